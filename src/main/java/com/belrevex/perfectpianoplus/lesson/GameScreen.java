package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.belrevex.perfectpianoplus.SoundBank;

/**
 * Play mode as LoadingScreen.loadGame attaches it on the MIDI piano. The game itself runs on the
 * touch piano (perfectpianoplus.GameScene); this screen holds the static state GameActivityBase
 * reads. While finishing is set, back marks the message shown and then pauses; once fadeLevel is
 * 2 and showHints is set, back offers the exit dialog, whose yes clears finishing and opens
 * GameSongs. The screen starts in that end state, so back always leads out. All note callbacks
 * are empty, so keys pressed here do nothing.
 */
public class GameScreen extends KeyboardMidiReceiver {
    /** Set while play mode is shown; the exit dialog clears it. */
    public static boolean finishing;
    /** Set by the first back press, and by a MIDI connection. */
    public static boolean messageShown;
    /** Set by back after the message, by a MIDI connection and by pumpEvents; it stops elapsedTime. */
    public static boolean isPaused;
    /** Seconds of play mode counted while not paused; back zeroes it when it pauses. */
    public static float elapsedTime;
    /** 2 once the game is over; back then offers the exit dialog. */
    public static int fadeLevel;
    /** Whether back at fadeLevel 2 offers the exit dialog. */
    public static boolean showHints;
    /** Read by the exit dialog, whose yes stops a recording while it is set; nothing sets it. */
    public static boolean customIconUsed;

    public GameScreen(SynthHost host) {
        super(host);
        finishing = true;
        messageShown = false;
        isPaused = false;
        elapsedTime = 0;
        fadeLevel = 2;
        showHints = true;
    }

    /**
     * Pauses play mode, so that its time stops. PianoScreen calls it when it pauses. Static, since
     * callers hold no GameScreen.
     */
    public static void pumpEvents() {
        if (finishing) {
            isPaused = true;
        }
    }

    @Override
    public void setVolume(float delta) {
        // The loading dialog still showing is cancelled once this screen starts updating.
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }
        // Touches are read so that they do not pile up; none acts here.
        host.getAtlas().getGlyphs();
        if (!isPaused) {
            elapsedTime += delta;
        }
    }

    @Override
    public void setPan(float delta) {
        Renderer r = host.getRendererHost();
        r.drawBitmapRegion(SoundBank.blueGradientTexture, 0, 0, 0, 0, SoundBank.blueGradientTexture.getWidth(),
                SoundBank.blueGradientTexture.getHeight(), 800, 480);
        if (isPaused) {
            Dimensions pause = SoundBank.pauseTexture;
            r.drawBitmap(pause, (800 - pause.getWidth()) / 2, (480 - pause.getHeight()) / 2);
        }
    }

    @Override
    public void resetSynth() {
        pumpEvents();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void release() {
    }

    @Override
    public void allNotesOff() {
    }

    @Override
    public void playNote21() {
    }

    @Override
    public void playNote22() {
    }

    @Override
    public void playNote23() {
    }

    @Override
    public void playNote24() {
    }

    @Override
    public void playNote25() {
    }

    @Override
    public void playNote26() {
    }

    @Override
    public void playNote27() {
    }

    @Override
    public void playNote28() {
    }

    @Override
    public void playNote29() {
    }

    @Override
    public void playNote30() {
    }

    @Override
    public void playNote31() {
    }

    @Override
    public void playNote32() {
    }

    @Override
    public void playNote36() {
    }

    @Override
    public void playNote37() {
    }

    @Override
    public void playNote38() {
    }

    @Override
    public void playNote39() {
    }

    @Override
    public void playNote40() {
    }

    @Override
    public void playNote41() {
    }

    @Override
    public void playNote42() {
    }

    @Override
    public void playNote43() {
    }

    @Override
    public void playNote44() {
    }

    @Override
    public void playNote45() {
    }

    @Override
    public void playNote46() {
    }

    @Override
    public void playNote47() {
    }

    @Override
    public void playNote48() {
    }

    @Override
    public void playNote49() {
    }

    @Override
    public void playNote50() {
    }

    @Override
    public void playNote51() {
    }

    @Override
    public void playNote52() {
    }

    @Override
    public void playNote53() {
    }

    @Override
    public void playNote54() {
    }

    @Override
    public void playNote55() {
    }

    @Override
    public void playNote56() {
    }

    @Override
    public void playNote57() {
    }

    @Override
    public void playNote58() {
    }

    @Override
    public void playNote59() {
    }

    @Override
    public void playNote60() {
    }

    @Override
    public void playNote61() {
    }

    @Override
    public void playNote62() {
    }

    @Override
    public void playNote63() {
    }

    @Override
    public void playNote64() {
    }

    @Override
    public void playNote65() {
    }

    @Override
    public void playNote66() {
    }

    @Override
    public void playNote67() {
    }

    @Override
    public void playNote68() {
    }

    @Override
    public void playNote69() {
    }

    @Override
    public void playNote70() {
    }

    @Override
    public void playNote71() {
    }

    @Override
    public void playNote72() {
    }

    @Override
    public void playNote73() {
    }

    @Override
    public void playNote74() {
    }

    @Override
    public void playNote75() {
    }

    @Override
    public void playNote76() {
    }

    @Override
    public void playNote77() {
    }

    @Override
    public void playNote78() {
    }

    @Override
    public void playNote79() {
    }

    @Override
    public void playNote80() {
    }

    @Override
    public void playNote81() {
    }

    @Override
    public void playNote82() {
    }

    @Override
    public void playNote83() {
    }

    @Override
    public void playNote84() {
    }

    @Override
    public void playNote85() {
    }

    @Override
    public void playNote86() {
    }

    @Override
    public void playNote87() {
    }

    @Override
    public void playNote88() {
    }

    @Override
    public void playNote89() {
    }

    @Override
    public void playNote90() {
    }

    @Override
    public void playNote91() {
    }

    @Override
    public void playNote92() {
    }

    @Override
    public void playNote93() {
    }

    @Override
    public void playNote94() {
    }

    @Override
    public void playNote95() {
    }

    @Override
    public void playNote96() {
    }

    @Override
    public void playNote98() {
    }

    @Override
    public void playNote99() {
    }

    @Override
    public void playNote100() {
    }
}
