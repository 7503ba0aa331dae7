/*
 * Handles the result of an installation lookup for a user. Every outcome ends by calling
 * bindInstallation for that user, so a failed or empty lookup still binds the current device.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class BindCheckListener implements FindListener<BmobChatInstallation> {
    private BmobUserManager userManager;

    private final String userId;

    BindCheckListener(BmobUserManager manager, String userId) {
        this.userManager = manager;
        this.userId = userId;
    }

    @Override
    public void onSuccess(List<BmobChatInstallation> objects) {
        // When more than one record comes back, resetBmobStatus receives the whole list before
        // binding. A single record goes straight to binding.
        if (objects != null && objects.size() > 0) {
            // 查询到多条设备记录时先重置状态
            if (objects.size() > 1) {
                userManager.resetBmobStatus(objects);
            }
            BmobLog.i("当前设备id："
                    + BmobInstallation.getInstallationId(userManager.context));
            userManager.bindInstallation(userId);
        } else {
            BmobLog.i("checkBindSuccess-->onSuccess 该 " + userId
                    + " 未绑定过任何设备,进行绑定中...");
            userManager.bindInstallation(userId);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // A lookup error is only logged, and binding still proceeds.
        BmobLog.i("checkBindSuccess-->onFailure ：errorCode = " + code
                + ",errorMsg = " + msg);
        userManager.bindInstallation(userId);
    }

}
