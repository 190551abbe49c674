/*
 * Lists the logged-in user's stored messages, read from MessageDaoHelper into dataList. fillData
 * loads the list once and inflates either the list stub or the empty stub. Tapping a row opens
 * MessageDetailActivity with the message id, marks that message read and reloads the list;
 * readAllMsg marks every row read.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCMessage;
import com.soltalix.yilutong.ui.MessageDetailActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.MyMessageAdapter;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.MessageDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseFragment implements IAdapterCallBack, AdapterView.OnItemClickListener {


    private ViewStub viewStudList;
    private ViewStub viewStubEmpty;
    private ListView lvMessage;

    private List<DCMessage> dataList = new ArrayList<>();
    private MyMessageAdapter adapter;

    /**
     * Redraws the rows on return, for instance from the detail screen, so reloaded read state
     * shows up. adapter stays null when the empty stub was chosen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void initWidget() {
        viewStudList = getView(R.id.view_stub_list);
        viewStubEmpty = getView(R.id.view_stub_empty);
    }

    @Override
    protected void fillData() {
        // The choice between list and empty stub is made only from this first load; later reloads
        // only change dataList.
        getAllMessge();
        if (dataList != null && dataList.size() > 0){
            viewStudList.inflate();
            lvMessage = getView(R.id.lv_message);

            adapter = new MyMessageAdapter(mContext, dataList, this);
            lvMessage.setAdapter(adapter);
            lvMessage.setOnItemClickListener(this);
        }else{
            viewStubEmpty.inflate();
        }

    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The id goes into a Bundle stored under the extra "data", not as a direct extra.
        DCMessage bean = (DCMessage) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id",bean.getId());
        intent.putExtra("data", bundle);
        startActivity(intent);

        // 将消息设置为已读
        MessageDaoHelper.getInstance().readMessage(bean);

        // The reload refills dataList in place; the rows are redrawn on the next notify, such as
        // in onResume.
        getAllMessge();

    }

    /**
     * 全读
     */
    public void readAllMsg(){
        // Does nothing when there are no rows, so the adapter is touched only when the list stub
        // and adapter were created.
        if (dataList != null && dataList.size() > 0){
            for (DCMessage message: dataList){
                MessageDaoHelper.getInstance().readMessage(message);

            }
            getAllMessge();
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Refills the same list object rather than replacing it, using only the messages returned for
     * the current login user name.
     */
    private void getAllMessge(){
        dataList.clear();
        dataList.addAll(MessageDaoHelper.getInstance().getNormalUserAllData(LoginUtil.getUserName()));
    }
}
