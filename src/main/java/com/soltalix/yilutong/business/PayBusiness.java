/*
 * Starts payments and passes their outcome on to registered screens. getPayInfo asks the backend
 * for WeChat prepay data for an existing order; on success genPayReq saves orderType, prepayid and
 * out_trade_no through SPUtils and sends a PayReq through the WeChat SDK. Each failure path in
 * this class (request error, missing prmOut, sendReq returning false, aliPay) calls
 * notifyPayDone(1) at once. Listeners sit in a static map keyed by string, so they outlive any
 * PayBusiness instance and stay until removed by passing null.
 */
package com.soltalix.yilutong.business;

import android.content.Context;

import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付:微信支付(预支付信息来自后台,经微信SDK发起)、支付宝(不可用);
 * 支付结果通过 notifyPayDone 通知所有登记的界面。flag: 0 成功, 1 失败/取消, 2 刷新
 */
public class PayBusiness {

    /**
     * Used both to create the IWXAPI and to register the app with the WeChat client.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Static HashMap holding one callback per key; adding again under the same key replaces the
     * earlier callback, and each entry stays, keeping its callback reachable, until it is removed.
     */
    private static Map<String, IPayCallBack> listeners = new HashMap<String, IPayCallBack>();

    private Context context;
    private IWXAPI api;

    public interface IPayCallBack {
        void payDone(int flag);
    }

    public PayBusiness(Context context) {
        this.context = context;
        // Each new PayBusiness builds its own IWXAPI on its context and registers the app again.
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
    }

    /** 按key登记支付结果回调,传null取消登记 */
    public static void addListener(String key, IPayCallBack callBack) {
        if (callBack == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, callBack);
        }
    }

    /** 通知所有登记的回调(回调里可以取消登记) */
    public static void notifyPayDone(int flag) {
        // Iterates over a copy, so a callback that calls addListener(key, null) during
        // notification does not cause a ConcurrentModificationException.
        for (IPayCallBack callBack : new ArrayList<IPayCallBack>(listeners.values())) {
            callBack.payDone(flag);
        }
    }

    /** 向后台取已有订单的微信预支付信息,然后调起微信支付 */
    public void getPayInfo(String orderId, String ip, final int orderType) {
        // orderType is captured as a final value so it reaches genPayReq unchanged when the
        // response arrives.
        new RequestManage(context).weixinPay(orderId, ip, WeiXinPayRes.class, new UIDataListener<WeiXinPayRes>() {
            @Override
            public void onDataChanged(WeiXinPayRes weiXinPayRes) {
                genPayReq(weiXinPayRes, orderType);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                ToastUtil.showShort("获取支付信息失败:" + errorMessage);
                // Screens hear of the failure straight away, without WeChat ever opening.
                notifyPayDone(1);
            }
        });
    }

    /**
     * 用后台返回的 prmOut(appid, partnerid, prepayid, noncestr, timestamp, package, sign, out_trade_no)
     * 生成微信支付请求;orderType/preard_id/out_trade_no 留给 WXPayEntryActivity 查询支付结果
     */
    public void genPayReq(WeiXinPayRes weiXinPayRes, int orderType) {
        // A null response and a null prmOut both take the failure branch, so the map reads below
        // never run on null.
        Map<String, String> prmOut = weiXinPayRes == null ? null : weiXinPayRes.prmOut;
        if (prmOut == null) {
            ToastUtil.showShort("获取支付信息失败");
            notifyPayDone(1);
            return;
        }
        // Stored before sendReq because the payment result is checked later, elsewhere, by reading
        // these three keys back; readers must use exactly these key names.
        SPUtils.put("orderType", orderType);
        SPUtils.put("preard_id", prmOut.get("prepayid"));
        SPUtils.put("out_trade_no", prmOut.get("out_trade_no"));

        PayReq req = new PayReq();
        // Each PayReq field is copied by key; a missing key leaves that field null and is not
        // checked here.
        req.appId = prmOut.get("appid");
        req.partnerId = prmOut.get("partnerid");
        req.prepayId = prmOut.get("prepayid");
        req.nonceStr = prmOut.get("noncestr");
        req.timeStamp = prmOut.get("timestamp");
        req.packageValue = prmOut.get("package");
        req.sign = prmOut.get("sign");
        // 没有微信或发送失败时按未支付处理
        if (!api.sendReq(req)) {
            ToastUtil.showShort("无法调起微信支付,订单未支付");
            notifyPayDone(1);
        }
    }

    /** 支付宝支付服务不可用:按未支付处理 */
    public void aliPay(DCOrder order) {
        // The order argument is not read; the method only reports the payment as unpaid.
        ToastUtil.showShort("支付宝支付暂不可用,订单未支付");
        notifyPayDone(1);
    }
}
