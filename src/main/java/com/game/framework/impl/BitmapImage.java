package com.game.framework.impl;

import android.graphics.Bitmap;

import com.game.framework.Image;
import com.game.framework.Renderer;

/**
 * An image made by AndroidRenderer.createBitmap, or by a screen from its own Bitmap; the draw calls
 * take it back and draw its bitmap.
 */
public class BitmapImage implements Image {
    public final Bitmap bitmap;
    public final Renderer.PixelFormat format;

    public BitmapImage(Bitmap bitmap, Renderer.PixelFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }
}
