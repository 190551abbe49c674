/*
 * Shows one seller's name, service count, star rating and round-cornered photo inside a compound
 * LinearLayout. Every constructor runs init, which inflates the layout into this view and looks up
 * its children. setData can then fill those children from a DCSeller. Passing null leaves the
 * views as they were.
 */
package com.soltalix.yilutong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCSeller;

/**
 * 厨师信息视图
 */
public class ChefInfoView extends LinearLayout {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private LinearLayout chefInfoView;
	private TextView chefName;
	private TextView chefServiceCount;
	private RatingBar chefLevel;
	private ImageView chefImage;
	private DCSeller dcSeller;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public ChefInfoView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ChefInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ChefInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Empty or failing image URLs fall back to the pic_cook_dish picture. Loaded bitmaps are
		// cached in memory and on disk and drawn with corners rounded by 90.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.pic_cook_dish)
				.showImageOnFail(R.mipmap.pic_cook_dish).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(90)).build();
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view as the root, the layout is attached here and inflate returns this view,
		// so the lookups below search its own children.
		chefInfoView = (LinearLayout) layoutInflater.inflate(R.layout.common_chef_info, this);
		chefName = (TextView) chefInfoView.findViewById(R.id.chefName);
		chefServiceCount = (TextView) chefInfoView.findViewById(R.id.chefServiceCount);
		chefLevel = (RatingBar) chefInfoView.findViewById(R.id.chefLevel);
		chefImage = (ImageView) chefInfoView.findViewById(R.id.chefImage);
	}

	public void setData(DCSeller dcSeller) {
		this.dcSeller = dcSeller;
		if (dcSeller != null) {
			chefName.setText(dcSeller.getSellerName());
			// Names containing "航空餐" hide the count line. Other names show it: a count of 12, for
			// example, reads "已服务12家".
			if (dcSeller.getSellerName().contains("航空餐")) {
				chefServiceCount.setVisibility(View.GONE);
			} else {
				chefServiceCount.setVisibility(View.VISIBLE);
				chefServiceCount.setText("已服务" + dcSeller.getSellerCount() + "家");
			}
			// The bar fills as many stars as the score, e.g. 4.5 fills four and a half.
			chefLevel.setRating((float) dcSeller.getSellerScore());
			chefName.setText(dcSeller.getSellerName());

			// The image path is the server base URL followed by "/ITWay/" and the seller's cook
			// image path. It is loaded asynchronously into chefImage with the options built in
			// init.
			imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcSeller.getCookImageUrl(), chefImage, options);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
