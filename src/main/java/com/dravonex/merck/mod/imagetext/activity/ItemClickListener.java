/*
 * Opens the detail screen for a tapped row, passing its id and title. It uses request code 100 so
 * that ImageTextListActivity can reload when the detail returns result 200.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.ImageText;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ImageTextListActivity activity;

	ItemClickListener(ImageTextListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header
		if (position == 0 || view == activity.footerView) {
			return;
		}
		// Example: position 3 maps to summaries index 2, because the header takes position 0.
		ImageText item = (ImageText) activity.summaries.get(position - 1);
		Intent intent = new Intent(activity.context, ImageTextDetailActivity.class);
		intent.putExtra("param_detail_id", item.id);
		intent.putExtra("param_detail_title", item.title);
		activity.startActivityForResult(intent, 100);
	}
}
