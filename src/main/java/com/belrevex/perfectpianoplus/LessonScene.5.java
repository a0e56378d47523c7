package com.belrevex.perfectpianoplus;

import android.media.MediaPlayer;

import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.Dimensions;
import com.game.framework.impl.GameHost;

/**
 * Lesson screen that walks through the melodic-interval and harmonic-interval lessons one numbered
 * step at a time. Each step sets the text, its size, its duration and the sprite with its
 * position.
 */
public class LessonScene extends BaseLessonActivity implements MediaPlayer.OnCompletionListener {
    private int speed;
    private int offsetX, offsetY;
    private int duration;
    int level;
    private int lessonStep;
    private boolean active;
    private boolean complete;
    float sheetSpeed;
    private Dimensions sprite;
    private String message = "";
    private float messageSize = 30;
    GameHost controller;
    boolean drawn;
    boolean enabled;
    private boolean flashing;
    private int lessonGroup;

    private int countA, countB;
    private int beatCount, missCount;
    private boolean hasPassedBar12, hasPassedBar13, hasPassedBar14;
    private boolean auClaireIntroShown;
    private boolean autoPlayFlag;
    private boolean repeatPending;

    private void updateMelodicStage(float timeMultiplier) {
        // Nothing changes once the stage is inactive, so steps 0 and 27 end all further updates.
        if(!active) return;
        switch(lessonStep) {
            case 0: active=false; complete=true; break;
            case 1: 
                // While lesson 6 is locked, this step holds with no text. The flashing flag makes
                // startFlashing run only once, not on every update.
                if(!BaseLessonActivity.lesson6Unlocked) {
                    if(!flashing){ controller.startFlashing(); flashing=true;} 
                    offsetY=700; message=""; break; 
                }
                offsetY=600; messageSize=35; duration=150; message=BaseLessonActivity.resources.getString(R.string.melodic_intervals); break;
            case 2: messageSize=22; duration=71; message=BaseLessonActivity.resources.getString(R.string.distances_between); break;
            case 3: messageSize=23; duration=62; message=BaseLessonActivity.resources.getString(R.string.these_intervals); break;
            case 4: message=BaseLessonActivity.resources.getString(R.string.notes_played); messageSize=25; duration=80; break;
            case 5: messageSize=19; duration=50; message=BaseLessonActivity.resources.getString(R.string.we_call_the_intervals); break;
            case 6: message=BaseLessonActivity.resources.getString(R.string.play_these); messageSize=26; duration=120; break;
            case 7: message=BaseLessonActivity.resources.getString(R.string.listen_to); messageSize=25; duration=120; offsetY=600; break;
            case 8: sprite=SoundBank.melodicExample; offsetX=0; offsetY=0; message=""; break;
            case 9: offsetY=600; messageSize=20; duration=60; message=BaseLessonActivity.resources.getString(R.string.dynamic_signs); break;
            case 10: message=BaseLessonActivity.resources.getString(R.string.the_ff_contains); messageSize=18; duration=60; offsetY=600; break;
            case 11: message=BaseLessonActivity.resources.getString(R.string.au_claire); messageSize=30; duration=120; offsetY=600; break;
            case 12: // AuClaireAutoPlay
                message=""; sprite=SoundBank.auClaireSheet; offsetY = 1;
                // When autoPlayFlag is off, the sheet stops once it reaches x = 0.
                if(offsetX <= 0 && !autoPlayFlag) speed = 0;
                // The sheet moves left by speed * sheetSpeed * timeMultiplier on each update until
                // offsetX reaches -1250. For example, 4 * 1.5 * 1 gives 6 px, so the trip from 805
                // takes about 343 updates. The compound assignment narrows the result to int,
                // truncating toward zero.
                if(offsetX > -1250) offsetX -= (speed * sheetSpeed * timeMultiplier);
                else {
                    offsetX = 805;
                    // The played mark is sent to the controller only the first time through.
                    if(!auClaireIntroShown) { controller.markAuClairePlayed(); auClaireIntroShown = true; }
                    autoPlayFlag = false;
                    resetPendingFlags();
                    // The beat and miss counts are copied into countA and countB before they are
                    // zeroed, so the result step grades this run and the next run starts from 0.
                    lessonStep = 13; countA = beatCount; countB = missCount; beatCount=0; missCount=0;
                    // Only this piece loads and starts a MIDI file when it ends. The player speed
                    // is set back to 1.0 first.
                    SoundBank.sheetPlayer.play(1.0F); openAsset("auclair_pno.mid"); startPlayback(1);
                    offsetX = 249; offsetY = -200;
                    controller.finishStage();
                } break;
            case 13: // AuClaire Result
                offsetX=230;
                // Grading uses integer division. With countA = 7, a miss count from 3 to 5 shows
                // resultMiddle, and 2 or less shows resultLow. A miss count above 5 always shows
                // resultHigh, shifted to x = 125.
                if(countB > 5) { sprite=SoundBank.resultHigh; offsetX=125; }
                else if(countB >= countA/2) sprite=SoundBank.resultMiddle;
                else sprite=SoundBank.resultLow;
                // The result drops from y = -200 by speed * 1.5 per update and is clamped at 90.
                if(offsetY < 90) offsetY += (int)(speed * 1.5f * timeMultiplier); else offsetY=90;
                message=""; messageSize=35; duration=90; autoPlayFlag=false; break;
            case 14: message = BaseLessonActivity.resources.getString(R.string.congrats_au_claire); messageSize = 22; duration = 80; offsetY = 600; break;
            case 15: message = BaseLessonActivity.resources.getString(R.string.tisket_tasket); messageSize = 30; duration = 120; offsetY = 600; break;
            // Clearing repeatPending here means the next visit to step 17 starts with the first
            // sheet again.
            case 16: message = BaseLessonActivity.resources.getString(R.string.mf); messageSize = 30; duration = 90; offsetY = 600; repeatPending = false; break;
            case 17: // TisketTasketAutoPlay
                message=""; if(!repeatPending) sprite=SoundBank.tisketSheet; offsetY = 1;
                if(offsetX <= 0 && !autoPlayFlag) speed = 0;
                if(offsetX > -1250) offsetX -= (speed * sheetSpeed * timeMultiplier);
                else {
                    offsetX = 805;
                    // The piece plays in two passes. The first pass ends by switching to the
                    // repeat sheet and scrolling again from 805. Only the second pass leads to the
                    // result step.
                    if(!repeatPending) { repeatPending = true; sprite=SoundBank.tisketRepeatSheet; autoPlayFlag=false; }
                    else {
                        if(!hasPassedBar12) { controller.markTisketPlayed(); hasPassedBar12 = true; }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 18; countA = beatCount; countB = missCount; beatCount=0; missCount=0;
                        SoundBank.sheetPlayer.play(1.0F);
                        offsetX = 249; offsetY = -200;
                        controller.finishStage();
                    }
                } break;
            case 18: // Tisket Result
                offsetX=230;
                if(countB > 5) { sprite=SoundBank.resultHigh; offsetX=125; }
                else if(countB >= countA/2) sprite=SoundBank.resultMiddle;
                else sprite=SoundBank.resultLow;
                if(offsetY < 90) offsetY += (int)(speed * 1.5f * timeMultiplier); else offsetY=90;
                message=""; messageSize=35; duration=90; autoPlayFlag=false; repeatPending=false; break;
            case 19: messageSize=30; duration=80; offsetY=600; message=BaseLessonActivity.resources.getString(R.string.measuring_melodic); break;
            case 20: messageSize=18; duration=55; message=BaseLessonActivity.resources.getString(R.string.the_distance); sprite=SoundBank.intervalDistance; offsetX=80; offsetY=170; break;
            case 21: message=BaseLessonActivity.resources.getString(R.string.seconds_go_from); messageSize=30; duration=100; sprite=SoundBank.secondsChart; offsetX=80; offsetY=170; break;
            case 22: messageSize=35; duration=120; message=BaseLessonActivity.resources.getString(R.string.or_from); sprite=SoundBank.secondsAltChart; offsetX=80; offsetY=170; break;
            case 23: message=BaseLessonActivity.resources.getString(R.string.when_you_skip_a); messageSize=25; duration=70; sprite=SoundBank.skipChart; offsetX=80; offsetY=170; break;
            case 24: message=BaseLessonActivity.resources.getString(R.string.thirds_go_from); messageSize=30; duration=120; sprite=SoundBank.thirdsChart; offsetX=80; offsetY=170; break;
            case 25: messageSize=30; duration=120; message=BaseLessonActivity.resources.getString(R.string.or_from_space); sprite=SoundBank.thirdsAltChart; offsetX=80; offsetY=170; break;
            case 26: messageSize=30; duration=120; message=BaseLessonActivity.studyIntervalsLabel; sprite=SoundBank.melodicSummary; offsetX=0; offsetY=170; break;
            case 27: // select lesson group 7
                // Hands over to group 7. Step and level are set on the controller, and this stage
                // stops and reports complete.
                offsetX=805; offsetY=600; lessonGroup=7; controller.setLessonGroup(lessonGroup); 
                lessonStep=1; level=7; controller.setLessonStep(lessonStep); active=false; complete=true; message=""; break;
            default: break;
        }
    }

