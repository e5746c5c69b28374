/*
 * Robolectric tests for the camera screen, reached through the home screen's button. They run
 * against a shadowed Camera that has a back camera and a front camera, both reporting orientation
 * 90. TestCamera records the camera now previewing and counts shots, and either hands over
 * prepared JPEG bytes or lets the stock shadow take the picture. cameras() resets those statics
 * and AppState.photoPath before each test. The tests cover preview sizing and layout, saving and
 * orienting a shot, reshoot, confirm and cancel, flash and camera switching, tap-to-focus and its
 * 2 s guard, zoom by buttons, seek bar and pinch, bar height, and recovery from a failed capture.
 */
package com.torritia.beauty.apps;

import static com.torritia.beauty.apps.TestHelpers.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torritia.beauty.apps.camera.CameraFacing;
import com.torritia.beauty.apps.settings.AppState;
import com.torritia.common.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The camera screen, from the home screen's camera button on. The fragments' package is
 * instrumented so that its System.currentTimeMillis (the 2 s tap guard) follows the host's clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.TestCamera.class, instrumentedPackages = "com.torritia.beauty.apps.fragments")
public class CameraTest {
    /**
     * Camera ids registered with ShadowCamera and passed to Camera.open.
     */
    static final int BACK = 0, FRONT = 1;

    /** The device camera: hands over {@link #jpeg} when set, else the empty bytes of a failed capture. */
    @Implements(Camera.class)
    public static class TestCamera extends ShadowCamera {
        /**
         * The fields are static so the test body can set and read them across every camera the
         * activity opens; they outlive a test, hence the reset in cameras().
         */
        static byte[] jpeg;
        static int shots;
        /**
         * The camera whose preview started last, which is the one the screen is using; live()
         * reads its parameters.
         */
        static Camera previewing;
        @RealObject Camera real;

        @Implementation
        protected void startPreview() {
            // The camera is recorded only after the shadow has marked it previewing, so
            // isPreviewing checks on it hold.
            super.startPreview();
            previewing = real;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
            // Counted before either branch, so failed captures are counted too.
            shots++;
            if (jpeg == null) {
                super.takePicture(shutter, raw, picture);
            } else {
                // Calls the JPEG callback synchronously with the prepared bytes; the shutter and
                // raw callbacks are not called.
                picture.onPictureTaken(jpeg, real);
            }
        }
    }

    CameraActivity activity;

