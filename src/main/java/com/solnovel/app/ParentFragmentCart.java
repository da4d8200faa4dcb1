/*
 * Shows the cart tab as a WebView that loads the shop's cart page and steers navigation, login
 * results and product-detail results inside it. onCreateView builds the view once and then reuses
 * it, reloading when the cart count from AppUtils has changed. onResume registers the "APP"
 * JavaScript bridge from the HomeIndexActivity host again, syncs the header edit button and
 * reloads the page or redirects a pay page. onActivityResult turns activity results into page
 * loads or tab switches, and consumeBackPress decides which back presses stay inside the web
 * content. The editing flag is shared by toggleEdit, onResume, scrollToTop and resetEditWhenEmpty,
 * so the edit button's glyph tracks the page's edit state.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * Cart tab fragment
 */
public class ParentFragmentCart extends MyCanBackFragment{
    
	/**
	 * Kept across onCreateView calls, so the WebView and its loaded page survive when the
	 * fragment's view is requested again.
	 */
	private View rootView;
	LinearLayout loadingLayout;
	ProgressBar progressBar;
	LinearLayout noDataLayout;
	WebView webView;
	/**
	 * When true, initWebView and scrollToTop show the loading layout instead of the WebView, and
	 * initWebView starts the cart load only in this case; onAttach sets it back to true on every
	 * attach.
	 */
	boolean showLoading = true;	
	private static boolean editMode = false;
	/**
	 * Cart count from AppUtils recorded at the last onCreateView; onResume shows the edit button
	 * only when it is above zero.
	 */
	private int lastCartCount = 0;
	/**
	 * Tracks whether the page is in edit mode as toggled by toggleEdit; it picks which of the two
	 * glyphs the header edit button shows and is cleared by scrollToTop and resetEditWhenEmpty.
	 */
	boolean editing = false;
	
	/**
	 * Product page last opened from this tab; consumeBackPress reopens it when the user backs out
	 * of a shop, review, share or similar page.
	 */
	String lastProductUrl = "";
	boolean reloadPending = false;
	String orderId;

