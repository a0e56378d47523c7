package com.belrevex.perfectpianoplus.lesson;

import android.media.MediaPlayer;
import android.os.Build;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

import java.io.File;

/**
 * The setPan override draws the whole lesson screen each frame and never reads its pan argument.
 */
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {
    /**
     * The flag is static, so it is shared by every instance and greys the next icon whenever it is
     * set.
     */
    public static boolean demoMode;
    boolean isFadingOut;
    boolean barFlashing;
    boolean showScore;
    boolean showKeyboard;
    boolean hasCombo;
    boolean isPaused;
    boolean isFinished;
    boolean showMetronome;
    boolean showGuide;
    private boolean running4;
    private boolean barHidden;
    private int noteLeftX;
    private int lastTotal;
    private int endDelay;
    File midiFile;
    boolean isLooping;
    boolean isHinting;
    boolean isSkipped;
    boolean isVisible;
    boolean isAnimating;
    boolean isCorrect;
    boolean isWrong;
    boolean hintShown5;
    boolean isHighlighted;
    private String titleText = "";
    private String message = "";
    private float textSize = 30.0F;
    private int labelColor = -16777216;
    GameHost scoreView;
    public MediaPlayer mediaPlayer;
    boolean audioEnabled;
    private int countdown;
    private int noteAlpha;
    private int slideOffset;
    private int comboLevel;
    private boolean lessonActive;
    private boolean hintShown4;
    private boolean titleShown;
    private boolean flashing2;
    private boolean flashing3;
    private boolean lessonMapShown;
    private int handIndex;
    boolean choice1;
    boolean choice2;
    boolean choice3;
    boolean choice4;
    boolean choice5;
    boolean choice6;
    private boolean flashing1;
    private Dimensions bottomBarImage;
    private int stage;
    int highestLesson;
    private int barTop;
    private int barBottom;
    private int iconY;
    private int bgLeft;
    private int bgRight;
    private int dotX;
    private int bottomY;
    private int dotSize;
    private int feedbackFrame;
    private int bgTop;
    private Dimensions bodyImage;
    private Dimensions hintImage;
    private boolean dotActive1;
    private boolean dotActive2;
    private boolean dotActive3;
    private boolean dotActive4;
    private boolean dotActive5;
    private boolean dotActive6;
    private boolean dotsVisible;
    private boolean beatPending;
    private int spriteX;
    private int spriteY;
    private int countIndex;
    private int correctCount;
    private int missCount;
    private int lessonIndex;
    private int flashCount;
    private int hintX;
    private boolean isSelected;
    private boolean isMuted;
    private boolean isLooping2;
    private boolean isCorrect2;
    private boolean isWrong2;
    private boolean isLooping3;
    private boolean isHolding;
    private boolean isHoldOn;
    private boolean hasStarted;
    private boolean gameActive;
    private Dimensions currentImage;
    private int cloudAlpha2;
    private int cloudAlpha1;
    private int cloudX2;
    private int cloudY2;
    private int cloudX1;
    private int cloudY1;
    Dimensions bubbleImage;
    Dimensions bubbleImageA;
    Dimensions bubbleImageB;
    Dimensions backgroundImage;

    @Override
    public void setPan(float pan) {
        Renderer renderer = host.getRendererHost();

        // The full background image is stretched to 801 x 480 whatever its own size.
        renderer.drawBitmapRegion(backgroundImage,
                0, 0, 0, 0,
                backgroundImage.getWidth(), backgroundImage.getHeight(),
                801, 480);

        renderer.drawBitmap(SoundBank.midiPianoTexture, 0.0F, 320.0F);
        // Colours are ARGB ints: -16777216 is opaque black, -1 white, -256 yellow. This black band
        // spans y 267 to 321 and meets the piano strip drawn at 320.
        renderer.fillRect(0, 267, 803, 54, -16777216);

        if (hintShown4) {
            // The else condition is the exact complement of the first, so one next icon is always
            // drawn. It shows as enabled only when audio is on and demo mode is off.
            if (audioEnabled && !demoMode) {
                renderer.drawBitmap(SoundBank.speechOnTexture, 670.0F, 269.0F);
            } else if (!audioEnabled || demoMode) {
                renderer.drawBitmap(SoundBank.speechOffTexture, 670.0F, 269.0F);
            }
            renderer.drawBitmap(SoundBank.lilBookTexture, 734.0F, 272.0F);
        }

        if (showScore) {
            // Each slot icon is drawn from a 36 x 194 source into 36 x 104, and each flag is
            // checked on its own, so several can show at once.
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 53, 289, 0, 0, 36, 194, 36, 104);
        }
        if (showKeyboard) {
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 146, 289, 0, 0, 36, 194, 36, 104);
        }
        if (hasCombo) {
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 289, 289, 0, 0, 36, 194, 36, 104);
        }
        if (isPaused) {
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 378, 289, 0, 0, 36, 194, 36, 104);
        }
        if (isFinished) {
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 469, 289, 0, 0, 36, 194, 36, 104);
        }
        if (showMetronome) {
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 612, 289, 0, 0, 36, 194, 36, 104);
        }
        if (showGuide) {
            renderer.drawBitmapRegion(SoundBank.lilShadowTexture, 707, 289, 0, 0, 36, 194, 36, 104);
        }
        if (isHinting) {
            // The tiles squeeze a 78 x 349 source to about 78 x 193. Widths vary (76 to 84) to fit
            // the key positions.
            renderer.drawBitmapRegion(SoundBank.cShaTexture, 0, 287, 0, 0, 78, 349, 76, 193);
        }
        if (isSkipped) {
            renderer.drawBitmapRegion(SoundBank.dShaTexture, 76, 287, 0, 0, 78, 349, 83, 192);
        }
        if (isVisible) {
            renderer.drawBitmapRegion(SoundBank.eShaTexture, 159, 287, 0, 0, 78, 349, 78, 193);
        }
        if (isAnimating) {
            renderer.drawBitmapRegion(SoundBank.fShaTexture, 238, 288, 0, 0, 78, 349, 78, 191);
        }
        if (isCorrect) {
            renderer.drawBitmapRegion(SoundBank.gShaTexture, 316, 287, 0, 0, 78, 349, 84, 193);
        }
        if (isWrong) {
            renderer.drawBitmapRegion(SoundBank.aShaTexture, 400, 286, 0, 0, 78, 349, 78, 194);
        }
        if (hintShown5) {
            renderer.drawBitmapRegion(SoundBank.bShaTexture, 479, 287, 0, 0, 78, 349, 78, 192);
        }
        if (isHighlighted) {
            renderer.drawBitmapRegion(SoundBank.cShaTexture, 560, 286, 0, 0, 78, 349, 78, 192);
        }
        if (isFadingOut) {
            renderer.drawBitmapRegion(SoundBank.d5ShaTexture, 638, 288, 0, 0, 78, 349, 83, 192);
        }
        if (barFlashing) {
            renderer.drawBitmapRegion(SoundBank.e5ShaTexture, 720, 288, 0, 0, 78, 349, 78, 193);
        }

        renderer.drawBitmap(bottomBarImage, 15.0F, 442.0F);

        // The arrows are scaled from 76 px to 25 px and appear only while a MIDI device is
        // connected.
        if (GameActivityBase.midiConnected) {
            renderer.drawBitmapRegion(SoundBank.prevTexture, 58, 334, 0, 0, 76, 76, 25, 25);
            renderer.drawBitmapRegion(SoundBank.nextTexture, 154, 334, 0, 0, 76, 76, 25, 25);
        }
        if (flashing1 || flashing2 || flashing3 || running4 || barHidden) {
            // A 1600 x 290 glow is drawn at 1600 x 160 and slid horizontally by slideOffset. Any
            // of the five flags shows it.
            renderer.drawBitmapRegion(SoundBank.pianoScrollerTexture, slideOffset, 320, 0, 0, 1600, 290, 1600, 160);
        }

        renderer.drawBitmap(SoundBank.pianoNavigatorTexture, 193.0F, 275.0F);

        if (choice1) {
            renderer.drawBitmap(SoundBank.currentPianoTexture, 283.0F, 277.0F);
        } else if (choice2) {
            renderer.drawBitmap(SoundBank.currentPianoTexture, 307.0F, 277.0F);
        } else if (choice3) {
            renderer.drawBitmap(SoundBank.currentPianoTexture, 342.0F, 277.0F);
        } else if (choice4) {
            renderer.drawBitmap(SoundBank.currentPianoTexture, 388.0F, 277.0F);
        } else if (choice5) {
            renderer.drawBitmap(SoundBank.currentPianoTexture, 434.0F, 277.0F);
        } else if (choice6) {
            renderer.drawBitmap(SoundBank.currentPianoTexture, 475.0F, 277.0F);
        }

        renderer.drawBitmap(currentImage, 180.0F, iconY);

        // The title takes precedence: while titleShown is set, nothing in the lesson branch is
        // drawn.
        if (titleShown) {
            renderer.drawText(titleText, barTop, barBottom, textSize, labelColor);
        } else if (lessonActive) {
            if (lessonIndex == 4 && (stage == 6 || stage == 10 || stage == 12 || stage == 14)
                    || lessonIndex == 5 && (stage == 6 || stage == 8 || stage == 11 || stage == 13 || stage == 18 || stage == 20)) {
                renderer.drawBitmap(SoundBank.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(SoundBank.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(SoundBank.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // The correct total is shown net of misses and clamped at zero: 7 correct and 9
                // missed shows 0, not -2.
                renderer.drawText((correctCount - missCount < 0 ? 0 : correctCount - missCount) + "", 480, 280, 36.0F, -256);
                renderer.drawText(missCount + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(bubbleImageA, cloudX2, cloudY2, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImageB, cloudX2 - 110, cloudY2 + 80, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImage, cloudX1, cloudY1, cloudAlpha1);
            } else if (lessonIndex == 6 && (stage == 13 || stage == 18)
                    || lessonIndex == 7 && stage == 9
                    || lessonIndex == 8 && (stage == 8 || stage == 12)
                    || lessonIndex == 9 && stage == 11
                    || lessonIndex == 10 && stage == 20) {
                renderer.drawBitmap(SoundBank.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(SoundBank.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(SoundBank.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // This panel uses lastTotal and endDelay in the roles of correctCount and
                // missCount, with the same clamp: 5 and 3 shows 2.
                renderer.drawText((lastTotal - endDelay < 0 ? 0 : lastTotal - endDelay) + "", 480, 280, 36.0F, -256);
                renderer.drawText(endDelay + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(bubbleImageA, cloudX2, cloudY2, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImageB, cloudX2 - 110, cloudY2 + 80, cloudAlpha2);
                renderer.drawBitmapTinted(bubbleImage, cloudX1, cloudY1, cloudAlpha1);
            }

            // The backdrop is drawn only for messages of two or more characters. An empty or
            // one-character message gets no box, but its text is still drawn below.
            if (message.length() > 1) {
                // SDK_INT > 21 means API 22 and later get the rounded box at alpha 160. Older
                // versions get a square box at alpha 200.
                if (Build.VERSION.SDK_INT > 21) {
                    renderer.drawPatch(20, 87, 755, 91, 20, -16777216, 160);
                } else {
                    renderer.drawGlyph(20, 87, 755, 91, -16777216, 200);
                }
            }

            // Long messages are split over two lines, wide ones drawn condensed
            if (message.length() >= 48) {
                // substring requires findSplitIndex to return a value between 0 and
                // message.length(), or it throws StringIndexOutOfBoundsException. The two halves
                // are drawn 42 px apart, at barBottom - 16 and barBottom + 26.
                noteLeftX = findSplitIndex(message);
                renderer.drawText(message.substring(0, noteLeftX), 80, barBottom - 16, 28.800001F, labelColor, countdown);
                renderer.drawText(message.substring(noteLeftX), 80, barBottom + 26, 28.800001F, labelColor, countdown);
            } else {
                // Messages wider than 660 px are condensed at 25.2. Otherwise the size is textSize
                // * 1.2, which is 36 with the default of 30.
                if (measureText(message, renderer) > 660.0F) {
                    renderer.drawLabelOutlined(message, 82, barBottom + 6, 25.2F, labelColor, countdown);
                } else {
                    renderer.drawText(message, barTop, barBottom + 6, textSize * 1.2F, labelColor, countdown);
                }
            }

            // Wide sprites are enlarged by 15%, truncated by the int cast: a width of 1233 is
            // drawn 1417 px wide (1233 * 1.15 = 1417.95).
            if (bodyImage.getWidth() >= 1233) {
                renderer.drawBitmapRegionScaled(bodyImage, spriteX, spriteY,
                        0, 0, bodyImage.getWidth(), bodyImage.getHeight(),
                        (int)(bodyImage.getWidth() * 1.15F), (int)(bodyImage.getHeight() * 1.15F),
                        noteAlpha);
            } else {
                renderer.drawBitmapTinted(bodyImage, spriteX, spriteY, noteAlpha);
            }

            if (lessonIndex == 4) {
                if (stage == 5 || stage == 9 || stage == 11 || stage == 13) {
                    renderer.drawBitmap(hintImage, hintX, flashCount);
                    if (stage == 5) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.what_number_of_counts), 68, 245, 21.0F, -16777216);
                        // countIndex picks the marker position. Values outside 0 to 8 draw no
                        // marker.
                        if (countIndex == 0) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 40.0F, 320.0F);
                        else if (countIndex == 1) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 122.0F, 318.0F);
                        else if (countIndex == 2) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 211.0F, 318.0F);
                        else if (countIndex == 3) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 292.0F, 318.0F);
                        else if (countIndex == 4) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 365.0F, 318.0F);
                        else if (countIndex == 5) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 439.0F, 318.0F);
                        else if (countIndex == 6) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 510.0F, 318.0F);
                        else if (countIndex == 7) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 598.0F, 318.0F);
                        else if (countIndex == 8) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 666.0F, 318.0F);
                    } else if (stage == 9) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_g), 7, 235, 18.0F, -16777216);
                        if (countIndex == 0) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 297.0F, 294.0F);
                        else if (countIndex == 1) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 535.0F, 294.0F);
                        else if (countIndex == 2) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 716.0F, 318.0F);
                        else if (countIndex == 3) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 700.0F, 318.0F);
                    } else if (stage == 11) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_c), 7, 235, 18.0F, -16777216);
                        if (countIndex == 0) renderer.drawBitmap(SoundBank.noteTexture, 248.0F, 230.0F);
                        else if (countIndex == 1) renderer.drawBitmap(SoundBank.noteTexture, 530.0F, 230.0F);
                        else if (countIndex == 2) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 670.0F, 318.0F);
                        else if (countIndex == 3) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 700.0F, 318.0F);
                    } else if (stage == 13) {
                        renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_f), 7, 235, 18.0F, -16777216);
                        if (countIndex == 0) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 216.0F, 280.0F);
                        else if (countIndex == 1) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 530.0F, 280.0F);
                        else if (countIndex == 2) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 720.0F, 280.0F);
                        else if (countIndex == 3) renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 700.0F, 280.0F);
                    }
                    // comboLevel 1 shows the correct mark and 2 the wrong mark. Any other value
                    // shows neither.
                    if (comboLevel == 1) {
                        renderer.drawBitmapRegion(SoundBank.happyTexture, 598, 395, 0, 0, 120, 95, 94, 75);
                    } else if (comboLevel == 2) {
                        renderer.drawBitmapRegion(SoundBank.sadTexture, 598, 395, 0, 0, 85, 82, 65, 63);
                    } else if (stage == 7 || stage == 8) {
                        renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 370.0F, 201.0F);
                        renderer.drawBitmap(SoundBank.oneHandInvertedTexture, 680.0F, 201.0F);
                    }
                }
            } else if (lessonIndex == 5 && (stage == 5 || stage == 7 || stage == 10 || stage == 12 || stage == 17 || stage == 19)) {
                renderer.drawBitmap(hintImage, hintX, flashCount);
                if (stage == 5 || stage == 10 || stage == 17) {
                    renderer.drawText(GameActivityBase.resources.getString(R.string.name_notes_below), 170, 247, 35.0F, -16777216);
                } else if (stage == 7 || stage == 12 || stage == 19) {
                    renderer.drawText(GameActivityBase.resources.getString(R.string.number_notes_below), 170, 247, 35.0F, -16777216);
                }
                // Lesson 5 places markers for countIndex 0 to 11. Values 10 and 11 sit on a higher
                // row at y 200.
                if (countIndex == 0) renderer.drawBitmap(SoundBank.noteTexture, 153.0F, 235.0F);
                else if (countIndex == 1) renderer.drawBitmap(SoundBank.noteTexture, 215.0F, 235.0F);
                else if (countIndex == 2) renderer.drawBitmap(SoundBank.noteTexture, 280.0F, 235.0F);
                else if (countIndex == 3) renderer.drawBitmap(SoundBank.noteTexture, 346.0F, 225.0F);
                else if (countIndex == 4) renderer.drawBitmap(SoundBank.noteTexture, 425.0F, 235.0F);
                else if (countIndex == 5) renderer.drawBitmap(SoundBank.noteTexture, 488.0F, 235.0F);
                else if (countIndex == 6) renderer.drawBitmap(SoundBank.noteTexture, 556.0F, 235.0F);
                else if (countIndex == 7) renderer.drawBitmap(SoundBank.noteTexture, 623.0F, 235.0F);
                else if (countIndex == 8) renderer.drawBitmap(SoundBank.noteTexture, 702.0F, 235.0F);
                else if (countIndex == 9) renderer.drawBitmap(SoundBank.noteTexture, 760.0F, 235.0F);
                else if (countIndex == 10) renderer.drawBitmap(SoundBank.noteTexture, 627.0F, 200.0F);
                else if (countIndex == 11) renderer.drawBitmap(SoundBank.noteTexture, 710.0F, 200.0F);
                if (comboLevel == 1) {
                    renderer.drawBitmapRegion(SoundBank.happyTexture, 650, 395, 0, 0, 120, 95, 94, 75);
                } else if (comboLevel == 2) {
                    renderer.drawBitmapRegion(SoundBank.sadTexture, 650, 395, 0, 0, 85, 82, 65, 63);
                }
            }

            // handIndex 0 and 1 select the two map pages. Each lock is drawn over a lesson whose
            // unlock flag in GameActivityBase is false.
            if (lessonMapShown) {
                if (handIndex == 0) renderer.drawBitmap(SoundBank.tocTexture, 114.0F, 185.0F);
                else if (handIndex == 1) renderer.drawBitmap(SoundBank.toc2Texture, 114.0F, 185.0F);
                if (handIndex == 0) {
                    if (!GameActivityBase.lesson5Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 195.0F, 423.0F);
                    if (!GameActivityBase.lesson6Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 310.0F, 423.0F);
                    if (!GameActivityBase.lesson7Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 430.0F, 244.0F);
                    if (!GameActivityBase.lesson7Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 430.0F, 244.0F);
                    if (!GameActivityBase.lesson8Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 560.0F, 244.0F);
                    if (!GameActivityBase.lesson9Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 430.0F, 327.0F);
                    if (!GameActivityBase.lesson10Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 560.0F, 327.0F);
                    if (!GameActivityBase.lesson11Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 425.0F, 423.0F);
                } else if (handIndex == 1) {
                    if (!GameActivityBase.lesson12Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 195.0F, 244.0F);
                    if (!GameActivityBase.lesson13Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 310.0F, 244.0F);
                    if (!GameActivityBase.lesson14Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 195.0F, 327.0F);
                    if (!GameActivityBase.lesson15Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 310.0F, 327.0F);
                    if (!GameActivityBase.lesson16Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 310.0F, 423.0F);
                    if (!GameActivityBase.lesson17Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 430.0F, 244.0F);
                    if (!GameActivityBase.lesson18Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 560.0F, 244.0F);
                    if (!GameActivityBase.lesson19Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 430.0F, 327.0F);
                    if (!GameActivityBase.lesson20Unlocked) renderer.drawBitmap(SoundBank.padlockTexture, 560.0F, 327.0F);
                }
            }

            renderer.drawBitmap(SoundBank.prevTexture, 35.0F, 170.0F);
            renderer.drawBitmap(SoundBank.nextTexture, 670.0F, 170.0F);

            // These stages are each one before the score-panel stages of the same lesson (lesson
            // 6: 12 and 17 against 13 and 18; lesson 10: 19 against 20), so hit feedback is drawn
            // the stage before the totals are shown.
            if (lessonIndex == 6 && (stage == 12 || stage == 17)
                    || lessonIndex == 7 && stage == 8
                    || lessonIndex == 8 && (stage == 7 || stage == 11)
                    || lessonIndex == 9 && stage == 10
                    || lessonIndex == 10 && stage == 19) {
                // Success is checked first. The feedback methods keep dotsVisible and beatPending
                // opposite, so the order matters only if both are set elsewhere.
                if (dotsVisible) {
                    if (GameActivityBase.emojiEnabled) {
                        // bgLeft, bgRight and bgTop are passed as x, y and the fourth argument, in
                        // the slot the bubble and sprite draws fill with an alpha value. Both
                        // feedback methods set them to 450, 300 and 255.
                        renderer.drawBitmapTinted(SoundBank.happyTexture, bgLeft, bgRight, bgTop);
                    }
                    // Four dots are drawn in a diamond around dotX + 20: top at offset 0, left at
                    // -10, right at +50 (both 20 down) and bottom 40 down. Each is scaled from the
                    // 42 px source to dotSize.
                    renderer.drawBitmapRegion(SoundBank.starTexture, dotX + 20, bottomY, 0, 0, 42, 42, dotSize, dotSize);
                    renderer.drawBitmapRegion(SoundBank.starTexture, dotX - 10, bottomY + 20, 0, 0, 42, 42, dotSize, dotSize);
                    renderer.drawBitmapRegion(SoundBank.starTexture, dotX + 50, bottomY + 20, 0, 0, 42, 42, dotSize, dotSize);
                    renderer.drawBitmapRegion(SoundBank.starTexture, dotX + 20, bottomY + 40, 0, 0, 42, 42, dotSize, dotSize);
                } else if (beatPending) {
                    if (GameActivityBase.emojiEnabled) {
                        renderer.drawBitmapTinted(SoundBank.sadTexture, bgLeft, bgRight, bgTop);
                    }
                    if (dotActive1) renderer.drawBitmap(SoundBank.noteTexture, 0.0F, 310.0F);
                    if (dotActive2) renderer.drawBitmap(SoundBank.noteTexture, 81.0F, 310.0F);
                    if (dotActive3) renderer.drawBitmap(SoundBank.noteTexture, 161.0F, 310.0F);
                    if (dotActive4) renderer.drawBitmap(SoundBank.noteTexture, 242.0F, 310.0F);
                    if (dotActive5) renderer.drawBitmap(SoundBank.noteTexture, 320.0F, 310.0F);
                }
            }
        }
    }

    /**
     * Lesson progress is recorded first. The player is then paused only if it is playing, and
     * isLooping marks that this object paused it, so onStop resumes only playback paused here.
     */
    @Override
    public void resetSynth() {
        // setLesson runs only while LessonsMenuActivity.unlockChecked is false. setLessonsStarted
        // runs only when this lesson is above highestLesson, so the started count never goes down
        // here.
        if (!LessonsMenuActivity.unlockChecked) {
            scoreView.setLesson(lessonIndex);
        }
        if (lessonIndex > highestLesson) {
            scoreView.setLessonsStarted(lessonIndex);
        }
        try {
            // isPlaying and pause throw IllegalStateException when the player is in an invalid
            // state. The catch lets the method return normally after progress has been saved.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isLooping = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The player resumes only if resetSynth paused it. isLooping is cleared only after start
     * returns, so a failed start leaves the flag set for another attempt.
     */
    @Override
    public void onStop() {
        try {
            if (isLooping && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                isLooping = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Dims the note sprite except on the stages listed per lesson
    private void updateHintAlpha(int index) {
        // Lesson 1 keeps the current alpha on stages below 6, 22 to 24, 27 to 30, 34 and 43.
        // Lesson 2 keeps it on stages 18 and 20.
        if (lessonIndex == 1) {
            if (stage < 6 ||
                    (stage >= 22 && stage <= 24) ||
                    (stage >= 27 && stage <= 30) ||
                    stage == 34 || stage == 43) {
                return;
            }
            // Nothing in this method raises noteAlpha. On exempt stages it keeps whatever value it
            // had before.
            noteAlpha = 80;
            return;
        }
        if (lessonIndex == 2) {
            if (stage == 18 || stage == 20) {
                return;
            }
            noteAlpha = 80;
        } else {
            noteAlpha = 80;
        }
    }

    /**
     * Each selectChoice method sets exactly one choice flag. setPan checks the flags in an if/else
     * chain from choice1 down, so a second flag set elsewhere would be hidden behind the first.
     */
    private void selectChoice1() {
        choice1 = true;
        choice2 = false;
        choice3 = false;
        choice4 = false;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice2() {
        choice1 = false;
        choice2 = true;
        choice3 = false;
        choice4 = false;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice3() {
        choice1 = false;
        choice2 = false;
        choice3 = true;
        choice4 = false;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice4() {
        choice1 = false;
        choice2 = false;
        choice3 = false;
        choice4 = true;
        choice5 = false;
        choice6 = false;
    }

    private void selectChoice5() {
        choice1 = false;
        choice2 = false;
        choice3 = false;
        choice4 = false;
        choice5 = true;
        choice6 = false;
    }

    private void selectChoice6() {
        choice1 = false;
        choice2 = false;
        choice3 = false;
        choice4 = false;
        choice5 = false;
        choice6 = true;
    }

    /**
     * This clears all six flags, including dotActive6, which setPan does not draw.
     */
    private void clearDots() {
        dotActive1 = false;
        dotActive2 = false;
        dotActive3 = false;
        dotActive4 = false;
        dotActive5 = false;
        dotActive6 = false;
    }

    @Override
    public void release() {}

    /**
     * Clearing dotsVisible and setting beatPending makes setPan take the miss branch. The two
     * feedback methods always set these flags opposite to each other, so only one branch is drawn.
     */
    private void showMissFeedback() {
        dotsVisible = false;
        beatPending = true;
        missCount++;
        scoreView.incrementMissedHits();
        bgLeft = 450;
        bgRight = 300;
        bgTop = 255;
        feedbackFrame = 0;
    }

    /**
     * Later checks overwrite earlier ones, so with several tile flags set the last one wins:
     * isHinting and barFlashing together leave dotX at 720. With none set, dotX keeps its previous
     * value.
     */
    private void showSuccessFeedback() {
        correctCount++;
        scoreView.incrementCorrectHits();
        dotsVisible = true;
        bgLeft = 450;
        bgRight = 300;
        beatPending = false;
        bgTop = 255;
        bottomY = 250;
        dotSize = 42;
        if (isHinting) dotX = 0;
        if (isSkipped) dotX = 81;
        if (isVisible) dotX = 161;
        if (isAnimating) dotX = 242;
        if (isCorrect) dotX = 320;
        if (isHighlighted) dotX = 562;
        if (isFadingOut) dotX = 640;
        if (barFlashing) dotX = 720;
    }

    /**
     * The stage list matches the feedback stages drawn in setPan, plus lesson 9 stage 4, where a
     * miss is counted and reported to scoreView while setPan draws no dots or marks for that
     * stage.
     */
    private void onStepAdvance() {
        isWrong = true;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19) {
            showMissFeedback();
        }
    }

}
