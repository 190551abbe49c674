/*
 * Checks the chef's side of orders under Robolectric against the shared backend. customerOrder
 * logs in a new customer and places and pays an order through call, which sends one RequestManage
 * request and waits for its answer. The test then logs in as the chef and reads ChefTabActivity,
 * whose order lists are ChefOrderStateFragments found by their "param1" argument: "1" for
 * unaccepted orders, "2" for those in progress. TestSupport.login switches the account that
 * requests act for, so each call comes after the login of the party it acts as.
 */
package com.soltalix.yilutong.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.bean.res.prmout.CheckMyOrderListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ChefListActivity;
import com.soltalix.yilutong.ui.ChefTabActivity;
import com.soltalix.yilutong.ui.LaunchActivity;
import com.soltalix.yilutong.ui.MessageDetailActivity;
import com.soltalix.yilutong.ui.fragment.ChefOrderStateFragment;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/** Jobs 67-71: the chef side (ChefTabActivity) of chef 13900000001 (seller 1), with orders made by new customers. */
@RunWith(RobolectricTestRunner.class)
public class ChefSideTest {
	/**
	 * The chef account most tests read. The withdrawal test uses the second chef account.
	 */
	private static final String CHEF = "13900000001";

	@Test
	public void orderLists_showTheCustomersPaidOrderUnderUnaccepted() {
		// Seller 1, dish 101, one serving.
		String[] order = customerOrder(1, 101, 1);
		TestSupport.login(CHEF);
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		View row = waitRow(chef, "1", order[1]);
		assertEquals("服务时间:" + order[2], text(row, R.id.serviceTime));
		// The row shows the address with the "思明区" prefix, which customerOrder adds to the stored
		// detail but not to the detail it returns.
		assertEquals("思明区" + order[0], text(row, R.id.service_address));
		tap(chef.findViewById(R.id.indicator), "进行中");
		// The in-progress tab is view pager index 1.
		assertEquals(1, ((ViewPager) chef.findViewById(R.id.viewPage)).getCurrentItem());
		TestSupport.settle();
		// After settle, the paid but unaccepted order must not be on the in-progress page.
		assertNull(findRow(chef, "2", order[1]));
	}

	@Test
	public void acceptOrRefuse_afterConfirmation_reloadsAndCustomerSeesNewState() {
		String[] accepted = customerOrder(1, 102, 1);
		String[] refused = customerOrder(1, 103, 2);
		TestSupport.login(CHEF);
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		waitRow(chef, "1", accepted[1]).findViewById(R.id.receive).performClick();
		// confirm fails unless the dialog's title matches exactly.
		confirm("确认接单?");
		waitToast("接单成功");
		// After the reload the accepted order leaves the unaccepted page.
		waitGone(chef, "1", accepted[1]);
		waitRow(chef, "1", refused[1]).findViewById(R.id.refuse).performClick();
		confirm("您真的要拒绝该单吗?");
		waitGone(chef, "1", refused[1]);

		// Each customer logs in to read its own in-progress tab.
		TestSupport.login(accepted[3]);
		// An accepted order reaches state 4.
		assertEquals(4, customerOrders("2").get(0).getOrderState());
		TestSupport.login(refused[3]);
		DCOrder r = customerOrders("2").get(0);
		// A refused order is back in state 1 with a seller other than 1.
		assertEquals(1, r.getOrderState());
		assertNotEquals(1, r.getSeller().getSellerId());
	}

	@Test
	public void accept_whenOrderWasRefundedMeanwhile_asksToContactSupport() {
		String[] order = customerOrder(1, 104, 1);
		TestSupport.login(CHEF);
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		// The row is taken while the order is still listed, before the refund.
		View row = waitRow(chef, "1", order[1]);
		TestSupport.login(order[3]);
		call("orderRefund", order[1]);
		// Logging back in as the chef makes the accept request act for the chef.
		TestSupport.login(CHEF);
		row.findViewById(R.id.receive).performClick();
		confirm("确认接单?");
		waitToast("接单异常,请尽快联系客服处理");
	}

	@Test
	public void goingOrder_callCustomerOrSupport_navigationNeedsTheMapApp() {
		String[] order = customerOrder(1, 101, 2);
		TestSupport.login(CHEF);
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		waitRow(chef, "1", order[1]).findViewById(R.id.receive).performClick();
		confirm("确认接单?");
		waitToast("接单成功");
		tap(chef.findViewById(R.id.indicator), "进行中");
		View row = waitRow(chef, "2", order[1]);
		// Clearing the queue makes the dial intents the next started activities.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		row.findViewById(R.id.contactCustomer).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The customer number is the linkman phone that customerOrder sets on the address.
		assertEquals("tel:13700000000", call.getDataString());
		row.findViewById(R.id.contactKf).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		row.findViewById(R.id.iv_watch).performClick();
		// Read with no wait: when the map app is missing the toast is raised during the click.
		assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
	}

