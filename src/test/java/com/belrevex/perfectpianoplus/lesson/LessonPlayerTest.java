package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.game.framework.KeyboardMidiReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    @Test
    public void auClaireIsPlayedOnlyByItsOwnNotes() {
        AndroidBandGameMidi game = MidiGameDriver.resume(6, 12);
        KeyboardMidiReceiver lesson = game.getMainReceiver();
        assertTrue(lesson instanceof LessonPlayer);

        lesson.playNote62();                                  // D4: the song starts on C4
        assertEquals(1, game.getMissedHits());
        assertEquals(0, game.getCorrectHits());
        for (char note : "CCCDEDCEDDC".toCharArray()) {
            assertFalse(prefs.getBoolean("prefHasPlayedAuClaire", false));
            MidiGameDriver.play(lesson, note);
        }
        assertEquals(11, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        assertTrue(prefs.getBoolean("prefHasPlayedAuClaire", false));
    }
}
