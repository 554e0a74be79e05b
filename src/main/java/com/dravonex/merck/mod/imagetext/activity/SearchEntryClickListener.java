/*
 * Opens ImageTextSearchListActivity from the list screen's search button as a plain start, with no
 * result expected back.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Intent;
import android.view.View;

class SearchEntryClickListener implements View.OnClickListener {

	final ImageTextListActivity activity;

	SearchEntryClickListener(ImageTextListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, ImageTextSearchListActivity.class));
	}
}
