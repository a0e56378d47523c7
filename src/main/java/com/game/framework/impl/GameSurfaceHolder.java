package com.game.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.SynthHost;
import com.game.framework.Screen;

/**
 * The game view and its loop. Each frame the current screen is updated and painted into the frame
 * buffer with the frame's delta in seconds, then the frame buffer is shown scaled to the view.
 * The touch game drives the voice given to setVoice (update then present); otherwise a SynthHost
 * activity's main receiver is driven (update then present).
 */
public class GameSurfaceHolder extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    private final Activity activity;
    private final Bitmap frameBuffer;
    private final SurfaceHolder holder;
    private final Rect dstRect = new Rect();
    private final Rect viewRect = new Rect();
    private volatile Screen voice;
    private volatile Thread loopThread = null;
    private volatile boolean running = false;
    /**
     * False while no surface exists (always so under Robolectric): then the frame is shown by
     * onDraw instead.
     */
    private volatile boolean hasSurface = false;

    public GameSurfaceHolder(Activity activity, Bitmap frameBuffer) {
        super(activity);
        this.activity = activity;
        this.frameBuffer = frameBuffer;
        this.holder = getHolder();
        holder.addCallback(this);
        setWillNotDraw(false);
    }

    /**
     * The voice painted each frame (touch game); null falls back to the host's main receiver.
     */
    public void setVoice(Screen voice) {
        this.voice = voice;
    }

    public void resume() {
        if (running) return;
        running = true;
        loopThread = new Thread(this, "GameSurfaceHolder");
        loopThread.start();
    }

    public void pause() {
        running = false;
        Thread thread = loopThread;
        loopThread = null;
        if (thread == null || thread == Thread.currentThread()) return;
        while (true) {
            try {
                thread.join();
                return;
            } catch (InterruptedException e) {
                // retry until the loop has ended
            }
        }
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();
        while (running) {
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            drawFrame(deltaTime);

            Canvas canvas = null;
            if (hasSurface) {
                try {
                    canvas = holder.lockCanvas();
                } catch (RuntimeException e) {
                    canvas = null;
                }
            }
            if (canvas != null) {
                try {
                    canvas.getClipBounds(dstRect);
                    canvas.drawBitmap(frameBuffer, null, dstRect, null);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            } else {
                // No surface to post to: the view shows the frame when it is drawn.
                postInvalidate();
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Updates then paints the current screen into the frame buffer.
     */
    private void drawFrame(float deltaTime) {
        Screen currentVoice = voice;
        if (currentVoice != null) {
            currentVoice.update(deltaTime);
            currentVoice.present(deltaTime);
        } else if (activity instanceof SynthHost) {
            KeyboardMidiReceiver receiver = ((SynthHost) activity).getCurrentReceiver();
            if (receiver != null) {
                receiver.update(deltaTime);
                receiver.present(deltaTime);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasSurface) {
            viewRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frameBuffer, null, viewRect, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        // Clears a frame onDraw may have left over the surface.
        postInvalidate();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }
}
