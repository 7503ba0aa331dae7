/*
 * Lets the user pick one of two roles with two buttons; the base-class hooks set up the layout and
 * buttons, and both buttons route to onClick.
 */
package com.dalrizo.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalrizo.art.base.AppBaseActivity;

/**
 *  身份选择
 */
public class ArtSelectIDActivity extends AppBaseActivity implements View.OnClickListener{

    private Button high_school_btn;
    private Button university_btn;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_yiku_art_select_id);
    }

    @Override
    protected void initViews() {
        super.initViews();
        high_school_btn = (Button) findViewById(R.id.high_school_btn);
        university_btn = (Button) findViewById(R.id.university_btn);
    }

    @Override
    protected void addListener() {
        super.addListener();
        high_school_btn.setOnClickListener(this);
        university_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

 @Override
    public void onClick(View v) {
     // The two choices show different toasts but then do the same thing: open ArtHomeActivity with
     // the left slide animation. The choice itself is not saved or passed on here.
     switch (v.getId()){
          case R.id.high_school_btn:
              Toast.makeText(this, "您选择的是高中生！", Toast.LENGTH_SHORT).show();
              openActivity(ArtHomeActivity.class);
              // Called right after openActivity so the animation applies to that transition.
              overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
              break;
          case R.id.university_btn:
              Toast.makeText(this, "您选择的是大学生！", Toast.LENGTH_SHORT).show();
              openActivity(ArtHomeActivity.class);
              overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
              break;
     }

    }
}
