/*
 * Controls one sound's playback: start, stop, looping, and a playing query.
 */
package com.game.framework;

public interface Transport {
    void start();
    void setLooping(boolean isLooping);
    void stop();
    boolean isPlaying();
}
