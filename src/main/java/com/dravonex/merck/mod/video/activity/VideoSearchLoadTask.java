/*
 * Fetches one page of search results for the activity's module and keyword and merges it into the
 * list on the UI thread. First and pull-refresh loads reset pageIndex to 1 and replace the rows,
 * while load-more keeps pageIndex and appends. Each successful non-empty page increments
 * pageIndex, so the next load-more asks for the following page.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dravonex.merck.model.LectureSummary;
import com.dravonex.merck.util.NetworkUtil;

class VideoSearchLoadTask extends AsyncTask<Object, Object, String> {
	private boolean connected = false;
	private Exception error;
	/**
	 * Any value other than the three checked strings skips every indicator change and keeps
	 * existing rows when data arrives.
	 */
	private String loadType;
	
	final VideoSearchListActivity activity;
	
	VideoSearchLoadTask(VideoSearchListActivity activity, String loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}
	
	@Override
	protected void onPreExecute() {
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
		return queryPage(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showPage(result);
	}
	
	protected String queryPage(Object... params) {
		String result = null;
		try {
			int networkState = NetworkUtil.getNetworkType(activity.context);
			// 0 means no network connection
			if (networkState == 0) {
				connected = false;
			} else {
				connected = true;
				// The page size of 10 matches the fewer-than-10 test in showPage that decides
				// whether more pages exist.
				result = activity.videoApi.fetchList(activity.pageIndex, 10, activity.moduleId, activity.keyword);
			}
		} catch (Exception e) {
			error = e;
		}
		return result;
	}
	
	protected void showPage(String result) {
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
		// Connectivity is checked before error, so an exception from getNetworkType itself still
		// shows as no network.
		if (!connected) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			if (!TextUtils.isEmpty(result)) {
				try {
					List<LectureSummary> dataList = new ArrayList<LectureSummary>();
					JSONObject data = new JSONObject(result);
					if (data.optBoolean("success")) {
						JSONArray lectures = data.getJSONArray("datalist");
						for (int i = 0; i < lectures.length(); i++) {
							dataList.add(new LectureSummary(lectures.getJSONObject(i)));
						}
						// Only fresh loads discard old rows; for load more, 10 existing rows plus
						// a page of 4 give 14.
						if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType)) {
							activity.items = null;
						}
						if (dataList != null && dataList.size() > 0) {
							// A short page, for example 4 rows, is treated as the last and the
							// footer goes; a full page of 10 adds it only when no footer is
							// attached.
							if (dataList.size() < 10) {
								activity.listView.removeFooterView(activity.footerView);
							} else {
								if (activity.listView.getFooterViewsCount() == 0) {
									activity.listView.addFooterView(activity.footerView);
								}
							}
							if (activity.items == null) {
								activity.items = new ArrayList<LectureSummary>();
							}
							activity.items.addAll(dataList);
							// Advanced only after rows arrive, so an empty page leaves the next
							// request on the same index.
							activity.pageIndex++;
						} else {
							activity.listView.removeFooterView(activity.footerView);
						}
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
