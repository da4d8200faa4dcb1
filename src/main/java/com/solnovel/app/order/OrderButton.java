/*
 * Turns an order's button object into a list of actions, each with a label, a link and a type
 * code. parseList checks five fixed keys in a set order, so the list always follows pay, express,
 * receive, comment, buy again whatever the key order in the JSON, and absent keys are skipped.
 * Each present key must hold an object with name and link, or a JSONException reaches the caller.
 */
package com.solnovel.app.order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderButton {

    private String name;

    private String link;

    /**
     * Codes 0 to 4 follow the key that produced the button: btnPay 0, btnExpress 1, btnReceive 2,
     * btnComment 3, btnBuyAgain 4.
     */
    private int type;

    private OrderButton() {

    }

    public static List<OrderButton> parseList(JSONObject btnObj) throws JSONException {

        List<OrderButton> list = new ArrayList<OrderButton>();

        if (btnObj.has("btnPay")) {
            OrderButton btn = new OrderButton();

            JSONObject obj = btnObj.getJSONObject("btnPay");
            String payName = obj.getString("name").trim();
            // Only the pay label is trimmed, and one particular label is swapped for a fixed pay
            // label; any other text is kept as sent.
            btn.name = payName.equals("修改支付方式") ? "付款" : payName;
            btn.link = obj.getString("link");
            btn.type = 0;
            list.add(btn);
        }

        if (btnObj.has("btnExpress")) {
            OrderButton btn = new OrderButton();
            JSONObject obj = btnObj.getJSONObject("btnExpress");
            btn.name = obj.getString("name");
            btn.link = obj.getString("link");
            btn.type = 1;
            list.add(btn);
        }

        if (btnObj.has("btnReceive")) {
            OrderButton btn = new OrderButton();

            JSONObject obj = btnObj.getJSONObject("btnReceive");
            btn.name = obj.getString("name");
            btn.link = obj.getString("link");
            btn.type = 2;

            list.add(btn);
        }

        if (btnObj.has("btnComment")) {
            OrderButton btn = new OrderButton();

            JSONObject obj = btnObj.getJSONObject("btnComment");
            btn.name = obj.getString("name");
            btn.link = obj.getString("link");
            btn.type = 3;

            list.add(btn);
        }

        if (btnObj.has("btnBuyAgain")) {
            OrderButton btn = new OrderButton();
            JSONObject obj = btnObj.getJSONObject("btnBuyAgain");
            btn.name = obj.getString("name");
            btn.link = obj.getString("link");
            btn.type = 4;

            list.add(btn);
        }

        return list;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

}
