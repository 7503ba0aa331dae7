/*
 * Shows the mall tab, which has no data or actions: it inflates its layout, while findViewsById
 * sets the header title and hides the header image view; the lifecycle and listener hooks only
 * pass through to BaseFragment.
 */
package com.dalrizo.art.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.BaseFragment;

/**
 * 商城
 */
public class ArtMallFragment extends BaseFragment {
	private TextView art_textview;
	private TextView art_textview_img;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.activity_yiku_art_mall,
				container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void findViewsById(View mView) {
		super.findViewsById(mView);
		art_textview = (TextView) mView.findViewById(R.id.art_textview);
		art_textview.setText("商城");
		
		art_textview_img = (TextView) mView.findViewById(R.id.art_textview_img);
		// Hidden because this tab reacts to no clicks, and onClick handles no ids.
		art_textview_img.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() { // 事件监听
		super.setListener();

	}

	@Override
	protected void initData() {
		super.initData();

	}

	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
