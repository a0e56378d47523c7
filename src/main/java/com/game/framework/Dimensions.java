package com.game.framework;

/**
 * Size of an image created by Renderer.createBitmap, passed back to the draw calls.
 */
public interface Dimensions {
    public int getWidth();
    public int getHeight();
}
