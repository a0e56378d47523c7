package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.activities.GameSongs;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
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

/**
 * Touch piano, play mode (GameScene, RestartScene): a song picked in GameSongs starts the game
 * with "isLoadGame". Frames are driven with setGain, so the note times are exact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameSceneTest {
    private AndroidBandGame game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A fresh process: no other touch screen left its back-key flag set (statics outlive a test).
        LessonScreen2.lessonRunning = ProgressScreen.active = LessonPartThreeScene.hintsEnabled = false;
        LessonPartTwoScene.isRunning = LessonScreen.inLesson = PianoLessonScreen.screenActive = PianoScreen.ready = false;
        // The first launch of the app stores the key of the encrypted preferences.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
    }

    /** Picks the song in the game's song list and starts the game it asks for. */
    private SynthVoice play(int position) throws Exception {
        GameSongs songs = Robolectric.buildActivity(GameSongs.class).setup().get();
        ListView list = songs.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(songs).getNextStartedActivity();
        assertTrue(intent.hasExtra("isLoadGame"));
        game = Robolectric.buildActivity(AndroidBandGame.class, intent).create().get();
        voice().setGain(0f);
        return voice();
    }

    private static int keyX(int key) {
        return (key - 1) * 80 + 40;
    }

    @Test
    public void myFifthCountsHitsAndMissesAndSavesTheBestScore() throws Exception {
        SynthVoice scene = play(6);
        assertTrue(scene instanceof GameScene);
        assertEquals("My Fifth", get(scene, "songName"));
        int[] notes = GameScene.SONGS[6];
        scene.setGain(3f);                                    // the count-in 3-2-1
        scene.setGain(1f);                                    // the first note is due
        tap(scene, keyX(notes[0] + 1), 300, 0f);              // a wrong key: a miss, the note waits
        assertEquals(1, get(scene, "misses"));
        for (int note : notes) tap(scene, keyX(note), 300, 0.6f);
        assertEquals(notes.length, get(scene, "hits"));
        scene.setGain(1f);                                    // the end of the song
        assertEquals(GameScene.FINISHED, get(scene, "state"));

        EncryptedPreferences prefs = new EncryptedPreferences(game, "besiPreferences", Preferences.readStartFlag(game), true);
        assertEquals(String.valueOf(notes.length * 10), prefs.getString(GameSongs.songScoreKeys[6]));
        assertEquals("1", prefs.getString("tracksCompleted"));
        assertEquals("true", prefs.getString("survivor"));
        assertEquals("false", prefs.getString("fastfingers"));
        // A later, weaker run keeps the best score.
        SynthVoice again = play(6);
        again.setGain(3f);
        again.setGain(20f);                                   // every note passes unplayed
        assertEquals(0, get(again, "hits"));
        assertEquals(String.valueOf(notes.length * 10), prefs.getString(GameSongs.songScoreKeys[6]));
        assertEquals("2", prefs.getString("tracksCompleted"));
    }

    @Test
    public void backLeavesForTheMenuAndTheNextStartOffersAReplay() throws Exception {
        SynthVoice scene = play(0);
        scene.setGain(3f);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertFalse(GameScene.active);

        SynthVoice restart = play(0);
        assertTrue(restart instanceof RestartScene);
        assertTrue(GameScene.active);
        tap(restart, 400, 240);                               // the play button in the centre
        assertTrue(voice() instanceof GameScene);
        assertEquals(GameScene.COUNT_IN, get(voice(), "state"));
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
        tap(scene, x, y, 0.016f);
    }

    private void tap(SynthVoice scene, int x, int y, float delta) {
        View view = find(game.getWindow().getDecorView());
        float sx = game.getWindowManager().getDefaultDisplay().getWidth() / 800f;
        float sy = game.getWindowManager().getDefaultDisplay().getHeight() / 480f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) * sx, (y + 0.5f) * sy, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        scene.setGain(delta);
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
