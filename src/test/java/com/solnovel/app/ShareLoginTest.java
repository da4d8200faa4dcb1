package com.solnovel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.app.qqlogin.QQLoginActivity;
import com.solnovel.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareLoginTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QQLoginActivity")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Job 6 (from the intent LoginActivity's mail_register builds): no WeChat, the tip, and the caller gets its cancel. */
	@Test
	public void weChatLoginWithoutWeChatShowsTheTipAndCancels() {
		Intent intent = new Intent(app, WXEntryActivity.class).putExtra("wx_action", "wx_login");
		Activity wx = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(str(R.string.login_no_wx_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(wx).getResultCode());
	}

	/** WeChat's answers: share results map to errcode_* toasts and close; a sign-in code opens the bind page the server names. */
	@Test
	public void weChatResponsesMapToToastsAndAnAuthCodeToTheBindPage() {
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(app, WXEntryActivity.class)).setup().get();
		int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, -3};
		int[] tips = {R.string.errcode_success, R.string.errcode_cancel, R.string.errcode_deny, R.string.errcode_unknown};
		for (int i = 0; i < codes.length; i++) {
			BaseResp resp = new BaseResp() {
			};
			resp.errCode = codes[i];
			wx.onResp(resp);
			assertEquals(str(tips[i]), ShadowToast.getTextOfLatestToast());
		}

		SendAuth.Resp auth = new SendAuth.Resp();
		auth.errCode = BaseResp.ErrCode.ERR_OK;
		auth.code = "wxcode1";
		wx.onResp(auth);
		Intent[] next = new Intent[1];
		assertTrue(Wait.until(() -> (next[0] = shadowOf(wx).getNextStartedActivity()) != null));
		assertEquals(ShowByWebView.class.getName(), next[0].getComponent().getClassName());
		assertTrue(next[0].getStringExtra("ShowByWebView").startsWith("http://app.shop.example/user/bindWeixin?openid="));
	}

	/** Job 7: WeChat's refresh broadcast registers the app id with WeChat. */
	@Test
	public void appRegisterRegistersTheAppOnWeChatsBroadcast() {
		WXAPIFactory.createWXAPI(app, null).unregisterApp();
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		ShadowLooper.idleMainLooper();
		assertEquals("YOUR_WX_APP_ID", WXAPIFactory.getRegisteredAppId());
	}

	/** Job 8: no saved token; the button calls QQ sign-in, which is cancelled; nickname and avatar stay as they were. */
	@Test
	public void qqLoginButtonIsAnsweredCancelled() {
		QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		qq.findViewById(R.id.qq_login).performClick();
		assertTrue(logged("loginListener.onCancel"));
		assertEquals("", ((TextView) qq.findViewById(R.id.user_nickname)).getText().toString());
		assertEquals(android.view.View.INVISIBLE, ((ImageView) qq.findViewById(R.id.user_logo)).getVisibility());
	}

	/** Job 8: a saved token (prefs QQ_INFO) is restored: the nickname shows and the button starts no new sign-in. */
	@Test
	public void qqLoginRestoresTheSavedToken() {
		app.getSharedPreferences("QQ_INFO", Context.MODE_PRIVATE).edit().putString("access_token", "tok")
				.putString("openid", "oid").putString("expires_in", "7200").putString("nickname", "小明").commit();
		QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
		TextView nickname = (TextView) qq.findViewById(R.id.user_nickname);
		assertTrue(Wait.until(() -> "小明".equals(nickname.getText().toString())));
		qq.findViewById(R.id.qq_login).performClick();
		assertTrue(logged("not start login"));
		assertFalse(logged("loginListener.onCancel"));
	}
}
