/*
 * Shows an order form for a cleaning service. It first pre-fills the account's default address
 * from the local database and fetches the service info into cleanService. The user then picks an
 * address in AddressActivity, which returns under request code 2000, and a time in TimePopu. Both
 * choices end up in dcAddress and et_time, and btn_order checks them before sending
 * makerCleanOrder. A successful order shows a dialog whose confirm button returns to
 * MainTabActivity and finishes the host activity.
 */
package com.soltalix.yilutong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.CleanMerchantActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.date.DateUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.TimePopu;

import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class CleanOrderFragment extends BaseFragment implements
		View.OnClickListener, TimePopu.ITimePopuInterface,IAdapterCallBack {
	/**
	 * Bound to layout ids in initWidget; the other methods use them and assume initWidget has
	 * already run.
	 */
	private TextView et_address, et_time, clean_merchant;
	private TextView et_remark;
	private Button btn_order;
	/**
	 * The address the order is sent to, set either by the default-address lookup or by the
	 * AddressActivity result; btn_order refuses to submit while it is null.
	 */
	private DCAddress dcAddress;
	private TimePopu timePopu;
	/**
	 * Last picked time; on submit it is overwritten with the current text of et_time.
	 */
	private String orderTime = "";
	/**
	 * Holds the service info returned by cleanInfo; if that request fails it keeps its previous
	 * value.
	 */
	private DCService cleanService;

	@Override
	protected int setFragmentViewId() {
		// The form reuses the cook-order layout, so that layout must contain every id looked up in
		// initWidget.
		return R.layout.fragment_cook_order;
	}

	@Override
	public void initWidget() {
		et_address = (TextView) getView(R.id.et_address);
		et_time = (TextView) getView(R.id.et_time);
		clean_merchant = (TextView) getView(R.id.clean_merchant);
		et_remark = (TextView) getView(R.id.et_remark);
		btn_order = (Button) getView(R.id.btn_order);
	}

	@Override
	protected void fillData() {
		// The address is filled from the local database before the network request; a cleanInfo
		// error is ignored.
		fillAddress();
		new RequestManage(mContext).cleanInfo(DCService.class,
				new UIDataListener<DCService>() {

					@Override
					public void onDataChanged(DCService data) {
						cleanService = data;

					}

					@Override
					public void onErrorHappened(String code, String message) {

					}
				});
	}

	private void fillAddress() {
		// With no account info, the lookup runs with an empty id string instead of null.
		String accountId = "";
		if (LoginUtil.getAccountInfo() != null)
			accountId = LoginUtil.getAccountInfo().getAccountId() + "";
		List<DCAddress> dcAddresses = DCAddressDaoHelper.getInstance()
				.getDefaultAddress(accountId);
		// Only the first default address is used; if there is none, dcAddress and the address
		// field stay as they were.
		if (dcAddresses != null && dcAddresses.size() > 0) {
			dcAddress = dcAddresses.get(0);
			initAddress();
		}
	}

	@Override
	protected void initLinsener() {
		et_address.setOnClickListener(this);
		et_time.setOnClickListener(this);
		et_remark.setOnClickListener(this);
		btn_order.setOnClickListener(this);
		clean_merchant.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_time: {
			// A new popup is made on each tap, and timeCallBack dismisses whichever one was
			// created last.
			timePopu = new TimePopu();
			timePopu.setLinstenner(this);
			timePopu.show(getActivity().getSupportFragmentManager(), "1");
			break;
		}
		case R.id.et_address: {
			// The address picker opens only when go2Login returns false; its result comes back
			// through onActivityResult under code 2000.
			if (!LoginUtil.go2Login(mContext)) {
				Intent intent = new Intent(mContext, AddressActivity.class);
				startActivityForResult(intent, 2000);
			}
		}
			break;
		case R.id.clean_merchant: {
			startActivity(new Intent(mContext, CleanMerchantActivity.class));
		}
			break;
		case R.id.btn_order: {
			// Address is checked before time, and each failed check shows a toast and returns
			// before any request is made.
			if (dcAddress == null) {
				ToastUtil.showShort("请填写地址");
				return;
			}
			// The time is validated from the displayed text, so the text the user sees is exactly
			// what is sent.
			if (!DateUtil.isDate(et_time.getText().toString())) {
				ToastUtil.showShort("请选择时间");
				return;
			}

			// The start time is the moment of submission, formatted by DateUtil.getDate.
			String orderStartTime = DateUtil.getDate(new Date());
			orderTime = et_time.getText().toString();
			// Seconds are appended to the picked time, e.g. a value ending in 10:30 is sent as one
			// ending in 10:30:00.
			String orderAppointmentTime = orderTime + ":00";
			String orderTip = et_remark.getText().toString();
			new RequestManage(mContext).makerCleanOrder(orderStartTime,
					orderAppointmentTime, orderTip,
					dcAddress.getAddressId(), MakeOrderRes.class,
					new UIDataListener<MakeOrderRes>() {

						@Override
						public void onDataChanged(MakeOrderRes data) {
							new SweetAlertDialog(mContext,
									SweetAlertDialog.SUCCESS_TYPE)
									.setTitleText("提交订单成功")
									.setContentText("查看订单")
									.setConfirmClickListener(
											new SweetAlertDialog.OnSweetClickListener() {

												@Override
												public void onClick(
														SweetAlertDialog sweetAlertDialog) {
													sweetAlertDialog.dismiss();
													Intent intent = new Intent();
													intent.setClass(mContext,
															MainTabActivity.class);
													// CLEAR_TOP brings an existing MainTabActivity to
													// the front and removes the activities above it, and
													// the host activity is then finished as well.
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
													getActivity().finish();
												}
											}).show();
						}

						@Override
						public void onErrorHappened(String code, String message) {
							// The error code and message are not shown; every failure gets the
							// same toast.
							ToastUtil.showShort("提交订单失败");
						}
					});
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void adapterCallBack(Object object, View viewId, int position) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2000: {
			// A null result keeps the current address; otherwise the bean is read from the "tag"
			// bundle under the key "item" and shown only if it is not null.
			if (data != null) {// 返回选择的地址
				dcAddress = (DCAddress) getBundleValue(
						data.getBundleExtra("tag"), TYPE_BEAN, "item");
				if (dcAddress != null)
					initAddress();
			}
		}
			break;
		default:
			break;
		}
	}

	private void initAddress() {
		// The map part is prefixed only when it is non-empty, e.g. map "A" and detail "B" display
		// as "AB", while an empty map shows just "B".
		if (TextUtils.isEmpty(dcAddress.getAddressMap()))
			et_address.setText((dcAddress.getAddressDetail()));
		else
			et_address.setText((dcAddress.getAddressMap()) + dcAddress.getAddressDetail());
	}

	@Override
	public void timeCallBack(String time) {
		// An empty time keeps the previous selection, and the popup is dismissed in both cases.
		if (!TextUtils.isEmpty(time)) {
			et_time.setText(time);
			orderTime = time;
		}
		timePopu.dismiss();
	}
}
