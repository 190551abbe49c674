/*
 * Wraps the network calls for collections (favorites): checking whether an item is collected,
 * adding one, and removing one after a confirmation dialog. Each call goes through a new
 * RequestManage and reports its outcome as a boolean to the single ICollectionCallback given at
 * construction. A successful add or remove also posts a CollectionEvent on the default EventBus
 * for any subscriber; the check posts nothing.
 */
package com.soltalix.yilutong.service;

import android.content.Context;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.even.CollectionEvent;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.IsCollectionRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import de.greenrobot.event.EventBus;

/**
 * 收藏
 */

public class CollectionService {


    /**
     * Candidate values for the collectionType argument of addCollection.
     */
    public static final int COLLECTIONCHEF = 1;
    public static final int COLLECTIONSERVICE = 2;


    private Context context;
    private ICollectionCallback collectionCallback;

    public CollectionService(Context context, ICollectionCallback callback) {
        this.context = context;
        this.collectionCallback = callback;
    }

    /**
     * 是否收藏
     */
    public void getIsCollection(DCCollection dcCollection) {

        // Reports true whenever the request succeeds, without reading the returned
        // IsCollectionRes, and false on any error.
        new RequestManage(context).isCollection(dcCollection, IsCollectionRes.class, new UIDataListener<IsCollectionRes>() {
            @Override
            public void onDataChanged(IsCollectionRes res) {
                if(collectionCallback != null){
                    collectionCallback.isOperateSuccess(true);
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                collectionCallback.isOperateSuccess(false);
            }
        });

    }


    /**
     * Shows a warning dialog first. The cancel request is sent only when the user confirms;
     * pressing the cancel button reports false and sends no request.
     */
    public void cancelCollectioned(final DCCollection dcCollection) {
        //取消收藏
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("取消收藏该商品")
                .setCancelText("舍不得")
                .setConfirmText("干掉它")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        // The dialog is closed before the request starts; the later dismiss calls
                        // in the listener act on this same dialog instance.
                        sweetAlertDialog.dismiss();
                        new RequestManage(context).cancelCollection(dcCollection,String.class, new UIDataListener<String>() {
                            @Override
                            public void onDataChanged(String dcDate) {
                                sweetAlertDialog.dismiss();
                                ToastUtil.showShort("取消成功");
                                //取消收藏后事件推送
                                EventBus.getDefault().post(new CollectionEvent("取消收藏"));

                               // Listeners learn of the removal twice: through the event posted
                               // above and through this callback.
                               collectionCallback.isOperateSuccess(true);
                            }

                            @Override
                            public void onErrorHappened(String errorCode, String errorMessage) {
                                sweetAlertDialog.dismiss();
                                collectionCallback.isOperateSuccess(false);
                                // Shows the server's message when one is given, else a generic
                                // failure toast.
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtil.showShort(errorMessage);
                                } else {
                                    ToastUtil.showShort( "请求失败");
                                }
                            }
                        });
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        collectionCallback.isOperateSuccess(false);
                    }
                })
                .show();
    }

    //添加收藏
    public void addCollection(DCService dcService, int collectionType) {
        // A null service returns at once, with no request and no callback.
        if (dcService != null) {
            DCCollection dcCollection = new DCCollection();
            dcCollection.setAccount(LoginUtil.getAccountInfo());
            dcCollection.setCollectionType(collectionType);
            dcCollection.setServiceSellerId(dcService.getServiceId());
            // The collection time is sent empty, so the request carries only the account, the type
            // and the service id as the seller id.
            dcCollection.setCollectionTime("");
            new RequestManage(context).addCollection(dcCollection, AppResponseBean
                    .class, new UIDataListener<AppResponseBean>() {

                @Override
                public void onDataChanged(AppResponseBean appResponseBean) {
                    //收藏后事件推送
                    EventBus.getDefault().post(new CollectionEvent("收藏成功"));
                    collectionCallback.isOperateSuccess(true);

                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {
                    collectionCallback.isOperateSuccess(false);
                }
            });
        }
    }

    /**
     * 回调
     */
    public interface ICollectionCallback {
        /**
         * Receives true when a request succeeds or a confirmed cancellation completes, and false
         * on errors or when the user declines the cancellation.
         */
        void isOperateSuccess(boolean isSuccess);
    }

}
