/*
 * Resumes lessons 11 and 12 at saved step 17 through the MIDI driver and checks how LessonScene
 * scores a chord step. Each chord is sent as three single-note calls, and the correct count rises
 * by one per completed chord. The saved prefPage shows when the step is passed.
 */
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

/** Lessons 11-20 on the MIDI piano. */
@RunWith(RobolectricTestRunner.class)
public class LessonSceneTest {
    /**
     * These are the default preferences the driver writes prefLesson and prefPage into, so the
     * saved step can be read back here.
     */
    private final SharedPreferences prefs = MidiGameDriver.prefs();

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void chordStepIsPassedByItsChordsAndSavesTheNextStep() {
        AndroidBandGameMidi game = midi.resume(11, 17);
        KeyboardMidiReceiver lesson = game.getCurrentReceiver();
        assertTrue(lesson instanceof LessonScene);

        lesson.playNote62();                                  // D4: no chord holds it
        assertEquals(1, game.getMissedHits());
        lesson.playNote60(); lesson.playNote64(); lesson.playNote67();   // C E G
        assertEquals(1, game.getCorrectHits());
        lesson.playNote71(); lesson.playNote65(); lesson.playNote67();   // B F G
        assertEquals(2, game.getCorrectHits());
        // After two chords the saved step is still 17; the third chord below moves it to 18.
        assertEquals(17, prefs.getInt("prefPage", 0));
        lesson.playNote60(); lesson.playNote64(); lesson.playNote67();   // C E G
        assertEquals(3, game.getCorrectHits());
        assertEquals(18, prefs.getInt("prefPage", 0));
    }

    @Test
    public void lesson12FirstChordEndingOnEIsFollowedByBFG() {
        AndroidBandGameMidi game = midi.resume(12, 17);
        KeyboardMidiReceiver lesson = game.getCurrentReceiver();
        // C G E is the same chord as the C E G of the lesson 11 test, in another order, and it
        // still counts as one hit.
        lesson.playNote60(); lesson.playNote67(); lesson.playNote64();   // C G E
        assertEquals(1, game.getCorrectHits());
        lesson.playNote71(); lesson.playNote65(); lesson.playNote67();   // B F G
        assertEquals(2, game.getCorrectHits());
    }
}
