package com.game.framework;

import java.util.List;

public interface Input {
    /**
     * Edges are stored directly, so width is right minus left and height is bottom minus top.
     */
    public static class TouchEvent {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class GlyphInfo {
        public int advance;
        public int bearing;
        public char symbol;
    }

    List<TouchEvent> getGlyphs();
}
