/*
 * Dialog where the user ticks packaging, seasoning and tableware for a DCOrder before paying. The
 * caller supplies a callback at construction and the order through setPayOrder. onCreate inflates
 * the layout and wires the rows and buttons to onClick. Row taps flip their checkboxes, the pay
 * button copies the three states into the order as 1 or 0 flags and reports code 0, and cancel
 * reports code 1 and then dismisses.
 */
package com.soltalix.yilutong.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCOrder;

/**
 *  @section： 选择订单选项：打包，调料，餐具
 *
 */
public class OrderOptionDialog extends ProgressDialog implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout rl_spice = null;
	private RelativeLayout rl_dinnerware = null;
	private RelativeLayout rl_package = null;
	private TextView tv_account_balance = null;
	private int payType = BALANCE; // 默认余额 支付
	private Button btnCancel, btnPay;
	public final static int BALANCE = 1, WECHAT = 2, ALPAY = 3;
	private CheckBox cbPackage, cbSpice, cbDinnerware;
	private DCOrder dcOrder;
	private IPayTypeCallBack payTypeCallBack;

	/**
	 * Receives 0 with the updated order on pay, and 1 with the order as it was on cancel.
	 */
	public interface IPayTypeCallBack {
		public void chooseCallBack(int type, Object obj);
	}

	public OrderOptionDialog(Context context, IPayTypeCallBack payTypeCallBack) {
		super(context);
		mContext = context;
		this.payTypeCallBack = payTypeCallBack;
		setCanceledOnTouchOutside(false);
	}

	public void setPayOrder(DCOrder dcOrder) {
		this.dcOrder = dcOrder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData attaches listeners to the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		rl_dinnerware.setOnClickListener(this);
		rl_spice.setOnClickListener(this);
		rl_package.setOnClickListener(this);

		btnCancel.setOnClickListener(this);
		btnPay.setOnClickListener(this);
	}

	private void initView() {

		setContentView(R.layout.order_option_dialog);
		// The seasoning and tableware rows use the rl_wechart/cb_wechat and rl_alipay/cb_alipay
		// ids, which is why onClick matches those ids for them.
		rl_spice = (RelativeLayout) findViewById(R.id.rl_wechart);
		rl_dinnerware = (RelativeLayout) findViewById(R.id.rl_alipay);
		rl_package = (RelativeLayout) findViewById(R.id.rl_package);
		cbPackage = (CheckBox) findViewById(R.id.cb_package);
		cbSpice = (CheckBox) findViewById(R.id.cb_wechat);
		cbDinnerware = (CheckBox) findViewById(R.id.cb_alipay);

		tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnPay = (Button) findViewById(R.id.btn_pay);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 取消 **/
		case R.id.btn_cancel:
			payTypeCallBack.chooseCallBack(1, dcOrder);
			dismiss();
			break;
		case R.id.rl_wechart:
		case R.id.cb_wechat:
			// A tap anywhere on a row inverts that row's checkbox, so each option toggles on its
			// own and any combination is allowed.
			cbSpice.setChecked(!cbSpice.isChecked());
			break;
		case R.id.rl_alipay:
		case R.id.cb_alipay:
			cbDinnerware.setChecked(!cbDinnerware.isChecked());
			break;
		case R.id.rl_package:
		case R.id.cb_package:
			cbPackage.setChecked(!cbPackage.isChecked());
			break;
		/** 确定 **/
		case R.id.btn_pay:
			// dcOrder must have been set through setPayOrder before this point. The dialog is not
			// dismissed here, unlike the cancel case.
			dcOrder.setOrderProxy(cbPackage.isChecked()?1:0);
			dcOrder.setOrderUseSpice(cbSpice.isChecked()?1:0);
			dcOrder.setOrderUseDinnerware(cbDinnerware.isChecked()?1:0);
			payTypeCallBack.chooseCallBack(0, dcOrder);
			break;
		default:
			break;
		}
	}
}
