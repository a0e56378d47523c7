/*
 * Robolectric tests for the lesson song list, LessonsSongs. They cover the high-score total,
 * search by button or by Enter, the row shown when nothing matches, and songs that first need
 * lessons mastered through a dialog. They also check BACK: after a search it starts the list
 * again, and without one it starts the learn menu. Each test starts with the touch piano flag set
 * and the main menu launched, so the encrypted store has its key. The static song name is cleared
 * after each test.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.LessonItem;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonsSongsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static flag shared across activities; it is set before every test so each one starts
        // with the touch piano chosen.
        PianoSelector.touchSelected = true;
        // Launching the menu first creates the key that EncryptedPreferences needs through
        // readStartFlag.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
    }

    @After
    public void tearDown() {
        BaseLessonActivity.selectedSongName = null;
    }

    private static LessonsSongs open() {
        // The intent the learn menu's "songs" button sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsSongs.class);
        return Robolectric.buildActivity(LessonsSongs.class, intent).setup().get();
    }

    /**
     * Search runs from the button, so the text is set first and the button clicked after.
     */
    private static void search(LessonsSongs songs, String text) {
        ((AutoCompleteTextView) songs.findViewById(R.id.search_rec_edit)).setText(text);
        songs.findViewById(R.id.search_rec_button).performClick();
    }

    /**
     * Returns the first started intent that has a component, or null when the tap started nothing.
     */
    private static Intent tap(LessonsSongs songs, int position) {
        ListView list = songs.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(songs).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(songs).getNextStartedActivity();
        return intent;
    }

    @Test
    public void searchShowsTheHighScoreAndATapPlaysTheLessonSong() {
        EncryptedPreferences prefs = new EncryptedPreferences(context, "besiPreferences", Preferences.readStartFlag(context), true);
        prefs.putValue(GameSongs.songScoreKeys[0], "1200");
        prefs.putValue(GameSongs.songScoreKeys[1], "300");
        prefs.putValue("prefCorrectHits", "40");

        LessonsSongs songs = open();
        assertEquals(LessonsSongs.songTitles.length, songs.getListView().getAdapter().getCount());
        // The high score is the sum of the stored song scores plus the correct hits: 1200 + 300 +
        // 40 = 1540, formatted as the menu formats coins.
        assertEquals(MainMenuActivity.formatCoins(1540), ((TextView) songs.findViewById(R.id.highscore)).getText().toString());

        search(songs, "joy");
        // Lowercase "joy" matches only "Ode To Joy", so the match ignores case.
        assertEquals(1, songs.getListView().getAdapter().getCount());
        assertEquals("Ode To Joy", ((LessonItem) songs.getListView().getAdapter().getItem(0)).getTitle());

        Intent game = tap(songs, 0);
        assertEquals(AndroidBandGame.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("isLoadLessonsSong"));
        assertEquals("Ode To Joy", BaseLessonActivity.selectedSongName);
        // Starting a lesson song finishes the list.
        assertTrue(songs.isFinishing());
    }

    @Test
    public void typingInTheSearchFieldSearchesOnlyOnEnter() {
        LessonsSongs songs = open();
        AutoCompleteTextView edit = (AutoCompleteTextView) songs.findViewById(R.id.search_rec_edit);
        // "jo" plus a typed Y gives three characters, yet the list still holds every title: typing
        // alone does not filter.
        edit.setText("jo");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y));
        assertEquals(3, edit.getText().length());
        assertEquals(LessonsSongs.songTitles.length, songs.getListView().getAdapter().getCount());

        edit.setText("joy");
        // Enter runs the search on the current text, as the button does.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Ode To Joy", ((LessonItem) songs.getListView().getAdapter().getItem(0)).getTitle());
        assertEquals(1, songs.getListView().getAdapter().getCount());
    }

    @Test
    public void songsOfLaterLessonsAskToMasterThemAndSearchesEndOnBack() {
        LessonsSongs songs = open();
        // A search with no match leaves one row whose title is the no_match string.
        search(songs, "no such song");
        assertEquals(context.getString(R.string.no_match),
                ((LessonItem) songs.getListView().getAdapter().getItem(0)).getTitle());
        // Tapping that row starts nothing.
        assertEquals(null, tap(songs, 0));

        songs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // BACK after a search starts a fresh LessonsSongs, so the full list comes back.
        assertEquals(LessonsSongs.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());

        songs = open();
        search(songs, "Adele");
        // This song needs later lessons: the tap starts nothing and shows the master_lessons
        // dialog, and the list stays open.
        assertEquals(null, tap(songs, 0));
        AlertDialog master = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.master_lessons), shadowOf(master).getTitle().toString());
        assertFalse(songs.isFinishing());
        master.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through the main looper, so the looper is idled
        // before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(songs).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), game.getComponent().getClassName());
        // Accepting starts the game with "mustLearn" and finishes the list.
        assertTrue(game.hasExtra("mustLearn"));
        assertTrue(songs.isFinishing());

        songs = open();
        songs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no search made, BACK starts the learn menu.
        assertEquals(LearnMenuActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
    }
}
