/* Stand-in for the Umeng social SDK (not served by any registry): receives the activity result of a
 * platform sign-in. No platform sign-in exists here, so no handler is ever registered. */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
