/*
 * Opens the separate survey search screen from the list's header search button, without passing a
 * keyword or any other state.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
	final SurveyListActivity activity;
	OpenSearchListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, SurveySearchListActivity.class));
	}
}
