/*
 * Runs a "load_pull_refresh" expert fetch on pull-down, cancelling the previous task first so that
 * only the new one, now in loadTask, can update the list.
 */
package com.dravonex.merck.mod.video.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class ExpertListPullRefreshListener implements PullRefreshListener {
	
	final VideoExpertListActivity activity;
	
	ExpertListPullRefreshListener(VideoExpertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new ExpertListLoadTask(activity, "load_pull_refresh");
		activity.loadTask.execute();
	}
	
}
