/*
 * Runs one paged search for ImageTextSearchListActivity in the background and keeps the activity's
 * results list and footer in step with it. onPreExecute shows the loading views for the load type
 * and resets pageNumber to 1 for a new search or refresh. fetchPage requests ten items for the
 * current page and keyword. handleResult, on the UI thread, hides the loaders and then either
 * shows a message or appends the parsed "datalist" items. The listeners in this package that start
 * it first cancel any task held in the activity's searchTask.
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

class ImageTextSearchTask extends AsyncTask<Object, Void, String> {
	
	/**
	 * Set on the worker thread and read in handleResult; when it is set, its message is shown and
	 * the results stay unchanged.
	 */
	private Exception exception;
	private boolean hasNetwork = false;
	private String loadType;
	final ImageTextSearchListActivity activity;
	
	ImageTextSearchTask(final ImageTextSearchListActivity activity, final String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}
	
	@Override
	protected void onPreExecute() {
		if ("load_first".equals(this.loadType)) { //第一次进入！
			this.activity.progressBar.setVisibility(View.VISIBLE);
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
			// A network type of 0 skips the request, so handleResult shows the no-network toast.
			if (NetworkUtil.getNetworkType(activity.context) == 0)hasNetwork = false;
			else {
				hasNetwork = true;
				response = activity.api.getList(activity.pageNumber, 10, this.activity.keyword);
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
						// Dropping the list on a new search or refresh makes the next block
						// rebuild it from this page alone.
						this.activity.results = null;
					}
					if (articles != null && articles.size() > 0) {
						// Ten items, the requested page size, mean more may follow; fewer, say 4,
						// end paging by removing the footer.
						if (articles.size() < 10) { //the end
							this.activity.listView.removeFooterView(activity.footerView);
						} else {
							if (this.activity.listView.getFooterViewsCount() == 0) {
								this.activity.listView.addFooterView(activity.footerView);
							}
						}
						if (this.activity.results == null) {
							this.activity.results = new ArrayList<ImageText>();
						}
						this.activity.results.addAll(articles);
						// pageNumber moves on only after a non-empty page.
						this.activity.pageNumber++;
					} else { //no items, remove
						this.activity.listView.removeFooterView(activity.footerView);
					}
					this.activity.adapter.setItems(this.activity.results);
				} else {
					// A false or missing "success" shows the server's "msg"; if "msg" is absent,
					// getString throws and the catch below shows that error instead.
					activity.showToast(jsonObj.getString("msg"));
				}
			} catch (Exception ex) {
				this.activity.showToast(ex.getMessage());
			}
		}
	}
}
