package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Input;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.GameScene;
import com.belrevex.perfectpianoplus.Assets;

import java.util.List;

/**
 * Play mode on the MIDI piano, as LoadingScreen.loadGame attaches it: the touch piano's game
 * (perfectpianoplus.GameScene) on the song picked in GameSongs, its ten keys C4 to E5 played on
 * the MIDI keys 60 to 76; a black key between them is a wrong key. The static state is what
 * GameActivityBase reads. While finishing is set and the song is not over, back first marks the
 * message shown (the count-in's one-hand message, which the end of the count-in also marks) and
 * then pauses. Once the song is over, fadeLevel is 2 and showHints set, and back offers the exit
 * dialog, whose yes clears finishing and opens GameSongs. A tap on the pause button pauses, on
 * the play button goes on, and after the song plays it again.
 */
public class GameScreen extends KeyboardMidiReceiver {
    /** Set while play mode is shown; the exit dialog clears it. */
    public static boolean finishing;
    /** Set by the end of the count-in, the first back press, and by a MIDI connection. */
    public static boolean messageShown;
    /**
     * Set by back after the message, by a MIDI connection, by pumpEvents and by the pause button;
     * the play button clears it. It stops the game and elapsedTime.
     */
    public static boolean isPaused;
    /** Seconds of play mode counted while not paused; back zeroes it when it pauses. */
    public static float elapsedTime;
    /** The game's state: 0 the count-in, 1 playing, 2 once the song is over. */
    public static int fadeLevel;
    /** Whether back at fadeLevel 2 offers the exit dialog: set once the song is over. */
    public static boolean showHints;
    /** Read by the exit dialog, whose yes stops a recording while it is set; nothing sets it. */
    public static boolean customIconUsed;

    /** The song as the touch piano plays it: its notes, timing and scoring. */
    final GameScene game;

    public GameScreen(SynthHost host) {
        super(host);
        game = new GameScene(null, (GameHost) host);
        finishing = true;
        messageShown = false;
        isPaused = false;
        elapsedTime = 0;
        fadeLevel = game.state;
        showHints = false;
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
    public void update(float delta) {
        // The loading dialog still showing is cancelled once this screen starts updating.
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }
        List<Input.TouchEvent> touches = host.getInput().getTouchEvents();
        for (int i = 0, l = touches.size(); i < l; i++) {
            Input.TouchEvent t = touches.get(i);
            // Type 0 is a touch-down.
            if (t.type != AndroidInput.TOUCH_DOWN) {
                continue;
            }
            if (game.state == GameScene.FINISHED) {
                if (GameScene.inCentre(Assets.playGameTexture, t.x, t.y)) {
                    host.setReceiver(new GameScreen(host));
                    return;
                }
            } else if (isPaused) {
                if (GameScene.inCentre(Assets.playGameTexture, t.x, t.y)) {
                    isPaused = false;
                }
            } else if (t.x >= 720 && t.y <= 70) {
                isPaused = true;
            }
        }
        game.paused = isPaused;
        game.play(delta);
        if (!isPaused) {
            elapsedTime += delta;
        }
        fadeLevel = game.state;
        if (fadeLevel != 0) {
            messageShown = true;
        }
        showHints = fadeLevel == GameScene.FINISHED;
    }

    @Override
    public void present(float delta) {
        Renderer r = host.getRendererHost();
        r.drawBitmapRegion(Assets.blueGradientTexture, 0, 0, 0, 0, Assets.blueGradientTexture.getWidth(),
                Assets.blueGradientTexture.getHeight(), 800, 480);
        game.draw(r);
    }

    /**
     * Pause hook: the game waits for the play button, as on the touch piano. A game over stays
     * as it is, so that the next one, attached from it, starts unpaused.
     */
    @Override
    public void pause() {
        if (game.state != GameScene.FINISHED) {
            pumpEvents();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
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
        game.pressKey(0);
    }

    @Override
    public void playNote61() {
        Assets.c4AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote62() {
        game.pressKey(1);
    }

    @Override
    public void playNote63() {
        Assets.d4AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote64() {
        game.pressKey(2);
    }

    @Override
    public void playNote65() {
        game.pressKey(3);
    }

    @Override
    public void playNote66() {
        Assets.f4AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote67() {
        game.pressKey(4);
    }

    @Override
    public void playNote68() {
        Assets.g4AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote69() {
        game.pressKey(5);
    }

    @Override
    public void playNote70() {
        Assets.a4AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote71() {
        game.pressKey(6);
    }

    @Override
    public void playNote72() {
        game.pressKey(7);
    }

    @Override
    public void playNote73() {
        Assets.c5AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote74() {
        game.pressKey(8);
    }

    @Override
    public void playNote75() {
        Assets.d5AltSound.play(1f);
        game.pressKey(-1);
    }

    @Override
    public void playNote76() {
        game.pressKey(9);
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
