/*
 * Fills in and submits the login form on LoadingActivity against the test server. The right
 * password opens HomeActivity and saves the token and profile fields to AppPrefs. A wrong one
 * shows the server's message as a toast and saves no token.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.util.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppHarness {

	@Test
	public void rightPasswordOpensHomeAndSavesProfile() {
		LoadingActivity activity = submit("test", "123456");
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted(activity)) != null);
		assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
		SharedPreferences prefs = AppPrefs.sharedPreferences;
		assertFalse(prefs.getString("user_token", "").isEmpty());
		assertEquals("test", prefs.getString("user_name", null));
		assertEquals("123456", prefs.getString("user_password", null));
		// These profile values are the ones the server returns for user test, read back under the
		// same keys the app writes.
		assertEquals(101, prefs.getLong("user_city_id", 0));
		assertEquals(2, prefs.getLong("user_ptitle_id", 0));
		assertEquals("市第一人民医院", prefs.getString("user_hospital", null));
		assertEquals("test@example.com", prefs.getString("user_email", null));
	}

	@Test
	public void wrongPasswordShowsServerMessageOnForm() {
		LoadingActivity activity = submit("test", "654321");
		waitFor(() -> "用户名或密码错误".equals(lastToast()));
		assertTrue(activity.findViewById(R.id.btn_login).isShown());
		assertNull(nextStarted(activity));
		// A null default shows the key was never written, not merely written empty.
		assertNull(AppPrefs.sharedPreferences.getString("user_token", null));
	}

	private static LoadingActivity submit(String name, String password) {
		LoadingActivity activity = start(LoadingActivity.class, null);
		// The form appears only after the first second, so the fields are looked up after idleFor.
		idleFor(1000);
		((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}
}
