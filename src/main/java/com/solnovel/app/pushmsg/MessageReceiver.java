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
    public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
    }

    // 通知被点击后 触发的回调函数
    @Override
    public void onNotifactionClickedResult(Context arg0, XGPushClickedResult arg1) {
    }

    // 注册结果 回调
    @Override
    public void onRegisterResult(Context arg0, int arg1, XGPushRegisterResult arg2) {
    }

    // 注销结果 回调
    @Override
    public void onUnregisterResult(Context arg0, int arg1) {
    }

    // 设置TAG 回调
    @Override
    public void onSetTagResult(Context arg0, int arg1, String arg2) {
    }

    // 删除TAG 回调
    @Override
    public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
    }

    // 通知接收 回调
    @Override
    public void onTextMessage(Context arg0, XGPushTextMessage arg1) {
        if (this.manager == null)
            this.manager = (NotificationManager) arg0.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.icon = R.drawable.ic;
        notification.when = System.currentTimeMillis();
        Intent intent = new Intent(arg0.getApplicationContext(), HomeIndexActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(arg0.getApplicationContext(), 0, intent, 0);
        String mTitle = arg1.getTitle();
        String mContent = arg1.getContent();
        if (mTitle == null || mTitle.length() <= 0) {
            mTitle = arg0.getString(R.string.app_name);
        }
        if (mContent == null || mContent.length() <= 0) mContent = "";
        notification.setLatestEventInfo(arg0.getApplicationContext(), mTitle, mContent, pendingIntent);

        this.manager.notify(0, notification);
    }
}
