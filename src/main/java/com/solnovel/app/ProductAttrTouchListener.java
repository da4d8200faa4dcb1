/*
 * Handles a press on one product attribute option and refreshes the purchase panel of
 * ProductPriceAttrActivity. It resets every view in its option group to the unselected look,
 * highlights the pressed one, and records the key and value in activity.selectedAttrs. When the
 * product is shelved with stock, a partial selection only previews a matching image and keeps the
 * cart disabled, while a full selection loads the chosen SKU's price, image and stock and sets the
 * cart and quantity buttons. Otherwise the cart is disabled with an unshelved or sold-out label.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solnovel.app.product.detail.GoodsSku;
import com.solnovel.app.utils.AppUtils;

import java.util.Iterator;
import java.util.List;

class ProductAttrTouchListener implements View.OnTouchListener
{
    final ProductPriceAttrActivity activity;

    private final String attrKey;

    private final String attrValue;

    /**
     * The option views of the same group as the pressed one; each is cast to TextView, so every
     * entry must be one.
     */
    private final List attrViews;

    ProductAttrTouchListener(ProductPriceAttrActivity activity, List views, String key, String value)
    {
        this.activity = activity;
        attrViews = views;
        attrKey = key;
        attrValue = value;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View touchedView, MotionEvent event)
    {
        String content;
        int count;
        GoodsSku matchedSku;
        GoodsSku selectedProduct;
        List list;
        String url;
        String price;
        int stock;
        // Acts only on ACTION_DOWN, so a selection applies once per press and not again on
        // move or up events.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Padding is given in dp and scaled by density: at density 2.0 this is 24 px
            // horizontal and 14 px vertical. It is set again after each background change, because
            // setting a background resource can replace the view's padding with the drawable's.
            int paddingHorizonal = ((int) (12 * AppUtils.getDensity()));
            int paddingVertical = ((int) (7 * AppUtils.getDensity()));
            for (Iterator i = attrViews.iterator(); i.hasNext();)
            {
                TextView view = ((TextView) i.next());
                view.setBackgroundResource(R.drawable.product_detail);
                view.setTextColor(activity.getResources().getColor(R.color.home_country_color));
                view.setPadding(paddingHorizonal, paddingVertical, paddingHorizonal, paddingVertical);
            }

            touchedView.setBackgroundResource(R.drawable.product_detail_badge_color);
            ((TextView) touchedView).setTextColor(activity.getResources().getColor(R.color.white));
            touchedView.setPadding(paddingHorizonal, paddingVertical, paddingHorizonal, paddingVertical);
            // The size of selectedAttrs is compared below with the product's price attribute count
            // to tell whether every attribute has a choice.
            activity.selectedAttrs.put(attrKey, attrValue);
            // The warning is hidden first and made visible again only on the sold-out paths below.
            if (activity.stockWarningLayout != null)
            {
                activity.stockWarningLayout.setVisibility(View.GONE);
            }

            // A product-level check: an unshelved product or zero total stock skips the SKU lookup
            // and goes to the disabled-cart branch.
            if ((activity.product.isShelved()) && (activity.product.getStock() > 0))
            {
                activity.cartJoinView.setText(R.string.product_detail_cart_join_tip);
                // Fewer choices than price attributes, for example 1 of 2: the matched SKU
                // supplies only a preview image, and the cart stays disabled until every attribute
                // is chosen.
                if (activity.product.getPriceAttrs().size() != activity.selectedAttrs.size())
                {
                    matchedSku = activity.findMatchedProduct();
                    if (matchedSku != null)
                    {
                        list = matchedSku.getAttrImgs();
                        if ((list != null) && (list.size() >= 1))
                        {
                            activity.initImageView(((String) (list.get(0))));
                        }
                    }

                    activity.cartLayout.setClickable(false);
                    activity.cartContainer.setBackgroundResource(R.drawable.unvalid_btn);
                }
                else
                {
                    // All attributes chosen: the exact SKU drives price, image, stock and cart
                    // state; a null result leaves the earlier price, image and buttons unchanged.
                    selectedProduct = activity.findSelectedProduct();
                    if (selectedProduct != null)
                    {
                        price = selectedProduct.getPrice();
                        if (!TextUtils.isEmpty(price))
                        {
                            // For example a price of "12.50" is shown as "¥12.50"; an empty price
                            // keeps the previous text.
                            activity.contentPriceView.setText(new StringBuilder("¥").append(price).toString());
                        }

                        list = selectedProduct.getAttrImgs();
                        if ((list != null) && (list.size() >= 1))
                        {
                            url = (String) selectedProduct.getAttrImgs().get(0);
                            activity.initImageView(url);
                        }

                        stock = selectedProduct.getStock();
                        // A SKU with stock 0 shows sold out and the warning even though the
                        // product's total stock is above 0.
                        if (stock > 0)
                        {
                            activity.cartLayout.setClickable(true);
                            // The activity itself handles cart clicks once the cart is enabled.
                            activity.cartLayout.setOnClickListener(activity);
                            activity.cartContainer.setBackgroundResource(R.drawable.login_btn);
                        }
                        else
                        {
                            activity.cartJoinView.setText(R.string.product_detail_cart_sailed_out);
                            if (activity.stockWarningLayout != null)
                            {
                                activity.stockWarningLayout.setVisibility(View.VISIBLE);
                            }

                            activity.cartLayout.setClickable(false);
                            activity.cartContainer.setBackgroundResource(R.drawable.unvalid_btn);
                        }

                        // The count defaults to 1 when the field is absent or empty and is raised
                        // to 1 when below 1, so "0" becomes 1; any other text must parse as an
                        // integer.
                        if ((activity.countEditText == null) || (TextUtils.isEmpty(activity.countEditText.getText().toString())))
                        {
                            count = 1;
                        }
                        else
                        {
                            content = activity.countEditText.getText().toString();
                            if (!TextUtils.isEmpty(content))
                            {
                                count = Integer.valueOf(content).intValue();
                            }
                            else
                            {
                                count = 1;
                            }

                            if (count < 1)
                            {
                                count = 1;
                            }
                        }

                        // Quantity controls follow SKU stock. With stock 5, count 5 disables both
                        // views, count 1 enables only countIncreaseView, and count 3 enables both.
                        if (count >= stock)
                        {
                            activity.countIncreaseView.setEnabled(false);
                            activity.countIncreaseView.setTextColor(activity.getResources().getColor(R.color.signup_text_tip_color));
                            activity.countReduceView.setEnabled(false);
                            activity.countReduceView.setTextColor(activity.getResources().getColor(R.color.signup_text_tip_color));
                        }
                        else
                        {
                            activity.countIncreaseView.setEnabled(true);
                            activity.countIncreaseView.setTextColor(Color.BLACK);
                            if (count > 1)
                            {
                                activity.countReduceView.setEnabled(true);
                                activity.countReduceView.setTextColor(Color.BLACK);
                            }
                            else
                            {
                                activity.countReduceView.setEnabled(false);
                                activity.countReduceView.setTextColor(activity.getResources().getColor(R.color.signup_text_tip_color));
                            }
                        }
                    }
                }
            }
            else
            {
                // Here the product is unshelved or out of stock: the warning shows only once every
                // attribute is chosen, so 2 of 2 shows it and 1 of 2 hides it.
                if (activity.stockWarningLayout != null)
                {
                    if (activity.product.getPriceAttrs().size() != activity.selectedAttrs.size())
                    {
                        activity.stockWarningLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        activity.stockWarningLayout.setVisibility(View.VISIBLE);
                    }
                }

                activity.cartContainer.setBackgroundResource(R.drawable.unvalid_btn);
                activity.cartJoinView.setClickable(false);
                // The unshelved label takes precedence, so an unshelved product with no stock
                // reads as unshelved rather than sold out.
                if (!activity.product.isShelved())
                {
                    activity.cartJoinView.setText(R.string.product_detail_cart_unshelved);
                }
                else
                {
                    activity.cartJoinView.setText(R.string.product_detail_cart_sailed_out);
                }
            }
        }

        // The touch is not consumed, so the view's own touch handling still receives the event.
        return false;
    }
}
