package com.belrevex.perfectpianoplus.lesson;

import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;

/**
 * Scores key presses during guided lesson stages. Each press handler first raises its own pressed
 * flag, then in the scored stages (lesson 6 stages 12 and 17, lesson 7 stage 8, lesson 8 stages 7
 * and 11, lesson 9 stages 4 and 10, lesson 10 stage 19) judges the press against the expected-key
 * flags. An accepted press clears its flag, and correctCount decides which group is expected next
 * or whether the stage ends.
 */
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener
{
    boolean secondKeyAltPressed;
    boolean keyboard;
    boolean keyboardAlt;
    boolean midiFormat;
    boolean play;
    boolean hints;
    private boolean levelComplete;
    /**
     * Holds correctCount of the stage just left. It is copied at every stage change, before
     * correctCount is zeroed.
     */
    private int savedCorrectCount;
    /**
     * Holds correctCount2 of the stage just left. It is copied alongside savedCorrectCount at each
     * stage change.
     */
    private int metronomeDelay;
    File midiFile;
    boolean waitMode;
    boolean secondKeyPressed;
    boolean unusedKeyPressed;
    boolean animation;
    /**
     * Each handler that writes this writes its own fixed value, always together with
     * metronomeTicks.
     */
    int lowNote = 53;
    /**
     * Every write to this field in this class stores 132.
     */
    int metronomeTicks = 132;
    GameHost scoreView;
    public MediaPlayer mediaPlayer;
    boolean isPlaying;
    /**
     * Counts toggleSpeedAlt presses. It only ever holds 0 or 1, because it wraps to 0 on reaching
     * 2.
     */
    private int playIndexB;
    /**
     * Counts toggleSpeed presses, with the same 0 or 1 range as playIndexB.
     */
    private int playIndex;
    boolean scoreComplete;
    private int stage;
    private int speed;
    private Dimensions bodyImage;
    private boolean done;
    // Flags telling which key group is expected next
    private boolean waiting;
    /**
     * More than one expected flag can be true at once. For example, lesson 7 stage 8 raises both E
     * and C after count 15.
     */
    private boolean expectedKeyB;
    private boolean expectedKeyC;
    private boolean expectedKeyD;
    private boolean expectedKeyE;
    private int y_offset;
    private int x_offset;
    /**
     * Accepted presses in the current stage. The branches read it only after showSuccessFeedback
     * has run, and every stage change here zeroes it.
     */
    private int correctCount;
    private int correctCount2;
    private int lessonIndex;
    private boolean assetsLoaded;
    private boolean allowReplay;
    private boolean bonusOpened;
    private boolean altPlaying;
    /**
     * Once-only guards. Each lets a scoreView unlock or finish callback fire a single time per
     * instance, even if its stage is entered again.
     */
    private boolean auClaireIntroSent;
    private boolean brotherJohnPlayed;
    private boolean checkPending;
    private boolean isBonus;
    private boolean plusActive;
    private boolean highlightShown;
    private boolean fifthsStarted;
    private boolean fifthsIntroSent;
    private boolean brotherJohnSetUp;
    private boolean beatCounterSet;
    private boolean firstScorePos;
    private boolean introShown;
    private boolean jingleBellsIntroSent;

    /**
     * Raises the metronome flag. In a scored stage this key is never expected, so it always counts
     * as a miss there.
     */
    private void setMetronomeActive()
    {
        midiFormat = true;
        lowNote = 469;
        metronomeTicks = 132;
        // This stage list is copied into every non-judging handler, so a stage added to the scored
        // set must be added to each copy. No judging handler in this class has a branch for lesson
        // 9 stage 4, so the flag handlers never accept a press there.
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Records a press of a key that no exercise uses. In a scored stage it always counts as a
     * miss.
     */
    private void pressUnusedKey()
    {
        unusedKeyPressed = true;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Judges the key group tracked by waiting. A press while waiting is false is a miss. Otherwise
     * the flag is consumed and correctCount picks the next group. startAnimation repeats this body
     * line for line, so a change here must be made there too.
     */
    private void enableWaitMode()
    {
        waitMode = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // At counts 1 and 2, waiting is raised again so this group is expected once
                    // more. Count 3 hands over to B, 7 to C, and 11 ends stage 12. Any other count
                    // leaves no flag raised.
                    if (correctCount != 1 && correctCount != 2)
                    {
                        if (correctCount == 3)
                        {
                            expectedKeyB = true;
                        }
                        else if (correctCount == 7)
                        {
                            expectedKeyC = true;
                        }
                        else if (correctCount == 11)
                        {
                            // Guarded so onLessonSixSongUnlocked fires once per instance, even if
                            // stage 12 is replayed.
                            if (!auClaireIntroSent)
                            {
                                scoreView.onLessonSixSongUnlocked();
                                auClaireIntroSent = true;
                            }
                            stage = 13;
                            SoundBank.applauseSound.play(1.0F);
                            loadAsset("auclair_pno.mid");
                            startPlayback(1);
                            y_offset = 249;
                            x_offset = -200;
                            done = false;
                            resetStageState();
                            // Both counters must be copied before they are zeroed. Moving the
                            // zeroing above these lines would save 0 for both.
                            savedCorrectCount = correctCount;
                            metronomeDelay = correctCount2;
                            correctCount = 0;
                            correctCount2 = 0;
                            scoreView.showSongScreen();
                        }
                    }
                    else
                    {
                        waiting = true;
                    }
                    // Every accepted press resets speed to 140, including the one that ends the
                    // stage.
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // Only count 25 acts here: it moves to stage 18. At any other count, waiting
                    // is cleared and no flag is raised.
                    if (correctCount == 25)
                    {
                        if (!brotherJohnPlayed)
                        {
                            scoreView.onLessonSixFinished();
                            brotherJohnPlayed = true;
                        }
                        done = false;
                        resetStageState();
                        stage = 18;
                        savedCorrectCount = correctCount;
                        metronomeDelay = correctCount2;
                        correctCount = 0;
                        correctCount2 = 0;
                        SoundBank.applauseSound.play(1.0F);
                        y_offset = 249;
                        x_offset = -200;
                        scoreView.showNextStage();
                    }
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // Count 14 keeps waiting raised. Count 15 expects E and C together. Other
                    // counts raise nothing.
                    if (correctCount == 14)
                    {
                        waiting = true;
                    }
                    else if (correctCount == 15)
                    {
                        expectedKeyE = true;
                        expectedKeyC = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // At counts 7, 9, 20 and 22, B is expected next, and 7 and 20 also set done.
                    // Other counts raise nothing.
                    if (correctCount == 7 || correctCount == 9 || correctCount == 20 || correctCount == 22)
                    {
                        expectedKeyB = true;
                        if (correctCount == 7 || correctCount == 20)
                        {
                            done = true;
                        }
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // Counts 1, 2, 10 and 11 keep waiting raised. Counts 3 and 12 expect E. Count
                    // 18 moves to stage 12.
                    if (correctCount != 1 && correctCount != 2 && correctCount != 10 && correctCount != 11)
                    {
                        if (correctCount != 3 && correctCount != 12)
                        {
                            if (correctCount == 18)
                            {
                                if (!fifthsIntroSent)
                                {
                                    scoreView.onLessonEightFinished();
                                    fifthsIntroSent = true;
                                }
                                done = false;
                                resetStageState();
                                stage = 12;
                                savedCorrectCount = correctCount;
                                metronomeDelay = correctCount2;
                                correctCount = 0;
                                correctCount2 = 0;
                                SoundBank.applauseSound.play(1.0F);
                                y_offset = 249;
                                x_offset = -200;
                                scoreView.showNextStage();
                            }
                        }
                        else
                        {
                            expectedKeyE = true;
                        }
                    }
                    else
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // Counts 9 and 34 expect B. Count 49 plays two reward sounds, moves to stage
                    // 11 and starts the song partway in.
                    if (correctCount != 9 && correctCount != 34)
                    {
                        if (correctCount == 49)
                        {
                            SoundBank.g3Sound.play(1.0F);
                            SoundBank.c3Sound.play(1.0F);
                            if (!jingleBellsIntroSent)
                            {
                                scoreView.onLessonNineSongUnlocked();
                                jingleBellsIntroSent = true;
                            }
                            done = false;
                            resetStageState();
                            stage = 11;
                            savedCorrectCount = correctCount;
                            metronomeDelay = correctCount2;
                            correctCount = 0;
                            correctCount2 = 0;
                            SoundBank.applauseSound.play(1.0F);
                            loadAsset("Jingle Bells-James Pierpont.mid");
                            startPlayback(1);
                            // Jump to shortly before the last sixth of the song
                            try
                            {
                                // Each term is divided separately in integer math. For a 120000 ms
                                // file the target is 60000 + 40000 - 10000 = 90000 ms. Files under
                                // 12 seconds give a negative target. seekTo throws
                                // IllegalStateException when the player is in a state that does
                                // not allow seeking; the catch below keeps the stage change going.
                                if (mediaPlayer != null)
                                    mediaPlayer.seekTo(mediaPlayer.getDuration() / 2 + mediaPlayer.getDuration() / 3 - 10000);
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            y_offset = 249;
                            x_offset = -200;
                        }
                    }
                    else
                    {
                        expectedKeyB = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (waiting)
            {
                showSuccessFeedback();
                waiting = false;
                // Count map for lesson 10 stage 19. Counts 1 and 5 expect B and play three reward
                // sounds. Counts 23 and 26 expect E. Counts 4, 22 and 25 keep waiting raised, and
                // 22 also sets done. Count 8 expects C, 18 expects E, and 28 moves to stage 20.
                if (correctCount != 1 && correctCount != 5)
                {
                    if (correctCount != 23 && correctCount != 26)
                    {
                        if (correctCount != 4 && correctCount != 22 && correctCount != 25)
                        {
                            if (correctCount == 8)
                            {
                                expectedKeyC = true;
                            }
                            else if (correctCount == 18)
                            {
                                expectedKeyE = true;
                            }
                            else if (correctCount == 28)
                            {
                                // Guarded so onLessonTenSongUnlocked fires only once per instance.
                                if (!brotherJohnSetUp)
                                {
                                    scoreView.onLessonTenSongUnlocked();
                                    brotherJohnSetUp = true;
                                }
                                done = false;
                                resetStageState();
                                stage = 20;
                                // Save the finished stage's counters first; the next two lines
                                // zero them.
                                savedCorrectCount = correctCount;
                                metronomeDelay = correctCount2;
                                correctCount = 0;
                                correctCount2 = 0;
                                SoundBank.applauseSound.play(1.0F);
                                loadAsset("brotherjohn.mid");
                                startPlayback(1);
                                y_offset = 249;
                                x_offset = -200;
                                scoreView.showNextStage();
                            }
                        }
                        else
                        {
                            waiting = true;
                            if (correctCount == 22)
                            {
                                done = true;
                            }
                        }
                    }
                    else
                    {
                        expectedKeyE = true;
                    }
                }
                else
                {
                    expectedKeyB = true;
                    SoundBank.g3Sound.play(1.0F);
                    SoundBank.e3Sound.play(1.0F);
                    SoundBank.c3Sound.play(1.0F);
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Same judging as enableWaitMode, but raises animation instead of waitMode. Both accept the
     * waiting group, so the two bodies must stay identical for either key to count the same.
     */
    private void startAnimation()
    {
        animation = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // Same count map as enableWaitMode: 1 and 2 repeat the group, 3 gives B, 7
                    // gives C, 11 ends stage 12.
                    if (correctCount != 1 && correctCount != 2)
                    {
                        if (correctCount == 3)
                        {
                            expectedKeyB = true;
                        }
                        else if (correctCount == 7)
                        {
                            expectedKeyC = true;
                        }
                        else if (correctCount == 11)
                        {
                            if (!auClaireIntroSent)
                            {
                                scoreView.onLessonSixSongUnlocked();
                                auClaireIntroSent = true;
                            }
                            stage = 13;
                            SoundBank.applauseSound.play(1.0F);
                            loadAsset("auclair_pno.mid");
                            startPlayback(1);
                            y_offset = 249;
                            x_offset = -200;
                            done = false;
                            resetStageState();
                            // The counters are copied before they are zeroed, as in
                            // enableWaitMode.
                            savedCorrectCount = correctCount;
                            metronomeDelay = correctCount2;
                            correctCount = 0;
                            correctCount2 = 0;
                            scoreView.showSongScreen();
                        }
                    }
                    else
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    if (correctCount == 25)
                    {
                        if (!brotherJohnPlayed)
                        {
                            scoreView.onLessonSixFinished();
                            brotherJohnPlayed = true;
                        }
                        done = false;
                        resetStageState();
                        stage = 18;
                        savedCorrectCount = correctCount;
                        metronomeDelay = correctCount2;
                        correctCount = 0;
                        correctCount2 = 0;
                        SoundBank.applauseSound.play(1.0F);
                        y_offset = 249;
                        x_offset = -200;
                        scoreView.showNextStage();
                    }
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    if (correctCount == 14)
                    {
                        waiting = true;
                    }
                    else if (correctCount == 15)
                    {
                        expectedKeyE = true;
                        expectedKeyC = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    if (correctCount == 7 || correctCount == 9 || correctCount == 20 || correctCount == 22)
                    {
                        expectedKeyB = true;
                        if (correctCount == 7 || correctCount == 20)
                        {
                            done = true;
                        }
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    // Same map as enableWaitMode for lesson 8 stage 11. Keep both in step.
                    if (correctCount != 1 && correctCount != 2 && correctCount != 10 && correctCount != 11)
                    {
                        if (correctCount != 3 && correctCount != 12)
                        {
                            if (correctCount == 18)
                            {
                                if (!fifthsIntroSent)
                                {
                                    scoreView.onLessonEightFinished();
                                    fifthsIntroSent = true;
                                }
                                done = false;
                                resetStageState();
                                stage = 12;
                                savedCorrectCount = correctCount;
                                metronomeDelay = correctCount2;
                                correctCount = 0;
                                correctCount2 = 0;
                                SoundBank.applauseSound.play(1.0F);
                                y_offset = 249;
                                x_offset = -200;
                                scoreView.showNextStage();
                            }
                        }
                        else
                        {
                            expectedKeyE = true;
                        }
                    }
                    else
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (waiting)
                {
                    showSuccessFeedback();
                    waiting = false;
                    if (correctCount != 9 && correctCount != 34)
                    {
                        if (correctCount == 49)
                        {
                            SoundBank.g3Sound.play(1.0F);
                            SoundBank.c3Sound.play(1.0F);
                            if (!jingleBellsIntroSent)
                            {
                                scoreView.onLessonNineSongUnlocked();
                                jingleBellsIntroSent = true;
                            }
                            done = false;
                            resetStageState();
                            stage = 11;
                            savedCorrectCount = correctCount;
                            metronomeDelay = correctCount2;
                            correctCount = 0;
                            correctCount2 = 0;
                            SoundBank.applauseSound.play(1.0F);
                            loadAsset("Jingle Bells-James Pierpont.mid");
                            startPlayback(1);
                            // Jump to shortly before the last sixth of the song
                            try
                            {
                                // Same seek as enableWaitMode: a 120000 ms file lands at 90000 ms.
                                if (mediaPlayer != null)
                                    mediaPlayer.seekTo(mediaPlayer.getDuration() / 2 + mediaPlayer.getDuration() / 3 - 10000);
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            y_offset = 249;
                            x_offset = -200;
                        }
                    }
                    else
                    {
                        expectedKeyB = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (waiting)
            {
                showSuccessFeedback();
                waiting = false;
                // Same lesson 10 stage 19 count map as enableWaitMode.
                if (correctCount != 1 && correctCount != 5)
                {
                    if (correctCount != 23 && correctCount != 26)
                    {
                        if (correctCount != 4 && correctCount != 22 && correctCount != 25)
                        {
                            if (correctCount == 8)
                            {
                                expectedKeyC = true;
                            }
                            else if (correctCount == 18)
                            {
                                expectedKeyE = true;
                            }
                            else if (correctCount == 28)
                            {
                                if (!brotherJohnSetUp)
                                {
                                    scoreView.onLessonTenSongUnlocked();
                                    brotherJohnSetUp = true;
                                }
                                done = false;
                                resetStageState();
                                stage = 20;
                                savedCorrectCount = correctCount;
                                metronomeDelay = correctCount2;
                                correctCount = 0;
                                correctCount2 = 0;
                                SoundBank.applauseSound.play(1.0F);
                                loadAsset("brotherjohn.mid");
                                startPlayback(1);
                                y_offset = 249;
                                x_offset = -200;
                                scoreView.showNextStage();
                            }
                        }
                        else
                        {
                            waiting = true;
                            if (correctCount == 22)
                            {
                                done = true;
                            }
                        }
                    }
                    else
                    {
                        expectedKeyE = true;
                    }
                }
                else
                {
                    expectedKeyB = true;
                    SoundBank.g3Sound.play(1.0F);
                    SoundBank.e3Sound.play(1.0F);
                    SoundBank.c3Sound.play(1.0F);
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Raises keyboard and counts as a miss in a scored stage. The miss check does not stop the
     * counter below, so the press still advances playIndex.
     */
    private void toggleSpeed()
    {
        keyboard = true;
        lowNote = 53;
        metronomeTicks = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
        // Score position A moves on every second press: presses 1 to 4 move it after 2 and after
        // 4.
        playIndex++;
        if (playIndex >= 2)
        {
            playIndex = 0;
            moveScorePosA();
        }
    }

    /**
     * Raises play. In a scored stage this key is never expected, so it counts as a miss.
     */
    private void selectPlay()
    {
        play = true;
        lowNote = 612;
        metronomeTicks = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Raises hints. In a scored stage this key is never expected, so it counts as a miss.
     */
    private void enableHints()
    {
        hints = true;
        lowNote = 707;
        metronomeTicks = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
    }

    /**
     * Judges the second key against expectedKeyB in every scored stage. A press when B is not
     * expected is a miss.
     */
    private void pressSecondKey()
    {
        secondKeyPressed = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    // Lesson 6 stage 12 map: count 4 expects C, 6 raises waiting and sets done, 9
                    // expects B again, and 10 raises waiting.
                    if (correctCount == 4)
                    {
                        expectedKeyC = true;
                    }
                    else if (correctCount == 6)
                    {
                        waiting = true;
                        done = true;
                    }
                    else if (correctCount == 9)
                    {
                        expectedKeyB = true;
                    }
                    else if (correctCount == 10)
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    // Count 16 expects D, 20 expects E, and 24 hands back to the waiting group
                    // that ends stage 17 at count 25.
                    if (correctCount == 16)
                    {
                        expectedKeyD = true;
                    }
                    else if (correctCount == 20)
                    {
                        expectedKeyE = true;
                    }
                    else if (correctCount == 24)
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    // Counts 4 and 12 expect B again. Count 5 expects E and D together. Count 13
                    // raises waiting.
                    if (correctCount != 4 && correctCount != 12)
                    {
                        if (correctCount == 5)
                        {
                            expectedKeyE = true;
                            expectedKeyD = true;
                        }
                        else if (correctCount == 13)
                        {
                            waiting = true;
                        }
                    }
                    else
                    {
                        expectedKeyB = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    // Counts 8 and 21 raise waiting. Counts 10 and 23 expect C. Other counts raise
                    // nothing.
                    if (correctCount != 8 && correctCount != 21)
                    {
                        if (correctCount == 10 || correctCount == 23)
                        {
                            expectedKeyC = true;
                        }
                    }
                    else
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    // At count 9 the highlight image is swapped in and done is cleared while the
                    // group hands back to waiting.
                    if (correctCount == 9)
                    {
                        y_offset = 700;
                        waiting = true;
                        highlightShown = true;
                        bodyImage = SoundBank.myFifth2Texture;
                        done = false;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    // Counts 10, 22 and 35 expect C. Counts 21 and 46 expect B again. Count 24
                    // expects E and plays the reward sound. Count 48 raises waiting, which ends
                    // the stage at 49.
                    if (correctCount != 10 && correctCount != 22 && correctCount != 35)
                    {
                        if (correctCount != 21 && correctCount != 46)
                        {
                            if (correctCount == 24)
                            {
                                expectedKeyE = true;
                                SoundBank.g3Sound.play(1.0F);
                            }
                            else if (correctCount == 48)
                            {
                                waiting = true;
                            }
                        }
                        else
                        {
                            expectedKeyB = true;
                        }
                    }
                    else
                    {
                        expectedKeyC = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (expectedKeyB)
            {
                showSuccessFeedback();
                expectedKeyB = false;
                // Only counts 2 and 6 raise a follow-up flag (C). At other counts nothing is
                // expected from this handler's branch.
                if (correctCount == 2 || correctCount == 6)
                {
                    expectedKeyC = true;
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Mirrors pressSecondKey, except that lesson 7 stage 8 checks expectedKeyD instead of
     * expectedKeyB. In that stage the two keys therefore accept different groups.
     */
    private void pressSecondKeyAlt()
    {
        secondKeyAltPressed = true;
        if (lessonIndex == 6)
        {
            if (stage == 12)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    if (correctCount == 4)
                    {
                        expectedKeyC = true;
                    }
                    else if (correctCount == 6)
                    {
                        waiting = true;
                        done = true;
                    }
                    else if (correctCount == 9)
                    {
                        expectedKeyB = true;
                    }
                    else if (correctCount == 10)
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 17)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    if (correctCount == 16)
                    {
                        expectedKeyD = true;
                    }
                    else if (correctCount == 20)
                    {
                        expectedKeyE = true;
                    }
                    else if (correctCount == 24)
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 7)
        {
            if (stage == 8)
            {
                if (expectedKeyD)
                {
                    showSuccessFeedback();
                    expectedKeyD = false;
                    // Lesson 7 stage 8 map for D: counts 1 and 10 expect C. Counts 6, 9, 17 and 18
                    // expect E, and 6 also sets done.
                    if (correctCount != 1 && correctCount != 10)
                    {
                        if (correctCount == 6 || correctCount == 9 || correctCount == 17 || correctCount == 18)
                        {
                            expectedKeyE = true;
                            if (correctCount == 6)
                            {
                                done = true;
                            }
                        }
                    }
                    else
                    {
                        expectedKeyC = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 8)
        {
            if (stage == 7)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    if (correctCount != 8 && correctCount != 21)
                    {
                        if (correctCount == 10 || correctCount == 23)
                        {
                            expectedKeyC = true;
                        }
                    }
                    else
                    {
                        waiting = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
            else if (stage == 11)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    if (correctCount == 9)
                    {
                        waiting = true;
                        highlightShown = true;
                        bodyImage = SoundBank.myFifth2Texture;
                        done = false;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 9)
        {
            if (stage == 10)
            {
                if (expectedKeyB)
                {
                    showSuccessFeedback();
                    expectedKeyB = false;
                    if (correctCount != 10 && correctCount != 22 && correctCount != 35)
                    {
                        if (correctCount != 21 && correctCount != 46)
                        {
                            if (correctCount == 24)
                            {
                                expectedKeyE = true;
                                SoundBank.g3Sound.play(1.0F);
                            }
                            else if (correctCount == 48)
                            {
                                waiting = true;
                            }
                        }
                        else
                        {
                            expectedKeyB = true;
                        }
                    }
                    else
                    {
                        expectedKeyC = true;
                    }
                    speed = 140;
                }
                else
                {
                    showMissFeedback();
                }
            }
        }
        else if (lessonIndex == 10 && stage == 19)
        {
            if (expectedKeyB)
            {
                showSuccessFeedback();
                expectedKeyB = false;
                if (correctCount == 2 || correctCount == 6)
                {
                    expectedKeyC = true;
                }
                speed = 140;
            }
            else
            {
                showMissFeedback();
            }
        }
    }

    /**
     * Raises keyboardAlt and counts as a miss in a scored stage. It keeps its own counter,
     * playIndexB, separate from toggleSpeed, so presses of one key never bring the other's move
     * closer.
     */
    private void toggleSpeedAlt()
    {
        keyboardAlt = true;
        lowNote = 146;
        metronomeTicks = 132;
        if (lessonIndex == 6 && (stage == 12 || stage == 17)
                || lessonIndex == 7 && stage == 8
                || lessonIndex == 8 && (stage == 7 || stage == 11)
                || lessonIndex == 9 && (stage == 4 || stage == 10)
                || lessonIndex == 10 && stage == 19)
        {
            showMissFeedback();
        }
        // Score position B moves on every second press of this key, independent of position A.
        playIndexB++;
        if (playIndexB >= 2)
        {
            playIndexB = 0;
            moveScorePosB();
        }
    }
}
