// Stand-in for QQ connect: the callback of a sign-in or API call.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
