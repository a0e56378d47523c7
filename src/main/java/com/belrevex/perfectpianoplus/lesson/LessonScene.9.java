package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.SoundBank;

/**
 * Scene for the keyboard lessons. Each key handler sets that key's down flag, then scores the
 * press against lessonId and step. Lessons 11, 12, 15 and 16 are scored at step 5 (single notes)
 * and step 17 (chords), and lesson 10 at step 19. Every other lesson and step leaves most presses
 * unscored.
 */
public class LessonScene extends KeyboardMidiReceiver
{
    /**
     * Down flags per key. The handlers here only ever set them to true. onCorrectKey reads them to
     * place the marker, so a flag left set can decide the marker position for a later press.
     */
    boolean whiteKey9Down;
    boolean blackKey1Down;
    boolean blackKey2Down;
    boolean blackKey5Down;
    boolean blackKey6Down;
    boolean blackKey7Down;
    /**
     * These take the final hitCount and missCount when lesson 15 or 16 ends step 5. They are
     * copied before the counters are reset to zero.
     */
    private int correctCount;
    private int level;
    boolean whiteKey0Down;
    boolean whiteKey1Down;
    boolean whiteKey2Down;
    boolean whiteKey3Down;
    boolean whiteKey4Down;
    boolean whiteKey5Down;
    boolean whiteKey6Down;
    boolean whiteKey7Down;
    boolean whiteKey8Down;
    /**
     * Highlight position. It starts at 53,132, and onBlackKey7 moves it to 707,132 with the same
     * y.
     */
    int highlightX = 53;
    int highlightY = 132;
    GameHost controller;
    boolean active;
    /**
     * These count toward the every-second-press action of black keys 1 and 2. Each resets to 0
     * when it reaches 2, so it stays at 0 or 1 between presses.
     */
    private int blackKey2PressCount;
    private int blackKey1PressCount;
    /**
     * Chord flags for step 17. A flag is set when its key is pressed while that key is expected,
     * and it stays set through wrong presses. Only clearNoteFlags resets it, so a chord can be
     * built up over several presses.
     */
    private boolean chordKey4Held;
    private boolean chordKey2Held;
    private boolean chordKey0Held;
    private boolean chordKey3Held;
    private boolean chordKey5Held;
    private boolean chordKey6Held;
    /**
     * Lesson step. Steps 5 and 17 are scored here, and a completed step 17 or a finished lesson
     * 15/16 moves it on.
     */
    private int step;
    private int feedbackX;
    private int feedbackY;
    private int markerX;
    private int markerY;
    private int markerSize;
    /**
     * Set to 140 after correct notes in step 5 and to 0 by onWrongKey, so a wrong press cuts the
     * sustain short.
     */
    private int sustainTimer;
    private int feedbackAlpha;
    private Dimensions flyingSprite;
    private boolean hintVisible;
    /**
     * Expected-note flags. In step 5 they mark the next note of the six-note cycle. In step 17
     * several are set at once to arm the keys of the next chord.
     */
    private boolean expectKey0Or7;
    private boolean expectOtherNote;
    private boolean expectKey2Or9;
    private boolean expectFifthNote;
    private boolean expectThirdNote;
    private boolean expectKey5;
    private boolean expectKey6;
    private boolean showCorrectFeedback;
    private boolean showWrongFeedback;
    private int countdownTimer;
    private int fallTimer;
    /**
     * Incremented only by onCorrectKey and missCount only by onWrongKey. Every cycle and chord
     * check below compares against the value after the increment.
     */
    private int hitCount;
    private int missCount;
    private int lessonId;
    /**
     * One-shot guards. The bonus image is shown once even though hitCount passes both 12 and 24.
     * Each lesson-finished callback fires at most once.
     */
    private boolean bonusImageShown;
    private boolean lessonFifteenReported;
    private boolean lessonSixteenReported;

