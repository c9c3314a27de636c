/*
 * Static helpers for the app's folder on external storage, file checks and loading drawables from
 * assets. Paths are built from getRootPath, the external storage directory plus ROOT_DIR, so the
 * voice folder and the update APK share one root.
 */
package com.dalrera.haha.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.dalrera.haha.Const.FileConst;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";
    //应用在外部存储上的根目录
    private static final String ROOT_DIR = "quyin";
    private static final String APK_NAME = "quyin_update.apk";

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ROOT_DIR;
    }

    /**
     * 创建根目录和变声文件目录 voices/audio/
     */
    public static void creatRootPath() {
        File dir = new File(getRootPath() + FileConst.TARGET_PATH);
        // mkdirs creates the root on the way as well; a failure is only logged, so callers cannot
        // count on the folder existing.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.i(TAG, "----创建目录失败----" + dir);
        }
    }

    public static boolean isFileExist(String path) {
        // False for null and for directories, so deleteFile only deletes regular files.
        return path != null && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return isFileExist(path) && new File(path).delete();
    }

    public static boolean isStorageWriteable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //升级apk的下载路径
    public static String getLocalAPkUrl() {
        return getRootPath() + "/" + APK_NAME;
    }

    public static Drawable getImageFromAssets(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                // The stream is closed in finally whether decoding succeeds or not; a null name or
                // an open failure returns null.
                return Drawable.createFromStream(in, fileName);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.i(TAG, "----getImageFromAssets----" + e);
            return null;
        }
    }
}
