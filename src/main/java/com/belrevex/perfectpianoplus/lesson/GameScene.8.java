package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.SoundBank;

/**
 * Lesson scene that checks each input against the step expected for the current (attemptsLeft,
 * stage) pair. One or two awaiting flags mark which inputs are valid next. A matching input calls
 * resetNote, clears its flag and arms the next flag from actionCode. In a handled pair, any other
 * input calls missNote.
 */
public class GameScene extends KeyboardMidiReceiver {
    private int keyWidth;
    private int keyHeight;
    private boolean busy;
    boolean hasHit;
    boolean active;
    boolean keyPressed;
    boolean hoverFired;
    boolean isHolding;
    boolean blackKey4Lit;
    boolean holdFired;
    boolean isHeld;
    boolean isFinished;
    boolean blackKey5Lit;
    boolean blackKey6Lit;
    /**
     * Starts at 53. enableWideMode moves it to 469 and enableZoomMode moves it to 707.
     */
    int scrollX2 = 53;
    /**
     * Every assignment in this class writes 132.
     */
    int endY = 132;
    GameHost engine;
    private int slideOffset;
    private int comboCount;
    private boolean blackKey0Lit;
    /**
     * Used together with attemptsLeft to pick the branch in each handler. A stage clear raises it:
     * 8 to 9, 10 to 11, 11 to 12, 12 to 13, 17 to 18 and 19 to 20.
     */
    private int stage;
    private int hintY;
    private int combo;
    private int spriteX;
    private int spriteY;
    private int boxMargin;
    private int speed;
    private Dimensions currentSprite;
    /**
     * Set true by certain codes and set false on every stage clear and every sprite swap.
     */
    private boolean answerPending;
    private boolean awaitingPress;
    private boolean awaitingRelease;
    private boolean awaitingHold;
    private boolean awaitingTap;
    private boolean awaitingSwipe;
    private boolean isHoverG;
    private int imageY;
    private int delay;
    /**
     * Each handler compares this against codes specific to the current stage. A stage clear zeroes
     * it together with actionArg after copying both into keyWidth and keyHeight.
     */
    private int actionCode;
    private int actionArg;
    /**
     * Only the values 6 to 10 have branches in the handlers. Any other value makes every input
     * here a no-op apart from its flag.
     */
    private int attemptsLeft;
    private boolean bonusOn;
    private boolean extraBonusOn;
    private boolean isDone;

