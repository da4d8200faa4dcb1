/*
 * Shows a category screen built from two lists: first-level categories, each followed by rows of
 * linked child entries two per row, and a list of countries drawn with glyphs from an icon font.
 * Category data is requested over HTTPS when the fragment attaches, through a download task that
 * reports to a CategoryHandler bound to this fragment, and loadCategoryData passes received JSON
 * to a CategoryLoadThread on a shared executor. The requesting and dataLoaded flags and the
 * categoryData field decide whether bindViews starts a fetch or asks the handler to redraw.
 * openWebView starts ShowByWebView with request code 103, and a matching result can switch the
 * host activity's tab.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.app.data.category.CategoryChild;
import com.solnovel.app.data.category.CategoryResponse;
import com.solnovel.app.data.category.Country;
import com.solnovel.app.data.category.SubCategory;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides consumeBackPress and scrollToTop from MyCanBackFragment; both decide which of the
 * loading, no-data and list panels is visible.
 */
public class ParentFragmentCategory extends MyCanBackFragment {
    /**
     * Null means no category data yet; bindViews and scrollToTop both branch on this.
     */
    CategoryResponse categoryData;
    BaseAdapter countryAdapter;
    BaseAdapter subcategoryAdapter;
    ListView countriesListView = null;
    ListView subcategoryListView = null;
    LinearLayout loadingLayout = null;
    TextView loadingTipView = null;
    LinearLayout noDataLayout;
    LinearLayout listContainer;
    /**
     * Set true once a download is started, so bindViews does not start a second request when
     * onAttach has already started one.
     */
    boolean requesting = false;
    boolean dataLoaded = false;
    /**
     * Counts the requests loadCategories has started; once it reaches 3, the next call shows the
     * no-data panel instead of requesting again.
     */
    int retryCount = 0;
    private View rootView;
    private Typeface typeface;
    /**
     * For a 1080 pixel wide screen this gives 780 pixels, leaving 300 for rightWidth.
     */
    int leftWidth = (int) (0.7222222222222222 * (AppUtils.getScreenWidth()));
    private int rightWidth = AppUtils.getScreenWidth() - leftWidth;
    private ProgressBar progressBar;

