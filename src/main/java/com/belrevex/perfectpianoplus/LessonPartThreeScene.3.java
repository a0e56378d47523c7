package com.belrevex.perfectpianoplus;
import android.content.SharedPreferences;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;

import java.io.File;

/**
 * Scene that walks through the lesson's numbered steps, setting the hint bubble, the sprite and
 * the scrolling sheet pages for each.
 */
public class LessonPartThreeScene extends SynthVoice {
   public static boolean fileMissing;
   public static float SCROLL_SPEED = 0.08F;
   boolean enabled;
   boolean centered;
   private int attemptCount;
   private int currentHits;
   File songFile;
   int laneCount = 53;
   int staffHeight = 132;
   float elapsed = 0.0F;
   // hint (speech bubble)
   private String hintText = "";
   private float textSize = 30;
   GameHost lessonController;
   SharedPreferences prefs;
   /**
    * Set once the locked message for step 1 has been shown, so it is not shown again.
    */
   private boolean introShown;
   private boolean stepActive;
   boolean isPosition1;
   boolean isPosition2;
   boolean isPosition3;
   boolean highlightKey5;
   boolean flagR;
   private int step;
   // Lesson index counter
   int lessonIndex;
   private boolean completed;
   private int hintOffsetY;
   private int scrollSpeed;
   // sprite currently drawn
   private Dimensions currentSprite;
   /**
    * Page flags for the scrolling sheets. The two-page sheets use only phaseOneDone; the four-page
    * sheet in step 38 uses all three.
    */
   private boolean phaseOneDone;
   private boolean phaseTwoDone;
   private boolean phaseThreeDone;
   /**
    * Horizontal position of the message or scrolling sheet. Scroll steps run it from 805 down past
    * -1250.
    */
   private int messageX;
   private int hintDelay;
   /**
    * Zeroed whenever a sheet finishes. Step 38 first keeps the final values of this and
    * subStepIndex in attemptCount and currentHits.
    */
   private int stepIndex;
   private int subStepIndex;
   long lastTickTime;
   private int chordIndex;
   Dimensions answerImage;
   float sheetSpeed;

    /**
     * Applies the current lesson step. Nothing happens unless stepActive is set. Most steps only
     * configure the hint bubble and sprite and leave step unchanged here. The scrolling sheet
     * steps (11, 18, 27, 38, 45) and step 53 change step themselves.
     */
    private void updateStep2(float deltaTime) {
        if (!stepActive) return;

        switch (step) {
            case 0:
                // Step 0 ends at once: stepping stops and completed is set.
                stepActive = false;
                completed = true;
                break;

            case 1:
                // While lesson 14 is locked, this stays on step 1 with an empty hint. introShown
                // makes the locked message appear once, not every frame.
                if (!BaseLessonActivity.lesson14Unlocked) {
                    if (!introShown) {
                        lessonController.showLockedMessage();
                        introShown = true;
                    }
                    hintDelay = 700;
                    hintText = "";
                    break;
                }
                currentSprite = SoundBank.timeSignatureImage;
                // Steps that show an image set messageX to 49 or 0 and hintDelay to 171; text-only
                // steps use 700.
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.new_time_signature);
                textSize = 34f;
                hintOffsetY = 110;
                break;

            case 2:
                currentSprite = SoundBank.timeSignatureImage;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.three_means);
                textSize = 23f;
                hintOffsetY = 110;
                break;

            case 3:
                currentSprite = SoundBank.timeSignatureImage;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.four_means_two);
                textSize = 22f;
                hintOffsetY = 100;
                break;

            case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.a_dotted_half_note);
                textSize = 19f;
                hintOffsetY = 50;
                break;

            case 5:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.plus_one_count);
                textSize = 21f;
                hintOffsetY = 120;
                break;

            case 6:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.count);
                textSize = 25f;
                hintOffsetY = 120;
                break;

            case 7:
                currentSprite = SoundBank.clapImage;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.clap_one);
                textSize = 23f;
                hintOffsetY = 110;
                break;

            case 8:
                currentSprite = SoundBank.clapImage;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.clap_two);
                textSize = 22f;
                hintOffsetY = 80;
                break;

            case 9:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.rockets);
                textSize = 27f;
                hintOffsetY = 120;
                break;

            case 10:
                // Starting position and rate for the sheet in step 11. Steps 11, 18, 27, 38 and 45
                // all read scrollSpeed, and this is its only assignment in this method.
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 18f;
                hintOffsetY = 50;
                break;
