package com.dravonex.merck.mod.video.activity;

import android.content.Intent;
import android.view.View;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoSurveyActivityTest extends AppHarness {

	@Test
	public void surveyLoadsAndSubmitsOrShowsTheRefusal() {
		saveToken("test-token");
		VideoDetailActivity detail = VideoDetailActivityTest.open(1);
		detail.findViewById(R.id.btn_join).performClick();
		VideoSurveyActivity survey = start(VideoSurveyActivity.class, nextStarted(detail));
		waitFor(() -> survey.submitButton.getVisibility() == View.VISIBLE);
		assertEquals(survey.surveyUrl, Shadows.shadowOf(survey.webView).getLastLoadedUrl());
		assertTrue(survey.surveyUrl.endsWith("apilecture/survey?id=1&token=test-token"));
		survey.submitButton.performClick();
		assertEquals("javascript:checkform()", Shadows.shadowOf(survey.webView).getLastLoadedUrl());

		VideoSurveyActivity refused = start(VideoSurveyActivity.class, new Intent().putExtra("param_video_id", 2L));
		waitFor(() -> "该视频没有调查".equals(lastToast()));
		assertEquals(View.INVISIBLE, refused.submitButton.getVisibility());
	}
}
