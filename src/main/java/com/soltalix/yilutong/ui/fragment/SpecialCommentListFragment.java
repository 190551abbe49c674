/*
 * Shows the comments for one service. onCreate reads the service id and type from the fragment
 * arguments, and fillData sends a single request through RequestManage. A successful response
 * replaces the contents of dataList and calls showData, which inflates either the list stub or the
 * empty-state stub. showData relies on initWidget having bound both stubs first. On a request
 * error the code only logs and shows a toast, so neither stub is inflated.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
 * 特殊服务的评论列表
 */
public class SpecialCommentListFragment extends BaseFragment implements IAdapterCallBack {

    /**
     * Inflated only when the response holds at least one comment.
     */
    private ViewStub vsComment;//存放评论列表
    /**
     * Inflated instead of vsComment when the response list is empty.
     */
    private ViewStub vsEmpty;

    private ListView lvComment;

    private SpecialCommentAdapter adapter;
    /**
     * The same list object is handed to the adapter, and each response refills it in place.
     */
    private List<DCComments> dataList = new ArrayList<DCComments>();

    private int serviceId;//服务ID,从父界面传入
    private int type = 0;//类型,从父界面传入

    public static SpecialCommentListFragment newInstance(String type, String param2) {
        SpecialCommentListFragment fragment = new SpecialCommentListFragment();

        return fragment;
    }

    public SpecialCommentListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must have been set on the fragment; with none, b is null and the getInt calls
        // below throw.
        Bundle b = getArguments();
        serviceId = b.getInt("id", 0);
        type = b.getInt("type", 0);

    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_special_comment_list;
    }

    @Override
    public void initWidget() {
        vsComment = getView(R.id.vs_comment);
        vsEmpty = getView(R.id.vs_empty);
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
     * 获取网络数据
     */
    private void getData() {
        new RequestManage(mContext).findCommentList(type,serviceId, CommentRes.class, new UIDataListener<CommentRes>() {
            @Override
            public void onDataChanged(CommentRes data) {
                // A null body or a null prmOut leaves the screen as it is. An empty prmOut still
                // reaches showData and produces the empty state.
                if (data != null && data.prmOut != null) {
                    // Clearing before addAll makes each response replace the list rather than
                    // append to it.
                    dataList.clear();
                    dataList.addAll(data.prmOut);
                    showData();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest", "评论列表，错误码：  " + errorCode + ",  " + errorMessage);
                ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
            }
        });
    }

    /**
     * 显示数据
     */
    private void showData() {
        if (dataList != null && dataList.size() > 0) {
            // A ViewStub can be inflated only once, so this path expects one successful response
            // per view.
            vsComment.inflate();
            // The list view exists only after the stub above is inflated, so it can't be looked up
            // in initWidget.
            lvComment = getView(R.id.lv_comment);
            adapter = new SpecialCommentAdapter(mContext, dataList, this);
            lvComment.setAdapter(adapter);

        } else {
            vsEmpty.inflate();
            TextView tvEmptyText = getView(R.id.tv_empty_text);
            TextView tvEmptyDescribe = getView(R.id.tv_empty_describe);
            tvEmptyText.setText("暂无评论");
            tvEmptyDescribe.setText("");
            ((ImageView) getView(R.id.img_empty)).setImageResource(R.mipmap.ic_collection_empty);
        }
    }
}
