/*
 * Adapts a friend-list query. A non-empty result is stored through BmobDB.saveOrCheckContactList
 * before it is passed on to the caller's listener, and errors go through unchanged.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.BmobDB;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 好友列表的查询监听事件
 */
final class FriendListFindListener implements FindListener<BmobChatUser> {
    private BmobUserManager userManager;
    private final FindListener listener;

    FriendListFindListener(BmobUserManager manager, FindListener listener) {
        this.userManager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<BmobChatUser> users) {
        if (users != null && users.size() > 0) {
            BmobDB.create(userManager.context).saveOrCheckContactList(users);
            listener.onSuccess(users);
        } else {
            // A null or empty list becomes error 1000, so the caller never gets a success with no
            // friends.
            listener.onError(1000, "暂无好友");
        }
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
