/*
 * Logs a user in with a phone number and an SMS code. The get-code button checks for an
 * 11-character number, disables itself, records the press time, starts a 60-second countdown and
 * requests a code. The login button checks for a 4-character code before calling loginApply. A
 * successful login stores the account through LoginUtil, broadcasts "loginSuccess" and passes the
 * response to the host activity, which onAttach requires to implement IFragmentInterface. The view
 * and its widgets are built only once and reused on later onCreateView calls.
 */
package com.soltalix.yilutong.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.app.AppContext;
import com.soltalix.yilutong.bean.res.LoginRes;
import com.soltalix.yilutong.bean.res.RegisterCodeRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.IFragmentInterface;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.Calendar;

/**
 * 登陆
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
        Validator.ValidationListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These TextRule annotations declare length rules for the Validator created in onCreateView:
     * exactly 11 characters for the number and exactly 4 for the code.
     */
    @TextRule(order = 1, maxLength = 11, minLength = 11, message = "号码有误")
    private EditText et_number;
    @TextRule(order = 2, maxLength = 4, minLength = 4, message = "验证码有误")
    private EditText et_authCode;
    private ButtonFlat btn_getCode;
    private ButtonRectangle btn_login;

    private String mParam1;
    private String mParam2;
    private Context mContext;
    private Validator validator;

    private boolean validateEdit = true;
    private View rootView;
    private CountBackward countBackward;
    private IFragmentInterface mListener;
    private int viewClick = 0;

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was made through newInstance. Otherwise
        // mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because rootView is cached, the widgets, listeners, countdown and validator are created
        // only on the first call. Later calls return the same view tree, and the countdown keeps
        // its state.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_login, container,
                    false);
            mContext = getActivity();
            btn_getCode = (ButtonFlat) rootView.findViewById(R.id.btn_getCode);
            btn_login = (ButtonRectangle) rootView.findViewById(R.id.btn_login);
            et_number = (EditText) rootView.findViewById(R.id.et_number);
            et_authCode = (EditText) rootView.findViewById(R.id.et_authCode);
            btn_getCode.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            // A 60000 ms run with 1000 ms ticks means the button counts down from about 59
            // seconds, and onFinish re-enables it after 60 seconds.
            countBackward = new CountBackward(60000, 1000);
            validator = new Validator(this);
            validator.setValidationListener(this);

        }

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IFragmentInterface. Otherwise attaching rethrows a
        // ClassCastException that names the activity.
        try {
            mListener = (IFragmentInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IFragmentInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is cleared on detach, which is why sendLoginSuccess checks it for null.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the switch, although each branch relies on a different
        // check.
        String phoneNum = et_number.getText().toString();
        String code = et_authCode.getText().toString();
        switch (v.getId()) {
            case R.id.btn_getCode:// 获取验证码

                // Only the length is checked, so any 11 characters pass. A 10-character entry, for
                // example, is rejected with a toast.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                    ToastUtil.showShort("号码有误,请重新输入");
                    return;
                }
                // Disabling the button first blocks a second request while the countdown runs.
                // CountBackward.onFinish enables it again.
                btn_getCode.setEnabled(false);

                // Records the press time in epoch milliseconds under "btn_getCode" in the app-wide
                // AppContext.map.
                AppContext.map.put("btn_getCode", Calendar.getInstance()
                        .getTimeInMillis());
                countBackward.start();
                getCode();

                break;

            case R.id.btn_login: // 登录

                // Login needs a non-empty number and a code of exactly 4 characters. The number's
                // length is not checked again on this path.
                if (TextUtils.isEmpty(phoneNum)
                        || TextUtils.isEmpty(code)
                        || code.length() != 4) {
                    ToastUtil.showShort("验证码有误,请重新输入");
                    return;
                }

                login();

                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        RequestManage manage = new RequestManage(mContext);
        manage.getSmsApply(et_number.getText().toString(),
                RegisterCodeRes.class, new UIDataListener<RegisterCodeRes>() {
                    @Override
                    public void onDataChanged(RegisterCodeRes data) {
                        ToastUtil.showShort("请求验证码成功");
                    }

                    @Override
                    public void onErrorHappened(String errorCode,
                                                String errorMessage) {
                        // A failed code request ends the countdown, so the user can ask again.
                        L.e(errorCode + errorMessage);
                        ToastUtil.showShort("请求验证码失败");
                        countBackward.cancel();
                        countBackward.onFinish();
                    }
                }
        );
    }

    /**
     * 登陆
     */
    private void login() {
        // phoneNum is final because the anonymous listener captures it and hands it to loginCache.
        final String phoneNum = et_number.getText().toString();
        String authCode = et_authCode.getText().toString();
        RequestManage manage = new RequestManage(mContext);
        manage.loginApply(phoneNum, authCode, LoginRes.class,
                new UIDataListener<LoginRes>() {
                    @Override
                    public void onDataChanged(LoginRes data) {
                        loginCache(data, phoneNum);
                    }

                    @Override
                    public void onErrorHappened(String errorCode,
                                                String errorMessage) {
                        L.e(errorCode + errorMessage);
                        ToastUtil.showShort("登录失败");
                    }
                }
        );

    }

    /**
     * 登陆信息本地存储
     *
     * @param data
     * @param phoneNum
     */
    private void loginCache(LoginRes data, String phoneNum) {
        // Reads data.prmOut directly. The account name becomes the user name, the token is stored
        // keyed by that name, and the whole account is kept. A chef id is stored only when a
        // seller is attached, as its decimal string.
        LoginUtil.setUserName(data.prmOut.getAccountName());
        LoginUtil.setToken(data.prmOut.getAccountName(), data.prmOut.getToken());
        LoginUtil.setAccountInfo(data.prmOut);
        if (data.prmOut.getSeller() != null) {
            LoginUtil.setChefId(data.prmOut.getSeller().getSellerId() + "");
        }
        ToastUtil.showShort("登录成功");
        sendLoginSuccess(data);
    }

    private void sendLoginSuccess(LoginRes data) {
        // The "loginSuccess" broadcast goes out before the host callback is made.
        Intent intent = new Intent();
        intent.setAction("loginSuccess");
        mContext.sendBroadcast(intent);
        // The host is gone when the screen was left before the answer came.
        if (mListener != null) {
            mListener.fragmentCallBack(data);
        }
    }

    /**
     * 验证结果 成功
     */
    @Override
    public void onValidationSucceeded() {
        validateEdit = true;

    }

    /**
     * 验证结果 失败
     */
    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {

    }

    /**
     * 倒计时
     *
     */
    class CountBackward extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountBackward(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds left; for example, 42999 ms shows 42.
            btn_getCode.setText(millisUntilFinished / 1000 + "后重试");

        }

        @Override
        public void onFinish() {
            // Restores the button for a new request. getCode's error path also calls this
            // directly.
            btn_getCode.setEnabled(true);
            btn_getCode.setText("获取验证码");
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating btn_getCode after the
        // fragment is destroyed.
        if (countBackward != null) {
            countBackward.cancel();
        }
        super.onDestroy();
    }

}
