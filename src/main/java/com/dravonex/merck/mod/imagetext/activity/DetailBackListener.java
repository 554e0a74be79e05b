/*
 * Handles the detail header's back button the same way as the hardware back key: it sets result
 * 200 when the favourite flag changed, then finishes.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
	
	final ImageTextDetailActivity activity;

	DetailBackListener(ImageTextDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.initialFavoriteFlag != activity.favoriteFlag) {
			activity.setResult(200);
		}
		activity.finish();
	} 
}
