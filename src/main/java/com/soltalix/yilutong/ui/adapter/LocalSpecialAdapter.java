/*
 * Builds local discount cards, showing a square picture, dish name, discount price, and
 * struck-through original price. Share, collect, and join all use this adapter's onClick. It reads
 * the position from the shared ViewTag and reports an action code through iAdapterCallBack.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地优惠adapter
 *
 * @param <T>
 */
public class LocalSpecialAdapter<T> extends MyBaseAdapter<T> implements
		OnClickListener {
	/**
	 * The list given to the base adapter, cast without a check, so it must hold DCService objects.
	 */
	private List<DCService> dataList = new ArrayList<DCService>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public LocalSpecialAdapter(Context context, List<T> list,
			IAdapterCallBack adapterCallBack) {
		super(context, list, adapterCallBack);
		this.dataList = (List<DCService>) list;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_local_special)
				.showImageOnFail(R.mipmap.ic_local_special).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	@Override
	public int getContentView() {
		return R.layout.special_item;
	}

	@Override
	public void onInitView(View view, int position) {
		SquareImageView imgLogo = get(view, R.id.img_logo);
		TextView tvDishName = get(view, R.id.tv_dish_name);
		TextView tvPrice = get(view, R.id.tv_price);
		TextView tvOriginalPrice = get(view, R.id.tv_original_price);
		ImageView imgShare = get(view, R.id.img_share);
		ImageView imgCollect = get(view, R.id.img_collect);
		ButtonRectangle btnJoin = get(view, R.id.btn_join);
		// Applied before the null check, so the strike-through is set even on rows with no item;
		// setFlags drops the other paint flags, and the next line restores anti-aliasing.
		tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvOriginalPrice.getPaint().setAntiAlias(true);
		imgShare.setOnClickListener(this);
		imgCollect.setOnClickListener(this);
		btnJoin.setOnClickListener(this);
		// All three controls share one tag holding the position being bound.
		ViewTag tag = new ViewTag(position);
		imgShare.setTag(tag);
		imgCollect.setTag(tag);
		btnJoin.setTag(tag);
		DCService bean = dataList.get(position);
		if (bean != null) {
			ImageAware imageAware = new ImageViewAware(imgLogo, false);
			imageLoader.displayImage(
					AppConstant.SERVER_URL + "/ITWay/" + bean.getPicurl(), imageAware, options);
			tvDishName.setText(bean.getServiceName());
			// The discount price is shown as it is, while the original price gets the 元 suffix.
			tvPrice.setText( bean.getServiceDiscountPrice() + "");
			tvOriginalPrice.setText(bean.getServicePrice() + "元");
		}
	}

	class ViewTag {
		public int position;

		public ViewTag(int position) {
			this.position = position;
		}

	}

	/**
	 * Action codes passed as the model: 2 share, 1 collect, 3 join; views with other ids are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		ViewTag tag = (ViewTag) v.getTag();
		switch (v.getId()) {
			case R.id.img_share:
				iAdapterCallBack.adapterCallBack(
						2, v, tag.position);
				break;
			case R.id.img_collect:
				iAdapterCallBack.adapterCallBack(
						1, v, tag.position);

				break;
			case R.id.btn_join:
				iAdapterCallBack.adapterCallBack(
						3, v, tag.position);

				break;
			default:
				break;
		}

	}
}
