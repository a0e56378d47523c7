/*
 * Seeds saved progress, opens the progress screen from the learn menu in touch mode and checks the
 * figures it shows, then checks that the back arrow returns to the learn menu.
 */
package com.belrevex.perfectpianoplus;

import static com.belrevex.perfectpianoplus.TouchGameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.game.framework.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Touch piano, the progress screen, reached from the learn menu ("isProgress"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ProgressScreenTest {
    @Rule
    public final TouchGameDriver driver = new TouchGameDriver();

    @Test
    public void showsSavedProgressAndGoesBackToTheLearnMenu() throws Exception {
        // commit writes synchronously, so the screen reads these values when it is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putInt("prefLessonsStarted", 4).putBoolean("prefHasPlayedAuClaire", true)
            .putBoolean("prefHasLearnedOdeToJoy", true).commit();
        // With the static touch flag set, the progress button starts AndroidBandGame, as checked
        // below.
        PianoSelector.touchSelected = true;
        LearnMenuActivity menu = Robolectric.buildActivity(LearnMenuActivity.class).setup().get();
        menu.findViewById(R.id.progress).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), intent.getComponent().getClassName());

        // driver.start runs that intent and returns the screen it reaches.
        Screen scene = driver.start(intent);
        assertTrue(scene instanceof ProgressScreen);
        assertEquals(80, get(scene, "targetLessons"));        // lesson 4 of the course
        assertEquals(10, get(scene, "songTarget"));           // two songs done
        assertEquals("9%", get(scene, "percentText"));
        // One draw with the seeded values, so the drawing code runs before the screen is left.
        scene.present(0f);

        // The back arrow, bottom left.
        driver.tap(scene, 50, 450);
        // active is a static flag, and the back arrow clears it.
        assertFalse(ProgressScreen.active);
        assertEquals(LearnMenuActivity.class.getName(), shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(driver.game.isFinishing());
    }
}
