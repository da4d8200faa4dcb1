/*
 * Broadcast receiver that downloads an APK through the system DownloadManager and opens the
 * package installer when it finishes. A custom start action enqueues the download, and the
 * download-complete and notification-clicked broadcasts both check its status. The download id is
 * kept in the solnovel_pref preferences under downloadID. While it is present no second download
 * is enqueued, and it is removed on success or failure.
 */
package com.solnovel.app.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class DownloadApkReceiver extends BroadcastReceiver {

    private DownloadManager downloadManager;
    private SharedPreferences prefs;
    private Context context;

    @SuppressLint("NewApi")
    private void startDownload() {
        // The stored id works as an in-progress marker, so repeated start broadcasts while a
        // download exists only log.
        if (!this.prefs.contains("downloadID")) {

            Uri uri = Uri.parse("https://downloads.example:2443/download/app/shop.apk");
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setVisibleInDownloadsUi(true);

            long downloadID = this.downloadManager.enqueue(request);
            // Saving the id lets the status broadcasts query this download and makes further start
            // actions be ignored.
            this.prefs.edit().putLong("downloadID", downloadID).commit();
        } else {
            Log.e("DownloadApkReceiver", "downloading ...");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Broadcasts without an action return before any preferences or system service are
        // touched.
        if (intentAction == null || intentAction.length() == 0) {
            return;
        }

        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences("solnovel_pref", Context.MODE_PRIVATE);
        }

        if (this.downloadManager == null) {
            this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        // Kept for handleDownloadStatus, which needs a context to start the installer activity.
        this.context = context;
        if (intentAction.equals("solnovel.action.start_download")) {
            startDownload();
        } else if (intentAction.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            handleDownloadStatus();
        } else if (intentAction.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            handleDownloadStatus();
        }
    }

    private void handleDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // With no stored id the filter uses 0; if no row matches, moveToFirst is false and nothing
        // happens.
        query.setFilterById(this.prefs.getLong("downloadID", 0));
        Cursor cur = this.downloadManager.query(query);
        if (cur.moveToFirst()) {
            int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // The paused and pending cases have no break, so they run on into the later log
                // calls. A paused download therefore logs all three lines, and none of these
                // states changes anything.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("shop download", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("shop download", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("shop download", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The id is cleared before launching the installer, so a later start action
                    // enqueues a fresh download.
                    this.prefs.edit().remove("downloadID").commit();

                    String localFilename = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    if (localFilename != null && localFilename.length() >= 0) {
                        String uri = "file://" + localFilename;
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");
                        // Needed because the receiver's context is not an activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(install);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    // A failed download is removed from DownloadManager and its id cleared, then
                    // the same file is enqueued again, so every failure starts a new attempt.
                    this.downloadManager.remove(this.prefs.getLong("downloadID", 0));
                    this.prefs.edit().remove("downloadID").commit();
                    startDownload();
                    break;
            }
        }
        cur.close();
    }
}
