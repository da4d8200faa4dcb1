// Stand-in for QQ connect: the user-info request; with sign-in cancelled it answers the listener with onCancel.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

	/**
	 * Both arguments are ignored here, unlike QQ connect.
	 */
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onCancel();
	}
}
