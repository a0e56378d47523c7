package com.game.framework.impl;

import android.content.res.AssetManager;

import com.game.framework.AudioLoader;

/**
 * The game's AudioLoader over its assets.
 */
public class AndroidAudioLoader implements AudioLoader {
    public AndroidAudioLoader(AssetManager assets) {
    }
}
