package com.belrevex.perfectpianoplus;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.GameHost;

import java.io.File;
import java.util.ArrayList;

/**
 * A lesson screen. For each lessonGroup/lessonStep pair, key presses are checked against the key
 * currently armed by a marker flag. Correct presses raise beatCount, wrong ones raise missCount,
 * and reaching a fixed beat count moves lessonStep on.
 */
public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {
    public static boolean isPracticeMode;

    private int lessonStep;
    private boolean markerA;
    private boolean markerB;
    private boolean markerC;
    private boolean markerD;
    private boolean markerE;
    private boolean markerF;
    private boolean isHintLocked;
    private boolean finishedFlag;
    boolean isTapLeft;
    boolean isTapCenter;
    boolean isTapCorner;
    boolean isTapSide;
    private int offsetX;
    private int offsetY;
    private int beatCount;
    private int missCount;
    private int countA;
    private int countB;
    private int lessonGroup;
    private boolean auClaireIntroShown;
    private boolean hasPassedBar12;
    private boolean hasPassedBar14;
    private boolean goodKingIntro;
    private boolean fifthsIntro;
    private boolean brotherJohnIntro;
    private boolean fifthsSetup;
    private boolean hasPassedBar24;
    private boolean brotherJohnSetup;

    boolean countdown;
    boolean flagR;
    boolean flagT2;
    boolean flagW;
    public MediaPlayer player;
    ArrayList<Dimensions> noteColors = new ArrayList<>(6);
    File lessonFile;
    boolean audioEnabled;
    boolean finished;

    private int barX;
    private int barY2;
    int keyWidth = 53;

    int keyHeight = 132;

    private int dotX;
    private int arrowOffset;
    private int arrowY;
    private int speed;
    private Dimensions sprite;
    private int alpha;

    boolean flagU;
    boolean modeR;
    Dimensions cloudTwoSprite;

    boolean flagS;

    boolean flagT;

    boolean flagX;

    boolean flagZ;

    boolean flagS2;

    boolean flagO;

    boolean flagP;

    boolean flagQ;
    private boolean autoPlayFlag;
    GameHost controller;
    SharedPreferences prefs;
    boolean ready;
    boolean flagY;
    boolean completionHandled;

    public static boolean isRunning;

    /**
     * setModeR, setModeS and setModeT each clear flagO/flagP/flagQ and the other two mode flags.
     * After any of them, at most one of modeR, flagS and flagT is true.
     */
    private void setModeR() {
        flagO = false;
        flagP = false;
        flagQ = false;

        modeR = true;
        flagS = false;
        flagT = false;
    }

    private void setModeS() {
        flagO = false;
        flagP = false;
        flagQ = false;
        modeR = false;

        flagS = true;
        flagT = false;
    }

    private void setModeT() {
        flagO = false;
        flagP = false;
        flagQ = false;
        modeR = false;
        flagS = false;

        flagT = true;
    }

    /**
     * Clears only the expected-key markers. Beat and miss counters are handled separately by the
     * callers.
     */
    private void resetPendingFlags() {
        markerB = false;
        markerC = false;
        markerA = false;
        markerD = false;
        markerE = false;
        markerF = false;
    }

    @Override
    public void release() {}

    // A key pressed outside the expected sequence counts as a miss.
    private void onMiss() {

        // Markers are left as they are, so the same key stays expected after a miss and the player
        // can retry it. speed drops to 0 here, and correct presses in most branches raise it back
        // to 140.
        isHintLocked = false;
        finishedFlag = true;
        ++missCount;
        controller.onWrongKey();
        barX = 450;
        barY2 = 300;
        alpha = 255;
        speed = 0;
    }

    // Counts a correct key and moves the highlight to the key that was pressed.
    private void advanceBeat() {

        // Incremented first so that callers compare beatCount against the count including this
        // press. The first correct press of a step sees 1.
        beatCount++;
        controller.onRightKey();
        isHintLocked = true;
        barX = 450;
        barY2 = 300;
        finishedFlag = false;
        alpha = 255;
        arrowOffset= 250;
        arrowY = 42;
        // These ifs are not chained with else, so every true flag overwrites dotX in turn and the
        // last one wins: flagZ beats flagY, which beats flagX, and so on. The Q handler sets
        // finished before it calls this, so it gets dotX 0 unless a later flag is also set.
        if (finished) {
            dotX = 0;
        } if (flagR) {
            dotX = 81;
        } if (flagS2) {
            dotX = 161;
        } if (flagT2) {
            dotX = 242;
        } if (flagU) {
            dotX = 320;
        } if (flagX) {
            dotX = 562;
        } if (flagY) {
            dotX = 640;
        } if (flagZ) {
            dotX = 720;
        }
    }

    private void triggerEventV() {
        countdown = true;
        // This is the same list of interactive steps used by every handler in this group. In these
        // steps a press of this kind is never an expected key, so it always counts as a miss.
        // Outside these steps it only sets its flag. Group 9 step 4 is in the list but has no
        // branch in the Q/X/R/Y handlers, so those handlers leave it untouched.
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * keyWidth changes per press type (53, 469, 612 or 707) while keyHeight stays 132. The size is
     * applied before the miss check, so it holds even when the press counts as a miss.
     */
    private void setModeE() {
        isTapCenter = true;
        keyWidth = 469;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    private void triggerEventW() {
        flagW = true;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * Handles a press that satisfies markerA in the interactive steps. If markerA is not armed,
     * the press is a miss. A step advances only when beatCount reaches that step's final count,
     * for example 11 for group 6 step 12 or 49 for group 9 step 10.
     */
    private void processLevelEventQ() {
        finished = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 2) {
                        // Each correct press consumes its marker and then arms the next one from
                        // the new beatCount. Here beats 1 and 2 re-arm markerA, so the first three
                        // correct presses are this key, and after beat 3 the next expected key is
                        // markerB. If beatCount matches no branch, this handler arms nothing.
                        markerA = true;
                    } else if (beatCount == 3) {
                        markerB = true;
                    } else if (beatCount == 7) {
                        markerC = true;
                    } else if (beatCount == 11) {
                        // The controller's completion call is guarded by a one-shot field, so
                        // replaying the step on the same scene does not report it again. The
                        // sound, asset and counters below still run on every completion.
                        if (!auClaireIntroShown) {
                            controller.completeLessonSixFirstPart();
                            auClaireIntroShown = true;
                        }
                        lessonStep = 13;
                        SoundBank.stepCompleteSound.play(1.0F);
                        openAsset("auclair_pno.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        autoPlayFlag = false;
                        // Clears every expected-key marker so that nothing armed in the finished
                        // step carries over into lessonStep 13. This must stay after the last
                        // marker assignment in this branch.
                        resetPendingFlags();
                        // The finished step's counts are copied into countA/countB before
                        // beatCount and missCount are zeroed. Swapping these lines would store
                        // zeros.
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        controller.showSongStepComplete();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                // This branch sets no speed after a correct press, so speed keeps its last value:
                // 140 from an earlier hit or 0 after a miss.
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 25) {
                        if (!hasPassedBar12) {
                            controller.completeLessonSixSecondPart();
                            hasPassedBar12 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 18;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        controller.showStepComplete();
                    }
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 14) {
                        markerA = true;
                    } else if (beatCount == 15) {
                        markerE = true;
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 7 || beatCount == 9 || beatCount == 20 || beatCount == 22) {
                        markerB = true;
                        if (beatCount == 7 || beatCount == 20) {
                            // autoPlayFlag is raised at beats 7 and 20 only. The step's later
                            // completion or an explicit false clears it again.
                            autoPlayFlag = true;
                        }
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    // Beats 1, 2, 10 and 11 re-arm markerA, so two runs of three of this key
                    // occur. Beats 3 and 12 then hand over to markerE, and beat 18 ends the step.
                    if (beatCount == 1 || beatCount == 2 || beatCount == 10 || beatCount == 11) {
                        markerA = true;
                    } else if (beatCount == 3 || beatCount == 12) {
                        markerE = true;
                    } else if (beatCount == 18) {
                        if (!hasPassedBar14) {
                            controller.completeLessonEight();
                            hasPassedBar14 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 12;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        controller.showStepComplete();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 9 || beatCount == 34) {
                        markerB = true;
                    } else if (beatCount == 49) {
                        SoundBank.cueSound.play(1.0F);
                        SoundBank.cueFollowSound.play(1.0F);
                        // The cue sounds play before the completion report and counter reset, on
                        // the press that reaches beat 49.
                        if (!hasPassedBar24) {
                            controller.completeLessonNine();
                            hasPassedBar24 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 11;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        openAsset("Jingle Bells-James Pierpont.mid");
                        startPlayback(1);
                        // MediaPlayer calls throw if the player is in the wrong state. The
                        // exception is only logged, so the step change above has already taken
                        // effect and is kept.
                        try {
                            if (player != null) {
                                // getDuration() is in milliseconds and each term is an integer
                                // division, so the seek lands about five sixths of the way through
                                // minus ten seconds. For a 120000 ms file that is 60000 + 40000 -
                                // 10000 = 90000 ms.
                                player.seekTo((player.getDuration() / 2) + (player.getDuration() / 3) - 10000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        offsetX = 249;
                        offsetY = -200;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 5) {
                        // All three cue sounds start together on beats 1 and 5 of this step, at
                        // the same time markerB is armed.
                        markerB = true;
                        SoundBank.cueSound.play(1.0F);
                        SoundBank.cueExtraSound.play(1.0F);
                        SoundBank.cueFollowSound.play(1.0F);
                    } else if (beatCount == 23 || beatCount == 26) {
                        markerE = true;
                    } else if (beatCount == 4 || beatCount == 22 || beatCount == 25) {
                        markerA = true;
                        if (beatCount == 22) {
                            autoPlayFlag = true;
                        }
                    } else if (beatCount == 8) {
                        markerC = true;
                    } else if (beatCount == 18) {
                        markerE = true;
                    } else if (beatCount == 28) {
                        if (!brotherJohnSetup) {
                            controller.completeLessonTen();
                            brotherJohnSetup = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 20;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        // The asset is opened before playback starts, so startPlayback(1) runs
                        // against the newly loaded file rather than the previous one.
                        openAsset("brotherjohn.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        controller.showStepComplete();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

    /**
     * Mirrors processLevelEventQ step for step. The only difference is that it sets flagX instead
     * of finished, which makes advanceBeat place dotX at 562 or beyond. Changes to one branch must
     * be repeated in the other.
     */
    private void processLevelEventX() {
        flagX = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 2) {
                        markerA = true;
                    } else if (beatCount == 3) {
                        markerB = true;
                    } else if (beatCount == 7) {
                        markerC = true;
                    } else if (beatCount == 11) {
                        if (!auClaireIntroShown) {
                            controller.completeLessonSixFirstPart();
                            auClaireIntroShown = true;
                        }
                        lessonStep = 13;
                        SoundBank.stepCompleteSound.play(1.0F);
                        openAsset("auclair_pno.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        autoPlayFlag = false;
                        resetPendingFlags();
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        controller.showSongStepComplete();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 25) {
                        if (!hasPassedBar12) {
                            controller.completeLessonSixSecondPart();
                            hasPassedBar12 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 18;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        controller.showStepComplete();
                    }
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 14) {
                        markerA = true;
                    } else if (beatCount == 15) {
                        markerE = true;
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 7 || beatCount == 9 || beatCount == 20 || beatCount == 22) {
                        markerB = true;
                        if (beatCount == 7 || beatCount == 20) {
                            autoPlayFlag = true;
                        }
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 2 || beatCount == 10 || beatCount == 11) {
                        markerA = true;
                    } else if (beatCount == 3 || beatCount == 12) {
                        markerE = true;
                    } else if (beatCount == 18) {
                        if (!hasPassedBar14) {
                            controller.completeLessonEight();
                            hasPassedBar14 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 12;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        controller.showStepComplete();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 9 || beatCount == 34) {
                        markerB = true;
                    } else if (beatCount == 49) {
                        SoundBank.cueSound.play(1.0F);
                        SoundBank.cueFollowSound.play(1.0F);
                        if (!hasPassedBar24) {
                            controller.completeLessonNine();
                            hasPassedBar24 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 11;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        openAsset("Jingle Bells-James Pierpont.mid");
                        startPlayback(1);
                        try {
                            if (player != null) {
                                player.seekTo((player.getDuration() / 2) + (player.getDuration() / 3) - 10000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        offsetX = 249;
                        offsetY = -200;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 5) {
                        markerB = true;
                        SoundBank.cueSound.play(1.0F);
                        SoundBank.cueExtraSound.play(1.0F);
                        SoundBank.cueFollowSound.play(1.0F);
                    } else if (beatCount == 23 || beatCount == 26) {
                        markerE = true;
                    } else if (beatCount == 4 || beatCount == 22 || beatCount == 25) {
                        markerA = true;
                        if (beatCount == 22) {
                            autoPlayFlag = true;
                        }
                    } else if (beatCount == 8) {
                        markerC = true;
                    } else if (beatCount == 18) {
                        markerE = true;
                    } else if (beatCount == 28) {
                        if (!brotherJohnSetup) {
                            controller.completeLessonTen();
                            brotherJohnSetup = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 20;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        SoundBank.stepCompleteSound.play(1.0F);
                        openAsset("brotherjohn.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        controller.showStepComplete();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

    private void setModeA() {
        isTapLeft = true;
        keyWidth = 53;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    private void setModeF() {
        isTapCorner = true;
        keyWidth = 612;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    private void setModeG() {
        isTapSide = true;
        keyWidth = 707;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * Handles a press that satisfies markerB. A correct press calls advanceBeat before checking
     * beatCount, so the numbers below include the current press.
     */
    private void processHitEventR() {
        flagR = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 4) {
                        markerC = true;
                    } else if (beatCount == 6) {
                        markerA = true;
                        autoPlayFlag = true;
                    } else if (beatCount == 9) {
                        markerB = true;
                    } else if (beatCount == 10) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 16) {
                        markerD = true;
                    } else if (beatCount == 20) {
                        markerE = true;
                    } else if (beatCount == 24) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 4 || beatCount == 12) {
                        markerB = true;
                    } else if (beatCount == 5) {
                        markerE = true;
                        markerD = true;
                    } else if (beatCount == 13) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 8 || beatCount == 21) {
                        markerA = true;
                    } else if (beatCount == 10 || beatCount == 23) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 9) {
                        // Only this handler moves offsetX to 700 on beat 9. processHitEventY takes
                        // the same branch without changing offsetX.
                        offsetX = 700;
                        markerA = true;
                        fifthsIntro = true;
                        sprite = SoundBank.hintSprite;
                        autoPlayFlag = false;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 10 || beatCount == 22 || beatCount == 35) {
                        markerC = true;
                    } else if (beatCount == 21 || beatCount == 46) {
                        markerB = true;
                    } else if (beatCount == 24) {
                        markerE = true;
                        SoundBank.cueSound.play(1.0F);
                    } else if (beatCount == 48) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 2 || beatCount == 6) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

    /**
     * Mirrors processHitEventR except that it sets flagY and differs in group 7 step 8 and group 8
     * step 11. Sequence changes must be kept in step between the two handlers.
     */
    private void processHitEventY() {
        flagY = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 4) {
                        markerC = true;
                    } else if (beatCount == 6) {
                        markerA = true;
                        autoPlayFlag = true;
                    } else if (beatCount == 9) {
                        markerB = true;
                    } else if (beatCount == 10) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 16) {
                        markerD = true;
                    } else if (beatCount == 20) {
                        markerE = true;
                    } else if (beatCount == 24) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                // Unlike processHitEventR, group 7 step 8 here expects markerD rather than
                // markerB. It also uses different beat numbers, so the two handlers are not
                // interchangeable for this group.
                if (markerD) {
                    advanceBeat();
                    markerD = false;
                    if (beatCount == 1 || beatCount == 10) {
                        markerC = true;
                    } else if (beatCount == 6 || beatCount == 9 || beatCount == 17 || beatCount == 18) {
                        markerE = true;
                        if (beatCount == 6) {
                            autoPlayFlag = true;
                        }
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 8 || beatCount == 21) {
                        markerA = true;
                    } else if (beatCount == 10 || beatCount == 23) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 9) {
                        markerA = true;
                        fifthsIntro = true;
                        sprite = SoundBank.hintSprite;
                        autoPlayFlag = false;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 10 || beatCount == 22 || beatCount == 35) {
                        markerC = true;
                    } else if (beatCount == 21 || beatCount == 46) {
                        markerB = true;
                    } else if (beatCount == 24) {
                        markerE = true;
                        SoundBank.cueSound.play(1.0F);
                    } else if (beatCount == 48) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 2 || beatCount == 6) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

}
