/*
 * Walks the account features end to end through real screens against the local backend. Screens
 * are opened through TestSupport, and taps are sent with performClick or by climbing from a label
 * to its clickable row. Each step then waits on a toast or on stored login state, because volley
 * answers only arrive while the main looper is idled. buyCard gives an account money without going
 * through the UI, by chaining an order request and a pay-state check. Fresh phone numbers keep the
 * backend accounts of different tests apart.
 */
package com.soltalix.yilutong.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.MoneyFlowsActivity;
import com.soltalix.yilutong.ui.MoreActivity;
import com.soltalix.yilutong.ui.PasswordActivity;
import com.soltalix.yilutong.ui.ResetPasswordActivity;
import com.soltalix.yilutong.utils.FileUtils;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Jobs 4-12: log in (SMS, password, third party), log out, "me", avatar, fund flow, payment password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	// ------------------------------------------------------------------ helpers

	private static void waitToast(final String text) {
		// The match must be exact and checks only the latest toast. An identical toast left over
		// from an earlier step satisfies it at once, which is why some tests reset ShadowToast
		// first.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the row or cell that shows this text, as a finger on it would. */
	private static void tapText(View root, String text) {
		// Depth-first in child order, so the first TextView in layout order whose whole text
		// equals the argument wins. A partial text never matches.
		View v = find(root, text);
		assertNotNull("no view shows " + text, v);
		// A label inside a list row or grid cell usually has no listener of its own. The climb
		// stops at the nearest ancestor that has one.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = find(((ViewGroup) v).getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** The main tabs on "me". */
	private static MainTabActivity openMe() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Lets the requests started while the tabs were created answer before the tab is switched.
		TestSupport.settle();
		main.findViewById(R.id.tb_me).performClick();
		return main;
	}

	/** Opens "更多" from "me". */
	private static MoreActivity openMore(MainTabActivity main) {
		tapText(main.findViewById(R.id.meOptions), "更多");
		// startNext fails the test unless the very next queued intent names MoreActivity.
		return TestSupport.startNext(MoreActivity.class);
	}

	/** Gives the logged-in account a movement and balance: a VIP card (601, credit 110) paid through WeChat. */
	private static void buyCard() {
		// One-element array used as a cell that the anonymous callbacks can write. null means no
		// answer yet, "ok" means both requests succeeded, and anything else is the error message
		// from whichever step failed.
		final String[] paid = {null};
		final RequestManage rm = new RequestManage(RuntimeEnvironment.getApplication());
		rm.setShowProcess(false);
		OrderItemPrmin item = new OrderItemPrmin();
		item.service = new DCCookService();
		item.service.setServiceId(601);
		item.serviceCount = "1";
		DCOrder order = new DCOrder();
		order.setOrderItem(Collections.singletonList(item));
		// Order type 4 is the same value passed to checkPayState below. Service 601 with a count
		// of "1" is what later shows as a balance of 110.0.
		order.setOrderType(4);
		order.setAccount(LoginUtil.getAccountInfo());
		// The first answer's prmOut carries the prepayid and out_trade_no that the pay-state check
		// needs. paid becomes "ok" only if that second request succeeds, and an error at either
		// step ends the chain.
		rm.submitServiceOrder("2", null, order, WeiXinPayRes.class, new UIDataListener<WeiXinPayRes>() {
			@Override
			public void onDataChanged(WeiXinPayRes data) {
				rm.checkPayState(4, data.prmOut.get("prepayid"), data.prmOut.get("out_trade_no"), AppResponseBean.class,
						new UIDataListener<AppResponseBean>() {
							@Override
							public void onDataChanged(AppResponseBean d) {
								paid[0] = "ok";
							}

							@Override
							public void onErrorHappened(String code, String message) {
								paid[0] = message;
							}
						});
			}

			@Override
			public void onErrorHappened(String code, String message) {
				paid[0] = message;
			}
		});
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return paid[0] != null;
			}
		});
		// Compares against "ok" so that a failure prints the backend's message in the assertion
		// output.
		assertEquals("ok", paid[0]);
	}

	// ------------------------------------------------------------------ job 4: phone and SMS code

	/** Job 4: from "me" (logged out) to the login screen; a code, the countdown, login; "me" shows the name. */
	@Test
	public void smsLoginFromMe() {
		final String phone = TestSupport.newPhone();
		// Called before the tabs are built so that their first requests already go to the local
		// port.
		TestSupport.backend();
		MainTabActivity main = openMe();
		assertEquals("点击登录", text(main, R.id.userName));
		main.findViewById(R.id.userName).performClick();
		LoginActitivy login = TestSupport.startNext(LoginActitivy.class);

		type(login, R.id.et_number, phone);
		login.findViewById(R.id.btn_getCode).performClick();
		waitToast("请求验证码成功");
		assertFalse(login.findViewById(R.id.btn_getCode).isEnabled());
		// btn_getCode is a ViewGroup and its countdown label is the first child. Either 60 or 59
		// is accepted because one tick may pass while waiting for the toast.
		View label = ((ViewGroup) login.findViewById(R.id.btn_getCode)).getChildAt(0);
		assertTrue(((TextView) label).getText().toString().matches("(60|59)后重试"));

		// The backend's last issued code for this phone is typed in, just as a user would copy it
		// from the SMS.
		type(login, R.id.et_authCode, TestSupport.backend().lastCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		waitToast("登录成功");
		TestSupport.settle();
		assertTrue(login.isFinishing());
		assertEquals(phone, LoginUtil.getUserName());
		assertNotNull(LoginUtil.getToken(phone));
		assertEquals(phone, LoginUtil.getAccountInfo().getAccountName());
		// main was created before the login and is not rebuilt, yet it must now show the phone and
		// the new account's 0.0 balance.
		assertEquals(phone, text(main, R.id.userName));
		assertEquals("账户余额:0.0", text(main, R.id.tv_balance));
	}

	/** Job 4's rule: a login answered after its screen was left still logs the user in. */
	@Test
	public void smsLoginAnsweredAfterTheScreenWasLeft() {
		final String phone = TestSupport.newPhone();
		TestSupport.backend();
		ActivityController<LoginActitivy> screen = Robolectric.buildActivity(LoginActitivy.class).setup();
		type(screen.get(), R.id.et_number, phone);
		screen.get().findViewById(R.id.btn_getCode).performClick();
		waitToast("请求验证码成功");
		type(screen.get(), R.id.et_authCode, TestSupport.backend().lastCode(phone));
		screen.get().findViewById(R.id.btn_login).performClick();
		// The screen is destroyed straight after the tap, before the looper delivers the answer.
		// The later toast and stored token prove that the callback still completes the login.
		screen.pause().stop().destroy();
		waitToast("登录成功");
		TestSupport.settle();
		assertEquals(phone, LoginUtil.getUserName());
		assertNotNull(LoginUtil.getToken(phone));
	}

	/** Job 4's rules: a short phone gets no code, a short code and a wrong code do not log in. */
	@Test
	public void smsLoginRefusesBadInput() {
		String phone = TestSupport.newPhone();
		TestSupport.backend();
		LoginActitivy login = Robolectric.buildActivity(LoginActitivy.class).setup().get();
		// Dropping the leading digit leaves 10 digits, for example "13712345678" becomes
		// "3712345678". This is refused locally, so the toast is already there with no wait, and
		// no countdown starts.
		type(login, R.id.et_number, phone.substring(1));
		login.findViewById(R.id.btn_getCode).performClick();
		assertEquals("号码有误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.btn_getCode).isEnabled());

		type(login, R.id.et_number, phone);
		login.findViewById(R.id.btn_getCode).performClick();
		waitToast("请求验证码成功");
		String code = TestSupport.backend().lastCode(phone);
		// A code one digit short is also refused before any request, which is why the toast is
		// asserted immediately.
		type(login, R.id.et_authCode, code.substring(1));
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("验证码有误,请重新输入", ShadowToast.getTextOfLatestToast());

		// Picks a code that always differs from the real one: "0000", or "1111" when the real code
		// happens to be "0000". This one does reach the backend, hence the wait.
		type(login, R.id.et_authCode, code.equals("0000") ? "1111" : "0000");
		login.findViewById(R.id.btn_login).performClick();
		waitToast("登录失败");
		assertFalse(login.isFinishing());
		// The user name reads as "" while nobody is logged in.
		assertEquals("", LoginUtil.getUserName());
	}

	// ------------------------------------------------------------------ jobs 5, 6: the other ways in

	/** Job 5: the second form logs in with account name and password; a wrong password is refused. */
	@Test
	public void accountPasswordLogin() {
		TestSupport.backend();
		LoginActitivy login = Robolectric.buildActivity(LoginActitivy.class).setup().get();
		login.findViewById(R.id.register).performClick();
		// Runs whatever the form switch posted before the account fields are filled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(login, R.id.et_account, "13800000001");
		type(login, R.id.et_password, "000000");
		login.findViewById(R.id.btn_login).performClick();
		// The same fixed account is then accepted with "123456", so only the password differs
		// between the two attempts.
		waitToast("登录失败:用户名或密码错误");
		assertEquals("", LoginUtil.getUserName());

		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitToast("登录成功");
		assertTrue(login.isFinishing());
		assertEquals("13800000001", LoginUtil.getUserName());
		assertNotNull(LoginUtil.getToken("13800000001"));
	}

	/** Job 6: each third-party button says it is unavailable; the screen stays and still takes a phone. */
	@Test
	public void thirdPartyLoginUnavailable() {
		LoginActitivy login = Robolectric.buildActivity(LoginActitivy.class).setup().get();
		for (int id : new int[]{R.id.login_sina, R.id.login_qq, R.id.btn_weixin}) {
			// Without a reset, the previous button's identical toast would pass the check for this
			// one.
			ShadowToast.reset();
			login.findViewById(id).performClick();
			assertEquals("暂不支持第三方登录", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(login.isFinishing());
		assertEquals("", LoginUtil.getUserName());
		// No backend() call is needed: every action in this test is refused before any request is
		// made.
		type(login, R.id.et_number, "123");
		login.findViewById(R.id.btn_getCode).performClick();
		assertEquals("号码有误,请重新输入", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ jobs 7-10: "me"

	/** Job 7: More → 退出登录 clears the user, "me" shows logged out, the main tabs come back. */
	@Test
	public void logOut() {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		MainTabActivity main = openMe();
		assertEquals(phone, text(main, R.id.userName));
		MoreActivity more = openMore(main);
		more.findViewById(R.id.btn_login_out).performClick();
		TestSupport.settle();
		// The logout starts the tabs with FLAG_ACTIVITY_CLEAR_TOP. The test checks the intent and
		// flag and keeps using the existing main to see its logged-out state.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(more.isFinishing());
		assertEquals("", LoginUtil.getUserName());
		assertEquals("点击登录", text(main, R.id.userName));
		// When logged out, the balance field shows this line instead of an amount.
		assertEquals("我的厨房我做主", text(main, R.id.tv_balance));
	}

	/** Job 8: "me" shows name and balance; pulling to refresh reloads the balance from the backend. */
	@Test
	public void meShowsAndRefreshesBalance() {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		MainTabActivity main = openMe();
		assertEquals(phone, text(main, R.id.userName));
		assertEquals("账户余额:0.0", text(main, R.id.tv_balance));
		// The backend now holds 110, but the screen still shows 0.0 until it is refreshed.
		buyCard();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.id_swipe_ly);
		// A refresh normally comes from a drag gesture. The layout's private listener is read by
		// reflection and called directly, as if a pull had completed.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
		waitToast("更新成功");
		assertEquals("账户余额:110.0", text(main, R.id.tv_balance));
		assertFalse(swipe.isRefreshing());
	}

	/** Job 9: the photo chooser, the camera shot, the crop; the cropped picture is saved and shown. */
	@Test
	public void setAvatar() {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		MainTabActivity main = openMe();
		main.findViewById(R.id.img_head).performClick();
		// Tapping the head opens a popup window, and its content view holds the camera item.
		View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		chooser.findViewById(R.id.item_popupwindows_camera).performClick();
		// The camera is only recorded as started. receiveResult then hands a result to the
		// activity as if the camera had returned.
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// The camera's result leads the app to request a crop next; only the crop's result is
		// saved.
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The cropped image is written under FileUtils.SDPATH with a name built from "head", the
		// phone number and ".JPEG".
		assertTrue(new File(FileUtils.SDPATH + "head" + phone + ".JPEG").length() > 0);
		ImageView head = (ImageView) main.findViewById(R.id.img_head);
		assertTrue(head.getDrawable() instanceof BitmapDrawable);
	}

	/** Job 10: Me → 我的余额 lists the account's movements from the backend. */
	@Test
	public void fundFlowListsMovements() {
		TestSupport.login(TestSupport.newPhone());
		// The card is bought before the screen opens so that the movement exists when the list
		// first loads.
		buyCard();
		MainTabActivity main = openMe();
		tapText(main.findViewById(R.id.meGridView), "我的余额");
		final MoneyFlowsActivity flows = TestSupport.startNext(MoneyFlowsActivity.class);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The exact row text must appear. The 110.0 comes from buyCard's card, and only
				// rows the list has created are searched.
				return find(flows.findViewById(R.id.lv_consumption_records), "充值卡充值 +110.0") != null;
			}
		});
	}

	// ------------------------------------------------------------------ jobs 11, 12: payment password

	/** Job 11: More → 修改密码 sets a 6-digit payment password; changing it needs the old one. */
	@Test
	public void setAndChangePaymentPassword() {
		TestSupport.login(TestSupport.newPhone());
		MainTabActivity main = openMe();
		tapText(openMore(main).findViewById(R.id.lv_list), "修改密码");
		PasswordActivity first = TestSupport.startNext(PasswordActivity.class);
		// Five digits are refused locally, so the toast is checked without waiting.
		type(first, R.id.et_password, "12345");
		first.findViewById(R.id.btn_change).performClick();
		assertEquals("密码长度为6位！", ShadowToast.getTextOfLatestToast());
		type(first, R.id.et_password, "654321");
		first.findViewById(R.id.btn_change).performClick();
		waitToast("密码设置成功");
		assertTrue(first.isFinishing());
		assertEquals("654321", LoginUtil.getAccountInfo().getAccountPassword());

		// Now that a password exists, a fresh screen demands the old one in et_password_orign
		// before accepting a new one.
		PasswordActivity change = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		type(change, R.id.et_password, "111111");
		change.findViewById(R.id.btn_change).performClick();
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_password_orign, "000000");
		change.findViewById(R.id.btn_change).performClick();
		// The wrong old password is reported immediately, without waiting for an answer.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_password_orign, "654321");
		change.findViewById(R.id.btn_change).performClick();
		waitToast("密码设置成功");
		assertEquals("111111", LoginUtil.getAccountInfo().getAccountPassword());

		// the screen is left before the answer comes: the password is still saved
		ActivityController<PasswordActivity> left = Robolectric.buildActivity(PasswordActivity.class).setup();
		type(left.get(), R.id.et_password_orign, "111111");
		type(left.get(), R.id.et_password, "222222");
		left.get().findViewById(R.id.btn_change).performClick();
		left.pause().stop().destroy();
		// The previous "密码设置成功" is still the latest toast; without this reset waitToast would
		// return before the third answer came.
		ShadowToast.reset();
		waitToast("密码设置成功");
		TestSupport.settle();
		assertEquals("222222", LoginUtil.getAccountInfo().getAccountPassword());
	}

	/** Job 12: 手机重置 → a code by SMS resets the payment password; a wrong code leaves it. */
	@Test
	public void resetPaymentPasswordBySms() {
		String phone = TestSupport.newPhone();
		TestSupport.login(phone);
		// The login already made the backend issue a code for this phone. It is kept so the wait
		// below can tell when the reset code has replaced it.
		final String loginCode = TestSupport.backend().lastCode(phone);
		PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		password.findViewById(R.id.function_text).performClick();
		ResetPasswordActivity reset = TestSupport.startNext(ResetPasswordActivity.class);

		// Ten digits are refused locally by the reset screen.
		type(reset, R.id.phone, phone.substring(1));
		reset.findViewById(R.id.btn_getCode).performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.phone, phone);
		reset.findViewById(R.id.btn_getCode).performClick();
		// The button is disabled as soon as it is tapped, before any answer.
		assertFalse(reset.findViewById(R.id.btn_getCode).isEnabled());
		final String p = phone;
		// No toast is awaited here; the wait ends once the backend's last code for the phone
		// differs from the login code.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !loginCode.equals(TestSupport.backend().lastCode(p));
			}
		});
		String code = TestSupport.backend().lastCode(phone);

		type(reset, R.id.et_password, "112233");
		// With one digit dropped the code has 3 digits and is refused locally, because the screen
		// requires 4.
		type(reset, R.id.et_authCode, code.substring(1));
		reset.findViewById(R.id.btn_change).performClick();
		assertEquals("动态密码的长度为4", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.et_authCode, code.equals("0000") ? "1111" : "0000");
		reset.findViewById(R.id.btn_change).performClick();
		// The wrong 4-digit code reaches the backend, and its refusal shows this message. The
		// payment password stays "".
		waitToast("网络异常，请确认网络是否连接");
		assertFalse(reset.isFinishing());
		assertEquals("", LoginUtil.getAccountInfo().getAccountPassword());

		type(reset, R.id.et_authCode, code);
		reset.findViewById(R.id.btn_change).performClick();
		waitToast("密码设置成功");
		assertTrue(reset.isFinishing());
		assertEquals("112233", LoginUtil.getAccountInfo().getAccountPassword());
	}
}
