/*
 * Collects a view's touch events and hands them to the game loop in batches. onTouch turns each
 * MotionEvent into pooled TouchEvents scaled to frame-buffer pixels and appends them to a buffer.
 * getTouchEvents moves that buffer into the returned list and gives the previous batch's events
 * back to the pool. Both methods lock on this object, so the buffer is never read while it is
 * being filled.
 */
package com.game.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.game.framework.Input;
import com.game.framework.ObjectPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The view's touch events in frame-buffer pixels. getTouchEvents returns the events since its
 * previous call; the events it returned before are reused.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_DRAGGED = 2;

    private final ObjectPool<TouchEvent> touchEventPool;
    private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
    private final float scaleX;
    private final float scaleY;

    public AndroidInput(View view, float scaleX, float scaleY) {
        touchEventPool = new ObjectPool<TouchEvent>(new ObjectPool.Factory<TouchEvent>() {
            @Override
            public TouchEvent create() {
                return new TouchEvent();
            }
        }, 100);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            int action = event.getActionMasked();
            // A move reports every pointer as dragged, because one MotionEvent carries the
            // positions of all current pointers.
            if (action == MotionEvent.ACTION_MOVE) {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    add(TOUCH_DRAGGED, event, i);
                }
            } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                add(TOUCH_DOWN, event, event.getActionIndex());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                add(TOUCH_UP, event, event.getActionIndex());
            }
            // Returning true claims the gesture, so the view keeps sending its later events here.
            return true;
        }
    }

    private void add(int type, MotionEvent event, int pointerIndex) {
        TouchEvent touchEvent = touchEventPool.acquire();
        touchEvent.type = type;
        // The coordinate is scaled and then truncated: a touch at 540.7 with scaleX 0.5 gives x
        // 270.
        touchEvent.x = (int) (event.getX(pointerIndex) * scaleX);
        touchEvent.y = (int) (event.getY(pointerIndex) * scaleY);
        touchEvent.pointer = event.getPointerId(pointerIndex);
        touchEventsBuffer.add(touchEvent);
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            // The list returned by the previous call is emptied and its events are recycled, so
            // callers must finish with it before calling again.
            for (int i = 0; i < touchEvents.size(); i++) {
                touchEventPool.release(touchEvents.get(i));
            }
            touchEvents.clear();
            touchEvents.addAll(touchEventsBuffer);
            touchEventsBuffer.clear();
            return touchEvents;
        }
    }
}
