/*
 * Walks two simulated phones through the chat flow in order. Chat is started on each, users sign
 * up and log in, the first phone agrees to an invitation and sends a text, and then each JSON
 * string collected for the second phone is replayed into its store. Both local stores are printed
 * at the end. Login has to come before messages are created, since ImTest shows
 * BmobMsg.createSendMsg returning null with nobody logged in.
 */
package cn.bmob.im;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobInvitation;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.db.BmobDB;
import cn.bmob.push.A;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * The IM library's example (README): two phones log their users in; the first user agrees to the
 * second's invitation and sends them a message; the second phone handles what it received, as an
 * app would. Run by mvn -q test -Dtest=ImExample; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ImExample {

	@Test
	public void chat() {
		Context app = RuntimeEnvironment.getApplication();
		// Each Phone has its own preferences, so the two logins below stay apart even though both
		// phones share one application context.
		Phone first = new Phone(app, "first");
		Phone second = new Phone(app, "second");
		BmobChat.getInstance().init(first, "example-key");
		BmobChat.getInstance().init(second, "example-key");
		// The returned users are the objects passed to signUp; their objectIds are read below for
		// the invitation and the message.
		BmobChatUser amei = signUp(first, "amei");
		BmobChatUser bolin = signUp(second, "bolin");
		BmobUserManager.getInstance(first).login("amei", "secret", Phone.ok());
		BmobUserManager.getInstance(second).login("bolin", "secret", Phone.ok());

		// bolin's invitation has reached amei's phone
		BmobInvitation invitation = new BmobInvitation(bolin.getObjectId(), "bolin", null, "柏林",
				System.currentTimeMillis(), 4);
		// Status 4 is what ImTest treats as a new invitation. It is saved to the first phone's
		// store before being agreed to, as in ImTest's agree helper.
		BmobDB.create(first).saveInviteMessage(invitation);
		BmobUserManager.getInstance(first).agreeAddContact(invitation, new UpdateListener() {
			@Override
			public void onSuccess() {
				System.out.println("amei agreed to bolin's invitation");
			}

			@Override
			public void onFailure(int code, String msg) {
				System.out.println("agreeing failed: " + msg);
			}
		});
		BmobMsg hello = BmobMsg.createSendMsg(first, 1, bolin.getObjectId(), "你好，一起画速写吧");
		BmobChatManager.getInstance(first).sendTextMessage(bolin, hello, new PushListener() {
			@Override
			public void onSuccess() {
				System.out.println("amei's message was pushed");
			}

			@Override
			public void onFailure(int code, String msg) {
				System.out.println("the push failed: " + msg);
			}
		});

		System.out.println("== the second phone received");
		// A string with a tag field is a tag notice such as the agreement, so its sender becomes a
		// contact. Any other string is a text, stored as a message received from the sender.
		for (String push : A.received(second)) {
			System.out.println("  " + push);
			JsonObject received = JsonParser.parseString(push).getAsJsonObject();
			BmobChatUser from = new BmobChatUser();
			from.setObjectId(received.get("fromId").getAsString());
			from.setUsername(received.get("fromName").getAsString());
			if (received.has("tag")) {
				BmobUserManager.getInstance(second).addContactAfterAgree(from.getObjectId());
				BmobDB.create(second).saveContact(from);
			} else {
				BmobDB.create(second).saveMessage(BmobMsg.createReceiverMsg(second, 1, from,
						received.get("content").getAsString()));
			}
		}
		print("amei's phone", first, bolin);
		print("bolin's phone", second, amei);
	}

	private static BmobChatUser signUp(Context phone, String name) {
		BmobChatUser user = new BmobChatUser();
		user.setUsername(name);
		user.setPassword("secret");
		user.signUp(phone, Phone.ok());
		return user;
	}

	private static void print(String title, Context phone, BmobChatUser other) {
		BmobDB db = BmobDB.create(phone);
		System.out.println("== " + title + "'s BmobDB");
		for (BmobChatUser contact : db.getContactList()) {
			System.out.println("  contact: " + contact.getUsername());
		}
		for (BmobInvitation invitation : db.queryBmobInviteList()) {
			System.out.println("  invitation from " + invitation.getFromname() + ", status " + invitation.getStatus());
		}
		// Page 0 holds at most the ten newest messages of the conversation; a read flag of 0 marks
		// one as unread.
		for (BmobMsg msg : db.queryMessages(other.getObjectId(), 0)) {
			System.out.println("  message from " + msg.getBelongUsername() + ": " + msg.getContent()
					+ (msg.getIsReaded() == 0 ? " (unread)" : ""));
		}
		for (cn.bmob.im.bean.BmobRecent recent : db.queryRecents()) {
			System.out.println("  recent: " + recent + ", " + recent.getMessage());
		}
	}
}
