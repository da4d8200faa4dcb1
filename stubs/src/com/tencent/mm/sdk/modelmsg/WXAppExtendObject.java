// Stand-in for the WeChat SDK: app data (extInfo, filePath) as a message's media object.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
	public String filePath;
}
