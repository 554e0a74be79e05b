/*
 * On pull-to-refresh, cancels the activity's current search task and replaces it with a new one in
 * pull-refresh mode, using the same loadTask field as the button and footer listeners.
 */
package com.dravonex.merck.mod.video.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class SearchRefreshListener implements PullRefreshListener {

	final VideoSearchListActivity activity;

	SearchRefreshListener(VideoSearchListActivity videoSearchListActivity) {
		activity = videoSearchListActivity;
	}

	@Override
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new VideoSearchLoadTask(activity,
				"load_pull_refresh");
		activity.loadTask.execute();
	}
}
