/*
 * Reaches PersionCenterActivity the way a user does, from HomeActivity's header button. It checks
 * the help and about pages, the manual update check and logout. home and centerIntent are kept in
 * fields so the logout test can hand the center's result back to home.
 */
package com.dravonex.merck.mod.account.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.activity.HomeActivity;
import com.dravonex.merck.activity.LoadingActivity;
import com.dravonex.merck.mod.commonality.activity.ReadHtmlActivity;
import com.dravonex.merck.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersionCenterTest extends AppHarness {

	private HomeActivity home;
	private Intent centerIntent;

	/** Logs in, opens home and taps its header right button, as the user does. */
	private PersionCenterActivity openCenter() {
		login();
		home = start(HomeActivity.class, null);
		home.findViewById(R.id.app_header_right).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// The center is started for result with request code 1, which receiveResult later pairs
		// with centerIntent.
		assertEquals(1, started.requestCode);
		centerIntent = started.intent;
		return start(PersionCenterActivity.class, centerIntent);
	}

	private Intent click(PersionCenterActivity center, int id) {
		center.findViewById(id).performClick();
		return nextStarted(center);
	}

	@Test
	public void helpAndAboutShowServerPagesInTemplate() {
		PersionCenterActivity center = openCenter();
		int[] entries = {R.id.tv_helper, R.id.tv_about_us};
		String[] pages = {"<div><h3>使用帮助</h3><p>登录后可浏览", "<div><h3>关于我们</h3><p>本应用为医生提供"};
		for (int i = 0; i < 2; i++) {
			// Each tap's intent is fed straight into ReadHtmlActivity, so the page shows what the
			// center asked for.
			ReadHtmlActivity page = start(ReadHtmlActivity.class, click(center, entries[i]));
			WebView web = page.findViewById(R.id.wv_content);
			// The page HTML arrives in the background, so the test waits until the WebView has
			// been loaded.
			waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
			String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
			// Both the server's page text and the template's resizeImage script must appear,
			// showing the content was wrapped in the template.
			assertTrue(html, html.contains(pages[i]) && html.contains("function resizeImage(img)"));
			// only the help page has an image; it calls the template's scripts
			assertEquals(html, i == 0, html.contains("slide_1.png\" onload='resizeImage(this);' onclick='openImage(this.src)' />"));
			assertTrue(screen(page).contains(i == 0 ? "使用帮助 [" : "关于我们 ["));
		}
	}

	@Test
	public void manualVersionCheck() {
		PersionCenterActivity center = openCenter();
		center.findViewById(R.id.tv_check_update).performClick();
		waitFor(() -> "当前已是最新版本".equals(lastToast()));
		// No dialog at all: an up-to-date version is reported with a toast only.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void logoutForgetsTokenShowsLoginAndClosesHome() {
		PersionCenterActivity center = openCenter();
		center.findViewById(R.id.btn_logout).performClick();
		assertNull(AppPrefs.sharedPreferences.getString("user_token", null));
		assertTrue(center.isFinishing());
		Intent next = nextStarted(center);
		assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());

		assertFalse(home.isFinishing());
		// Home finishes only once the center's result code and intent are passed back, as the
		// system does on return.
		shadowOf(home).receiveResult(centerIntent, shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
		assertTrue(home.isFinishing());

		// The login form is shown because logout removed the token.
		LoadingActivity loading = start(LoadingActivity.class, next);
		idleFor(1000);
		assertTrue(screen(loading), loading.findViewById(R.id.et_user_name).isShown());
	}
}
