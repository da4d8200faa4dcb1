package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Chrome client for the Me fragment's WebView. It drives the fragment's progress bar and replaces
 * the page's JavaScript alert, confirm and prompt dialogs with native AlertDialogs. Each dialog
 * gets listener objects that hold this client and the JsResult, and those listeners answer the
 * result so the waiting script call returns. Alert text is checked against three string resources
 * to choose the dialog text, and one of those messages is passed to the platform default instead.
 */
class MeWebChromeClient extends WebChromeClient {
    final ParentFragmentMe fragment;
    
    MeWebChromeClient(ParentFragmentMe fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar shows only while the WebView and the fragment are visible. Values 0–99 are
        // drawn; 100 hides the bar.
        if (fragment.webView != null && fragment.webView.getVisibility() == View.VISIBLE && fragment.isVisible()) {
            if (fragment.progressBar != null && newProgress < 100) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.progressBar.setProgress(newProgress);
            } else {
                fragment.progressBar.setVisibility(View.GONE);
            }
        } else {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public boolean onJsAlert(WebView webview, String url, String message, final JsResult result) {
        boolean handled = true;
        // The trimmed alert text must equal one of these resource strings exactly, so the page has
        // to send the same text as the current locale's string for a special case to apply.
        String netError = fragment.getResources().getString(R.string.net_error);
        String payNoStyle = fragment.getResources().getString(R.string.no_pay_style);
        String payOutdate = fragment.getResources().getString(R.string.order_outdate);
        // The net_error alert shows the net_error_app text in a dialog that cannot be cancelled,
        // so only OK closes it and confirms the result.
        if (message.trim().equals(netError)) {
            String msg = fragment.getResources().getString(R.string.net_error_app);
            AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
            builder.setTitle(R.string.tip);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok, new JsAlertNetErrorListener(this, result));
            builder.setCancelable(false);
            builder.create().show();
        } else if (message.trim().equals(payNoStyle)) {
            // no_pay_style alerts go to the base class, and its return value becomes this method's
            // result.
            handled = super.onJsAlert(webview, url, message, result);
        } else if (message.trim().equals(payOutdate)) {
            // order_outdate alerts show the order_outdate_tip text instead of the message sent by
            // the page.
            String msg = fragment.getResources().getString(R.string.order_outdate_tip);
            AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
            builder.setTitle(R.string.tip);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok, new JsAlertOutdateListener(this, result));
            builder.setCancelable(false);
            builder.create().show();
        } else {
            // Any other alert shows the page's own message, untrimmed.
            AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
            builder.setTitle(R.string.tip);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, new JsAlertListener(this, result));
            builder.setCancelable(false);
            builder.create().show();
        }
        // A true result tells the WebView that this client shows the dialog and will answer the
        // result itself.
        return handled;
    }
    
    @Override
    public boolean onJsConfirm(WebView webview, String url, String message, final JsResult result) {
        // A confirm dialog can end through OK, the neutral Cancel button or a cancel of the
        // dialog. Each of these paths has its own listener that holds the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
        builder.setTitle(R.string.tip).setMessage(message).setPositiveButton(R.string.ok, new JsConfirmOkListener(this, result))
                .setNeutralButton(R.string.cancel, new JsConfirmCancelListener(this, result));
        builder.setOnCancelListener(new JsCancelListener(this, result));
        builder.setOnKeyListener(new MeJsConfirmKeyListener(this));
        builder.create().show();
        return true;
    }
    
    @Override
    public boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
        builder.setTitle(R.string.tip).setMessage(message);
        // The field starts with the script's default value and is passed to the OK listener
        // together with the result.
        EditText editText = new EditText(webview.getContext());
        editText.setSingleLine();
        editText.setText(defaultValue);
        builder.setView(editText).setPositiveButton(R.string.ok, new JsPromptConfirmListener(this, result, editText))
                .setNeutralButton(R.string.cancel, new MeJsPromptCancelListener(this, result));
        builder.setOnCancelListener(new JsCancelListener(this, result));
        // This listener consumes the back key, so only the two buttons or a tap outside close
        // the prompt.
        builder.setOnKeyListener(new JsPromptKeyListener(this));
        builder.create().show();
        return true;
    }
    
    /**
     * Pass-through to the base class with no added behavior.
     */
    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }
}
