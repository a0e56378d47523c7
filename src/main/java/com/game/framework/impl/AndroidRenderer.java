package com.game.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.game.framework.Image;
import com.game.framework.Renderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Renderer drawing on a Canvas over the frame buffer. Coordinates are frame-buffer pixels; text
 * is drawn from its left end on the baseline at y. Alphas run from 0 (clear) to 255 (opaque).
 */
public class AndroidRenderer implements Renderer {
    private final AssetManager assets;
    private final Canvas canvas;
    private final Paint paint;
    private final Paint textPaint;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final RectF roundRect = new RectF();
    private final Typeface textFace = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    private final Typeface labelFace = Typeface.create("sans-serif-condensed", Typeface.BOLD);

    public AndroidRenderer(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
        this.paint = new Paint();
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(textFace);
    }

    /**
     * Width of the text at the size and face of the last text drawn.
     */
    @Override
    public float measureText(String text) {
        return textPaint.measureText(text);
    }

    /**
     * Decodes the asset in the given format; a missing or unreadable asset is an error.
     */
    @Override
    public Image createBitmap(String name, PixelFormat format) {
        Bitmap.Config config;
        if (format == PixelFormat.RGB565) {
            config = Bitmap.Config.RGB_565;
        } else if (format == PixelFormat.ARGB4444) {
            config = Bitmap.Config.ARGB_4444;
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        InputStream in = null;
        Bitmap bitmap;
        try {
            in = assets.open(name);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + name + "'");
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + name + "'", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return new BitmapImage(bitmap, format);
    }

    private void text(String text, int x, int y, float size, int color, int alpha, Typeface face) {
        textPaint.setTypeface(face);
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * (text, x, y, size, color).
     */
    @Override
    public void drawText(String text, int x, int y, float size, int color) {
        text(text, x, y, size, color, 255, textFace);
    }

    /**
     * (text, x, y, size, color, alpha): drawText fading with alpha.
     */
    @Override
    public void drawTextOutlined(String text, int x, int y, float size, int color, int alpha) {
        text(text, x, y, size, color, alpha, textFace);
    }

    @Override
    public void drawBitmap(Image image, float x, float y) {
        canvas.drawBitmap(((BitmapImage) image).bitmap, x, y, null);
    }

    /**
     * (image, x, y, alpha).
     */
    @Override
    public void drawBitmapTinted(Image image, float x, float y, int alpha) {
        paint.setAlpha(alpha);
        canvas.drawBitmap(((BitmapImage) image).bitmap, x, y, paint);
        paint.setAlpha(255);
    }

    /**
     * (image, x, y, srcX, srcY, srcWidth, srcHeight, dstWidth, dstHeight): the source region drawn
     * at x, y, scaled to dstWidth x dstHeight.
     */
    @Override
    public void drawBitmapRegion(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + dstWidth, y + dstHeight);
        canvas.drawBitmap(((BitmapImage) image).bitmap, srcRect, dstRect, null);
    }

    /**
     * drawBitmapRegion's arguments plus an alpha.
     */
    @Override
    public void drawBitmapRegionScaled(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int alpha) {
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + dstWidth, y + dstHeight);
        paint.setAlpha(alpha);
        canvas.drawBitmap(((BitmapImage) image).bitmap, srcRect, dstRect, paint);
        paint.setAlpha(255);
    }

    /**
     * (x, y, width, height, color).
     */
    @Override
    public void fillRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    /**
     * (x, y, width, height, color, alpha): a box of color at the given alpha.
     */
    @Override
    public void drawGlyph(int x, int y, int width, int height, int color, int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    /**
     * (x, y, width, height, cornerRadius, color, alpha): a rounded box of color at the given alpha.
     */
    @Override
    public void drawPatch(int x, int y, int width, int height, int radius, int color, int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        roundRect.set(x, y, x + width, y + height);
        canvas.drawRoundRect(roundRect, radius, radius, paint);
        paint.setAntiAlias(false);
    }

    /**
     * (text, x, y, size, color) in the narrower label face.
     */
    @Override
    public void drawLabel(String label, int x, int y, float size, int color) {
        text(label, x, y, size, color, 255, labelFace);
    }

    /**
     * (text, x, y, size, color, alpha) in the narrower label face.
     */
    @Override
    public void drawLabelOutlined(String label, int x, int y, float size, int color, int alpha) {
        text(label, x, y, size, color, alpha, labelFace);
    }

    /**
     * (x, y, length, thickness, color): a horizontal bar of the given thickness centred on y.
     */
    @Override
    public void strokeRect(int x, int y, int length, int thickness, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        canvas.drawLine(x, y, x + length, y, paint);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * (text, x, y, size, color) in a plain face, for small captions.
     */
    @Override
    public void drawCaption(String caption, int x, int y, float size, int color) {
        text(caption, x, y, size, color, 255, Typeface.DEFAULT);
    }
}
