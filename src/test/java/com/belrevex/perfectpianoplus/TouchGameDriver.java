package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameSurfaceHolder;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Test support (not a test) for the touch game, AndroidBandGame, used as a rule: starts it as the
 * menus do, reads its current screen and a screen's fields, taps at frame-buffer pixels and drives
 * the frames. The game loop is not started: each frame is the screen's update (and, if painting,
 * its paint), called here. Before each test the media player knows every data source; after it, the
 * lesson picked in the menu is forgotten.
 */
public class TouchGameDriver extends ExternalResource {
    public ActivityController<AndroidBandGame> controller;
    public AndroidBandGame game;
    /** Whether a frame paints (present) after its update (update), as the game loop does. */
    private final boolean paint;

    public TouchGameDriver() {
        this(false);
    }

    public TouchGameDriver(boolean paint) {
        this.paint = paint;
    }

    @Override
    protected void before() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Override
    protected void after() {
        LessonsMenuActivity.unlockChecked = false;
        LessonsMenuActivity.selectedLesson = 0;
    }

    /** Creates the game for the intent and runs the first update, which attaches the screen it asks for. */
    public Screen start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(AndroidBandGame.class, intent).create();
        game = controller.get();
        voice().update(0f);
        return voice();
    }

    /** Starts the game as UnlockLesson does ("isLessons"): a lesson picked in the menu, or the saved one. */
    public Screen openLessons(boolean fromMenu, int selected) throws Exception {
        LessonsMenuActivity.selectedLesson = selected;
        LessonsMenuActivity.unlockChecked = fromMenu;
        return start(new Intent(RuntimeEnvironment.getApplication(), AndroidBandGame.class).putExtra("isLessons", ""));
    }

    /** Saves the lesson and page as reached, then starts the game on that lesson. */
    public Screen startLesson(boolean fromMenu, int lesson, int page) throws Exception {
        prefs().edit().putInt("prefLesson", lesson).putInt("prefPage", page).putInt("prefLessonsStarted", lesson).commit();
        return openLessons(fromMenu, lesson);
    }

    /** The song is picked in the lesson songs list, with the touch piano chosen. */
    public static LessonsSongs pickLessonSong(String title) {
        PianoSelector.touchSelected = true;
        LessonsSongs songs = Robolectric.buildActivity(LessonsSongs.class).setup().get();
        ListView list = songs.getListView();
        int position = Arrays.asList(LessonsSongs.songTitles).indexOf(title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return songs;
    }

    /**
     * The song is picked in the lesson songs list, with the touch piano chosen; the game starts on it,
     * and a tap skips its intro until the screen's flag is set.
     */
    public Screen startLessonSong(String title, String activeFlag) throws Exception {
        LessonsSongs songs = pickLessonSong(title);
        Intent intent = shadowOf(songs).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, BaseLessonActivity.selectedSongName);
        Screen scene = start(intent);
        skipIntro(scene, activeFlag);
        return scene;
    }

    /** A tap skips the intro; the title shows on the wall clock (about 2.6 s) until the flag is set. */
    public void skipIntro(Screen scene, String activeFlag) throws Exception {
        tap(scene, 400, 20);
        runUntil(scene, activeFlag, 0.05f, 20);
    }

    /** The intro runs on the wall clock (about 2.6 s) before the first step is shown; then one frame. */
    public void runIntro(Screen scene, String activeFlag) throws Exception {
        runUntil(scene, activeFlag, 0.5f, 50);
        frame(scene, 0.016f);
    }

    /** Frames of delta, pauseMs apart on the wall clock, until the screen's flag is set (at most 6 s). */
    private void runUntil(Screen scene, String flag, float delta, long pauseMs) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (!(Boolean) get(scene, flag) && System.currentTimeMillis() < end) {
            frame(scene, delta);
            Thread.sleep(pauseMs);
        }
    }

    /** One frame as the game loop runs it: update, then paint if this driver paints. */
    public void frame(Screen scene, float delta) {
        scene.update(delta);
        if (paint) scene.present(delta);
    }

    /** The screen the game shows now. */
    public Screen voice() throws Exception {
        Field f = BaseLessonActivity.class.getDeclaredField("currentVoice");
        f.setAccessible(true);
        return (Screen) f.get(game);
    }

    public static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A tap at frame-buffer pixels, given to the game view as screen pixels, then one frame. */
    public void tap(Screen scene, int x, int y) {
        tap(scene, x, y, 0.016f);
    }

    public void tap(Screen scene, int x, int y, float delta) {
        View view = find(game.getWindow().getDecorView());
        float sx = game.getWindowManager().getDefaultDisplay().getWidth() / 800f;
        float sy = game.getWindowManager().getDefaultDisplay().getHeight() / 480f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) * sx, (y + 0.5f) * sy, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        frame(scene, delta);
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

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The user allows what the free piano asks for (recording, the recordings folder). */
    public static Application allowRecording() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }
}
