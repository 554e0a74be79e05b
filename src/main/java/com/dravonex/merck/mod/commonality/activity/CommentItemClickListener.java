/*
 * Listens for taps on comment-list rows; it is registered in bindListeners. It checks whether the
 * tapped row, at any position other than 0, is the activity's footer view.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position != 0 && view == activity.footerView) {
        }
    }
}
