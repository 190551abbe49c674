/*
 * Lists the comments for one service in a ListView. onCreate reads the int arguments id and type,
 * and initWidget binds the adapter to dataList. fillData then issues findCommentList, whose
 * callback refills dataList and notifies the adapter.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCComments;
import com.soltalix.yilutong.bean.res.CommentRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.SpecialCommentAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 厨师的评论列表界面
 */
public class ChefCommentListFragment extends BaseFragment implements IAdapterCallBack {

    private ListView lvComment;
    private SpecialCommentAdapter adapter;

    /**
     * Handed to the adapter in initWidget, and afterwards refilled in place rather than replaced
     * with a new list.
     */
    private List<DCComments> dataList = new ArrayList<>();
    private int serviceId;
    private int type = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChefCommentListFragment.
     */
    public static ChefCommentListFragment newInstance(String param1, String param2) {
        ChefCommentListFragment fragment = new ChefCommentListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave serviceId and type at 0, and those zeros are sent as-is in the
        // request.
        Bundle b = getArguments();
        if (b != null) {
            serviceId = b.getInt("id", 0);
            type = b.getInt("type", 0);
        }
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_chef_comment_list;
    }

    @Override
    public void initWidget() {
        lvComment = (ListView) getView(R.id.lv_comment);
        adapter = new SpecialCommentAdapter<>(mContext, dataList, this);
        lvComment.setAdapter(adapter);
    }

    @Override
    protected void fillData() {
        getData();
    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    /**
     * Called from fillData, which BaseFragment runs after initWidget, so adapter already exists
     * when the callback touches it.
     */
    private void getData() {
        RequestManage manage = new RequestManage(mContext);
        manage.findCommentList(type, serviceId, CommentRes.class, new UIDataListener<CommentRes>() {
            @Override
            public void onDataChanged(CommentRes data) {
                // A null response or a null prmOut keeps the current rows. Otherwise the list is
                // replaced wholesale, not appended to, before the adapter is notified.
                if (data != null && data.prmOut != null) {
                    dataList.clear();
                    dataList.addAll(data.prmOut);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("apptest", "评论列表，错误码：  " + errorCode + ",  " + errorMessage);
                ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
            }
        });
    }

}
