/*
 * Robolectric tests drive the order list screen, its pay paths and the WeChat pay screen against
 * the shop server. They log in first with the app's own client, so the session cookie is in place.
 * Each test opens OrderActivity through openOrders, which waits until the loading dialog is gone
 * and the first page is shown. Rows are then built through the adapter's getView, and buttons are
 * found by their label. Several tests post handler messages (11, 14, 51) straight to the screen,
 * to reach branches that only an odd server reply would take. setUp clears the static payManager
 * and the Alipay switch because both outlive a single test.
 */
package com.solnovel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.i;
import com.solnovel.app.order.Order;
import com.solnovel.app.pay.AlipayResult;
import com.solnovel.app.pay.PaymentHelper;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsClient;
import com.solnovel.app.wxpay.WXPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so static state left by one test's screens cannot steer the
		// next.
		Wait.setUp();
		OrderActivity.payManager = null; // static: a former test's screen may still hold one
		// With native Alipay off, a pay button takes the web form path, unless a test installs the
		// Alipay package and switches this on itself.
		AppUtils.setAlipayEnabled(false);
	}

	/** Logs in through the app's own client, which files the session cookie as the app does. */
	private static String post(String url, String body) throws Exception {
		// The reply is turned into a string with toString, so callers parse it as JSON themselves.
		return new HttpsClient(RuntimeEnvironment.getApplication()).post(new URL(url), body.getBytes()).toString();
	}

	private static void login(String name, String pw) throws Exception {
		// A code of 0 in the reply means the login was accepted; anything else fails the test
		// before any screen opens. Name and password go into the form body unencoded, so they must
		// not hold '&' or '='.
		assertEquals(0, new JSONObject(post("https://app.shop.example/user/ajaxLogin", "name=" + name + "&pw=" + pw)).getInt("code"));
	}

	/** The order list as the Me tab opens it (request 53), once its first page is shown. */
	private static OrderActivity openOrders(int expected) {
		// setup() carries the activity through create, start and resume. expected is how many
		// orders the first page must hold: 20 for the main account, 0 for an account with none.
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup().get();
		// the dialog goes once the page is in (OrderLoadThread clears the list off the main thread before)
		assertTrue(Wait.until(() -> !a.loadingDialog.isShowing() && a.orders.size() == expected
				&& a.findViewById(R.id.order_native_content).getVisibility() == View.VISIBLE));
		return a;
	}

	private static View row(OrderActivity a, int position) {
		// Passing a null convertView makes getView build a fresh row from the current data, so
		// tests call row again after a reload instead of keeping an old view.
		return a.orderListView.getAdapter().getView(position, null, a.orderListView);
	}

	private static Button button(View row, String name) {
		// Buttons sit in this row's button strip, and only there are they searched.
		LinearLayout buttons = (LinearLayout) row.findViewById(R.id.order_btns_ll);
		for (int k = 0; k < buttons.getChildCount(); k++) {
			// The label must match exactly; contentEquals compares the String with the
			// CharSequence the Button returns.
			if (name.contentEquals(((Button) buttons.getChildAt(k)).getText())) {
				return (Button) buttons.getChildAt(k);
			}
		}
		// Because a missing label throws, calling button without using the result still asserts
		// that the row offers that button.
		throw new AssertionError("no button " + name);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean toastIs(String text) {
		// Only the most recent toast is compared, so a matching toast followed by any later one no
		// longer counts.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static void scrollToEnd(OrderActivity a) {
		// Selecting the last position brings the list to its end, which is what makes the screen
		// ask for the next page.
		a.orderListView.setSelection(a.orderListView.getCount() - 1);
	}

	@Test
	public void orderListShowsTheSessionsFirstPageWithGoodsTotalsAndButtons() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		View first = row(a, 0);
		assertEquals("明治金装婴儿配方奶粉 800g", text(first, R.id.goods_name));
		assertEquals("￥489.00", text(first, R.id.goods_price)); // 198 + 239, no shipping, 11.9% taxes
		assertEquals("(2" + a.getString(R.string.order_count_end), text(first, R.id.goods_count));
		assertEquals("待付款", text(first, R.id.goods_state));
		// A single child means the unpaid order offers the pay button and nothing else.
		assertEquals(1, ((LinearLayout) first.findViewById(R.id.order_btns_ll)).getChildCount());
		button(first, "付款");
		View shipped = row(a, 2);
		assertEquals("已发货", text(shipped, R.id.goods_state));
		button(shipped, "查看物流");
		button(shipped, "确认收货");
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageOnceThenStops() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		scrollToEnd(a);
		// 20 orders from page 1 plus 3 from page 2 make 23. The test also waits for loading to
		// clear, so the next scroll is not dropped while a load is still running.
		assertTrue(Wait.until(() -> a.orders.size() == 23 && !a.loading));
		scrollToEnd(a); // page 3 is empty: the end
		assertTrue(Wait.until(() -> a.allLoaded && !a.loading));
		// Counting distinct order numbers proves that no page was appended twice: a duplicated
		// page would leave fewer than 23.
		Set<String> sns = new HashSet<String>();
		for (Order o : a.orders) {
			sns.add(o.getOrderSn());
		}
		assertEquals(23, sns.size());
		assertEquals("150300002278", a.orders.get(22).getOrderSn());
		// Once allLoaded is set, the load-more footer is hidden.
		assertEquals(View.GONE, a.loadMoreText.getVisibility());
	}

	@Test
	public void aRefusedPageDoesNotBlockTheNextLoadMore() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		new URL("http://app.shop.example/stub/reset").openStream().close(); // the session is gone
		// This asks for page 2 without a session, so the server refuses it and the screen shows
		// the login toast.
		scrollToEnd(a);
		assertTrue(Wait.until(() -> toastIs("请先登录")));
		login("zhangsan", "zs123456");
		// The second scroll must still fetch page 2. If the refused request had left the screen
		// marked as loading, this wait would never succeed.
		scrollToEnd(a);
		assertTrue(Wait.until(() -> a.orders.size() == 23));
	}

	@Test
	public void aFirstPageThatFailsToParseIsAskedForAgain() throws Exception {
		login("zhangsan", "zs123456");
		// Built without an intent and without waiting, so message 51 can be placed ahead of the
		// first page's own result.
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// what OrderLoadThread sends when the page does not parse, before any page was shown
		a.handler.sendMessageAtFrontOfQueue(a.handler.obtainMessage(51));
		// The first page must come back after the parse-failure message, with an adapter set and
		// the screen still open.
		assertTrue(Wait.until(() -> a.orders.size() == 20 && !a.loading && a.orderListView.getAdapter() != null));
		assertFalse(a.isFinishing());
	}

	@Test
	public void noOrdersShowsTheEmptyViewWhoseButtonGoesHome() throws Exception {
		// This account has no orders, so openOrders waits for 0.
		login("lisi", "lisi2015");
		OrderActivity a = openOrders(0);
		assertEquals(View.GONE, a.orderListView.getVisibility());
		assertTrue(a.findViewById(R.id.order_no_content).isShown());
		// The back-home button finishes the screen with RESULT_OK and ORDER_GO_INDEX set to
		// "home".
		a.findViewById(R.id.order_back_tohome).performClick();
		assertTrue(a.isFinishing());
		ShadowActivity s = shadowOf(a);
		assertEquals(Activity.RESULT_OK, s.getResultCode());
		assertEquals("home", s.getResultIntent().getStringExtra("ORDER_GO_INDEX"));
	}

	@Test
	public void confirmingReceiptMarksTheOrderReceivedAndReloadsTheList() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		button(row(a, 2), "确认收货").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling the confirm dialog closes it and must leave the order's status as it was.
		dialog.findViewById(R.id.order_receive_cancel_tv).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("已发货", a.orders.get(2).getOrderStatusName());

		button(row(a, 2), "确认收货").performClick();
		// OK confirms receipt, then the list reloads. After that, row 2 is completed and offers
		// the review button instead of the receipt ones.
		ShadowDialog.getLatestDialog().findViewById(R.id.order_receive_ok_tv).performClick();
		assertTrue(Wait.until(() -> !a.loadingDialog.isShowing() && a.orders.size() == 20
				&& "已完成".equals(a.orders.get(2).getOrderStatusName())));
		button(row(a, 2), "评价晒单");
		scrollToEnd(a); // the reloaded list still goes on with page 2
		assertTrue(Wait.until(() -> a.orders.size() == 23));
	}

	@Test
	public void buyAgainPutsTheGoodsInTheCartAndGoesToTheCartTab() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		button(row(a, 4), "再次购买").performClick(); // 150300002296: one of goods 100501
		// The screen finishes on its own once the goods are added, so the test waits on
		// isFinishing instead of checking at once.
		assertTrue(Wait.until(a::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("cart", shadowOf(a).getResultIntent().getStringExtra("ORDER_GO_INDEX"));
		JSONObject cart = new JSONObject(post("https://app.shop.example/cart/getNativeGoodsNum", ""));
		// The server's cart count must be 1, the single unit that order held.
		assertEquals(1, cart.getJSONObject("data").getInt("cartCount"));
	}

	@Test
	public void rowAndButtonsOpenTheirPagesAndComingBackReloadsTheList() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		// Tapping a row opens its order info page in ShowByWebView for result, with request code
		// 103.
		row(a, 2).performClick();
		ShadowActivity.IntentForResult info = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(103, info.requestCode);
		assertEquals(ShowByWebView.class.getName(), info.intent.getComponent().getClassName());
		assertEquals("http://app.store.example/order/info?orderId=150300002298", info.intent.getStringExtra("ShowByWebView"));
		button(row(a, 2), "查看物流").performClick();
		Intent express = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("http://app.store.example/order/express", express.getStringExtra("ShowByWebView"));
		// The logistics page is opened by a POST, whose body carries the order id and pay type in
		// post_request.
		assertEquals("orderId=90021&payType=alipaysdk", express.getStringExtra("post_request"));
		button(row(a, 5), "评价晒单").performClick();
		assertEquals("http://app.store.example/comment/addGoodsComment?orderId=150300002295",
				shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("ShowByWebView"));

		post("https://app.shop.example/order/received", "orderId=150300002298"); // done on the page
		// Returning RESULT_OK from the order page reloads the list, so the receipt made on the
		// server shows as completed on row 2.
		shadowOf(a).receiveResult(info.intent, Activity.RESULT_OK, null);
		assertTrue(Wait.until(() -> !a.loadingDialog.isShowing() && a.orders.size() == 20
				&& "已完成".equals(a.orders.get(2).getOrderStatusName())));
	}

	private static void installAlipay() {
		PackageInfo alipay = new PackageInfo();
		// Registering a package under the Alipay package name with the shadow package manager
		// makes the app see Alipay as installed.
		alipay.packageName = "com.eg.android.AlipayGphone";
		alipay.applicationInfo = new ApplicationInfo();
		// The ApplicationInfo carries the same package name as the PackageInfo it belongs to.
		alipay.applicationInfo.packageName = alipay.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
	}

	@Test
	public void nativeAlipayOfAnUnpaidOrderShowsTheUnpaidAnswer() throws Exception {
		installAlipay();
		AppUtils.setAlipayEnabled(true);
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		OrderActivity.payManager = null; // as another order screen's onDestroy leaves it: re-made with the app context
		button(row(a, 0), "付款").performClick();
		// The unpaid answer ends with the failure toast. No return page is started, and
		// payManager's order id is reset to "".
		assertTrue(Wait.until(() -> toastIs(a.getString(R.string.alipay_failed))));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("", OrderActivity.payManager.getOrderId());
	}

	@Test
	public void aPaidAlipayAnswerOpensTheOrdersReturnPage() throws Exception {
		installAlipay();
		AppUtils.setAlipayEnabled(true);
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		i.setNextResult("resultStatus={9000};memo={};result={success=\"true\"}");
		button(row(a, 1), "付款").performClick();
		assertTrue(Wait.until(() -> toastIs(a.getString(R.string.alipay_success))));
		// The paid answer opens the order's return page for result.
		Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("http://app.store.example/order/paydone?orderId=150300002299", page.getStringExtra("ShowByWebView"));
		paidWithoutReturnPath(a.handler, OrderActivity.payManager, "150300002297"); // the next order names no return page
		// The second order paid without a return path must not reopen the first order's page.
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}

	/**
	 * The status-9000 answer these tests use for a paid order, handed to the pay helpers before
	 * each payment.
	 */
	private static final String PAID = "resultStatus={9000};memo={};result={success=\"true\"}";

	/** Message 11 as HttpsDownloadTask hands on a pay-params reply that names no return path; the paid answer handled. */
	private static void paidWithoutReturnPath(Handler handler, PaymentHelper payManager, String orderId) {
		i.setNextResult(PAID);
		payManager.setOrderId(orderId); // held as fetchPaymentParams holds it
		Bundle reply = new Bundle();
		// Code 0 with an empty msg marks the reply as successful, so the handler goes on to pay
		// with data.
		reply.putInt("code", 0);
		reply.putString("msg", "");
		// The pay params hold only partner and out_trade_no, with no return-page field.
		reply.putString("data", "partner=\"2088000000000001\"&out_trade_no=\"" + orderId + "\"");
		Message msg = handler.obtainMessage(11);
		msg.setData(reply);
		handler.sendMessage(msg);
		// The pay helper clears its order id once it has handled the answer. That is the sign the
		// caller can check that no page or URL was kept.
		assertTrue(Wait.until(() -> "".equals(payManager.getOrderId())));
	}

	@Test
	public void aPaymentWithoutReturnPathGetsNoPageOfTheOrderPaidBefore() throws Exception {
		installAlipay();
		login("zhangsan", "zs123456");

		// The home screen pays through its JS bridge. The cast is needed because jsBridge is
		// reached through a wider type.
		HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
		i.setNextResult(PAID);
		((HomeIndexActivity.PayJsBridge) home.jsBridge).payNow("150300002300", "alipaysdk");
		assertTrue(Wait.until(() -> AppUtils.getPayUrl("150300002300") != null));
		// After a paid answer, AppUtils keeps a return URL keyed by the order id.
		assertEquals("https://app.store.example/order/paydone?orderId=150300002300", AppUtils.getPayUrl("150300002300"));
		paidWithoutReturnPath(new HomeHandler(home), home.payManager, "150300002296");
		// A later payment that names no return path stores nothing for its own order, rather than
		// reusing the URL kept for 150300002300.
		assertNull(AppUtils.getPayUrl("150300002296"));

		ShowByWebView page = Robolectric.buildActivity(ShowByWebView.class, new Intent(RuntimeEnvironment.getApplication(),
				ShowByWebView.class).putExtra("ShowByWebView", "http://mobile.store.example/order/info?orderId=90022")).setup().get();
		i.setNextResult(PAID);
		((ShowByWebView.AlipayJsBridge) page.jsBridge).payNow("90022", "alipaysdk");
		assertTrue(Wait.until(() -> AppUtils.getPayUrl("90022") != null));
		// The URL kept here takes the host of the page that paid, not the host the home screen
		// used.
		assertEquals("http://mobile.store.example/order/paydone?orderId=150300002299", AppUtils.getPayUrl("90022"));
		paidWithoutReturnPath(new PayResultHandler(page), page.alipayManager, "90019");
		assertNull(AppUtils.getPayUrl("90019"));
	}

	@Test
	public void alipayResultReadsItsStatusAndGivesNoneForNothing() {
		// Each field is read from between its braces: 8000 for the status and the memo text for
		// memo.
		AlipayResult checking = new AlipayResult("resultStatus={8000};memo={处理中};result={}");
		assertEquals("8000", checking.resultStatus);
		assertEquals("处理中", checking.memo);
		// Both null and an empty answer give a null status rather than throwing.
		assertNull(new AlipayResult(null).resultStatus);
		assertNull(new AlipayResult("").resultStatus);
	}

	@Test
	public void webFormPayOpensTheAlipayGatewayBuiltFromTheForm() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		// With Alipay off (setUp), the pay button fetches the pay form and opens the gateway built
		// from it in a web page.
		button(row(a, 0), "付款").performClick();
		assertTrue(Wait.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
		Intent gateway = shadowOf(a).getNextStartedActivityForResult().intent;
		String url = gateway.getStringExtra("ShowByWebView");
		assertTrue(url, url.startsWith("http://wappaygw.alipay.com/service/rest.htm?service=alipay.wap.auth.authAndExecute"
				+ "&format=xml&v=2.0&partner=2088000000000001&sec_id=MD5&req_data="));
		// The signature field must be carried into the URL as well.
		assertTrue(url, url.contains("&sign="));
		// An empty post_request means the gateway page is loaded by GET.
		assertEquals("", gateway.getStringExtra("post_request"));
	}

	@Test
	public void aPayFormWithItsInputsOnOneLineGivesTheGatewayEachField() throws Exception {
		login("zhangsan", "zs123456");
		OrderActivity a = openOrders(20);
		// The inputs share one line, so each field must be split out of that line. The submit
		// input has no name and is not carried.
		String form = "<form id=\"alipaysubmit\" name=\"alipaysubmit\" action=\"http://wappaygw.alipay.com/service/rest.htm?_input_charset=utf-8\" method=\"get\">"
				+ "<input type=\"hidden\" name=\"service\" value=\"alipay.wap.auth.authAndExecute\"/><input type=\"hidden\" name=\"format\" value=\"xml\"/>"
				+ "<input type=\"hidden\" name=\"sign\" value=\"5f3a\"/><input type=\"submit\" value=\"确认\" style=\"display:none;\"></form>";
		Bundle reply = new Bundle(); // message 14 as HttpsDownloadTask hands on the pay form reply
		reply.putInt("code", 0);
		reply.putString("msg", "");
		reply.putString("data", new JSONObject().put("form", form).toString());
		Message msg = a.handler.obtainMessage(14);
		msg.setData(reply);
		// Message 14 is the pay-form reply that the handler builds the gateway URL from.
		a.handler.sendMessage(msg);
		assertTrue(Wait.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
		// The expected URL is the action without its own query, then each named input as
		// name=value&. For example, service, format and sign give three pairs and a trailing '&'.
		assertEquals("http://wappaygw.alipay.com/service/rest.htm?service=alipay.wap.auth.authAndExecute&format=xml&sign=5f3a&",
				shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("ShowByWebView"));
	}

	@Test
	public void weChatPayScreenReportsNoPrepayIdAndNoSupport() {
		WXPayActivity a = Robolectric.buildActivity(WXPayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WXPayActivity.class)).setup().get();
		a.findViewById(R.id.pay_btn).performClick();
		// Without a prepay id, the pay button shows the failure toast.
		assertTrue(Wait.until(() -> toastIs(a.getString(R.string.get_prepayid_fail))));
		a.findViewById(R.id.check_pay_btn).performClick();
		// The check button toasts the support answer as text, here "false".
		assertEquals("false", ShadowToast.getTextOfLatestToast());
	}
}
