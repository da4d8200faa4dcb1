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

/**
 * Home screen adapter. Each row shows one ProductPair as two cells side by side. Each cell has a
 * square image, name, origin and price.
 */
@SuppressLint("InflateParams")
public class HomeListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private ResultCallback navigator;
    private int itemWidth;
    Activity activity;
    private Bitmap defaultImage = null;

    /**
     * Observers are not stored, so notifyDataSetChanged() does not refresh an attached ListView.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getCount() {
        // items must hold only ProductPair objects, because getItemPair casts each one.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemPair(position);
    }

    public ProductPair getItemPair(int position) {

        return (ProductPair) items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getView(int position, View listItem, ViewGroup parent) {

        // Recycled rows reuse the holder stored in the view's tag instead of calling findViewById
        // again.
        HomeItemHolder holder = null;
        if (listItem == null) {

            listItem = LayoutInflater.from(context).inflate(R.layout.home_listview_item, null);
            holder = new HomeItemHolder();
            // 左边
            holder.container1 = (LinearLayout) listItem.findViewById(R.id.home_list_item_id1);
            holder.picView1 = (MyImageView) listItem.findViewById(R.id.home_listview_item_pic1);
            holder.sellOutView1 = (LinearLayout) listItem.findViewById(R.id.home_listview_item_sellout1);
            holder.madeInView1 = (TextView) listItem.findViewById(R.id.home_listview_item_madein1);
            holder.nameView1 = (TextView) listItem.findViewById(R.id.home_listview_item_name1);
            holder.priceView1 = (TextView) listItem.findViewById(R.id.home_listview_item_price1);

            // 右边
            holder.container2 = (LinearLayout) listItem.findViewById(R.id.home_list_item_id2);
            holder.picView2 = (MyImageView) listItem.findViewById(R.id.home_listview_item_pic2);
            holder.sellOutView2 = (LinearLayout) listItem.findViewById(R.id.home_listview_item_sellout2);
            holder.madeInView2 = (TextView) listItem.findViewById(R.id.home_listview_item_madein2);
            holder.nameView2 = (TextView) listItem.findViewById(R.id.home_listview_item_name2);
            holder.priceView2 = (TextView) listItem.findViewById(R.id.home_listview_item_price2);
            listItem.setTag(holder);
        } else {
            holder = (HomeItemHolder) listItem.getTag();
        }

        // 第一个
        Product prod = getItemPair(position).getLeftProduct();
        if (prod != null) {
            // A recycled row may come from one whose left cell was hidden.
            holder.container1.setVisibility(View.VISIBLE);
            holder.container1.setOnClickListener(new LeftProductClickListener(this, prod));
            holder.nameView1.setText(prod.getName());
            holder.madeInView1.setText(prod.getCountry());
            // The price gets the yen sign and a space in front, e.g. "¥ 99.0".
            holder.priceView1.setText("\u00a5 " + prod.getPrice());

            // Text widths match the square picture's side, so name, origin and price line up under
            // it.
            holder.priceView1.setWidth(itemWidth);
            holder.nameView1.setWidth(itemWidth);
            holder.madeInView1.setWidth(itemWidth);

            // The placeholder goes in first so a recycled row does not keep showing the previous
            // product's picture while the new one loads.
            if (defaultImage != null) {
                holder.picView1.setImageBitmap(defaultImage);
            }

            ViewGroup.LayoutParams params = holder.picView1.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            holder.picView1.setLayoutParams(params);


            // A stock of zero or less shows the sold-out overlay.
            if (prod.getStock() > 0) {
                holder.sellOutView1.setVisibility(View.GONE);
            } else {
                holder.sellOutView1.setVisibility(View.VISIBLE);
            }

            List<String> urls = prod.getImages();
            // Only the first image URL is used. With no images, the cell keeps the placeholder:
            // the tag is cleared, so a download still pending for the row's previous product no
            // longer matches.
            holder.picView1.setTag("");
            if (urls.size() > 0) {
                String url = urls.get(0);

                // The tag records the URL this view now wants. SetImageRunnable compares against
                // it so a late download is not drawn into a row rebound to another product.
                holder.picView1.setTag(url);
                // A cached bitmap is used only if it has not been recycled. Otherwise the image is
                // queued for download.
                Bitmap bitmap = (Bitmap) AppUtils.getBitmapCache().get(url);

                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.picView1.setImageBitmap(bitmap);
                } else {
                    RequestQueue.getInstance().enqueue(url,
                            new ImageDownloadCallback(this, holder, url));
                }
            }
        } else {
            holder.container1.setVisibility(View.INVISIBLE);
        }

        // 第二个
        Product prod2 = getItemPair(position).getRightProduct();
        // The right cell mirrors the left one, with its own click listener and download callback.
        if (prod2 != null) {

            holder.container2.setVisibility(View.VISIBLE);
            holder.container2.setOnClickListener(new RightProductClickListener(this, prod2));
            holder.nameView2.setText(prod2.getName());
            holder.madeInView2.setText(prod2.getCountry());
            holder.priceView2.setText("\u00a5 " + prod2.getPrice());

            holder.priceView2.setWidth(itemWidth);
            holder.nameView2.setWidth(itemWidth);
            holder.madeInView2.setWidth(itemWidth);

            if (defaultImage != null) {
                holder.picView2.setImageBitmap(defaultImage);
            }

            ViewGroup.LayoutParams params = holder.picView2.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            holder.picView2.setLayoutParams(params);


            if (prod2.getStock() > 0) {
                holder.sellOutView2.setVisibility(View.GONE);
            } else {
                holder.sellOutView2.setVisibility(View.VISIBLE);
            }

            List<String> urls = prod2.getImages();
            holder.picView2.setTag("");
            if (urls.size() > 0) {

                String url = urls.get(0);

                holder.picView2.setTag(url);
                Bitmap bitmap = (Bitmap) AppUtils.getBitmapCache().get(url);

                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.picView2.setImageBitmap(bitmap);
                } else {
                    RequestQueue.getInstance().enqueue(url,
                            new ListImageCallback(this, holder, url));
                }
            }

        } else {
            holder.container2.setVisibility(View.INVISIBLE);
        }

        // Both names are measured unconstrained, then both get the taller height, so the two cells
        // in a row line up.
        holder.nameView1.measure(0, 0);
        holder.nameView2.measure(0, 0);
        int maxHeight = Math.max(holder.nameView1.getMeasuredHeight(), holder.nameView2.getMeasuredHeight());

        holder.nameView1.getLayoutParams().height = maxHeight;
        holder.nameView2.getLayoutParams().height = maxHeight;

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
     * Opens the product through the navigator callback. An empty or null link is only logged.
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

        // Each cell is 23/50 of the screen width. For example, 1080 px gives (int)(1080 * 23.0 /
        // 50) = 496 px.
        itemWidth = (int) (AppUtils.getScreenWidth() * 23.0 / 50);

        // If decoding the placeholder runs out of memory, cells just show no placeholder.
        try {

            defaultImage = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_picture);
        } catch (OutOfMemoryError e) {
            defaultImage = null;
            Log.e("HomeBaseAdapter", e.getLocalizedMessage(), e);
        }
    }

    /**
     * View holder for one row. Fields ending in 1 belong to the left cell, fields ending in 2 to
     * the right.
     */
    static class HomeItemHolder {

        LinearLayout container1;
        MyImageView picView1;
        LinearLayout sellOutView1;
        TextView madeInView1;
        TextView nameView1;
        TextView priceView1;

        LinearLayout container2;
        MyImageView picView2;
        LinearLayout sellOutView2;
        TextView madeInView2;
        TextView nameView2;
        TextView priceView2;
    }
}
