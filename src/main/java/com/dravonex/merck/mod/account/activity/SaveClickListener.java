/*
 * Passes Save button clicks to PersonalDataActivity.saveInfo, which reads the form and starts the
 * save.
 */
package com.dravonex.merck.mod.account.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final PersonalDataActivity activity;

	SaveClickListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveInfo();
	}
}
