package com.torritia.beauty.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What every test class does: run the host's clock, click, touch, go back, and open the editor. */
final class TestHelpers {
    private TestHelpers() {
    }

    /**
     * Runs only the tasks already due on the main looper; tasks posted with a delay wait for
     * idle(ms).
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with the host's clock moved on by ms. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Polls while the main looper runs on, for the app's own threads and AsyncTasks. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // A wall-clock limit, since the app's own threads do not follow the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper 10 ms on and sleeps 2 ms of real time so other threads
            // can progress.
            idle(10);
            Thread.sleep(2);
        }
        // Runs whatever the finished work posted in the last round.
        idle();
    }

    static void click(Activity a, int id) {
        // performClick returns true only when the view has a click listener, so clicking a view
        // with no handler fails the test.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** A touch event with one pointer per x, y pair. */
    static MotionEvent event(int action, float... xy) {
        // Pointer ids run 0 to n-1. An odd last value has no pair and is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(View view, int action, float... xy) {
        // With no coordinates, the event has a single pointer at (5, 5).
        view.dispatchTouchEvent(event(action, xy.length == 0 ? new float[] {5, 5} : xy));
        idle();
    }

    static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static EntryActivity home() {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(EntryActivity.class).setup().get();
    }

    /** Starts the activity the last click started, checking it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // This removes the start from the queue. With no started activity it is null, and the next
        // line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A JPEG of four quadrants: red, blue over green, yellow. */
    static File writeJpeg(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(colours[i]);
            // Integer halves leave no gap. For w = 101, the left column ends at 50 and the right
            // column starts at 50.
            c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
        }
        // The file goes in the app's cache dir, and an existing file of the same name is
        // overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the colours read back are close to the drawn ones but not exact,
            // least of all near quadrant borders.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The editor started with this intent, once its load, first render and beauty filter are done. */
    static BeautyCameraActivity openEditor(Intent intent) throws Exception {
        // This changes the caller's intent and replaces any component it already named.
        intent.setClass(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class);
        return loaded(Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get());
    }

    static BeautyCameraActivity loaded(final BeautyCameraActivity a) throws Exception {
        // All three must hold: an image is shown, loading has ended, and the beauty filter exists.
        waitFor(() -> a.gpuImageView.getDrawable() != null && !a.isLoading && a.beautyFilter != null);
        return a;
    }
}
