/*
 * Takes typed feedback and hands it to an email app. On send, the message is trimmed and checked;
 * an empty one gets a toast and nothing else. A non-empty one is put into a mailto intent with a
 * fixed subject, and the form closes once that intent starts.
 */
package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.belrevex.perfectpianoplus.R;

/**
 * Feedback form opened from the settings: the message is handed to an email app, addressed to
 * the feedback address, and the form closes.
 */
public class Feedback extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		final EditText messageEdit = (EditText) findViewById(R.id.feedback_edit);
		findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = messageEdit.getText().toString().trim();
				// The check runs after the trim, so text of only spaces or newlines is refused as
				// empty.
				if (message.equals("")) {
					Toast.makeText(getApplicationContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
				intent.putExtra(Intent.EXTRA_TEXT, message);
				try {
					startActivity(intent);
					// finish runs only after startActivity returns; when no mail app exists, the
					// form stays open with the typed text kept.
					finish();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), R.string.feedback_no_app, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
