package com.torritia.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: the storage folder for its own files, the picture folder for
 * saved photos.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getStorageDir(Context context) {
        // This is null when external storage is unavailable. The internal files directory then
        // stands in, so a directory is always returned.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result is ignored because mkdirs is also false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    public static File getPictureDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Pictures then go to a Pictures subfolder of whichever directory getStorageDir
            // picked.
            dir = new File(getStorageDir(context), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }
}
