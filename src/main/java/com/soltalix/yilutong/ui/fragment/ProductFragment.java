/*
 * Shows one product and lets the user pick a quantity, then opens the order detail screen for it.
 * The product is either a service or a combo passed in the fragment arguments. onCreate reads
 * those beans and the tag from the bundle. initWidget looks up the views, fillData copies the
 * bean's picture, name, price and unit into them, and initLinsener wires the buttons. The plus and
 * minus buttons change buyNum and rewrite the quantity text, and the text watcher on that view
 * then enables or disables minus. submitOrder turns the chosen bean and buyNum into a DCGoods and
 * passes it on in an Intent.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCombo;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.ui.OrderDetailActivity;
import com.soltalix.yilutong.utils.ToastUtil;

public class ProductFragment extends BaseFragment implements View.OnClickListener,TextWatcher{

    private ImageView imgBigLogo;
    private ImageView imgSmallLogo;
    private TextView tvProductName;
    private TextView tvPrice;
    private TextView tvWeight;
    private TextView tvStock;
    private ImageButton imgBtnMinus;
    private ImageButton imgBtnPlus;
    private TextView tvBuyNum;
    private Button btnSure;
    /**
     * fillData and submitOrder check serviceBean first, so if both beans are set the service wins
     * and comboBean is ignored.
     */
    private DCService serviceBean;
    private DCCombo comboBean;
    /**
     * Starts at 1; the minus button is disabled whenever this is below 2, so minus clicks cannot
     * take it under 1.
     */
    private int buyNum = 1;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Read from the arguments; it becomes the goods type for a service and also picks the
     * orderType passed to OrderDetailActivity.
     */
    private int tag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product logo is shown for empty or failed URLs, images are cached in memory and on
        // disk, and a corner radius of 0 draws them square.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_product_logo)
                .showImageOnFail(R.mipmap.ic_product_logo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        serviceBean = (DCService) getBundleValue(bundle, TYPE_BEAN, "serviceBean");
        comboBean = (DCCombo) getBundleValue(bundle, TYPE_BEAN, "comboBean");
        tag = (Integer) getBundleValue(bundle, TYPE_INT, "tag");
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_product;
    }

    @Override
    public void initWidget() {
        imgBigLogo = (ImageView)getView(R.id.img_big_logo);
        imgSmallLogo = (ImageView)getView(R.id.img_small_logo);
        tvProductName = (TextView)getView(R.id.tv_product_name);
        tvPrice = (TextView)getView(R.id.tv_price);
        tvWeight = (TextView)getView(R.id.tv_weight);
        tvStock = (TextView)getView(R.id.tv_stock);
        imgBtnMinus = (ImageButton)getView(R.id.img_btn_minus);
        // Disabled from the start because buyNum begins at 1.
        imgBtnMinus.setEnabled(false);
        imgBtnPlus = (ImageButton)getView(R.id.img_btn_plus);
        tvBuyNum = (TextView)getView(R.id.tv_buy_num);
        btnSure = (Button)getView(R.id.btn_sure);
    }

    @Override
    protected void fillData() {
        if(serviceBean!=null) {
            // Service pictures are relative paths joined to SERVER_URL under /ITWay/, while combo
            // pictures below are passed to the loader as given.
            imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" +serviceBean.getPicurl(), imgBigLogo, options);
            imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" +serviceBean.getPicurl(), imgSmallLogo, options);
            tvProductName.setText(serviceBean.getServiceName());
            tvPrice.setText("￥"+serviceBean.getServiceDiscountPrice());
            // The stock line is shown only for positive stock; at 0 or below it is hidden.
            if(serviceBean.getServiceStock()>0){
                tvStock.setVisibility(View.VISIBLE);
                tvStock.setText("库存"+serviceBean.getServiceStock()+"，售完即止");
            }else{
                tvStock.setVisibility(View.GONE);
            }
            tvWeight.setText("/"+serviceBean.getPriceUnit());
        }else if(comboBean!=null){
            imageLoader.displayImage(comboBean.getPicUrl(), imgBigLogo, options);
            imageLoader.displayImage(comboBean.getPicUrl(), imgSmallLogo, options);
            tvProductName.setText(comboBean.getServiceName());
            tvPrice.setText("￥"+comboBean.getServiceDiscountPrice());
            tvWeight.setText("1套");
            // A combo has no stock value, so the stock text is cleared instead.
            tvStock.setText("");
        }
        tvBuyNum.setText(String.valueOf(buyNum));
    }

    @Override
    protected void initLinsener() {
        imgBtnMinus.setOnClickListener(this);
        imgBtnPlus.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // The watcher is on the quantity text rather than on the buttons, so the minus button
        // state is recomputed after every setText on it.
        tvBuyNum.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_minus:
                // Pre-decrement stores and shows the new value in one step; e.g. 2 becomes 1, and
                // afterTextChanged then disables minus.
                tvBuyNum.setText(String.valueOf(--buyNum));
                break;
            case R.id.img_btn_plus:
                tvBuyNum.setText(String.valueOf(++buyNum));
                break;
            case R.id.btn_sure://提交订单
                submitOrder();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads buyNum rather than the text; e.g. plus from 1 to 2 enables minus, and
        // minus back to 1 disables it again.
        if(buyNum<2){
            imgBtnMinus.setEnabled(false);
        }else{
            imgBtnMinus.setEnabled(true);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        DCGoods goods = new DCGoods();
        // A service whose stock is exactly 0 gets a sold-out toast and no screen opens; combos
        // never go through this check.
        if(serviceBean != null && serviceBean.getServiceStock() == 0){
            ToastUtil.showShort("抱歉,商品已售罄");
        }else{
            if(serviceBean!=null){
                goods.setServiceId((long)serviceBean.getServiceId());
                goods.setServiceTypeId((long)serviceBean.getServiceType().getServiceTypeId());
                // A service carries the tag from the arguments as its type, while a combo always
                // gets type 1.
                goods.setType(tag);
                goods.setServiceName(serviceBean.getServiceName());
                goods.setPicUrl(serviceBean.getPicurl());
                goods.setPrice(serviceBean.getServiceDiscountPrice());
                goods.setCount(buyNum);
            }else if(comboBean!=null){
                goods.setServiceId((long)comboBean.getServiceId());
                goods.setServiceTypeId((long)comboBean.getServiceType().getServiceTypeId());
                goods.setType(1);
                goods.setServiceName(comboBean.getServiceName());
                goods.setPicUrl(comboBean.getPicUrl());
                goods.setPrice(comboBean.getServiceDiscountPrice());
                goods.setCount(buyNum);
            }
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            Bundle params = new Bundle();
            //tag,3为:特色车服务,2为:今日特价
            int goType = 0;
            // Any tag other than 3 or 2 leaves orderType at 0; tag 2 maps to 5, not 2.
            if(tag == 3){
                goType = 3;
            }else if(tag == 2){
                goType = 5;
            }
            params.putInt("orderType", goType);
            params.putParcelable("goods", goods);
            // The goods travel as a Parcelable inside a nested bundle under the data extra,
            // together with orderType.
            intent.putExtra("data", params);
            startActivity(intent);
        }


    }


}
