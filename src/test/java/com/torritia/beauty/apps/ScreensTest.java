package com.torritia.beauty.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torritia.beauty.apps.dialogs.RateDialog;
import com.torritia.common.AppLinkIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 7: home, exit promotion, settings, language, thanks and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the last click started, checking it is the expected one. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static EntryActivity home() {
        return Robolectric.buildActivity(EntryActivity.class).setup().get();
    }

    private static SettingActivity settings() {
        EntryActivity home = home();
        home.alphaView.performClick();
        return follow(home, SettingActivity.class);
    }

    private static LanguageSettingActivity language() {
        SettingActivity settings = settings();
        click((ListView) settings.findViewById(R.id.setting_list), 3);
        return follow(settings, LanguageSettingActivity.class);
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle();
    }

    /** Home's gallery pick answered with a real picture: the intent that opens the editor. */
    private static Intent pickPicture(EntryActivity home, Uri picture) {
        home.secondButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return shadowOf(home).getNextStartedActivity();
    }

    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void homeOpensCameraEditorAndSettings() throws Exception {
        EntryActivity home = home();
        home.homeButton.performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Uri picture = picture();
        Intent editor = pickPicture(home, picture);
        assertEquals(BeautyCameraActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picture, editor.getParcelableExtra("uri"));

        touch(home.alphaView, MotionEvent.ACTION_DOWN);
        assertEquals(204, home.alphaView.getImageAlpha());
        touch(home.alphaView, MotionEvent.ACTION_UP);
        assertEquals(255, home.alphaView.getImageAlpha());
        follow(home, SettingActivity.class);
    }

    @Test
    public void backShowsExitPromotionWhoseCloseOrLinkEndsTheApp() {
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            EntryActivity home = home();
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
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
        assertEquals("Current version:1.0",
                ((TextView) list.getChildAt(5).findViewById(R.id.detail_text)).getText().toString());

        click(list, 1);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        click(list, 2);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try Beauty Camera"));
        click(list, 4);
        assertEquals("market://details?id=com.torritia.beauty.apps", shadow.getNextStartedActivity().getDataString());
        click(list, 5);
        assertNull(shadow.getNextStartedActivity());

        settings.findViewById(R.id.promote_title).performClick();
        assertEquals("market://details?id=com.example.recommended", shadow.getNextStartedActivity().getDataString());
        assertTrue(SettingActivity.promoteClicked);
        settings.findViewById(R.id.back).performClick();
        follow(settings, EntryActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsListRowTypesAndEnabledRows() {
        ListView list = (ListView) settings().findViewById(R.id.setting_list);
        SettingsListAdapter adapter = (SettingsListAdapter) list.getAdapter();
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
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = AppLinkIntents.createFallbackIntent("com.example.recommended");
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
        click(rows, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Change language", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        ListView names = (ListView) dialog.findViewById(R.id.date_fomat_list);
        assertTrue(((CheckBox) names.getChildAt(0).findViewById(R.id.list_item_checkbox)).isChecked());

        click(names, 2);
        assertFalse(dialog.isShowing());
        assertEquals(2, android.preference.PreferenceManager.getDefaultSharedPreferences(language).getInt("Language", 0));
        assertEquals("es", language.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Español", ((TextView) rows.getChildAt(0).findViewById(R.id.detail_text)).getText().toString());

        language.findViewById(R.id.done).performClick();
        follow(language, SettingActivity.class);
        assertTrue(language.isFinishing());
    }

    @Test
    public void languageRowsByPosition() {
        LanguageSettingActivity language = language();
        ListView rows = (ListView) language.findViewById(R.id.language_list);
        click(rows, 1);
        Intent mail = shadowOf(language).getNextStartedActivity();
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Help translate", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        rows.getOnItemClickListener().onItemClick(rows, null, 3, 3);
        assertNull(shadowOf(language).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thanksPageLoadsFromAssetsAndHidesSpinner() throws Exception {
        LanguageSettingActivity language = language();
        click((ListView) language.findViewById(R.id.language_list), 2);
        ThanksActivity thanks = follow(language, ThanksActivity.class);
        WebView web = (WebView) thanks.findViewById(R.id.thanks_webview);
        assertEquals("file:///android_asset/thanks.html", shadowOf(web).getLastLoadedUrl());
        thanks.getAssets().open("thanks.html").close();
        assertEquals(View.VISIBLE, thanks.loadingView.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, thanks.loadingView.getVisibility());
    }

    /** The editor on a real picture from home's gallery pick, once its load has finished. */
    private static BeautyCameraActivity editor() throws Exception {
        Intent intent = pickPicture(home(), picture());
        BeautyCameraActivity editor = Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((editor.originalBitmap == null || editor.isLoading) && System.currentTimeMillis() < end) {
            idle();
        }
        idle();
        return editor;
    }

    private static RateDialog shownRateDialog() {
        RateDialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateDialog && dialog.isShowing()) {
                assertNull(shown);
                shown = (RateDialog) dialog;
            }
        }
        return shown;
    }

    private static int count(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), 0).getInt("ACCESS_COUNT", 0);
    }

    @Test
    public void ratePromptOnSecondCountOpensStore() throws Exception {
        BeautyCameraActivity editor = editor();
        editor.showRatePromptIfNeeded();
        editor.showRatePromptIfNeeded();
        RateDialog rate = shownRateDialog();
        assertEquals("Rate us", ((TextView) rate.findViewById(R.id.dialog_title)).getText().toString());
        rate.findViewById(R.id.btn_give5star).performClick();
        idle();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.torritia.beauty.apps", shadowOf(editor).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateCountFirstSecondAndAfterLater() throws Exception {
        BeautyCameraActivity editor = editor();
        editor.showRatePromptIfNeeded();
        assertEquals(1, count(editor));
        assertNull(shownRateDialog());
        editor.showRatePromptIfNeeded();
        shownRateDialog().findViewById(R.id.btn_later).performClick();
        assertEquals(0, count(editor));
        assertNull(shownRateDialog());

        editor.showRatePromptIfNeeded();
        assertNull(shownRateDialog());
        editor.showRatePromptIfNeeded();
        shownRateDialog().findViewById(R.id.btn_no).performClick();
        assertNull(shownRateDialog());
        assertEquals(2, count(editor));
        editor.showRatePromptIfNeeded();
        assertNull(shownRateDialog());
        assertEquals(2, count(editor));
    }
}
