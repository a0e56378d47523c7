package com.game.framework;

/**
 * An image created by Renderer.createBitmap and passed back to the draw calls; it knows its size.
 */
public interface Image {
    public int getWidth();
    public int getHeight();
}
