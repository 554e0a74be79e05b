/*
 * On pull-to-refresh, cancels any running list task and starts a load_pull_refresh task, which
 * resets paging to page 1.
 */
package com.dravonex.merck.mod.survey.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class ListRefreshListener implements PullRefreshListener {
	final SurveyListActivity activity;
	ListRefreshListener(SurveyListActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new ListLoadTask(activity, "load_pull_refresh");
		activity.loadTask.execute();
	}
}
