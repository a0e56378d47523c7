package com.belrevex.perfectpianoplus;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;

/**
 * Runs a lesson on time signatures and bar lines as a sequence of numbered steps; each update
 * rewrites the layout fields for the current step, and the quiz steps also count questions and
 * move to their result step.
 */
public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {

    GameHost controller;
    private boolean hasPassedBar1;
    private boolean hasPassedBar2;
    private boolean hasPassedBar3;
    private boolean hasPassedBar4;
    boolean enabled;
    boolean loaded;

    /**
     * Steps 1 to 14 are written as STEP_BAR1 + n, so STEP_OUTRO must stay at STEP_BAR1 + 14 to
     * follow the last result step.
     */
    private static final int
        STEP_START = 0,
        STEP_BAR1 = 1,

        STEP_OUTRO = 15,
        STEP_END = 16;


    private String message = "";
    private float messageSize = 30.0f;
    private int
            offsetX,
            offsetY,
            duration,
            advance,
            step,
            speed,
            lessonStep,
            lessonGroup,
	    beatCount,
	    missCount,
	    promptX,
	    clefY;
    int level;
    private boolean
            active, complete;

    private Dimensions sprite, secondSprite;

    // handle updates
    private void updateState (float delta) {
        // Once active is false, every later call does nothing.
        if (!active) return;

        switch (lessonStep) {
            case STEP_START :
                // Step 0 has no content; reaching it ends the lesson at once.
                active = false;
                complete = true;
                break;
            case STEP_BAR1 :
                offsetY = 700;
                offsetX = 805;
                message = BaseLessonActivity.resources.getString(R.string.remember_time_signature);
                messageSize = 18;
                duration = 45;
                break;
            case STEP_BAR1 + 1 :
                sprite = SoundBank.timeSignature;
                offsetX = 49;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.the_top_number);
                messageSize = 18;
                duration = 47;
                break;
            case STEP_BAR1 + 2 :
                sprite = SoundBank.timeSignature;
                offsetX = 49;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
                messageSize = 18;
                duration = 47;
                break;
	    case STEP_BAR1 + 3 :
                sprite = SoundBank.timeSignatureDetail;
                offsetX = 49;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
                messageSize = 18;
                duration = 47;
		step = 0;
		advance = 0;
		clefY = 175;
		promptX = 415;
                break;
            case STEP_BAR1 + 4 :
                sprite = SoundBank.quizOneSheet;
		secondSprite = SoundBank.quizOneAnswers;
                offsetX = 29;
                offsetY = 210;
                message = BaseLessonActivity.resources.getString(R.string.quiz);
                messageSize = 50;
                duration = 300;
		// Steps 0 to 8 are the nine questions of the first quiz; step 9 leaves the quiz.
		if (step == 0 || step == 1 || step == 2 || step == 3 || step == 4 || step == 5 || step == 6 || step == 7 || step == 8) {
			if (advance == 1) {
				if (clefY > -280) {
					// Scrolls at 600 units per second. At delta 1/60 clefY drops about 10 per
					// frame, so going from 175 to past -280 takes about 46 frames before the next
					// question.
					clefY = (int)(clefY - 100 * 6 * delta);
				} else {
					clefY = 175;
					if (step == 0) {
						step = 1;
					} else if (step == 1) {
						step = 2;
					} else if (step == 2) {
						step = 3;
					} else if (step == 3) {
						step = 4;
					} else if (step == 4) {
						step = 5;
					} else if (step == 5) {
						step = 6;
					} else if (step == 6) {
						step = 7;
					} else if (step == 7) {
						step = 8;
					} else if (step == 8) {
						step = 9;
					}
					advance = 0;
				}
			}
		} else if (step == 9) {
			lessonStep = STEP_BAR1 + 5;
			advance = 0;
			if (!hasPassedBar1) {
			    // The flag limits this controller call to once per instance, even if the quiz is
			    // passed again.
			    controller.markMovedNumbersToNotes();
			    hasPassedBar1 = true;
			}
			// Puts the result sprite above the screen so the result step can slide it down to 90.
			offsetY = -200;
			// Unlike the flag-guarded call above, this runs every time step 9 is reached.
			controller.showInterstitialSafely();
		}
		break;
      	    case STEP_BAR1 + 5 :
                // These resets run on every frame of the result step, so the next quiz always
                // starts at question 0 with clefY at 175.
                step = 0;
		advance = 0;
		clefY = 175;
		promptX = 415;
                offsetX = 230;
		// The ratings follow missCount as it stands. beatCount / 2 is integer division, so a
		// beatCount of 7 gives a threshold of 3.
		if (missCount > 5) {
			sprite = SoundBank.resultExcellent;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = SoundBank.resultGood;
		} else {
			sprite = SoundBank.resultTryAgain;
		}
                if (offsetY < 90) {
                    // The compound assignment narrows back to int, truncating toward zero. If
                    // speed is 0 the sprite stays at -200.
                    offsetY += speed * 1.5f * delta;
                } else {
                    offsetY = 90;
                }
                message = "";
                messageSize = 35;
                duration = 90;
                break;
	    case STEP_BAR1 + 6 :
                step = 0;
		advance = 0;
		clefY = 175;
		promptX = 415;
                sprite = SoundBank.barLines;
                offsetX = 0;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.bar_lines);
                messageSize = 25;
                duration = 90;
                break;
	    case STEP_BAR1 + 7 :
                sprite = SoundBank.barLines;
                offsetX = 0;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.each_measure_in_time);
                messageSize = 22;
                duration = 70;
		promptX = 390;
		step = 0;
		advance = 0;
                break;
	    case STEP_BAR1 + 8 :
                sprite = SoundBank.quizTwoSheet;
                secondSprite = SoundBank.barQuizAnswers;
		// During questions 0 to 2 the sheet stays at x 0. At question 3 it slides left at 300
		// units per second and stops at -142.
		if (step == 0 || step == 1 || step == 2) {
			offsetX = 0;
		} else if (step ==3) {
		if (offsetX > -142) {
			offsetX = (int)(offsetX - 100 * 3 * delta);
		} else {
			offsetX = -142;
		}
		}
                offsetY = 190;
                message = BaseLessonActivity.resources.getString(R.string.quiz);
                messageSize = 50;
                duration = 300;
		// The bar quizzes have four questions, 0 to 3; step 4 moves on to the result step.
		if (step == 0 || step == 1 || step == 2 || step == 3) {
			if (advance == 1) {
				if (clefY > -280) {
					clefY = (int)(clefY - 100 * 6 * delta);
				} else {
					clefY = 175;
					if (step == 0) {
						step = 1;
					} else if (step == 1) {
						step = 2;
					} else if (step == 2) {
						step = 3;
					} else if (step == 3) {
						step = 4;
					}
					advance = 0;
				}
			}
		} else if (step == 4) {
                        lessonStep = STEP_BAR1 + 9;
                        advance = 0;
			// Guarded like the first quiz, so markAddedOneG runs at most once per instance.
			if (!hasPassedBar2) {
			    controller.markAddedOneG();
			    hasPassedBar2 = true;
			}
                        offsetY = -200;
                }
		break;
	    case STEP_BAR1 + 9 :
                step = 0;
		advance = 0;
		clefY = 175;
		promptX = 390;
                offsetX = 230;
		if (missCount > 5) {
			sprite = SoundBank.resultExcellent;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = SoundBank.resultGood;
		} else {
			sprite = SoundBank.resultTryAgain;
		}
                if (offsetY < 90) {
                    offsetY += speed * 1.5f * delta;
                } else {
                    offsetY = 90;
                }
                message = "";
                messageSize = 35;
                duration = 90;
                break;
	    case STEP_BAR1 + 10 :
                sprite = SoundBank.quizThreeSheet;
                secondSprite = SoundBank.barQuizAnswers;
		if (step == 0 || step == 1 || step == 2) {
			offsetX = 0;
		} else if (step ==3) {
		if (offsetX > -142) {
			offsetX = (int)(offsetX - 100 * 3 * delta);
		} else {
			offsetX = -142;
		}
		}
                offsetY = 190;
                message = BaseLessonActivity.resources.getString(R.string.quiz);
                messageSize = 50;
                duration = 300;
		if (step == 0 || step == 1 || step == 2 || step == 3) {
			if (advance == 1) {
				if (clefY > -280) {
					clefY = (int)(clefY - 100 * 6 * delta);
				} else {
					clefY = 175;
					if (step == 0) {
						step = 1;
					} else if (step == 1) {
						step = 2;
					} else if (step == 2) {
						step = 3;
					} else if (step == 3) {
						step = 4;
					}
					advance = 0;
				}
			}
		} else if (step == 4) {
                        lessonStep = STEP_BAR1 + 11;
                        advance = 0;
			// markAddedOneC runs at most once per instance.
			if (!hasPassedBar3) {
			    controller.markAddedOneC();
			    hasPassedBar3 = true;
			}
                        offsetY = -200;
                }
		break;
	    case STEP_BAR1 + 11 :
                step = 0;
		advance = 0;
		clefY = 175;
		promptX = 390;
                offsetX = 230;
		if (missCount > 5) {
			sprite = SoundBank.resultExcellent;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = SoundBank.resultGood;
		} else {
			sprite = SoundBank.resultTryAgain;
		}
                if (offsetY < 90) {
                    offsetY += speed * 1.5f * delta;
                } else {
                    offsetY = 90;
                }
                message = "";
                messageSize = 35;
                duration = 90;
                break;
	    case STEP_BAR1 + 12 :
                sprite = SoundBank.quizFourSheet;
                secondSprite = SoundBank.quizFourAnswers;
		if (step == 0 || step == 1 || step == 2) {
			offsetX = 0;
		} else if (step ==3) {
		if (offsetX > -142) {
			offsetX = (int)(offsetX - 100 * 3 * delta);
		} else {
			offsetX = -142;
		}
		}
                offsetY = 190;
                message = BaseLessonActivity.resources.getString(R.string.quiz);
                messageSize = 50;
                duration = 300;
		if (step == 0 || step == 1 || step == 2 || step == 3) {
			if (advance == 1) {
				if (clefY > -280) {
					clefY = (int)(clefY - 100 * 6 * delta);
				} else {
					clefY = 175;
					if (step == 0) {
						step = 1;
					} else if (step == 1) {
						step = 2;
					} else if (step == 2) {
						step = 3;
					} else if (step == 3) {
						step = 4;
					}
					advance = 0;
				}
			}
		} else if (step == 4) {
                        lessonStep = STEP_BAR1 + 13;
                        advance = 0;
			// markAddedOneF runs at most once per instance.
			if (!hasPassedBar4) {
			    controller.markAddedOneF();
			    hasPassedBar4 = true;
			}
                        offsetY = -200;
                }
		break;
	    case STEP_BAR1 + 13 :
                step = 0;
		advance = 0;
		clefY = 175;
		promptX = 390;
                offsetX = 230;
		if (missCount > 5) {
			sprite = SoundBank.resultExcellent;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = SoundBank.resultGood;
		} else {
			sprite = SoundBank.resultTryAgain;
		}
                if (offsetY < 90) {
                    offsetY += speed * 1.5f * delta;
                } else {
                    offsetY = 90;
                }
                message = "";
                messageSize = 35;
                duration = 90;
                break;
            case STEP_OUTRO : // Series ends
                offsetX = 805;
                offsetY = 700;
                message = BaseLessonActivity.resources.getString(R.string.congrats_writing_time);
                messageSize = 23;
                duration = 65;
                break;
            case STEP_END : // Finish
                offsetX = 805;
                offsetY = 600;
                // Records lesson group 5 as started, then sends the controller back to page 1.
                // Clearing active afterwards stops any further updates.
                lessonGroup = 5;
                controller.setLessonsStarted(lessonGroup);
                lessonStep = 1;
                level = 5;
                controller.setPage(lessonStep);
                active = false;
                complete = true;
                break;
            default:
                break;
        }
    }
}
