package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

/**
 * Lesson scene driven by a numbered step. Each step sets the caption text, its font size and
 * width, a vertical text position, and optionally an image. Steps 11, 18, 27, 38 and 45 scroll a
 * sheet across the screen and move on to the next step by themselves when it finishes.
 */
public class LessonScene extends KeyboardMidiReceiver {
    /**
     * Starts empty, and the scroll steps clear it again, so no caption is shown while a sheet is
     * moving.
     */
    private String message = "";
    private float messageSize = 30.0F;
    com.game.framework.impl.GameHost controller;
    private int scrollSpeed;
    int lessonIndex;
    private int captionWidth;
    boolean active;

    private int step;
    private boolean running2;
    private boolean done;
    float masterVolume;
    private int beatCount;
    private int textY;
    private int lessonId;
    private Dimensions currentSprite2;

    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;
    private int correctCount;
    private int level;
    private boolean cleanupFlag;

    private boolean hasStartedPlayback;
    private int countdown;

    private int barCount;

    // Sets up the caption, image and position for the current lesson step;
    // the scrolling steps move their sheet left and advance when it has left the screen.
    private void updateStep2(float deltaTime) {
        // Nothing changes while running2 is false. Steps 0 and 53 clear it and set done, so after
        // either of them every later call does nothing until running2 is set again.
        if (this.running2) {
            switch(this.step) {
                case 0:
                    this.running2 = false;
                    this.done = true;
                    break;
                case 1:
                    // While the lesson is locked, step 1 never shows its content.
                    // hasStartedPlayback is set true only here in this scene, so showLockedNotice
                    // runs once and not on every frame.
                    if (!com.game.framework.impl.GameActivityBase.lesson14Unlocked) {
                        if (!this.hasStartedPlayback) {
                            this.controller.showLockedNotice();
                            this.hasStartedPlayback = true;
                        }

                        // Three vertical positions recur. 700 is used by caption-only steps, 171
                        // by steps that pair a caption with an image, and 5 while a sheet scrolls.
                        this.textY = 700;
                        this.message = "";
                        return;
                    } else {
                        this.currentSprite2 = SoundBank.timeSignatureImage;
                        // Image steps set countdown to a fixed value (49 here, 0 for the clap,
                        // slur and tie images). Only the scroll steps decrease it.
                        this.countdown = 49;
                        this.textY = 171;
                        this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.new_time_signature);
                        this.messageSize = 34.0F;
                        this.captionWidth = 110;
                    }
                    break;
                case 2:
                    this.currentSprite2 = SoundBank.timeSignatureImage;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.three_means);
                    this.messageSize = 23.0F;
                    this.captionWidth = 110;
                    break;
                case 3:
                    this.currentSprite2 = SoundBank.timeSignatureImage;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.four_means_two);
                    this.messageSize = 22.0F;
                    this.captionWidth = 100;
                    break;
                case 4:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.a_dotted_half_note);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 5:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.plus_one_count);
                    this.messageSize = 21.0F;
                    this.captionWidth = 120;
                    break;
                case 6:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.count);
                    this.messageSize = 25.0F;
                    this.captionWidth = 120;
                    break;
                case 7:
                    this.currentSprite2 = SoundBank.clapImage;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.clap_one);
                    this.messageSize = 23.0F;
                    this.captionWidth = 110;
                    break;
                case 8:
                    this.currentSprite2 = SoundBank.clapImage;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.clap_two);
                    this.messageSize = 22.0F;
                    this.captionWidth = 80;
                    break;
                case 9:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.rockets);
                    this.messageSize = 27.0F;
                    this.captionWidth = 120;
                    break;
                case 10:
                    // The only place scrollSpeed is set, so every later scroll step also runs at
                    // 140. Setting countdown to 805 here puts step 11's sheet at its start
                    // position. Steps 17, 26, 37 and 44 do the same before their own scroll steps.
                    this.countdown = 805;
                    this.scrollSpeed = 140;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.no_detecting_hits);
                    this.messageSize = 18.0F;
                    this.captionWidth = 50;
                    break;
                case 11:
                    this.message = "";
                    // phaseOne stays true through the whole second pass. This check keeps the
                    // first sheet from replacing the second one on every frame.
                    if (!this.phaseOne) {
                        this.currentSprite2 = SoundBank.rocketsSheet1;
                    }

                    this.textY = 5;
                    // The sheet moves left by deltaTime * scrollSpeed / 1.3 each frame. At 140
                    // that is about 107.7 units per second, so the 2242.5 units from 805 to
                    // -1437.5 take about 20.8 s per sheet. The int cast truncates toward zero.
                    // Above zero a frame can move up to one unit further than computed, and below
                    // zero up to one unit less.
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.3F));
                    } else {
                        // The first time the limit is reached, the second sheet starts from 805.
                        // The second time, the piece ends and the scene moves to the next step.
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            // The step is advanced here, inside the scroll step, rather than by
                            // the caller.
                            this.step = 12;
                            // The hit counters are zeroed so the next piece starts counting from
                            // nothing.
                            this.beatCount = 0;
                            this.barCount = 0;
                            SoundBank.effects.play(1.0F);
                            // countdown is set to 805 above and then overwritten with 249. After a
                            // piece, the scene therefore starts from 249 with textY at -200.
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.onPieceFinished();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.rocketsSheet2;
                        }
                    }
                    break;
                case 12:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rockets_again);
                    this.messageSize = 16.0F;
                    this.captionWidth = 40;
                    break;
                case 13:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.the_rests_at);
                    this.messageSize = 21.0F;
                    this.captionWidth = 50;
                    break;
                case 14:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.time_to_move);
                    this.messageSize = 21.0F;
                    this.captionWidth = 50;
                    break;
                case 15:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rockets_one_more);
                    this.messageSize = 17.0F;
                    this.captionWidth = 40;
                    break;
                case 16:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.the_second_line);
                    this.messageSize = 18.0F;
                    this.captionWidth = 55;
                    break;
                case 17:
                    this.textY = 700;
                    this.countdown = 805;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.this_excellent);
                    this.messageSize = 18.0F;
                    this.captionWidth = 40;
                    break;
                case 18:
                    this.message = "";
                    // Same two-sheet scroll as step 11, ending at step 19.
                    if (!this.phaseOne) {
                        this.currentSprite2 = SoundBank.rocketsSheet1;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.3F));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 19;
                            this.beatCount = 0;
                            this.barCount = 0;
                            SoundBank.effects.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.onPieceFinished();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.rocketsSheet2;
                        }
                    }
                    break;
                case 19:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 19.0F;
                    this.captionWidth = 62;
                    break;
                case 20:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.reviewing_dynamics);
                    this.messageSize = 28.0F;
                    this.captionWidth = 120;
                    break;
                case 21:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.dynamic_signs);
                    this.messageSize = 18.0F;
                    this.captionWidth = 50;
                    break;
                case 22:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.forte);
                    this.messageSize = 28.0F;
                    this.captionWidth = 120;
                    break;
                case 23:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.mezzo_forte);
                    this.messageSize = 22.0F;
                    this.captionWidth = 120;
                    break;
                case 24:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_carefully_observing);
                    this.messageSize = 20.0F;
                    this.captionWidth = 90;
                    break;
                case 25:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.notice_that_a);
                    this.messageSize = 19.0F;
                    this.captionWidth = 90;
                    break;
                case 26:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.silence_for);
                    this.messageSize = 19.0F;
                    this.captionWidth = 90;
                    break;
                case 27:
                    this.message = "";
                    if (!this.phaseOne) {
                        this.currentSprite2 = SoundBank.dynamicsSheet1;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        // This step's speed is also multiplied by masterVolume and divided by 1.2
                        // rather than 1.3. With scrollSpeed 140 and masterVolume 1.0 that is about
                        // 116.7 units per second. If masterVolume is 0 the sheet never moves and
                        // the step never ends; if it is negative the sheet moves right.
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.2F * this.masterVolume));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 28;
                            this.beatCount = 0;
                            this.barCount = 0;
                            SoundBank.effects.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.onPieceFinished();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.dynamicsSheet2;
                        }
                    }
                    break;
                case 28:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_legato_playing);
                    this.messageSize = 26.0F;
                    this.captionWidth = 120;
                    break;
                case 29:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.a_slur);
                    this.messageSize = 17.0F;
                    this.captionWidth = 40;
                    break;
                case 30:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_mean);
                    this.messageSize = 18.0F;
                    this.captionWidth = 62;
                    break;
                case 31:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_often_divide);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 32:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.a_phrase_is);
                    this.messageSize = 22.0F;
                    this.captionWidth = 62;
                    break;
                case 33:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.what_can_i_share);
                    this.messageSize = 24.0F;
                    this.captionWidth = 97;
                    break;
                case 34:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.real_piano_needed);
                    this.messageSize = 18.0F;
                    this.captionWidth = 50;
                    break;
                case 35:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 36:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.no_detecting_hits);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 37:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.are_you_ready);
                    this.messageSize = 35.0F;
                    this.captionWidth = 150;
                    break;
                case 38:
                    this.message = "";
                    if (!this.phaseOne) {
                        this.currentSprite2 = SoundBank.finalPieceSheet1;
                    }

                    this.textY = 5;
                    // Divided by 1.1: 140 / 1.1 is about 127.3 units per second, so each of the
                    // four sheets takes about 17.6 s.
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.1F));
                    } else {
                        this.countdown = 805;
                        // The three phase flags record how many sheets have already passed: none
                        // set means sheet 1 is scrolling, phaseOne sheet 2, phaseTwo sheet 3,
                        // phaseThree sheet 4.
                        if (!this.phaseOne) {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.finalPieceSheet2;
                        } else if (!this.phaseTwo) {
                            this.phaseTwo = true;
                            this.currentSprite2 = SoundBank.finalPieceSheet3;
                        } else if (!this.phaseThree) {
                            this.phaseThree = true;
                            this.currentSprite2 = SoundBank.finalPieceSheet4;
                        } else {
                            // Unlike the other scroll steps, this ending does not call
                            // controller.onPieceFinished. The phase flags are also cleared
                            // directly after resetFlags.
                            this.resetFlags();
                            this.step = 39;
                            // The counts from the final piece are copied into correctCount and
                            // level before the counters are zeroed. Reversing these lines would
                            // store zeros.
                            this.correctCount = this.beatCount;
                            this.level = this.barCount;
                            this.beatCount = 0;
                            this.barCount = 0;
                            SoundBank.effects.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.phaseOne = false;
                            this.phaseTwo = false;
                            this.phaseThree = false;
                        }
                    }
                    break;
                case 39:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.congrats_great_job);
                    this.messageSize = 22.0F;
                    this.captionWidth = 90;
                    break;
                case 40:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.day_is_done);
                    this.messageSize = 26.0F;
                    this.captionWidth = 120;
                    break;
                case 41:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rh);
                    this.messageSize = 24.0F;
                    this.captionWidth = 110;
                    break;
                case 42:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rh_again);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 43:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.connect_the_notes);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 44:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_with_hands_together);
                    this.messageSize = 25.0F;
                    this.captionWidth = 120;
                    break;
                case 45:
                    this.message = "";
                    // Same two-sheet scroll, divided by 1.1, ending at step 46.
                    if (!this.phaseOne) {
                        this.currentSprite2 = SoundBank.handsTogetherSheet1;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.1F));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 46;
                            this.beatCount = 0;
                            this.barCount = 0;
                            SoundBank.effects.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.onPieceFinished();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.handsTogetherSheet2;
                        }
                    }
                    break;
                case 46:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.great_job_keep);
                    this.messageSize = 22.0F;
                    this.captionWidth = 90;
                    break;
                case 47:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_ties);
                    this.messageSize = 32.0F;
                    this.captionWidth = 170;
                    break;
                case 48:
                    this.currentSprite2 = SoundBank.slurImage;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.if_notes_different);
                    this.messageSize = 22.0F;
                    this.captionWidth = 110;
                    break;
                case 49:
                    this.currentSprite2 = SoundBank.tieImage;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.if_notes_same);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 50:
                    this.currentSprite2 = SoundBank.slurImage;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.connect_notes_legato);
                    this.messageSize = 24.0F;
                    this.captionWidth = 120;
                    break;
                case 51:
                    this.currentSprite2 = SoundBank.tieImage;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.hold_notes);
                    this.messageSize = 22.0F;
                    this.captionWidth = 100;
                    break;
                case 52:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 53:
                    this.countdown = 805;
                    // The last step switches to lesson 15 and restarts at step 1. lessonId and
                    // lessonIndex are both set to 15, and the controller is told the new lesson
                    // and step before running2 is cleared.
                    this.textY = 600;
                    this.lessonId = 15;
                    this.controller.setLesson(this.lessonId);
                    this.step = 1;
                    this.lessonIndex = 15;
                    this.controller.setStep(this.step);
                    this.running2 = false;
                    this.done = true;
                    this.message = "";
            }

        }
    }
}
