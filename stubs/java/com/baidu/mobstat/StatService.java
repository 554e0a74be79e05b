// Stand-in for outside code (an analytics service's client): it sends nothing, it only notes each
// page start and end in the log.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 统计服务：页面开始/结束时调用。
 */
public class StatService {

	private static final String TAG = "StatService";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getName());
	}

	public static void onResume(Fragment fragment) {
		Log.d(TAG, "onResume " + fragment.getClass().getName());
	}

	public static void onPause(Fragment fragment) {
		Log.d(TAG, "onPause " + fragment.getClass().getName());
	}
}
