package com.belrevex.perfectpianoplus.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the recordings in the folder chosen in the settings ("prefChosenDir"). Started for a track
 * (the game's request 3), a tap returns it as audioFilePath, trackName and trackDuration, with
 * fromMain when the game sent it; started plainly, a tap plays or stops the recording. A long tap
 * opens EditRecording to rename or delete it.
 */
public class PianoRecsActivity extends Activity {

	List<File> recordings = new ArrayList<File>();
	ArrayAdapter<String> adapter;
	TextView emptyView;
	MediaPlayer player;
	File playingFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piano_recs);

		final boolean forTrack = getCallingActivity() != null;
		((TextView) findViewById(R.id.recs_hint)).setText(forTrack ? R.string.recs_hint_pick : R.string.recs_hint_play);
		emptyView = (TextView) findViewById(R.id.recs_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listView = (ListView) findViewById(R.id.recs_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = recordings.get(position);
				if (forTrack) {
					Intent data = trackResult(file);
					if (getIntent().getBooleanExtra("fromMain", false)) data.putExtra("fromMain", true);
					setResult(RESULT_OK, data);
					finish();
				} else {
					togglePlay(file);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				stopPlaying();
				File file = recordings.get(position);
				Intent intent = new Intent(PianoRecsActivity.this, EditRecording.class);
				intent.putExtra("filePath", file.getAbsolutePath());
				intent.putExtra("recordingPath", file.getParent());
				intent.putExtra("file", file.getName());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so a renamed or deleted recording shows at once.
		loadRecordings();
	}

	@Override
	public void onPause() {
		stopPlaying();
		super.onPause();
	}

	/**
	 * The recordings folder: the one chosen in the settings, else the default path on the
	 * external storage.
	 */
	public static String getRecordingsDir(Context context) {
		String defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + context.getString(R.string.local_rec_path);
		return PreferenceManager.getDefaultSharedPreferences(context).getString("prefChosenDir", defaultDir);
	}

	private void loadRecordings() {
		recordings.clear();
		adapter.clear();
		File[] files = new File(getRecordingsDir(this)).listFiles();
		if (files != null) {
			Arrays.sort(files);
			TimeFormatter formatter = new TimeFormatter();
			for (File file : files) {
				if (file.isDirectory() || file.getName().startsWith(".")) continue;
				recordings.add(file);
				String duration = durationOf(file);
				adapter.add(duration == null ? file.getName()
						: file.getName() + "   " + formatter.formatDuration(Long.parseLong(duration)));
			}
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Duration in milliseconds as a decimal string, or null when the file gives none.
	 */
	private static String durationOf(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			Long.parseLong(duration);
			return duration;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The result the game reads for a track to play along: its path, name and duration.
	 */
	public static Intent trackResult(File file) {
		Intent data = new Intent();
		data.putExtra("audioFilePath", file.getAbsolutePath());
		data.putExtra("trackName", file.getName());
		String duration = durationOf(file);
		if (duration != null) data.putExtra("trackDuration", duration);
		return data;
	}

	private void togglePlay(File file) {
		boolean same = file.equals(playingFile);
		stopPlaying();
		if (same) return;
		try {
			player = new MediaPlayer();
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlaying();
				}
			});
			player.start();
			playingFile = file;
		} catch (Exception e) {
			stopPlaying();
		}
	}

	private void stopPlaying() {
		if (player != null) {
			try {
				player.release();
			} catch (Exception e) {
			}
			player = null;
		}
		playingFile = null;
	}
}
