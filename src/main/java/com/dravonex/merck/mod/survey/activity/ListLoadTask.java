/*
 * Loads one page of surveys for SurveyListActivity in one of three modes named by action: first
 * load, pull-to-refresh or load more. onPreExecute sets the progress UI and, for the first two
 * modes, resets page to 1. The background step calls SurveyService.listSurveys with a page size of
 * 10. handleList then restores the UI, replaces or extends activity.surveys, and advances page.
 * Page, surveys and the footer are shared activity state, so the refresh and load-more listeners
 * cancel the running task before they start a new one.
 */
package com.dravonex.merck.mod.survey.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dravonex.merck.model.Survey;
import com.dravonex.merck.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ListLoadTask extends AsyncTask<Object, Object, String> {
	
	final SurveyListActivity activity;
	
	/**
	 * One of load_first, load_pull_refresh or load_more. Any other value skips every UI step and
	 * the page reset, but it still loads and appends.
	 */
	private String action;
	private boolean connected = false;
	private Exception error;

	ListLoadTask(SurveyListActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	protected void onPreExecute() {
		if ("load_first".equals(action)) {
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.page = 1;
		} else if ("load_pull_refresh".equals(action)) {
			activity.loadingBar.setVisibility(View.GONE);
			activity.page = 1;
		} else if ("load_more".equals(action)) {
			activity.footerText.setVisibility(View.GONE);
			activity.footerLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		return requestList(params);
	}

	protected void onPostExecute(String result) {
		handleList(result);
	}

	protected String requestList(Object... params) {
		String result = null;

		try {
			// A network type of 0 counts as offline, and no request is sent.
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				connected = false;
			} else {
				connected = true;
				result = activity.service.listSurveys(activity.page, 10, activity.total, activity.keyword);
			}

		} catch (Exception e) {
			error = e;
		}

		return result;
	}

	protected void handleList(String result) {
		// The loading UI is restored before the connection and error checks, so a failed request
		// still ends the loading state.
		if ("load_first".equals(action)) {
			activity.loadingBar.setVisibility(View.GONE);
		} else if ("load_more".equals(action)) {
			activity.footerLoading.setVisibility(View.GONE);
			activity.footerText.setVisibility(View.VISIBLE);
			activity.listView.setSelectionfoot();
		} else if ("load_pull_refresh".equals(action)) {
			activity.listView.onRefreshComplete();
			activity.listView.setSelection(0);
		}
		if (!connected) {
			activity.showToast("没有网络连接......");
			return;
		} else if (error != null) {
			activity.showToast(error.getMessage());
			return;
		} else {
			
			if (!TextUtils.isEmpty(result)) {
				try {
					List list = new ArrayList();
					JSONObject data = new JSONObject(result);

					if (data.optBoolean("success")) {
						JSONArray array = data.getJSONArray("datalist");
						for (int i = 0; i < array.length(); i++)
							list.add(new Survey(array.getJSONObject(i)));

						// Reloads drop the old rows so the new page replaces them; load_more keeps
						// them and appends.
						if ("load_first".equals(action) || "load_pull_refresh".equals(action)) {
							activity.surveys = null;
						}

						if (list != null && list.size() > 0) {
							// A page of fewer than 10 rows means there is no more data, so the
							// footer is removed. A full page re-adds the footer if it is missing.
							// For example, after page 2 returns 10 rows, page becomes 3 and the
							// footer stays.
							if (list.size() < 10) {
								activity.listView.removeFooterView(activity.footerView);
							} else {
								if (activity.listView.getFooterViewsCount() == 0) {
									activity.listView.addFooterView(activity.footerView);
								}
							}
							if (activity.surveys == null) {
								activity.surveys = new ArrayList();
							}
							activity.surveys.addAll(list);
							activity.page++;
						} else {
							// An empty page also removes the footer and leaves page unchanged.
							activity.listView.removeFooterView(activity.footerView);

						}
						// After a reload that returned no rows, surveys is null here; the adapter
						// counts null as zero items.
						activity.adapter.setItems(activity.surveys);

					} else {
						activity.showToast(data.getString("msg"));
					}
				} catch (Exception exception) {
					activity.showToast(exception.getMessage());
				}
			}
		}
	}
}
