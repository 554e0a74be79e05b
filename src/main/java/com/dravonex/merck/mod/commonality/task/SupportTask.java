/*
 * Registers a support for one item in the background and reports to a Handler with the same codes
 * as the comment task: 1 with the new support_count, 2 for no network or a local error, and 3 with
 * the server's msg. The network flag and any exception are kept in fields between the background
 * step and the UI-thread step.
 */
package com.dravonex.merck.mod.commonality.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.artifex.mupdfdemo.AsyncTask;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportTask extends AsyncTask {

	private Exception exception;
	private Context context;
	private Handler handler;
	private boolean success = false;
	private CommonApi api;

	@Override
	protected Object doInBackground(Object[] params) {
		return submitSupport((Long[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSupportResult((String) result);
	}
	
	public SupportTask(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		this.api = new CommonApi(this.context);
	}

	/**
	 * Expects the item id at index 0 and the category id at index 1; the category is narrowed to
	 * int before the call.
	 */
	protected String submitSupport(Long... params) {
		try {
			long id = params[0];
			int catId = params[1].intValue();
			if (NetworkUtil.getNetworkType(context) == 0) {
				success = false;
			} else {
				success = true;
				return api.postSupport(id, catId);
			}
		} catch (Exception e) {
			this.exception = e;
		}
		return null;
	}

	protected void handleSupportResult(String result) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (!success) {
			msg.what = 2;
			bundle.putString("message", "没有网络，请先连接网络！");
			msg.setData(bundle);
			if (this.handler != null) {
				this.handler.sendMessage(msg);
			}
		} else if (exception != null) {
			msg.what = 2;
			bundle.putString("message", exception.getMessage());
			msg.setData(bundle);
			if (this.handler != null) {
				this.handler.sendMessage(msg);
			}
		} else if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.optBoolean("success")) {
					msg.what = 1;
					// Success uses a fresh bundle, and support_count reads as 0 if the response
					// omits it.
					bundle = new Bundle();
					bundle.putInt("support_count", json.optInt("support_count"));
					msg.setData(bundle);
				} else {
					msg.what = 3;
					bundle.putString("message", json.optString("msg"));
					msg.setData(bundle);
				}
				// One send covers both the accepted branch and the refused branch.
				if (this.handler != null) {
					this.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				msg.what = 2;
				bundle.putString("message", e.getMessage());
				msg.setData(bundle);
				if (this.handler != null) {
					this.handler.sendMessage(msg);
				}
			}
		}

	}

}
