package com.game.framework;

/**
 * Subclasses supply playback. The engine is fixed at construction and frameCount starts at zero.
 */
public abstract class Screen {
    public int frameCount;

    protected final Game engine;

    public Screen(Game engine) {
        this.frameCount = 0;
        this.engine = engine;
    }

    public abstract void start();
    public abstract void setGain(float gain);
    public abstract void stop();
    public abstract void setPitch(float pitch);
    public abstract void release();
}
