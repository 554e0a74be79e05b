/*
 * Sends the survey request for activity.surveyUrl on a background thread and reacts on the UI
 * thread. A success answer reloads the survey. A failure answer shows "msg" and hides the submit
 * button. A lost connection or an exception shows a toast instead.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.util.NetworkUtil;

class SurveySubmitTask extends AsyncTask<Object, Object, String> {
	private boolean connected = false;
	private Exception error;
	
	final VideoSurveyActivity activity;
	
	SurveySubmitTask(VideoSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {
		return requestSubmit(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showSubmitResult(result);
	}
	
	protected String requestSubmit(Object... params) {
		String result = null;
		try {
			int networkState = NetworkUtil.getNetworkType(activity.context);
			// 0 means no network connection
			if (networkState == 0) {
				connected = false;
			} else {
				connected = true;
				result = VideoSurveyApi.get(activity.surveyUrl);
			}
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
	
	protected void showSubmitResult(String result) {
		if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			// An empty or null answer with no error leaves the screen unchanged.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject resultJson = new JSONObject(result);
					if (resultJson.getBoolean("success")) {
						activity.loadSurvey();
					} else {
						activity.showToast(resultJson.getString("msg"));
						activity.submitButton.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					activity.loadSurvey();
				}
			}
		}
	}
	
}
