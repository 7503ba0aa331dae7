/*
 * Second step of sending a chat message: the message is built by getPushMessage from the stored
 * BmobMsg and pushed to the first installation found for the recipient. Lookup errors, an empty
 * result and the push outcome are only logged, so the sender gets no callback from this path.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 根据用户查询installationid
 *
 * @Package cn.bmob.im
 */
final class MessageInstallationFindListener implements
        FindListener<BmobChatInstallation> {
    private BmobChatManager chatManager;

    private final BmobMsg msg;

    MessageInstallationFindListener(BmobChatManager manager,
                                    BmobMsg msg) {
        this.chatManager = manager;
        this.msg = msg;
    }

    @Override
    public void onSuccess(List<BmobChatInstallation> iList) {
        // Only the first installation found receives the push.
        if (iList != null && iList.size() > 0) {
            String installId = iList.get(0).getInstallationId();
            BmobLog.i("sendMessage--->推送的设备id： " + installId);
            chatManager.pushTo(installId, chatManager.getPushMessage(msg),
                    new MessagePushListener(this));
        } else {
            BmobLog.i("sendMessage---> onSuccess():未查询到该用户绑定的InstallationId");
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        BmobLog.i("sendMessage---> errorCode= " + code + ",errorMsg = " + errorMsg);
    }

}
