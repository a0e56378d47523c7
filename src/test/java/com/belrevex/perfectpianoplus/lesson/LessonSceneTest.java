package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Lessons 11-20 on the MIDI piano. */
@RunWith(RobolectricTestRunner.class)
public class LessonSceneTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the game as UnlockLesson's "continue" does, on the saved lesson and page. */
    private AndroidBandGameMidi resume(int lesson, int page) {
        prefs.edit().putInt("prefLesson", lesson).putInt("prefPage", page).commit();
        LessonsMenuActivity.unlockChecked = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidBandGameMidi.class)
                .putExtra("isLessons", "");
        AndroidBandGameMidi game = Robolectric.buildActivity(AndroidBandGameMidi.class, intent).create().get();
        game.getMainReceiver().setVolume(0.016f);
        return game;
    }

    @Test
    public void chordStepIsPassedByItsChordsAndSavesTheNextStep() {
        AndroidBandGameMidi game = resume(11, 17);
        KeyboardMidiReceiver lesson = game.getMainReceiver();
        assertTrue(lesson instanceof LessonScene);

        lesson.playNote62();                                  // D4: no chord holds it
        assertEquals(1, game.getMissedHits());
        lesson.playNote60(); lesson.playNote64(); lesson.playNote67();   // C E G
        assertEquals(1, game.getCorrectHits());
        lesson.playNote71(); lesson.playNote65(); lesson.playNote67();   // B F G
        assertEquals(2, game.getCorrectHits());
        assertEquals(17, prefs.getInt("prefPage", 0));
        lesson.playNote60(); lesson.playNote64(); lesson.playNote67();   // C E G
        assertEquals(3, game.getCorrectHits());
        assertEquals(18, prefs.getInt("prefPage", 0));
    }
}
