/*
 * Stand-in for GPUImage's draw listener ("v" in the build this app was written against): a() runs
 * before a frame is drawn, b() after it.
 */
package jp.co.cyberagent.android.gpuimage;

public interface v {
    void a();

    void b();
}
