package com.game.framework;

import java.util.List;

public interface Input {
    /**
     * type is TOUCH_DOWN, TOUCH_UP or TOUCH_DRAGGED; x and y are in frame-buffer pixels; pointer is
     * the pointer id.
     */
    public static class TouchEvent {
        public int type;
        public int x;
        public int y;
        public int pointer;
    }

    public static class GlyphInfo {
        public int advance;
        public int bearing;
        public char symbol;
    }

    List<TouchEvent> getTouchEvents();
}
