/*
 * Drives the publisher's screens under Robolectric against the server that AppTestCase provides.
 * Each test first builds the task's server state over HTTP with the static helpers here: publish,
 * grab, pay, finish. It then opens the newest task through My tasks and clicks through the screen
 * the task's state routes to, checking results against /taskApi/detail. Billing answers come from
 * static fields of PayTask and WXAPIFactory, which the @After method resets between tests.
 */
package com.calnenix.lijipao.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.mine.RunnerCreditActivity;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The publisher's screens after publishing: wait, choose the runner, pay, follow the task, codes, rate, refund. */
@RunWith(RobolectricTestRunner.class)
public class PublisherTest extends AppTestCase {

	/**
	 * Every publisher here signs up with this password, and sessionOf and logIn must be given the
	 * same value to reach that account.
	 */
	private static final String PASSWORD = "secret1";

	/**
	 * Both billing fields are static, so a test that sets payErrCode to 0 would otherwise carry
	 * that answer into the next test. The next test's first tap on pay is expected to fail.
	 */
	@After
	public void billingAnswersUnpaid() {
		PayTask.resultStatus = "6001";
		WXAPIFactory.payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	}

	/** A task that the phone publishes over HTTP; returns its id. */
	private static long publishAs(String phone, int type, double reward) throws Exception {
		// The title is "任务" plus the type, so type 2 gives "任务2", which the receive screen is
		// later checked for. All tasks sit at the same point, 39.9 / 116.4. The new id is read
		// from the "id" field of the unwrapped reply.
		return data(publish(sessionOf(phone, PASSWORD), type, "任务" + type, reward, 39.9, 116.4)).get("id").getAsLong();
	}

	/** A buy task ending in the given seconds, with a picture, that the phone publishes over HTTP; returns its id. */
	private static long publishEnding(String phone, long end) throws Exception {
		// Goes through the multipart upload endpoint because a picture is attached. to_time_end is
		// in seconds, so callers pass currentTimeMillis / 1000 plus an offset, such as 3600 for an
		// hour ahead.
		return data(upload("/taskApi/addBuy", sessionOf(phone, PASSWORD), "image1", "type", "1", "title", "买咖啡", "reward", "20",
				"area_code", "010", "to_time_end", "" + end, "to_address", "{\"detail\":\"天安门\"}")).get("id").getAsLong();
	}

	/** A new certified runner grabs the task; returns the runner's session. */
	private static String grab(long task) throws Exception {
		// Each call signs up a new runner, so grabbing the same task twice, as aRefusedPayment
		// does, uses a second runner. The assert fails the test unless the apply reply contains
		// the grab-success text.
		String runner = sessionOf(signUp(PASSWORD), PASSWORD);
		certify(runner);
		assertTrue(http("/taskApi/apply", runner, "task_id", "" + task).contains("抢单成功"));
		return runner;
	}

	/** The task on the server, as its publisher sees it. */
	private static JsonObject detail(String phone, long task) throws Exception {
		return data(http("/taskApi/detail", sessionOf(phone, PASSWORD), "task_id", "" + task));
	}

	/** The publisher pays over HTTP what payOrder asks, and the provider sends its notice. */
	private static void paid(String phone, long task) throws Exception {
		// payOrder returns the amount due under "aliay_money" (the field name as the server spells
		// it). Feeding that amount to paymentNotice marks the task paid without touching any app
		// screen.
		paymentNotice(task, data(http("/taskApi/payOrder", sessionOf(phone, PASSWORD), "task_id", "" + task, "pay_type", "0")).get("aliay_money").getAsString());
	}