    /**
     * Passed to every HttpsDownloadTask and used by bindViews to post message 32.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new CategoryHandler(this);

    /**
     * Starts the first fetch as soon as an activity is attached, before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadCategories();
    }

    final void loadCategories() {
        // Without an activity no task can be built, so the call only logs and returns.
        if (getActivity() == null) {
            Log.e("ParentFragmentCategory", "getActivity null!");
        } else {
            if (retryCount < 3) {
                new HttpsDownloadTask(getActivity(), null, 30, handler)
                        .execute("https://app.storefront.example/category/categories");
                requesting = true;
                retryCount++;
            } else {
                // Retries are used up: show the no-data panel, restore the default title, hide the
                // loading panel and reset its tip text.
                noDataLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    ((HomeIndexActivity) getActivity()).showDefaultTitle();
                }
                loadingLayout.setVisibility(View.GONE);
                loadingTipView.setText(R.string.loading_tip_string);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation, so the fragment's lists
        // and panels survive a tab switch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.parent_fragment_category, container, false);
            progressBar = rootView.findViewById(R.id.webview_progressbar);
            progressBar.setMax(100);
        } else {
            // A view can only have one parent, so the cached root is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, so view references are found again and the load state is
        // checked each time.
        bindViews(rootView);

        if (getActivity() != null) {
            ((HomeIndexActivity) getActivity()).loadCartNum();
        }

        return rootView;
    }


    private void bindViews(View view) {
        noDataLayout = view.findViewById(R.id.no_date);
        CategoryRetryClickListener clickListener = new CategoryRetryClickListener(this);
        noDataLayout.setOnClickListener(clickListener);
        View noDataImage = view.findViewById(R.id.no_date_imageview);
        noDataImage.setOnClickListener(clickListener);
        subcategoryListView = view.findViewById(R.id.category_subcategory_listview);
        countriesListView = view.findViewById(R.id.category_countries_listview);
        listContainer = view.findViewById(R.id.category_lisview_ll);
        loadingTipView = view.findViewById(R.id.category_loading_tip);
        loadingTipView.setText(R.string.loading_tip_string);
        loadingLayout = view.findViewById(R.id.category_loading_linearlayout);
        // With a request in flight nothing is done; with finished data, idle, and no message 32
        // already queued, the handler is asked to redraw; only with neither does a new fetch
        // start.
        if (requesting || categoryData != null) {
            if (!requesting && categoryData != null && dataLoaded && !handler.hasMessages(32)) {
                handler.sendEmptyMessage(32);
            }
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            loadCategories();
        }

        // Dividers are removed from both lists; the category list then gets 60 pixels of spacing
        // between items.
        subcategoryListView.setDivider(null);
        countriesListView.setDivider(null);
        subcategoryListView.setDividerHeight(60);
        //左右两栏列表宽度
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) subcategoryListView.getLayoutParams();
        // A list not yet attached to a parent may have no layout params, so new ones are built;
        // otherwise width and height are overwritten in place.
        if (leftParams == null) {
            leftParams = new LinearLayout.LayoutParams(leftWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            leftParams.width = leftWidth;
            leftParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) countriesListView.getLayoutParams();
        if (rightParams == null) {
            rightParams = new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            rightParams.width = rightWidth;
            rightParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Hands the raw JSON and this fragment to a CategoryLoadThread run on the executor from
     * AppUtils.
     */
    void loadCategoryData(String json) {
        AppUtils.getExecutor().execute(new CategoryLoadThread(this, json));
    }

    static class CountryViewHolder {
        TextView iconView;
        TextView nameView;
    }

    /**
     * Lists countries; a null list becomes an empty one, so getCount returns 0 instead of
     * throwing.
     */
    class CountryAdapter extends BaseAdapter implements ListAdapter {
        private Activity activity;
        private List items;

        public CountryAdapter(FragmentActivity act, List data) {
            super();
            this.activity = act;
            if (data == null) {
                this.items = new ArrayList();
            } else {
                this.items = data;
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountryViewHolder holder;
            // Only a new row is inflated and its two text views looked up; a recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new CountryViewHolder();
                convertView = this.activity.getLayoutInflater().inflate(R.layout.category_countries_layout, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.category_country_name_tv);
                holder.iconView = (TextView) convertView.findViewById(R.id.category_country_pic_tv);
                convertView.setTag(holder);
            } else {
                holder = (CountryViewHolder) convertView.getTag();
            }

            String name = ((Country) this.items.get(position)).getName();
            // Only isMuseum 1 shows the icon. Any other value hides it.
            if (((Country) this.items.get(position)).isMuseum() != 1) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
            // Bottom padding scales with density, so at density 2 the name gets 60 pixels below
            // it.
            holder.nameView.setPadding(0, 3, 0, (int) (30 * AppUtils.getDensity()));
            holder.iconView.setPadding(0, 5, 0, 3);
            holder.iconView.setTextSize(55);
            holder.nameView.setText(name);
            // The typeface field is written by the SubcategoryAdapter constructor; before one is
            // built it is null and the default typeface is used.
            holder.nameView.setTypeface(typeface);
            holder.iconView.setTypeface(typeface);
            holder.nameView.setTextColor(getResources().getColor(R.color.home_country_color));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // 图标字体中各国家对应的字符
            if (name.equalsIgnoreCase("英国")) {
                holder.iconView.setText("\uf10a");
            } else if (name.equalsIgnoreCase("丹麦")) {
                holder.iconView.setText("\uf102");
            } else if (name.equalsIgnoreCase("新西兰")) {
                holder.iconView.setText("\uf109");
            } else if (name.equalsIgnoreCase("澳大利亚")) {
                holder.iconView.setText("\uf101");
            } else if (name.equalsIgnoreCase("日本")) {
                holder.iconView.setText("\uf106");
            } else if (name.equalsIgnoreCase("法国")) {
                holder.iconView.setText("\uf103");
            } else if (name.equalsIgnoreCase("韩国")) {
                holder.iconView.setText("\uf107");
            } else if (name.equalsIgnoreCase("意大利")) {
                holder.iconView.setText("\uf105");
            } else if (name.equalsIgnoreCase("其它")) {
                holder.iconView.setText("\uf10b");
            } else {
                // Any name not matched above gets the same glyph as 其它.
                holder.iconView.setText("\uf10b");
            }
            return convertView;
        }
    }

