/*
 * Drives the home, settings, language and thanks screens under Robolectric, reaching each one from
 * home by clicks and following the intent each click starts. Settings and language rows are
 * clicked by position, so the checks tie each position to its action. Those actions are mail,
 * share, store, version, the language dialog, the translation mail and the thanks page. The
 * recommended-app link is checked both when its app link opens and when only a web fallback
 * resolves.
 */
package com.torritia.beauty.apps;

import static com.torritia.beauty.apps.TestHelpers.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torritia.common.AppLinkIntents;
import com.torritia.recommend.RecommendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** Home, its exit promotion, settings, language and thanks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private static SettingActivity settings() {
        // Settings is reached from home's alpha view, so this helper and language() rebuild the
        // path from the start each time.
        EntryActivity home = home();
        home.alphaView.performClick();
        return follow(home, SettingActivity.class);
    }

    private static LanguageSettingActivity language() {
        SettingActivity settings = settings();
        // Row 3 of settings opens the language screen.
        clickRow((ListView) settings.findViewById(R.id.setting_list), 3);
        return follow(settings, LanguageSettingActivity.class);
    }

    private static String recommended(SettingActivity settings) {
        return RecommendManager.getRecommendEntry(settings).packageName;
    }

    private static void clickRow(ListView list, int position) {
        // getChildAt counts from the first visible row, so the position and the child index match
        // only while the list starts at row 0.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void homeOpensSettings() {
        EntryActivity home = home();
        touch(home.alphaView, MotionEvent.ACTION_DOWN);
        // Pressing dims the view to alpha 204, and release restores it to 255.
        assertEquals(204, home.alphaView.getImageAlpha());
        touch(home.alphaView, MotionEvent.ACTION_UP);
        assertEquals(255, home.alphaView.getImageAlpha());
        follow(home, SettingActivity.class);
    }

    @Test
    public void backShowsExitPromotionWhoseCloseOrLinkEndsTheApp() {
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // Each button gets its own fresh home, since the first button finishes the one before.
            // Back alone only shows the promotion.
            EntryActivity home = home();
            back(home);
            assertFalse(home.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void settingsRowsBackAndRecommendedApp() {
        SettingActivity settings = settings();
        ShadowActivity shadow = shadowOf(settings);
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // Row 5 shows the version and is disabled, so clicking it starts nothing.
        assertEquals("Current version:1.0",
                ((TextView) list.getChildAt(5).findViewById(R.id.detail_text)).getText().toString());

        // Row 1 starts a feedback mail by SENDTO, row 2 a share chooser with the invitation text
        // and row 4 the store page.
        clickRow(list, 1);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        clickRow(list, 2);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try Beauty Camera"));
        clickRow(list, 4);
        assertEquals("market://details?id=com.torritia.beauty.apps", shadow.getNextStartedActivity().getDataString());
        clickRow(list, 5);
        assertNull(shadow.getNextStartedActivity());

        // The promotion starts the recommended app's link and raises a static flag that outlives
        // this activity.
        settings.findViewById(R.id.promote_title).performClick();
        assertEquals(AppLinkIntents.createIntent(recommended(settings)).getDataString(), shadow.getNextStartedActivity().getDataString());
        assertTrue(SettingActivity.promoteClicked);
        // Back returns to home and finishes settings.
        settings.findViewById(R.id.back).performClick();
        follow(settings, EntryActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsListRowTypesAndEnabledRows() {
        ListView list = (ListView) settings().findViewById(R.id.setting_list);
        SettingsListAdapter adapter = (SettingsListAdapter) list.getAdapter();
        // Six rows in two view types: row 0 is the section header of type 0, and rows 1 to 5 are
        // items of type 1. The header and the version row are disabled.
        assertEquals(6, adapter.getCount());
        assertEquals(2, adapter.getViewTypeCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 0 ? 0 : 1, adapter.getItemViewType(i));
            assertEquals(i != 0 && i != 5, adapter.isEnabled(i));
            if (i > 0) {
                assertTrue(list.getChildAt(i).findViewById(R.id.detail_text).isShown());
            }
        }
        assertEquals("Other", ((TextView) list.getChildAt(0).findViewById(R.id.list_section_title)).getText().toString());
    }

    @Test
    public void recommendedAppFallsBackToWebLink() {
        SettingActivity settings = settings();
        // With activity checks on, starting an intent that nothing resolves throws. So the app
        // link fails, and the web fallback, given a browser to resolve to, is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = AppLinkIntents.createFallbackIntent(recommended(settings));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
        settings.findViewById(R.id.promote_title).performClick();
        assertEquals(web.getDataString(), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void languagePickIsStoredAppliedAndShown() {
        LanguageSettingActivity language = language();
        ListView rows = (ListView) language.findViewById(R.id.language_list);
        // Row 0 opens the language dialog, whose list ticks the stored choice, here index 0.
        clickRow(rows, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Change language", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        ListView names = (ListView) dialog.findViewById(R.id.date_fomat_list);
        assertTrue(((CheckBox) names.getChildAt(0).findViewById(R.id.list_item_checkbox)).isChecked());

        // Picking index 2 closes the dialog, stores 2 under Language, switches the locale to
        // Spanish and shows that language's name on row 0.
        clickRow(names, 2);
        assertFalse(dialog.isShowing());
        assertEquals(2, android.preference.PreferenceManager.getDefaultSharedPreferences(language).getInt("Language", 0));
        assertEquals("es", language.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Español", ((TextView) rows.getChildAt(0).findViewById(R.id.detail_text)).getText().toString());

        View done = language.findViewById(R.id.done);
        // Done is laid out to the right of the first child in its row, without overlapping it.
        assertTrue(((ViewGroup) done.getParent()).getChildAt(0).getRight() <= done.getLeft());
        done.performClick();
        follow(language, SettingActivity.class);
        assertTrue(language.isFinishing());
    }

    @Test
    public void languageRowsByPosition() {
        LanguageSettingActivity language = language();
        ListView rows = (ListView) language.findViewById(R.id.language_list);
        clickRow(rows, 1);
        Intent mail = shadowOf(language).getNextStartedActivity();
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Help translate", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Position 3 goes straight to the listener with no child view; it starts nothing and opens
        // no dialog.
        rows.getOnItemClickListener().onItemClick(rows, null, 3, 3);
        assertNull(shadowOf(language).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thanksPageLoadsFromAssetsAndHidesSpinner() throws Exception {
        LanguageSettingActivity language = language();
        clickRow((ListView) language.findViewById(R.id.language_list), 2);
        ThanksActivity thanks = follow(language, ThanksActivity.class);
        WebView web = (WebView) thanks.findViewById(R.id.thanks_webview);
        // The page loads from the bundled asset, which must exist for open to succeed. The spinner
        // stays visible until progress reports 100.
        assertEquals("file:///android_asset/thanks.html", shadowOf(web).getLastLoadedUrl());
        thanks.getAssets().open("thanks.html").close();
        assertEquals(View.VISIBLE, thanks.loadingView.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, thanks.loadingView.getVisibility());
    }
}
