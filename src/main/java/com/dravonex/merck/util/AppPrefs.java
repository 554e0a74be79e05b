package com.dravonex.merck.util;

import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences，由 AppApplication 在启动时设置
 */
public class AppPrefs {
	/**
	 * Null until set; getToken and other readers use it directly.
	 */
	public static SharedPreferences sharedPreferences;
}
