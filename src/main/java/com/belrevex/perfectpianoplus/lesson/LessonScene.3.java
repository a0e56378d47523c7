package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

/*
 * Drives the scripted lesson flow: message text, text layout, the shown
 * image and its position, and the scrolling exercise sheets.
 */
public class LessonScene extends KeyboardMidiReceiver {
    /**
     * The counts from the last completed exercise run, which step 6 reads when choosing the result
     * image.
     */
    private int previousNoteCount;
    private int previousHitCount;
    private String text = "";
    private float textSize = 30.0f;
    GameHost controller;
    boolean enabled;
    private boolean lockPromptShown;
    private boolean active;
    private int step;
    int currentLessonIndex;
    private boolean firebase_married;
    private int textWidth;
    private int scrollSpeed;
    private Dimensions currentSprite2;
    private boolean scrollAllowed;
    private boolean secondPageShown;
    private boolean thirdPageShown;
    private boolean fourthPageShown;
    private boolean completed;
    private int imageX;
    private int imageY;
    private int noteCount;
    private int hitCount;
    private int lessonNumber;
    private boolean leftHandDoneReported;
    private boolean currentSprite3;
    private boolean leftSecondPassDone;
    private boolean rightHandDoneReported;
    private boolean rightFirstPassDone;
    private boolean rightSecondPassDone;
    /**
     * Scales the exercise-sheet scroll in step 5 of both hands. The melody sheets do not use it.
     */
    float masterVolume;

