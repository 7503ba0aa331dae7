/*
 * Sends a tag message once a user's installation lookup returns. The first installation id gets a
 * payload built by getTagMsg from the tag and the current user of the BmobUserManager bound to
 * globalContext. Unlike TagPushFindListener, every outcome reaches the caller's PushListener,
 * including lookup errors and an empty result.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.inteface.MsgTag;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

import java.util.List;

final class TagInstallationFindListener implements FindListener<BmobChatInstallation> {
    private BmobChatManager chatManager;

    private final PushListener listener;
    private final MsgTag tag;

    TagInstallationFindListener(BmobChatManager manager, MsgTag tag,
                                PushListener listener) {
        this.chatManager = manager;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<BmobChatInstallation> iList) {
        /**
         * 如果获取不到installationId，表示未绑定installationId和user，那么就不能进行推送，直接返回错误码
         */
        if (iList != null && iList.size() > 0) {
            String installId = iList.get(0).getInstallationId();
            BmobLog.i("sendTagMessage--->推送的设备id： " + installId);
            // The sender is whatever getCurrentUser returns when the lookup completes, not when
            // the send began.
            String msg = chatManager.getTagMsg(tag, BmobUserManager
                    .getInstance(chatManager.globalContext).getCurrentUser());
            chatManager.pushTo(installId, msg, listener);
        } else {
            BmobLog.i("sendMessage---> onSuccess():未查询到该用户绑定的InstallationId");
            // Code 1000 reports that no bound device was found.
            listener.onFailure(1000,
                    "未查询到该用户绑定的设备");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onFailure(code, msg);
        BmobLog.i("sendTagMessage--->getInstallationIdForUser--> errorCode= "
                + code + ",errorMsg = " + msg);
    }

}
