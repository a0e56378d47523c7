/*
 * Checks, under Robolectric's application context, that EncryptedPreferences keeps values by store
 * name and password: a new instance with the same pair reads them back, another password reads
 * only defaults, and a key never set or put as null reads as "0".
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsValuesUnderItsPasswordOnly() {
        EncryptedPreferences prefs = new EncryptedPreferences(context, "store", "secret", true);
        prefs.putValue("sika", "25");
        prefs.putValue("sua2", "true");
        // A fresh instance with the same store and password reads "25", so the value does not live
        // only in the first object.
        assertEquals("25", new EncryptedPreferences(context, "store", "secret", true).getString("sika"));
        assertTrue(prefs.getBoolean("sua2"));

        // Same store, other password: the string reads as "0" and the boolean as false, as if
        // neither key had been written.
        EncryptedPreferences other = new EncryptedPreferences(context, "store", "another", true);
        assertEquals("0", other.getString("sika"));
        assertFalse(other.getBoolean("sua2"));
    }

    @Test
    public void missingOrRemovedValueReadsAsZero() {
        EncryptedPreferences prefs = new EncryptedPreferences(context, "store", "secret", true);
        assertEquals("0", prefs.getString("sini"));
        prefs.putValue("sini", "x");
        // Putting null drops the entry, so the read falls back to "0" as for a key never set.
        prefs.putValue("sini", null);
        assertEquals("0", prefs.getString("sini"));
    }
}
