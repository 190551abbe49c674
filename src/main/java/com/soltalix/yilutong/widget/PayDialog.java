/*
 * Dialog for choosing how to pay a DCOrder: account balance, WeChat or Alipay. setPayOrder stores
 * the order and keeps retrying until the price view exists. onCreate inflates and wires the views,
 * and onClick makes the three checkboxes act as a single choice held in payType. A balance payment
 * is checked here and handed to a password screen; the other two methods and cancel are reported
 * to the IPayTypeCallBack.
 */
package com.soltalix.yilutong.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.ui.PasswordActivity;
import com.soltalix.yilutong.ui.PasswordComfirmActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;

/**支付方式选择
 *  @section：common pay page 
 *
 */
public class PayDialog extends ProgressDialog implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout rl_wechart = null;
	private RelativeLayout rl_alipay = null;
	private RelativeLayout rl_balance = null;
	private TextView tv_account_balance = null;
	private int payType = BALANCE; // 默认余额 支付
	private ButtonRectangle btnCancel, btnPay;
	/**
	 * Codes passed to chooseCallBack: WECHAT or ALPAY when paying by those methods, and CANCEL
	 * when the dialog is cancelled. BALANCE is handled inside the dialog and never reported.
	 */
	public final static int BALANCE = 1, WECHAT = 2, ALPAY = 3,CANCEL=4;
	private CheckBox cbBalance, cbWechat, cbAlipay;
	private TextView tvPrice;
	private DCOrder dcOrder;
	private IPayTypeCallBack payTypeCallBack;

	public interface IPayTypeCallBack {
		public void chooseCallBack(int type, Object obj);
	}

	public PayDialog(Context context, IPayTypeCallBack payTypeCallBack) {
		super(context);
		mContext = context;
		this.payTypeCallBack = payTypeCallBack;
		setCanceledOnTouchOutside(false);
	}

	public void setPayOrder(final DCOrder dcOrder) {
		this.dcOrder = dcOrder;
		// 价格控件可能还未创建，等待后再显示
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tvPrice != null) {
					tvPrice.setText(dcOrder.getOrderPrice() + "");
				} else {
					new Handler().postDelayed(this, 1000);
				}
			}
		}, 1000);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();

	}

	private void initData() {
		cbBalance.setOnClickListener(this);
		cbWechat.setOnClickListener(this);
		cbAlipay.setOnClickListener(this);
		rl_alipay.setOnClickListener(this);
		rl_wechart.setOnClickListener(this);
		rl_balance.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnPay.setOnClickListener(this);
	}

	private void initView() {

		setContentView(R.layout.pay_dialog);
		rl_wechart = (RelativeLayout) findViewById(R.id.rl_wechart);
		rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
		// The balance row and checkbox use the rl_package and cb_package ids, which the balance
		// case in onClick matches.
		rl_balance = (RelativeLayout) findViewById(R.id.rl_package);
		cbBalance = (CheckBox) findViewById(R.id.cb_package);
		cbWechat = (CheckBox) findViewById(R.id.cb_wechat);
		cbAlipay = (CheckBox) findViewById(R.id.cb_alipay);

		tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
		if (LoginUtil.getAccountInfo() != null)
			tv_account_balance.setText("账户余额(" + LoginUtil.getAccountInfo().getAccountFund() + ")");
		tvPrice = (TextView) findViewById(R.id.tv_price);
		// Covers an order set before the dialog was created, so the price shows at once instead of
		// waiting for the delayed runnable.
		if (dcOrder != null)
			tvPrice.setText(dcOrder.getOrderPrice() + "");
		

		btnCancel = (ButtonRectangle) findViewById(R.id.btn_cancel);
		btnPay = (ButtonRectangle) findViewById(R.id.btn_pay);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 取消 **/
		case R.id.btn_cancel:
			dismiss();
			// The dialog is dismissed before CANCEL is reported, with no order attached.
			payTypeCallBack.chooseCallBack(CANCEL, null);
			break;
		/** 点击确定支付者 **/
		case R.id.btn_pay:
			// 订单类型 4：充值卡订单
			if(payType == BALANCE && dcOrder.getOrderType()== 4){
				ToastUtil.showLong(mContext, "充值卡订单不可用余额支付");
			}else{
				if(payType == BALANCE){
					// This path needs LoginUtil.getAccountInfo() to be non-null. With a fund of 50
					// and a price of 30 the user goes on to the password step. With a fund of 20
					// and a price of 30 only the shortage toast shows, and the dialog stays open.
					if (LoginUtil.getAccountInfo().getAccountFund() >= dcOrder.getOrderPrice()) {
						if (TextUtils.isEmpty(LoginUtil.getAccountInfo().getAccountPassword())) {
							ToastUtil.showShort("您还未设置密码,请先设置");
							dismiss();
							mContext.startActivity(new Intent(mContext, PasswordActivity.class));
						} else {

							// PasswordComfirmActivity receives everything in one Bundle under
							// "data": the parcelled order, type 0 and the order number.
							Intent intent = new Intent(mContext, PasswordComfirmActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("order", dcOrder);
							bundle.putInt("type", 0);// 类型
							bundle.putString("orderNum", dcOrder.getOrderNum());
							intent.putExtra("data", bundle);
							mContext.startActivity(intent);
							dismiss();
						}
					} else
						ToastUtil.showLong(mContext, "钱包余额不足，请利用其它方式支付");
				}else{
					// WeChat and Alipay are reported with payType as the code and no order object,
					// and the dialog is not dismissed here.
					payTypeCallBack.chooseCallBack(payType, null);
				}
			}
			break;
		/** 微信支付 **/
		case R.id.rl_wechart:
		case R.id.cb_wechat:
			// Each selection case sets payType and checks only its own box, so exactly one box is
			// checked after any of these taps. For example, a tap on the Alipay row gives payType
			// 3 and leaves only cbAlipay ticked.
			payType=WECHAT;
			cbAlipay.setChecked(false);
			cbWechat.setChecked(true);
			cbBalance.setChecked(false);
			break;
		/** 支付宝 **/
		case R.id.rl_alipay:
		case R.id.cb_alipay:
			payType=ALPAY;
			cbAlipay.setChecked(true);
			cbWechat.setChecked(false);
			cbBalance.setChecked(false);
			break;
		/** 余额 **/
		case R.id.rl_package:
		case R.id.cb_package:
			payType=BALANCE;
			cbAlipay.setChecked(false);
			cbWechat.setChecked(false);
			cbBalance.setChecked(true);
			break;
		default:
			break;
		}
	}
}