// -------------------- Step 11: Rockets scene --------------------
            // scroll the sheet pages left; after the last page go on to the next step
            case 11:
                hintText = "";
                // This is reassigned every frame while on page one. Once phaseOneDone is set, the
                // swapped second page is kept.
                if (!phaseOneDone) currentSprite = SoundBank.rocketsSheetOne;
                hintDelay = 1;

                // Each page travels from 805 down to -1250, a span of 2055. At about 107.7 per
                // unit of deltaTime that takes roughly 19 units per page.
                if (messageX > -1250) {
                    // messageX is an int, so the compound assignment casts the float result back
                    // and drops the fraction each frame. With scrollSpeed 140 the rate is 140 /
                    // 1.3 ≈ 107.7 per unit of deltaTime; at deltaTime 0.016 that is 1.72, so 805
                    // becomes 803.
                    messageX -= (scrollSpeed / 1.3f) * deltaTime;
                } else {
                    // Each new page starts back at 805.
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = SoundBank.rocketsSheetTwo;
                    } else {
                        // Clearing phaseOneDone matters because each scroll step assigns its first
                        // page only while that flag is false. Left true, the next sheet would open
                        // on whatever sprite is current.
                        phaseOneDone = false;
                        step = 12;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.successSound.play(1f);
                        // The endings of steps 11, 18, 27 and 45 set the same values: the next
                        // step, zeroed counters, the success sound, the message at 249 and
                        // hintDelay -200.
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.onSheetFinished();

                    }
                }
                break;
            case 12:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rockets_again);
                textSize = 16f;
                hintOffsetY = 40;
                break;
            case 13:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_rests_at);
                textSize = 21f;
                hintOffsetY = 50;
                break;
            case 14:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.time_to_move);
                textSize = 21f;
                hintOffsetY = 50;
                break;
            case 15:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rockets_one_more);
                textSize = 17f;
                hintOffsetY = 40;
                break;
            case 16:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_second_line);
                textSize = 18f;
                hintOffsetY = 55;
                break;
            case 17:
                hintDelay = 700;
                // Steps 17, 26, 37 and 44 put messageX back at 805 just before a scroll step,
                // because the scroll begins from there.
                messageX = 805;
                hintText = BaseLessonActivity.resources.getString(R.string.this_excellent);
                textSize = 18f;
                hintOffsetY = 40;
                break;
// -------------------- Step 18: Rockets scene --------------------
            case 18:

                hintText = "";
                if (!phaseOneDone) currentSprite = SoundBank.rocketsSheetOne;
                hintDelay = 1;

                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.3f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = SoundBank.rocketsSheetTwo;
                    } else {
                        phaseOneDone = false;
                        step = 19;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.successSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.onSheetFinished();

                    }
                }
                break;
            case 19:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 19f;
                hintOffsetY = 62;
                break;
            case 20:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.reviewing_dynamics);
                textSize = 28f;
                hintOffsetY = 120;
                break;
            case 21:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.dynamic_signs);
                textSize = 18f;
                hintOffsetY = 50;
                break;
            case 22:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.forte);
                textSize = 28f;
                hintOffsetY = 120;
                break;
            case 23:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.mezzo_forte);
                textSize = 22f;
                hintOffsetY = 120;
                break;
            case 24:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_carefully_observing);
                textSize = 20f;
                hintOffsetY = 90;
                break;
            case 25:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.notice_that_a);
                textSize = 19f;
                hintOffsetY = 90;
                break;
            case 26:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.silence_for);
                textSize = 19f;
                hintOffsetY = 90;
                break;
// -------------------- Step 27: Silence at the beginning --------------------
            case 27:

                hintText = "";
                if (!phaseOneDone) currentSprite = SoundBank.silenceSheetOne;
                hintDelay = 1;

                if (messageX > -1250) {
                    // Unlike the other sheets, this one is also scaled by sheetSpeed, so its pace
                    // follows that field, and a value of 0 holds the sheet still. Before that
                    // scaling, 140 / 1.2 ≈ 116.7.
                    messageX -= (scrollSpeed / 1.2f) * sheetSpeed * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = SoundBank.silenceSheetTwo;
                    } else {
                        phaseOneDone = false;
                        step = 28;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.successSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.onSheetFinished();

                    }
                }
                break;
            case 28:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_legato_playing);
                textSize = 26f;
                hintOffsetY = 120;
                break;
            case 29:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.a_slur);
                textSize = 17f;
                hintOffsetY = 40;
                break;
            case 30:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_mean);
                textSize = 18f;
                hintOffsetY = 62;
                break;
            case 31:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_often_divide);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 32:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.a_phrase_is);
                textSize = 22f;
                hintOffsetY = 62;
                break;
            case 33:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.what_can_i_share);
                textSize = 24f;
                hintOffsetY = 97;
                break;
            case 34:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed);
                textSize = 18f;
                hintOffsetY = 50;
                break;
            case 35:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
                textSize = 19f;
                hintOffsetY = 50;
                break;
            case 36:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 19f;
                hintOffsetY = 50;
                break;
            case 37:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.are_you_ready);
                textSize = 35f;
                hintOffsetY = 150;
                break;
