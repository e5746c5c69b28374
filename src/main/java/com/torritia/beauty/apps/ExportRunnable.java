/*
 * Runs one export for ImageExporter: it claims the activity's exporting flag, calls exportImage(),
 * and only if the exporter was not cancelled meanwhile posts the resulting Uri as message 2 to the
 * exporter's handler and clears the flag.
 */
package com.torritia.beauty.apps;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

final class ExportRunnable implements Runnable {

    final ImageExporter exporter;

    ExportRunnable(ImageExporter exporter){
        this.exporter = exporter;
    }

    @Override
    public final void run() {
        // Check and set share the activity's monitor so two runnables cannot both pass; a save or
        // export already in progress makes this run do nothing.
        synchronized (this.exporter.activity) {
            if (this.exporter.activity.saving || this.exporter.activity.exporting) {
                return;
            }
            // 防止重复导出
            this.exporter.activity.exporting = true;
        }
        double startTime = System.currentTimeMillis();
        Uri savedUri = this.exporter.exportImage();
        if (this.exporter.running) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = savedUri;
            this.exporter.handler.sendMessage(msg);
            Log.e("BC", "saveImageUsed:" + (System.currentTimeMillis() - startTime) / 1000.0);
            synchronized (this.exporter.activity){
                this.exporter.activity.exporting = false;
            }
        }

    }
}
