/*
 * Robolectric tests of the ordering rules. Each test logs in (or deliberately stays logged out),
 * builds a screen and clicks its buttons. It then checks the refusal through the latest toast or
 * the next started activity. Helpers such as list, checkout, goods, fund and waitToast are
 * statically imported from GoodsJobsTest, and TestSupport supplies the backend, logins and fresh
 * phone numbers. Results asserted straight after a click are refusals made on the device, while
 * those awaited with waitToast or waitUntil come back from the backend. ShadowToast keeps only the
 * latest toast, so it is reset wherever the same text must appear twice.
 */
package com.soltalix.yilutong.goods;

import static com.soltalix.yilutong.goods.GoodsJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.VipBean;
import com.soltalix.yilutong.ui.JoinVipActivity;
import com.soltalix.yilutong.ui.LocalSpecialDetailActivity;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.OrderDetailActivity;
import com.soltalix.yilutong.ui.PasswordActivity;
import com.soltalix.yilutong.ui.PasswordComfirmActivity;
import com.soltalix.yilutong.ui.SearchActivity;
import com.soltalix.yilutong.ui.ShoppingCarActivity;
import com.soltalix.yilutong.ui.TodaySpecialActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/** The rules jobs 34-41 rest on: what is refused before ordering, and how the backend's refusals show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsRulesTest {

	@Test
	public void buyingNeedsALoginAndStockAndCollectingTwiceIsRefused() {
		// With no login yet, tapping the first special's join button must start LoginActitivy
		// instead of adding anything.
		TestSupport.backend();
		AdapterView<?> grid = list(Robolectric.buildActivity(TodaySpecialActivity.class).setup().get());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_join).performClick();
		assertEquals(LoginActitivy.class.getName(), next().getComponent().getClassName());
		TestSupport.login(TestSupport.newPhone());
		// Row 2 of the specials grid is the sold-out item; its name is checked before it is used.
		View soldOut = grid.getAdapter().getView(2, null, grid);
		assertEquals("限购牛排", text(soldOut, R.id.tv_dish_name));
		soldOut.findViewById(R.id.btn_join).performClick();
		// Read right after the click with no wait, so the sold-out refusal is decided on the
		// device.
		assertEquals("抱歉,商品已售罄", ShadowToast.getTextOfLatestToast());
		soldOut.findViewById(R.id.img_collect).performClick();
		waitToast("收藏成功");
		// A second collect of the same item gets a different answer from the backend; waitToast
		// polls until that text is the latest toast.
		soldOut.findViewById(R.id.img_collect).performClick();
		waitToast("您已收藏过此商品");
		// The product page of the same item hides its stock line, and its confirm button repeats
		// the sold-out refusal.
		Activity product = product(grid, 2);
		assertFalse(product.findViewById(R.id.tv_stock).isShown());
		// The grid already left this exact text as the latest toast, so it is cleared first;
		// otherwise the next assertion would pass on the old toast.
		ShadowToast.reset();
		product.findViewById(R.id.btn_sure).performClick();
		assertEquals("抱歉,商品已售罄", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void balancePaymentNeedsAnAddressEnoughFundAndAPaymentPassword() {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		// A fresh account with no address is refused before anything else is checked.
		checkout(goods(301, 2, 19.9, null)).findViewById(R.id.btn_pay).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		addAddress("观日路18号");
		checkout(goods(301, 2, 19.9, null)).findViewById(R.id.btn_pay).performClick();
		// Once there is an address, the next refusal is the empty wallet of the new account.
		assertEquals("钱包余额不足，请利用其它方式支付", ShadowToast.getTextOfLatestToast());

		// a VIP card paid by WeChat gives the new account a balance; it still has no payment password
		VipBean card = new VipBean();
		// servicePrice 110 and the discount price 100 differ, so the fund check below shows which
		// one is credited: the balance becomes 110.
		card.setServiceId(601);
		card.setServiceName("银卡");
		card.setServicePrice(110);
		card.setServiceDiscountPrice(100);
		Bundle vip = new Bundle();
		vip.putParcelable("bean", card);
		Activity join = Robolectric.buildActivity(JoinVipActivity.class, new Intent().putExtra("data", vip)).setup().get();
		// Sets 0, the success code of WeChat's payment API, as the result of the next WeChat
		// payment before pay is tapped.
		WXAPIFactory.setNextPayResult(0);
		join.findViewById(R.id.btn_pay).performClick();
		payResult();
		assertEquals(110, fund(), 0.001);
		// Clears the stored account and logs in again with the same phone before retrying
		// checkout.
		LoginUtil.clearAccountInfo(join);
		TestSupport.login(phone);
		checkout(goods(301, 2, 19.9, null)).findViewById(R.id.btn_pay).performClick();
		// The balance now covers the order, so the remaining refusal is the missing payment
		// password, which also opens PasswordActivity.
		assertEquals("您还未设置密码,请先设置", ShadowToast.getTextOfLatestToast());
		assertEquals(PasswordActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aWrongPaymentPasswordShowsTheBackendsMessageAndChargesNothing() {
		TestSupport.login(CUSTOMER);
		// The balance is read before any attempt, so the end can show that neither failed payment
		// moved it.
		double before = fund();
		addAddress("观日路18号");
		checkout(goods(401, 3, 138.0, null)).findViewById(R.id.btn_pay).performClick();
		// The pay tap opens the password screen; setting the six digits on the grid submits them
		// without another click.
		PasswordComfirmActivity password = TestSupport.startNext(PasswordComfirmActivity.class);
		((GridPasswordView) password.findViewById(R.id.gpv_passwordType)).setPassword("654321");
		// The backend's reason follows the "支付失败:" prefix, and the password screen stays open for
		// another try.
		waitToast("支付失败:支付密码错误");
		assertFalse(password.isFinishing());
		ShadowToast.reset();
		// An order that already exists is paid with a different wrong password and gets the same
		// refusal.
		PasswordComfirmActivity pay = payExistingOrder(goods(401, 3, 138.0, null), "000000");
		waitToast("支付失败:支付密码错误");
		assertFalse(pay.isFinishing());
		assertEquals(before, fund(), 0.001);
	}

	@Test
	public void theBackendRefusesASoldOutItemAndAnEmptyCartIsNotSettled() {
		final String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		addAddress("观日路18号");
		// Puts item 303 straight into the local goods table for this phone, so the cart can be
		// ordered without going through the lists.
		DCGoodsDaoHelper.getInstance().addData(goods(303, 2, 59.0, phone));
		Activity order = cart(2);
		// WeChat is chosen as the payment method before paying; the backend then refuses to create
		// the order, naming the sold-out item.
		order.findViewById(R.id.rl_wechart).performClick();
		order.findViewById(R.id.btn_pay).performClick();
		waitToast("生成订单失败限购牛排已售罄");
		// After the refusal the pay button is clickable again, so the user can retry.
		assertTrue(order.findViewById(R.id.btn_pay).isClickable());

		Bundle type = new Bundle();
		// Type 2 opens the cart over the same goods that getDataByType(2, phone) reads below.
		type.putInt("type", 2);
		Activity car = Robolectric.buildActivity(ShoppingCarActivity.class, new Intent().putExtra("data", type)).setup().get();
		View root = carList(car);
		AdapterView<?> rows = (AdapterView<?>) find(root, R.id.lv_shopping_car);
		// Minus on the only row removes the item; the wait polls the local table until no type-2
		// goods are left for this phone.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_btn_minus).performClick();
		TestSupport.waitUntil(() -> DCGoodsDaoHelper.getInstance().getDataByType(2, phone).isEmpty());
		find(root, R.id.btn_settlement).performClick();
		// Settling an empty cart is refused at once, and the cart screen stays open.
		assertEquals("请添加您要购买的商品", ShadowToast.getTextOfLatestToast());
		assertFalse(car.isFinishing());
	}

	/** A product without pictures is bought from the specials list and from a local speciality's detail. */
	@Test
	public void productsWithoutPicturesCanBeBought() {
		TestSupport.login(TestSupport.newPhone());
		AdapterView<?> grid = list(Robolectric.buildActivity(TodaySpecialActivity.class).setup().get());
		// Row 1 is the lobster special, which has no pictures; its join button still leads to an
		// order detail listing it.
		View lobster = grid.getAdapter().getView(1, null, grid);
		assertEquals("特价龙虾", text(lobster, R.id.tv_dish_name));
		lobster.findViewById(R.id.btn_join).performClick();
		assertEquals("特价龙虾", text(TestSupport.startNext(OrderDetailActivity.class).findViewById(R.id.lv_order), R.id.tv_good_name));

		Bundle item = new Bundle();
		item.putInt("serviceId", 402);
		// serviceId 402 selects the local speciality; its name is filled in later, so waitText
		// polls until it reads 鼓浪屿馅饼.
		Activity detail = Robolectric.buildActivity(LocalSpecialDetailActivity.class, new Intent().putExtra("item", item)).setup().get();
		waitText(detail, R.id.tv_product_name, "鼓浪屿馅饼");
		// the tab cursor starts under the first tab
		float[] cursor = new float[9];
		((ImageView) detail.findViewById(R.id.cursor)).getImageMatrix().getValues(cursor);
		// MTRANS_X is the horizontal offset of the cursor's image matrix; 0 means it sits at the
		// left edge, under the first tab.
		assertEquals(0f, cursor[Matrix.MTRANS_X], 0f);
		detail.findViewById(R.id.btn_buy).performClick();
		assertEquals("鼓浪屿馅饼", text(TestSupport.startNext(OrderDetailActivity.class).findViewById(R.id.lv_order), R.id.tv_good_name));
	}

	@Test
	public void searchWithoutAKeyCancels() {
		TestSupport.login(TestSupport.newPhone());
		Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag", 3)).setup().get();
		// With nothing typed, the search button finishes the screen instead of searching.
		search.findViewById(R.id.tv_search).performClick();
		assertTrue(search.isFinishing());
	}
}
