/*
 * Part of the GPUImage stand-in: a render that fails.
 */
package jp.co.cyberagent.android.gpuimage;

public class RenderException extends RuntimeException {
    public RenderException(String message) {
        super(message);
    }
}
