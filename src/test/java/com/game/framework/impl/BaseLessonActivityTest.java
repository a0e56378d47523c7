package com.game.framework.impl;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.PianoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The touch game's frame work: the loop drives the current voice, which hands over to the next, and
 * the game view shows the frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseLessonActivityTest {

    @Test
    public void theLoopRunsTheFreePianoAndTheGameViewShowsItsFrame() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The free piano on the touch screen, as the piano selector starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidBandGame.class).putExtra("isFreestyle", "");
        ActivityController<AndroidBandGame> controller = Robolectric.buildActivity(AndroidBandGame.class, intent).setup().visible();
        BaseLessonActivity game = controller.get();
        try {
            // The loop's first frames run the loading voice, which attaches the free piano.
            long end = System.currentTimeMillis() + 5000;
            while (!(game.currentVoice instanceof PianoScreen) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(game.currentVoice instanceof PianoScreen);
            Thread.sleep(100);
            // The view shows the frame: the keyboard at y 190 and below, where the frame starts black.
            View view = game.gameSurface;
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            assertNotEquals(Color.BLACK, shot.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        } finally {
            controller.pause();
        }
    }
}
