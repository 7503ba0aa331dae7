/*
 * Lists the answers the saved user has given. onCreate binds the list, requests the answers and
 * attaches an item listener; a successful response is parsed into an Answers array and handed to a
 * new adapter.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Answers;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtParticipateAdapter;

public class ArtParticipateActivity extends AppBaseActivity implements
		View.OnClickListener {
	private ListView participate_main_listview;
	private ArtParticipateAdapter mArtParticipateAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_participate);
		participate_main_listview = (ListView) findViewById(R.id.participate_main_listview);
		participate_main_listview.setDividerHeight(0);
		// Unlike the questions screen, this request is made without checking the login status,
		// using whatever user id is saved.
		getAnswerByID(getSavedUserId());
		initTextview();
	}

	/**
	 * 根据id获取回答
	 * 
	 */
	private void getAnswerByID(String id) {
		// GET /v1/users/{id}/answer with an empty token and the inherited params.
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String content) {
				Answers[] answers = getGson().fromJson(content,
						Answers[].class);
				AskData(answers);
			}
		};
		RemoteService.getInstance().invoke("get", "", this,
				"/v1/users/" + id + "/answer", params, callback);
	}
	
	private void AskData(Answers[] answers) {
		// Each response replaces the list's adapter with a new one built from that array.
		mArtParticipateAdapter = new ArtParticipateAdapter(this, answers);
		participate_main_listview.setAdapter(mArtParticipateAdapter);
	}

	/**
	 * 设置列表点击监听
	 */
	private void initTextview() {
		participate_main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
