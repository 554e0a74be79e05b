/*
 * With a logged-in user, checks that each of the four entries on HomeActivity starts its own list
 * screen; entries and screens are paired by index.
 */
package com.dravonex.merck.activity;

import android.content.Intent;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.mod.imagetext.activity.ImageTextListActivity;
import com.dravonex.merck.mod.meeting.activity.MeetingListActivity;
import com.dravonex.merck.mod.survey.activity.SurveyListActivity;
import com.dravonex.merck.mod.video.activity.VideoModuleListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppHarness {

	@Test
	public void eachEntryOpensItsList() {
		// Logs in first, so HomeActivity opens with a saved token.
		login();
		HomeActivity home = start(HomeActivity.class, null);
		int[] entries = {R.id.tv_image_text_tutorial, R.id.tv_meeting_express, R.id.tv_e_survey, R.id.tv_video_tutorial};
		Class<?>[] screens = {ImageTextListActivity.class, MeetingListActivity.class, SurveyListActivity.class,
				VideoModuleListActivity.class};
		for (int i = 0; i < entries.length; i++) {
			// nextStarted takes the intent off the queue, so each pass sees only the screen this
			// click opened.
			home.findViewById(entries[i]).performClick();
			Intent started = nextStarted(home);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}
}
