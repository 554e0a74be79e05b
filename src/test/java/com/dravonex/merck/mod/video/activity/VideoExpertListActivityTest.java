package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.model.Expert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoExpertListActivityTest extends AppHarness {

	@Test
	public void expertsOfTheVideo() {
		saveToken("test-token");
		VideoDetailActivity detail = VideoDetailActivityTest.open(1);
		detail.findViewById(R.id.app_header_right).performClick();
		VideoExpertListActivity experts = start(VideoExpertListActivity.class, nextStarted(detail));
		waitFor(() -> experts.items.size() == 2);
		assertEquals("王医生", ((Expert) experts.items.get(0)).name);
		assertTrue(screen(experts), screen(experts).contains("省中心医院"));

		// ten experts, all in one answer: loading more shows them once
		VideoExpertListActivity ten = start(VideoExpertListActivity.class, new Intent().putExtra("param_video_id", 12L));
		waitFor(() -> ten.items.size() == 10);
		ten.footerView.performClick();
		waitFor(() -> ten.loadMoreText.getVisibility() == View.VISIBLE);
		assertEquals(10, ten.items.size());

		offline();
		VideoExpertListActivity off = start(VideoExpertListActivity.class, new Intent().putExtra("param_video_id", 1L));
		waitFor(() -> off.progressBar.getVisibility() == View.GONE);
	}
}
