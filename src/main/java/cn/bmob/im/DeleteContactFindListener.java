/*
 * Handles the lookup of the user to remove. If one is found, it asks the manager to delete that
 * contact remotely with a ContactDeleteCallback that cleans up locally afterwards. Lookup errors
 * go straight to the caller's listener.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;

final class DeleteContactFindListener implements FindListener<BmobChatUser> {

 final private String userId;
 final private UpdateListener listener;
 /**
  * Package-visible because ContactDeleteCallback reads the context through owner.manager.
  */
 BmobUserManager manager;

 DeleteContactFindListener(BmobUserManager manager, UpdateListener listener, String userId) {
  super();
  this.manager = manager;
  this.listener = listener;
  this.userId = userId;
 }
 
 @Override
 public void onError(int errorCode, String errorMsg) {
  listener.onFailure(errorCode, errorMsg);
 }

 @Override
 public void onSuccess(List<BmobChatUser> list) {
  // Only the first match is used; an empty list reaches onFailure.
  if (list == null || list.size() == 0) {
   listener.onFailure(1000, "暂无此用户");
   return;
  }
  final BmobChatUser targetUser = list.get(0);
  manager.contactDelete(targetUser, new ContactDeleteCallback(this, userId, listener)); 
 }

}
