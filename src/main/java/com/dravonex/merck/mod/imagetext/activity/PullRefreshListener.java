/*
 * On a pull-to-refresh gesture, cancels any running list task and starts a load_pull_refresh
 * ImageTextListTask in its place.
 */
package com.dravonex.merck.mod.imagetext.activity;


class PullRefreshListener implements com.dravonex.merck.widget.PullRefreshListener {

	final ImageTextListActivity activity;

	PullRefreshListener(ImageTextListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new ImageTextListTask(activity, "load_pull_refresh");
		activity.loadTask.execute();
	}
}
