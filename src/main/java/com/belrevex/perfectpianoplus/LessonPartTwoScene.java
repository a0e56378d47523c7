package com.belrevex.perfectpianoplus;

import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.BaseLessonActivity;

import java.io.File;

/**
 * Scene for the later lessons. Each update method advances on lessonPart and does nothing while
 * useScene is false.
 */
public class LessonPartTwoScene extends SynthVoice implements MediaPlayer.OnCompletionListener {

	/** Counts taken over when a piece has been played */
	private int countA, countB;
	File lessonFile;
	boolean playbackReady;
	/** Text shown for the current step */
	private String line1 = "";
	/** Text size of the current step */
	private float textSize1 = 30.0F;
	GameHost controller;
	/** A midi player for this lesson */
	public MediaPlayer player;
	boolean lessonLoaded;
	/**
	 * Set once a locked-lesson prompt has been shown. The lock checks of all three lessons share
	 * it.
	 */
	private boolean flashing;
	/** Activates the scene */
	private boolean useScene;
	private boolean extraCountsEnabled;
	private boolean brotherJohnRetry;
	private int lessonPart;
	int level;
	private boolean drawn;
	private int duration1;
	private int directionY;
	private Dimensions scene;
	private boolean goTime;
	/** Coordinates of the scene elements */
	private int startY, startX;
	/**
	 * Running counts during an exercise. When the sheet finishes they are copied into countA and
	 * countB and then zeroed.
	 */
	private int fineCount;
	private int badCount;
	private int lessonGroup;

	/** Lesson specific flags to be reset */
	private boolean goodKingIntro;
	private boolean fifthsIntro;
	private boolean goodKingSetup;
	private boolean fifthsSetup;
	private boolean brotherJohnSetup;
	private boolean hasPassedBar20;
	private boolean hasPassedBar21;
	private boolean hasPassedBar22;
	private boolean brotherJohnIntro;
	private boolean hasPassedBar24;
	float secondsBarPerSecond;

	/**
	 * Steps through the lesson on melodic fourths and fifths, played with
	 * Good King Wenceslas
	 */
	private void updateMelodicLesson(float deltaTime) {
		int BASE_TEXT_Y = 600;
		if (useScene) {
			switch (lessonPart) {
				case 0 :
					// Step 0 only switches the scene off and marks it drawn.
					useScene = false;
					drawn = true;
					break;
	
				case 1 :// lesson still locked: prompt once and hide the text
					if (!BaseLessonActivity.lesson8Unlocked) {
						// Guarded by flashing so the locked prompt is shown once rather than on
						// every update. The step is left with startX 700 and no text.
						if (!flashing) {
							controller.showLesson8Locked();
							flashing = true;
						}
						startX = 700;
						line1 = "";
					} else {
						startX = BASE_TEXT_Y;
						textSize1 = 30f;
						duration1 = 120;
						line1 = BaseLessonActivity.resources.getString(R.string.measuring_melodic_fourths);
					}
					break;
	
				case 2:
					textSize1 = 27f;
					duration1 = 77;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.play_these_melodic_fourths);
					break;
	
				case 3:
					textSize1 = 27f;
					duration1 = 75;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.listenToLabel;
					break;
	
				case 4:
					scene = SoundBank.melodicFourthsExercise;
					startY = 0;
					startX = 0;
					line1 = "";
					break;
	
				case 5:
					textSize1 = 32f;
					duration1 = 100;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.good_king_wenceslas);
					break;
	
				case 6:
					textSize1 = 27f;
					duration1 = 90;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.find_the_fourths);
					break;
	
				case 7:// show good king part
					line1 = "";
	
					if (!goodKingIntro)
						scene = SoundBank.goodKingFirstPart;
					startX = 1;
	
					// Once the sheet reaches the top while goTime is false, directionY is zeroed
					// so the sheet holds still until scrolling is started again.
					if (startY <= 0 && !goTime)
						directionY = 0;
	
