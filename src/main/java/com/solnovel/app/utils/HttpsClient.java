/*
 * Performs a blocking form-encoded POST that shares cookies with the app's WebView. post sends the
 * WebView cookies stored for the URL and reads the whole response body as text. It then copies any
 * Set-Cookie headers back into the WebView cookie store and syncs it, so later requests and web
 * pages see the same session.
 */
package com.solnovel.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

public class HttpsClient {
    private Context context;

    public HttpsClient(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread, so it must run off the main thread. Returns the body with each
     * line ending in a newline. On an IOException it returns whatever was read plus a fixed
     * failure message, so callers cannot tell a failed request from the return type alone.
     */
    public StringBuilder post(URL url, byte[] content) {
        HttpURLConnection connection = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false); //post is not cacheable
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setReadTimeout(5000);
            connection.setRequestProperty("User-agent", AppUtils.getUserAgent());
            // createInstance must come before the CookieSyncManager.getInstance().sync() call
            // below, which needs an existing instance.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            String urlString = url.toString();
            String cookieString = cookieManager.getCookie(urlString);
            if (!TextUtils.isEmpty(cookieString)) {
                connection.setRequestProperty("Cookie", cookieString);
            } else {
                Log.e("HttpsClient", "cookieString is null!");
            }
            // A null body still sends the POST, just with no content.
            if (content != null) {
                connection.getOutputStream().write(content);
            }
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str).append('\n');
            }
            List<String> setCookieHeaders = connection.getHeaderFields().get("Set-Cookie");
            List<HttpCookie> httpCookies = new LinkedList<HttpCookie>();
            if (setCookieHeaders != null && setCookieHeaders.size() > 0) {
                for (String header : setCookieHeaders) {
                    // HttpCookie.parse accepts a header line that starts with the Set-Cookie:
                    // prefix and may return several cookies from one header.
                    for (HttpCookie httpCookie : HttpCookie.parse("Set-Cookie:" + header)) {
                        httpCookies.add(httpCookie);
                    }
                }
            }
            if (httpCookies.size() > 0) {
                cookieManager.setAcceptCookie(true);
                for (HttpCookie httpCookie : httpCookies) {
                    // Every cookie keeps its own name, value and path but is stored under a fixed
                    // domain and host, so any domain attribute the server sent is discarded.
                    String cookieStrVal = httpCookie.getName() + "=" + httpCookie.getValue() + "; path=" + httpCookie.getPath() + "; domain=.shop.example";
                    cookieManager.setCookie("http://app.shop.example", cookieStrVal);
                }
                CookieSyncManager.getInstance().sync();
            }
        } catch (IOException e) {
            sb.append("连接到服务器失败！");
            Log.e("HttpsClient", e.getLocalizedMessage(), e);
        } catch (OutOfMemoryError e) {
            sb.append(e.getMessage());
            Log.e("HttpsClient", e.getLocalizedMessage(), e);
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
            }
            connection.disconnect();
        }
        return sb;
    }
}
