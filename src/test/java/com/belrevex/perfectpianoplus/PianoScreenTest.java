package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrevex.perfectpianoplus.activities.MagicKeysMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoRecsActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameSurfaceHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Touch piano, the free piano (PianoScreen), reached from the magic keys menu ("isFreestyle"):
 * a play-along track and a recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PianoScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AndroidBandGame game;
    private Application app;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        // The user allows what the piano asks for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SynthVoice startPiano() throws Exception {
        PianoSelector.touchSelected = true;
        MagicKeysMenuActivity menu = Robolectric.buildActivity(MagicKeysMenuActivity.class).setup().get();
        menu.findViewById(R.id.free_piano).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        game = Robolectric.buildActivity(AndroidBandGame.class, intent).create().get();
        voice().setGain(0f);
        return voice();
    }

    private static final int PLAY_X = 224, PLAY_Y = 172;

    @Test
    public void aDemoSongPlaysAndATrackPickedFromTheRecordingsPlaysAlong() throws Exception {
        SynthVoice scene = startPiano();
        assertTrue(scene instanceof PianoScreen);
        assertTrue(PianoScreen.ready);
        // The song menu, then its second song; the stop button ends it.
        tap(scene, 35, 165);
        tap(scene, 86, 130);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SoundBank.merryChristmasMidi.isPlaying());
        assertEquals(PianoScreen.songNames[2], ShadowToast.getTextOfLatestToast());
        tap(scene, 368, 172);
        assertFalse(SoundBank.merryChristmasMidi.isPlaying());
        // The load-track button (left) browses the device for audio; the recordings button
        // (right) lists the piano recordings. Both ask for a track to play along.
        tap(scene, 130, 165);
        ShadowActivity.IntentForResult browse = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(AudioBrowser.class.getName(), browse.intent.getComponent().getClassName());
        assertEquals(3, browse.requestCode);
        tap(scene, 770, 170);
        ShadowActivity.IntentForResult recs = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PianoRecsActivity.class.getName(), recs.intent.getComponent().getClassName());
        assertEquals(3, recs.requestCode);
        assertFalse(recs.intent.getBooleanExtra("fromMain", true));

        File take = folder.newFile("take1.3gp");
        Intent picked = new Intent().putExtra("audioFilePath", take.getAbsolutePath())
            .putExtra("trackName", take.getName()).putExtra("trackDuration", "90000");
        shadowOf(game).receiveResult(recs.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PianoScreen.playing);
        assertEquals(1, PianoScreen.playMode);
        assertEquals(0.33f, PianoScreen.speed, 0f);
        assertEquals(game.getString(R.string.playing) + " take1.3gp", ShadowToast.getTextOfLatestToast());
        // The play button pauses the track, and again resumes it.
        tap(scene, PLAY_X, PLAY_Y);
        assertFalse(PianoScreen.playing);
        assertEquals(2, PianoScreen.playMode);
        tap(scene, PLAY_X, PLAY_Y);
        assertTrue(PianoScreen.playing);
        assertEquals(1, PianoScreen.playMode);
    }

    @Test
    public void theRecordButtonRecordsIntoTheRecordingsFolder() throws Exception {
        File dir = folder.newFolder("recs");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefChosenDir", dir.getAbsolutePath()).commit();
        // The host's part: the recording service answers the piano's binding.
        PianoRecordingService service = Robolectric.buildService(PianoRecordingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PianoRecordingService.class), service.onBind(null));
        SynthVoice scene = startPiano();

        tap(scene, 636, 155);
        assertTrue(PianoScreen.recording);
        Intent started = shadowOf(game).getNextStartedService();
        assertEquals(PianoRecordingService.class.getName(), started.getComponent().getClassName());
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].getName().endsWith(".3gp"));

        tap(scene, 636, 155);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PianoScreen.recording);
        assertEquals(game.getString(R.string.success_rec_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.listFiles().length);

        // Back while recording keeps the recording and returns to the magic keys menu.
        tap(scene, 636, 155);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PianoScreen.recording);
        ShadowToast.reset();
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PianoScreen.recording);
        assertFalse(PianoScreen.ready);
        assertEquals(game.getString(R.string.success_rec_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(MagicKeysMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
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