    @Before
    public void cameras() {
        TestCamera.jpeg = null;
        TestCamera.shots = 0;
        TestCamera.previewing = null;
        AppState.photoPath = null;
        addCamera(BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Both cameras report 90, the value the shot test expects back as the front camera's
        // rotation parameter.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The parameters the camera with this id hands the app (kept by the shadow across opens). */
    static Camera.Parameters params(int id) {
        return Camera.open(id).getParameters();
    }

    static void zoomable() {
        // Only the front camera, which the screen opens first, gets zoom: 30 steps, starting at 0.
        // The zoom and pinch expectations are measured against this 30.
        Camera.Parameters p = params(FRONT);
        p.set("zoom-supported", "true");
        p.set("max-zoom", 30);
        p.set("zoom", 0);
    }

    /** Home screen, its camera button, then the camera screen with the intent it sent. */
    CameraActivity start() {
        // The camera activity is taken from what the home screen started, so the intent built by
        // the home button is exercised too.
        Activity home = home();
        home.findViewById(R.id.home_button).performClick();
        activity = follow(home, CameraActivity.class);
        idle(2000); // the host's clock starts near 0, and taps within 2 s of 0 are ignored
        return activity;
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    Camera.Parameters live() {
        return TestCamera.previewing.getParameters();
    }

    /**
     * Compares pixels, because the view's drawable and a newly loaded drawable for the same
     * resource are different objects.
     */
    static boolean shows(ImageView view, int res) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(((BitmapDrawable) view.getContext().getDrawable(res)).getBitmap());
    }

    /**
     * A down and an up at the same point, dispatched to the preview's container.
     */
    void tap(float x, float y) {
        View preview = view(R.id.camera_layout);
        preview.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        preview.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    /**
     * Waits 1 s before clicking the shutter; idle(0) then runs whatever the click posted.
     */
    void shoot() {
        idle(1000);
        view(R.id.shot_layout).performClick();
        idle(0);
    }

    /**
     * An 80x40 JPEG, blue with a red top-left 40x20 quarter and tagged EXIF rotate-90, so rotation
     * and mirroring show in where the red ends up.
     */
    static byte[] jpeg() throws Exception {
        Bitmap picture = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        int[] red = new int[40 * 20];
        java.util.Arrays.fill(red, Color.RED);
        picture.setPixels(red, 0, 40, 0, 0, 40, 20);
        File file = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the colours near pure, so isRed's thresholds still hold after
            // compression.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Thresholds instead of exact equality, since JPEG shifts colours slightly.
     */
    static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    /**
     * On Robolectric's default 320 by 470 dp screen the 3:4 preview is 320 wide and 426 high (320
     * * 4 / 3 = 426.67), starts at the top, and sits over an 80 high bar.
     */
    @Test
    public void previewOpensFrontCameraAt3To4AboveBottomBar() {
        start();
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(TestCamera.previewing).isPreviewing());
        View surface = view(R.id.camera_surfaceView);
        assertEquals(320, surface.getWidth());
        assertEquals(426, surface.getHeight());
        assertEquals(0, surface.getTop());
        assertEquals(80, view(R.id.bottom_layout).getHeight());
    }

    @Test
    public void shotIsWrittenAndShownOrientedAndMirrored() throws Exception {
        // 40 by 80 is the 80 by 40 picture turned a quarter; the front camera's shot is also shown
        // mirrored.
        TestCamera.jpeg = jpeg();
        start();
        shoot();
        assertEquals(CameraFacing.FRONT_CAMERA, AppState.cameraFacing);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(FRONT, info);
        // The front camera's rotation parameter must equal the orientation registered for it, 90.
        assertEquals(info.orientation, params(FRONT).getInt("rotation"));
        File file = new File(AppState.photoPath);
        assertEquals(StorageUtils.getStorageDir(activity), file.getParentFile());
        // The file in the storage folder holds the camera's bytes unchanged; turning and mirroring
        // apply only to the displayed bitmap.
        assertArrayEquals(TestCamera.jpeg, Files.readAllBytes(file.toPath()));
        ImageView photo = view(R.id.photo_preview);
        waitFor(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(80, shown.getHeight());
        // turned a quarter clockwise, the red top-left quarter is at the top right; mirrored, top left
        assertTrue(isRed(shown.getPixel(8, 16)));
        assertFalse(isRed(shown.getPixel(32, 16)));
        assertFalse(isRed(shown.getPixel(8, 64)));
    }

    @Test
    public void photoPreviewReshotConfirmAndCancel() throws Exception {
        TestCamera.jpeg = jpeg();
        start();
        // Switching to the back camera first shows that a reshoot keeps the chosen facing.
        view(R.id.change_camera).performClick();
        shoot();
        // Kept so the test can show that the reshoot opens a new camera rather than reusing this
        // one.
        Camera released = TestCamera.previewing;
        view(R.id.reshot).performClick();
        idle(0);
        assertNull(view(R.id.photo_preview));
        assertNotSame(released, TestCamera.previewing);
        assertTrue(shadowOf(TestCamera.previewing).isPreviewing());
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        shoot();
        view(R.id.confirm).performClick();
        // Confirming starts the editor with the saved file's uri under "uri".
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeautyCameraActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(AppState.photoPath)), editor.getParcelableExtra("uri"));

        start();
        shoot();
        // A fresh start's cancel finishes the screen without starting anything.
        view(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shotThatCannotBeDecodedSaysSo() throws Exception {
        // Bytes that are not an image must end in the error_text toast, which is awaited rather
        // than checked at once.
        TestCamera.jpeg = "not a picture".getBytes();
        start();
        shoot();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
    }

    /** Also the toggle rule: the camera starts at auto, and clicks only ever set on and off. */
    @Test
    public void flashAlternatesOffAndOnAndHidesWithoutFlash() {
        // Only the back camera is limited to "off"; the front camera, opened first, keeps the
        // shadow's default modes. So the button shows there and hides after switching to the back
        // camera.
        params(BACK).set("flash-mode-values", "off");
        start();
        ImageView flash = view(R.id.flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        // The camera starts at auto with the no-flash icon; the first click sets "on", not "off".
        assertTrue(shows(flash, R.drawable.icon_noflash));
        flash.performClick();
        assertEquals("on", live().getFlashMode());
        assertTrue(shows(flash, R.drawable.icon_flash));
        flash.performClick();
        assertEquals("off", live().getFlashMode());
        assertTrue(shows(flash, R.drawable.icon_noflash));
        view(R.id.change_camera).performClick();
        assertEquals(View.GONE, flash.getVisibility());
    }

    @Test
    public void switchCameraSwapsFacingAndHidesWithOneCamera() {
        start();
        Camera front = TestCamera.previewing;
        ImageView change = view(R.id.change_camera);
        // The switch icon shows the camera it will switch to: back while on the front camera,
        // front while on the back.
        assertTrue(shows(change, R.drawable.icon_backcamera));
        change.performClick();
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        // The front camera is released before the back one previews.
        assertTrue(shadowOf(front).isReleased());
        assertTrue(shadowOf(TestCamera.previewing).isPreviewing());
        assertTrue(shows(change, R.drawable.icon_frontcamera));
        // idle(0) runs the first switch's posted work before the second click.
        idle(0);
        change.performClick();
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shows(change, R.drawable.icon_backcamera));

        // With only a back camera registered, a fresh start hides the switch button.
        ShadowCamera.clearCameraInfo();
        addCamera(BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        start();
        assertEquals(View.GONE, view(R.id.change_camera).getVisibility());
    }

    @Test
    public void tapShowsFocusFrameAtTouchThenHidesIt() {
        start();
        ImageView frame = view(R.id.auto_focus);
        tap(100, 150);
        assertEquals(View.VISIBLE, frame.getVisibility());
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        // The focus frame is centred on the touch: its margin plus half its icon size gives the
        // touch point back.
        assertEquals(100, at.leftMargin + frame.getDrawable().getIntrinsicWidth() / 2);
        assertEquals(150, at.topMargin + frame.getDrawable().getIntrinsicHeight() / 2);
        Camera camera = TestCamera.previewing;
        // The expected rect is a 200-unit square centred at (-375, -296): -375 is (100 - 160) *
        // 2000 / 320.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // (100 - 160) * 2000 / 320 and (150 - 213) * 2000 / 426 around the preview's centre
        assertEquals(new Rect(-475, -396, -275, -196), live().getFocusAreas().get(0).rect);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // 300 ms after a successful focus callback the frame is hidden.
        idle(300);
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void secondTapWithin2sDoesNothing() {
        start();
        tap(100, 150);
        Camera camera = TestCamera.previewing;
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // After the callback the shadow no longer reports a request, so the flag shows whether a
        // later tap asked again. At 1.9 s the tap is ignored; 0.2 s later, at 2.1 s, it goes
        // through.
        idle(1900);
        tap(200, 300);
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(View.GONE, view(R.id.auto_focus).getVisibility());
        idle(200);
        tap(200, 300);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }

    /**
     * Presses at (5, 5), lets ms pass, releases, then idles to run posted work; with ms at 0 only
     * the step on press happens.
     */
    void hold(int id, long ms) {
        View button = view(id);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        idle(ms);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        idle(0);
    }

    @Test
    public void zoomButtonsStepEvery100msSeekBarSetsItControlsFadeAfter3s() {
        zoomable();
        start();
        View controls = view(R.id.zoom_layout);
        assertEquals(View.GONE, controls.getVisibility());
        // A tap also brings up the zoom controls when the camera supports zoom.
        tap(100, 50);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(0);
        SeekBar bar = view(R.id.zoom_seekbar);
        hold(R.id.zoom_in, 300);
        // Held 300 ms: one step on press and one every 100 ms, 1 + 3 = 4, and the bar follows the
        // camera.
        assertEquals(4, live().getZoom());
        assertEquals(4, bar.getProgress());
        // 100 ms of zoom-out is 1 + 1 = 2 steps, from 4 down to 2.
        hold(R.id.zoom_out, 100);
        assertEquals(2, live().getZoom());
        // SeekBar's key step for a max of 30 is round(30 / 20) = 2, so the bar goes from 2 to 4
        // and the camera follows the bar.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(4, bar.getProgress());
        assertEquals(4, live().getZoom());
        // The controls fade 3 s after the key press: still visible at 2.9 s, gone at 3 s.
        idle(2900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(100);
        assertEquals(View.GONE, controls.getVisibility());
    }

    /** A pinch moves the zoom by a tenth of its range for each whole spread past 1 (or its inverse past 1), within 0 and the most; a slight one barely moves it; the buttons go on from there. */
    @Test
    public void pinchZoomStepsBothWaysWithinLimits() {
        zoomable();
        start();
        // Each row is a start spread, an end spread and the expected zoom. 100 to 200 is a ratio
        // of 2, one whole past 1, so +3 gives 3. 100 to 25 is 4 inverse, so -9 from 3 clamps to 0.
        // 50 to 1000 is 20, so +57 clamps to 30. 100 to 50 gives -3, which is 27. 100 to 105 moves
        // nothing.
        int[][] pinches = {{100, 200, 3}, {100, 25, 0}, {50, 1000, 30}, {100, 50, 27}, {100, 105, 27}};
        View preview = view(R.id.camera_layout);
        // Pointer index 1 is shifted into the action bits, so POINTER_DOWN and POINTER_UP refer to
        // the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int[] pinch : pinches) {
            preview.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
            // The first finger stays at (100, 100); the second starts pinch[0] below it and ends
            // pinch[1] below it.
            preview.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 100, 100 + pinch[0]));
            preview.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 100 + pinch[1]));
            preview.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, 100, 100, 100, 100 + pinch[1]));
            preview.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 100));
            assertEquals(pinch[2], live().getZoom());
            assertEquals(pinch[2], ((SeekBar) view(R.id.zoom_seekbar)).getProgress());
        }
        // None of the pinches counts as a tap that asks for focus.
        assertFalse(shadowOf(TestCamera.previewing).hasRequestedAutoFocus());
        // the buttons step on from the pinch's zoom, and from the bar's 0 after a camera switch
        idle(0);
        // 27 becomes 28, because even a zero-length hold makes the step on press.
        hold(R.id.zoom_in, 0);
        assertEquals(28, live().getZoom());
        view(R.id.change_camera).performClick();
        idle(0);
        view(R.id.change_camera).performClick();
        assertEquals(0, ((SeekBar) view(R.id.zoom_seekbar)).getProgress());
        hold(R.id.zoom_in, 0);
        assertEquals(1, live().getZoom());
    }

    /** Of the camera's sizes, the one closest to the 3:4 space's aspect, then to its pixels; fitted and centred. */
    @Test
    public void previewSizeClosestInAspectThenPixels() {
        // Both 4:3 sizes match the 3:4 space's aspect; 320x240 (76800 pixels) is nearer to 320x426
        // (136320 pixels) than 640x480 (307200) is.
        params(FRONT).set("preview-size-values", "1920x1080,400x320,640x480,320x240");
        start();
        assertEquals("320x240", live().get("preview-size"));
        // Only 16:9 sizes remain; 1280x720 has fewer pixels to spare than 1920x1080.
        params(FRONT).set("preview-size-values", "1920x1080,1280x720");
        start();
        assertEquals("1280x720", live().get("preview-size"));
        // Fitted by height, 426 * 9 / 16 = 239.6 gives a width of 240, centred at (320 - 240) / 2
        // = 40.
        View surface = view(R.id.camera_surfaceView);
        assertEquals(240, surface.getWidth());
        assertEquals(426, surface.getHeight());
        assertEquals(40, surface.getLeft());
    }

    /** Screen height -> bar height, preview top: 100dp with the preview right above it, the margin, at least 80dp; its controls whole. */
    @Test
    public void bottomBarHeightBranches() throws Exception {
        TestCamera.jpeg = jpeg();
        // Each row gives the screen height in dp, the bar height and the preview top. 600 leaves
        // room for a 100 bar with the preview above it at 600 - 100 - 426 = 74. 516 gives its 90
        // margin to the bar. 470 gets the 80 minimum.
        int[][] screens = {{600, 100, 74}, {516, 90, 0}, {470, 80, 0}};
        for (int[] screen : screens) {
            RuntimeEnvironment.setQualifiers("w320dp-h" + screen[0] + "dp");
            start();
            assertEquals(screen[1], view(R.id.bottom_layout).getHeight());
            assertEquals(screen[2], view(R.id.camera_surfaceView).getTop());
            ImageView flash = view(R.id.flash), change = view(R.id.change_camera);
            Rect f = onScreen(flash), c = onScreen(change), shot = onScreen(view(R.id.shot_layout));
            assertFalse(Rect.intersects(f, c) || Rect.intersects(f, shot) || Rect.intersects(c, shot));
            // The switch button keeps its icon's full height, so the controls are not squeezed.
            assertEquals(change.getDrawable().getIntrinsicHeight(), change.getHeight());
            shoot();
            idle(20);
            // After the shot, the photo preview takes the same bar height and top as the live
            // preview.
            assertEquals(screen[1], view(R.id.bottom_layout).getHeight());
            assertEquals(screen[2], view(R.id.photo_preview).getTop());
        }
    }

    @Test
    public void cameraErrorReopensCameraAndAllowsAnotherShot() {
        start();
        Camera first = TestCamera.previewing;
        // With no JPEG prepared, the capture fails: the first camera is released, a new one
        // previews, and no path or photo preview is set.
        shoot();
        assertEquals(1, TestCamera.shots);
        assertTrue(shadowOf(first).isReleased());
        assertNotSame(first, TestCamera.previewing);
        assertTrue(shadowOf(TestCamera.previewing).isPreviewing());
        assertNull(AppState.photoPath);
        assertNull(view(R.id.photo_preview));
        // The shutter takes a second picture after the failure.
        view(R.id.shot_layout).performClick();
        assertEquals(2, TestCamera.shots);
    }
}
