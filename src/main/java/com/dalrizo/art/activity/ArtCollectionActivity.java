/*
 * Lists the saved user's favorites: onCreate sends a GET to /v1/users/{id}/favorites through
 * RemoteService, and the success callback parses the JSON array into Favorite[] and passes it to
 * CollectionData, which puts it in the list. The back image finishes the screen with a
 * slide-to-the-right transition.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Favorite;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtCollectionAdapter;

public class ArtCollectionActivity extends AppBaseActivity implements
		OnClickListener {

	private ListView collectionListView;
	private ArtCollectionAdapter mArtCollectionAdapter;
	private TextView art_back_title;
	private ImageView art_back_img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_collection);
		collectionListView = (ListView) findViewById(R.id.collection_main_listview);
		collectionListView.setDividerHeight(0);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("收藏");
		getFavoriteById(getSavedUserId());
	}

	/**
	 * Builds a new adapter on each call instead of updating an existing one.
	 */
	private void CollectionData(Favorite[] favorite) {
		mArtCollectionAdapter = new ArtCollectionAdapter(
				ArtCollectionActivity.this, favorite);
		collectionListView.setAdapter(mArtCollectionAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			this.finish();
			// Called right after finish so the exit uses the slide-right animations.
			ArtCollectionActivity.this
					.overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
							R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}

	}

	private void getFavoriteById(String id) {
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				Favorite[] favorite = getGson().fromJson(content,
						Favorite[].class);
				CollectionData(favorite);
			}

		};
		// The token is concatenated onto "", so a null token is sent as "null"; params goes out
		// without being cleared first.
		RemoteService.getInstance().invoke("get",
				"" + getAccessToken(), ArtCollectionActivity.this,
				"/v1/users/" + id + "/favorites", params, callback);
	}
}
