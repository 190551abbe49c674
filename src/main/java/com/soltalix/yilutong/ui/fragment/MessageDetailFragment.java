/*
 * Shows one stored message. onCreate reads the message id from the fragment arguments, and
 * fillData looks that id up through MessageDaoHelper and writes the title, time and content into
 * the views bound in initWidget, so those views must be bound before fillData runs.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCMessage;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.utils.date.DateUtil;
import com.soltalix.yilutong.utils.db.MessageDaoHelper;

public class MessageDetailFragment extends BaseFragment {


    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    private long id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present, or getArguments() returns null and this throws; if the
        // "id" key is missing, getLong returns 0.
        id = getArguments().getLong("id");
    }


    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_message_detail;
    }

    @Override
    public void initWidget() {
        tvTitle = getView(R.id.tv_title);
        tvTime = getView(R.id.tv_time);
        tvContent = getView(R.id.tv_content);
    }

    @Override
    protected void fillData() {
        // The helper is queried with the id as a decimal string, e.g. 42 becomes "42".
        DCMessage bean = (DCMessage) MessageDaoHelper.getInstance().getDataById(String.valueOf(id));


        tvContent.setText(StringUtils.ToDBC(bean.getContent()));
        tvTime.setText(DateUtil.StringToString(bean.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        tvTitle.setText(bean.getTitle());
    }

    @Override
    protected void initLinsener() {

    }
}
