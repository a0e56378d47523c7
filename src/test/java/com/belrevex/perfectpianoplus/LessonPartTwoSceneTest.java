/*
 * Drives the part-two lessons through a TouchGameDriver rule, with no running loop. Each test
 * seeds the lesson preferences, starts a lesson at a given page, taps keys or the step-forward
 * button at fixed screen points, and checks scene fields read by name. It also checks the
 * prefLesson, prefPage and prefLessonsStarted values saved on moves and pauses. Some tests set the
 * static BaseLessonActivity unlock flags just after startLesson, before the intro runs.
 */
package com.belrevex.perfectpianoplus;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Touch piano, lessons 4-10 (LessonPartTwoScene), reached as UnlockLesson starts the game: "isLessons"
 * with LessonsMenuActivity.unlockChecked set for a lesson picked in the menu, cleared to continue the
 * saved lesson and page. The game loop is not started: each frame is its update and paint, called here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonPartTwoSceneTest {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver(true);
    /**
     * The preferences the lesson screens write, seeded here with commit before a start and read
     * after taps or a pause.
     */
    private final SharedPreferences prefs = TouchGameDriver.prefs();

    /**
     * Part two marks the end of its intro with the field active; lessons 3 and 11 use lessonActive
     * and stepActive, passed directly where those scenes are driven.
     */
    private void runIntro(Screen scene) throws Exception {
        driver.runIntro(scene, "active");
    }

    /**
     * Screen x of each white key, all tapped at height Y in the landscape layout.
     */
    private static final int C = 20, D = 120, E = 215, F = 263, G = 355, A = 445, Y = 300;

    @Test
    public void auClaireAdvancesOnRightKeysOnly() throws Exception {
        // Not from the menu, so lesson 6 opens at page 12, the Au Claire step.
        Screen scene = driver.startLesson(false, 6, 12);
        assertTrue(scene instanceof LessonPartTwoScene);
        runIntro(scene);
        assertEquals(12, get(scene, "lessonStep"));
        // Au Claire starts on C: E is a miss and the step stays.
        driver.tap(scene, E, Y);
        assertEquals(12, get(scene, "lessonStep"));
        // The miss is counted while beatCount, the position in the song, stays 0.
        assertEquals(1, get(scene, "missCount"));
        assertEquals(0, get(scene, "beatCount"));
        int[] song = {C, C, C, D, E, D, C, E, D, D, C};
        for (int i = 0; i < song.length; i++) {
            driver.tap(scene, song[i], Y);
            // beatCount rises by one per right note; after the eleventh and last note it is not
            // checked, because that note moves the step from 12 to 13.
            if (i < song.length - 1) assertEquals(i + 1, get(scene, "beatCount"));
        }
        assertEquals(13, get(scene, "lessonStep"));
        assertTrue(prefs.getBoolean("prefHasPlayedAuClaire", false));
    }

    @Test
    public void tisketEndingOnTheRightKeyAfterAMissSlidesTheResultIn() throws Exception {
        Screen scene = driver.startLesson(false, 6, 17);
        runIntro(scene);
        assertEquals(17, get(scene, "lessonStep"));
        // The first 24 notes, all right, leave only the last note to play.
        int[] song = {G, E, F, G, E, F, G, G, E, F, G, E, F, F, F, D, F, F, F, D, G, F, E, D};
        for (int key : song) driver.tap(scene, key, Y);
        // A slip before the last note, then the last note, C.
        driver.tap(scene, A, Y);
        driver.tap(scene, C, Y);
        assertEquals(18, get(scene, "lessonStep"));
        // Thirty frames of 0.1 s, 3 s in all, let the result slide in; its offset settles at 90.
        for (int i = 0; i < 30; i++) driver.frame(scene, 0.1f);
        assertEquals(90, get(scene, "offsetY"));
    }

    @Test
    public void endOfLessonThreeStartsLessonFourHere() throws Exception {
        // Seeded so the Mexican Hat Dance counts as learned when lesson 3 offers it again.
        prefs.edit().putBoolean("prefHasLearnedMexicanHatDance", true).commit();
        Screen three = driver.startLesson(false, 3, 19);
        BaseLessonActivity.lesson4Unlocked = true;
        assertTrue(three instanceof LessonScreen2);
        driver.tap(three, 400, 100);
        driver.runIntro(three, "lessonActive");
        // The Mexican Hat Dance is offered once more (back to 17); it is already learned.
        driver.tap(three, FORWARD_X, FORWARD_Y);
        driver.tap(three, FORWARD_X, FORWARD_Y);
        // Two forward taps end lesson 3, and the screen the driver now shows is a part-two scene.
        Screen scene = driver.voice();
        assertTrue(scene instanceof LessonPartTwoScene);
        // Moving on saves 4 both as the current lesson and as the lessons-started count.
        assertEquals(4, prefs.getInt("prefLesson", 0));
        assertEquals(4, prefs.getInt("prefLessonsStarted", 0));
        runIntro(scene);
        assertEquals(4, get(scene, "lessonGroup"));
        assertEquals(1, get(scene, "lessonStep"));
    }

    @Test
    public void lessonFourQuizMovesOnOnTheRightAnswerOnly() throws Exception {
        Screen scene = driver.startLesson(false, 4, 5);
        runIntro(scene);
        assertEquals(5, get(scene, "lessonStep"));
        // Question 1 of the quiz: the first answer is wrong, the second right.
        driver.tap(scene, 230, 440);
        assertEquals(1, get(scene, "missCount"));
        // Two seconds of frames let the wrong-answer feedback pass; step stays 0, so the question
        // does not change.
        for (int i = 0; i < 20; i++) driver.frame(scene, 0.1f);
        assertEquals(0, get(scene, "step"));
        // The second answer, at x 370, is counted in beatCount and, after the frames, moves step
        // to 1.
        driver.tap(scene, 370, 440);
        assertEquals(1, get(scene, "beatCount"));
        for (int i = 0; i < 20; i++) driver.frame(scene, 0.1f);
        assertEquals(1, get(scene, "step"));
    }

    @Test
    public void lockedLessonFromMenuPromptsUnlockAndOpensOnceUnlocked() throws Exception {
        // Page 9 is seeded so the test can show that a menu pick leaves it as it is.
        prefs.edit().putInt("prefPage", 9).commit();
        Screen scene = driver.startLesson(true, 6, 9);
        BaseLessonActivity.lesson6Unlocked = false;
        runIntro(scene);
        // Runs the main looper's pending work so the unlock prompt's start is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult prompt = shadowOf(driver.game).getNextStartedActivityForResult();
        assertEquals(UnlockLesson.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(6, prompt.intent.getIntExtra("lRunning", 0));
        assertEquals(83, prompt.requestCode);
        // The step-forward button does not pass the lock, and a menu pick saves no page.
        driver.tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(1, get(scene, "lessonStep"));
        assertEquals(9, prefs.getInt("prefPage", 0));
        // UnlockLesson answers with the lesson unlocked: the step goes on.
        shadowOf(driver.game).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent().putExtra("unlockedLesson", 6));
        // The result's unlockedLesson 6 sets the static flag, and the forward tap refused before
        // now moves step 1 to 2.
        assertTrue(BaseLessonActivity.lesson6Unlocked);
        driver.tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(2, get(scene, "lessonStep"));
    }

    @Test
    public void endOfLessonSixMovesToSevenAndBackGoesToMenu() throws Exception {
        // Page 26 ends lesson 6; one forward tap moves the same scene to lesson 7, step 1, and
        // saves lesson 7, page 1.
        Screen scene = driver.startLesson(false, 6, 26);
        runIntro(scene);
        driver.tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(7, get(scene, "lessonGroup"));
        assertEquals(1, get(scene, "lessonStep"));
        assertEquals(7, prefs.getInt("prefLesson", 0));
        assertEquals(1, prefs.getInt("prefPage", 0));
        // Back is handled (true), starts the lessons menu and finishes the game activity.
        assertTrue(driver.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(LessonsMenuActivity.class.getName(), shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(driver.game.isFinishing());
    }

    @Test
    public void lessonNumberPicksThePartAndAMenuPickIsUsedOnce() throws Exception {
        // With lesson 11 saved, a menu pick of 10 or 4 still opens part two: the pick wins over
        // the saved lesson.
        prefs.edit().putInt("prefLesson", 11).commit();
        assertTrue(driver.openLessons(true, 10) instanceof LessonPartTwoScene);
        // Opening uses the pick up, resetting selectedLesson to -1.
        assertEquals(-1, LessonsMenuActivity.selectedLesson);
        assertTrue(driver.openLessons(true, 4) instanceof LessonPartTwoScene);
        // Without a pick the saved lesson decides: 11 and 20 open part three, and 21 opens
        // ResourceLoadingScene.
        assertTrue(driver.openLessons(false, 4) instanceof LessonPartThreeScene);
        prefs.edit().putInt("prefLesson", 20).commit();
        assertTrue(driver.openLessons(false, 0) instanceof LessonPartThreeScene);
        prefs.edit().putInt("prefLesson", 21).commit();
        assertTrue(driver.openLessons(false, 0) instanceof ResourceLoadingScene);
    }

    @Test
    public void pauseSavesLessonAndStartedCountButAMenuPickOnlyTheCount() throws Exception {
        prefs.edit().putInt("prefLesson", 7).putInt("prefPage", 3).putInt("prefLessonsStarted", 6).commit();
        driver.openLessons(false, 0);
        // Pausing a continued lesson 7 sets the started count to 7.
        driver.controller.pause();
        assertEquals(7, prefs.getInt("prefLessonsStarted", 0));
        prefs.edit().putInt("prefLesson", 5).commit();
        // A menu pick of 8 changes only the started count on pause; the saved lesson 5 and page 3
        // stay.
        driver.openLessons(true, 8);
        driver.controller.pause();
        assertEquals(8, prefs.getInt("prefLessonsStarted", 0));
        assertEquals(5, prefs.getInt("prefLesson", 0));
        assertEquals(3, prefs.getInt("prefPage", 0));
    }

    @Test
    public void lessonTenPickedInTheMenuRunsToLessonElevenAtItsFirstStep() throws Exception {
        // Brother John is seeded as played so the forward button can pass its steps.
        prefs.edit().putBoolean("prefHasPlayedBrotherJohn", true).commit();
        Screen scene = driver.startLesson(true, 10, 7);
        BaseLessonActivity.lesson10Unlocked = true;
        BaseLessonActivity.lesson11Unlocked = true;
        runIntro(scene);
        // Brother John is already played: the steps run to 22, back once to 15, and on to 22.
        for (int i = 0; i < 40 && driver.voice() == scene; i++) driver.tap(scene, FORWARD_X, FORWARD_Y);
        Screen next = driver.voice();
        assertTrue(next instanceof LessonPartThreeScene);
        // Handing over to part three saves 11 as both the current lesson and the started count.
        assertEquals(11, prefs.getInt("prefLesson", 0));
        assertEquals(11, prefs.getInt("prefLessonsStarted", 0));
        // Lesson 11 starts at step 1, not at the page saved before the menu pick.
        driver.tap(next, 400, 100);
        driver.runIntro(next, "stepActive");
        assertEquals(11, get(next, "chordIndex"));
        assertEquals(1, get(next, "step"));
    }

    /**
     * The step-forward button, the same point as in the part-three tests.
     */
    private static final int FORWARD_X = 620, FORWARD_Y = 140;
}
