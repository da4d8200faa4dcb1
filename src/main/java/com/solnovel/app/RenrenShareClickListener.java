/*
 * Replaces the share chooser with a Renren confirmation dialog built from share_renren_layout,
 * showing the title, description, an editable text and the product image. The image is taken from
 * the bitmap cache first, then from the thumbnail cache. Only if both miss is it queued for
 * download with a RenrenShareImageListener. Cancel just closes the dialog, while Share hands the
 * edited text, the share fields and the platform listener to RenrenShareConfirmListener.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

class RenrenShareClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				AlertDialog.THEME_HOLO_LIGHT);
		View dialogView = activity.getLayoutInflater().inflate(
				R.layout.share_renren_layout, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.share_renren_title);
		TextView tvDesc = (TextView) dialogView.findViewById(R.id.share_renren_desc);
		tvTitle.setText(title);
		tvDesc.setText(desc);

		final EditText editText = (EditText) dialogView
				.findViewById(R.id.share_renren_edittext);

		// 载入图片
		MyImageView iv = (MyImageView) dialogView.findViewById(R.id.share_renren_iv);
		// The tag is set before any download starts, so RenrenShareImageSetRunnable can check that
		// the result still belongs to this view.
		iv.setTag(imageKey);
		Bitmap bitmap = AppUtils.getBitmapCache().get(imageKey);
		// A recycled bitmap cannot be drawn, so it counts as a miss and the next source is tried.
		if (bitmap != null && !bitmap.isRecycled()) {
			iv.setImageBitmap(bitmap);
		} else {
			bitmap = AppUtils.getThumbCache().get(imageKey);
			if (bitmap != null && !bitmap.isRecycled()) {
				iv.setImageBitmap(bitmap);
			} else {
				RequestQueue q = RequestQueue.getInstance();
				q.enqueue(imageKey, new RenrenShareImageListener(this, iv));
			}
		}

		builder.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this));
		builder.setPositiveButton(R.string.share, new RenrenShareConfirmListener(this,
				editText, title, imageKey, linkUrl, desc, listener));
		builder.setTitle(R.string.share_to_renren);
		AlertDialog rr_dialog = builder.create();
		// Zero spacing lets the custom layout fill the dialog without the default padding around
		// the view.
		rr_dialog.setView(dialogView, 0, 0, 0, 0);
		rr_dialog.show();
	}

	private final AlertDialog dialog;
	private final String title;
	private final String desc;
	private final String imageKey;
	private final String linkUrl;
	private final PlatformActionListener listener;

	RenrenShareClickListener(ProductDetailActivity activity, AlertDialog dialog,
			String title, String desc, String imageKey, String linkUrl,
			PlatformActionListener listener) {
		this.activity = activity;
		this.dialog = dialog;
		this.title = title;
		this.desc = desc;
		this.imageKey = imageKey;
		this.linkUrl = linkUrl;
		this.listener = listener;
	}

	final ProductDetailActivity activity;
}
