/*
 * Shows which social accounts (QQ, WeChat, Weibo, Renren) are linked to the stored mobile number,
 * and links new ones. getBindStatus asks the server for the link status and writes 已绑定 or 未绑定 into
 * each platform label; it runs from initViews, onResume and onPause. Tapping a label authorizes
 * that platform through ShareSDK. The result map and a platform index go to the handler, which
 * parses the profile, sends the platform user id to bindMobile, and saves the profile and a
 * login-type code. Requests share the inherited callback and params fields, so each new request
 * replaces the previous callback.
 */
package com.dalrizo.art.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.BindStatus;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.entity.QQUserInfo;
import com.dalrizo.art.entity.RenRenUser;
import com.dalrizo.art.entity.RenRenUserInfo;
import com.dalrizo.art.entity.WeChatUser;
import com.dalrizo.art.entity.WeiBoUserInfo;
import com.dalrizo.art.util.RemoteService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * FileName:ArtAccountBindingActivity.java
 * Description:账户绑定
 */
public class ArtAccountBindingActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView art_back_img;//返回
    private TextView art_back_title;//标题
    private TextView account_binding_iphone_num;//手机号码
    private RelativeLayout account_binding_iphone_layout;
    /**
     * Each of these four labels starts its platform's authorization when tapped, and is also where
     * getBindStatus writes the bound or unbound text.
     */
    private TextView weibo_tv;
    private TextView wechat_tv;
    private TextView qq_tv;
    private TextView renren_tv;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_yiku_art_account_binding);
    }

    @Override
    protected void initViews() {
        super.initViews();
        art_back_img = (ImageView) findViewById(R.id.art_back_img);
        art_back_title = (TextView) findViewById(R.id.art_back_title);
        account_binding_iphone_num = (TextView) findViewById(R.id.account_binding_iphone_num);
        weibo_tv = (TextView) findViewById(R.id.weibo_tv);
        wechat_tv = (TextView) findViewById(R.id.wechat_tv);
        qq_tv = (TextView) findViewById(R.id.qq_tv);
        renren_tv = (TextView) findViewById(R.id.renren_tv);
        art_back_title.setText("账户绑定");
        account_binding_iphone_layout = (RelativeLayout) findViewById(R.id.account_binding_iphone_layout);
        // With no stored mobile number, the layout's default text stays in place.
        if (getMobile() != null) {
            account_binding_iphone_num.setText(getMobile());
        }
        getBindStatus();

    }

    @Override
    protected void addListener() {
        super.addListener();
        art_back_img.setOnClickListener(this);
        account_binding_iphone_layout.setOnClickListener(this);
        weibo_tv.setOnClickListener(this);
        wechat_tv.setOnClickListener(this);
        qq_tv.setOnClickListener(this);
        renren_tv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again here refreshes the labels each time the screen returns to the foreground,
        // for example after ArtMobileAccountActivity closes.
        getBindStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The request is sent as the screen leaves the foreground. Its callback still writes to
        // the labels when the response arrives.
        getBindStatus();
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_binding_iphone_layout://修改注册手机
                openActivity(ArtMobileAccountActivity.class);
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.weibo_tv://微博认证
                goWeiboLogin();
                break;
            case R.id.wechat_tv://微信认证
                goWechatLogin();
                break;
            case R.id.qq_tv://QQ认证
                goQQLogin();
                break;
            case R.id.renren_tv://人人认证
                goRenrenLogin();
                break;
            case R.id.art_back_img://返回
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
                break;
        }
    }

    private void getBindStatus() {
        // Without a stored mobile number there is no account to ask about.
        if (getMobile() == null) {
            return;
        }

        // Replaces the inherited callback field. This GET adds nothing to the inherited params
        // list and passes it as it stands.
        callback = new AppBaseActivity.AbstractRequestCallback() {

            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, and the null check below then leaves every
                // label untouched.
                BindStatus bindStatus = getGson().fromJson(result, BindStatus.class);
                if (bindStatus != null) {
                    // Each flag is compared with the literal string "true". Any other value, such
                    // as "false", shows 未绑定. A null flag would make equals throw before the
                    // remaining labels are set.
                    if (bindStatus.getQq().equals("true")) {
                        qq_tv.setText("已绑定");
                    } else {
                        qq_tv.setText("未绑定");
                    }
                    if (bindStatus.getRenren().equals("true")) {
                        renren_tv.setText("已绑定");
                    } else {
                        renren_tv.setText("未绑定");
                    }
                    if (bindStatus.getWechat().equals("true")) {
                        wechat_tv.setText("已绑定");
                    } else {
                        wechat_tv.setText("未绑定");
                    }
                    if (bindStatus.getWeibo().equals("true")) {
                        weibo_tv.setText("已绑定");
                    } else {
                        weibo_tv.setText("未绑定");
                    }
                }
            }

        };
        // The mobile number is placed inside the path, so a stored number N requests
        // /v1/ubinds/N/status.
        RemoteService.getInstance().invoke("get", "",
                ArtAccountBindingActivity.this, "/v1/ubinds/"
                        + getMobile() + "/status", params, callback);
    }


    /**
     * Posts the mobile number, platform name and platform user id to /v1/ubinds/bind. On success
     * the returned LoginRsp is logged and stored through saveuser.
     */
    private void bindMobile(String mobile, String platform,
                            String platform_userid) {

        callback = new AppBaseActivity.AbstractRequestCallback() {

            @Override
            public void onSuccess(String result) {
                LoginRsp login = getGson().fromJson(result, LoginRsp.class);
                Log.i("TAG", login.toString());
                saveuser(login, true);
            }

        };
        // These are appended to the same inherited params list that getBindStatus passes to its
        // own request.
        params.add(new RequestParameter("mobile", mobile));
        params.add(new RequestParameter("platform", platform));
        params.add(new RequestParameter("platform_userid", platform_userid));
        RemoteService.getInstance().invoke("post", "",
                ArtAccountBindingActivity.this, "/v1/ubinds/bind", params, callback);
    }

    /**
     * Each go*Login method initializes ShareSDK and passes a fixed index that the handler switches
     * on: QQ 1, WeChat 2, Weibo 3, Renren 4. Changing an index here needs the matching case in the
     * handler changed too.
     */
    private void goQQLogin() {
        ShareSDK.initSDK(this);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        authorize(qq, 1);
    }

    private void goWechatLogin() {
        ShareSDK.initSDK(this);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        authorize(wechat, 2);
    }

    private void goWeiboLogin() {
        ShareSDK.initSDK(this);
        Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(wb, 3);
    }

    private void goRenrenLogin() {
        ShareSDK.initSDK(this);
        Platform rr = ShareSDK.getPlatform(Renren.NAME);
        authorize(rr, 4);
    }

    /**
     * A null platform is ignored. If the platform already holds a valid authorization, it is
     * removed first, so each tap runs a fresh authorization and profile fetch.
     */
    private void authorize(Platform plat, final int index) {
        if (plat == null) {
            return;
        }
        if (plat.isValid()) {
            plat.getDb().getUserId();
            plat.removeAccount();//remove不保存授权信息
        }
        plat.setPlatformActionListener(new PlatformActionListener() {

            // Errors and cancels do nothing, so the label keeps its previous text and no binding
            // request is sent.
            @Override
            public void onError(Platform platform, int action, Throwable t) {
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // The result goes through the handler rather than touching views here. That
                // handler was created with the activity, so its handleMessage runs on the
                // activity's main thread.
                Message msg = Message.obtain();
                msg.obj = res;
                msg.what = index;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        plat.SSOSetting(true);//SSO授权
        plat.showUser(null);//获取用户信息
    }

    /**
     * Turns a completed authorization into a bind request plus a locally saved profile. The labels
     * are not updated here; they change on the next getBindStatus.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;//哪个平台
            HashMap<String, Object> res = ( HashMap<String, Object>) msg.obj;
            // Wrapping the SDK's map in a JSONObject gives a JSON string that Gson can map onto
            // the platform's entity class.
            JSONObject object = new JSONObject(res);
            Log.i("TAG", "json-->" + object.toString());
            switch (what) {
                case 1://QQ
                    QQUserInfo qq = getGson().fromJson(object.toString(), QQUserInfo.class);
                    Platform qqplat = ShareSDK.getPlatform(QQ.NAME);
                    // The user id comes from ShareSDK's stored authorization, not from the parsed
                    // profile, and it is the value bindMobile sends to the server.
                    String qquserId = qqplat.getDb().getUserId();//qq的用户id 唯一
                    bindMobile(getMobile(), "qq", qquserId);
                    saveShareSdkuser(qq, true);
                    // Each platform stores its own login-type code (QQ 2, WeChat 3, Weibo 4,
                    // Renren 5). These codes are offset by one from the message index.
                    saveTypeLogin(2);//记录登录方式
                    break;
                case 2://微信
                    WeChatUser wx = getGson().fromJson(object.toString(), WeChatUser.class);
                    Platform wxplat = ShareSDK.getPlatform(Wechat.NAME);
                    String wxuserId = wxplat.getDb().getUserId();//wx的用户id 唯一
                    bindMobile(getMobile(), "wechat", wxuserId);
                    saveShareWeChat(wx, true);
                    saveTypeLogin(3);//记录登录方式
                    break;
                case 3://微博
                    WeiBoUserInfo wb = getGson().fromJson(object.toString(), WeiBoUserInfo.class);
                    Platform wbplat = ShareSDK.getPlatform(SinaWeibo.NAME);
                    String wbuserId = wbplat.getDb().getUserId();//wb的用户id 唯一
                    bindMobile(getMobile(), "weibo", wbuserId);
                    saveShareWeiBo(wb, true);
                    saveTypeLogin(4);//记录登录方式
                    break;
                case 4://人人
                    RenRenUserInfo rr = getGson().fromJson(object.toString(), RenRenUserInfo.class);
                    RenRenUser renren = new RenRenUser();
                    renren.setName(rr.getName());
                    // Keeps the URL of the avatar whose size is HEAD. If several match, the last
                    // one wins; if none match, the image URL stays unset. A null avatar array
                    // would throw here.
                    for (int j = 0; j < rr.getAvatar().length; j++) {
                        if (rr.getAvatar()[j].getSize().equals("HEAD")) {
                            renren.setImgUrl(rr.getAvatar()[j].getUrl());
                        }
                    }
                    Platform rrplat = ShareSDK.getPlatform(Renren.NAME);
                    String rruserId = rrplat.getDb().getUserId();//rr的用户id 唯一
                    bindMobile(getMobile(), "renren", rruserId);
                    // Only the name and the HEAD image URL are copied into the RenRenUser that is
                    // saved.
                    saveShareRenRen(renren, true);
                    saveTypeLogin(5);//记录登录方式
                    break;
            }
        }
    };
}
