package com.soltalix.yilutong.booking;

import static com.soltalix.yilutong.booking.ChefBookingTest.badge;
import static com.soltalix.yilutong.booking.ChefBookingTest.cart;
import static com.soltalix.yilutong.booking.ChefBookingTest.defaultAddress;
import static com.soltalix.yilutong.booking.ChefBookingTest.menu;
import static com.soltalix.yilutong.booking.ChefBookingTest.pick;
import static com.soltalix.yilutong.booking.ChefBookingTest.pickLaterTime;
import static com.soltalix.yilutong.booking.ChefBookingTest.text;
import static com.soltalix.yilutong.booking.ChefBookingTest.toast;
import static com.soltalix.yilutong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.DishActivity;
import com.soltalix.yilutong.ui.OrderCarActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The rules the chef-booking jobs rest on: the menu's picks and prices, the order checks, the backend's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ChefBookingRulesTest {

	static final String[] TEN = {"宫保鸡丁", "剁椒鱼头", "夫妻肺片", "酸菜鱼汤", "回锅肉", "麻婆豆腐", "小炒黄牛肉", "拍黄瓜", "口水鸡", "番茄蛋汤"};

	static void expect(DishActivity d, String count, String sum, String hint) {
		assertEquals(count, badge(d));
		assertEquals(sum, text(d, R.id.tv_sum));
		assertEquals(hint, text(d, R.id.tv_hint));
	}

	/** 1-5 dishes 89, 6-7 139, 8-9 219; a tenth is refused; taking one off goes back a tier. */
	@Test
	public void priceTiersAndAtMostNineDishes() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		pick(d, TEN[0]);
		expect(d, "1", "总计:89.0元", "四菜一汤还需4样菜");
		pick(d, TEN[1], TEN[2], TEN[3], TEN[4]);
		expect(d, "5", "总计:89.0元", "");
		pick(d, TEN[5]);
		expect(d, "6", "总计:139.0元", "六菜一汤还需1样菜");
		pick(d, TEN[6]);
		expect(d, "7", "总计:139.0元", "");
		pick(d, TEN[7]);
		expect(d, "8", "总计:219.0元", "八菜一汤还需1样菜");
		pick(d, TEN[8]);
		expect(d, "9", "总计:219.0元", "");

		pick(d, TEN[9]);
		SweetAlertDialog full = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您已经点满九道菜,如需更多请联系厨师加菜",
				((TextView) full.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
		full.dismiss();
		expect(d, "9", "总计:219.0元", "");

		pick(d, TEN[0], TEN[1]); // tapped again: taken off
		expect(d, "7", "总计:139.0元", "");
	}

	/** A 私房菜 is 369 and must be alone, whichever is picked first. */
	@Test
	public void privateDishAlone() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		pick(d, "私房菜·四菜一汤");
		expect(d, "1", "总计:369.0元", "");
		pick(d, "宫保鸡丁");
		toast("您已经选择了厨师的私房菜套餐，无法再选择其他菜品");
		expect(d, "1", "总计:369.0元", "");
		d.findViewById(R.id.bt_pay).performClick();
		assertEquals("总计:369.0", text(TestSupport.startNext(OrderCarActivity.class), R.id.tv_sum));

		DishActivity other = menu("王师傅");
		pick(other, "宫保鸡丁", "私房菜·四菜一汤");
		toast("您已选择厨师的其他菜品，无法试用厨师私房菜");
		expect(other, "1", "总计:89.0元", "四菜一汤还需4样菜");
	}

	/** A busy chef: 预约已满 on the button and no order screen; an empty cart goes nowhere either. */
	@Test
	public void busyChefAndEmptyCartCannotOrder() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity busy = menu("林师傅");
		assertEquals("预约已满", ((TextView) ((ViewGroup) busy.findViewById(R.id.bt_pay)).getChildAt(0)).getText().toString());
		pick(busy, "沙茶面");
		busy.findViewById(R.id.bt_pay).performClick();
		toast("当前厨师预约已满,请挑选其他厨师吧");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		DishActivity free = menu("王师傅");
		free.findViewById(R.id.bt_pay).performClick();
		toast("您还没选购商品");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The order screen wants an address, then a time; a chef cannot order from himself. */
	@Test
	public void orderChecks() {
		TestSupport.login(TestSupport.newPhone());
		OrderCarActivity o = cart("王师傅", "宫保鸡丁");
		o.findViewById(R.id.commitOrder).performClick();
		toast("请填写地址");
		defaultAddress();
		o = cart("王师傅", "宫保鸡丁");
		o.findViewById(R.id.commitOrder).performClick();
		toast("请选择时间");

		TestSupport.login("13900000001"); // 王师傅 himself
		defaultAddress();
		o = cart("王师傅", "宫保鸡丁");
		pickLaterTime(o);
		o.findViewById(R.id.commitOrder).performClick();
		toast("自己不能给自己下单");
	}

	/** The backend refuses an address it does not know; with one picked from the address list the order goes through,
	 *  and the options of the failed try are not charged again. */
	@Test
	public void orderRefusedThenPlacedWithPickedAddress() {
		TestSupport.login(TestSupport.newPhone());
		com.soltalix.yilutong.bean.greenbean.DCAddress stale = new com.soltalix.yilutong.bean.greenbean.DCAddress();
		stale.setAddressId("99999");
		stale.setAddressDetail("旧手机上的地址");
		stale.setAccountId(LoginUtil.getAccountInfo().getAccountId() + "");
		stale.setIsDefault(1);
		DCAddressDaoHelper.getInstance().addData(stale);
		OrderCarActivity o = cart("陈师傅", "海蛎煎");
		pickLaterTime(o);
		submitWithDinnerware(o);
		toast("对不起，订单提交失败");

		defaultAddress();
		o.findViewById(R.id.et_address).performClick();
		Intent pickIntent = shadowOf(o).getNextStartedActivity();
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pickIntent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		waitUntil(() -> ChefBookingTest.texts(rows, R.id.address).contains("厦门市思明区测试路1号"));
		ChefBookingTest.row(rows, R.id.address, "厦门市思明区测试路1号").findViewById(R.id.rl_detail).performClick();
		shadowOf(o).receiveResult(pickIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("厦门市思明区测试路1号", text(o, R.id.et_address));
		submitWithDinnerware(o);
		View root = ChefBookingTest.placedOrders();
		waitUntil(() -> ChefBookingTest.allTexts(root, R.id.total_sum).equals(Arrays.asList("订单总额:109.0"))); // 89 + 20
	}

	static void submitWithDinnerware(OrderCarActivity o) {
		ShadowDialog.reset();
		o.findViewById(R.id.commitOrder).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
		Dialog options = ShadowDialog.getLatestDialog();
		options.findViewById(R.id.rl_alipay).performClick(); // 代买餐具
		options.findViewById(R.id.btn_pay).performClick();
	}

	/** Collecting a chef twice fails and the heart goes back; keeping him (舍不得) leaves the heart on. */
	@Test
	public void collectTwiceFailsAndUncollectCanBeKept() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity first = menu("王师傅");
		DishActivity second = menu("王师傅");
		TestSupport.settle();
		((CheckBox) first.findViewById(R.id.img_two)).performClick();
		toast("收藏成功");
		CheckBox heart = (CheckBox) second.findViewById(R.id.img_two);
		heart.performClick();
		toast("收藏失败，请尝试重新收藏");
		assertFalse(heart.isChecked());

		CheckBox on = (CheckBox) first.findViewById(R.id.img_two);
		on.performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		assertTrue(on.isChecked());
		CheckBox later = (CheckBox) menu("王师傅").findViewById(R.id.img_two);
		waitUntil(later::isChecked);
	}
}
