/*
 * Chef dashboard that shows the name, balance, ID number, served count, photo and skill tags, and
 * lets the chef switch the busy state, set the launch preference and apply to withdraw funds.
 * Balance, busy state and the apply label come from getChefMoney in RefreshMoney, which runs each
 * time the page becomes visible and after PayBusiness reports a payment. The profile comes once
 * from getChefDetail in fillData. The fund is also written back into the account stored by
 * LoginUtil, which the withdraw button reads for its threshold. cbState sends changes to the
 * server and restores its old value when the server refuses.
 */
package com.soltalix.yilutong.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.ChefDetailRes;
import com.soltalix.yilutong.bean.res.GetChefMoneyRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.List;

public class ChefStateFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, PayBusiness.IPayCallBack {

    private CheckBox cbLaunch;
    private ImageView imgHead;
    private TextView tvBalance, tvIdNum, tvName, tvServiceNum,tv_apply;
    private LinearLayout llGoodAt;
    private CheckBox cbState;
    /**
     * Last value the user set on cbState; the failure paths restore the box to the opposite of it.
     */
    private boolean isOnline = true;
    /**
     * A single LayoutParams object given to every skill tag, each with a right margin of 10.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_chef_state;
    }

    @Override
    public void initWidget() {
        // Registers under the key "ChefStateFragment", so payDone runs RefreshMoney when
        // PayBusiness reports a payment.
        PayBusiness.addListener("ChefStateFragment", this);

        // 获取相应的试图
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_chef_userpic).showImageOnFail(R.mipmap.pic_chef_userpic)
                .cacheInMemory(false).cacheOnDisc(false)                //不缓存
                .displayer(new RoundedBitmapDisplayer(90)).build();
        cbLaunch = (CheckBox) getView(R.id.cb_launch);
        // Checked means launch index 2 and unchecked means 1; onCheckedChanged writes the same
        // mapping back.
        cbLaunch.setChecked(LoginUtil.getLaunchIndex() == 2);
        cbState = (CheckBox) getView(R.id.cb_state);
        tvServiceNum = (TextView) getView(R.id.tv_service_num);
        tvName = (TextView) getView(R.id.tv_tel);
        tvBalance = (TextView) getView(R.id.tv_balance);
        tvIdNum = (TextView) getView(R.id.tv_id_num);
        tv_apply = (TextView) getView(R.id.tv_apply);
        llGoodAt = (LinearLayout) getView(R.id.ll_chef_goodAt);
        imgHead = (ImageView) getView(R.id.img_head);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches the balance and busy state again on every showing of the page.
        if(getUserVisibleHint()){
            // 刷新大厨资金
            RefreshMoney();
        }
    }
    // 刷新大厨资金
    private void RefreshMoney() {
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.getChefMoney(GetChefMoneyRes.class, new UIDataListener<GetChefMoneyRes>() {
            @Override
            public void onDataChanged(GetChefMoneyRes data) {
                // 更新资金信息
                DCAccount account = LoginUtil.getAccountInfo();
                DCSeller dcSeller = account.getSeller();
                // Parses the fund text to a double and stores it on the cached seller when there
                // is one. It then saves the account back, so later reads of getSellerFund, such as
                // the withdraw check, see the new value.
                double fund = Double.valueOf(data.prmOut.getChefFund());
                if (dcSeller != null) {
                    dcSeller.setSellerFund(fund);
                }
                account.setSeller(dcSeller);
                LoginUtil.setAccountInfo(account);
                // Detaches the listener while the box is set from the server value, so this sync
                // sends no changeState request. Reattaching it here is the only place in this
                // class where cbState gets its listener.
                cbState.setOnCheckedChangeListener(null);
                if(data.prmOut.getSellerIsbusy()==1){
                    cbState.setChecked(true);
                }else{
                    cbState.setChecked(false);
                }
                cbState.setOnCheckedChangeListener(ChefStateFragment.this);
                tvBalance.setText("账户余额:" + fund);
                // Apply state "0" shows the label that can be pressed. Any other value shows the
                // pending label, which the click handler ignores.
                if("0".equals(data.prmOut.getApplyState())){
                    tv_apply.setText("点击申请");
                }else{
                    tv_apply.setText("申请中");
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void fillData() {
        tvName.setText(LoginUtil.getUserName() + "");
        // Shows the cached fund until RefreshMoney replaces it with the "账户余额:" text.
        tvBalance.setText(LoginUtil.getAccountInfo().getSeller().getSellerFund() + "");
        getCookDetail(String.valueOf(LoginUtil.getChefId()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initLinsener() {
        cbLaunch.setOnCheckedChangeListener(this);
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing does nothing while the label shows the pending text.
                if(!"申请中".equals(tv_apply.getText().toString())){
                    // 申请提现余额大于100元
                    if(LoginUtil.getAccountInfo().getSeller().getSellerFund() > 100){
                        RequestManage requestManage = new RequestManage(mContext);
                        requestManage.applyChefFund(AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                            @Override
                            public void onDataChanged(AppResponseBean data) {
                                ToastUtil.showShort("申请成功");
                                tv_apply.setText("申请中");
                            }
                            @Override
                            public void onErrorHappened(String errorCode, String errorMessage) {
                                ToastUtil.showShort("申请失败");
                            }
                        });
                    }else{
                        ToastUtil.showShort("您目前佣金少于100，不能申请取款");
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_state:
                // Saved before the request, so a failed change can roll the box back to the
                // opposite of this value.
                isOnline = isChecked;
                if (isChecked) {
                    // Checked sends 1 to changeOnlineState and unchecked sends 0.
                    changeState(1);
                } else {
                    changeState(0);
                }
                break;
            case R.id.cb_launch:
                // Only stores the preference locally; no request is sent.
                LoginUtil.setLaunchIndex(isChecked ? 2 : 1);
                break;
            default:
                break;
        }
    }

    private void changeState(final int state) {
        L.i("xyztest", "state == " + state);
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.changeOnlineState(state, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
            @Override
            public void onDataChanged(AppResponseBean data) {
                // Success needs a non-null reply with rtnCode 0, and any other reply counts as
                // refused.
                if (data != null && data.rtnCode == 0) {
                    if (state == 1) {
                        ToastUtil.showShort("成功下线");
                    } else {
                        ToastUtil.showShort("成功上线");
                    }
                } else {
                    // Rolls the box back with the listener off, so no other request is sent.
                    cbState.setOnCheckedChangeListener(null);
                    cbState.setChecked(isOnline!=true);
                    cbState.setOnCheckedChangeListener(ChefStateFragment.this);
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("xyztest", "厨师在线状态切换，错误码： " + errorMessage);
                cbState.setOnCheckedChangeListener(null);
                // A network or server error rolls the box back the same way a refused reply does.
                cbState.setChecked(!isOnline);
                cbState.setOnCheckedChangeListener(ChefStateFragment.this);
            }
        });
    }

    /**
     * 获取大厨详情
     */
    private void getCookDetail(String chefId) {
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.getChefDetail(chefId, ChefDetailRes.class, new UIDataListener<ChefDetailRes>() {

            @Override
            public void onDataChanged(ChefDetailRes data) {
                L.i("xyztest", "返回结果：  " + getJsonString(data));

                if (data != null && data.prmOut != null) {
                    // 设置相应的值
                    DCCookBean bean = data.prmOut;
                    tvServiceNum.setText("已服务过" + bean.getServiceCount() + "家");
                    tvIdNum.setText(bean.getIdCard() == null ? "" : bean.getIdCard());
                    // The photo URL is the server address plus "/ITWay/" plus the path from the
                    // reply.
                    imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + bean.getCookImgUrl(), imgHead, options);
                    List<DCServiceType> goodAts = bean.getGoodAt();
                    // Adds one orange TextView per skill to llGoodAt. The container is not cleared
                    // first, so each call appends to the tags already shown.
                    for (DCServiceType serviceType : goodAts) {
                        TextView textView = new TextView(mContext);
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_orange));
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setText(serviceType.getTypeName());
                        layoutParams.setMargins(0, 0, 10, 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextAppearance(mContext, R.style.dishTypeText);
                        llGoodAt.addView(textView);
                    }
                } else {
                    // A null reply or a missing prmOut still shows a count of 0.
                    tvServiceNum.setText("已服务过0家");
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("xyztest", "错误码：  " + errorCode + ",  " + errorMessage);
                // Shows the server's error message to the user as a toast.
                ToastUtil.showShort(mContext, errorMessage);
            }
        });
    }

    @Override
    public void payDone(int flag) {
        RefreshMoney();
    }
}
