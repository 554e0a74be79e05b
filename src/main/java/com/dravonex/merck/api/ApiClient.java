package com.dravonex.merck.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravonex.merck.util.AppPrefs;

public class ApiClient {
	protected static final String logTag = ApiClient.class.getName();
	public static String baseUrl = "http://portal.app.example/";
	
	protected Context context;
	
	public ApiClient(Context context){
		this.context = context;
	}
	
	protected String getUserToken(){
		SharedPreferences preferences = AppPrefs.sharedPreferences;
		return preferences.getString("user_token", "");
	}
}
