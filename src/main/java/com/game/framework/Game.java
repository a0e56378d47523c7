package com.game.framework;

/**
 * Gives access to the renderer, sound loader, current voice and glyph atlas.
 */
public interface Game {

    Renderer getRenderer();
    SoundLoader getLoader();
    Screen getVoice();
    void attachVoice(Screen voice);
    Input getGlyphAtlas();
}
