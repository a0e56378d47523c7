/*
 * Robolectric test of the learn menu. Each of its three buttons is clicked on a fresh instance,
 * and the test checks which screen opens and whether the menu finishes. The lessons and songs
 * buttons finish the menu, while the store button leaves it open. BACK on the menu then starts
 * MainMenuActivity.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.belrevex.perfectpianoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LearnMenuActivityTest {

    /**
     * Builds a fresh activity each time, since the learn and songs buttons finish the one they are
     * clicked on.
     */
    private static LearnMenuActivity open() {
        // The intent PianoSelector sends once a piano is picked for "learn".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnMenuActivity.class);
        return Robolectric.buildActivity(LearnMenuActivity.class, intent).setup().get();
    }

    /**
     * Skips started intents that have no component set and returns the class name of the first one
     * that has a component.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreenAndBackReturnsToTheMainMenu() {
        LearnMenuActivity learn = open();
        learn.findViewById(R.id.learn).performClick();
        assertEquals(LessonsMenuActivity.class.getName(), next(learn));
        assertTrue(learn.isFinishing());

        learn = open();
        learn.findViewById(R.id.songs).performClick();
        assertEquals(LessonsSongs.class.getName(), next(learn));
        assertTrue(learn.isFinishing());

        learn = open();
        learn.findViewById(R.id.coins).performClick();
        assertEquals(Store.class.getName(), next(learn));
        // The store leaves the menu open, so the same instance can be used to test BACK.
        assertFalse(learn.isFinishing());
        learn.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The intent started by BACK names MainMenuActivity, and the menu finishes.
        assertEquals(MainMenuActivity.class.getName(), next(learn));
        assertTrue(learn.isFinishing());
    }
}
