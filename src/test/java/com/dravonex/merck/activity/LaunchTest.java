package com.dravonex.merck.activity;

import com.dravonex.merck.AppHarness;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppHarness {

	@Test
	public void withoutTokenShowsLoginForm() {
		LoadingActivity activity = start(LoadingActivity.class, null);
		idleFor(1000);
		String screen = screen(activity);
		assertTrue(screen, screen.contains("登录"));
		assertTrue(activity.findViewById(com.dravonex.merck.R.id.et_user_name).isShown());
	}
}
