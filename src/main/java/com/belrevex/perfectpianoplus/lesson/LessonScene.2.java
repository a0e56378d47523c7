package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;

import com.game.framework.Dimensions;
import com.game.framework.GlyphAtlas;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lesson scene driven by touch input and per-frame time. handleTouches first applies every touch
 * of the frame, then runs the lesson update and the animations, so state a touch changes is
 * visible to the same frame's animation step.
 */
public class LessonScene extends KeyboardMidiReceiver {
    public static boolean demoMode;
    /**
     * Seconds each countdown sprite frame stays on screen. It is static, so every instance shares
     * it.
     */
    public static float frameDuration = 0.08f;
    boolean loaded;
    private boolean isAnimatingIn;
    private boolean isFlashing;
    private int hitCount;
    File midiFile;
    boolean completed;
    /**
     * Only indices 0 to 3 are read by the countdown animation, so at least four entries must be
     * present before a countdown runs.
     */
    ArrayList<Dimensions> activeNotes = new ArrayList<>(6);
    float beatTimer = 0.0f;
    private String hintText = "";
    private String message = "";
    private float messageSize = 30.0f;
    /**
     * Android ARGB int for opaque black. The intro switches it to -1 (opaque white).
     */
    private int lineColor = -16777216;
    GameHost controller;
    Activity activity;
    SharedPreferences prefs;
    boolean active;
    private int noteIndex;
    private int fadeAlpha;
    private int hintAlpha;
    /**
     * Panel strip offset. It moves between -800 and 0, and the slides below clamp to exactly those
     * ends.
     */
    private int slideOffset;
    private int bestStreak;
    private boolean countdownActive;
    private boolean hasStartedPlayback;
    private boolean running2;
    private boolean beatStarted;
    private boolean buttonsVisible;
    private boolean fadingIn;
    private boolean hintUsed;
    private boolean hasRepeat;
    private boolean chordMode;
    boolean flashA;
    boolean flashB;
    boolean flashC;
    boolean flashD;
    boolean flashE;
    boolean flashF;
    private boolean errorShown;
    private boolean flagStepV;
    private boolean flagStepU;
    private boolean flagStepT;
    private boolean flagStepW;
    private boolean flagStepX;
    private boolean flagStepY;
    private Dimensions currentKey;
    private int step;
    int lessonIndex;
    private boolean done;
    private int captionWidth;
    private int lineY2;
    private int iconY;
    private int highlightX;
    private int highlightY;
    private int fingerX;
    private int fingerY;
    private int fingerSize;
    private int scrollSpeed;
    private int alpha;
    private Dimensions currentSprite2;
    private boolean flagSoundJ;
    private boolean chordLocked;
    private boolean advanceArmed;
    private boolean fingerLit3;
    private boolean completeFlag;
    private boolean fingerLit5;
    private boolean fingerLit6;
    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;
    private boolean abortFlag;
    private boolean finishFlag;
    private int beatCount;
    private int barCount;
    /**
     * Zero means the countdown has not stamped its start yet.
     */
    long startTime;
    private int lessonId;
    private boolean completeFlag1;
    private boolean running;
    private Dimensions currentSprite;
    private int alphaX;
    private int alphaW;
    private int colorB;
    private int leftPosY;
    private int rightPosX;
    private int rightPosY;
    Dimensions leftKey;
    Dimensions leftSprite;
    Dimensions centerKey;
    Random random;

