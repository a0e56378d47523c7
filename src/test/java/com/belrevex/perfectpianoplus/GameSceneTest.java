package com.belrevex.perfectpianoplus;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.activities.GameSongs;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
import com.game.framework.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Touch piano, play mode (GameScene, RestartScene): a song picked in GameSongs starts the game
 * with "isLoadGame". Frames are driven with update, so the note times are exact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameSceneTest {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver();

    @Before
    public void setUp() {
        // A fresh process: no other touch screen left its back-key flag set (statics outlive a test).
        LessonScreen2.lessonRunning = ProgressScreen.active = LessonPartThreeScene.hintsEnabled = false;
        LessonPartTwoScene.isRunning = LessonScreen.inLesson = PianoLessonScreen.screenActive = PianoScreen.ready = false;
        // The first launch of the app stores the key of the encrypted preferences.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
    }

    /** Picks the song in the game's song list and starts the game it asks for. */
    private Screen play(int position) throws Exception {
        GameSongs songs = Robolectric.buildActivity(GameSongs.class).setup().get();
        ListView list = songs.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(songs).getNextStartedActivity();
        assertTrue(intent.hasExtra("isLoadGame"));
        return driver.start(intent);
    }

    private static int keyX(int key) {
        return (key - 1) * 80 + 40;
    }

    @Test
    public void myFifthCountsHitsAndMissesAndSavesTheBestScore() throws Exception {
        Screen scene = play(6);
        assertTrue(scene instanceof GameScene);
        assertEquals("My Fifth", get(scene, "songName"));
        int[] notes = GameScene.SONGS[6];
        scene.update(3f);                                    // the count-in 3-2-1
        scene.update(1f);                                    // the first note is due
        driver.tap(scene, keyX(notes[0] + 1), 300, 0f);       // a wrong key: a miss, the note waits
        assertEquals(1, get(scene, "misses"));
        for (int note : notes) driver.tap(scene, keyX(note), 300, 0.6f);
        assertEquals(notes.length, get(scene, "hits"));
        scene.update(1f);                                    // the end of the song
        assertEquals(GameScene.FINISHED, get(scene, "state"));

        EncryptedPreferences prefs = new EncryptedPreferences(driver.game, "besiPreferences", Preferences.readStartFlag(driver.game), true);
        assertEquals(String.valueOf(notes.length * 10), prefs.getString(GameSongs.songScoreKeys[6]));
        assertEquals("1", prefs.getString("tracksCompleted"));
        assertEquals("true", prefs.getString("survivor"));
        assertEquals("false", prefs.getString("fastfingers"));
        // A later, weaker run keeps the best score.
        Screen again = play(6);
        again.update(3f);
        again.update(20f);                                   // every note passes unplayed
        assertEquals(0, get(again, "hits"));
        assertEquals(String.valueOf(notes.length * 10), prefs.getString(GameSongs.songScoreKeys[6]));
        assertEquals("2", prefs.getString("tracksCompleted"));
    }

    @Test
    public void backLeavesForTheMenuAndTheNextStartOffersAReplay() throws Exception {
        Screen scene = play(0);
        scene.update(3f);
        assertTrue(driver.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainMenuActivity.class.getName(), shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(driver.game.isFinishing());
        assertFalse(GameScene.active);

        Screen restart = play(0);
        assertTrue(restart instanceof RestartScene);
        assertTrue(GameScene.active);
        driver.tap(restart, 400, 240);                        // the play button in the centre
        assertTrue(driver.voice() instanceof GameScene);
        assertEquals(GameScene.COUNT_IN, get(driver.voice(), "state"));
    }
}
