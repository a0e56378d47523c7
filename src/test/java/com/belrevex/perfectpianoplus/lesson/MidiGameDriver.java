package com.belrevex.perfectpianoplus.lesson;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.BaseLessonActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test support (not a test) for the MIDI game, AndroidBandGameMidi, used as a rule: starts it as the
 * menus do, plays the keys and taps at the game canvas. The game loop is not started: frames are the
 * screen's update (update), called here. Before each test the media player knows every data source.
 */
public class MidiGameDriver extends ExternalResource {
    @Override
    protected void before() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The status the MIDI framework reports for port 0 (its constructor is hidden). */
    public static MidiDeviceStatus port0(boolean open) throws Exception {
        return MidiDeviceStatus.class.getConstructor(MidiDeviceInfo.class, boolean[].class, int[].class)
                .newInstance(null, new boolean[] {open}, new int[0]);
    }

    /** Creates the game for the intent and runs one frame, which attaches the screen it asks for. */
    public AndroidBandGameMidi start(Intent intent) {
        AndroidBandGameMidi game = Robolectric.buildActivity(AndroidBandGameMidi.class, intent).create().get();
        game.getCurrentReceiver().update(0.016f);
        return game;
    }

    /** Opens the game as UnlockLesson's "continue" does, on the saved lesson and page. */
    public AndroidBandGameMidi resume(int lesson, int page) {
        prefs().edit().putInt("prefLesson", lesson).putInt("prefPage", page).commit();
        LessonsMenuActivity.unlockChecked = false;
        return start(new Intent(RuntimeEnvironment.getApplication(), AndroidBandGameMidi.class)
                .putExtra("isLessons", ""));
    }

    /** Opens the game as LessonsSongs does for a song picked with the real piano chosen. */
    public AndroidBandGameMidi startLessonSong(String title) {
        BaseLessonActivity.selectedSongName = title;
        return start(new Intent(RuntimeEnvironment.getApplication(), AndroidBandGameMidi.class)
                .putExtra("isLoadLessonsSong", ""));
    }

    /** One key of C4 D4 E4 F4 G4, by its letter. */
    public void play(KeyboardMidiReceiver screen, char note) {
        switch (note) {
            case 'C': screen.playNote60(); break;
            case 'D': screen.playNote62(); break;
            case 'E': screen.playNote64(); break;
            case 'F': screen.playNote65(); break;
            default: screen.playNote67(); break;
        }
    }

    /** A touch down at x, y of the 800 x 480 game canvas, then one frame. */
    public void tap(AndroidBandGameMidi game, int x, int y) {
        ViewGroup content = game.findViewById(android.R.id.content);
        float sx = game.getWindowManager().getDefaultDisplay().getWidth() / 800f;
        float sy = game.getWindowManager().getDefaultDisplay().getHeight() / 480f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).dispatchTouchEvent(down);
        game.getCurrentReceiver().update(0.016f);
    }
}
