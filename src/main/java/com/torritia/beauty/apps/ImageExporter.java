/*
 * Exports the edited photo: exportImage() frees preview memory, decodes the source at a list of
 * target sizes, falling back to smaller ones after an exception, mirrors front-camera shots,
 * renders the beauty filter chain off screen through GPUImage and saves the result. ExportRunnable
 * calls exportImage() and posts the Uri through handler, an ExportHandler bound to the
 * constructing thread's Looper, which calls onExportFinished(). running is a cancel flag checked
 * between stages; once cancel() clears it, later checks return null or skip the work.
 */
package com.torritia.beauty.apps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torritia.common.DisplayUtils;
import com.torritia.common.Diagnostics;
import com.torritia.beauty.apps.filter.FaceBeautyFilterGroup;
import com.torritia.beauty.apps.camera.CameraFacing;
import com.torritia.beauty.apps.settings.AppState;
import com.torritia.beauty.apps.util.BitmapLoader;
import com.torritia.beauty.apps.util.BitmapOrientation;
import com.torritia.beauty.apps.util.ImageSize;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.Rotation;

final class ImageExporter {
    /**
     * When true, a finished export with a non-null Uri opens a share chooser for the saved JPEG.
     */
    private boolean shareAfterExport;
    final BeautyCameraActivity activity;
    final Handler handler = new ExportHandler(this);

    /**
     * Volatile so a cancel() from another thread is seen by the export stages that poll it.
     */
    volatile boolean running;

    /**
     * Constructor
     * @param acitvity BeautyCameraActivity
     * @param shareAfterExport Whether do a share after the photo was saved.
     */
    public ImageExporter(BeautyCameraActivity acitvity, boolean shareAfterExport){
        this.activity = acitvity;
        running = true;
        this.shareAfterExport = shareAfterExport;
    }

    public final void cancel(){
        running = false;
    }