					// scroll the sheet until it has left the screen
					if (startY > -1250) {
						// The float product is narrowed back to int by the compound assignment, so
						// each frame drops the fraction; e.g. directionY 1, secondsBarPerSecond 60
						// and deltaTime 0.016 give 0.96, and startY 500 becomes 499.
						startY -= (directionY * secondsBarPerSecond * deltaTime);
					} else {
						// Past -1250 the part has left the screen, and 805 restarts the next part
						// from below.
						startY = 805;
	
						// The first pass only swaps in the second part, and only the second pass
						// finishes the exercise.
						if (!goodKingIntro) {
							goodKingIntro = true;
							scene = SoundBank.goodKingSecondPart;
							goTime = false;
	
						} else {
							// The played callback is guarded by its flag so it runs only once
							// while the flag stays set.
							if (!goodKingSetup) {
								controller.onGoodKingPlayed();
								goodKingSetup = true;
							}
	
							goTime = false;
							resetPendingFlags();
							// Setting step 8 directly shows the result on the next update.
							lessonPart = 8;
							// countA and countB must be copied before fineCount and badCount are
							// zeroed, because the result step rates only from these copies.
							countA = fineCount;
							countB = badCount;
							fineCount = 0;
							badCount = 0;
	
							SoundBank.completionSound.play(1f);
		
							openAsset("good_king_pno.mid");
							startPlayback(1);
	
							startY = 249;
							// The result image starts at -200 and slides right in step 8 until it
							// is clamped at 90.
							startX = -200;
							controller.onExerciseFinished();
						}
					}
					break;
	
				case 8:
					startY = 230;
					// Above 4 bad counts picks the high image and lifts it to 125. Otherwise
					// countA / 2 is integer division, so countA 7 with countB 3 gives 3 >= 3 and
					// the mid image. With countA 0 or 1 the half is 0, so the low image is never
					// chosen.
					if (countB > 4) {
						scene = SoundBank.resultImageHigh;
						startY = 125;
					} else if (countB >= countA / 2) {
						scene = SoundBank.resultImageMid;
					} else {
						scene = SoundBank.resultImageLow;
					}
					if (startX < 90) {
						startX += (directionY * 1.5f * deltaTime);
					} else {
						startX = 90;
					}
	
					line1 = "";
					textSize1 = 35f;
					duration1 = 90;
					
					goTime = false;
					// Clearing goodKingIntro makes a repeat of step 7 start again from the first
					// part.
					goodKingIntro = false;
					break;
	
				case 9:
					startX = BASE_TEXT_Y;
					textSize1 = 35F;
					duration1 = 190;
					line1 = BaseLessonActivity.resources.getString(R.string.my_fifth);
					break;
	
				case 10:
					startX = BASE_TEXT_Y;
					textSize1 = 27f;
					duration1 = 90;
					line1 = BaseLessonActivity.resources.getString(R.string.find_the_fifths);
					break;
	
				case 11:// determine fifths in good king part
					line1 = "";
					if (!fifthsIntro)
						scene = SoundBank.findFifthsFirstPart;
					startX = 1;
					
					if (startY <= 0 && !goTime)
						directionY = 0;
	
					if (startY > -1250) {
						startY -= (directionY * secondsBarPerSecond * deltaTime);
					} else {
						startY = 805;
	
						if (!fifthsIntro) {
							fifthsIntro = true;
							scene = SoundBank.findFifthsSecondPart;
							goTime = false;
						} else {
							if (!fifthsSetup) {
								controller.onFifthsPlayed();
								fifthsSetup = true;
							}
	
							goTime = false;
							resetPendingFlags();
							lessonPart = 12;
							countA = fineCount;
							countB = badCount;
							fineCount = 0;
							badCount = 0;
	
							SoundBank.completionSound.play(1f);
							startY = 249;
							startX = -200;
							controller.onExerciseFinished();
						}
					}
					break;
	
