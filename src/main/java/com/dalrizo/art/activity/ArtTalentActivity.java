/*
 * Shows a fixed list of three sample talent entries under a back button. onCreate sets up the
 * title bar, then TalentData combines six parallel arrays into one map per row and hands the list
 * to ArtTalentAdapter on the listview_lay view. Nothing is fetched; every value comes from the
 * arrays in this class.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;

import welvolio.art.adapter.ArtTalentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 达人
 */
public class ArtTalentActivity extends AppBaseActivity implements
		OnClickListener {

	private ImageView art_back_img;
	private TextView art_back_title;

	private ArrayList<Map<String, Object>> mArrayList;
	private ArtTalentAdapter mArtTalentAdapter;

	/**
	 * These arrays are parallel, so index i of each one describes the same row. The loop runs to
	 * talent_image_top's length, so every other array must be at least that long.
	 */
	private int[] talent_image_top = { R.drawable.red_star_icon,
			R.drawable.orange_star_icon, R.drawable.yellow_star_icon };
	private int[] talent_image = { R.drawable.morentouxiang,
			R.drawable.morentouxiang, R.drawable.morentouxiang };
	private String[] talent_name = { "小红", "小黑", "xiaobai" };
	private String[] talent_school = { "清华大学", "大连理工", "浙江大学" };
	private String[] xingzuo = { "白羊座", "金牛座", "狮子座" };
	/**
	 * Fan counts are kept as strings, not numbers.
	 */
	private String[] talent_fans_num = { "18467", "235", "33134" };


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_talent);
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		// The activity itself handles the back click in onClick.
		art_back_img.setOnClickListener(this);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("达人");
		TalentData();

	}

	private void TalentData() {
		mArrayList = new ArrayList<Map<String, Object>>();
		// For i = 0 the map holds red_star_icon, morentouxiang, "小红", "清华大学", "白羊座" and "18467".
		for (int i = 0; i < talent_image_top.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("talent_image_top"  , talent_image_top[i]);
			map.put("talent_image"      , talent_image[i]);
			map.put("talent_name"       , talent_name[i]);
			map.put("talent_school"     , talent_school[i]);
			map.put("xingzuo"           , xingzuo[i]);
			map.put("talent_fans_num"   , talent_fans_num[i]);
			mArrayList.add(map);
		}
		// The adapter gets the finished list, so every row is added before it is built.
		mArtTalentAdapter = new ArtTalentAdapter(this, mArrayList);
		((ListView) findViewById(R.id.listview_lay)).setAdapter(mArtTalentAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back image id is matched; any other id falls through to default and does
		// nothing.
		case R.id.art_back_img: // 返回
			this.finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}
	}
}
