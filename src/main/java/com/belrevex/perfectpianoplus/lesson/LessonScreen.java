/*
 * Runs a guided piano lesson. Each update reads touch events, advances the current chapter's step
 * machine, and animates the intro panel, the octave slider and the result effects; present draws
 * the frame from those same fields. Keyboard touches and MIDI note callbacks both play a sample
 * and then call the same per-key handlers. During a song step, those handlers count hits and
 * misses and arm the next expected note. A finished song copies its counts into lastCorrect and
 * lastWrong and moves to a result step, whose Retry, Next and Share buttons are handled by
 * advanceOnSongEnd and shareScore. The only static fields are inLesson and frameInterval.
 */
package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.game.framework.Image;
import com.game.framework.Input;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.Assets;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Lesson screen driven through the KeyboardMidiReceiver callbacks. update(f) runs one update
 * with f as the elapsed seconds, and present draws the frame. Touch and MIDI note input are routed
 * to per-key handlers. During a play step those handlers score each note against the expected-note
 * flags hasFingerA..E.
 */
public class LessonScreen extends KeyboardMidiReceiver {
	/**
	 * Static, so it is shared by every instance. The constructor sets it to true and the Next
	 * buttons of the result screen clear it.
	 */
	public static boolean inLesson;
	/**
	 * Seconds per mascot frame during the first intro phase. At 0.08 s the rate is 12.5 frames per
	 * second, so the four-frame cycle repeats every 0.32 s. The field is static, so a change
	 * affects every instance.
	 */
	public static float frameInterval = 0.08f;
	/**
	 * activity and gameHost hold the same host object the constructor receives, cast to two types.
	 * activity serves Android calls such as startActivity and runOnUiThread; gameHost serves
	 * lesson, score and ad calls.
	 */
	Activity activity;
	GameHost gameHost;
	/**
	 * fadeInAlpha fades in the step text and fadeOutAlpha fades in the target image; both rise by
	 * 5 per update to 255 while lessonStep is above 0. slideOffset is the x of the 1600-px
	 * keyboard strip and rests at 0 or -800. currentFrame indexes animationFrames.
	 */
	private int fadeOutAlpha, fadeInAlpha, slideOffset, currentFrame;
	/**
	 * lastWrong and lastCorrect are the counts frozen when a song ends. The result step grades
	 * them, present prints them and shareScore uses them, while correctCount and wrongCount
	 * restart at 0 for the next play.
	 */
	private int lastWrong;
	private int lastCorrect;
	/**
	 * When true, the sheet keeps scrolling after its left edge passes x 0; when false, the song
	 * step sets scrollSpeed to 0 there. The hit handlers set it at fixed hit counts and clear it
	 * when they swap or finish a sheet, which keeps the sheet in step with the notes.
	 */
	private boolean stepRetry;
	/**
	 * Sheet progress per song. pieceOneDone and pieceTwoDone track the right-hand warm-up's three
	 * sheets, and pieceThreeDone and pieceFourDone the left-hand one; danceDone, auraLeeDone,
	 * grandStaffDone and countSingDone cover the two-sheet songs. A play step shows the first
	 * sheet while its flag is false, and the result step clears the flags so a retry starts again
	 * from sheet one.
	 */
	boolean pieceOneDone, pieceTwoDone, pieceThreeDone, pieceFourDone,
			danceDone, auraLeeDone, grandStaffDone, countSingDone;
	private boolean replayFlagB;
	private boolean replayFlagA;
	/**
	 * introPhaseOne runs the mascot animation for the first 1.3 s of the intro clock.
	 * introPhaseTwo then shows the title and, after 2.6 s, slides the panel and text away.
	 */
	private boolean introPhaseOne;
	private boolean introPhaseTwo;
	/**
	 * Gate for the result screen buttons. updateHandTimer sets it once the result stars rise to y
	 * 180 or above, and clearFingerFlags clears it, so a tap that lands just as the result appears
	 * is ignored.
	 */
	private boolean pressEnabled;
	/**
	 * True from the moment the panel reaches y 146 until the intro ends; while it is true, update
	 * runs the intro clock in startTime and elapsedSeconds.
	 */
	private boolean timerRunning;
	/**
	 * Limits the unlock prompt to one call per intro. A locked chapter's first step sets it after
	 * asking the host, and the end of the intro clears it.
	 */
	private boolean resourcesRequested;
	private boolean hasFingerF;
	private boolean hasFingerE;
	private boolean hasFingerD;
	private boolean hasFingerC;
	private boolean hasFingerB;
	/**
	 * Expected-note flags. A is scored by onTouchBlackKeyOne and onTouchBlackKeyEight, B by Two
	 * and Nine, C by Three and Ten, D by Four and E by Five. A hit clears its flag and may arm the
	 * next one; after a miss, present marks every flag that is still armed.
	 */
	private boolean hasFingerA;
	private boolean introDone;
	/**
	 * True while a step's case runs. The intro's end sets it, and case 0 or a chapter handover
	 * clears it. While it is false, the update methods do nothing, touch keys neither play nor
	 * score, and present draws no step content.
	 */
	private boolean stepRunning;
	/**
	 * Holds both the octave label drawn on the keyboard and the current octave state. Slide logic
	 * compares it by reference against the six octave images (Assets.c1Texture..c6Texture).
	 */
	private Image keyboardState;
	/**
	 * Arrow-button slides, each one octave; updateSlide animates them and steps keyboardState at
	 * the end.
	 */
	private boolean slideToNext;
	private boolean slideToPrev;
	private boolean slideToFirst;
	private boolean slideToLast;
	/**
	 * Set by a direct octave pick on the navigator. update then animates slideOffset toward the
	 * end that matches the chosen mode and stores the new label in keyboardState when it arrives.
	 */
	private boolean slideActive;
	/**
	 * showingHitsA shows the happy emoji and the star burst after a hit. showingHitsB shows the
	 * sad emoji and the expected-note markers after a miss. Each hit or miss sets one flag and
	 * clears the other.
	 */
	private boolean showingHitsA;
	private boolean showingHitsB;
	/**
	 * Step inside the current chapter; each update method switches on it, and its cases change it
	 * when a song or a chapter ends.
	 */
	private int lessonStep;
	/**
	 * spriteX and spriteY place targetImage. A spriteY of 600 or 700 puts it below the 480-px
	 * screen, which is how text-only steps hide the image.
	 */
	private int spriteY;
	int lessonIndex; // Number of the current lesson
	/**
	 * Position of the step text. The intro moves textY from 280 up to 138; the steps then change
	 * only textX and textSize.
	 */
	private int textX;
	private int textY;
	private float textSize = 30.0f;
	private int textColor = Color.BLACK;
	/**
	 * Top of the mascot panel: 600 is off screen below, 146 is its resting place during the intro.
	 */
	private int panelY;
	/**
	 * lessonText is the current step's string, often loaded from resources each update.
	 * lessonTitle is built once per intro and reused by the result panel and the share text.
	 */
	private String lessonText = "", lessonTitle = "";
	/**
	 * Position of the hit or miss emoji. It is reset to (450, 300) on each hit or miss and then
	 * drifts toward the top right.
	 */
	private int scoreBallX;
	private int scoreBallY;
	/**
	 * Decoded once in the constructor and drawn first on every frame.
	 */
	private Image background;
	/**
	 * Position and size of the four-star burst: at the hit key during a song, and at (320, 280) on
	 * a result screen.
	 */
	private int handX;
	private int handY;
	private int handSize;
	/**
	 * Sheet speed in px/s. It is 140 after each hit and 0 after a miss or at the stop point, so
	 * the sheet waits for the player.
	 */
	private int scrollSpeed;
	private int spriteX;
	/**
	 * Image the step shows. Reference checks against the three result images tell handleTouches
	 * and update that a result screen is up.
	 */
	private Image targetImage;
	/**
	 * A value of 0 means the intro clock has not started; update then stores System.nanoTime()
	 * here.
	 */
	long startTime;
	/**
	 * Chapter number that picks the update method: 1 to 4 in update's switch. It changes when a
	 * chapter's last step moves on to the next chapter.
	 */
	private int lessonChapter;
	/**
	 * Hits and misses in the song being played. The hit handlers compare correctCount with fixed
	 * values to decide which note comes next, so each count equals the number of notes played so
	 * far.
	 */
	private int correctCount;
	private int wrongCount;
	/**
	 * True only while the Retry button calls advanceOnSongEnd; it forces the retry branch even for
	 * a good or perfect result.
	 */
	private boolean retryFlag;
	/**
	 * Alpha of the hit or miss emoji. It starts at 255 on each event and falls by 20 per second
	 * while above 50.
	 */
	private int alpha;
	private Image mascotImage;
	/**
	 * Fade of the drifting hand images on the good and perfect screens. Both start at 255 and fall
	 * by 50 and 40 per second to 0, restarting when their bubble restarts.
	 */
	private int alphaOne;
	private int alphaTwo;
	/**
	 * bubbleOne draws two hand images and bubbleTwo draws one; their motion and restart points are
	 * in update.
	 */
	private int bubbleOneX;
	/**
	 * Fraction of bubbleOneX's motion not yet applied. At 60 updates per second, 40 × delta is
	 * about 0.67 px, which an int cast would drop every time. Keeping the remainder moves the
	 * bubble 1 px in about two updates out of three.
	 */
	private float bubbleOneXRemainder;
	private int bubbleOneY;
	private int bubbleTwoX;
	private int bubbleTwoY;
	/**
	 * Images drawn by the bubbles. A random draw swaps them between rightHand1Texture and
	 * leftHand1Texture at each restart.
	 */
	Image bubbleImageA;
	Image bubbleImageB;
	Image bubbleImageC;
	/**
	 * Used only to pick left or right hand images when a bubble restarts.
	 */
	Random random;

	/**
	 * Highlight flags for the key shapes. The handlers set them; any TOUCH_UP or allNotesOff
	 * clears them all. startHitAnimation also reads them to place the star burst over the key just
	 * hit.
	 */
	boolean showKeyOne, showKeyTwo, showKeyThree, showKeyFour, showKeyFive,
			showKeySix, showKeySeven;
	boolean showBlackKeyOne, showBlackKeyTwo, showBlackKeyThree,
			showBlackKeyFour, showBlackKeyFive, showBlackKeySix,
			showBlackKeySeven, showBlackKeyEight, showBlackKeyNine,
			showBlackKeyTen;
	/**
	 * Mascot frames, picked by currentFrame % 4. Four images are added, so the modulus matches the
	 * list size.
	 */
	ArrayList<Image> animationFrames = new ArrayList<Image>(6);
	/**
	 * Real seconds since startTime, recomputed each update while the intro clock runs.
	 */
	float elapsedSeconds;
	int highlightX = 53;
	int highlightY = 132;
	/**
	 * Time left over toward the next mascot frame. The while loop in update can advance several
	 * frames after one long delta.
	 */
	float frameAccumulator = 0f;

	private boolean showHandHints;

	/**
	 * Selected octave, one to six. Exactly one flag is true: the constructor sets octave four, and
	 * pumpEvents and the selectMode methods keep one set. It picks the sample octave for touch
	 * keys and the marker position in present.
	 */
	boolean isModeOne;
	boolean isModeTwo;
	boolean isModeThree;
	boolean isModeFour;
	boolean isModeFive;
	boolean isModeSix;

	/**
	 * Reads the starting chapter and step from BaseLessonActivity, puts every animation at its
	 * start position, and sets resetPending so the first updates run the intro. When the lesson
	 * starts directly on a song step, it also arms that song's first expected note, because the
	 * note handlers arm only the notes that follow a hit.
	 */
	public LessonScreen(SynthHost synthHost) {
		super(synthHost);
		this.gameHost = (GameHost) synthHost;
		activity = (Activity) synthHost;
		currentFrame = 0;
		fadeInAlpha = 0;
		fadeOutAlpha = 0;
		alpha = 255;
		slideOffset = 0;
		inLesson = true;
		timerRunning = false;
		resourcesRequested = false;
		stepRunning = false;
		introPhaseOne = false;
		introDone = false;
		introPhaseTwo = false;
		replayFlagA = true;
		replayFlagB = true;
		slideToNext = false;
		slideToPrev = false;
		showHandHints = false;
		pressEnabled = false;
		retryFlag = false;
		isModeOne = false;
		isModeTwo = false;
		isModeThree = false;
		isModeFour = true;
		isModeFive = false;
		isModeSix = false;
		slideActive = false;
		showingHitsA = false;
		showingHitsB = false;

		hasFingerA = false;
		hasFingerB = false;
		hasFingerC = false;
		hasFingerD = false;
		hasFingerE = false;
		hasFingerF = false;

		// Octave four is the starting label, matching isModeFour above.
		keyboardState = Assets.c4Texture;

		// Step of the lesson to start from
		lessonStep = BaseLessonActivity.songNumber;
		lessonIndex = gameHost.getLesson();
		// Makes advanceIntro slide the panel in before any step runs.
		resetPending = true;
		textX = 260;
		textY = 280;
		panelY = 600;
		scoreBallX = 450;
		scoreBallY = 300;
		handX = -100;
		handY = 250;
		handSize = 42;
		scrollSpeed = 140;
		targetImage = Assets.fingersNumberTexture;
		// x 805 is just past the right edge of the 800-px screen, the same point from which song
		// sheets restart.
		spriteX = 805;
		spriteY = 600;
		startTime = 0;
		// songSetId picks which update method runs, through update's switch on lessonChapter.
		lessonChapter = BaseLessonActivity.songSetId;
		// These are the same first notes that advanceOnSongEnd arms on retry. For example, chapter
		// two step 13 arms hasFingerE both here and in the retry branch for the left-hand warm-up.
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				hasFingerA = true;
			} else if (lessonStep == 43) {
				hasFingerC = true;
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				hasFingerE = true;
			}

