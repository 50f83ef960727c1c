package com.calnenix.lijipao.activity;

import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, and its main screen: open tasks in the list and on the map, and the work it
 * does in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

	private static SplashActivity launcher() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calnenix.lijipao");
		return (SplashActivity) Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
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
