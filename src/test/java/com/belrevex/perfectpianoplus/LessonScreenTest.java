package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameSurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Touch piano, lesson songs of sets 1-3 (LessonScreen), reached as LessonsSongs starts the game:
 * "isLoadLessonsSong" with the picked title in BaseLessonActivity.selectedSongName.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LessonScreenTest {
    private AndroidBandGame game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private SynthVoice startSong(String title) throws Exception {
        // The song is picked in the lesson songs list, with the touch piano chosen.
        PianoSelector.touchSelected = true;
        LessonsSongs songs = Robolectric.buildActivity(LessonsSongs.class).setup().get();
        ListView list = songs.getListView();
        int position = Arrays.asList(LessonsSongs.songTitles).indexOf(title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(songs).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, BaseLessonActivity.selectedSongName);
        game = Robolectric.buildActivity(AndroidBandGame.class, intent).create().get();
        voice().setGain(0f);
        SynthVoice scene = voice();
        // A tap skips the intro; the keys answer once the hints are on.
        tap(scene, 400, 20);
        // The title shows on the wall clock, about 2.6 s.
        long end = System.currentTimeMillis() + 6000;
        while (!(Boolean) get(scene, "hintEnabled") && System.currentTimeMillis() < end) {
            scene.setGain(0.05f);
            Thread.sleep(20);
        }
        return scene;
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

    // White keys C D E F G.
    private static final int C = 40, D = 120, E = 200, F = 280, G = 366, KEY_Y = 420;

    @Test
    public void odeToJoyCountsTheRightKeysAndContinuesToTheSongList() throws Exception {
        SynthVoice scene = startSong("Ode To Joy");
        assertTrue(scene instanceof LessonScreen);
        assertEquals(43, get(scene, "lessonStep"));
        // The song starts on E: C is a miss and the run does not move.
        tap(scene, C, KEY_Y);
        assertEquals(1, get(scene, "wrongNotesCount"));
        assertEquals(0, get(scene, "correctNotesCount"));
        int[] song = {E, E, F, G, G, F, E, D, C, C, D, E, E, D, D, E, E, F, G, G, F, E, D, C, C, D, E, D, C, C};
        for (int i = 0; i < song.length; i++) {
            tap(scene, song[i], KEY_Y);
            if (i < song.length - 1) assertEquals("note " + i, i + 1, get(scene, "correctNotesCount"));
        }
        assertEquals(44, get(scene, "lessonStep"));
        assertEquals(30, game.getCorrectHits());
        assertEquals(1, game.getMissedHits());
        // One miss passes; once the result buttons are up, continue goes back to the song list.
        for (int i = 0; i < 200 && !(Boolean) get(scene, "buttonsPhase"); i++) scene.setGain(0.05f);
        assertEquals(SoundBank.perfectTexture, get(scene, "stageSprite"));
        tap(scene, 355, 400);
        assertEquals(LessonsSongs.class.getName(),
            shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertFalse(LessonScreen.inLesson);
    }

    @Test
    public void aRunWithThreeMissesFailsAndReplaysInsteadOfLeaving() throws Exception {
        SynthVoice scene = startSong("Ode To Joy");
        for (int i = 0; i < 3; i++) tap(scene, C, KEY_Y);
        int[] song = {E, E, F, G, G, F, E, D, C, C, D, E, E, D, D, E, E, F, G, G, F, E, D, C, C, D, E, D, C, C};
        for (int key : song) tap(scene, key, KEY_Y);
        for (int i = 0; i < 200 && !(Boolean) get(scene, "buttonsPhase"); i++) scene.setGain(0.05f);
        assertEquals(SoundBank.manyMissesTexture, get(scene, "stageSprite"));
        // The fail panel's first button replays: back on the song step, counts cleared.
        tap(scene, 290, 400);
        assertEquals(43, get(scene, "lessonStep"));
        assertEquals(0, get(scene, "correctNotesCount"));
        assertEquals(0, get(scene, "wrongNotesCount"));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        assertTrue(LessonScreen.inLesson);
    }
}
