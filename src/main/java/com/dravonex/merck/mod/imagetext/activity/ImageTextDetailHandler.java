/*
 * Applies SupportTask results on the detail screen. A what of 1 toasts success, stores
 * support_count from the message data and redraws with showDetail. A what of 2 or 3 toasts the
 * data's message string.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dravonex.merck.R;

class ImageTextDetailHandler extends Handler {
	
	final ImageTextDetailActivity activity;

	ImageTextDetailHandler(ImageTextDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showToast(R.string.msg_support_success);
			Bundle data = msg.getData();
			activity.detail.supportCount = data.getInt("support_count");
			activity.showDetail();
			break;
		case 2:
		case 3:
			data = msg.getData();
			activity.showToast(data.getString("message"));
			break;
		}
	}
}
