package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belrevex.perfectpianoplus.R;

/**
 * Tells a user who is not Pro what Pro gives; "Go Pro" opens the Store, "Not now" closes.
 */
public class ProPromo extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_promo);

		findViewById(R.id.promo_go_pro).setOnClickListener(this);
		findViewById(R.id.promo_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.promo_go_pro) {
			startActivity(new Intent(this, Store.class));
		}
		finish();
	}
}
