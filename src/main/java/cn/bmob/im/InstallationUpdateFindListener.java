/*
 * Takes the result of an installation lookup and ties the first matching record to a user by
 * setting its uid and saving it. Every outcome is reported through one caller-supplied
 * UpdateListener.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

/**
 * 根据installationId查找是否有该installationId存在
 *
 */
final class InstallationUpdateFindListener implements
        FindListener<BmobChatInstallation> {
    private BmobUserManager userManager;

    private final UpdateListener listener;
    private final String userId;

    InstallationUpdateFindListener(BmobUserManager manager, String userId, UpdateListener listener) {
        this.userManager = manager;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public void onSuccess(List<BmobChatInstallation> insList) {
        if (insList.size() > 0) {
            BmobLog.i("updateInstallation-->onSuccess："
                    + insList.get(0).getInstallationId());
            // Only the first record is used, and any further matches are left unchanged.
            BmobChatInstallation installation = insList.get(0);
            installation.setUid(userId);// 设置当前用户
            // The same listener receives the update's result. The caller therefore sees either the
            // lookup error, the no-device error 1000, or the save outcome.
            installation.update(userManager.context, listener);// 关联该设备到当前用户上
        } else {
            listener.onFailure(1000, "未查询到该设备");
        }
    }
}
