/*
 * Negative-button handler for the Renren share dialog. AlertDialog closes itself after a button
 * click, so onClick needs no body.
 */
package com.solnovel.app;

import android.content.DialogInterface;

/**
 * 人人网分享对话框的取消按钮事件，不做任何处理。
 * 
 * 
 */
class CancelDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	CancelDialogClickListener(RenrenShareClickListener owner) {
		this.owner = owner;
	}
	
	final RenrenShareClickListener owner;

}
