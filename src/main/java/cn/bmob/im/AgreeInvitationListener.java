/*
 * Runs local follow-up only after the remote accept-invitation update succeeds. A failure goes to
 * the caller's listener unchanged and skips all of it.
 */
package cn.bmob.im;

import cn.bmob.im.bean.BmobInvitation;
import cn.bmob.im.db.BmobDB;
import cn.bmob.im.inteface.MsgTag;
import cn.bmob.v3.listener.UpdateListener;

final class AgreeInvitationListener implements UpdateListener {

	private final UpdateListener listener;
	private final BmobInvitation invitation;
	private BmobUserManager manager;

	AgreeInvitationListener(BmobUserManager manager,final BmobInvitation invitation,final UpdateListener listener) {
		this.manager = manager;
		this.invitation = invitation;
		this.listener = listener;
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		listener.onFailure(errorCode, errorMsg);
	}

	@Override
	public void onSuccess() {
		// Marks the stored invitation from this sender name as agreed, then sends the sender an
		// ADD_AGREE tag by id. The caller's onSuccess comes only after the contact save below
		// returns.
		BmobDB.create(manager.context).updateAgreeMessage(invitation.getFromname());
		BmobChatManager.getInstance(manager.context).sendTagMessage(MsgTag.ADD_AGREE, invitation.getFromid());
		//存储好友
		BmobDB.create(manager.context).saveContact(invitation);
		listener.onSuccess();
	}
}
