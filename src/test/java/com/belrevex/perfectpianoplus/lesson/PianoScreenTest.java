/*
 * Checks that picking the MIDI piano in PianoSelector, opened with the screen extra
 * magic_freestyle, starts AndroidBandGameMidi with the isFreestyle extra. The selector's started
 * intent is taken from its Robolectric shadow and handed to the driver, which creates the activity
 * and runs one frame. That frame attaches a PianoScreen, whose first lower key must light on C4.
 */
package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.activities.PianoSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free piano on the MIDI piano: chosen in PianoSelector from the main menu's free piano. */
@RunWith(RobolectricTestRunner.class)
public class PianoScreenTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void realPianoChoiceOpensTheFreePianoWhoseKeysPlay() {
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), PianoSelector.class)
                .putExtra("screen", "magic_freestyle");
        PianoSelector selector = Robolectric.buildActivity(PianoSelector.class, choose).setup().get();
        selector.findViewById(R.id.midi_piano).performClick();
        Intent intent = shadowOf(selector).getNextStartedActivity();
        assertEquals(AndroidBandGameMidi.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("isFreestyle"));

        // Starting from the captured intent gives the same activity and extras the selector asked
        // for.
        AndroidBandGameMidi game = midi.start(intent);
        PianoScreen piano = (PianoScreen) game.getCurrentReceiver();
        // lowerKey1 is false before any note, so the true that follows comes from the C4 call
        // alone.
        assertFalse(piano.lowerKey1);
        piano.playNote60();                                   // C4 lights the first key
        assertTrue(piano.lowerKey1);
    }
}
