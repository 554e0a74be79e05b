package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.model.LectureSummary;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class VideoModuleListActivityTest extends AppHarness {

	@Test
	public void modulesListPagesRefreshesAndSearches() {
		saveToken("test-token");
		VideoModuleListActivity modules = start(VideoModuleListActivity.class, null);
		waitFor(() -> modules.items.size() == 10);
		// the index is one whole list: loading more shows it once
		modules.footerView.performClick();
		waitFor(() -> modules.loadMoreText.getVisibility() == View.VISIBLE);
		assertEquals(10, modules.items.size());
		modules.listView.performItemClick(null, 1, 0);
		Intent open = nextStarted(modules);
		assertEquals(1L, open.getLongExtra("video_module_id", 0));

		VideoListActivity list = start(VideoListActivity.class, open);
		waitFor(() -> list.items.size() == 10);
		assertEquals(1, list.listView.getFooterViewsCount());
		list.footerView.performClick();
		waitFor(() -> list.items.size() == 11);
		assertEquals(0, list.listView.getFooterViewsCount());
		pull(list.listView);
		waitFor(() -> list.items.size() == 10);

		list.findViewById(R.id.app_header_right).performClick();
		VideoSearchListActivity search = start(VideoSearchListActivity.class, nextStarted(list));
		search.searchInput.setText("高血压");
		search.findViewById(R.id.app_header_right).performClick();
		// lecture 13 has the same title in module 3
		waitFor(() -> search.items.size() == 1);
		assertEquals(1L, ((LectureSummary) search.items.get(0)).id);

		// a video opened from the results downloads like one opened from the list
		search.listView.performItemClick(null, 1, 0);
		VideoDetailActivity detail = start(VideoDetailActivity.class, nextStarted(search));
		waitFor(() -> detail.videoDetail != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VideoDetailActivityTest.network(ConnectivityManager.TYPE_WIFI, "WIFI");
		detail.centerFooter.performClick();
		assertNotNull(Shadows.shadowOf(detail.getApplication()).getNextStartedService());

		offline();
		VideoModuleListActivity off = start(VideoModuleListActivity.class, null);
		waitFor(() -> off.progressBar.getVisibility() == View.GONE);
	}

	private static void pull(View view) {
		long downTime = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// drags the list back to its top, then on past it
		for (int i = 1; i <= 60; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 10, MotionEvent.ACTION_MOVE, 10, 10 + i * 50, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 700, MotionEvent.ACTION_UP, 10, 3010, 0));
	}
}
