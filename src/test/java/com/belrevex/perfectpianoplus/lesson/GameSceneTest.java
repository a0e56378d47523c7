package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lesson songs of sets 4-10 on the MIDI piano, chosen in LessonsSongs. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void auClaireCountsEachNoteAndEndsOnTheLast() {
        AndroidBandGameMidi game = midi.startLessonSong("Au Claire De La Lune");
        KeyboardMidiReceiver song = game.getMainReceiver();
        assertTrue(song instanceof GameScene);

        song.playNote62();                                    // D4: the song starts on C4
        assertEquals(1, game.getMissedHits());
        for (char note : "CCCDEDCEDDC".toCharArray()) midi.play(song, note);
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        midi.play(song, 'D');                                 // the run is over: nothing more counts
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
    }
}
