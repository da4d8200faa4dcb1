// Stand-in for the Alipay SDK: the pay task under its ProGuard name `i`; a(String) = pay, answers unpaid (6001) unless a test set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class i {

	private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String nextResult;

	/**
	 * The Activity is ignored here, while Alipay's pay task uses it to show its payment screen.
	 */
	public i(Activity activity) {
	}

	/** For tests only: the answer of the next a(String) call; later calls answer unpaid again. */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	public String a(String orderInfo) {
		synchronized (i.class) {
			String result = nextResult != null ? nextResult : UNPAID;
			nextResult = null;
			return result;
		}
	}
}
