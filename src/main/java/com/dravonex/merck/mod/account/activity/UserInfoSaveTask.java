/*
 * Runs updateInfo in the background with the loginInfo that saveInfo has just filled, and reports
 * the answer as a toast.
 */
package com.dravonex.merck.mod.account.activity;

import android.os.AsyncTask;

import com.dravonex.merck.mod.account.api.AccountApi;

import org.json.JSONObject;

/**
 * Sends activity.loginInfo with AccountApi.updateInfo and shows the outcome.
 */
class UserInfoSaveTask extends AsyncTask<Void, Void, JSONObject> {

	final PersonalDataActivity activity;
	private Exception error;

	UserInfoSaveTask(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// loginInfo is read on the background thread, so the form must not rewrite it while
			// the task runs.
			return new JSONObject(new AccountApi(activity).updateInfo(activity.loginInfo));
		} catch (Exception ex) {
			error = ex;
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// An exception takes precedence; otherwise the server's success flag chooses between the
		// fixed success text and its msg.
		if (error != null) {
			activity.showToast(error.getMessage());
		} else if (result.optBoolean("success")) {
			activity.showToast("保存成功");
		} else {
			activity.showToast(result.optString("msg"));
		}
	}
}
