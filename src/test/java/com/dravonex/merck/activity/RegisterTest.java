/*
 * Opens registration from the login form and checks it against the test server. The spinners fill
 * from server lists, and picking a province reloads the city list. A full form creates the
 * account, saves its profile and opens HomeActivity. A taken name leaves the form up with the
 * server's message, and the header back button returns to the login form.
 */
package com.dravonex.merck.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.mod.account.api.AccountApi;
import com.dravonex.merck.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppHarness {

	@Test
	public void filledFormCreatesAccountAndOpensHomeLoggedIn() throws Exception {
		LoadingActivity activity = openForm();
		assertEquals("副主任医师", spinner(activity, R.id.sp_ptitle).getItemAtPosition(1).toString());
		assertEquals("内分泌科", spinner(activity, R.id.sp_subject).getItemAtPosition(1).toString());
		assertEquals("三级乙等", spinner(activity, R.id.sp_hospital_level).getItemAtPosition(1).toString());
		Spinner city = spinner(activity, R.id.sp_city);
		// The city list loads after the province list; the first province gives three cities
		// starting with 东城区.
		waitFor(() -> city.getCount() == 3 && "东城区".equals(city.getItemAtPosition(0).toString()));
		// Position 3 is the fourth province; its city list has two entries, so selecting position
		// 1 saves city 402 with province 4.
		spinner(activity, R.id.sp_province).setSelection(3);
		waitFor(() -> city.getCount() == 2 && "成都".equals(city.getItemAtPosition(0).toString()));
		city.setSelection(1);
		// Subject position 2 is checked below at the server as subject 3.
		spinner(activity, R.id.sp_subject).setSelection(2);
		fill(activity, "newdoc");
		((EditText) activity.findViewById(R.id.et_hospital)).setText("县医院");
		// Female is stored at the server as gender 2.
		activity.findViewById(R.id.rb_female).performClick();
		activity.findViewById(R.id.btn_register).performClick();
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted(activity)) != null);
		assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
		SharedPreferences prefs = AppPrefs.sharedPreferences;
		assertEquals("newdoc", prefs.getString("user_name", null));
		assertEquals(4, prefs.getLong("user_province_id", 0));
		assertEquals(402, prefs.getLong("user_city_id", 0));
		// the saved token is the new account's session at the server
		JSONObject info = new JSONObject(new AccountApi(RuntimeEnvironment.getApplication()).getUserInfo());
		JSONObject detail = info.getJSONObject("detail");
		assertEquals("newdoc", detail.getString("user_name"));
		assertEquals(2, detail.getLong("gender"));
		assertEquals(3, detail.getLong("subject"));
		assertEquals("县医院", detail.getString("hospital"));
	}

	@Test
	public void takenNameShowsServerMessageOnForm() {
		LoadingActivity activity = openForm();
		// test is the account that already exists at the server.
		fill(activity, "test");
		activity.findViewById(R.id.btn_register).performClick();
		waitFor(() -> "用户名已存在".equals(lastToast()));
		assertTrue(activity.findViewById(R.id.btn_register).isShown());
		assertNull(nextStarted(activity));
	}

	@Test
	public void headerBackReturnsToLoginForm() {
		LoadingActivity activity = openForm();
		activity.findViewById(R.id.app_header_left).performClick();
		// The register button going null shows the registration views were removed, not merely
		// hidden.
		waitFor(() -> activity.findViewById(R.id.btn_login) != null && activity.findViewById(R.id.btn_register) == null);
		assertTrue(activity.findViewById(R.id.btn_login).isShown());
	}

	/** The login form's register link, then the lists from the server. */
	private static LoadingActivity openForm() {
		LoadingActivity activity = start(LoadingActivity.class, null);
		idleFor(1000);
		activity.findViewById(R.id.tv_register).performClick();
		// The province spinner exists only once the form is shown, and four entries means the
		// server list has arrived.
		waitFor(() -> activity.findViewById(R.id.sp_province) != null
				&& spinner(activity, R.id.sp_province).getCount() == 4);
		return activity;
	}

	/**
	 * Every field except the name gets fixed values, so the tests differ only in the user name.
	 */
	private static void fill(LoadingActivity activity, String name) {
		((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText("pw1234");
		((EditText) activity.findViewById(R.id.et_email)).setText("new@example.com");
		((EditText) activity.findViewById(R.id.et_mobile)).setText("13900000000");
	}

	private static Spinner spinner(LoadingActivity activity, int id) {
		return activity.findViewById(id);
	}
}
