/*
 * Receives messages on the detail screen's thread: what 1 shows a success toast, stores the
 * returned support count in videoDetail and redraws the page, while 2 and 3 both toast the
 * "message" string.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dravonex.merck.R;

class DetailHandler extends Handler {

	final VideoDetailActivity activity;

	DetailHandler(VideoDetailActivity videoDetailActivity) {
		activity = videoDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 鼓励成功
			activity.showToast(R.string.msg_support_success);
			Bundle bundle = msg.getData();
			activity.videoDetail.supportCount = bundle.getInt("support_count");
			activity.refreshViews();
			break;
		case 2:
		case 3:
			activity.showToast(msg.getData().getString("message"));
			break;
		}
	}
}
