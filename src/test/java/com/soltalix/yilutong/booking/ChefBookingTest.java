package com.soltalix.yilutong.booking;

import static com.soltalix.yilutong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.ui.ChefListActivity;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.DishActivity;
import com.soltalix.yilutong.ui.HotComboActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.MyOrderViewActivity;
import com.soltalix.yilutong.ui.OrderCarActivity;
import com.soltalix.yilutong.ui.SpaceImageDetailActivity;
import com.soltalix.yilutong.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Jobs 17-21, 23-25: booking a home chef, from the chef list to a placed order. */
@RunWith(RobolectricTestRunner.class)
public class ChefBookingTest {

	// ---------------------------------------------------------------- helpers (views as the user sees them)

	static List<String> texts(ListView list, int id) {
		List<String> r = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View v = a.getView(i, null, list).findViewById(id);
			if (v != null) r.add(((TextView) v).getText().toString());
		}
		return r;
	}

	static View row(ListView list, int id, String text) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View v = a.getView(i, null, list);
			TextView t = (TextView) v.findViewById(id);
			if (t != null && text.equals(t.getText().toString())) return v;
		}
		throw new AssertionError(text + " not in " + texts(list, id));
	}

	static void toast(final String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static ChefListActivity chefList() {
		ChefListActivity a = Robolectric.buildActivity(ChefListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.chef_list_view);
		waitUntil(() -> texts(list, R.id.chefName).contains("王师傅"));
		return a;
	}

	/** The chef list, a tap on the chef, and his menu once the dishes are there. */
	static DishActivity menu(String chef) {
		ChefListActivity a = chefList();
		row((ListView) a.findViewById(R.id.chef_list_view), R.id.chefName, chef).findViewById(R.id.itemLayout).performClick();
		DishActivity d = TestSupport.startNext(DishActivity.class);
		waitUntil(() -> dishes(d).getAdapter() != null);
		return d;
	}

	static ListView dishes(DishActivity d) {
		return (ListView) d.findViewById(R.id.pinnedListView);
	}

	static void pick(DishActivity d, String... names) {
		for (String n : names) row(dishes(d), R.id.textItem, n).performClick();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks the dishes on the menu and taps 选好了: the order screen. */
	static OrderCarActivity cart(String chef, String... names) {
		DishActivity d = menu(chef);
		pick(d, names);
		d.findViewById(R.id.bt_pay).performClick();
		return TestSupport.startNext(OrderCarActivity.class);
	}

	/** A filter tab of the chef list: opens its drop-down and taps the entry. */
	static void filter(ChefListActivity a, int tab, int rowIndex) {
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.expandtab_view);
		tabs.getChildAt(tab).performClick();
		ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView list = firstList(content.getChildAt(0));
		list.getAdapter().getView(rowIndex, null, list).performClick();
	}

	/** The time tab of the chef list: the date six days on, its last hour. Returns what was picked. */
	static String filterTime(ChefListActivity a) {
		((ViewGroup) a.findViewById(R.id.expandtab_view)).getChildAt(1).performClick();
		View middle = ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		ListView dates = (ListView) middle.findViewById(R.id.listView);
		ListView hours = (ListView) middle.findViewById(R.id.listView2);
		dates.getAdapter().getView(6, null, dates).performClick();
		int last = hours.getAdapter().getCount() - 1;
		String picked = dates.getAdapter().getItem(6) + " " + hours.getAdapter().getItem(last);
		hours.getAdapter().getView(last, null, hours).performClick();
		return picked;
	}

	static ListView firstList(View v) {
		if (v instanceof ListView) return (ListView) v;
		ViewGroup g = (ViewGroup) v;
		for (int i = 0; i < g.getChildCount(); i++) {
			ListView l = g.getChildAt(i) instanceof ViewGroup || g.getChildAt(i) instanceof ListView ? firstList(g.getChildAt(i)) : null;
			if (l != null) return l;
		}
		return null;
	}

	/** Opens the time picker of the order screen, turns the wheels and confirms. */
	static void pickTime(OrderCarActivity o, int day, int hour) {
		o.findViewById(R.id.et_time).performClick();
		waitUntil(() -> o.getSupportFragmentManager().findFragmentByTag("1") != null);
		Dialog dlg = ((DialogFragment) o.getSupportFragmentManager().findFragmentByTag("1")).getDialog();
		((WheelView) dlg.findViewById(R.id.date)).setCurrentItem(day);
		((WheelView) dlg.findViewById(R.id.hour)).setCurrentItem(hour);
		dlg.findViewById(R.id.btn_ok).performClick();
	}

	/** A random slot on a later day, so that tests sharing the backend do not book the same chef hour. */
	static void pickLaterTime(OrderCarActivity o) {
		Random r = new Random();
		pickTime(o, 1 + r.nextInt(6), r.nextInt(12));
	}

	static void confirmDialog() {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button) != null);
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}

	/** An address of the account, saved on the server and as the default on the device (as 新增地址 does). */
	static void defaultAddress() {
		final String[] id = new String[1];
		com.soltalix.yilutong.bean.DCAddress up = new com.soltalix.yilutong.bean.DCAddress();
		up.setAddressDetail("厦门市思明区测试路1号");
		up.setAddressLinkman("张三(先生)");
		up.setAddressLinkmanTel("13712345678");
		new com.soltalix.yilutong.utils.http.RequestManage(RuntimeEnvironment.getApplication()).addAddress(up,
				com.soltalix.yilutong.bean.res.AddAddressRes.class,
				new com.soltalix.yilutong.businessinterface.UIDataListener<com.soltalix.yilutong.bean.res.AddAddressRes>() {
					public void onDataChanged(com.soltalix.yilutong.bean.res.AddAddressRes d) { id[0] = d.prmOut; }
					public void onErrorHappened(String c, String m) { id[0] = "error " + m; }
				});
		waitUntil(() -> id[0] != null);
		com.soltalix.yilutong.bean.greenbean.DCAddress a = new com.soltalix.yilutong.bean.greenbean.DCAddress();
		a.setAddressId(id[0]);
		a.setAddressDetail("厦门市思明区测试路1号");
		a.setAccountId(com.soltalix.yilutong.utils.LoginUtil.getAccountInfo().getAccountId() + "");
		a.setIsDefault(1);
		com.soltalix.yilutong.utils.db.DCAddressDaoHelper.getInstance().addData(a);
	}

	// ---------------------------------------------------------------- one test a job

	/** 17: kitchen → 预约厨师; the list, the filters (cuisine, area, time) and a tap on a chef. */
	@Test
	public void job17_chefListFiltersAndOpensMenu() {
		TestSupport.login(TestSupport.newPhone());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.ll_chose_chef).performClick();
		ChefListActivity a = TestSupport.startNext(ChefListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.chef_list_view);
		waitUntil(() -> texts(list, R.id.chefName).containsAll(Arrays.asList("王师傅", "陈师傅", "林师傅")));
		assertTrue(texts(list, R.id.chefState).contains("预约已满"));

		filter(a, 2, 3); // 全部菜系, 川菜, 粤菜, 闽南菜
		waitUntil(() -> texts(list, R.id.chefName).equals(Arrays.asList("陈师傅", "林师傅")));
		filter(a, 0, 2); // 全部地区, 厦门市思明区, 厦门市湖里区
		waitUntil(() -> texts(list, R.id.chefName).equals(Arrays.asList("陈师傅")));
		String time = filterTime(a);
		assertEquals(time, AppConstant.selectTime);
		TestSupport.settle();
		assertEquals(Arrays.asList("陈师傅"), texts(list, R.id.chefName));

		row(list, R.id.chefName, "陈师傅").findViewById(R.id.itemLayout).performClick();
		DishActivity d = TestSupport.startNext(DishActivity.class);
		DCCookBean chef = d.getIntent().getBundleExtra("tag").getParcelable("item");
		assertEquals(2, chef.getCookId());
		// the picked time is the order screen's time
		waitUntil(() -> dishes(d).getAdapter() != null);
		pick(d, "白切鸡");
		d.findViewById(R.id.bt_pay).performClick();
		assertEquals(time, text(TestSupport.startNext(OrderCarActivity.class), R.id.et_time));
	}

	@After
	public void resetTime() {
		AppConstant.selectTime = "请选择用餐时间";
	}

	/** 18: the menu by category, picks, the badge and total, the picture viewer, 选好了. */
	@Test
	public void job18_menuPicksDishesAndGoesToOrder() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		assertTrue(texts(dishes(d), R.id.textItem).containsAll(Arrays.asList("宫保鸡丁", "夫妻肺片", "酸菜鱼汤", "私房菜·四菜一汤")));
		pick(d, "宫保鸡丁", "夫妻肺片", "酸菜鱼汤");
		assertEquals("3", badge(d));
		assertEquals("总计:89.0元", text(d, R.id.tv_sum));
		assertEquals("四菜一汤还需2样菜", text(d, R.id.tv_hint));

		row(dishes(d), R.id.textItem, "宫保鸡丁").findViewById(R.id.dishImage).performClick();
		Intent pic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), pic.getComponent().getClassName());

		d.findViewById(R.id.bt_pay).performClick();
		OrderCarActivity o = TestSupport.startNext(OrderCarActivity.class);
		ArrayList<DCCookService> picked = o.getIntent().getBundleExtra("tag").getParcelableArrayList("itemList");
		assertEquals(3, picked.size());
		assertEquals("总计:89.0", text(o, R.id.tv_sum));
		assertEquals("王师傅", text(o, R.id.chefName));
	}

	static String badge(DishActivity d) {
		View menu = d.findViewById(R.id.menu);
		ViewGroup parent = (ViewGroup) menu.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if (v instanceof com.readystatesoftware.viewbadger.BadgeView) return ((TextView) v).getText().toString();
			if (v instanceof ViewGroup) {
				for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++)
					if (((ViewGroup) v).getChildAt(j) instanceof com.readystatesoftware.viewbadger.BadgeView)
						return ((TextView) ((ViewGroup) v).getChildAt(j)).getText().toString();
			}
		}
		throw new AssertionError("no badge");
	}

	/** 19 and 20: the chef's details and comments tabs of the menu screen. */
	@Test
	public void job19_20_chefDetailsAndComments() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		((android.support.v4.view.ViewPager) d.findViewById(R.id.viewPage)).setCurrentItem(1);
		waitUntil(() -> d.findViewById(R.id.chefDescribe) != null && "川湘名厨，擅长家常小炒".equals(text(d, R.id.chefDescribe)));
		List<String> values = texts((ListView) d.findViewById(R.id.lv_detail), R.id.value);
		assertTrue(values.toString(), values.containsAll(Arrays.asList("王师傅", "20年", "川菜、湘菜")));
		assertFalse(values.toString(), values.contains("350203198001011234"));

		((android.support.v4.view.ViewPager) d.findViewById(R.id.viewPage)).setCurrentItem(2);
		waitUntil(() -> d.findViewById(R.id.lv_comment) != null);
		assertTrue(texts((ListView) d.findViewById(R.id.lv_comment), R.id.tv_comment_content).contains("王师傅手艺很好，宫保鸡丁地道"));
	}

	/** 21: collect, the heart on the next visit, uncollect after confirming, share. */
	@Test
	public void job21_collectUncollectAndShareChef() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("陈师傅");
		((android.support.v4.view.ViewPager) d.findViewById(R.id.viewPage)).setCurrentItem(1);
		CheckBox heart = (CheckBox) d.findViewById(R.id.img_two);
		TestSupport.settle();
		assertFalse(heart.isChecked());
		heart.performClick();
		toast("收藏成功");

		DishActivity again = menu("陈师傅");
		CheckBox heart2 = (CheckBox) again.findViewById(R.id.img_two);
		waitUntil(heart2::isChecked);
		heart2.performClick();
		confirmDialog();
		toast("取消成功");
		assertFalse(heart2.isChecked());

		again.findViewById(R.id.img_one).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("陈师傅"));

		DishActivity third = menu("陈师傅");
		TestSupport.settle();
		assertFalse(((CheckBox) third.findViewById(R.id.img_two)).isChecked());
	}

	/** 23: 查看详情 on the chef's 私房菜 opens the package without the join button. */
	@Test
	public void job23_privateDishPackage() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		row(dishes(d), R.id.textItem, "私房菜·四菜一汤").findViewById(R.id.moreMessage).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ComboDetailActivity c = TestSupport.startNext(ComboDetailActivity.class);
		assertEquals("私房菜·四菜一汤", text(c, R.id.tv_combo_name));
		assertEquals("宫保鸡丁", text(c, R.id.tv_main_dish));
		assertEquals(View.GONE, c.findViewById(R.id.btn_join).getVisibility());
	}

	/** 24: address, time, remark, options (+20 dinnerware, +10 spice), 下单成功, the unpaid list. */
	@Test
	public void job24_placeOrder() {
		TestSupport.login(TestSupport.newPhone());
		defaultAddress();
		OrderCarActivity o = cart("王师傅", "宫保鸡丁", "剁椒鱼头");
		assertEquals("厦门市思明区测试路1号", text(o, R.id.et_address));
		pickLaterTime(o);
		String time = text(o, R.id.et_time);
		((EditText) o.findViewById(R.id.et_remark)).setText("少放辣");
		o.findViewById(R.id.commitOrder).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
		Dialog options = ShadowDialog.getLatestDialog();
		options.findViewById(R.id.rl_alipay).performClick();  // 代买餐具
		options.findViewById(R.id.rl_wechart).performClick(); // 提供调料
		options.findViewById(R.id.btn_pay).performClick();
		View root = placedOrders();
		waitUntil(() -> allTexts(root, R.id.orderDescribe).contains("用户备注:少放辣"));
		assertEquals(Arrays.asList("订单总额:119.0"), allTexts(root, R.id.total_sum)); // 89 + 20 + 10
		assertEquals(Arrays.asList("服务时间:" + time + ":00"), allTexts(root, R.id.serviceTime));
	}

	/** 下单成功 → 查看订单: the main screen gets the intent and opens my orders on 未支付. */
	static View placedOrders() {
		confirmDialog();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("pay", back.getStringExtra("tag"));
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		main.newIntent(back);
		MyOrderViewActivity orders = TestSupport.startNext(MyOrderViewActivity.class);
		assertEquals(0, orders.getIntent().getIntExtra("page", -1));
		return orders.getWindow().getDecorView();
	}

	/** The texts of the rows of every list on the screen. */
	static List<String> allTexts(View v, int id) {
		List<String> r = new ArrayList<>();
		if (v instanceof ListView) r.addAll(texts((ListView) v, id));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(allTexts(((ViewGroup) v).getChildAt(i), id));
		return r;
	}

	/** 25: a hot combo ordered without a chef gets one assigned when a time is picked. */
	@Test
	public void job25_comboGetsChefForTime() {
		TestSupport.login(TestSupport.newPhone());
		HotComboActivity h = Robolectric.buildActivity(HotComboActivity.class).setup().get();
		ListView combos = (ListView) h.findViewById(R.id.lv_combo);
		waitUntil(() -> texts(combos, R.id.tv_combo_name).contains("私房菜·三菜一汤"));
		int pos = texts(combos, R.id.tv_combo_name).indexOf("私房菜·三菜一汤");
		combos.performItemClick(combos.getAdapter().getView(pos, null, combos), pos, pos);
		ComboDetailActivity c = TestSupport.startNext(ComboDetailActivity.class);
		TestSupport.settle();
		c.findViewById(R.id.btn_join).performClick();
		OrderCarActivity o = TestSupport.startNext(OrderCarActivity.class);
		assertEquals(View.GONE, o.findViewById(R.id.chefInfo).getVisibility());
		pickLaterTime(o);
		waitUntil(() -> o.findViewById(R.id.chefInfo).getVisibility() == View.VISIBLE);
		assertEquals("陈师傅", text(o, R.id.chefName));
	}
}
