/*
 * Sets its layout in initLayout and wires two buttons in addListener, both run in that order by
 * the base class's onCreate. Either button starts the next screen and finishes this one, so back
 * never returns here.
 */
package com.dalrizo.art.splash.activity;

import android.content.Intent;
import android.view.View;

import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.AppBaseActivity;

/**
 * 引导页: the first screen, with a way to log in and a way into the app.
 */
public class GuideActivity extends AppBaseActivity implements View.OnClickListener {

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_what_guide);
	}

	@Override
	protected void addListener() {
		super.addListener();
		// These ids must exist in the layout set in initLayout, which runs first, or findViewById
		// returns null and this line throws.
		findViewById(R.id.denglu_btn).setOnClickListener(this);
		findViewById(R.id.photo_bt_enter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.denglu_btn:
			// index 1: closing the login screen comes back here
			Intent intent = new Intent(this, ArtLandingActivity.class);
			intent.putExtra("index", 1);
			startActivity(intent);
			// Finishing after startActivity takes this screen off the back stack while the login
			// screen opens.
			finish();
			break;
		case R.id.photo_bt_enter:
			openActivity(ArtHomeActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
