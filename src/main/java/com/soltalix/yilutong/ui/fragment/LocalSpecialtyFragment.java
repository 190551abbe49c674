/*
 * Shows a grid of local-specialty services loaded from the server and acts on taps and on adapter
 * button actions. initWidget binds the adapter to the shared dataList, fillData calls getData to
 * refill that list when the response arrives, and initLinsener sends grid item taps to the detail
 * screen. The adapter reports button actions through adapterCallBack with an integer code: 1 adds
 * a favourite, 2 shares, and 3 builds a one-item order and opens the order screen. Favourite and
 * order actions go through LoginUtil.go2Login first and continue only when it returns false.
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
import com.soltalix.yilutong.ui.LocalSpecialDetailActivity;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.OrderDetailActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.LocalSpecialAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地特色
 */
public class LocalSpecialtyFragment extends BaseFragment implements IAdapterCallBack, AdapterView.OnItemClickListener{
    private GridView gvProduct;
    private LocalSpecialAdapter adapter;

    /**
     * getData refills this list in place with clear and addAll rather than replacing it, because
     * this instance is the one passed to the adapter in initWidget.
     */
    private List<DCService> dataList = new ArrayList<>();

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_specical;
    }

    @Override
    public void initWidget() {
        gvProduct = getView(R.id.gv_list);
        adapter = new LocalSpecialAdapter(mContext, dataList, this);
        gvProduct.setAdapter(adapter);
    }

    @Override
    protected void fillData() {
        getData();
    }

    @Override
    protected void initLinsener() {
        gvProduct.setOnItemClickListener(this);
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        int type = (int)object;
        switch(type){
            case 1://收藏事件
                if(!LoginUtil.go2Login(mContext)){
                    addCollection(dataList.get(positon));
                }
                break;
            case 2://分享事件
                DCService item = dataList.get(positon);
                // The share text embeds the service name. The image link is SERVER_URL + "/ITWay/"
                // + picurl, the same prefix the home carousel puts before its image paths.
                ShareUtils.share(mContext, "鸟厨上的" + item.getServiceName() + "很不错哦，你也来试试吧！", AppConstant.SERVER_URL + "/ITWay/" + item.getPicurl());
                break;
            case 3://直接下单
                if (!LoginUtil.go2Login(mContext)) {
                    DCService bean = dataList.get(positon);

                    // A stock of exactly zero stops the order with a sold-out toast. The break
                    // leaves the switch, so no screen is opened.
                    if(bean.getServiceStock() == 0){
                        ToastUtil.showShort("抱歉,商品已售罄");
                        break;
                    }

                    // If the service has a first gallery entry with a non-empty URL, that URL
                    // overwrites picurl on the list item itself, so the order shows the first
                    // gallery image. Otherwise the existing picurl is kept.
                    if(bean.getUrlList() != null && !bean.getUrlList().isEmpty() && bean.getUrlList().get(0) != null && !TextUtils.isEmpty(bean.getUrlList().get(0).getPicurlUrl())){
                        bean.setPicurl(bean.getUrlList().get(0).getPicurlUrl());
                    }

                    int tag = 3;
                    // Without a service type there is no serviceTypeId for the goods, so the order
                    // is abandoned with a failure toast.
                    if (bean.getServiceType() == null) {
                        ToastUtil.showLong(mContext, "下单失败");
                        break;
                    }
                    // The goods object describes the single item being ordered: count 1, the
                    // discounted price as its price, and type taken from tag.
                    DCGoods goods = new DCGoods();
                    if (null != bean) {
                        // 赋值给下单商品详细信息的对象
                        goods.setServiceId((long) bean.getServiceId());
                        goods.setServiceTypeId((long) bean.getServiceType().getServiceTypeId());
                        goods.setType(tag);
                        goods.setServiceName(bean.getServiceName());
                        goods.setPicUrl(bean.getPicurl());
                        goods.setPrice(bean.getServiceDiscountPrice());
                        goods.setCount(1);
                    }
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // orderType is derived from tag. With tag set to 3 above, this gives orderType
                    // 3.
                    int orderType;
                    if (tag == 3) {
                        orderType = 3;
                    } else if (tag == 2) {
                        orderType = 5;
                    } else {
                        orderType = 5;
                    }
                    // The order screen receives one Bundle under the extra key "data", holding
                    // "orderType" and the Parcelable "goods".
                    bundle.putInt("orderType", orderType);
                    bundle.putParcelable("goods", goods);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 启动本地特产详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The item comes from the grid's adapter. Only its serviceId is passed on, under
        // "serviceId" inside the extra bundle "item".
        DCService bean = (DCService) parent.getAdapter().getItem(position);
        Intent intent = new Intent(mContext, LocalSpecialDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("serviceId", bean.getServiceId());
        intent.putExtra("item", b);
        startActivity(intent);
    }

    private void getData(){
        // Passes 6 to findSpecialList. A success with non-null data and prmOut replaces the list
        // and refreshes the grid. A null response or null prmOut leaves the current items shown.
        // On error, the server message is toasted, or a generic failure text if the message is
        // empty.
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.findSpecialList(6, ServiceRes.class, new UIDataListener<ServiceRes>() {
            @Override
            public void onDataChanged(ServiceRes data) {
                L.i("lzrtest","土特产列表，返回结果：  " + getJsonString(data));
                if(data != null && data.prmOut != null){
                    dataList.clear();
                    dataList.addAll(data.prmOut);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest","土特产列表，错误码：  " + errorCode + ",  "+errorMessage);
                if(!TextUtils.isEmpty(errorMessage)){
                    ToastUtil.showShort(mContext, errorMessage);
                }else{
                    ToastUtil.showShort(mContext, "数据请求失败");
                }
            }
        });
    }

    /**
     * 加入收藏
     * @param service
     */
    private void addCollection(DCService service){
        if(service != null){
            // The favourite stores the current account, collection type 2 and the service id as
            // serviceSellerId. On a response, null shows a retry toast, rtnCode 0 shows success,
            // and any other code shows nothing.
            DCCollection collection = new DCCollection();
            collection.setAccount(LoginUtil.getAccountInfo());
            collection.setCollectionType(2);
            collection.setServiceSellerId(service.getServiceId());
            collection.setCollectionTime("");

            new RequestManage(mContext).addCollection(collection, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                @Override
                public void onDataChanged(AppResponseBean data) {
                    L.i("lzrtest", "加入收藏，返回结果：  " + getJsonString(data));
                    if(data == null){
                        ToastUtil.showShort(mContext, "收藏失败，请尝试重新收藏");
                    }else if(data.rtnCode == 0){
                        ToastUtil.showShort(mContext, "收藏成功");
                    }
                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {
                    L.i("lzrtest", "加入收藏， 错误码：  " + errorCode+ ",  "+errorMessage);
                    // An error message containing the already-collected text is turned into a
                    // dedicated toast. Other non-empty messages are shown as they are.
                    if(!TextUtils.isEmpty(errorMessage) && errorMessage.contains("已经收藏过")){
                        ToastUtil.showShort(mContext, "您已收藏过此商品");
                    }else if(!TextUtils.isEmpty(errorMessage)){
                        ToastUtil.showShort(mContext, errorMessage);
                    }else{
                        ToastUtil.showShort(mContext, "数据请求失败");
                    }
                }
            });
        }
    }

    /**
     * 加入购物车
     *
     * @param position
     */
    private void joinInShoppingCar(int position) {

        // Login is checked here by an empty user name, and the login screen is started directly.
        if (TextUtils.isEmpty(LoginUtil.getUserName())){
            startActivity(new Intent(mContext, LoginActitivy.class));
        } else {
            DCService bean = dataList.get(position);

            DCGoods goods = new DCGoods();
            // The cart entry also records the account name and type 3, so the stored row belongs
            // to this user.
            goods.setServiceId((long) bean.getServiceId());
            goods.setServiceName(bean.getServiceName());
            goods.setPrice(bean.getServiceDiscountPrice());
            goods.setPicUrl(bean.getPicurl());
            goods.setCount(1);
            goods.setAccountName(LoginUtil.getUserName());
            goods.setType(3);

            DCServiceType type = bean.getServiceType();
            // If there is no service type, only a failure toast is shown and nothing is written to
            // the local goods table.
            if (type == null) {
                ToastUtil.showLong(mContext, "购物车加入失败");
            } else {
                goods.setServiceTypeId((long) type.getServiceTypeId());
                // The add time is the current time in epoch milliseconds, stored together with the
                // goods through DCGoodsDaoHelper.
                goods.setAddTime(new Date().getTime());
                DCGoodsDaoHelper.getInstance().addData(goods);
                ToastUtil.showLong(mContext, "成功加入购物车");
            }

        }
    }

}
