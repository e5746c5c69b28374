/*
 * Receives ImageExporter's messages on the thread whose Looper was current when the exporter was
 * built: code 1 only logs a diagnostic step, and code 2 hands the saved image's Uri, which may be
 * null after a failed export, to onExportFinished.
 */
package com.torritia.beauty.apps;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.torritia.common.Diagnostics;

final class ExportHandler extends Handler {

    final ImageExporter owner;

    ExportHandler(ImageExporter exporter){
        this.owner = exporter;
    }

    @Override
    public final void handleMessage(Message msg) {
        Uri imageUri;
        switch (msg.what) {
            case 1:
                Diagnostics.log("ExportImage/Pre");
                break;
            case 2:
                imageUri = (Uri) msg.obj;
                this.owner.onExportFinished(imageUri);
                break;
            default:
                break;
        }
    }
}
