/*
 * Click handler that routes a tap on its view to ShowByWebView.onBackPressed, as if back were
 * pressed.
 */
package com.solnovel.app;

import android.view.View;

class ShowByBackClickListener implements View.OnClickListener
{
    final ShowByWebView page;

    ShowByBackClickListener(ShowByWebView page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        page.onBackPressed();
    }
}
