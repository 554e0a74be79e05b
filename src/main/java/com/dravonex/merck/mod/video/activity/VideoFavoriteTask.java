/*
 * Toggles the favorite state of the current video and writes the server's answer back into
 * activity.videoDetail. The request value comes from the flag already held in videoDetail, so a
 * detail load must finish first; otherwise the access throws and its message is shown as a toast.
 * On success the count and flag are updated and the views refreshed.
 */
package com.dravonex.merck.mod.video.activity;

import android.text.TextUtils;

import com.artifex.mupdfdemo.AsyncTask;

import org.json.JSONObject;

import com.dravonex.merck.util.NetworkUtil;

public class VideoFavoriteTask extends AsyncTask<Long, Object, String> {
	private boolean connected = false;
	private Exception error;
	
	final VideoDetailActivity activity;
	
	public VideoFavoriteTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Long... params) {
		return requestFavorite(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showFavoriteResult(result);
	}
	
	protected String requestFavorite(Long... params) {
		String result = null;
		try {
			int networkState = NetworkUtil.getNetworkType(activity.context);
			// 0 means no network connection
			if (networkState == 0) {
				connected = false;
			} else {
				connected = true;
				// Flag 1 means the video is already a favorite, so the request sends 0; any other
				// flag, for example 0, sends 1.
				boolean isCancel = activity.videoDetail.favoriteFlag == 1;
				result = activity.videoApi.setFavorite(activity.videoId, isCancel ? 0 : 1);
			}
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
	
	protected void showFavoriteResult(String result) {
		if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject resultJson = new JSONObject(result);
					if (resultJson.getBoolean("success")) {
						// optInt keeps the current value when a key is absent, so an answer
						// without these fields changes only the message shown.
						activity.videoDetail.favoriteCount = resultJson.optInt("favorite_count", activity.videoDetail.favoriteCount);
						activity.videoDetail.favoriteFlag = resultJson.optInt("favorite_flag", activity.videoDetail.favoriteFlag);
						activity.showToast(resultJson.getString("msg"));
						activity.refreshViews();
					} else {
						activity.showToast(resultJson.getString("msg"));
					}
				} catch (Exception e) {
					activity.showToast(e.getMessage());
				}
			}
		}
	}
	
}
