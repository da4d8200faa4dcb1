/*
 * Exercises HomeIndexActivity's cart and Me tabs, and the chat on the home tab, under Robolectric.
 * Each test taps a tab, then acts as the page by calling the WebView's clients and its "APP"
 * bridge directly, and checks the header, the current tab, dialogs and started screens. setUp
 * builds a fresh, visible host that is logged out with a zero cart count. Screens started for a
 * result are taken off the queue by started and answered through comeBack. Main-looper work after
 * each simulated event is run by idle.
 */
package com.solnovel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.login.SignupCheckActivity;
import com.solnovel.app.model.Navigation;
import com.solnovel.app.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartMeTest {

	/**
	 * Kept so tests can walk the host through pause, stop, restart and resume; activity is its
	 * instance.
	 */
	private ActivityController<HomeIndexActivity> controller;
	private HomeIndexActivity activity;

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
		AppUtils.setLoggedIn(false);
		AppUtils.setCartNum(0);
		controller = Robolectric.buildActivity(HomeIndexActivity.class).setup();
		activity = controller.get();
		// on screen, and the start's cart count request answered (0 for a fresh session)
		assertTrue(Wait.until(() -> activity.tabHost.isAttachedToWindow() && !activity.cartLoaded));
	}

	/** Taps tab i as the user does, and waits for the cart count request that its page sends. */
	@SuppressWarnings("unchecked")
	private <T extends Fragment> T tap(int i) {
		// The unchecked cast takes its type from the caller's variable, so asking for the wrong
		// fragment class throws ClassCastException in the caller.
		activity.tabHost.getTabWidget().getChildTabViewAt(i).performClick();
		idle();
		assertTrue(Wait.until(() -> !activity.cartLoaded));
		return (T) activity.getSupportFragmentManager().findFragmentByTag(activity.tabTags[i]);
	}

	/** Runs what is due on the main looper; the clock moves a little so that frames (and the
	 * messages a pending layout holds back) run too. */
	private static void idle() {
		// Three steps of 50 ms move the clock 150 ms in all.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** A link of the page the web view shows, as the page would resolve it. */
	private static String link(WebView web, String path) {
		Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
		return page.getScheme() + "://" + page.getHost() + path;
	}

	private static void finishLoad(WebView web) {
		// No page really loads here, so onPageFinished is called by hand with the current URL, and
		// idle then runs whatever it posted.
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		idle();
	}

	/** The started activity for a fragment's request; its low 16 bits are the fragment's code. */
	private ShadowActivity.IntentForResult started(Class<?> cls, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(cls.getName(), next.intent.getComponent().getClassName());
		// Example: a fragment's request 89 can arrive as 65625, that is 65536 + 89, and masks back
		// to 89. The intent is also removed from the queue, so each one is checked only once.
		assertEquals(requestCode, next.requestCode & 0xffff);
		return next;
	}

	/** The host leaves for another screen and comes back with its result. */
	private void comeBack(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
		// The result is delivered while the host is stopped. Restart through resume runs
		// afterwards, so the host's result handling and its resume-time work both happen before
		// the test checks anything.
		controller.pause().stop();
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
		controller.restart().start().resume();
		idle();
	}

	private TextView header(int id) {
		return (TextView) activity.findViewById(id);
	}

	private AlertDialog latestDialog() {
		// idle runs first so that a dialog shown by posted work exists before the lookup. The cast
		// fails if the latest dialog is not an AlertDialog.
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void click(AlertDialog dialog, int button) {
		// idle after the click lets the dismissal and any work the button posted finish.
		dialog.getButton(button).performClick();
		idle();
	}

	private static void tapOutside(AlertDialog dialog) {
		// ACTION_OUTSIDE at -10, -10 reports a touch beyond the dialog's window, which a dialog
		// set to cancel on outside touches answers by cancelling.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
		idle();
	}

	@Test
	public void cartTabLoadsCartPageWithBridgeReloadsOnResumeAndOnNoDataTap() {
		// Tab 2 is the cart. Its loading view stays up until onPageFinished, after which the web
		// view shows, and a pause and resume must reload the page at least once.
		ParentFragmentCart cart = tap(2);
		WebView web = (WebView) cart.getView().findViewById(R.id.cart_webview);
		assertEquals("http://app.shop.example/cart", shadowOf(web).getLastLoadedUrl());
		assertSame(activity.jsBridge, shadowOf(web).getJavascriptInterface("APP"));
		assertTrue(shadowOf(web).getWebChromeClient() instanceof ParentFragmentCartChromeClient);
		assertTrue(shadowOf(web).getWebViewClient() instanceof CartWebViewClient);
		assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.cart_loading_linearlayout).getVisibility());
		finishLoad(web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, cart.getView().findViewById(R.id.cart_loading_linearlayout).getVisibility());

		int reloads = shadowOf(web).getReloadInvocations();
		controller.pause().resume();
		assertTrue(shadowOf(web).getReloadInvocations() > reloads);

		// a failed load shows the no-data view; its tap reloads
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", web.getUrl());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. Tapping the no-data image reloads exactly once
		// and brings the web view back.
		assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.no_date).getVisibility());
		reloads = shadowOf(web).getReloadInvocations();
		cart.getView().findViewById(R.id.no_date_imageview).performClick();
		assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, cart.getView().findViewById(R.id.no_date).getVisibility());

		// the page's bridge: title, counts, address cancel (back then reloads instead of leaving)
		HomeIndexActivity.JsBridge bridge = (HomeIndexActivity.JsBridge) shadowOf(web).getJavascriptInterface("APP");
		// idle lets any UI work from the bridge calls run before the header is read. With the
		// address cancel set, back reloads once and clears the flag.
		bridge.setWebTitle("填写地址");
		bridge.setValidCartNum(-1);
		bridge.setCancelAddAddress("1");
		idle();
		assertEquals("填写地址", header(R.id.title_logo_other).getText().toString());
		reloads = shadowOf(web).getReloadInvocations();
		activity.onBackPressed();
		assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
		assertFalse(activity.isAddressCancelled());

		// payNow is there once Alipay is installed: the page gets the new bridge on resume
		assertFalse(bridge instanceof HomeIndexActivity.PayJsBridge);
		// A bare PackageInfo with matching package names is enough for the shadow package manager
		// to report the app installed.
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		alipay.applicationInfo = new ApplicationInfo();
		alipay.applicationInfo.packageName = alipay.packageName;
		shadowOf(activity.getPackageManager()).installPackage(alipay);
		controller.pause().resume();
		assertTrue(shadowOf(web).getJavascriptInterface("APP") instanceof HomeIndexActivity.PayJsBridge);
	}

	@Test
	public void editButtonShowsWithItemsTogglesAndCallsThePageAndResetsWhenEmpty() {
		// The edit button needs both a count above zero and a finished cart page: setCartNum(2)
		// alone does not show it. Each click flips between two glyphs, and the click into editing
		// loads javascript:editCartViaApp(). Whatever state the toggle is in, a count of 0 hides
		// the button and ends editing.
		ParentFragmentCart cart = tap(2);
		WebView web = (WebView) cart.getView().findViewById(R.id.cart_webview);
		HomeIndexActivity.JsBridge bridge = activity.jsBridge;
		finishLoad(web);
		String page = web.getUrl();
		String check = link(web, "/order/check");
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		TextView edit = header(R.id.title_logo_edit);
		assertEquals(View.GONE, edit.getVisibility());

		bridge.setCartNum(2);
		client.onPageStarted(web, page, null);
		client.onPageFinished(web, page);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals("\uf11d", edit.getText().toString());
		edit.performClick();
		assertEquals("javascript:editCartViaApp()", shadowOf(web).getLastLoadedUrl());
		assertEquals("\uf11e", edit.getText().toString());
		edit.performClick();
		assertEquals("\uf11d", edit.getText().toString());
		edit.performClick();

		// the order check page (titled 确认订单) is no cart page: back, no edit
		client.onPageStarted(web, check, null);
		client.onPageFinished(web, check);
		assertEquals("确认订单", header(R.id.title_logo_other).getText().toString());
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.VISIBLE, header(R.id.title_logo_back).getVisibility());

		client.onPageFinished(web, page);
		edit.performClick();
		bridge.setCartNum(0);
		idle();
		assertEquals(View.GONE, edit.getVisibility());
		assertFalse(cart.editing);
	}

	@Test
	public void cartLinksGoToLoginSignupDetailHomeOutsideInPlaceAndLogout() {
		// true from shouldOverrideUrlLoading means the client took the link; false, as for
		// /order/check, lets the page load it. Request codes: 40 login, 41 sign-up, 89 product
		// detail, whose extra holds the full link. An off-site link leaves through an ACTION_VIEW
		// intent, and pause and resume then act as the return.
		ParentFragmentCart cart = tap(2);
		WebView web = (WebView) cart.getView().findViewById(R.id.cart_webview);
		finishLoad(web);
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, link(web, "/user/login")));
		comeBack(started(LoginActivity.class, 40), 0, null);
		assertTrue(client.shouldOverrideUrlLoading(web, link(web, "/signup")));
		comeBack(started(SignupCheckActivity.class, 41), 0, null);
		assertTrue(client.shouldOverrideUrlLoading(web, link(web, "/detail/A_1001.html")));
		ShadowActivity.IntentForResult detail = started(ProductDetailActivity.class, 89);
		assertEquals(link(web, "/detail/A_1001.html"), detail.intent.getStringExtra("ProductDetailActivity"));
		comeBack(detail, 0, null);

		assertFalse(client.shouldOverrideUrlLoading(web, link(web, "/order/check")));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.example.org/help"));
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://www.example.org/help", outside.getDataString());
		controller.pause().resume();

		// The site root switches to tab 0, so tab 2 is tapped again before the logout link is
		// tried.
		assertTrue(client.shouldOverrideUrlLoading(web, link(web, "/")));
		assertEquals(0, activity.tabHost.getCurrentTab());

		// logout drops the session cookie and goes home
		tap(2);
		AppUtils.setLoggedIn(true);
		CookieManager.getInstance().setCookie("http://app.shop.example", "SHOPSESSID=abc; path=/");
		assertTrue(client.shouldOverrideUrlLoading(web, link(web, "/user/logout")));
		assertNull(CookieManager.getInstance().getCookie("http://app.shop.example"));
		assertFalse(AppUtils.isLogin());
		assertEquals(0, activity.tabHost.getCurrentTab());
	}

	@Test
	public void backOnPayPageAsksAndYesOpensTheOrderNoStays() {
		ParentFragmentCart cart = tap(2);
		WebView web = (WebView) cart.getView().findViewById(R.id.cart_webview);
		finishLoad(web);
		String pay = link(web, "/order/pay?orderId=77");
		web.loadUrl(pay);
		activity.onBackPressed();
		AlertDialog ask = latestDialog();
		assertEquals(activity.getString(R.string.pay_cancel), shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(ask.isShowing());
		assertEquals(pay, web.getUrl());

		activity.onBackPressed();
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://app.shop.example/order/info?orderId=77", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backFromASharePageWithNoProductOpenedDoesNotOpenAnEmptyDetail() {
		// loadUrl on the shadow only records the URL, which is enough for back to treat it as the
		// current page. Neither a review page with an sn parameter nor an outside share page
		// starts a screen on back.
		ParentFragmentCart cart = tap(2);
		WebView cartWeb = (WebView) cart.getView().findViewById(R.id.cart_webview);
		finishLoad(cartWeb);
		cartWeb.loadUrl(link(cartWeb, "/detail/assess?sn=A_1001"));
		activity.onBackPressed();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		ParentFragmentMe me = tap(3);
		WebView meWeb = (WebView) me.getView().findViewById(R.id.me_webview);
		finishLoad(meWeb);
		meWeb.loadUrl("http://service.weibo.com/share/share.php?url=x");
		activity.onBackPressed();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void aLinkTheDetailScreenReturnsLoadsInTheTabOnlyOnTheShopsOwnSite() {
		// The detail screen answers RESULT_OK with a link under ProductDetailActivity. A link off
		// app.shop.example is dropped and the tab keeps its page; a link on the site is loaded. On
		// the Me tab a dropped link leaves member/space as the last loaded URL.
		ParentFragmentCart cart = tap(2);
		WebView cartWeb = (WebView) cart.getView().findViewById(R.id.cart_webview);
		finishLoad(cartWeb);
		String cartPage = shadowOf(cartWeb).getLastLoadedUrl();
		android.webkit.WebViewClient client = shadowOf(cartWeb).getWebViewClient();
		client.shouldOverrideUrlLoading(cartWeb, link(cartWeb, "/detail/A_1001.html"));
		comeBack(started(ProductDetailActivity.class, 89), Activity.RESULT_OK,
				new Intent().putExtra("ProductDetailActivity", "http://www.example.org/a"));
		assertEquals(cartPage, shadowOf(cartWeb).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(cartWeb, link(cartWeb, "/detail/A_1001.html"));
		comeBack(started(ProductDetailActivity.class, 89), Activity.RESULT_OK,
				new Intent().putExtra("ProductDetailActivity", link(cartWeb, "/help")));
		assertEquals(link(cartWeb, "/help"), shadowOf(cartWeb).getLastLoadedUrl());

		ParentFragmentMe me = tap(3);
		WebView meWeb = (WebView) me.getView().findViewById(R.id.me_webview);
		finishLoad(meWeb);
		client = shadowOf(meWeb).getWebViewClient();
		client.shouldOverrideUrlLoading(meWeb, "http://app.shop.example/detail/A_1002.html");
		comeBack(started(ProductDetailActivity.class, 89), Activity.RESULT_OK,
				new Intent().putExtra("ProductDetailActivity", "http://www.example.org/a"));
		assertEquals("http://app.shop.example/member/space", shadowOf(meWeb).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(meWeb, "http://app.shop.example/detail/A_1002.html");
		comeBack(started(ProductDetailActivity.class, 89), Activity.RESULT_OK,
				new Intent().putExtra("ProductDetailActivity", "http://app.shop.example/help"));
		assertEquals("http://app.shop.example/help", shadowOf(meWeb).getLastLoadedUrl());
	}

	@Test
	public void linksThatNoInstalledAppTakesLeaveBothTabsFollowingLinks() {
		// checkActivities(true) makes starting an intent that no activity resolves throw. Tel,
		// mailto and off-site links must still be taken without failing the test, and the detail
		// link afterwards shows the client still starts screens on both tabs.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (int tab : new int[] { 2, 3 }) {
			Fragment fragment = tap(tab);
			WebView web = (WebView) fragment.getView().findViewById(tab == 2 ? R.id.cart_webview : R.id.me_webview);
			finishLoad(web);
			android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
			for (String link : new String[] { "tel:4001234567", "mailto:kf@shop.example", "http://www.example.org/a" }) {
				assertTrue(client.shouldOverrideUrlLoading(web, link));
			}
			assertTrue(client.shouldOverrideUrlLoading(web, "http://app.shop.example/detail/A_1001.html"));
			started(ProductDetailActivity.class, 89);
		}
	}

	@Test
	public void meTabLoadsMemberSpaceReloadsOnResumeAndOnNoDataTap() {
		// Tab 3 is Me. A resume ends on member/space even after member/info was loaded. Here the
		// whole no-data view takes the tap that reloads.
		ParentFragmentMe me = tap(3);
		WebView web = (WebView) me.getView().findViewById(R.id.me_webview);
		assertEquals("http://app.shop.example/member/space", shadowOf(web).getLastLoadedUrl());
		assertSame(activity.jsBridge, shadowOf(web).getJavascriptInterface("APP"));
		assertTrue(shadowOf(web).getWebChromeClient() instanceof MeWebChromeClient);
		assertTrue(shadowOf(web).getWebViewClient() instanceof ParentFragmentMeWebViewClient);
		finishLoad(web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, me.getView().findViewById(R.id.me_loading_linearlayout).getVisibility());

		web.loadUrl("http://app.shop.example/member/info");
		controller.pause().resume();
		assertEquals("http://app.shop.example/member/space", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", web.getUrl());
		assertEquals(View.VISIBLE, me.getView().findViewById(R.id.no_date).getVisibility());
		int reloads = shadowOf(web).getReloadInvocations();
		me.getView().findViewById(R.id.no_date).performClick();
		assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void loginResultSetsTheFlagAndGoesOnElseClearsItAndGoesHome() {
		// Result 46 with a goto sets the flag and the cart tab loads that URL. 45 or 0 with no
		// data both clear the flag, even though it was set before the login link, and return to
		// tab 0. Tab 3 is tapped each round because the round before left tab 0.
		ParentFragmentCart cart = tap(2);
		WebView cartWeb = (WebView) cart.getView().findViewById(R.id.cart_webview);
		finishLoad(cartWeb);
		shadowOf(cartWeb).getWebViewClient().shouldOverrideUrlLoading(cartWeb, link(cartWeb, "/user/login"));
		String next = link(cartWeb, "/order/check");
		comeBack(started(LoginActivity.class, 40), 46, new Intent().putExtra("goto", next));
		assertTrue(AppUtils.isLogin());
		assertEquals(next, cartWeb.getUrl());

		ParentFragmentMe me = tap(3);
		WebView meWeb = (WebView) me.getView().findViewById(R.id.me_webview);
		finishLoad(meWeb);
		for (int result : new int[] { 45, 0 }) {
			AppUtils.setLoggedIn(true);
			tap(3);
			shadowOf(meWeb).getWebViewClient().shouldOverrideUrlLoading(meWeb, "http://app.shop.example/user/login");
			comeBack(started(LoginActivity.class, 40), result, null);
			assertFalse(AppUtils.isLogin());
			assertEquals(0, activity.tabHost.getCurrentTab());
		}
	}

	@Test
	public void meLinksGoToOrdersTabsLoginSignupDetailAndCountryTitle() {
		// OrderActivity is request 53. RESULT_OK, -1, with ORDER_GO_INDEX cart opens tab 2, while
		// category opens tab 0. A /category/menu link opens tab 1. Waiting for dataLoaded makes
		// sure the category's answer has arrived before tab 3 is shown again. The login result 46
		// here carries no data.
		ParentFragmentMe me = tap(3);
		WebView web = (WebView) me.getView().findViewById(R.id.me_webview);
		finishLoad(web);
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "http://app.shop.example/order/list"));
		comeBack(started(OrderActivity.class, 53), -1, new Intent().putExtra("ORDER_GO_INDEX", "cart"));
		assertEquals(2, activity.tabHost.getCurrentTab());
		tap(3);
		client.shouldOverrideUrlLoading(web, "http://app.shop.example/order/list");
		comeBack(started(OrderActivity.class, 53), -1, new Intent().putExtra("ORDER_GO_INDEX", "category"));
		assertEquals(0, activity.tabHost.getCurrentTab());

		tap(3);
		assertTrue(client.shouldOverrideUrlLoading(web, "http://app.shop.example/cart"));
		assertEquals(2, activity.tabHost.getCurrentTab());
		tap(3);
		assertTrue(client.shouldOverrideUrlLoading(web, "http://app.shop.example/category/menu"));
		idle();
		assertEquals(1, activity.tabHost.getCurrentTab());
		ParentFragmentCategory category = (ParentFragmentCategory) activity.getSupportFragmentManager().findFragmentByTag("category");
		assertTrue(category.isVisible());
		// its lists loaded: their answer sets the header, which must not come once the Me tab is back
		assertTrue(Wait.until(() -> category.dataLoaded));
		tap(3);
		client.shouldOverrideUrlLoading(web, "http://app.shop.example/user/login");
		comeBack(started(LoginActivity.class, 40), 46, null);
		client.shouldOverrideUrlLoading(web, "http://app.shop.example/signup");
		comeBack(started(SignupCheckActivity.class, 41), 0, null);
		client.shouldOverrideUrlLoading(web, "http://app.shop.example/detail/A_1002.html");
		assertEquals("http://app.shop.example/detail/A_1002.html",
				started(ProductDetailActivity.class, 89).intent.getStringExtra("ProductDetailActivity"));

		// Example: country=JP is matched to the navigation with keyCode jp, so the header shows
		// its name 日本. The request goes through shouldInterceptRequest, and idle lets the header
		// update.
		AppUtils.setNavigations(Arrays.asList(Navigation.parse("{\"keyCode\":\"jp\",\"name\":\"日本\"}")));
		client.shouldInterceptRequest(web, "http://app.shop.example/country?country=JP");
		idle();
		assertEquals("日本", header(R.id.title_logo_other).getText().toString());
	}

	@Test
	public void meLogoutDropsAllCookiesZeroesTheBadgeAndGoesHome() {
		// A count of 3 puts one glyph on the cart tab and logout switches it back. The cookie set
		// here has a far expiry, unlike the session cookie, and is removed too.
		ParentFragmentMe me = tap(3);
		WebView web = (WebView) me.getView().findViewById(R.id.me_webview);
		finishLoad(web);
		activity.jsBridge.setCartNum(3);
		idle();
		TextView cartIcon = (TextView) activity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.icon_home_pic);
		assertEquals("\uf113", cartIcon.getText().toString());
		AppUtils.setLoggedIn(true);
		CookieManager.getInstance().setCookie("http://app.shop.example", "remember=1; expires=Fri, 01 Jan 2100 00:00:00 GMT");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shop.example/user/logout"));
		idle();
		assertNull(CookieManager.getInstance().getCookie("http://app.shop.example"));
		assertFalse(AppUtils.isLogin());
		assertEquals(0, activity.tabHost.getCurrentTab());
		assertEquals("\uf112", cartIcon.getText().toString());
	}

	@Test
	public void closeChatConfirmLeavesTheChatCancelStaysOnEveryTab() {
		// cart: confirm goes back to the cart page; cancel keeps the chat
		ParentFragmentCart cart = tap(2);
		WebView cartWeb = (WebView) cart.getView().findViewById(R.id.cart_webview);
		finishLoad(cartWeb);
		String chat = link(cartWeb, "/chat?jid=1");
		cartWeb.loadUrl(chat);
		android.webkit.WebViewClient client = shadowOf(cartWeb).getWebViewClient();
		// history.back on the shop-app scheme is taken by the client and answered with the
		// close_chat dialog. reloadPending stays false after either answer.
		assertTrue(client.shouldOverrideUrlLoading(cartWeb, "shop-app://history.back"));
		AlertDialog ask = latestDialog();
		assertEquals(activity.getString(R.string.close_chat), shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(chat, cartWeb.getUrl());
		assertFalse(cart.reloadPending);
		assertTrue(client.shouldOverrideUrlLoading(cartWeb, "shop-app://history.back"));
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://app.shop.example/cart", shadowOf(cartWeb).getLastLoadedUrl());
		assertFalse(cart.reloadPending);

		// me: confirm goes back a page when there is one
		ParentFragmentMe me = tap(3);
		WebView meWeb = (WebView) me.getView().findViewById(R.id.me_webview);
		finishLoad(meWeb);
		meWeb.loadUrl("http://app.shop.example/chat?jid=2");
		// setCanGoBack(true) gives the web view a page to go back to. cancel(), which the back key
		// also does, must not go back.
		shadowOf(meWeb).setCanGoBack(true);
		client = shadowOf(meWeb).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(meWeb, "shop-app://history.back"));
		latestDialog().cancel();
		idle();
		assertEquals(0, shadowOf(meWeb).getGoBackInvocations());
		assertFalse(me.pendingRefresh);
		assertTrue(client.shouldOverrideUrlLoading(meWeb, "shop-app://history.back"));
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, shadowOf(meWeb).getGoBackInvocations());

		// home: confirm leaves the chat for the native home page
		ParentFragmentHome home = tap(0);
		WebView homeWeb = home.webView;
		// The test makes the home web view visible by hand. After both answers backHandled stays
		// false, and only the positive one hides the web view.
		homeWeb.setVisibility(View.VISIBLE);
		homeWeb.loadUrl("http://m.shop.example/chat?jid=3");
		client = shadowOf(homeWeb).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(homeWeb, "shop-app://history.back"));
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.backHandled);
		assertEquals(View.VISIBLE, homeWeb.getVisibility());
		assertTrue(client.shouldOverrideUrlLoading(homeWeb, "shop-app://history.back"));
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(home.backHandled);
		assertEquals(View.GONE, homeWeb.getVisibility());
	}

	@Test
	public void pageDialogsAnswerThePageAndProgressDrivesTheBar() {
		// Runs on tabs 2 and 3, whose chrome clients must behave alike. Two alert texts are
		// replaced by app strings and any other is shown as is, and the positive button confirms
		// each JsResult. On a confirm the neutral button cancels. The prompt's answer comes from
		// its text field. A progress below 100 shows the bar at that value, and 100 hides it.
		for (int tab : new int[] { 2, 3 }) {
			Fragment fragment = tap(tab);
			WebView web = (WebView) fragment.getView().findViewById(tab == 2 ? R.id.cart_webview : R.id.me_webview);
			finishLoad(web);
			android.webkit.WebChromeClient chrome = shadowOf(web).getWebChromeClient();
			String[][] alerts = { { "网络错误", activity.getString(R.string.net_error_app) },
					{ "订单已过期", activity.getString(R.string.order_outdate_tip) }, { "库存不足", "库存不足" } };
			for (String[] alert : alerts) {
				JsResult result = new JsResult(r -> { });
				assertTrue(chrome.onJsAlert(web, web.getUrl(), alert[0], result));
				AlertDialog dialog = latestDialog();
				assertEquals(alert[1], shadowOf(dialog).getMessage().toString());
				click(dialog, DialogInterface.BUTTON_POSITIVE);
				assertTrue(result.getResult());
			}
			JsResult confirm = new JsResult(r -> { });
			assertTrue(chrome.onJsConfirm(web, web.getUrl(), "删除该商品？", confirm));
			click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
			assertTrue(shadowOf(confirm).wasCancelled());
			confirm = new JsResult(r -> { });
			chrome.onJsConfirm(web, web.getUrl(), "删除该商品？", confirm);
			click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
			assertTrue(confirm.getResult());
			JsPromptResult prompt = new JsPromptResult(r -> { });
			assertTrue(chrome.onJsPrompt(web, web.getUrl(), "数量", "1", prompt));
			AlertDialog dialog = latestDialog();
			((EditText) shadowOf(dialog).getView()).setText("3");
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			assertEquals("3", prompt.getStringResult());
			// a tap outside the prompt closes it: the page's prompt() gets its answer (null)
			JsPromptResult dropped = new JsPromptResult(r -> { });
			chrome.onJsPrompt(web, web.getUrl(), "数量", "1", dropped);
			tapOutside(latestDialog());
			assertTrue(shadowOf(dropped).wasCancelled());

			ProgressBar bar = (ProgressBar) fragment.getView().findViewById(R.id.webview_progressbar);
			chrome.onProgressChanged(web, 40);
			assertEquals(View.VISIBLE, bar.getVisibility());
			assertEquals(40, bar.getProgress());
			chrome.onProgressChanged(web, 100);
			assertEquals(View.GONE, bar.getVisibility());
		}
	}
}
