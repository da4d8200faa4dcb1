// Stand-in for the WeChat SDK: base of the requests sent to or from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
