/*
 * Fetches the page for ReadHtmlActivity in the background and passes a successful JSON response to
 * renderContent. fetchHtml records whether a network was found and any exception it caught.
 * showResult then toasts, in this order, the missing network, the exception, or the server's msg.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.util.NetworkUtil;

import org.json.JSONObject;

class ReadHtmlLoadTask extends AsyncTask<String, Float, String> {

    private Exception error;
    private boolean hasNetwork = false;
	final ReadHtmlActivity activity;

    ReadHtmlLoadTask(ReadHtmlActivity activity)
    {
    	this.activity = activity;
    }


    @Override
    protected String doInBackground(String... params) {

        return fetchHtml(params);
    }

    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String fetchHtml(String... params) {
        String json = null;
        try {
            // A network type of 0 skips the request entirely, and showResult reports that before
            // it looks at error or json.
            if (NetworkUtil.getNetworkType(activity.mContext) == 0) {
                hasNetwork = false;
            } else {
                hasNetwork = true;
                json = VideoSurveyApi.get(activity.url);
            }
        } catch (Exception ex) {
            this.error = ex;
        }

        return json;
    }

    protected void showResult(String json) {

    	if (!hasNetwork) {
    		activity.showToast( "没有网络连接......");
        	return;
        }

        if (error != null) {
        	activity.showToast( error.getMessage());
            return;
        }

        // Content that is not JSON leaves the page blank and shows the parse error.
        if (!TextUtils.isEmpty(json)) {
        	try {
    			JSONObject result = new JSONObject(json);
    			if (result.optBoolean("success")) {


    				activity.renderContent(result);

    			} else {
    				// getString throws when msg is missing, and the catch below then toasts that
    				// exception's message instead.
    				activity.showToast(result.getString("msg"));
    			}

    		} catch (Exception ex) {
    			activity.showToast(ex.getMessage());
    		}
        }
    }
}
