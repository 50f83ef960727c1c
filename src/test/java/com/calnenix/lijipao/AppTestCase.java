package com.calnenix.lijipao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.imagechooser.manager.ImageChooserActivity;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.login.LoginActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.manager.SettingsManager;
import com.calnenix.lijipao.util.MD5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import stubserver.ApiServer;

/**
 * Runs the app as a phone would after a fresh start: the stub server is its host, the location
 * stand-in has a fix, and the app's singletons start anew for each test.
 */
public abstract class AppTestCase {

	protected static ApiServer server;
	private static int phoneCounter;
	private static Object firstApiUrl;

	@Before
	public void startApp() throws Exception {
		if (server != null) {
			server.stop();
		}
		server = ApiServer.start();
		// The phone trusts the stub server's certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(ApiServer.tls().getSocketFactory());
		System.setProperty("amap.lat", "39.908823");
		System.setProperty("amap.lng", "116.397470");
		System.setProperty("amap.city", "北京市");
		System.setProperty("amap.citycode", "010");
		// A new process: no singleton of an earlier test survives.
		for (String name : new String[] { "com.calnenix.lijipao.model.dao.UserDao", "com.calnenix.lijipao.api.LoginManager",
				"com.calnenix.lijipao.manager.SettingsManager", "com.calnenix.lijipao.util.LocationManager",
				"com.calnenix.lijipao.manager.RongCloudMessageNotifier", "io.rong.imkit.CalnenixUserProvider",
				"com.calnenix.lijipao.util.NotificationUtil", "com.calnenix.imagechooser.manager.ImageChooserManager",
				"com.amap.api.location.LocationManagerProxy" }) {
			setStatic(Class.forName(name), "instance", null);
		}
		Field apiUrl = APIManager.class.getDeclaredField("API_URL");
		apiUrl.setAccessible(true);
		if (firstApiUrl == null) {
			firstApiUrl = apiUrl.get(null);
		}
		setStatic(APIManager.class, "API_URL", firstApiUrl);
		setStatic(APIManager.class, "apiInstance", null);
		setStatic(APIManager.class, "domianInstance", null);
		RuntimeEnvironment.getApplication().onCreate();
		SettingsManager.setHost(server.address());
	}

