/*
 * Posts the comment's content for its resId and catId in the background and reports the outcome to
 * a Handler as a Message. The background step records in fields whether the network was up and any
 * exception. The UI-thread step reads those fields to choose a code: 1 when accepted; 2 for no
 * network or a local error, with a message; 3 for a server refusal, carrying the server's msg.
 */
package com.dravonex.merck.mod.commonality.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.artifex.mupdfdemo.AsyncTask;
import com.dravonex.merck.model.Comment;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTask extends AsyncTask {

	private Exception exception;
	private Context context;
	private Handler handler;
	private boolean success = false;
	private CommonApi api;
	private Comment comment;

	@Override
	protected Object doInBackground(Object[] params) {
		return requestSendComment();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSendResult((String) result);
	}

	public DetailTask(Context context, Handler handler, Comment comment){
		this.context = context;
		this.handler = handler;
		this.api = new CommonApi(this.context);
		this.comment = comment;
	}

	protected String requestSendComment(String... params) {
		try {			
			if (NetworkUtil.getNetworkType(context) == 0) {
				success = false;
			} else {
				// Set before the request, so a thrown exception still counts as online and is
				// reported with its own message rather than the no-network text.
				success = true;
				return api.postComment(this.comment.resId, this.comment.catId, this.comment.content);
			}
		} catch (Exception e) {
			this.exception = e;
		}
		return null;
	}

	protected void handleSendResult(String result) {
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
					if (this.handler != null) {
						this.handler.sendMessage(msg);
					}
				} else {
					msg.what = 3;
					bundle.putString("message", json.optString("msg"));
					JSONObject jDetail = json.optJSONObject("detail");
					// status is added only when the response has a detail object, and defaults to
					// 0 when that object lacks it.
					if(jDetail != null) bundle.putInt("status", jDetail.optInt("status", 0));
					msg.setData(bundle);
					if (this.handler != null) {
						this.handler.sendMessage(msg);
					}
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
