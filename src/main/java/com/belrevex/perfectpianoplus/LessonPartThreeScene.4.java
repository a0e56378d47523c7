package com.belrevex.perfectpianoplus;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.GameHost;
import java.util.ArrayList;
import java.util.Random;

/**
 * Two frame-driven step machines, one for the left-hand course and one for the right-hand course.
 * Each sets the sprite, hint text, text size and scroll position from step.
 */
public class LessonPartThreeScene extends SynthVoice {
  float currentScore;
  /**
   * currentHits and attemptCount hold the scores of the last graded scroll. They are copied from
   * subStepIndex and stepIndex when step 5 or step 29 ends.
   */
  private int currentHits;
  private int attemptCount;
  int lessonIndex;

  GameHost lessonController;
  private Dimensions currentSprite;
  private Dimensions hintImage;
  private int messageX;
  private int scrollSpeed;
  private boolean holdNext;
  boolean audioEnabled;
  boolean highlightKey11;

	boolean isPosition2;

  ArrayList<Dimensions> keyRows = new ArrayList<>(6);
  SharedPreferences prefs;

  private int barWidth;
  private int currentNoteIndex;
  private boolean gameOver;
  private boolean chordTwoDone;
  boolean flagS;
	boolean flagR;
  private boolean phaseOneDone;
  private boolean introShown;
  private boolean stepActive;
  /**
   * Running counters for the current scroll. These methods only zero them or copy them out.
   */
  private int stepIndex;
  private int subStepIndex;
  private boolean hasKeyC;
  private boolean completed;
  private int hintDelay;
  private String hintText = "";
  private float textSize = 30f;
  private int hintOffsetY;
  public static boolean fileMissing;
	private Dimensions focusSprite;
	Random random;
	boolean isPosition3;
	private int step;
	float sheetSpeed;
	private boolean phaseTwoDone;
	private boolean phaseThreeDone;
	private boolean chordOneDone;
	private boolean hasKeyD;
	private boolean countdownActive;
	private boolean finishing;
	float offsetX;
	AssetFileDescriptor midiFile;
	private int noteCount;
	Dimensions baseSprite;
	Dimensions overlaySprite;
	Dimensions accentSprite;


