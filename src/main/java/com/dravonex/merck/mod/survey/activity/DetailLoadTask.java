/*
 * Checks a survey page before it is shown: the page's url is fetched off the main thread. Then, on
 * the main thread, the task either loads the page into the WebView or shows a toast.
 */
package com.dravonex.merck.mod.survey.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONObject;

class DetailLoadTask extends AsyncTask<Object, Object, String> {
	
	final SurveyDetailActivity activity;
	
	private boolean connected = false;
	private Exception error;

	DetailLoadTask(SurveyDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return requestDetail(params);
	}

	protected void onPostExecute(String result) {
		handleDetail(result);
	}

	protected String requestDetail(Object... params) {
		String result = null;

		try {
			// A network type of 0 counts as offline: no request is made and connected stays false.
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				connected = false;
			} else {
				connected = true;
				result = VideoSurveyApi.get(activity.url);
			}

		} catch (Exception e) {
			error = e;
		}

		return result;
	}

	/**
	 * Checks run in order: offline first, then any caught exception, then the body. An empty body
	 * does nothing.
	 */
	protected void handleDetail(String result) {
		if (!connected) {
			activity.showToast("没有网络连接......");
			return;
		} else if (error != null) {
			activity.showToast(error.getMessage());
			return;
		} else if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject data = new JSONObject(result);
				// Only success true shows the page; otherwise the server msg is shown and the
				// submit button is hidden.
				if (data.getBoolean("success")) {
					activity.loadPage();
				} else {
					activity.showToast(data.getString("msg"));
					if (!activity.ended) {
						activity.submitButton.setVisibility(View.INVISIBLE);
					} else {
						activity.submitButton.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				// Any parse failure, such as a body that is not JSON or has no success key, still
				// loads the page.
				activity.loadPage();
			}
		}
	}
}
