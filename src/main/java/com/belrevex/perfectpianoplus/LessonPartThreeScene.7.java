package com.belrevex.perfectpianoplus;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.game.framework.SynthVoice;
import java.io.FileDescriptor;
import java.io.IOException;

public class LessonPartThreeScene extends SynthVoice {
    SharedPreferences prefs;

    AssetFileDescriptor midiFile; // Pending asset source; takes precedence over audioFd.
    FileDescriptor audioFd; // Pending plain file descriptor source.
    public MediaPlayer player;
    boolean audioEnabled;

    /** Loads the pending data source into the player, plays it at the given volume and clears the pending source. */
    private void playAtVolume(int n) {
        // Disabled audio keeps pending sources intact.
        if (!audioEnabled) return;
        try {
            if (midiFile != null) {
                player.setDataSource(midiFile.getFileDescriptor(),
                        midiFile.getStartOffset(), midiFile.getLength());
            } else if (audioFd != null) {
                player.setDataSource(audioFd);
            }
            // With neither source pending, the player is left untouched.
            if (midiFile != null || audioFd != null) {
                // n is widened to float; MediaPlayer volume runs 0.0 to 1.0, so only 0 and 1 fall
                // in range.
                player.setVolume(n, n);
                player.prepare();
                player.start();
                // Sources are cleared only after start returns; any exception leaves them pending.
                audioFd  = null;
                midiFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
