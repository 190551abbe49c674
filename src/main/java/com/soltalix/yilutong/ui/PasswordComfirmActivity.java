/*
 * Collects a six-digit payment password and pays with it. getData reads the order, the goods type
 * and the order number from the "data" bundle extra. Once six digits are entered, onChanged either
 * submits the order with the password through submitServiceOrder, when there is no order number,
 * or pays the numbered order by balance through payByBalance. Both success paths call
 * PayBusiness.notifyPayDone(0), and both failure paths show a toast with the returned message. No
 * fragment is hosted.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jungly.gridpasswordview.GridPasswordView;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;

public class PasswordComfirmActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_password_cofirm;
    }

    private GridPasswordView gridPasswordView;
    private TextView tvReturn;



    @Override
    public void initWidget() {

        // This view drives the screen: each change to the entered password reaches onChanged.
        gridPasswordView = (GridPasswordView) findViewById(R.id.gpv_passwordType);
        gridPasswordView.setOnPasswordChangedListener(this);
    }

    @Override
    public void initToolbarBase() {
        String barTitle = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvReturn.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(barTitle);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void getData() {
        // The "data" bundle must hold "order" and "type"; "type" is unboxed into an int, so a
        // missing value throws. orderNum may be absent, and an empty or null value selects the
        // order-submission path in onChanged.
        dcOrder = (DCOrder) this.getBundleExtraData("data").get("order");
        type = (Integer) this.getBundleExtraData("data").get("type");
        orderNum = this.getBundleExtraData("data").getString("orderNum");
    }

    @Override
    protected void fillData() {

    }

    /**
     * Set in getData and read by onChanged and its network callbacks.
     */
    private DCOrder dcOrder;
    private int type;
    private String orderNum;


    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "支付密码";
    }

    @Override
    public void fragmentCallBack(Object t) {

    }

    @Override
    public void onChanged(String psw) {
        // Runs on every edit but acts only at exactly six characters. For example, "12345" is
        // ignored and "123456" sends a request.
        if (!TextUtils.isEmpty(psw) && psw.length() == 6) {
            //埋单调用余额支付
            if (TextUtils.isEmpty(orderNum)) {
                // No order number yet, so the order itself is submitted together with the
                // password; the literal "1" is passed as the first argument.
                RequestManage requestManage = new RequestManage(this);
                requestManage.submitServiceOrder("1", psw, dcOrder, WeiXinPayRes.class, new UIDataListener<WeiXinPayRes>() {
                    @Override
                    public void onDataChanged(WeiXinPayRes data) {
                        // Clears the locally stored goods of this type, then shows a success
                        // dialog.
                        DCGoodsDaoHelper.getInstance().deleteAllByType(type);
                        new SweetAlertDialog(PasswordComfirmActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提交订单成功")
                                .setContentText("查看订单")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // Returns to MainTabActivity on page 0 with tag "pay".
                                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                        // existing MainTabActivity in the task.
                                        Intent intent = new Intent();
                                        intent.putExtra("page", 0);
                                        intent.putExtra("tag","pay");
                                        intent.setClass(PasswordComfirmActivity.this, MainTabActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        // Runs right after the dialog is shown, without waiting for the confirm
                        // tap.
                        PayBusiness.notifyPayDone(0);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {

                        ToastUtil.showShort("支付失败:"+errorMessage);
                        L.i("lzrtest","未支付订单，提交订单错误：  "+errorCode + "   " +errorMessage );
                    }
                });
            } else {
                RequestManage requestManage = new RequestManage(this);
                // Pays an existing order by balance. The order type becomes a string by
                // concatenation with an empty string, and dcOrder must be non-null on this path.
                requestManage.payByBalance("" + dcOrder.getOrderType(), orderNum, psw, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean data) {

                        PayBusiness.notifyPayDone(0);
                        // On success this screen closes; unlike the submission path, no dialog is
                        // shown and no stored goods are deleted.
                        finish();
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        ToastUtil.showShort("支付失败:"+errorMessage);
                    }
                });
            }
        }
    }

    /**
     * Left empty, since onChanged already checks for the full six-character length.
     */
    @Override
    public void onMaxLength(String psw) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
