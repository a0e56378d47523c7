package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;

/**
 * Plays scripted lesson screens frame by frame. Each update method reads step and, while
 * stepActive is set, writes the sprite, hint text, text size and offsets for that step.
 */
public class LessonPlayer extends SynthVoice {
    /**
     * chordIndex and lessonIndex both take the number of the next lesson when a script hands over.
     */
    private int chordIndex;
    private Dimensions focusSprite;
    boolean highlightKey12;
    private boolean holdNext;
    private boolean animateOnce;
    /**
     * phaseOneDone to phaseThreeDone count sheet pages within a scroll step. They must all be
     * false when a scroll step begins, and each scroll step clears the ones it used before it
     * ends.
     */
    private boolean phaseOneDone;
    private boolean phaseTwoDone;
    private boolean phaseThreeDone;
    private boolean fingerLit1;
    private boolean fingerLit2;
    private boolean releasedNote;
    private boolean finishedNote;
    private int currentHits;
    /**
     * This is the x position of currentSprite or of the scrolling sheet. Scroll steps move it down
     * to -1250 and then restart it.
     */
    private int messageX;
    /**
     * This is the index into the current lesson's script. Step 0 stops the script and step 1 is
     * the unlock gate.
     */
    private int step;
    private int hintDelay;
    /**
     * This is set to true whenever a lesson script stops itself, both at step 0 and at the
     * hand-over step.
     */
    private boolean completed;
    private String hintText = "";
    /**
     * stepIndex and subStepIndex are zeroed whenever a piece ends. The sharp lesson first copies
     * them to attemptCount and currentHits.
     */
    private int stepIndex;
    private int subStepIndex;
    private int scrollSpeed;
    private float textSize = 30.0F;
    private int hintOffsetY;
    private boolean isSlidingBack;
    boolean downPressed;
    int lessonIndex;
    private Dimensions currentSprite;
    private boolean blinking;
    /**
     * This gates the update methods, which clear it themselves at step 0 and at the final
     * hand-over step.
     */
    private boolean stepActive;
    Dimensions answerImage;
    Activity activity;
    private boolean hasSlideAnimation;
    boolean flagR;
    boolean flagS;
    float sheetSpeed;
    private boolean menuOpen;
    /**
     * This keeps each unlock prompt to a single call. It is set the first time step 1 finds the
     * lesson locked.
     */
    private boolean introShown;
    SharedPreferences prefs;
    private int attemptCount;
    private boolean handlingTouch;
    GameHost lessonController;
    public static boolean fileMissing;

