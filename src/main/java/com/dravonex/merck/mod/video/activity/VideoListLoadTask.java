/*
 * Loads one page of lecture summaries for VideoListActivity and merges it into the activity's
 * list, reading and writing the activity's fields directly. onPreExecute prepares the spinner or
 * footer and resets pageIndex to 1 for a first load or pull refresh. fetchList then requests that
 * page with a size of 10 off the UI thread. handleResult restores the widgets, parses the JSON
 * reply and replaces or extends activity.items.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dravonex.merck.model.LectureSummary;
import com.dravonex.merck.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListLoadTask extends AsyncTask<Object, Void, String> {
	
	final VideoListActivity activity;
	
	private String loadType;
	private boolean hasNetwork = false;
	private Exception error;
	
	VideoListLoadTask(VideoListActivity activity,String loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}
	
	@Override
	protected void onPreExecute() {
		if ("load_first".equals(loadType)){
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.pageIndex = 1;
		}else if ("load_pull_refresh".equals(loadType)){
			activity.progressBar.setVisibility(View.GONE);
			activity.pageIndex = 1;
		}else if ("load_more".equals(loadType)){
			activity.loadMoreText.setVisibility(View.GONE);
			activity.loadingFooter.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return fetchList(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	protected String fetchList(Object... params) {
		String result = null;
		try {
			// Network type 0 counts as offline. If getNetworkType throws, hasNetwork stays false,
			// so handleResult shows the offline toast rather than the error message.
			if (NetworkUtil.getNetworkType(activity.context)==0) {
				hasNetwork = false;
			} else {
				hasNetwork = true;
				result = activity.videoApi.fetchList(activity.pageIndex,10,activity.moduleId,activity.keyword);
			}
		} catch (Exception ex) {
			error = ex;
		}
		return result;
	}
	
	protected void handleResult(String result) {
		if ("load_first".equals(loadType)){
			activity.progressBar.setVisibility(View.GONE);
		}
		else if ("load_more".equals(loadType)){
			activity.loadingFooter.setVisibility(View.GONE);
			activity.loadMoreText.setVisibility(View.VISIBLE);
			activity.listView.setSelectionfoot();
		}
		else if ("load_pull_refresh".equals(loadType)){
			activity.listView.onRefreshComplete();
			activity.listView.setSelection(0);
		}
		// The offline case wins over a stored error, and an empty result with neither shows
		// nothing.
		if (!hasNetwork) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			List<LectureSummary> list = new ArrayList<LectureSummary>();
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					boolean success = json.optBoolean("success");
					if (success) {
						JSONArray array = json.getJSONArray("datalist");
						for (int i = 0; i < array.length(); ++i) {
							list.add(new LectureSummary(array.getJSONObject(i)));
						}
						// Fresh loads drop the old rows only here, after the server reports
						// success, so a failed refresh leaves the previous list intact.
						if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType)) {
							activity.items = null;
						}
						if (list != null && list.size() > 0) {
							// A short page marks the end: with a page size of 10, 7 rows remove
							// the load-more footer, while 10 rows add it back if it is absent.
							if (list.size()<10) {
								activity.listView.removeFooterView(activity.footerView);
							} else {
								if (activity.listView.getFooterViewsCount() == 0)
									activity.listView.addFooterView(activity.footerView);
							}
							if (activity.items == null)
								activity.items = new ArrayList<LectureSummary>();
							activity.items.addAll(list);
							// pageIndex moves on only after a non-empty page, so the next
							// load_more asks for the following page.
							activity.pageIndex++;
						} else {
							// 加载出来的list为空，删除原有footer
							activity.listView.removeFooterView(activity.footerView);
						}
						activity.adapter.setData(activity.items);
					} else {
						activity.showToast(json.getString("msg"));
					}
				} catch (Exception ex) {
					activity.showToast(ex.getMessage());
				}
			}
		}
	}
}
