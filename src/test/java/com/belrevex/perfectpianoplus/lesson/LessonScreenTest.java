package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lesson songs of sets 1-3 on the MIDI piano, chosen in LessonsSongs. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreenTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void odeToJoyCountsEachNoteAndEndsOnTheLast() {
        AndroidBandGameMidi game = midi.startLessonSong("Ode To Joy");
        KeyboardMidiReceiver song = game.getCurrentReceiver();
        assertTrue(song instanceof LessonScreen);

        song.playNote60();                                    // C4: the song starts on E4
        assertEquals(1, game.getMissedHits());
        // E E F G G F E D C C D E E D D, E E F G G F E D C C D E D C C
        String notes = "EEFGGFEDCCDEEDDEEFGGFEDCCDEDCC";
        for (char note : notes.toCharArray()) midi.play(song, note);
        assertEquals(30, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        midi.play(song, 'D');                                 // the run is over: nothing more counts
        assertEquals(30, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
    }
}
