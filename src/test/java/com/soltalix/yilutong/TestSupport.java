package com.soltalix.yilutong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.ui.LoginActitivy;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.utils.db.MessageDaoHelper;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.Backend;

/** Starts the backend replacement once per test sandbox and waits for volley's answers on the main looper. */
public final class TestSupport {
	public static Backend backend;
	private static Application application;

	private TestSupport() {
	}

	public static Backend backend() {
		if (backend == null) {
			backend = Backend.start(0);
		}
		AppConstant.SERVER_URL = "http://127.0.0.1:" + backend.port();
		if (application != RuntimeEnvironment.getApplication()) {
			application = RuntimeEnvironment.getApplication();
			freshProcess();
		}
		return backend;
	}

	/**
	 * Each test's application stands for a new app process, but the sandbox keeps static state: the
	 * singletons that still hold the previous test's application (its pay callbacks, database, picture
	 * loader thread) are dropped, as a new process starts without them.
	 */
	private static void freshProcess() {
		try {
			((Map<?, ?>) field(PayBusiness.class, "listeners").get(null)).clear();
			for (Class<?> helper : new Class<?>[]{DCAddressDaoHelper.class, DCGoodsDaoHelper.class, MessageDaoHelper.class}) {
				field(helper, "instance").set(null, null);
			}
			field(Picasso.class, "singleton").set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** A phone number no other test uses, so each test starts with a new account. */
	public static String newPhone() {
		return "137" + (10000000 + new Random().nextInt(89999999));
	}

	/** Logs in through the login screen as a user does: phone, SMS code (read from the backend), login. */
	public static void login(final String phone) {
		final Backend server = backend();
		LoginActitivy activity = Robolectric.buildActivity(LoginActitivy.class).setup().get();
		((EditText) activity.findViewById(R.id.et_number)).setText(phone);
		activity.findViewById(R.id.btn_getCode).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "请求验证码成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		((EditText) activity.findViewById(R.id.et_authCode)).setText(server.lastCode(phone));
		activity.findViewById(R.id.btn_login).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return phone.equals(LoginUtil.getUserName()) && LoginUtil.getToken(phone) != null;
			}
		});
	}

	/** Runs the main looper until the condition holds (volley delivers its answers there). */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("condition not met in time");
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the pending requests finish: idles until no volley request is in flight for a moment. */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The next activity the app started, created and resumed as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Class<T> expected) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
