/*
 * Reads and writes values in private SharedPreferences files, where key names the file and key1
 * the entry inside it. The session, notice, nick and login helpers all use the file named user,
 * and initUser builds a User from that same file.
 */
package com.dalrizo.art.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrizo.art.bean.User;

public class SharedUtil {
	/**
	 * commit writes synchronously before returning, and its success flag is dropped.
	 */
	public static  void putString(Context context,String key,String key1,String value){
		SharedPreferences preferences=context.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor e=preferences.edit();
		e.putString(key1, value);
		e.commit();
	}
	
	/**
	 * An absent entry reads as the empty string, never null.
	 */
	public static String getString(Context context,String key,String key1){
		SharedPreferences preferences=context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return preferences.getString(key1,"");
	}
	
	/**
	 * An absent entry reads as -1.
	 */
	public static  int getInt(Context context,String key,String key1){
		SharedPreferences sp=context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return sp.getInt(key1, -1);
	}
	/**
	 * Unlike getString, these getters return null when the entry is absent.
	 */
	public static String getSessionid(Context context){
		
		return context.getSharedPreferences("user", Context.MODE_PRIVATE)
			.getString("sessionid", null);
	}
	public static String getisNotice(Context context){
		
		return context.getSharedPreferences("user", Context.MODE_PRIVATE)
			.getString("isNotice", null);
	}
	public static String getNick(Context context){
		
		return context.getSharedPreferences("user", Context.MODE_PRIVATE)
			.getString("nick", null);
	}
	
	public static String loginUser(Context context){
		return context.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("logined", null);
	}
	   public static void putloginUser(Context context,String value){
		   SharedPreferences preferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
			SharedPreferences.Editor e=preferences.edit();
			e.putString("logined", value);
			e.commit();
	   }
	
	/**
	 * A User is built only when a sessionid entry exists; otherwise null is returned. Each field
	 * is read through getString, so a missing field becomes the empty string.
	 */
	public static User initUser(Context context){
		User user=null;
		if (getSessionid(context)!=null) {
			user=new User();
			user.setEmail(getString(context,"user","email"));
			user.setIphone(getString(context,"user","iphone"));
			user.setSessionId(getString(context,"user","sessionid"));
			user.setUserName(getString(context,"user","username"));
			user.setUserPwd(getString(context,"user","userpwd"));
			user.setPath(getString(context,"user","path"));
		}
		return user;
		
	}
}
