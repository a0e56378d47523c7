/*
 * Robolectric tests for the recordings list. Each test runs against a real "PianoRecordings"
 * folder in the app's files dir, named in "prefChosenDir" and holding two three-byte files.
 * Robolectric shadows give every media source a length for playback, but give only take1 a
 * duration in its metadata. One test plays, renames and deletes from the list opened by the menu.
 * Another picks a track for the game, which opens the list with request code 3. The last checks
 * the result extras and the empty-folder view. PianoScreen.speed is saved when each test instance
 * is built, and it and PianoScreen.playing are reset after every test.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.PianoScreen;
import com.belrevex.perfectpianoplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PianoRecsActivityTest {
    /**
     * JUnit builds a new instance per test, so this holds the speed from before the test.
     */
    private final float speed = PianoScreen.speed;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Every data source gets a 1000 ms duration and a zero preparation delay, so MediaPlayer
        // accepts the tiny files and can play at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        dir = new File(context.getFilesDir(), "PianoRecordings");
        dir.mkdirs();
        // The files only need to exist and hold some bytes; try-with-resources closes each stream
        // before the next file is made.
        for (String name : new String[] {"take1.3gp", "take2.3gp"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[] {1, 2, 3});
            }
        }
        // Only take1 gets a duration, 150000 ms; take2 has none, which the last test relies on.
        ShadowMediaMetadataRetriever.addMetadata(new File(dir, "take1.3gp").getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "150000");
        // commit() writes the folder path at once, before any list reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefChosenDir", dir.getAbsolutePath()).commit();
    }

    @After
    public void stopTheTrack() {
        // Static state shared with the game screen; resetting it keeps one test from leaving a
        // track marked as playing.
        PianoScreen.playing = false;
        PianoScreen.speed = speed;
    }

    private static ListView list(Activity recs) {
        return (ListView) recs.findViewById(R.id.recs_list);
    }

    /**
     * Calls the long-click listener directly with a null view, then returns the intent that call
     * started.
     */
    private static Intent longTap(PianoRecsActivity recs, int position) {
        ListView list = list(recs);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return shadowOf(recs).getNextStartedActivity();
    }

    @Test
    public void recordingsListPlaysRenamesAndDeletes() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.recordings).performClick();
        ActivityController<PianoRecsActivity> controller = Robolectric.buildActivity(PianoRecsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        PianoRecsActivity recs = controller.get();
        ListView list = list(recs);
        assertEquals(2, list.getAdapter().getCount());
        // A row shows the name, three spaces and the length: 150000 ms is 150 s, shown as 2:30.
        assertEquals("take1.3gp   2:30", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        // The first tap starts playback.
        assertTrue(recs.player.isPlaying());
        list.performItemClick(null, 0, 0);
        // A second tap on the same row stops it and clears the player field.
        assertNull(recs.player);

        Intent edit = longTap(recs, 1);
        assertEquals(EditRecording.class.getName(), edit.getComponent().getClassName());
        EditRecording editor = Robolectric.buildActivity(EditRecording.class, edit).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.rename_edit);
        // The rename field shows the name without its ".3gp" ending, and saving adds the ending
        // back.
        assertEquals("take2", name.getText().toString());
        name.setText("evening");
        editor.findViewById(R.id.save).performClick();
        assertTrue(new File(dir, "evening.3gp").exists());
        assertFalse(new File(dir, "take2.3gp").exists());

        // The pause and resume make the list read the folder again, and the renamed file now shows
        // at position 0 with no length after it.
        controller.pause().resume();
        assertEquals("evening.3gp", list.getAdapter().getItem(0));

        // This opens the editor for "evening.3gp", now at position 0.
        editor = Robolectric.buildActivity(EditRecording.class, longTap(recs, 0)).setup().get();
        editor.findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers the delete confirmation through the main looper, so the looper is
        // idled before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "evening.3gp").exists());
        assertTrue(editor.isFinishing());
        controller.pause().resume();
        // After the next resume only take1 is left.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void recordingPickedInTheGamePlaysAlong() {
        // Created only: the game's loop thread, which starts on resume, is not needed for a result.
        ActivityController<AndroidBandGame> gameController = Robolectric.buildActivity(AndroidBandGame.class).create();
        AndroidBandGame game = gameController.get();
        try {
            // The game opens the list for a result with request code 3.
            game.openPianoRecs(false);
            ShadowActivity.IntentForResult forResult = shadowOf(game).getNextStartedActivityForResult();
            assertEquals(3, forResult.requestCode);
            ActivityController<PianoRecsActivity> controller = Robolectric.buildActivity(PianoRecsActivity.class, forResult.intent);
            // The caller is set on the activity object before setup, so a caller is in place from
            // the first lifecycle call.
            shadowOf(controller.get()).setCallingActivity(new ComponentName(game, AndroidBandGame.class));
            PianoRecsActivity recs = controller.setup().get();
            list(recs).performItemClick(null, 0, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(recs).getResultCode());
            Intent result = shadowOf(recs).getResultIntent();
            // The result carries the file's absolute path, its name and the duration taken from
            // the metadata.
            assertEquals(new File(dir, "take1.3gp").getAbsolutePath(), result.getStringExtra("audioFilePath"));
            assertEquals("take1.3gp", result.getStringExtra("trackName"));
            assertEquals("150000", result.getStringExtra("trackDuration"));
            // The request had no "fromMain" extra, so none comes back.
            assertFalse(result.hasExtra("fromMain"));
        } finally {
            // Destroyed in finally so the game activity is torn down even when an assertion fails.
            gameController.destroy();
        }
    }

    @Test
    public void trackResultCarriesWhatTheFileGivesAndAnEmptyFolderSaysSo() {
        Intent forTrack = new Intent(RuntimeEnvironment.getApplication(), PianoRecsActivity.class).putExtra("fromMain", true);
        ActivityController<PianoRecsActivity> controller = Robolectric.buildActivity(PianoRecsActivity.class, forTrack);
        // Any component name serves as the caller here.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("host", "Game"));
        PianoRecsActivity recs = controller.setup().get();
        // The empty-folder view stays hidden while the folder holds recordings.
        assertEquals(View.GONE, recs.findViewById(R.id.recs_empty).getVisibility());
        list(recs).performItemClick(null, 1, 1);
        Intent result = shadowOf(recs).getResultIntent();
        assertEquals("take2.3gp", result.getStringExtra("trackName"));
        // take2 has no duration metadata, so its result has no "trackDuration" extra.
        assertFalse(result.hasExtra("trackDuration"));
        // The "fromMain" flag of the request is sent back in the result.
        assertTrue(result.getBooleanExtra("fromMain", false));

        PreferenceManager.getDefaultSharedPreferences(recs).edit()
                .putString("prefChosenDir", new File(dir, "missing").getAbsolutePath()).commit();
        PianoRecsActivity empty = Robolectric.buildActivity(PianoRecsActivity.class).setup().get();
        assertEquals(0, list(empty).getAdapter().getCount());
        // With no files the adapter is empty and the empty-folder view is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.recs_empty).getVisibility());
    }
}
