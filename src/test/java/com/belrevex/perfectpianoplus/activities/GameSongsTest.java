/*
 * Robolectric tests for the song picker, GameSongs, which is opened in two ways. When the game
 * menu starts it for a result with request code 1, a pick returns the song name, and the menu then
 * starts AndroidBandGame and finishes. When it is started plainly, a pick starts AndroidBandGame
 * directly. A cancelled pick makes the menu start itself again.
 * BaseLessonActivity.selectedSongName is a static that picks overwrite, so its value is saved when
 * the test instance is built and put back after each test.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameSongsTest {
    /**
     * JUnit builds a new instance for each test method, so this holds the static's value from
     * before that test ran.
     */
    private final String songName = BaseLessonActivity.selectedSongName;

    @After
    public void restoreTheSong() {
        // Restores the shared static so a song picked in one test cannot leak into the next.
        BaseLessonActivity.selectedSongName = songName;
    }

    /**
     * Builds the row view through the adapter and passes it to performItemClick, which calls the
     * list's item-click listener with that position; the id passed is the position too.
     */
    private static void pick(GameSongs songs, int position) {
        ListView list = songs.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pickedSongStartsPlayMode() {
        // The first launch stores the key; play mode is reached on a later one.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The game button starts PianoSelector; its intent is fed to the selector so the selector
        // sees what the menu sent.
        menu.findViewById(R.id.game).performClick();
        PianoSelector selector = Robolectric.buildActivity(PianoSelector.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Choosing the touch piano starts the menu again with the intent that makes it open the
        // song list.
        selector.findViewById(R.id.touch_piano).performClick();

        MainMenuActivity gameMenu = Robolectric.buildActivity(MainMenuActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        // That menu opens the song list for a result, not with a plain start, which is why the
        // result queue is read here.
        ShadowActivity.IntentForResult forResult = shadowOf(gameMenu).getNextStartedActivityForResult();
        assertEquals(GameSongs.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);

        GameSongs songs = Robolectric.buildActivity(GameSongs.class, forResult.intent).setup().get();
        // Naming a caller marks the list as started for a result, the case in which a pick returns
        // the song instead of starting the game itself.
        shadowOf(songs).setCallingActivity(new ComponentName(gameMenu, MainMenuActivity.class));
        // Position 1 is "Jingle Bells", as the result check below shows.
        pick(songs, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
        Intent result = shadowOf(songs).getResultIntent();
        assertEquals("Jingle Bells", result.getStringExtra("songName"));

        // Delivering the list's result to the menu runs its result handling: the menu starts the
        // game with "isLoadGame", stores the song name in the shared static and finishes.
        shadowOf(gameMenu).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        Intent game = shadowOf(gameMenu).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("isLoadGame"));
        assertEquals("Jingle Bells", BaseLessonActivity.selectedSongName);
        assertTrue(gameMenu.isFinishing());
    }

    @Test
    public void listShowsBestScoresAndStartsTheGameWhenOpenedFromIt() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // The controller is kept so the list can be paused and resumed after a score is written.
        ActivityController<GameSongs> controller = Robolectric.buildActivity(GameSongs.class).setup();
        GameSongs songs = controller.get();
        // A best score saved by the game shows when the list is back in front.
        new EncryptedPreferences(songs, "besiPreferences", Preferences.readStartFlag(songs), true)
                .putValue(GameSongs.songScoreKeys[2], "340");
        // The pause and resume make the list show the newly written score, so the score must be
        // read again on resume, not only on create.
        controller.pause().resume();
        ListView list = songs.getListView();
        // texts() flattens row 2 into its TextView strings, so the song name and the score can be
        // found wherever they sit in the row layout.
        String row = texts(list.getAdapter().getView(2, null, list));
        assertTrue(row, row.contains(GameSongs.songNames[2]) && row.contains("340"));

        // Started plainly (back from a game), a pick starts the touch game itself.
        pick(songs, 0);
        // No caller was set on this list, so the pick starts AndroidBandGame and returns no
        // result.
        Intent game = shadowOf(songs).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("isLoadGame"));
        assertEquals(GameSongs.songNames[0], BaseLessonActivity.selectedSongName);
    }

    @Test
    public void noSongPickedOpensTheMenuAgain() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // The "isGame" extra alone makes the menu open the song list for a result as soon as it is
        // set up.
        MainMenuActivity gameMenu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent().putExtra("isGame", "")).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(gameMenu).getNextStartedActivityForResult();
        // A cancelled result with no data intent, as when BACK leaves the list.
        shadowOf(gameMenu).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        // On that cancel, the menu starts MainMenuActivity again and finishes itself.
        assertEquals(MainMenuActivity.class.getName(), shadowOf(gameMenu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gameMenu.isFinishing());
    }

    /**
     * Depth-first walk: a TextView gives its text plus a "|" separator, a ViewGroup gives its
     * children's text in order, and any other view gives an empty string.
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) s.append(texts(group.getChildAt(i)));
        }
        return s.toString();
    }
}
