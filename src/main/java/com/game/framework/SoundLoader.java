/*
 * Looks up Transport and Clip objects by name.
 */
package com.game.framework;

public interface SoundLoader {

    Transport getTransport(String name);

    Clip getClip(String name);
}
