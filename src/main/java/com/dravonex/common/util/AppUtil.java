/*
 * Reads two facts about this app from Android's PackageManager and ActivityManager: its
 * versionCode, which is 0 when the package lookup fails, and whether any of the running tasks has
 * a root activity from this package.
 */
package com.dravonex.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用信息
 */
public class AppUtil {

	/**
	 * 本应用的 versionCode，取不到时为 0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 本应用是否有界面在运行（某个任务的根 Activity 属于本应用）
	 */
	public static boolean isAppRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 tasks the system reports are scanned; on newer Android releases this
		// call may return only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks) {
			// baseActivity can be null, so it is tested before its package is compared.
			if (task.baseActivity != null
					&& context.getPackageName().equals(task.baseActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
