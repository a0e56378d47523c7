package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.UnlockLesson;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Lesson screen driven by keyboard input. Each key plays its sound first, then a pitch-class
 * handler checks the key against lessonType, stage and exerciseIndex. The expect flags name the
 * notes that may come next, and a wrong key in a checked stage calls resetProgress. sessionFlag
 * and audioFileMissing are static and shared by all instances.
 */
public class LessonScene extends KeyboardMidiReceiver {
    public static boolean sessionFlag;
    public static boolean audioFileMissing;
    public static float stepFactor = 0.08f;
    boolean highEHeld;
    boolean noteCSharpHeld;
    boolean noteDSharpHeld;
    boolean noteFSharpHeld;
    boolean noteGSharpHeld;
    boolean noteASharpHeld;
    boolean highCSharpHeld;
    boolean highDSharpHeld;
    float lastMeasuredWidth;
    float measuredWidth;
    AssetFileDescriptor assetDescriptor;
    private boolean introShown;
    private boolean resultShown;
    private int savedExerciseIndex;
    private int savedExerciseRound;
    private int ending;
    FileDescriptor trackDescriptor;
    File trackFile;
    boolean trackReady;
    boolean noteCHeld;
    boolean noteDHeld;
    boolean noteEHeld;
    boolean noteFHeld;
    boolean noteGHeld;
    boolean noteAHeld;
    boolean noteBHeld;
    boolean highCHeld;
    boolean highDHeld;
    String trackName = "";
    ArrayList<Dimensions> sprites = new ArrayList<>(6);
    int leftMargin = 53;
    int topMargin = 132;
    float scrollOffset = 0.0f;
    private int complete = 40;
    private String currentText = "";
    GameHost host;
    Activity activity;
    SharedPreferences preferences;
    public MediaPlayer player;
    boolean playerPrepared;
    private int frameCount;
    private int blinkTimer;
    private int fadeAlpha;
    private int dSharpHoldTicks;
    private int cSharpHoldTicks;
    private boolean paused;
    private boolean finished;
    private boolean retrying;
    private boolean scrolling;
    private boolean fadingIn;
    private boolean fadingOut;
    private boolean waiting;
    private boolean countdownActive;
    private boolean dialogOpen;
    boolean showHints;
    boolean showLabels;
    boolean showFingering;
    boolean soundEnabled;
    boolean metronomeEnabled;
    boolean autoPlay;
    private boolean muted;
    private boolean gPlayed;
    private boolean middleNotePlayed;
    private boolean bassNotePlayed;
    private boolean fPlayed;
    private boolean extraNotePlayed;
    private boolean leadNotePlayed;
    private Dimensions currentSprite;
    private int stage;
    int tickCount;
    private boolean replaying;
    private int offsetX;
    private int offsetY;
    private int holdTimer;
    private int feedbackDelay;
    private Dimensions unlockSprite;
    private boolean showPrompt;
    private boolean expectC;
    private boolean expectD;
    private boolean expectE;
    private boolean expectF;
    private boolean expectG;
    private boolean expectA;
    private boolean expectB;
    private boolean expectHighC;
    private boolean expectHighD;
    private int panelX;
    private int panelY;
    private int exerciseIndex;
    private int exerciseRound;
    long startTime;
    private int lessonType;
    private boolean lesson11Reported;
    private boolean unlockSpriteChosen;
    private boolean completionShown;
    private boolean lesson12Reported;
    private boolean lesson15Reported;
    private boolean lesson16Reported;
    private boolean lesson12UnlockSpriteChosen;
    private Dimensions nextSprite;
    Dimensions backgroundSprite;
    Dimensions keySprite;
    Dimensions markerSprite;
    Random random;
    Dimensions overlaySprite;
    float scale;

