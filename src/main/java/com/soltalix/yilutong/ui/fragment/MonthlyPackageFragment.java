/*
 * Static page with one action. The apply button routes to onClick, which opens the monthly-package
 * application screen only when go2Login returns false.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.ApplyMonthlyPackageActivity;
import com.soltalix.yilutong.utils.LoginUtil;

public class MonthlyPackageFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_monthly_package;
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {

        getView(R.id.tv_apply_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When go2Login returns true, the click does nothing more here.
        if (!LoginUtil.go2Login(mContext)){
            switch (view.getId()){
                case R.id.tv_apply_add:
                    startActivity(new Intent(mContext, ApplyMonthlyPackageActivity.class));

                    break;
            }

        }
    }
}
