/*
 * Robolectric tests of publishing errands. The main screen's post button and a type chooser lead
 * to the AgencyPurchaseActivity form. The tests fill it through typed fields, date pickers, photos
 * and map-picked places, and submit it. Submitting starts WaitOrdersActivity, and the Task in its
 * KEY_DATA extra is compared field by field with what was entered. Other cases switch the type on
 * the form, cancel and re-post a task with its phones and times kept, and check the form's
 * refusals: no title, a sixth photo, and a delivery time not after pickup.
 */
package com.calnenix.lijipao.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.Task;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Publishing errands from the post button, and picking a place on the map. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTestCase {

	/**
	 * signUp and logIn both take this password, and they must match for the login in openPublish
	 * to succeed.
	 */
	private static final String PASSWORD = "secret1";

	/** Logs in, opens the post button's chooser on the main screen and picks a type. */
	private AgencyPurchaseActivity openPublish(String phone, int typeButton) throws Exception {
		logIn(phone, PASSWORD);
		MainActivity main = startMain();
		main.findViewById(R.id.ivPost).performClick();
		main.findViewById(typeButton).performClick();
		// Advancing the main looper's clock by 300 ms runs work the tap scheduled for later as
		// well as work due now, so the form has been started before follow looks for it.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return follow(main, AgencyPurchaseActivity.class);
	}

	/** Opens a time row's picker, moves it the given days ahead and sets it. */
	private static void pickTime(Activity form, int row, int daysAhead) {
		form.findViewById(row).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Idling lets work posted while showing the dialog run before its DatePicker is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		DatePicker date = (DatePicker) dialog.findViewById(R.id.datePicker);
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls over month and year ends: one day after the last day of a month is
		// the first of the next. Calendar.MONTH is 0-based, as updateDate expects.
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Only the positive button sets the time; the repost test presses the negative one so the
		// task's old times stay.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Taps the header's check icon; returns the wait screen's intent, with the task the server answered. */
	private static Intent submit(final AgencyPurchaseActivity form) throws Exception {
		form.findViewById(R.id.view_header_mBtnRight).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The form finishes only after the server has answered the submit, so the test
				// waits on it before reading the started intent.
				return form.isFinishing();
			}
		});
		// getNextStartedActivity takes the intent off the queue, so each submission's intent can
		// be read only once and is returned for the caller to keep.
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(WaitOrdersActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Task taskOf(Intent wait) {
		// The Task travels as a Serializable under KEY_DATA; the repost test builds its own intent
		// with the same key.
		return (Task) wait.getSerializableExtra("KEY_DATA");
	}

	/** A picture on the device that the system picker hands to the image chooser. */
	private static void choosePicture(AgencyPurchaseActivity form) throws Exception {
		form.findViewById(R.id.ivCamera).performClick();
		pickPicture(form);
	}

	@Test
	public void publishesABuyErrandWithAPhotoAndOpensTheWaitingScreen() throws Exception {
		String phone = signUp(PASSWORD);
		AgencyPurchaseActivity form = openPublish(phone, R.id.ivAgencyPurchase);
		// A buy errand starts with the logged-in user's phone as the contact, while the deliver
		// form in a later test starts with it empty.
		assertEquals(phone, text(form, R.id.etPhoneNumber));
		type(form, R.id.tvTitle, "买两杯咖啡");
		pickTime(form, R.id.rlPayTime, 1);
		type(form, R.id.etTaskAward, "12.345");
		// The reward keeps two decimals by cutting, not rounding: 12.345 becomes 12.34, not 12.35.
		assertEquals("12.34", text(form, R.id.etTaskAward));
		form.findViewById(R.id.rbBuySolidAddress).performClick();
		type(form, R.id.etBuyAddress, "东单咖啡店");
		type(form, R.id.etPayAddress, "王府井大街1号");
		type(form, R.id.etRemark, "少糖");
		choosePicture(form);
		// btnFirst becomes visible once a picture has been added.
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnFirst).getVisibility());
		Intent toWait = submit(form);

		Task task = taskOf(toWait);
		assertEquals(Task.TaskType.Buy, task.type);
		assertEquals(12.34, task.reward, 0.001);
		assertEquals("东单咖啡店", task.fromAddress.detail);
		assertEquals("王府井大街1号", task.toAddress.detail);
		// The to address carries the prefilled contact phone.
		assertEquals(phone, task.toAddress.phone);
		assertEquals("少糖", task.remark);
		assertEquals(1, task.images.size());
		// The wait screen is built from the very intent the form started, so its title comes from
		// the Task in that extra.
		WaitOrdersActivity wait = Robolectric.buildActivity(WaitOrdersActivity.class, toWait).setup().get();
		assertTrue(texts(wait.getWindow().getDecorView()).contains("买两杯咖啡"));
	}

	@Test
	public void theTypeChosenOnTheScreenDecidesWhetherABuyPlaceIsNeeded() throws Exception {
		AgencyPurchaseActivity form = openPublish(signUp(PASSWORD), R.id.ivOther);
		type(form, R.id.tvTitle, "帮我取件");
		pickTime(form, R.id.rlPayTime, 1);
		type(form, R.id.etTaskAward, "8");
		type(form, R.id.etPayAddress, "王府井大街1号");
		// The form opened from the other-type button is switched to buy through the title chooser.
		// Buy needs a buy place, which was never filled, so the submit is refused with a toast.
		form.findViewById(R.id.llTitleCenter).performClick();
		form.findViewById(R.id.tvBuy).performClick();
		form.findViewById(R.id.view_header_mBtnRight).performClick();
		assertEquals("请填写购买地点", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.llTitleCenter).performClick();
		form.findViewById(R.id.tvOther).performClick();
		// Switching back to other lets the same inputs submit, so the type chosen on the screen,
		// not the button that opened the form, decides.
		assertEquals(Task.TaskType.Other, taskOf(submit(form)).type);
	}

	@Test
	public void publishesAPickUpAndDeliverErrandAndRepostsItWithItsPhones() throws Exception {
		AgencyPurchaseActivity form = openPublish(signUp(PASSWORD), R.id.ivSend);
		assertEquals("", text(form, R.id.etPhoneNumber));
		type(form, R.id.tvTitle, "送文件");
		// Pickup is one day ahead and delivery two, so the delivery time comes after pickup, as
		// the form requires.
		pickTime(form, R.id.rlDeliverStartTime, 1);
		pickTime(form, R.id.rlPayTime, 2);
		type(form, R.id.etPhoneNumber, "13800000001");
		type(form, R.id.etDeliverPhone, "13800000002");
		type(form, R.id.etTaskAward, "20");
		type(form, R.id.etBuyAddress, "国贸大厦");
		type(form, R.id.etPayAddress, "中关村1号");
		Intent toWait = submit(form);
		Task task = taskOf(toWait);
		assertEquals(Task.TaskType.Deliver, task.type);
		assertEquals("13800000001", task.fromAddress.phone);
		assertEquals("13800000002", task.toAddress.phone);
		// Task times are in seconds, hence the division by 1000: deliverEndTime, set from the
		// first picker, must be after now, and endTime later still.
		assertTrue(task.deliverEndTime > System.currentTimeMillis() / 1000 && task.endTime > task.deliverEndTime);

		// Cancelled on the wait screen, then opened again from the publisher's tasks to re-post.
		final WaitOrdersActivity waiting = Robolectric.buildActivity(WaitOrdersActivity.class, toWait).setup().get();
		waiting.findViewById(R.id.tvCancel).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return waiting.isFinishing();
			}
		});
		// The task is fetched again from the server, so the wait screen gets its cancelled state
		// rather than the copy from the first intent.
		RequestResult<Task> cancelled = APIManager.GSON.fromJson(http("/taskApi/detail", null, "task_id", String.valueOf(task.id)),
				new TypeToken<RequestResult<Task>>() { }.getType());
		WaitOrdersActivity wait = launch(WaitOrdersActivity.class, new Intent().putExtra("KEY_DATA", cancelled.data));
		// On this task tvWaiting opens the form again, filled from the task, for re-posting.
		wait.findViewById(R.id.tvWaiting).performClick();
		AgencyPurchaseActivity repost = follow(wait, AgencyPurchaseActivity.class);
		assertEquals("13800000001", text(repost, R.id.etPhoneNumber));
		assertEquals("13800000002", text(repost, R.id.etDeliverPhone));
		// Both pickers opened and cancelled: the task keeps its times.
		for (int row : new int[] { R.id.rlDeliverStartTime, R.id.rlPayTime }) {
			repost.findViewById(row).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		Task again = taskOf(submit(repost));
		// The resubmitted task keeps its id, and both times are unchanged because both pickers
		// were cancelled.
		assertEquals(task.id, again.id);
		assertEquals(task.deliverEndTime, again.deliverEndTime);
		assertEquals(task.endTime, again.endTime);
		assertEquals("13800000001", again.fromAddress.phone);
		assertEquals("13800000002", again.toAddress.phone);
	}

	/** Opens the map from a place button, lets it locate or geocode, and returns it with the places listed. */
	private static SelectMapActivity openMap(AgencyPurchaseActivity form, int button) throws Exception {
		form.findViewById(button).performClick();
		// The map is built from the intent the form started. The intent is peeked, not taken, so
		// confirm can later pass the same intent to receiveResult.
		final SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, shadowOf(form).peekNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list fills only after the map has located or geocoded, so the adapter count
				// is polled until rows exist.
				return ((ListView) map.findViewById(R.id.lvListView)).getAdapter().getCount() > 0;
			}
		});
		return map;
	}

	private static List<String> row(SelectMapActivity map, int i) {
		ListView list = (ListView) map.findViewById(R.id.lvListView);
		// Building a fresh row view from the adapter avoids relying on which rows the ListView has
		// laid out.
		return texts(list.getAdapter().getView(i, null, list));
	}

	/** Confirms the map and hands its result to the publish screen. */
	private static void confirm(SelectMapActivity map, AgencyPurchaseActivity form) {
		map.findViewById(R.id.tvSearch).performClick();
		assertTrue(map.isFinishing());
		// The map and the form were built separately, so the map's result code and data are handed
		// to the form by hand, paired with the request the form started.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
	}

	@Test
	public void choosesPlacesOnTheMap() throws Exception {
		AgencyPurchaseActivity form = openPublish(signUp(PASSWORD), R.id.ivLine);
		final SelectMapActivity map = openMap(form, R.id.rbBuyMapAddress);
		// With no place chosen yet, the first row shows the map's starting position as
		// coordinates.
		assertTrue(row(map, 0).contains("39.908823,116.397470"));

		final ListView list = (ListView) map.findViewById(R.id.lvListView);
		type(map, R.id.etSearch, "国贸 39.9087,116.4605");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(map, 0).contains("国贸 39.9087,116.4605");
			}
		});
		// Clicking rlAllLayout on a row view from the adapter selects that place before
		// confirming.
		list.getAdapter().getView(0, null, list).findViewById(R.id.rlAllLayout).performClick();
		confirm(map, form);
		assertEquals("国贸 39.9087,116.4605", text(form, R.id.etBuyAddress));

		// The next pick starts at the place just chosen, and lists what is around it.
		SelectMapActivity around = openMap(form, R.id.rbPayMapAddress);
		assertEquals("国贸 39.9087,116.4605", text(around, R.id.etSearch));
		// Coordinates are listed with six decimals, so 39.9087 shows as 39.908700.
		assertTrue(row(around, 0).contains("39.908700,116.460500"));
		confirm(around, form);
		type(form, R.id.tvTitle, "排队挂号");
		pickTime(form, R.id.rlPayTime, 1);
		type(form, R.id.etTaskAward, "30");
		Task task = taskOf(submit(form));
		assertEquals(Task.TaskType.Queue, task.type);
		// The from place's longitude and the to place's latitude both come from the map search.
		assertEquals(116.4605, task.fromAddress.lng, 1e-6);
		assertEquals("国贸 39.9087,116.4605", task.toAddress.detail);
		assertEquals(39.9087, task.toAddress.lat, 1e-6);
	}

	@Test
	public void refusesNoTitleASixthPhotoAndADeliveryNotAfterPickup() throws Exception {
		AgencyPurchaseActivity form = openPublish(signUp(PASSWORD), R.id.ivAgencyPurchase);
		// With nothing filled in, the title check runs first.
		form.findViewById(R.id.view_header_mBtnRight).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

		for (int i = 0; i < 5; i++) {
			choosePicture(form);
		}
		// The fifth picture's view is ivFirst + 4 * 2: index 4, counting from 0, with picture
		// views two ids apart.
		assertEquals(View.VISIBLE, form.findViewById(R.id.ivFirst + 4 * 2).getVisibility());
		form.findViewById(R.id.ivCamera).performClick();
		// A sixth tap is refused with a toast and starts no picker activity.
		assertEquals("请删除一张后再上传", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		form.findViewById(R.id.llTitleCenter).performClick();
		form.findViewById(R.id.tvDeliver).performClick();
		type(form, R.id.tvTitle, "送文件");
		// Pickup two days ahead and delivery one day ahead put delivery before pickup, which the
		// form refuses.
		pickTime(form, R.id.rlDeliverStartTime, 2);
		pickTime(form, R.id.rlPayTime, 1);
		form.findViewById(R.id.view_header_mBtnRight).performClick();
		assertEquals("送件时间必须大于取件时间", ShadowToast.getTextOfLatestToast());
	}
}
