/*
 * Shows a read-only profile screen. initViews fills the name, mobile and avatar from values the
 * base activity supplies. Back, whether from the icon or the device, reopens the settings screen
 * and then closes this one.
 */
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

	private ImageView art_back_img;//返回
	private TextView art_back_title;//标题
	private TextView tv_name;
	private TextView tv_phone;
	private ImageView person_edit_head;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_person_edit_main);
	}

	@Override
	protected void initViews() {
		super.initViews();
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		person_edit_head = (ImageView) findViewById(R.id.person_edit_head);
		art_back_title.setText("个人资料");
		tv_name.setText(getUserName());
		tv_phone.setText(getMobile());
		// With no URL the image view keeps what the layout gives it; the URL is read twice, once
		// to test it and once to load it.
		if (getPhoneImgUrl() != null) {
			ImageLoader.getInstance().displayImage(getPhoneImgUrl(), person_edit_head);
		}
	}

	@Override
	protected void addListener() {
		super.addListener();
		// art_back_img is found in initViews, so initViews must run before addListener or this
		// call throws.
		art_back_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.art_back_img) {
			// The icon reuses onBackPressed, so both ways of leaving behave the same.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// the settings finished themselves when they opened this screen
		openActivity(ArtSettingActivity.class);
		finish();
		// Called after finish to replace the default transition with the right-side slide that the
		// talent page also uses.
		overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
	}
}
