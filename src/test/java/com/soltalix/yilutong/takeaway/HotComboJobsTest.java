/*
 * Robolectric tests that drive the hot-combo list and the combo detail through their views as a
 * user would, then check toasts, share intents and started activities. After each click,
 * TestSupport.startNext fetches the activity that the click launched. answered() then waits until
 * that screen's requests are done before anything is asserted. The static helpers (row, text,
 * toast, answered, shared) are also imported by TakeawayJobsTest. Every helper that reads the
 * started-activity queue pops an entry, so the order of clicks and reads matters.
 */
package com.soltalix.yilutong.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.ui.*;
import com.soltalix.yilutong.widget.CustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 26 and 27: hot combos; the combo detail (collect, uncollect, share, 加入). */
@RunWith(RobolectricTestRunner.class)
public class HotComboJobsTest {

	/** Job 26: the list keeps the "一汤" combos; a row collects, shares and opens its detail. */
	@Test
	public void hotCombosCollectShareOpen() {
		// A new phone number is logged in, so the first collect click below is expected to
		// succeed.
		TestSupport.login(TestSupport.newPhone());
		ListView lv = hotCombos();
		assertEquals(2, lv.getAdapter().getCount());
		View row = row(lv, 0);
		assertEquals("私房菜·四菜一汤", text(row, R.id.tv_combo_name));
		assertEquals("￥119.0", text(row, R.id.tv_price));
		assertEquals("私房菜·三菜一汤", text(row(lv, 1), R.id.tv_combo_name));

		row.findViewById(R.id.img_collect).performClick();
		toast("收藏成功");
		// A second collect on the same row gives the already-collected toast; on this list
		// collecting does not toggle, unlike the heart in the detail.
		row.findViewById(R.id.img_collect).performClick();
		toast("您已收藏过此套餐");
		row.findViewById(R.id.img_share).performClick();
		assertTrue(shared().contains("私房菜·四菜一汤"));

		lv.performItemClick(row, 0, 0);
		ComboDetailActivity detail = TestSupport.startNext(ComboDetailActivity.class);
		assertEquals("私房菜·四菜一汤", text(detail, R.id.tv_combo_name));
		// The heart only reflects isCollection once the detail's request has been answered; the
		// combo collected above must then show checked.
		answered();
		assertTrue(((CheckBox) detail.findViewById(R.id.img_two)).isChecked());
	}

	/** Job 27: heart from isCollection; collect; from the collection list (serviceId only) uncollect; share; 加入. */
	@Test
	public void comboDetailCollectUncollectShareJoin() {
		TestSupport.login(TestSupport.newPhone());
		// Position 1 is the combo not collected in this test, so its heart starts unchecked.
		hotCombos().performItemClick(null, 1, 1);
		ComboDetailActivity detail = TestSupport.startNext(ComboDetailActivity.class);
		answered();
		CheckBox heart = detail.findViewById(R.id.img_two);
		assertFalse(heart.isChecked());
		heart.performClick();
		toast("收藏成功");
		assertTrue(heart.isChecked());

		ActivityController<CollectionActivity> list = Robolectric.buildActivity(CollectionActivity.class).setup();
		CollectionActivity collections = list.get();
		// The collection list view is looked up only after it appears, since it is found by id
		// only once present.
		TestSupport.waitUntil(() -> collections.findViewById(R.id.lv_list) != null);
		((ListView) collections.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
		ComboDetailActivity again = TestSupport.startNext(ComboDetailActivity.class);
		CheckBox heart2 = again.findViewById(R.id.img_two);
		assertTrue(heart2.isChecked());
		TestSupport.waitUntil(() -> "私房菜·三菜一汤".equals(text(again, R.id.tv_combo_name)));
		heart2.performClick();
		// Uncollecting asks first in a SweetAlert dialog; the confirm button is pressed on the
		// most recent dialog.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		toast("取消成功");
		assertFalse(heart2.isChecked());
		answered();
		list.destroy(); // its list stops listening to collection events

		again.findViewById(R.id.img_one).performClick();
		assertTrue(shared().contains("私房菜·三菜一汤"));
		again.findViewById(R.id.btn_join).performClick();
		// shared() above has already popped the chooser intent, so the next started activity is
		// the one launched by 加入.
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderCarActivity.class.getName(), order.getComponent().getClassName());
		Bundle tag = order.getBundleExtra("tag");
		// The combo goes to the order screen as a one-element itemList, with no single item.
		assertNull(tag.getParcelable("item"));
		ArrayList<DCCookService> items = tag.getParcelableArrayList("itemList");
		assertEquals(1, items.size());
		assertEquals(702, items.get(0).getServiceId());
	}

	private static ListView hotCombos() {
		// A fresh HotComboActivity is built on each call; its list fills from a request, so the
		// adapter is polled until it has rows.
		ListView lv = Robolectric.buildActivity(HotComboActivity.class).setup().get().findViewById(R.id.lv_combo);
		TestSupport.waitUntil(() -> lv.getAdapter().getCount() > 0);
		return lv;
	}

	/** The text handed to the system share sheet. */
	static String shared() {
		// getNextStartedActivity pops the queue, so each call consumes one started activity and
		// must follow exactly one share click.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	static View row(ListView lv, int i) {
		// A null convertView makes the adapter build a new row for position i; clicks on it run
		// the adapter's listeners.
		return lv.getAdapter().getView(i, null, lv);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		// Fails with a ClassCastException if the id is not a TextView, and with a
		// NullPointerException if the id is missing.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void toast(String text) {
		// Polls because the toast follows a request's answer; only the latest toast is compared.
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until every request sent so far has been answered (each shows a progress dialog until then). */
	static void answered() {
		TestSupport.waitUntil(() -> {
			// Every dialog shown so far is scanned, and any CustomProgressDialog still showing
			// keeps the wait going; if none was ever shown, it returns at once.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof CustomProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}
}
