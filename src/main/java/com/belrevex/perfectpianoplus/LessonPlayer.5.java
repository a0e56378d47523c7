package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;

import com.game.framework.impl.GameHost;
import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import java.util.ArrayList;
import java.util.Random;

/**
 * Lesson key checker. Each tap handler sets its own tapped flag first, so a press is recorded even
 * when the key is wrong or ignored. The fingerLit, animateOnce, chordPending and finalPending
 * flags mark which key a correct tap expects next.
 */
public class LessonPlayer extends SynthVoice {
    /**
     * Static, so this value is shared by every instance rather than held per lesson.
     */
    public static boolean hintsEnabled = false;
    public static boolean fileMissing = false;
    boolean tappedK;
    boolean tappedB;
    boolean tappedG;
    boolean tappedH;
    private int attemptCount;
    private int currentHits;
    boolean tappedD;
    boolean tappedI;
    boolean tappedL;
    boolean extraKeyTapped;
    boolean spareKeyTapped;
    boolean tappedA;
    boolean tappedC;
    boolean tappedE;
    boolean tappedJ;
    boolean tappedM;
    boolean tappedF;
    /**
     * The 6 is only an initial capacity; the list starts empty.
     */
    ArrayList<Dimensions> keyRows = new ArrayList<>(6);
    int laneCount = 53;
    int staffHeight = 132;
    GameHost lessonController;
    Activity activity;
    SharedPreferences prefs;
    private boolean fingerLit10;
    private boolean fingerLit9;
    private boolean fingerLit8;
    private boolean fingerLit11;
    private boolean fingerLit12;
    /**
     * step is the lesson phase checked by the handlers (5 and 17 for lessons 11, 12, 15 and 16).
     * stepIndex and subStepIndex are positions within that phase.
     */
    private int step;
    private int barWidth;
    private int scrollSpeed;
    private Dimensions currentSprite;
    private boolean holdNext;
    private boolean fingerLit1;
    private boolean animateOnce;
    private boolean chordPending;
    private boolean finalPending;
    private boolean fingerLit7;
    private boolean fingerLit6;
    private boolean phaseOneDone;
    private boolean phaseTwoDone;
    private int messageX;
    private int hintDelay;
    private int stepIndex;
    private int subStepIndex;
    private int lessonNumber;
    /**
     * chordOneDone is shared by lessons 15 and 16, so once either lesson sets it, neither lesson
     * swaps the sprite again until it is cleared.
     */
    private boolean chordOneDone;
    /**
     * hasKeyC and hasKeyD make each lesson's completion call fire at most once per instance.
     */
    private boolean hasKeyC;
    private boolean hasKeyD;
    Random random;

