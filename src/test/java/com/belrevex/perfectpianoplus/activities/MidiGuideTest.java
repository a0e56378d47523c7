/*
 * Robolectric test for the MIDI help entry on the settings screen. It scans the settings list for
 * the Preference keyed "prefMidiHelp", clicks that row and checks that MidiGuide was started. It
 * then builds MidiGuide from that intent, checks that exactly one view in its window finds the
 * guide text, and checks that BACK finishes the guide.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.ListView;
import android.view.View;

import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MidiGuideTest {

    @Test
    public void midiHelpFromTheSettingsOpensTheGuide() {
        // The menu is launched before the settings screen so its first-start setup has already
        // run.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        ListView list = settings.getListView();
        int position = 0;
        // The adapter can hold items that are not Preferences, so each item's type is checked
        // before its key is compared.
        while (!(list.getAdapter().getItem(position) instanceof Preference)
                || !"prefMidiHelp".equals(((Preference) list.getAdapter().getItem(position)).getKey())) position++;
        // The click is made by position with a null view, which reaches the list's item-click
        // handling without building the row.
        list.performItemClick(null, position, position);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MidiGuide.class.getName(), next.getComponent().getClassName());

        MidiGuide guide = Robolectric.buildActivity(MidiGuide.class, next).setup().get();
        ArrayList<View> found = new ArrayList<View>();
        // Collects every view in the guide's window whose text matches the guide string, to show
        // that the text appears once.
        guide.getWindow().getDecorView().findViewsWithText(found, guide.getString(R.string.midi_guide_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
    }
}
