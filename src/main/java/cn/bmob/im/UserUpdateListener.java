/*
 * Takes the result of a user lookup and passes the first user found to updateUserSync together
 * with the caller's UpdateListener, which then receives the update's outcome. Lookup errors are
 * forwarded unchanged, and a null or empty result becomes error 1000.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

/**
 * 查询用户后更新用户信息
 *
 * @ClassName: UserUpdateListener
 */
final class UserUpdateListener implements FindListener<BmobChatUser> {
    private BmobUserManager userManager;
    private final UpdateListener listener;

    UserUpdateListener(BmobUserManager manager, UpdateListener listener) {
        this.userManager = manager;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public void onSuccess(List<BmobChatUser> users) {
        if (users != null && users.size() > 0) {
            userManager.updateUserSync(users.get(0), listener);
        } else {
            this.listener.onFailure(1000, "暂无此用户");
        }
    }
}
