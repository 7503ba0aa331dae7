/*
 * Checks the IM library's behaviour on simulated phones sharing this process: the local BmobDB
 * store, conversation ids and read flags, device binding on login, invitations, pushes between
 * phones, error codes and notifications. Each phone is a Phone with its own preferences. Listener
 * outcomes are collected in heard, so a test can assert the exact sequence of successes and
 * failures. Assertions follow each call directly, so they expect the listeners to have run by the
 * time the call returns.
 */
package cn.bmob.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import cn.bmob.im.bean.BmobChatInstallation;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobInvitation;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.BmobRecent;
import cn.bmob.im.db.BmobDB;
import cn.bmob.im.inteface.MsgTag;
import cn.bmob.push.A;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.UpdateListener;

/** The IM library, on phones of this process against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

	private Context app;
	/**
	 * JUnit builds a fresh test instance per test method, so this list starts empty in every test.
	 * Successes add words like "updated"; failures add "code message".
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** A new phone with the chat started, and a new user logged in on it. */
	private Phone phoneOf(String name) {
		// Random suffixes keep this phone's preference files and its username apart from those of
		// every other phone made in the run.
		Phone phone = new Phone(app, name + UUID.randomUUID());
		BmobChat.getInstance().init(phone, "test-key");
		BmobChatUser user = new BmobChatUser();
		user.setUsername(name + UUID.randomUUID());
		user.setPassword("secret");
		user.signUp(phone, Phone.ok());
		BmobUserManager.getInstance(phone).login(user.getUsername(), "secret", Phone.ok());
		return phone;
	}

	private static BmobChatUser userOf(Phone phone) {
		return BmobUserManager.getInstance(phone).getCurrentUser();
	}

	private static BmobDB db(Phone phone) {
		return BmobDB.create(phone);
	}

	/**
	 * Successes add the found users to the caller's list. Errors go to heard instead, so a failed
	 * query leaves the list unchanged.
	 */
	private FindListener<BmobChatUser> finds(List<BmobChatUser> found) {
		return new FindListener<BmobChatUser>() {
			@Override
			public void onSuccess(List<BmobChatUser> list) {
				found.addAll(list);
			}

			@Override
			public void onError(int code, String msg) {
				heard.add(code + " " + msg);
			}
		};
	}

	private UpdateListener updates() {
		return new UpdateListener() {
			@Override
			public void onSuccess() {
				heard.add("updated");
			}

			@Override
			public void onFailure(int code, String msg) {
				heard.add(code + " " + msg);
			}
		};
	}

	/**
	 * A failed query is ignored and shows only as an empty list.
	 */
	private List<BmobChatInstallation> devicesOf(Context phone, String uid) {
		List<BmobChatInstallation> found = new ArrayList<BmobChatInstallation>();
		BmobQuery<BmobChatInstallation> query = new BmobQuery<BmobChatInstallation>();
		query.addWhereEqualTo("uid", uid);
		query.findObjects(phone, new FindListener<BmobChatInstallation>() {
			@Override
			public void onSuccess(List<BmobChatInstallation> list) {
				found.addAll(list);
			}

			@Override
			public void onError(int code, String msg) {
			}
		});
		return found;
	}

	/** The first phone's user agrees to the invitation of the second's. */
	private BmobInvitation agree(Phone first, Phone second) {
		BmobChatUser inviter = userOf(second);
		// Status 4 marks the invitation as new; after agreeing, the tests expect 5. Saving it
		// first mirrors an invitation that has already reached the first phone.
		BmobInvitation invitation = new BmobInvitation(inviter.getObjectId(), inviter.getUsername(), "a.png", "邀请人", 1000, 4);
		db(first).saveInviteMessage(invitation);
		BmobUserManager.getInstance(first).agreeAddContact(invitation, updates());
		return invitation;
	}

	@Test
	public void initMakesThePhoneAnInstallationThatReceivesPushes() {
		Phone phone = new Phone(app, "init" + UUID.randomUUID());
		BmobChat.getInstance().init(phone, "test-key");
		List<BmobInstallation> found = new ArrayList<BmobInstallation>();
		BmobQuery<BmobInstallation> query = BmobInstallation.getQuery();
		query.addWhereEqualTo("installationId", BmobInstallation.getInstallationId(phone));
		query.findObjects(phone, new FindListener<BmobInstallation>() {
			@Override
			public void onSuccess(List<BmobInstallation> list) {
				found.addAll(list);
			}

			@Override
			public void onError(int code, String msg) {
			}
		});
		// Init alone creates one installation record for this phone's id, and nothing has been
		// delivered to it yet.
		assertEquals(1, found.size());
		assertTrue(A.received(phone).isEmpty());
	}

	@Test
	public void theStoreKeepsContactsUpdatedByUid() {
		Phone phone = phoneOf("store");
		BmobChatUser friend = new BmobChatUser();
		friend.setObjectId("f1");
		friend.setUsername("friend");
		friend.setNick("老朋友");
		db(phone).saveContact(friend);
		friend.setNick("新昵称");
		// The objectId is again f1, so the list save updates the stored contact's nickname instead
		// of adding a second contact, and the count stays 1.
		db(phone).saveOrCheckContactList(Arrays.asList(friend));

		List<BmobChatUser> contacts = db(phone).getContactList();
		assertEquals(1, contacts.size());
		assertEquals("新昵称", contacts.get(0).getNick());
		db(phone).deleteContact("f1");
		assertTrue(db(phone).getContactList().isEmpty());
	}

	@Test
	public void theStoreKeepsInvitationsNewestFirst() {
		BmobDB db = db(phoneOf("invites"));
		// The first saved invitation gives 1 and the second gives 2.
		assertEquals(Integer.valueOf(1), db.saveInviteMessage(new BmobInvitation("u1", "one", null, null, 100, 4)));
		assertEquals(Integer.valueOf(2), db.saveInviteMessage(new BmobInvitation("u2", "two", null, null, 200, 5)));
		// Time 200 sorts before time 100, so index 0 is "two" and index 1 is "one".
		assertEquals("two", db.queryBmobInviteList().get(0).getFromname());
		// "one" still has status 4, which counts as new; "two" already has 5.
		assertTrue(db.hasNewInvite());

		db.updateAgreeMessage("one");
		// Agreeing by the sender name "one" moves its status from 4 to 5, so no new invitation is
		// left.
		assertFalse(db.hasNewInvite());
		assertEquals(5, db.queryBmobInviteList().get(1).getStatus());
		// Deletion is keyed by the sender's uid and the invitation time given as a string.
		db.deleteInviteMsg("u1", "100");
		assertEquals(1, db.queryBmobInviteList().size());
	}

	@Test
	public void theStoreKeepsBothWaysOfAConversationTenMorePerPage() {
		Phone phone = phoneOf("talk");
		BmobChatUser other = new BmobChatUser();
		other.setObjectId("t1");
		other.setUsername("other");
		BmobDB db = db(phone);
		// Even i are sent by this user and odd i are received from t1, so six of the twelve
		// messages are incoming.
		for (int i = 0; i < 12; i++) {
			db.saveMessage(i % 2 == 0 ? BmobMsg.createSendMsg(phone, 1, "t1", "m" + i)
					: BmobMsg.createReceiverMsg(phone, 1, other, "m" + i));
		}
		assertEquals(12, db.queryChatTotalCount("t1"));
		// Page 0 is the ten newest messages, oldest first: of m0 to m11 it holds m2 to m11.
		List<BmobMsg> first = db.queryMessages("t1", 0);
		assertEquals(10, first.size());
		assertEquals("m2", first.get(0).getContent());
		assertEquals("m11", first.get(9).getContent());
		// Page 1 adds ten more, capped by the total, so it returns all 12.
		assertEquals(12, db.queryMessages("t1", 1).size());

		// Only the six received messages (m1, m3, ..., m11) are unread, because sent messages are
		// created already read.
		assertEquals(6, db.getUnreadCount("t1"));
		assertTrue(db.hasUnReadMsg());
		db.resetUnread("t1");
		assertEquals(0, db.getUnreadCount("t1"));
		assertFalse(db.hasUnReadMsg());
		db.deleteMessages("t1");
		assertEquals(0, db.queryChatTotalCount("t1"));
	}

	@Test
	public void theStoreKeepsRecentsNewestFirstUnderTheirFirstName() {
		BmobDB db = db(phoneOf("recent"));
		db.saveRecent(new BmobRecent("t1", "first", null, null, "old", 100, 1));
		db.saveRecent(new BmobRecent("t2", "second", null, null, "middle", 300, 1));
		// A second save for t1 keeps the stored name "first" but takes the new message and time
		// 500. That moves t1 ahead of t2, which has time 300.
		db.saveRecent(new BmobRecent("t1", "renamed", null, null, "new", 500, 1));

		List<BmobRecent> recents = db.queryRecents();
		assertEquals(Arrays.asList("first", "second"), Arrays.asList(recents.get(0).getUserName(), recents.get(1).getUserName()));
		assertEquals("new", recents.get(0).getMessage());
		db.deleteRecent("t2");
		assertEquals(1, db.queryRecents().size());
		db.deleteAllRecent();
		assertTrue(db.queryRecents().isEmpty());

		// After the cache is cleared, querying throws instead of returning an empty list.
		db.clearAllDbCache();
		assertThrows(SQLiteException.class, db::queryRecents);
	}

	@Test
	public void messagesBelongToConversationsOfTheLoggedInUser() {
		Phone nobody = new Phone(app, "nobody" + UUID.randomUUID());
		BmobChatUser other = new BmobChatUser();
		other.setObjectId("t1");
		// With no user logged in on this phone, both factory methods give null.
		assertNull(BmobMsg.createSendMsg(nobody, 1, "t1", "hi"));
		assertNull(BmobMsg.createReceiverMsg(nobody, 1, other, "hi"));

		Phone phone = phoneOf("conv");
		String me = userOf(phone).getObjectId();
		BmobMsg sent = BmobMsg.createSendMsg(phone, 1, "t1", "hi");
		BmobMsg received = BmobMsg.createReceiverMsg(phone, 1, other, "hi");
		// A conversation id is the sender id, a slash, then the receiver id, so the two directions
		// of one chat get mirrored ids.
		assertEquals(me + "/t1", sent.getConversationId());
		assertEquals("t1/" + me, received.getConversationId());
		assertEquals(1, sent.getIsReaded());
		assertEquals(0, received.getIsReaded());
	}

	@Test
	public void loggingInBindsThePhoneAndAThirdPhoneFreesTheOthers() {
		Phone first = phoneOf("bind");
		BmobChatUser user = userOf(first);
		// Each login binds the current installation to the user's uid: one device after the first
		// phone logs in, two after the second.
		assertEquals(1, devicesOf(first, user.getObjectId()).size());

		Phone second = new Phone(app, "second" + UUID.randomUUID());
		BmobChat.getInstance().init(second, "test-key");
		BmobUserManager.getInstance(second).login(user.getUsername(), "secret", Phone.ok());
		assertEquals(2, devicesOf(second, user.getObjectId()).size());

		Phone third = new Phone(app, "third" + UUID.randomUUID());
		BmobChat.getInstance().init(third, "test-key");
		BmobUserManager.getInstance(third).login(user.getUsername(), "secret", Phone.ok());
		List<BmobChatInstallation> bound = devicesOf(third, user.getObjectId());
		// A third login leaves only the third phone bound. The strings listed for the first and
		// second phones each begin with one carrying the OFFLINE tag.
		assertEquals(1, bound.size());
		assertEquals(BmobInstallation.getInstallationId(third), bound.get(0).getInstallationId());
		assertTrue(A.received(first).get(0).contains("\"tag\":\"OFFLINE\""));
		assertTrue(A.received(second).get(0).contains("\"tag\":\"OFFLINE\""));
	}

	@Test
	public void agreeingToAnInvitationTellsTheInviter() {
		Phone first = phoneOf("agree");
		Phone second = phoneOf("inviter");
		agree(first, second);

		// Only the agreement's own listener reported, and it succeeded.
		assertEquals(Arrays.asList("updated"), heard);
		assertEquals(5, db(first).queryBmobInviteList().get(0).getStatus());
		// Agreeing also stores the inviter as a local contact and sends the inviter an ADD_AGREE
		// push naming the user who agreed.
		assertEquals(userOf(second).getObjectId(), db(first).getContactList().get(0).getObjectId());
		String push = A.received(second).get(0);
		assertTrue(push.contains("\"tag\":\"ADD_AGREE\""));
		assertTrue(push.contains(userOf(first).getObjectId()));
	}

	@Test
	public void aSentMessageIsKeptAndPushedToTheReceiversPhone() {
		Phone first = phoneOf("sender");
		Phone second = phoneOf("receiver");
		BmobChatUser receiver = userOf(second);
		BmobChatManager.getInstance(first).sendTextMessage(receiver, BmobMsg.createSendMsg(first, 1, receiver.getObjectId(), "你好"),
				new PushListener() {
					@Override
					public void onSuccess() {
						heard.add("pushed");
					}

					@Override
					public void onFailure(int code, String msg) {
						heard.add(code + " " + msg);
					}
				});
		// The overload without a listener still stores and pushes its message, which is why two
		// messages are counted while heard holds one entry.
		BmobChatManager.getInstance(first).sendTextMessage(receiver, BmobMsg.createSendMsg(first, 1, receiver.getObjectId(), "在吗"));

		assertEquals(Arrays.asList("pushed"), heard);
		assertEquals(2, db(first).queryChatTotalCount(receiver.getObjectId()));
		// The recent entry shows the last message sent.
		assertEquals("在吗", db(first).queryRecents().get(0).getMessage());
		List<String> received = A.received(second);
		assertEquals(2, received.size());
		assertTrue(received.get(0).contains("\"content\":\"你好\""));
	}

	@Test
	public void aDeletedContactLeavesNoTrace() {
		Phone first = phoneOf("keeps");
		Phone second = phoneOf("dropped");
		agree(first, second);
		BmobChatUser dropped = userOf(second);
		BmobChatManager.getInstance(first).sendTextMessage(dropped, BmobMsg.createSendMsg(first, 1, dropped.getObjectId(), "再见"));

		BmobUserManager.getInstance(first).deleteContact(dropped.getObjectId(), updates());
		// The first "updated" comes from agree and the second from deleteContact.
		assertEquals(Arrays.asList("updated", "updated"), heard);
		assertTrue(db(first).getContactList().isEmpty());
		// Deleting a contact also removes its recent entry and the messages stored with it.
		assertTrue(db(first).queryRecents().isEmpty());
		assertEquals(0, db(first).queryChatTotalCount(dropped.getObjectId()));

		db(first).saveContact(dropped);
		// The listener-free overload removes a contact saved locally again after the first
		// deletion.
		BmobUserManager.getInstance(first).deleteContact(dropped.getObjectId());
		assertTrue(db(first).getContactList().isEmpty());
	}

	@Test
	public void theContactListComesFromTheCloudAndIsKept() {
		Phone first = phoneOf("lists");
		Phone second = phoneOf("listed");
		List<BmobChatUser> contacts = new ArrayList<BmobChatUser>();
		BmobUserManager.getInstance(second).queryCurrentContactList(finds(contacts));
		// The second user has no contacts yet, so the query reports error 1000.
		assertEquals(Arrays.asList("1000 暂无好友"), heard);

		agree(first, second);
		// After the first user agrees, the second user's query returns the first user and also
		// saves it into the second phone's store.
		BmobUserManager.getInstance(second).queryCurrentContactList(finds(contacts));
		assertEquals(userOf(first).getObjectId(), contacts.get(0).getObjectId());
		assertEquals(userOf(first).getUsername(), db(second).getContactList().get(0).getUsername());
	}

	@Test
	public void usersAreFoundAndUpdatedAndAMissOrADevicelessUserGivesError1000() {
		Phone phone = phoneOf("finder");
		List<BmobChatUser> found = new ArrayList<BmobChatUser>();
		BmobUserManager.getInstance(phone).queryUserByName("nobody-at-all", finds(found));
		assertEquals(Arrays.asList("1000 查无此人"), heard);

		BmobUserManager.getInstance(phone).updateUserInfo("新名字", "me.png", updates());
		// The failed name search added nothing to found, so index 0 is this user's own record,
		// carrying the nickname just set.
		BmobUserManager.getInstance(phone).queryUserById(userOf(phone).getObjectId(), finds(found));
		assertEquals("新名字", found.get(0).getNick());

		PushListener pushes = new PushListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				heard.add(code + " " + msg);
			}
		};
		// Both pushes target a user with no bound device, and both fail with the same 1000
		// message.
		BmobChatManager.getInstance(phone).sendTagMessage(MsgTag.ADD_AGREE, "no-such-user", pushes);
		BmobChatUser ghost = new BmobChatUser();
		ghost.setObjectId("no-such-user");
		BmobChatManager.getInstance(phone).sendTextMessage(ghost, BmobMsg.createSendMsg(phone, 1, "no-such-user", "hi"), pushes);

		// The listener-free deleteContact reports nothing; the one with a listener gives 1000.
		BmobUserManager.getInstance(phone).deleteContact("no-such-user");
		BmobUserManager.getInstance(phone).deleteContact("no-such-user", updates());
		// After the current user is replaced by a record with an unknown id, refreshing it also
		// fails with 1000.
		BmobUserManager.getInstance(phone).saveCurrentUser(ghost);
		BmobUserManager.getInstance(phone).refreshCurrentUser(finds(found));
		// The order is: name miss, profile update, two pushes without a device, the delete with a
		// listener, then the refresh.
		assertEquals(Arrays.asList("1000 查无此人", "updated", "1000 未查询到该用户绑定的设备", "1000 未查询到该用户绑定的设备",
				"1000 暂无此用户", "1000 暂无此用户"), heard);
	}

	@Test
	public void aNotificationOpensItsScreenUntilCancelled() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		BmobNotifyManager notify = BmobNotifyManager.getInstance(app);
		notify.showNotify(R.drawable.ic_launcher, "新消息", "美考帮", "你有一条新消息", ArtMineActivity.class);
		// showNotify posts under NOTIFY_ID with a content intent that opens the given activity
		// class.
		Notification shown = shadowOf(notifications).getNotification(BmobNotifyManager.NOTIFY_ID);
		assertEquals(ArtMineActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		notify.cancelNotify();
		assertEquals(0, shadowOf(notifications).size());

		// When an Intent is passed, its extras survive in the content intent, so index 3 is read
		// back; this notification is looked up under id 0.
		notify.showNotifyWithExtras(R.drawable.ic_launcher, "新消息", "美考帮", "你有一条新消息",
				new Intent(app, ArtHomeActivity.class).putExtra("index", 3));
		assertEquals(1, shadowOf(notifications).size());
		Intent opens = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(3, opens.getIntExtra("index", 0));
		notify.cancelAll();
		assertEquals(0, shadowOf(notifications).size());
	}
}
