/*
 * On a pull-to-refresh gesture, cancels any running comment load and starts a "load_pull_refresh"
 * task, which reloads page 1 and replaces the list.
 */
package com.dravonex.merck.mod.commonality.activity;

import com.dravonex.merck.widget.PullRefreshListener;

class CommentRefreshListener implements PullRefreshListener {

    final CommentListActivity activity;

    CommentRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.loadTask != null)
            activity.loadTask.cancel(true);

        activity.loadTask = new CommentLoadTask(activity, "load_pull_refresh");
        activity.loadTask.execute();
    }
}
