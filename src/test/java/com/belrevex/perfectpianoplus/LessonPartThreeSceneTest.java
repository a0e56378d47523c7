package com.belrevex.perfectpianoplus;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Touch piano, lessons 11-20 (LessonPartThreeScene), reached as UnlockLesson starts the game: "isLessons"
 * with LessonsMenuActivity.unlockChecked set for a lesson picked in the menu, cleared to continue the
 * saved lesson and page. The game loop is not started: each frame is its update and paint, called here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonPartThreeSceneTest {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver(true);
    private final SharedPreferences prefs = TouchGameDriver.prefs();

    private void runIntro(Screen scene) throws Exception {
        // The first touch starts the intro, which runs on the wall clock (about 2.6 s).
        driver.tap(scene, 400, 100);
        driver.runIntro(scene, "stepActive");
    }

    private static final int C = 20, E = 215, F = 263, G = 355, A = 440, B = 538, Y = 300, FORWARD_X = 620, FORWARD_Y = 140;

    @Test
    public void lessonElevenCountsRightKeyAndMissesWrongOne() throws Exception {
        Screen scene = driver.startLesson(false, 11, 5);
        BaseLessonActivity.lesson11Unlocked = true;
        assertTrue(scene instanceof LessonPartThreeScene);
        runIntro(scene);
        assertEquals(5, get(scene, "step"));
        // The left hand's sheet starts on C: A is a miss, C a hit.
        driver.tap(scene, A, Y);
        assertEquals(0, get(scene, "stepIndex"));
        assertEquals(1, get(scene, "subStepIndex"));
        driver.tap(scene, C, Y);
        assertEquals(1, get(scene, "stepIndex"));
        assertEquals(1, get(scene, "subStepIndex"));
    }

    @Test
    public void lessonTwelveChordsEndingOnEMoveOnToTheNextStep() throws Exception {
        Screen scene = driver.startLesson(false, 12, 17);
        BaseLessonActivity.lesson12Unlocked = true;
        runIntro(scene);
        assertEquals(17, get(scene, "step"));
        // Chords C-E-G, B-F-G and C-E-G, each key after the other; the first and last end on E.
        for (int key : new int[] {C, G, E, B, F, G, C, G, E}) driver.tap(scene, key, Y);
        assertEquals(18, get(scene, "step"));
    }

    @Test
    public void endOfLessonFifteenMovesToSixteenAndBackGoesToMenu() throws Exception {
        Screen scene = driver.startLesson(false, 15, 35);
        BaseLessonActivity.lesson15Unlocked = true;
        runIntro(scene);
        driver.tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(16, get(scene, "chordIndex"));
        assertEquals(16, prefs.getInt("prefLesson", 0));
        assertEquals(1, prefs.getInt("prefPage", 0));
        // The next touch plays the intro of lesson 16 at its first step.
        runIntro(scene);
        assertEquals(16, get(scene, "chordIndex"));
        assertEquals(1, get(scene, "step"));
        assertTrue(driver.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(LessonsMenuActivity.class.getName(), shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedLessonFromMenuPromptsUnlock() throws Exception {
        Screen scene = driver.startLesson(true, 12, 1);
        BaseLessonActivity.lesson12Unlocked = false;
        runIntro(scene);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult prompt = shadowOf(driver.game).getNextStartedActivityForResult();
        assertEquals(UnlockLesson.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(12, prompt.intent.getIntExtra("lRunning", 0));
        driver.tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(1, get(scene, "step"));
    }
}
