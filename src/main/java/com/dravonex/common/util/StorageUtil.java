/*
 * Resolves the app root directory from StoragePaths and creates it, with any missing parents, the
 * first time it is asked for.
 */
package com.dravonex.common.util;

import com.dravonex.merck.storage.StoragePaths;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtil {

	/**
	 * 应用目录（外部存储可写时在外部存储上，否则在应用的 files 目录下，见 StorageConfig），不存在时创建
	 */
	public static String getAppDir() {
		File dir = new File(StoragePaths.appRootPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}
}
