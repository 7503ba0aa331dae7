/*
 * Opens the chat SQLite database and delegates table creation to BmobDB. On a version change it
 * either defers to a supplied listener or drops all cached data and rebuilds the tables.
 */
package cn.bmob.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class BmobDbHelper extends SQLiteOpenHelper {
	private DBConfig.DbUpdateListener updateListener;
	private BmobDB bmobDb;
	
	public BmobDbHelper(BmobDB bmobDb,Context context, String name, int version, DBConfig.DbUpdateListener updateListener) {
		super(context, name, null, version);
		this.bmobDb=bmobDb;
		this.updateListener = updateListener;
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Creates the chat, invite, recent and friends tables in that order.
		bmobDb.createChatTable(db);
		bmobDb.createInviteTable(db);
		bmobDb.createRecentTable(db);
		bmobDb.createFriendsTable(db);
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(updateListener!=null){
			updateListener.onUpgrade(db, oldVersion, newVersion);
		}else{
			// Without a listener, existing data is cleared before the tables are recreated, so an
			// upgrade keeps no old rows.
			bmobDb.clearAllDbCache();
			onCreate(db);
		}
	}
}
