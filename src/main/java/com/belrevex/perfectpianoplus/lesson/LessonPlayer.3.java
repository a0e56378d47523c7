package com.belrevex.perfectpianoplus.lesson;

import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;

// Time-signature lesson screen: stage-driven timing and layout that advances each frame.
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {
	File file;
	GameHost scoreView;
	private boolean running4;
	private int correctCount;
	private int speed;
	int highestLesson;
	private int lessonIndex;
	private int stage;
	private Dimensions bodyImage;
	private Dimensions hintImage;
	private int spriteX;
	private int flashCount;
	private int countIndex;
	private int correctCount2;
	private boolean finished;
	private int hintX;
	private int comboLevel;
//texts
	private float textSize = 30;
	private String message = "";
//------------
	private boolean finalStarted;
	private boolean challengeStarted;
	private boolean hasSoundD;
	private boolean hasSoundA;
	private int spriteY;
	private int barTop;
	
	

	// update
	
	private void advanceStage(float delta) {

		// Runs every frame but does nothing until running4 is set. Quiz stages move themselves on
		// to their result stage, and stage 16 rewinds to stage 1. Every other stage only lays out
		// its screen and waits for stage to be changed elsewhere.
		if (running4) {
			switch (this.stage) {
			// Stage 0 stops the updates and marks the lesson finished.
			case 0:
				running4 = false;
				this.finished = true;
				break;
// Remember the time signature
			case 1:
				spriteY = 700;
				spriteX = 805;
				message = GameActivityBase.resources.getString(R.string.remember_time_signature);
				textSize = 18;
				barTop = 45;
				break;
			
//the top number indicates _____ 	
			case 2:
				bodyImage = SoundBank.timeSignatureTexture;
				spriteX = 49;
				spriteY = 175;
				message = GameActivityBase.resources.getString(R.string.the_top_number);
				textSize = 18;
				barTop = 47;
				break;
//the bottom number indicates _____ 		
			case 3:
				bodyImage = SoundBank.timeSignatureTexture;
				spriteX = 49;
				spriteY = 175;
				message = GameActivityBase.resources.getString(R.string.the_bottom_number);
				textSize = 18;
				barTop = 47;
				break;
			// Same text as stage 3 with the question picture. It also resets the quiz counters so
			// stage 5 opens on its first question.
			case 4:
				bodyImage = SoundBank.notesCountTexture;
				spriteX = 49;
				spriteY = 175;
				message = GameActivityBase.resources.getString(R.string.the_bottom_number);
				textSize = 18;
				barTop = 47;
				countIndex = 0;
				comboLevel = 0;
				hintX = 175;
				flashCount = 415;
				break;
// question quiz
			case 5:
				bodyImage = SoundBank.assigningCountsTexture;
				hintImage = SoundBank.numbers123Texture;
				spriteX = 29;
				spriteY = 210;
				message = GameActivityBase.resources.getString(R.string.quiz);
				textSize = 50;
				barTop = 300;

				// The time signature quiz has nine questions, countIndex 0 to 8. A value of 9
				// means all of them are answered.
				if (countIndex == 0 || countIndex == 1 || countIndex == 2
						|| countIndex == 3 || countIndex == 4 || countIndex == 5 || countIndex == 6
						|| countIndex == 7 || countIndex == 8) {
					if (comboLevel == 1) {
						if (hintX > -280){
							 // A correct answer sets comboLevel to 1. The hint then slides left at
							 // 600 px per second, and this break leaves the switch so the question
							 // stays put until the slide ends. From 175 to -280 is 455 px, about
							 // 0.76 s.
							 hintX -=  600.0f * delta;
							break;
						} else {
							// Slide finished: put the hint back at its start, move to the next
							// question and wait for the next correct answer.
							hintX = 175;
							if (countIndex == 0) {
								countIndex = 1;
							
							
							} else if (countIndex == 1) {
								countIndex = 2;
								
							} else if (countIndex == 2) {
								countIndex = 3;
								
							
							} else if (countIndex == 3) {
								countIndex = 4;
								
								
							} else if (countIndex == 4) {
								countIndex = 5;
								
								
								
							} else if (countIndex == 5) {
								countIndex = 6;
							
								
							} else if (countIndex == 6) {
								countIndex = 7;
								
								
							} else if (countIndex == 7) {
								countIndex = 8;
								
								
							} else if (countIndex == 8) {
								countIndex = 9;
							
							}

							comboLevel = 0;
						}
					}
				} else if (countIndex == 9) {
					// Jump straight to the results screen. spriteY -200 starts the result image
					// above the screen, so stage 6 can slide it in.
					stage = 6;
					comboLevel = 0;
					// The flag keeps markSoundA to one call for this player object.
					if (hasSoundA == false) {
						scoreView.markSoundA();
						hasSoundA = true;
					}
					spriteY = -200;
					scoreView.showResults();
				}
				break;

			case 6:
				// Resetting the quiz counters here lets the next quiz start at its first question,
				// with the hint back in place.
				countIndex = 0;
				comboLevel = 0;
				hintX = 175;
				flashCount = 415;
				spriteX = 230;
				

				// More than 5 correct is excellent. Otherwise at least half of correctCount, by
				// integer division, is good: 7 gives 3. The excellent image uses spriteX 125
				// instead of 230.
				if (correctCount2 > 5) {
					bodyImage = SoundBank.manyMissesTexture;
					spriteX = 125;
				} else if (correctCount2 >= correctCount / 2) {
					bodyImage = SoundBank.goodTexture;
					
				} else {
					bodyImage = SoundBank.perfectTexture;
					
				}

				// Slides the result image down at speed * 1.5 px per second and holds it at 90.
				if (spriteY < 90) {
					 spriteY += (speed * 1.5f) * delta;
				} else {
					spriteY = 90;
				}

				message = "";
				textSize = 35;
				barTop = 90;
				break;
//bar lines
			case 7:
				countIndex = 0;
				comboLevel = 0;
				hintX = 175;
				flashCount = 415;
				bodyImage = SoundBank.twinkleTimeSignatureTexture;
				spriteX = 0;
				spriteY = 175;
				message = GameActivityBase.resources.getString(R.string.bar_lines);
				textSize = 25;
				barTop = 90;
				break;
			case 8:
				bodyImage = SoundBank.twinkleTimeSignatureTexture;
				spriteX = 0;
				spriteY = 175;
				message = GameActivityBase.resources.getString(R.string.each_measure_in_time);
				textSize = 22;
				barTop = 70;
				flashCount = 390;
				countIndex = 0;
				comboLevel = 0;
				break;
//question measure
			case 9:
				bodyImage = SoundBank.addOneGTexture;
				hintImage = SoundBank.trebleClefOptionsTexture;

				if (countIndex == 0 || countIndex == 1 || countIndex == 2 ){
					spriteX = 0;
					
			
				} else if (countIndex == 3) {
					// On the last question the picture scrolls left at 300 px per second and stops
					// at -142, about 0.47 s from 0.
					if (spriteX > -142) {
						 spriteX -= 300 * delta;
					
					} else {
						spriteX = -142;
					}
				}

				spriteY = 190;
				message = GameActivityBase.resources.getString(R.string.quiz);
				textSize = 50;
				barTop = 300;
				// These quizzes have four questions, countIndex 0 to 3. A value of 4 means all are
				// answered.
				if (countIndex == 0 || countIndex == 1 || countIndex == 2
						|| countIndex == 3) {
					if (comboLevel == 1) {
						if (hintX > -280) {
							hintX -= 600.0f * delta;
							break;
						} else {
							hintX = 175;
							if (countIndex == 0) {
								countIndex = 1;
							
							} else if (countIndex == 1) {
								countIndex = 2;
								
							} else if (countIndex == 2) {
								countIndex = 3;
								
							} else if (countIndex == 3) {
								countIndex = 4;
								
							}

							comboLevel = 0;

						}

					}
				} else if (countIndex == 4) {
					stage = 10;
					comboLevel = 0;

					if (challengeStarted == false) {
						scoreView.markSoundB();
						challengeStarted = true;
					}
					spriteY = -200;
				}

				break;

			case 10:
				countIndex = 0;
				comboLevel = 0;
				hintX = 175;
				flashCount = 390;
				spriteX = 230;

				// Same rating and slide-in as stage 6.
				if (correctCount2 > 5) {
					bodyImage = SoundBank.manyMissesTexture;
					spriteX = 125;
				} else if (correctCount2 >= correctCount / 2) {
					bodyImage = SoundBank.goodTexture;
				} else {
					bodyImage = SoundBank.perfectTexture;
				}

				if (spriteY < 90) {
					 spriteY += (speed * 1.5f) * delta;
				} else {
					spriteY = 90;
				}

				message = "";
				textSize = 35;
				barTop = 90;
				break;
			case 11:
				bodyImage = SoundBank.addOneCTexture;
				hintImage = SoundBank.trebleClefOptionsTexture;

				if (countIndex == 0 || countIndex == 1 || countIndex == 2 ){
					spriteX = 0;
				
				} else if (countIndex == 3){
					if (spriteX > -142) {
						spriteX -= 300 * delta;
						} else {
							spriteX = -142;
						}
				}

				spriteY = 190;
				message = GameActivityBase.resources.getString(R.string.quiz);
				textSize = 50;
				barTop = 300;
				if (countIndex == 0 || countIndex == 1 || countIndex == 2
						|| countIndex == 3) {
					if (comboLevel == 1) {
						if (hintX > -280) {
							 hintX -=  600.0f * delta;
							break;
						} else {
							hintX = 175;
							if (countIndex == 0) {
								countIndex = 1;
								
								
							} else if (countIndex == 1) {
								countIndex = 2;
							
								
							} else if (countIndex == 2) {
								countIndex = 3;
							
								
							} else if (countIndex == 3) {
								countIndex = 4;
								
							}

							comboLevel = 0;
						}
					}
				} else if (countIndex == 4){
					stage = 12;
					comboLevel = 0;

					if (finalStarted == false) {
						scoreView.markSoundC();
						finalStarted = true;
					}
					spriteY = -200;
				}
				break;

			case 12:
				countIndex = 0;
				comboLevel = 0;
				hintX = 175;
				flashCount = 390;
				spriteX = 230;

				if (correctCount2 > 5) {
					bodyImage = SoundBank.manyMissesTexture;
					spriteX = 125;
				} else if (correctCount2 >= correctCount / 2) {
					bodyImage = SoundBank.goodTexture;
					
				} else {
					bodyImage = SoundBank.perfectTexture;
					
				}

				if (spriteY < 90) {
					 spriteY += (speed * 1.5f) * delta;
				} else {
					spriteY = 90;
				}

				message = "";
				textSize = 35;
				barTop = 90;
				break;
			case 13:
				bodyImage = SoundBank.addOneFTexture;
				hintImage = SoundBank.bassClefOptionsTexture;

				if (countIndex == 0 || countIndex == 1 || countIndex == 2 ){
					spriteX = 0;
				
				} else if (countIndex == 3){
					if (spriteX > -142) {
						spriteX -= 300 * delta;
					} else {
						spriteX = -142;
					
					}
				}
				
				
				spriteY = 190;
				message = GameActivityBase.resources.getString(R.string.quiz);
				textSize = 50;
				barTop = 300;
				if (countIndex == 0 || countIndex == 1 || countIndex == 2
						|| countIndex == 3) {
					if (comboLevel == 1) {
						if (hintX > -280) {
							hintX -=  600.0f *delta;
							break;
						} else {
							hintX = 175;
							if (countIndex == 0) {
								countIndex = 1;
							
							} else if (countIndex == 1) {
								countIndex = 2;
								
							} else if (countIndex == 2) {
								countIndex = 3;
								
							} else if (countIndex == 3) {
								countIndex = 4;
								
							}

							comboLevel = 0;
						}
					}
				} else if (countIndex == 4) {
					stage = 14;
					comboLevel = 0;

					if (hasSoundD == false) {
						scoreView.markSoundD();
						hasSoundD = true;
					}
					spriteY = -200;
				}
				break;

			case 14:
				countIndex = 0;
				comboLevel = 0;
				hintX = 175;
				flashCount = 390;
				spriteX = 230;

				if (correctCount2 > 5) {
					bodyImage = SoundBank.manyMissesTexture;
					spriteX = 125;
				} else if (correctCount2 >= correctCount / 2) {
					bodyImage = SoundBank.goodTexture;
				} else {
					bodyImage = SoundBank.perfectTexture;
				}

				if (spriteY < 90) {
					 spriteY += (speed * 1.5f) * delta;
				} else {
					spriteY = 90;
				}

				message = "";
				textSize = 35;
				barTop = 90;
				break;
			case 15:
				spriteX = 805;
				spriteY = 700;
				message = GameActivityBase.resources.getString(R.string.congrats_writing_time);
				textSize = 23;
				barTop = 65;
				break;
			case 16:
				spriteX = 805;
				spriteY = 600;
				// Record lesson 5 as started, rewind to stage 1 for the page, then stop updating
				// and mark the lesson finished.
				lessonIndex = 5;
				scoreView.setLessonsStarted(lessonIndex);
				stage = 1;
				highestLesson = 5;
				scoreView.setPage(stage);
				running4 = false;
				this.finished = true;
				break;
			default:
				break;
			}	
		}
	}
}
