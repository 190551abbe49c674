/*
 * Robolectric tests that drive the cleaner-booking and VIP-card screens from the home tab's
 * entries, then check what the backend recorded by calling RequestManage directly. openFromHome
 * builds a fresh MainTabActivity, clicks an entry and hands the expected screen class to
 * TestSupport.startNext. Screens load their data asynchronously, so lists, dialogs, toasts and
 * request answers are all polled through TestSupport.waitUntil. Each direct request drops its
 * answer into a one-slot array through Answer, and await polls that slot. addAddress reads the
 * logged-in account id, so tests that use it must call TestSupport.login first.
 */
package com.soltalix.yilutong.cleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCOrderList;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.bean.res.GetBalanceRes;
import com.soltalix.yilutong.bean.res.prmout.CheckMyOrderListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.CleanOrderActivity;
import com.soltalix.yilutong.ui.JoinVipActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.VipActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.TimePopu;
import com.soltalix.yilutong.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs 42 (book a cleaner), 44 (list VIP cards) and 45 (buy a card), from the home screen's own entries. */
@RunWith(RobolectricTestRunner.class)
public class CleaningVipTest {

	@Test
	public void bookCleaner_withPickedAddressAndTime_showsInOrderList() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("软件园二期");
		// Each addAddress call flushes the account's defaults before inserting its row, so this
		// later address is the default the booking screen shows below.
		addAddress("前埔路");
		CleanOrderActivity clean = openFromHome(R.id.ll_clean, CleanOrderActivity.class);
		assertEquals("思明区前埔路", text(clean, R.id.et_address)); // the default address

