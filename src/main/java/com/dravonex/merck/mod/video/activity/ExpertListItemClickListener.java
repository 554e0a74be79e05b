/*
 * Receives item clicks on the expert list; position 0 and the load-more footer view are filtered
 * out before anything else.
 */
package com.dravonex.merck.mod.video.activity;

import android.view.View;
import android.widget.AdapterView;

class ExpertListItemClickListener implements AdapterView.OnItemClickListener {
	
	final VideoExpertListActivity activity;
	
	ExpertListItemClickListener(VideoExpertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0 || view == activity.footerView) {
			return;
		}
	}
	
}
