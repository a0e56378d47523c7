/*
 * Stores lesson and song progress, opens Progress from LearnMenuActivity with the MIDI piano
 * chosen, and checks the goals ProgressScreen derives and where its back arrow leads. The
 * class-wide landscape qualifier sets the display that the driver scales its 800 x 480 canvas taps
 * to.
 */
package com.belrevex.perfectpianoplus.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Progress on the MIDI piano, from the learn menu: saved progress shown, back arrow to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ProgressScreenTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void showsSavedProgressAndGoesBackToTheLearnMenu() {
        // Three lessons started and Au Claire played are the inputs behind the two goals asserted
        // below.
        MidiGameDriver.prefs().edit()
                .putInt("prefLessonsStarted", 3).putBoolean("prefHasPlayedAuClaire", true).commit();
        // Clearing touchSelected picks the MIDI piano, which the started class then confirms.
        PianoSelector.touchSelected = false;
        LearnMenuActivity menu = Robolectric.buildActivity(LearnMenuActivity.class).setup().get();
        menu.findViewById(R.id.progress).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AndroidBandGameMidi.class.getName(), intent.getComponent().getClassName());

        AndroidBandGameMidi game = midi.start(intent);
        ProgressScreen progress = (ProgressScreen) game.getCurrentReceiver();
        // Three lessons started give a lesson goal of 70, and one song played gives a song goal of
        // 5.
        assertEquals(70, progress.lessonsGoal);               // level 3
        assertEquals(5, progress.songsGoal);                  // one song played

        // The back arrow, bottom left of the 800 x 480 game canvas.
        midi.tap(game, 50, 450);
        // The back arrow clears the static initialized flag, starts LearnMenuActivity and finishes
        // the game activity.
        assertFalse(ProgressScreen.initialized);
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(LearnMenuActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
