package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Lessons 4-10 on the MIDI piano. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {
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
    public void auClaireIsPlayedOnlyByItsOwnNotes() {
        AndroidBandGameMidi game = resume(6, 12);
        KeyboardMidiReceiver lesson = game.getMainReceiver();
        assertTrue(lesson instanceof LessonPlayer);

        lesson.playNote62();                                  // D4: the song starts on C4
        assertEquals(1, game.getMissedHits());
        assertEquals(0, game.getCorrectHits());
        // C C C D E D C E D D C
        int[] song = {60, 60, 60, 62, 64, 62, 60, 64, 62, 62, 60};
        for (int i = 0; i < song.length; i++) {
            assertFalse(prefs.getBoolean("prefHasPlayedAuClaire", false));
            if (song[i] == 60) lesson.playNote60();
            else if (song[i] == 62) lesson.playNote62();
            else lesson.playNote64();
        }
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        assertTrue(prefs.getBoolean("prefHasPlayedAuClaire", false));
    }
}
