/*
 * Base for API clients: it holds the Context and a shared, mutable base URL, and it reads the
 * stored user token from shared preferences, returning an empty string when none is saved.
 */
package com.dravonex.merck.api;

import android.content.Context;

import com.dravonex.merck.util.AppPrefs;

public class ApiClient {
	protected static final String logTag = ApiClient.class.getName();
	public static String baseUrl = "http://portal.app.example/";
	
	protected Context context;
	
	public ApiClient(Context context){
		this.context = context;
	}
	
	protected String getUserToken(){
		return AppPrefs.sharedPreferences.getString("user_token", "");
	}
}
