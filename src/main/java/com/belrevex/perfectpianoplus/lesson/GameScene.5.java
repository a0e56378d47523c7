package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.util.ArrayList;

// Lesson screen that steps through the interval lessons.
public class GameScene extends KeyboardMidiReceiver {

    /**
     * Current step of whichever lesson update runs. Piece steps jump it to their result step, and
     * the final step sets it back to 1.
     */
    private int stage;
    private int delay;
    private int keyWidth;
    private int keyHeight;
    private int attemptsLeft;
    private int comboCount;
    private float textSize = 30.0f;
    private int boxMargin;
    private int spriteY;
    private int spriteX;
    private Dimensions currentSprite;
    private String message = "";
    private int speed;

    GameHost engine;
    ArrayList<Dimensions> sprites = new ArrayList<Dimensions>(6);
    private boolean running;

    private boolean introShown, listenShown, finished;
    boolean enabled;
    private boolean bonusOn;
    private int imageY;
    /**
     * Counters gathered during a piece. When the piece ends they are copied into
     * keyWidth/keyHeight, and then both are set to 0.
     */
    private int actionCode, actionArg;

    private boolean fourthsDone;
    private boolean answerPending;
    private boolean isFinished;
    private boolean harmonicDone;

    int drawCount;

    /**
     * Advances the melodic-intervals lesson by one update. Each case either sets up one slide
     * (message, text size, comboCount, delay, optional sprite) or runs a timed piece. Nothing
     * happens unless running is set, and stage 0 ends the lesson at once.
     */
    private void updateMelodic(float delta){
        if ( running ) {
            switch (stage) {
                case 0:
                    running =false;
                    finished =true;
                    break;
                case 1:
                    // While lesson 6 is locked, stage 1 shows nothing. introShown keeps the unlock
                    // prompt to a single call for as long as it stays true.
                    if (!GameActivityBase.lesson6Unlocked) {
                        // lesson locked: prompt once, then wait
                        if (!introShown) {
                            engine.showUnlockPrompt();
                            introShown = true;
                        }
                        // The break here skips the title setup, so the message stays empty while
                        // locked.
                        delay = 700;
                        message = "";
                        break;
                    }
                    else
                        delay = 600;
                    textSize = 35f;
                    comboCount = 150;;
                    message = GameActivityBase.resources.getString(R.string.melodic_intervals);
                    break;
                case 2:
                    textSize = 22f;
                    comboCount = 71;;
                    message = GameActivityBase.resources.getString(R.string.distances_between);
                    break;
                case 3:
                    textSize = 23f;
                    comboCount  = 62;;
                    message = GameActivityBase.resources.getString(R.string.these_intervals);
                    break;
                case 4:
                    message  = GameActivityBase.resources.getString(R.string.notes_played);
                    textSize = 25f; comboCount = 80; break;
                case 5: 
                    textSize = 19f; comboCount = 50; message = GameActivityBase.resources.getString(R.string.we_call_the_intervals); break;
                case 6: 
                    message  = GameActivityBase.resources.getString(R.string.play_these);
                    textSize = 26f; comboCount = 120; break;
                case 7: 
                    message  = BaseLessonActivity.listenToLabel;
                    textSize = 25f; comboCount = 120; delay = 600; break;
                case 8: 
                    // Listen slides show their image from the top (imageY 0) with no delay.
                    currentSprite = SoundBank.melodicListenImage;
                    imageY = 0;
                    delay = 0;
                    message = "";
                    break;
                case 9:
                    delay = 600;
                    textSize = 20f; comboCount = 60; message = GameActivityBase.resources.getString(R.string.dynamic_signs); break;
                case 10:
                    message  = GameActivityBase.resources.getString(R.string.the_ff_contains);
                    textSize = 18f; comboCount = 60; delay = 600; break;
                case 11:
                    message  = GameActivityBase.resources.getString(R.string.au_claire);
                    textSize = 30f; comboCount = 120; delay = 600; break;
                case 12:
                    {
                        message = "";
                        currentSprite = SoundBank.auClaireSheet;
                        delay = 5;
                        // Once the sheet has scrolled to 0 or above the top, speed drops to 0
                        // whenever no answer is pending. The subtraction below then leaves imageY
                        // unchanged.
                        if (imageY <= 0 && !answerPending) {
                            speed = 0;
                        }
                        // -575 * 2.5 is -1437.5. Because imageY is an int, the sheet keeps
                        // scrolling until imageY reaches -1438 or lower, and only then does the
                        // end-of-pass branch run.
                        if (imageY > -575 * 2.5) {
                            // The compound assignment casts the float result back to int,
                            // truncating toward zero. For example, imageY 805, speed 120 and delta
                            // 0.016 gives 803.08, which is stored as 803.
                            imageY -= speed * delta;
                        }
                        else {
                            imageY = 805; // start position
                            spriteX = 320;
                            spriteY = 280;
                            boxMargin = 30;
                            answerPending = false;
                            clearNoteHits();
                            stage = 13;
                            // The piece's two counters are kept in keyWidth/keyHeight for the
                            // result step, then zeroed so the next piece starts counting from 0.
                            // Copy before zeroing, or the result step sees 0/0.
                            keyWidth = actionCode;
                            keyHeight = actionArg;
                            actionCode = 0;
                            actionArg = 0;
                            SoundBank.resultSound.play(1.0f);
                            // This overrides the 805 set above. The result step then places the
                            // image itself, at 230 or 125.
                            imageY = 249;
                            // The result step raises delay from -200 toward its cap of 90.
                            // Starting negative lengthens the ramp before the result settles.
                            delay = -200;
                            engine.onPieceFinished();
                        }
                        break;
                    }
                case 13:
                {
                    imageY = 230;
                    // Picks the result image. keyHeight above 2 gets the top image, raised to 125.
                    // Otherwise keyHeight must reach half of keyWidth (integer division, so
                    // keyWidth 7 needs 3) for the mid image, and anything less gets the low image.
                    if (keyHeight > 2) {
                        currentSprite = SoundBank.topResultImage;
                        imageY = 125;
                    }
                    else if (keyHeight >= keyWidth / 2) {
                        currentSprite = SoundBank.midResultImage;
                    }
                    else {
                        currentSprite = SoundBank.lowResultImage;
                    }
                    // The ramp adds speed * 1.5 * delta, truncated to int, per update until delay
                    // reaches 90, where it is pinned. With speed 0 the ramp does not move.
                    if (delay < 90) {
                        delay += speed *1.5f * delta;
                    }
                    else {
                        delay = 90;
                    }
                    message = "";
                    textSize = 35f;
                    comboCount = 90;
                    answerPending = false;
                    break;
                }
                case 14: 
                    message  = GameActivityBase.resources.getString(R.string.congrats_au_claire);
                    textSize = 22f; comboCount = 80; delay = 600; break;
                case 15: 
                    message  = GameActivityBase.resources.getString(R.string.tisket_tasket);
                    textSize = 30f; comboCount = 120; delay = 600; break;
                case 16: 
                    message  = GameActivityBase.resources.getString(R.string.mf);
                    // isFinished is cleared here so stage 17 always opens on the first sheet.
                    textSize = 30f; comboCount = 90; delay = 600; isFinished = false; break;
                case 17: 
                {
                    message = "";
                    if (!isFinished) {
                        currentSprite = SoundBank.tisketTasketSheet1;
                    }
                    delay = 5;
                    if (imageY <= 0 && !answerPending) {
                        speed = 0;
                    }
                    if (imageY > -575 * 2.5) {
                        imageY -= speed * delta;
                    }
                    else {
                        imageY = 805; // start position
                        // Two-sheet piece. The first pass to the end swaps in the second sheet and
                        // rewinds to 805. Only the end of the second pass scores the piece and
                        // moves to stage 18.
                        if (!isFinished) {
                            isFinished = true;
                            currentSprite = SoundBank.tisketTasketSheet2;
                            answerPending = false;
                        }
                        else {
                            spriteX = 320;
                            spriteY = 280;
                            boxMargin = 30;
                            answerPending = false;
                            clearNoteHits();
                            stage = 18;
                            keyWidth = actionCode;
                            keyHeight = actionArg;
                            actionCode = 0;
                            actionArg = 0;
                            SoundBank.resultSound.play(1.0f);
                            imageY = 249;
                            delay = -200;
                            engine.onPieceFinished();
                        }
                    }
                    break;
                }
                case 18:
                {
                    imageY = 230;
                    if (keyHeight > 2) {
                        currentSprite = SoundBank.topResultImage;
                        imageY = 125;
                    }
                    else if (keyHeight >= keyWidth / 2) {
                        currentSprite = SoundBank.midResultImage;
                    }
                    else {
                        currentSprite = SoundBank.lowResultImage;
                    }
                    if (delay < 90) {
                        delay += speed *1.5f * delta;
                    }
                    else {
                        delay = 90;
                    }
                    message = "";
                    textSize = 35f;
                    comboCount = 90;
                    answerPending = false;
                    // Clearing isFinished lets a replay of the piece start again on the first
                    // sheet.
                    isFinished = false;
                    break;
                }
                case 19: 
                    textSize = 30f; comboCount = 80; delay = 600;
                    message = GameActivityBase.resources.getString(R.string.measuring_melodic); break;
                case 20: 
                    textSize = 18f; comboCount = 55; message = GameActivityBase.resources.getString(R.string.the_distance);
                    // Image slides draw their picture at imageY 80 with a delay of 175, shorter
                    // than the 600 used for text-only slides.
                    currentSprite = SoundBank.distanceImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 21: 
                    message = GameActivityBase.resources.getString(R.string.seconds_go_from);
                    textSize = 30f; comboCount = 100;
                    currentSprite = SoundBank.secondsImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 22: 
                    textSize = 35f; comboCount = 120; 
                    message  = GameActivityBase.resources.getString(R.string.or_from);
                    currentSprite = SoundBank.secondsSpaceImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 23: 
                    message  = GameActivityBase.resources.getString(R.string.when_you_skip);
                    textSize = 25f; comboCount = 70; 
                    currentSprite = SoundBank.skipOneImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 24: 
                    message  = GameActivityBase.resources.getString(R.string.thirds_go_from);
                    textSize = 30f; comboCount = 120; 
                    currentSprite = SoundBank.thirdsImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 25: 
                    textSize = 30f; comboCount = 120; message = GameActivityBase.resources.getString(R.string.or_from_space);
                    currentSprite = SoundBank.thirdsSpaceImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 26: 
                    textSize = 30f; comboCount = 120; message  = BaseLessonActivity.studyIntervalsLabel; 
                    currentSprite = SoundBank.melodicSummaryImage;
                    imageY = 0;
                    delay = 175;
                    break;
                case 27: 
                    imageY = 805; // start position
                    delay  = 600;
                    // 35/5 is 7, the same value as drawCount below.
                    attemptsLeft =35/5;
                    // Final step. It rewinds to stage 1 and stops with finished set, so the next
                    // run begins again at the lesson intro.
                    stage = 1;
                    drawCount = 7;
                    running =false;
                    finished =true;
                    message = "";
                    break;
            }
        }
    }

