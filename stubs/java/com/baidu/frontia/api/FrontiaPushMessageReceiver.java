// Stand-in for outside code (a push service's client library): a BroadcastReceiver that hands the
// push service's broadcasts (action ACTION, extra EXTRA_METHOD naming the callback, the callback's
// arguments as extras named after its parameters) to the abstract callbacks below.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 推送消息接收器：按 method 分发到各回调。
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.baidu.frontia.api.PUSH";

	/** 回调名，取值为下列 METHOD_* */
	public static final String EXTRA_METHOD = "method";

	public static final String METHOD_BIND = "onBind";
	public static final String METHOD_UNBIND = "onUnbind";
	public static final String METHOD_MESSAGE = "onMessage";
	public static final String METHOD_NOTIFICATION_CLICKED = "onNotificationClicked";
	public static final String METHOD_SET_TAGS = "onSetTags";
	public static final String METHOD_DEL_TAGS = "onDelTags";
	public static final String METHOD_LIST_TAGS = "onListTags";

	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_APPID = "appid";
	public static final String EXTRA_USER_ID = "userId";
	public static final String EXTRA_CHANNEL_ID = "channelId";
	public static final String EXTRA_REQUEST_ID = "requestId";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "customContentString";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	/** String ArrayList */
	public static final String EXTRA_SUCCESS_TAGS = "successTags";
	/** String ArrayList */
	public static final String EXTRA_FAIL_TAGS = "failTags";
	/** String ArrayList */
	public static final String EXTRA_TAGS = "tags";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION.equals(intent.getAction())) {
			return;
		}
		String method = intent.getStringExtra(EXTRA_METHOD);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
		if (METHOD_BIND.equals(method)) {
			onBind(context, errorCode, intent.getStringExtra(EXTRA_APPID),
					intent.getStringExtra(EXTRA_USER_ID),
					intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
		} else if (METHOD_UNBIND.equals(method)) {
			onUnbind(context, errorCode, requestId);
		} else if (METHOD_MESSAGE.equals(method)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (METHOD_SET_TAGS.equals(method)) {
			onSetTags(context, errorCode,
					intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS),
					intent.getStringArrayListExtra(EXTRA_FAIL_TAGS), requestId);
		} else if (METHOD_DEL_TAGS.equals(method)) {
			onDelTags(context, errorCode,
					intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS),
					intent.getStringArrayListExtra(EXTRA_FAIL_TAGS), requestId);
		} else if (METHOD_LIST_TAGS.equals(method)) {
			onListTags(context, errorCode,
					intent.getStringArrayListExtra(EXTRA_TAGS), requestId);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title,
			String description, String customContentString);

	public abstract void onSetTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode,
			List<String> tags, String requestId);
}
