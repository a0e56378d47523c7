package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.EncryptedPreferences;
import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

/**
 * Store screen: shows what is for sale (Pro and two coin packs) and the coin balance. It stands in
 * for in-app billing, which the app does not have: every purchase answers unpaid, and nothing is
 * written, so "sini" (pro) and "sika" (coins) stay as they are.
 */
public class Store extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);

		((TextView) findViewById(R.id.store_balance)).setText(
				getString(R.string.store_balance, MainMenuActivity.formatCoins(MainMenuActivity.getCoins(this))));

		Button proButton = (Button) findViewById(R.id.buy_pro);
		try {
			EncryptedPreferences prefs = new EncryptedPreferences(this, "besiPreferences", Preferences.readStartFlag(this), true);
			if (prefs.getString("sini").equals("daabi")) {
				((TextView) findViewById(R.id.buy_pro_label)).setText(R.string.store_pro_owned);
				proButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		proButton.setOnClickListener(this);
		findViewById(R.id.buy_coins_small).setOnClickListener(this);
		findViewById(R.id.buy_coins_large).setOnClickListener(this);
		findViewById(R.id.close_store).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close_store) {
			finish();
			return;
		}
		// No billing service: the purchase is not made and nothing is granted.
		new AlertDialog.Builder(this, R.style.MyDialogTheme)
				.setTitle(R.string.store_title)
				.setMessage(R.string.store_unavailable)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
