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
import android.os.Message;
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
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.login.SignupCheckActivity;
import com.solnovel.app.model.Navigation;
import com.solnovel.app.utils.AppUtils;

import java.util.Locale;

// 监听WebView加载情况
class HomeWebViewClient extends WebViewClient {
    /**
     * The fragment whose views, handler and flags every callback here reads and writes.
     */
    final ParentFragmentHome fragment;
    
    HomeWebViewClient(ParentFragmentHome fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) // 当页面加载结束
    {
        boolean hasDefaultPage = false;
        super.onPageFinished(view, url);
        // Only the first page that finishes while viewCreated is true reveals the WebView and
        // hides the loading view. Clearing the flag makes later pages skip this block.
        if (fragment.viewCreated) {
        	fragment.webView.setVisibility(View.VISIBLE);
        	fragment.loadingLayout.setVisibility(View.GONE);
        	fragment.viewCreated = false;
        }
        // The trimmed, lowercased URL is compared here. When the fallback page finishes, the web
        // and loading views are hidden and the native content is shown instead.
        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("file:///android_asset/default.html")) {
        	fragment.webView.setVisibility(View.GONE);
        	fragment.loadingLayout.setVisibility(View.GONE);//刷新动画
        	fragment.nativeContent.setVisibility(View.VISIBLE);
        }
        // historylist可以获取webview加载url的历史记录
        WebBackForwardList historylist = fragment.webView.copyBackForwardList();
        for (int i = 0; i < historylist.getSize(); i++) {
            // Unlike the check above, this comparison is exact, with no trimming or case folding.
            // One match is enough, so the loop stops there.
            if (historylist.getItemAtIndex(i).getUrl().equals("file:///android_asset/default.html")) {
                hasDefaultPage = true;
                break;
            }
        }
        