	/**
	 * A test ends with no request in flight and its answers run, so no late answer reaches a
	 * screen of this test while the next one runs.
	 */
	@After
	public void settle() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return answered() && shadowOf(Looper.getMainLooper()).isIdle();
			}
		});
	}

	private static void setStatic(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * No request is in flight: twice, 30 ms apart (a request just handed on may not have woken its
	 * thread yet), every Retrofit thread waits in its pool, its answer posted to the main looper.
	 */
	protected static boolean answered() throws InterruptedException {
		for (int pass = 0; pass < 2; pass++) {
			Thread.sleep(pass * 30);
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().startsWith("Retrofit-") && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Runs the main looper until the condition holds (the stub server answers on other threads),
	 * its clock going on as the real one does.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * The person picks a picture after the host opened the image chooser: the chooser asks the
	 * system picker, which hands back a file, and the chooser's answer goes back to the host.
	 */
	protected static void pickPicture(Activity host) throws Exception {
		Intent toChooser = shadowOf(host).getNextStartedActivity();
		ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class, toChooser).setup().get();
		Intent pick = shadowOf(chooser).getNextStartedActivity();
		File file = File.createTempFile("picture", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		shadowOf(host).receiveResult(toChooser, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	/** Drags a pull list up from its last row, as a finger does for the next page, and waits for the answer. */
	protected static void pullUp(final PullToRefreshListView view) throws Exception {
		ListView list = view.getRefreshableView();
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		list.scrollListBy(list.getHeight() / 2);
		drag(view, 0.9f, 0.18f, "the list did not start loading its next page");
	}

	/** Drags a pull list down from its first row, as a finger does to reload it, and waits for the answer. */
	protected static void pullDown(final PullToRefreshListView view) throws Exception {
		drag(view, 0.1f, 0.9f, "the list did not start reloading");
	}

	/** A finger's drag between two heights (fractions of the list's), in ten moves; then waits until the list has its answer. */
	private static void drag(final PullToRefreshListView view, float from, float to, String notStarted) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, h = view.getHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h * (from + (to - from) * i / 10), 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, h * to, 0));
		if (!view.isRefreshing()) {
			throw new AssertionError(notStarted);
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !view.isRefreshing();
			}
		});
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static Callable<Boolean> shows(final Activity a, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(a.getWindow().getDecorView()).contains(text);
			}
		};
	}

	protected static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	/** Every text that the view tree shows. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	protected static String newPhone() {
		return String.format("139%08d", ++phoneCounter + (System.nanoTime() % 1000) * 10000);
	}

	/** Calls the stub server directly, as another phone or a payment provider would. */
	protected static String http(String path, String cookie, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://" + server.address() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		OutputStream os = c.getOutputStream();
		os.write(body.toString().getBytes(StandardCharsets.UTF_8));
		os.close();
		return reply(c);
	}

	/** Certifies the session's user as a runner, sent as the apply screen sends it (multipart, with an avatar). */
	protected static void certify(String cookie) throws Exception {
		upload("/userApi/runnerCertification", cookie, "avatar", "real_name", "张三", "sex", "1", "identity_no", "11010519491231002X",
				"pay_account", "runner@alipay.example", "bank_no", "6222000011112222");
	}

	/** A new account on the server, made as the register screen makes it; returns its phone. */
	protected static String signUp(String password) throws Exception {
		String phone = newPhone();
		http("/userApi/registerSms", null, "phone", phone, "token", MD5.encode("abc" + phone));
		http("/userApi/register", null, "phone", phone, "sms_verify", smsCode(phone), "password", MD5.encode(password));
		return phone;
	}

	/** The session cookie of another phone that logs in, for acting as that user on the server. */
	protected static String sessionOf(String phone, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://" + server.address() + "/userApi/login").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(("phone=" + phone + "&password=" + MD5.encode(password)).getBytes(StandardCharsets.UTF_8));
		c.getInputStream().close();
		return c.getHeaderField("Set-Cookie").split(";")[0];
	}

	/** The main screen, as the app's start opens it. */
	protected static MainActivity startMain() {
		return launch(MainActivity.class, new Intent());
	}

	/** Logs this phone in through the login screen, as a person does, after the app's start. */
	protected static void logIn(String phone, String password) throws Exception {
		startMain();
		final LoginActivity login = launch(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.edtPhone)).setText(phone);
		((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
		login.findViewById(R.id.tvLogin).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// The login brings back the main screen (CLEAR_TOP); the next screen a test follows is another.
		shadowOf(login).clearNextStartedActivities();
	}

	/** Publishes an errand over HTTP as the user of the cookie would; returns the server's answer. */
	protected static String publish(String cookie, int type, String title, double reward, double lat, double lng) throws Exception {
		String place = "{\"detail\":\"" + title + "地点\",\"phone\":\"13800000000\",\"lat\":" + lat + ",\"lng\":" + lng + "}";
		long end = System.currentTimeMillis() / 1000 + 3600;
		return http(type == 3 ? "/taskApi/deliver" : "/taskApi/addBuy", cookie, "type", "" + type, "title", title, "reward", "" + reward,
				"area_code", "010", "to_time_end", "" + end, "deliver_end_time", "" + (end - 1800), "my_address", place,
				"to_address", place, "from_address", place, "remark", "");
	}

	/** The payment provider's notice that the task's order is paid with this fee, as it calls the server. */
	protected static void paymentNotice(long task, String fee) throws Exception {
		assertEquals("success", http("/PayApi/notify", null, "out_trade_no", String.format("T%08d", task), "total_fee", fee));
	}

	/** How many times the server's log holds this text. */
	protected static int logCount(String text) throws Exception {
		return new String(Files.readAllBytes(server.logFile().toPath()), StandardCharsets.UTF_8).split(text, -1).length - 1;
	}

	/** The rows of a list, its header and footer aside; none while it has no adapter. */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The last SMS code the server sent to the phone, read from its log. */
	protected static String smsCode(String phone) throws Exception {
		String code = null;
		Matcher m = Pattern.compile("SMS " + phone + " (\\d{6})").matcher(new String(Files.readAllBytes(server.logFile().toPath()), StandardCharsets.UTF_8));
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Calls the stub server with a multipart form, a small picture under fileField, as the app's uploads send it. */
	protected static String upload(String path, String cookie, String fileField, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://" + server.address() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", cookie);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=apptest");
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append("--apptest\r\nContent-Disposition: form-data; name=\"").append(form[i]).append("\"\r\n\r\n").append(form[i + 1]).append("\r\n");
		}
		body.append("--apptest\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\npng\r\n--apptest--\r\n");
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return reply(c);
	}

	private static String reply(HttpURLConnection c) throws Exception {
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	/** The data of the server's reply. */
	protected static JsonObject data(String reply) {
		return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
	}

	/** A push as the push service delivers it: JPush's broadcast, with the message and its extras JSON. */
	protected static void push(String message, String extras) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