    // Handles the touches of this frame, then advances the lesson animations by deltaTime.
    private void handleTouches(List<GlyphAtlas.GlyphRect> touches, float deltaTime) {
        // Hit tests need touch.left == 0 and compare touch.top and touch.right against fixed pixel
        // ranges, inclusive at both ends. Only touch.left == 1 reaches resetFlags2 at the end of
        // the loop.
        int touchCount = touches.size();
        GlyphAtlas.GlyphRect touch = null;
        for (int i = 0; i < touchCount; i++) {
            try {
                touch = touches.get(i);
            } catch (Exception e) {
            }
            // Set after a lesson from 11 to 20 is picked in the menu. The next touch restarts the
            // intro: the icon at 146, then the countdown beat, then the title.
            if (done && touch.left == 0) {
                iconY = 146;
                countdownActive = true;
                beatStarted = true;
                done = false;
            }
            // buttonsVisible only turns true once the intro has finished, so this button and the
            // play button do nothing before that.
            boolean chordButtonTouched = buttonsVisible && touch.left == 0 && touch.top >= 729 && touch.top <= 792 && touch.right >= 267 && touch.right <= 330;
            if (chordButtonTouched) {
                chordMode = !chordMode;
            }
            boolean playButtonTouched = buttonsVisible && touch.left == 0 && touch.top >= 665 && touch.top <= 728 && touch.right >= 264 && touch.right <= 327;
            if (playButtonTouched) {
                // In demo mode active is not flipped, so a tap plays the demo only while active is
                // already true.
                if (!demoMode) {
                    active = !active;
                }
                if (active) {
                    if (demoMode) {
                        controller.playLessonDemo(lessonId);
                    } else if (midiFile.exists()) {
                        // Playback is stopped before reloadTrack so the reloaded track starts from
                        // a stopped state.
                        stopPlayback();
                        reloadTrack();
                    }
                } else {
                    stopPlayback();
                }
            }
            // running2 is set when the intro completes and cleared when a lesson is picked, so
            // rewind and advance only work during a running lesson.
            boolean rewindButtonTouched = running2 && touch.left == 0 && touch.top >= 31 && touch.top <= 111 && touch.right >= 166 && touch.right <= 246;
            if (rewindButtonTouched) {
                rewindStep();
            }
            boolean advanceButtonTouched = running2 && touch.left == 0 && touch.top >= 666 && touch.top <= 746 && touch.right >= 166 && touch.right <= 246;
            if (advanceButtonTouched) {
                advanceStep2();
            }
            // Octave tabs. The start offset has to match the direction in which the errorShown
            // block below moves it. A target above the shown panel starts at 0 and slides toward
            // -800. A target below starts at -800 and slides toward 0. Tab 1 therefore always
            // starts at -800, and tab 6 always at 0.
            boolean octaveTab1Touched = touch.left == 0 && touch.top >= 283 && touch.top <= 330 && touch.right >= 267 && touch.right <= 295;
            if (octaveTab1Touched) {
                pumpEvents();
                if (currentKey != SoundBank.c1Texture) {
                    errorShown = true;
                    slideOffset = -800;
                }
            }
            boolean octaveTab2Touched = touch.left == 0 && touch.top >= 307 && touch.top <= 354 && touch.right >= 267 && touch.right <= 295;
            if (octaveTab2Touched) {
                selectFinger2();
                if (currentKey != SoundBank.c2Texture) {
                    errorShown = true;
                    if (currentKey == SoundBank.c1Texture) {
                        slideOffset = 0;
                    } else if (currentKey == SoundBank.c3Texture || currentKey == SoundBank.c4Texture || currentKey == SoundBank.c5Texture || currentKey == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab3Touched = touch.left == 0 && touch.top >= 342 && touch.top <= 389 && touch.right >= 267 && touch.right <= 295;
            if (octaveTab3Touched) {
                selectFinger3();
                if (currentKey != SoundBank.c3Texture) {
                    errorShown = true;
                    if (currentKey == SoundBank.c1Texture || currentKey == SoundBank.c2Texture) {
                        slideOffset = 0;
                    } else if (currentKey == SoundBank.c4Texture || currentKey == SoundBank.c5Texture || currentKey == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab4Touched = touch.left == 0 && touch.top >= 388 && touch.top <= 435 && touch.right >= 267 && touch.right <= 295;
            if (octaveTab4Touched) {
                selectFinger4();
                if (currentKey != SoundBank.c4Texture) {
                    errorShown = true;
                    if (currentKey == SoundBank.c1Texture || currentKey == SoundBank.c2Texture || currentKey == SoundBank.c3Texture) {
                        slideOffset = 0;
                    } else if (currentKey == SoundBank.c5Texture || currentKey == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab5Touched = touch.left == 0 && touch.top >= 434 && touch.top <= 481 && touch.right >= 267 && touch.right <= 295;
            if (octaveTab5Touched) {
                selectFinger5();
                if (currentKey != SoundBank.c5Texture) {
                    errorShown = true;
                    if (currentKey == SoundBank.c1Texture || currentKey == SoundBank.c2Texture || currentKey == SoundBank.c3Texture || currentKey == SoundBank.c4Texture) {
                        slideOffset = 0;
                    } else if (currentKey == SoundBank.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab6Touched = touch.left == 0 && touch.top >= 475 && touch.top <= 522 && touch.right >= 267 && touch.right <= 295;
            if (octaveTab6Touched) {
                selectFinger6();
                if (currentKey != SoundBank.c6Texture) {
                    errorShown = true;
                    slideOffset = 0;
                }
            }
            // Parks the strip at -800 and cancels any panel slide in progress. hasRepeat records
            // that the first panel was not the one shown.
            if (touch.left == 0 && touch.top >= 191 && touch.top <= 279 && touch.right >= 266 && touch.right <= 298) {
                if (currentKey != SoundBank.c1Texture) {
                    hasRepeat = true;
                }
                errorShown = false;
                slideOffset = -800;
            }
            // Mirror of the area above. It parks at 0, and hintUsed records that the sixth panel
            // was not the one shown.
            if (touch.left == 0 && touch.top >= 524 && touch.top <= 615 && touch.right >= 265 && touch.right <= 298) {
                if (currentKey != SoundBank.c6Texture) {
                    hintUsed = true;
                }
                errorShown = false;
                slideOffset = 0;
            }
            // Keyboard playing is limited to lessons above 10, while a lesson runs and the menu is
            // closed. Each white key's hit box is the union of a wide band and a narrow strip
            // where touch.right is 460 to 480. The flash flags select a block of seven white
            // notes. For example, with flashC the third key plays whiteNote17 (3 + 2 * 7).
            if (lessonId > 10 && running2 && !chordMode) {
                if (touch.left == 0 && ((touch.top >= 0 && touch.top <= 47 && touch.right >= 320 && touch.right <= 480) || (touch.top >= 0 && touch.top <= 80 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.c1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.c2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.c3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.c4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.c5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.c6Sound.play(1.0f);
                    }
                    processRoundC();
                }
                if (touch.left == 0 && ((touch.top >= 101 && touch.top <= 141 && touch.right >= 320 && touch.right <= 480) || (touch.top >= 83 && touch.top <= 159 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.d1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.d2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.d3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.d4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.d5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.d6Sound.play(1.0f);
                    }
                    processNoteS();
                }
                if (touch.left == 0 && ((touch.top >= 194 && touch.top <= 238 && touch.right >= 360 && touch.right <= 480) || (touch.top >= 161 && touch.top <= 238 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.e1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.e2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.e3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.e4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.e5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.e6Sound.play(1.0f);
                    }
                    processNoteT();
                }
                if (touch.left == 0 && ((touch.top >= 242 && touch.top <= 284 && touch.right >= 360 && touch.right <= 480) || (touch.top >= 242 && touch.top <= 319 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.f1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.f2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.f3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.f4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.f5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.f6Sound.play(1.0f);
                    }
                    updateStageOne();
                }
                if (touch.left == 0 && ((touch.top >= 338 && touch.top <= 375 && touch.right >= 360 && touch.right <= 480) || (touch.top >= 332 && touch.top <= 400 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.g1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.g2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.g3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.g4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.g5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.g6Sound.play(1.0f);
                    }
                    updateStageThree();
                }
                if (touch.left == 0 && ((touch.top >= 429 && touch.top <= 465 && touch.right >= 360 && touch.right <= 480) || (touch.top >= 401 && touch.top <= 479 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.a1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.a2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.a3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.a4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.a5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.a6Sound.play(1.0f);
                    }
                    processRoundA();
                }
                if (touch.left == 0 && ((touch.top >= 518 && touch.top <= 559 && touch.right >= 360 && touch.right <= 480) || (touch.top >= 481 && touch.top <= 559 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.b1Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.b2Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.b3Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.b4Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.b5Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.b6Sound.play(1.0f);
                    }
                    processRoundB();
                }
                // The keys from here on continue past seven, so this key with flashA plays the
                // same note as the first key with flashB (whiteNote8).
                if (touch.left == 0 && ((touch.top >= 562 && touch.top <= 610 && touch.right >= 360 && touch.right <= 480) || (touch.top >= 562 && touch.top <= 640 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.c2Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.c3Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.c4Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.c5Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.c6Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.c7Sound.play(1.0f);
                    }
                    processRoundD();
                }
                if (touch.left == 0 && ((touch.top >= 661 && touch.top <= 700 && touch.right >= 320 && touch.right <= 480) || (touch.top >= 643 && touch.top <= 720 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.d2Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.d3Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.d4Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.d5Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.d6Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.d7Sound.play(1.0f);
                    }
                    processNoteZ();
                }
                if (touch.left == 0 && ((touch.top >= 752 && touch.top <= 800 && touch.right >= 320 && touch.right <= 480) || (touch.top >= 720 && touch.top <= 800 && touch.right >= 460 && touch.right <= 480))) {
                    if (flashA) {
                        SoundBank.e2Sound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.e3Sound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.e4Sound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.e5Sound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.e6Sound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.e7Sound.play(1.0f);
                    }
                    processNoteA();
                }
                // Black keys step by five notes per flash flag. For example, with flashB this key
                // plays blackNote8 (3 + 5).
                if (touch.left == 0 && touch.top >= 289 && touch.top <= 336 && touch.right >= 326 && touch.right <= 395) {
                    if (flashA) {
                        SoundBank.f1AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.f2AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.f3AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.f4AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.f5AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.f6AltSound.play(1.0f);
                    }
                    updateStageTwo();
                }
                if (touch.left == 0 && touch.top >= 378 && touch.top <= 427 && touch.right >= 326 && touch.right <= 395) {
                    if (flashA) {
                        SoundBank.g1AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.g2AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.g3AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.g4AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.g5AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.g6AltSound.play(1.0f);
                    }
                    updateStageFour();
                }
                if (touch.left == 0 && touch.top >= 469 && touch.top <= 517 && touch.right >= 326 && touch.right <= 395) {
                    if (flashA) {
                        SoundBank.a1AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.a2AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.a3AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.a4AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.a5AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.a6AltSound.play(1.0f);
                    }
                    processNoteF();
                }
                if (touch.left == 0 && touch.top >= 612 && touch.top <= 660 && touch.right >= 326 && touch.right <= 395) {
                    if (flashA) {
                        SoundBank.c2AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.c3AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.c4AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.c5AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.c6AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.c6AltSound.play(1.0f);
                    }
                    processNoteG();
                }
                if (touch.left == 0 && touch.top >= 707 && touch.top <= 751 && touch.right >= 326 && touch.right <= 395) {
                    if (flashA) {
                        SoundBank.d2AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.d3AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.d4AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.d5AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.d6AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.d7AltSound.play(1.0f);
                    }
                    processNoteH();
                }
            }
            // Unlike the keys above, these two always run their process call. Only the sound is
            // gated on the lesson conditions.
            boolean blackKey1Touched = touch.left == 0 && touch.top >= 53 && touch.top <= 100 && touch.right >= 326 && touch.right <= 395;
            if (blackKey1Touched) {
                if (lessonId > 10 && running2 && !chordMode) {
                    if (flashA) {
                        SoundBank.c1AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.c2AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.c3AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.c4AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.c5AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.c6AltSound.play(1.0f);
                    }
                }
                processTickB();
            }
            boolean blackKey2Touched = touch.left == 0 && touch.top >= 146 && touch.top <= 192 && touch.right >= 326 && touch.right <= 395;
            if (blackKey2Touched) {
                if (lessonId > 10 && running2 && !chordMode) {
                    if (flashA) {
                        SoundBank.d1AltSound.play(1.0f);
                    } else if (flashB) {
                        SoundBank.d2AltSound.play(1.0f);
                    } else if (flashC) {
                        SoundBank.d3AltSound.play(1.0f);
                    } else if (flashD) {
                        SoundBank.d4AltSound.play(1.0f);
                    } else if (flashE) {
                        SoundBank.d5AltSound.play(1.0f);
                    } else if (flashF) {
                        SoundBank.d6AltSound.play(1.0f);
                    }
                }
                processTickC();
            }
            // Lesson menu grid. bestStreak acts as the page index. On page 0, cells 1 to 11 pick
            // lessons 1 to 11 and cell 12 turns to page 1. On page 1, cells pick lessons 12 to 20
            // and cell 5 returns to page 0. Lesson N on page 1 needs lessonIndex > N - 1;
            // otherwise a toast is shown.
            if (chordMode && touch.left == 0) {
                boolean menuCell1Touched = touch.top >= 143 && touch.top <= 258 && touch.right >= 191 && touch.right <= 293;
                if (menuCell1Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        // Lessons 1 to 3 leave this scene through openBasicLesson, and lessons 4
                        // to 10 through openAdvancedLesson. Both store step and lesson on the
                        // controller first.
                        lessonId = 1;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openBasicLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 11) {
                            chordMode = false;
                            // Lessons 12 to 20 stay in this scene. Clearing running2 and setting
                            // done means the next touch starts the intro for this lesson.
                            lessonId = 12;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
                boolean menuCell2Touched = touch.top >= 258 && touch.top <= 373 && touch.right >= 191 && touch.right <= 293;
                if (menuCell2Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 2;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openBasicLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 12) {
                            chordMode = false;
                            lessonId = 13;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_twelve), 1);
                        }
                    }
                }
                boolean menuCell3Touched = touch.top >= 143 && touch.top <= 258 && touch.right >= 296 && touch.right <= 398;
                if (menuCell3Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 3;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openBasicLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 13) {
                            chordMode = false;
                            lessonId = 14;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_thirteen), 1);
                        }
                    }
                }
                boolean menuCell4Touched = touch.top >= 258 && touch.top <= 373 && touch.right >= 296 && touch.right <= 398;
                if (menuCell4Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 4;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 14) {
                            chordMode = false;
                            lessonId = 15;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fourteen), 1);
                        }
                    }
                }
                boolean menuCell5Touched = touch.top >= 143 && touch.top <= 258 && touch.right >= 385 && touch.right <= 487;
                if (menuCell5Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 5;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        bestStreak = 0;
                    }
                }
                boolean menuCell6Touched = touch.top >= 258 && touch.top <= 373 && touch.right >= 385 && touch.right <= 487;
                if (menuCell6Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 6;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 15) {
                            chordMode = false;
                            lessonId = 16;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fifteen), 1);
                        }
                    }
                }
                boolean menuCell7Touched = touch.top >= 380 && touch.top <= 495 && touch.right >= 191 && touch.right <= 293;
                if (menuCell7Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 7;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 16) {
                            chordMode = false;
                            lessonId = 17;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_sixteen), 1);
                        }
                    }
                }
                boolean menuCell8Touched = touch.top >= 495 && touch.top <= 610 && touch.right >= 191 && touch.right <= 293;
                if (menuCell8Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 8;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 17) {
                            chordMode = false;
                            lessonId = 18;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seventeen), 1);
                        }
                    }
                }
                boolean menuCell9Touched = touch.top >= 380 && touch.top <= 495 && touch.right >= 296 && touch.right <= 398;
                if (menuCell9Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 9;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 18) {
                            chordMode = false;
                            lessonId = 19;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eighteen), 1);
                        }
                    }
                }
                boolean menuCell10Touched = touch.top >= 495 && touch.top <= 610 && touch.right >= 296 && touch.right <= 398;
                if (menuCell10Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 10;
                        step = 1;
                        controller.setStep(step);
                        controller.setLesson(lessonId);
                        loadingScreen.openAdvancedLesson(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 19) {
                            chordMode = false;
                            lessonId = 20;
                            step = 1;
                            running2 = false;
                            done = true;
                            controller.setStep(step);
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ninteen), 1);
                        }
                    }
                }
                boolean menuCell11Touched = touch.top >= 380 && touch.top <= 495 && touch.right >= 385 && touch.right <= 487;
                if (menuCell11Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        chordMode = false;
                        // Lesson 11 has no progress gate. On page 1 this cell does nothing.
                        lessonId = 11;
                        running2 = false;
                        done = true;
                        step = 1;
                        controller.setStep(step);
                    } else if (bestStreak == 1) {
                    }
                }
                boolean menuCell12Touched = touch.top >= 495 && touch.top <= 610 && touch.right >= 385 && touch.right <= 487;
                if (menuCell12Touched) {
                    controller.onMenuCellTapped();
                    if (bestStreak == 0) {
                        // The page switch uses the same gate and toast as lesson 12, so page 1
                        // only opens once lesson 12 could be picked.
                        if (lessonIndex > 11) {
                            bestStreak = 1;
                        } else {
                            controller.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
            }
            if (touch.left == 1) {
                resetFlags2();
            }
        }
        // Only lessons 11 to 20 have a per-frame update here. Lessons 1 to 10 are run by the
        // screens opened above.
        switch (lessonId) {
            case 11:
                updateLeftHand(deltaTime);
                break;
            case 12:
                updateRightHand(deltaTime);
                break;
            case 13:
                updateStep(deltaTime);
                break;
            case 14:
                updateStep2(deltaTime);
                break;
            case 15:
                updateLeftHand2(deltaTime);
                break;
            case 16:
                updateRightHand2(deltaTime);
                break;
            case 17:
                runChordLesson(deltaTime);
                break;
            case 18:
                runGPositionLesson(deltaTime);
                break;
            case 19:
                runSharpLesson(deltaTime);
                break;
            case 20:
                updateLesson(deltaTime);
                break;
        }
        slideNotes(deltaTime);
        if (countdownActive) {
            if (beatStarted) {
                beatTimer += deltaTime;
                // A loop rather than an if, so a long frame advances several sprite frames. For
                // example, deltaTime 0.2 at 0.08 advances two frames and leaves 0.04. The modulo
                // keeps the index in 0 to 3.
                while (beatTimer > frameDuration) {
                    beatTimer -= frameDuration;
                    noteIndex = (noteIndex + 1) % 4;
                    currentSprite = activeNotes.get(noteIndex);
                }
            }
            // Stamped on the first countdown frame and cleared to 0 when the intro ends, so each
            // countdown measures from its own start.
            if (startTime == 0) {
                startTime = System.nanoTime();
            }
            // Nanoseconds to seconds. For example, 1 300 000 000 ns gives 1.3.
            float elapsedTime = (System.nanoTime() - startTime) / 1E09f;
            // Timeline: beat sprites until 1.3 s, then the title card "Lesson N". From 2.6 s on,
            // the icon slides down and the caption slides up.
            if (beatStarted && elapsedTime > 1.3f) {
                beatStarted = false;
                fadingIn = true;
                currentSprite = SoundBank.book6Texture;
                hintText = GameActivityBase.resources.getString(R.string.lesson) + " " + lessonId;
                lineColor = -16777216;
                messageSize = 45.0f;
                captionWidth = 300;
                lineY2 = 280;
            } else if (fadingIn && elapsedTime > 2.6f) {
                if (iconY < 600) {
                    // Integer truncation drops the fraction of each step. For example, 400 * 0.016
                    // = 6.4 moves the icon by 6.
                    iconY = (int) (iconY + (400.0f * deltaTime));
                } else {
                    iconY = 600;
                }
                if (lineY2 > 138) {
                    lineY2 = (int) (lineY2 - (300.0f * deltaTime));
                    // The caption turns white once it rises above y 220, partway to its stop at
                    // 138.
                    if (lineY2 < 220) {
                        lineColor = -1;
                    }
                } else {
                    lineY2 = 138;
                }
                // Exact equality is reachable because the else branches clamp to 600 and 138 on
                // the frame after a target is reached or passed.
                if (iconY == 600 && lineY2 == 138) {
                    fadingIn = false;
                    countdownActive = false;
                    startTime = 0;
                    running2 = true;
                    // The playback clock is reset before reloadTrack so the track starts from
                    // zero. step is read back from the controller, which the menu set.
                    PlaybackClock.elapsed = 0.0f;
                    step = controller.getStep();
                    reloadTrack();
                    buttonsVisible = true;
                    currentSprite = SoundBank.book1Texture;
                    hasStartedPlayback = false;
                    message = "";
                }
            }
        }
        // Steps per frame, not per second. From 0 it takes 64 frames to reach 255, and the clamp
        // keeps the last step from passing 255.
        if (step > 0 && fadeAlpha < 255) {
            fadeAlpha += 4;
            if (fadeAlpha > 255) {
                fadeAlpha = 255;
            }
        }
        if (step > 0 && hintAlpha < 255) {
            hintAlpha += 4;
            if (hintAlpha > 255) {
                hintAlpha = 255;
            }
        }
        // Panel slide at 700 px per second, about 1.14 s for the full 800 px. On arrival the
        // offset is clamped to its end, currentKey becomes the target panel and errorShown is
        // cleared, which ends the slide.
        if (errorShown) {
            if (flashA) {
                if (slideOffset < 0) {
                    slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                } else {
                    slideOffset = 0;
                    currentKey = SoundBank.c1Texture;
                    errorShown = false;
                }
            } else if (flashB) {
                if (currentKey == SoundBank.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = SoundBank.c2Texture;
                        errorShown = false;
                    }
                } else if (currentKey == SoundBank.c3Texture || currentKey == SoundBank.c4Texture || currentKey == SoundBank.c5Texture || currentKey == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = SoundBank.c2Texture;
                        errorShown = false;
                    }
                }
            } else if (flashC) {
                if (currentKey == SoundBank.c1Texture || currentKey == SoundBank.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = SoundBank.c3Texture;
                        errorShown = false;
                    }
                } else if (currentKey == SoundBank.c4Texture || currentKey == SoundBank.c5Texture || currentKey == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = SoundBank.c3Texture;
                        errorShown = false;
                    }
                }
            } else if (flashD) {
                if (currentKey == SoundBank.c1Texture || currentKey == SoundBank.c2Texture || currentKey == SoundBank.c3Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = SoundBank.c4Texture;
                        errorShown = false;
                    }
                } else if (currentKey == SoundBank.c5Texture || currentKey == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = SoundBank.c4Texture;
                        errorShown = false;
                    }
                }
            } else if (flashE) {
                if (currentKey == SoundBank.c1Texture || currentKey == SoundBank.c2Texture || currentKey == SoundBank.c3Texture || currentKey == SoundBank.c4Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = SoundBank.c5Texture;
                        errorShown = false;
                    }
                } else if (currentKey == SoundBank.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = SoundBank.c5Texture;
                        errorShown = false;
                    }
                }
            } else if (flashF) {
                if (slideOffset > -800) {
                    slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                } else {
                    slideOffset = -800;
                    currentKey = SoundBank.c6Texture;
                    errorShown = false;
                }
            }
        }
        updateSlide(deltaTime);
        // The two automatic slides end in fixed panels: sliding in reaches panel 1 at offset 0,
        // and the other reaches panel 4 at -800. Each then selects that panel's content.
        if (isAnimatingIn) {
            if (slideOffset < 0) {
                slideOffset = (int) (slideOffset + (700.0f * deltaTime));
            } else {
                slideOffset = 0;
                isAnimatingIn = false;
                currentKey = SoundBank.c1Texture;
                pumpEvents();
            }
        } else if (isFlashing) {
            if (slideOffset > -800) {
                slideOffset = (int) (slideOffset - (700.0f * deltaTime));
            } else {
                slideOffset = -800;
                isFlashing = false;
                currentKey = SoundBank.c4Texture;
                selectFinger4();
            }
        }
        // Without the reward image, the finger rises until it passes 0, then parks at -100 off
        // screen. fingerSize shrinks by 2 every frame with no lower bound.
        if (currentSprite2 != SoundBank.goodTexture && currentSprite2 != SoundBank.perfectTexture) {
            if (fingerY > 0) {
                fingerY = (int) (fingerY - (150.0f * deltaTime));
            } else {
                fingerY = -100;
            }
            fingerSize -= 2;
        } else {
            leftPosY = (int) (leftPosY - (120.0f * deltaTime));
            colorB = (int) (colorB + (40.0f * deltaTime));
            alphaX = (int) (alphaX - (50.0f * deltaTime));
            if (alphaX < 0) {
                alphaX = 0;
            }
            // A floating sprite is recycled only when both coordinates have passed their limits.
            // Swapping the pair on each recycle keeps leftSprite and centerKey showing different
            // sprites.
            if (colorB >= 420 && leftPosY <= -420) {
                colorB = 320;
                leftPosY = 500;
                alphaX = 255;
                if (random.nextInt(2) == 0) {
                    leftSprite = SoundBank.rightHand1Texture;
                    centerKey = SoundBank.leftHand1Texture;
                } else {
                    leftSprite = SoundBank.leftHand1Texture;
                    centerKey = SoundBank.rightHand1Texture;
                }
            }
            rightPosY = (int) (rightPosY - (100.0f * deltaTime));
            rightPosX = (int) (rightPosX - (20.0f * deltaTime));
            alphaW = (int) (alphaW - (40.0f * deltaTime));
            if (alphaW < 0) {
                alphaW = 0;
            }
            // Same recycling for the right sprite. It restarts at x 300, y 500 and fully opaque.
            if (rightPosX <= 240 && rightPosY <= -400) {
                rightPosX = 300;
                rightPosY = 500;
                alphaW = 255;
                if (random.nextInt(2) == 0) {
                    leftKey = SoundBank.rightHand1Texture;
                } else {
                    leftKey = SoundBank.leftHand1Texture;
                }
            }
        }
        // Each value is checked before it moves, so it can pass its limit (805, -100, 50) by at
        // most one frame's step and then stops.
        if (abortFlag || finishFlag) {
            if (highlightX < 805) {
                highlightX = (int) (highlightX + (120.0f * deltaTime));
            }
            if (highlightY > -100) {
                highlightY = (int) (highlightY - (120.0f * deltaTime));
            }
            if (alpha > 50) {
                alpha = (int) (alpha - (20.0f * deltaTime));
            }
        }
    }

}
