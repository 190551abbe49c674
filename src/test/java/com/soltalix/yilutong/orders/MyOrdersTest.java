/*
 * Exercises the customer's order screen, MyOrderViewActivity, against the backend. Every order,
 * address, payment and acceptance is made through the app's own RequestManage requests, each
 * wrapped by call() so it blocks until the answer arrives. A test creates its data first, then
 * open() builds the screen on a start tab and page() picks the MyOrderFragment whose param1 is
 * "1", "2" or "3". Rows are found by order number across the list's sections and rebuilt on every
 * lookup, and checks poll with waitUntil until the list reloads. accept() switches the login to
 * the seller and back, so the customer is logged in afterwards.
 */
package com.soltalix.yilutong.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCComments;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.CommentAddActivity;
import com.soltalix.yilutong.ui.GeocoderActivity;
import com.soltalix.yilutong.ui.MyOrderViewActivity;
import com.soltalix.yilutong.ui.PasswordComfirmActivity;
import com.soltalix.yilutong.ui.SpecialCommentListActivity;
import com.soltalix.yilutong.ui.fragment.MyOrderFragment;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.PayDialog;
import com.soltalix.yilutong.widget.pinnedheader.PinnedHeaderListView;
import com.soltalix.yilutong.widget.pinnedheader.SectionedBaseAdapter;
import com.soltalix.yilutong.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Jobs 46-55: the customer's order list (MyOrderViewActivity) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
	/**
	 * Set by open(); page(), the tab switches and pause/resume all go through it, so open() must
	 * come first.
	 */
	private ActivityController<MyOrderViewActivity> screen;

	@After
	public void settle() {
		// Lets pending work finish after each test.
		TestSupport.settle();
	}

	@Test
	public void job46_tabsListOrdersGroupedByTypeAndReloadWhenShown() {
		login();
		int addr = address();
		// A chef order and a type 1 order from seller 50, to check they land in separate sections
		// of the same tab.
		DCOrder chef = chefOrder(addr), bento = order(1, 50, 501, addr);
		MyOrderFragment unpaid = open(0, "1");
		assertEquals("厨师订单", section(unpaid, chef));
		assertEquals("未支付", text(row(unpaid, chef), R.id.orderState));
		assertEquals("航空餐订单", section(unpaid, bento));
		// Paid after the screen is open; once the ViewPager moves to its second page the bento is
		// expected on tab 2 while the chef order stays unpaid.
		payWx(bento);
		((ViewPager) screen.get().findViewById(R.id.viewPage)).setCurrentItem(1);
		MyOrderFragment going = page("2");
		assertEquals("航空餐订单", section(going, bento));
		assertEquals("等待商家接单", text(row(going, bento), R.id.orderState));
	}

	@Test
	public void job47_payUnpaidOrderWithBalanceFromList() {
		String phone = login();
		// A fresh account's balance payment is refused in payDialogRefusesShortBalance; here a
		// type 4 order with no seller or address is paid through WeChat before the balance payment
		// is tried.
		DCOrder card = order(4, 0, 601, 0);
		payWx(card);
		final DCAccount pwd = new DCAccount();
		pwd.setAccountPassword("123456");
		// Sets the payment password the confirm screen is later given; the two must match.
		call(AppResponseBean.class, (rm, l) -> rm.setPassword(pwd, AppResponseBean.class, l));
		TestSupport.login(phone);
		DCOrder chef = chefOrder(address());
		MyOrderFragment unpaid = open(0, "1");
		row(unpaid, chef).findViewById(R.id.go2pay).performClick();
		PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
		assertEquals("32.0", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
		dialog.findViewById(R.id.btn_pay).performClick();
		// The order screen is paused while the password screen runs and resumed after, and the
		// paid row is only expected to leave once the screen is shown again.
		screen.pause();
		PasswordComfirmActivity confirm = TestSupport.startNext(PasswordComfirmActivity.class);
		((GridPasswordView) confirm.findViewById(R.id.gpv_passwordType)).setPassword("123456");
		TestSupport.waitUntil(confirm::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		screen.resume();
		TestSupport.waitUntil(() -> find(unpaid, chef) == null);
	}

	@Test
	public void job48_deleteUnpaidOrder() {
		login();
		DCOrder chef = chefOrder(address());
		MyOrderFragment unpaid = open(0, "1");
		row(unpaid, chef).findViewById(R.id.delete).performClick();
		confirm("您确定要删除订单?");
		TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitUntil(() -> find(unpaid, chef) == null);
	}

	@Test
	public void job49_cleaningServiceStartEndThenPayTheAmountDue() {
		String phone = login();
		final int addr = address();
		MakeOrderRes made = call(MakeOrderRes.class,
				(rm, l) -> rm.makerCleanOrder("2024-01-01 08:00:00", futureTime(), "", "" + addr, MakeOrderRes.class, l));
		DCOrder clean = made.prmOut;
		accept("13900000009", clean, phone);
		MyOrderFragment unpaid = open(0, "1");
		assertEquals("已接单,待开始", text(row(unpaid, clean), R.id.orderState));
		row(unpaid, clean).findViewById(R.id.startClean).performClick();
		confirm("您即将开始订单");
		// The first startClean tap starts the service; the follow-up dialog is only awaited, not
		// pressed.
		dialog("您已开始服务");
		TestSupport.waitUntil(() -> "已开始,待结束".equals(text(find(unpaid, clean), R.id.orderState)));
		// The same button now ends the service, and once the pay prompt is confirmed the PayDialog
		// is expected with the amount due.
		row(unpaid, clean).findViewById(R.id.startClean).performClick();
		confirm("您即将完成订单");
		confirm("您已结束服务,请您支付");
		PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		assertEquals("120.0", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
	}

	@Test
	public void job50_confirmReceiptMovesOrderToDoneWithRating() {
		String phone = login();
		DCOrder bento = order(1, 50, 501, address());
		payWx(bento);
		accept("13900000050", bento, phone);
		MyOrderFragment going = open(1, "2");
		row(going, bento).findViewById(R.id.done).performClick();
		confirm("确定完成定订单?");
		// Confirming receipt is expected to raise the 立即评价 dialog, which is left unpressed.
		assertFalse(dialog("立即评价") == null);
		TestSupport.waitUntil(() -> find(going, bento) == null);
		((ViewPager) screen.get().findViewById(R.id.viewPage)).setCurrentItem(2);
		// The order moves to tab 3, where its comment button must be visible with its label.
		View done = row(page("3"), bento).findViewById(R.id.go2comment);
		assertEquals(View.VISIBLE, done.getVisibility());
		assertEquals("去评价", label(done));
	}

	@Test
	public void job51_cancelPaidOrderIsRefunded() {
		login();
		DCOrder bento = order(1, 50, 501, address());
		payWx(bento);
		MyOrderFragment going = open(1, "2");
		// For this paid type 1 order the contactChef view carries the cancel action, labelled
		// 取消订单; for the chef order in job52 it dials instead.
		View cancel = row(going, bento).findViewById(R.id.contactChef);
		assertEquals("取消订单", label(cancel));
		cancel.performClick();
		confirm("您确定要取消订单?");
		TestSupport.waitUntil(() -> find(going, bento) == null);
		((ViewPager) screen.get().findViewById(R.id.viewPage)).setCurrentItem(2);
		// The cancelled order is expected on the finished tab with the refund state.
		assertEquals("完成退款", text(row(page("3"), bento), R.id.orderState));
	}

	@Test
	public void job52_callChefAndSupportAndOpenChefPage() {
		login();
		DCOrder chef = chefOrder(address());
		// Paid first, so the order sits on tab 2, where its contact buttons are used.
		payWx(chef);
		View row = row(open(1, "2"), chef);
		row.findViewById(R.id.contactChef).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		row.findViewById(R.id.contactKf).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		row.findViewById(R.id.chefView).performClick();
		// chefId "1" is the seller id chefOrder sets.
		assertEquals("1", TestSupport.startNext(ChefDetailActivity.class).getIntent().getStringExtra("chefId"));
	}

	@Test
	public void job53_serviceAddressOnMap() {
		login();
		DCOrder chef = chefOrder(address());
		row(open(0, "1"), chef).findViewById(R.id.iv_watch).performClick();
		GeocoderActivity map = TestSupport.startNext(GeocoderActivity.class);
		// Both values are the ones address() stored, with longitude shown before latitude.
		assertEquals("厦门市思明区湖滨南路1号", text(map.getWindow().getDecorView(), R.id.tv_address));
		assertEquals("经度 118.08  纬度 24.47", text(map.getWindow().getDecorView(), R.id.tv_latlng));
	}

	@Test
	public void job55_weChatPaidReachesListAndPushClickReloads() {
		String phone = login();
		int addr = address();
		DCOrder chef = chefOrder(addr);
		MyOrderFragment unpaid = open(0, "1");
		row(unpaid, chef).findViewById(R.id.go2pay).performClick();
		PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cb_wechat).performClick();
		// Sets the result the next pay call reports to 0, which this test pairs with the success
		// toast.
		WXAPIFactory.setNextPayResult(0);
		dialog.findViewById(R.id.btn_pay).performClick();
		// Waits until the pay request has started a screen, then pauses the order screen before
		// WXPayEntryActivity runs.
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		screen.pause();
		WXPayEntryActivity pay = TestSupport.startNext(WXPayEntryActivity.class);
		TestSupport.waitUntil(pay::isFinishing); // once the backend has answered the pay-state check
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		TestSupport.settle();
		screen.resume();
		TestSupport.waitUntil(() -> find(unpaid, chef) == null);
		MyOrderFragment going = page("2");
		assertEquals("等待厨师接单", text(row(going, chef), R.id.orderState));
		// the chef accepts; the push notification's click reloads the list
		accept("13900000001", chef, phone);
		Intent push = new Intent("com.tencent.android.tpush.action.FEEDBACK").putExtra("type", "click")
				.putExtra("custom_content", "{}").putExtra("actionType", 0L);
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// find may return null while the list reloads; text passes that on as null, so the wait
		// keeps polling instead of throwing.
		TestSupport.waitUntil(() -> "已接单,待开始".equals(text(find(going, chef), R.id.orderState)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pictures: they are compressed, uploaded and shown again
	public void job54_rateAfterServiceEnds_commentShowsInChefReviews() throws Exception {
		String phone = login();
		DCOrder chef = chefOrder(address());
		payWx(chef);
		accept("13900000001", chef, phone);
		MyOrderFragment going = open(1, "2");
		// On a paid, accepted chef order the done button first starts the service and, on the
		// second tap, completes it.
		row(going, chef).findViewById(R.id.done).performClick();
		confirm("您即将开始订单");
		TestSupport.waitUntil(() -> "已开始,待结束".equals(text(find(going, chef), R.id.orderState)));
		row(going, chef).findViewById(R.id.done).performClick();
		confirm("您即将完成订单");
		confirm("立即评价");
		CommentAddActivity rate = TestSupport.startNext(CommentAddActivity.class);
		// Adding the order number makes the text unique, so this review's row can be told apart
		// from earlier reviews of the same chef.
		String words = "好吃" + chef.getOrderNum();
		((RatingBar) rate.findViewById(R.id.rb_score)).setRating(4);
		((EditText) rate.findViewById(R.id.et_content)).setText(words);
		Uri picture = Uri.parse("content://media/external/images/media/1");
		// Maps the content URI to the PNG bytes, so the picker's result can be opened like a
		// stored picture.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
		rate.findViewById(R.id.iv_add_pic).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(rate).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// Delivers the picked URI as if the picker had answered the ACTION_GET_CONTENT request.
		shadowOf(rate).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		rate.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitUntil(rate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		Bundle data = new Bundle();
		// id 1 matches the chef's seller id; the bundle is passed under the data extra.
		data.putInt("id", 1);
		data.putInt("type", 1);
		Activity reviews = Robolectric.buildActivity(SpecialCommentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpecialCommentListActivity.class).putExtra("data", data)).setup().get();
		TestSupport.waitUntil(() -> reviews.findViewById(R.id.lv_comment) != null);
		ListView list = (ListView) reviews.findViewById(R.id.lv_comment);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (words.equals(text(row, R.id.tv_comment_content))) {
				assertEquals(View.VISIBLE, row.findViewById(R.id.img_pic1).getVisibility());
				DCComments c = (DCComments) list.getAdapter().getItem(i);
				// The picture was picked as PNG, yet the stored file is expected to come back as
				// image/jpeg.
				HttpURLConnection get = (HttpURLConnection) new URL(AppConstant.SERVER_URL + "/api/" + c.getPicurlList().get(0).getPicurlUrl()).openConnection();
				assertEquals("image/jpeg", get.getContentType());
				return;
			}
		}
		// Reached only when no row shows the comment text; a match returns from inside the loop.
		throw new AssertionError("comment not in the chef's reviews");
	}

	// ---- rules

	@Test
	public void commentNeedsTextAndOnlyOnePerOrder() {
		login();
		final DCOrder bento = order(1, 50, 501, address());
		payWx(bento);
		// Completes the paid order directly, without acceptance, so it opens on tab 3.
		call(AppResponseBean.class, (rm, l) -> rm.compeleteOrder(bento.getOrderNum(), AppResponseBean.class, l));
		MyOrderFragment done = open(2, "3");
		row(done, bento).findViewById(R.id.go2comment).performClick();
		// Peeked, not taken, so the same intent can build a second rating screen after the first
		// finishes.
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		CommentAddActivity rate = TestSupport.startNext(CommentAddActivity.class);
		rate.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) rate.findViewById(R.id.et_content)).setText("不错");
		rate.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitUntil(rate::isFinishing);
		// After the comment is saved, the row's comment button is expected gone.
		TestSupport.waitUntil(() -> find(done, bento).findViewById(R.id.go2comment).getVisibility() == View.GONE);
		// a second rating screen for the same order is refused by the backend and stays open
		CommentAddActivity twice = Robolectric.buildActivity(CommentAddActivity.class, again).setup().get();
		((EditText) twice.findViewById(R.id.et_content)).setText("再评");
		twice.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitUntil(() -> "订单已评价".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(twice.isFinishing());
	}

	@Test
	public void payDialogRefusesShortBalance_cancelCloses_unpaidWeChatKeepsOrder() {
		login();
		DCOrder chef = chefOrder(address());
		MyOrderFragment unpaid = open(0, "1");
		row(unpaid, chef).findViewById(R.id.go2pay).performClick();
		PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
		// With no balance on a fresh account, the default balance payment is refused with a toast.
		dialog.findViewById(R.id.btn_pay).performClick();
		assertEquals("钱包余额不足，请利用其它方式支付", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		row(unpaid, chef).findViewById(R.id.go2pay).performClick();
		dialog = (PayDialog) ShadowDialog.getLatestDialog();
		// WeChat is chosen through its row this time; no pay result is set, and the test expects
		// the failure toast.
		dialog.findViewById(R.id.rl_wechart).performClick();
		dialog.findViewById(R.id.btn_pay).performClick();
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		TestSupport.startNext(WXPayEntryActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// pause() returns the controller, so resume() chains; the order must still be unpaid once
		// shown again.
		screen.pause().resume();
		TestSupport.settle();
		assertEquals("未支付", text(row(unpaid, chef), R.id.orderState));
	}

	@Test
	public void deleteIsRefusedOnceTheOrderIsPaid() {
		login();
		DCOrder chef = chefOrder(address());
		MyOrderFragment unpaid = open(0, "1");
		// The row is taken while the order is unpaid and used after payWx, so delete is pressed on
		// a stale row and must be refused.
		View row = row(unpaid, chef);
		payWx(chef);
		row.findViewById(R.id.delete).performClick();
		confirm("您确定要删除订单?");
		TestSupport.waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- helpers: setup through the app's own RequestManage calls, and the screen's rows

	interface Call<T> {
		/**
		 * One request sent through the given RequestManage to the given listener, so call() can
		 * wrap any of its methods.
		 */
		void send(RequestManage rm, UIDataListener<T> listener);
	}

	@SuppressWarnings("unchecked")
	static <T> T call(Class<T> type, Call<T> call) {
		// Slot 0 holds the data and slot 1 the error message; whichever is set first ends the
		// wait.
		final Object[] box = new Object[2];
		// Built on the application context rather than a screen, with setShowProcess turned off.
		RequestManage rm = new RequestManage(RuntimeEnvironment.getApplication());
		rm.setShowProcess(false);
		call.send(rm, new UIDataListener<T>() {
			@Override
			public void onDataChanged(T data) {
				box[0] = data;
			}

			@Override
			public void onErrorHappened(String errorCode, String errorMessage) {
				// Prefixing an empty string turns a null message into "null", so an error still
				// ends the wait.
				box[1] = "" + errorMessage;
			}
		});
		// A success whose data is null sets neither slot, so the wait does not end by that path.
		TestSupport.waitUntil(() -> box[0] != null || box[1] != null);
		if (box[1] != null) {
			// Any backend error fails the test with its message.
			throw new AssertionError("backend: " + box[1]);
		}
		return (T) box[0];
	}

	/**
	 * Logs in a new number and returns it for tests that must log back in later.
	 */
	static String login() {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		return phone;
	}

	static int address() {
		final DCAddress a = new DCAddress();
		a.setAddressDetail("厦门市思明区湖滨南路1号");
		a.setAddressLat("24.47");
		a.setAddressLng("118.08");
		// prmOut carries the new address id as text; parsed here to the int later passed as addr.
		return Integer.parseInt(call(AddAddressRes.class, (rm, l) -> rm.addAddress(a, AddAddressRes.class, l)).prmOut);
	}

	/**
	 * Shared by every test in the run and never reset, so each futureTime call moves on to the
	 * next day.
	 */
	private static int day;

	/** A future time on a day no other order here takes, so a paid order never holds the next one's slot. */
	static String futureTime() {
		day++;
		// Worked: a counter of 1 gives month 1, day 2; 28 gives month 2, day 1; 336 gives month 1,
		// day 1; from 337 on, values repeat those of counter 1 onward.
		return String.format("2031-%02d-%02d 10:00:00", 1 + day / 28 % 12, 1 + day % 28);
	}

	static DCOrder chefOrder(int addr) {
		// A type 1 order from seller 1 for service 101; seller 1 is also the chefId job52 expects.
		return order(1, 1, 101, addr);
	}

	/** An order as OrderCarFragment / TakeAwayOrderCarFragment / JoinVipFragment build it (sellerId 0 = none, addr 0 = none). */
	static DCOrder order(int type, int sellerId, int serviceId, int addr) {
		final DCOrder o = new DCOrder();
		o.setOrderType(type);
		o.setOrderAppointmentTime(futureTime());
		DCCookService s = new DCCookService();
		s.setServiceId(serviceId);
		OrderItemPrmin item = new OrderItemPrmin();
		item.service = s;
		// One unit of the single service, given as a string.
		item.serviceCount = "1";
		ArrayList<OrderItemPrmin> items = new ArrayList<>();
		items.add(item);
		o.setOrderItem(items);
		// Zero leaves the seller, and below it the address, unset.
		if (sellerId != 0) {
			DCSeller seller = new DCSeller();
			seller.setSellerId(sellerId);
			o.setSeller(seller);
		}
		if (addr != 0) {
			DCAddress a = new DCAddress();
			a.setAddressId(addr);
			o.setAddress(a);
		}
		// prmOut is the created order; its orderId and orderNum are what later helpers and row
		// lookups use.
		return call(MakeOrderRes.class, (rm, l) -> rm.makerOrder(o, MakeOrderRes.class, l)).prmOut;
	}

	/** Pays through WeChat as PayBusiness and WXPayEntryActivity do: weixinPay, then checkPayState. */
	static void payWx(final DCOrder o) {
		// Requests a WeChat payment for the order id with a local client IP, then passes its
		// prepayid and out_trade_no back through checkPayState.
		final WeiXinPayRes pay = call(WeiXinPayRes.class, (rm, l) -> rm.weixinPay("" + o.getOrderId(), "127.0.0.1", WeiXinPayRes.class, l));
		call(AppResponseBean.class, (rm, l) -> rm.checkPayState(o.getOrderType(), pay.prmOut.get("prepayid"),
				pay.prmOut.get("out_trade_no"), AppResponseBean.class, l));
	}

	/** The seller accepts the order as ChefOrderStateFragment does, then the customer logs in again. */
	static void accept(String sellerPhone, final DCOrder o, String customer) {
		// Both requests run as whoever is logged in, so the seller logs in for acceptance and the
		// customer is restored before returning.
		TestSupport.login(sellerPhone);
		call(AppResponseBean.class, (rm, l) -> rm.acceptOrderApply("" + o.getOrderId(), AppResponseBean.class, l));
		TestSupport.login(customer);
	}

	private MyOrderFragment open(int page, String state) {
		// The page extra chooses the tab the ViewPager starts on; setup runs the activity to the
		// resumed state.
		screen = Robolectric.buildActivity(MyOrderViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyOrderViewActivity.class).putExtra("page", page)).setup();
		return page(state);
	}

	private MyOrderFragment page(String state) {
		// Only fragments the manager already holds are searched, so the tests move the ViewPager
		// before asking for another tab.
		for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof MyOrderFragment && state.equals(f.getArguments().getString("param1"))) {
				return (MyOrderFragment) f;
			}
		}
		throw new AssertionError("no tab " + state);
	}

	/** The row the list shows for the order, or null. */
	static View find(MyOrderFragment f, DCOrder o) {
		// Walks every section and position, building each row fresh from the adapter.
		PinnedHeaderListView list = (PinnedHeaderListView) f.getView().findViewById(R.id.myOrderList);
		SectionedBaseAdapter a = (SectionedBaseAdapter) list.getAdapter();
		for (int s = 0; s < a.getSectionCount(); s++) {
			for (int i = 0; i < a.getCountForSection(s); i++) {
				View row = a.getItemView(s, i, null, list);
				if (("订单编号:" + o.getOrderNum()).equals(text(row, R.id.orderNum))) {
					// Tags the row with its section header's text so section() can tell which
					// group it sits in.
					row.setTag(R.id.textItem, text(a.getSectionHeaderView(s, null, list), R.id.textItem));
					return row;
				}
			}
		}
		// Null means the order is not listed, which the waits for a row to leave rely on.
		return null;
	}

	static View row(final MyOrderFragment f, final DCOrder o) {
		// Waits for the order to appear, then builds its row once more from the current data.
		TestSupport.waitUntil(() -> find(f, o) != null);
		return find(f, o);
	}

	static String section(MyOrderFragment f, DCOrder o) {
		return (String) row(f, o).getTag(R.id.textItem);
	}

	static String text(View parent, int id) {
		return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
	}

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value of 100, so the bytes are a lossless 320 by 240 image.
		Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The label of a ButtonRectangle (its TextView child 0, as MyAllOrderStateAdapter.getTextView reads it). */
	static String label(View button) {
		return ((TextView) ((android.view.ViewGroup) button).getChildAt(0)).getText().toString();
	}

	/** The shown SweetAlertDialog with this title (waits for it). */
	static SweetAlertDialog dialog(final String title) {
		final SweetAlertDialog[] box = new SweetAlertDialog[1];
		// Polls all shown dialogs; if several showing SweetAlertDialogs share the title, the last
		// one found wins.
		TestSupport.waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof SweetAlertDialog && d.isShowing() && title.equals(((SweetAlertDialog) d).getTitleText())) {
					box[0] = (SweetAlertDialog) d;
				}
			}
			return box[0] != null;
		});
		return box[0];
	}

	static void confirm(String title) {
		// Waits for the titled dialog, then presses its confirm button.
		dialog(title).findViewById(R.id.confirm_button).performClick();
	}
}
