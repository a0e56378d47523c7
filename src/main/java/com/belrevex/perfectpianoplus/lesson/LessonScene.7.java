package com.belrevex.perfectpianoplus.lesson;

import android.content.SharedPreferences;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

// Per-step handlers of LessonScene that run the lesson stages and set their on-screen text.
// Declared in other parts of this class:
//   private void resetFlags()
//   private void loadFile(String fileName)
//   private void playSound(int sound)
public class LessonScene extends KeyboardMidiReceiver {

    GameHost controller;
    private String message = "";
    private float messageSize = 30f;
    private boolean done;
    /**
     * Set the first time a locked lesson's step 1 runs, so the lock hook on the controller is not
     * repeated on later calls.
     */
    private boolean hasStartedPlayback;
    int lessonIndex;
    private int step;
    private int textY;
    /**
     * Scroll position during playthrough steps, which end once it reaches -1438. Other steps set
     * it to 49, 805 or 249.
     */
    private int countdown;
    SharedPreferences prefs;
    /**
     * phaseOne to phaseThree record which pages of a scrolling score have already passed. They let
     * the handler tell a page flip from the ending.
     */
    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;
    private boolean phaseFour;
    private int barCount;
    private int beatCount;
    private int correctCount;
    private int level;
    private int captionWidth;
    private int scrollSpeed;
    private Dimensions currentSprite2;
    boolean loaded;
    float masterVolume;
    boolean active;
    private int lessonId;
    /**
     * Every step handler returns at once while this is false.
     */
    private boolean running2;

    /**
     * Runs one call of the chord lesson for the current step. Caption steps assign the same values
     * on every call, so repeating them changes nothing. Only scrolling steps 14 and 22 use delta
     * and advance step on their own. Step 24 hands off to lesson 18.
     */
    private void runChordLesson(float delta) {
        // Nothing runs once running2 is false. Step 0 and the final hand-off step both clear it.
        if (!this.running2) {
            return;
        }

        switch (this.step) {
            // Step 0 stops the lesson and marks it done without selecting another lesson.
            case 0:
                this.running2 = false;
                this.done = true;
                break;

            case 1:
                // This lesson is gated on lesson17Unlocked. Returning here has the same effect as
                // break, since nothing follows the switch.
                if (GameActivityBase.lesson17Unlocked) {
                    this.currentSprite2 = SoundBank.fMajorChordLh;
                    this.countdown = 49;
                    this.textY = 160;
                    this.message = GameActivityBase.resources.getString(R.string.the_f_major_chord_lh);
                    this.messageSize = 29.0f;
                    this.captionWidth = 62;
                    return;
                }

                // When the lesson is locked, hasStartedPlayback limits the controller hook to one
                // call. Later calls only keep the caption cleared.
                if (!this.hasStartedPlayback) {
                    this.controller.onChordLessonLocked();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = SoundBank.fMajorChordLh;
                this.countdown = 49;
                this.textY = 160;
                this.message = GameActivityBase.resources.getString(R.string.the_notes_of_f);
                this.messageSize = 20.0f;
                this.captionWidth = 50;
                break;

            case 3:
                this.currentSprite2 = SoundBank.chordChangeLh;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.when_moving_from);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 4:
                this.currentSprite2 = SoundBank.chordChangeLh;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.it_is_easier);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 5:
                this.currentSprite2 = SoundBank.chordChangeLh;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.this_allows);
                this.messageSize = 20.0f;
                this.captionWidth = 45;
                break;

