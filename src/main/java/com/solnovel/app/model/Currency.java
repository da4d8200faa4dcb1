/*
 * Holds one currency record as ten string fields read from a JSON string by parse. Every field
 * starts empty, so absent keys read back as empty strings. toString renders the fields in
 * declaration order, joined by slashes inside braces, for logging.
 */
package com.solnovel.app.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Currency implements Serializable {
	private String id,keyCode,name,currency,spKey,sign,rate,currDate,uptime,note;
	/**
	 * Private, so only parse creates instances.
	 */
	private Currency() {
		this.id =  "";
		this.keyCode = "";
		this.name =  "";
		this.currency =  "";
		this.spKey =  "";
		this.sign =  "";
		this.rate = "";
		this.currDate =  "";
		this.uptime = "";
		this.note = "";
	}

	/**
	 * Returns null for an empty string. getString converts numbers to text, so {"rate":6.8} gives
	 * rate "6.8". Malformed input is logged, and an object with the fields read so far is
	 * returned.
	 */
	public static Currency parse(String jsonCurrency) {
		if (TextUtils.isEmpty(jsonCurrency)) {
			return null;
		}
		final Currency crc = new Currency();
		try {
			final JSONObject jo = new JSONObject(jsonCurrency);
			if (jo.has("id")) {
				crc.id = jo.getString("id");
			}
			if (jo.has("keyCode")) {
				crc.keyCode = jo.getString("keyCode");
			}
			if (jo.has("name")) {
				crc.name = jo.getString("name");
			}
			if (jo.has("currency")) {
				crc.currency = jo.getString("currency");
			}
			if (jo.has("spKey")) {
				crc.spKey = jo.getString("spKey");
			}
			if (jo.has("sign")) {
				crc.sign = jo.getString("sign");
			}
			if (jo.has("rate")) {
				crc.rate = jo.getString("rate");
			}
			// The JSON key is curr_date while the field is currDate, and toString prints it back
			// under curr_date.
			if (jo.has("curr_date")) {
				crc.currDate = jo.getString("curr_date");
			}
			if (jo.has("uptime")) {
				crc.uptime = jo.getString("uptime");
			}
			if (jo.has("note")) {
				crc.note = jo.getString("note");
			}
		} catch (JSONException e) {
			Log.e("Currency", e.getLocalizedMessage(), e);
		}
		return crc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("id").append(":").append(id).append("/");
		sb.append("keyCode").append(":").append(keyCode).append("/");
		sb.append("name").append(":").append(name).append("/");
		sb.append("currency").append(":").append(currency).append("/");
		sb.append("spKey").append(":").append(spKey).append("/");
		sb.append("sign").append(":").append(sign).append("/");
		sb.append("rate").append(":").append(rate).append("/");
		sb.append("curr_date").append(":").append(currDate).append("/");
		sb.append("uptime").append(":").append(uptime).append("/");
		sb.append("note").append(":").append(note);
		sb.append("}");
		return sb.toString();
	}
}
