/*
 * Reads the connection type from ConnectivityManager and the token from AppPrefs, whose
 * SharedPreferences must already be set before getToken runs.
 */
package com.dravonex.merck.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetworkUtil {

	/**
	 * 当前网络类型：0 表示没有连接，否则为 ConnectivityManager.TYPE_* 加 1（WIFI 为 TYPE_WIFI + 1）
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Adding 1 keeps 0 free for no connection, since TYPE_MOBILE is itself 0; TYPE_WIFI (1)
		// returns 2.
		return info.getType() + 1;
	}

	/**
	 * 保存的用户 token，未登录时为空串
	 */
	public static String getToken(Context context) {
		return AppPrefs.sharedPreferences.getString("user_token", "");
	}
}
