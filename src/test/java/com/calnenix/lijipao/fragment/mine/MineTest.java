/*
 * Drives the Mine tab and the screens it opens through Robolectric against the stub API server,
 * building every precondition over HTTP before any screen starts. The private helpers chain as
 * publish, grab, pay and finish, each taking and returning a task id, so one expression moves a
 * task from open to grabbed to paid to done; each helper opens sessions by phone with the shared
 * PASSWORD. Screens are reached by clicks and picked up with follow, and list contents are read
 * through list, rows and titles, which block in waitFor until the server's answer has filled the
 * adapter. Some tests stop the server and start a new one on the same port, reassigning the shared
 * server field so later helpers talk to the new one.
 */
package com.calnenix.lijipao.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.login.LoginActivity;
import com.calnenix.lijipao.activity.mine.AboutMeActivity;
import com.calnenix.lijipao.activity.mine.IncomeAndExpenseActivity;
import com.calnenix.lijipao.activity.mine.MyBalanceActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.mine.PushCommentCreditActivity;
import com.calnenix.lijipao.activity.mine.RunnerCreditActivity;
import com.calnenix.lijipao.activity.mine.UserCreditActivity;
import com.calnenix.lijipao.activity.mine.WithdrawAcitivity;
import com.calnenix.lijipao.activity.task.ReceiveOrdersActivity;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.activity.task.TaskDetailsActivity;
import com.calnenix.lijipao.activity.task.WaitOrdersActivity;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.dao.UserDao;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** The Mine tab: the user's summary and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestCase {

	/**
	 * Every account these tests sign up uses this password, so sessionOf and logIn can reach any
	 * of them by phone alone.
	 */
	private static final String PASSWORD = "pw123456";

	@Test
	public void mineTabShowsTheUserFromTheServer() throws Exception {
		String runner = signUp(PASSWORD);
		finish(runner, pay(grab(runner, publish(signUp(PASSWORD), "买咖啡"))));
		// The one finished task was published with reward 20, so the tab is awaited until its
		// balance reads 20.00; the runner has run one task and published none.
		MainActivity main = mineTabWithBalance(runner, "20.00");
		// The shown name is the fixed prefix followed by the phone from its eighth character on.
		assertEquals("跑友" + runner.substring(7), text(main, R.id.tvUsername));
		assertEquals("1", text(main, R.id.tvMyTask));
		assertEquals("0", text(main, R.id.tvMyPublished));
		// Grabbing certified the runner, so the certified label and the certification icon both
		// show.
		assertEquals("已认证", text(main, R.id.tvApplyRunner));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivCertify).getVisibility());
	}

	@Test
	public void loggedOutEntriesAskForALogin() throws Exception {
		// There is no logIn here, so the app starts with no stored user.
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layoutMyBalance).performClick();
		// Logged out, the balance entry opens a confirmation dialog instead of its screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您尚未登录，是否现在登录？\n", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The login screen is looked for only after 300 ms of posted main-looper work has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The header area opens the login screen directly, with no dialog first.
		main.findViewById(R.id.layoutAbove).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myTasksListBothSidesAndRouteATap() throws Exception {
		String me = signUp(PASSWORD), other = signUp(PASSWORD);
		long open = publish(me, "排队"), grabbed = grab(other, publish(me, "取快递")), paid = pay(grab(other, publish(me, "买咖啡")));
		long running = grab(me, publish(other, "买水果"));
		logIn(me, PASSWORD);
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layoutMyPublished).performClick();
		MyTaskActivity myTasks = follow(main, MyTaskActivity.class);
		// Lists run newest first, so the last one published, 买咖啡, heads the publisher list.
		assertEquals(Arrays.asList("买咖啡", "取快递", "排队"), titles(myTasks, R.id.lvPublisher, 3));
		assertEquals(Arrays.asList("买水果"), titles(myTasks, R.id.lvRunner, 1));
		// The screen a publisher row opens depends on the task's state: paid opens the details,
		// grabbed the receive-orders screen, still open the wait screen; the runner row opens the
		// runner details.
		assertEquals(paid, tap(myTasks, R.id.lvPublisher, 0, TaskDetailsActivity.class));
		assertEquals(grabbed, tap(myTasks, R.id.lvPublisher, 1, ReceiveOrdersActivity.class));
		assertEquals(open, tap(myTasks, R.id.lvPublisher, 2, WaitOrdersActivity.class));
		assertEquals(running, tap(myTasks, R.id.lvRunner, 0, RunnerTaskDetailsActivity.class));
		// The publisher of the running task calls referApply on it; after a pull-down reloads the
		// runner list, that list holds no row.
		http("/taskApi/referApply", sessionOf(other, PASSWORD), "task_id", "" + running);
		pullDown((PullToRefreshListView) myTasks.findViewById(R.id.lvRunner));
		assertEquals(0, count(myTasks, R.id.lvRunner));
	}

	@Test
	public void myTaskListsPageFromTheServer() throws Exception {
		String me = signUp(PASSWORD), other = signUp(PASSWORD);
		// Eleven tasks in each list is one more than the ten rows each list shows first.
		for (int i = 1; i <= 11; i++) {
			publish(me, "发布" + i);
			grab(me, publish(other, "跑腿" + i));
		}
		logIn(me, PASSWORD);
		// Built through a controller rather than a click, so the test can drive the screen's
		// lifecycle itself further down.
		ActivityController<MyTaskActivity> screen = Robolectric.buildActivity(MyTaskActivity.class, new Intent()).setup();
		final MyTaskActivity myTasks = screen.get();
		// Newest first, the tenth row is the second task published; the first one published comes
		// only with the next page.
		assertEquals("发布2", titles(myTasks, R.id.lvPublisher, 10).get(9));
		assertEquals("跑腿2", titles(myTasks, R.id.lvRunner, 10).get(9));
		// A pull-up on each list asks for the next page, which appends the eleventh row.
		pullUp((PullToRefreshListView) myTasks.findViewById(R.id.lvPublisher));
		pullUp((PullToRefreshListView) myTasks.findViewById(R.id.lvRunner));
		assertEquals("发布1", titles(myTasks, R.id.lvPublisher, 11).get(10));
		assertEquals("跑腿1", titles(myTasks, R.id.lvRunner, 11).get(10));
		// Back from another screen, each list shows its first page afresh.
		screen.pause().stop().restart().resume();
		// Waiting for an answered request as well as ten rows tells the reload apart from the
		// eleven rows still shown before it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return answered() && count(myTasks, R.id.lvPublisher) == 10 && count(myTasks, R.id.lvRunner) == 10;
			}
		});
	}

	@Test
	public void listsAndCreditBearAServerGoneOrRefusingTheSession() throws Exception {
		logIn(signUp(PASSWORD), PASSWORD);
		// server.address() has the form host:port; the port is kept so a new server can be started
		// where the app still points.
		int port = Integer.parseInt(server.address().split(":")[1]);
		// From here every request from the app fails to connect.
		server.stop();
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layoutUserCredit).performClick();
		// The credit screen still opens offline, handed the stored user's id under EXTRA_KEY_LONG;
		// 0 is only the default read when the extra is absent.
		assertEquals(UserDao.getInstance(main).get().id, follow(main, UserCreditActivity.class).getIntent().getLongExtra("EXTRA_KEY_LONG", 0));

		// Both list screens start with the server down, so each first load ends without rows.
		Activity myTasks = launch(MyTaskActivity.class, new Intent()), records = launch(IncomeAndExpenseActivity.class, new Intent());
		// answered is awaited so the failed requests have come back before any pull is made.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return answered();
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		// The publisher and runner lists of MyTaskActivity, then the income and expense lists of
		// IncomeAndExpenseActivity.
		PullToRefreshListView[] lists = { (PullToRefreshListView) myTasks.findViewById(R.id.lvPublisher), (PullToRefreshListView) myTasks.findViewById(R.id.lvRunner),
				(PullToRefreshListView) records.findViewById(R.id.lvIncome), (PullToRefreshListView) records.findViewById(R.id.lvExpense) };
		// No page held: a pull-up asks for none, and the pull ends.
		for (PullToRefreshListView list : lists) {
			pullUp(list);
		}
		// The server is back but knows no session: it answers "请先登录".
		server = ApiServer.start(port);
		// Each pull-down now reaches the new server; the test passes once all four pulls, and the
		// pull-ups before them, have run without throwing.
		for (PullToRefreshListView list : lists) {
			pullDown(list);
		}
	}

	@Test
	public void balanceAndRecordsComeFromTheServer() throws Exception {
		String me = signUp(PASSWORD), other = signUp(PASSWORD);
		for (int i = 1; i <= 11; i++) {
			// Each turn has me run, get paid for and finish one task of reward 20, eleven in all,
			// so 11 × 20 = 220.
			finish(me, pay(grab(me, publish(other, "跑腿" + i))));
		}
		// One task of mine that the other user runs gives the expense list its single row; the
		// balance awaited below is still 220.00.
		finish(other, pay(grab(other, publish(me, "买咖啡"))));
		logIn(me, PASSWORD);
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layoutMyBalance).performClick();
		final MyBalanceActivity balance = follow(main, MyBalanceActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "￥220.00".equals(text(balance, R.id.tvMyBalance));
			}
		});
		balance.findViewById(R.id.layoutInOut).performClick();
		IncomeAndExpenseActivity records = follow(balance, IncomeAndExpenseActivity.class);
		// In the first income row's texts, the kind of record comes first and its amount third.
		List<String> income = texts(rows(records, R.id.lvIncome, 10).get(0));
		assertEquals("收入 - 任务收入", income.get(0));
		assertEquals("+20.0", income.get(2));
		pullUp((PullToRefreshListView) records.findViewById(R.id.lvIncome));
		// Eleven income records, one more than the first page, all appear only after the pull-up.
		assertEquals(11, rows(records, R.id.lvIncome, 11).size());
		List<String> expense = texts(rows(records, R.id.lvExpense, 1).get(0));
		assertEquals("支出 - 任务支出", expense.get(0));
		assertEquals("-15.0", expense.get(2));
	}

	@Test
	public void withdrawalTakesTheFeeAndLeavesARecord() throws Exception {
		String me = signUp(PASSWORD);
		// The one finished task leaves a balance of 20.00.
		finish(me, pay(grab(me, publish(signUp(PASSWORD), "买咖啡"))));
		logIn(me, PASSWORD);
		final MyBalanceActivity balance = launch(MyBalanceActivity.class, new Intent());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "￥20.00".equals(text(balance, R.id.tvMyBalance));
			}
		});
		// The withdrawal goes through two dialogs: a notice of the 20% fee, then an account field.
		balance.findViewById(R.id.tvApplayWithdraw).performClick();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提现平台将收取余额的20%作为平台的建设与维护费用", shadowOf(notice).getMessage().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog account = ShadowAlertDialog.getLatestAlertDialog();
		// The account field is already filled before the user types anything.
		assertEquals("runner@alipay.example", ((EditText) shadowOf(account).getView()).getText().toString());
		account.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// 20% of the 20.00 balance is 4, so 16.0 is paid out, as the toast reports.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "提现申请已提交，实际到账16.0元".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		balance.findViewById(R.id.layoutWithdraw).performClick();
		List<String> record = texts(rows(follow(balance, WithdrawAcitivity.class), R.id.lvWithDrawals, 1).get(0));
		assertEquals("支出 - 提现", record.get(0));
		// The withdrawal record carries the whole 20.0 taken from the balance, not the 16.0 paid
		// out.
		assertEquals("-20.0", record.get(2));
	}

	@Test
	public void withdrawalIsOfferedToCertifiedRunnersOnly() throws Exception {
		// This user has never been through grab, which is where certify is called, so is not
		// certified.
		logIn(signUp(PASSWORD), PASSWORD);
		final MyBalanceActivity balance = launch(MyBalanceActivity.class, new Intent());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "￥0.00".equals(text(balance, R.id.tvMyBalance));
			}
		});
		assertEquals(View.GONE, balance.findViewById(R.id.tvApplayWithdraw).getVisibility());
	}

	@Test
	public void balanceScreensBearAnEndedSession() throws Exception {
		logIn(signUp(PASSWORD), PASSWORD);
		WithdrawAcitivity records = launch(WithdrawAcitivity.class, new Intent());
		// An empty withdrawal list shows its empty-list text once the first load is answered.
		waitFor(shows(records, "当前没有数据"));
		// The server starts anew and knows the session no more.
		String address = server.address();
		server.stop();
		// Same port as before, parsed from the text after the colon.
		server = ApiServer.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
		// The pull-down sends the old session to the new server.
		pullDown((PullToRefreshListView) records.findViewById(R.id.lvWithDrawals));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// That answer logged the user out; the balance screen, built again, has no stored user.
		MyBalanceActivity balance = launch(MyBalanceActivity.class, new Intent());
		assertEquals(View.GONE, balance.findViewById(R.id.tvApplayWithdraw).getVisibility());
	}

	@Test
	public void creditPagesShowTheServersCharts() throws Exception {
		String me = signUp(PASSWORD), other = signUp(PASSWORD);
		long task = pay(grab(me, publish(other, "买咖啡")));
		finish(me, task);
		http("/taskApi/addComment", sessionOf(other, PASSWORD), "task_id", "" + task, "polite", "5", "speed", "4", "average", "5", "credit", "5", "content", "送得很快");
		MainActivity main = mineTabWithBalance(me, "20.00");
		main.findViewById(R.id.layoutUserCredit).performClick();
		// The web view's page is fetched back from the stub server and searched for its heading.
		assertTrue(page(follow(main, UserCreditActivity.class), R.id.wbvUserCredit).contains("我的发单信用"));
		main.findViewById(R.id.layoutRunnerCredit).performClick();
		String runnerPage = page(follow(main, RunnerCreditActivity.class), R.id.wbvUserCredit);
		// The runner credit page counts the single comment and quotes its text.
		assertTrue(runnerPage, runnerPage.contains("我的跑腿信用") && runnerPage.contains("共 1 次评价") && runnerPage.contains("送得很快"));
		// A push for this task with isComment set to 1 yields the pending intent a notification
		// would fire; its saved intent is the one that opens the task's comment page.
		JsonOrderPush push = new JsonOrderPush();
		push.id = task;
		push.isComment = 1;
		Intent opened = shadowOf(push.getPendingIntent(main)).getSavedIntent();
		String taskPage = page(launch(PushCommentCreditActivity.class, opened), R.id.wbvUserCredit);
		assertTrue(taskPage, taskPage.contains("买咖啡") && taskPage.contains("送得很快"));
	}

	@Test
	public void feedbackUpdateShareAndAboutNeedNoLogin() throws Exception {
		// The application's API object is swapped for one that records each request the app sends
		// instead of sending it; registerApp succeeds and handleIntent handles nothing.
		final List<SendMessageToWX.Req> shared = new ArrayList<SendMessageToWX.Req>();
		((MyApplication) RuntimeEnvironment.getApplication()).wxAPI = new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// ArrayList.add returns true, so every send reports success.
				return shared.add((SendMessageToWX.Req) req);
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layoutIdeaResponse).performClick();
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("意见反馈", shadowOf(feedback).getTitle().toString());
		((EditText) shadowOf(feedback).getView()).setText("希望能加夜间模式");
		// The dialog's view is the text field itself; the text typed into it is sent by the
		// positive button.
		feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("反馈已发送", ShadowToast.getTextOfLatestToast());
		// The feedback text is written to the log under the tag FeedbackAgent, which ShadowLog
		// captures.
		assertEquals("希望能加夜间模式", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
		// Counting toasts before the click proves the update check shows exactly one.
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.llUpdateVersion).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.layoutShareUs).performClick();
		// The first item of the share chooser sends to the timeline scene.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, shared.get(0).scene);
		assertEquals("http://www.share.example/", ((WXWebpageObject) shared.get(0).message.mediaObject).webpageUrl);
		main.findViewById(R.id.layoutAboutUs).performClick();
		AboutMeActivity about = follow(main, AboutMeActivity.class);
		assertEquals("版本 1.0", text(about, R.id.tvVersion));
	}

	/** Logs the phone in and opens the Mine tab, once it shows the balance that the server answers. */
	private static MainActivity mineTabWithBalance(String phone, final String balance) throws Exception {
		logIn(phone, PASSWORD);
		final MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// tvBalance holds the plain amount, without the ￥ sign that the balance screen
				// shows.
				return balance.equals(text(main, R.id.tvBalance));
			}
		});
		return main;
	}

	/** The page the screen's web view loaded, as the stub server serves it. */
	private static String page(Activity a, int id) throws Exception {
		// The web view loads an https URL on the stub server's address; cutting that prefix leaves
		// the path and query, which http fetches again without a session.
		String url = shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
		return http(url.substring(("https://" + server.address()).length()), null);
	}

	/** The list view of the screen, once it holds count rows. */
	private static ListView list(Activity a, int id, final int count) throws Exception {
		final ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// At least count rows, since the list may hold more.
				return rows(lv) >= count;
			}
		});
		return lv;
	}

	/** The rows that a list of the screen shows, once it holds count rows. */
	private static List<View> rows(Activity a, int id, int count) throws Exception {
		ListView lv = list(a, id, count);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			// Header views sit before the data rows in the adapter, so each position is shifted by
			// their count; each row view is freshly built, not taken from the screen.
			out.add(lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv));
		}
		return out;
	}

	/** The titles of the tasks that a list of the screen holds, once it holds count rows. */
	private static List<String> titles(Activity a, int id, int count) throws Exception {
		ListView lv = list(a, id, count);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Items are read from the list itself, shifted past the headers, and must be Task
			// objects.
			out.add(((Task) lv.getItemAtPosition(lv.getHeaderViewsCount() + i)).title);
		}
		return out;
	}

	/** How many rows a list of the screen holds now. */
	private static int count(Activity a, int id) {
		// There is no waiting here: the adapter is read as it is now.
		return rows(((PullToRefreshListView) a.findViewById(id)).getRefreshableView());
	}

	/** Taps a row; returns the id of the task that the screen it opens was handed. */
	private static long tap(final Activity a, int id, int row, Class<?> opens) throws Exception {
		ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		int position = lv.getHeaderViewsCount() + row;
		// getNextStartedActivity removes the intent it returns, so this loop empties the queue of
		// starts made before the tap.
		while (shadowOf(a).getNextStartedActivity() != null) {
			// earlier starts are not this tap's
		}
		// The item click is given a freshly built row view, its adapter position and its row id,
		// as the list itself would pass them.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getItemIdAtPosition(position));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent queued for the read below.
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(opens.getName(), next.getComponent().getClassName());
		// The opened screen receives the whole Task, serialised under KEY_DATA; only its id is
		// returned.
		return ((Task) next.getSerializableExtra("KEY_DATA")).id;
	}

	/** A buy task of reward 20 that the phone publishes, as the publish screen sends it; returns its id. */
	private static long publish(String phone, String title) throws Exception {
		// The deadline is one hour from now, in Unix seconds.
		String end = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
		// The reward of 20 set here is the amount the balance and withdrawal tests count on.
		return data(http("/taskApi/addBuy", sessionOf(phone, PASSWORD), "type", "1", "title", title, "area_code", "010",
				"to_time_end", end, "to_address", "{\"detail\":\"天安门\",\"lat\":39.9,\"lng\":116.4}", "reward", "20")).get("id").getAsLong();
	}

	/** The runner, certified, grabs the task. */
	private static long grab(String runner, long task) throws Exception {
		String cookie = sessionOf(runner, PASSWORD);
		// Certification runs on every grab, so a runner need not be certified beforehand, and any
		// user who grabs ends up certified.
		certify(cookie);
		http("/taskApi/apply", cookie, "task_id", "" + task);
		return task;
	}

	/** The publisher pays what payOrder asks, and the payment provider sends its notice. */
	private static long pay(long task) throws Exception {
		String publisher = publisherOf(task);
		// The amount to pay is read from the aliay_money field of payOrder's answer and handed
		// unchanged, with the task id, to paymentNotice.
		String due = data(http("/taskApi/payOrder", sessionOf(publisher, PASSWORD), "task_id", "" + task, "pay_type", "1")).get("aliay_money").getAsString();
		paymentNotice(task, due);
		return task;
	}

	/** The runner finishes the paid task with the publisher's deal code. */
	private static void finish(String runner, long task) throws Exception {
		// The deal code is read with the publisher's session and submitted with the runner's.
		String code = data(http("/taskApi/detail", sessionOf(publisherOf(task), PASSWORD), "task_id", "" + task)).get("deal_code").getAsString();
		http("/taskApi/finish", sessionOf(runner, PASSWORD), "task_id", "" + task, "deal_code", code);
	}

	private static String publisherOf(long task) throws Exception {
		// Task detail fetched without a session gives the publisher's phone, from which the other
		// helpers open the publisher's session.
		return data(http("/taskApi/detail", null, "task_id", "" + task)).getAsJsonObject("user").get("phone").getAsString();
	}
}
