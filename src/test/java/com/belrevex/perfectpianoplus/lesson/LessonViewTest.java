package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lessons 1-3 on the MIDI piano: a lesson resumed from saved progress, keys through playNoteNN. */
@RunWith(RobolectricTestRunner.class)
public class LessonViewTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void rightHandWarmUpCountsTheLitKeyRightAndAnotherWrong() {
        // "Continue" in UnlockLesson: saved lesson 1 at the right-hand warm-up (step 34).
        AndroidBandGameMidi game = midi.resume(1, 34);
        KeyboardMidiReceiver lesson = game.getCurrentReceiver();
        assertTrue(lesson instanceof LessonView);

        lesson.playNote62();                                  // D4: the warm-up starts on C4
        assertEquals(1, game.getMissedHits());
        assertEquals(0, game.getCorrectHits());
        lesson.playNote60();                                  // C4
        assertEquals(1, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
    }

    @Test
    @Config(qualifiers = "land")
    public void lessonMenuOffersTheUnlockOfALockedLesson() throws Exception {
        // Lesson 4 done (lessons started: 5), lesson 5 not bought.
        MidiGameDriver.prefs().edit().putInt("prefLessonsStarted", 5).commit();
        UnlockLesson.resetLanguageFlags();                    // a language the lessons are not spoken in
        AndroidBandGameMidi game = midi.resume(1, 1);
        KeyboardMidiReceiver lesson = game.getCurrentReceiver();
        // The title rises, shows for 2.6 s, then slides away and the lesson's buttons appear.
        for (int i = 0; i < 5; i++) lesson.update(0.5f);
        long end = System.nanoTime() + 2_700_000_000L;       // the intro times itself by nanoTime
        while (System.nanoTime() < end) {
            lesson.update(0.05f);
            Thread.sleep(50);
        }
        for (int i = 0; i < 30; i++) lesson.update(0.05f);

        midi.tap(game, 760, 300);                             // the menu button
        midi.tap(game, 200, 430);                             // lesson 5
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent unlock = shadowOf(game).getNextStartedActivity();
        assertEquals(UnlockLesson.class.getName(), unlock.getComponent().getClassName());
        assertEquals(5, unlock.getIntExtra("lRunning", 0));
    }
}
