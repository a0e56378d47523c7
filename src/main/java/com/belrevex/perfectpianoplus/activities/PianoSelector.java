package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.R;

/**
 * Lets the user pick the touch piano or a real (MIDI) piano, then goes on by the "screen" extra the
 * main menu sends: "learn" opens the learn menu, "magic_freestyle" the free piano and "magicgame"
 * the main menu's play-mode path (the song picker, then the game).
 */
public class PianoSelector extends Activity implements View.OnClickListener {

	/**
	 * True when the touch piano (AndroidBandGame) was picked, false for a real piano
	 * (AndroidBandGameMidi). Read by the screens that start a lesson, the free piano or play mode.
	 */
	public static boolean touchSelected = true;

	String screen = "learn";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piano_selector);

		if (getIntent().hasExtra("screen")) screen = getIntent().getStringExtra("screen");

		findViewById(R.id.touch_piano).setOnClickListener(this);
		findViewById(R.id.midi_piano).setOnClickListener(this);
		findViewById(R.id.midi_help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.touch_piano:
				touchSelected = true;
				goOn();
				break;
			case R.id.midi_piano:
				touchSelected = false;
				goOn();
				break;
			case R.id.midi_help:
				startActivity(new Intent(this, MidiGuide.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
		}
	}

	private void goOn() {
		Intent intent;
		if (screen.equals("magic_freestyle")) {
			intent = new Intent(this, touchSelected ? AndroidBandGame.class : AndroidBandGameMidi.class);
			intent.putExtra("isFreestyle", "");
		} else if (screen.equals("magicgame")) {
			// The main menu's "isGame" path opens GameSongs and starts the picked song with
			// "isLoadGame".
			intent = new Intent(this, MainMenuActivity.class);
			intent.putExtra("isGame", "");
		} else {
			intent = new Intent(this, LearnMenuActivity.class);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The main menu finished when this screen opened, so BACK opens it again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MainMenuActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
