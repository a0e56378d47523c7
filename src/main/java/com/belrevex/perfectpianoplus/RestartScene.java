package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.game.framework.Input.TouchEvent;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.activities.GameSongs;

import java.util.List;

/**
 * Play mode entered again after a game was left (ResourceLoadingScene.pendingReload). It shows the
 * picked song with the play button; a tap on it replays the song in a new GameScene, and the back
 * button returns to the song list.
 */
public class RestartScene extends Screen {

    Activity activity;

    public RestartScene(Game engine) {
        super(engine);
        activity = (Activity) engine;
        // The game left before is stopped for good; this screen counts as play mode for the back
        // key.
        GameScene.releaseSounds();
        GameScene.active = true;
    }

    @Override
    public void update(float delta) {
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }
        List<TouchEvent> touches = engine.getInput().getTouchEvents();
        int size = touches.size();
        for (int i = 0; i < size; i++) {
            TouchEvent touch = touches.get(i);
            if (touch.type != AndroidInput.TOUCH_DOWN) {
                continue;
            }
            if (GameScene.inCentre(Assets.playGameTexture, touch.x, touch.y)) {
                engine.setScreen(new GameScene(engine));
                return;
            } else if (touch.x <= 110 && touch.y >= 420) {
                GameScene.active = false;
                activity.startActivity(new Intent(activity, GameSongs.class));
                activity.finish();
                return;
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        Renderer renderer = engine.getRenderer();
        renderer.drawBitmap(Assets.blueGradientTexture, 0, 0);
        renderer.drawBitmap(Assets.pianoTexture, 0, GameScene.KEYBOARD_Y);
        if (BaseLessonActivity.selectedSongName != null) {
            renderer.drawText(BaseLessonActivity.selectedSongName, 10, 30, 24, Color.WHITE);
        }
        GameScene.drawCentre(renderer, Assets.playGameTexture);
        renderer.drawBitmap(Assets.backTexture, 7, 420);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
