/*
 * Lists the users the saved user follows: onCreate requests /v1/users/{id}/follows, and the
 * success callback parses Author[] into ArtFocusAdapter. The adapter reports a user id through
 * FocusListener, which sends a DELETE to /v1/follows/{id} with the access token and shows the raw
 * response text as a toast. The item click handler is added only once data has arrived, and it
 * does nothing.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Author;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtFocusAdapter;
import welvolio.art.adapter.ArtFocusAdapter.FocusListener;

public class ArtFocusActivity extends AppBaseActivity implements
		OnClickListener {

	private ListView focusListView;
	private ArtFocusAdapter mArtFocusAdapter;
	private TextView art_back_title;
	private ImageView art_back_img;
	Author[] authors;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_focus);
		focusListView = (ListView) findViewById(R.id.focus_main_listview);
		focusListView.setDividerHeight(0);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("关注");
		getFollowById(getSavedUserId());
	}

	/**
	 * Runs on each successful fetch, giving the new adapter its own FocusListener.
	 */
	private void FocusData(Author[] authors) {
		mArtFocusAdapter = new ArtFocusAdapter(ArtFocusActivity.this, authors);
		focusListView.setAdapter(mArtFocusAdapter);
		mArtFocusAdapter.setFocusListener(new FocusListener() {

			@Override
			public void focusClick(String id) {
				deleteFollows(getAccessToken(), id);
			}
		});
		// The item handler is attached here, so the list has no click listener until the first
		// response arrives.
		initTextview();
	}

	private void initTextview() {

		focusListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	/**
	 * Replaces the shared callback; on success the response body is shown as is, and a null body
	 * appears as "null" because of the concatenation.
	 */
	private void deleteFollows(String accessToken, String id) {
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String content) {
				toastUtil.showToast(content + "");
			}
		};
		// The adapter's id is used directly as the last path segment.
		RemoteService.getInstance().invoke("delete",
				accessToken, this, "/v1/follows/" + id,
				params, callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			this.finish();
			ArtFocusActivity.this
					.overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
							R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}
	}

	private void getFollowById(String id) {
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				authors = gson.fromJson(content, Author[].class);
				FocusData(authors);
			}

		};
		// Sent with an empty token string, unlike deleteFollows, which passes the access token.
		RemoteService.getInstance().invoke("get", "",
				ArtFocusActivity.this, "/v1/users/" + id + "/follows", params,
				callback);
	}

}