    /**
     * Advances the harmonic-intervals lesson by one update. It uses the same slide, piece and
     * result pattern as the melodic lesson, with the Rockin piece at stage 8 and its result at
     * stage 9.
     */
    private void updateHarmonic(float delta){
        if (running) {
            switch (stage) {
                case 0:
                    running = false;
                    finished =true;
                    break;
                case 1
                    :
                    if (!GameActivityBase.lesson7Unlocked) {
                        // Unlike the melodic lesson, no unlock prompt is called here. Only
                        // introShown is set.
                        if (!introShown) {
                            introShown = true;
                        }
                        delay = 700;
                        message = "";
                        break;
                    }
                    else
                        delay = 600;
                    textSize = 36f;
                    comboCount = 150; message = GameActivityBase.resources.getString(R.string.harmonic_intervals); break;
                case 2: textSize = 25f;
                    comboCount = 85; message = GameActivityBase.resources.getString(R.string.notes_played_together); break;
                case 3: textSize = 21f;
                    comboCount  = 62; message = GameActivityBase.resources.getString(R.string.we_call_the_intervals); break;
                case 4: message = GameActivityBase.resources.getString(R.string.play_harmonic);
                    textSize = 26f; comboCount = 84; break;
                case 5:
                    message  = BaseLessonActivity.listenToLabel;
                    textSize = 27f; comboCount = 75; delay = 600; break;
                case 6: 
                    currentSprite = SoundBank.harmonicListenImage;
                    imageY = 0;
                    delay = 0;
                    message = "";
                    break;
                case 7:
                    delay = 600;
                    textSize = 28f; comboCount = 95; message = GameActivityBase.resources.getString(R.string.play_rockin); 
                    break;
                case 8:
                {
                    message = "";
                    if (!harmonicDone) {
                        currentSprite = SoundBank.rockinSheet1;
                    }
                    delay = 5;
                    if (imageY <= 0 && !answerPending) {
                        speed = 0;
                    }
                    if (imageY > -575 * 2.5) {
                        imageY -= speed * delta;
                    }
                    else {
                        imageY = 805; // start position
                        if (!harmonicDone) {
                            harmonicDone = true;
                            currentSprite = SoundBank.rockinSheet2;
                            answerPending = false;
                        }
                        else {
                            spriteX = 320;
                            spriteY = 280;
                            boxMargin = 30;
                            answerPending = false;
                            clearNoteHits();
                            stage = 9;
                            keyWidth = actionCode;
                            keyHeight = actionArg;
                            actionCode = 0;
                            actionArg = 0;
                            SoundBank.resultSound.play(1.0f);
                            imageY = 249;
                            delay = -200;
                            engine.onPieceFinished();
                        }
                    }
                    break;
                }
                case 9:
                {
                    imageY = 230;
                    // The top tier here needs keyHeight above 1000. The other result steps use 2,
                    // so with counts below 1001 only the mid and low images are chosen.
                    if (keyHeight > 1000) {
                        currentSprite = SoundBank.topResultImage;
                        imageY = 125;
                    }
                    else if (keyHeight >= keyWidth / 2) {
                        currentSprite = SoundBank.midResultImage;
                    }
                    else {
                        currentSprite = SoundBank.lowResultImage;
                    }
                    if (delay < 90) {
                        delay += speed *1.5f * delta;
                    }
                    else {
                        delay = 90;
                    }
                    message = "";
                    textSize = 35f;
                    comboCount = 90;
                    answerPending = false;
                    // Resets the two-sheet flag so Rockin starts on its first sheet next time.
                    harmonicDone = false;
                    break;
                }
                case 10: 
                    message  = GameActivityBase.resources.getString(R.string.congrats_rockin);
                    textSize = 22f; comboCount = 80; delay = 600; break;
                case 11:
                    message = GameActivityBase.resources.getString(R.string.measuring_harmonic);
                    delay = 600;
                    textSize = 29f;
                    comboCount = 90;
                    break;
                case 12: message = GameActivityBase.resources.getString(R.string.play_harmonic);
                    textSize = 26f; comboCount = 90; break;
                case 13:
                    textSize = 27f; comboCount = 75; delay = 600; message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval); break;
                case 14:
                    currentSprite = SoundBank.harmonicQuizImage;
                    imageY = 0;
                    delay = 0;
                    message = "";
                    break;
                case 15:
                    textSize = 30f; comboCount  = 120; 
                    currentSprite = SoundBank.harmonicSummaryImage;
                    imageY = 0;
                    delay = 175;
                    message = BaseLessonActivity.studyIntervalsLabel;
                    break;
                case 16:
                    imageY = 805; // start position
                    delay  = 600;
                    // 40/5 is 8, matching drawCount 8.
                    attemptsLeft = 40/5;
                    stage = 1;
                    drawCount = 8;
                    running = false;
                    finished = true;
                    message = "";
                    break;
            }
        }
    }

    /**
     * Advances the fourths-and-fifths lesson by one update. It runs two two-sheet pieces, fourths
     * at stage 7 and fifths at stage 11, each followed by its own result step.
     */
    private void updateFourthsAndFifths(float delta){
        if (running) {
            switch (stage) {
                case 0:
                    running = false;
                    finished =true;
                    break;
                case 1:
                    if (!GameActivityBase.lesson8Unlocked) {
                        if (!introShown) {
                            introShown = true;
                        }
                        delay = 700;
                        message = "";
                        break;
                    }
                    else delay = 600;
                    textSize = 30f;
                    comboCount = 120; message = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths); break;
                case 2: textSize = 27f;
                    comboCount = 77; delay = 600; message = GameActivityBase.resources.getString(R.string.play_these_melodic_fourths); break;
                case 3:
                    message  = BaseLessonActivity.listenToLabel;
                    textSize = 27f; comboCount = 75; delay = 600; break;
                case 4:
                    currentSprite = SoundBank.fourthsListenImage;
                    imageY = 0;
                    delay = 0;
                    message = "";
                    break;
                case 5:
                    textSize = 32f; comboCount = 100; delay = 600; message = GameActivityBase.resources.getString(R.string.good_king_wenceslas); break;
                case 6: textSize = 27f;
                    comboCount = 90; delay = 600; message = GameActivityBase.resources.getString(R.string.find_the_fourths); break;
                case 7:
                {
                    message = "";
                    if (!fourthsDone) {
                        currentSprite = SoundBank.goodKingSheet1;
                    }
                    delay = 5;
                    if (imageY <= 0 && !answerPending) {
                        speed = 0;
                    }
                    if (imageY > -575 * 2.5) {
                        imageY -= speed * delta;
                    }
                    else {
                        imageY = 805; // start position
                        if (!fourthsDone) {
                            fourthsDone = true;
                            currentSprite = SoundBank.goodKingSheet2;
                            answerPending = false;
                        }
                        else {
                            spriteX = 320;
                            spriteY = 280;
                            boxMargin = 30;
                            spriteX = 320;
                            spriteY = 280;
                            boxMargin = 30;
                            answerPending = false;
                            clearNoteHits();
                            stage = 8;
                            keyWidth = actionCode;
                            keyHeight = actionArg;
                            actionCode = 0;
                            actionArg = 0;
                            SoundBank.resultSound.play(1.0f);
                            imageY = 249;
                            delay = -200;
                            engine.onPieceFinished();
                        }
                    }
                    break;
                }
                case 8:
                {
                    imageY = 230;
                    if (keyHeight > 2) {
                        currentSprite = SoundBank.topResultImage;
                        imageY = 125;
                    }
                    else if (keyHeight >= keyWidth / 2) {
                        currentSprite = SoundBank.midResultImage;
                    }
                    else {
                        currentSprite = SoundBank.lowResultImage;
                    }
                    if (delay < 90) {
                        delay += speed *1.5f * delta;
                    }
                    else {
                        delay = 90;
                    }
                    message = "";
                    textSize = 35f;
                    comboCount = 90;
                    answerPending = false;
                    // Resets the two-sheet flag so Good King starts on its first sheet next time.
                    fourthsDone = false;
                    break;
                }
                case 9: delay = 600;
                    textSize = 35f;
                    comboCount = 190; message = GameActivityBase.resources.getString(R.string.my_fifth); break;
                case 10: delay = 600;
                    textSize = 27f;
                    comboCount = 90; message = GameActivityBase.resources.getString(R.string.find_the_fifths); break;
                case 11:
                {
                    message = "";
                    if (!bonusOn) {
                        currentSprite = SoundBank.fifthsSheet1;
                    }
                    delay = 5;
                    if (imageY <= 0 && !answerPending) {
                        speed = 0;
                    }
                    if (imageY > -575 * 2.5) {
                        imageY -= speed * delta;
                    }
                    else {
                        imageY = 805; // start position
                        // Same two-pass pattern as the fourths piece, keyed on bonusOn instead of
                        // fourthsDone.
                        if (!bonusOn) {
                            bonusOn = true;
                            currentSprite = SoundBank.fifthsSheet2;
                            answerPending = false;
                        }
                        else {
                            spriteX = 320;
                            spriteY = 280;
                            boxMargin = 30;
                            answerPending = false;
                            clearNoteHits();
                            stage = 12;
                            keyWidth = actionCode;
                            keyHeight = actionArg;
                            actionCode = 0;
                            actionArg = 0;
                            SoundBank.resultSound.play(1.0f);
                            imageY = 249;
                            delay = -200;
                            engine.onPieceFinished();
                        }
                    }
                    break;
                }
                case 12:
                {
                    imageY = 230;
                    if (keyHeight > 2) {
                        currentSprite = SoundBank.topResultImage;
                        imageY = 125;
                    }
                    else if (keyHeight >= keyWidth / 2) {
                        currentSprite = SoundBank.midResultImage;
                    }
                    else {
                        currentSprite = SoundBank.lowResultImage;
                    }
                    if (delay < 90) {
                        delay += speed *1.5f * delta;
                    }
                    else {
                        delay = 90;
                    }
                    message = "";
                    textSize = 35f;
                    comboCount = 90;
                    answerPending = false;
                    // bonusOn is the two-sheet flag for the fifths piece. It is cleared so the
                    // piece restarts on its first sheet.
                    bonusOn = false;
                    break;
                }
                case 13:
                    delay = 600;
                    textSize = 19f; comboCount = 75; message = GameActivityBase.resources.getString(R.string.congrats_good_king); break;
                case 14:
                    delay = 600;
                    textSize = 28f;
                    comboCount = 95; message = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths); break;
                case 15: textSize = 22f;
                    comboCount = 80; message = GameActivityBase.resources.getString(R.string.when_you_skip_two);
                    currentSprite = SoundBank.skipTwoImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 16: textSize  = 25f;
                    comboCount  = 90; message = GameActivityBase.resources.getString(R.string.fourths_go_from); 
                    currentSprite = SoundBank.fourthsImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 17: message = GameActivityBase.resources.getString(R.string.or_space_to_line);
                    textSize = 26f; comboCount = 90; 
                    currentSprite = SoundBank.fourthsSpaceImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 18: textSize = 22f; comboCount = 75; delay = 600; message = GameActivityBase.resources.getString(R.string.when_you_skip_three);
                    currentSprite = SoundBank.skipThreeImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 19: textSize = 27f; comboCount  = 85; delay = 600; message = GameActivityBase.resources.getString(R.string.fifths_go_from); 
                    currentSprite = SoundBank.fifthsImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 20:
                    delay = 600;
                    textSize = 28f;
                    comboCount = 100; message = GameActivityBase.resources.getString(R.string.or_from_space);
                    currentSprite = SoundBank.fifthsSpaceImage;
                    imageY = 80;
                    delay = 175;
                    break;
                case 21:
                    imageY = 805; // start position
                    delay  = 600;
                    // 45/5 is 9, matching drawCount 9.
                    attemptsLeft = 45/5;
                    stage = 1;
                    drawCount = 9;
                    running =false;
                    finished =true;
                    message = "";
                    break;
            }
        }
    }

}
