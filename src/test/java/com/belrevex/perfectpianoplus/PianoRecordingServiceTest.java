/*
 * Runs the free piano in its touch and real-piano activities, presses its record button so a
 * PianoRecordingService writes a take into the recordings folder, then opens the recordings list
 * on that take. openFreePiano must come first in every test: it sets game, which tearDown stops,
 * and pianoFrame, which every tap runs after its touch. record and openRecordings build on tap.
 * The first hands the service's binder to Robolectric so the piano's bind reaches it. The second
 * returns the list's controller and passes the started request back through a one-slot array.
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.activities.PianoRecsActivity;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Screen;
import com.game.framework.impl.AndroidInput;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** Recording the free piano, the recordings list, and playing a recording along the piano. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PianoRecordingServiceTest {
    private Application app;
    /**
     * Set by openFreePiano; tearDown stops and destroys this activity.
     */
    private ActivityController<? extends GameActivityBase> game;
    /** One frame of the free piano's screen (its update only). */
    private Runnable pianoFrame;

    @Before
    public void setUp() {
        // Each media source is reported as 1000 ms long with no preparation delay, so the players
        // the piano or the list create can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = TouchGameDriver.allowRecording();
    }

    @After
    public void tearDown() {
        game.stop().destroy();
        // Statics the track turned on, back to a fresh start's values.
        PianoScreen.playing = false;
        com.belrevex.perfectpianoplus.lesson.PianoScreen.playing = false;
    }

    /**
     * The free piano, as PianoSelector opens it (touch: AndroidBandGame, real piano:
     * AndroidBandGameMidi); the loop thread stops and the test runs the frames.
     */
    private void openFreePiano(Class<? extends GameActivityBase> variant) throws Exception {
        game = Robolectric.buildActivity(variant, new Intent(app, variant).putExtra("isFreestyle", "")).setup();
        // Pausing stops the game's loop thread, so screens move only when this class calls update,
        // 0.05 s per frame.
        game.pause();
        // The touch activity keeps its live screen in BaseLessonActivity.currentVoice and the MIDI
        // one in GameActivityBase.currentScreen; both are private and are read by reflection on
        // each round.
        Field field = variant == AndroidBandGame.class
                ? BaseLessonActivity.class.getDeclaredField("currentVoice")
                : GameActivityBase.class.getDeclaredField("currentScreen");
        field.setAccessible(true);
        // Steps whatever screen comes before the piano, for up to 50 frames, idling the main
        // looper after each so posted work runs. Once a piano screen of either package shows, its
        // update becomes pianoFrame and the loop ends; if none shows, pianoFrame stays null and
        // tap cannot run.
        for (int i = 0; i < 50 && pianoFrame == null; i++) {
            Object screen = field.get(game.get());
            if (screen instanceof PianoScreen) {
                pianoFrame = () -> ((PianoScreen) screen).update(0.05f);
            } else if (screen instanceof com.belrevex.perfectpianoplus.lesson.PianoScreen) {
                pianoFrame = () -> ((com.belrevex.perfectpianoplus.lesson.PianoScreen) screen).update(0.05f);
            } else if (screen instanceof Screen) {
                ((Screen) screen).update(0.05f);
            } else {
                ((KeyboardMidiReceiver) screen).update(0.05f);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap at x:y of the game's 800 x 480 frame, then one frame of the piano. */
    private void tap(int x, int y) {
        AndroidInput touch = (AndroidInput) game.get().getInput();
        // sx and sy turn game units into display pixels: on a display 1600 wide, sx is 0.5 and x =
        // 630 becomes (630 + 0.5) / 0.5 = 1261. The half unit aims at the middle of game pixel x
        // rather than its edge.
        float sx = 800f / game.get().getWindowManager().getDefaultDisplay().getWidth();
        float sy = 480f / game.get().getWindowManager().getDefaultDisplay().getHeight();
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same instant and place make one tap; each event is recycled
        // once AndroidInput has taken it.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) / sx, (y + 0.5f) / sy, 0);
            touch.onTouch(null, event);
            event.recycle();
        }
        // The frame lets the piano handle the queued touch, and idling afterwards runs what it
        // posted, such as toasts and started services or activities.
        pianoFrame.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File recordingsDir() {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.local_rec_path));
    }

    /** The record button twice: the service records into the recordings folder until stopped. */
    private File record(int x, int y) throws Exception {
        // The system's part: the service that startService creates and bindService reaches.
        ServiceController<PianoRecordingService> service = Robolectric.buildService(PianoRecordingService.class).create();
        // From here on, bindService to this component hands back this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PianoRecordingService.class),
                service.get().onBind(null));
        tap(x, y);
        assertEquals(app.getString(R.string.recording_started), ShadowToast.getTextOfLatestToast());
        // Robolectric only records startService, so the piano's intent is delivered here by hand
        // with flags 0 and start id 1.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        tap(x, y);
        assertEquals(app.getString(R.string.success_rec_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(PianoRecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Exactly one file is expected, so the recordings folder must be empty when the test
        // starts; listFiles gives null if the folder was never made.
        File[] files = recordingsDir().listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    /** The piano's recordings button opens the list for a track; the list shows what was recorded. */
    private ActivityController<PianoRecsActivity> openRecordings(int x, int y, ShadowActivity.IntentForResult[] request) {
        tap(x, y);
        // The recordings button starts PianoRecsActivity for a result; that request is kept in
        // request[0] so the caller can check its code and send the list's result back.
        request[0] = shadowOf(game.get()).getNextStartedActivityForResult();
        ActivityController<PianoRecsActivity> recs = Robolectric.buildActivity(PianoRecsActivity.class, request[0].intent);
        // Makes getCallingActivity in the list return the piano's component, as a real
        // startActivityForResult would.
        shadowOf(recs.get()).setCallingActivity(new ComponentName(app, game.get().getClass()));
        return recs.setup();
    }

    @Test
    public void recordButtonSavesARecordingTheListShows() throws Exception {
        // The touch piano's record and recordings buttons sit at 630:150 and 770:170 of the 800 ×
        // 480 frame.
        openFreePiano(AndroidBandGame.class);
        File saved = record(630, 150);
        assertTrue(saved.getName().endsWith(".3gp"));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ListView list = openRecordings(770, 170, request).get().findViewById(R.id.recs_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row text begins with the file name; whatever follows it is not checked.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith(saved.getName()));
    }

    @Test
    public void aPickedRecordingPlaysLoopedAlongTheRealPiano() throws Exception {
        // The real-piano activity has its record button at 650:290 and its recordings button at
        // 770:296.
        openFreePiano(AndroidBandGameMidi.class);
        File saved = record(650, 290);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        PianoRecsActivity recs = openRecordings(770, 296, request).get();
        ListView list = recs.findViewById(R.id.recs_list);
        // Clicking row 0 makes the list set its result, which the test then passes to the piano
        // with RESULT_OK under the request's intent.
        shadowOf(list).performItemClick(0);
        // Request code 3 is the same one the touch piano uses for both of its track pickers.
        assertEquals(3, request[0].requestCode);
        shadowOf(game.get()).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(recs).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Playback along the real piano shows in the lesson package's static PianoScreen.playing,
        // which tearDown clears.
        assertTrue(com.belrevex.perfectpianoplus.lesson.PianoScreen.playing);
        assertEquals(app.getString(R.string.playing) + " " + saved.getName(), ShadowToast.getTextOfLatestToast());
    }
}
