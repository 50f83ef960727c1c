/*
 * Drives the app on one Robolectric phone through chat and push scenarios, switching the logged-in
 * user with logIn while the stub server keeps both accounts' state. Each test first builds server
 * state over HTTP with the chained helpers publishTask, grab, grabbedTask, paidTask and pay;
 * publishTask must run first because it fills the publisher, runner and taskId fields that the
 * others read. Pushes enter through AppTestCase.push; after background() they become a
 * notification, which notification() takes off the bar, and otherwise they show a dialog, which
 * dialogOn finds. backTo and follow stand in for the system's lifecycle and activity starts.
 */
package com.calnenix.lijipao.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.mine.PushCommentCreditActivity;
import com.calnenix.lijipao.activity.task.ReceiveOrdersActivity;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.activity.task.TaskDetailsActivity;
import com.calnenix.lijipao.activity.task.WaitOrdersActivity;
import com.calnenix.lijipao.model.Task;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Chat between publisher and runner over the IM stand-in, and pushes as the push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndPushTest extends AppTestCase {

	/**
	 * Every account made here gets this password, so logIn, sessionOf and userId can all sign in
	 * with it.
	 */
	private static final String PASSWORD = "secret1";

	/**
	 * Phones returned by signUp; each is 11 digits, so substring(7) is the last four digits that
	 * the app puts after its name prefix.
	 */
	private String publisher, runner;
	/**
	 * The id from the data object of the publish reply; pushes, the apply call and the payment
	 * notice all name this task.
	 */
	private long taskId;

	@Test
	public void aMessageFromTheRunnerReachesThePublisherAndReadingItClearsTheMarks() throws Exception {
		// Publish, grab and pay all happen on the server before any screen opens, so every list
		// and screen loads the task as paid.
		paidTask();
		// The publisher's phone: My tasks and the task's screen are open.
		logIn(publisher, PASSWORD);
		MainActivity main = startMain();
		main.findViewById(R.id.ivRight).performClick();
		MyTaskActivity myTasks = follow(main, MyTaskActivity.class);
		// list waits for a first row; the click position skips the header views, so it lands on
		// the task itself.
		ListView list = list(myTasks, R.id.lvPublisher);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// follow throws when nothing has been started yet, and My tasks may start the detail
		// screen only after an answer, so wait for the start first.
		waitFor(starts(myTasks));
		TaskDetailsActivity detail = follow(myTasks, TaskDetailsActivity.class);

		// The runner's phone: the task from My tasks, its message button, the chat.
		logIn(runner, PASSWORD);
		MyTaskActivity runnerTasks = follow(startMainAndTap(R.id.ivRight), MyTaskActivity.class);
		ListView runnerList = list(runnerTasks, R.id.lvRunner);
		runnerList.performItemClick(null, runnerList.getHeaderViewsCount(), 0);
		RunnerTaskDetailsActivity runnerDetail = follow(runnerTasks, RunnerTaskDetailsActivity.class);
		// The paid status text appears only once the detail screen has its task from the server.
		waitFor(shows(runnerDetail, "用户已支付，去跑腿"));
		runnerDetail.findViewById(R.id.ivMessage).performClick();
		RongCloudChatActivity chat = chat(runnerDetail);
		// For a publisher phone of 13900000123 this expects the prefix followed by "0123".
		assertEquals("跑友" + publisher.substring(7), chat.getBar().getTitleTextView().getText().toString());
		send(chat, "到楼下了");

		// The publisher's phone connects again and receives it.
		final List<Intent> received = new ArrayList<Intent>();
		// The receiver is registered before the publisher logs in again, because the message is
		// delivered during that login and received.size() is checked right after it.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE));
		// The phone has a notification sound to ring (Robolectric's has none).
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		logIn(publisher, PASSWORD);
		assertEquals(1, received.size());
		assertEquals(String.valueOf(taskId), received.get(0).getStringExtra("EXTRA_KEY_RC_TASK_ID"));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(400, shadowOf(vibrator).getMilliseconds());
		assertEquals(View.VISIBLE, main.findViewById(R.id.viewRedPointMain).getVisibility());
		assertNotNull(detail.findViewById(R.id.ivMessage).getAnimation());
		// badge idles the main looper first, so the list has laid out the row that holds the
		// badge.
		assertEquals(View.VISIBLE, badge(list).getVisibility());

		// Reading the chat clears the icon and the badge; My tasks clears the red dot.
		detail.findViewById(R.id.ivMessage).performClick();
		chat = chat(detail);
		assertTrue(texts(chat.getWindow().getDecorView()).contains("跑友" + runner.substring(7) + "：到楼下了"));
		chat.finish();
		// The chat has finished; the lifecycle steps in backTo run detail's onResume, which is
		// where the icon animation gets cleared.
		backTo(detail);
		assertNull(detail.findViewById(R.id.ivMessage).getAnimation());
		main.findViewById(R.id.ivRight).performClick();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.viewRedPointMain).getVisibility());

		// On a phone with no notification sound the next message comes all the same.
		ShadowMediaPlayer.resetStaticState();
		logIn(runner, PASSWORD);
		runnerDetail.findViewById(R.id.ivMessage).performClick();
		send(chat(runnerDetail), "我到了");
		logIn(publisher, PASSWORD);
		// One receiver, two messages sent by the runner: the count goes from 1 to 2.
		assertEquals(2, received.size());
	}

	@Test
	public void aPushInTheForegroundShowsItsDialogAndOpensTheScreenItsFlagsName() throws Exception {
		grabbedTask();
		logIn(publisher, PASSWORD);
		MainActivity main = startMain();
		// push idles the main looper, so the dialog is already shown when dialogOn looks for it.
		push("跑腿已接单", "{\"id\":" + taskId + ",\"is_catching\":1,\"task_status\":2}");
		AlertDialog dialog = dialogOn(main);
		assertEquals("跑腿已接单", shadowOf(dialog).getMessage().toString());
		// A push that comes while the dialog is open waits for it to close.
		push("跑腿已完成", "{\"id\":" + taskId + ",\"task_status\":5}");
		// The second push must not replace or stack a dialog: the newest showing dialog on main is
		// still the first one.
		assertEquals(dialog, dialogOn(main));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's work, which starts the orders screen and lets the waiting push
		// show its dialog.
		shadowOf(Looper.getMainLooper()).idle();
		ReceiveOrdersActivity orders = follow(main, ReceiveOrdersActivity.class);
		waitFor(shows(orders, "跑友" + runner.substring(7)));
		assertEquals("跑腿已完成", shadowOf(dialogOn(main)).getMessage().toString());
	}

	@Test
	public void aPushInTheBackgroundShowsANotificationThatOpensTheScreen() throws Exception {
		paidTask();
		logIn(runner, PASSWORD);
		MainActivity main = startMain();
		background();
		// The count before the push lets the next assertion prove that a background push adds no
		// dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		push("用户已支付", "{\"id\":" + taskId + ",\"task_status\":3,\"runner_id\":" + userId(runner) + "}");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		Notification shown = notification();
		assertEquals("用户已支付", shown.extras.getString(Notification.EXTRA_TEXT));
		shown.contentIntent.send();
		RunnerTaskDetailsActivity detail = follow(main, RunnerTaskDetailsActivity.class);
		waitFor(shows(detail, "用户已支付，去跑腿"));
	}

	@Test
	public void pushesRouteByTheirFlagsAndTheUsersRole() throws Exception {
		grabbedTask();
		background();
		// Shared first member of each extras JSON; routed wraps the members in braces.
		String id = "\"id\":" + taskId;
		// Nobody logged in: the main screen.
		assertEquals(MainActivity.class.getName(), routed(id + ",\"is_catching\":1,\"task_status\":2").getComponent().getClassName());
		logIn(publisher, PASSWORD);
		// The status comes before the catching, comment and tip flags; the runner's id names the role.
		assertEquals(TaskDetailsActivity.class.getName(), routed(id + ",\"is_catching\":1,\"task_status\":3,\"runner_id\":" + userId(runner)).getComponent().getClassName());
		// Here runner_id equals the logged-in user's own id, so the runner's screen opens even
		// though is_comment is set.
		assertEquals(RunnerTaskDetailsActivity.class.getName(), routed(id + ",\"task_status\":5,\"is_comment\":1,\"runner_id\":" + userId(publisher)).getComponent().getClassName());
		Intent comment = routed(id + ",\"is_comment\":1,\"is_tip\":1");
		assertEquals(PushCommentCreditActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(taskId, comment.getLongExtra("KEY_LONG_ID", 0));
		Intent tip = routed(id + ",\"is_tip\":1");
		assertEquals(RunnerTaskDetailsActivity.class.getName(), tip.getComponent().getClassName());
		assertEquals(taskId, tip.getLongExtra("EXTRA_KEY_LONG", 0));
		assertEquals(MainActivity.class.getName(), routed(id + ",\"task_status\":1").getComponent().getClassName());
		// A tip on another task opens that task; a message with no extras, the main screen.
		assertEquals(taskId + 1, routed("\"id\":" + (taskId + 1) + ",\"is_tip\":1").getLongExtra("EXTRA_KEY_LONG", 0));
		// With null extras the notification still opens the main screen; notification() checks
		// that exactly one was shown.
		push("推送", null);
		assertEquals(MainActivity.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theRunnersTaskScreenReloadsItsTaskOnATipPush() throws Exception {
		grabbedTask();
		logIn(runner, PASSWORD);
		MyTaskActivity myTasks = follow(startMainAndTap(R.id.ivRight), MyTaskActivity.class);
		ListView list = list(myTasks, R.id.lvRunner);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		RunnerTaskDetailsActivity detail = follow(myTasks, RunnerTaskDetailsActivity.class);
		waitFor(shows(detail, "已接单，等待用户支付"));
		// The task changes on the server meanwhile; the push brings the screen the server's task.
		pay();
		push("发布人加了小费", "{\"id\":" + taskId + ",\"is_tip\":1}");
		waitFor(shows(detail, "用户已支付，去跑腿"));
	}

	@Test
	public void aPushThatNamesNoScreenRefreshesTheUserAndOnMyTasksDropsTheTasks() throws Exception {
		grabbedTask();
		// A second task of the same publisher, so My tasks has two rows and the cancel push has
		// one to drop.
		String other = new JsonParser().parse(publish(sessionOf(publisher, PASSWORD), 1, "排队", 8, 39.9, 116.39)).getAsJsonObject()
				.getAsJsonObject("data").get("id").getAsString();
		logIn(publisher, PASSWORD);
		MainActivity main = startMainAndTap(R.id.tvMine);
		waitFor(shows(main, "申请跑腿"));
		certify(sessionOf(publisher, PASSWORD));
		// This push carries no task id and names no screen; its dialog's positive button leads to
		// the user being refreshed.
		push("跑腿认证已通过", "{\"verify_state\":2}");
		dialogOn(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(shows(main, "已认证"));

		// The server log count before the screen opens; the wait below counts only this screen's
		// loads.
		final int loads = logCount("/listMyPublish ");
		main.findViewById(R.id.layoutMyPublished).performClick();
		MyTaskActivity myTasks = follow(main, MyTaskActivity.class);
		final ListView list = list(myTasks, R.id.lvPublisher);
		// The list loads its first page twice (on create and on resume); both answers are in.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Two loads logged, no request in flight and two rows shown; before that, a late
				// answer could bring back the dropped row.
				return logCount("/listMyPublish ") == loads + 2 && answered() && rows(list) == 2;
			}
		});
		push("任务已取消", "{\"id_string\":\"" + other + "\",\"task_status\":1}");
		// The push idles the looper, so the row is gone by now; the one left is the grabbed task,
		// and no dialog opens.
		assertEquals(1, rows(list));
		assertEquals(taskId, ((Task) list.getItemAtPosition(list.getHeaderViewsCount())).id);
		assertNull(dialogOn(myTasks));
	}

	@Test
	public void theWaitingScreenGoesOnToTheOrderOnceBackAfterABackgroundPush() throws Exception {
		publishTask();
		logIn(publisher, PASSWORD);
		MyTaskActivity myTasks = follow(startMainAndTap(R.id.ivRight), MyTaskActivity.class);
		ListView list = list(myTasks, R.id.lvPublisher);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		waitFor(starts(myTasks));
		WaitOrdersActivity wait = follow(myTasks, WaitOrdersActivity.class);
		// The runner grabs only after the waiting screen is open, so the screen learns of it
		// solely through the push.
		grab();
		background();
		push("跑腿已接单", "{\"id\":" + taskId + ",\"is_catching\":1,\"task_status\":2}");
		notification();
		// Resuming the waiting screen makes it act on the push it received in the background and
		// start the orders screen.
		backTo(wait);
		ReceiveOrdersActivity orders = follow(wait, ReceiveOrdersActivity.class);
		waitFor(shows(orders, "跑友" + runner.substring(7)));
	}

	/** The screen comes to the front again, as when the one above it closes. */
	private static void backTo(Activity a) {
		// Activity's own Instrumentation, read by reflection, drives the same lifecycle calls that
		// the system makes.
		Instrumentation in = ReflectionHelpers.getField(a, "mInstrumentation");
		in.callActivityOnPause(a);
		in.callActivityOnStop(a);
		in.callActivityOnRestart(a);
		in.callActivityOnStart(a);
		in.callActivityOnResume(a);
	}

	private MainActivity startMainAndTap(int id) {
		MainActivity main = startMain();
		main.findViewById(id).performClick();
		return main;
	}

	/** The chat screen that the host's message button opened, reached through the manifest's rong:// link. */
	private static RongCloudChatActivity chat(Activity host) {
		Intent view = shadowOf(host).getNextStartedActivity();
		// Resolving the started intent through the package manager checks that the manifest maps
		// the chat link to this activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		assertEquals(RongCloudChatActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(RongCloudChatActivity.class, view).setup().get();
	}

	private static void send(Activity chat, String text) {
		ViewGroup root = (ViewGroup) chat.findViewById(android.R.id.content);
		// The first EditText and the first Button in depth-first order are taken as the chat's
		// input and send button.
		EditText input = find(root, EditText.class);
		input.setText(text);
		find(root, Button.class).performClick();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The new-message badge of the first row that the list shows. */
	private static View badge(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		// The header rows come first among the list's children, so this index is the first task
		// row while the list is at its top.
		return list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvNewMessage);
	}

	/** The screen that the notification of a background push opens. */
	private static Intent routed(String json) throws Exception {
		push("推送", "{" + json + "}");
		// The PendingIntent's saved intent names the screen it would start, without starting it.
		return shadowOf(notification().contentIntent).getSavedIntent();
	}

	/** The app's process goes to the background, as when another app is in front. */
	private static void background() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = "com.calnenix.lijipao";
		// A cached importance tells the app that its process is not in the foreground, so pushes
		// go to the notification bar.
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(info));
	}

	/** The one notification shown, taken off the bar. */
	private static Notification notification() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		// Exactly one notification is expected; cancelAll empties the bar, so repeated routed
		// calls each see only their own push.
		assertEquals(1, all.size());
		manager.cancelAll();
		return all.get(0);
	}

	/** The last dialog that the screen shows, or null. */
	private static AlertDialog dialogOn(Activity a) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Newest first, so of two showing dialogs on the same screen the later one is returned.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context c = shown.get(i).getContext();
			// A dialog's context may wrap the activity, for example in a theme wrapper; unwrap
			// until the activity is reached or the chain ends.
			while (c instanceof ContextWrapper && c != a) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (c == a && shown.get(i).isShowing()) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	private static long userId(String phone) throws Exception {
		// A fresh session of that phone asks the server for its own record, whose data.id is
		// compared with the runner_id extras.
		return new JsonParser().parse(http("/userApi/refresh", sessionOf(phone, PASSWORD))).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
	}

	/** Two new users; the publisher's task. */
	private void publishTask() throws Exception {
		publisher = signUp(PASSWORD);
		runner = signUp(PASSWORD);
		// Type 1 is not 3, so publish posts to /taskApi/addBuy; the reward of 12 matches the fee
		// that pay reports.
		taskId = new JsonParser().parse(publish(sessionOf(publisher, PASSWORD), 1, "买一杯咖啡", 12, 39.9, 116.39)).getAsJsonObject()
				.getAsJsonObject("data").get("id").getAsLong();
	}

	/** The runner, certified, grabs the task. */
	private void grab() throws Exception {
		String cookie = sessionOf(runner, PASSWORD);
		certify(cookie);
		// The runner's own session applies for the task; certification has to come first.
		http("/taskApi/apply", cookie, "task_id", String.valueOf(taskId));
	}

	/** A task of the publisher, grabbed by a certified runner. */
	private void grabbedTask() throws Exception {
		publishTask();
		grab();
	}

	/** The grabbed task, paid. */
	private void paidTask() throws Exception {
		grabbedTask();
		pay();
	}

	/** The payment provider's notice that the publisher paid. */
	private void pay() throws Exception {
		// paymentNotice names the order as T plus the task id in eight digits, e.g. task 42 gives
		// T00000042, and checks that the server answers success.
		paymentNotice(taskId, "12");
	}

	/** The list of the screen, once it shows a row. */
	private static ListView list(Activity a, int id) throws Exception {
		// The pull-to-refresh wrapper holds the real ListView that rows() and clicks work on.
		final ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(lv) > 0;
			}
		});
		return lv;
	}

	private static Callable<Boolean> starts(final Activity a) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent in place, so a later follow still finds it.
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		};
	}
}
