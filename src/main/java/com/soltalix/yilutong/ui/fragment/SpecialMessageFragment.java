/*
 * Displays the fields of one service object passed in the arguments under "specialMessage".
 * onCreate unparcels the object, initWidget binds five text views, and fillData copies the
 * service's name, spec, shelf life, origin and description into them. fillData dereferences both
 * the object and the views without checks, so it needs onCreate and initWidget to have run first.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;

/**
 * 特殊服务的介绍的Fragment
 */
public class SpecialMessageFragment extends BaseFragment implements IAdapterCallBack {

    private TextView tvName;
    private TextView tvBrand;
    private TextView tvShelfLife;
    private TextView tvAddress;
    private TextView tvSpecialDescribe;

    private DCService dcService;//传入的数据

    public static SpecialMessageFragment newInstance(String type, String param2) {
        SpecialMessageFragment fragment = new SpecialMessageFragment();

        return fragment;
    }

    public SpecialMessageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Yields null if the key is absent, and fillData would then fail on its first call to
        // dcService.
        dcService = b.getParcelable("specialMessage");
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.layout_special_message;
    }

    @Override
    public void initWidget() {
        tvName = getView(R.id.tv_name);
        tvBrand = getView(R.id.tv_brand);
        tvShelfLife = getView(R.id.tv_shelf_life);
        tvAddress = getView(R.id.tv_address);
        tvSpecialDescribe = getView(R.id.tv_special_describe);
    }

    @Override
    protected void fillData() {
        tvName.setText(dcService.getServiceName());
        // TextUtils.isEmpty is true for both null and "", so either case hides the spec row. GONE
        // also removes the row's space from the layout.
        if (!TextUtils.isEmpty(dcService.getPriceUnit())){
            tvBrand.setVisibility(View.VISIBLE);
            tvBrand.setText("规格：" + dcService.getPriceUnit());
        }else {
            tvBrand.setVisibility(View.GONE);
        }

        tvShelfLife.setText(dcService.getServiceEXP());
        tvAddress.setText(dcService.getServcieMadein());
        tvSpecialDescribe.setText(dcService.getServiceDescribe());
    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }
}
