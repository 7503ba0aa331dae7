/*
 * Passes a user query's error and result list unchanged to the caller's FindListener, and does not
 * store the manager argument. Because FindListener is used as a raw type, the list is handed on
 * without a generic type check.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class UserFindForwardListener implements FindListener<BmobChatUser>{

	private final FindListener listener;
	
	UserFindForwardListener(BmobUserManager manager,final FindListener listener) {
		this.listener = listener;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		listener.onError(errorCode, errorMsg);
	}

	@Override
	public void onSuccess(List<BmobChatUser> list) {
		listener.onSuccess(list);
	}

}
