package com.dalrizo.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.base.AppBaseActivity;

/**
 * 个人资料: the stored name, mobile and avatar. Back returns to the settings.
 */
public class ArtPersonEditActivity extends AppBaseActivity implements View.OnClickListener {

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_person_edit_main);
	}

	@Override
	protected void initViews() {
		super.initViews();
		((TextView) findViewById(R.id.art_back_title)).setText("个人资料");
		((TextView) findViewById(R.id.tv_name)).setText(getUserName());
		((TextView) findViewById(R.id.tv_phone)).setText(getMobile());
		if (getPhoneImgUrl() != null) {
			ImageLoader.getInstance().displayImage(getPhoneImgUrl(),
					(ImageView) findViewById(R.id.person_edit_head));
		}
	}

	@Override
	protected void addListener() {
		super.addListener();
		findViewById(R.id.art_back_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.art_back_img) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// the settings finished themselves when they opened this screen
		openActivity(ArtSettingActivity.class);
		finish();
		overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
	}
}
