package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.GlyphAtlas;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.belrevex.perfectpianoplus.SoundBank;

import java.util.List;

/**
 * Play mode entered again on the MIDI piano after it was left for the main menu
 * (ResourceLoadingScene.pendingReload, LoadingScreen.loadGame). It shows the play button over the
 * play-mode background, and a tap on it starts play mode (GameScreen). returnToMenu is set while
 * it is shown: back then clears it, asks for this screen again on the next start and opens the
 * main menu (GameActivityBase.onKeyDown). All note callbacks are empty, so keys pressed here do
 * nothing.
 */
public class SongGameScene extends KeyboardMidiReceiver {
    /** Set while this screen is shown; the back key reads and clears it. */
    public static boolean returnToMenu;

    public SongGameScene(SynthHost host) {
        super(host);
        // The game left before is over, so the back key must not take its branch, which
        // GameActivityBase tests before this screen's.
        GameScreen.pumpEvents();
        GameScreen.finishing = false;
        returnToMenu = true;
    }

    @Override
    public void setVolume(float delta) {
        // The loading dialog still showing is cancelled once this screen starts updating.
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }
        List<GlyphAtlas.GlyphRect> touches = host.getAtlas().getGlyphs();
        Dimensions play = SoundBank.playGameTexture;
        int x = (800 - play.getWidth()) / 2;
        int y = (480 - play.getHeight()) / 2;
        for (int i = 0, l = touches.size(); i < l; i++) {
            GlyphAtlas.GlyphRect t = touches.get(i);
            // left is the event type (0 down), top the x and right the y.
            if (t.left == 0 && t.top >= x && t.top <= x + play.getWidth()
                    && t.right >= y && t.right <= y + play.getHeight()) {
                returnToMenu = false;
                host.attachReceiver(new GameScreen(host));
                return;
            }
        }
    }

    @Override
    public void setPan(float delta) {
        Renderer r = host.getRendererHost();
        r.drawBitmapRegion(SoundBank.blueGradientTexture, 0, 0, 0, 0, SoundBank.blueGradientTexture.getWidth(),
                SoundBank.blueGradientTexture.getHeight(), 800, 480);
        Dimensions play = SoundBank.playGameTexture;
        r.drawBitmap(play, (800 - play.getWidth()) / 2, (480 - play.getHeight()) / 2);
    }

    @Override
    public void resetSynth() {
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
