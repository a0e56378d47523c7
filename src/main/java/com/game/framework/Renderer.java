package com.game.framework;

public interface Renderer {
    /**
     * ARGB8888 uses 32 bits per pixel. ARGB4444 and RGB565 use 16, and RGB565 has no alpha
     * channel.
     */
    enum PixelFormat {
        ARGB8888,
        ARGB4444,
        RGB565
    }

    float measureText(String text);
    /**
     * The returned Dimensions is the handle later passed to the drawBitmap calls.
     */
    Dimensions createBitmap(String name, PixelFormat format);
    void drawText(String text, int x, int y, float size, int color);
    void drawTextOutlined(String text, int x, int y, float size, int color, int alpha);
    void drawBitmap(Dimensions image, float x, float y);
    void drawBitmapTinted(Dimensions image, float x, float y, int alpha);
    void drawBitmapRegion(Dimensions image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int dstWidth, int dstHeight);
    /**
     * Takes the same region arguments as drawBitmapRegion, plus an alpha applied to the drawn
     * region.
     */
    void drawBitmapRegionScaled(Dimensions image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int alpha);
    void fillRect(int x, int y, int width, int height, int color);
    void drawGlyph(int x, int y, int width, int height, int color, int alpha);
    void drawPatch(int x, int y, int width, int height, int radius, int color, int alpha);
    void drawLabel(String label, int x, int y, float size, int color);
    void drawLabelOutlined(String label, int x, int y, float size, int color, int alpha);
    void strokeRect(int x, int y, int length, int thickness, int color);
    void drawCaption(String caption, int x, int y, float size, int color);
}