    /**
     * Handles an F in any octave. noteFHeld is set in every lesson. The checks below apply only to
     * lessons 11, 12, 15 and 16 in stages 5 and 17; stage 5 takes single notes and stage 17 takes
     * chords.
     */
    private void updateStageOne() {
        this.noteFHeld = true;
        if (lessonType == 11) {
            if (this.stage == 5) {
                // In stage 5 an F advances only when it is expected; an unexpected F resets
                // progress. The index test runs after advanceStep, so it sees the index as
                // advanceStep leaves it. The listed values are every sixth index from 5 to 35,
                // i.e. index % 6 == 5 below 36, and at those G becomes the next expected note.
                if (this.expectF) {
                    advanceStep();
                    this.expectF = false;
                    if (this.exerciseIndex == 5 || this.exerciseIndex == 11 || this.exerciseIndex == 17 || this.exerciseIndex == 23 || this.exerciseIndex == 29 || this.exerciseIndex == 35) {
                        this.expectG = true;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                // In stage 17 F counts toward a chord. It completes the chord only if the lead
                // note and G were already recorded, and an F pressed before them resets progress,
                // so here F must be the last chord note. A completed chord makes C, E and G the
                // next expected notes.
                if (this.expectF) {
                    this.fPlayed = true;
                    if (this.leadNotePlayed && this.gPlayed && this.fPlayed) {
                        advanceStep();
                        this.expectF = false;
                        resetFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    resetProgress();
                    return;
                }
                resetProgress();
            }
        } else if (lessonType == 12) {
            if (this.stage == 5) {
                if (this.expectF) {
                    advanceStep();
                    this.expectF = false;
                    if (this.exerciseIndex == 5 || this.exerciseIndex == 11 || this.exerciseIndex == 17 || this.exerciseIndex == 23 || this.exerciseIndex == 29 || this.exerciseIndex == 35) {
                        this.expectG = true;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectF) {
                    this.fPlayed = true;
                    if (this.leadNotePlayed && this.gPlayed && this.fPlayed) {
                        advanceStep();
                        this.expectF = false;
                        resetFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    resetProgress();
                    return;
                }
                resetProgress();
            }
        } else if (lessonType == 15) {
            if (this.stage == 5) {
                if (this.expectF) {
                    advanceStep();
                    this.expectF = false;
                    // Lessons 15 and 16 expect A, not G, after the same indices 5, 11 … 35.
                    if (this.exerciseIndex == 5 || this.exerciseIndex == 11 || this.exerciseIndex == 17 || this.exerciseIndex == 23 || this.exerciseIndex == 29 || this.exerciseIndex == 35) {
                        this.expectA = true;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectF) {
                    this.fPlayed = true;
                    // Lessons 15 and 16 need only G before F; the lead note is not required.
                    if (this.gPlayed && this.fPlayed) {
                        advanceStep();
                        this.expectF = false;
                        resetFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    resetProgress();
                    return;
                }
                resetProgress();
            }
        } else if (lessonType == 16) {
            if (this.stage == 5) {
                if (this.expectF) {
                    advanceStep();
                    this.expectF = false;
                    if (this.exerciseIndex == 5 || this.exerciseIndex == 11 || this.exerciseIndex == 17 || this.exerciseIndex == 23 || this.exerciseIndex == 29 || this.exerciseIndex == 35) {
                        this.expectA = true;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectF) {
                    this.fPlayed = true;
                    if (this.gPlayed && this.fPlayed) {
                        advanceStep();
                        this.expectF = false;
                        resetFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    resetProgress();
                    return;
                }
                resetProgress();
            }
        }
    }

    private void updateStageTwo() {
        this.noteFSharpHeld = true;
        // In lessons 11, 12, 15 and 16 at stages 5 and 17, and in lesson 10 at stage 19, F# is
        // always a wrong key and resets progress. Anywhere else it only marks itself held.
        if ((lessonType == 11 && (this.stage == 5 || this.stage == 17)) || ((lessonType == 12 && (this.stage == 5 || this.stage == 17)) || ((lessonType == 15 && (this.stage == 5 || this.stage == 17)) || ((lessonType == 16 && (this.stage == 5 || this.stage == 17)) || (lessonType == 10 && this.stage == 19))))) {
            resetProgress();
        }
    }

    /**
     * Handles a G in any octave. Besides accepting single notes in stage 5, G at index 36 ends the
     * lesson and G at chord index 2 moves to the next stage.
     */
    private void updateStageThree() {
        this.noteGHeld = true;
        if (lessonType == 11) {
            if (this.stage == 5) {
                if (this.expectG) {
                    advanceStep();
                    this.expectG = false;
                    // Indices 3, 9 … 33 (index % 6 == 3) make B expected in lessons 11 and 12;
                    // lessons 15 and 16 expect C there. Indices 6, 12 … 30 (index % 6 == 0, above
                    // 0) make C expected.
                    if (this.exerciseIndex == 3 || this.exerciseIndex == 9 || this.exerciseIndex == 15 || this.exerciseIndex == 21 || this.exerciseIndex == 27 || this.exerciseIndex == 33) {
                        this.expectB = true;
                    } else if (this.exerciseIndex == 6 || this.exerciseIndex == 12 || this.exerciseIndex == 18 || this.exerciseIndex == 24 || this.exerciseIndex == 30) {
                        this.expectC = true;
                        // At indices 12 and 24 the panel moves to x 650, and the badge is picked
                        // on the first pass only. Lessons 15 and 16 share unlockSpriteChosen with
                        // lesson 11, while lesson 12 keeps its own flag. So a badge chosen during
                        // lesson 11 also stops lessons 15 and 16 on the same instance from
                        // choosing theirs.
                        if (this.exerciseIndex == 12 || this.exerciseIndex == 24) {
                            this.panelX = 650;
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.unlockSprite = SoundBank.introducingBForLeftH3Texture;
                                this.showPrompt = false;
                            }
                        }
                    } else if (this.exerciseIndex == 36) {
                        this.showPrompt = false;
                        if (!this.lesson11Reported) {
                            this.host.reportLesson11Complete();
                            this.lesson11Reported = true;
                        }
                        this.stage = 6;
                        SoundBank.applauseSound.play(1.0f);
                        this.panelX = 249;
                        this.panelY = -200;
                        this.showPrompt = false;
                        resetFlags();
                        // The index and round are saved before they are zeroed. Swapping these
                        // steps would save zeros.
                        this.savedExerciseIndex = this.exerciseIndex;
                        this.savedExerciseRound = this.exerciseRound;
                        this.exerciseIndex = 0;
                        this.exerciseRound = 0;
                    }
                    // feedbackDelay is set here even when index 36 has just moved the stage to 6.
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    // Each chord index needs its own notes. Indices 0 and 2 need bass, middle and
                    // G; index 1 needs lead, F and G. An expected G at any other index records
                    // gPlayed and does nothing more.
                    if (this.exerciseIndex == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                            return;
                        }
                        resetProgress();
                    } else if (this.exerciseIndex == 1) {
                        if (this.leadNotePlayed && this.fPlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.expectC = true;
                            this.expectE = true;
                            this.expectG = true;
                            return;
                        }
                        resetProgress();
                    } else if (this.exerciseIndex == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.stage++;
                            // stage is incremented before host is told, so host receives the new
                            // number, e.g. 17 becomes 18.
                            this.host.onStageChanged(this.stage);
                            return;
                        }
                        resetProgress();
                    }
                } else {
                    resetProgress();
                }
            }
        } else if (lessonType == 12) {
            if (this.stage == 5) {
                if (this.expectG) {
                    advanceStep();
                    this.expectG = false;
                    if (this.exerciseIndex == 3 || this.exerciseIndex == 9 || this.exerciseIndex == 15 || this.exerciseIndex == 21 || this.exerciseIndex == 27 || this.exerciseIndex == 33) {
                        this.expectB = true;
                    } else if (this.exerciseIndex == 6 || this.exerciseIndex == 12 || this.exerciseIndex == 18 || this.exerciseIndex == 24 || this.exerciseIndex == 30) {
                        this.expectC = true;
                        if (this.exerciseIndex == 12 || this.exerciseIndex == 24) {
                            this.panelX = 650;
                            if (!this.lesson12UnlockSpriteChosen) {
                                this.lesson12UnlockSpriteChosen = true;
                                this.unlockSprite = SoundBank.introducingBForRightH3Texture;
                                this.showPrompt = false;
                            }
                        }
                    } else if (this.exerciseIndex == 36) {
                        this.showPrompt = false;
                        if (!this.lesson12Reported) {
                            this.host.reportLesson12Complete();
                            this.lesson12Reported = true;
                        }
                        this.stage = 6;
                        SoundBank.applauseSound.play(1.0f);
                        this.panelX = 249;
                        this.panelY = -200;
                        this.showPrompt = false;
                        resetFlags();
                        this.savedExerciseIndex = this.exerciseIndex;
                        this.savedExerciseRound = this.exerciseRound;
                        this.exerciseIndex = 0;
                        this.exerciseRound = 0;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    if (this.exerciseIndex == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                            return;
                        }
                        resetProgress();
                    } else if (this.exerciseIndex == 1) {
                        if (this.leadNotePlayed && this.fPlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.expectC = true;
                            this.expectE = true;
                            this.expectG = true;
                            return;
                        }
                        resetProgress();
                    } else if (this.exerciseIndex == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.stage++;
                            this.host.onStageChanged(this.stage);
                            return;
                        }
                        resetProgress();
                    }
                } else {
                    resetProgress();
                }
            }
        } else if (lessonType == 15) {
            if (this.stage == 5) {
                if (this.expectG) {
                    advanceStep();
                    this.expectG = false;
                    if (this.exerciseIndex == 3 || this.exerciseIndex == 9 || this.exerciseIndex == 15 || this.exerciseIndex == 21 || this.exerciseIndex == 27 || this.exerciseIndex == 33) {
                        this.expectC = true;
                    } else if (this.exerciseIndex == 6 || this.exerciseIndex == 12 || this.exerciseIndex == 18 || this.exerciseIndex == 24 || this.exerciseIndex == 30) {
                        this.expectC = true;
                        if (this.exerciseIndex == 12 || this.exerciseIndex == 24) {
                            this.panelX = 650;
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.unlockSprite = SoundBank.introducingAForLeftH3Texture;
                                this.showPrompt = false;
                            }
                        }
                    } else if (this.exerciseIndex == 36) {
                        this.showPrompt = false;
                        if (!this.lesson15Reported) {
                            this.host.reportLesson15Complete();
                            this.lesson15Reported = true;
                        }
                        this.stage = 6;
                        SoundBank.applauseSound.play(1.0f);
                        this.panelX = 249;
                        this.panelY = -200;
                        this.showPrompt = false;
                        resetFlags();
                        this.savedExerciseIndex = this.exerciseIndex;
                        this.savedExerciseRound = this.exerciseRound;
                        this.exerciseIndex = 0;
                        this.exerciseRound = 0;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    // Lessons 15 and 16 have no branch for index 1, so G there only records
                    // gPlayed. After index 0 they expect A, F and C rather than B, F and G.
                    if (this.exerciseIndex == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                            return;
                        }
                        resetProgress();
                    } else if (this.exerciseIndex == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.stage++;
                            this.host.onStageChanged(this.stage);
                            return;
                        }
                        resetProgress();
                    }
                } else {
                    resetProgress();
                }
            }
        } else if (lessonType == 16) {
            if (this.stage == 5) {
                if (this.expectG) {
                    advanceStep();
                    this.expectG = false;
                    if (this.exerciseIndex == 3 || this.exerciseIndex == 9 || this.exerciseIndex == 15 || this.exerciseIndex == 21 || this.exerciseIndex == 27 || this.exerciseIndex == 33) {
                        this.expectC = true;
                    } else if (this.exerciseIndex == 6 || this.exerciseIndex == 12 || this.exerciseIndex == 18 || this.exerciseIndex == 24 || this.exerciseIndex == 30) {
                        this.expectC = true;
                        if (this.exerciseIndex == 12 || this.exerciseIndex == 24) {
                            this.panelX = 650;
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.unlockSprite = SoundBank.introducingAForRightH2Texture;
                                this.showPrompt = false;
                            }
                        }
                    } else if (this.exerciseIndex == 36) {
                        this.showPrompt = false;
                        if (!this.lesson16Reported) {
                            this.host.reportLesson16Complete();
                            this.lesson16Reported = true;
                        }
                        this.stage = 6;
                        SoundBank.applauseSound.play(1.0f);
                        this.panelX = 249;
                        this.panelY = -200;
                        this.showPrompt = false;
                        resetFlags();
                        this.savedExerciseIndex = this.exerciseIndex;
                        this.savedExerciseRound = this.exerciseRound;
                        this.exerciseIndex = 0;
                        this.exerciseRound = 0;
                    }
                    this.feedbackDelay = 140;
                    return;
                }
                resetProgress();
            } else if (this.stage == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    if (this.exerciseIndex == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                            return;
                        }
                        resetProgress();
                    } else if (this.exerciseIndex == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            advanceStep();
                            this.expectG = false;
                            resetFlags();
                            this.stage++;
                            this.host.onStageChanged(this.stage);
                            return;
                        }
                        resetProgress();
                    }
                } else {
                    resetProgress();
                }
            }
        }
    }

    private void updateStageFour() {
        this.noteGSharpHeld = true;
        // Same rule as updateStageTwo, applied to G#.
        if ((lessonType == 11 && (this.stage == 5 || this.stage == 17)) || ((lessonType == 12 && (this.stage == 5 || this.stage == 17)) || ((lessonType == 15 && (this.stage == 5 || this.stage == 17)) || ((lessonType == 16 && (this.stage == 5 || this.stage == 17)) || (lessonType == 10 && this.stage == 19))))) {
            resetProgress();
        }
    }

    // Each key plays its own sound, then runs the handler shared by its position in the octave.
    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote21() {
        SoundBank.a1Sound.play(1.0f);
        processRoundA();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote22() {
        SoundBank.a1AltSound.play(1.0f);
        processNoteF();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote23() {
        SoundBank.b1Sound.play(1.0f);
        processRoundB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote24() {
        SoundBank.c1Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote25() {
        SoundBank.c1AltSound.play(1.0f);
        processTickB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote26() {
        SoundBank.d1Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote27() {
        SoundBank.d1AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote28() {
        SoundBank.e1Sound.play(1.0f);
        processNoteT();
    }

    /**
     * Note numbers 12 apart share a handler. 29, 41, 53, 65, 77 and 89 all give n % 12 == 5 and go
     * to updateStageOne, so a change there applies to every octave.
     */
    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote29() {
        SoundBank.f1Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote30() {
        SoundBank.f1AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote31() {
        SoundBank.g1Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote32() {
        SoundBank.g1AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote36() {
        SoundBank.c2Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote37() {
        SoundBank.c2AltSound.play(1.0f);
        processTickB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote38() {
        SoundBank.d2Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote39() {
        SoundBank.d2AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote40() {
        SoundBank.e2Sound.play(1.0f);
        processNoteT();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote41() {
        SoundBank.f2Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote42() {
        SoundBank.f2AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote43() {
        SoundBank.g2Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote44() {
        SoundBank.g2AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote45() {
        SoundBank.a2Sound.play(1.0f);
        processRoundA();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote46() {
        SoundBank.a2AltSound.play(1.0f);
        processNoteF();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote47() {
        SoundBank.b2Sound.play(1.0f);
        processRoundB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote48() {
        SoundBank.c3Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote49() {
        SoundBank.c3AltSound.play(1.0f);
        processTickB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote50() {
        SoundBank.d3Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote51() {
        SoundBank.d3AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote52() {
        SoundBank.e3Sound.play(1.0f);
        processNoteT();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote53() {
        SoundBank.f3Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote54() {
        SoundBank.f3AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote55() {
        SoundBank.g3Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote56() {
        SoundBank.g3AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote57() {
        SoundBank.a3Sound.play(1.0f);
        processRoundA();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote58() {
        SoundBank.a3AltSound.play(1.0f);
        processNoteF();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote59() {
        SoundBank.b3Sound.play(1.0f);
        processRoundB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote60() {
        SoundBank.c4Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote61() {
        SoundBank.c4AltSound.play(1.0f);
        processTickB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote62() {
        SoundBank.d4Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote63() {
        SoundBank.d4AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote64() {
        SoundBank.e4Sound.play(1.0f);
        processNoteT();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote65() {
        SoundBank.f4Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote66() {
        SoundBank.f4AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote67() {
        SoundBank.g4Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote68() {
        SoundBank.g4AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote69() {
        SoundBank.a4Sound.play(1.0f);
        processRoundA();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote70() {
        SoundBank.a4AltSound.play(1.0f);
        processNoteF();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote71() {
        SoundBank.b4Sound.play(1.0f);
        processRoundB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote72() {
        SoundBank.c5Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote73() {
        SoundBank.c5AltSound.play(1.0f);
        processTickB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote74() {
        SoundBank.d5Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote75() {
        SoundBank.d5AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote76() {
        SoundBank.e5Sound.play(1.0f);
        processNoteT();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote77() {
        SoundBank.f5Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote78() {
        SoundBank.f5AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote79() {
        SoundBank.g5Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote80() {
        SoundBank.g5AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote81() {
        SoundBank.a5Sound.play(1.0f);
        processRoundA();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote82() {
        SoundBank.a5AltSound.play(1.0f);
        processNoteF();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote83() {
        SoundBank.b5Sound.play(1.0f);
        processRoundB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote84() {
        SoundBank.c6Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote85() {
        SoundBank.c6AltSound.play(1.0f);
        processTickB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote86() {
        SoundBank.d6Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote87() {
        SoundBank.d6AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote88() {
        SoundBank.e6Sound.play(1.0f);
        processNoteT();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote89() {
        SoundBank.f6Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote90() {
        SoundBank.f6AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote91() {
        SoundBank.g6Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote92() {
        SoundBank.g6AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote93() {
        SoundBank.a6Sound.play(1.0f);
        processRoundA();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote94() {
        SoundBank.a6AltSound.play(1.0f);
        processNoteF();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote95() {
        SoundBank.b6Sound.play(1.0f);
        processRoundB();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote96() {
        SoundBank.c7Sound.play(1.0f);
        processRoundC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote98() {
        SoundBank.d7Sound.play(1.0f);
        processNoteS();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote99() {
        SoundBank.d7AltSound.play(1.0f);
        processTickC();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote100() {
        SoundBank.e7Sound.play(1.0f);
        processNoteT();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void allNotesOff() {
        releaseAllKeys();
    }

    /**
     * The two hold counters are cleared only for a key that was already up before this call. A
     * counter whose key was held survives the first all-notes-off, and the next call zeroes it.
     * These checks must run before the flags are cleared below, or both counters would always
     * reset.
     */
    private void releaseAllKeys() {
        if (!this.noteCSharpHeld) {
            this.cSharpHoldTicks = 0;
        }
        if (!this.noteDSharpHeld) {
            this.dSharpHoldTicks = 0;
        }
        this.noteCSharpHeld = false;
        this.noteDSharpHeld = false;
        this.noteFSharpHeld = false;
        this.noteGSharpHeld = false;
        this.noteASharpHeld = false;
        this.highCSharpHeld = false;
        this.highDSharpHeld = false;
        this.noteCHeld = false;
        this.noteDHeld = false;
        this.noteEHeld = false;
        this.noteFHeld = false;
        this.noteGHeld = false;
        this.noteAHeld = false;
        this.noteBHeld = false;
        this.highCHeld = false;
        this.highDHeld = false;
        this.highEHeld = false;
    }

    // Position of the first space at or after index 39, cached for the last text seen.
    private int indexOfSpace(String lyrics) {
        // A repeat call with equal text returns the stored index without scanning again. New text
        // restarts the scan at index 39. If no space follows, or the text has 39 characters or
        // fewer, 39 is returned, so the result can lie past the end: 30-character text gives 39.
        // Sixty characters with a space at 42 give 42.
        if (this.currentText.equals(lyrics)) {
            return this.complete;
        }
        this.complete = 39;
        this.currentText = lyrics;
        this.ending = lyrics.length();
        for (int i = this.complete; i < this.ending; i++) {
            if (lyrics.charAt(i) == ' ') {
                this.complete = i;
                return this.complete;
            }
        }
        return this.complete;
    }

    private float readCachedValue(String text, Renderer paint) {
        // The width is measured on every call, and that fresh value is returned on both paths.
        // After the call lastMeasuredWidth always equals it.
        this.measuredWidth = paint.measureText(text);
        if (this.lastMeasuredWidth == this.measuredWidth) {
            return this.measuredWidth;
        }
        this.lastMeasuredWidth = this.measuredWidth;
        return this.measuredWidth;
    }

    private void stopPlayback() {
        try {
            // Only a playing player is stopped and reset; a paused or prepared one keeps its
            // state. MediaPlayer calls throw IllegalStateException in states that do not allow
            // them. The catch only logs, so the player may be left as it was.
            if (this.player != null && this.player.isPlaying()) {
                this.player.stop();
                this.player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadTrack() {
        // Clearing the descriptor first means a load that is skipped or fails below leaves it null
        // rather than pointing at the previous track. reset returns the MediaPlayer to its idle
        // state, which it must be in before a new data source is set. player must already be
        // non-null here.
        this.trackDescriptor = null;
        this.player.reset();
        loadFile(resolveFileName());
        playSound(1);
    }

    private void loadFile(String track) {
        // An empty name changes nothing: trackFile, trackName, trackDescriptor and
        // audioFileMissing all keep their values.
        if (!track.equals("")) {
            this.trackFile = new File(UnlockLesson.currentLanguageDir + "/" + track);
            this.trackName = track;
            this.trackDescriptor = null;
            if (this.trackFile != null && this.trackFile.exists()) {
                if (this.trackFile.exists()) {
                    audioFileMissing = false;
                    try {
                        // audioFileMissing is set false before the open is tried. An open that
                        // throws therefore leaves the flag false and trackDescriptor null.
                        this.trackDescriptor = new FileInputStream(this.trackFile).getFD();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // audioFileMissing is static, so every LessonScene instance sees this result until
                // the next non-empty load.
                audioFileMissing = true;
            }
        }
    }

}
