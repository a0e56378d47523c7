package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void auClaireIsPlayedOnlyByItsOwnNotes() {
        AndroidBandGameMidi game = midi.resume(6, 12);
        KeyboardMidiReceiver lesson = game.getMainReceiver();
        assertTrue(lesson instanceof LessonPlayer);

        lesson.playNote62();                                  // D4: the song starts on C4
        assertEquals(1, game.getMissedHits());
        assertEquals(0, game.getCorrectHits());
        for (char note : "CCCDEDCEDDC".toCharArray()) {
            assertFalse(prefs.getBoolean("prefHasPlayedAuClaire", false));
            midi.play(lesson, note);
        }
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        assertTrue(prefs.getBoolean("prefHasPlayedAuClaire", false));
    }
}
