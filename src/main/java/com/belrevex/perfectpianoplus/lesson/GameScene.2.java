package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.GlyphAtlas.GlyphRect;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScene extends KeyboardMidiReceiver {
    /**
     * This is the period of each intro animation frame, in seconds. 0.08 gives 12.5 frames per
     * second. It is static, so every instance shares the value.
     */
    public static float dragThreshold = 0.08F;
    private int lastTouchX;
    private int lastTouchY;
    private boolean isPaused;
    private boolean isMuted;
    boolean whiteKey1Pressed;
    boolean whiteKey2Pressed;
    boolean whiteKey3Pressed;
    boolean whiteKey4Pressed;
    boolean whiteKey5Pressed;
    boolean whiteKey6Pressed;
    boolean whiteKey7Pressed;
    boolean whiteKey8Pressed;
    boolean whiteKey9Pressed;
    boolean whiteKey10Pressed;
    boolean blackKey1Pressed;
    boolean blackKey2Pressed;
    boolean blackKey3Pressed;
    boolean blackKey4Pressed;
    boolean blackKey5Pressed;
    boolean blackKey6Pressed;
    boolean blackKey7Pressed;
    /**
     * The intro animation reads indices 0 to 3 of this list.
     */
    ArrayList<Dimensions> sprites = new ArrayList<>(6);
    float scrollOffset = 0.0F;
    private String titleText = "";
    private float textSize = 30.0F;
    /**
     * This is opaque black in ARGB, the same value written as 0xFF000000 when the title appears.
     */
    private int textColor = -16777216;
    private int score;
    private int combo;
    private int delay;
    private int slideOffset;
    private boolean isLeftmostKey;
    private boolean isFalling;
    private boolean introShown;
    private boolean isOnLessonMode;
    private boolean isReady;
    private boolean running3;
    private boolean isWon;
    private boolean isOnPlayKeys;
    private boolean backWrappingRightKeys;
    private boolean backWrappingLeftKeys;
    boolean slot0Selected;
    boolean slot1Selected;
    boolean slot2Selected;
    boolean slot3Selected;
    boolean slot4Selected;
    boolean slot5Selected;
    private boolean slideRight;
    private Dimensions currentPage;
    private int fadeAlpha2;
    private boolean changeShiftKeyColor;
    private int comboCount;
    private int hintY;
    private int titleX;
    private int flashX;
    private int flashY;
    private int spriteX;
    private int spriteY;
    private int boxMargin;
    private int fadeAlpha1;
    private int alphaLevel;
    private Dimensions currentSprite;
    private boolean resultShowing;
    private boolean resultPerfect;
    private boolean resultGood;
    private boolean resultFair;
    private boolean resultPoor;
    private boolean flashStarted;
    private boolean flashContinued;
    private int bannerX;
    private int bannerY;
    private int panelX;
    private int panelY;
    long startTime;
    private int attemptsLeft;
    private Dimensions introSprite;
    private int imageY;
    private int alphaMax;
    private int centerX;
    private int centerY;
    private int cloudY1;
    private int cloudY2;
    Dimensions lowerSprite;
    Dimensions centerSprite;
    Dimensions leftSprite;
    Random random;

    /**
     * Runs once per frame. For each touch, left acts as the event kind: 0 triggers buttons and
     * keys, and 1 clears the pressed-key flags. top and right are the coordinates tested against
     * the hit boxes. After the touches, the lesson, intro, page-slide and scenery animations
     * advance by dt seconds.
     */
    private void update(List<GlyphRect> touches, float dt) {
        final int len = touches.size();
        GlyphRect evt = null;

        // Every touch is tested against every box. Neighbouring range buttons overlap, for example
        // 283–330 and 307–354. A touch at top 310 runs both blocks, and the later block's
        // slideOffset is the value kept.
        for(int i=0;i<len;i++) {
            try {
                evt = touches.get(i);
            }
            catch (Exception e) {}

            // The first touch starts the intro animation
            if (changeShiftKeyColor && evt.left == 0) {
                // Sets the start position of the title slide. isFalling with isReady begins the
                // frame-cycling phase of the intro.
                titleX = 146;
                isFalling = true;
                isReady = true;
                changeShiftKeyColor = false;
            }

            // -----   KEYBOARD RANGE BUTTONS   -----
            if (evt.left == 0 && evt.top >= 283 && evt.top <= 330 && evt.right >= 267 && evt.right <= 295) {
                selectSlot0();
                if (currentPage != SoundBank.slotPage0) {
                    // slideOffset runs between 0 and -800. Moving to a higher page starts at 0 and
                    // counts down to -800. Moving to a lower page starts at -800 and counts up to
                    // 0. The slide at the end of update applies this and then sets currentPage.
                    slideRight = true;
                    // Every other page is higher than page 0, so this always starts at -800 and
                    // slides up to 0.
                    slideOffset = -800;
                }
            }

            if (evt.left == 0 && evt.top >= 307 && evt.top <= 354 && evt.right >= 267 && evt.right <= 295) {
                selectSlot1();
                if (currentPage != SoundBank.slotPage1) {
                    slideRight = true;
                    if (currentPage == SoundBank.slotPage0) {
                        slideOffset = 0;
                    } else {
                        if (currentPage == SoundBank.slotPage2 || currentPage == SoundBank.slotPage3 || currentPage == SoundBank.slotPage4 || currentPage == SoundBank.slotPage5) {
                            slideOffset = -800;
                        }
                    }
                }
            }

            if (evt.left == 0 && evt.top >= 342 && evt.top <= 389 && evt.right >= 267 && evt.right <= 295) {
                selectSlot2();
                if (currentPage != SoundBank.slotPage2) {
                    slideRight = true;
                    if (currentPage == SoundBank.slotPage0 || currentPage == SoundBank.slotPage1) {
                        slideOffset = 0;
                    } else {
                        if (currentPage == SoundBank.slotPage3 || currentPage == SoundBank.slotPage4 || currentPage == SoundBank.slotPage5) {
                            slideOffset = -800;
                        }
                    }
                }
            }

            if (evt.left == 0 && evt.top >= 388 && evt.top <= 435 && evt.right >= 267 && evt.right <= 295) {
                selectSlot3();
                if (currentPage != SoundBank.slotPage3) {
                    slideRight = true;
                    if (currentPage == SoundBank.slotPage0 || currentPage == SoundBank.slotPage1 || currentPage == SoundBank.slotPage2) {
                        slideOffset = 0;
                    } else {
                        if (currentPage == SoundBank.slotPage4 || currentPage == SoundBank.slotPage5) {
                            slideOffset = -800;
                        }
                    }
                }
            }

            if (evt.left == 0 && evt.top >= 434 && evt.top <= 481 && evt.right >= 267 && evt.right <= 295) {
                selectSlot4();
                if (currentPage != SoundBank.slotPage4) {
                    slideRight = true;
                    if (currentPage == SoundBank.slotPage0 || currentPage == SoundBank.slotPage1 || currentPage == SoundBank.slotPage2 || currentPage == SoundBank.slotPage3) {
                        slideOffset = 0;
                    } else {
                        if (currentPage == SoundBank.slotPage5) {
                            slideOffset = -800;
                        }
                    }
                }
            }

            if (evt.left == 0 && evt.top >= 475 && evt.top <= 522 && evt.right >= 267 && evt.right <= 295) {
                selectSlot5();
                if (currentPage != SoundBank.slotPage5) {
                    slideRight = true;
                    // Every other page is lower than page 5, so this always starts at 0 and slides
                    // down to -800.
                    slideOffset = 0;
                }
            }

            // Left arrow of the range buttons
            if (evt.left == 0 && evt.top >= 191 && evt.top <= 279 && evt.right >= 266 && evt.right <= 298) {
                if (currentPage != SoundBank.slotPage0) {
                    backWrappingLeftKeys = true;
                }
                // Clearing slideRight keeps the per-slot slide below from also moving the offset
                // set by the arrow.
                slideRight = false;
                slideOffset = -800;
            }

            // Right arrow of the range buttons
            if (evt.left == 0 && evt.top >= 524 && evt.top <= 615 && evt.right >= 265 && evt.right <= 298) {
                if (currentPage != SoundBank.slotPage5) {
                    backWrappingRightKeys = true;
                }
                slideRight = false;
                slideOffset = 0;
            }

            // -----   LESSON KEYBOARD: 10 WHITE KEYS, THEN 7 BLACK KEYS   -----
            if (attemptsLeft > 5 && isOnLessonMode && currentSprite != SoundBank.waveScreen && currentSprite != SoundBank.cloudScene && currentSprite != SoundBank.cloudSceneAlt) {
                // Each white key has two boxes. One is the strip between black keys, at right 320
                // or 360 to 480. The other is a taller box at right 460–480, beyond the black
                // keys, which end at right 395.
                if (evt.left == 0 && ((evt.top >= 0 && evt.top <= 47 && evt.right >= 320 && evt.right <= 480) || (evt.top >= 0 && evt.top <= 80 && evt.right >= 460 && evt.right <= 480))) {
                    // The selected slot sets the octave: slot n plays octave n+1. Only the first
                    // true flag in the chain plays, so one note at most sounds per key touch.
                    if (slot0Selected) {
                        SoundBank.noteC1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteC2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteC3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteC4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteC5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteC6.play(1.0F);
                    }
                    handleStepAction();
                }
                if (evt.left == 0 && ((evt.top >= 101 && evt.top <= 141 && evt.right >= 320 && evt.right <= 480) || (evt.top >= 83 && evt.top <= 159 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteD1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteD2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteD3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteD4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteD5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteD6.play(1.0F);
                    }
                    handleReleaseAction();
                }
                if (evt.left == 0 && ((evt.top >= 194 && evt.top <= 238 && evt.right >= 360 && evt.right <= 480) || (evt.top >= 161 && evt.top <= 238 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteE1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteE2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteE3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteE4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteE5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteE6.play(1.0F);
                    }
                    handleHoldAction();
                }
                if (evt.left == 0 && ((evt.top >= 242 && evt.top <= 284 && evt.right >= 360 && evt.right <= 480) || (evt.top >= 242 && evt.top <= 319 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteF1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteF2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteF3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteF4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteF5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteF6.play(1.0F);
                    }
                    playThirdKey();
                }
                if (evt.left == 0 && ((evt.top >= 338 && evt.top <= 375 && evt.right >= 360 && evt.right <= 480) || (evt.top >= 332 && evt.top <= 400 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteG1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteG2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteG3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteG4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteG5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteG6.play(1.0F);
                    }
                    playFifthKey();
                }
                if (evt.left == 0 && ((evt.top >= 429 && evt.top <= 465 && evt.right >= 360 && evt.right <= 480) || (evt.top >= 401 && evt.top <= 479 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteA1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteA2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteA3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteA4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteA5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteA6.play(1.0F);
                    }
                    handleKeyPress();
                }
                if (evt.left == 0 && ((evt.top >= 518 && evt.top <= 559 && evt.right >= 360 && evt.right <= 480) || (evt.top >= 481 && evt.top <= 559 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteB1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteB2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteB3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteB4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteB5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteB6.play(1.0F);
                    }
                    setHoverLeft();
                }
                // The ninth and tenth white keys and the last white key repeat C, D and E one
                // octave up. Slot 0 plays C2 here, against C1 on the first key.
                if (evt.left == 0 && ((evt.top >= 562 && evt.top <= 610 && evt.right >= 360 && evt.right <= 480) || (evt.top >= 562 && evt.top <= 640 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteC2.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteC3.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteC4.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteC5.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteC6.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteC7.play(1.0F);
                    }
                    handlePressAction();
                }
                if (evt.left == 0 && ((evt.top >= 661 && evt.top <= 700 && evt.right >= 320 && evt.right <= 480) || (evt.top >= 643 && evt.top <= 720 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteD2.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteD3.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteD4.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteD5.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteD6.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteD7.play(1.0F);
                    }
                    handleTapAction();
                }
                if (evt.left == 0 && ((evt.top >= 752 && evt.top <= 800 && evt.right >= 320 && evt.right <= 480) || (evt.top >= 720 && evt.top <= 800 && evt.right >= 460 && evt.right <= 480))) {
                    if (slot0Selected) {
                        SoundBank.noteE2.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteE3.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteE4.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteE5.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteE6.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteE7.play(1.0F);
                    }
                    playRightmostKey();
                }
                // Black keys share right 326–395. They have no box between D sharp (top up to 192)
                // and F sharp (top from 289), or between A sharp and the next C sharp. Those spans
                // are the E–F and B–C steps.
                if (evt.left == 0 && (evt.top >= 53 && evt.top <= 100 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteCSharp1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteCSharp2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteCSharp3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteCSharp4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteCSharp5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteCSharp6.play(1.0F);
                    }
                    selectSlot5Key();
                }
                if (evt.left == 0 && (evt.top >= 146 && evt.top <= 192 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteDSharp1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteDSharp2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteDSharp3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteDSharp4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteDSharp5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteDSharp6.play(1.0F);
                    }
                    setSwipeEvent();
                }
                if (evt.left == 0 && (evt.top >= 289 && evt.top <= 336 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteFSharp1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteFSharp2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteFSharp3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteFSharp4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteFSharp5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteFSharp6.play(1.0F);
                    }
                    playFourthKey();
                }
                if (evt.left == 0 && (evt.top >= 378 && evt.top <= 427 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteGSharp1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteGSharp2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteGSharp3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteGSharp4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteGSharp5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteGSharp6.play(1.0F);
                    }
                    playSixthKey();
                }
                if (evt.left == 0 && (evt.top >= 469 && evt.top <= 517 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteASharp1.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteASharp2.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteASharp3.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteASharp4.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteASharp5.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteASharp6.play(1.0F);
                    }
                    enableWideMode();
                }
                if (evt.left == 0 && (evt.top >= 612 && evt.top <= 660 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteCSharp2.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteCSharp3.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteCSharp4.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteCSharp5.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteCSharp6.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteCSharp6.play(1.0F);
                    }
                    setShake();
                }
                if (evt.left == 0 && (evt.top >= 707 && evt.top <= 751 && evt.right >= 326 && evt.right <= 395)) {
                    if (slot0Selected) {
                        SoundBank.noteDSharp2.play(1.0F);
                    } else if (slot1Selected) {
                        SoundBank.noteDSharp3.play(1.0F);
                    } else if (slot2Selected) {
                        SoundBank.noteDSharp4.play(1.0F);
                    } else if (slot3Selected) {
                        SoundBank.noteDSharp5.play(1.0F);
                    } else if (slot4Selected) {
                        SoundBank.noteDSharp6.play(1.0F);
                    } else if (slot5Selected) {
                        SoundBank.noteDSharp7.play(1.0F);
                    }
                    enableZoomMode();
                }
            }
            // -----   LESSON KEYBOARD   END   -----

            // -----   PLAY KEYS   -----
            if (evt.left == 0 && isOnPlayKeys) {
                if (currentSprite == SoundBank.waveScreen) {
                    if (evt.top >= 240 && evt.top <= 340 && evt.right >= 200 && evt.right <= 635) playLeftmostKey();
                    else if (evt.top >= 370 && evt.top <= 470 && evt.right >= 200 && evt.right <= 635) playSecondKey();
                }
                else {
                    if (evt.top >= 175 && evt.top <= 275 && evt.right >= 200 && evt.right <= 635) {
                        // The flag is true only for this one call, so playLeftmostKey can tell the
                        // top row from the second row.
                        isLeftmostKey = true;
                        playLeftmostKey();
                        isLeftmostKey = false;
                    }
                    else if (evt.top >= 305 && evt.top <= 405 && evt.right >= 200 && evt.right <= 635) playLeftmostKey();
                    else if (evt.top >= 435 && evt.top <= 535 && evt.right >= 200 && evt.right <= 635) playSecondKey();
                }
            }
            // Releasing the touch clears all pressed keys
            if (evt.left == 1) {
                // Any release clears all seventeen flags, not only the flag of the key under the
                // finger.
                blackKey1Pressed = false;
                blackKey2Pressed = false;
                blackKey3Pressed = false;
                blackKey4Pressed = false;
                blackKey5Pressed = false;
                blackKey6Pressed = false;
                blackKey7Pressed = false;
                whiteKey1Pressed = false;
                whiteKey2Pressed = false;
                whiteKey3Pressed = false;
                whiteKey4Pressed = false;
                whiteKey5Pressed = false;
                whiteKey6Pressed = false;
                whiteKey7Pressed = false;
                whiteKey8Pressed = false;
                whiteKey9Pressed = false;
                whiteKey10Pressed = false;
            }
        }

        // Exactly one lesson updater runs each frame, chosen by attemptsLeft from 4 to 10. Any
        // other value runs none.
        if (attemptsLeft == 4) {
            updateWritingStep(dt);
        } else if (attemptsLeft == 5) {
            updateState(dt);
        } else if (attemptsLeft == 6) {
            updateMelodic(dt);
        } else if (attemptsLeft == 7) {
            updateHarmonic(dt);
        } else if (attemptsLeft == 8) {
            updateFourthsAndFifths(dt);
        } else if (attemptsLeft == 9) {
            runJingleBellsLesson(dt);
        } else if (attemptsLeft == 10) {
            runChordLesson(dt);
        }

        // This runs every frame, whatever the lesson or screen.
        updateDescent(dt);

        //  -----   Intro title animation   -----
        if(isFalling) {
            if(isReady) {
                scrollOffset += dt;
                // The while loop catches up on long frames. With dt = 0.2, the frame advances
                // twice and 0.04 carries over. Each step lasts dragThreshold seconds, and the
                // index wraps modulo 4, so sprites must hold at least four images.
                while(scrollOffset > dragThreshold) {
                    scrollOffset -= dragThreshold;
                    // score is used here as the intro frame index 0..3.
                    score = (score + 1) % 4;
                    introSprite = sprites.get(score);
                }
            }
            // A startTime of 0 means not yet started. The intro records its start on its first
            // frame. It is reset to 0 when the intro ends, so the next intro times from scratch.
            if(startTime == 0) {
                startTime = System.nanoTime();
            }
            long current = System.nanoTime() - startTime;
            // After 1.3 s the cycling frames give way to the title frame. The title is built from
            // the song name, the localized lesson word and attemptsLeft. From 2.6 s the title
            // moves right and the hint moves up.
            if(isReady && current/1e9f > 1.3f) {
                isReady = false;
                isWon = true;
                introSprite = SoundBank.introTitleFrame;
                titleText = BaseLessonActivity.selectedSongName +"-"+ GameActivityBase.resources.getString(R.string.lesson)+" "+attemptsLeft;
                // This is the same opaque black as the initial textColor. It turns white once
                // hintY passes 220 on the way to 138.
                textColor = 0xFF000000;
                textSize = 45f;
                comboCount = 300;
                hintY = 280;
            }
            else if(isWon && current/1e9f > 2.6f) {
                // titleX is an int, so the float step is truncated on each frame. At dt = 0.016,
                // 400*dt is 6.4 and adds 6. The same happens to hintY: 280 - 4.8 gives 275. A
                // frame shorter than 0.0025 s does not move titleX at all.
                if(titleX < 600) titleX+= 400*dt;
                else titleX = 600;
                if(hintY > 138) {
                    hintY -= 300*dt;
                    if(hintY < 220) textColor = 0xFFFFFFFF;
                }
                else hintY = 138;
                // An overshoot, for example 598 + 6 = 604, is set back to exactly 600 or 138 by
                // the else branches on the next frame. Only then does this check see both end
                // values and finish the intro.
                if(titleX == 600 && hintY == 138) {
                    isWon = false;
                    isFalling = false;

                    startTime = 0;

                    // Ending the intro turns on lesson mode, which the lesson keyboard requires.
                    isOnLessonMode = true;
                    running3 = true;
                    introSprite = SoundBank.introEndFrame;
                    introShown = false;
                }
            }
        }

        if(fadeAlpha2 > 0) {
            // This ramp counts frames, not time. It adds 4 per frame and clamps at 255, so it goes
            // from 0 to full after 64 frames. delay below follows the same rule.
            if(combo < 255) {
                combo+= 4;
                if(combo>255) combo = 255;
            }
        }

        if(fadeAlpha2 > 0) {
            if(delay < 255) {
                delay+= 4;
                if(delay>255) delay = 255;
            }
        }

        // Slides the range pages towards the selected one
        if(slideRight) {
            if(slot0Selected) {
                // Pages move at 700 px/s, so a full 800 px slide takes about 1.14 s. The offset is
                // clamped to its end value before the page is swapped and the slide stops.
                if(slideOffset < 0) slideOffset += 700*dt;
                else {
                    slideOffset = 0;
                    currentPage = SoundBank.slotPage0;
                    slideRight = false;
                }
            }
            else if(slot1Selected) {
                if(currentPage == SoundBank.slotPage1) {
                    if(slideOffset > -800) slideOffset -= 700*dt;
                    else {
                        slideOffset = -800;
                        currentPage = SoundBank.slotPage1;
                        slideRight = false;
                    }
                }
                else if(currentPage == SoundBank.slotPage2 || currentPage == SoundBank.slotPage3 || currentPage == SoundBank.slotPage4 || currentPage == SoundBank.slotPage5) {
                    if(slideOffset < 0) slideOffset += 700*dt;
                    else {
                        slideOffset = 0;
                        currentPage = SoundBank.slotPage1;
                        slideRight = false;
                    }
                }
            }
            else if(slot2Selected) {
                if(currentPage == SoundBank.slotPage0 || currentPage == SoundBank.slotPage1) {
                    if(slideOffset > -800) slideOffset -= 700*dt;
                    else {
                        slideOffset = -800;
                        currentPage = SoundBank.slotPage2;
                        slideRight = false;
                    }
                }
                else if(currentPage == SoundBank.slotPage3 || currentPage == SoundBank.slotPage4 || currentPage == SoundBank.slotPage5) {
                    if(slideOffset < 0) slideOffset += 700*dt;
                    else {
                        slideOffset = 0;
                        currentPage = SoundBank.slotPage2;
                        slideRight = false;
                    }
                }
            }
            else if(slot3Selected) {
                if(currentPage == SoundBank.slotPage0 || currentPage == SoundBank.slotPage1 || currentPage == SoundBank.slotPage2) {
                    if(slideOffset > -800) slideOffset -= 700*dt;
                    else {
                        slideOffset = -800;
                        currentPage = SoundBank.slotPage3;
                        slideRight = false;
                    }
                }
                else if(currentPage == SoundBank.slotPage4 || currentPage == SoundBank.slotPage5) {
                    if(slideOffset < 0) slideOffset += 700*dt;
                    else {
                        slideOffset = 0;
                        currentPage = SoundBank.slotPage3;
                        slideRight = false;
                    }
                }
            }
            else if(slot4Selected) {
                if(currentPage == SoundBank.slotPage0 || currentPage == SoundBank.slotPage1 || currentPage == SoundBank.slotPage2 || currentPage == SoundBank.slotPage3) {
                    if(slideOffset > -800) slideOffset -= 700*dt;
                    else {
                        slideOffset = -800;
                        currentPage = SoundBank.slotPage4;
                        slideRight = false;
                    }
                }
                else if(currentPage == SoundBank.slotPage5) {
                    if(slideOffset < 0) slideOffset += 700*dt;
                    else {
                        slideOffset = 0;
                        currentPage = SoundBank.slotPage4;
                        slideRight = false;
                    }
                }
            }
            else if(slot5Selected) {
                if(slideOffset > -800) slideOffset -= 700*dt;
                else {
                    slideOffset = -800;
                    currentPage = SoundBank.slotPage5;
                    slideRight = false;
                }
            }
        }

        // This runs after the slot-driven slide, so it sees the offset this frame already moved.
        slidePages(dt);

        // isPaused drives a slide up to 0, ending on page 0 with slot 0 selected. isMuted drives a
        // slide down to -800, ending on page 3 with slot 3 selected. If both are set, isPaused
        // goes first and isMuted waits.
        if(isPaused) {
            if(slideOffset < 0) slideOffset += 700*dt;
            else {
                slideOffset = 0;
                isPaused = false;
                currentPage = SoundBank.slotPage0;
                selectSlot0();
            }
        }
        else if(isMuted) {
            if(slideOffset > -800) slideOffset -= 700*dt;
            else {
                slideOffset = -800;
                isMuted = false;
                currentPage = SoundBank.slotPage3;
                selectSlot3();
            }
        }

        // Moving clouds on the wave and cloud screens
        if(currentSprite == SoundBank.waveScreen || currentSprite == SoundBank.cloudSceneAlt || currentSprite == SoundBank.cloudScene) {
            // The countdown advances only while the wave or cloud screens are shown.
            tickCountdown(dt);

            if(currentSprite == SoundBank.cloudSceneAlt || currentSprite == SoundBank.cloudScene) {
                // The center cloud drifts up and right. From a reset at (320, 500), x passes 420
                // after 2.5 s, but y needs about 7.7 s to reach -420, so y alone sets the reset
                // period. imageY works as a fading level: from 255 at 50 per second it reaches 0
                // after about 5.1 s and stays there.
                centerY -= 120*dt;
                centerX += 40*dt;
                imageY -= 50*dt;
                if(imageY < 0) imageY = 0;
                if(centerX >= 420 && centerY <= -420) {
                    centerX = 320;
                    centerY = 500;
                    imageY = 255;

                    // On each reset the two cloud images swap places with even odds.
                    if(random.nextInt(2)==0) {
                        centerSprite = SoundBank.cloudSprite;
                        leftSprite = SoundBank.cloudSpriteAlt;
                    }
                    else {
                        centerSprite = SoundBank.cloudSpriteAlt;
                        leftSprite = SoundBank.cloudSprite;
                    }
                }
                // From a reset, cloudY1 reaches 240 after 3 s and cloudY2 reaches -400 after 9 s,
                // so this cloud resets about every 9 s. alphaMax fades from 255 to 0 in about 6.4
                // s.
                cloudY2 -= 100*dt;
                cloudY1 -= 20*dt;
                alphaMax -= 40*dt;
                if(alphaMax < 0) alphaMax = 0;
                if(cloudY1 <= 240 && cloudY2 <= -400) {
                    cloudY1 = 300;
                    cloudY2 = 500;
                    alphaMax = 255;
                    if(random.nextInt(2)==0) lowerSprite = SoundBank.cloudSprite;
                    else lowerSprite = SoundBank.cloudSpriteAlt;
                }
            }
        }
        else {
            // Once spriteY reaches 0 or less, it is set to -100 and stays there. boxMargin drops
            // by 2 per frame whatever dt is.
            if(spriteY > 0) spriteY -= 150*dt;
            else spriteY = -100;
            boxMargin-= 2;
        }

        if(flashStarted || flashContinued) {
            // The flash moves right and up at 120 px/s until x reaches 805 or y reaches -100. Its
            // alpha falls at 20 per second and stops once it is at 50 or below.
            if(flashX < 805) flashX+= 120*dt;
            if(flashY > -100) flashY -= 120*dt;
            if(alphaLevel > 50) alphaLevel -= 20*dt;
        }
    }
}
