/*
 * Wraps a user query so that a non-empty result passes through updateUsersSync first. The caller's
 * onSuccess then receives the list that method returns, not the raw query result.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

/**
 * 查询用户信息的监听
 * @Package cn.bmob.im
 */
final class UserQueryFindListener implements FindListener<BmobChatUser> {
    private BmobUserManager userManager;
    private final FindListener listener;

    UserQueryFindListener(BmobUserManager manager, FindListener listener) {
        this.userManager = manager;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }

    @Override
    public void onSuccess(List<BmobChatUser> users) {
        if (users != null && users.size() > 0) {
            List<BmobChatUser> results = userManager.updateUsersSync(users);
            listener.onSuccess(results);
        } else {
            // A null or empty result becomes error 1000, never an empty success.
            listener.onError(1000, "查无此人");
        }
    }
}
