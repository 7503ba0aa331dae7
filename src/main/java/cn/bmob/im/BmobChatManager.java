/*
 * Sends chat and tag messages to receivers through a push service. A text message is first kept on
 * the device and saved to the cloud. Then the receiver's installations are looked up by uid. A tag
 * message skips the keeping step. Each lookup's result goes to a listener built with this manager
 * and the message or tag. The package-private pushTo, getPushMessage and getTagMsg build and send
 * the push JSON, and other classes of the package call them too, as BmobUserManager does for its
 * offline notice. Every cloud and database call reads globalContext at the moment it runs.
 */
package cn.bmob.im;

import android.content.Context;

import com.google.gson.JsonObject;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.BmobRecent;
import cn.bmob.im.db.BmobDB;
import cn.bmob.im.inteface.MsgTag;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobPushManager;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;

/**
 * 聊天管理: sends messages and tag messages to the devices of their receivers. There is one
 * manager; it serves the device of the last context it was given.
 */
public class BmobChatManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process; the synchronized
	 * getInstance stops two threads from each creating one.
	 */
	private static BmobChatManager instance;

	/**
	 * Replaced by every getInstance call with a non-null context and read afresh by each method,
	 * so no call captures an earlier context.
	 */
	Context globalContext;
	private final BmobPushManager bmobPush = new BmobPushManager();

	/** The manager, for the device of this context; null keeps the device it serves. */
	public static synchronized BmobChatManager getInstance(Context context) {
		// Created lazily, so the first caller may pass any context; a null one then leaves
		// globalContext null until a later call sets it.
		if (instance == null) {
			instance = new BmobChatManager();
		}
		if (context != null) {
			instance.globalContext = context;
		}
		return instance;
	}

	/**
	 * Sends the message: kept on this device with its recent entry, saved to the cloud, and pushed
	 * to the receiver's device; the listener hears of the push.
	 */
	public void sendTextMessage(BmobChatUser targetUser, BmobMsg msg, PushListener listener) {
		// Keeping comes before the device lookup, so the message is stored locally even when no
		// installation is found or the push fails.
		keep(targetUser, msg);
		// The receiver's objectId is the uid the installations are searched by; targetUser must
		// not be null, as keep already reads it.
		findDevice(targetUser.getObjectId(), new PushInstallationListener(this, msg, listener));
	}

	/** Sends the message as above, with no one to hear of the push. */
	public void sendTextMessage(BmobChatUser targetUser, BmobMsg msg) {
		keep(targetUser, msg);
		// Same steps as the overload above; only the listener given to the lookup differs.
		findDevice(targetUser.getObjectId(), new MessageInstallationFindListener(this, msg));
	}

	/** Pushes the tag, from the current user, to the device of the target user. */
	public void sendTagMessage(MsgTag tag, String targetId, PushListener listener) {
		// Tag sends store nothing locally or in the cloud; they go straight to the device lookup.
		findDevice(targetId, new TagInstallationFindListener(this, tag, listener));
	}

	/** Pushes the tag as above, with no one to hear of the push. */
	public void sendTagMessage(MsgTag tag, String targetId) {
		findDevice(targetId, new TagPushFindListener(this, tag));
	}

	private void keep(BmobChatUser targetUser, BmobMsg msg) {
		BmobDB.create(globalContext).saveMessage(msg);
		// msg.getMsgTime() must be a decimal long such as "12345"; otherwise Long.parseLong throws
		// here, after saveMessage has already run and before the cloud save starts.
		BmobDB.create(globalContext).saveRecent(new BmobRecent(targetUser.getObjectId(), targetUser.getUsername(),
				targetUser.getNick(), targetUser.getAvatar(), msg.getContent(), Long.parseLong(msg.getMsgTime()),
				msg.getMsgType()));
		// The cloud save's outcome goes to NoOpSaveListener, so the caller's PushListener hears
		// only of the push.
		msg.save(globalContext, new NoOpSaveListener(this));
	}

	private void findDevice(String userId, FindListener<BmobChatInstallation> listener) {
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		// A user bound on several devices matches several rows, and one bound on none matches no
		// rows, so the listener may get an empty list.
		query.addWhereEqualTo("uid", userId);
		query.findObjects(globalContext, listener);
	}

	/**
	 * Pushes the message to that one installation. The shared push object's query is replaced
	 * just before each push, so the push goes only there.
	 */
	void pushTo(String installationId, String message, PushListener listener) {
		BmobQuery<BmobInstallation> query = BmobInstallation.getQuery();
		// Matches on installationId, a single device's id, rather than on the uid that findDevice
		// searches by.
		query.addWhereEqualTo("installationId", installationId);
		bmobPush.setQuery(query);
		bmobPush.pushMessage(message, listener);
	}

	/** The push of a message: its sender, content, type and time, as JSON. */
	String getPushMessage(BmobMsg msg) {
		// The sender fields come from the message's belong values, so the push names whoever the
		// message belongs to, whatever user is logged in.
		JsonObject push = sender(msg.getBelongId(), msg.getBelongUsername(), msg.getBelongNick(), msg.getBelongAvatar());
		push.addProperty("content", msg.getContent());
		push.addProperty("msgType", msg.getMsgType());
		// The message's own time string is sent unchanged, while getTagMsg stamps the clock
		// instead.
		push.addProperty("time", msg.getMsgTime());
		return push.toString();
	}

	/** The push of a tag: the tag and its sender, the given user, as JSON. */
	String getTagMsg(MsgTag tag, BmobChatUser user) {
		JsonObject push = sender(user.getObjectId(), user.getUsername(), user.getNick(), user.getAvatar());
		// name() gives the constant's name, so OFFLINE is sent as "OFFLINE".
		push.addProperty("tag", tag.name());
		// Milliseconds since the epoch, taken when the JSON is built and written as a decimal
		// string.
		push.addProperty("time", String.valueOf(System.currentTimeMillis()));
		return push.toString();
	}

	/**
	 * Both JSON builders start from this, so messages and tags carry the same four from keys.
	 */
	private static JsonObject sender(String id, String username, String nick, String avatar) {
		JsonObject push = new JsonObject();
		push.addProperty("fromId", id);
		push.addProperty("fromName", username);
		push.addProperty("fromNick", nick);
		push.addProperty("fromAvatar", avatar);
		return push;
	}
}