    // Advances the F major chord lesson script by one frame.
    private void updateChordLesson(float deltaTime) {
        // Nothing runs while stepActive is false. Every frame rewrites the display fields for the
        // current step, so a step's sprite, text and position last only as long as step keeps that
        // value. This method changes step itself only at the end of a scroll and at the last step.
        if (this.stepActive) {
            switch (this.step) {
                // Step 0 stops the script. No further frame does anything until stepActive is set
                // again.
                case 0:
                    this.stepActive = false;
                    this.completed = true;
                    break;
                case 1:
                    // Until lesson17Unlocked is set, step 1 stays on the unlock prompt with an
                    // empty hint. introShown makes the prompt fire on one frame only, not on every
                    // frame.
                    if (!BaseLessonActivity.lesson17Unlocked) {
                        if (!this.introShown) {
                            this.lessonController.promptUnlockLesson17();
                            this.introShown = true;
                        }

                        this.hintDelay = 700;
                        this.hintText = "";
                        break;
                    } else {
                        this.currentSprite = SoundBank.fMajorLhImage;
                        this.messageX = 49;
                        this.hintDelay = 160;
                        this.hintText = BaseLessonActivity.resources.getString(R.string.the_f_major_chord_lh);
                        this.textSize = 29.0F;
                        this.hintOffsetY = 62;
                        break;
                    }
                case 2:
                    this.currentSprite = SoundBank.fMajorLhImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_notes_of_f);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 50;
                    break;
                case 3:
                    this.currentSprite = SoundBank.chordChangeLhImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.when_moving_from);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 4:
                    this.currentSprite = SoundBank.chordChangeLhImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.it_is_easier);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 5:
                    this.currentSprite = SoundBank.chordChangeLhImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.this_allows);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 45;
                    break;
                case 6:
                    this.currentSprite = SoundBank.chordChangeLhImage;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.practice_chan);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 7:
                    this.currentSprite = SoundBank.chordChangeLhImage;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone_c_one);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 8:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.im_gonna_lay);
                    this.textSize = 21.0F;
                    this.hintOffsetY = 75;
                    break;
                case 9:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.this_piece_begins);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 10:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_missing_count);
                    this.textSize = 21.0F;
                    this.hintOffsetY = 62;
                    break;
                case 11:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.notice_that_the);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 45;
                    break;
                case 12:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.measure_makes);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 13:
                    // Step 14 moves messageX but never sets it first, so the 805 set here is where
                    // the scrolling sheet starts. Every step just before a scroll step sets
                    // messageX the same way.
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 30.0F;
                    this.hintOffsetY = 100;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                case 14:
                    // Scroll the sheet; once it is off screen show the next page or finish
                    this.hintText = "";
                    // The first page is set only before the first wrap, so the second page chosen
                    // below survives the frames that follow.
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.brotherJohnSheet1;
                    }

                    this.hintDelay = 46;
                    // Each frame the sheet moves left by scrollSpeed / 1.3 * deltaTime, truncated
                    // by the int cast. With scrollSpeed 130 and deltaTime 0.02 that is 100 * 0.02
                    // = 2 pixels. Going from 104 to -1250 then takes 1354 / 2 = 677 frames.
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        // On the first wrap the sheet restarts at x 104 on page two. On the second
                        // wrap the scroll ends: phaseOneDone is cleared so the next scroll step
                        // begins on page one, the counters are reset, and the step moves on to 15.
                        this.messageX = 104;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.brotherJohnSheet2;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 15;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            // Playback volume is set back to 1.0 once the piece is over, before
                            // the controller is told the play-along has ended.
                            SoundBank.playback.play(1.0F);
                            this.messageX = 249;
                            // Step 15 starts from messageX 249 and hintDelay -200. On its next
                            // frame step 15 sets hintDelay to 700 again.
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 15:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 16:
                    this.currentSprite = SoundBank.fMajorRhImage;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_f_major_chord_rh);
                    this.textSize = 29.0F;
                    this.hintOffsetY = 62;
                    break;
                case 17:
                    this.currentSprite = SoundBank.chordChangeRhImage;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.practice_chan);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 18:
                    this.currentSprite = SoundBank.chordChangeRhImage;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone_c_one);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 19:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.waltzing_chords);
                    this.textSize = 24.0F;
                    this.hintOffsetY = 80;
                    break;
                case 20:
                    this.hintDelay = 700;
                    this.textSize = 40.0F;
                    this.hintOffsetY = 140;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                case 21:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 18.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_saying);
                    break;
                case 22:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.waltzSheet1;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        // In this piece each wrap restarts the sheet at x 805.
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.waltzSheet2;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 23;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 23:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.keep_playing);
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    break;
                case 24:
                    // The last step hands over to lesson 18: chordIndex and lessonIndex both
                    // become 18. step is set to 1 before selectStep, so the controller is given
                    // step 1. Clearing stepActive stops this script from the next frame on.
                    this.messageX = 805;
                    this.hintDelay = 600;
                    this.chordIndex = 18;
                    this.lessonController.selectLesson(this.chordIndex);
                    this.step = 1;
                    this.lessonIndex = 18;
                    this.lessonController.selectStep(this.step);
                    this.stepActive = false;
                    this.completed = true;
                    this.hintText = "";
                    break;
                default:
                    break;
            }
        }

    }

    // Advances the G position lesson script by one frame.
    private void updateGPositionLesson(float deltaTime) {
        // The same frame rules apply as in updateChordLesson. The method runs only while
        // stepActive is set, and step changes here only when a scroll ends or at step 25.
        if (this.stepActive) {
            switch (this.step) {
                case 0:
                    this.stepActive = false;
                    this.completed = true;
                    break;
                case 1:
                    // This is the same unlock gate as in the chord lesson, checked against
                    // lesson18Unlocked.
                    if (!BaseLessonActivity.lesson18Unlocked) {
                        if (!this.introShown) {
                            this.lessonController.promptUnlockLesson18();
                            this.introShown = true;
                        }

                        this.hintDelay = 700;
                        this.hintText = "";
                        break;
                    } else {
                        this.currentSprite = SoundBank.gPositionImage;
                        this.messageX = 49;
                        this.hintDelay = 155;
                        this.hintText = BaseLessonActivity.resources.getString(R.string.g_position);
                        this.textSize = 34.0F;
                        this.hintOffsetY = 160;
                        break;
                    }
                case 2:
                    this.currentSprite = SoundBank.gPositionImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.until_now);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 55;
                    break;
                case 3:
                    this.currentSprite = SoundBank.gPositionImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.now_you_will);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 62;
                    break;
                case 4:
                    this.currentSprite = SoundBank.gPositionImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.rh_on_the);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 5:
                    this.currentSprite = SoundBank.gPositionImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.lh_on_the);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 6:
                    this.currentSprite = SoundBank.gPositionNotes1;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_say_note);
                    this.textSize = 17.0F;
                    this.hintOffsetY = 44;
                    break;
                case 7:
                    this.currentSprite = SoundBank.gPositionNotes2;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_say_note);
                    this.textSize = 17.0F;
                    this.hintOffsetY = 44;
                    break;
                case 8:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.intervals_in_g_position);
                    this.textSize = 34.0F;
                    this.hintOffsetY = 130;
                    break;
                case 9:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.melodics_in_g_position);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 10:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 70;
                    break;
                case 11:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.melodicIntervalsSheet;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        // Here the move is also scaled by sheetSpeed and divided by 1.2. With
                        // scrollSpeed 120, sheetSpeed 0.5 and deltaTime 0.02 that is 100 * 0.5 *
                        // 0.02 = 1 pixel per frame.
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.2F * this.sheetSpeed * deltaTime);
                    } else {
                        this.messageX = 104;
                        // Both passes show melodicIntervalsSheet, so the same sheet scrolls by
                        // twice. phaseOneDone only counts the passes.
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.melodicIntervalsSheet;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 12;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 12:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.harmonics_in_g_position);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 13:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 70;
                    break;
                case 14:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.harmonicIntervalsSheet;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.2F * this.sheetSpeed * deltaTime);
                    } else {
                        this.messageX = 104;
                        // As in step 11, both passes use harmonicIntervalsSheet, and the flag only
                        // counts passes.
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.harmonicIntervalsSheet;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 15;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 15:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 16:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.love_somebody);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 17:
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 62;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.before_playing);
                    break;
                case 18:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.naming_each);
                    break;
                case 19:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.loveSomebodySheet1;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.loveSomebodySheet2;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 20;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            // After the second page, love_somebody_sound.mp3 is loaded and played
                            // at volume 1 before the controller is told the play-along has ended.
                            this.loadAudio("love_somebody_sound.mp3");
                            this.playAtVolume(1);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 20:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.a_friend_like);
                    this.textSize = 24.0F;
                    this.hintOffsetY = 90;
                    break;
                case 21:
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 62;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.before_playing);
                    break;
                case 22:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.naming_each);
                    break;
                case 23:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.friendLikeYouSheet1;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.friendLikeYouSheet2;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 24;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            // The same order holds as for the previous piece: the audio is loaded
                            // and started, then the play-along is finished.
                            this.loadAudio("a_friend_like_you.mp3");
                            this.playAtVolume(1);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 24:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.keep_playing);
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    break;
                case 25:
                    this.messageX = 805;
                    this.hintDelay = 600;
                    // The last step hands over to lesson 19, with the same order of calls as the
                    // chord lesson's last step.
                    this.chordIndex = 19;
                    this.lessonController.selectLesson(this.chordIndex);
                    this.step = 1;
                    this.lessonIndex = 19;
                    this.lessonController.selectStep(this.step);
                    this.stepActive = false;
                    this.completed = true;
                    this.hintText = "";
                    break;
                default:
                    break;
            }
        }

    }

    // Advances the sharp sign lesson script by one frame.
    private void updateSharpLesson(float deltaTime) {
        // The same frame rules apply. step changes here only when the four-page scroll ends or at
        // step 21.
        if (this.stepActive) {
            switch (this.step) {
                case 0:
                    this.stepActive = false;
                    this.completed = true;
                    break;
                case 1:
                    // This is the unlock gate for this lesson, checked against lesson19Unlocked.
                    if (!BaseLessonActivity.lesson19Unlocked) {
                        if (!this.introShown) {
                            this.lessonController.promptUnlockLesson19();
                            this.introShown = true;
                        }

                        this.hintDelay = 700;
                        this.hintText = "";
                        break;
                    } else {
                        this.currentSprite = SoundBank.gPositionImage;
                        this.messageX = 49;
                        this.hintDelay = 155;
                        this.hintText = BaseLessonActivity.resources.getString(R.string.writing_in_g_position);
                        this.textSize = 34.0F;
                        this.hintOffsetY = 160;
                        break;
                    }
                case 2:
                    this.currentSprite = SoundBank.gPositionImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    // Two resource strings are joined with one space. The text is rebuilt on every
                    // frame while this step is active.
                    this.hintText = BaseLessonActivity.resources.getString(R.string.remember) + " " + BaseLessonActivity.resources.getString(R.string.rh_on_the);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 110;
                    break;
                case 3:
                    this.currentSprite = SoundBank.gPositionImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.remember) + " " + BaseLessonActivity.resources.getString(R.string.lh_on_the);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 110;
                    break;
                case 4:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_band_leader);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 5:
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 110;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.moderately_fast_like);
                    break;
                case 6:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.are_you_ready);
                    this.textSize = 35.0F;
                    this.hintOffsetY = 150;
                    break;
                case 7:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.bandLeaderSheet1;
                    }

                    this.hintDelay = 1;
                    // The sheet moves at the same rate as in the chord lesson: scrollSpeed / 1.3 *
                    // deltaTime pixels per frame.
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.bandLeaderSheet2;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 8;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            // After the second page, the_bandleader.mp3 is loaded and played at
                            // volume 1.
                            this.loadAudio("the_bandleader.mp3");
                            this.playAtVolume(1);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.lessonController.finishPlayAlong();
                        }
                    }
                    break;
                case 8:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_sharp_sign);
                    this.textSize = 30.0F;
                    this.hintOffsetY = 120;
                    break;
                case 9:
                    this.currentSprite = SoundBank.sharpSignImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 17.0F;
                    this.hintOffsetY = 40;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.sharp_sign_before);
                    break;
                case 10:
                    this.currentSprite = SoundBank.sharpSignImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 24.0F;
                    this.hintOffsetY = 95;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.whether_black);
                    break;
                case 11:
                    this.currentSprite = SoundBank.sharpNotesImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 19.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.when_a_sharp);
                    break;
                case 12:
                    this.currentSprite = SoundBank.sharpNotesImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 19.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.it_applies);
                    break;
                case 13:
                    this.currentSprite = SoundBank.sharpNotesImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 90;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.find_notes_sharp);
                    break;
                case 14:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.money_cant_buy);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 15:
                    // Four sheet pages scroll by in turn before the results are kept
                    this.hintText = "";
                    // The sprite is forced to moneySheet1 only while phaseOneDone is false.
                    // Otherwise the page chosen at a wrap would be overwritten on the next frame.
                    if (!this.phaseOneDone) {
                        this.currentSprite = SoundBank.moneySheet1;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        // Each time the sheet passes -1250, messageX restarts at 805 and the first
                        // flag that is still false is set. The pages therefore run 1, 2, 3, 4, and
                        // the fourth pass ends the piece. All three flags are cleared at the end
                        // so this step can start again from page one.
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = SoundBank.moneySheet2;
                        } else if (!this.phaseTwoDone) {
                            this.phaseTwoDone = true;
                            this.currentSprite = SoundBank.moneySheet3;
                        } else if (!this.phaseThreeDone) {
                            this.phaseThreeDone = true;
                            this.currentSprite = SoundBank.moneySheet4;
                        } else {
                            // The counters are copied into attemptCount and currentHits before
                            // stepIndex and subStepIndex are zeroed. Swapping these lines would
                            // store zeros. clearFingerFlags runs before the step moves on to 16.
                            this.clearFingerFlags();
                            this.step = 16;
                            this.attemptCount = this.stepIndex;
                            this.currentHits = this.subStepIndex;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            SoundBank.playback.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.phaseOneDone = false;
                            this.phaseTwoDone = false;
                            this.phaseThreeDone = false;
                        }
                    }
                    break;
                case 16:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.keep_playing);
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    break;
                case 17:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.writing_sharp_sign);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 18:
                    this.currentSprite = SoundBank.sharpSignImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 62;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.its_simple);
                    break;
                case 19:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.first_draw_the);
                    this.textSize = 24.0F;
                    this.hintOffsetY = 90;
                    break;
                case 20:
                    this.currentSprite = SoundBank.sharpSignImage;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.then_add_the);
                    break;
                case 21:
                    this.messageX = 805;
                    this.hintDelay = 600;
                    // The last step hands over to lesson 20. step is set to 1 before selectStep
                    // receives it.
                    this.chordIndex = 20;
                    this.lessonController.selectLesson(this.chordIndex);
                    this.step = 1;
                    this.lessonIndex = 20;
                    this.lessonController.selectStep(this.step);
                    this.stepActive = false;
                    this.completed = true;
                    this.hintText = "";
                    break;
                default:
                    break;
            }
        }

    }
}
