/*
 * Declares the drawing calls screens use: text, labels and captions with size and color, some with
 * a second outline color; bitmap drawing from Images made by createBitmap, plain, tinted or by
 * region; rectangles, glyphs and patches.
 */
package com.game.framework;

public interface Renderer {
    /**
     * Pixel layout requested when createBitmap loads an image.
     */
    enum PixelFormat {
        ARGB8888,
        ARGB4444,
        RGB565
    }

    float measureText(String text);
    /**
     * The returned Image is the handle later passed to the drawBitmap calls.
     */
    Image createBitmap(String name, PixelFormat format);
    void drawText(String text, int x, int y, float size, int color);
    void drawTextOutlined(String text, int x, int y, float size, int color, int outline);
    void drawBitmap(Image image, float x, float y);
    void drawBitmapTinted(Image image, float x, float y, int tint);
    void drawBitmapRegion(Image image, int x, int y, int width, int height, int x2, int y2, int width2, int height2);
    /**
     * Takes the same eight coordinates as drawBitmapRegion plus an alpha value.
     */
    void drawBitmapRegionScaled(Image image, int x, int y, int width, int height, int x2, int y2, int width2, int height2, int alpha);
    void fillRect(int x, int y, int width, int height, int color);
    void drawGlyph(int glyph, int x, int y, int size, int x1, int y1);
    void drawPatch(int x, int y, int canvasHeight, int patchWidth, int patchHeight, int color, int borderColor);
    void drawLabel(String label, int x, int y, float size, int color);
    void drawLabelOutlined(String label, int x, int y, float size, int color, int color2);
    void strokeRect(int x, int y, int width, int height, int color);
    void drawCaption(String caption, int x, int y, float size, int color);
}
