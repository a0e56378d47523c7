package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Image;
import com.game.framework.Input;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.Assets;

import java.util.List;

/**
 * Play mode entered again on the MIDI piano after it was left for the main menu
 * (ResourceLoadingScene.pendingReload, LoadingScreen.loadGame). It shows the play button over the
 * play-mode background, and a tap on it starts play mode (GameScreen). returnToMenu is set while
 * it is shown: back then clears it, asks for this screen again on the next start and opens the
 * main menu (GameActivityBase.onKeyDown). The note callbacks are GameScreen's: before the
 * count-in, keys only sound.
 */
public class SongGameScene extends GameScreen {
    /** Set while this screen is shown; the back key reads and clears it. */
    public static boolean returnToMenu;

    public SongGameScene(SynthHost host) {
        super(host);
        // No game runs here, so the back key must not take play mode's branch, which
        // GameActivityBase tests before this screen's.
        finishing = false;
        returnToMenu = true;
    }

    @Override
    public void update(float delta) {
        // The loading dialog still showing is cancelled once this screen starts updating.
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }
        List<Input.TouchEvent> touches = host.getInput().getTouchEvents();
        Image play = Assets.playGameTexture;
        int x = (800 - play.getWidth()) / 2;
        int y = (480 - play.getHeight()) / 2;
        for (int i = 0, l = touches.size(); i < l; i++) {
            Input.TouchEvent t = touches.get(i);
            // left is the event type (0 down), top the x and right the y.
            if (t.type == AndroidInput.TOUCH_DOWN && t.x >= x && t.x <= x + play.getWidth()
                    && t.y >= y && t.y <= y + play.getHeight()) {
                returnToMenu = false;
                host.setReceiver(new GameScreen(host));
                return;
            }
        }
    }

    /**
     * Nothing runs here to pause, so the GameScreen attached from here starts unpaused.
     */
    @Override
    public void pause() {
    }

    @Override
    public void present(float delta) {
        Renderer r = host.getRendererHost();
        r.drawBitmapRegion(Assets.blueGradientTexture, 0, 0, 0, 0, Assets.blueGradientTexture.getWidth(),
                Assets.blueGradientTexture.getHeight(), 800, 480);
        Image play = Assets.playGameTexture;
        r.drawBitmap(play, (800 - play.getWidth()) / 2, (480 - play.getHeight()) / 2);
    }
}
