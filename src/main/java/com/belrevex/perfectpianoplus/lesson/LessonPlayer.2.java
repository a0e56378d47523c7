package com.belrevex.perfectpianoplus.lesson;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;
import com.game.framework.GlyphAtlas.GlyphRect;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lesson screen: handles taps on the keyboard, the position bar, the lesson menu and the quiz
 * buttons, and drives the intro, slide and bubble animations. It is also a
 * MediaPlayer.OnCompletionListener.
 */
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {

    public static boolean demoMode;
    public static float fadeSpeed = 0.08F;
    boolean advanceFlag;
    private boolean waiting;
    private boolean returnToFirstPosition;
    private boolean moveToFourthPosition;
    File midiFile;
    String lessonPath = "";
    String lessonName = "";
    ArrayList<Dimensions> frames = new ArrayList<>(6);
    int bpm = 132;
    float elapsedTime = 0.0F;
    private String titleText = "";
    private String message = "";
    private float textSize = 30f;
    private int labelColor = Color.BLACK;
    GameHost scoreView;
    boolean audioEnabled;
    boolean isSelected;
    private int frameIndex;
    private int textAlpha;
    private int noteAlpha;
    private int slideOffset;
    private int comboLevel;
    private boolean introDone;
    private boolean unlockPromptShown;
    private boolean running4;
    private boolean introPlayed;
    private boolean barHidden;
    private boolean titleVisible;
    private boolean introShown;
    private boolean barFlashing;
    private boolean isCountdown;
    private boolean flashing2;
    private boolean flashing3;
    private boolean isFadingOut;
    private int handIndex;
    boolean choice1;
    boolean choice2;
    boolean choice3;
    boolean choice4;
    boolean choice5;
    boolean choice6;
    private boolean positionSliding;
    private Dimensions bottomBarImage;
    private int stage;
    int highestLesson;
    private boolean finished;
    private int barTop;
    private int barBottom;
    private int iconY;
    private int spriteY;
    private int dotSize;
    private int bannerY;
    private int bannerX;
    private int bgTop;
    private Dimensions bodyImage;
    private boolean dialogShown;
    private boolean canReplayJingle;
    private boolean canReplayBrotherJohn;
    private boolean dotsVisible;
    private boolean beatPending;
    private int countdown;
    private int questionIndex;
    private int wrongCount;
    private int correctCount;
    long startTime;
    private int lessonIndex;
    private int countIndex;
    private boolean flashing1;
    private boolean hintShown4;
    private boolean hintShown5;
    private boolean isSongStarted;
    private boolean bonusOpened;
    private boolean assetsLoaded;
    private boolean selectionHandled;
    private boolean columnSelected;
    private boolean beatCounterSet;
    private boolean baseStarted;
    private boolean altPlaying;
    private boolean fifthsStarted;
    private boolean fifthsIntroSent;
    private boolean fifthsSecondTry;
    private boolean intervalsMelodic;
    private boolean intervalsHarmonic;
    private boolean fourthsMelodic;
    private boolean markTempoThree;
    private boolean brotherJohnPlayed;
    private Dimensions currentImage; // sprite animation frame
    private int cloudAlpha1;
    private int cloudAlpha2;
    private int cloudY1;
    private int cloudX1;
    private int cloudY2;
    private int cloudX2;
    Dimensions bubbleImage1;
    Dimensions bubbleImageA;
    Dimensions bubbleImageB;
    Random random;

    /**
     * Hit-tests every touch in the list, then advances the per-frame state once using delta.
     * touch.left selects what happens: 0 runs the hit tests and 1 calls endTouch(). top and right
     * are the coordinates, with top going up to 800 and right up to 480. Every rectangle test is
     * inclusive at both ends.
     */
    private void handleTouches(List<GlyphRect> touches, float delta) {
        int size = touches.size();
        GlyphRect touch = null;

        for (int i = 0; i < size; i++) {
            try {
                touch = touches.get(i);
            } catch (Exception e) {}

            // This is set by a menu pick for lessons 4 to 10. Because this check runs before the
            // menu block, the intro starts on a later touch, not on the one that picked the
            // lesson. iconY starts at 146 and the intro moves it to 600.
            if (finished && touch.left == 0) {
                iconY = 146;
                introDone = true;
                introPlayed = true;
                finished = false;
            }

            // Only while barHidden is set, this button toggles isFadingOut. That opens the
            // lesson-menu block below and disables the key block.
            if (barHidden && touch.left == 0 && touch.top >= 729 && touch.top <= 792 && touch.right >= 267 && touch.right <= 330) {
                isFadingOut = !isFadingOut;
            }

            if (barHidden && touch.left == 0 && touch.top >= 665 && touch.top <= 728 && touch.right >= 264 && touch.right <= 327) {
                if (!demoMode) {
                    audioEnabled = !audioEnabled;
                }

                // In demo mode audioEnabled never changes here, so each tap replays the lesson
                // audio whenever it is already on. Outside demo mode, playback is stopped before
                // reloadTrack(), and only when midiFile exists. Otherwise the flag turns on with
                // nothing playing.
                if (audioEnabled) {
                    if (demoMode) {
                        scoreView.playLessonAudio(lessonIndex);
                    } else if (midiFile.exists()) {
                        stopPlayback();
                        reloadTrack();
                    }
                } else {
                    stopPlayback();
                }
            }

            // stepBack() and stepForward() respond only while running4 is set.
            if (running4 && touch.left == 0 && touch.top >= 31 && touch.top <= 111 && touch.right >= 166 && touch.right <= 246) {
                stepBack();
            }

            if (running4 && touch.left == 0 && touch.top >= 666 && touch.top <= 746 && touch.right >= 166 && touch.right <= 246) {
                stepForward();
            }

            if (touch.left == 0 && touch.top >= 283 && touch.top <= 330 && touch.right >= 267 && touch.right <= 295) {
                selectChoice1();
                // Slide rule for the keyboard: moving to a higher-numbered position starts
                // slideOffset at 0 and runs it down to -800. Moving to a lower-numbered one starts
                // at -800 and runs it up to 0. The target image is installed in bottomBarImage
                // only when the slide ends.
                if (bottomBarImage != SoundBank.c1Texture) {
                    positionSliding = true;
                    slideOffset = -800;
                }
            }

            if (touch.left == 0 && touch.top >= 307 && touch.top <= 354 && touch.right >= 267 && touch.right <= 295) {
                selectChoice2();
                if (bottomBarImage != SoundBank.c2Texture) {
                    positionSliding = true;
                    if (bottomBarImage == SoundBank.c1Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == SoundBank.c3Texture || bottomBarImage == SoundBank.c4Texture || bottomBarImage == SoundBank.c5Texture || bottomBarImage == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.left == 0 && touch.top >= 342 && touch.top <= 389 && touch.right >= 267 && touch.right <= 295) {
                selectChoice3();
                if (bottomBarImage != SoundBank.c3Texture) {
                    positionSliding = true;
                    if (bottomBarImage == SoundBank.c1Texture || bottomBarImage == SoundBank.c2Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == SoundBank.c4Texture || bottomBarImage == SoundBank.c5Texture || bottomBarImage == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.left == 0 && touch.top >= 388 && touch.top <= 435 && touch.right >= 267 && touch.right <= 295) {
                selectChoice4();
                if (bottomBarImage != SoundBank.c4Texture) {
                    positionSliding = true;
                    if (bottomBarImage == SoundBank.c1Texture || bottomBarImage == SoundBank.c2Texture || bottomBarImage == SoundBank.c3Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == SoundBank.c5Texture || bottomBarImage == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.left == 0 && touch.top >= 434 && touch.top <= 481 && touch.right >= 267 && touch.right <= 295) {
                selectChoice5();

                if (bottomBarImage != SoundBank.c5Texture) {
                    positionSliding = true;

                    if (bottomBarImage == SoundBank.c1Texture
                            || bottomBarImage == SoundBank.c2Texture
                            || bottomBarImage == SoundBank.c3Texture
                            || bottomBarImage == SoundBank.c4Texture) {
                        slideOffset = 0;
                    } else if (bottomBarImage == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.left == 0 && touch.top >= 475 && touch.top <= 522 && touch.right >= 267 && touch.right <= 295) {
                selectChoice6();
                if (bottomBarImage != SoundBank.c6Texture) {
                    positionSliding = true;
                    slideOffset = 0;
                }
            }

            // This band and the one below cancel any position slide and park slideOffset at an end
            // value. flashing3 and flashing2 are raised only when the keyboard is not already at
            // the matching end position.
            if (touch.left == 0 && touch.top >= 191 && touch.top <= 279 && touch.right >= 266 && touch.right <= 298) {
                if (bottomBarImage != SoundBank.c1Texture) {
                    flashing3 = true;
                }

                positionSliding = false;
                slideOffset = -800;
            }

            if (touch.left == 0 && touch.top >= 524 && touch.top <= 615 && touch.right >= 265 && touch.right <= 298) {
                if (bottomBarImage != SoundBank.c6Texture) {
                    flashing2 = true;
                }

                positionSliding = false;
                slideOffset = 0;
            }

            // Key taps play the note for the selected keyboard position
            if (lessonIndex > 5 && running4 && !isFadingOut) {
                // White-key samples step by 7 per keyboard position (whiteKey1, 8, 15, ...).
                // Position k plays whiteKey(slot + 7 * (k - 1)), so the third key at position 4
                // plays whiteKey24. If several choice flags are set, the first one wins. Each key
                // has two rectangles: a wide one whose top range overlaps no black-key range, and
                // a strip at right 460-480 that spans the full key.
                if (touch.left == 0
                        && (touch.top >= 0 && touch.top <= 47 && touch.right >= 320 && touch.right <= 480
                        || touch.top >= 0 && touch.top <= 80 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.c1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.c2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.c3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.c4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.c5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.c6Sound.play(1.0F);
                    }
                    tapSlot1();
                }

                if (touch.left == 0
                        && (touch.top >= 101 && touch.top <= 141 && touch.right >= 320 && touch.right <= 480
                        || touch.top >= 83 && touch.top <= 159 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.d1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.d2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.d3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.d4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.d5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.d6Sound.play(1.0F);
                    }
                    tapSlot2();
                }

                if (touch.left == 0
                        && (touch.top >= 194 && touch.top <= 238 && touch.right >= 360 && touch.right <= 480
                        || touch.top >= 161 && touch.top <= 238 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.e1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.e2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.e3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.e4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.e5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.e6Sound.play(1.0F);
                    }
                    tapSlot3();
                }

                if (touch.left == 0
                        && (touch.top >= 242 && touch.top <= 284 && touch.right >= 360 && touch.right <= 480
                        || touch.top >= 242 && touch.top <= 319 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.f1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.f2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.f3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.f4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.f5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.f6Sound.play(1.0F);
                    }
                    tapSlot4();
                }

                if (touch.left == 0
                        && (touch.top >= 338 && touch.top <= 375 && touch.right >= 360 && touch.right <= 480
                        || touch.top >= 332 && touch.top <= 400 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.g1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.g2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.g3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.g4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.g5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.g6Sound.play(1.0F);
                    }
                    tapSlot5();
                }

                if (touch.left == 0
                        && (touch.top >= 429 && touch.top <= 465 && touch.right >= 360 && touch.right <= 480
                        || touch.top >= 401 && touch.top <= 479 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.a1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.a2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.a3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.a4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.a5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.a6Sound.play(1.0F);
                    }
                    // The callback names do not follow key order: the sixth white key calls
                    // onStepAdvance() and the tenth calls tapSlot7(). Keep each callback tied to
                    // its rectangle when editing.
                    onStepAdvance();
                }

                if (touch.left == 0
                        && (touch.top >= 518 && touch.top <= 559 && touch.right >= 360 && touch.right <= 480
                        || touch.top >= 481 && touch.top <= 559 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.b1Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.b2Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.b3Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.b4Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.b5Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.b6Sound.play(1.0F);
                    }
                    tapSlot6();
                }

                if (touch.left == 0
                        && (touch.top >= 562 && touch.top <= 610 && touch.right >= 360 && touch.right <= 480
                        || touch.top >= 562 && touch.top <= 640 && touch.right >= 460 && touch.right <= 480)) {
                    // Keys eight to ten continue into the next position's samples. With choice1
                    // this key plays whiteKey8, the same sample as the first key under choice2.
                    if (choice1) {
                        SoundBank.c2Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.c3Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.c4Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.c5Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.c6Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.c7Sound.play(1.0F);
                    }
                    tapSlot8();
                }

                if (touch.left == 0
                        && (touch.top >= 661 && touch.top <= 700 && touch.right >= 320 && touch.right <= 480
                        || touch.top >= 643 && touch.top <= 720 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.d2Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.d3Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.d4Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.d5Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.d6Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.d7Sound.play(1.0F);
                    }
                    tapSlot9();
                }

                if (touch.left == 0
                        && (touch.top >= 752 && touch.top <= 800 && touch.right >= 320 && touch.right <= 480
                        || touch.top >= 720 && touch.top <= 800 && touch.right >= 460 && touch.right <= 480)) {
                    if (choice1) {
                        SoundBank.e2Sound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.e3Sound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.e4Sound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.e5Sound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.e6Sound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.e7Sound.play(1.0F);
                    }
                    tapSlot7();
                }

                // Black-key samples step by 5 per position. Position k plays blackKey(n + 5 * (k -
                // 1)), so this key plays blackKey3, 8, 13, 18, ... across the positions.
                if (touch.left == 0 && touch.top >= 289 && touch.top <= 336 && touch.right >= 326 && touch.right <= 395) {
                    if (choice1) {
                        SoundBank.f1AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.f2AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.f3AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.f4AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.f5AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.f6AltSound.play(1.0F);
                    }
                    tapSlot15();
                }

                if (touch.left == 0 && touch.top >= 378 && touch.top <= 427 && touch.right >= 326 && touch.right <= 395) {
                    if (choice1) {
                        SoundBank.g1AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.g2AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.g3AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.g4AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.g5AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.g6AltSound.play(1.0F);
                    }
                    tapSlot16();
                }

                if (touch.left == 0 && touch.top >= 469 && touch.top <= 517 && touch.right >= 326 && touch.right <= 395) {
                    if (choice1) {
                        SoundBank.a1AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.a2AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.a3AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.a4AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.a5AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.a6AltSound.play(1.0F);
                    }
                    tapSlot10();
                }

                if (touch.left == 0 && touch.top >= 612 && touch.top <= 660 && touch.right >= 326 && touch.right <= 395) {
                    if (choice1) {
                        SoundBank.c2AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.c3AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.c4AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.c5AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.c6AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.c6AltSound.play(1.0F);
                    }
                    tapSlot11();
                }

                if (touch.left == 0 && touch.top >= 707 && touch.top <= 751 && touch.right >= 326 && touch.right <= 395) {
                    if (choice1) {
                        SoundBank.d2AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.d3AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.d4AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.d5AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.d6AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.d7AltSound.play(1.0F);
                    }
                    tapSlot12();
                }
            }

            // These two black keys sit outside the lessonIndex > 5 block. They sound from lesson 2
            // on, or in lesson 1 after stage 6. tapSlot13() is called whether or not a note plays.
            if (touch.left == 0 && touch.top >= 53 && touch.top <= 100 && touch.right >= 326 && touch.right <= 395) {
                if (lessonIndex == 1 && stage > 6 && running4 && !isFadingOut
                        || lessonIndex > 1 && running4 && !isFadingOut) {
                    if (choice1) {
                        SoundBank.c1AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.c2AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.c3AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.c4AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.c5AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.c6AltSound.play(1.0F);
                    }
                }
                tapSlot13();
            }

            if (touch.left == 0 && touch.top >= 146 && touch.top <= 192 && touch.right >= 326 && touch.right <= 395) {
                if (lessonIndex == 1 && stage > 6 && running4 && !isFadingOut
                        || lessonIndex > 1 && running4 && !isFadingOut) {
                    if (choice1) {
                        SoundBank.d1AltSound.play(1.0F);
                    } else if (choice2) {
                        SoundBank.d2AltSound.play(1.0F);
                    } else if (choice3) {
                        SoundBank.d3AltSound.play(1.0F);
                    } else if (choice4) {
                        SoundBank.d4AltSound.play(1.0F);
                    } else if (choice5) {
                        SoundBank.d5AltSound.play(1.0F);
                    } else if (choice6) {
                        SoundBank.d6AltSound.play(1.0F);
                    }
                }
                tapSlot14();
            }

            // Lesson menu: the first page (handIndex 0) opens lessons 1-11, the second page lessons 12-20
            if (isFadingOut && touch.left == 0) {
                if (touch.top >= 143 && touch.top <= 258 && touch.right >= 191 && touch.right <= 293) {
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 1;
                        stage = 1;
                        scoreView.saveStage(stage);
                        scoreView.saveLesson(lessonIndex);
                        LoadingScreen.loadBasicLesson(host);
                        // This return leaves handleTouches entirely. Any remaining touches, the
                        // per-lesson update and all the animation steps below are skipped for this
                        // call.
                        return;
                    }

                    if (handIndex == 1) {
                        // The lock rule is the same on both pages: lesson N opens only when
                        // highestLesson is above N - 1. Lessons 1 to 4 on the first page are never
                        // locked.
                        if (highestLesson > 11) {
                            isFadingOut = false;
                            lessonIndex = 12;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                    }
                    // Every path here returns, so a tap on the shared row 258 never also reaches
                    // the rectangle below.
                    return;
                }

                if (touch.top >= 258 && touch.top <= 373 && touch.right >= 191 && touch.right <= 293) {
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 2;
                        stage = 1;
                        scoreView.saveStage(stage);
                        scoreView.saveLesson(lessonIndex);
                        LoadingScreen.loadBasicLesson(host);
                    } else if (handIndex == 1) {
                        if (highestLesson > 12) {
                            isFadingOut = false;
                            lessonIndex = 13;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_twelve), 1);
                    }
                }

                if (touch.top >= 143 && touch.top <= 258 && touch.right >= 296 && touch.right <= 398) {
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 3;
                        stage = 1;
                        scoreView.saveStage(stage);
                        scoreView.saveLesson(lessonIndex);
                        LoadingScreen.loadBasicLesson(host);
                    } else if (handIndex == 1) {
                        if (highestLesson > 13) {
                            isFadingOut = false;
                            lessonIndex = 14;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_thirteen), 1);
                    }
                }

                if (touch.top >= 258 && touch.top <= 373 && touch.right >= 296 && touch.right <= 398) {
                    // Lessons 4 to 10 run inside this player rather than through LoadingScreen.
                    // Clearing running4 and setting finished makes a later touch with left == 0
                    // replay the intro. Unlike lessons 1 to 3 and 11 to 20, saveLesson() is not
                    // called here.
                    if (handIndex == 0) {
                        isFadingOut = false;
                        lessonIndex = 4;
                        running4 = false;
                        finished = true;
                        stage = 1;
                        scoreView.saveStage(stage);
                    } else if (handIndex == 1) {
                        if (highestLesson > 14) {
                            isFadingOut = false;
                            lessonIndex = 15;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fourteen), 1);
                    }
                }

                if (touch.top >= 143 && touch.top <= 258 && touch.right >= 385 && touch.right <= 487) {
                    // onLessonMenuTap() runs before the lock check, so it also fires on locked
                    // cells and on the page-switch cells.
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 4) {
                            isFadingOut = false;
                            lessonIndex = 5;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            scoreView.saveStage(stage);
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_four), 1);
                        }
                    } else if (handIndex == 1) {
                        // On the second page this cell goes back to the first page instead of
                        // opening a lesson.
                        handIndex = 0;
                    }
                }

                if (touch.top >= 258 && touch.top <= 373 && touch.right >= 385 && touch.right <= 487) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 5) {
                            isFadingOut = false;
                            lessonIndex = 6;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            scoreView.saveStage(stage);
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_five), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 15) {
                            isFadingOut = false;
                            lessonIndex = 16;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fifteen), 1);
                    }
                }

                if (touch.top >= 380 && touch.top <= 495 && touch.right >= 191 && touch.right <= 293) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 6) {
                            isFadingOut = false;
                            lessonIndex = 7;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            scoreView.saveStage(stage);
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_six), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 16) {
                            isFadingOut = false;
                            lessonIndex = 17;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_sixteen), 1);
                    }
                }

                if (touch.top >= 495 && touch.top <= 610 && touch.right >= 191 && touch.right <= 293) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 7) {
                            isFadingOut = false;
                            lessonIndex = 8;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            scoreView.saveStage(stage);
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seven), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 17) {
                            isFadingOut = false;
                            lessonIndex = 18;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seventeen), 1);
                    }
                }

                if (touch.top >= 380 && touch.top <= 495 && touch.right >= 296 && touch.right <= 398) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 8) {
                            isFadingOut = false;
                            lessonIndex = 9;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            scoreView.saveStage(stage);
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eight), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 18) {
                            isFadingOut = false;
                            lessonIndex = 19;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eighteen), 1);
                    }
                }

                if (touch.top >= 495 && touch.top <= 610 && touch.right >= 296 && touch.right <= 398) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 9) {
                            isFadingOut = false;
                            lessonIndex = 10;
                            stage = 1;
                            running4 = false;
                            finished = true;
                            scoreView.saveStage(stage);
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_nine), 1);
                        }
                    } else if (handIndex == 1) {
                        if (highestLesson > 19) {
                            isFadingOut = false;
                            lessonIndex = 20;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            LoadingScreen.loadChordLesson(host);
                            return;
                        }

                        scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ninteen), 1);
                    }
                }

                if (touch.top >= 380 && touch.top <= 495 && touch.right >= 385 && touch.right <= 487) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 10) {
                            isFadingOut = false;
                            lessonIndex = 11;
                            stage = 1;
                            scoreView.saveStage(stage);
                            scoreView.saveLesson(lessonIndex);
                            // Lesson 11 loads only when GameActivityBase.lesson11Unlocked is set.
                            // Otherwise the unlock prompt shows once, and stays suppressed until
                            // the next intro ends and clears unlockPromptShown.
                            if (GameActivityBase.lesson11Unlocked) {
                                LoadingScreen.loadChordLesson(host);
                                return;
                            }

                            if (!unlockPromptShown) {
                                scoreView.showUnlockPrompt();
                                unlockPromptShown = true;
                            }

                            countdown = 700;
                            message = "";
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ten), 1);
                        }
                    } else if (handIndex == 1) {
                    }
                }

                if (touch.top >= 495 && touch.top <= 610 && touch.right >= 385 && touch.right <= 487) {
                    scoreView.onLessonMenuTap();
                    if (handIndex == 0) {
                        if (highestLesson > 11) {
                            // This switches to the page for lessons 12 to 20, gated by the same
                            // rule as lesson 12.
                            handIndex = 1;
                        } else {
                            scoreView.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
            }

            if (touch.left == 0) {
                if (lessonIndex == 4) {
                    if (stage == 5 || stage == 9 || stage == 11 || stage == 13) {
                        if (touch.top >= 175 && touch.top <= 293 && touch.right >= 415 && touch.right <= 471) {
                            // Each condition lists the questionIndex values for which this button
                            // is correct in stages 5, 9, 11 and 13. A question can accept more
                            // than one button. For example, stage 5 question 2 is correct on both
                            // the first and the second button.
                            if (stage == 5 && (questionIndex == 0 || questionIndex == 2 || questionIndex == 4 || questionIndex == 6 || questionIndex == 7 || questionIndex == 8)
                                    || stage == 9 && (questionIndex == 0 || questionIndex == 3) || stage == 11 && (questionIndex == 0 || questionIndex == 2 || questionIndex == 3)
                                    || stage == 13 && (questionIndex == 1 || questionIndex == 3)) {
                                // comboLevel 2 marks a correct answer and 1 a wrong one. Every
                                // scored tap increments one of the counters.
                                comboLevel = 2;
                                ++correctCount;
                                scoreView.onCorrectAnswer();
                                SoundBank.ohSound.play(1.0F);
                            } else {
                                comboLevel = 1;
                                SoundBank.starSound.play(1.0F);
                                ++wrongCount;
                                scoreView.onWrongAnswer();
                            }
                        } else if (touch.top >= 315 && touch.top <= 433 && touch.right >= 415 && touch.right <= 471) {
                            if (stage == 5 && (questionIndex == 1 || questionIndex == 2 || questionIndex == 3 || questionIndex == 5 || questionIndex == 6 || questionIndex == 8)
                                    || stage == 9 && (questionIndex == 1 || questionIndex == 2 || questionIndex == 3) || stage == 11 && (questionIndex == 1 || questionIndex == 2)
                                    || stage == 13 && (questionIndex == 0 || questionIndex == 2 || questionIndex == 3)) {
                                comboLevel = 2;
                                ++correctCount;
                                scoreView.onCorrectAnswer();
                                SoundBank.ohSound.play(1.0F);
                            } else {
                                comboLevel = 1;
                                SoundBank.starSound.play(1.0F);
                                ++wrongCount;
                                scoreView.onWrongAnswer();
                            }
                        } else if (touch.top >= 451 && touch.top <= 569 && touch.right >= 415 && touch.right <= 471) {
                            if (stage == 5 && (questionIndex == 0 || questionIndex == 1 || questionIndex == 3 || questionIndex == 4 || questionIndex == 5 || questionIndex == 7)
                                    || stage == 9 && (questionIndex == 0 || questionIndex == 1 || questionIndex == 2)
                                    || stage == 11 && (questionIndex == 0 || questionIndex == 1 || questionIndex == 3)
                                    || stage == 13 && (questionIndex == 0 || questionIndex == 1 || questionIndex == 2)) {
                                comboLevel = 2;
                                ++correctCount;
                                scoreView.onCorrectAnswer();
                                SoundBank.ohSound.play(1.0F);
                            } else {
                                comboLevel = 1;
                                SoundBank.starSound.play(1.0F);
                                ++wrongCount;
                                scoreView.onWrongAnswer();
                            }
                        }
                    }
                } else if (lessonIndex == 5 && (stage == 5 || stage == 7 || stage == 10 || stage == 12 || stage == 17 || stage == 19)) {
                    if (touch.top >= 174 && touch.top <= 258 && touch.right >= 395 && touch.right <= 479) {
                        // Lesson 5 lists work the other way round from lesson 4. They name the
                        // questions for which this button is wrong, and every other question in
                        // these stages scores as correct.
                        if ((stage == 5 || stage == 7) && (questionIndex == 3 || questionIndex == 11) || (stage == 10 || stage == 12) && questionIndex == 5 || (stage == 17) && (questionIndex == 3 || questionIndex == 11) || (stage == 19) && questionIndex == 7) {
                            comboLevel = 1;
                            SoundBank.starSound.play(1.0F);
                            ++wrongCount;
                            scoreView.onWrongAnswer();
                        } else {
                            comboLevel = 2;
                            ++correctCount;
                            scoreView.onCorrectAnswer();
                            SoundBank.ohSound.play(1.0F);
                        }
                    } else if (touch.top >= 270 && touch.top <= 354 && touch.right >= 395 && touch.right <= 479) {
                        if ((stage == 5 || stage == 7) && (questionIndex == 2 || questionIndex == 4 || questionIndex == 10) || (stage == 10 || stage == 12) && (questionIndex == 3 || questionIndex == 7 || questionIndex == 11) || (stage == 17) && (questionIndex == 2 || questionIndex == 4 || questionIndex == 10) || (stage == 19) && (questionIndex == 0 || questionIndex == 6 || questionIndex == 9)) {
                            comboLevel = 1;
                            SoundBank.starSound.play(1.0F);
                            ++wrongCount;
                            scoreView.onWrongAnswer();
                        } else {
                            comboLevel = 2;
                            ++correctCount;
                            scoreView.onCorrectAnswer();
                            SoundBank.ohSound.play(1.0F);
                        }
                    } else if (touch.top >= 368 && touch.top <= 452 && touch.right >= 395 && touch.right <= 479) {
                        if ((stage == 5 || stage == 7) && (questionIndex == 1 || questionIndex == 5 || questionIndex == 9) || (stage == 10 || stage == 12) && (questionIndex == 1 || questionIndex == 4 || questionIndex == 6 || questionIndex == 9) || (stage == 17 || stage == 19) && (questionIndex == 1 || questionIndex == 5 || questionIndex == 8)) {
                            comboLevel = 1;
                            SoundBank.starSound.play(1.0F);
                            ++wrongCount;
                            scoreView.onWrongAnswer();
                        } else {
                            comboLevel = 2;
                            ++correctCount;
                            scoreView.onCorrectAnswer();
                            SoundBank.ohSound.play(1.0F);
                        }
                    } else if (touch.top >= 466 && touch.top <= 550 && touch.right >= 395 && touch.right <= 479) {
                        if ((stage == 5 || stage == 7) && (questionIndex == 0 || questionIndex == 6 || questionIndex == 8) || (stage == 10 || stage == 12) && (questionIndex == 2 || questionIndex == 8) || (stage == 17) && (questionIndex == 0 || questionIndex == 6 || questionIndex == 9) || (stage == 19) && (questionIndex == 2 || questionIndex == 4 || questionIndex == 10)) {
                            comboLevel = 1;
                            SoundBank.starSound.play(1.0F);
                            ++wrongCount;
                            scoreView.onWrongAnswer();
                        } else {
                            comboLevel = 2;
                            ++correctCount;
                            scoreView.onCorrectAnswer();
                            SoundBank.ohSound.play(1.0F);
                        }
                    } else if (touch.top >= 561 && touch.top <= 645 && touch.right >= 395 && touch.right <= 479) {
                        if ((stage == 5 || stage == 7) && questionIndex == 7 || (stage == 10 || stage == 12) && (questionIndex == 0 || questionIndex == 10) || (stage == 17) && questionIndex == 7 || (stage == 19) && (questionIndex == 3 || questionIndex == 11)) {
                            comboLevel = 1;
                            SoundBank.starSound.play(1.0F);
                            ++wrongCount;
                            scoreView.onWrongAnswer();
                        } else {
                            comboLevel = 2;
                            ++correctCount;
                            scoreView.onCorrectAnswer();
                            SoundBank.ohSound.play(1.0F);
                        }
                    }
                }
            }

            if (touch.left == 1) {
                endTouch();
            }
        }

        // The per-lesson update runs once per call, after all touches, and only for lessons 4 to
        // 10.
        switch (lessonIndex) {
            case 4:
                advanceStage(delta);
                break;
            case 5:
                updateState(delta);
                break;
            case 6:
                advanceMelodicIntervals(delta);
                break;
            case 7:
                advanceHarmonicIntervals(delta);
                break;
            case 8:
                advanceMelodicFourths(delta);
                break;
            case 9:
                stepJingleBells(delta);
                break;
            case 10:
                stepBrotherJohn(delta);
                break;
            default:
                break;
        }

        slideIntro(delta);
        if (introDone) {
            if (introPlayed) {
                elapsedTime += delta;

                // This catch-up loop lets a long frame advance several sprite frames at once,
                // carrying the remainder forward. With fadeSpeed 0.08 and delta 0.2, two frames
                // advance and 0.04 carries into the next call.
                while (elapsedTime > fadeSpeed) {
                    elapsedTime -= fadeSpeed;
                    // frameIndex cycles through 0, 1, 2, 3, so frames must hold at least four
                    // entries before the intro plays.
                    frameIndex = ++frameIndex % 4;
                    currentImage = frames.get(frameIndex);
                }
            }

            if (startTime == 0L) {
                startTime = System.nanoTime();
            }

            // startTime is zeroed when the intro ends, so the next intro restarts this clock on
            // its first frame.
            float seconds = (System.nanoTime() - startTime) / 1E09F;
            // Intro timeline in seconds: the sprite animates until 1.3 s, then the title shows
            // "Lesson N". From 2.6 s the icon and the bar slide into place.
            if (introPlayed && seconds > 1.3F) {
                introPlayed = false;
                titleVisible = true;
                currentImage = SoundBank.book6Texture;
                titleText = GameActivityBase.resources.getString(R.string.lesson) + " " + lessonIndex;
                // -16777216 is the int value of Color.BLACK. The -1 set below is opaque white,
                // applied once the bar passes 220.
                labelColor = -16777216;
                textSize = 45.0F;
                barTop = 300;
                barBottom = 280;
            } else if (titleVisible && seconds > 2.6F) {
                // The clamp sets exactly 600 so the end check below can match.
                if (iconY < 600) {
                    iconY = (int) (iconY + 400.0F * delta);
                } else {
                    iconY = 600;
                }

                // Starting from 280 at 300 per unit of delta, the bar crosses 220 after 0.2 and
                // stops at 138 after about 0.47.
                if (barBottom > 138) {
                    barBottom = (int) (barBottom - 300.0F * delta);
                    if (barBottom < 220) {
                        labelColor = -1;
                    }
                } else {
                    barBottom = 138;
                }

                // The exact comparisons only succeed because of the clamps above. Reaching them
                // ends the intro, clears its flags and timer, and starts the lesson at the stage
                // loaded through scoreView.
                if (iconY == 600 && barBottom == 138) {
                    titleVisible = false;
                    introDone = false;
                    startTime = 0L;
                    running4 = true;
                    // The menu saves stage 1 before starting a lesson, so a fresh pick begins at
                    // stage 1.
                    stage = scoreView.loadStage();
                    reloadTrack();
                    barHidden = true;
                    currentImage = SoundBank.book1Texture;
                    unlockPromptShown = false;
                    PlaybackClock.elapsed = 0.0F;
                    message = "";
                }
            }
        }

        // The fade-in steps by 4 per call regardless of delta. From 0 it reaches 255 on the 64th
        // call, where 256 is clamped to 255.
        if (stage > 0 && textAlpha < 255) {
            textAlpha += 4;
            if (textAlpha > 255) {
                textAlpha = 255;
            }
        }

        if (stage > 0 && noteAlpha < 255) {
            noteAlpha += 4;
            if (noteAlpha > 255) {
                noteAlpha = 255;
            }
        }

        // Slides move 700 times delta per call, so a full 800 slide takes about 1.14 in delta
        // units. Each step is truncated to an int: with delta 0.016, -800 + 11.2 becomes -788.
        if (positionSliding) {
            if (choice1) {
                if (slideOffset < 0) {
                    slideOffset = (int) (slideOffset + 700.0F * delta);
                } else {
                    slideOffset = 0;
                    bottomBarImage = SoundBank.c1Texture;
                    positionSliding = false;
                }
            } else if (choice2) {
                if (bottomBarImage == SoundBank.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = SoundBank.c2Texture;
                        positionSliding = false;
                    }
                } else if (bottomBarImage == SoundBank.c3Texture || bottomBarImage == SoundBank.c4Texture || bottomBarImage == SoundBank.c5Texture || bottomBarImage == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = SoundBank.c2Texture;
                        positionSliding = false;
                    }
                }
            } else if (choice3) {
                if (bottomBarImage == SoundBank.c1Texture || bottomBarImage == SoundBank.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = SoundBank.c3Texture;
                        positionSliding = false;
                    }
                } else if (bottomBarImage == SoundBank.c4Texture || bottomBarImage == SoundBank.c5Texture || bottomBarImage == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = SoundBank.c3Texture;
                        positionSliding = false;
                    }
                }
            } else if (choice4) {
                if (bottomBarImage == SoundBank.c1Texture || bottomBarImage == SoundBank.c2Texture || bottomBarImage == SoundBank.c3Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = SoundBank.c4Texture;
                        positionSliding = false;
                    }
                } else if (bottomBarImage == SoundBank.c5Texture || bottomBarImage == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = SoundBank.c4Texture;
                        positionSliding = false;
                    }
                }
            } else if (choice5) {
                if (bottomBarImage == SoundBank.c1Texture || bottomBarImage == SoundBank.c2Texture || bottomBarImage == SoundBank.c3Texture || bottomBarImage == SoundBank.c4Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - 700.0F * delta);
                    } else {
                        slideOffset = -800;
                        bottomBarImage = SoundBank.c5Texture;
                        positionSliding = false;
                    }
                } else if (bottomBarImage == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + 700.0F * delta);
                    } else {
                        slideOffset = 0;
                        bottomBarImage = SoundBank.c5Texture;
                        positionSliding = false;
                    }
                }
            } else if (choice6) {
                if (slideOffset > -800) {
                    slideOffset = (int) (slideOffset - 700.0F * delta);
                } else {
                    slideOffset = -800;
                    bottomBarImage = SoundBank.c6Texture;
                    positionSliding = false;
                }
            }
        }

        animateSlide(delta);
        // Only one of these automatic slides runs per call, and returnToFirstPosition takes
        // priority. Each one ends by selecting the matching position, so the choice flags agree
        // with bottomBarImage.
        if (returnToFirstPosition) {
            if (slideOffset < 0) {
                slideOffset = (int) (slideOffset + 700.0F * delta);
            } else {
                slideOffset = 0;
                returnToFirstPosition = false;
                bottomBarImage = SoundBank.c1Texture;
                selectChoice1();
            }
        } else if (moveToFourthPosition) {
            if (slideOffset > -800) {
                slideOffset = (int) (slideOffset - 700.0F * delta);
            } else {
                slideOffset = -800;
                moveToFourthPosition = false;
                bottomBarImage = SoundBank.c4Texture;
                selectChoice4();
            }
        }

        // Bubbles drift only while bodyImage is spriteAlt or spriteDefault. Otherwise the banner
        // moves instead.
        if (bodyImage == SoundBank.goodTexture || bodyImage == SoundBank.perfectTexture) {
            cloudX1 = (int) (cloudX1 - 120.0F * delta);
            cloudY1 = (int) (cloudY1 + 40.0F * delta);
            cloudAlpha1 = (int) (cloudAlpha1 - 50.0F * delta);
            if (cloudAlpha1 < 0) {
                cloudAlpha1 = 0;
            }

            // A bubble resets only after both coordinates pass their limits. bubbleImageA and
            // bubbleImageB always receive opposite images.
            if (cloudY1 >= 420 && cloudX1 <= -420) {
                cloudY1 = 320;
                cloudX1 = 500;
                cloudAlpha1 = 255;
                if (random.nextInt(2) == 0) {
                    bubbleImageA = SoundBank.rightHand1Texture;
                    bubbleImageB = SoundBank.leftHand1Texture;
                } else {
                    bubbleImageA = SoundBank.leftHand1Texture;
                    bubbleImageB = SoundBank.rightHand1Texture;
                }
            }

            cloudX2 = (int) (cloudX2 - 100.0F * delta);
            cloudY2 = (int) (cloudY2 - 20.0F * delta);
            cloudAlpha2 = (int) (cloudAlpha2 - 40.0F * delta);
            if (cloudAlpha2 < 0) {
                cloudAlpha2 = 0;
            }

            if (cloudY2 <= 240 && cloudX2 <= -400) {
                cloudY2 = 300;
                cloudX2 = 500;
                cloudAlpha2 = 255;
                if (random.nextInt(2) == 0) {
                    bubbleImage1 = SoundBank.rightHand1Texture;
                } else {
                    bubbleImage1 = SoundBank.leftHand1Texture;
                }
            }
        } else {
            // The banner rises until bannerY is no longer positive, then parks at -100. bannerX
            // moves 2 per call, independent of delta.
            if (bannerY > 0) {
                bannerY = (int) (bannerY - 150.0F * delta);
            } else {
                bannerY = -100;
            }

            bannerX -= 2;
        }

        // These values are not clamped. Each stops after its first step past 805, -100 or 50.
        if (dotsVisible || beatPending) {
            if (spriteY < 805) {
                spriteY = (int) (spriteY + 120.0F * delta);
            }

            if (dotSize > -100) {
                dotSize = (int) (dotSize - 120.0F * delta);
            }

            if (bgTop > 50) {
                bgTop = (int) (bgTop - 20.0F * delta);
            }
        }
    }

}
