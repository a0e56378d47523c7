package com.belrevex.perfectpianoplus.lesson;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;
import java.util.ArrayList;

// Lesson screen: each played key is checked against the key the current lesson step expects.
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {

    public static boolean demoMode;
    public static boolean debugMode;
    /**
     * Static, so the value is shared by every instance of the class.
     */
    public static float fadeSpeed = 0.08F;
    boolean cSharpPressed;
    boolean eAltPressed;
    boolean dSharpPressed;
    boolean aSharpPressed;
    boolean fSharpPressed;
    boolean gSharpPressed;
    boolean cAltPressed;
    boolean dAltPressed;
    boolean fAltPressed;
    private boolean lessonSixPopupShown;
    /**
     * Holds the step on the page being left at a page turn. It is written just before step and
     * subStep are reset to 0.
     */
    private int savedStep;
    private int savedSubStep;
    File midiFile;
    boolean playing;
    boolean cPressed;
    boolean dPressed;
    boolean ePressed;
    boolean fPressed;
    boolean gPressed;
    boolean aPressed;
    boolean bPressed;
    boolean highCPressed;
    String lessonPath = "";
    String lessonName = "";
    /**
     * 6 is only the starting capacity. The list begins empty.
     */
    ArrayList<Dimensions> frames = new ArrayList<>(6);
    /**
     * Starting highlight position. The F# and G# handlers move it to 289 and 378 on the same row.
     */
    int highlightX = 53;
    int highlightY = 132;
    float elapsedTime = 0.0F;
    GameHost scoreView;
    SharedPreferences prefs;
    boolean showLabels;
    boolean showGuides;
    private boolean intro;
    private boolean outro;
    private boolean paused;
    boolean isRunning;
    boolean isCorrect;
    boolean isWrong;
    boolean isDone;
    private int currentPage;
    int lessonNum;
    private int speed;
    private Dimensions popupImage;
    private boolean hintVisible;
    private boolean expectingC;
    private boolean expectingD;
    private boolean expectingE;
    private boolean expectingF;
    private boolean expectingG;
    private int popupX;
    private int popupY;
    /**
     * Compared after each correct key to decide which key is expected next. The lesson 7 branches
     * lower it by one on some steps.
     */
    private int step;
    private int subStep;
    long timestamp;
    private int currentLesson;
    private boolean firstRunChecked;
    private boolean tutorialSeen;
    private boolean ratingShown;
    private boolean resultsSaved;
    private boolean lessonSevenRewardGiven;
    private boolean lessonSevenPopupShown;
    private boolean lessonEightPopupShown;
    private boolean lessonSixRewardGiven;
    private boolean lessonEightRewardGiven;
    private boolean lessonNineRewardGiven;
    private boolean lessonTenRewardGiven;
    private boolean lessonNineFirstPopupShown;
    private boolean lessonNineSecondPopupShown;
    private boolean lessonNineThirdPopupShown;
    private boolean lessonTenPopupShown;
    private boolean completionShown;
    float elapsed;

    // E key: advances the step when E is expected, otherwise shows a miss.
    private void onActionA() {
        // Recorded before any lesson or page test, so it is set even when no branch below applies.
        ePressed = true;
        if (currentLesson == 6) {
            if (currentPage == 12) {
                if (expectingE) {
                    onStepAdvance();
                    // Cleared right after the advance. A branch below may set it true again when
                    // the next expected note is also E. Flags for other keys are only ever set
                    // here, never cleared.
                    expectingE = false;
                    // When step matches none of the numbers in this block, this handler sets no
                    // flag for the next key.
                    if (step == 5 || step == 8) expectingD = true;
                    // Set on every correct press and never on a miss.
                    speed = 140;
                } else {
                    // A miss is shown only on the pages tested above. On any other page of the
                    // lesson, the key only records ePressed.
                    showMissFeedback();
                }
            } else if (currentPage == 17) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 2 || step == 5 || step == 9 || step == 12) {
                        expectingF = true;
                        if (step == 12) {
                            // The lesson 6 popup sits at x 700 here and at x 650 in onActionB.
                            // Apart from the flag each sets, that is the only difference between
                            // the two methods.
                            popupX = 700;
                            lessonSixPopupShown = true;
                            popupImage = SoundBank.tisketTwoTexture;
                            hintVisible = false;
                        }
                    } else if (step == 23) {
                        expectingD = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 7) {
            if (currentPage == 8) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 2) {
                        expectingE = true;
                    } else if (step == 7 || step == 8 || step == 16 || step == 19) {
                        expectingG = true;
                        // Tested before the decrement below, so this is the step value the advance
                        // produced, not the lowered one.
                        if (step == 16) hintVisible = true;
                        // Steps the counter back by one after the advance. The step numbers in the
                        // other handlers' lesson 7 branches are counted with this adjustment in
                        // place, so removing it would shift which branch every later key reaches.
                        step--;
                    } else if (step == 3 || step == 11) {
                        expectingD = true;
                    } else if (step == 20) {
                        // Guards the lesson 7 reward so it fires only once. Step 20 on page 8 can
                        // be reached from onActionA, onActionB and onActionD, and all three share
                        // this flag.
                        if (!lessonSevenRewardGiven) {
                            scoreView.onLessonSevenComplete();
                            lessonSevenRewardGiven = true;
                        }
                        hintVisible = false;
                        clearDots();
                        // None of the E, F, G, F# or G# handlers branch on lesson 7 page 9. After
                        // this turn, these keys only set their pressed flags.
                        currentPage = 9;
                        // Saved before the reset below. Moving these two lines after it would
                        // store 0 and lose the position page 8 had reached.
                        savedStep = step;
                        savedSubStep = subStep;
                        step = 0;
                        subStep = 0;
                        SoundBank.applauseSound.play(1.0F);
                        popupX = 249;
                        popupY = -200;
                        // Called last, after the page, both step counters and the popup position
                        // have changed.
                        scoreView.refresh();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 8) {
            if (currentPage == 7) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 11 || step == 24) {
                        expectingF = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (currentPage == 11) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 6 || step == 7 || step == 15 || step == 16) {
                        expectingE = true;
                    } else if (step == 8) {
                        expectingD = true;
                    } else if (step == 17) {
                        expectingC = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 9) {
            if (currentPage == 10) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    // These lesson 9 steps expect E again, so the same key is pressed several
                    // times in a row.
                    if (step == 1 || step == 2 || step == 3 || step == 4 || step == 5 ||
                            step == 6 || step == 17 || step == 18 || step == 19 ||
                            step == 26 || step == 27 || step == 28 || step == 29 ||
                            step == 30 || step == 31 || step == 42 || step == 43) {
                        expectingE = true;
                        // Plays the G5 and C5 samples together with the player's own sample, but
                        // only on steps 1, 4, 26 and 29.
                        if (step == 1 || step == 4 || step == 26 || step == 29) {
                            SoundBank.g5Sound.play(1.0F);
                            SoundBank.c5Sound.play(1.0F);
                        }
                        if (step == 19) hintVisible = true;
                    } else if (step == 44) {
                        expectingG = true;
                        hintVisible = true;
                    } else if (step == 7 || step == 32) {
                        expectingG = true;
                        hintVisible = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                    } else if (step == 11 || step == 36) {
                        expectingF = true;
                        popupX = 700;
                        hintVisible = false;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                        if (step == 11) {
                            lessonNineFirstPopupShown = true;
                            popupImage = SoundBank.jingleBells2Texture;
                        } else if (step == 36) {
                            lessonNineThirdPopupShown = true;
                            popupImage = SoundBank.jingleBells4Texture;
                        }
                    } else if (step == 20 || step == 23) {
                        expectingD = true;
                        if (step == 20) SoundBank.d5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 10) {
            if (currentPage == 19) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    // Lesson 10 page 19 steps that hand off to C. Only step 7 turns the hint on.
                    if (step == 3 || step == 7 || step == 17 || step == 21) {
                        expectingC = true;
                        if (step == 7) hintVisible = true;
                    } else if (step == 9 || step == 12) {
                        expectingF = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.e5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // Second E handler; differs only in the flag it sets and the lesson 6 popup position.
    private void onActionB() {
        eAltPressed = true;
        if (currentLesson == 6) {
            if (currentPage == 12) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 5 || step == 8) expectingD = true;
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (currentPage == 17) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 2 || step == 5 || step == 9 || step == 12) {
                        expectingF = true;
                        if (step == 12) {
                            // This must stay the only value that differs from onActionA. The step
                            // lists in both methods have to move together.
                            popupX = 650;
                            lessonSixPopupShown = true;
                            popupImage = SoundBank.tisketTwoTexture;
                            hintVisible = false;
                        }
                    } else if (step == 23) {
                        expectingD = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 7) {
            if (currentPage == 8) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 2) {
                        expectingE = true;
                    } else if (step == 7 || step == 8 || step == 16 || step == 19) {
                        expectingG = true;
                        if (step == 16) hintVisible = true;
                        step--;
                    } else if (step == 3 || step == 11) {
                        expectingD = true;
                    } else if (step == 20) {
                        // Shares lessonSevenRewardGiven with onActionA and onActionD, so the
                        // reward fires once whichever handler reaches step 20 first.
                        if (!lessonSevenRewardGiven) {
                            scoreView.onLessonSevenComplete();
                            lessonSevenRewardGiven = true;
                        }
                        hintVisible = false;
                        clearDots();
                        currentPage = 9;
                        savedStep = step;
                        savedSubStep = subStep;
                        step = 0;
                        subStep = 0;
                        SoundBank.applauseSound.play(1.0F);
                        popupX = 249;
                        popupY = -200;
                        scoreView.refresh();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 8) {
            if (currentPage == 7) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 11 || step == 24) {
                        expectingF = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (currentPage == 11) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 6 || step == 7 || step == 15 || step == 16) {
                        expectingE = true;
                    } else if (step == 8) {
                        expectingD = true;
                    } else if (step == 17) {
                        expectingC = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 9) {
            if (currentPage == 10) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 1 || step == 2 || step == 3 || step == 4 || step == 5 ||
                            step == 6 || step == 17 || step == 18 || step == 19 ||
                            step == 26 || step == 27 || step == 28 || step == 29 ||
                            step == 30 || step == 31 || step == 42 || step == 43) {
                        expectingE = true;
                        if (step == 1 || step == 4 || step == 26 || step == 29) {
                            SoundBank.g5Sound.play(1.0F);
                            SoundBank.c5Sound.play(1.0F);
                        }
                        if (step == 19) hintVisible = true;
                    } else if (step == 44) {
                        expectingG = true;
                        hintVisible = true;
                    } else if (step == 7 || step == 32) {
                        expectingG = true;
                        hintVisible = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                    } else if (step == 11 || step == 36) {
                        expectingF = true;
                        popupX = 700;
                        hintVisible = false;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                        if (step == 11) {
                            lessonNineFirstPopupShown = true;
                            popupImage = SoundBank.jingleBells2Texture;
                        } else if (step == 36) {
                            lessonNineThirdPopupShown = true;
                            popupImage = SoundBank.jingleBells4Texture;
                        }
                    } else if (step == 20 || step == 23) {
                        expectingD = true;
                        if (step == 20) SoundBank.d5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 10) {
            if (currentPage == 19) {
                if (expectingE) {
                    onStepAdvance();
                    expectingE = false;
                    if (step == 3 || step == 7 || step == 17 || step == 21) {
                        expectingC = true;
                        if (step == 7) hintVisible = true;
                    } else if (step == 9 || step == 12) {
                        expectingF = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.e5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // F key: advances the step when F is expected, otherwise shows a miss.
    private void onActionC() {
        fPressed = true;
        if (currentLesson == 6) {
            // On lesson 6 page 12, F is never expected, so every F press there shows a miss.
            if (currentPage == 12) {
                showMissFeedback();
            } else if (currentPage == 17) {
                if (expectingF) {
                    onStepAdvance();
                    expectingF = false;
                    if (step == 3 || step == 6 || step == 10) {
                        expectingG = true;
                    } else if (step == 13 || step == 14 || step == 17 || step == 18) {
                        expectingF = true;
                    } else if (step == 15 || step == 19) {
                        expectingD = true;
                    } else if (step == 22) {
                        expectingE = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 7) {
            if (currentPage == 8) {
                if (expectingF) {
                    onStepAdvance();
                    expectingF = false;
                    if (step == 1 || step == 10) {
                        expectingE = true;
                    } else if (step == 6 || step == 9 || step == 17 || step == 18) {
                        expectingG = true;
                        // The decrement comes before the hint test on the next line, so that test
                        // sees the lowered value. For example, a press at step 9 leaves step at 8.
                        step--;
                        if (step == 6) hintVisible = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 8) {
            if (currentPage == 7) {
                if (expectingF) {
                    onStepAdvance();
                    expectingF = false;
                    // Lesson 8 page 7 steps where F follows F. Step 13 also shows the lesson 8
                    // popup at x 700.
                    if (step == 1 || step == 2 || step == 5 || step == 12 || step == 13 || step == 14 || step == 15 || step == 18 || step == 25) {
                        expectingF = true;
                        if (step == 13) {
                            popupX = 700;
                            lessonEightPopupShown = true;
                            popupImage = SoundBank.goodKing2Texture;
                            hintVisible = false;
                        }
                    } else if (step == 3 || step == 16) {
                        expectingG = true;
                    } else if (step == 6 || step == 19) {
                        expectingC = true;
                        hintVisible = true;
                    } else if (step == 26) {
                        // Fires the lesson 8 reward only once, even if step 26 on page 7 is
                        // reached again later.
                        if (!lessonEightRewardGiven) {
                            scoreView.onLessonEightComplete();
                            lessonEightRewardGiven = true;
                        }
                        hintVisible = false;
                        clearDots();
                        // Lesson 8 moves from page 7 to page 8. None of these handlers branch on
                        // page 8, so E, F, G and the sharps only set pressed flags there.
                        currentPage = 8;
                        // Saved before the reset to 0, for the same reason as the lesson 7 page
                        // turn.
                        savedStep = step;
                        savedSubStep = subStep;
                        step = 0;
                        subStep = 0;
                        SoundBank.applauseSound.play(1.0F);
                        // The song is loaded before startPlayback is called. The two calls keep
                        // this order.
                        loadSong("good_king_pno.mid");
                        startPlayback(1);
                        popupX = 249;
                        popupY = -200;
                        scoreView.refresh();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (currentPage == 11) {
                if (expectingF) {
                    onStepAdvance();
                    expectingF = false;
                    if (step == 5 || step == 14) {
                        expectingE = true;
                        hintVisible = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 9) {
            if (currentPage == 10) {
                if (expectingF) {
                    onStepAdvance();
                    expectingF = false;
                    // Lesson 9 steps 12–15 and 37–40 repeat F. The extra G5 and D5 samples sound
                    // only on the first of each run.
                    if (step == 12 || step == 13 || step == 14 || step == 15 || step == 37 || step == 38 || step == 39 || step == 40) {
                        expectingF = true;
                        if (step == 12 || step == 37) {
                            SoundBank.g5Sound.play(1.0F);
                            SoundBank.d5Sound.play(1.0F);
                        }
                    } else if (step == 16 || step == 41) {
                        expectingE = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                    } else if (step == 47) {
                        expectingD = true;
                        SoundBank.g5Sound.play(1.0F);
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 10) {
            if (currentPage == 19) {
                if (expectingF) {
                    onStepAdvance();
                    expectingF = false;
                    if (step == 10 || step == 13) {
                        expectingG = true;
                    } else if (step == 16 || step == 20) {
                        expectingE = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // F# key: never expected in these lessons, so it always counts as a miss there.
    private void onLayoutA() {
        // The highlight moves to the F# key. Its row, 132, matches the starting highlight (53,
        // 132).
        fSharpPressed = true;
        highlightX = 289;
        highlightY = 132;
        // No branch in the lessons tested here ever sets an F# expectation, so a press on a tested
        // page is always a miss. In any other lesson or page, it only moves the highlight.
        if (currentLesson == 6) {
            if (currentPage == 12 || currentPage == 17) {
                showMissFeedback();
            }
        } else if (currentLesson == 7) {
            if (currentPage == 8) {
                showMissFeedback();
            }
        } else if (currentLesson == 8) {
            if (currentPage == 7 || currentPage == 11) {
                showMissFeedback();
            }
        } else if (currentLesson == 9) {
            // Page 4 of lesson 9 is tested here, although the E, F and G handlers branch only on
            // page 10. On page 4, a sharp shows a miss while E, F and G do nothing.
            if (currentPage == 4 || currentPage == 10) {
                showMissFeedback();
            }
        } else if (currentLesson == 10) {
            if (currentPage == 19) {
                showMissFeedback();
            }
        }
    }

    // G key: advances the step when G is expected, otherwise shows a miss.
    private void onActionD() {
        gPressed = true;
        if (currentLesson == 6) {
            // On lesson 6 page 12, G is never expected, so every G press there shows a miss.
            if (currentPage == 12) {
                showMissFeedback();
            } else if (currentPage == 17) {
                if (expectingG) {
                    onStepAdvance();
                    expectingG = false;
                    if (step == 1 || step == 4 || step == 8 || step == 11) {
                        expectingE = true;
                    } else if (step == 7) {
                        expectingG = true;
                        hintVisible = true;
                    } else if (step == 21) {
                        expectingF = true;
                        hintVisible = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 7) {
            if (currentPage == 8) {
                if (expectingG) {
                    onStepAdvance();
                    expectingG = false;
                    // In lesson 7, G follows G for runs of steps. Steps 6 and 16 also show the
                    // hint.
                    if (step == 6 || step == 7 || step == 8 || step == 9 || step == 16 || step == 17 || step == 18 || step == 19) {
                        expectingG = true;
                        if (step == 6 || step == 16) hintVisible = true;
                    } else if (step == 10) {
                        expectingG = false;
                        expectingE = true;
                        popupX = 700;
                        lessonSevenPopupShown = true;
                        popupImage = SoundBank.harmonicRockinIntervals2Texture;
                        hintVisible = false;
                    } else if (step == 20) {
                        // The reward check and the page turn repeat the lesson 7 step 20 block in
                        // onActionA. Changes to one must go to the other.
                        if (!lessonSevenRewardGiven) {
                            scoreView.onLessonSevenComplete();
                            lessonSevenRewardGiven = true;
                        }
                        hintVisible = false;
                        clearDots();
                        currentPage = 9;
                        savedStep = step;
                        savedSubStep = subStep;
                        step = 0;
                        subStep = 0;
                        SoundBank.applauseSound.play(1.0F);
                        popupX = 249;
                        popupY = -200;
                        scoreView.refresh();
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 8) {
            if (currentPage == 7) {
                if (expectingG) {
                    onStepAdvance();
                    expectingG = false;
                    if (step == 4 || step == 17) {
                        expectingF = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            } else if (currentPage == 11) {
                if (expectingG) {
                    onStepAdvance();
                    expectingG = false;
                    if (step == 4 || step == 13) {
                        expectingF = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 9) {
            if (currentPage == 10) {
                if (expectingG) {
                    onStepAdvance();
                    expectingG = false;
                    if (step == 8 || step == 33) {
                        expectingC = true;
                    } else if (step == 25) {
                        // Step 25 shows the second lesson 9 popup. The first and third are set
                        // from onActionA at steps 11 and 36.
                        expectingE = true;
                        popupX = 700;
                        lessonNineSecondPopupShown = true;
                        popupImage = SoundBank.jingleBells1Texture;
                        hintVisible = false;
                    } else if (step == 45) {
                        expectingG = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.d5Sound.play(1.0F);
                    } else if (step == 46) {
                        expectingF = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        } else if (currentLesson == 10) {
            if (currentPage == 19) {
                if (expectingG) {
                    onStepAdvance();
                    expectingG = false;
                    if (step == 11) {
                        expectingE = true;
                    } else if (step == 14) {
                        popupX = 700;
                        expectingG = true;
                        lessonTenPopupShown = true;
                        popupImage = SoundBank.brotherJohn2Texture;
                        hintVisible = false;
                    } else if (step == 15 || step == 19) {
                        expectingF = true;
                        SoundBank.g5Sound.play(1.0F);
                        SoundBank.e5Sound.play(1.0F);
                        SoundBank.c5Sound.play(1.0F);
                    } else if (step == 24 || step == 27) {
                        expectingC = true;
                    }
                    speed = 140;
                } else {
                    showMissFeedback();
                }
            }
        }
    }

    // G# key: never expected in these lessons, so it always counts as a miss there.
    private void onLayoutB() {
        gSharpPressed = true;
        // The G# highlight sits 89 pixels right of the F# one (378 against 289), on the same row.
        highlightX = 378;
        highlightY = 132;
        // Same page list as onLayoutA. Both sharp handlers must be updated together.
        if (currentLesson == 6) {
            if (currentPage == 12 || currentPage == 17) {
                showMissFeedback();
            }
        } else if (currentLesson == 7) {
            if (currentPage == 8) {
                showMissFeedback();
            }
        } else if (currentLesson == 8) {
            if (currentPage == 7 || currentPage == 11) {
                showMissFeedback();
            }
        } else if (currentLesson == 9) {
            if (currentPage == 4 || currentPage == 10) {
                showMissFeedback();
            }
        } else if (currentLesson == 10) {
            if (currentPage == 19) {
                showMissFeedback();
            }
        }
    }

    /**
     * Each playNoteN plays its own sample first, then hands off by pitch class. Numbers 12 apart
     * share a handler, so E is accepted in any octave. For example, 28, 40, 52 and 64 all reach
     * onActionA.
     */
    @Override
    public void playNote33() {
        SoundBank.a3Sound.play(1.0F);
        onNoteA();
    }

    @Override
    public void playNote34() {
        SoundBank.a3AltSound.play(1.0F);
        onNoteASharp();
    }

    @Override
    public void playNote35() {
        SoundBank.b3Sound.play(1.0F);
        onNoteB();
    }

    /**
     * 24, 36, 48 and 60 each play a different octave's C sample, but all reach onNoteC.
     */
    @Override
    public void playNote24() {
        SoundBank.c3Sound.play(1.0F);
        onNoteC();
    }

    @Override
    public void playNote25() {
        SoundBank.c3AltSound.play(1.0F);
        onNoteCSharp();
    }

    @Override
    public void playNote26() {
        SoundBank.d3Sound.play(1.0F);
        onNoteD();
    }

    @Override
    public void playNote27() {
        SoundBank.d3AltSound.play(1.0F);
        onNoteDSharp();
    }

    /**
     * The E of every octave goes to onActionA, never to onActionB.
     */
    @Override
    public void playNote28() {
        SoundBank.e3Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote29() {
        SoundBank.f3Sound.play(1.0F);
        onActionC();
    }

    /**
     * Every F# (30, 42, 54, 66) goes to onLayoutA, which counts as a miss on the tested pages.
     */
    @Override
    public void playNote30() {
        SoundBank.f3AltSound.play(1.0F);
        onLayoutA();
    }

    @Override
    public void playNote31() {
        SoundBank.g3Sound.play(1.0F);
        onActionD();
    }

    /**
     * Every G# (32, 44, 56) goes to onLayoutB.
     */
    @Override
    public void playNote32() {
        SoundBank.g3AltSound.play(1.0F);
        onLayoutB();
    }

    @Override
    public void playNote36() {
        SoundBank.c4Sound.play(1.0F);
        onNoteC();
    }

    @Override
    public void playNote37() {
        SoundBank.c4AltSound.play(1.0F);
        onNoteCSharp();
    }

    @Override
    public void playNote38() {
        SoundBank.d4Sound.play(1.0F);
        onNoteD();
    }

    @Override
    public void playNote39() {
        SoundBank.d4AltSound.play(1.0F);
        onNoteDSharp();
    }

    @Override
    public void playNote40() {
        SoundBank.e4Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote41() {
        SoundBank.f4Sound.play(1.0F);
        onActionC();
    }

    @Override
    public void playNote42() {
        SoundBank.f4AltSound.play(1.0F);
        onLayoutA();
    }

    @Override
    public void playNote43() {
        SoundBank.g4Sound.play(1.0F);
        onActionD();
    }

    @Override
    public void playNote44() {
        SoundBank.g4AltSound.play(1.0F);
        onLayoutB();
    }

    @Override
    public void playNote45() {
        SoundBank.a4Sound.play(1.0F);
        onNoteA();
    }

    @Override
    public void playNote46() {
        SoundBank.a4AltSound.play(1.0F);
        onNoteASharp();
    }

    @Override
    public void playNote47() {
        SoundBank.b4Sound.play(1.0F);
        onNoteB();
    }

    @Override
    public void playNote48() {
        SoundBank.c5Sound.play(1.0F);
        onNoteC();
    }

    @Override
    public void playNote49() {
        SoundBank.c5AltSound.play(1.0F);
        onNoteCSharp();
    }

    @Override
    public void playNote50() {
        SoundBank.d5Sound.play(1.0F);
        onNoteD();
    }

    @Override
    public void playNote51() {
        SoundBank.d5AltSound.play(1.0F);
        onNoteDSharp();
    }

    @Override
    public void playNote52() {
        SoundBank.e5Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote53() {
        SoundBank.f5Sound.play(1.0F);
        onActionC();
    }

    @Override
    public void playNote54() {
        SoundBank.f5AltSound.play(1.0F);
        onLayoutA();
    }

    @Override
    public void playNote55() {
        SoundBank.g5Sound.play(1.0F);
        onActionD();
    }

    @Override
    public void playNote56() {
        SoundBank.g5AltSound.play(1.0F);
        onLayoutB();
    }

    @Override
    public void playNote57() {
        SoundBank.a5Sound.play(1.0F);
        onNoteA();
    }

    @Override
    public void playNote58() {
        SoundBank.a5AltSound.play(1.0F);
        onNoteASharp();
    }

    @Override
    public void playNote59() {
        SoundBank.b5Sound.play(1.0F);
        onNoteB();
    }

    @Override
    public void playNote60() {
        SoundBank.c6Sound.play(1.0F);
        onNoteC();
    }

    @Override
    public void playNote61() {
        SoundBank.c6AltSound.play(1.0F);
        onNoteCSharp();
    }

    @Override
    public void playNote62() {
        SoundBank.d6Sound.play(1.0F);
        onNoteD();
    }

    @Override
    public void playNote63() {
        SoundBank.d6AltSound.play(1.0F);
        onNoteDSharp();
    }

    @Override
    public void playNote64() {
        SoundBank.e6Sound.play(1.0F);
        onActionA();
    }

    @Override
    public void playNote65() {
        SoundBank.f6Sound.play(1.0F);
        onActionC();
    }

    @Override
    public void playNote66() {
        SoundBank.f6AltSound.play(1.0F);
        onLayoutA();
    }
}
