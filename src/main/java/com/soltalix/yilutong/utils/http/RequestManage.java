/*
 * Builds and posts the app's server calls. Each request method fills an AppRequestBean, setting
 * some of its act code, its payload in prmIn and the login token. It then appends an endpoint path
 * to AppConstant.SERVER_URL + "/ITWay/" and hands the bean to sendRequest. sendRequest checks
 * connectivity, may show a progress dialog, turns the bean into JSON with fastjson, encrypts it
 * with AESOperator and queues a Volley POST. A reply with errcode 0 is parsed into the caller's
 * class and given to UIDataListener.onDataChanged; any other outcome goes to onErrorHappened. The
 * showProcess flag and the lazily built dialog belong to the instance and are shared by all of its
 * calls, so a method that turns the dialog off must do so before calling sendRequest.
 */
package com.soltalix.yilutong.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCApplication;
import com.soltalix.yilutong.bean.DCApplicationType;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCComments;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCRole;
import com.soltalix.yilutong.bean.DCSmsLoginBean;
import com.soltalix.yilutong.bean.req.AppRequestBean;
import com.soltalix.yilutong.bean.req.prmin.CheckAvailablePrmIn;
import com.soltalix.yilutong.bean.req.prmin.CheckPayStatePrmIn;
import com.soltalix.yilutong.bean.req.prmin.ChefListPrmin;
import com.soltalix.yilutong.bean.req.prmin.CookApplyPrmIn;
import com.soltalix.yilutong.bean.req.prmin.FeedBackPrmIn;
import com.soltalix.yilutong.bean.req.prmin.FinishServicePrmIn;
import com.soltalix.yilutong.bean.req.prmin.GetSellerPrmIn;
import com.soltalix.yilutong.bean.req.prmin.LoginPrmIn;
import com.soltalix.yilutong.bean.req.prmin.OrderAndPayPrmin;
import com.soltalix.yilutong.bean.req.prmin.PayByBalancePrmIn;
import com.soltalix.yilutong.bean.req.prmin.ResetPasswordPrmIn;
import com.soltalix.yilutong.bean.req.prmin.ServicePrmIn;
import com.soltalix.yilutong.bean.req.prmin.WeiXinPayPrmin;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.utils.AESOperator;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.widget.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * An instance is bound to one Context, used for the connectivity check, for building the progress
 * dialog and for getting the request queue; two instances keep separate dialogs and separate
 * showProcess flags.
 */
public class RequestManage {

	/**
	 * Built on the first request that shows progress and reused after that; the text chosen when
	 * it is built stays for the life of the instance, because later requests only show or hide it.
	 */
	public CustomProgressDialog dialog;
	/**
	 * Must be usable for getSystemService and for creating a dialog, since sendRequest and
	 * showProcessDialog both depend on it.
	 */
	private Context context;
	/**
	 * One-shot switch read by sendRequest: true shows the dialog for the next request, and
	 * sendRequest sets it back to true once a request is queued. When the network check fails it
	 * is not reset, so a false value carries over to the next request.
	 */
	private boolean showProcess = true;
	int i = 0;

	public boolean isShowProcess() {
		return showProcess;
	}

	public void setShowProcess(boolean showProcess) {
		this.showProcess = showProcess;
	}

	public RequestManage(Context context) {
		this.context = context;
	}

