/*
 * Steers the cart fragment's web view: it mirrors each page load into the host activity's header
 * (title, edit button, back button, logo), swaps the loading, web and no-data layouts, and decides
 * which link taps leave the web view. Link routing in shouldOverrideUrlLoading hands phone, mail
 * and foreign-host links to other apps, sends shop home, login, logout, signup and product detail
 * addresses to native screens, and lets the rest load in place. The shared cart.reloadPending flag
 * swallows further link taps once a hand-off starts; only the failed-launch paths here and the
 * close-chat dialog's dismiss listener clear it. The host activity is cast to HomeIndexActivity
 * throughout, so the fragment must live in that activity.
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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnovel.app.model.Navigation;
import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.login.SignupCheckActivity;
import com.solnovel.app.utils.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CartWebViewClient extends WebViewClient {
    /**
     * Fragment whose views, flags and activity this client reads and writes; set once at
     * construction.
     */
    final ParentFragmentCart cart;

    CartWebViewClient(ParentFragmentCart cart) {
        this.cart = cart;
    }

    /**
     * Runs when a page finishes loading; reveals the web view after the first load, then sets
     * header controls from the finished address.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // showLoading is true only until the first finished page, so the loading layout is swapped
        // for the web view once and the flag is cleared.
        if (cart.showLoading) {
            cart.webView.setVisibility(View.VISIBLE);
            cart.loadingLayout.setVisibility(View.GONE);
            cart.showLoading = false;
        }

        // Header changes are skipped while the fragment is detached or hidden, leaving another
        // tab's header alone.
        if (cart.getActivity() != null && cart.isVisible()) {
            // Addresses under /cart, except the invalid-cart page, count as the cart screen with
            // the edit button shown and back hidden; the test lowercases first, so a path starting
            // /CART still matches, while /cart/unvalidcart takes the else branch and shows the
            // back button.
            if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/cart")
                    && !url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/cart/unvalidcart")) {
                // If the no-data layout is already showing after a load error, the default title
                // is kept instead of the cart title.
                if (cart.noDataLayout != null && cart.noDataLayout.getVisibility() == View.VISIBLE) {
                    ((HomeIndexActivity) cart.getActivity()).showDefaultTitle();
                } else {
                    ((HomeIndexActivity) cart.getActivity()).setHeaderTitle(cart.getResources().getString(R.string.title_cart_2));
                }
                ((HomeIndexActivity) cart.getActivity()).setEditButton(true, "\uf11d");
                ((HomeIndexActivity) cart.getActivity()).setBackButtonVisible(false);
            } else {
                ((HomeIndexActivity) cart.getActivity()).setEditButton(false, "\uf11d");
                ((HomeIndexActivity) cart.getActivity()).setBackButtonVisible(true);
            }


            // The order check page gets its own fixed header title.
            if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/order/check")) {
                ((HomeIndexActivity) cart.getActivity()).setHeaderTitle("确认订单");
            }

            // The paid-order page hides the back button again right after the else branch above
            // showed it, so this step must stay after that block.
            if (!TextUtils.isEmpty(url) && url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/order/paydone?orderid")) {
                ((HomeIndexActivity) cart.getActivity()).setBackButtonVisible(false);
            }
        }
    }


    /**
     * Runs at the start of each load: resets editing, pre-sets the header for cart pages, records
     * the order id of pay-order pages and toggles the title logo.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 记录是否处于编辑中状态
        cart.editing = false;

        // Same cart test as onPageFinished, but only the title and edit button are set here; the
        // back button waits for the finished page.
        if (cart.getActivity() != null &&  cart.isVisible()) {
            //修改页面的title
            if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/cart")
                    && !url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/cart/unvalidcart")) {
                ((HomeIndexActivity) cart.getActivity()).setHeaderTitle(cart.getResources().getString(R.string.title_cart_2));
                ((HomeIndexActivity) cart.getActivity()).setEditButton(true, "\uf11d");
            } else {
                ((HomeIndexActivity) cart.getActivity()).setEditButton(false, "\uf11d");
            }
        }

        // The id pulled out by the fragment's extractParam is stored in cart.orderId, overwriting
        // any earlier value.
        if (cart.isPayOrderUrl(url)) {
            cart.orderId = cart.extractParam(url);
        }

        if (cart.getActivity() != null) {
            // The title logo is hidden only for chat addresses; this test is case-sensitive and
            // untrimmed, unlike the checks above.
            if (!TextUtils.isEmpty(url) && url.startsWith("http://app.shop.example/chat?jid=")) {
                ((HomeIndexActivity) cart.getActivity()).setTitleLogoVisible(false);
            } else {
                ((HomeIndexActivity) cart.getActivity()).setTitleLogoVisible(true);
            }
        }

        // A new load after the error view restores the web view and hides the no-data layout, so a
        // retry shows the page again.
        if (cart.webView != null && cart.webView.getVisibility() == View.GONE && cart.noDataLayout != null && cart.noDataLayout.getVisibility() == View.VISIBLE) {
            cart.webView.setVisibility(View.VISIBLE);
            cart.noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the link is consumed here and false to let the web view load it; checks
     * run in order: pending hand-off, tel, mailto, the history-back scheme, then host-based
     * routing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;

        // While a hand-off is pending every further link is swallowed, so a double tap or redirect
        // cannot start a second activity or dialog.
        if (cart.reloadPending) {
            return true;
        }

        // Phone links go to whichever app handles ACTION_VIEW; the flag is set before launch and
        // cleared only when no app accepts the link.
        if(url.startsWith("tel:")){
            cart.reloadPending = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            try {
                cart.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes the link: nothing was handed off
                cart.reloadPending = false;
            }
            // Reported as handled even when the launch failed, so the web view never tries to load
            // a tel link itself.
            handled = true;
        }
        else if(url.startsWith("mailto:")){
            // Mail links follow the same launch-and-reset pattern as phone links.
            cart.reloadPending = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            try {
                cart.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes the link: nothing was handed off
                cart.reloadPending = false;
            }
            handled = true;
        }
        else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("shop-app://history.back")) {
            // The history-back scheme asks for confirmation; reloadPending stays set while the
            // dialog shows and is cleared by its dismiss listener whichever way it closes.
            cart.reloadPending = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(cart.getActivity());
            builder.setTitle(null);
            builder.setMessage(R.string.close_chat);
            builder.setNegativeButton(R.string.cancel, new CloseChatCancelListener(this));
            // Confirming scrolls the cart up and may reopen the last product detail; cancelling
            // does nothing beyond closing.
            builder.setPositiveButton(R.string.ok, new CloseChatConfirmListener(this));
            Dialog dialog = builder.create();
            // Dismiss fires after either button and after a back press or outside tap, so it is
            // the single place that clears the flag on this path.
            dialog.setOnDismissListener(new CloseChatDismissListener(this));
            dialog.show();
            handled = true;
        } else {
            // Product detail addresses: the path after /detail/ must begin with one capital letter
            // and an underscore, e.g. /detail/A_123 or /detail/B_ match while /detail/a_1 does
            // not.
            Pattern pattern = Pattern.compile("^http://app.shop.example/detail/[A-Z]_[0-9]*.*");
            // Although find() is used later, the leading ^ still anchors the match at the start of
            // the trimmed address.
            Matcher matcher = pattern.matcher(url.trim());

            // The host decides between external and shop routing; an address with no host, such as
            // a custom scheme without one, takes the shop route.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            // Any host other than the bare shop domain or one of its subdomains is treated as
            // external.
            if (!TextUtils.isEmpty(host) && !isShopHost(host)) {
                // 如果是外部网站的链接，则直接调出另外的webview或者浏览器
                if (url.startsWith("http://chat10.live800.com")
                        || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://wappaygw.alipay.com")
                        || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("https://mclient.alipay.com")
                        || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://payment10.cloud4files.net/")) {
                    // These four external prefixes load inside this web view instead of another
                    // app.
                    handled = false;
                } else {
                    // Other external links open in another app, with the same reset on failure as
                    // the tel branch.
                    cart.reloadPending = true;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        cart.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        cart.reloadPending = false;
                    }
                    handled = true;
                }
            } else {
                // Shop routing needs the activity to launch screens; without it the link falls
                // through to default loading.
                if (cart.getActivity() != null) {
                    // The exact home address, with or without trailing slash and in any case,
                    // switches to the home tab instead of loading, and true keeps the web view on
                    // its current page.
                    if ("http://app.shop.example".equalsIgnoreCase(url.trim())
                            || "http://app.shop.example/".equalsIgnoreCase(url.trim())) {
                        // 首页
                        cart.reloadPending = true;
                        HomeIndexActivity homeIndexActivity = (HomeIndexActivity) cart.getActivity();
                        homeIndexActivity.selectHomeTab();
                        return true;
                    } else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/user/login")
                            || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).equals("http://app.shop.example/user")) {
                        // 登录
                        cart.reloadPending = true;
                        // A login path, or the bare user address, opens the native login screen
                        // with request code 40 and the web page is not loaded.
                        Intent intent = new Intent(cart.getActivity().getApplicationContext(),
                                LoginActivity.class);
                        cart.startActivityForResult(intent, 40);
                        return true;
                    } else if ("http://app.shop.example/user/logout".equalsIgnoreCase(url.trim())) {
                        // 注销
                        cart.reloadPending = true;
                        // Logout is handled natively: session cookies are wiped, the home tab is
                        // selected and the app is marked logged out, while the logout page itself
                        // is never loaded.
                        Log.e("ParentFragmentCart.MyWebViewClient", "logout, remove cookies......");
                        CookieSyncManager.createInstance(cart.getActivity());
                        CookieManager manager = android.webkit.CookieManager.getInstance();
                        // Only session cookies are removed; persistent cookies stay.
                        manager.removeSessionCookie();

                        if (cart.getActivity() != null) {
                            HomeIndexActivity activity = (HomeIndexActivity) cart.getActivity();
                            activity.selectHomeTab();
                        }

                        AppUtils.setLoggedIn(false);
                        return true;
                    } else if ("http://app.shop.example/".equalsIgnoreCase(url.trim())) {
                        cart.reloadPending = true;
                        Activity activity = cart.getActivity();
                        if(activity != null){
                            HomeIndexActivity mainActivity = (HomeIndexActivity)activity;
                            mainActivity.selectHomeTab();
                        }
                        return true;
                    } else if ("http://app.shop.example/cart".equalsIgnoreCase(url.trim())
                            || "http://app.shop.example/cart/".equalsIgnoreCase(url.trim())) {
                        // the cart page is left to the web view itself
                    } else if ("http://app.shop.example/signup".equalsIgnoreCase(url.trim())
                            || "http://app.shop.example/signup/".equalsIgnoreCase(url.trim())) {
                        // Signup addresses open the signup check screen with request code 41; the
                        // link is consumed either way.
                        cart.reloadPending = true;
                        // 导航到注册
                        Activity activity = cart.getActivity();
                        if(activity != null){
                            cart.startActivityForResult(
                                    new Intent(activity.getApplicationContext(),
                                            SignupCheckActivity.class),
                                    41);
                        }

                        return true;
                    } else if (matcher != null && matcher.find()) {
                        // Addresses matched by the detail pattern open the native product detail
                        // screen with the full address as its extra and request code 89.
                        cart.reloadPending = true;
                        // 导航到商品详情页面
                        Intent intent = new Intent(cart.getActivity().getApplicationContext(),
                                ProductDetailActivity.class);
                        intent.putExtra("ProductDetailActivity", url);
                        cart.startActivityForResult(intent, 89);
                        return true;
                    }
                }

                // Everything else, including the exact cart address, goes to the default handling,
                // which returns false and lets the web view load it.
                handled = super.shouldOverrideUrlLoading(view, url);
            }
        }

        return handled;
    }

    /**
     * Matches the bare shop domain or any subdomain after trimming and lowercasing; a host that
     * merely ends with the domain text, with no dot before it, does not match.
     */
    static boolean isShopHost(String host) {
        String normalized = host.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
        return normalized.equals("shop.example") || normalized.endsWith(".shop.example");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Watches country-switch requests to set the header title to the chosen country's name; the
     * response is never changed and always comes from the default handling.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This runs on a web view worker thread, so the title update is posted to the UI thread
        // below.
        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.shop.example/country?country=")) {
            // The prefix is removed with a case-sensitive replace after the case-insensitive test,
            // then the rest is trimmed and lowercased, e.g. a value ABC becomes abc.
            String country = url.replace("http://app.shop.example/country?country=", "").trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);

            if (!TextUtils.isEmpty(country)) {
                List<Navigation> countries = AppUtils.getCountries();
                for (Navigation item : countries) {
                    // A key code matches only if it equals the lowercased value exactly; the loop
                    // stops at the first match.
                    if (item.getKeyCode().equals(country)) {
                        if (cart.getActivity() != null) {
                            cart.getActivity().runOnUiThread(new CountryTitleRunnable(this, item));
                        }
                        break;
                    }
                }
            }
        }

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

    /**
     * On a load error while the page is loading or shown, swaps the web view for the no-data
     * layout and restores the default title; the next page start reverses this.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // loadingLayout is read without a null test, so it must exist whenever webView does.
        if (cart.webView != null && (cart.loadingLayout.getVisibility() == View.VISIBLE || cart.webView.getVisibility() == View.VISIBLE)) {
            cart.webView.setVisibility(View.GONE);
            cart.noDataLayout.setVisibility(View.VISIBLE);
            HomeIndexActivity activity = (HomeIndexActivity)cart.getActivity();
            if(activity != null){
                activity.showDefaultTitle();
            }
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    @SuppressLint("DefaultLocale")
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
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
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
    public void onReceivedLoginRequest(WebView view, String realm, String account,
                                       String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

}
