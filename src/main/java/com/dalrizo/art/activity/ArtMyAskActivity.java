/*
 * Lists the questions the saved user has asked. onCreate sets up the list, requests the questions
 * only when logged in, otherwise starts the landing screen, and then attaches the item listener. A
 * successful response is parsed into a Questions array, stored in the questions field and handed
 * to a new adapter.
 */
package com.dalrizo.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtMyAskAdapter;

public class ArtMyAskActivity extends AppBaseActivity implements
		View.OnClickListener {

	private ListView my_ask_main_listview;
	private ArtMyAskAdapter mArtMyAskAdapter;
	Questions[] questions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_my_ask);
		my_ask_main_listview = (ListView) findViewById(R.id.my_ask_main_listview);
		// A divider height of zero removes the gaps drawn between rows.
		my_ask_main_listview.setDividerHeight(0);
		if (getLoginStatus()) {
			getQuestionByID(getSavedUserId());
		} else {
			showToast("请先登录");
			Intent intent = new Intent(this, ArtLandingActivity.class);
			// This activity is not finished here, so it stays beneath the landing screen with an
			// empty list.
			startActivity(intent);
		}
		// The item listener is attached whether or not the user is logged in.
		initTextview();

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 根据id获取问题
	 * 
	 */
	public void getQuestionByID(String id) {
		// GET /v1/users/{id}/question with an empty token and the inherited params; the parsed
		// array is also kept in the questions field.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				questions = gson.fromJson(content, Questions[].class);
				AskData(questions);
			}
		};
		RemoteService.getInstance().invoke("get", "", this,
				"/v1/users/" + id + "/question", params, callback);
	}

	private void AskData(Questions[] questionsi) {
		// Each response builds a new adapter and replaces whatever list was shown before.
		mArtMyAskAdapter = new ArtMyAskAdapter(this, questionsi);
		my_ask_main_listview.setAdapter(mArtMyAskAdapter);
	}

	/**
	 * 设置列表点击监听
	 */
	private void initTextview() {
		my_ask_main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
	}

}
