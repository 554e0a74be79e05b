/*
 * Shows download broadcasts for the current video on the detail screen's center footer button.
 * Type 1 shows the "size" extra followed by a percent sign and locks the button. Type 2 marks the
 * download finished and shows a toast. Type 3 restores the clickable download label and shows the
 * "err_msg" extra.
 */
package com.dravonex.merck.mod.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {
	
	final VideoDetailActivity activity;
	
	DownloadProgressReceiver(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	// A missing "id" reads as 0, so such a broadcast passes only when videoId is 0.
    	long id = intent.getLongExtra("id", 0);
    	if (id != activity.videoId) {
    		return;
    	}
    		
    	int type = intent.getIntExtra("type", 0);
    	if (type == 1) {
    		long progress = intent.getLongExtra("size", 0);
    		
			activity.centerFooter.setClickable(false);
	    	activity.centerFooter.setFocusable(false);
			activity.centerFooterText.setText(progress + "%");
    	} else if (type == 2) {
			activity.centerFooterText.setText("已下载");
	    	activity.centerFooter.setClickable(false);
	    	activity.centerFooter.setFocusable(false);
    		activity.showToast("视频下载完成");
    	} else if (type == 3) {
			activity.centerFooterText.setText("下载");
			activity.centerFooter.setClickable(true);
	    	activity.centerFooter.setFocusable(true);
    		activity.showToast(intent.getStringExtra("err_msg"));
    	}
    }
    
}
