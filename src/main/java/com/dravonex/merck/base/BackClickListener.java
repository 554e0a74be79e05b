/*
 * Click handler that sets result code 99 on its activity and then finishes it, so the calling
 * screen receives 99.
 */
package com.dravonex.merck.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	final BaseActivity activity;

	@Override
	public void onClick(View view) {
		activity.setResult(99);
		activity.finish();
	}
}
