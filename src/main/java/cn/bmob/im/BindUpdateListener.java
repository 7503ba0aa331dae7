/*
 * Logs the outcome of a device record update, either success or the error code and message, and
 * takes no other action.
 */
package cn.bmob.im;

import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.UpdateListener;

final class BindUpdateListener implements UpdateListener {
    BindUpdateListener(BmobUserManager manager) {

    }

    @Override
    public void onSuccess() {
        BmobLog.i("bindInstallation-->onSuccess" + "设备更新成功 ");
    }

    @Override
    public void onFailure(int code, String msg) {
        BmobLog.i("bindInstallation-->onFailure ：errorCode = " + code
                + ",errorMsg = " + msg);
    }

}
