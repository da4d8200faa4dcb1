/*
 * Robolectric tests for the category tab of HomeIndexActivity and the ShowByWebView page it opens.
 * They cover loading and retrying the category lists, and how the page's WebView client routes
 * links to app screens, to outside apps or back to the tabs. They also cover native handling of
 * page alert, confirm and prompt dialogs, payment through the page's APP JavaScript bridge, and
 * logout. The page helpers share the controller field pageCtl, so a page must be built before
 * follow() pauses and resumes it. Steps that wait on the network or the UI thread are polled
 * through Wait.until, which is prepared in setUp before every test.
 */
package com.solnovel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.login.SignupCheckActivity;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryWebTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
	}

	/**
	 * Controller of the page built last; follow() drives its lifecycle, and the country test
	 * reassigns it so follow() works on the page started from the tab.
	 */
	private ActivityController<ShowByWebView> pageCtl;

	private ShowByWebView page(String url) {
		Intent intent = new Intent().putExtra("ShowByWebView", url);
		// setup() runs create, start and resume, so the WebView has already been handed the url
		// when this returns.
		pageCtl = Robolectric.buildActivity(ShowByWebView.class, intent).setup();
		return pageCtl.get();
	}

	/** The page's link as the WebView hands it over, after the page came back to the front (onResume clears the guard). */
	private boolean follow(ShowByWebView page, String url) {
		pageCtl.pause().resume();
		WebView web = page.findViewById(R.id.show_webview);
		// Calls the client as the WebView would; true means the page took the link itself and the
		// WebView loads nothing, false means the WebView loads it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private static String started(Activity activity, int requestCode) {
		// Each call removes one queued start, so the calls must come in the order the activities
		// were started.
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode);
		// Returns the started class name so callers compare it, e.g. LoginActivity for request
		// code 40.
		return next.intent.getComponent().getClassName();
	}

	private static HomeIndexActivity categoryTab() {
		HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		// Tab index 1 is the category tab; clicking it makes its fragment fetch the category
		// lists.
		home.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
		return home;
	}

	private static boolean listed(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		// The null checks cover the time before the fragment has inflated its list or set its
		// adapter; an empty adapter also counts as not listed.
		return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
	}

	/** The texts of a list row, in order. */
	private static List<String> texts(View view, List<String> into) {
		// Depth-first walk, so texts come out in layout order; leaf views that are not TextViews,
		// such as images, add nothing.
		if (view instanceof TextView) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	@Test
	public void categoryTabListsCategoriesWithChildrenAndCountriesWithFlags() {
		HomeIndexActivity home = categoryTab();
		assertTrue(Wait.until(() -> listed(home, R.id.category_subcategory_listview)));
		assertEquals(View.VISIBLE, home.findViewById(R.id.category_lisview_ll).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.category_loading_linearlayout).getVisibility());
		ListView left = home.findViewById(R.id.category_subcategory_listview);
		// The first row holds the parent category's name followed by its two children.
		assertEquals(Arrays.asList("母婴用品", "奶粉", "纸尿裤"), texts(left.getAdapter().getView(0, null, left), new ArrayList<>()));
		ListView right = home.findViewById(R.id.category_countries_listview);
		View japan = right.getAdapter().getView(0, null, right);
		// The first text is an icon glyph, compared as a literal; the picture view is shown for
		// the first country and hidden for the second.
		assertEquals(Arrays.asList("\uf106", "日本"), texts(japan, new ArrayList<>()));
		assertEquals(View.VISIBLE, japan.findViewById(R.id.category_country_pic_tv).getVisibility());
		View korea = right.getAdapter().getView(1, null, right);
		assertEquals(Arrays.asList("\uf107", "韩国"), texts(korea, new ArrayList<>()));
		assertEquals(View.GONE, korea.findViewById(R.id.category_country_pic_tv).getVisibility());
	}

	@Test
	public void categoryLoadTriesThreeTimesThenShowsNoDataWhoseTapLoadsAgain() {
		HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		// the shop unreachable: https goes through a proxy port where nothing listens
		System.setProperty("https.proxyHost", "127.0.0.1");
		// Cleared in finally so the reload below and later tests reach the network again.
		System.setProperty("https.proxyPort", "9");
		try {
			home.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
			assertTrue(Wait.until(() -> home.findViewById(R.id.no_date) != null
					&& home.findViewById(R.id.no_date).getVisibility() == View.VISIBLE));
			ParentFragmentCategory category = (ParentFragmentCategory) home.getSupportFragmentManager().findFragmentByTag("category");
			// Three failed attempts are expected before the no-data view appears.
			assertEquals(3, category.retryCount);
			assertEquals(View.GONE, home.findViewById(R.id.category_loading_linearlayout).getVisibility());
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
		// The tap hides the no-data view at once; the list is filled later, so it is awaited.
		home.findViewById(R.id.no_date_imageview).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.no_date).getVisibility());
		assertTrue(Wait.until(() -> listed(home, R.id.category_subcategory_listview)));
		assertEquals(View.VISIBLE, home.findViewById(R.id.category_lisview_ll).getVisibility());
		// In the category tab the title bar shows the category title text instead of the logo
		// view.
		assertEquals(View.GONE, home.findViewById(R.id.title_logo_xidi).getVisibility());
		assertEquals(home.getString(R.string.title_category), ((TextView) home.findViewById(R.id.title_logo_other)).getText().toString());
	}

	@Test
	public void categoryOpensItsPagesWhoseSiteLinksComeBackToTheTabs() {
		HomeIndexActivity home = categoryTab();
		assertTrue(Wait.until(() -> listed(home, R.id.category_subcategory_listview)));
		ListView left = home.findViewById(R.id.category_subcategory_listview);
		View row = left.getAdapter().getView(0, null, left);
		row.findViewById(R.id.item_name).performClick();
		// Tapping a category's name opens the page for that category's cid.
		assertEquals("http://app.solnovel.com/category/list?cid=10", opened(home));
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(1).performClick();
		assertEquals("http://app.solnovel.com/category/list?cid=102", opened(home));
		ListView right = home.findViewById(R.id.category_countries_listview);
		right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
		ShadowActivity.IntentForResult country = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ShowByWebView.class.getName(), country.intent.getComponent().getClassName());
		// The fragment starts the page, and FragmentActivity packs the fragment's index into the
		// upper 16 bits of the request code, so only the lower 16 bits are compared with 103.
		assertEquals(103, country.requestCode & 0xffff);
		assertEquals("http://app.solnovel.com/country?country=jp", country.intent.getStringExtra("ShowByWebView"));

		pageCtl = Robolectric.buildActivity(ShowByWebView.class, country.intent).setup();
		// Following the site's root link ends the page with a result; delivering that result to
		// home switches it back to tab 0.
		assertTrue(follow(pageCtl.get(), "http://app.solnovel.com/"));
		shadowOf(home).receiveResult(country.intent, Activity.RESULT_OK, shadowOf(pageCtl.get()).getResultIntent());
		assertEquals(0, home.tabHost.getCurrentTab());
	}

	private static String opened(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShowByWebView.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("ShowByWebView");
	}

	@Test
	public void webPageOpensItsUrlShowsTheTitleAndCloses() {
		ShowByWebView page = page("http://app.solnovel.com/category/list?cid=10");
		WebView web = page.findViewById(R.id.show_webview);
		// The plain url is opened through loadUrl, which the shadow records.
		assertEquals("http://app.solnovel.com/category/list?cid=10", shadowOf(web).getLastLoadedUrl());
		((ShowByWebView.JsBridge) shadowOf(web).getJavascriptInterface("APP")).setWebTitle("母婴用品");
		assertTrue(Wait.until(() -> "母婴用品".equals(((TextView) page.findViewById(R.id.show_webview_title_tv)).getText().toString())));
		shadowOf(web).setCanGoBack(true);
		// With history left, back goes back in the WebView and the page stays open.
		page.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadowOf(web).setCanGoBack(false);
		page.findViewById(R.id.show_webview_return_tv).performClick();
		assertTrue(page.isFinishing());
		// Closing through the return button gives RESULT_CANCELED, so the opener gets no request
		// to act on.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

		Intent post = new Intent().putExtra("ShowByWebView", "http://app.solnovel.com/order/confirm").putExtra("post_request", "goods=1");
		ShowByWebView posted = Robolectric.buildActivity(ShowByWebView.class, post).setup().get();
		// With a post_request extra the url is not opened through loadUrl, so the shadow records
		// none.
		assertNull(shadowOf((WebView) posted.findViewById(R.id.show_webview)).getLastLoadedUrl());
	}

	@Test
	public void pageLinksGoToTheAppsScreensOrOutside() {
		ShowByWebView page = page("http://app.solnovel.com/category/list?cid=10");
		// tel:, mailto: and links to other hosts leave the app as ACTION_VIEW intents carrying the
		// link as data.
		assertTrue(follow(page, "tel:4001234567"));
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("tel:4001234567", view.getDataString());
		assertTrue(follow(page, "mailto:kf@shop.example"));
		assertEquals("mailto:kf@shop.example", shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(follow(page, "http://www.example.org/a"));
		assertEquals("http://www.example.org/a", shadowOf(page).getNextStartedActivity().getDataString());
		// Login and signup links start their screens for result with request codes 40 and 41.
		assertTrue(follow(page, "http://app.solnovel.com/user/login?goto=x"));
		assertEquals(LoginActivity.class.getName(), started(page, 40));
		assertTrue(follow(page, "http://app.solnovel.com/signup"));
		assertEquals(SignupCheckActivity.class.getName(), started(page, 41));
		assertTrue(follow(page, "http://app.solnovel.com/detail/A_1001.html"));
		ShadowActivity.IntentForResult detail = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(89, detail.requestCode);
		// A product detail link starts ProductDetailActivity for result 89, with the url in the
		// "ProductDetailActivity" extra.
		assertEquals("http://app.solnovel.com/detail/A_1001.html", detail.intent.getStringExtra("ProductDetailActivity"));
		// Any other link on the shop's host is left for the WebView to load.
		assertFalse(follow(page, "http://app.solnovel.com/category/list?cid=20"));
		// while one hand-off is under way, further links are swallowed
		WebView web = page.findViewById(R.id.show_webview);
		// Here the client is called without the pause and resume that clear the guard, so the next
		// link is taken but not followed.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:1");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.solnovel.com/category/list?cid=20"));

		// The cart link finishes the page with RESULT_OK, "cart" in the extra and go_root set, for
		// the opener to act on.
		assertTrue(follow(page, "http://app.solnovel.com/cart/"));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("cart", shadowOf(page).getResultIntent().getStringExtra("ProductDetailActivity"));
		assertTrue(shadowOf(page).getResultIntent().hasExtra("go_root"));
	}

	@Test
	public void linksThatNoInstalledAppTakesLeaveThePageFollowingLinks() {
		// checkActivities(true) makes starting an intent that no activity resolves throw
		// ActivityNotFoundException, as on a device without such an app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShowByWebView page = page("http://app.solnovel.com/category/list?cid=10");
		WebView web = page.findViewById(R.id.show_webview);
		for (String link : new String[] { "tel:4001234567", "mailto:kf@shop.example", "http://www.example.org/a" }) {
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		}
		// After three links that could not be started, a product link still starts its screen, so
		// those failures leave no hand-off guard set.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.solnovel.com/detail/A_1001.html"));
		assertEquals(ProductDetailActivity.class.getName(), started(page, 89));
	}

	/** Answers the page's alert, confirm and prompt through the chrome client's dialogs, as the WebView asks them. */
	private static void answerPageDialogs(WebView web, WebChromeClient chrome) {
		Context c = web.getContext();
		// A no-op receiver is enough; getResult reports whether the dialog confirmed or cancelled.
		JsResult alert = new JsResult(r -> { });
		assertTrue(chrome.onJsAlert(web, "http://app.solnovel.com/order", c.getString(R.string.net_error), alert));
		// A page alert carrying the net_error text is shown with the net_error_app text instead.
		assertEquals(c.getString(R.string.net_error_app), press(AlertDialog.BUTTON_POSITIVE));
		assertTrue(alert.getResult());
		// A message containing the order-outdated text, here after a leading space, is shown as
		// the order_outdate_tip text.
		chrome.onJsAlert(web, "http://app.solnovel.com/order", " " + c.getString(R.string.order_outdate), new JsResult(r -> { }));
		assertEquals(c.getString(R.string.order_outdate_tip), press(AlertDialog.BUTTON_POSITIVE));
		chrome.onJsAlert(web, "http://app.solnovel.com/order", "已加入购物车", new JsResult(r -> { }));
		assertEquals("已加入购物车", press(AlertDialog.BUTTON_POSITIVE));
		JsResult confirm = new JsResult(r -> { });
		assertTrue(chrome.onJsConfirm(web, "http://app.solnovel.com/order", "确定删除吗？", confirm));
		// The confirm dialog's neutral button answers the page's confirm() with false.
		assertEquals("确定删除吗？", press(AlertDialog.BUTTON_NEUTRAL));
		assertFalse(confirm.getResult());
		JsPromptResult prompt = new JsPromptResult(r -> { });
		assertTrue(chrome.onJsPrompt(web, "http://app.solnovel.com/order", "数量", "1", prompt));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt's default value prefills the dialog's EditText, and the text present on the
		// positive press becomes the prompt's answer.
		assertEquals("1", ((EditText) shadowOf(dialog).getView()).getText().toString());
		((EditText) shadowOf(dialog).getView()).setText("3");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("3", prompt.getStringResult());
		// a tap outside the prompt closes it: the page's prompt() gets its answer (null)
		JsPromptResult dropped = new JsPromptResult(r -> { });
		chrome.onJsPrompt(web, "http://app.solnovel.com/order", "数量", "1", dropped);
		ShadowAlertDialog.getLatestAlertDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
		assertTrue(Wait.until(() -> shadowOf(dropped).wasCancelled()));
	}

	/** The latest dialog's message, after its button was pressed and the dialog went away. */
	private static String press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click because the click dismisses the dialog.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		assertTrue(Wait.until(() -> !dialog.isShowing()));
		return message;
	}

	@Test
	public void pageDialogsShowNativelyAndAnswerThePage() {
		WebView web = page("http://app.solnovel.com/order/detail").findViewById(R.id.show_webview);
		// The same expectations are checked against the page's chrome client and, below, against
		// the home tab's WebView.
		answerPageDialogs(web, shadowOf(web).getWebChromeClient());
		// the home tab's pages ask theirs through WebDialogChromeClient
		HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		assertTrue(Wait.until(() -> home.findViewById(R.id.home_webview) != null));
		WebView homeWeb = home.findViewById(R.id.home_webview);
		answerPageDialogs(homeWeb, shadowOf(homeWeb).getWebChromeClient());
	}

	/** Alipay counted as installed (the test's own call) and zhangsan signed in; the page's APP bridge. */
	private ShowByWebView.AlipayJsBridge payPage() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		alipay.applicationInfo = new ApplicationInfo();
		alipay.applicationInfo.packageName = alipay.packageName;
		// Registering the package makes the page count the payment app as installed; without it,
		// APP is not an AlipayJsBridge, as the next test shows.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		// Signing in through HttpsClient first gives the payment calls a logged-in session.
		new HttpsClient(RuntimeEnvironment.getApplication()).post(new URL("https://app.shop.example/user/ajaxLogin"),
				"name=zhangsan&pw=zs123456".getBytes());
		WebView web = page("http://app.solnovel.com/order/detail").findViewById(R.id.show_webview);
		return (ShowByWebView.AlipayJsBridge) shadowOf(web).getJavascriptInterface("APP");
	}

	@Test
	public void payNowFromAPageAsksAlipayWhichAnswersUnpaid() throws Exception {
		payPage().payNow("150300002300", "alipay");
		// The payment app's answer for an unpaid order shows the alipay_failed toast.
		assertTrue(Wait.until(() -> pageCtl.get().getString(R.string.alipay_failed).equals(ShadowToast.getTextOfLatestToast())));
		// After that failure the manager's order id is reset to an empty string.
		assertEquals("", pageCtl.get().alipayManager.getOrderId());
	}

	@Test
	public void payNowNeedsAlipayAndShowsTheServersRefusal() throws Exception {
		WebView web = page("http://app.solnovel.com/order/detail").findViewById(R.id.show_webview);
		assertFalse(shadowOf(web).getJavascriptInterface("APP") instanceof ShowByWebView.AlipayJsBridge);
		// an order id the page wrote as a number in e-notation is paid under its digits
		payPage().payNow("1.50300002298e11", "alipay");
		// The server's refusal text is shown as the toast.
		assertTrue(Wait.until(() -> "该订单无需支付".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void logoutLinkDropsTheSessionAndGoesHome() {
		CookieManager.getInstance().setCookie("http://app.shop.example", "SHOPSESSID=abc; path=/; domain=.shop.example");
		// A session cookie and the login flag are seeded so the test can check that logout clears
		// both.
		AppUtils.setLoginState(true);
		ShowByWebView page = page("http://app.solnovel.com/user");
		assertTrue(follow(page, "http://app.solnovel.com/user/logout"));
		assertNull(CookieManager.getInstance().getCookie("http://app.shop.example"));
		assertFalse(AppUtils.isLogin());
		// Logout finishes the page with "home" as the result, so the opener returns to the home
		// tab.
		assertEquals("home", shadowOf(page).getResultIntent().getStringExtra("ProductDetailActivity"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void chatPageBackSchemeAsksBeforeClosing() {
		ShowByWebView page = page("http://chat10.live800.com/live800/chatClient/chatbox.jsp");
		// On the chat page the custom back scheme opens a close_chat confirmation instead of
		// closing; the positive button then finishes the page.
		assertTrue(follow(page, "xidi-app://history.back"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.close_chat), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(page::isFinishing));
	}
}
