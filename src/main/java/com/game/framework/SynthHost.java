/*
 * Supplies the loader, renderer, input and active KeyboardMidiReceiver; setReceiver replaces that
 * receiver.
 */
package com.game.framework;

public interface SynthHost {

    SoundLoader getLoaderHost();
    Renderer getRendererHost();
    KeyboardMidiReceiver getCurrentReceiver();
    KeyboardMidiReceiver getStartReceiver();
    void setReceiver(KeyboardMidiReceiver receiver);

    Input getInput();
}
