package com.solnovel.app;

import android.content.DialogInterface;

class CloseChatCancelListener
implements android.content.DialogInterface.OnClickListener
{

final HomeWebViewClient owner;

CloseChatCancelListener(HomeWebViewClient homewebviewclient)
{
    owner = homewebviewclient;
}

/**
 * Does nothing; the latch is reset by the dismiss listener.
 */
public void onClick(DialogInterface dialog, int which)
{
}
}