    // Each verifyTap handler records its key press and checks it against the key the lesson step expects.
    private void verifyTapA() {
        // Set before any check, so a wrong tap is still recorded.
        tappedA = true;
        // In these lessons and steps, A is never expected, and pressing it always restarts the
        // practice round.
        if ((lessonNumber == 11 && (step == 5 || step == 17)) || ((lessonNumber == 12 && (step == 5 || step == 17)) || ((lessonNumber == 8 && (step == 7 || step == 11)) || ((lessonNumber == 9 && (step == 4 || step == 10)) || (lessonNumber == 10 && step == 19))))) {
            startPracticeRound();
            return;
        }
        // Lesson 15 is the same as lesson 16 except for the sprite and the completion call.
        if (lessonNumber == 15) {
            if (step == 5) {
                // A is accepted at step 5 only when fingerLit7 was set by an earlier correct key.
                // The flag is cleared once consumed, so pressing A twice restarts on the second
                // press.
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit7 = false;
                // Multiples of 6 mark the end of each six-position group (positions 1, 2, 4 and
                // 6). A correct A in the middle of a group returns without resetting scrollSpeed,
                // unlike the other keys.
                if (stepIndex == 6 || stepIndex == 12 || stepIndex == 18 || stepIndex == 24 || stepIndex == 30 || stepIndex == 36) {
                    // Arms D or E as the next expected key, which starts the next group.
                    fingerLit1 = true;
                    // Positions 12 and 24 end the second and fourth groups.
                    if (stepIndex == 12 || stepIndex == 24) {
                        messageX = 650;
                        // Swaps the sprite only on the first pass, so position 24 keeps the sprite
                        // chosen at 12.
                        if (!chordOneDone) {
                            chordOneDone = true;
                            currentSprite = SoundBank.lesson15Sprite;
                            holdNext = false;
                        }
                    }
                    // Position 36 ends the sixth and last group and closes phase 5.
                    if (stepIndex == 36) {
                        holdNext = false;
                        // hasKeyC stops the completion call from repeating if position 36 is
                        // reached again.
                        if (!hasKeyC) {
                            lessonController.completeLesson15();
                            hasKeyC = true;
                        }
                        // The phase is set directly to 6 and is not reported through
                        // lessonController.setStep here.
                        step = 6;
                        SoundBank.music.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        holdNext = false;
                        clearFingerFlags();
                        // The totals are copied before the indices are zeroed. Reversing the order
                        // would save 0 instead of, for example, 36 for stepIndex.
                        attemptCount = stepIndex;
                        currentHits = subStepIndex;
                        stepIndex = 0;
                        subStepIndex = 0;
                    }
                    // Reached only at a group boundary, including position 36.
                    scrollSpeed = 140;
                    return;
                }
                return;
            }
            // Step 17 is a chord phase. Each correct key lights its finger flag, and the chord is
            // judged only at certain positions.
            if (step == 17) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                // Sets A's own flag before the check below, so the check really depends on
                // fingerLit11 and fingerLit8 already being lit.
                fingerLit12 = true;
                if (stepIndex == 1) {
                    // At position 1, A completes the chord only if fingerLit11 and fingerLit8 were
                    // lit by earlier taps. Otherwise the round restarts.
                    if (!fingerLit11 || !fingerLit8 || !fingerLit12) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit7 = false;
                    // Clears the chord flags before arming the next expected keys, so lit flags
                    // from this chord do not carry over.
                    clearFingerFlags();
                    fingerLit1 = true;
                    // Arms both the D/E path (fingerLit1) and the L/M path (animateOnce) for the
                    // next chord.
                    animateOnce = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    // At position 2, the chord is judged on fingerLit8, 9 and 10, not on A's own
                    // fingerLit12.
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    finalPending = false;
                    clearFingerFlags();
                    // Advances from 17 to 18 and reports it to the controller, unlike the direct
                    // jump to 6 at the end of phase 5.
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        // Mirrors lesson 15 but uses lesson16Sprite, completeLesson16 and hasKeyD.
        if (lessonNumber == 16) {
            if (step == 5) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit7 = false;
                if (stepIndex == 6 || stepIndex == 12 || stepIndex == 18 || stepIndex == 24 || stepIndex == 30 || stepIndex == 36) {
                    fingerLit1 = true;
                    if (stepIndex == 12 || stepIndex == 24) {
                        messageX = 650;
                        if (!chordOneDone) {
                            chordOneDone = true;
                            currentSprite = SoundBank.lesson16Sprite;
                            holdNext = false;
                        }
                    }
                    if (stepIndex == 36) {
                        holdNext = false;
                        if (!hasKeyD) {
                            lessonController.completeLesson16();
                            hasKeyD = true;
                        }
                        step = 6;
                        SoundBank.music.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        holdNext = false;
                        clearFingerFlags();
                        attemptCount = stepIndex;
                        currentHits = subStepIndex;
                        stepIndex = 0;
                        subStepIndex = 0;
                    }
                    scrollSpeed = 140;
                    return;
                }
                return;
            }
            if (step == 17) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                fingerLit12 = true;
                if (stepIndex == 1) {
                    if (!fingerLit11 || !fingerLit8 || !fingerLit12) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit7 = false;
                    clearFingerFlags();
                    fingerLit1 = true;
                    animateOnce = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    finalPending = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                }
            }
        }
    }

