package com.torritia.beauty.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.a.aa;
import com.facebook.ads.a.ab;
import com.facebook.ads.a.ac;
import com.facebook.ads.a.w;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torritia.common.AdConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/** Issue 8: the editor's ad, from the editor's start through the ad listeners and targeting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    /** A device without a WebView provider: a WebView cannot be made, so neither can an AdMob view. */
    @Implements(WebView.class)
    public static class NoWebView {
        @Implementation
        protected void ensureProviderCreated() {
            throw new IllegalStateException("no WebView provider");
        }
    }

    /** An AdMob view that counts its loads. */
    static class CountingAdView extends AdView {
        int loads;

        CountingAdView(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            loads++;
            super.loadAd(request);
        }
    }

    static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The editor started on a real JPEG. */
    static BeautyCameraActivity start() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra("uri", Uri.fromFile(jpeg));
        return Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get();
    }

    /** The editor with its image loaded. */
    static BeautyCameraActivity editor() throws Exception {
        BeautyCameraActivity activity = start();
        await(() -> activity.originalBitmap != null);
        return activity;
    }

    static ViewGroup container(BeautyCameraActivity activity) {
        return activity.findViewById(R.id.ad_layout);
    }

    /** The editor with the Facebook ad shown in its container. */
    static BeautyCameraActivity editorWithAd() throws Exception {
        BeautyCameraActivity activity = editor();
        await(() -> container(activity).getChildCount() > 0);
        return activity;
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static boolean has(View view, Class<?> type) {
        boolean found = type.isInstance(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= has(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
    }

    static void click(BeautyCameraActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editorShowsTheFacebookAd() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        assertSame(activity.facebookAdView, container(activity).getChildAt(0));
        ac content = (ac) activity.facebookAdView.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(250 * density), content.getHeight());
        assertEquals(2, content.getChildCount());
        assertEquals(Math.round(190 * density), content.getChildAt(0).getHeight());
        assertEquals("AdChoices|", texts(content.getChildAt(0)));
        assertTrue(texts(content.getChildAt(1)).matches("Ad placeholder\\|.*\\|Open\\|"));
        assertTrue(has(content.getChildAt(1), RatingBar.class));
    }

    @Test
    public void adChoicesBadgeWidensOpensFoldsAndReloadFlipsIn() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        ac content = (ac) activity.facebookAdView.getChildAt(0);
        ViewGroup badge = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        View label = badge.getChildAt(1);
        int folded = badge.getWidth();
        assertEquals(0, label.getWidth());

        tap(badge);
        idleFor(400);
        assertTrue(label.getWidth() > 0);
        assertEquals(folded + label.getWidth(), badge.getWidth());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(badge);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.facebook.com/ads/about", link.getDataString());

        idleFor(2500);
        assertTrue(label.getWidth() > 0);
        idleFor(1000);
        assertEquals(0, label.getWidth());
        assertEquals(folded, badge.getWidth());

        View oldImage = content.getChildAt(0);
        activity.facebookAdView.load();
        await(() -> content.getChildAt(0) != oldImage && content.getChildCount() == 2);
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        assertTrue(texts(content).startsWith("AdChoices|Ad placeholder|"));
    }

    @Test
    public void failedFacebookLoadRetriesWithUnitIdThenFallsBackToAdMobOnce() throws Exception {
        String placement = AdConfig.placementId;
        AdConfig.placementId = "";
        try {
            BeautyCameraActivity activity = editorWithAd();
            assertEquals(AdConfig.unitId, activity.facebookPlacementId);
            assertSame(activity.facebookAdView, container(activity).getChildAt(0));

            CountingAdView adMob = new CountingAdView(activity);
            activity.adMobView = adMob;
            activity.facebookUnitId = "";
            activity.facebookPlacementId = "";
            activity.loadFacebookAd(true, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, adMob.loads);
            assertNull(activity.facebookAdView);
            assertEquals(0, container(activity).getChildCount());
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            AdConfig.placementId = placement;
        }
    }

    @Test
    public void filterTabRemovesFacebookAdAndColourConfirmRemovesAdMob() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        click(activity, R.id.menu_filter);
        assertNull(activity.facebookAdView);
        assertEquals(0, container(activity).getChildCount());

        AdView adMob = activity.adMobView;
        new BaseAdListener(activity, false).onAdLoaded();
        assertSame(adMob, container(activity).getChildAt(0));
        click(activity, R.id.menu_color);
        click(activity, R.id.btn_brightness);
        click(activity, R.id.panel_submit);
        assertNull(activity.adMobView);
        assertEquals(0, container(activity).getChildCount());
    }

    @Test
    @Config(shadows = NoWebView.class)
    public void withoutAdViewsTheDialogClosesTheEditor() throws Exception {
        BeautyCameraActivity activity = start();
        assertTrue(activity.adDisabled);
        assertNull(activity.gpuImageView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ad_error), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installStateTargeting() {
        Context context = RuntimeEnvironment.getApplication();
        String installed = context.getPackageName();
        assertTrue(ab.a(context, target(aa.INSTALLED, "com.example.absent", installed)));
        assertFalse(ab.a(context, target(aa.INSTALLED, "com.example.absent")));
        assertTrue(ab.a(context, target(aa.NOT_INSTALLED, "com.example.absent")));
        assertFalse(ab.a(context, target(aa.NOT_INSTALLED, "com.example.absent", installed)));
        assertFalse(ab.a(context, target(aa.NONE, installed)));
        assertFalse(ab.a(context, target(aa.INSTALLED)));
        assertFalse(ab.a(context, target(aa.NOT_INSTALLED)));
        assertNull(ab.a(new JSONArray()));
        assertEquals(1, ab.a(new JSONArray(Arrays.asList("a.b", "a.b"))).size());
    }

    static w target(aa state, String... ids) {
        Collection bundleIds = ab.a(new JSONArray(Arrays.asList(ids)));
        return new w() {
            @Override
            public aa a() {
                return state;
            }

            @Override
            public Collection b() {
                return bundleIds;
            }
        };
    }

    @Test
    public void installStateParsing() {
        assertEquals(aa.INSTALLED, aa.a("installed"));
        assertEquals(aa.NOT_INSTALLED, aa.a("Not_Installed"));
        assertEquals(aa.NONE, aa.a(""));
        assertEquals(aa.NONE, aa.a(null));
        assertEquals(aa.NONE, aa.a("sometimes"));
    }

    @Test
    public void facebookFailureWithNeitherFlagStops() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        CountingAdView adMob = new CountingAdView(activity);
        activity.adMobView = adMob;
        new FanAdListener(activity, false, false).a(new com.facebook.ads.b(1001, "No fill"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.facebookAdView);
        assertEquals(0, container(activity).getChildCount());
        assertEquals(0, adMob.loads);
    }

    @Test
    public void adMobFailureGoesBackToFacebookOnlyWhenAsked() throws Exception {
        BeautyCameraActivity activity = editor();
        activity.destroyFacebookAd();
        new BaseAdListener(activity, false).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertNull(activity.facebookAdView);

        CountingAdView adMob = new CountingAdView(activity);
        activity.adMobView = adMob;
        activity.facebookPlacementId = "";
        activity.facebookUnitId = "";
        new BaseAdListener(activity, true).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertNotNull(activity.facebookAdView);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.facebookAdView);
        assertEquals(0, adMob.loads);
    }
}
