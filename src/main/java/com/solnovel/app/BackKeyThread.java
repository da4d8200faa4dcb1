/*
 * Injects one Back key press through Instrumentation on its own thread and logs any exception,
 * because sendKeyDownUpSync refuses the main thread.
 */
package com.solnovel.app;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyThread extends Thread {
	@Override
	public void run() {
		try {
			Instrumentation inst = new Instrumentation();
			inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
		} catch (Exception e) {
			Log.e("ProductDetailActivity", e.getLocalizedMessage(), e);
		}
	}

	BackKeyThread(ShareActionListener owner) {
		this.owner = owner;
	}

	final ShareActionListener owner;
}
