/*
 * Splits one payment result string into three public fields in the constructor. Each key is found
 * by its own search, so the parts may come in any order.
 */
package com.solnovel.app.pay;

import android.text.TextUtils;

/**
 * The result string of an Alipay call, {@code resultStatus={9000};memo={...};result={...}}, split
 * into its parts. Null or empty input, or a part that is missing, leaves that part null.
 */
public class AlipayResult {
	public String resultStatus;
	public String memo;
	public String result;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		memo = valueOf(rawResult, "memo");
		result = valueOf(rawResult, "result");
	}

	/** The text between "key={" and the "}" that closes it (before the next ";" or at the end). */
	private static String valueOf(String raw, String key) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		// Moves start past the key, the "=" and the "{". For example, in "memo={ok};" start
		// becomes 6, end is found at 8, and the value is "ok".
		start += key.length() + 2;
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		return end < start ? null : raw.substring(start, end);
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
