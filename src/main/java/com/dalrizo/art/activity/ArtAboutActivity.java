/*
 * Shows a static about screen with a fixed title and a back button. initLayout sets the layout,
 * initViews finds the header views and sets the title, addListener registers the back image, and
 * onClick closes the screen.
 */
package com.dalrizo.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;

/**
 * FileName:ArtAboutActivity.java
 * Description:关于
 */
public class ArtAboutActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView art_back_img;//返回
    private TextView art_back_title;//标题
    private TextView about_web;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_yiku_art_about);
    }

    @Override
    protected void initViews() {
        super.initViews();
        art_back_img = (ImageView) findViewById(R.id.art_back_img);
        art_back_title = (TextView) findViewById(R.id.art_back_title);
        art_back_title.setText("关于美考帮");
    }

    @Override
    protected void addListener() {
        super.addListener();
        art_back_img.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Only the back image is registered as a listener, so this switch handles that one id.
     * overridePendingTransition is called right after finish() so the right-slide pair replaces
     * the default closing animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.art_back_img:
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
                        R.anim.activity_yiku_art_ce_out_right);
                break;
        }
    }
}
