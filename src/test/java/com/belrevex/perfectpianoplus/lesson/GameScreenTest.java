package com.belrevex.perfectpianoplus.lesson;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static com.belrevex.perfectpianoplus.lesson.MidiGameDriver.port0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.midi.MidiReceiver;
import android.view.KeyEvent;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.GameScene;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.activities.GameSongs;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.ralvarex.android.midisynth.MidiSynthDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * MIDI piano, play mode (GameScreen): Game on the main menu, the MIDI piano, a song picked; the
 * keys come as note bytes through the app's MIDI input. Frames are driven with update, so the
 * note times are exact.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /** The MIDI keys of the game's ten keys, C4 to E5. */
    private static final int[] KEYS = {60, 62, 64, 65, 67, 69, 71, 72, 74, 76};

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Before
    public void setUp() {
        // The screens' back-key flags as a new process has them.
        LessonView.sessionOpen = ProgressScreen.initialized = LessonPlayer.debugMode = LessonScene.isMuted = false;
        LessonScreen.inLesson = com.belrevex.perfectpianoplus.lesson.GameScene.gameStarted = false;
    }

    @After
    public void touchPianoAgain() {
        PianoSelector.touchSelected = true;
    }

    /** Picks the song in the song list opened by the intent, for the caller's result if there is one. */
    private static GameSongs pick(Intent intent, Activity caller, int position) {
        GameSongs songs = Robolectric.buildActivity(GameSongs.class, intent).setup().get();
        if (caller != null) shadowOf(songs).setCallingActivity(new ComponentName(caller, caller.getClass()));
        ListView list = songs.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return songs;
    }

    /** A note on through the MIDI input; returns once the game has counted it. */
    private static void key(MidiReceiver input, int note, GameScene game, String count, int expected) throws Exception {
        input.send(new byte[] {(byte) 0x90, (byte) note, 100}, 0, 3, System.nanoTime());
        long end = System.currentTimeMillis() + 3000;
        while ((Integer) get(game, count) < expected && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(expected, get(game, count));
    }

    @Test
    public void pickedSongPlayedOnTheMidiKeysIsScoredAndLeadsBackToTheMidiGame() throws Exception {
        // The first launch stores the key; play mode is reached on a later one.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.game).performClick();
        PianoSelector selector = Robolectric.buildActivity(PianoSelector.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        selector.findViewById(R.id.midi_piano).performClick();
        MainMenuActivity gameMenu = Robolectric.buildActivity(MainMenuActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(gameMenu).getNextStartedActivityForResult();
        GameSongs songs = pick(forResult.intent, gameMenu, 6);                  // My Fifth
        shadowOf(gameMenu).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(songs).getResultIntent());
        Intent start = shadowOf(gameMenu).getNextStartedActivity();
        assertEquals(AndroidBandGameMidi.class.getName(), start.getComponent().getClassName());
        assertTrue(start.hasExtra("isLoadGame"));
        AndroidBandGameMidi activity = midi.start(start);
        GameScreen screen = (GameScreen) activity.getCurrentReceiver();
        GameScene game = screen.game;
        assertEquals("My Fifth", get(game, "songName"));
        int[] notes = (int[]) get(game, "notes");

        ServiceController<MidiSynthDeviceService> service = Robolectric.buildService(MidiSynthDeviceService.class);
        MidiReceiver input = service.get().onGetInputPortReceivers()[0];
        service.get().onDeviceStatusChanged(port0(true));
        try {
            screen.update(3f);                                           // the count-in 3-2-1
            assertEquals(1, GameScreen.fadeLevel);
            assertTrue(GameScreen.messageShown);
            screen.update(1f);                                           // the first note is due
            key(input, 61, game, "misses", 1);                              // a wrong key: the note waits
            for (int i = 0; i < notes.length; i++) {
                key(input, KEYS[notes[i] - 1], game, "hits", i + 1);
                screen.update(0.6f);
            }
            screen.update(1f);                                           // the end of the song
        } finally {
            service.get().onDeviceStatusChanged(port0(false));
            service.destroy();
        }
        assertEquals(2, GameScreen.fadeLevel);
        assertEquals(notes.length * 10, get(game, "score"));
        EncryptedPreferences prefs = new EncryptedPreferences(activity, "besiPreferences", Preferences.readStartFlag(activity), true);
        assertEquals(String.valueOf(notes.length * 10), prefs.getString(GameSongs.songScoreKeys[6]));

        // Back offers the exit dialog; its yes opens the song list, whose pick starts the MIDI game.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSongs.class.getName(), list.getComponent().getClassName());
        Intent again = shadowOf(pick(list, null, 0)).getNextStartedActivity();
        assertEquals(AndroidBandGameMidi.class.getName(), again.getComponent().getClassName());
        assertTrue(again.hasExtra("isLoadGame"));
    }
}
