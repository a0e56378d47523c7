/*
 * Opens the settings activity the way the main menu does and checks what its preferences change on
 * disk, in shared preferences and in the main menu that follows. It also checks the start key that
 * the first main menu run stores. tapPreference finds a row by key and clicks it as the list
 * would. next skips started intents that carry neither a component nor data. waitFor polls a file
 * until it appears or disappears.
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.activities.Feedback;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * Robolectric's application, whose default shared preferences and resources are the ones the
     * activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The settings screen as the main menu's "settings" button opens it. */
    private static Preferences openFromMenu() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.settings).performClick();
        // The main menu finishes as it opens settings, so the settings screen is built from the
        // intent it started.
        assertTrue(menu.isFinishing());
        return Robolectric.buildActivity(Preferences.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /**
     * getPreferenceScreen belongs to the deprecated PreferenceActivity API.
     */
    @SuppressWarnings("deprecation")
    private static void tapPreference(Preferences settings, String key) {
        PreferenceScreen screen = settings.getPreferenceScreen();
        // The root adapter lists every row of the screen, so the position i found here is the one
        // onItemClick expects; i is passed as the id too.
        ListAdapter items = screen.getRootAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // Parent and view are passed as null; idling afterwards runs any dialog or toast
                // the click posted.
                screen.onItemClick(null, null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key that is not on the screen fails the test instead of tapping nothing.
        throw new AssertionError("no preference " + key);
    }

    private static Intent next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents with neither a component nor data are passed over; null comes back once none are
        // left.
        while (intent != null && intent.getComponent() == null && intent.getData() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void waitFor(File file, boolean exists) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about 2 s, idling the main looper each round in case the
        // change is posted there; the final assertion names the file.
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(file.getPath(), exists, file.exists());
    }

    @Test
    public void settingsHideFromPlayersKeepTheScreenOnPickTheLanguageAndLinkOut() {
        Preferences settings = openFromMenu();
        // .nomedia sits in the recordings folder: the external storage root plus the
        // local_rec_path string.
        File nomedia = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + context.getString(R.string.local_rec_path), ".nomedia");
        tapPreference(settings, "prefHideFromPlayers");
        assertTrue(nomedia.exists());
        tapPreference(settings, "prefHideFromPlayers");
        assertFalse(nomedia.exists());

        tapPreference(settings, "prefLanguage");
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = languages.getListView();
        // The row is found by the index of "fr" in the values array, and that index is taken as
        // the dialog's row.
        int fr = java.util.Arrays.asList(context.getResources().getStringArray(R.array.pref_language_values)).indexOf("fr");
        // performItemClick needs a row view, so one is built from the dialog's adapter at that
        // position.
        choices.performItemClick(choices.getAdapter().getView(fr, null, choices), fr, fr);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(context).getString("prefLanguage", null));
        assertEquals(context.getString(R.string.go_back_language), ShadowToast.getTextOfLatestToast());

        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        // The last row of the settings list opens the privacy page as an ACTION_VIEW intent, and
        // the row before it opens Feedback.
        TextView privacy = (TextView) rows.getView(rows.getCount() - 1, null, list);
        privacy.performClick();
        assertEquals(Intent.ACTION_VIEW, next(settings).getAction());
        rows.getView(rows.getCount() - 2, null, list).performClick();
        assertEquals(Feedback.class.getName(), next(settings).getComponent().getClassName());

        tapPreference(settings, "prefKeepScreenOn");
        // With a default of true, this read fails unless the tap stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefKeepScreenOn", true));
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        // The main menu is rebuilt from the intent settings started on back, so it reflects the
        // stored screen flag and language.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next(settings)).setup().get();
        assertEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("fr", menu.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theKeyTheFirstRunStoresIsTheOneEveryReaderGets() {
        // No key yet: readStartFlag answers the fallback "0".
        assertEquals("0", Preferences.readStartFlag(context));
        // The first main menu run stores the key.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        String key = Preferences.readStartFlag(context);
        // storeInitialKey keeps a Base64 AES-256 key (44 characters and a line break); only the
        // same passphrase in both builders reads it back.
        assertEquals(45, key.length());
        // A second run must keep the stored key rather than make a new one.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertEquals(key, Preferences.readStartFlag(context));

        // A value written through the stored key is what both coin readers return; the same store
        // opened with the fallback "0" reads back "0".
        new EncryptedPreferences(context, "besiPreferences", key, true).putValue("sika", "2500");
        assertEquals(2500, MainMenuActivity.getCoins(context));
        assertEquals(2500, UnlockLesson.getCoins(context));
        assertEquals("0", new EncryptedPreferences(context, "besiPreferences", "0", true).getString("sika"));
    }

    @Test
    public void hidingFromFileManagersMovesRecordingsIntoTheHiddenFolderAndBack() throws Exception {
        Preferences settings = openFromMenu();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A file in the visible recordings folder; the setting moves it under /.rpt/ at the
        // storage root.
        File visible = new File(root + context.getString(R.string.local_rec_path), "song.3gp");
        File hidden = new File(root + "/.rpt/", "song.3gp");
        visible.getParentFile().mkdirs();
        assertTrue(visible.createNewFile());

        tapPreference(settings, "prefHideFromManagers");
        // The file appearing in one folder and leaving the other are waited for separately, since
        // the two need not happen at the same instant.
        waitFor(hidden, true);
        waitFor(visible, false);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("prefChosenDir", "").contains("/.rpt/"));

        tapPreference(settings, "prefHideFromManagers");
        waitFor(visible, true);
        waitFor(hidden, false);
        // File drops a trailing slash, so this compares the chosen folder with the /.rpt folder
        // itself.
        assertNotEquals(hidden.getParent(), new File(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("prefChosenDir", "")).getPath());
    }
}
