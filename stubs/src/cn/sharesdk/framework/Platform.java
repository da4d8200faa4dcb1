// Stand-in for ShareSDK: a share platform on a device without its client; share() answers the listener's onError at once, on the calling thread; the last share's params are kept for tests.
package cn.sharesdk.framework;

public abstract class Platform {

	/** ShareSDK's action code for a share. */
	private static final int ACTION_SHARE = 9;

	private static volatile ShareParams lastShared;

	private PlatformActionListener listener;

	/** For tests: the params of the last share, on any platform. */
	public static ShareParams getLastShared() {
		return lastShared;
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		lastShared = params;
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " client not installed"));
		}
	}

	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String imageUrl;
		private String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/** For tests: title, titleUrl, text, imageUrl, url, one a line. */
		@Override
		public String toString() {
			return title + "\n" + titleUrl + "\n" + text + "\n" + imageUrl + "\n" + url;
		}
	}
}
