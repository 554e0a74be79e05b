package com.dravonex.merck.mod.video.activity;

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
	}
}
