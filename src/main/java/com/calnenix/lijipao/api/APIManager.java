package com.calnenix.lijipao.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnenix.lijipao.Constants;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class APIManager {
	private static String API_URL = "api.courier.example";
	public static final String SESSION_ID = "PHPSESSID";
	public static final String COOKIE_KEY = "Cookie";
	public static final String SET_COOKIE_KEY = "Set-Cookie";

	/**
	 * The fields appContext, versionCode and loginManager are shared by both build methods and
	 * read by MyRequestInterceptor on every call.
	 */
	private static Context appContext;
	private static REST apiInstance;
	private static DOMAINREST domianInstance;

	private static LoginManager loginManager;
	private static String versionCode;

	/**
	 * Maps camelCase Java fields to snake_case JSON keys, e.g. pageSize <-> page_size and
	 * totalCount <-> total_count.
	 */
	public static Gson GSON = new GsonBuilder().setFieldNamingPolicy(
			FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
	public static final String TAG = "APIManager";
	public static final String VERSION_CODE = "version_code";

	/**
	 * Dropping the cached REST proxy makes the next buildAPI call create a new adapter against the
	 * new host.
	 */
	public static void setApiUrl(String url) {
		API_URL = url;
		if (apiInstance != null) {
			apiInstance = null;
		}
	}

	/**
	 * Lazily creates the proxy under a class lock with a second null check, so concurrent first
	 * callers share one instance. On later calls the context argument is ignored.
	 */
	public static REST buildAPI(Context context) {
		if (apiInstance == null) {
			synchronized (APIManager.class) {
				if (apiInstance == null) {
					// Keeping the application context rather than the caller's context means an
					// Activity is not held by a static field.
					appContext = context.getApplicationContext();
					versionCode = getVersionCode(appContext);
					RestAdapter restAdapter = new RestAdapter.Builder()
							.setEndpoint(getBaseUrl())
							.setConverter(myConverter())
							.setErrorHandler(myErrorHandler())
							.setLogLevel(
									Constants.DEBUG_MODE ? RestAdapter.LogLevel.FULL
											: RestAdapter.LogLevel.NONE)
							.setRequestInterceptor(new MyRequestInterceptor())
							.build();
					apiInstance = restAdapter.create(REST.class);
					// Assigned before the proxy is returned, so the interceptor finds it when the
					// first request is made.
					loginManager = LoginManager.getInstance(appContext);
				}
			}
		}

		return apiInstance;
	}


	/**
	 * Works the same way as buildAPI but for DOMAINREST. Whichever build method runs first fills
	 * the shared versionCode and loginManager.
	 */
	public static DOMAINREST buildDomianAPI(Context context) {
		if (domianInstance == null) {
			synchronized (APIManager.class) {
				if (domianInstance == null) {
					appContext = context.getApplicationContext();
					versionCode = getVersionCode(appContext);
					RestAdapter restAdapter = new RestAdapter.Builder()
							.setEndpoint(getDomianUrl())
							.setConverter(myConverter())
							.setErrorHandler(myErrorHandler())
							.setLogLevel(
									Constants.DEBUG_MODE ? RestAdapter.LogLevel.FULL
											: RestAdapter.LogLevel.NONE)
							.setRequestInterceptor(new MyRequestInterceptor())
							.build();
					domianInstance = restAdapter.create(DOMAINREST.class);
					loginManager = LoginManager.getInstance(appContext);
				}
			}
		}

		return domianInstance;
	}

	public static String toAbsoluteUrl(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = getBaseUrl();
		} else if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
			if (!imageUrl.startsWith("/")) {
				imageUrl = "/" + imageUrl;
			}
			imageUrl = getBaseUrl() + imageUrl;
		}
		return imageUrl;
	}

	public static String getBaseUrl() {
		return "https://" + API_URL;
	}

	public static String getDomianUrl() {
		return "https://" + API_URL;
	}

	/**
	 * Returning the RetrofitError unchanged means failure callbacks receive Retrofit's own error
	 * with the response and kind still attached.
	 */
	private static ErrorHandler myErrorHandler() {
		return new ErrorHandler() {

			@Override
			public Throwable handleError(RetrofitError cause) {
				return cause;
			}
		};
	}

	private static Converter myConverter() {
		return new GsonConverter(GSON);
	}

	/**
	 * Checks are case-insensitive substring tests in the order jpg, jpeg, png, gif, so "a.PNG"
	 * gives "image/png" and "x.jpg.gif" gives "image/jpeg". Null or empty gives "image/jpeg", and
	 * anything else gives "".
	 */
	public static String getImageMimeType(String url) {
		return TextUtils.isEmpty(url) ? "image/jpeg" :

		(url.toLowerCase().contains(".jpg") ? "image/jpeg" :

		(url.toLowerCase().contains(".jpeg") ? "image/jpeg" :

		(url.toLowerCase().contains(".png") ? "image/png" :

		(url.toLowerCase().contains(".gif") ? "image/gif" : ""))));
	}

	/**
	 * Returns "0" if the package lookup fails; the number is turned into a string because it is
	 * sent as a query parameter.
	 */
	private static String getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode + "";
	}

	/**
	 * Installed on both adapters, so each request from either interface carries these additions.
	 */
	private static class MyRequestInterceptor implements RequestInterceptor {

		@Override
		public void intercept(RequestFacade request) {
			// A query parameter goes into the URL, so POST form requests also carry version_code
			// outside their body.
			request.addQueryParam(VERSION_CODE, versionCode);

			// No Cookie header is sent when nothing is stored; e.g. session "abc" yields "Cookie:
			// PHPSESSID=abc".
			String session = loginManager.getLoginSession();
			if (session != null) {
				// the stored value is the bare session id, so the cookie name is prefixed here
				request.addHeader(COOKIE_KEY, SESSION_ID + "=" + session);
			}
		}

	}
}
