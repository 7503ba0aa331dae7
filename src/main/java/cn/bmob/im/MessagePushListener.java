/*
 * Logs whether a chat message push succeeded, adding the error message on failure. It takes no
 * other action.
 */
package cn.bmob.im;

import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.PushListener;

final class MessagePushListener implements PushListener {
    MessagePushListener(MessageInstallationFindListener listener) {
    }

    @Override
    public void onSuccess() {
        BmobLog.i("sendMessage---> pushMessage:发送成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        BmobLog.i("sendMessage---> pushMessage:发送失败" + msg);
    }
}
