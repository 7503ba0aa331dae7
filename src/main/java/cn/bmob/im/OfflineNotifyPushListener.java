/*
 * Logs the outcome of a push tagged notifyOtherOffline, with the error message on failure, and
 * takes no further action.
 */
package cn.bmob.im;

import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.PushListener;

final class OfflineNotifyPushListener implements PushListener {
    OfflineNotifyPushListener(BmobUserManager manager) {
    }

    @Override
    public void onSuccess() {
        BmobLog.i("notifyOtherOffline-->onSuccess");
    }

    @Override
    public void onFailure(int code, String msg) {
        BmobLog.i("notifyOtherOffline-->onFailure:" + msg);
    }
}
