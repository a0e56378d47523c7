/*
 * Turns asset names into playable sounds. getClip and getTransport first call openFd, which
 * returns a descriptor, returns null for an asset that exists but cannot be mapped, or throws for
 * an absent one. On null, the asset is copied into the cache and loaded from that path instead.
 * Clips share the loader's SoundPool and play by the id it returned, while each transport owns one
 * MediaPlayer that is prepared when built and prepared again by start after a stop. IOExceptions
 * raised while loading become RuntimeExceptions that carry the asset name.
 */
package com.game.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.game.framework.Clip;
import com.game.framework.SoundLoader;
import com.game.framework.Transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sounds from the assets: clips are loaded into one SoundPool, transports each get a MediaPlayer.
 * An asset that cannot be opened as a file descriptor (stored compressed) is played from a copy in
 * the cache folder. A missing asset is an error.
 */
public class AndroidSoundLoader implements SoundLoader {
    private final AssetManager assets;
    private final File cacheDir;
    private final SoundPool soundPool;

    public AndroidSoundLoader(Activity activity) {
        this.assets = activity.getAssets();
        this.cacheDir = activity.getCacheDir();
        // The pool is sized for at most 20 clip streams sounding at once.
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(20)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .build();
    }

    @Override
    public Transport getTransport(String name) {
        try {
            AssetFileDescriptor descriptor = openFd(name);
            // AndroidTransport closes this descriptor itself once its data source is set.
            if (descriptor != null) return new AndroidTransport(descriptor, null);
            return new AndroidTransport(null, copyToCache(name).getPath());
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + name + "'", e);
        }
    }

    @Override
    public Clip getClip(String name) {
        try {
            AssetFileDescriptor descriptor = openFd(name);
            int soundId;
            if (descriptor != null) {
                // Loaded at priority 0; the descriptor is no longer needed once load returns, so
                // it is closed straight after.
                soundId = soundPool.load(descriptor, 0);
                descriptor.close();
            } else {
                soundId = soundPool.load(copyToCache(name).getPath(), 0);
            }
            return new AndroidClip(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + name + "'", e);
        }
    }

    /**
     * Null when the asset exists but cannot be opened as a file descriptor.
     */
    private AssetFileDescriptor openFd(String name) throws IOException {
        try {
            return assets.openFd(name);
        } catch (IOException e) {
            // Throws for a missing asset; an existing one is copied by the caller.
            assets.open(name).close();
            return null;
        }
    }

    private File copyToCache(String name) throws IOException {
        // The copy mirrors the asset's path under the cache folder, so "sfx/hit.ogg" lands in
        // cacheDir/assets/sfx/hit.ogg and mkdirs creates the sfx folder first.
        File file = new File(cacheDir, "assets/" + name);
        // An existing copy is reused as it stands, so each asset is copied only once while the
        // cache keeps it.
        if (file.exists()) return file;
        file.getParentFile().mkdirs();
        InputStream in = assets.open(name);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the asset, which ends the loop; each stream is
                // closed in its own finally, output before input.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    static class AndroidClip implements Clip {
        private final SoundPool soundPool;
        private final int soundId;

        AndroidClip(SoundPool soundPool, int soundId) {
            this.soundPool = soundPool;
            this.soundId = soundId;
        }

        @Override
        public void play(float volume) {
            // Same volume on left and right, priority 0, no repeat (loop 0) and normal rate 1.
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }
    }

    /**
     * A prepared MediaPlayer; stop leaves it unprepared, so the next start prepares it again. A
     * finished track starts again from its beginning.
     */
    static class AndroidTransport implements Transport {
        private final MediaPlayer mediaPlayer;
        /**
         * Tracks whether prepare has run since the last stop; start and stop read and change it
         * while holding this object's lock.
         */
        private boolean isPrepared = false;

        /**
         * Plays the descriptor, or the file at path when the descriptor is null.
         */
        AndroidTransport(AssetFileDescriptor descriptor, String path) {
            mediaPlayer = new MediaPlayer();
            try {
                if (descriptor != null) {
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                } else {
                    mediaPlayer.setDataSource(path);
                }
                mediaPlayer.prepare();
                isPrepared = true;
            } catch (Exception e) {
                throw new RuntimeException("Couldn't load music", e);
            }
        }

        @Override
        public void start() {
            // A track that is already playing is left alone, so a second start does not restart
            // it.
            if (mediaPlayer.isPlaying()) return;
            try {
                synchronized (this) {
                    // A stopped MediaPlayer must be prepared again before it can start; any
                    // failure here is only printed, and the caller gets no error.
                    if (!isPrepared) mediaPlayer.prepare();
                    isPrepared = true;
                    mediaPlayer.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setLooping(boolean isLooping) {
            mediaPlayer.setLooping(isLooping);
        }

        @Override
        public void stop() {
            synchronized (this) {
                // Skipping an unprepared player means calling stop twice, or stop before any start
                // after a stop, does nothing.
                if (!isPrepared) return;
                mediaPlayer.stop();
                isPrepared = false;
            }
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }
    }
}
