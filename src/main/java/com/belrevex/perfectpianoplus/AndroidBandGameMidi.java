/*
 * MIDI-driven counterpart of the lesson activity: it builds on GameActivityBase, hands the
 * framework a LoadingScreen as its first KeyboardMidiReceiver, and stores itself in a static
 * SynthHost field. Its other overrides defer to the base class.
 */
package com.belrevex.perfectpianoplus;

import android.os.Bundle;

import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.SynthHost;
import com.belrevex.perfectpianoplus.lesson.LoadingScreen;

public class AndroidBandGameMidi extends GameActivityBase {

	/**
	 * Null until onCreate runs, then holds the latest instance.
	 */
	public static SynthHost activeInstance = null;
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
    }
	
    @Override
    public KeyboardMidiReceiver getStartReceiver() {
        // A new LoadingScreen is built on each call, bound to this activity.
        return new LoadingScreen(this);
    }

    @Override
	public void startRecording() {
		super.startRecording();
	}   

	@Override
	public void stopRecording(boolean dummyTest) {
		super.stopRecording(dummyTest);
	}
	
	@Override
    public void openPianoRecs(boolean withRecs) {
		super.openPianoRecs(withRecs);
    }    
    
    @Override
	public void onPause() {
		super.onPause();
	}
    
    @Override
    public void onResume() {
        super.onResume();
    }
}
