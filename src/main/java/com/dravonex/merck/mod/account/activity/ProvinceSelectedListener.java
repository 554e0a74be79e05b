/*
 * Starts a city load for each province the user or the code selects in the province spinner,
 * keeping the running CityLoadTask in activity.cityTask.
 */
package com.dravonex.merck.mod.account.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.NamedItem;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final PersonalDataActivity activity;

	ProvinceSelectedListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 只保留最后选中省份的城市加载
		if (activity.cityTask != null) {
			activity.cityTask.cancel(true);
		}
		// The chosen NamedItem's id picks which province's cities are loaded; their list reaches
		// the form through showCities.
		NamedItem province = (NamedItem) parent.getItemAtPosition(position);
		activity.cityTask = new CityLoadTask(activity, province.id);
		activity.cityTask.execute();
	}

	/**
	 * With no province selected, the city list is left unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
