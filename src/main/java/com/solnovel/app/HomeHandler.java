/*
 * Handler that turns numeric message codes into home-screen UI work: cart badge refreshes,
 * back-icon changes, toasts, and the Alipay flow. Code 11 carries the server's payment parameters
 * and hands them to the activity's payManager to start the SDK call. Code 12 carries the SDK
 * result back and then clears the order ID and return URL held by payManager. Code 25 parses a
 * cart count from server JSON and stores it. It reads and writes activity fields directly, so
 * those fields must be set up before messages arrive.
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

import org.json.JSONException;
import org.json.JSONObject;

class HomeHandler extends Handler {

    final HomeIndexActivity activity;

    HomeHandler(HomeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Uses the count already stored in AppUtils; nothing is fetched here.
            case 0: {
                activity.updateCartBadge(AppUtils
                        .getCartCount());
                break;
            }
            case 7: {
                // exitPending is static, so this reset applies to every HomeIndexActivity
                // instance.
                HomeIndexActivity.exitPending = false;
                break;
            }
            case 8: {
                activity.restoreWebTitle();
                break;
            }
            case 9: {
                // msg.obj must be a non-null Boolean; unboxing a null throws. The value picks one
                // of the two icon-font glyphs for the back title.
                Boolean reloadNeeded = (Boolean) msg.obj;
                if (reloadNeeded) {
                    activity.titleBack.setText("\uf118");
                } else {
                    activity.titleBack.setText("\uf10e");
                }
                break;
            }
            case 10: {
                // The boolean is appended as text to the account-check string, e.g. "...true".
                boolean checkResult = (Boolean) msg.obj;
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.alipay_account_check)
                                + checkResult, Toast.LENGTH_SHORT).show();
                break;
            }

            case 11: { // get param from server
                Bundle bundle = msg.getData();
                // Code 0 means the server sent payment parameters. Any other code shows the
                // server's msg text in a long toast instead.
                int code = bundle.getInt("code");
                if (code == 0) {
                    String paymentInfo = bundle.getString("data");
                    // The order ID comes from payManager, where fetchPaymentParams stored it, not
                    // from this reply.
                    String orderId = activity.payManager.getOrderId();
                    String go2Pay = bundle.getString("goto");
                    // With no goto URL, any earlier pendingUrl is cleared, so the success path
                    // below gets null and not an older page.
                    if (TextUtils.isEmpty(go2Pay)) {
                        activity.pendingUrl = null;
                        activity.payManager.startAlipay(paymentInfo, orderId);
                    } else {
                        if (!go2Pay.contains("app.store.example")) {
                            go2Pay = "https://app.store.example" + go2Pay;
                        }
                        // The URL is kept both as payManager's return URL and in
                        // activity.pendingUrl; the success path reads pendingUrl.
                        activity.payManager.setPaymentInfo(go2Pay);
                        activity.pendingUrl = go2Pay;
                        activity.payManager.startAlipay(paymentInfo, orderId);
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            bundle.getString("msg"), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 12: { // alipay finish
                // When alipayEnabled is false, the result is ignored, but the order state below is
                // still cleared.
                if (activity.alipayEnabled) {
                    Bundle bundle = msg.getData();
                    AlipayResult payResult = new AlipayResult(
                            bundle.getString("result"));
                    String orderId = bundle.getString("orderId");

                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, R.string.alipay_success, Toast.LENGTH_SHORT)
                                .show();
                        // Success is passed on only when the result's order ID matches the one
                        // payManager still holds, so a result for a different order does not
                        // trigger it. getOrderId never returns null.
                        if (!TextUtils.isEmpty(orderId) &&orderId.equals(activity.payManager.getOrderId())) {
                            AppUtils.onPaymentSuccess(orderId, activity.pendingUrl);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status "8000" gets its own check message; every other status is reported
                        // as a failure.
                        Toast.makeText(activity, R.string.alipay_result_check, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(activity, R.string.alipay_failed, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                // finish orderId
                activity.payManager.setOrderId(null);
                // The return URL is cleared along with the order ID, so the next payment starts
                // with no stored state in payManager.
                activity.payManager.setPaymentInfo(null);

                break;
            }
            case 25: {
                // cartLoaded is cleared on every reply, whether or not a count is parsed.
                activity.cartLoaded = false;
                Bundle bundle = msg.getData();
                // A missing code stays -1, which fails the code == 0 check below.
                int code = -1;
                if (bundle.containsKey("code")) {
                    code = bundle.getInt("code");
                }
                String msgInfo = null;
                if (bundle.containsKey("msg")) {
                    msgInfo = bundle.getString("msg");
                }
                if (code == 0 && bundle.containsKey("data")) {
                    String cartInfo = bundle.getString("data");
                    // Malformed JSON is logged, and the stored count and the badge stay unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(cartInfo);
                        int count = 0;
                        if (jsonObject.has("cartCount")) {
                            count = jsonObject.getInt("cartCount");
                        }
                        // A negative count is clamped before it is stored and shown, e.g. -3
                        // becomes 0. A missing cartCount key gives 0.
                        if (count < 0) {
                            count = 0;
                        }
                        AppUtils.setCartCount(count);
                        activity.updateCartBadge(count);
                    } catch (JSONException je) {
                        Log.e("HomeIndexActivity", je.getLocalizedMessage(), je);
                    }

                }
                break;
            }
        }
    }
}
