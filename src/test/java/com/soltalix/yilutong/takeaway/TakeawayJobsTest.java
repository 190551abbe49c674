/*
 * Robolectric tests for the takeaway flow: the shop list, a shop's menu and cart, dish detail,
 * shop details and reviews, checkout and its pay dialog, and the monthly package. The helpers
 * chain together: openShop uses shopList and opened; checkout adds dishes with plus, then presses
 * 去支付; submit returns the pay dialog. Setup and verification go straight through the app's
 * RequestManage via ask. addAddress also writes to the local address DAO, so the checkout finds
 * that address as the default. Requests are asynchronous, so answered and TestSupport.waitUntil
 * gate each assertion. next() and startNext pop the started-activity queue in click order.
 */
package com.soltalix.yilutong.takeaway;

import static com.soltalix.yilutong.takeaway.HotComboJobsTest.answered;
import static com.soltalix.yilutong.takeaway.HotComboJobsTest.row;
import static com.soltalix.yilutong.takeaway.HotComboJobsTest.shared;
import static com.soltalix.yilutong.takeaway.HotComboJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.daimajia.slider.library.SliderLayout;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.bean.res.prmout.CheckMyOrderListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.*;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BiConsumer;

/** Jobs 28-33: takeaway shops, menu and cart, dish detail, shop details and reviews, checkout, monthly package. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayJobsTest {
	/**
	 * These are names of two seeded shops; rows are found by matching these exact texts.
	 */
	private static final String SHOP50 = "航空餐·高崎店", SHOP51 = "航空餐·中山路店";

	/** Job 28: nearest shop first from the stored location; sales, stars, distance, badges; a row opens the shop. */
	@Test
	public void shopsNearestFirst() {
		TestSupport.backend();
		// The stored coordinates are where distances are measured from; SHOP51 shows 0m, so it
		// sits at this point.
		SPUtils.put("LATITTUDE", "24.4580");
		SPUtils.put("LONGITUDE", "118.0830");
		ListView lv = shopList();
		View first = row(lv, 0), second = row(lv, 1);
		assertEquals(SHOP51, text(first, R.id.tv_shop_name));
		assertEquals("0m", text(first, R.id.tv_distance));
		assertEquals(SHOP50, text(second, R.id.tv_shop_name));
		assertEquals("6.7km", text(second, R.id.tv_distance));
		// the shop's score 4.5 fills four and a half of the five stars
		assertEquals(5, ((RatingBar) second.findViewById(R.id.ratingbar)).getNumStars());
		assertEquals(4.5f, ((RatingBar) second.findViewById(R.id.ratingbar)).getRating(), 0f);
		ViewGroup badges = second.findViewById(R.id.preferential);
		assertEquals(1, badges.getChildCount());
		// All discount tiers appear in one badge view, joined by a comma.
		assertEquals("满50减10,满100减25", text(badges.getChildAt(0), R.id.preferential_des));
		second.findViewById(R.id.shopmessage).performClick();
		TakeAwayActivity shop = opened();
		assertEquals("航空餐选购", text(shop, R.id.tv_title));
	}

	/** Job 29: + and -, badge and total, the cart sheet, 去支付 opens the checkout, 包月 the package page. */
	@Test
	public void menuCartAndPay() {
		TestSupport.login(TestSupport.newPhone());
		TakeAwayActivity shop = openShop(SHOP50);
		// Two 卤肉饭 and one 鸡腿饭 are added, then child 0 (minus) on 卤肉饭 removes one, leaving 1 + 1 =
		// 2 items.
		plus(shop, "卤肉饭便当", 2);
		plus(shop, "鸡腿饭便当", 1);
		((ViewGroup) dishRow(shop, "卤肉饭便当").findViewById(R.id.addandsub)).getChildAt(0).performClick();
		assertEquals("2", badge(shop));
		// 卤肉饭 costs 25 (checkout(1) totals 25.0) and 鸡腿饭 costs 26 (its detail shows ￥26), so 25 +
		// 26 = 51.0.
		assertEquals("共计51.0元", text(shop, R.id.tv_sum));
		shop.findViewById(R.id.menu).performClick();
		assertEquals("共计51.0元", text(sheet(shop).getDialog().getWindow().getDecorView(), R.id.tv_sum));
		sheet(shop).dismiss();
		shop.findViewById(R.id.bt_pay).performClick();
		TakeAwayOrderCarActivity car = TestSupport.startNext(TakeAwayOrderCarActivity.class);
		answered();
		// At checkout the 满50减10 tier applies: 51 − 10 = 41.0.
		assertEquals("41.0", text(car, R.id.tv_sum));
		// The shop activity still responds after the checkout was started, so 包月 can be tried on
		// the same instance.
		shop.findViewById(R.id.tv_package).performClick();
		TestSupport.startNext(MonthlyPackageActivity.class);
	}

	/** Job 30: a dish picture opens its detail (price, description, picture); share. */
	@Test
	public void dishDetailAndShare() {
		TestSupport.backend();
		TakeAwayActivity shop = openShop(SHOP50);
		// The dish picture opens the detail; the dish row itself is not clicked.
		dishRow(shop, "鸡腿饭便当").findViewById(R.id.dishImage).performClick();
		TakeawayDetailActivity detail = TestSupport.startNext(TakeawayDetailActivity.class);
		assertEquals("￥26", text(detail, R.id.tv_price));
		assertEquals("香煎鸡腿", text(detail, R.id.tv_special_describe));
		assertTrue(((SliderLayout) detail.findViewById(R.id.slider)).getCurrentSlider().getUrl().endsWith("/ITWay/pic/bento502.png"));
		detail.findViewById(R.id.img_one).performClick();
		// Only checks that some share text was handed over.
		assertTrue(shared().length() > 0);
	}

	/** Job 31: shop details (name, address, a phone that dials) and the shop's reviews. */
	@Test
	public void shopDetailsAndReviews() {
		TestSupport.backend();
		TakeAwayActivity shop = openShop(SHOP50);
		ListView detail = shop.findViewById(R.id.lv_detail);
		// The details rows in order are name (0), address (1) and phone (2); the phone row's
		// handle button dials.
		assertEquals(SHOP50, text(row(detail, 0), R.id.value));
		assertEquals("厦门市湖里区高崎机场路1号", text(row(detail, 1), R.id.value));
		row(detail, 2).findViewById(R.id.handle).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:05925550050", dial.getDataString());
		// a shop with no phone of its own shows the service number
		ListView noPhone = openShop(SHOP51).findViewById(R.id.lv_detail);
		assertEquals("4000000000", text(row(noPhone, 2), R.id.value));
		((ViewPager) shop.findViewById(R.id.viewPage)).setCurrentItem(2);
		// other tests may add reviews of this shop too: the seeded one must be among them
		TestSupport.waitUntil(() -> {
			ListView comments = shop.findViewById(R.id.lv_comment);
			// The reviews list may be missing or have no adapter until its page is shown and its
			// request answered, hence the null checks.
			for (int i = 0; comments != null && comments.getAdapter() != null && i < comments.getAdapter().getCount(); i++) {
				if ("便当分量足".equals(text(row(comments, i), R.id.tv_comment_content))) {
					return true;
				}
			}
			return false;
		});
	}

	/** Job 32: default address within 2 km, time, discount, the shop card, submit → pay dialog → cancel → 未支付. */
	@Test
	public void checkoutSubmitAndCancel() {
		TestSupport.login(TestSupport.newPhone());
		// A default address (isDefault 1) inside SHOP50's range, so the checkout fills it in.
		addAddress("24.5030", "118.1290", "高崎机场宿舍", 1);
		Activity car = checkout(2);
		assertEquals("高崎机场宿舍", text(car, R.id.et_address));
		// checkout(2) gives 2 × 25 = 50, which reaches 满50减10: discount 10.0 and total 50 − 10 =
		// 40.0.
		assertEquals("10.0", text(car, R.id.tv_preferential));
		assertEquals("40.0", text(car, R.id.tv_sum));
		car.findViewById(R.id.shopInfo).performClick();
		// The shop card opens the chef detail with chefId "50"; its requests are awaited before
		// returning to the checkout.
		assertEquals("50", TestSupport.startNext(ChefDetailActivity.class).getIntent().getStringExtra("chefId"));
		answered();
		pickTime(car);
		Dialog pay = submit(car);
		assertEquals("40.0", text(pay.getWindow().getDecorView(), R.id.tv_price));
		pay.findViewById(R.id.btn_cancel).performClick();
		// Read right after the click, with no wait, so the toast must come synchronously from the
		// cancel.
		assertEquals("您可以到我的订单页面继续支付", ShadowToast.getTextOfLatestToast());
		// Cancelling then starts the home screen, with tag "pay" and page 1.
		Intent home = next();
		assertEquals("pay", home.getStringExtra("tag"));
		assertEquals(1, home.getIntExtra("page", 0));
		// Read back from the server through ask, so this checks the order was stored as unpaid,
		// not just shown.
		List<DCOrder> unpaid = unpaidBentoOrders();
		assertEquals(1, unpaid.size());
		assertEquals(40.0, unpaid.get(0).getOrderPrice(), 0.01);
	}

	/** Job 33: the package page, 申请 (logged in), date, address, phone, remark → 申请成功. */
	@Test
	public void monthlyPackageApply() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("24.4800", "118.1000", "软件园二期", 1);
		// The package page is built inline; with a login, 申请 goes straight to the application
		// form.
		Robolectric.buildActivity(MonthlyPackageActivity.class).setup().get().findViewById(R.id.tv_apply_add).performClick();
		ApplyMonthlyPackageActivity apply = TestSupport.startNext(ApplyMonthlyPackageActivity.class);
		// The form starts with the account's default address.
		assertEquals("软件园二期", text(apply, R.id.tv_address));
		apply.findViewById(R.id.tv_time).performClick();
		popupOk(apply);
		((EditText) apply.findViewById(R.id.et_tel)).setText("13712345678");
		((EditText) apply.findViewById(R.id.et_mark)).setText("工作日午餐");
		apply.findViewById(R.id.tv_submit).performClick();
		answered();
		assertEquals("申请成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
	}

	// ---------------------------------------------------------------- rules

	/** The menu refuses a sold-out dish; 去支付 needs a login and a non-empty cart. */
	@Test
	public void cartRefusesSoldOutEmptyAndLoggedOut() {
		TestSupport.backend();
		// While logged out, 去支付 sends to the login screen before anything else.
		openShop(SHOP50).findViewById(R.id.bt_pay).performClick();
		TestSupport.startNext(LoginActitivy.class);
		TestSupport.login(TestSupport.newPhone());
		TakeAwayActivity shop = openShop(SHOP50);
		// A sold-out dish is refused with a toast and the badge stays at 0.
		plus(shop, "柠檬茶", 1);
		assertEquals("该商品已经售罄,请挑选其他商品", ShadowToast.getTextOfLatestToast());
		assertEquals("0", badge(shop));
		shop.findViewById(R.id.bt_pay).performClick();
		// An empty cart is refused with a toast rather than opening the checkout.
		assertEquals("您还没选购商品", ShadowToast.getTextOfLatestToast());
	}

	/** A default address over 2 km from the shop is refused; one picked from the list counts only within 2 km. */
	@Test
	public void addressOnlyWithinTwoKm() {
		TestSupport.login(TestSupport.newPhone());
		// The non-default address lies within 2 km of SHOP50. The default address sits where
		// SHOP51 is, 6.7km away by the shop list, so it is refused.
		addAddress("24.5040", "118.1270", "高崎机场宿舍", 0);
		addAddress("24.4580", "118.0830", "中山路88号", 1);
		TakeAwayOrderCarActivity car = (TakeAwayOrderCarActivity) checkout(1);
		assertEquals("您的默认地址不在" + SHOP50 + "配送范围内,请重新选择", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(car, R.id.et_address));
		pickTime(car);
		car.findViewById(R.id.commitOrder).performClick();
		// A time was picked, so the missing address is what is reported.
		assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
		// Picking the far address from the list still leaves the field empty.
		pickAddress(car, "中山路88号");
		assertEquals("", text(car, R.id.et_address));
		pickAddress(car, "高崎机场宿舍");
		assertEquals("高崎机场宿舍", text(car, R.id.et_address));
	}

	/** getPreferential: below 50 no discount; at 100 the best tier (满100减25) comes off the total. */
	@Test
	public void discountsLowerTheTotal() {
		TestSupport.login(TestSupport.newPhone());
		// One dish is 25, below 50, so the discount row is hidden and the total stays 25.0.
		Activity small = checkout(1);
		assertEquals(View.GONE, small.findViewById(R.id.ll_preferential).getVisibility());
		assertEquals("25.0", text(small, R.id.tv_sum));
		Activity big = checkout(4);
		// Four dishes make 100. Both tiers apply, but only the best, 25, comes off: 100 − 25 =
		// 75.0.
		assertEquals("25.0", text(big, R.id.tv_preferential));
		assertEquals("75.0", text(big, R.id.tv_sum));
	}

	/** Submit needs a time; the balance is refused when too low; WeChat (stand-in) answers unpaid → 未支付. */
	@Test
	public void payNeedsTimeBalanceLowWechatUnpaid() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("24.5030", "118.1290", "高崎机场宿舍", 1);
		Activity car = checkout(2);
		car.findViewById(R.id.commitOrder).performClick();
		// The address is filled in here, so the missing time is what blocks the submit.
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		pickTime(car);
		Dialog pay = submit(car);
		// A new account's balance is below 40.0, so paying from the wallet is refused.
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals("钱包余额不足，请利用其它方式支付", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.rl_wechart).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		answered();
		// After WeChat is chosen, the pay result screen reports 支付失败 and sends home to page 1,
		// leaving the order unpaid.
		TestSupport.startNext(WXPayEntryActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Intent home = next();
		assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("page", 0));
		assertEquals(1, unpaidBentoOrders().size());
	}

	/** Balance with enough money and a payment password opens the password screen with the order. */
	@Test
	public void payByBalanceOpensPasswordScreen() {
		// A fixed account that this test expects to have enough balance and a payment password
		// set.
		TestSupport.login("13800000001");
		addAddress("24.5030", "118.1290", "高崎机场宿舍", 1);
		Activity car = checkout(1);
		pickTime(car);
		submit(car).findViewById(R.id.btn_pay).performClick();
		Intent next = next();
		assertEquals(PasswordComfirmActivity.class.getName(), next.getComponent().getClassName());
		// The order passed on is one dish with no discount: 25.0.
		assertEquals(25.0, ((DCOrder) next.getBundleExtra("data").getParcelable("order")).getOrderPrice(), 0.01);
	}

	/** 申请 needs a login; the application refuses a missing address and a bad phone. */
	@Test
	public void monthlyPackageChecks() {
		TestSupport.backend();
		MonthlyPackageActivity page = Robolectric.buildActivity(MonthlyPackageActivity.class).setup().get();
		page.findViewById(R.id.tv_apply_add).performClick();
		TestSupport.startNext(LoginActitivy.class);
		TestSupport.login(TestSupport.newPhone());
		page.findViewById(R.id.tv_apply_add).performClick();
		// The account has no address yet, so submitting is refused before the phone is checked.
		TestSupport.startNext(ApplyMonthlyPackageActivity.class).findViewById(R.id.tv_submit).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		addAddress("24.4800", "118.1000", "软件园二期", 1);
		// After the address is added, 申请 is clicked again, giving a new form that picks it up.
		page.findViewById(R.id.tv_apply_add).performClick();
		ApplyMonthlyPackageActivity apply = TestSupport.startNext(ApplyMonthlyPackageActivity.class);
		((EditText) apply.findViewById(R.id.et_tel)).setText("12345");
		apply.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- helpers

	private static Intent next() {
		// Pops the application's next started activity; each call consumes one entry.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static ListView shopList() {
		ShopActivity shops = Robolectric.buildActivity(ShopActivity.class).setup().get();
		// The list view is waited for before it is looked up, since it may not exist right after
		// setup.
		TestSupport.waitUntil(() -> shops.findViewById(R.id.lv_list) != null);
		return shops.findViewById(R.id.lv_list);
	}

	/** 航空餐 list → the row with that name → the shop (menu and details answered). */
	private static TakeAwayActivity openShop(String name) {
		ListView lv = shopList();
		// Every row whose name matches is clicked; shop names are unique, so one activity is
		// started and opened() picks it up.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(text(row(lv, i), R.id.tv_shop_name))) {
				row(lv, i).findViewById(R.id.shopmessage).performClick();
			}
		}
		return opened();
	}

	private static TakeAwayActivity opened() {
		TakeAwayActivity shop = TestSupport.startNext(TakeAwayActivity.class);
		// Waits for the shop's menu and details requests before the shop is returned.
		answered();
		return shop;
	}

	private static View dishRow(Activity shop, String name) {
		ListView lv = shop.findViewById(R.id.pinnedListView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(text(row(lv, i), R.id.textItem))) {
				return row(lv, i);
			}
		}
		// Fails the test when no menu row has that dish name.
		throw new AssertionError("no dish " + name);
	}

	private static void plus(Activity shop, String name, int times) {
		ViewGroup counter = dishRow(shop, name).findViewById(R.id.addandsub);
		for (int i = 0; i < times; i++) {
			// In the counter, child 2 is plus and child 0 is minus.
			counter.getChildAt(2).performClick();
		}
	}

	private static String badge(Activity shop) {
		// The cart badge is the second child of the menu button's parent.
		return ((TextView) ((ViewGroup) shop.findViewById(R.id.menu).getParent()).getChildAt(1)).getText().toString();
	}

	private static DialogFragment sheet(FragmentActivity a) {
		// Idles the main looper so a pending fragment transaction is committed before the lookup
		// by tag "1".
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("1");
	}

	private static void popupOk(FragmentActivity a) {
		// The time pickers appear as that tagged sheet; its OK button confirms the choice shown.
		sheet(a).getDialog().findViewById(R.id.btn_ok).performClick();
	}

	/** 卤肉饭便当 × count from 高崎店, then 去支付: the checkout with its discounts answered. */
	private static Activity checkout(int count) {
		TakeAwayActivity shop = openShop(SHOP50);
		// The shop is always SHOP50 and the dish 卤肉饭 at 25 each, so count × 25 is the subtotal
		// before discounts.
		plus(shop, "卤肉饭便当", count);
		shop.findViewById(R.id.bt_pay).performClick();
		Activity car = TestSupport.startNext(TakeAwayOrderCarActivity.class);
		// Waits for the checkout's requests, which include the discounts and default-address
		// check, before returning.
		answered();
		return car;
	}

	private static void pickTime(Activity car) {
		car.findViewById(R.id.et_time).performClick();
		popupOk((FragmentActivity) car);
	}

	private static Dialog submit(Activity car) {
		car.findViewById(R.id.commitOrder).performClick();
		// Once the submit request is answered, the latest dialog is taken as the pay dialog.
		answered();
		return ShadowDialog.getLatestDialog();
	}

	/** 地址 → the address list → the row with that text; the list's answer goes back to the checkout. */
	private static void pickAddress(TakeAwayOrderCarActivity car, String detail) {
		car.findViewById(R.id.et_address).performClick();
		// The for-result request is kept so that the address list's answer can be delivered back
		// to the checkout with receiveResult.
		Intent request = shadowOf(car).getNextStartedActivityForResult().intent;
		AddressActivity list = TestSupport.startNext(AddressActivity.class);
		ListView lv = list.findViewById(R.id.lv_address);
		// The tests that call this add exactly two addresses, so the wait and the loop expect two
		// rows.
		TestSupport.waitUntil(() -> lv.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			if (text(row(lv, i), R.id.address).contains(detail)) {
				row(lv, i).findViewById(R.id.rl_detail).performClick();
			}
		}
		// The result code and intent are passed on exactly as the address list set them.
		shadowOf(car).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/** An address saved on the server and kept on the device, as the address screen does. */
	private static void addAddress(String lat, String lng, String detail, int isDefault) {
		DCAddress a = new DCAddress();
		a.setAddressDetail(detail);
		a.setAddressLat(lat);
		a.setAddressLng(lng);
		// The address is saved on the server first, to get the id the local copy is stored under.
		String id = TakeawayJobsTest.<AddAddressRes>ask((rm, l) -> rm.addAddress(a, AddAddressRes.class, l)).prmOut;
		// The local copy carries the server id, the logged-in account id, the default flag and a
		// fixed contact phone.
		DCAddressDaoHelper.getInstance().addData(new com.soltalix.yilutong.bean.greenbean.DCAddress(id, "", lng, lat, "1", "1",
				LoginUtil.getAccountInfo().getAccountId() + "", "张三", "13712345678", isDefault, detail));
	}

	/** The account's unpaid takeaway orders, as the order list's next request sees them. */
	private static List<DCOrder> unpaidBentoOrders() {
		return TakeawayJobsTest.<CheckMyOrderListRes>ask((rm, l) -> rm.checkMyOrder("1", CheckMyOrderListRes.class, l)).prmOut.getBentoList();
	}

	/** Sends one of the app's requests and returns its answer. */
	@SuppressWarnings("unchecked")
	private static <T> T ask(BiConsumer<RequestManage, UIDataListener<T>> call) {
		// A one-element array is the holder the callback writes into, since a lambda cannot assign
		// a local.
		Object[] res = new Object[1];
		call.accept(new RequestManage(RuntimeEnvironment.getApplication()), new UIDataListener<T>() {
			public void onDataChanged(T data) {
				res[0] = data;
			}

			public void onErrorHappened(String errorCode, String errorMessage) {
				// A failure is stored as an AssertionError, so the wait ends and the error is
				// rethrown on the test thread.
				res[0] = new AssertionError(errorMessage);
			}
		});
		// Either callback ends the wait, since both set res[0].
		TestSupport.waitUntil(() -> res[0] != null);
		if (res[0] instanceof AssertionError) {
			throw (AssertionError) res[0];
		}
		return (T) res[0];
	}
}
