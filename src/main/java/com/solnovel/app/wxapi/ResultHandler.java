/*
 * Turns messages posted to it into outcomes for the owning WXEntryActivity: closing the screen,
 * showing a toast, or opening ShowByWebView. The no-argument Handler constructor binds it to the
 * looper of the thread that builds the activity. Case 48 reads code, msg and data from the message
 * bundle. Case 47 toasts errmsg and posts message 0 back to the activity's handler, which then
 * closes the screen.
 */
package com.solnovel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solnovel.app.R;
import com.solnovel.app.ShowByWebView;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler extends Handler{
	
	final WXEntryActivity activity;
	ResultHandler(WXEntryActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			activity.finish();
			break;
		case 48:
			// The code defaults to -1 when the bundle lacks it, so a missing code takes the
			// no-connection branch below.
			int code=-1;
			String respMsg = "";
			if(bundle.containsKey("code")){
				code = bundle.getInt("code");
			}
			if(bundle.containsKey("msg")){
				respMsg = bundle.getString("msg");
			}
			if(code == -1){
				Toast.makeText(activity, R.string.no_connect_tip, Toast.LENGTH_SHORT).show();
				activity.finish();
			}else if(code==0 && bundle.containsKey("data")){
				final String responseString = bundle.getString("data");
				try {
					JSONObject object = new JSONObject(responseString);
					if(object.has("goto")){
						activity.redirectUrl = object.getString("goto");
						if(!TextUtils.isEmpty(activity.redirectUrl)){
							// The goto value is a path appended to a fixed host, so a goto of
							// "/bind" becomes that host followed by /bind.
							activity.redirectUrl = "http://app.shop.example" + activity.redirectUrl;
							Intent intent = new Intent();
							intent.setClass(activity.getApplicationContext(), ShowByWebView.class);
							intent.putExtra("ShowByWebView", activity.redirectUrl);
							// WXEntryActivity.onActivityResult matches request code 103 and closes
							// itself when this page returns.
							activity.startActivityForResult(intent, 103);
						}else{
							Toast.makeText(activity, R.string.bind_alread_tip, Toast.LENGTH_LONG).show();
							activity.finish();
						}
					}else{
						activity.finish();
					}
				} catch (JSONException e) {
					Log.e("WXEntryActivity", e.getLocalizedMessage(), e);
					activity.finish();
				}
			}else{
				Toast.makeText(activity, respMsg, Toast.LENGTH_LONG).show();
				activity.finish();
			}
			break;
		case 47:
			if(bundle != null){
				if(bundle.containsKey("errcode") && bundle.containsKey("errmsg")){
					Toast.makeText(activity, bundle.getString("errmsg"), Toast.LENGTH_LONG).show();
					activity.resultHandler.obtainMessage(0).sendToTarget();
				}
			}
			break;
		default:
			break;
		}
	}
}
