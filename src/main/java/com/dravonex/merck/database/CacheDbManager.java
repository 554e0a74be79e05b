/*
 * Lazily builds one DownloadDao shared across the process. The method is synchronized so
 * concurrent first calls create only one instance, and the Context passed on later calls is
 * ignored.
 */
package com.dravonex.merck.database;

import android.content.Context;

public class CacheDbManager {
	public static synchronized DownloadDao getInstance(Context ctx) {
		if (null==instance){
			instance = new DownloadDao(ctx);
		}
		return instance;
	}

	private static DownloadDao instance = null;
}
