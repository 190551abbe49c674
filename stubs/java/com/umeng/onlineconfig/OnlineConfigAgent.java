/* Stand-in for Umeng online config (not served by any registry): there are no online parameters, so every
 * key reads as "". */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	public String getConfigParams(Context context, String key) {
		return "";
	}
}
