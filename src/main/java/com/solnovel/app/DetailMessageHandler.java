/*
 * Dispatches messages for the product detail screen by their what code and writes results straight
 * into the owning activity's fields and views. Each message may carry code, msg and data in its
 * bundle. A missing code stays -1 and takes the no-connection branch, 0 means success, and any
 * other code comes with a server message. The cases cover loading the detail (80, 91, 81, 82),
 * carousels (83), cart (88, 90, 1001, 1002), favorites (84, 85), chat (86) and extra layouts (92,
 * 1003). Because it shows toasts and changes views, it must be created on the main thread, since
 * the implicit Handler() constructor binds the current looper.
 */
package com.solnovel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.login.LoginActivity;
import com.solnovel.app.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DetailMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		int code = -1;
		String message = "";
		String data = "";
		Bundle bundle = msg.getData();
		if (bundle != null && bundle.containsKey("code")) {
			code = bundle.getInt("code");
		}

		if (bundle != null && bundle.containsKey("msg")) {
			message = bundle.getString("msg");
		}

		if (bundle != null && bundle.containsKey("data")) {
			data = bundle.getString("data");
		}

		Intent intent = null;
		String url = "";
		String serviceJid = "";
		String userJid = "";
		String sessionId = "";
		JSONObject returnJson = null;

		switch (msg.what) {
		case 80: {
			if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip,
						Toast.LENGTH_SHORT).show();
				// Retries while retryCount is below 3. For example, retryCount 0, 1 and 2 each
				// trigger a reload, and the fourth failure shows the empty state.
				if (!activity.isFinishing() && activity.retryCount < 3) {
					activity.loadProduct();
					activity.retryCount++;
				} else {
					activity.showNoProduct();
				}
			} else if (code == 0) {
				// A successful reply restores the retry budget, so a later connection failure gets
				// three fresh retries.
				activity.retryCount = 0;
				// The raw data string is passed on, and an absent data key gives an empty string.
				activity.fetchProduct(data);
			} else {
				// Server errors also reset the counter but do not retry; the progress dialog is
				// closed before the empty state appears.
				activity.retryCount = 0;
				Log.e("ProductDetailActivity", "getDetail return code/msg:"
						+ code + "/" + message);
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

				if (activity.progressDialog != null
						&& activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				activity.showNoProduct();
			}
			break;
		}
		// Uses the same code convention as case 80 but never retries: success hands data to
		// loadInBackground, and failures only show a toast.
		case 91: {
			if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip,
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				activity.loadInBackground(data);
			} else {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

			}
			break;
		}
		// Sent by DetailLoadThread once a detail page exists. The views are bound only if it holds a
		// detail.
		case 81: {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			// DetailLoadThread sends 81 only after parse returned a page, but that page may still
			// hold no detail, which leads to the empty state.
			if (activity.detailPage.getDetail() != null) {
				activity.nativeContent.setVisibility(View.VISIBLE);
				activity.initPager();
				activity.bindPrice();
				activity.bindDetailViews();
				activity.bindGoodsImages();
				activity.showNotice();
				activity.resetState();

				// When autoTag and returnFromWeb are both set, a product with several price
				// attributes goes straight to the attribute screen, as the buy button does.
				if (activity.autoTag && ProductDetailActivity.returnFromWeb) {
					boolean singleAttr = activity.detailPage.getSinglePriceAttr();

					// This is the buy button's test in reverse: only several price attributes open
					// ProductPriceAttrActivity, after the detail is saved, with request code 104.
					if (!singleAttr
							&& activity.detailPage.getDetail().getPriceAttrs() != null
							&& activity.detailPage.getDetail().getPriceAttrs().size() != 0) {
						String attrUrl = "http://app.shop.example/detail/attribute?sn="
								+ activity.detailPage.getDetail().getProdSn();

						AppUtils.saveProduct(activity.detailPage.getDetail()
								.getProdSn(), activity.detailPage.getDetail());
						Intent attrIntent = new Intent();
						attrIntent.setClass(activity.getApplicationContext(),
								ProductPriceAttrActivity.class);
						attrIntent.putExtra("ProductPriceAttrActivity", attrUrl);
						activity.startActivityForResult(attrIntent, 104);
					}
				}
			} else {
				activity.showNoProduct();
			}

			break;
		}
		// Reached when parsing produced no page. The product is requested again through
		// loadProduct, and retryCount is neither checked nor changed.
		case 82: {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			activity.loadProduct();
			break;
		}
		// Advances each existing carousel by one animated page. For example, with 5 hot pages and
		// current item 4, n becomes 5, which equals total and wraps to 0. The relative pager
		// instead wraps to mainAdapter.getLoopCount(). resetState runs only if at least one pager
		// exists.
		case 83: {
			if (activity.hotPager != null) {
				int total = activity.hotPager.getAdapter().getCount();
				int n = activity.hotPager.getCurrentItem();
				n++;
				if (n == total) {
					n = 0;
				}
				activity.hotPager.setCurrentItem(n, true);
			}

			if (activity.relativePager != null) {
				int total = activity.relativePager.getAdapter().getCount();
				int n = activity.relativePager.getCurrentItem();
				n++;
				if (n == total) {
					n = activity.mainAdapter.getLoopCount();
				}
				activity.relativePager.setCurrentItem(n, true);
			}
			if (activity.relativePager != null || activity.hotPager != null) {
				activity.resetState();
			}
			break;
		}

		case 90: {
			// 更新购物车数量
			activity.updateCartBadge(AppUtils.getCartCount());
			break;
		}
		// Hides both the loading-more indicator and the more-detail view.
		case 92:
			activity.findViewById(R.id.product_detail_loading_more).setVisibility(View.GONE);
			activity.findViewById(R.id.product_detail_more_detail).setVisibility(View.GONE);
			break;
		case 1003:
			// 显示出收藏，分享等布局
			activity.showExtraLayout();
			break;
		// Reply to adding a favorite. The icon text and the favored flag always change together,
		// with "true" for favored and "null" otherwise. No connection, or an error that is not
		// about login, puts the view back to not favored; only success changes the color.
		case 84: {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (code == -1) {
				activity.favorView.setText("\uf143");
				activity.detailPage.setFavored("null");
				Toast.makeText(activity, R.string.no_connect_tip,
						Toast.LENGTH_SHORT).show();

			} else if (code == 0) {
				activity.favorView.setText("\uf11f");
				activity.detailPage.setFavored("true");
				activity.favorView.setTextColor(activity.getResources()
						.getColor(R.color.product_detail_favor_color));
				Toast.makeText(activity, R.string.favor_add,
						Toast.LENGTH_SHORT).show();
			} else {
				// A message equal to either not-logged-in string opens LoginActivity with request
				// code 40 and leaves the icon and the flag as they were.
				if (activity.getResources().getString(
						R.string.product_detail_no_login_tip).equals(message)
						|| activity
								.getResources()
								.getString(
										R.string.product_detail_no_login_tip2)
								.equals(message)) {
					intent = new Intent(activity.getApplicationContext(),
							LoginActivity.class);
					activity.startActivityForResult(intent, 40);
				} else {
					activity.favorView.setText("\uf143");
					activity.detailPage.setFavored("null");
				}
			}
			break;
		}
		// Reply to removing a favorite, mirroring case 84. Success sets the flag to "null" and
		// turns the icon white; no connection or a non-login error restores the favored state.
		case 85: {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (code == -1) {
				activity.favorView.setText("\uf11f");
				activity.detailPage.setFavored("true");
				Toast.makeText(activity, R.string.no_connect_tip,
						Toast.LENGTH_SHORT).show();

			} else if (code == 0) {
				activity.favorView.setText("\uf143");
				activity.detailPage.setFavored("null");
				activity.favorView.setTextColor(Color.WHITE);
				Toast.makeText(activity, R.string.favor_cancel,
						Toast.LENGTH_SHORT).show();
			} else {
				if (activity.getResources().getString(
						R.string.product_detail_no_login_tip).equals(message)
						|| activity
								.getResources()
								.getString(
										R.string.product_detail_no_login_tip2)
								.equals(message)) {
					intent = new Intent(activity.getApplicationContext(),
							LoginActivity.class);
					activity.startActivityForResult(intent, 40);
				} else {
					activity.favorView.setText("\uf11f");
					activity.detailPage.setFavored("true");
				}
			}
			break;
		}

		// Reply to joining the chat. The data JSON must yield non-empty serviceJid, userJid and
		// sessionId. If any of them is missing, or parsing fails, no chat page opens.
		case 86:
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip,
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				try {
					returnJson = new JSONObject(data);
					if (returnJson != null) {
						if (returnJson.has("serviceJid")) {
							serviceJid = returnJson.getString("serviceJid");
						}
						if (returnJson.has("userJid")) {
							userJid = returnJson.getString("userJid");
						}
						if (returnJson.has("sessionId")) {
							sessionId = returnJson.getString("sessionId");
						}
					}

				} catch (JSONException e) {
					Log.e("ProductDetailActivity",
							e.getLocalizedMessage(), e);
				}

				if (!TextUtils.isEmpty(serviceJid)
						&& !TextUtils.isEmpty(userJid)
						&& !TextUtils.isEmpty(sessionId)) {
					url = "http://app.shop.example/chat?jid=" + serviceJid + "&userjid="
							+ userJid + "&sid=" + sessionId;
					activity.openWebView(url);
				}
			} else {
				// Other server errors are silent in this case.
				if (activity.getResources().getString(
						R.string.product_detail_no_login_tip).equals(message)
						|| activity
								.getResources()
								.getString(
										R.string.product_detail_no_login_tip2)
								.equals(message)) {
					intent = new Intent(activity.getApplicationContext(),
							LoginActivity.class);
					activity.startActivityForResult(intent, 40);
				}
			}

			// Cleared on every outcome, including parse failures and login redirects.
			activity.joinRequested = false;

			break;

		// Sent with a delay by case 88 to hide the cart layout again.
		case 1001:
			activity.cartLayout.setVisibility(View.GONE);
			break;
		// Swaps the load-down tip for the down layout.
		case 1002:
			activity.loadDownTip.setVisibility(View.GONE);
			activity.downLayout.setVisibility(View.VISIBLE);
			break;
		// Reply to adding to the cart. Success shows the cart layout, passes data to
		// fetchCartCount and schedules message 1001 for 3000 ms later. setEditMode(true) runs
		// whatever the code.
		case 88:
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (code == -1) {
				Toast.makeText(activity, R.string.no_connect_tip,
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				activity.cartLayout.setVisibility(View.VISIBLE);
				activity.fetchCartCount(data);
				Message hideCartMessage = activity.handler
						.obtainMessage(1001);
				activity.handler.sendMessageDelayed(hideCartMessage, 3000);
			} else {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
			ParentFragmentCart.setEditMode(true);
			break;
		}
	}

	DetailMessageHandler(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;
}
