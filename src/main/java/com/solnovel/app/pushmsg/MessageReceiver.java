/*
 * Receives push callbacks from the Tencent XG push SDK, and only text messages do any work, since
 * every other callback is empty. Each text message becomes a system notification that opens
 * HomeIndexActivity when tapped. The NotificationManager is fetched from the context on the first
 * message and kept in a field for later ones.
 */
package com.solnovel.app.pushmsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.solnovel.app.HomeIndexActivity;
import com.solnovel.app.R;

public class MessageReceiver extends XGPushBaseReceiver {
    private NotificationManager manager;

    // 通知被显示 触发的回调函数
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    // 通知被点击后 触发的回调函数
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
    }

    // 注册结果 回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
    }

    // 注销结果 回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    // 设置TAG 回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    // 删除TAG 回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    // 通知接收 回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (this.manager == null)
            this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // DEFAULT_ALL turns on the default sound, vibration and lights together, and
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.icon = R.drawable.ic;
        notification.when = System.currentTimeMillis();
        Intent intent = new Intent(context.getApplicationContext(), HomeIndexActivity.class);
        // Request code 0 with no flags, so every message yields a PendingIntent that only launches
        // HomeIndexActivity; none of the message text is passed to it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
        String title = message.getTitle();
        String content = message.getContent();
        // A missing or empty title falls back to the app name, and a null content becomes an empty
        // string, so the notification never shows null text.
        if (title == null || title.length() <= 0) {
            title = context.getString(R.string.app_name);
        }
        if (content == null || content.length() <= 0) content = "";
        notification.setLatestEventInfo(context.getApplicationContext(), title, content, pendingIntent);

        // The id is always 0, so each new message replaces the previous notification rather than
        // adding another, and only the latest one is visible.
        this.manager.notify(0, notification);
    }
}
