/*
 * Loads one page of comments for CommentListActivity in the background and merges it into the
 * activity's list. loadType picks the behaviour: "load_first" and "load_pull_refresh" restart at
 * page 1 and replace the list, while "load_more" asks for currentPage and appends. onPreExecute
 * shows the matching progress view, fetchComments does the request, and showResult resets the
 * views, reports errors and adds the rows. The task writes activity fields directly, and callers
 * cancel the previous task before starting a new one.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dravonex.merck.model.Comment;
import com.dravonex.merck.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentLoadTask extends AsyncTask<Object, Float, String> {

    final CommentListActivity activity;
    /**
     * fetchComments sets this on the worker thread and showResult reads it afterwards. AsyncTask
     * orders these two steps, so no locking is used.
     */
    private Exception error;
    private boolean hasNetwork = false;
    /**
     * Any other value skips every view change in onPreExecute and showResult. Its rows are still
     * appended, as with load_more.
     */
    private String loadType;



    CommentLoadTask(CommentListActivity activity, String loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    protected void onPreExecute() {
        if ("load_first".equals(this.loadType)) {

            activity.loadingBar.setVisibility(View.VISIBLE);
            // First load and refresh reset to page 1; "load_more" asks for currentPage.
            activity.currentPage = 1;
        } else if ("load_pull_refresh".equals(this.loadType)) {

            activity.loadingBar.setVisibility(View.GONE);
            activity.currentPage = 1;
        } else if ("load_more".equals(this.loadType)) {

            activity.loadMoreText.setVisibility(View.GONE);
            activity.loadingFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        return fetchComments(params);
    }

    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String fetchComments(Object... params) {
        String json = null;
        try {

            // Network type 0 means no connection: nothing is fetched and showResult resets the
            // loading views and shows a toast.
            if (NetworkUtil.getNetworkType(activity.context) == 0) {
                hasNetwork = false;
            } else {
                hasNetwork = true;
                // Passes currentPage, which is 1 after a first load or a refresh and grows by one
                // after each non-empty page. For example, after two pages with rows it is 3.
                json = activity.api.getComments(activity.resId, activity.catId, activity.currentPage);
            }
        } catch (Exception ex) {
            this.error = ex;
        }
        return json;
    }

    protected void showResult(String json) {

        if ("load_first".equals(this.loadType)) {

            activity.loadingBar.setVisibility(View.GONE);
        } else if ("load_more".equals(this.loadType)) {

            activity.loadingFooter.setVisibility(View.GONE);
            activity.loadMoreText.setVisibility(View.VISIBLE);
            activity.listView.setSelectionfoot();
        } else if ("load_pull_refresh".equals(this.loadType)) {

            activity.listView.onRefreshComplete();
            activity.listView.setSelection(0);
        }
        // The progress views are reset above before these early returns, so a failed load leaves
        // no spinner showing.
        if (!hasNetwork) {
            activity.showToast( "没有网络连接......");
            return;
        }

        if (error != null) {
            activity.showToast( error.getMessage());
            return;
        }

        // An empty response does nothing; a JSON error or a missing "datalist" shows the error.
        if (!TextUtils.isEmpty(json)) {
            try {
                List comments = new ArrayList();
                JSONObject result = new JSONObject(json);

                if (result.optBoolean("success")) {
                    JSONArray datalist = result.getJSONArray("datalist");

                    for (int i = 0; i < datalist.length(); i++) {
                        comments.add(new Comment(datalist.getJSONObject(i)));
                    }

                    //如果是第一页或者下拉刷新时, 清空已存在的
                    if ("load_first".equals(this.loadType) || "load_pull_refresh".equals(this.loadType))
                    {
                        // The list is cleared only after the response reports success, so a failed
                        // refresh keeps the earlier comments on screen.
                        activity.comments = null;
                    }

                    //把列表追加至已有列表中
                    if (comments != null && comments.size() > 0) {

                        //列表数少于分页大小时, 不显示加载更多
                        if (comments.size() < 10) {
                            // A page of exactly 10 rows keeps the footer. If no more comments
                            // exist, the next load_more gets an empty page, and the else branch
                            // below then removes the footer.
                            activity.listView.removeFooterView(activity.footerView);
                        } else {
                            if (activity.listView.getFooterViewsCount() == 0) {
                                // Checking the footer count keeps the footer from being added
                                // twice across several full pages.
                                activity.listView.addFooterView(activity.footerView);
                            }
                        }

                        if(activity.comments == null)
                        {
                            activity.comments = new ArrayList();
                        }

                        activity.comments.addAll(comments);
                        // The page number moves forward only when rows arrived, so an empty page
                        // leaves it unchanged.
                        activity.currentPage++;
                    } else {
                        activity.listView.removeFooterView(activity.footerView);
                    }

                    // Called after addAll on every success; the adapter notifies the list.
                    activity.adapter.setComments(activity.comments);


                } else {
                    activity.showToast(result.getString("msg"));
                }

            } catch (Exception ex) {
                activity.showToast(ex.getMessage());
            }
        }
    }
}
