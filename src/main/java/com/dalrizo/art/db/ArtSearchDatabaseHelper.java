/*
 * Opens art_search.db at version 1 through SQLiteOpenHelper, which calls onCreate only when the
 * file is first created.
 */
package com.dalrizo.art.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history database: table auto holds each searched title with its pinyin.
 */
public class ArtSearchDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "art_search.db";
	private static final int DB_VERSION = 1;

	public ArtSearchDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT gives each saved search a new, rising _id; title and pinyin carry no
		// uniqueness constraint, so the same title can be stored twice.
		db.execSQL("CREATE TABLE auto (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, pinyin TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
