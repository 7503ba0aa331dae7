/*
 * Lets the user write a moment and post it. Send trims the text and refuses an empty one with a
 * toast. Otherwise it posts the author and content to /v1/moments with the access token. On
 * success it leaves the same way back does, to the home screen's circle tab.
 */
package com.dalrizo.art.bea.photos;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.util.RemoteService;

/**
 * 发布动态: posts a moment of the logged-in user, then shows the circle tab.
 */
public class ArtReleaseDynamicActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText textEditText;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_selectimg);
	}

	@Override
	protected void initViews() {
		super.initViews();
		((TextView) findViewById(R.id.art_back_title)).setText("发布动态");
		textEditText = (EditText) findViewById(R.id.textEditText);
	}

	@Override
	protected void addListener() {
		super.addListener();
		findViewById(R.id.art_back_img).setOnClickListener(this);
		findViewById(R.id.activity_selectimg_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			onBackPressed();
			break;
		case R.id.activity_selectimg_send:
			// The text is trimmed, so input of only spaces, such as "  ", counts as empty and
			// gives the toast.
			String content = textEditText.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showToast("请输入内容");
			} else {
				release(content);
			}
			break;
		default:
			break;
		}
	}

	private void release(String content) {
		// callback and params are fields of the base activity; this assignment replaces any
		// earlier callback.
		callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String content) {
				// A successful post leaves through onBackPressed, the same way as the back icon.
				onBackPressed();
			}
		};
		// The author is the saved user id, never a value typed on this screen.
		params.add(new RequestParameter("author", getSavedUserId()));
		params.add(new RequestParameter("content", content));
		// Concatenating with "" passes the token to invoke as a String.
		RemoteService.getInstance().invoke("post", "" + getAccessToken(), this, "/v1/moments", params, callback);
	}

	/** Back to home on the circle tab, which the circle closed when it opened this screen. */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ArtHomeActivity.class);
		intent.putExtra("index", 3);
		// Home is started before finish, so there is a screen to land on once this one closes.
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
	}
}
