// Stand-in for ShareSDK's Renren platform: named "Renren"; shares as a device without the Renren client (see Platform.share).
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {

	public static final String NAME = "Renren";

	@Override
	public String getName() {
		return NAME;
	}

	public static class ShareParams extends Platform.ShareParams {
		public String comment;
	}
}