	/** Logs in, opens My tasks from the Mine tab and taps the newest row; returns the screen it routes to. */
	private static <T extends Activity> ActivityController<T> openFromMyTasks(String phone, Class<T> type) throws Exception {
		logIn(phone, PASSWORD);
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		// Runs the Mine tab switch queued on the main looper, so the My published layout exists
		// and can be clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layoutMyPublished).performClick();
		final MyTaskActivity myTasks = follow(main, MyTaskActivity.class);
		final ListView list = ((PullToRefreshListView) myTasks.findViewById(R.id.lvPublisher)).getRefreshableView();
		// The list loads asynchronously; tapping before any row exists would click nothing.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list) > 0;
			}
		});
		// Rows start after the pull-to-refresh header views, so the first data row's position
		// equals the header count. The newest task is expected to be there.
		int row = list.getHeaderViewsCount();
		// performItemClick needs a row view, so one is built from the adapter for that position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		// The task is loaded before the screen is chosen, so the routing intent appears later and
		// is polled for.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(myTasks).peekNextStartedActivity() != null;
			}
		});
		// getNextStartedActivity removes the intent from the queue. The class check fails the test
		// if the task's state routed to a different screen than the caller expects.
		Intent next = shadowOf(myTasks).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so the screen starts its own load just as when
		// opened by the app.
		return Robolectric.buildActivity(type, next).setup();
	}

	/**
	 * Only the latest toast is compared, so an earlier toast with the same text already satisfies
	 * the wait; callers that repeat an action reset ShadowToast first.
	 */
	private static void waitToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Brings the screen back to the front, as when the person returns to it, and waits for its reload to show the text. */
	private static void back(ActivityController<?> screen, String text) throws Exception {
		screen.pause().resume();
		waitFor(shows(screen.get(), text));
	}

	/** The six boxes of the code screen. */
	private static String code(Activity a) {
		// Each box holds one digit, so joining the six gives the same string as the server's
		// deliver_code or deal_code.
		return text(a, R.id.tvCode1) + text(a, R.id.tvCode2) + text(a, R.id.tvCode3) + text(a, R.id.tvCode4) + text(a, R.id.tvCode5) + text(a, R.id.tvCode6);
	}

	/** The push the server sends the publisher once a runner grabs the task. */
	private static void grabbedPush(long id) {
		// The payload marks the task as caught (is_catching 1) while task_status stays 0. Idling
		// lets the app handle the push on the main thread before the test looks for the screen it
		// starts.
		push("有跑腿接单了", "{\"id\":" + id + ",\"is_catching\":1,\"task_status\":0}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void waitsForARunnerThenSeesWhoGrabbedItAndWaitsForAnother() throws Exception {
		String me = signUp(PASSWORD);
		publishAs(me, 1, 20);
		final WaitOrdersActivity wait = openFromMyTasks(me, WaitOrdersActivity.class).get();
		assertTrue(shows(wait, "等待跑腿接单").call());
		final String left = text(wait, R.id.tvTime);
		// The timer starts from one hour, so it reads 01:00:00, or 00:59 and some seconds if a
		// tick has already passed.
		assertTrue(left, left.matches("01:00:00|00:59:\\d\\d"));
		// Waiting for a changed value proves the countdown is actually ticking, not just drawn
		// once.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !text(wait, R.id.tvTime).equals(left);
			}
		});

		// A runner grabs another task of this publisher: the push opens that task's runner.
		long other = publishAs(me, 2, 30);
		// Refreshing with the runner's session returns that runner's profile, whose nickname and
		// phone the receive screen must show.
		JsonObject runner = data(http("/userApi/refresh", grab(other)));
		// The push names the other task, not the one on screen; the wait screen still finishes and
		// opens the receive screen for that task.
		grabbedPush(other);
		ReceiveOrdersActivity receive = follow(wait, ReceiveOrdersActivity.class);
		assertTrue(wait.isFinishing());
		waitFor(shows(receive, runner.get("nickname").getAsString()));
		assertTrue(shows(receive, "任务2").call());
		receive.findViewById(R.id.ivPhone).performClick();
		// The phone icon starts a dial intent whose data is "tel:" plus the runner's phone.
		assertEquals("tel:" + runner.get("phone").getAsString(), shadowOf(receive).getNextStartedActivity().getData().toString());
		// Waiting for another runner releases the grab on the server, where is_catching goes back
		// to 0, and reopens the wait screen.
		receive.findViewById(R.id.tvWaitOther).performClick();
		waitFor(finishing(receive));
		WaitOrdersActivity again = follow(receive, WaitOrdersActivity.class);
		assertEquals(0, detail(me, other).get("is_catching").getAsInt());
		again.findViewById(R.id.tvWaiting).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void theComplaintScreensCheckOpensTheCodeScreenWithoutATask() throws Exception {
		// An empty intent carries no task, which is the case checked here.
		ComplaintActivity complaint = launch(ComplaintActivity.class, new Intent());
		complaint.findViewById(R.id.view_header_mBtnRight).performClick();
		PickupCodeActivity code = follow(complaint, PickupCodeActivity.class);
		assertFalse(code.findViewById(R.id.tvEvaluteRunner).isClickable());
	}

	@Test
	public void choosesTheRunnerAndPaysWhenBillingSaysPaid() throws Exception {
		String me = signUp(PASSWORD);
		long id = publishAs(me, 1, 20);
		grab(id);
		ReceiveOrdersActivity receive = openFromMyTasks(me, ReceiveOrdersActivity.class).get();
		receive.findViewById(R.id.tvChooseHim).performClick();
		PayOrderActivity pay = follow(receive, PayOrderActivity.class);
		// The screen shows the reward less 5: 20.0 - 5 = 15.0, the amount later sent in the
		// payment notice.
		assertEquals("￥ 20.0 - 5 = ￥ 15.0", text(pay, R.id.tvPayAward));
		// Billing is still at its failing answer, so the app shows the payment-failed toast and
		// the server status stays 0.
		pay.findViewById(R.id.tvConfrimPay).performClick();
		waitToast("支付失败，请重试");
		assertEquals(0, detail(me, id).get("task_status").getAsInt());

		// Only WeChat is set to succeed, so the WeChat option must be checked before paying again.
		WXAPIFactory.payErrCode = 0;
		pay.findViewById(R.id.ivWechatCheck).performClick();
		pay.findViewById(R.id.tvConfrimPay).performClick();
		// The WeChat result screen is started from the application context rather than from the
		// pay screen, so the application's started intents are polled.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		// Building WXPayEntryActivity delivers the success result, which finishes the pay screen
		// and opens My tasks.
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		assertTrue(pay.isFinishing());
		follow(pay, MyTaskActivity.class);
		// The server status is read only after the provider's notice for 15.0 arrives; status 3 is
		// what the paid task then shows.
		paymentNotice(id, "15.0");
		assertEquals(3, detail(me, id).get("task_status").getAsInt());
	}

	@Test
	public void followsADeliveryThroughItsCodesAndThePickupPhotos() throws Exception {
		String me = signUp(PASSWORD);
		long id = publishAs(me, 3, 20);
		String runner = grab(id);
		paid(me, id);
		// A snapshot taken after payment, so both codes the screens must show are known in
		// advance.
		JsonObject task = detail(me, id);
		ActivityController<TaskDetailsActivity> screen = openFromMyTasks(me, TaskDetailsActivity.class);
		TaskDetailsActivity details = screen.get();
		waitFor(shows(details, "出示取货码"));
		// Before pickup, only the pickup-code action is offered.
		assertEquals(View.GONE, details.findViewById(R.id.tvDeliverCode).getVisibility());
		details.findViewById(R.id.tvPickUpCode).performClick();
		PickupCodeActivity pickup = follow(details, PickupCodeActivity.class);
		assertTrue(shows(pickup, "取货码").call());
		// The pickup-code screen shows the server's deliver_code.
		assertEquals(task.get("deliver_code").getAsString(), code(pickup));
		assertEquals(View.GONE, pickup.findViewById(R.id.tvEvaluteRunner).getVisibility());

		// The runner's photo and correct deliver_code move the task on, so the screen now offers
		// the other code.
		upload("/taskApi/deliverUpload", runner, "deliver_image", "task_id", "" + id);
		http("/taskApi/confirmDeliverCode", runner, "task_id", "" + id, "deliver_code", task.get("deliver_code").getAsString());
		back(screen, "出示送货码");
		assertFalse(shows(details, "出示取货码").call());
		ViewGroup photos = (ViewGroup) details.findViewById(R.id.galleryImages);
		// The gallery adds its children on the main looper; without idling, the first child would
		// not exist yet.
		shadowOf(Looper.getMainLooper()).idle();
		photos.getChildAt(0).findViewWithTag("image").performClick();
		// The viewer receives the photos as http URLs from the server.
		assertTrue(follow(details, ImageViewerActivity.class).getIntent().getStringArrayListExtra("ImageViewerActivity_urls").get(0).startsWith("http"));

		details.findViewById(R.id.tvDeliverCode).performClick();
		PickupCodeActivity deal = follow(details, PickupCodeActivity.class);
		assertTrue(shows(deal, "送货码").call());
		// The delivery-code screen shows deal_code. Rating stays disabled until the task is done.
		assertEquals(task.get("deal_code").getAsString(), code(deal));
		assertFalse(deal.findViewById(R.id.tvEvaluteRunner).isClickable());
		// A wrong code from the runner leaves the task picked up, the deliver code still to show.
		http("/taskApi/finish", runner, "task_id", "" + id, "deal_code", "000000");
		// After the wrong code, the details screen still offers the delivery code and hides the
		// rating button.
		back(screen, "出示送货码");
		assertEquals(View.GONE, details.findViewById(R.id.tvEvaluateRunner).getVisibility());

		http("/taskApi/finish", runner, "task_id", "" + id, "deal_code", task.get("deal_code").getAsString());
		// Status 5 with is_comment 0 is what enables rating on the still-open code screen; it is
		// delivered by push, not by reloading.
		push("任务已完成", "{\"id\":" + id + ",\"task_status\":5,\"is_comment\":0}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(deal.findViewById(R.id.tvEvaluteRunner).isClickable());
		deal.findViewById(R.id.tvEvaluteRunner).performClick();
		follow(deal, TaskEvaluateActivity.class);
	}

	@Test
	public void ratesTheRunnerOfADoneTask() throws Exception {
		String me = signUp(PASSWORD);
		// The task ends an hour from now and carries a picture, which the image area then shows.
		long id = publishEnding(me, System.currentTimeMillis() / 1000 + 3600);
		String runner = grab(id);
		paid(me, id);
		http("/taskApi/finish", runner, "task_id", "" + id, "deal_code", detail(me, id).get("deal_code").getAsString());
		ActivityController<TaskDetailsActivity> screen = openFromMyTasks(me, TaskDetailsActivity.class);
		TaskDetailsActivity details = screen.get();
		// The first child of the image area opens the viewer. The runner's credit count opens the
		// runner's credit screen.
		waitFor(shows(details, "任务已完成"));
		((ViewGroup) details.findViewById(R.id.llImageArea)).getChildAt(0).performClick();
		follow(details, ImageViewerActivity.class);
		details.findViewById(R.id.tvRunnerCreditCount).performClick();
		follow(details, RunnerCreditActivity.class);

		details.findViewById(R.id.tvEvaluateRunner).performClick();
		TaskEvaluateActivity rate = follow(details, TaskEvaluateActivity.class);
		// Sending with no stars set is refused with the politeness prompt, since that bar is the
		// first one checked.
		rate.findViewById(R.id.view_header_mBtnRight).performClick();
		assertEquals("请评价礼貌", ShadowToast.getTextOfLatestToast());
		// All four bars need a rating before the server accepts the review.
		for (int bar : new int[] { R.id.rBarPolite, R.id.rBarSpeed, R.id.rBarAverage, R.id.rBarCredit }) {
			((RatingBar) rate.findViewById(bar)).setRating(4);
		}
		((EditText) rate.findViewById(R.id.edtContent)).setText("很准时");
		rate.findViewById(R.id.view_header_mBtnRight).performClick();
		waitFor(finishing(rate));
		assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
		// The server records the publisher's rating, and the resumed details screen then hides its
		// rating button.
		assertEquals(1, detail(me, id).get("is_user_rating").getAsInt());
		screen.pause().resume();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.get().findViewById(R.id.tvEvaluateRunner).getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void appliesForARefundOfAPaidTask() throws Exception {
		String me = signUp(PASSWORD);
		long id = publishAs(me, 1, 20);
		grab(id);
		paid(me, id);
		ActivityController<TaskDetailsActivity> screen = openFromMyTasks(me, TaskDetailsActivity.class);
		TaskDetailsActivity details = screen.get();
		waitFor(shows(details, "申请退款"));
		details.findViewById(R.id.tvApplyRefund).performClick();
		ApplyRefundActivity refund = follow(details, ApplyRefundActivity.class);
		// The refund screen shows the full reward of 20.0.
		assertTrue(shows(refund, "￥20.0").call());
		// Sending without a reason changes nothing on the server: the status stays 3.
		refund.findViewById(R.id.view_header_mBtnRight).performClick();
		assertEquals(3, detail(me, id).get("task_status").getAsInt());
		((EditText) refund.findViewById(R.id.edtRefundReason)).setText("不需要了");
		refund.findViewById(R.id.view_header_mBtnRight).performClick();
		waitFor(finishing(refund));
		assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
		// Status 6 is what the server holds after a refund request, and the reloaded details
		// screen shows the refund as done.
		assertEquals(6, detail(me, id).get("task_status").getAsInt());
		back(screen, "退款已成功");
		assertFalse(shows(details, "申请退款").call());
	}

	@Test
	public void anExpiredTaskOffersARepost() throws Exception {
		String me = signUp(PASSWORD);
		// The deadline is 3 seconds ahead, so the runner can still grab the task before it
		// expires.
		long end = System.currentTimeMillis() / 1000 + 3;
		long id = publishEnding(me, end);
		grab(id);
		// Sleeps until 100 ms past the deadline. For example, with end at 1000 s and the clock at
		// 997 500 ms, it sleeps 2 600 ms.
		Thread.sleep(end * 1000 - System.currentTimeMillis() + 100);
		WaitOrdersActivity wait = openFromMyTasks(me, WaitOrdersActivity.class).get();
		// Even with a runner on it, the expired task shows the expired notice and the repost
		// action.
		assertTrue(texts(wait.getWindow().getDecorView()).containsAll(Arrays.asList("任务已过期", "时间到", "重新发单")));

		// The grab push reaches the expired task's receive screen. Choosing the runner there asks
		// about reposting instead of opening payment.
		grabbedPush(id);
		ReceiveOrdersActivity receive = follow(wait, ReceiveOrdersActivity.class);
		waitFor(shows(receive, "买咖啡"));
		receive.findViewById(R.id.tvChooseHim).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该任务已过期，是否重新发单", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AgencyPurchaseActivity repost = follow(receive, AgencyPurchaseActivity.class);
		// The repost screen receives the same task, matched by id, in KEY_DATA.
		assertEquals(id, ((Task) repost.getIntent().getSerializableExtra("KEY_DATA")).id);
	}

	@Test
	public void aRefusedPaymentSaysWhyAndTheSubsidyCanPayItAll() throws Exception {
		String me = signUp(PASSWORD);
		// A reward of 5 is cancelled out by the deduction of 5 seen in choosesTheRunner, leaving
		// 0.
		long id = publishAs(me, 1, 5);
		grab(id);
		ReceiveOrdersActivity receive = openFromMyTasks(me, ReceiveOrdersActivity.class).get();
		receive.findViewById(R.id.tvChooseHim).performClick();
		PayOrderActivity pay = follow(receive, PayOrderActivity.class);
		// The publisher withdraws the runner behind the open pay screen, so the next pay attempt
		// is refused by the server.
		http("/taskApi/referApply", sessionOf(me, PASSWORD), "task_id", "" + id);
		pay.findViewById(R.id.tvConfrimPay).performClick();
		waitToast("该任务当前不能支付");

		// A second runner grabs the task. This time paying finishes the screen and reaches status
		// 3 with no payment notice sent.
		grab(id);
		pay.findViewById(R.id.tvConfrimPay).performClick();
		waitFor(finishing(pay));
		follow(pay, MyTaskActivity.class);
		assertEquals(3, detail(me, id).get("task_status").getAsInt());
	}

	@Test
	public void aPaymentThatCannotReachTheServerSaysSo() throws Exception {
		String me = signUp(PASSWORD);
		grab(publishAs(me, 1, 20));
		ReceiveOrdersActivity receive = openFromMyTasks(me, ReceiveOrdersActivity.class).get();
		receive.findViewById(R.id.tvChooseHim).performClick();
		PayOrderActivity pay = follow(receive, PayOrderActivity.class);
		// Stopping the server makes every request from the pay screen fail.
		server.stop();
		// Two rounds check that the pay button still works after a failed request.
		for (int i = 0; i < 2; i++) {
			// Clears the previous toast, so the second wait needs a new one rather than passing on
			// the first.
			ShadowToast.reset();
			pay.findViewById(R.id.tvConfrimPay).performClick();
			waitToast("请求数据失败，请重试");
		}
	}
}
