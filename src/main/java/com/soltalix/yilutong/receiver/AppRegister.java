/*
 * Broadcast receiver that, on any broadcast it receives, creates a WeChat API instance and
 * registers this app's id with it.
 */
package com.soltalix.yilutong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context,null);
		 api.registerApp("YOUR_WX_APP_ID");
	}
}
