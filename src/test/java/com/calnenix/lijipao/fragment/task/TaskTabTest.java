/*
 * Runs the Task tab of MainActivity against the stub server: another user publishes tasks over
 * HTTP, then the test reads each TaskListFragment's adapter, the map's markers, location
 * broadcasts and shown dialogs. tab finds a list fragment by its taskTab argument among the
 * children of the fragment tagged Task, titles reads the Task items of that fragment's list, and
 * waitForRows blocks until a request has been answered and the list holds exactly the expected
 * number. The lifecycle tests build the screen through an ActivityController so they can replay
 * pause, stop, restart and resume.
 */
package com.calnenix.lijipao.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.model.Task;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The Task tab of the main screen: open tasks by list and on the map, and its background work.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest extends AppTestCase {

	/** Two open errands of another user: a buy nearby for 10 yuan, then a queue further away for 30. */
	private static void publishTwo() throws Exception {
		// A separate user publishes, so the tasks are open to whoever starts the main screen.
		String phone = signUp("secret1");
		String cookie = sessionOf(phone, "secret1");
		// Type 1 is the buy task and type 2 the queue one; 10 and 30 are their rewards.
		publish(cookie, 1, "买咖啡", 10, 39.909, 116.398);
		publish(cookie, 2, "排队挂号", 30, 39.95, 116.40);
	}

	private static TaskListFragment tab(MainActivity main, int tab) {
		// The tab fragments are children of the fragment tagged Task, told apart by their taskTab
		// argument.
		for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("Task").getChildFragmentManager().getFragments()) {
			if (f instanceof TaskListFragment && f.getArguments().getInt("taskTab") == tab) {
				return (TaskListFragment) f;
			}
		}
		// Fails the test when no child fragment carries that tab number.
		throw new AssertionError("no tab " + tab);
	}

	private static List<String> titles(MainActivity main, int tab) {
		ListView list = ((PullToRefreshListView) tab(main, tab).getView().findViewById(R.id.lvTaskNearby)).getRefreshableView();
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only Task items are counted; any other adapter item is skipped.
			if (adapter.getItem(i) instanceof Task) {
				titles.add(((Task) adapter.getItem(i)).title);
			}
		}
		return titles;
	}

	private static void waitForRows(final MainActivity main, final int tab, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The count must match exactly, so a list still holding stale rows does not pass.
				return answered() && titles(main, tab).size() == rows;
			}
		});
	}

	@Test
	public void listShowsOpenTasksPerTabAndTypeAndOpensOne() throws Exception {
		publishTwo();
		final MainActivity main = startMain();
		for (int tab = 0; tab < 3; tab++) {
			// Every one of the three tabs loads both tasks.
			waitForRows(main, tab, 2);
		}
		// Tab 0 lists the nearby buy task first, while tabs 1 and 2 put the queue task first.
		assertEquals("[买咖啡, 排队挂号]", titles(main, 0).toString());
		assertEquals("[排队挂号, 买咖啡]", titles(main, 1).toString());
		assertEquals("[排队挂号, 买咖啡]", titles(main, 2).toString());
		assertTrue(texts(main.getWindow().getDecorView()).contains("端午龙舟节 · 粽子预订"));

		// Each type choice opens the picker, then taps one type; the choice reaches every tab, as
		// tab 1 and tab 0 show below.
		main.findViewById(R.id.tvTaskType).performClick();
		main.findViewById(R.id.tvBuy).performClick();
		waitForRows(main, 1, 1);
		assertEquals("[买咖啡]", titles(main, 1).toString());
		main.findViewById(R.id.tvTaskType).performClick();
		main.findViewById(R.id.tvDeliver).performClick();
		// Neither task is a delivery, so tab 0 empties and shows its empty-list text.
		waitForRows(main, 0, 0);
		assertTrue(texts(tab(main, 0).getView()).contains("订单已被抢完啦，再等等吧"));

		// After eleven seconds of main-looper time the title shows the city text.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertEquals("北京市", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());

		main.findViewById(R.id.tvTaskType).performClick();
		main.findViewById(R.id.tvAll).performClick();
		waitForRows(main, 0, 2);
		ListView list = ((PullToRefreshListView) tab(main, 0).getView().findViewById(R.id.lvTaskNearby)).getRefreshableView();
		// The first data row sits after the list's header views.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(RunnerTaskDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("买咖啡", ((Task) opened.getSerializableExtra("KEY_DATA")).title);
	}

	@Test
	public void mapShowsAMarkerPerTaskWhoseWindowOpensTheTask() throws Exception {
		publishTwo();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = screen.get();
		waitForRows(main, 0, 2);
		main.findViewById(R.id.ivLeft).performClick();
		// A second of looper time runs before the map is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MapView mapView = (MapView) main.findViewById(R.id.mapView);
		assertTrue(mapView.isShown());
		AMap map = mapView.getMap();
		List<Marker> markers = map.getMapScreenMarkers();
		assertEquals(2, markers.size());
		// Marker order is not relied on: the coffee marker is picked by the Task attached to it.
		Marker coffee = ((Task) markers.get(0).getObject()).title.equals("买咖啡") ? markers.get(0) : markers.get(1);
		int before = mapView.getChildCount();
		// Clicking a marker adds one child view to the map view, its info window; clicking that
		// view opens the task.
		coffee.performClick();
		assertEquals(before + 1, mapView.getChildCount());
		mapView.getChildAt(before).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(RunnerTaskDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("买咖啡", ((Task) opened.getSerializableExtra("KEY_DATA")).title);

		// Back from another screen, and after the type picker, the map shows the tab's tasks once each.
		screen.pause().stop().restart().resume();
		// The resume does not add the markers a second time.
		assertEquals(2, map.getMapScreenMarkers().size());
		// The test goes back to the list to use the type picker, then returns to the map.
		main.findViewById(R.id.ivLeft).performClick();
		main.findViewById(R.id.tvTaskType).performClick();
		main.findViewById(R.id.tvBuy).performClick();
		waitForRows(main, 0, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.ivLeft).performClick();
		assertEquals(1, map.getMapScreenMarkers().size());
	}

	@Test
	public void leavingTheScreenStopsTheLocationAndComingBackKeepsTheList() throws Exception {
		String cookie = sessionOf(signUp("secret1"), "secret1");
		for (int i = 1; i <= 11; i++) {
			// Eleven tasks is one more than the first page of ten.
			publish(cookie, 1, "买咖啡" + i, 10, 39.909, 116.398);
		}
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = screen.get();
		// Left within a second of its start, the screen runs no location until it is back.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The screen is stopped only 100 ms after its start.
		screen.pause().stop();
		// An array cell lets the anonymous receiver count into it.
		final int[] fixes = { 0 };
		LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				fixes[0]++;
			}
		}, new IntentFilter(Constants.BROADCAST_MAP_RECEIVE));
		// Two seconds while stopped bring no location broadcast.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(0, fixes[0]);
		screen.restart().resume();
		waitForRows(main, 0, 10);
		// Resuming starts location again, and at least one fix is broadcast while the list loads.
		assertTrue(fixes[0] > 0);

		pullUp((PullToRefreshListView) tab(main, 0).getView().findViewById(R.id.lvTaskNearby));
		waitForRows(main, 0, 11);
		// Unlike MyTaskActivity, this list keeps the appended eleventh row across a stop and
		// restart.
		screen.pause().stop().restart().resume();
		assertEquals(11, titles(main, 0).size());
	}

	@Test
	public void backgroundWorkShowsTheNoticeChecksTheAreaAndReportsTheLocation() throws Exception {
		server.setAlert("今日暴雨，跑腿费上调");
		// Only area 020 is served, so the city found by location is reported as not served.
		server.setServedAreas("020");
		String phone = signUp("secret1");
		logIn(phone, "secret1");
		// The server's alert text is shown in a dialog by the time login returns.
		assertTrue(shown("今日暴雨，跑腿费上调"));
		// No location is reported with that log line at login.
		assertEquals(0, logCount("setLocationGps 0"));

		// Eleven seconds of looper time bring the area check and its dialog.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown("您所在城市尚未开通服务");
			}
		});
		// After a further 120 seconds the location has been reported exactly once.
		ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return logCount("setLocationGps 0") == 1;
			}
		});
	}

	private static boolean shown(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// String.valueOf lets a dialog with no message be compared without a
			// NullPointerException.
			if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return true;
			}
		}
		return false;
	}
}
