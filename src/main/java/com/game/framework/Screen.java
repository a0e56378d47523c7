/*
 * Base for game screens: it holds the Game it was built with and a frame counter starting at zero,
 * and leaves the five lifecycle calls to subclasses.
 */
package com.game.framework;

public abstract class Screen {
    public int frameCount;

    protected final Game engine;

    public Screen(Game engine) {
        this.frameCount = 0;
        this.engine = engine;
    }

    public abstract void pause();
    public abstract void update(float deltaTime);
    public abstract void resume();
    public abstract void present(float deltaTime);
    public abstract void dispose();
}
