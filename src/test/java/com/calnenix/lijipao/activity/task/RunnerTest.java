/*
 * Drives the runner's screens under Robolectric against AppTestCase's server. A publisher session
 * created over HTTP posts a task, and a new runner is certified through the real application
 * screen. The tests then click through the runner's screens and check the task as the server
 * reports it to the publisher. publish stores the publisher session and taskId in fields, and
 * openPaidTask stores the runner session, so task() and balance() work only after those have run
 * in the same test. The server certifies a valid application at once, but the phone learns of it
 * only when the Mine tab refreshes.
 */
package com.calnenix.lijipao.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.mine.ApplyRunnerActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.mine.RunnerAgreementActivity;
import com.calnenix.lijipao.activity.party.RunnerSettinsActivity;
import com.calnenix.lijipao.component.HorizontalListView;
import com.calnenix.lijipao.manager.SettingsManager;
import com.calnenix.lijipao.model.dao.UserDao;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The runner's jobs: certification, grabbing a task, pickup photos and code, the deal code, the reminder distance. */
@RunWith(RobolectricTestRunner.class)
public class RunnerTest extends AppTestCase {

	/**
	 * A number the server accepts. The one tried first differs only in its last character and is
	 * refused with the wrong-number toast.
	 */
	private static final String ID_NUMBER = "11010519491231002X";

	/**
	 * Set by publish and openPaidTask. JUnit makes a new instance for each test, so they never
	 * carry over between tests.
	 */
	private String publisher, runner;
	private long taskId;

	@Test
	public void appliesToBecomeACertifiedRunnerFromTheMineTab() throws Exception {
		String phone = signUp("secret1");
		logIn(phone, "secret1");
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		waitFor(shows(main, "申请跑腿"));
		main.findViewById(R.id.tvApplyRunner).performClick();
		ApplyRunnerActivity apply = follow(main, ApplyRunnerActivity.class);

		apply.findViewById(R.id.tvProtocol).performClick();
		RunnerAgreementActivity agreement = follow(apply, RunnerAgreementActivity.class);
		assertTrue(texts(agreement.getWindow().getDecorView()).contains("跑腿协议"));
		agreement.findViewById(R.id.tvAgree).performClick();
		assertTrue(agreement.isFinishing());

		// Committing with no picture is refused before any other field is checked.
		apply.findViewById(R.id.tvCommit).performClick();
		assertEquals("请选择本人身份证照片", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.rlPersonalImage).performClick();
		pickPicture(apply);
		// Once a picture is chosen, the example hint is hidden.
		assertEquals(View.GONE, apply.findViewById(R.id.tvExample).getVisibility());
		fillApplication(apply, "110105194912310021");
		apply.findViewById(R.id.tvCommit).performClick();
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		assertFalse(apply.isFinishing());

		type(apply, R.id.edtIdentifyCard, ID_NUMBER);
		apply.findViewById(R.id.tvCommit).performClick();
		waitFor(finishing(apply));
		// Right after submitting, the local user record holds verifyState 1, which is still the
		// under-review state as far as the phone knows.
		assertEquals(1, UserDao.getInstance(apply).get().verifyState);

		// Back on the Mine tab, the server's answer shows.
		main = startMain();
		// Opening the Mine tab refreshes the user from the server, which now shows the runner as
		// certified and reveals the runner settings row.
		main.findViewById(R.id.tvMine).performClick();
		waitFor(shows(main, "已认证"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.llRunnerSettings).getVisibility());
		// The rbMan choice comes back in the refreshed user as sex 1.
		assertEquals(1, UserDao.getInstance(main).get().sex);
	}

