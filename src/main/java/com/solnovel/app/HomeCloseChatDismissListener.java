/*
 * Dismiss listener that resets backHandled to false on the owning HomeWebViewClient's fragment.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class HomeCloseChatDismissListener
implements android.content.DialogInterface.OnDismissListener
{

/**
 * Its fragment field is read on each dismissal.
 */
final HomeWebViewClient owner;

HomeCloseChatDismissListener(HomeWebViewClient owner)
{
    this.owner = owner;
}

public void onDismiss(DialogInterface dialog)
{
	// Runs on every dismissal, so the URL latch always reopens when the dialog closes.
	owner.fragment.backHandled = false;//返回事件处理false
}
}
