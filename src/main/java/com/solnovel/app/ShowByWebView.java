/*
 * Activity that loads a URL passed in the "ShowByWebView" extra into a WebView, using a POST when
 * a "post_request" body is supplied. A JavaScript bridge named "APP" lets the page set the title
 * and cart counts; when Alipay is installed, the registered bridge also accepts payNow and hands
 * the order to PaymentHelper. Title changes made on the bridge thread are posted as message 8 to
 * messageHandler. Navigating back to a root tab is reported to the caller by finishing with
 * RESULT_OK and the "go_root" extra.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.app.pay.PaymentHelper;
import com.solnovel.app.utils.AppUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class ShowByWebView extends Activity {

	WebView webView;
	ProgressBar progressBar;
	TextView returnView;
	TextView titleView;
	RelativeLayout titleBar;
	/**
	 * Stays null when the extra is absent, and then onCreate loads nothing.
	 */
	private String url = null;
	private Typeface iconTypeface;
	PaymentHelper alipayManager;
	private String postData;

	String payReturnUrl;
	public JsBridge jsBridge;

	/**
	 * alipayAvailable decides which bridge class is registered; inShopCategories makes Back reload
	 * the page instead of navigating; navigating is cleared on every resume.
	 */
	boolean alipayAvailable, inShopCategories = false, navigating = false;
	public String webTitle;

	/**
	 * Bridge methods store webTitle and then send message 8 here; passing the activity lets the
	 * handler reach it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new PayResultHandler(this);

	/**
	 * An empty title leaves the current text unchanged.
	 */
	protected void updateTitle() {
		if (!TextUtils.isEmpty(webTitle))
			titleView.setText(webTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ShowByWebView", "onCreate");
		setContentView(R.layout.show_webview_layout);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null && extras.containsKey("ShowByWebView")) {
				url = extras.getString("ShowByWebView");
			}
			if (extras != null && extras.containsKey("post_request")) {
				postData = extras.getString("post_request");
			}
		}
		titleBar = (RelativeLayout) findViewById(R.id.show_webview_title);

		webView = (WebView) findViewById(R.id.show_webview);
		progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);

		returnView = (TextView) findViewById(R.id.show_webview_return_tv);
		titleView = (TextView) findViewById(R.id.show_webview_title_tv);
		
		// The helper must exist before the bridge is chosen, because isAlipayInstalled decides
		// which class is registered with the WebView.
		if (alipayManager == null) {
			alipayManager = PaymentHelper.create(this, messageHandler);
		}

		alipayAvailable = alipayManager.isAlipayInstalled();

		Log.e("ShowByWebView", "Ali pay available:" + alipayAvailable);
		if (alipayAvailable)
			jsBridge = new AlipayJsBridge();
		else
			jsBridge = new JsBridge();
		// Must follow the bridge assignment above, because setupWebView registers jsBridge with
		// the page.
		setupWebView();
		iconTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/xidi.ttf");
		returnView.setTextSize(18);
		returnView.setTypeface(iconTypeface);
		// This is a private-use code point that renders only with the icon font set on the line
		// above.
		returnView.setText("\uf10e");

		if (url != null) {
			if (!TextUtils.isEmpty(postData)) {
				// The body is sent as its bytes in the platform default charset.
				webView.postUrl(url, postData.getBytes());
			} else {
				webView.loadUrl(url);
			}
		}

		// 返回
		returnView.setOnClickListener(new ShowByBackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		navigating = false;

		Log.e("ShowByWebView", "onResume");
	}

	@Override
	public void onBackPressed() {
		// The order of checks matters: the shop-categories mode reloads first; otherwise a page
		// with history goes back, except on the signup mail-sent page, which closes the activity;
		// with no history the activity closes. super.onBackPressed is never called.
		if (webView != null) {
			Log.e("ShowByWebView", "onBackPressed  ...  inShopCategories:"
					+ inShopCategories);
			if (inShopCategories) {
				webView.reload();
			} else {
				if (webView.canGoBack()) {
					String url = webView.getUrl();
					Log.e("ShowByWebView", "show by webview goback, url:" + url);
					// Trimming and lowercasing make the prefix match ignore surrounding spaces and
					// letter case.
					if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith(
							"http://app.store.example/signup/thirdemailsend")) {
						finish();
					} else {
						Log.e("ShowByWebView",
								"onBackPressed， mWebview can go back, go back...");
						webView.goBack();
					}
				} else
					finish();
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("ShowByWebView", "onLowMemory...");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		// Page scripts call window.APP.method(...); only methods annotated with
		// @JavascriptInterface are exposed.
		webView.addJavascriptInterface(jsBridge, "APP");
		WebSettings webSettings = webView.getSettings();
		webSettings
				.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
		// Cached resources are used even when expired, and the network is consulted only when
		// nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);

		webSettings.setDatabaseEnabled(true);

		webSettings.setAppCacheEnabled(true);

		// 设置user agent
		String useragent = webSettings.getUserAgentString() + AppUtils.getUserAgentSuffix();
		webSettings.setUserAgentString(useragent);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebChromeClient(new PayWebChromeClient(this));

		webView.setWebViewClient(new ShowByWebViewClient(this));
	}

	/**
	 * Positions 0 to 3 map to home, category, cart and me. Any other value leaves the incoming
	 * ProductDetailActivity extra untouched but still finishes with go_root. The launching intent
	 * is reused, so its other extras go back to the caller, and the int put below replaces the URL
	 * string extra.
	 */
	protected void gotoHome(int position) {
		Log.e("ShowByWebView", "gotoHome... " + position);
		Intent intent = this.getIntent();

		intent.putExtra("ShowByWebView", position);
		switch (position) {
		case 0:
			// 首页
			intent.putExtra("ProductDetailActivity", "home");
			break;
		case 1:
			// 分类
			intent.putExtra("ProductDetailActivity", "category");
			break;
		case 2:
			// 购物车
			intent.putExtra("ProductDetailActivity", "cart");
			break;
		case 3:
			// 我的
			intent.putExtra("ProductDetailActivity", "me");
			break;
		}

		intent.putExtra("go_root", "go_root");
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("ShowByWebView", "onActivityResult  requestCode:" + requestCode
				+ " resultCode:" + resultCode);
		// Request 40 accepts only result 46 and forwards its "goto" value. Requests 89 and 104
		// forward a child's ProductDetailActivity choice when it finished with RESULT_OK and
		// go_root. In every case, the choice is passed on by finishing this activity the same way.
		switch (requestCode) {
		case 40:
			if (resultCode == 46) {
				if (data != null && data.hasExtra("goto")) {
					Intent intent = getIntent();
					intent.putExtra("ProductDetailActivity", data.getStringExtra("goto"));
					intent.putExtra("go_root", "go_root");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			break;
		case 89:
			if (resultCode != RESULT_CANCELED) {
				if (resultCode == RESULT_OK) {
					if (data != null && data.hasExtra("go_root")) {
						String str_data = data.getStringExtra(
								"ProductDetailActivity").trim();
						Log.e("ShowByWebView", "return Data:" + str_data);
						Intent intent = getIntent();
						intent.putExtra("ProductDetailActivity", str_data);
						intent.putExtra("go_root", "go_root");
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
			break;
		case 104:
			if (resultCode != RESULT_CANCELED) {
				if (resultCode == RESULT_OK) {
					if (data != null && data.hasExtra("go_root")) {
						String str_data = data.getStringExtra(
								"ProductDetailActivity").trim();
						Log.e("ShowByWebView", "return Data:" + str_data);
						Intent intent = getIntent();
						intent.putExtra("ProductDetailActivity", str_data);
						intent.putExtra("go_root", "go_root");
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
			break;
		}
	}

	/**
	 * WebView calls these methods on a background thread, not the UI thread, so the title change
	 * is handed to messageHandler instead of touching views here.
	 */
	public class JsBridge {

		@JavascriptInterface
		public void setWebTitle(String title) {
			Log.e("ShowByWebView.MyJsCall", "MyJsCall setWebTitle:" + title);
			if (!TextUtils.isEmpty(title)) {
				ShowByWebView.this.webTitle = title;

				Message msg = messageHandler
						.obtainMessage(8);
				// Removing a pending message 8 before sending coalesces rapid title changes; since
				// webTitle already holds the newest value, one update is enough.
				if (messageHandler.hasMessages(8))
					messageHandler.removeMessages(8);
				messageHandler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void setCartNum(int num) {
			Log.e("ShowByWebView.MyJsCall", "MyJsCall setCartNum:" + num);
			// Negative counts are clamped, so -3 is stored as 0.
			if (num < 0)
				AppUtils.setCartNum(0);
			else
				AppUtils.setCartNum(num);
		}

		@JavascriptInterface
		public void setValidCartNum(int num) {
			Log.e("ShowByWebView.MyJsCall", "MyJsCall setValidCartNum:" + num);
			if (num < 0)
				AppUtils.setValidCartNum(0);
			else
				AppUtils.setValidCartNum(num);
		}
		
		/**
		 * Only logs the value; no state changes.
		 */
		@JavascriptInterface
		public void setCancelAddAddress(String retStr) {
			Log.e("ShowByWebView.MyJsCall", "setCancelAddAddress from js with param:" + retStr);
		}

	}

	/**
	 * Registered instead of JsBridge when Alipay is installed. It adds payNow, and its overrides
	 * repeat the base behaviour with different log tags.
	 */
	public class AlipayJsBridge extends JsBridge {

		@JavascriptInterface
		public void payNow(String orderID, String payType) {
			Log.e("ShowByWebView.JsCallJavaWithAlipay",
					"JsCallJavaWithAlipay payNow orderID:" + orderID
							+ "  payType:" + payType);
			// Both arguments are required; an empty one only logs and returns.
			if (TextUtils.isEmpty(orderID) || TextUtils.isEmpty(payType)) {
				Log.e("ShowByWebView.JsCallJavaWithAlipay",
						"orderID or payType wrong, neither of them could be null");
				return;
			}
			if (!alipayAvailable) {
				Log.e("ShowByWebView.JsCallJavaWithAlipay",
						"Alipay can't use, error");
				return;
			}
			// The three Alipay type names match ignoring case; "wxpay" does nothing, and any other
			// type is silently ignored.
			if (payType.equalsIgnoreCase("alipay")
					|| payType.equalsIgnoreCase("malipay")
					|| payType.equalsIgnoreCase("alipaysdk")) {
				// Recreated with the application context if it is missing, still reporting to
				// messageHandler.
				if (alipayManager == null)
					alipayManager = PaymentHelper.create(getApplicationContext(),
							messageHandler);

				// order ids arriving in scientific notation are expanded to plain digits
				if (orderID.contains("e"))
					orderID = new BigDecimal(orderID).toPlainString();

				// Results reach the activity through messageHandler, which was given to the helper
				// when it was created.
				alipayManager.fetchPaymentParams(orderID);
			} else if (payType.equalsIgnoreCase("wxpay")) {

			}

		}

		@Override
		@JavascriptInterface
		public void setWebTitle(String title) {
			Log.e("ShowByWebView.JsCallJavaWithAlipay",
					"JsCallJavaWithAlipay setWebTitle:" + title);
			if (!TextUtils.isEmpty(title)) {
				ShowByWebView.this.webTitle = title;

				Message msg = messageHandler
						.obtainMessage(8);
				if (messageHandler.hasMessages(8))
					messageHandler.removeMessages(8);
				messageHandler.sendMessage(msg);
			}
		}

		@Override
		@JavascriptInterface
		public void setCartNum(int num) {
			Log.e("ShowByWebView.JsCallJavaWithAlipay",
					"JsCallJavaWithAlipay setCartNum:" + num);
			if (num < 0)
				AppUtils.setCartNum(0);
			else
				AppUtils.setCartNum(num);
		}

		@Override
		@JavascriptInterface
		public void setValidCartNum(int num) {
			Log.e("ShowByWebView.JsCallJavaWithAlipay",
					"JsCallJavaWithAlipay setValidCartNum:" + num);
			if (num < 0)
				AppUtils.setValidCartNum(0);
			else
				AppUtils.setValidCartNum(num);
		}
		
		@Override
		@JavascriptInterface
		public void setCancelAddAddress(String retStr) {
			Log.e("ShowByWebView.JsCallJavaWithAlipay", "setCancelAddAddress from js with param:" + retStr);
		}
	}

}
