package com.game.framework;

public interface SynthHost {

    SoundLoader getLoaderHost();
    Renderer getRendererHost();
    /**
     * KeyboardMidiReceiver routes every incoming note to the receiver returned here.
     */
    KeyboardMidiReceiver getMainReceiver();
    KeyboardMidiReceiver getSecondaryReceiver();
    void attachReceiver(KeyboardMidiReceiver noteReceiver);

    Input getInput();
}
