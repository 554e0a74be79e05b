/*
 * Footer click handler: cancels any list task in flight and starts a load_more task for the
 * activity's current page.
 */
package com.dravonex.merck.mod.survey.activity;

import android.view.View;

class LoadMoreListener implements View.OnClickListener {
	final SurveyListActivity activity;
	LoadMoreListener(SurveyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new ListLoadTask(activity, "load_more");
		activity.loadTask.execute();
	}
}
