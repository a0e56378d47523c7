/*
 * Starts the touch free piano from the magic keys menu and checks it through TouchGameDriver taps
 * and PianoScreen's static fields. A demo song starts and stops, both track pickers ask for a
 * result, a picked file plays and pauses, and the record button drives a PianoRecordingService.
 * The second test sets the recordings folder and the service binding before startPiano runs. The
 * temporary folder supplies the picked track and the recordings folder. Statics such as
 * PianoScreen.playing and PianoSelector.touchSelected carry over between tests.
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.belrevex.perfectpianoplus.activities.MagicKeysMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoRecsActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.game.framework.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Touch piano, the free piano (PianoScreen), reached from the magic keys menu ("isFreestyle"):
 * a play-along track and a recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PianoScreenTest {
    /**
     * Gives each test a fresh folder for the picked track and the recordings, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver();
    private Application app;

    @Before
    public void setUp() {
        // The user allows what the piano asks for.
        app = TouchGameDriver.allowRecording();
    }

    private Screen startPiano() throws Exception {
        // touchSelected is a static flag: the menu then starts the touch piano, and the flag stays
        // set for later tests in the same run.
        PianoSelector.touchSelected = true;
        MagicKeysMenuActivity menu = Robolectric.buildActivity(MagicKeysMenuActivity.class).setup().get();
        menu.findViewById(R.id.free_piano).performClick();
        // driver.start runs the started intent and returns the screen it reaches.
        return driver.start(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * The play button in the 800 × 480 game frame; each tap toggles between playing and paused.
     */
    private static final int PLAY_X = 224, PLAY_Y = 172;

    @Test
    public void aDemoSongPlaysAndATrackPickedFromTheRecordingsPlaysAlong() throws Exception {
        Screen scene = startPiano();
        assertTrue(scene instanceof PianoScreen);
        assertTrue(PianoScreen.ready);
        // The song menu, then its second song; the stop button ends it.
        driver.tap(scene, 35, 165);
        driver.tap(scene, 86, 130);
        // Idling runs the posted playback start and toast before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Assets.merryChristmasMidi.isPlaying());
        assertEquals(PianoScreen.songNames[2], ShadowToast.getTextOfLatestToast());
        driver.tap(scene, 368, 172);
        assertFalse(Assets.merryChristmasMidi.isPlaying());
        // The load-track button (left) browses the device for audio; the recordings button
        // (right) lists the piano recordings. Both ask for a track to play along.
        driver.tap(scene, 130, 165);
        ShadowActivity.IntentForResult browse = shadowOf(driver.game).getNextStartedActivityForResult();
        assertEquals(AudioBrowser.class.getName(), browse.intent.getComponent().getClassName());
        // Both pickers share request code 3.
        assertEquals(3, browse.requestCode);
        driver.tap(scene, 770, 170);
        ShadowActivity.IntentForResult recs = shadowOf(driver.game).getNextStartedActivityForResult();
        assertEquals(PianoRecsActivity.class.getName(), recs.intent.getComponent().getClassName());
        assertEquals(3, recs.requestCode);
        // With a default of true, this fails unless the extra is present and false.
        assertFalse(recs.intent.getBooleanExtra("fromMain", true));

        // The file is empty; the piano is given only its path, its name and a duration of "90000"
        // as a string extra.
        File take = folder.newFile("take1.3gp");
        Intent picked = new Intent().putExtra("audioFilePath", take.getAbsolutePath())
            .putExtra("trackName", take.getName()).putExtra("trackDuration", "90000");
        shadowOf(driver.game).receiveResult(recs.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PianoScreen.playing);
        // playMode is 1 while playing and 2 once paused, as the taps below show; speed must be
        // exactly 0.33, since the delta is 0.
        assertEquals(1, PianoScreen.playMode);
        assertEquals(0.33f, PianoScreen.speed, 0f);
        assertEquals(driver.game.getString(R.string.playing) + " take1.3gp", ShadowToast.getTextOfLatestToast());
        // The play button pauses the track, and again resumes it.
        driver.tap(scene, PLAY_X, PLAY_Y);
        assertFalse(PianoScreen.playing);
        assertEquals(2, PianoScreen.playMode);
        driver.tap(scene, PLAY_X, PLAY_Y);
        assertTrue(PianoScreen.playing);
        assertEquals(1, PianoScreen.playMode);
    }

    @Test
    public void theRecordButtonRecordsIntoTheRecordingsFolder() throws Exception {
        File dir = folder.newFolder("recs");
        // commit writes synchronously, so the folder is chosen before the piano starts and records
        // into it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefChosenDir", dir.getAbsolutePath()).commit();
        // The host's part: the recording service answers the piano's binding.
        PianoRecordingService service = Robolectric.buildService(PianoRecordingService.class).create().get();
        // Binding to PianoRecordingService now returns this instance's binder; it is set before
        // startPiano so it is in place from the start.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PianoRecordingService.class), service.onBind(null));
        Screen scene = startPiano();

        driver.tap(scene, 636, 155);
        assertTrue(PianoScreen.recording);
        Intent started = shadowOf(driver.game).getNextStartedService();
        assertEquals(PianoRecordingService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the intent is handed to the service here with
        // start id 1; idling then runs what the service posted.
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The .3gp file already exists while recording, and stopping adds no second one.
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].getName().endsWith(".3gp"));

        driver.tap(scene, 636, 155);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PianoScreen.recording);
        assertEquals(driver.game.getString(R.string.success_rec_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.listFiles().length);

        // Back while recording keeps the recording and returns to the magic keys menu.
        driver.tap(scene, 636, 155);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PianoScreen.recording);
        // Cleared so the saved toast checked after back can only come from the back key.
        ShadowToast.reset();
        // onKeyDown returning true means the piano consumed back.
        assertTrue(driver.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PianoScreen.recording);
        assertFalse(PianoScreen.ready);
        assertEquals(driver.game.getString(R.string.success_rec_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(MagicKeysMenuActivity.class.getName(), shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(driver.game.isFinishing());
    }
}