    /**
     * Builds each first-level category row with its children laid out two per line below it.
     */
    class SubcategoryAdapter extends BaseAdapter implements ListAdapter {
        final ParentFragmentCategory fragment = ParentFragmentCategory.this;
        private final int colorCount = 8;
        private int[] colors = new int[colorCount];
        private CategoryResponse categoryData;
        private int itemWidth = -1;

        private Context context;

        /**
         * Each child cell gets half the given width, so a width of 780 gives 390 pixel cells.
         */
        public SubcategoryAdapter(Context ctx, CategoryResponse data, int width) {
            this.context = ctx;
            this.categoryData = data;
            itemWidth = width / 2;
            // Loads the shared icon font into the outer fragment's typeface field, which
            // CountryAdapter reads too.
            if (this.context != null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/xidi.ttf");
            }

            for (int i = 0; i < colorCount; i++) {
                // Relies on category_first_cascade_color1 and the seven color ids after it being consecutive integers.
                // Any gap or reordering picks up a different resource.
                colors[i] = ctx.getResources().getColor(R.color.category_first_cascade_color1 + i);
            }
        }

        @Override
        public int getCount() {
            if (this.categoryData == null) {
                return 0;
            }
            // Counts the top-level categories in the response; a null response gives 0 rows.
            return this.categoryData.getCategories().size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is returned for any position; the data is reached through
            // categoryData by index.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(this.context);
            // A fresh layout is inflated on every call because bindItem appends child rows, which
            // would pile up on a recycled view.
            convertView = mInflater.inflate(R.layout.linearlayout, null);
            bindItem(position, (LinearLayout) convertView.findViewById(R.id.linearlayout));
            return convertView;
        }

        private void bindItem(final int position, LinearLayout itemLayout) {
            //左侧一级分类
            TextView nameView = itemLayout.findViewById(R.id.item_name);
            ImageView colorView = itemLayout.findViewById(R.id.item_color);
            nameView.setTypeface(typeface);
            nameView.getPaint().setFakeBoldText(true);
            // Colors cycle every eight rows, so position 10 uses colors[2].
            int colorIndex = position % colorCount;
            colorView.setBackgroundColor(colors[colorIndex]);
            // Guards the list access in case a position beyond the category count is passed in.
            if (position < getCount()) {
                final SubCategory subCategory = (SubCategory) this.categoryData.getCategories().get(position);
                List children = subCategory.getChildren();
                int count = children.size();
                // A category with no children keeps an empty name view and gets no rows or click
                // handler.
                if (count != 0) {
                    nameView.setText(subCategory.getName());
                    nameView.setClickable(true);
                    nameView.setFocusable(false);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    nameView.setTextColor(getResources().getColor(R.color.category_first_cascade));
                    // Tapping the category name goes to a CategoryTagClickListener holding this
                    // category.
                    nameView.setOnClickListener(new CategoryTagClickListener(this, subCategory));

                    //二三级分类
                    for (int i = 0, floor = count / 2 + 1; i < floor; i++) {
                        // Row i takes children 2i and 2i+1; with 5 children floor is 3 and the
                        // rows hold 0–1, 2–3 and 4, while 4 children also give 3 rows with the
                        // last one empty.
                        LinearLayout row = new LinearLayout(context);
                        // The j < count check stops the second cell when the child count is odd.
                        for (int j = i * 2; j < i * 2 + 2 && j < count; j++) {
                            addLinkView(((CategoryChild) children.get(j)).getName(), ((CategoryChild) children.get(j)).getLink(), row);
                        }
                        itemLayout.addView(row);
                    }
                }
            }
        }

