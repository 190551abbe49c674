/* Stand-in for the WeChat open SDK (not served by any registry). WeChat is not present here:
 * isWXAppInstalled() is false, and a payment sent with sendReq(PayReq) is answered as not paid
 * (errCode -2, cancelled): the app's <package>.wxapi.WXPayEntryActivity is started, as WeChat would,
 * and its next handleIntent() delivers that PayResp. Only setNextPayResult (for tests) makes the next
 * payment answer with another code, e.g. 0 = paid. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static int nextPayResult = -2;
	private static BaseResp pendingResp;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	/** For tests only: the next payment is answered with this errCode (0 = paid) instead of -2. */
	public static void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	private static class Api implements IWXAPI {

		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = nextPayResult;
			nextPayResult = -2;
			pendingResp = resp;
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (pendingResp == null) {
				return false;
			}
			BaseResp resp = pendingResp;
			pendingResp = null;
			handler.onResp(resp);
			return true;
		}
	}
}