	// 服务器上的具体地址
	/** 获取验证码 */
	public static final String SMSAPPLY = "accountApply/getSMSApply.json";
	/** 登录 */
	public static final String LOGINAPPLY = "accountApply/loginApply.json";
	private boolean jiami;
	/** 获取菜系 */
	public static final String FINDCUISINE = "serviceApply/findCuisine.json";
	/** 获取附近厨师列表 */
	public static final String FINDCOOKLIST = "sellerApply/findCookList.json";
	/** 获取厨师菜谱 */
	public static final String FINDCOOKCUISINE = "serviceApply/findCookCuisine.json";
	/** 添加收获地址 */
	public static final String ADDADRESS = "orderApply/addAddress.json";
	/** 下单 */
	public static final String MAKERORDER = "orderApply/makeOrder.json";
	/**下单并支付*/
	public static final String VIPORDER = "orderApply/orderAndPayApply.json";
	/** 检查我的订单 */
	public static final String CHECKMYORDER = "orderApply/checkMyOrder.json";
	/** 查订单详情 */
	public static final String GETORDERDETAIL = "orderApply/getOrderDetailApply.json";
	/** 接单 */
	public static final String ACCEPTORDERAPPLY = "orderApply/acceptOrderApply.json";
	/** 厨师拒单*/
	public static final String CHEFREFUSEORDER = "orderApply/refuseOrderApply.json";
	/** 看厨师信息详情 */
	public static final String GETCOOKDETAIL = "sellerApply/findCookListBySellerId.json";
	/** 热门套餐 */
	public static final String FINDHOTCOMOBLIST = "serviceApply/findCombo.json";
	/** 特色精选 */
	public static final String FINDSEPCIALLIST = "serviceApply/findServiceApply.json";
	/** 精选详情 */
	public static final String FINDSPECIALDetail = "serviceApply/findServiceDetailApply.json";
	/** 看我收藏的服务列表 */
	public static final String FINDMYCOLLECTION = "collectionApply/getMyCollectionServiceList.json";
	/** 加入收藏 */
	public static final String ADDCOLLECTION = "collectionApply/insCollectionApply.json";
	/** 加入反馈 */
	public static final String ADDFEEDBACK = "feedBack/insFeedBackApply.json";
	/** 加入评论 */
	public static final String ADDCOMMENTS = "orderApply/insCommentsApply.json";
	/** 获取所有评论 */
	public static final String FINDCOMMENTLIST = "serviceApply/findAllServiceCommentsApply.json";
	/** 获取厨师所有评论 */
	public static final String CHEFALLCOMMENTS = "sellerApply/getAllSellerCommentsApply.json";
	/** 获取订单支付 */
	public static final String PAYORDER = "orderApply/payApply.json";
	/** 获取我收藏的厨师列表 */
	public static final String FINDMYCOLLECIONCOOKLIST = "collectionApply/getMyCollectionCookList.json";
	/** 申请加入 */
	public static final String APPLYCOOK = "ApplicationManager/insApplicationApply.json";
	/** 今日便当 */
	public static final String GETBENTO = "serviceApply/findBentoTodayApply.json";
	/** 厨师资金 */
	public static final String GETCHEFMONEY = "sellerApply/findCookFundApply.json";
	/** 充值卡 */
	public static final String FINDVIPCARD = "serviceApply/showChargeCard.json";
	/** 微信支付 */
	public static final String WEIXINPAY = "orderApply/weixinPay.json";
	/** 支付结果查 */
	public static final String CHEKPAYSTATE = "orderApply/wxPayCheckApply.json";
	/** 我服务过的厨师 */
	public static final String FINDMYSERVICEDCOOKLIST = "sellerApply/findMyCookApply.json";
	/** 短信登录 */
	public static final String SMSLOGINAPPLY = "accountApply/SMSLoginApply.json";
	/** 余额支付 */
	public static final String PAYBYBALANCE = "orderApply/payByBalanceApply.json";
	/** 获取余额 */
	public static final String GETBALANCE = "orderApply/getBanlanceApply.json";
	/** 获取套餐动态厨师 */
	public static final String GETSELLER = "sellerApply/sendSellerForComboApply.json";
	/** 订单完成 */
	public static final String COMPLETEORDER = "orderApply/completeOrderApply.json";
	/** 资金流动 */
	public static final String MONEYFLOWS = "orderApply/findMyFundFlowApply.json";
	/** 检查厨师是否可用 */
	public static final String CHECKAVAILABLEAPPLY = "sellerApply/checkAvailableApply.json";
	/** 修改在线状态 */
	public static final String CHANGEONLINESTATE = "sellerApply/isBusyApply.json";
	/** 保洁服务信息 */
	public static final String CLEANINFO = "serviceApply/getCleaningServiceApply.json";
	/** 开始服务 */
	public static final String STARTSERVICE = "orderApply/startServiceApply.json";
	/** 结束服务 */
	public static final String FINISHSERVICE = "orderApply/endServiceApply.json";
	/** 套餐详情 */
	public static final String GETCOMODETAIL = "serviceApply/findComboByIdApply.json";
	/** 订单清洗下单 */
	public static final String MAKECLEANORDER = "orderApply/makeCleaningOrderApply.json";
	/** 获取订单优惠信息 */
	public static final String GETPREFERENTIAL = "orderApply/preferentialApply.json";
	/** 用户名登录 */
	public static final String USERNAMELOGIN = "accountApply/usernameLoginApply.json";
	/** 重置密匙 */
	public static final String RESETPASSWORD = "accountApply/reSetPasswordApply.json";
	/** 设置密码 */
	public static final String SETPASSWORD = "accountApply/setPasswordApply.json";
	/**获取重置密码验证码*/
	public static final String RESETPASSWORDSMS = "accountApply/getPasswordSMSApply.json";
	/**取消收藏*/
	public static final String CANCELCOLLECTION="collectionApply/cancelCollectionApply.json";
	/**便当厨师*/
	public static final String FINDBENTOSELLERAPPLY="sellerApply/findBentoSellerApply.json";
	/**订单退款*/
	public static final String OREDERREFUND="orderApply/refundApply.json";
	/**获得评论数*/
	public static final String GETCOOKCOMMENTS="sellerApply/getCookCommentsApply.json";
	/**厨师订单详情*/
	public static final String GETCOOKORDERDETAILAPPLY="orderApply/getCookOrderDetailApply.json";
	/**是否收藏*/
	public static final String ISCOLLECTION = "collectionApply/isCollectedApply.json";
	/**轮播图片*/
	public static final String PICAROUSEL = "pic/picCarousel.json";
	/**删除未支付订单*/
	public static final String DELETENOPAY = "orderApply//unableOrderApply.json";

