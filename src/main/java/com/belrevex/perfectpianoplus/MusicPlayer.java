/*
 * Wraps a publicly exposed MediaPlayer around one file descriptor, preparing it in the constructor
 * and printing any failure. play() returns at once while playing; otherwise it prepares again when
 * the flag is false and then starts. onCompletion stops the player and clears the flag.
 */
package com.belrevex.perfectpianoplus;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

 public class MusicPlayer implements MediaPlayer.OnCompletionListener 
 {

 	public MediaPlayer player = new MediaPlayer();
 	boolean prepared = false;
 	public MusicPlayer (FileDescriptor anAssetFD)   
 	{
 		try
 		{
 			player.setDataSource (anAssetFD);
 			player.prepare();
 			prepared = true;
 			player.setOnCompletionListener(this);
 		}
 		catch (Exception ex)
 		{
 			ex.printStackTrace();
 		}       
 	}


 	public void play() 
 	{
	     	if (player.isPlaying())
           		return;

	     	try 
	         {
	     		synchronized (this) 
	          	{
	     			if (!prepared)
	     				player.prepare();
			     	player.start();
	     		}
	     	} 
	     	catch (IllegalStateException e) 
	     	{
	     		e.printStackTrace();
	     	} 
	     	catch (IOException e) 
	     	{
	     		e.printStackTrace();
	     	}
 	}

 	public void release()
 	{
 		// stop runs only while the flag is set. After onCompletion the player is already stopped
 		// and the flag is false, so release goes straight to freeing it.
 		if (prepared)
 			player.stop();
 		player.release();
 		synchronized (this) 
 		{
 			prepared = false;
 		}
 	}

 	@Override
 	public void onCompletion(MediaPlayer player) 
 	{
 		synchronized (this) 
 		{
 			player.stop();
 			prepared = false;
 		}
	
 	}

 	public void pause() 
 	{
 		player.pause();
 	}

 	public void setLooping (boolean aIsLooping)
 	{
 		player.setLooping (aIsLooping);
 	}
 }
