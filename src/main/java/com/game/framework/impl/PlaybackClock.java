package com.game.framework.impl;

/**
 * Static clock the lesson screens reset when a lesson step changes.
 */
public class PlaybackClock {
    public static float elapsed;
    public static float position;
}
