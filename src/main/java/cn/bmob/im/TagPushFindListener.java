/*
 * Pushes a tag message to the first installation found for a user, building the payload with
 * getTagMsg from the tag and the current user. There is no caller callback: lookup errors and
 * empty results are only logged, and the push result goes to a TagPushResultListener.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.inteface.MsgTag;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class TagPushFindListener implements FindListener<BmobChatInstallation> {
    private BmobChatManager chatManager;

    private final MsgTag tag;

    TagPushFindListener(BmobChatManager manager, MsgTag tag) {
        this.chatManager = manager;
        this.tag = tag;
    }

    @Override
    public void onSuccess(List<BmobChatInstallation> iList) {
        // A null or empty list means no device is bound, so nothing is pushed.
        if (iList != null && iList.size() > 0) {
            String installId = iList.get(0).getInstallationId();
            BmobLog.i("sendTagMessage--->推送的设备id： " + installId);
            String msg = chatManager.getTagMsg(tag, BmobUserManager
                    .getInstance(chatManager.globalContext).getCurrentUser());
            chatManager.pushTo(installId, msg, new TagPushResultListener(this));
        } else {
            BmobLog.i("sendMessage---> onSuccess():未查询到该用户绑定的InstallationId");
        }
    }

    @Override
    public void onError(int code, String msg) {
        BmobLog.i("sendTagMessage--->getInstallationIdForUser--> errorCode= "
                + code + ",errorMsg = " + msg);
    }

}
