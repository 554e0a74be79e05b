/*
 * Fetches the user info answer and four lookup lists off the UI thread, then on the UI thread
 * shows an error toast or hands everything to showUserInfo. The requests run one after another,
 * and the first exception stops the rest and is kept in error.
 */
package com.dravonex.merck.mod.account.activity;

import android.os.AsyncTask;

import com.dravonex.merck.mod.account.api.AccountApi;
import com.dravonex.merck.activity.fragment.RegisterFragment;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.model.NamedItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads the user's data and the lists the form chooses from (职称、科室、医院等级、省份).
 */
class UserInfoLoadTask extends AsyncTask<Void, Void, JSONObject> {

	final PersonalDataActivity activity;
	private Exception error;
	private List<NamedItem> ptitles;
	private List<NamedItem> subjects;
	private List<NamedItem> hospitalLevels;
	private List<NamedItem> provinces;

	UserInfoLoadTask(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// The user info request runs first, so if it throws, no lookup list is requested.
			JSONObject result = new JSONObject(new AccountApi(activity).getUserInfo());
			CommonApi commonApi = new CommonApi(activity);
			ptitles = RegisterFragment.parseItems(commonApi.getPtitles());
			subjects = RegisterFragment.parseItems(commonApi.getSubjects());
			hospitalLevels = RegisterFragment.parseItems(commonApi.getHospitalLevels());
			provinces = RegisterFragment.parseItems(commonApi.getProvinces());
			return result;
		} catch (Exception ex) {
			error = ex;
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// error is checked first because result is null whenever an exception was caught.
		if (error != null) {
			activity.showToast(error.getMessage());
		} else if (!result.optBoolean("success")) {
			activity.showToast(result.optString("msg"));
		} else {
			activity.showUserInfo(result.optJSONObject("detail"), ptitles, subjects, hospitalLevels, provinces);
		}
	}
}
