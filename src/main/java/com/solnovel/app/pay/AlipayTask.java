/*
 * Runnable that makes the Alipay SDK payment call on the thread it runs on. The call returns its
 * result string directly. The task posts that result to the helper's handler as message 12,
 * together with the order ID, for HomeHandler's code-12 branch.
 */
package com.solnovel.app.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.i;

class AlipayTask implements Runnable {
    private final String paymentInfo;
    private final String orderId;

    final PaymentHelper paymentHelper;

    AlipayTask(PaymentHelper paymentHelper, String paymentInfo, String orderId) {
        this.paymentHelper = paymentHelper;
        this.paymentInfo = paymentInfo;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        // The SDK object gets the helper's context only if that context is an Activity; otherwise
        // it gets null.
        i alipay = new i(paymentHelper.context instanceof Activity
                ? (Activity) paymentHelper.context : null);

        // 调用支付接口，获取支付结果
        String result = alipay.a(this.paymentInfo);

        // The bundle keys orderId and result must match what the code-12 handler reads.
        Message msg = new Message();
        msg.what = 12;
        Bundle bd = new Bundle();
        bd.putString("orderId", orderId);
        bd.putString("result", result);
        msg.setData(bd);
        paymentHelper.handler.sendMessage(msg);
    }
}