    // Clears every expected-note and held-chord flag.
    private void clearNoteFlags()
    {
        // Does not touch the down flags, counters, step or timers. Callers that arm the next chord
        // must set their flags after this call, or the call would wipe them.
        this.expectKey0Or7 = false;
        this.expectOtherNote = false;
        this.expectKey2Or9 = false;
        this.expectFifthNote = false;
        this.expectThirdNote = false;
        this.expectKey5 = false;
        this.expectKey6 = false;
        this.chordKey0Held = false;
        this.chordKey4Held = false;
        this.chordKey2Held = false;
        this.chordKey3Held = false;
        this.chordKey5Held = false;
        this.chordKey6Held = false;
    }

    @Override
    public void pause()
    {
    }

    // A key was pressed that the lesson did not expect.
    private void onWrongKey()
    {
        // The expected-note flags are left as they are, so the same note or chord stays expected
        // after a miss.
        this.showCorrectFeedback = false;
        this.showWrongFeedback = true;
        this.missCount++;
        this.controller.onWrongNote();
        this.feedbackX = 450;
        this.feedbackY = 300;
        this.feedbackAlpha = 255;
        this.sustainTimer = 0;
    }

    // The expected key was pressed; the marker is placed over the pressed white key.
    private void onCorrectKey()
    {
        // The increment comes first, so callers that test hitCount after this call see the new
        // count. For example, the first correct note of step 5 is tested as hitCount 1.
        this.hitCount++;
        this.controller.onCorrectNote();
        this.showCorrectFeedback = true;
        this.feedbackX = 450;
        this.feedbackY = 300;
        this.showWrongFeedback = false;
        this.feedbackAlpha = 255;
        this.markerY = 250;
        // Only keys 0 to 4 and 7 to 9 move the marker. Pressing key 5 or 6 with no mapped flag set
        // leaves markerX where it was.
        this.markerSize = 42;

        // The checks run in key order 0, 1, 2, 3, 4, 7, 8, 9, and each one overwrites the last.
        // The highest set flag wins: with keys 0 and 2 both down, markerX ends at 161.
        if (this.whiteKey0Down)
        {
            this.markerX = 0;
        }

        if (this.whiteKey1Down)
        {
            this.markerX = 81;
        }

        if (this.whiteKey2Down)
        {
            this.markerX = 161;
        }

        if (this.whiteKey3Down)
        {
            this.markerX = 242;
        }

        if (this.whiteKey4Down)
        {
            this.markerX = 320;
        }

        if (this.whiteKey7Down)
        {
            this.markerX = 562;
        }

        if (this.whiteKey8Down)
        {
            this.markerX = 640;
        }

        if (this.whiteKey9Down)
        {
            this.markerX = 720;
        }
    }

