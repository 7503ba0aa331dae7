/*
 * Shows question search results in a list and lets the user search again from a text field.
 * Results can come as a SearchItem in the starting intent or from a GET request built by
 * getSearchQuestion. Both paths end in initAdapter, which puts a new adapter over the item list.
 * The keyword field holds the last searched term, so onResume and onPause send that same request
 * again.
 */
package com.dalrizo.art.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.entity.SearchItem;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.adapter.ArtSousuoAdapter;

import java.util.List;

public class ArtSousuoActivity extends AppBaseActivity implements
		OnClickListener {

	private ImageView art_back_img;
	private TextView art_back_title;

	private ListView sousuo_main_listview;
	private ArtSousuoAdapter mArtSousuoAdapter;

	private EditText editText;

	/**
	 * Results passed in by the starting intent. They are read once in onCreate and are hidden
	 * inside the request callback by a local of the same name.
	 */
	SearchItem searchItems;
	/**
	 * Last searched term. It is set from the intent, replaced on each search key press, and reused
	 * by onResume and onPause.
	 */
	String keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_sousuo);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Swaps the default exit transition for the right-slide animation pair after
				// finishing.
				overridePendingTransition(
						R.anim.activity_yiku_art_ce_in_right,
						R.anim.activity_yiku_art_ce_out_right);
			}
		});
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("搜索详情");

		// Either extra may be absent. A null searchItems skips the first list fill, and a null
		// keyword makes each later search return early.
		searchItems = (SearchItem) getIntent().getSerializableExtra(
				"searchItems");
		keyword = getIntent().getStringExtra("keyword");

		editText = (EditText) findViewById(R.id.sousuo_edit);
		sousuo_main_listview = (ListView) findViewById(R.id.sousuo_main_listview);
		// A divider height of 0 hides the separators between rows.
		sousuo_main_listview.setDividerHeight(0);

		// A non-empty result fills the list at once, before any network reply; an empty one only
		// shows a toast and leaves the list without an adapter.
		if (searchItems != null) {
			if (searchItems.getItems().size() > 0) {
				initAdapter(searchItems.getItems());
			} else {
				showToast("暂时查询不到此记录！");
			}
		}


		// Puts the cursor after any text the field already holds.
		editText.setSelection(editText.length());
		editText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled and consumed by returning true;
				// returning false leaves other actions to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) editText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard using the window token of the focused view.
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// An empty field shows a toast and sends nothing. It still overwrites keyword,
					// so later resumes skip the search as well.
					keyword = editText.getText().toString();
					if (TextUtils.isEmpty(keyword)) {
						showToast("请输入搜索内容");
					} else {
						getSearchQuestion(keyword);
					}

					return true;
				}
				return false;
			}

		});
	}

	private void initAdapter(List<Questions> items) {
		// Each call builds a new adapter over the given list, replacing whatever the list view
		// showed before.
		mArtSousuoAdapter = new ArtSousuoAdapter(this, items);
		sousuo_main_listview.setAdapter(mArtSousuoAdapter);

	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so results passed in the intent are fetched
		// again at once.
		getSearchQuestion(keyword);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getSearchQuestion(keyword);
	}

	/**
	 * Each call makes a new callback and stores it in the shared callback field. For example,
	 * keyword "a b" requests "/v1/questions/search/a%20b" with the shared params list.
	 */
	private void getSearchQuestion(String keyword) {
		// Without a keyword there is nothing to search for.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				// The reply body is parsed as a SearchItem, and a null parse result is silently
				// ignored.
				SearchItem searchItems = getGson().fromJson(content,
						SearchItem.class);
				if (searchItems != null) {
					if (searchItems.getItems().size() > 0) {
						initAdapter(searchItems.getItems());
					} else {
						showToast("暂时查询不到此记录");
					}
				}
			}

		};
		// Uri.encode keeps the keyword as one path segment, so "a/b" becomes "a%2Fb" rather than
		// adding a segment.
		RemoteService.getInstance().invoke("get", "", this,
				"/v1/questions/search/" + Uri.encode(keyword), params, callback);
	}

	@Override
	public void onClick(View v) {

	}

}
