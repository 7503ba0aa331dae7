/*
 * Keeps one process-wide BmobChat whose init sets up the Bmob SDK and then makes a cn.bmob.push
 * call with the same context and app key.
 */
package cn.bmob.im;

import android.content.Context;

import cn.bmob.v3.Bmob;

/**
 * BmobChat用于初始化IM
 * 
 */
public class BmobChat {
	private static volatile BmobChat instance;
	private static Object INSTANCE_LOCK = new Object();
	public static boolean DEBUG_MODE = true;

	public static BmobChat getInstance() {
		// The lock is taken on every call, so only the first caller creates the instance and all
		// later callers get that same one.
		synchronized (INSTANCE_LOCK) {
			if (instance == null)
				instance = new BmobChat();
			return instance;
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param appKey
	 */
	public void init(Context context, String appKey) {
		Bmob.initialize(context, appKey);
		cn.bmob.push.A.Code(context, appKey);
	}
}
