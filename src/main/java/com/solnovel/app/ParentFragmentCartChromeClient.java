/*
 * Handles page loading progress and JavaScript dialogs for the cart fragment's web view. Progress
 * drives the fragment's progress bar, while alert, confirm and prompt are replaced by app dialogs
 * whose buttons hand the JsResult to small listener classes that confirm or cancel it. Returning
 * true from a dialog method tells the WebView the app will answer the result, so every such dialog
 * must keep a path that ends in confirm or cancel.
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

class ParentFragmentCartChromeClient extends WebChromeClient {

	final ParentFragmentCart cart;

	ParentFragmentCartChromeClient(ParentFragmentCart cart) {
		this.cart = cart;	
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The bar shows only while the web view is visible and the fragment is shown; for example
		// progress 40 shows the bar at 40, and 100 hides it.
		if (cart.webView != null && cart.webView.getVisibility() == View.VISIBLE && cart.isVisible()) {
			if (cart.progressBar != null && newProgress < 100) {
				cart.progressBar.setVisibility(View.VISIBLE);
				cart.progressBar.setProgress(newProgress);
			} else {
				cart.progressBar.setVisibility(View.GONE);
			}
		} else {
			cart.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		boolean handled = true;
		String netError = cart.getActivity().getString(R.string.net_error);
		String noPayStyle = cart.getActivity().getString(R.string.no_pay_style);
		String orderOutdate = cart.getActivity().getString(R.string.order_outdate);
		// Messages are trimmed and compared with three string resources, so a known message padded
		// with spaces still takes its special branch.
		if (message.trim().equals(netError)) {
			Log.e("ParentFragmentCart.MyWebChromeClient", message + " do something...");
			String errorText = cart.getActivity().getString(R.string.net_error_app);
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle(R.string.tip);
			b.setMessage(errorText);
			b.setPositiveButton(R.string.ok, new JsAlertConfirmListener(this, result));
			// Not cancelable, so Back does not close the alert without confirming the result.
			b.setCancelable(false);
			b.create().show();
		}else if(message.trim().equals(noPayStyle)){
			Log.e("ParentFragmentCart.MyWebChromeClient", message + " do something...");
			// Falls back to the base client, whose default answer of false lets the WebView handle
			// this alert itself.
			handled = super.onJsAlert(view, url, message, result);
		}else if (message.trim().equals(orderOutdate)) {
			String tip = cart.getActivity().getString(R.string.order_outdate_tip);
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle(R.string.tip);
			b.setMessage(tip);
			b.setPositiveButton(R.string.ok, new JsOrderOutdateListener(this, result));
			b.setCancelable(false);
			b.create().show();
		}
		else {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle(R.string.tip);
			b.setMessage(message);
			b.setPositiveButton(R.string.ok, new JsAlertDefaultListener(this, result));
			b.setCancelable(false);
			b.create().show();
		}

		return handled;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle(R.string.tip).setMessage(message)
		.setPositiveButton(R.string.ok, new JsConfirmOkListener(this, result))
		.setNeutralButton(R.string.cancel, new JsConfirmCancelListener(this, result));
		b.setOnCancelListener(new JsConfirmDismissListener(this, result));
		b.setOnKeyListener(new JsConfirmKeyListener(this));
		b.create().show();

		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle(R.string.tip).setMessage(message);

		final EditText input = new EditText(view.getContext());
		input.setSingleLine();
		input.setText(defaultValue);
		b.setView(input)    
		.setPositiveButton(R.string.ok, new JsPromptOkListener(this, result, input))
		.setNeutralButton(R.string.cancel, new JsPromptCancelListener(this, result));
		// JsPromptResult extends JsResult, so the confirm dismiss listener also serves here and
		// cancelling the dialog makes prompt() return null.
		b.setOnCancelListener(new JsConfirmDismissListener(this, result));

		b.setOnKeyListener(new JsPromptKeyListener(this));
		b.create().show(); 

		return true;
	}

	@Override
	public boolean onJsTimeout() {
		return super.onJsTimeout();
	}
}
