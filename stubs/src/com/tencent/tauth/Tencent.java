// Stand-in for QQ connect: holds the token/openid it is given; login answers the listener with onCancel (sign-in cancelled).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		this.token = new QQToken(appId);
	}

	/**
	 * A fresh instance with an empty token on each call; QQ connect reuses one instance per app
	 * id.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}

	/** Logout, under the ProGuard name the code calls: forgets the token and openid. */
	public void a(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