        //二三级分类
        private void addLinkView(String title, String url, LinearLayout layout) {
            TextView tv = new TextView(context);
            // A TextView created in code has no layout params yet, so the cell width is set from
            // itemWidth in new params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            // The 16 dp left margin becomes 48 pixels at density 3.
            params.setMargins((int) (16.0F * (AppUtils.getDensity())), 0, 0, 0);
            tv.setPadding(0, 25, 0, 25);
            tv.setLayoutParams(params);
            tv.setText(title);
            tv.setTextColor(getResources().getColor(R.color.category_country_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tv.setTypeface(typeface);
            layout.addView(tv);
            // Each cell opens its link through a CategoryUrlClickListener.
            tv.setOnClickListener(new CategoryUrlClickListener(this, url));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeIndexActivity) getActivity()).setHeaderTitle(getResources().getString(R.string.title_category));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When the no-data or loading panel is showing, both are hidden, the list shown, the title
     * restored if visible, and true returned; otherwise false.
     */
    @Override
    public boolean consumeBackPress() {
        if (noDataLayout != null && noDataLayout.getVisibility() == View.VISIBLE) {
            noDataLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            if (getActivity() != null && isVisible()) {
                ((HomeIndexActivity) getActivity()).setHeaderTitle(getResources().getString(R.string.title_category));
            }
            return true;
        }

        // Same reset as above, for a back press made while data is still loading.
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            noDataLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            if (getActivity() != null && isVisible()) {
                ((HomeIndexActivity) getActivity()).setHeaderTitle(getResources().getString(R.string.title_category));
            }
            return true;
        }

        return false;
    }


    /**
     * An empty or null url or a missing activity starts nothing; otherwise ShowByWebView gets the
     * url under the key "ShowByWebView".
     */
    protected void openWebView(String url) {
        if (!TextUtils.isEmpty(url) && getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity().getApplicationContext(), ShowByWebView.class);
            intent.putExtra("ShowByWebView", url);
            startActivityForResult(intent, 103);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ParentFragmentCategory", " onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only results for the web view request, with RESULT_OK and a go_root extra, lead to a tab
        // change.
        if (requestCode == 103) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("go_root")) {
                        String reData = null;
                        if (data != null && data.hasExtra("ProductDetailActivity")) {
                            reData = data.getStringExtra("ProductDetailActivity");
                        }
                        if (!TextUtils.isEmpty(reData)) {
                            // Tabs map home, category, cart and me to 0 to 3; any other value
                            // falls back to 1.
                            int index = 1;
                            if (reData.equals("home")) {
                                index = 0;
                            } else if (reData.equals("category")) {
                                index = 1;
                            } else if (reData.equals("cart")) {
                                index = 2;
                            } else if (reData.equals("me")) {
                                index = 3;
                            }
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ((HomeIndexActivity) activity).selectTab(index);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean scrollToTop() {
        // With a request in flight and no data, the loading panel is shown; in every other case
        // the list is shown and the other two panels hidden.
        if (requesting && categoryData == null) {
            if (listContainer != null) {
                listContainer.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            if (listContainer != null) {
                listContainer.setVisibility(View.VISIBLE);
            }
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
        if (getActivity() != null && isVisible()) {
            ((HomeIndexActivity) getActivity()).setHeaderTitle(getResources().getString(R.string.title_category));
        }
        // Moves the category list back to its first row and hides the progress bar, then reports
        // the call as handled.
        subcategoryListView.setSelection(0);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return true;
    }
}
