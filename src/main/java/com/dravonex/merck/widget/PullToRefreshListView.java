/*
 * Adds a hidden header row to a ListView and drives it from touch events. A downward drag made
 * while the first row is visible pulls the header into view, and setState sets its text and
 * padding for each of four states. Releasing past the header's height calls the refresh listener.
 * The header then stays open in REFRESHING until onRefreshComplete resets it. Every touch is still
 * passed on to ListView, so scrolling works as before.
 */
package com.dravonex.merck.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravonex.merck.R;

/**
 * 下拉刷新列表：位置 0 是下拉头部，列表项的位置因此从 1 开始
 */
public class PullToRefreshListView extends ListView {

	/** 未下拉 */
	private static final int DONE = 0;
	/** 下拉中，未到刷新距离 */
	private static final int PULL_TO_REFRESH = 1;
	/** 已到刷新距离，松开即刷新 */
	private static final int RELEASE_TO_REFRESH = 2;
	/** 刷新中 */
	private static final int REFRESHING = 3;

	/** 手指移动距离与头部拉出距离之比 */
	private static final int RATIO = 2;

	private LinearLayout headerView;
	private TextView headerText;
	private int headerHeight;
	private int state = DONE;
	/** 是否从列表顶部开始记录下拉 */
	private boolean recording = false;
	private float startY;
	private PullRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Header height is 50 dp in pixels; at density 2 it is 100 px, so the header is hidden
		// with a top padding of -100.
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setHeight(headerHeight);
		headerText.setText(R.string.pulllist_header_pull);
		headerView = new LinearLayout(context);
		headerView.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 头部向上移出自身高度，即隐藏
		headerView.setPadding(0, -headerHeight, 0, 0);
		// 头部不可点击，不触发列表项点击
		addHeaderView(headerView, null, false);
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	/**
	 * 移到底部
	 */
	public void setSelectionfoot() {
		// getCount() includes the header at position 0, so count - 1 is still the last row.
		setSelection(getCount() - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0 && state != REFRESHING) {
				recording = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that starts lower down begins recording only once the list has scrolled back
			// to its first row, and it is measured from that point.
			if (!recording && getFirstVisiblePosition() == 0 && state != REFRESHING) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// Halves the finger's travel: a 240 px drag gives offset 120, which at header
				// height 100 reaches RELEASE_TO_REFRESH and sets the padding to 20.
				int offset = (int) ((y - startY) / RATIO);
				if (offset > 0) {
					setState(offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					headerView.setPadding(0, offset - headerHeight, 0, 0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				setState(DONE);
			}
			recording = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (state != REFRESHING) {
				setState(DONE);
			}
			recording = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 按状态设置头部文字与位置
	 */
	private void setState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			headerText.setText(R.string.pulllist_header_pull);
			break;
		case RELEASE_TO_REFRESH:
			headerText.setText(R.string.pulllist_header_release);
			break;
		case REFRESHING:
			headerText.setText(R.string.pulllist_header_refreshing);
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			headerText.setText(R.string.pulllist_header_pull);
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}
}
