package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.Renderer;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

import java.io.File;

/**
 * Holds the state of the finger lesson screen. setPitch draws a whole frame from it, and start and
 * stop pause and resume the music player.
 */
public class LessonPlayer extends SynthVoice {

    public static boolean hintsEnabled;

    private static final int TRACK_MINIMAL = 0;
    private static final int TRACK_FULL = 1;
    /**
     * Pixels moved per unit of dt by the slide animation.
     */
    private static final int SCROLL_STEP = 700;

    /**
     * Static, so every instance shares one value. While it is set, the speaker always shows as
     * off.
     */
    public static boolean fileMissing;
    boolean highlightKey1, highlightKey2,
            highlightKey3, downHeld,
            highlightKey5, enabled;
    private boolean isScrollingRight;
    private boolean isScrollingLeft;
    private int currentHits;
    private int attemptCount;
    /**
     * Also holds the split index for long hints in setPitch.
     */
    private int countdownFrames;
    File soundFile;
     boolean isPlayingSound;
    boolean highlightKey7, highlightKey8,
            highlightKey9, active,
            highlightKey11, highlightKey12,
            highlightKey13, errorFlag,
            highlightKey15, highlightKey16,
            finishedFlag;

    private String overlayText = "";
    private String hintText = "";
    private float textSize = 30;
    private int textColor = Color.BLACK;

    GameHost lessonController;

    Activity activity;
    SharedPreferences prefs;
    public MediaPlayer player;
    boolean audioEnabled;

    private int currentBeat;
    private int fadeInAlpha;
    /**
     * updateSlideAnimation keeps this between -800 and 0.
     */
    private int slideOffset;
    private int displayMode;
    private boolean introShown;
    private boolean stepActive;
    private boolean menuOpen;
    private boolean finishing;
    private boolean blinking;
    private boolean isSlidingBack;
    private boolean handlingTouch;
    boolean isPosition1;
    boolean isPosition2;
    boolean isPosition3;
    boolean downPressed;
    boolean isPosition5;
    boolean flagS;
    private boolean hasSlideAnimation;
    private boolean fingerLit10;
    private boolean fingerLit9;
    private boolean fingerLit8;
    private boolean fingerLit11;
    private boolean fingerLit12;

    private Dimensions currentPosture;
    private int step;
    int lessonIndex;
    private boolean completed;
    private int hintOffsetY;
    private int noteX2;
    private int barWidth;
    private int keyboardY;
    private int overlayY;
    private int fingerX;
    private int fingerY;
    private int fingerSize;
    private int alpha;
    private int scrollSpeed;
    private Dimensions currentSprite;
    private boolean fingerLit1;
    private boolean fingerLit2;
    private boolean animateOnce;
    private boolean chordPending;
    private boolean finalPending;
    private boolean fingerLit6;
    private boolean fingerLit7;
    private boolean releasedNote;
    private boolean finishedNote;
    private int messageX;
    private int hintDelay;

    private int stepIndex;
    private int subStepIndex;
    private int chordIndex;
    private Dimensions focusSprite;
    private int flashAlpha;
    private int answerAlpha;
    private int noteX;
    private int bottomY;
    private int answerX;
    private int answerY;

    Dimensions answerImage;
    Dimensions flatSprite;
    Dimensions hintImage;



