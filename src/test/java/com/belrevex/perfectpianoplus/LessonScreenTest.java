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
 * Touch piano, lesson songs of sets 1-3 (LessonScreen), reached as LessonsSongs starts the game:
 * "isLoadLessonsSong" with the picked title in BaseLessonActivity.selectedSongName.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LessonScreenTest {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver();

    // White keys C D E F G.
    private static final int C = 40, D = 120, E = 200, F = 280, G = 366, KEY_Y = 420;

    @Test
    public void odeToJoyCountsTheRightKeysAndContinuesToTheSongList() throws Exception {
        Screen scene = driver.startLessonSong("Ode To Joy", "hintEnabled");
        assertTrue(scene instanceof LessonScreen);
        assertEquals(43, get(scene, "lessonStep"));
        // The song starts on E: C is a miss and the run does not move.
        driver.tap(scene, C, KEY_Y);
        assertEquals(1, get(scene, "wrongNotesCount"));
        assertEquals(0, get(scene, "correctNotesCount"));
        int[] song = {E, E, F, G, G, F, E, D, C, C, D, E, E, D, D, E, E, F, G, G, F, E, D, C, C, D, E, D, C, C};
        for (int i = 0; i < song.length; i++) {
            driver.tap(scene, song[i], KEY_Y);
            if (i < song.length - 1) assertEquals("note " + i, i + 1, get(scene, "correctNotesCount"));
        }
        assertEquals(44, get(scene, "lessonStep"));
        assertEquals(30, driver.game.getCorrectHits());
        assertEquals(1, driver.game.getMissedHits());
        // One miss passes; once the result buttons are up, continue goes back to the song list.
        for (int i = 0; i < 200 && !(Boolean) get(scene, "buttonsPhase"); i++) scene.update(0.05f);
        assertEquals(Assets.perfectTexture, get(scene, "stageSprite"));
        driver.tap(scene, 355, 400);
        assertEquals(LessonsSongs.class.getName(),
            shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(driver.game.isFinishing());
        assertFalse(LessonScreen.inLesson);
    }

    @Test
    public void aRunWithThreeMissesFailsAndReplaysInsteadOfLeaving() throws Exception {
        Screen scene = driver.startLessonSong("Ode To Joy", "hintEnabled");
        for (int i = 0; i < 3; i++) driver.tap(scene, C, KEY_Y);
        int[] song = {E, E, F, G, G, F, E, D, C, C, D, E, E, D, D, E, E, F, G, G, F, E, D, C, C, D, E, D, C, C};
        for (int key : song) driver.tap(scene, key, KEY_Y);
        for (int i = 0; i < 200 && !(Boolean) get(scene, "buttonsPhase"); i++) scene.update(0.05f);
        assertEquals(Assets.manyMissesTexture, get(scene, "stageSprite"));
        // The fail panel's first button replays: back on the song step, counts cleared.
        driver.tap(scene, 290, 400);
        assertEquals(43, get(scene, "lessonStep"));
        assertEquals(0, get(scene, "correctNotesCount"));
        assertEquals(0, get(scene, "wrongNotesCount"));
        assertEquals(null, shadowOf(driver.game).getNextStartedActivity());
        assertTrue(LessonScreen.inLesson);
    }
}
