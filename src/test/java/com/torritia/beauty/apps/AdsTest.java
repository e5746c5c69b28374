/*
 * Robolectric tests that open the photo editor on a real JPEG and drive its ads. They cover the
 * Facebook ad in the ad container and its layout, the AdChoices badge, the retry with the unit id
 * and the AdMob fallback, ad removal by editor controls, and listener failure paths.
 * CountingAdView counts loadAd calls, so a test can tell whether AdMob was asked to load. One test
 * changes the static AdConfig.placementId and restores it in a finally block.
 */
package com.torritia.beauty.apps;

import static com.torritia.beauty.apps.TestHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.Collection;

/** The editor's ad, from the editor's start through the ad listeners and the install-state targeting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    /** An AdMob view that counts its loads. */
    static class CountingAdView extends AdView {
        /**
         * Number of loadAd calls on this view; tests put it into activity.adMobView to check
         * whether, and how often, the fallback loaded AdMob.
         */
        int loads;

        CountingAdView(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            // The count is taken before delegating, so the real AdView still runs its own load.
            loads++;
            super.loadAd(request);
        }
    }

    /** The editor on a real JPEG, loaded, on a device with its storage mounted. */
    static BeautyCameraActivity editor() throws Exception {
        // Storage is marked mounted before the editor opens, so the editor sees it from its first
        // lifecycle step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picture reaches the editor as a file: uri under the extra "uri", 400 by 300 pixels.
        return openEditor(new Intent().putExtra("uri", Uri.fromFile(writeJpeg("in.jpg", 400, 300))));
    }

    static ViewGroup container(BeautyCameraActivity activity) {
        return activity.findViewById(R.id.ad_layout);
    }

    /** The editor with the Facebook ad shown in its container. */
    static BeautyCameraActivity editorWithAd() throws Exception {
        BeautyCameraActivity activity = editor();
        // Returns only once the ad container has a child, since the ad arrives after the editor
        // has started.
        waitFor(() -> container(activity).getChildCount() > 0);
        return activity;
    }

    /**
     * Depth-first join of every TextView text under the view, each followed by '|'; a tree whose
     * only text is "AdChoices" gives "AdChoices|".
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        // The instanceof check in the loop condition guards the cast and ends the loop at once for
        // views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void editorShowsTheFacebookAd() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        // The Facebook view itself must be the container's first child.
        assertSame(activity.facebookAdView, container(activity).getChildAt(0));
        ac content = (ac) activity.facebookAdView.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // Heights are written in dp, so at density 1.5 the expected values are 375 and 285 pixels.
        assertEquals(Math.round(250 * density), content.getHeight());
        assertEquals(2, content.getChildCount());
        assertEquals(Math.round(190 * density), content.getChildAt(0).getHeight());
        // The first of the two children, 190dp high, holds no text but the AdChoices label.
        assertEquals("AdChoices|", texts(content.getChildAt(0)));

        // no control covers another: the title, the ad or the colour panel's slider
        View title = activity.findViewById(R.id.title);
        // Back, title and save must sit left to right in that order, with no overlap.
        assertTrue(activity.findViewById(R.id.back).getRight() <= title.getLeft());
        assertTrue(title.getRight() <= activity.findViewById(R.id.save).getLeft());
        Rect compare = onScreen(activity.findViewById(R.id.compare));
        assertFalse(Rect.intersects(compare, onScreen(content)));
        // The brightness control of the colour menu brings up the seek-bar panel, which must also
        // stay clear of the compare button.
        click(activity, R.id.menu_color);
        click(activity, R.id.btn_brightness);
        assertFalse(Rect.intersects(onScreen(activity.findViewById(R.id.compare)), onScreen(activity.seekBarPanel)));
    }

    @Test
    public void adChoicesBadgeWidensOpensFoldsAndReloadFlipsIn() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        ac content = (ac) activity.facebookAdView.getChildAt(0);
        // The badge is the second child of the content's first child, and its label is the badge's
        // second child; folded, the label has no width.
        ViewGroup badge = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        View label = badge.getChildAt(1);
        int folded = badge.getWidth();
        assertEquals(0, label.getWidth());

        // The first touch only widens the badge: after 400 ms the label has a width, the badge
        // grows by exactly that width, and no activity starts.
        touch(badge, MotionEvent.ACTION_DOWN, 2, 2);
        idle(400);
        assertTrue(label.getWidth() > 0);
        assertEquals(folded + label.getWidth(), badge.getWidth());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second touch while the badge is wide opens the link as an ACTION_VIEW intent.
        touch(badge, MotionEvent.ACTION_DOWN, 2, 2);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());

        // 2.5 s after that touch the label is still out; 1 s later it has folded and the badge is
        // back at its folded width.
        idle(2500);
        assertTrue(label.getWidth() > 0);
        idle(1000);
        assertEquals(0, label.getWidth());
        assertEquals(folded, badge.getWidth());

        View oldImage = content.getChildAt(0);
        activity.facebookAdView.loadAd();
        // The wait needs both a new first child and a child count of two before the reloaded ad is
        // checked.
        waitFor(() -> content.getChildAt(0) != oldImage && content.getChildCount() == 2);
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        assertTrue(texts(content).startsWith("AdChoices|"));
    }

    @Test
    public void failedFacebookLoadRetriesWithUnitIdThenFallsBackToAdMobOnce() throws Exception {
        // With the static placement id emptied, the editor ends up using AdConfig.unitId and still
        // shows the Facebook view; the finally block restores the value for other tests.
        String placement = AdConfig.placementId;
        AdConfig.placementId = "";
        try {
            BeautyCameraActivity activity = editorWithAd();
            assertEquals(AdConfig.unitId, activity.facebookPlacementId);
            assertSame(activity.facebookAdView, container(activity).getChildAt(0));

            // Both ids are blanked and a counting AdMob view is put in place, so this load with
            // both flags true can only end in the fallback.
            CountingAdView adMob = new CountingAdView(activity);
            activity.adMobView = adMob;
            activity.facebookUnitId = "";
            activity.facebookPlacementId = "";
            activity.loadFacebookAd(true, true);
            // After idling, AdMob has been loaded exactly once, and the Facebook view is destroyed
            // and gone from the container.
            idle();
            assertEquals(1, adMob.loads);
            assertNull(activity.facebookAdView);
            assertEquals(0, container(activity).getChildCount());
        } finally {
            AdConfig.placementId = placement;
        }
    }

    @Test
    public void filterTabRemovesFacebookAdAndColourConfirmRemovesAdMob() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        // The filter tab alone removes the Facebook ad, nulling the field and emptying the
        // container.
        click(activity, R.id.menu_filter);
        assertNull(activity.facebookAdView);
        assertEquals(0, container(activity).getChildCount());

        AdView adMob = activity.adMobView;
        // Calling onAdLoaded directly puts the existing adMobView into the container without any
        // network load.
        new BaseAdListener(activity, false).onAdLoaded();
        assertSame(adMob, container(activity).getChildAt(0));
        click(activity, R.id.menu_color);
        click(activity, R.id.btn_brightness);
        // Confirming the colour panel removes AdMob the same way: field nulled, container empty.
        click(activity, R.id.panel_submit);
        assertNull(activity.adMobView);
        assertEquals(0, container(activity).getChildCount());
    }

    @Test
    public void installStateTargeting() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own package counts as installed under Robolectric; the other id is not
        // registered on the device.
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

    /**
     * Builds an anonymous w whose two methods return the given state and the value ab.a gives for
     * the ids; with no ids the JSONArray is empty.
     */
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

    /**
     * With false for both boolean arguments, a Facebook error only removes the ad: the view is
     * nulled, the container is emptied, and the counting AdMob view never loads.
     */
    @Test
    public void facebookFailureWithNeitherFlagStops() throws Exception {
        BeautyCameraActivity activity = editorWithAd();
        CountingAdView adMob = new CountingAdView(activity);
        activity.adMobView = adMob;
        new FanAdListener(activity, false, false).onError(new com.facebook.ads.AdError(1, "none"));
        idle();
        assertNull(activity.facebookAdView);
        assertEquals(0, container(activity).getChildCount());
        assertEquals(0, adMob.loads);
    }

    @Test
    public void adMobFailureGoesBackToFacebookOnlyWhenAsked() throws Exception {
        BeautyCameraActivity activity = editor();
        activity.destroyFacebookAd();
        // With false, an AdMob failure leaves the already destroyed Facebook ad absent.
        new BaseAdListener(activity, false).onAdFailedToLoad(3);
        assertNull(activity.facebookAdView);

        CountingAdView adMob = new CountingAdView(activity);
        activity.adMobView = adMob;
        activity.facebookPlacementId = "";
        activity.facebookUnitId = "";
        // With true, a new Facebook view exists at once; because both ids are blank it is gone
        // again after idling, and AdMob is not loaded again.
        new BaseAdListener(activity, true).onAdFailedToLoad(3);
        assertNotNull(activity.facebookAdView);
        idle();
        assertNull(activity.facebookAdView);
        assertEquals(0, adMob.loads);
    }
}
