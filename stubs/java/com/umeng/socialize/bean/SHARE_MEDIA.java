/* Stand-in for the Umeng social SDK (not served by any registry): the social platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, WEIXIN
}
