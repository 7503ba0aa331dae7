/*
 * Lists hot questions. getHotQuestion requests /v1/hotquestions through RemoteService, and its
 * callback parses the reply into a HotQuestions array, which HotDoorData binds to the list through
 * ArtHotDoorAdapter. The request is sent from onCreate, onResume and onPause, so opening the
 * screen sends at least two requests, and each reply replaces the adapter.
 */
package com.dalrizo.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.HotQuestions;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtHotDoorAdapter;

/**热门跳转至此界面*/
public class ArtHotDoorActivity extends AppBaseActivity implements
		OnClickListener {
	private ListView hot_door_main_listview;
	private ImageView art_back_img;
	private ArtHotDoorAdapter mArtHotDoorAdapter;
	private TextView art_back_title;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yiku_art_hot_door);
		hot_door_main_listview = (ListView) this
				.findViewById(R.id.hot_door_main_listview);
		hot_door_main_listview.setDividerHeight(0);
		art_back_img = (ImageView) this.findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) this.findViewById(R.id.art_back_title);
		art_back_title.setText("热门");
		getHotQuestion();
		
	}
	/**
	 * Runs after onCreate on first open too, so the list is requested again each time the screen
	 * returns to the front.
	 */
	protected void onResume(){
		super.onResume();
		getHotQuestion();
	}
	/**
	 * Also refreshes when the screen leaves the front; the reply may arrive while it is not
	 * visible.
	 */
	protected void onPause() {
		super.onPause();
		getHotQuestion();
	};
	private void getHotQuestion() {
		// Reassigns the callback field shared through the base class just before the request that
		// uses it.
		callback = new AbstractRequestCallback() {
			
			public void onSuccess(String content) {
				HotQuestions[] hotQuestions = getGson().fromJson(content,
						HotQuestions[].class);
				HotDoorData(hotQuestions);
			}
		};
		RemoteService.getInstance().invoke("get", "", ArtHotDoorActivity.this,
				"/v1/hotquestions", params, callback);
	}

	@Override
	protected void addListener() {
		super.addListener();
	}


	/**
	 * A fresh adapter per reply means the list always shows only the latest reply.
	 */
	private void HotDoorData(HotQuestions[] hotQuestions) {
		mArtHotDoorAdapter = new ArtHotDoorAdapter(this, hotQuestions);
		hot_door_main_listview.setAdapter(mArtHotDoorAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.art_back_img:
			// Starts a new ArtHomeActivity with no "index" extra, so that screen opens on its
			// question and answer tab before this one finishes.
			Intent intent_hot_btn = new Intent(this, ArtHomeActivity.class);
			startActivity(intent_hot_btn);
			finish();
			this.overridePendingTransition(
					R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);
			break;
		default:
			break;
		}

	}

}
