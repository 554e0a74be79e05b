/*
 * Pull-down starts a "load_pull_refresh" video list task after cancelling the previous one, so
 * only the new task in loadTask can update the list.
 */
package com.dravonex.merck.mod.video.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class VideoListPullRefreshListener implements PullRefreshListener {
	
	final VideoListActivity activity;
	
	VideoListPullRefreshListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoListLoadTask(activity, "load_pull_refresh");
		activity.loadTask.execute();
	}
	
}
