package com.belrevex.perfectpianoplus;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Touch piano, lessons 1-3 (LessonScreen2), reached as UnlockLesson starts the game: "isLessons",
 * continuing the saved lesson and page. Frames are driven with update; the loop thread is not
 * started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LessonScreen2Test {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver();
    private final SharedPreferences prefs = TouchGameDriver.prefs();

    private Screen startLesson(boolean fromMenu, int lesson, int page) throws Exception {
        Screen scene = driver.startLesson(fromMenu, lesson, page);
        // A tap skips the mascot intro; the step shows once the title has gone.
        driver.skipIntro(scene, "lessonActive");
        return scene;
    }

    // White keys 1-5 (C D E F G) on the lesson keyboard.
    private static final int[] KEY_X = {0, 40, 120, 200, 280, 366};
    private static final int KEY_Y = 420;

    @Test
    public void rightHandWarmUpAdvancesOnTheLitKeysOnly() throws Exception {
        Screen scene = startLesson(false, 1, 34);
        assertTrue(scene instanceof LessonScreen2);
        assertEquals(34, get(scene, "lessonStep"));
        // Next skips the warm-up only once it has been played.
        driver.tap(scene, 628, 144);
        assertEquals(34, get(scene, "lessonStep"));
        // The warm-up starts on key 1: key 3 is a miss and the run does not move.
        driver.tap(scene, KEY_X[3], KEY_Y);
        assertEquals(1, get(scene, "missCount"));
        assertEquals(0, get(scene, "beatCount"));
        int[] warmUp = {1, 2, 3, 4, 5, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1, 5, 4, 3, 2, 1, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1};
        for (int i = 0; i < warmUp.length; i++) {
            driver.tap(scene, KEY_X[warmUp[i]], KEY_Y);
            if (i < warmUp.length - 1) assertEquals("note " + i, i + 1, get(scene, "beatCount"));
        }
        // The last note ends the run: the results step, and the warm-up counts as played.
        assertEquals(35, get(scene, "lessonStep"));
        assertEquals(30, get(scene, "lastBeatCount"));
        assertEquals(1, get(scene, "lastMissCount"));
        assertTrue(prefs.getBoolean("prefHasPlayedRHWarmUp", false));
        assertEquals(30, driver.game.getCorrectHits());
        assertEquals(1, driver.game.getMissedHits());
        // Previous goes back before the exercise, and now Next passes it.
        driver.tap(scene, 38, 144);
        assertEquals(33, get(scene, "lessonStep"));
        driver.tap(scene, 628, 144);
        driver.tap(scene, 628, 144);
        assertEquals(36, get(scene, "lessonStep"));
        assertEquals(36, prefs.getInt("prefPage", 0));
    }

    @Test
    public void theSecondOctaveSlideFromTheFirstEnds() throws Exception {
        Screen scene = startLesson(false, 1, 34);
        // The first octave button, then the second (off the parts it shares with its neighbours).
        driver.tap(scene, 290, 194);
        for (int i = 0; i < 30; i++) driver.frame(scene, 0.1f);
        assertEquals(Assets.c1Texture, get(scene, "menuFrame"));
        driver.tap(scene, 336, 194);
        for (int i = 0; i < 30; i++) driver.frame(scene, 0.1f);
        assertFalse((Boolean) get(scene, "sliding"));
        assertEquals(Assets.c2Texture, get(scene, "menuFrame"));
    }

    @Test
    public void aLockedLessonFromTheMenuPromptsTheUnlockAndOpensOnceUnlocked() throws Exception {
        Screen scene = startLesson(true, 2, 1);
        assertFalse(BaseLessonActivity.lesson2Unlocked);
        assertEquals(1, get(scene, "lessonStep"));
        scene.update(0.016f);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult prompt = shadowOf(driver.game).getNextStartedActivityForResult();
        assertEquals(UnlockLesson.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(2, prompt.intent.getIntExtra("lRunning", 0));
        assertEquals(83, prompt.requestCode);
        // Locked, the first page stays blank and asks only once.
        scene.update(0.016f);
        assertEquals("", get(scene, "hintText"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(driver.game).getNextStartedActivityForResult());
        // The unlock screen answers that lesson 2 is open: the page shows.
        shadowOf(driver.game).receiveResult(prompt.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("unlockedLesson", 2));
        assertTrue(BaseLessonActivity.lesson2Unlocked);
        scene.update(0.016f);
        assertEquals(driver.game.getString(R.string.left_hand_c_position), get(scene, "hintText"));
    }

    @Test
    public void aMasterLessonSongSendsToTheSavedLessonWhoseSpeakerTogglesWithoutNarration() throws Exception {
        prefs.edit().putInt("prefLesson", 1).putInt("prefPage", 10).commit();
        LessonsMenuActivity.unlockChecked = false;
        // A song of a later lesson is picked in the song list: its dialog sends the player to learn.
        LessonsSongs songs = TouchGameDriver.pickLessonSong("Twinkle Twinkle Little Star");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(songs).getNextStartedActivity();
        assertTrue(intent.hasExtra("mustLearn"));
        Screen scene = driver.start(intent);
        assertTrue(scene instanceof LessonScreen2);
        driver.skipIntro(scene, "lessonActive");
        assertEquals(1, get(scene, "lessonId"));
        assertEquals(10, get(scene, "lessonStep"));
        // No narration language was chosen on this way in: the speaker only switches off and on.
        driver.tap(scene, 696, 160);
        assertFalse((Boolean) get(scene, "audioOn"));
        driver.tap(scene, 696, 160);
        assertTrue((Boolean) get(scene, "audioOn"));
    }
}
