/*
 * Robolectric test of the main menu, opened with the package's launcher intent as the system
 * would. The first launch must store a key other than "0". A second launch shows the coin count
 * written to the encrypted "sika" entry with that key. Pressing BACK shows an exit dialog, and the
 * negative button leaves the menu running. The coin icon opens the store.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the menu from the app's own launcher intent, so it starts the same way a tap on the
     * home icon would start it.
     */
    private MainMenuActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunMakesTheKeyTheMenuShowsCoinsAndBackAsksBeforeLeaving() {
        launch();
        // The key stored by the first launch; later launches read their encrypted values with it.
        String key = Preferences.readStartFlag(context);
        assertNotEquals("0", key);

        new EncryptedPreferences(context, "besiPreferences", key, true).putValue("sika", "1500");
        // A second launch reads the 1500 coins written with that key and shows them through
        // formatCoins.
        MainMenuActivity menu = launch();
        assertEquals(MainMenuActivity.formatCoins(1500), ((TextView) menu.findViewById(R.id.coins)).getText().toString());

        // Both the down and the up event of BACK are sent, as a real key press would send them,
        // and only then is the dialog checked.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(menu.getString(R.string.really_exit), shadowOf(exit).getMessage().toString());
        assertFalse(menu.isFinishing());
        // The negative button closes the dialog without finishing the menu.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.coins_icon).performClick();
        // The coin icon starts Store.
        assertEquals(Store.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
