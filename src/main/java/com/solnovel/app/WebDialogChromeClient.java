/*
 * Handles a web page's alert, confirm and prompt calls with native AlertDialogs and uses the home
 * fragment only to read string resources. Each dialog hands its JsResult to a small listener that
 * confirms or cancels it when a button is tapped or the dialog is cancelled, which releases the
 * script waiting on the call. Alerts are matched against fixed resource strings to choose a
 * special message, or are handed back to the default handling.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Shows the page's alert, confirm and prompt calls as native dialogs.
 */
class WebDialogChromeClient extends WebChromeClient {
    WebDialogChromeClient(ParentFragmentHome home) { this.home = home; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * Every path that returns true has shown a non-cancelable dialog whose only button resolves
     * the result; returning true without resolving it would leave the page's script waiting.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            final JsResult result) {
        // check net error
        String netError = home.getResources().getString(
                R.string.net_error);
        // Compared after trimming, so surrounding whitespace in the page's message still matches
        // the resource text.
        if (message.trim().equals(netError)) {

            String errorTip = home.getResources().getString(
                    R.string.net_error_app);
            AlertDialog.Builder netErrorBuilder = new AlertDialog.Builder(
                    view.getContext());
            netErrorBuilder.setTitle(R.string.tip);
            netErrorBuilder.setMessage(errorTip);
            netErrorBuilder.setPositiveButton(R.string.ok,
                    new NetErrorAlertConfirmListener(this, result));
            // Not cancelable, so Back cannot dismiss it and OK is the only way to resolve the
            // result.
            netErrorBuilder.setCancelable(false);
            netErrorBuilder.create().show();
            return true;

        }


        // This message goes to super, whose default returns false and lets the WebView handle the
        // alert itself.
        if (message.trim().equals(home.getResources().getString(
                R.string.no_pay_style))) {
            return super.onJsAlert(view, url, message, result);
        }

        String error = home.getResources().getString(
                R.string.order_outdate);

        // The order-expired message is replaced by the longer tip; any other message is shown as
        // is.
        if (message.trim().equals(error)) {
            String errorTip = home.getResources().getString(
                    R.string.order_outdate_tip);
            AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(
                    view.getContext());
            AlertDialogBuilder.setTitle(R.string.tip);
            AlertDialogBuilder.setMessage(errorTip);
            AlertDialogBuilder.setPositiveButton(R.string.ok,
                    new OrderOutdateConfirmListener(this, result));
            AlertDialogBuilder.setCancelable(false);
            AlertDialogBuilder.create().show();
        } else {
            AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(
                    view.getContext());
            AlertDialogBuilder.setTitle(R.string.tip);
            AlertDialogBuilder.setMessage(message);
            AlertDialogBuilder.setPositiveButton(R.string.ok,
                    new MessageAlertConfirmListener(this, result));
            AlertDialogBuilder.setCancelable(false);
            AlertDialogBuilder.create().show();
        }
        return true;
    }

    /**
     * OK confirms the result and the neutral button, labelled cancel, cancels it; any other cancel
     * of the dialog also cancels it through DialogCancelListener.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(
                view.getContext());
        AlertDialogBuilder
                .setTitle(R.string.tip)
                .setMessage(message)
                .setPositiveButton(R.string.ok,
                        new OkConfirmListener(this, result))
                .setNeutralButton(
                        R.string.cancel,
                        new CancelClickListener(this, result));
        AlertDialogBuilder
                .setOnCancelListener(new DialogCancelListener(this, result));
        // Consumes every key, so Back cannot close the dialog without resolving the result.
        AlertDialogBuilder.setOnKeyListener(new ConfirmKeyBlocker(this));
        AlertDialogBuilder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        AlertDialog.Builder Builder = new AlertDialog.Builder(
                view.getContext());
        Builder
                .setTitle(R.string.tip)
                .setMessage(message);
        // The single-line field starts with the page's default value; its text is read only when
        // OK is tapped.
        EditText inputText = new EditText(view.getContext());
        inputText.setSingleLine();
        inputText.setText(defaultValue);
        Builder.setView(inputText)
                .setPositiveButton(R.string.ok,
                        new PromptConfirmListener(this, result, inputText))
                .setNeutralButton(R.string.cancel,
                        new PromptCancelListener(this, result));
        // A tap outside still cancels the dialog; the page then gets null.
        Builder.setOnCancelListener(new DialogCancelListener(this, result));
        // Only Back is swallowed here, so typing into the field still works.
        Builder.setOnKeyListener(new PromptKeyBlocker(this));
        Builder.create().show();

        return true;
    }

    /**
     * Defers entirely to the default timeout handling.
     */
    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }

    final ParentFragmentHome home;
}
