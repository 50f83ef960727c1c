package com.calnenix.lijipao;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.splash.IntroduceActivity;
import com.calnenix.lijipao.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the stub server with two errands published on it as the app's host,
 * a location fix, then the app launched from its manifest's launcher as on a first launch, through
 * the introduction to the Task tab, whose texts are printed and whose screenshot is saved to
 * target/start-screen.png. Run by `mvn -B test -Dtest=AppStart`; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		String cookie = sessionOf(signUp("secret1"), "secret1");
		publish(cookie, 1, "帮我买一杯咖啡", 12, 39.909, 116.398);
		publish(cookie, 2, "医院排队挂号", 30, 39.95, 116.40);
		System.out.println("stub server at " + server.address());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.calnenix.lijipao")).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		IntroduceActivity intro = follow(splash, IntroduceActivity.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.verticalViewPager);
		pager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View guide = pager.getChildAt(i).findViewById(R.id.ivGuide);
			if (guide.getVisibility() == View.VISIBLE) {
				guide.performClick();
			}
		}
		final MainActivity main = follow(intro, MainActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(main.getWindow().getDecorView()).contains("帮我买一杯咖啡");
			}
		});
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);

		View root = main.getWindow().getDecorView();
		System.out.println("The screen shows:");
		for (String text : texts(root)) {
			System.out.println("  " + text);
		}
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start-screen.png");
		assertTrue(texts(root).contains("医院排队挂号"));
	}
}
