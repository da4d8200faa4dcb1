/*
 * Drives the ShowByWebView screen's WebView. Page-start and page-finish callbacks toggle the
 * progress bar, the return view and the title bar, and shouldOverrideUrlLoading routes each
 * clicked link. Phone and mail links and foreign hosts go to other apps, a custom history-back
 * link opens a close-chat dialog, and chosen solnovel.com paths open native screens (home tabs,
 * login, signup, product detail, price attributes) with fixed request codes; the rest load in
 * place. These paths share the activity's navigating flag, which blocks further links until
 * something clears it; here that is a failed hand-off or the dialog's dismiss listener. Requests
 * also keep activity.inShopCategories current.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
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

class ShowByWebViewClient extends WebViewClient{

    /**
     * Host activity. Every callback here reads or writes its navigating flag, its views and its
     * WebView.
     */
    final ShowByWebView activity;

    ShowByWebViewClient(ShowByWebView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bar is hidden only if it exists and is visible; onPageStarted shows it again for the
        // next load.
        if (activity.progressBar != null && activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
        }

        // URLs are trimmed and lowercased before matching, so prefixes must be written in lower
        // case, as "orderid" is.
        if (!TextUtils.isEmpty(url)) {
            String currUrl = url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
            if (currUrl.startsWith("http://app.solnovel.com/order/paydone?orderid")) {
                activity.returnView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Every page start shows the return view again, undoing the pay-done hiding done in
        // onPageFinished.
        activity.returnView.setVisibility(View.VISIBLE);
        // Progress resets to 0 only when the bar was hidden, so a page that starts while another
        // is still loading keeps the current progress.
        if (activity.progressBar != null && activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(0);
        }

        // Chat pages, matched on the exact case-sensitive "chat?jid=" prefix, hide the title bar;
        // any other URL shows it.
        if (!TextUtils.isEmpty(url)
                && url.startsWith("http://app.solnovel.com/chat?jid=")
                && activity.titleBar != null) {
            activity.titleBar.setVisibility(View.GONE);
        } else {
            activity.titleBar.setVisibility(View.VISIBLE);
        }

        // Unlike the chat check above, this one trims and lowercases. It sets the online-chat
        // title, and nothing in this class resets it.
        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                .startsWith("http://chat10.live800.com/live800/chatclient")
                && activity.titleView != null) {
            activity.titleView.setText(R.string.online_chat_string);
        }
    }

    /**
     * Returning true stops the WebView from loading the URL, and false lets it load.
     * activity.navigating works as a guard: each branch that hands off to another screen, app or
     * dialog sets it. While it is set, every further link is swallowed here.
     * ResetNavigationFlagListener clears it when the close-chat dialog goes away.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defaults to blocking the load. Only the whitelisted external pages and the fallback at
        // the end turn it into a load, and the country branch returns false directly.
        boolean returnValue = true;

        if (activity.navigating) {
            return returnValue;
        }

        // tel: and mailto: links go to whatever app handles ACTION_VIEW for them; the WebView
        // never loads them, even when no such app exists.
        if ( url.startsWith("tel:")) {
            activity.navigating = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes the link: nothing was handed off
                activity.navigating = false;
            }
        } else if (url.startsWith("mailto:")) {
            activity.navigating = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes the link: nothing was handed off
                activity.navigating = false;
            }
        } else {
            Matcher matcher = Pattern.compile("^http://(app|m).solnovel.com/detail/([A-Z]_[0-9]*|attribute\\?sn).*").matcher(url.trim());
            Uri uri = Uri.parse(url);

            // The authority includes any port, e.g. "app.solnovel.com:8080". It is empty for URLs
            // that have none, such as "javascript:" ones, which then fall to the solnovel.com
            // branch below.
            String host = uri.getAuthority();

            // The custom history-back link asks before closing the chat; OK goes back in the
            // WebView or finishes the activity.
            if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                    .equals("xidi-app://history.back")) {
                activity.navigating = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                builder.setTitle(null);
                builder.setMessage(R.string.close_chat);

                builder.setNegativeButton(R.string.cancel,
                        new ShowByChatCloseCancelListener(this));

                builder.setPositiveButton(R.string.ok,
                        new ChatCloseConfirmListener(this));
                Dialog dialog = builder.create();
                // The dismiss listener clears navigating rather than either button, so Cancel and
                // OK both leave links usable again.
                dialog.setOnDismissListener(new ResetNavigationFlagListener(this));
                dialog.show();
            } else if (!TextUtils.isEmpty(host)
                    && !host.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                    .contains("solnovel.com")) {
                // Any host whose name contains "solnovel.com", in any case, goes to the in-app
                // branch below. Other hosts open in an external app, except the chat, Alipay,
                // payment gateway and Weibo pages listed here. Those load in this WebView (false).
                if (!(url.startsWith("http://chat10.live800.com") // 在线聊天地址
                        || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://wappaygw.alipay.com") // 支付宝支付地址
                        || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("https://mclient.alipay.com")
                        || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://payment10.cloud4files.net/")
                        || url.startsWith("http://service.weibo.com") // 新浪微博分享
                )) {
                    // The parsed Uri goes out as an ACTION_VIEW intent, and the WebView itself
                    // does not load the link.
                    activity.navigating = true;

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.navigating = false;
                    }
                } else {
                    returnValue = false;
                }
            } else {
                // The exact-match branches are checked before the detail pattern and the country
                // prefix, and each hand-off branch returns true at once.
                if (activity != null) {
                    // Compared after trimming and ignoring case, with or without a trailing slash;
                    // both forms go to home index 0.
                    if ("http://app.solnovel.com".equalsIgnoreCase(url.trim())
                            || "http://app.solnovel.com/".equalsIgnoreCase(url.trim())) {
                        activity.navigating = true;
                        activity.gotoHome(0);
                        return returnValue;
                    } else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                            .startsWith("http://app.solnovel.com/user/login")
                            || url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                            .equals("http://app.solnovel.com/user")) {
                        // Any path starting with /user/login (e.g. "/user/login?next=x"), or
                        // exactly /user, opens LoginActivity with request code 40.
                        activity.navigating = true;
                        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                        activity.startActivityForResult(intent, 40);
                        return returnValue;
                    } else if ("http://app.solnovel.com/user/logout".equalsIgnoreCase(url.trim())) {
                        activity.navigating = true;
                        Log.e("ShowByWebview.MyWebViewClient", "logout, remove cookies......");
                        // Logout removes only session cookies, goes to home index 0 and marks the
                        // app logged out; the WebView never loads the logout URL.
                        CookieSyncManager.createInstance(activity);
                        CookieManager.getInstance().removeSessionCookie();
                        // 返回到首页
                        activity.gotoHome(0);
                        AppUtils.setLoginState(false);
                        return returnValue;
                    } else if ("http://app.solnovel.com/".equalsIgnoreCase(url.trim())) {
                        activity.navigating = true;
                        activity.gotoHome(0);
                        return returnValue;
                    } else if ("http://app.solnovel.com/cart".equalsIgnoreCase(url.trim())
                            || "http://app.solnovel.com/cart/".equalsIgnoreCase(url.trim())) {
                        // Cart links go to home index 2 instead of index 0.
                        activity.navigating = true;
                        activity.gotoHome(2);
                        return returnValue;
                    } else if ("http://app.solnovel.com/signup".equalsIgnoreCase(url.trim())
                            || "http://app.solnovel.com/signup/".equalsIgnoreCase(url.trim())) {
                        // Signup opens SignupCheckActivity with request code 41.
                        activity.navigating = true;
                        Intent intent = new Intent(activity.getApplicationContext(), SignupCheckActivity.class);
                        activity.startActivityForResult(intent, 41);

                        return returnValue;
                    } else if (matcher != null && matcher.find()) {
                        activity.navigating = true;
                        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                                .startsWith("http://m.solnovel.com/detail/")) {
                            url = url.replace("m.solnovel.com", "app.solnovel.com");
                        }
                        // Attribute links open ProductPriceAttrActivity (request code 104), and
                        // all other detail links open ProductDetailActivity (89); the URL travels
                        // in an extra named after each activity.
                        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                                .startsWith("http://app.solnovel.com/detail/attribute?sn")) {
                            Intent intent = new Intent(activity.getApplicationContext(), ProductPriceAttrActivity.class);
                            intent.putExtra("ProductPriceAttrActivity", url);
                            activity.startActivityForResult(intent, 104);
                        } else {
                            Intent intent = new Intent(activity.getApplicationContext(), ProductDetailActivity.class);
                            intent.putExtra("ProductDetailActivity", url);
                            activity.startActivityForResult(intent, 89);
                        }

                        returnValue = true;
                        return returnValue;
                    } else if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE)
                            .startsWith("http://app.solnovel.com/country?country=")) {
                        // The code is what follows the prefix, trimmed and lowercased, e.g.
                        // "...country?country=JP" gives "jp".
                        String code = url.replace("http://app.solnovel.com/country?country=", "").trim().toLowerCase(Locale.SIMPLIFIED_CHINESE);
                        if (!TextUtils.isEmpty(code)) {
                            List<Navigation> countries = AppUtils.getNavigations();
                            for (Navigation navi : countries) {
                                if (navi.getKeyCode().equals(code)) {
                                    break;
                                }
                            }
                        }

                        // Country links load in the WebView, and navigating stays clear.
                        return false;
                    }
                }

                // 调用webview默认处理
                Log.e("ShowByWebview.MyWebViewClient", "shouldOverrideUrlLoading, return false, webview will load resource from web...");
                // The base implementation returns false, so unmapped solnovel.com URLs load in the
                // WebView.
                returnValue = super.shouldOverrideUrlLoading(view, url);
            }
        }

        return returnValue;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // A loaded resource whose trimmed, lowercased URL starts with the comment-submit path
        // closes the page through onBackPressed.
        if (url.trim().toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("http://app.solnovel.com/comment/addgoodscomment")) {
            Log.e("ShowByWebview.MyWebViewClient", "add comments success, return ...");
            activity.onBackPressed();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Exact, case-sensitive match after trimming. Every request, subresources included,
        // rewrites the flag, so it holds the result for the most recent request. WebView calls
        // this method off the UI thread.
        if (url.trim().equals("http://app.solnovel.com/shop/categories")) {
            activity.inShopCategories = true;
        } else {
            activity.inShopCategories = false;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The base implementation forwards to the String overload above, so the flag is still
        // updated when WebView calls this newer overload.
        Log.e("ShowByWebview.MyWebViewClient", request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * From here on, each override only calls the base class, so WebView's default handling
     * applies.
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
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
