package com.dravonex.merck.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.NamedItem;

/**
 * Reloads the city spinner whenever the province selection changes. It takes the selected
 * NamedItem's id and hands it to RegisterFragment.loadCities, which first cancels any earlier city
 * load.
 */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final RegisterFragment fragment;

	ProvinceSelectedListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		NamedItem province = (NamedItem) parent.getItemAtPosition(position);
		fragment.loadCities(province.id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
