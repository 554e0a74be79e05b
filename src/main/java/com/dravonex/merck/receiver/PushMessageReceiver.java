/*
 * Receives Baidu Frontia push callbacks and turns them into app actions. A successful bind saves
 * the push ids and bind time in AppPrefs and starts a version check when online. A pass-through
 * message is parsed as JSON and shown as a notification or an overlay alert. Its custom content is
 * mapped by parseIntent to a detail screen opened on tap. The tag and unbind callbacks do nothing.
 */
package com.dravonex.merck.receiver;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.dravonex.common.util.AppUtil;
import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.merck.R;
import com.dravonex.merck.mod.imagetext.activity.ImageTextDetailActivity;
import com.dravonex.merck.mod.meeting.activity.MeetingDetailActivity;
import com.dravonex.merck.mod.survey.activity.SurveyDetailActivity;
import com.dravonex.merck.mod.video.activity.VideoDetailActivity;
import com.dravonex.merck.update.VersionCheckTask;
import com.dravonex.merck.util.AppPrefs;
import com.dravonex.merck.util.NetworkUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	
	private static final String TAG = PushMessageReceiver.class.getSimpleName();
	
	/**
	 * Kept per receiver instance so that startVersionCheck can cancel the previous check before
	 * starting another.
	 */
	private VersionCheckTask versionCheckTask;

	@Override
	public void onBind(Context context, int errorCode, String appId,
			String userId, String channelId, String requestId) {
		Log.d(TAG, "responseString = onBind errorCode=" + errorCode
				+ " appid=" + appId + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId);
		
		// Error code 0 is the only case that stores the ids and checks for updates; a failed bind
		// is only logged.
		if (errorCode == 0) {
			SharedPreferences.Editor editor = AppPrefs.sharedPreferences.edit();
			editor.putString("bd_appid", appId);
			editor.putString("bd_channel_id", channelId);
			editor.putString("bd_user_id", userId);
			editor.putLong("bd_push_last_start_work_time", System.currentTimeMillis());
			editor.commit();
			
			startVersionCheck(context);
		}
	}
	
	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=" + message;
		messageString += " customContentString=" + customContentString;
		Log.d(TAG, messageString);
		if (TextUtils.isEmpty(message)) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(message);
			// A message without message_type is treated as a notification (1); open_type defaults
			// to 0 and is passed on to showNotification.
			int messageType = jsonObj.optInt("message_type", 1);
			int openType = jsonObj.optInt("open_type", 0);
			String url = jsonObj.optString("url");
			String title = jsonObj.optString("title");
			if (EmptyTextChecker.isEmpty(title)) {
				title = "男性健康";
			}
			String content = jsonObj.optString("content");
			String customContent = jsonObj.optString("custom_content");
			// Type 1 posts a notification, 2 shows an alert, and any other value is ignored.
			switch (messageType) {
			case 1:
				showNotification(context, openType, url, title, content, customContent);
				break;
			case 2:
				showAlert(context, title, content, customContent);
				break;
			default:
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed, and nothing is shown to the user.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		Log.d(TAG, "通知点击 title=" + title + " description="
				+ description + " customContent=" + customContent);
		// Uses the same parseIntent mapping as showNotification; a null intent means nothing is
		// started.
		if(!TextUtils.isEmpty(customContent)){
			Intent intent = parseIntent(context, customContent);
			if (intent != null) {
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}
	
	private void showNotification(Context context, int openType, String url, String title, String content, String customContent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// From Android O on, a notification needs a channel. It is created on each call under the
		// id push, which does not duplicate an existing one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(content).setAutoCancel(true);
		// The current time cut to an int serves as both notification id and request code. Each
		// push therefore gets its own notification and intent rather than replacing an earlier one
		// through FLAG_UPDATE_CURRENT.
		int notifyId = (int) System.currentTimeMillis();
		// 点击通知打开 customContent 指定的详情页，无指定时点击不打开页面
		Intent intent = parseIntent(context, customContent);
		if (intent != null) {
			// FLAG_IMMUTABLE keeps the intent fixed; newer Android releases reject a PendingIntent
			// that states no mutability.
			builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(notifyId, builder.build());
	}

	private void showAlert(Context context, String title, String content, String customContent) {
		// The positive button has no listener, so tapping it just closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
				.setPositiveButton("确定", null).create();
		// 接收器没有窗口，对话框以系统悬浮窗显示（需悬浮窗权限）
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
	
	/**
	 * Maps custom content JSON to a detail-screen Intent. For example,
	 * {"type":"video","id":12,"title":"T"} yields VideoDetailActivity with video_id 12 and
	 * lecture_title T, while empty or malformed input and an unknown type give null.
	 */
	private Intent parseIntent(Context context, String customContent) {
		Intent intent = null;
		if(TextUtils.isEmpty(customContent))
			return null;
		try {
			JSONObject json = new JSONObject(customContent);
			String type = json.optString("type");
			// A missing id reads as 0, which the check below rejects.
			long id = json.optLong("id", 0);
			// An intent is built only when type names a detail screen and id is positive; otherwise
			// null is returned.
			if(!TextUtils.isEmpty(type) && id>0){
				// The running state is only logged and does not change the intent.
				boolean is_app_running = AppUtil.isAppRunning(context);
				Log.d(TAG, "is_app_running = "+is_app_running);
				if ("imagetext".equals(type)) {
					intent = new Intent(context, ImageTextDetailActivity.class);
					intent.putExtra("param_detail_id", id);
					intent.putExtra("param_detail_title", json.optString("title"));
				} else if ("meeting".equals(type)) {
					intent = new Intent(context, MeetingDetailActivity.class);
					intent.putExtra("param_meeting_id", id);
					intent.putExtra("param_meeting_title", json.optString("title"));
				} else if ("survey".equals(type)) {
					intent = new Intent(context, SurveyDetailActivity.class);
					intent.putExtra("param_survey_id", id);
					intent.putExtra("param_end_flag", false);
				} else if ("video".equals(type)) {
					intent = new Intent(context, VideoDetailActivity.class);
					intent.putExtra("video_id", id);
					intent.putExtra("lecture_thumb", json.optString("thumb"));
					intent.putExtra("lecture_title", json.optString("title"));
				} else {
					return null;
				}
				// NEW_TASK is needed because the receiver's context is not an activity; CLEAR_TOP
				// removes activities above an existing instance of the target.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		} catch (JSONException e) {
			// Only the JSONObject constructor throws here, before intent is assigned, so malformed
			// input returns null.
			e.printStackTrace();
		}
		return intent;
	}
	
	/**
	 * 有网络时启动后台任务
	 */
	private void startVersionCheck(Context context) {
		// Network type 0 counts as offline, and then no check runs.
		if (NetworkUtil.getNetworkType(context) != 0) {
			if (versionCheckTask != null) {
				versionCheckTask.cancel(true);
			}
			versionCheckTask = new VersionCheckTask(context, false, 0);
			versionCheckTask.execute();
		}
	}

}
