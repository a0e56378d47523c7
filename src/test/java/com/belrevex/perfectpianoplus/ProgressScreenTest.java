package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Touch piano, the progress screen, reached from the learn menu ("isProgress"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ProgressScreenTest {
    private AndroidBandGame game;

    @Test
    public void showsSavedProgressAndGoesBackToTheLearnMenu() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putInt("prefLessonsStarted", 4).putBoolean("prefHasPlayedAuClaire", true)
            .putBoolean("prefHasLearnedOdeToJoy", true).commit();
        PianoSelector.touchSelected = true;
        LearnMenuActivity menu = Robolectric.buildActivity(LearnMenuActivity.class).setup().get();
        menu.findViewById(R.id.progress).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), intent.getComponent().getClassName());

        game = Robolectric.buildActivity(AndroidBandGame.class, intent).create().get();
        voice().setGain(0f);
        SynthVoice scene = voice();
        assertTrue(scene instanceof ProgressScreen);
        assertEquals(80, get(scene, "targetLessons"));        // lesson 4 of the course
        assertEquals(10, get(scene, "songTarget"));           // two songs done
        assertEquals("9%", get(scene, "percentText"));
        scene.setPitch(0f);

        // The back arrow, bottom left.
        tap(scene, 50, 450);
        assertFalse(ProgressScreen.active);
        assertEquals(LearnMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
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
        scene.setGain(0.016f);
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

}
