/*
 * Stores download tasks in the download_data table through CacheDbHelper, mapping rows to
 * DownloadInfo and back. queryAllDownloads reads the rows, saveDownload inserts a row or replaces
 * the one with the same file URL, and deleteDownload removes one row by id.
 */
package com.dravonex.merck.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravonex.merck.storage.StoragePaths;
import com.dravonex.merck.util.download.DownloadInfo;

import java.util.ArrayList;

public class DownloadDao {
	private static String dbName = "acme_net_cache_download.db"; // 下载的DB
	private static int dbVersion = 1;
	private CacheDbHelper dbHelper;

	public DownloadDao(Context context) {
		// The name is a full path built from StoragePaths.databasePath, so the file lives under
		// the storage root that StorageConfig chose.
		dbHelper = new CacheDbHelper(context, StoragePaths.databasePath + "/"
				+ dbName, null, dbVersion);
	}

	/**
	 * Columns are read by name, so their order does not matter here; edit_date is not read back.
	 */
	private DownloadInfo cursorToDownload(Cursor cursor) {
		DownloadInfo download = new DownloadInfo();
		download.id = cursor.getInt(cursor.getColumnIndex("id"));
		download.dataId = cursor.getInt(cursor.getColumnIndex("dataId"));
		download.dataType = cursor.getInt(cursor.getColumnIndex("dataType"));
		download.dataTitle = cursor.getString(cursor
				.getColumnIndex("dataTitle"));
		download.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
		download.fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
		download.state = cursor.getInt(cursor.getColumnIndex("state"));
		download.fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
		download.fileRealSize = cursor.getLong(cursor
				.getColumnIndex("fileRealSize"));
		return download;
	}

	/**
	 * 查询下载任务
	 * 
	 * @return
	 */
	public ArrayList queryAllDownloads() {
		// Returns a raw list of DownloadInfo, which is empty when the table has no rows.
		ArrayList downloads = new ArrayList();
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM ").append("download_data");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(builder.toString(), null);
		cursor.moveToFirst();
		// Stops at the end or at the first row whose second column, state, is null; rows after
		// that one are not returned even if they are filled.
		while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
			DownloadInfo download = cursorToDownload(cursor);
			downloads.add(download);
			cursor.moveToNext();
		}
		cursor.close();
		return downloads;
	}

	/**
	 * 保存下载任务
	 * 
	 * @param download
	 * @return
	 */
	public long saveDownload(DownloadInfo download) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", download.state);
		values.put("fileName", download.fileName);
		values.put("fileUrl", download.fileUrl);
		values.put("dataId", download.dataId);
		values.put("dataTitle", download.dataTitle);
		values.put("dataType", download.dataType);		
		values.put("fileSize", download.fileSize);
		values.put("fileRealSize", download.fileRealSize);
		// edit_date receives the current time in epoch milliseconds, stored in a varchar column.
		values.put("edit_date", System.currentTimeMillis());
		// replace performs INSERT OR REPLACE. No id is supplied, so SQLite assigns a new one, and
		// the table constraint first removes any row with the same fileUrl. It returns the new row
		// id, or -1 on error.
		long ret = db.replace("download_data", null, values);
		// Closes the helper's database after each save; later calls reopen it through the helper.
		db.close();
		return ret;
	}

	/**
	 * 删除下载任务
	 * 
	 * @param id
	 */
	public void deleteDownload(long id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("DELETE FROM ").append("download_data")
					.append(" where id = ").append(id);
			// The DELETE is issued through rawQuery, and moving the cursor to its first row steps
			// the statement so the delete runs before the cursor is closed.
			Cursor cursor = db.rawQuery(builder.toString(), null);
			cursor.moveToFirst();
			cursor.close();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
