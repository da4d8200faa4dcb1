// Stand-in for QQ connect: the app id, access token, its expiry and openid of a QQ session.
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String accessToken;
	private String openId;
	private long expireTime;

	public QQToken(String appId) {
		this.appId = appId;
	}

	/** expiresIn: seconds from now, as QQ gives it. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expireTime;
	}
}
