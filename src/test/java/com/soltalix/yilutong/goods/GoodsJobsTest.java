/*
 * Robolectric tests for the goods screens: today's specials, local specialities, special detail,
 * checkout with WeChat, Alipay or balance, the shopping cart, search and the product screen. Most
 * screens are built directly with the intent bundles the app passes between them (orderType 3 for
 * type-3 goods, otherwise 5), rather than reached through taps. Views are located with find, which
 * walks the view tree and, when nothing matches directly, inflates adapter rows through getView
 * and searches those too. Async loads, dialogs, toasts and server answers are awaited by polling
 * TestSupport.waitUntil. Balances and payments are checked against the server through
 * RequestManage.
 */
package com.soltalix.yilutong.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.jungly.gridpasswordview.GridPasswordView;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.bean.res.GetBalanceRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.AddressAddActivity;
import com.soltalix.yilutong.ui.LocalSpecialDetailActivity;
import com.soltalix.yilutong.ui.LocalSpecialtyActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.OrderDetailActivity;
import com.soltalix.yilutong.ui.PasswordComfirmActivity;
import com.soltalix.yilutong.ui.ProductActivity;
import com.soltalix.yilutong.ui.SearchActivity;
import com.soltalix.yilutong.ui.ShoppingCarActivity;
import com.soltalix.yilutong.ui.SpaceImageDetailActivity;
import com.soltalix.yilutong.ui.TodaySpecialActivity;
import com.soltalix.yilutong.ui.TodaySpecialDetailActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs 34-41: specials, local specialities, their detail, checkout, balance payment, cart, search, product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest {
	/**
	 * Used where an existing payment password and funds are needed; the other tests log in with a
	 * fresh phone from TestSupport.newPhone.
	 */
	static final String CUSTOMER = "13800000001"; // preset: payment password 123456, a balance

	@Test
	public void todaySpecialsCollectShareBuyAndOpenDetail() {
		TestSupport.login(TestSupport.newPhone());
		// list waits until the grid has at least one row before the first row is inflated.
		AdapterView<?> grid = list(Robolectric.buildActivity(TodaySpecialActivity.class).setup().get());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("新鲜荔枝", text(row, R.id.tv_dish_name));
		row.findViewById(R.id.img_collect).performClick();
		waitToast("收藏成功");
		row.findViewById(R.id.img_share).performClick();
		// Sharing goes through a chooser; next() consumes that intent from the queue.
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		row.findViewById(R.id.btn_join).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		// lv_order is an adapter view, so find descends into its inflated first row to read the
		// goods name.
		assertEquals("新鲜荔枝", text(order.findViewById(R.id.lv_order), R.id.tv_good_name));
		assertEquals("￥19.9", text(order, R.id.tv_pay_money));
		// Clicking the item opens the detail screen, which loads its data asynchronously, so
		// waitText is needed.
		grid.performItemClick(row, 0, 0);
		waitText(TestSupport.startNext(TodaySpecialDetailActivity.class), R.id.tv_product_name, "新鲜荔枝");
	}

	@Test
	public void localSpecialitiesCollectShareBuyAndOpenDetail() {
		TestSupport.login(TestSupport.newPhone());
		AdapterView<?> grid = list(Robolectric.buildActivity(LocalSpecialtyActivity.class).setup().get());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("安溪铁观音", text(row, R.id.tv_dish_name));
		row.findViewById(R.id.img_collect).performClick();
		waitToast("收藏成功");
		row.findViewById(R.id.img_share).performClick();
		// The chooser wraps the real share intent in EXTRA_INTENT; only the first line of its text
		// is compared.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("鸟厨上的安溪铁观音很不错哦，你也来试试吧！", share.getStringExtra(Intent.EXTRA_TEXT).split("\n")[0]);
		row.findViewById(R.id.btn_join).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		// Local specialities check out with orderType 3.
		assertEquals(3, order.getIntent().getBundleExtra("data").getInt("orderType"));
		assertEquals("￥138.0", text(order, R.id.tv_pay_money));
		grid.performItemClick(row, 0, 0);
		waitText(TestSupport.startNext(LocalSpecialDetailActivity.class), R.id.tv_product_name, "安溪铁观音");
	}

	@Test
	public void specialDetailTabsCollectShareViewPictureAndBuy() {
		TestSupport.login(TestSupport.newPhone());
		Bundle item = new Bundle();
		// The detail screen reads serviceId from the "item" bundle; 301 is the same goods id that
		// goods(301, …) uses elsewhere.
		item.putInt("serviceId", 301);
		Activity detail = Robolectric.buildActivity(TodaySpecialDetailActivity.class, new Intent().putExtra("item", item)).setup().get();
		waitText(detail, R.id.tv_product_name, "新鲜荔枝");
		assertEquals("￥19.9", text(detail, R.id.tv_price));
		waitText(detail, R.id.tv_special_describe, "当季现摘妃子笑荔枝");
		// The second tab loads the comments asynchronously.
		detail.findViewById(R.id.tv_guid2).performClick();
		waitText(detail, R.id.tv_comment_content, "荔枝很新鲜");
		CheckBox collect = (CheckBox) detail.findViewById(R.id.img_two);
		assertFalse(collect.isChecked());
		// The first click collects; the second asks for confirmation, and confirming cancels,
		// leaving the box unchecked.
		collect.performClick();
		waitToast("收藏成功");
		collect.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitToast("取消成功");
		assertFalse(collect.isChecked());
		detail.findViewById(R.id.img_one).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		((SliderLayout) detail.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
		assertEquals(SpaceImageDetailActivity.class.getName(), next().getComponent().getClassName());
		detail.findViewById(R.id.btn_buy).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		// Buying from a special's detail uses orderType 5.
		assertEquals(5, order.getIntent().getBundleExtra("data").getInt("orderType"));
		assertEquals("新鲜荔枝", text(order.findViewById(R.id.lv_order), R.id.tv_good_name));
	}

	@Test
	public void checkoutPicksAddressStepsQuantityAndPaysByWechatOrAlipayUnpaid() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("观日路18号");
		addAddress("湖滨南路1号");
		// Type 2 goods at 19.9 with a quantity of one, so checkout starts at 19.9.
		OrderDetailActivity order = checkout(goods(301, 2, 19.9, null));
		// The address line is the map name followed by the detail; the address added last is the
		// one shown.
		assertEquals("软件园二期湖滨南路1号", text(order, R.id.tv_address));
		order.findViewById(R.id.ll_address).performClick();
		Intent pick = next();
		AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
		final AdapterView<?> rows = (AdapterView<?>) addresses.findViewById(R.id.lv_address);
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (text(row, R.id.address).endsWith("观日路18号")) row.findViewById(R.id.rl_detail).performClick();
		}
		// 2000 is passed here as the result code, and the intent comes from the picker.
		shadowOf(order).receiveResult(pick, 2000, shadowOf(addresses).getResultIntent());
		assertEquals("软件园二期观日路18号", text(order, R.id.tv_address));
		// Stepping row 0 from 1 to 2 gives 2 × 19.9 = 39.8.
		stepUp(order, 0);
		assertEquals("￥39.8", text(order, R.id.tv_pay_money));
		order.findViewById(R.id.rl_wechart).performClick();
		order.findViewById(R.id.btn_pay).performClick();
		payResult();
		waitDialog("支付已撤销,请继续支付");
		// After a cancelled payment, pressing pay again opens the main tab with tag "pay" instead
		// of paying.
		order.findViewById(R.id.btn_pay).performClick();
		Intent orders = next();
		assertEquals(MainTabActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("pay", orders.getStringExtra("tag"));

		// waitDialog scans every shown dialog, so the earlier cancel dialog would satisfy the next
		// wait unless it is cleared.
		ShadowDialog.reset();
		// Type 3 goods, so this checkout runs as orderType 3.
		OrderDetailActivity again = checkout(goods(401, 3, 138.0, null));
		again.findViewById(R.id.rl_alipay).performClick();
		again.findViewById(R.id.btn_pay).performClick();
		// Alipay shows an unavailable toast and then the same cancel dialog.
		waitToast("支付宝支付暂不可用,订单未支付");
		waitDialog("支付已撤销,请继续支付");
	}

	@Test
	public void balancePaymentForANewCartOrderAndForAnExistingOrder() {
		TestSupport.login(CUSTOMER);
		// The starting balance comes from the server, so the later expectations hold whatever the
		// account held before.
		double before = fund();
		addAddress("观日路18号");
		// cart(3) below opens an order built from this account's stored type-3 rows.
		DCGoodsDaoHelper.getInstance().addData(goods(402, 3, 39.0, CUSTOMER));
		OrderDetailActivity order = cart(3);
		assertEquals("￥39.0", text(order, R.id.tv_pay_money));
		order.findViewById(R.id.btn_pay).performClick();
		PasswordComfirmActivity password = TestSupport.startNext(PasswordComfirmActivity.class);
		((GridPasswordView) password.findViewById(R.id.gpv_passwordType)).setPassword("123456");
		waitDialog("提交订单成功");
		// A successful order removes the account's type-3 cart rows.
		assertEquals(0, DCGoodsDaoHelper.getInstance().getDataByType(3, CUSTOMER).size());
		assertEquals(before - 39.0, fund(), 0.001);

		// An unpaid order is created first and then paid from the balance with the password,
		// taking another 30.0.
		final PasswordComfirmActivity pay = payExistingOrder(goods(403, 3, 30.0, null), "123456");
		TestSupport.waitUntil(pay::isFinishing);
		assertEquals(before - 39.0 - 30.0, fund(), 0.001);
	}

	@Test
	public void cartShowsTodaysRowsStepsThemAndSettlesWithEveryRow() {
		final String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		DCGoodsDaoHelper.getInstance().addData(goods(301, 2, 19.9, phone));
		DCGoodsDaoHelper.getInstance().addData(goods(302, 2, 88.0, phone));
		// This row was added three days ago (3 × 24 × 3600 × 1000 = 259,200,000 ms) and is
		// expected to be left out, so two rows show.
		DCGoods old = goods(999, 2, 1.0, phone);
		old.setAddTime(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
		DCGoodsDaoHelper.getInstance().addData(old);
		Bundle type = new Bundle();
		type.putInt("type", 2);
		final View car = carList(Robolectric.buildActivity(ShoppingCarActivity.class, new Intent().putExtra("data", type)).setup().get());
		AdapterView<?> rows = (AdapterView<?>) find(car, R.id.lv_shopping_car);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 0 is the 19.9 item; 2 × 19.9 + 88.0 = 127.8, and the wait also requires the stored
		// count to reach 2.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_btn_plus).performClick();
		TestSupport.waitUntil(() -> "￥127.8元".equals(text(car, R.id.tv_price)) && ((DCGoods) DCGoodsDaoHelper.getInstance().getDataByType(2, phone).get(0)).getCount() == 2);
		find(car, R.id.btn_settlement).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		// The buy count totals every row: 2 + 1 = 3.
		assertEquals("3", text(order, R.id.tv_buy_num));
		assertEquals("￥127.8", text(order, R.id.tv_pay_money));
		// Row 1 is the 88.0 item: 127.8 + 88.0 = 215.8, and the count becomes 4.
		stepUp(order, 1);
		assertEquals("4", text(order, R.id.tv_buy_num));
		assertEquals("￥215.8", text(order, R.id.tv_pay_money));
		assertEquals(2, ((AdapterView<?>) order.findViewById(R.id.lv_order)).getAdapter().getCount());
	}

	@Test
	public void searchListsTheMatchingSpecials() {
		TestSupport.login(TestSupport.newPhone());
		Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag", 2)).setup().get();
		((EditText) search.findViewById(R.id.et_key)).setText("龙虾");
		// Once a key is typed, the search button is expected to read as a search action.
		assertEquals("搜索", text(search, R.id.tv_search));
		search.findViewById(R.id.tv_search).performClick();
		AdapterView<?> grid = list(search);
		assertEquals(1, grid.getAdapter().getCount());
		// The grid itself is passed, so find reads the field from its first inflated row.
		assertEquals("特价龙虾", text(grid, R.id.tv_dish_name));
	}

	@Test
	public void productScreenStepsQuantityThenChecksOut() {
		TestSupport.login(TestSupport.newPhone());
		Activity product = product(list(Robolectric.buildActivity(TodaySpecialActivity.class).setup().get()), 0);
		assertEquals("新鲜荔枝", text(product, R.id.tv_product_name));
		// At a quantity of one, minus is disabled.
		assertFalse(product.findViewById(R.id.img_btn_minus).isEnabled());
		product.findViewById(R.id.img_btn_plus).performClick();
		product.findViewById(R.id.img_btn_plus).performClick();
		product.findViewById(R.id.img_btn_minus).performClick();
		// 1 → 2 → 3 → 2 after plus, plus, minus.
		assertEquals("2", text(product, R.id.tv_buy_num));
		product.findViewById(R.id.btn_sure).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		assertEquals(5, order.getIntent().getBundleExtra("data").getInt("orderType"));
		// 2 × 19.9 = 39.8, with orderType 5 for a special.
		assertEquals("￥39.8", text(order, R.id.tv_pay_money));
	}

	// helpers, shared with GoodsRulesTest

	static AdapterView<?> list(Activity activity) {
		final View root = activity.findViewById(android.R.id.content);
		// The grid may not exist right after setup, so the wait needs it to be present and
		// non-empty.
		TestSupport.waitUntil(() -> find(root, R.id.gv_list) != null && ((AdapterView<?>) find(root, R.id.gv_list)).getCount() > 0);
		return (AdapterView<?>) find(root, R.id.gv_list);
	}

	static View carList(Activity car) {
		final View root = car.findViewById(android.R.id.content);
		// Only the list's presence is awaited; callers check the row count themselves.
		TestSupport.waitUntil(() -> find(root, R.id.lv_shopping_car) != null);
		return root;
	}

	static Activity product(AdapterView<?> grid, int position) {
		Bundle data = new Bundle();
		// The grid item is passed as a DCService parcel with tag 2, the same way the list screen
		// does.
		data.putParcelable("serviceBean", (DCService) grid.getAdapter().getItem(position));
		data.putInt("tag", 2);
		return Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("data", data)).setup().get();
	}

	static OrderDetailActivity checkout(DCGoods goods) {
		Bundle data = new Bundle();
		// Type 3 goods check out as orderType 3, and everything else as 5.
		data.putInt("orderType", goods.getType() == 3 ? 3 : 5);
		data.putParcelable("goods", goods);
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("data", data)).setup().get();
	}

	static OrderDetailActivity cart(int type) {
		Bundle data = new Bundle();
		data.putInt("type", type);
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("data", data)).setup().get();
	}

	static DCGoods goods(long serviceId, int type, double price, String owner) {
		// The quantity starts at one (the cart test steps it to two), and the add time is now
		// unless a test overrides it with setAddTime.
		return new DCGoods(null, serviceId, (long) (type == 3 ? 6 : 5), type, "商品" + serviceId, "pic/x.png", price, 1,
				owner, System.currentTimeMillis());
	}

	static PasswordComfirmActivity payExistingOrder(DCGoods goods, String pwd) {
		OrderDetailActivity unpaid = checkout(goods);
		// A WeChat attempt is made first only to create the order; payResult completes that unpaid
		// attempt.
		unpaid.findViewById(R.id.rl_wechart).performClick();
		unpaid.findViewById(R.id.btn_pay).performClick();
		payResult();
		DCOrder order = new DCOrder();
		order.setOrderType(goods.getType() == 3 ? 3 : 5);
		Bundle data = new Bundle();
		data.putParcelable("order", order);
		data.putInt("type", 0);
		// The order number is the one the WeChat attempt left in SPUtils under "out_trade_no", or
		// "" if none was stored.
		data.putString("orderNum", (String) SPUtils.get("out_trade_no", ""));
		// Type 0 is put in the bundle, and the order carries only its orderType.
		PasswordComfirmActivity pay = Robolectric.buildActivity(PasswordComfirmActivity.class, new Intent().putExtra("data", data)).setup().get();
		((GridPasswordView) pay.findViewById(R.id.gpv_passwordType)).setPassword(pwd);
		return pay;
	}

	static void stepUp(Activity order, int row) {
		// The third child of the addandsub group is clicked; the tests show it raising the
		// quantity by one.
		AdapterView<?> rows = (AdapterView<?>) order.findViewById(R.id.lv_order);
		((ViewGroup) find(rows.getAdapter().getView(row, null, rows), R.id.addandsub)).getChildAt(2).performClick();
	}

	static void payResult() {
		final Intent[] started = new Intent[1];
		// Unlike a peek, this consumes the started intent, and the wait ends at the first activity
		// started by anything.
		TestSupport.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(WXPayEntryActivity.class.getName(), started[0].getComponent().getClassName());
		// WXPayEntryActivity is built with the intent it was started with so that it can handle
		// the payment answer.
		Robolectric.buildActivity(WXPayEntryActivity.class, started[0]).setup();
		TestSupport.settle();
	}

	static double fund() {
		final String[] out = new String[1];
		new RequestManage(RuntimeEnvironment.getApplication()).getBalance(GetBalanceRes.class, new UIDataListener<GetBalanceRes>() {
			public void onDataChanged(GetBalanceRes data) {
				out[0] = data.prmOut;
			}

			public void onErrorHappened(String code, String message) {
				// An error message is stored too, so the poll ends; parseDouble then throws
				// NumberFormatException and fails the test.
				out[0] = message;
			}
		});
		TestSupport.waitUntil(() -> out[0] != null);
		return Double.parseDouble(out[0]);
	}

	static void waitDialog(final String title) {
		TestSupport.waitUntil(() -> {
			// Every shown dialog is checked, not only the newest, so an older dialog with the same
			// title also matches.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				View t = find(d.getWindow().getDecorView(), R.id.title_text);
				if (t != null && title.equals(((TextView) t).getText().toString())) return true;
			}
			return false;
		});
	}

	static Intent next() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	static void waitToast(final String text) {
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void waitText(final Activity a, final int id, final String text) {
		// Both conditions are needed: text() asserts that the view exists, so it must not run
		// before the view appears.
		TestSupport.waitUntil(() -> find(a.getWindow().getDecorView(), id) != null && text.equals(text(a, id)));
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		View v = find(root, id);
		assertNotNull(v);
		return ((TextView) v).getText().toString();
	}

	static View find(View root, int id) {
		// A first pass skips adapter rows, so views that are really on screen win over freshly
		// inflated row copies.
		View v = find(root, id, false);
		return v != null ? v : find(root, id, true);
	}

	static View find(View root, int id, boolean rows) {
		if (root.getId() == id) return root;
		// An adapter view's own children are never searched; rows come from getView with a null
		// convertView, so they are new views that are not on screen.
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			AdapterView<?> av = (AdapterView<?>) root;
			// With rows false this loop does not run, and the adapter view is treated as a leaf.
			for (int i = 0; rows && i < av.getAdapter().getCount(); i++) {
				View v = find(av.getAdapter().getView(i, null, av), id, true);
				if (v != null) return v;
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), id, rows);
				if (v != null) return v;
			}
		}
		return null;
	}

	static void addAddress(String detail) {
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.name_value)).setText("张三");
		((EditText) add.findViewById(R.id.phone_value)).setText("13700001111");
		// The chooser click queues the map picker; its answer is supplied as a JSON extra with
		// result code 1000.
		add.findViewById(R.id.rl_chose).performClick();
		shadowOf(add).receiveResult(next(), 1000, new Intent().putExtra("GETARRESSJSON",
				"{\"addressMap\":\"软件园二期\",\"addressDetail\":\"\",\"addressLat\":\"24.49\",\"addressLng\":\"118.18\"}"));
		((EditText) add.findViewById(R.id.addressDetail)).setText(detail);
		add.findViewById(R.id.commitAdderss).performClick();
		// The screen finishes once the server accepts the address, so waiting for that means the
		// address was saved.
		TestSupport.waitUntil(add::isFinishing);
	}
}
