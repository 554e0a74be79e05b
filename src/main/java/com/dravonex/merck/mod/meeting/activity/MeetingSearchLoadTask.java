/*
 * Loads one page of search results for MeetingSearchListActivity, following MeetingListLoadTask
 * but passing the stored keyword. loadType picks the mode: load_first and load_pull_refresh reset
 * the page to 1 in onPreExecute, while load_more keeps it. requestSearch runs off the UI thread
 * and leaves its outcome in result, connected and error. showSearchResults then restores the
 * progress views, parses the JSON and replaces or extends activity.meetings.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dravonex.merck.model.Meeting;
import com.dravonex.merck.util.NetworkUtil;

class MeetingSearchLoadTask extends AsyncTask {

	/**
	 * 是否有网络可用
	 */
	private boolean connected = false;
    
    /**
     * 网络异常
     */
    private Exception error;
	
	final MeetingSearchListActivity activity;
	
	/**
    * 加载会议列表方式
    */
	private String loadType;
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestSearch(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSearchResults((String)result);
	}
	
	MeetingSearchLoadTask(MeetingSearchListActivity activity, String loadType) {
        super();
        this.activity = activity;
        this.loadType = loadType;
    }
	
	/**
     * 设置视图
     */
    @Override
    protected void onPreExecute() {
    	if ("load_first".equals(loadType)) {
    		activity.progressBar.setVisibility(View.VISIBLE);
    		activity.page = 1;
    	} else if ("load_pull_refresh".equals(loadType)) {
    		activity.progressBar.setVisibility(View.GONE);
    		activity.page = 1;
    	} else if ("load_more".equals(loadType)) {
    		activity.loadMoreText.setVisibility(View.GONE);
    		activity.loadingLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Only the connectivity check and the service call happen here; any exception is kept in error
     * for the UI thread to show.
     */
    protected String requestSearch(Object... params) {
		String result = null;
		try {
			// 0 表示无网络
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				connected = false; 
            } else {
            	connected = true;
            	result = activity.api.listMeetings(activity.page, 10, activity.keyword);
            }
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
    
    protected void showSearchResults(String result) {
    	//再次隐藏并显示
    	if ("load_first".equals(loadType)) {
    		activity.progressBar.setVisibility(View.GONE);
    	} else if ("load_more".equals(loadType)) {
    		activity.loadingLayout.setVisibility(View.GONE);
    		activity.loadMoreText.setVisibility(View.VISIBLE);
    		activity.listView.setSelectionfoot();
    	} else if ("load_pull_refresh".equals(loadType)) {
    		activity.listView.onRefreshComplete();
    		activity.listView.setSelection(0);
    	}
    	// No network takes precedence over a stored error, and an empty or null body with no error
    	// shows nothing.
    	if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			if (!(TextUtils.isEmpty(result))) {
				try {
					List objs = new ArrayList();
					JSONObject json = new JSONObject(result);
					// A missing success flag counts as false and shows msg; a missing datalist
					// throws, and its message is toasted.
					if (json.optBoolean("success")) {
						JSONArray array = json.getJSONArray("datalist");
						for (int i = 0; i < array.length(); i++) {
							objs.add(new Meeting(array.getJSONObject(i)));
						}
						// Starting over clears the old results so that the first page replaces
						// them.
						if ("load_first".equals(loadType) 
								|| "load_pull_refresh".equals(loadType)) {
							activity.meetings = null;
						}
						if (objs == null || objs.size() <= 0) {
							activity.listView.removeFooterView(activity.footerView);
						} else {
							// With a page size of 10, a page of 7 results is the last, so the
							// footer is removed; exactly 10 keeps the footer or adds it once, and
							// page goes from 1 to 2.
							if (objs.size() < 10) {
								// 已经加载完全部
								activity.listView.removeFooterView(activity.footerView);
							} else {
								if (activity.listView.getFooterViewsCount() == 0) {
									activity.listView.addFooterView(activity.footerView);
								}
							}
							if (activity.meetings == null) {
								activity.meetings = new ArrayList();
							}
							activity.meetings.addAll(objs);
							activity.page += 1;
						}
						activity.adapter.setItems(activity.meetings);
					} else {
						activity.showToast(json.getString("msg"));
					}
				} catch (Exception e) {
					activity.showToast(e.getMessage());
				}
			}
		}
    }
}
