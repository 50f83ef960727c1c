package com.calnenix.lijipao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.splash.IntroduceActivity;
import com.calnenix.lijipao.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, and its main screen: open tasks in the list and on the map, and the work it
 * does in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

	private static SplashActivity launcher() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calnenix.lijipao");
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	@Test
	public void firstLaunchShowsTheIntroThenLaterLaunchesOpenTheTaskTab() throws Exception {
		SplashActivity splash = launcher();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		IntroduceActivity intro = follow(splash, IntroduceActivity.class);
		for (int page = 0; page < 2; page++) {
			onPage(intro, R.id.ivUp).performClick();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		onPage(intro, R.id.ivGuide).performClick();
		assertTrue(intro.isFinishing());
		MainActivity main = follow(intro, MainActivity.class);
		assertTrue(main.findViewById(R.id.tvTask).isSelected());

		splash = launcher();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		follow(splash, MainActivity.class);
	}

	@Test
	public void aRecreatedMainScreenTogglesItsMapAndTheOldOneStopsItsWork() throws Exception {
		server.setServedAreas("020");
		logIn(signUp("secret1"), "secret1");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		controller.recreate();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MainActivity main = controller.get();
		main.findViewById(R.id.ivLeft).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(main.findViewById(R.id.mapView).isShown());

		// Of the three main screens made, the two alive (the login's and the recreated one) check the
		// area and report the location; the destroyed one does neither.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return answered() && refusals() >= 2;
			}
		});
		assertEquals(2, refusals());
		final int reports = logCount("setLocationGps 0");
		ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return answered() && logCount("setLocationGps 0") >= reports + 2;
			}
		});
		assertEquals(reports + 2, logCount("setLocationGps 0"));
	}

	/** How many "not served" dialogs have been shown. */
	private static int refusals() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "您所在城市尚未开通服务".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				n++;
			}
		}
		return n;
	}

	/** The view with this id on the page that the intro shows now (pages lie side by side). */
	private static View onPage(IntroduceActivity intro, int id) {
		ViewPager pager = (ViewPager) intro.findViewById(R.id.verticalViewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i).findViewById(id);
			}
		}
		throw new AssertionError("no page shows");
	}
}
