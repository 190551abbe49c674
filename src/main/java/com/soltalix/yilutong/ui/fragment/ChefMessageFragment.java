/*
 * Lists the messages stored locally for the logged-in user name and opens one in a detail screen
 * when tapped. fillData reloads the list from MessageDaoHelper and inflates one of two ViewStubs:
 * the list layout when there is at least one message, and the empty layout otherwise.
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
import com.soltalix.yilutong.ui.adapter.ChefMessageAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.MessageDaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 厨师主页消息
 */
public class ChefMessageFragment extends BaseFragment implements IAdapterCallBack, AdapterView.OnItemClickListener {

    private ViewStub viewStubEmpty;
    private ViewStub viewStubList;
    private ListView lvMessage;
    private ChefMessageAdapter messageAdapter;
    private List<DCMessage> dataList = new ArrayList<>();

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_chef_message;
    }

    @Override
    public void initWidget() {
        viewStubEmpty = getView(R.id.view_stub_empty);
        viewStubList = getView(R.id.view_stub_list);
    }

    @Override
    protected void fillData() {
        // Clearing before addAll keeps a reload from duplicating rows. Each ViewStub can be
        // inflated only once, so this inflate step can run only once per view.
        dataList.clear();
        dataList.addAll(MessageDaoHelper.getInstance().getCookUserAllData(LoginUtil.getUserName()));

        if (dataList.size() > 0) {
            viewStubList.inflate();
            // The list view lives inside the stub's layout, so it can be found only after inflate.
            lvMessage = getView(R.id.lv_message);
            messageAdapter = new ChefMessageAdapter<DCMessage>(mContext, dataList, this);
            lvMessage.setAdapter(messageAdapter);
            lvMessage.setOnItemClickListener(this);
        } else {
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Takes the message from the adapter by position and passes its database id as a long
        // inside a bundle under the key "data".
        DCMessage bean = (DCMessage) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id", bean.getId());
        intent.putExtra("data", bundle);
        startActivity(intent);

    }
}
