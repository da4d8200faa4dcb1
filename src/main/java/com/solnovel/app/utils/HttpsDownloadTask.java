/*
 * Runs one POST on a background thread and delivers its parsed JSON result to a Handler. execute
 * is called with the URL as its first parameter. doInBackground sleeps for any requested delay and
 * posts through HttpsClient; onPostExecute then parses code, msg and data and sends a Message
 * whose what is the request type, so one Handler can serve several kinds of request.
 */
package com.solnovel.app.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpsDownloadTask extends AsyncTask<Object, Void, StringBuilder> {
    private Context context;
    private byte[] postData = new byte[10240];
    private int requestType;
    private long delayMillis = 0;
    private Handler handler;

    @Override
    protected StringBuilder doInBackground(Object... params) {
        return request(params);
    }


    @Override
    protected void onPostExecute(StringBuilder result) {
        handleResponse(result);
    }

    public HttpsDownloadTask(Context context, byte[] data, int type, Handler handler) {
        this.postData = data;
        this.requestType = type;
        this.handler = handler;
        this.context = context;
    }


    public HttpsDownloadTask(Context context, byte[] data, int type, Handler handler, long delayMillis) {
        this.postData = data;
        this.requestType = type;
        this.handler = handler;
        this.context = context;
        // Zero or negative delays are stored as 0, so request skips the sleep.
        if (delayMillis <= 0) {
            this.delayMillis = 0;
        } else {
            this.delayMillis = delayMillis;
        }
    }

    protected StringBuilder request(Object... params) {
        StringBuilder sb;
        if (delayMillis > 0) {
            try {
                // An interrupt ends the wait early, but the request is still sent.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Log.e("DownloadTaskHttps", e.getLocalizedMessage(), e);
            }
        }
        try {
            // params[0] may be any object, but its toString must form a valid URL; otherwise the
            // result is the same failure message that HttpsClient uses.
            URL url = new URL(params[0].toString());
            HttpsClient httpsClient = new HttpsClient(context);
            sb = httpsClient.post(url, this.postData);
        } catch (MalformedURLException e) {
            sb = new StringBuilder("连接到服务器失败！");
        } catch (OutOfMemoryError e) {
            sb = new StringBuilder(e.getLocalizedMessage());
            Log.e("DownloadTaskHttps", e.getLocalizedMessage(), e);
        }
        return sb;
    }

    protected void handleResponse(StringBuilder result) {
        int code = -1;
        String data = "";
        String msg = "";
        String gotoUrl = null;
        try {
            // A non-JSON result, such as the failure message, throws here and leaves code at -1
            // with msg and data empty.
            JSONObject jsonObject = new JSONObject(result.toString());
            code = jsonObject.getInt("code");
            msg = jsonObject.getString("msg");
            // Code 0 marks success; for any other code, data stays empty and only code and msg are
            // delivered.
            if (code == 0) {
                // request types 1 and 11 carry a nested data object
                if (requestType == 1) {
                    data = jsonObject.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    // Here data holds a JSON object encoded as a string, so it is parsed a second
                    // time to reach goto.
                    gotoUrl = dataObject.getString("goto");
                } else if (requestType == 11) {
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                    // For type 11, data is replaced by the linkString field, and returnUrl is
                    // delivered under the goto key.
                    data = dataObject.getString("linkString");
                    gotoUrl = dataObject.getString("returnUrl");
                } else {
                    data = jsonObject.getString("data");
                }
            }
        } catch (JSONException e) {
            Log.e("DownloadTaskHttps", ">>>>>>JSONException: " + e.getMessage());
        }
        Message resultMessage = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        bundle.putString("data", data);
        // The goto key is present only for types 1 and 11 after a full parse, so receivers must
        // treat it as optional.
        if (gotoUrl != null) {
            bundle.putString("goto", gotoUrl);
        }
        resultMessage.what = requestType;
        resultMessage.setData(bundle);
        // The message is handled on the thread of the Handler's looper, not on the thread that
        // sends it.
        this.handler.sendMessage(resultMessage);
    }
}
