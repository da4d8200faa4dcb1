// Stand-in for ShareSDK: initSDK does nothing; getPlatform hands out the platform named (QQ, QZone, Renren), null for others.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (Renren.NAME.equals(name)) {
			return new Renren();
		}
		return null;
	}
}
