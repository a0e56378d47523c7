package com.belrevex.perfectpianoplus;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.game.framework.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Touch piano, lesson songs of sets 4-10 (PianoLessonScreen), reached as LessonsSongs starts the
 * game: "isLoadLessonsSong" with the picked title in BaseLessonActivity.selectedSongName.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PianoLessonScreenTest {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver();

    // White keys C D E.
    private static final int C = 40, D = 120, E = 200, KEY_Y = 420;

    @Test
    public void auClaireCountsTheRightKeysAndContinuesToTheSongList() throws Exception {
        Screen scene = driver.startLessonSong("Au Claire De La Lune", "lessonActive");
        assertTrue(scene instanceof PianoLessonScreen);
        assertEquals(6, get(scene, "lesson"));
        assertEquals(12, get(scene, "step"));
        // The song starts on C: E is a miss and the run does not move.
        driver.tap(scene, E, KEY_Y);
        assertEquals(1, get(scene, "missCount"));
        assertEquals(0, get(scene, "hitCount"));
        int[] song = {C, C, C, D, E, D, C, E, D, D, C};
        for (int i = 0; i < song.length; i++) {
            driver.tap(scene, song[i], KEY_Y);
            if (i < song.length - 1) assertEquals("note " + i, i + 1, get(scene, "hitCount"));
        }
        assertEquals(13, get(scene, "step"));
        assertEquals(11, driver.game.getCorrectHits());
        assertEquals(1, driver.game.getMissedHits());
        // Once the result buttons are up, continue goes back to the song list.
        for (int i = 0; i < 200 && !(Boolean) get(scene, "resultButtonsEnabled"); i++) scene.update(0.05f);
        driver.tap(scene, 355, 400);
        assertEquals(LessonsSongs.class.getName(),
            shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(driver.game.isFinishing());
        assertFalse(PianoLessonScreen.screenActive);
    }
}
