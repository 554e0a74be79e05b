package com.dravonex.merck.update;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.R;
import com.dravonex.merck.activity.HomeActivity;
import com.dravonex.merck.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class VersionCheckTest extends AppHarness {

	static final String URL = "http://portal.app.example/files/app-release.apk";

	@Test
	public void updateNowOpensUrl() {
		HomeActivity home = open(1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
		assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		TextView ok = dialog.findViewById(R.id.btn_dialog_ok);
		assertEquals("马上更新", ok.getText().toString());
		ok.performClick();
		assertView(nextStarted(home));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void laterClosesDialogUnlessForced() {
		HomeActivity home = open(1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted(home));

		home = open(1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
		assertView(nextStarted(home));
	}

	@Test
	public void noDialogUpdateShowsMessageAsToast() {
		HomeActivity home = open(0, 0);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(nextStarted(home));
	}

	/** Opens home with a newer version at the server; waits for its dialog, or with update 0 its toast. */
	private static HomeActivity open(int update, int force) {
		ShadowDialog.reset();
		// the record is read once a day unless checked by hand: forget the last reading
		AppPrefs.sharedPreferences.edit().remove("last_view_version_info_time").commit();
		StubServer.setVersion(2, update, force, "修复问题");
		HomeActivity home = start(HomeActivity.class, null);
		if (update == 1) {
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		} else {
			waitFor(() -> "修复问题".equals(lastToast()));
		}
		return home;
	}

	private static void assertView(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(URL, intent.getDataString());
	}
}
