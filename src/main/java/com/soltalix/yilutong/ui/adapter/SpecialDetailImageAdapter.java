/*
 * Shows one image per DCPicUrl item. Each row loads the server URL plus "/api/" plus the item's
 * relative path into its ImageView, with ic_special shown when the URL is empty or the load fails.
 * The constructor casts the list to List<DCPicUrl>, so the caller must pass picture entries.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCPicUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价厨神详情图片Adapter
 */
public class SpecialDetailImageAdapter<T> extends MyBaseAdapter<T> {

	/**
	 * Holds the same list object as the base class, so changes made to that list show here.
	 */
	private List<DCPicUrl> urlList = new ArrayList<DCPicUrl>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public SpecialDetailImageAdapter(Context context, List<T> list,
			IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		urlList = (List<DCPicUrl>) list;
		// Caches in memory and on disk, decodes at two bytes per pixel, waits 100 ms before
		// loading and draws square corners.
		options = new DisplayImageOptions.Builder()//
				.showImageForEmptyUri(R.mipmap.ic_special)//
				.showImageOnFail(R.mipmap.ic_special)//
				.cacheInMemory(true)//
				.cacheOnDisc(true)//
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.delayBeforeLoading(100)//
				.displayer(new RoundedBitmapDisplayer(0))//
				.build();
	}

	@Override
	public int getContentView() {
		return R.layout.special_detail_img_item;
	}

	@Override
	public void onInitView(View view, int position) {
		ImageView image = get(view, R.id.image);
		// The false argument tells the loader not to measure the view's actual size when sizing
		// the image.
		ImageAware imageAware = new ImageViewAware(image, false);
		imageLoader.displayImage(
				AppConstant.SERVER_URL + "/api/" + urlList.get(position).getPicurlUrl(),
				imageAware, options);
	}
}
