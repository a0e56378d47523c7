/*
 * Robolectric tests for the lessons menu, driven by values written to the default
 * SharedPreferences before the menu opens. One test checks the progress text and the "isContinue"
 * intent sent by the continue button. The other checks the unlock rule for lesson buttons 1 to 20
 * and the intermediate button, with "prefLessonsStarted" set to 10.
 * LessonsMenuActivity.selectedLesson is a static that clicks change, so it is reset after each
 * test.
 */
package com.belrevex.perfectpianoplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.UnlockLesson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LessonsMenuActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Puts the shared static back to 0 so a lesson picked here cannot affect later tests.
        LessonsMenuActivity.selectedLesson = 0;
    }

    private static LessonsMenuActivity open() {
        // The intent the learn menu's "learn" button sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsMenuActivity.class);
        return Robolectric.buildActivity(LessonsMenuActivity.class, intent).setup().get();
    }

    /**
     * Returns the first started intent that has a component, or null once the queue is empty, so a
     * refused click can be seen as null.
     */
    private static Intent next(LessonsMenuActivity menu) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(menu).getNextStartedActivity();
        return intent;
    }

    /**
     * Looks up a view id by its resource name, so the twenty buttons "lesson1" to "lesson20" can
     * be clicked in a loop.
     */
    private static int lessonId(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    @Test
    public void showsProgressAndContinuesTheCurrentLesson() {
        // Lesson 1 done, lesson 2 at page 7 of 21.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefLessonsStarted", 2)
                .putInt("prefLesson", 2).putInt("prefPage", 7).putBoolean("isFirstTimeL", false).commit();
        LessonsMenuActivity menu = open();
        // The percentage shown as text is also sent as the int "progress" extra when the current
        // lesson is continued.
        assertEquals("33%", ((TextView) menu.findViewById(R.id.progress)).getText().toString());

        menu.findViewById(R.id.continue_lesson).performClick();
        Intent resume = next(menu);
        assertTrue(resume.hasExtra("isContinue"));
        assertEquals(33, resume.getIntExtra("progress", -1));
    }

    @Test
    public void lessonNOpensOnlyOnceLessonNMinusOneIsDone() {
        // With "prefLessonsStarted" at 10, lessons 1 to 10 open and lessons 11 to 20 are refused.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefLessonsStarted", 10).commit();
        LessonsMenuActivity menu = open();
        String[] previous = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
                "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "ninteen"};
        for (int n = 1; n <= 20; n++) {
            // -1 marks "no lesson chosen", so a refused click shows as the value staying at -1.
            LessonsMenuActivity.selectedLesson = -1;
            menu.findViewById(lessonId(menu, "lesson" + n)).performClick();
            Intent started = next(menu);
            if (n <= 10) {
                // An open lesson starts UnlockLesson and records its number in the static.
                assertEquals(UnlockLesson.class.getName(), started.getComponent().getClassName());
                assertEquals(n, LessonsMenuActivity.selectedLesson);
            } else {
                assertNull("lesson " + n, started);
                assertEquals(-1, LessonsMenuActivity.selectedLesson);
                // A refused lesson starts nothing and shows a toast asking to finish the lesson
                // before it.
                int toast = context.getResources().getIdentifier("complete_lesson_" + previous[n - 2], "string",
                        context.getPackageName());
                assertEquals(context.getString(toast), ShadowToast.getTextOfLatestToast());
            }
        }
        // The intermediate button is refused in the same way, with the toast for lesson twenty.
        menu.findViewById(R.id.intermediate).performClick();
        assertNull(next(menu));
        assertEquals(context.getString(R.string.complete_lesson_twenty), ShadowToast.getTextOfLatestToast());
    }
}