// -------------------- Step 38: four-page sheet --------------------
            case 38:

                hintText = "";
                // Four pages use three flags. Each exit past -1250 sets the next unset flag and
                // swaps in the following sprite, and the fourth exit ends the sheet.
                if (!phaseOneDone) currentSprite = SoundBank.reviewSheetOne;
                hintDelay = 1;

                if (messageX > -1250) {
                    // 140 / 1.1 ≈ 127.3 per unit of deltaTime, faster than the 1.3 divisor of the
                    // rocket sheets.
                    messageX -= (scrollSpeed / 1.1f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = SoundBank.reviewSheetTwo;
                    } else if (!phaseTwoDone) {
                        phaseTwoDone = true;
                        currentSprite = SoundBank.reviewSheetThree;
                    } else if (!phaseThreeDone) {
                        phaseThreeDone = true;
                        currentSprite = SoundBank.reviewSheetFour;
                    } else {
                        // This ending calls clearFingerFlags and saves the counters, and does not
                        // call onSheetFinished as the two-page sheets do.
                        clearFingerFlags();
                        step = 39;
                        // The counters are copied before they are zeroed below; swapping these
                        // lines would store zero in attemptCount and currentHits.
                        attemptCount = stepIndex;
                        currentHits = subStepIndex;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.successSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        // All three flags go back to false so a later four-page run starts on page
                        // one again.
                        phaseOneDone = false;
                        phaseTwoDone = false;
                        phaseThreeDone = false;                    }
                }
                break;
            case 39:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                textSize = 22f;
                hintOffsetY = 90;
                break;
            case 40:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.day_is_done);
                textSize = 26f;
                hintOffsetY = 120;
                break;
            case 41:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rh);
                textSize = 24f;
                hintOffsetY = 110;
                break;
            case 42:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rh_again);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 43:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.connect_the_notes);
                textSize = 19f;
                hintOffsetY = 50;
                break;
            case 44:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_with_hands_together);
                textSize = 25f;
                hintOffsetY = 120;
                break;
// -------------------- Step 45: hands together scene --------------------
            case 45:

                hintText = "";
                if (!phaseOneDone) currentSprite = SoundBank.handsTogetherSheetOne;
                hintDelay = 1;

                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = SoundBank.handsTogetherSheetTwo;
                    } else {
                        phaseOneDone = false;
                        step = 46;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.successSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.onSheetFinished();

                    }
                }
                break;
            case 46:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
                textSize = 22f;
                hintOffsetY = 90;
                break;
            case 47:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_ties);
                textSize = 32f;
                hintOffsetY = 170;
                break;
            case 48:
                currentSprite = SoundBank.slurImage;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.if_notes_different);
                textSize = 22f;
                hintOffsetY = 110;
                break;
            case 49:
                currentSprite = SoundBank.tieImage;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.if_notes_same);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 50:
                currentSprite = SoundBank.slurImage;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.connect_notes_legato);
                textSize = 24f;
                hintOffsetY = 120;
                break;
            case 51:
                currentSprite = SoundBank.tieImage;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.hold_notes);
                textSize = 22f;
                hintOffsetY = 100;
                break;
            case 52:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 53:
                messageX = 805;
                hintDelay = 600;
                chordIndex = 15;
                // This loads lesson 15 and rewinds to step 1. step must be assigned first because
                // its value, 1, is what applyStepSettings receives.
                lessonController.loadLesson(chordIndex);
                step = 1;
                lessonIndex = 15;
                lessonController.applyStepSettings(step);
                // After the switch to lesson 15, stepping stops and completed is set, as in step
                // 0.
                stepActive = false;
                completed = true;
                hintText = "";
                break;
            // Any step outside 0 to 53 does nothing and leaves stepActive set.
            default:
                break;
        }
    }

}