    /**
     * Reached through ExportHandler; it reloads the image even when imageUri is null, and only the
     * share step needs a Uri.
     */
    protected final void onExportFinished(Uri imageUri) {
        if (running) {
            Log.d("ExportImage", "image save finished");
            this.activity.needsRender = false;

            activity.setFirstResumeDone();
            activity.markRateTriggered();

            activity.loadImageAsync();
            if (this.shareAfterExport && null != imageUri){
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.share_pic_msg));
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/jpeg");
                // Any exception from starting the chooser is swallowed; the reload is already
                // queued.
                try {
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_title)));
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Returns the saved file's Uri, or null when cancelled, when the size is unreadable, when
     * loading or filtering fails, or when every size throws.
     */
    protected final Uri exportImage() {
        if (!running) return null;
        this.activity.handler.sendEmptyMessage(106);
        // recycle preview resources.
        Diagnostics.log("ExportImage/RecyclePreview");

        // Preview resources are released first so their memory is free before the larger export
        // bitmap is decoded; originalBitmap is nulled so it is not recycled twice.
        activity.clearFilterGroup();
        activity.gpuImageView.getGPUImage().deleteImage();
        BitmapLoader.recycle(activity.originalBitmap);
        activity.originalBitmap = null;
        System.gc();

        if (!running) return null;
        Diagnostics.log("ExportImage/LoadOrigin");
        int[] exportSize = activity.getResources().getIntArray(R.array.export_resolution);
        ImageSize imageSize = BitmapLoader.readImageSize(activity, activity.imageUri);
        // An unreadable size posts the error text as message 104 plus message 107 and falls
        // through to return null.
        if (null == imageSize){
            Message toast = Message.obtain();
            toast.what = 104;
            toast.obj = activity.getResources().getString(R.string.error_text);
            activity.handler.sendMessage(toast);
            activity.handler.sendEmptyMessage(107);
        }else {

            // Caps the longer side at 2048 keeping the ratio: 4000 x 3000 gives ratio 0.512 and
            // becomes 2048 x 1536.
            int maxSize = 2048;
            if (Math.max(imageSize.getWidth(), imageSize.getHeight()) > maxSize){
                float ratio = (float) maxSize / Math.max(imageSize.getWidth(), imageSize.getHeight());
                imageSize.setWidth((int) (imageSize.getWidth() * ratio));
                imageSize.setHeight((int) (imageSize.getHeight() * ratio));
            }
            // The first attempt targets the shorter side; screens under 153600 pixels (1920 * 80),
            // such as 240 x 320, use 1024 instead.
            int firstExportSize = Math.min(imageSize.getWidth(), imageSize.getHeight());
            if (DisplayUtils.getScreenHeight(activity) * DisplayUtils.getScreenWidth(activity) < 1920 * 80) {
                firstExportSize = 1024;
            }
            List<Integer> exportSizeList = new ArrayList<Integer>();
            exportSizeList.add(firstExportSize);
            // Fallback sizes are kept only if strictly smaller than the first, in array order:
            // first 1536 with {1280, 1600, 960} gives [1536, 1280, 960].
            for (int i = 0; i < exportSize.length; i++) {
                if (firstExportSize > exportSize[i])
                    exportSizeList.add(exportSize[i]);
            }
            if (!running) {
                return null;
            }
            // Each pass tries one size; any return ends the loop, including null after a failed
            // load or filter, and only a thrown OutOfMemoryError or other exception moves on to
            // the next size.
            for (int size = 0; size < exportSizeList.size(); size++) {
                Bitmap resultBitmap = null;
                Bitmap reflectedBitmap = null;
                Log.e("ExportImage", "Background before load image Free memory:" + Runtime.getRuntime().freeMemory() / 1024F / 1024F + "M");

                try {
                    Log.d("ExportImage", "begain export image,resolution is:" + exportSizeList.get(size));
                    resultBitmap = BitmapLoader.loadBitmap(activity,
                            activity.imageUri, exportSizeList.get(size), true);
                    if (null != resultBitmap) {
                        Log.d("ExportImage", "min lenght = " + exportSizeList.get(size) + ", width * height = " + resultBitmap.getWidth() + " * " + resultBitmap.getHeight());
                        resultBitmap = BitmapOrientation.rotateByExif(resultBitmap, activity.imageUri.getPath());
                        Log.e("ExportImage", "Background after load image Free memory:" + Runtime.getRuntime().freeMemory() / 1024F / 1024F + "M");
                        // The unmirrored bitmap is recycled only when mirror() returned a
                        // different, non-null bitmap; otherwise the original stays in use.
                        if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA) {
                            reflectedBitmap = BitmapLoader.mirror(resultBitmap);
                            if (null != reflectedBitmap && reflectedBitmap != resultBitmap){
                                resultBitmap.recycle();
                                resultBitmap = reflectedBitmap;
                                reflectedBitmap = null;
                            }
                        }
                        if (!running) {
                            return null;
                        }
                        Diagnostics.log("ExportImage/DoFilter");

                        Log.d("ExportImage", "init filter");
                        GPUImage render = new GPUImage(activity);
                        // The smoothing value is scaled by export width over activity.imageWidth:
                        // value 4 with imageWidth 720 and export width 1440 gives 8.
                        FaceBeautyFilterGroup fbFilter = new FaceBeautyFilterGroup(BeautyCameraActivity.computeDownscale(resultBitmap.getWidth(), resultBitmap.getHeight()),
                                activity.getSmoothValue() * ((resultBitmap.getWidth() * 1.0f / activity.imageWidth)), resultBitmap.getWidth(), resultBitmap.getHeight());
                        fbFilter.setSharpen(activity.getBrightnessValue());
                        fbFilter.setSkinWhiten(activity.getContrastValue());
                        fbFilter.setSaturation(activity.getSaturationValue());
                        fbFilter.setSkinTone(activity.getSmoothIntensity());
                        fbFilter.setOutputFilter(activity.buildGpuFilter());
                        render.setFilter(fbFilter);
                        render.setImage(resultBitmap);
                        // The filter input moves to activity.originalBitmap, where
                        // ExportFilterListener.beforeDraw() recycles it once rendering begins;
                        // clearing resultBitmap keeps the cleanup after an exception from
                        // recycling it too.
                        activity.originalBitmap = resultBitmap; //经过反射和翻转的图片
                        render.setDrawListener(new ExportFilterListener(this));
                        // from here on the input bitmap is only held by activity.originalBitmap
                        resultBitmap = null;
                        if (!running) {
                            return null;
                        } else {
                            render.setRotation(Rotation.fromInt(activity.rotation), activity.flipHorizontal, activity.flipVertical);
                        }
                        // A null render result posts the error messages and ends the export
                        // without trying a smaller size.
                        resultBitmap = render.getBitmapWithFilterApplied();
                        if (null != resultBitmap) {
                            // if saving fails only the filtered bitmap is released
                            reflectedBitmap = null;
                            if (!running) return null;
                            return activity.saveBitmapToFile(resultBitmap);
                        } else {
                            Log.d("ExportImage", "filter failed");
                            Message toast = Message.obtain();
                            toast.what = 104;
                            toast.obj = activity.getResources().getString(R.string.error_text);
                            activity.handler.sendMessage(toast);
                            activity.handler.sendEmptyMessage(107);
                            return null;
                        }
                    } else {
                        Log.d("ExportImage", "Export image failed");
                        return null;
                    }
                } catch (OutOfMemoryError e) {
                    Log.d("ExportImage", "export image failed,auto change to lower resolution.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Releases whatever this pass still holds before the next attempt.
                BitmapLoader.recycle(resultBitmap);
                BitmapLoader.recycle(reflectedBitmap);
            }
        }
        return null;
    }
}
