/*
 * Shows seven slide switches for privacy options and keeps their on/off states in the private
 * "privacy" SharedPreferences file, one boolean per switch keyed by the switch's layout resource
 * entry name. initLayout sets the layout, initViews finds the switches and loads each saved state,
 * and addListener attaches this activity as listener, so it relies on initViews having already
 * filled the fields. Any switch change rewrites all seven values at once, and the back arrow
 * closes the screen with a slide-out animation.
 */
package com.dalrizo.art.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.view.SlipButton;

/**
 * 隐私设定
 */
public class ArtPrivacySettingActivity extends AppBaseActivity
                                   implements View.OnClickListener,SlipButton.OnChangedListener{
	
	private SlipButton sbData = null; 
	private SlipButton sbFocus = null;
	private SlipButton sbFans = null;
    private SlipButton sbQuestion = null;
    private SlipButton sbRing = null;
    private SlipButton sbCollect = null;
    private SlipButton sbThumbUp = null;
   

  
    private ImageView art_back_img;
    private TextView art_back_title;

   
    
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_privacy_setting);
	}

	@Override
	protected void initViews() {
		super.initViews();
		art_back_img = (ImageView) findViewById(R.id.art_back_img);
		art_back_title = (TextView) findViewById(R.id.art_back_title);
		art_back_title.setText("隐私设定");
		sbData =(SlipButton) this.findViewById(R.id.data_splitbutton);
		// Each of the seven switches starts from its own stored value.
		sbData.setCheck(getPrivacyState(sbData));
		sbFocus=(SlipButton) this.findViewById(R.id.focus_splitbutton);
		sbFocus.setCheck(getPrivacyState(sbFocus));
		sbFans = (SlipButton) this.findViewById(R.id.fans_splitbutton);
		sbFans.setCheck(getPrivacyState(sbFans));
		sbQuestion = (SlipButton) this.findViewById(R.id.question_splitbutton);
		sbQuestion.setCheck(getPrivacyState(sbQuestion));
		sbRing = (SlipButton) this.findViewById(R.id.ring_splitbutton);
		sbRing.setCheck(getPrivacyState(sbRing));
		sbCollect = (SlipButton) this.findViewById(R.id.collec_splitbutton);
		sbCollect.setCheck(getPrivacyState(sbCollect));
		sbThumbUp = (SlipButton) this.findViewById(R.id.thumb_up_splitbutton);
		sbThumbUp.setCheck(getPrivacyState(sbThumbUp));
	}

	@Override
	protected void addListener() {
		super.addListener();
		art_back_img.setOnClickListener(this);
		sbData.SetOnChangedListener(this); 
		sbFocus.SetOnChangedListener(this); 
		sbFans.SetOnChangedListener(this); 
		sbQuestion.SetOnChangedListener(this); 
		sbRing.SetOnChangedListener(this); 
		sbCollect.SetOnChangedListener(this); 
		sbThumbUp.SetOnChangedListener(this); 
		
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.art_back_img:
			finish();
			// Called right after finish() so the closing transition uses these slide animations
			// instead of the default one.
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnChanged(boolean CheckState) {
		// The callback carries only the new state, not which switch moved, so every switch's state
		// is saved under its own name.
		SharedPreferences.Editor editor = getSharedPreferences("privacy", MODE_PRIVATE).edit();
		for (SlipButton sb : new SlipButton[] { sbData, sbFocus, sbFans, sbQuestion, sbRing, sbCollect, sbThumbUp }) {
			// The key is the id's entry name, e.g. "data_splitbutton", the same key
			// getPrivacyState reads back.
			editor.putBoolean(getResources().getResourceEntryName(sb.getId()), sb.isChecked());
		}
		// commit() writes to storage before returning, so a value read right after a change is
		// already the new one.
		editor.commit();
    }  

	/**
	 * A missing key defaults to false, so on first use every switch starts off; renaming an id in
	 * the layout changes its key and loses its saved value.
	 */
	private boolean getPrivacyState(SlipButton sb) {
		return getSharedPreferences("privacy", MODE_PRIVATE).getBoolean(getResources().getResourceEntryName(sb.getId()), false);
	}

}
