// Stand-in for the WeChat SDK: makes an IWXAPI for a device without WeChat (not installed, support API 0, nothing sent or handled); registerApp records the app id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static volatile String registeredAppId;

	/**
	 * Context and appId are ignored; WeChat's SDK keeps them for later calls.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi();
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWeChatApi();
	}

	/** For tests: the app id last given to registerApp and not yet unregistered, or null. */
	public static String getRegisteredAppId() {
		return registeredAppId;
	}

	private static class NoWeChatApi implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		@Override
		public void unregisterApp() {
			registeredAppId = null;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}
	}
}
