/*
 * Shows the shop's member-space page in a WebView on one tab of HomeIndexActivity, and routes the
 * results of screens it opens either back into that page or into a tab switch. onCreateView
 * inflates the layout once and reuses the same root view afterwards, and setupWebView wires the JS
 * bridge, settings and clients before the first load. onActivityResult branches on the request
 * code: login (40), order (53) and product detail (89). consumeBackPress picks what the back key
 * does, in priority order. onResume and scrollToTop reset the page to member space unless a return
 * flag asks to keep it.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.utils.AppUtils;

import java.util.Locale;

public class ParentFragmentMe extends MyCanBackFragment {
	/**
	 * When true, the WebView stays hidden behind loadingLayout and setupWebView issues the first
	 * load; onAttach sets it back to true on each attach.
	 */
	boolean loadPending = true;
	ProgressBar progressBar;
	private View rootView;
	WebView webView;
	LinearLayout loadingLayout;
	LinearLayout noDataLayout;
	/**
	 * Set by updateAddressSaved when a URL matches one of the two address-save script prefixes; an
	 * empty URL leaves the previous value.
	 */
	private boolean addressSaved = false;
	/**
	 * Set when an order result brings a URL without an order id; consumeBackPress then opens
	 * OrderActivity from an order-info page instead of going back.
	 */
	boolean orderPending = false;
	boolean commentPending = false;
	/**
	 * Holds the last product-detail URL handed on, or the tag_url of a login detour;
	 * consumeBackPress reopens it from certain side pages, and an empty value turns that off.
	 */
	String lastUrl = "";
	boolean pendingRefresh = false;

	@Override
	public void onResume() {
		super.onResume();
		pendingRefresh = false;
		// The title follows what is showing: the default title over the no-data view, the page's
		// own title left alone while the WebView is visible, and otherwise the "me" title, e.g.
		// while the loading layout covers the page.
		if (getActivity() != null) {
			if (noDataLayout != null
					&& noDataLayout.getVisibility() == View.VISIBLE) {
				((HomeIndexActivity) getActivity()).showDefaultTitle();
			} else if (webView != null
					&& webView.getVisibility() == View.VISIBLE) {
				// leave it there
			} else {
				((HomeIndexActivity) getActivity()).setHeaderTitle(getResources()
						.getString(R.string.title_me));
			}
		}

		// Any one of the three flags keeps the current page on this resume; all three are cleared
		// so that the next resume resets again.
		if (!orderReturned && !intentHandled && !suppressLoad) {
			// 跳转回来后， 不再加载
			scrollToTop();
		}
		orderReturned = false;
		intentHandled = false;
		suppressLoad = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadPending = true;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new MeMessageHandler(this);
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only once keeps the WebView and its loaded page across view recreation; on
		// reuse the view must first leave its old parent, because Android lets a view have only
		// one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.parent_fragment_me, null);
			webView = (WebView) rootView.findViewById(R.id.me_webview);
			loadingLayout = (LinearLayout) rootView
					.findViewById(R.id.me_loading_linearlayout);
			noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_date);
			progressBar = (ProgressBar) rootView
					.findViewById(R.id.webview_progressbar);
			progressBar.setMax(100);
			// One listener serves both the image and the whole no-data layout, so a tap on either
			// one runs the same handler.
			NoDataClickListener ndClickListener = new NoDataClickListener(this);
			View view = rootView.findViewById(R.id.no_date_imageview);
			view.setOnClickListener(ndClickListener);
			noDataLayout.setOnClickListener(ndClickListener);
			setupWebView();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Runs on every view creation, including reuse of the cached root view.
		if (getActivity() != null) {
			((HomeIndexActivity) getActivity()).loadCartNum();

		}
		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		// Visibility is set before the first load so the loading layout covers the page until
		// another part of the code switches it.
		if (loadPending) {
			webView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
		
		// The page gets the bridge under the name APP only when the host activity exists; without
		// one it loads with no bridge.
		HomeIndexActivity host = (HomeIndexActivity) getActivity();
		if (host != null) {
			webView.addJavascriptInterface(host.jsBridge, "APP");
		}
		
		 webView.setVerticalScrollBarEnabled(false);
	     webView.setHorizontalScrollBarEnabled(false);
	     
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached content is preferred here; scrollToTop switches to LOAD_DEFAULT before its reset
		// load.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);

		// The AppUtils suffix is added to the platform user agent rather than replacing it.
		String oldUserAgent = settings.getUserAgentString();
		settings.setUserAgentString(oldUserAgent + AppUtils.getUserAgentSuffix());

		webView.setWebChromeClient(new MeWebChromeClient(this));
		webView.setWebViewClient(new ParentFragmentMeWebViewClient(this));

		if (loadPending) {
			webView.loadUrl("http://app.shop.example/member/space");
		}
	}

	/**
	 * Trims and lowercases before the prefix test, so case and surrounding spaces don't matter;
	 * null or empty gives false.
	 */
	protected boolean isAddCommentUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			return url.trim()
					.toLowerCase(Locale.SIMPLIFIED_CHINESE)
					.startsWith(
							"http://app.shop.example/comment/showaddcommon?suborderid=");
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 40 is the request code this fragment uses to start LoginActivity; result 46 marks the
		// user logged in, while 45 and cancellation mark them logged out.
		if (requestCode == 40) {
			if (resultCode == 46) {
				 AppUtils.setLoggedIn(true);
				if (data == null) {
					if (webView.getVisibility() == View.VISIBLE) {
						webView.reload();
					}
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("goto")) {
						String url = bundle.getString("goto");
						if (!TextUtils.isEmpty(url)) {
							// A goto of the site root (with or without a trailing slash) selects
							// the home tab and member space selects tab 3, instead of loading
							// inside this WebView; any other URL loads here, and the WebView is
							// made visible first.
							if ("http://app.shop.example"
									.equalsIgnoreCase(url.trim())
									|| "http://app.shop.example/"
											.equalsIgnoreCase(url.trim())) {
								((HomeIndexActivity) getActivity()).selectHomeTab();
							} else if ("http://app.shop.example/member/space"
									.equalsIgnoreCase(url.trim())) {
								((HomeIndexActivity) getActivity()).selectTab(3);
							} else {
								if (webView != null) {
									if (webView.getVisibility() == View.GONE
											|| webView.getVisibility() == View.INVISIBLE) {
										webView.setVisibility(View.VISIBLE);
									}
									webView.loadUrl(url);
								}
							}
						} else {
							if (webView.getVisibility() == View.VISIBLE) {
								webView.reload();
							}
						}
					} else {
						if (webView.getVisibility() == View.VISIBLE) {
							webView.reload();
						}
					}
				}
			} else if (resultCode == 45) {
				AppUtils.setLoggedIn(false);
				if (data == null) {
					if (getActivity() != null) {
						((HomeIndexActivity) getActivity()).selectHomeTab();
					}
				} else {
					Bundle bundle = data.getExtras();
					// With a goto and a visible WebView, the URL loads and the tab stays. A goto
					// while hidden, or a reload after no goto, falls through to the home tab.
					if (bundle != null && bundle.containsKey("goto")) {
						if (webView.getVisibility() == View.VISIBLE) {
							webView.loadUrl(bundle.getString("goto"));
							return;
						}
					} else {
						webView.reload();
					}
					if (getActivity() != null) {
						((HomeIndexActivity) getActivity()).selectHomeTab();
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// 未登录 -> 首页
				AppUtils.setLoggedIn(false);
				if (getActivity() != null) {
					((HomeIndexActivity) getActivity()).selectHomeTab();
				}
			}
		} else if (requestCode == 41) {
			if (webView != null) {
				if (webView.getVisibility() == View.VISIBLE) {
					webView.reload();
				}
			}
		} else if (requestCode == 53) {
			// 从订单详细页返回
			orderReturned = true;
			if (data == null) {
				webView.loadUrl("http://app.shop.example/member/space");
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (extras.containsKey("ORDER_GO_INDEX")) {
						// cart maps to tab 2; home and every other tag map to tab 0.
						int tabIndex = 0;
						String tabTag = extras.getString("ORDER_GO_INDEX");
						if (tabTag.equalsIgnoreCase("cart")) {
							tabIndex = 2;
						} else if (tabTag.equalsIgnoreCase("home")) {
							tabIndex = 0;
						} else {
							tabIndex = 0;
						}

						FragmentActivity host = getActivity();
						if (host != null) {
							((HomeIndexActivity) host).selectTab(tabIndex);
						}
					} else {
						
						// A URL plus an order id posts the form body, e.g. id 123 gives
						// orderId=123&payType=alipaysdk. A URL alone is loaded with GET and sets
						// orderPending. No URL falls back to member space.
						String orderId = "";
						if (extras.containsKey("order_transfer_orderid")) {
							orderId = data.getStringExtra("order_transfer_orderid");
						}
						String url = "";
						if (extras.containsKey("order_transfer_url")) {
							url = data.getStringExtra("order_transfer_url");
						}
						if (!TextUtils.isEmpty(url)) {
							if (!TextUtils.isEmpty(orderId)) {
								String postBody = "orderId=" + orderId + "&payType=alipaysdk";
								// String.getBytes() without a charset uses the platform default
								// encoding.
								byte postData[] = postBody.getBytes();
								webView.postUrl(url, postData);
							} else {
								webView.loadUrl(url);
								orderPending = true;
							}
						} else {
							webView.loadUrl("http://app.shop.example/member/space");
						}
					}
				}
			}
		} else if (requestCode == 89) {
			// 89 is the code used for every ProductDetailActivity this fragment starts, including
			// the chained ones below.
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					if (data.hasExtra("ProductDetailActivity")) {
						String url = data.getStringExtra("ProductDetailActivity").trim();
						if (!TextUtils.isEmpty(url)) {
							// Detail URLs other than assess pages chain into another detail screen
							// with the same request code, and the URL is kept in lastUrl for the
							// back key.
							if (url
									.startsWith("http://app.shop.example/detail/")
									&& !url
											.startsWith("http://app.shop.example/detail/assess?sn=")) {
								// 接续访问 详情
								lastUrl = url;
								Intent intent = new Intent(getActivity()
										.getApplicationContext(),
										ProductDetailActivity.class);
								intent.putExtra("ProductDetailActivity", url);
								startActivityForResult(intent, 89);
							} else if (url.startsWith("http://app.shop.example/shop/list?sid=")) {
								webView.loadUrl(url);
							} else if (url.startsWith("http")) {
								url.startsWith("http://app.shop.example/country?country=");

								// Exact matches of the four main pages switch tabs instead of
								// loading: member space 3, root 0, cart 2, category menu 1.
								if (url.equalsIgnoreCase("http://app.shop.example/member/space")) {
									((HomeIndexActivity) getActivity()).selectTab(3);
								} else if (url.equalsIgnoreCase("http://app.shop.example/")) {
									((HomeIndexActivity) getActivity()).selectTab(0);
								} else if (url.equalsIgnoreCase("http://app.shop.example/cart")) {
									((HomeIndexActivity) getActivity()).selectTab(2);
								} else if (url.equalsIgnoreCase("http://app.shop.example/category/menu")) {
									((HomeIndexActivity) getActivity()).selectTab(1);
								} else if (!TextUtils.isEmpty(Uri.parse(url).getHost())
										&& CartWebViewClient.isShopHost(Uri.parse(url).getHost())) {
									// only the shop's own pages load here, where the page gets the APP bridge
									webView.loadUrl(url);
								}
							} else if (url.equalsIgnoreCase("LOGIN")) {
								// 去登陆后，回到当前
								Intent loginIntent = new Intent(getActivity()
										.getApplicationContext(),
										LoginActivity.class);
								// The login screen receives tag_url as its goto, not the LOGIN
								// marker, so a result of 46 later loads that page here.
								lastUrl = data.getStringExtra("tag_url");
								loginIntent.putExtra("goto", lastUrl);
								startActivityForResult(loginIntent,
										40);
							} else {
								// Keywords map to tabs: category 1, cart 2, me 3, anything else 0.
								int tabIndex = 0;
								if (url
										.equalsIgnoreCase("category")) {
									tabIndex = 1;
								} else if (url
										.equalsIgnoreCase("cart")) {
									tabIndex = 2;
								} else if (url
										.equalsIgnoreCase("me")) {
									tabIndex = 3;
								} else {
									tabIndex = 0;
								}

								FragmentActivity host = getActivity();
								if (host != null) {
									((HomeIndexActivity) host)
											.selectTab(tabIndex);
								}
							}
						}
					}
				}
			}
		}
	}

	private boolean orderReturned = false;
	boolean intentHandled = false;
	boolean suppressLoad = false;
	/**
	 * The checks run in order and the first match consumes the press; false lets the host handle
	 * back.
	 */
	@Override
	public boolean consumeBackPress() {
		if (orderPending && webView.getUrl() != null
				&& webView
						.getUrl()
						.trim()
						.toLowerCase(Locale.ENGLISH)
						.startsWith(
								"http://app.shop.example/order/info?orderid=")) {
			// Opens OrderActivity under request 53 and resets this page to member space with
			// history cleared, so a later back can't return to the order page.
			Intent intent = new Intent(getActivity().getApplicationContext(),
					OrderActivity.class);
			startActivityForResult(intent, 53);
			webView.loadUrl("http://app.shop.example/member/space");
			webView.clearHistory();
			return true;
		} else if (commentPending && webView.getUrl() != null
				&& webView
						.getUrl()
						.trim()
						.toLowerCase(Locale.ENGLISH)
						.startsWith(
								"http://app.shop.example/comment/showmycommon")) {
			webView.reload();
			return true;
		} else if (((HomeIndexActivity) getActivity()).isAddressCancelled()) {
			webView.reload();
			((HomeIndexActivity) getActivity()).setAddressCancelled(false);
			return true;
		} else if (reloadRequested && webView != null ) {
			webView.reload();
			reloadRequested = false;
			return true;
		} else if (webView != null
				&& webView.canGoBack()
				&& !webView
						.getUrl()
						.equalsIgnoreCase(
								"http://app.shop.example/member/space")
				&& !webView.getUrl().equalsIgnoreCase(
						"file:///android_asset/default.html")
		) {
			// The WebView goes back only when it has history and the current page is neither
			// member space nor the bundled default page, so back from those pages reaches the
			// final branch.
			webView.goBack();
			return true;
		} else {
			// From shop, brand, chat, assess, shop-list, country or share pages, with a lastUrl
			// kept, the detail screen reopens with tag_auto set; the method still returns false,
			// so the host also handles the press.
			String url = webView.getUrl() == null ? "" : webView.getUrl().trim()
					.toLowerCase(Locale.SIMPLIFIED_CHINESE);
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(lastUrl)
					&& (url.startsWith("http://app.shop.example/shop?sid=")
							|| url.startsWith("http://app.shop.example/brand/story?bid=")
							|| url.startsWith("http://app.shop.example/chat?jid=")
					|| url.startsWith("http://app.shop.example/detail/assess?sn=")
					|| url.startsWith("http://app.shop.example/shop/list?sid=")
					|| url.startsWith("http://service.weibo.com/")
					|| url.startsWith("http://service.weibo.com/share/share.php?url=")
					|| url.startsWith("http://share.v.t.qq.com/index.php?c=share&a=index&url=")
					|| url.startsWith("http://widget.renren.com/dialog/share?")
					|| url.startsWith("http://app.shop.example/country?country="))) {
				Intent intent = new Intent(getActivity().getApplicationContext(),
						ProductDetailActivity.class);
				intent.putExtra("ProductDetailActivity", lastUrl);
				intent.putExtra("tag_auto", true);
				startActivityForResult(intent, 89);
			}
			if (getActivity() != null && isVisible()) {
				((HomeIndexActivity) getActivity()).setHeaderTitle(getResources().getString(
						R.string.title_me));
			}
		}
		return false;
	}

	/**
	 * Lowercases and trims before matching either script prefix; any other non-empty URL clears
	 * the flag.
	 */
	void updateAddressSaved(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.trim()
					.toLowerCase(Locale.SIMPLIFIED_CHINESE)
					.startsWith(
							"http://static.shop.example/android/static/address/1.0.0/address.save.js?t=")
					|| url.trim()
							.toLowerCase(Locale.SIMPLIFIED_CHINESE)
							.startsWith(
									"http://static.shop.example/m/static/address/1.0.0/address.save.js?t=")) {
				addressSaved = true;
			} else {
				addressSaved = false;
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean scrollToTop() {
		// Only a visible WebView is reset: the cache mode becomes LOAD_DEFAULT and stays so,
		// member space loads, and history is cleared so back cannot walk to earlier pages.
		if (webView != null && webView.getVisibility() == View.VISIBLE) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.loadUrl("http://app.shop.example/member/space");
			webView.clearHistory();
		}
		// Applies the same loadPending visibility rule as setupWebView.
		if (loadPending) {
			webView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
		if (getActivity() != null && isVisible()) {
			if (noDataLayout != null
					&& noDataLayout.getVisibility() == View.VISIBLE) {
				((HomeIndexActivity) getActivity()).showDefaultTitle();
			} else {
				((HomeIndexActivity) getActivity()).setHeaderTitle(getResources().getString(
						R.string.title_me));
			}
		}
		// The progress bar is hidden on reset whatever the load state.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		return true;
	}
	
	protected boolean reloadRequested = false;
	/**
	 * The flag is static, so it is shared by every instance of this fragment.
	 */
	public static void setRefreshOnResume(boolean b) {
		refreshOnResume = b;
	}

	private static boolean refreshOnResume = false;

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Log.e("ParentFragmentMe", "onLowMemory.");
		super.onLowMemory();
	}
}
