package com.torritia.beauty.apps;

import com.torritia.beauty.apps.util.BitmapLoader;

/**
 * Recycles the filter input once the renderer signals through beforeDraw() that it is finished
 * with it.
 */
final class ExportFilterListener implements jp.co.cyberagent.android.gpuimage.DrawListener {

    final ImageExporter exporter;

    ExportFilterListener(ImageExporter exporter){
        this.exporter = exporter;
    }

    @Override
    public final void beforeDraw() {
        BitmapLoader.recycle(this.exporter.activity.originalBitmap);
        this.exporter.activity.originalBitmap = null;
    }

    @Override
    public final void afterDraw() {
    }

}
