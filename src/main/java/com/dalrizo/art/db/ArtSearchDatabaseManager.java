/*
 * Reference-counts one SQLiteDatabase across callers; every method synchronizes on the single
 * instance.
 */
package com.dalrizo.art.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * One open search database shared by its callers: each get opens it (or takes the open one), each
 * closeDatabase lets it go, and the last one to let go closes it.
 */
public class ArtSearchDatabaseManager {

	private static ArtSearchDatabaseManager instance;

	private ArtSearchDatabaseHelper helper;
	private SQLiteDatabase database;
	/**
	 * The number of gets not yet matched by a closeDatabase call.
	 */
	private int openCount;

	private ArtSearchDatabaseManager(ArtSearchDatabaseHelper helper) {
		this.helper = helper;
	}

	/** The shared manager; while nothing is open it takes the newest helper. */
	public static synchronized ArtSearchDatabaseManager getInstance(ArtSearchDatabaseHelper helper) {
		if (instance == null) {
			instance = new ArtSearchDatabaseManager(helper);
		} else if (instance.openCount == 0) {
			// The helper is swapped only at zero, which keeps an open database tied to the helper
			// that opened it.
			instance.helper = helper;
		}
		return instance;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		// For example, two gets followed by two closes: the first get opens the database and the
		// count reaches 2; the first close leaves 1 and keeps it open; the second close shuts it.
		if (openCount++ == 0) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		// Returns the same writable database and counts as a get, so it needs its own
		// closeDatabase call.
		return getWritableDatabase();
	}

	public synchronized void closeDatabase() {
		// Extra closes at zero are ignored, so the count never goes below zero.
		if (openCount > 0 && --openCount == 0) {
			database.close();
		}
	}
}
