/*
 * Dialog fragment showing the takeaway cart: a list of DCCookService items, a badge with the total
 * quantity on the float button, and the discounted total. setCarList replaces the list. Once the
 * widgets exist, it also refreshes the list, badge and total, and closes the dialog when the cart
 * is empty. Item events from the adapter and the pay button are forwarded to the IAdapterCallBack
 * set through setLinstenner, which must be set before either can fire.
 */
package com.soltalix.yilutong.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.readystatesoftware.viewbadger.BadgeView;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.TakeAwayCarAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
 *  @section：点餐购物车弹框
 */
public class TakeAwayCarPopu extends  BaseDialogFragment implements View.OnClickListener,IAdapterCallBack{
	private BadgeView badgeView;// 购物车-- 显示的textview c车的数量
	private ButtonRectangle bt_pay;// 购物车-- btn 去支付
	private ButtonFloat menu;// 购物车-- 悬浮按钮
	private TakeAwayCarAdapter takeAwayCarAdapter = null;
	private List<DCCookService> dishBuy = new ArrayList<DCCookService>();// 购物车 -- list
	private ListView carList = null;
	private TextView tv_sum;// 购物车 -- 显示 总的钱数	
	private IAdapterCallBack iAdapterCallBack;
	@Override
	protected int setFragmentViewId() {
		return R.layout.takeaway_car_dialog;
	}

	@Override
	protected void initWidget() {
		carList = (ListView) getView(R.id.lv_dishcar);
		bt_pay = (ButtonRectangle) getView(R.id.bt_pay);
		menu = (ButtonFloat) getView(R.id.menu);
		tv_sum = (TextView)getView(R.id.tv_sum);
		// The adapter is built over whatever list setCarList stored earlier, so a list set before
		// the view exists still appears.
		takeAwayCarAdapter = new TakeAwayCarAdapter<DCCookService>(mContext, dishBuy,this);
		carList.setAdapter(takeAwayCarAdapter);
		badgeView = new BadgeView(mContext, menu);
		badgeView.setText(getTakeAwayCount(dishBuy) + "");
		tv_sum.setText("共计" + updateSum(dishBuy) + "元");
		badgeView.show();
	}
	
	@Override
	protected void initListener() {
		menu.setOnClickListener(this);
		bt_pay.setOnClickListener(this);		
	}
	
	@Override
	protected void initData() {
	}

	@Override
	public void adapterCallBack(Object object, View viewId, int positon) {
	   iAdapterCallBack.adapterCallBack(object, viewId, positon);
	}
	
	public void setCarList(List<DCCookService> dishBuy) {
		this.dishBuy = dishBuy;
		// A null adapter means initWidget has not run yet. In that case only the list is kept, for
		// initWidget to use.
		if (takeAwayCarAdapter != null) {
			takeAwayCarAdapter.setList(dishBuy);
			badgeView.setText(getTakeAwayCount(dishBuy) + "");
			tv_sum.setText("共计" + updateSum(dishBuy) + "元");
			// An empty cart closes the dialog right after its badge and total have been reset.
			if (dishBuy.size()==0) {
				dismiss();
			}
		}
	}
	/** 
	 *  @section：设置点击事件的 监听
	 */
	public void setLinstenner(IAdapterCallBack iAdapterCallBack){
		this.iAdapterCallBack = iAdapterCallBack;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu://购物车 悬浮按钮点击
		    dismiss();
		    break;
		case R.id.bt_pay:
			dismiss();
			// Pay closes the cart first. It then forwards a null object with the pay button view
			// and position 0, so the listener can tell it apart from item events by the view id.
			iAdapterCallBack.adapterCallBack(null, v, 0);
			break;

		default:
			break;
		}
		
	}

	/**
	 * @return 购物车中菜品的总数量
	 */
	private int getTakeAwayCount(List<DCCookService> dishBuy) {
		// Sums buyCount over all items; items with counts 2 and 1 give a badge of 3.
		int count = 0;		
		for (DCCookService dcCookService : dishBuy) {
			count += dcCookService.getBuyCount();
		}
		return count;
	}

	
	/**
	 * @return 购物车中菜品的折扣总价
	 */
	private float updateSum(List<DCCookService> dcService) {
		float totalSum = 0;
		for (DCCookService dcCookService : dcService) {
			// Multiplies quantity by discounted price for each item and adds the results. Counts 2
			// and 1 at prices 12.5 and 8 give 33.0, which is shown as 共计33.0元.
			totalSum += dcCookService.getBuyCount()
					* dcCookService.getServiceDiscountPrice().floatValue();
		}
		return totalSum;
	}
	
	
}
