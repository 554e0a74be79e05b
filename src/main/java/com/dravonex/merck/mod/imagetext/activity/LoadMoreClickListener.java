/*
 * On a footer click, cancels any running list task and starts a load_more ImageTextListTask, which
 * becomes the activity's current task.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

	final ImageTextListActivity activity;

	LoadMoreClickListener(ImageTextListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new ImageTextListTask(activity, "load_more");
		activity.loadTask.execute();
	}
}
