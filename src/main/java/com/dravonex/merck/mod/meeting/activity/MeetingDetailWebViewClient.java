/*
 * Keeps link navigation inside the detail WebView: each clicked URL is loaded into the same view,
 * and returning true stops the system from handling it elsewhere.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MeetingDetailWebViewClient extends WebViewClient {
	
	final MeetingDetailActivity activity;
	
	MeetingDetailWebViewClient(MeetingDetailActivity activity) {
        super();
        this.activity = activity;
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		view.loadUrl(url);
		return true;
	}
}
