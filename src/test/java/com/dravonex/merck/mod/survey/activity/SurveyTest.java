/*
 * Tests the survey list, search and detail screens against the stub server. In the list and
 * search, each row's button follows the survey's flags: "我要参加" opens the detail, "已参加" only
 * toasts, and "查看结果" opens the detail as ended. A survey submitted straight to the survey API
 * shows as joined after a pull. In the detail, the join page's submit runs the page's form check
 * and shows JavaScript alerts as dialogs, and the submit button hides once the page moves to the
 * submit address. A joined survey is refused, and an ended one loads its result page.
 */
package com.dravonex.merck.mod.survey.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.model.Survey;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static com.dravonex.merck.mod.imagetext.activity.ImageTextListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SurveyTest extends AppHarness {

	/**
	 * Join, submit and result addresses are built from this base as path, then survey id, then
	 * token.
	 */
	static final String BASE = "http://portal.app.example/apisurvey/";

	/** A user's scroll back to the top and pull past the header's height. */
	private static void pull(ListView list) {
		// It scrolls up one list height at a time, at most 20 times, then drags 400 pixels from
		// the top through onTouchEvent.
		for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight());
		}
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** The join button of the shown row of that data index (the pull header is row 0). */
	private static Button rowButton(ListView list, int index) {
		// The data index is shifted by one for the pull header and by the first visible position
		// for scrolling. For example, index 0 at the top is child 1.
		return list.getChildAt(index + 1 - list.getFirstVisiblePosition()).findViewById(R.id.btn_join);
	}

	/**
	 * The end flag decides whether the detail loads the result page or the join page.
	 */
	private static SurveyDetailActivity detail(long id, boolean ended) {
		return start(SurveyDetailActivity.class,
				new Intent().putExtra("param_survey_id", id).putExtra("param_end_flag", ended));
	}

	@Test
	public void listButtonsFollowFlagsWithPagingRefreshAndSearch() {
		saveToken("test-token");
		SurveyListActivity list = start(SurveyListActivity.class, null);
		waitFor(() -> list.surveys.size() == 10);
		Button join = rowButton(list.listView, 0);
		assertEquals("我要参加", join.getText().toString());
		join.performClick();
		Intent intent = nextStarted(list);
		assertEquals(SurveyDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1L, intent.getLongExtra("param_survey_id", 0));
		assertEquals(false, intent.getBooleanExtra("param_end_flag", true));
		// Survey 2 is already joined, so its button only toasts and starts nothing.
		Button joined = rowButton(list.listView, 1);
		assertEquals("已参加", joined.getText().toString());
		joined.performClick();
		waitFor(() -> "您已参加过调研！".equals(lastToast()));
		assertNull(nextStarted(list));
		// Tapping the row itself opens the detail even for a joined survey.
		list.listView.performItemClick(null, 2, 2);
		intent = nextStarted(list);
		assertEquals(SurveyDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2L, intent.getLongExtra("param_survey_id", 0));

		// joined elsewhere: the refreshed row shows it
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("q0", 0);
		answers.put("q1", 0);
		VideoSurveyApi.post(BASE + "submit/1?token=test-token", answers);
		pull(list.listView);
		// Page 2 again means the refresh restarted from the first page.
		waitFor(() -> ((Survey) list.surveys.get(0)).hasJoined == 1 && list.page == 2);
		assertEquals("已参加", rowButton(list.listView, 0).getText().toString());
		assertEquals(1, list.listView.getFooterViewsCount());
		list.footerView.performClick();
		waitFor(() -> list.surveys.size() == 13);
		assertEquals(0, list.listView.getFooterViewsCount());

		list.findViewById(R.id.app_header_right).performClick();
		SurveySearchListActivity search = start(SurveySearchListActivity.class, nextStarted(list));
		search.keywordInput.setText("神经");
		search.findViewById(R.id.app_header_right).performClick();
		// "神经" finds one open survey and one ended survey. The ended one's button opens survey 9
		// with the end flag set.
		waitFor(() -> search.results.size() == 2);
		assertEquals("神经领域临床用药调研（第3期）", row(search.listView, 1, R.id.tv_title));
		assertEquals("我要参加", rowButton(search.listView, 0).getText().toString());
		Button result = rowButton(search.listView, 1);
		assertEquals("查看结果", result.getText().toString());
		result.performClick();
		intent = nextStarted(search);
		assertEquals(9L, intent.getLongExtra("param_survey_id", 0));
		assertEquals(true, intent.getBooleanExtra("param_end_flag", false));
		search.keywordInput.setText("呼吸");
		search.findViewById(R.id.app_header_right).performClick();
		// The count stays at two from the previous search, so the wait is on the first id.
		waitFor(() -> search.results.size() == 2 && ((Survey) search.results.get(0)).id == 2);
		assertEquals("呼吸领域临床用药调研（第2期）", row(search.listView, 1, R.id.tv_title));
		assertEquals("已参加", rowButton(search.listView, 0).getText().toString());
		pull(search.listView);
		// Pulling the search re-runs it, so the check waits for the task to finish and then
		// expects the same two results.
		waitFor(() -> search.searchTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(2, search.results.size());
	}

	@Test
	public void detailJoinsRefusesShowsResultsAndHidesSubmitWhenLeaving() {
		saveToken("test-token");
		SurveyDetailActivity survey = detail(1, false);
		ShadowWebView web = Shadows.shadowOf(survey.webView);
		String url = BASE + "join-survey/1?token=test-token";
		// An open survey loads its join page, with the token in the address.
		waitFor(() -> url.equals(web.getLastLoadedUrl()));
		assertEquals(View.VISIBLE, survey.submitButton.getVisibility());
		survey.submitButton.performClick();
		// Submit runs the page's own form check instead of posting directly.
		assertEquals("javascript:checkform()", web.getLastLoadedUrl());
		JsResult alert = new JsResult(r -> { });
		// The alert is raised by hand to check that the chrome client turns it into a dialog with
		// the page's message and confirms the JavaScript result.
		web.getWebChromeClient().onJsAlert(survey.webView, url, "请回答第1题", alert);
		assertEquals("请回答第1题", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(alert.getResult());
		WebViewClient client = web.getWebViewClient();
		client.onPageStarted(survey.webView, url, null);
		assertEquals(View.VISIBLE, survey.submitButton.getVisibility());
		client.onPageStarted(survey.webView, BASE + "submit/1?token=test-token", null);
		// Starting to load the submit address hides the button, while reloading the join page
		// keeps it.
		assertEquals(View.INVISIBLE, survey.submitButton.getVisibility());

		SurveyDetailActivity refused = detail(2, false);
		waitFor(() -> "您已参加过调研！".equals(lastToast()));
		assertEquals(View.INVISIBLE, refused.submitButton.getVisibility());
		// A survey the user has joined loads nothing and keeps submit hidden.
		assertNull(Shadows.shadowOf(refused.webView).getLastLoadedUrl());

		SurveyDetailActivity ended = detail(9, true);
		waitFor(() -> (BASE + "result/9?token=test-token").equals(Shadows.shadowOf(ended.webView).getLastLoadedUrl()));
		assertEquals(View.INVISIBLE, ended.submitButton.getVisibility());
		assertEquals("调研结果", ((TextView) ended.findViewById(R.id.app_header_title)).getText().toString());
	}
}
