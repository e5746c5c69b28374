package com.torritia.beauty.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torritia.beauty.apps.dialogs.RateDialog;
import com.torritia.beauty.apps.filter.MorningFilterGroup;
import com.torritia.beauty.apps.filter.TimeFilter;
import com.torritia.beauty.apps.hlist.widget.HListView;
import com.torritia.beauty.apps.settings.AppState;
import com.torritia.beauty.apps.settings.PreferenceReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import jp.co.cyberagent.android.gpuimage.j;

/**
 * The photo editor's jobs from the app's own start, on a JPEG file the test writes, then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    File jpeg;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppState.cameraFacing = null;
        AppState.returnFromEditor = false;
        jpeg = writeJpeg("photo.jpg", 200, 100);
    }

    /** Four quadrants: red, blue over green, yellow. */
    static File writeJpeg(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(colours[i]);
            c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The quadrants' colours as letters, top left first: "RBGY" for the file as written. */
    static String corners(Bitmap b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int px = b.getPixel((i % 2 * 2 + 1) * b.getWidth() / 4, (i / 2 * 2 + 1) * b.getHeight() / 4);
            s.append(Color.red(px) > 128 ? (Color.green(px) > 128 ? 'Y' : 'R') : (Color.green(px) > 128 ? 'G' : 'B'));
        }
        return s.toString();
    }

    static String shown(BeautyCameraActivity a) {
        return corners(((BitmapDrawable) a.gpuImageView.getDrawable()).getBitmap());
    }

    static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls while the main looper runs on, for the editor's own threads and AsyncTasks. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        idle();
    }

    static BeautyCameraActivity open(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class);
        return loaded(Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get());
    }

    /** Waits for the load, the first render and the beauty filter the indicator's slider message builds. */
    static BeautyCameraActivity loaded(final BeautyCameraActivity a) throws Exception {
        waitFor(() -> a.gpuImageView.getDrawable() != null && !a.isLoading && a.beautyFilter != null);
        return a;
    }

    BeautyCameraActivity open() throws Exception {
        return open(new Intent().putExtra("uri", Uri.fromFile(jpeg)));
    }

    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        idle();
    }

    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static SeekBar bar(View parent) {
        return parent.findViewById(R.id.seekbar);
    }

    static void slide(View parent, int progress) {
        bar(parent).setProgress(progress);
        idle();
    }

    /** A value the beauty filter's pass i, child k, holds. */
    static float filterValue(BeautyCameraActivity a, int i, int k, String name) throws Exception {
        Object filter = ((j) a.beautyFilter.getFilters().get(i)).getFilters().get(k);
        Field f = filter.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(filter);
    }

    static float eps(BeautyCameraActivity a) throws Exception {
        return filterValue(a, 1, 3, "eps");
    }

    static Object output(BeautyCameraActivity a) {
        return a.beautyFilter.getFilters().get(a.beautyFilter.getFilters().size() - 1);
    }

    static File[] saved(Activity a) {
        File[] files = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Clicks save or share and waits for the toast and the reload after an export. */
    static void export(final BeautyCameraActivity a, int id) throws Exception {
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !a.exporting && !a.isLoading && a.beautyFilter != null);
    }

    static Intent shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    static void assertWentHome(Activity a) {
        assertEquals(EntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(AppState.returnFromEditor);
    }

    Uri contentStream() {
        Uri stream = Uri.parse("content://com.example.files/photo.jpg");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(stream, () -> {
            try {
                return new FileInputStream(jpeg);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return stream;
    }

    // ---- the jobs ----

    @Test
    public void opensFromHomePickSendViewAndCopiedStream() throws Exception {
        EntryActivity home = Robolectric.buildActivity(EntryActivity.class).setup().get();
        click(home, R.id.second_button);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertEquals("RBGY", shown(open(shadowOf(home).getNextStartedActivity())));

        assertEquals("RBGY", shown(open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpeg)))));
        assertEquals("RBGY", shown(open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(jpeg)))));

        BeautyCameraActivity copied = open(new Intent(Intent.ACTION_VIEW, contentStream()));
        assertEquals("RBGY", shown(copied));
        assertEquals(new File(copied.getExternalFilesDir(null), "share").getPath(), copied.imageUri.getPath());
    }

    @Test
    public void smoothSliderSetsTheBeautyFilterAndItsLevelIsKeptOnSave() throws Exception {
        BeautyCameraActivity a = open();
        SeekBar bar = bar(a.menuLayout.getSmoothSeekBar());
        assertEquals(10, bar.getMax());
        assertEquals(5, bar.getProgress());
        assertEquals(0.004f, eps(a), 1e-6f);
        slide(a.menuLayout.getSmoothSeekBar(), 8);
        assertEquals(0.0112f, eps(a), 1e-6f);

        export(a, R.id.save);
        assertEquals(8, PreferenceReader.getInt(a, "Smooth", -1));
        assertEquals(8, bar(open().menuLayout.getSmoothSeekBar()).getProgress());
    }

    @Test
    public void filterStripShowsAllThumbnailsAndTapOrScrollChoosesOne() throws Exception {
        BeautyCameraActivity a = open();
        click(a, R.id.menu_filter);
        final HListView list = a.findViewById(R.id.filter_list_view);
        assertTrue(list.isShown());
        assertEquals(21, list.getCount());
        for (int i = 0; i < 21; i++) {
            final ImageView thumb = list.getAdapter().getView(i, null, list).findViewById(R.id.filter_thumb);
            waitFor(() -> thumb.getDrawable() != null);
        }
        // now cached under the image's key: a new row shows its thumbnail at once
        assertNotNull(((ImageView) list.getAdapter().getView(20, null, list).findViewById(R.id.filter_thumb)).getDrawable());

        // a tap (the Gallery's own tap scrolls by a fling the paused clock never ends)
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
        idle();
        assertTrue(output(a) instanceof MorningFilterGroup);
        list.setSelection(5);
        idle();
        assertTrue(output(a) instanceof TimeFilter);

        a.pendingRefresh = true;
        list.setSelection(9);
        idle();
        assertTrue(output(a) instanceof TimeFilter);
    }

    @Test
    public void colourPanelAppliesLiveAndItsButtonsCloseItKeepingTheValue() throws Exception {
        BeautyCameraActivity a = open();
        click(a, R.id.menu_color);
        click(a, R.id.btn_brightness);
        assertEquals(View.GONE, a.menuLayout.getVisibility());
        assertTrue(a.seekBarPanel.isShown());
        TextView text = a.seekBarPanel.findViewById(R.id.seekbar_textview);
        assertEquals(50, bar(a.seekBarPanel).getMax());
        assertEquals("0", text.getText().toString());
        slide(a.seekBarPanel, 40);
        assertEquals("15", text.getText().toString());
        assertEquals(0.12f, filterValue(a, 2, 0, "brightness"), 1e-6f);
        click(a, R.id.panel_cancel);
        assertFalse(a.seekBarPanel.isShown());
        assertTrue(a.menuLayout.isShown());
        assertEquals(40, a.brightnessLevel);

        click(a, R.id.btn_saturation);
        slide(a.seekBarPanel, 0);
        click(a, R.id.panel_submit);
        assertFalse(a.seekBarPanel.isShown());
        assertEquals(0, a.saturationLevel);
    }

    @Test
    public void rotateAndFlipButtonsTurnTheImage() throws Exception {
        BeautyCameraActivity a = open();
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_right);
        assertEquals("GRYB", shown(a));
        // a flip after a quarter turn is along the screen's axis
        click(a, R.id.btn_flip_horizontal);
        assertEquals("RGBY", shown(a));
        click(a, R.id.btn_rotate_left);
        assertEquals("GYRB", shown(a));
        click(a, R.id.btn_flip_vertical);
        assertEquals("RBGY", shown(a));
    }

    @Test
    public void holdingCompareShowsTheOriginal() throws Exception {
        BeautyCameraActivity a = open();
        View compare = a.findViewById(R.id.compare);
        touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(0f, eps(a), 0f);
        touch(compare, MotionEvent.ACTION_UP);
        assertEquals(0.004f, eps(a), 1e-6f);
    }

    @Test
    public void saveWritesTheEditedJpegOrSaysStorageIsMissing() throws Exception {
        BeautyCameraActivity a = open();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        export(a, R.id.save);
        assertEquals(a.getString(R.string.insert_sdcard_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved(a).length);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_right);
        click(a, R.id.btn_flip_vertical);
        export(a, R.id.save);
        assertEquals(a.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
        File[] files = saved(a);
        assertEquals(1, files.length);
        Bitmap out = decode(files[0]);
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals("YBGR", corners(out));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        assertEquals("YBGR", shown(a));
        // the second finished export makes the rating prompt due
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void shareExportsAndOffersTheFileInAChooser() throws Exception {
        BeautyCameraActivity a = open();
        export(a, R.id.share);
        Uri stream = shared(a).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved(a)[0].getPath(), stream.getPath());
        assertEquals("RBGY", corners(decode(saved(a)[0])));
    }

    @Test
    public void backGoesHomeAndARecreatedEditorKeepsItsValues() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra("uri", Uri.fromFile(jpeg));
        ActivityController<BeautyCameraActivity> c = Robolectric.buildActivity(BeautyCameraActivity.class, start).setup();
        BeautyCameraActivity a = loaded(c.get());
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_right);
        click(a, R.id.menu_filter);
        ((HListView) a.findViewById(R.id.filter_list_view)).setSelection(5);
        slide(a.menuLayout.getSmoothSeekBar(), 2);

        BeautyCameraActivity b = loaded(c.recreate().get());
        assertNotSame(a, b);
        assertEquals("GRYB", shown(b));
        assertTrue(output(b) instanceof TimeFilter);
        assertEquals(2, b.smoothLevel);

        back(b);
        assertWentHome(b);
        AppState.returnFromEditor = false;
        BeautyCameraActivity d = open();
        click(d, R.id.back);
        assertWentHome(d);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void valueMapsAtTheirEndsAndMiddle() {
        BeautyCameraActivity a = Robolectric.buildActivity(BeautyCameraActivity.class).get();
        float[][] colour = {{-0.2f, 0f, 0.2f}, {0.7f, 1f, 1.3f}, {0f, 1f, 1.5f}};
        float[][] smooth = {{0f, 0.004f, 0.016f}, {0f, 0.4f, 0.5f}};
        for (int i = 0; i < 3; i++) {
            a.brightnessLevel = a.contrastLevel = a.saturationLevel = 25 * i;
            a.smoothLevel = 5 * i;
            assertEquals(colour[0][i], a.getBrightnessValue(), 1e-6f);
            assertEquals(colour[1][i], a.getContrastValue(), 1e-6f);
            assertEquals(colour[2][i], a.getSaturationValue(), 1e-6f);
            assertEquals(smooth[0][i], a.getSmoothValue(), 1e-6f);
            assertEquals(smooth[1][i], a.getSmoothIntensity(), 1e-6f);
        }
        a.smoothLevel = 6;
        assertEquals(0.42f, a.getSmoothIntensity(), 1e-6f);
    }

    @Test
    public void computeDownscaleTakesTheShortSideAgainst320() {
        assertEquals(22, BeautyCameraActivity.computeDownscale(720, 1280));
        assertEquals(22, BeautyCameraActivity.computeDownscale(1280, 720));
        assertEquals(0, BeautyCameraActivity.computeDownscale(31, 500));
    }

    @Test
    public void backOnThePanelRestoresTheValueItOpenedWithPerMode() throws Exception {
        BeautyCameraActivity a = open();
        click(a, R.id.menu_color);
        int[] buttons = {R.id.btn_brightness, R.id.btn_contrast, R.id.btn_saturation};
        int[] titles = {R.string.bright_text, R.string.contrast_text, R.string.saturation};
        for (int i = 0; i < 3; i++) {
            click(a, buttons[i]);
            assertEquals(a.getString(titles[i]), ((TextView) a.findViewById(R.id.panel_title)).getText().toString());
            slide(a.seekBarPanel, 10);
            back(a);
            assertFalse(a.seekBarPanel.isShown());
            assertTrue(a.menuLayout.isShown());
            assertFalse(a.isFinishing());
        }
        assertEquals(25, a.brightnessLevel);
        assertEquals(25, a.contrastLevel);
        assertEquals(25, a.saturationLevel);
        assertEquals(0f, filterValue(a, 2, 0, "brightness"), 0f);
    }

    @Test
    public void exportSizeListStartsAt1024OnSmallScreensAndIsCappedAt2048() throws Exception {
        jpeg = writeJpeg("big.jpg", 2400, 1800);
        BeautyCameraActivity small = open();
        export(small, R.id.save);
        Bitmap out = decode(saved(small)[0]);
        assertEquals(1365, out.getWidth());
        assertEquals(1024, out.getHeight());
        saved(small)[0].delete();

        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
        BeautyCameraActivity large = open();
        export(large, R.id.save);
        out = decode(saved(large)[0]);
        assertEquals(2048, out.getWidth());
        assertEquals(1536, out.getHeight());
    }

    @Test
    public void shareOrSaveReusesTheSavedFileUntilSomethingChanges() throws Exception {
        BeautyCameraActivity a = open();
        export(a, R.id.save);
        File first = saved(a)[0];
        export(a, R.id.save);
        assertEquals(a.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
        click(a, R.id.share);
        assertEquals(first.getPath(), ((Uri) shared(a).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(1, saved(a).length);

        first.delete();
        export(a, R.id.save);
        assertEquals(1, saved(a).length);
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_left);
        export(a, R.id.save);
        assertEquals(2, saved(a).length);
    }

    @Test
    public void intentsWithoutAnImageFinishAndAUriStreamIsCopied() throws Exception {
        Intent[] none = {new Intent(Intent.ACTION_SEND), new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(jpeg.getParent(), "gone.jpg"))), new Intent()};
        for (Intent intent : none) {
            assertTrue(Robolectric.buildActivity(BeautyCameraActivity.class, intent).create().get().isFinishing());
        }
        BeautyCameraActivity copied = open(new Intent().putExtra("uri", contentStream()));
        assertEquals("share", new File(copied.imageUri.getPath()).getName());
        assertEquals("RBGY", shown(copied));
    }

    @Test
    public void unreadableImageEndsInTheErrorToastAndTheWayHome() throws Exception {
        File broken = new File(jpeg.getParent(), "broken.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes());
        final BeautyCameraActivity a = Robolectric.buildActivity(BeautyCameraActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(broken))).setup().get();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
        assertWentHome(a);
    }
}
