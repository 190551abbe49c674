/*
 * Shows a take-away cart for one cook's dishes and turns it into a paid order. fillData reads the
 * chosen dishes and the cook from the fragment's bundle, shows the shop, its distance and a
 * default delivery address, and asks the server which discounts apply. Pressing submit checks the
 * address and time, sends a DCOrder, and opens a PayDialog on the returned order. The chosen
 * payment is passed to PayBusiness, and its payDone callback sends the user back to
 * MainTabActivity. The fields sum, dcAddress and payOrder carry state between these steps, and
 * initWidget must run before fillData because fillData writes into the views it binds.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCPreferential;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.bean.res.PreferentialRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.TakeAwayOrderCarAdapter;
import com.soltalix.yilutong.utils.AMapUtil;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.Util;
import com.soltalix.yilutong.utils.date.DateUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.MyListView;
import com.soltalix.yilutong.widget.PayDialog;
import com.soltalix.yilutong.widget.TakeAwayTimePopu;
import com.soltalix.yilutong.widget.cardui.views.CardUI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TakeAwayOrderCarFragment extends BaseFragment implements IAdapterCallBack, View.OnClickListener,TakeAwayTimePopu.ITimePopuInterface,PayDialog.IPayTypeCallBack ,PayBusiness.IPayCallBack{
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";
	private MyListView orderList;
	private EditText et_remark;
	private List<DCCookService> dishBuy = new ArrayList<DCCookService>();
	private TextView et_time;
	private TextView et_address;
	private TextView tv_shop_name;
	private TextView tv_people_num;
	private RatingBar ratingbar;
	private LinearLayout shopInfo;
	private TextView tv_sum;
	private Button commitOrder;
	/**
	 * 创建一个日历实例
	 */
	final Calendar calendar = Calendar.getInstance();
	private CardUI mCardView;
	private TextView tv_preferential;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout ll_preferential;
	private ImageView img_logo;
	private DisplayImageOptions options;
	private TextView tv_type;
	private DCCookBean seller;
	private TakeAwayOrderCarAdapter cookDishOrderAdapter;
	private LinearLayout ll_preferential_sum;
	private LinearLayout preferential_item;
	private LayoutInflater layoutInflater;
	private TakeAwayTimePopu timePopu;
	private String orderTime="";
	private PayDialog dialog;
	private DCOrder payOrder;
	/**
	 * Running order total; it is shown in tv_sum, reduced by each discount response, and sent as
	 * the order price.
	 */
	private float sum=0;
	/**
	 * Sum of every payBack from the latest discount response; it is reset to zero before each
	 * response is added up.
	 */
	private double prefetcntialValue;
	private ImageLoader imageLoader;

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_takeaway_order_car;
	}

	@Override
	public void initWidget() {
		// Registers under this key so PayBusiness can deliver payDone here; payDone clears the
		// same key.
		PayBusiness.addListener("TakeAwayOrderCarFragment",this);
		imageLoader=ImageLoader.getInstance();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		orderList=getView(R.id.orderList);
		mCardView=getView(R.id.cardsview);
		tv_sum=getView(R.id.tv_sum);
		et_time= getView(R.id.et_time);
		et_time.setText(AppConstant.selectTime);
		et_address=getView(R.id.et_address);
		et_time.setOnClickListener(this);
		et_address.setOnClickListener(this);
		tv_shop_name=getView(R.id.tv_shop_name);
		img_logo=getView(R.id.img_logo);
		ratingbar=getView(R.id.ratingbar);
		tv_people_num=getView(R.id.tv_people_num);
		shopInfo=getView(R.id.shopInfo);
		commitOrder=getView(R.id.commitOrder);
		et_remark=getView(R.id.et_remark);
		tv_preferential=getView(R.id.tv_preferential);
		tv_type=getView(R.id.tv_type);
		ll_preferential=getView(R.id.ll_preferential);
		ll_preferential_sum=getView(R.id.ll_preferential_sum);
		preferential_item=getView(R.id.preferential_item);
	}
	@Override
	protected void fillData() {
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.pic_cook_dish)
		.showImageOnFail(R.mipmap.ic_collection_item_logo).cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(90))
		.build();

		dishBuy= (List<DCCookService>)getBundleValue(bundle, TYPE_LIST, "itemList");
		seller=(DCCookBean)getBundleValue(bundle, TYPE_BEAN, "item");
		cookDishOrderAdapter=new TakeAwayOrderCarAdapter<DCCookService>(mContext, dishBuy,this);
		orderList.setAdapter(cookDishOrderAdapter);
		// Filling the address here needs seller, because checkAvaliable measures from the seller's
		// location.
		fillAddress();
		for (DCCookService dcCookService : dishBuy) {
			sum+=dcCookService.getServicePrice();
			
		}
		if (seller!=null) {
			sum=Float.valueOf(seller.getHeathCard());
			shopInfo.setVisibility(View.VISIBLE);
			tv_shop_name.setText(seller.getCookName());
			imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/"+seller.getCookImgUrl(), img_logo,options);
			ratingbar.setRating(Integer.valueOf(seller.getLevel()));
			tv_people_num.setText("已售"+seller.getServiceCount()+"份");
			LatLng start=new LatLng(Double.valueOf(seller.getAddress().getAddressLat()),Double.valueOf(seller.getAddress().getAddressLng()));
			// The user's position comes from SPUtils with "0.0" defaults, so a missing stored
			// location is measured as 0,0.
			LatLng end=new LatLng(Double.valueOf((String) SPUtils.get("LATITTUDE", "0.0")),Double.valueOf((String) SPUtils.get("LONGITUDE", "0.0")));
			tv_type.setText(AMapUtil.getDistanceStr(start, end));
		}
		// The discount request is asynchronous; its callback later updates tv_sum, the discount
		// rows and sum.
		getPreferential();
		tv_sum.setText(""+(sum-prefetcntialValue));

	}
	
	/**获取添加地址
	 */
	private void fillAddress() {
		String accountId = "";

		// With no logged-in account, the lookup uses an empty account id.
		if (LoginUtil.getAccountInfo() != null) {

			accountId = LoginUtil.getAccountInfo().getAccountId() + "";
		}
		List<DCAddress> dcAddresses=
				DCAddressDaoHelper.getInstance().getDefaultAddress(accountId);
		// An empty or null result leaves dcAddress null, so commintOrder will ask for an address.
		if (dcAddresses!=null&&dcAddresses.size()>0) {
			// Only the first default address is used, and only when it is within range.
			if (!checkAvaliable(dcAddresses.get(0))) {
				dcAddress=dcAddresses.get(0);
				initAddress();
			}
			
		}
	}
	@Override
	protected void initLinsener() {
		commitOrder.setOnClickListener(this);
		shopInfo.setOnClickListener(this);
		et_remark.setOnClickListener(this);

	}
	/**
	 * Chosen delivery address; it stays null until an address within range is accepted.
	 */
	private DCAddress dcAddress;


	public static final String GETARRESSJSON = "GETARRESSJSON";
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Stores the two strings under the param1 and param2 keys of the fragment arguments.
	 */
	public static TakeAwayOrderCarFragment newInstance(String buyJson, String param2) {
		TakeAwayOrderCarFragment fragment = new TakeAwayOrderCarFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, buyJson);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public void adapterCallBack(Object object, View viewId, int position) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.et_time:
			timePopu=new TakeAwayTimePopu();
			timePopu.setLinstenner(this);
			// The popup reports back through timeCallBack because this fragment is set as its
			// listener.
			timePopu.show(getActivity().getSupportFragmentManager(), "1");
			break;
		case R.id.et_address:
			Intent intent = new Intent(mContext, AddressActivity.class);
			// Request code 2000 is matched in onActivityResult to read back the picked address.
			startActivityForResult(intent,2000);
			break;
		case R.id.shopInfo:
			Intent detail = new Intent(mContext, ChefDetailActivity.class);
			// Relies on seller being set; fillData makes shopInfo visible only when seller is
			// present.
			detail.putExtra("chefId", seller.getCookId()+"");
			startActivity(detail);
			break;
		case R.id.commitOrder:
			commintOrder();

			break;
		default:
			break;
		}
	}
	/**获取优惠活动
	 */
	private void getPreferential() {
		String orderStartTime=DateUtil.getDate(new Date());
		orderTime=et_time.getText().toString();
		String orderAppointmentTime=orderTime+":00";
		String orderTip=et_remark.getText().toString();
		String orderDescribe="";
		// Each cart dish becomes one order item carrying the dish and its buy count as a string.
		List<OrderItemPrmin> orderItemList=new ArrayList<OrderItemPrmin>();
		if (dishBuy!=null) {
			for (DCCookService dcCookService : dishBuy) {
				OrderItemPrmin orderItemPrmin=new OrderItemPrmin();
				orderItemPrmin.service=dcCookService;
				orderItemPrmin.serviceCount=dcCookService.getBuyCount()+"";
				orderItemList.add(orderItemPrmin);
				orderDescribe+=dcCookService.getServiceName()+",";
			}
			if (orderDescribe.length()>1) {
				orderDescribe.substring(0, orderDescribe.length()-1);
			}
			// The draft order for the discount query has type 1, state 0, the seller id with its
			// activity, and the current sum as price.
			DCOrder dcOrder=new DCOrder();
			DCAccount account=LoginUtil.getAccountInfo();
			dcOrder.setAccount(account);
			dcOrder.setOrderType(1);
			dcOrder.setOrderItem(orderItemList);
			DCSeller dcSeller=new DCSeller();
			dcSeller.setSellerId(seller.getCookId());
			dcSeller.setActivity(seller.getActivity());
			dcOrder.setSeller(dcSeller);
			dcOrder.setOrderState(0);
			dcOrder.setOrderPrice(sum);
			new RequestManage(mContext).getPreferential(dcOrder, PreferentialRes.class, new UIDataListener<PreferentialRes>() {

				@Override
				public void onDataChanged(PreferentialRes data) {
					 List<DCPreferential> dcPreferentials=data.prmOut;
					String preferential="";
					prefetcntialValue=0;
					// Clearing old rows first keeps a repeated response from stacking rows.
					preferential_item.removeAllViews();
					// Each discount inflates one row showing its description and payBack, and adds
					// the payBack to the total. For example, payBacks 3 and 2 make
					// prefetcntialValue 5.
					for (DCPreferential dcPreferential : dcPreferentials) {
						RelativeLayout	container=(RelativeLayout) layoutInflater.inflate(R.layout.comm_preferential_item, null);
						TextView et_preferential=(TextView) container.findViewById(R.id.et_preferential);
						TextView et_preferential_value=(TextView) container.findViewById(R.id.et_preferential_value);
						et_preferential_value.setText(dcPreferential.getPayBack()+"");
						et_preferential.setText(dcPreferential.getDescribe());
						preferential+=(dcPreferential.getDescribe())+",";
						prefetcntialValue+=dcPreferential.getPayBack();
						preferential_item.addView(container);
					
					}
					if (!TextUtils.isEmpty(preferential)) {
						preferential.substring(0, preferential.length()-1);
					}
					// Continuing the example, a sum of 30 with a discount of 5 becomes 25. That
					// reduced sum is what commintOrder later sends as the order price.
					if (prefetcntialValue!=0) {
						ll_preferential.setVisibility(View.VISIBLE);
						ll_preferential_sum.setVisibility(View.VISIBLE);
						tv_preferential.setText(""+prefetcntialValue);
						sum-=prefetcntialValue;
						tv_sum.setText(""+(sum));
					}else {
						// With no discount, both discount rows are hidden and sum is left
						// unchanged.
						ll_preferential.setVisibility(View.GONE);
						ll_preferential_sum.setVisibility(View.GONE);
					}
				}

				@Override
				public void onErrorHappened(String errorCode, String errorMessage) {
					ToastUtil.showShort("获取优惠活动出错,请您重试");
				}
			});
		}else {
			ToastUtil.showShort("请选择商品");
		}
	
	}


	/**提交订单
	 */
	private void commintOrder() {
		// Checks run in order: the address must be set first, then the time text must pass
		// DateUtil.isDate, and only then is the order built.
		if (dcAddress==null) {
			ToastUtil.showShort("请填写地址");
		}else if (!DateUtil.isDate(et_time.getText().toString())) {
			ToastUtil.showShort("请选择时间");
		}else {
			String orderStartTime=DateUtil.getDate(new Date());
			orderTime=et_time.getText().toString();
			// Appends seconds to the picked time, so a text ending in 12:30 is sent ending in
			// 12:30:00.
			String orderAppointmentTime=orderTime+":00";
			String orderTip=et_remark.getText().toString();
			String orderDescribe="";
			List<OrderItemPrmin> orderItemList=new ArrayList<OrderItemPrmin>();
			if (dishBuy!=null) {
				for (DCCookService dcCookService : dishBuy) {
					OrderItemPrmin orderItemPrmin=new OrderItemPrmin();
					orderItemPrmin.service=dcCookService;
					orderItemPrmin.serviceCount=dcCookService.getBuyCount()+"";
					orderItemList.add(orderItemPrmin);
					orderDescribe+=dcCookService.getServiceName()+",";
				}
				// Drops the trailing comma, so dishes "A" and "B" give "A,B".
				if (orderDescribe.length()>1) {
					orderDescribe=orderDescribe.substring(0, orderDescribe.length()-1);
				}
				DCOrder dcOrder=new DCOrder();
				DCAccount account=LoginUtil.getAccountInfo();
				dcOrder.setAccount(account);
				dcOrder.setOrderType(1);
				dcOrder.setOrderStartTime(orderStartTime);
				dcOrder.setOrderAppointmentTime(orderAppointmentTime);
				dcOrder.setOrderTip(orderTip);
				dcOrder.setOrderDescribe(orderDescribe);
				dcOrder.setOrderItem(orderItemList);
				DCSeller dcSeller=new DCSeller();
				dcSeller.setSellerId(seller.getCookId());
				dcOrder.setSeller(dcSeller);
				// Only the address id is copied into the order's address bean. Integer.valueOf
				// throws NumberFormatException if that id is not numeric.
				com.soltalix.yilutong.bean.DCAddress address=new com.soltalix.yilutong.bean.DCAddress();
				address.setAddressId(Integer.valueOf(dcAddress.getAddressId()));
				dcOrder.setAddress(address);
				dcOrder.setOrderState(0);
				dcOrder.setOrderPrice(sum);
				new RequestManage(mContext).makerOrder(dcOrder, MakeOrderRes.class, new UIDataListener<MakeOrderRes>() {

					@Override
					public void onDataChanged(MakeOrderRes data) {
						// The returned order is kept in payOrder because chooseCallBack needs its
						// id and type. The dialog is opened only after payOrder is set.
						payOrder = data.prmOut;
						// Passing this fragment as the callback routes the user's payment choice
						// to chooseCallBack.
						dialog=new PayDialog(mContext, TakeAwayOrderCarFragment.this);
						dialog.setPayOrder(payOrder);
						dialog.show();
					}

					@Override
					public void onErrorHappened(String errorCode, String errorMessage) {
						ToastUtil.showShort("对不起，订单提交失败");
					}
				});
			}else {
				ToastUtil.showShort("请选择商品");
			}
		}
		
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2000:
			if (data!=null) {
				// The picked address arrives in the "tag" bundle extra under the key "item".
				DCAddress dcAddress=(DCAddress)getBundleValue(data.getBundleExtra("tag"), TYPE_BEAN, "item");
				// An out-of-range pick is dropped with a toast, so the earlier address stays in
				// use.
				if (!checkAvaliable(dcAddress)) {
					this.dcAddress=dcAddress;
					if (this.dcAddress!=null) {
						initAddress();
					}
				}
			}

			break;

		case 3000:
			if (data!=null) {
				String orderTime=data.getStringExtra("orderTime");
			}

			break;

		default:
			break;
		}

	}
	/**初始化地址数据
	 */
	private void initAddress() {
		// Without a map part only the detail is shown; otherwise the map part and detail are
		// joined with no separator.
		if (TextUtils.isEmpty(dcAddress.getAddressMap())) {
			et_address.setText(dcAddress.getAddressDetail());
		}else{
			et_address.setText(dcAddress.getAddressMap()+dcAddress.getAddressDetail());

		}
	}
	/**查询位置信息是否在2公里外
	 */
	private boolean checkAvaliable(DCAddress dcAddress){
		// Returns true when the address is too far. For example, a distance of 2500 returns true
		// and shows a toast, while exactly 2000 returns false and the address is accepted.
		boolean isOut=false;
		// Both coordinates are parsed with Double.valueOf, which throws on non-numeric text.
		LatLng start=new LatLng(Double.valueOf(seller.getAddress().getAddressLat()),Double.valueOf(seller.getAddress().getAddressLng()));
		LatLng end=new LatLng(Double.valueOf(dcAddress.getAddressLat()), Double.valueOf(dcAddress.getAddressLng()));
		if (AMapUtil.getDistance(start, end)>2000) {
			ToastUtil.showShort("您的默认地址不在"+seller.getCookName()+"配送范围内,请重新选择");
			isOut=true;
		}
		return isOut;
	}
	@Override
	public void timeCallBack(String time) {
		// An empty time keeps the previous text, but the popup is dismissed either way.
		if (!TextUtils.isEmpty(time)) {
			et_time.setText(time);
			orderTime=time;
		}
		timePopu.dismiss();

	}
	@Override
	public void chooseCallBack(int type, Object object) {
		// Type 1 only closes the dialog. Type 2 requests payment info with the order id, the
		// device IP and the order type. Type 3 starts Alipay with the whole order. Type 4 leaves
		// the order for later and returns home on page 1.
		switch (type) {
		case 1:
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case 2:
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
			}
			new PayBusiness(mContext).getPayInfo(payOrder.getOrderId()+"",
					Util.getIp(mContext),payOrder.getOrderType());
			break;
		case 3://支付宝支付
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
			}
			new PayBusiness(mContext).aliPay(payOrder);
			break;
		case 4://去别的地方支付
			ToastUtil.showShort("您可以到我的订单页面继续支付");
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
			}
			goToHome(1);
			break;

		default:
			break;
		}

	}
	/**回到主页
	 */
	private void goToHome(int flag) {
		Intent	intent=new Intent();
		intent.putExtra("tag", "pay");
		intent.putExtra("page", flag);
		intent.setClass(mContext, MainTabActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainTabActivity. The
		// "tag" and "page" extras tell it that it was reached from payment and which page to show.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Nothing is started if the fragment is no longer attached to an activity.
		if (getActivity()!=null) {
			startActivity(intent);
			getActivity().finish();
		}
	}
	@Override
	public void payDone(int flag) {
		// The listener is unregistered before navigating, so a later payment result is not
		// delivered to this fragment.
		PayBusiness.addListener("TakeAwayOrderCarFragment",null);
		// Flag 0 shows success and flag 1 shows failure. Any other value shows no toast, but it is
		// still passed to goToHome as the page.
		if (flag==0) {
			ToastUtil.showShort("支付成功");
		}else if(flag==1){
			ToastUtil.showShort("支付失败");
		}
		goToHome(flag);
	}

}