				case 12:
					startY = 230;
					// This uses the same rating as the Good King result, but the high image needs
					// more than 3 bad counts.
					if (countB > 3) {
						scene = SoundBank.resultImageHigh;
						startY = 125;
					} else if (countB >= countA / 2) {
						scene = SoundBank.resultImageMid;
					} else {
						scene = SoundBank.resultImageLow;
					}
					if (startX < 90) {
						startX += (directionY * 1.5f * deltaTime);
					} else {
						startX = 90;
					}
					line1 = "";
					textSize1 = 35f;
					duration1 = 90;
					
					goTime = false;
					fifthsIntro = false;
					break;
	
				case 13:
					startX = BASE_TEXT_Y;
					textSize1 = 19f;
					duration1 = 75;
					line1 = BaseLessonActivity.resources.getString(R.string.congrats_good_king);
					break;
	
				case 14:
					startX = BASE_TEXT_Y;
					textSize1 = 28f;
					duration1 = 95;
					line1 = BaseLessonActivity.resources.getString(R.string.measuring_melodic_fourths);
					break;
	
				case 15:
					textSize1 = 22f;
					duration1 = 80;
					line1 = BaseLessonActivity.resources.getString(R.string.when_you_skip_two);
					scene = SoundBank.skipTwoImage;
					startY = 80;
					startX = 170;
					break;
	
				case 16:
					textSize1 = 25f;
					duration1 = 90;
					line1 = BaseLessonActivity.resources.getString(R.string.fourths_go_from);
					scene = SoundBank.fourthsFromImage;
					startY = 80;
					startX = 170;
					break;
	
				case 17:
					line1 = BaseLessonActivity.resources.getString(R.string.or_space_line);
					textSize1 = 26f;
					duration1 = 90;
					scene = SoundBank.orSpaceLineImage;
					startY = 80;
					startX = 170;
					break;
	