	/** Job 68's rule: an in-progress row shows its own order's state when its view is reused for another order. */
	@Test
	public void goingOrders_stateOfEachOrder() {
		String[] started = customerOrder(1, 105, 1);
		String[] waiting = customerOrder(1, 106, 1);
		TestSupport.login(CHEF);
		// Accepting takes the order id (index 4), while startService below takes the order number
		// (index 1).
		call("acceptOrderApply", started[4]);
		call("acceptOrderApply", waiting[4]);
		TestSupport.login(started[3]);
		call("startService", started[1]);
		TestSupport.login(CHEF);
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		tap(chef.findViewById(R.id.indicator), "进行中");
		View row = waitRow(chef, "2", started[1]);
		assertEquals("服务进行中", text(row, R.id.orderState));
		ListView list = (ListView) page(chef.getSupportFragmentManager(), "2").getView().findViewById(R.id.myOrderList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (("订单编号:" + waiting[1]).equals(text(list.getAdapter().getView(i, null, list), R.id.orderNum))) {
				// The started order's row is passed as convertView, so a reused view must show the
				// waiting order's own state.
				assertEquals("已接单", text(list.getAdapter().getView(i, row, list), R.id.orderState));
				return;
			}
		}
		// Reached only when no row in the list carries the waiting order's number.
		throw new AssertionError("the accepted order is not listed");
	}

	@Test
	public void messages_showOnlyTheChefsOwn_tapOpensDetail() {
		TestSupport.login(CHEF);
		// custom_content carries a role; only role "1" is meant for the chef.
		push(71L, "新订单", "您有一个新订单", "{\"role\":\"1\"}");
		push(72L, "用户消息", "不该出现", "{\"role\":\"0\"}");
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		chef.findViewById(R.id.tab_message).performClick();
		ListView list = (ListView) chef.findViewById(R.id.lv_message);
		// Only the chef's message is listed, not the user one.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("您有一个新订单", text(list.getAdapter().getView(0, null, list), R.id.tv_content));
		// Robolectric's item click opens the detail screen for row 0.
		shadowOf(list).performItemClick(0);
		MessageDetailActivity detail = TestSupport.startNext(MessageDetailActivity.class);
		assertEquals("您有一个新订单", text(detail.findViewById(android.R.id.content), R.id.tv_content));
		TestSupport.settle();
	}

