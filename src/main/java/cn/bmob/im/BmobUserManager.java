/*
 * Manages the user logged in on this device, that user's binding to the device, and their
 * contacts, using the cloud's user objects and the local BmobDB. Most public methods only start a
 * one-field cloud query and hand its result to a listener built with this manager. The
 * package-private methods take such results (installations, users, or one user) and finish the
 * work. Changes to the current user are written to the stored local copy before the cloud update
 * starts, so the two can differ until the update succeeds. All calls read the context field when
 * they run.
 */
package cn.bmob.im;

import android.content.Context;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobInvitation;
import cn.bmob.im.db.BmobDB;
import cn.bmob.im.inteface.MsgTag;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理: the user logged in on this device, binding the device to them, and their contacts.
 * There is one manager; it serves the device of the last context it was given.
 */
public class BmobUserManager {

	/**
	 * Created on the first getInstance call and kept for the process; the synchronized getInstance
	 * creates at most one.
	 */
	private static BmobUserManager instance;

	/**
	 * Replaced by each non-null getInstance call; every method reads it afresh.
	 */
	Context context;

	/** The manager, for the device of this context; null keeps the device it serves. */
	public static synchronized BmobUserManager getInstance(Context context) {
		if (instance == null) {
			instance = new BmobUserManager();
		}
		if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	/** The user logged in on this device, or null. */
	public BmobChatUser getCurrentUser() {
		// Each call reads the stored user again; this manager caches nothing.
		return BmobUser.getCurrentUser(context, BmobChatUser.class);
	}

	public String getCurrentUserObjectId() {
		BmobChatUser user = getCurrentUser();
		// Null when nobody is logged in; queryCurrentContactList and refreshCurrentUser pass the
		// result straight into a query, null included.
		return user == null ? null : user.getObjectId();
	}

	public void saveCurrentUser(BmobChatUser user) {
		BmobUser.setCurrentUser(context, user);
	}

	/** Logs the user in and binds this device to them before the listener hears of it. */
	public void login(String username, String password, SaveListener listener) {
		BmobChatUser user = new BmobChatUser();
		user.setUsername(username);
		user.setPassword(password);
		// The caller's listener is wrapped together with this manager, so binding can follow the
		// login before the caller is told.
		user.login(context, new BindInstallationSaveListener(this, listener));
	}

	/** Looks up the devices bound to the user, then binds this one. */
	void checkAndBindInstallation(String userId) {
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		query.addWhereEqualTo("uid", userId);
		// The userId travels with the listener because the lookup's result alone does not carry
		// the id to bind.
		query.findObjects(context, new BindCheckListener(this, userId));
	}

	/** Frees the user's other devices and tells each of them by a tag push that it is offline. */
	void resetBmobStatus(List<BmobChatInstallation> installations) {
		// This device's own id: the installation equal to it is left alone, and every other one
		// bound to the user is freed.
		String current = BmobInstallation.getInstallationId(context);
		BmobChatManager chatManager = BmobChatManager.getInstance(context);
		for (BmobChatInstallation installation : installations) {
			if (!current.equals(installation.getInstallationId())) {
				// An empty uid unbinds the installation; update gets a null listener, so its
				// result is never observed.
				installation.setUid("");
				installation.update(context, null);
				// The push is addressed by installationId, not found by uid, because that uid was
				// just cleared. For example, with devices A (this one), B and C, B and C each get
				// OFFLINE and A is untouched.
				chatManager.pushTo(installation.getInstallationId(),
						chatManager.getTagMsg(MsgTag.OFFLINE, getCurrentUser()), new OfflineNotifyPushListener(this));
			}
		}
	}

	/** Binds this device to the user. */
	void bindInstallation(String userId) {
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		// This device's row is found by its installationId; the userId and BindUpdateListener ride
		// with the listener for the step after the lookup.
		query.addWhereEqualTo("installationId", BmobInstallation.getInstallationId(context));
		query.findObjects(context, new InstallationUpdateFindListener(this, userId, new BindUpdateListener(this)));
	}

	/** The users who count the current user among their contacts, kept on this device too. */
	public void queryCurrentContactList(FindListener<BmobChatUser> listener) {
		query("contacts", getCurrentUserObjectId(), new FriendListFindListener(this, listener));
	}

	/** The users of that name, the local details of those among the contacts brought up to date. */
	public void queryUserByName(String username, FindListener<BmobChatUser> listener) {
		query("username", username, new UserQueryFindListener(this, listener));
	}

	/** The user of that objectId. */
	public void queryUserById(String objectId, FindListener<BmobChatUser> listener) {
		query("objectId", objectId, new UserFindForwardListener(this, listener));
	}

	/** Takes the current user afresh from the cloud, and keeps it among the contacts. */
	public void refreshCurrentUser(FindListener<BmobChatUser> listener) {
		query("objectId", getCurrentUserObjectId(), new UserFindListener(this, listener));
	}

	/**
	 * Every user lookup is one equality match on a single field, and the result always comes back
	 * as a list, so a lookup by objectId yields zero or one user.
	 */
	private void query(String key, String value, FindListener<BmobChatUser> listener) {
		BmobQuery<BmobChatUser> query = new BmobQuery<BmobChatUser>();
		query.addWhereEqualTo(key, value);
		query.findObjects(context, listener);
	}

	/** Brings the local details of the contacts among these users up to date. */
	List<BmobChatUser> updateUsersSync(List<BmobChatUser> users) {
		// The ids of contacts already on this device are collected first, so each found user can
		// be checked by objectId.
		List<String> contactIds = new ArrayList<String>();
		for (BmobChatUser contact : BmobDB.create(context).getContactList()) {
			contactIds.add(contact.getObjectId());
		}
		List<BmobChatUser> contacts = new ArrayList<BmobChatUser>();
		// Only users already in the local contact list are passed on; for example, if X and Y are
		// found and only Y is a contact, just Y is saved.
		for (BmobChatUser user : users) {
			if (contactIds.contains(user.getObjectId())) {
				contacts.add(user);
			}
		}
		BmobDB.create(context).saveOrCheckContactList(contacts);
		// Returns the input list as given, non-contacts included.
		return users;
	}

	/** Gives the current user this nick and avatar, on this device and in the cloud. */
	public void updateUserInfo(String nick, String avatar, UpdateListener listener) {
		// A user must be logged in, or getCurrentUser returns null and setNick throws.
		BmobChatUser user = getCurrentUser();
		user.setNick(nick);
		user.setAvatar(avatar);
		// The local copy gets the new nick and avatar before the cloud lookup starts, so it shows
		// them even if the cloud update later fails.
		saveCurrentUser(user);
		query("objectId", user.getObjectId(), new UserUpdateListener(this, listener));
	}

	/** Writes the current user's nick and avatar over the cloud's user. */
	void updateUserSync(BmobChatUser user, UpdateListener listener) {
		// The user fetched from the cloud supplies the object to update; nick and avatar come from
		// the local copy that updateUserInfo just saved.
		BmobChatUser current = getCurrentUser();
		user.setNick(current.getNick());
		user.setAvatar(current.getAvatar());
		user.update(context, listener);
	}

	/** Agrees to the invitation: the inviter joins the current user's contacts and hears of it. */
	public void agreeAddContact(BmobInvitation invitation, UpdateListener listener) {
		// getFromid is the inviter's objectId, which is the id added to the relation.
		relate(invitation.getFromid(), true, new AgreeInvitationListener(this, invitation, listener));
	}

	/** After the other user agreed: they join the current user's contacts too. */
	public void addContactAfterAgree(String userId) {
		relate(userId, true, new RelationAddListener(this));
	}

	/** Drops the contact, in the cloud and then on this device, and tells the listener. */
	public void deleteContact(String userId, UpdateListener listener) {
		// The user is looked up by objectId first; the listener receives userId as well, for the
		// step on this device.
		query("objectId", userId, new DeleteContactFindListener(this, listener, userId));
	}

	/** Drops the contact, in the cloud and then on this device. */
	public void deleteContact(String userId) {
		query("objectId", userId, new ContactDeleteListener(this, userId));
	}

	/** Drops the user from the current user's contacts in the cloud. */
	void contactDelete(BmobChatUser user, UpdateListener listener) {
		// Removal uses the same relate path as adding, with add false.
		relate(user.getObjectId(), false, listener);
	}

	/** Adds the user to, or drops them from, the current user's contacts, here and in the cloud. */
	private void relate(String userId, boolean add, UpdateListener listener) {
		BmobChatUser current = getCurrentUser();
		BmobChatUser other = new BmobChatUser();
		// Only the objectId is set, since the relation entry refers to the user by it.
		other.setObjectId(userId);
		// A user with no contacts yet starts a new relation; otherwise the existing relation gains
		// or loses this one user.
		BmobRelation contacts = current.getContacts() == null ? new BmobRelation() : current.getContacts();
		if (add) {
			contacts.add(other);
		} else {
			contacts.remove(other);
		}
		current.setContacts(contacts);
		// The local save comes before the cloud update, so this device shows the change even while
		// the update is pending or after it fails.
		saveCurrentUser(current);
		current.update(context, listener);
	}
}
