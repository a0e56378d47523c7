/*
 * Robolectric tests that walk the piano choice screen. Each test builds an activity from an
 * intent, clicks a view by id, then reads the intent the shadow recorded as the next started
 * activity to check where the app goes and which extra it carries. The choice lives in the static
 * flag PianoSelector.touchSelected, which outlives a single test, so the @After method sets it
 * back to true after every test. One test follows the learn path from the main menu through the
 * selector to the touch game; the other builds the selector directly for several values of the
 * "screen" extra.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.belrevex.perfectpianoplus.AndroidBandGame;
import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PianoSelectorTest {

    /**
     * Restores the shared static flag, so a test that picks the MIDI piano does not change the
     * starting state of the next test.
     */
    @After
    public void backToTheDefaultPiano() {
        PianoSelector.touchSelected = true;
    }

    /**
     * Returns the class name of the activity the given one started; each call takes the next
     * recorded intent off the shadow's queue, so two calls read two different starts.
     */
    private static String target(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Starts PianoSelector as another screen would, with the "screen" extra naming where the
     * selector came from; setup() runs create, start and resume, so the views can be clicked.
     */
    private static PianoSelector selector(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PianoSelector.class).putExtra("screen", screen);
        return Robolectric.buildActivity(PianoSelector.class, intent).setup().get();
    }

    @Test
    public void learnOnTheTouchPianoLeadsToTheTouchGame() {
        // The main menu is given storage permission so it starts normally in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.learn).performClick();
        // This recorded intent is reused below to build the selector, so the selector sees the
        // same extras the menu set.
        Intent toSelector = shadowOf(menu).getNextStartedActivity();
        assertEquals(PianoSelector.class.getName(), toSelector.getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // Set to false first, so the assertion after the click proves the touch button sets the
        // flag instead of finding the @After default.
        PianoSelector.touchSelected = false;
        PianoSelector selector = Robolectric.buildActivity(PianoSelector.class, toSelector).setup().get();
        selector.findViewById(R.id.touch_piano).performClick();
        assertTrue(PianoSelector.touchSelected);
        Intent toLearn = shadowOf(selector).getNextStartedActivity();
        assertEquals(LearnMenuActivity.class.getName(), toLearn.getComponent().getClassName());
        assertTrue(selector.isFinishing());

        LearnMenuActivity learn = Robolectric.buildActivity(LearnMenuActivity.class, toLearn).setup().get();
        learn.findViewById(R.id.progress).performClick();
        // The learn menu can record more than one start; the loop that follows skips intents
        // without a component until it reaches the explicit one for the game.
        Intent game = shadowOf(learn).getNextStartedActivity();
        while (game.getComponent() == null) game = shadowOf(learn).getNextStartedActivity();
        assertEquals(AndroidBandGame.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("isProgress"));
    }

    @Test
    public void eachScreenGoesOnOnThePickedPiano() {
        // From "magic_freestyle", picking MIDI clears the touch flag and opens the MIDI game with
        // "isFreestyle".
        PianoSelector free = selector("magic_freestyle");
        free.findViewById(R.id.midi_piano).performClick();
        assertFalse(PianoSelector.touchSelected);
        Intent freestyle = shadowOf(free).getNextStartedActivity();
        assertEquals(AndroidBandGameMidi.class.getName(), freestyle.getComponent().getClassName());
        assertTrue(freestyle.hasExtra("isFreestyle"));

        // From "magicgame", the selector goes back to the main menu with "isGame" instead of
        // starting a game itself.
        PianoSelector game = selector("magicgame");
        game.findViewById(R.id.touch_piano).performClick();
        Intent toMenu = shadowOf(game).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), toMenu.getComponent().getClassName());
        assertTrue(toMenu.hasExtra("isGame"));

        PianoSelector help = selector("learn");
        help.findViewById(R.id.midi_help).performClick();
        assertEquals(MidiGuide.class.getName(), target(help));
        // The MIDI help button opens the guide but leaves the selector running, so the user can
        // come back and choose.
        assertFalse(help.isFinishing());
        // Back is sent straight to onKeyDown; from the "learn" screen it leads to the main menu
        // and finishes the selector.
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainMenuActivity.class.getName(), target(help));
        assertTrue(help.isFinishing());
    }
}
