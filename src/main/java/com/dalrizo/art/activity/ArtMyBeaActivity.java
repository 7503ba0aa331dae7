/*
 * Shows the saved user's moments. onCreate binds the header and list and requests the moments;
 * each response rebuilds the adapter in MyBeaData and installs click handlers whose follow and
 * like actions post to the server only when logged in and otherwise open the landing screen. A
 * successful like updates that one row in place, while a successful follow reloads the whole list.
 * All requests share the inherited callback and params fields.
 */
package com.dalrizo.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Follows;
import com.dalrizo.art.entity.ListMoments;
import com.dalrizo.art.entity.Mlikes;
import com.dalrizo.art.entity.Moments;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.Public.adapter.ArtBeaPublicAdapter;
import welvolio.art.adapter.ArtMyBeaAdapter;

import java.util.ArrayList;

/**
 * 我的美圈
 * 
 */
public class ArtMyBeaActivity extends AppBaseActivity {

	private ListView my_bea_listview;
	private ArtMyBeaAdapter mArtMyBeaAdapter;
	private ImageView art_back_img;
	private TextView art_back_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_my_bea);
		my_bea_listview = (ListView) findViewById(R.id.my_bea_listview);
		my_bea_listview.setDividerHeight(0);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only finishes the activity, with no custom transition.
				finish();
			}
		});
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("我的美圈");
		// The first load uses the saved user id with no login check.
		getMomentsById(getSavedUserId());
	}

	/**
	 * Called on every moments response, so the click interface has to be set again on each new
	 * adapter or follow and like taps would no longer reach this activity.
	 */
	private void MyBeaData(ArrayList<Moments> moments) {

		mArtMyBeaAdapter = new ArtMyBeaAdapter(this, moments);
		my_bea_listview.setAdapter(mArtMyBeaAdapter);

		mArtMyBeaAdapter.setClickInter(new ArtBeaPublicAdapter.MyClickInter() {

			@Override
			public void doFollowClick(String touser) {
				if (getLoginStatus()) {
					// The follower is always the saved user; touser comes from the tapped row.
					dofollow(getAccessToken(), getSavedUserId(), touser);
				} else {
					showToast("请先登录");
					Intent intent = new Intent(ArtMyBeaActivity.this,
							ArtLandingActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void doMLikes(String momentID, int position) {
				if (getLoginStatus()) {
					// The row position is passed through so the like callback can update that same
					// item.
					clickMlikes(getAccessToken(), getSavedUserId(), momentID,
							position);
				} else {
					showToast("请先登录");
					Intent intent = new Intent(ArtMyBeaActivity.this,
							ArtLandingActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 发表自己的点赞
	 * 
	 * @param accessToken
	 * @param authorId
	 *            作者id
	 * @param momentId
	 *            美圈id
	 */
	public void clickMlikes(String accessToken, String authorId,
			String momentId, final int position) {
		// POST /v1/mlikes with the access token; position is final because the anonymous callback
		// reads it.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				// The parsed Mlikes object is used only for the log line below.
				Mlikes mlikes = getGson().fromJson(content, Mlikes.class);
				showToast("点赞成功");
				// The liked moment's own count goes up by one and the list is redrawn.
				((Moments) mArtMyBeaAdapter.getItem(position)).addLike();
				mArtMyBeaAdapter.notifyDataSetChanged();
				Log.i("TAG", mlikes.toString());
			}
		};
		// params is emptied and given the author and moment ids here, as dofollow does with its
		// user and touser; getMomentsById sends params as it stands.
		params.clear();
		params.add(new RequestParameter("author", authorId));
		params.add(new RequestParameter("moment", momentId));
		RemoteService.getInstance().invoke("post", "" + accessToken, this,
				"/v1/mlikes", params, callback);
	}

	/**
	 * 账户关注动作
	 * 
	 * @param accessToken
	 * @param user
	 *            谁关注人
	 * @param touser
	 *            被关注的人
	 */
	public void dofollow(String accessToken, String user, String touser) {
		// POST /v1/follows with the saved user as follower and touser as the target.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				Follows follow = getGson().fromJson(content, Follows.class);
				showToast("关注成功");
				// After a follow, the whole moments list is requested again instead of one row
				// being patched, which rebuilds the adapter through MyBeaData.
				getMomentsById(getSavedUserId());
				Log.i("TAG", follow.toString());
			}
		};
		params.clear();
		params.add(new RequestParameter("user", user));
		params.add(new RequestParameter("touser", touser));
		RemoteService.getInstance().invoke("post", "" + accessToken, this,
				"/v1/follows", params, callback);
	}

	/**
	 * 根据用户ID获取美圈列表
	 * 
	 */
	private void getMomentsById(String id) {
		// GET /v1/users/{id}/moments with the access token; the ListMoments wrapper's items are
		// what reach the adapter.
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String content) {
				ListMoments moments = getGson().fromJson(content,
						ListMoments.class);
				MyBeaData(moments.getItems());
			}
		};
		RemoteService.getInstance().invoke("get", "" + getAccessToken(), this,
				"/v1/users/" + id + "/moments", params, callback);
	}

}
