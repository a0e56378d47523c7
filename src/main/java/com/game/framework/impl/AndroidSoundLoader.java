package com.game.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.game.framework.Clip;
import com.game.framework.SoundLoader;
import com.game.framework.Transport;

import java.io.IOException;

/**
 * Sounds from the assets: clips are loaded into one SoundPool, transports each get a MediaPlayer.
 * A missing asset is an error.
 */
public class AndroidSoundLoader implements SoundLoader {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidSoundLoader(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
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
            AssetFileDescriptor descriptor = assets.openFd(name);
            return new AndroidTransport(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + name + "'", e);
        }
    }

    @Override
    public Clip getClip(String name) {
        try {
            AssetFileDescriptor descriptor = assets.openFd(name);
            int soundId = soundPool.load(descriptor, 0);
            return new AndroidClip(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + name + "'", e);
        }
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
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }
    }

    /**
     * A prepared MediaPlayer; stop leaves it unprepared, so the next start prepares it again. A
     * finished track starts again from its beginning.
     */
    static class AndroidTransport implements Transport {
        private final MediaPlayer mediaPlayer;
        private boolean isPrepared = false;

        AndroidTransport(AssetFileDescriptor descriptor) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mediaPlayer.prepare();
                isPrepared = true;
            } catch (Exception e) {
                throw new RuntimeException("Couldn't load music", e);
            }
        }

        @Override
        public void start() {
            if (mediaPlayer.isPlaying()) return;
            try {
                synchronized (this) {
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