	/**
	 * Sends act 1 with the phone number itself as prmIn and no token; the reply is parsed into
	 * whatever clazz the caller passes.
	 */
	public <T> void getSmsApply(String phoneNum,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean registerCodeReq = new AppRequestBean();
		registerCodeReq.act = 1;
		registerCodeReq.prmIn = phoneNum;

		// With SMSAPPLY this resolves to SERVER_URL followed by
		// /ITWay/accountApply/getSMSApply.json; the other request methods build their addresses
		// the same way from their own constants.
		String url = AppConstant.SERVER_URL + "/ITWay/" + SMSAPPLY;
		sendRequest(url, registerCodeReq, clazz, listener);

	}

	/**
	 * Phone-and-code login with act 2 and no token; the code goes into the LoginPrmIn field
	 * autoCode.
	 */
	public <T> void loginApply(String phoneNum, String authCode,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean loginReq = new AppRequestBean();
		loginReq.act = 2;
		LoginPrmIn loginPrmIn = new LoginPrmIn();

		String url = AppConstant.SERVER_URL + "/ITWay/" + LOGINAPPLY;
		loginPrmIn.phoneNum = phoneNum;
		loginPrmIn.autoCode = authCode;
		loginReq.prmIn = loginPrmIn;
		sendRequest(url, loginReq, clazz, listener);

	}
	
	/**
	 * Wraps the four sns values in a DCSmsLoginBean and posts it to the same LOGINAPPLY endpoint
	 * as loginApply, with neither an act code nor a token set.
	 */
	public <T> void getUserBySns(String sns, String sns_id, String sns_avatar, String sns_loginname,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean smsloginReq = new AppRequestBean();

		DCSmsLoginBean dcSmsLoginBean = new DCSmsLoginBean();
		dcSmsLoginBean.setSns(sns);
		dcSmsLoginBean.setSns_id(sns_id);
		dcSmsLoginBean.setSns_avatar(sns_avatar);
		dcSmsLoginBean.setSns_loginname(sns_loginname);

		smsloginReq.prmIn = dcSmsLoginBean;

		String url = AppConstant.SERVER_URL + "/ITWay/" + LOGINAPPLY;
		sendRequest(url, smsloginReq, clazz, listener);
	}

