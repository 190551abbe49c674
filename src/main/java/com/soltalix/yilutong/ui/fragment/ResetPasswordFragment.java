/*
 * Lets the user set a new password with a phone number, a six-character password and a
 * four-character code requested by getCode. getCode checks the phone number, starts a sixty-second
 * countdown that locks the code button, and asks the server for a reset code. submitPassword
 * checks the three fields in turn and takes the stored account from LoginUtil. It puts the new
 * password on that account and sends it with the code through RequestManage. When rtnCode is 0 it
 * saves the password into the stored account and closes the activity. The countdown is kept in
 * countBackward so onDestroy can stop it.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gc.materialdesign.views.ButtonFlat;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.KeyBoardUtils;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_change;
    private EditText et_password;
    private EditText et_authCode;
    private ButtonFlat btn_getCode;
    private EditText phone;

    /**
     * Null until the first code request; each request replaces it with a new timer.
     */
    private CountBackward countBackward;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void initWidget() {
        phone = (EditText) getView(R.id.phone);
        et_password = (EditText) getView(R.id.et_password);
        et_authCode = (EditText) getView(R.id.et_authCode);
        btn_getCode = (ButtonFlat) getView(R.id.btn_getCode);
        btn_change = (Button) getView(R.id.btn_change);
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {
        btn_change.setOnClickListener(this);
        et_authCode.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
    }

    /**
     * 提交修改密码信息
     */
    public void submitPassword() {
        // The keyboard is closed before any check, so it goes away whether or not the input
        // passes.
        KeyBoardUtils.closeKeybord(phone, mContext);
        KeyBoardUtils.closeKeybord(et_password, mContext);
        String phoneNum = phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String authCode = et_authCode.getText().toString().trim();
        // Checks stop at the first failure: phone present and 11 characters, password present and
        // exactly 6, code present and exactly 4. Lengths count trimmed text, so e.g. "12345 "
        // fails the password check as 5 characters.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShort("请输入您的手机号");
        } else if (phoneNum.length() != 11) {
            ToastUtil.showShort("请输入11位手机号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(mContext, "请输入您的密码！");
        } else if (password.length() != 6) {
            ToastUtil.showShort(mContext, "密码长度为6位！");
        } else if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showShort(mContext, "请输入您的动态验证码！");
        } else if (authCode.length() != 4) {
            ToastUtil.showShort(mContext, "动态密码的长度为4");
        } else {
            DCAccount dcAccount = LoginUtil.getAccountInfo();
            // Without a stored account nothing is sent, and the user is told to log in first.
            if (dcAccount == null) {
                ToastUtil.showShort("请先登录");
            } else {
                // The new password is set on the stored account object that goes with the request;
                // the phone number typed on this screen is not added to it.
                dcAccount.setAccountPassword(password);
                new RequestManage(mContext).resetPassword(authCode, dcAccount, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean data) {
                        L.e("apptest", "返回结果：  " + data);
                        if (data == null) {
                            ToastUtil.showShort(mContext, "提交失败，请尝试重新提交");
                        } else if (data.rtnCode == 0) {
                            ToastUtil.showShort(mContext, "密码设置成功");
                            // The account is read again so that setAccountInfo stores a copy
                            // carrying the new password.
                            DCAccount dcAccount = LoginUtil.getAccountInfo();
                            dcAccount.setAccountPassword(password);
                            LoginUtil.setAccountInfo(dcAccount);
                            // The screen may have been left before the answer came.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.showShort(mContext, "提交失败，请尝试重新提交");
                        }
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        L.e("apptest", "错误码：  " + errorCode + ",  " + errorMessage);
                        ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                getCode();
                break;

            case R.id.btn_change:
                submitPassword();
                break;

        }
    }

    private void getCode() {
        String phoneNum = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShort("请输入您的手机号");
            return;
        } else if (phoneNum.length() != 11) {
            ToastUtil.showShort("请输入11位手机号码");
            return;
        }
        // 60000 ms in 1000 ms steps gives about sixty ticks; the button stays disabled until
        // onFinish, whatever the request returns.
        countBackward = new CountBackward(60000, 1000);
        countBackward.start();
        btn_getCode.setEnabled(false);

        // Both callbacks do nothing, so after the request the only feedback is the countdown text.
        new RequestManage(mContext).getResetCode(phoneNum, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
            @Override
            public void onDataChanged(AppResponseBean data) {

            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // The countdown ends with the screen.
        if (countBackward != null) {
            countBackward.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class so its callbacks can change btn_getCode directly.
     */
    class CountBackward extends CountDownTimer {
        public CountBackward(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction of a second; e.g. 59400 ms shows 59.
            btn_getCode.setText(millisUntilFinished / 1000 + "后重试");
        }

        @Override
        public void onFinish() {
            btn_getCode.setEnabled(true);
            btn_getCode.setText("获取验证码");
        }
    }
}
