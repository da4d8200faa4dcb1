/*
 * Callback for home page items. onResultFlag either opens the address in the fragment's own web
 * page or launches the product detail screen, and onResult opens an address in the separate web
 * view screen with request code 103. Detail launches are guarded by the fragment's openingDetail
 * flag and store the address in pendingUrl.
 */
package com.solnovel.app;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.solnovel.app.utils.AppUtils;

class HomeItemListener implements ResultCallback {
    final ParentFragmentHome owner;

    HomeItemListener(ParentFragmentHome owner) {
        this.owner = owner;
    }

    @Override
    public void onResultFlag(String url, boolean open) {
        // An empty or null address is only logged and nothing opens.
        if (TextUtils.isEmpty(url)) {
            Log.e("ParentFragmentHome", "onItemClick url is null!");
        } else {
            // open true uses the fragment's own web handling; false launches product detail.
            if (open) {
                // 在web中打开
                owner.openWebUrl(url);
            } else {
                // openingDetail stops repeat taps from launching product detail twice. It stays set
                // until cleared, and taps are ignored meanwhile.
                if (!owner.openingDetail) {
                    owner.openingDetail = true;
                    // 导航到商品详情页面
                    Intent intent = new Intent(owner.getActivity()
                            .getApplicationContext(), ProductDetailActivity.class);
                    intent.putExtra("ProductDetailActivity", url);
                    // pendingUrl keeps the address handed to the detail screen, and
                    // countryRedirect is reset before each launch with request code 89.
                    owner.pendingUrl = url;
                    owner.countryRedirect = false; // 重置国家重定向
                    AppUtils.logDebug(owner.getActivity(),"Parent Home, before start product detail:");
                    owner.startActivityForResult(intent, 89);
                }
            }

        }
    }

    @Override
    public void onResult(String url) {
        // Returns quietly on an empty address or a detached fragment, since the intent needs the
        // activity's context.
        if (TextUtils.isEmpty(url) || owner.getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(owner.getActivity().getApplicationContext(),
                ShowByWebView.class);
        intent.putExtra("ShowByWebView", url);
        owner.startActivityForResult(intent, 103);
    }// end of onResult
}
