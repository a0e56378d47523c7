package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Dimensions;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.BaseLessonActivity;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

/**
 * Lesson scene whose stages each set delay, textSize, comboCount, message and an optional sprite
 * for drawing.
 */
public class GameScene extends KeyboardMidiReceiver {
	GameHost engine;
	private int stage;
	private int actionCode;
	private int actionArg;
	private int delay;
	private int speed;
	private int comboCount;
	private Dimensions currentSprite;
	private int imageY;
	private boolean answerPending;
	private boolean awaitingPress;
	private boolean awaitingRelease;
	private boolean awaitingHold;
	private boolean awaitingTap;
	private boolean awaitingSwipe;
	private int spriteX;
	private int spriteY;
	private int boxMargin;
	private Dimensions currentPage;
	private String message = "";
	private int attemptsLeft;
	private float textSize = 30.0F;
	private int keyWidth;
	private int keyHeight;
	private boolean isDone;
	private boolean isCounted;
	private boolean isHeld;
	private boolean brotherJohnReady;
	private boolean isPlayerTurn;
	private boolean introShown;
	private int slideOffset;
	int drawCount;
	boolean isLoaded;
	boolean active;
	private boolean running3;
	private boolean finished;
	private boolean awaitingToggle;
	private boolean needsRelease;
	private boolean isFlashing;

