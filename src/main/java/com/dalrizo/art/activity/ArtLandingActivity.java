/*
 * Shows the login screen and signs the user in either with a phone number and password or through
 * a QQ, WeChat, Weibo or Renren account via ShareSDK. Every tap lands in onClick: the login button
 * runs doLogins, which checks the input and posts it to the login endpoint, while each social icon
 * passes its platform and a numeric code to authorize. The platform's user data returns through
 * the listener into handler, which parses it by code, binds the platform user id to a mobile with
 * bindMobile, and stores the profile and login type. Both request paths fill the params list and
 * overwrite the shared callback field before invoking RemoteService.
 */
package com.dalrizo.art.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.entity.QQUserInfo;
import com.dalrizo.art.entity.RenRenUser;
import com.dalrizo.art.entity.RenRenUserInfo;
import com.dalrizo.art.entity.WeChatUser;
import com.dalrizo.art.entity.WeiBoUserInfo;
import com.dalrizo.art.splash.activity.GuideActivity;
import com.dalrizo.art.util.RemoteService;
import com.dalrizo.art.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

// 应用进入时选择app账户  手写账户 ／ QQ
public class ArtLandingActivity extends AppBaseActivity implements View.OnClickListener
{
	private ImageView landing_close;
	private TextView landing_forget_pwd;
	private TextView landing_zhuce_meikaobang;
	private ImageView qq_ImageView;
	private ImageView weixn_ImageView;
	private ImageView weibo_ImageView;
	private ImageView renren_ImageView;
	private Button landing_button;
	private EditText user_name_values;
	private EditText user_pwd_values;
	/**
	 * Holds whichever request callback was built last; bindMobile and login each replace it right
	 * before their request.
	 */
	private RequestCallback callback = null;
	/**
	 * Read from the "int" extra; a value of 1 sends a successful password login to
	 * ArtMineActivity, any other value to ArtHomeActivity.
	 */
	int index = 0;
	/**
	 * Values 2 and anything other than 1 lead to ArtHomeActivity.
	 */
	int landIndex; //关闭时的跳转目标：1 为引导页
	int homeIndex;

	@Override
	protected void initLayout()
	{
		super.initLayout();
		setContentView(R.layout.activity_yiku_art_landing);
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		this.toastUtil = new ToastUtil(this);
		// A missing extra yields 0 for each of these three fields.
		index = getIntent().getIntExtra("int", 0);
		landIndex = getIntent().getIntExtra("index", 0);
		homeIndex = getIntent().getIntExtra("homeIndex", 0);
		this.landing_button = (Button) this.findViewById(R.id.landing_button);
		this.qq_ImageView = (ImageView) this.findViewById(R.id.qq);
		this.weixn_ImageView = (ImageView) this.findViewById(R.id.weixin);
		this.weibo_ImageView = (ImageView) this.findViewById(R.id.weibo);
		this.renren_ImageView = (ImageView) this.findViewById(R.id.renren);
		this.user_name_values = (EditText) this.findViewById(R.id.user_name_values);
		this.user_pwd_values = (EditText) this.findViewById(R.id.user_pwd_values);
		this.landing_close = (ImageView) this.findViewById(R.id.landing_close);
		this.landing_forget_pwd = (TextView) this.findViewById(R.id.landing_forget_pwd);
		this.landing_zhuce_meikaobang = (TextView) this.findViewById(R.id.landing_zhuce_meikaobang);
	}

	@Override
	protected void addListener()
	{
		super.addListener();
		this.landing_button.setOnClickListener(this);
		this.qq_ImageView.setOnClickListener(this);
		this.weixn_ImageView.setOnClickListener(this);
		this.weibo_ImageView.setOnClickListener(this);
		this.renren_ImageView.setOnClickListener(this);
		this.landing_close.setOnClickListener(this);
		this.landing_forget_pwd.setOnClickListener(this);
		this.landing_zhuce_meikaobang.setOnClickListener(this);
	}

