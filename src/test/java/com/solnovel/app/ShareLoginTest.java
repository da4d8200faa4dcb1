package com.solnovel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.qqlogin.QQLoginActivity;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.renren.Renren;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

	private ProductDetailActivity product;

	/** The product screen of A_1002 with its share chooser open (job 1's start). */
	private AlertDialog openShareChooser() {
		if (product == null) {
			Intent intent = new Intent(app, ProductDetailActivity.class).putExtra("ProductDetailActivity", "detail/A_1002.html");
			product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
			assertTrue(Wait.until(() -> product.nativeContent.getVisibility() == View.VISIBLE));
		}
		product.findViewById(R.id.product_detail_share_ll).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(chooser.isShowing());
		return chooser;
	}

	private static final String LINK = "http://m.shop.example/detail/A_1002.html";

	private String shareContent() {
		return "我在 好物铺 发现了 一款不错的" + product.detailPage.getDetail().getCountryInfo().getName() + "原产商品【花王妙而舒纸尿裤】";
	}

	private String image() {
		return product.detailPage.getShareData().getWechatCircle().getImgUrl();
	}

	/** A query value as a share page reads it: URL-encoded in UTF-8. */
	private static String enc(String value) throws Exception {
		return java.net.URLEncoder.encode(value, "UTF-8");
	}

	/** Job 1: the share button opens the chooser with every platform; its cancel closes it. */
	@Test
	public void shareButtonOpensTheChooser() {
		AlertDialog chooser = openShareChooser();
		for (int id : new int[] {R.id.share_1_1, R.id.share_1_2, R.id.share_1_3, R.id.share_2_1, R.id.share_2_2, R.id.share_2_3, R.id.share_3_1}) {
			assertTrue(chooser.findViewById(id).hasOnClickListeners());
		}
		chooser.findViewById(R.id.share_cancel_tv).performClick();
		assertFalse(chooser.isShowing());
	}

	/** Job 2: QQ and QZone get the product's share params; without the QQ client the wait dialog closes. */
	@Test
	public void qqAndQZoneShareTheProduct() {
		AlertDialog chooser = openShareChooser();
		String desc = product.detailPage.getShareData().getWechatCircle().getDesc();
		chooser.findViewById(R.id.share_1_2).performClick();
		assertFalse(chooser.isShowing());
		assertEquals(shareContent() + "\n" + LINK + "\n" + desc + "\n" + image() + "\n" + LINK, Platform.getLastShared().toString());
		assertFalse(product.cancelDialog.isShowing());

		openShareChooser().findViewById(R.id.share_2_1).performClick();
		assertEquals(shareContent() + "\nnull\n" + desc + "\n" + image() + "\n" + LINK, Platform.getLastShared().toString());
		assertFalse(product.cancelDialog.isShowing());
	}

	/** Job 3: Renren's dialog shows the product image and shares the typed comment; its cancel closes it. */
	@Test
	public void renrenSharesWithTheComment() {
		openShareChooser().findViewById(R.id.share_1_3).performClick();
		AlertDialog renren = ShadowAlertDialog.getLatestAlertDialog();
		ImageView image = (ImageView) renren.findViewById(R.id.share_renren_iv);
		assertTrue(Wait.until(() -> image.getDrawable() != null));
		((EditText) renren.findViewById(R.id.share_renren_edittext)).setText("  好用 ");
		renren.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(() -> !renren.isShowing()));
		assertEquals("好用", ((Renren.ShareParams) Platform.getLastShared()).comment);
		assertFalse(product.cancelDialog.isShowing());

		openShareChooser().findViewById(R.id.share_1_3).performClick();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Wait.until(() -> !second.isShowing()));
	}

	/** Job 4: Weibo and Tencent Weibo open their share pages with the product's link, text and image. */
	@Test
	public void weiboSharesOpenTheirSharePages() throws Exception {
		openShareChooser().findViewById(R.id.share_1_1).performClick();
		Intent page = shadowOf(product).getNextStartedActivityForResult().intent;
		assertEquals(ShowByWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://service.weibo.com/share/share.php?url=" + enc(LINK) + "&title=" + enc(shareContent()) + "&pic=" + enc(image())
				+ "&searchPic=false&appkey=&language=zh_cn", page.getStringExtra("ShowByWebView"));

		openShareChooser().findViewById(R.id.share_2_2).performClick();
		page = shadowOf(product).getNextStartedActivityForResult().intent;
		assertTrue(page.getStringExtra("ShowByWebView").startsWith("http://share.v.t.qq.com/index.php?c=share&a=index&url=" + enc(LINK) + "&desc="));
		assertTrue(page.getStringExtra("ShowByWebView").endsWith("&title=" + enc(shareContent()) + "&pics=" + enc(image())));
	}

	/** Job 5: WeChat friends and Moments hand the share to WXEntryActivity, which without WeChat shows the tip and closes. */
	@Test
	public void weChatSharesGoThroughWXEntry() {
		String[] actions = {"wx_share_friends", "wx_share_quan"};
		int[] buttons = {R.id.share_2_3, R.id.share_3_1};
		for (int i = 0; i < 2; i++) {
			openShareChooser().findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(product).getNextStartedActivity();
			assertEquals(actions[i], intent.getStringExtra("wx_action"));
			assertEquals(LINK, intent.getStringExtra("wx_url"));
			assertEquals(image(), intent.getStringExtra("wx_image_url"));
			ShadowToast.reset();
			Activity wx = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
			assertTrue(Wait.until(wx::isFinishing));
			assertEquals(str(R.string.login_no_wx_tip), ShadowToast.getTextOfLatestToast());
		}
	}

	/** Job 6: LoginActivity's WeChat button; no WeChat, the tip, and LoginActivity takes the cancel and stays open. */
	@Test
	public void weChatLoginWithoutWeChatShowsTheTipAndCancels() {
		AppUtils.setLoggedIn(false);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		caller.startActivityForResult(new Intent(caller, LoginActivity.class), 40);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
		login.findViewById(R.id.mail_register).performClick();
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(WXEntryActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(102, started.requestCode);
		assertEquals("wx_login", started.intent.getStringExtra("wx_action"));

		Activity wx = Robolectric.buildActivity(WXEntryActivity.class, started.intent).setup().get();
		assertTrue(Wait.until(wx::isFinishing));
		assertEquals(str(R.string.login_no_wx_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(wx).getResultCode());
		shadowOf(login).receiveResult(started.intent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
		assertFalse(login.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertNull(shadowOf(login).getNextStartedActivityForResult());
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
