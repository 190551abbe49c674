/*
 * Collects a feedback text and an optional contact string from two input fields and submits them
 * through RequestManage, reporting the outcome with short toasts. initWidget binds both fields and
 * addFeedback, which is called from outside this class, reads them, so initWidget must have run
 * first.
 */
package com.soltalix.yilutong.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.KeyBoardUtils;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

/**
 * 功   能：意见反馈界面
 */
public class FeedbackFragment extends BaseFragment {

    private EditText etFeedBack;
    private EditText etContact;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void fillData() {

    }

    @Override
    public void initWidget() {
        etFeedBack = getView(R.id.et_feedback);
        etContact = getView(R.id.et_contact);
    }

    @Override
    protected void initLinsener() {

    }


    /**
     * 意见反馈
     */
    public void addFeedback() {
        KeyBoardUtils.closeKeybord(etFeedBack,mContext);
        KeyBoardUtils.closeKeybord(etContact,mContext);
        // Both values are trimmed, so input made only of spaces counts as empty.
        String content = etFeedBack.getText().toString().trim();
        String contact = etContact.getText().toString().trim();

        // Only the feedback text is required; an empty contact string is still sent.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showShort(mContext, "请输入您的意见！");
            return;
        }
        new RequestManage(mContext).addFeedback(content,contact, AppResponseBean.class,new UIDataListener<AppResponseBean>() {
            @Override
            public void onDataChanged(AppResponseBean appResponseBean) {
                L.i("lzrtest", "返回结果：  "+appResponseBean);
                // A null response is treated as a failed submission, while a non-null response
                // with a nonzero rtnCode shows no toast at all.
                if (appResponseBean==null){
                    ToastUtil.showShort(mContext,"提交失败，请尝试重新提交");
                }  else if (appResponseBean.rtnCode==0) {
                    ToastUtil.showShort(mContext,"谢谢您的意见");
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest", "错误码：  "+errorCode+",  "+errorMessage);
                // Every transport error gets the same network message, whatever errorCode says.
                ToastUtil.showShort(mContext,"网络异常，请确认网络是否连接");
            }
        });
    }
}
