/*
 * Builds the settings menu. fillData pairs each string in R.array.more with the icon at the same
 * index in drawables and splits the rows into three sections keyed "0", "1" and "2" for
 * MoreSectionAdapter. Row taps come back through adapterCallBack, which picks an action by icon
 * id: open a screen, clear the image caches, or check for updates. The logout button clears
 * account info, broadcasts "loginSuccess", restarts MainTabActivity and finishes the host
 * activity.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.AboutUsActivity;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.FeedbackActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.PasswordActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.MoreSectionAdapter;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends BaseFragment implements IAdapterCallBack, AdapterView.OnItemClickListener {


    private MyListView lvList;
    private Button btnLoginOut;
    private MoreSectionAdapter adapter;
    /**
     * Icons in menu order; entry i must match string i of R.array.more, and a string array longer
     * than six entries makes fillData throw ArrayIndexOutOfBoundsException. Each icon id is also
     * the action key used in adapterCallBack.
     */
    private int[] drawables = {R.mipmap.ic_password, R.mipmap.ic_address, R.mipmap.ic_advise,
            R.mipmap.ic_update_version, R.mipmap.ic_clear_cache, R.mipmap.about_us};
    /**
     * Section key to rows. A HashMap gives no defined order when iterating its keys.
     */
    private Map<String, List<MoreSectionAdapter.MoreBean>> dataList = new HashMap<>();

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_more;
    }

    @Override
    public void initWidget() {

        lvList = getView(R.id.lv_list);
        btnLoginOut = getView(R.id.btn_login_out);
    }

    @Override
    protected void fillData() {
        // The order of this array fixes both the icon pairing and where the sections split.
        String[] datas = getResources().getStringArray(R.array.more);
        List<MoreSectionAdapter.MoreBean> moreBeanList = new ArrayList<>();
        // Rows collect in moreBeanList until index 1, 3 or 5 closes a section: indices 0–1 form
        // section "0", 2–3 form "1" and 4–5 form "2". The last row of each section gets showline
        // false.
        for (int i = 0; i < datas.length; i++) {
            MoreSectionAdapter.MoreBean moreBean = new MoreSectionAdapter.MoreBean();
            moreBean.drawableId = drawables[i];
            moreBean.text = datas[i];
            moreBeanList.add(moreBean);
            if (i == 1){
                moreBean.showline = false;
                List<MoreSectionAdapter.MoreBean> moreBeanList1 = new ArrayList<>();

                // The rows are copied before the clear; storing moreBeanList itself would leave
                // every stored section empty after clear().
                moreBeanList1.addAll(moreBeanList);
                dataList.put("0", moreBeanList1);
                moreBeanList.clear();

            }else if (i == 3){
                moreBean.showline = false;
                List<MoreSectionAdapter.MoreBean> moreBeanList2 = new ArrayList<>();
                moreBeanList2.addAll(moreBeanList);
                dataList.put("1",moreBeanList2);
                moreBeanList.clear();

            }else if (i == 5){
                moreBean.showline = false;
                List<MoreSectionAdapter.MoreBean> moreBeanList3 = new ArrayList<>();
                moreBeanList3.addAll(moreBeanList);
                dataList.put("2", moreBeanList3);
                moreBeanList.clear();

            }
        }

        // The adapter gets this fragment as its IAdapterCallBack, which is the path row taps take
        // to adapterCallBack.
        adapter = new MoreSectionAdapter(mContext, dataList, this);
        lvList.setAdapter(adapter);
    }

    /**
     * 发送广播通知更新UI
     */
    private void sendLoginOut() {
        Intent intent = new Intent();
        // This reuses the "loginSuccess" action, so any receiver registered for it also runs on
        // logout.
        intent.setAction("loginSuccess");
        mContext.sendBroadcast(intent);
    }

    @Override
    protected void initLinsener() {

        btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**注销本次通信客户端的Token*/
                XGPushManager.registerPush(mContext, "*");
                /**清除登陆信息*/
                LoginUtil.clearAccountInfo(mContext);
                // The broadcast is sent only after the account info has been cleared.
                sendLoginOut();
                Intent intent = new Intent(mContext,MainTabActivity.class);
                // CLEAR_TOP removes the activities above an existing MainTabActivity in the task;
                // the current host activity is then finished explicitly.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        MoreSectionAdapter.MoreBean moreBean = (MoreSectionAdapter.MoreBean) object;
        // The action is chosen by the row's icon resource id, so two rows with the same icon act
        // alike, and an id not listed here does nothing.
        switch (moreBean.drawableId) {
            case R.mipmap.about_us: // 关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class));

                break;
            case R.mipmap.ic_address: // 地址管理
                Intent address = new Intent(mContext, AddressActivity.class);
                address.putExtra("type",1);
                startActivity(address);

                break;
            case R.mipmap.ic_advise: // 使用反馈
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.mipmap.ic_clear_cache: // 清除缓存
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiscCache();
                ToastUtil.showLong(mContext,"缓存已清除");

                break;

            case R.mipmap.ic_password: // 修改密码
                startActivity(new Intent(mContext, PasswordActivity.class));

                break;
            case R.mipmap.ic_update_version: // 检查更新
                UmengUpdateAgent.forceUpdate(mContext);
                // This toast appears right after forceUpdate returns, not from any update-result
                // callback.
                ToastUtil.showShort("检测完成");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
