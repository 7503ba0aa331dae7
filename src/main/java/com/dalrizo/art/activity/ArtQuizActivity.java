/*
 * Lets the user type a question and post it to the server. A tap on the submit image rejects empty
 * text and sends a logged-out user to ArtLandingActivity. Otherwise it posts the text with the
 * saved access token and user id. On success the response is parsed and logged, and the screen
 * closes with a slide animation.
 */
package com.dalrizo.art.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.QuestionA;
import com.dalrizo.art.util.RemoteService;

public class ArtQuizActivity extends AppBaseActivity implements View.OnClickListener{

	private ImageView quize_submit,art_back_img;
	private TextView quize_title;
	private EditText quize_edit;
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_quiz);
	}

	@Override
	protected void initViews() {
		super.initViews();
		quize_submit = (ImageView) findViewById(R.id.quize_submit);
		quize_title = (TextView) findViewById(R.id.art_back_title);
		quize_title.setText("描述你的问题");
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		quize_edit = (EditText) findViewById(R.id.quize_edit);
	}

	@Override
	protected void addListener() {
		super.addListener();
		quize_submit.setOnClickListener(this);
		art_back_img.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//提交
		case R.id.quize_submit:
			String conString = quize_edit.getText().toString();
			// Only the empty string is rejected; text made of spaces still passes.
			if (TextUtils.isEmpty(conString)) {
				showToast("请输入内容");
				return;
			}

			if (getLoginStatus()) {

				// When either the token or the user id is missing, the tap does nothing and shows
				// no message.
				if (getAccessToken()!=null&&getSavedUserId()!=null) {
					
					postQuestion(getAccessToken(),getSavedUserId(),conString);

				}
				
			} else {
				showToast("请先登录");
				Intent intent = new Intent(this,ArtLandingActivity.class);
				startActivity(intent);
			}
			
			break;
		//退出
		case R.id.art_back_img:
			
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			
			break;

		default:
			break;
		}
	}
/**
 * Adds author and content to the params list and sends a POST to /v1/questions through
 * RemoteService, with the access token as the second argument.
 */
private void postQuestion(String accessToken,String author, String content){
		
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(final String content) {
				// The response is parsed as QuestionA only to log it; nothing from it is kept.
				Log.i("TAG",getGson().fromJson(content,QuestionA.class).toString());
				finish();
				overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			}
		};
		params.add(new RequestParameter("author", author));
		params.add(new RequestParameter("content", content));
		RemoteService.getInstance().invoke("post", accessToken + "", this, "/v1/questions", params, callback);
	}
}
