package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 删除好友时查询目标用户的监听
 */
final class ContactDeleteListener implements FindListener<BmobChatUser> {

    BmobUserManager userManager;
    private final String userId;

    ContactDeleteListener(BmobUserManager manager, String userId) {
        this.userManager = manager;
        this.userId = userId;
    }

    @Override
    public void onSuccess(List<BmobChatUser> users) {
        // Only the first match is taken as the contact to delete; no match is logged as a failure.
        if (users == null || users.size() == 0) {
            BmobLog.i("deleteContact onFailure：暂无此用户");
            return;
        }
        BmobChatUser user = users.get(0);// 目标用户对象
        userManager.contactDelete(user, new DeleteContactResultListener(this, userId));
    }

    @Override
    public void onError(int code, String msg) {
        // A failed lookup is only logged; nothing is deleted and no caller is told.
        BmobLog.i("deleteContact onFailure：" + msg);
    }
}
