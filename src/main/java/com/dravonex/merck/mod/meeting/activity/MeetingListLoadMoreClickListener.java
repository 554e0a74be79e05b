/*
 * Loads the next page when the list footer is tapped: any pending load is cancelled, then a
 * load_more task requests activity.page without resetting it.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.view.View;

class MeetingListLoadMoreClickListener implements View.OnClickListener {
	
	final MeetingListActivity activity;
	
	MeetingListLoadMoreClickListener(MeetingListActivity activity) {
        super();
        this.activity = activity;
    }
	/**
	 * 加载更多按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.loadTask = new MeetingListLoadTask(activity, "load_more");
		activity.loadTask.execute();
	}
}
