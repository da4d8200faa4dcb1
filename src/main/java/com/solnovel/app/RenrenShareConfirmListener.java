/*
 * Builds a Renren share from the title, image URL, link and text fixed when the dialog was opened,
 * plus the comment typed into the dialog, and sends it through ShareSDK. The loading state is
 * shown first, the PlatformActionListener is attached next, and share is called last.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

/**
 * Click handler for the Renren share dialog's confirm button; reaches the activity through the
 * listener that opened the dialog.
 */
class RenrenShareConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the activity whose showLoading is called.
     */
    final RenrenShareClickListener owner;
    /**
     * Read at click time, so it holds whatever the user typed before confirming.
     */
    private final EditText commentInput;
    private final String title;
    private final String imageUrl;
    private final String url;
    private final String text;
    /**
     * Receives ShareSDK's callbacks for this share; onClick itself never hides the loading state
     * again.
     */
    private final PlatformActionListener listener;

    RenrenShareConfirmListener(RenrenShareClickListener owner, EditText commentInput, String title, String imageUrl, String url, String text, PlatformActionListener listener) {
        this.owner = owner;
        this.commentInput = commentInput;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shows the loading state before the share call starts; the result reaches the supplied
        // listener.
        owner.activity.showLoading();
        // The comment is trimmed, so input made only of whitespace counts as empty.
        String comment = commentInput.getText().toString().trim();
        Renren.ShareParams params = new Renren.ShareParams();
        params.setTitle(title);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setText(text);
        // An empty comment leaves the comment field unset.
        if (!TextUtils.isEmpty(comment)) {
            params.comment = comment;
        }
        // getPlatform looks up the Renren platform by its registered name.
        Platform platform = ShareSDK.getPlatform(Renren.NAME);
        // The listener is attached before share so that every callback from this share reaches it.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
