/*
 * Holds chat database settings with defaults of "bmobchat" and version 1. Neither the version nor
 * the upgrade listener has a setter, so they stay 1 and null.
 */
package cn.bmob.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库配置: the context, name and version of a chat database, and who upgrades it.
 */
public class DBConfig {

	private Context context;
	private String dbName = "bmobchat";
	private int dbVersion = 1;
	private DbUpdateListener dbUpdateListener;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public int getDbVersion() {
		return dbVersion;
	}

	public DbUpdateListener getDbUpdateListener() {
		return dbUpdateListener;
	}

	/** Upgrades the database instead of dropping and creating its tables. */
	public interface DbUpdateListener {

		/**
		 * Receives the open database and the old and new version numbers, for example 1 and 2.
		 */
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