				case 18:
					textSize1 = 22f;
					duration1 = 75;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.when_you_skip_three);
					scene = SoundBank.skipThreeImage;
					startY = 80;
					startX = 170;
					break;
	
				case 19:
					textSize1 = 27f;
					duration1 = 85;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.fifths_go_from);
					scene = SoundBank.fifthsFromImage;
					startY = 80;
					startX = 170;
					break;
	
				case 20:
					startX = BASE_TEXT_Y;
					textSize1 = 28f;
					duration1 = 100;
					line1 = BaseLessonActivity.resources.getString(R.string.or_from_space);
					scene = SoundBank.orFromSpaceImage;
					startY = 80;
					startX = 170;
					break;
	
				case 21:// move on to the next lesson group
					startY = 805;
					startX = BASE_TEXT_Y;
					// Hands over to group 9 at part 1. With useScene false, this method stops
					// stepping until it is set again.
					lessonGroup = 9;
					controller.setLessonGroup(lessonGroup);
					lessonPart = 1;
					level = 9;
					controller.setLessonPart(lessonPart);
					useScene = false;
					drawn = true;
					line1 = "";
					break;
	
				default:
					break;
			}
		}
	}

	/**
	 * Steps through the lesson on harmonic fourths, played with Jingle Bells
	 */
	private void updateJingleBellsLesson(float deltaTime) {
		int BASE_TEXT_Y = 600;
		if (useScene) {
			switch (lessonPart) {
				case 0 :
					useScene = false;
					drawn = true;
					break;
	
				case 1 :// lesson still locked: prompt once and hide the text
					if (!BaseLessonActivity.lesson9Unlocked) {
						if (!flashing) {
							controller.showLesson9Locked();
							flashing = true;
						}
						startX = 700;
						line1 = "";
					} else {
						startX = BASE_TEXT_Y;
						textSize1 = 36F;
						duration1 = 150;
						line1 = BaseLessonActivity.resources.getString(R.string.harmonic_fourths);
					}
					break;
	
				case 2:
					startX = BASE_TEXT_Y;
					textSize1 = 25f;
					duration1 = 110;
					line1 = BaseLessonActivity.resources.getString(R.string.play_these_harmonic);
					break;
	
				case 3:
					startX = BASE_TEXT_Y;
					textSize1 = 27f;
					duration1 = 100;
					line1 = BaseLessonActivity.listenToLabel;
					break;
	
				case 4:
					scene = SoundBank.harmonicFourthsExercise;
					startY = 0;
					startX = 0;
					line1 = "";
					break;
	
				case 5:
					textSize1 = 30f;
					duration1 = 120;
					line1 = BaseLessonActivity.studyIntervalsLabel;
					scene = SoundBank.jingleBellsPreview;
					startY = 0;
					startX = 170;
					break;
	
				case 6:
					startX = BASE_TEXT_Y;
					textSize1 = 50F;
					duration1 = 150;
					line1 = BaseLessonActivity.resources.getString(R.string.jingle_bells);
					break;
	
				case 7:// before you play
					line1 = BaseLessonActivity.resources.getString(R.string.before_you_play);
					startX = BASE_TEXT_Y;
					textSize1 = 20f;
					duration1 = 55;
					break;
	
				case 8:
					line1 = BaseLessonActivity.resources.getString(R.string.before_you_play_two);
					textSize1 = 24f;
					duration1 = 65;
					break;
	
				case 9:
					textSize1 = 30f;
					duration1 = 130;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.now_play_jingle_bells);
					break;
	
				case 10:// show the jingle bells sheet part by part
					line1 = "";
					if (!hasPassedBar20)
						scene = SoundBank.jingleBellsFirstLine;
					startX = 1;
					if (startY <= 0 && !goTime)
						directionY = 0;
	
					if (startY > -1250) {
						startY -= (directionY * secondsBarPerSecond * deltaTime);
					} else {
						startY = 805;
	
						// There are four passes in order: first line, second line, first line
						// again, last line. Each flag marks one finished pass.
						if (!hasPassedBar20) {
							hasPassedBar20 = true;
							scene = SoundBank.jingleBellsSecondLine;
							goTime = false;
						} else if (!hasPassedBar21) {
							hasPassedBar21 = true;
							scene = SoundBank.jingleBellsFirstLine;
							goTime = false;
						} else if (!hasPassedBar22) {
							hasPassedBar22 = true;
							scene = SoundBank.jingleBellsLastLine;
							goTime = false;
						} else {
							if (!hasPassedBar24) {
								controller.onJingleBellsPlayed();
								hasPassedBar24 = true;
							}
	
							goTime = false;
							resetPendingFlags();
							lessonPart = 11;
							countA = fineCount;
							countB = badCount;
							fineCount = 0;
							badCount = 0;
	
							SoundBank.completionSound.play(1f);
							openAsset("Jingle Bells-James Pierpont.mid");
							startPlayback(1);
							// Player calls are wrapped so an exception is only logged and the
							// result step still starts.
							try {
								if (player != null) {
									// start 10 seconds before five sixths of the piece
									player.seekTo(((player.getDuration() / 2 + player.getDuration() / 3) - 10000));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							startY = 249;
							startX = -200;
						}
					}
					break;
	
				case 11:
					startY = 230;
					// This uses the same rating as the other results, but the high image needs
					// more than 2 bad counts.
					if (countB > 2) {
						scene = SoundBank.resultImageHigh;
						startY = 125;
					} else if (countB >= countA / 2) {
						scene = SoundBank.resultImageMid;
					} else {
						scene = SoundBank.resultImageLow;
					}
					if (startX < 90) {
						startX += (directionY * 1.5f * deltaTime);
					} else {
						startX = 90;
					}
					line1 = "";
					textSize1 = 35f;
					duration1 = 90;
					
					goTime = false;
					// The pass flags are cleared so a replay starts at the first line.
					// hasPassedBar24 stays set here.
					hasPassedBar20 = false;
					hasPassedBar21 = false;
					hasPassedBar22 = false;
					break;
	
				case 12:
					textSize1 = 27f;
					duration1 = 75;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.congrats_jingle_bells);
					break;
	
				case 13:
					// With extraCountsEnabled the step stays at 13 showing the play-again text.
					// Otherwise it hands over to group 10 at part 1.
					if (extraCountsEnabled) {
						startY = 805;
						startX = 700;
						line1 = BaseLessonActivity.resources.getString(R.string.play_again);
						textSize1 = 28f;
						duration1 = 64;
					} else {
						startY = 805;
						startX = BASE_TEXT_Y;
						lessonGroup = 10;
						controller.setLessonGroup(lessonGroup);
						lessonPart = 1;
						level = 10;
						controller.setLessonPart(lessonPart);
						useScene = false;
						drawn = true;
						line1 = "";
					}
					break;
	
				default:
					break;
			}
		}
	}

	/**
	 * Steps through the lesson on C major chords, played with Brother John
	 */
	private void updateBrotherJohnLesson(float deltaTime) {
		int BASE_TEXT_Y = 600;
		if (useScene) {
			switch (lessonPart) {
	
				case 0 :
					useScene = false;
					drawn = true;
					break;
	
				case 1 :// lesson still locked: prompt once and hide the text
					if (!BaseLessonActivity.lesson10Unlocked) {
						if (!flashing) {
							controller.showLesson10Locked();
							flashing = true;
						}
						startX = 700;
						line1 = "";
					} else {
						startX = BASE_TEXT_Y;
						textSize1 = 16F;
						duration1 = 42;
						line1 = BaseLessonActivity.resources.getString(R.string.the_c_major_chord);
					}
					break;
	
				case 2:
					scene = SoundBank.cMajorChordImage;
					textSize1 = 22f;
					duration1 = 85;
					line1 = BaseLessonActivity.resources.getString(R.string.a_chord_is);
					startY = 49;
					startX = 170;
					break;
	
				case 3:
					scene = SoundBank.cMajorChordImage;
					startY = 49;
					startX = 170;
					textSize1 = 22f;
					duration1 = 60;
					line1 = BaseLessonActivity.resources.getString(R.string.the_c);
					break;
	
				case 4:
					startX = 700;
					textSize1 = 17f;
					duration1 = 60;
					line1 = BaseLessonActivity.resources.getString(R.string.be_sure_to);
					break;

				case 5:
					scene = SoundBank.chordPositionImage;
					startY = 80;
					startX = 0;
					line1 = "";
					break;
	
				case 6:
					startX = 700;
					textSize1 = 30F;
					duration1 = 100;
					line1 = BaseLessonActivity.resources.getString(R.string.c_major_chords_lh);
					break;
	
				case 7:
					startX = 700;
					textSize1 = 40f;
					duration1 = 140;
					line1 = BaseLessonActivity.playAndCountLabel;
					break;

				case 8:
					// line1 is not set here, so the count-along text from step 7 is still held.
					scene = SoundBank.cMajorChordsLeftHand;
					startY = 0;
					startX = 104;
					break;
	
				case 9:
					startX = 700;
					textSize1 = 30F;
					duration1 = 100;
					line1 = BaseLessonActivity.resources.getString(R.string.c_major_chords_rh);
					break;
	
				case 10:
					startX = 700;
					textSize1 = 40f;
					duration1 = 140;
					line1 = BaseLessonActivity.playAndCountLabel;
					break;

				case 11:
					scene = SoundBank.cMajorChordsRightHand;
					startY = 0;
					startX = 104;
					line1 = "";
					break;
	
				case 12:
					startX = 700;
					textSize1 = 30F;
					duration1 = 100;
					line1 = BaseLessonActivity.resources.getString(R.string.c_major_chords_bh);
					break;
	
				case 13:
					startX = 700;
					textSize1 = 40f;
					duration1 = 140;
					line1 = BaseLessonActivity.playAndCountLabel;
					break;

				case 14:
					scene = SoundBank.cMajorChordsBothHands;
					startY = 0;
					startX = 104;
					line1 = "";
					break;
	
				case 15:
					startX = BASE_TEXT_Y;
					textSize1 = 36F;
					duration1 = 150;
					line1 = BaseLessonActivity.resources.getString(R.string.brother_john);
					break;
	
				case 16:
					startX = 700;
					textSize1 = 17f;
					duration1 = 60;
					line1 = BaseLessonActivity.resources.getString(R.string.read_by_patterns);
					break;
	
				case 17:
					startX = 700;
					textSize1 = 30F;
					duration1 = 100;
					line1 = BaseLessonActivity.resources.getString(R.string.think_the_pattern);
					break;
	
				case 18:
					textSize1 = 30f;
					duration1 = 130;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.now_play_brother_john);
					break;
	
				case 19:// show the brother john sheet part by part
					line1 = "";
					if (!brotherJohnIntro)
						scene = SoundBank.brotherJohnFirstPart;
					startX = 1;
					if (startY <= 0 && !goTime)
						directionY = 0;
	
					if (startY > -1250) {
						startY -= (directionY * secondsBarPerSecond * deltaTime);
					} else {
						startY = 805;
						if (!brotherJohnIntro) {
							brotherJohnIntro = true;
							scene = SoundBank.brotherJohnSecondPart;
							goTime = false;
						} else {
							if (!brotherJohnSetup) {
								controller.onBrotherJohnPlayed();
								brotherJohnSetup = true;
							}
							goTime = false;
							resetPendingFlags();
							lessonPart = 20;
							countA = fineCount;
							countB = badCount;
							fineCount = 0;
							badCount = 0;
							SoundBank.completionSound.play(1f);
							openAsset("brotherjohn.mid");
							startPlayback(1);
							startY = 249;
							startX = -200;
							controller.onExerciseFinished();
						}
					}
					break;
	
				case 20:// rating
					startY = 230;
					// This uses the same rating as the other results, but the high image needs
					// more than 1 bad count.
					if (countB > 1) {
						scene = SoundBank.resultImageHigh;
						startY = 125;
					} else if (countB >= countA / 2) {
						scene = SoundBank.resultImageMid;
					} else {
						scene = SoundBank.resultImageLow;
					}
					if (startX < 90) {
						startX += (directionY * 1.5f * deltaTime);
					} else {
						startX = 90;
					}
					line1 = "";
					textSize1 = 35f;
					duration1 = 90;
					goTime = false;
					brotherJohnIntro = false;
					break;
	
				case 21:
					textSize1 = 22f;
					duration1 = 60;
					startX = BASE_TEXT_Y;
					line1 = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
					break;
	
				case 22:
					// With brotherJohnRetry the step stays at 22 showing the play-again text.
					// Otherwise it completes group 11, then either shows the lesson 11 lock prompt
					// once or launches the next lesson.
					if (brotherJohnRetry) {
						startY = 805;
						startX = 700;
						line1 = BaseLessonActivity.resources.getString(R.string.play_again);
						textSize1 = 28f;
						duration1 = 68;
					} else {
						startY = 805;
						startX = BASE_TEXT_Y;
						lessonGroup = 11;
						controller.setLessonGroup(lessonGroup);
						lessonPart = 1;
						level = 11;
						controller.setLessonPart(lessonPart);
						controller.completeLessonGroup(lessonGroup);
						line1 = "";
						if (!BaseLessonActivity.lesson11Unlocked) {
							if (!flashing) {
								controller.showLesson11Locked();
								flashing = true;
							}
							startX = 700;
							line1 = "";
						} else
							LessonLauncher.launch(game);
					}
					break;
	
				default:
					break;
	
			}// end switch
		}// end if
	}

}
