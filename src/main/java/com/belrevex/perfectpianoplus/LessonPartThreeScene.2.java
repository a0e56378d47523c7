package com.belrevex.perfectpianoplus;
import android.content.SharedPreferences;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;

/**
 * Runs one part of the lesson as a numbered step machine. Each field set here holds until a later
 * step overwrites it.
 */
public class LessonPartThreeScene extends SynthVoice {
    int lessonIndex;
    private int step;
    private int hintOffsetY;
    private Dimensions currentSprite;
    private float textSize = 30f;
    private int messageX;
    private int hintDelay;
    private String hintText = "";
    private int scrollSpeed;
    private boolean phaseOneDone;
    private boolean completed;
    private int subStepIndex;
    private int chordIndex;
    private boolean introShown;
    private boolean stepActive;
    private int stepIndex;

    GameHost lessonController;
    SharedPreferences prefs;

    // Sets sprite, text and layout for the current lesson step; scrolling steps run twice before moving on.
    private void updateStep(float delta) {
        // Nothing is applied until stepActive is set. Steps 0 and 33 clear it, so after they run,
        // later calls leave all fields untouched.
        if (stepActive) {
            switch (step) {
                case 0: {
                    stepActive = false;
                    completed = true;
                    break;
                }
                case 1: {
                    if (!BaseLessonActivity.lesson13Unlocked) {
                        // Step 1 is applied on every call while it is current. introShown keeps
                        // the prompt from reopening on each of those calls.
                        if (!introShown) {
                            lessonController.showPrompt();
                            introShown = true;
                        }
                        // While the G chord lesson is locked, the hint is empty, so only the
                        // prompt is shown.
                        hintDelay = 700;
                        hintText = "";
                    } else {
                        currentSprite = SoundBank.spriteGChordLh;
                        messageX = 49;
                        hintDelay = 160;
                        hintText = BaseLessonActivity.resources.getString(R.string.the_g_chord_lh);
                        textSize = 34f;
                        hintOffsetY = 62;
                    }
                    break;
                }
                case 2: {
                    currentSprite = SoundBank.spriteGChordLh;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_construction);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 3: {
                    currentSprite = SoundBank.spriteForNow;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.for_now);
                    textSize = 17f;
                    hintOffsetY = 50;
                    break;
                }
                case 4: {
                    currentSprite = SoundBank.spriteEasy;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.it_is_easy);
                    textSize = 16f;
                    hintOffsetY = 40;
                    break;
                }
                case 5: {
                    currentSprite = SoundBank.spriteEasy;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.because_both);
                    textSize = 20f;
                    hintOffsetY = 50;
                    break;
                }
                case 6: {
                    currentSprite = SoundBank.spriteEasy;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.practice_changing_from);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 7: {
                    currentSprite = SoundBank.spriteEasy;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                // Steps 8 to 12 keep whatever sprite the previous step left in currentSprite.
                case 8: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.chord_symbols);
                    textSize = 16f;
                    hintOffsetY = 40;
                    break;
                }
                case 9: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_symbol_for_C);
                    textSize = 22f;
                    hintOffsetY = 62;
                    break;
                }
                case 10: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_symbol_for_G);
                    textSize = 22f;
                    hintOffsetY = 62;
                    break;
                }
                case 11: {
                    hintDelay = 700;
                    textSize = 40f;
                    hintOffsetY = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                }
                case 12: {
                    // Starts the following scrolling step at the right-hand position, the same
                    // value it wraps back to.
                    messageX = 805;
                    hintDelay = 700;
                    textSize = 30f;
                    hintOffsetY = 100;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 13: {
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = SoundBank.spriteFirstSongStart;
                    }
                    hintDelay = 104;
                    if (messageX > -1250) {
                        // Each call moves the text left by scrollSpeed / 1.3 * delta, truncated to
                        // an int. For example, scrollSpeed 130 and delta 1 give a 100-pixel step,
                        // so going from 805 to at or below -1250 takes 21 calls.
                        messageX = (int) (messageX - scrollSpeed / 1.3f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = SoundBank.spriteFirstSongEnd;
                            break;
                        }
                        // phaseOneDone is shared by steps 13, 19, 27 and 31, so it must be false
                        // again before the next scrolling step starts. Otherwise that song would
                        // pass only once.
                        phaseOneDone = false;
                        // The switch has already been chosen for this call, so the new step's
                        // settings are applied on the next call.
                        step = 14;
                        stepIndex = 0;
                        subStepIndex = 0;
                        // Restores full effects volume once the song has finished, before the
                        // controller moves on.
                        SoundBank.effects.play(1.0f);
                        // Steps 14 and 28 do not set messageX, so the text stays at 249 there.
                        // Steps 21 and 32 override it with 805.
                        messageX = 249;
                        // A negative hint delay follows each finished song, unlike the positive
                        // delays set by the other steps.
                        hintDelay = -200;
                        lessonController.advancePart();
                    }
                    break;
                }
                case 14: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.remember_when);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 15: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.with_curved_line);
                    textSize = 19f;
                    hintOffsetY = 50;
                    break;
                }
                case 16: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.hold_the_key);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 17: {
                    hintDelay = 700;
                    textSize = 40f;
                    hintOffsetY = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                }
                case 18: {
                    hintDelay = 700;
                    messageX = 805;
                    textSize = 34f;
                    hintOffsetY = 120;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 19: {
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = SoundBank.spriteSecondSong;
                    }
                    hintDelay = 104;
                    if (messageX > -1250) {
                        // Divides by 1.1 instead of 1.3, so this song scrolls faster. With
                        // scrollSpeed 130 and delta 1, the step is about 118 pixels instead of
                        // 100.
                        messageX = (int) (messageX - scrollSpeed / 1.1f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = SoundBank.spriteSecondSong;
                            break;
                        }
                        phaseOneDone = false;
                        // Goes straight to step 21, so case 20 is not applied on this path.
                        step = 21;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.effects.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.advancePart();
                    }
                    break;
                }
                case 20: {
                    messageX = 805;
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                    textSize = 22f;
                    hintOffsetY = 95;
                    break;
                }
                case 21: {
                    messageX = 805;
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
                    textSize = 22f;
                    hintOffsetY = 90;
                    break;
                }
                case 22: {
                    currentSprite = SoundBank.spriteGChordRh;
                    messageX = 49;
                    hintDelay = 155;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_g_chord_RH);
                    textSize = 34f;
                    hintOffsetY = 62;
                    break;
                }
                case 23: {
                    currentSprite = SoundBank.spriteRhChordChange;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.practice_changing_from);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 24: {
                    currentSprite = SoundBank.spriteRhChordChange;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone_G);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 25: {
                    hintDelay = 700;
                    textSize = 40f;
                    hintOffsetY = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                }
                case 26: {
                    messageX = 805;
                    hintDelay = 700;
                    textSize = 30f;
                    hintOffsetY = 100;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 27: {
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = SoundBank.spriteThirdSongStart;
                    }
                    hintDelay = 104;
                    if (messageX > -1250) {
                        messageX = (int) (messageX - scrollSpeed / 1.3f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = SoundBank.spriteThirdSongEnd;
                            break;
                        }
                        phaseOneDone = false;
                        step = 28;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.effects.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.advancePart();
                    }
                    break;
                }
                case 28: {
                    hintDelay = 700;
                    // Joins two string resources with ": " into a single hint.
                    hintText = BaseLessonActivity.resources.getString(R.string.new_song) + ": " + BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                    textSize = 17f;
                    hintOffsetY = 40;
                    break;
                }
                case 29: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 30: {
                    messageX = 805;
                    hintDelay = 700;
                    textSize = 30f;
                    hintOffsetY = 100;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 31: {
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = SoundBank.spriteFourthSong;
                    }
                    // This song uses a hint delay of 1, unlike the 104 used by the other scrolling
                    // steps.
                    hintDelay = 1;
                    if (messageX > -1250) {
                        messageX = (int) (messageX - scrollSpeed / 1.3f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = SoundBank.spriteFourthSong;
                            break;
                        }
                        phaseOneDone = false;
                        step = 32;
                        stepIndex = 0;
                        subStepIndex = 0;
                        SoundBank.effects.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        lessonController.advancePart();
                    }
                    break;
                }
                case 32: {
                    messageX = 805;
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
                    textSize = 23f;
                    hintOffsetY = 95;
                    break;
                }
                case 33: {
                    messageX = 805;
                    hintDelay = 600;
                    // Passes the next chord index and step 1 to the controller. lessonIndex
                    // becomes 14, step 1 is set for the next entry, and the scene is marked
                    // completed.
                    chordIndex = 14;
                    lessonController.setChordIndex(chordIndex);
                    lessonIndex = 13 + 1;
                    step = 1;
                    lessonController.setStep(step);
                    stepActive = false;
                    completed = true;
                    hintText = "";
                    break;
                }
            }
        }
    }
}