	/**
	 * Per-frame step of the Jingle Bells lesson, chosen by stage. It does nothing unless running3
	 * is set.
	 */
	private void runJingleBellsLesson(float delta) {
		if (running3){
			switch (stage) {
				// Stage 0 ends the lesson at once.
				case	0:
					running3 = false;
					finished = true;
					break;
				case	1:
					if (!GameActivityBase.main3){
						if (!introShown) {
							introShown = true;
						}
						delay = 700;
						message = "";
					}
					else {
						delay = 600;
						textSize = 36;
						comboCount = 150;
						message = GameActivityBase.resources.getString(R.string.harmonic_fourths);
					}
					break;
				case	2:
					delay = 600;
					textSize = 25;
					comboCount = 110;
					message = GameActivityBase.resources.getString(R.string.play_these_harmonic);
					break;
				case	3:
					delay = 600;
					textSize = 27;
					comboCount = 100;
					message = BaseLessonActivity.listenToLabel;
					break;

				case	4:
					currentSprite = SoundBank.jingleBellsIntroImage;
					imageY = 0;
					delay = 0;
					message = "";
					break;

				case	5:
					textSize = 30;
					comboCount = 120;
					message = BaseLessonActivity.studyIntervalsLabel;
					currentSprite = SoundBank.jingleBellsNotesImage;
					imageY = 0;
					delay = 175;
					break;

				case	6:
					delay = 600;
					textSize = 50;
					comboCount = 150;
					message = GameActivityBase.resources.getString(R.string.jingle_bells);
					break;

				case	7:
					message = GameActivityBase.resources.getString(R.string.before_you_play);
					delay = 600;
					textSize = 20;
					comboCount = 55;
					break;
				case	8:
					message = GameActivityBase.resources.getString(R.string.before_you_play_two);
					textSize = 24;
					comboCount = 65;
					break;
				case	9:
					textSize = 30;
					comboCount = 130;
					delay = 600;
					message = GameActivityBase.resources.getString(R.string.now_play_jingle_bells);
					break;
				case	10:
					// Scroll the sheet; when it has gone by, show the next sheet or, after the last one, the result
					message = "";
					// Sheet A is forced only until the first pass ends. After that, the sprite
					// chosen at each rollover stays.
					if (!isHeld) currentSprite = SoundBank.jingleBellsSheetA;

					delay = 5;
					// Once imageY reaches 0 or below, speed is zeroed unless answerPending is set,
					// so the sheet stops there until it is.
					if (imageY > 0 || answerPending) {
					} else {
						speed = 0;
					}
					// A pass ends once the sheet has scrolled past -1437.5. imageY is an int, so
					// each step truncates toward zero: 805 - 100 × 0.016 = 803.4 is stored as 803.
					if (imageY > -1437.5f) {
						imageY -= speed * delta;
					} else {
						// Every sheet restarts its scroll from the same start position.
						imageY = 805;
						// The flags are set in the order isHeld, isCounted, isDone, so the passes
						// show sheets A, B, A, C before the result.
						if (!isHeld) {
							isHeld = true;
							currentSprite = SoundBank.jingleBellsSheetB;
							answerPending = false;

						} else {

							if (!isCounted) {
								isCounted = true;
								currentSprite = SoundBank.jingleBellsSheetA;
								answerPending = false;
							} else {

								if (!isDone) {
									isDone = true;
									currentSprite = SoundBank.jingleBellsSheetC;
									answerPending = false;
								} else {
									spriteX = 320;
									spriteY = 280;
									boxMargin = 30;
									answerPending = false;
									clearNoteHits();
									stage = 11;

									// Copy the tallies before clearing them, because case 11 reads
									// keyWidth and keyHeight to choose the result image.
									keyWidth = actionCode;
									keyHeight = actionArg;
									actionCode = 0;
									actionArg = 0;

									SoundBank.resultSound.play(1);
									imageY = 249;
									// Case 11 raises delay from -200 by 1.5 × speed per second and
									// then holds it at 90.
									delay = -200;
									engine.finishPlayback();
								}
							}
						}
					}
					break;

				case	11:
					imageY = 230;
					// keyWidth / 2 is integer division, so keyWidth 5 gives 2 and keyHeight 2
					// selects the half image.
					if (keyHeight > 2) {
						currentSprite = SoundBank.resultManyImage;
						imageY = 125;
					} else if (keyHeight >= keyWidth / 2) {
						currentSprite = SoundBank.resultHalfImage;
					} else
						currentSprite = SoundBank.resultFewImage;
					if (delay < 90) {
						delay += 1.5f * speed * delta;
					} else
						delay = 90;
					message = "";
					textSize = 35;
					comboCount = 90;
					answerPending = false;
					// Clearing the pass flags makes the next run start again with sheet A.
					isHeld = false;
					isCounted = false;
					isDone = false;

					break;

				case	12:
					textSize = 27;
					comboCount = 75;
					delay = 600;
					message = GameActivityBase.resources.getString(R.string.congrats_jingle_bells);
					break;
				case	13:
					imageY = 805;
					// Like the final stage of the chord lesson, but with 10 instead of 11.
					delay = 600;
					attemptsLeft = 10;
					stage = 1;
					drawCount = 10;
					running3 = false;
					finished = true;
					message = "";
					break;

			}
		}
	}
	/**
	 * Per-frame step of the C major chord and Brother John lesson, with the same stage rules as
	 * the Jingle Bells lesson.
	 */
	private void runChordLesson(float delta) {
		if (running3){
			switch (stage) {
				case	0:
					running3 = false;
					finished = true;
					break;
				case	1:
					if (!GameActivityBase.main){
						// The locked notice is shown only while introShown is false. This class
						// never resets it.
						if (!introShown) {
							engine.showLockedLessonNotice();
							introShown = true;
						}
						delay = 700;
						message = "";
					}
					else {
						delay = 600;
						textSize = 36;
						comboCount = 150;
						message = GameActivityBase.resources.getString(R.string.the_c_major_chord);
					}
					break;
				case	2:
					currentSprite = SoundBank.chordDiagramImage;
					textSize = 22;
					comboCount = 85;
					message = GameActivityBase.resources.getString(R.string.a_chord_is);
					imageY = 49;
					delay = 175;
					break;
				case	3:
					currentSprite = SoundBank.chordDiagramImage;
					imageY = 49;
					delay = 175;
					textSize = 22;
					comboCount = 60;
					message = GameActivityBase.resources.getString(R.string.the_c);
					break;
				case	4:
					delay = 700;
					textSize = 17;
					comboCount = 60;
					message = GameActivityBase.resources.getString(R.string.be_sure_to);
					break;
				case	5:
					currentSprite = SoundBank.chordFingeringImage;
					imageY = 80;
					delay = 0;
					message = "";
					break;
				case	6:
					delay = 700;
					textSize = 30;
					comboCount = 100;
					message = GameActivityBase.resources.getString(R.string.c_major_chords_lh);
					break;
				case	7:
					delay = 700;
					textSize = 40;
					comboCount = 140;
					message = BaseLessonActivity.playAndCountLabel;
					break;
				case	8:
					currentSprite = SoundBank.chordLeftHandImage;
					imageY = 0;
					delay = 117;
					break;
				case	9:
					delay = 700;
					textSize = 30;
					comboCount = 100;
					message = GameActivityBase.resources.getString(R.string.c_major_chords_rh);
					break;
				case	10:
					delay = 700;
					textSize = 40;
					comboCount = 140;
					message = BaseLessonActivity.playAndCountLabel;
					break;
				case	11:
					currentSprite = SoundBank.chordRightHandImage;
					imageY = 0;
					delay = 117;
					break;
				case	12:
					delay = 700;
					textSize = 30;
					comboCount = 100;
					message = GameActivityBase.resources.getString(R.string.c_major_chords_bh);
					break;
				case	13:
					delay = 700;
					textSize = 40;
					comboCount = 140;
					message = BaseLessonActivity.playAndCountLabel;
					break;
				case	14:
					currentSprite = SoundBank.chordBothHandsImage;
					imageY = 0;
					delay = 117;
					break;
				case	15:
					delay = 600;
					textSize = 36;
					comboCount = 150;
					message = GameActivityBase.resources.getString(R.string.brother_john);
					break;
				case	16:
					delay = 700;
					textSize = 17;
					comboCount = 60;
					message = GameActivityBase.resources.getString(R.string.read_by_patterns);
					break;
				case	17:
					delay = 700;
					textSize = 30;
					comboCount = 100;
					message = GameActivityBase.resources.getString(R.string.think_the_pattern);
					break;
				case	18:
					textSize = 30;
					comboCount = 130;
					delay = 600;
					message = GameActivityBase.resources.getString(R.string.now_play_brother_john);
					break;
				case	19:
					// Scroll the sheet; when it has gone by, show the second sheet or, after it, the result
					message = "";
					if (!brotherJohnReady) currentSprite = SoundBank.brotherJohnSheetA;

					delay = 5;
					if (imageY > 0 || answerPending) {
					} else {
						speed = 0;
					}
					if (imageY > -1437.5f) {
						imageY -= speed * delta;
					} else {
						imageY = 805;
						// brotherJohnReady marks that sheet A is done, so the second rollover goes
						// to the result in stage 20.
						if (!brotherJohnReady) {
							brotherJohnReady = true;
							currentSprite = SoundBank.brotherJohnSheetB;
							answerPending = false;
						} else {
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 20;

							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;

							SoundBank.resultSound.play(1);
							imageY = 249;
							delay = -200;
							engine.finishPlayback();

						}
					}
					break;

				case	20:
					imageY = 230;
					if (keyHeight > 2) {
						currentSprite = SoundBank.resultManyImage;
						imageY = 125;
					} else if (keyHeight >= keyWidth / 2) {
						currentSprite = SoundBank.resultHalfImage;
					} else
						currentSprite = SoundBank.resultFewImage;
					if (delay < 90) {
						delay += 1.5f * speed * delta;
					} else
						delay = 90;
					message = "";
					textSize = 35;
					comboCount = 90;
					answerPending = false;
					// Cleared so that a replay starts with sheet A.
					brotherJohnReady = false;

					break;

				case	21:
					textSize = 22;
					comboCount = 60;
					delay = 600;
					message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
					break;
				case	22:
					imageY = 805;
					delay = 600;
					attemptsLeft = 11;
					// Go back to stage 1 and stop, so the next run begins at the intro.
					stage = 1;
					drawCount = 11;
					running3 = false;
					finished = true;
					message = "";
					break;

			}
		}
	}
	/**
	 * Animates slideOffset toward 0 (back) or -800 (forward). When it arrives, it moves
	 * currentPage one step and selects the matching slot.
	 */
	private void slidePages(float delta) {

		// Slide back to the previous page
		if (isFlashing) {
			if (slideOffset < 0) {
				// The step is 700 per second truncated to an int, so delta 0.016 adds 11.
				slideOffset += (700f * delta);
			} else {
				slideOffset = 0;
				isFlashing = false;

				if (currentPage == SoundBank.lessonPage2) {
					currentPage = SoundBank.lessonPage1;
					selectSlot0();
				} else if (currentPage == SoundBank.lessonPage3) {
					currentPage = SoundBank.lessonPage2;
					selectSlot1();
				} else if (currentPage == SoundBank.lessonPage4) {
					currentPage = SoundBank.lessonPage3;
					selectSlot2();
				} else if (currentPage == SoundBank.lessonPage5) {
					currentPage = SoundBank.lessonPage4;
					selectSlot3();
				} else if (currentPage == SoundBank.lessonPage6) {
					currentPage = SoundBank.lessonPage5;
					selectSlot4();
				}
			}
		}

		// Slide forward to the next page
		else if (isPlayerTurn) {
			if (slideOffset > -800) {
				slideOffset -= (700f * delta);
			} else {
				// Clamp to exactly -800 because the last step can overshoot, then switch the page.
				slideOffset = -800;
				isPlayerTurn = false;

				// Page 6 has no forward target and page 1 has no backward one. The slide still
				// ends and its flag is cleared.
				if (currentPage == SoundBank.lessonPage5) {
					currentPage = SoundBank.lessonPage6;
					selectSlot5();
				} else if (currentPage == SoundBank.lessonPage4) {
					currentPage = SoundBank.lessonPage5;
					selectSlot4();
				} else if (currentPage == SoundBank.lessonPage3) {
					currentPage = SoundBank.lessonPage4;
					selectSlot3();
				} else if (currentPage == SoundBank.lessonPage2) {
					currentPage = SoundBank.lessonPage3;
					selectSlot2();
				} else if (currentPage == SoundBank.lessonPage1) {
					currentPage = SoundBank.lessonPage2;
					selectSlot1();
				}
			}
		}
	}


}
