/*
 * Lists the logged-in account's saved addresses from the local database and lets the user toggle a
 * default flag or open the add screen. Loading runs in LoadTask off the UI thread. It starts once
 * in fillData and again whenever an AddAddressEvent arrives. The fragment registers with EventBus
 * in initWidget and unregisters in onDestroy.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.even.AddAddressEvent;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.ui.AddressAddActivity;
import com.soltalix.yilutong.ui.adapter.AddressAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment implements View.OnClickListener,IAdapterCallBack {

    private RelativeLayout add;

    private ListView lv_address;

    /**
     * Backing list handed to the adapter at construction; later loads reach the adapter through
     * setDateChange, not through this field.
     */
    private List<DCAddress> dcAddressList;

    private AddressAdapter<DCAddress> addressListAdapter;

    private boolean refresh;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_address;
    }

    @Override
    public void initWidget() {
        EventBus.getDefault().register(this);
        add = getView(R.id.rl_add);
        lv_address = getView(R.id.lv_address);

        dcAddressList = new ArrayList<DCAddress>();
        addressListAdapter = new AddressAdapter<>(mContext,dcAddressList,AddressFragment.this);
        lv_address.setAdapter(addressListAdapter);
    }

    @Override
    protected void fillData() {
        loadTask = new LoadTask();
        loadTask.execute();
    }

    @Override
    protected void initLinsener() {
        add.setOnClickListener(AddressFragment.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_add: {
                mContext.startActivity(new Intent(mContext, AddressAddActivity.class));
                break;
            }
        }
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        DCAddress dcAddress = addressListAdapter.getItem(positon);
        // Flips the flag: 0 becomes 1 and any other value becomes 0. The list then redraws, and
        // the same item is passed to the host listener if one is set.
        dcAddress.setIsDefault(dcAddress.getIsDefault() == 0? 1 : 0);
        addressListAdapter.notifyDataSetChanged();
        if(mListener != null)
            mListener.fragmentCallBack(addressListAdapter.getItem(positon));

    }

    class LoadTask extends AsyncTask<Integer,Integer,List<DCAddress>> {

        @Override
        protected List<DCAddress> doInBackground(Integer... params) {
            // With no account logged in, the task returns null rather than an empty list, and that
            // null goes straight to the adapter.
            DCAccount dcAccount = LoginUtil.getAccountInfo();
            List<DCAddress> list = null;
            if (dcAccount != null) {
                list = DCAddressDaoHelper.getInstance().getAllDataByAccountId(
                        LoginUtil.getAccountInfo().getAccountId() + "");
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<DCAddress> result) {
            addressListAdapter.setDateChange(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加地址更新数据
     */
    public void onEventMainThread(AddAddressEvent event) {
        // EventBus delivers this on the main thread, where the AsyncTask has to be started; a
        // fresh task is created because an AsyncTask instance can execute only once.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    private LoadTask loadTask;
}
