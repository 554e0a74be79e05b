/*
 * Loads one page of image-text items for ImageTextListActivity and merges it into the activity's
 * list. onPreExecute sets the loading views and page counter for the load type. fetchPage asks for
 * ten items at the current pageNumber and keyword on the worker thread. handleResult then restores
 * the views and either shows a no-network, error or server message or parses "datalist" into the
 * activity's summaries. The task writes the activity's pageNumber, summaries, footer and adapter
 * directly.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dravonex.merck.model.ImageText;
import com.dravonex.merck.util.NetworkUtil;

class ImageTextListTask extends AsyncTask<Object, Void, String> {
	
	/**
	 * Carries a failure from the worker thread to handleResult, which shows its message on the UI
	 * thread.
	 */
	private Exception exception;
	/**
	 * Stays false if the network check itself throws, so that case ends in the no-network toast
	 * and not the exception message.
	 */
	private boolean hasNetwork = false;
	private String loadType;
	final ImageTextListActivity activity;
	
	ImageTextListTask(final ImageTextListActivity activity, final String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}
	
	@Override
	protected void onPreExecute() {
		if ("load_first".equals(this.loadType)) { //第一次进入！
			this.activity.progressBar.setVisibility(View.VISIBLE);
			// First load and refresh restart at page 1, while load more keeps the counter that the
			// last non-empty page advanced.
			this.activity.pageNumber = 1;
		} else if ("load_pull_refresh".equals(this.loadType)) { //下拉刷新！
			this.activity.progressBar.setVisibility(View.GONE); //没有加载
			this.activity.pageNumber = 1;
		} else if ("load_more".equals(this.loadType)) { //加载更多！
			this.activity.loadMoreText.setVisibility(View.GONE); //查看更多隐藏
			this.activity.loadingMoreLayout.setVisibility(View.VISIBLE); //菊花显示
		}
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return fetchPage(params);
	}

	protected String fetchPage(Object... params) {
		String response = null;
		try{
			// A network type of 0 means no connection; the request is skipped and handleResult
			// resets the loading views and shows a toast.
			if (NetworkUtil.getNetworkType(activity.context) == 0) {
				hasNetwork = false;
			} else {
				hasNetwork = true;
				// The page size 10 must match the 10 that handleResult uses to detect the last
				// page.
				response = activity.api.getList(this.activity.pageNumber, 10, this.activity.keyword);
			}
		}catch (Exception e){
			this.exception = e;
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@SuppressWarnings("unchecked")
	protected void handleResult(String result) {
		if ("load_first".equals(this.loadType)) {
			this.activity.progressBar.setVisibility(View.GONE);
		} else if ("load_more".equals(this.loadType)) {
			this.activity.loadingMoreLayout.setVisibility(View.GONE); //菊花隐藏
			this.activity.loadMoreText.setVisibility(View.VISIBLE); //查看更多显示
			this.activity.listView.setSelectionfoot(); //移到底部
		} else if ("load_pull_refresh".equals(this.loadType)) {
			this.activity.listView.onRefreshComplete();
			this.activity.listView.setSelection(0); //移到顶部
		}
		if (!hasNetwork) {
			activity.showToast("没有网络连接......");
			return;
		}
		
		if (this.exception != null) {
			this.activity.showToast(this.exception.getMessage());
			return;
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				List<ImageText> articles = new ArrayList<ImageText>();
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.optBoolean("success")) {
					JSONArray array = jsonObj.getJSONArray("datalist");
					for (int i = 0; i < array.length(); i++) {
						articles.add(new ImageText(array.getJSONObject(i)));
					}
					
					if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType)) {
						activity.summaries = null;
					}
					
					if (articles != null && articles.size() > 0) {
						// A short page ends paging: 7 items remove the footer, while exactly 10
						// keep it or add it back.
						if (articles.size() < 10) { //the end
							this.activity.listView.removeFooterView(activity.footerView);
						} else {
							if (this.activity.listView.getFooterViewsCount() == 0) {
								this.activity.listView.addFooterView(activity.footerView);
							}
						}
						
						if (this.activity.summaries == null) {
							this.activity.summaries = new ArrayList<ImageText>();
						}
						this.activity.summaries.addAll(articles);
						// Advances only after a non-empty page, so the next load more asks again
						// for a page that came back empty or failed.
						this.activity.pageNumber++;
					} else { //no items, remove
						this.activity.listView.removeFooterView(activity.footerView);
					}
					// Runs even if nothing was added, so a refresh that returns no items passes
					// the adapter a null list.
					this.activity.adapter.setItems(this.activity.summaries);
				} else {
					activity.showToast(jsonObj.getString("msg"));
				}
			} catch (Exception ex) {
				this.activity.showToast(ex.getMessage());
			} 
		} 
	}
}
