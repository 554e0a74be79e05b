/*
 * Listener on the confirm button of the alert dialog that DetailChromeClient builds; it keeps the
 * creating client in a field.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.DialogInterface;

class AlertOkListener implements android.content.DialogInterface.OnClickListener {
	
	final DetailChromeClient chromeClient;
	
	AlertOkListener(DetailChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
