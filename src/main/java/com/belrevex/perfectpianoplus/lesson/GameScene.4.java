package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.BaseLessonActivity;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

/**
 * Runs one lesson as a numbered stage machine. Each quiz stage runs twelve passes, counted 0 to 11
 * in elapsedTime, then hands off to a result stage. Stage 22 rewinds to 1 and stops.
 */
public class GameScene extends KeyboardMidiReceiver {

	private Dimensions currentSprite, idleNote;

	private float textSize = 30f;
	private String message = "";

	GameHost engine;

	private int advance, attemptsLeft, scrollX, bottomLimit;

	private int imageY, delay, comboCount, actionArg, speed, actionCode;

	private int elapsedTime;

	private int stage;

	int drawCount;

	private boolean running3, finished;

	private boolean firstPromptSpoken, introShown, secondPromptSpoken, thirdPromptSpoken;

	private boolean fourthPromptSpoken, fifthPromptSpoken;

	// Advances the lesson state machine by one frame.
	private void updateState(float dt) {
		// Nothing changes while running3 is false, including stage, so a stopped scene resumes at
		// the same stage once it is set again.
		if (!running3) {
			return;
		}
		switch (stage) {
		case 0:
			// Stage 0 stops at once and marks the scene finished without touching any layout
			// field.
			running3 = false;
			finished = true;
		break;
		case 1:
			// When lesson5Unlocked is false only delay and an empty message are set; sprite and
			// text size keep whatever values they had before.
			if (!GameActivityBase.lesson5Unlocked) {
				if (!introShown) {
					introShown = true;
				}
				delay = 700;
				message = "";
			} else {
				currentSprite = SoundBank.trebleStaffImage;
				imageY = -5;
				delay = 221;
				message = BaseLessonActivity.rememberLabel + " "
						+ GameActivityBase.resources.getString(R.string.the_treble_staff_has);
				textSize = 21f;
				comboCount = 80;
			}
		break;
		case 2:
			currentSprite = SoundBank.trebleStaffImage;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel
					+ " "
					+ GameActivityBase.resources.getString(R.string.middle_c);
			textSize = 19f;
			comboCount = 50;
		break;
		case 3:
			currentSprite = SoundBank.trebleStaffImage;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel
					+ " "
					+ GameActivityBase.resources.getString(R.string.d_is_written);
			textSize = 22f;
			comboCount = 80;
		break;
		case 4:
			// Sets the starting values the quiz stages read: pass 0, with the scroll at its start
			// position of 182.
			elapsedTime = 0;
			currentSprite = SoundBank.trebleStaffImage;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.each_next_higher);
			textSize = 19f;
			comboCount = 55;
			scrollX = 182;
			bottomLimit = 400;
		break;
		case 5:
			currentSprite = SoundBank.quizOneImage;
			idleNote = SoundBank.firstQuizNotes;
			delay = 210;
			// Only the last two passes move the image. During pass 10 it slides up at 300 units
			// per second and stops at -142. It stays there for pass 11, and every other pass snaps
			// it back to 29.
			if (elapsedTime == 10) {
				if (imageY > -142) {
					// imageY is an int, so the compound assignment truncates toward zero each
					// frame. At dt 0.016 the step is 4.8, which takes 29 to 24.
					imageY -= 300 * dt;
				} else {
					imageY = -142;
				}
			} else if (elapsedTime == 11) {
				imageY = -142;
			} else {
				imageY = 29;
			}
			message = GameActivityBase.resources.getString(R.string.quiz);
			textSize = 50f;
			comboCount = 300;
			// Same as 0 <= elapsedTime <= 11. Any other value except 12 leaves the pass counter
			// and the scroll untouched.
			if (elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2
					|| elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5
					|| elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8
					|| elapsedTime == 9 || elapsedTime == 10
					|| elapsedTime == 11) {
				// The scroll only moves while advance is 1. It is cleared after each pass, so
				// every pass needs advance set again.
				if (advance == 1) {
					if (scrollX > -460) {
						// scrollX is an int, so each step is truncated. Once scrollX is negative,
						// a step under 1 truncates to no movement, so this needs 800 * dt of at
						// least 1 per frame. At dt 0.016 each frame moves 12.8, about 51 frames
						// from 182 to -460.
						scrollX -= 800 * dt;
					} else {
						// The last step can overshoot below -460. The pass ends on the following
						// frame, when scrollX resets to 182.
						scrollX = 182;
						// Moves to the next pass. 11 becomes 12, which the branch below turns into
						// the stage change on a later frame.
						if (elapsedTime == 0) {
							elapsedTime = 1;
						} else if (elapsedTime == 1) {
							elapsedTime = 2;

						} else if (elapsedTime == 2) {
							elapsedTime = 3;
						} else if (elapsedTime == 3) {
							elapsedTime = 4;
						} else if (elapsedTime == 4) {
							elapsedTime = 5;
						} else if (elapsedTime == 5) {
							elapsedTime = 6;
						} else if (elapsedTime == 6) {
							elapsedTime = 7;
						} else if (elapsedTime == 7) {
							elapsedTime = 8;
						} else if (elapsedTime == 8) {
							elapsedTime = 9;
						} else if (elapsedTime == 9) {
							elapsedTime = 10;
						} else if (elapsedTime == 10) {
							elapsedTime = 11;
						} else if (elapsedTime == 11) {
							elapsedTime = 12;
						}
						advance = 0;
					}
				}
			} else if (elapsedTime == 12) {
				// The rest of this case still runs in this frame; the result stage takes over from
				// the next call.
				stage = 6;
				advance = 0;
				// The flag limits completeFirstQuiz to one call even if this branch is reached
				// again.
				if (!firstPromptSpoken) {
					engine.completeFirstQuiz("One");
					firstPromptSpoken = true;
				}
				// The result stage ramps delay up from this value to 90.
				delay = -200;
				engine.onQuizFinished();
			}
		break;
		case 6:
			// Clears the pass counter, advance and scroll so the next quiz stage starts again at
			// pass 0.
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			// More than 4 is perfect. Otherwise the bar for good is half of actionCode, rounded
			// down by integer division. With actionCode 5 the bar is 2, so 2 to 4 are good and 0
			// or 1 are poor. With actionCode 0 or 1 the bar is 0 and nothing is poor.
			if (actionArg > 4) {
				currentSprite = SoundBank.perfectResultImage;
				// The perfect image overrides the 230 set above.
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = SoundBank.goodResultImage;
				} else {
					currentSprite = SoundBank.poorResultImage;
				}
			}
			// delay is an int, so each step is truncated toward zero. With speed 100 and dt 0.016
			// the step is 2.4. From -200 it climbs by 3 per frame while negative and by 2 once
			// positive, about 110 frames to reach 90. A step can overshoot, e.g. 89 to 91, and is
			// clamped to 90 on the next frame. Once delay is positive, a step under 1 makes no
			// progress.
			if (delay < 90) {
				delay += speed * 1.5f * dt;
			} else {
				delay = 90;
			}
			message = "";
			textSize = 35f;
			comboCount = 90;
		break;
		case 7:
			// Same pass, scroll and image rules as stage 5, with the second note set; finishing
			// goes to stage 8.
			currentSprite = SoundBank.quizOneImage;
			idleNote = SoundBank.secondQuizNotes;
			delay = 210;
			if (elapsedTime == 10) {
				if (imageY > -142) {
					imageY -= 300 * dt;
				} else {
					imageY = -142;
				}
			} else if (elapsedTime == 11) {
				imageY = -142;
			} else {
				imageY = 29;
			}
			message = GameActivityBase.resources.getString(R.string.quiz);
			textSize = 50f;
			comboCount = 300;
			if (elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2
					|| elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5
					|| elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8
					|| elapsedTime == 9 || elapsedTime == 10
					|| elapsedTime == 11) {
				if (advance == 1) {
					if (scrollX > -460) {
						scrollX -= 800 * dt;
					} else {
						scrollX = 182;
						if (elapsedTime == 0) {
							elapsedTime = 1;
						} else if (elapsedTime == 1) {
							elapsedTime = 2;

						} else if (elapsedTime == 2) {
							elapsedTime = 3;
						} else if (elapsedTime == 3) {
							elapsedTime = 4;
						} else if (elapsedTime == 4) {
							elapsedTime = 5;
						} else if (elapsedTime == 5) {
							elapsedTime = 6;
						} else if (elapsedTime == 6) {
							elapsedTime = 7;
						} else if (elapsedTime == 7) {
							elapsedTime = 8;
						} else if (elapsedTime == 8) {
							elapsedTime = 9;
						} else if (elapsedTime == 9) {
							elapsedTime = 10;
						} else if (elapsedTime == 10) {
							elapsedTime = 11;
						} else if (elapsedTime == 11) {
							elapsedTime = 12;
						}
						advance = 0;
					}
				}
			} else if (elapsedTime == 12) {
				stage = 8;
				advance = 0;
				if (!secondPromptSpoken) {
					engine.completeSecondQuiz("One");
					secondPromptSpoken = true;
				}
				delay = -200;
				engine.onQuizFinished();
			}
		break;
		case 8:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = SoundBank.perfectResultImage;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = SoundBank.goodResultImage;
				} else {
					currentSprite = SoundBank.poorResultImage;
				}
			}
			if (delay < 90) {
				delay += speed * 1.5f * dt;
			} else {
				delay = 90;
			}
			message = "";
			textSize = 35f;
			comboCount = 90;
		break;
		case 9:
			imageY = 805;
			delay = 700;
			message = GameActivityBase.resources.getString(R.string.notes_spaces_on_lines);
			textSize = 18f;
			comboCount = 35;
		break;
		case 10:
			// Same pass rules as stage 5 with the second quiz image; finishing goes to stage 11.
			currentSprite = SoundBank.quizTwoImage;
			idleNote = SoundBank.firstQuizNotes;
			delay = 210;
			if (elapsedTime == 10) {
				if (imageY > -142) {
					imageY -= 300 * dt;
				} else {
					imageY = -142;
				}
			} else if (elapsedTime == 11) {
				imageY = -142;
			} else {
				imageY = 29;
			}
			message = GameActivityBase.resources.getString(R.string.quiz);
			textSize = 50f;
			comboCount = 300;
			if (elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2
					|| elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5
					|| elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8
					|| elapsedTime == 9 || elapsedTime == 10
					|| elapsedTime == 11) {
				if (advance == 1) {
					if (scrollX > -460) {
						scrollX -= 800 * dt;
					} else {
						scrollX = 182;
						if (elapsedTime == 0) {
							elapsedTime = 1;
						} else if (elapsedTime == 1) {
							elapsedTime = 2;

						} else if (elapsedTime == 2) {
							elapsedTime = 3;
						} else if (elapsedTime == 3) {
							elapsedTime = 4;
						} else if (elapsedTime == 4) {
							elapsedTime = 5;
						} else if (elapsedTime == 5) {
							elapsedTime = 6;
						} else if (elapsedTime == 6) {
							elapsedTime = 7;
						} else if (elapsedTime == 7) {
							elapsedTime = 8;
						} else if (elapsedTime == 8) {
							elapsedTime = 9;
						} else if (elapsedTime == 9) {
							elapsedTime = 10;
						} else if (elapsedTime == 10) {
							elapsedTime = 11;
						} else if (elapsedTime == 11) {
							elapsedTime = 12;
						}
						advance = 0;
					}
				}
			} else if (elapsedTime == 12) {
				stage = 11;
				advance = 0;
				if (!secondPromptSpoken) {
					engine.completeFirstQuiz("Two");
					secondPromptSpoken = true;
				}
				delay = -200;
				engine.onQuizFinished();
			}
		break;
		case 11:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = SoundBank.perfectResultImage;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = SoundBank.goodResultImage;
				} else {
					currentSprite = SoundBank.poorResultImage;
				}
			}
			if (delay < 90) {
				delay += speed * 1.5f * dt;
			} else {
				delay = 90;
			}
			message = "";
			textSize = 35f;
			comboCount = 90;
		break;
		case 12:
			// Same pass rules as stage 5 with the second quiz image and the second note set;
			// finishing goes to stage 13.
			currentSprite = SoundBank.quizTwoImage;
			idleNote = SoundBank.secondQuizNotes;
			delay = 210;
			if (elapsedTime == 10) {
				if (imageY > -142) {
					imageY -= 300 * dt;
				} else {
					imageY = -142;
				}
			} else if (elapsedTime == 11) {
				imageY = -142;
			} else {
				imageY = 29;
			}
			message = GameActivityBase.resources.getString(R.string.quiz);
			textSize = 50f;
			comboCount = 300;
			if (elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2
					|| elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5
					|| elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8
					|| elapsedTime == 9 || elapsedTime == 10
					|| elapsedTime == 11) {
				if (advance == 1) {
					if (scrollX > -460) {
						scrollX -= 800 * dt;
					} else {
						scrollX = 182;
						if (elapsedTime == 0) {
							elapsedTime = 1;
						} else if (elapsedTime == 1) {
							elapsedTime = 2;

						} else if (elapsedTime == 2) {
							elapsedTime = 3;
						} else if (elapsedTime == 3) {
							elapsedTime = 4;
						} else if (elapsedTime == 4) {
							elapsedTime = 5;
						} else if (elapsedTime == 5) {
							elapsedTime = 6;
						} else if (elapsedTime == 6) {
							elapsedTime = 7;
						} else if (elapsedTime == 7) {
							elapsedTime = 8;
						} else if (elapsedTime == 8) {
							elapsedTime = 9;
						} else if (elapsedTime == 9) {
							elapsedTime = 10;
						} else if (elapsedTime == 10) {
							elapsedTime = 11;
						} else if (elapsedTime == 11) {
							elapsedTime = 12;
						}
						advance = 0;
					}
				}
			} else if (elapsedTime == 12) {
				stage = 13;
				advance = 0;
				// The flag limits completeSecondQuiz("Two") to one call.
				if (!fourthPromptSpoken) {
					engine.completeSecondQuiz("Two");
					fourthPromptSpoken = true;
				}
				delay = -200;
				engine.onQuizFinished();
			}
		break;
		case 13:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = SoundBank.perfectResultImage;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = SoundBank.goodResultImage;
				} else {
					currentSprite = SoundBank.poorResultImage;
				}
			}
			if (delay < 90) {
				delay += speed * 1.5f * dt;
			} else {
				delay = 90;
			}
			message = "";
			textSize = 35f;
			comboCount = 90;
		break;
		case 14:
			currentSprite = SoundBank.bassStaffImage;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.the_bass_staff_has);
			textSize = 21f;
			comboCount = 70;
		break;
		case 15:
			currentSprite = SoundBank.bassStaffImage;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.the_c_played_by);
			textSize = 19f;
			comboCount = 50;
		break;
		case 16:
			currentSprite = SoundBank.bassStaffImage;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.each_next_higher);
			textSize = 19f;
			comboCount = 55;
		break;
		case 17:
			// Same pass rules as stage 5 with the third quiz image; finishing goes to stage 18.
			currentSprite = SoundBank.quizThreeImage;
			idleNote = SoundBank.firstQuizNotes;
			delay = 210;
			if (elapsedTime == 10) {
				if (imageY > -142) {
					imageY -= 300 * dt;
				} else {
					imageY = -142;
				}
			} else if (elapsedTime == 11) {
				imageY = -142;
			} else {
				imageY = 29;
			}
			message = GameActivityBase.resources.getString(R.string.quiz);
			textSize = 50f;
			comboCount = 300;
			if (elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2
					|| elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5
					|| elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8
					|| elapsedTime == 9 || elapsedTime == 10
					|| elapsedTime == 11) {
				if (advance == 1) {
					if (scrollX > -460) {
						scrollX -= 800 * dt;
					} else {
						scrollX = 182;
						if (elapsedTime == 0) {
							elapsedTime = 1;
						} else if (elapsedTime == 1) {
							elapsedTime = 2;

						} else if (elapsedTime == 2) {
							elapsedTime = 3;
						} else if (elapsedTime == 3) {
							elapsedTime = 4;
						} else if (elapsedTime == 4) {
							elapsedTime = 5;
						} else if (elapsedTime == 5) {
							elapsedTime = 6;
						} else if (elapsedTime == 6) {
							elapsedTime = 7;
						} else if (elapsedTime == 7) {
							elapsedTime = 8;
						} else if (elapsedTime == 8) {
							elapsedTime = 9;
						} else if (elapsedTime == 9) {
							elapsedTime = 10;
						} else if (elapsedTime == 10) {
							elapsedTime = 11;
						} else if (elapsedTime == 11) {
							elapsedTime = 12;
						}
						advance = 0;
					}
				}
			} else if (elapsedTime == 12) {
				stage = 18;
				advance = 0;
				// The flag limits completeFirstQuiz("Three") to one call.
				if (!thirdPromptSpoken) {
					engine.completeFirstQuiz("Three");
					thirdPromptSpoken = true;
				}
				delay = -200;
				engine.onQuizFinished();
			}
		break;
		case 18:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = SoundBank.perfectResultImage;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = SoundBank.goodResultImage;
				} else {
					currentSprite = SoundBank.poorResultImage;
				}
			}
			if (delay < 90) {
				delay += speed * 1.5f * dt;
			} else {
				delay = 90;
			}
			message = "";
			textSize = 35f;
			comboCount = 90;
		break;
		case 19:
			// Same pass rules as stage 5 with the third quiz image and the second note set;
			// finishing goes to stage 20.
			currentSprite = SoundBank.quizThreeImage;
			idleNote = SoundBank.secondQuizNotes;
			delay = 210;
			if (elapsedTime == 10) {
				if (imageY > -142) {
					imageY -= 300 * dt;
				} else {
					imageY = -142;
				}
			} else if (elapsedTime == 11) {
				imageY = -142;
			} else {
				imageY = 29;
			}
			message = GameActivityBase.resources.getString(R.string.quiz);
			textSize = 50f;
			comboCount = 300;
			if (elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2
					|| elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5
					|| elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8
					|| elapsedTime == 9 || elapsedTime == 10
					|| elapsedTime == 11) {
				if (advance == 1) {
					if (scrollX > -460) {
						scrollX -= 800 * dt;
					} else {
						scrollX = 182;
						if (elapsedTime == 0) {
							elapsedTime = 1;
						} else if (elapsedTime == 1) {
							elapsedTime = 2;

						} else if (elapsedTime == 2) {
							elapsedTime = 3;
						} else if (elapsedTime == 3) {
							elapsedTime = 4;
						} else if (elapsedTime == 4) {
							elapsedTime = 5;
						} else if (elapsedTime == 5) {
							elapsedTime = 6;
						} else if (elapsedTime == 6) {
							elapsedTime = 7;
						} else if (elapsedTime == 7) {
							elapsedTime = 8;
						} else if (elapsedTime == 8) {
							elapsedTime = 9;
						} else if (elapsedTime == 9) {
							elapsedTime = 10;
						} else if (elapsedTime == 10) {
							elapsedTime = 11;
						} else if (elapsedTime == 11) {
							elapsedTime = 12;
						}
						advance = 0;
					}
				}
			} else if (elapsedTime == 12) {
				stage = 20;
				advance = 0;
				// The flag limits completeSecondQuiz("Three") to one call.
				if (!fifthPromptSpoken) {
					engine.completeSecondQuiz("Three");
					fifthPromptSpoken = true;
				}
				delay = -200;
				engine.onQuizFinished();
			}
		break;
		case 20:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = SoundBank.perfectResultImage;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = SoundBank.goodResultImage;
				} else {
					currentSprite = SoundBank.poorResultImage;
				}
			}
			if (delay < 90) {
				delay += speed * 1.5f * dt;
			} else {
				delay = 90;
			}
			message = "";
			textSize = 35f;
			comboCount = 90;
		break;
		case 21:
			imageY = 805;
			delay = 700;
			message = GameActivityBase.resources.getString(R.string.congrats_great_job);
			textSize = 23f;
			comboCount = 95;
		break;
		case 22:
			imageY = 805;
			delay = 600;
			attemptsLeft = 6;
			// Rewinds to stage 1 with 6 attempts and stops updates, so the next run begins at the
			// start of the lesson.
			stage = 1;
			drawCount = 6;
			running3 = false;
			finished = true;
			message = "";
		break;
		// Stages outside 0 to 22 leave all state as it is.
		default:
		break;
		}
	}

}
