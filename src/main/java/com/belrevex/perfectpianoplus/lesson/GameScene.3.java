package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.Intent;

import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.belrevex.perfectpianoplus.PianoLessonScreen;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;

/**
 * Lesson scene that steps through timed screens and quizzes by `stage`. Each stage rewrites the
 * sprite, position, message and text size on every frame.
 */
public class GameScene extends KeyboardMidiReceiver {
	/**
	 * Horizontal slide speed for quiz items, in pixels per second. At 600 a slide from 175 to -280
	 * covers 455 px, which takes about 0.76 s.
	 */
	private static final float PHRASE_SLIDE = 600.0f;
	/**
	 * Sets both `attemptsLeft` and `drawCount` when the writing lesson wraps up in stage 16.
	 */
	private static final int EXERCISE_ROUNDS = 5;

	com.game.framework.impl.GameHost engine;
	Activity activity;
	
	private int speed;
    private int scrollX;
    int drawCount;
    private boolean running3;
    private String message = "";
    private float textSize = 30F;
    private boolean isFinished;
       
    private int advance;

    private com.game.framework.Dimensions currentSprite;
    private com.game.framework.Dimensions idleNote;
    private boolean inLeftRegion;
    private boolean hintShown;
    private boolean hintDone;

    private boolean finished;
    private boolean awaitingHold;
    private boolean awaitingSwipe;
    private boolean awaitingPress;
    private int comboCount;
    private int bottomLimit;
    private boolean isHeld;
    private boolean isCounted;
    private int spriteY, imageY, boxMargin;
    
    private int stage, delay;
    private int elapsedTime, actionCode, actionArg;
    
    private boolean answerPending;
    private boolean isDone;
    private int attemptsLeft;
    private boolean busy;
     
    private boolean bonusOn;
    private boolean awaitingTap;
    private boolean harmonicDone;
    private boolean fourthsDone;
    private boolean brotherJohnReady;
    
    private boolean hasSoundA;
    private boolean hasSoundB;
    private boolean hasSoundC;
    private boolean hasSoundD;

			
	/**
	 * Moves `spriteY` down at 150 px per second while it is above zero, then restores it to 280
	 * with `boxMargin` 30. `busy` turns true at or below 180 and this method never clears it.
	 */
	private void tickCountdown(float delta) {
		if(spriteY > 0) {
			// `-=` on an int truncates the float result. At delta 0.016 the step is 2.4, so 280
			// becomes 277 (277.6 truncated).
			spriteY-=150.0f*delta;
			boxMargin-=1;
			if(spriteY<=180) {
				busy = true;
			}
		}
		else {
			spriteY = 280;
			boxMargin = 30;
		}
	}
	
