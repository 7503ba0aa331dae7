/*
 * Shows the screen laid out by huodong_b with the title text 活动二, and closes itself when the back
 * image is tapped; setup runs after AppBaseActivity's own onCreate.
 */
package com.dalrizo.art.huodong;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.AppBaseActivity;

public class B extends  AppBaseActivity{
	private TextView art_back_title;
	private ImageView art_back_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, since Android throws once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huodong_b);
		
		art_back_title = (TextView) this.findViewById(R.id.art_back_title);
		art_back_title.setText("活动二");
		
		art_back_img = (ImageView) this.findViewById(R.id.art_back_img);
		art_back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				B.this.finish();
			}
		});
	}
	
}
