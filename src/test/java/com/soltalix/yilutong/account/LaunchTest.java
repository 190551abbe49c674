/*
 * Checks the launch route, the guide, and the main tabs' location and push behaviour using only
 * Robolectric shadows and shared preferences. nextStarted reads intents the app queued, so each
 * test decides which screen comes next without running it. placeDevice stages a fix and a geocoder
 * answer before the tabs are built, and the tests then read what was stored in preferences and the
 * log. A missing preference falls back to the default passed to SPUtils.get, so "" means nothing
 * was stored.
 */
package com.soltalix.yilutong.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.ui.ChefTabActivity;
import com.soltalix.yilutong.ui.GuildActivity;
import com.soltalix.yilutong.ui.LaunchActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/** Jobs 1-3: the route at launch, the guide, and the main tabs with location and push. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Removes and returns the oldest queued start, or null when nothing was started, so each
	 * assertion consumes exactly one start.
	 */
	private static String nextStarted() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Job 1: the first launch shows the guide once; then the launch index picks the user or the chef tabs. */
	@Test
	public void launchRoutesGuideThenTabsByLaunchIndex() {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertEquals(GuildActivity.class.getName(), nextStarted());
		// The flag is read with a default of true, so the assertion fails both when the flag is
		// missing and when it is still true.
		assertFalse((Boolean) SPUtils.get("guild", true));

		// A launch after the guide finishes itself and queues the tabs.
		assertTrue(Robolectric.buildActivity(LaunchActivity.class).setup().get().isFinishing());
		assertEquals(MainTabActivity.class.getName(), nextStarted());

		LoginUtil.setUserName("13900000001");
		// A stored user with launch index 2 switches the route to the chef tabs.
		LoginUtil.setLaunchIndex(2);
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertEquals(ChefTabActivity.class.getName(), nextStarted());
	}

	/** Job 2: the guide's last page is the entry, whose image opens the main tabs. */
	@Test
	public void guideEntryOpensMainTabs() {
		GuildActivity guide = Robolectric.buildActivity(GuildActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// Lets the pager finish moving to the last page so img_entry is in place before it is
		// tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		guide.findViewById(R.id.img_entry).performClick();
		assertEquals(MainTabActivity.class.getName(), nextStarted());
		assertTrue(guide.isFinishing());
	}

	private static void placeDevice(String city) {
		Application app = RuntimeEnvironment.getApplication();
		// The location permissions are granted first, since the tabs read the last known GPS fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(24.48);
		here.setLongitude(118.09);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		address.setLatitude(24.48);
		address.setLongitude(118.09);
		// The geocoder shadow answers every reverse lookup with this single address, so the city
		// the app shows comes only from the argument.
		shadowOf(GeocodeSearch.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
	}

	/** Job 3: kitchen opens first, tabs switch; the location is stored and its city shown; push binds the user. */
	@Test
	public void mainTabsLocateSwitchAndBindPush() {
		String phone = TestSupport.newPhone();
		// The login comes first so the push registration has an account to bind.
		TestSupport.login(phone);
		placeDevice("厦门市");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Lets locating, the city lookup and the push binding all finish before anything is
		// checked.
		TestSupport.settle();

		assertEquals("厦门市", ((TextView) main.findViewById(R.id.location)).getText().toString());
		// Coordinates are stored as strings under these keys, exactly as they were placed.
		assertEquals("24.48", SPUtils.get("LATITTUDE", ""));
		assertEquals("118.09", SPUtils.get("LONGITUDE", ""));

		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The pager opens on index 1, the middle page, rather than the first.
		assertEquals(1, pager.getCurrentItem());
		main.findViewById(R.id.tb_me).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(main.findViewById(R.id.me_id).isEnabled());
		main.findViewById(R.id.tab_home).performClick();
		assertEquals(0, pager.getCurrentItem());

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(XGPushService.class.getName(), service.getComponent().getClassName());
		boolean bound = false;
		// Scans every entry under the tag; any one matching message sets bound.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lzrtest")) {
			bound |= "绑定账号，推送注册成功".equals(item.msg);
		}
		assertTrue(bound);
	}

	/** Job 3's rule: outside the served cities the coordinates are still stored, the city is not shown. */
	@Test
	public void cityOutsideServiceIsRefused() {
		TestSupport.backend();
		placeDevice("北京市");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TestSupport.settle();
		assertEquals("您不在服务范围内", ShadowToast.getTextOfLatestToast());
		// The label must not show the refused city, whatever it shows instead.
		assertFalse("北京市".equals(((TextView) main.findViewById(R.id.location)).getText().toString()));
		assertEquals("24.48", SPUtils.get("LATITTUDE", ""));
	}

	/** Job 3's rule: with no fix yet, locating is retried each minute only while the main tabs live. */
	@Test
	public void locatingEndsWithTheMainTabs() {
		TestSupport.backend();
		// No fix is placed before the tabs start, so their first attempt to locate finds nothing.
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		TestSupport.settle();
		main.pause().stop().destroy();
		placeDevice("厦门市");
		// Advances the looper clock by two minutes, past two of the minute-long retries. If a
		// retry had outlived the destroyed tabs, it would find the fix placed just above and store
		// a latitude; an empty value shows none ran.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("", SPUtils.get("LATITTUDE", ""));
	}
}
