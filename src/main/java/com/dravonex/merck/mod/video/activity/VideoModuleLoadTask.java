/*
 * Fetches the full module index for VideoModuleListActivity in the background and shows it in the
 * activity's list, writing the activity's fields directly. onPreExecute prepares the spinner or
 * loading footer according to loadType, and fetchModules requests the index off the UI thread.
 * handleModules then restores the widgets and parses the JSON reply. On success it rebuilds
 * activity.items from the answer and hands them to the adapter.
 */
package com.dravonex.merck.mod.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dravonex.merck.model.Module;
import com.dravonex.merck.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoModuleLoadTask extends AsyncTask<Object, Void, String> {
	
	final VideoModuleListActivity activity;
	
	/**
	 * Holds load_first, load_pull_refresh or load_more; any other value toggles no widgets and
	 * keeps the old rows before adding the new ones.
	 */
	private String loadType;
	private boolean hasNetwork = false;
	private Exception error;
	
	VideoModuleLoadTask(VideoModuleListActivity activity,String loadType) {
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
		return fetchModules(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleModules(result);
	}
	
	protected String fetchModules(Object... params) {
		String result = null;
		try {
			// Network type 0 counts as offline. hasNetwork is set before the call, so an exception
			// in the check itself shows the offline toast rather than its message.
			if (NetworkUtil.getNetworkType(activity.context)==0) {
				hasNetwork = false;
			} else {
				hasNetwork = true;
				// The index request takes no page argument: every load gets the whole list.
				result = activity.videoApi.fetchIndex();
			}
		} catch (Exception ex) {
			error = ex;
		}
		return result;
	}

	protected void handleModules(String result) {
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
		// Only a connected, error-free call with a non-empty reply reaches parsing, and a reply
		// with success false shows its msg field instead.
		if (!hasNetwork) {
			activity.showToast("没有网络连接......");
		} else if (error != null) {
			activity.showToast(error.getMessage());
		} else {
			List<Module> list = new ArrayList<Module>();
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					boolean success = json.optBoolean("success");
					if (success) {
						JSONArray array = json.getJSONArray("datalist");
						for (int i = 0; i < array.length(); ++i) {
							list.add(new Module(array.getJSONObject(i)));
						}
						// Clearing items only after a successful parse keeps the old list on
						// screen if the server reports failure. Each answer is the whole list, so
						// load more replaces the rows too.
						if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType) || "load_more".equals(loadType)) {
							activity.items = null;
						}
						if (list != null && list.size() > 0) {
							// Fewer than 10 modules remove the load-more footer. With 10 or more
							// it is added once, since getFooterViewsCount guards against a
							// duplicate.
							if (list.size()<10) {
								activity.listView.removeFooterView(activity.footerView);
							} else {
								if (activity.listView.getFooterViewsCount() == 0)
									activity.listView.addFooterView(activity.footerView);
							}
							if (activity.items == null)
								activity.items = new ArrayList<Module>();
							activity.items.addAll(list);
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
