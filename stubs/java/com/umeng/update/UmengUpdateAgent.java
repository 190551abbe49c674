/* Stand-in for the Umeng update SDK (not served by any registry): there is no update server, so every
 * check finds no update and shows nothing. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}

	public static void forceUpdate(Context context) {
	}
}
