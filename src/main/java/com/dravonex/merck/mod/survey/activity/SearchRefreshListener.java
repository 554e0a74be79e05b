/*
 * On pull to refresh, cancels the running search and starts a load_pull_refresh SurveySearchTask,
 * which resets the page to 1 and replaces the results instead of appending to them.
 */
package com.dravonex.merck.mod.survey.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class SearchRefreshListener implements PullRefreshListener {
	final SurveySearchListActivity activity;
	SearchRefreshListener(SurveySearchListActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		if (activity.searchTask != null) {
			activity.searchTask.cancel(true);
		}
		activity.searchTask = new SurveySearchTask(activity, "load_pull_refresh");
		activity.searchTask.execute();
	}
}
