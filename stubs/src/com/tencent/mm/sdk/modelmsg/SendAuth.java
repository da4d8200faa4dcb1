// Stand-in for the WeChat SDK: the sign-in request (scope, state) and its response (code).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return 1;
		}
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
