/*
 * Loads the expert list for the activity's video on a background thread and shows it on the UI
 * thread. The caller's load type picks which indicator onPreExecute shows and showList hides, and
 * whether pageIndex restarts at 1. requestList only records connectivity, an exception or the raw
 * JSON. showList reports the first problem found; otherwise it parses "datalist" into Expert rows,
 * replaces activity.items and passes the list to the adapter.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dravonex.merck.model.Expert;
import com.dravonex.merck.util.NetworkUtil;

class ExpertListLoadTask extends AsyncTask<Object, Object, String> {
	/**
	 * Stays false when getNetworkType throws, so showList then reports no network instead of the
	 * exception.
	 */
	private boolean connected = false;
	private Exception error;
	private String loadType;
	
	final VideoExpertListActivity activity;
	
	ExpertListLoadTask(VideoExpertListActivity activity, String loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}
	
	@Override
	protected void onPreExecute() {
		// Only first and pull-refresh loads reset pageIndex; load_more leaves it as the last
		// successful load set it.
		if ("load_first".equals(loadType)) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.pageIndex = 1;
		} else if ("load_pull_refresh".equals(loadType)) {
			activity.progressBar.setVisibility(View.GONE);
			activity.pageIndex = 1;
		} else if ("load_more".equals(loadType)) {
			activity.loadMoreText.setVisibility(View.GONE);
			activity.loadingFooter.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return requestList(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showList(result);
	}
	
	protected String requestList(Object... params) {
		String result = null;
		try {
			int networkState = NetworkUtil.getNetworkType(activity.context);
			// 0 means no network connection
			if (networkState == 0) {
				connected = false;
			} else {
				connected = true;
				// The request passes only the video id, not pageIndex: every load gets the whole list.
				result = activity.videoApi.fetchExpert(activity.videoId);
			}
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
	
	protected void showList(String result) {
		// Indicators are restored before the result is checked, so they are cleared on failure as
		// well.
		if ("load_first".equals(loadType)) {
			activity.progressBar.setVisibility(View.GONE);
		} else if ("load_more".equals(loadType)) {
			activity.loadingFooter.setVisibility(View.GONE);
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
			if (!TextUtils.isEmpty(result)) {
				try {
					List<Expert> dataList = new ArrayList<Expert>();
					JSONObject data = new JSONObject(result);
					// A missing "success" counts as false; if "msg" is then absent too, getString
					// throws and the catch shows that message.
					if (data.optBoolean("success")) {
						JSONArray experts = data.getJSONArray("datalist");
						for (int i = 0; i < experts.length(); i++) {
							dataList.add(new Expert(experts.getJSONObject(i)));
						}
						// Each answer is the whole list, so load more replaces the rows too.
						if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType) || "load_more".equals(loadType)) {
							activity.items = null;
						}
						if (dataList != null && dataList.size() > 0) {
							// Fewer than 10 rows, for example 6, removes the load-more footer; 10
							// or more re-add it only when no footer is attached, so it is never
							// added twice.
							if (dataList.size() < 10) {
								activity.listView.removeFooterView(activity.footerView);
							} else {
								if (activity.listView.getFooterViewsCount() == 0) {
									activity.listView.addFooterView(activity.footerView);
								}
							}
							if (activity.items == null) {
								activity.items = new ArrayList<Expert>();
							}
							activity.items.addAll(dataList);
							activity.pageIndex++;
						} else {
							activity.listView.removeFooterView(activity.footerView);
						}
						// With an empty datalist, items stays null after the reset above, and
						// setData receives null.
						activity.adapter.setData(activity.items);
					} else {
						activity.showToast(data.getString("msg"));
					}
				} catch (Exception ex) {
					activity.showToast(ex.getMessage());
				}
			}
		}
	}
}
