package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Dimensions;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;

/**
 * Lesson scene that drives tutorial pages from step. Each update call sets the caption text, size,
 * width and position, the sprite, and the scroll countdown for the current page.
 */
public class LessonScene extends KeyboardMidiReceiver {
    GameHost controller;
    boolean active;
    File file;
    private String message = "";
    private float messageSize = 30.0F;
    private int textY;
    private int captionWidth;
    private int countdown;
    private int step;
    private boolean done;
    int lessonIndex;
    private boolean hasStartedPlayback;
    private int lessonId;
    private boolean phaseOne, phaseTwo, phaseThree;
    private boolean hasScale;
    private boolean running2;
    private int level;
    private boolean flagSoundAz, flagSoundAb, flagSoundAc;
    private int beatCount;
    private int barCount;
    private int correctCount;
    private int scrollSpeed;
    private Dimensions currentSprite2;
    private boolean flagSoundJ;
    private boolean cleanupFlag;
    float masterVolume;

    /**
     * Per-frame update for the left-hand lesson pages, keyed on step. It does nothing unless
     * running2 is set. Steps absent from the switch, such as 12, fall to default and leave every
     * field as the previous step set it. step only changes here at the end of steps 5, 20 and 29
     * and in the final step 36.
     */
    private void updateLeftHand2(float dt) {
        if (!running2) return;
        switch (step) {
            case 0 -> {
                running2 = false;
                done = true;
            }
            case 1 -> {
                // While lesson 15 is locked, the page shows no message, and textY 700 matches the
                // other caption-only pages.
                if (!GameActivityBase.lesson15Unlocked) {
                    // hasStartedPlayback keeps the unlock prompt from being raised again on every
                    // frame while lesson 15 stays locked.
                    if (!hasStartedPlayback) {
                        controller.promptUnlockLesson15();
                        hasStartedPlayback = true;
                    }
                    this.textY = 700;
                    this.message = "";
                } else {
                    this.currentSprite2 = SoundBank.leftHandAPosition;
                    this.countdown = 0;
                    this.textY = 159;
                    this.message = GameActivityBase.resources.getString(R.string.intro_a_lh);
                    this.messageSize = 34f;
                    this.captionWidth = 62;
                }
            }
            case 2 -> {
                this.currentSprite2 = SoundBank.leftHandAPosition;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_lh);
                this.messageSize = 23f;
                this.captionWidth = 62;
            }
            case 3 -> {
                this.currentSprite2 = SoundBank.leftHandAPosition;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_lh_two);
                this.messageSize = 23f;
                this.captionWidth = 62;
            }
            case 4 -> {
                this.textY = 700;
                // Step 4 primes the countdown at 805 and scrollSpeed at 140. Step 5 reads both
                // values from its first frame.
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.play_slowly);
                this.messageSize = 24f;
                this.captionWidth = 62;
            }
            case 5 -> {
                this.message = "";
                if (!hasScale) {
                    this.currentSprite2 = SoundBank.leftHandAScroll;
                }
                this.textY = 5;
                // Scrolling halts once the countdown reaches 0, unless flagSoundJ is set. Every
                // page turn below clears flagSoundJ, so each page waits at 0. scrollSpeed is a
                // field, so the zero persists into later steps that read it until a step sets it
                // to 140 again.
                if (countdown <= 0 && !this.flagSoundJ) this.scrollSpeed = 0;
                // The countdown runs from 805 down to -1437.5, a span of 2242.5 units per page. At
                // scrollSpeed 140 and masterVolume 1.0 it falls by about 116.7 units per unit of
                // dt, so one page lasts about 19.2 units of dt. Unlike steps 20 and 29, the rate
                // here also scales with masterVolume.
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.2f) * masterVolume * dt);
                } else {
                    this.countdown = 805;
                    // Step 5 shows the scroll three times. The first pass ends by setting
                    // hasScale, the second by setting flagSoundAz, and the third moves on to step
                    // 6. Each pass restarts the countdown at 805.
                    if (!hasScale) {
                        hasScale = true;
                        this.currentSprite2 = SoundBank.leftHandAScroll;
                        this.flagSoundJ = false;
                    } else if (!this.flagSoundAz) {
                        this.flagSoundAz = true;
                        this.currentSprite2 = SoundBank.leftHandAScroll;
                        this.flagSoundJ = false;
                    } else {
                        // flagSoundAb makes the played-A mark fire at most once, even if step 5 is
                        // completed again later.
                        if (!this.flagSoundAb) {
                            controller.markPlayedAForLH();
                            this.flagSoundAb = true;
                        }
                        step = 6;
                        SoundBank.successSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        this.flagSoundJ = false;
                        resetFlags();
                        // beatCount and barCount are copied into correctCount and level before
                        // being zeroed, so step 6 can grade the run. This copy must come before
                        // the two resets.
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                }
            }
            case 6 -> {
                this.countdown = 230;
                // The high result holds countdown at 125 instead of 230. This branch is checked
                // first, so it takes priority over the mid and low comparison.
                if (this.level > 6) {
                    this.currentSprite2 = SoundBank.resultHigh;
                    this.countdown = 125;
                } else if (this.level >= this.correctCount / 2) {
                    this.currentSprite2 = SoundBank.resultMid;
                } else {
                    this.currentSprite2 = SoundBank.resultLow;
                }
                // textY enters this step at -200 from the page-end branch and climbs by
                // scrollSpeed * 1.5 per unit of dt. At 140 that is 210 per unit, so reaching 90
                // takes about 1.4 units. The frame that crosses 90 may overshoot, and the next
                // frame clamps it back to 90.
                if (this.textY < 90) {
                    this.textY = (int) (this.textY + (scrollSpeed * 1.5f) * dt);
                } else {
                    this.textY = 90;
                }
                this.message = "";
                this.messageSize = 35f;
                this.captionWidth = 90;
                // These are cleared on every frame of step 6 so a later return to step 5 starts
                // again at its first page. flagSoundAb is not cleared, so markPlayedAForLH is
                // called at most once.
                this.flagSoundAz = false;
                hasScale = false;
            }
            case 7 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20f;
                this.captionWidth = 62;
            }
            case 8 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.intro_f_major);
                this.messageSize = 32f;
                this.captionWidth = 110;
            }
            case 9 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_c_major_chord);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 10 -> {
                this.currentSprite2 = SoundBank.leftHandCChord;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 11 -> {
                this.currentSprite2 = SoundBank.leftHandFChord;
                this.countdown = 0;
                this.textY = 178;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_f);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 13 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.practice_chang);
                this.messageSize = 18f;
                this.captionWidth = 40;
            }
            case 14 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_fifth_finger);
                this.messageSize = 22f;
                this.captionWidth = 62;
            }
            case 15 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_second);
                this.messageSize = 25f;
                this.captionWidth = 80;
            }
            case 16 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.only_the_first);
                this.messageSize = 17f;
                this.captionWidth = 40;
            }
            case 17 -> {
                this.currentSprite2 = SoundBank.leftHandExercise;
                this.countdown = 30;
                this.textY = 5;
                this.message = "";
            }
            case 18 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.warm_up_using_c);
                this.messageSize = 23f;
                this.captionWidth = 100;
            }
            case 19 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.practice_slowly);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 20 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = SoundBank.leftHandPractice;
                this.textY = 117;
                // Two pages at scrollSpeed / 1.4, which is 100 units per unit of dt at 140, so
                // about 22.4 units per page. Unlike step 5, there is no stop at 0 and no
                // masterVolume factor.
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.4f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = SoundBank.leftHandPractice;
                    } else {
                        phaseOne = false;
                        step = 21;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.successSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        // After both practice pages, the step moves to 21 and the interstitial is
                        // requested. beatCount and barCount are zeroed here without being copied
                        // for grading.
                        controller.showInterstitialOnUi();
                    }
                }
            }
            case 21 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 22 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_with_rh_lh);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 23 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                this.messageSize = 18f;
                this.captionWidth = 50;
            }
            case 24 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 25 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.no_detecting_hits);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 26 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 27 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.lets_get_wild);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 28 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 29 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = SoundBank.leftHandSaintsPage1;
                this.textY = 5;
                // Four pages at scrollSpeed / 1.3, about 107.7 units per unit of dt at 140, so
                // roughly 20.8 units per page. Left-hand step 28 does not reset the countdown or
                // scrollSpeed. It relies on the 805 set by step 27 and on the last scrollSpeed set
                // by an earlier step.
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.3f) * dt);
                } else {
                    this.countdown = 805;
                    // phaseOne, phaseTwo and phaseThree record pages already shown. Each page end
                    // swaps in the next sprite, and the fourth end finishes the step.
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = SoundBank.leftHandSaintsPage2;
                    } else if (!phaseTwo) {
                        phaseTwo = true;
                        this.currentSprite2 = SoundBank.leftHandSaintsPage3;
                    } else if (!phaseThree) {
                        phaseThree = true;
                        this.currentSprite2 = SoundBank.leftHandSaintsPage4;
                    } else {
                        resetFlags();
                        step = 30;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.successSound.play(1.0F);
                        // The tune file is loaded before playSound is called. The run counts are
                        // copied first, in the same order as step 5.
                        loadFile("when_the_saints.mid");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        // All three page flags are cleared so a later return to step 29 starts
                        // again at page 1.
                        phaseOne = phaseTwo = phaseThree = false;
                    }
                }
            }
            case 30 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.incomplete_measure);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 31 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_first_measure);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 32 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_missing_count);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 33 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.when_you_repeat);
                this.messageSize = 15f;
                this.captionWidth = 40;
            }
            case 34 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.when_you_play_the);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 35 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.great_job_keep);
                this.messageSize = 22f;
                this.captionWidth = 90;
            }
            // Final page: it hands over to lesson 16, sets lessonId and lessonIndex to 16, and
            // resets step to 1 for the controller's page. Clearing running2 makes every later call
            // return at the guard until something sets it again.
            case 36 -> {
                this.countdown = 805;
                this.textY = 600;
                this.lessonId = 16;
                controller.setLesson(this.lessonId);
                step = 1;
                lessonIndex = 16;
                controller.setPage(step);
                running2 = false;
                done = true;
                this.message = "";
            }
            default -> {
            }
        }
    }

    /**
     * Right-hand counterpart of updateLeftHand2, with the same step machine and timing. It uses
     * its own unlock flag, its own played-A flag (flagSoundAc), and different texts. The last step
     * is 34 and it hands over to lesson 17.
     */
    private void updateRightHand2(float dt) {
        if (!running2) return;
        switch (step) {
            case 0 -> {
                running2 = false;
                done = true;
            }
            case 1 -> {
                // hasStartedPlayback limits the lesson 16 unlock prompt to one call while the
                // lesson stays locked.
                if (!GameActivityBase.lesson16Unlocked) {
                    if (!hasStartedPlayback) {
                        controller.promptUnlockLesson16();
                        hasStartedPlayback = true;
                    }
                    this.textY = 700;
                    this.message = "";
                } else {
                    this.currentSprite2 = SoundBank.rightHandAPosition;
                    this.countdown = 0;
                    this.textY = 159;
                    this.message = GameActivityBase.resources.getString(R.string.intro_a_rh);
                    this.messageSize = 34f;
                    this.captionWidth = 62;
                }
            }
            case 2 -> {
                this.currentSprite2 = SoundBank.rightHandAPosition;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_rh);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 3 -> {
                this.currentSprite2 = SoundBank.rightHandAPosition;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.shift_all);
                this.messageSize = 22f;
                this.captionWidth = 62;
            }
            case 4 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.play_slowly);
                this.messageSize = 24f;
                this.captionWidth = 62;
            }
            case 5 -> {
                this.message = "";
                if (!hasScale) this.currentSprite2 = SoundBank.rightHandAScroll;
                this.textY = 50;
                // This is the same stop-at-zero rule as the left hand. The right-hand scroll is
                // drawn at textY 50 instead of 5.
                if (countdown <= 0 && !this.flagSoundJ) scrollSpeed = 0;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.2f) * masterVolume * dt);
                } else {
                    this.countdown = 805;
                    if (!hasScale) {
                        hasScale = true;
                        this.currentSprite2 = SoundBank.rightHandAScroll;
                        this.flagSoundJ = false;
                    } else if (!this.flagSoundAz) {
                        this.flagSoundAz = true;
                        this.currentSprite2 = SoundBank.rightHandAScroll;
                        this.flagSoundJ = false;
                    } else {
                        // flagSoundAc is separate from the left hand's flagSoundAb, so each hand's
                        // played-A mark is recorded once and independently.
                        if (!this.flagSoundAc) {
                            controller.markPlayedAForRH();
                            this.flagSoundAc = true;
                        }
                        step = 6;
                        SoundBank.successSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        this.flagSoundJ = false;
                        resetFlags();
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                }
            }
            case 6 -> {
                this.countdown = 230;
                if (this.level > 6) {
                    this.currentSprite2 = SoundBank.resultHigh;
                    this.countdown = 125;
                } else if (this.level >= this.correctCount / 2) {
                    this.currentSprite2 = SoundBank.resultMid;
                } else {
                    this.currentSprite2 = SoundBank.resultLow;
                }
                if (this.textY < 90) {
                    this.textY = (int) (this.textY + (scrollSpeed * 1.5f) * dt);
                } else {
                    this.textY = 90;
                }
                this.message = "";
                this.messageSize = 35f;
                this.captionWidth = 90;
                // These are cleared every frame so step 5 can be repeated from its first page.
                // flagSoundAc stays set.
                this.flagSoundAz = false;
                hasScale = false;
            }
            case 7 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20f;
                this.captionWidth = 62;
            }
            case 8 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.great_job_keep);
                this.messageSize = 22f;
                this.captionWidth = 90;
            }
            case 9 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.c_f_chords_rh);
                this.messageSize = 32f;
                this.captionWidth = 110;
            }
            case 10 -> {
                this.currentSprite2 = SoundBank.rightHandCChord;
                this.countdown = 0;
                this.textY = 158;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 11 -> {
                this.currentSprite2 = SoundBank.rightHandFChord;
                this.countdown = 0;
                this.textY = 158;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_f);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 13 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.practice_chang);
                this.messageSize = 18f;
                this.captionWidth = 40;
            }
            case 14 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.first_finger_plays_c);
                this.messageSize = 24f;
                this.captionWidth = 80;
            }
            case 15 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.third_finger_moves);
                this.messageSize = 17f;
                this.captionWidth = 40;
            }
            case 16 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.practice_slowly);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 17 -> {
                this.currentSprite2 = SoundBank.rightHandExercise;
                this.countdown = 30;
                this.textY = 5;
                this.message = "";
            }
            case 18 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.warm_up_using_c);
                this.messageSize = 23f;
                this.captionWidth = 100;
            }
            case 19 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.practice_slowly);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 20 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = SoundBank.rightHandPractice;
                this.textY = 117;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.4f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = SoundBank.rightHandPractice;
                    } else {
                        phaseOne = false;
                        step = 21;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.successSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        controller.showInterstitialOnUi();
                    }
                }
            }
            case 21 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 22 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_with_lh_rh);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 23 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                this.messageSize = 18f;
                this.captionWidth = 50;
            }
            case 24 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 25 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.no_detecting_hits);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 26 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 27 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.lets_get_wild);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 28 -> {
                // Unlike the left hand, step 28 here resets the countdown to 805 itself before the
                // four-page scroll in step 29.
                this.textY = 700;
                this.countdown = 805;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 29 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = SoundBank.rightHandSaintsPage1;
                this.textY = 5;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.3f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = SoundBank.rightHandSaintsPage2;
                    } else if (!phaseTwo) {
                        phaseTwo = true;
                        this.currentSprite2 = SoundBank.rightHandSaintsPage3;
                    } else if (!phaseThree) {
                        phaseThree = true;
                        this.currentSprite2 = SoundBank.rightHandSaintsPage4;
                    } else {
                        resetFlags();
                        step = 30;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.successSound.play(1.0F);
                        loadFile("when_the_saints.mid");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        phaseOne = phaseTwo = phaseThree = false;
                    }
                }
            }
            case 30 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.after_you_have);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 31 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.instead_of_playing);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 32 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.youll_be_playing);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 33 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_great_job);
                this.messageSize = 22f;
                this.captionWidth = 90;
            }
            // Final right-hand page: it switches to lesson 17 with step reset to 1 and stops
            // further updates by clearing running2.
            case 34 -> {
                this.countdown = 805;
                this.textY = 600;
                this.lessonId = 17;
                controller.setLesson(this.lessonId);
                step = 1;
                lessonIndex = 17;
                controller.setPage(step);
                running2 = false;
                done = true;
                this.message = "";
            }
            default -> {
            }
        }
    }
}
