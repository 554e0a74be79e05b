/*
 * Checks the account API against the stubbed server, with each call returning a JSON string that
 * is parsed here. A wrong old password and mismatched new passwords are refused with their own
 * messages. A correct change succeeds, and the new password then signs in. The favourites list is
 * empty until a favourite is posted through the image-text API, and then holds that one resource.
 */
package com.dravonex.merck.mod.account.api;

import android.content.Context;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.mod.imagetext.service.api.ImageTextApi;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.model.Resource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountApiTest extends AppHarness {

	@Test
	public void changePasswordAndListFavorites() throws Exception {
		login();
		Context context = RuntimeEnvironment.getApplication();
		AccountApi api = new AccountApi(context);
		assertEquals("原密码错误", new JSONObject(api.changePassword("wrong", "654321", "654321")).getString("msg"));
		assertEquals("两次输入的新密码不一致", new JSONObject(api.changePassword("123456", "654321", "654320")).getString("msg"));
		assertTrue(new JSONObject(api.changePassword("123456", "654321", "654321")).getBoolean("success"));
		LoginInfo info = new LoginInfo();
		info.userName = "test";
		info.password = "654321";
		// Signing in with the new password shows that the change above was stored.
		assertTrue(new JSONObject(api.login(info)).getBoolean("success"));

		assertEquals(0, new JSONObject(api.getFavorites(1, 10)).getJSONArray("datalist").length());
		// The favourite is posted through another module's API, so the account list must read it
		// from shared server state.
		new ImageTextApi(context).postFavorite(2, 1);
		JSONArray rows = new JSONObject(api.getFavorites(1, 10)).getJSONArray("datalist");
		assertEquals(1, rows.length());
		Resource favorite = new Resource(rows.getJSONObject(0));
		assertEquals(2, favorite.catId);
		assertEquals(2, favorite.resourceId);
		assertEquals("糖尿病患者的血糖监测", favorite.resourceTitle);
		// Only the four-two-two digit shape of the date is checked, and a failure prints the
		// actual value.
		assertTrue(favorite.createdDate, favorite.createdDate.matches("\\d{4}-\\d\\d-\\d\\d"));
	}
}
