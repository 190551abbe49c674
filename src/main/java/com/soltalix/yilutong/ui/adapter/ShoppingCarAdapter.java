/*
 * Shows cart goods with a quantity per row, held in numList and seeded from each DCGoods count
 * when the adapter is built. The minus and plus buttons in every row share this adapter as their
 * click listener and find their row through a ViewTag. A click changes the count, redraws the list
 * and hands the whole numList to the callback. The callback is also called on every bind, so it
 * sees the counts as rows are drawn. Clicks change only numList, not the DCGoods objects.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter<T> extends MyBaseAdapter<T> implements
		View.OnClickListener {
	/**
	 * Keys are row positions 0..n-1, added in order, so each key equals its index. onClick relies
	 * on this when it calls setValueAt(position), and the last-row check relies on size()
	 * equalling the row count.
	 */
	private SparseArray<Integer>numList = new SparseArray<Integer>();
	private List<DCGoods> dataList = new ArrayList<DCGoods>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()//
			.showImageForEmptyUri(R.mipmap.ic_default_pic)//
			.showImageOnFail(R.mipmap.ic_default_pic)//
			.cacheInMemory(true)//
			.cacheOnDisc(true)//
			.displayer(new RoundedBitmapDisplayer(0))//
			.build();

	public ShoppingCarAdapter(Context context, List<T> list,
			IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		dataList = (List<DCGoods>) list;
		for(int i =0;i<dataList.size();i++){
			numList.put(i, dataList.get(i).getCount());
		}
	}

	@Override
	public int getContentView() {
		return R.layout.shopping_car_item;
	}

	@Override
	public void onInitView(View view, int position) {
		int buyNum = numList.get(position);
		DCGoods shoppingCar = dataList.get(position);
		
		ImageView imgLogo = get(view, R.id.img_logo);
		TextView tvName = get(view, R.id.tv_name);
		TextView tvPrice = get(view, R.id.tv_price);
		TextView tvBuyNum = get(view, R.id.tv_buy_num);
		ImageButton imgBtnMinus = get(view, R.id.img_btn_minus);
		ImageButton imgBtnPlus = get(view, R.id.img_btn_plus);
		View lineView = get(view, R.id.view_line);
		
		tvBuyNum.setText("" + buyNum);
		tvName.setText(shoppingCar.getServiceName());
		tvPrice.setText("￥" + shoppingCar.getPrice() + "元");
		imageLoader.displayImage(AppConstant.SERVER_URL + "/api/" + shoppingCar.getPicUrl(),
				imgLogo, options);
		// Disabling minus at zero keeps the button from driving a count negative; plus has no
		// upper limit.
		if (buyNum == 0) {
			imgBtnMinus.setEnabled(false);
		} else {
			imgBtnMinus.setEnabled(true);
		}
		// The last row's divider runs edge to edge, while the others are inset 24dp on each side.
		if(position == numList.size()-1){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)lineView.getLayoutParams(); 
			lp.setMargins(0, 0, 0, 0);
			lineView.setLayoutParams(lp);
		}else{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)lineView.getLayoutParams(); 
			lp.setMargins(DensityUtils.dp2px(context, 24), 0, DensityUtils.dp2px(context, 24), 0);
			lineView.setLayoutParams(lp);
		}
		// A fresh tag on each bind makes a reused button report the row it now shows.
		ViewTag tag = new ViewTag(position);
		imgBtnMinus.setTag(tag);
		imgBtnPlus.setTag(tag);
		imgBtnMinus.setOnClickListener(this);
		imgBtnPlus.setOnClickListener(this);
		
		// Passes the full count map on every bind, not just after clicks.
		iAdapterCallBack.adapterCallBack(numList, view, position);
	}

	@Override
	public void onClick(View view) {
		ViewTag tag = (ViewTag) view.getTag();
		int position = tag.position;
		int buyNum = numList.get(position);
		switch (view.getId()) {
		case R.id.img_btn_minus:
			// For example, with position 2 at count 3, minus stores 2 and the redraw disables
			// minus once the count reaches 0.
			numList.setValueAt(position, buyNum-1);
			notifyDataSetChanged();
			iAdapterCallBack.adapterCallBack(numList, view, position);
			break;
		case R.id.img_btn_plus:
			numList.setValueAt(position, buyNum+1);
			notifyDataSetChanged();
			iAdapterCallBack.adapterCallBack(numList, view, position);
			break;
		default:
			break;
		}
	}

	/**
	 * Carries the row position from bind time to the shared click handler.
	 */
	class ViewTag {
		int position;

		public ViewTag(int position) {
			this.position = position;
		}
	}

}
