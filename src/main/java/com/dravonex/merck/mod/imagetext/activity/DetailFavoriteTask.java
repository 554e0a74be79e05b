/*
 * Toggles the favourite state of the shown detail. The service call runs in the background and the
 * reply is applied on the UI thread. requestFavorite writes the requested flag into
 * activity.favoriteFlag before calling the service. showFavoriteResult first resets that flag to
 * the detail's stored value and changes it again only on a successful JSON reply, which it then
 * redraws through showDetail. A missing network and any exception are saved in fields during the
 * background step and shown as toasts afterwards.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.text.TextUtils;

import com.artifex.mupdfdemo.AsyncTask;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONObject;

public class DetailFavoriteTask extends AsyncTask {

	final ImageTextDetailActivity activity;
	private boolean networkAvailable = false;
    private Exception exception;
    
	public DetailFavoriteTask(ImageTextDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestFavorite((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showFavoriteResult((String) result);
	}

	/**
	 * Returns null both when getNetworkType gives 0 and when the call throws; showFavoriteResult
	 * tells these apart through networkAvailable and exception.
	 */
	protected String requestFavorite(Long... params) {
		String result = null;
		try {
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				networkAvailable = false;
			} else {
				networkAvailable = true;
				// Request the opposite of the current favourite state
				if (activity.detail.favoriteFlag == 1)
					activity.favoriteFlag = 0;
				else {
					activity.favoriteFlag = 1;
				}
				result = activity.api.setFavorite(activity.detailId, activity.favoriteFlag);
			}
		} catch (Exception e) {
			exception = e;
		}
		return result;
	}

	protected void showFavoriteResult(String result) {
		// Until the server confirms a change, the favourite state stays as the detail shows it.
		activity.favoriteFlag = activity.detail.favoriteFlag;
		if (!networkAvailable) {
			activity.showToast("\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5......");
			return;
		} 
		if (this.exception != null) {
			activity.showToast(this.exception.getMessage());
			return;
		}
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.getBoolean("success")) {
				// optInt keeps the previous flag when the reply has no favorite_flag, so a success
				// without it leaves the state unchanged.
				activity.detail.favoriteFlag = obj.optInt("favorite_flag", activity.detail.favoriteFlag);
				activity.favoriteFlag = activity.detail.favoriteFlag;
				activity.showToast(obj.getString("msg"));
				activity.showDetail();
			} else {
				activity.showToast(obj.getString("msg"));
			}
		} catch (Exception ex) {
			activity.showToast(ex.getMessage());
		}
	}
}
