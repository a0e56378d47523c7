/*
 * Tests UnlockLesson as reached from the lessons menu: paying coins for a lesson, being short of
 * coins, and unlocking by rating. Each test opens lesson n through openLesson, which saves n as
 * the lessons started, clicks that lesson in a set-up LessonsMenuActivity and builds UnlockLesson
 * from the intent the menu started. The coin balance under "sika" and the per-lesson flag "sua" +
 * n live in an EncryptedPreferences store that the tests seed and read through prefs(). Dialog
 * buttons are pressed through click, which must let the main looper run because the choreographer
 * is paused. The static lesson pick is cleared after each test.
 */
package com.belrevex.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;
import com.belrevex.perfectpianoplus.activities.PianoSelector;
import com.belrevex.perfectpianoplus.activities.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class UnlockLessonTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The lesson slideshow loops for as long as the dialog is open: frames run only when asked.
        ShadowChoreographer.setPaused(true);
        // Every media data source reports a 1000 ms duration with no preparation delay, so players
        // the activities create can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The touch piano is marked as chosen, as PianoSelector records it.
        PianoSelector.touchSelected = true;
        // The main menu is created, started and resumed before any lessons screen, so whatever it
        // sets up at launch is in place.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
    }

    @After
    public void tearDown() {
        // UnlockLesson sets these statics when it starts a lesson (see the first test); clearing
        // them keeps one test's pick from reaching the next.
        LessonsMenuActivity.selectedLesson = 0;
        LessonsMenuActivity.unlockChecked = false;
    }

    /**
     * A new store over "besiPreferences" on each call, keyed with Preferences.readStartFlag; the
     * tests seed the coin balance and read the unlock flags through it.
     */
    private EncryptedPreferences prefs() {
        return new EncryptedPreferences(context, "besiPreferences", Preferences.readStartFlag(context), true);
    }

    /** Lesson n from the lessons menu, with lessons 1..n-1 done. */
    private ActivityController<UnlockLesson> openLesson(int n) {
        // Saving n under "prefLessonsStarted" is what stands for lessons 1..n-1 being done.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefLessonsStarted", n).commit();
        LessonsMenuActivity menu = Robolectric.buildActivity(LessonsMenuActivity.class).setup().get();
        // The lesson's button is found by resource name: n = 3 looks up the id named "lesson3".
        menu.findViewById(context.getResources().getIdentifier("lesson" + n, "id", context.getPackageName())).performClick();
        return Robolectric.buildActivity(UnlockLesson.class, nextStarted(menu)).setup();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Started intents with neither a component nor an action are skipped; the first with
        // either is returned, or null once none are left.
        while (intent != null && intent.getComponent() == null && intent.getAction() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // A frame must pass (the paused choreographer holds layout, and its barrier holds messages).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void coinsUnlockALockedLessonOnceAndTheLessonStarts() {
        // 1500 coins against the 1000 that lesson 3 costs, so the unlock can be paid: 1500 - 1000
        // leaves "500".
        prefs().putValue("sika", "1500");
        UnlockLesson unlock = openLesson(3).get();
        assertEquals(MainMenuActivity.formatCoins(1000), ((TextView) unlock.findViewById(R.id.coins_required)).getText().toString());

        unlock.findViewById(R.id.unlock_with_rate).performClick();
        assertEquals("500", prefs().getString("sika"));
        assertTrue(prefs().getBoolean("sua3"));
        // No lesson audio on the device yet: the download is offered; declining still starts the lesson.
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.audio_lesson), shadowOf(download).getTitle().toString());
        click(download, AlertDialog.BUTTON_NEGATIVE);
        Intent game = nextStarted(unlock);
        assertEquals(AndroidBandGame.class.getName(), game.getComponent().getClassName());
        assertTrue(game.hasExtra("isLessons"));
        assertEquals(3, LessonsMenuActivity.selectedLesson);
        assertTrue(LessonsMenuActivity.unlockChecked);
        assertTrue(unlock.isFinishing());

        // Opening lesson 3 again hides the price and offers the plain unlock, and the balance
        // stays at 500: the lesson is charged only once.
        UnlockLesson again = openLesson(3).get();
        assertEquals(View.GONE, again.findViewById(R.id.coins_required).getVisibility());
        again.findViewById(R.id.unlock).performClick();
        assertEquals("500", prefs().getString("sika"));
    }

    @Test
    public void tooFewCoinsPromptForMoreOpenTheStoreAndGrantNothing() {
        // Lesson 11 costs 2000, so 1500 is 500 short, the number the prompt's message names.
        prefs().putValue("sika", "1500");
        UnlockLesson unlock = openLesson(11).get();
        assertEquals(MainMenuActivity.formatCoins(2000), ((TextView) unlock.findViewById(R.id.coins_required)).getText().toString());

        unlock.findViewById(R.id.unlock_with_rate).performClick();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.get_more_coins), shadowOf(more).getTitle().toString());
        assertTrue(shadowOf(more).getMessage().toString().contains(" 500 "));
        // The positive button opens the Store, while the balance and "sua11" stay as they were and
        // UnlockLesson stays open.
        click(more, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Store.class.getName(), nextStarted(unlock).getComponent().getClassName());
        assertEquals("1500", prefs().getString("sika"));
        assertFalse(prefs().getBoolean("sua11"));
        assertFalse(unlock.isFinishing());
    }

    @Test
    public void ratingUnlocksTheLessonWithoutCoins() {
        ActivityController<UnlockLesson> controller = openLesson(2);
        UnlockLesson unlock = controller.get();
        // Rating starts a view intent (the store page) but unlocks nothing yet.
        unlock.findViewById(R.id.rate_to_unlock).performClick();
        Intent store = nextStarted(unlock);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertFalse(prefs().getBoolean("sua2"));

        // Pausing and resuming stands for coming back from the store: only on resume is the rating
        // recorded, "sua2" set, and no coins given.
        controller.pause().resume();
        assertEquals("yes", prefs().getString("ratedToUnlock"));
        assertTrue(prefs().getBoolean("sua2"));
        assertEquals(0, MainMenuActivity.getCoins(context));
        // Declining the dialog shown next still starts the game, as in the coins test.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(AndroidBandGame.class.getName(), nextStarted(unlock).getComponent().getClassName());
    }
}
