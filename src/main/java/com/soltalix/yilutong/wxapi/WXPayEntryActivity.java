/*
 * Receives WeChat payment results: the WeChat API object handles the launching intent in onCreate
 * and any later one in onNewIntent, and these lead to onResp. For a payment response, a success or
 * error code triggers a pay-state check using order details saved in SPUtils, after which
 * PayBusiness is notified and the activity closes. A cancel notifies and closes at once. Other
 * response types only show a toast.
 */
package com.soltalix.yilutong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Log tag for the errCode line in onResp.
     */
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private TextView payState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it rather than the one that first started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.e(TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {
            // In the WeChat SDK, 0 means success, -1 a general error and -2 a user cancel.
            if (resp.errCode == 0) {
                // Both callbacks report 0 to PayBusiness and close, so the server's reply does not
                // change the outcome; stored values that are missing fall back to 0 or "0".
                new RequestManage(this).checkPayState((Integer) SPUtils.get("orderType", 0), (String) SPUtils.get("preard_id", "0"), (String) SPUtils.get("out_trade_no", "0"), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean bean) {
                        PayBusiness.notifyPayDone(0);
                        finish();
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        PayBusiness.notifyPayDone(0);
                        finish();
                    }
                });
            } else if (-1 == resp.errCode) {
                // Same check, but either reply reports 1 to PayBusiness.
                new RequestManage(this).checkPayState((Integer) SPUtils.get("orderType", 0), (String) SPUtils.get("preard_id", "0"), (String) SPUtils.get("out_trade_no", "0"), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean bean) {
                        PayBusiness.notifyPayDone(1);
                        finish();
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        PayBusiness.notifyPayDone(1);
                        finish();
                    }
                });
            } else if (-2 == resp.errCode) {
                // A cancel reports 1 without asking the server.
                PayBusiness.notifyPayDone(1);
                finish();
            }
        } else {
            ToastUtil.showShort("调用微信失败,请检查微信是否打开");
        }

    }


    private void goToMyOrder() {
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        intent.setFlags(1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
