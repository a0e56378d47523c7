package com.belrevex.perfectpianoplus.lesson;

import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;

// Per-stage state update of the lesson player: sets the intro, quiz and result
// layout values for the current stage and advances the quiz.
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {

    File file;
    private String message = "";
    private Dimensions bodyImage;
    private int spriteX;
    private int spriteY;

    private Dimensions hintImage;
    /**
     * Starts at 30 and is replaced by each stage that sets text.
     */
    private float textSize = 30;

    GameHost scoreView;

    /**
     * Set on the first locked call of stage 1 so the unlock prompt appears once.
     */
    private boolean unlockPromptShown;
    private boolean running4;
    private boolean finished;
    /**
     * A value of 1 marks an answered note. updateState resets it to 0 once the bar has slid out,
     * and also on quiz exit and in result stages.
     */
    private int comboLevel;
    /**
     * Set to 400 whenever a quiz is primed or a result is shown.
     */
    private int flashCount;

    private int barTop;
    /**
     * Script position, from 0 to 22; updateState maps each value to a layout.
     */
    private int stage;
    /**
     * Note index inside a quiz: 0 to 11 while notes are being answered, and 12 once all twelve are
     * done.
     */
    private int countIndex;
    /**
     * Bar x position: 182 at rest, slid left to at least -460 after an answer.
     */
    private int hintX;

    private int correctCount;
    private int correctCount2;
    private int speed;
    private int lessonIndex;

    /**
     * Set to 6 when the script reaches stage 22.
     */
    int highestLesson;

    /**
     * Guards the one-time part A report of the stage 5 quiz.
     */
    private boolean one;
    private boolean quizOneBReported;
    private boolean quizThreeAReported;
    private boolean quizTwoBReported;
    private boolean quizThreeBReported;


    /**
     * Applies the layout values for the current stage once per call, and uses delta to scale the
     * slide animations. Intro stages 1-4 and 14-16 and text stages 9 and 21 are static. Quiz
     * stages 5, 7, 10, 12, 17 and 19 step through notes 0 to 11. Result stages 6, 8, 11, 13, 18
     * and 20 slide the result image in. Within this method, stage only changes when a quiz reaches
     * note 12 and in stage 22.
     */
    private void updateState(float delta) {

            // Nothing is updated while running4 is false. Stages 0 and 22 clear it, so after
            // either of them the method does nothing until running4 is set true again.
            if (running4) {

                switch (stage) {

                    // Terminates the script
                    case 0:
                        // Stage 0 ends the script. From the next call onward the method does
                        // nothing because running4 is false.
                        running4 = false;
                        finished = true;
                        break;

                    case 1:

                        // Locked: ask once for the unlock and hide the message
                        if (!GameActivityBase.lesson5Unlocked) {
                            // The flag limits showUnlockPrompt to one call, but the locked branch
                            // itself still runs on every call. The break skips the intro values,
                            // so bodyImage, spriteX, barTop and textSize keep whatever the
                            // previous call left.
                            if (!unlockPromptShown) {
                                scoreView.showUnlockPrompt();
                                unlockPromptShown = true;
                            }
                            spriteY = 700;
                            message = "";
                            break;
                        }
                        bodyImage = SoundBank.trebleClefFingeringTexture;
                        spriteX = -5;
                        spriteY = 221;

                        // The message is the remember label and the resource text joined with one
                        // space.
                        message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.the_treble_staff_has);
                        barTop = 80;
                        textSize = 21;

                        break;

                case 2:

                    bodyImage = SoundBank.trebleClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.middle_c);
                    barTop = 50;
                    textSize = 19;

                    break;

                case 3:

                    bodyImage = SoundBank.trebleClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.d_is_written);
                    barTop = 80;
                    textSize = 22;

                    break;

                case 4:

                    // Stage 4 primes the quiz state (note 0, bar at 182, flashCount 400), so that
                    // stage 5 starts from the first note.
                    countIndex = 0;
                    bodyImage = SoundBank.trebleClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.each_next_higher);
                    barTop = 55;
                    textSize = 19;
                    hintX = 182;
                    flashCount = 400;

                    break;

                case 5:

                    // Positions and sprites to be used
                    bodyImage = SoundBank.nameNoteOneTexture;
                    hintImage = SoundBank.cdefgTexture;

                    spriteY = 210;
                    // The board sits at 29 for notes 0 to 9. During note 10 it slides left toward
                    // -142, and for note 11 it is pinned at -142. The clamp stops the truncated
                    // steps from going past -142.
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            // The float product is narrowed back into the int field by the
                            // compound assignment and truncated toward zero. With delta 0.016 the
                            // step is 4.8, so 29 becomes 24 (24.2 truncated) and -100 becomes -104
                            // (-104.8 truncated).
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        // Any note index other than 10 or 11 puts the board back at 29. This
                        // includes index 12 on the call that ends the quiz.
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                // This slide uses the same int narrowing as the board slide. With
                                // delta 0.016 the step is 12.8, so 182 becomes 169. The whole
                                // slide from 182 to past -460 covers 642 units, which at 800 per
                                // unit of delta is about 0.8 units of delta.
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                // Once the bar has passed -460 it snaps back to 182 and comboLevel
                                // is cleared, so one answer moves the quiz on by exactly one note.
                                // Until then comboLevel stays 1 and the bar keeps sliding on every
                                // call.
                                hintX = 182;
                                // This chain amounts to countIndex + 1. Reaching 12 does not end
                                // the quiz on the same call: the countIndex == 12 branch below
                                // handles it on the next call.
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        // The stage changes here, but the result layout is only applied on the
                        // next call, when case 6 runs. spriteY is parked at -200 so the result
                        // slides in from there toward 90.
                        stage = 6;
                        comboLevel = 0;

                        // The flag keeps this report to one per LessonPlayer, even if stage 5
                        // reaches note 12 again later.
                        if (one == false) {
                            scoreView.reportQuizPartA("One");
                            one = true;
                        }

                        spriteY = -200;
                        scoreView.onQuizFinished();
                    }
                    break;

                // Quiz result
                case 6:

                    // Result stages reset the quiz counters on every call. The quiz stage that
                    // follows therefore always starts at note 0 with the bar at 182 and comboLevel
                    // 0. No result stage changes stage itself.
                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    // This is the default x for the result image. The first branch below replaces
                    // it with 125.
                    spriteX = 230;

                    // The checks run in order, so a correctCount2 above 4 always takes the first
                    // image whatever correctCount is. correctCount / 2 is integer division: with
                    // correctCount 7 the bound is 3, and with correctCount 0 or 1 it is 0, so any
                    // non-negative correctCount2 up to 4 takes the middle branch.
                    if (correctCount2 > 4) {
                        bodyImage = SoundBank.manyMissesTexture;
                        spriteX = 125;
                    } else if (correctCount2 >= correctCount / 2) {
                        bodyImage = SoundBank.goodTexture;
                    } else {
                        bodyImage = SoundBank.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 7:

                    // Positions and sprites to be used
                    bodyImage = SoundBank.nameNoteOneTexture;
                    hintImage = SoundBank.numbers12345Texture;

                    // spriteY is set on every call, so the 90 left by the preceding result stage
                    // is replaced as soon as this quiz runs.
                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        // This works like stage 5's exit: the stage moves to the result, and
                        // spriteY at -200 is where the result slide starts.
                        stage = 8;
                        comboLevel = 0;

                        // The flag keeps this report to one per LessonPlayer.
                        if (quizOneBReported == false) {
                            scoreView.reportQuizPartB("One");
                            quizOneBReported = true;
                        }

                        spriteY = -200;
                        scoreView.onQuizFinished();
                    }
                    break;

                // Quiz result
                case 8:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (correctCount2 > 4) {
                        bodyImage = SoundBank.manyMissesTexture;
                        spriteX = 125;
                    } else if (correctCount2 >= correctCount / 2) {
                        bodyImage = SoundBank.goodTexture;
                    } else {
                        bodyImage = SoundBank.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 9:

                    spriteX = 805;
                    spriteY = 700;

                    message = GameActivityBase.resources.getString(R.string.notes_spaces_on_lines);
                    textSize = 18;
                    barTop = 35;

                    break;

                case 10:

                    // Positions and sprites to be used
                    bodyImage = SoundBank.nameNoteTwoTexture;
                    hintImage = SoundBank.cdefgTexture;

                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 11;
                        comboLevel = 0;

                        if (quizOneBReported == false) {
                            scoreView.reportQuizPartA("Two");
                            quizOneBReported = true;
                        }
                        spriteY = -200;
                    }
                    break;


                // Quiz result
                case 11:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (correctCount2 > 4) {
                        bodyImage = SoundBank.manyMissesTexture;
                        spriteX = 125;
                    } else if (correctCount2 >= correctCount / 2) {
                        bodyImage = SoundBank.goodTexture;
                    } else {
                        bodyImage = SoundBank.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 12:

                    // Positions and sprites to be used
                    bodyImage = SoundBank.nameNoteTwoTexture;
                    hintImage = SoundBank.numbers12345Texture;

                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 13;
                        comboLevel = 0;
                        // The flag keeps this report to one per LessonPlayer.
                        if (quizTwoBReported == false) {
                            scoreView.reportQuizPartB("Two");
                            quizTwoBReported = true;
                        }

                        spriteY = -200;
                        scoreView.onQuizFinished();
                    }
                    break;

                // Quiz result
                case 13:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (correctCount2 > 4) {
                        bodyImage = SoundBank.manyMissesTexture;
                        spriteX = 125;
                    } else if (correctCount2 >= correctCount / 2) {
                        bodyImage = SoundBank.goodTexture;
                    } else {
                        bodyImage = SoundBank.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;


                case 14:

                    bodyImage = SoundBank.bassClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.the_bass_staff_has);
                    textSize = 21;
                    barTop = 70;

                    break;

                case 15:

                    bodyImage = SoundBank.bassClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.the_c_played_by);
                    textSize = 19;
                    barTop = 50;

                    break;

                case 16:

                    bodyImage = SoundBank.bassClefFingeringTexture;

                    spriteX = -5;
                    spriteY = 221;

                    message = BaseLessonActivity.rememberLabel + " " + GameActivityBase.resources.getString(R.string.each_next_higher);
                    textSize = 19;
                    barTop = 55;

                    break;


                case 17:

                    // Positions and sprites to be used
                    bodyImage = SoundBank.nameNoteThreeTexture;
                    hintImage = SoundBank.cdefgTexture;

                    spriteY = 210;

                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 18;
                        comboLevel = 0;

                        // The flag keeps this report to one per LessonPlayer.
                        if (quizThreeAReported == false) {
                            scoreView.reportQuizPartA("Three");
                            quizThreeAReported = true;
                        }

                        spriteY = -200;
                    }
                    break;


                // Quiz result
                case 18:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (correctCount2 > 4) {
                        bodyImage = SoundBank.manyMissesTexture;
                        spriteX = 125;
                    } else if (correctCount2 >= correctCount / 2) {
                        bodyImage = SoundBank.goodTexture;
                    } else {
                        bodyImage = SoundBank.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 19:

                    // Positions and sprites to be used
                    bodyImage = SoundBank.nameNoteThreeTexture;
                    hintImage = SoundBank.numbers12345Texture;

                    spriteY = 210;
                    if (countIndex == 10) {
                        if (spriteX > -142) {
                            spriteX -= 300 * delta;
                        } else {
                            spriteX = -142;
                        }
                    } else if (countIndex == 11) {
                        spriteX = -142;
                    } else {
                        spriteX = 29;
                    }

                    // Fill the defaults
                    message = GameActivityBase.resources.getString(R.string.quiz);
                    textSize = 50;
                    barTop = 300;

                    // Transition to next step
                    if (countIndex == 0 || countIndex == 1 || countIndex == 2 || countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6 || countIndex == 7 || countIndex == 8 || countIndex == 9 || countIndex == 10 || countIndex == 11) {
                        // Check for a user response
                        if (comboLevel == 1) {
                            // Slide the bar out
                            if (hintX > -460) {
                                hintX -= 800 * delta;
                            }
                            // Next note
                            else {
                                hintX = 182;
                                if (countIndex == 0) {
                                    countIndex = 1;
                                } else if (countIndex == 1) {
                                    countIndex = 2;
                                } else if (countIndex == 2) {
                                    countIndex = 3;
                                } else if (countIndex == 3) {
                                    countIndex = 4;
                                } else if (countIndex == 4) {
                                    countIndex = 5;
                                } else if (countIndex == 5) {
                                    countIndex = 6;
                                } else if (countIndex == 6) {
                                    countIndex = 7;
                                } else if (countIndex == 7) {
                                    countIndex = 8;
                                } else if (countIndex == 8) {
                                    countIndex = 9;
                                } else if (countIndex == 9) {
                                    countIndex = 10;
                                } else if (countIndex == 10) {
                                    countIndex = 11;
                                } else if (countIndex == 11) {
                                    countIndex = 12;
                                }
                                comboLevel = 0;
                            }
                        }
                    }
                    // Quiz finished, go to the result stage
                    else if (countIndex == 12) {
                        stage = 20;
                        comboLevel = 0;
                        // The flag keeps this report to one per LessonPlayer.
                        if (quizThreeBReported == false) {
                            scoreView.reportQuizPartB("Three");
                            quizThreeBReported = true;
                        }

                        spriteY = -200;
                        scoreView.onQuizFinished();
                    }
                    break;

                // Quiz result
                case 20:

                    countIndex = 0;
                    comboLevel = 0;
                    hintX = 182;
                    flashCount = 400;
                    spriteX = 230;

                    if (correctCount2 > 4) {
                        bodyImage = SoundBank.manyMissesTexture;
                        spriteX = 125;
                    } else if (correctCount2 >= correctCount / 2) {
                        bodyImage = SoundBank.goodTexture;
                    } else {
                        bodyImage = SoundBank.perfectTexture;
                    }

                    // Slide the result into view, if it's not
                    if (spriteY < 90) {
                        spriteY += speed * 1.5f * delta;
                    } else {
                        spriteY = 90;
                    }

                    message = "";
                    textSize = 35;
                    barTop = 90;

                    break;

                case 21:

                    spriteX = 805;
                    spriteY = 700;

                    message = GameActivityBase.resources.getString(R.string.congrats_great_job);
                    textSize = 23;
                    barTop = 95;

                    break;

                case 22:

                    spriteX = 805;
                    spriteY = 600;

                    // stage is set to 1 before setStage, so the host receives 1 rather than 22.
                    // lessonIndex and highestLesson both become 6 here.
                    lessonIndex = 6;
                    scoreView.setLesson(lessonIndex);

                    stage = 1;
                    highestLesson = 6;
                    scoreView.setStage(stage);

                    // Clearing running4 stops further updates, so stage stays at 1 here until
                    // running4 is set true again.
                    running4 = false;
                    finished = true;
                    message = "";
                    break;

                // Any stage outside 0 to 22 leaves every value as it was.
                default:
                    break;
            }
        }
    }

}
