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

/**
 * Ear training lessons: each step of a lesson sets the caption text, its size
 * and the illustration shown on screen.
 */
public class LessonPlayer extends KeyboardMidiReceiver
        implements MediaPlayer.OnCompletionListener {

    // ── per-lesson step handlers ──
    private void advanceMelodicFourths(float delta) {

        // Runs once per frame for the melodic fourths lesson and does nothing while lessonActive
        // is false. The step field picks what the frame shows. Only steps 7, 8 and 21 change step
        // themselves; every other step redraws the same caption each frame.
        if (lessonActive) {
            switch (step) {
                // Step 0 ends the lesson at once and shows nothing.
                case 0 : {
                    lessonActive = false;
                    lessonEnded = true;
                    break;
                }
                case 1 : {
                    // If the lesson is locked, the caption is blank and the illustration is parked
                    // at y 700, further down than the 600 used on caption steps.
                    if (GameActivityBase.lesson8Unlocked) {
                        illustrationY = 600;
                        captionSize = 30.0F;
                        captionWidth = 120;
                        caption = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths);
                    } else {
                        // lockNoticeShown is shared by all three lessons and no step clears it, so
                        // only the first locked lesson reached ever shows its notice.
                        if (!lockNoticeShown) {
                            scoreView.showFourthsLocked();
                            lockNoticeShown = true;
                        }

                        illustrationY = 700;
                        caption = "";
                    }
                    break;
                }
                case 2 : {
                    captionSize = 27.0F;
                    captionWidth = 77;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.play_these_melodic_fourths);
                    break;
                }
                case 3 : {
                    captionSize = 27.0F;
                    captionWidth = 75;
                    illustrationY = 600;
                    caption = BaseLessonActivity.listenToLabel;
                    break;
                }
                case 4 : {
                    // Full-frame illustration at the origin with no caption.
                    illustration = SoundBank.melodic4th5thTexture;
                    illustrationX = 0;
                    illustrationY = 0;
                    caption = "";
                    break;
                }
                case 5 : {
                    captionSize = 32.0F;
                    captionWidth = 100;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.good_king_wenceslas);
                    break;
                }
                case 6 : {
                    captionSize = 27.0F;
                    captionWidth = 90;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.find_the_fourths);
                    break;
                }
                case 7 : {
                    caption = "";
                    // Step 7 plays the scrolling sheet twice. The first pass shows the waiting
                    // picture and ends by swapping in the intro picture. The second pass reports
                    // the song, keeps the counts and moves to step 8.
                    if (!goodKingFirstPassDone) {
                        illustration = SoundBank.goodKing1Texture;
                    }

                    illustrationY = 5;
                    // When the sheet reaches x 0 it halts there, unless keepScrolling is set.
                    if (illustrationX <= 0 && !keepScrolling) {
                        scrollSpeed = 0;
                    }

                    // the sheet scrolls left until it has run off screen
                    if (illustrationX <= -1437.5F) {
                        // illustrationX is an int, so the test above fires at -1438 or less. The
                        // sheet then restarts from x 805 on the right, scrolls in, and halts again
                        // at 0 once keepScrolling is false.
                        illustrationX = 805;
                        if (!goodKingFirstPassDone) {
                            // Clearing keepScrolling here makes the second pass stop at x 0, as
                            // the first did.
                            goodKingFirstPassDone = true;
                            illustration = SoundBank.goodKing2Texture;
                            keepScrolling = false;
                        } else {
                            // onGoodKingDone fires only once, because no lesson step clears
                            // goodKingReported; replaying the song is not reported again.
                            if (!goodKingReported) {
                                scoreView.onGoodKingDone();
                                goodKingReported = true;
                            }

                            keepScrolling = false;
                            clearDots();
                            step = 8;
                            // Copy the counts before zeroing them. Step 8 grades only from
                            // lastNoteCount and lastHitCount, so zeroing first would grade every
                            // run as 0 hits of 0 notes.
                            lastNoteCount = noteCount;
                            lastHitCount = hitCount;
                            noteCount = 0;
                            hitCount = 0;
                            // Full volume for the playback started just below.
                            SoundBank.applauseSound.play(1.0F);
                            loadAsset("good_king_pno.mid");
                            startPlayback(1);
                            // The results panel starts at x 249, y -200; the grading step slides
                            // it down to y 90.
                            illustrationX = 249;
                            illustrationY = -200;
                            scoreView.showResults();
                        }
                    } else {
                        // The int cast truncates toward zero. For example, x 805 with scrollSpeed
                        // 100, elapsed 0.016 and delta 1 moves by 1.6 and lands on 803.
                        illustrationX = (int) ((float) illustrationX - (float) scrollSpeed * this.elapsed * delta);
                    }
                    break;
                }
                case 8 : {
                    // Grading: more than 4 hits cheers and shifts the picture left to x 125.
                    // Otherwise, hitting at least half the notes shows neutral, and anything less
                    // shows down. lastNoteCount / 2 is integer division, so 7 notes need 3 hits;
                    // with 0 notes, 0 >= 0 gives neutral.
                    illustrationX = 230;
                    if (lastHitCount > 4) {
                        illustration = SoundBank.manyMissesTexture;
                        illustrationX = 125;
                    } else if (lastHitCount >= lastNoteCount / 2) {
                        illustration = SoundBank.goodTexture;
                    } else {
                        illustration = SoundBank.perfectTexture;
                    }

                    // The panel drops by 1.5 * scrollSpeed * delta per frame and is clamped at 90.
                    // With scrollSpeed 10 and delta 1 that is 15 a frame: -200, -185, … 85, 100,
                    // then clamped to 90. If scrollSpeed is 0 here, the panel stays at -200.
                    if (illustrationY < 90) {
                        illustrationY = (int) ((float) illustrationY + 1.5F * (float) scrollSpeed * delta);
                    } else {
                        illustrationY = 90;
                    }

                    caption = "";
                    captionSize = 35.0F;
                    captionWidth = 90;
                    // Clearing the first-pass flag means a later return to step 7 starts again
                    // with the waiting picture.
                    keepScrolling = false;
                    goodKingFirstPassDone = false;
                    break;
                }
                case 9 : {
                    illustrationY = 600;
                    captionSize = 35.0F;
                    captionWidth = 190;
                    caption = GameActivityBase.resources.getString(R.string.my_fifth);
                    break;
                }
                case 10 : {
                    illustrationY = 600;
                    captionSize = 27.0F;
                    captionWidth = 90;
                    caption = GameActivityBase.resources.getString(R.string.find_the_fifths);
                    break;
                }
                case 11 : {
                    caption = "";
                    // Same two-pass scroll as step 7, for the fifths song.
                    if (!fifthsFirstPassDone) {
                        illustration = SoundBank.myFifth1Texture;
                    }

                    illustrationY = 5;
                    if (illustrationX <= 0 && !keepScrolling) {
                        scrollSpeed = 0;
                    }

                    if (illustrationX <= -1437.5F) {
                        illustrationX = 805;
                        if (!fifthsFirstPassDone) {
                            fifthsFirstPassDone = true;
                            illustration = SoundBank.myFifth2Texture;
                            keepScrolling = false;
                        } else {
                            if (!fifthsReported) {
                                scoreView.onFifthsDone();
                                fifthsReported = true;
                            }

                            keepScrolling = false;
                            clearDots();
                            step = 12;
                            lastNoteCount = noteCount;
                            lastHitCount = hitCount;
                            noteCount = 0;
                            hitCount = 0;
                            SoundBank.applauseSound.play(1.0F);
                            illustrationX = 249;
                            illustrationY = -200;
                            scoreView.showResults();
                        }
                    } else {
                        illustrationX = (int) ((float) illustrationX - (float) scrollSpeed * this.elapsed * delta);
                    }
                    break;
                }
                case 12 : {
                    illustrationX = 230;
                    // Same grading as step 8, but the cheer threshold is more than 3 hits.
                    if (lastHitCount > 3) {
                        illustration = SoundBank.manyMissesTexture;
                        illustrationX = 125;
                    } else if (lastHitCount >= lastNoteCount / 2) {
                        illustration = SoundBank.goodTexture;
                    } else {
                        illustration = SoundBank.perfectTexture;
                    }

                    if (illustrationY < 90) {
                        illustrationY = (int) ((float) illustrationY + 1.5F * (float) scrollSpeed * delta);
                    } else {
                        illustrationY = 90;
                    }

                    caption = "";
                    captionSize = 35.0F;
                    captionWidth = 90;
                    keepScrolling = false;
                    // Clearing the flag means a return to step 11 begins on its first pass.
                    fifthsFirstPassDone = false;
                    break;
                }
                case 13 : {
                    illustrationY = 600;
                    captionSize = 19.0F;
                    captionWidth = 75;
                    caption = GameActivityBase.resources.getString(R.string.congrats_good_king);
                    break;
                }
                case 14 : {
                    illustrationY = 600;
                    captionSize = 28.0F;
                    captionWidth = 95;
                    caption = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths);
                    break;
                }
                case 15 : {
                    captionSize = 22.0F;
                    captionWidth = 80;
                    caption = GameActivityBase.resources.getString(R.string.when_you_skip_two);
                    illustration = SoundBank.melodic4th5th2Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 16 : {
                    captionSize = 25.0F;
                    captionWidth = 90;
                    caption = GameActivityBase.resources.getString(R.string.fourths_go_from);
                    illustration = SoundBank.melodic4th5th3Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 17 : {
                    caption = GameActivityBase.resources.getString(R.string.or_space_line);
                    captionSize = 26.0F;
                    captionWidth = 90;
                    illustration = SoundBank.melodic4th5th4Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 18 : {
                    captionSize = 22.0F;
                    captionWidth = 75;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.when_you_skip_three);
                    illustration = SoundBank.melodic4th5th5Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 19 : {
                    captionSize = 27.0F;
                    captionWidth = 85;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.fifths_go_from);
                    illustration = SoundBank.melodic4th5th6Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 20 : {
                    illustrationY = 600;
                    captionSize = 28.0F;
                    captionWidth = 100;
                    caption = GameActivityBase.resources.getString(R.string.or_from_space);
                    illustration = SoundBank.melodic4th5th7Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 21 : {
                    // Final step: sets lessonNumber and highestLesson to 9 and step back to 1,
                    // then stops this lesson. highestLesson is assigned outright, not raised to a
                    // maximum. With lessonActive false, later calls do nothing.
                    illustrationX = 805;
                    illustrationY = 600;

                    lessonNumber = 9;
                    scoreView.setLesson(lessonNumber);
                    step = 1;
                    highestLesson = 9;
                    scoreView.setStep(step);
                    lessonActive = false;
                    lessonEnded = true;
                    caption = "";
                }
            }

        }
    }
    private void advanceHarmonicIntervals(float delta) {

        // The same kind of step machine for the harmonic intervals lesson, gated on
        // lesson7Unlocked. Step 8 is its scrolling song and step 9 grades it.
        if (lessonActive) {
            switch (step) {
                case 0 : {
                    lessonActive = false;
                    lessonEnded = true;
                    break;
                }
                case 1 : {
                    // Locked handling matches the fourths lesson: notice once, blank caption,
                    // illustration at y 700.
                    if (GameActivityBase.lesson7Unlocked) {
                        illustrationY = 600;
                        captionSize = 36.0F;
                        captionWidth = 150;
                        caption = GameActivityBase.resources.getString(R.string.harmonic_intervals);
                    } else {
                        if (!lockNoticeShown) {
                            scoreView.showHarmonicLocked();
                            lockNoticeShown = true;
                        }

                        illustrationY = 700;
                        caption = "";
                    }
                    break;
                }
                case 2 : {
                    captionSize = 25.0F;
                    captionWidth = 85;
                    caption = GameActivityBase.resources.getString(R.string.notes_played_together);
                    break;
                }
                case 3 : {
                    captionSize = 21.0F;
                    captionWidth = 62;
                    caption = GameActivityBase.resources.getString(R.string.we_call_the_intervals);
                    break;
                }
                case 4 : {
                    caption = GameActivityBase.resources.getString(R.string.play_harmonic);
                    captionSize = 26.0F;
                    captionWidth = 84;
                    break;
                }
                case 5 : {
                    captionSize = 27.0F;
                    captionWidth = 75;
                    illustrationY = 600;
                    caption = BaseLessonActivity.listenToLabel;
                    break;
                }
                case 6 : {
                    illustration = SoundBank.harmonicIntervals1Texture;
                    illustrationX = 0;
                    illustrationY = 0;
                    caption = "";
                    break;
                }
                case 7 : {
                    illustrationY = 600;
                    captionSize = 28.0F;
                    captionWidth = 95;
                    caption = GameActivityBase.resources.getString(R.string.play_rockin);
                    break;
                }
                case 8 : {
                    caption = "";
                    // Two-pass scroll for the rockin song, following the same rules as the fourths
                    // song.
                    if (!rockinFirstPassDone) {
                        illustration = SoundBank.harmonicRockinIntervals1Texture;
                    }

                    illustrationY = 5;
                    if (illustrationX <= 0 && !keepScrolling) {
                        scrollSpeed = 0;
                    }

                    if (illustrationX <= -1437.5F) {
                        illustrationX = 805;
                        if (!rockinFirstPassDone) {
                            rockinFirstPassDone = true;
                            illustration = SoundBank.harmonicRockinIntervals2Texture;
                            keepScrolling = false;
                        } else {
                            // onRockinDone is guarded by rockinReported, which no step clears.
                            if (!rockinReported) {
                                scoreView.onRockinDone();
                                rockinReported = true;
                            }

                            keepScrolling = false;
                            clearDots();
                            step = 9;
                            // Counts are copied before they are zeroed, as in the other songs.
                            lastNoteCount = noteCount;
                            lastHitCount = hitCount;
                            noteCount = 0;
                            hitCount = 0;
                            SoundBank.applauseSound.play(1.0F);
                            illustrationX = 249;
                            illustrationY = -200;
                            scoreView.showResults();
                        }
                    } else {
                        illustrationX = (int) ((float) illustrationX - (float) scrollSpeed * this.elapsed * delta);
                    }
                    break;
                }
                case 9 : {
                    illustrationX = 230;
                    if (lastHitCount > 1000) {
                        illustration = SoundBank.manyMissesTexture;
                        illustrationX = 125;
                    } else if (lastHitCount >= lastNoteCount / 2) {
                        illustration = SoundBank.goodTexture;
                    } else {
                        illustration = SoundBank.perfectTexture;
                    }

                    // Slide-in of the results panel, using the same rate and clamp as the fourths
                    // grading step.
                    if (illustrationY < 90) {
                        illustrationY = (int) ((float) illustrationY + 1.5F * (float) scrollSpeed * delta);
                    } else {
                        illustrationY = 90;
                    }

                    caption = "";
                    captionSize = 35.0F;
                    captionWidth = 90;
                    keepScrolling = false;
                    // Clearing the flag means a return to step 8 starts on the first pass.
                    rockinFirstPassDone = false;
                    break;
                }
                case 10 : {
                    caption = GameActivityBase.resources.getString(R.string.congrats_rockin);
                    captionSize = 22.0F;
                    captionWidth = 80;
                    illustrationY = 600;
                    break;
                }
                case 11 : {
                    caption = GameActivityBase.resources.getString(R.string.measuring_harmonic);
                    illustrationY = 600;
                    captionSize = 29.0F;
                    captionWidth = 90;
                    break;
                }
                case 12 : {
                    caption = GameActivityBase.resources.getString(R.string.play_harmonic);
                    captionSize = 26.0F;
                    captionWidth = 90;
                    break;
                }
                case 13 : {
                    captionSize = 27.0F;
                    captionWidth = 75;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.say_the_name_of_interval);
                    break;
                }
                case 14 : {
                    illustration = SoundBank.harmonicIntervals2Texture;
                    illustrationX = 0;
                    illustrationY = 0;
                    caption = "";
                    break;
                }
                case 15 : {
                    captionSize = 30.0F;
                    captionWidth = 120;
                    illustration = SoundBank.harmonicIntervals3Texture;
                    illustrationX = 0;
                    illustrationY = 175;
                    caption = BaseLessonActivity.studyIntervalsLabel;
                    break;
                }
                case 16 : {
                    // Final step: sets lessonNumber and highestLesson to 8, step back to 1, and
                    // stops the lesson.
                    illustrationX = 805;
                    illustrationY = 600;

                    lessonNumber = 8;
                    scoreView.setLesson(lessonNumber);
                    step = 1;
                    highestLesson = 8;
                    scoreView.setStep(step);
                    lessonActive = false;
                    lessonEnded = true;
                    caption = "";
                }
            }

        }
    }
    private void advanceMelodicIntervals(float delta) {

        // Melodic intervals lesson, gated on lesson6Unlocked. It has two songs: a single-pass
        // scroll at step 12 graded at 13, and a two-pass scroll at step 17 graded at 18.
        if (lessonActive) {
            switch (step) {
                case 0 : {
                    lessonActive = false;
                    lessonEnded = true;
                    break;
                }
                case 1 : {
                    // Locked handling matches the other lessons: notice once, blank caption,
                    // illustration at y 700.
                    if (GameActivityBase.lesson6Unlocked) {
                        illustrationY = 600;
                        captionSize = 35.0F;
                        captionWidth = 150;
                        caption = GameActivityBase.resources.getString(R.string.melodic_intervals);
                    } else {
                        if (!lockNoticeShown) {
                            scoreView.showMelodicLocked();
                            lockNoticeShown = true;
                        }

                        illustrationY = 700;
                        caption = "";
                    }
                    break;
                }
                case 2 : {
                    captionSize = 22.0F;
                    captionWidth = 71;
                    caption = GameActivityBase.resources.getString(R.string.distances_between);
                    break;
                }
                case 3 : {
                    captionSize = 23.0F;
                    captionWidth = 62;
                    caption = GameActivityBase.resources.getString(R.string.these_intervals);
                    break;
                }
                case 4 : {
                    caption = GameActivityBase.resources.getString(R.string.notes_played);
                    captionSize = 25.0F;
                    captionWidth = 80;
                    break;
                }
                case 5 : {
                    captionSize = 19.0F;
                    captionWidth = 50;
                    caption = GameActivityBase.resources.getString(R.string.we_call_the_intervals);
                    break;
                }
                case 6 : {
                    caption = GameActivityBase.resources.getString(R.string.play_these);
                    captionSize = 26.0F;
                    captionWidth = 120;
                    break;
                }
                case 7 : {
                    caption = GameActivityBase.resources.getString(R.string.listen_to);
                    captionSize = 25.0F;
                    captionWidth = 120;
                    illustrationY = 600;
                    break;
                }
                case 8 : {
                    illustration = SoundBank.melodicIntervalsTexture;
                    illustrationX = 0;
                    illustrationY = 0;
                    caption = "";
                    break;
                }
                case 9 : {
                    illustrationY = 600;
                    captionSize = 20.0F;
                    captionWidth = 60;
                    caption = GameActivityBase.resources.getString(R.string.dynamic_signs);
                    break;
                }
                case 10 : {
                    caption = GameActivityBase.resources.getString(R.string.the_ff_contains);
                    captionSize = 18.0F;
                    captionWidth = 60;
                    illustrationY = 600;
                    break;
                }
                case 11 : {
                    caption = GameActivityBase.resources.getString(R.string.au_claire);
                    captionSize = 30.0F;
                    captionWidth = 120;
                    illustrationY = 600;
                    break;
                }
                case 12 : {
                    caption = "";
                    // This scroll has no first pass. bodyPrepare is drawn every frame, and the
                    // first time the sheet runs past -1437.5 the song ends.
                    illustration = SoundBank.auClaireTexture;
                    illustrationY = 5;
                    if (illustrationX <= 0 && !keepScrolling) {
                        scrollSpeed = 0;
                    }

                    if (illustrationX <= -1437.5F) {
                        illustrationX = 805;
                        // auClaireReported keeps onAuClaireDone to a single call.
                        if (!auClaireReported) {
                            scoreView.onAuClaireDone();
                            auClaireReported = true;
                        }

                        keepScrolling = false;
                        clearDots();
                        step = 13;
                        // Counts are copied before zeroing so step 13 can grade them.
                        lastNoteCount = noteCount;
                        lastHitCount = hitCount;
                        noteCount = 0;
                        hitCount = 0;
                        SoundBank.applauseSound.play(1.0F);
                        // The Au Claire and Good King songs are the only ones followed by
                        // loadAsset and startPlayback(1).
                        loadAsset("auclair_pno.mid");
                        startPlayback(1);
                        illustrationX = 249;
                        illustrationY = -200;
                        scoreView.showResults();
                    } else {
                        illustrationX = (int) ((float) illustrationX - (float) scrollSpeed * this.elapsed * delta);
                    }
                    break;
                }
                case 13 : {
                    illustrationX = 230;
                    // Grading for Au Claire: more than 5 hits cheers, otherwise half the notes
                    // (integer division) is neutral. This step leaves no first-pass flag to clear.
                    if (lastHitCount > 5) {
                        illustration = SoundBank.manyMissesTexture;
                        illustrationX = 125;
                    } else if (lastHitCount >= lastNoteCount / 2) {
                        illustration = SoundBank.goodTexture;
                    } else {
                        illustration = SoundBank.perfectTexture;
                    }

                    if (illustrationY < 90) {
                        illustrationY = (int) ((float) illustrationY + 1.5F * (float) scrollSpeed * delta);
                    } else {
                        illustrationY = 90;
                    }

                    caption = "";
                    captionSize = 35.0F;
                    captionWidth = 90;
                    keepScrolling = false;
                    break;
                }
                case 14 : {
                    caption = GameActivityBase.resources.getString(R.string.congrats_au_claire);
                    captionSize = 22.0F;
                    captionWidth = 80;
                    illustrationY = 600;
                    break;
                }
                case 15 : {
                    caption = GameActivityBase.resources.getString(R.string.tisket_tasket);
                    captionSize = 30.0F;
                    captionWidth = 120;
                    illustrationY = 600;
                    break;
                }
                case 16 : {
                    caption = GameActivityBase.resources.getString(R.string.mf);
                    captionSize = 30.0F;
                    captionWidth = 90;
                    illustrationY = 600;
                    // Clearing the flag on the caption step means step 17 always begins on its
                    // first pass.
                    tisketFirstPassDone = false;
                    break;
                }
                case 17 : {
                    caption = "";
                    if (!tisketFirstPassDone) {
                        // The first pass of the tisket song shows bodyWaitAuClaire; the second
                        // swaps to bodyWaitTisket.
                        illustration = SoundBank.tisketOneTexture;
                    }

                    illustrationY = 5;
                    if (illustrationX <= 0 && !keepScrolling) {
                        scrollSpeed = 0;
                    }

                    if (illustrationX <= -1437.5F) {
                        illustrationX = 805;
                        if (!tisketFirstPassDone) {
                            tisketFirstPassDone = true;
                            illustration = SoundBank.tisketTwoTexture;
                            keepScrolling = false;
                        } else {
                            // tisketReported limits onTisketDone to one call, since no step clears
                            // it.
                            if (!tisketReported) {
                                scoreView.onTisketDone();
                                tisketReported = true;
                            }

                            keepScrolling = false;
                            clearDots();
                            step = 18;
                            // Counts are copied before zeroing so step 18 can grade them.
                            lastNoteCount = noteCount;
                            lastHitCount = hitCount;
                            noteCount = 0;
                            hitCount = 0;
                            SoundBank.applauseSound.play(1.0F);
                            illustrationX = 249;
                            illustrationY = -200;
                            scoreView.showResults();
                        }
                    } else {
                        illustrationX = (int) ((float) illustrationX - (float) scrollSpeed * this.elapsed * delta);
                    }
                    break;
                }
                case 18 : {
                    illustrationX = 230;
                    // Same grading and slide-in as step 13, plus clearing the tisket first-pass
                    // flag.
                    if (lastHitCount > 5) {
                        illustration = SoundBank.manyMissesTexture;
                        illustrationX = 125;
                    } else if (lastHitCount >= lastNoteCount / 2) {
                        illustration = SoundBank.goodTexture;
                    } else {
                        illustration = SoundBank.perfectTexture;
                    }

                    if (illustrationY < 90) {
                        illustrationY = (int) ((float) illustrationY + 1.5F * (float) scrollSpeed * delta);
                    } else {
                        illustrationY = 90;
                    }

                    caption = "";
                    captionSize = 35.0F;
                    captionWidth = 90;
                    keepScrolling = false;
                    tisketFirstPassDone = false;
                    break;
                }
                case 19 : {
                    captionSize = 30.0F;
                    captionWidth = 80;
                    illustrationY = 600;
                    caption = GameActivityBase.resources.getString(R.string.measuring_melodic);
                    break;
                }
                case 20 : {
                    captionSize = 18.0F;
                    captionWidth = 55;
                    caption = GameActivityBase.resources.getString(R.string.the_distance);
                    illustration = SoundBank.melodic1Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 21 : {
                    caption = GameActivityBase.resources.getString(R.string.seconds_go_from);
                    captionSize = 30.0F;
                    captionWidth = 100;
                    illustration = SoundBank.melodic2Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 22 : {
                    captionSize = 35.0F;
                    captionWidth = 120;
                    caption = GameActivityBase.resources.getString(R.string.or_from);
                    illustration = SoundBank.melodic3Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 23 : {
                    caption = GameActivityBase.resources.getString(R.string.when_you_skip_a);
                    captionSize = 25.0F;
                    captionWidth = 70;
                    illustration = SoundBank.melodic4Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 24 : {
                    caption = GameActivityBase.resources.getString(R.string.thirds_go_from);
                    captionSize = 30.0F;
                    captionWidth = 120;
                    illustration = SoundBank.melodic5Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 25 : {
                    captionSize = 30.0F;
                    captionWidth = 120;
                    caption = GameActivityBase.resources.getString(R.string.or_from_space);
                    illustration = SoundBank.melodic6Texture;
                    illustrationX = 80;
                    illustrationY = 175;
                    break;
                }
                case 26 : {
                    captionSize = 30.0F;
                    captionWidth = 120;
                    caption = BaseLessonActivity.studyIntervalsLabel;
                    illustration = SoundBank.melodic7Texture;
                    illustrationX = 0;
                    illustrationY = 175;
                    break;
                }
                case 27 : {
                    // Final step: sets lessonNumber and highestLesson to 7, step back to 1, and
                    // stops the lesson.
                    illustrationX = 805;
                    illustrationY = 600;

                    lessonNumber = 7;
                    scoreView.setLesson(lessonNumber);
                    step = 1;
                    highestLesson = 7;
                    scoreView.setStep(step);
                    lessonActive = false;
                    lessonEnded = true;
                    caption = "";
                }
            }

        }
    }

    // ── fields ──
    File midiFile;
    /**
     * Flag for the current round.
     */
    boolean roundDone;
    GameHost scoreView;
    float elapsed;
    boolean fading;
    boolean enabled;
    boolean displayed;
    boolean hidden;
    boolean finished;
    int highestLesson;

    private boolean lessonEnded;
    /**
     * While false, every advance method returns at once. Step 0 and each lesson's final step clear
     * it.
     */
    private boolean lessonActive;
    /**
     * Shared by all three lessons; set the first time a locked lesson shows its notice.
     */
    private boolean lockNoticeShown;
    private Dimensions illustration;
    private String caption = "";
    private float captionSize = 30.0F;
    /**
     * Width passed along with caption and captionSize; each step sets all three together.
     */
    private int captionWidth;
    /**
     * Scroll rate. Each frame it is multiplied by elapsed and delta to move the sheet, and by 1.5
     * and delta to drop the results panel. Scroll steps set it to 0 when the sheet halts at x 0.
     */
    private int scrollSpeed;
    /**
     * Scroll steps move this from 805 down to -1438 or less before resetting it to 805; results
     * steps use 249, 230 or 125.
     */
    private int illustrationX;
    /**
     * 600 on caption steps, 700 while locked, 5 while a sheet scrolls, and -200 rising to 90 for
     * the results panel.
     */
    private int illustrationY;
    /**
     * While set, the sheet keeps moving past x 0. Every scroll step clears it when a pass ends.
     */
    private boolean keepScrolling;
    /**
     * Running counts for the song in progress; zeroed whenever a song finishes.
     */
    private int noteCount;
    private int hitCount;
    /**
     * Counts from the last finished song, copied from noteCount and hitCount just before those are
     * zeroed. The grading steps read only these.
     */
    private int lastNoteCount;
    private int lastHitCount;
    /**
     * Current step of the active lesson. 0 ends the lesson, and each lesson's final step resets it
     * to 1.
     */
    private int step;
    /**
     * Lesson to run next; each final step advances it by one.
     */
    private int lessonNumber;
    private int bonusCount;
    private boolean fourthSongReported;
    private boolean thirdSongReported;
    private boolean firstSongReported;
    private boolean secondSongReported;
    /**
     * Each of these flags guards one scoreView.on…Done call. No lesson step clears them, so each
     * song reports only once.
     */
    private boolean auClaireReported;
    private boolean rockinReported;
    private boolean tisketReported;
    /**
     * False means the next run of that song's scroll step is its first pass; the grading steps set
     * them back to false.
     */
    private boolean rockinFirstPassDone;
    private boolean goodKingFirstPassDone;
    private boolean fifthsFirstPassDone;
    private boolean fifthsReported;
    private boolean goodKingReported;
    private boolean tisketFirstPassDone;
}
