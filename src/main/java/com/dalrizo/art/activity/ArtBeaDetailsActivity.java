/*
 * Shows one moment passed in the launching Intent under "moments": its text, time, author name and
 * avatar, like and comment counts, and an image grid that opens ImagePagerActivity at the tapped
 * picture. A bottom bar lets the user write a comment, with an emoji panel built as a ViewPager of
 * face pages and a row of dots that PageChange keeps in step with the current page. onCreate must
 * call init before initViewPager, because init loads staticFacesList and finds mViewPager and
 * mDotsLayout, which initViewPager then fills. Likes and comments are sent through RemoteService
 * as POST requests; each one replaces the shared callback and clears the shared params list before
 * adding its own fields.
 */
package com.dalrizo.art.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.adapter.FaceVPAdapter;
import com.example.imagedemo.ImagePagerActivity;
import com.infrastructure.net.RequestParameter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Mcomments;
import com.dalrizo.art.entity.Mlikes;
import com.dalrizo.art.entity.Moments;
import com.dalrizo.art.util.ExpressionUtil;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.view.NoScrollGridView;

import welvolio.art.adapter.ArtBeaDetailsAdapter;
import welvolio.art.adapter.ArtGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtBeaDetailsActivity extends AppBaseActivity implements
		OnClickListener {
	private LayoutInflater inflater;
	private TextView art_back_title;
	private ImageView art_back_img;
	private ListView bea_dea_main_listview;
	private ScrollView bea_dea_lay_main1;
	private ArtBeaDetailsAdapter mArtBeaDetailsAdapter;
	private NoScrollGridView my_bea_dea_content_img;
	ImageView bea_dea_img;
	private ImageView dea_dianzan_img;
	private TextView dea_dianzan_num, dea_pinglun_nums;
	private TextView bea_dea_name;
	private TextView my_bea_dea_content;
	private TextView bea_dea_how_min, resolve_discuss_num;
	Moments moments;

	/** 表情页界面集合 */
	private List<View> views = new ArrayList<View>();

	/** 游标显示布局 */
	private LinearLayout mDotsLayout;

	private EditText input;

	private ImageView image_face;

	private LinearLayout chat_face_container;

	private TextView send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With ADJUST_PAN the window pans instead of resizing when the keyboard opens, which keeps
		// the focused comment box in view.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_yiku_art_bea_details);
		bea_dea_main_listview = (ListView) findViewById(R.id.bea_dea_main_listview);
		bea_dea_main_listview.setDividerHeight(0);
		bea_dea_img = (ImageView) findViewById(R.id.bea_dea_img);
		dea_dianzan_num = (TextView) findViewById(R.id.dea_dianzan_num);
		dea_pinglun_nums = (TextView) findViewById(R.id.dea_pinglun_nums);
		bea_dea_lay_main1 = (ScrollView) findViewById(R.id.bea_dea_lay_main1);
		// Starts the detail scroll view at its top.
		bea_dea_lay_main1.smoothScrollTo(0, 0);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		my_bea_dea_content_img = (NoScrollGridView) findViewById(R.id.my_bea_dea_content_img);
		my_bea_dea_content_img.setSelector(new ColorDrawable(Color.TRANSPARENT));
		dea_dianzan_img = (ImageView) findViewById(R.id.dea_dianzan_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		bea_dea_name = (TextView) findViewById(R.id.bea_dea_name);
		art_back_title.setText("美圈详情");
		// The Intent must carry extras; if it has no "moments" entry, moments stays null and the
		// whole detail fill below is skipped.
		moments = (Moments) this.getIntent().getExtras()
				.getSerializable("moments");
		bea_dea_how_min = (TextView) findViewById(R.id.bea_dea_how_min);
		my_bea_dea_content = (TextView) findViewById(R.id.my_bea_dea_content);

		resolve_discuss_num = (TextView) findViewById(R.id.resolve_discuss_num);
		// init comes first because initViewPager reads staticFacesList, mViewPager and
		// mDotsLayout, which init sets up.
		init();
		initViewPager();
		if (moments != null) {
			my_bea_dea_content.setText(moments.getContent());
			bea_dea_how_min.setText(moments.getUpdated_at());
			// Name, avatar and both counts are set only when the author has a username; otherwise
			// those views keep their layout defaults.
			if (moments.getAuthor().getUsername() != null) {
				bea_dea_name.setText(moments.getAuthor().getUsername());
				ImageLoader.getInstance().displayImage(
						moments.getAuthor().getAvatar(), bea_dea_img);// 查找作者获取头像

				dea_dianzan_num.setText(moments.getLike_num());
				dea_pinglun_nums.setText(moments.getComment_num());
			}
			// The grid gets an adapter and click handler only when the moment has at least one
			// image.
			if (moments.getImages().length > 0) {
				ArtGridAdapter adapter = new ArtGridAdapter(
						ArtBeaDetailsActivity.this, moments.getImages());
				my_bea_dea_content_img.setAdapter(adapter);
				my_bea_dea_content_img
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The image array is copied into an ArrayList because imageBrowser
								// takes one; tapping the third picture passes position 2 with all
								// URLs, so the viewer opens on that picture.
								ArrayList<String> lists = new ArrayList<String>();
								for (int i = 0; i < moments.getImages().length; i++) {
									lists.add(moments.getImages()[i]);
								}
								imageBrowser(position, lists);
							}
						});
			}
		}
		dea_dianzan_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every tap sends a new like request for the shown moment.
				clickMlikes(getAccessToken(), getSavedUserId(), moments.getId());
			}
		});
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls
	 */
	protected void imageBrowser(int position, ArrayList<String> urls) {
		// The URL list and the start index go to ImagePagerActivity under the keys "image_urls"
		// and "image_index".
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}// 点赞

	/**
	 * POSTs the author and moment ids to /v1/mlikes; on success the reply is parsed as Mlikes, a
	 * toast is shown and the object is logged.
	 */
	public void clickMlikes(String accessToken, String authorId, String momentId) {

		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String content) {
				Mlikes mlikes = gson.fromJson(content, Mlikes.class);
				showToast("点赞成功");
				Log.i("TAG", mlikes.toString() + "");
			}

		};
		// params is shared with the other requests, so it is cleared first to keep fields from an
		// earlier request out of this one.
		params.clear();
		params.add(new RequestParameter("author", authorId));
		params.add(new RequestParameter("moment", momentId));
		// Concatenating with "" turns a null token into the string "null".
		RemoteService.getInstance().invoke("post",
				accessToken + "", ArtBeaDetailsActivity.this,
				"/v1/mlikes", params, callback);
	}

	/**
	 * 评论
	 * 
	 * @param authorId
	 * @param momentId
	 * @param content
	 *            void
	 */
	public void postMcomments(String accessToken, String authorId,
			String momentId, String content) {
		// On success the reply is parsed as Mcomments, the soft keyboard is hidden for the focused
		// view, and a toast confirms the comment.
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String content) {
				Mcomments mcomments = gson.fromJson(content, Mcomments.class);
				InputMethodManager imm = (InputMethodManager) input.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				Log.i("TAG", mcomments.toString() + "");
				showToast("评论成功");
			}

		};
		// Cleared for the same reason as in clickMlikes; this request adds content as a third
		// field.
		params.clear();
		params.add(new RequestParameter("author", authorId));
		params.add(new RequestParameter("moment", momentId));
		params.add(new RequestParameter("content", content));
		RemoteService.getInstance().invoke("post",
				accessToken + "", this, "/v1/mcomments", params, callback);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		image_face = (ImageView) this.findViewById(R.id.image_face);
		send = (TextView) this.findViewById(R.id.send_sms);
		input = (EditText) this.findViewById(R.id.input_sms);
		/** 表情类 */
		staticFacesList = ExpressionUtil.initStaticFaces(this);
		chat_face_container = (LinearLayout) this
				.findViewById(R.id.chat_face_container);
		mDotsLayout = (LinearLayout) this
				.findViewById(R.id.face_dots_container);
		// mViewPager and staticFacesList are declared at the end of the class.
		mViewPager = (ViewPager) this.findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		image_face.setOnClickListener(this);
		send.setOnClickListener(this);
		input.setOnClickListener(this);

	}

	private void initViewPager() {

		// ExpressionUtil works out the page count from the number of faces and the 6 by 4 grid set
		// by columns and rows.
		int pagesize = ExpressionUtil.getPagerCount(staticFacesList.size(),
				columns, rows);
		// 获取页数
		for (int i = 0; i < pagesize; i++) {
			// Each page is built from the shared face list and is handed the input field.
			views.add(ExpressionUtil.viewPagerItem(this, i, staticFacesList,
					columns, rows, input));
			// ViewGroup.LayoutParams sizes are in pixels, so each dot is 16 by 16 px.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}

		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		// Marks dot 0 to match the first page; this needs at least one page, since otherwise
		// getChildAt(0) returns null.
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	/**
	 * Clears every dot and then selects the dot at the new page index; dot i matches page i
	 * because initViewPager adds both in the same loop.
	 */
	class PageChange implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(position).setSelected(true);
		}
	}

	@Override
	protected void addListener() {
		super.addListener();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Back opens ArtHomeActivity with index 3 and finishes this screen before the event goes to
	 * super; other keys go straight to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The back key opens ArtHomeActivity with "index" set to 3 instead of just closing this
		// screen.
		Intent i = new Intent(ArtBeaDetailsActivity.this, ArtHomeActivity.class);
		i.putExtra("index", 3);
		startActivity(i);
		this.finish();
		overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
				R.anim.activity_yiku_art_ce_out_right);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_face:
			hideSoftInputView();
			// The face icon shows and hides the emotion panel.
			if (chat_face_container.getVisibility() == View.GONE) {
				chat_face_container.setVisibility(View.VISIBLE);
			} else {
				chat_face_container.setVisibility(View.GONE);
			}
			break;
		case R.id.send_sms:
			// Empty text only shows a toast; text from a logged-out user opens ArtLandingActivity
			// instead of being posted.
			String content = input.getText().toString();
			if (TextUtils.isEmpty(content)) {
				showToast("请输入内容");
			} else {
				if (getLoginStatus()) {
					postMcomments(getAccessToken(), getSavedUserId(), moments.getId(), content);
				} else {
					showToast("请先登录");
					Intent intent = new Intent(ArtBeaDetailsActivity.this,
							ArtLandingActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.art_back_img:
			// The title-bar back image only finishes, unlike the back key, which also starts
			// ArtHomeActivity.
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Inflates dot_image with no parent, takes its face_dot ImageView and sets the view id to the
	 * page index, so the dots get ids 0, 1, 2 and so on.
	 */
	private ImageView dotsItem(int position) {
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}

	/**
	 * Size of the face grid on each emoji page: 6 columns by 4 rows.
	 */
	private int columns = 6;
	private int rows = 4;
	private List<String> staticFacesList;
	private ViewPager mViewPager;

	/**
	 * 隐藏软虚拟键盘
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));

		// onCreate sets ADJUST_PAN, so softInputMode does not equal STATE_HIDDEN and the check
		// passes unless the mode is later set to exactly STATE_HIDDEN.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

			// With no focused view there is no window token to hide the keyboard from, so nothing
			// is done.
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
