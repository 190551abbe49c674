/*
 * ProgressDialog subclass that replaces the default progress layout with a list of delivery areas
 * fetched from the server. onCreate builds the views, then initData attaches an empty adapter and
 * starts the request. When the data arrives, the adapter's list is replaced with the response's
 * prmOut, while a failure only shows a toast. The cancel button dismisses the dialog.
 */
package com.soltalix.yilutong.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.res.prmout.BentoAreaListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.BentoAreaAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectDialog extends ProgressDialog implements IAdapterCallBack, View.OnClickListener {

    private Context mContext;
    private TextView tv_area;
    private ListView areaList;
    private BentoAreaAdapter bentoAreaAdapter;
    private List<DCSeller> dcSellers;
    private IBentoLinsenner iBentoLinsenner;

    public AreaSelectDialog(Context context, IBentoLinsenner iBentoLinsenner) {
        super(context);
        mContext = context;
        this.iBentoLinsenner = iBentoLinsenner;
        // With this false, a touch outside the dialog does not close it, so it closes through the
        // cancel button or the back key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData sets the adapter on areaList, which initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        dcSellers = new ArrayList<DCSeller>();
        // The adapter is attached with an empty list so the ListView already has an adapter before
        // the asynchronous response arrives.
        bentoAreaAdapter = new BentoAreaAdapter(mContext, dcSellers, this);
        areaList.setAdapter(bentoAreaAdapter);
        new RequestManage(mContext)
                .findBentoSellerApply(BentoAreaListRes.class, new UIDataListener<BentoAreaListRes>() {
                    @Override
                    public void onDataChanged(BentoAreaListRes data) {
                        // The field is pointed at the response list, and the adapter is given that
                        // same list through setList.
                        dcSellers = data.prmOut;
                        bentoAreaAdapter.setList(dcSellers);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        ToastUtil.showShort(mContext, "配送区域获取失败");
                    }
                });

    }

    private void initView() {
        // This runs after super.onCreate, so this content view replaces the one ProgressDialog
        // sets up there.
        setContentView(R.layout.area_select_dialog);
        areaList = (ListView) findViewById(R.id.areaList);
        tv_area = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface IBentoLinsenner {
        public void chooseCallBack(int position, Object object);
    }
}
