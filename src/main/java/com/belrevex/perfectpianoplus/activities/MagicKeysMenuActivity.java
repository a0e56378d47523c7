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
 * The menu above the free piano, which the game opens when BACK leaves the free piano: play the
 * free piano again (on the piano picked in PianoSelector), open the recordings, or go to the main
 * menu.
 */
public class MagicKeysMenuActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magic_keys_menu);

		findViewById(R.id.free_piano).setOnClickListener(this);
		findViewById(R.id.recordings).setOnClickListener(this);
		findViewById(R.id.main_menu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.free_piano:
				Intent intent = new Intent(this, PianoSelector.touchSelected ? AndroidBandGame.class : AndroidBandGameMidi.class);
				intent.putExtra("isFreestyle", "");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;
			case R.id.recordings:
				startActivity(new Intent(this, PianoRecsActivity.class));
				break;
			case R.id.main_menu:
				openMainMenu();
				break;
		}
	}

	private void openMainMenu() {
		startActivity(new Intent(this, MainMenuActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The game finished when this menu opened, so BACK goes to the main menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMainMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
