/*
 * Drives the me tab's screens end to end under Robolectric. Each test logs in through TestSupport,
 * builds MainTabActivity and taps rows by their shown text through Mine. It then checks the screen
 * started next, a toast, a list count or the message store. Collections are added through the
 * app's CollectionService and push messages arrive as broadcasts, so both reach the screens the
 * way the app produces them. The helpers read the main field, so open() or a direct build of
 * MainTabActivity must run before option() or collect(), and asynchronous results are met by
 * polling with TestSupport.waitUntil.
 */
package com.soltalix.yilutong.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.TestSupport;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.greenbean.DCMessage;
import com.soltalix.yilutong.service.CollectionService;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.LocalSpecialDetailActivity;
import com.soltalix.yilutong.ui.ChefTabActivity;
import com.soltalix.yilutong.ui.CollectionActivity;
import com.soltalix.yilutong.ui.CookApplyActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.MessageDetailActivity;
import com.soltalix.yilutong.ui.MyCookActivity;
import com.soltalix.yilutong.ui.MyMessageActivity;
import com.soltalix.yilutong.ui.TodaySpecialDetailActivity;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.MessageDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.businessinterface.UIDataListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 59-62, 65, 66: collections, my chefs, push messages, becoming a chef, the chef side. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	/**
	 * A number from TestSupport.newPhone for each test; it is both the login and the key
	 * MessageDaoHelper is queried with for this user's messages.
	 */
	private String phone;
	/**
	 * Set by open() or by a direct build; option(), collect() and the direct RequestManage call
	 * read it, so it must be assigned before them.
	 */
	private MainTabActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		phone = TestSupport.newPhone();
	}

	/** Job 59: me → 我的收藏: tap opens the detail by type; a CollectionEvent reloads; long-press → confirm → cancelled. */
	@Test
	public void myCollections() {
		open(phone);
		// Collected before the screen opens, so the list is expected to start with exactly one
		// row.
		collect(2, 301);
		option("我的收藏");
		CollectionActivity screen = TestSupport.startNext(CollectionActivity.class);
		final ListView list = list(screen, R.id.lv_list);
		assertEquals(1, list.getCount());
		// These two are added while CollectionActivity is already shown, so the count can only
		// reach 3 if the screen reloads on its own.
		collect(2, 401);
		collect(2, 701);
		TestSupport.waitUntil(() -> list.getCount() == 3);
		opens(list, "新鲜荔枝", TodaySpecialDetailActivity.class, 301);
		opens(list, "安溪铁观音", LocalSpecialDetailActivity.class, 401);
		opens(list, "私房菜·四菜一汤", ComboDetailActivity.class, 701);
		// Row 0 is taken to be the 701 combo: after the cancel the count drops from 3 to 2 and row
		// 0 no longer shows its name.
		longPressAndConfirm(list, 0);
		TestSupport.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getCount());
		assertTrue(!Mine.has(Mine.row(list, 0), "私房菜·四菜一汤"));
	}

	/** Job 59's error path: the server no longer has the collection; its error shows and the row stays. */
	@Test
	public void cancelCollectionErrorShown() {
		open(phone);
		collect(2, 302);
		option("我的收藏");
		final ListView list = list(TestSupport.startNext(CollectionActivity.class), R.id.lv_list);
		// A collection with id 0 for type 2, service 302, cancelled directly so the server drops
		// it while the screen still lists its row.
		DCCollection gone = new DCCollection(0, LoginUtil.getAccountInfo(), 2, 302, "");
		final boolean[] done = {false};
		new RequestManage(main).cancelCollection(gone, String.class, new UIDataListener<String>() {
			@Override
			public void onDataChanged(String data) {
				done[0] = true;
			}

			// Errors are ignored here; if the direct cancel fails, done stays false and only the
			// wait decides.
			@Override
			public void onErrorHappened(String errorCode, String errorMessage) {
			}
		});
		TestSupport.waitUntil(() -> done[0]);
		// The screen's own cancel of a row the server already dropped must end in the 未收藏 toast
		// with the row still listed.
		longPressAndConfirm(list, 0);
		TestSupport.waitUntil(() -> "未收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getCount());
	}

	/** Job 60: me → 我的厨师: the empty state, then a collected chef whose head opens the chef's page. */
	@Test
	public void myChefs() {
		open(phone);
		// The grid meGridView, not the meOptions list that option() taps, carries the 我的厨师 entry.
		Mine.tapRow((AdapterView<?>) main.findViewById(R.id.meGridView), "我的厨师");
		final MyCookActivity empty = TestSupport.startNext(MyCookActivity.class);
		// The empty text view is not present right after start; waiting for it gives the screen
		// time to load and find no chefs.
		TestSupport.waitUntil(() -> empty.findViewById(R.id.tv_empty_text) != null);
		assertEquals(empty.getString(R.string.collect_describe), Mine.text(empty, R.id.tv_empty_text));

		// Type 1 collects a chef; id 2 is the chefId the chef page later receives as the string
		// "2".
		collect(1, 2);
		Mine.tapRow((AdapterView<?>) main.findViewById(R.id.meGridView), "我的厨师");
		MyCookActivity screen = TestSupport.startNext(MyCookActivity.class);
		ListView chefs = list(screen, R.id.lv_collection);
		assertEquals(1, chefs.getCount());
		assertEquals(null, screen.findViewById(R.id.tv_empty_text));
		// 陈师傅's score 4.5 fills four and a half of the five stars
		RatingBar stars = (RatingBar) Mine.row(chefs, 0).findViewById(R.id.ratingbar);
		assertEquals(5, stars.getNumStars());
		assertEquals(4.5f, stars.getRating(), 0f);
		// Clicking the head image, not the row, is what starts ChefDetailActivity.
		Mine.row(chefs, 0).findViewById(R.id.img_cook_head).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChefDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("2", page.getStringExtra("chefId"));
	}

	/** Job 61: a shown push is stored unread for the logged-in user, its role from the custom content. */
	@Test
	public void pushStoredAsMessage() {
		TestSupport.login(phone);
		// Without custom content the message is stored for the normal user; the role 1 custom
		// content puts msgId 22 in the cook list instead, so each list holds one entry.
		push(21, "订单已接单", null);
		push(22, "新订单", "{\"role\":\"1\"}");
		List<DCMessage> mine = MessageDaoHelper.getInstance().getNormalUserAllData(phone);
		assertEquals(1, mine.size());
		assertEquals("订单已接单", mine.get(0).getTitle());
		assertEquals("订单已接单的内容", mine.get(0).getContent());
		assertEquals(0, (int) mine.get(0).getRead());
		List<DCMessage> chef = MessageDaoHelper.getInstance().getCookUserAllData(phone);
		assertEquals(1, chef.size());
		assertEquals(22L, (long) chef.get(0).getMsgId());
	}

	/** Job 62: me → 我的消息: unread first, tap marks read and opens the detail, 全部已读 marks all. */
	@Test
	public void myMessages() {
		TestSupport.login(phone);
		push(31, "旧消息", null);
		push(32, "新消息", null);
		// Built after both pushes, so the message screen opens on messages already stored.
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		option("我的消息");
		MyMessageActivity screen = TestSupport.startNext(MyMessageActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_message);
		assertEquals(2, list.getCount());
		// Message 32, pushed last, is expected at the top while both are unread.
		assertTrue(Mine.has(Mine.row(list, 0), "新消息"));
		Mine.tapRow(list, "新消息");
		MessageDetailActivity detail = TestSupport.startNext(MessageDetailActivity.class);
		assertEquals("新消息的内容", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		// Once 新消息 is read, unread-first order puts 旧消息 in row 0.
		assertTrue(Mine.has(Mine.row(list, 0), "旧消息"));
		// countRead adds up each message's read flag, so 1 means one message read here and 2 after
		// 全部已读.
		assertEquals(1, countRead());
		screen.findViewById(R.id.tv_read).performClick();
		assertEquals(2, countRead());
	}

	/** Job 65: me → 申请成为厨师 → the form → applyCook → the confirmation, the screen closes. */
	@Test
	public void applyToBecomeChef() {
		open(phone);
		option("申请成为厨师");
		CookApplyActivity screen = TestSupport.startNext(CookApplyActivity.class);
		type(screen, R.id.et_name, "周师傅");
		type(screen, R.id.et_tel, "13712345678");
		type(screen, R.id.et_cuisine, "川菜");
		type(screen, R.id.et_describe, "十年经验");
		screen.findViewById(R.id.btn_apply).performClick();
		TestSupport.waitUntil(() -> "申请成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
	}

	/** Job 65's checks: a missing name and a bad phone are refused before anything is sent. */
	@Test
	public void applyRefusesBadInput() {
		TestSupport.login(phone);
		// Built directly, without MainTabActivity, since only the form's own checks are tested.
		CookApplyActivity screen = Robolectric.buildActivity(CookApplyActivity.class).setup().get();
		screen.findViewById(R.id.btn_apply).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_name, "周师傅");
		// Seven digits is too short for a phone number and is expected to be refused.
		type(screen, R.id.et_tel, "1371234");
		screen.findViewById(R.id.btn_apply).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Lets pending work run before asserting that the form stays open.
		TestSupport.settle();
		assertTrue(!screen.isFinishing());
	}

	/** Job 66: a chef's me tab offers 我是厨师, which opens the chef side. */
	@Test
	public void switchToChefSide() {
		// A fixed number that the test treats as a chef account, instead of a fresh one.
		open("13900000001");
		option("我是厨师");
		TestSupport.startNext(ChefTabActivity.class);
		TestSupport.settle();
	}

	private void open(String who) {
		TestSupport.login(who);
		// Logged in before the build, so the me tab is drawn for this user; setup runs the
		// activity to the resumed state.
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TestSupport.settle();
	}

	private void option(String text) {
		Mine.tapRow((AdapterView<?>) main.findViewById(R.id.meOptions), text);
	}

	/** Collects a service (type 2) or a chef (type 1) through the app's CollectionService. */
	private void collect(int type, int id) {
		final boolean[] done = {false};
		// The listener sets done only when ok is true, so a failed collection leaves the wait
		// unsatisfied.
		new CollectionService(main, ok -> done[0] = ok).addCollection(new DCService(id), type);
		TestSupport.waitUntil(() -> done[0]);
	}

	/**
	 * Checks both the detail screen chosen for the row's type and the serviceId in the started
	 * intent's item bundle.
	 */
	private static void opens(ListView list, String name, Class<?> detail, int serviceId) {
		Mine.tapRow(list, name);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(detail.getName(), next.getComponent().getClassName());
		assertEquals(serviceId, next.getBundleExtra("item").getInt("serviceId"));
	}

	private static ListView list(final Activity screen, final int id) {
		// The list may not be inflated right after start, so this waits until findViewById finds
		// it.
		TestSupport.waitUntil(() -> screen.findViewById(id) != null);
		return (ListView) screen.findViewById(id);
	}

	private static void longPressAndConfirm(ListView list, int position) {
		// Calls the long-click listener directly, passing the position also as the id, then
		// presses confirm on the newest dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, Mine.row(list, position), position, position);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_button).performClick();
	}

	private void push(long msgId, String title, String custom) {
		// The content is always the title followed by 的内容, which pushStoredAsMessage and
		// myMessages assert.
		Intent push = new Intent("com.tencent.android.tpush.action.FEEDBACK").putExtra("type", "show")
				.putExtra("title", title).putExtra("content", title + "的内容").putExtra("msgId", msgId);
		// A push without a role leaves custom_content out entirely rather than sending an empty
		// value.
		if (custom != null) {
			push.putExtra("custom_content", custom);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Lets the receiver handle the broadcast before the caller reads the store.
		TestSupport.settle();
	}

	private int countRead() {
		int read = 0;
		// Sums getRead over all of this user's normal messages; unread ones add 0.
		for (DCMessage m : (List<DCMessage>) MessageDaoHelper.getInstance().getNormalUserAllData(phone)) {
			read += m.getRead();
		}
		return read;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
