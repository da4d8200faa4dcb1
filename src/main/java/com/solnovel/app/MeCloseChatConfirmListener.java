/*
 * Acts on the fragment held by ParentFragmentMeWebViewClient: it reads lastUrl and then drives
 * that fragment's webView or scrollToTop. MeCloseChatDismissListener handles the same dialog's
 * dismissal.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Positive button of the close-chat dialog.
 */
class MeCloseChatConfirmListener implements DialogInterface.OnClickListener {

    final ParentFragmentMeWebViewClient owner;


    MeCloseChatConfirmListener(ParentFragmentMeWebViewClient owner) {

        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If a product URL was saved, that product's detail screen is reopened with request code
        // 89. Otherwise the WebView goes back, or scrolls to the top if there is no history.
        if(!TextUtils.isEmpty(owner.fragment.lastUrl)) {
            // Uses the application context of the fragment's activity, so getActivity must be
            // non-null here or this line throws.
            Intent intent = new Intent(owner.fragment.getActivity().getApplicationContext(), ProductDetailActivity.class);
            intent.putExtra("ProductDetailActivity", owner.fragment.lastUrl);
            // Started from the fragment, so the result comes back to the fragment's
            // onActivityResult with code 89.
            owner.fragment.startActivityForResult(intent, 89);
        } else {
            if(owner.fragment.webView != null && owner.fragment.webView.canGoBack()) {
                owner.fragment.webView.goBack();
            } else {
                owner.fragment.scrollToTop();
            }
        }
    }

}