	/**
	 * 绑定手机号码
	 */
	private void bindMobile(String mobile, String platform, String platform_userid)
	{
		// On success the response is stored as the current user before moving to the home screen,
		// so later screens see the logged-in state.
		callback = new AbstractRequestCallback()
		{
			public void onSuccess(String content)
			{
				LoginRsp loginRsp = getGson().fromJson(content, LoginRsp.class);
				Log.i("TAG", loginRsp.toString());
				saveuser(loginRsp, true);
				openActivity(ArtHomeActivity.class);
				finish();
				overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
			};
		};

		params.add(new RequestParameter("mobile", mobile));
		params.add(new RequestParameter("platform", platform));
		params.add(new RequestParameter("platform_userid", platform_userid));

		// The request is asynchronous; navigation happens only inside the callback above.
		RemoteService.getInstance().invoke("post", "", this, "/v1/ubinds/bind", params, callback);
	}

	/**
	 * QQ按钮登陆
	 */
	private void goQQLogin()
	{
		ShareSDK.initSDK(this);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		// The code 1 to 4 given here becomes msg.what and picks the parsing branch in handler.
		authorize(qq, 1);
	}

	/**
	 * 微信登陆
	 */
	private void goWechatLogin()
	{
		ShareSDK.initSDK(this);
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		authorize(weixin, 2);
	}

	/**
	 * 微博登陆
	 */
	private void goWeiboLogin()
	{
		ShareSDK.initSDK(this);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		authorize(weibo, 3);
	}

	/**
	 * 人人登陆
	 */
	private void goRenrenLogin()
	{
		ShareSDK.initSDK(this);
		Platform renren = ShareSDK.getPlatform(Renren.NAME);
		authorize(renren, 4);
	}

	/**
	 * 授权方法
	 * 
	 * */
	private void authorize(Platform plat, final int index)
	{
		if (plat == null)
		{
			return;
		}
		// An already authorized platform has its stored account removed, so every tap runs
		// authorization again instead of reusing the old session.
		if (plat.isValid())
		{
			plat.getDb().getUserId();
			plat.removeAccount();
		}

		// onComplete does no work itself; it forwards res to handler, so parsing, saving and
		// navigation run on the thread that created handler.
		plat.setPlatformActionListener(new PlatformActionListener()
		{
			public void onComplete(Platform plat, int action, HashMap<String, Object> res)
			{
				// 将用户数据交给 handler 处理
				Message msg = Message.obtain();
				msg.obj = res;
				// The index captured from authorize tells handler which platform the map came
				// from.
				msg.what = index;
				handler.sendMessage(msg);
			}

			public void onCancel(Platform platform, int action)
			{

			}

			@Override
			public void onError(Platform platform, int action, Throwable t)
			{

			}

		});
		plat.SSOSetting(true);
		// Requesting the current user's info is what delivers the user map to onComplete.
		plat.showUser(null);
	}

