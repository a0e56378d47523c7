package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

/**
 * Leaderboard and achievements without a games service or sign-in: shows the player's own total
 * score, completed songs, best score of each play-mode song and the achievement flags the game
 * stores. Started from the song list ("isFrmLst") it returns there; otherwise the starter finished,
 * so BACK opens the main menu.
 */
public class GMSActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gms_activity);

		// The same total the song list shows: song scores plus correct hits.
		int total = LessonsSongs.getTotalScore(this) + LessonsSongs.getCorrectHits(this);
		((TextView) findViewById(R.id.gms_total)).setText(getString(R.string.gms_total_score, MainMenuActivity.formatCoins(total)));

		LinearLayout scores = (LinearLayout) findViewById(R.id.gms_scores);
		LinearLayout achievements = (LinearLayout) findViewById(R.id.gms_achievements);
		String tracks = "0";
		try {
			EncryptedPreferences prefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
			tracks = prefs.getString("tracksCompleted");
			for (int i = 0; i < GameSongs.songScoreKeys.length; i++) {
				addLine(scores, GameSongs.songNames[i] + ": " + prefs.getString(GameSongs.songScoreKeys[i]));
			}
			String[] keys = {"survivor", "fastfingers", "isHero", "isVeteran", "isKing"};
			int[] names = {R.string.gms_survivor, R.string.gms_fast_fingers, R.string.gms_hero, R.string.gms_veteran, R.string.gms_king};
			for (int i = 0; i < keys.length; i++) {
				addLine(achievements, getString(names[i]) + ": "
						+ getString(prefs.getBoolean(keys[i]) ? R.string.gms_unlocked : R.string.gms_locked));
			}
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.gms_tracks)).setText(getString(R.string.gms_tracks, tracks));
	}

	private void addLine(LinearLayout parent, String text) {
		TextView line = new TextView(this);
		line.setTextColor(Color.WHITE);
		line.setTextSize(17f);
		line.setPadding(0, 6, 0, 6);
		line.setText(text);
		parent.addView(line);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!getIntent().getBooleanExtra("isFrmLst", false)) {
				startActivity(new Intent(this, MainMenuActivity.class));
			}
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
