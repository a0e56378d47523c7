/*
 * Drives the lesson song Au Claire De La Lune through the MIDI driver rule and checks how the
 * lesson package's GameScene counts notes, restarts after a run, and switches octave pages. Each
 * test starts the game with MidiGameDriver.startLessonSong and takes the current receiver. It then
 * feeds that receiver note calls or canvas taps and advances frames by calling update directly.
 * Hit and miss counts are read from the game activity, and the shown page is read through
 * TouchGameDriver.get under the name currentPage.
 */
package com.belrevex.perfectpianoplus.lesson;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.Assets;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lesson songs of sets 4-10 on the MIDI piano, chosen in LessonsSongs. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void auClaireCountsEachNoteAndEndsOnTheLast() {
        AndroidBandGameMidi game = midi.startLessonSong("Au Claire De La Lune");
        KeyboardMidiReceiver song = game.getCurrentReceiver();
        // No GameScene is imported here, so this names the class in this same lesson package.
        assertTrue(song instanceof GameScene);

        song.playNote62();                                    // D4: the song starts on C4
        assertEquals(1, game.getMissedHits());
        // These are eleven right notes, so correct hits reach 11 while the one earlier miss stays
        // at 1.
        for (char note : "CCCDEDCEDDC".toCharArray()) midi.play(song, note);
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        midi.play(song, 'D');                                 // the run is over: nothing more counts
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
    }

    @Test
    @Config(qualifiers = "land")
    public void auClaireRetryCountsItsFirstNote() throws Exception {
        AndroidBandGameMidi game = midi.startLessonSong("Au Claire De La Lune");
        KeyboardMidiReceiver song = game.getCurrentReceiver();
        for (char note : "CCCDEDCEDDC".toCharArray()) midi.play(song, note);
        // The result panel comes up after the title intro, which times itself by nanoTime.
        for (int i = 0; i < 5; i++) song.update(0.5f);
        // This wait runs in real time: about 2.7 s of nanoTime, with a 0.05 s frame every 50 ms,
        // so the test takes at least that long.
        long end = System.nanoTime() + 2_700_000_000L;
        while (System.nanoTime() < end) {
            song.update(0.05f);
            Thread.sleep(50);
        }
        // Sixty more frames, 3 s of game time, pass before the retry tap.
        for (int i = 0; i < 60; i++) song.update(0.05f);
        midi.tap(game, 225, 230);                             // retry
        midi.play(song, 'C');                                 // the song's first note
        // The correct count carries over from the first run (11 plus this 1), but misses read 0,
        // since no wrong key was played in this test.
        assertEquals(12, game.getCorrectHits());
        assertEquals(0, game.getMissedHits());
    }

    @Test
    @Config(qualifiers = "land")
    public void octaveTwoButtonSlidesFromOctaveOneToTwo() throws Exception {
        AndroidBandGameMidi game = midi.startLessonSong("Au Claire De La Lune");
        KeyboardMidiReceiver song = game.getCurrentReceiver();
        midi.tap(game, 290, 280);                             // octave 1
        // Twenty frames of 0.1 s, 2 s in all, pass before currentPage is checked.
        for (int i = 0; i < 20; i++) song.update(0.1f);
        assertEquals(Assets.c1Texture, get(song, "currentPage"));
        midi.tap(game, 335, 280);                             // octave 2
        for (int i = 0; i < 20; i++) song.update(0.1f);
        assertEquals(Assets.c2Texture, get(song, "currentPage"));
    }
}
