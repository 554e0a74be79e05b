/*
 * Dispatches clicks on the detail footer's three panels by view id. The left panel starts a
 * SupportTask that reports to the activity's handler, the centre panel opens CommentListActivity
 * for this item, and the right panel starts a DetailFavoriteTask.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.R;
import com.dravonex.merck.mod.commonality.activity.CommentListActivity;
import com.dravonex.merck.mod.commonality.task.SupportTask;

class DetailFooterClickListener implements View.OnClickListener {
	
	final ImageTextDetailActivity activity;

	DetailFooterClickListener(ImageTextDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_footer_left:
			// A support request still in flight is cancelled before its field is overwritten with
			// the new task.
			if (activity.supportTask != null) {
				activity.supportTask.cancel(true);
			}
			activity.supportTask = new SupportTask(activity.context, activity.handler);
			activity.supportTask.execute(new Long[] { Long.valueOf(activity.detailId), Long.valueOf(2L) });
			break;
		case R.id.ll_footer_center:
			Intent intent = new Intent(activity.context, CommentListActivity.class);
			// The same category value 2 is also sent as the second task argument in the other two
			// cases.
			intent.putExtra("cat_id", 2);
			intent.putExtra("res_id", activity.detailId);
			activity.startActivity(intent);
			break;
		case R.id.ll_footer_right:
			if (activity.favoriteTask != null) {
				activity.favoriteTask.cancel(true);
			}
			activity.favoriteTask = new DetailFavoriteTask(activity);
			activity.favoriteTask.execute(new Long[] { Long.valueOf(activity.detailId), Long.valueOf(2L) });
			break;
		}
	}
}
