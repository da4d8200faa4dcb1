/*
 * Shows one image in a gesture-zoomable view, with the URL read from the "ScaleImageViewActivity"
 * extra. A cached bitmap is shown at once and the progress bar is hidden. On a cache miss, the
 * image view stays hidden and a download is queued whose callback gets this activity. A click on
 * the image goes to ScaleFinishListener.
 */
package com.solnovel.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.polites.android.GestureImageView;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.RequestQueue;

public class ScaleImageViewActivity extends Activity {

	String imageUrl;
	// 顶部层
	View rootView;
	GestureImageView imageView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scale_image_layout);

		progressBar = (ProgressBar) findViewById(R.id.scale_image_pb);
		progressBar.setVisibility(View.VISIBLE);
		rootView = findViewById(R.id.scale_image_layout);

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("ScaleImageViewActivity")) {
			imageUrl = extras.getString("ScaleImageViewActivity");
		}
		// With no URL, the progress bar stays visible and the image view is never set up.
		if (TextUtils.isEmpty(imageUrl))
			return;

		imageView = (GestureImageView) findViewById(R.id.scale_image_iv);
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener(new ScaleFinishListener(this));
		imageView.setTag(imageUrl);

		Bitmap bitmap = AppUtils.getImageCache().get(imageUrl);
		// A recycled bitmap is handled the same way as a cache miss.
		if (bitmap == null || bitmap.isRecycled()) {
			RequestQueue requestQueue = RequestQueue.getInstance();

			ScaleImageCallback callback = new ScaleImageCallback(this);
			requestQueue.enqueue(imageUrl, callback);
		} else {
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			imageView.setImageBitmap(bitmap);
		}

	}

}
