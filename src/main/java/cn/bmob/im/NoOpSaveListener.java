/*
 * Satisfies SaveListener while discarding both the success and the failure results.
 */
package cn.bmob.im;

import cn.bmob.v3.listener.SaveListener;

final class NoOpSaveListener implements SaveListener {
    NoOpSaveListener(BmobChatManager manager) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int i, String s) {
    }
}
