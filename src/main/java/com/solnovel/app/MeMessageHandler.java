/*
 * Receives messages for the Me fragment. The switch has only a default case, so every message is
 * ignored.
 */
package com.solnovel.app;

import android.os.Handler;
import android.os.Message;

class MeMessageHandler extends Handler {
	
	final ParentFragmentMe fragment;
	
	MeMessageHandler(ParentFragmentMe fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			default:
				break;
		}
	}
}