            case 6:
                this.currentSprite2 = SoundBank.chordChangeLh;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.practice_chan);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 7:
                this.currentSprite2 = SoundBank.chordChangeLh;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.the_common_tone_c_one);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 8:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.im_gonna_lay);
                this.messageSize = 21.0f;
                this.captionWidth = 75;
                break;

            case 9:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.this_piece_begins);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 10:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_missing_count);
                this.messageSize = 21.0f;
                this.captionWidth = 62;
                break;

            case 11:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.notice_that_the);
                this.messageSize = 19.0f;
                this.captionWidth = 45;
                break;

            case 12:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.measure_makes);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 13:
                // Sets the starting point of the step 14 scroll, which counts down from 805.
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 30.0f;
                this.captionWidth = 100;
                this.message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
                break;

            case 14:
                this.message = "";
                if (!this.phaseOne) {
                    // The first page is assigned only while phaseOne is false, so after the flip
                    // the second page stays in place.
                    this.currentSprite2 = SoundBank.brotherJohnScore1;
                }
                this.textY = 46;
                // countdown is an int, so this fires at -1438 or below. The first time it fires,
                // the score flips to the second page. The second time, the playthrough ends.
                if (this.countdown <= -1437.5) {
                    // The second page restarts from 104, not 805, so it scrolls 1542 units to the
                    // threshold. The first page, started from 805 by step 13, scrolls 2243.
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.brotherJohnScore2;
                    } else {
                        // phaseOne goes back to false so the next scrolling step starts on its
                        // first page again.
                        this.phaseOne = false;
                        // The handler advances step itself, so the next call runs step 15 instead
                        // of scrolling again.
                        this.step = 15;
                        this.beatCount = 0;
                        this.barCount = 0;
                        // The ending state is set before the controller is told: counters zeroed,
                        // lessonTrack at full volume, countdown 249 and textY -200.
                        SoundBank.lessonTrack.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    // Advances the score by a truncating int cast. With scrollSpeed 130 and delta
                    // 0.016, 130 / 1.3 * 0.016 = 1.6, so 805 becomes 803. The cast truncates
                    // toward zero, so once countdown is negative a call moves it only when the
                    // decrement reaches 1: -100 - 0.6 = -100.6 stays -100.
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 15:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 16:
                this.currentSprite2 = SoundBank.fMajorChordRh;
                this.countdown = 49;
                this.textY = 160;
                this.message = GameActivityBase.resources.getString(R.string.the_f_major_chord_rh);
                this.messageSize = 29.0f;
                this.captionWidth = 62;
                break;

            case 17:
                this.currentSprite2 = SoundBank.chordChangeRh;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.practice_chan);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 18:
                this.currentSprite2 = SoundBank.chordChangeRh;
                this.countdown = 49;
                this.textY = 157;
                this.message = GameActivityBase.resources.getString(R.string.the_common_tone_c_one);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 19:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.waltzing_chords);
                this.messageSize = 24.0f;
                this.captionWidth = 80;
                break;

            case 20:
                this.textY = 700;
                this.messageSize = 40.0f;
                this.captionWidth = 140;
                this.message = GameActivityBase.resources.getString(R.string.play_and_count);
                break;

            case 21:
                // Sets the starting point of the step 22 scroll.
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 18.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.play_saying);
                break;

            case 22:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.waltzingChordsScore1;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    // Unlike step 14, the second page here also restarts from 805, so both pages
                    // scroll 2243 units.
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.waltzingChordsScore2;
                    } else {
                        this.phaseOne = false;
                        this.step = 23;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.lessonTrack.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 23:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.keep_playing);
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                break;

            case 24:
                this.countdown = 805;
                this.textY = 600;
                int i = 18;
                // Hands off to lesson 18: lessonId and lessonIndex both become 18, and the
                // controller selects it.
                this.lessonId = i;
                this.controller.selectLesson(i);
                this.lessonIndex = 18;
                // step is set to 1 before setLessonStep, so the controller receives step 1 for the
                // newly selected lesson.
                this.step = 1;
                this.controller.setLessonStep(this.step);
                // Every later call returns at the running2 check until something sets it again.
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }


    /**
     * Runs one call of the G position lesson for the current step. Steps 11, 14, 19 and 23 scroll
     * a score and advance step on their own; the other steps only set caption and image values.
     * Step 25 hands off to lesson 19.
     */
    private void runGPositionLesson(float delta) {
        if (!this.running2) {
            return;
        }

        switch (this.step) {
            case 0:
                this.running2 = false;
                this.done = true;
                break;

            case 1:
                // This lesson is gated on lesson18Unlocked. The early return is equivalent to
                // break.
                if (GameActivityBase.lesson18Unlocked) {
                    this.currentSprite2 = SoundBank.gPositionImage;
                    this.countdown = 49;
                    this.textY = 155;
                    this.message = GameActivityBase.resources.getString(R.string.g_position);
                    this.messageSize = 34.0f;
                    this.captionWidth = 160;
                    return;
                }

                if (!this.hasStartedPlayback) {
                    this.controller.onGPositionLessonLocked();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = SoundBank.gPositionImage;
                this.countdown = 49;
                this.textY = 165;
                this.message = GameActivityBase.resources.getString(R.string.until_now);
                this.messageSize = 19.0f;
                this.captionWidth = 55;
                break;

            case 3:
                this.currentSprite2 = SoundBank.gPositionImage;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.now_you_will);
                this.messageSize = 19.0f;
                this.captionWidth = 62;
                break;

            case 4:
                this.currentSprite2 = SoundBank.gPositionImage;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.rh_on_the);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 5:
                this.currentSprite2 = SoundBank.gPositionImage;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.lh_on_the);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 6:
                this.currentSprite2 = SoundBank.gPositionNotes1;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.play_say_note);
                this.messageSize = 17.0f;
                this.captionWidth = 44;
                break;

            case 7:
                this.currentSprite2 = SoundBank.gPositionNotes2;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.play_say_note);
                this.messageSize = 17.0f;
                this.captionWidth = 44;
                break;

            case 8:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.intervals_in_g_position);
                this.messageSize = 34.0f;
                this.captionWidth = 130;
                break;

            case 9:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.melodics_in_g_position);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 10:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval);
                this.messageSize = 22.0f;
                this.captionWidth = 70;
                break;

            case 11:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.melodicIntervalsScore;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        // Both pages use the same score, so the flip only restarts the scroll from
                        // 104.
                        this.currentSprite2 = SoundBank.melodicIntervalsScore;
                    } else {
                        this.phaseOne = false;
                        this.step = 12;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.lessonTrack.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    // Here the scroll rate scales with masterVolume and divides by 1.2. With
                    // masterVolume 1, scrollSpeed 120 and delta 0.016, that is 120 / 1.2 * 0.016 =
                    // 1.6 per call. At masterVolume 0 countdown never moves, so this step never
                    // ends.
                    this.countdown = (int) (this.countdown - (this.masterVolume * ((float) this.scrollSpeed / 1.2f)) * delta);
                }
                break;

            case 12:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.harmonics_in_g_position);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 13:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval);
                this.messageSize = 22.0f;
                this.captionWidth = 70;
                break;

            case 14:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.harmonicIntervalsScore;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.harmonicIntervalsScore;
                    } else {
                        this.phaseOne = false;
                        this.step = 15;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.lessonTrack.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    this.countdown = (int) (this.countdown - (this.masterVolume * ((float) this.scrollSpeed / 1.2f)) * delta);
                }
                break;

            case 15:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 16:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.love_somebody);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 17:
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 62;
                this.message = GameActivityBase.resources.getString(R.string.before_playing);
                break;

            case 18:
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.naming_each);
                break;

            case 19:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.loveSomebodyScore1;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    // Both pages of this score restart from 805.
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.loveSomebodyScore2;
                    } else {
                        this.phaseOne = false;
                        this.step = 20;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.lessonTrack.play(1.0f);
                        // The next song's audio is loaded and started after the volume reset and
                        // before the controller is told the playthrough finished.
                        loadFile("love_somebody_sound.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 20:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.a_friend_like);
                this.messageSize = 24.0f;
                this.captionWidth = 90;
                break;

            case 21:
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 62;
                this.message = GameActivityBase.resources.getString(R.string.before_playing);
                break;

            case 22:
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.naming_each);
                break;

            case 23:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.friendLikeYouScore1;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.friendLikeYouScore2;
                    } else {
                        this.phaseOne = false;
                        this.step = 24;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.lessonTrack.play(1.0f);
                        loadFile("a_friend_like_you.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 24:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.keep_playing);
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                break;

            case 25:
                this.countdown = 805;
                this.textY = 600;
                // Hands off to lesson 19 the same way the chord lesson hands off to 18.
                int i = 19;
                this.lessonId = i;
                this.controller.selectLesson(i);
                this.lessonIndex = 19;
                this.step = 1;
                this.controller.setLessonStep(this.step);
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }


    /**
     * Runs one call of the sharp-sign lesson for the current step. Step 7 scrolls a two-page score
     * and step 15 a four-page one; the other steps set caption and image values. Step 21 hands off
     * to lesson 20.
     */
    private void runSharpLesson(float delta) {
        if (!this.running2) {
            return;
        }

        switch (this.step) {
            case 0:
                this.running2 = false;
                this.done = true;
                break;

            case 1:
                // This lesson is gated on lesson19Unlocked.
                if (GameActivityBase.lesson19Unlocked) {
                    this.currentSprite2 = SoundBank.gPositionImage;
                    this.countdown = 49;
                    this.textY = 155;
                    this.message = GameActivityBase.resources.getString(R.string.writing_in_g_position);
                    this.messageSize = 34.0f;
                    this.captionWidth = 160;
                    return;
                }

                if (!this.hasStartedPlayback) {
                    this.controller.onSharpLessonLocked();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = SoundBank.gPositionImage;
                this.countdown = 49;
                this.textY = 160;
                // The caption is the remember string, one space, then the rh_on_the string.
                this.message = (GameActivityBase.resources.getString(R.string.remember) + " ")
                        + GameActivityBase.resources.getString(R.string.rh_on_the);
                this.messageSize = 19.0f;
                this.captionWidth = 110;
                break;

            case 3:
                this.currentSprite2 = SoundBank.gPositionImage;
                this.countdown = 49;
                this.textY = 160;
                this.message = (GameActivityBase.resources.getString(R.string.remember) + " ")
                        + GameActivityBase.resources.getString(R.string.lh_on_the);
                this.messageSize = 19.0f;
                this.captionWidth = 110;
                break;

            case 4:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_band_leader);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 5:
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 110;
                this.message = GameActivityBase.resources.getString(R.string.moderately_fast_like);
                break;

            case 6:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                this.messageSize = 35.0f;
                this.captionWidth = 150;
                break;

            case 7:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.bandLeaderScore1;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.bandLeaderScore2;
                    } else {
                        this.phaseOne = false;
                        this.step = 8;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.lessonTrack.play(1.0f);
                        // Same ending as the other playthroughs, plus loading and starting this
                        // lesson's audio.
                        loadFile("the_bandleader.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.onPlaythroughFinished();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 8:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_sharp_sign);
                this.messageSize = 30.0f;
                this.captionWidth = 120;
                break;

            case 9:
                this.currentSprite2 = SoundBank.sharpSignImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 17.0f;
                this.captionWidth = 40;
                this.message = GameActivityBase.resources.getString(R.string.sharp_sign_before);
                break;

            case 10:
                this.currentSprite2 = SoundBank.sharpSignImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 24.0f;
                this.captionWidth = 95;
                this.message = GameActivityBase.resources.getString(R.string.whether_black);
                break;

            case 11:
                this.currentSprite2 = SoundBank.sharpNotesImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 19.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.when_a_sharp);
                break;

            case 12:
                this.currentSprite2 = SoundBank.sharpNotesImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 19.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.it_applies);
                break;

            case 13:
                this.currentSprite2 = SoundBank.sharpNotesImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 22.0f;
                this.captionWidth = 90;
                this.message = GameActivityBase.resources.getString(R.string.find_notes_sharp);
                break;

            case 14:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.money_cant_buy);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 15:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = SoundBank.moneyCantBuyScore1;
                }
                this.textY = 5;
                // This is a four-page score. Each time the threshold is reached, countdown
                // restarts from 805 and the next page is shown, setting phaseOne, phaseTwo and
                // phaseThree in turn. The fourth time ends the step.
                if (this.countdown > -1437.5) {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                    break;
                }

                // Every page after the first restarts from 805.
                this.countdown = 805;
                if (!this.phaseOne) {
                    this.phaseOne = true;
                    this.currentSprite2 = SoundBank.moneyCantBuyScore2;
                    break;
                }
                if (!this.phaseTwo) {
                    this.phaseTwo = true;
                    this.currentSprite2 = SoundBank.moneyCantBuyScore3;
                    break;
                }
                if (!this.phaseThree) {
                    this.phaseThree = true;
                    this.currentSprite2 = SoundBank.moneyCantBuyScore4;
                    break;
                }

                // resetFlags runs before the counters are copied and cleared below.
                resetFlags();
                this.step = 16;
                // beatCount and barCount are copied into correctCount and level before both are
                // zeroed. Reordering these lines would store zeros.
                this.correctCount = this.beatCount;
                this.level = this.barCount;
                this.beatCount = 0;
                this.barCount = 0;
                SoundBank.lessonTrack.play(1.0f);
                this.countdown = 249;
                this.textY = -200;
                // All three page flags end false here, so a later four-page run starts again on
                // the first page.
                this.phaseOne = false;
                this.phaseTwo = false;
                this.phaseThree = false;
                break;

            case 16:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.keep_playing);
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                break;

            case 17:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.writing_sharp_sign);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 18:
                this.currentSprite2 = SoundBank.sharpSignImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 22.0f;
                this.captionWidth = 62;
                this.message = GameActivityBase.resources.getString(R.string.its_simple);
                break;

            case 19:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.first_draw_the);
                this.messageSize = 24.0f;
                this.captionWidth = 90;
                break;

            case 20:
                this.currentSprite2 = SoundBank.sharpSignImage;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                this.message = GameActivityBase.resources.getString(R.string.then_add_the);
                break;

            case 21:
                this.countdown = 805;
                this.textY = 600;
                // lessonId is assigned before it is passed to selectLesson. lessonIndex gets the
                // same value, 20.
                this.lessonId = 20;
                this.controller.selectLesson(this.lessonId);
                this.lessonIndex = 20;
                this.step = 1;
                this.controller.setLessonStep(this.step);
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }

}
