/*
 * Shows a layout and closes on any touch event that reaches the activity, returning true to mark
 * the touch handled.
 */
package com.dalrizo.art.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * 显示大图的类
 */
public class ImageShower extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_imageshower);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}
}
