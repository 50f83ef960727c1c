/*
 * Keeps the logged-in user as a single shared instance, cached in memory and stored as JSON in a
 * file under the app's files directory, so get() can reload it after the process restarts. save()
 * writes the file, updates the cache and registers a JPush alias built from the user id; delete()
 * clears the cache, removes the file and clears the alias. login() sends the phone and the MD5 of
 * the password. On a result code of 0 it stores the user, the phone and the session id taken from
 * the header named by APIManager.SET_COOKIE_KEY, then passes the result on. isLogin() needs both a
 * validated stored user and LoginManager's own login state.
 */
package com.calnenix.lijipao.model.dao;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.LoginManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.util.Log;
import com.calnenix.lijipao.util.MD5;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class UserDao {
	private static final String TAG = "UserDao";
	private static UserDao instance;
	private User current;
	private Context context;
	private final String filePath;
	private final LoginManager loginManager;
	
	
	private UserDao(Context context) {
		// Keeps the application context, since this single instance outlives whichever context
		// created it.
		this.context = context.getApplicationContext();
		filePath = context.getFilesDir() + "/loginUser.dat";
		loginManager = LoginManager.getInstance(context);
	}
	
	/**
	 * Only the first call's context builds the instance; contexts passed to later calls are
	 * ignored.
	 */
	public static UserDao getInstance(Context context) {
		if (instance == null) {
			synchronized(UserDao.class) {
				if (instance == null) {
					instance = new UserDao(context);
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * 
	 * @param user
	 * @return 是否保存成功
	 */
	public boolean save(User user) {
		boolean result = false;
		// A null or unvalidated user is never written, and false is returned.
		if (user != null && user.isValidated()) {
			try {
				File toFile = new File(filePath);
				String json = APIManager.GSON.toJson(user);
				byte[] byteData = json.getBytes();
				FileUtils.writeByteArrayToFile(toFile, byteData);
				// The cache changes only after the file write succeeds, so a failed write leaves
				// the previous user in memory.
				current = user;
				
				// The alias is set with an empty tag set.
				registerJpushAlias(user, new HashSet<String>());
			    
				result = true;
			} catch (Exception e) {
				Log.e(TAG, "save", e);
			} 
		}
		return result;
	}
	
	
	/**
	 * 获取自己的信息
	 * @return
	 */
	public User get() {
		// The file is read only when there is no cached user or the cached one is not validated.
		// With no file, or a failed read, the current value is returned unchanged and may be null.
		if (current == null || !current.isValidated()) {
			try {
				File fromFile = new File(filePath);
				if (fromFile.exists()) {
					byte[] byteData = FileUtils.readFileToByteArray(fromFile);
					String json = new String(byteData, "utf-8");
					
					current = APIManager.GSON.fromJson(json, User.class);
				}
			} catch (Exception e) {
				Log.e(TAG, "get", e);
			} 
		}
		return current;
	}
	
	
	/**
	 * 删除登录用户信息
	 * @return
	 */
	public boolean delete() {
		// The cache is cleared first, so the next get() goes back to the file. If forceDelete
		// throws, the alias is not cleared and false is returned.
		current = null;
		boolean deleted = false;
		try {
			File dataFile = new File(filePath);
			FileUtils.forceDelete(dataFile);
			unRegisterJpushAlias();
			deleted = true;
		} catch (Exception e) {
			Log.e(TAG, "delete", e);
		} 
		return deleted;
	}
	
	
	public boolean isLogin() {
		User user = get();
		// All three must hold: a stored user, its validation, and LoginManager's session state.
		return user != null && user.isValidated() && loginManager.isLogin();
	}
	
	
	public void logout() {
		// The result of delete() is ignored, so the session is removed even when the file could
		// not be deleted.
		delete();
		loginManager.deleteLoginSession();
	}
	
	
	private void registerJpushAlias(final User user, final HashSet<String> jpushTag) {
		// The alias is the MD5 of the user id as decimal text.
		final String alias = MD5.encode(String.valueOf(user.id));
		JPushInterface.setAliasAndTags(context, alias, jpushTag, new TagAliasCallback() {
			
			@Override
			public void gotResult(int code, String resultAlias, Set<String> tags) {
				// On code 6002 the same call is repeated at once with the same user and tags, with
				// no limit on attempts.
				if (code == 6002) {//超时
					registerJpushAlias(user, jpushTag);//重新设置
				}
				Log.d(TAG, "registrationID:" + JPushInterface.getRegistrationID(context));
			}
		});
	}

	
	private void unRegisterJpushAlias() {
		// An empty alias and an empty tag set clear what save() registered.
		JPushInterface.setAliasAndTags(context, "", new HashSet<String>(), new TagAliasCallback() {
			
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 6002) {//超时
					unRegisterJpushAlias();
				}
			}
		});
	}
	
	
	public void login(final String phone, String password, final Callback<RequestResult<User>> callback) {
		APIManager.buildAPI(context).userLogin(phone, MD5.encode(password), new Callback<RequestResult<User>>() {

			@Override
			public void failure(RetrofitError error) {
				callback.failure(error);
			}

			@Override
			public void success(RequestResult<User> result, Response response) {
				try {
					// A null result or a non-zero code skips all storing but still reaches
					// callback.success, so callers must check the code themselves.
					if (result != null && result.code == 0) {
						save(result.data);
						LoginManager.getInstance(context).savePhone(phone);
						String sessionId = null;
						// If several matching headers appear, the last one wins; with none, a null
						// session id is saved.
						List<Header> headers = response.getHeaders();
						for (Header h : headers) {
							if (APIManager.SET_COOKIE_KEY.equals(h.getName())) {
								sessionId = getSessionCookie(h.getValue());
							}
						}
						loginManager.saveLoginSession(sessionId);
					}
				} catch (Exception e) {
					// The session or the user was not stored: the login failed.
					Log.e(TAG, "login", e);
					// Any exception while storing turns the call into a failure, and success is
					// not called.
					callback.failure(RetrofitError.unexpectedError(response.getUrl(), e));
					return;
				}
				callback.success(result, response);
			}
			
		});
	}
	
	
	private static String getSessionCookie(String cookieString) {
		// Keeps the value of the first cookie pair: "SID=abc; Path=/" splits to "SID=abc" and then
		// to "abc". An empty or null string gives "".
		return !TextUtils.isEmpty(cookieString) ? cookieString.split(";")[0].split("=")[1] : "";
	}
	
	
	public void refresh(Callback<RequestResult<User>> callback) {
		// Nothing is stored here; the caller handles the result.
		APIManager.buildAPI(context).userRefresh(callback);
	}
	
	
}
