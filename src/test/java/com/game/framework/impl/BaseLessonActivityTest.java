package com.game.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.game.framework.GlyphAtlas;
import com.game.framework.SynthEngine;
import com.game.framework.SynthVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The touch game's frame work: the voice swap, the loop that drives the voice, the frame shown on
 * the game view and the touches handed to the voice in frame-buffer pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseLessonActivityTest {

    /** A voice that paints the frame red and notes its calls and the touches it is given. */
    static class Probe extends SynthVoice {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final List<int[]> touches = Collections.synchronizedList(new ArrayList<int[]>());
        final String name;

        Probe(SynthEngine engine, String name) {
            super(engine);
            this.name = name;
        }

        @Override public void start() { calls.add("start"); }
        @Override public void stop() { calls.add("stop"); }
        @Override public void release() { calls.add("release"); }
        @Override public void setGain(float delta) {
            calls.add(delta == 0f ? "update0" : "update");
            for (GlyphAtlas.GlyphRect g : engine.getGlyphAtlas().getGlyphs()) {
                touches.add(new int[] {g.left, g.top, g.right});
            }
        }
        @Override public void setPitch(float delta) {
            calls.add("paint");
            engine.getRenderer().fillRect(0, 0, 800, 480, Color.RED);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void attachVoiceSwapsVoicesAndTheLoopDrivesTheNewOne() throws Exception {
        ActivityController<AndroidBandGame> controller = Robolectric.buildActivity(AndroidBandGame.class).create();
        AndroidBandGame game = controller.get();
        Probe first = new Probe(game, "first"), second = new Probe(game, "second");
        game.attachVoice(first);
        game.attachVoice(second);
        assertEquals(List.of("stop", "update0", "start", "release"), first.calls);
        assertEquals(List.of("stop", "update0"), second.calls);

        controller.start().resume();
        waitFor(() -> second.calls.contains("paint"));
        controller.pause();
        List<String> run = new ArrayList<>(second.calls);
        assertTrue(run.contains("update") && run.contains("paint"));
        assertEquals("start", run.get(run.size() - 1));
        assertEquals(List.of("stop", "update0", "start", "release"), first.calls);
        // The loop has stopped with the pause: no more frames.
        int frames = second.calls.size();
        Thread.sleep(100);
        assertEquals(frames, second.calls.size());
    }

    @Test
    public void gameViewShowsTheFrameAndTouchesArriveInFramePixels() throws Exception {
        ActivityController<AndroidBandGame> controller = Robolectric.buildActivity(AndroidBandGame.class).create();
        AndroidBandGame game = controller.get();
        Probe probe = new Probe(game, "probe");
        game.attachVoice(probe);
        controller.start().postCreate(null).resume().visible();
        try {
            waitFor(() -> probe.calls.contains("paint"));
            View view = ((GameActivityBase) game).gameSurface;
            assertTrue(view.getWidth() > 0);
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            assertEquals(Color.RED, shot.getPixel(view.getWidth() / 2, view.getHeight() / 2));

            // A touch at the screen's three-quarter point is x 600, y 360 of the 800 x 480 frame.
            int w = game.getWindowManager().getDefaultDisplay().getWidth();
            int h = game.getWindowManager().getDefaultDisplay().getHeight();
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * 0.75f, h * 0.75f, 0);
            view.dispatchTouchEvent(down);
            down.recycle();
            waitFor(() -> !probe.touches.isEmpty());
            int[] touch = probe.touches.get(0);
            assertEquals(AndroidGlyphAtlas.TOUCH_DOWN, touch[0]);
            assertEquals(600, touch[1], 1);
            assertEquals(360, touch[2], 1);
        } finally {
            controller.pause();
        }
    }

    @Test
    public void touchKindsAndPointersAreEachDeliveredOnce() {
        ActivityController<AndroidBandGame> controller = Robolectric.buildActivity(AndroidBandGame.class).create();
        View view = new View(controller.get());
        AndroidGlyphAtlas atlas = new AndroidGlyphAtlas(controller.get(), view, 2f, 0.5f);
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 10 + 100 * i;
            at[i].y = 40;
        }
        int[][] actions = {
            {MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2},
            {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2},
            {MotionEvent.ACTION_CANCEL, 1}};
        for (int[] a : actions) {
            MotionEvent e = MotionEvent.obtain(0, 0, a[0], a[1], ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // kind, x, y, pointer: down 0, down 1, dragged 0 and 1, up 1, up 0 (cancel), scaled 2 x 0.5.
        int[][] expected = {{0, 20, 20, 0}, {0, 220, 20, 1}, {2, 20, 20, 0}, {2, 220, 20, 1}, {1, 220, 20, 1}, {1, 20, 20, 0}};
        List<GlyphAtlas.GlyphRect> got = atlas.getGlyphs();
        assertEquals(expected.length, got.size());
        for (int i = 0; i < expected.length; i++) {
            GlyphAtlas.GlyphRect g = got.get(i);
            assertEquals(List.of(expected[i][0], expected[i][1], expected[i][2], expected[i][3]), List.of(g.left, g.top, g.right, g.bottom));
        }
        assertTrue(atlas.getGlyphs().isEmpty());
    }
}
