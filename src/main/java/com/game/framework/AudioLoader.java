package com.game.framework;

/**
 * Loads the game's audio from its assets; the game makes one when it starts.
 */
public interface AudioLoader {
}
