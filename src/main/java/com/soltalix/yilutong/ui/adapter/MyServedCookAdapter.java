/*
 * Binds each served chef (DCCookBean) to a my_cook_item row: speciality tags, a rounded head image
 * loaded from the server, name, favourite count, served-household count and star rating. Tapping
 * the head opens ChefDetailActivity with the cook's id. The adapter itself listens for the share
 * icon and calls ShareUtils with the same content for every row.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyServedCookAdapter<T> extends MyBaseAdapter<T> implements View.OnClickListener{

	/**
	 * Shared by every tag view in every row, so margins set on it apply to all tags at once.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Refers to the same list passed to the base adapter; the cast makes no copy.
	 */
	private List<DCCookBean> dataList = new ArrayList<>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Missing or failed images show the default chef picture; RGB_565 stores 2 bytes per pixel,
	 * half of ARGB_8888, and loading waits 100 ms.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.mipmap.pic_cook_chef)
			.showImageOnFail(R.mipmap.pic_cook_chef)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.delayBeforeLoading(100)
			.displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
			.build();

	public MyServedCookAdapter(Context context, List<T> list,
							   IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		dataList = (List<DCCookBean>) list;
	}

	@Override
	public int getContentView() {
		return R.layout.my_cook_item;
	}

	@Override
	public void onInitView(View view, final int position) {

		ImageView imgCookHead = get(view, R.id.img_cook_head);
		TextView tvCookName = get(view, R.id.tv_cook_name);
		TextView tvCollectNum = get(view, R.id.tv_collect_num);
		ImageView imgShare = get(view, R.id.img_share);
		RatingBar ratingBar = get(view, R.id.ratingbar);
		TextView tvSerViceNum = get(view, R.id.tv_service_num);
		LinearLayout llChefGoodAt = get(view, R.id.ll_chef_goodAt);
		// Clears tags from a previous bind of this row view so they don't accumulate.
		llChefGoodAt.removeAllViews();
		final DCCookBean bean = dataList.get(position);
		List<DCServiceType> goodAts = bean.getGoodAt();
		for(DCServiceType serviceType: goodAts){
			TextView textView = new TextView(context);
			StringUtils.setColor(context,textView);
			textView.setText(serviceType.getTypeName());
			layoutParams.setMargins(0, 0, 4, 0);
			textView.setLayoutParams(layoutParams);
			textView.setTextAppearance(context,R.style.dishTypeText);
			llChefGoodAt.addView(textView);
		}

		ImageAware imageAware = new ImageViewAware(imgCookHead, false);
		// The full URL is SERVER_URL, then "/ITWay/", then the cook's relative path, e.g. "a.png"
		// gives SERVER_URL + "/ITWay/a.png".
		imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/"+bean.getCookImgUrl(), imageAware, options);
		imgCookHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent detail = new Intent(context, ChefDetailActivity.class);
				// Sent as a string: cook id 7 becomes "7".
				detail.putExtra("chefId", "" + bean.getCookId());
				context.startActivity(detail);
			}
		});

		tvCookName.setText(bean.getCookName());
		tvCollectNum.setText(String.valueOf(bean.getCollectionCount()));
        // With a service count of 3 this reads "已服务3家".
        tvSerViceNum.setText("已服务" + String.valueOf(bean.getServiceCount()) + "家");
		// The bar fills as many stars as the score, e.g. 2.5 fills two and a half.
		ratingBar.setRating((float) bean.getSellerScore());
		imgShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the share icon's id is handled; clicks from other views fall through.
		switch (v.getId()){
			case R.id.img_share:
				ShareUtils.share(context);
				break;
		}
	}
}
