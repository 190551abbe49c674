/*
 * Sends an application to become a cook. A click validates the name and phone, builds a
 * DCApplication with a fixed type id and state, the current time and a description joined from the
 * cuisine and description fields. Together with a DCUsrinfo holding the name and phone, it goes in
 * a CookApplyPrmIn to RequestManage.applyCook. Success shows a toast and closes the activity; an
 * error shows the server message or a default text.
 */
package com.soltalix.yilutong.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCApplication;
import com.soltalix.yilutong.bean.DCApplicationType;
import com.soltalix.yilutong.bean.DCUsrinfo;
import com.soltalix.yilutong.bean.req.prmin.CookApplyPrmIn;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 申请成为厨师
 */
public class CookApplyFragment extends BaseFragment implements View.OnClickListener {

    private EditText etName;
    private EditText etTel;
    private EditText etCuisine;
    private EditText etDescribe;
    private Button btnApply;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_cook_apply;
    }

    @Override
    public void initWidget() {
        etName = getView(R.id.et_name);
        etTel = getView(R.id.et_tel);
        etCuisine = getView(R.id.et_cuisine);
        etDescribe = getView(R.id.et_describe);
        btnApply = getView(R.id.btn_apply);
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {
        btnApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Name is checked before phone; only the first failing check shows a toast.
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(tel) || !StringUtils.isPhoneNumber(tel)) {
            ToastUtil.showShort("请输入正确的手机号码");
            return;
        }
        DCApplication dcApplication = new DCApplication();
        dcApplication.setAccount(LoginUtil.getAccountInfo());
        DCApplicationType type = new DCApplicationType();
        // Type id 1 and state 0 are sent as fixed values.
        type.setApplicationTypeId(1);
        dcApplication.setApplicationType(type);
        dcApplication.setApplicationState(0);
        dcApplication.setApplicationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The two fields are joined with " , ", so empty fields still send the separator. For
        // example, "Sichuan" and "" become "Sichuan , ".
        dcApplication.setApplicationDescribe(etCuisine.getText().toString().trim() + " , "
                + etDescribe.getText().toString().trim());
        DCUsrinfo usrinfo = new DCUsrinfo();
        usrinfo.setUsrinfoName(name);
        usrinfo.setUsrinfoTel(tel);
        CookApplyPrmIn prmIn = new CookApplyPrmIn();
        // The request carries the application and the contact details as two separate objects.
        prmIn.application = dcApplication;
        prmIn.usrinfo = usrinfo;
        new RequestManage(mContext).applyCook(prmIn, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
            @Override
            public void onDataChanged(AppResponseBean data) {
                ToastUtil.showShort(mContext, "申请成功，请等待审核");
                getActivity().finish();
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                // Falls back to a generic text when the server gives no message.
                ToastUtil.showShort(mContext, TextUtils.isEmpty(errorMessage) ? "数据请求失败" : errorMessage);
            }
        });
    }
}
