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
	
	private SlipButton sb1 = null; 
	private SlipButton sb2 = null;
	private SlipButton sb3 = null;
    private SlipButton sb4 = null;
    private SlipButton sb5 = null;
    private SlipButton sb6 = null;
    private SlipButton sb7 = null;
   

  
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
		sb1 =(SlipButton) this.findViewById(R.id.data_splitbutton);
		// Each of the seven switches starts from its own stored value.
		sb1.setCheck(getPrivacyState(sb1));
		sb2=(SlipButton) this.findViewById(R.id.focus_splitbutton);
		sb2.setCheck(getPrivacyState(sb2));
		sb3 = (SlipButton) this.findViewById(R.id.fans_splitbutton);
		sb3.setCheck(getPrivacyState(sb3));
		sb4 = (SlipButton) this.findViewById(R.id.question_splitbutton);
		sb4.setCheck(getPrivacyState(sb4));
		sb5 = (SlipButton) this.findViewById(R.id.ring_splitbutton);
		sb5.setCheck(getPrivacyState(sb5));
		sb6 = (SlipButton) this.findViewById(R.id.collec_splitbutton);
		sb6.setCheck(getPrivacyState(sb6));
		sb7 = (SlipButton) this.findViewById(R.id.thumb_up_splitbutton);
		sb7.setCheck(getPrivacyState(sb7));
	}

	@Override
	protected void addListener() {
		super.addListener();
		art_back_img.setOnClickListener(this);
		sb1.SetOnChangedListener(this); 
		sb2.SetOnChangedListener(this); 
		sb3.SetOnChangedListener(this); 
		sb4.SetOnChangedListener(this); 
		sb5.SetOnChangedListener(this); 
		sb6.SetOnChangedListener(this); 
		sb7.SetOnChangedListener(this); 
		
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
			// Runs after finish() so the closing screen slides out to the right instead of using
			// the default transition.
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
		for (SlipButton sb : new SlipButton[] { sb1, sb2, sb3, sb4, sb5, sb6, sb7 }) {
			editor.putBoolean(getResources().getResourceEntryName(sb.getId()), sb.isChecked());
		}
		editor.commit();
    }  

	private boolean getPrivacyState(SlipButton sb) {
		return getSharedPreferences("privacy", MODE_PRIVATE).getBoolean(getResources().getResourceEntryName(sb.getId()), false);
	}

}
