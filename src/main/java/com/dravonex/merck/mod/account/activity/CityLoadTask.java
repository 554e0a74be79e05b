/*
 * Fetches one province's cities in the background through CommonApi and parses them with
 * RegisterFragment.parseItems. It then hands the list to PersonalDataActivity.showCities on the UI
 * thread.
 */
package com.dravonex.merck.mod.account.activity;

import android.os.AsyncTask;

import com.dravonex.merck.activity.fragment.RegisterFragment;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.model.NamedItem;

import java.util.List;

/**
 * Loads the cities of one province into the city list.
 */
class CityLoadTask extends AsyncTask<Void, Void, List<NamedItem>> {

	final PersonalDataActivity activity;
	final long provinceId;
	private Exception error;

	CityLoadTask(PersonalDataActivity activity, long provinceId) {
		this.activity = activity;
		this.provinceId = provinceId;
	}

	@Override
	protected List<NamedItem> doInBackground(Void... params) {
		try {
			return RegisterFragment.parseItems(new CommonApi(activity).getCities(provinceId));
		} catch (Exception ex) {
			error = ex;
			// On an exception the result is null, and onPostExecute then shows the message instead
			// of calling showCities, so the null never reaches the list.
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<NamedItem> cities) {
		if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			activity.showCities(cities);
		}
	}
}
