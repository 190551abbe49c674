/*
 * Hosts AddressFragment for managing delivery addresses. When the fragment hands back an address,
 * every address of the logged-in account is cleared as default and saved. The chosen address is
 * then marked default and stored. When the screen was opened without a type extra, the chosen
 * address is also returned to the caller as a result.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.ui.fragment.AddressFragment;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;

import java.util.List;

/**
 * function:收获地址
 */

public class AddressActivity extends BaseActivity {

    /**
     * Read from the "type" extra with 0 as the default; 0 means the caller expects the chosen
     * address back.
     */
    private int openType;//打开类型，SHOWANDEDIT=1表示是仅仅是用来管理收获地址的
    public static final int SHOWANDEDIT = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    public void initWidget() {
        openType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void getData() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected Fragment createFragment() {
        return new AddressFragment();
    }


    @Override
    protected String setTitle() {
        return "地址管理";
    }



    @Override
    public void fragmentCallBack(Object t) {

        //重置所有地址为非默认
        List<DCAddress> dcAddresses = DCAddressDaoHelper.getInstance().getAllDataByAccountId("" + LoginUtil.getAccountInfo().getAccountId());
        for (DCAddress dcAddress : dcAddresses) {
            dcAddress.setIsDefault(0);
        }
        DCAddressDaoHelper.getInstance().flushDefault(dcAddresses);

        // The address goes back as a Parcelable under "item", inside a bundle stored under "tag",
        // with result code 2000. finish() only schedules closing, so the default update below
        // still runs.
        if (openType == 0) {//返回值
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("item", (DCAddress) t);
            intent.putExtra("tag", bundle);
            setResult(2000, intent);
            finish();
        }

        //设置默认数据
        DCAddress dcAddress = (DCAddress) t;
        dcAddress.setIsDefault(1);
        DCAddressDaoHelper.getInstance().addData(dcAddress);

    }
}
