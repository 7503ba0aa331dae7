/*
 * Posts local notifications through the system NotificationManager, all under the one id
 * NOTIFY_ID, so each new notification replaces the previous one. getInstance creates the shared
 * instance and binds it to a context. The show methods then build a notification with auto-cancel,
 * default sound and vibration, plus a PendingIntent that opens an activity when tapped.
 */
package cn.bmob.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 本地消息通知的管理器
 *
 * 
 */
public class BmobNotifyManager {

	private static volatile BmobNotifyManager instance;

	/**
	 * Static and set by init. The show methods use it without a null check, so init must have run
	 * first.
	 */
	private static NotificationManager notificationManager;
	private Context globalContext;
	public static final int NOTIFY_ID = 0;

	private static Object INSTANCE_LOCK = new Object();

	public static BmobNotifyManager getInstance(Context context){
		if (instance == null){
			synchronized (INSTANCE_LOCK) {
				if (instance == null){
					instance = new BmobNotifyManager();
				}
				// init runs only in calls that found no instance at the outer check. Once the
				// instance exists, a passed context is ignored and the first one stays.
				instance.init(context);
			}
		}
		return instance;
	}

	public void cancelAll(){
		if (notificationManager != null){
			notificationManager.cancelAll();
		}
	}

	public void cancelNotify(){
		if (notificationManager != null){
			notificationManager.cancel(NOTIFY_ID);
		}
	}

	public void init(Context globalContext) {
		this.globalContext = globalContext;
		notificationManager = (NotificationManager) globalContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 显示本地通知，点击后打开指定的Activity
	 */
	public void showNotify(int icon,String tickerText,String title,String content,Class<?> cls) {
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		// 点击后自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 声明声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		// 声明震动
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.contentView = null;

		Intent intent = new Intent(globalContext, cls);

		// 定义下拉通知栏时要展现的内容信息
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for this target and
		// overwrites its extras with those of the newest intent.
		PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(globalContext, title, content, contentIntent);
		notificationManager.notify(NOTIFY_ID, notification);
	}

	/**
	 * 显示本地通知，点击后打开传入的Intent。该方法中有两个属性设置：
	 * 1、NOTIFY_ID：所有通知共用同一个id，新的通知会替换旧的通知
	 * 2、notification.flags = Notification.FLAG_AUTO_CANCEL; 该属性表明点击后会清除通知
	 */
	public void showNotifyWithExtras(int icon,String tickerText,String title,String content,Intent extra) {
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		// 点击后自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 声明声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		// 声明震动
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.contentView = null;
		// 定义下拉通知栏时要展现的内容信息
		PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, extra, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(globalContext, title, content, contentIntent);
		notificationManager.notify(NOTIFY_ID, notification);
	}

}
