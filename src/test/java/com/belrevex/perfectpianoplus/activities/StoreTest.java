/*
 * Tests for the store screen, which reads its state from the encrypted preference file that
 * prefs() opens. For a new user every buy button only shows an "unavailable" dialog, and the
 * stored values stay at "0". When the test writes the paid values itself, the store hides the pro
 * button, shows the owned label, and shows the coin balance formatted the same way the main menu
 * formats it.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static EncryptedPreferences prefs(android.content.Context c) {
        // Opens "besiPreferences" with the start flag the app stored, so values read or written
        // here are the ones Store uses.
        return new EncryptedPreferences(c, "besiPreferences", Preferences.readStartFlag(c), true);
    }

    @Test
    public void buyingAsANewUserChangesNothing() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.coins).performClick();
        Store store = Robolectric.buildActivity(Store.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // A new user's balance text is the store_balance format filled with "0".
        assertEquals(store.getString(R.string.store_balance, "0"),
                ((TextView) store.findViewById(R.id.store_balance)).getText().toString());

        // Each buy button is checked the same way; its dialog is dismissed before the next click,
        // so getLatestAlertDialog returns the one just shown.
        for (int id : new int[] {R.id.buy_pro, R.id.buy_coins_small, R.id.buy_coins_large}) {
            store.findViewById(id).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(store.getString(R.string.store_unavailable), shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
        // Both keys are still "0", and the coin count the main menu reports is still zero.
        assertEquals("0", prefs(store).getString("sini"));
        assertEquals("0", prefs(store).getString("sika"));
        assertEquals(0, MainMenuActivity.getCoins(store));

        store.findViewById(R.id.close_store).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void proOwnerIsNotOfferedProAgainAndSeesTheCoinBalance() {
        // The main menu is created first, so the app's start-up state is in place before the test
        // writes the paid values.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        prefs(c).putValue("sini", "daabi");
        prefs(c).putValue("sika", "1500");
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        assertEquals(store.getString(R.string.store_pro_owned),
                ((TextView) store.findViewById(R.id.buy_pro_label)).getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.buy_pro).getVisibility());
        // 1500 coins are shown through MainMenuActivity.formatCoins, so the store and the menu use
        // one format.
        assertEquals(store.getString(R.string.store_balance, MainMenuActivity.formatCoins(1500)),
                ((TextView) store.findViewById(R.id.store_balance)).getText().toString());
    }
}
