/*
 * WeChat callback activity that takes all its behavior from the Umeng WXCallbackActivity and adds
 * nothing.
 */
package com.soltalix.yilutong.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
