/*
 * Robolectric tests that walk the information screens reached from the home and "me" tabs and
 * check what they show, which intents they start and which requests they send. setUp starts the
 * test backend for every test. Most tests open a screen by tapping, then take the started activity
 * with TestSupport.startNext or read the raw intent with next(). tapRow finds option rows by their
 * visible label rather than their position, and waitToast polls until the toast carrying a backend
 * reply appears. One rule test swaps the static AppConstant.SERVER_URL and restores it in finally,
 * so the tests after it reach the backend again.
 */
package com.soltalix.yilutong.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.ui.AboutUsActivity;
import com.soltalix.yilutong.ui.ChefListActivity;
import com.soltalix.yilutong.ui.CleanMerchantActivity;
import com.soltalix.yilutong.ui.CleanOrderActivity;
import com.soltalix.yilutong.ui.DishActivity;
import com.soltalix.yilutong.ui.DishPriceDescribeActivity;
import com.soltalix.yilutong.ui.FeedbackActivity;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.MoreActivity;
import com.soltalix.yilutong.ui.ServiceGuaranteeActivity;
import com.soltalix.yilutong.ui.TermsServiceActivity;
import com.soltalix.yilutong.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Jobs 13-16, 22, 43, 63, 64: home banner, information pages, feedback and the "more" settings. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	@Before
	public void setUp() {
		// Started before every test, including those that never log in.
		TestSupport.backend();
	}

	/** Job 13: the banner shows the backend's pictures; tapping one opens its page in WebViewActivity. */
	@Test
	public void bannerOpensItsPage() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.tab_home).performClick();
		final SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
		// The slides arrive from the backend, so the test polls until the slider has a current
		// slide.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return slider.getCurrentSlider() != null;
			}
		});
		String picture = slider.getCurrentSlider().getUrl();
		// Passes only for banner1.png, banner2.png or banner3.png under the server's pic folder;
		// the URL is also the failure message.
		assertTrue(picture, picture.matches(AppConstant.SERVER_URL + "/ITWay/pic/banner[123]\\.png"));
		slider.getCurrentSlider().getView().performClick();
		WebViewActivity web = TestSupport.startNext(WebViewActivity.class);
		assertEquals("http://127.0.0.1/activity/" + picture.charAt(picture.length() - 5),
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** Job 14: the service guarantee page opens from home and from the chef list. */
	@Test
	public void serviceGuaranteeFromHomeAndChefList() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.ll_service_guarantee).performClick();
		assertEquals("服务保障", title(TestSupport.startNext(ServiceGuaranteeActivity.class)));
		TestSupport.settle();
		main.findViewById(R.id.ll_chose_chef).performClick();
		// The chef list's header link is the second route to the same guarantee page.
		ChefListActivity chefs = TestSupport.startNext(ChefListActivity.class);
		chefs.findViewById(R.id.function_text).performClick();
		assertEquals("服务保障", title(TestSupport.startNext(ServiceGuaranteeActivity.class)));
		TestSupport.settle();
	}

	/** Job 15: About shows the version; its links open the agreement (type 0) and the privacy terms (type 1). */
	@Test
	public void aboutShowsVersionAndTerms() {
		AboutUsActivity about = openMoreItem("关于我们", AboutUsActivity.class);
		// The version label must read exactly V1.0.0.
		assertEquals("V1.0.0", text(about, R.id.tv_version));
		about.findViewById(R.id.tv_agreement).performClick();
		TermsServiceActivity agreement = TestSupport.startNext(TermsServiceActivity.class);
		assertEquals("服务协议", text(agreement, R.id.tv_title));
		// The body is compared with the string resource, so editing agreement_content needs no
		// change here.
		assertEquals(agreement.getString(R.string.agreement_content), text(agreement, R.id.tv_content));
		about.findViewById(R.id.tv_policy).performClick();
		TermsServiceActivity terms = TestSupport.startNext(TermsServiceActivity.class);
		assertEquals("隐私条款", text(terms, R.id.tv_title));
		assertEquals(terms.getString(R.string.terms_service_content), text(terms, R.id.tv_content));
	}

	/** Job 16: logged in, "me" shares the app through Android's share intent and dials the help line. */
	@Test
	public void shareAndHelpLineFromMe() {
		TestSupport.login(TestSupport.newPhone());
		MainTabActivity main = meTab();
		tapRow(main, R.id.meOptions, "分享给好友");
		// The share is wrapped in a chooser; the actual ACTION_SEND intent sits in its
		// EXTRA_INTENT extra.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
		tapRow(main, R.id.meOptions, "客服电话");
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the dialer, so no call permission is involved.
		assertEquals("tel:4001234567", dial.getDataString());
	}

	/** Job 22: the dish screen's "价格说明" lists the tiers of the dishPriceDescribe file. */
	@Test
	public void priceNoteListsTiers() {
		TestSupport.login(TestSupport.newPhone());
		// A cook with id 1 is passed as "item" inside the "tag" bundle, the extras DishActivity is
		// given here.
		DCCookBean chef = new DCCookBean();
		chef.setCookId(1);
		android.os.Bundle tag = new android.os.Bundle();
		tag.putParcelable("item", chef);
		DishActivity dish = Robolectric.buildActivity(DishActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DishActivity.class).putExtra("tag", tag)).setup().get();
		TextView priceLink = (TextView) dish.findViewById(R.id.function_text);
		assertEquals("价格说明", priceLink.getText().toString());
		priceLink.performClick();
		DishPriceDescribeActivity note = TestSupport.startNext(DishPriceDescribeActivity.class);
		TestSupport.settle();
		ListView list = (ListView) note.findViewById(R.id.lv_describe);
		// Six tiers are listed; row 1, the second tier, has all three of its fields checked.
		assertEquals(6, list.getAdapter().getCount());
		View tier = list.getAdapter().getView(1, null, list);
		assertEquals("2-4人", ((TextView) tier.findViewById(R.id.tv_standard)).getText().toString());
		assertEquals("4菜1汤 ￥89", ((TextView) tier.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("食材另计", ((TextView) tier.findViewById(R.id.tv_remark)).getText().toString());
	}

	/** Job 43: the cleaning order's merchant link shows the cleanMerchant file. */
	@Test
	public void cleanMerchantNote() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.ll_clean).performClick();
		CleanOrderActivity order = TestSupport.startNext(CleanOrderActivity.class);
		TestSupport.settle();
		order.findViewById(R.id.clean_merchant).performClick();
		CleanMerchantActivity merchant = TestSupport.startNext(CleanMerchantActivity.class);
		ListView list = (ListView) merchant.findViewById(R.id.lv_describe);
		assertEquals(4, list.getAdapter().getCount());
		// Row 3, the last of the four, holds the fee standard.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("收费标准", ((TextView) row.findViewById(R.id.tv_standard)).getText().toString());
		assertEquals("￥30/小时，2小时起", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
	}

	/** Job 63: feedback is sent with addFeedback and thanked. */
	@Test
	public void feedbackIsSent() {
		FeedbackActivity feedback = openMoreItem("使用反馈", FeedbackActivity.class);
		assertEquals("意见反馈", text(feedback, R.id.tv_title));
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("配送很快，希望多些菜品");
		((EditText) feedback.findViewById(R.id.et_contact)).setText("13712345678");
		// Both content and contact are filled, so the submit passes the local checks; the thanks
		// toast arrives only after the reply.
		feedback.findViewById(R.id.tv_submit).performClick();
		waitToast("谢谢您的意见");
	}

	/** Job 64: "检查更新" runs the update check (none found) and "清除缓存" empties the picture caches. */
	@Test
	public void checkUpdateAndClearCache() throws Exception {
		MoreActivity more = openMore();
		tapRow(more, R.id.lv_list, "检查更新");
		assertEquals("检测完成", ShadowToast.getTextOfLatestToast());
		// No started activity means no update was offered.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Seeds both caches under the key "pic": a 1x1 bitmap in memory and a one-byte file at the
		// disc cache's path for that key, so clearing has something to remove in each.
		ImageLoader.getInstance().getMemoryCache().put("pic", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		File stored = ImageLoader.getInstance().getDiscCache().get("pic");
		Files.write(stored.toPath(), new byte[] {1});
		tapRow(more, R.id.lv_list, "清除缓存");
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		assertFalse(stored.exists());
	}

	// ---------------------------------------------------------------- rules

	/** Feedback: empty (or blank) content is refused before sending; a failed request says so. */
	@Test
	public void feedbackRefusesEmptyAndReportsFailure() {
		FeedbackActivity feedback = openMoreItem("使用反馈", FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("   ");
		// Three spaces count as empty content and are refused with a toast before any request.
		feedback.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
		String server = AppConstant.SERVER_URL;
		// Port 1 on the loopback address makes the request fail, which must produce the
		// network-error toast.
		AppConstant.SERVER_URL = "http://127.0.0.1:1";
		try {
			((EditText) feedback.findViewById(R.id.et_feedback)).setText("好用");
			feedback.findViewById(R.id.tv_submit).performClick();
			waitToast("网络异常，请确认网络是否连接");
		} finally {
			// Restored in finally because SERVER_URL is static and would otherwise point later
			// tests at the failing address.
			AppConstant.SERVER_URL = server;
		}
	}

	/** "Me" options need a login: logged out, share goes to the login screen instead. */
	@Test
	public void meOptionsNeedLogin() {
		MainTabActivity main = meTab();
		tapRow(main, R.id.meOptions, "分享给好友");
		// Logged out, the share row starts the login screen; the following null shows that nothing
		// else, such as the share chooser, was started.
		assertEquals(LoginActitivy.class.getName(), next().getComponent().getClassName());
		assertEquals(null, next());
	}

	// ---------------------------------------------------------------- helpers

	/** Logs in a new user and goes Me → 更多. */
	private static MoreActivity openMore() {
		// Each call logs in a fresh phone, so More is always reached with a new account.
		TestSupport.login(TestSupport.newPhone());
		tapRow(meTab(), R.id.meOptions, "更多");
		return TestSupport.startNext(MoreActivity.class);
	}

	/** The main tabs switched to "me", with nothing started yet. */
	private static MainTabActivity meTab() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.tb_me).performClick();
		TestSupport.settle();
		// Drops the intents started while building the tabs, so the caller's next() sees only what
		// its own taps start.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return main;
	}

	/**
	 * Opens More, taps the row with the given label and returns the started screen, which must be
	 * of the given class.
	 */
	private static <T extends Activity> T openMoreItem(String item, Class<T> screen) {
		tapRow(openMore(), R.id.lv_list, item);
		return TestSupport.startNext(screen);
	}

	/** Taps the row of a sectioned option list that shows the given label. */
	private static void tapRow(Activity activity, int listId, String label) {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		// Each row is created anew with getView; rows without tv_type_name are skipped by the null
		// check, and the first row whose label matches is clicked.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.tv_type_name);
			if (name != null && label.equals(name.getText().toString())) {
				row.performClick();
				return;
			}
		}
		// A missing label fails the test with that label in the message instead of clicking the
		// wrong row.
		throw new AssertionError("no row " + label);
	}

	private static void waitToast(final String text) {
		// Polls through TestSupport.waitUntil until the latest toast equals text; an older toast
		// with different text does not satisfy it.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static Intent next() {
		// Pops the next started activity intent from the shadow application, or returns null when
		// none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String title(Activity activity) {
		return text(activity, R.id.tv_title);
	}

	/**
	 * Casts the found view to TextView, so the id must belong to a text view on the activity's
	 * screen.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
