// Stand-in for the WeChat SDK: WeChat's request (type 4) to show a message in the app.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

	private ShowMessageFromWX() {
	}

	public static class Req extends BaseReq {
		public WXMediaMessage message;

		@Override
		public int getType() {
			return 4;
		}
	}
}