	/**
	 * 回调获取到用户数据,获取各类平台回调回来的数据
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			int index = msg.what;
			@SuppressWarnings("unchecked")
			HashMap<String, Object> userInfo = (HashMap<String, Object>) msg.obj;

			// The raw map is turned into JSON text so Gson can map it onto the platform's entity
			// class.
			JSONObject json = new JSONObject(userInfo);
			Log.i("TAG", "json-->" + json.toString());

			switch (index)
			{
			// Login type codes are the message code plus one: QQ 1 becomes 2, WeChat 2 becomes 3,
			// Weibo 3 becomes 4, Renren 4 becomes 5; code 1 is reserved for password login.
			case 1: // QQ
				QQUserInfo qqUserInfo = getGson().fromJson(json.toString(), QQUserInfo.class);

				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				// The user id kept in the platform's local db is sent as platform_userid.
				String openId = qq.getDb().getUserId();
				bindMobile(getMobile(), "qq", openId);
				// 保存信息
				saveShareSdkuser(qqUserInfo, true);
				saveTypeLogin(2);

				break;
			case 2: // 微信
				WeChatUser chatUser = getGson().fromJson(json.toString(), WeChatUser.class);

				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
				String openId2 = weixin.getDb().getUserId();
				bindMobile(getMobile(), "wechat", openId2);
				//保存信息
				saveShareWeChat(chatUser, true);
				saveTypeLogin(3);

				break;
			case 3: // 微博
				WeiBoUserInfo boUserInfo = getGson().fromJson(json.toString(), WeiBoUserInfo.class);

				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				String openId3 = weibo.getDb().getUserId();
				bindMobile(getMobile(), "weibo", openId3);
				//保存信息
				saveShareWeiBo(boUserInfo, true);
				saveTypeLogin(4);

				break;
			case 4: // 人人
				RenRenUserInfo renRenUserInfo = getGson().fromJson(json.toString(), RenRenUserInfo.class);
				RenRenUser renRenUser = new RenRenUser();
				renRenUser.setName(renRenUserInfo.getName());
				// Only the avatar whose size is "HEAD" is kept; if several match the last one
				// wins, and if none match the image url stays unset.
				for (int i = 0; i < renRenUserInfo.getAvatar().length; i++)
				{
					if (renRenUserInfo.getAvatar()[i].getSize().equals("HEAD"))
					{
						renRenUser.setImgUrl(renRenUserInfo.getAvatar()[i].getUrl());
					}
				}

				Platform renren = ShareSDK.getPlatform(Renren.NAME);
				String openId4 = renren.getDb().getUserId();
				bindMobile(getMobile(), "renren", openId4);
				//保存信息
				saveShareRenRen(renRenUser, true);
				saveTypeLogin(5);

				break;
			}

		}
	};

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.landing_close:
			// Every branch finishes this screen; the close path uses the slide-right animation
			// while forward moves use slide-left.
			switch (landIndex)
			{
			case 1:
				openActivity(GuideActivity.class);

				finish();
				break;
			case 2:
				openActivity(ArtHomeActivity.class);
				finish();

				break;
			default:
				openActivity(ArtHomeActivity.class);
				finish();
				break;
			}
			finish();
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
			break;
		// Phone and password login saves login type 1 in its callback.
		case R.id.landing_button:
			//应用登陆
			doLogins();

			break;
		// Forgot-password and register open on top without finishing, so going back returns to
		// this screen.
		case R.id.landing_forget_pwd:
			// 忘记密码
			openActivity(ArtForgotPwdActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
			break;
		case R.id.landing_zhuce_meikaobang:
			openActivity(ArtRegisterActivity.class);
			overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
			break;
		// The four social icons differ only in the platform they pass to authorize.
		case R.id.qq:
			//QQ授权
			goQQLogin();
			break;
		case R.id.weixin:
			//微信授权
			goWechatLogin();
			break;
		case R.id.weibo:
			//微博授权
			goWeiboLogin();
			break;
		case R.id.renren:
			//人人授权
			goRenrenLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆方法
	 */
	private void doLogins()
	{
		// Values are read as typed; matchPhoneAndPwd decides whether any request is sent at all.
		String phone = user_name_values.getText().toString();
		String pwd = user_pwd_values.getText().toString();
		// 登陆
		if (toastUtil.matchPhoneAndPwd(phone, pwd))
		{
			// Parameters are added only after validation passes, so rejected input never reaches
			// the params list.
			params.add(new RequestParameter("mobile", phone));
			params.add(new RequestParameter("password", pwd));
			// 上传至服务器
			login();
		}

	}

	/**
	 * 登陆
	 * */
	private void login()
	{
		callback = new AbstractRequestCallback()
		{

			public void onSuccess(String content)
			{
				LoginRsp loginRsp = getGson().fromJson(content, LoginRsp.class);
				// 保存User实体类 并且跳转页面
				saveuser(loginRsp, true);
				// The user entity is saved before the type, and both are saved before the screen
				// changes.
				saveTypeLogin(1);

				// index comes from the "int" extra, letting a caller ask to land on
				// ArtMineActivity after login.
				if (index == 1)
				{
					openActivity(ArtMineActivity.class);
					finish();
				} else
				{
					openActivity(ArtHomeActivity.class);
					finish();
				}
				finish();
				overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);

			};

			@Override
			public void onFail(String errorMessage)
			{
				super.onFail(errorMessage);
				// Only these two exact server messages get a specific toast; any other failure is
				// left to the inherited onFail.
				if (errorMessage.equals("mobile not correct"))
				{
					showToast("手机号不存在,请先注册");
				} else if (errorMessage.equals("password not correct"))
				{
					showToast("密码错误,请重新输入");
				}
			};

		};
		// Sent with the same callback field that bindMobile may have overwritten earlier; login
		// rebuilds it just before this call.
		RemoteService.getInstance().invoke("post", "", this, "/v1/users/login", params, callback);
	}
}
