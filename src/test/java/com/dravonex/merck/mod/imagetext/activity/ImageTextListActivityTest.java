/*
 * Tests the image-text list and search screens against the stub server. They cover a full first
 * page with a footer, a pull-to-refresh that shows a support made elsewhere, and a reload when the
 * detail returns 200. They also cover a short second page that removes the footer, searches with
 * short and full result pages, and offline loads that restore the idle views. The public pull and
 * row helpers here are also used by the comment, meeting and survey tests.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.model.ImageText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageTextListActivityTest extends AppHarness {

	/** The user scrolls back up, drags the list down past its top and lets go. */
	public static void pull(ListView list) {
		// Settling at the top first lets the drag reach the pull header rather than scroll the
		// list.
		list.setSelection(0);
		idleFor(10);
		long downTime = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// The drag moves from y 30 to 990 in steps of 20, which is 49 moves. Each event time is
		// offset by its y, so the gesture takes about one second, and the release comes at y 1000.
		for (int y = 30; y <= 1000; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	/** A text of the row at that list position (0 is the pull header). */
	public static String row(ListView list, int position, int id) {
		// getChildAt counts only the rows on screen, so the list position is shifted by the first
		// visible position. For example, position 1 with the list at the top is child 1. A row
		// that is off screen makes this fail.
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	@Test
	public void pagesRefreshesAndReloadsAfterFavourite() {
		saveToken("test-token");
		ImageTextListActivity list = start(ImageTextListActivity.class, null);
		waitFor(() -> list.summaries.size() == 10);
		assertEquals(1, list.listView.getFooterViewsCount());
		assertEquals("高血压的规范化管理", row(list.listView, 1, R.id.tv_title));

		// a support given elsewhere shows after pulling to refresh
		new CommonApi(list).postSupport(1, 2);
		pull(list.listView);
		waitFor(() -> row(list.listView, 1, R.id.tv_support_count).equals("12"));

		// the detail opened from the row returns 200 after a favourite: the list reloads
		list.listView.performItemClick(list.listView.getChildAt(1), 1, 0);
		Intent open = nextStarted(list);
		ImageTextDetailActivity detail = start(ImageTextDetailActivity.class, open);
		waitFor(() -> detail.detail != null);
		detail.findViewById(R.id.ll_footer_right).performClick();
		waitFor(() -> detail.detail.favoriteFlag == 1);
		detail.findViewById(R.id.app_header_left).performClick();
		// Robolectric does not return results by itself, so the 200 from the detail is fed back to
		// the list, which then reloads and shows a favourite count of 2.
		assertEquals(200, shadowOf(detail).getResultCode());
		shadowOf(list).receiveResult(open, 200, null);
		waitFor(() -> row(list.listView, 1, R.id.tv_footer_right).equals("2"));

		// load more appends the short second page and the footer leaves
		list.footerView.performClick();
		// Seventeen is ten plus the seven rows of the short second page.
		waitFor(() -> list.summaries.size() == 17);
		assertEquals(0, list.listView.getFooterViewsCount());
		assertTrue(screen(list), screen(list).contains("老年患者用药安全"));
	}

	@Test
	public void searchFindsKeywordWithLoadMoreAndRefresh() {
		saveToken("test-token");
		ImageTextSearchListActivity search = start(ImageTextSearchListActivity.class, null);
		// fewer matches than a page show at once, with no footer
		search.searchInput.setText("管理");
		search.findViewById(R.id.app_header_right).performClick();
		waitFor(() -> search.results.size() == 2);
		assertEquals("肿瘤患者疼痛管理", row(search.listView, 2, R.id.tv_title));
		assertEquals(0, search.listView.getFooterViewsCount());

		search.searchInput.setText("的");
		search.findViewById(R.id.app_header_right).performClick();
		// "的" fills a full page of ten, so a footer appears and a title beyond that page stays
		// unlisted.
		waitFor(() -> search.results.size() == 10);
		assertEquals("高血压的规范化管理", row(search.listView, 1, R.id.tv_title));
		assertFalse(screen(search).contains("冠心病"));

		search.footerView.performClick();
		// One more match makes eleven. That page is short, so the footer goes, and every row still
		// contains the keyword.
		waitFor(() -> search.results.size() == 11);
		assertEquals(0, search.listView.getFooterViewsCount());
		for (Object it : search.results) {
			assertTrue(((ImageText) it).title.contains("的"));
		}

		pull(search.listView);
		// A pull runs the search again from the first page, which brings back ten rows and the
		// footer.
		waitFor(() -> search.results.size() == 10 && search.listView.getFooterViewsCount() == 1);
	}

	@Test
	public void offlineLoadsPutTheLoadingViewsBack() {
		saveToken("test-token");
		ImageTextListActivity list = start(ImageTextListActivity.class, null);
		waitFor(() -> list.summaries.size() == 10);
		offline();
		list.footerView.performClick();
		// The failed load-more must show the load-more text again, hide its spinner layout and
		// toast the offline message.
		waitFor(() -> list.loadMoreText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.loadingMoreLayout.getVisibility());
		assertEquals("没有网络连接......", lastToast());

		ImageTextSearchListActivity search = start(ImageTextSearchListActivity.class, null);
		search.searchInput.setText("的");
		search.findViewById(R.id.app_header_right).performClick();
		// A search that fails offline must still hide the progress bar.
		waitFor(() -> search.progressBar.getVisibility() == View.GONE);
	}
}
