/*
 * Robolectric tests cover the product detail screen, its looping image pager, the zoom screen, the
 * attribute (SKU) picker and the cart badge, plus the parsing of ProductDetail and Product. open
 * starts the detail for a product sn and waits until the native content is visible. touch and
 * swipe build raw MotionEvents, because option choice and paging react to touches. The attribute
 * screen is opened either from the intent the detail's size row starts (request 104), or by saving
 * a product with AppUtils.saveProduct and then opening its attribute address. setUp marks the user
 * logged out, so tests that need a session call logIn first.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.model.Product;
import com.solnovel.app.product.detail.ImageBlock;
import com.solnovel.app.product.detail.ImageSet;
import com.solnovel.app.product.detail.ProductDetail;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.BadgeView;
import com.solnovel.app.utils.HttpsClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	@Before
	public void setUp() throws Exception {
		Wait.setUp();
		// Every test starts logged out. The favourite test relies on this to be sent to the login
		// screen.
		AppUtils.setLoggedIn(false);
	}

	private static ProductDetailActivity open(String product) {
		// The extra takes the activity's name as its key and holds a product sn or a detail path.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("ProductDetailActivity", product);
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// Native content becomes visible only once the detail has loaded. A missing product never
		// shows it, so that test builds its own activity.
		assertTrue(Wait.until(() -> activity.nativeContent.getVisibility() == View.VISIBLE));
		return activity;
	}

	private static void logIn() throws Exception {
		// The login reply is not checked here; the session cookie the client keeps is what the
		// later calls need.
		new HttpsClient(RuntimeEnvironment.getApplication()).post(new URL("http://app.shop.example/user/ajaxLogin"),
				"name=zhangsan&pw=zs123456".getBytes());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The cart badge's text, or null while it is hidden. */
	private static String badge(Activity activity, int cartId) {
		// The badge is expected as the last child of the cart view's parent.
		ViewGroup frame = (ViewGroup) activity.findViewById(cartId).getParent();
		View badge = frame.getChildAt(frame.getChildCount() - 1);
		// A last child that is not a BadgeView and a hidden badge both give null, so "no badge"
		// and "badge hidden" look the same to callers.
		return badge instanceof BadgeView && badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
	}

	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// A single down event at (1, 1). The attribute tests choose options with this instead of
		// performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** A swipe from x {@code from} to x {@code to} in four moves, as a finger does. */
	private static void swipe(View view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
		for (int i = 1; i <= 4; i++) {
			// Moves are 10 ms apart and evenly spaced. From 200 to 100 they land at 175, 150, 125
			// and 100, and the up follows at 50 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 4, 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, to, 10, 0));
	}

	/** Drags the detail down until the recommendations below the chat row have shown. */
	private static void scrollToRecommendations(ProductDetailActivity activity) {
		assertTrue(Wait.until(() -> {
			// The page scrolls down 40 px on each poll. The recommendation pagers fill only once
			// they are reached, so each failed check scrolls further.
			activity.scrollView.scrollBy(0, 40);
			return activity.hotPager.getChildCount() > 0 && activity.relativePager.getChildCount() > 0;
		}));
	}

	@Test
	public void detailLoadsAndShowsTheProduct() {
		ProductDetailActivity activity = open("A_1002");
		assertEquals("花王妙而舒纸尿裤", text(activity, R.id.product_detail_content_title));
		// A product with a price range shows its lowest price followed by "~ " here, and its
		// highest price in the second field.
		assertEquals("¥99.00 ~ ", text(activity, R.id.product_detail_content_price1));
		assertEquals("¥279.00", text(activity, R.id.product_detail_content_price2));
		assertEquals("市场价 1780 円 (日元)", text(activity, R.id.product_detail_price_left));
		assertEquals("日本", text(activity, R.id.product_detail_price_right));
		ImageView flag = (ImageView) activity.findViewById(R.id.product_detail_price_right_country);
		// The flag's bitmap must be the very object kept in the icon cache under the flag address,
		// not a second download.
		assertTrue(Wait.until(() -> flag.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) flag.getDrawable()).getBitmap()
				== AppUtils.getIconCache().get("http://static.shop.example/img/flag_jp.png")));
		// One indicator dot per main picture: three for this product.
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.product_detail_page_indicator)).getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.product_detail_size_rl).getVisibility());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.product_detail_prodparams_1)).getChildCount());
		assertTrue(((ViewGroup) activity.findViewById(R.id.product_detail_goodlist_ll)).getChildCount() >= 5);
		scrollToRecommendations(activity);
		// Hot recommendations come in two pages.
		assertEquals(2, activity.hotPager.getAdapter().getCount());
	}

	@Test
	public void swipeOnTheFirstPictureWrapsAfterAnEarlierSwipeInTheMiddle() {
		ProductDetailActivity activity = open("A_1003");
		// A leftward swipe between middle pictures, then a rightward one on the first picture.
		swipe(activity.mainPager, 200, 100);
		activity.mainPager.setCurrentItem(0, false);
		swipe(activity.mainPager, 50, 100);
		// A rightward swipe on item 0 must wrap to the last looped item, loopCount - 1, and not be
		// held back by the earlier swipe.
		assertEquals(activity.mainAdapter.getLoopCount() - 1, activity.mainPager.getCurrentItem());
	}

	@Test
	public void imageListsKeepSecureAddressesAsTheyAre() throws Exception {
		// org.json accepts the single-quoted JSON. The relative 'img/b.png' is resolved against
		// the image host over http, while https addresses are kept as given.
		ProductDetail detail = ProductDetail.parse(new JSONObject("{'imgList':{'mainImgs':['https://image.shop.example/img/a.png',"
				+ "'img/b.png'],'dtlImgs':[{'img':['https://image.shop.example/img/c.png']}],"
				+ "'sceneImgs':[{'img':['https://image.shop.example/img/d.png']}]}}"));
		assertEquals(Arrays.asList("https://image.shop.example/img/a.png", "http://image.store.example/img/b.png"),
				detail.getImgList().getMainImgs());
		assertEquals(Arrays.asList("https://image.shop.example/img/c.png"), ((ImageBlock) detail.getImgList().getDtlImgs().get(0)).getImgs());
		assertEquals(Arrays.asList("https://image.shop.example/img/d.png"), ((ImageSet) detail.getImgList().getSceneImgs().get(0)).getImgs());
	}

	@Test
	public void equalProductsAreOneInAHashSet() {
		String json = "{'id':'1001','name':'明治金装婴儿配方奶粉 800g','stock':20,'country':'jp'}";
		// Two separate parses of the same JSON must count as one in a HashSet, so Product's equals
		// and hashCode have to agree.
		assertEquals(1, new HashSet<Product>(Arrays.asList(Product.parse(json), Product.parse(json))).size());
	}

	@Test
	public void missingProductShowsTheNoProductViewWithItsBackHomeButton() {
		// The intent has no component; buildActivity supplies it. The sn in the path belongs to no
		// product.
		Intent intent = new Intent().putExtra("ProductDetailActivity", "detail/A_9999.html");
		ProductDetailActivity missing = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		assertTrue(Wait.until(() -> missing.findViewById(R.id.product_detail_no_product_error).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, missing.nativeContent.getVisibility());
		// The back-home button finishes with RESULT_OK and "home" under the activity's extra key.
		missing.findViewById(R.id.product_back_tohome).performClick();
		assertTrue(missing.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(missing).getResultCode());
		assertEquals("home", shadowOf(missing).getResultIntent().getStringExtra("ProductDetailActivity"));
	}

	@Test
	public void buyButtonFollowsShelfAndStock() {
		ProductDetailActivity unshelved = open("A_1012");
		assertEquals("已下架", text(unshelved, R.id.product_detail_cart_join));
		// An unshelved product keeps the buy label but makes it not clickable.
		assertFalse(unshelved.findViewById(R.id.product_detail_cart_join).isClickable());
		ProductDetailActivity soldOut = open("A_1010");
		assertEquals("已售罄", text(soldOut, R.id.product_detail_cart_join));
		// A sold-out product still shows its price in the cart bar.
		assertEquals("¥698.00", text(soldOut, R.id.product_detail_cart_price));
	}

	@Test
	public void recommendationsAndLinksOpenFromDetailAndResultsPassUp() {
		ProductDetailActivity activity = open("A_1001");
		scrollToRecommendations(activity);
		View item = ((ViewGroup) activity.hotPager.getChildAt(0)).findViewById(R.id.product_detail_advertised_1);
		item.performClick();
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		// A recommendation opens another detail for result with request code 89.
		assertEquals(89, next.requestCode);
		assertEquals(ProductDetailActivity.class.getName(), next.intent.getComponent().getClassName());
		assertTrue(next.intent.getStringExtra("ProductDetailActivity").contains("/detail/A_"));

		activity.findViewById(R.id.product_detail_content_shop).performClick();
		next = shadowOf(activity).getNextStartedActivityForResult();
		// The shop row opens the shop page in ShowByWebView with request code 103.
		assertEquals(103, next.requestCode);
		assertEquals("http://app.shop.example/shop?sid=1", next.intent.getStringExtra("ShowByWebView"));
		activity.findViewById(R.id.product_detail_user_feel).performClick();
		assertEquals("http://app.shop.example/detail/assess?sn=A_1001",
				shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("ShowByWebView"));

		// A child's result carrying " cart " (with spaces) and go_root finishes this detail. It
		// passes up "cart", trimmed, together with go_root.
		shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK,
				new Intent().putExtra("ProductDetailActivity", " cart ").putExtra("go_root", "go_root"));
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("cart", result.getStringExtra("ProductDetailActivity"));
		assertTrue(result.hasExtra("go_root"));
	}

	@Test
	public void favouriteAsksToLogInThenTogglesForTheUser() throws Exception {
		ProductDetailActivity activity = open("A_1003");
		View favor = activity.findViewById(R.id.product_detail_favor_ll);
		favor.performClick();
		// A one-element array lets the lambda hand the started intent out.
		Intent[] login = new Intent[1];
		assertTrue(Wait.until(() -> (login[0] = shadowOf(activity).getNextStartedActivity()) != null));
		assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
		// Result code 46 from the login screen marks the user as logged in.
		shadowOf(activity).receiveResult(login[0], 46, null);
		assertTrue(AppUtils.isLogin());

		// The server session is made separately, so the favourite calls are accepted.
		logIn();
		favor.performClick();
		assertTrue(Wait.until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast())));
		// getFavored holds strings: "true" after adding, and the text "null" after removing.
		assertEquals("true", activity.detailPage.getFavored());
		favor.performClick();
		assertTrue(Wait.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("null", activity.detailPage.getFavored());
	}

	@Test
	public void chatRowOpensTheChatPageForTheUser() throws Exception {
		logIn();
		ProductDetailActivity activity = open("A_1003");
		activity.findViewById(R.id.product_detail_content_chat).performClick();
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		assertTrue(Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
		assertEquals(ShowByWebView.class.getName(), next[0].intent.getComponent().getClassName());
		// The sid part changes between runs, so it is matched with \w+.
		assertTrue(next[0].intent.getStringExtra("ShowByWebView").matches(
				"http://app\\.shop\\.example/chat\\?jid=kefu88001@im\\.shop\\.example&userjid=zhangsan@im\\.shop\\.example&sid=\\w+"));
		// Tapping the chat row leaves joinRequested false.
		assertFalse(activity.joinRequested);
	}

	@Test
	public void imageOpensZoomedAndATapCloses() {
		ProductDetailActivity activity = open("A_1003");
		assertTrue(Wait.until(() -> activity.mainPager.getChildCount() > 0));
		activity.mainPager.getChildAt(0).performClick();
		// Which picture is the pager's first child depends on the looping, so any of the three is
		// accepted.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("ScaleImageViewActivity").matches(".*/img/p1003_c[123]\\.png"));
		((ViewGroup) activity.findViewById(R.id.product_detail_goodlist_ll)).getChildAt(0).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		// The first goods image opens c1 at full address in the zoom screen.
		assertEquals("http://image.shop.example/img/p1003_c1.png", zoom.getStringExtra("ScaleImageViewActivity"));
		ScaleImageViewActivity scale = Robolectric.buildActivity(ScaleImageViewActivity.class, zoom).setup().get();
		// Once the image arrives, the zoom screen shows it and hides the progress bar.
		assertTrue(Wait.until(() -> scale.imageView.getVisibility() == View.VISIBLE && scale.imageView.getDrawable() != null));
		assertEquals(View.GONE, scale.progressBar.getVisibility());
		scale.imageView.performClick();
		assertTrue(scale.isFinishing());
	}

	@Test
	public void swipingOnThroughTheImagesKeepsOnlyThePagesStillShown() {
		ProductDetailActivity activity = open("A_1003");
		ViewPager pager = activity.mainPager;
		// Twelve steps forward, without animation, go past several rounds of the three pictures.
		for (int i = 0; i < 12; i++) {
			pager.setCurrentItem(pager.getCurrentItem() + 1, false);
		}
		// imageViews is private and read by reflection. It must hold exactly the pages the pager
		// still shows, so views that leave the pager are dropped.
		List<?> listed = ReflectionHelpers.getField(activity.mainAdapter, "imageViews");
		assertEquals(pager.getChildCount(), listed.size());
	}

	@Test
	public void failedZoomDownloadSaysSoAndATapCloses() {
		// The host cannot be reached, so the download fails.
		Intent zoom = new Intent().putExtra("ScaleImageViewActivity", "http://nohost.example/img/x.png");
		ScaleImageViewActivity scale = Robolectric.buildActivity(ScaleImageViewActivity.class, zoom).setup().get();
		assertTrue(Wait.until(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, scale.progressBar.getVisibility());
		// After a failure, a tap anywhere on the root still closes the screen.
		scale.rootView.performClick();
		assertTrue(scale.isFinishing());
	}

	/** The attribute screen's intent, from the detail's attributes row as the user taps it. */
	private static Intent attributesIntent(ProductDetailActivity detail) {
		// The size row starts the attribute screen for result with request code 104. The intent is
		// returned so tests can open that screen and later hand its result back.
		detail.findViewById(R.id.product_detail_size_rl).performClick();
		ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(104, next.requestCode);
		return next.intent;
	}

	private static ProductPriceAttrActivity openAttributes(Intent intent) {
		return Robolectric.buildActivity(ProductPriceAttrActivity.class, intent).setup().get();
	}

	private static TextView option(Activity activity, int row, String value) {
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.product_price_attr_attr);
		// Each attribute row keeps its options in product_price_attr_ll, and row is the row's
		// position.
		ViewGroup options = (ViewGroup) rows.getChildAt(row).findViewById(R.id.product_price_attr_ll);
		for (int i = 0; i < options.getChildCount(); i++) {
			if (value.equals(((TextView) options.getChildAt(i)).getText().toString())) {
				return (TextView) options.getChildAt(i);
			}
		}
		// Throws with the missing option's text, so a renamed option fails loudly.
		throw new AssertionError(value);
	}

	@Test
	public void attributesShowTheChosenSkuAndKeepQuantityInStock() {
		Intent intent = attributesIntent(open("A_1002"));
		assertTrue(intent.getStringExtra("ProductPriceAttrActivity").endsWith("/detail/attribute?sn=A_1002"));
		ProductPriceAttrActivity attrs = openAttributes(intent);
		assertEquals(2, ((ViewGroup) attrs.findViewById(R.id.product_price_attr_attr)).getChildCount());
		// Until a full choice is made, adding to the cart is not possible.
		assertFalse(attrs.cartLayout.isClickable());
		touch(option(attrs, 0, "M"));
		touch(option(attrs, 1, "三包装"));
		// M with the three-pack is a sold-out SKU: the label changes, a warning shows and the cart
		// stays disabled.
		assertEquals("已售罄", attrs.cartJoinView.getText().toString());
		assertEquals(View.VISIBLE, attrs.stockWarningLayout.getVisibility());
		assertFalse(attrs.cartLayout.isClickable());

		touch(option(attrs, 0, "S"));
		// Switching to S picks an SKU in stock at 279.00 and enables the cart.
		assertEquals("¥279.00", attrs.contentPriceView.getText().toString());
		assertEquals(View.GONE, attrs.stockWarningLayout.getVisibility());
		assertTrue(attrs.cartLayout.isClickable());
		attrs.countReduceView.performClick();
		// Reducing at 1 leaves the count at 1.
		assertEquals("1", attrs.countEditText.getText().toString());
		for (int i = 0; i < 3; i++) {
			attrs.countIncreaseView.performClick();
		}
		assertEquals("4", attrs.countEditText.getText().toString());
		assertTrue(attrs.countIncreaseView.isEnabled());
		attrs.countIncreaseView.performClick();
		assertEquals("5", attrs.countEditText.getText().toString());
		// Five is this SKU's stock. Reaching it disables increase and toasts the limit of 5.
		assertFalse(attrs.countIncreaseView.isEnabled());
		assertEquals("库存不足，最多可购买 5 件", ShadowToast.getTextOfLatestToast());
	}

	/** Socks in colours 1 to 6 and sizes 11 and 12; the SKUs are the stand-in's goods 100204 (sold out there) and 100201. */
	private static ProductPriceAttrActivity openSocks() throws Exception {
		// saveProduct keeps the detail in AppUtils, so the attribute screen finds A_2001 without
		// loading it. Each goodsSn ends in colour id then size id: A_2001_2_11 is colour 2 with
		// size 11.
		AppUtils.saveProduct("A_2001", ProductDetail.parse(new JSONObject("{'prodSn':'A_2001','name':'棉袜','price':'20.00','stock':10,"
				+ "'isShelved':1,'countryInfo':{'name':'日本','flag':'img/flag_jp.png'},'priceAttr':[{'type':'颜色','children':"
				+ "{'1':'红色','2':'蓝色','3':'黑色','4':'白色','5':'灰色','6':'绿色'}},{'type':'尺码','children':{'11':'大号','12':'小号'}}],"
				+ "'goodsList':[{'id':100204,'goodsSn':'A_2001_2_11','price':'20.00','stock':5},"
				+ "{'id':100201,'goodsSn':'A_2001_1_11','price':'20.00','stock':5}]}")));
		return openAttributes(new Intent().putExtra("ProductPriceAttrActivity", "http://app.shop.example/detail/attribute?sn=A_2001"));
	}

	/** Every option lies inside its attribute row, once the rows are laid out. */
	private static void assertOptionsInsideTheirRows(Activity activity) {
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.product_price_attr_attr);
		// Positions and sizes are 0 until layout, so the check waits for the rows to have height.
		assertTrue(Wait.until(() -> rows.getHeight() > 0));
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup options = (ViewGroup) rows.getChildAt(r).findViewById(R.id.product_price_attr_ll);
			for (int i = 0; i < options.getChildCount(); i++) {
				View option = options.getChildAt(i);
				// Each option's right and bottom edges must lie within its row's option area.
				assertTrue(option.getRight() <= options.getWidth() && option.getBottom() <= options.getHeight());
			}
		}
	}

	@Test
	public void attributeOptionsWrapInsideTheirRows() throws Exception {
		assertOptionsInsideTheirRows(openAttributes(attributesIntent(open("A_1002"))));
		ProductPriceAttrActivity socks = openSocks();
		assertOptionsInsideTheirRows(socks);
		// Six colours do not fit on one line, so the last one must start below the top, on a
		// wrapped line.
		assertTrue(option(socks, 0, "绿色").getTop() > 0);
	}

	@Test
	public void cartTakesTheSkuWhoseIdsMatchTheChoiceWholly() throws Exception {
		ProductPriceAttrActivity socks = openSocks();
		// Colour 1 with size 11 matches A_2001_1_11 on both ids. Matching size 11 alone would also
		// fit A_2001_2_11, which is listed first.
		touch(option(socks, 0, "红色"));
		touch(option(socks, 1, "大号"));
		socks.cartLayout.performClick();
		// A badge of 1 shows the in-stock SKU 100201 was added, not 100204.
		assertTrue(Wait.until(() -> "1".equals(badge(socks, R.id.product_price_attr_cart_tv))));
	}

	@Test
	public void productWithoutAttributesAddsToTheCartFromTheAttributeScreen() {
		ProductDetailActivity detail = open("A_1003");
		// The shop row keeps the product for the web pages, whose attribute link opens this screen.
		detail.findViewById(R.id.product_detail_content_shop).performClick();
		ProductPriceAttrActivity attrs = openAttributes(
				new Intent().putExtra("ProductPriceAttrActivity", "http://app.solnovel.com/detail/attribute?sn=A_1003"));
		// With no attributes there is nothing to choose, so the cart is clickable at once.
		attrs.cartLayout.performClick();
		assertTrue(Wait.until(() -> "1".equals(badge(attrs, R.id.product_price_attr_cart_tv))));
		assertEquals(View.VISIBLE, attrs.cartButton.getVisibility());
	}

	@Test
	public void addToCartShowsTheCartBarAndBadgeAndGoesToTheCart() {
		ProductDetailActivity detail = open("A_1002");
		Intent intent = attributesIntent(detail);
		ProductPriceAttrActivity attrs = openAttributes(intent);
		touch(option(attrs, 0, "S"));
		touch(option(attrs, 1, "单包"));
		// One increase from 1 makes 2, which the badge then shows.
		attrs.countIncreaseView.performClick();
		attrs.cartLayout.performClick();
		assertTrue(Wait.until(() -> "2".equals(badge(attrs, R.id.product_price_attr_cart_tv))));
		assertEquals(View.VISIBLE, attrs.cartButton.getVisibility());
		attrs.cartButton.performClick();
		assertTrue(attrs.isFinishing());
		Intent result = shadowOf(attrs).getResultIntent();
		assertEquals("cart", result.getStringExtra("ProductDetailActivity"));
		// Handing the attribute screen's result to the detail finishes the detail with "cart" and
		// go_root.
		shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, result);
		assertTrue(detail.isFinishing());
		assertEquals("cart", shadowOf(detail).getResultIntent().getStringExtra("ProductDetailActivity"));
		assertTrue(shadowOf(detail).getResultIntent().hasExtra("go_root"));

		ProductDetailActivity another = open("A_1005");
		// A detail opened later reads the same cart count and shows 2.
		assertTrue(Wait.until(() -> "2".equals(badge(another, R.id.product_detail_cart_tv))));
	}

	@Test
	public void buyNowWithOneSkuAddsItAndShowsTheDetailCartBar() {
		ProductDetailActivity activity = open("A_1003");
		// Nothing is in the cart yet, so there is no visible badge.
		assertEquals(null, badge(activity, R.id.product_detail_cart_tv));
		activity.findViewById(R.id.product_detail_cart_join).performClick();
		assertTrue(Wait.until(() -> "1".equals(badge(activity, R.id.product_detail_cart_tv))));
		assertEquals(View.VISIBLE, activity.cartLayout.getVisibility());
		// The cart bar shows after adding and then hides on its own.
		assertTrue(Wait.until(() -> activity.cartLayout.getVisibility() == View.GONE));
		activity.findViewById(R.id.product_detail_cart_join).performClick();
		assertTrue(Wait.until(() -> "2".equals(badge(activity, R.id.product_detail_cart_tv))));
		assertEquals(View.VISIBLE, activity.cartLayout.getVisibility());
		// Tapping the cart bar while it shows finishes the detail with "cart" and go_root.
		activity.cartLayout.performClick();
		assertTrue(activity.isFinishing());
		assertEquals("cart", shadowOf(activity).getResultIntent().getStringExtra("ProductDetailActivity"));
		assertTrue(shadowOf(activity).getResultIntent().hasExtra("go_root"));
	}

	@Test
	public void badgeHidesAtZeroAndCapsAt99() {
		ProductDetailActivity activity = open("A_1003");
		AppUtils.setCartCount(120);
		// Message 90 makes the detail redraw its badge from AppUtils' cart count. 120 is over 99,
		// so the badge shows "99+".
		activity.handler.obtainMessage(90).sendToTarget();
		assertTrue(Wait.until(() -> "99+".equals(badge(activity, R.id.product_detail_cart_tv))));
		AppUtils.setCartCount(0);
		activity.handler.obtainMessage(90).sendToTarget();
		// A count of 0 hides the badge, so badge returns null.
		assertTrue(Wait.until(() -> badge(activity, R.id.product_detail_cart_tv) == null));
	}
}
