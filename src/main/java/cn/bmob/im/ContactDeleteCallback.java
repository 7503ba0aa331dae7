/*
 * Finishes a contact deletion once the remote update succeeds. It removes the contact, its
 * recent-conversation entry and its messages from the local database, then tells the caller. On
 * failure the local data is left as it is and the error is forwarded.
 */
package cn.bmob.im;

import cn.bmob.im.db.BmobDB;
import cn.bmob.v3.listener.UpdateListener;

final class ContactDeleteCallback implements UpdateListener {
    private DeleteContactFindListener owner;
    final private String contactId;
    private final UpdateListener listener;

    ContactDeleteCallback(DeleteContactFindListener owner, String contactId, UpdateListener listener) {
        this.owner = owner;
        this.contactId = contactId;
        this.listener = listener;
    }
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        listener.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onSuccess() {
        BmobDB.create(owner.manager.context).deleteContact(contactId);
        BmobDB.create(owner.manager.context).deleteRecent(contactId);
        BmobDB.create(owner.manager.context).deleteMessages(contactId);
        listener.onSuccess();
    }
}
