/*
 * Part of the GPUImage stand-in: beforeDraw() runs before a frame is drawn, afterDraw() after it.
 */
package jp.co.cyberagent.android.gpuimage;

public interface DrawListener {
    void beforeDraw();

    void afterDraw();
}
