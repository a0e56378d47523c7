/*
 * Tests for the language screen reached from the learn menu. The first follows the full round
 * trip: the learn menu starts SelectLanguage for a result, a flag checkbox writes its code to the
 * default shared preferences under "prefLanguage", closing returns RESULT_OK, and handing that
 * result back makes the learn menu restart itself in the new locale. The second checks that a
 * speech pack button, with no paid state set, only leads through a dialog to the store, and that
 * closing without a change returns RESULT_CANCELED.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageTest {
    /**
     * Application context used to read the default shared preferences after the click.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickingALanguageSavesItAndTheMenuReopensInIt() {
        LearnMenuActivity learn = Robolectric.buildActivity(LearnMenuActivity.class).setup().get();
        learn.findViewById(R.id.language).performClick();
        ShadowActivity.IntentForResult request = shadowOf(learn).getNextStartedActivityForResult();
        // The learn menu's request code; the result delivered below is matched back to this
        // request.
        assertEquals(146, request.requestCode);

        SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class, request.intent).setup().get();
        select.findViewById(R.id.fr_top).performClick();
        assertTrue(((CheckBox) select.findViewById(R.id.fr_top)).isChecked());
        // Ticking one language unticks the others, so only the picked flag stays checked.
        assertFalse(((CheckBox) select.findViewById(R.id.en_top)).isChecked());
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(context).getString("prefLanguage", null));
        select.findViewById(R.id.close).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Delivers the activity result by hand, as the system would once the language screen has
        // finished.
        shadowOf(learn).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Intent restart = shadowOf(learn).getNextStartedActivity();
        assertEquals(LearnMenuActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(learn.isFinishing());
        LearnMenuActivity again = Robolectric.buildActivity(LearnMenuActivity.class, restart).setup().get();
        // The rebuilt menu's configuration carries the saved code, showing the preference is
        // applied when the menu is created.
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void unchangedLanguageIsNoChangeAndSpeechPacksAreForProOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        // Nothing in this test sets the paid state, so the speech button shows an offer dialog
        // instead of starting a download.
        select.findViewById(R.id.en_speech).performClick();
        AlertDialog goPro = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(goPro.isShowing());
        goPro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store start queued by the positive button runs only once the main looper has been
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Store.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        select.findViewById(R.id.close).performClick();
        assertTrue(select.isFinishing());
        // No language was picked, so closing reports RESULT_CANCELED and the learn menu has no
        // reason to restart.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }
}
