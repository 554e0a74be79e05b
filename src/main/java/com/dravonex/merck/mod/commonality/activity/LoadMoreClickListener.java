/*
 * Handles taps on the list footer by cancelling any running comment load and starting a
 * "load_more" task that asks for the activity's currentPage.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    LoadMoreClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.loadTask != null)
            activity.loadTask.cancel(true);

        activity.loadTask = new CommentLoadTask(activity, "load_more");
        activity.loadTask.execute();
    }
}
