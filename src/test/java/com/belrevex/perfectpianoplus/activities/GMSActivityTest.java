/*
 * Robolectric tests for the leaderboard screen, GMSActivity, reached from the main menu or from
 * the song list. The first test writes a player's results into the encrypted "besiPreferences"
 * store under the key read through Preferences.readStartFlag. It then opens the board through the
 * menu's leaderboard button and checks the total, the track count, one line per scored song and
 * one line per achievement. The second test opens the board with no saved results. Each test also
 * checks where BACK goes, which depends on whether the board was opened with the "isFrmLst" extra.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GMSActivityTest {

    /**
     * Joins the text of each direct child of the group, each followed by a newline; every child
     * must be a TextView or the cast throws ClassCastException.
     */
    private static String lines(ViewGroup group) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) s.append(((TextView) group.getChildAt(i)).getText()).append('\n');
        return s.toString();
    }

    @Test
    public void leaderboardShowsStoredScoresAndAchievements() {
        // The menu is set up before the preferences object is built, so readStartFlag returns the
        // key the menu made and the board reads the same encrypted values back.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // What the game stores after two songs (GameActivityBase.saveBestScore, saveAchievements).
        EncryptedPreferences prefs = new EncryptedPreferences(menu, "besiPreferences", Preferences.readStartFlag(menu), true);
        prefs.putValue(GameSongs.songScoreKeys[0], "120");
        prefs.putValue(GameSongs.songScoreKeys[3], "80");
        prefs.putValue("tracksCompleted", "2");
        prefs.putValue("prefCorrectHits", "5");
        prefs.putValue("survivor", "true");
        prefs.putValue("isKing", "false");

        // The click both starts the board and finishes the menu; the intent it started is then
        // used to build the board, so the board sees the extras the menu sends.
        menu.findViewById(R.id.leaderboard).performClick();
        Intent toBoard = shadowOf(menu).getNextStartedActivity();
        assertTrue(menu.isFinishing());
        GMSActivity board = Robolectric.buildActivity(GMSActivity.class, toBoard).setup().get();
        // The total is the sum of the stored song scores plus the correct hits: 120 + 80 + 5 =
        // 205.
        assertEquals(board.getString(R.string.gms_total_score, "205"),
                ((TextView) board.findViewById(R.id.gms_total)).getText().toString());
        // The tracks line carries the "tracksCompleted" value as stored, here "2".
        assertEquals(board.getString(R.string.gms_tracks, "2"),
                ((TextView) board.findViewById(R.id.gms_tracks)).getText().toString());
        String scores = lines((ViewGroup) board.findViewById(R.id.gms_scores));
        // Matching up to the trailing newline added by lines() keeps "120" from also matching a
        // longer score such as "1200".
        assertTrue(scores, scores.contains(GameSongs.songNames[0] + ": 120\n"));
        assertTrue(scores, scores.contains(GameSongs.songNames[3] + ": 80\n"));
        String achievements = lines((ViewGroup) board.findViewById(R.id.gms_achievements));
        assertTrue(achievements, achievements.contains(board.getString(R.string.gms_survivor) + ": " + board.getString(R.string.gms_unlocked)));
        // "isKing" was stored as "false", so its line must carry the locked text, not the unlocked
        // one.
        assertTrue(achievements, achievements.contains(board.getString(R.string.gms_king) + ": " + board.getString(R.string.gms_locked)));

        // The menu finished, so BACK opens it again.
        board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The next started intent names MainMenuActivity by component class.
        assertEquals(MainMenuActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromTheSongListBackReturnsThereAndANewPlayerHasNothingUnlocked() {
        // Only the menu's first-run setup is wanted here, so the activity itself is not kept.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        GMSActivity board = Robolectric.buildActivity(GMSActivity.class,
                new Intent().putExtra("isFrmLst", true)).setup().get();
        // With no score stored, the total formats as "0".
        assertEquals(board.getString(R.string.gms_total_score, "0"),
                ((TextView) board.findViewById(R.id.gms_total)).getText().toString());
        // No achievement line may carry the unlocked text, so every achievement is shown as locked
        // for a new player.
        assertTrue(!lines((ViewGroup) board.findViewById(R.id.gms_achievements)).contains(board.getString(R.string.gms_unlocked)));
        board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Opened from the list, BACK starts nothing and only finishes the board, which uncovers
        // the list below it.
        assertNull(shadowOf(board).getNextStartedActivity());
        assertTrue(board.isFinishing());
    }
}
