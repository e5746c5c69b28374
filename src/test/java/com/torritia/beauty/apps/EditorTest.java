/*
 * Drives the photo editor activity under Robolectric through its whole flow: the intents that open
 * it, its sliders, filter strip, rotate panel, compare button, save, share and rating prompt. It
 * then pins the value maps and rules those flows rest on. Each test starts with storage mounted,
 * the static AppState flags cleared and a fresh 200 by 100 JPEG, and opens the editor on that
 * file's URI. Results are read back through small probes: the quadrant colours of the shown or
 * saved bitmap, beauty filter fields read by reflection, files in the app's pictures folder,
 * toasts and started intents. Exports finish after the click, so export() waits on the activity's
 * own flags before anything is checked.
 */
package com.torritia.beauty.apps;

import static com.torritia.beauty.apps.TestHelpers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torritia.beauty.apps.dialogs.RateDialog;
import com.torritia.beauty.apps.filter.DewFilter;
import com.torritia.beauty.apps.filter.MorningFilterGroup;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * The photo editor's jobs from the app's own start, on a JPEG file the test writes, then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Image that open() and contentStream() feed to the editor. setUp writes a fresh 200 by 100
     * one for each test, and the export size test swaps in a 2400 by 1800 file before it opens the
     * editor.
     */
    File jpeg;

    @Before
    public void setUp() throws Exception {
        // Saving checks the storage state, so each test starts mounted. The save test unmounts
        // storage itself to reach the missing-storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppState fields are static and outlive any activity, so they are cleared here. Otherwise
        // the home-return flag set by one test would satisfy assertWentHome in the next.
        AppState.cameraFacing = null;
        AppState.returnFromEditor = false;
        jpeg = writeJpeg("photo.jpg", 200, 100);
    }

    /** The quadrants' colours as letters, top left first: "RBGY" for the file as written. */
    static String corners(Bitmap b) {
        // Samples the centre of each quadrant: i % 2 picks the column and i / 2 the row. On a 200
        // by 100 bitmap the points are (50, 25), (150, 25), (50, 75) and (150, 75).
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int px = b.getPixel((i % 2 * 2 + 1) * b.getWidth() / 4, (i / 2 * 2 + 1) * b.getHeight() / 4);
            // Red and green both above 128 read as Y, red alone as R, green alone as G, and
            // neither as B, so a dark pixel also reads as B.
            s.append(Color.red(px) > 128 ? (Color.green(px) > 128 ? 'Y' : 'R') : (Color.green(px) > 128 ? 'G' : 'B'));
        }
        return s.toString();
    }

    static String shown(BeautyCameraActivity a) {
        // Holds only while the editor shows a BitmapDrawable; any other drawable ends in a
        // ClassCastException.
        return corners(((BitmapDrawable) a.gpuImageView.getDrawable()).getBitmap());
    }

    static Bitmap decode(File file) throws Exception {
        // Decodes the bytes as written, so the checks see the file on disk rather than the
        // editor's bitmap. BitmapFactory gives null for bytes it cannot decode.
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    BeautyCameraActivity open() throws Exception {
        // Opens on the current jpeg through the editor's "uri" extra, without going through the
        // home screen.
        return openEditor(new Intent().putExtra("uri", Uri.fromFile(jpeg)));
    }

    static SeekBar bar(View parent) {
        // Each panel holds its own view with this id, so the parent passed in decides which slider
        // is meant.
        return parent.findViewById(R.id.seekbar);
    }

    static void slide(View parent, int progress) {
        // setProgress from code still reaches the bar's change listener, with fromUser false.
        // idle() then runs whatever that posts before any check reads the filter.
        bar(parent).setProgress(progress);
        idle();
    }

    /** A value the beauty filter's pass i, child k, holds. */
    static float filterValue(BeautyCameraActivity a, int i, int k, String name) throws Exception {
        // Pass i of the beauty group is itself a filter group, and k indexes its children, so
        // eps() reads the fourth child of pass 1.
        Object filter = ((GPUImageFilterGroup) a.beautyFilter.getFilters().get(i)).getFilters().get(k);
        // getDeclaredField finds only fields the child's own class declares, not inherited ones;
        // setAccessible lets it read private ones.
        Field f = filter.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(filter);
    }

    static float eps(BeautyCameraActivity a) throws Exception {
        return filterValue(a, 1, 3, "eps");
    }

    static Object output(BeautyCameraActivity a) {
        // The last pass of the beauty group is the one the filter strip swaps, so its class tells
        // which filter is chosen.
        return a.beautyFilter.getFilters().get(a.beautyFilter.getFilters().size() - 1);
    }

    static File[] saved(Activity a) {
        // listFiles gives null when the folder is missing, as before the first save; an empty
        // array keeps the length checks simple.
        File[] files = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Clicks save or share and waits for the toast and the reload after an export. */
    static void export(final BeautyCameraActivity a, int id) throws Exception {
        // Clears earlier toasts, so the wait below needs a toast from this click.
        ShadowToast.reset();
        click(a, id);
        // Waits for the toast and also for the activity to end both the export and the reload
        // after it, so the next check sees the new bitmap and filter group.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !a.exporting && !a.isLoading && a.beautyFilter != null);
    }

    static Intent shared(Activity a) {
        // Share goes through a chooser whose EXTRA_INTENT carries the send intent. Callers read
        // the file from that inner intent's EXTRA_STREAM.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    static void assertWentHome(Activity a) {
        // Both ways out of the editor must start home, finish the editor and raise the static
        // flag, which setUp clears before each test.
        assertEquals(EntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(AppState.returnFromEditor);
    }

    Uri contentStream() {
        Uri stream = Uri.parse("content://com.example.files/photo.jpg");
        // Each open of the URI gets a new stream over the jpeg, so repeated reads all start at its
        // first byte. The supplier cannot throw a checked exception, hence the wrap.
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
        assertEquals("image/*", ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertEquals("RBGY", shown(openEditor(shadowOf(home).getNextStartedActivity())));

        // A send intent carries the image in EXTRA_STREAM and a view intent carries it in its
        // data; both file URIs open directly.
        assertEquals("RBGY", shown(openEditor(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpeg)))));
        assertEquals("RBGY", shown(openEditor(new Intent(Intent.ACTION_VIEW, Uri.fromFile(jpeg)))));

        // A content URI is not a file, so the editor copies its stream to a file named share in
        // its external files folder and works on that copy.
        BeautyCameraActivity copied = openEditor(new Intent(Intent.ACTION_VIEW, contentStream()));
        assertEquals("RBGY", shown(copied));
        assertEquals(new File(copied.getExternalFilesDir(null), "share").getPath(), copied.imageUri.getPath());
    }

    @Test
    public void smoothSliderSetsTheBeautyFilterAndItsLevelIsKeptOnSave() throws Exception {
        BeautyCameraActivity a = open();
        SeekBar bar = bar(a.menuLayout.getSmoothSeekBar());
        // The smooth bar runs from 0 to 10 and opens at 5, which maps to eps 0.004. At 8, eps is
        // 0.0112, on the straight line from 0.004 at 5 to 0.016 at 10: 0.004 + 3 × 0.0024.
        assertEquals(10, bar.getMax());
        assertEquals(5, bar.getProgress());
        assertEquals(0.004f, eps(a), 1e-6f);
        slide(a.menuLayout.getSmoothSeekBar(), 8);
        assertEquals(0.0112f, eps(a), 1e-6f);

        // Saving stores the level under the preference key Smooth, and a newly opened editor
        // starts its bar from that value.
        export(a, R.id.save);
        assertEquals(8, PreferenceReader.getInt(a, "Smooth", -1));
        assertEquals(8, bar(open().menuLayout.getSmoothSeekBar()).getProgress());
    }

    /** A finger's tap on the filter strip's item at this position, then the strip's scroll runs out. */
    static void tapFilter(BeautyCameraActivity a, int position) {
        HListView list = a.findViewById(R.id.filter_list_view);
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        // getLeft and getTop are relative to the list, so this is the item's centre in the list's
        // own coordinates, as dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // Down and up land on the same point, so no movement is seen between them.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        idle(50);
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        // any scroll of the strip posts its next step at once, so the clock moves on between steps
        for (int i = 0; i < 100; i++) {
            // 100 steps of 20 ms give the scroll two seconds of clock time, with one posted task
            // run per step.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Runs whatever the last step left queued.
        idle();
    }

    static void assertChosenInView(HListView list, int position) {
        // Positions are adapter positions, while getChildAt counts from the first visible row,
        // hence the subtraction.
        assertTrue(list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        View cover = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.filter_thumb_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void filterStripShowsAllThumbnailsAndATapChoosesThatOne() throws Exception {
        // At 360 by 640 dp the strip shows only part of its 21 items, so the first and last
        // visible ones are real edges of the view.
        BeautyCameraActivity a = open();
        click(a, R.id.menu_filter);
        final HListView list = a.findViewById(R.id.filter_list_view);
        assertTrue(list.isShown());
        assertEquals(21, list.getCount());
        for (int i = 0; i < 21; i++) {
            // getView with no recycled view builds a fresh row for each position. The loop waits
            // until every row's thumbnail is set before the cache check below.
            final ImageView thumb = list.getAdapter().getView(i, null, list).findViewById(R.id.filter_thumb);
            waitFor(() -> thumb.getDrawable() != null);
        }
        // now cached under the image's key: a new row shows its thumbnail at once
        assertNotNull(((ImageView) list.getAdapter().getView(20, null, list).findViewById(R.id.filter_thumb)).getDrawable());

        // the chosen item and its cover stay in view, whether in the middle or at either edge
        tapFilter(a, 2);
        // Item 2 puts a MorningFilterGroup in the last pass, and item 3 a DewFilter.
        assertTrue(output(a) instanceof MorningFilterGroup);
        assertChosenInView(list, 2);
        int last = list.getLastVisiblePosition();
        tapFilter(a, last);
        assertChosenInView(list, last);
        int first = list.getFirstVisiblePosition();
        tapFilter(a, first);
        assertChosenInView(list, first);
        tapFilter(a, 3);
        assertTrue(output(a) instanceof DewFilter);
        assertChosenInView(list, 3);
        // a scroll chooses nothing, nor does a tap while the beauty indicator refreshes
        list.setSelection(9);
        idle();
        a.pendingRefresh = true;
        tapFilter(a, list.getFirstVisiblePosition());
        assertTrue(output(a) instanceof DewFilter);
    }

    @Test
    public void colourPanelAppliesLiveAndItsButtonsCloseItKeepingTheValue() throws Exception {
        BeautyCameraActivity a = open();
        click(a, R.id.menu_color);
        click(a, R.id.btn_brightness);
        // Opening a colour mode hides the menu and shows the shared slider panel in its place.
        assertEquals(View.GONE, a.menuLayout.getVisibility());
        assertTrue(a.seekBarPanel.isShown());
        TextView text = a.seekBarPanel.findViewById(R.id.seekbar_textview);
        // The panel runs from 0 to 50 and opens at level 25, shown as "0" because the text is the
        // level minus 25. At 40 it reads 15, and brightness is 15 × 0.008 = 0.12, on the line from
        // -0.2 at 0 to 0.2 at 50.
        assertEquals(50, bar(a.seekBarPanel).getMax());
        assertEquals("0", text.getText().toString());
        slide(a.seekBarPanel, 40);
        assertEquals("15", text.getText().toString());
        assertEquals(0.12f, filterValue(a, 2, 0, "brightness"), 1e-6f);
        // Cancel closes the panel but keeps 40, unlike the back key, which the per-mode test shows
        // restores the level the panel opened with.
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
        // A quarter turn right of RBGY moves bottom-left G to top left, top-left R to top right,
        // bottom-right Y to bottom left and top-right B to bottom right.
        assertEquals("GRYB", shown(a));
        // a flip after a quarter turn is along the screen's axis
        click(a, R.id.btn_flip_horizontal);
        // Swapping the columns of GRYB gives RGBY.
        assertEquals("RGBY", shown(a));
        click(a, R.id.btn_rotate_left);
        // A quarter turn left of RGBY gives GYRB, and the vertical flip then swaps its rows back
        // to the file's RBGY.
        assertEquals("GYRB", shown(a));
        click(a, R.id.btn_flip_vertical);
        assertEquals("RBGY", shown(a));
    }

    @Test
    public void holdingCompareShowsTheOriginal() throws Exception {
        BeautyCameraActivity a = open();
        View compare = a.findViewById(R.id.compare);
        // While compare is held, the smooth pass's eps drops to 0, showing the unsmoothed picture.
        // Release restores the level-5 value of 0.004.
        touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(0f, eps(a), 0f);
        touch(compare, MotionEvent.ACTION_UP);
        assertEquals(0.004f, eps(a), 1e-6f);
    }

    @Test
    public void saveWritesTheEditedJpegOrSaysStorageIsMissing() throws Exception {
        BeautyCameraActivity a = open();
        // With storage unmounted, save ends in the insert-card toast and writes no file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        export(a, R.id.save);
        assertEquals(a.getString(R.string.insert_sdcard_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved(a).length);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, R.id.menu_rotate);
        // A right turn then a vertical flip: RBGY becomes GRYB, then its rows swap to give YBGR.
        click(a, R.id.btn_rotate_right);
        click(a, R.id.btn_flip_vertical);
        export(a, R.id.save);
        assertEquals(a.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
        File[] files = saved(a);
        assertEquals(1, files.length);
        Bitmap out = decode(files[0]);
        // The 200 by 100 source comes out 100 by 200 because the quarter turn swaps the sides.
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals("YBGR", corners(out));
        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        // After the reload, the editor also shows the saved orientation.
        assertEquals("YBGR", shown(a));
    }

    @Test
    public void shareExportsAndOffersTheFileInAChooser() throws Exception {
        BeautyCameraActivity a = open();
        export(a, R.id.share);
        // Share exports into the same pictures folder and offers that file. Nothing was turned, so
        // it still reads RBGY.
        Uri stream = shared(a).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved(a)[0].getPath(), stream.getPath());
        assertEquals("RBGY", corners(decode(saved(a)[0])));
    }

    @Test
    public void backGoesHomeAndARecreatedEditorKeepsItsValues() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra("uri", Uri.fromFile(jpeg));
        // The controller is kept so that this same activity can be recreated, as on a
        // configuration change.
        ActivityController<BeautyCameraActivity> c = Robolectric.buildActivity(BeautyCameraActivity.class, start).setup();
        BeautyCameraActivity a = loaded(c.get());
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_right);
        click(a, R.id.menu_filter);
        tapFilter(a, 2);
        slide(a.menuLayout.getSmoothSeekBar(), 2);

        // The recreated editor must bring back the turn, the chosen filter and the smooth level it
        // had before.
        BeautyCameraActivity b = loaded(c.recreate().get());
        assertEquals("GRYB", shown(b));
        assertTrue(output(b) instanceof MorningFilterGroup);
        assertEquals(2, b.smoothLevel);

        back(b);
        assertWentHome(b);
        // Cleared so that the second way home proves itself, rather than relying on the flag the
        // back key already set.
        AppState.returnFromEditor = false;
        BeautyCameraActivity d = open();
        // The on-screen back button is the second way home.
        click(d, R.id.back);
        assertWentHome(d);
    }

    static RateDialog shownRateDialog() {
        // Returns the one rate dialog still showing, or null if none is; two showing at once fail
        // the assert.
        RateDialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateDialog && dialog.isShowing()) {
                assertNull(shown);
                shown = (RateDialog) dialog;
            }
        }
        return shown;
    }

    @Test
    public void secondExportAsksForARatingWhoseFiveStarsOpenTheStore() throws Exception {
        BeautyCameraActivity a = open();
        // A first save shows no prompt. The rotation makes the second save differ from the first,
        // and after that save the prompt shows.
        export(a, R.id.save);
        assertNull(shownRateDialog());
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_right);
        export(a, R.id.save);
        RateDialog rate = shownRateDialog();
        assertEquals(a.getString(R.string.rate_title), ((TextView) rate.findViewById(R.id.dialog_title)).getText().toString());
        // Five stars closes the dialog and opens the app's page in the store.
        rate.findViewById(R.id.btn_give5star).performClick();
        idle();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.torritia.beauty.apps", shadowOf(a).getNextStartedActivity().getDataString());
    }

    // ---- the rules the jobs rest on ----

    static int rateCount(Activity a) {
        // The rate prompt keeps its counter under ACCESS_COUNT, in preferences named after the
        // package; mode 0 is private.
        return a.getSharedPreferences(a.getPackageName(), 0).getInt("ACCESS_COUNT", 0);
    }

    @Test
    public void ratePromptReturnsAfterLaterButNotAfterNo() throws Exception {
        BeautyCameraActivity a = open();
        // Two calls bring up the prompt. Later resets the count to 0, so the prompt shows again
        // only after two more calls.
        a.showRatePromptIfNeeded();
        a.showRatePromptIfNeeded();
        shownRateDialog().findViewById(R.id.btn_later).performClick();
        assertEquals(0, rateCount(a));
        assertNull(shownRateDialog());

        a.showRatePromptIfNeeded();
        assertNull(shownRateDialog());
        a.showRatePromptIfNeeded();
        // No leaves the count at 2, yet no later call shows the prompt again.
        shownRateDialog().findViewById(R.id.btn_no).performClick();
        assertNull(shownRateDialog());
        a.showRatePromptIfNeeded();
        assertNull(shownRateDialog());
        assertEquals(2, rateCount(a));
    }

    @Test
    public void valueMapsAtTheirEndsAndMiddle() {
        // The activity is built but not created, so no layout or image load runs; only the level
        // fields and their getters are used.
        BeautyCameraActivity a = Robolectric.buildActivity(BeautyCameraActivity.class).get();
        // Column i holds level 25 × i for the colour modes and 5 × i for smooth, so each row pins
        // a value at the low end, the default and the top.
        float[][] colour = {{-0.2f, 0f, 0.2f}, {0.7f, 1f, 1.3f}, {0f, 1f, 1.5f}};
        float[][] smooth = {{0f, 0.004f, 0.016f}, {0f, 0.45f, 0.5f}};
        for (int i = 0; i < 3; i++) {
            a.brightnessLevel = a.contrastLevel = a.saturationLevel = 25 * i;
            a.smoothLevel = 5 * i;
            assertEquals(colour[0][i], a.getBrightnessValue(), 1e-6f);
            assertEquals(colour[1][i], a.getContrastValue(), 1e-6f);
            assertEquals(colour[2][i], a.getSaturationValue(), 1e-6f);
            assertEquals(smooth[0][i], a.getSmoothValue(), 1e-6f);
            assertEquals(smooth[1][i], a.getSmoothIntensity(), 1e-6f);
        }
        // Level 6 gives an intensity of 0.42, below the 0.45 at level 5, so intensity does not
        // rise steadily with the level.
        a.smoothLevel = 6;
        assertEquals(0.42f, a.getSmoothIntensity(), 1e-6f);
    }

    @Test
    public void computeDownscaleTakesTheShortSideAgainst320() {
        // Swapping width and height still gives 22, and a short side of 31 gives 0.
        assertEquals(22, BeautyCameraActivity.computeDownscale(720, 1280));
        assertEquals(22, BeautyCameraActivity.computeDownscale(1280, 720));
        assertEquals(0, BeautyCameraActivity.computeDownscale(31, 500));
    }

    @Test
    public void backOnThePanelRestoresTheValueItOpenedWithPerMode() throws Exception {
        // Each colour mode opens at 25, is slid to 10, then left with the back key. Back closes
        // only the panel, not the editor, and restores 25, which puts brightness back at 0.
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
        // A 2400 by 1800 source is larger than either export size, so the size in force shows in
        // the output.
        jpeg = writeJpeg("big.jpg", 2400, 1800);
        BeautyCameraActivity small = open();
        export(small, R.id.save);
        Bitmap out = decode(saved(small)[0]);
        // On the default screen the short side becomes 1024 and the long side 2400 × 1024 / 1800 =
        // 1365.3, cut to 1365.
        assertEquals(1365, out.getWidth());
        assertEquals(1024, out.getHeight());
        // Both editors share one pictures folder, so the first file is removed before the second
        // save is read.
        saved(small)[0].delete();

        // A 1080 by 1920 dp screen allows a larger size, but the long side stops at 2048, with
        // 1800 × 2048 / 2400 = 1536 for the other side.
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
        // A save with nothing changed still says saved but writes no second file, and share offers
        // the same path.
        export(a, R.id.save);
        assertEquals(a.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
        click(a, R.id.share);
        assertEquals(first.getPath(), ((Uri) shared(a).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(1, saved(a).length);

        // Deleting the file makes the next save write it again, back to one file.
        first.delete();
        export(a, R.id.save);
        assertEquals(1, saved(a).length);
        // A rotation is a change, so the next save writes a new file beside the old one.
        click(a, R.id.menu_rotate);
        click(a, R.id.btn_rotate_left);
        export(a, R.id.save);
        assertEquals(2, saved(a).length);
    }

    @Test
    public void intentsWithoutAnImageFinish() {
        // A send without a stream, a view of a file that does not exist and an empty intent all
        // leave the editor with no image, and create alone must finish it.
        Intent[] none = {new Intent(Intent.ACTION_SEND), new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(jpeg.getParent(), "gone.jpg"))), new Intent()};
        for (Intent intent : none) {
            assertTrue(Robolectric.buildActivity(BeautyCameraActivity.class, intent).create().get().isFinishing());
        }
    }

    @Test
    public void unreadableImageEndsInTheErrorToastAndTheWayHome() throws Exception {
        File broken = new File(jpeg.getParent(), "broken.jpg");
        // These bytes are no image, so decoding fails only after the editor has started; the test
        // therefore waits for the finish.
        Files.write(broken.toPath(), "not a picture".getBytes());
        final BeautyCameraActivity a = Robolectric.buildActivity(BeautyCameraActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(broken))).setup().get();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
        assertWentHome(a);
    }
}
