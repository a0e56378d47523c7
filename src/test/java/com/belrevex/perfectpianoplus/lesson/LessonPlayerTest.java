package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lessons 4-10 on the MIDI piano. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {
    private final SharedPreferences prefs = MidiGameDriver.prefs();

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    /** Each key pressed, then released, as a MIDI keyboard sends it (a release is velocity 0). */
    private void press(KeyboardMidiReceiver lesson, int... keys) {
        for (int key : keys) {
            lesson.handleKeyEvent(0, key, 100);
            lesson.handleKeyEvent(0, key, 0);
        }
    }

    @Test
    public void sharpKeysTurnThePageOnlyOnTwoPressesInARow() {
        AndroidBandGameMidi game = midi.resume(6, 3);
        KeyboardMidiReceiver lesson = game.getCurrentReceiver();
        assertTrue(lesson instanceof LessonPlayer);

        press(lesson, 63, 60, 64, 63);                        // D#, C, E, D#: not in a row
        assertEquals(3, prefs.getInt("prefPage", 0));
        press(lesson, 63);                                    // the second D# in a row: next page
        assertEquals(4, prefs.getInt("prefPage", 0));

        press(lesson, 61, 62, 61);                            // C#, D, C#: not in a row
        assertEquals(4, prefs.getInt("prefPage", 0));
        press(lesson, 61);                                    // the second C# in a row: page back
        assertEquals(3, prefs.getInt("prefPage", 0));
    }
}
