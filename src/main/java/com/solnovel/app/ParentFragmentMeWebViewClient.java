/*
 * Drives the web view inside ParentFragmentMe. Page start, finish and error toggle the fragment's
 * loading, no-data and web view layouts and the home activity's header. shouldOverrideUrlLoading
 * sends each navigation to a native screen, an external app or the web view itself.
 * pendingRefresh, intentHandled, loadPending, orderPending, suppressLoad, commentPending and
 * reloadRequested live on the fragment and are set or cleared here. Many callbacks only call the
 * WebViewClient superclass.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.login.SignupCheckActivity;
import com.solnovel.app.model.Navigation;
import com.solnovel.app.utils.AppUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ParentFragmentMeWebViewClient extends WebViewClient {
	/**
	 * The callbacks read and write the views and flags on this fragment. They reach the home
	 * activity through getActivity and cast it to HomeIndexActivity.
	 */
	final ParentFragmentMe fragment;
    ParentFragmentMeWebViewClient(ParentFragmentMe fragment) {
        this.fragment = fragment;
    }
	@Override
	public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Once any page has finished, later loads use cached content when it exists, even if
        // stale, and go to the network otherwise.
        fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
        // When loadPending is set, the loading layout gives way to the web view and the history is
        // cleared, so Back cannot return to pages loaded before this one.
        if(fragment.loadPending) {
    	    fragment.webView.setVisibility(View.VISIBLE);
    	    fragment.loadingLayout.setVisibility(View.GONE);
    	    fragment.loadPending = false;
    	    fragment.webView.clearHistory();
    	}
        
        // The back button is hidden once the feedback success page has finished. The URL is
        // trimmed and lowercased first, so differences in letter case still match.
        if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
        		.startsWith("http://app.shop.example/feedback/success") && fragment.getActivity() != null) {
        	((HomeIndexActivity) fragment.getActivity()).setBackButtonVisible(false);
        }
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    super.onPageStarted(view, url, favicon);
	    String httpUrl = url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);       
	    // Reaching the express list or the comment page clears orderPending.
	    if(httpUrl.startsWith("http://app.shop.example/express/list")||
	    		httpUrl.startsWith("http://app.shop.example/comment/showmycommon")) {
	    	fragment.orderPending = false;
	    }
	    // The title logo is hidden only for the chat page and shown on every other page start.
	    // This prefix check uses the raw URL, so it is case-sensitive, unlike the other checks.
	    if (!TextUtils.isEmpty(url) && url.startsWith("http://app.shop.example/chat?jid=") && fragment.getActivity() != null) {
	        ((HomeIndexActivity) fragment.getActivity()).setTitleLogoVisible(false);
	    } else if (fragment.getActivity() != null) {
	    	((HomeIndexActivity) fragment.getActivity()).setTitleLogoVisible(true);
	    }
	    
	    // A new page start hides a no-data layout left visible by onReceivedError and brings the
	    // web view back.
	    if(fragment.noDataLayout != null && fragment.noDataLayout.getVisibility() == View.VISIBLE) {            
            Log.e("ParentFragmentMe.MyWebViewClient", "onPageStarted, loadingFail is showing....");
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.noDataLayout.setVisibility(View.GONE);
        }
	    
	    // Pages from the external chat client get the online chat header title.
	    if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
        		.startsWith("http://chat10.live800.com/live800/chatclient") && fragment.getActivity() != null) {
            ((HomeIndexActivity) fragment.getActivity()).setHeaderTitle(fragment.getString(R.string.online_chat_string));
        }
	}

	@SuppressLint("NewApi")
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// While pendingRefresh is set, the method falls to the final return true, so every
		// navigation is swallowed. Each branch that takes over a URL sets the flag first. Within
		// this class the flag is cleared only when no app accepts an outgoing intent, so links
		// stay blocked until it is reset outside this class.
		if(!fragment.pendingRefresh) {
			 // tel: and mailto: links go to whichever app handles ACTION_VIEW. On success
			 // intentHandled is set, and on ActivityNotFoundException pendingRefresh is rolled
			 // back. Both branches return true, so the web view never loads these links itself.
			 if (url.startsWith("tel:")) {
			        fragment.pendingRefresh = true;
			        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			        try {
			            fragment.startActivity(intent);
			            fragment.intentHandled = true;
			        } catch (ActivityNotFoundException e) {
			            // no app takes the link: nothing was handed off
			            fragment.pendingRefresh = false;
			        }
			        
			        return true;
			    } else if (url.startsWith("mailto:")) {
			        fragment.pendingRefresh = true;
			        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			        try {
			            fragment.startActivity(intent);
			            fragment.intentHandled = true;
			        } catch (ActivityNotFoundException e) {
			            // no app takes the link: nothing was handed off
			            fragment.pendingRefresh = false;
			        }
			        return true;
			    } else if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("shop-app://history.back")) {
			    	fragment.pendingRefresh = true;
			    	AlertDialog.Builder	builder = new AlertDialog.Builder(fragment.getActivity());
	                builder.setTitle(null);
	                builder.setMessage(R.string.close_chat);
	                builder.setNegativeButton(R.string.cancel, new CloseChatCancelListener(this));
	                builder.setPositiveButton(R.string.ok, new MeCloseChatConfirmListener(this));
	                Dialog dialog = builder.create();
	                dialog.setOnDismissListener(new MeCloseChatDismissListener(this));
					dialog.show();
					return true;
			    }
			    else {
			        // Matches product detail addresses whose path starts with one uppercase
			        // letter, an underscore and digits, such as P_123. The match is only used
			        // after every fixed site address below has been ruled out.
			        Pattern pattern = Pattern.compile("^http://app.shop.example/detail/[A-Z]_[0-9]*.*");
			        final Matcher matcher = pattern.matcher(url.trim());
			        
			        // The authority decides the route. A non-empty authority that does not contain
			        // the site domain counts as external. A URL with no authority falls into the
			        // in-site branch.
			        Uri uri = Uri.parse(url); 
			        String authority = uri.getAuthority();

			        if((!TextUtils.isEmpty(authority) 
			        		&& !authority.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
			        	     .contains("shop.example"))) {
			        	// The three listed external hosts are exempt. Returning false lets the web
			        	// view load them in place rather than leaving the app.
			        	if(url.startsWith("http://chat10.live800.com") ||
			        			url.trim()
			        			.toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://wappaygw.alipay.com") ||
			        			url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("https://mclient.alipay.com")) {
			        		return false;
		        		}
			            // Any other external host opens in another app with ACTION_VIEW. If no app
			            // accepts it, pendingRefresh is rolled back, the same as for tel: links.
			            fragment.pendingRefresh = true;            
			            Intent intent = new Intent();        
			            intent.setAction(Intent.ACTION_VIEW);    
			            intent.setData(uri);  
			            try {
			                fragment.startActivity(intent);
			                fragment.intentHandled = true;
			            } catch (ActivityNotFoundException e) {
			                fragment.pendingRefresh = false;
			            }
			            return true;
			        } else {
			            // Without an attached activity, none of the in-site routes apply and the
			            // default handling decides.
			            if(fragment.getActivity() != null) {
			            	// The site root, with or without a trailing slash, switches to the
			            	// home tab instead of loading the page.
			            	if("http://app.shop.example".equalsIgnoreCase(url.trim()) ||
					    			"http://app.shop.example/".equalsIgnoreCase(url.trim())) {
						    		fragment.pendingRefresh = true;
						    		((HomeIndexActivity) fragment.getActivity()).selectHomeTab();
						    		return true;
					    	} else if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
					    			.startsWith("http://app.shop.example/user/login") ||
					    			url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
					    			.equals("http://app.shop.example/user")) {
					    		// Login addresses open LoginActivity for a result with request
					    		// code 40 instead of loading the web page.
					    		fragment.pendingRefresh = true;
					    		fragment.startActivityForResult(new Intent(fragment.getActivity().getApplicationContext(), LoginActivity.class), 40);
					    		return true;
					    	} else if("http://app.shop.example/user/logout".equalsIgnoreCase(url.trim())) {
					    		// Logout clears web state on the device: all cookies, the web view
					    		// cache and form data. It then zeroes the cart badge, moves to the
					    		// home tab and marks the app logged out.
					    		fragment.pendingRefresh = true;
					    		Log.e("ParentFragmentMe.MyWebViewClient", "logout, remove all cookies......");
					    		CookieSyncManager.createInstance(fragment.getActivity());
					    		CookieManager cookieManager = CookieManager.getInstance();
					    		// cookiesBefore is read for this URL so that the log line below
					    		// can compare it with cookiesAfter.
					    		String cookiesBefore = cookieManager.getCookie(url);
					    		// On API 21 and later, removal is asynchronous and its result is
					    		// logged by the callback. cookiesAfter may be read before removal
					    		// finishes, so the log line reflects only what has been removed at
					    		// that moment.
					    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
					    			cookieManager.removeAllCookies(new CookieRemovedCallback(this));
					    	    } else {
					    	    	cookieManager.removeAllCookie();
					    	    }
					    		String cookiesAfter = cookieManager.getCookie(url);
					    		// TextUtils.equals treats two nulls as equal. If this URL had no
					    		// cookie before, both reads give null and the log reports false.
					    		Log.e("ParentFragmentMe.MyWebViewClient", "clear all cookies:" + !TextUtils.equals(cookiesBefore, cookiesAfter));
					    		fragment.webView.clearCache(true);
					    		fragment.webView.clearFormData();
					    		
					    		if(fragment.getActivity() != null) {
					    			((HomeIndexActivity) fragment.getActivity()).updateCartBadge(0);
					    			((HomeIndexActivity) fragment.getActivity()).selectHomeTab();
					    		}
					    		AppUtils.setLoggedIn(false);
					    		return true;
					    	}else if("http://app.shop.example/".equalsIgnoreCase(url.trim())) {
					    		fragment.pendingRefresh = true;
					    		FragmentActivity activity = fragment.getActivity();
					    		if(activity != null) {  				 
					    			((HomeIndexActivity) activity).selectHomeTab();
					    			return true;
					    		}
					    	} else if("http://app.shop.example/cart".equalsIgnoreCase(url.trim()) ||
					    			"http://app.shop.example/cart/".equalsIgnoreCase(url.trim())) {
					    		// The cart address selects tab 2. If the activity has gone by now,
					    		// pendingRefresh stays set, but control falls through to the
					    		// default handling.
					    		fragment.pendingRefresh = true;
					    		FragmentActivity activity = fragment.getActivity();
					    		if(activity != null) {  				 
					    			((HomeIndexActivity) activity).selectTab(2);
					    			return true;
					    		}
					    	} else if("http://app.shop.example/signup".equalsIgnoreCase(url.trim()) ||
					    			"http://app.shop.example/signup/".equalsIgnoreCase(url.trim())) {
					    		// Signup opens SignupCheckActivity for a result with code 41. It
					    		// returns true even when no activity is attached.
					    		fragment.pendingRefresh = true;
					    		Activity activity = fragment.getActivity();
					    		if(activity != null) {
					    			fragment.startActivityForResult(new Intent(activity.getApplicationContext(), SignupCheckActivity.class), 41);
					    		}
					    		return true;
					    	} else if("http://app.shop.example/order/list".equalsIgnoreCase(url.trim()) ) {
					    		// The order list opens OrderActivity for a result with code 53.
					    		fragment.pendingRefresh = true;
					    		Activity activity = fragment.getActivity();
					    		if(activity != null) {  				 
					    			fragment.startActivityForResult(new Intent(activity.getApplicationContext(), OrderActivity.class), 53);
					    		}
					    		return true;
					    	} else {
					    		// A product detail link opens ProductDetailActivity for a result
					    		// with code 89, passing the original URL under the extra key
					    		// ProductDetailActivity. It also sets suppressLoad on the
					    		// fragment.
					    		if(matcher != null && matcher.find()) {
					    			fragment.pendingRefresh = true;
					    			Intent intent = new Intent(fragment.getActivity().getApplicationContext(), ProductDetailActivity.class);
					                intent.putExtra("ProductDetailActivity", url);
					                fragment.startActivityForResult(intent, 89);
					                fragment.suppressLoad = true;
					                return true;
					    		} else if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
					    				.equalsIgnoreCase("http://app.shop.example/category/menu") ||
					    				url.trim()
					    				.equalsIgnoreCase("http://app.shop.example/category/categories")) {
					    			fragment.pendingRefresh = true;
						    		FragmentActivity activity = fragment.getActivity();
						    		if(activity != null) {  				 
						    			((HomeIndexActivity) activity).selectTab(1);
						    			return true;
						    		}
					    		}
					    	}
			            }
			            // Site URLs not matched above go to WebViewClient's default handling,
			            // which lets the web view load them.
			            return super.shouldOverrideUrlLoading(view, url);
			        }
			    }
		}
		// Reached only while pendingRefresh is set, because every branch above returns.
		return true;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	    super.onLoadResource(view, url);
	    // Runs for every resource, not just pages, so addressSaved and commentPending reflect the
	    // last resource requested.
	    fragment.updateAddressSaved(url);
	    fragment.commentPending = fragment.isAddCommentUrl(url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Each intercepted request first clears reloadRequested. The flag stays true only if the
		// latest request was one of the two name-editing addresses below.
		fragment.reloadRequested = false;
		if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
				.startsWith("http://app.shop.example/country?country=")) {
			// The country key is the rest of the URL after the prefix, trimmed and lowercased, so
			// a trailing "AB " becomes "ab". It is compared exactly with each Navigation key code,
			// and the first match wins.
			String keyCode = url.replace("http://app.shop.example/country?country=", "").trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
			if(!TextUtils.isEmpty(keyCode) && AppUtils.getNavigationList() != null) {
			    for(Navigation country : AppUtils.getNavigationList()) {
				    if(country != null && country.getKeyCode().equals(keyCode)) {
				        if(fragment.getActivity() != null) {
				            fragment.getActivity().runOnUiThread(new CountrySelectRunnable(this, country));	
				        }
					    break;	
				    }
			    }
			}
			
		} else if(url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
				.startsWith("http://static.shop.example/app/static/account/1.0.0/editname.js") ||
				url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
				.startsWith("http://app.shop.example/member/savename")) {
			fragment.reloadRequested = true;
		}
		// The method always defers to the default, so no response is replaced. It only observes
		// request URLs.
		return super.shouldInterceptRequest(view, url);
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view,
			WebResourceRequest request) {
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		    super.onTooManyRedirects(view, cancelMsg, continueMsg);
			
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// On a load error while the loading layout or the web view is visible, the web view is
		// swapped for the no-data layout and the default title is restored. onPageStarted reverses
		// this on the next page.
		if(fragment.webView != null && (fragment.loadingLayout.getVisibility() == View.VISIBLE ||
				fragment.webView.getVisibility() == View.VISIBLE)) {
			 fragment.webView.setVisibility(View.GONE);
	        fragment.noDataLayout.setVisibility(View.VISIBLE);
	        HomeIndexActivity activity = (HomeIndexActivity) fragment.getActivity();
	        if(activity != null) {
	        	activity.showDefaultTitle();
	        }
		}
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		super.onFormResubmission(view, dontResend, resend);
		
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceivedClientCertRequest(WebView view,
			ClientCertRequest request) {
		super.onReceivedClientCertRequest(view, request);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
	}

	@SuppressLint("NewApi")
	@Override
	public void onUnhandledInputEvent(WebView view, InputEvent event) {
		super.onUnhandledInputEvent(view, event);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm,
			String account, String args) {
		super.onReceivedLoginRequest(view, realm, account, args);
	}
}
