/*
 * Turns payment messages into UI work on the ShowByWebView page, running on the thread of the
 * looper it was created with. Message 11 carries an order fetch result: on success it records the
 * return URL both in page.payReturnUrl and on alipayManager, then starts payment with the
 * manager's current order id. Message 12 carries the payment outcome and, on success for the same
 * order, loads payReturnUrl. Its final reset of order id and return URL means each order's state
 * lasts from one 11 to the next 12. Message 8 refreshes the title and 10 shows an account-check
 * toast.
 */
package com.solnovel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solnovel.app.pay.AlipayResult;
import com.solnovel.app.utils.AppUtils;

class PayResultHandler extends Handler
{
    final ShowByWebView page;

    PayResultHandler(ShowByWebView page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 8:
            {
                page.updateTitle();
                break;
            }
            case 10:
            {
                // obj must be a non-null Boolean; the toast appends true or false to the
                // alipay_account_check text.
                boolean isExist = ((Boolean) message.obj).booleanValue();
                Toast.makeText(
                        page,
                        page.getResources().getString(R.string.alipay_account_check) + isExist, Toast.LENGTH_SHORT).show();
                break;
            }
            case 11:
            {
                Bundle bundle = message.getData();
                // Bundle.getInt returns 0 for a missing key, so a bundle without "code" is also
                // treated as success.
                if (bundle.getInt("code") == 0)
                {
                    Log.e("ShowByWebView", "getOrderInfo success!");
                    String orderInfo = bundle.getString("data");
                    // The order id is read from the manager, not the bundle, so it must already be
                    // set when this message arrives.
                    String orderId = page.alipayManager.getOrderId();
                    String returnUrl = bundle.getString("goto");
                    // Without "goto", payment starts with no return URL set and payReturnUrl
                    // cleared.
                    if (TextUtils.isEmpty(returnUrl))
                    {
                        page.payReturnUrl = null;
                        page.alipayManager.startPay(orderInfo, orderId);
                    }
                    else
                    {
                        Log.e("ShowByWebView", "returnUrl:" + returnUrl);
                        // a relative return path gets the app host prepended
                        if (!returnUrl.contains("mobile.store.example"))
                        {
                            // For example a goto of "/user/order?id=7" becomes the host prefix
                            // followed by that path, while a value already containing the host is
                            // kept unchanged.
                            returnUrl = "http://mobile.store.example" + returnUrl;
                        }
                        page.alipayManager.setReturnUrl(returnUrl);
                        // payReturnUrl is the page loaded after a successful payment for this
                        // order.
                        page.payReturnUrl = returnUrl;
                        Log.e("ShowByWebView", "returnUrl:" + page.alipayManager.getReturnUrl());
                        Log.e("ShowByWebView", "Will pay orderId:" + orderId);
                        page.alipayManager.startPay(orderInfo, orderId);
                    }
                }
                else
                {
                    Toast.makeText(page.getApplicationContext(), bundle.getString("msg"), Toast.LENGTH_LONG).show();
                    Log.e("ShowByWebView", page.getResources().getString(R.string.order_get_failed_tip)
                            + " return : " + bundle.getString("msg"));
                }
                break;
            }
            case 12:
            {
                // With alipayAvailable false the result is only logged, yet the order id and
                // return URL are still cleared below.
                if (!page.alipayAvailable)
                {
                    Log.e("ShowByWebView", " no alipay plugin");
                }
                else
                {
                    Bundle bundle = message.getData();
                    AlipayResult result = new AlipayResult(bundle.getString("result"));
                    String status = result.resultStatus;
                    String orderId = bundle.getString("orderId");
                    Log.e("ShowByWebView", "after pay orderId:" + orderId);
                    if (TextUtils.equals(status, "9000"))
                    {
                        Toast.makeText(page, R.string.alipay_success, Toast.LENGTH_SHORT).show();
                        // A success whose orderId is empty or differs from the manager's current
                        // order shows the toast but saves and loads nothing, so a result for an
                        // older order does not navigate the WebView.
                        if ((!TextUtils.isEmpty(orderId)) && (orderId.equals(page.alipayManager.getOrderId())))
                        {
                            Log.e("ShowByWebView", "pay success:" + result.toString() + ", return url:" + page.payReturnUrl);
                            AppUtils.saveOrderInfo(orderId, page.payReturnUrl);
                            if (page.webView != null)
                            {
                                page.webView.loadUrl(page.payReturnUrl);
                                // Clearing history after the load drops the earlier pages from the
                                // WebView's back list.
                                page.webView.clearHistory();
                            }
                        }
                    }
                    else if (TextUtils.equals(status, "8000"))
                    {
                        Toast.makeText(page, R.string.alipay_result_check, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(page, R.string.alipay_failed, Toast.LENGTH_SHORT).show();
                    }
                }

                // These resets run for every message 12, success or not, so the next payment needs
                // a fresh message 11 to set them again.
                page.alipayManager.setOrderId(null);
                page.alipayManager.setReturnUrl(null);
                break;
            }
        }
    }
}
