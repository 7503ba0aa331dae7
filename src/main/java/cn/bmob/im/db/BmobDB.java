/*
 * Keeps one cached SQLite-backed store per database name and offers reads and writes on four
 * tables: chat messages, friend invitations, recent conversations and friends. An instance exists
 * only through obtain, which builds it once and keeps it in the static map, and each method then
 * works on the single writable database opened in the constructor. Messages between two users are
 * matched by two conversation ids, "me/target" and "target/me", so both directions of a chat are
 * read, counted, marked read and deleted together.
 */
package cn.bmob.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.bmob.im.BmobUserManager;
import cn.bmob.im.bean.BmobChatUser;
import cn.bmob.im.bean.BmobInvitation;
import cn.bmob.im.bean.BmobMsg;
import cn.bmob.im.bean.BmobRecent;
import cn.bmob.im.util.BmobLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BmobDB{
	
	// 按数据库名缓存的实例
	private static HashMap<String, BmobDB> dbInstances;
	
	static {
		dbInstances = new HashMap<String, BmobDB>();
	}
	
	/**
	 * Opened once in the constructor and used by every method; nothing in this class closes it, so
	 * it lives as long as the cached instance.
	 */
	private SQLiteDatabase database;
	
	/**
	 * Name and columns of the friends table; they must match the schema in createFriendsTable, and
	 * uid holds the friend's objectId.
	 */
	public static final String TABLE_NAME = "friends";
	public static final String COLUMN_NAME_FID = "uid";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_NAME = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	
	
	
	/**
	 * Rejects a null config or context before touching the database; the helper gets the
	 * application context, so a cached instance does not keep the caller's context, and the
	 * database is opened here once per instance.
	 */
	private BmobDB(DBConfig config) {
		if (config == null) {
			throw new RuntimeException("dbConfig is null");
		}
		if (config.getContext() == null) {
			throw new RuntimeException("android context is null");
		}
		BmobDbHelper dbHelper = new BmobDbHelper(this, config
				.getContext().getApplicationContext(), config.getDbName(),
				config.getDbVersion(), config.getDbUpdateListener());
		database = dbHelper.getWritableDatabase();
	}
	
	
	/**
	 * Synchronized so two threads asking for the same name cannot both build an instance; the
	 * first config for a name wins, and a later config with the same name but another version or
	 * listener is ignored.
	 */
	private static synchronized BmobDB obtain(DBConfig configuration) { 
		BmobDB db = dbInstances.get(configuration.getDbName());
		if (db == null) {
			db = new BmobDB(configuration); 
			dbInstances.put(configuration.getDbName(), db); 
		}
		return db;
	}

	/**
	 * 创建聊天消息表
	 */
	void createChatTable(SQLiteDatabase db) {
		// Works on the passed database rather than the field; conversationid is declared INTEGER
		// but stores "a/b" strings, which SQLite keeps as TEXT under its type affinity rules.
		db.execSQL("CREATE TABLE IF NOT EXISTS chat (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationid INTEGER, belongaccount TEXT, belongnick TEXT, belongavatar TEXT, content TEXT NOT NULL, belongid TEXT NOT NULL, isreaded INTEGER, status INTEGER, msgtype INTEGER, msgtime TEXT); ");
	}

	/**
	 * 创建好友邀请表
	 */
	void createInviteTable(SQLiteDatabase db) {
		// Has no IF NOT EXISTS, so it must only run when the table is absent, or execSQL throws.
		db.execSQL("CREATE TABLE tab_new_contacts (fromid TEXT, fromname TEXT, fromnick TEXT, avatar TEXT, fromtime TEXT, status INTEGER); ");
	}

	/**
	 * 创建最近会话表
	 */
	void createRecentTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS recent (_id INTEGER PRIMARY KEY AUTOINCREMENT, tuid TEXT, tusername TEXT, tnick TEXT, tavatar TEXT, lastmessage TEXT NOT NULL, msgtype INTEGER, msgtime TEXT); ");
	}

	/**
	 * 创建好友表
	 */
	void createFriendsTable(SQLiteDatabase db) {
		// Also lacks IF NOT EXISTS, so the same precondition holds as for the invite table.
		db.execSQL("CREATE TABLE friends (username TEXT, nick TEXT, avatar TEXT, uid TEXT);");
	}
	
	/**
	 * Uses the current user's objectId as the database name, so each logged-in user gets a
	 * separate database; when the id is null or empty the DBConfig default name stays in place.
	 */
	public static BmobDB create(Context context){
		DBConfig config = new DBConfig();
		config.setContext(context);
		String objectId = BmobUserManager.getInstance(context).getCurrentUserObjectId();
		if(objectId!=null && !objectId.equals("")){
			config.setDbName(objectId);
		}
		return getInstance(config);
	}
	
	public static BmobDB getInstance(DBConfig configuration){
		return obtain(configuration);
	}

	/**
	 * 删除数据库中的所有表
	 */
	public void clearAllDbCache() {
		// Skips sqlite_sequence because SQLite keeps it for AUTOINCREMENT and does not allow
		// dropping it; after this runs the other methods fail on missing tables until the tables
		// are created again.
		String sql = "SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				database.execSQL("DROP TABLE " + cursor.getString(0));
			}
		}
		if (null != cursor) {
			cursor.close();
		}
	}

	/**
	 * 清空最近会话列表
	 */
	public void deleteAllRecent() {
		// A null where clause deletes every row in the table.
		database.delete("recent", null, null);
	}

	/**
	 * 删除好友，
	 */
	public void deleteContact(String friendId) {
		// Does nothing when the database is closed, as do the other isOpen-guarded methods.
		if (database.isOpen()) {
			database.delete(TABLE_NAME, COLUMN_NAME_FID + " = ?",
					new String[] { friendId });
		}
	}

	/**
	 * 删除邀请消息表里面的一个邀请消息
	 * 
	 * @param fromId
	 * @param fromTime
	 */
	public void deleteInviteMsg(String fromId, String fromTime) {
		if (database.isOpen()) {
			// Both fromid and fromtime must match, so of several invitations from one user only
			// the one with that time is removed.
			database.delete("tab_new_contacts", "fromid = ? AND fromtime = ? ",
					new String[] { fromId, fromTime });
		}
	}

	/**
	 * 删除和targetid的会话消息
	 */
	public void deleteMessages(String targetid) {
		String myObjectId = BmobUserManager.getInstance(null).getCurrentUserObjectId();
		// Example: with current user "a" and target "b", messages stored under "a/b" or "b/a" are
		// both deleted.
		String convid1 = myObjectId + "/" + targetid;
		String convid2 = targetid + "/" + myObjectId;
		database.delete("chat", "conversationid in(?,?)", new String[]{convid1,convid2});
	}

	/**
	 * 清除与这个人的最近会话
	 */
	public void deleteRecent(String targetid) {
		database.delete("recent", "tuid = ?", new String[] { targetid });
	}

	/**
	 * 获取好友列表
	 */
	public List<BmobChatUser> getContactList() {
		List<BmobChatUser> users = new ArrayList<BmobChatUser>();
		if (database.isOpen()) {
			// Each row becomes a BmobChatUser, with columns looked up by name; an empty table
			// yields an empty list, as does a closed database.
			Cursor cursor = database.rawQuery("select * from friends", null);
			while (cursor.moveToNext()) {
				String objectId = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_FID));
				String username = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_NAME));
				String avatar = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_AVATAR));
				String nick = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_NICK));
				BmobChatUser user = new BmobChatUser();
				user.setUsername(username);
				user.setNick(nick);
				user.setObjectId(objectId);
				user.setAvatar(avatar);
				users.add(user);
			}
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return users;
	}

	/**
	 * 获取未读条数
	 */
	public int getUnreadCount(String targetid) {
		String myObjectId = BmobUserManager.getInstance(null).getCurrentUserObjectId();
		String convid = myObjectId + "/" + targetid;
		String convid2 = targetid + "/" + myObjectId;
		// Counts unread rows in both directions of the conversation; the count comes from the
		// cursor's row count.
		String sql = "SELECT * from chat WHERE conversationid IN ( ? , ? ) AND isreaded = 0";
		Cursor cursor = database.rawQuery(sql, new String[] { convid, convid2 });
		int count = cursor.getCount();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * 检测是否有新的好友邀请消息 (数据库里是否还有status=4的消息)
	 */
	public boolean hasNewInvite() {
		boolean hasNew = false;
		if (database.isOpen()) {
			Cursor cursor = database
					.rawQuery(
							"SELECT * from tab_new_contacts WHERE status = 4",
							null);
			int count = cursor.getCount();
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (count > 0) {
				hasNew = true;
			}
		}
		return hasNew;
	}

	/**
	 * 查询数据库中是否有未读消息
	 */
	public boolean hasUnReadMsg() {
		// Looks at every conversation, not a single target.
		String sql = "SELECT * from chat WHERE isreaded = 0";
		Cursor cursor = database.rawQuery(sql, null);
		int count = cursor.getCount();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 查询所有的好友邀请表
	 */
	public List<BmobInvitation> queryBmobInviteList() {
		List<BmobInvitation> invitations = new ArrayList<BmobInvitation>();
		if (database.isOpen()) {
			// Newest first by fromtime; the time is read back as a long though the column is
			// declared TEXT.
			Cursor cursor = database.rawQuery(
					"select * from tab_new_contacts order by fromtime desc",
					null);
			while (cursor.moveToNext()) {
				String userId = cursor.getString(cursor
						.getColumnIndex("fromid"));
				String userName = cursor.getString(cursor
						.getColumnIndex("fromname"));
				String userNick = cursor.getString(cursor
						.getColumnIndex("fromnick"));
				String avatar = cursor.getString(cursor
						.getColumnIndex("avatar"));
				long time = cursor.getLong(cursor.getColumnIndex("fromtime"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				BmobInvitation invite = new BmobInvitation(userId, userName,
						avatar, userNick, time, status);
				invitations.add(invite);
			}
			cursor.close();
		}
		return invitations;
		
	}

	/**
	 * 查询和targetid这个人的聊天记录总数
	 */
	public int queryChatTotalCount(String targetid) {
		String myObjectId = BmobUserManager.getInstance(null).getCurrentUserObjectId();
		String convid1 = myObjectId + "/" + targetid;
		String convid2 = targetid + "/" + myObjectId;
		// Counts every message in both directions, read or not.
		String sql = "SELECT * from chat WHERE conversationid IN ( ? , ? )";
		Cursor cursor = database.rawQuery(sql, new String[] { convid1, convid2 });
		int count = cursor.getCount();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}

	/**
	 * 分页查询和targetid的聊天记录
	 */
	public List<BmobMsg> queryMessages(String targetid, int currentpage) {
		List<BmobMsg> msgList = new LinkedList<BmobMsg>();
		String myObjectId = BmobUserManager.getInstance(null).getCurrentUserObjectId();
		String convid = myObjectId + "/" + targetid;
		String convid2 = targetid + "/" + myObjectId;
		int pagesize = 10;
		// Example: page 0 gives LIMIT 10 and page 2 gives LIMIT 30; page -1 gives LIMIT 0 and an
		// empty list, while any lower page gives a negative limit, which SQLite treats as no
		// limit.
		int index = (currentpage + 1) * pagesize;
		if (database != null) {
			// Rows are fetched newest first by _id so the LIMIT keeps the most recent ones.
			String sql = "SELECT * from chat WHERE conversationid IN ( ? , ? )  ORDER BY _id DESC LIMIT " + index;
			Cursor cursor = database.rawQuery(sql, new String[] { convid, convid2 });
			while (cursor.moveToNext()) {
				String content = cursor.getString(cursor
						.getColumnIndex("content"));
				String conversationId = cursor.getString(cursor
						.getColumnIndex("conversationid"));
				String belongId = cursor.getString(cursor
						.getColumnIndex("belongid"));
				String belongAvatar = cursor.getString(cursor
						.getColumnIndex("belongavatar"));
				String belongNick = cursor.getString(cursor
						.getColumnIndex("belongnick"));
				String belongAccount = cursor.getString(cursor
						.getColumnIndex("belongaccount"));
				int isReaded = cursor
						.getInt(cursor.getColumnIndex("isreaded"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
				String time = cursor.getString(cursor
						.getColumnIndex("msgtime"));
				BmobMsg msg = new BmobMsg(conversationId, content, belongId,
						belongAccount, belongAvatar, belongNick, time, msgType,
						isReaded, status);
				msgList.add(msg);
			}
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
			// Reversing the newest-first rows puts the page in chronological order for display.
			Collections.reverse(msgList);
		}
		return msgList;
	}

	/**
	 * 查询最近会话表
	 */
	public List<BmobRecent> queryRecents() {
		List<BmobRecent> recents = new ArrayList<BmobRecent>();
		Cursor cursor = database.rawQuery("SELECT * from recent", null);
		while (cursor.moveToNext()) {
			String targetid = cursor.getString(cursor.getColumnIndex("tuid"));
			String nick = cursor.getString(cursor.getColumnIndex("tnick"));
			String username = cursor.getString(cursor
					.getColumnIndex("tusername"));
			String avatar = cursor.getString(cursor.getColumnIndex("tavatar"));
			long time = cursor.getLong(cursor.getColumnIndex("msgtime"));
			String message = cursor.getString(cursor
					.getColumnIndex("lastmessage"));
			int type = cursor.getInt(cursor.getColumnIndex("msgtype"));
			recents.add(new BmobRecent(targetid, username, nick, avatar,
					message, time, type));
		}
		cursor.close();
		// The order comes from BmobRecent's own Comparable ordering, not from the query.
		Collections.sort(recents);
		return recents;
	}

	/**
	 * 将与此人的会话消息全部置为已读
	 */
	public void resetUnread(String tableId) {
		// 修改此会话里面所有未读消息

		String account = BmobUserManager.getInstance(null).getCurrentUserObjectId();
		String convid1 = account + "/" + tableId;
		String convid2 = tableId + "/" + account;
		ContentValues values = new ContentValues();
		values.put("isreaded", 1);
		// Sets isreaded to 1 on every message in both directions, which clears the counts given by
		// getUnreadCount and hasUnReadMsg for this target.
		database.update("chat", values, "conversationid in( ?, ? )",
				new String[] { convid1, convid2 });
	}

	/**
	 * 添加新联系人
	 */
	public void saveContact(BmobChatUser user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_FID, user.getObjectId());
		values.put(COLUMN_NAME_NAME, user.getUsername());
		values.put(COLUMN_NAME_AVATAR, user.getAvatar());
		values.put(COLUMN_NAME_NICK, user.getNick());
		if (database.isOpen()) {
			database.insert(TABLE_NAME, null, values);
		}
	}

	/**
	 * 保存联系人至数据库
	 */
	public void saveContact(BmobInvitation invitation) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_FID, invitation.getFromid());
		values.put(COLUMN_NAME_NAME, invitation.getFromname());
		values.put(COLUMN_NAME_AVATAR, invitation.getAvatar());
		values.put(COLUMN_NAME_NICK, invitation.getNick());
		if (database.isOpen()) {
			database.insert(TABLE_NAME, null, values);
		}
	}
	
	/**
	 * 保存好友请求，这里是保存对方的好友请求的消息，表为新朋友表
	 */
	public synchronized Integer saveInviteMessage(BmobInvitation msg) {
		int rowId = -1;
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("fromid", msg.getFromid());
			values.put("fromname", msg.getFromname());
			values.put("avatar", msg.getAvatar());
			values.put("fromnick", msg.getNick());
			values.put("fromtime", msg.getTime());
			values.put("status", msg.getStatus());
			database.insert("tab_new_contacts", null, values);
			// last_insert_rowid() is repeated once per table row by the FROM clause; only the
			// first value is read.
			Cursor cursor = database.rawQuery(
					"select last_insert_rowid() from tab_new_contacts", null);
			if (cursor.moveToFirst()) {
				rowId = cursor.getInt(0);
			}
			cursor.close();
		}
		return rowId;
	}
	

	/**
	 * 保存一条消息到本地消息数据库
	 * @param msg
	 */
	public int saveMessage(BmobMsg msg) {
		// Not synchronized; returns the new _id, which as an AUTOINCREMENT key is the rowid, or -1
		// when the database is closed.
		int _id = -1;
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("conversationid", msg.getConversationId());
			values.put("content", msg.getContent());
			values.put("msgtime", msg.getMsgTime());
			values.put("isreaded", msg.getIsReaded());
			values.put("msgtype", msg.getMsgType());
			values.put("status", msg.getStatus());
			values.put("belongid", msg.getBelongId());
			values.put("belongavatar", msg.getBelongAvatar());
			values.put("belongnick", msg.getBelongNick());
			values.put("belongaccount", msg.getBelongUsername());
			database.insert("chat", null, values);
			Cursor cursor = database.rawQuery(
					"select last_insert_rowid() from chat", null);
			if (cursor.moveToFirst()) {
				_id = cursor.getInt(0);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return _id;
	}

	/**
	 * 更新好友的数据库表
	 */
	public void saveOrCheckContactList(List<BmobChatUser> users) {
		if (database.isOpen()) {
			for (BmobChatUser user : users) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_FID, user.getObjectId());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_NAME, user.getUsername());
				values.put(COLUMN_NAME_AVATAR, user.getAvatar());
				String oid = user.getObjectId();
				// A fresh cursor per user, closed at the end of each pass, so none stays open
				// across iterations.
				Cursor cursor = database.query(TABLE_NAME, null,
						"uid=?", new String[] { oid }, null, null, null);
				if (cursor.moveToFirst()) {
					// 用最新的用户信息更新本地好友数据
					BmobLog.i("\u66f4\u65b0\u597d\u53cb\u5217\u8868");
					database.update(TABLE_NAME, values, "uid=?", new String[] { oid });
				} else {
					// 添加新朋友
					BmobLog.i("\u63d2\u5165\u597d\u53cb");
					database.insert(TABLE_NAME, null, values);
				}
				cursor.close();
			}		
		}
	}

	/**
	 * 更新最近会话表
	 */
	public void saveRecent(BmobRecent recent) {
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			String tableid = recent.getTargetid();
			// Upserts by tuid so each target has at most one recent row when written only through
			// this method.
			Cursor cursor = database.query("recent", null, "tuid=?", new String[]{tableid}, null, null, null);
			if (!cursor.moveToFirst()) {
				values.put("tuid", recent.getTargetid());
				values.put("tusername", recent.getUserName());
				values.put("tavatar", recent.getAvatar());
				values.put("tnick", recent.getNick());
				values.put("msgtime", recent.getTime());
				values.put("lastmessage", recent.getMessage());
				values.put("msgtype", recent.getType());
				database.insert("recent", null, values);
			} else {
				// On update only time, message and type change; the stored username, avatar and
				// nick keep the values from the first insert.
				values.put("msgtime", recent.getTime());
				values.put("lastmessage", recent.getMessage());
				values.put("msgtype", recent.getType());
				database.update("recent", values, "tuid = ?",
						new String[] { recent.getTargetid() });
			}
			cursor.close();
		}
	}

	/**
	 * 更新邀请消息状态
	 * @param fromname
	 */
	public void updateAgreeMessage(String fromname){
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			// Matches by fromname rather than fromid, so every invitation carrying that name gets
			// status 5 and no longer matches the status-4 query in hasNewInvite.
			values.put("status", 5);
			database.update("tab_new_contacts", values, "fromname = ?", new String[] { fromname });
		}
	}


}
