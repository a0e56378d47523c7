package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameSurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Touch piano, lessons 11-20 (LessonPartThreeScene), reached as UnlockLesson starts the game: "isLessons"
 * with LessonsMenuActivity.unlockChecked set for a lesson picked in the menu, cleared to continue the
 * saved lesson and page. The game loop is not started: each frame is its update and paint, called here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonPartThreeSceneTest {
    private AndroidBandGame game;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LessonsMenuActivity.unlockChecked = false;
        LessonsMenuActivity.selectedLesson = 0;
    }

    /** Starts the touch game as UnlockLesson does and lets ResourceLoadingScene attach the lesson. */
    private SynthVoice startLesson(boolean fromMenu, int lesson, int page) throws Exception {
        prefs.edit().putInt("prefLesson", lesson).putInt("prefPage", page).putInt("prefLessonsStarted", lesson).commit();
        LessonsMenuActivity.selectedLesson = lesson;
        LessonsMenuActivity.unlockChecked = fromMenu;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidBandGame.class).putExtra("isLessons", "");
        game = Robolectric.buildActivity(AndroidBandGame.class, intent).create().get();
        voice().setGain(0f);
        return voice();
    }

    private void runIntro(SynthVoice scene) throws Exception {
        // The first touch starts the intro, which runs on the wall clock (about 2.6 s).
        tap(scene, 400, 100);
        long end = System.currentTimeMillis() + 6000;
        while (!(Boolean) get(scene, "stepActive") && System.currentTimeMillis() < end) {
            frame(scene, 0.5f);
            Thread.sleep(50);
        }
        frame(scene, 0.016f);
    }

    /** One frame as the game loop runs it: update, then paint. */
    private static void frame(SynthVoice scene, float delta) {
        scene.setGain(delta);
        scene.setPitch(delta);
    }

    private SynthVoice voice() throws Exception {
        Field f = BaseLessonActivity.class.getDeclaredField("currentVoice");
        f.setAccessible(true);
        return (SynthVoice) f.get(game);
    }

    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A tap at frame-buffer pixels, given to the game view as screen pixels, then one frame. */
    private void tap(SynthVoice scene, int x, int y) {
        View view = find(game.getWindow().getDecorView());
        float sx = game.getWindowManager().getDefaultDisplay().getWidth() / 800f;
        float sy = game.getWindowManager().getDefaultDisplay().getHeight() / 480f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) * sx, (y + 0.5f) * sy, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        frame(scene, 0.016f);
    }

    private static View find(View view) {
        if (view instanceof GameSurfaceHolder) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static final int C = 20, A = 440, Y = 300, FORWARD_X = 620, FORWARD_Y = 140;

    @Test
    public void lessonElevenCountsRightKeyAndMissesWrongOne() throws Exception {
        SynthVoice scene = startLesson(false, 11, 5);
        BaseLessonActivity.lesson11Unlocked = true;
        assertTrue(scene instanceof LessonPartThreeScene);
        runIntro(scene);
        assertEquals(5, get(scene, "step"));
        // The left hand's sheet starts on C: A is a miss, C a hit.
        tap(scene, A, Y);
        assertEquals(0, get(scene, "stepIndex"));
        assertEquals(1, get(scene, "subStepIndex"));
        tap(scene, C, Y);
        assertEquals(1, get(scene, "stepIndex"));
        assertEquals(1, get(scene, "subStepIndex"));
    }

    @Test
    public void endOfLessonFifteenMovesToSixteenAndBackGoesToMenu() throws Exception {
        SynthVoice scene = startLesson(false, 15, 35);
        BaseLessonActivity.lesson15Unlocked = true;
        runIntro(scene);
        tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(16, get(scene, "chordIndex"));
        assertEquals(16, prefs.getInt("prefLesson", 0));
        assertEquals(1, prefs.getInt("prefPage", 0));
        // The next touch plays the intro of lesson 16 at its first step.
        runIntro(scene);
        assertEquals(16, get(scene, "chordIndex"));
        assertEquals(1, get(scene, "step"));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(LessonsMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedLessonFromMenuPromptsUnlock() throws Exception {
        SynthVoice scene = startLesson(true, 12, 1);
        BaseLessonActivity.lesson12Unlocked = false;
        runIntro(scene);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult prompt = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(UnlockLesson.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(12, prompt.intent.getIntExtra("lRunning", 0));
        tap(scene, FORWARD_X, FORWARD_Y);
        assertEquals(1, get(scene, "step"));
    }
}
