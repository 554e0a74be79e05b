/*
 * Fetches the detail for activity.detailId in the background. On the UI thread it fills the
 * activity's detail, both favourite flags and the slide list, then calls showDetail. A missing
 * network and exceptions are kept in fields and shown as toasts, an empty reply is dropped
 * silently, and a reply with success false toasts its msg.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dravonex.merck.model.ImageTextStats;
import com.dravonex.merck.model.Slide;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailLoadTask extends AsyncTask {

	final ImageTextDetailActivity activity;
	private boolean networkAvailable = false;
    private Exception exception;

	DetailLoadTask(ImageTextDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestDetail(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showDetailResult((String) result);
	}

	/**
	 * When getNetworkType returns 0 the service is not called and null is returned; an exception
	 * also leaves null.
	 */
	protected String requestDetail(Object... params) {
		String result = null;
		try {
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				networkAvailable = false;
			} else {
				networkAvailable = true;
				result = activity.api.getDetail(activity.detailId);
			}
		} catch (Exception e) {
			exception = e;
		}
		return result;
	}
    
	protected void showDetailResult(String result) {
        if (!networkAvailable) {
        	activity.showToast("\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5......");
        	return;
        } 
        if (exception != null) {
        	activity.showToast(exception.getMessage());
            return;
        } 
        if (TextUtils.isEmpty(result)) {
        	return;
        }
        
        try {
	    	JSONObject obj = new JSONObject(result);
			if (obj.getBoolean("success")) {
				activity.detail = new ImageTextStats(obj.optJSONObject("detail"));
				// Both flags start equal, so the back handlers set result 200 only after a
				// favourite toggle has changed favoriteFlag.
				activity.initialFavoriteFlag = activity.detail.favoriteFlag;
				activity.favoriteFlag = activity.detail.favoriteFlag;
				
				// Clearing first keeps a reload from appending to the old slides; with three
				// appturl objects, images ends with three Slides and the pager shows 1/3.
				activity.images.clear();
				// A missing "appturl" means the detail has no slides.
				JSONArray images = obj.optJSONArray("appturl");
				for (int index = 0; images != null && index < images.length(); index++) {
					activity.images.add(new Slide(images.getJSONObject(index)));
				}
				activity.showDetail();
			} else {
				activity.showToast(obj.getString("msg"));
			}
    	} catch (Exception e) {
    		activity.showToast(e.getMessage());
    	}
	}
}
