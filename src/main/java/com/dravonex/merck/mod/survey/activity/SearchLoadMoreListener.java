/*
 * On click, cancels any running search and starts a load_more SurveySearchTask, so only one task
 * writes the activity's list; the page number is left as the last load advanced it.
 */
package com.dravonex.merck.mod.survey.activity;

import android.view.View;

class SearchLoadMoreListener implements View.OnClickListener {
	final SurveySearchListActivity activity;
	SearchLoadMoreListener(SurveySearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.searchTask != null) {
			activity.searchTask.cancel(true);
		}
		activity.searchTask = new SurveySearchTask(activity, "load_more");
		activity.searchTask.execute();
	}
}
