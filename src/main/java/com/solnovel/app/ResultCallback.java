/*
 * Callback that receives either a JSON string result or a named flag with a boolean state.
 */
package com.solnovel.app;

public interface ResultCallback {
	void onResult(String json);

	void onResultFlag(String flag, boolean state);
}