	/**
	 * Shares act 3 with findCookList and differs only in endpoint; neither call sends a token.
	 */
	public <T> void findCuisine(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.act = 3;

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDCUISINE;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	public <T> void findCookList(String time, String cuisine, String area,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean chefListReq = new AppRequestBean();
		chefListReq.act = 3;
		ChefListPrmin chefListPrmin = new ChefListPrmin();

		chefListPrmin.time = time;
		chefListPrmin.cuisine = cuisine;
		chefListPrmin.area = area;

		chefListReq.prmIn = chefListPrmin;
		// Forces the dialog on for this request even if setShowProcess(false) was called just
		// before.
		showProcess = true;
		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDCOOKLIST;
		sendRequest(url, chefListReq, clazz, listener);

	}

	/**
	 * Uses act 4 and sends the seller id as a bare string in prmIn, not wrapped in a parameter
	 * object.
	 */
	public <T> void findCookCuisine(String sellerId, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean cookCuisineReq = new AppRequestBean();
		cookCuisineReq.prmIn = sellerId;

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDCOOKCUISINE;
		cookCuisineReq.act = 4;

		sendRequest(url, cookCuisineReq, clazz, listener);

	}

	public <T> void addAddress(DCAddress dcAddress, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		// Writes the current account into the caller's DCAddress, so the object passed in is
		// changed in place before it is sent.
		dcAddress.setAccount(LoginUtil.getAccountInfo());

		appRequestBean.prmIn = dcAddress;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + ADDADRESS;
		appRequestBean.act = 5;

		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Sends the caller's DCOrder unchanged with act 5 and the token.
	 */
	public <T> void makerOrder(DCOrder dcOrder, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean makerOrder = new AppRequestBean();
		makerOrder.act = 5;

		makerOrder.prmIn = dcOrder;
		makerOrder.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + MAKERORDER;
		sendRequest(url, makerOrder, clazz, listener);

	}

	/**
	 * Same bean shape as makerOrder (act 5, DCOrder, token); only the endpoint differs.
	 */
	public <T> void getPreferential(DCOrder dcOrder, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.act = 5;

		appRequestBean.prmIn = dcOrder;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + GETPREFERENTIAL;
		sendRequest(url, appRequestBean, clazz, listener);

	}
	



	/**
	 * Builds the cleaning order from plain strings: orderType 2, orderState 0, a fixed description
	 * and the current account from LoginUtil, plus the times and tip given by the caller.
	 */
	public <T> void makerCleanOrder(String orderStartTime,
			String orderAppointmentTime, String orderTip, String addressId,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean makerOrder = new AppRequestBean();

		DCOrder makerOrderPrmin = new DCOrder();

		DCAccount account = LoginUtil.getAccountInfo();
		makerOrderPrmin.setAccount(account);
		makerOrderPrmin.setOrderType(2);
		makerOrderPrmin.setOrderStartTime(orderStartTime);
		makerOrderPrmin.setOrderAppointmentTime(orderAppointmentTime);
		makerOrderPrmin.setOrderTip(orderTip);
		makerOrderPrmin.setOrderDescribe("平台保洁服务");

		DCAddress dcAddress = new DCAddress();
		// Integer.valueOf throws NumberFormatException for a null or non-numeric id such as "12a",
		// and then nothing is sent; "12" gives an address object holding only id 12.
		dcAddress.setAddressId(Integer.valueOf(addressId));
		makerOrderPrmin.setAddress(dcAddress);
		makerOrderPrmin.setOrderState(0);
		makerOrder.act = 5;
		makerOrder.token = LoginUtil.getToken(LoginUtil.getUserName());
		makerOrder.prmIn = makerOrderPrmin;

		String url = AppConstant.SERVER_URL + "/ITWay/" + MAKECLEANORDER;
		sendRequest(url, makerOrder, clazz, listener);

	}

	/**
	 * Order and payment go in one call: OrderAndPayPrmin carries the order, pay type and password
	 * together, and no act code is set.
	 */
	public <T> void submitServiceOrder(String type,String password, DCOrder order,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean makerOrder = new AppRequestBean();
		
		OrderAndPayPrmin orderAndPayPrmin = new OrderAndPayPrmin();
		orderAndPayPrmin.setOrder(order);
		orderAndPayPrmin.setPassword(password);
		orderAndPayPrmin.setPayType(type);
		makerOrder.prmIn =orderAndPayPrmin;
		
		makerOrder.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + VIPORDER;
		sendRequest(url, makerOrder, clazz, listener);
		
	}

	/**
	 * Uses act 6 with the state filter as a bare string in prmIn.
	 */
	public <T> void checkMyOrder(String state, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean checkMyOrder = new AppRequestBean();
		checkMyOrder.act = 6;
		checkMyOrder.token = LoginUtil.getToken(LoginUtil.getUserName());
		checkMyOrder.prmIn = state;

		String url = AppConstant.SERVER_URL + "/ITWay/" + CHECKMYORDER;
		sendRequest(url, checkMyOrder, clazz, listener);

	}

	public <T> void getOrderDetail(String orderId, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean checkMyOrder = new AppRequestBean();
		checkMyOrder.act = 6;
		// Hides the dialog for this one request; sendRequest switches it back on after queuing.
		showProcess = false;

		checkMyOrder.token = LoginUtil.getToken(LoginUtil.getUserName());
		checkMyOrder.prmIn = orderId;

		String url = AppConstant.SERVER_URL + "/ITWay/" + GETORDERDETAIL;
		sendRequest(url, checkMyOrder, clazz, listener);
	}

	/**
	 * Uses act 9; the string argument is sent unchanged as prmIn to the cook order-detail
	 * endpoint.
	 */
	public <T> void getChefOrderDetailApply(String state,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean checkMyOrder = new AppRequestBean();
		checkMyOrder.act = 9;
		checkMyOrder.token = LoginUtil.getToken(LoginUtil.getUserName());
		checkMyOrder.prmIn = state;

		String url = AppConstant.SERVER_URL + "/ITWay/" + GETCOOKORDERDETAILAPPLY;
		sendRequest(url, checkMyOrder, clazz, listener);
	}

	/**
	 * Uses act 10 with the order id as a bare string; getChefDetail below reuses act 10 for a
	 * different endpoint.
	 */
	public <T> void acceptOrderApply(String orderId,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.act = 10;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn = orderId;
		String url = AppConstant.SERVER_URL + "/ITWay/" + ACCEPTORDERAPPLY;
		sendRequest(url, appRequestBean, clazz, listener);

	}
	
	/**
	 * Sends the chef id as prmIn with act 10 and the token.
	 */
	public <T> void getChefDetail(String chefId,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.act = 10;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn = chefId;

		String url = AppConstant.SERVER_URL + "/ITWay/" + GETCOOKDETAIL;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Sends a bean with no act, payload or token.
	 */
	public <T> void findHotComobList(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDHOTCOMOBLIST;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Passes the service type and an empty name through ServicePrmIn and attaches no token.
	 */
	public <T> void findSpecialList(int serviceType, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.prmIn = new ServicePrmIn(serviceType, "");

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDSEPCIALLIST;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * The int id is boxed into prmIn and goes out as a JSON number, not a string.
	 */
	public <T> void findSpecialDetail(int serviceId, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.prmIn = serviceId;

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDSPECIALDetail;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Token only: the list is chosen by the logged-in user, and nothing else is sent.
	 */
	public <T> void findMyCollectionList(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDMYCOLLECTION;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * addCollection, cancelCollection and isCollection all send a caller-built DCCollection with
	 * the token; only the endpoint tells them apart.
	 */
	public <T> void addCollection(DCCollection prmIn, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.prmIn = prmIn;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + ADDCOLLECTION;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Wraps the feedback text, the contact details and the current account in FeedBackPrmIn.
	 */
	public <T> void addFeedback(String feedback, String contact,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		FeedBackPrmIn prmIn = new FeedBackPrmIn();
		prmIn.account = LoginUtil.getAccountInfo();
		prmIn.contactInfo = contact;
		prmIn.feedContent = feedback;

		appRequestBean.prmIn = prmIn;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + ADDFEEDBACK;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Sends the caller's DCComments with the token.
	 */
	public <T> void addComment(DCComments dcComments,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.prmIn = dcComments;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + ADDCOMMENTS;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * type picks the endpoint: 0 uses FINDCOMMENTLIST and 1 uses CHEFALLCOMMENTS. Any other value,
	 * for example 2, builds the bean but sends nothing, and the listener is never called.
	 */
	public <T> void findCommentList(int type, int serviceId,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.prmIn = serviceId;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		if (type == 0){
			String url = AppConstant.SERVER_URL + "/ITWay/" + FINDCOMMENTLIST;
			sendRequest(url, appRequestBean, clazz, listener);
			return;
		}
		if (type == 1){
			String url = AppConstant.SERVER_URL + "/ITWay/" + CHEFALLCOMMENTS;
			sendRequest(url, appRequestBean, clazz, listener);
		}

	}
	/**
	 * Sends the id as prmIn to GETCOOKCOMMENTS with the token.
	 */
	public <T> void getCommentCount(int serviceId,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		
		appRequestBean.prmIn = serviceId;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		String url = AppConstant.SERVER_URL + "/ITWay/" + GETCOOKCOMMENTS;
		sendRequest(url, appRequestBean, clazz, listener);

	}

	/**
	 * Same endpoint as findSpecialList, but it carries the search name and attaches the token.
	 */
	public <T> void searchSpecialList(int serviceType, String serviceName,
			final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.prmIn = new ServicePrmIn(serviceType, serviceName);
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDSEPCIALLIST;
		sendRequest(url, appRequestBean, clazz, listener);

	}
	/**
	 * Sends the order id as a bare string with the token.
	 */
	public <T> void payOrder(String orderId, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		String url = AppConstant.SERVER_URL + "/ITWay/" + PAYORDER;
		appRequestBean.prmIn = orderId;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Token only, no payload.
	 */
	public <T> void findCollectionCookList(final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDMYCOLLECIONCOOKLIST;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	/**
	 * Forwards a CookApplyPrmIn that the caller has already filled in.
	 */
	public <T> void applyCook(CookApplyPrmIn prmIn, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		String url = AppConstant.SERVER_URL + "/ITWay/" + APPLYCOOK;
		appRequestBean.prmIn = prmIn;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		sendRequest(url, appRequestBean, clazz, listener);

	}
	
	/**
	 * Posts to APPLYCOOK like applyCook, but builds the application itself: the current account, a
	 * fixed description, role id 2, application type id 2 and state 0. Requests from the two
	 * methods reach the same address and differ only in these fields.
	 */
	public <T> void applyChefFund(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		String url = AppConstant.SERVER_URL + "/ITWay/" + APPLYCOOK;
		
		CookApplyPrmIn cookApplyPrmIn  = new CookApplyPrmIn();
		DCApplication dcApplication = new DCApplication();
		dcApplication.setAccount(LoginUtil.getAccountInfo());
		dcApplication.setApplicationDescribe("厨师申请取款");
		DCRole role = new DCRole();
		role.setRoleId(2);
		dcApplication.setApplicationRole(role);
		
		// The time comes from the device clock in its default time zone, formatted as a
		// 19-character yyyy-MM-dd HH:mm:ss string.
		dcApplication.setApplicationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		DCApplicationType dcApplicationType = new DCApplicationType();
		dcApplicationType.setApplicationTypeId(2);
		dcApplication.setApplicationType(dcApplicationType);
		dcApplication.setApplicationState(0);
		cookApplyPrmIn.application = dcApplication;
		appRequestBean.prmIn = cookApplyPrmIn;
		
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	/**
	 * No act, payload or token is set.
	 */
	public <T> void findVIPCard(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDVIPCARD;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	/**
	 * Sends the order id and the client IP exactly as the caller supplies them, together with the
	 * token.
	 */
	public <T> void weixinPay(String orderId,String appIp,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		WeiXinPayPrmin weiXinPayPrmin = new WeiXinPayPrmin();
		weiXinPayPrmin.setOrderId(orderId);
		weiXinPayPrmin.setAppIp(appIp);
		appRequestBean.prmIn = weiXinPayPrmin;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + WEIXINPAY;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	/**
	 * Dialog is off for this call; the prepay id and trade number are passed through unchanged.
	 */
	public <T> void checkPayState(int orderPayType,String preard_id,String out_trade_no,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		CheckPayStatePrmIn checkPayStatePrmIn=new CheckPayStatePrmIn();
		checkPayStatePrmIn.setOut_trade_no(out_trade_no);
		checkPayStatePrmIn.setPrepayid(preard_id);
		// The int pay type becomes a string by concatenation, so 1 is sent as "1".
		checkPayStatePrmIn.setOrderType(""+orderPayType);
		appRequestBean.prmIn = checkPayStatePrmIn;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + CHEKPAYSTATE;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		showProcess = false;
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Token only, no payload.
	 */
	public <T> void findMyServicedCookList(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDMYSERVICEDCOOKLIST;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	
	/**
	 * Sends the caller's login bean without a token and without the dialog.
	 */
	public <T> void smsLoginApply(DCSmsLoginBean  dcSmsLoginBean, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		showProcess = false;
		appRequestBean.prmIn = dcSmsLoginBean;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + SMSLOGINAPPLY;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * All three values are strings here, the pay type included, unlike checkPayState, which takes
	 * it as an int.
	 */
	public <T> void payByBalance(String orderPayType,String orderNum,String password,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		PayByBalancePrmIn payByBalancePrmIn = new PayByBalancePrmIn();
		payByBalancePrmIn.setOrderNum(orderNum);
		payByBalancePrmIn.setOrderType(orderPayType);
		payByBalancePrmIn.setPassword(password);
		
		appRequestBean.prmIn = payByBalancePrmIn;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + PAYBYBALANCE;

		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Token only, with the dialog off for this request.
	 */
	public <T> void getBalance(final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		showProcess = false;

		String url = AppConstant.SERVER_URL + "/ITWay/" + GETBALANCE;

		sendRequest(url, appRequestBean, clazz, listener);
		
	}

	
	/**
	 * Sends time and serviceId as strings inside GetSellerPrmIn.
	 */
	public <T> void getSeller(String time,String serviceId,final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		GetSellerPrmIn getSellerPrmIn = new GetSellerPrmIn();
		getSellerPrmIn.time=time;
		getSellerPrmIn.serviceId=serviceId;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn=getSellerPrmIn;

		String url = AppConstant.SERVER_URL + "/ITWay/" + GETSELLER;

		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Sends the whole DCAccount the caller passes, along with the token.
	 */
	public <T> void setPassword(DCAccount dcAccount,final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn=dcAccount;
		String url = AppConstant.SERVER_URL + "/ITWay/" + SETPASSWORD;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	
	public <T> void findChefComments(String chefId, DCSmsLoginBean  dcSmsLoginBean, final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.prmIn = chefId;
	}
	
	/**
	 * Sends the order number as a bare string with the token.
	 */
	public <T> void compeleteOrder(String orderNum,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.prmIn = orderNum;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + COMPLETEORDER;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());

		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Token only, no payload.
	 */
	public <T> void getMoneyFlows(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + MONEYFLOWS;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * The int state is boxed into prmIn and goes out as a JSON number.
	 */
	public <T> void changeOnlineState(int state,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		appRequestBean.prmIn = state;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + CHANGEONLINESTATE;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Sends the order number as a bare string with the token.
	 */
	public <T> void chefRefuseOrder(String orderNum,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn = orderNum;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + CHEFREFUSEORDER;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Token only, no payload.
	 */
	public <T> void cleanInfo(final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + CLEANINFO;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Sends a bare order number, while finishService wraps the order type and number in
	 * FinishServicePrmIn.
	 */
	public <T> void startService(String orderNum,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn = orderNum;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + STARTSERVICE;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Both strings are forwarded as given, without any parsing.
	 */
	public <T> void finishService(String orderType,String orderNum,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		FinishServicePrmIn finishServicePrmIn = new FinishServicePrmIn();
		finishServicePrmIn.setOrderType(orderType);
		finishServicePrmIn.setOrderNum(orderNum);
		
		appRequestBean.prmIn = finishServicePrmIn;
		String url = AppConstant.SERVER_URL + "/ITWay/" + FINISHSERVICE;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	/**
	 * Sends the combo id as a bare string with the token.
	 */
	public <T> void getComoDetail(String comoId,final Class<T> clazz,
			final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn = comoId;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + GETCOMODETAIL;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Wraps the appointment time and seller id, both forwarded as unparsed strings.
	 */
	public <T> void checkAvailableApply(String appoimentTime, String sellerId, Class<T> clazz, UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		CheckAvailablePrmIn checkAvailablePrmIn = new CheckAvailablePrmIn();
		checkAvailablePrmIn.setAppoimentTime(appoimentTime);
		checkAvailablePrmIn.setSellerId(sellerId);
		
		appRequestBean.prmIn = checkAvailablePrmIn;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + CHECKAVAILABLEAPPLY;
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Token only, with the dialog off for this request.
	 */
	public <T> void getChefMoney( final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + GETCHEFMONEY;
		showProcess = false;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * No token or payload is sent.
	 */
	public <T> void getBento( final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + GETBENTO;
		
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * Sends the order number as a bare string with the token.
	 */
	public <T> void orderRefund(String orderNum, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.prmIn = orderNum;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + OREDERREFUND;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		sendRequest(url, appRequestBean, clazz, listener);
		
	}
	
	/**
	 * The credentials go into a new DCAccount with only name and password set, and no token is
	 * attached.
	 */
	public <T> void userNameLogin(String username, String password, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();

		
		DCAccount dcAccount = new DCAccount();
		dcAccount.setAccountName(username);
		dcAccount.setAccountPassword(password);
		
		appRequestBean.prmIn=dcAccount;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + USERNAMELOGIN;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Sends the phone number as a bare string, plus whatever token LoginUtil returns for the
	 * stored user name.
	 */
	public <T> void getResetCode(String phone, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.prmIn = phone;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + RESETPASSWORDSMS;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Puts the verification code and the account together in ResetPasswordPrmIn.
	 */
	public <T> void resetPassword(String autoCode,DCAccount dcAccount, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		
		ResetPasswordPrmIn resetPasswordPrmIn = new ResetPasswordPrmIn();
		resetPasswordPrmIn.setAccount(dcAccount);
		resetPasswordPrmIn.setAutoCode(autoCode);
		appRequestBean.prmIn=resetPasswordPrmIn;
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + RESETPASSWORD;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Token only, no payload.
	 */
	public <T> void findBentoSellerApply( final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + FINDBENTOSELLERAPPLY;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Mirror of addCollection: the same DCCollection shape goes to the cancel endpoint.
	 */
	public <T> void cancelCollection(DCCollection collection,  final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn=collection;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + CANCELCOLLECTION;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Token only, no payload.
	 */
	public <T> void picCarousel( final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + PICAROUSEL;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * Sends the DCCollection so the reply can report its collected state.
	 */
	public <T> void isCollection(DCCollection dcCollection, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn=dcCollection;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + ISCOLLECTION;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	
	/**
	 * The int order id is boxed into prmIn and sent as a JSON number.
	 */
	public <T> void deleteNoPay(int orderId, final Class<T> clazz, final UIDataListener<T> listener) {
		AppRequestBean appRequestBean = new AppRequestBean();
		appRequestBean.token = LoginUtil.getToken(LoginUtil.getUserName());
		appRequestBean.prmIn=orderId;
		
		String url = AppConstant.SERVER_URL + "/ITWay/" + DELETENOPAY;
		sendRequest(url, appRequestBean, clazz, listener);
	}
	// Volley请求数据

	
	private String processContent;
	
	
	/**
	 * Matters only before the dialog is first built: showProcessDialog reads the text only while
	 * dialog is null, so later calls leave an existing dialog's message unchanged.
	 */
	public void setProcessContent(String content){
		
		this.processContent = content;
		
	}
	
	/**
	 * Returns at once; the result comes later through the listener, at most once per request,
	 * either from the response listener or from the error listener.
	 */
	public <T> void sendRequest(String url, AppRequestBean baseReqBean,
			final Class<T> clazz, final UIDataListener<T> listener) {

		// Without a usable network only a toast is shown: nothing is queued and the listener is
		// never called, so a caller waiting for a callback gets none.
		if (isNetworkAvailable(context)) {
			// The dialog is shown before the request is queued and is hidden by dismiss in either
			// callback.
			if (showProcess) {
				showProcessDialog(processContent);
			}
			// A method that turned the dialog off did so for this request only.
			showProcess = true;
			// If serialising or encrypting throws, the stack trace is printed and the POST still
			// goes out with the body left at this initial value.
			String encodeStr = "";
			try {
				// 对象转为JSON并加密
				encodeStr = AESOperator.getInstance().encrypt(
						JSON.toJSONString(baseReqBean));
			} catch (Exception e) {
				e.printStackTrace();
			}
			L.e("请求地址=" + url);
			// The encrypted string is passed in as the request body; the two anonymous listeners
			// below handle success and failure.
			JsonObjectRequest postRequest = new MyJsonObjectRequest(
					Request.Method.POST, url, encodeStr,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Runs before any branch, so the dialog closes on every reply; with
							// several requests in flight on one instance, the first reply closes
							// the shared dialog.
							dismiss();
							// A null reply is reported as an error with a fixed message instead of
							// being parsed.
							if (response == null) {
								if (listener != null) {
									listener.onErrorHappened("后台返回出错",
											"返回json为空");
								}
							}else{
								L.e("请求地址=" + "返回的json串" + response.toString());
								String str = response.toString();
								
								try {
									// A reply without a numeric errcode makes getInt throw
									// JSONException, which lands in the catch below.
									int errcode = response.getInt("errcode");
									if (errcode == 0) {
										// The whole reply, errcode included, is mapped onto clazz
										// by fastjson: fields of clazz that match reply keys are
										// filled and other keys are ignored. A mapping failure
										// also goes to the catch.
										T responbean = JSON.parseObject(str,clazz);
										if (listener != null) {
											listener.onDataChanged(responbean);
												
										}
									}else{
										if (listener != null) {
											// err must be present and be a String: a missing key
											// makes get throw JSONException, and another type
											// makes the cast throw ClassCastException, both
											// handled below. For example, errcode 3 with err "x"
											// reports "x".
											String errorMessage = (String) response.get("err");
											listener.onErrorHappened("后台返回出错",
													errorMessage);
										}
									}
								} catch (Exception e) {
									// Reports the raw reply text as the message, so the caller
									// still gets exactly one callback.
									e.printStackTrace();
									listener.onErrorHappened(
											"onErrorResponseonErrorResponse",
											response.toString());
								}
								
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Timeouts, connection failures and non-2xx HTTP statuses arrive here;
							// getMessage can be null, and that null is passed on as the message.
							dismiss();
							L.e("请求地址=" + "返回的json串" + error.toString());
							if (listener != null) {
								listener.onErrorHappened(
										"onErrorResponseonErrorResponse",
										error.getMessage());
							}

						}
					}) {
			};
			// Adds the request to the queue that VolleyQueueController gives for this Context;
			// Volley runs the network call off the calling thread.
			VolleyQueueController.getInstance().getRequestQueue(context)
					.add(postRequest);
		} else {

			// This is the only feedback on this path; no listener method runs.
			ToastUtil.showShort("网路连接有问题");
		}

	}
	
	/**
	 * 判断当前网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Needs the ACCESS_NETWORK_STATE permission for getActiveNetworkInfo. It returns true only
		// for an active network that reports itself available, which does not guarantee a working
		// connection, so requests can still end in onErrorResponse.
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * A null or empty content falls back to the default loading text, but only when the dialog is
	 * first built.
	 */
	private void showProcessDialog(String content) {
		if (dialog == null) {
			if (TextUtils.isEmpty(content)) {
				dialog = new CustomProgressDialog(context, "正在加载中",
						R.anim.frame2);

			} else {
				dialog = new CustomProgressDialog(context, content,
						R.anim.frame2);
			}

		}

		// Overlapping requests skip show when the dialog is already visible, so one dialog stays
		// on screen.
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, for example after a request sent
	 * with showProcess false before any dialog was built.
	 */
	private void dismiss() {
		if (dialog != null)
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
	}
}
