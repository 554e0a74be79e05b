/*
 * Pull-to-refresh on search results: cancels any pending load and reruns the stored keyword from
 * page 1 with a load_pull_refresh task.
 */
package com.dravonex.merck.mod.meeting.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class MeetingSearchRefreshListener implements PullRefreshListener {
	
	final MeetingSearchListActivity activity;
	
	MeetingSearchRefreshListener(MeetingSearchListActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask =new MeetingSearchLoadTask(activity, "load_pull_refresh");
		activity.loadTask.execute();
	}
}
