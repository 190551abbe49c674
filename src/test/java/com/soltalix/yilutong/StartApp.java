/*
 * Drives the whole app under Robolectric for a manual look rather than for assertions. Each screen
 * is reached by popping the intent the previous activity queued and building that activity from
 * it. show waits for pending answers, prints every visible non-empty text in tree order, and draws
 * the decor view into a PNG. The shot counter is the only state shared between calls; it orders
 * the screenshot names.
 */
package com.soltalix.yilutong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalix.yilutong.ui.GuildActivity;
import com.soltalix.yilutong.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric is the app's host here. Starts the backend replacement on 127.0.0.1, launches
 * LaunchActivity as the launcher would (first the guide, whose entry opens the main tabs; launched again,
 * the main tabs), and for each screen prints the activity and its texts and saves a screenshot under target/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Counts screenshots across show calls; it is incremented before use, so names run screen-1,
	 * screen-2, and so on.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		// backend() also points AppConstant.SERVER_URL at this port and clears static singletons
		// for the current application, so it has to run before any activity sends a request.
		System.out.println("backend replacement at http://127.0.0.1:" + TestSupport.backend().port());
		Robolectric.buildActivity(LaunchActivity.class).setup();
		Activity screen = show(next());
		if (screen instanceof GuildActivity) {
			((GuildActivity) screen).entryApp();
			show(next());
		}
		System.out.println("-- launched again --");
		// This second launch runs in the same sandbox and reads the preferences the first launch
		// wrote, so it takes a different route.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		show(next());
	}

	private Activity next() {
		// Each call removes the oldest queued intent, so successive calls walk the screens in the
		// order the app started them.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity show(Activity activity) throws Exception {
		TestSupport.settle();
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("screen: " + activity.getClass().getSimpleName() + "\n  shows:" + texts);
		// A view that was never laid out reports a size of 0, and createBitmap rejects 0. It is
		// clamped to 1, which gives a 1x1 image.
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + file.getAbsolutePath());
		return activity;
	}

	private static void collect(View view, StringBuilder texts) {
		// Returning here skips the whole subtree, so texts under a hidden parent are never
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
