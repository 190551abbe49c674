/* Stand-in for the XG push SDK (not served by any registry): no push server is used. Registering
 * answers at once through the callback with a local token made from the account (or the package
 * when there is none); messages reach the app as "com.tencent.android.tpush.action.FEEDBACK"
 * broadcasts handled by XGPushBaseReceiver. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onSuccess("token-" + context.getPackageName(), 0);
	}

	public static void registerPush(Context context, String account) {
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		callback.onSuccess("token-" + account, 0);
	}

	public static void onActivityStarted(Activity activity) {
	}

	public static void onActivityStoped(Activity activity) {
	}
}
