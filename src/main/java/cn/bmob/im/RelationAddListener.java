/*
 * Result handler for adding a relation that only logs the outcome. The manager argument is not
 * kept, and no caller hears of success or failure.
 */
package cn.bmob.im;

import cn.bmob.im.util.BmobLog;
import cn.bmob.v3.listener.UpdateListener;

final class RelationAddListener implements UpdateListener {
  
  RelationAddListener(BmobUserManager manager) {
  }

  @Override
  public void onFailure(int errorCode, String errorMsg) {
   BmobLog.i("addRelation onFailure：" + errorCode + ",errorMsg = " + errorMsg);
  }

  @Override
  public void onSuccess() {
   BmobLog.i("addRelation success");
  }
}
