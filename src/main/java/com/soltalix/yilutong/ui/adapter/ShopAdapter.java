/*
 * Binds each DCSeller into a takeaway shop row and opens TakeAwayActivity when the row's message
 * area is tapped. For each row it loads the logo and shows the name, order count and rating. It
 * shows the distance from the seller's address to a position read from SPUtils, and adds one badge
 * per distinct activity name. The constructor casts the generic list to List<DCSeller>, so callers
 * must pass sellers. The click handler copies the seller's fields into a DCCookBean, which is the
 * object the next screen receives.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCActivity;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.ui.TakeAwayActivity;
import com.soltalix.yilutong.utils.AMapUtil;
import com.soltalix.yilutong.utils.AppUtils;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.widget.TextDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 店铺列表Adapter
 */
public class ShopAdapter<T> extends MyBaseAdapter<T> {
	
	/**
	 * Refers to the same list object handed to the base class, so changes made to that list are
	 * visible to onInitView.
	 */
	private List<DCSeller> dataList = new ArrayList<DCSeller>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public ShopAdapter(Context context, List<T> list,IAdapterCallBack iAdapterCallBack) {
		super(context, list,iAdapterCallBack);
		dataList = (List<DCSeller>)list;
		// RGB_565 stores two bytes per pixel instead of four. A corner radius of 0 draws the logo
		// square. The same mipmap stands in when the URL is empty or the load fails.
		options = new DisplayImageOptions.Builder()//
		.showImageForEmptyUri(R.mipmap.ic_collection_item_logo)//
		.showImageOnFail(R.mipmap.ic_collection_item_logo)//
		.bitmapConfig(Bitmap.Config.RGB_565)//
		.delayBeforeLoading(100)//
		.cacheInMemory(true)//
		.cacheOnDisc(true)//
		.displayer(new RoundedBitmapDisplayer(0))//
		.build();
	}
	
	@Override
	public int getContentView() {
		return R.layout.item_takeaway_shop;
	}

	@Override
	public void onInitView(View view, int position) {
		ImageView imgLogo = get(view, R.id.img_logo);
		LinearLayout preferential = get(view, R.id.preferential);
		TextView tvProductName = get(view, R.id.tv_shop_name);
		TextView tvPeopleNum = get(view, R.id.tv_people_num);
		TextView tv_distance = get(view, R.id.tv_distance);
		RelativeLayout shopmessage=get(view, R.id.shopmessage);
		RatingBar ratingbar=get(view, R.id.ratingbar);
		final DCSeller bean = dataList.get(position);
		if (null != bean) {
			ImageAware imageAware = new ImageViewAware(imgLogo, false);
			imageLoader.displayImage(AppConstant.SERVER_URL + "/api/"+bean.getCookImageUrl(), imageAware,options);
			tvProductName.setText(bean.getSellerName());
			tvPeopleNum.setText(bean.getSellerCount()+"人订购");
			// The bar fills as many stars as the score, e.g. 4.5 fills four and a half.
			ratingbar.setRating((float) bean.getSellerScore());
			// Row views are reused, so the previous seller's badges must be cleared or they would
			// pile up under this seller.
			preferential.removeAllViews();
			// The fallback coordinate is written onto the bean itself, so later binds and the
			// click handler see the same address instead of null.
			if(bean.getAddress()==null){
				DCAddress dcAddress=new DCAddress();
				dcAddress.setAddressLat("24.502634");
				dcAddress.setAddressLng("118.177818");
				bean.setAddress(dcAddress);
			}
			// Coordinates are stored as strings, and a non-numeric value makes Double.valueOf
			// throw NumberFormatException.
			LatLng start=new LatLng(Double.valueOf(bean.getAddress().getAddressLat()), Double.valueOf(bean.getAddress().getAddressLng()));
			// The stored values are cast to String, so they must have been saved as strings. When
			// nothing is stored, the point defaults to 0.0, 0.0.
			LatLng end=new LatLng(Double.valueOf((String)SPUtils.get("LATITTUDE", "0.0")), Double.valueOf((String)SPUtils.get("LONGITUDE", "0.0")));
			tv_distance.setText(AMapUtil.getDistanceStr(start,end));
			if(bean.getActivity()!=null){
			 // Groups activities by name. For example, names A, A, B with descriptions x, y, z
			 // give badge A with "x,y" and badge B with "z". HashMap iteration means badge order
			 // is not the order the activities arrive in.
			 Map<String,List<DCActivity>> activityMap=new HashMap<String,List<DCActivity>>();
			 for(DCActivity dcActivity: bean.getActivity()){
				 if(activityMap.get(dcActivity.getActivityName())==null){
					 List<DCActivity> list=new ArrayList<DCActivity>();
					 list.add(dcActivity);
					 activityMap.put(dcActivity.getActivityName(), list);
					 
				 }else{
					 activityMap.get(dcActivity.getActivityName()).add(dcActivity);
				 }
			 } 
			 Set<String> set = activityMap.keySet();
		        Iterator<String> iterator = set.iterator();
		        while(iterator.hasNext()){
		        	String key = iterator.next();//从set 集合中得到对象
		            String des="";
		            // After the loop this holds the group's last activity, and only its type
		            // chooses the badge colour.
		            DCActivity dcActivityType = null;
		        	for(DCActivity dcActivity:activityMap.get(key)){
		        		des+=dcActivity.getActivityDescribe()+",";
		        		dcActivityType = dcActivity;
		        		}
		        	// Every group has at least one entry, so des always ends with a comma; this
		        	// drops it, turning "x,y," into "x,y".
		        	if(!TextUtils.isEmpty(des)){
		        	   des=des.substring(0,des.length()-1);
		        	}
		        	LinearLayout preferentialItem = (LinearLayout) layoutInflater.inflate(R.layout.preferential_item, null);
					ImageView preferential_logo = (ImageView) preferentialItem.findViewById(R.id.preferential_logo);
					TextView preferential_des = (TextView) preferentialItem.findViewById(R.id.preferential_des);
					// The badge shows the activity name as text on a rounded rectangle with corner
					// radius 10.
					TextDrawable textDrawable = TextDrawable.builder().buildRoundRect(key, AppUtils.getColor(dcActivityType.getActivityType()), 10);
					preferential_logo.setImageDrawable(textDrawable);
					preferential_des.setText(des);
					int padding = 5;
					preferentialItem.setPadding(0, padding, padding, padding);
					preferential.addView(preferentialItem);
		        }
			}
			shopmessage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,TakeAwayActivity.class);
					Bundle b = new Bundle();
					DCCookBean cookBean=new DCCookBean();
					cookBean.setCookId(bean.getSellerId());
					cookBean.setCookImgUrl(bean.getCookImageUrl());
					// Math.round rounds half up, so a score of 4.5 becomes level 5 and 4.4 becomes
					// level 4.
					cookBean.setLevel((int)Math.round(bean.getSellerScore()));
					cookBean.setCookName(bean.getSellerName());
					cookBean.setServiceCount(bean.getSellerCount());
					cookBean.setAddress(bean.getAddress());
					cookBean.setActivity(bean.getActivity());
					// The receiver must first read the Bundle stored under "tag" and then the
					// parcelable stored under "item".
					b.putParcelable("item", cookBean);
					intent.putExtra("tag", b);
					context.startActivity(intent);
							
				}
			});
			
		}
	}
	
	
}
