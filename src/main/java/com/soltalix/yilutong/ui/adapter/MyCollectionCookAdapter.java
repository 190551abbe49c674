/*
 * Binds each favourited chef entry to a my_cook_item row, taking all shown data from the seller
 * nested in each DCCollection: speciality tags, a rounded head image loaded from the server, name,
 * favourite count, served-household count and star rating. Tapping the head opens
 * ChefDetailActivity with that seller's id. The adapter is its own listener for the share icon, so
 * one onClick serves every row and shares the same content whichever row was tapped.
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
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionCookAdapter<T> extends MyBaseAdapter<T> implements View.OnClickListener{

	/**
	 * One LayoutParams object is reused for every tag view in every row, so a margin change made
	 * here applies to all tags at once.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Refers to the same list object given to the base adapter; the cast in the constructor makes
	 * no copy.
	 */
	private List<DCCollection> dataList = new ArrayList<>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Empty or failed image URLs fall back to the default chef picture; RGB_565 uses 2 bytes per
	 * pixel instead of ARGB_8888's 4, and loading starts after a 100 ms delay.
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

	public MyCollectionCookAdapter(Context context, List<T> list,
								   IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		dataList = (List<DCCollection>) list;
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
		// Removes tags left by an earlier bind of this row view before new ones are added, so tags
		// don't pile up.
		llChefGoodAt.removeAllViews();
		final DCCollection bean = dataList.get(position);
		DCSeller seller = bean.getSeller();
		// With no seller, only the tag row is cleared; the other widgets keep whatever they showed
		// before and get no new listeners.
		if(seller!=null){
			List<DCServiceType> goodAts = seller.getGoodAt();
			for(DCServiceType serviceType: goodAts){
				TextView textView = new TextView(context);
				StringUtils.setColor(context,textView);
				textView.setText(serviceType.getTypeName());
				layoutParams.setMargins(0, 0, 4, 0);
				textView.setLayoutParams(layoutParams);
				textView.setTextAppearance(context, R.style.dishTypeText);
				llChefGoodAt.addView(textView);
			}

			ImageAware imageAware = new ImageViewAware(imgCookHead, false);
			// The URL is the server base, then "/ITWay/", then the seller's relative path, e.g.
			// "x.jpg" gives SERVER_URL + "/ITWay/x.jpg".
			imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/"+seller.getCookImageUrl(), imageAware, options);
			imgCookHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent detail = new Intent(context, ChefDetailActivity.class);
					// The id goes out as a string, e.g. seller id 42 becomes "42"; the seller is
					// read again from the bean at click time.
					detail.putExtra("chefId", "" + bean.getSeller().getSellerId());
					context.startActivity(detail);
				}
			});

			tvCookName.setText(seller.getSellerName());
			tvCollectNum.setText(String.valueOf(seller.getCollectionCount()));
            // A count of 5 shows as "已服务5家".
            tvSerViceNum.setText("已服务" + String.valueOf(seller.getSellerCount()) + "家");
			// The bar fills as many stars as the score, e.g. 3.5 fills three and a half.
			ratingBar.setRating((float) seller.getSellerScore());
			imgShare.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the share icon's id is handled; clicks from any other view do nothing.
		switch (v.getId()){
			case R.id.img_share:
				ShareUtils.share(context);
				break;
		}
	}
}
