/*
 * Reads the address list and start index from the intent, pages through them with a ViewPager
 * whose pages load images through the shared ImageLoader, and keeps the indicator text in step
 * with the selected page.
 */
package com.example.imagedemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.R;

import java.util.ArrayList;

/**
 * 图片浏览: pages through "image_urls" from "image_index", showing "n/total".
 */
public class ImagePagerActivity extends Activity {

	private ArrayList<String> urls;
	private TextView indicator;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new ImageView per page; destroyItem removes it, so pages far from the current
				// one are rebuilt and reloaded when shown again.
				ImageView image = new ImageView(ImagePagerActivity.this);
				ImageLoader.getInstance().displayImage(urls.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		pager.setCurrentItem(index);
		// Setting the text here covers the start page whether or not the listener fires for it.
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// Index 0 of 5 images shows 1/5.
		indicator.setText((position + 1) + "/" + urls.size());
	}
}
