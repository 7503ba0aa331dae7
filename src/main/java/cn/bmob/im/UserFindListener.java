package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.db.BmobDB;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class UserFindListener implements FindListener<BmobChatUser> {

	private BmobUserManager manager;
	private final FindListener listener;

	UserFindListener(BmobUserManager manager, FindListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		listener.onError(errorCode, errorMsg);
	}

	/**
	 * Takes the first user as the current user and stores it as a contact. An empty list is told
	 * to the caller as an error.
	 */
	@Override
	public void onSuccess(List<BmobChatUser> list) {
		if (list == null || list.size() == 0) {
			listener.onError(1000, "暂无此用户");
			return;
		}
		BmobUserManager.getInstance(manager.context).saveCurrentUser(list.get(0));
		BmobDB.create(manager.context).saveContact(list.get(0));
		listener.onSuccess(list);
	}

}
