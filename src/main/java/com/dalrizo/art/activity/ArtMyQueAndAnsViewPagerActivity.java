/*
 * Q&A screen with two tab buttons that switch a fragment inside a frame layout. It starts on the
 * asked-questions fragment; each tab tap swaps the two button backgrounds to mark the selected tab
 * and puts a new fragment in the frame. Back finishes the activity.
 */
package com.dalrizo.art.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.fragment.ArtMyAskFragment;
import com.dalrizo.art.fragment.ArtParticipateFragment;

/**
 * 我的问答
 */
public class ArtMyQueAndAnsViewPagerActivity extends AppBaseActivity implements
		View.OnClickListener {

	private TextView art_back_title;
	private ImageView art_back_img;
	private Button tiwen_btn;
	private Button canyu_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yiku_art_question_and_answer_viewpager);

		// setContentView must come first so the wenda_framelayout container exists when this
		// transaction runs.
		changFrag(new ArtMyAskFragment());

		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("我的回答");

		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		tiwen_btn = (Button) findViewById(R.id.tiwen_btn);
		canyu_btn = (Button) findViewById(R.id.canyu_btn);

		tiwen_btn.setOnClickListener(this);
		canyu_btn.setOnClickListener(this);
		art_back_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.art_back_img:
			finish();
			break;
		case R.id.tiwen_btn:
			// Every tap creates a new fragment, even when its tab is already selected, so tapping
			// the active tab rebuilds its content.
			tiwen_btn.setBackgroundResource(R.drawable.bea_btn_yes);
			canyu_btn.setBackgroundResource(R.drawable.bea_btn_no);
			changFrag(new ArtMyAskFragment());

			break;
		case R.id.canyu_btn:
			tiwen_btn.setBackgroundResource(R.drawable.bea_btn_no);
			canyu_btn.setBackgroundResource(R.drawable.bea_btn_yes);
			changFrag(new ArtParticipateFragment());
			break;
		}
	}
	
    /**
     * replace removes whatever fragment is in the frame; the transaction is not added to the back
     * stack, so the back key leaves the activity instead of undoing a tab switch.
     */
    public void changFrag(Fragment newFrag){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.wenda_framelayout,newFrag);
        // commit schedules the change rather than applying it at once.
        transaction.commit();
    }
}
