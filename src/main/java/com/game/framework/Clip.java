package com.game.framework;

/**
 * A short sound obtained from SoundLoader.getClip, played at the given volume (0 to 1).
 */
public interface Clip {
    void play(float volume);
}