	@Test
	public void statePage_headerMoneyBusySwitchAndLaunchIndex() {
		TestSupport.login(CHEF);
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		chef.findViewById(R.id.tab_state).performClick();
		final View page = chef.findViewById(R.id.ll_chef_goodAt).getRootView();
		// Balance and service count load from the server, so both prefixes are waited for before
		// the header is checked.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(page, R.id.tv_balance).startsWith("账户余额:") && text(page, R.id.tv_service_num).startsWith("已服务过");
			}
		});
		assertEquals(CHEF, text(page, R.id.tv_tel));
		ViewGroup goodAt = (ViewGroup) page.findViewById(R.id.ll_chef_goodAt);
		assertEquals("川菜", ((TextView) goodAt.getChildAt(0)).getText().toString());
		CheckBox busy = (CheckBox) page.findViewById(R.id.cb_state);
		// The chef starts online, with the switch unchecked.
		assertFalse(busy.isChecked());

		// Going offline must show the chef as fully booked on the customers' list. The finally
		// block switches back so later tests see the chef free even if that assertion fails.
		busy.performClick();
		waitToast("成功下线");
		try {
			assertEquals("预约已满", text(chefRow(), R.id.chefState));
		} finally {
			busy.performClick();
			waitToast("成功上线");
		}
		// A free chef's state label is hidden.
		assertEquals(View.GONE, chefRow().findViewById(R.id.chefState).getVisibility());

		page.findViewById(R.id.cb_launch).performClick();
		// Checking cb_launch stores launch index 2.
		assertEquals(2, LoginUtil.getLaunchIndex());
		Robolectric.buildActivity(LaunchActivity.class).setup(); // a fresh install shows the guide first
		// Clearing the queue after the first launch means the second launch's start is the next
		// one read.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Robolectric.buildActivity(LaunchActivity.class).setup();
		TestSupport.startNext(ChefTabActivity.class);
		TestSupport.settle();
	}

	@Test
	public void withdrawal_refusedAtOrBelow100_appliedAbove() {
		// chef 2, so that the pending withdrawal does not stay on chef 1 for the rest of the JVM
		TestSupport.login("13900000002");
		ChefTabActivity chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		chef.findViewById(R.id.tab_state).performClick();
		TextView apply = (TextView) chef.findViewById(R.id.tv_apply);
		// The text is set after the balance loads, so the test waits for it before tapping.
		waitText(apply, "点击申请");
		apply.performClick();
		// Read with no wait, so the refusal toast is shown during the click.
		assertEquals("您目前佣金少于100，不能申请取款", ShadowToast.getTextOfLatestToast());

		// the chef earns 3 x 38: a customer's order, accepted, then confirmed complete by the customer
		String[] order = customerOrder(2, 111, 3);
		TestSupport.login("13900000002");
		call("acceptOrderApply", order[4]);
		TestSupport.login(order[3]);
		// The customer, not the chef, confirms completion.
		call("compeleteOrder", order[1]);
		TestSupport.login("13900000002");
		chef = Robolectric.buildActivity(ChefTabActivity.class).setup().get();
		chef.findViewById(R.id.tab_state).performClick();
		// A new tab screen reads the balance after completion.
		final TextView balance = (TextView) chef.findViewById(R.id.tv_balance);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return balance.getText().toString().startsWith("账户余额:");
			}
		});
		apply = (TextView) chef.findViewById(R.id.tv_apply);
		apply.performClick();
		waitToast("申请成功");
		// An accepted application changes the button text.
		assertEquals("申请中", apply.getText().toString());
		TestSupport.settle();
	}

	// ---------------------------------------------------------------- helpers

	/** A new customer orders a chef's dish and pays by WeChat, with the calls the app's order and pay screens make.
	 * Returns {address detail, order number, appointment, customer phone, order id}. */
	private static String[] customerOrder(int sellerId, int dishId, int count) {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		// The detail ends with the phone's characters from index 7 on, so each new customer's
		// address differs.
		String detail = "软件园" + phone.substring(7);
		DCAddress address = new DCAddress();
		address.setAddressDetail("思明区" + detail);
		address.setAddressLinkman("张三(先生)");
		address.setAddressLinkmanTel("13700000000");
		// The address id is the one the server returns for the new address.
		address.setAddressId(Integer.valueOf(((AddAddressRes) call("addAddress", address)).prmOut));
		Random random = new Random();
		// The appointment is a random slot: year digits 2100 to 2999, month 1 to 12, day 1 to 28
		// (valid in every month), hour 9 to 18, minute 00 or 30. The slots are spread so that
		// orders from different tests on the shared backend rarely meet.
		String time = String.format("2%03d-%02d-%02d %02d:%s:00", 100 + random.nextInt(900), 1 + random.nextInt(12),
				1 + random.nextInt(28), 9 + random.nextInt(10), random.nextBoolean() ? "00" : "30");
		DCOrder order = new DCOrder();
		order.setAccount(LoginUtil.getAccountInfo());
		order.setOrderType(1);
		DCSeller seller = new DCSeller();
		seller.setSellerId(sellerId);
		order.setSeller(seller);
		order.setAddress(address);
		OrderItemPrmin item = new OrderItemPrmin();
		item.serviceCount = String.valueOf(count);
		item.service = new DCCookService();
		item.service.setServiceId(dishId);
		List<OrderItemPrmin> items = new ArrayList<>();
		items.add(item);
		order.setOrderItem(items);
		order.setOrderStartTime("2025-01-01 12:00:00");
		order.setOrderAppointmentTime(time);
		// The server's order supplies the id used for paying and the number shown in lists.
		DCOrder made = ((MakeOrderRes) call("makerOrder", order)).prmOut;
		WeiXinPayRes pay = (WeiXinPayRes) call("weixinPay", String.valueOf(made.getOrderId()));
		// The pay-state check is fed the prepayid and out_trade_no fields of the pay answer.
		call("checkPayState", pay.prmOut.get("prepayid"), pay.prmOut.get("out_trade_no"));
		// Index 0 detail, 1 order number, 2 appointment, 3 customer phone, 4 order id.
		return new String[]{detail, made.getOrderNum(), time, phone, String.valueOf(made.getOrderId())};
	}

	/** Sends one request as the app does and waits for its answer; an error answer fails the test. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object call(final String what, Object... args) {
		RequestManage rm = new RequestManage(RuntimeEnvironment.getApplication());
		final Object[] out = new Object[1];
		// A raw listener lets one callback take every response type; the result is cast by each
		// caller.
		UIDataListener l = new UIDataListener<Object>() {
			@Override
			public void onDataChanged(Object data) {
				out[0] = data;
			}

			@Override
			public void onErrorHappened(String code, String message) {
				throw new AssertionError(what + ": " + message);
			}
		};
		// Dispatches on the request name; args must match the types each branch casts to.
		switch (what) {
		case "addAddress": rm.addAddress((DCAddress) args[0], AddAddressRes.class, l); break;
		case "makerOrder": rm.makerOrder((DCOrder) args[0], MakeOrderRes.class, l); break;
		case "weixinPay": rm.weixinPay((String) args[0], "127.0.0.1", WeiXinPayRes.class, l); break;
		case "checkPayState": rm.checkPayState(1, (String) args[0], (String) args[1], AppResponseBean.class, l); break;
		case "orderRefund": rm.orderRefund((String) args[0], AppResponseBean.class, l); break;
		case "acceptOrderApply": rm.acceptOrderApply((String) args[0], AppResponseBean.class, l); break;
		case "compeleteOrder": rm.compeleteOrder((String) args[0], AppResponseBean.class, l); break;
		case "startService": rm.startService((String) args[0], AppResponseBean.class, l); break;
		// Any name not listed above lists the logged-in account's orders, with args[0] as the tab.
		default: rm.checkMyOrder((String) args[0], CheckMyOrderListRes.class, l);
		}
		// The wait ends only when a non-null answer arrives.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return out[0] != null;
			}
		});
		return out[0];
	}

	private static List<DCOrder> customerOrders(String tab) {
		// The in-progress or other tab of the logged-in account's orders, as returned in the cook
		// list.
		return ((CheckMyOrderListRes) call("checkMyOrder", tab)).prmOut.getCookList();
	}

	/** A push message as the push stand-in delivers it to the app's receiver. */
	private static void push(long msgId, String title, String content, String custom) {
		Intent intent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
		intent.putExtra("type", "show").putExtra("title", title).putExtra("content", content)
				.putExtra("custom_content", custom).putExtra("msgId", msgId);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling the main looper lets the receiver handle the broadcast before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chef 1's row in the customers' chef list (job 17). */
	private static View chefRow() {
		// A new list screen each call, so the row reflects the chef's current online state.
		ChefListActivity list = Robolectric.buildActivity(ChefListActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.chef_list_view);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
			}
		});
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if ("王师傅".equals(text(row, R.id.chefName))) return row;
		}
		throw new AssertionError("王师傅 not listed");
	}

	private static ChefOrderStateFragment page(FragmentManager fm, String state) {
		// Depth first through nested fragment managers, looking only into added fragments; null
		// when no page carries that state.
		for (Fragment f : fm.getFragments()) {
			if (f instanceof ChefOrderStateFragment && state.equals(f.getArguments().getString("param1"))) {
				return (ChefOrderStateFragment) f;
			}
			if (f.isAdded()) {
				ChefOrderStateFragment in = page(f.getChildFragmentManager(), state);
				if (in != null) return in;
			}
		}
		return null;
	}

	private static View findRow(ChefTabActivity chef, String state, String orderNum) {
		ChefOrderStateFragment page = page(chef.getSupportFragmentManager(), state);
		// A missing page or a page without a view fails at once instead of reading as an absent
		// row.
		assertNotNull("page " + state, page);
		assertNotNull("page " + state + " shows", page.getView());
		ListView list = (ListView) page.getView().findViewById(R.id.myOrderList);
		// A null adapter reads as no row, so waitRow keeps polling until data loads.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (("订单编号:" + orderNum).equals(text(row, R.id.orderNum))) return row;
		}
		return null;
	}

	private static View waitRow(final ChefTabActivity chef, final String state, final String orderNum) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findRow(chef, state, orderNum) != null;
			}
		});
		// Found again after the wait, because findRow builds new row views on each call.
		return findRow(chef, state, orderNum);
	}

	private static void waitGone(final ChefTabActivity chef, final String state, final String orderNum) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findRow(chef, state, orderNum) == null;
			}
		});
	}

	private static void confirm(String title) {
		// Reads the latest dialog with no wait, so the dialog must open during the click that
		// asked for it.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) d.findViewById(R.id.title_text)).getText().toString());
		d.findViewById(R.id.confirm_button).performClick();
	}

	private static void tap(View root, String label) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case; the
		// first match is clicked.
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(label, !found.isEmpty());
		found.get(0).performClick();
		// Idling the main looper lets the page switch run before the caller reads the pager.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void waitText(final TextView view, final String text) {
		// Polls until the view shows exactly text.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	private static void waitToast(final String text) {
		// Polls until the latest toast shows exactly text.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
