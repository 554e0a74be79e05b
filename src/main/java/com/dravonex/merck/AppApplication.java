/*
 * onCreate runs before any activity or service, so AppPrefs.sharedPreferences is set before any
 * screen or task reads or edits it.
 */
package com.dravonex.merck;

import android.app.Application;

import com.dravonex.merck.util.AppPrefs;

/**
 * 应用入口：保存实例并打开应用的 SharedPreferences
 */
public class AppApplication extends Application {

	public static AppApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppPrefs.sharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE);
	}
}
