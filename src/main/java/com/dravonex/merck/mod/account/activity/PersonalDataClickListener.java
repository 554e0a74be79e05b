/*
 * Opens PersonalDataActivity from PersionCenterActivity on click; no extras are passed, so that
 * screen loads all of its data itself.
 */
package com.dravonex.merck.mod.account.activity;

import android.content.Intent;
import android.view.View;

class PersonalDataClickListener implements View.OnClickListener {

	final PersionCenterActivity activity;

	PersonalDataClickListener(PersionCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PersonalDataActivity.class);
		activity.startActivity(intent);
	}
}
