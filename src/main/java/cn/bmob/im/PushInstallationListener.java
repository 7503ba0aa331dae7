/*
 * Receives the installation records found for a message's receiver and pushes the message to that
 * device through the chat manager. The caller's PushListener is passed along so it gets the push
 * result. Lookup errors and an empty result both end in that listener's onFailure.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

final class PushInstallationListener implements FindListener<BmobChatInstallation> {

	private final BmobMsg msg;
	private final PushListener listener;
	private BmobChatManager manager;

	PushInstallationListener(BmobChatManager manager,BmobMsg msg, PushListener listener) {
		this.manager = manager;
		this.msg = msg;
		this.listener = listener;
	}
	
	@Override
	public void onError(int errorCode, String msg) {
		BmobLog.i("sendMessage---> " + "errorCode= " + errorCode+",errorMsg = "+msg);
		listener.onFailure(errorCode, msg);
	}

	@Override
	public void onSuccess(List<BmobChatInstallation> list) {
		// Only the first record is used. An empty result reaches the listener as a failure.
		if (list != null && list.size()>0) {
			String installId = list.get(0).getInstallationId();
			BmobLog.i("sendMessage--->推送的设备id： " + installId);
			manager.pushTo(installId, manager.getPushMessage(msg), listener);
		} else {
			BmobLog.i("sendMessage---> " + "onSuccess():未查询到该用户绑定的InstallationId");
			listener.onFailure(1000, "未查询到该用户绑定的设备");
		}
	}
}
