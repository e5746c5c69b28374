/*
 * Copies an incoming image stream into a file named "share" in the app's storage directory, then
 * points a BeautyCameraActivity at it. The strong activity reference only locates storage; the
 * target is held weakly and read twice, once to skip the copy if it is already gone and once to
 * deliver the result. On success the target's imageUri becomes the copied file, its views are
 * rebuilt and the image reloaded; on a failed copy the target is finished.
 */
package com.torritia.beauty.apps;

import android.net.Uri;

import com.torritia.common.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

final class ShareFileCopier implements Runnable {
    private InputStream input;
    final BeautyCameraActivity activity;
    /**
     * A weak reference does not stop the target from being collected, so either read may return
     * null.
     */
    private WeakReference<BeautyCameraActivity> activityRef;

    public ShareFileCopier(BeautyCameraActivity activity, BeautyCameraActivity target, InputStream input){
        this.activity = activity;
        this.input = input;
        activityRef = new WeakReference<BeautyCameraActivity>(target);
    }

    @Override
    public final void run() {
        if (null != activityRef.get()) {
            boolean success = true;
            File sharedFolder =new File(StorageUtils.getStorageDir(activity), "share");
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            FileOutputStream fos = null;
            try {
                bis = new BufferedInputStream(input);
                fos = new FileOutputStream(sharedFolder);
                bos = new BufferedOutputStream(fos);
                // Copies in 4096-byte chunks until read() returns -1, writing only the bytes each
                // read returned.
                byte[] buffer = new byte[4096];
                int length = 0;
                while ((length = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, length);
                }
                bos.flush();
            } catch (FileNotFoundException e) {
                success = false;
                e.printStackTrace();
            } catch (IOException e) {
                success = false;
                e.printStackTrace();
            } finally {
                // Closing the buffered input also closes the wrapped stream; each close has its
                // own try so one failure does not skip the rest.
                if (null != bis) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != bos) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Read again because the target may have been collected while the copy ran.
            BeautyCameraActivity ref = activityRef.get();
            if (null != ref) {
                if (success) {
                    ref.imageUri = Uri.fromFile(sharedFolder);
                    ref.initViews();
                    ref.loadImageAsync();
                } else {
                    ref.finish();
                }
            }
        }
    }
}
