package com.game.framework;

/**
 * Gives access to the renderer, sound loader, current voice and glyph atlas.
 */
public interface SynthEngine {

    Renderer getRenderer();
    SoundLoader getLoader();
    SynthVoice getVoice();
    void attachVoice(SynthVoice voice);
    GlyphAtlas getGlyphAtlas();
}
