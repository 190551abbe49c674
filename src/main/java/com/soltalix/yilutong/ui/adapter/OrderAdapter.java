/*
 * Binds each DCGoods in the order to an item_order_detail row with its image, name, price and a
 * plus/minus counter. A counter change is saved into the goods object and then reported to the
 * callback.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.widget.CicleAddAndSubView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter<T> extends MyBaseAdapter<T>{

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<DCGoods> goodsList = new ArrayList<>();
	/**
	 * A zero corner radius keeps images square; empty or failed URLs show ic_special.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.mipmap.ic_special)
			.showImageOnFail(R.mipmap.ic_special)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
	public OrderAdapter(Context context, List<T> list,
						IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		goodsList = (List<DCGoods>) list;
	}

	@Override
	public int getContentView() {
		return R.layout.item_order_detail;
	}

	@Override
	public void onInitView(View view, final int position) {
		TextView tvGoodName = get(view, R.id.tv_good_name);
		TextView tvGoodDescribe = get(view, R.id.tv_good_describe);
		TextView tvPrice = get(view, R.id.tv_price);
		ImageView imgLogo = get(view, R.id.img_logo);
		final CicleAddAndSubView addandsub = get(view, R.id.addandsub);
		final DCGoods goods = goodsList.get(position);
		imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + goods.getPicUrl(), imgLogo, options);
		tvGoodName.setText(goods.getServiceName());
		tvGoodDescribe.setText("");
		// A price of 12.5 shows as "￥12.5".
		tvPrice.setText("￥" + goods.getPrice());
		addandsub.setNum(goods.getCount());
		addandsub.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int stype, int num) {
				// The counter can't go below 1: reaching 0 resets the display to 1 and leaves both
				// the stored count and the callback untouched, e.g. 1 minus one shows 1 again.
				if (num == 0) {
					addandsub.setNum(1);
				} else {
					// The new count is stored on the goods object before the callback runs, so the
					// callback sees the updated count.
					goods.setCount(num);
					iAdapterCallBack.adapterCallBack(goods,view,position);
				}
			}
		});
	}
}
