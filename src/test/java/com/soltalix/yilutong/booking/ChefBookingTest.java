/*
 * Drives the customer's chef-booking screens under Robolectric against a live backend. It finds
 * views by id and list rows by their shown text, and waits with waitUntil for answers that arrive
 * asynchronously. The helpers chain into flows: menu opens the chef list and a chef's
 * DishActivity, pick taps dishes, cart goes on to OrderCarActivity, submit chooses order options,
 * and placedOrders follows the success dialog to the unpaid order list. AppConstant.selectTime is
 * static state that job17 sets and the @After method restores.
 */
package com.soltalix.yilutong.booking;

import static com.soltalix.yilutong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.ChefListActivity;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.DishActivity;
import com.soltalix.yilutong.ui.HotComboActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.MyOrderViewActivity;
import com.soltalix.yilutong.ui.OrderCarActivity;
import com.soltalix.yilutong.ui.SpaceImageDetailActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Jobs 17-21, 23-25: booking a home chef, from the chef list to a placed order; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChefBookingTest {

	/**
	 * Reads view id from every adapter row, building each row fresh with getView(i, null, l)
	 * instead of reading attached children, so rows off screen count too. It returns an empty list
	 * while the adapter is still null, which lets waitUntil poll it before data arrives.
	 */
	static List<String> texts(ListView l, int id) {
		List<String> r = new ArrayList<>();
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			View v = l.getAdapter().getView(i, null, l).findViewById(id);
			if (v != null) r.add(((TextView) v).getText().toString());
		}
		return r;
	}

	/**
	 * Returns the first freshly built row whose view id shows exactly text, or fails with an
	 * AssertionError carrying that text. The adapter must already be set. The row is a new view,
	 * not the one on screen, so a click on it fires only listeners that getView attached.
	 */
	static View row(ListView l, int id, String text) {
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = l.getAdapter().getView(i, null, l);
			if (v.findViewById(id) != null && text.equals(((TextView) v.findViewById(id)).getText().toString())) return v;
		}
		throw new AssertionError(text);
	}

	/**
	 * An earlier toast with the same text satisfies this at once, because only the latest toast is
	 * compared.
	 */
	static void toast(final String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Every call builds a new chef list and therefore a new, independent menu screen;
	 * collectTwiceFailsAndUncollectCanBeKept relies on that to hold two menus for one chef. The
	 * method returns only once the dish list has an adapter.
	 */
	static DishActivity menu(String chef) {
		ListView list = (ListView) Robolectric.buildActivity(ChefListActivity.class).setup().get().findViewById(R.id.chef_list_view);
		waitUntil(() -> texts(list, R.id.chefName).contains(chef));
		row(list, R.id.chefName, chef).findViewById(R.id.itemLayout).performClick();
		DishActivity d = TestSupport.startNext(DishActivity.class);
		waitUntil(() -> dishes(d).getAdapter() != null);
		return d;
	}

	static ListView dishes(DishActivity d) {
		return (ListView) d.findViewById(R.id.pinnedListView);
	}

	/**
	 * Taps each named row in order. Tapping an already picked dish takes it off again.
	 */
	static void pick(DishActivity d, String... names) {
		for (String n : names) row(dishes(d), R.id.textItem, n).performClick();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the order screen, so the picks must be accepted; a fully booked chef or an empty
	 * pick starts no OrderCarActivity, and startNext then has nothing to return.
	 */
	static OrderCarActivity cart(String chef, String... names) {
		DishActivity d = menu(chef);
		pick(d, names);
		d.findViewById(R.id.bt_pay).performClick();
		return TestSupport.startNext(OrderCarActivity.class);
	}

	/**
	 * Clicks the tab-th child of the filter bar and returns the first child of the popup that
	 * click opened. For the cuisine and area tabs that child is used as a list; for the time tab
	 * it is a panel that holds two lists.
	 */
	static View dropDown(ChefListActivity a, int tab) {
		((ViewGroup) a.findViewById(R.id.expandtab_view)).getChildAt(tab).performClick();
		return ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
	}

	/**
	 * performClick on a detached row reaches only a click listener that the adapter set in
	 * getView, not the ListView's OnItemClickListener.
	 */
	static void tap(ListView l, int row) {
		l.getAdapter().getView(row, null, l).performClick();
	}

	/**
	 * Row indexes count from 0, so row 3 is the fourth entry of the tab's list.
	 */
	static void filter(ChefListActivity a, int tab, int row) {
		ListView l = (ListView) ((ViewGroup) dropDown(a, tab)).getChildAt(0);
		waitUntil(() -> l.getAdapter().getCount() > row); // the cuisines come from the backend
		tap(l, row);
	}

	/** The time filter: six days on, the last hour. */
	static String filterTime(ChefListActivity a) {
		View middle = dropDown(a, 1);
		ListView dates = (ListView) middle.findViewById(R.id.listView), hours = (ListView) middle.findViewById(R.id.listView2);
		// Index 6 is the seventh date row; the hour taken is the last row of the hour list.
		tap(dates, 6);
		int last = hours.getAdapter().getCount() - 1;
		// The label joins the two adapter items' toString with one space. job17 expects both
		// AppConstant.selectTime and the order screen's et_time to equal it.
		String picked = dates.getAdapter().getItem(6) + " " + hours.getAdapter().getItem(last);
		tap(hours, last);
		return picked;
	}

	/** A random later slot: tests share the backend's bookings. */
	static void pickLaterTime(OrderCarActivity o) {
		o.findViewById(R.id.et_time).performClick();
		// The picker is a DialogFragment tagged "1" that shows up after the click, so its dialog
		// can be read only once the fragment exists.
		waitUntil(() -> o.getSupportFragmentManager().findFragmentByTag("1") != null);
		Dialog dlg = ((DialogFragment) o.getSupportFragmentManager().findFragmentByTag("1")).getDialog();
		((WheelView) dlg.findViewById(R.id.date)).setCurrentItem(1 + new Random().nextInt(6));
		((WheelView) dlg.findViewById(R.id.hour)).setCurrentItem(new Random().nextInt(12));
		// The wheels get a date index from 1 to 6, never the first date, and an hour index from 0
		// to 11, which is one of 72 slots. btn_ok then writes the choice into et_time, which job24
		// reads back.
		dlg.findViewById(R.id.btn_ok).performClick();
	}

	static void confirmDialog() {
		// The dialog may open only after a backend answer, so the wait needs it showing and
		// carrying the SweetAlert confirm button before the click.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button) != null);
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}

	/** An address saved on the server and as the device default, as 新增地址 does. */
	static void defaultAddress() {
		// The one-element array lets the anonymous listener hand its answer back. An error also
		// fills it, with a message, so the wait below ends either way.
		final String[] id = new String[1];
		com.soltalix.yilutong.bean.DCAddress up = new com.soltalix.yilutong.bean.DCAddress();
		up.setAddressDetail("厦门市思明区测试路1号");
		new RequestManage(RuntimeEnvironment.getApplication()).addAddress(up, AddAddressRes.class, new UIDataListener<AddAddressRes>() {
					public void onDataChanged(AddAddressRes d) { id[0] = d.prmOut; }
					public void onErrorHappened(String c, String m) { id[0] = "error " + m; }
				});
		waitUntil(() -> id[0] != null);
		// The same address goes into the local database under the server's id, marked default (1)
		// and owned by the logged-in account; job24 then finds it filled in on the order screen.
		DCAddress a = new DCAddress();
		a.setAddressId(id[0]);
		a.setAddressDetail("厦门市思明区测试路1号");
		a.setAccountId(LoginUtil.getAccountInfo().getAccountId() + "");
		a.setIsDefault(1);
		DCAddressDaoHelper.getInstance().addData(a);
	}

	/** 17: kitchen → 预约厨师; the list, the filters (cuisine, area, time) and a tap on a chef. */
	@Test
	public void job17_chefListFiltersAndOpensMenu() {
		TestSupport.login(TestSupport.newPhone());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.ll_chose_chef).performClick();
		ChefListActivity a = TestSupport.startNext(ChefListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.chef_list_view);
		waitUntil(() -> texts(list, R.id.chefName).containsAll(Arrays.asList("王师傅", "陈师傅", "林师傅")));
		// Before any filter, at least one listed chef shows the fully booked state.
		assertTrue(texts(list, R.id.chefState).contains("预约已满"));

		filter(a, 2, 3); // 全部菜系, 川菜, 粤菜, 闽南菜
		// After the cuisine filter the list must be exactly these two chefs, in this order.
		waitUntil(() -> texts(list, R.id.chefName).equals(Arrays.asList("陈师傅", "林师傅")));
		filter(a, 0, 2); // 全部地区, 厦门市思明区, 厦门市湖里区
		waitUntil(() -> texts(list, R.id.chefName).equals(Arrays.asList("陈师傅")));
		String time = filterTime(a);
		assertEquals(time, AppConstant.selectTime);
		// A wait would pass at once because the list already matches, so settle lets any reload
		// started by the time filter finish before the list is checked again.
		TestSupport.settle();
		assertEquals(Arrays.asList("陈师傅"), texts(list, R.id.chefName));

		row(list, R.id.chefName, "陈师傅").findViewById(R.id.itemLayout).performClick();
		DishActivity d = TestSupport.startNext(DishActivity.class);
		// The tapped chef's bean travels in the intent's "tag" bundle under "item"; its cook id
		// must be 2.
		assertEquals(2, ((DCCookBean) d.getIntent().getBundleExtra("tag").getParcelable("item")).getCookId());
		waitUntil(() -> dishes(d).getAdapter() != null);
		pick(d, "白切鸡");
		d.findViewById(R.id.bt_pay).performClick();
		// The time chosen on the list screen reappears on the order screen without being picked
		// there.
		assertEquals(time, text(TestSupport.startNext(OrderCarActivity.class), R.id.et_time));
	}

	@After
	public void resetTime() {
		// Restores the placeholder so a time chosen in job17 does not show up on the order screens
		// of later tests in the same JVM.
		AppConstant.selectTime = "请选择用餐时间";
	}

	/** 18: the menu by category, picks, the badge and total, the picture viewer, 选好了. */
	@Test
	public void job18_menuPicksDishesAndGoesToOrder() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		assertTrue(texts(dishes(d), R.id.textItem).containsAll(Arrays.asList("宫保鸡丁", "夫妻肺片", "酸菜鱼汤", "私房菜·四菜一汤")));
		pick(d, "宫保鸡丁", "夫妻肺片", "酸菜鱼汤");
		// Three picks give a badge of 3 and the lowest tier's total of 89.0. The menu adds 元 after
		// the sum, while the order screen at the end shows only the number.
		assertEquals("3", badge(d));
		assertEquals("总计:89.0元", text(d, R.id.tv_sum));

		row(dishes(d), R.id.textItem, "宫保鸡丁").findViewById(R.id.dishImage).performClick();
		// getNextStartedActivity removes the image viewer's intent from the queue of started
		// activities, leaving the order screen's start to be found next.
		Intent pic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), pic.getComponent().getClassName());

		d.findViewById(R.id.bt_pay).performClick();
		OrderCarActivity o = TestSupport.startNext(OrderCarActivity.class);
		// The three picked dishes travel as a parcelable list "itemList" in the "tag" bundle.
		assertEquals(3, o.getIntent().getBundleExtra("tag").getParcelableArrayList("itemList").size());
		assertEquals("总计:89.0", text(o, R.id.tv_sum));
		assertEquals("王师傅", text(o, R.id.chefName));
	}

	static String badge(DishActivity d) {
		// The count badge is the second child of the parent that holds the menu icon.
		return ((TextView) ((ViewGroup) d.findViewById(R.id.menu).getParent()).getChildAt(1)).getText().toString();
	}

	/** 19 and 20: the chef's details and comments tabs of the menu screen. */
	@Test
	public void job19_20_chefDetailsAndComments() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		// Page 1 of the view pager is the chef's details tab.
		page(d, 1);
		// The wait needs the view to exist first, because the tab's view is built after the switch
		// and its text comes from the backend.
		waitUntil(() -> d.findViewById(R.id.chefDescribe) != null && "川湘名厨，擅长家常小炒".equals(text(d, R.id.chefDescribe)));
		List<String> values = texts((ListView) d.findViewById(R.id.lv_detail), R.id.value);
		assertTrue(values.toString(), values.containsAll(Arrays.asList("王师傅", "20年", "川菜、湘菜")));
		// One value held in the chef's record must not be among the shown detail values.
		assertFalse(values.toString(), values.contains("350203198001011234"));

		page(d, 2);
		waitUntil(() -> d.findViewById(R.id.lv_comment) != null);
		assertTrue(texts((ListView) d.findViewById(R.id.lv_comment), R.id.tv_comment_content).contains("王师傅手艺很好，宫保鸡丁地道"));
	}

	/** 21: collect, the heart on the next visit, uncollect after confirming, share. */
	@Test
	public void job21_collectUncollectAndShareChef() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("陈师傅");
		page(d, 1);
		CheckBox heart = (CheckBox) d.findViewById(R.id.img_two);
		// settle gives a late collected-state answer time to arrive, so the unchecked assertion is
		// not read too early.
		TestSupport.settle();
		assertFalse(heart.isChecked());
		heart.performClick();
		toast("收藏成功");

		// A new menu for the same chef must load the collected state from the server and check the
		// heart.
		DishActivity again = menu("陈师傅");
		CheckBox heart2 = (CheckBox) again.findViewById(R.id.img_two);
		waitUntil(heart2::isChecked);
		heart2.performClick();
		// Uncollecting asks for confirmation before any request is sent.
		confirmDialog();
		toast("取消成功");
		assertFalse(heart2.isChecked());

		again.findViewById(R.id.img_one).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The share button starts a chooser whose EXTRA_INTENT holds the intent actually sent; its
		// text must name the chef.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("陈师傅"));
	}

	/** 23: 查看详情 on the chef's 私房菜 opens the package without the join button. */
	@Test
	public void job23_privateDishPackage() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		row(dishes(d), R.id.textItem, "私房菜·四菜一汤").findViewById(R.id.moreMessage).performClick();
		// The package screen starts only after a backend answer, so the test waits for the started
		// intent before startNext.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ComboDetailActivity c = TestSupport.startNext(ComboDetailActivity.class);
		assertEquals("私房菜·四菜一汤", text(c, R.id.tv_combo_name));
		assertEquals("宫保鸡丁", text(c, R.id.tv_main_dish));
		// Opened from a chef's menu, the package cannot be joined, so btn_join is GONE.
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
		submit(o, R.id.rl_alipay, R.id.rl_wechart); // 代买餐具, 提供调料
		View root = placedOrders();
		// The unpaid list loads from the server, so the test waits for the remark to appear before
		// reading the totals.
		waitUntil(() -> allTexts(root, R.id.orderDescribe).contains("用户备注:少放辣"));
		assertEquals(Arrays.asList("订单总额:119.0"), allTexts(root, R.id.total_sum)); // 89 + 20 + 10
		// The list shows the time taken from et_time with ":00" seconds appended.
		assertEquals(Arrays.asList("服务时间:" + time + ":00"), allTexts(root, R.id.serviceTime));
	}

	static void submit(OrderCarActivity o, int... rows) {
		// After the reset, only the options dialog opened by this commit can meet the wait. An
		// empty rows argument picks no options before pay.
		ShadowDialog.reset();
		o.findViewById(R.id.commitOrder).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
		Dialog options = ShadowDialog.getLatestDialog();
		for (int r : rows) options.findViewById(r).performClick();
		options.findViewById(R.id.btn_pay).performClick();
	}

	static void page(DishActivity d, int tab) {
		((ViewPager) d.findViewById(R.id.viewPage)).setCurrentItem(tab);
	}

	/** 下单成功 → 查看订单 → my orders on 未支付. */
	static View placedOrders() {
		// Confirms the success dialog, whose start of MainTabActivity carries the extra "tag" =
		// "pay".
		confirmDialog();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("pay", back.getStringExtra("tag"));
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		// The intent is handed to a freshly built MainTabActivity through newIntent. That makes it
		// start MyOrderViewActivity with "page" 0.
		main.newIntent(back);
		MyOrderViewActivity orders = TestSupport.startNext(MyOrderViewActivity.class);
		assertEquals(0, orders.getIntent().getIntExtra("page", -1));
		// Returning the decor view lets allTexts search every list on the orders screen.
		return orders.getWindow().getDecorView();
	}

	static List<String> allTexts(View v, int id) {
		List<String> r = new ArrayList<>();
		// ListView is tested before ViewGroup because a ListView is itself a ViewGroup. Its rows
		// come from its adapter, and its attached children are not searched; views that are
		// neither add nothing.
		if (v instanceof ListView) r.addAll(texts((ListView) v, id));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(allTexts(((ViewGroup) v).getChildAt(i), id));
		return r;
	}

	/** 25: a hot combo ordered without a chef gets one assigned when a time is picked. */
	@Test
	public void job25_comboGetsChefForTime() {
		TestSupport.login(TestSupport.newPhone());
		OrderCarActivity o = comboWithoutChef();
		// The combo has no chef, so the chef block stays hidden until a time is picked.
		assertEquals(View.GONE, o.findViewById(R.id.chefInfo).getVisibility());
		pickLaterTime(o);
		// The assigned chef comes from the server after the time pick, so the test waits for the
		// block to show.
		waitUntil(() -> o.findViewById(R.id.chefInfo).getVisibility() == View.VISIBLE);
		assertEquals("陈师傅", text(o, R.id.chefName));
		// his level 4 fills four of the five stars
		RatingBar level = (RatingBar) o.findViewById(R.id.chefLevel);
		assertEquals(5, level.getNumStars());
		assertEquals(4f, level.getRating(), 0f);
	}

	/** 25's rule: with no chef free at the picked time, committing sends no order. */
	@Test
	public void comboWithNoChefFreeIsNotOrdered() {
		// pauseChefs logs in as each chef, so it runs before the customer's login. The finally
		// block resumes both chefs even when an assertion fails, so the shared backend is not left
		// without a free chef.
		pauseChefs(1);
		try {
			TestSupport.login(TestSupport.newPhone());
			defaultAddress();
			OrderCarActivity o = comboWithoutChef();
			pickLaterTime(o);
			toast("该时段暂无可用厨师,换个时间吧");
			// Clearing the toasts means the next assertion can only see a toast raised by the
			// commit click.
			ShadowToast.reset();
			o.findViewById(R.id.commitOrder).performClick();
			// Read with no wait, so the refusal must be shown during the click itself.
			assertEquals("该时段暂无可用厨师,换个时间吧", ShadowToast.getTextOfLatestToast());
		} finally {
			pauseChefs(0);
		}
	}

	/** 热门套餐 → 私房菜·三菜一汤 → 加入: the order screen with no chef. */
	static OrderCarActivity comboWithoutChef() {
		HotComboActivity h = Robolectric.buildActivity(HotComboActivity.class).setup().get();
		ListView combos = (ListView) h.findViewById(R.id.lv_combo);
		waitUntil(() -> texts(combos, R.id.tv_combo_name).contains("私房菜·三菜一汤"));
		int pos = texts(combos, R.id.tv_combo_name).indexOf("私房菜·三菜一汤");
		// Position and id are both pos, and this click reaches the ListView's OnItemClickListener,
		// unlike tap.
		combos.performItemClick(combos.getAdapter().getView(pos, null, combos), pos, pos);
		ComboDetailActivity c = TestSupport.startNext(ComboDetailActivity.class);
		// settle lets the package details load before btn_join is clicked.
		TestSupport.settle();
		c.findViewById(R.id.btn_join).performClick();
		return TestSupport.startNext(OrderCarActivity.class);
	}

	/** Chefs 1 and 2 switch 暂停接单 on (1) or off (0), as on their state page. */
	static void pauseChefs(int state) {
		// Leaves the second chef logged in, so callers log in again before acting as a customer.
		for (String chef : new String[]{"13900000001", "13900000002"}) {
			TestSupport.login(chef);
			final boolean[] done = {false};
			new RequestManage(RuntimeEnvironment.getApplication()).changeOnlineState(state, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
				public void onDataChanged(AppResponseBean d) { done[0] = true; }
				// Any error answer fails the test from inside the listener.
				public void onErrorHappened(String c, String m) { throw new AssertionError(m); }
			});
			waitUntil(() -> done[0]);
		}
	}

	// ------------------------------------------------ rules of jobs 18, 21, 24: picks and prices, order checks, refusals

	static final String[] TEN = {"宫保鸡丁", "剁椒鱼头", "夫妻肺片", "酸菜鱼汤", "回锅肉", "麻婆豆腐", "小炒黄牛肉", "拍黄瓜", "口水鸡", "番茄蛋汤"};

	static void expect(DishActivity d, String count, String sum, String hint) {
		// Compares the badge count, the menu total and the hint. The hint is empty when the count
		// meets a tier exactly (5, 7 or 9).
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
		// One dish is on the 89 tier, and the hint asks for 4 more to reach five.
		expect(d, "1", "总计:89.0元", "四菜一汤还需4样菜");
		pick(d, TEN[1], TEN[2], TEN[3], TEN[4]);
		expect(d, "5", "总计:89.0元", "");
		pick(d, TEN[5]);
		// The sixth dish moves the total to 139, and one more reaches seven.
		expect(d, "6", "总计:139.0元", "六菜一汤还需1样菜");
		pick(d, TEN[6]);
		expect(d, "7", "总计:139.0元", "");
		pick(d, TEN[7]);
		// The eighth dish moves the total to 219, and one more reaches nine.
		expect(d, "8", "总计:219.0元", "八菜一汤还需1样菜");
		pick(d, TEN[8]);
		expect(d, "9", "总计:219.0元", "");

		pick(d, TEN[9]);
		// The tenth pick opens a SweetAlert dialog instead of being added. After it is dismissed
		// the count stays 9 at 219.
		SweetAlertDialog full = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您已经点满九道菜,如需更多请联系厨师加菜",
				((TextView) full.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
		full.dismiss();
		expect(d, "9", "总计:219.0元", "");

		pick(d, TEN[0], TEN[1]); // tapped again: taken off
		// Taking off TEN[0] and TEN[1] leaves 9 − 2 = 7 dishes, back on the 139 tier.
		expect(d, "7", "总计:139.0元", "");
	}

	/** A 私房菜 is 369 and must be alone, whichever is picked first. */
	@Test
	public void privateDishAlone() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity d = menu("王师傅");
		pick(d, "私房菜·四菜一汤");
		// The private dish alone costs 369 and needs no hint.
		expect(d, "1", "总计:369.0元", "");
		pick(d, "宫保鸡丁");
		// A regular dish after it is refused with a toast, and the count and total stay as they
		// were.
		toast("您已经选择了厨师的私房菜套餐，无法再选择其他菜品");
		expect(d, "1", "总计:369.0元", "");
		d.findViewById(R.id.bt_pay).performClick();
		assertEquals("总计:369.0", text(TestSupport.startNext(OrderCarActivity.class), R.id.tv_sum));

		DishActivity other = menu("王师傅");
		pick(other, "宫保鸡丁", "私房菜·四菜一汤");
		toast("您已选择厨师的其他菜品，无法试用厨师私房菜");
		// In the other order the regular dish stays and the private dish is refused: 1 dish at 89.
		expect(other, "1", "总计:89.0元", "四菜一汤还需4样菜");
	}

	/** A busy chef: 预约已满 on the button and no order screen; an empty cart goes nowhere either. */
	@Test
	public void busyChefAndEmptyCartCannotOrder() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity busy = menu("林师傅");
		// The pay button's first child already shows the fully booked text before any pick.
		assertEquals("预约已满", ((TextView) ((ViewGroup) busy.findViewById(R.id.bt_pay)).getChildAt(0)).getText().toString());
		pick(busy, "沙茶面");
		busy.findViewById(R.id.bt_pay).performClick();
		toast("当前厨师预约已满,请挑选其他厨师吧");
		// null means no activity started after the refusal; menu's startNext has already taken the
		// DishActivity intent.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		DishActivity free = menu("王师傅");
		// No dish is picked, so the pay tap only raises a toast.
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
		// With neither an address nor a time set, the address is asked for first.
		toast("请填写地址");
		defaultAddress();
		// The order screen is opened anew after the default address is saved.
		o = cart("王师傅", "宫保鸡丁");
		o.findViewById(R.id.commitOrder).performClick();
		toast("请选择时间");

		TestSupport.login("13900000001"); // 王师傅 himself
		defaultAddress();
		o = cart("王师傅", "宫保鸡丁");
		pickLaterTime(o);
		// A chef logged in on his own account passes the address and time checks and is then
		// refused.
		o.findViewById(R.id.commitOrder).performClick();
		toast("自己不能给自己下单");
	}

	/** The backend refuses an address it does not know; with one picked from the address list the order goes through,
	 *  and the options of the failed try are not charged again. */
	@Test
	public void orderRefusedThenPlacedWithPickedAddress() {
		TestSupport.login(TestSupport.newPhone());
		// A default address kept only locally, under an id the backend does not hold.
		DCAddress stale = new DCAddress();
		stale.setAddressId("99999");
		stale.setAddressDetail("旧手机上的地址");
		stale.setAccountId(LoginUtil.getAccountInfo().getAccountId() + "");
		stale.setIsDefault(1);
		DCAddressDaoHelper.getInstance().addData(stale);
		OrderCarActivity o = cart("陈师傅", "海蛎煎");
		pickLaterTime(o);
		submit(o, R.id.rl_alipay); // 代买餐具
		// The backend refuses the order placed with that address.
		toast("对不起，订单提交失败");

		defaultAddress();
		o.findViewById(R.id.et_address).performClick();
		// et_address starts the address list for a result. Robolectric does not pass results
		// between separately built activities, so the test builds AddressActivity from that intent
		// and hands its result back with receiveResult.
		Intent pickIntent = shadowOf(o).getNextStartedActivity();
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pickIntent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		waitUntil(() -> texts(rows, R.id.address).contains("厦门市思明区测试路1号"));
		row(rows, R.id.address, "厦门市思明区测试路1号").findViewById(R.id.rl_detail).performClick();
		shadowOf(o).receiveResult(pickIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("厦门市思明区测试路1号", text(o, R.id.et_address));
		submit(o, R.id.rl_alipay); // 代买餐具
		View root = placedOrders();
		// 109 = 89 + 20: the dinnerware option is charged once, not once more for the failed try.
		waitUntil(() -> allTexts(root, R.id.total_sum).equals(Arrays.asList("订单总额:109.0"))); // 89 + 20
	}

	/** Collecting a chef twice fails and the heart goes back; keeping him (舍不得) leaves the heart on. */
	@Test
	public void collectTwiceFailsAndUncollectCanBeKept() {
		TestSupport.login(TestSupport.newPhone());
		DishActivity first = menu("王师傅");
		// Both menus are opened before either collects, so the second still shows the chef as
		// uncollected.
		DishActivity second = menu("王师傅");
		TestSupport.settle();
		((CheckBox) first.findViewById(R.id.img_two)).performClick();
		toast("收藏成功");
		CheckBox heart = (CheckBox) second.findViewById(R.id.img_two);
		heart.performClick();
		// Collecting from the second screen is a duplicate; it fails and the heart unchecks.
		toast("收藏失败，请尝试重新收藏");
		assertFalse(heart.isChecked());

		CheckBox on = (CheckBox) first.findViewById(R.id.img_two);
		on.performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		// Choosing cancel in the confirmation keeps the collection, so the heart stays checked
		// here and on a new menu.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		assertTrue(on.isChecked());
		CheckBox later = (CheckBox) menu("王师傅").findViewById(R.id.img_two);
		waitUntil(later::isChecked);
	}
}
