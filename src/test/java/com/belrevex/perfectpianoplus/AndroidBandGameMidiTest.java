/*
 * Drives AndroidBandGameMidi under Robolectric. One test starts it with each menu extra, presses
 * back and checks which activity comes next; the other checks the notice shown on creation and its
 * two buttons. Static flags on the lesson screens and the chosen song keep their values across
 * tests in one JVM, so setUp and back reset them before each start. The back test starts the game
 * through the MidiGameDriver rule; the notice test builds it directly.
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.belrevex.perfectpianoplus.activities.MagicKeysMenuActivity;
import com.belrevex.perfectpianoplus.activities.MidiGuide;
import com.belrevex.perfectpianoplus.lesson.GameScene;
import com.belrevex.perfectpianoplus.lesson.LessonPlayer;
import com.belrevex.perfectpianoplus.lesson.LessonScene;
import com.belrevex.perfectpianoplus.lesson.LessonScreen;
import com.belrevex.perfectpianoplus.lesson.LessonView;
import com.belrevex.perfectpianoplus.lesson.MidiGameDriver;
import com.belrevex.perfectpianoplus.lesson.PianoScreen;
import com.belrevex.perfectpianoplus.lesson.ProgressScreen;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MIDI game's not-connected notice: help opens the MIDI guide, OK hides the notice. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBandGameMidiTest {

    /**
     * Rule whose start method turns an intent into a running game for back.
     */
    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    /**
     * Runs before each test, because static fields keep whatever an earlier test or game left in
     * them.
     */
    @Before
    public void setUp() {
        // The screens' flags as a new process has them.
        LessonView.sessionOpen = ProgressScreen.initialized = LessonPlayer.debugMode = LessonScene.isMuted = false;
        LessonScreen.inLesson = GameScene.gameStarted = PianoScreen.active = false;
    }

    /** Opens the screen the extra (and a saved lesson or chosen song) asks for, presses back. */
    private String back(String extra, int lesson, String song) {
        // commit writes synchronously, so the game reads prefLesson and prefPage as set here when
        // it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prefLesson", lesson).putInt("prefPage", 1).commit();
        // Reset on every call, since a static keeps its value between the calls made within one
        // test.
        LessonsMenuActivity.unlockChecked = false;
        // null for the screens that take no song; only the two song cases pass a name.
        BaseLessonActivity.selectedSongName = song;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidBandGameMidi.class)
                .putExtra(extra, "");
        AndroidBandGameMidi game = midi.start(intent);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        // Read from this game's own shadow, so each call sees the activity its own game started.
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void backLeavesEachScreenForTheMenuItCameFrom() {
        // Saved lessons 2, 7 and 15 all lead to the same lessons menu, so the lesson number does
        // not change where back goes.
        assertEquals(LessonsMenuActivity.class.getName(), back("isLessons", 2, null));
        assertEquals(LessonsMenuActivity.class.getName(), back("isLessons", 7, null));
        assertEquals(LessonsMenuActivity.class.getName(), back("isLessons", 15, null));
        // Both songs lead back to the songs list.
        assertEquals(LessonsSongs.class.getName(), back("isLoadLessonsSong", 1, "Aura Lee"));
        assertEquals(LessonsSongs.class.getName(), back("isLoadLessonsSong", 1, "Brother John"));
        assertEquals(LearnMenuActivity.class.getName(), back("isProgress", 1, null));
        assertEquals(MagicKeysMenuActivity.class.getName(), back("isFreestyle", 1, null));
    }

    @Test
    public void notConnectedNoticeLeadsToTheGuideAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidBandGameMidi.class)
                .putExtra("isProgress", "");
        // Only create runs here, not the full setup, and the rule is not used; the notice is
        // already visible right after creation.
        AndroidBandGameMidi game = Robolectric.buildActivity(AndroidBandGameMidi.class, intent).create().get();
        View notice = game.findViewById(2210);
        assertEquals(View.VISIBLE, notice.getVisibility());

        game.findViewById(1225).performClick();               // "Help"
        // The Help click starts the guide activity, which is read from the game's shadow.
        Intent guide = shadowOf(game).getNextStartedActivity();
        assertEquals(MidiGuide.class.getName(), guide.getComponent().getClassName());

        game.findViewById(1226).performClick();               // "OK"
        // INVISIBLE, not GONE: the notice still keeps its space in the layout.
        assertEquals(View.INVISIBLE, notice.getVisibility());
    }
}
