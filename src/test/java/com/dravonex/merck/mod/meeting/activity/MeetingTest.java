/*
 * Tests the meeting screens against the stub server. The list pages from ten to thirteen, removes
 * its footer, and returns to one page with the footer on refresh. A tapped row starts the detail
 * with its id and title, and the header button opens a search whose results replace the previous
 * ones and clear on no match. Offline, the list hides its progress bar and toasts. The detail
 * fills an HTML template with the escaped title, the place, and image tags given absolute
 * addresses and script handlers. A missing meeting shows the server message and loads no page.
 */
package com.dravonex.merck.mod.meeting.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.model.Meeting;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import static com.dravonex.merck.mod.imagetext.activity.ImageTextListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeetingTest extends AppHarness {

	/** A user's scroll back to the top and pull past the header's height. */
	private static void pull(ListView list) {
		for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight());
		}
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void listPagesRefreshesAndSearches() {
		saveToken("test-token");
		MeetingListActivity list = start(MeetingListActivity.class, null);
		waitFor(() -> list.meetings.size() == 10);
		// The row text is checked exactly as rendered, including the literal "[null]".
		assertTrue(screen(list), screen(list).contains("北京地区临床学术交流会 [null]\n时间：2015-04-02 09:00"));
		assertEquals(1, list.listView.getFooterViewsCount());
		list.footerView.performClick();
		waitFor(() -> list.meetings.size() == 13);
		assertEquals("郑州地区临床学术交流会", ((Meeting) list.meetings.get(12)).title);
		assertEquals(0, list.listView.getFooterViewsCount());
		pull(list.listView);
		// After a refresh, page reads 2 with one page loaded, so it holds the number of the next
		// page to fetch.
		waitFor(() -> list.meetings.size() == 10 && list.page == 2);
		assertEquals(1, list.listView.getFooterViewsCount());

		// Position 2 is the second data row, which is the meeting with id 2.
		list.listView.performItemClick(null, 2, 2);
		Intent detail = nextStarted(list);
		assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2L, detail.getLongExtra("param_meeting_id", 0));
		assertEquals("上海地区临床学术交流会", detail.getStringExtra("param_meeting_title"));

		list.findViewById(R.id.app_header_right).performClick();
		MeetingSearchListActivity search = start(MeetingSearchListActivity.class, nextStarted(list));
		search.keywordInput.setText("广州");
		search.findViewById(R.id.app_header_right).performClick();
		waitFor(() -> search.meetings.size() == 1);
		assertEquals("广州地区临床学术交流会", row(search.listView, 1, R.id.tv_title));
		assertEquals(0, search.listView.getFooterViewsCount());
		search.keywordInput.setText("天津");
		search.findViewById(R.id.app_header_right).performClick();
		// The previous search also had one result, so the wait is on the new id instead of the
		// count.
		waitFor(() -> ((Meeting) search.meetings.get(0)).id == 11);
		assertEquals("天津地区临床学术交流会", row(search.listView, 1, R.id.tv_title));
		// no match: the rows of the last search leave
		search.keywordInput.setText("无此会议");
		search.findViewById(R.id.app_header_right).performClick();
		// When nothing matches, the list field is set to null and only the pull header stays on
		// screen.
		waitFor(() -> search.meetings == null);
		idleFor(10);
		assertEquals(1, search.listView.getChildCount());

		offline();
		MeetingListActivity off = start(MeetingListActivity.class, null);
		waitFor(() -> off.progressBar.getVisibility() == View.GONE);
		assertEquals("没有网络连接......", lastToast());
	}

	@Test
	public void detailShowsTemplateWithEscapedTitleAndRewrittenImages() {
		saveToken("test-token");
		Intent intent = new Intent().putExtra("param_meeting_id", 1L).putExtra("param_meeting_title", "A&B <会>");
		MeetingDetailActivity detail = start(MeetingDetailActivity.class, intent);
		ShadowWebView web = Shadows.shadowOf(detail.webView);
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h1>A&amp;B &lt;会&gt;</h1>"));
		assertTrue(html, html.contains("<p>会议地点：北京市会议中心</p>"));
		assertTrue(html, html.contains("<img src=\"http://portal.app.example/files/slide_2.png\" alt=\"US$500\""
				+ " onload='resizeImage(this);' onclick='openImage(this.src)' />"));
		assertTrue(html, html.contains("function resizeImage(img)") && html.contains("function openImage(src)"));
		assertTrue(html, !html.contains("${"));
		assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
	}

	@Test
	public void detailOfMissingMeetingShowsServerMessage() {
		saveToken("test-token");
		MeetingDetailActivity detail = start(MeetingDetailActivity.class,
				new Intent().putExtra("param_meeting_id", 99L).putExtra("param_meeting_title", "x"));
		waitFor(() -> "会议不存在".equals(lastToast()));
		// An unknown id toasts the server's message and never loads a page into the web view.
		assertEquals(null, Shadows.shadowOf(detail.webView).getLastLoadDataWithBaseURL());
	}
}
