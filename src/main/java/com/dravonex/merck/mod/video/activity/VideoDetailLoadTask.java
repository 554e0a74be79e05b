/*
 * Fetches the detail record for activity.videoId in the background, then on the UI thread stores
 * it as activity.videoDetail and refreshes the screen. A missing network and any exception are
 * recorded in the background step and shown as toasts afterwards, with connectivity checked first.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

import com.dravonex.merck.model.Lecture;
import com.dravonex.merck.util.NetworkUtil;

class VideoDetailLoadTask extends AsyncTask<Object, Object, String> {
	private boolean connected = false;
	private Exception error;
	
	final VideoDetailActivity activity;
	
	VideoDetailLoadTask(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return requestDetail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showDetail(result);
	}
	
	protected String requestDetail(Object... params) {
		String result = null;
		try {
			int networkState = NetworkUtil.getNetworkType(activity.context);
			// 0 means no network connection
			if (networkState == 0) {
				connected = false;
			} else {
				connected = true;
				result = activity.videoApi.fetchDetail(activity.videoId);
			}
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
	
	protected void showDetail(String result) {
		if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject resultJson = new JSONObject(result);
					if (resultJson.getBoolean("success")) {
						// optJSONObject yields null when "detail" is missing or not an object, and
						// the Lecture is built from whatever it returns.
						activity.videoDetail = new Lecture(resultJson.optJSONObject("detail"));
						activity.refreshViews();
					} else {
						activity.showToast(resultJson.getString("msg"));
					}
				} catch (Exception e) {
					// Parse failures, and a missing "msg" in a failure answer, both end here as a
					// toast with the exception message.
					activity.showToast(e.getMessage());
				}
			}
		}
	}
}