    /**
     * Each case sets the sprite, its position and the hint text with its size and offset. Nothing
     * happens while no step is active. Values persist until another case overwrites them, so cases
     * 2 to 4 and 26 keep the previous sprite and messageX.
     */
    private void updateTutorialStep(float dt) {
        if (!stepActive) return;

        switch (step) {
            // Step 0 ends the tutorial. A step with no case leaves every field unchanged.
            case 0: stepActive = false; completed = true; break;
            // Step 27 moves to chord index 21 and records it as started before clearing the hint.
            case 27: messageX = 805; hintDelay = 600; chordIndex = 21;
                     lessonController.setLessonsStarted(chordIndex); hintText = ""; break;
            case 26:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20; hintOffsetY = 62; break;
           case 25:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                textSize = 20; hintOffsetY = 54;
                hintText = BaseLessonActivity.resources.getString(R.string.tendons_bringing);
                break;
          case 24:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.smallest_weakest);
                textSize = 25; hintOffsetY = 100;
                break;
           case 23:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.least_independent);
                textSize = 21; hintOffsetY = 80;
                break;
           case 22:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.strongest_most_agile);
                textSize = 23; hintOffsetY = 90;
                break;
           case 21:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.most_awkward);
                textSize = 25; hintOffsetY = 120;
                break;
           case 20:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.as_viewed);
                textSize = 22; hintOffsetY = 110;
                break;
            case 19:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                textSize = 18; hintOffsetY = 46;
                hintText = BaseLessonActivity.resources.getString(R.string.ff_illustration);
                break;
           case 18:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.and_is_thus);
                textSize = 19; hintOffsetY = 50;
                break;
           case 17:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.but_in);
                textSize = 18; hintOffsetY = 50;
                break;
           case 16:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.for_playing);
                textSize = 21; hintOffsetY = 72;
                break;
           case 15:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.this_makes_it);
                textSize = 19; hintOffsetY = 50;
                break;
           case 14:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.but_rather);
                textSize = 19; hintOffsetY = 52;
                break;
           case 13:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.its_muscles);
                textSize = 16; hintOffsetY = 50;
                break;
           case 12:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.the_first);
                textSize = 22; hintOffsetY = 70;
                break;
           case 11:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.they_can);
                textSize = 16; hintOffsetY = 40;
                break;
           case 10:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.the_third);
                textSize = 21; hintOffsetY = 80;
                break;
           case 9:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.fingers_by);
                textSize = 21; hintOffsetY = 70;
                break;
           case 8:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                textSize = 19; hintOffsetY = 72;
                hintText = BaseLessonActivity.resources.getString(R.string.it_is_the_only);
                break;
           case 7:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.the_fourth_is);
                textSize = 18; hintOffsetY = 52;
                break;
           case 6:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                textSize = 19; hintOffsetY = 62;
                hintText = BaseLessonActivity.resources.getString(R.string.special_exercise);
                break;
           case 5:
                currentSprite = SoundBank.stepSprite; messageX = 49; hintDelay = 160;
                textSize = 20; hintOffsetY = 62;
                hintText = BaseLessonActivity.resources.getString(R.string.the_fifth_is);
                break;
           case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.some_fingers);
                textSize = 19; hintOffsetY = 70; break;
           case 3:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.by_this_time);
                textSize = 21; hintOffsetY = 110; break;
           case 2:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.problem_of_developing);
                textSize = 19; hintOffsetY = 62; break;
            case 1:
                // Without this unlock, step 1 shows no hint text and plays the cue only once;
                // introShown stops it repeating on later frames. textSize and hintOffsetY keep
                // their previous values.
                if (!BaseLessonActivity.lesson20Unlocked) {
                    if (!introShown) {
                        lessonController.playTutorialCue();
                        introShown = true;
                    }
                    hintDelay = 700; hintText = ""; return;
                }
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.fingers_agility);
                textSize = 34; hintOffsetY = 160;
                break;
        }
    }

    private void updateSlideAnimation(float dt) {
        if (isSlidingBack) {
            if (slideOffset < 0) {
                // The float step narrows back to int on the compound assignment and truncates
                // toward zero. At dt = 0.016 the step is 700 * 0.016 = 11.2, so -800 becomes -788.
                slideOffset += SCROLL_STEP * dt;
            } else {
                // Snapping to 0 discards the last frame's overshoot. Each finished slide back
                // moves the posture one stage down and selects its arrow. On postureOne no branch
                // matches, so the posture stays.
                slideOffset = 0; isSlidingBack = false;
                if (currentPosture == SoundBank.postureTwo) { currentPosture = SoundBank.postureOne; selectPosition1(); }
                else if (currentPosture == SoundBank.postureThree) { currentPosture = SoundBank.postureTwo; selectPosition2(); }
                else if (currentPosture == SoundBank.postureFour) { currentPosture = SoundBank.postureThree; selectPosition3(); }
                else if (currentPosture == SoundBank.postureFive) { currentPosture = SoundBank.postureFour; selectPosition4(); }
                else if (currentPosture == SoundBank.postureSix) { currentPosture = SoundBank.postureFive; selectPosition5(); }
            }
        } else if (blinking) {
            if (slideOffset > -800) {
                slideOffset -= SCROLL_STEP * dt;
            } else {
                // Clamping to -800 keeps the strip from passing its end. The else-if chain
                // advances exactly one stage per finished slide. On postureSix nothing matches and
                // the posture is kept.
                slideOffset = -800; blinking = false;
                if (currentPosture == SoundBank.postureFive) { currentPosture = SoundBank.postureSix; selectPosition6(); }
                else if (currentPosture == SoundBank.postureFour) { currentPosture = SoundBank.postureFive; selectPosition5(); }
                else if (currentPosture == SoundBank.postureThree) { currentPosture = SoundBank.postureFour; selectPosition4(); }
                else if (currentPosture == SoundBank.postureTwo) { currentPosture = SoundBank.postureThree; selectPosition3(); }
                else if (currentPosture == SoundBank.postureOne) { currentPosture = SoundBank.postureTwo; selectPosition2(); }
            }
        }
    }

    @Override
    public void setPitch(float factor) {
         Renderer rend = engine.getRenderer();
        // Draw order sets the layering: each later bitmap covers earlier ones, so the background
        // and floor go first.
        rend.drawBitmap(SoundBank.background, 0, 0);
        rend.drawBitmap(SoundBank.stageFloor, 0, 190);

        if (menuOpen) {
            // The speaker shows as on only when audio is enabled and the file is present;
            // fileMissing overrides audioEnabled.
            if (audioEnabled && !fileMissing) {
                rend.drawBitmap(SoundBank.speakerOn, 670, 135);
            } else if (!audioEnabled || fileMissing) {
                rend.drawBitmap(SoundBank.speakerOff, 670, 135);
            }
            rend.drawBitmap(SoundBank.menuIcon, 734, 138);
        }

        if (finishedFlag) rend.drawBitmap(SoundBank.keyHighlight, 53, 132);
        if (highlightKey1) rend.drawBitmap(SoundBank.keyHighlight, 146, 132);
        if (highlightKey2) rend.drawBitmap(SoundBank.keyHighlight, 289, 132);
        if (highlightKey3) rend.drawBitmap(SoundBank.keyHighlight, 378, 132);
        if (downHeld) rend.drawBitmap(SoundBank.keyHighlight, 469, 132);
        if (highlightKey5) rend.drawBitmap(SoundBank.keyHighlight, 612, 132);
        if (enabled) rend.drawBitmap(SoundBank.keyHighlight, 707, 132);
        if (highlightKey7) rend.drawBitmap(SoundBank.litKeyAt0, 0, 130);
        if (highlightKey8) rend.drawBitmap(SoundBank.litKeyAt80, 80, 130);
        if (highlightKey9) rend.drawBitmap(SoundBank.litKeyAt160, 160, 130);
        if (active) rend.drawBitmap(SoundBank.litKeyAt241, 241, 130);
        if (highlightKey11) rend.drawBitmap(SoundBank.litKeyAt320, 320, 130);
        if (highlightKey12) rend.drawBitmap(SoundBank.litKeyAt400, 400, 130);
        if (highlightKey13) rend.drawBitmap(SoundBank.litKeyAt480, 480, 130);
        if (errorFlag) rend.drawBitmap(SoundBank.litKeyAt561, 561, 130);
        if (highlightKey15) rend.drawBitmap(SoundBank.litKeyAt640, 640, 130);
        if (highlightKey16) rend.drawBitmap(SoundBank.litKeyAt720, 720, 130);

        rend.drawBitmap(currentPosture, 15, 442);

        // The strip is drawn only while a slide or scroll runs or hasSlideAnimation is set.
        if (hasSlideAnimation || blinking || isSlidingBack || isScrollingRight || isScrollingLeft) {
            rend.drawBitmap(SoundBank.slideStrip, slideOffset, 190);
        }
        rend.drawBitmap(SoundBank.nameBanner, 193, 188);
        // Only the first set flag draws an arrow. The selectPosition methods keep exactly one of
        // the six set.
        if (isPosition1) rend.drawBitmap(SoundBank.positionArrow, 283, 190);
        else if (isPosition2) rend.drawBitmap(SoundBank.positionArrow, 307, 190);
        else if (isPosition3) rend.drawBitmap(SoundBank.positionArrow, 342, 190);
        else if (downPressed) rend.drawBitmap(SoundBank.positionArrow, 388, 190);
        else if (isPosition5) rend.drawBitmap(SoundBank.positionArrow, 434, 190);
        else if (flagS) rend.drawBitmap(SoundBank.positionArrow, 475, 190);

        rend.drawBitmap(focusSprite, 180, barWidth);

         // finishing takes priority: while it is set, only the overlay text is drawn and none of
         // the step content.
         if (finishing) { 
            rend.drawText(overlayText, hintOffsetY, noteX2, textSize, textColor); 
        } else if (stepActive) {
            // The score card appears only on these chord index and step pairs.
            if ((chordIndex == 11 && step == 6) || (chordIndex == 12 && step == 6) ||
                (chordIndex == 15 && step == 6) || (chordIndex == 16 && step == 6) ||
                (chordIndex == 10 && step == 20)) {
                rend.drawBitmap(SoundBank.intervalCard, 130, 43);
                rend.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34, Color.WHITE);
                rend.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34, Color.WHITE);
                rend.drawBitmapRegion(SoundBank.counterIconA, 380, 230, 0, 0, 120, 95, 83, 66);
                rend.drawBitmapRegion(SoundBank.counterIconB, 400, 360, 0, 0, 85, 82, 57, 55);
                // The correct count shown is currentHits minus attemptCount, floored at 0. For
                // example, 12 hits and 3 attempts show 9, while 2 hits and 5 attempts show 0.
                rend.drawText((currentHits - attemptCount < 0 ? 0 : currentHits - attemptCount) + "", 480, 280, 36, Color.YELLOW);
                rend.drawText(attemptCount + "", 480, 400, 36, Color.YELLOW);
                rend.drawBitmapTinted(flatSprite, noteX, bottomY, flashAlpha);
                rend.drawBitmapTinted(hintImage, noteX - 110, bottomY + 80, flashAlpha);
                rend.drawBitmapTinted(answerImage, answerX, answerY, answerAlpha);
            }
            rend.drawBitmapTinted(currentSprite, messageX, hintDelay, fadeInAlpha);

            // long hints are split over two lines
            if (hintText.length() >= 48) {
                // countdownFrames is reused here as the split index. findBreakIndex must return a
                // value from 0 to the text length, or substring throws. The second line is drawn
                // 25 px below the first (noteX2 - 5 versus noteX2 + 20).
                countdownFrames = findBreakIndex(hintText);
                rend.drawTextOutlined(hintText.substring(0, countdownFrames), 80, noteX2 - 5, 24, textColor, currentBeat);
                rend.drawTextOutlined(hintText.substring(countdownFrames), 80, noteX2 + 20, 24, textColor, currentBeat);
            } else if (updateScore(hintText, rend) > 550f) {
                rend.drawLabelOutlined(hintText, 82, noteX2, 21, textColor, currentBeat);
            } else {
                rend.drawTextOutlined(hintText, hintOffsetY, noteX2, textSize, textColor, currentBeat);
            }

            if (handlingTouch) {
                // displayMode is TRACK_MINIMAL or TRACK_FULL; any other value draws neither a
                // panel nor locks.
                if (displayMode == TRACK_MINIMAL) {
                    rend.drawBitmap(SoundBank.panelOff, 274, 185);
                } else if (displayMode == TRACK_FULL) {
                    rend.drawBitmap(SoundBank.panelOn, 274, 185);
                }

                if (displayMode == TRACK_MINIMAL) {
                    if (!BaseLessonActivity.lesson11Unlocked) rend.drawBitmap(SoundBank.lockIcon, 585, 423);
                } else if (displayMode == TRACK_FULL) {
                    if (!BaseLessonActivity.lesson12Unlocked) rend.drawBitmap(SoundBank.lockIcon, 355, 244);
                    if (!BaseLessonActivity.lesson13Unlocked) rend.drawBitmap(SoundBank.lockIcon, 470, 244);
                    if (!BaseLessonActivity.lesson14Unlocked) rend.drawBitmap(SoundBank.lockIcon, 355, 327);
                    if (!BaseLessonActivity.lesson15Unlocked) rend.drawBitmap(SoundBank.lockIcon, 470, 327);
                    if (!BaseLessonActivity.lesson16Unlocked) rend.drawBitmap(SoundBank.lockIcon, 470, 423);
                    if (!BaseLessonActivity.lesson17Unlocked) rend.drawBitmap(SoundBank.lockIcon, 590, 244);
                    if (!BaseLessonActivity.lesson18Unlocked) rend.drawBitmap(SoundBank.lockIcon, 720, 244);
                    if (!BaseLessonActivity.lesson19Unlocked) rend.drawBitmap(SoundBank.lockIcon, 590, 327);
                    if (!BaseLessonActivity.lesson20Unlocked) rend.drawBitmap(SoundBank.lockIcon, 720, 327);
                }
            }

            rend.drawBitmap(SoundBank.navLeft, -8, 106);
            rend.drawBitmap(SoundBank.navRight, 590, 106);

            // The finger feedback is drawn only on these chord index and step pairs.
            if (((chordIndex == 11 && (step == 5 || step == 17)) ||
                 (chordIndex == 12 && (step == 5 || step == 17)) ||
                 (chordIndex == 15 && (step == 5 || step == 17)) ||
                 (chordIndex == 16 && (step == 5 || step == 17)) ||
                 (chordIndex == 10 && step == 19))) {
                // placeFingerTarget and startPracticeRound set releasedNote and finishedNote to
                // opposite values, so this shows the feedback of whichever ran last.
                if (releasedNote) {
                    if (BaseLessonActivity.emojiOn) rend.drawBitmapTinted(SoundBank.counterIconA, keyboardY, overlayY, scrollSpeed);
                    // Four copies of the 42x42 dot, scaled to fingerSize, form a diamond around
                    // (fingerX, fingerY) at offsets (+20,0), (-10,+20), (+50,+20) and (+20,+40).
                    rend.drawBitmapRegion(SoundBank.fingerDot, fingerX + 20, fingerY, 0, 0, 42, 42, fingerSize, fingerSize);
                    rend.drawBitmapRegion(SoundBank.fingerDot, fingerX - 10, fingerY + 20, 0, 0, 42, 42, fingerSize, fingerSize);
                    rend.drawBitmapRegion(SoundBank.fingerDot, fingerX + 50, fingerY + 20, 0, 0, 42, 42, fingerSize, fingerSize);
                    rend.drawBitmapRegion(SoundBank.fingerDot, fingerX + 20, fingerY + 40, 0, 0, 42, 42, fingerSize, fingerSize);
                } else if (finishedNote) {
                    if (BaseLessonActivity.emojiOn) rend.drawBitmapTinted(SoundBank.counterIconB, keyboardY, overlayY, scrollSpeed);
                    if (fingerLit1) rend.drawBitmap(SoundBank.fingerHint, 0, 260);
                    if (fingerLit2) rend.drawBitmap(SoundBank.fingerHint, 81, 260);
                    if (animateOnce) rend.drawBitmap(SoundBank.fingerHint, 161, 260);
                    if (chordPending) rend.drawBitmap(SoundBank.fingerHint, 242, 260);
                    if (finalPending) rend.drawBitmap(SoundBank.fingerHint, 320, 260);
                    if (fingerLit6) rend.drawBitmap(SoundBank.fingerHint, 402, 260);
                    if (fingerLit7) {
                        // On step 17 this hint is drawn faded at x -32 instead of at 482.
                        if (step == 17) rend.drawBitmapTinted(SoundBank.fingerHint, -32, 260, 60);
                        else rend.drawBitmap(SoundBank.fingerHint, 482, 260);
                    }
                }
            }
        }

        // These arrows depend only on stepActive, not on finishing, so they are also drawn over
        // the overlay.
        if ((chordIndex == 20) && stepActive) {
            if (step == 21) rend.drawBitmap(SoundBank.hintArrow, 260, 170);
            else if (step == 22) { rend.drawBitmap(SoundBank.hintArrow, 145, 140); rend.drawBitmap(SoundBank.hintArrow, 200, 140); }
            else if (step == 23) rend.drawBitmap(SoundBank.hintArrow, 105, 140);
            else if (step == 24) rend.drawBitmap(SoundBank.hintArrow, 60, 150);
            else if (step == 25) rend.drawBitmap(SoundBank.hintArrow, 108, 210);
        }
    }

    @Override
    public void start() {
        if (!LessonsMenuActivity.unlockChecked) {
         // The chord index is saved as the lesson only while LessonsMenuActivity.unlockChecked is
         // false.
         lessonController.setLesson(chordIndex);
        }

        // Progress is only recorded forward: a chord index at or below lessonIndex is not
        // recorded.
        if (chordIndex > lessonIndex) {
        lessonController.setLessonsStarted(chordIndex);
        }

        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                // isPlayingSound is set only when this call actually paused playback, so stop
                // resumes only music that start paused.
                isPlayingSound = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void stop() {
        try {
            // The flag is cleared after resuming, so a second stop does not restart playback.
            // Music that is already playing is left alone.
            if (isPlayingSound && player != null && !player.isPlaying()) {
                player.start();
                isPlayingSound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustHandOffset(int offset) {
        if (chordIndex == 1) {
            // For lesson 1, fadeInAlpha becomes 80 on steps 6 to 21, 25, 26, 31 to 33, 35 to 42
            // and 44 upward. Steps below 6, 22 to 24, 27 to 30, 34 and 43 keep their current
            // alpha.
            if (step >= 6 && (step < 22 || step > 24) && (step < 27 || step > 30) && step != 34 && step != 43) {
                fadeInAlpha = 80;
            }
        } else if (chordIndex == 2) {
            // Lesson 2 sets it on every step except 18 and 20. Any other lesson always sets it.
            if (step != 18 && step != 20) fadeInAlpha = 80;
        } else {
            fadeInAlpha = 80;
        }
    }

    /**
     * After any selectPosition call exactly one of the six position flags is true. downPressed is
     * the fourth and flagS the sixth.
     */
    private void selectPosition1() {
        isPosition1 = true; isPosition2 = false; isPosition3 = false;
        downPressed = false; isPosition5 = false; flagS = false;
    }

    private void selectPosition2() {
        isPosition1 = false; isPosition2 = true; isPosition3 = false;
        downPressed = false; isPosition5 = false; flagS = false;
    }

    private void selectPosition3() {
        isPosition1 = false; isPosition2 = false; isPosition3 = true;
        downPressed = false; isPosition5 = false; flagS = false;
    }

    private void selectPosition4() {
        isPosition1 = false; isPosition2 = false; isPosition3 = false;
        downPressed = true; isPosition5 = false; flagS = false;
    }

    private void selectPosition5() {
        isPosition1 = false; isPosition2 = false; isPosition3 = false;
        downPressed = false; isPosition5 = true; flagS = false;
    }

    private void selectPosition6() {
        isPosition1 = false; isPosition2 = false; isPosition3 = false;
        downPressed = false; isPosition5 = false; flagS = true;
    }

    /**
     * Clears all twelve finger hint flags.
     */
    private void clearFingerFlags() {
        fingerLit1 = false; fingerLit2 = false; animateOnce = false;
        chordPending = false; finalPending = false; fingerLit6 = false;
        fingerLit7 = false; fingerLit8 = false;
        fingerLit10 = false; fingerLit9 = false; fingerLit11 = false; fingerLit12 = false;
    }

    @Override
     public void release() {}

    private void startPracticeRound() {
        // Records a miss. This switches the feedback to the finishedNote branch, counts the miss
        // and restarts the icon at (450, 300) with scrollSpeed 255, which setPitch passes as its
        // tint.
        releasedNote = false; finishedNote = true; subStepIndex++;
        lessonController.incrementMissedHits();
        keyboardY = 450;
        overlayY = 300; scrollSpeed = 255; alpha = 0;
    }

    private void placeFingerTarget() {
        // Records a hit. This switches the feedback to the releasedNote branch and resets the dot
        // size to 42, the source size of fingerDot.
        stepIndex++;
        lessonController.incrementCorrectHits();
        releasedNote = true; keyboardY = 450; overlayY = 300; finishedNote = false;
        scrollSpeed = 255; fingerY = 250; fingerSize = 42;
        // Later checks override earlier ones, so if several key flags are set the last match wins,
        // and the keyHighlight row is checked after the litKey row. If none of the listed flags is
        // set, fingerX keeps its previous value.
        if (highlightKey7) fingerX = 0;
        if (highlightKey8) fingerX = 81;
        if (highlightKey9) fingerX = 161;
        if (active) fingerX = 242;
        if (highlightKey11) fingerX = 320;
        if (errorFlag) fingerX = 562;
        if (highlightKey15) fingerX = 640;
        if (highlightKey16) fingerX = 720;
        if (finishedFlag) fingerX = 55;
        if (highlightKey1) fingerX = 148;
        if (highlightKey2) fingerX = 291;
        if (highlightKey3) fingerX = 380;
        if (downHeld) fingerX = 471;
        if (highlightKey5) fingerX = 614;
        if (enabled) fingerX = 709;
    }
}
