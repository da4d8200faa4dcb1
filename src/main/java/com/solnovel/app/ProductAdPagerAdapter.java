/*
 * Pager adapter that shows up to three recommended products on each page, one page per DetailSlots
 * item. instantiateItem fills the primary, secondary and tertiary slots with name, price and first
 * cover image, and wires a click listener for each. A cover image comes from the shared bitmap
 * cache when it is present there; otherwise a placeholder is shown and the image is queued on
 * RequestQueue, keyed by the view's tag. imageViews and cacheKeys build up across every
 * instantiated page until releaseImages clears backgrounds and evicts those keys from the shared
 * cache.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.app.product.detail.DetailSlots;
import com.solnovel.app.product.detail.RecommendProduct;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductAdPagerAdapter extends PagerAdapter {

	/**
	 * Each element is cast to DetailSlots in instantiateItem; a null list passed to the
	 * constructor becomes an empty list, so getCount returns 0.
	 */
	private List items;
	private Drawable placeholder;
	/**
	 * Side length in pixels for every cover image, set in the constructor to 30% of screen width,
	 * truncated; for example, a 1080 px screen gives (int) 324.0 = 324.
	 */
	protected int imageSize = -1;
	Activity activity;
	private RequestQueue imageLoader = RequestQueue.getInstance();
	/**
	 * Every image view that received a product is added here, and nothing in this class removes
	 * entries.
	 */
	private List imageViews = new ArrayList();
	/**
	 * Holds only the URLs that were cache hits at bind time; releaseImages removes exactly these
	 * keys from the shared cache.
	 */
	List cacheKeys = new ArrayList();
	ResultCallback callback;

	public ProductAdPagerAdapter(Activity activity, List list,
			ResultCallback callback) {
		this.items = list == null ? new LinkedList() : list;
		this.activity = activity;
		imageSize = (int) (AppUtils.getScreenWidth() * 0.30);
		this.callback = callback;
		placeholder = activity.getResources().getDrawable(R.drawable.default_picture);
	}

	/**
	 * Clears the background drawable of each tracked view, not its image bitmap, then evicts the
	 * recorded URLs from the process-wide LruCache so those bitmaps can be reclaimed. Null views
	 * and empty keys are skipped.
	 */
	protected void releaseImages() {
		if (imageViews != null && imageViews.size() != 0) {
			for (Object object : imageViews) {
				if (object == null)
					continue;
				ImageView imageView = (ImageView) object;
				imageView.setBackgroundDrawable(null);
			}

		}
		if (!cacheKeys.isEmpty()) {
			LruCache cache = AppUtils.getBitmapCache();
			for (Object key : cacheKeys) {
				if (!TextUtils.isEmpty((String) key))
					cache.remove((String) key);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated root view itself as the page key, so a plain
		// identity comparison is enough.
		return view == object;
	}

	/**
	 * In the support PagerAdapter, the ViewGroup overload of destroyItem forwards to this View
	 * overload, whose default throws; this empty override lets the super call below complete.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// The page key must be the LinearLayout root returned by instantiateItem; any other object
		// would fail this cast.
		LinearLayout page = (LinearLayout) object;
		((MyImageView) page.findViewById(R.id.product_detail_advertised_iv1))
				.setImageBitmap(null);
		((MyImageView) page.findViewById(R.id.product_detail_advertised_iv2))
				.setImageBitmap(null);
		((MyImageView) page.findViewById(R.id.product_detail_advertised_iv3))
				.setImageBitmap(null);

		// Bitmaps are detached from all three slots before removal, so the discarded page no
		// longer holds references to cached bitmaps.
		container.removeView(page);
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout primaryItem = null;
		// Inflated with a null parent and added to the container manually at the end, so the
		// container is not attached twice.
		View view = activity.getLayoutInflater().inflate(
				R.layout.product_detail_advertised_item, null);

		primaryItem = (LinearLayout) view
				.findViewById(R.id.product_detail_advertised_1);
		MyImageView productIV = (MyImageView) view
				.findViewById(R.id.product_detail_advertised_iv1);
		TextView productNameTV = (TextView) view
				.findViewById(R.id.product_detail_advertised_name1);
		TextView productPriceTV = (TextView) view
				.findViewById(R.id.product_detail_advertised_price1);

		RecommendProduct product = ((DetailSlots) items.get(position))
				.getPrimary();
 
		// A null slot leaves the image INVISIBLE rather than GONE, so the remaining slots keep
		// their positions in the row.
		if (product != null) {
			productIV.setVisibility(View.VISIBLE);
			imageViews.add(productIV);
			productNameTV.setText(product.getName());
			productPriceTV.setText("￥ " + product.getPrice());
			List listimg = product.getCoverImgs();
			if (listimg != null && listimg.size() != 0) {
				String coverImg = (String) listimg.get(0);
				// Recycled bitmaps are treated as misses, because setting one on a view would fail
				// when it is drawn.
				Bitmap value = AppUtils.getBitmapCache().get(coverImg);
				if (value != null && !value.isRecycled()) {
					productIV.setImageBitmap(value);
					cacheKeys.add(coverImg);
				} else {
					productIV.setImageDrawable(placeholder);
					// The placeholder is set before the request, so the slot shows something until
					// the loaded bitmap arrives.
					loadImage(coverImg, productIV);
				}
			}

			primaryItem.setOnClickListener(new PrimaryRecommendClickListener(this, product));

			// Forces a square imageSize by imageSize box whether or not the layout already
			// supplied params.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) productIV
					.getLayoutParams();
			if (lp == null) {
				lp = new LinearLayout.LayoutParams(imageSize,
						imageSize);
			} else {
				lp.width = imageSize;
				lp.height = imageSize;
			}
			productIV.setLayoutParams(lp);
		} else {
			productIV.setVisibility(View.INVISIBLE);
		}
		MyImageView productIV2 = (MyImageView) view
				.findViewById(R.id.product_detail_advertised_iv2);
		TextView productNameTV2 = (TextView) view
				.findViewById(R.id.product_detail_advertised_name2);
		TextView productPriceTV2 = (TextView) view
				.findViewById(R.id.product_detail_advertised_price2);

		RecommendProduct product2 = ((DetailSlots) items.get(position))
				.getSecondary();

		// The secondary slot repeats the primary slot's logic, except that its click listener is
		// attached to product_detail_advertised_2.
		if (product2 != null) {
			productIV2.setVisibility(View.VISIBLE);
			imageViews.add(productIV2);
			productNameTV2.setText(product2.getName());
			productPriceTV2.setText("￥ " + product2.getPrice());
			List listimg = product2.getCoverImgs();
			if (listimg != null && listimg.size() != 0) {
				String coverImg2 = (String) listimg.get(0);
				Bitmap value2 = AppUtils.getBitmapCache().get(coverImg2);
				if (value2 != null && !value2.isRecycled()) {
					productIV2.setImageBitmap(value2);
					cacheKeys.add(coverImg2);
				} else {
					productIV2.setImageDrawable(placeholder);
					loadImage(coverImg2, productIV2);
				}
			}

			view.findViewById(R.id.product_detail_advertised_2)
					.setOnClickListener(
							new SecondaryRecommendClickListener(this, product2));

			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) productIV2
					.getLayoutParams();
			if (lp2 == null) {
				lp2 = new LinearLayout.LayoutParams(imageSize,
						imageSize);
			} else {
				lp2.width = imageSize;
				lp2.height = imageSize;
			}
			productIV2.setLayoutParams(lp2);
		} else {
			productIV2.setVisibility(View.INVISIBLE);
		}
		MyImageView productIV3 = (MyImageView) view
				.findViewById(R.id.product_detail_advertised_iv3);
		TextView productNameTV3 = (TextView) view
				.findViewById(R.id.product_detail_advertised_name3);
		TextView productPriceTV3 = (TextView) view
				.findViewById(R.id.product_detail_advertised_price3);

		RecommendProduct product3 = ((DetailSlots) items.get(position))
				.getTertiary();

		// The tertiary slot repeats the same logic and attaches its listener to
		// product_detail_advertised_3.
		if (product3 != null) {
			productIV3.setVisibility(View.VISIBLE);
			imageViews.add(productIV3);
			productNameTV3.setText(product3.getName());
			productPriceTV3.setText("￥ " + product3.getPrice());
			List listimg = product3.getCoverImgs();
			if (listimg != null && listimg.size() != 0) {
				String coverImg3 = (String) listimg.get(0);
				Bitmap value3 = AppUtils.getBitmapCache().get(coverImg3);
				if (value3 != null && !value3.isRecycled()) {
					productIV3.setImageBitmap(value3);
					cacheKeys.add(coverImg3);
				} else {
					productIV3.setImageDrawable(placeholder);
					loadImage(coverImg3, productIV3);
				}
			}

			view.findViewById(R.id.product_detail_advertised_3)
					.setOnClickListener(
							new TertiaryRecommendClickListener(this, product3));

			LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) productIV3
					.getLayoutParams();
			if (lp3 == null) {
				lp3 = new LinearLayout.LayoutParams(imageSize,
						imageSize);
			} else {
				lp3.width = imageSize;
				lp3.height = imageSize;
			}
			productIV3.setLayoutParams(lp3);
		} else {
			productIV3.setVisibility(View.INVISIBLE);
		}

		// Inserted at index 0; ViewPager arranges pages by position, not by child order.
		container.addView(view, 0);
		return view;
	}

	private void loadImage(String img, MyImageView view) {
		// The tag is set to the URL before the request is queued, so a later check such as
		// BitmapApplyTask.run can tell whether this view still expects this URL.
		view.setTag(img);
		imageLoader.enqueue(img, new RecommendImageLoadCallback(this, view, img));
	}

}
