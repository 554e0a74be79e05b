/*
 * Asks the server whether a newer app version exists and shows the result. In the background,
 * checkUpdate fetches the version JSON and parses it only if the check is manual or a day has
 * passed since the last parsed reply. It then compares the parsed version code with the installed
 * one. onPostExecute shows an update dialog or a toast, or, for a manual check with nothing newer,
 * a latest-version toast. The dialog listeners read versionInfo, dialog and context straight from
 * this task, so those fields are package-visible.
 */
package com.dravonex.merck.update;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.dravonex.common.util.AppUtil;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.R;
import com.dravonex.merck.util.AppPrefs;
import com.dravonex.merck.util.DialogUtil;
import com.dravonex.merck.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<String, Void, Boolean> {
	private static final String logTag = VersionCheckTask.class.getName();
	private boolean manualCheck;
	Dialog dialog;
	/**
	 * Starts at -1, below any real version code, so when no info is parsed no update is reported.
	 */
	private int latestVersionCode = -1;
	private int localVersionCode = 0;
	private int startFlag = 1;
	VersionInfo versionInfo;
	Context context;

	public VersionCheckTask(Context context, boolean manualCheck, int startFlag) {
		super();
		this.context = context;
		this.manualCheck = manualCheck;
		this.startFlag = startFlag;
		localVersionCode = AppUtil.getVersionCode(this.context);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return checkUpdate(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showUpdateDialog(result);
	}

	/**
	 * 检查是否更新
	 * 
	 * @param params
	 */
	protected Boolean checkUpdate(String... params) {
		Boolean ret = false;
		if (NetworkUtil.getNetworkType(context) != 0) {
			try {
				final String versionJson = fetchVersionInfo();
				// 手动检查或距上次查看超过一天时才解析版本信息
				long lastViewTime = AppPrefs.sharedPreferences.getLong("last_view_version_info_time", 0);
				// DAY_IN_MILLIS is 86400000. If the last parse was at time T, an automatic check
				// at T+23h skips parsing while one at T+25h parses; the request itself is sent
				// either way.
				if(manualCheck || System.currentTimeMillis() - lastViewTime > DateUtils.DAY_IN_MILLIS){
					final  VersionInfo parsedInfo = parseVersionInfo(versionJson);
					versionInfo = parsedInfo;
					if (parsedInfo != null){
						// The timestamp moves only when parsing produced info; an empty reply
						// returns null and leaves the timestamp, so the next automatic check tries
						// again.
						AppPrefs.sharedPreferences.edit().putLong("last_view_version_info_time", System.currentTimeMillis()).commit();
					}
				}else{
					versionInfo = null;
				}
			} catch (Exception ex) {
				// Any fetch or parse failure, including a server err_msg, is logged here. Because
				// a task runs only once, versionInfo then stays null and no update is reported.
				Log.e(logTag, "版本检查失败", ex);
			}
			if(versionInfo!=null){
				latestVersionCode = versionInfo.getVersionCode();
			}
			// True only when the server's code is strictly greater; for example, server 12 and
			// local 11 give true, while equal codes give false.
			if(latestVersionCode > localVersionCode){
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 显示更新对话框
	 * 
	 * @param isUpdate
	 */
	protected void showUpdateDialog(Boolean isUpdate) {
		// update 1 shows the dialog and update 0 only shows the message as a toast; any other
		// value shows nothing.
		if (versionInfo != null && isUpdate) {
			if (versionInfo.getUpdate() == 1) {
				UpdateConfirmListener confirmListener =new  UpdateConfirmListener(this);
				ForceUpdateListener forceListener =new ForceUpdateListener(this);
				// The dialog is built only if it does not exist yet; otherwise the existing one is
				// shown again.
				if (this.dialog == null) {
					 this.dialog = DialogUtil.createDialog(context, versionInfo.getTitle(),
							versionInfo.getMessage(), "马上更新","以后再说" , confirmListener,forceListener);
				}
				this.dialog.show();
			} else if (versionInfo.getUpdate() == 0) {
				Toast.makeText(context, versionInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Automatic checks stay silent when there is no update, the network is down or the
			// check failed.
			if (manualCheck) {
				Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 获取版本信息
	 * 
	 * @return
	 */
	public String fetchVersionInfo() throws Exception {
		String ret = "";
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// The request carries the installed version, the app id and channel id from resources,
			// a token, device details and the start flag given to the constructor.
			params.put("version", AppUtil.getVersionCode(context));
			params.put("appid", context.getResources().getString(R.string.app_id));
			params.put("token", NetworkUtil.getToken(context));
			params.put("device_type", "android");
			params.put("device_version", Build.VERSION.RELEASE);
			params.put("channel_id", context.getResources().getString(R.string.baidu_channel_id));
			params.put("android_start", startFlag);
			SharedPreferences preference = AppPrefs.sharedPreferences;
			String bd_app_id = preference.getString("bd_appid", null);
			String bd_user_id = preference.getString("bd_user_id", null);
			String bd_channel_id = preference.getString("bd_channel_id", null);
			// The bd_ ids are sent only when they are present in preferences; absent ones are left
			// out rather than sent empty.
			if (bd_app_id != null) {
				params.put("bd_appid", bd_app_id);
			}
			if (bd_user_id != null) {
				params.put("bd_user_id", bd_user_id);
			}
			if (bd_channel_id != null) {
				params.put("bd_channel_id", bd_channel_id);
			}
			ret = VideoSurveyApi.get( "http://service.app.example/mapi/getinfo.php", params);
		} catch (Exception ex) {
			Log.e(logTag, "版本检查失败", ex);
			// Rethrown so that checkUpdate's catch sees the failure; the error is logged here and
			// again there.
			throw ex;
		}
		return ret;
	}
	
	private VersionInfo parseVersionInfo(String versionJson) throws Exception {
		// Empty text yields null rather than an error.
		if (TextUtils.isEmpty(versionJson)) {
			return null;
		}
		VersionInfo entity = null;
		JSONObject json = new JSONObject(versionJson);
		// A non-empty err_msg becomes an exception carrying that text; only replies without it
		// become a VersionInfo.
		if (TextUtils.isEmpty(json.optString("err_msg"))) {
			entity = new VersionInfo(this,json);
		} else {
			throw new Exception(json.getString("err_msg"));
		}
		return entity;
	}
}
