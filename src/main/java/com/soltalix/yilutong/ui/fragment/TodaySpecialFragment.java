/*
 * Shows today's special services in a grid and handles the per-item actions that the grid adapter
 * reports back. getData fills the list it shares with the adapter from a server request.
 * adapterCallBack dispatches on an integer action code: it adds a favourite through addCollection,
 * shares the service, or builds a one-item order and opens the order screen. Tapping a grid cell
 * opens the detail screen for that service. Favourites and purchases first require a logged-in
 * user via LoginUtil.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCPicUrl;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.ServiceRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.OrderDetailActivity;
import com.soltalix.yilutong.ui.TodaySpecialDetailActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.TodaySpecialAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodaySpecialFragment extends BaseFragment implements IAdapterCallBack, AdapterView.OnItemClickListener {

    private GridView gvDish;
    private TodaySpecialAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is always refilled in place with clear and
     * addAll; assigning a new list would leave the grid showing stale data.
     */
    private List<DCService> dataList = new ArrayList<>();


    /**
     * 当前显示的布局界面
     */
    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_specical;
    }

    /**
     * 初始化组件
     */
    @Override
    public void initWidget() {

        gvDish = (GridView) getView(R.id.gv_list);
        adapter = new TodaySpecialAdapter(mContext, dataList, this);
        gvDish.setAdapter(adapter);
    }

    /**
     * 填充数据
     */
    @Override
    protected void fillData() {
        getData();
    }

    /**
     * 设置监听
     */
    @Override
    protected void initLinsener() {
        gvDish.setOnItemClickListener(this);
    }


    /**
     * Fragment适配器方法回调
     *
     * @param object  参数
     * @param viewId  View
     * @param positon 数据下标
     */
    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        // The adapter passes the action as a boxed int: 1 adds a favourite, 2 shares and 3 buys;
        // other codes do nothing.
        int type = (int) object;
        switch (type) {
            case 1:   //收藏
                // When go2Login returns true, the favourite action stops here.
                if (LoginUtil.go2Login(mContext)) return;
                addCollection(dataList.get(positon));
                break;

            case 2:
                //分享

                DCService service = dataList.get(positon);
                // The share text names the service, and the image address is the server base +
                // "/ITWay/" + the service's picture path.
                ShareUtils.share(mContext,"鸟厨上的" + service.getServiceName() + "很不错哦，你也来试试吧！",
                        AppConstant.SERVER_URL + "/ITWay/" + service.getPicurl());


                break;


            case 3:
                //购买
                if (LoginUtil.go2Login(mContext)) return;

                DCService bean = dataList.get(positon);
                // A stock of exactly 0 blocks the purchase with a sold-out toast before any order
                // data is built.
                if (bean.getServiceStock() == 0){
                    ToastUtil.showShort("抱歉,商品已售罄");
                    return;
                }

                // The first entry of the picture list, when present and non-empty, overwrites the
                // service's own picture path, so the order shows that image.
                if (bean.getUrlList() != null && !bean.getUrlList().isEmpty() &&
                        bean.getUrlList().get(0)!= null) {
                    if (!TextUtils.isEmpty(bean.getUrlList().get(0).getPicurlUrl())){
                        bean.setPicurl(bean.getUrlList().get(0).getPicurlUrl());
                    }
                }

                String storageType = "常温";
                // The order needs the service type id, so a missing type stops here with an
                // order-failed toast.
                if (bean.getServiceType() == null) {
                    ToastUtil.showLong(mContext, "下单失败");
                    return;
                }
                DCGoods goods = new DCGoods();
                if (bean != null){
                    goods.setServiceId((long) bean.getServiceId());
                    goods.setServiceTypeId((long) bean.getServiceType().getServiceTypeId());
                    goods.setType(2);
                    goods.setServiceName(bean.getServiceName());
                    goods.setPicUrl(bean.getPicurl());
                    goods.setPrice(bean.getServiceDiscountPrice());
                    goods.setCount(1);
                }

                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Order type 3 is used for "冷藏" and 5 for "常温". storageType is fixed to "常温", so
                // typeInt is 5 on this path.
                int typeInt = 5;
                if (storageType.equals("冷藏")){
                    typeInt = 3;
                }else if(storageType.equals("常温")){
                    typeInt = 5;
                }
                // OrderDetailActivity receives a Bundle under "data" holding the order type and
                // the single-item DCGoods (type 2, count 1) as a Parcelable.
                bundle.putInt("orderType", typeInt);
                bundle.putParcelable("goods",goods);
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the adapter at the tapped position, and only its service id
        // is forwarded, inside a Bundle under the "item" extra.
        DCService item = (DCService) parent.getAdapter().getItem(position);
        Intent intent = new Intent(mContext,
                TodaySpecialDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("serviceId",item.getServiceId());
        intent.putExtra("item", b);
        startActivity(intent);


    }

    /**
     * 获取数据
     */
    private void getData() {
        // Requests the special list with the fixed argument 5 and parses the reply as ServiceRes.
        new RequestManage(mContext).findSpecialList(5, ServiceRes.class, new UIDataListener<ServiceRes>() {
            @Override
            public void onDataChanged(ServiceRes data) {
                L.i("lzrtest", "特价列表，返回结果：  " + getJsonString(data));
                // A null response or null prmOut leaves the current grid contents unchanged and
                // shows nothing.
                if (data != null && data.prmOut != null) {
                    dataList.clear();
                    dataList.addAll(data.prmOut);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest", "特价列表，错误码：  " + errorCode + ",  " + errorMessage);
                // The server message is shown when present; otherwise a generic request-failed
                // toast is shown.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showShort(mContext, errorMessage);
                } else {
                    ToastUtil.showShort(mContext, "数据请求失败");
                }
            }
        });
    }

    /**
     * 加入收藏
     *
     * @param bean
     */
    private void addCollection(DCService bean) {
        // A null service is ignored without feedback.
        if (bean != null) {
            DCCollection dcCollection = new DCCollection();
            dcCollection.setAccount(LoginUtil.getAccountInfo());
            // The favourite is recorded as collection type 2, with the service id as the
            // seller/service id and an empty collection time.
            dcCollection.setCollectionType(2);
            dcCollection.setServiceSellerId(bean.getServiceId());
            dcCollection.setCollectionTime("");

            new RequestManage(mContext).addCollection(dcCollection, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                @Override
                public void onDataChanged(AppResponseBean data) {
                    L.i("lzrtest", "加入收藏，返回结果：  " + getJsonString(data));
                    // A null reply gives a retry hint, and rtnCode 0 confirms success; any other
                    // code shows no toast.
                    if (data == null) {
                        ToastUtil.showShort(mContext, "收藏失败，请尝试重新收藏");
                    } else if (data.rtnCode == 0) {
                        ToastUtil.showShort(mContext, "收藏成功");
                    }
                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {
                    L.i("lzrtest", "加入收藏， 错误码：  " + errorCode + ",  " + errorMessage);
                    // An error text containing "已经收藏过" means a duplicate favourite and is replaced
                    // by a friendlier message. Other non-empty errors are shown as they are.
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("已经收藏过")) {
                        ToastUtil.showShort(mContext, "您已收藏过此商品");
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showShort(mContext, errorMessage);
                    } else {
                        ToastUtil.showShort(mContext, "数据请求失败");
                    }
                }
            });
        }

    }

    /**
     * Adds the service at the given position to the local cart database, or opens the login screen
     * when there is no user name. Unlike adapterCallBack, it checks the user name directly rather
     * than using go2Login.
     */
    private void joinInShoppingCar(int positon) {
        if (TextUtils.isEmpty(LoginUtil.getUserName())) {
            Intent intent = new Intent(mContext, LoginActitivy.class);
            startActivity(intent);
        } else {
            DCService bean = dataList.get(positon);
            DCGoods goods = new DCGoods();
            goods.setServiceId((long) bean.getServiceId());
            goods.setServiceName(bean.getServiceName());
            goods.setPrice(bean.getServiceDiscountPrice());
            goods.setPicUrl(bean.getPicurl());
            goods.setCount(1);
            goods.setAccountName(LoginUtil.getUserName());
            goods.setType(2);

            DCServiceType serviceType = bean.getServiceType();
            // This check runs after the goods are filled in but before addData, so a service
            // without a type is never stored.
            if (serviceType == null) {
                ToastUtil.showLong(mContext, "购物车加入失败");
                return;
            }
            goods.setServiceTypeId((long) serviceType.getServiceTypeId());
            // The add time is stored as epoch milliseconds.
            goods.setAddTime(new Date().getTime());
            DCGoodsDaoHelper.getInstance().addData(goods);

            ToastUtil.showLong(mContext, "成功加入购物车");
        }

    }


}