    /**
     * Sets its flag and moves scrollX2 to 469. endY is rewritten to the same 132 it already holds.
     */
    private void enableWideMode() {
        this.isFinished = true;
        this.scrollX2 = 469;
        this.endY = 132;
        // The pairs (attemptsLeft, stage) where this key is not part of the expected sequence are
        // (6,12), (6,17), (7,8), (8,7), (8,11), (9,4), (9,10) and (10,19). In any of them the
        // input counts as a miss. Outside them, only the flags set above change.
        if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
            missNote();
        }
    }

    private void setHoverLeft() {
        this.hoverFired = true;
        // Same (attemptsLeft, stage) miss set as in enableWideMode.
        if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
            missNote();
        }
    }

    private void handleStepAction() {
        this.hasHit = true;
        // Every branch follows one pattern. If the flag for this input is set, it calls resetNote,
        // clears the flag, arms the next expected input from actionCode and sets speed to 140;
        // otherwise it calls missNote. An actionCode not listed leaves no flag armed, so later
        // inputs handled here all miss until some other path arms one.
        if (this.attemptsLeft == 6) {
            if (this.stage == 12) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    // Codes 1 and 2 re-arm awaitingPress, so another press is expected next.
                    if (this.actionCode == 1 || this.actionCode == 2) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 3) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 7) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 11) {
                        // Stage-clear block. The sprite box is reset to 320, 280 with margin 30,
                        // hits are cleared and stage moves on. Once stage is 13, (6,13) is outside
                        // the miss set, so the single-key methods such as enableWideMode stop
                        // counting misses.
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.stage = 13;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.answerPending = false;
                        clearNoteHits();
                        // keyWidth and keyHeight take the final actionCode and actionArg before
                        // both are zeroed; here keyWidth becomes 11. Swapping these lines with the
                        // zeroing below would store 0 and 0.
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        // Stage 13 is entered through advanceSection. Every other stage clear in
                        // this class calls advanceStep.
                        this.engine.advanceSection();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 17) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 25) {
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 18;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 7) {
            if (this.stage == 8) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 14) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 15) {
                        // Two flags are armed at once. Whichever matching input arrives first
                        // clears only its own flag and leaves the other one set.
                        this.awaitingSwipe = true;
                        this.awaitingHold = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 8) {
            if (this.stage == 7) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    // All four codes arm a release, and codes 7 and 20 also set answerPending.
                    if (this.actionCode == 7 || this.actionCode == 9 || this.actionCode == 20 || this.actionCode == 22) {
                        this.awaitingRelease = true;
                        if (this.actionCode == 7 || this.actionCode == 20) {
                            this.answerPending = true;
                        }
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 11) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    // Codes 1, 2, 10 and 11 re-arm awaitingPress, codes 3 and 12 arm a swipe, and
                    // code 18 clears the stage to 12. After that the pair (8,12) is no longer
                    // handled.
                    if (this.actionCode == 1 || this.actionCode == 2 || this.actionCode == 10 || this.actionCode == 11) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 3 || this.actionCode == 12) {
                        this.awaitingSwipe = true;
                    } else if (this.actionCode == 18) {
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 12;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 9) {
            if (this.stage == 10) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 9 || this.actionCode == 34) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 49) {
                        SoundBank.accompanySound.play(1.0f);
                        SoundBank.bassSound.play(1.0f);
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 11;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 10 && this.stage == 19) {
            if (this.awaitingPress) {
                resetNote();
                this.awaitingPress = false;
                // Codes 1 and 5 arm a release and play accompaniment, harmony and bass together.
                if (this.actionCode == 1 || this.actionCode == 5) {
                    this.awaitingRelease = true;
                    SoundBank.accompanySound.play(1.0f);
                    SoundBank.harmonySound.play(1.0f);
                    SoundBank.bassSound.play(1.0f);
                } else if (this.actionCode == 23 || this.actionCode == 26) {
                    this.awaitingSwipe = true;
                } else if (this.actionCode == 4 || this.actionCode == 22 || this.actionCode == 25) {
                    // These three codes re-arm awaitingPress; of them, only 22 sets answerPending.
                    this.awaitingPress = true;
                    if (this.actionCode == 22) {
                        this.answerPending = true;
                    }
                } else if (this.actionCode == 8) {
                    this.awaitingHold = true;
                } else if (this.actionCode == 18) {
                    this.awaitingSwipe = true;
                } else if (this.actionCode == 28) {
                    this.spriteX = 320;
                    this.spriteY = 280;
                    this.boxMargin = 30;
                    this.answerPending = false;
                    clearNoteHits();
                    this.stage = 20;
                    this.keyWidth = this.actionCode;
                    this.keyHeight = this.actionArg;
                    this.actionCode = 0;
                    this.actionArg = 0;
                    SoundBank.stepClearSound.play(1.0f);
                    this.imageY = 249;
                    this.delay = -200;
                    this.engine.advanceStep();
                }
                this.speed = 140;
            } else {
                missNote();
            }
        }
    }

    /**
     * Same transition table as handleStepAction; only the flag set first differs (isHolding
     * instead of hasHit). A change to one table has to be repeated in the other to keep both
     * inputs equivalent.
     */
    private void handlePressAction() {
        this.isHolding = true;
        if (this.attemptsLeft == 6) {
            if (this.stage == 12) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 1 || this.actionCode == 2) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 3) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 7) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 11) {
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.stage = 13;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.answerPending = false;
                        clearNoteHits();
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        this.engine.advanceSection();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 17) {
                // Speed is not reset in this branch, which matches handleStepAction at stage 17.
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 25) {
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 18;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 7) {
            if (this.stage == 8) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 14) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 15) {
                        this.awaitingSwipe = true;
                        this.awaitingHold = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 8) {
            if (this.stage == 7) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 7 || this.actionCode == 9 || this.actionCode == 20 || this.actionCode == 22) {
                        this.awaitingRelease = true;
                        if (this.actionCode == 7 || this.actionCode == 20) {
                            this.answerPending = true;
                        }
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 11) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 1 || this.actionCode == 2 || this.actionCode == 10 || this.actionCode == 11) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 3 || this.actionCode == 12) {
                        this.awaitingSwipe = true;
                    } else if (this.actionCode == 18) {
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 12;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 9) {
            if (this.stage == 10) {
                if (this.awaitingPress) {
                    resetNote();
                    this.awaitingPress = false;
                    if (this.actionCode == 9 || this.actionCode == 34) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 49) {
                        SoundBank.accompanySound.play(1.0f);
                        SoundBank.bassSound.play(1.0f);
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 11;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 10 && this.stage == 19) {
            if (this.awaitingPress) {
                resetNote();
                this.awaitingPress = false;
                if (this.actionCode == 1 || this.actionCode == 5) {
                    this.awaitingRelease = true;
                    SoundBank.accompanySound.play(1.0f);
                    SoundBank.harmonySound.play(1.0f);
                    SoundBank.bassSound.play(1.0f);
                } else if (this.actionCode == 23 || this.actionCode == 26) {
                    this.awaitingSwipe = true;
                } else if (this.actionCode == 4 || this.actionCode == 22 || this.actionCode == 25) {
                    this.awaitingPress = true;
                    if (this.actionCode == 22) {
                        this.answerPending = true;
                    }
                } else if (this.actionCode == 8) {
                    this.awaitingHold = true;
                } else if (this.actionCode == 18) {
                    this.awaitingSwipe = true;
                } else if (this.actionCode == 28) {
                    this.spriteX = 320;
                    this.spriteY = 280;
                    this.boxMargin = 30;
                    this.answerPending = false;
                    clearNoteHits();
                    this.stage = 20;
                    this.keyWidth = this.actionCode;
                    this.keyHeight = this.actionArg;
                    this.actionCode = 0;
                    this.actionArg = 0;
                    SoundBank.stepClearSound.play(1.0f);
                    this.imageY = 249;
                    this.delay = -200;
                    this.engine.advanceStep();
                }
                this.speed = 140;
            } else {
                missNote();
            }
        }
    }

    private void setSwipeEvent() {
        this.holdFired = true;
        // Same (attemptsLeft, stage) miss set as in enableWideMode.
        if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
            missNote();
        }
    }

    private void setShake() {
        this.blackKey5Lit = true;
        // Same (attemptsLeft, stage) miss set as in enableWideMode.
        if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
            missNote();
        }
    }

    /**
     * Works like enableWideMode, but sets blackKey6Lit and moves scrollX2 to 707.
     */
    private void enableZoomMode() {
        this.blackKey6Lit = true;
        this.scrollX2 = 707;
        this.endY = 132;
        // Same (attemptsLeft, stage) miss set as in enableWideMode.
        if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
            missNote();
        }
    }

    /**
     * Consumes awaitingRelease in every handled pair. handleTapAction repeats this table except at
     * (7,8) and in the imageY move at (8,11).
     */
    private void handleReleaseAction() {
        this.active = true;
        if (this.attemptsLeft == 6) {
            if (this.stage == 12) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 4) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 6) {
                        this.awaitingPress = true;
                        this.answerPending = true;
                    } else if (this.actionCode == 9) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 10) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 17) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    // Codes 16, 20 and 24 arm tap, swipe and press respectively. Any other code
                    // leaves nothing armed.
                    if (this.actionCode == 16) {
                        this.awaitingTap = true;
                    } else if (this.actionCode == 20) {
                        this.awaitingSwipe = true;
                    } else if (this.actionCode == 24) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 7) {
            if (this.stage == 8) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 4 || this.actionCode == 12) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 5) {
                        // Swipe and tap are both armed here. Each later handler clears only its
                        // own flag.
                        this.awaitingSwipe = true;
                        this.awaitingTap = true;
                    } else if (this.actionCode == 13) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 8) {
            if (this.stage == 7) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 8 || this.actionCode == 21) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 10 || this.actionCode == 23) {
                        this.awaitingHold = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 11) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 9) {
                        // Code 9 at (8,11) moves imageY to 700 and switches to the bonus sprite.
                        // The matching branch in handleTapAction leaves imageY as it is.
                        this.imageY = 700;
                        this.awaitingPress = true;
                        this.bonusOn = true;
                        this.currentSprite = SoundBank.bonusSprite;
                        this.answerPending = false;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 9) {
            if (this.stage == 10) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    // Codes 10, 22 and 35 arm a hold, and codes 21 and 46 re-arm the release. Code
                    // 24 arms a swipe with accompaniment, and code 48 arms a press.
                    if (this.actionCode == 10 || this.actionCode == 22 || this.actionCode == 35) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 21 || this.actionCode == 46) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 24) {
                        this.awaitingSwipe = true;
                        SoundBank.accompanySound.play(1.0f);
                    } else if (this.actionCode == 48) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 10 && this.stage == 19) {
            if (this.awaitingRelease) {
                resetNote();
                this.awaitingRelease = false;
                // Only codes 2 and 6 arm the next input, which is a hold.
                if (this.actionCode == 2 || this.actionCode == 6) {
                    this.awaitingHold = true;
                }
                this.speed = 140;
            } else {
                missNote();
            }
        }
    }

    /**
     * Despite the name, most branches test and clear awaitingRelease, the same flag
     * handleReleaseAction consumes. Only (7,8) consumes awaitingTap, and it uses its own codes.
     * The (8,11) branch also differs from handleReleaseAction, because it leaves imageY unchanged.
     */
    private void handleTapAction() {
        this.blackKey4Lit = true;
        if (this.attemptsLeft == 6) {
            if (this.stage == 12) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 4) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 6) {
                        this.awaitingPress = true;
                        this.answerPending = true;
                    } else if (this.actionCode == 9) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 10) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 17) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 16) {
                        this.awaitingTap = true;
                    } else if (this.actionCode == 20) {
                        this.awaitingSwipe = true;
                    } else if (this.actionCode == 24) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 7) {
            if (this.stage == 8) {
                // This is the only branch in this method that checks awaitingTap. Codes 1 and 10
                // arm a hold, while codes 6, 9, 17 and 18 arm a swipe. Code 6 also sets
                // answerPending.
                if (this.awaitingTap) {
                    resetNote();
                    this.awaitingTap = false;
                    if (this.actionCode == 1 || this.actionCode == 10) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 6 || this.actionCode == 9 || this.actionCode == 17 || this.actionCode == 18) {
                        this.awaitingSwipe = true;
                        if (this.actionCode == 6) {
                            this.answerPending = true;
                        }
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 8) {
            if (this.stage == 7) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 8 || this.actionCode == 21) {
                        this.awaitingPress = true;
                    } else if (this.actionCode == 10 || this.actionCode == 23) {
                        this.awaitingHold = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 11) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 9) {
                        this.awaitingPress = true;
                        this.bonusOn = true;
                        this.currentSprite = SoundBank.bonusSprite;
                        this.answerPending = false;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 9) {
            if (this.stage == 10) {
                if (this.awaitingRelease) {
                    resetNote();
                    this.awaitingRelease = false;
                    if (this.actionCode == 10 || this.actionCode == 22 || this.actionCode == 35) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 21 || this.actionCode == 46) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 24) {
                        this.awaitingSwipe = true;
                        SoundBank.accompanySound.play(1.0f);
                    } else if (this.actionCode == 48) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 10 && this.stage == 19) {
            if (this.awaitingRelease) {
                resetNote();
                this.awaitingRelease = false;
                if (this.actionCode == 2 || this.actionCode == 6) {
                    this.awaitingHold = true;
                }
                this.speed = 140;
            } else {
                missNote();
            }
        }
    }

    private void setSlideEvent() {
        this.isHeld = true;
        // Same (attemptsLeft, stage) miss set as in enableWideMode.
        if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
            missNote();
        }
    }

    /**
     * Consumes awaitingHold. Unlike the press and release handlers, it has no twin method carrying
     * the same table.
     */
    private void handleHoldAction() {
        this.keyPressed = true;
        if (this.attemptsLeft == 6) {
            if (this.stage == 12) {
                if (this.awaitingHold) {
                    resetNote();
                    this.awaitingHold = false;
                    if (this.actionCode == 5 || this.actionCode == 8) {
                        this.awaitingRelease = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 17) {
                if (this.awaitingHold) {
                    resetNote();
                    this.awaitingHold = false;
                    if (this.actionCode == 2 || this.actionCode == 5 || this.actionCode == 9 || this.actionCode == 12) {
                        this.awaitingTap = true;
                        // Code 12 also arms the tap, but it swaps in busySprite, sets busy and
                        // moves imageY to 700.
                        if (this.actionCode == 12) {
                            this.imageY = 700;
                            this.busy = true;
                            this.currentSprite = SoundBank.busySprite;
                            this.answerPending = false;
                        }
                    } else if (this.actionCode == 23) {
                        this.awaitingRelease = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 7) {
            if (this.stage == 8) {
                if (this.awaitingHold) {
                    resetNote();
                    this.awaitingHold = false;
                    // Code 2 re-arms awaitingHold, so a second hold is expected.
                    if (this.actionCode == 2) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 7 || this.actionCode == 8 || this.actionCode == 16 || this.actionCode == 19) {
                        this.awaitingSwipe = true;
                        if (this.actionCode == 16) {
                            this.answerPending = true;
                        }
                        // Only for codes 7, 8, 16 and 19 is actionCode stepped back by one. For
                        // example, 16 sets answerPending and then becomes 15, so any later
                        // comparison sees the lowered value.
                        this.actionCode--;
                    } else if (this.actionCode == 3 || this.actionCode == 11) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 20) {
                        this.spriteX = 320;
                        this.spriteY = 280;
                        this.boxMargin = 30;
                        this.answerPending = false;
                        clearNoteHits();
                        this.stage = 9;
                        this.keyWidth = this.actionCode;
                        this.keyHeight = this.actionArg;
                        this.actionCode = 0;
                        this.actionArg = 0;
                        SoundBank.stepClearSound.play(1.0f);
                        this.imageY = 249;
                        this.delay = -200;
                        this.engine.advanceStep();
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft == 8) {
            if (this.stage == 7) {
                if (this.awaitingHold) {
                    resetNote();
                    this.awaitingHold = false;
                    if (this.actionCode == 11 || this.actionCode == 24) {
                        this.awaitingTap = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            } else if (this.stage == 11) {
                if (this.awaitingHold) {
                    resetNote();
                    this.awaitingHold = false;
                    // Codes 6, 7, 15 and 16 re-arm awaitingHold. Code 8 moves to a release and
                    // code 17 moves to a press.
                    if (this.actionCode == 6 || this.actionCode == 7 || this.actionCode == 15 || this.actionCode == 16) {
                        this.awaitingHold = true;
                    } else if (this.actionCode == 8) {
                        this.awaitingRelease = true;
                    } else if (this.actionCode == 17) {
                        this.awaitingPress = true;
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.attemptsLeft != 9) {
            if (this.attemptsLeft == 10 && this.stage == 19) {
                if (this.awaitingHold) {
                    resetNote();
                    this.awaitingHold = false;
                    // Codes 3, 7, 17 and 21 arm a press, and only code 7 sets answerPending. Codes
                    // 9 and 12 arm a tap and play all three accompaniment sounds.
                    if (this.actionCode == 3 || this.actionCode == 7 || this.actionCode == 17 || this.actionCode == 21) {
                        this.awaitingPress = true;
                        if (this.actionCode == 7) {
                            this.answerPending = true;
                        }
                    } else if (this.actionCode == 9 || this.actionCode == 12) {
                        this.awaitingTap = true;
                        SoundBank.accompanySound.play(1.0f);
                        SoundBank.harmonySound.play(1.0f);
                        SoundBank.bassSound.play(1.0f);
                    }
                    this.speed = 140;
                } else {
                    missNote();
                }
            }
        } else if (this.stage == 10) {
            if (this.awaitingHold) {
                resetNote();
                this.awaitingHold = false;
                // These codes re-arm awaitingHold, so several holds in a row are accepted. Codes
                // 1, 4, 26 and 29 also play accompaniment and bass, and code 19 sets
                // answerPending.
                if (this.actionCode == 1 || this.actionCode == 2 || this.actionCode == 3 || this.actionCode == 4 || this.actionCode == 5 || this.actionCode == 6 || this.actionCode == 17 || this.actionCode == 18 || this.actionCode == 19 || this.actionCode == 26 || this.actionCode == 27 || this.actionCode == 28 || this.actionCode == 29 || this.actionCode == 30 || this.actionCode == 31 || this.actionCode == 42 || this.actionCode == 43) {
                    this.awaitingHold = true;
                    if (this.actionCode == 1 || this.actionCode == 4 || this.actionCode == 26 || this.actionCode == 29) {
                        SoundBank.accompanySound.play(1.0f);
                        SoundBank.bassSound.play(1.0f);
                    }
                    if (this.actionCode == 19) {
                        this.answerPending = true;
                    }
                } else if (this.actionCode == 44) {
                    this.awaitingSwipe = true;
                    this.answerPending = true;
                } else if (this.actionCode == 7 || this.actionCode == 32) {
                    this.awaitingSwipe = true;
                    this.answerPending = true;
                    SoundBank.accompanySound.play(1.0f);
                    SoundBank.bassSound.play(1.0f);
                } else if (this.actionCode == 20 || this.actionCode == 23) {
                    this.awaitingRelease = true;
                    if (this.actionCode == 20) {
                        SoundBank.chimeSound.play(1.0f);
                    }
                } else if (this.actionCode == 11 || this.actionCode == 36) {
                    this.awaitingTap = true;
                    this.imageY = 700;
                    this.answerPending = false;
                    SoundBank.accompanySound.play(1.0f);
                    SoundBank.bassSound.play(1.0f);
                    if (this.actionCode == 11) {
                        this.extraBonusOn = true;
                        this.currentSprite = SoundBank.extraBonusSprite;
                    } else if (this.actionCode == 36) {
                        this.isDone = true;
                        this.currentSprite = SoundBank.doneSprite;
                    }
                }
                this.speed = 140;
            } else {
                missNote();
            }
        }
    }
}
