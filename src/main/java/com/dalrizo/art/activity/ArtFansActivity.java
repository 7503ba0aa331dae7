/*
 * Lists the users following the saved user: onCreate requests /v1/users/{id}/funs, and the success
 * callback parses the JSON array into Author[] and shows it through ArtFansAdapter. The item click
 * handler is installed at start but does nothing. The back image finishes with a slide-right
 * transition.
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

import welvolio.art.adapter.ArtFansAdapter;

public class ArtFansActivity extends AppBaseActivity implements
		OnClickListener {

	private ListView fansListView;
	private ArtFansAdapter mArtFansAdapter;
	private TextView art_back_title;
	private ImageView art_back_img;
	Author[] authors;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_fans);
		fansListView = (ListView) findViewById(R.id.fans_main_listview);
		fansListView.setDividerHeight(0);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("粉丝");
		getFunsById(getSavedUserId());
		initTextview();
	}

	/**
	 * Builds a new ArtFansAdapter each time it is called and puts it in the list.
	 */
	private void FocusData(Author[] authors) {
		mArtFansAdapter = new ArtFansAdapter(ArtFansActivity.this, authors);
		fansListView.setAdapter(mArtFansAdapter);
	}

	private void initTextview() {

		fansListView.setOnItemClickListener(new OnItemClickListener() {

			// Tapping a row has no effect.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			this.finish();
			ArtFansActivity.this
					.overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
							R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}
	}

	private void getFunsById(String id) {
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				// The parsed array is kept in the authors field as well as passed on.
				authors = gson.fromJson(content, Author[].class);
				FocusData(authors);
			}

		};
		// Sent with an empty token string and the shared params as they stand.
		RemoteService.getInstance().invoke("get", "",
				ArtFansActivity.this, "/v1/users/" + id + "/funs", params,
				callback);
	}
}