    private void updateHarmonicStage(float timeMultiplier) {
        if(!active) return;
        switch(lessonStep) {
            case 0: active = false; complete = true; break;
            case 1: 
                // Same lock gate as the melodic stage, but it checks lesson7Unlocked.
                if(!BaseLessonActivity.lesson7Unlocked) {
                    if(!flashing){ controller.startFlashingHarmonic(); flashing=true;} 
                    offsetY=700; message=""; break; 
                }
                offsetY = 600; messageSize = 36; duration = 150; message = BaseLessonActivity.resources.getString(R.string.harmonic_intervals); break;
            case 2: messageSize = 25; duration = 85; message = BaseLessonActivity.resources.getString(R.string.notes_played_together); break;
            case 3: messageSize = 21; duration = 62; message = BaseLessonActivity.resources.getString(R.string.we_call_the_intervals); break;
            case 4: message = BaseLessonActivity.resources.getString(R.string.play_harmonic); messageSize = 26; duration = 84; break;
            case 5: messageSize = 27; duration = 75; offsetY = 600; message = BaseLessonActivity.listenToLabel; break;
            case 6: sprite = SoundBank.harmonicExample; offsetX = 0; offsetY = 0; message = ""; break;
            case 7: offsetY = 600; messageSize = 28; duration = 95; message = BaseLessonActivity.resources.getString(R.string.play_rockin); break;
            case 8: // RockinAutoPlay
                message=""; if(!hasPassedBar14) sprite=SoundBank.rockinSheet; offsetY = 1;
                if(offsetX <= 0 && !autoPlayFlag) speed = 0;
                if(offsetX > -1250) offsetX -= (speed * sheetSpeed * timeMultiplier);
                else {
                    offsetX = 805;
                    // hasPassedBar14 marks that the first Rockin pass is done, in the same way
                    // repeatPending does for Tisket.
                    if(!hasPassedBar14){ hasPassedBar14=true; sprite=SoundBank.rockinRepeatSheet; autoPlayFlag=false; }
                    else { 
                        if(!hasPassedBar13) { controller.markRockinPlayed(); hasPassedBar13 = true; } 
                        autoPlayFlag=false; 
                        resetPendingFlags();
                        lessonStep=9; countA=beatCount; countB=missCount; beatCount=0; missCount=0;
                        SoundBank.sheetPlayer.play(1.0F);
                        offsetX=249; offsetY=-200; controller.finishStage();
                    }
                } break;
            case 9: // Rockin Result
                offsetX=230;
                // The limit here is 1000, while the melodic results use 5.
                if(countB > 1000) { sprite=SoundBank.resultHigh; offsetX=125; }
                else if(countB >= countA/2) sprite=SoundBank.resultMiddle;
                else sprite=SoundBank.resultLow;
                if(offsetY < 90) offsetY += (int)(speed * 1.5f * timeMultiplier); else offsetY=90;
                // Clearing hasPassedBar14 lets a later visit to step 8 start again with the first
                // Rockin sheet.
                message=""; messageSize=35; duration=90; autoPlayFlag=false; hasPassedBar14=false; break;
            case 10: message = BaseLessonActivity.resources.getString(R.string.congrats_rockin); messageSize = 22; duration = 80; offsetY = 600; break;
            case 11: message = BaseLessonActivity.resources.getString(R.string.measuring_harmonic); offsetY = 600; messageSize = 29; duration = 90; break;
            case 12: message = BaseLessonActivity.resources.getString(R.string.play_harmonic); messageSize = 26; duration = 90; break;
            case 13: messageSize = 27; duration = 75; offsetY = 600; message = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval); break;
            case 14: sprite = SoundBank.harmonicQuiz; offsetX = 0; offsetY = 0; message = ""; break;
            case 15: messageSize = 30; duration = 120; sprite = SoundBank.harmonicSummary; offsetX = 0; offsetY = 170; message = BaseLessonActivity.studyIntervalsLabel; break;
            case 16: // select lesson group 8
                // Hands over to group 8 in the same way as the end of the melodic stage.
                offsetX = 805; offsetY = 600; lessonGroup = 8; controller.setLessonGroup(lessonGroup);
                lessonStep = 1; level = 8; controller.setLessonStep(lessonStep);
                active = false; complete = true; message = ""; break;
            default: break;
        }
    }
}
