/*
 * Robolectric tests that drive HomeIndexActivity and its "home" fragment through real views, touch
 * events, main-looper time and activity results. Most tests call startHome, which builds the
 * activity through its whole start-up lifecycle and waits until the fragment's list has rows. The
 * helpers then find the fragment by tag, a tab view by index, the visible header text and the next
 * activity started for a result. Server behaviour, such as failing loads or cart contents, is
 * arranged by HTTP requests sent before the activity starts. The static exit flag is reset before
 * each test so one test's back press cannot carry over into the next.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.model.Navigation;
import com.solnovel.app.model.ProductPair;
import com.solnovel.app.model.Recommend;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
		// exitPending is static, so it outlives any single activity; without this reset the first
		// back press in backShowsExitTip... could finish the activity instead of showing the tip.
		HomeIndexActivity.exitPending = false;
	}

	/** HomeIndexActivity as FirstLauncherHandler starts it, once the home tab shows the stand-in's content. */
	private static HomeIndexActivity startHome() {
		// setup() runs create, start, resume and makes the window visible, so the fragment is
		// attached and begins loading.
		HomeIndexActivity activity = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		// The null checks come first so that reading adapter or listView cannot throw before the
		// fragment is added and its load has finished.
		assertTrue(Wait.until(() -> home(activity) != null && home(activity).adapter != null
				&& home(activity).listView.getChildCount() > 0));
		return activity;
	}

	private static ParentFragmentHome home(HomeIndexActivity activity) {
		// Returns null until the fragment with tag "home" is added, which is why the wait
		// conditions check for null first.
		return (ParentFragmentHome) activity.getSupportFragmentManager().findFragmentByTag("home");
	}

	private static View tab(HomeIndexActivity activity, int index) {
		// The tests rely on index 0 being the home tab, 1 category and 2 cart, out of four tabs.
		return activity.tabHost.getTabWidget().getChildTabViewAt(index);
	}

	private static String header(HomeIndexActivity activity) {
		TextView other = activity.findViewById(R.id.title_logo_other);
		// Returns null, not the text, while the alternative title view is hidden; assertNull on it
		// means the default logo header is showing.
		return other.getVisibility() == View.VISIBLE ? other.getText().toString() : null;
	}

	private static Intent nextStarted(Activity activity, Class<?> screen, int requestCode) {
		// Each call takes the next start from the shadow's queue, so consecutive calls check
		// starts in the order they happened.
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(next);
		assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		// A start made from a fragment carries the fragment's index in the upper 16 bits of the
		// request code. Masking keeps the code the fragment asked for, e.g. 0x10059 & 0xffff = 89.
		assertEquals(requestCode, next.requestCode & 0xffff);
		return next.intent;
	}

	private static void tap(View view) {
		// Both events share one down time and the up comes 50 ms later at the same point inside
		// the view, so it reads as a short tap. Dispatching the events reaches touch listeners,
		// which performClick would bypass.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void homeShowsNavigationBannersSetsTipAndProducts() {
		HomeIndexActivity activity = startHome();
		ParentFragmentHome home = home(activity);
		LinearLayout navs = home.rootView.findViewById(R.id.home_navigation_content);
		// Seven children in the navigation row; the child at index 1 is the first country entry.
		assertEquals(7, navs.getChildCount());
		assertEquals("日本馆", ((TextView) navs.getChildAt(1)).getText().toString());
		// One indicator dot per banner, three in all.
		assertEquals(3, ((LinearLayout) home.rootView.findViewById(R.id.home_guild_page_indicator)).getChildCount());
		assertEquals("全场满199元包邮（偏远地区除外）",
				((TextView) home.rootView.findViewById(R.id.home_list_view_no_mail_fee)).getText().toString());
		String sets = ((TextView) home.rootView.findViewById(R.id.home_listview_header_sets_first_tv)).getText() + "|"
				+ ((TextView) home.rootView.findViewById(R.id.home_listview_header_sets_second_tv)).getText();
		// Either order of the two set tiles is accepted.
		assertTrue(sets, sets.equals("日本馆新品|母婴专场") || sets.equals("母婴专场|日本馆新品"));
		// 10 products, two a row; the 10th (out of stock) shows the sold-out cover
		assertEquals(5, home.adapter.getCount());
		// Row 4 holds products 9 and 10, so the 10th is the right-hand cell.
		View lastRow = home.adapter.getView(4, null, home.listView);
		assertEquals("雪花秀滋阴水乳套装",
				((TextView) lastRow.findViewById(R.id.home_listview_item_name2)).getText().toString());
		assertEquals(View.VISIBLE, lastRow.findViewById(R.id.home_listview_item_sellout2).getVisibility());
		assertEquals(View.GONE, lastRow.findViewById(R.id.home_listview_item_sellout1).getVisibility());
		// the banner carousel loops and moves on by itself
		ViewPager banners = home.guideViewPager;
		int first = banners.getCurrentItem();
		// The looping pager starts at a multiple of the banner count, here 3, so position % 3
		// gives banner 0.
		assertEquals(0, first % 3);
		// Idling the main looper for 6 s lets the delayed auto-advance run, and it must move
		// exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(first + 1, banners.getCurrentItem());
	}

	/** A gesture through the pager: down at the first x, moves, up at the last. */
	private static void swipe(View view, float... xs) {
		long now = SystemClock.uptimeMillis();
		// For five x values: DOWN at t=0, three MOVEs at 20, 40 and 60 ms, UP at 80 ms, all at
		// y=20.
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, xs[i], 20, 0));
		}
	}

	@Test
	public void aRightSwipeOnTheFirstBannerPageGoesRoundAfterASwipeInTheMiddle() {
		HomeIndexActivity activity = startHome();
		ParentFragmentHome home = home(activity);
		ViewPager banners = home.guideViewPager;
		// The pager itself handles this gesture. It runs first so that any state it leaves behind
		// must not stop the next gesture from wrapping.
		swipe(banners, 300, 300, 260, 240, 200); // a left swipe on a middle page: the pager's own
		// Jumps to item 0 without animation, so the next drag begins on the first page.
		banners.setCurrentItem(0, false);
		// A rightward drag from x=20 to 150 cannot go below item 0. The expected result is the
		// page just before the adapter's start position, i.e. the carousel wraps round.
		swipe(banners, 20, 20, 60, 70, 150);
		assertEquals(home.guideAdapter.getStartPosition() - 1, banners.getCurrentItem());
	}

	private static String product(String id, String picture) {
		// Minimal product JSON with its name equal to its id and stock 5, so the sold-out cover
		// stays hidden; the picture path is appended to a fixed image folder.
		return "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"price\":\"10\",\"stock\":5,\"country\":\"日本\","
				+ "\"coverImg\":[\"http://image.shop.example/img/" + picture + "\"]}";
	}

	/** The RGB of the picture a cell shows once it is the stand-in's, else -1. */
	private static int shown(View picture) {
		Drawable drawable = ((ImageView) picture).getDrawable();
		// Masks off the alpha so only RGB is compared. A view without a BitmapDrawable yields -1,
		// which can never equal a masked value because those are never negative.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) & 0xffffff : -1;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowsOfAnOddListShowEachCellWithItsOwnPicture() {
		HomeIndexActivity activity = startHome();
		ParentFragmentHome home = home(activity);
		// three products: the last row has no right product; the same file name in two folders
		Recommend more = Recommend.parse("{\"list\":[" + product("B_1", "kr/cover.png") + "," + product("B_2", "jp/cover.png")
				+ "," + product("B_3", "jp/cover.png") + "]}");
		List<ProductPair> rows = more.getRows();
		// Three products give two rows, (B_1, B_2) and (B_3, none). indexOf returning 1 proves row
		// 1 does not compare equal to row 0.
		assertEquals(1, rows.indexOf(rows.get(1)));
		List<ProductPair> items = home.dataSource.getRecommends().getRows();
		// Appending to the data source's live row list makes the adapter count them on the next
		// getView without a separate notify.
		items.addAll(rows);
		// The last row holds only B_3.
		View row = home.adapter.getView(items.size() - 1, null, home.listView);
		// INVISIBLE rather than GONE keeps the missing right cell's space in the row.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.home_list_item_id2).getVisibility());
		View picture = row.findViewById(R.id.home_listview_item_pic1);
		assertTrue(Wait.until(() -> shown(picture) == 0xBA68C8)); // /img/jp/cover.png's
		// Passing the row back as convertView must return the same view rebound to (B_1, B_2). Its
		// left picture must switch from the jp file to the kr file even though both are named
		// cover.png.
		assertSame(row, home.adapter.getView(items.size() - 2, row, home.listView));
		assertEquals(View.VISIBLE, row.findViewById(R.id.home_list_item_id2).getVisibility());
		assertEquals("B_2", ((TextView) row.findViewById(R.id.home_listview_item_name2)).getText().toString());
		assertTrue(Wait.until(() -> shown(picture) == 0x4DB6AC)); // /img/kr/cover.png's
	}

	@Test
	public void countriesPickerOpensEmptyWhileTheNavigationsAreNotLoaded() {
		// AppUtils keeps the navigations statically across tests, so they are saved here and
		// restored in finally even when an assertion fails.
		List<Navigation> loaded = AppUtils.getNavigations();
		AppUtils.setNavigations(null);
		try {
			OtherCountriesActivity picker = Robolectric.buildActivity(OtherCountriesActivity.class,
					new Intent().putExtra("home", "日本馆")).setup().get();
			ListView list = picker.findViewById(R.id.other_countries_listview);
			// With no navigations the list is empty, yet the picker stays open.
			assertEquals(0, list.getAdapter().getCount());
			assertFalse(picker.isFinishing());
		} finally {
			AppUtils.setNavigations(loaded);
		}
	}

	@Test
	public void failedHomeLoadRetriesThenTapOnNoDataReloads() throws Exception {
		// Tells the test server to fail the next three /index/home requests before the activity
		// starts its first load.
		new URL("http://app.shop.example/stub/fail?path=/index/home&times=3").openStream().close();
		HomeIndexActivity activity = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		assertTrue(Wait.until(() -> home(activity) != null && home(activity).noDataLayout != null
				&& home(activity).noDataLayout.getVisibility() == View.VISIBLE));
		ParentFragmentHome home = home(activity);
		// All three failures were retried before the no-data view appeared, and the loading view
		// is hidden by then.
		assertEquals(3, home.loadRetryCount);
		assertEquals(View.GONE, home.loadingLayout.getVisibility());
		// The fourth request succeeds, so the tap brings the content back and hides the no-data
		// view.
		home.rootView.findViewById(R.id.no_date_imageview).performClick();
		assertTrue(Wait.until(() -> home.adapter != null && home.contentLayout.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, home.noDataLayout.getVisibility());
	}

	@Test
	public void tabsSwitchHighlightAndTapOnCurrentTabScrollsToTop() {
		HomeIndexActivity activity = startHome();
		assertEquals(4, activity.tabHost.getTabWidget().getTabCount());
		assertEquals("购物车", ((TextView) tab(activity, 2).findViewById(R.id.textview)).getText().toString());
		// a tap on the current (home) tab: its fragment back to the top, default header
		ParentFragmentHome home = home(activity);
		// The list lays out asynchronously, so the scroll is awaited before the tap.
		home.listView.setSelection(4);
		assertTrue(Wait.until(() -> home.listView.getFirstVisiblePosition() == 4));
		// A non-default header is set so the tap has something to reset.
		activity.setHeaderTitle("日本馆");
		// The tab is tapped through touch events because the tap lands on the tab that is already
		// current.
		tap(tab(activity, 0));
		assertTrue(Wait.until(() -> home.listView.getFirstVisiblePosition() == 0));
		assertNull(header(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_logo_xidi).getVisibility());
		// a tap on another tab switches to it and highlights it
		tab(activity, 1).performClick();
		assertEquals("category", activity.tabHost.getCurrentTabTag());
		TextView category = tab(activity, 1).findViewById(R.id.textview);
		TextView homeText = tab(activity, 0).findViewById(R.id.textview);
		assertEquals(Color.WHITE, category.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.unfocused_text_color), homeText.getCurrentTextColor());
	}

	@Test
	public void backShowsExitTipThenSecondPressWithin3sExits() {
		HomeIndexActivity activity = startHome();
		// The first press only toasts and arms the exit.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.solnovel_exit_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// 3.1 s is past the 3 s window, so the armed exit expires before the next press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		activity.onBackPressed(); // the tip again: the first press has timed out
		assertFalse(activity.isFinishing());
		// This press is within 3 s of the previous one, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cartBadgeShowsTheSessionsCountAndFollowsThePage() throws Exception {
		// three items in this session's cart, put there through the app's own HTTP client
		new HttpsClient(RuntimeEnvironment.getApplication()).post(new URL("http://app.shop.example/cart/add"),
				"productId={\"100101\":3}".getBytes("UTF-8"));
		HomeIndexActivity activity = startHome();
		View icon = tab(activity, 2).findViewById(R.id.icon_home_pic);
		// The icon's parent changes once the badge wraps it, and cartLoaded turns false when the
		// count has arrived, which here is 3.
		assertTrue(Wait.until(() -> icon.getParent() != tab(activity, 2) && !activity.cartLoaded
				&& "3".equals(badge(icon).getText().toString()) && badge(icon).getVisibility() == View.VISIBLE));
		activity.jsBridge.setCartNum(99);
		assertTrue(Wait.until(() -> "99".equals(badge(icon).getText().toString())));
		// Counts above 99 are shown as "99+".
		activity.jsBridge.setCartNum(100);
		assertTrue(Wait.until(() -> "99+".equals(badge(icon).getText().toString())));
		activity.jsBridge.setCartNum(-2); // stored as 0
		// A count of 0 hides the badge.
		assertTrue(Wait.until(() -> badge(icon).getVisibility() == View.GONE));
		// A page title from the web bridge replaces the header and shows the back button.
		activity.jsBridge.setWebTitle("订单详情");
		assertTrue(Wait.until(() -> "订单详情".equals(header(activity))));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_logo_back).getVisibility());
	}

	/** The BadgeView sits beside the icon in the frame it put the icon in. */
	private static TextView badge(View icon) {
		// Child 1 is the badge; the icon itself is child 0 of the same frame.
		return (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
	}

	@Test
	public void scrollingToTheEndLoadsMoreThenTheMoreLinkOpensCategories() {
		HomeIndexActivity activity = startHome();
		ParentFragmentHome home = home(activity);
		ListView list = home.listView;
		// Selecting the last position, the footer, triggers the next page: 5 rows grow to 7, i.e.
		// 14 products.
		list.setSelection(list.getCount() - 1);
		assertTrue(Wait.until(() -> home.adapter.getCount() == 7 && !home.loadingMore));
		View more = home.footerLayout.findViewById(R.id.home_listview_footer_more_product);
		assertTrue(Wait.until(() -> {
			// Reselected on every check because the list has grown, so another load reaches an
			// empty page and sets noMoreProduct.
			list.setSelection(list.getCount() - 1); // on to the new end
			return home.noMoreProduct && more.getVisibility() == View.VISIBLE;
		}));
		assertEquals(14, home.dataSource.getRecommends().getProducts().size());
		// The "more" link switches to the category tab and sets its title.
		more.performClick();
		assertEquals("category", activity.tabHost.getCurrentTabTag());
		assertEquals(activity.getString(R.string.title_category), header(activity));
	}

	/** A page that home opened: its product link opens the product screen, its site root goes back home. */
	private static void siteLinksStayInTheApp(Intent opened) throws Exception {
		ActivityController<ShowByWebView> page = Robolectric.buildActivity(ShowByWebView.class, opened).setup();
		WebView web = page.get().findViewById(R.id.show_webview);
		URL at = new URL(opened.getStringExtra("ShowByWebView"));
		// true means the page consumed the link. A product path resolved against the page's own
		// URL must open the product screen with request 89.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(at, "/detail/A_1001.html").toString()));
		nextStarted(page.get(), ProductDetailActivity.class, 89);
		// Cycling pause/resume mimics coming back from the product screen before the second link
		// is followed.
		page.pause().resume();
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(at, "/").toString()));
		// The site root ends the page with "home" in its result, which sends the user back home.
		assertEquals("home", shadowOf(page.get()).getResultIntent().getStringExtra("ProductDetailActivity"));
	}

	@Test
	public void homeOpensProductsPagesAndTabsAndRoutesResults() throws Exception {
		HomeIndexActivity activity = startHome();
		ParentFragmentHome home = home(activity);
		View row = home.adapter.getView(0, null, home.listView);
		// Tapping the left cell of row 0 opens its product page with request 89.
		row.findViewById(R.id.home_list_item_id1).performClick();
		assertEquals("http://app.shop.example/detail/A_1001.html",
				nextStarted(activity, ProductDetailActivity.class, 89).getStringExtra("ProductDetailActivity"));
		// the product page asks for login: login opens with the page to go back to
		Intent login = new Intent().putExtra("ProductDetailActivity", "LOGIN").putExtra("tag_url",
				"http://m.shop.example/detail/A_1002.html");
		// Simulates the product page returning a login request together with the page to return
		// to.
		shadowOf(activity).receiveResult(new Intent(activity, ProductDetailActivity.class), Activity.RESULT_OK, login);
		assertEquals("http://m.shop.example/detail/A_1002.html",
				nextStarted(activity, LoginActivity.class, 40).getStringExtra("goto"));
		// Clicking a banner page opens a web page with request 103, and the same happens for the
		// shipping note, a country and a set below.
		home.guideViewPager.getChildAt(0).performClick();
		Intent banner = nextStarted(activity, ShowByWebView.class, 103);
		assertTrue(banner.getStringExtra("ShowByWebView").startsWith("http://app.solnovel.com/topic/"));
		siteLinksStayInTheApp(banner);
		home.rootView.findViewById(R.id.home_list_view_no_mail_fee).performClick();
		assertEquals("http://m.shop.example/help/shipping",
				nextStarted(activity, ShowByWebView.class, 103).getStringExtra("ShowByWebView"));
		LinearLayout navs = home.rootView.findViewById(R.id.home_navigation_content);
		navs.getChildAt(2).performClick();
		Intent nav = nextStarted(activity, ShowByWebView.class, 103);
		assertEquals("http://app.solnovel.com/country?country=kr", nav.getStringExtra("ShowByWebView"));
		siteLinksStayInTheApp(nav);
		home.rootView.findViewById(R.id.home_listview_header_sets_first).performClick();
		Intent promo = nextStarted(activity, ShowByWebView.class, 103);
		assertTrue(promo.getStringExtra("ShowByWebView").startsWith("http://app.solnovel.com/topic/"));
		siteLinksStayInTheApp(promo);
		// the return-to-top button shows once scrolled down, and scrolls up
		home.listView.setSelection(4);
		// The return-to-top button appears only after the list has scrolled down.
		assertTrue(Wait.until(() -> home.returnTopLayout.getVisibility() == View.VISIBLE));
		home.returnTopLayout.performClick();
		assertTrue(Wait.until(() -> home.listView.getFirstVisiblePosition() == 0));
		// a shortcut opens its tab; a page's go_root result and a login's goto switch tab
		home.rootView.findViewById(R.id.home_listview_header_middle_nav_category).performClick();
		assertEquals("category", activity.tabHost.getCurrentTabTag());
		assertEquals(activity.getString(R.string.title_category), header(activity));
		// A go_root result switches to the tab named in the extra and sets that tab's title.
		Intent goRoot = new Intent().putExtra("go_root", true).putExtra("ProductDetailActivity", "cart");
		shadowOf(activity).receiveResult(new Intent(activity, ShowByWebView.class), Activity.RESULT_OK, goRoot);
		assertEquals("cart", activity.tabHost.getCurrentTabTag());
		assertEquals(activity.getString(R.string.title_cart), header(activity));
		Intent loggedIn = new Intent().putExtra("goto", "http://m.shop.example/member/space");
		// Request 46 with a member-space goto leads to the "me" tab.
		shadowOf(activity).receiveResult(new Intent(activity, LoginActivity.class), 46, loggedIn);
		assertEquals("me", activity.tabHost.getCurrentTabTag());
		assertEquals(activity.getString(R.string.title_me), header(activity));
	}

	@Test
	public void aPageStartingAfterHomeLeftItsActivityChangesNothing() {
		ActivityController<HomeIndexActivity> controller = Robolectric.buildActivity(HomeIndexActivity.class).setup();
		assertTrue(Wait.until(() -> home(controller.get()) != null && home(controller.get()).webView != null));
		ParentFragmentHome home = home(controller.get());
		WebView web = home.webView;
		// After destroy the fragment is detached, so getActivity() is null.
		controller.pause().stop().destroy();
		assertNull(home.getActivity());
		// The client must tolerate a page that starts after its activity is gone; the test passes
		// as long as this call does not throw.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://m.shop.example/help/shipping", null);
	}

	@Test
	public void countriesPickerReturnsTheChoiceWhichHomeOpensAndMarks() {
		HomeIndexActivity activity = startHome();
		ParentFragmentHome home = home(activity);
		home.rootView.findViewById(R.id.home_navigation_content_other_tv).performClick();
		// The picker is opened with request 0 and receives the current title as "home".
		Intent pick = nextStarted(activity, OtherCountriesActivity.class, 0);
		assertEquals("首页", pick.getStringExtra("home"));
		OtherCountriesActivity picker = Robolectric.buildActivity(OtherCountriesActivity.class, pick).setup().get();
		// The picker's panel is one third of the screen width.
		assertEquals(AppUtils.getScreenWidth() / 3, picker.panelLayout.getLayoutParams().width);
		ListView list = picker.findViewById(R.id.other_countries_listview);
		assertTrue(Wait.until(() -> list.getChildCount() > 2));
		assertEquals("日本馆", list.getAdapter().getItem(2)); // 首页, then the navigations: 首页, 日本馆, ...
		// Picking an item finishes the picker with RESULT_OK.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Feeding the picker's result back makes home open that country's page and mark its
		// navigation entry.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("http://app.solnovel.com/country?country=jp",
				nextStarted(activity, ShowByWebView.class, 103).getStringExtra("ShowByWebView"));
		TextView jp = (TextView) ((LinearLayout) home.rootView.findViewById(R.id.home_navigation_content)).getChildAt(1);
		assertEquals(activity.getResources().getColor(R.color.about_color), jp.getCurrentTextColor());
		assertEquals("日本馆", home.title);
		// a tap outside the list closes the picker with the current choice
		OtherCountriesActivity again = Robolectric.buildActivity(OtherCountriesActivity.class,
				new Intent(activity, OtherCountriesActivity.class).putExtra("home", home.title)).setup().get();
		// Waits for layout so that the touch at (10, 200) lands outside the list panel.
		assertTrue(Wait.until(() -> again.rootView.getWidth() > 0));
		long now = SystemClock.uptimeMillis();
		again.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
		again.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 200, 0));
		assertTrue(again.isFinishing());
		// Closing this way returns the title the picker was opened with.
		assertEquals("日本馆", shadowOf(again).getResultIntent().getStringExtra("home"));
	}
}