	// At the last step of a song lesson: repeat the step, or leave for the song list
	private void pumpEvents() {
		// `selectedSongName` must be non-null, or `equals` throws `NullPointerException`. Names
		// that match no branch leave this method with nothing done.
		if(BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
			// Each song has its own final stage: Jingle Bells 11, Brother John 20, Good King 8, My
			// Fifth 12, Tisket A Tasket 18, Au Claire De La Lune 13, Harmonic Rockin Intervals 9.
			if(stage == 11) {
				// An excellent result or a touch in the left region repeats the step. Anything
				// else leaves the lesson.
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					isHeld = false;
					isCounted = false;
					isDone = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingTap = true;
					// Steps back exactly one stage. The flags reset above let that stage start
					// over, and `speed` 140 restarts its timing.
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					// Sound is stopped before resources are released. `inLesson` is cleared before
					// the song list opens, and this activity finishes last.
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Brother John")) {
			if(stage == 20) {
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					brotherJohnReady = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingHold = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Good King")) {
			if(stage == 8) {
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					bonusOn = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingSwipe = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("My Fifth")) {
			if(stage == 12) {
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					fourthsDone = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingHold = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
			if(stage == 18) {
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					isFinished = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingPress = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
			if(stage == 13) {
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingHold = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Harmonic Rockin Intervals")) {
			if(stage == 9) {
				if(currentSprite == SoundBank.resultExcellent || inLeftRegion) {
					clearNoteHits();
					harmonicDone = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingSwipe = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					engine.stopAllSounds();
					engine.releaseResources();
					PianoLessonScreen.inLesson = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
	}

	/**
	 * Runs only while `running3` is true. Case order inside the switch has no effect because every
	 * case ends with `break`.
	 */
	private void updateWritingStep(float tpf) {
		if(running3) {
			switch(stage) {
	        // Stage 0 stops the sequence and marks it finished.
	        case 0: running3 = false;
	        		finished = true;
	        	break;
	        case 1: delay = 700;
            		imageY = 805;
            		message = GameActivityBase.resources.getString(R.string.remember_time_signature);
            		textSize = 18F;
            		comboCount = 45;
	        	break;
	        case 2: currentSprite = SoundBank.timeSignature;
	                imageY = 49;
	                delay = 175;
	                message = GameActivityBase.resources.getString(R.string.the_top_number);
	                textSize = 18F;
	                comboCount = 47;
	        	break;
	        case 3: currentSprite = SoundBank.timeSignature;
	        		imageY = 49;
	        		delay = 175;
	        		message = GameActivityBase.resources.getString(R.string.the_bottom_number);
	        		textSize = 18F;
	        		comboCount = 47;
	        	break;
	        case 4: currentSprite = SoundBank.timeSignatureBottom;
	                imageY = 49;
	                delay = 175;
            		message = GameActivityBase.resources.getString(R.string.the_bottom_number);
            		textSize = 18F;
            		comboCount = 47;
            		// Resets the quiz counters so stage 5 begins at its first item with the slide
            		// at the start position.
            		elapsedTime = 0;
            		advance = 0;
            		scrollX = 175;
            		bottomLimit = 415;
	        	break;
	        case 5: currentSprite = SoundBank.timeSignatureQuiz;
					idleNote = SoundBank.timeSignatureQuizOverlay;
        			imageY = 29;
        			delay = 210;
        			message = GameActivityBase.resources.getString(R.string.quiz);
        			textSize = 50F;
        			comboCount = 300;
        			// Items 0 through 8 each wait for `advance == 1`, slide out, and then move to
        			// the next item. Reaching 9 ends the quiz.
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2 || elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5 || elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8) {
        				if(advance == 1) {
	        				if(scrollX > -280) {
	        					// The int field truncates each step. At tpf 0.016 the step is 9.6,
	        					// so 175 becomes 165.
	        					scrollX -= PHRASE_SLIDE*tpf;
	        				}
	        				else {
	        					// After a slide completes, the position returns to 175 and
	        					// `advance` goes back to 0, so one advance signal moves exactly
	        					// one item.
	        					scrollX = 175;
	        					if(elapsedTime == 0) {
	        						elapsedTime = 1;
	        					}
	        					else if(elapsedTime == 1) {
	        						elapsedTime = 2;
	        					}
	        					else if(elapsedTime == 2) {
	        						elapsedTime = 3;
	        					}
	        					else if(elapsedTime == 3) {
	        						elapsedTime = 4;
	        					}
	        					else if(elapsedTime == 4) {
	        						elapsedTime = 5;
	        					}
	        					else if(elapsedTime == 5) {
	        						elapsedTime = 6;
	        					}
	        					else if(elapsedTime == 6) {
	        						elapsedTime = 7;
	        					}
	        					else if(elapsedTime == 7) {
	        						elapsedTime = 8;
	        					}
	        					else if(elapsedTime == 8) {
	        						elapsedTime = 9;
	        					}
	        					advance = 0;
	        				}
        				}
        			}
        			else if(elapsedTime == 9) {
        				// Jumps to the result screen in stage 6, not to stage 7, which only
        				// follows later.
        				stage = 6;
        				advance = 0;
        				// The flag limits `finishTimeSignatureQuiz` to one call even if this
        				// branch is reached again.
        				if(!hasSoundA) {
        					engine.finishTimeSignatureQuiz();
        					hasSoundA = true;
        				}
    					// The result screen raises `delay` from -200 toward 90, so the negative
    					// start delays its animation.
    					delay = -200;
    					engine.stopAllSounds();
        			}
	        	break;
	        case 7: elapsedTime = 0;
            		advance = 0;
    				scrollX = 175;
    				bottomLimit = 415;
            		currentSprite = SoundBank.barLines;
            		imageY = 0;
            		delay = 175;
	                message = GameActivityBase.resources.getString(R.string.bar_lines);
	                textSize = 25F;
            		comboCount = 90;
	        	break;
	        case 8: currentSprite = SoundBank.barLines;
	        		imageY = 0;
	        		delay = 175;
	        		message = GameActivityBase.resources.getString(R.string.each_measure_in_time);
	        		textSize = 22F;
	        		comboCount = 70;
	        		bottomLimit = 390;
	        		elapsedTime = 0;
	        		advance = 0;
	        	break;
	        // Result screen: the sprite depends on the score
	        case 6: elapsedTime = 0;
        			advance = 0;
    				scrollX = 175;
    				bottomLimit = 415;
	        		imageY = 230;
					// More than 5 counts as excellent, and that sprite is drawn higher, at y 125
					// instead of 230.
					if(actionArg > 5) {
						currentSprite = SoundBank.resultExcellent;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = SoundBank.resultGood;
					}
					else {
						currentSprite = SoundBank.resultPoor;
					}           			
        			if(delay < 90) {
    					// With `speed` 140 this adds 210 per second before truncation, so -200
    					// reaches the cap of 90 in about 1.4 s.
    					delay += 1.5F*speed*tpf;
        			}
        			else {
        				delay = 90;
        			}
        			message = "";
        			textSize = 35F;
        			comboCount = 90;
	        	break;
	        case 9: currentSprite = SoundBank.measureQuizFirst;
					idleNote = SoundBank.measureQuizOverlay;
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2) {
        				imageY = 0;
        			}
        			else if(elapsedTime == 3) {
    					// Only on the fourth item does the image scroll up at 300 px per second,
    					// stopping at -142.
    					if(imageY > -142) {
    						imageY -= 300F*tpf;
    					}
    					else {
    						imageY = -142;
    					}        				
        			}
	        		delay = 190;
        			message = GameActivityBase.resources.getString(R.string.quiz);
        			textSize = 50F;
        			comboCount = 300;
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2 || elapsedTime == 3) {
        				if(advance == 1) {
	        				if(scrollX > -280) {
	        					scrollX -= PHRASE_SLIDE*tpf;
	        				}
	        				else {
	        					scrollX = 175;
	        					if(elapsedTime == 0) {
	        						elapsedTime = 1;
	        					}
	        					else if(elapsedTime == 1) {
	        						elapsedTime = 2;
	        					}
	        					else if(elapsedTime == 2) {
	        						elapsedTime = 3;
	        					}
	        					else if(elapsedTime == 3) {
	        						elapsedTime = 4;
	        					}
	        					advance = 0;
	        				}
        				}
        			}
        			else if(elapsedTime == 4) {
        				// After four items the result screen is stage 10. Stages 11 and 13 follow
        				// the same pattern, leading to 12 and 14.
        				stage = 10;
        				advance = 0;
        				// The flag limits `finishFirstMeasureQuiz` to one call even if this branch
        				// is reached again.
        				if(!hasSoundB) {
        					engine.finishFirstMeasureQuiz();
        					hasSoundB = true;
        				}
    					delay = -200;
        			}
	        	break;
	        case 10: elapsedTime = 0;
        			advance = 0;
    				scrollX = 175;
    				bottomLimit = 390;
	        		imageY = 230;
					if(actionArg > 5) {
						currentSprite = SoundBank.resultExcellent;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = SoundBank.resultGood;
					}
					else {
						currentSprite = SoundBank.resultPoor;
					}           			
        			if(delay < 90) {
    					delay += 1.5F*speed*tpf;
        			}
        			else {
        				delay = 90;
        			}
        			message = "";
        			textSize = 35F;
        			comboCount = 90;
	        	break;
	        case 11: currentSprite = SoundBank.measureQuizSecond;
					idleNote = SoundBank.measureQuizOverlay;
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2) {
        				imageY = 0;
        			}
        			else if(elapsedTime == 3) {
    					if(imageY > -142) {
    						imageY -= 300F*tpf;
    					}
    					else {
    						imageY = -142;
    					}        				
        			}
	        		delay = 190;
        			message = GameActivityBase.resources.getString(R.string.quiz);
        			textSize = 50F;
        			comboCount = 300;
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2 || elapsedTime == 3) {
        				if(advance == 1) {
	        				if(scrollX > -280) {
	        					scrollX -= PHRASE_SLIDE*tpf;
	        				}
	        				else {
	        					scrollX = 175;
	        					if(elapsedTime == 0) {
	        						elapsedTime = 1;
	        					}
	        					else if(elapsedTime == 1) {
	        						elapsedTime = 2;
	        					}
	        					else if(elapsedTime == 2) {
	        						elapsedTime = 3;
	        					}
	        					else if(elapsedTime == 3) {
	        						elapsedTime = 4;
	        					}
	        					advance = 0;
	        				}
        				}
        			}
        			else if(elapsedTime == 4) {
        				stage = 12;
        				advance = 0;
        				// The flag limits `finishSecondMeasureQuiz` to one call even if this
        				// branch is reached again.
        				if(!hasSoundC) {
        					engine.finishSecondMeasureQuiz();
        					hasSoundC = true;
        				}
    					delay = -200;
        			}
	        	break;
	        case 12: elapsedTime = 0;
        			advance = 0;
    				scrollX = 175;
    				bottomLimit = 390;
	        		imageY = 230;
					if(actionArg > 5) {
						currentSprite = SoundBank.resultExcellent;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = SoundBank.resultGood;
					}
					else {
						currentSprite = SoundBank.resultPoor;
					}           			
        			if(delay < 90) {
    					delay += 1.5F*speed*tpf;
        			}
        			else {
        				delay = 90;
        			}
        			message = "";
        			textSize = 35F;
        			comboCount = 90;
	        	break;
	        case 13: currentSprite = SoundBank.measureQuizThird;
					idleNote = SoundBank.measureQuizThirdOverlay;
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2) {
        				imageY = 0;
        			}
        			else if(elapsedTime == 3) {
    					if(imageY > -142) {
    						imageY -= 300F*tpf;
    					}
    					else {
    						imageY = -142;
    					}        				
        			}
	        		delay = 190;
        			message = GameActivityBase.resources.getString(R.string.quiz);
        			textSize = 50F;
        			comboCount = 300;
        			if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2 || elapsedTime == 3) {
        				if(advance == 1) {
	        				if(scrollX > -280) {
	        					scrollX -= PHRASE_SLIDE*tpf;
	        				}
	        				else {
	        					scrollX = 175;
	        					if(elapsedTime == 0) {
	        						elapsedTime = 1;
	        					}
	        					else if(elapsedTime == 1) {
	        						elapsedTime = 2;
	        					}
	        					else if(elapsedTime == 2) {
	        						elapsedTime = 3;
	        					}
	        					else if(elapsedTime == 3) {
	        						elapsedTime = 4;
	        					}
	        					advance = 0;
	        				}
        				}
        			}
        			else if(elapsedTime == 4) {
        				stage = 14;
        				advance = 0;
	    				// The flag limits `finishThirdMeasureQuiz` to one call even if this branch
	    				// is reached again.
	    				if(!hasSoundD) {
    						engine.finishThirdMeasureQuiz();
    						hasSoundD = true;
	    				}
    					delay = -200;
        			}
	        	break;
	        case 14: elapsedTime = 0;
        			advance = 0;
    				scrollX = 175;
    				bottomLimit = 390;
	        		imageY = 230;
					if(actionArg > 5) {
						currentSprite = SoundBank.resultExcellent;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = SoundBank.resultGood;
					}
					else {
						currentSprite = SoundBank.resultPoor;
					}           			
        			if(delay < 90) {
    					delay += 1.5F*speed*tpf;
        			}
        			else {
        				delay = 90;
        			}
        			message = "";
        			textSize = 35F;
        			comboCount = 90;
	        	break;
	        // Setting y to 805 leaves no image in place for the closing message.
	        case 15: imageY = 805;
        			 delay = 700;
        			 message = GameActivityBase.resources.getString(R.string.congrats_writing_time);
        			 textSize = 23F;
        			 comboCount = 65;
	        	break;
	        case 16: imageY = 805;
	        		 delay = 600;
	        		 // Restores the round counters and returns `stage` to 1. It then stops the
	        		 // sequence and marks it finished, so the lesson can start again from its
	        		 // first screen.
	        		 attemptsLeft = EXERCISE_ROUNDS;
	                 stage = 1;
	                 drawCount = EXERCISE_ROUNDS;
	                 running3 = false;
	                 finished = true;
	        	break;
			}
		}
	}
	
}
