/*
 * Lets a logged-in user set or change a six-character payment password. Pressing the change button
 * runs submitPassword, which hides the keyboard and checks the new password's length. If the
 * account already has a password, the old one must match it locally. The account is then sent to
 * the server with the new password, and on a zero return code the saved account is updated and the
 * hosting activity closes.
 */
package com.soltalix.yilutong.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.KeyBoardUtils;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

public class PasswordFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_change;
    private EditText et_password_orign;
    private EditText et_password;
    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_password;
    }

    @Override
    public void initWidget() {
        et_password_orign = (EditText) getView(R.id.et_password_orign);
        et_password = (EditText) getView(R.id.et_password);
        btn_change = (Button) getView(R.id.btn_change);
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {
        btn_change.setOnClickListener(this);
    }


    /**
     * Checks run in order: empty new password, length other than 6, no login, then a missing or
     * wrong old password. Each failure stops with a toast and sends no request.
     */
    public void submitPassword() {
        KeyBoardUtils.closeKeybord(et_password_orign,mContext);
        KeyBoardUtils.closeKeybord(et_password,mContext);

        final String password_orign = et_password_orign.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            ToastUtil.showShort(mContext, "请输入您的密码！");
        }else if(password.length() != 6){
            ToastUtil.showShort(mContext,"密码长度为6位！");
        }else {
            final DCAccount dcAccount = LoginUtil.getAccountInfo();
            if (dcAccount == null) {
                ToastUtil.showShort("请先登录");
            } else {

                // The old password is only asked for when one is already stored, so a first-time
                // setup skips both checks.
                if(!TextUtils.isEmpty(dcAccount.getAccountPassword())) {
                    if (TextUtils.isEmpty(password_orign)) {
                        ToastUtil.showShort("请输入原密码");
                        return;
                    }

                    if (!password_orign.equals(dcAccount.getAccountPassword())) {
                        ToastUtil.showShort("原密码错误");
                        return;
                    }
                }
                dcAccount.setAccountPassword(password);
                RequestManage requestManage = new RequestManage(mContext);
                requestManage.setPassword(dcAccount, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean data) {

                        L.e("devtest","返回结果：  "+data);
                        if(data == null){
                            ToastUtil.showShort(mContext,"提交失败，请尝试重新提交");
                        }else{
                            // rtnCode 0 is the only success. Any other code, or a null body, shows
                            // the retry toast and leaves the screen open.
                            if(data.rtnCode == 0){
                                ToastUtil.showShort(mContext,"密码设置成功");
                                // The account is read again and saved back with the new password,
                                // so later checks such as the wallet path in OrderDetailFragment
                                // see it.
                                DCAccount  newdcAccount = LoginUtil.getAccountInfo();
                                newdcAccount.setAccountPassword(password);
                                LoginUtil.setAccountInfo(newdcAccount);
                                // The screen may have been left before the answer came.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.showShort(mContext,"提交失败，请尝试重新提交");
                            }

                        }
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        L.e("devtest","错误码：  "+errorCode+",  "+errorMessage);
                        // Every error is reported as a network problem, whatever the code.
                        ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the change button is handled.
        switch (v.getId()){
            case R.id.btn_change:
                submitPassword();
                break;
        }

    }

}
