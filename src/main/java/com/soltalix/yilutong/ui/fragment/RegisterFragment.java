/*
 * Logs in with account and password. The root view is inflated once and reused if the fragment's
 * view is created again. The host activity must implement IFragmentInterface, because onAttach
 * casts it. On success the account name, token, account info and, for seller accounts, the seller
 * id go to LoginUtil. It then sends a "loginSuccess" broadcast and passes the LoginRes to the
 * host.
 */
package com.soltalix.yilutong.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.res.LoginRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.IFragmentInterface;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

/**
 * 账号密码登录
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

    private EditText et_account;
    private EditText et_password;
    private View rootView;
    private IFragmentInterface mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached view and fields are reused, so typed text survives view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register, container, false);
            et_account = (EditText) rootView.findViewById(R.id.et_account);
            et_password = (EditText) rootView.findViewById(R.id.et_password);
            ButtonRectangle btn_login = (ButtonRectangle) rootView.findViewById(R.id.btn_login);
            btn_login.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement IFragmentInterface.
        mListener = (IFragmentInterface) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        String account = et_account.getText().toString().trim();
        // The account is trimmed but the password is not, so spaces count as part of the password.
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入账号和密码");
            return;
        }
        new RequestManage(getActivity()).userNameLogin(account, password, LoginRes.class,
                new UIDataListener<LoginRes>() {
                    @Override
                    public void onDataChanged(LoginRes data) {
                        LoginUtil.setUserName(data.prmOut.getAccountName());
                        // The token is stored keyed by the account name.
                        LoginUtil.setToken(data.prmOut.getAccountName(), data.prmOut.getToken());
                        LoginUtil.setAccountInfo(data.prmOut);
                        // The chef id is saved only when the account has a seller; otherwise the
                        // stored value is left as it was.
                        if (data.prmOut.getSeller() != null) {
                            LoginUtil.setChefId(data.prmOut.getSeller().getSellerId() + "");
                        }
                        ToastUtil.showShort("登录成功");
                        Intent intent = new Intent();
                        // Any receiver registered for "loginSuccess" hears about the login before
                        // the host callback runs.
                        intent.setAction("loginSuccess");
                        getActivity().sendBroadcast(intent);
                        mListener.fragmentCallBack(data);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        // Logs code and message together, then shows the message after a fixed
                        // prefix.
                        L.e(errorCode + errorMessage);
                        ToastUtil.showShort("登录失败:" + errorMessage);
                    }
                });
    }
}
