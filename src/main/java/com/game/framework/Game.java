package com.game.framework;

/**
 * Gives access to the renderer, sound loader, start screen and input.
 */
public interface Game {

    Renderer getRenderer();
    SoundLoader getLoader();
    Screen getStartScreen();
    void setScreen(Screen screen);
    Input getInput();
}