        // Clearing history once the fallback page is in the list means back navigation cannot
        // return to it.
        if (hasDefaultPage) {
        	fragment.webView.clearHistory();
        }
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Message 101 tells the fragment's handler whether the page that is starting is the
        // fallback page (obj true) or any other page (false).
        Message msg = fragment.handler.obtainMessage(101);
        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("file:///android_asset/default.html")) {
            msg.obj = true;
        } else {
            msg.obj = false;
        }
        msg.sendToTarget();
        
        // Only URLs with the chat prefix hide the title and logo; every other page start shows
        // them again. Neither happens while the fragment has no activity.
        if (!TextUtils.isEmpty(url) && url.startsWith("http://app.shop.example/chat?jid=")
                && (fragment.getActivity() != null)) {
            ((HomeIndexActivity) fragment.getActivity()).setTitleLogoVisible(false); // 聊天页面不显示logo和标题
        } else if (fragment.getActivity() != null) {
            ((HomeIndexActivity) fragment.getActivity()).setTitleLogoVisible(true);
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // handled starts as true. Any branch that leaves it unchanged tells the WebView not to
        // load the URL.
        boolean handled = true;
        // After a link has been handed off, every further URL is swallowed until some branch
        // resets backHandled, for example the home-URL branch below.
        if (fragment.backHandled) {
            return handled;
        } else if (url.startsWith("tel:")) {// 拨打电话
            // The flag is set before the start so that repeat clicks are blocked. It is rolled
            // back when no app accepts the intent. mailto: links below follow the same pattern.
            fragment.backHandled = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes the link: nothing was handed off
                fragment.backHandled = false;
            }
        } else if (url.startsWith("mailto:")) {// 发送邮件
            fragment.backHandled = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes the link: nothing was handed off
                fragment.backHandled = false;
            }
        } else {
            // The authority can be null or empty, for example for file: URLs. TextUtils.isEmpty
            // below covers both, so such URLs fall through to the in-app checks.
            Uri uri = Uri.parse(url);
            String domain = uri.getAuthority();
            // The history.back pseudo-URL never loads. It opens a confirm dialog, and this client
            // is passed to the OK, Cancel and dismiss listeners so they can reach the fragment.
            if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("shop-app://history.back")) {
                fragment.backHandled = true;
                
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(null);
                builder.setMessage(R.string.close_chat);
                builder.setNegativeButton(R.string.cancel, new CloseChatCancelListener(this));
                builder.setPositiveButton(R.string.ok, new CloseChatOkListener(this));
                
                Dialog alert = builder.create();
                alert.setOnDismissListener(new HomeCloseChatDismissListener(this));
                alert.show();
                
            } else if (!TextUtils.isEmpty(domain) && !domain.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).contains("shop.example")) {
                // 如果在线客服等url，不跳转断
                if (!(url.startsWith("http://chat10.live800.com") || (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://wappaygw.alipay.com")))
                        && !url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("https://mclient.alipay.com")) {
                    // Any authority not containing "shop.example" opens in an outside app. The
                    // three listed hosts stay in the WebView instead (handled false). The first
                    // prefix test is case-sensitive; the other two are not. A host such as
                    // "cdn.shop.example" counts as the app's own.
                    fragment.backHandled = true;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        fragment.backHandled = false;
                    }
                } else {
                    handled = false;
                }
                
            } else {
            	// Every in-app route below needs an attached activity. With no activity, the URL
            	// goes straight to the default handling.
            	if (fragment.getActivity() != null) {
                    // Both forms of the home URL select the home tab and clear backHandled, so the
                    // next link is not swallowed.
                    if ("http://app.shop.example".equalsIgnoreCase(url.trim()) || "http://app.shop.example/".equalsIgnoreCase(url.trim())) {
                        fragment.backHandled = false;
                        ((HomeIndexActivity) fragment.getActivity()).selectHomeTab();
                        return true;
                    } else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/user/login")
                            || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("http://app.shop.example/user")) {
                        // Login URLs open LoginActivity with request code 40. Any path that starts
                        // with /user/login matches, but /user matches only when exact.
                        fragment.backHandled = true;
                        Intent intentLogin = new Intent(fragment.getActivity().getApplicationContext(), LoginActivity.class);
                        fragment.startActivityForResult(intentLogin, 40);
                        return true;
                    } else if ("http://app.shop.example/user/logout".equalsIgnoreCase(url.trim())) {
                        // Logout is handled natively. Session cookies are removed, the home tab is
                        // selected and the logged-in flag is cleared, and the logout URL itself
                        // never loads.
                        fragment.backHandled = true;
                        CookieSyncManager.createInstance(fragment.getActivity());
                        CookieManager cookiemanager = CookieManager.getInstance();
                        cookiemanager.removeSessionCookie();
                            // 退出时，跳转到首页
                            if (fragment.getActivity() != null) {
                                ((HomeIndexActivity) fragment.getActivity()).selectHomeTab();
                            }
                        AppUtils.setLoggedIn(false);
                        return true;
                    } else if ("http://app.shop.example/".equalsIgnoreCase(url.trim())) {
                        fragment.backHandled = true;
                        fragment.scrollToTop();
                        return true;
                    } else if ("http://app.shop.example/cart".equalsIgnoreCase(url.trim()) || "http://app.shop.example/cart/".equalsIgnoreCase(url.trim())) {
                        // Cart URLs, with or without a trailing slash, select tab 2.
                        fragment.backHandled = true;
                        if (fragment.getActivity() != null) {
                            ((HomeIndexActivity) fragment.getActivity()).selectTab(2); // 购物车
                            return true;
                        }
                    } else if ("http://app.shop.example/signup".equalsIgnoreCase(url.trim()) || "http://app.shop.example/signup/".equalsIgnoreCase(url.trim())) {
                        // Signup URLs open SignupCheckActivity with request code 41. The URL is
                        // consumed even if the activity has gone by then.
                        fragment.backHandled = true;
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            Intent signupIntent = new Intent(activity.getApplicationContext(), SignupCheckActivity.class);
                            fragment.startActivityForResult(signupIntent, 41);
                        }
                        return true;
                        // wap站商详页面跳转到app
                    } else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/detail/")
                            || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://m.shop.example/detail/")) {
                        if (!url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/detail/assess?sn=")) {// 商品详情页防止跳到评论列表主页
                            // Product detail links from either host open natively. The assess?sn=
                            // links skip this block and reach the default handling.
                            fragment.backHandled = true;
                            String detailUrl = url;
                            if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://m.shop.example/detail/")) {
                                // 将wap站域名替换为app域名
                                detailUrl = url.replace("m.shop.example", "app.shop.example");
                            }
                            Intent intentNative = new Intent(fragment.getActivity().getApplicationContext(), ProductDetailActivity.class);
                            intentNative.putExtra("ProductDetailActivity", detailUrl);
                            fragment.countryRedirect = false;
                            // Request code 89 is the same one CloseChatOkListener uses for its
                            // product launch.
                            fragment.startActivityForResult(intentNative, 89);
                            return true;
                        }
                    } else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/country?country=")) {
                        // The country code is whatever follows the prefix, trimmed and lowercased.
                        // For example, ...country=US gives us.
                        String country = url.replace("http://app.shop.example/country?country=", "").trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
                        if(!TextUtils.isEmpty(country)){
                        	// The first navigation whose key code equals the country code sets the
                        	// header title. Because this branch returns false, the page itself
                        	// still loads.
                        	for(Navigation navigation : AppUtils.getNavigations()){
                        		if(navigation.getKeyCode().equals(country)){
                        			if(fragment.getActivity() != null){
                        				((HomeIndexActivity) fragment.getActivity()).setHeaderTitle(navigation.getName());
                        			}
                        			break;
                        		}
                        	}
                        }
                        return false;
                    }
                }
                
                // All remaining URLs, and in-app URLs that no branch consumed, go to the base
                // class, which lets the WebView load them.
                handled = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return handled;
    }
    
    @Override
    public void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Every request overwrites webReloadNeeded, and only the categories URL sets it to true.
        // The flag therefore describes the most recent request, and it is forwarded to the
        // activity each time.
        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("http://app.shop.example/shop/categories")) {
            fragment.webReloadNeeded = true;
        } else {
            fragment.webReloadNeeded = false;
        }
        if (fragment.getActivity() != null) {
            ((HomeIndexActivity) fragment.getActivity()).postWebReloadNeeded(fragment.webReloadNeeded);
        }
        return super.shouldInterceptRequest(view, url);
    }
    
    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Log.e("ParentFragmentHome.MyWebViewClient", request.getUrl().toString());// 获取请求的url地址
        // The base version of this overload passes the URL string to the overload above, so
        // webReloadNeeded is still updated on platforms that call this one.
        return super.shouldInterceptRequest(view, request);
    }
    
    /**
     * This override and the others after it only call the base class and add no behavior.
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (fragment.webView != null) {
            // The method acts only while loading or showing a page.
            if ((fragment.loadingLayout.getVisibility() == View.VISIBLE) || (fragment.webView.getVisibility() == View.VISIBLE)) {
            	fragment.webView.setVisibility(View.GONE);
            	// Loading default.html here later fires onPageStarted with obj true and then
            	// onPageFinished, which shows the native content and clears the history.
            	fragment.webView.loadUrl("file:///android_asset/default.html");
            	fragment.noDataLayout.setVisibility(View.VISIBLE);
				if (fragment.getActivity() != null) {
					((HomeIndexActivity) fragment.getActivity()).showDefaultTitle();
				}
			}
        }
    }
    
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }
    
    @SuppressLint("DefaultLocale")
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }
    
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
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
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }
}
