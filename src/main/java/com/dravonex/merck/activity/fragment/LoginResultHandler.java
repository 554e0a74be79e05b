/*
 * Receives LoginTask's result messages on the looper of the thread that created it. A success
 * tells the hosting activity, a failure shows its message as a toast, and other codes are ignored.
 */
package com.dravonex.merck.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.dravonex.merck.base.BaseFragmentActivity;

/**
 * LoginTask 的结果：1 成功；2、3 失败，带 "message"
 */
class LoginResultHandler extends Handler {
	final MainFragment fragment;

	LoginResultHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			((BaseFragmentActivity) fragment.getActivity()).onEventReceived("login_submit");
			break;
		case 2:
		case 3:
			fragment.showToast(msg.getData().getString("message"));
			break;
		default:
			break;
		}
	}
}
