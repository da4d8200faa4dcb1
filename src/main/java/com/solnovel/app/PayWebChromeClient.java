/*
 * Shows the WebView's JavaScript alert, confirm and prompt calls as native AlertDialogs and drives
 * the page's progress bar. Each dialog button gets a listener holding the JsResult, and the page's
 * script stays blocked until one of them confirms or cancels it. Alerts are matched by trimmed
 * text against three string resources: net error and order outdated show their own tip text, the
 * no-pay-style text goes to the default handling, and any other text is shown as it is.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

class PayWebChromeClient extends WebChromeClient
{
    final ShowByWebView page;

    PayWebChromeClient(ShowByWebView page)
    {
        this.page = page;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // Returning true tells the WebView this client handles the alert; only the no-pay-style
        // branch returns the super result instead.
        boolean handled = true;
        String netErrorText = page.getResources().getString(R.string.net_error);
        String noOrderStyle = page.getResources().getString(R.string.no_pay_style);
        String orderOutdate = page.getResources().getString(R.string.order_outdate);
        // The match uses the trimmed message, so surrounding spaces or newlines do not stop a
        // resource text from matching.
        if (message.trim().equals(netErrorText))
        {
            Log.e("ShowByWebview.WebChromeClient", message + " do something...");
            String tip = page.getResources().getString(R.string.net_error_app);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(R.string.tip);
            builder.setMessage(tip);
            builder.setPositiveButton(R.string.ok, new JsAlertOkListener(this, result));
            // Not cancelable, so OK, which confirms the result, is the only way to close the
            // dialog.
            builder.setCancelable(false);
            builder.create().show();
        }
        else if (message.trim().equals(noOrderStyle))
        {
            Log.e("ShowByWebview.WebChromeClient", message + " do something...");
            // The default WebChromeClient returns false here, so the WebView shows its own alert
            // for this text.
            handled = super.onJsAlert(view, url, message, result);
        }
        else if (message.trim().equals(orderOutdate))
        {
            String tip = page.getResources().getString(R.string.order_outdate_tip);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(R.string.tip);
            builder.setMessage(tip);
            builder.setPositiveButton(R.string.ok, new JsOrderOutdateOkListener(this, result));
            builder.setCancelable(false);
            builder.create().show();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(R.string.tip);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, new JsAlertDefaultOkListener(this, result));
            builder.setCancelable(false);
            builder.create().show();
        }

        return handled;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // OK and a neutral Cancel button each get the same JsResult; a cancel from outside the
        // buttons goes to the dismiss listener.
        builder.setTitle(R.string.tip)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new ShowByJsConfirmOkListener(this, result))
                .setNeutralButton(R.string.cancel, new ShowByJsConfirmCancelListener(this, result));

        builder.setOnCancelListener(new ShowByJsConfirmDismissListener(this, result));
        builder.setOnKeyListener(new ShowByJsConfirmKeyListener(this));
        builder.create().show();
        // Returning true means the dialog's listeners, not the WebView, complete the result.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult res)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(R.string.tip).setMessage(message);
        // A single-line field prefilled with defaultValue; the OK listener is handed this view so
        // it can read the entered text.
        EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);
        builder.setView(input)
                .setPositiveButton(R.string.ok, new ShowByJsPromptOkListener(this, res, input))
                .setNeutralButton(R.string.cancel, new ShowByJsPromptCancelListener(this, res));
        // A tap outside still cancels the dialog; the page then gets null.
        builder.setOnCancelListener(new ShowByJsConfirmDismissListener(this, res));
        // Consumes the back key, so back cannot dismiss the prompt.
        builder.setOnKeyListener(new ShowByJsPromptKeyListener(this));
        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsTimeout()
    {
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // The bar shows only while the WebView exists and is visible and progress is below 100;
        // for example 40 on a visible WebView shows the bar at 40, while 100 or a hidden WebView
        // hides it. The hide branch needs progressBar to be non-null.
        if ((page.webView != null) && (page.webView.getVisibility() == View.VISIBLE) && (page.progressBar != null) && (newProgress < 100))
        {
            Log.i("ShowByWebview.WebChromeClient", "onProgressChanged, show progress bar!");
            page.progressBar.setVisibility(View.VISIBLE);
            page.progressBar.setProgress(newProgress);
        }
        else
        {
            Log.i("ShowByWebview.WebChromeClient", "onProgressChanged, progress bar not show!");
            page.progressBar.setVisibility(View.GONE);
        }

    }
}
