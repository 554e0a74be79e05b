/*
 * Answers a pull-to-refresh gesture by cancelling the activity's current search task and starting
 * a "load_pull_refresh" one, which restarts at page 1 and replaces the results.
 */
package com.dravonex.merck.mod.imagetext.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class PullRefreshListener2 implements PullRefreshListener {
	final ImageTextSearchListActivity activity;
	
	PullRefreshListener2(final ImageTextSearchListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		if (this.activity.searchTask != null) {
			this.activity.searchTask.cancel(true);
		}
		this.activity.searchTask = new ImageTextSearchTask(this.activity, "load_pull_refresh");
		this.activity.searchTask.execute();
	}

}
