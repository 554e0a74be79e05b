/*
 * Handles pull-to-refresh on the meeting list by cancelling any pending load and starting a
 * load_pull_refresh task, which resets the page to 1 and replaces the shown items.
 */
package com.dravonex.merck.mod.meeting.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class MeetingListRefreshListener implements PullRefreshListener {
	
	final MeetingListActivity activity;
	
	MeetingListRefreshListener(MeetingListActivity activity) {
        this.activity = activity;
    }
	/**
	 * 拉取刷新 - 刷新首页数据
	 */
	@Override
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new MeetingListLoadTask(activity, "load_pull_refresh");
		activity.loadTask.execute();
		
	}
}
