/*
 * Fetches one meeting off the UI thread and renders it. doInBackground calls requestDetail, which
 * checks connectivity and calls the activity's MeetingService; onPostExecute then hands the text
 * to showDetail on the UI thread. requestDetail records its outcome in connected and error, and
 * showDetail checks those first. On success the meeting_content HTML gets load and click handlers
 * on each image, then is spliced with the title into the web_content.html asset and loaded into
 * the activity's WebView.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.dravonex.merck.util.NetworkUtil;

/**
 * 会议详情页面异步加载器
 */
class MeetingDetailLoadTask extends AsyncTask {

	/**
	 * 是否有网络可用
	 */
	private boolean connected = false;
    
    /**
     * 网络异常
     */
    private Exception error;
	
	final MeetingDetailActivity activity;
	
	MeetingDetailLoadTask(MeetingDetailActivity activity) {
        super();
        this.activity = activity;
    }
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestDetail(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showDetail((String)result);
	}
	
	/**
	 * Exceptions from the service are stored in error rather than thrown, so showDetail can report
	 * them on the UI thread; a thrown exception leaves result null.
	 */
	protected String requestDetail(Object... params) {
		String result = null;
		try {
			// 0 表示无网络
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				connected = false; 
            } else {
            	connected = true;
            	result = activity.api.getMeeting(activity.meetingId);
            }
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
	
	protected void showDetail(String result) {
		InputStreamReader reader = null;
		BufferedReader br = null;
		// Checks run in order: no network, then a stored exception, then a non-empty body; an
		// empty or null body shows nothing.
		if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else if (!(TextUtils.isEmpty(result))) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getBoolean("success")) {
					JSONObject detailObj = json.optJSONObject("detail");
					activity.content = detailObj.optString("meeting_content");
					if (!TextUtils.isEmpty(activity.content)) {
						activity.content = activity.content.replace("\r\n", "");
						//用Pattern生成字符串匹配器Matcher
						Pattern pat = Pattern.compile("<img ([^>]+)/>");
						Matcher matcher = pat.matcher(activity.content);
						boolean found = matcher.find();
						StringBuffer sb = new StringBuffer();
						while(found) {  
							matcher.appendReplacement(sb, Matcher.quoteReplacement("<img " + matcher.group(1) + " onload='resizeImage(this);' onclick='openImage(this.src)' />"));
							found = matcher.find();  
						}
						matcher.appendTail(sb);
						activity.content = sb.toString();
						try {  
							reader = new InputStreamReader(activity.getResources().getAssets().open("web_content.html"));
							br = new BufferedReader(reader);
							StringBuffer sbHtml = new StringBuffer();
							String line = "";
							while((line = br.readLine())!= null) {
								// Lines are joined without line breaks; a line where ${NewsTitle}
								// appears after its first character gets the HTML-encoded title,
								// while the content is inserted unencoded.
								if(line.indexOf("${NewsTitle}") > 0) {
									line = line.replace("${NewsTitle}", TextUtils.htmlEncode(activity.title));
								} else if (line.indexOf("${NewsContent}") > 0) {
									line = line.replace("${NewsContent}", activity.content);
								}
								sbHtml.append(line);
							}
							activity.webView.loadDataWithBaseURL(null, sbHtml.toString(), "text/html", "UTF-8", null);
						} catch (Exception e) {
							Log.e(activity.TAG, e.getMessage());
						} finally {
							try {
								if(reader != null) {
									reader.close();
								}
								if(br != null) {
									br.close();
								}
							} catch (Exception e) {
								Log.e(activity.TAG, e.getMessage());
							}
						}
					}
				} else {
					activity.showToast(json.getString("msg"));
				}
			} catch (Exception e) {
				activity.showToast(e.getMessage());
			}
		}
	}
	
	
}
