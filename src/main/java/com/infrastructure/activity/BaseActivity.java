/*
 * Every screen gets its own RequestManager, made in onCreate before the four setup hooks so they
 * can already use it; openActivity and showToast are shortcuts for starting another screen and
 * showing a short message.
 */
package com.infrastructure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.infrastructure.net.RequestManager;

/**
 * Base of every screen: onCreate runs initLayout, initViews, addListener and initData in that
 * order, and each screen fills in the steps it needs. It sets no content itself.
 */
public abstract class BaseActivity extends FragmentActivity {

	private RequestManager requestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made before the hooks run, so getRequestManager returns null only when called before
		// onCreate.
		requestManager = new RequestManager(this);
		initLayout();
		initViews();
		addListener();
		initData();
	}

	protected void initLayout() {
	}

	protected void initViews() {
	}

	protected void addListener() {
	}

	protected void initData() {
	}

	public RequestManager getRequestManager() {
		return requestManager;
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle sends the intent with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
