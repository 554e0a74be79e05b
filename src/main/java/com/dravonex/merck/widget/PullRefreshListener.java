package com.dravonex.merck.widget;

/**
 * 下拉刷新监听
 */
public interface PullRefreshListener {
	/**
	 * 下拉后松开时调用；刷新完成后应调用 PullToRefreshListView.onRefreshComplete()
	 */
	public void onRefresh();
}
