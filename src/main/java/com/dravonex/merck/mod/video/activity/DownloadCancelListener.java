/*
 * Negative button of the non-WIFI download prompt; its onClick does nothing, so pressing it only
 * closes the dialog.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.DialogInterface;

class DownloadCancelListener implements
		DialogInterface.OnClickListener {
	
	final FooterClickListener listener;
	
	DownloadCancelListener(FooterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
