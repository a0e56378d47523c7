package com.game.framework.impl;

import android.content.res.AssetManager;

import com.game.framework.AudioLoader;

/**
 * The game's AudioLoader over its assets.
 */
public class AndroidAudioLoader implements AudioLoader {
    private final AssetManager assets;

    public AndroidAudioLoader(AssetManager assets) {
        this.assets = assets;
    }
}
