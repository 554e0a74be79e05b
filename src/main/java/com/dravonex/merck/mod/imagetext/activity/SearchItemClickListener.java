/*
 * Opens the detail screen for a tapped search result and passes its id and title as extras. Taps
 * on the header row or on the load-more footer do nothing.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.merck.model.ImageText;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final ImageTextSearchListActivity activity;
	
	SearchItemClickListener(final ImageTextSearchListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0 || view == this.activity.footerView) { //header is return, footer is the more.
			return;
		}
		
		// Row 0 is the header, so list positions are one ahead of results: position 3 opens
		// results.get(2).
		ImageText data = (ImageText) this.activity.results.get(position - 1);
		Intent detailIntent = new Intent(this.activity.context, ImageTextDetailActivity.class);
		detailIntent.putExtra("param_detail_id", data.id);
		detailIntent.putExtra("param_detail_title", data.title);
		this.activity.startActivity(detailIntent);
	}
}
