/*
 * Follows feedback from the settings screen to an email app. The feedback button is found among
 * the settings list's rows, and its click starts Feedback. Feedback refuses an empty message with
 * a toast and stays open; with text it starts a mailto intent carrying the trimmed message and
 * finishes.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belrevex.perfectpianoplus.Preferences;
import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackFromTheSettingsGoesToAnEmailApp() {
        // The main menu is set up first, as UnlockLessonTest also does before other screens.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        // The feedback button is a footer of the settings list.
        ListView list = settings.getListView();
        View button = null;
        // The adapter's positions include footers after the settings rows, so the scan stops at
        // the first row that is a Button showing the request_feedback text.
        for (int i = 0; button == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof Button && ((Button) row).getText().toString().equals(settings.getString(R.string.request_feedback))) button = row;
        }
        button.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Feedback.class.getName(), next.getComponent().getClassName());

        Feedback feedback = Robolectric.buildActivity(Feedback.class, next).setup().get();
        // Sending with nothing typed shows the feedback_empty toast, starts nothing and keeps the
        // screen open.
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("  More songs please ");
        feedback.findViewById(R.id.feedback_send).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("More songs please", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}
