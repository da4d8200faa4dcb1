/*
 * Serves one pending picture request for a URL. It takes the matching request out of the shared
 * pending list while holding that list's lock, then looks for a bitmap in an in-memory LRU cache,
 * then a disk folder, then the network. Downloaded data is decoded with subsampling, scaled to the
 * callback's sizes, re-encoded and written to the disk folder, whose size is capped. A max size of
 * 640 or more selects the big cache and the pic_big folder, anything smaller the small ones. The
 * callback then gets either the bitmap or an error message.
 */
package com.solnovel.app.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.solnovel.app.data.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Each instance handles one URL; a second run for the same URL finds no pending request, because
 * the first run removed it, and only logs.
 */
public class PictureDownloadThread implements Runnable {

    /**
     * Raw LruCache instances from AppUtils, keyed by the full URL; values are cast back to Bitmap
     * on every get.
     */
    private LruCache smallPictureCache = null;
    private LruCache bigPictureCache = null;
    private String url = null;
    private boolean reuseSource = false;

    public PictureDownloadThread(String url, boolean reuseSource) {
        smallPictureCache = AppUtils.getSmallPictureCache();
        bigPictureCache = AppUtils.getBigPictureCache();
        this.url = url;
        this.reuseSource = reuseSource;
    }

    @Override
    public void run() {
        // Returning here happens before the pending list is touched, so no request is claimed for
        // an empty URL.
        if (TextUtils.isEmpty(this.url)) {
            Log.e("PictureDownloadThread", "download url is null. error!");
            return;
        }
        LinkedList<ImageRequest> downloadingList = RequestQueue
                .getPendingRequests();
        ImageRequest req = null;
        // The loop breaks right after remove, so the iterator never advances over the changed
        // list, which would throw ConcurrentModificationException.
        synchronized (downloadingList) {
            for (ImageRequest r : downloadingList) {
                // Matching ignores case and stops at the first hit, so a second request for the
                // same URL stays queued for another run.
                if (this.url.equalsIgnoreCase(r.getUrl())) {
                    req = r;
                    downloadingList.remove(req);
                    break;
                }
            }
        }
        if (null == req) {
            Log.e("PictureDownloadThread",
                    "download cache PictureAsyncDownload.downloadingList doesn't contains object :"
                            + this.url);
            return;
        }

        boolean isBigPicture = false;
        // The 640 threshold decides both the cache and the folder: a max size of 320 goes to the
        // small cache and pic_small, while 640 or 1080 goes to the big ones.
        if (req.getCallback().getMaxSize() >= 640) {
            isBigPicture = true;
        }

        String fileName = extractFileName(this.url);
        // The callback's put is used both with an error string, as here, and with the bitmap on
        // success.
        if (TextUtils.isEmpty(fileName)) {
            if (req.getCallback() != null) {
                req.getCallback().put(this.url,
                        "get file name failed, check url:" + this.url);
            }
            return;
        }
        // Lookup order is memory cache, then the disk folder, then the network. Memory entries are
        // keyed by the full URL, disk files by the name made from it.
        Bitmap bm = isBigPicture ? (Bitmap) bigPictureCache.get(this.url)
                : (Bitmap) smallPictureCache.get(this.url);

        if (null == bm) {
            bm = loadLocalBitmap(fileName, isBigPicture);
        }
        if (null == bm) {
            bm = downloadBitmap(this.url, fileName, req.getCallback()
                    .getMaxSize(), req.getCallback().size(), this.reuseSource,
                    isBigPicture);
        }

        if (null == bm) {
            if (req.getCallback() != null) {
                req.getCallback().put(this.url,
                        "get file failed, check net or url:" + this.url);
            }
            return;
        }
        // Storing under the full URL lets the next request for this URL stop at the memory lookup.
        if (isBigPicture) {
            bigPictureCache.put(this.url, bm);
        } else {
            smallPictureCache.put(this.url, bm);
        }
        req.setBitmap(bm);
        if (req.getCallback() != null) {
            req.getCallback().put(this.url, bm);
        }
    }

    private String buildSizedUrl(String url, int size) {
        String szUrl = url;
        if (!TextUtils.isEmpty(url) && size > 0) {
            int pos = url.lastIndexOf("/");
            if (pos == 0) {
                return null;
            }
            String tmp = url.substring(pos + 1).trim();
            if (isImageFile(tmp)) {
                szUrl = szUrl + "/" + size;
            }
        }
        return szUrl;
    }

