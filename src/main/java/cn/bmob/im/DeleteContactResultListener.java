/*
 * Removes a contact's local record, recent entry and messages after a remote delete succeeds. It
 * has no caller listener, so both outcomes are only logged.
 */
package cn.bmob.im;

import cn.bmob.im.db.BmobDB;
import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.UpdateListener;

final class DeleteContactResultListener implements UpdateListener {

 final private String contactId;
 private ContactDeleteListener owner;

 DeleteContactResultListener(ContactDeleteListener owner, String contactId) {
  super();
  this.owner = owner;
  this.contactId = contactId;
 }
 
 @Override
 public void onFailure(int errorCode, String errorMsg) {
  // Only logs, so the local records are kept and no caller learns of the failure.
  BmobLog.i("deleteContact onFailure：" + errorMsg);
 }

 @Override
 public void onSuccess() {
  
  BmobDB.create(owner.userManager.context).deleteContact(contactId);//根据id删除
  BmobDB.create(owner.userManager.context).deleteRecent(contactId);
  BmobDB.create(owner.userManager.context).deleteMessages(contactId);
  BmobLog.i("deleteContact onSuccess");
 }

}
