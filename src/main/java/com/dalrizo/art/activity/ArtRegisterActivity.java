/*
 * Registers a new user by phone number. The first button checks the number and asks SMSSDK to text
 * a code to a +86 number, while a Timer thread counts the button down from 60 seconds through
 * handler. The register button validates phone, password and code, keeps them in fields and
 * submits the code to SMSSDK. The SDK's result comes back through smsHandler. On success it calls
 * register() to POST /v1/users, save the returned token and user id, and open ArtSelectIDActivity.
 */
package com.dalrizo.art.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.entity.Register;
import com.dalrizo.art.entity.SmsRsp;
import com.dalrizo.art.entity.Userinfo;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册Activity
 */
public class ArtRegisterActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText phonEditText,verEditText,reques_activity_pwd;
	private Button sensmsButton,verificationButton;
	private boolean vfc=true;
	//短信验证
	private static String APPKEY = "YOUR_SMSSDK_APPKEY";
    private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";
    String phone,pwd,smsCode;
    private ImageView register_close;
    private Timer timer = null; 
	private int sencond = 0;
	private SmsRsp smsRsps;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiku_art_register_main);
		
		// toastUtil supplies matchPhone, which both buttons use to check the number's format.
		toastUtil = new ToastUtil(this);
		sensmsButton = (Button) findViewById(R.id.button1);
		verificationButton = (Button) findViewById(R.id.button2);
		phonEditText = (EditText) findViewById(R.id.editText_phone);
		reques_activity_pwd=(EditText) findViewById(R.id.reques_activity_pwd);
		verEditText = (EditText) findViewById(R.id.editText_code);
		sensmsButton.setOnClickListener(this);
		verificationButton.setOnClickListener(this);
		register_close = (ImageView) findViewById(R.id.register_close);
		register_close.setOnClickListener(this);
		
		
		 // 初始化SDK
        SMSSDK.initSDK(this, APPKEY, APPSECRET);

        // SDK results are forwarded to smsHandler, which was created on the UI thread. The toast and
        // register() therefore run there rather than wherever the SDK calls afterEvent.
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // arg1 carries the SDK event, arg2 the result code and obj any data, which is the
                // layout smsHandler reads.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh); 
		
	}
	
	//启动计时器
	private void startTimer() {
		// The task sends 60, 59, ..., 0, one per second starting at once (61 messages), and ends
		// the timer on the following tick. The button stays unclickable until then, and only one
		// countdown runs.
		sensmsButton.setClickable(false);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// time belongs to each new task, so every restart counts again from 60.
			int time = 60;
			@Override
			public void run() {
				if (time >= 0) {
					Message msg = new Message();
					msg.arg1 = 0;
					msg.arg2 = time;
					// Views can't be touched from the Timer's thread, so each tick goes to
					// handler, which was built with the activity on the UI thread.
					handler.sendMessage(msg);
					time--;
				} else {
					// On the tick after 0 has been sent, cancelling the timer stops further runs
					// of this task.
					timer.cancel();
				}
			}
		}, 0, 1000);
	}
	
	/**
	 * 更新验证码按钮的倒计时
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only messages with arg1 0 are countdown ticks; any other arg1 is ignored.
			switch (msg.arg1) {
			case 0:
				// Zero is the last tick: the button becomes clickable again and offers a resend.
				// Any other value, e.g. 45, shows "剩余45秒".
				if (msg.arg2 == 0) {
					sensmsButton.setClickable(true);
					sensmsButton.setText("重新获取");
					sensmsButton.setTextColor(Color.WHITE);
				} else {
					sensmsButton.setTextColor(Color.WHITE);
					sensmsButton.setText("剩余"+msg.arg2+"秒");
				}
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_close:
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			break;
		case R.id.button1://获取验证码
			
			phone =phonEditText.getText().toString();	
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(ArtRegisterActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!toastUtil.matchPhone(phone)) {
				Toast.makeText(ArtRegisterActivity.this, "电话格式错误,请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			getSms(phone, "1");
			break;
			
		case R.id.button2://注册
			phone = phonEditText.getText().toString();
			String sms = verEditText.getText().toString();
			pwd =reques_activity_pwd.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(ArtRegisterActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!toastUtil.matchPhone(phone)) {
				Toast.makeText(ArtRegisterActivity.this, "电话格式错误,请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(ArtRegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Length bounds are inclusive: 6 and 20 characters pass, while 5 or 21 are refused.
			if (pwd.length()<6||pwd.length()>20) {
				Toast.makeText(this, "密码长度在6~20位之间", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(verEditText.getText().toString())) {
				Toast.makeText(ArtRegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// phone, pwd and smsCode are kept in fields because register() runs later, from
			// smsHandler, once the SDK confirms the code. "86" is the country code.
			smsCode = sms;
			SMSSDK.submitVerificationCode("86",phone, sms);
			break;
		}
	}
	
	/**
	 * The countdown starts before the SDK is asked to send the code, so it runs whatever the SDK
	 * later reports. The second argument is not used.
	 */
	private void getSms(String mobile,String intent) {
		startTimer();
		SMSSDK.getVerificationCode("86", mobile);
	}
	
	/**
	 * 验证码校验通过后调用，注册用户
	 */
	public void register(String mobile,String password,String verifycode){
		
		// Called from smsHandler after the SDK confirms the code; it posts mobile, password and
		// code. On success it copies the token and user id from the Register reply into a LoginRsp
		// for saveuser, then opens the next screen.
		callback = new AbstractRequestCallback() {

			@Override
			public void onSuccess(String content) {
				Register register =gson.fromJson(content, Register.class);
				LoginRsp loginRsp = new LoginRsp();
				loginRsp.setAccess_token(register.getAccess_token());
				Userinfo userinfo = new Userinfo();
				userinfo.setId(register.getUserinfo().getId());
				loginRsp.setUserinfo(userinfo);
				saveuser(loginRsp, true);
				Intent intent = new Intent(ArtRegisterActivity.this,ArtSelectIDActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			}
			@Override
			public void onFail(String errorMessage) {
				super.onFail(errorMessage);
				// Only the "mobile exist" reply gets its own toast; the base onFail above runs for
				// every failure.
				if (errorMessage.equals("mobile exist")) {
					
					showToast("手机号已存在");
				}
			}
		};
		params.add(new RequestParameter("mobile", mobile));
		params.add(new RequestParameter("password", password));
		params.add(new RequestParameter("verifycode", verifycode));
	
		RemoteService.getInstance().invoke("post", "", this, "/v1/users", params, callback);
	

	}
	
	
	/**
	 * 接收短信结果
	 */
	@SuppressLint("HandlerLeak")
	Handler smsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// A completed result for any other event, such as the code being sent, does nothing.
			// Every non-complete result, whatever the event, shows the wrong-code toast.
			if (result == SMSSDK.RESULT_COMPLETE) {

				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功

					// Uses the phone, password and code stored by the last register tap.
					register(phone, pwd, smsCode);
					

				}
			} else {
				
				Toast.makeText(getApplicationContext(), "验证码错误,请重新输入", Toast.LENGTH_SHORT)
						.show();
			}

		}

	};
	
	
	@Override
	protected void onDestroy() {
		// Unregisters every SMSSDK event handler, not just this screen's, so no result reaches
		// smsHandler after the activity is gone.
		super.onDestroy();
		
		// 销毁回调监听接口
		SMSSDK.unregisterAllEventHandler();
		// Stops the countdown thread so no more ticks are posted to handler after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
	
	}
	
}
