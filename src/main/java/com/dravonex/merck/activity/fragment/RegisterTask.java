/*
 * Sends the registration in the background when NetworkUtil reports a network, then handles the
 * answer on the UI thread. A missing network, an exception, or a response whose success is false
 * each ends in a toast. On success, the detail object is written to the shared AppPrefs store and
 * the activity receives register_submit.
 */
package com.dravonex.merck.activity.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dravonex.merck.base.BaseFragmentActivity;
import com.dravonex.merck.mod.account.api.AccountApi;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.util.AppPrefs;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册；成功后像 LoginTask 一样保存账号，再通知 Activity "register_submit"
 */
class RegisterTask extends AsyncTask<Void, Void, String> {
	final RegisterFragment fragment;
	private LoginInfo loginInfo;
	private AccountApi api;
	private boolean networkAvailable = false;
	private Exception error;

	RegisterTask(RegisterFragment fragment, LoginInfo loginInfo) {
		this.fragment = fragment;
		this.loginInfo = loginInfo;
		api = new AccountApi(fragment.context);
	}

	@Override
	protected String doInBackground(Void... params) {
		// Stays null when offline; onPostExecute checks networkAvailable before it looks at the
		// result.
		String ret = null;
		try {
			if (NetworkUtil.getNetworkType(fragment.context) == 0) {
				networkAvailable = false;
			} else {
				networkAvailable = true;
				ret = api.register(loginInfo);
			}
		} catch (Exception ex) {
			error = ex;
		}
		return ret;
	}

	@Override
	protected void onPostExecute(String result) {
		if (!networkAvailable) {
			fragment.showToast("没有网络，请先连接网络！");
		} else if (error != null) {
			fragment.showToast(error.getMessage());
		} else if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.optBoolean("success")) {
					// 注册成功，保存 token 与资料（与 LoginTask 相同的键）
					JSONObject detail = obj.optJSONObject("detail");
					SharedPreferences.Editor editor = AppPrefs.sharedPreferences.edit();
					editor.putString("user_token", detail.optString("token"));
					// The password comes from the form, as typed, not from the response.
					editor.putString("user_password", loginInfo.password);
					editor.putString("user_name", detail.optString("user_name"));
					editor.putString("user_thumb", detail.optString("thumb"));
					// Numeric fields use optLong, which stores 0 when a field is missing; string
					// fields use optString, which gives an empty string instead.
					editor.putLong("user_gender_id", detail.optLong("gender"));
					editor.putLong("user_province_id", detail.optLong("province_id"));
					editor.putLong("user_city_id", detail.optLong("city_id"));
					// The response's subject field is saved under the user_keshi_id key.
					editor.putLong("user_keshi_id", detail.optLong("subject"));
					editor.putLong("user_hospital_level", detail.optLong("hospital_level"));
					editor.putString("user_hospital", detail.optString("hospital"));
					editor.putLong("user_ptitle_id", detail.optLong("ptitle_id"));
					editor.putString("user_email", detail.optString("email"));
					editor.putString("user_mobile", detail.optString("mobile"));
					// commit writes synchronously, so the values are stored before the activity
					// handles the event.
					editor.commit();
					((BaseFragmentActivity) fragment.getActivity()).onEventReceived("register_submit");
				} else {
					// A refused registration shows the server's msg text.
					fragment.showToast(obj.optString("msg"));
				}
			} catch (JSONException e) {
				// Unparseable JSON shows the parser's own message.
				fragment.showToast(e.getMessage());
			}
		}
	}
}