    /**
     * Advances only the current lesson step. Within this method, step changes only in the sheet
     * cases 5, 25 and 28 and in the hand-off case 33. Every other case just sets text, text size,
     * text width and image placement. Nothing runs unless active is true.
     */
    private void updateLeftHand(float deltaTime) {
        if (this.active) {
            switch (this.step) {
                case 0:
                    // Step 0 only deactivates the scene.
                    this.active = false;
                    this.firebase_married = true;
                    return;
                case 1:
                    // Step 1 stays locked, and is re-checked on every call, until lesson11Unlocked
                    // is set. lockPromptShown keeps the prompt to a single showing.
                    if (!GameActivityBase.lesson11Unlocked) {
                        if (!this.lockPromptShown) {
                            this.controller.showLeftHandUnlockPrompt();
                            this.lockPromptShown = true;
                        }
                        // Steps that show only text set imageY to 700.
                        this.imageY = 700;
                        this.text = "";
                        return;
                    }
                    this.currentSprite2 = SoundBank.introducingBForLeftHTexture;
                    this.imageX = 49;
                    this.imageY = 171;
                    this.text = GameActivityBase.resources.getString(R.string.intro_b_lh);
                    this.textSize = 34.0f;
                    this.textWidth = 62;
                    return;
                case 2:
                    this.currentSprite2 = SoundBank.introducingBForLeftHTexture;
                    this.imageX = 49;
                    this.imageY = 171;
                    this.text = GameActivityBase.resources.getString(R.string.to_find_b);
                    this.textSize = 23.0f;
                    this.textWidth = 62;
                    return;
                case 3:
                    this.currentSprite2 = SoundBank.introducingBForLeftHTexture;
                    this.imageX = 49;
                    this.imageY = 171;
                    this.text = GameActivityBase.resources.getString(R.string.to_find_b_two);
                    this.textSize = 23.0f;
                    this.textWidth = 62;
                    return;
                case 4:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.play_slowly);
                    this.textSize = 24.0f;
                    this.textWidth = 62;
                    return;
                case 5:
                    // Scroll the exercise sheet; it runs through twice before the result is shown.
                    this.text = "";
                    if (!this.currentSprite3) {
                        this.currentSprite2 = SoundBank.introducingBForLeftH2Texture;
                    }
                    this.imageY = 5;
                    // Once the sheet has reached x ≤ 0 while scrollAllowed is false, scrollSpeed
                    // drops to 0 and the sheet holds its position. It holds for as long as
                    // scrollSpeed stays 0.
                    if (this.imageX <= 0 && !this.scrollAllowed) {
                        this.scrollSpeed = 0;
                    }
                    // One pass runs until x falls past -1437.5 and then restarts at 805. That is
                    // 2242.5 px of travel. At scrollSpeed 140, masterVolume 1 and deltaTime 0.016,
                    // a frame moves 140 / 1.2 × 0.016 ≈ 1.87 px. The int cast truncates toward
                    // zero, so 805 becomes 803 but -10 becomes -11.
                    if (this.imageX > -1437.5) {
                        this.imageX = (int) (this.imageX - this.scrollSpeed / 1.2f * this.masterVolume * deltaTime);
                        return;
                    }
                    this.imageX = 805;
                    // The third time the sheet runs off the left edge, the lesson moves to step 6.
                    // The first two wraps only set currentSprite3 and then leftSecondPassDone,
                    // restarting the sheet at 805 with scrollAllowed cleared.
                    if (!this.currentSprite3) {
                        this.currentSprite3 = true;
                        this.currentSprite2 = SoundBank.introducingBForLeftH2Texture;
                        this.scrollAllowed = false;
                        return;
                    } else if (!this.leftSecondPassDone) {
                        this.leftSecondPassDone = true;
                        this.currentSprite2 = SoundBank.introducingBForLeftH2Texture;
                        this.scrollAllowed = false;
                        return;
                    } else if (!this.leftHandDoneReported) {
                        // leftHandDoneReported limits this callback to one call until the flag is
                        // cleared.
                        this.controller.onLeftHandExerciseComplete();
                        this.leftHandDoneReported = true;
                    }
                    this.step = 6;
                    SoundBank.applauseSound.setRate(1.0f);
                    this.imageX = 249;
                    // Start the result image at y = -200 so that step 6 can slide it down to 90.
                    this.imageY = -200;
                    this.scrollAllowed = false;
                    resetFlags();
                    // Snapshot the finished run's counts before zeroing them, because step 6
                    // grades from the previous* values. Reversing these lines would always grade 0
                    // of 0.
                    this.previousNoteCount = this.noteCount;
                    this.previousHitCount = this.hitCount;
                    this.noteCount = 0;
                    this.hitCount = 0;
                    return;
                case 6:
                    this.imageX = 230;
                    // More than 6 hits always shows the high image, whatever the note count.
                    // Otherwise, hits of at least half the notes show the middle image, using
                    // integer division. For example, 3 hits of 7 notes gives 7 / 2 = 3, so middle.
                    // A run with 0 notes and 0 hits also lands on middle.
                    if (this.previousHitCount > 6) {
                        this.currentSprite2 = SoundBank.manyMissesTexture;
                        this.imageX = 125;
                    } else if (this.previousHitCount >= this.previousNoteCount / 2) {
                        this.currentSprite2 = SoundBank.goodTexture;
                    } else {
                        this.currentSprite2 = SoundBank.perfectTexture;
                    }
                    // The result image slides down from y = -200 at scrollSpeed × 1.5 px per
                    // second. At scrollSpeed 140 that is 210 px/s, so the 290 px to y = 90 take
                    // about 1.4 s. The clamp applies on the frame after y reaches 90, so one frame
                    // may sit slightly past it.
                    if (this.imageY < 90) {
                        this.imageY = (int) (this.imageY + this.scrollSpeed * 1.5f * deltaTime);
                    } else {
                        this.imageY = 90;
                    }
                    this.text = "";
                    this.textSize = 35.0f;
                    this.textWidth = 90;
                    // The pass flags are cleared on every frame of step 6, so a later return to
                    // step 5 starts again from the first pass.
                    this.currentSprite3 = false;
                    this.leftSecondPassDone = false;
                    return;
                case 7:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0f;
                    this.textWidth = 62;
                    return;
                case 8:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.two_important_chords);
                    this.textSize = 34.0f;
                    this.textWidth = 110;
                    return;
                case 9:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.two_frequently_used);
                    this.textSize = 23.0f;
                    this.textWidth = 62;
                    return;
                case 10:
                    this.currentSprite2 = SoundBank.twoImportantChordsCMajorTexture;
                    this.imageX = 0;
                    this.imageY = 171;
                    this.text = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                    this.textSize = 34.0f;
                    this.textWidth = 140;
                    return;
                case 11:
                    this.currentSprite2 = SoundBank.twoImportantChordsG7Texture;
                    this.imageX = 0;
                    this.imageY = 178;
                    this.text = GameActivityBase.resources.getString(R.string.chord_symbol_g);
                    this.textSize = 34.0f;
                    this.textWidth = 140;
                    return;
                case 12:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.chord_symbols);
                    this.textSize = 17.0f;
                    this.textWidth = 40;
                    return;
                case 13:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.practice_changing);
                    this.textSize = 18.0f;
                    this.textWidth = 40;
                    return;
                case 14:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.the_first_finger_plays);
                    this.textSize = 25.0f;
                    this.textWidth = 80;
                    return;
                case 15:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.the_second_finger);
                    this.textSize = 25.0f;
                    this.textWidth = 80;
                    return;
                case 16:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.only_the_fifth);
                    this.textSize = 18.0f;
                    this.textWidth = 40;
                    return;
                case 17:
                    this.currentSprite2 = SoundBank.introducingBForLeftH3Texture;
                    this.imageX = 30;
                    this.imageY = 5;
                    this.text = "";
                    return;
                case 18:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.merrily_we_roll_along);
                    this.textSize = 25.0f;
                    this.textWidth = 75;
                    return;
                case 19:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.real_piano_needed);
                    this.textSize = 18.0f;
                    this.textWidth = 50;
                    return;
                case 20:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                    this.textSize = 19.0f;
                    this.textWidth = 50;
                    return;
                case 21:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.are_you_ready);
                    this.textSize = 25.0f;
                    this.textWidth = 50;
                    return;
                case 22:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.play_rh_lh_separately);
                    this.textSize = 19.0f;
                    this.textWidth = 70;
                    return;
                case 23:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.practice_RH_mf);
                    this.textSize = 22.0f;
                    this.textWidth = 80;
                    return;
                case 24:
                    // Prepares step 25: the sheet starts at x = 805 and moves at 140 / 1.1 ≈ 127
                    // px/s. That makes a page pass take about 17.6 s and both pages about 35 s.
                    this.imageX = 805;
                    this.scrollSpeed = 140;
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.the_melody_should);
                    this.textSize = 17.0f;
                    this.textWidth = 40;
                    return;
                case 25:
                    // Scroll the two pages of the melody sheet, then play it back.
                    this.text = "";
                    // secondPageShown is shared by every multi-page sheet. It is cleared on
                    // leaving the sheet, so the next sheet opens on its first page.
                    if (!this.secondPageShown) {
                        this.currentSprite2 = SoundBank.merilyWeRollAlongTexture;
                    }
                    this.imageY = 5;
                    if (this.imageX > -1437.5) {
                        this.imageX = (int) (this.imageX - this.scrollSpeed / 1.1f * deltaTime);
                        return;
                    }
                    this.imageX = 805;
                    if (!this.secondPageShown) {
                        this.secondPageShown = true;
                        this.currentSprite2 = SoundBank.merilyWeRollAlong2Texture;
                        return;
                    }
                    // The second wrap ends the sheet. Counts are cleared, playback rate is reset
                    // to 1.0, and the melody is loaded before it is played. The image is then
                    // parked at 249, -200.
                    this.secondPageShown = false;
                    this.step = 26;
                    this.noteCount = 0;
                    this.hitCount = 0;
                    SoundBank.applauseSound.setRate(1.0f);
                    loadFile("merrily_we_roll_pno.mid");
                    playSound(1);
                    this.imageX = 249;
                    this.imageY = -200;
                    this.controller.onSheetFinished();
                    return;
                case 26:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.largo);
                    this.textSize = 23.0f;
                    this.textWidth = 75;
                    return;
                case 27:
                    this.imageX = 805;
                    this.scrollSpeed = 140;
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.this_melody_is);
                    this.textSize = 19.0f;
                    this.textWidth = 70;
                    return;
                // Same two-page scroll as step 25, with the largo pages, leading to step 29.
                case 28:
                    this.text = "";
                    if (!this.secondPageShown) {
                        this.currentSprite2 = SoundBank.largo1Texture;
                    }
                    this.imageY = 5;
                    if (this.imageX > -1437.5) {
                        this.imageX = (int) (this.imageX - this.scrollSpeed / 1.1f * deltaTime);
                        return;
                    }
                    this.imageX = 805;
                    if (!this.secondPageShown) {
                        this.secondPageShown = true;
                        this.currentSprite2 = SoundBank.largo2Texture;
                        return;
                    }
                    this.secondPageShown = false;
                    this.step = 29;
                    this.noteCount = 0;
                    this.hitCount = 0;
                    SoundBank.applauseSound.setRate(1.0f);
                    this.imageX = 249;
                    this.imageY = -200;
                    this.controller.onSheetFinished();
                    return;
                case 29:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.in_popular_sheet);
                    this.textSize = 24.0f;
                    this.textWidth = 100;
                    return;
                case 30:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.in_popular_sheet_two);
                    this.textSize = 22.0f;
                    this.textWidth = 68;
                    return;
                case 31:
                    this.imageX = 805;
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.the_symbol);
                    this.textSize = 19.0f;
                    this.textWidth = 58;
                    return;
                case 32:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0f;
                    this.textWidth = 62;
                    return;
                case 33:
                    // Move on to the next lesson.
                    this.imageX = 805;
                    this.imageY = 600;
                    this.lessonNumber = 12;
                    this.controller.setLesson(this.lessonNumber);
                    this.step = 1;
                    this.currentLessonIndex = 12;
                    this.controller.setStep(this.step);
                    this.active = false;
                    this.firebase_married = true;
                    this.text = "";
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Right-hand counterpart of updateLeftHand with its own step numbering. Step changes happen
     * only in the sheet cases 5 and 20 and in the hand-off case 22.
     */
    private void updateRightHand(float deltaTime) {
        if (this.active) {
            switch (this.step) {
                case 0:
                    this.active = false;
                    this.firebase_married = true;
                    return;
                case 1:
                    // Step 1 stays locked, and is re-checked on every call, until lesson12Unlocked
                    // is set. The prompt shows once per lockPromptShown.
                    if (!GameActivityBase.lesson12Unlocked) {
                        if (!this.lockPromptShown) {
                            this.controller.showRightHandUnlockPrompt();
                            this.lockPromptShown = true;
                        }
                        this.imageY = 700;
                        this.text = "";
                        return;
                    }
                    this.currentSprite2 = SoundBank.introducingBForRightHTexture;
                    this.imageX = 49;
                    this.imageY = 160;
                    this.text = GameActivityBase.resources.getString(R.string.intro_b_rh);
                    this.textSize = 34.0f;
                    this.textWidth = 62;
                    return;
                case 2:
                    this.currentSprite2 = SoundBank.introducingBForRightHTexture;
                    this.imageX = 49;
                    this.imageY = 160;
                    this.text = GameActivityBase.resources.getString(R.string.to_find_b_rh);
                    this.textSize = 23.0f;
                    this.textWidth = 62;
                    return;
                case 3:
                    this.currentSprite2 = SoundBank.introducingBForRightHTexture;
                    this.imageX = 49;
                    this.imageY = 160;
                    this.text = GameActivityBase.resources.getString(R.string.to_find_b_two_rh);
                    this.textSize = 23.0f;
                    this.textWidth = 62;
                    return;
                case 4:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.play_slowly);
                    this.textSize = 24.0f;
                    this.textWidth = 62;
                    return;
                case 5:
                    // Scroll the exercise sheet; it runs through twice before the result is shown.
                    this.text = "";
                    if (!this.rightFirstPassDone) {
                        this.currentSprite2 = SoundBank.introducingBForRightH2Texture;
                    }
                    this.imageY = 5;
                    if (this.imageX <= 0 && !this.scrollAllowed) {
                        this.scrollSpeed = 0;
                    }
                    if (this.imageX > -1437.5) {
                        this.imageX = (int) (this.imageX - this.scrollSpeed / 1.2f * this.masterVolume * deltaTime);
                        return;
                    }
                    this.imageX = 805;
                    // As with the left hand, the third wrap reaches step 6. The first two wraps
                    // set rightFirstPassDone and then rightSecondPassDone.
                    if (!this.rightFirstPassDone) {
                        this.rightFirstPassDone = true;
                        this.currentSprite2 = SoundBank.introducingBForRightH2Texture;
                        this.scrollAllowed = false;
                        return;
                    } else if (!this.rightSecondPassDone) {
                        this.rightSecondPassDone = true;
                        this.currentSprite2 = SoundBank.introducingBForRightH2Texture;
                        this.scrollAllowed = false;
                        return;
                    } else if (!this.rightHandDoneReported) {
                        this.controller.onRightHandExerciseComplete();
                        this.rightHandDoneReported = true;
                    }
                    this.step = 6;
                    SoundBank.applauseSound.setRate(1.0f);
                    this.imageX = 249;
                    this.imageY = -200;
                    this.scrollAllowed = false;
                    resetFlags();
                    // Counts must be copied before they are zeroed, because step 6 grades the
                    // copies.
                    this.previousNoteCount = this.noteCount;
                    this.previousHitCount = this.hitCount;
                    this.noteCount = 0;
                    this.hitCount = 0;
                    return;
                case 6:
                    this.imageX = 230;
                    // Same grading as the left hand: more than 6 hits gives high, otherwise hits ≥
                    // notes / 2 (integer division) gives middle.
                    if (this.previousHitCount > 6) {
                        this.currentSprite2 = SoundBank.manyMissesTexture;
                        this.imageX = 125;
                    } else if (this.previousHitCount >= this.previousNoteCount / 2) {
                        this.currentSprite2 = SoundBank.goodTexture;
                    } else {
                        this.currentSprite2 = SoundBank.perfectTexture;
                    }
                    if (this.imageY < 90) {
                        this.imageY = (int) (this.imageY + this.scrollSpeed * 1.5f * deltaTime);
                    } else {
                        this.imageY = 90;
                    }
                    this.text = "";
                    this.textSize = 35.0f;
                    this.textWidth = 90;
                    // The pass flags are cleared on every frame of step 6, so a return to step 5
                    // scrolls from the first pass again.
                    this.rightFirstPassDone = false;
                    this.rightSecondPassDone = false;
                    return;
                case 7:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0f;
                    this.textWidth = 62;
                    return;
                case 8:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.c_g_chords_rh);
                    this.textSize = 34.0f;
                    this.textWidth = 110;
                    return;
                case 9:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.it_is_very_important);
                    this.textSize = 21.0f;
                    this.textWidth = 60;
                    return;
                case 10:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.with_the_right);
                    this.textSize = 22.0f;
                    this.textWidth = 60;
                    return;
                case 11:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.chords_are_used);
                    this.textSize = 18.0f;
                    this.textWidth = 40;
                    return;
                case 12:
                    this.currentSprite2 = SoundBank.twoImportantChordsCMajorRhTexture;
                    this.imageX = 0;
                    this.imageY = 162;
                    this.text = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                    this.textSize = 34.0f;
                    this.textWidth = 140;
                    return;
                case 13:
                    this.currentSprite2 = SoundBank.twoImportantChordsG7RhTexture;
                    this.imageX = 0;
                    this.imageY = 157;
                    this.text = GameActivityBase.resources.getString(R.string.chord_symbol_g);
                    this.textSize = 34.0f;
                    this.textWidth = 140;
                    return;
                case 14:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.practice_changing);
                    this.textSize = 18.0f;
                    this.textWidth = 40;
                    return;
                case 15:
                    this.imageY = 700;
                    // The two finger strings are shown as one message joined by a single space.
                    this.text = GameActivityBase.resources.getString(R.string.the_fifth_finger_rh) + " "
                            + GameActivityBase.resources.getString(R.string.the_fourth_finger_rh);
                    this.textSize = 16.0f;
                    this.textWidth = 40;
                    return;
                case 16:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.only_the_first_finger);
                    this.textSize = 18.0f;
                    this.textWidth = 40;
                    return;
                case 17:
                    this.currentSprite2 = SoundBank.introducingBForRightH3Texture;
                    this.imageX = 30;
                    this.imageY = 5;
                    this.text = "";
                    return;
                case 18:
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.mary_ann);
                    this.textSize = 26.0f;
                    this.textWidth = 120;
                    return;
                case 19:
                    // Prepares the step 20 sheet at x = 805 and 140 px/s.
                    this.imageX = 805;
                    this.scrollSpeed = 140;
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.real_piano_needed);
                    this.textSize = 18.0f;
                    this.textWidth = 50;
                    return;
                case 20:
                    // Scroll the four pages of the melody sheet, then play it back.
                    this.text = "";
                    if (!this.secondPageShown) {
                        this.currentSprite2 = SoundBank.maryAnn1Texture;
                    }
                    this.imageY = 5;
                    if (this.imageX > -1437.5) {
                        this.imageX = (int) (this.imageX - this.scrollSpeed / 1.1f * deltaTime);
                        return;
                    }
                    this.imageX = 805;
                    // Each wrap shows the next page in order: second, third, fourth. The wrap
                    // after the fourth page ends the sheet.
                    if (!this.secondPageShown) {
                        this.secondPageShown = true;
                        this.currentSprite2 = SoundBank.maryAnn2Texture;
                        return;
                    } else if (!this.thirdPageShown) {
                        this.thirdPageShown = true;
                        this.currentSprite2 = SoundBank.maryAnn3Texture;
                        return;
                    } else if (!this.fourthPageShown) {
                        this.fourthPageShown = true;
                        this.currentSprite2 = SoundBank.maryAnn4Texture;
                        return;
                    } else {
                        // After the last page, snapshot and clear the counts, then start the
                        // melody at rate 1.0. All three page flags are cleared so the next sheet
                        // opens on its first page.
                        resetFlags();
                        this.step = 21;
                        this.previousNoteCount = this.noteCount;
                        this.previousHitCount = this.hitCount;
                        this.noteCount = 0;
                        this.hitCount = 0;
                        SoundBank.applauseSound.setRate(1.0f);
                        loadFile("maryan.midi");
                        playSound(1);
                        this.imageX = 249;
                        this.imageY = -200;
                        this.secondPageShown = false;
                        this.thirdPageShown = false;
                        this.fourthPageShown = false;
                        return;
                    }
                case 21:
                    this.imageX = 805;
                    this.imageY = 700;
                    this.text = GameActivityBase.resources.getString(R.string.congrats_great_job);
                    this.textSize = 22.0f;
                    this.textWidth = 90;
                    return;
                case 22:
                    // Move on to the next lesson.
                    this.imageX = 805;
                    this.imageY = 600;
                    this.lessonNumber = 13;
                    this.controller.setLesson(this.lessonNumber);
                    this.step = 1;
                    this.currentLessonIndex = 13;
                    this.controller.setStep(this.step);
                    this.active = false;
                    this.firebase_married = true;
                    this.text = "";
                    return;
                default:
                    return;
            }
        }
    }

}
