/*
 * Shows the signed-in user's profile page: initLayout sets the layout, initViews binds the views,
 * fills in the name and avatar for the stored login type and requests the fans and follows counts,
 * addListener wires the clickable views, and onClick turns each tap into navigation or a notice.
 * addListener uses the fields that initViews assigns, so it must run after initViews or the
 * listeners are set on null references. The two count requests both go through the inherited
 * callback and params fields and write their results into separate text views.
 */
package com.dalrizo.art.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Author;
import com.dalrizo.art.util.RemoteService;

/**
 * 个人中心页面
 */
public class ArtMineActivity extends AppBaseActivity implements
		View.OnClickListener {

	/**
	 * View fields stay null until initViews assigns them from the layout set in initLayout.
	 */
	private ImageView person_title_back, person_head_main;

	private TextView yiku_art_personal_focus_btn,
			yiku_art_personal_fans_btn;
	private TextView yiku_art_personal_fans_num, yiku_art_personal_focus_nums,
			yiku_art_personal_sms;
	private TextView yiku_art_user_name;

	private RelativeLayout mine_wenda_layout, mine_collect_layout,
			mine_ring_layout, mine_gold_layout, mine_gold_mall_layout,
			mine_set_layout;

	@Override
	protected void initLayout() {
		super.initLayout();
		// The layout must be set here, before initViews, because every findViewById there looks up
		// ids inside this layout.
		setContentView(R.layout.activity_yiku_art_mine);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void show_click(View v) {

	}

	@Override
	protected void initViews() {
		super.initViews();

		person_title_back = (ImageView) findViewById(R.id.person_title_back);
		yiku_art_personal_focus_btn = (TextView) findViewById(R.id.yiku_art_personal_focus_btn);
		yiku_art_personal_fans_num = (TextView) findViewById(R.id.yiku_art_personal_fans_num);
		yiku_art_personal_focus_nums = (TextView) findViewById(R.id.yiku_art_personal_focus_nums);
		yiku_art_personal_fans_btn = (TextView) findViewById(R.id.yiku_art_personal_fans_btn);
		yiku_art_personal_sms = (TextView) findViewById(R.id.yiku_art_personal_sms);

		yiku_art_user_name = (TextView) findViewById(R.id.yiku_art_user_name);
		person_head_main = (ImageView) findViewById(R.id.person_head_main);

		mine_wenda_layout = (RelativeLayout) findViewById(R.id.mine_wenda_layout);
		mine_collect_layout = (RelativeLayout) findViewById(R.id.mine_collect_layout);
		mine_ring_layout = (RelativeLayout) findViewById(R.id.mine_ring_layout);
		mine_gold_layout = (RelativeLayout) findViewById(R.id.mine_gold_layout);
		mine_gold_mall_layout = (RelativeLayout) findViewById(R.id.mine_gold_mall_layout);
		mine_set_layout = (RelativeLayout) findViewById(R.id.mine_set_layout);

		// The login type only decides which stored name and avatar are shown. The fans and follows
		// counts use getSavedUserId in every case. A type outside 1 to 5 matches no case, so the
		// layout defaults stay and no counts are requested.
		int type = getTypeLogin();

		// 获取第三方登录类型
		Log.i("TAG", "type--->" + getTypeLogin());
		switch (type) {
		
		case 1:
			// 1:第一方登录 2：腾讯qq登入 3：腾讯qq qq Id登入 4：微博用户登入 5：人人用户登入
			if (getLoginStatus()) {
				// The stored name replaces the layout's default text only when one exists; a null
				// name leaves the default visible.
				if (getUserName() != null) {
					yiku_art_user_name.setText(getUserName());
				}
				if (getPhoneImgUrl() != null) {
					// ImageLoader fetches the stored avatar URL and sets it on the head image when
					// it arrives, so initViews does not wait for the picture.
					ImageLoader.getInstance().displayImage(getPhoneImgUrl(),
							person_head_main);
				}
				
				// The fans request and the follows request both go out here; each receives its own
				// callback object when invoke is called, so assigning the shared callback field
				// again for the second request leaves the first one's handler unchanged.
				getFunsById(getSavedUserId());
				
				getFollowById(getSavedUserId());
			} else {
				// With no login, the landing screen is started and this activity is finished, so
				// leaving the landing screen does not come back to an empty profile.
				showToast("请先登录");
				Intent intent = new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
				finish();
			}
			break;
	
			
		case 2:
			// 2：腾讯qq登入
			if (getLoginStatus()) {
				if (getQQNickName() != null) {
					yiku_art_user_name.setText(getQQNickName());
				}
				if (getQQImgUrl() != null) {
					ImageLoader.getInstance().displayImage(getQQImgUrl(),
							person_head_main);
				}
				// Both QQ login types, 2 here and 3 below, read the same QQ nickname and image
				// URL.
				getFunsById(getSavedUserId());
				
				getFollowById(getSavedUserId());
			} else {
				showToast("请先登录");
				Intent intent = new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		
		case 3:
			// 3：腾讯qqId登入
			if (getLoginStatus()) {
				if (getQQNickName() != null) {
					yiku_art_user_name.setText(getQQNickName());
				}
				if (getQQImgUrl() != null) {
					ImageLoader.getInstance().displayImage(getQQImgUrl(),
							person_head_main);
				}
				getFunsById(getSavedUserId());
				
				getFollowById(getSavedUserId());
			} else {
				showToast("请先登录");
				Intent intent = new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case 4:
			// 4：微博用户登入
			if (getLoginStatus()) {

				if (getWeiboName() != null) {
					yiku_art_user_name.setText(getWeiboName());
				}
				if (getWeiboImgUrl() != null) {
					ImageLoader.getInstance().displayImage(getWeiboImgUrl(),
							person_head_main);
				}
				
				getFunsById(getSavedUserId());
				
				getFollowById(getSavedUserId());
			} else {
				showToast("请先登录");
				Intent intent = new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case 5:
			// 5：人人用户登入
			if (getLoginStatus()) {

				if (getRenRenName() != null) {
					yiku_art_user_name.setText(getRenRenName());
				}
				if (getRenRenImgUrl() != null) {
					ImageLoader.getInstance().displayImage(getRenRenImgUrl(),
							person_head_main);
				}
				
				getFunsById(getSavedUserId());
				
				getFollowById(getSavedUserId());
				
			} else {
				showToast("请先登录");
				Intent intent = new Intent(this, ArtLandingActivity.class);
				startActivity(intent);
				finish();
			}

			break;
		}
	}

	@Override
	protected void addListener() {
		super.addListener();
		// All ten clickable views share this activity as their listener, so onClick tells them
		// apart by view id.
		person_title_back.setOnClickListener(this);
		yiku_art_personal_focus_btn.setOnClickListener(this);
		yiku_art_personal_fans_btn.setOnClickListener(this);
		yiku_art_personal_sms.setOnClickListener(this);
		mine_wenda_layout.setOnClickListener(this);
		mine_collect_layout.setOnClickListener(this);
		mine_ring_layout.setOnClickListener(this);
		mine_gold_layout.setOnClickListener(this);
		mine_gold_mall_layout.setOnClickListener(this);
		mine_set_layout.setOnClickListener(this);


	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_title_back:
			// Going back opens the home screen and finishes this one; the right-side animations
			// are applied to that switch.
			openActivity(ArtHomeActivity.class);
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);
			break;

		case R.id.yiku_art_personal_focus_btn:
			// Focus, fans, messages, Q&A, collection and moments each open their screen with the
			// left-side animations and leave this activity on the stack underneath.
			openActivity(ArtFocusActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.yiku_art_personal_fans_btn:
			openActivity(ArtFansActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.yiku_art_personal_sms:
			openActivity(ArtSmsActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.mine_wenda_layout:// 我的问和答
			openActivity(ArtMyQueAndAnsViewPagerActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.mine_collect_layout:// 收藏
			openActivity(ArtCollectionActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.mine_ring_layout:// 我的美圈
			openActivity(ArtMyBeaActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.mine_gold_layout:// 金币
			// The gold and mall rows open nothing and only show a long toast.
			Toast.makeText(this,  "金币功能正在建设中,敬请期待！", Toast.LENGTH_LONG).show();
			break;
		case R.id.mine_gold_mall_layout:// 金币商城
			Toast.makeText(this,  "商城功能正在建设中,敬请期待！", Toast.LENGTH_LONG).show();
			break;
		case R.id.mine_set_layout:
			// Settings, unlike the other entries, also finishes this activity, so returning from
			// settings does not show this page again.
			openActivity(ArtSettingActivity.class);
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		}
	}

	/**
	 * 根据ID得到粉丝数
	 * 
	 * @param id
	 */
	private void getFunsById(String id) {
		// Requests /v1/users/{id}/funs with an empty token and shows how many entries come back;
		// only the array length is used, so a response holding three Author objects puts "3" in
		// the fans count.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				Author[] author = gson.fromJson(content, Author[].class);
				yiku_art_personal_fans_num
						.setText(new StringBuilder().append(author.length)
								.toString());
				
			}
		};
		// The id is placed directly in the path, so the saved user id from initViews chooses whose
		// fans are counted.
		RemoteService.getInstance().invoke("get", "", this,
				"/v1/users/" + id + "/funs", params, callback);
		
	}

	
	
	/**
	 *  根据ID得到关注数
	 * @param id
	 */
	private void getFollowById(String id) {
		// Same as getFunsById but for /v1/users/{id}/follows; a two-element array, for example,
		// shows "2" in the follows count.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				Author[] author = gson.fromJson(content, Author[].class);
				yiku_art_personal_focus_nums
						.setText(new StringBuilder().append(author.length)
								.toString());
				
			}
		};
		RemoteService.getInstance().invoke("get", "", this,
				"/v1/users/" + id + "/follows", params, callback);
		
	}
}
