/*
 * The three ShareSDK callbacks share the same steps. A platform named exactly "QQ" triggers an
 * injected Back press, and the activity's cancelDialog is cancelled only if it is still showing.
 */
package com.solnovel.app;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 
 * 
 * 分享结束（完成、取消或出错）时的事件处理：QQ 平台需模拟返回键回到前一页面，并关闭等待对话框。
 * 
 */
class ShareActionListener implements PlatformActionListener {

	@Override
	public void onCancel(Platform platform, int action) {
		if (platform.getName().equals("QQ")) {
			pressBackKey();
		}
		if (activity.cancelDialog.isShowing()) {
			activity.cancelDialog.cancel();
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (platform.getName().equals("QQ")) {
			pressBackKey();
		}
		if (activity.cancelDialog.isShowing()) {
			activity.cancelDialog.cancel();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (platform.getName().equals("QQ")) {
			pressBackKey();
		}
		if (activity.cancelDialog.isShowing()) {
			activity.cancelDialog.cancel();
		}
	}

	ShareActionListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;

	/**
	 * Each call starts a new BackKeyThread, because synchronous key injection cannot run on the
	 * main thread.
	 */
	private void pressBackKey() {
		Thread t = new BackKeyThread(this);
		t.start();
	}

}
