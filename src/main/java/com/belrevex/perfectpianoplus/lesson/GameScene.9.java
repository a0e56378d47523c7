package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.SoundBank;

import java.util.ArrayList;
import java.util.Random;

/**
 * Receives note events from a MIDI keyboard during the guided lessons. Each press plays its sample
 * first and is then checked against the step the lesson expects, so a wrong key still sounds. A
 * lesson is picked by levelIndex and levelNumber together, and the step within it by currentIndex.
 */
public class GameScene extends KeyboardMidiReceiver {

    /**
     * This is static, so the value is shared by every GameScene rather than held per scene.
     */
    public static float speedFactor = 0.08F;
    private int savedIndex;
    private int savedSubIndex;
    private boolean isGameOver;
    private boolean isLevelComplete;
    private boolean lesson6HintShown;

    /**
     * A press sets its key flag whether it was right or wrong, and only allNotesOff clears these
     * flags.
     */
    boolean key8;
    boolean key9;
    boolean key10;
    boolean key11;
    boolean key12;
    boolean key13;
    boolean key14;
    boolean key15;
    boolean key16;
    boolean key17;
    boolean key1;
    boolean key2;
    boolean key3;
    boolean key4;
    boolean key5;
    boolean key6;
    boolean key7;

    /**
     * The 6 is only the starting capacity; the list grows past it.
     */
    ArrayList<Dimensions> redPixelDots = new ArrayList<>(6);

    int endY2 = 53;
    int endY3 = 132;
    float scrollOffset = 0.0F;
    GameHost engine;
    private int y;
    private int h;
    private boolean running1;
    private boolean running2;
    private boolean running3;
    private boolean running;
    private boolean started;
    private boolean ended;
    private boolean isTouching;
    private boolean started2;
    private boolean introShown;
    private boolean outroShown;
    boolean guidesEnabled;
    boolean hintsEnabled;
    boolean labelsEnabled;
    boolean metronomeEnabled;
    boolean loopEnabled;
    boolean autoPlayEnabled;
    private boolean paused;
    private Dimensions overlay;
    private int levelNumber;
    int touchCount;
    private boolean soundEnabled;
    private int pressState;
    private int lastIndex;
    private int drawX;
    private int drawY;
    private int spawnInterval;
    private int panelX;
    private int panelY;
    private int panelStep;
    private int currentLevelIndex;
    private int shakeOffset;
    private Dimensions spriteplaying;
    private Dimensions nextSprite;
    private boolean autoScroll;
    private boolean c;
    private boolean tt2;
    /**
     * This is an expected-key flag: when it is set, the next press routed to handleTapExtra counts
     * as correct. c2 plays the same role for handleTapLoaded, and c3 for handleTapTouch.
     */
    private boolean tt;
    private boolean c2;
    private boolean c3;
    private boolean c4;
    private int hintTimer;
    private int slideOffset;
    private int currentIndex;
    private int currentSubIndex;
    long startTime;
    private int levelIndex;
    private boolean isTapToPlay;
    private boolean waitingForTap;
    private boolean tapAccepted;
    private boolean noteHeld;
    private boolean leftHandDone;
    private boolean rightHandDone;
    private boolean chordShown;
    private boolean chordDone;
    private boolean melodyShown;
    private boolean melodyDone;
    private boolean countdownDone;
    private boolean replayRequested;
    private boolean lesson7HintShown;
    private boolean lesson8HintShown;
    private boolean extraHintShown;
    private boolean lesson9HintBShown;
    private boolean lesson9HintAShown;
    private boolean lesson9HintCShown;
    private boolean lesson10HintShown;
    private Dimensions top;
    Dimensions noteSprite;
    Dimensions restSprite;
    Dimensions chordSprite;
    Random random;
    private Dimensions background;

