/* Stand-in for the Umeng social SDK (not served by any registry): the social configuration; no platform
 * sign-in handlers exist here. */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	/** The sign-in handler for an activity request code: always null here. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
