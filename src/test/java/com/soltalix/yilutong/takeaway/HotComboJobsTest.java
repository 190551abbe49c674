package com.soltalix.yilutong.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.ui.CollectionActivity;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.HotComboActivity;
import com.soltalix.yilutong.ui.OrderCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Jobs 26 and 27: hot combos, the combo detail (collect, uncollect, share, 加入). */
@RunWith(RobolectricTestRunner.class)
public class HotComboJobsTest {

	/** Job 26: the list keeps the "一汤" combos; a row collects, shares and opens its detail. */
	@Test
	public void hotCombosCollectShareOpen() {
		TestSupport.login(TestSupport.newPhone());
		final ListView lv = Robolectric.buildActivity(HotComboActivity.class).setup().get().findViewById(R.id.lv_combo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() > 0;
			}
		});
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("私房菜·四菜一汤", text(row, R.id.tv_combo_name));
		assertEquals("￥119.0", text(row, R.id.tv_price));
		assertEquals("私房菜·三菜一汤", text(lv.getAdapter().getView(1, null, lv), R.id.tv_combo_name));

		row.findViewById(R.id.img_collect).performClick();
		toast("收藏成功");
		row.findViewById(R.id.img_collect).performClick();
		toast("您已收藏过此套餐");

		row.findViewById(R.id.img_share).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("私房菜·四菜一汤"));

		lv.performItemClick(row, 0, 0);
		ComboDetailActivity detail = TestSupport.startNext(ComboDetailActivity.class);
		assertEquals("私房菜·四菜一汤", ((TextView) detail.findViewById(R.id.tv_combo_name)).getText().toString());
		TestSupport.settle();
	}

	/** Job 27: heart from isCollection, collect, reopen from the collection list, uncollect, share, 加入. */
	@Test
	public void comboDetailCollectUncollectShareJoin() {
		TestSupport.login(TestSupport.newPhone());
		final ListView lv = Robolectric.buildActivity(HotComboActivity.class).setup().get().findViewById(R.id.lv_combo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() > 0;
			}
		});
		lv.performItemClick(null, 1, 1);
		ComboDetailActivity detail = TestSupport.startNext(ComboDetailActivity.class);
		TestSupport.settle();
		final CheckBox heart = detail.findViewById(R.id.img_two);
		assertFalse(heart.isChecked());
		heart.performClick();
		toast("收藏成功");
		assertTrue(heart.isChecked());

		// reopened from my collections: only serviceId, the heart forced on, the detail from getComoDetail
		final CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return collections.findViewById(R.id.lv_list) != null;
			}
		});
		ListView list = collections.findViewById(R.id.lv_list);
		list.performItemClick(null, 0, 0);
		final ComboDetailActivity again = TestSupport.startNext(ComboDetailActivity.class);
		final CheckBox heart2 = again.findViewById(R.id.img_two);
		assertTrue(heart2.isChecked());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "私房菜·三菜一汤".equals(((TextView) again.findViewById(R.id.tv_combo_name)).getText().toString());
			}
		});
		heart2.performClick();
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		toast("取消成功");
		assertFalse(heart2.isChecked());

		again.findViewById(R.id.img_one).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		again.findViewById(R.id.btn_join).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderCarActivity.class.getName(), order.getComponent().getClassName());
		Bundle tag = order.getBundleExtra("tag");
		assertNull(tag.getParcelable("item"));
		ArrayList<DCCookService> items = tag.getParcelableArrayList("itemList");
		assertEquals(1, items.size());
		assertEquals(702, items.get(0).getServiceId());
		TestSupport.settle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void toast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void waitFor(Callable<Boolean> c) {
		TestSupport.waitUntil(c);
	}
}
