package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Lesson songs of sets 1-3 on the MIDI piano, chosen in LessonsSongs. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreenTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void odeToJoyCountsEachNoteAndEndsOnTheLast() {
        BaseLessonActivity.selectedSongName = "Ode To Joy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidBandGameMidi.class)
                .putExtra("isLoadLessonsSong", "");
        AndroidBandGameMidi game = Robolectric.buildActivity(AndroidBandGameMidi.class, intent).create().get();
        game.getMainReceiver().setVolume(0.016f);
        KeyboardMidiReceiver song = game.getMainReceiver();
        assertTrue(song instanceof LessonScreen);

        song.playNote60();                                    // C4: the song starts on E4
        assertEquals(1, game.getMissedHits());
        // E E F G G F E D C C D E E D D, E E F G G F E D C C D E D C C
        String notes = "EEFGGFEDCCDEEDDEEFGGFEDCCDEDCC";
        for (char note : notes.toCharArray()) play(song, note);
        assertEquals(30, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        play(song, 'D');                                      // the run is over: nothing more counts
        assertEquals(30, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
    }

    static void play(KeyboardMidiReceiver screen, char note) {
        switch (note) {
            case 'C': screen.playNote60(); break;
            case 'D': screen.playNote62(); break;
            case 'E': screen.playNote64(); break;
            case 'F': screen.playNote65(); break;
            default: screen.playNote67(); break;
        }
    }
}