			if (lessonStep == 18) {
				hasFingerA = true;

			}
		} else if (lessonChapter == 3) {

			if (lessonStep == 12) {
				hasFingerA = true;
			} else if (lessonStep == 17) {
				hasFingerE = true;
			}
		}
		correctCount = 0;
		wrongCount = 0;
		mascotImage = Assets.book1Texture;
		// Only four frames are added; book6 is also the still frame shown during intro phase two.
		animationFrames.add(Assets.book1Texture);
		animationFrames.add(Assets.book2Texture);
		animationFrames.add(Assets.book3Texture);
		animationFrames.add(Assets.book6Texture);
		alphaOne = 255;
		alphaTwo = 255;
		bubbleOneX = 320;
		bubbleOneY = 480;
		bubbleTwoX = 300;
		bubbleTwoY = 480;
		bubbleImageA = Assets.rightHand1Texture;
		bubbleImageB = Assets.leftHand1Texture;
		bubbleImageC = Assets.leftHand1Texture;
		random = new Random();
		// The background is decoded once here and stretched to the 801x480 screen in present.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.blue);
		// ARGB4444 stores 16 bits per pixel, half of ARGB8888, at a lower colour depth.
		this.background = new BitmapImage(bmp, Renderer.PixelFormat.ARGB4444);
	}

	/**
	 * True while the intro must run. The constructor, each chapter's case 0 and each chapter
	 * handover set it; the panel's arrival or a tap clears it.
	 */
	private boolean resetPending;

	/**
	 * Slides the mascot panel up from its off-screen y at 370 px/s, so the 454 px from 600 to 146
	 * take about 1.2 s. On arrival it starts the intro clock and phase one, and clears
	 * resetPending so the slide runs only once per intro.
	 */
	private void advanceIntro(float f) {
		if (resetPending) {
			introDone = false;
			// The int cast truncates, so panelY can pass 146 in one update; the else branch clamps
			// it.
			if (panelY > 146) {
				panelY = (int) (panelY - 370.0f * f);

			} else {
				panelY = 146;
				timerRunning = true;
				introPhaseOne = true;
				resetPending = false;
			}
		}
	}

	/**
	 * Cancels the loading dialog if it is still showing, then passes the touch list and delta to
	 * handleTouches, which also runs all per-frame logic.
	 */
	@Override
	public void update(float f) {
		// The dialog is static on LoadingScreen, so this check runs on every update and acts only
		// while the dialog is showing.
		if (LoadingScreen.loadingDialog != null
				&& LoadingScreen.loadingDialog.isShowing()) {
			LoadingScreen.loadingDialog.cancel();
		}
		handleTouches(host.getInput().getTouchEvents(), f);
	}

	/**
	 * Handles the touch events in order, then runs the chapter step, the intro, the octave slides
	 * and the effect animations for this update. Any touch handled here therefore affects the same
	 * update's step logic.
	 */
	private void handleTouches(List<Input.TouchEvent> touchEntries, float delta) {
		Input.TouchEvent touch = null;
		int totalTouches = touchEntries.size();
		// Each TOUCH_DOWN is tested against every region in separate if blocks, so a point inside
		// two overlapping regions triggers both, and the later block's effect stays.
		for (int i = 0; i < totalTouches; ++i) {
			try {
				touch = touchEntries.get(i);
			} catch (Exception e) {
			}

			// A tap during the panel slide skips it: the panel jumps to y 146 and the intro clock
			// starts at once.
			if (resetPending && touch.type == AndroidInput.TOUCH_DOWN) {
				panelY = 146;
				timerRunning = true;
				introPhaseOne = true;
				resetPending = false;
			}

			// Navigator button for octave one. It selects the octave and, unless the label already
			// shows it, starts the strip at -800 so update slides it right to 0.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (touch.x >= 283 && touch.x <= 330 && touch.y >= 180
						&& touch.y <= 208) {
					pumpEvents();
					if (keyboardState != Assets.c1Texture) {
						slideActive = true;
						slideOffset = -800;
					}
				}

			}

			// Octave two. From octave one the strip starts at 0 and slides left; from a higher
			// octave it starts at -800 and slides right. This region overlaps octave one's at x
			// 307–330, so a tap there selects octave one and then octave two, leaving octave two.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (touch.x >= 307 && touch.x <= 354 && touch.y >= 180
						&& touch.y <= 208) {
					selectModeTwo();
					slideActive = false;
					if (keyboardState != Assets.c2Texture) {
						slideActive = true;
						if (keyboardState == Assets.c1Texture) {
							slideOffset = 0;
						} else if (keyboardState == Assets.c3Texture
								|| keyboardState == Assets.c4Texture
								|| keyboardState == Assets.c5Texture
								|| keyboardState == Assets.c6Texture) {
							slideOffset = -800;
						}
					}

				}

			}

			// Octave three uses the same rule: from a lower octave the strip slides left from 0,
			// and from a higher one it slides right from -800. It overlaps octave four's region at
			// x 388–389.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (touch.x >= 342 && touch.x <= 389 && touch.y >= 180
						&& touch.y <= 208) {
					selectModeThree();
					slideActive = false;
					if (keyboardState != Assets.c3Texture) {
						slideActive = true;
						if (keyboardState == Assets.c1Texture
								|| keyboardState == Assets.c2Texture) {
							slideOffset = 0;
						} else if (keyboardState == Assets.c4Texture
								|| keyboardState == Assets.c5Texture
								|| keyboardState == Assets.c6Texture) {
							slideOffset = -800;
						}
					}

				}

			}

			// Octave four, split the same way at its position. Its region overlaps octave five's
			// at x 434–435.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (touch.x >= 388 && touch.x <= 435 && touch.y >= 180
						&& touch.y <= 208) {
					selectModeFour();
					slideActive = false;
					if (keyboardState != Assets.c4Texture) {
						slideActive = true;
						if (keyboardState == Assets.c1Texture
								|| keyboardState == Assets.c2Texture
								|| keyboardState == Assets.c3Texture) {
							slideOffset = 0;
						} else if (keyboardState == Assets.c5Texture
								|| keyboardState == Assets.c6Texture) {
							slideOffset = -800;
						}
					}

				}

			}

			// Octave five. Only octave six lies above it, so only that case slides right from
			// -800.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (touch.x >= 434 && touch.x <= 481 && touch.y >= 180
						&& touch.y <= 208) {
					selectModeFive();
					slideActive = false;
					if (keyboardState != Assets.c5Texture) {
						slideActive = true;
						if (keyboardState == Assets.c1Texture
								|| keyboardState == Assets.c2Texture
								|| keyboardState == Assets.c3Texture
								|| keyboardState == Assets.c4Texture) {
							slideOffset = 0;
						} else if (keyboardState == Assets.c6Texture) {
							slideOffset = -800;
						}
					}

				}

			}

			// Octave six is the highest, so any change to it slides the strip left from 0.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (touch.x >= 475 && touch.x <= 522 && touch.y >= 180
						&& touch.y <= 208) {
					selectModeSix();
					if (keyboardState != Assets.c6Texture) {
						slideActive = true;
						slideOffset = 0;
					}
				}

			}

			// Previous-octave arrow. updateSlide moves the strip right from -800 and then steps
			// the label down one octave. At octave one no slide starts, but slideActive is still
			// cleared.
			if (touch.type == AndroidInput.TOUCH_DOWN) {

				if (touch.x >= 191 && touch.x <= 279 && touch.y >= 179
						&& touch.y <= 211) {

					if (keyboardState != Assets.c1Texture) {
						slideToPrev = true;
					}
					slideActive = false;
					slideOffset = -800;

				}

			}

			// Next-octave arrow, the mirror of the one above: the strip slides left from 0 and the
			// label steps up one octave unless it already shows octave six.
			if (touch.type == AndroidInput.TOUCH_DOWN) {

				if (touch.x >= 524 && touch.x <= 615 && touch.y >= 178
						&& touch.y <= 211) {
					if (keyboardState != Assets.c6Texture) {
						slideToNext = true;
					}
					slideActive = false;
					slideOffset = 0;
				}

			}

			// Keys play and score only while a step runs and no result image is shown, so taps on
			// the result screen's lower area are never counted as notes.
			if (stepRunning) {
				if (targetImage != Assets.manyMissesTexture && targetImage != Assets.perfectTexture
						&& targetImage != Assets.goodTexture) {
					// Each scored key has a main area and a strip at y 460–480 near the bottom
					// edge; both play the same sample for the selected octave and call the same
					// handler. This first key plays C and calls onTouchBlackKeyOne.
					if (touch.type == AndroidInput.TOUCH_DOWN) {
						if (touch.x >= 0 && touch.x <= 47
								&& touch.y >= 320 && touch.y <= 480) {

							if (isModeOne) {
								Assets.c1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.c2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.c3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.c4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.c5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.c6Sound.play(1.0f);
							}

							onTouchBlackKeyOne();
						}

						else if (touch.x >= 0 && touch.x <= 80
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.c1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.c2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.c3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.c4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.c5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.c6Sound.play(1.0f);
							}

							onTouchBlackKeyOne();
						}

					}

					// The D key. Its main area starts at x 101, while its bottom strip runs from x
					// 83, wider than the main area.
					if (touch.type == AndroidInput.TOUCH_DOWN) {
						if (touch.x >= 101 && touch.x <= 141
								&& touch.y >= 320 && touch.y <= 480) {

							if (isModeOne) {
								Assets.d1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.d2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.d3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.d4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.d5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.d6Sound.play(1.0f);
							}

							onTouchBlackKeyTwo();

						} else if (touch.x >= 83 && touch.x <= 159
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.d1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.d2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.d3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.d4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.d5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.d6Sound.play(1.0f);
							}

							onTouchBlackKeyTwo();
						}

					}

					// The E key. Its main area starts lower, at y 360, as do those of the keys
					// after it up to the upper C.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 194 && touch.x <= 238
								&& touch.y >= 360 && touch.y <= 480) {

							if (isModeOne) {
								Assets.e1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.e2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.e3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.e4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.e5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.e6Sound.play(1.0f);
							}

							onTouchBlackKeyThree();

						} else if (touch.x >= 161 && touch.x <= 238
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.e1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.e2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.e3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.e4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.e5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.e6Sound.play(1.0f);
							}

							onTouchBlackKeyThree();
						}

					}

					// The F key, scored through onTouchBlackKeyFour.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 242 && touch.x <= 284
								&& touch.y >= 360 && touch.y <= 480) {

							if (isModeOne) {
								Assets.f1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.f2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.f3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.f4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.f5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.f6Sound.play(1.0f);
							}

							onTouchBlackKeyFour();

						} else if (touch.x >= 242 && touch.x <= 319
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.f1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.f2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.f3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.f4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.f5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.f6Sound.play(1.0f);
							}

							onTouchBlackKeyFour();
						}

					}

					// The G key, scored through onTouchBlackKeyFive.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 338 && touch.x <= 375
								&& touch.y >= 360 && touch.y <= 480) {

							if (isModeOne) {
								Assets.g1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.g2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.g3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.g4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.g5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.g6Sound.play(1.0f);
							}

							onTouchBlackKeyFive();

						} else if (touch.x >= 332 && touch.x <= 400
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.g1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.g2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.g3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.g4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.g5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.g6Sound.play(1.0f);
							}

							onTouchBlackKeyFive();
						}

					}

					// The A key. onTouchBlackKeySix never scores a hit, so during a song this key
					// only adds a miss.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 429 && touch.x <= 465
								&& touch.y >= 360 && touch.y <= 480) {

							if (isModeOne) {
								Assets.a1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.a2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.a3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.a4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.a5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.a6Sound.play(1.0f);
							}

							onTouchBlackKeySix();

						} else if (touch.x >= 401 && touch.x <= 479
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.a1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.a2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.a3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.a4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.a5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.a6Sound.play(1.0f);
							}

							onTouchBlackKeySix();
						}

					}

					// The B key, which also only adds a miss during a song.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 518 && touch.x <= 559
								&& touch.y >= 360 && touch.y <= 480) {

							if (isModeOne) {
								Assets.b1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.b2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.b3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.b4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.b5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.b6Sound.play(1.0f);
							}

							onTouchBlackKeySeven();

						} else if (touch.x >= 481 && touch.x <= 559
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.b1Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.b2Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.b3Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.b4Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.b5Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.b6Sound.play(1.0f);
							}

							onTouchBlackKeySeven();
						}

					}

					// The upper C plays one octave above the selected one, from c2 in octave one
					// up to c7 in octave six, and is scored like the lower C through
					// onTouchBlackKeyEight.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 562 && touch.x <= 610
								&& touch.y >= 360 && touch.y <= 480) {

							if (isModeOne) {
								Assets.c2Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.c3Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.c4Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.c5Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.c6Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.c7Sound.play(1.0f);
							}

							onTouchBlackKeyEight();

						} else if (touch.x >= 562 && touch.x <= 640
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.c2Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.c3Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.c4Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.c5Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.c6Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.c7Sound.play(1.0f);
							}

							onTouchBlackKeyEight();
						}

					}

					// The upper D, one octave up as well, scored through onTouchBlackKeyNine.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 661 && touch.x <= 700
								&& touch.y >= 320 && touch.y <= 480) {

							if (isModeOne) {
								Assets.d2Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.d3Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.d4Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.d5Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.d6Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.d7Sound.play(1.0f);
							}

							onTouchBlackKeyNine();

						} else if (touch.x >= 643 && touch.x <= 720
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.d2Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.d3Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.d4Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.d5Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.d6Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.d7Sound.play(1.0f);
							}

							onTouchBlackKeyNine();
						}

					}

					// The upper E, one octave up, scored through onTouchBlackKeyTen; its bottom
					// strip reaches the screen's right edge at x 800.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 752 && touch.x <= 800
								&& touch.y >= 320 && touch.y <= 480) {

							if (isModeOne) {
								Assets.e2Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.e3Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.e4Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.e5Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.e6Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.e7Sound.play(1.0f);
							}

							onTouchBlackKeyTen();

						} else if (touch.x >= 720 && touch.x <= 800
								&& touch.y >= 460 && touch.y <= 480) {

							if (isModeOne) {
								Assets.e2Sound.play(1.0f);
							} else if (isModeTwo) {
								Assets.e3Sound.play(1.0f);
							} else if (isModeThree) {
								Assets.e4Sound.play(1.0f);
							} else if (isModeFour) {
								Assets.e5Sound.play(1.0f);
							} else if (isModeFive) {
								Assets.e6Sound.play(1.0f);
							} else if (isModeSix) {
								Assets.e7Sound.play(1.0f);
							}

							onTouchBlackKeyTen();
						}

					}

					// The narrower areas at y 326–395 play the Alt samples for the selected octave
					// and call the onTouchKey handlers, which during a song step only record a
					// miss.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 53 && touch.x <= 100
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.c1AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.c2AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.c3AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.c4AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.c5AltSound.play(1.0f);
							} else if (isModeSix) {
								Assets.c6AltSound.play(1.0f);
							}

							onTouchKeyOne();

						}

					}

					// The second Alt area, between the D and E main areas, plays the D Alt sample.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 146 && touch.x <= 192
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.d1AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.d2AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.d3AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.d4AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.d5AltSound.play(1.0f);
							} else if (isModeSix) {
								Assets.d6AltSound.play(1.0f);
							}

							onTouchKeyTwo();

						}

					}

					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 289 && touch.x <= 336
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.f1AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.f2AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.f3AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.f4AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.f5AltSound.play(1.0f);
							} else if (isModeSix) {
								Assets.f6AltSound.play(1.0f);
							}

							onTouchKeyThree();

						}

					}

					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 378 && touch.x <= 427
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.g1AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.g2AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.g3AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.g4AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.g5AltSound.play(1.0f);
							} else if (isModeSix) {
								Assets.g6AltSound.play(1.0f);
							}

							onTouchKeyFour();

						}

					}

					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 469 && touch.x <= 517
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.a1AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.a2AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.a3AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.a4AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.a5AltSound.play(1.0f);
							} else if (isModeSix) {
								Assets.a6AltSound.play(1.0f);
							}

							onTouchKeyFive();

						}

					}

					// From here the Alt samples come from the next octave up, as with the upper C,
					// D and E keys.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 612 && touch.x <= 660
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.c2AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.c3AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.c4AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.c5AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.c6AltSound.play(1.0f);
							} else if (isModeSix) {

								Assets.c6AltSound.play(1.0f);
							}

							onTouchKeySix();

						}

					}

					// The last Alt area plays the D Alt sample one octave up, d2Alt in octave one
					// up to d7Alt in octave six.
					if (touch.type == AndroidInput.TOUCH_DOWN) {

						if (touch.x >= 707 && touch.x <= 751
								&& touch.y >= 326 && touch.y <= 395) {

							if (isModeOne) {
								Assets.d2AltSound.play(1.0f);
							} else if (isModeTwo) {
								Assets.d3AltSound.play(1.0f);
							} else if (isModeThree) {
								Assets.d4AltSound.play(1.0f);
							} else if (isModeFour) {
								Assets.d5AltSound.play(1.0f);
							} else if (isModeFive) {
								Assets.d6AltSound.play(1.0f);
							} else if (isModeSix) {
								Assets.d7AltSound.play(1.0f);
							}

							onTouchKeySeven();

						}

					}

				}

			}
			// Result buttons respond only after updateHandTimer has set pressEnabled. The button
			// layout depends on whether the result is try-again (retry, share) or not (retry,
			// next, share), matching where present draws them.
			if (touch.type == AndroidInput.TOUCH_DOWN && pressEnabled) {
				// With many misses only Retry and Share are drawn. advanceOnSongEnd retries from
				// the left button because the result image itself is many misses.
				if (targetImage == Assets.manyMissesTexture) {

					// The x ranges match where present draws each button at y 390, 100 px wide.
					if (touch.x >= 240 && touch.x <= 340
							&& touch.y >= 200 && touch.y <= 635) {
						advanceOnSongEnd(delta);
					}

					else if (touch.x >= 370 && touch.x <= 470
							&& touch.y >= 200 && touch.y <= 635) {
						shareScore();
					}

				} else {

					// Retry sets retryFlag around the call so advanceOnSongEnd restarts the song
					// even after a good or perfect result. Clearing it right afterwards keeps a
					// later Next tap from being treated as a retry.
					if (touch.x >= 175 && touch.x <= 275
							&& touch.y >= 200 && touch.y <= 635) {
						retryFlag = true;
						advanceOnSongEnd(delta);
						retryFlag = false;
					}

					else if (touch.x >= 305 && touch.x <= 405
							&& touch.y >= 200 && touch.y <= 635) {
						// Next: with no retry condition, advanceOnSongEnd leaves the lesson.
						advanceOnSongEnd(delta);
					}

					else if (touch.x >= 435 && touch.x <= 535
							&& touch.y >= 200 && touch.y <= 635) {
						shareScore();
					}

				}

			}
			// Any finger lifting clears every key highlight, including keys that another finger
			// still holds.
			if (touch.type == AndroidInput.TOUCH_UP) {

				showKeyOne = false;
				showKeyTwo = false;
				showKeyThree = false;
				showKeyFour = false;
				showKeyFive = false;
				showKeySix = false;
				showKeySeven = false;
				showBlackKeyOne = false;
				showBlackKeyTwo = false;
				showBlackKeyThree = false;
				showBlackKeyFour = false;
				showBlackKeyFive = false;
				showBlackKeySix = false;
				showBlackKeySeven = false;
				showBlackKeyEight = false;
				showBlackKeyNine = false;
				showBlackKeyTen = false;

			}

		}

		// Touches run before the step update, so a note that finishes a song moves lessonStep to
		// the result step, and that step's case runs in the same update. A lessonChapter outside
		// 1–4 runs no step logic.
		switch (lessonChapter) {
		case 1:
			updateLessonOne(delta);
			break;
		case 2:
			updateLessonTwo(delta);
			break;
		case 3:
			updateLessonThree(delta);
			break;
		case 4:
			updateLessonFour(delta);
			break;
		}

		// advanceIntro runs after the chapter update, so a case 0 or a chapter handover that sets
		// resetPending starts the panel slide in the same update.
		advanceIntro(delta);

		if (timerRunning) {
			// The accumulator advances one frame per frameInterval of real time, several frames in
			// one update if delta is large, so the mascot's pace does not depend on frame rate.
			if (introPhaseOne) {
				frameAccumulator += delta;
				while (frameAccumulator > frameInterval) {
					frameAccumulator -= frameInterval;
					// Pre-increment and % 4 give 1, 2, 3, 0, so the first frame after book1 is
					// book2.
					currentFrame = (++currentFrame) % 4;
					mascotImage = animationFrames.get(currentFrame);
				}
			}
			// elapsedSeconds is wall-clock time from System.nanoTime rather than a sum of deltas,
			// so the 1.3 s and 2.6 s marks follow real time even when updates stall.
			if (startTime == 0) {
				startTime = System.nanoTime();
			}
			elapsedSeconds = (System.nanoTime() - startTime) / 1e9f;
			// At 1.3 s the mascot stops on book6, and the title is built from the selected song
			// name, the localized lesson word and the chapter number.
			if (introPhaseOne == true && elapsedSeconds > 1.3f) {
				introPhaseOne = false;
				introPhaseTwo = true;
				mascotImage = Assets.book6Texture;
				lessonTitle = BaseLessonActivity.selectedSongName + "-"
						+ GameActivityBase.resources.getString(R.string.lesson)
						+ " " + lessonChapter;
				textColor = Color.BLACK;
				textSize = 45;
				textX = 300;
				textY = 280;
			} else {
				// After 2.6 s the panel drops at 400 px/s while the text rises at 300 px/s. The
				// 142 px from y 280 to 138 take about 0.47 s, and the text turns white once it
				// passes y 220.
				if (introPhaseTwo == true && elapsedSeconds > 2.6f) {
					if (panelY < 600) {
						panelY = (int) (panelY + 400.0f * delta);

					} else {
						panelY = 600;
					}

					// As with panelY, truncation can carry textY past 138, and the else branch
					// snaps it back.
					if (textY > 138) {
						textY = (int) (textY - 300.0f * delta);

						if (textY < 220) {
							textColor = Color.WHITE;
						}

					} else {
						textY = 138;
					}

					// Both values must sit exactly at their clamped ends, which the else branches
					// set one update after each overshoots. Only then does the step start, and
					// startTime returns to 0 ready for the next intro.
					if (panelY == 600 && textY == 138) {

						introPhaseTwo = false;
						timerRunning = false;
						startTime = 0;
						stepRunning = true;
						introDone = true;
						mascotImage = Assets.book1Texture;
						// Clearing resourcesRequested lets a locked chapter's first step prompt
						// once more after this intro.
						resourcesRequested = false;

					}
				}
			}
		}

		// From 0, 51 steps of +5 reach exactly 255, about 0.85 s at 60 updates per second. Chapter
		// one's step 1 keeps fadeInAlpha at 0 while its image rises.
		if (lessonStep > 0 && fadeInAlpha < 255) {
			fadeInAlpha = fadeInAlpha + 5;
		}

		if (lessonStep > 0 && fadeOutAlpha < 255) {
			fadeOutAlpha = fadeOutAlpha + 5;
		}

		// Animates a direct octave pick at 700 px/s, so a full 800-px move takes about 1.14 s.
		// keyboardState changes only at the end, so the direction tests still see the previous
		// octave while the strip moves.
		if (slideActive) {
			if (isModeOne) {
				if (slideOffset < 0) {
					// Octave one is the lowest, so the strip always moves right to 0.
					slideOffset = (int) (slideOffset + 700.0f * delta);
				} else {
					slideOffset = 0;
					keyboardState = Assets.c1Texture;
					slideActive = false;
				}
			} else if (isModeTwo) {
				// From octave one the strip moves left to -800; from any higher octave it moves
				// right to 0. Octaves three to five below split the same way at their own
				// position.
				if (keyboardState == Assets.c1Texture) {
					if (slideOffset > (-800)) {
						slideOffset = (int) (slideOffset - 700.0f * delta);
					} else {
						slideOffset = -800;
						keyboardState = Assets.c2Texture;
						slideActive = false;
					}
				} else if (keyboardState == Assets.c3Texture
						|| keyboardState == Assets.c4Texture
						|| keyboardState == Assets.c5Texture
						|| keyboardState == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0f * delta);
					} else {
						slideOffset = 0;
						keyboardState = Assets.c2Texture;
						slideActive = false;
					}
				}

			} else if (isModeThree) {
				if (keyboardState == Assets.c1Texture
						|| keyboardState == Assets.c2Texture) {
					if (slideOffset > (-800)) {
						slideOffset = (int) (slideOffset - 700.0f * delta);
					} else {
						slideOffset = -800;
						keyboardState = Assets.c3Texture;
						slideActive = false;
					}
				} else if (keyboardState == Assets.c4Texture
						|| keyboardState == Assets.c5Texture
						|| keyboardState == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0f * delta);
					} else {
						slideOffset = 0;
						keyboardState = Assets.c3Texture;
						slideActive = false;
					}
				}
			} else if (isModeFour) {
				if (keyboardState == Assets.c1Texture
						|| keyboardState == Assets.c2Texture
						|| keyboardState == Assets.c3Texture) {
					if (slideOffset > (-800)) {
						slideOffset = (int) (slideOffset - 700.0f * delta);
					} else {
						slideOffset = -800;
						keyboardState = Assets.c4Texture;
						slideActive = false;
					}
				} else if (keyboardState == Assets.c5Texture
						|| keyboardState == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0f * delta);
					} else {
						slideOffset = 0;
						keyboardState = Assets.c4Texture;
						slideActive = false;
					}
				}
			} else if (isModeFive) {
				if (keyboardState == Assets.c1Texture
						|| keyboardState == Assets.c2Texture
						|| keyboardState == Assets.c3Texture
						|| keyboardState == Assets.c4Texture) {
					if (slideOffset > (-800)) {
						slideOffset = (int) (slideOffset - 700.0f * delta);
					} else {
						slideOffset = -800;
						keyboardState = Assets.c5Texture;
						slideActive = false;
					}
				} else if (keyboardState == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0f * delta);
					} else {
						slideOffset = 0;
						keyboardState = Assets.c5Texture;
						slideActive = false;
					}
				}
			} else if (isModeSix) {
				// Octave six is the highest, so the strip always moves left to -800.
				if (slideOffset > (-800)) {
					slideOffset = (int) (slideOffset - 700.0f * delta);
				} else {
					slideOffset = -800;
					keyboardState = Assets.c6Texture;
					slideActive = false;
				}
			}
		}

		// updateSlide runs the arrow buttons' one-octave moves.
		updateSlide(delta);

		if (slideToFirst) {
			if (slideOffset < 0) {
				slideOffset = (int) (slideOffset + 700.0f * delta);

			} else {
				slideOffset = 0;
				slideToFirst = false;
				keyboardState = Assets.c1Texture;
				pumpEvents();
			}
		} else if (slideToLast) {
			if (slideOffset > (-800)) {
				slideOffset = (int) (slideOffset - 700.0f * delta);

			} else {
				slideOffset = -800;
				slideToLast = false;
				keyboardState = Assets.c4Texture;
				selectModeFour();
			}
		}

		// On a result screen, updateHandTimer cycles the stars and enables the buttons, and the
		// good and perfect screens add drifting hand images. Otherwise the hit-star burst rises
		// and shrinks.
		if (targetImage == Assets.manyMissesTexture || targetImage == Assets.perfectTexture
				|| targetImage == Assets.goodTexture) {
			updateHandTimer(delta);
			if (targetImage == Assets.goodTexture || targetImage == Assets.perfectTexture) {

				// bubbleOne rises at 120 px/s and drifts right at 40 px/s. It restarts only when x
				// ≥ 420 and y ≤ -420. From y 500 the 920 px rise takes about 7.7 s, long after the
				// 100 px in x take 2.5 s, so the rise sets the cycle.
				bubbleOneY = (int) (bubbleOneY - 120.0f * delta);
				bubbleOneXRemainder += 40.0f * delta;
				bubbleOneX = bubbleOneX + (int) bubbleOneXRemainder;
				bubbleOneXRemainder -= (int) bubbleOneXRemainder;

				alphaOne = (int) (alphaOne - 50.0f * delta);
				if (alphaOne < 0) {
					alphaOne = 0;
				}
				if (bubbleOneX >= 420 && bubbleOneY <= -420) {
					bubbleOneX = 320;
					bubbleOneY = 500;
					alphaOne = 255;
					// On restart the two hands that bubbleOne draws swap sides at random.
					if (random.nextInt(2) == 0) {
						bubbleImageB = Assets.rightHand1Texture;
						bubbleImageC = Assets.leftHand1Texture;
					} else {
						bubbleImageB = Assets.leftHand1Texture;
						bubbleImageC = Assets.rightHand1Texture;
					}
				}

				// bubbleTwo rises at 100 px/s while drifting left, and restarts once x ≤ 240 and y
				// ≤ -400. From y 500 the 900 px rise takes about 9 s.
				bubbleTwoY = (int) (bubbleTwoY - 100.0f * delta);
				bubbleTwoX = (int) (bubbleTwoX - 20.0f * delta);

				alphaTwo = (int) (alphaTwo - 40.0f * delta);
				if (alphaTwo < 0) {
					alphaTwo = 0;
				}
				if (bubbleTwoX <= 240 && bubbleTwoY <= -400) {
					bubbleTwoX = 300;
					bubbleTwoY = 500;
					alphaTwo = 255;
					if (random.nextInt(2) == 0) {
						bubbleImageA = Assets.rightHand1Texture;
					} else {
						bubbleImageA = Assets.leftHand1Texture;
					}
				}
			}
		} else {
			// Outside a result screen, the star burst from startHitAnimation rises at 150 px/s and
			// shrinks by 2 per update, from 42 to 0 in 21 updates. Once it reaches y 0, it is
			// parked above the screen at -100.
			if (handY > 0) {
				handY = (int) (handY - 150.0f * delta);
			} else {
				handY = -100;
			}
			handSize = handSize - 2;
		}

		// After a hit or miss, the emoji drifts toward the top right at 120 px/s on each axis and
		// fades by 20 per second; from 255 it reaches 50 after about 10 s.
		if (showingHitsA || showingHitsB) {
			if (scoreBallX < 805) {
				scoreBallX = (int) (scoreBallX + 120.0f * delta);
			}
			if (scoreBallY > (-100)) {
				scoreBallY = (int) (scoreBallY - 120.0f * delta);
			}

			if (alpha > 50) {
				alpha = (int) (alpha - 20.0f * delta);
			}
		}
	}

	/**
	 * Runs chapter one's current step while stepRunning is true. Text pages only set the string,
	 * size and positions that present draws; cases 34 and 43 scroll song sheets, 35 and 44 grade
	 * them, and 45 hands over to chapter two.
	 */
	private void updateLessonOne(float delta) {
		if (stepRunning == true) {

			switch (lessonStep) {

			// Step 0 replays the intro: stopping the step lets advanceIntro slide the panel in
			// again.
			case 0:
				stepRunning = false;
				resetPending = true;
				break;

			case 1:
				targetImage = Assets.fingersNumberTexture;
				spriteX = 60;
				lessonText = GameActivityBase.resources
						.getString(R.string.lesson_one);
				// The finger-number image rises from y 600 to 152 at 270 px/s, about 1.7 s, and
				// the title replaces the first text once it lands.
				if (spriteY > 152) {
					spriteY = (int) (spriteY - 270.0f * delta);
					fadeInAlpha = 0;
				} else {
					spriteY = 152;
					lessonText = GameActivityBase.resources
							.getString(R.string.fingers_numbers);
					textSize = 45;
					textX = 180;
				}
				break;

			case 2:
				textSize = 28;
				textX = 71;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_thumb_is);
				break;

			case 3:
				textSize = 26;
				textX = 62;
				lessonText = GameActivityBase.resources
						.getString(R.string.move_each_finger);
				break;

			case 4:
				spriteY = 600;
				textSize = 45;
				textX = 210;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_keyboard);
				break;

			case 5:
				lessonText = GameActivityBase.resources
						.getString(R.string.the_keyboard_is);
				textSize = 22.4f;
				textX = 64;
				break;

			case 6:
				spriteX = 37;
				spriteY = 128;
				targetImage = Assets.twoThreePointerTexture;
				textSize = 25.4f;
				textX = 64;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_black_keys_are);
				break;

			case 7:
				spriteX = 90;
				spriteY = 75;
				targetImage = Assets.lowHighSoundsTexture;
				textSize = 25.4f;
				textX = 64;
				lessonText = "";
				break;

			case 8:
				spriteX = 454;
				spriteY = 89;
				targetImage = Assets.twoHandsTexture;
				textSize = 26;
				textX = 55;
				lessonText = GameActivityBase.resources
						.getString(R.string.you_can_use_nav);
				break;

			case 9:
				spriteY = 600;
				textSize = 24;
				textX = 65;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_from_left);
				break;

			// present draws targetImage a second time at x 577 on step 10, so two copies of this
			// image appear.
			case 10:
				targetImage = Assets.twoHandsTexture;
				spriteX = 19;
				spriteY = 190;
				textSize = 24;
				textX = 220;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_two_black_keys);
				break;

			case 11:
				targetImage = Assets.threeHandsTexture;
				spriteX = 258;
				spriteY = 190;
				textSize = 24;
				textX = 217;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_three_black_keys);
				break;

			case 12:
				spriteY = 600;
				textSize = 45;
				textX = 180;
				lessonText = GameActivityBase.resources
						.getString(R.string.name_that_key);
				break;

			case 13:
				spriteY = 600;
				lessonText = GameActivityBase.resources
						.getString(R.string.piano_keys_are);
				textSize = 28;
				textX = 100;
				break;

			case 14:
				targetImage = Assets.noteTexture;
				spriteX = 421;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_a);
				textSize = 32;
				textX = 117;
				break;

			case 15:
				targetImage = Assets.noteTexture;
				spriteX = 499;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_b);
				textSize = 45;
				textX = 180;
				break;

			case 16:
				targetImage = Assets.noteTexture;
				spriteX = 23;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_c);
				textSize = 45;
				textX = 180;
				break;

			case 17:
				targetImage = Assets.noteTexture;
				spriteX = 96;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_d);
				textSize = 45;
				textX = 180;
				break;

			case 18:
				targetImage = Assets.noteTexture;
				spriteX = 180;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_e);
				textSize = 45;
				textX = 180;
				break;

			case 19:
				targetImage = Assets.noteTexture;
				spriteX = 257;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_f);
				textSize = 45;
				textX = 180;
				break;

			case 20:
				targetImage = Assets.noteTexture;
				spriteX = 355;
				spriteY = 251;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_all_g);
				textSize = 45;
				textX = 180;
				break;

			case 21:
				targetImage = Assets.rightHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.right_hand_c_position);
				textSize = 45;
				textX = 120;
				break;

			case 22:
				targetImage = Assets.rightHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_first_finger);
				textSize = 32;
				textX = 83;
				break;

			case 23:
				targetImage = Assets.rightHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.let_the_remaining);
				textSize = 22;
				textX = 65;
				break;

			case 24:
				targetImage = Assets.rightHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_names_of_the_five);
				textSize = 19;
				textX = 65;
				break;

			case 25:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.notes_for_this);
				textSize = 22;
				textX = 62;
				break;

			case 26:
				targetImage = Assets.trebleClefSignTexture;
				spriteX = 47;
				spriteY = 117;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_treble_clef);
				textSize = 22;
				textX = 88;
				break;

			case 27:
				targetImage = Assets.trebleClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_treble_staff_has);
				textSize = 25;
				textX = 105;
				break;

			case 28:
				targetImage = Assets.trebleClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.middle_c);
				textSize = 19;
				textX = 65;
				break;

			case 29:
				targetImage = Assets.trebleClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.d_is_written);
				textSize = 25;
				textX = 100;
				break;

			case 30:
				targetImage = Assets.trebleClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.each_next_higher);
				textSize = 19;
				textX = 65;
				break;

			case 31:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.right_hand_warm_up);
				textSize = 45;
				textX = 85;
				break;

			case 32:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_the_following_warm_up);
				textSize = 35;
				textX = 95;
				break;

			case 33:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.say_the_name_of);
				textSize = 25;
				textX = 80;
				// The page before the song clears its sheet flags and stepRetry, so the song
				// begins on its first sheet with the stop-at-0 rule active.
				pieceOneDone = false;
				pieceTwoDone = false;
				stepRetry = false;
				break;

			// Scrolls the warm-up's three sheets in turn. After the left edge reaches 0, a sheet
			// moves only while stepRetry is true; the hit handlers restore scrollSpeed and set
			// stepRetry at fixed notes. Passing -1437.5 brings the next sheet in from x 805.
			case 34:
				lessonText = "";
				if (pieceOneDone == false) {
					targetImage = Assets.rightHandWarmUpTexture;
				}
				spriteY = 117;
				if (lessonStep == 34) {
					if (spriteX <= 0 && stepRetry == false) {
						scrollSpeed = 0;
					}

					// 1437.5 is 1250 × 1.15, the same 1.15 factor present applies to images at
					// least 1233 px wide. From x 805 at 140 px/s, the travel of 2242.5 px takes
					// about 16 s.
					if (spriteX > -1437.5) {
						spriteX = (int) (spriteX - scrollSpeed * delta);
					} else {
						spriteX = 805;
						if (!pieceOneDone) {
							pieceOneDone = true;
							targetImage = Assets.rightHandWarmUp2Texture;
							stepRetry = false;
						} else if (!pieceTwoDone) {
							pieceTwoDone = true;
							targetImage = Assets.rightHandWarmUp3Texture;
							stepRetry = false;
						} else {
							// Past the third sheet the song ends. The counts are frozen into
							// lastCorrect and lastWrong, the stars move to the result spot, and
							// the result image will drop from y -200 in step 35.
							handX = 320;
							handY = 280;
							handSize = 30;
							stepRetry = false;
							clearFingerFlags();
							lessonStep = 35;
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							gameHost.showInterstitialOnUi();
						}
					}
				}
				break;

			// Grades the frozen counts using integer division. More than 2 misses gives many
			// misses; otherwise misses at or above half the hits gives good, else perfect. For 30
			// hits and 2 misses, 2 ≥ 15 fails, so the result is perfect; for 3 hits and 1 miss, 3
			// / 2 is 1 and 1 ≥ 1, so it is good.
			case 35:
				spriteX = 230;
				if (lastWrong > 2) {
					targetImage = Assets.manyMissesTexture;
					spriteX = 125;
				} else if (lastWrong >= lastCorrect / 2) {
					targetImage = Assets.goodTexture;
				} else {
					targetImage = Assets.perfectTexture;
				}

				// The result image drops from -200 to 90 at 1.5 × scrollSpeed, which is 210 px/s
				// at the usual 140, about 1.4 s.
				if (spriteY < 90) {
					spriteY = (int) (spriteY + scrollSpeed * 1.5f * delta);
				} else {
					spriteY = 90;
				}
				lessonText = "";
				textSize = 35;
				textX = 90;
				// Clearing the sheet flags means a retry, which steps back to 34, starts from the
				// first sheet.
				stepRetry = false;
				pieceOneDone = false;
				pieceTwoDone = false;
				break;

			case 36:
				spriteY = 700;
				spriteX = 805;
				pieceOneDone = false;
				pieceTwoDone = false;
				lessonText = GameActivityBase.resources
						.getString(R.string.quarter_and_half_notes);
				textSize = 35;
				textX = 115;
				break;

			case 37:
				spriteY = 249;
				spriteX = -800;
				lessonText = GameActivityBase.resources
						.getString(R.string.music_is_made);
				textSize = 25;
				textX = 80;
				pieceOneDone = false;
				pieceTwoDone = false;
				break;

			case 38:
				spriteX = 249;
				spriteY = -800;
				lessonText = GameActivityBase.resources
						.getString(R.string.we_write_those);
				textSize = 18.7f;
				textX = 62;
				break;

			case 39:
				targetImage = Assets.aboutQuarterNoteTexture;
				spriteX = 180;
				spriteY = 173;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_quarter_note);
				textSize = 45;
				textX = 110;
				break;

			case 40:
				targetImage = Assets.aboutHalfNoteTexture;
				spriteX = 180;
				spriteY = 173;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_half_note);
				textSize = 45;
				textX = 150;
				break;

			case 41:
				spriteY = 700;
				spriteX = 805;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_ode_to_joy);
				textSize = 45;
				textX = 140;
				break;

			case 42:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.theme_from_beethoven);
				textSize = 20;
				textX = 95;
				danceDone = false;
				break;

			// Ode To Joy has two sheets and follows the same stop-at-0 rule. Passing -1437.5 on
			// the second sheet ends the song.
			case 43:
				lessonText = "";
				if (danceDone == false) {
					targetImage = Assets.odeToJoy1Texture;
				}
				spriteY = 117;
				if (lessonStep == 43) {
					if (spriteX <= 0 && stepRetry == false) {
						scrollSpeed = 0;
					}
					if (spriteX > -1437.5) {
						spriteX = (int) (spriteX - scrollSpeed * delta);
					} else {
						spriteX = 805;
						if (!danceDone) {
							danceDone = true;
							targetImage = Assets.odeToJoy2Texture;
							stepRetry = false;
						} else {
							handX = 320;
							handY = 280;
							handSize = 30;
							clearFingerFlags();
							stepRetry = false;
							lessonStep = 44;
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							gameHost.showInterstitialOnUi();
						}
					}
				}
				break;

			// Same grading as step 35, but the image drops at a fixed 300 px/s, just under 1 s
			// from -200.
			case 44:
				spriteX = 230;
				if (lastWrong > 2) {
					targetImage = Assets.manyMissesTexture;
					spriteX = 125;
				} else if (lastWrong >= lastCorrect / 2) {
					targetImage = Assets.goodTexture;
				} else {
					targetImage = Assets.perfectTexture;
				}

				if (spriteY < 90) {
					spriteY = (int) (spriteY + 300.0f * delta);
				} else {
					spriteY = 90;
				}
				lessonText = "";
				textSize = 35;
				textX = 90;
				danceDone = false;
				break;

			// Hands over to chapter two at step 1. Clearing stepRunning and setting resetPending
			// replay the intro, and update's switch reaches updateLessonTwo from the next update
			// on.
			case 45:
				spriteX = 805;
				spriteY = 600;
				textSize = 30;
				lessonChapter = 2;
				lessonStep = 1;
				lessonIndex = 2;
				stepRunning = false;
				resetPending = true;
				break;

			}
		}
	}

	/**
	 * Chapter two: left-hand pages, the left-hand warm-up at step 13 with its result at 14, then
	 * Aura Lee at 18 with its result at 19. Step 20 hands over to chapter three.
	 */
	private void updateLessonTwo(float delta) {
		if (stepRunning == true) {

			switch (lessonStep) {

			case 0:
				stepRunning = false;
				resetPending = true;
				break;

			case 1:
				// While lesson two is locked, the host is asked to unlock it once per intro and
				// the page stays blank. The flag is checked on every update, so the first page
				// appears as soon as it turns true.
				if (GameActivityBase.lesson2Unlocked == false) {
					if (!resourcesRequested) {
						gameHost.promptUnlockLesson2();
						resourcesRequested = true;
					}
					spriteY = 700;
					lessonText = "";
				} else {
					targetImage = Assets.leftHandCPositionTexture;
					spriteX = 49;
					spriteY = 175;
					lessonText = GameActivityBase.resources
							.getString(R.string.left_hand_c_position);
					textSize = 45;
					textX = 120;
				}

				break;

			case 2:
				targetImage = Assets.leftHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_fifth_finger);
				textSize = 23;
				textX = 62;
				break;

			case 3:
				targetImage = Assets.leftHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.let_the_remaining);
				textSize = 22;
				textX = 65;
				break;

			case 4:
				targetImage = Assets.leftHandCPositionTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_names_of_the_five_left);
				textSize = 18;
				textX = 65;
				break;

			case 5:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.notes_for_this_left);
				textSize = 22;
				textX = 62;
				break;

			case 6:
				targetImage = Assets.bassClefSignTexture;
				spriteX = 65;
				spriteY = 117;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_bass_clef);
				textSize = 22;
				textX = 120;
				break;

			case 7:
				targetImage = Assets.bassClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_bass_staff_has);
				textSize = 25;
				textX = 105;
				break;

			case 8:
				targetImage = Assets.bassClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_c_played_by);
				textSize = 19;
				textX = 65;
				break;

			case 9:
				targetImage = Assets.bassClefFingeringTexture;
				spriteX = -5;
				spriteY = 221;
				lessonText = GameActivityBase.resources
						.getString(R.string.each_next_higher);
				textSize = 19;
				textX = 65;
				break;

			case 10:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.left_hand_warm_up);
				textSize = 45;
				textX = 85;
				break;

			case 11:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_the_following_warm_up);
				textSize = 35;
				textX = 95;
				break;

			case 12:
				spriteY = 700;
				spriteX = 805;
				lessonText = GameActivityBase.resources
						.getString(R.string.say_the_name_of);
				textSize = 25;
				textX = 80;
				pieceThreeDone = false;
				pieceFourDone = false;
				break;

			// Same three-sheet scroll as the right-hand warm-up in chapter one, with the same stop
			// point and restart position.
			case 13:
				lessonText = "";
				if (pieceThreeDone == false) {
					targetImage = Assets.leftHandWarmUpTexture;
				}
				spriteY = 117;
				if (lessonStep == 13) {
					if (spriteX <= 0 && stepRetry == false)
						scrollSpeed = 0;
					if (spriteX > -1437.5) {
						spriteX = (int) (spriteX - scrollSpeed * delta);
					} else {
						spriteX = 805;
						if (!pieceThreeDone) {
							pieceThreeDone = true;
							targetImage = Assets.leftHandWarmUp2Texture;
							stepRetry = false;
						} else if (!pieceFourDone) {
							pieceFourDone = true;
							targetImage = Assets.leftHandWarmUp3Texture;
							stepRetry = false;
						} else {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 14;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							stepRetry = false;
							clearFingerFlags();
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
						}
					}
				}
				break;

			// Same grading and drop as step 35 of chapter one.
			case 14:
				spriteX = 230;
				if (lastWrong > 2) {
					targetImage = Assets.manyMissesTexture;
					spriteX = 125;
				} else if (lastWrong >= lastCorrect / 2) {
					targetImage = Assets.goodTexture;
				} else {
					targetImage = Assets.perfectTexture;
				}
				if (spriteY < 90) {
					spriteY = (int) (spriteY + scrollSpeed * 1.5f * delta);
				} else {
					spriteY = 90;
				}
				lessonText = "";
				textSize = 35;
				textX = 90;
				pieceThreeDone = false;
				pieceFourDone = false;
				break;

			case 15:
				pieceThreeDone = false;
				pieceFourDone = false;
				targetImage = Assets.aboutWholeNoteTexture;
				spriteX = 180;
				spriteY = 173;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_whole_note);
				textSize = 45;
				textX = 110;
				break;

			case 16:
				spriteY = 700;
				spriteX = 805;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_aura_lee);
				textSize = 45;
				textX = 140;
				break;

			case 17:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.this_aura_lee);
				textSize = 16.9f;
				textX = 56;
				auraLeeDone = false;
				break;

			// Aura Lee's first sheet must travel further, to about -1725 (1500 × 1.15) rather than
			// -1437.5, before the second sheet comes in.
			case 18:
				lessonText = "";
				if (auraLeeDone == false) {
					targetImage = Assets.auraLee1Texture;
				}
				spriteY = 117;

				if (lessonStep == 18) {
					if (spriteX <= 0 && stepRetry == false) {
						scrollSpeed = 0;
					}
					if (auraLeeDone == false && spriteX > -1724.9999999999998
							|| auraLeeDone == true && spriteX > -1437.5) {
						spriteX = (int) (spriteX - scrollSpeed * delta);
					} else {
						spriteX = 805;

						if (!auraLeeDone) {
							auraLeeDone = true;
							targetImage = Assets.auraLee2Texture;
							stepRetry = false;
						} else {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 19;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							stepRetry = false;
							clearFingerFlags();
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
						}
					}
				}
				break;

			case 19:
				spriteX = 230;
				if (lastWrong > 2) {
					targetImage = Assets.manyMissesTexture;
					spriteX = 125;
				} else if (lastWrong >= lastCorrect / 2) {
					targetImage = Assets.goodTexture;
				} else {
					targetImage = Assets.perfectTexture;
				}

				if (spriteY < 90) {
					spriteY = (int) (spriteY + scrollSpeed * 1.5f * delta);
				} else {
					spriteY = 90;
				}
				lessonText = "";
				textSize = 35;
				textX = 90;
				auraLeeDone = false;
				break;

			// Hands over to chapter three the same way chapter one hands over to chapter two.
			case 20:
				spriteX = 805;
				spriteY = 600;
				textSize = 30;
				lessonChapter = 3;
				lessonStep = 1;
				lessonIndex = 3;
				stepRunning = false;
				resetPending = true;
				break;

			}
		}
	}

	/**
	 * Chapter three: grand staff and time signature pages, the grand staff piece at step 12 with
	 * its result at 13, and the count-and-sing piece at 17 with its result at 18.
	 */
	private void updateLessonThree(float tpf) {
		if (stepRunning == true) {

			switch (lessonStep) {

			case 0:
				stepRunning = false;
				resetPending = true;
				break;

			case 1:
				// Same once-per-intro unlock prompt as chapter two, for lesson three.
				if (GameActivityBase.lesson3Unlocked == false) {
					if (!resourcesRequested) {
						gameHost.promptUnlockLesson3();
						resourcesRequested = true;
					}
					spriteY = 700;
					lessonText = "";
				} else {
					targetImage = Assets.rightLeftHandPositionTexture;
					spriteX = 49;
					spriteY = 175;
					lessonText = GameActivityBase.resources
							.getString(R.string.right_left_hand_position);
					textSize = 38;
					textX = 80;
				}

				break;

			case 2:
				targetImage = Assets.grandStaffTexture;
				spriteX = 0;
				spriteY = 176;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_grand_staff);
				textSize = 45;
				textX = 150;
				break;

			case 3:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_grand_staff_info);
				textSize = 17;
				textX = 35;
				break;

			case 4:
				targetImage = Assets.twinkleTimeSignatureTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.time_signature_title);
				textSize = 45;
				textX = 150;
				break;

			case 5:
				targetImage = Assets.timeSignatureTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.time_signature);
				textSize = 19;
				textX = 45;
				break;

			case 6:
				targetImage = Assets.timeSignature4BeatsTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.four_means);
				textSize = 30;
				textX = 95;
				break;

			case 7:
				targetImage = Assets.quarterNoteOneBeatTexture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.four_means_two);
				textSize = 27;
				textX = 88;
				break;

			case 8:
				targetImage = Assets.timeSignature2Texture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_top_number);
				textSize = 18;
				textX = 47;
				break;

			case 9:
				targetImage = Assets.timeSignature2Texture;
				spriteX = 49;
				spriteY = 175;
				lessonText = GameActivityBase.resources
						.getString(R.string.the_bottom_number);
				textSize = 18;
				textX = 47;
				break;

			case 10:
				spriteY = 700;
				lessonText = GameActivityBase.resources
						.getString(R.string.playing_on_grand);
				textSize = 35;
				textX = 85;
				break;

			case 11:
				spriteY = 700;
				spriteX = 805;
				lessonText = GameActivityBase.resources
						.getString(R.string.only_the_starting);
				textSize = 23;
				textX = 57;
				grandStaffDone = false;
				break;

			// Grand staff sheets are drawn at y 5 rather than the y 117 used by the single-staff
			// songs.
			case 12:
				lessonText = "";
				if (grandStaffDone == false) {
					targetImage = Assets.grandStaff1Texture;
				}
				spriteY = 5;
				if (lessonStep == 12) {
					if (spriteX <= 0 && stepRetry == false) {
						scrollSpeed = 0;
					}
					if (spriteX > -1437.5) {
						spriteX = (int) (spriteX - scrollSpeed * tpf);
					} else {
						spriteX = 805;
						if (!grandStaffDone) {
							grandStaffDone = true;
							targetImage = Assets.grandStaff2Texture;
							stepRetry = false;
						} else {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 13;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							stepRetry = false;
							clearFingerFlags();
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
						}
					}
				}
				break;

			case 13:
				spriteX = 230;
				if (lastWrong > 2) {
					targetImage = Assets.manyMissesTexture;
					spriteX = 125;
				} else if (lastWrong >= lastCorrect / 2) {
					targetImage = Assets.goodTexture;
				} else {
					targetImage = Assets.perfectTexture;
				}
				if (spriteY < 90) {
					spriteY = (int) (spriteY + scrollSpeed * 1.5f * tpf);
				} else {
					spriteY = 90;
				}
				lessonText = "";
				textSize = 35;
				textX = 90;
				grandStaffDone = false;
				break;

			case 14:

				if (replayFlagA) {
					spriteX = 805;
					spriteY = 700;
					lessonText = GameActivityBase.resources
							.getString(R.string.play_again);
					textSize = 32;
					textX = 64;
				} else {
					spriteY = 700;
					lessonText = GameActivityBase.resources
							.getString(R.string.play_mexican_hat_dance);
					textSize = 35;
					textX = 95;
				}

				break;

			case 15:
				spriteY = 700;
				spriteX = 805;
				lessonText = GameActivityBase.resources
						.getString(R.string.remember_time_signature);
				textSize = 18;
				textX = 45;
				break;

			case 16:
				spriteY = 700;
				spriteX = 805;
				lessonText = GameActivityBase.resources
						.getString(R.string.play_count_sing);
				textSize = 35;
				textX = 95;
				countSingDone = false;
				break;

			// The count-and-sing sheets sit at y 0. Scrolling past the second sheet ends the song
			// and also shows an interstitial.
			case 17:
				lessonText = "";
				if (countSingDone == false) {
					targetImage = Assets.mexicanHatDance1Texture;
				}
				spriteY = 0;
				if (lessonStep == 17) {
					if (spriteX <= 0 && stepRetry == false) {
						scrollSpeed = 0;
					}
					if (spriteX > -1437.5) {
						spriteX = (int) (spriteX - scrollSpeed * tpf);
					} else {
						spriteX = 805;
						if (!countSingDone) {
							countSingDone = true;
							targetImage = Assets.mexicanHatDance2Texture;
							stepRetry = false;
						} else {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 18;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							stepRetry = false;
							clearFingerFlags();
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							gameHost.showInterstitialOnUi();
						}
					}
				}
				break;

			case 18:
				spriteX = 230;
				if (lastWrong > 2) {
					targetImage = Assets.manyMissesTexture;
					spriteX = 125;
				} else if (lastWrong >= lastCorrect / 2) {
					targetImage = Assets.goodTexture;
				} else {
					targetImage = Assets.perfectTexture;
				}
				if (spriteY < 90) {
					spriteY = (int) (spriteY + scrollSpeed * 1.5f * tpf);
				} else {
					spriteY = 90;
				}
				lessonText = "";
				textSize = 35;
				textX = 90;
				countSingDone = false;
				break;

			case 19:
				if (replayFlagB) {

					spriteX = 805;
					spriteY = 700;
					lessonText = GameActivityBase.resources
							.getString(R.string.play_again);
					textSize = 32;
					textX = 64;
				} else {
					spriteX = 805;
					spriteY = 600;
					textSize = 30;
					lessonChapter = 4;
					lessonStep = 1;
					lessonIndex = 4;
					gameHost.setLesson(lessonChapter);
					if (GameActivityBase.lesson4Unlocked == false) {
						if (!resourcesRequested) {
							gameHost.promptUnlockLesson4();
							resourcesRequested = true;
						}
						spriteY = 700;
						lessonText = "";
					} else {
						LoadingScreen.loadSecondLessons(host);
					}
				}

			}

		}
	}

	/**
	 * Chapter four has only its entry step: a blank page with a one-time unlock prompt while
	 * locked, otherwise a call to LoadingScreen.loadSecondLessons with the host.
	 */
	private void updateLessonFour(float tpf) {
		if (stepRunning == true) {

			switch (lessonStep) {

			case 0:
				stepRunning = false;
				resetPending = true;
				break;

			case 1:
				if (GameActivityBase.lesson4Unlocked == false) {
					if (!resourcesRequested) {
						gameHost.promptUnlockLesson4();
						resourcesRequested = true;
					}
					spriteY = 700;
					lessonText = "";
				} else {
					LoadingScreen.loadSecondLessons(host);
				}
				break;
			}

		}

	}

	/**
	 * Runs an arrow-button slide at 700 px/s. Previous moves the strip right to 0 and next moves
	 * it left to -800; at the end the label steps one octave and the matching mode is selected.
	 * Only one direction runs per update, previous first.
	 */
	private void updateSlide(float tpf) {
		if (slideToPrev) {
			if (slideOffset < 0) {
				slideOffset = (int) (slideOffset + 700.0f * tpf);
			} else {
				slideOffset = 0;
				slideToPrev = false;
				if (keyboardState == Assets.c2Texture) {
					keyboardState = Assets.c1Texture;
					pumpEvents();
				} else if (keyboardState == Assets.c3Texture) {
					keyboardState = Assets.c2Texture;
					selectModeTwo();
				} else if (keyboardState == Assets.c4Texture) {
					keyboardState = Assets.c3Texture;
					selectModeThree();
				} else if (keyboardState == Assets.c5Texture) {
					keyboardState = Assets.c4Texture;
					selectModeFour();
				} else if (keyboardState == Assets.c6Texture) {
					keyboardState = Assets.c5Texture;
					selectModeFive();
				}
			}
		} else if (slideToNext) {
			if (slideOffset > (-800)) {
				slideOffset = (int) (slideOffset - 700.0f * tpf);
			} else {
				slideOffset = -800;
				slideToNext = false;
				if (keyboardState == Assets.c5Texture) {
					keyboardState = Assets.c6Texture;
					selectModeSix();
				} else if (keyboardState == Assets.c4Texture) {
					keyboardState = Assets.c5Texture;
					selectModeFive();
				} else if (keyboardState == Assets.c3Texture) {
					keyboardState = Assets.c4Texture;
					selectModeFour();
				} else if (keyboardState == Assets.c2Texture) {
					keyboardState = Assets.c3Texture;
					selectModeThree();
				} else if (keyboardState == Assets.c1Texture) {
					keyboardState = Assets.c2Texture;
					selectModeTwo();
				}
			}
		}
	}

	/**
	 * Handles Retry and Next on a result screen. The song is chosen by comparing
	 * BaseLessonActivity.selectedSongName with fixed titles, and each branch acts only when
	 * lessonStep is that song's result step. A many-misses result or retryFlag zeroes the counts,
	 * re-arms the first note, resets scrolling and steps back to the play step; otherwise the
	 * lesson is left.
	 */
	private void advanceOnSongEnd(float f) {
		// A song name matching none of the six titles makes Retry and Next do nothing.
		if (BaseLessonActivity.selectedSongName.equals("Ode To Joy")) {
			if (lessonStep == 44) {
				// Advances the result stars by one tick using the button's delta.
				updateHandTimer(f);
				if (targetImage == Assets.manyMissesTexture || retryFlag) {

					clearFingerFlags();
					correctCount = 0;
					wrongCount = 0;
					hasFingerC = true;
					showingHitsA = false;
					showingHitsB = false;
					scrollSpeed = 140;
					spriteX = 805;
					stepRetry = false;
					// One step back is the play step, whose case reloads the first sheet because
					// the result step cleared danceDone.
					lessonStep--;

				} else {
					// Next shows the interstitial and the banner, clears inLesson, and opens
					// the lessons list before finishing this activity.
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();

					inLesson = false;
					activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();

				}
			}
		} else if (BaseLessonActivity.selectedSongName
				.equals("Mexican Hat Dance")) {
			if (lessonStep == 18) {
				updateHandTimer(f);
				if (targetImage == Assets.manyMissesTexture || retryFlag) {

					clearFingerFlags();
					correctCount = 0;
					wrongCount = 0;
					showingHitsA = false;
					showingHitsB = false;
					scrollSpeed = 140;
					hasFingerE = true;
					lessonStep--;
					spriteX = 805;
					stepRetry = false;

				} else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();

					inLesson = false;
					activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("Aura Lee")) {
			if (lessonStep == 19) {
				updateHandTimer(f);
				if (targetImage == Assets.manyMissesTexture || retryFlag) {
					clearFingerFlags();
					correctCount = 0;
					wrongCount = 0;
					hasFingerA = true;
					showingHitsA = false;
					showingHitsB = false;
					scrollSpeed = 140;
					spriteX = 805;
					stepRetry = false;
					lessonStep--;

				} else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();

					inLesson = false;
					activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("The Grand Staff")) {
			if (lessonStep == 13) {
				updateHandTimer(f);
				if (targetImage == Assets.manyMissesTexture || retryFlag) {

					clearFingerFlags();
					correctCount = 0;
					wrongCount = 0;
					showingHitsA = false;
					showingHitsB = false;
					scrollSpeed = 140;
					hasFingerA = true;
					lessonStep--;
					spriteX = 805;
					stepRetry = false;

				} else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();

					inLesson = false;
					activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		} else if (BaseLessonActivity.selectedSongName
				.equals("Right Hand Warm-up")) {
			if (lessonStep == 35) {
				updateHandTimer(f);
				if (targetImage == Assets.manyMissesTexture || retryFlag) {
					clearFingerFlags();
					correctCount = 0;
					wrongCount = 0;
					showingHitsA = false;
					showingHitsB = false;
					scrollSpeed = 140;
					hasFingerA = true;
					lessonStep--;
					spriteX = 805;
					stepRetry = false;

				} else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();

					inLesson = false;
					activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		} else if (BaseLessonActivity.selectedSongName
				.equals("Left Hand Warm-up")) {
			if (lessonStep == 14) {
				updateHandTimer(f);
				if (targetImage == Assets.manyMissesTexture || retryFlag) {

					clearFingerFlags();
					correctCount = 0;
					wrongCount = 0;
					showingHitsA = false;
					showingHitsB = false;
					scrollSpeed = 140;
					hasFingerE = true;
					lessonStep--;
					spriteX = 805;
					stepRetry = false;

				} else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();

					inLesson = false;
					activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
	}

	/**
	 * Cycles the result screen's stars: they rise at 150 px/s, shrink by 1 per update, and restart
	 * at y 280 and size 30 after passing 0. The first pass to y 180 or above, about 0.67 s after
	 * the y 280 start, enables the buttons.
	 */
	private void updateHandTimer(float f) {
		if (handY > 0) {
			handY = (int) (handY - 150.0f * f);
			handSize = handSize - 1;
			if (handY <= 180) {
				pressEnabled = true;
			}
		} else {
			handY = 280;
			handSize = 30;
		}
	}

	/**
	 * Draws back to front: background, keyboard and key highlights, octave label and sliding
	 * strip, navigator and marker, mascot panel, then either the intro title or the step with its
	 * result panel, target image and hit or miss effects.
	 */
	@Override
	public void present(float f) {
		Renderer renderer = this.host.getRendererHost();
		renderer.drawBitmapRegion(this.background, 0, 0, 0, 0,
				this.background.getWidth(), this.background.getHeight(), 801, 480);
		renderer.drawBitmap(Assets.midiPianoTexture, 0.0f, 320.0f);
		// Black bar behind the navigator, between the upper area and the keyboard image at y 320.
		renderer.fillRect(0, 267, 803, 54, Color.BLACK);
		// Draw the key highlight
		if (showKeyOne) {
			// Each box's x matches the left edge of its Alt touch area in handleTouches; the 36 ×
			// 194 source is squeezed to 36 × 104.
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 53, 289, 0, 0, 36, 194, 36,
					104);
		}

		if (showKeyTwo) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 146, 289, 0, 0, 36, 194,
					36, 104);

		}

		if (showKeyThree) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 289, 289, 0, 0, 36, 194,
					36, 104);
		}

		if (showKeyFour) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 378, 289, 0, 0, 36, 194,
					36, 104);

		}

		if (showKeyFive) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 469, 289, 0, 0, 36, 194,
					36, 104);

		}

		if (showKeySix) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 612, 289, 0, 0, 36, 194,
					36, 104);

		}

		if (showKeySeven) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 707, 289, 0, 0, 36, 194,
					36, 104);

		}

		// The showBlackKey shadows use one texture per note; the upper C reuses cShaTexture at x
		// 560.
		if (showBlackKeyOne) {
			renderer.drawBitmapRegion(Assets.cShaTexture, 0, 287, 0, 0, 78, 349, 76,
					193);
		}

		if (showBlackKeyTwo) {
			renderer.drawBitmapRegion(Assets.dShaTexture, 76, 287, 0, 0, 78, 349, 83,
					192);
		}

		if (showBlackKeyThree) {
			renderer.drawBitmapRegion(Assets.eShaTexture, 159, 287, 0, 0, 78, 349, 78,
					193);
		}

		if (showBlackKeyFour) {
			renderer.drawBitmapRegion(Assets.fShaTexture, 238, 288, 0, 0, 78, 349, 78,
					191);
		}

		if (showBlackKeyFive) {
			renderer.drawBitmapRegion(Assets.gShaTexture, 316, 287, 0, 0, 78, 349, 84,
					193);
		}

		if (showBlackKeySix) {
			renderer.drawBitmapRegion(Assets.aShaTexture, 400, 286, 0, 0, 78, 349, 78,
					194);
		}

		if (showBlackKeySeven) {
			renderer.drawBitmapRegion(Assets.bShaTexture, 479, 287, 0, 0, 78, 349, 78,
					192);
		}

		if (showBlackKeyEight) {
			renderer.drawBitmapRegion(Assets.cShaTexture, 560, 286, 0, 0, 78, 349, 78,
					192);
		}

		if (showBlackKeyNine) {
			renderer.drawBitmapRegion(Assets.d5ShaTexture, 638, 288, 0, 0, 78, 349, 83,
					192);
		}

		if (showBlackKeyTen) {
			renderer.drawBitmapRegion(Assets.e5ShaTexture, 720, 288, 0, 0, 78, 349, 78,
					193);
		}

		// keyboardState is drawn as the octave label below the keys, so it changes only when a
		// slide finishes.
		renderer.drawBitmap(keyboardState, 15.0f, 442.0f);

		// The 1600-px strip shows only during a slide. At offset 0 its left half is on screen, and
		// at -800 its right half.
		if (slideActive || slideToNext || slideToPrev || slideToFirst
				|| slideToLast) {
			renderer.drawBitmapRegion(Assets.pianoScrollerTexture, slideOffset, 320, 0, 0,
					1600, 290, 1600, 160);
		}

		renderer.drawBitmap(Assets.pianoNavigatorTexture, 193.0f, 275.0f);

		// The marker's x values are the left edges of the navigator touch areas in handleTouches.
		if (isModeOne) {
			renderer.drawBitmap(Assets.currentPianoTexture, 283.0f, 277.0f);

		} else if (isModeTwo) {
			renderer.drawBitmap(Assets.currentPianoTexture, 307.0f, 277.0f);
		} else if (isModeThree) {
			renderer.drawBitmap(Assets.currentPianoTexture, 342.0f, 277.0f);
		} else if (isModeFour) {
			renderer.drawBitmap(Assets.currentPianoTexture, 388.0f, 277.0f);
		} else if (isModeFive) {
			renderer.drawBitmap(Assets.currentPianoTexture, 434.0f, 277.0f);
		} else if (isModeSix) {
			renderer.drawBitmap(Assets.currentPianoTexture, 475.0f, 277.0f);
		}
		// The mascot follows panelY, so it slides with the panel during the intro and sits at 600,
		// off screen, afterwards.
		renderer.drawBitmap(mascotImage, 180.0f, panelY);

		// During intro phase two only the title is drawn. Titles containing the four longer names
		// use size 26 and start 70 px left of textX instead of 50.
		if (introPhaseTwo) {
			if (lessonTitle.contains("Mexican Hat Dance")
					|| lessonTitle.contains("Right Hand Warm-up")
					|| lessonTitle.contains("Left Hand Warm-up")
					|| lessonTitle.contains("The Grand Staff")) {

				renderer.drawText(lessonTitle, textX - 70, textY, 26,
						textColor);
			} else {

				renderer.drawText(lessonTitle, textX - 50, textY, 30,
						textColor);
			}
		} else if (stepRunning) {

			// Step text fades in with fadeInAlpha.
			renderer.drawTextOutlined(lessonText, textX, textY, textSize,
					textColor, fadeInAlpha);
			// On each song's result step, the score panel, counts, stars, bubbles and buttons are
			// drawn here, beneath the result image drawn after them.
			if ((lessonChapter == 1 && (lessonStep == 35 || lessonStep == 44))
					|| (lessonChapter == 2 && (lessonStep == 14 || lessonStep == 19))
					|| (lessonChapter == 3 && ((lessonStep == 13) || (lessonStep == 18)))) {
				renderer.drawBitmap(Assets.scoreBgTexture, 130.0f, 43.0f);
				renderer.strokeRect(130, 105, 437, 6,
						Color.parseColor("#00a6ff"));
				renderer.strokeRect(130, 105, 437, 4, Color.BLUE);
				if (lessonTitle.contains("Mexican Hat Dance")
						|| lessonTitle.contains("Right Hand Warm-up")
						|| lessonTitle.contains("Left Hand Warm-up")
						|| lessonTitle.contains("The Grand Staff")) {

					renderer.drawLabel(lessonTitle, 213, 85, 21,
							Color.YELLOW);
				} else {

					renderer.drawLabel(lessonTitle, 250, 85, 22,
							Color.YELLOW);
				}
				renderer.drawText(
						BaseLessonActivity.correctHitsLabel + " :", 150, 280,
						34, Color.WHITE);
				renderer.drawText(
						BaseLessonActivity.missedHitsLabel + " :", 150, 360,
						34, Color.WHITE);
				renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0,
						120, 95, 94, 75);
				renderer.drawBitmapRegion(Assets.sadTexture, 400, 320,
						0, 0, 85, 82, 65, 63);
				// The shown score is hits minus misses, floored at 0: 30 hits and 2 misses show
				// 28.
				renderer.drawText((lastCorrect - lastWrong < 0) ? "0"
						: (lastCorrect - lastWrong) + "", 480, 280, 36,
						Color.YELLOW);
				renderer.drawText(lastWrong + "", 480, 360, 36,
						Color.YELLOW);
				// The four stars form a diamond around handX and handY, all scaled to handSize
				// from a 42-px source.
				renderer.drawBitmapRegion(Assets.starTexture, handX + 20,
						handY, 0, 0, 42, 42, handSize, handSize);
				renderer.drawBitmapRegion(Assets.starTexture, handX - 15,
						handY + 20, 0, 0, 42, 42, handSize, handSize);
				renderer.drawBitmapRegion(Assets.starTexture, handX + 50,
						handY + 20, 0, 0, 42, 42, handSize, handSize);
				renderer.drawBitmapRegion(Assets.starTexture, handX + 20,
						handY + 40, 0, 0, 42, 42, handSize, handSize);
				// bubbleImageC is drawn 110 px left of and 80 px below bubbleImageB, and both
				// share alphaOne.
				renderer.drawBitmapTinted(bubbleImageB, bubbleOneX,
						bubbleOneY, alphaOne);
				renderer.drawBitmapTinted(bubbleImageC, bubbleOneX - 110,
						bubbleOneY + 80, alphaOne);
				renderer.drawBitmapTinted(bubbleImageA, bubbleTwoX,
						bubbleTwoY, alphaTwo);
				// The button layout matches the touch areas in handleTouches: two buttons after
				// many misses, three otherwise.
				if (targetImage == Assets.manyMissesTexture) {
					renderer.drawBitmap(Assets.restartTexture, 240.0f, 390.0f);
					renderer.drawBitmap(Assets.shareTexture, 370.0f, 390.0f);
				} else {
					renderer.drawBitmap(Assets.restartTexture, 175.0f, 390.0f);
					renderer.drawBitmap(Assets.nextTexture, 305.0f, 390.0f);
					renderer.drawBitmap(Assets.shareTexture, 435.0f, 390.0f);
				}
			}
			// Images at least 1233 px wide are drawn 1.15 times larger, the same factor behind the
			// scroll limits in the song steps; narrower images are drawn at natural size.
			if (targetImage.getWidth() >= 1233) {
				renderer.drawBitmapRegionScaled(targetImage, spriteX, spriteY,
						0, 0, targetImage.getWidth(), targetImage.getHeight(),
						(int) (targetImage.getWidth() * 1.15f),
						(int) (targetImage.getHeight() * 1.15f),
						fadeOutAlpha);
			} else {
				renderer.drawBitmapTinted(targetImage, spriteX, spriteY,
						fadeOutAlpha);
			}
			// Step 10 of any chapter draws a second copy at x 577. In chapters two and three that
			// step's spriteY is 700, so the copy is off screen.
			if (lessonStep == 10) {
				renderer.drawBitmapTinted(targetImage, 577.0f, spriteY,
						fadeOutAlpha);
			}

			// During a song step, draws the last hit or miss effect: stars at the hit key, or a
			// note marker over each key still armed after a miss.
			if ((lessonChapter == 1 && (lessonStep == 34 || lessonStep == 43))
					|| (lessonChapter == 2 && (lessonStep == 13 || lessonStep == 18))
					|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
				if (showingHitsA) {
					if (GameActivityBase.emojiEnabled) {
						renderer.drawBitmapTinted(Assets.happyTexture, scoreBallX,
								scoreBallY, alpha);
					}
					renderer.drawBitmapRegion(Assets.starTexture, handX + 20,
							handY, 0, 0, 42, 42, handSize, handSize);
					renderer.drawBitmapRegion(Assets.starTexture, handX - 10,
							handY + 20, 0, 0, 42, 42, handSize, handSize);
					renderer.drawBitmapRegion(Assets.starTexture, handX + 50,
							handY + 20, 0, 0, 42, 42, handSize, handSize);
					renderer.drawBitmapRegion(Assets.starTexture, handX + 20,
							handY + 40, 0, 0, 42, 42, handSize, handSize);
				} else if (showingHitsB) {
					if (GameActivityBase.emojiEnabled) {
						renderer.drawBitmapTinted(Assets.sadTexture, scoreBallX,
								scoreBallY, alpha);
					}
					// Marker x values 0, 81, 161, 242 and 320 are the handX values
					// startHitAnimation uses for the five scored keys.
					if (hasFingerA)
						renderer.drawBitmap(Assets.noteTexture, 0.0f, 260.0f);
					if (hasFingerB)
						renderer.drawBitmap(Assets.noteTexture, 81.0f, 260.0f);
					if (hasFingerC)
						renderer.drawBitmap(Assets.noteTexture, 161.0f, 260.0f);
					if (hasFingerD)
						renderer.drawBitmap(Assets.noteTexture, 242.0f, 260.0f);
					if (hasFingerE)
						renderer.drawBitmap(Assets.noteTexture, 320.0f, 260.0f);
				}
			}

			if (showHandHints) {
				renderer.drawBitmap(Assets.tocTexture, 114.0f, 185.0f);
				if (!GameActivityBase.lesson2Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 310.0f, 244.0f);
				}
				if (!GameActivityBase.lesson3Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 195.0f, 327.0f);
				}
				if (!GameActivityBase.lesson4Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 310.0f, 327.0f);
				}
				if (!GameActivityBase.lesson5Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 195.0f, 423.0f);
				}
				if (!GameActivityBase.lesson6Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 310.0f, 423.0f);
				}
				if (!GameActivityBase.lesson7Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 430.0f, 244.0f);
				}
				if (!GameActivityBase.lesson8Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 560.0f, 244.0f);
				}
				if (!GameActivityBase.lesson9Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 430.0f, 327.0f);
				}
				if (!GameActivityBase.lesson10Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 560.0f, 327.0f);
				}
				if (!GameActivityBase.lesson11Unlocked) {
					renderer.drawBitmap(Assets.padlockTexture, 425.0f, 423.0f);
				}
			}

		}

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Selects octave one; like the selectMode methods, it leaves exactly one mode flag true.
	 */
	private void pumpEvents() {
		isModeOne = true;
		isModeTwo = false;
		isModeThree = false;
		isModeFour = false;
		isModeFive = false;
		isModeSix = false;

	}

	/**
	 * selectModeTwo through selectModeSix each set one flag and clear the rest. The flag picks
	 * touch samples and the marker; keyboardState changes only when a slide ends.
	 */
	private void selectModeTwo() {
		isModeOne = false;
		isModeTwo = true;
		isModeThree = false;
		isModeFour = false;
		isModeFive = false;
		isModeSix = false;
	}

	private void selectModeThree() {
		isModeOne = false;
		isModeTwo = false;
		isModeThree = true;
		isModeFour = false;
		isModeFive = false;
		isModeSix = false;
	}

	private void selectModeFour() {
		isModeOne = false;
		isModeTwo = false;
		isModeThree = false;
		isModeFour = true;
		isModeFive = false;
		isModeSix = false;
	}

	private void selectModeFive() {
		isModeOne = false;
		isModeTwo = false;
		isModeThree = false;
		isModeFour = false;
		isModeFive = true;
		isModeSix = false;
	}

	private void selectModeSix() {
		isModeOne = false;
		isModeTwo = false;
		isModeThree = false;
		isModeFour = false;
		isModeFive = false;
		isModeSix = true;
	}

	/**
	 * Counts a hit locally and with the host, shows the happy emoji from (450, 300), and restarts
	 * the star burst at y 250 and size 42. The x comes from the key flag the calling handler just
	 * set.
	 */
	private void startHitAnimation() {
		correctCount = correctCount + 1;
		gameHost.incrementCorrectHits();
		showingHitsA = true;
		scoreBallX = 450;
		scoreBallY = 300;
		showingHitsB = false;
		alpha = 255;
		handY = 250;
		handSize = 42;
		// If several highlight flags are still set, the last matching check wins, so a held Alt
		// key's flag overrides. onTouchBlackKeySix and Seven never call this method, so they have
		// no entry.
		if (showBlackKeyOne) {
			handX = 0;
		}
		if (showBlackKeyTwo) {
			handX = 81;
		}
		if (showBlackKeyThree) {
			handX = 161;
		}
		if (showBlackKeyFour) {
			handX = 242;
		}
		if (showBlackKeyFive) {
			handX = 320;
		}
		if (showBlackKeyEight) {
			handX = 562;
		}
		if (showBlackKeyNine) {
			handX = 640;
		}
		if (showBlackKeyTen) {
			handX = 720;
		}
		if (showKeyOne) {
			handX = 55;
		}
		if (showKeyTwo) {
			handX = 148;
		}
		if (showKeyThree) {
			handX = 291;
		}
		if (showKeyFour) {
			handX = 380;
		}
		if (showKeyFive) {
			handX = 471;
		}
		if (showKeySix) {
			handX = 614;
		}
		if (showKeySeven) {
			handX = 709;
		}
	}

	/**
	 * Counts a miss locally and with the host, shows the sad emoji and stops the sheet. The armed
	 * flags stay, so the same note is still expected and present marks it.
	 */
	private void recordMiss() {
		showingHitsA = false;
		showingHitsB = true;
		wrongCount = wrongCount + 1;
		gameHost.incrementMissedHits();
		scoreBallX = 450;
		scoreBallY = 300;
		alpha = 255;
		// A stopped sheet moves again only after the next hit sets 140.
		scrollSpeed = 0;
	}

	/**
	 * Disarms every expected note when a song ends or restarts. It also clears pressEnabled, so
	 * the result buttons wait for updateHandTimer.
	 */
	private void clearFingerFlags() {
		pressEnabled = false;
		hasFingerA = false;
		hasFingerB = false;
		hasFingerC = false;
		hasFingerD = false;
		hasFingerE = false;
		hasFingerF = false;
	}

	/**
	 * Posts its work to the UI thread, where it builds a plain-text send intent, looks up the
	 * activities that can handle it and opens a chooser titled "Share via".
	 */
	private void shareScore() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				List<ResolveInfo> resInfo = activity.getPackageManager()
						.queryIntentActivities(intent, 0);
				// The score text is the default EXTRA_TEXT. Handlers whose class name contains
				// the filter string get the link-only text through the chooser's replacement extras.
				Bundle replacementExtras = new Bundle();
				// Lowercasing each class name with the default locale makes the filter match
				// regardless of case.
				for (ResolveInfo info : resInfo) {
					if (info.activityInfo.name.toLowerCase(Locale
							.getDefault()).contains("facebook")) {
						Bundle extras = new Bundle();
						extras.putString(
								Intent.EXTRA_TEXT,
								"http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
						replacementExtras.putBundle(info.activityInfo.packageName, extras);

						continue;
					}
					// EXTRA_TEXT is set once for each handler without the filter string, always to
					// the same text, so with no such handler the intent carries no text. The score
					// is floored at 0, as on the result panel.
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"I just played "
									+ lessonTitle
									+ " and scored "
									+ (((lastCorrect - lastWrong) < 0) ? 0
											: (lastCorrect - lastWrong))
									+ ". Play now in \"Perfect Piano 2019\" for free http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");

				}

				Intent chooser = Intent.createChooser(intent, "Share via");
				// The chooser applies each package's replacement bundle to the intent it sends to
				// that package.
				chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacementExtras);
				activity.startActivity(chooser);

			}
		});
	}

	@Override
	public void dispose() {
	}

	// True while a song is being played in the current lesson
	private boolean isPlayingSong() {
		return (lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)));
	}

	/**
	 * A and B are not scored in any song, so during a song step this handler only records a miss;
	 * outside a song step it only highlights.
	 */
	private void onTouchBlackKeySix() {
		showBlackKeySix = true;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	/**
	 * The onTouchKey handlers all follow this pattern: highlight, then a miss during any song
	 * step.
	 */
	private void onTouchKeyFive() {
		showKeyFive = true;
		highlightX = 469;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	private void onTouchBlackKeySeven() {
		showBlackKeySeven = true;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	/**
	 * Scores C, the note behind hasFingerA. A hit clears the flag and arms the next note from a
	 * fixed table of hit counts for each song; some counts also swap sheets or end the song. An
	 * unexpected C is a miss.
	 */
	private void onTouchBlackKeyOne() {
		showBlackKeyOne = true;
		if (lessonChapter == 1) {
			// Right-hand warm-up: after hit 1, 6 or 21, D comes next; hit 15 arms G and lets the
			// sheet scroll on; hit 20 brings the third sheet at x 700 with C again; hit 30 ends
			// the song.
			if (lessonStep == 34) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					// For example, the first C played is hit 1, so hasFingerB is armed and
					// onTouchBlackKeyTwo expects hit 2.
					if (correctCount == 1 || correctCount == 6
							|| correctCount == 21) {
						hasFingerB = true;
					} else if (correctCount == 15 || correctCount == 20
							|| correctCount == 30) {
						if (correctCount == 20) {
							spriteX = 700;
							pieceTwoDone = true;
							targetImage = Assets.rightHandWarmUp3Texture;
							hasFingerA = true;
							stepRetry = false;
						} else if (correctCount == 30) {
							handX = 320;
							handY = 280;
							handSize = 30;
							stepRetry = false;
							clearFingerFlags();
							lessonStep = 35;
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
						} else {
							hasFingerE = true;
							stepRetry = true;
						}
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				// Ode To Joy: after hits 9, 24, 29 and 30 C repeats, and after 10 or 25 D follows.
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 9 || correctCount == 24
							|| correctCount == 29 || correctCount == 30) {
						hasFingerA = true;
						// Hit 30 is the last note; clearFingerFlags wipes the flag just set,
						// leaving nothing armed on the result screen.
						if (correctCount == 30) {
							handX = 320;
							handY = 280;
							handSize = 30;
							clearFingerFlags();
							stepRetry = false;
							lessonStep = 44;
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
						}
					} else if (correctCount == 10 || correctCount == 25) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			// Left-hand warm-up: hit 5 arms G and lets the sheet scroll on; hit 10 brings the
			// second sheet at x 650 with C again; hit 25 repeats C with scrolling; hits 11, 16 and
			// 26 arm D.
			if (lessonStep == 13) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 5) {
						hasFingerE = true;
						stepRetry = true;
					} else if (correctCount == 10) {
						spriteX = 650;
						hasFingerA = true;
						if (!pieceThreeDone) {
							pieceThreeDone = true;
							targetImage = Assets.leftHandWarmUp2Texture;
							stepRetry = false;
						}
					} else if (correctCount == 25) {
						hasFingerA = true;
						stepRetry = true;
					} else if (correctCount == 11 || correctCount == 26) {
						hasFingerB = true;
					} else if (correctCount == 16) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				// Aura Lee: only hits 1 and 13 arm F.
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 1 || correctCount == 13) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			// Grand staff piece: after hit 1 D follows; hits 12–14 and 26–28 are repeated Cs, with
			// 14 bringing the second sheet at x 650 and 28 ending the song; after 15 D follows.
			if (lessonStep == 12) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 1) {
						hasFingerB = true;
					} else if (correctCount == 12 || correctCount == 13
							|| correctCount == 14 || correctCount == 26
							|| correctCount == 27 || correctCount == 28) {
						hasFingerA = true;
						if (correctCount == 14) {
							spriteX = 650;
							if (!grandStaffDone) {
								grandStaffDone = true;
								targetImage = Assets.grandStaff2Texture;
								stepRetry = false;
							}
						} else if (correctCount == 28) {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 13;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							stepRetry = false;
							clearFingerFlags();
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
						}
					} else if (correctCount == 15) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerA) {
					// Count-and-sing piece, 19 notes: G E G E D E F D E C, then G E G E D E F D C.
					// Hit 10 switches sheets and hides the ad banner, and hit 19 shows it again.
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 10) {
						hasFingerE = true;
						spriteX = 650;
						if (!countSingDone) {
							countSingDone = true;
							targetImage = Assets.mexicanHatDance2Texture;
							stepRetry = false;
						}
						gameHost.hideAdBanner();
					} else if (correctCount == 19) {
						handX = 320;
						handY = 280;
						handSize = 30;
						lessonStep = 18;
						Assets.applauseSound.play(1.0f);
						spriteX = 249;
						spriteY = -200;
						stepRetry = false;
						clearFingerFlags();
						lastCorrect = correctCount;
						lastWrong = wrongCount;
						correctCount = 0;
						wrongCount = 0;
						gameHost.showAdBanner();
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		}
	}

	/**
	 * Scores the upper C against hasFingerA with the same hit-count tables as onTouchBlackKeyOne.
	 */
	private void onTouchBlackKeyEight() {
		showBlackKeyEight = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 1 || correctCount == 6
							|| correctCount == 21) {
						hasFingerB = true;
					} else if (correctCount == 15 || correctCount == 20
							|| correctCount == 30) {
						if (correctCount == 20) {
							spriteX = 700;
							pieceTwoDone = true;
							targetImage = Assets.rightHandWarmUp3Texture;
							hasFingerA = true;
							stepRetry = false;
						} else if (correctCount == 30) {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 35;
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
						} else {
							hasFingerE = true;
							stepRetry = true;
						}
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 9 || correctCount == 24
							|| correctCount == 29 || correctCount == 30) {
						hasFingerA = true;
						if (correctCount == 30) {
							handX = 320;
							handY = 280;
							handSize = 30;
							clearFingerFlags();
							stepRetry = false;
							lessonStep = 44;
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
						}
					} else if (correctCount == 10 || correctCount == 25) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 5) {
						hasFingerE = true;
						stepRetry = true;
					} else if (correctCount == 10) {
						spriteX = 650;
						hasFingerA = true;
						if (!pieceThreeDone) {
							pieceThreeDone = true;
							targetImage = Assets.leftHandWarmUp2Texture;
							stepRetry = false;
						}
					} else if (correctCount == 25) {
						hasFingerA = true;
						stepRetry = true;
					} else if (correctCount == 11 || correctCount == 26) {
						hasFingerB = true;
					} else if (correctCount == 16) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 1 || correctCount == 13) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 1) {
						hasFingerB = true;
					} else if (correctCount == 12 || correctCount == 13
							|| correctCount == 14 || correctCount == 26
							|| correctCount == 27 || correctCount == 28) {
						hasFingerA = true;
						if (correctCount == 14) {
							spriteX = 650;
							if (!grandStaffDone) {
								grandStaffDone = true;
								targetImage = Assets.grandStaff2Texture;
								stepRetry = false;
							}
						} else if (correctCount == 28) {
							handX = 320;
							handY = 280;
							handSize = 30;
							lessonStep = 13;
							Assets.applauseSound.play(1.0f);
							spriteX = 249;
							spriteY = -200;
							stepRetry = false;
							clearFingerFlags();
							lastCorrect = correctCount;
							lastWrong = wrongCount;
							correctCount = 0;
							wrongCount = 0;
						}
					} else if (correctCount == 15) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerA) {
					startHitAnimation();
					hasFingerA = false;
					if (correctCount == 10) {
						hasFingerE = true;
						spriteX = 650;
						if (!countSingDone) {
							countSingDone = true;
							targetImage = Assets.mexicanHatDance2Texture;
							stepRetry = false;
						}
						gameHost.hideAdBanner();
					} else if (correctCount == 19) {
						handX = 320;
						handY = 280;
						handSize = 30;
						lessonStep = 18;
						Assets.applauseSound.play(1.0f);
						spriteX = 249;
						spriteY = -200;
						stepRetry = false;
						clearFingerFlags();
						lastCorrect = correctCount;
						lastWrong = wrongCount;
						correctCount = 0;
						wrongCount = 0;
						gameHost.showAdBanner();
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		}
	}

	private void onTouchKeyOne() {
		showKeyOne = true;
		highlightX = 53;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	private void onTouchKeySix() {
		showKeySix = true;
		highlightX = 612;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	private void onTouchKeySeven() {
		showKeySeven = true;
		highlightX = 707;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	/**
	 * Scores D against hasFingerB with per-song tables like those of the C handler; an unexpected
	 * D is a miss.
	 */
	private void onTouchBlackKeyTwo() {
		showBlackKeyTwo = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 2 || correctCount == 7
							|| correctCount == 22) {
						hasFingerC = true;
					} else if (correctCount == 14 || correctCount == 19
							|| correctCount == 29) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				// Ode To Joy: hit 14 re-arms D, and hit 15 brings the second sheet at x 650 with E
				// next.
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 8 || correctCount == 23
							|| correctCount == 28) {
						hasFingerA = true;
					} else if (correctCount == 11 || correctCount == 26) {
						hasFingerC = true;
					} else if (correctCount == 14) {
						hasFingerB = true;
					} else if (correctCount == 15) {
						hasFingerC = true;
						spriteX = 650;
						danceDone = true;
						targetImage = Assets.odeToJoy2Texture;
						stepRetry = false;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 4 || correctCount == 9
							|| correctCount == 24) {
						hasFingerA = true;
					} else if (correctCount == 12 || correctCount == 27) {
						hasFingerC = true;
					} else if (correctCount == 17) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 6 || correctCount == 18) {
						hasFingerE = true;
					} else if (correctCount == 10 || correctCount == 22) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 2 || correctCount == 16) {
						hasFingerC = true;
					} else if (correctCount == 11 || correctCount == 25) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 5 || correctCount == 15) {
						hasFingerC = true;
						stepRetry = true;
					} else if (correctCount == 8) {
						hasFingerC = true;
					} else if (correctCount == 18) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		}
	}

	/**
	 * Scores the upper D with the same tables as onTouchBlackKeyTwo.
	 */
	private void onTouchBlackKeyNine() {
		showBlackKeyNine = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 2 || correctCount == 7
							|| correctCount == 22) {
						hasFingerC = true;
					} else if (correctCount == 14 || correctCount == 19
							|| correctCount == 29) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 8 || correctCount == 23
							|| correctCount == 28) {
						hasFingerA = true;
					} else if (correctCount == 11 || correctCount == 26) {
						hasFingerC = true;
					} else if (correctCount == 14) {
						hasFingerB = true;
					} else if (correctCount == 15) {
						hasFingerC = true;
						spriteX = 650;
						danceDone = true;
						targetImage = Assets.odeToJoy2Texture;
						stepRetry = false;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 4 || correctCount == 9
							|| correctCount == 24) {
						hasFingerA = true;
					} else if (correctCount == 12 || correctCount == 27) {
						hasFingerC = true;
					} else if (correctCount == 17) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 6 || correctCount == 18) {
						hasFingerE = true;
					} else if (correctCount == 10 || correctCount == 22) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 2 || correctCount == 16) {
						hasFingerC = true;
					} else if (correctCount == 11 || correctCount == 25) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerB) {
					startHitAnimation();
					hasFingerB = false;
					if (correctCount == 5 || correctCount == 15) {
						hasFingerC = true;
						stepRetry = true;
					} else if (correctCount == 8) {
						hasFingerC = true;
					} else if (correctCount == 18) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		}
	}

	private void onTouchKeyTwo() {
		showKeyTwo = true;
		highlightX = 146;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	/**
	 * Scores E against hasFingerC; an unexpected E is a miss.
	 */
	private void onTouchBlackKeyThree() {
		showBlackKeyThree = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 8
							|| correctCount == 23) {
						hasFingerD = true;
					} else if (correctCount == 13 || correctCount == 18
							|| correctCount == 28) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					// Ode To Joy repeats E often: after hits 1, 12 and 16 hasFingerC is armed
					// again, so the next E is hit 2, 13 or 17.
					if (correctCount == 1 || correctCount == 12
							|| correctCount == 16) {
						hasFingerC = true;
					} else if (correctCount == 2 || correctCount == 17) {
						hasFingerD = true;
					} else if (correctCount == 7 || correctCount == 13
							|| correctCount == 22 || correctCount == 27) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 8
							|| correctCount == 23) {
						hasFingerB = true;
					} else if (correctCount == 13 || correctCount == 28) {
						hasFingerD = true;
					} else if (correctCount == 18) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 15) {
						hasFingerD = true;
					} else if (correctCount == 9 || correctCount == 21) {
						hasFingerB = true;
					} else if (correctCount == 11 || correctCount == 23) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 17) {
						hasFingerD = true;
					} else if (correctCount == 10 || correctCount == 24) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 2 || correctCount == 12) {
						hasFingerE = true;
					} else if (correctCount == 4 || correctCount == 14) {
						hasFingerB = true;
					} else if (correctCount == 6 || correctCount == 16) {
						hasFingerD = true;
					} else if (correctCount == 9) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}

		}
	}

	/**
	 * Scores the upper E with the same tables as onTouchBlackKeyThree.
	 */
	private void onTouchBlackKeyTen() {
		showBlackKeyTen = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 8
							|| correctCount == 23) {
						hasFingerD = true;
					} else if (correctCount == 13 || correctCount == 18
							|| correctCount == 28) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 1 || correctCount == 12
							|| correctCount == 16) {
						hasFingerC = true;
					} else if (correctCount == 2 || correctCount == 17) {
						hasFingerD = true;
					} else if (correctCount == 7 || correctCount == 13
							|| correctCount == 22 || correctCount == 27) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 8
							|| correctCount == 23) {
						hasFingerB = true;
					} else if (correctCount == 13 || correctCount == 28) {
						hasFingerD = true;
					} else if (correctCount == 18) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 15) {
						hasFingerD = true;
					} else if (correctCount == 9 || correctCount == 21) {
						hasFingerB = true;
					} else if (correctCount == 11 || correctCount == 23) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 3 || correctCount == 17) {
						hasFingerD = true;
					} else if (correctCount == 10 || correctCount == 24) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerC) {
					startHitAnimation();
					hasFingerC = false;
					if (correctCount == 2 || correctCount == 12) {
						hasFingerE = true;
					} else if (correctCount == 4 || correctCount == 14) {
						hasFingerB = true;
					} else if (correctCount == 6 || correctCount == 16) {
						hasFingerD = true;
					} else if (correctCount == 9) {
						hasFingerA = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}

		}
	}

	/**
	 * Scores F against hasFingerD. No upper-F key area or handler exists, so every scored F comes
	 * through here.
	 */
	private void onTouchBlackKeyFour() {
		showBlackKeyFour = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerD) {
					startHitAnimation();
					hasFingerD = false;
					if (correctCount == 4 || correctCount == 9
							|| correctCount == 24) {
						hasFingerE = true;
					} else if (correctCount == 12 || correctCount == 17
							|| correctCount == 27) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				if (hasFingerD) {
					startHitAnimation();
					hasFingerD = false;
					if (correctCount == 3 || correctCount == 18) {
						hasFingerE = true;
					} else if (correctCount == 6 || correctCount == 21) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerD) {
					startHitAnimation();
					hasFingerD = false;
					if (correctCount == 2 || correctCount == 7
							|| correctCount == 22) {
						hasFingerC = true;
					} else if (correctCount == 14 || correctCount == 29) {
						hasFingerE = true;
					} else if (correctCount == 19) {
						hasFingerE = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				// Aura Lee: hit 12 brings the second sheet at x 650 with C next, and hit 24 ends
				// the song.
				if (hasFingerD) {
					startHitAnimation();
					hasFingerD = false;
					if (correctCount == 2 || correctCount == 14) {
						hasFingerC = true;
					} else if (correctCount == 4 || correctCount == 16) {
						hasFingerE = true;
					} else if (correctCount == 8 || correctCount == 20) {
						hasFingerC = true;
					} else if (correctCount == 12) {
						hasFingerA = true;
						spriteX = 650;
						if (!auraLeeDone) {
							auraLeeDone = true;
							targetImage = Assets.auraLee2Texture;
							stepRetry = false;
						}
					} else if (correctCount == 24) {
						handX = 320;
						handY = 280;
						handSize = 30;
						lessonStep = 19;
						Assets.applauseSound.play(1.0f);
						spriteX = 249;
						spriteY = -200;
						stepRetry = false;
						clearFingerFlags();
						lastCorrect = correctCount;
						lastWrong = wrongCount;
						correctCount = 0;
						wrongCount = 0;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				if (hasFingerD) {
					startHitAnimation();
					hasFingerD = false;
					if (correctCount == 4 || correctCount == 18) {
						hasFingerE = true;
					} else if (correctCount == 9 || correctCount == 23) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerD) {
					startHitAnimation();
					hasFingerD = false;
					if (correctCount == 7 || correctCount == 17) {
						hasFingerB = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}

		}
	}

	private void onTouchKeyThree() {
		showKeyThree = true;
		highlightX = 289;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	/**
	 * Scores G against hasFingerE. In the right-hand warm-up, hit 10 re-arms G and brings the
	 * second sheet at x 700; in the left-hand warm-up, hit 20 brings the third sheet at x 650 and
	 * hit 30 ends the song.
	 */
	private void onTouchBlackKeyFive() {
		showBlackKeyFive = true;
		if (lessonChapter == 1) {
			if (lessonStep == 34) {
				if (hasFingerE) {
					startHitAnimation();
					hasFingerE = false;
					if (correctCount == 5) {
						hasFingerA = true;
						stepRetry = true;
					} else if (correctCount == 10) {
						hasFingerE = true;
						spriteX = 700;
						if (!pieceOneDone) {
							pieceOneDone = true;
							targetImage = Assets.rightHandWarmUp2Texture;
							stepRetry = false;
						}
					} else if (correctCount == 11 || correctCount == 16) {
						hasFingerD = true;
					} else if (correctCount == 25) {
						hasFingerE = true;
						stepRetry = true;
					} else if (correctCount == 26) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 43) {
				if (hasFingerE) {
					startHitAnimation();
					hasFingerE = false;
					// Ode To Joy: hits 4 and 19 re-arm G and let the sheet scroll on.
					if (correctCount == 4 || correctCount == 19) {
						hasFingerE = true;
						stepRetry = true;
					} else if (correctCount == 5 || correctCount == 20) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 2) {
			if (lessonStep == 13) {
				if (hasFingerE) {
					startHitAnimation();
					hasFingerE = false;
					if (correctCount == 1 || correctCount == 6
							|| correctCount == 21) {
						hasFingerD = true;
					} else if (correctCount == 15) {
						hasFingerA = true;
						stepRetry = true;
					} else if (correctCount == 20) {
						hasFingerE = true;
						spriteX = 650;
						if (!pieceFourDone) {
							pieceFourDone = true;
							targetImage = Assets.leftHandWarmUp3Texture;
						}
						stepRetry = false;
					} else if (correctCount == 30) {
						stepRetry = false;
						handX = 320;
						handY = 280;
						handSize = 30;
						lessonStep = 14;
						Assets.applauseSound.play(1.0f);
						spriteX = 249;
						spriteY = -200;
						stepRetry = false;
						clearFingerFlags();
						lastCorrect = correctCount;
						lastWrong = wrongCount;
						correctCount = 0;
						wrongCount = 0;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 18) {
				if (hasFingerE) {
					startHitAnimation();
					hasFingerE = false;
					if (correctCount == 5 || correctCount == 17) {
						hasFingerB = true;
						stepRetry = true;
					} else if (correctCount == 7 || correctCount == 19) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}
		} else if (lessonChapter == 3) {
			if (lessonStep == 12) {
				// Grand staff piece: hits 5–7 and 19–21 are repeated Gs, and 5 and 19 also let the
				// sheet scroll on.
				if (hasFingerE) {
					startHitAnimation();
					hasFingerE = false;
					if (correctCount == 5 || correctCount == 6
							|| correctCount == 7 || correctCount == 19
							|| correctCount == 20 || correctCount == 21) {
						hasFingerE = true;
						if (correctCount == 5 || correctCount == 19) {
							stepRetry = true;
						}
					} else if (correctCount == 8 || correctCount == 22) {
						hasFingerD = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			} else if (lessonStep == 17) {
				if (hasFingerE) {
					startHitAnimation();
					hasFingerE = false;
					if (correctCount == 1 || correctCount == 3
							|| correctCount == 11 || correctCount == 13) {
						hasFingerC = true;
					}
					scrollSpeed = 140;
				} else {
					recordMiss();
				}
			}

		}
	}

	private void onTouchKeyFour() {
		showKeyFour = true;
		highlightX = 378;
		highlightY = 132;
		if ((lessonChapter == 1 && ((lessonStep == 34) || (lessonStep == 43)))
				|| (lessonChapter == 2 && ((lessonStep == 13) || (lessonStep == 18)))
				|| (lessonChapter == 3 && ((lessonStep == 12) || (lessonStep == 17)))) {
			recordMiss();
		}
	}

	/**
	 * MIDI note callbacks. Each plays a fixed sample regardless of the selected octave and calls
	 * the handler for its pitch class, so octave does not affect scoring: notes 48, 60 and 72 all
	 * reach onTouchBlackKeyOne.
	 */
	@Override
	public void playNote21() {
		Assets.a1Sound.play(1.0f);
		onTouchBlackKeySix();
	}

	/**
	 * Notes that map to Alt samples call the onTouchKey handlers, so during a song they only add a
	 * miss, as the Alt touch areas do.
	 */
	@Override
	public void playNote22() {
		Assets.a1AltSound.play(1.0f);
		onTouchKeyFive();
	}

	@Override
	public void playNote23() {
		Assets.b1Sound.play(1.0f);
		onTouchBlackKeySeven();
	}

	@Override
	public void playNote24() {
		Assets.c1Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote25() {
		Assets.c1AltSound.play(1.0f);
		onTouchKeyOne();
	}

	@Override
	public void playNote26() {
		Assets.d1Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote27() {
		Assets.d1AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote28() {
		Assets.e1Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	@Override
	public void playNote29() {
		Assets.f1Sound.play(1.0f);
		onTouchBlackKeyFour();
	}

	@Override
	public void playNote30() {
		Assets.f1AltSound.play(1.0f);
		onTouchKeyThree();
	}

	@Override
	public void playNote31() {
		Assets.g1Sound.play(1.0f);
		onTouchBlackKeyFive();
	}

	@Override
	public void playNote32() {
		Assets.g1AltSound.play(1.0f);
		onTouchKeyFour();
	}

	@Override
	public void playNote36() {
		Assets.c2Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote37() {
		Assets.c2AltSound.play(1.0f);
		onTouchKeyOne();
	}

	@Override
	public void playNote38() {
		Assets.d2Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote39() {
		Assets.d2AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote40() {
		Assets.e2Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	@Override
	public void playNote41() {
		Assets.f2Sound.play(1.0f);
		onTouchBlackKeyFour();
	}

	@Override
	public void playNote42() {
		Assets.f2AltSound.play(1.0f);
		onTouchKeyThree();
	}

	@Override
	public void playNote43() {
		Assets.g2Sound.play(1.0f);
		onTouchBlackKeyFive();
	}

	@Override
	public void playNote44() {
		Assets.g2AltSound.play(1.0f);
		onTouchKeyFour();
	}

	@Override
	public void playNote45() {
		Assets.a2Sound.play(1.0f);
		onTouchBlackKeySix();
	}

	@Override
	public void playNote46() {
		Assets.a2AltSound.play(1.0f);
		onTouchKeyFive();
	}

	@Override
	public void playNote47() {
		Assets.b2Sound.play(1.0f);
		onTouchBlackKeySeven();
	}

	@Override
	public void playNote48() {
		Assets.c3Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote49() {
		Assets.c3AltSound.play(1.0f);
		onTouchKeyOne();
	}

	@Override
	public void playNote50() {
		Assets.d3Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote51() {
		Assets.d3AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote52() {
		Assets.e3Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	@Override
	public void playNote53() {
		Assets.f3Sound.play(1.0f);
		onTouchBlackKeyFour();
	}

	@Override
	public void playNote54() {
		Assets.f3AltSound.play(1.0f);
		onTouchKeyThree();
	}

	@Override
	public void playNote55() {
		Assets.g3Sound.play(1.0f);
		onTouchBlackKeyFive();
	}

	@Override
	public void playNote56() {
		Assets.g3AltSound.play(1.0f);
		onTouchKeyFour();
	}

	@Override
	public void playNote57() {
		Assets.a3Sound.play(1.0f);
		onTouchBlackKeySix();
	}

	@Override
	public void playNote58() {
		Assets.a3AltSound.play(1.0f);
		onTouchKeyFive();
	}

	@Override
	public void playNote59() {
		Assets.b3Sound.play(1.0f);
		onTouchBlackKeySeven();
	}

	/**
	 * Note 60 plays c4, the same sample the C key plays in the starting octave four.
	 */
	@Override
	public void playNote60() {
		Assets.c4Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote61() {
		Assets.c4AltSound.play(1.0f);
		onTouchKeyOne();
	}

	@Override
	public void playNote62() {
		Assets.d4Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote63() {
		Assets.d4AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote64() {
		Assets.e4Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	@Override
	public void playNote65() {
		Assets.f4Sound.play(1.0f);
		onTouchBlackKeyFour();
	}

	@Override
	public void playNote66() {
		Assets.f4AltSound.play(1.0f);
		onTouchKeyThree();
	}

	@Override
	public void playNote67() {
		Assets.g4Sound.play(1.0f);
		onTouchBlackKeyFive();
	}

	@Override
	public void playNote68() {
		Assets.g4AltSound.play(1.0f);
		onTouchKeyFour();
	}

	@Override
	public void playNote69() {
		Assets.a4Sound.play(1.0f);
		onTouchBlackKeySix();
	}

	@Override
	public void playNote70() {
		Assets.a4AltSound.play(1.0f);
		onTouchKeyFive();
	}

	@Override
	public void playNote71() {
		Assets.b4Sound.play(1.0f);
		onTouchBlackKeySeven();
	}

	@Override
	public void playNote72() {
		Assets.c5Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote73() {
		Assets.c5AltSound.play(1.0f);
		onTouchKeyOne();
	}

	@Override
	public void playNote74() {
		Assets.d5Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote75() {
		Assets.d5AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote76() {
		Assets.e5Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	@Override
	public void playNote77() {
		Assets.f5Sound.play(1.0f);
		onTouchBlackKeyFour();
	}

	@Override
	public void playNote78() {
		Assets.f5AltSound.play(1.0f);
		onTouchKeyThree();
	}

	@Override
	public void playNote79() {
		Assets.g5Sound.play(1.0f);
		onTouchBlackKeyFive();
	}

	@Override
	public void playNote80() {
		Assets.g5AltSound.play(1.0f);
		onTouchKeyFour();
	}

	@Override
	public void playNote81() {
		Assets.a5Sound.play(1.0f);
		onTouchBlackKeySix();
	}

	@Override
	public void playNote82() {
		Assets.a5AltSound.play(1.0f);
		onTouchKeyFive();
	}

	@Override
	public void playNote83() {
		Assets.b5Sound.play(1.0f);
		onTouchBlackKeySeven();
	}

	@Override
	public void playNote84() {
		Assets.c6Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote85() {
		Assets.c6AltSound.play(1.0f);
		onTouchKeyOne();
	}

	@Override
	public void playNote86() {
		Assets.d6Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote87() {
		Assets.d6AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote88() {
		Assets.e6Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	@Override
	public void playNote89() {
		Assets.f6Sound.play(1.0f);
		onTouchBlackKeyFour();
	}

	@Override
	public void playNote90() {
		Assets.f6AltSound.play(1.0f);
		onTouchKeyThree();
	}

	@Override
	public void playNote91() {
		Assets.g6Sound.play(1.0f);
		onTouchBlackKeyFive();
	}

	@Override
	public void playNote92() {
		Assets.g6AltSound.play(1.0f);
		onTouchKeyFour();
	}

	@Override
	public void playNote93() {
		Assets.a6Sound.play(1.0f);
		onTouchBlackKeySix();
	}

	@Override
	public void playNote94() {
		Assets.a6AltSound.play(1.0f);
		onTouchKeyFive();
	}

	@Override
	public void playNote95() {
		Assets.b6Sound.play(1.0f);
		onTouchBlackKeySeven();
	}

	/**
	 * Note 96 plays c7, the same sample as the upper C key in octave six.
	 */
	@Override
	public void playNote96() {
		Assets.c7Sound.play(1.0f);
		onTouchBlackKeyOne();
	}

	@Override
	public void playNote98() {
		Assets.d7Sound.play(1.0f);
		onTouchBlackKeyTwo();
	}

	@Override
	public void playNote99() {
		Assets.d7AltSound.play(1.0f);
		onTouchKeyTwo();
	}

	@Override
	public void playNote100() {
		Assets.e7Sound.play(1.0f);
		onTouchBlackKeyThree();
	}

	/**
	 * Clears every key highlight, the MIDI counterpart of TOUCH_UP in handleTouches; expected-note
	 * flags and counts are left unchanged.
	 */
	@Override
	public void allNotesOff() {

		showKeyOne = false;
		showKeyTwo = false;
		showKeyThree = false;
		showKeyFour = false;
		showKeyFive = false;
		showKeySix = false;
		showKeySeven = false;
		showBlackKeyOne = false;
		showBlackKeyTwo = false;
		showBlackKeyThree = false;
		showBlackKeyFour = false;
		showBlackKeyFive = false;
		showBlackKeySix = false;
		showBlackKeySeven = false;
		showBlackKeyEight = false;
		showBlackKeyNine = false;
		showBlackKeyTen = false;
	}

}