    /**
     * The name is the URL up to its last path segment when that ends in an image suffix, otherwise
     * up to the segment before it, with '%' and '/' escaped, so pictures of one name in different
     * folders keep their own files. For example, "http://h/a/b.jpg" and "http://h/a/b.jpg/320"
     * both give "http:%2F%2Fh%2Fa%2Fb.jpg".
     */
    private String extractFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            int pos = url.lastIndexOf("/");
            if (pos == 0) {
                return null;
            }
            String imageName = null;
            String tmp = url;
            // A last segment without an image suffix, such as a size suffix "320", is dropped so
            // the name comes from the segment before it.
            if (!isImageFile(url.substring(pos + 1).trim())) {
                tmp = url.substring(0, pos).trim();
            }
            // No slash left in the trimmed URL gives -1 + 1 = 0, so a bare name like "b.jpg"
            // yields null.
            pos = tmp.lastIndexOf("/") + 1;
            if (pos == 0) {
                return null;
            }
            imageName = tmp.substring(pos).trim();
            // '%' is escaped before '/' so that a literal "%2F" already in the URL becomes "%252F"
            // and cannot collide with an escaped slash.
            fileName = (tmp.substring(0, pos) + imageName).replace("%", "%25").replace("/", "%2F");
        }
        return fileName;
    }

    private boolean isImageFile(String fileName) {
        // The suffix match is case-sensitive, so "B.JPG" is not treated as an image file.
        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".bmp")) {
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    private Bitmap downloadBitmap(String url, String fileName,
                                  int outWidth, int outHeight, boolean reuseSource,
                                  boolean isBigPicture) {
        Bitmap outBitmap = null;
        // The max size is what goes into the URL; the callback's size() is used only when scaling.
        String szGetUrl = buildSizedUrl(url, outWidth);
        try {
            URL urlCurPicture = new URL(szGetUrl);
            HttpURLConnection conn = (HttpURLConnection) urlCurPicture
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(6 * 1000);
            // For error statuses HttpURLConnection throws here, so such responses end in the outer
            // catch rather than at the status check.
            InputStream iStream = conn.getInputStream();
            byte[] bmData = null;
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try {
                    // Running out of memory while buffering is caught and logged with the heap
                    // figures, and the method returns null.
                    bmData = readStream(iStream);
                } catch (OutOfMemoryError e) {
                    Log.e("PictureDownloadThread", "maxMemory:"
                            + (Runtime.getRuntime().maxMemory() / 1024)
                            + "  kb!");
                    Log.e("PictureDownloadThread", "totalMemory:"
                            + (Runtime.getRuntime().totalMemory() / 1024)
                            + "  kb!");
                    Log.e("PictureDownloadThread",
                            e.getLocalizedMessage(), e);
                    bmData = null;
                }
                if (null == bmData) {
                    return null;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // One sample step per 400 KB of encoded data: 300 KB gives 1 (full size) and 1 MB
                // gives 1048576 / 409600 + 1 = 3, which the decoder rounds down to a power of two,
                // 2.
                options.inSampleSize = bmData.length / (400 * 1024) + 1;
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeByteArray(bmData, 0,
                            bmData.length, options);
                } catch (OutOfMemoryError e) {
                    Log.e("PictureDownloadThread",
                            e.getLocalizedMessage(), e);
                    bitmap = null;
                }
                if (null == bitmap || bitmap.isRecycled()) {
                    return null;
                }
                // the decoded source is always recycled after scaling
                outBitmap = scaleBitmap(bitmap, outWidth, outHeight,
                        true);
                if (null == outBitmap) {
                    return null;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Only names ending in "png" are stored as PNG; everything else, gif and bmp
                // included, is re-encoded as JPEG at quality 100.
                if (fileName.endsWith("png")) {
                    outBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                } else {
                    outBitmap
                            .compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
                // The result of the save is ignored, so a failed disk write still returns the
                // bitmap.
                saveToCache(fileName, baos.toByteArray(), isBigPicture);
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        Log.e("PictureDownloadThread", "IOException:" + e.getLocalizedMessage(), e);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, and whatever outBitmap holds at that point is returned, which
            // is null when the failure came before scaling.
            Log.e("PictureDownloadThread", "Exception:" + e.getLocalizedMessage(), e);
        }
        return outBitmap;
    }

    private Bitmap scaleBitmap(Bitmap sourceBmp, int targetWidth,
                               int targetHeight, boolean recycleSource) {
        if (null == sourceBmp || sourceBmp.isRecycled()) {
            return null;
        }
        synchronized (sourceBmp) {
            // When the size already matches, the source is returned unchanged and is not recycled.
            if (targetWidth == sourceBmp.getWidth()
                    && targetHeight == sourceBmp.getHeight()) {
                return sourceBmp;
            } else if (targetWidth > 0 && targetHeight > 0) {
                Bitmap bitmap = null;
                try {
                    // Scaling is done without filtering and can change the aspect ratio, because
                    // width and height are forced independently.
                    bitmap = Bitmap.createScaledBitmap(sourceBmp, targetWidth,
                            targetHeight, false);
                } catch (OutOfMemoryError e) {
                    Log.e("PictureDownloadThread", "OutOfMemoryError size:"
                            + (sourceBmp.getByteCount() / 1024));
                    Log.e("PictureDownloadThread", "maxMemory:"
                            + (Runtime.getRuntime().maxMemory() / 1024)
                            + "  kb!");
                    Log.e("PictureDownloadThread", "totalMemory:"
                            + (Runtime.getRuntime().totalMemory() / 1024)
                            + "  kb!");
                    Log.e("PictureDownloadThread", e.getLocalizedMessage(), e);
                    bitmap = null;
                    Log.e("PictureDownloadThread", e.getLocalizedMessage(), e);
                }
                // On out of memory bitmap is null, so the source is still recycled and null is
                // returned.
                if (recycleSource && bitmap != sourceBmp
                        && !sourceBmp.isRecycled()) {
                    sourceBmp.recycle();
                }
                return bitmap;
            } else {
                // A zero or negative target size, such as a callback size() of 0, keeps the
                // decoded image at its sampled size.
                return sourceBmp;
            }
        }
    }

    /**
     * Reads 4 KB chunks until end of stream and closes the given input stream in every case; an
     * IOException gives null.
     */
    private byte[] readStream(InputStream iStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        try {
            while ((len = iStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } catch (IOException e) {
            Log.e("PictureDownloadThread", e.getLocalizedMessage(), e);
        } finally {
            try {
                if (outStream != null)
                    outStream.close();
                if (iStream != null)
                    iStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private Bitmap loadLocalBitmap(String fileName, boolean isBigPicture) {
        Bitmap outBitmap = null;
        File targetDirectory = getPictureDir(isBigPicture);
        Bitmap b = null;
        if (null != targetDirectory && targetDirectory.isDirectory()
                && targetDirectory.canRead()) {
            // Each entry is trimmed and compared ignoring case, but decoding uses the name that
            // was passed in; the first match ends the scan.
            String[] contents = targetDirectory.list();
            if (null != contents && contents.length > 0) {
                boolean fileExists = false;
                for (String file : contents) {
                    if (file.trim().equalsIgnoreCase(fileName)) {
                        fileExists = true;
                        try {
                            // Decoded at full resolution with no sample size; a file that cannot
                            // be decoded gives null, so the caller goes on to download.
                            b = BitmapFactory.decodeFile(targetDirectory
                                    .getAbsolutePath() + "/" + fileName);
                        } catch (OutOfMemoryError e) {
                            Log.e("PictureDownloadThread", "maxMemory:"
                                    + (Runtime.getRuntime().maxMemory() / 1024)
                                    + "  kb!");
                            Log.e("PictureDownloadThread", "totalMemory:"
                                    + (Runtime.getRuntime().totalMemory() / 1024)
                                    + "  kb!");
                            Log.e("PictureDownloadThread", e
                                    .getLocalizedMessage(), e);
                            b = null;
                        }
                        break;
                    }
                }
                if (!fileExists) {
                    b = null;
                }
            }
        }
        if (b != null) {
            outBitmap = b;
        }
        return outBitmap;
    }

    private File saveToCache(String fileName, byte[] data, boolean isBigPicture) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File targetDirectory = getPictureDir(isBigPicture);
        if (targetDirectory == null) {
            return null;
        }
        File file = new File(targetDirectory.getAbsoluteFile() + "/"
                + fileName);
        // An existing regular file is kept and returned without writing the new data; a directory
        // with that name is deleted, which File.delete only manages when it is empty.
        if (file.exists()) {
            if (file.isFile()) {
                return file;
            }
            file.delete();
        }
        // maxsize: the oldest file goes first until the contents fit
        while (calculateSize(targetDirectory) > 50 * 1024 * 1024) {
            File deleteFile = null;
            File[] files = targetDirectory.listFiles();
            if (files.length == 0) {
                // nothing to delete
            } else if (files.length == 1) {
                deleteFile = files[0];
            } else {
                deleteFile = files[0];
                for (int i = 1; i < files.length; i++) {
                    if (files[i].lastModified() < deleteFile.lastModified()) {
                        deleteFile = files[i];
                    }
                }
            }
            if (deleteFile != null) {
                deleteFile.delete();
            }
        }
        file = new File(targetDirectory.getAbsoluteFile() + "/" + fileName);
        if (file != null && !file.exists()) {
            try {
                // A failure here is only logged, because FileOutputStream below also creates the
                // file.
                file.createNewFile();
            } catch (IOException e) {
                Log.e("PictureDownloadThread", e.getLocalizedMessage(), e);
            }
        }
        FileOutputStream fos = null;
        try {
            // The stream overwrites any content and returns the file on success; an IOException is
            // logged and null returned.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return file;
        } catch (IOException e) {
            Log.e("PictureDownloadThread", e.getLocalizedMessage(), e);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Log.e("PictureDownloadThread", e.getLocalizedMessage(), e);
            }
        }
        return null;
    }

    /**
     * Gives pic_big or pic_small under AppUtils.getCacheDir(). A plain file with that name is
     * replaced by a directory, and null is returned when the cache dir is missing or the folder is
     * not writable. Every lookup and save goes through here, so the trim check runs each time.
     */
    private File getPictureDir(boolean isBigPicture) {
        File file = AppUtils.getCacheDir();
        File targetDirectory = null;
        if (file != null && file.exists()) {
            if (isBigPicture) {
                targetDirectory = new File(file.getAbsoluteFile()
                        + "/pic_big");
            } else {
                targetDirectory = new File(file.getAbsoluteFile()
                        + "/pic_small");
            }
            if (targetDirectory.exists() && !targetDirectory.isDirectory()) {
                targetDirectory.delete();
            }
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs();
            }
            if (null != targetDirectory && targetDirectory.exists()
                    && targetDirectory.canWrite()) {
                trimCacheIfNeeded(targetDirectory);
            } else {
                targetDirectory = null;
            }
        } else {
            return null;
        }
        return targetDirectory;
    }

    private void trimCacheIfNeeded(File cacheDir) {
        long usage = 0;
        if (null != cacheDir) {
            // Integer division rounds down to whole megabytes, so 98.9 MB counts as 98 and no trim
            // happens.
            usage = calculateSize(cacheDir) / 1024 / 1024;
            if (usage >= 99) {
                // Only files older than two days are removed, so usage can stay at 99 MB or more
                // after a trim.
                deleteExpiredFiles(cacheDir);
            }
        }
    }

    /**
     * Recurses into subfolders and deletes only files; directories themselves are kept.
     */
    private void deleteExpiredFiles(File cacheDir) {
        if (null != cacheDir) {
            if (cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles();
                for (File file : files) {
                    deleteExpiredFiles(file);
                }
            } else {
                // 2 * 24 * 3600 * 1000 = 172,800,000 fits in an int, so the product does not
                // overflow before it is subtracted from the long time.
                long cur = System.currentTimeMillis() - 2 * 24 * 3600 * 1000; // two days
                if (cur > cacheDir.lastModified()) {
                    Log.e("PictureDownloadThread",
                            "file delete:" + (cacheDir.delete()));
                }
            }
        }
    }

    /**
     * Sums file lengths recursively; for a path that is not a directory it returns that file's own
     * length, and 0 when it does not exist.
     */
    private long calculateSize(File cacheDir) {
        long size = 0;
        if (null != cacheDir && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += calculateSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
            return size;
        } else {
            size += cacheDir.length();
        }
        return size;
    }
}
