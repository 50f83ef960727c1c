/*
 * Robolectric tests that drive the account screens as a user would: logging in from the Mine tab,
 * the login input checks and a refused login, registering with the agreement page and an SMS code,
 * resetting a password, logging out through a confirm dialog, and editing the profile. Each test
 * makes its own account through the base class helpers. It moves between screens by clicking views
 * and following the activity each click starts. It then checks toasts, field errors, the user
 * stored by UserDao and, where needed, the server's copy.
 */
package com.calnenix.lijipao.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.mine.MyMessageActivity;
import com.calnenix.lijipao.activity.mine.RunnerAgreementActivity;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

	/** Taps the view and lets the main looper run what the tap posted (fragment commits, dialog buttons). */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Without idling, work the click posted would still be queued, and the next lookup or
		// assertion would see the old screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a condition for waitFor that compares the newest toast with the text; calling equals
	 * on the expected text makes the no-toast case, a null latest text, plain false.
	 */
	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** The login screen as a logged-out person reaches it: the Mine tab's top area. */
	private static LoginActivity openLogin() {
		MainActivity main = startMain();
		// The Mine tab must be shown first so that the next click reaches its top area, which is
		// what starts LoginActivity.
		click(main, R.id.tvMine);
		click(main, R.id.layoutAbove);
		return follow(main, LoginActivity.class);
	}

	/** The Mine tab's top area shows the text once the user is refreshed from the server. */
	private static void mineShows(final MainActivity main, final String text) throws Exception {
		// Clicking the tab starts the refresh of the user, and the text appears only once the
		// answer is applied, so the check waits instead of asserting at once.
		click(main, R.id.tvMine);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// contains on the collected texts matches a whole entry, not a substring of one.
				return texts(main.findViewById(R.id.layoutAbove)).contains(text);
			}
		});
	}

	@Test
	public void logIn() throws Exception {
		String phone = signUp("secret1");
		LoginActivity login = openLogin();
		type(login, R.id.edtPhone, phone);
		type(login, R.id.edtLoginPassword, "secret1");
		click(login, R.id.tvLogin);
		// The login screen finishes only on an accepted login, so waiting on it is what tells
		// success from the toast-only refusal tested below.
		waitFor(finishing(login));

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UserDao.getInstance(login).isLogin());
		assertEquals(phone, UserDao.getInstance(login).get().phone);
		// The default nickname is the prefix followed by substring(7) of the phone; for an
		// 11-digit number that is its last four digits.
		mineShows(follow(login, MainActivity.class), "跑友" + phone.substring(7));
	}

	@Test
	public void logInChecksAndRefusal() throws Exception {
		String phone = signUp("secret1");
		LoginActivity login = openLogin();
		EditText password = (EditText) login.findViewById(R.id.edtLoginPassword);
		// The checks stop at the first failing field: an empty phone, then an empty password, then
		// one shorter than six characters, each shown as that field's error.
		type(login, R.id.edtPhone, "");
		click(login, R.id.tvLogin);
		assertEquals("请输入手机号码", ((EditText) login.findViewById(R.id.edtPhone)).getError().toString());
		type(login, R.id.edtPhone, phone);
		click(login, R.id.tvLogin);
		assertEquals("请输入密码", password.getError().toString());
		// Five characters, one short of the minimum of six, so the length rule fires rather than
		// the empty rule.
		password.setText("12345");
		click(login, R.id.tvLogin);
		assertEquals("密码不能小于6位", password.getError().toString());

		// Seven characters pass the local checks, so this attempt reaches the server; the refusal
		// is only a toast, the screen stays open and no user is logged in.
		password.setText("wrong12");
		click(login, R.id.tvLogin);
		waitFor(toast("手机号或密码错误"));
		assertFalse(login.isFinishing());
		assertFalse(UserDao.getInstance(login).isLogin());
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.tvRegister);
		RegisterActivity register = follow(login, RegisterActivity.class);

		// Accepting the agreement only finishes the agreement screen; the register screen
		// underneath keeps its state for the steps that follow.
		click(register, R.id.tvProtocol);
		RunnerAgreementActivity protocol = follow(register, RunnerAgreementActivity.class);
		assertTrue(texts(protocol.getWindow().getDecorView()).contains("注册协议"));
		// The agreement is loaded from the app's assets, so the WebView shadow's last loaded URL
		// is checked instead of page content.
		assertEquals("file:///android_asset/protocol.html",
				shadowOf((WebView) protocol.findViewById(R.id.wbvAgreement)).getLastLoadedUrl());
		click(protocol, R.id.tvAgree);
		assertTrue(protocol.isFinishing());

		String phone = newPhone();
		type(register, R.id.edtPhone, phone);
		click(register, R.id.tvSendVerification);
		waitFor(toast("验证码已发送"));
		final TextView send = (TextView) register.findViewById(R.id.tvSendVerification);
		// After a successful send the button shows a countdown whose text ends with the retry
		// suffix, and it is disabled while that text shows.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return send.getText().toString().endsWith("秒后重新获取");
			}
		});
		assertFalse(send.isEnabled());

		type(register, R.id.edtVerification, smsCode(phone));
		type(register, R.id.tvLoginPassword, "secret1");
		click(register, R.id.tvComplete);
		waitFor(finishing(register));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Registering finishes into a new LoginActivity; logging in there with the new password
		// shows the account exists on the server.
		LoginActivity again = follow(register, LoginActivity.class);
		type(again, R.id.edtPhone, phone);
		type(again, R.id.edtLoginPassword, "secret1");
		click(again, R.id.tvLogin);
		waitFor(finishing(again));
		assertTrue(UserDao.getInstance(again).isLogin());
	}

	@Test
	public void registerRefusesWrongCode() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.tvRegister);
		RegisterActivity register = follow(login, RegisterActivity.class);
		String phone = newPhone();
		type(register, R.id.edtPhone, phone);
		type(register, R.id.tvLoginPassword, "secret1");
		click(register, R.id.tvComplete);
		// No code has been requested yet, so the missing-code error shows on the verification
		// field before anything else is checked.
		assertEquals("请输入手机收到的验证码", ((EditText) register.findViewById(R.id.edtVerification)).getError().toString());

		click(register, R.id.tvSendVerification);
		waitFor(toast("验证码已发送"));
		String code = smsCode(phone);
		// Picks whichever of the two fixed six-digit strings differs from the issued code, so the
		// typed code is wrong whatever code the server issued.
		type(register, R.id.edtVerification, code.equals("000000") ? "111111" : "000000");
		click(register, R.id.tvComplete);
		waitFor(toast("验证码错误"));
		assertFalse(register.isFinishing());
	}

	@Test
	public void resetPassword() throws Exception {
		String phone = signUp("secret1");
		LoginActivity login = openLogin();
		click(login, R.id.tvForgetPassword);
		ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
		type(forget, R.id.edtPhone, phone);
		click(forget, R.id.tvSendVerification);
		waitFor(toast("验证码已发送"));
		type(forget, R.id.edtVerification, smsCode(phone));
		type(forget, R.id.edtNewPassword, "newpass1");
		// The two new passwords differ in their last character, so the mismatch toast appears at
		// once, with no wait on the server.
		type(forget, R.id.edtNewPasswordAgain, "newpass2");
		click(forget, R.id.tvComplete);
		assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

		// Only the repeat field changes; the phone, the code and the first password typed before
		// stay in place.
		type(forget, R.id.edtNewPasswordAgain, "newpass1");
		click(forget, R.id.tvComplete);
		waitFor(finishing(forget));
		assertEquals("重设密码成功，请记住新密码", ShadowToast.getTextOfLatestToast());

		// The reset screen finishing reveals the same LoginActivity that openLogin returned, so
		// that object is used again.
		type(login, R.id.edtPhone, phone);
		type(login, R.id.edtLoginPassword, "newpass1");
		click(login, R.id.tvLogin);
		waitFor(finishing(login));
		assertTrue(UserDao.getInstance(login).isLogin());
	}

	@Test
	public void logOut() throws Exception {
		String phone = signUp("secret1");
		// The user is logged in before MainActivity starts, so the Mine tab shows the ivLeft
		// logout button checked below.
		logIn(phone, "secret1");
		MainActivity main = startMain();
		click(main, R.id.tvMine);
		// The Mine tab's refresh of the user, answered after the logout, would store the user again.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return answered();
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivLeft).getVisibility());
		click(main, R.id.ivLeft);
		// Logout asks for confirmation; the stored user is cleared only after the positive button
		// and the looper idle that follows it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(UserDao.getInstance(main).isLogin());
		assertNull(UserDao.getInstance(main).get());
		// The login screen opened after logout has its phone field prefilled with the phone of the
		// user who just left.
		LoginActivity login = follow(main, LoginActivity.class);
		assertEquals(phone, ((EditText) login.findViewById(R.id.edtPhone)).getText().toString());
	}

	@Test
	public void editProfile() throws Exception {
		String phone = signUp("secret1");
		logIn(phone, "secret1");
		MainActivity main = startMain();
		click(main, R.id.tvMine);
		click(main, R.id.ivRight);
		MyMessageActivity profile = follow(main, MyMessageActivity.class);
		assertEquals("跑友" + phone.substring(7), ((EditText) profile.findViewById(R.id.edtUserNickName)).getText().toString());

		// An empty nickname is refused with a toast before anything is saved.
		type(profile, R.id.edtUserNickName, "");
		click(profile, R.id.view_header_mBtnRight);
		assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());

		// The person picks a picture: the picker screen asks the system, which hands back a file.
		click(profile, R.id.rlPersonalImage);
		pickPicture(profile);
		// The picked file now shows as a BitmapDrawable whose bitmap is 40 pixels wide.
		assertEquals(40, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.ivPersonalImage)).getDrawable()).getBitmap().getWidth());

		type(profile, R.id.edtUserNickName, "小跑");
		type(profile, R.id.edtEmail, "pao@example.com");
		click(profile, R.id.view_header_mBtnRight);
		waitFor(finishing(profile));

		User saved = UserDao.getInstance(profile).get();
		assertEquals("小跑", saved.nickname);
		assertEquals("pao@example.com", saved.email);
		// The save must leave a non-empty head value, and the server's refresh answer below must
		// contain that same string together with the new nickname.
		assertFalse(saved.head == null || saved.head.isEmpty());
		String onServer = http("/userApi/refresh", sessionOf(phone, "secret1"));
		assertTrue(onServer, onServer.contains("小跑") && onServer.contains(saved.head));
		// A new MainActivity shows the new nickname in the Mine tab once its refresh has answered.
		mineShows(startMain(), "小跑");
	}
}
