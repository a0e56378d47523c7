/*
 * Wraps a MediaPlayer around one file descriptor and tries to prepare it in the constructor.
 * play() starts playback unless it is already playing, preparing again first whenever the prepared
 * flag is false. onCompletion stops the player and clears that flag, so each replay after a
 * finished clip goes through prepare again. release() stops and frees the player and clears the
 * flag.
 */
package com.belrevex.perfectpianoplus;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

public class AudioClipPlayer implements MediaPlayer.OnCompletionListener {
	MediaPlayer	player	= new MediaPlayer();
	boolean prepared = false;

	public AudioClipPlayer(FileDescriptor fd) {
		try {
			player.setDataSource (fd);
			player.prepare();
			prepared = true;
			player.setOnCompletionListener(this);
		}

		catch(Exception ex)
			{

			}
	}

	public void play() {
		if (!player.isPlaying()) {
			try {
				synchronized(this) {
					if (!prepared) {
						player.prepare();
					}

					player.start();
				}
			}

			catch(IllegalStateException e) {
				e.printStackTrace();
			}

			catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void release() {
		try {
			player.stop();
		}

		catch(IllegalStateException e) {
			e.printStackTrace();
		}

		player.release();

		synchronized(this) {
			prepared = false;
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		synchronized(this) {
			player.stop();
			prepared = false;
		}
	}

	public void pause() {
		player.pause();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void setLooping(boolean isLooping) {
		player.setLooping(isLooping);
	}
}
