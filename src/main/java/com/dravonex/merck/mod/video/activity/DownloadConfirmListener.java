/*
 * Positive button of the non-WIFI download prompt; confirming reaches the detail activity through
 * the footer listener and starts the download.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.DialogInterface;

class DownloadConfirmListener implements
		DialogInterface.OnClickListener {
	
	final FooterClickListener listener;
	
	DownloadConfirmListener(FooterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	listener.activity.startDownload();
	}
	
}
