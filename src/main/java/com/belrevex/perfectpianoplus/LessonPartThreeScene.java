package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the screen for one lesson part. stepLeftHand and stepRightHand are called once per
 * frame, and each switches on step to set the hint text, sprite and positions. Within them, step
 * changes only when a scroll step finishes or in the final case.
 */
public class LessonPartThreeScene extends SynthVoice {

    /**
     * This value is public, static and mutable, so changing it affects every instance.
     */
    public static float SCROLL_SPEED = 0.08f;
    private String hintText = "";
    private float textSize = 30f;
    private int hintOffsetY = 0;
    ArrayList<Dimensions> keyRows = new ArrayList<>(6);
    GameHost lessonController;
    private int scrollSpeed;
    private boolean stepActive;
    int lessonIndex;
    boolean highlightKey13;
    private Dimensions currentSprite;
    Dimensions overlaySprite;
    private int messageX;
    private int hintDelay;
    float sheetSpeed;
    private boolean pendingFlag;
    private boolean phaseOneDone;
    private boolean phaseTwoDone;
    private boolean phaseThreeDone;
    private boolean completed;
    private int chordIndex;
    private boolean showTitle;
    private boolean hasKeyA;
    private boolean hasKeyB;
    private int step;
    private int stepIndex;
    private int subStepIndex;
    private int attemptCount;
    private int currentHits;
    private boolean holdNext;
    private boolean introShown;
    private boolean chordOneDone;
    private boolean chordTwoDone;
    public static boolean hintsEnabled;
    public static boolean fileMissing;
    boolean audioEnabled;
    boolean settingFlag;
    boolean optionFlag;
    boolean stateFlag;
    boolean modeFlag;
    boolean displayFlag;
    Activity activity;
    File soundFile;
    boolean active;
    SharedPreferences prefs;