    /**
	 * Default constructor
	 */
	public ParentFragmentCart() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.showLoading = true;
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// On a later call the cached view is reused; it must first be removed from its old parent,
		// because a view with a parent cannot be added to the new container.
		if ( rootView != null ) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
            	parent.removeView(rootView);
            }
            // Reloads only when the count changed, e.g. 2 recorded and 3 now reported gives a
            // reload and stores 3; equal counts keep the page as is.
            if ( lastCartCount != AppUtils.getCartCount() ) {
            	webView.reload();
            	lastCartCount = AppUtils.getCartCount();
            }
        } else {
    		rootView = inflater.inflate( R.layout.parent_fragment_cart, null );
    		loadingLayout = (LinearLayout) rootView.findViewById(R.id.cart_loading_linearlayout);
    		progressBar= (ProgressBar) rootView.findViewById(R.id.webview_progressbar);
    		progressBar.setMax(100);
    		
    		noDataLayout= (LinearLayout) rootView.findViewById(R.id.no_date);
    		// One listener instance serves both the no-data layout and its image, so tapping
    		// either does the same thing.
    		View.OnClickListener clkListener = new ParentFragmentCartClickListener(this);
    		noDataLayout.setOnClickListener(clkListener);
    		rootView.findViewById(R.id.no_date_imageview).setOnClickListener(clkListener);
    		this.noDataLayout.setVisibility(View.GONE);
    		
    		webView = (WebView) rootView.findViewById(R.id.cart_webview);
        	this.initWebView(rootView);

        }
		// Recorded on both branches, so a fresh view starts with the current count and a later
		// reuse compares against it.
		this.lastCartCount = AppUtils.getCartCount();
		
		// getActivity is null while detached; the cast requires the host to be HomeIndexActivity.
		if ( this.getActivity() != null )
			((HomeIndexActivity)this.getActivity()).loadCartNum();
		return rootView;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle outState) {
		
		super.onCreate(outState);
	}
	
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
		Log.e("ParentFragmentCart", "onLowMemory.");
		super.onLowMemory();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if ( this.getActivity() != null )
			((HomeIndexActivity)this.getActivity()).setEditButton(false, "\uF11D");
	}

	@Override
	public void onResume() {
		reloadPending = false;
		super.onResume();
		
		if ( this.getActivity() != null) {
			// The title follows the visible layer: the no-data layout gives the default title, a
			// visible WebView is reloaded, and otherwise the cart title is set.
			if ( this.noDataLayout != null && this.noDataLayout.getVisibility() == View.VISIBLE  )
				((HomeIndexActivity)this.getActivity()).showDefaultTitle();
			else if (this.webView != null && this.webView.getVisibility() == View.VISIBLE) {
				this.webView.reload();
			} else {
				((HomeIndexActivity)this.getActivity()).setHeaderTitle(this.getResources().getString(R.string.title_cart));
			}
			
			// The button is enabled only for a non-empty cart, and editing selects between the two
			// glyphs, the same ones toggleEdit switches between.
			if(this.lastCartCount > 0) {
				if ( this.editing )
					((HomeIndexActivity)this.getActivity()).setEditButton(true, "\uF11E");
				else
					((HomeIndexActivity)this.getActivity()).setEditButton(true, "\uF11D");
			} else {
				((HomeIndexActivity)this.getActivity()).setEditButton(false, "\uF11D");
			}
			// The bridge is added again on every resume while the host is attached, so page
			// scripts can reach the host's jsBridge under the name "APP".
			this.webView.addJavascriptInterface(((HomeIndexActivity)this.getActivity()).jsBridge, "APP");
		}
		
		if ( this.webView != null && this.webView.getVisibility() == View.VISIBLE  ) {
			String currentUrl = webView.getUrl().trim();
			// This prefix test is case-sensitive, unlike isPayOrderUrl. The text after the prefix
			// goes to AppUtils.getPayUrl; for a URL ending in "orderId=123", "123" is passed. An
			// empty result leaves the page untouched, and any other page is reloaded.
			if ( currentUrl.startsWith("http://app.shop.example/order/pay?orderId=") ) {
				String payUrl = AppUtils.getPayUrl(currentUrl.substring("http://app.shop.example/order/pay?orderId=".length()));
				if ( !TextUtils.isEmpty(payUrl) ) {
					webView.loadUrl(payUrl);
				}
			} else	
				webView.reload();
		}
			
	}

	/**
	 * Toggle cart edit on/off
	 */
	public void toggleEdit() {
		// Both branches call the same page function, which toggles the page's edit mode; the flag
		// and the glyph flip to match it. Nothing happens when the WebView is null.
		if ( webView != null ) {
			if ( editing ) {
				webView.loadUrl("javascript:editCartViaApp()");
				((HomeIndexActivity)this.getActivity()).setEditButton(true, "\uF11D");
				editing = false;
			} else {
				webView.loadUrl("javascript:editCartViaApp()");
				((HomeIndexActivity)this.getActivity()).setEditButton(true, "\uF11E");
				editing = true;
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
  
	
    @SuppressLint("SetJavaScriptEnabled") 
	private void initWebView(View v) {
    	// Picks the initial layer: the loading layout is shown in place of the WebView while
    	// showLoading is true.
    	if ( showLoading ) {
    		webView.setVisibility(View.GONE );
    		loadingLayout.setVisibility(View.VISIBLE );
    	} else {
    		webView.setVisibility(View.VISIBLE );
    		loadingLayout.setVisibility(View.GONE );
    	}
    	
    	HomeIndexActivity host = (HomeIndexActivity)this.getActivity();
    	if ( host != null ) {
    		// Exposes the host's jsBridge to page scripts as "APP"; it is skipped when no activity
    		// is attached yet.
    		this.webView.addJavascriptInterface(host.jsBridge, "APP");
    	}
    	
    	
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cached resources are used even when expired, and the network is used only when nothing
        // is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Database Storage
        webSettings.setDatabaseEnabled(true);
        // appCache
        webSettings.setAppCacheEnabled(true);
        // userAgent
        String userAgent = webSettings.getUserAgentString();
        // Requests carry the WebView's default user agent followed by the suffix from AppUtils.
        webSettings.setUserAgentString(userAgent + AppUtils.getUserAgentSuffix());

        webView.setWebChromeClient(new ParentFragmentCartChromeClient(this));
        webView.setWebViewClient(new CartWebViewClient(this));
        
        // The first load happens only while showLoading is true; otherwise the WebView stays
        // unloaded until something else loads a URL.
        if ( showLoading )
        	webView.loadUrl("http://app.shop.example/cart");
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	Log.e("ParentFragmentCart", " onActivityResult requestCode:" + requestCode +"  resultCode:" + resultCode);
		
    	// Code 40 is the one this class uses to start LoginActivity. Result 46 marks the user
    	// logged in and follows the "goto" extra: the site root selects the home tab, member space
    	// selects tab 3 and also loads the URL, and any other URL is loaded into a WebView made
    	// visible. Missing data, extras or "goto", or an empty value, just reload a visible
    	// WebView.
    	if ( requestCode == 40 ) {
    		if ( resultCode == 46 ) {
    			AppUtils.setLoggedIn(true);
    			if ( data != null ) {
    				Bundle bundle = data.getExtras();
        			if ( bundle != null) {
        				if ( bundle.containsKey("goto") ) {
        					String goToUrl = bundle.getString("goto");
        					if ( !TextUtils.isEmpty(goToUrl) ) {
        						if ( "http://app.shop.example".equalsIgnoreCase(goToUrl.trim()) || "http://app.shop.example/".equalsIgnoreCase(goToUrl.trim()) ) {
        							((HomeIndexActivity)this.getActivity()).selectHomeTab();
        						} else {
        							if ( "http://app.shop.example/member/space".equalsIgnoreCase(goToUrl.trim())) {
        								((HomeIndexActivity)this.getActivity()).selectTab(3);
        							}
        						
        							if ( this.webView != null ) {
            							if ( this.webView.getVisibility() == View.GONE || this.webView.getVisibility() == View.INVISIBLE ) {
            								this.webView.setVisibility(View.VISIBLE);
            							}
            							this.webView.loadUrl(goToUrl);
            						}
        						}
        					} else {
        						if ( webView.getVisibility() == View.VISIBLE  )
        							webView.reload();
        					}
        				} else {
        					if ( webView.getVisibility() == View.VISIBLE  ) 
        						webView.reload();
        				}
        			} else {
        				if ( webView.getVisibility() == View.VISIBLE  ) 
        					webView.reload();
        			}
    			} else {
    				if ( webView.getVisibility() == View.VISIBLE   )
    					webView.reload();
    			}
    		} else if ( resultCode == 45 ) {
    			AppUtils.setLoggedIn(false);
    			if ( data != null ) {
    				Bundle bundle = data.getExtras();
        			if ( bundle != null) {
        				if ( bundle.containsKey("goto") ) {
	        				if ( this.webView.getVisibility() == View.VISIBLE ) {
	            				this.webView.loadUrl(bundle.getString("goto"));
	            			}
        				}
        			}
        		}
    		} else if ( resultCode == Activity.RESULT_CANCELED ){
    			// A cancelled login only clears the logged-in flag and leaves the page as is.
    			AppUtils.setLoggedIn(false);
    		}
    		
    	} else if (requestCode == 41 ) {
    		// Code 41 only reloads a visible WebView.
    		if ( webView != null && (webView.getVisibility() == View.VISIBLE)) {
    			webView.reload();
    		}
    	} else if ( requestCode == 89) {
    		// Code 89 comes from ProductDetailActivity, started here and in consumeBackPress. Its
    		// "ProductDetailActivity" extra names where to go next: a URL, the word LOGIN or a tab
    		// keyword.
    		if ( resultCode == Activity.RESULT_CANCELED ) {
    			;
    		} else if ( resultCode == Activity.RESULT_OK ) {
    			if ( data != null ) {
					if ( data.hasExtra("ProductDetailActivity") ) {
						String url = data.getStringExtra("ProductDetailActivity").trim();
						
						if ( !TextUtils.isEmpty(url) ) {
							// Detail pages other than review pages open a new detail activity
							// under the same code, so detail pages can chain. The URL is
							// remembered for consumeBackPress.
							if ( url.startsWith("http://app.shop.example/detail/") &&
									!url.startsWith("http://app.shop.example/detail/assess?sn=") ) {
									lastProductUrl = url;
									Intent nIntent = new Intent(this.getActivity().getApplicationContext(), ProductDetailActivity.class);
									nIntent.putExtra("ProductDetailActivity", url);
									startActivityForResult(nIntent, 89);
							} else if ( url.startsWith("http://app.shop.example/shop/list?sid=" )) {
								webView.loadUrl(url);
							} else if (url.startsWith("http")) {
								url.startsWith("http://app.shop.example/country?country=");
								// Known shop pages switch tabs: member space is 3, the root 0, the
								// cart 2 and the category menu 1. Any other http URL is loaded
								// here only when its host passes CartWebViewClient.isShopHost.
								if ( url.equalsIgnoreCase("http://app.shop.example/member/space") ) {
									((HomeIndexActivity)this.getActivity()).selectTab(3);
								} else if ( url.equalsIgnoreCase("http://app.shop.example/") ) {
									((HomeIndexActivity)this.getActivity()).selectTab(0);
								} else if ( url.equalsIgnoreCase("http://app.shop.example/cart") ) {
									((HomeIndexActivity)this.getActivity()).selectTab(2);
								} else if ( url.equalsIgnoreCase("http://app.shop.example/category/menu") ) {
									((HomeIndexActivity)this.getActivity()).selectTab(1);
								} else if ( !TextUtils.isEmpty(Uri.parse(url).getHost()) && CartWebViewClient.isShopHost(Uri.parse(url).getHost()) ) {
									// only the shop's own pages load here, where the page gets the APP bridge
									webView.loadUrl(url);
								}
							} else if ( url.equalsIgnoreCase("LOGIN") ) {
								Intent nIntent = new Intent(this.getActivity().getApplicationContext(), LoginActivity.class);
								// The page to return to comes from the "tag_url" extra and is
								// passed as "goto" under code 40, so a result of 46 above opens it
								// after login.
								lastProductUrl = data.getStringExtra("tag_url");
								nIntent.putExtra("goto", lastProductUrl);
								startActivityForResult(nIntent, 40);
							} else {
								
								// A bare keyword maps to a tab: category is 1, cart 2, me 3, and
								// anything else falls back to 0.
								int selectTab = 0;
								if ( url.equalsIgnoreCase("category") ) {
									selectTab = 1;
								} else if ( url.equalsIgnoreCase("cart") ) {
									selectTab = 2;
								} else if ( url.equalsIgnoreCase("me")) {
									selectTab = 3;
								}
									
								FragmentActivity activity = this.getActivity();
								if ( activity != null ) {
									((HomeIndexActivity)activity).selectTab(selectTab);
								}
							}
						}
					}
				}
    		} 
    	}
    }
    

    
	@Override
	public boolean consumeBackPress() {
		// Returns true when the back press is handled here. The checks run in order: pay page,
		// order-info or address-add page, external cashier with a known order, a cancelled
		// address, the address chooser, WebView history, then the fallback.
		boolean consumed = false;
		
		// On a pay page, a confirm dialog asks about cancelling payment; its two buttons go to the
		// two listeners. Without an attached activity it resets to the cart instead.
		if ( webView != null && isPayOrderUrl(webView.getUrl()) ) {
			//close pay order
			if ( this.getActivity() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		        builder.setMessage(R.string.pay_cancel);
		        builder.setNeutralButton(R.string.no, new CartNoOpClickListener(this));
		        builder.setPositiveButton(R.string.yes, new OrderInfoClickListener(this));
		        builder.create().show();
			} else {
				scrollToTop();
			}
			consumed = true;
		} else if ( webView != null && webView.getUrl() != null &&
				( webView.getUrl().trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/order/info?orderid=") 
						|| 
				  webView.getUrl().trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/address/orderadd#order") )){
			// Order-info and order address-add pages return to the cart page rather than stepping
			// back through history.
			scrollToTop();
			consumed = true;
		} else if ( !TextUtils.isEmpty(orderId) && webView.getUrl() != null && webView.getUrl().trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("https://wappaygw.alipay.com/cashier/") ) {
			// Loads the order's info page and clears history, so a further back press cannot
			// return to the cashier.
			webView.loadUrl("http://app.shop.example/order/info?orderId="+this.orderId);
			webView.clearHistory();
			consumed = true;
		} else if ( ((HomeIndexActivity)this.getActivity()).isAddressCancelled() ) {
			webView.reload();
			((HomeIndexActivity)this.getActivity()).setAddressCancelled(false);
			consumed = true;
			Log.e("ParentFragmentCart", "cancel add address url:"+webView.getUrl());
		} else if ( webView != null && webView.getUrl() != null && webView.getUrl().trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/address/choose?selectedid=") ) {
			// The address chooser is checked before the general history case, but it also steps
			// back one page.
			webView.goBack();
			consumed = true;
		} else if (webView != null && webView.canGoBack() ) {
			webView.goBack();
			consumed = true;
		} else {
			// Reached when there is no history. If the page is one of the listed shop, review,
			// share or country pages and a product URL is remembered, the product detail reopens
			// with "tag_auto" set. The result stays false, so the host still handles the press.
			String currentUrl = webView.getUrl() == null ? "" : webView.getUrl().trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
			//redirect to product detail if goback from shop
			if (!TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(this.lastProductUrl) &&
					( currentUrl.startsWith("http://app.shop.example/shop?sid=") || 
							currentUrl.startsWith("http://app.shop.example/brand/story?bid=") || 
							currentUrl.startsWith("http://app.shop.example/chat?jid=") ||
							currentUrl.startsWith("http://app.shop.example/detail/assess?sn=" ) ||
							currentUrl.startsWith("http://app.shop.example/shop/list?sid=" ) ||
							currentUrl.startsWith("http://service.weibo.com/" ) ||
							currentUrl.startsWith("http://service.weibo.com/share/share.php?url=" ) ||
							currentUrl.startsWith("http://share.v.t.qq.com/index.php?c=share&a=index&url=" ) ||
							currentUrl.startsWith("http://widget.renren.com/dialog/share?") ||
							currentUrl.startsWith("http://app.shop.example/country?country=") ) ) {
				Intent nIntent = new Intent(this.getActivity().getApplicationContext(), ProductDetailActivity.class);
				nIntent.putExtra("ProductDetailActivity", lastProductUrl);
				nIntent.putExtra( "tag_auto" , true );
				startActivityForResult(nIntent, 89);
			}
			
			if ( this.getActivity() != null && this.isVisible() )
				((HomeIndexActivity)this.getActivity()).setHeaderTitle(this.getResources().getString(R.string.title_cart));
			consumed = false;
		}
		
		return consumed;
	}
	
	/**
	 * Returns everything after the first '=', so "a?id=5&x=1" gives "5&x=1". Returns null for
	 * empty input or when there is no '='.
	 */
	protected String extractParam(String url) {
		String value = null;
		if (!TextUtils.isEmpty(url) ) {
			int idx = url.indexOf("=");
			if ( idx != -1 ) {
				value = url.substring(idx + 1);
			}
		}
		return value;
	}
	
	boolean isPayOrderUrl(String url) {
		// Lowercasing makes the match case-insensitive, so both "orderId=" and "orderid=" URLs
		// count as pay pages.
		return ( !TextUtils.isEmpty(url) && url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/order/pay?orderid="));
    }

	@Override
	public boolean scrollToTop() {
		if ( webView != null && (webView.getVisibility() == View.VISIBLE) ) {	
			webView.stopLoading();
			webView.loadUrl("http://app.shop.example/cart");
			webView.clearHistory();
			editing = false;
		}
		
		if ( this.showLoading ) {
			// The no-data layout is hidden on both branches, so the title check below always sets
			// the cart title.
			this.noDataLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE );
			loadingLayout.setVisibility(View.VISIBLE );
			
		} else { 
			this.noDataLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE );
			loadingLayout.setVisibility(View.GONE );
		}
		
		if ( this.getActivity() != null && this.isVisible() ) {
			if ( this.noDataLayout != null && this.noDataLayout.getVisibility() == View.VISIBLE  )
				((HomeIndexActivity)this.getActivity()).showDefaultTitle();
			else
				((HomeIndexActivity)this.getActivity()).setHeaderTitle(this.getResources().getString(R.string.title_cart));
			((HomeIndexActivity)this.getActivity()).setEditButton(true, "\uF11D");
		}
		
		if ( progressBar != null )
			progressBar.setVisibility(View.GONE);
		return true;
	}

	public static void setEditMode(boolean b) {
		ParentFragmentCart.editMode = b;
	}

	/**
	 * reset edit when cart is empty
	 */
	public void resetEditWhenEmpty() {
		// Resets only while the tab is visible and AppUtils reports zero items; edit mode is left
		// and the edit button is hidden.
		int cartNum = AppUtils.getCartCount();
		if ( this.isVisible() && cartNum == 0 ){
			editing = false;
			((HomeIndexActivity)this.getActivity()).setEditButton(false, "\uF11D");
		}
	}
}
