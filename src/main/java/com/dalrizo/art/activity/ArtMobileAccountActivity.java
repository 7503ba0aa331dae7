/*
 * Account screen with a header titled in code, a back button and a change-password row. initViews
 * binds the views, addListener attaches this activity to both clickable views, and onClick either
 * closes the screen or opens the password screen.
 */
package com.dalrizo.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;

public class ArtMobileAccountActivity extends AppBaseActivity implements
		View.OnClickListener {
	private ImageView art_back_img;
	private TextView art_back_title;
	private RelativeLayout change_password_layout;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_mobile_account);
	}

	@Override
	protected void initViews() {
		super.initViews();
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("手机账户");
		change_password_layout = (RelativeLayout) findViewById(R.id.change_password_layout);
	}

	@Override
	protected void addListener() {
		super.addListener();
		// Relies on the views bound in initViews, so it must run after it.
		art_back_img.setOnClickListener(this);
		change_password_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.art_back_img:
			// Back closes this screen with the right-side animations; change password opens
			// ArtForgotPwdActivity with the left-side animations and keeps this screen underneath.
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);
			break;
		case R.id.change_password_layout:
			openActivity(ArtForgotPwdActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
					R.anim.activity_yiku_art_ce_out_left);
			break;
		}
	}
}
