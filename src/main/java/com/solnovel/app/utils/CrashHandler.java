/*
 * Records uncaught exceptions to a timestamped trace file, then hands them on to whatever default
 * handler was installed before. The first call to getInstance installs the single instance as the
 * process-wide default handler. After that, every uncaught throwable goes through
 * uncaughtException, which writes the log via createLogFile and writeDeviceInfo before passing
 * control on, so the crash still ends the app as usual.
 */
package com.solnovel.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private static CrashHandler instance = null;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Only the first call installs the handler and captures the previous default; later calls
     * return the same instance and ignore their argument. The application context is kept, which
     * outlives any single activity.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler();
            instance.context = context.getApplicationContext();
            instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // The log is written before delegating because the previous handler normally terminates
        // the process, and nothing after that call would run.
        saveCrashLog(ex);
        onCrashHook();
        ex.printStackTrace();

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler to chain to, the process is killed directly so it does not
            // linger after the failure.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void onCrashHook() {

    }

    @SuppressLint("SimpleDateFormat")
    private void saveCrashLog(Throwable ex) {
        // Any exception while writing, including a package-name lookup failure, is only logged, so
        // the crash path always continues to the previous handler.
        try {
            File logFile = createLogFile();
            if (logFile != null) {
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
                pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                // write device info
                writeDeviceInfo(pw);
                pw.println();
                // write stack trace
                ex.printStackTrace(pw);
                pw.close();
            } else {
                Log.e("CrashHandler", "sdcard not available!");
            }
        } catch (Exception e) {
            Log.e("CrashHandler", e.getLocalizedMessage(), e);
        }
    }

    private void writeDeviceInfo(PrintWriter pw)
            throws PackageManager.NameNotFoundException {
        // Output lines look like "App Version: <versionName>_<versionCode>" and "OS Version:
        // <release>_<SDK_INT>", followed by the manufacturer, the model and the CPU ABI.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }

    @SuppressLint("SimpleDateFormat")
    private File createLogFile() throws IOException {
        File logDir = null;
        File logFile = null;
        // Defining Base directory. (SDcard and Cache)
        File workingDir;
        String baseDir;
        // External storage is used only when it is mounted and writable; otherwise the download
        // cache directory is used. Both get the same shopapp subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite()) {
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            workingDir = new File(baseDir + "/shopapp");
        } else {
            baseDir = Environment.getDownloadCacheDirectory().getAbsolutePath();
            workingDir = new File(baseDir + "/shopapp");
        }

        if (workingDir.exists() && !workingDir.isDirectory()) {
            // A plain file occupying the folder name is removed so that mkdirs can create the
            // directory in its place.
            workingDir.delete();
        }

        if (!workingDir.exists()) {
            workingDir.mkdirs();
        }

        if (workingDir.exists()) {
            logDir = new File(workingDir.getAbsoluteFile() + "/log/");
        }

        // No working directory, no log file: the caller reports that.
        if (logDir == null) {
            return null;
        }

        if (logDir.exists() && !logDir.isDirectory()) {
            logDir.delete();
        }

        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        if (logDir.exists() && logDir.canWrite() && logDir.isDirectory()) {
            // The name has one-second resolution, so two crashes in the same second share one
            // file, and FileWriter overwrites the earlier trace.
            String now = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            File traceFile = new File(logDir.getAbsolutePath(), "crash_" + now + ".trace");
            if (!traceFile.exists()) {
                traceFile.createNewFile();
            }
            if (traceFile.exists() && traceFile.canWrite()) {
                logFile = traceFile;
            }
        }
        // Stays null when the directory or file cannot be created or written, which saveCrashLog
        // reports as unavailable storage.
        return logFile;
    }
}
