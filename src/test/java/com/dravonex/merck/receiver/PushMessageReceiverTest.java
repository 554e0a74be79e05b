package com.dravonex.merck.receiver;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.dravonex.merck.AppHarness;
import com.dravonex.merck.mod.imagetext.activity.ImageTextDetailActivity;
import com.dravonex.merck.mod.meeting.activity.MeetingDetailActivity;
import com.dravonex.merck.mod.survey.activity.SurveyDetailActivity;
import com.dravonex.merck.mod.video.activity.VideoDetailActivity;
import com.dravonex.merck.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageReceiverTest extends AppHarness {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends the push service's broadcast to the app, as the system delivers it. */
	private void push(String method, Object... extras) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void bind(int errorCode, String suffix) {
		push("onBind", "errorCode", errorCode, "appid", "app" + suffix, "userId", "user" + suffix,
				"channelId", "channel" + suffix);
	}

	private String pref(String key) {
		return AppPrefs.sharedPreferences.getString(key, null);
	}

	@Test
	public void bindStoresIdsAndSendsThemToVersionService() {
		bind(0, "1");
		waitFor(() -> StubServer.lastVersionParams != null);
		assertEquals("app1 channel1 user1", pref("bd_appid") + " " + pref("bd_channel_id") + " " + pref("bd_user_id"));
		Map<String, String> sent = StubServer.lastVersionParams;
		assertEquals("app1 channel1 user1", sent.get("bd_appid") + " " + sent.get("bd_channel_id") + " " + sent.get("bd_user_id"));

		bind(30607, "2");
		assertEquals("app1 channel1 user1", pref("bd_appid") + " " + pref("bd_channel_id") + " " + pref("bd_user_id"));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void messageShowsNotificationOrAlert() {
		push("onMessage", "message", "{\"message_type\":1,\"title\":\"新会议\",\"content\":\"请查看\","
				+ "\"custom_content\":\"{\\\"type\\\":\\\"meeting\\\",\\\"id\\\":2,\\\"title\\\":\\\"上海\\\"}\"}");
		List<Notification> posted = notifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("新会议", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("请查看", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MeetingDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2L, open.getLongExtra("param_meeting_id", 0));

		push("onMessage", "message", "{\"message_type\":1,\"title\":\"\",\"content\":\"无标题\"}");
		posted = notifications();
		assertEquals(2, posted.size());
		for (Notification each : posted) {
			if ("无标题".equals(each.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
				assertEquals("男性健康", each.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			}
		}

		push("onMessage", "message", "{\"message_type\":2,\"title\":\"公告\",\"content\":\"系统维护\"}");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("公告", shadowOf(alert).getTitle().toString());
		assertEquals("系统维护", shadowOf(alert).getMessage().toString());

		ShadowAlertDialog.reset();
		push("onMessage", "message", "{\"message_type\":3,\"title\":\"其他\",\"content\":\"其他\"}");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, notifications().size());
	}

	private Intent tap(String customContent) {
		push("onNotificationClicked", "title", "t", "description", "d", "customContentString", customContent);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void tappedNotificationOpensNamedItem() {
		Intent opened = tap("{\"type\":\"imagetext\",\"id\":1,\"title\":\"高血压\"}");
		assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1 高血压", opened.getLongExtra("param_detail_id", 0) + " " + opened.getStringExtra("param_detail_title"));
		opened = tap("{\"type\":\"meeting\",\"id\":2,\"title\":\"上海\"}");
		assertEquals(MeetingDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2 上海", opened.getLongExtra("param_meeting_id", 0) + " " + opened.getStringExtra("param_meeting_title"));
		opened = tap("{\"type\":\"survey\",\"id\":3}");
		assertEquals(SurveyDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3L, opened.getLongExtra("param_survey_id", 0));
		assertFalse(opened.getBooleanExtra("param_end_flag", true));
		opened = tap("{\"type\":\"video\",\"id\":1,\"title\":\"第1讲\",\"thumb\":\"t.jpg\"}");
		assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1 第1讲 t.jpg", opened.getLongExtra("video_id", 0) + " " + opened.getStringExtra("lecture_title") + " " + opened.getStringExtra("lecture_thumb"));

		for (String other : new String[] {"{\"type\":\"news\",\"id\":4}", "{\"type\":\"meeting\",\"id\":0}",
				"{\"id\":4}", "not json", ""}) {
			assertNull(other, tap(other));
		}
	}
}
