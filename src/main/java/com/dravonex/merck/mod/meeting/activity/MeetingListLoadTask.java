/*
 * Loads one page of meetings for MeetingListActivity in three modes named by loadType: load_first,
 * load_pull_refresh and load_more. onPreExecute shows progress and resets the page for the first
 * two modes. requestList fetches ten items of activity.page off the UI thread. showList restores
 * the progress views, parses the reply, replaces or extends activity.meetings and decides whether
 * the load-more footer stays.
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

class MeetingListLoadTask extends AsyncTask {

	/**
	 * 是否有网络可用
	 */
	private boolean connected = false;
    
    /**
     * 网络异常
     */
    private Exception error;
	
	final MeetingListActivity activity;
	
	/**
    * 加载会议列表方式
    */
	private String loadType;
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestList(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showList((String)result);
	}
	
	MeetingListLoadTask(MeetingListActivity activity, String loadType) {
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
     * The outcome goes into connected and error because views may be touched only on the UI
     * thread; a thrown exception leaves result null.
     */
    protected String requestList(Object... params) {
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
    
    protected void showList(String result) {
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
    	if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			if (!(TextUtils.isEmpty(result))) {
				try {
					List objs = new ArrayList();
					JSONObject json = new JSONObject(result);
					if (json.optBoolean("success")) {
						JSONArray array = json.getJSONArray("datalist");
						for (int i = 0; i < array.length(); i++) {
							objs.add(new Meeting(array.getJSONObject(i)));
						}
						// First and refresh loads drop the old items so that the new page replaces
						// them instead of being appended.
						if ("load_first".equals(loadType) 
								|| "load_pull_refresh".equals(loadType)) {
							activity.meetings = null;
						}
						if (objs == null || objs.size() <= 0) {
							activity.listView.removeFooterView(activity.footerView);
						} else {
							// Page size is 10. For example, 4 items mean the last page, so the
							// footer goes; 10 items keep it, adding it only if absent, and page
							// moves from 2 to 3.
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
						// The adapter is handed activity.meetings each time because the list
						// object may have been replaced above.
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
