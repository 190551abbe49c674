/*
 * Feeds a sectioned, pinned-header list of orders. Each section key indexes a map of order lists,
 * the headers show the key, and each row is built from one DCOrder. A row's layout depends on the
 * adapter-wide type string set by setType ("1", "2" or "3", which the code comments call
 * unfinished, in progress and completed) and on each order's numeric order type and state. Row
 * buttons do not act themselves; they pass the order, the pressed view and the row position to the
 * IAdapterCallBack given at construction. Callers swap in new data through setDataChange, which
 * also triggers a redraw.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.ui.ChefInfoView;
import com.soltalix.yilutong.ui.DishPriceDescribeActivity;
import com.soltalix.yilutong.ui.GeocoderActivity;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.widget.pinnedheader.SectionedBaseAdapter;

import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class MyAllOrderStateAdapter extends SectionedBaseAdapter implements
		OnClickListener {
	/**
	 * Used to start the dish-price and map activities from row clicks, and as the source of the
	 * inflater.
	 */
	private Context context;
	/**
	 * Defaults to "1". Any value other than "1", "2" or "3" skips every state-specific block in
	 * getItemView, so only the shared fields are filled.
	 */
	private String type = "1";
	/**
	 * Must hold a non-null list for every entry in keys, because getItem and getCountForSection
	 * dereference the map lookup directly.
	 */
	private Map<String, List<DCOrder>> orders;
	private List<String> keys;
	private LayoutInflater layoutInflater;
	private IAdapterCallBack iAdapterCallBack;
	/**
	 * Divisor for the column index computed in getDishLayout.
	 */
	public static final int rowCount = 3;
	private DisplayImageOptions options;

	/**
	 *
	 * @param context
	 * @param keys
	 * @param oderList
	 * @param adapterCallBack
	 *            必须实现回调接口iAdapterCallBack,用于处理item中控件的点击与Activity交互
	 */
	public MyAllOrderStateAdapter(Context context, List<String> keys,
			Map<String, List<DCOrder>> oderList,
			IAdapterCallBack adapterCallBack) {
		this.context = context;
		this.orders = oderList;
		this.keys = keys;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iAdapterCallBack = adapterCallBack;
		// A missing callback is reported only by printing a stack trace; construction still
		// completes.
		if (iAdapterCallBack == null) {
			try {
				throw new Exception(
						"ListView所在上下文应继承IAdapterCallBack回调接口,该接口用于在adapter调用类中处理点击事件");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.pic_cook_dish) // 设置图片URI为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.pic_cook_dish) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在磁盘中
				.displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
				.build();
	}

	/**
	 * Does not call notifyDataSetChanged, so rows already on screen keep their old layout until
	 * the next refresh.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Replaces both references as given, so keys must match the map's keys; the redraw then reads
	 * sections from the new lists.
	 */
	public void setDataChange(List<String> keys,
			Map<String, List<DCOrder>> oderList) {
		this.orders = oderList;
		this.keys = keys;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		// The section index picks a key and the key picks a list. For example, with keys [A, B]
		// and B mapping to three orders, getItem(1, 2) returns the third order of B.
		String key = keys.get(section);
		return orders.get(key).get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Ids are positions within a section only, so every section reuses ids 0, 1, 2 and so on.
		return position;
	}

	@Override
	public int getSectionCount() {
		return keys.size();
	}

	@Override
	public int getCountForSection(int section) {
		String key = keys.get(section);
		return orders.get(key).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		final DCOrder dcOrder = (DCOrder) getItem(section, position);
		// A fresh row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's default visibilities rather than from a recycled row's state.
		convertView = layoutInflater.inflate(R.layout.my_order_state_item, null);
		TextView orderNum = (TextView) convertView.findViewById(R.id.orderNum);
		TextView total_sum = (TextView) convertView.findViewById(R.id.total_sum);
		TextView orderState = (TextView) convertView
				.findViewById(R.id.orderState);
		TextView address_title = (TextView) convertView
				.findViewById(R.id.address_title);
		LinearLayout chef1 = (LinearLayout) convertView.findViewById(R.id.chef);
		LinearLayout orderContent = (LinearLayout) convertView
				.findViewById(R.id.orderContent);
		LinearLayout ll_serviceTime = (LinearLayout) convertView
				.findViewById(R.id.ll_serviceTime);
		RelativeLayout ll_service_address = (RelativeLayout) convertView
				.findViewById(R.id.ll_service_address);
		LinearLayout total_ll = (LinearLayout) convertView
				.findViewById(R.id.total_ll);
		ChefInfoView chefView = (ChefInfoView) convertView
				.findViewById(R.id.chefView);
		TextView tv_servicerdsc = (TextView) convertView
				.findViewById(R.id.tv_servicerdsc);
		ButtonRectangle go2pay = (ButtonRectangle) convertView
				.findViewById(R.id.go2pay);
		ButtonRectangle go2comment = (ButtonRectangle) convertView
				.findViewById(R.id.go2comment);
		ButtonRectangle contactCleanKf = (ButtonRectangle) convertView
				.findViewById(R.id.contactCleanKf);
		ButtonRectangle startClean = (ButtonRectangle) convertView
				.findViewById(R.id.startClean);
        ButtonRectangle delete = (ButtonRectangle) convertView
                .findViewById(R.id.delete);
		TextView orderTime = (TextView) convertView
				.findViewById(R.id.orderTime);
		LinearLayout goingLayout = (LinearLayout) convertView
				.findViewById(R.id.rl_going);
		LinearLayout cleanLayout = (LinearLayout) convertView
				.findViewById(R.id.rl_clean);
		ImageView iv_watch = (ImageView) convertView
				.findViewById(R.id.iv_watch);
		TextView serviceTime = (TextView) convertView
				.findViewById(R.id.serviceTime);
		TextView service_address = (TextView) convertView
				.findViewById(R.id.service_address);
		TextView orderPrice = (TextView) convertView.findViewById(R.id.orderPrice);
		TextView servicer1 = (TextView) convertView.findViewById(R.id.servicer1);
		TextView orderDescribe = (TextView) convertView
				.findViewById(R.id.orderDescribe);
		FlowLayout orderItem = (FlowLayout) convertView
				.findViewById(R.id.orderItem);
		orderNum.setText("订单编号:" + dcOrder.getOrderNum());
		orderTime.setText("下单时间:" + dcOrder.getOrderStartTime());
		// A null or empty appointment time leaves only the label.
		if(!TextUtils.isEmpty(dcOrder.getOrderAppointmentTime())){
			serviceTime.setText("服务时间:" + dcOrder.getOrderAppointmentTime());
		}else{
			serviceTime.setText("服务时间:");
		}
		orderContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, DishPriceDescribeActivity.class));
			}
		});

		// The address may be null. It is captured for the map click and checked before each use
		// below.
		final DCAddress dcAddress = dcOrder.getAddress();
		iv_watch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dcAddress == null) {
					ToastUtil.showShort("该订单没有地址");
					return;
				}
				// GeocoderActivity receives the coordinates and the detail text as extras under
				// the keys lat, lng and address.
				Intent intent = new Intent(context, GeocoderActivity.class);
				intent.putExtra("lat", dcAddress.getAddressLat());
				intent.putExtra("lng", dcAddress.getAddressLng());
				intent.putExtra("address",
						dcAddress.getAddressDetail());
				context.startActivity(intent);
			}
		});

		if (!TextUtils.isEmpty(dcOrder.getOrderTip())) {
			orderDescribe.setText("用户备注:" + dcOrder.getOrderTip());
		} else {
			orderDescribe.setText("用户备注: 无备注");
		}
		// This is the default content text. The order type 1 branch and the branch for types other
		// than 1 and 2 overwrite it, so it survives only for type 2.
		servicer1.setText("订单内容:" + dcOrder.getOrderDescribe());
		// Reset to visible here because only the type 4 branch hides it.
		ll_service_address.setVisibility(View.VISIBLE);
		// Order type 1 shows the seller panel, the dish tags and the service time row.
		if (dcOrder.getOrderType() == 1) {
			chefView.setVisibility(View.VISIBLE);
			orderItem.setVisibility(View.VISIBLE);
			// Without a seller the chef view, made visible just above, is hidden again.
			if (dcOrder.getSeller()==null) {
				chefView.setVisibility(View.GONE);
			} else {
				chefView.setVisibility(View.VISIBLE);
				chefView.setData(dcOrder.getSeller());
			}
			chef1.setVisibility(View.VISIBLE);
			ll_serviceTime.setVisibility(View.VISIBLE);
			address_title.setText("服务地址:");
			service_address.setText((dcAddress != null) ? dcAddress.getAddressDetail() : "");
			// Fills the flow layout with one tag per order item plus any extra-service tags.
			getDishLayout(orderItem, dcOrder);
			chefView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chef view's click goes to the callback with this row's order and
					// position.
					iAdapterCallBack.adapterCallBack(dcOrder, chefView,
							position);
				}
			});
			// isBento decides both the content text and the caption above the seller panel.
			if (isBento(dcOrder)) {
				servicer1.setText("订单内容:航空餐");
				tv_servicerdsc.setText("您的配送商家");
			} else {
				servicer1.setText("订单内容:鸟厨服务");
				tv_servicerdsc.setText("您的厨师");
			}
		} else if (dcOrder.getOrderType() == 2) {
			// Order type 2 hides the seller, the service time and the dish tags but keeps the
			// service address.
			chefView.setVisibility(View.GONE);
			ll_serviceTime.setVisibility(View.GONE);
			chef1.setVisibility(View.GONE);
			orderItem.setVisibility(View.GONE);
			address_title.setText("服务地址:");
			service_address.setText("" + ((dcAddress != null) ? dcAddress.getAddressDetail() : ""));
		} else {
			chefView.setVisibility(View.GONE);
			chef1.setVisibility(View.GONE);
			orderItem.setVisibility(View.GONE);
			ll_serviceTime.setVisibility(View.GONE);

			// Order type 4 hides the address section entirely. Other types show the same detail
			// text under a delivery-address caption instead.
			if(dcOrder.getOrderType()==4){
				ll_service_address.setVisibility(View.GONE);
			} else {
				address_title.setText("收货地址:");
				service_address.setText("" + ((dcAddress != null) ? dcAddress.getAddressDetail() : ""));
				chefView.setVisibility(View.GONE);
				chef1.setVisibility(View.GONE);
			}
			// Reads the first order item, so an empty item list throws here. For example,
			// description X, discount price 30 and count 2 produce 订单内容:X(30)*2.
			servicer1
					.setText("订单内容:"
							+ dcOrder.getOrderDescribe()
							+ "("
							+ dcOrder.getOrderItem().get(0).service
									.getServiceDiscountPrice() + ")*"
							+ dcOrder.getOrderItem().get(0).serviceCount);
		}
		// Hidden by default; only unfinished orders that are not type 2 show it again.
		delete.setVisibility(View.GONE);
		if ("1".equals(type)) {// 未完成订单
            if(dcOrder.getOrderType()==2){//保洁，有不同的状态和布局
				total_ll.setVisibility(View.GONE);
				goingLayout.setVisibility(View.GONE);
				go2comment.setVisibility(View.GONE);
				go2comment.setVisibility(View.GONE);

				// Contacting support is wired for every unfinished type 2 order, whatever its
				// state.
				contactCleanKf.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						iAdapterCallBack.adapterCallBack(dcOrder,
								contactCleanKf, position);
					}
				});

				if(dcOrder.getOrderState()==4){// 已接单
					startClean.setVisibility(View.VISIBLE);
					TextView startCleanText = getTextView(startClean);
					// Tag 1 is set before a service start time exists, and tag 2 once the service
					// has started but has no end time. If both times are set, neither branch runs
					// and the button keeps its layout label with no tag.
					if (TextUtils.isEmpty(dcOrder.getServiceStartTime())) {
						startCleanText.setText("服务开始");
						orderState.setText("已接单,待开始");
						startClean.setTag(1);
					} else if (!TextUtils.isEmpty(dcOrder
							.getServiceStartTime())
							&& TextUtils.isEmpty(dcOrder.getServiceEndTime())) {
						startCleanText.setText("结束服务");
						orderState.setText("已开始,待结束");
						startClean.setTag(2);
					}
				}else{
					orderState.setText("未接单,待确认");
					startClean.setVisibility(View.GONE);
				}


				// Once an end time exists, the row shows ended-and-unpaid, overwriting the state
				// text set above. The pay button then replaces the cleaning controls.
				if(!TextUtils.isEmpty(dcOrder.getServiceEndTime())&&!TextUtils.isEmpty(dcOrder.getServiceEndTime())){
					orderState.setText("已结束,未付款");
					go2pay.setVisibility(View.VISIBLE);
					cleanLayout.setVisibility(View.GONE);
					//去支付
					go2pay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							iAdapterCallBack.adapterCallBack(dcOrder, go2pay, position);
						}
					});
				}else{
					// Otherwise the cleaning controls stay, and startClean forwards its click
					// along with the tag set above.
					go2pay.setVisibility(View.GONE);
					cleanLayout.setVisibility(View.VISIBLE);
					startClean.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							iAdapterCallBack
									.adapterCallBack(dcOrder, startClean, position);
						}
					});
				}
			}else{
				// Every other unfinished order shows its total, an unpaid state, a pay button and
				// a delete button.
				total_ll.setVisibility(View.VISIBLE);
				total_sum.setText("订单总额:"+dcOrder.getOrderPrice());
				orderState.setText("未支付");
				goingLayout.setVisibility(View.GONE);
				cleanLayout.setVisibility(View.GONE);
				go2comment.setVisibility(View.GONE);
				// The pay button's tag is the String "1" here and "3" in the completed branch,
				// while the other buttons get Integer tags.
				go2pay.setTag("1");
				// 去支付
				go2pay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						iAdapterCallBack.adapterCallBack(dcOrder, go2pay, position);
					}
				});
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						iAdapterCallBack.adapterCallBack(dcOrder, delete, position);
					}
				});
			}
		} else if ("2".equals(type)) {// 进行中订单
			// In-progress rows swap the pay and comment buttons for the in-progress button group.
			go2pay.setVisibility(View.GONE);
			go2comment.setVisibility(View.GONE);
			goingLayout.setVisibility(View.VISIBLE);
			cleanLayout.setVisibility(View.GONE);
			orderState.setVisibility(View.VISIBLE);
			total_sum.setText("订单总额:"+dcOrder.getOrderPrice());
			// These three buttons are looked up only here because only this branch uses them.
			ButtonRectangle contactKf = (ButtonRectangle) convertView
					.findViewById(R.id.contactKf);
			ButtonRectangle contactChef = (ButtonRectangle) convertView
					.findViewById(R.id.contactChef);
			ButtonRectangle done = (ButtonRectangle) convertView
					.findViewById(R.id.done);
			if (dcOrder.getOrderType() == 1) {
				if (isBento(dcOrder)) {// bento
					contactChef.setVisibility(View.GONE);
					getTextView(done);
					TextView contactChefText = getTextView(contactChef);
					// For bento orders in any state but 4, done starts hidden. State 7 keeps it
					// hidden and shows a refunding text. State 2 shows it with a goods-arrived
					// text. Every other state instead offers contactChef as a cancel button with
					// tag 5.
					if (dcOrder.getOrderState() != 4) {
						done.setVisibility(View.GONE);
						orderState.setText("等待商家接单");
						done.setTag(3);

						if (isBento(dcOrder)) {// bento
							if (dcOrder.getOrderState() == 7) {
								orderState.setText("退款中");
								done.setVisibility(View.GONE);
							} else {
								if (dcOrder.getOrderState() == 2) {
									orderState.setText("商家确认到货");
									done.setVisibility(View.VISIBLE);
								} else {
									contactChefText.setText("取消订单");
									contactChef.setVisibility(View.VISIBLE);
									contactChef.setTag(5);
									contactChef
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													iAdapterCallBack
															.adapterCallBack(
																	dcOrder,
																	contactChef,
																	position);
												}
											});
								}
							}
						}
					} else {
						// At state 4 a bento order offers both cancel (tag 5) and done (tag 3) at
						// once.
						contactChefText.setText("取消订单");
						contactChef.setVisibility(View.VISIBLE);
						contactChef.setTag(5);
						done.setVisibility(View.VISIBLE);
						done.setTag(3);
						// 取消订单/确认收货
						contactChef
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										iAdapterCallBack.adapterCallBack(
												dcOrder, contactChef, position);
									}
								});
					}
				} else { // 非bento
					// A non-bento type 1 order always shows and wires contactChef, except when no
					// seller is assigned.
					contactChef.setVisibility(View.VISIBLE);
					contactChef.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							iAdapterCallBack.adapterCallBack(dcOrder,
									contactChef, position);
						}
					});
					// At state 4, done follows the same steps as the cleaning flow: tag 1 before a
					// start time exists, tag 2 after. Unlike the cleaning flow, an end time is not
					// checked here.
					if (dcOrder.getOrderState() == 4) {
						done.setVisibility(View.VISIBLE);
						TextView doneText = getTextView(done);
						if (TextUtils.isEmpty(dcOrder.getServiceStartTime())) {
							doneText.setText("服务开始");
							orderState.setText("已接单,待开始");
							done.setTag(1);
						} else {
							doneText.setText("结束服务");
							orderState.setText("已开始,待结束");
							done.setTag(2);
						}
					} else {
						done.setVisibility(View.GONE);
						// With no seller, the row reports re-dispatching and hides the contact
						// button shown above.
						if (dcOrder.getSeller() != null) {
							orderState.setText("等待厨师接单");
						} else {
							orderState.setText("正在重新派单");
							contactChef.setVisibility(View.GONE);
						}
					}
				}
			} else {
				contactChef.setVisibility(View.GONE);
				// done's label. It reads 确认收货 once the order reaches state 4.
				TextView doneText = getTextView(done);
				getTextView(contactChef);
				// For other order types, done always carries tag 3 and is visible only at state 4.
				if (dcOrder.getOrderState() != 4) {// 等待商家接单
					done.setVisibility(View.GONE);
					orderState.setText("等待商家接单");
					done.setTag(3);
				} else {
					done.setVisibility(View.VISIBLE);
					doneText.setText("确认收货");
					orderState.setText("已发货");
					done.setTag(3);
				}
			}
			// done's listener is attached on every in-progress path, including those that leave it
			// hidden.
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					iAdapterCallBack.adapterCallBack(dcOrder, done, position);
				}
			});
			contactKf.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					iAdapterCallBack
							.adapterCallBack(dcOrder, contactKf, position);
				}
			});
		} else if ("3".equals(type)) {// 已完成订单
			// Completed rows show only the total. The state text stays hidden unless the order is
			// in state 8.
			go2pay.setVisibility(View.GONE);
			total_sum.setText("订单总额:"+dcOrder.getOrderPrice());
			goingLayout.setVisibility(View.GONE);
			cleanLayout.setVisibility(View.GONE);
			go2pay.setTag("3");
			orderState.setVisibility(View.GONE);
			TextView go2commentText = getTextView(go2comment);
			// Types 4 and 2 never offer a comment button. Other types offer it only at state 5.
			if(dcOrder.getOrderType()==4||dcOrder.getOrderType()==2){
				go2comment.setVisibility(View.GONE);
			}else if (dcOrder.getOrderState() == 5) {
				go2comment.setVisibility(View.VISIBLE);
				go2commentText.setText("去评价");
				go2comment.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						iAdapterCallBack.adapterCallBack(dcOrder, go2comment,
								position);
					}
				});
			} else {

				if (dcOrder.getOrderState() == 8) {
					orderState.setVisibility(View.VISIBLE);
					orderState.setText("完成退款");
				}
				go2comment.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * True when the first item's service day value is nonzero. It reads item 0, so it throws on an
	 * order with no items.
	 */
	public static boolean isBento(DCOrder dcOrder){
		return dcOrder.getOrderItem().get(0).service.getServiceDay()!=0;
	}
	

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// Unlike item rows, header views are reused when convertView is supplied. The background
		// is therefore set only when a header is first inflated.
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.order_header_item,
					null);
			layout.setBackgroundResource(R.color.orange_light);
		} else {
			layout = (LinearLayout) convertView;
		}
		layout.setClickable(false);
		String key = keys.get(section);
		((TextView) layout.findViewById(R.id.textItem)).setText(key);
		return layout;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Relies on the button's label being its first child, cast to TextView.
	 */
	public TextView getTextView(ButtonRectangle buttonRectangle) {
		return ((TextView) buttonRectangle.getChildAt(0));
	}

	/**
	 * 动态设置添加视图到流式布局的dish菜名listview中
	 */
	private void getDishLayout(FlowLayout orderItem, DCOrder dcOrder) {
		// Cleared first so that calling this again on the same layout does not append duplicate
		// tags.
		orderItem.removeAllViews();
		boolean isBento = isBento(dcOrder);
		List<OrderItemPrmin> orderItemBeans = dcOrder.getOrderItem();
		if (orderItemBeans != null) {
			for (int i = 0; i < orderItemBeans.size(); i++) {
				OrderItemPrmin dcOrderItem = orderItemBeans.get(i);
				// Computes the column of item i, e.g. i = 4 gives column 1. The value does not
				// affect how tags are added.
				int column = i % rowCount;// 设置每行显示的列数为3行
				String dishName = dcOrderItem.service.getServiceName();
				LinearLayout linearLayout = (LinearLayout) layoutInflater
						.inflate(R.layout.common_dish_text, null);
				TextView textView = (TextView) linearLayout
						.findViewById(R.id.dish);
				// Bento tags append the item count, so a dish with count 2 reads as name×2. Other
				// orders show the bare name.
				if (!isBento) {
					textView.setText(dishName);
				} else {
					textView.setText(dishName + "×"
							+ dcOrderItem.serviceCount);
				}
				orderItem.addView(linearLayout);
			}
			// Up to three green extra-service tags follow the dishes, each added only when its
			// flag equals exactly 1.
			if (dcOrder.getOrderUseSpice() == 1
					) {
				LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_dish_text, null);
				TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
				textView.setText("帮带调料");
				textView.setBackgroundResource(R.drawable.text_green);
				orderItem.addView(linearLayout);
			}
			if (dcOrder.getOrderUseDinnerware() == 1
					) {
				LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_dish_text, null);
				TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
				textView.setText("代买餐具");
				textView.setBackgroundResource(R.drawable.text_green);
				orderItem.addView(linearLayout);
			}
			if (dcOrder.getOrderProxy() == 1
					) {
				LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_dish_text, null);
				TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
				textView.setText("代买食材");
				textView.setBackgroundResource(R.drawable.text_green);
				orderItem.addView(linearLayout);
			}
		}
	}

}
