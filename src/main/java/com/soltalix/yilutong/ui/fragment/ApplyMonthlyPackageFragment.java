/*
 * Collects a monthly package request made of a date, an address, a phone number and a remark, and
 * submits it as an application through RequestManage.applyCook. fillData preselects the account's
 * default address and today's date, and the date popup or the address list activity can replace
 * either. submit validates the fields before building the request. A successful response shows a
 * confirmation dialog whose button closes the host activity; failures only show a toast.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCApplication;
import com.soltalix.yilutong.bean.DCApplicationType;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.req.prmin.CookApplyPrmIn;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.TimePopu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 申请包月套餐
 */
public class ApplyMonthlyPackageFragment extends BaseFragment implements View.OnClickListener,TimePopu.ITimePopuInterface {

    private TextView tvTime,tvAddress;
    private EditText etTel,etMark;
    private TimePopu timePopu;
    /**
     * Address chosen for the request; submit uses only its display text in tvAddress.
     */
    private DCAddress dcAddress;
    /**
     * Date string in yyyy-MM-dd form sent with the request; it starts as today and is replaced by
     * each non-empty popup result.
     */
    private String orderTime;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_apply_monthly_package;
    }

    @Override
    public void initWidget() {
        tvTime = getView(R.id.tv_time);
        tvAddress = getView(R.id.tv_address);
        etTel = getView(R.id.et_tel);
        etMark = getView(R.id.et_mark);
    }

    @Override
    protected void fillData() {
        // With no account logged in, the default-address lookup runs with an empty account id.
        String accountId = "";
        if(LoginUtil.getAccountInfo() != null)
            accountId = LoginUtil.getAccountInfo().getAccountId()+"";
        List<DCAddress> list = DCAddressDaoHelper.getInstance().getDefaultAddress(accountId);
        // When several defaults are returned, only the first is used; with none, the address field
        // stays empty and submit asks for one.
        if (list != null && list.size() > 0){
            dcAddress = list.get(0);
            fillAddress();
        }
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        orderTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    protected void initLinsener() {
        tvTime.setOnClickListener(ApplyMonthlyPackageFragment.this);
        tvAddress.setOnClickListener(ApplyMonthlyPackageFragment.this);
        getView(R.id.tv_submit).setOnClickListener(ApplyMonthlyPackageFragment.this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_time: {
                timePopu = new TimePopu();
                timePopu.setIsOnlyDate(true);
                timePopu.setLinstenner(ApplyMonthlyPackageFragment.this);
                // The "1" is only the fragment transaction tag; the chosen value arrives in
                // timeCallBack.
                timePopu.show(getActivity().getSupportFragmentManager(), "1");
                break;
            }
            case R.id.tv_address: {
                Intent intent = new Intent(mContext, AddressActivity.class);
                // Request code 2000 is matched in onActivityResult, which reads the chosen address
                // from the result bundle under "tag" and "item".
                startActivityForResult(intent, 2000);
                break;
            }
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 2000: {
                // When the picker returns no data, the current address is kept.
                if(data != null){

                    dcAddress = (DCAddress) getBundleValue(data.getBundleExtra("tag"),TYPE_BEAN,"item");
                    if(dcAddress != null)
                        fillAddress();
                }
                break;
            }
            default:
                break;
        }
    }

    private void fillAddress(){
        // Shows the detail alone when there is no map label; otherwise it shows the label and the
        // detail joined with no separator.
        if(TextUtils.isEmpty(dcAddress.getAddressMap())){
            tvAddress.setText(dcAddress.getAddressDetail());
        }else{
            tvAddress.setText(dcAddress.getAddressMap()+dcAddress.getAddressDetail());
        }
    }

    @Override
    public void timeCallBack(String result) {

        // An empty result keeps the previous date, but the popup is dismissed either way.
        if(!TextUtils.isEmpty(result)) {
            tvTime.setText(result);
            orderTime = result;
        }
        timePopu.dismiss();

    }

    private void submit(){
        // Checks run in the order date, address text, phone; each failure shows a toast and
        // returns before any request is built.
        if(TextUtils.isEmpty(orderTime)){
            ToastUtil.showShort("请选择时间");
            return;
        }

        String address = tvAddress.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            ToastUtil.showShort("请选择地址");
            return;
        }

        String tel = etTel.getText().toString().trim();
        if(TextUtils.isEmpty(tel) || !StringUtils.isPhoneNumber(tel)){
            ToastUtil.showShort("请输入正确的手机号码");
            return;
        }

        String remark = etMark.getText().toString().trim();

        DCApplication dcApplication = new DCApplication();
        dcApplication.setAccount(LoginUtil.getAccountInfo());
        DCApplicationType type = new DCApplicationType();
        // Application type 3 and state 0 are the fixed values this screen sends for a monthly
        // package request.
        type.setApplicationTypeId(3);
        dcApplication.setApplicationType(type);
        dcApplication.setApplicationState(0);
        dcApplication.setApplicationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Everything the user entered travels in one description string shaped like "date , tel ,
        // address   remark", with three spaces before the remark.
        dcApplication.setApplicationDescribe(orderTime+" , "+tel+" , "+address+"   "+remark);
        CookApplyPrmIn cookApplyPrmIn = new CookApplyPrmIn();
        cookApplyPrmIn.application = dcApplication;
        // usrinfo is sent as null; the account travels on the application itself.
        cookApplyPrmIn.usrinfo = null;
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.applyCook(cookApplyPrmIn, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
            @Override
            public void onDataChanged(AppResponseBean data) {
                L.i("lzrtest","申请包月套餐，返回结果：  "+data);
                // A null response or a non-zero rtnCode asks the user to resubmit.
                if(data == null || data.rtnCode != 0)
                    ToastUtil.showShort(mContext, "提交失败，请尝试重新提交");
                else if(data.rtnCode == 0) {
                    new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("申请成功")
                            .setContentText("请等待客服人员跟你联系")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Confirming the dialog also finishes the host activity,
                                    // ending the flow.
                                    getActivity().finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest","申请包月套餐： 错误码 "+errorCode+",  "+errorMessage);
                // Shows the server's message when there is one and falls back to a generic text
                // when it is empty.
                if(!TextUtils.isEmpty(errorMessage))
                    ToastUtil.showShort(mContext, errorMessage);
                else
                    ToastUtil.showShort(mContext,"数据请求失败");
            }
        });
    }
}
