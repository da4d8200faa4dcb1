/*
 * Runs the payment flow. fetchPaymentParams posts the order ID to the server and records it, and
 * the reply reaches the handler as message 11. startAlipay, and its aliases startPay and pay, then
 * runs an AlipayTask on the shared executor, whose result comes back as message 12. AlipayTask
 * reads the helper's context and handler through package-private fields. The return URL is stored
 * once but is reachable under both the PaymentInfo and the ReturnUrl accessor names.
 */
package com.solnovel.app.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

import java.util.List;

/**
 * Holds the order ID and return URL for one Alipay flow, and starts both the server request and
 * the SDK call.
 */
public class PaymentHelper {

    Context context;
    private String orderId;
    private String returnUrl;
    private boolean alipayInstalled = false;

    Handler handler;

    /**
     * Instances come only from create. The given handler receives the code-11 and code-12
     * messages.
     */
    private PaymentHelper(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    public String getOrderId() {
        // An unset or empty ID reads back as "", never null.
        return TextUtils.isEmpty(orderId) ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            this.orderId = null;
        }

        this.orderId = orderId;
    }

    public String getPaymentInfo() {
        // Same mapping as getOrderId, applied to the return URL.
        return TextUtils.isEmpty(returnUrl) ? "" : returnUrl;
    }

    public void setPaymentInfo(String returnUrl) {
        if (TextUtils.isEmpty(returnUrl)) {
            this.returnUrl = null;
        }

        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() { return getPaymentInfo(); }

    public void setReturnUrl(String returnUrl) { setPaymentInfo(returnUrl); }

    public static PaymentHelper create(Context context, Handler handler) {
        return new PaymentHelper(context, handler);
    }

    public void fetchPaymentParams(String orderId) {
        // A null or empty order ID starts no request and leaves the stored ID unchanged.
        if (orderId == null || orderId.length() == 0) {
            return;
        }
        // execute only starts the request. The ID is stored right after, on this thread, so it is
        // set by the time the code-11 reply is read.
        requestPaymentParams(orderId);
        this.orderId = orderId;
    }

    private void requestPaymentParams(String orderId) {
        // The body is the raw bytes of "orderId=" plus the ID. Tag 11 routes the reply to the
        // handler's parameter branch.
        HttpsDownloadTask dt = new HttpsDownloadTask(context,
                ("orderId=" + orderId).getBytes(), 11, handler);
        dt.execute("https://app.shop.example/order/getPaymentParams");
    }

    public void startAlipay(String paymentInfo, String orderId) {
        AlipayTask task = new AlipayTask(this, paymentInfo, orderId);
        // The SDK call runs on the shared executor, not on the calling thread.
        AppUtils.getExecutor().execute(task);
    }

    public void startPay(String paymentInfo, String orderId) { startAlipay(paymentInfo, orderId); }

    public void pay(String paymentInfo, String orderId) { startAlipay(paymentInfo, orderId); }

    public boolean isAlipayInstalled() {
        // Scans every installed app for the Alipay package name. The result is cached in
        // alipayInstalled, which is only ever set to true, so once it is found it stays true for
        // this helper.
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedApplications = packageManager
                .getInstalledApplications(0);

        for (ApplicationInfo appInfo : installedApplications) {
            if (!TextUtils.isEmpty(appInfo.packageName)
                    && appInfo.packageName.equals("com.eg.android.AlipayGphone")) {
                alipayInstalled = true;
                break;
            }
        }
        return alipayInstalled;
    }
}
