/*
 * Shows the aa layout from initLayout. Its other hooks only call the base versions, and its click
 * handler does nothing.
 */
package com.dalrizo.art.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.infrastructure.activity.BaseActivity;

public class jinbiActivity extends BaseActivity implements OnClickListener{

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.aa);
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void addListener() {
		super.addListener();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
	}
}
