package com.belrevex.perfectpianoplus.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.game.framework.impl.BaseLessonActivity;
import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.LessonItem;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SongListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Play-mode song picker. Started for a result (the main menu's request 1), it returns the chosen
 * title as "songName" with RESULT_OK. Started plainly (back from a game), it starts the game with
 * "isLoadGame" itself, on the piano picked in PianoSelector.
 */
public class GameSongs extends ListActivity {

	/**
	 * The songs the game loaders know, by the exact titles they match.
	 */
	public static final String[] songNames = {"Ode To Joy", "Jingle Bells", "Brother John", "Mexican Hat Dance",
			"Aura Lee", "Good King", "My Fifth", "Tisket A Tasket", "Au Claire De La Lune",
			"Harmonic Rockin Intervals", "The Grand Staff", "Right Hand Warm-up", "Left Hand Warm-up"};

	/**
	 * Encrypted-preference keys of each song's best score, in the order of songNames.
	 */
	public static final String[] songScoreKeys = {"scoreOdeToJoy", "scoreJingleBells", "scoreBrotherJohn",
			"scoreMexicanHatDance", "scoreAuraLee", "scoreGoodKing", "scoreMyFifth", "scoreTisketATasket",
			"scoreAuClaire", "scoreHarmonicRockin", "scoreGrandStaff", "scoreRightHandWarmUp",
			"scoreLeftHandWarmUp"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_songs);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every return, so a new best score shows.
		List<LessonItem> items = new ArrayList<LessonItem>();
		EncryptedPreferences prefs = null;
		try {
			prefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
		} catch (Exception e) {
		}
		for (int i = 0; i < songNames.length; i++) {
			String score = "0";
			try {
				if (prefs != null) score = prefs.getString(songScoreKeys[i]);
			} catch (Exception e) {
			}
			items.add(new LessonItem(this, songNames[i], getString(R.string.game_songs_best, score)));
		}
		setListAdapter(new SongListAdapter(this, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String songName = songNames[position];
		if (getCallingActivity() != null) {
			// MainMenuActivity sets selectedSongName from the result.
			Intent data = new Intent();
			data.putExtra("songName", songName);
			setResult(RESULT_OK, data);
		} else {
			BaseLessonActivity.selectedSongName = songName;
			// On the piano picked in PianoSelector, as MainMenuActivity starts it.
			Intent intent = new Intent(this, PianoSelector.touchSelected ? AndroidBandGame.class : AndroidBandGameMidi.class);
			intent.putExtra("isLoadGame", "");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Started plainly, this screen replaced a finished game, so BACK goes to the main menu.
		if (keyCode == KeyEvent.KEYCODE_BACK && getCallingActivity() == null) {
			startActivity(new Intent(this, MainMenuActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
