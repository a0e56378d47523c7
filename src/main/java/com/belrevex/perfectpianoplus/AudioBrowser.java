/*
 * Lets the user walk the external storage and pick an audio file. showDir fills two parallel
 * collections, entries with the File objects and the adapter with their labels, so a tapped list
 * position indexes both alike; a folder calls showDir again and a file ends the activity with a
 * result. currentDir tracks the shown folder for the back key, and root stops going up past the
 * storage root.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.activities.PianoRecsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Picks an audio file on the device storage to play along, folder by folder. The chosen file is
 * returned like a recording from PianoRecsActivity: audioFilePath, trackName and trackDuration.
 */
public class AudioBrowser extends Activity {

	/**
	 * Matched against the lower-cased end of the file name, so each entry must be lower case and
	 * include its dot.
	 */
	static final String[] AUDIO_EXTENSIONS = {".mp3", ".ogg", ".wav", ".m4a", ".aac", ".3gp", ".mp4", ".amr", ".flac", ".mid"};

	File currentDir;
	File root;
	List<File> entries = new ArrayList<File>();
	ArrayAdapter<String> adapter;
	TextView pathView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_browser);

		pathView = (TextView) findViewById(R.id.browser_path);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listView = (ListView) findViewById(R.id.browser_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = entries.get(position);
				if (file.isDirectory()) {
					showDir(file);
				} else {
					setResult(RESULT_OK, PianoRecsActivity.trackResult(file));
					finish();
				}
			}
		});

		root = Environment.getExternalStorageDirectory();
		showDir(root);
	}

	private void showDir(File dir) {
		currentDir = dir;
		pathView.setText(dir.getAbsolutePath());
		// Both lists are cleared together so they keep the same length and order.
		entries.clear();
		adapter.clear();
		// The first entry goes up a level, except at the storage root.
		if (!dir.equals(root) && dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			adapter.add(getString(R.string.browser_up));
		}
		File[] files = dir.listFiles();
		// listFiles returns null for an unreadable folder; the list then holds only the up entry.
		if (files != null) {
			// Folders and audio files sort together by path: "a/" comes before "b.mp3", which
			// comes before "c/".
			Arrays.sort(files);
			for (File file : files) {
				if (file.getName().startsWith(".")) continue;
				if (file.isDirectory()) {
					entries.add(file);
					adapter.add(file.getName() + "/");
				} else if (isAudio(file)) {
					entries.add(file);
					adapter.add(file.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private static boolean isAudio(File file) {
		// Locale.US keeps lower-casing independent of the device language, so "SONG.MP3" matches
		// ".mp3".
		String name = file.getName().toLowerCase(Locale.US);
		for (String extension : AUDIO_EXTENSIONS) {
			if (name.endsWith(extension)) return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK goes up a folder until the storage root, then closes the browser.
		if (keyCode == KeyEvent.KEYCODE_BACK && !currentDir.equals(root) && currentDir.getParentFile() != null) {
			showDir(currentDir.getParentFile());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