    private void onWhiteKey5()
    {
        this.whiteKey5Down = true;

        // In these lessons and steps, white key 5 is never a wanted note. Lessons 8, 9 and 10
        // reject it only at the steps listed.
        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 8) && ((this.step == 7) || (this.step == 11)))
                || ((this.lessonId == 9) && ((this.step == 4) || (this.step == 10)))
                || ((this.lessonId == 10) && (this.step == 19)))
        {
            this.onWrongKey();
        }
        else if (this.lessonId == 15)
        {
            if (this.step == 5)
            {
                if (this.expectKey5)
                {
                    this.onCorrectKey();
                    this.expectKey5 = false;

                    // Key 5 is note 6 of each six-note cycle in lessons 15 and 16. It lands on
                    // hitCount 6, 12, ..., 36, and each time it re-arms key 0 or 7 as the first
                    // note of the next cycle. Six cycles give 36 notes.
                    if ((this.hitCount == 6) || (this.hitCount == 12) || (this.hitCount == 18) || (this.hitCount == 24) || (this.hitCount == 30) || (this.hitCount == 36))
                    {
                        this.expectKey0Or7 = true;

                        // After the second and fourth cycles, the countdown is restarted at 650.
                        if ((this.hitCount == 12) || (this.hitCount == 24))
                        {
                            this.countdownTimer = 650;

                            // Guarded, so the bonus image appears at 12 but not again at 24, and
                            // the hint is hidden while it shows.
                            if (!this.bonusImageShown)
                            {
                                this.bonusImageShown = true;
                                this.flyingSprite = SoundBank.introducingAForLeftH3Texture;
                                this.hintVisible = false;
                            }
                        }

                        // Last note of the lesson: report it once and move on.
                        if (this.hitCount == 36)
                        {
                            this.hintVisible = false;

                            if (!this.lessonFifteenReported)
                            {
                                this.controller.onLessonFifteenFinished();
                                this.lessonFifteenReported = true;
                            }

                            this.step = 6;
                            SoundBank.applauseSound.play(1.0F);
                            this.countdownTimer = 249;
                            this.fallTimer = -200;
                            this.hintVisible = false;
                            this.clearNoteFlags();
                            // Copy the results before zeroing. For example, 36 hits with 3 misses
                            // gives correctCount 36 and level 3, and then both counters become 0.
                            this.correctCount = this.hitCount;
                            this.level = this.missCount;
                            this.hitCount = 0;
                            this.missCount = 0;
                        }

                        // For key 5, the sustain is set only on cycle-ending notes. A key 5 hit at
                        // any other count leaves sustainTimer unchanged.
                        this.sustainTimer = 140;
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey5)
                {
                    // In step 17, hitCount picks the chord: 0 is the first, 1 the second and 2 the
                    // third. Key 5 only counts toward the second and third chords.
                    this.chordKey5Held = true;

                    if (this.hitCount == 1)
                    {
                        // The chord is accepted only on the press that completes all three flags.
                        // A press that leaves one missing goes through onWrongKey, but the flags
                        // already set are kept.
                        if (this.chordKey3Held && this.chordKey0Held && this.chordKey5Held)
                        {
                            this.onCorrectKey();
                            this.expectKey5 = false;
                            this.clearNoteFlags();
                            // Arms keys 0/7, 2/9 and the third note for the final chord, which is
                            // then checked as keys 0, 2 and 4 at hitCount 2.
                            this.expectKey0Or7 = true;
                            this.expectKey2Or9 = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectThirdNote = false;
                            this.clearNoteFlags();
                            // The third chord ends step 17. The step is advanced before the
                            // controller is told, so the callback receives the new step.
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 16)
        {
            // Lesson 16 follows the same rules as lesson 15. Only its bonus image and finished
            // callback differ.
            if (this.step == 5)
            {
                if (this.expectKey5)
                {
                    this.onCorrectKey();
                    this.expectKey5 = false;

                    if ((this.hitCount == 6) || (this.hitCount == 12) || (this.hitCount == 18) || (this.hitCount == 24) || (this.hitCount == 30) || (this.hitCount == 36))
                    {
                        this.expectKey0Or7 = true;

                        if ((this.hitCount == 12) || (this.hitCount == 24))
                        {
                            this.countdownTimer = 650;

                            if (!this.bonusImageShown)
                            {
                                this.bonusImageShown = true;
                                this.flyingSprite = SoundBank.introducingAForRightH2Texture;
                                this.hintVisible = false;
                            }
                        }

                        // Last note of the lesson: report it once and move on.
                        if (this.hitCount == 36)
                        {
                            this.hintVisible = false;

                            if (!this.lessonSixteenReported)
                            {
                                this.controller.onLessonSixteenFinished();
                                this.lessonSixteenReported = true;
                            }

                            this.step = 6;
                            SoundBank.applauseSound.play(1.0F);
                            this.countdownTimer = 249;
                            this.fallTimer = -200;
                            this.hintVisible = false;
                            this.clearNoteFlags();
                            this.correctCount = this.hitCount;
                            this.level = this.missCount;
                            this.hitCount = 0;
                            this.missCount = 0;
                        }

                        this.sustainTimer = 140;
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey5)
                {
                    this.chordKey5Held = true;

                    if (this.hitCount == 1)
                    {
                        if (this.chordKey3Held && this.chordKey0Held && this.chordKey5Held)
                        {
                            this.onCorrectKey();
                            this.expectKey5 = false;
                            this.clearNoteFlags();
                            this.expectKey0Or7 = true;
                            this.expectKey2Or9 = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectThirdNote = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onBlackKey5()
    {
        this.blackKey5Down = true;

        // Black key 5 is never a wanted note in the scored steps of these lessons.
        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19)))
        {
            this.onWrongKey();
        }
    }

    private void onWhiteKey6()
    {
        this.whiteKey6Down = true;

        if (this.lessonId == 11)
        {
            if (this.step == 5)
            {
                if (this.expectKey6)
                {
                    this.onCorrectKey();
                    this.expectKey6 = false;

                    // In lessons 11 and 12, key 6 is note 4 of each cycle (hitCount 4, 10, ...,
                    // 34), and it arms the fifth note.
                    if ((this.hitCount == 4) || (this.hitCount == 10) || (this.hitCount == 16) || (this.hitCount == 22) || (this.hitCount == 28) || (this.hitCount == 34))
                    {
                        this.expectFifthNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey6)
                {
                    // Key 6 is not part of the first or final chord. At hitCount 0 or 3 it is
                    // scored wrong, and at 2 it does nothing.
                    if ((this.hitCount != 0) && (this.hitCount != 3))
                    {
                        if (this.hitCount == 1)
                        {
                            this.chordKey6Held = true;

                            // Key 6 has just set its own flag, so this really checks that keys 3
                            // and 4 were already held.
                            if (this.chordKey6Held && this.chordKey3Held && this.chordKey4Held)
                            {
                                this.onCorrectKey();
                                this.expectKey6 = false;
                                this.clearNoteFlags();
                                this.expectKey0Or7 = true;
                                this.expectKey2Or9 = true;
                                this.expectThirdNote = true;
                            }
                            else
                            {
                                this.onWrongKey();
                            }
                        }
                    }
                    else
                    {
                        this.onWrongKey();
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 12)
        {
            if (this.step == 5)
            {
                if (this.expectKey6)
                {
                    this.onCorrectKey();
                    this.expectKey6 = false;

                    if ((this.hitCount == 4) || (this.hitCount == 10) || (this.hitCount == 16) || (this.hitCount == 22) || (this.hitCount == 28) || (this.hitCount == 34))
                    {
                        this.expectFifthNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey6)
                {
                    if ((this.hitCount != 0) && (this.hitCount != 3))
                    {
                        if (this.hitCount == 1)
                        {
                            this.chordKey6Held = true;

                            if (this.chordKey6Held && this.chordKey3Held && this.chordKey4Held)
                            {
                                this.onCorrectKey();
                                this.expectKey6 = false;
                                this.clearNoteFlags();
                                this.expectKey0Or7 = true;
                                this.expectKey2Or9 = true;
                                this.expectThirdNote = true;
                            }
                            else
                            {
                                this.onWrongKey();
                            }
                        }
                    }
                    else
                    {
                        this.onWrongKey();
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17))))
        {
            this.onWrongKey();
        }
    }

    private void onWhiteKey0()
    {
        this.whiteKey0Down = true;

        if (this.lessonId == 11)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    // Key 0 or 7 is note 1 of each cycle (hitCount 1, 7, ..., 31), and it arms key
                    // 2 or 9 as note 2.
                    if ((this.hitCount == 1) || (this.hitCount == 7) || (this.hitCount == 13) || (this.hitCount == 19) || (this.hitCount == 25) || (this.hitCount == 31))
                    {
                        this.expectKey2Or9 = true;

                        // The hint comes back at the start of cycles 2, 4 and 6.
                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey0Or7)
                {
                    this.chordKey0Held = true;

                    // Key 0 belongs to the first and final chords, so it is scored only at
                    // hitCount 0 and 2.
                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            // The flags are cleared before the second chord's keys are armed.
                            // Reversing this order would leave nothing expected.
                            this.clearNoteFlags();
                            this.expectKey6 = true;
                            this.expectFifthNote = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 12)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    if ((this.hitCount == 1) || (this.hitCount == 7) || (this.hitCount == 13) || (this.hitCount == 19) || (this.hitCount == 25) || (this.hitCount == 31))
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey0Or7)
                {
                    this.chordKey0Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.expectKey6 = true;
                            this.expectFifthNote = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 15)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    // In lessons 15 and 16, key 0 or 7 is both note 1 and note 4 of the cycle. At
                    // hitCount 1, 7, ..., 31 it arms key 2 or 9. At 4, 10, ..., 34 it arms the
                    // fifth note. Any other count arms nothing.
                    if ((this.hitCount != 1) && (this.hitCount != 7) && (this.hitCount != 13) && (this.hitCount != 19) && (this.hitCount != 25) && (this.hitCount != 31))
                    {
                        if ((this.hitCount == 4) || (this.hitCount == 10) || (this.hitCount == 16) || (this.hitCount == 22) || (this.hitCount == 28) || (this.hitCount == 34))
                        {
                            this.expectFifthNote = true;
                        }
                    }
                    else
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey0Or7)
                {
                    this.chordKey0Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            // Arms keys 5 and 0/7 plus the fifth note, so the second chord in
                            // lessons 15 and 16 is keys 3, 0 and 5.
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 16)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    if ((this.hitCount != 1) && (this.hitCount != 7) && (this.hitCount != 13) && (this.hitCount != 19) && (this.hitCount != 25) && (this.hitCount != 31))
                    {
                        if ((this.hitCount == 4) || (this.hitCount == 10) || (this.hitCount == 16) || (this.hitCount == 22) || (this.hitCount == 28) || (this.hitCount == 34))
                        {
                            this.expectFifthNote = true;
                        }
                    }
                    else
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey0Or7)
                {
                    this.chordKey0Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onWhiteKey7()
    {
        this.whiteKey7Down = true;

        if (this.lessonId == 11)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    if ((this.hitCount == 1) || (this.hitCount == 7) || (this.hitCount == 13) || (this.hitCount == 19) || (this.hitCount == 25) || (this.hitCount == 31))
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                // In lessons 11 and 12, key 7 is not a chord key, so any press during step 17 is
                // wrong.
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 12)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    if ((this.hitCount == 1) || (this.hitCount == 7) || (this.hitCount == 13) || (this.hitCount == 19) || (this.hitCount == 25) || (this.hitCount == 31))
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 15)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    if ((this.hitCount != 1) && (this.hitCount != 7) && (this.hitCount != 13) && (this.hitCount != 19) && (this.hitCount != 25) && (this.hitCount != 31))
                    {
                        if ((this.hitCount == 4) || (this.hitCount == 10) || (this.hitCount == 16) || (this.hitCount == 22) || (this.hitCount == 28) || (this.hitCount == 34))
                        {
                            this.expectFifthNote = true;
                        }
                    }
                    else
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey0Or7)
                {
                    // In lessons 15 and 16, key 7 sets the key-0 chord flag, so it can stand in
                    // for key 0 in any chord.
                    this.chordKey0Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 16)
        {
            if (this.step == 5)
            {
                if (this.expectKey0Or7)
                {
                    this.onCorrectKey();
                    this.expectKey0Or7 = false;

                    if ((this.hitCount != 1) && (this.hitCount != 7) && (this.hitCount != 13) && (this.hitCount != 19) && (this.hitCount != 25) && (this.hitCount != 31))
                    {
                        if ((this.hitCount == 4) || (this.hitCount == 10) || (this.hitCount == 16) || (this.hitCount == 22) || (this.hitCount == 28) || (this.hitCount == 34))
                        {
                            this.expectFifthNote = true;
                        }
                    }
                    else
                    {
                        this.expectKey2Or9 = true;

                        if ((this.hitCount == 7) || (this.hitCount == 19) || (this.hitCount == 31))
                        {
                            this.hintVisible = true;
                        }
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey0Or7)
                {
                    this.chordKey0Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey0Or7 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onBlackKey1()
    {
        this.blackKey1Down = true;

        // Black key 1 is never a wanted note in these steps, but the press still counts toward the
        // second-press action below.
        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19)))
        {
            this.onWrongKey();
        }

        // Every second press triggers the extra action.
        this.blackKey1PressCount++;

        // The pair count does not depend on lesson or step, or on whether the press was just
        // scored wrong.
        if (this.blackKey1PressCount >= 2)
        {
            this.blackKey1PressCount = 0;
            this.onBlackKey1PressedTwice();
        }
    }

    private void onBlackKey6()
    {
        this.blackKey6Down = true;

        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19)))
        {
            this.onWrongKey();
        }
    }

    private void onBlackKey7()
    {
        this.blackKey7Down = true;
        // Moves the highlight on every press, even when the press is then scored wrong.
        this.highlightX = 707;
        this.highlightY = 132;

        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19)))
        {
            this.onWrongKey();
        }
    }

    private void onWhiteKey1()
    {
        this.whiteKey1Down = true;

        if (this.lessonId == 11)
        {
            // White key 1 is never a wanted note in the scored steps of these lessons.
            if ((this.step == 5) || (this.step == 17))
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 12)
        {
            if ((this.step == 5) || (this.step == 17))
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 12)
        {
            if (this.step == 5)
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 15)
        {
            if ((this.step == 5) || (this.step == 17))
            {
                this.onWrongKey();
            }
        }
        else if ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
        {
            this.onWrongKey();
        }
    }

    private void onWhiteKey8()
    {
        // White key 8 is never a wanted note in the scored steps of these lessons.
        this.whiteKey8Down = true;

        if (this.lessonId == 11)
        {
            if ((this.step == 5) || (this.step == 17))
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 12)
        {
            if ((this.step == 5) || (this.step == 17))
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 15)
        {
            if ((this.step == 5) || (this.step == 17))
            {
                this.onWrongKey();
            }
        }
        else if ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
        {
            this.onWrongKey();
        }
    }

    private void onBlackKey2()
    {
        this.blackKey2Down = true;

        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19)))
        {
            this.onWrongKey();
        }

        // Every second press triggers the extra action.
        this.blackKey2PressCount++;

        if (this.blackKey2PressCount >= 2)
        {
            this.blackKey2PressCount = 0;
            this.onBlackKey2PressedTwice();
        }
    }

    private void onWhiteKey2()
    {
        this.whiteKey2Down = true;

        if (this.lessonId == 11)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    // Key 2 or 9 is note 2 of each cycle (hitCount 2, 8, ..., 32), and it arms the
                    // third note.
                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey2Or9)
                {
                    // Key 2 belongs to the first and final chords. Its flag is set even when the
                    // chord is not yet complete.
                    this.chordKey2Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            // The flags are cleared first, and then the keys of the second chord
                            // are armed.
                            this.clearNoteFlags();
                            this.expectKey6 = true;
                            this.expectFifthNote = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 12)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey2Or9)
                {
                    this.chordKey2Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 15)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey2Or9)
                {
                    this.chordKey2Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.expectKey6 = true;
                            this.expectFifthNote = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 16)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey2Or9)
                {
                    this.chordKey2Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.expectKey6 = true;
                            this.expectFifthNote = true;
                            this.expectThirdNote = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onWhiteKey9()
    {
        this.whiteKey9Down = true;

        if (this.lessonId == 11)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                // In lessons 11 and 12, key 9 is not a chord key, so any press during step 17 is
                // wrong.
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 12)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                this.onWrongKey();
            }
        }
        else if (this.lessonId == 15)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey2Or9)
                {
                    // In lessons 15 and 16, key 9 sets the key-2 chord flag, so it can stand in
                    // for key 2 in the first and final chords.
                    this.chordKey2Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
        else if (this.lessonId == 16)
        {
            if (this.step == 5)
            {
                if (this.expectKey2Or9)
                {
                    this.onCorrectKey();
                    this.expectKey2Or9 = false;

                    if ((this.hitCount == 2) || (this.hitCount == 8) || (this.hitCount == 14) || (this.hitCount == 20) || (this.hitCount == 26) || (this.hitCount == 32))
                    {
                        this.expectThirdNote = true;
                    }

                    this.sustainTimer = 140;
                }
                else
                {
                    this.onWrongKey();
                }
            }
            else if (this.step == 17)
            {
                if (this.expectKey2Or9)
                {
                    this.chordKey2Held = true;

                    if (this.hitCount == 0)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.expectKey5 = true;
                            this.expectFifthNote = true;
                            this.expectKey0Or7 = true;
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                    else if (this.hitCount == 2)
                    {
                        if (this.chordKey0Held && this.chordKey2Held && this.chordKey4Held)
                        {
                            this.onCorrectKey();
                            this.expectKey2Or9 = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.controller.onStepChanged(this.step);
                        }
                        else
                        {
                            this.onWrongKey();
                        }
                    }
                }
                else
                {
                    this.onWrongKey();
                }
            }
        }
    }
}
