/*
 * Base activity that gives subclasses a shared JSON parser, a request params list and callback
 * slot per activity, a toast helper, and access to saved login data. Login data lives in three
 * private preference files: "user" for the token, id, phone, names and avatar; "types" for the
 * login kind; and "state" for a message flag. Each save method writes its keys and commits. The
 * getters return null, 0 or false for keys that were never saved.
 */
package com.dalrizo.art.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.infrastructure.activity.BaseActivity;
import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.entity.QQUserInfo;
import com.dalrizo.art.entity.RenRenUser;
import com.dalrizo.art.entity.WeChatUser;
import com.dalrizo.art.entity.WeiBoUserInfo;
import com.dalrizo.art.util.ToastUtil;

import java.util.ArrayList;

public class AppBaseActivity extends BaseActivity {
	
	/**
	 * Shared by every activity, and made before any of them reads it.
	 */
	public static Gson gson = new Gson();//转换json对象
	/**
	 * Each activity has its own list, passed with requests; nothing here ever clears it.
	 */
	public ArrayList<RequestParameter> params = new ArrayList<RequestParameter>();
	/** 网络请求回调 **/
	public RequestCallback callback = null;
	public ToastUtil toastUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, so toastUtil stays null until the subclass has called super.onCreate.
		toastUtil = new ToastUtil(this);
	}

	public static Gson getGson(){
		// Rebuilds the parser if the public static field was set to null, so callers never get
		// null.
		if(gson == null){
			gson = new Gson();
		}
		
		return gson;
	}
	
	/**
	 * 返回accesstoken
	 */
	public String getAccessToken(){
		// Returns null until saveuser has stored a token, and the stored
		// value already includes the "Bearer " prefix.
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("accesstoken",null);
	}
	/**
	 * 判断登录状态
	 */
	public boolean getLoginStatus(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		// Stays false until saveuser or one of the social saves has written isLogin.
		return settings.getBoolean("isLogin", false);
	}
	/**
	 * 得到用户id
	 */
	public String getSavedUserId() {
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("userId", null);
	}
	/**
	 * 获取用户手机号
	 */
	public String getMobile(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("mobile", null);
	}
	/**
	 * 获取登录方式
	 */
	public int getTypeLogin() {
		SharedPreferences settings = getSharedPreferences("types", MODE_PRIVATE);
		// The login kind is an int in its own "types" file; 0 means nothing was saved.
		return settings.getInt("type", 0);
	}
	/**
	 * 保存登录方式
	 */
	public void saveTypeLogin(int type) {
		SharedPreferences sp = getSharedPreferences("types", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putInt("type", type);
		// commit writes synchronously and returns only after the preferences are updated.
		mEditor.commit();
	}

	/**
	 * 保存登录信息
	 */
	public void saveuser(LoginRsp user,boolean isLogin){
		// Only non-empty values overwrite, so a reply without a mobile number keeps the one saved
		// by an earlier login.
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		if(!TextUtils.isEmpty(user.getAccess_token())){
			// A token "abc" is stored as "Bearer abc".
			mEditor.putString("accesstoken", "Bearer " + user.getAccess_token());
		}
		// A null userinfo skips every profile key, but the login flag below is still written.
		if(user.getUserinfo() != null){
			if(!TextUtils.isEmpty(user.getUserinfo().getId())){
				mEditor.putString("userId", user.getUserinfo().getId());
			}
			if(!TextUtils.isEmpty(user.getUserinfo().getMobile())){
				mEditor.putString("mobile", user.getUserinfo().getMobile());
			}
			if(!TextUtils.isEmpty(user.getUserinfo().getAvatar())){
				// The avatar shares the imgUrl key with the social saves, so whichever login saved
				// last wins.
				mEditor.putString("imgUrl", user.getUserinfo().getAvatar());
			}
			if(!TextUtils.isEmpty(user.getUserinfo().getUsername())){
				mEditor.putString("userName", user.getUserinfo().getUsername());
			}
		}
		// isLogin is written on every call, even when no other key changed.
		mEditor.putBoolean("isLogin", isLogin);
		mEditor.commit();
	}
	/**
	 * 获得用户名字
	 */
	public String getUserName(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("userName", null);
	}
	/**
	 * 获得消息状态
	 */
	public boolean getMsgState() {
		SharedPreferences settings = getSharedPreferences("state", MODE_PRIVATE);
		// The message flag lives in its own "state" file and defaults to false.
		return settings.getBoolean("state", false);
	}
	/**
	 * 获取qq nickname
	 */
	public String getQQNickName(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		// The QQ, WeChat, Weibo and RenRen saves all write this nickname key, so it returns the
		// name from whichever of them ran last.
		return settings.getString("nickname", null);
	}
	/**
	 * 获取qq imgurl
	 */
	public String getQQImgUrl(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("imgUrl", null);
	}

	/**
	 * 保存qq登录信息
	 */
	public void saveShareSdkuser(QQUserInfo user,boolean isLogin){
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		// Unlike saveuser, values are written without empty checks, so a missing nickname or
		// avatar does not keep the earlier one.
		mEditor.putString("nickname", user.getNickname());
		mEditor.putString("imgUrl", user.getFigureurl_qq_1());
		mEditor.putBoolean("isLogin", isLogin);
		mEditor.commit();
	}

	/**
	 * Uses the same keys as the QQ save, filled from the WeChat nickname and head image URL.
	 */
	public void saveShareWeChat(WeChatUser user,boolean isLogin){
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString("nickname", user.getNickname());
		mEditor.putString("imgUrl", user.getHeadimgurl());
		mEditor.putBoolean("isLogin", isLogin);
		mEditor.commit();
	}

	/**
	 * 保存消息状态
	 */
	public void saveMsgState(boolean state){
		SharedPreferences sp = getSharedPreferences("state", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putBoolean("state", state);
		mEditor.commit();
	}
	/**
	 * Fills imgUrl from getAvatar_hd and nickname from getName.
	 */
	public void saveShareWeiBo(WeiBoUserInfo user,boolean isLogin){
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString("nickname", user.getName());
		mEditor.putString("imgUrl", user.getAvatar_hd());
		mEditor.putBoolean("isLogin", isLogin);
		mEditor.commit();
	}

	/**
	 * 保存人人登录信息
	 */
	public void saveShareRenRen(RenRenUser user,boolean isLogin){
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString("nickname", user.getName());
		mEditor.putString("imgUrl", user.getImgUrl());
		mEditor.putBoolean("isLogin", isLogin);
		mEditor.commit();
	}
	/**
	 * 获取weibo nickname
	 */
	public String getWeiboName(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		// Reads the same nickname key as getQQNickName and getRenRenName.
		return settings.getString("nickname", null);
	}
	/**
	 * 获取weibo imgurl
	 */
	public String getWeiboImgUrl(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("imgUrl", null);
	}
	
	/**
	 * 获取人人 nickname
	 */
	public String getRenRenName(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("nickname", null);
	}
	/**
	 * 获取人人 imgurl
	 */
	public String getRenRenImgUrl(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		return settings.getString("imgUrl", null);
	}
	/**
	 * 获取手机 imgurl
	 */
	public String getPhoneImgUrl(){
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		// Shares the imgUrl key with the social getters; after a phone login it holds the avatar
		// that saveuser stored.
		return settings.getString("imgUrl", null);
	}
	/**
	 * A non-static inner class, so each callback holds a reference to its activity, and subclasses
	 * only need to implement onSuccess.
	 */
	public abstract class AbstractRequestCallback implements RequestCallback {

		@Override
		public abstract void onSuccess(String content);

		/**
		 * Failures are dropped: nothing is shown or retried unless a subclass overrides this
		 * method.
		 */
		@Override
		public void onFail(String errorMessage) {

		}
	}
}
