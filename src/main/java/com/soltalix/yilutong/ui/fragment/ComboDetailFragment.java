/*
 * Shows one combo: a picture, its name and description, its first sub-service as the main dish, a
 * fee line, and all sub-services in a non-scrolling list. initWidget reads the combo and a mode
 * flag from the arguments bundle, builds image options and binds views; fillData draws the combo,
 * and setDateChange swaps in a new combo and redraws. The join button sends logged-in users to
 * OrderCarActivity with the combo as a single order item. share builds a share message from the
 * combo name and the first sub-service's picture.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCombo;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.OrderCarActivity;
import com.soltalix.yilutong.ui.adapter.ComboDetailAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.widget.FixedListView;

import java.util.ArrayList;
import java.util.List;

public class ComboDetailFragment extends BaseFragment implements
		IAdapterCallBack {
	private ImageView imgLogo;
	private TextView tvThemeDescribe;
	private TextView tvMainDish;
	private TextView tvMainDishDescribe;
	private TextView tvComboName;
	private TextView tvComboDescribe;
	private ButtonRectangle btnJoin;
	private FixedListView lvDish;
	private ComboDetailAdapter adapter;
	/**
	 * Backing list for the adapter; fillData refills it from the combo's sub-services.
	 */
	private List<DCCombo> dataList = new ArrayList<>();
	private DCCombo bean;
	/**
	 * Read from the arguments; a value of 1 hides the join button.
	 */
	private int type;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_combo_detail;
	}

	@Override
	public void initWidget() {
		// Uses a placeholder when the url is empty or loading fails, caches in memory and on disk,
		// decodes as RGB_565 at 2 bytes per pixel, waits 100 ms before loading and uses a corner
		// radius of 0.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_hot_combo)
				.showImageOnFail(R.mipmap.ic_hot_combo).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// bundle is inherited from BaseFragment; the combo is stored under "bean" and the mode
		// under "type".
		bean = (DCCombo) getBundleValue(bundle, TYPE_BEAN, "bean");
		type = (int) getBundleValue(bundle, TYPE_INT, "type");
		imgLogo = (ImageView) getView(R.id.img_logo);
		tvThemeDescribe = (TextView) getView(R.id.tv_theme_describe);
		tvMainDish = (TextView) getView(R.id.tv_main_dish);
		tvMainDishDescribe = (TextView) getView(R.id.tv_main_dish_describe);
		tvComboName = (TextView) getView(R.id.tv_combo_name);
		tvComboDescribe = (TextView) getView(R.id.tv_combo_describe);
		btnJoin = (ButtonRectangle) getView(R.id.btn_join);
		lvDish = (FixedListView) getView(R.id.lv_dish);
		// Keeps the embedded list from taking focus.
		lvDish.setFocusable(false);
		adapter = new ComboDetailAdapter<DCCombo>(mContext, dataList, this);
		lvDish.setAdapter(adapter);
		if (type == 1) {
			btnJoin.setVisibility(View.GONE);
		}
	}

	/**
	 * 传入新的套餐数据并刷新界面
	 */
	public void setDateChange(DCCombo bean) {
		// Redraws through fillData, which writes to views bound in initWidget, so call this only
		// after initWidget has run.
		this.bean = bean;
		fillData();
	}

	@Override
	protected void fillData() {
		// A null combo leaves the screen unchanged.
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getPicUrl())) {
				ImageAware imageAware = new ImageViewAware(imgLogo, false);
				// The image url is SERVER_URL + "/ITWay/" + picUrl; an empty picUrl skips loading
				// and leaves the current image.
				imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/"
						+ bean.getPicUrl(), imageAware, options);
			}
			tvComboName.setText(bean.getServiceName());
			if (bean.getSubService() != null && bean.getSubService().size() > 0) {
				// The first sub-service is shown as the main dish; with no sub-services these two
				// texts keep their previous values.
				tvMainDish.setText(bean.getSubService().get(0)
						.getServiceName());
				tvMainDishDescribe.setText(bean.getSubService()
						.get(0).getServiceDescirbe());
			}
			tvThemeDescribe.setText(bean.getServiceDescirbe());
			// The fee line joins the combo name and the discount price with nothing between them.
			tvComboDescribe.setText("1 套餐服务费用："
					+ bean.getServiceName() + bean.getServiceDiscountPrice()
					+ "元（套餐的食材费一切以厨师上门出示的小票为准);");
			// Clearing first keeps repeated redraws from duplicating rows.
			dataList.clear();
			if (bean.getSubService() != null)
				dataList.addAll(bean.getSubService());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initLinsener() {
		btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty user name counts as not logged in and sends the user to the login
				// screen.
				if (TextUtils.isEmpty(LoginUtil.getUserName())) {
					// 未登录
					startActivity(new Intent(mContext, LoginActitivy.class));
				} else {
					Intent intent = new Intent(mContext, OrderCarActivity.class);
					Bundle b = new Bundle();
					DCCookBean seller = null;
					ArrayList<DCCookService> dishBuy = new ArrayList<DCCookService>();
					// The whole combo becomes one order item holding its id, name and discount
					// price.
					DCCookService dcCookService = new DCCookService();
					dcCookService.setServiceId(Integer.valueOf(bean
							.getServiceId()));
					dcCookService.setServiceName(bean.getServiceName());
					dcCookService.setServicePrice(bean.getServiceDiscountPrice());
					dishBuy.add(dcCookService);
					// The seller entry under "item" is the local seller, which is null here, and
					// the one-item list goes under "itemList"; both are wrapped in the "tag"
					// extra.
					b.putParcelable("item", seller);
					b.putParcelableArrayList("itemList", dishBuy);
					intent.putExtra("tag", b);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void adapterCallBack(Object object, View viewId, int positon) {

	}

	public void share() {
		// The message embeds the combo name, and the image url is built from the first
		// sub-service's picUrl in the same way as the logo.
		ShareUtils.share(
				mContext,
				"鸟厨上的" + bean.getServiceName() + "很不错哦，你也来试试吧！",
				AppConstant.SERVER_URL + "/ITWay/"
						+ bean.getSubService().get(0)
								.getPicUrl());
	}
}
