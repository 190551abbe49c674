package com.soltalix.yilutong.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs 34-41: specials, local specialities, their detail, checkout, balance payment, cart, search, product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest {

	static final String CUSTOMER = "13800000001"; // preset: balance 500, payment password 123456

	@Test
	public void todaySpecialsCollectShareBuyAndOpenDetail() {
		TestSupport.login(TestSupport.newPhone());
		AdapterView<?> grid = list(Robolectric.buildActivity(TodaySpecialActivity.class).setup().get());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("新鲜荔枝", text(row, R.id.tv_dish_name));
		row.findViewById(R.id.img_collect).performClick();
		waitToast("收藏成功");
		row.findViewById(R.id.img_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		row.findViewById(R.id.btn_join).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		assertEquals("新鲜荔枝", text(order.findViewById(R.id.lv_order), R.id.tv_good_name));
		assertEquals("￥19.9", text(order, R.id.tv_pay_money));
		grid.performItemClick(row, 0, 0);
		waitText(TestSupport.startNext(TodaySpecialDetailActivity.class), R.id.tv_product_name, "新鲜荔枝");
	}

	@Test
	public void localSpecialitiesBuyAndOpenDetail() {
		TestSupport.login(TestSupport.newPhone());
		AdapterView<?> grid = list(Robolectric.buildActivity(LocalSpecialtyActivity.class).setup().get());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("安溪铁观音", text(row, R.id.tv_dish_name));
		row.findViewById(R.id.btn_join).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		assertEquals(3, order.getIntent().getBundleExtra("data").getInt("orderType"));
		assertEquals("￥138.0", text(order, R.id.tv_pay_money));
		grid.performItemClick(row, 0, 0);
		waitText(TestSupport.startNext(LocalSpecialDetailActivity.class), R.id.tv_product_name, "安溪铁观音");
	}

	@Test
	public void specialDetailTabsCollectShareViewPictureAndBuy() {
		TestSupport.login(TestSupport.newPhone());
		Bundle item = new Bundle();
		item.putInt("serviceId", 301);
		final TodaySpecialDetailActivity detail = Robolectric.buildActivity(TodaySpecialDetailActivity.class,
				new Intent().putExtra("item", item)).setup().get();
		waitText(detail, R.id.tv_product_name, "新鲜荔枝");
		assertEquals("￥19.9", text(detail, R.id.tv_price));
		waitText(detail, R.id.tv_special_describe, "当季现摘妃子笑荔枝");
		detail.findViewById(R.id.tv_guid2).performClick();
		waitText(detail, R.id.tv_comment_content, "荔枝很新鲜");

		CheckBox collect = (CheckBox) detail.findViewById(R.id.img_two);
		assertFalse(collect.isChecked());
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
		assertEquals(5, order.getIntent().getBundleExtra("data").getInt("orderType"));
		assertEquals("新鲜荔枝", text(order.findViewById(R.id.lv_order), R.id.tv_good_name));
	}

	@Test
	public void checkoutPicksAddressStepsQuantityAndPaysByWechatOrAlipayUnpaid() {
		TestSupport.login(TestSupport.newPhone());
		addAddress("观日路18号");
		addAddress("湖滨南路1号");
		OrderDetailActivity order = checkout(goods(301, 2, 19.9, 1));
		assertEquals("软件园二期湖滨南路1号", text(order, R.id.tv_address));
		order.findViewById(R.id.ll_address).performClick();
		Intent pick = next();
		AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
		final AdapterView<?> rows = (AdapterView<?>) addresses.findViewById(R.id.lv_address);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 2;
			}
		});
		View first = rows.getAdapter().getView(0, null, rows);
		if (!"软件园二期观日路18号".equals(text(first, R.id.address))) first = rows.getAdapter().getView(1, null, rows);
		first.findViewById(R.id.rl_detail).performClick();
		shadowOf(order).receiveResult(pick, 2000, shadowOf(addresses).getResultIntent());
		assertEquals("软件园二期观日路18号", text(order, R.id.tv_address));

		stepUp(order, 0);
		assertEquals("￥39.8", text(order, R.id.tv_pay_money));
		order.findViewById(R.id.rl_wechart).performClick();
		order.findViewById(R.id.btn_pay).performClick();
		payResult(WXPayEntryActivity.class);
		waitDialog("支付已撤销,请继续支付");
		order.findViewById(R.id.btn_pay).performClick();
		Intent orders = next();
		assertEquals(MainTabActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("pay", orders.getStringExtra("tag"));

		ShadowDialog.reset();
		OrderDetailActivity again = checkout(goods(401, 3, 138.0, 1));
		again.findViewById(R.id.rl_alipay).performClick();
		again.findViewById(R.id.btn_pay).performClick();
		waitToast("支付宝支付暂不可用,订单未支付");
		waitDialog("支付已撤销,请继续支付");
	}

	@Test
	public void balancePaymentForANewCartOrderAndForAnExistingOrder() {
		TestSupport.login(CUSTOMER);
		double before = LoginUtil.getAccountInfo().getAccountFund();
		addAddress("观日路18号");
		DCGoodsDaoHelper.getInstance().addData(cartRow(402, 39.0, 2));
		Bundle cart = new Bundle();
		cart.putInt("type", 3);
		OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("data", cart)).setup().get();
		assertEquals("￥78.0", text(order, R.id.tv_pay_money));
		order.findViewById(R.id.btn_pay).performClick();
		PasswordComfirmActivity password = TestSupport.startNext(PasswordComfirmActivity.class);
		((GridPasswordView) password.findViewById(R.id.gpv_passwordType)).setPassword("123456");
		waitDialog("提交订单成功");
		assertTrue(DCGoodsDaoHelper.getInstance().getDataByType(3, CUSTOMER).isEmpty());
		assertEquals(before - 78.0, fund(CUSTOMER), 0.001);

		// an order made earlier and left unpaid (WeChat answered "not paid"), then paid from the balance
		addAddress("观日路18号");
		OrderDetailActivity unpaid = checkout(goods(401, 3, 138.0, 1));
		unpaid.findViewById(R.id.rl_wechart).performClick();
		unpaid.findViewById(R.id.btn_pay).performClick();
		payResult(WXPayEntryActivity.class);
		DCOrder existing = new DCOrder();
		existing.setOrderType(3);
		existing.setOrderNum((String) SPUtils.get("out_trade_no", ""));
		Bundle data = new Bundle();
		data.putParcelable("order", existing);
		data.putInt("type", 0);
		data.putString("orderNum", existing.getOrderNum());
		PasswordComfirmActivity pay = Robolectric.buildActivity(PasswordComfirmActivity.class,
				new Intent().putExtra("data", data)).setup().get();
		((GridPasswordView) pay.findViewById(R.id.gpv_passwordType)).setPassword("123456");
		waitFinished(pay);
		assertEquals(before - 78.0 - 138.0, fund(CUSTOMER), 0.001);
	}

	@Test
	public void cartShowsTodaysRowsStepsThemAndSettles() {
		final String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		DCGoodsDaoHelper.getInstance().addData(cartRow(301, 19.9, 1));
		DCGoodsDaoHelper.getInstance().addData(cartRow(302, 88.0, 1));
		DCGoods old = cartRow(301, 19.9, 1);
		old.setServiceId(999L);
		old.setAddTime(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
		DCGoodsDaoHelper.getInstance().addData(old);
		Bundle type = new Bundle();
		type.putInt("type", 2);
		Activity car = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent().putExtra("data", type)).setup().get();
		final View root = car.findViewById(android.R.id.content);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(root, R.id.lv_shopping_car) != null;
			}
		});
		final AdapterView<?> rows = (AdapterView<?>) find(root, R.id.lv_shopping_car);
		assertEquals(2, rows.getAdapter().getCount());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_btn_plus).performClick();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_btn_minus).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DCGoodsDaoHelper.getInstance().getDataByType(2, phone).size() == 1
						&& "￥39.8元".equals(text(root, R.id.tv_price));
			}
		});
		find(root, R.id.btn_settlement).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		assertEquals("2", text(order, R.id.tv_buy_num));
		assertEquals("￥39.8", text(order, R.id.tv_pay_money));
	}

	@Test
	public void checkoutStepperOnAMultiItemCartKeepsEveryItem() {
		TestSupport.login(TestSupport.newPhone());
		DCGoodsDaoHelper.getInstance().addData(cartRow(401, 138.0, 1));
		DCGoodsDaoHelper.getInstance().addData(cartRow(403, 30.0, 1));
		Bundle cart = new Bundle();
		cart.putInt("type", 3);
		OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("data", cart)).setup().get();
		assertEquals("￥168.0", text(order, R.id.tv_pay_money));
		stepUp(order, 1);
		assertEquals("￥198.0", text(order, R.id.tv_pay_money));
		assertEquals("3", text(order, R.id.tv_buy_num));
		assertEquals(2, ((AdapterView<?>) order.findViewById(R.id.lv_order)).getAdapter().getCount());
	}

	@Test
	public void searchListsTheMatchingSpecials() {
		TestSupport.login(TestSupport.newPhone());
		Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag", 2)).setup().get();
		((EditText) search.findViewById(R.id.et_key)).setText("龙虾");
		assertEquals("搜索", text(search, R.id.tv_search));
		search.findViewById(R.id.tv_search).performClick();
		AdapterView<?> grid = list(search);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("特价龙虾", text(grid, R.id.tv_dish_name));
	}

	@Test
	public void productScreenStepsQuantityThenChecksOut() {
		TestSupport.login(TestSupport.newPhone());
		AdapterView<?> grid = list(Robolectric.buildActivity(TodaySpecialActivity.class).setup().get());
		Bundle data = new Bundle();
		data.putParcelable("serviceBean", (DCService) grid.getAdapter().getItem(0));
		data.putInt("tag", 2);
		Activity product = Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("data", data)).setup().get();
		assertEquals("新鲜荔枝", text(product, R.id.tv_product_name));
		assertFalse(product.findViewById(R.id.img_btn_minus).isEnabled());
		product.findViewById(R.id.img_btn_plus).performClick();
		product.findViewById(R.id.img_btn_plus).performClick();
		product.findViewById(R.id.img_btn_minus).performClick();
		assertEquals("2", text(product, R.id.tv_buy_num));
		product.findViewById(R.id.btn_sure).performClick();
		OrderDetailActivity order = TestSupport.startNext(OrderDetailActivity.class);
		assertEquals(5, order.getIntent().getBundleExtra("data").getInt("orderType"));
		assertEquals("￥39.8", text(order, R.id.tv_pay_money));
	}

	// ---------------------------------------------------------------- helpers

	/** The list screen's grid once the backend's answer is in. */
	static AdapterView<?> list(Activity activity) {
		final View root = activity.findViewById(android.R.id.content);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AdapterView<?> grid = (AdapterView<?>) find(root, R.id.gv_list);
				return grid != null && grid.getAdapter().getCount() > 0;
			}
		});
		return (AdapterView<?>) find(root, R.id.gv_list);
	}

	/** The checkout as the buy buttons open it: {orderType, goods}. */
	static OrderDetailActivity checkout(DCGoods goods) {
		Bundle data = new Bundle();
		data.putInt("orderType", goods.getType() == 3 ? 3 : 5);
		data.putParcelable("goods", goods);
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("data", data)).setup().get();
	}

	static DCGoods goods(long serviceId, int type, double price, int count) {
		return new DCGoods(null, serviceId, (long) (type == 3 ? 6 : 5), type, "商品" + serviceId, "pic/x.png", price, count, null, null);
	}

	static DCGoods cartRow(long serviceId, double price, int count) {
		int type = serviceId >= 400 ? 3 : 2;
		return new DCGoods(null, serviceId, (long) (type == 3 ? 6 : 5), type, "商品" + serviceId, "pic/x.png", price, count,
				LoginUtil.getUserName(), System.currentTimeMillis());
	}

	/** Presses "+" on the quantity stepper of the given checkout row. */
	static void stepUp(Activity order, int row) {
		AdapterView<?> rows = (AdapterView<?>) order.findViewById(R.id.lv_order);
		ViewGroup stepper = (ViewGroup) find(rows.getAdapter().getView(row, null, rows), R.id.addandsub);
		stepper.getChildAt(2).performClick();
	}

	/** Waits until the stand-in WeChat has opened the pay result screen, then lets it deliver its answer. */
	static void payResult(Class<? extends Activity> cls) {
		final Intent[] started = new Intent[1];
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		Robolectric.buildActivity(cls, started[0]).setup();
		TestSupport.settle();
	}

	static void waitFinished(final Activity activity) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** The balance the backend reports at the next login. */
	static double fund(String phone) {
		TestSupport.login(phone);
		return LoginUtil.getAccountInfo().getAccountFund();
	}

	/** Waits until a dialog with this title has been shown (any screen). */
	static void waitDialog(final String title) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					TextView t = (TextView) d.findViewById(R.id.title_text);
					if (t != null && title.equals(t.getText().toString())) return true;
				}
				return false;
			}
		});
	}

	static Intent next() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	static void waitToast(final String text) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void waitText(final Activity a, final int id, final String text) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View v = find(a.getWindow().getDecorView(), id);
				return v != null && text.equals(((TextView) v).getText().toString());
			}
		});
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Text of the first view with this id under root (list rows are built through their adapter). */
	static String text(View root, int id) {
		View v = find(root, id);
		assertNotNull(v);
		return ((TextView) v).getText().toString();
	}

	/** The first view with this id, searched outside list rows first. */
	static View find(View root, int id) {
		View v = find(root, id, false);
		return v != null ? v : find(root, id, true);
	}

	static View find(View root, int id, boolean rows) {
		if (root.getId() == id) return root;
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			if (!rows) return null;
			AdapterView<?> av = (AdapterView<?>) root;
			for (int i = 0; i < av.getAdapter().getCount(); i++) {
				View v = find(av.getAdapter().getView(i, null, av), id, true);
				if (v != null) return v;
			}
		} else if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = find(g.getChildAt(i), id, rows);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Adds a delivery address as the address screen does: a place picked on the map, then name and phone. */
	static void addAddress(String detail) {
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.name_value)).setText("张三");
		((EditText) add.findViewById(R.id.phone_value)).setText("13700001111");
		add.findViewById(R.id.rl_chose).performClick();
		Intent pick = next();
		shadowOf(add).receiveResult(pick, 1000, new Intent().putExtra("GETARRESSJSON",
				"{\"addressMap\":\"软件园二期\",\"addressDetail\":\"\",\"addressLat\":\"24.49\",\"addressLng\":\"118.18\"}"));
		((EditText) add.findViewById(R.id.addressDetail)).setText(detail);
		add.findViewById(R.id.commitAdderss).performClick();
		waitFinished(add);
		assertFalse(DCAddressDaoHelper.getInstance().getDefaultAddress(LoginUtil.getAccountInfo().getAccountId() + "").isEmpty());
	}
}
