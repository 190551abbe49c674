/* Stand-in for the XG push SDK (not served by any registry): configuration; debug logging has no effect here. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	public static void enableDebug(Context context, boolean debug) {
	}
}
