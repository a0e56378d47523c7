package com.belrevex.perfectpianoplus;

import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.Renderer;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

import java.io.File;

/**
 * In-game scene for a single lesson. Draws the keyboard, the stage selector,
 * the prompts and the results of a lesson, and pauses or resumes the lesson's
 * music together with the scene.
 */
public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {
    public static boolean isPracticeMode;
    /** Black-key highlights, left to right. */
    boolean isTapLeft;
    boolean isTapRight;
    boolean isTapTop;
    boolean isTapBottom;
    boolean isTapCenter;
    boolean isTapCorner;
    boolean isTapSide;
    private boolean isSlidingIn;
    private boolean countdownOn;
    /** Index at which a long message is split into two lines. */
    private int bannerX;
    private int countA;
    private int countB;
    File file;
    /** True while the music was paused by this scene. */
    boolean drawn;
    /** White-key highlights, left to right. */
    boolean finished;
    boolean whiteKey2Lit;
    boolean whiteKey3Lit;
    boolean whiteKey4Lit;
    boolean whiteKey5Lit;
    boolean countdown;
    boolean whiteKey7Lit;
    boolean whiteKey8Lit;
    boolean ended;
    boolean whiteKey10Lit;
    private String titleText = "";
    private String message = "";
    private float messageSize = 30.0F;
    private int bodyTextColor = -16777216;
    GameHost controller;
    public MediaPlayer player;
    boolean audioEnabled;
    boolean ready;
    private int overlayAlpha;
    private int fadeAlpha;
    private int slideOffset;
    private int advance;
    private boolean active;
    private boolean isEndingLesson;
    private boolean isFadingOut;
    private boolean isBottomSlide;
    private boolean isTopSlide;
    private boolean isMenuOpen;
    /** Which page of the lesson menu is shown (0 or 1). */
    private int keyboardMode;
    /** Exactly one of these marks the selected stage on the stage bar. */
    boolean stage1Selected;
    boolean stage2Selected;
    boolean stage3Selected;
    boolean stage4Selected;
    boolean stage5Selected;
    boolean stage6Selected;
    private boolean animating;
    private Dimensions currentPanel;
    private int lessonStep;
    int level;
    private int duration;
    private int lineYBottom;
    private int barY;
    private int barX;
    private int barY2;
    private int dotX;
    private int arrowOffset;
    private int arrowY;
    private int alpha;
    private Dimensions sprite;
    private Dimensions secondSprite;
    private boolean markerA;
    private boolean markerB;
    private boolean markerC;
    private boolean markerD;
    private boolean markerE;
    private boolean isHintLocked;
    private boolean finishedFlag;
    private int offsetX;
    private int offsetY;
    private int step;
    private int beatCount;
    private int missCount;
    private int lessonGroup;
    private int promptX;
    private int clefY;
    private Dimensions currentNote;
    private int badgeX;
    private int badgeSize;
    private int boxWidth;
    private int boxHeight;
    private int boxX;
    private int boxY;
    Dimensions cloudTwoSprite;
    Dimensions cloudOneSprite;
    Dimensions cloudOneBackSprite;

    /** Moves the sliding panel and, once it settles, switches to the neighbouring stage. */
    private void animateSlide(float deltaTime) {
        if (isTopSlide) {
            if (slideOffset < 0) {
                // The sum is truncated back to int on every step. At 700 px/s and a 0.016 s frame,
                // -800 becomes -788 (from -788.8), so a full slide takes a little over a second.
                slideOffset += 700.0f * deltaTime;
            } else {
                // Clamp to the rest position, because the last step usually overshoots 0. The
                // stage change below happens only once the panel has settled here.
                slideOffset = 0;
                isTopSlide = false;
                // A top slide moves back one stage. On stagePanel1 no branch matches, so the panel
                // and the selected stage stay as they are.
                if (currentPanel == SoundBank.stagePanel2) {
                    currentPanel = SoundBank.stagePanel1;
                    selectStage1();
                } else if (currentPanel == SoundBank.stagePanel3) {
                    currentPanel = SoundBank.stagePanel2;
                    selectStage2();
                } else if (currentPanel == SoundBank.stagePanel4) {
                    currentPanel = SoundBank.stagePanel3;
                    selectStage3();
                } else if (currentPanel == SoundBank.stagePanel5) {
                    currentPanel = SoundBank.stagePanel4;
                    selectStage4();
                } else if (currentPanel == SoundBank.stagePanel6) {
                    currentPanel = SoundBank.stagePanel5;
                    selectStage5();
                }
            }
        } else if (isBottomSlide) {
            // A bottom slide runs the other way, from 0 towards -800, at the same speed.
            if (slideOffset > -800) {
                slideOffset -= 700.0f * deltaTime;
            } else {
                // -800 is the bottom rest position. A bottom slide moves forward one stage; on
                // stagePanel6 nothing changes.
                slideOffset = -800;
                isBottomSlide = false;
                if (currentPanel == SoundBank.stagePanel5) {
                    currentPanel = SoundBank.stagePanel6;
                    selectStage6();
                } else if (currentPanel == SoundBank.stagePanel4) {
                    currentPanel = SoundBank.stagePanel5;
                    selectStage5();
                } else if (currentPanel == SoundBank.stagePanel3) {
                    currentPanel = SoundBank.stagePanel4;
                    selectStage4();
                } else if (currentPanel == SoundBank.stagePanel2) {
                    currentPanel = SoundBank.stagePanel3;
                    selectStage3();
                } else if (currentPanel == SoundBank.stagePanel1) {
                    currentPanel = SoundBank.stagePanel2;
                    selectStage2();
                }
            }
        }
    }


    /**
     * Draws one frame of the scene. Draw order is layer order: background and keyboard first, then
     * key highlights, stage bar, prompts and results, and the two side frames last.
     */
    @Override
    public void setPitch(float deltaTime) {
        Renderer renderer = gameContext.getRenderer();
        renderer.drawBitmap(SoundBank.background, 0.0F, 0.0F);
        renderer.drawBitmap(SoundBank.keyboard, 0.0F, 190.0F);
        // The sound toggle is shown only while the lesson is ending. Practice mode always shows
        // the "off" icon, whatever audioEnabled says.
        if (isEndingLesson) {
            if ((this.audioEnabled) && (!isPracticeMode)) {
                renderer.drawBitmap(SoundBank.soundOnIcon, 670.0F, 135.0F);
            } else if ((!this.audioEnabled) || (isPracticeMode)) {
                renderer.drawBitmap(SoundBank.soundOffIcon, 670.0F, 135.0F);
            }
            renderer.drawBitmap(SoundBank.speakerIcon, 734.0F, 138.0F);
        }
        renderer.drawBitmap(currentPanel, 15.0F, 442.0F);
        // The slide panel is drawn at slideOffset whenever any slide or countdown is in progress,
        // so it covers the keyboard while it moves.
        if ((animating) || (isBottomSlide) || (isTopSlide) || (isSlidingIn) || (countdownOn)) {
            renderer.drawBitmap(SoundBank.slidePanel, this.slideOffset, 190.0F);
        }
        if (isTapLeft) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 53.0F, 132.0F);
        }
        if (isTapRight) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 146.0F, 132.0F);
        }
        if (isTapTop) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 289.0F, 132.0F);
        }
        if (isTapBottom) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 378.0F, 132.0F);
        }
        if (isTapCenter) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 469.0F, 132.0F);
        }
        if (isTapCorner) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 612.0F, 132.0F);
        }
        if (isTapSide) {
            renderer.drawBitmap(SoundBank.blackKeyPressed, 707.0F, 132.0F);
        }
        if (finished) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed1, 0.0F, 130.0F);
        }
        if (whiteKey2Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed2, 80.0F, 130.0F);
        }
        if (whiteKey3Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed3, 160.0F, 130.0F);
        }
        if (whiteKey4Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed4, 241.0F, 130.0F);
        }
        if (whiteKey5Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed5, 320.0F, 130.0F);
        }
        if (countdown) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed6, 400.0F, 130.0F);
        }
        if (whiteKey7Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed7, 480.0F, 130.0F);
        }
        if (whiteKey8Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed8, 561.0F, 130.0F);
        }
        if (ended) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed9, 640.0F, 130.0F);
        }
        if (whiteKey10Lit) {
            renderer.drawBitmap(SoundBank.whiteKeyPressed10, 720.0F, 130.0F);
        }
        renderer.drawBitmap(SoundBank.stageBar, 193.0F, 188.0F);
        // Only the first selected flag in this chain is drawn, so the selectStage methods keep
        // exactly one flag set.
        if (stage1Selected) {
            renderer.drawBitmap(SoundBank.stageMarker, 283.0F, 190.0F);
        } else if (stage2Selected) {
            renderer.drawBitmap(SoundBank.stageMarker, 307.0F, 190.0F);
        } else if (stage3Selected) {
            renderer.drawBitmap(SoundBank.stageMarker, 342.0F, 190.0F);
        } else if (stage4Selected) {
            renderer.drawBitmap(SoundBank.stageMarker, 388.0F, 190.0F);
        } else if (stage5Selected) {
            renderer.drawBitmap(SoundBank.stageMarker, 434.0F, 190.0F);
        } else if (stage6Selected) {
            renderer.drawBitmap(SoundBank.stageMarker, 475.0F, 190.0F);
        }
        renderer.drawBitmap(this.currentNote, 180.0F, this.barY);
        // While fading out, only the title is drawn. Prompts, results, the menu and the side
        // frames are all skipped.
        if (this.isFadingOut) {
            renderer.drawText(this.titleText, this.duration, this.lineYBottom, this.messageSize, this.bodyTextColor);
        } else if (this.active) {
            // Results screens for groups 4 and 5. Each of these steps comes one after a prompt
            // step handled further down (for example step 6 after step 5). These screens count
            // with beatCount/missCount.
            if (((lessonGroup == 4) && ((lessonStep == 6) || (lessonStep == 10) || (lessonStep == 12) || (lessonStep == 14))) || ((lessonGroup == 5) && ((lessonStep == 6) || (lessonStep == 8) || (lessonStep == 11) || (lessonStep == 13) || (lessonStep == 18) || (lessonStep == 20)))) {

                renderer.drawBitmap(SoundBank.resultsPanel, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(SoundBank.correctIcon, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(SoundBank.wrongIcon, 400, 360, 0, 0, 85, 82, 57, 55);
                // The correct count is hits minus misses, floored at zero. For example, 3 beats
                // with 5 misses shows 0, not -2. Colour ints are ARGB: -1 is white and -256
                // (0xFFFFFF00) is yellow.
                renderer.drawText((this.beatCount - this.missCount < 0 ? 0 : this.beatCount - this.missCount) + "", 480, 280, 36.0F, -256);
                renderer.drawText(this.missCount + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(this.cloudOneSprite, this.boxWidth, this.boxHeight, this.badgeX);
                renderer.drawBitmapTinted(this.cloudOneBackSprite, this.boxWidth - 110, this.boxHeight + 80, this.badgeX);
                renderer.drawBitmapTinted(this.cloudTwoSprite, this.boxX, this.boxY, this.badgeSize);
            } else if (((lessonGroup == 6) && ((lessonStep == 13) || (lessonStep == 18))) || ((lessonGroup == 7) && (lessonStep == 9)) || ((lessonGroup == 8) && ((lessonStep == 8) || (lessonStep == 12))) || ((lessonGroup == 9) && (lessonStep == 11)) || ((lessonGroup == 10) && (lessonStep == 20))) {
                renderer.drawBitmap(SoundBank.resultsPanel, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(SoundBank.correctIcon, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(SoundBank.wrongIcon, 400, 360, 0, 0, 85, 82, 57, 55);
                // Same floor at zero as above, applied to countA - countB.
                renderer.drawText((this.countA - this.countB < 0 ? 0 : this.countA - this.countB) + "", 480, 280, 36.0F, -256);
                renderer.drawText(this.countB + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(this.cloudOneSprite, this.boxWidth, this.boxHeight, this.badgeX);
                renderer.drawBitmapTinted(this.cloudOneBackSprite, this.boxWidth - 110, this.boxHeight + 80, this.badgeX);
                renderer.drawBitmapTinted(this.cloudTwoSprite, this.boxX, this.boxY, this.badgeSize);
            }
            renderer.drawBitmapTinted(this.sprite, this.offsetX, this.offsetY, this.fadeAlpha);
            // Long messages are split over two lines, wide ones drawn smaller
            if (this.message.length() >= 48) {
                // The split index comes from findLineBreak and is recomputed every frame. The two
                // halves are drawn 25 px apart around lineYBottom.
                this.bannerX = findLineBreak(this.message);
                renderer.drawTextOutlined(this.message.substring(0, this.bannerX), 80, this.lineYBottom - 5, 24.0F, this.bodyTextColor, this.overlayAlpha);
                renderer.drawTextOutlined(this.message.substring(this.bannerX), 80, this.lineYBottom + 20, 24.0F, this.bodyTextColor, this.overlayAlpha);
            } else if (measureTextWidth(this.message, renderer) > 550.0F) {
                renderer.drawLabelOutlined(this.message, 82, this.lineYBottom, 21.0F, this.bodyTextColor, this.overlayAlpha);
            } else {
                renderer.drawTextOutlined(this.message, this.duration, this.lineYBottom, this.messageSize, this.bodyTextColor, this.overlayAlpha);
            }
            // Group 4 question prompts (steps 5, 9, 11, 13). step picks which answer marker is
            // shown; a step value with no branch shows no marker.
            if (lessonGroup == 4) {
                if ((lessonStep == 5) || (lessonStep == 9) || (lessonStep == 11) || (lessonStep == 13)) {
                    renderer.drawBitmap(this.secondSprite, this.clefY, this.promptX);
                    if (lessonStep == 5) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.what_number_of_counts), 68, 245, 21.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 40.0F, 320.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 122.0F, 318.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 211.0F, 318.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 292.0F, 318.0F);
                        } else if (this.step == 4) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 365.0F, 318.0F);
                        } else if (this.step == 5) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 439.0F, 318.0F);
                        } else if (this.step == 6) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 510.0F, 318.0F);
                        } else if (this.step == 7) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 598.0F, 318.0F);
                        } else if (this.step == 8) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 666.0F, 318.0F);
                        }
                    } else if (lessonStep == 9) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_g), 7, 235, 18.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 297.0F, 294.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 535.0F, 294.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 716.0F, 318.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 700.0F, 318.0F);
                        }
                    } else if (lessonStep == 11) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_c), 7, 235, 18.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(SoundBank.noteMarker, 248.0F, 230.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(SoundBank.noteMarker, 530.0F, 230.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 670.0F, 318.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 700.0F, 318.0F);
                        }
                    } else if (lessonStep == 13) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_f), 7, 235, 18.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 216.0F, 280.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 530.0F, 280.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 720.0F, 280.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(SoundBank.choiceMarker, 700.0F, 280.0F);
                        }
                    }
                    // advance 1 shows the correct icon and 2 the wrong icon; any other value shows
                    // neither.
                    if (this.advance == 1) {
                        renderer.drawBitmapRegion(SoundBank.correctIcon, 598, 395, 0, 0, 120, 95, 94, 75);
                    } else if (this.advance == 2) {
                        renderer.drawBitmapRegion(SoundBank.wrongIcon, 598, 395, 0, 0, 85, 82, 65, 63);
                    } else if ((lessonStep == 7) || (lessonStep == 8)) {
                        renderer.drawBitmap(SoundBank.choiceMarker, 370.0F, 201.0F);
                        renderer.drawBitmap(SoundBank.choiceMarker, 680.0F, 201.0F);
                    }
                }
            } else if ((lessonGroup == 5) && ((lessonStep == 5) || (lessonStep == 7) || (lessonStep == 10) || (lessonStep == 12) || (lessonStep == 17) || (lessonStep == 19))) {

                renderer.drawBitmap(this.secondSprite, this.clefY, this.promptX);
                if ((lessonStep == 5) || (lessonStep == 10) || (lessonStep == 17)) {
                    renderer.drawText(BaseLessonActivity.resources.getString(R.string.name_notes_below), 170, 247, 35.0F, -16777216);
                } else if ((lessonStep == 7) || (lessonStep == 12) || (lessonStep == 19)) {
                    renderer.drawText(BaseLessonActivity.resources.getString(R.string.number_notes_below), 170, 247, 35.0F, -16777216);
                }
                // In group 5 the same step-to-position table serves both the "name" and the
                // "number" prompts, for steps 0 to 11.
                if (this.step == 0) {
                    renderer.drawBitmap(SoundBank.noteMarker, 153.0F, 235.0F);
                } else if (this.step == 1) {
                    renderer.drawBitmap(SoundBank.noteMarker, 215.0F, 235.0F);
                } else if (this.step == 2) {
                    renderer.drawBitmap(SoundBank.noteMarker, 280.0F, 235.0F);
                } else if (this.step == 3) {
                    renderer.drawBitmap(SoundBank.noteMarker, 346.0F, 225.0F);
                } else if (this.step == 4) {
                    renderer.drawBitmap(SoundBank.noteMarker, 425.0F, 235.0F);
                } else if (this.step == 5) {
                    renderer.drawBitmap(SoundBank.noteMarker, 488.0F, 235.0F);
                } else if (this.step == 6) {
                    renderer.drawBitmap(SoundBank.noteMarker, 556.0F, 235.0F);
                } else if (this.step == 7) {
                    renderer.drawBitmap(SoundBank.noteMarker, 623.0F, 235.0F);
                } else if (this.step == 8) {
                    renderer.drawBitmap(SoundBank.noteMarker, 702.0F, 235.0F);
                } else if (this.step == 9) {
                    renderer.drawBitmap(SoundBank.noteMarker, 760.0F, 235.0F);
                } else if (this.step == 10) {
                    renderer.drawBitmap(SoundBank.noteMarker, 627.0F, 200.0F);
                } else if (this.step == 11) {
                    renderer.drawBitmap(SoundBank.noteMarker, 710.0F, 200.0F);
                }
                if (this.advance == 1) {
                    renderer.drawBitmapRegion(SoundBank.correctIcon, 650, 395, 0, 0, 120, 95, 94, 75);
                } else if (this.advance == 2) {
                    renderer.drawBitmapRegion(SoundBank.wrongIcon, 650, 395, 0, 0, 85, 82, 65, 63);
                }
            }
            // The menu page image is drawn before its lock icons, so the locks appear on top of
            // it. Page 0 covers lessons 5 to 11 and page 1 covers lessons 12 to 20.
            if (this.isMenuOpen) {
                if (this.keyboardMode == 0) {
                    renderer.drawBitmap(SoundBank.menuPageOne, 274.0F, 185.0F);
                } else if (this.keyboardMode == 1) {
                    renderer.drawBitmap(SoundBank.menuPageTwo, 274.0F, 185.0F);
                }
                // Locks over lessons that are not unlocked yet
                if (this.keyboardMode == 0) {
                    if (!BaseLessonActivity.lesson5Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 355.0F, 423.0F);
                    }
                    if (!BaseLessonActivity.lesson6Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 470.0F, 423.0F);
                    }
                    if (!BaseLessonActivity.lesson7Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 590.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson7Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 590.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson8Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 720.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson9Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 590.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson10Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 720.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson11Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 585.0F, 423.0F);
                    }
                } else if (this.keyboardMode == 1) {
                    if (!BaseLessonActivity.lesson12Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 355.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson13Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 470.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson14Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 355.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson15Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 470.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson16Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 470.0F, 423.0F);
                    }
                    if (!BaseLessonActivity.lesson17Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 590.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson18Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 720.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson19Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 590.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson20Unlocked) {
                        renderer.drawBitmap(SoundBank.lockIcon, 720.0F, 327.0F);
                    }
                }
            }
            // The side frames are drawn after the menu and prompts, so they overlay them.
            renderer.drawBitmap(SoundBank.leftFrame, -8.0F, 106.0F);
            renderer.drawBitmap(SoundBank.rightFrame, 590.0F, 106.0F);
            // Answer feedback for groups 6 to 10. Each of these steps comes one before that
            // group's results step above.
            if (((lessonGroup == 6) && ((lessonStep == 12) || (lessonStep == 17))) || ((lessonGroup == 7) && (lessonStep == 8)) || ((lessonGroup == 8) && ((lessonStep == 7) || (lessonStep == 11))) || ((lessonGroup == 9) && (lessonStep == 10)) || ((lessonGroup == 10) && (lessonStep == 19))) {
                // isHintLocked wins over finishedFlag. The sparkles are scaled to a square of
                // arrowY pixels around dotX/arrowOffset.
                if (this.isHintLocked) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(SoundBank.correctIcon, this.barX, this.barY2, this.alpha);
                    }
                    renderer.drawBitmapRegion(SoundBank.sparkle, this.dotX + 20, this.arrowOffset, 0, 0, 42, 42, this.arrowY, this.arrowY);
                    renderer.drawBitmapRegion(SoundBank.sparkle, this.dotX - 10, this.arrowOffset + 20, 0, 0, 42, 42, this.arrowY, this.arrowY);
                    renderer.drawBitmapRegion(SoundBank.sparkle, this.dotX + 50, this.arrowOffset + 20, 0, 0, 42, 42, this.arrowY, this.arrowY);
                    renderer.drawBitmapRegion(SoundBank.sparkle, this.dotX + 20, this.arrowOffset + 40, 0, 0, 42, 42, this.arrowY, this.arrowY);
                } else if (this.finishedFlag) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(SoundBank.wrongIcon, this.barX, this.barY2, this.alpha);
                    }
                    if (this.markerA) {
                        renderer.drawBitmap(SoundBank.noteMarker, 0.0F, 260.0F);
                    }
                    if (this.markerB) {
                        renderer.drawBitmap(SoundBank.noteMarker, 81.0F, 260.0F);
                    }
                    if (this.markerC) {
                        renderer.drawBitmap(SoundBank.noteMarker, 161.0F, 260.0F);
                    }
                    if (this.markerD) {
                        renderer.drawBitmap(SoundBank.noteMarker, 242.0F, 260.0F);
                    }
                    if (this.markerE) {
                        renderer.drawBitmap(SoundBank.noteMarker, 320.0F, 260.0F);
                    }
                }
            }
        }
    }


    /**
     * Pauses the lesson music if it is playing and records that in drawn, so stop() resumes only
     * music that this scene paused.
     */
    @Override
    public void start() {
        // The group is saved only while LessonsMenuActivity.unlockChecked is false. The unlock
        // below runs only when this group is beyond the reached level.
        if (!LessonsMenuActivity.unlockChecked) {
            this.controller.saveCurrentGroup(this.lessonGroup);
        }
        if (this.lessonGroup > this.level) {
            this.controller.unlockGroup(this.lessonGroup);
        }
        // MediaPlayer.isPlaying and pause throw IllegalStateException in invalid player states.
        // Any exception here leaves drawn unchanged, and the scene carries on without music.
        try {
            if ((this.player != null) && (this.player.isPlaying())) {
                this.player.pause();
                this.drawn = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resumes music paused by start(). Music that was already stopped before start() is left
     * alone, because drawn is false then.
     */
    @Override
    public void stop() {
        try {
            // The check that the player is not playing keeps a second stop() from restarting
            // playback that is already running.
            if ((this.drawn) && (this.player != null) && (!this.player.isPlaying())) {
                this.player.start();
                // drawn is cleared only after start() returns. If start() throws, drawn stays true
                // and the next stop() tries again.
                this.drawn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets fadeAlpha to 80 except on the listed steps, where the current value is kept. In group
     * 1, steps below 6, 22 to 24, 27 to 30, 34 and 43 are excluded; in group 2, steps 18 and 20;
     * every other group always gets 80. For example, group 1 step 25 gets 80 and step 23 keeps its
     * value.
     */
    private void updateHintLimit(int index) {
        if (this.lessonGroup == 1) {
            if (this.lessonStep >= 6) {
                if (((lessonStep < 22) || (this.lessonStep > 24)) && ((this.lessonStep < 27) || (this.lessonStep > 30)) && (lessonStep != 34) && (lessonStep != 43)) {
                    this.fadeAlpha = 80;
                }
            }
        } else if (this.lessonGroup == 2) {
            if ((lessonStep != 18) && (lessonStep != 20)) {
                this.fadeAlpha = 80;
            }
        } else {
            this.fadeAlpha = 80;
        }
    }

    /**
     * Each selectStage method sets its own flag and clears the other five, keeping exactly one
     * stage marked.
     */
    private void selectStage1() {
        stage1Selected = true;
        stage2Selected = false;
        stage3Selected = false;
        stage4Selected = false;
        stage5Selected = false;
        stage6Selected = false;
    }

    private void selectStage2() {
        stage1Selected = false;
        stage2Selected = true;
        stage3Selected = false;
        stage4Selected = false;
        stage5Selected = false;
        stage6Selected = false;
    }

    private void selectStage3() {
        stage1Selected = false;
        stage2Selected = false;
        stage3Selected = true;
        stage4Selected = false;
        stage5Selected = false;
        stage6Selected = false;
    }
}
