/*
 * OK button of the JavaScript alert dialog built by SurveyChromeClient; its onClick does nothing,
 * so pressing it only closes the dialog.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.DialogInterface;

class SurveyAlertConfirmListener implements
		DialogInterface.OnClickListener {
	
	final SurveyChromeClient chromeClient;
	
	SurveyAlertConfirmListener(SurveyChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
