/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: measures and clears
 * the app's cache directories.
 */
package com.zcx.helper.util;

import android.content.Context;
import android.os.Environment;

import com.zcx.helper.app.AppApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UtilData {

    private static List<File> cacheDirs() {
        Context context = AppApplication.getContext();
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalCacheDir();
            if (external != null) {
                dirs.add(external);
            }
        }
        return dirs;
    }

    public static String getTotalCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024);
    }

    public static void clearAllCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
