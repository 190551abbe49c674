/* Stand-in for the XG push SDK (not served by any registry): the app's push receiver base. An ordinary
 * broadcast with action ACTION_FEEDBACK is turned into one of the hooks by its EXTRA_TYPE:
 * "show" -> onNotifactionShowedResult, "click" -> onNotifactionClickedResult, "text" -> onTextMessage.
 * Extras for "show": title, content, custom_content, activity (Strings), msgId (long, default 0),
 * notificationActionType (int, default 1); for "click": custom_content (String), actionType (long, default 0).
 * A missing custom_content reads as "". */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String EXTRA_TYPE = "type";
	public static final String TYPE_SHOW = "show";
	public static final String TYPE_CLICK = "click";
	public static final String TYPE_TEXT = "text";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_MSG_ID = "msgId";
	public static final String EXTRA_ACTION_TYPE = "actionType";
	public static final String EXTRA_ACTIVITY = "activity";
	public static final String EXTRA_NOTIFICATION_ACTION_TYPE = "notificationActionType";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_FEEDBACK.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra(EXTRA_TYPE);
		String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		if (customContent == null) {
			customContent = "";
		}
		if (TYPE_SHOW.equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0L),
					intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT), customContent,
					intent.getStringExtra(EXTRA_ACTIVITY), intent.getIntExtra(EXTRA_NOTIFICATION_ACTION_TYPE, 1)));
		} else if (TYPE_CLICK.equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(customContent,
					intent.getLongExtra(EXTRA_ACTION_TYPE, 0L)));
		} else if (TYPE_TEXT.equals(type)) {
			onTextMessage(context, new XGPushTextMessage());
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