    /** Advances the left-hand lesson by one frame for the current step. */
    private void stepLeftHand(float tpf) {
        // Once stepActive is false, the method does nothing until it is set again. Cases 0 and 33
        // clear it.
        if (!stepActive) return;
        switch (step) {
            case 0:
                stepActive = false;
                completed = true;
                return;
            case 1:
                if (!BaseLessonActivity.lesson11Unlocked) {
                    // While lesson 11 is locked, this case runs every frame. introShown limits the
                    // unlock prompt to one call, and the hint stays empty.
                    if (!introShown) {
                        lessonController.promptUnlockLesson11();
                        introShown = true;
                    }
                    hintDelay = 700;
                    hintText = "";
                } else {
                    currentSprite = SoundBank.lhIntroSprite;
                    messageX = 49;
                    hintDelay = 171;
                    hintText = BaseLessonActivity.resources.getString(R.string.intro_b_lh);
                    textSize = 34f;
                    hintOffsetY = 62;
                }
                return;
            case 2:
                currentSprite = SoundBank.lhIntroSprite;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 3:
                currentSprite = SoundBank.lhIntroSprite;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b_two);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_slowly);
                textSize = 24f;
                hintOffsetY = 62;
                return;
            case 5:
                hintText = "";
                if (!chordOneDone) {
                    currentSprite = SoundBank.lhPlaySprite;
                }
                hintDelay = 1;
                // While holdNext is false, the scroll stops once the sheet's left edge reaches x =
                // 0, so the sheet waits there until holdNext is set again or scrollSpeed is raised
                // anew.
                if (messageX <= 0 && !holdNext) scrollSpeed = 0;
                if (messageX > -1250) {
                    // messageX is an int, so the compound assignment truncates the float result
                    // toward zero each frame. Example: scrollSpeed 140, sheetSpeed 1, tpf 0.016
                    // gives 140 / 1.2 * 0.016 ≈ 1.87, so 805 becomes 803.13 and is stored as 803.
                    // With scrollSpeed 0 the sheet stays put.
                    messageX -= (scrollSpeed / 1.2f) * sheetSpeed * tpf;
                    return;
                }
                // The sheet has passed -1250, so it restarts off the right edge at 805. The flags
                // below count the passes: the first sets chordOneDone, the second chordTwoDone,
                // and only the third leaves step 5.
                messageX = 805;
                if (!chordOneDone) {
                    chordOneDone = true;
                    currentSprite = SoundBank.lhPlaySprite;
                    holdNext = false;
                    return;
                }
                if (!chordTwoDone) {
                    chordTwoDone = true;
                    currentSprite = SoundBank.lhPlaySprite;
                    holdNext = false;
                    return;
                }
                // hasKeyA keeps markPlayedBForLH from being called more than once per scene,
                // however often step 5 completes.
                if (!hasKeyA) {
                    lessonController.markPlayedBForLH();
                    hasKeyA = true;
                }
                step = 6;
                SoundBank.music.play(1.0f);
                messageX = 249;
                hintDelay = -200;
                holdNext = false;
                clearFingerFlags();
                // The counts must be copied into attemptCount and currentHits before stepIndex and
                // subStepIndex are zeroed. Swapping these lines would make step 6 always grade
                // against 0.
                attemptCount = stepIndex;
                currentHits = subStepIndex;
                stepIndex = 0;
                subStepIndex = 0;
                return;
            case 6:
                messageX = 230;
                // The grade is chosen on every frame of step 6. More than 6 hits gives the success
                // sprite. Otherwise at least half the attempts, using integer division, gives the
                // ok sprite: 7 attempts need 3 hits. With 0 attempts the bound is 0, so any result
                // shows the ok sprite.
                if (currentHits > 6) {
                    currentSprite = SoundBank.successSprite;
                    messageX = 125;
                } else if (currentHits >= attemptCount / 2) {
                    currentSprite = SoundBank.okSprite;
                } else {
                    currentSprite = SoundBank.retrySprite;
                }
                // hintDelay starts at -200 when step 5 finishes and rises each frame until it is
                // clamped at 90. It is an int, so each step is truncated: -200 + 140 * 1.5 * 0.016
                // = -196.64, stored as -196. It grows only while scrollSpeed is positive.
                if (hintDelay < 90) {
                    hintDelay += scrollSpeed * 1.5f * tpf;
                } else {
                    hintDelay = 90;
                }
                hintText = "";
                textSize = 35f;
                hintOffsetY = 90;
                // Clearing the pass flags on every frame here means any later return to step 5
                // needs three full passes again.
                chordOneDone = false;
                chordTwoDone = false;
                return;
            case 7:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                return;
            case 8:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.two_important_chords);
                textSize = 34f;
                hintOffsetY = 110;
                return;
            case 9:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.two_frequently_used);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 10:
                currentSprite = SoundBank.chordCSprite;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 11:
                currentSprite = SoundBank.chordGSprite;
                messageX = 0;
                hintDelay = 165;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_g);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 12:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbols);
                textSize = 17f;
                hintOffsetY = 40;
                return;
            case 13:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.practice_changing);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 14:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_first_finger_plays);
                textSize = 25f;
                hintOffsetY = 80;
                return;
            case 15:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_second_finger);
                textSize = 25f;
                hintOffsetY = 80;
                return;
            case 16:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.only_the_fifth);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 17:
                currentSprite = SoundBank.lhWaitSprite;
                messageX = 30;
                hintDelay = 1;
                hintText = "";
                return;
            case 18:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.merrily_we_roll_along);
                textSize = 25f;
                hintOffsetY = 75;
                return;
            case 19:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed);
                textSize = 18f;
                hintOffsetY = 50;
                return;
            case 20:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
                textSize = 19f;
                hintOffsetY = 50;
                return;
            case 21:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 19f;
                hintOffsetY = 50;
                return;
            case 22:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rh_lh_separately);
                textSize = 19f;
                hintOffsetY = 70;
                return;
            case 23:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.practice_RH_mf);
                textSize = 22f;
                hintOffsetY = 80;
                return;
            case 24:
                // These values prepare the scroll in step 25: the sheet starts off the right edge
                // at 805 and moves at speed 140.
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_melody_should);
                textSize = 17f;
                hintOffsetY = 40;
                return;
            case 25:
                hintText = "";
                if (!phaseTwoDone) {
                    currentSprite = SoundBank.lhSlideSprite;
                }
                hintDelay = 1;
                // This scroll is not scaled by sheetSpeed and uses 1.1 rather than 1.2, so it runs
                // slightly faster than step 5 at the same scrollSpeed. It takes two passes, marked
                // by phaseTwoDone.
                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * tpf;
                    return;
                }
                messageX = 805;
                if (!phaseTwoDone) {
                    phaseTwoDone = true;
                    currentSprite = SoundBank.lhSlideDoneSprite;
                    return;
                }
                // phaseTwoDone is shared by steps 25 and 28. It must be cleared before moving on,
                // or step 28 would skip its first pass.
                phaseTwoDone = false;
                step = 26;
                stepIndex = 0;
                subStepIndex = 0;
                SoundBank.music.play(1.0f);
                loadAudio("merrily_we_roll_pno.mid");
                playAtVolume(1);
                messageX = 249;
                hintDelay = -200;
                lessonController.showInterstitialSafely();
                return;
            case 26:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.largo);
                textSize = 23f;
                hintOffsetY = 75;
                return;
            case 27:
                // These values prepare the scroll in step 28, in the same way as step 24 prepares
                // step 25.
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.this_melody_is);
                textSize = 19f;
                hintOffsetY = 70;
                return;
            case 28:
                hintText = "";
                if (!phaseTwoDone) {
                    currentSprite = SoundBank.lhPracticeSprite;
                }
                hintDelay = 1;
                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * tpf;
                    return;
                }
                messageX = 805;
                if (!phaseTwoDone) {
                    phaseTwoDone = true;
                    currentSprite = SoundBank.lhPracticeDoneSprite;
                    return;
                }
                // This clears the shared pass flag so that a later scroll step starts from its
                // first pass.
                phaseTwoDone = false;
                step = 29;
                stepIndex = 0;
                subStepIndex = 0;
                SoundBank.music.play(1.0f);
                messageX = 249;
                hintDelay = -200;
                lessonController.showInterstitialSafely();
                return;
            case 29:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.in_popular_sheet);
                textSize = 24f;
                hintOffsetY = 100;
                return;
            case 30:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.in_popular_sheet_two);
                textSize = 22f;
                hintOffsetY = 68;
                return;
            case 31:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_symbol);
                textSize = 19f;
                hintOffsetY = 58;
                return;
            case 32:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                return;
            case 33:
                messageX = 805;
                hintDelay = 600;
                chordIndex = 12;
                lessonController.setLessonsStarted(chordIndex);
                // step is reset to 1 before setPage, so setPage receives 1, not 33. Because
                // stepActive is cleared below, case 1 does not run on the next frame.
                step = 1;
                lessonIndex = 12;
                lessonController.setPage(step);
                stepActive = false;
                completed = true;
                hintText = "";
                return;
            default:
                return;
        }
    }

    /** Advances the right-hand lesson by one frame for the current step. */
    private void stepRightHand(float tpf) {
        if (!stepActive) return;
        switch (step) {
            case 0:
                stepActive = false;
                completed = true;
                return;
            case 1:
                if (!BaseLessonActivity.lesson12Unlocked) {
                    // The unlock prompt is shown once per scene while lesson 12 is locked. Every
                    // frame still keeps the hint empty.
                    if (!introShown) {
                        lessonController.promptUnlockLesson12();
                        introShown = true;
                    }
                    hintDelay = 700;
                    hintText = "";
                } else {
                    currentSprite = SoundBank.rhIntroSprite;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.intro_b_rh);
                    textSize = 34f;
                    hintOffsetY = 62;
                }
                return;
            case 2:
                currentSprite = SoundBank.rhIntroSprite;
                messageX = 49;
                hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b_rh);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 3:
                currentSprite = SoundBank.rhIntroSprite;
                messageX = 49;
                hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b_two_rh);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_slowly);
                textSize = 24f;
                hintOffsetY = 62;
                return;
            case 5:
                hintText = "";
                if (!pendingFlag) {
                    currentSprite = SoundBank.rhPlaySprite;
                }
                hintDelay = 1;
                // This is the same wait rule as the left-hand step 5. The sheet halts at x = 0
                // unless holdNext is set.
                if (messageX <= 0 && !holdNext) scrollSpeed = 0;
                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.2f) * sheetSpeed * tpf;
                    return;
                }
                // There are three passes, counted by pendingFlag, then phaseOneDone, then
                // completion. Step 6 clears both flags so a replay counts from the start.
                messageX = 805;
                if (!pendingFlag) {
                    pendingFlag = true;
                    currentSprite = SoundBank.rhPlaySprite;
                    holdNext = false;
                    return;
                }
                if (!phaseOneDone) {
                    phaseOneDone = true;
                    currentSprite = SoundBank.rhPlaySprite;
                    holdNext = false;
                    return;
                }
                // hasKeyB limits markPlayedBForRH to one call per scene.
                if (!hasKeyB) {
                    lessonController.markPlayedBForRH();
                    hasKeyB = true;
                }
                step = 6;
                SoundBank.music.play(1.0f);
                messageX = 249;
                hintDelay = -200;
                holdNext = false;
                clearFingerFlags();
                // As in the left hand, the counts are copied before they are zeroed, so step 6
                // grades this run.
                attemptCount = stepIndex;
                currentHits = subStepIndex;
                stepIndex = 0;
                subStepIndex = 0;
                return;
            case 6:
                messageX = 230;
                if (currentHits > 6) {
                    currentSprite = SoundBank.successSprite;
                    messageX = 125;
                } else if (currentHits >= attemptCount / 2) {
                    currentSprite = SoundBank.okSprite;
                } else {
                    currentSprite = SoundBank.retrySprite;
                }
                if (hintDelay < 90) {
                    hintDelay += scrollSpeed * 1.5f * tpf;
                } else {
                    hintDelay = 90;
                }
                hintText = "";
                textSize = 35f;
                hintOffsetY = 90;
                pendingFlag = false;
                phaseOneDone = false;
                return;
            case 7:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                return;
            case 8:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.c_g_chords_rh);
                textSize = 34f;
                hintOffsetY = 110;
                return;
            case 9:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.it_is_very_important);
                textSize = 21f;
                hintOffsetY = 60;
                return;
            case 10:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.with_the_right);
                textSize = 22f;
                hintOffsetY = 60;
                return;
            case 11:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.chords_are_used);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 12:
                currentSprite = SoundBank.rhChordCSprite;
                messageX = 0;
                hintDelay = 162;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 13:
                currentSprite = SoundBank.rhChordGSprite;
                messageX = 0;
                hintDelay = 157;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_g);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 14:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.practice_changing);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 15:
                hintDelay = 700;
                // The hint joins two separate strings with a single space, so both parts appear in
                // one block.
                hintText = BaseLessonActivity.resources.getString(R.string.the_fifth_finger_rh) + " " + BaseLessonActivity.resources.getString(R.string.the_fourth_finger_rh);
                textSize = 16f;
                hintOffsetY = 40;
                return;
            case 16:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.only_the_first_finger);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 17:
                currentSprite = SoundBank.rhWaitSprite;
                messageX = 30;
                hintDelay = 1;
                hintText = "";
                return;
            case 18:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.mary_ann);
                textSize = 26f;
                hintOffsetY = 120;
                return;
            case 19:
                messageX = 805;
                // These values prepare the scroll in step 20: the sheet starts at 805 and moves at
                // speed 140.
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 19f;
                hintOffsetY = 50;
                return;
            case 20:
                hintText = "";
                if (!phaseTwoDone) {
                    currentSprite = SoundBank.maryStartSprite;
                }
                hintDelay = 1;
                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * tpf;
                    return;
                }
                messageX = 805;
                if (!phaseTwoDone) {
                    phaseTwoDone = true;
                    currentSprite = SoundBank.maryOneSprite;
                    return;
                }
                // Each wrap of the sheet moves to the next sprite: maryOne, maryTwo, maryThree.
                // The step ends on the fourth wrap.
                if (!phaseThreeDone) {
                    phaseThreeDone = true;
                    currentSprite = SoundBank.maryTwoSprite;
                    return;
                }
                if (!showTitle) {
                    showTitle = true;
                    currentSprite = SoundBank.maryThreeSprite;
                    return;
                }
                clearFingerFlags();
                step = 21;
                // The counts are captured here as well, although step 21 shows a fixed message and
                // does not grade them.
                attemptCount = stepIndex;
                currentHits = subStepIndex;
                stepIndex = 0;
                subStepIndex = 0;
                SoundBank.music.play(1.0f);
                loadAudio("maryan.midi");
                playAtVolume(1);
                messageX = 249;
                hintDelay = -200;
                // The three pass flags are cleared after leaving step 20, so a repeat of step 20
                // shows the full sprite sequence again.
                phaseTwoDone = false;
                phaseThreeDone = false;
                showTitle = false;
                return;
            case 21:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                textSize = 22f;
                hintOffsetY = 90;
                return;
            case 22:
                messageX = 805;
                hintDelay = 600;
                chordIndex = 13;
                lessonController.setLessonsStarted(chordIndex);
                // This matches the left-hand end step. The lesson value 13 is recorded, the page
                // is reset to 1, and the method goes idle.
                step = 1;
                lessonIndex = 13;
                lessonController.setPage(step);
                stepActive = false;
                completed = true;
                hintText = "";
                return;
            default:
                return;
        }
    }
}
