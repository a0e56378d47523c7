/*
 * Tests EditRecording, the screen for renaming or deleting one recording, against real empty files
 * under the app's "PianoRecordings" folder. A rename through the Enter key changes the file on
 * disk and keeps its extension, after which save reports success once and then closes. An empty
 * name and a declined delete leave the file where it is and the screen open.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditRecordingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** EditRecording with the extras the recordings list sends for one file. */
    private EditRecording edit(File file) {
        // The same three extras for one file: its full path, its folder and its bare name.
        Intent intent = new Intent(context, EditRecording.class)
                .putExtra("filePath", file.getAbsolutePath())
                .putExtra("recordingPath", file.getParent())
                .putExtra("file", file.getName());
        return Robolectric.buildActivity(EditRecording.class, intent).setup().get();
    }

    private File recording(String name) throws Exception {
        File file = new File(new File(context.getFilesDir(), "PianoRecordings"), name);
        file.getParentFile().mkdirs();
        // createNewFile must return true, so a file left with the same name makes the test fail
        // here.
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void enterRenamesKeepingTheTypeAndSaveThenTurnsIntoBack() throws Exception {
        File take = recording("take.mp4");
        EditRecording editor = edit(take);
        EditText name = (EditText) editor.findViewById(R.id.rename_edit);
        // The field shows the name without its type: "take.mp4" gives "take".
        assertEquals("take", name.getText().toString());
        name.setText("duet");
        // Enter as a down and up pair renames on disk, adding back the old type: "duet" becomes
        // "duet.mp4".
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(new File(take.getParent(), "duet.mp4").exists());
        assertFalse(take.exists());

        // The first save after a rename only shows the success toast and leaves the screen open;
        // after a second of looper time the next save finishes it.
        editor.findViewById(R.id.save).performClick();
        assertEquals("Success recording has been renamed", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anEmptyNameOrADeclinedDeleteLeavesTheRecording() throws Exception {
        File take = recording("take.3gp");
        EditRecording editor = edit(take);
        ((EditText) editor.findViewById(R.id.rename_edit)).setText("");
        editor.findViewById(R.id.save).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(take.exists());

        editor.findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's dismissal run before the file and the screen are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(take.exists());
        assertFalse(editor.isFinishing());
    }
}
