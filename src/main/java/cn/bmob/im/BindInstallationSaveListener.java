/*
 * Wraps a caller's SaveListener so that a successful save first binds this device's installation
 * to the current user's object id, then reports success. A failed save is forwarded without
 * binding.
 */
package cn.bmob.im;

import cn.bmob.v3.listener.SaveListener;

final class BindInstallationSaveListener implements SaveListener {
	private final SaveListener listener;
	private  BmobUserManager manager;
	
	BindInstallationSaveListener(BmobUserManager manager,final SaveListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		listener.onFailure(errorCode, errorMsg);
	}

	@Override
	public void onSuccess() {
		manager.checkAndBindInstallation(manager.getCurrentUserObjectId());
		listener.onSuccess();
	}
}
