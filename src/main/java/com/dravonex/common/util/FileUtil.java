/*
 * Wraps java.io.File to test whether a path names an existing entry.
 */
package com.dravonex.common.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 文件或目录是否存在
	 */
	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
