package com.belrevex.perfectpianoplus;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.GlyphAtlas;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lesson scene that turns touch events into step navigation, menu choices, keyboard sounds and
 * quiz answers, and runs the intro, panel-slide and background animations each frame.
 */
public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {

	public static boolean firstLaunch;
	public static boolean isPracticeMode;
	/**
	 * Seconds per note change while the intro is dropping. At 0.08 that is 12.5 changes per
	 * second.
	 */
	public static float noteInterval = 0.08F;
	boolean isTapLeft;
	boolean isTapRight;
	boolean isTapTop;
	boolean isTapBottom;
	boolean isTapCenter;
	boolean isTapCorner;
	boolean isTapSide;
	private boolean isSlidingIn;
	private boolean countdownOn;
	File lessonFile;
	boolean songReady;
	boolean finished;
	boolean flagR;
	boolean flagS2;
	boolean flagT2;
	boolean flagU;
	boolean flagV;
	boolean flagW;
	boolean flagX;
	boolean ended;
	boolean flagZ;
	/**
	 * Only the first four entries are read, by the intro's note cycle.
	 */
	ArrayList<Dimensions> noteColors = new ArrayList<>(6);
	float elapsedTime = 0.0F;
	private String titleText = "";
	private String message = "";
	private float messageSize = 30.0F;
	private int bodyTextColor = Color.BLACK;
	GameHost controller;
	SharedPreferences prefs;
	boolean audioEnabled;
	boolean musicStarted;
	private int noteIndex;
	private int overlayAlpha;
	private int fadeAlpha;
	private int slideOffset;
	private int advance;
	private boolean isTimerActive;
	private boolean flashing;
	private boolean active;
	private boolean dropping;
	private boolean isEndingLesson;
	private boolean isFadingOut;
	private boolean brotherJohnSetup;
	private boolean lesson10Repeat;
	private boolean scrollToLastRequested;
	private boolean scrollToFirstRequested;
	private boolean isMenuOpen;
	private int menuPage;
	boolean flagO;
	boolean flagP;
	boolean flagQ;
	boolean flagR2;
	boolean flagS;
	boolean flagT;
	private boolean animating;
	private Dimensions currentPanel;
	private int lessonStep;
	int completedLessons;
	private boolean complete;
	private int duration;
	private int lineYBottom;
	private int barY;
	private int barX;
	private int barY2;
	private int arrowOffset;
	private int arrowY;
	private int speed;
	private int alpha;
	private Dimensions sprite;
	private boolean autoPlayFlag;
	private boolean markerA;
	private boolean markerC;
	private boolean markerD;
	private boolean markerE;
	private boolean isHintLocked;
	private boolean finishedFlag;
	private int offsetX;
	private int offsetY;
	private int step;
	private int beatCount;
	private int missCount;
	/**
	 * A value of 0 means the intro clock is not running.
	 */
	long startTime;
	private int lessonGroup;
	private boolean lesson4Step5Done;
	private boolean lesson4Step9Done;
	private boolean lesson4Step11Done;
	private boolean lesson4Step13Done;
	private boolean lesson5Step5Done;
	private boolean lesson5Step10Done;
	private boolean lesson5Step17Done;
	private boolean lesson5Step7Done;
	private boolean lesson5Step12Done;
	private boolean lesson5Step19Done;
	private boolean hasPassedBar12;
	private boolean hasPassedBar13;
	private boolean hasPassedBar7;
	private boolean hasPassedBar14;
	private boolean lesson8FirstSongFlag;
	private boolean lesson8SecondSongFlag;
	private boolean hasPassedBar9;
	private boolean hasPassedBar10;
	private boolean lesson10Step19Done;
	private boolean lesson9SongFlagA;
	private boolean lesson9SongFlagB;
	private boolean lesson9SongFlagC;
	private boolean hasPassedBar1;
	private boolean hasPassedBar24;
	private Dimensions currentNote;
	private int badgeX;
	private int badgeSize;
	private int bgBlue;
	private int boxWidth;
	private int boxHeight;
	private int boxY;
	Dimensions cloudTwoSprite;
	Dimensions cloudOneSprite;
	Dimensions cloudOneBackSprite;
	Random random;

	// Handles the touch events (navigation arrows, menu tiles, instrument panels, keyboard and quiz buttons),
	// then advances the lesson animations by delta seconds.
	private void handleTouches(List<GlyphAtlas.GlyphRect> events, float delta) {

		int count = events.size();
		int i = 0;
		GlyphAtlas.GlyphRect v4 = null;

		while (i < count) {
			try {
				v4 = events.get(i);
			}
			catch (Exception e1) {
			}

			// Menu picks for lessons 4 to 10 set complete instead of loading resources. The next
			// press here starts the intro sequence below, and clearing complete keeps a second
			// press from restarting it.
			if (complete && v4.left == 0) {
				barY = 146;
				isTimerActive = true;
				dropping = true;
				complete = false;
			}

			// isEndingLesson is only set once the intro has finished, so this button and the one
			// below do nothing before that.
			if (isEndingLesson && v4.left == 0 && v4.top >= 729 &&
					v4.top <= 792 && v4.right >= 133 && v4.right <= 196) {
				isMenuOpen = !isMenuOpen;
			}

			// In practice mode audioEnabled is not toggled, so the press always goes on to reopen
			// the lesson group through the controller. Otherwise the toggle restarts the lesson
			// when lessonFile exists and resets the tap state when audio is turned off.
			if (isEndingLesson && v4.left == 0 && v4.top >= 665 &&
					v4.top <= 728 && v4.right >= 130 && v4.right <= 193) {
				if (!isPracticeMode) {
					audioEnabled = !audioEnabled;
				}
				if (audioEnabled) {
					if (isPracticeMode) {
						controller.openLesson(lessonGroup);
					} else if (lessonFile.exists()) {
						resetTapState();
						restartLessonState();
					}
				} else {
					resetTapState();
				}
			}

			// This is the step-back button. Counters, the tap state and Timing.elapsed are reset
			// first, so the earlier step starts from zero.
			if (active && v4.left == 0 && v4.top >= 0 &&
					v4.top <= 76 && v4.right >= 106 && v4.right <= 182) {
				overlayAlpha = 40;
				beatCount = 0;
				missCount = 0;
				step = 0;
				PlaybackClock.elapsed = 0.0F;
				resetTapState();
				if (lessonGroup == 4) {
					// Steps that come in pairs are skipped as a unit. For example, going back from
					// step 7 lands on 5 rather than 6. Any step not listed simply goes back by
					// one.
					if (lessonStep == 7) {
						lessonStep = 5;
					} else if (lessonStep == 11) {
						lessonStep = 9;
					} else if (lessonStep == 13) {
						lessonStep = 11;
					} else if (lessonStep == 17) {
						lessonStep = 15;
					} else {
						lessonStep--;
					}
				} else if (lessonGroup == 5) {
					if (lessonStep == 7) {
						lessonStep = 5;
					} else if (lessonStep == 9) {
						lessonStep = 7;
					} else if (lessonStep == 12) {
						lessonStep = 10;
					} else if (lessonStep == 14) {
						lessonStep = 12;
					} else if (lessonStep == 19) {
						lessonStep = 17;
					} else if (lessonStep == 21) {
						lessonStep = 19;
					} else {
						lessonStep--;
					}
				} else if (lessonGroup == 6) {
					 // Going back from inside a song segment returns to the step that sets the
					 // song up. It restores the speed of 140, clears the hint and finished flags,
					 // and sets the marker for that song.
					 if (lessonStep == 13 || lessonStep == 14 || lessonStep == 15) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 11;
						autoPlayFlag = false;
						markerA = true;
					} else if (lessonStep == 18 || lessonStep == 19) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 15;
						autoPlayFlag = false;
						markerE = true;
					} else {
						lessonStep--;
					}
					// The mascot is chosen from the step after the change, so this check must run
					// after lessonStep is updated.
					if (lessonStep == 8 || lessonStep == 12 || lessonStep == 17) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 7) {
					if (lessonStep == 9 || lessonStep == 10 || lessonStep == 11) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 7;
						autoPlayFlag = false;
						markerD = true;
					} else {
						lessonStep--;
					}
					if (lessonStep == 6 || lessonStep == 8 || lessonStep == 14) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 8) {
					if (lessonStep == 8 || lessonStep == 9) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 5;
						autoPlayFlag = false;
						markerD = true;
					} else if (lessonStep == 12 || lessonStep == 13 || lessonStep == 14) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 9;
						autoPlayFlag = false;
						markerA = true;
					} else {
						lessonStep--;
					}
					if (lessonStep == 4 || lessonStep == 7 || lessonStep == 11) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 9) {
					if (lessonStep == 10 || lessonStep == 11 || lessonStep == 12) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 6;
						autoPlayFlag = false;
						markerC = true;
					} else {
						lessonStep--;
					}
					if (lessonStep == 4 || lessonStep == 10) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 10) {
					if (lessonStep == 19 || lessonStep == 20 || lessonStep == 21) {
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						lessonStep = 15;
						autoPlayFlag = false;
						markerC = true;
					} else {
						lessonStep--;
					}
					if (lessonStep == 19) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				}
				controller.setLessonStep(lessonStep);
				updateHintLimit(lessonStep);
				// Stepping back from 1 to 0 does not restart the lesson state. Only steps above
				// zero restart it.
				if (lessonStep > 0) {
					restartLessonState();
				}
			}

			// This is the step-forward button. Gated steps move only when their Done or passed-bar
			// flag is set, and otherwise the press leaves lessonStep where it is. The step is
			// still sent to the controller and the lesson state is restarted either way.
			if (active && v4.left == 0 && v4.top >= 590 &&
					v4.top <= 666 && v4.right >= 106 && v4.right <= 182) {
				overlayAlpha = 40;
				beatCount = 0;
				missCount = 0;
				step = 0;
				PlaybackClock.elapsed = 0.0F;
				resetTapState();
				if (lessonGroup == 4) {
					if (lessonStep == 5) {
						if (lesson4Step5Done) {
							lessonStep = 7;
						}
					} else if (lessonStep == 6 || lessonStep == 10 || lessonStep == 12 || lessonStep == 14) {
						// On these checkpoint steps, the blank sprite sends the lesson back one
						// step and any other sprite moves it forward.
						if (sprite == SoundBank.blankSprite) {
							lessonStep--;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 9) {
						if (lesson4Step9Done) {
							lessonStep = 11;
						}
					} else if (lessonStep == 11) {
						if (lesson4Step11Done) {
							lessonStep = 13;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 13) {
						if (lesson4Step13Done) {
							lessonStep = 15;
						}
					} else {
						lessonStep++;
					}
				} else if (lessonGroup == 5) {
					// Step 1 of lessons 5 to 10 needs the matching unlock flag. When the flag is
					// missing, the press only clears flashing.
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson5Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 5) {
						if (lesson5Step5Done) {
							lessonStep = 7;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 6 || lessonStep == 8 || lessonStep == 11 || lessonStep == 13 || lessonStep == 18 || lessonStep == 20) {
						if (sprite == SoundBank.blankSprite) {
							lessonStep--;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 7) {
						if (lesson5Step7Done) {
							lessonStep = 9;
						}
					} else if (lessonStep == 10) {
						if (lesson5Step10Done) {
							lessonStep = 12;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 12) {
						if (lesson5Step12Done) {
							lessonStep = 14;
						}
					} else if (lessonStep == 17) {
						if (lesson5Step17Done) {
							lessonStep = 19;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 19) {
						if (lesson5Step19Done) {
							lessonStep = 21;
						}
					} else {
						lessonStep++;
					}
				} else if (lessonGroup == 6) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson6Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 11) {
						// Entering a song step resets the song state and counters. It sets speed
						// to 140 and offsetX to 805 and sets the song's marker before moving to
						// the next step.
						resetSongState();
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerA = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 12) {
						if (hasPassedBar12) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 15;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 13) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 11;
							autoPlayFlag = false;
							markerA = true;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 16) {
						resetSongState();
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerE = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 17) {
						if (hasPassedBar13) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 19;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 18) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 15;
							autoPlayFlag = false;
							markerE = true;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 8 || lessonStep == 12 || lessonStep == 17) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 7) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson7Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 7) {
						resetSongState();
						hasPassedBar14 = false;
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerD = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 8) {
						if (hasPassedBar7) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 11;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 9) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 7;
							autoPlayFlag = false;
							markerD = true;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 6 || lessonStep == 8 || lessonStep == 14) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 8) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson8Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 6) {
						resetSongState();
						lesson8FirstSongFlag = false;
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerD = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 7) {
						if (hasPassedBar9) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 9;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 8) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 5;
							autoPlayFlag = false;
							markerD = true;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 10) {
						resetSongState();
						lesson8SecondSongFlag = false;
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerA = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 11) {
						if (hasPassedBar10) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 14;
							controller.onStepAdvanced();
						}
					} else if (lessonStep == 12) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 9;
							autoPlayFlag = false;
							markerA = true;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 4 || lessonStep == 7 || lessonStep == 11) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 9) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson9Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 8) {
						resetSongState();
						lesson9SongFlagA = false;
						lesson9SongFlagB = false;
						lesson9SongFlagC = false;
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerC = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 10) {
						if (hasPassedBar24) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 13;
						}
					} else if (lessonStep == 11) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 6;
							autoPlayFlag = false;
							markerC = true;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 13) {
						resetSongState();
						beatCount = 0;
						missCount = 0;
						// brotherJohnSetup makes one press loop back to the song set up at step 6.
						// Clearing the flag afterwards means the loop happens once for each time
						// the flag is set.
						if (brotherJohnSetup) {
							lessonStep = 6;
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							markerC = true;
							offsetX = 805;
							autoPlayFlag = false;
							brotherJohnSetup = false;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 4 || lessonStep == 10) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				} else if (lessonGroup == 10) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson10Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 18) {
						resetSongState();
						hasPassedBar1 = false;
						beatCount = 0;
						missCount = 0;
						isHintLocked = false;
						finishedFlag = false;
						speed = 140;
						markerA = true;
						lessonStep++;
						offsetX = 805;
						autoPlayFlag = false;
					} else if (lessonStep == 19) {
						if (lesson10Step19Done) {
							resetSongState();
							beatCount = 0;
							missCount = 0;
							lessonStep = 22;
						}
					} else if (lessonStep == 20) {
						if (sprite == SoundBank.blankSprite) {
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							lessonStep = 15;
							autoPlayFlag = false;
							markerC = true;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 22) {
						resetSongState();
						beatCount = 0;
						missCount = 0;
						// lesson10Repeat works the same way and sends the lesson back to step 15
						// once, clearing itself.
						if (lesson10Repeat) {
							lessonStep = 15;
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							markerA = true;
							offsetX = 805;
							autoPlayFlag = false;
							lesson10Repeat = false;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 19) {
						controller.showHighlightMascot();
					} else {
						controller.showPlainMascot();
					}
				}
				controller.setLessonStep(lessonStep);
				updateHintLimit(lessonStep);
				restartLessonState();
			}

			// Each panel tile picks the starting offset of the slide. The value is 0 when the
			// current panel comes before the chosen one and -800 when it comes after, and the
			// animation block then moves the offset toward the other end.
			if (v4.left == 0 && v4.top >= 283 &&
					v4.top <= 330 && v4.right >= 180 && v4.right <= 208) {
				selectStage1();
				if (currentPanel != SoundBank.panelOne) {
					animating = true;
					slideOffset = -800;
				}
			}

			if (v4.left == 0 && v4.top >= 307 &&
					v4.top <= 354 && v4.right >= 180 && v4.right <= 208) {
				selectStage2();
				if (currentPanel != SoundBank.panelTwo) {
					animating = true;
					if (currentPanel == SoundBank.panelOne) {
						slideOffset = 0;
					} else if (currentPanel == SoundBank.panelThree || currentPanel == SoundBank.panelFour
							|| currentPanel == SoundBank.panelFive || currentPanel == SoundBank.panelSix) {
						slideOffset = -800;
					}
				}
			}

			if (v4.left == 0 && v4.top >= 342 &&
					v4.top <= 389 && v4.right >= 180 && v4.right <= 208) {
				selectStage3();
				if (currentPanel != SoundBank.panelThree) {
					animating = true;
					if (currentPanel == SoundBank.panelOne || currentPanel == SoundBank.panelTwo) {
						slideOffset = 0;
					} else if (currentPanel == SoundBank.panelFour || currentPanel == SoundBank.panelFive
							|| currentPanel == SoundBank.panelSix) {
						slideOffset = -800;
					}
				}
			}

			if (v4.left == 0 && v4.top >= 388 &&
					v4.top <= 435 && v4.right >= 180 && v4.right <= 208) {
				setModeR();
				if (currentPanel != SoundBank.panelFour) {
					animating = true;
					if (currentPanel == SoundBank.panelOne || currentPanel == SoundBank.panelTwo
							|| currentPanel == SoundBank.panelThree) {
						slideOffset = 0;
					} else if (currentPanel == SoundBank.panelFive || currentPanel == SoundBank.panelSix) {
						slideOffset = -800;
					}
				}
			}

			if (v4.left == 0 && v4.top >= 434 &&
					v4.top <= 481 && v4.right >= 180 && v4.right <= 208) {
				setModeS();
				if (currentPanel != SoundBank.panelFive) {
					animating = true;
					if (currentPanel == SoundBank.panelOne || currentPanel == SoundBank.panelTwo
							|| currentPanel == SoundBank.panelThree || currentPanel == SoundBank.panelFour) {
						slideOffset = 0;
					} else if (currentPanel == SoundBank.panelSix) {
						slideOffset = -800;
					}
				}
			}

			if (v4.left == 0 && v4.top >= 475 &&
					v4.top <= 522 && v4.right >= 180 && v4.right <= 208) {
				setModeT();
				if (currentPanel != SoundBank.panelSix) {
					animating = true;
					slideOffset = 0;
				}
			}

			// The first-panel arrow only asks for a scroll when another panel is showing. It stops
			// any running slide and parks the offset at -800.
			if (v4.left == 0 && v4.top >= 191 &&
					v4.top <= 279 && v4.right >= 179 && v4.right <= 211) {
				if (currentPanel != SoundBank.panelOne) {
					scrollToFirstRequested = true;
				}
				animating = false;
				slideOffset = -800;
			}

			// The last-panel arrow mirrors the first-panel arrow, parking the offset at 0.
			if (v4.left == 0 && v4.top >= 524 &&
					v4.top <= 615 && v4.right >= 178 && v4.right <= 211) {
				if (currentPanel != SoundBank.panelSix) {
					scrollToLastRequested = true;
				}
				animating = false;
				slideOffset = 0;
			}

			// The keyboard only responds from lesson 6 onward, while the scene is active and the
			// menu is closed.
			if (lessonGroup > 5 && active && !isMenuOpen) {

				// Each key accepts a press in either of two rectangles, a wide band and a
				// narrower, taller band at the right. The first of flagO to flagT that is set
				// chooses which sound set gets full gain, and when none is set no sound is touched
				// but the key handler still runs.
				if (v4.left == 0 && ((v4.top >= 0 && v4.top <= 47 && v4.right >= 190 && v4.right <= 480)
						|| (v4.top >= 0 && v4.top <= 80 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound1O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound1P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound1Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound1R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound1S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound1T.play(1.0F);
					}
					processLevelEventQ();
				}

				if (v4.left == 0 && ((v4.top >= 101 && v4.top <= 141 && v4.right >= 190 && v4.right <= 480)
						|| (v4.top >= 83 && v4.top <= 159 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound2O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound2P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound2Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound2R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound2S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound2T.play(1.0F);
					}
					processLevelEventX();
				}

				if (v4.left == 0 && ((v4.top >= 194 && v4.top <= 238 && v4.right >= 230 && v4.right <= 480)
						|| (v4.top >= 161 && v4.top <= 238 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound3O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound3P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound3Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound3R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound3S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound3T.play(1.0F);
					}
					pressKeyAt194();
				}

				if (v4.left == 0 && ((v4.top >= 242 && v4.top <= 284 && v4.right >= 230 && v4.right <= 480)
						|| (v4.top >= 242 && v4.top <= 319 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound4O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound4P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound4Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound4R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound4S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound4T.play(1.0F);
					}
					pressKeyAt242();
				}

				if (v4.left == 0 && ((v4.top >= 338 && v4.top <= 375 && v4.right >= 230 && v4.right <= 480)
						|| (v4.top >= 332 && v4.top <= 400 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound5O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound5P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound5Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound5R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound5S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound5T.play(1.0F);
					}
					pressKeyAt338();
				}

				if (v4.left == 0 && ((v4.top >= 429 && v4.top <= 465 && v4.right >= 230 && v4.right <= 480)
						|| (v4.top >= 401 && v4.top <= 479 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound6O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound6P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound6Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound6R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound6S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound6T.play(1.0F);
					}
					triggerEventV();
				}

				if (v4.left == 0 && ((v4.top >= 518 && v4.top <= 559 && v4.right >= 230 && v4.right <= 480)
						|| (v4.top >= 481 && v4.top <= 559 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound7O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound7P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound7Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound7R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound7S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound7T.play(1.0F);
					}
					triggerEventW();
				}

				// Keys at these three positions reuse keys 1 to 3 from the next sound set. Only
				// the last set, flagT, has its own sounds for them (8T, 9T and 10T).
				if (v4.left == 0 && ((v4.top >= 562 && v4.top <= 610 && v4.right >= 230 && v4.right <= 480)
						|| (v4.top >= 562 && v4.top <= 640 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound1P.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound1Q.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound1R.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound1S.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound1T.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound8T.play(1.0F);
					}
					pressKeyAt562();
				}

				if (v4.left == 0 && ((v4.top >= 661 && v4.top <= 700 && v4.right >= 190 && v4.right <= 480)
						|| (v4.top >= 643 && v4.top <= 720 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound2P.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound2Q.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound2R.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound2S.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound2T.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound9T.play(1.0F);
					}
					processHitEventY();
				}

				if (v4.left == 0 && ((v4.top >= 752 && v4.top <= 800 && v4.right >= 190 && v4.right <= 480)
						|| (v4.top >= 720 && v4.top <= 800 && v4.right >= 330 && v4.right <= 480))) {
					if (flagO) {
						SoundBank.keySound3P.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound3Q.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound3R.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound3S.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound3T.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound10T.play(1.0F);
					}
					pressKeyAt752();
				}

				if (v4.left == 0 && v4.top >= 53 && v4.top <= 100 && v4.right >= 196 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound11O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound11P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound11Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound11R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound11S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound11T.play(1.0F);
					}
					setModeA();
				}

				if (v4.left == 0 && v4.top >= 146 && v4.top <= 192 && v4.right >= 196 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound12O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound12P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound12Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound12R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound12S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound12T.play(1.0F);
					}
					pressKeyAt146();
				}

				if (v4.left == 0 && v4.top >= 289 && v4.top <= 336 && v4.right >= 236 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound13O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound13P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound13Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound13R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound13S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound13T.play(1.0F);
					}
					pressKeyAt289();
				}

				if (v4.left == 0 && v4.top >= 378 && v4.top <= 427 && v4.right >= 236 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound14O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound14P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound14Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound14R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound14S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound14T.play(1.0F);
					}
					pressKeyAt378();
				}

				if (v4.left == 0 && v4.top >= 469 && v4.top <= 517 && v4.right >= 236 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound15O.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound15P.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound15Q.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound15R.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound15S.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound15T.play(1.0F);
					}
					setModeE();
				}

				// The last two keys follow the same pattern and reuse keys 11 and 12 of the next
				// set. Under flagT they use 11T and 17T.
				if (v4.left == 0 && v4.top >= 612 && v4.top <= 660 && v4.right >= 196 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound11P.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound11Q.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound11R.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound11S.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound11T.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound11T.play(1.0F);
					}
					setModeG();
				}

				if (v4.left == 0 && v4.top >= 707 && v4.top <= 751 && v4.right >= 196 && v4.right <= 325) {
					if (flagO) {
						SoundBank.keySound12P.play(1.0F);
					} else if (flagP) {
						SoundBank.keySound12Q.play(1.0F);
					} else if (flagQ) {
						SoundBank.keySound12R.play(1.0F);
					} else if (flagR2) {
						SoundBank.keySound12S.play(1.0F);
					} else if (flagS) {
						SoundBank.keySound12T.play(1.0F);
					} else if (flagT) {
						SoundBank.keySound17T.play(1.0F);
					}
					setModeF();
				}

			}
			// The menu has two pages, where menuPage 0 lists lessons 1 to 11 and menuPage 1 lists
			// lessons 12 to 20. Each tile past lesson 4 opens lesson N only when completedLessons
			// is greater than N - 1, and otherwise shows the matching "complete lesson" message.
			if (isMenuOpen && v4.left == 0) {
				if (v4.top >= 303 && v4.top <= 418 && v4.right >= 191 && v4.right <= 293) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 1;
						lessonStep = 1;
						controller.setLessonStep(lessonStep);
						controller.setLessonGroup(lessonGroup);
						ResourceLoadingScene.loadLessonPartOne(engine);
						return;
					}
					if (menuPage == 1) {
						if (completedLessons > 11) {
							isMenuOpen = false;
							lessonGroup = 12;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
					}
					// This return ends the whole method, whatever the page or the outcome. Any
					// remaining events, the per-lesson update and the animation steps below are
					// all skipped for this frame.
					return;
				}
				if (v4.top >= 418 && v4.top <= 533 && v4.right >= 191 && v4.right <= 293) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 2;
						lessonStep = 1;
						controller.setLessonStep(lessonStep);
						controller.setLessonGroup(lessonGroup);
						ResourceLoadingScene.loadLessonPartOne(engine);
					} else if (menuPage == 1) {
						if (completedLessons > 12) {
							isMenuOpen = false;
							lessonGroup = 13;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_twelve), 1);
					}
				}
				if (v4.top >= 303 && v4.top <= 418 && v4.right >= 296 && v4.right <= 398) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 3;
						lessonStep = 1;
						controller.setLessonStep(lessonStep);
						controller.setLessonGroup(lessonGroup);
						ResourceLoadingScene.loadLessonPartOne(engine);
					} else if (menuPage == 1) {
						if (completedLessons > 13) {
							isMenuOpen = false;
							lessonGroup = 14;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_thirteen), 1);
					}
				}
				// Lessons 4 to 10 do not load anything here. They reset the step, make the scene
				// inactive and set complete, so the intro plays on the next press.
				if (v4.top >= 418 && v4.top <= 533 && v4.right >= 296 && v4.right <= 398) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 4;
						active = false;
						complete = true;
						lessonStep = 1;
						controller.setLessonStep(lessonStep);
					} else if (menuPage == 1) {
						if (completedLessons > 14) {
							isMenuOpen = false;
							lessonGroup = 15;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_fourteen), 1);
					}
				}
				if (v4.top >= 303 && v4.top <= 418 && v4.right >= 385 && v4.right <= 487) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 4) {
							isMenuOpen = false;
							lessonGroup = 5;
							lessonStep = 1;
							active = false;
							complete = true;
							controller.setLessonStep(lessonStep);
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_four), 1);
						}
					} else if (menuPage == 1) {
						// On page 1 this tile goes back to page 0 without any progress check.
						menuPage = 0;
					}
				}
				if (v4.top >= 418 && v4.top <= 533 && v4.right >= 385 && v4.right <= 487) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 5) {
							isMenuOpen = false;
							lessonGroup = 6;
							lessonStep = 1;
							active = false;
							complete = true;
							controller.setLessonStep(lessonStep);
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_five), 1);
						}
					} else if (menuPage == 1) {
						if (completedLessons > 15) {
							isMenuOpen = false;
							lessonGroup = 16;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_fifteen), 1);
					}
				}
				if (v4.top >= 540 && v4.top <= 655 && v4.right >= 191 && v4.right <= 293) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 6) {
							isMenuOpen = false;
							lessonGroup = 7;
							lessonStep = 1;
							active = false;
							complete = true;
							controller.setLessonStep(lessonStep);
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_six), 1);
						}
					} else if (menuPage == 1) {
						if (completedLessons > 16) {
							isMenuOpen = false;
							lessonGroup = 17;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_sixteen), 1);
					}
				}
				if (v4.top >= 655 && v4.top <= 770 && v4.right >= 191 && v4.right <= 293) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 7) {
							isMenuOpen = false;
							lessonGroup = 8;
							lessonStep = 1;
							active = false;
							complete = true;
							controller.setLessonStep(lessonStep);
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_seven), 1);
						}
					} else if (menuPage == 1) {
						if (completedLessons > 17) {
							isMenuOpen = false;
							lessonGroup = 18;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_seventeen), 1);
					}
				}
				if (v4.top >= 540 && v4.top <= 655 && v4.right >= 296 && v4.right <= 398) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 8) {
							isMenuOpen = false;
							lessonGroup = 9;
							lessonStep = 1;
							active = false;
							complete = true;
							controller.setLessonStep(lessonStep);
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eight), 1);
						}
					} else if (menuPage == 1) {
						if (completedLessons > 18) {
							isMenuOpen = false;
							lessonGroup = 19;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eighteen), 1);
					}
				}
				if (v4.top >= 655 && v4.top <= 770 && v4.right >= 296 && v4.right <= 398) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 9) {
							isMenuOpen = false;
							lessonGroup = 10;
							lessonStep = 1;
							active = false;
							complete = true;
							controller.setLessonStep(lessonStep);
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_nine), 1);
						}
					} else if (menuPage == 1) {
						if (completedLessons > 19) {
							isMenuOpen = false;
							lessonGroup = 20;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_ninteen), 1);
					}
				}
				if (v4.top >= 540 && v4.top <= 655 && v4.right >= 385 && v4.right <= 487) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 10) {
							isMenuOpen = false;
							lessonGroup = 11;
							lessonStep = 1;
							controller.setLessonStep(lessonStep);
							controller.setLessonGroup(lessonGroup);
							// Lesson 11 also needs the GameActivityBase unlock flag. Without it
							// the locked prompt is shown only while flashing is false, so repeated
							// presses do not show it again.
							if (GameActivityBase.lesson11Unlocked) {
								ResourceLoadingScene.loadLessonPartThree(engine);
								return;
							}
							if (!flashing) {
								controller.showLockedLessonPrompt();
								flashing = true;
							}
							offsetY = 700;
							message = "";
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_ten), 1);
						}
					} else if (menuPage == 1) {}
				}
				// This bottom-right tile on page 0 turns to page 1, and it uses the same
				// completedLessons > 11 gate as lesson 12.
				if (v4.top >= 655 && v4.top <= 770 && v4.right >= 385 && v4.right <= 487) {
					controller.showPlainMascot();
					if (menuPage == 0) {
						if (completedLessons > 11) {
							menuPage = 1;
						} else {
							controller.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
						}
					}
				}
			}

			if (v4.left == 0) {
				if (lessonGroup == 4) {
					if (lessonStep == 5 || lessonStep == 9 || lessonStep == 11 || lessonStep == 13) {
						if (v4.top >= 175 && v4.top <= 293 && v4.right >= 415 && v4.right <= 471) {
							// In lesson 4 the listed step values mark this button as the wrong
							// pick. They set advance to 2, count a miss and tell the controller.
							// Any other step counts a beat with advance 1.
							if ((lessonStep == 5 && (step == 0 || step == 2 || step == 4 || step == 6 || step == 7 || step == 8))
									|| (lessonStep == 9 && (step == 0 || step == 3))
									|| (lessonStep == 11 && (step == 0 || step == 2 || step == 3))
									|| (lessonStep == 13 && (step == 1 || step == 3))) {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							} else {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							}
						} else if (v4.top >= 315 && v4.top <= 433 && v4.right >= 415 && v4.right <= 471) {
							if ((lessonStep == 5 && (step == 1 || step == 2 || step == 3 || step == 5 || step == 6 || step == 8))
									|| (lessonStep == 9 && (step == 1 || step == 2 || step == 3))
									|| (lessonStep == 11 && (step == 1 || step == 2))
									|| (lessonStep == 13 && (step == 0 || step == 2 || step == 3))) {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							} else {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							}
						} else if (v4.top >= 451 && v4.top <= 569 && v4.right >= 415 && v4.right <= 471) {
							if ((lessonStep == 5 && (step == 0 || step == 1 || step == 3 || step == 4 || step == 5 || step == 7))
									|| (lessonStep == 9 && (step == 0 || step == 1 || step == 2))
									|| (lessonStep == 11 && (step == 0 || step == 1 || step == 3))
									|| (lessonStep == 13 && (step == 0 || step == 1 || step == 2))) {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							} else {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							}
						}
					}
				} else if (lessonGroup == 5) {
					// Lesson 5 inverts the lesson 4 rule. Here the listed step values are the
					// correct picks for each button and every other step counts as a miss.
					if (lessonStep == 5 || lessonStep == 7 || lessonStep == 10 || lessonStep == 12
							|| lessonStep == 17 || lessonStep == 19) {
						if (v4.top >= 174 && v4.top <= 258 && v4.right >= 395 && v4.right <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 3 || step == 11))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 5))
									|| ((lessonStep == 17) && (step == 3 || step == 11))
									|| ((lessonStep == 19) && (step == 7))) {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							} else {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							}
						} else if (v4.top >= 270 && v4.top <= 354 && v4.right >= 395 && v4.right <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 2 || step == 4 || step == 10))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 3 || step == 7 || step == 11))
									|| (lessonStep == 17 && (step == 2 || step == 4 || step == 10))
									|| (lessonStep == 19 && (step == 0 || step == 6 || step == 9))) {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							} else {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							}
						} else if (v4.top >= 368 && v4.top <= 452 && v4.right >= 395 && v4.right <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 1 || step == 5 || step == 9))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 1 || step == 4 || step == 6 || step == 9))
									|| ((lessonStep == 17 || lessonStep == 19) && (step == 1 || step == 5 || step == 8))) {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							} else {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							}
						} else if (v4.top >= 466 && v4.top <= 550 && v4.right >= 395 && v4.right <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 0 || step == 6 || step == 8))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 2 || step == 8))
									|| ((lessonStep == 17) && (step == 0 || step == 6 || step == 9))
									|| ((lessonStep == 19) && (step == 2 || step == 4 || step == 10))) {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							} else {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							}
						} else if (v4.top >= 561 && v4.top <= 645 && v4.right >= 395 && v4.right <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 7))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 0 || step == 10))
									|| ((lessonStep == 17) && (step == 7))
									|| ((lessonStep == 19) && (step == 3 || step == 11))) {
								advance = 1;
								SoundBank.missSound.play(1.0F);
								beatCount++;
								controller.recordBeat();
							} else {
								advance = 2;
								missCount++;
								controller.recordMiss();
								SoundBank.hitSound.play(1.0F);
							}
						}
					}
				}
			}

			// a released touch releases every key
			if (v4.left == 1) {
				isTapLeft = false;
				isTapRight = false;
				isTapTop = false;
				isTapBottom = false;
				isTapCenter = false;
				isTapCorner = false;
				isTapSide = false;
				finished = false;
				flagR = false;
				flagS2 = false;
				flagT2 = false;
				flagU = false;
				flagV = false;
				flagW = false;
				flagX = false;
				ended = false;
				flagZ = false;
			}

			++i;
		}
		// The per-lesson update runs once per frame after all events are handled, however many
		// events came in. Lessons outside 4 to 10 have no update here.
		switch (lessonGroup) {
		case 4:
			updateState(delta);
			break;
		case 5:
			updateState2(delta);
			break;
		case 6:
			updateMelodicStage(delta);
			break;
		case 7:
			updateHarmonicStage(delta);
			break;
		case 8:
			updateMelodicLesson(delta);
			break;
		case 9:
			updateJingleBellsLesson(delta);
			break;
		case 10:
			updateBrotherJohnLesson(delta);
			break;
		default:
			break;
		}

		scrollDown(delta);

		if (isTimerActive) {
			if (dropping) {
				elapsedTime += delta;
				// Whole noteInterval slices are taken out of the accumulated time, so a long frame
				// can step the note several times and the remainder carries over. With delta 0.2
				// and an interval of 0.08 the note steps twice and 0.04 is kept for the next
				// frame.
				while (elapsedTime > noteInterval) {
					elapsedTime -= noteInterval;
					// The prefix increment runs before the remainder, so the index cycles 0, 1, 2,
					// 3, 0 (3 becomes 4 % 4 = 0). noteColors must therefore hold at least four
					// entries before the timer runs.
					noteIndex = ++noteIndex % 4;
					currentNote = noteColors.get(noteIndex);
				}
			}
			// A startTime of 0 means the intro clock has not started, so the first timed frame
			// stamps it. It has to be set back to 0 at the end of the intro, or the next intro
			// would measure from the old start.
			if (startTime == 0L) {
				startTime = System.nanoTime();
			}
			// Wall-clock seconds since the intro started, which is independent of delta. Dropping
			// ends after 1.3 s, and the slide-out below waits until 2.6 s.
			final float elapsed = (System.nanoTime() - startTime) / 1E9F;
			if (dropping && elapsed > 1.3F) {
				dropping = false;
				isFadingOut = true;
				currentNote = SoundBank.readySprite;
				// The title is the localized lesson word followed by the lesson number, for
				// example "Lesson 7".
				titleText = BaseLessonActivity.resources.getString(R.string.lesson) + " " + lessonGroup;
				bodyTextColor = Color.BLACK;
				messageSize = 45.0F;
				duration = 300;
				lineYBottom = 280;
			} else if (isFadingOut && elapsed > 2.6F) {
				// barY moves toward 600 at 400 units per second. The int cast truncates, so at 60
				// frames per second 400*delta is about 6.67 and barY gains 6. It can pass 600 by
				// one step, and the else branch then pins it to exactly 600.
				if (barY < 600) {
					barY = (int) (barY + 400.0F * delta);
				} else {
					barY = 600;
				}
				// lineYBottom falls from 280 at 300 units per second and is pinned to 138 once it
				// gets there. The body text turns white as soon as it drops below 220.
				if (lineYBottom > 138) {
					lineYBottom = (int) (lineYBottom - 300.0F * delta);
					if (lineYBottom < 220) {
						bodyTextColor = Color.WHITE;
					}
				} else {
					lineYBottom = 138;
				}
				// This test compares for exact equality, so it only passes because both else
				// branches pin their values to exactly 600 and 138. Changing either bound means
				// changing both the clamp and this test. Passing it ends the intro: the scene
				// becomes active at the controller's start step and the intro clock is cleared.
				if (barY == 600 && lineYBottom == 138) {
					isFadingOut = false;
					isTimerActive = false;
					startTime = 0L;
					active = true;
					lessonStep = controller.getStartStep();
					restartLessonState();
					isEndingLesson = true;
					currentNote = SoundBank.startSprite;
					flashing = false;
					PlaybackClock.elapsed = 0.0F;
					message = "";
				}
			}
		}

		// The fade adds 4 per frame rather than scaling by delta, so its length depends on the
		// frame rate. From the 40 set by the step buttons it takes 54 frames to reach 255, since
		// (255 - 40) / 4 = 53.75.
		if (lessonStep > 0 && overlayAlpha < 255) {
			overlayAlpha += 4;
			if (overlayAlpha > 255) {
				overlayAlpha = 255;
			}
		}

		// fadeAlpha follows the same per-frame rule and is clamped at 255.
		if (lessonStep > 0 && fadeAlpha < 255) {
			fadeAlpha += 4;
			if (fadeAlpha > 255) {
				fadeAlpha = 255;
			}
		}

		// The slide moves 700 units per second between 0 and -800, which is about 1.14 s for the
		// full travel. currentPanel only changes when the offset reaches an end, and at that point
		// animating is cleared.
		if (animating) {
			if (flagO) {
				if (slideOffset < 0) {
					slideOffset = (int) (slideOffset + 700.0F * delta);
				} else {
					slideOffset = 0;
					currentPanel = SoundBank.panelOne;
					animating = false;
				}
			} else if (flagP) {
				if (currentPanel == SoundBank.panelTwo) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = SoundBank.panelTwo;
						animating = false;
					}
				} else if (currentPanel == SoundBank.panelThree || currentPanel == SoundBank.panelFour || currentPanel == SoundBank.panelFive || currentPanel == SoundBank.panelSix) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = SoundBank.panelTwo;
						animating = false;
					}
				}
			} else if (flagQ) {
				if (currentPanel == SoundBank.panelOne || currentPanel == SoundBank.panelTwo) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = SoundBank.panelThree;
						animating = false;
					}
				} else if (currentPanel == SoundBank.panelFour || currentPanel == SoundBank.panelFive || currentPanel == SoundBank.panelSix) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = SoundBank.panelThree;
						animating = false;
					}
				}
			} else if (flagR2) {
				if (currentPanel == SoundBank.panelOne || currentPanel == SoundBank.panelTwo || currentPanel == SoundBank.panelThree) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = SoundBank.panelFour;
						animating = false;
					}
				} else if (currentPanel == SoundBank.panelFive || currentPanel == SoundBank.panelSix) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = SoundBank.panelFour;
						animating = false;
					}
				}
			} else if (flagS) {
				if (currentPanel == SoundBank.panelOne || currentPanel == SoundBank.panelTwo || currentPanel == SoundBank.panelThree || currentPanel == SoundBank.panelFour) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = SoundBank.panelFive;
						animating = false;
					}
				} else if (currentPanel == SoundBank.panelSix) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = SoundBank.panelFive;
						animating = false;
					}
				}
			} else if (flagT) {
				if (slideOffset > -800) {
					slideOffset = (int) (slideOffset - 700.0F * delta);
				} else {
					slideOffset = -800;
					currentPanel = SoundBank.panelSix;
					animating = false;
				}
			}
		}

		animateSlide(delta);

		// These two slides run after the panel animation and animateSlide. They end on panel one
		// and panel four respectively, and then re-run that panel's selection.
		if (isSlidingIn) {
			if (slideOffset < 0) {
				slideOffset = (int) (slideOffset + 700.0F * delta);
			} else {
				slideOffset = 0;
				isSlidingIn = false;
				currentPanel = SoundBank.panelOne;
				selectStage1();
			}
		} else if (countdownOn) {
			if (slideOffset > -800) {
				slideOffset = (int) (slideOffset - 700.0F * delta);
			} else {
				slideOffset = -800;
				countdownOn = false;
				currentPanel = SoundBank.panelFour;
				setModeR();
			}
		}

		if (sprite == SoundBank.idleSprite || sprite == SoundBank.idleSpriteAlt) {

			boxWidth = (int) (boxWidth - 120.0F * delta);
			bgBlue = (int) (bgBlue + 40.0F * delta);
			badgeX = (int) (badgeX - 50.0F * delta);
			if (badgeX < 0) {
				badgeX = 0;
			}
			// The front cloud restarts only when both limits are reached: bgBlue at 420 or more
			// and boxWidth at -420 or less. It then picks randomly which of the two cloud sprites
			// goes in front and which goes behind.
			if (bgBlue >= 420 && boxWidth <= -420) {
				bgBlue = 320;
				boxWidth = 500;
				badgeX = 255;
				if (random.nextInt(2) == 0) {
					cloudOneSprite = SoundBank.cloudSpriteA;
					cloudOneBackSprite = SoundBank.cloudSpriteB;
				} else {
					cloudOneSprite = SoundBank.cloudSpriteB;
					cloudOneBackSprite = SoundBank.cloudSpriteA;
				}
			}
			boxY = (int) (boxY - 100.0F * delta);
			boxHeight = (int) (boxHeight - 20.0F * delta);
			badgeSize = (int) (badgeSize - 40.0F * delta);
			if (badgeSize < 0) {
				badgeSize = 0;
			}
			// The second cloud restarts at boxY 500 with full badgeSize once it is both 240 or
			// less high and at -400 or higher up.
			if (boxHeight <= 240 && boxY <= -400) {
				boxHeight = 300;
				boxY = 500;
				badgeSize = 255;
				if (random.nextInt(2) == 0) {
					cloudTwoSprite = SoundBank.cloudSpriteA;
				} else {
					cloudTwoSprite = SoundBank.cloudSpriteB;
				}
			}
		} else {
			// arrowOffset counts down to zero and then holds at -100. arrowY keeps falling by 2
			// each frame and has no lower bound here.
			if (arrowOffset > 0) {
				arrowOffset = (int) (arrowOffset - 150.0F * delta);
			} else {
				arrowOffset = -100;
			}
			arrowY -= 2;
		}

		// While a hint is locked or the lesson is finished, barX moves toward 805, barY2 toward
		// -100 and alpha toward 50. There is no clamp, so each can pass its bound by one frame's
		// step.
		if (isHintLocked || finishedFlag) {
			if (barX < 805) {
				barX = (int) (barX + 120.0F * delta);
			}
			if (barY2 > -100) {
				barY2 = (int) (barY2 - 120.0F * delta);
			}
			if (alpha > 50) {
				alpha = (int) (alpha - 20.0F * delta);
			}
		}
	}
}