	@Test
	public void grabsATaskFromTheTaskTabAndItLeavesTheOpenList() throws Exception {
		publishBuy();
		String runner = signUp("secret2");
		logIn(runner, "secret2");
		MainActivity main = startMain();
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.lvTaskNearby)).getRefreshableView();
		// The map starts locating a second after it is shown; the lists load on the fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the one task published above is nearby, so exactly one row is expected.
				return rows(list) == 1;
			}
		});
		// The first data row follows the headers; no view or id is needed for the click.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		RunnerTaskDetailsActivity detail = follow(main, RunnerTaskDetailsActivity.class);
		TextView receive = (TextView) detail.findViewById(R.id.tvReceiveOrder);
		assertEquals("接单", receive.getText().toString());
		// The details show the title, the publisher's count of one post, and the reward of 12.
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("买一杯咖啡", "1次发布", "￥12.0")));

		// Not certified: the prompt leads to the application.
		receive.performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还不是认证的跑腿，暂时不能抢单", shadowOf(prompt).getMessage().toString());
		// The positive button opens the runner application, which is then submitted.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		submitApplication(follow(detail, ApplyRunnerActivity.class));
		// Still under review as far as the phone knows.
		receive.performClick();
		// The phone's record is still the under-review state, so the grab is refused locally.
		assertEquals("跑腿认证申请中，暂时不能抢单", ShadowToast.getTextOfLatestToast());

		// The Mine tab brings the server's answer: certified.
		main.findViewById(R.id.tvMine).performClick();
		waitFor(shows(main, "已认证"));
		receive.performClick();
		// Once grabbed, the button is disabled and the nearby list drops the task.
		waitFor(shows(detail, "已接单，等待用户支付"));
		assertFalse(receive.isEnabled());
		assertEquals(0, rows(list));
		// The server's newest list at the task's to_address point is also empty.
		assertTrue(http("/taskApi/listNewest", null, "page", "1", "lat", "39.9", "lng", "116.39", "type", "0").contains("\"data\":[]"));
	}

	@Test
	public void uploadsPickupPhotosAndConfirmsThePickupCode() throws Exception {
		// A delivery task (type 3), which requires pickup photos before the pickup code.
		final RunnerTaskDetailsActivity detail = openPaidTask(true);
		detail.findViewById(R.id.tvPickupCode).performClick();
		// With no photos, the code screen is not opened.
		assertEquals("请至少上传一张取货图片", ShadowToast.getTextOfLatestToast());

		// Two photos through the camera placeholder, then the first is deleted.
		final HorizontalListView photos = (HorizontalListView) detail.findViewById(R.id.galleryImages);
		// The camera placeholder sits after the photos, at index i - 1, and each pick adds one
		// photo. The adapter count is photos plus placeholder: 2 after the first round, 3 after
		// the second.
		for (int i = 1; i <= 2; i++) {
			photo(photos, i - 1).findViewWithTag("image").performClick();
			pickPicture(detail);
			waitFor(count(photos, i + 1));
		}
		// Each pick uploads at once, so the server holds both photos.
		assertEquals(2, task(publisher).getAsJsonArray("deliver_images").size());
		photo(photos, 0).findViewWithTag("delete").performClick();
		// One photo plus the placeholder remain, and the server drops the deleted image.
		waitFor(count(photos, 2));
		assertEquals(1, task(publisher).getAsJsonArray("deliver_images").size());

		detail.findViewById(R.id.tvPickupCode).performClick();
		TradePasswordActivity code = follow(detail, TradePasswordActivity.class);
		assertTrue(texts(code.getWindow().getDecorView()).contains("取送 .取货码"));
		// The pickup code the runner types is the server's deliver_code.
		String pickup = task(publisher).get("deliver_code").getAsString();
		// Five digits submit nothing.
		press(code, pickup.substring(0, 5));
		press(code, "complete");
		// With five digits entered, complete does nothing, and the screen keeps those digits for
		// the next press.
		assertFalse(code.isFinishing());
		// The remaining digit, from index 5, completes the six-digit code.
		press(code, pickup.substring(5));
		press(code, "complete");
		waitFor(finishing(code));
		assertEquals("取件成功", ShadowToast.getTextOfLatestToast());
		// Status 4 is what the server holds after the pickup is confirmed.
		assertEquals(4, task(publisher).get("task_status").getAsInt());
	}

	@Test
	public void finishesWithTheDealCodeThenSharesAndRatesThePublisher() throws Exception {
		RunnerTaskDetailsActivity detail = openPaidTask(false);
		detail.findViewById(R.id.tvDeliverCode).performClick();
		TradePasswordActivity code = follow(detail, TradePasswordActivity.class);
		assertTrue(texts(code.getWindow().getDecorView()).contains("代买 .交易码"));
		// A buy task skips pickup, so the runner types the whole deal_code directly.
		press(code, task(publisher).get("deal_code").getAsString());
		press(code, "complete");
		waitFor(finishing(code));
		CompletePayActivity complete = follow(code, CompletePayActivity.class);
		// The 12 reward, paid by the notice in openPaidTask, is in the runner's balance after the
		// deal code is accepted.
		assertEquals(12.0, balance(), 0.001);

		complete.findViewById(R.id.tvShare).performClick();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		// The share dialog lists WeChat friends at index 1, and that item is clicked.
		assertEquals("微信好友", share.getListView().getAdapter().getItem(1).toString());
		shadowOf(share).clickOnItem(1);

		complete.findViewById(R.id.tvEvaluate).performClick();
		TaskEvaluateActivity evaluate = follow(complete, TaskEvaluateActivity.class);
		for (int id : new int[] { R.id.rBarPolite, R.id.rBarSpeed, R.id.rBarAverage, R.id.rBarCredit }) {
			((RatingBar) evaluate.findViewById(id)).setRating(5);
		}
		type(evaluate, R.id.edtContent, "爽快的发布人");
		evaluate.findViewById(R.id.view_header_mBtnRight).performClick();
		waitFor(finishing(evaluate));
		// The server records the runner's rating of the publisher.
		assertEquals(1, task(publisher).get("is_runner_rating").getAsInt());
	}

	@Test
	public void setsTheReminderDistance() throws Exception {
		String runner = signUp("secret2");
		logIn(runner, "secret2");
		submitApplication(launch(ApplyRunnerActivity.class, new Intent()));
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		waitFor(shows(main, "已认证"));
		main.findViewById(R.id.llRunnerSettings).performClick();
		RunnerSettinsActivity settings = follow(main, RunnerSettinsActivity.class);

		settings.findViewById(R.id.ivKm10).performClick();
		// Picking a distance while reminders are off is refused and leaves the option unselected.
		assertEquals("尚未开启任务提醒", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.findViewById(R.id.ivKm10).isSelected());
		// With the switch on, the 10 km choice is kept.
		settings.findViewById(R.id.toggleSwitch).performClick();
		settings.findViewById(R.id.ivKm10).performClick();
		// Leaving the screen asks for confirmation first; accepting saves the settings, shows the
		// success toast and closes the screen.
		settings.findViewById(R.id.ivBack).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("开启提醒会造成耗电和流量增加，继续？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "设置成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(settings.isFinishing());

		// A fresh screen reads the saved switch and distance back, and SettingsManager holds 10.
		settings = launch(RunnerSettinsActivity.class, new Intent());
		assertTrue(((ToggleButton) settings.findViewById(R.id.toggleSwitch)).isChecked());
		assertTrue(settings.findViewById(R.id.ivKm10).isSelected());
		assertEquals(10, SettingsManager.getRSDistance());
	}

	/** A task of another user, grabbed by a new certified runner and paid; the runner opens it from My tasks. */
	private RunnerTaskDetailsActivity openPaidTask(boolean deliver) throws Exception {
		// A delivery task (type 3) needs its own deliver_end_time an hour ahead; otherwise a buy
		// task (type 1) is posted.
		if (deliver) {
			publish("/taskApi/deliver", "3", "deliver_end_time", String.valueOf(now() + 3600));
		} else {
			publishBuy();
		}
		String runner = signUp("secret2");
		logIn(runner, "secret2");
		// The runner is logged in first, so the application screen certifies that account.
		submitApplication(launch(ApplyRunnerActivity.class, new Intent()));
		this.runner = sessionOf(runner, "secret2");
		// The grab and the payment notice are made over HTTP; the notice of 12 matches the reward
		// in publish.
		http("/taskApi/apply", this.runner, "task_id", String.valueOf(taskId));
		paymentNotice(taskId, "12");

		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		waitFor(shows(main, "已认证"));
		main.findViewById(R.id.layoutMyTask).performClick();
		MyTaskActivity myTasks = follow(main, MyTaskActivity.class);
		final ListView list = ((PullToRefreshListView) myTasks.findViewById(R.id.lvRunner)).getRefreshableView();
		// The runner has just this one task, so exactly one row is expected.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list) == 1;
			}
		});
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		final RunnerTaskDetailsActivity detail = follow(myTasks, RunnerTaskDetailsActivity.class);
		// This text shows the paid state, which all callers start from.
		waitFor(shows(detail, "用户已支付，去跑腿"));
		return detail;
	}

	private void publishBuy() throws Exception {
		publish("/taskApi/addBuy", "1");
	}

	private void publish(String path, String type, String... more) throws Exception {
		// Each call signs up a new publisher, whose session replaces the field.
		publisher = sessionOf(signUp("secret1"), "secret1");
		// The task ends two hours from now, and both addresses carry coordinates so the task is
		// found near the runner's location.
		String[] form = { "task_id", "0", "type", type, "title", "买一杯咖啡", "area_code", "010",
				"to_time_end", String.valueOf(now() + 7200), "my_address", "{}", "reward", "12", "remark", "",
				"from_address", "{\"detail\":\"王府井\",\"lat\":39.91,\"lng\":116.41,\"phone\":\"13900000001\"}",
				"to_address", "{\"detail\":\"天安门\",\"lat\":39.9,\"lng\":116.39,\"phone\":\"13900000002\"}" };
		// http takes name/value pairs, so the extra fields must also come in pairs; they are
		// appended after the base form.
		String[] all = new String[form.length + more.length];
		System.arraycopy(form, 0, all, 0, form.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		// taskId is overwritten on each call, so only the latest task is tracked.
		taskId = data(http(path, publisher, all)).get("id").getAsLong();
	}

	/** The task as the server shows it to the given session. */
	private JsonObject task(String cookie) throws Exception {
		return data(http("/taskApi/detail", cookie, "task_id", String.valueOf(taskId)));
	}

	private static long now() {
		// Seconds since the epoch, the unit of the server's time fields.
		return System.currentTimeMillis() / 1000;
	}

	/** The runner's balance, as the server holds it. */
	private double balance() throws Exception {
		return data(http("/userApi/getBalance", runner)).get("balance").getAsDouble();
	}

	private static void fillApplication(ApplyRunnerActivity apply, String idNumber) {
		type(apply, R.id.edtName, "张三");
		apply.findViewById(R.id.rbMan).performClick();
		type(apply, R.id.edtIdentifyCard, idNumber);
		type(apply, R.id.edtAliPayNum, "runner@alipay.example");
		type(apply, R.id.edtBankNumber, "6222000011112222");
	}

	/** The application filled in and sent; the server certifies a valid one at once. */
	private static void submitApplication(ApplyRunnerActivity apply) throws Exception {
		apply.findViewById(R.id.rlPersonalImage).performClick();
		pickPicture(apply);
		fillApplication(apply, ID_NUMBER);
		apply.findViewById(R.id.tvCommit).performClick();
		waitFor(finishing(apply));
	}

	/** Presses keys of the code screen's keyboard: digits, or "complete". */
	private static void press(TradePasswordActivity code, String keys) {
		View keyboard = code.findViewById(R.id.kbKWMKeyboard);
		// "complete" is itself a key tag; anything else is pressed one character at a time, each
		// digit found by its tag.
		if (keys.equals("complete")) {
			keyboard.findViewWithTag(keys).performClick();
			return;
		}
		for (char c : keys.toCharArray()) {
			keyboard.findViewWithTag(String.valueOf(c)).performClick();
		}
	}

	private static View photo(HorizontalListView photos, int i) {
		// The horizontal list lays out new children on the main looper, so idling first makes the
		// child at i exist.
		shadowOf(Looper.getMainLooper()).idle();
		return photos.getChildAt(i);
	}

	private static Callable<Boolean> count(final HorizontalListView photos, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts adapter items, including the camera placeholder.
				return photos.getAdapter().getCount() == n;
			}
		};
	}
}
