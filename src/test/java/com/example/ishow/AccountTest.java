/*
 * Drives the login, visitor, registration, forgotten-password and change-password screens against
 * AppTest's server, typing into fields and pressing buttons by id. A toast checked straight after
 * a click must be shown during that click. Toasts and screens that follow server replies are
 * awaited with waitToast or opened, which run the main looper until the expected toast or started
 * activity appears.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void waitToast(String text) {
		// Only the most recent toast is compared, so a matching toast that a later one replaces is
		// never seen.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the screen a opens and checks it is cls. */
	static Intent opened(Activity a, Class<?> cls) {
		// peek leaves the recorded start in place, and get then consumes it, so the next call sees
		// the start that follows.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static IshowLoginActivity login() {
		return start(IshowLoginActivity.class, null);
	}

	static void logIn(Activity a, String phone, String password) {
		type(a, R.id.et_login_phone, phone);
		type(a, R.id.et_login_password, password);
		click(a, R.id.btn_ishow_login);
	}

	@Test
	public void logIn() throws Exception {
		// The password mixes %, &, a space and #, so this login proves those characters reach the
		// server unaltered.
		server.addUser("13800000002", "li", "50%off & q#7");
		IshowLoginActivity a = login();
		logIn(a, "13800000002", "50%off & q#7");
		assertEquals("13800000002", opened(a, IshowHomeActivity.class).getStringExtra("mobile"));
		// A successful login also stores user_is_login, the same flag that signIn in AppTest sets
		// for other tests.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("user_is_login", false));
	}

	@Test
	public void emptyFieldsAndRefusedLogin() throws Exception {
		server.addUser("13800000003", "li", "pw");
		IshowLoginActivity a = login();
		// Both empty-field toasts are read without waiting, so these checks happen before any
		// request is sent.
		click(a, R.id.btn_ishow_login);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		logIn(a, "13800000003", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(a, "13800000003", "bad");
		waitToast("手机号或密码错误");
		// After the refusal the login dialog is closed and no screen has been started.
		assertFalse(a.loginDialog.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void visitor() {
		IshowLoginActivity a = login();
		click(a, R.id.btn_login_visitor);
		// A visitor reaches home without a mobile extra.
		assertNull(opened(a, IshowHomeActivity.class).getStringExtra("mobile"));
	}

	/**
	 * Goes from login to registration, fills in name, phone and password, and waits until the code
	 * request is answered.
	 */
	IshowRegistActivity registAndGetCode(String phone) {
		IshowLoginActivity a = login();
		click(a, R.id.btn_login_toregist);
		IshowRegistActivity r = follow(a, IshowRegistActivity.class);
		type(r, R.id.et_regist_username, "wang");
		type(r, R.id.et_regist_phone, phone);
		type(r, R.id.et_regist_password, "pw");
		click(r, R.id.btn_regist_getcode);
		waitToast("验证码已发送");
		return r;
	}

	@Test
	public void register() throws Exception {
		IshowRegistActivity r = registAndGetCode("13800000004");
		Button getCode = (Button) r.findViewById(R.id.btn_regist_getcode);
		assertFalse(getCode.isEnabled());
		// The code button stays disabled behind a 120-second countdown that drops by one for each
		// second of main-looper time.
		assertEquals("120秒后重新发送", getCode.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("119秒后重新发送", getCode.getText().toString());
		// The code is read from what the server recorded for this phone.
		type(r, R.id.et_regist_code, server.codes.get("13800000004"));
		click(r, R.id.btn_ishow_regist);
		opened(r, IshowHomeActivity.class);
		// The new account's name as typed is stored on the server.
		assertEquals("wang", server.userByMobile("13800000004").getString("name"));
	}

	@Test
	public void registerWithWrongCode() throws Exception {
		IshowRegistActivity r = registAndGetCode("13800000005");
		// A code the server never issued is refused, and no account is created.
		type(r, R.id.et_regist_code, "0");
		click(r, R.id.btn_ishow_regist);
		waitToast("验证码错误");
		assertNull(server.userByMobile("13800000005"));
	}

	@Test
	public void forgottenPassword() throws Exception {
		server.addUser("13800000006", "zhao", "old");
		IshowLoginActivity a = login();
		click(a, R.id.btn_login_toforgetpass);
		IshowForgetPassActivity f = follow(a, IshowForgetPassActivity.class);
		type(f, R.id.et_forgetpass_phone, "13800000006");
		click(f, R.id.btn_forgetpass_getcode);
		waitToast("验证码已发送");
		// the request's thread ends once it has answered
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("GetCodeRunnable")));
		type(f, R.id.et_forgetpass_code, server.codes.get("13800000006"));
		click(f, R.id.btn_ishow_forgetpass);
		IshowForgetPass_ResetActivity r = follow(f, IshowForgetPass_ResetActivity.class);
		type(r, R.id.et_forgetpass_pass1, "new");
		type(r, R.id.et_forgetpass_pass2, "neu");
		click(r, R.id.btn_forgetpass_submit);
		// The mismatch is caught before any request, so the toast is checked at once.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(r, R.id.et_forgetpass_pass2, "new");
		click(r, R.id.btn_forgetpass_submit);
		opened(r, IshowLoginActivity.class);
		// Resetting sends the user back to login and finishes both forgotten-password screens.
		assertTrue(f.isFinishing() && r.isFinishing());
		IshowLoginActivity l = login();
		// Afterwards only the new password is accepted.
		logIn(l, "13800000006", "old");
		waitToast("手机号或密码错误");
		logIn(l, "13800000006", "new");
		opened(l, IshowHomeActivity.class);
	}

	@Test
	public void changePassword() throws Exception {
		String id = signIn("13800000007", "old").getString("id");
		IshowSettingActivity s = start(IshowSettingActivity.class, null);
		click(s, R.id.btn_setting_resetpass);
		IshowChangePasswordActivity c = follow(s, IshowChangePasswordActivity.class);
		type(c, R.id.et_changepass_old, "old");
		// The new password contains &, a space and %, and the server must store it exactly as
		// typed.
		type(c, R.id.et_changepass_new1, "jin&new 100%");
		type(c, R.id.et_changepass_new2, "jin&new 100%");
		click(c, R.id.btn_changepass_submit);
		waitToast("修改密码成功");
		assertEquals("jin&new 100%", server.passwords.get(id));
		click(c, R.id.btn_changepass_back);
		assertTrue(c.isFinishing());
		// the next start logs in by itself with the new password
		opened(start(IshowWelcomeActivity.class, null), IshowHomeActivity.class);
	}

	@Test
	public void unreadableAutoLoginReplyOpensLogin() throws Exception {
		signIn("13800000008", "pw");
		// The login route is replaced with a reply the app does not accept, so the welcome
		// screen's automatic login falls back to the login screen.
		server.add("user/login", (data, ex) -> "{\"code\":1}");
		opened(start(IshowWelcomeActivity.class, null), IshowLoginActivity.class);
	}
}