    private void verifyTapB() {
        tappedB = true;
        // B is never expected in any listed lesson and step. It always restarts there and is
        // otherwise only recorded.
        if ((lessonNumber == 11 && (step == 5 || step == 17)) || ((lessonNumber == 12 && (step == 5 || step == 17)) || ((lessonNumber == 15 && (step == 5 || step == 17)) || ((lessonNumber == 16 && (step == 5 || step == 17)) || (lessonNumber == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapC() {
        tappedC = true;
        // In lessons 11 and 12, C plays the fourth position of each group. In lessons 15 and 16, D
        // or E takes that role, so C restarts there.
        if (lessonNumber == 11) {
            if (step == 5) {
                // C needs fingerLit6, and this method consumes it.
                if (!fingerLit6) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit6 = false;
                // Positions congruent to 4 modulo 6 (4, 10 … 34) arm chordPending for the next
                // key.
                if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                // At step 17, C restarts only at positions 0 and 3. At any other position it is
                // recorded but otherwise ignored.
                if (stepIndex == 0 || stepIndex == 3) {
                    startPracticeRound();
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5) {
                if (!fingerLit6) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit6 = false;
                if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (stepIndex == 0 || stepIndex == 3) {
                    startPracticeRound();
                    return;
                }
                return;
            }
            return;
        }
        // Lessons 15 and 16 never expect C in these phases.
        if ((lessonNumber == 15 && (step == 5 || step == 17)) || (lessonNumber == 16 && (step == 5 || step == 17))) {
            startPracticeRound();
        }
    }

    private void verifyTapD() {
        tappedD = true;
        if (lessonNumber == 11) {
            if (step == 5) {
                // D and E share this path. Either one consumes fingerLit1, which is set by the
                // previous group's closing A or by a step-17 chord.
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                // Positions congruent to 1 modulo 6 arm L/M via animateOnce. At 7, 19 and 31
                // (every second group), holdNext is also set.
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                // Lights D's chord finger before checking, so D alone still fails unless
                // fingerLit9 and fingerLit10 are already set.
                fingerLit8 = true;
                // In lessons 11 and 12, a correct chord at position 0 arms fingerLit6 for C along
                // with chordPending and finalPending.
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 15) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                // Here a correct chord at position 0 arms fingerLit7 and fingerLit1, so A or D/E
                // may follow.
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    // fingerLit1 is cleared with the other flags and then set again below, so it
                    // stays lit after this chord.
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 16) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                }
            }
        }
    }

    private void verifyTapE() {
        tappedE = true;
        if (lessonNumber == 11) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            // In lessons 11 and 12, E is not part of the step-17 chord. Any E press there
            // restarts, even though D is accepted.
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 15) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 16) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                }
            }
        }
    }

    private void verifyTapF() {
        tappedF = true;
        if ((lessonNumber == 11 && (step == 5 || step == 17)) || ((lessonNumber == 12 && (step == 5 || step == 17)) || ((lessonNumber == 15 && (step == 5 || step == 17)) || ((lessonNumber == 16 && (step == 5 || step == 17)) || (lessonNumber == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapG() {
        tappedG = true;
        if ((lessonNumber == 11 && (step == 5 || step == 17)) || ((lessonNumber == 12 && (step == 5 || step == 17)) || ((lessonNumber == 15 && (step == 5 || step == 17)) || ((lessonNumber == 16 && (step == 5 || step == 17)) || (lessonNumber == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapH() {
        tappedH = true;
        // Every H press overwrites both layout fields, whatever the lesson or step.
        laneCount = 707;
        staffHeight = 132;
        // Like B, F, G and K, H is always wrong in these lessons and steps, including lesson 10
        // step 19.
        if ((lessonNumber == 11 && (step == 5 || step == 17)) || ((lessonNumber == 12 && (step == 5 || step == 17)) || ((lessonNumber == 15 && (step == 5 || step == 17)) || ((lessonNumber == 16 && (step == 5 || step == 17)) || (lessonNumber == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapI() {
        tappedI = true;
        if (lessonNumber == 11) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        // Any lesson-12 input has already returned through the branch above before reaching this
        // one.
        if (lessonNumber == 12) {
            if (step == 5) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 15) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 16 && (step == 5 || step == 17)) {
            startPracticeRound();
        }
    }

    private void verifyTapJ() {
        tappedJ = true;
        if (lessonNumber == 11) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 15) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 16 && (step == 5 || step == 17)) {
            startPracticeRound();
        }
    }

    private void verifyTapK() {
        tappedK = true;
        if ((lessonNumber == 11 && (step == 5 || step == 17)) || ((lessonNumber == 12 && (step == 5 || step == 17)) || ((lessonNumber == 15 && (step == 5 || step == 17)) || ((lessonNumber == 16 && (step == 5 || step == 17)) || (lessonNumber == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapL() {
        tappedL = true;
        if (lessonNumber == 11) {
            if (step == 5) {
                // L and M consume animateOnce, which is set by D/E at the first position of a
                // group or by a step-17 chord.
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                // Positions congruent to 2 modulo 6 arm finalPending.
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                // Lights L's chord finger (9) before checking.
                fingerLit9 = true;
                // In lesson 11, a correct chord at position 0 arms fingerLit6 for C, matching D's
                // path in the same lesson.
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                // Lesson 12 arms fingerLit7 and fingerLit1 here, while D in the same lesson arms
                // fingerLit6. Which key follows depends on whether L or D completed the chord.
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 15) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 16) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                }
            }
        }
    }

    private void verifyTapM() {
        tappedM = true;
        if (lessonNumber == 11) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            // In lessons 11 and 12, M is not part of the step-17 chord and always restarts, while
            // L is accepted.
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 12) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (lessonNumber == 15) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    // For M in lessons 15 and 16, a correct chord at position 0 arms A and D/E, as
                    // D and E do. L in those lessons arms fingerLit6 instead.
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                    return;
                }
                return;
            }
            return;
        }
        if (lessonNumber == 16) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    lessonController.setStep(step);
                }
            }
        }
    }

}
