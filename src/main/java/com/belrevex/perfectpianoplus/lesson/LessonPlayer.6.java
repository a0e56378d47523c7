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

public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {

    /**
     * x a finished sheet is reset to before the next one scrolls in. It is also used as the sprite
     * x on the closing stages.
     */
    private static final int CHORD_COL_END_TRIGGER = 805;

    /**
     * Base for stage numbers past the practice sheets: Jingle Bells grades at 11, Brother John at
     * 20 to 22.
     */
    private static final int SHORT_NOTES_END_STAGE = 10;

    private static final int JB_MENU_STAGE = 12;

    private static final int JB_SCORE_Y_START = -200;

    private static final int COOR_MENU_Y = 600;

    private static final int GRAND_Y = 175;

    private static final int CHORD_COL_X = 230;

    private static final int LEFT_HAND_CHORD_X = 125;

    private static final int CHORD_LOWER_HALF_Y = 90;

    private static final int BAR_Y_TOP_STAGE = 150;

    private static final int BAR_Y_CHORDS_CENTER = 110;

    private static final int BAR_Y_CHORDS_POS = 130;

    private static final int BAR_Y_CHORDS2_POS = 100;

    private static final int BAR_Y_INTV_STUDY = 120;

    private static final int BAR_Y_INTV2_CENTER = 117;

    private static final int BAR_Y_LAST_STAGE = 140;

    private static final int BAR_Y_BESURE = 60;

    private static final float STAGE_TEXT_SIZE_SM = 22.0f;

    private static final float STAGE_TEXT_SIZE_SM2 = 17.0f;

    private static final float STAGE_TEXT_SIZE_MD = 36.0f;

    private static final float STAGE_TEXT_SIZE_MD2 = 35.0f;

    private static final float STAGE_TEXT_SIZE_MD3 = 20.0f;

    private static final float STAGE_TEXT_SIZE_MED = 30.0f;

    private static final float STAGE_TEXT_SIZE_MED2 = 25.0f;

    private static final float STAGE_TEXT_SIZE_LRG = 40.0f;

    private static final float STAGE_TEXT_SIZE_LRG2 = 27.0f;

    private static final float STAGE_TEXT_SIZE_LG2 = 50.0f;

    private static final float PLAY_AGAIN_SIZE = 28.0f;

    boolean ready;

    boolean started;

    boolean stopped;

    boolean enabled;

    private int lastNoteOffset;

    private int lastStageNumber;

    File midiFile;

    boolean loaded;

    String songName = "";

    String songPath = "";

    int lowKey = 53;

    int highKey = 132;

    private String message = "";

    private float floatMessageSize = 30.0F;

    GameHost scoreView;

    public MediaPlayer mediaPlayer;

    boolean playing;

    boolean looping;

    private int slideAnimationOffset;

    private boolean introPlayed;

    private boolean isInitialized4;

    private boolean canReplayJingle;

    private boolean canReplayBrotherJohn;

    private boolean flashCount;

    private boolean flashNote;

    boolean refresh;

    private Dimensions grandStaff;

    private int stage;

    int highestLesson;

    private boolean lessonCompleted;

    private int topDocOfApp;

    private int speed;

    private Dimensions shortNote;

    private boolean waiting;

    private int spriteX;

    private int spriteY;

    private int correctCount;

    private int correctCount2;

    private int lessonIndex;

    private int tick;

    private boolean selected;

    private boolean introShown;

    private boolean outroShown;

    private boolean scoreShown;

    private boolean hintShown;

    private boolean menuShown;

    private boolean helpShown;

    private boolean soundOn;

    private boolean vibrateOn;

    private boolean brotherJohnSetUp;

    private boolean hasSoundT;

    private boolean hasSoundS;

    private boolean hasSoundU;

    private boolean altPlaying;

    private boolean hasSoundZ;

    /**
     * Scales the sheet scroll speed, together with speed and dt.
     */
    float tempoFactor;

    /**
     * Per-frame step for the Jingle Bells lesson, driven by stage. It does nothing unless
     * isInitialized4 is set. Most cases only set the message, its size, its y and the sprite
     * position for that stage.
     */
    private void stepJingleBells(float dt) {
        if (isInitialized4) {
            switch (stage) {
                case 0:
                    // Stage 0 ends the lesson and clears the init flag, so later frames do
                    // nothing.
                    isInitialized4 = false;
                    lessonCompleted = true;
                    break;
                case 1:
                    // While lesson 9 is locked, the locked notice is shown once, guarded by
                    // introPlayed. The sprite is moved to y = 700 and no message is drawn.
                    if (!GameActivityBase.lesson9Unlocked) {
                        if (!introPlayed) {
                            scoreView.showLesson9Locked();
                            introPlayed = true;
                        }
                        spriteY = 700;
                        message = "";
                        break;
                    }

                    spriteY = COOR_MENU_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_MD;
                    topDocOfApp = BAR_Y_TOP_STAGE;
                    message = GameActivityBase.resources.getString(R.string.harmonic_fourths);
                    break;
                case 2:
                    spriteY = COOR_MENU_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_MED2;
                    topDocOfApp = BAR_Y_CHORDS_CENTER;
                    message = GameActivityBase.resources
                            .getString(R.string.play_these_harmonic);
                    break;
                case 3:
                    spriteY = COOR_MENU_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_LRG2;
                    topDocOfApp = BAR_Y_CHORDS2_POS;
                    message = BaseLessonActivity.listenToLabel;
                    break;
                case 4:
                    shortNote = SoundBank.harmonic4th5thsTexture;
                    spriteX = 0;
                    spriteY = 0;
                    message = "";
                    break;
                case 5:
                    floatMessageSize = STAGE_TEXT_SIZE_MED;
                    topDocOfApp = BAR_Y_INTV_STUDY;
                    message = BaseLessonActivity.studyIntervalsLabel;
                    shortNote = SoundBank.harmonic4th5ths2Texture;
                    spriteX = 0;
                    spriteY = GRAND_Y;
                    break;
                case 6:
                    spriteY = COOR_MENU_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_LG2;
                    topDocOfApp = BAR_Y_TOP_STAGE;
                    message = GameActivityBase.resources.getString(R.string.jingle_bells);
                    break;
                case 7:
                    message = GameActivityBase.resources.getString(R.string.before_you_play);
                    spriteY = COOR_MENU_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_MD3;
                    topDocOfApp = 55;
                    break;
                case 8:
                    message = GameActivityBase.resources.getString(R.string.before_you_play_two);
                    floatMessageSize = 24.0F;
                    topDocOfApp = 65;
                    break;
                case 9:
                    floatMessageSize = STAGE_TEXT_SIZE_MED;
                    topDocOfApp = BAR_Y_CHORDS_POS;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources.getString(R.string.now_play_jingle_bells);
                    break;
                case 10:
                    message = "";
                    if (!hasSoundT) {
                        shortNote = SoundBank.jingleBells1Texture;
                    }
                    spriteY = 5;
                    // When the sheet reaches x <= 0 and waiting is false, speed drops to zero and
                    // scrolling halts. The sheet cannot pass -1437.5 and advance until waiting is
                    // set, which this method does not do.
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }
                    // Scroll the sheet left; once it is off screen, show the next one
                    if (spriteX > -1437.5f) {
                        // The int cast truncates toward zero. At speed 100, tempoFactor 1 and dt
                        // 0.016, a step of 1.6 moves x from 300 to 298, but from -10 only to -11.
                        spriteX = (int) (spriteX - speed * tempoFactor * dt);
                    } else {
                        spriteX = CHORD_COL_END_TRIGGER;
                        // The flags play the sheets in the order A, B, A, C. Each off-screen pass
                        // sets one more flag, and the sheet restarts at x = 805.
                        if (!hasSoundT) {
                            hasSoundT = true;
                            shortNote = SoundBank.jingleBells2Texture;
                            waiting = false;
                        } else if (!hasSoundS) {
                            hasSoundS = true;
                            shortNote = SoundBank.jingleBells1Texture;
                            waiting = false;
                        } else if (!hasSoundU) {
                            hasSoundU = true;
                            shortNote = SoundBank.jingleBells4Texture;
                            waiting = false;
                        } else {
                            // hasSoundZ is never cleared here, so this callback fires once per
                            // player even if the song is replayed.
                            if (!hasSoundZ) {
                                scoreView.onJingleBellsPracticed();
                                hasSoundZ = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = SHORT_NOTES_END_STAGE + 1;
                            // The counts are copied before being zeroed, because case 11 grades
                            // from the copies. Reversing these lines would always grade against
                            // zero.
                            lastNoteOffset = correctCount;
                            lastStageNumber = correctCount2;
                            correctCount = 0;
                            correctCount2 = 0;
                            // Tempo is reset to 1 before the full song is loaded, whatever tempo
                            // the practice used.
                            SoundBank.applauseSound.setTempo(1.0F);
                            loadAsset("Jingle Bells-James Pierpont.mid");
                            startPlayback(1);
                            try {
                                if (mediaPlayer != null) {
                                    // Seeks to half plus a third of the duration, minus 10000 ms,
                                    // using integer division. A 120000 ms track seeks to 60000 +
                                    // 40000 - 10000 = 90000 ms. Any exception from the player is
                                    // printed and the lesson carries on with whatever position
                                    // playback has.
                                    mediaPlayer.seekTo(mediaPlayer.getDuration() / 2
                                            + mediaPlayer.getDuration() / 3
                                            - 10000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            spriteX = 249;
                            spriteY = JB_SCORE_Y_START;
                        }
                    }
                    break;
                case 11:
                    spriteX = CHORD_COL_X;
                    // Grading uses the copied counts: more than 2 gives the high result, otherwise
                    // at least half of lastNoteOffset (integer division, 5 -> 2) gives the mid
                    // result. With both counts at 0, 0 >= 0 selects the mid result.
                    if (lastStageNumber > 2) {
                        shortNote = SoundBank.manyMissesTexture;
                        spriteX = LEFT_HAND_CHORD_X;
                    } else if (lastStageNumber >= lastNoteOffset / 2) {
                        shortNote = SoundBank.goodTexture;
                    } else {
                        shortNote = SoundBank.perfectTexture;
                    }

                    // The result slides down at 1.5 times speed per second and is clamped at y =
                    // 90.
                    if (spriteY < CHORD_LOWER_HALF_Y) {
                        spriteY = (int) (spriteY + speed * 1.5f * dt);
                    } else {
                        spriteY = CHORD_LOWER_HALF_Y;
                    }

                    message = "";
                    floatMessageSize = STAGE_TEXT_SIZE_MD2;
                    topDocOfApp = CHORD_LOWER_HALF_Y;
                    waiting = false;
                    // The flags are cleared so that a replay of stage 10 starts again from sheet
                    // A.
                    hasSoundT = false;
                    hasSoundS = false;
                    hasSoundU = false;
                    break;
                case 12:
                    floatMessageSize = STAGE_TEXT_SIZE_LRG2;
                    topDocOfApp = 75;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources
                            .getString(R.string.congrats_jingle_bells);
                    break;
                case 13:
                    // While a replay is allowed, this stage only shows the play-again prompt and
                    // never records completion.
                    if (canReplayJingle) {
                        spriteX = CHORD_COL_END_TRIGGER;
                        spriteY = 700;
                        message = GameActivityBase.resources.getString(R.string.play_again);
                        floatMessageSize = PLAY_AGAIN_SIZE;
                        topDocOfApp = 64;
                        break;
                    }
                    spriteX = CHORD_COL_END_TRIGGER;
                    spriteY = COOR_MENU_Y;
                    // JB_MENU_STAGE - 2 is 10. Both the saved lesson and highestLesson become 10,
                    // and the saved stage becomes 1.
                    lessonIndex = JB_MENU_STAGE - 2;
                    scoreView.saveLesson(lessonIndex);
                    stage = 1;
                    highestLesson = JB_MENU_STAGE - 2;
                    scoreView.saveStage(stage);
                    isInitialized4 = false;
                    lessonCompleted = true;
                    message = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Per-frame step for the Brother John lesson, following the same pattern as stepJingleBells.
     * It plays two practice sheets, A then B, grades at stage 20 and closes at 22.
     */
    private void stepBrotherJohn(float dt) {
        if (isInitialized4) {
            switch (stage) {
                case 0:
                    isInitialized4 = false;
                    lessonCompleted = true;
                    break;
                case 1:
                    if (!GameActivityBase.lesson10Unlocked) {
                        if (!introPlayed) {
                            scoreView.showLesson10Locked();
                            introPlayed = true;
                        }
                        spriteY = 700;
                        message = "";
                        break;
                    }

                    spriteY = COOR_MENU_Y;
                    // 17 - 1 gives a text size of 16.
                    floatMessageSize = STAGE_TEXT_SIZE_SM2 - 1;
                    topDocOfApp = 42;
                    message = GameActivityBase.resources.getString(R.string.the_c_major_chord);
                    break;
                case 2:
                    shortNote = SoundBank.cMajorChordTexture;
                    floatMessageSize = STAGE_TEXT_SIZE_SM;
                    topDocOfApp = 85;
                    message = GameActivityBase.resources.getString(R.string.a_chord_is);
                    spriteX = 49;
                    spriteY = GRAND_Y;
                    break;
                case 3:
                    shortNote = SoundBank.cMajorChordTexture;
                    spriteX = 49;
                    spriteY = GRAND_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_SM;
                    topDocOfApp = BAR_Y_BESURE;
                    message = GameActivityBase.resources.getString(R.string.the_c);
                    break;
                case 4:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_SM2;
                    topDocOfApp = BAR_Y_BESURE;
                    message = GameActivityBase.resources.getString(R.string.be_sure_to);
                    break;
                case 5:
                    shortNote = SoundBank.cMajor2Texture;
                    spriteX = 80;
                    spriteY = 0;
                    message = "";
                    break;
                case 6:
                    spriteY = 700;
                    // 35 - 5 gives a text size of 30.
                    floatMessageSize = STAGE_TEXT_SIZE_MD2 - 5;
                    topDocOfApp = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.c_major_chords_lh);
                    break;
                case 7:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_LRG;
                    topDocOfApp = BAR_Y_LAST_STAGE;
                    message = BaseLessonActivity.playAndCountLabel;
                    break;
                case 8:
                    shortNote = SoundBank.cMajorChordsLHTexture;
                    spriteX = 0;
                    spriteY = BAR_Y_INTV2_CENTER;
                    break;
                case 9:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_MD2 - 5;
                    topDocOfApp = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.c_major_chords_rh);
                    break;
                case 10:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_LRG;
                    topDocOfApp = BAR_Y_LAST_STAGE;
                    message = BaseLessonActivity.playAndCountLabel;
                    break;
                case 11:
                    shortNote = SoundBank.cMajorChordsRHTexture;
                    spriteX = 0;
                    spriteY = BAR_Y_INTV2_CENTER;
                    message = "";
                    break;
                case 12:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_MD2 - 5;
                    topDocOfApp = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.c_major_chords_bh);
                    break;
                case 13:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_LRG;
                    topDocOfApp = BAR_Y_LAST_STAGE;
                    message = BaseLessonActivity.playAndCountLabel;
                    break;
                case 14:
                    shortNote = SoundBank.cMajorChordsBHTexture;
                    spriteX = 0;
                    spriteY = BAR_Y_INTV2_CENTER;
                    message = "";
                    break;
                case 15:
                    spriteY = COOR_MENU_Y;
                    floatMessageSize = STAGE_TEXT_SIZE_MD;
                    topDocOfApp = BAR_Y_TOP_STAGE;
                    message = GameActivityBase.resources.getString(R.string.brother_john);
                    break;
                case 16:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_SM2;
                    topDocOfApp = BAR_Y_BESURE;
                    message = GameActivityBase.resources.getString(R.string.read_by_patterns);
                    break;
                case 17:
                    spriteY = 700;
                    floatMessageSize = STAGE_TEXT_SIZE_MD2 - 5;
                    topDocOfApp = BAR_Y_CHORDS2_POS;
                    message = GameActivityBase.resources.getString(R.string.think_the_pattern);
                    break;
                case 18:
                    floatMessageSize = STAGE_TEXT_SIZE_MED;
                    topDocOfApp = BAR_Y_CHORDS_POS;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources.getString(R.string.now_play_brother_john);
                    break;
                case 19:
                    message = "";
                    if (!altPlaying) {
                        shortNote = SoundBank.brotherJohn1Texture;
                    }
                    spriteY = 5;
                    if (spriteX <= 0 && !waiting) {
                        speed = 0;
                    }
                    // Scroll the sheet left; once it is off screen, show the next one
                    if (spriteX > -1437.5f) {
                        spriteX = (int) (spriteX - speed * tempoFactor * dt);
                    } else {
                        spriteX = CHORD_COL_END_TRIGGER;
                        // altPlaying is the only sheet flag here: the first pass swaps to sheet B,
                        // and the second pass ends practice.
                        if (!altPlaying) {
                            altPlaying = true;
                            shortNote = SoundBank.brotherJohn2Texture;
                            waiting = false;
                        } else {
                            // brotherJohnSetUp is never cleared here, so the practiced callback
                            // fires at most once per player.
                            if (!brotherJohnSetUp) {
                                scoreView.onBrotherJohnPracticed();
                                brotherJohnSetUp = true;
                            }

                            waiting = false;
                            clearDots();
                            stage = SHORT_NOTES_END_STAGE + 10;
                            // The counts are saved before being reset, for the same reason as in
                            // the Jingle Bells lesson. No seek is done here, so the song starts
                            // from where loadAsset leaves it.
                            lastNoteOffset = correctCount;
                            lastStageNumber = correctCount2;
                            correctCount = 0;
                            correctCount2 = 0;
                            SoundBank.applauseSound.setTempo(1.0F);
                            loadAsset("brotherjohn.mid");
                            startPlayback(1);
                            spriteX = 249;
                            spriteY = JB_SCORE_Y_START;
                            scoreView.onSongStarted();
                        }
                    }
                    break;
                case SHORT_NOTES_END_STAGE + 10:
                    spriteX = CHORD_COL_X;
                    // This lesson's high-result threshold is more than 1, not the more than 2 used
                    // for Jingle Bells. The mid and low rules are the same.
                    if (lastStageNumber > 1) {
                        shortNote = SoundBank.manyMissesTexture;
                        spriteX = LEFT_HAND_CHORD_X;
                    } else if (lastStageNumber >= lastNoteOffset / 2) {
                        shortNote = SoundBank.goodTexture;
                    } else {
                        shortNote = SoundBank.perfectTexture;
                    }

                    if (spriteY < CHORD_LOWER_HALF_Y) {
                        spriteY = (int) (spriteY + speed * 1.5f * dt);
                    } else {
                        spriteY = CHORD_LOWER_HALF_Y;
                    }

                    message = "";
                    floatMessageSize = STAGE_TEXT_SIZE_MD2;
                    topDocOfApp = CHORD_LOWER_HALF_Y;
                    waiting = false;
                    // Clearing altPlaying makes a replay start again from sheet A.
                    altPlaying = false;
                    break;
                case SHORT_NOTES_END_STAGE + 11:
                    floatMessageSize = STAGE_TEXT_SIZE_SM;
                    topDocOfApp = 60;
                    spriteY = COOR_MENU_Y;
                    message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    break;
                case SHORT_NOTES_END_STAGE + 12:
                    if (canReplayBrotherJohn) {
                        spriteX = CHORD_COL_END_TRIGGER;
                        spriteY = 700;
                        message = GameActivityBase.resources.getString(R.string.play_again);
                        floatMessageSize = PLAY_AGAIN_SIZE;
                        topDocOfApp = 68;
                        break;
                    }

                    spriteX = CHORD_COL_END_TRIGGER;
                    spriteY = COOR_MENU_Y;
                    // The saved lesson and highestLesson become 11. Unlike the Jingle Bells close,
                    // this path leaves isInitialized4 set, so with stage set to 1 the next frame
                    // runs case 1 again.
                    lessonIndex = SHORT_NOTES_END_STAGE + 1;
                    scoreView.saveLesson(lessonIndex);
                    stage = 1;
                    highestLesson = SHORT_NOTES_END_STAGE + 1;
                    scoreView.saveStage(stage);
                    scoreView.completeLesson(lessonIndex);
                    message = "";
                    // The lesson 11 notice shares the introPlayed guard with case 1.
                    if (!GameActivityBase.lesson11Unlocked) {
                        if (!introPlayed) {
                            scoreView.showLesson11Locked();
                            introPlayed = true;
                        }
                        spriteY = 700;
                        message = "";
                    } else {
                        LessonLauncher.launch(host);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Menu page slide. flashNote eases the offset up to 0 and then steps back one page, and
     * flashCount eases it down to -800 and then steps forward one page. Page k is paired with
     * selectChoice(k + 1) in both directions.
     */
    private void animateSlide(float dt) {
        if (flashNote) {
            if (slideAnimationOffset < 0) {
                // At 700 units per second with dt 0.016, each frame moves 11 units after
                // truncation, so a full 800-unit slide takes about 73 frames.
                slideAnimationOffset = (int) (slideAnimationOffset + 700.0F * dt);
            } else {
                slideAnimationOffset = 0;
                flashNote = false;
                // Pages are compared by reference. On page 1 there is no earlier page, so the flag
                // is cleared and nothing else changes.
                if (grandStaff == SoundBank.c2Texture) {
                    grandStaff = SoundBank.c1Texture;
                    selectChoice2();
                } else if (grandStaff == SoundBank.c3Texture) {
                    grandStaff = SoundBank.c2Texture;
                    selectChoice3();
                } else if (grandStaff == SoundBank.c4Texture) {
                    grandStaff = SoundBank.c3Texture;
                    selectChoice4();
                } else if (grandStaff == SoundBank.c5Texture) {
                    grandStaff = SoundBank.c4Texture;
                    selectChoice5();
                } else if (grandStaff == SoundBank.c6Texture) {
                    grandStaff = SoundBank.c5Texture;
                    selectChoice6();
                }
            }
        } else if (flashCount) {
            if (slideAnimationOffset > -800) {
                slideAnimationOffset = (int) (slideAnimationOffset - 700.0F * dt);
            } else {
                slideAnimationOffset = -800;
                flashCount = false;
                // On page 6 there is no later page, so the flag is cleared with the offset left at
                // -800.
                if (grandStaff == SoundBank.c5Texture) {
                    grandStaff = SoundBank.c6Texture;
                    selectChoice7();
                } else if (grandStaff == SoundBank.c4Texture) {
                    grandStaff = SoundBank.c5Texture;
                    selectChoice6();
                } else if (grandStaff == SoundBank.c3Texture) {
                    grandStaff = SoundBank.c4Texture;
                    selectChoice5();
                } else if (grandStaff == SoundBank.c2Texture) {
                    grandStaff = SoundBank.c3Texture;
                    selectChoice4();
                } else if (grandStaff == SoundBank.c1Texture) {
                    grandStaff = SoundBank.c2Texture;
                    selectChoice3();
                }
            }
        }
    }
}
