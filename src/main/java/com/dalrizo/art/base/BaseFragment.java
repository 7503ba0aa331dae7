/*
 * Only loadViewLayout must be written by a subclass; the other hooks are empty by default, so a
 * fragment overrides just the ones it needs.
 */
package com.dalrizo.art.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: onCreateView loads the layout, then runs findViewsById,
 * setListener and initData on it, and each fragment fills in the steps it needs.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = loadViewLayout(inflater, container);
		// Views are found before listeners are set, and data loads last, so initData can rely on
		// both.
		findViewsById(view);
		setListener();
		initData();
		return view;
	}

	protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected void findViewsById(View view) {
	}

	protected void setListener() {
	}

	protected void initData() {
	}

	/**
	 * An empty default; implementing OnClickListener lets subclasses register with
	 * setOnClickListener(this) and override this method.
	 */
	@Override
	public void onClick(View v) {
	}
}
