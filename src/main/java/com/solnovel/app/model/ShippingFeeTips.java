/*
 * Reads a shipping-fee notice, its message, font size, font color and link, from an already parsed
 * JSON object. Each key is optional and keeps its Java default, null or 0, when absent. parse
 * returns null when handed JSONObject.NULL or when any read fails, for example a fontSize or
 * fontColor value that cannot be read as an int.
 */
package com.solnovel.app.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮费信息
 * 
 * 
 */
public class ShippingFeeTips {

    private String message;

    private int fontSize;

    /**
     * Read with getInt, so the color has to arrive as a number or numeric text, not as something
     * like a hex string.
     */
    private int fontColor;

    private String link;

    public static ShippingFeeTips parse(JSONObject jobj) {

        ShippingFeeTips tips = new ShippingFeeTips();

        // JSONObject.NULL is the sentinel a JSON null value is returned as, so this rejects a null
        // notice object.
        if (jobj != JSONObject.NULL) {
            try {
                if (jobj.has("msg")) {
                    tips.message = jobj.getString("msg");
                }

                if (jobj.has("fontSize")) {
                    tips.fontSize = jobj.getInt("fontSize");
                }

                if (jobj.has("fontColor")) {
                    tips.fontColor = jobj.getInt("fontColor");
                }
                
                if (jobj.has("link")) {
                    tips.setLink(jobj.getString("link"));
                }

            } catch (JSONException e) {
                Log.e("ShippingFeeTips", e.getLocalizedMessage(), e);
                tips = null;
            }
        } else {
            tips = null;
        }

        return tips;
    }

    public String getMessage() {
        return message;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(message + "/");
        str.append(fontColor + "/");
        str.append(fontSize + "/");
        str.append(link);

        return str.toString();
    }

}
