/*
 * Logs the result of a tag-message push and does nothing else, so a failed tag push reaches no
 * caller. The owner argument is not kept.
 */
package cn.bmob.im;

import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.PushListener;

final class TagPushResultListener implements PushListener {

	TagPushResultListener(TagPushFindListener owner) {
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		BmobLog.i("sendTagMessage--->" + "pushMessage--> onFailure= " + errorCode + ",errorMsg = " + errorMsg);
	}

	@Override
	public void onSuccess() {
		BmobLog.i("sendTagMessage--->" + "pushMessage--> onSuccess");
	}
}
