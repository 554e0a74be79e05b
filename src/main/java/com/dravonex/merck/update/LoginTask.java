/*
 * Runs a login request off the UI thread and reports the outcome to a Handler. In the background
 * it checks the network and calls AccountApi.login, recording in fields whether the network was up
 * and any exception thrown. onPostExecute then turns those fields and the response text into one
 * message. what 1 means success; what 2 means no network, an exception, bad JSON or an empty
 * reply; what 3 means the server declared a failure. On success the user's token and profile are
 * written to shared preferences before the message is sent.
 */
package com.dravonex.merck.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.mod.account.api.AccountApi;
import com.dravonex.merck.util.AppPrefs;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, String> {
	private Context context;
	private LoginInfo loginInfo;
	private Handler handler;
	private AccountApi accountApi;
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask orders those two
	 * steps, so no locking is used.
	 */
	private boolean networkAvailable = false;
	private Exception error;

	public LoginTask(Context context, Handler handler, LoginInfo loginInfo) {
		super();
		this.context = context;
		this.handler = handler;
		accountApi = new AccountApi(this.context);
		this.loginInfo = loginInfo;
	}

	@Override
	protected String doInBackground(String... params) {
		return sendLoginRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleLoginResponse(result);
	}

	/**
	 * 登录服务请求
	 * 
	 * @param params
	 * @return
	 */
	protected String sendLoginRequest(String... params) {
		String ret = null;
		try {
				// A network type of 0 means no connection; the request is skipped and ret stays
				// null.
				if (NetworkUtil.getNetworkType(context) == 0) {
					networkAvailable = false;
				} else {
					networkAvailable = true;
					ret = accountApi.login(loginInfo);
				}

		} catch (Exception ex) {
			error = ex;
		}
		return ret;
	}

	/**
	 * 登录结果判断
	 * 
	 * @param result
	 */
	protected void handleLoginResponse(String result) {		
		// Each path sends at most one message, and none when handler is null.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The checks run in order: no network first, then a stored exception, then the response. A
		// failed request therefore reports the exception's message, which may be null.
		if (!networkAvailable) {
			msg.what = 2;
			bundle.putString("message", "没有网络，请先连接网络！");
			msg.setData(bundle);
			if (handler != null) {
				handler.sendMessage(msg);
			}
		} else if(error != null){
				msg.what = 2;
				bundle.putString("message",error.getMessage());
				msg.setData(bundle);
				if (handler != null) {
					handler.sendMessage(msg);
				}
		} else {
			// 有网络状况
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					boolean success = obj.optBoolean("success");
					// A missing or non-boolean success reads as false and goes to the failure
					// branch.
					if (success) {
						// 登录成功
						JSONObject detail = obj.optJSONObject("detail");
						// 保存用户的登录成功后的token
						SharedPreferences.Editor editor = AppPrefs.sharedPreferences
								.edit();
						// These keys are read elsewhere, for example user_token by
						// ApiClient.getUserToken. Missing numeric fields are stored as 0 and
						// missing strings as an empty string.
						editor.putString("user_token",
								detail.optString("token"));
						editor.putString("user_password", loginInfo.password);
						editor.putString("user_name",
								detail.optString("user_name"));
						editor.putString("user_thumb", detail.optString("thumb"));
						editor.putLong("user_gender_id",
								detail.optLong("gender"));
						editor.putLong("user_province_id",
								detail.optLong("province_id"));
						editor.putLong("user_city_id", detail.optLong("city_id"));
						editor.putLong("user_keshi_id", detail.optLong("subject"));
						editor.putLong("user_hospital_level",
								detail.optLong("hospital_level"));
						editor.putString("user_hospital",
								detail.optString("hospital"));
						editor.putLong("user_ptitle_id",
								detail.optLong("ptitle_id"));
						editor.putString("user_email", detail.optString("email"));
						editor.putString("user_mobile",
								detail.optString("mobile"));
						// commit writes synchronously before message 1 is sent, so the handler can
						// read the new token at once.
						editor.commit();
						msg.what = 1;
						if (handler != null) {
							handler.sendMessage(msg);
						}
					} else {
						msg.what = 3;
						bundle.putString("message", obj.optString("msg"));
						// status defaults to 0 when detail lacks it; when detail itself is absent,
						// the bundle has no status key at all.
						JSONObject detail = obj.optJSONObject("detail");
						if (detail != null) {
							bundle.putInt("status",
									detail.optInt("status", 0));
						}
						msg.setData(bundle);
						if (handler != null) {
							handler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					// Text that cannot be parsed is reported as what 2 with the parser's message.
					msg.what = 2;
					bundle.putString("message", e.getMessage());
					msg.setData(bundle);
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			} else {
				// This branch covers a null or empty response when the network was up and no
				// exception was recorded.
				msg.what = 2;
				bundle.putString("message", "服务器没有返回数据");
				msg.setData(bundle);
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		}
	}
}
