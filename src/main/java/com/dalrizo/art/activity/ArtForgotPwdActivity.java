/*
 * Runs the forgot-password flow: the user enters a phone number, asks SMSSDK to send a code, then
 * submits that code, and a successful check opens ArtSetNewPwdActivity with the phone and code.
 * initViews sets up SMSSDK and registers an EventHandler that forwards every SDK result as a
 * Message to smsHandler, so results are handled on the looper that handler was created on. Asking
 * for a code also starts a one-second Timer whose ticks go through handler to draw the countdown
 * on the request button. onDestroy unregisters the SDK handlers and cancels the timer so neither
 * posts after the screen is gone.
 */
package com.dalrizo.art.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.SmsRsp;
import com.dalrizo.art.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码界面
 *
 */
public class ArtForgotPwdActivity extends AppBaseActivity implements
		OnClickListener {
	private ImageView forgot_pwd_close;
	private Button sensmsButton1, verificationButton;
	private TextView think_pwd;
	private SmsRsp smsRsps;
	private EditText phonEditText, verEditText;
	private String phone, sms;
	private Timer timer;
	/**
	 * Passed to SMSSDK.initSDK in initViews before any code request or submission.
	 */
	private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";

	/**
	 * Receives the countdown ticks from startTimer; arg1 0 marks a tick and arg2 holds the seconds
	 * left, and any other arg1 is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				// A tick of 0 is the last one sent, so only then is the button made clickable
				// again and relabelled for a new request.
				if (msg.arg2 != 0) {
					sensmsButton1.setTextColor(Color.WHITE);
					sensmsButton1.setText("剩余" + msg.arg2 + "秒");
				} else {
					sensmsButton1.setClickable(true);
					sensmsButton1.setText("重新获取");
					sensmsButton1.setTextColor(Color.WHITE);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_forgot_pwd);

	}

	@Override
	protected void initViews() {
		super.initViews();
		toastUtil = new ToastUtil(this);
		think_pwd = (TextView) findViewById(R.id.think_pwd);
		forgot_pwd_close = (ImageView) findViewById(R.id.forgot_pwd_close);
		sensmsButton1 = (Button) findViewById(R.id.forgot_button1);
		verificationButton = (Button) findViewById(R.id.fogot_pwd_next_button);
		phonEditText = (EditText) findViewById(R.id.forgot_pwd_iphone);
		if (!TextUtils.isEmpty(getMobile())) {
			phonEditText.setText(getMobile());
		}
		verEditText = (EditText) findViewById(R.id.forgot_editText_code);
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// Copies event, result and data into arg1, arg2 and obj; smsHandler reads them back from
		// the same slots, so both sides must keep this mapping.
		EventHandler eh = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);
			}

		};
		SMSSDK.registerEventHandler(eh);
	}

	@Override
	protected void addListener() {
		super.addListener();
		think_pwd.setOnClickListener(this);
		forgot_pwd_close.setOnClickListener(this);
		sensmsButton1.setOnClickListener(this);
		verificationButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * 开启倒计时
	 */
	private void startTimer() {
		// The button stays unclickable until the countdown ends; only one countdown runs.
		sensmsButton1.setClickable(false);
		// Cancelling any earlier Timer keeps a second request from starting a parallel countdown
		// that would overwrite the button text.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// Counts 60 down to 0, sending 61 ticks, the first at once and then one a second; the
			// run after the 0 tick sees -1 and cancels the timer.
			int time = 60;

			public void run() {

				if (time >= 0) {
					Message msg = new Message();

					msg.arg1 = 0;
					msg.arg2 = time;
					handler.sendMessage(msg);
					

					time--;
				} else {
					timer.cancel();
				}
			}
		}, 0, 1000);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forgot_pwd_close:
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);
			break;

		case R.id.forgot_button1:
			
			// Without a saved user id no code is requested, and the user only sees a retry
			// message.
			if(getSavedUserId()==null){
				showToast("请稍后重试");
				break;
			}
			phone = phonEditText.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
				break;
			} else if (!toastUtil.matchPhone(phone)) {
				Toast.makeText(this, "电话格式错误,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// Checks run in order: empty, then format, and the request is sent only if both
				// pass.
				getSms(phone, "2");
			}
			break;

		case R.id.think_pwd:
			openActivity(ArtLandingActivity.class);
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right,
					R.anim.activity_yiku_art_ce_out_right);
			break;
		case R.id.fogot_pwd_next_button:
			phone = phonEditText.getText().toString();
			sms = verEditText.getText().toString();
			// The same user-id and phone checks as the request button run again here, because the
			// phone field can be edited after a code was sent.
			if(getSavedUserId()==null){
				showToast("请稍后重试");
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
				break;
			} else if (!toastUtil.matchPhone(phone)) {
				Toast.makeText(this, "电话格式错误,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			} else if (TextUtils.isEmpty(verEditText.getText().toString())) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				break;
			} else {

				// Country code 86 and the fields read above are sent; the outcome arrives
				// asynchronously in smsHandler, which reuses the phone and sms fields as they are
				// now.
				SMSSDK.submitVerificationCode("86", phone, sms);
			}

			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getSms(String mobile, String intent) {
		startTimer();
		SMSSDK.getVerificationCode("86", mobile);
	}

	
	@SuppressLint("HandlerLeak")
	Handler smsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			
			Log.e("event", "event=" + event);
			// A complete result only acts for code submission; a completed code request does
			// nothing here. Any result that is not complete, for either event, shows the
			// wrong-code message.
			if (result == SMSSDK.RESULT_COMPLETE) {
			
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					Intent intent = new Intent(ArtForgotPwdActivity.this, ArtSetNewPwdActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("sms", sms);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
				}

			} else {
				Toast.makeText(getApplicationContext(), "验证码错误,请重新输入", Toast.LENGTH_SHORT).show();
			}

		};

	};

	protected void onDestroy() {
		super.onDestroy();
		// Unregistering first stops SDK callbacks from posting to smsHandler, and cancelling the
		// timer stops countdown messages to handler.
		SMSSDK.unregisterAllEventHandler();
		if (timer != null) {
			timer.cancel();
		}
	}
}
