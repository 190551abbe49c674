package com.soltalix.yilutong.takeaway;

import static com.soltalix.yilutong.takeaway.HotComboJobsTest.text;
import static com.soltalix.yilutong.takeaway.HotComboJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.ApplyMonthlyPackageActivity;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.MonthlyPackageActivity;
import com.soltalix.yilutong.ui.ShopActivity;
import com.soltalix.yilutong.ui.TakeAwayActivity;
import com.soltalix.yilutong.ui.TakeAwayOrderCarActivity;
import com.soltalix.yilutong.ui.TakeawayDetailActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs 28-33: takeaway shops, menu and cart, dish detail, shop details and reviews, checkout, monthly package. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayJobsTest {
	private static final String SHOP50 = "航空餐·高崎店", SHOP51 = "航空餐·中山路店";

	/** Job 28: nearest shop first by the stored location; logo, sales, stars, distance, badges; a row opens the shop. */
	@Test
	public void shopsNearestFirst() {
		TestSupport.backend();
		SPUtils.put("LATITTUDE", "24.4580");
		SPUtils.put("LONGITUDE", "118.0830");
		ListView lv = shopList();
		View first = row(lv, 0), second = row(lv, 1);
		assertEquals(SHOP51, text(first, R.id.tv_shop_name));
		assertEquals("0m", text(first, R.id.tv_distance));
		assertEquals(SHOP50, text(second, R.id.tv_shop_name));
		assertTrue(text(second, R.id.tv_distance).endsWith("km"));
		assertTrue(text(second, R.id.tv_people_num).endsWith("人订购"));
		assertEquals(5, ((RatingBar) second.findViewById(R.id.ratingbar)).getNumStars());
		ViewGroup badges = second.findViewById(R.id.preferential);
		assertEquals(1, badges.getChildCount());
		assertEquals("满50减10,满100减25", text(badges.getChildAt(0), R.id.preferential_des));
		second.findViewById(R.id.shopmessage).performClick();
		TakeAwayActivity shop = TestSupport.startNext(TakeAwayActivity.class);
		TestSupport.settle();
		assertEquals("航空餐选购", ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
	}

	/** Job 29: the menu, + and -, badge and total, the cart sheet, 去支付 opens the checkout, 包月 the package page. */
	@Test
	public void menuCartAndPay() {
		TestSupport.login(TestSupport.newPhone());
		TakeAwayActivity shop = openShop(SHOP50);
		plus(shop, "卤肉饭便当", 2);
		plus(shop, "鸡腿饭便当", 1);
		clickSub(dishRow(shop, "卤肉饭便当"));
		View menu = shop.findViewById(R.id.menu);
		assertEquals("2", ((TextView) ((ViewGroup) menu.getParent()).getChildAt(1)).getText().toString());
		assertEquals("共计51.0元", ((TextView) shop.findViewById(R.id.tv_sum)).getText().toString());
		menu.performClick();
		TestSupport.settle();
		DialogFragment sheet = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("1");
		assertEquals("共计51.0元", ((TextView) sheet.getDialog().findViewById(R.id.tv_sum)).getText().toString());
		sheet.dismiss();
		shop.findViewById(R.id.bt_pay).performClick();
		TakeAwayOrderCarActivity car = TestSupport.startNext(TakeAwayOrderCarActivity.class);
		TestSupport.settle();
		assertEquals(2, ((ListView) car.findViewById(R.id.orderList)).getAdapter().getCount());
		shop.findViewById(R.id.tv_package).performClick();
		TestSupport.startNext(MonthlyPackageActivity.class);
	}

	/** Job 30: a dish picture opens its detail (price, description, picture); share. */
	@Test
	public void dishDetailAndShare() {
		TestSupport.backend();
		TakeAwayActivity shop = openShop(SHOP50);
		dishRow(shop, "鸡腿饭便当").findViewById(R.id.dishImage).performClick();
		TakeawayDetailActivity detail = TestSupport.startNext(TakeawayDetailActivity.class);
		assertEquals("￥26", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("香煎鸡腿", ((TextView) detail.findViewById(R.id.tv_special_describe)).getText().toString());
		detail.findViewById(R.id.img_one).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	/** Job 31: shop details (name, address, phone that dials) and the shop's reviews. */
	@Test
	public void shopDetailsAndReviews() {
		TestSupport.backend();
		final TakeAwayActivity shop = openShop(SHOP50);
		final ListView detail = shop.findViewById(R.id.lv_detail);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.getAdapter().getCount() == 3;
			}
		});
		assertEquals(SHOP50, text(row(detail, 0), R.id.value));
		assertEquals("厦门市湖里区高崎机场路1号", text(row(detail, 1), R.id.value));
		row(detail, 2).findViewById(R.id.handle).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:05925550050", dial.getDataString());
		((ViewPager) shop.findViewById(R.id.viewPage)).setCurrentItem(2);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shop.findViewById(R.id.lv_comment) != null;
			}
		});
		ListView comments = shop.findViewById(R.id.lv_comment);
		assertEquals("便当分量足", text(row(comments, 0), R.id.tv_comment_content));
	}

	/** Job 32: default address within 2 km, time, discount, submit, the pay dialog, cancel; the shop card opens the shop. */
	@Test
	public void checkoutSubmitAndCancel() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("24.5030", "118.1290", "高崎机场宿舍", 1);
		final Activity car = checkout(2);
		assertEquals("高崎机场宿舍", ((TextView) car.findViewById(R.id.et_address)).getText().toString());
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "40.0".equals(((TextView) car.findViewById(R.id.tv_sum)).getText().toString());
			}
		});
		assertEquals("10.0", ((TextView) car.findViewById(R.id.tv_preferential)).getText().toString());
		car.findViewById(R.id.shopInfo).performClick();
		assertEquals("50", TestSupport.startNext(ChefDetailActivity.class).getIntent().getStringExtra("chefId"));
		pickTime(car);
		final Dialog pay = submit(car);
		pay.findViewById(R.id.btn_cancel).performClick();
		assertEquals("您可以到我的订单页面继续支付", ShadowToast.getTextOfLatestToast());
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("pay", home.getStringExtra("tag"));
		assertEquals(1, home.getIntExtra("page", 0));
	}

	/** Job 33: the package page, 申请 (logged in), date, address, phone, remark → 申请成功. */
	@Test
	public void monthlyPackageApply() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("24.4800", "118.1000", "软件园二期", 1);
		Robolectric.buildActivity(MonthlyPackageActivity.class).setup().get().findViewById(R.id.tv_apply_add).performClick();
		ApplyMonthlyPackageActivity apply = TestSupport.startNext(ApplyMonthlyPackageActivity.class);
		assertEquals("软件园二期", ((TextView) apply.findViewById(R.id.tv_address)).getText().toString());
		apply.findViewById(R.id.tv_time).performClick();
		TestSupport.settle();
		((DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("1")).getDialog().findViewById(R.id.btn_ok).performClick();
		((EditText) apply.findViewById(R.id.et_tel)).setText("13712345678");
		((EditText) apply.findViewById(R.id.et_mark)).setText("工作日午餐");
		apply.findViewById(R.id.tv_submit).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(cn.pedant.SweetAlert.R.id.title_text) != null
						&& "申请成功".equals(((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
			}
		});
	}

	// ---------------------------------------------------------------- rules

	/** The menu refuses a sold-out dish; 去支付 needs a login and a non-empty cart. */
	@Test
	public void cartRefusesSoldOutEmptyAndLoggedOut() {
		TestSupport.backend();
		TakeAwayActivity shop = openShop(SHOP50);
		shop.findViewById(R.id.bt_pay).performClick();
		TestSupport.startNext(com.soltalix.yilutong.ui.LoginActitivy.class);
		TestSupport.login(TestSupport.newPhone());
		shop = openShop(SHOP50);
		plus(shop, "柠檬茶", 1);
		assertEquals("该商品已经售罄,请挑选其他商品", ShadowToast.getTextOfLatestToast());
		assertEquals("0", ((TextView) ((ViewGroup) shop.findViewById(R.id.menu).getParent()).getChildAt(1)).getText().toString());
		shop.findViewById(R.id.bt_pay).performClick();
		assertEquals("您还没选购商品", ShadowToast.getTextOfLatestToast());
	}

	/** The default address counts only within 2 km of the shop; a far one is refused, a near one picked from the list. */
	@Test
	public void addressOnlyWithinTwoKm() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("24.5040", "118.1270", "高崎机场宿舍", 0);
		addAddress("24.4580", "118.0830", "中山路88号", 1);
		TakeAwayOrderCarActivity car = (TakeAwayOrderCarActivity) checkout(1);
		assertEquals("您的默认地址不在" + SHOP50 + "配送范围内,请重新选择", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) car.findViewById(R.id.et_address)).getText().toString());
		pickTime(car);
		car.findViewById(R.id.commitOrder).performClick();
		assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
		pickAddress(car, "中山路88号");
		assertEquals("", ((TextView) car.findViewById(R.id.et_address)).getText().toString());
		pickAddress(car, "高崎机场宿舍");
		assertEquals("高崎机场宿舍", ((TextView) car.findViewById(R.id.et_address)).getText().toString());
		TestSupport.settle();
	}

	/** getPreferential: below 50 no discount; 100 gets the best tier (满100减25) off the total. */
	@Test
	public void discountsLowerTheTotal() {
		TestSupport.login(TestSupport.newPhone());
		final Activity small = checkout(1);
		TestSupport.settle();
		assertEquals(View.GONE, small.findViewById(R.id.ll_preferential).getVisibility());
		assertEquals("25.0", ((TextView) small.findViewById(R.id.tv_sum)).getText().toString());
		final Activity big = checkout(4);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "75.0".equals(((TextView) big.findViewById(R.id.tv_sum)).getText().toString());
			}
		});
		assertEquals("25.0", ((TextView) big.findViewById(R.id.tv_preferential)).getText().toString());
	}

	/** The pay dialog: no time is refused; balance too low is refused; WeChat (stand-in) answers unpaid → 未支付. */
	@Test
	public void payDialogBalanceLowAndWechatUnpaid() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("24.5030", "118.1290", "高崎机场宿舍", 1);
		Activity car = checkout(2);
		car.findViewById(R.id.commitOrder).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		pickTime(car);
		Dialog pay = submit(car);
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals("钱包余额不足，请利用其它方式支付", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.rl_wechart).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().endsWith("WXPayEntryActivity");
			}
		});
		TestSupport.startNext(com.soltalix.yilutong.wxapi.WXPayEntryActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.soltalix.yilutong.ui.MainTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("page", 0));
	}

	/** Balance with enough money and a payment password opens the password screen with the order. */
	@Test
	public void payByBalanceOpensPasswordScreen() {
		TestSupport.login("13800000001");
		addAddress("24.5030", "118.1290", "高崎机场宿舍", 1);
		Activity car = checkout(1);
		pickTime(car);
		submit(car).findViewById(R.id.btn_pay).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.soltalix.yilutong.ui.PasswordComfirmActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(25.0, ((com.soltalix.yilutong.bean.DCOrder) next.getBundleExtra("data").getParcelable("order")).getOrderPrice(), 0.01);
	}

	/** The package application refuses a bad phone and a missing address; 申请 needs a login. */
	@Test
	public void monthlyPackageChecks() {
		TestSupport.backend();
		MonthlyPackageActivity page = Robolectric.buildActivity(MonthlyPackageActivity.class).setup().get();
		page.findViewById(R.id.tv_apply_add).performClick();
		TestSupport.startNext(com.soltalix.yilutong.ui.LoginActitivy.class);
		TestSupport.login(TestSupport.newPhone());
		page.findViewById(R.id.tv_apply_add).performClick();
		ApplyMonthlyPackageActivity apply = TestSupport.startNext(ApplyMonthlyPackageActivity.class);
		((EditText) apply.findViewById(R.id.et_tel)).setText("13712345678");
		apply.findViewById(R.id.tv_submit).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		((TextView) apply.findViewById(R.id.tv_address)).setText("软件园二期");
		((EditText) apply.findViewById(R.id.et_tel)).setText("12345");
		apply.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- helpers

	private static ListView shopList() {
		final ShopActivity shops = Robolectric.buildActivity(ShopActivity.class).setup().get();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shops.findViewById(R.id.lv_list) != null;
			}
		});
		return shops.findViewById(R.id.lv_list);
	}

	static TakeAwayActivity openShop(String name) {
		ListView lv = shopList();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View r = row(lv, i);
			if (name.equals(text(r, R.id.tv_shop_name))) {
				r.findViewById(R.id.shopmessage).performClick();
			}
		}
		final TakeAwayActivity shop = TestSupport.startNext(TakeAwayActivity.class);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) shop.findViewById(R.id.pinnedListView)).getAdapter() != null;
			}
		});
		return shop;
	}

	/** 地址 row → the address list, tap the row with that text, the list's answer goes back to the checkout. */
	static void pickAddress(TakeAwayOrderCarActivity car, String detail) {
		car.findViewById(R.id.et_address).performClick();
		Intent request = shadowOf(car).getNextStartedActivityForResult().intent;
		AddressActivity list = TestSupport.startNext(AddressActivity.class);
		final ListView lv = list.findViewById(R.id.lv_address);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() == 2;
			}
		});
		for (int i = 0; i < 2; i++) {
			View r = row(lv, i);
			if (text(r, R.id.address).contains(detail)) {
				r.findViewById(R.id.rl_detail).performClick();
			}
		}
		shadowOf(car).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	static View dishRow(Activity shop, String name) {
		ListView lv = shop.findViewById(R.id.pinnedListView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View r = row(lv, i);
			if (name.equals(text(r, R.id.textItem))) {
				return r;
			}
		}
		throw new AssertionError("no dish " + name);
	}

	static void plus(Activity shop, String name, int times) {
		ViewGroup counter = dishRow(shop, name).findViewById(R.id.addandsub);
		for (int i = 0; i < times; i++) {
			counter.getChildAt(2).performClick();
		}
	}

	static void clickSub(View dishRow) {
		((ViewGroup) dishRow.findViewById(R.id.addandsub)).getChildAt(0).performClick();
	}

	/** Two 卤肉饭便当 (or the given count) from 高崎店, then 去支付: the checkout screen. */
	static Activity checkout(int count) {
		TakeAwayActivity shop = openShop(SHOP50);
		plus(shop, "卤肉饭便当", count);
		shop.findViewById(R.id.bt_pay).performClick();
		return TestSupport.startNext(TakeAwayOrderCarActivity.class);
	}

	static void pickTime(Activity car) {
		car.findViewById(R.id.et_time).performClick();
		TestSupport.settle();
		((DialogFragment) ((TakeAwayOrderCarActivity) car).getSupportFragmentManager().findFragmentByTag("1"))
				.getDialog().findViewById(R.id.btn_ok).performClick();
	}

	static Dialog submit(Activity car) {
		car.findViewById(R.id.commitOrder).performClick();
		TestSupport.settle();
		System.out.println("DEBUG toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog() + " time=" + ((TextView) car.findViewById(R.id.et_time)).getText());
		try {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_wechart) != null;
			}
		});
		} catch (AssertionError e) {
			System.out.println("DEBUG2 toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog() + " shown=" + ShadowDialog.getShownDialogs());
			throw e;
		}
		return ShadowDialog.getLatestDialog();
	}

	/** An address saved on the server and kept on the device, as the address screen does. */
	static String addAddress(String lat, String lng, final String detail, int isDefault) {
		DCAddress a = new DCAddress();
		a.setAddressDetail(detail);
		a.setAddressLat(lat);
		a.setAddressLng(lng);
		a.setAddressLinkman("张三(先生)");
		a.setAddressLinkmanTel("13712345678");
		final String[] id = new String[1];
		new RequestManage(RuntimeEnvironment.getApplication()).addAddress(a, AddAddressRes.class, new UIDataListener<AddAddressRes>() {
			public void onDataChanged(AddAddressRes data) {
				id[0] = data.prmOut;
			}

			public void onErrorHappened(String errorCode, String errorMessage) {
				throw new AssertionError(errorMessage);
			}
		});
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return id[0] != null;
			}
		});
		com.soltalix.yilutong.bean.greenbean.DCAddress local = new com.soltalix.yilutong.bean.greenbean.DCAddress(id[0], "", lng, lat,
				"1", "1", LoginUtil.getAccountInfo().getAccountId() + "", "张三(先生)", "13712345678", isDefault, detail);
		DCAddressDaoHelper.getInstance().addData(local);
		return id[0];
	}
}
