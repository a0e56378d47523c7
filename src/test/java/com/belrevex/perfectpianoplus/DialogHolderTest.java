/*
 * Exercises the directory chooser under Robolectric: browsing from the settings screen into a
 * folder and choosing it, then creating a folder from the chooser when its start path is missing.
 * Each helper idles the main looper after an action so posted work runs, then reads the latest
 * AlertDialog. items joins a dialog's entries into one comma-ended string that the tests search,
 * and editText finds the text field inside a dialog's view tree.
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogHolderTest {

    /**
     * Idling first runs anything posted to the main looper, so a dialog opened by a posted step is
     * already the latest one.
     */
    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles after the click so whatever the button's handler posts, such as the next dialog, has
     * run before the caller looks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each item, the last included, is followed by a comma, as in "..,Takes,", which lets callers
     * search for ",Songs," without matching part of a longer name.
     */
    private static String items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(list.getAdapter().getItem(i)).append(',');
        return s.toString();
    }

    /**
     * Depth-first search that returns the first EditText met, or null when the tree holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void browsingPicksTheRecordingsFolder() {
        File root = Environment.getExternalStorageDirectory();
        // mkdirs makes Songs and Takes inside it, giving the chooser two levels to walk.
        new File(root, "Songs/Takes").mkdirs();
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        // The settings show the browse button below API 19 only; it is the same button.
        settings.browseButton.performClick();
        AlertDialog dialog = shown();
        assertEquals(root.getAbsolutePath(), shadowOf(dialog).getTitle().toString());
        String names = items(dialog);
        // The message argument prints the whole list when the check fails; ".." must lead it.
        assertTrue(names, names.startsWith("..,") && names.contains(",Songs,"));

        // Counts the entries before Songs to get its index: for "..,Docs,Songs," the part before
        // ",Songs," is "..,Docs", which splits into 2 items, so item 2 is clicked.
        shadowOf(dialog).clickOnItem(names.substring(0, names.indexOf(",Songs,")).split(",").length);
        dialog = shown();
        String songs = new File(root, "Songs").getAbsolutePath();
        assertEquals(songs, shadowOf(dialog).getTitle().toString());
        // Inside Songs only Takes is listed, after "..".
        assertEquals("..,Takes,", items(dialog));
        // Positive confirms the folder in the title; it is saved under prefChosenDir and shown in
        // the label.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(songs, PreferenceManager.getDefaultSharedPreferences(settings).getString("prefChosenDir", null));
        assertEquals(songs, settings.dirLabel.getText().toString());
    }

    @Test
    public void newFolderIsCreatedAndOpenedAndAMissingFolderOpensTheStart() {
        File root = Environment.getExternalStorageDirectory();
        final String[] chosen = new String[1];
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        // The callback stores the path the chooser reports, so it can be checked after the last
        // click.
        DialogHolder chooser = new DialogHolder(settings, dir -> chosen[0] = dir);
        // The path does not exist, so the chooser opens at its startDir instead.
        chooser.chooseDirectory(new File(root, "gone").getAbsolutePath());
        AlertDialog dialog = shown();
        assertEquals(chooser.startDir, shadowOf(dialog).getTitle().toString());

        // Neutral opens the prompt for a new folder name.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog ask = shown();
        // Confirming with the name field left as it is fails, and the failure shows as a toast.
        click(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals(settings.getString(R.string.dir_create_failed), ShadowToast.getTextOfLatestToast());

        // After the failure the chooser is the latest dialog again, and neutral asks a second
        // time.
        click(shown(), AlertDialog.BUTTON_NEUTRAL);
        ask = shown();
        editText(ask.getWindow().getDecorView()).setText("Evening");
        click(ask, AlertDialog.BUTTON_POSITIVE);
        // The new folder is expected directly under the storage root.
        File made = new File(root, "Evening");
        assertTrue(made.isDirectory());
        // The chooser now shows the new folder, so positive reports its path through the callback.
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(made.getAbsolutePath(), chosen[0]);
    }
}
