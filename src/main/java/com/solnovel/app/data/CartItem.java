/*
 * Reads a cart JSON string into per-line buy counts and an unValidNum count. Both static parsers
 * take the raw string and return a neutral result (0 or an empty list) when it is empty. They log
 * malformed JSON rather than throw it. parseCartItems walks two sections, shopItem and
 * shopPortItem, each through goodsItem.valid, and makes one CartItem per entry that carries
 * buyNum.
 */
package com.solnovel.app.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItem {

    public static final String TAG = CartItem.class.getName();

    /**
     * Private, so instances come only from parseCartItems.
     */
    private CartItem() {
    }

    private int buyNum;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }


    private int count=0;
    /**
     * Returns the top-level unValidNum integer, or 0 when the string is empty, the key is absent
     * or parsing fails; for example, {"unValidNum":2} gives 2.
     */
    public static int parseUnValidNum(String cartjson){
        int unValidNum=0;
        if(!TextUtils.isEmpty(cartjson)){
            try {
                JSONObject cartJson = new JSONObject(cartjson);
                if(cartJson!=null && cartJson.has("unValidNum")){
                    unValidNum = cartJson.getInt("unValidNum");
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return unValidNum;
    }

    /**
     * The returned raw List holds CartItem objects: shopItem entries first, then shopPortItem
     * entries, each in array order.
     */
    public static List parseCartItems(String cartjson){
        List cartItems = new ArrayList();
        if(!TextUtils.isEmpty(cartjson)){
            cartItems.clear();
            try {
                JSONObject cartJson = new JSONObject(cartjson);
                if(cartJson!=null && cartJson.has("shopItem")){
                    JSONObject jsonObject = cartJson.getJSONObject("shopItem");
                    if(jsonObject.has("goodsItem")){
                        jsonObject=jsonObject.getJSONObject("goodsItem");
                        if(jsonObject.has("valid")){
                            JSONArray jsonArray = jsonObject.getJSONArray("valid");
                            JSONObject goodsItem=null;
                            CartItem cartItem = null;
                            for (int i=0;i<jsonArray.length();i++){
                                goodsItem = jsonArray.getJSONObject(i);
                                cartItem=new CartItem();
                                // Entries without buyNum are skipped, so the list can be shorter
                                // than the valid array.
                                if(goodsItem.has("buyNum")){
                                    cartItem.setBuyNum(goodsItem.getInt("buyNum"));
                                    cartItems.add(cartItem);
                                }
                            }
                        }

                    }
                }

                // This section runs even when shopItem is absent. A JSONException inside shopItem
                // skips this section as well, and the list keeps only the items added before the
                // failure.
                if(cartJson!=null && cartJson.has("shopPortItem")){
                    JSONObject jsonObject = cartJson.getJSONObject("shopPortItem");
                    if(jsonObject.has("goodsItem")){
                        jsonObject=jsonObject.getJSONObject("goodsItem");
                        if(jsonObject.has("valid")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("valid");
                            JSONObject goodsItem = null;
                            CartItem cartItem = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                goodsItem = jsonArray.getJSONObject(i);
                                cartItem = new CartItem();
                                if (goodsItem.has("buyNum")) {
                                    cartItem.setBuyNum(goodsItem.getInt("buyNum"));
                                    cartItems.add(cartItem);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return cartItems;
    }

}
