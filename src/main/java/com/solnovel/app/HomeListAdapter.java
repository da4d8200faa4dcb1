/*
 * Feeds a two-column product grid to an adapter view. Each list row holds one ProductPair and
 * shows its left and right Product side by side, in a row view that is inflated once and then
 * recycled through HomeItemHolder. getView fills each cell's texts, widths, sold-out badge and
 * picture. A picture comes from the shared bitmap cache when present; otherwise a download is
 * queued, and the image view's tag is set to the URL so a late result lands only if the cell still
 * shows that product. showProductDetail passes a link on to the ResultCallback given to the
 * constructor.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.app.model.Product;
import com.solnovel.app.model.ProductPair;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.MyImageView;
import com.solnovel.app.utils.RequestQueue;

import java.util.List;

@SuppressLint("InflateParams")
public class HomeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose elements must each be a ProductPair, because getItemPair casts them.
     */
    private List items;
    private ResultCallback navigator;
    /**
     * Cell width in pixels, set once in the constructor; it is also used as the picture's height,
     * so pictures are square.
     */
    private int itemWidth;
    Activity activity;
    /**
     * Placeholder picture. It stays null when decoding ran out of memory, and cells then keep
     * whatever bitmap they last showed until a new one arrives.
     */
    private Bitmap defaultImage = null;

    /**
     * Registration is a no-op: observers are not stored, so data-change notifications from this
     * adapter reach none.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemPair(position);
    }

    /**
     * Throws ClassCastException if the element at this position is not a ProductPair.
     */
    public ProductPair getItemPair(int position) {

        return (ProductPair) items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the item id.
        return position;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getView(int position, View listItem, ViewGroup parent) {

        HomeItemHolder holder = null;
        // No view to recycle: inflate a new row, cache all twelve cell views in a holder, and
        // store that holder as the row's tag.
        if (listItem == null) {

            listItem = LayoutInflater.from(context).inflate(R.layout.home_listview_item, null);
            holder = new HomeItemHolder();
            // 左边
            holder.leftContainer = (LinearLayout) listItem.findViewById(R.id.home_list_item_id1);
            holder.leftPicView = (MyImageView) listItem.findViewById(R.id.home_listview_item_pic1);
            holder.leftSellOutView = (LinearLayout) listItem.findViewById(R.id.home_listview_item_sellout1);
            holder.leftMadeInView = (TextView) listItem.findViewById(R.id.home_listview_item_madein1);
            holder.leftNameView = (TextView) listItem.findViewById(R.id.home_listview_item_name1);
            holder.leftPriceView = (TextView) listItem.findViewById(R.id.home_listview_item_price1);

            // 右边
            holder.rightContainer = (LinearLayout) listItem.findViewById(R.id.home_list_item_id2);
            holder.rightPicView = (MyImageView) listItem.findViewById(R.id.home_listview_item_pic2);
            holder.rightSellOutView = (LinearLayout) listItem.findViewById(R.id.home_listview_item_sellout2);
            holder.rightMadeInView = (TextView) listItem.findViewById(R.id.home_listview_item_madein2);
            holder.rightNameView = (TextView) listItem.findViewById(R.id.home_listview_item_name2);
            holder.rightPriceView = (TextView) listItem.findViewById(R.id.home_listview_item_price2);
            listItem.setTag(holder);
        } else {
            // Recycled row: reuse the holder saved at inflation; the bindings below overwrite what
            // the previous row left in it.
            holder = (HomeItemHolder) listItem.getTag();
        }

        // 第一个
        Product leftProduct = getItemPair(position).getLeftProduct();
        if (leftProduct != null) {
            // A recycled row may come from one whose left cell was hidden.
            holder.leftContainer.setVisibility(View.VISIBLE);
            // A new listener on each bind ties the click to this row's current product rather than
            // the one the view was first built for.
            holder.leftContainer.setOnClickListener(new LeftProductClickListener(this, leftProduct));
            holder.leftNameView.setText(leftProduct.getName());
            holder.leftMadeInView.setText(leftProduct.getCountry());
            // The price follows the ¥ sign and a space, e.g. a price of 99 shows as "¥ 99".
            holder.leftPriceView.setText("\u00a5 " + leftProduct.getPrice());

            // Fixing the texts to the cell width makes them wrap inside their column.
            holder.leftPriceView.setWidth(itemWidth);
            holder.leftNameView.setWidth(itemWidth);
            holder.leftMadeInView.setWidth(itemWidth);

            // The placeholder goes in first so a recycled cell does not keep the previous
            // product's picture while its own loads.
            if (defaultImage != null) {
                holder.leftPicView.setImageBitmap(defaultImage);
            }

            // Square picture: width and height are both set to itemWidth, with fresh params
            // created when the view has none yet.
            ViewGroup.LayoutParams params = holder.leftPicView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            holder.leftPicView.setLayoutParams(params);


            // The sold-out overlay shows when stock is zero or negative.
            if (leftProduct.getStock() > 0) {
                holder.leftSellOutView.setVisibility(View.GONE);
            } else {
                holder.leftSellOutView.setVisibility(View.VISIBLE);
            }

            List<String> urls = leftProduct.getImages();
            // Only the first image URL is used. With no images, the cell keeps the placeholder:
            // the tag is cleared, so a download still pending for the row's previous product no
            // longer matches.
            holder.leftPicView.setTag("");
            if (urls.size() > 0) {
                String url = urls.get(0);

                // The tag is set before the cache lookup and any download, so a callback that
                // finishes quickly still finds the matching URL.
                holder.leftPicView.setTag(url);
                // A cached bitmap is used only if it has not been recycled, since a recycled
                // bitmap cannot be drawn; it counts as a miss and is fetched again.
                Bitmap bitmap = AppUtils.getBitmapCache().get(url);

                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.leftPicView.setImageBitmap(bitmap);
                } else {
                    // The callback captures this holder and URL. The holder is shared by whatever
                    // rows reuse this view, so only the tag check keeps a result away from a
                    // product no longer shown.
                    RequestQueue.getInstance().enqueue(url,
                            new ImageDownloadCallback(this, holder, url));
                }
            }
        } else {
            // INVISIBLE keeps the empty slot's space in the row layout, unlike GONE.
            holder.leftContainer.setVisibility(View.INVISIBLE);
        }

        // 第二个
        Product rightProduct = getItemPair(position).getRightProduct();
        // The right cell goes through the same steps as the left one.
        if (rightProduct != null) {

            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setOnClickListener(new RightProductClickListener(this, rightProduct));
            holder.rightNameView.setText(rightProduct.getName());
            holder.rightMadeInView.setText(rightProduct.getCountry());
            holder.rightPriceView.setText("\u00a5 " + rightProduct.getPrice());

            holder.rightPriceView.setWidth(itemWidth);
            holder.rightNameView.setWidth(itemWidth);
            holder.rightMadeInView.setWidth(itemWidth);

            if (defaultImage != null) {
                holder.rightPicView.setImageBitmap(defaultImage);
            }

            ViewGroup.LayoutParams params = holder.rightPicView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            holder.rightPicView.setLayoutParams(params);


            if (rightProduct.getStock() > 0) {
                holder.rightSellOutView.setVisibility(View.GONE);
            } else {
                holder.rightSellOutView.setVisibility(View.VISIBLE);
            }

            List<String> urls = rightProduct.getImages();
            // Same tag scheme as the left cell; misses are fetched with ListImageCallback instead
            // of ImageDownloadCallback.
            holder.rightPicView.setTag("");
            if (urls.size() > 0) {

                String url = urls.get(0);

                holder.rightPicView.setTag(url);
                Bitmap bitmap = AppUtils.getBitmapCache().get(url);

                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.rightPicView.setImageBitmap(bitmap);
                } else {
                    RequestQueue.getInstance().enqueue(url,
                            new ListImageCallback(this, holder, url));
                }
            }

        } else {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }

        // measure(0, 0) passes an UNSPECIFIED spec, so each name reports the height its text needs
        // at its fixed width.
        holder.leftNameView.measure(0, 0);
        holder.rightNameView.measure(0, 0);
        // Both names take the taller height so the two cells stay aligned, e.g. 40 px and 80 px
        // give 80 px for each.
        int maxHeight = Math.max(holder.leftNameView.getMeasuredHeight(), holder.rightNameView.getMeasuredHeight());

        holder.leftNameView.getLayoutParams().height = maxHeight;
        holder.rightNameView.getLayoutParams().height = maxHeight;

        return listItem;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Sends a product link to the navigator with false as its flag; an empty or null link is only
     * logged and nothing opens.
     */
    void showProductDetail(String defLink) {

        if (TextUtils.isEmpty(defLink)) {
            Log.e("HomeBaseAdapter", "showProductDetail defLink is null!");
        } else {
            navigator.onResultFlag(defLink, false);
        }
    }

    public HomeListAdapter(Activity activity, List items, ResultCallback navigator) {

        this.activity = activity;
        this.context = activity;
        this.items = items;
        this.navigator = navigator;

        // Each cell gets 23/50 (46%) of the screen width, leaving 8% outside the two cells, e.g.
        // 1080 px gives (int) 496.8 = 496 px.
        itemWidth = (int) (AppUtils.getScreenWidth() * 23.0 / 50);

        // Decoding the placeholder can run out of memory; the error is caught and logged, and the
        // adapter then works without a placeholder.
        try {

            defaultImage = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_picture);
        } catch (OutOfMemoryError e) {
            defaultImage = null;
            Log.e("HomeBaseAdapter", e.getLocalizedMessage(), e);
        }
    }

    /**
     * View holder for one row: the left cell's views, then the right cell's.
     */
    static class HomeItemHolder {

        LinearLayout leftContainer;
        MyImageView leftPicView;
        LinearLayout leftSellOutView;
        TextView leftMadeInView;
        TextView leftNameView;
        TextView leftPriceView;

        LinearLayout rightContainer;
        MyImageView rightPicView;
        LinearLayout rightSellOutView;
        TextView rightMadeInView;
        TextView rightNameView;
        TextView rightPriceView;
    }
}
