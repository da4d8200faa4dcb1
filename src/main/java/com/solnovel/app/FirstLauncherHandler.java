/*
 * Runs on the launcher screen's thread and reacts to three message kinds by their what value.
 * Message 3 carries a server reply in its data bundle; when the reply's code is 0, the reported
 * version is compared segment by segment with the installed one, and the update page opens if the
 * reported one is newer. Message 4 stores whether startup succeeded and shows a no-connection
 * dialog on failure. Message 13 moves on to the guide or the home screen unless an update is
 * pending.
 */
package com.solnovel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.solnovel.app.guilde.GuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

class FirstLauncherHandler extends Handler {
    final FirstLauncherActivity activity;

    FirstLauncherHandler(FirstLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Bundle bundle = msg.getData();
                int code = bundle.getInt("code");
                bundle.getString("msg");
                String dataJson = bundle.getString("data");
                // Only a zero code with non-empty data is parsed; any other reply is dropped
                // silently.
                if (code == 0 && !TextUtils.isEmpty(dataJson)) {
                    try {
                        JSONObject data = new JSONObject(dataJson);
                        String latestVersion = data.getString("version");
                        String currentVersion = this.activity.getResources().getString(R.string.current_version);
                        if (!TextUtils.isEmpty(latestVersion) && latestVersion.contains(".")) {
                            String[] latestVersionNumArr = latestVersion.split("\\.");
                            String[] currentVersionNumArr = currentVersion.split("\\.");
                            // Versions with a different number of segments, e.g. "2.1" against
                            // "2.1.0", are never compared, so no update is offered.
                            if (latestVersionNumArr.length == currentVersionNumArr.length) {
                                boolean hasNewerVersion = false;
                                for (int i = 0; i < latestVersionNumArr.length; i++) {
                                    String latestNum = latestVersionNumArr[i];
                                    String currentNum = currentVersionNumArr[i];
                                    // Empty segments are skipped; a non-numeric segment is logged
                                    // and skipped. The first segment that differs decides.
                                    if (!TextUtils.isEmpty(latestNum) && !TextUtils.isEmpty(currentNum)) {
                                        try {
                                            if (Integer.parseInt(latestNum) != Integer.parseInt(currentNum)) {
                                                // Compared as integers, not text: "2.10" against
                                                // "2.9" gives 10 > 9, so newer, while "2.8" against
                                                // "2.9" stops at the same segment with false.
                                                hasNewerVersion = Integer.parseInt(latestNum) > Integer.parseInt(currentNum);
                                                break;
                                            }
                                        } catch (NumberFormatException e) {
                                            Log.e("FirstLauncherActivity", e.getLocalizedMessage(), e);
                                        }
                                    }
                                }
                                if (hasNewerVersion) {
                                    // If "update_point" is absent, getString throws JSONException,
                                    // which the outer catch logs, so no update page opens.
                                    this.activity.openUpdatePage(latestVersion, currentVersion, data.getString("update_point"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("FirstLauncherActivity", e.getLocalizedMessage(), e);
                    }
                }
                return;
            case 4:
                // msg.obj must hold a Boolean here.
                this.activity.initDone = ((Boolean) msg.obj).booleanValue();
                if (!this.activity.initDone) {
                    this.activity.showNoConnectDialog();
                }
                return;
            case 13:
                // While an update is pending neither screen opens; showGuide is a static flag on
                // FirstLauncherActivity.
                if (!this.activity.updatePending) {
                    if (FirstLauncherActivity.showGuide) {
                        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), GuideActivity.class));
                        return;
                    } else {
                        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), HomeIndexActivity.class));
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