    /**
     * Handles the key whose expected flag is tt. In a guided lesson, a press with tt set calls
     * targetMiss and clears tt. It then arms the flag for the key the following step expects,
     * chosen by currentIndex, and sets currentLevelIndex to 140. A press without tt calls
     * onWrongKey. In any lesson not listed here, the press only sets key17.
     */
    private void handleTapExtra() {
        key17 = true;
        if (levelIndex == 6) {
            if (levelNumber == 12) {
                if (tt) {
                    targetMiss();
                    tt = false;
                    if (currentIndex == 5 || currentIndex == 8) {
                        tt2 = true;
                    }
                    // This is set only on a correct press; the onWrongKey branch leaves it as it
                    // was.
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            } else if (levelNumber == 17) {
                if (tt) {
                    targetMiss();
                    tt = false;
                    if (currentIndex != 2 && currentIndex != 5 && currentIndex != 9 && currentIndex != 12) {
                        if (currentIndex == 23) {
                            tt2 = true;
                        }
                    } else {
                        c2 = true;
                        if (currentIndex == 12) {
                            // Showing a hint always comes with a hintTimer value, a hint sprite
                            // and autoScroll turned off. The same group of assignments recurs at
                            // each lesson hint below.
                            hintTimer = 650;
                            lesson6HintShown = true;
                            spriteplaying = SoundBank.lesson6Hint;
                            autoScroll = false;
                        }
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 7) {
            if (levelNumber == 8) {
                if (tt) {
                    targetMiss();
                    // tt is cleared before the branches because step 2 expects this key twice in a
                    // row and sets tt back to true. Clearing it afterwards would lose that.
                    tt = false;
                    if (currentIndex == 2) {
                        tt = true;
                    } else if (currentIndex != 7 && currentIndex != 8 && currentIndex != 16 && currentIndex != 19) {
                        if (currentIndex != 3 && currentIndex != 11) {
                            if (currentIndex == 20) {
                                // start over from the first step, keeping the position reached
                                panelX = 320;
                                panelY = 280;
                                panelStep = 30;
                                autoScroll = false;
                                resetLevel();
                                // levelNumber moves from 8 to 9. None of these handlers has a
                                // levelIndex 7 branch for 9, so after this a press in the lesson
                                // only sets its key flag.
                                levelNumber = 9;
                                // This is captured before currentIndex is zeroed two lines below;
                                // reversing the order would save 0.
                                savedIndex = currentIndex;
                                savedSubIndex = currentSubIndex;
                                currentIndex = 0;
                                currentSubIndex = 0;
                                SoundBank.nextLevelSound.play(1.0F);
                                hintTimer = 249;
                                slideOffset = -200;
                                engine.restart();
                            }
                        } else {
                            tt2 = true;
                        }
                    } else {
                        c3 = true;
                        if (currentIndex == 16) {
                            autoScroll = true;
                        }
                        // currentIndex is lowered only after the autoScroll check, so that check
                        // still sees the original value 16.
                        currentIndex--;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 8) {
            if (levelNumber == 7) {
                if (tt) {
                    targetMiss();
                    tt = false;
                    if (currentIndex == 11 || currentIndex == 24) {
                        c2 = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            } else if (levelNumber == 11) {
                if (tt) {
                    targetMiss();
                    tt = false;
                    if (currentIndex != 6 && currentIndex != 7 && currentIndex != 15 && currentIndex != 16) {
                        if (currentIndex == 8) {
                            tt2 = true;
                        } else if (currentIndex == 17) {
                            c = true;
                        }
                    } else {
                        tt = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 9) {
            if (levelNumber == 10) {
                if (tt) {
                    targetMiss();
                    tt = false;
                    // Steps 1 to 6, 17 to 19, 26 to 31, and 42 and 43 expect this key again. That
                    // makes runs of up to six presses in a row keep tt set.
                    if (currentIndex != 1 && currentIndex != 2 && currentIndex != 3 && currentIndex != 4
                            && currentIndex != 5 && currentIndex != 6 && currentIndex != 17 && currentIndex != 18
                            && currentIndex != 19 && currentIndex != 26 && currentIndex != 27 && currentIndex != 28
                            && currentIndex != 29 && currentIndex != 30 && currentIndex != 31
                            && currentIndex != 42 && currentIndex != 43) {
                        if (currentIndex == 44) {
                            c3 = true;
                            autoScroll = true;
                        } else if (currentIndex != 7 && currentIndex != 32) {
                            if (currentIndex != 11 && currentIndex != 36) {
                                if (currentIndex == 20 || currentIndex == 23) {
                                    tt2 = true;
                                    if (currentIndex == 20) {
                                        // Note 50 sounds with the player's press only at step 20;
                                        // step 23 arms tt2 silently.
                                        SoundBank.note50.play(1.0F);
                                    }
                                }
                            } else {
                                c2 = true;
                                hintTimer = 700;
                                autoScroll = false;
                                // Notes 55 and 48 sound together with the player's note at these
                                // steps.
                                SoundBank.note55.play(1.0F);
                                SoundBank.note48.play(1.0F);
                                if (currentIndex == 11) {
                                    lesson9HintBShown = true;
                                    spriteplaying = SoundBank.lesson9HintB;
                                } else if (currentIndex == 36) {
                                    lesson9HintCShown = true;
                                    spriteplaying = SoundBank.lesson9HintC;
                                }
                            }
                        } else {
                            c3 = true;
                            autoScroll = true;
                            SoundBank.note55.play(1.0F);
                            SoundBank.note48.play(1.0F);
                        }
                    } else {
                        tt = true;
                        // Only steps 1, 4, 26 and 29 of the repeated run add notes 55 and 48; the
                        // other repeats are silent.
                        if (currentIndex == 1 || currentIndex == 4 || currentIndex == 26 || currentIndex == 29) {
                            SoundBank.note55.play(1.0F);
                            SoundBank.note48.play(1.0F);
                        }
                        if (currentIndex == 19) {
                            autoScroll = true;
                        }
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 10 && levelNumber == 19) {
            if (tt) {
                targetMiss();
                tt = false;
                if (currentIndex != 3 && currentIndex != 7 && currentIndex != 17 && currentIndex != 21) {
                    if (currentIndex == 9 || currentIndex == 12) {
                        c2 = true;
                        SoundBank.note55.play(1.0F);
                        SoundBank.note52.play(1.0F);
                        SoundBank.note48.play(1.0F);
                    }
                } else {
                    c = true;
                    if (currentIndex == 7) {
                        autoScroll = true;
                    }
                }
                currentLevelIndex = 140;
            } else {
                onWrongKey();
            }
        }
    }

    /**
     * Reached from notes 29, 41, 53, 65, 77 and 89, which are twelve semitones apart, so every F
     * on the keyboard counts the same. It follows the same pattern as handleTapExtra, with c2 as
     * the expected flag and key11 as the key flag.
     */
    private void handleTapLoaded() {
        key11 = true;
        if (levelIndex == 6) {
            if (levelNumber == 12) {
                // F is never expected in lesson 12 of levelIndex 6, so every press here is wrong.
                onWrongKey();
            } else if (levelNumber == 17) {
                if (c2) {
                    targetMiss();
                    c2 = false;
                    if (currentIndex != 3 && currentIndex != 6 && currentIndex != 10) {
                        // At steps 13, 14, 17 and 18 the same key is expected again, which is why
                        // c2 is cleared before these branches and not after.
                        if (currentIndex != 13 && currentIndex != 14 && currentIndex != 17 && currentIndex != 18) {
                            if (currentIndex != 15 && currentIndex != 19) {
                                if (currentIndex == 22) {
                                    tt = true;
                                }
                            } else {
                                tt2 = true;
                            }
                        } else {
                            c2 = true;
                        }
                    } else {
                        c3 = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 7) {
            if (levelNumber == 8) {
                if (c2) {
                    targetMiss();
                    c2 = false;
                    if (currentIndex != 1 && currentIndex != 10) {
                        if (currentIndex == 6 || currentIndex == 9 || currentIndex == 17 || currentIndex == 18) {
                            c3 = true;
                            currentIndex--;
                            if (currentIndex == 6) {
                                autoScroll = true;
                            }
                        }
                    } else {
                        tt = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 8) {
            if (levelNumber == 7) {
                if (c2) {
                    targetMiss();
                    c2 = false;
                    if (currentIndex != 1 && currentIndex != 2 && currentIndex != 5 && currentIndex != 12
                            && currentIndex != 13 && currentIndex != 14 && currentIndex != 15 && currentIndex != 18
                            && currentIndex != 25) {
                        if (currentIndex != 3 && currentIndex != 16) {
                            if (currentIndex != 6 && currentIndex != 19) {
                                if (currentIndex == 26) {
                                    // start over from the first step, keeping the position reached
                                    panelX = 320;
                                    panelY = 280;
                                    panelStep = 30;
                                    autoScroll = false;
                                    resetLevel();
                                    // levelNumber moves from 7 to 8. None of these handlers has a
                                    // levelIndex 8 branch for 8, so after this a press in the
                                    // lesson only sets its key flag.
                                    levelNumber = 8;
                                    // savedIndex keeps step 26 before currentIndex is reset to 0
                                    // below.
                                    savedIndex = currentIndex;
                                    savedSubIndex = currentSubIndex;
                                    currentIndex = 0;
                                    currentSubIndex = 0;
                                    SoundBank.nextLevelSound.play(1.0F);
                                    hintTimer = 249;
                                    slideOffset = -200;
                                    engine.restart();
                                }
                            } else {
                                c = true;
                                autoScroll = true;
                            }
                        } else {
                            c3 = true;
                        }
                    } else {
                        c2 = true;
                        // Only step 13 of the repeated run shows the lesson 8 hint and stops
                        // autoScroll; the other repeats just re-arm c2.
                        if (currentIndex == 13) {
                            hintTimer = 700;
                            lesson8HintShown = true;
                            spriteplaying = SoundBank.lesson8Hint;
                            autoScroll = false;
                        }
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            } else if (levelNumber == 11) {
                if (c2) {
                    targetMiss();
                    c2 = false;
                    // At steps 5 and 14, F hands over to the tt key and scrolling resumes.
                    if (currentIndex == 5 || currentIndex == 14) {
                        tt = true;
                        autoScroll = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 9) {
            if (levelNumber == 10) {
                if (c2) {
                    targetMiss();
                    c2 = false;
                    if (currentIndex != 12 && currentIndex != 13 && currentIndex != 14 && currentIndex != 15
                            && currentIndex != 37 && currentIndex != 38 && currentIndex != 39 && currentIndex != 40) {
                        if (currentIndex != 16 && currentIndex != 41) {
                            if (currentIndex == 47) {
                                tt2 = true;
                                SoundBank.note55.play(1.0F);
                            }
                        } else {
                            tt = true;
                            SoundBank.note55.play(1.0F);
                            SoundBank.note48.play(1.0F);
                        }
                    } else {
                        // At steps 12 to 15 and 37 to 40, F is expected four times in a row. Only
                        // the first of each run (12 and 37) adds notes 55 and 50.
                        c2 = true;
                        if (currentIndex == 12 || currentIndex == 37) {
                            SoundBank.note55.play(1.0F);
                            SoundBank.note50.play(1.0F);
                        }
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 10 && levelNumber == 19) {
            if (c2) {
                targetMiss();
                c2 = false;
                if (currentIndex != 10 && currentIndex != 13) {
                    if (currentIndex == 16 || currentIndex == 20) {
                        tt = true;
                    }
                } else {
                    c3 = true;
                }
                currentLevelIndex = 140;
            } else {
                onWrongKey();
            }
        }
    }

    // this key is never the expected one in the guided levels
    private void handleTapKey2() {
        key3 = true;
        // Outside the listed lessons a press only sets key3, with no wrong-key call.
        if (levelIndex == 6 && (levelNumber == 12 || levelNumber == 17) || levelIndex == 7 && levelNumber == 8
                || levelIndex == 8 && (levelNumber == 7 || levelNumber == 11)
                || levelIndex == 9 && (levelNumber == 4 || levelNumber == 10) || levelIndex == 10 && levelNumber == 19) {
            onWrongKey();
        }
    }

    /**
     * Reached from notes 31, 43, 55, 67, 79 and 91, every G. c3 is its expected flag and key12 its
     * key flag. Otherwise it works like handleTapExtra.
     */
    private void handleTapTouch() {
        key12 = true;
        if (levelIndex == 6) {
            if (levelNumber == 12) {
                // G is never expected in lesson 12 of levelIndex 6, so every press here is wrong.
                onWrongKey();
            } else if (levelNumber == 17) {
                if (c3) {
                    targetMiss();
                    c3 = false;
                    // Steps 1, 4, 8 and 11 hand over to the tt key; step 7 expects G again and
                    // resumes scrolling.
                    if (currentIndex != 1 && currentIndex != 4 && currentIndex != 8 && currentIndex != 11) {
                        if (currentIndex == 7) {
                            c3 = true;
                            autoScroll = true;
                        } else if (currentIndex == 21) {
                            c2 = true;
                            autoScroll = true;
                        }
                    } else {
                        tt = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 7) {
            if (levelNumber == 8) {
                if (c3) {
                    targetMiss();
                    c3 = false;
                    if (currentIndex != 6 && currentIndex != 7 && currentIndex != 8 && currentIndex != 9
                            && currentIndex != 16 && currentIndex != 17 && currentIndex != 18 && currentIndex != 19) {
                        if (currentIndex == 10) {
                            c3 = false;
                            tt = true;
                            hintTimer = 700;
                            lesson7HintShown = true;
                            spriteplaying = SoundBank.lesson7Hint;
                            autoScroll = false;
                        } else if (currentIndex == 20) {
                            // start over from the first step, keeping the position reached
                            panelX = 320;
                            panelY = 280;
                            panelStep = 30;
                            autoScroll = false;
                            resetLevel();
                            // This is the same move from lesson 8 to 9 as in handleTapExtra at
                            // step 20, so finishing step 20 with either key ends the lesson the
                            // same way.
                            levelNumber = 9;
                            savedIndex = currentIndex;
                            savedSubIndex = currentSubIndex;
                            currentIndex = 0;
                            currentSubIndex = 0;
                            SoundBank.nextLevelSound.play(1.0F);
                            hintTimer = 249;
                            slideOffset = -200;
                            engine.restart();
                        }
                    } else {
                        c3 = true;
                        // Steps 6 to 9 and 16 to 19 keep c3 armed for repeated G presses;
                        // scrolling resumes at the start of each run.
                        if (currentIndex == 6 || currentIndex == 16) {
                            autoScroll = true;
                        }
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 8) {
            if (levelNumber == 7) {
                if (c3) {
                    targetMiss();
                    c3 = false;
                    if (currentIndex == 4 || currentIndex == 17) {
                        c2 = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            } else if (levelNumber == 11) {
                if (c3) {
                    targetMiss();
                    c3 = false;
                    if (currentIndex == 4 || currentIndex == 13) {
                        c2 = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 9) {
            if (levelNumber == 10) {
                if (c3) {
                    targetMiss();
                    c3 = false;
                    if (currentIndex != 8 && currentIndex != 33) {
                        if (currentIndex == 25) {
                            tt = true;
                            // Step 25 hands over to the tt key while the lesson 9 hint shows, with
                            // autoScroll off until something turns it back on.
                            hintTimer = 700;
                            lesson9HintAShown = true;
                            spriteplaying = SoundBank.lesson9HintA;
                            autoScroll = false;
                        } else if (currentIndex == 45) {
                            c3 = true;
                            SoundBank.note55.play(1.0F);
                            SoundBank.note50.play(1.0F);
                        } else if (currentIndex == 46) {
                            c2 = true;
                        }
                    } else {
                        c = true;
                    }
                    currentLevelIndex = 140;
                } else {
                    onWrongKey();
                }
            }
        } else if (levelIndex == 10 && levelNumber == 19) {
            if (c3) {
                targetMiss();
                c3 = false;
                if (currentIndex == 11) {
                    tt = true;
                } else if (currentIndex == 14) {
                    // Step 14 re-arms c3, so G is expected again while the lesson 10 hint shows.
                    hintTimer = 700;
                    c3 = true;
                    lesson10HintShown = true;
                    spriteplaying = SoundBank.lesson10Hint;
                    autoScroll = false;
                } else if (currentIndex != 15 && currentIndex != 19) {
                    if (currentIndex == 24 || currentIndex == 27) {
                        c = true;
                    }
                } else {
                    // Steps 15 and 19 hand over to the c2 key and sound notes 55, 52 and 48 with
                    // the player's note.
                    c2 = true;
                    SoundBank.note55.play(1.0F);
                    SoundBank.note52.play(1.0F);
                    SoundBank.note48.play(1.0F);
                }
                currentLevelIndex = 140;
            } else {
                onWrongKey();
            }
        }
    }

    // this key is never the expected one in the guided levels
    private void handleTapKey3() {
        key4 = true;
        // Outside the listed lessons a press only sets key4, with no wrong-key call.
        if (levelIndex == 6 && (levelNumber == 12 || levelNumber == 17) || levelIndex == 7 && levelNumber == 8
                || levelIndex == 8 && (levelNumber == 7 || levelNumber == 11)
                || levelIndex == 9 && (levelNumber == 4 || levelNumber == 10) || levelIndex == 10 && levelNumber == 19) {
            onWrongKey();
        }
    }

    /**
     * Keys route by pitch class: each handler is reached from notes twelve apart, so the lessons
     * check the note name and ignore the octave. For example, 21, 45, 57 and 69 all reach
     * handleKeyPress. The sample plays before the handler runs, so it sounds even when the handler
     * calls onWrongKey.
     */
    @Override
    public void playNote21() {
        SoundBank.note21.play(1.0F);
        handleKeyPress();
    }

    @Override
    public void playNote22() {
        SoundBank.note22.play(1.0F);
        enableWideMode();
    }

    @Override
    public void playNote23() {
        SoundBank.note23.play(1.0F);
        setHoverLeft();
    }

    @Override
    public void playNote24() {
        SoundBank.note24.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote25() {
        SoundBank.note25.play(1.0F);
        setSwipeEvent();
    }

    @Override
    public void playNote26() {
        SoundBank.note26.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote27() {
        SoundBank.note27.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote28() {
        SoundBank.note28.play(1.0F);
        handleHoldAction();
    }

    @Override
    public void playNote29() {
        SoundBank.note29.play(1.0F);
        handleTapLoaded();
    }

    @Override
    public void playNote30() {
        SoundBank.note30.play(1.0F);
        handleTapKey2();
    }

    @Override
    public void playNote31() {
        SoundBank.note31.play(1.0F);
        handleTapTouch();
    }

    @Override
    public void playNote32() {
        SoundBank.note32.play(1.0F);
        handleTapKey3();
    }

    @Override
    public void playNote36() {
        SoundBank.note36.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote37() {
        SoundBank.note37.play(1.0F);
        setSwipeEvent();
    }

    @Override
    public void playNote38() {
        SoundBank.note38.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote39() {
        SoundBank.note39.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote40() {
        SoundBank.note40.play(1.0F);
        handleHoldAction();
    }

    @Override
    public void playNote41() {
        SoundBank.note41.play(1.0F);
        handleTapLoaded();
    }

    @Override
    public void playNote42() {
        SoundBank.note42.play(1.0F);
        handleTapKey2();
    }

    @Override
    public void playNote43() {
        SoundBank.note43.play(1.0F);
        handleTapTouch();
    }

    @Override
    public void playNote44() {
        SoundBank.note44.play(1.0F);
        handleTapKey3();
    }

    @Override
    public void playNote45() {
        SoundBank.note45.play(1.0F);
        handleKeyPress();
    }

    @Override
    public void playNote46() {
        SoundBank.note46.play(1.0F);
        enableWideMode();
    }

    @Override
    public void playNote47() {
        SoundBank.note47.play(1.0F);
        setHoverLeft();
    }

    @Override
    public void playNote48() {
        SoundBank.note48.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote49() {
        SoundBank.note49.play(1.0F);
        setSwipeEvent();
    }

    @Override
    public void playNote50() {
        SoundBank.note50.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote51() {
        SoundBank.note51.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote52() {
        SoundBank.note52.play(1.0F);
        handleHoldAction();
    }

    @Override
    public void playNote53() {
        SoundBank.note53.play(1.0F);
        handleTapLoaded();
    }

    @Override
    public void playNote54() {
        SoundBank.note54.play(1.0F);
        handleTapKey2();
    }

    @Override
    public void playNote55() {
        SoundBank.note55.play(1.0F);
        handleTapTouch();
    }

    @Override
    public void playNote56() {
        SoundBank.note56.play(1.0F);
        handleTapKey3();
    }

    @Override
    public void playNote57() {
        SoundBank.note57.play(1.0F);
        handleKeyPress();
    }

    @Override
    public void playNote58() {
        SoundBank.note58.play(1.0F);
        enableWideMode();
    }

    @Override
    public void playNote59() {
        SoundBank.note59.play(1.0F);
        setHoverLeft();
    }

    @Override
    public void playNote60() {
        SoundBank.note60.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote61() {
        SoundBank.note61.play(1.0F);
        setSwipeEvent();
    }

    @Override
    public void playNote62() {
        SoundBank.note62.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote63() {
        SoundBank.note63.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote64() {
        SoundBank.note64.play(1.0F);
        handleHoldAction();
    }

    @Override
    public void playNote65() {
        SoundBank.note65.play(1.0F);
        handleTapLoaded();
    }

    @Override
    public void playNote66() {
        SoundBank.note66.play(1.0F);
        handleTapKey2();
    }

    @Override
    public void playNote67() {
        SoundBank.note67.play(1.0F);
        handleTapTouch();
    }

    @Override
    public void playNote68() {
        SoundBank.note68.play(1.0F);
        handleTapKey3();
    }

    @Override
    public void playNote69() {
        SoundBank.note69.play(1.0F);
        handleKeyPress();
    }

    @Override
    public void playNote70() {
        SoundBank.note70.play(1.0F);
        enableWideMode();
    }

    @Override
    public void playNote71() {
        SoundBank.note71.play(1.0F);
        setHoverLeft();
    }

    @Override
    public void playNote72() {
        SoundBank.note72.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote73() {
        SoundBank.note73.play(1.0F);
        setSwipeEvent();
    }

    @Override
    public void playNote74() {
        SoundBank.note74.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote75() {
        SoundBank.note75.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote76() {
        SoundBank.note76.play(1.0F);
        handleHoldAction();
    }

    @Override
    public void playNote77() {
        SoundBank.note77.play(1.0F);
        handleTapLoaded();
    }

    @Override
    public void playNote78() {
        SoundBank.note78.play(1.0F);
        handleTapKey2();
    }

    @Override
    public void playNote79() {
        SoundBank.note79.play(1.0F);
        handleTapTouch();
    }

    @Override
    public void playNote80() {
        SoundBank.note80.play(1.0F);
        handleTapKey3();
    }

    @Override
    public void playNote81() {
        SoundBank.note81.play(1.0F);
        handleKeyPress();
    }

    @Override
    public void playNote82() {
        SoundBank.note82.play(1.0F);
        enableWideMode();
    }

    @Override
    public void playNote83() {
        SoundBank.note83.play(1.0F);
        setHoverLeft();
    }

    @Override
    public void playNote84() {
        SoundBank.note84.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote85() {
        SoundBank.note85.play(1.0F);
        setSwipeEvent();
    }

    @Override
    public void playNote86() {
        SoundBank.note86.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote87() {
        SoundBank.note87.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote88() {
        SoundBank.note88.play(1.0F);
        handleHoldAction();
    }

    @Override
    public void playNote89() {
        SoundBank.note89.play(1.0F);
        handleTapLoaded();
    }

    @Override
    public void playNote90() {
        SoundBank.note90.play(1.0F);
        handleTapKey2();
    }

    @Override
    public void playNote91() {
        SoundBank.note91.play(1.0F);
        handleTapTouch();
    }

    @Override
    public void playNote92() {
        SoundBank.note92.play(1.0F);
        handleTapKey3();
    }

    @Override
    public void playNote93() {
        SoundBank.note93.play(1.0F);
        handleKeyPress();
    }

    @Override
    public void playNote94() {
        SoundBank.note94.play(1.0F);
        enableWideMode();
    }

    @Override
    public void playNote95() {
        SoundBank.note95.play(1.0F);
        setHoverLeft();
    }

    @Override
    public void playNote96() {
        SoundBank.note96.play(1.0F);
        handleStepAction();
    }

    @Override
    public void playNote98() {
        SoundBank.note98.play(1.0F);
        handleReleaseAction();
    }

    @Override
    public void playNote99() {
        SoundBank.note99.play(1.0F);
        setSlideEvent();
    }

    @Override
    public void playNote100() {
        SoundBank.note100.play(1.0F);
        handleHoldAction();
    }

    /**
     * Clears all seventeen key flags at once. No per-key release exists in this class, so a flag
     * set by a press stays set until this call.
     */
    @Override
    public void allNotesOff() {
        key1 = false;
        key2 = false;
        key3 = false;
        key4 = false;
        key5 = false;
        key6 = false;
        key7 = false;
        key8 = false;
        key9 = false;
        key10 = false;
        key11 = false;
        key12 = false;
        key13 = false;
        key14 = false;
        key15 = false;
        key16 = false;
        key17 = false;
    }
}
