/*
 * Robolectric tests of address management. Addresses are written straight into the local
 * DCAddressDaoHelper table for the logged-in account; the list, pick, add and edit screens are
 * then driven and the table is read back. setUp logs in a fresh phone and keeps its account id as
 * a string, the key that store and getAllDataByAccountId use. The add test sets up a location, the
 * geocoder's answer and the place picker, and hands the LocationActivity result back to the form
 * itself. Wherever a new default is set, the checks confirm the previous default is cleared.
 */
package com.soltalix.yilutong.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.AddressAddActivity;
import com.soltalix.yilutong.ui.LocationActivity;
import com.soltalix.yilutong.ui.MoreActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Jobs 56-58: the account's addresses (local greenDAO table, the server gives the id on add). */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
	private String accountId;

	@Before
	public void setUp() throws Exception {
		TestSupport.login(TestSupport.newPhone());
		// Concatenation turns the numeric account id into the string form the address rows store.
		accountId = "" + LoginUtil.getAccountInfo().getAccountId();
	}

	/** Job 56: More → 地址管理 lists the addresses newest first; tap makes the only default; trash deletes; edit opens the form. */
	@Test
	public void manageAddresses() {
		// 901 is stored first as the default and 905 second; the list shows 905 on top, so the
		// newest address comes first.
		store("901", "张三(先生)", 1);
		store("905", "李四(女士)", 0);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		Mine.tapRow((ListView) more.findViewById(R.id.lv_list), "地址管理");
		AddressActivity screen = TestSupport.startNext(AddressActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.lv_address);
		TestSupport.waitUntil(() -> list.getCount() == 2);
		assertEquals("李四(女士)", ((TextView) Mine.row(list, 0).findViewById(R.id.userName)).getText().toString());

		// On the screen opened from More, tapping 李四's row makes 905 the default, clears 901 and
		// leaves the screen open.
		Mine.row(list, 0).findViewById(R.id.rl_detail).performClick();
		assertEquals(1, (int) dao().getDataById("905").getIsDefault());
		assertEquals(0, (int) dao().getDataById("901").getIsDefault());
		assertTrue(!screen.isFinishing());

		Mine.row(list, 1).findViewById(R.id.iv_update).performClick();
		AddressAddActivity form = TestSupport.startNext(AddressAddActivity.class);
		// The linkman stored as "张三(先生)" shows as "张三" in the form, and the button reads 立即修改 for
		// an edit.
		assertEquals("张三", ((EditText) form.findViewById(R.id.name_value)).getText().toString());
		assertEquals("立即修改", Mine.text(form, R.id.commitAdderss));

		// Row 1 is still 张三; trash removes it from both the list and the local table.
		Mine.row(list, 1).findViewById(R.id.trash).performClick();
		TestSupport.waitUntil(() -> list.getCount() == 1);
		assertEquals(null, dao().getDataById("901"));
	}

	/** Job 57: without a type the list hands the tapped address back (result 2000) and makes it the default. */
	@Test
	public void pickAddressForOrder() {
		store("910", "王五(先生)", 0);
		// Built with no type extra, the list acts as a picker.
		AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lv_address);
		TestSupport.waitUntil(() -> list.getCount() == 1);
		Mine.row(list, 0).findViewById(R.id.rl_detail).performClick();
		// The picked address comes back under result code 2000, as "item" inside the "tag" bundle,
		// and the list finishes.
		assertEquals(2000, shadowOf(screen).getResultCode());
		DCAddress picked = shadowOf(screen).getResultIntent().getBundleExtra("tag").getParcelable("item");
		assertEquals("910", picked.getAddressId());
		assertTrue(screen.isFinishing());
		assertEquals(1, (int) dao().getDataById("910").getIsDefault());
	}

	/** Job 58: the form with a place from LocationActivity; addAddress gives the id; stored as the only default. */
	@Test
	public void addAddressWithPlacePicker() {
		store("900", "旧地址(先生)", 1);
		Application app = RuntimeEnvironment.getApplication();
		// Location permissions, a last known GPS fix and a single geocoder result are set before
		// any screen starts, so the picker finds exactly one nearby place.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(24.48);
		here.setLongitude(118.18);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address place = new Address(Locale.CHINA);
		place.setFeatureName("软件园二期");
		place.setAddressLine(0, "厦门市思明区观日路");
		place.setLatitude(24.49);
		place.setLongitude(118.19);
		shadowOf(GeocodeSearch.getGeocoder(app)).setFromLocation(Collections.singletonList(place));

		AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("type", 1)).setup().get();
		screen.findViewById(R.id.rl_add).performClick();
		AddressAddActivity form = TestSupport.startNext(AddressAddActivity.class);
		assertTrue(((Spinner) form.findViewById(R.id.address_area)).getCount() > 0);
		((EditText) form.findViewById(R.id.name_value)).setText("赵六");
		// The female option gives the linkman the "(女士)" suffix checked below.
		form.findViewById(R.id.rb_female).performClick();
		((EditText) form.findViewById(R.id.phone_value)).setText("13712345678");
		form.findViewById(R.id.rl_chose).performClick();
		// The intent started by rl_chose is used to build LocationActivity directly; its result
		// code 1000 and result intent are then delivered to the form with receiveResult.
		Intent pick = shadowOf(app).getNextStartedActivity();
		LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
		final ListView nearby = (ListView) picker.findViewById(R.id.lv_nearby);
		TestSupport.waitUntil(() -> nearby.getCount() == 1);
		Mine.tapRow(nearby, "软件园二期");
		assertEquals(1000, shadowOf(picker).getResultCode());
		shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The shown place joins the feature name and the first address line with nothing between
		// them: 软件园二期 + 厦门市思明区观日路.
		assertEquals("软件园二期厦门市思明区观日路", Mine.text(form, R.id.addree_value));
		((EditText) form.findViewById(R.id.addressDetail)).setText("3号楼");
		form.findViewById(R.id.commitAdderss).performClick();
		// Saving waits for the server's reply, so the test polls until the form finishes.
		TestSupport.waitUntil(form::isFinishing);

		List<DCAddress> stored = dao().getAllDataByAccountId(accountId);
		assertEquals(2, stored.size());
		// Table order is not assumed: whichever of the two rows is not 900 is the new one.
		DCAddress added = stored.get("900".equals(stored.get(0).getAddressId()) ? 1 : 0);
		// The id comes from the server; it must be at least 901, above the preset 900.
		assertTrue(Integer.parseInt(added.getAddressId()) >= 901);
		assertEquals("赵六(女士)", added.getAddressLinkman());
		assertEquals("13712345678", added.getAddressLinkmanTel());
		assertEquals("3号楼", added.getAddressDetail());
		assertEquals(1, (int) added.getIsDefault());
		assertEquals(0, (int) dao().getDataById("900").getIsDefault());
		final ListView list = (ListView) screen.findViewById(R.id.lv_address);
		TestSupport.waitUntil(() -> list.getCount() == 2);

		// edit: the server keeps the id, the local row is replaced
		Mine.row(list, stored.indexOf(added)).findViewById(R.id.iv_update).performClick();
		final AddressAddActivity edit = TestSupport.startNext(AddressAddActivity.class);
		((EditText) edit.findViewById(R.id.phone_value)).setText("13787654321");
		edit.findViewById(R.id.commitAdderss).performClick();
		TestSupport.waitUntil(edit::isFinishing);
		// Still two rows after the edit, so the local row was replaced rather than added; the
		// unchanged linkman is kept.
		assertEquals(2, dao().getAllDataByAccountId(accountId).size());
		assertEquals("13787654321", dao().getDataById(added.getAddressId()).getAddressLinkmanTel());
		assertEquals("赵六(女士)", dao().getDataById(added.getAddressId()).getAddressLinkman());
	}

	/** Job 58's checks: the form refuses a bad phone, a missing name and a missing place, and sends nothing. */
	@Test
	public void addAddressRefusesMissingFields() {
		// Built with no extras, the form adds a new address.
		AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		View save = form.findViewById(R.id.commitAdderss);
		((EditText) form.findViewById(R.id.phone_value)).setText("12345");
		// The checks run in the order phone, name, place; each click is refused by the first
		// failing check, shown at once as a toast.
		save.performClick();
		assertEquals("请填写正确的电话", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.phone_value)).setText("13712345678");
		save.performClick();
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.name_value)).setText("赵六");
		save.performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		TestSupport.settle();
		assertTrue(!form.isFinishing());
		// Nothing may have been stored for the account after the three refused saves.
		assertEquals(0, dao().getAllDataByAccountId(accountId).size());
	}

	/**
	 * Writes a row straight into the local table for the current account; only the id, linkman and
	 * default flag vary, while the phone, map point and detail are fixed.
	 */
	private void store(String id, String linkman, int isDefault) {
		DCAddress a = new DCAddress();
		a.setAddressId(id);
		a.setAccountId(accountId);
		a.setAddressLinkman(linkman);
		a.setAddressLinkmanTel("13700000000");
		a.setAddressMap("观日路");
		a.setAddressDetail("1号");
		a.setIsDefault(isDefault);
		dao().addData(a);
	}

	@SuppressWarnings("unchecked")
	private static DCAddressDaoHelper dao() {
		return DCAddressDaoHelper.getInstance();
	}
}
