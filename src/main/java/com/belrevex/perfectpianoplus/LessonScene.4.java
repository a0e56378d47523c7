package com.belrevex.perfectpianoplus;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;

/**
 * Scripted lesson scene. lessonStep picks the content shown, and step is the question within a
 * quiz.
 */
public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {
	private Dimensions sprite;
	private Dimensions secondSprite;
	private String message = "";
	private float messageSize = 30;
	private int offsetX;
	private int offsetY;
	/**
	 * Current quiz question, 0 to 12.
	 */
	private int step;
	private int beatCount;
	private int missCount;
	private int advance;
	private int clefY;
	private int duration;
	private int promptX;
	private int speed;
	private boolean active;
	private boolean complete;
	private boolean flashing;
	private boolean hasPassedBar5;
	private boolean hasPassedBar6;
	private boolean hasPassedBar7;
	private boolean hasPassedBar9;
	private boolean hasPassedBar10;
	int level;
	private int lessonGroup;
	private int lessonStep;

	boolean completionHandled;
	GameHost controller;
	boolean drawn;

	// Advances the lesson script: sets the picture, text and layout for the current lesson step
	// and moves through the quiz questions.
	private void updateState2(float deltaTime) {
		// Nothing runs while active is false. Cases 0 and 22 clear it to stop the script.
		if (active) {
			// For text steps this method only sets picture, text and layout. It changes lessonStep
			// only when a quiz ends and in case 22.
			switch (lessonStep) {
				case 1:
					if (!BaseLessonActivity.lesson5Unlocked) {
						// flashing makes onLessonLocked run once instead of on every frame the
						// step stays locked.
						if (!flashing) {
							controller.onLessonLocked();
							flashing = true;
						}
						offsetY = 700;
						message = "";
					} else {
						sprite = SoundBank.trebleStaff;
						offsetX = -5;
						offsetY = 221;
						message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.the_treble_staff_has);
						messageSize = 21;
						duration = 80;
					}

					break;
				case 0:
					active = false;
					complete = true;
					break;
				case 2:
					sprite = SoundBank.trebleStaff;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.middle_c);
					messageSize = 19;
					duration = 50;
					break;
				case 3:
					sprite = SoundBank.trebleStaff;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.d_is_written);
					messageSize = 22;
					duration = 80;
					break;
				case 4:
					// Puts the quiz counters and clef at their start values before the first quiz
					// begins.
					step = 0;
					sprite = SoundBank.trebleStaff;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.each_next_higher);
					messageSize = 19;
					duration = 55;
					clefY = 182;
					promptX = 400;
					break;
				case 5:
					sprite = SoundBank.trebleQuizOne;
					secondSprite = SoundBank.quizPanelA;
					offsetY = 210;

					if (step == 10) {
						// On question 10 the panel slides left at 300 px per second from 29 toward
						// -142 and is clamped there. That is 171 px, about 0.57 s. Question 11
						// snaps straight to -142.
						if (offsetX > -142) offsetX -= 300.0f * deltaTime;
						else offsetX = -142;
					} else {
						if (step == 11) offsetX = -142;
						else offsetX = 29;
					}

					message = BaseLessonActivity.resources.getString(R.string.quiz);
					messageSize = 50;
					duration = 300;
					// Questions run with step 0 to 11. Step reaches 12 only through the scroll
					// below, and 12 takes the exit branch.
					if (((step == 0) || (step == 1) || (step == 2) || (step == 3) || (step == 4) || (step == 5) || (step == 6) || (step == 7) || (step == 8) || (step == 9) || (step == 10) || (step == 11))) {
						if (advance == 1) {
							// While advance is 1 the clef scrolls up at 800 px per second. The int
							// field drops the fraction each frame, so at 60 fps it moves about 13
							// px. The trip from 182 to -460 is 642 px, roughly 0.8 s.
							if (clefY > -460) clefY -= 800.0f * deltaTime;
							else {
								// Once the scroll passes -460, the clef returns to 182, step rises
								// by exactly one and advance is cleared. One advance request
								// therefore moves one question.
								clefY = 182;
								if (step == 0) step = 1;
								else if (step == 1) step = 2;
								else if (step == 2) step = 3;
								else if (step == 3) step = 4;
								else if (step == 4) step = 5;
								else if (step == 5) step = 6;
								else if (step == 6) step = 7;
								else if (step == 7) step = 8;
								else if (step == 8) step = 9;
								else if (step == 9) step = 10;
								else if (step == 10) step = 11;
								else if (step == 11) step = 12;
								advance = 0;
							}
						}
					} else if (step == 12) {
						// Leaving the quiz: the flag lets the finish call happen once even if this
						// branch runs on later frames. offsetY -200 is where the result slide-in
						// starts.
						lessonStep = 6;
						advance = 0;
						if (!hasPassedBar5) {
							controller.finishQuizA("One");
							hasPassedBar5 = true;
						}
						offsetY = -200;
						controller.onQuizEnded();
					}
					break;
				case 6:
					// This case runs every frame and holds the quiz counters and clef at their
					// start values, so the next quiz begins at question 0 with the clef at 182.
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = SoundBank.perfectResult;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = SoundBank.goodResult;
					} else sprite = SoundBank.poorResult;

					// The result picture slides down from -200 at 1.5 × speed px per second and
					// stops at 90.
					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				case 7:
					sprite = SoundBank.trebleQuizOne;
					secondSprite = SoundBank.quizPanelB;
					offsetY = 210;

					if (step == 10) {
						if (offsetX > -142) offsetX -= 300.0f * deltaTime;
						else offsetX = -142;
					} else {
						if (step == 11) offsetX = -142;
						else offsetX = 29;
					}

					message = BaseLessonActivity.resources.getString(R.string.quiz);
					messageSize = 50;
					duration = 300;
					if (((step == 0) || (step == 1) || (step == 2) || (step == 3) || (step == 4) || (step == 5) || (step == 6) || (step == 7) || (step == 8) || (step == 9) || (step == 10) || (step == 11))) {
						if (advance == 1) {
							if (clefY > -460) clefY -= 800.0f * deltaTime;
							else {
								clefY = 182;
								if (step == 0) step = 1;
								else if (step == 1) step = 2;
								else if (step == 2) step = 3;
								else if (step == 3) step = 4;
								else if (step == 4) step = 5;
								else if (step == 5) step = 6;
								else if (step == 6) step = 7;
								else if (step == 7) step = 8;
								else if (step == 8) step = 9;
								else if (step == 9) step = 10;
								else if (step == 10) step = 11;
								else if (step == 11) step = 12;
								advance = 0;
							}
						}
					} else if (step == 12) {
						lessonStep = 8;
						advance = 0;
						if (!hasPassedBar6) {
							controller.finishQuizB("One");
							hasPassedBar6 = true;
						}
						offsetY = -200;
						controller.onQuizEnded();
					}
					break;
				case 8:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = SoundBank.perfectResult;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = SoundBank.goodResult;
					} else sprite = SoundBank.poorResult;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				case 9:
					offsetX = 805;
					offsetY = 700;
					message = BaseLessonActivity.resources.getString(R.string.notes_spaces_on_lines);
					messageSize = 18;
					duration = 35;
					break;
				case 10:
					sprite = SoundBank.trebleQuizTwo;
					secondSprite = SoundBank.quizPanelA;
					offsetY = 210;

					if (step == 10) {
						if (offsetX > -142) offsetX -= 300.0f * deltaTime;
						else offsetX = -142;
					} else {
						if (step == 11) offsetX = -142;
						else offsetX = 29;
					}

					message = BaseLessonActivity.resources.getString(R.string.quiz);
					messageSize = 50;
					duration = 300;
					if (((step == 0) || (step == 1) || (step == 2) || (step == 3) || (step == 4) || (step == 5) || (step == 6) || (step == 7) || (step == 8) || (step == 9) || (step == 10) || (step == 11))) {
						if (advance == 1) {
							if (clefY > -460) clefY -= 800.0f * deltaTime;
							else {
								clefY = 182;
								if (step == 0) step = 1;
								else if (step == 1) step = 2;
								else if (step == 2) step = 3;
								else if (step == 3) step = 4;
								else if (step == 4) step = 5;
								else if (step == 5) step = 6;
								else if (step == 6) step = 7;
								else if (step == 7) step = 8;
								else if (step == 8) step = 9;
								else if (step == 9) step = 10;
								else if (step == 10) step = 11;
								else if (step == 11) step = 12;
								advance = 0;
							}
						}
					} else if (step == 12) {
						lessonStep = 11;
						advance = 0;
						if (!hasPassedBar6) {
							controller.finishQuizA("Two");
							hasPassedBar6 = true;
						}
						offsetY = -200;
					}
					break;
				case 11:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = SoundBank.perfectResult;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = SoundBank.goodResult;
					} else sprite = SoundBank.poorResult;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				case 12:
					sprite = SoundBank.trebleQuizTwo;
					secondSprite = SoundBank.quizPanelB;
					offsetY = 210;

					if (step == 10) {
						if (offsetX > -142) offsetX -= 300.0f * deltaTime;
						else offsetX = -142;
					} else {
						if (step == 11) offsetX = -142;
						else offsetX = 29;
					}

					message = BaseLessonActivity.resources.getString(R.string.quiz);
					messageSize = 50;
					duration = 300;
					if (((step == 0) || (step == 1) || (step == 2) || (step == 3) || (step == 4) || (step == 5) || (step == 6) || (step == 7) || (step == 8) || (step == 9) || (step == 10) || (step == 11))) {
						if (advance == 1) {
							if (clefY > -460) clefY -= 800.0f * deltaTime;
							else {
								clefY = 182;
								if (step == 0) step = 1;
								else if (step == 1) step = 2;
								else if (step == 2) step = 3;
								else if (step == 3) step = 4;
								else if (step == 4) step = 5;
								else if (step == 5) step = 6;
								else if (step == 6) step = 7;
								else if (step == 7) step = 8;
								else if (step == 8) step = 9;
								else if (step == 9) step = 10;
								else if (step == 10) step = 11;
								else if (step == 11) step = 12;
								advance = 0;
							}
						}
					} else if (step == 12) {
						lessonStep = 13;
						advance = 0;
						if (!hasPassedBar9) {
							controller.finishQuizB("Two");
							hasPassedBar9 = true;
						}
						offsetY = -200;
						controller.onQuizEnded();
					}
					break;
				case 13:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = SoundBank.perfectResult;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = SoundBank.goodResult;
					} else sprite = SoundBank.poorResult;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				case 14:
					sprite = SoundBank.bassStaff;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.the_bass_staff_has);
					messageSize = 21;
					duration = 70;
					break;
				case 15:
					sprite = SoundBank.bassStaff;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.the_c_played_by);
					messageSize = 19;
					duration = 50;
					break;
				case 16:
					sprite = SoundBank.bassStaff;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.each_next_higher);
					messageSize = 19;
					duration = 55;
					break;
				case 17:
					sprite = SoundBank.bassQuiz;
					secondSprite = SoundBank.quizPanelA;
					offsetY = 210;

					if (step == 10) {
						if (offsetX > -142) offsetX -= 300.0f * deltaTime;
						else offsetX = -142;
					} else {
						if (step == 11) offsetX = -142;
						else offsetX = 29;
					}

					message = BaseLessonActivity.resources.getString(R.string.quiz);
					messageSize = 50;
					duration = 300;
					if (((step == 0) || (step == 1) || (step == 2) || (step == 3) || (step == 4) || (step == 5) || (step == 6) || (step == 7) || (step == 8) || (step == 9) || (step == 10) || (step == 11))) {
						if (advance == 1) {
							if (clefY > -460) clefY -= 800.0f * deltaTime;
							else {
								clefY = 182;
								if (step == 0) step = 1;
								else if (step == 1) step = 2;
								else if (step == 2) step = 3;
								else if (step == 3) step = 4;
								else if (step == 4) step = 5;
								else if (step == 5) step = 6;
								else if (step == 6) step = 7;
								else if (step == 7) step = 8;
								else if (step == 8) step = 9;
								else if (step == 9) step = 10;
								else if (step == 10) step = 11;
								else if (step == 11) step = 12;
								advance = 0;
							}
						}
					} else if (step == 12) {
						lessonStep = 18;
						advance = 0;
						if (!hasPassedBar7) {
							controller.finishQuizA("Three");
							hasPassedBar7 = true;
						}
						offsetY = -200;
					}
					break;
				case 18:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = SoundBank.perfectResult;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = SoundBank.goodResult;
					} else sprite = SoundBank.poorResult;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				case 19:
					sprite = SoundBank.bassQuiz;
					secondSprite = SoundBank.quizPanelB;
					offsetY = 210;

					if (step == 10) {
						if (offsetX > -142) offsetX -= 300.0f * deltaTime;
						else offsetX = -142;
					} else {
						if (step == 11) offsetX = -142;
						else offsetX = 29;
					}

					message = BaseLessonActivity.resources.getString(R.string.quiz);
					messageSize = 50;
					duration = 300;
					if (((step == 0) || (step == 1) || (step == 2) || (step == 3) || (step == 4) || (step == 5) || (step == 6) || (step == 7) || (step == 8) || (step == 9) || (step == 10) || (step == 11))) {
						if (advance == 1) {
							if (clefY > -460) clefY -= 800.0f * deltaTime;
							else {
								clefY = 182;
								if (step == 0) step = 1;
								else if (step == 1) step = 2;
								else if (step == 2) step = 3;
								else if (step == 3) step = 4;
								else if (step == 4) step = 5;
								else if (step == 5) step = 6;
								else if (step == 6) step = 7;
								else if (step == 7) step = 8;
								else if (step == 8) step = 9;
								else if (step == 9) step = 10;
								else if (step == 10) step = 11;
								else if (step == 11) step = 12;
								advance = 0;
							}
						}
					} else if (step == 12) {
						lessonStep = 20;
						advance = 0;
						if (!hasPassedBar10) {
							controller.finishQuizB("Three");
							hasPassedBar10 = true;
						}
						offsetY = -200;
						controller.onQuizEnded();
					}
					break;
				case 20:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = SoundBank.perfectResult;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = SoundBank.goodResult;
					} else sprite = SoundBank.poorResult;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				case 21:
					offsetX = 805;
					offsetY = 700;
					message = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
					messageSize = 23;
					duration = 95;
					break;
				case 22:
					offsetX = 805;
					offsetY = 600;
					// Moves to lesson group 6 at step 1 and level 6, reports group and step to the
					// controller, then ends this scene.
					lessonGroup = 6;
					controller.setLessonGroup(lessonGroup);
					lessonStep = 1;
					level = 6;
					controller.setLessonStep(lessonStep);
					active = false;
					complete = true;
					message = "";
					break;
			}
		}
	}
}
