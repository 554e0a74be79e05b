/*
 * Fetches one province's cities off the UI thread through CommonApi, then fills RegisterFragment's
 * city spinner on the UI thread. Any exception is kept and shown as a toast.
 */
package com.dravonex.merck.activity.fragment;

import android.os.AsyncTask;

import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.model.NamedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载所选省份的城市
 */
class CityLoadTask extends AsyncTask<Void, Void, List<NamedItem>> {
	final RegisterFragment fragment;
	private CommonApi api;
	private long provinceId;
	private Exception error;

	CityLoadTask(RegisterFragment fragment, long provinceId) {
		this.fragment = fragment;
		this.provinceId = provinceId;
		api = new CommonApi(fragment.context);
	}

	@Override
	protected List<NamedItem> doInBackground(Void... params) {
		try {
			return RegisterFragment.parseItems(api.getCities(provinceId));
		} catch (Exception e) {
			error = e;
		}
		// Reached only after an exception; the empty list still replaces the spinner's contents,
		// clearing the previous province's cities.
		return new ArrayList<NamedItem>();
	}

	@Override
	protected void onPostExecute(List<NamedItem> cities) {
		if (error != null) {
			fragment.showToast(error.getMessage());
		}
		fragment.setItems(fragment.citySpinner, cities);
	}
}
