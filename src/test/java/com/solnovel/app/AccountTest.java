/*
 * Drives the login, sign-up, find-password and remembered-name screens under Robolectric against
 * the server at app.shop.example, reading outcomes through Robolectric's shadows. Every test
 * starts logged out, and setUp installs a ProxySelector that records each URI the JVM connects to;
 * onlyHttps checks that record and tearDown restores the previous selector. Screens are built one
 * by one with Robolectric.buildActivity and driven through small view helpers. Every asynchronous
 * answer is awaited with Wait.until, whose result is always asserted, and SMS codes are read back
 * from the server by smsCode.
 */
package com.solnovel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solnovel.app.login.FindPWActivity;
import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.login.SignupActivity;
import com.solnovel.app.login.SignupCheckActivity;
import com.solnovel.app.utils.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** Each URL the JVM connects to, as its proxy selector is asked for it. */
	private static final List<String> opened = new CopyOnWriteArrayList<String>();
	/**
	 * The selector in place before setUp; tearDown puts it back so later tests connect through the
	 * usual selector.
	 */
	private ProxySelector proxies;

	/**
	 * The login flag is cleared because a logged-in LoginActivity finishes during setup, as
	 * alreadyLoggedIn shows. The record is emptied before the recording selector goes in, and
	 * NO_PROXY keeps every connection direct while connectFailed ignores failures.
	 */
	@Before
	public void setUp() throws Exception {
		Wait.setUp();
		AppUtils.setLoggedIn(false);
		proxies = ProxySelector.getDefault();
		opened.clear();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				opened.add(uri.toString());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	@After
	public void tearDown() {
		ProxySelector.setDefault(proxies);
	}

	// ------------------------------------------------------------------ helpers

	private static LoginActivity login(String gotoUrl) {
		// A null gotoUrl leaves out the goto extra. setup() runs create, start and resume, so
		// anything the screen does on create, such as finishing at once, has already happened on
		// return.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		if (gotoUrl != null) {
			intent.putExtra("goto", gotoUrl);
		}
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * These helpers cast without checking: the id must name a view of the cast type, or a
	 * ClassCastException fails the test.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String dialogMessage() {
		// Null before any alert dialog has been shown, so a waiting equals check just stays false
		// instead of throwing.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/** The code the stand-in's SMS gateway last sent to the mobile. */
	private static String smsCode(String mobile) throws Exception {
		// The \A delimiter matches only at the start of input, so next() returns the whole body as
		// one token; an empty body makes it throw. The body must be JSON of the form
		// {"data":{"code":...}}. This plain-http call goes to /stub/sms, which contains neither
		// /Signup/ nor /findpw/, so onlyHttps ignores it.
		try (InputStream in = new URL("http://app.shop.example/stub/sms?mobile=" + mobile).openStream()) {
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			return new JSONObject(body).getJSONObject("data").getString("code");
		}
	}

	/** The calls to paths containing part were made, all over https. */
	private static void onlyHttps(String part) {
		// The record is copy-on-write because connections can be opened on other threads while
		// this loop runs. Matching is a case-sensitive substring test, so /signup/policy is not
		// counted for /Signup/. The final assert fails when nothing matched, so a flow that sent
		// no request cannot pass.
		boolean any = false;
		for (String url : opened) {
			if (url.contains(part)) {
				any = true;
				assertTrue(url, url.startsWith("https://"));
			}
		}
		assertTrue(part, any);
	}

	/** Sign-up's first screen up to the code check: the phone checked and the code sent. */
	private static SignupCheckActivity signupCheckWithCodeSent(String mobile) {
		// The code field becoming visible is the sign that the phone number was accepted and a
		// code sent; the screen is then ready for codeChecked.
		SignupCheckActivity check = Robolectric.buildActivity(SignupCheckActivity.class).setup().get();
		type(check, R.id.signup_input_phone_et, mobile);
		click(check, R.id.signup_get_btn);
		assertTrue(Wait.until(() -> shown(check, R.id.signup_input_check_et)));
		return check;
	}

	/** The sent code typed and checked: what the check screen starts next, the name and password screen. */
	private static ShadowActivity.IntentForResult codeChecked(SignupCheckActivity check, String mobile) throws Exception {
		// The one-element array lets the lambda hand back the intent it found.
		// getNextStartedActivityForResult removes that intent from the shadow's queue, so it
		// cannot be read a second time.
		type(check, R.id.signup_input_check_et, smsCode(mobile));
		click(check, R.id.signup_next_btn);
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		assertTrue(Wait.until(() -> (next[0] = shadowOf(check).getNextStartedActivityForResult()) != null));
		return next[0];
	}

	// ------------------------------------------------------------------ 1. log in

	@Test
	public void loginPostsTheFieldsAndReturns46WithTheCallersGotoAndKeepsTheSession() {
		// The no-name dialog is checked without waiting, so that check happens inside the click.
		// After a good login the result is 46, the goto URL comes back unchanged, and the session
		// cookie is visible on the member space path.
		LoginActivity a = login("http://app.shop.example/cart");
		click(a, R.id.login_btn);
		assertEquals(a.getString(R.string.no_name), dialogMessage());

		type(a, R.id.user_name, "zhangsan");
		type(a, R.id.user_password, "zs123456");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(a::isFinishing));

		ShadowActivity sa = shadowOf(a);
		assertEquals(46, sa.getResultCode());
		assertEquals("http://app.shop.example/cart", sa.getResultIntent().getStringExtra("goto"));
		assertTrue(AppUtils.isLogin());
		assertTrue(CookieManager.getInstance().getCookie("http://app.shop.example/member/space").contains("SHOPSESSID="));
	}

	@Test
	public void aWrongNameOrPasswordShowsTheServersMessageOnThatFieldAndTheDialog() {
		// The server's text shows both in the dialog and on the field's tip, in red for the name.
		// Only the name is changed before the second try, so the earlier password is kept and a
		// known user meets a wrong password. The screen stays open with 45, not 46.
		LoginActivity a = login(null);
		type(a, R.id.user_name, "nobody");
		type(a, R.id.user_password, "whatever1");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(() -> "用户名不存在".equals(dialogMessage())));
		assertEquals("用户名不存在", text(a, R.id.login_user_tv));
		assertEquals(Color.RED, ((TextView) a.findViewById(R.id.login_user_tv)).getCurrentTextColor());

		type(a, R.id.user_name, "lisi");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(() -> "密码错误".equals(dialogMessage())));
		assertEquals("密码错误", text(a, R.id.login_pwd_tv));
		assertTrue(shown(a, R.id.login_pwd_tv));
		assertFalse(a.isFinishing());
		assertEquals(45, shadowOf(a).getResultCode());
		assertFalse(AppUtils.isLogin());
	}

	@Test
	public void alreadyLoggedInTheScreenReturns46AtOnce() {
		// With the flag set before the build, the screen finishes during setup(), so no wait is
		// needed. It still echoes the goto.
		AppUtils.setLoggedIn(true);
		LoginActivity a = login("http://app.shop.example/cart");
		assertTrue(a.isFinishing());
		assertEquals(46, shadowOf(a).getResultCode());
		assertEquals("http://app.shop.example/cart", shadowOf(a).getResultIntent().getStringExtra("goto"));
	}

	// ------------------------------------------------------------------ 2. remember the user name

	@Test
	public void withTheRememberToggleOnTheNextLoginScreenFillsInTheLastUserNameAndPassword() {
		// the toggle is hidden; it takes the remembered setting, which its load may set after setChecked
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("solnovel_pref", 0);
		// After login the name is stored as typed, but the stored password differs from the typed
		// one. The next screen still fills in the typed password, so the screen converts the value
		// both ways. The flag is cleared before each new screen because a logged-in screen
		// finishes at once. A value in the earlier stored form still comes back as its plain
		// password, here lisi2015.
		prefs.edit().putBoolean("user_save_pwd", true).commit();
		LoginActivity a = login(null);
		((android.widget.ToggleButton) a.findViewById(R.id.save_pwd)).setChecked(true);
		type(a, R.id.user_name, "wangwu");
		type(a, R.id.user_password, "ww888888");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(a::isFinishing));
		assertTrue(Wait.until(() -> "wangwu".equals(prefs.getString("user_name_history", ""))));
		// stored as earlier versions stored it
		assertTrue(Wait.until(() -> "94CF45583DCEEFAC12290499E1F21D83".equals(prefs.getString("user_pwd_history", ""))));

		AppUtils.setLoggedIn(false);
		LoginActivity next = login(null);
		assertTrue(Wait.until(() -> "wangwu".equals(text(next, R.id.user_name))));
		assertTrue(Wait.until(() -> "ww888888".equals(text(next, R.id.user_password))));

		// a password that an earlier version stored
		prefs.edit().putString("user_name_history", "lisi").putString("user_pwd_history", "686F9FEA4BC30E18BBA12F88AE53A1B8").commit();
		LoginActivity old = login(null);
		assertTrue(Wait.until(() -> "lisi2015".equals(text(old, R.id.user_password))));
	}

	// ------------------------------------------------------------------ 3. sign up: phone and code

	@Test
	public void signupChecksThePhoneSendsTheCodeCountsDownAndOpensSignupWithTheMobile() throws Exception {
		// 41 is the request code for sign-up; find-password uses 42.
		LoginActivity a = login(null);
		click(a, R.id.phone_register);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SignupCheckActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(41, started.requestCode);

		SignupCheckActivity check = signupCheckWithCodeSent("13600000001");
		// the first tick can wait for the frame that the newly shown code field asks for
		String first = "59" + check.getString(R.string.signup_second);
		assertTrue(Wait.until(() -> first.equals(text(check, R.id.signup_reget_btn))));
		assertFalse(check.findViewById(R.id.signup_reget_btn).isEnabled());

		// The mobile reaches SignupActivity under the extra key SignupActivity. onlyHttps then
		// requires that every /Signup/ request of the flow, the code check included, went over
		// https.
		ShadowActivity.IntentForResult next = codeChecked(check, "13600000001");
		assertEquals(SignupActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals("13600000001", next.intent.getStringExtra("SignupActivity"));
		onlyHttps("/Signup/");
	}

	@Test
	public void signupCheckShowsTheServersReasonForABadOrTakenPhoneOrAWrongCodeAndTheResendButtonComesBack() {
		// Each wrong input gets the server's reason on the same tip view, so the test waits for
		// each exact text in turn. 13800138000 is reported as taken, and it is the mobile whose
		// code the find-password test reads for zhangsan.
		SignupCheckActivity check = Robolectric.buildActivity(SignupCheckActivity.class).setup().get();
		type(check, R.id.signup_input_phone_et, "12345");
		click(check, R.id.signup_get_btn);
		assertTrue(Wait.until(() -> "手机号码格式不正确".equals(text(check, R.id.signup_input_tv))));
		type(check, R.id.signup_input_phone_et, "13800138000");
		click(check, R.id.signup_get_btn);
		assertTrue(Wait.until(() -> "该手机号已被注册".equals(text(check, R.id.signup_input_tv))));

		SignupCheckActivity sent = signupCheckWithCodeSent("13600000002");
		type(sent, R.id.signup_input_check_et, "000000x");
		click(sent, R.id.signup_next_btn);
		assertTrue(Wait.until(() -> "短信验证码错误".equals(text(sent, R.id.signup_input_tv))));
		// Sixty one-second steps of the main looper's clock outlast a countdown that showed 59
		// after its first tick. After that the resend button is enabled again and shows the
		// timeout text.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(sent.findViewById(R.id.signup_reget_btn).isEnabled());
		assertEquals(sent.getString(R.string.signup_second_outtime), text(sent, R.id.signup_reget_btn));
	}

	// ------------------------------------------------------------------ 4. sign up: name and password

	@Test
	public void signupRegistersThePrefilledNameAndMeGoesUpToLoginAs46() throws Exception {
		// The name field is filled in for the user. For mobiles 13600000003 and 13600000005 the
		// names are xidi0003 and xidi0005, each ending in the mobile's last four digits.
		SignupCheckActivity check = signupCheckWithCodeSent("13600000003");
		ShadowActivity.IntentForResult next = codeChecked(check, "13600000003");

		SignupActivity s = Robolectric.buildActivity(SignupActivity.class, next.intent).setup().get();
		assertEquals("xidi0003", text(s, R.id.signup_user_et));
		type(s, R.id.signup_pwd_et, "newuser99");
		click(s, R.id.signup_finish_btn);
		boolean success = Wait.until(() -> shown(s, R.id.signup_success));
		// If the assert fails, its message is the latest toast's text, or "null" when no toast was
		// shown.
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), success);
		assertTrue(text(s, R.id.signup_success_user_tv).endsWith("xidi0003"));

		click(s, R.id.signup_success_btn_me);
		assertTrue(s.isFinishing());
		// The screens were built separately, so results are passed up by hand. SignupActivity's
		// result finishes the check screen. The check screen's result, given to a login screen,
		// becomes 46 with the member space as goto. The login screen first starts the check screen
		// so that receiveResult can match that intent to request code 41.
		shadowOf(check).receiveResult(next.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertTrue(check.isFinishing());
		LoginActivity a = login(null);
		click(a, R.id.phone_register);
		Intent toCheck = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(toCheck, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		assertEquals(46, shadowOf(a).getResultCode());
		assertEquals("http://app.shop.example/member/space", shadowOf(a).getResultIntent().getStringExtra("goto"));
	}

	@Test
	public void signupShowsATakenNameOnTheNameFieldAndABadPasswordOnThePasswordField() throws Exception {
		SignupCheckActivity check = signupCheckWithCodeSent("13600000004");
		ShadowActivity.IntentForResult next = codeChecked(check, "13600000004");
		SignupActivity s = Robolectric.buildActivity(SignupActivity.class, next.intent).setup().get();

		// A taken name lands on the name tip and the finish button is enabled again. A short
		// password lands on the password tip, and no success view appears.
		type(s, R.id.signup_user_et, "zhangsan");
		type(s, R.id.signup_pwd_et, "newuser99");
		click(s, R.id.signup_finish_btn);
		assertTrue(Wait.until(() -> "该用户名已被注册".equals(text(s, R.id.signup_user_tv))));
		assertTrue(s.findViewById(R.id.signup_finish_btn).isEnabled());

		type(s, R.id.signup_user_et, "newuser04");
		type(s, R.id.signup_pwd_et, "short");
		click(s, R.id.signup_finish_btn);
		assertTrue(Wait.until(() -> "密码长度应为8-16个字符".equals(text(s, R.id.signup_pwd_tv))));
		assertTrue(shown(s, R.id.signup_pwd_tv));
		assertFalse(shown(s, R.id.signup_success));
	}

	@Test
	public void aPasswordWithFormCharactersSignsUpAndLogsInAsTyped() throws Exception {
		SignupCheckActivity check = signupCheckWithCodeSent("13600000005");
		ShadowActivity.IntentForResult next = codeChecked(check, "13600000005");
		SignupActivity s = Robolectric.buildActivity(SignupActivity.class, next.intent).setup().get();
		// &, =, + and % all have meanings in form encoding. Logging in afterwards with the same
		// string shows the password was stored as typed. The flag is cleared first so the login
		// screen does not finish at once.
		type(s, R.id.signup_pwd_et, "ab&cd=ef+g%1");
		click(s, R.id.signup_finish_btn);
		boolean success = Wait.until(() -> shown(s, R.id.signup_success));
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), success);

		AppUtils.setLoggedIn(false);
		LoginActivity a = login(null);
		type(a, R.id.user_name, "xidi0005");
		type(a, R.id.user_password, "ab&cd=ef+g%1");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(a::isFinishing));
		assertEquals(46, shadowOf(a).getResultCode());
		onlyHttps("/Signup/");
	}

	// ------------------------------------------------------------------ 5. find password

	@Test
	public void findPasswordInStepsSetsANewPasswordThatLogsInWhileTheOldOneNoLongerDoes() throws Exception {
		// 42 is the find-password request code. The code for lisi is read from 13912345678. The
		// login screen a stays open during the whole flow, so it is reused at the end: lisi2015
		// now fails and the new password logs in.
		LoginActivity a = login(null);
		click(a, R.id.forget_pwd);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(FindPWActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(42, started.requestCode);

		FindPWActivity f = Robolectric.buildActivity(FindPWActivity.class, started.intent).setup().get();
		type(f, R.id.findpw_phone_et, "lisi");
		click(f, R.id.findpw_phone_next_btn);
		assertTrue(Wait.until(() -> shown(f, R.id.findpw_ll_getcheck)));
		type(f, R.id.findpw_input_check_et, smsCode("13912345678"));
		click(f, R.id.findpw_check_next_btn);
		assertTrue(Wait.until(() -> shown(f, R.id.findpw_ll_newpw)));
		type(f, R.id.findpw_pw1_et, "lisi2016x");
		type(f, R.id.findpw_pw2_et, "lisi2016x");
		click(f, R.id.findpw_pw_btn);
		assertTrue(Wait.until(() -> shown(f, R.id.findpw_ll_ok)));

		type(a, R.id.user_name, "lisi");
		type(a, R.id.user_password, "lisi2015");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(() -> "密码错误".equals(dialogMessage())));
		type(a, R.id.user_password, "lisi2016x");
		click(a, R.id.login_btn);
		assertTrue(Wait.until(a::isFinishing));
		assertEquals(46, shadowOf(a).getResultCode());
		onlyHttps("/findpw/");
	}

	@Test
	public void findPasswordStopsOnAnEmptyOrUnknownNameAWrongCodeAndBadNewPasswords() throws Exception {
		// The empty-name tip and both new-password checks are asserted without waiting, so they
		// are decided inside the click. Seven characters fail the length rule, and 12345678
		// against 12345679 fails the match. Both reasons land on the second password's tip, and
		// the done panel stays hidden.
		FindPWActivity f = Robolectric.buildActivity(FindPWActivity.class).setup().get();
		click(f, R.id.findpw_phone_next_btn);
		assertTrue(shown(f, R.id.findpw_phone_tv));
		type(f, R.id.findpw_phone_et, "nobody");
		click(f, R.id.findpw_phone_next_btn);
		assertTrue(Wait.until(() -> text(f, R.id.findpw_phone_tv).startsWith("用户名不存在")));
		assertTrue(text(f, R.id.findpw_phone_tv).endsWith(f.getString(R.string.signup_reg_tip)));

		type(f, R.id.findpw_phone_et, "zhangsan");
		click(f, R.id.findpw_phone_next_btn);
		assertTrue(Wait.until(() -> shown(f, R.id.findpw_ll_getcheck)));
		type(f, R.id.findpw_input_check_et, "000000x");
		click(f, R.id.findpw_check_next_btn);
		assertTrue(Wait.until(() -> "短信验证码错误".equals(text(f, R.id.findpw_input_tv))));
		assertFalse(shown(f, R.id.findpw_ll_newpw));

		type(f, R.id.findpw_input_check_et, smsCode("13800138000"));
		click(f, R.id.findpw_check_next_btn);
		assertTrue(Wait.until(() -> shown(f, R.id.findpw_ll_newpw)));
		type(f, R.id.findpw_pw1_et, "1234567");
		type(f, R.id.findpw_pw2_et, "1234567");
		click(f, R.id.findpw_pw_btn);
		assertEquals(f.getString(R.string.signup_pwd_normal), text(f, R.id.findpw_pw2_tv));
		type(f, R.id.findpw_pw1_et, "12345678");
		type(f, R.id.findpw_pw2_et, "12345679");
		click(f, R.id.findpw_pw_btn);
		assertEquals(f.getString(R.string.findpw_pw_no_same), text(f, R.id.findpw_pw2_tv));
		assertTrue(shown(f, R.id.findpw_pw2_tv));
		assertFalse(shown(f, R.id.findpw_ll_ok));
	}

	// ------------------------------------------------------------------ 6. field helpers

	@Test
	public void clearIconsEmptyTheirFieldsLeavingFieldsMovesTheRedTipsAndThePolicyLinkOpensTheWebView() {
		// Moving focus to another field counts as leaving the first one, so an empty name gets the
		// no-name tip in red. Any text shows the field's clear icon, and tapping the icon empties
		// the field and hides the icon. Leaving an empty password then gives the no-password tip
		// instead of the length tip.
		LoginActivity a = login(null);
		EditText name = a.findViewById(R.id.user_name);
		EditText pwd = a.findViewById(R.id.user_password);
		TextView nameTip = a.findViewById(R.id.login_user_tv);
		TextView pwdTip = a.findViewById(R.id.login_pwd_tv);

		name.requestFocus();
		pwd.requestFocus();
		assertEquals(a.getString(R.string.no_name), nameTip.getText().toString());
		assertEquals(Color.RED, nameTip.getCurrentTextColor());

		pwd.setText("short");
		assertTrue(shown(a, R.id.user_password_iv));
		name.requestFocus();
		assertEquals(a.getString(R.string.signup_pwd_error), pwdTip.getText().toString());
		assertEquals(Color.RED, pwdTip.getCurrentTextColor());
		assertTrue(pwdTip.getVisibility() == View.VISIBLE);

		click(a, R.id.user_password_iv);
		assertEquals("", pwd.getText().toString());
		assertFalse(shown(a, R.id.user_password_iv));
		name.requestFocus();
		assertEquals(a.getString(R.string.no_pwd), pwdTip.getText().toString());

		name.setText("lisi");
		assertTrue(shown(a, R.id.user_name_iv));
		click(a, R.id.user_name_iv);
		assertEquals("", name.getText().toString());
		assertFalse(shown(a, R.id.user_name_iv));

		// The policy link opens ShowByWebView and passes the page URL under the ShowByWebView
		// extra.
		SignupCheckActivity check = Robolectric.buildActivity(SignupCheckActivity.class).setup().get();
		click(check, R.id.signup_copyright_tv);
		ShadowActivity.IntentForResult web = shadowOf(check).getNextStartedActivityForResult();
		assertNotNull(web);
		assertEquals(ShowByWebView.class.getName(), web.intent.getComponent().getClassName());
		assertEquals("http://app.shop.example/signup/policy", web.intent.getStringExtra("ShowByWebView"));
	}
}
