/* Stand-in for the Umeng social SDK (not served by any registry): the social service. Sharing and
 * third-party sign-in are not done through it here (utils.ShareUtils uses Android's share chooser), so it
 * only hands out its configuration. */
package com.umeng.socialize.controller;

public interface UMSocialService {
	SocializeConfig getConfig();
}
