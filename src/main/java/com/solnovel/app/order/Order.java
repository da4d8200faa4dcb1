/*
 * Builds order records from a JSON array string for an order list. parseList parses the array and
 * passes each element to the private parse, which copies optional keys, turns each goods entry
 * into OrderGoods and the button object into OrderButton entries. JSONException is not caught
 * here, so one malformed field aborts the whole list and reaches the caller. getButtons creates an
 * empty list on first use when no buttons were parsed, so callers never get null from it.
 */
package com.solnovel.app.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {

    /**
     * Public and non-final; parse reads whatever value it holds at call time, so changing it
     * affects every later parse.
     */
    public static String buttonKey = "btn";

    private String parentId;
    private String orderSn;
    private double orderAmount;

    private double shippingFee;

    private double taxes;

    private int orderStatus;

    private String orderStatusName;

    private String frozen;

    private String commentState;

    private String parentOrderDimension;

    private String infoLink;

    private int quantities;

    private List<OrderGoods> goods = new ArrayList<OrderGoods>();

    private List<OrderButton> buttons;

    public double getTaxes() {
        return taxes;
    }

    private Order() {

    }

    /**
     * Returns null for empty input, otherwise a list with one Order per array element, in array
     * order, possibly empty.
     */
    public static List<Order> parseList(String jsonArray) throws JSONException {

        if (!TextUtils.isEmpty(jsonArray)) {
            List<Order> list = new ArrayList<Order>();

            JSONArray array = new JSONArray(jsonArray);
            int size = array.length();

            for (int i = 0; i < size; i++) {
                // Each element is cast to JSONObject, so an element that is not an object fails
                // the cast rather than raising a JSONException.
                Order o = parse((JSONObject) array.get(i));
                list.add(o);
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 将JSON解析为单个订单对象
     * 
     * @param jsonObj 订单JSON对象
     * @return 订单对象
     */
    private static Order parse(JSONObject jsonObj) throws JSONException {
        // Keys that are absent leave Java defaults, null strings and 0 numbers, unlike OrderGoods,
        // whose fields start as empty strings.
        Order order = new Order();

        if (jsonObj.has("orderParentId")) {
            order.parentId = jsonObj.getString("orderParentId");
        }

        if (jsonObj.has("orderSn")) {
            order.orderSn = jsonObj.getString("orderSn");
        }

        if (jsonObj.has("orderAmount")) {
            // getDouble also accepts numeric text, so an amount sent as a quoted number still
            // parses; other text throws.
            order.orderAmount = jsonObj.getDouble("orderAmount");
        }

        if (jsonObj.has("shippingFee")) {
            order.shippingFee = jsonObj.getDouble("shippingFee");
        }

        if (jsonObj.has("taxes")) {
            order.taxes = jsonObj.getDouble("taxes");
        }

        if (jsonObj.has("orderStatus")) {
            order.orderStatus = jsonObj.getInt("orderStatus");
        }

        if (jsonObj.has("orderStatusName")) {
            order.orderStatusName = jsonObj.getString("orderStatusName");
        }

        if (jsonObj.has("isFreeze")) {
            order.frozen = jsonObj.getString("isFreeze");
        }

        if (jsonObj.has("commentState")) {
            order.commentState = jsonObj.getString("commentState");
        }

        if (jsonObj.has("isParentOrderDimension")) {
            order.parentOrderDimension = jsonObj.getString("isParentOrderDimension");
        }

        if (jsonObj.has("infoLink")) {
            order.infoLink = jsonObj.getString("infoLink");
        }

        if (jsonObj.has("quantities")) {
            order.quantities = jsonObj.getInt("quantities");
        }

        if (jsonObj.has("goods")) {
            // A JSON null for goods leaves the list empty instead of failing in getJSONArray.
            if (jsonObj.get("goods") != JSONObject.NULL) {
                JSONArray goodsArray = jsonObj.getJSONArray("goods");
                int size = goodsArray.length();
                for (int i = 0; i < size; i++) {
                    order.goods.add(OrderGoods.parse(goodsArray.getJSONObject(i)));
                }
            }
        }

        if (jsonObj.has(buttonKey)) {

            if (jsonObj.get(buttonKey) != JSONObject.NULL) {
                // buttons stays null unless a non-null button object is present; getButtons covers
                // that case.
                order.buttons = OrderButton.parseList(jsonObj.getJSONObject(buttonKey));
            }

        }

        return order;
    }

    public List<OrderButton> getButtons() {

        // The empty list is stored, so later calls return the same instance and items added to it
        // stay with the order.
        if (buttons == null) {
            buttons = new ArrayList<OrderButton>();
        }

        return buttons;
    }

    public String getParentId() {
        return parentId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getInfoLink() {
        return infoLink;
    }

    public int getQuantities() {
        return quantities;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("orderParentId");
        str.append(":");
        str.append(parentId);
        str.append("/");
        str.append("orderSn");
        str.append(":");
        str.append(orderSn);
        str.append("/");
        str.append("orderAmount");
        str.append(":");
        str.append(orderAmount);
        str.append("/");
        str.append("shippingFee");
        str.append(":");
        str.append(shippingFee);
        str.append("/");
        str.append("orderStatus");
        str.append(":");
        str.append(orderStatus);
        str.append("/");
        str.append("orderStatusName");
        str.append(":");
        str.append(orderStatusName);
        str.append("/");
        str.append("isFreeze");
        str.append(":");
        str.append(frozen);
        str.append("/");
        str.append("commentState");
        str.append(":");
        str.append(commentState);
        str.append("/");
        str.append("isParentOrderDimension");
        str.append(":");
        str.append(parentOrderDimension);
        str.append("/");
        str.append("infoLink");
        str.append(":");
        str.append(infoLink);
        str.append("/");
        str.append("goods");
        str.append(":");
        // Every goods entry is followed by a slash, so the result ends with one whenever goods
        // exist; taxes, quantities and buttons are left out.
        for (OrderGoods goods : this.goods) {
            str.append(goods);
            str.append("/");
        }

        return str.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Order) {
            // Equality uses orderSn only. It is null when the key was absent; such an order equals
            // only itself.
            return o == this || getOrderSn() != null && getOrderSn().equals(((Order) o).getOrderSn());
        }
        return false;

    }

}
