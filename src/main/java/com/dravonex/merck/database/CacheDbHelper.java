/*
 * Creates the two tables of the cache database, cache_data and download_data, in a single
 * transaction when the database file is first created.
 */
package com.dravonex.merck.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {
	public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both CREATE statements commit together; if either execSQL throws, endTransaction runs
		// without setTransactionSuccessful and neither table is kept.
		db.beginTransaction();
		try {
			// 创建table1
			String createCacheTable = "CREATE TABLE IF NOT EXISTS cache_data (id integer, type varchar, data varchar,"
					+ "time varchar,userid varchar , PRIMARY KEY (id ASC), CONSTRAINT word UNIQUE (type) ON CONFLICT REPLACE);)";
			// The UNIQUE(type) ON CONFLICT REPLACE clause means inserting a row whose type already
			// exists replaces the older row.
			db.execSQL(createCacheTable);
			// 创建table2
			String createDownloadTable = "CREATE TABLE IF NOT EXISTS download_data (id integer, state integer,fileName TEXT, fileUrl TEXT, dataId integer, dataType integer,"
					+ "dataTitle TEXT, fileSize integer,fileRealSize integer"
					+ " ,edit_date varchar, PRIMARY KEY (id ASC), CONSTRAINT word UNIQUE (fileUrl) ON CONFLICT REPLACE);)";
			// Rows are unique by fileUrl, so a second insert with the same URL replaces the first;
			// DownloadDao.saveDownload relies on this.
			db.execSQL(createDownloadTable);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Version changes do nothing here, so schema edits do not reach databases that already exist.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
