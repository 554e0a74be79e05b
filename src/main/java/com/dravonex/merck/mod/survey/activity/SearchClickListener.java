/*
 * Starts a new search: hides the soft keyboard, reads the keyword from the header text field,
 * cancels any search in flight and starts a load_first SurveySearchTask.
 */
package com.dravonex.merck.mod.survey.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SurveySearchListActivity activity;
	SearchClickListener(SurveySearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hidenSoftInput(activity.inputMethodManager, v);
		activity.keyword = activity.keywordInput.getText().toString();
		
		if (activity.searchTask != null) {
			activity.searchTask.cancel(true);
		}
		
		activity.searchTask = new SurveySearchTask(activity, "load_first");
		activity.searchTask.execute();
	}
}