  private void updateLeftHandLesson(float delta) {
    // Nothing advances while stepActive is false. Steps 0 and 36 clear it, with completed set, to
    // end the lesson.
    if (!stepActive) return;
    // Text steps only set the hint. Steps 5, 20 and 29 scroll the sheet and change step
    // themselves. No case handles step 12, so at that step this method changes nothing.
    switch (step) {
      case 0:
        stepActive = false;
        completed = true;
        break;
      case 1:
        if (com.game.framework.impl.BaseLessonActivity.lesson15Unlocked) {
          currentSprite = SoundBank.lhIntroSound;
          messageX = 0;
          hintDelay = 159;
          hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.intro_a_lh);
          textSize = 34.0F;
          hintOffsetY = 62;
        } else {
          // introShown limits promptUnlockLesson15 to one call, since a locked step 1 is revisited
          // every frame.
          if (!introShown) {
            lessonController.promptUnlockLesson15();
            introShown = true;
          }
          hintDelay = 700;
          hintText = "";
        }
        break;
      case 2:
        currentSprite = SoundBank.lhIntroSound;
        messageX = 0;
        hintDelay = 171;
	      hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.to_find_a_lh);
        textSize = 23.0F;
        hintOffsetY = 62;
        break;
      case 3:
        currentSprite = SoundBank.lhIntroSound;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.to_find_a_lh_two);
        textSize = 23.0F;
        hintOffsetY = 62;
        break;
      case 4:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.play_slowly);
        textSize = 24.0F;
        hintOffsetY = 62;
        break;
      case 5:
        hintText = "";
        if (!chordOneDone) currentSprite = SoundBank.lhBarSound;
        hintDelay = 1;
        // When the sheet reaches x 0 with holdNext false, scrollSpeed drops to 0 and messageX
        // stops changing. This step never raises scrollSpeed again.
        if (messageX <= 0 && !holdNext) {
          scrollSpeed = 0;
        }
        // A pass runs from 805 down past -1250, a span of 2055. Three passes are made: the first
        // sets chordOneDone, the second chordTwoDone, and the third leaves the step.
        if (messageX > -1250) {
          // Each frame moves the sheet left by scrollSpeed / 1.2 * sheetSpeed * delta, truncated
          // to int. With scrollSpeed 140, sheetSpeed 1 and delta 0.016 that is about 1.87, so 805
          // becomes 803 on the first frame.
          messageX = (int)(messageX - (scrollSpeed / 1.2F) * sheetSpeed * delta);
        } else {
          messageX = 805;
          if (!chordOneDone) {
            chordOneDone = true;
            currentSprite = SoundBank.lhBarSound;
            holdNext = false;
          } else if (!chordTwoDone) {
            chordTwoDone = true;
            currentSprite = SoundBank.lhBarSound;
            holdNext = false;
          } else {
            // hasKeyC makes markPlayedAForLH run only once, even if this point is reached again.
            if (!hasKeyC) { lessonController.markPlayedAForLH(); hasKeyC = true; }
            step = 6;
            SoundBank.voice.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            holdNext = false;
            clearFingerFlags();
            // The pass counters are copied out before they are zeroed. Reversing the order would
            // grade step 6 on zeros.
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
          }
        }
        break;
      case 6:
        messageX = 230;
        // Grading uses integer division. More than 6 hits picks the high sprite; otherwise, hits
        // of at least half the attempts pick the mid one. With 7 attempts half is 3, so 3 hits is
        // mid and 2 is low. With 0 attempts and 0 hits the mid sprite shows.
        if (currentHits > 6) { currentSprite = SoundBank.bridgeHighSound; messageX = 125; }
	      else if (currentHits >= attemptCount / 2) { currentSprite = SoundBank.bridgeMidSound; }
	      else { currentSprite = SoundBank.bridgeLowSound; }
        // hintDelay climbs from the -200 set on entry by scrollSpeed * 1.5 * delta per frame, then
        // is held at 90. At scrollSpeed 140 and delta 0.016 it rises about 3.4 per frame, so it
        // takes roughly 87 frames.
        if (hintDelay < 90) { hintDelay = (int)(hintDelay + scrollSpeed * 1.5F * delta); }
        else { hintDelay = 90; }
        hintText = "";
        textSize = 35.0F;
        hintOffsetY = 90;
        // Clearing both chord flags lets step 5 start again from its first pass.
        chordOneDone = false;
        chordTwoDone = false;
        break;
      case 7:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
        textSize = 20.0F;
        hintOffsetY = 62;
        break;
      case 8:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.intro_f_major);
        textSize = 32.0F;
        hintOffsetY = 110;
        break;
      case 9:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_c_major_chord);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 10:
        currentSprite = SoundBank.chordCSound;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 11:
        currentSprite = SoundBank.chordFSound;
        messageX = 0;
        hintDelay = 165;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_f);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 13:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_chang);
        textSize = 18.0F;
        hintOffsetY = 40;
        break;
      case 14:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_fifth_finger);
        textSize = 22.0F;
        hintOffsetY = 62;
        break;
      case 15:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_second);
        textSize = 25.0F;
        hintOffsetY = 80;
        break;
      case 16:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.only_the_first);
	      textSize = 17f;
	      hintOffsetY = 40;
        break;
      case 17:
        currentSprite = SoundBank.warmUpSound;
        messageX = 30;
        hintDelay = 1;
        hintText = "";
        break;
      case 18:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.warm_up_using_c);
        textSize = 23.0F;
        hintOffsetY = 100;
        break;
      case 19:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_slowly);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 20:
        hintText = "";
        if (!phaseTwoDone) currentSprite = SoundBank.lhRestSound;
        hintDelay = 104;
        // This step makes two passes at scrollSpeed / 1.4 * delta, without sheetSpeed and without
        // the stop at x 0.
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.4F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = SoundBank.lhRestSound; }
          else {
            // phaseTwoDone is cleared on exit because step 29 reuses it as its first-pass flag.
            phaseTwoDone = false;
            step = 21;
            // The counters are zeroed without being copied, so this scroll is not graded.
            stepIndex = 0;
            subStepIndex = 0;
            SoundBank.voice.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            lessonController.showInterstitialSafely();
          }
        }
        break;
      case 21:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 22:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_with_rh_lh);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 23:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed);
        textSize = 18.0F;
        hintOffsetY = 50;
        break;
      case 24:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 25:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 26:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.are_you_ready);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 27:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.lets_get_wild);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 28:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 29:
        hintText = "";
        // Four passes show lhSoundA, B, C and D in turn. The flags are set in the order
        // phaseTwoDone, phaseThreeDone, phaseOneDone.
        if (!phaseTwoDone) currentSprite = SoundBank.lhSoundA;
        hintDelay = 1;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.3F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = SoundBank.lhSoundB; }
          else if (!phaseThreeDone) { phaseThreeDone = true; currentSprite = SoundBank.lhSoundC; }
          else if (!phaseOneDone) { phaseOneDone = true; currentSprite = SoundBank.lhSoundD; }
          else {
            clearFingerFlags();
            step = 30;
            // As in step 5, the counters are copied before they are zeroed.
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
            SoundBank.voice.play(1.0F);
            loadAudio("when_the_saints.mid");
            playAtVolume(1);
            messageX = 249;
            hintDelay = -200;
            // The three pass flags are cleared last, so a later run of step 29 starts again at
            // lhSoundA.
            phaseTwoDone = false;
            phaseThreeDone = false;
            phaseOneDone = false;
          }
        }
        break;
      case 30:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.incomplete_measure);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 31:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_first_measure);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 32:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_missing_count);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 33:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.when_you_repeat);
	      textSize = 15f;
	      hintOffsetY = 40;
        break;
      case 34:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.when_you_play_the);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 35:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.great_job_keep);
        textSize = 22.0F;
        hintOffsetY = 90;
        break;
      case 36:
        messageX = 805;
        hintDelay = 600;
        barWidth = 16;
        lessonController.setLesson(barWidth);
        // step is set to 1 before setPage(step), so the page passed is 1. barWidth 16 goes to
        // setLesson and lessonIndex becomes 16.
        step = 1;
        lessonIndex = 16;
        lessonController.setPage(step);
        stepActive = false;
        completed = true;
        hintText = "";
        break;
    }
  }

  /**
   * Right-hand counterpart with the same step layout. It differs in its sounds and strings, the
   * hint delay of 50 while scrolling in step 5, and hasKeyD with markPlayedAForRH. It also differs
   * in step 28 resetting messageX to 805 and in ending at step 34 by moving to lesson 17. No case
   * handles step 12 here either.
   */
  private void updateRightHandLesson(float delta) {
    if (!stepActive) return;
    switch (step) {
      case 0:
        stepActive = false;
        completed = true;
        break;
      case 1:
        if (com.game.framework.impl.BaseLessonActivity.lesson16Unlocked) {
          currentSprite = SoundBank.rhIntroSound;
          messageX = 0;
          hintDelay = 159;
          hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.intro_a_rh);
          textSize = 34.0F;
          hintOffsetY = 62;
        } else {
          // introShown is the same field the left-hand method uses, so a prompt shown by either
          // method suppresses the other.
          if (!introShown) {
            lessonController.promptUnlockLesson16();
            introShown = true;
          }
          hintDelay = 700;
          hintText = "";
        }
        break;
      case 2:
        currentSprite = SoundBank.rhIntroSound;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.to_find_a_rh);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 3:
        currentSprite = SoundBank.rhIntroSound;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.shift_all);
        textSize = 22.0F;
        hintOffsetY = 62;
        break;
      case 4:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.play_slowly);
        textSize = 24.0F;
        hintOffsetY = 62;
        break;
      case 5:
        hintText = "";
        if (!chordOneDone) currentSprite = SoundBank.rhBarSound;
        hintDelay = 50;
        // The scroll stops at x 0 when holdNext is false, and this step never raises scrollSpeed
        // again.
        if (messageX <= 0 && !holdNext) {
          scrollSpeed = 0;
        }
        if (messageX > -1250) {
          // Same per-frame move as the left hand: about 1.87 per frame at scrollSpeed 140,
          // sheetSpeed 1 and delta 0.016.
          messageX = (int)(messageX - (scrollSpeed / 1.2F) * sheetSpeed * delta);
        } else {
          messageX = 805;
          if (!chordOneDone) {
            chordOneDone = true;
            currentSprite = SoundBank.rhBarSound;
            holdNext = false;
          } else if (!chordTwoDone) {
            chordTwoDone = true;
            currentSprite = SoundBank.rhBarSound;
            holdNext = false;
          } else {
            // hasKeyD makes markPlayedAForRH run only once.
            if (!hasKeyD) { lessonController.markPlayedAForRH(); hasKeyD = true; }
            step = 6;
            SoundBank.voice.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            holdNext = false;
            clearFingerFlags();
            // The pass counters are copied out before they are zeroed, so step 6 grades this
            // scroll.
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
          }
        }
        break;
      case 6:
        messageX = 230;
        // Same grading as the left hand: more than 6 hits is high, at least half the attempts
        // (integer division) is mid, and anything less is low.
        if (currentHits > 6) { currentSprite = SoundBank.bridgeHighSound; messageX = 125; }
        else if (currentHits >= attemptCount / 2) { currentSprite = SoundBank.bridgeMidSound; }
        else { currentSprite = SoundBank.bridgeLowSound; }
        if (hintDelay < 90) { hintDelay = (int)(hintDelay + scrollSpeed * 1.5F * delta); }
        else { hintDelay = 90; }
        hintText = "";
        textSize = 35.0F;
        hintOffsetY = 90;
        // Clearing both chord flags lets step 5 start again from its first pass.
        chordOneDone = false;
        chordTwoDone = false;
        break;
      case 7:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
        textSize = 20.0F;
        hintOffsetY = 62;
        break;
      case 8:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.great_job_keep);
        textSize = 22.0F;
        hintOffsetY = 90;
        break;
      case 9:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.c_f_chords_rh);
        textSize = 32.0F;
        hintOffsetY = 110;
        break;
      case 10:
        currentSprite = SoundBank.rhChordCSound;
        messageX = 0;
        hintDelay = 158;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 11:
        currentSprite = SoundBank.rhChordFSound;
        messageX = 0;
        hintDelay = 158;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_f);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 13:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_chang);
        textSize = 18.0F;
        hintOffsetY = 40;
        break;
      case 14:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.first_finger_plays_c);
        textSize = 24.0F;
        hintOffsetY = 80;
        break;
      case 15:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.third_finger_moves);
	      textSize = 17f;
	      hintOffsetY = 40;
        break;
      case 16:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_slowly);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 17:
        currentSprite = SoundBank.rhWarmUpSound;
        messageX = 30;
        hintDelay = 1;
        hintText = "";
        break;
      case 18:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.warm_up_using_c);
        textSize = 23.0F;
        hintOffsetY = 100;
        break;
      case 19:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_slowly);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 20:
        hintText = "";
        if (!phaseTwoDone) currentSprite = SoundBank.rhRestSound;
        hintDelay = 104;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.4F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = SoundBank.rhRestSound; }
          else {
            // phaseTwoDone is cleared because step 29 reuses it as its first-pass flag. The
            // counters below are zeroed without being copied, so this scroll is not graded.
            phaseTwoDone = false;
            step = 21;
            stepIndex = 0;
            subStepIndex = 0;
            SoundBank.voice.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            lessonController.showInterstitialSafely();
          }
        }
        break;
      case 21:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 22:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_with_lh_rh);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 23:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed);
        textSize = 18.0F;
        hintOffsetY = 50;
        break;
      case 24:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 25:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 26:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.are_you_ready);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 27:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.lets_get_wild);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 28:
        hintDelay = 700;
        // Unlike the left hand's step 28, this resets messageX, so step 29 always starts its first
        // pass from 805.
        messageX = 805;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 29:
        hintText = "";
        // Four passes show rhSoundA, B, C and D, with flags set in the order phaseTwoDone,
        // phaseThreeDone, phaseOneDone.
        if (!phaseTwoDone) currentSprite = SoundBank.rhSoundA;
        hintDelay = 1;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.3F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = SoundBank.rhSoundB; }
          else if (!phaseThreeDone) { phaseThreeDone = true; currentSprite = SoundBank.rhSoundC; }
          else if (!phaseOneDone) { phaseOneDone = true; currentSprite = SoundBank.rhSoundD; }
          else {
            clearFingerFlags();
            step = 30;
            // The counters are copied before they are zeroed. The pass flags are cleared last so a
            // rerun starts at rhSoundA.
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
            SoundBank.voice.play(1.0F);
            loadAudio("when_the_saints.mid");
            playAtVolume(1);
            messageX = 249;
            hintDelay = -200;
            phaseTwoDone = false;
            phaseThreeDone = false;
            phaseOneDone = false;
          }
        }
        break;
      case 30:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.after_you_have);
        textSize = 16.0F;
        hintOffsetY = 40;
        break;
      case 31:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.instead_of_playing);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 32:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.youll_be_playing);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 33:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.congrats_great_job);
        textSize = 22.0F;
        hintOffsetY = 90;
        break;
      case 34:
        messageX = 805;
        hintDelay = 600;
        barWidth = 17;
        lessonController.setLesson(barWidth);
        // step is set to 1 before setPage(step), so the page passed is 1. barWidth 17 goes to
        // setLesson and lessonIndex becomes 17.
        step = 1;
        lessonIndex = 17;
        lessonController.setPage(step);
        stepActive = false;
        completed = true;
        hintText = "";
        break;
    }
  }

}
