/*
 * Answers a pull-to-refresh by cancelling any module load still in activity.loadTask and starting
 * a load_pull_refresh VideoModuleLoadTask, which resets pageIndex and replaces the rows.
 */
package com.dravonex.merck.mod.video.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class VideoModuleRefreshListener implements PullRefreshListener {
	
	final VideoModuleListActivity activity;
	
	VideoModuleRefreshListener(VideoModuleListActivity activity) {
		this.activity = activity;
	}
	
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoModuleLoadTask(activity,"load_pull_refresh");
		activity.loadTask.execute();
	}
}
