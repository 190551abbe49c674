/*
 * Binds each DCOrder to a myorder_item row. The first header of the row's AccordionView gets the
 * order number, name, start time, seller name, appointment time and price. The row's expandable
 * list gets a fresh StatusExpandAdapter over six fixed status names. The pay button hands the
 * order, the clicked view and the row position to the callback.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.OneStatusEntity;
import com.soltalix.yilutong.widget.AccordionView;
import com.soltalix.yilutong.widget.MyExpandListview;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter<T> extends MyBaseAdapter<T>  {


	/**
	 * These fields are overwritten on every bind, so they refer to the row bound last.
	 */
	private List<OneStatusEntity> oneList;

	private StatusExpandAdapter statusAdapter;

	private MyExpandListview expandlistView;
	public AccordionView accordionView;
	public IAdapterCallBack adapterCallBack;

	public MyOrderAdapter(Context context, List<T> gridViewItemBeans,
						  int resourceId, IAdapterCallBack adapterCallBack) {
		super(context, gridViewItemBeans, adapterCallBack);
		this.adapterCallBack = adapterCallBack;
	}

	@Override
	public int getContentView() {
		return R.layout.myorder_item;
	}

	@Override
	public void onInitView(View view, final int position) {
		final DCOrder dcOrder = (DCOrder)getItem(position);
		expandlistView = (MyExpandListview) view.findViewById(R.id.expandlist);
		accordionView=(AccordionView) view.findViewById(R.id.accordion_view);
		accordionView.getFirstFootView();
		View head = accordionView.getFirstHeadView();
		TextView orderNum = (TextView) head.findViewById(R.id.orderNum);
		ButtonRectangle go2pay = (ButtonRectangle)head.findViewById(R.id.go2pay);
		orderNum.setText("订单标号:"+dcOrder.getOrderNum());
		TextView orderName = (TextView) head.findViewById(R.id.orderName);
		orderName.setText(dcOrder.getOrderNum());
		TextView orderTime = (TextView) head.findViewById(R.id.orderTime);
		orderTime.setText(dcOrder.getOrderStartTime());
		ImageView orderFirstPic =(ImageView) head.findViewById(R.id.orderFirstPic);
		TextView servicer = (TextView) head.findViewById(R.id.servicer);
		// A missing seller shows as an empty string.
		servicer.setText(dcOrder.getSeller() == null ? "" : dcOrder.getSeller().getSellerName());
		TextView serviceTime = (TextView) head.findViewById(R.id.serviceTime);
		serviceTime.setText(dcOrder.getOrderAppointmentTime());
		TextView orderPrice = (TextView) head.findViewById(R.id.orderPrice);
		orderPrice.setText(""+dcOrder.getOrderPrice());
		// Must run before the StatusExpandAdapter is built, since it creates the oneList that
		// adapter receives.
		putInitData();
		statusAdapter = new StatusExpandAdapter(context,oneList);
		expandlistView.setAdapter(statusAdapter);
		expandlistView.setGroupIndicator(null);
		go2pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is optional; with null, tapping pay does nothing.
				if (adapterCallBack != null) {
					adapterCallBack.adapterCallBack(dcOrder, v, position);
				}
			}
		});
	}

	/**
	 * 数据
	 */
	private void putInitData() {
		// The same six names, in this order, are listed for every order whatever its state; each
		// call builds a new list.
		String[] oneStr = {"订单已提交","订单已支付", "等待客服确认用餐信息", "订单已确认",
				"等待厨师上门",  "服务完成" };

		oneList = new ArrayList<OneStatusEntity>();
		for (int i = 0; i < oneStr.length; i++) {
			OneStatusEntity oe = new OneStatusEntity();
			oe.setStatusName(oneStr[i]);
			oneList.add(oe);
		}
	}


}
