/*
 * Android activity that opens on a ResourceLoadingScene and stores itself in a static field so
 * other code can reach the running Game. Its recording, piano-recs and lifecycle overrides pass
 * straight to BaseLessonActivity.
 */
package com.belrevex.perfectpianoplus;

import android.os.Bundle;

import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.Game;
import com.game.framework.Screen;

public class AndroidBandGame extends BaseLessonActivity {

	/**
	 * Null until onCreate runs, then holds the most recently created instance.
	 */
	public static Game activeInstance = null;
	
	public static boolean pianoRecorderEnabled = false; 
    	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate has finished the base setup.
        activeInstance = this;
    }
    
    @Override
    public Screen getStartScreen() {
        return new ResourceLoadingScene(this);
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
