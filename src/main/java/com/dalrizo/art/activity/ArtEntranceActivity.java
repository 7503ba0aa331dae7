/*
 * Shows the news of the category passed as the "category" extra: the title is set and the news
 * request is sent only when that extra is present. The success callback stores the parsed
 * CategoryNews[] in a field and shows it through ArtInfoPublicAdapter, and a tap on a row opens
 * ArtArticleDetailsActivity with the matching entry. The back image finishes with a slide-right
 * transition.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Category;
import com.dalrizo.art.entity.CategoryNews;
import com.dalrizo.art.util.RemoteService;

import welvolio.art.Public.adapter.ArtInfoPublicAdapter;

public class ArtEntranceActivity extends AppBaseActivity implements
		OnClickListener {

	private ListView entranceListView;
	private ArtInfoPublicAdapter mArtEntranceAdapter;
	private TextView art_back_title;
	private ImageView art_back_img;
	private Category category;
	CategoryNews[] categoryNews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_entrance);
		entranceListView = (ListView) findViewById(R.id.entrance_main_listview);
		entranceListView.setDividerHeight(0);
		category = (Category) getIntent().getSerializableExtra("category");
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		// Without a category the title keeps its layout text and no request is made, but
		// initTextview still installs the click handler.
		if (category != null) {
			art_back_title.setText(category.getTitle());
			getCategoryById(category.getId());
		}
		initTextview();

	}

	public void getCategoryById(String category_id) {
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				// Kept in a field so the item click handler can look up the tapped entry by
				// position.
				categoryNews = gson.fromJson(content, CategoryNews[].class);
				EntranceData(categoryNews);
			}
		};
		// This request sends an empty token string.
		RemoteService.getInstance().invoke("get", "",
				ArtEntranceActivity.this,
				"/v1/categories/" + category_id + "/news", params, callback);
	}

	private void EntranceData(CategoryNews[] categoryNews) {
		mArtEntranceAdapter = new ArtInfoPublicAdapter(ArtEntranceActivity.this,
				categoryNews);
		entranceListView.setAdapter(mArtEntranceAdapter);
	}

	private void initTextview() {

		entranceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// This assumes adapter rows follow the order of categoryNews.
				bundle.putSerializable("categoryNews", categoryNews[position]);
				// The tapped entry goes to the detail screen in a Bundle under "categoryNews", and
				// the screen opens with a slide-left transition.
				openActivity(ArtArticleDetailsActivity.class, bundle);
				ArtEntranceActivity.this.overridePendingTransition(R.anim.activity_yiku_art_ce_in_left,
						R.anim.activity_yiku_art_ce_out_left);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			this.finish();
			ArtEntranceActivity.this
					.overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
							R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}
	}
}