		clean.findViewById(R.id.et_address).performClick();
		// The picker is built by hand from the intent the click queued, because its result has to
		// be handed back to the booking screen manually at the receiveResult step.
		Intent pick = shadowOf(clean).getNextStartedActivityForResult().intent;
		final AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
		final ListView rows = (ListView) addresses.findViewById(R.id.lv_address);
		// The picker's list fills from the server asynchronously; waiting for both rows keeps
		// getView from running on an empty adapter.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getAdapter().getCount() == 2;
			}
		});
		// Row order is not assumed, so the address is matched by its text.
		for (int i = 0; i < 2; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if ("思明区软件园二期".equals(text(row, R.id.address))) row.findViewById(R.id.rl_detail).performClick();
		}
		assertTrue(addresses.isFinishing());
		// Separately built activities do not pass results to each other, so the picker's result
		// code and intent are forwarded by hand.
		shadowOf(clean).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("思明区软件园二期", text(clean, R.id.et_address));

		pickTime(clean);
		((EditText) clean.findViewById(R.id.et_remark)).setText("带上吸尘器");
		clean.findViewById(R.id.btn_order).performClick();
		waitDialog("提交订单成功").findViewById(R.id.confirm_button).performClick();
		Intent next = shadowOf(clean).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(clean.isFinishing());

		// Tab "1" is queried, and the test takes its first cleaner entry as the order just placed.
		com.soltalix.yilutong.bean.DCOrder order = myOrders("1").getCleanerList().get(0);
		assertEquals("带上吸尘器", order.getOrderTip());
		// The server keeps seconds that the time field omits, so ":00" is appended before
		// comparing.
		assertEquals(text(clean, R.id.et_time) + ":00", order.getOrderAppointmentTime());
		assertEquals("思明区软件园二期", order.getAddress().getAddressDetail());
	}

	@Test
	public void bookCleaner_refusesMissingAddressOrTime_andReportsServerError() {
		// The backend is running but nobody is logged in.
		TestSupport.backend();
		CleanOrderActivity clean = openFromHome(R.id.ll_clean, CleanOrderActivity.class);
		clean.findViewById(R.id.et_address).performClick();
		// While logged out, clicking the address field opens the login screen instead of the
		// picker.
		assertEquals("com.soltalix.yilutong.ui.LoginActitivy",
				shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
		clean.findViewById(R.id.btn_order).performClick();
		assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());

		TestSupport.login(TestSupport.newPhone());
		addAddress("前埔路");
		clean = openFromHome(R.id.ll_clean, CleanOrderActivity.class);
		// The default address fills the field, so the missing time is the only thing refused.
		clean.findViewById(R.id.btn_order).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

		// an address kept only on this device: the backend refuses it and the app says the order failed
		String account = LoginUtil.getAccountInfo().getAccountId() + "";
		DCAddressDaoHelper.getInstance().flushDefault(DCAddressDaoHelper.getInstance().getAllDataByAccountId(account));
		DCAddressDaoHelper.getInstance().addData(new DCAddress("999999", "", "", "", "1", "1", account,
				"张三", "13700000000", 1, "本地地址"));
		clean = openFromHome(R.id.ll_clean, CleanOrderActivity.class);
		pickTime(clean);
		clean.findViewById(R.id.btn_order).performClick();
		waitToast("提交订单失败");
		// Pending work is drained so it cannot leak into the next test.
		TestSupport.settle();
	}

	@Test
	public void vipCards_listedWithPriceAndBonus_openNeedsLogin() {
		TestSupport.backend();
		// The card list loads and renders without a login; only opening a card requires one.
		VipActivity vip = openFromHome(R.id.ll_join_vip, VipActivity.class);
		ListView list = waitCards(vip);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("500元充值卡", text(row, R.id.tv_card_name));
		assertEquals("500", text(row, R.id.tv_price));
		assertEquals("50", text(row, R.id.tv_giving_money));
		// Each row's background is picked by its position; row 1 gets the second drawable.
		assertEquals(R.drawable.vip_bg_2, shadowOf(row.getBackground()).getCreatedFromResId());

		row.findViewById(R.id.tv_open).performClick();
		assertEquals("com.soltalix.yilutong.ui.LoginActitivy",
				shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

		TestSupport.login(TestSupport.newPhone());
		// The same row view is clicked again, so the login check happens at click time rather than
		// when the row was bound.
		row.findViewById(R.id.tv_open).performClick();
		JoinVipActivity join = TestSupport.startNext(JoinVipActivity.class);
		assertEquals("500元充值卡", text(join, R.id.tv_card_name));
		assertEquals("50", text(join, R.id.tv_giving_money));
	}

	@Test
	public void buyCard_unpaidByWeChatOrAlipay_thenPaidTopsUpBalance() {
		TestSupport.login(TestSupport.newPhone());
		JoinVipActivity join = openCard();
		// Without WXAPIFactory.setNextPayResult the WeChat answer is not a success, which gives
		// the cancelled dialog.
		join.findViewById(R.id.btn_pay).performClick(); // WeChat is the default
		payResult();
		waitDialog("支付已撤销,请继续支付");
		assertEquals("支付失败,请继续支付", text(join, R.id.btn_pay));

		join = openCard();
		// Alipay reports straight back without going through WXPayEntryActivity, so there is no
		// payResult step here.
		join.findViewById(R.id.rl_alipay).performClick();
		join.findViewById(R.id.btn_pay).performClick();
		waitDialog("支付已撤销,请继续支付");
		// Both unpaid attempts leave the new account's balance at zero.
		assertEquals(0.0, balance(), 0.001);

		join = openCard();
		// 0 is the result code for a successful payment on the next WeChat call.
		WXAPIFactory.setNextPayResult(0);
		join.findViewById(R.id.btn_pay).performClick();
		payResult();
		waitDialog("购买成功");
		assertEquals("支付成功", text(join, R.id.btn_pay));
		// 110 is the first card's price of 100 plus its giving amount, added to a balance shown as
		// zero above.
		assertEquals(110.0, balance(), 0.001); // announced only once the backend has booked it
	}

	// ---------------------------------------------------------------- helpers

	private static <T extends Activity> T openFromHome(int entry, Class<T> screen) {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Activities started while the main tab was being set up are dropped, so startNext sees
		// only the one the entry click started.
		shadowOf(main.getApplication()).clearNextStartedActivities();
		main.findViewById(entry).performClick();
		return TestSupport.startNext(screen);
	}

	private static ListView waitCards(VipActivity vip) {
		final ListView list = (ListView) vip.findViewById(R.id.vipList);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any loaded card is enough; callers then read the rows they need by position.
				return list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	/** The first card (100元) from the home screen's VIP list. */
	private static JoinVipActivity openCard() {
		ListView list = waitCards(openFromHome(R.id.ll_join_vip, VipActivity.class));
		// Position 0 is the first card; its tv_open click starts JoinVipActivity.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_open).performClick();
		return TestSupport.startNext(JoinVipActivity.class);
	}

	/** WeChat's answer arrives in the app's WXPayEntryActivity, which the stand-in starts. */
	private static void payResult() {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent queued, so startNext can still take it below.
				Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				return i != null && i.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
			}
		});
		TestSupport.startNext(WXPayEntryActivity.class);
	}

	private static void pickTime(CleanOrderActivity clean) {
		clean.findViewById(R.id.et_time).performClick();
		// Idling lets the fragment transaction run, so the TimePopu dialog exists when it is
		// looked up by its tag "1".
		shadowOf(Looper.getMainLooper()).idle();
		TimePopu popu = (TimePopu) clean.getSupportFragmentManager().findFragmentByTag("1");
		// Confirming without changing anything accepts the time the popup offers by default.
		popu.getDialog().findViewById(R.id.btn_ok).performClick();
		// The chosen time reaches et_time only after the main looper runs again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Dialog waitDialog(final String title) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the newest dialog is checked; a title match alone is not enough, because
				// the dialog must also be showing.
				Dialog d = ShadowDialog.getLatestDialog();
				TextView t = d == null ? null : (TextView) d.findViewById(R.id.title_text);
				return t != null && d.isShowing() && title.equals(t.getText().toString());
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	private static void waitToast(final String text) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the newest toast is compared, so an earlier toast with the wanted text
				// stops counting once another toast appears.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Adds an address as the address screen does: on the server, then as the local default row. */
	private static void addAddress(String detail) {
		// This is the request bean; the row stored locally below is the greenbean DCAddress.
		com.soltalix.yilutong.bean.DCAddress a = new com.soltalix.yilutong.bean.DCAddress();
		a.setAddressDetail("思明区" + detail);
		a.setAddressLinkman("张三(先生)");
		a.setAddressLinkmanTel("13700000000");
		final AddAddressRes[] res = new AddAddressRes[1];
		// The server call runs first, because the id it returns in prmOut becomes the local row's
		// id.
		new RequestManage(RuntimeEnvironment.getApplication()).addAddress(a, AddAddressRes.class, new Answer<AddAddressRes>(res));
		await(res);
		String account = LoginUtil.getAccountInfo().getAccountId() + "";
		// The account's existing rows are flushed as defaults before the new row is added.
		DCAddressDaoHelper.getInstance().flushDefault(DCAddressDaoHelper.getInstance().getAllDataByAccountId(account));
		DCAddressDaoHelper.getInstance().addData(new DCAddress(res[0].prmOut, "思明区", "118.1", "24.5", "1", "1", account,
				"张三(先生)", "13700000000", 1, detail));
	}

	private static DCOrderList myOrders(String tab) {
		CheckMyOrderListRes[] res = new CheckMyOrderListRes[1];
		// tab selects which order list the server returns.
		new RequestManage(RuntimeEnvironment.getApplication()).checkMyOrder(tab, CheckMyOrderListRes.class,
				new Answer<CheckMyOrderListRes>(res));
		return await(res).prmOut;
	}

	private static double balance() {
		GetBalanceRes[] res = new GetBalanceRes[1];
		new RequestManage(RuntimeEnvironment.getApplication()).getBalance(GetBalanceRes.class, new Answer<GetBalanceRes>(res));
		// prmOut arrives as text; a non-numeric value makes Double.valueOf throw
		// NumberFormatException.
		return Double.valueOf(await(res).prmOut);
	}

	/**
	 * The slot is filled only by onDataChanged; after an error it stays null and this poll never
	 * succeeds.
	 */
	private static <T> T await(final T[] res) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return res[0] != null;
			}
		});
		return res[0];
	}

	/** Keeps a request's answer; an error answer fails the test. */
	private static class Answer<T> implements UIDataListener<T> {
		/**
		 * This is the same array that await polls; only slot 0 is written.
		 */
		private final T[] into;

		Answer(T[] into) {
			this.into = into;
		}

		@Override
		public void onDataChanged(T data) {
			into[0] = data;
		}

		@Override
		public void onErrorHappened(String code, String message) {
			// An error answer throws instead of filling the slot.
			throw new AssertionError(message);
		}
	}
}
