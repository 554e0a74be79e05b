/*
 * Tests what LoadingActivity does after its first second. With no saved token it shows the login
 * form, and with a saved account it logs in and opens HomeActivity. On a refused or unreadable
 * answer it falls back to the form. A last test leaves the screen within that second.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppHarness {

	@Test
	public void withoutTokenShowsLoginForm() {
		LoadingActivity activity = start(LoadingActivity.class, null);
		// Advances the main looper's clock one second, so work LoadingActivity posted with a delay
		// gets to run.
		idleFor(1000);
		String screen = screen(activity);
		assertTrue(screen, screen.contains("登录"));
		assertTrue(activity.findViewById(R.id.et_user_name).isShown());
	}

	@Test
	public void savedAccountLogsInAndOpensHome() {
		saveAccount("123456");
		LoadingActivity activity = start(LoadingActivity.class, null);
		idleFor(1000);
		Intent[] started = new Intent[1];
		// The array lets the lambda keep the intent it polled, since nextStarted removes it from
		// the queue.
		waitFor(() -> (started[0] = nextStarted(activity)) != null);
		assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedSavedAccountShowsMessageThenLoginForm() {
		saveAccount("wrong");
		LoadingActivity activity = start(LoadingActivity.class, null);
		idleFor(1000);
		waitFor(() -> "用户名或密码错误".equals(lastToast()));
		waitFor(() -> activity.findViewById(R.id.btn_login) != null && activity.findViewById(R.id.btn_login).isShown());
		assertNull(nextStarted(activity));
	}

	@Test
	public void unreadableLoginAnswerShowsLoginForm() throws IOException {
		saveAccount("123456");
		// Every request, the login included, now gets an HTML page instead of JSON.
		answerAllWith("<html>busy</html>");
		LoadingActivity activity = start(LoadingActivity.class, null);
		idleFor(1000);
		waitFor(() -> activity.findViewById(R.id.btn_login) != null && activity.findViewById(R.id.btn_login).isShown());
		assertNull(nextStarted(activity));
	}

	@Test
	public void leavingWithinTheFirstSecond() {
		// sent to the background: the login form is still put in place
		ActivityController<LoadingActivity> hidden = Robolectric.buildActivity(LoadingActivity.class).setup();
		// Pause, stop and saved state put the activity in the background before its delay ends;
		// the lookup below confirms the login fragment was still added.
		hidden.pause().stop().saveInstanceState(new Bundle());
		idleFor(1000);
		assertNotNull(hidden.get().getSupportFragmentManager().findFragmentById(R.id.fl_content));

		// closed: the saved account is not logged in
		saveAccount("123456");
		ActivityController<LoadingActivity> closed = Robolectric.buildActivity(LoadingActivity.class).setup();
		closed.pause().stop().destroy();
		idleFor(1000);
		// loginTask stays null when the activity is destroyed before its delay runs out.
		assertNull(closed.get().loginTask);
	}

	/** The account as LoginTask saves it after a login. */
	private static void saveAccount(String password) {
		// The password decides the outcome: StubServer accepts 123456 for user test and refuses
		// the other value used here.
		AppPrefs.sharedPreferences.edit().putString("user_name", "test").putString("user_password", password)
				.putString("user_token", "test-token").commit();
	}
}
