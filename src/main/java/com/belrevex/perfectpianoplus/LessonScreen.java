/*
 * Teaches lessons one to three of a piano course and hands lesson four on, by moving lessonStep
 * through text steps, picture steps and scored songs. The constructor reads the song set, the step
 * and the first expected key from static fields of BaseLessonActivity. In each frame, update
 * handles touches first: the navigator, then the white and black keys, then the result buttons. It
 * then runs the current lesson's step method and the intro, title, slide and result animations,
 * and present draws from the fields this leaves. During a song, each press method checks the
 * touched key against the nextKey flags and calls onCorrectNote or onWrongNote; correctNotesCount
 * then picks the next key from the tune. When a song ends, its counts are copied for the result
 * panel, where continueOrReplay either leaves for the song list or rewinds one step.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.game.framework.Image;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Lesson screen drawn over an on-screen piano keyboard. update is the per-frame update: it reads
 * touches, plays notes, moves the current lesson step on and runs the animations. present draws
 * the frame from that state. Most state is kept in groups of flags, and several groups must agree
 * with each other; the rules are noted where the flags are set.
 */
public class LessonScreen extends Screen {
	/**
	 * Public and static, so it is shared by every instance. It is set true when a screen is built
	 * and set false just before continueOrReplay opens the song list.
	 */
	public static boolean inLesson;
	/**
	 * The interval at which the explosionAnimFrames is cycled through, in
	 * seconds.
	 */
	public static float cycleInterval = 0.08f;
	/**
	 * Seconds since timerStart during the title sequence. update compares it with 1.3 s to show
	 * the title and with 2.6 s to slide the book away.
	 */
	float elapsedSeconds;
	/**
	 * Section flags record which part of a multi-part song sheet is on screen. A and B belong to
	 * lesson 1 step 34, E to lesson 1 step 43, C and D to lesson 2 step 13, F to lesson 2 step 18,
	 * G to lesson 3 step 12 and H to lesson 3 step 17. Once a flag is set, the next sheet texture
	 * is shown and the scroll restarts from the right.
	 */
	boolean sectionADone;
	boolean sectionBDone;
	boolean sectionCDone;
	boolean sectionDDone;
	boolean sectionEDone;
	boolean sectionFDone;
	boolean sectionGDone;
	boolean sectionHDone;
	/**
	 * Totals of the last finished song, copied when it ends. The live counters correctNotesCount
	 * and wrongNotesCount are reset at that same moment.
	 */
	private int correctSongNotesCount;
	private int wrongSongNotesCount;
	/**
	 * When set, update slides animOffsetX back to 0 and then selects position one. goingBackToLast
	 * slides it out to -800 and then selects position four.
	 */
	private boolean goingBackToFirst;
	private boolean goingBackToLast;
	/**
	 * White-key highlights for keys 1 to 10, left to right. pressKeyN sets them, any touch release
	 * clears them all, present draws their shadows and onCorrectNote reads them to place the
	 * stars.
	 */
	boolean keyLit1;
	boolean keyLit2;
	boolean keyLit3;
	boolean keyLit4;
	boolean keyLit5;
	boolean keyLit6;
	boolean keyLit7;
	boolean keyLit8;
	boolean keyLit9;
	boolean keyLit10;
	/**
	 * Black-key highlights set by pressBlockN. They are cleared on release like keyLit and drawn
	 * at y 132.
	 */
	boolean blockLit1;
	boolean blockLit2;
	boolean blockLit3;
	boolean blockLit4;
	boolean blockLit5;
	boolean blockLit6;
	boolean blockLit7;
	/**
	 * Frames cycled into currentFrame during the title sequence. The capacity of 6 only sizes the
	 * list.
	 */
	ArrayList<Image> explosionAnimFrames = new ArrayList<Image>(6);
	/**
	 * x and y of the most recently pressed black key. The x values match the shadow positions used
	 * in present: 53, 146, 289, 378, 469, 612 and 707.
	 */
	int blockIndex = 53;
	int blockIndexY = 132;
	/** Seconds since last change. */
	float cycleTimer = 0;
	/**
	 * title is built when the title text appears, and present matches it by substring to choose a
	 * smaller font for the longer song names. hintText is the step text that the lesson methods
	 * set every frame.
	 */
	private String title = "";
	private String hintText = "";
	private float hintTextSize = 30;
	/**
	 * Opaque black in ARGB. It turns white once the rising title passes y 220.
	 */
	private int hintTextColor = 0xFF000000;
	/**
	 * host and act are the same Game object seen through two types. Because the constructor casts
	 * to both, the context must be a GameHost and also an Activity.
	 */
	GameHost host;
	Activity act;
	/**
	 * Index 0 to 3 into explosionAnimFrames.
	 */
	private int cycleFrameIndex;
	/**
	 * textAlpha and imageAlpha fade in by 5 per frame, not per second, so going from 0 to 255
	 * takes 51 frames. fingerAlpha is the emoji's alpha; it is reset to 255 on each note result
	 * and then fades toward 50.
	 */
	private int textAlpha;
	private int imageAlpha;
	private int fingerAlpha;
	/**
	 * x of the scrolling keyboard strip, kept between -800 and 0 and moved at 700 px/s. A slide
	 * toward a higher position starts at 0 and falls to -800; a slide toward a lower position
	 * starts at -800 and rises to 0.
	 */
	private int animOffsetX;
	/**
	 * titleDisplayed covers the whole title sequence. firstCycleEnd is its first phase, in which
	 * the book frames cycle. titleShown is its second phase, in which the title is drawn and then
	 * slides away.
	 */
	private boolean titleDisplayed;
	/**
	 * Makes each unlock prompt appear once per title sequence. It is cleared again when the next
	 * sequence ends.
	 */
	private boolean unlockPromptShown;
	/**
	 * Gates key input and all step logic in the lesson methods. It is set at the end of the title
	 * sequence and cleared by step 0 or by a lesson change.
	 */
	private boolean hintEnabled;
	private boolean firstCycleEnd;
	/**
	 * Cleared for the whole intro and set when the title sequence ends.
	 */
	private boolean buttonsEnabled;
	private boolean titleShown;
	/**
	 * Choose between the replay text and the next song's text in lesson 3, steps 14 and 19.
	 */
	private boolean replayingSong;
	private boolean replayingSecondSong;
	/**
	 * Set by the navigator arrows. updateSlide runs the slide and then shifts the position by one.
	 */
	private boolean rightScrollSlide;
	private boolean leftScrollSlide;
	/**
	 * When true, present draws the lesson table with a padlock over each locked lesson.
	 */
	private boolean showLevelProgress;
	/**
	 * Set by updateHandAnimation once the result stars rise to y 180, and cleared by clearStars.
	 * The result buttons respond only while it is true.
	 */
	private boolean buttonsPhase;
	/**
	 * Raised only for the length of the retry button's continueOrReplay call on the pass panel.
	 * This makes that call take the replay branch even though the result is a pass.
	 */
	private boolean rightHandHidden;
	/**
	 * Keyboard positions marked on the navigator and used to choose each key's sound. Exactly one
	 * is true, starting with four, and the setPosition methods keep it that way.
	 */
	boolean positionOne;
	boolean positionTwo;
	boolean positionThree;
	boolean positionFour;
	boolean positionFive;
	boolean positionSix;
	/**
	 * A navigator tap has started a slide toward the newly selected position. update clears it
	 * when handShownDim reaches that position.
	 */
	private boolean offsetMinusTwo;
	/**
	 * playbackWaiting marks the last song note as right and CPlayed marks it as wrong.
	 * onCorrectNote and onWrongNote each set one and clear the other, and present shows the
	 * matching emoji.
	 */
	private boolean playbackWaiting;
	private boolean CPlayed;
	// markers for the key that has to be played next
	private boolean nextKey1;
	private boolean nextKey2;
	private boolean nextKey3;
	private boolean nextKey4;
	private boolean nextKey5;
	private boolean nextKey6;
	/**
	 * While false, the song sheet stops once imageX reaches 0, because animSpeed is forced to 0.
	 * The tune tables set it true at some notes so the sheet keeps moving past 0, and every
	 * sheet-part change clears it.
	 */
	private boolean returnedFromEating;
	/**
	 * Texture drawn at (15, 442) whose identity records which position the keyboard strip shows.
	 * The slide code compares it with c1Texture to c6Texture to choose a direction.
	 */
	private Image handShownDim;
	/**
	 * Current step within the lesson; each lesson method switches on it.
	 */
	private int lessonStep;
	/**
	 * Starts from host.getLesson() and follows lessonNumber when a lesson ends.
	 */
	int stageGroup;
	private boolean introRunning;
	private int textX;
	private int textY;
	/**
	 * y of the book image: 600 before the intro and after the title leaves, 146 once slid in.
	 */
	private int yOffset;
	/**
	 * Emoji position, reset to (450, 300) on each note result.
	 */
	private int animationX;
	private int animationY;
	/**
	 * Centre reference of the star cluster. handSize is the drawn star size in pixels; each star
	 * is cropped from a 42 by 42 source.
	 */
	private int mainFingerX;
	private int mainFingerY;
	private int handSize;
	/**
	 * Scroll speed of the song sheet in px/s: 140 while playing, 0 while paused.
	 */
	private int animSpeed;
	/**
	 * Image for the current step: the sheet during a song, and the grade image on a result step.
	 * The grade image's identity (manyMisses, good or perfect) controls input and animation.
	 */
	private Image stageSprite;
	private int imageX;
	private int imageY;
	/**
	 * 0 means the title clock has not started; any other value is a System.nanoTime reading.
	 */
	long timerStart;
	/**
	 * Song set number taken from BaseLessonActivity.songSetId. update dispatches on 1 to 4, and
	 * the last steps of lessons 1 to 3 advance it.
	 */
	private int lessonNumber;
	/**
	 * Live counts for the song in progress. correctNotesCount also indexes the tune: each press
	 * method picks the next key from its value after the increment.
	 */
	private int correctNotesCount;
	private int wrongNotesCount;
	private Image currentFrame;
	/**
	 * Hand sprites on the pass panel. They rise, drift and fade, then restart with a randomly
	 * chosen texture.
	 */
	private int leftArmAlpha;
	private int rightArmAlpha;
	private int leftArmX;
	/**
	 * Fraction of a pixel carried between frames. Adding 40 × delta (0.64 at 60 fps) directly to
	 * an int would be truncated away every time.
	 */
	private float leftArmXRemainder;
	private int leftArmY;
	private int rightArmX;
	private int rightArmY;
	Image rightArmSprite;
	Image leftArmSprite;
	Image leftArmAltSprite;
	/**
	 * Chooses the textures of the result hands when they restart.
	 */
	Random random;

	/**
	 * Starts at position four, with the book at y 600 and the intro running. The lesson, step and
	 * song set come from BaseLessonActivity and the host.
	 */
	public LessonScreen(Game context) {
		super(context);
		host = (GameHost) context;
		act = (Activity) context;
		cycleFrameIndex = 0;
		textAlpha = 0;
		imageAlpha = 0;
		fingerAlpha = 255;
		animOffsetX = 0;
		inLesson = true;
		titleDisplayed = false;
		unlockPromptShown = false;
		hintEnabled = false;
		firstCycleEnd = false;
		buttonsEnabled = false;
		titleShown = false;
		replayingSong = true;
		replayingSecondSong = true;
		rightScrollSlide = false;
		leftScrollSlide = false;
		showLevelProgress = false;
		buttonsPhase = false;
		rightHandHidden = false;
		positionOne = false;
		positionTwo = false;
		positionThree = false;
		// Position four matches the c4Texture that handShownDim starts with.
		positionFour = true;
		positionFive = false;
		positionSix = false;
		offsetMinusTwo = false;
		playbackWaiting = false;
		CPlayed = false;
		nextKey1 = false;
		nextKey2 = false;
		nextKey3 = false;
		nextKey4 = false;
		nextKey5 = false;
		nextKey6 = false;
		returnedFromEating = false;
		handShownDim = Assets.c4Texture;
		// Taken from BaseLessonActivity.songNumber, so the screen can open directly on a song
		// step.
		lessonStep = BaseLessonActivity.songNumber;
		stageGroup = host.getLesson();
		introRunning = true;
		textX = 260;
		textY = 280;
		yOffset = 600;
		animationX = 450;
		animationY = 300;
		mainFingerX = -100;
		mainFingerY = 250;
		handSize = 42;
		animSpeed = 140;
		stageSprite = Assets.fingersNumberTexture;
		imageX = 805;
		imageY = 600;
		timerStart = 0L;
		lessonNumber = BaseLessonActivity.songSetId;

		// When the screen opens on a song step, the first expected key is raised here. Each pair
		// matches the key continueOrReplay raises on a replay; for example, song set 1 step 34
		// expects key 1 and step 43 expects key 3.
		if (lessonNumber == 1) {
			if (lessonStep == 34) {
				nextKey1 = true;
			} else if (lessonStep == 43) {
				nextKey3 = true;
			}
		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				nextKey5 = true;
			}
			if (lessonStep == 18) {
				nextKey1 = true;
			}
		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				nextKey1 = true;
			} else if (lessonStep == 17) {
				nextKey5 = true;
			}
		}

		correctNotesCount = 0;
		wrongNotesCount = 0;
		// The book starts on its first frame.
		currentFrame = Assets.book1Texture;
		// Exactly four frames are added, because the cycle in update wraps with % 4.
		explosionAnimFrames.add(Assets.book1Texture);
		explosionAnimFrames.add(Assets.book2Texture);
		explosionAnimFrames.add(Assets.book3Texture);
		explosionAnimFrames.add(Assets.book6Texture);
		leftArmAlpha = 255;
		rightArmAlpha = 255;
		// Start points of the result hands. update moves them and puts them back at y 500 after
		// each pass.
		leftArmX = 320;
		leftArmY = 480;
		rightArmX = 300;
		rightArmY = 480;
		rightArmSprite = Assets.rightHand1Texture;
		leftArmSprite = Assets.leftHand1Texture;
		leftArmAltSprite = Assets.leftHand1Texture;
		random = new Random();
	}

	/**
	 * Slides the book from yOffset 600 up to 146 at 370 px/s, which takes about 1.2 s, then ends
	 * the intro and starts the title sequence. yOffset is an int, so each step is truncated: 600 −
	 * 0.016 × 370 gives 594.
	 */
	private void animateIntro(float deltaTime) {
		if (introRunning) {
			// The buttons stay off for the whole intro.
			buttonsEnabled = false;
			if (yOffset > 146) {
				yOffset -= (deltaTime * 370);

			} else {
				// Clamped so the book stops exactly at 146 even when the last step overshoots.
				yOffset = 146;
				titleDisplayed = true;
				firstCycleEnd = true;
				introRunning = false;

			}
		}

	}

	/**
	 * Order within a frame: touches, lesson step logic, intro, title sequence, fades, slides,
	 * result or star animation, then the emoji. Touches run first, so a note that ends a song
	 * changes lessonStep before this frame's step code runs.
	 */
	@Override
	public void update(float delta) {
		// if the loading dialog is still up, cancel it.
		if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
			ResourceLoadingScene.loadingDialog.cancel();
		}

		// get the pending touch events.
		List<TouchEvent> eventList = engine.getInput().getTouchEvents();

		// these track a touch event
		TouchEvent event = null;

		// there have been touch events, so see where they were.
		for (int i = 0, len = eventList.size(); i < len; i++) {
			// Events are handled in order, so a later event can override what an earlier one set
			// in the same frame.
			try {
				event = eventList.get(i);

			} catch (Exception e) {
			}

			// A touch during the intro jumps to the end state animateIntro would reach, so the
			// title sequence starts this frame.
			if (introRunning && event.type == AndroidInput.TOUCH_DOWN) {
				yOffset = 146;
				titleDisplayed = true;
				firstCycleEnd = true;
				introRunning = false;
			}

			// event.x and event.y match where present draws the position markers (x
			// 283, 307, 342, 388, 434 and 475 at y 190). event.type 0 is handled as a press;
			// event.type 1 as a release, which clears every highlight.
			if (event.type == AndroidInput.TOUCH_DOWN) {
				// Navigator markers are 47 px wide and overlap their neighbours. A tap at x 320
				// matches both position one (283 to 330) and position two (307 to 354); the blocks
				// run in order, so the later one wins.
				if (event.x >= 283 && event.x <= 330 && event.y >= 180
						&& event.y <= 208) {
					setPositionOne();
					// Slides only when the strip is not already at position one. Every other
					// position is higher, so the slide starts from -800.
					if (handShownDim != Assets.c1Texture) {
						offsetMinusTwo = true;
						animOffsetX = -800;
					}

				}

			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				if (event.x >= 307 && event.x <= 354 && event.y >= 180
						&& event.y <= 208) {
					// The flag is cleared, then raised again only if the target differs from the
					// shown position. The start offset is 0 when coming from a lower position,
					// where the strip moves left, and -800 when coming from a higher one.
					setPositionTwo();
					offsetMinusTwo = false;
					if (handShownDim != Assets.c2Texture) {
						offsetMinusTwo = true;
						if (handShownDim == Assets.c1Texture) {
							animOffsetX = 0;
						} else if (handShownDim == Assets.c3Texture
								|| handShownDim == Assets.c4Texture
								|| handShownDim == Assets.c5Texture
								|| handShownDim == Assets.c6Texture) {
							animOffsetX = -800;
						}
					}

				}

			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				if (event.x >= 342 && event.x <= 389 && event.y >= 180
						&& event.y <= 208) {
					setPositionThree();
					offsetMinusTwo = false;
					if (handShownDim != Assets.c3Texture) {
						offsetMinusTwo = true;
						if (handShownDim == Assets.c1Texture
								|| handShownDim == Assets.c2Texture) {
							animOffsetX = 0;
						} else if (handShownDim == Assets.c4Texture
								|| handShownDim == Assets.c5Texture
								|| handShownDim == Assets.c6Texture) {
							animOffsetX = -800;
						}
					}

				}

			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				if (event.x >= 388 && event.x <= 435 && event.y >= 180
						&& event.y <= 208) {
					setPositionFour();
					offsetMinusTwo = false;
					if (handShownDim != Assets.c4Texture) {
						offsetMinusTwo = true;
						if (handShownDim == Assets.c1Texture
								|| handShownDim == Assets.c2Texture
								|| handShownDim == Assets.c3Texture ) {
							animOffsetX = 0;
						} else if (handShownDim == Assets.c5Texture
								|| handShownDim == Assets.c6Texture) {
							animOffsetX = -800;
						}
					}
				}
			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				if (event.x >= 434 && event.x <= 481 && event.y >= 180
						&& event.y <= 208) {
					setPositionFive();
					offsetMinusTwo = false;
					if (handShownDim != Assets.c5Texture) {
						offsetMinusTwo = true;
						if (handShownDim == Assets.c1Texture
								|| handShownDim == Assets.c2Texture
								|| handShownDim == Assets.c3Texture
								|| handShownDim == Assets.c4Texture) {
							animOffsetX = 0;
						} else if (handShownDim == Assets.c6Texture) {
							animOffsetX = -800;
						}
					}

				}

			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				if (event.x >= 475 && event.x <= 522 && event.y >= 180
						&& event.y <= 208) {
					setPositionSix();
					// Every other position is lower than six, so the slide starts from 0.
					if (handShownDim != Assets.c6Texture) {
						offsetMinusTwo = true;
						animOffsetX = 0;
					}

				}

			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				// Left arrow: starts a one-step slide down unless the strip already shows position
				// one, with the offset starting at -800.
				if (event.x >= 191 && event.x <= 279 && event.y >= 179
						&& event.y <= 211) {
					if (handShownDim != Assets.c1Texture)
						leftScrollSlide = true;
					offsetMinusTwo = false;
					animOffsetX = -800;
				}
			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				// Right arrow, the mirror of the left: one step up unless already at position six,
				// starting from 0.
				if (event.x >= 524 && event.x <= 615 && event.y >= 178
						&& event.y <= 211) {
					if (handShownDim != Assets.c6Texture)
						rightScrollSlide = true;
					offsetMinusTwo = false;
					animOffsetX = 0;
				}
			}
			// Keys respond only after the title sequence and not while a grade image is showing,
			// so taps on the result panel reach only its buttons.
			if (hintEnabled) {

				if (stageSprite != Assets.manyMissesTexture &&
						stageSprite != Assets.perfectTexture &&
						stageSprite != Assets.goodTexture) {

					if (event.type == AndroidInput.TOUCH_DOWN) {
						// Each white key has two hit rectangles: a narrow upper strip between the
						// black keys and the full-width lower part from y 330; either one counts.
						// The first true position flag picks the sound, which plays whether or not
						// the note is expected, and then pressKey1 handles lighting and scoring.
						if ((event.x >= 0 && event.x <= 47
								&& event.y >= 190 && event.y <= 480)
								|| (event.x >= 0 && event.x <= 80
										&& event.y >= 330 && event.y <= 480)) {
							if (positionOne) {
								Assets.c1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.c2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.c3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.c4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.c5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.c6Sound.play(1.0f);
							}
							pressKey1();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 101 && event.x <= 141
								&& event.y >= 190 && event.y <= 480)
								|| (event.x >= 83 && event.x <= 159
										&& event.y >= 330 && event.y <= 480)) {
							if (positionOne) {
								Assets.d1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.d2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.d3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.d4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.d5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.d6Sound.play(1.0f);
							}

							pressKey2();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 194 && event.x <= 238
								&& event.y >= 230 && event.y <= 480)
								|| (event.x >= 161 && event.x <= 238
										&& event.y >= 330 && event.y <= 480)) {
							if (positionOne) {
								Assets.e1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.e2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.e3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.e4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.e5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.e6Sound.play(1.0f);
							}

							pressKey3();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 242 && event.x <= 284
								&& event.y >= 230 && event.y <= 480)
								|| (event.x >= 242 && event.x <= 319
										&& event.y >= 330 && event.y <= 480)) {
							if (positionOne) {
								Assets.f1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.f2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.f3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.f4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.f5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.f6Sound.play(1.0f);
							}

							pressKey4();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 338 && event.x <= 375
								&& event.y >= 230 && event.y <= 480)
								|| (event.x >= 332 && event.x <= 400
										&& event.y >= 330 && event.y <= 480)) {
							if (positionOne) {
								Assets.g1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.g2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.g3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.g4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.g5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.g6Sound.play(1.0f);
							}

							pressKey5();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 429 && event.x <= 465
								&& event.y >= 230 && event.y <= 480)
								|| (event.x >= 401 && event.x <= 479
										&& event.y >= 330 && event.y <= 480)) {

							if (positionOne) {
								Assets.a1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.a2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.a3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.a4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.a5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.a6Sound.play(1.0f);
							}
							pressKey6();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 518 && event.x <= 559
								&& event.y >= 230 && event.y <= 480)
								|| (event.x >= 481 && event.x <= 559
										&& event.y >= 330 && event.y <= 480)) {

							if (positionOne) {
								Assets.b1Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.b2Sound.play(1.0f);
							} else if (positionThree) {
								Assets.b3Sound.play(1.0f);
							} else if (positionFour) {
								Assets.b4Sound.play(1.0f);
							} else if (positionFive) {
								Assets.b5Sound.play(1.0f);
							} else if (positionSix) {
								Assets.b6Sound.play(1.0f);
							}

							pressKey7();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 562 && event.x <= 610
								&& event.y >= 230 && event.y <= 480)
								|| (event.x >= 562 && event.x <= 640
										&& event.y >= 330 && event.y <= 480)) {

							// Key 8 is the C above key 1, so it plays the C sound one position up:
							// position one gives c2 and position six gives c7. Keys 9 and 10
							// follow the same rule for D and E.
							if (positionOne) {
								Assets.c2Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.c3Sound.play(1.0f);
							} else if (positionThree) {
								Assets.c4Sound.play(1.0f);
							} else if (positionFour) {
								Assets.c5Sound.play(1.0f);
							} else if (positionFive) {
								Assets.c6Sound.play(1.0f);
							} else if (positionSix) {
								Assets.c7Sound.play(1.0f);
							}

							pressKey8();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 661 && event.x <= 700
								&& event.y >= 190 && event.y <= 480)
								|| (event.x >= 643 && event.x <= 720
										&& event.y >= 330 && event.y <= 480)) {

							if (positionOne) {
								Assets.d2Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.d3Sound.play(1.0f);
							} else if (positionThree) {
								Assets.d4Sound.play(1.0f);
							} else if (positionFour) {
								Assets.d5Sound.play(1.0f);
							} else if (positionFive) {
								Assets.d6Sound.play(1.0f);
							} else if (positionSix) {
								Assets.d7Sound.play(1.0f);
							}

							pressKey9();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if ((event.x >= 752 && event.x <= 800
								&& event.y >= 190 && event.y <= 480)
								|| (event.x >= 720 && event.x <= 800
										&& event.y >= 330 && event.y <= 480)) {

							if (positionOne) {
								Assets.e2Sound.play(1.0f);
							} else if (positionTwo) {
								Assets.e3Sound.play(1.0f);
							} else if (positionThree) {
								Assets.e4Sound.play(1.0f);
							} else if (positionFour) {
								Assets.e5Sound.play(1.0f);
							} else if (positionFive) {
								Assets.e6Sound.play(1.0f);
							} else if (positionSix) {
								Assets.e7Sound.play(1.0f);
							}

							pressKey10();
						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						// Black keys cover only y 196 to 325 (from 236 for some), above the white
						// keys' wide parts. They play the Alt sound set of the current position.
						if (event.x >= 53 && event.x <= 100
								&& event.y >= 196 && event.y <= 325) {
							if (positionOne) {
								Assets.c1AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.c2AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.c3AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.c4AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.c5AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.c6AltSound.play(1.0f);
							}
							pressBlock1();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if (event.x >= 146 && event.x <= 192
								&& event.y >= 196 && event.y <= 325) {
							if (positionOne) {
								Assets.d1AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.d2AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.d3AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.d4AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.d5AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.d6AltSound.play(1.0f);
							}
							pressBlock2();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if (event.x >= 289 && event.x <= 336
								&& event.y >= 236 && event.y <= 325) {
							if (positionOne) {
								Assets.f1AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.f2AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.f3AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.f4AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.f5AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.f6AltSound.play(1.0f);
							}
							pressBlock3();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if (event.x >= 378 && event.x <= 427
								&& event.y >= 236 && event.y <= 325) {

							if (positionOne) {
								Assets.g1AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.g2AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.g3AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.g4AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.g5AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.g6AltSound.play(1.0f);
							}
							pressBlock4();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if (event.x >= 469 && event.x <= 517
								&& event.y >= 236 && event.y <= 325) {
							if (positionOne) {
								Assets.a1AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.a2AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.a3AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.a4AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.a5AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.a6AltSound.play(1.0f);
							}
							pressBlock5();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						// Block 6 sits beyond key 8, so its sounds are shifted up one position,
						// like keys 8 to 10.
						if (event.x >= 612 && event.x <= 660
								&& event.y >= 196 && event.y <= 325) {
							if (positionOne) {
								Assets.c2AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.c3AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.c4AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.c5AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.c6AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.c6AltSound.play(1.0f);
							}
							pressBlock6();

						}
					}

					if (event.type == AndroidInput.TOUCH_DOWN) {
						if (event.x >= 707 && event.x <= 751
								&& event.y >= 196 && event.y <= 325) {
							if (positionOne) {
								Assets.d2AltSound.play(1.0f);
							} else if (positionTwo) {
								Assets.d3AltSound.play(1.0f);
							} else if (positionThree) {
								Assets.d4AltSound.play(1.0f);
							} else if (positionFour) {
								Assets.d5AltSound.play(1.0f);
							} else if (positionFive) {
								Assets.d6AltSound.play(1.0f);
							} else if (positionSix) {
								Assets.d7AltSound.play(1.0f);
							}
							pressBlock7();

						}
					}
				}
			}

			if (event.type == AndroidInput.TOUCH_DOWN) {
				if (buttonsPhase) {
					// The button rows differ by result. The fail panel has retry at x 240 and
					// share at x 370; the pass panel has retry, continue and share at x 175, 305
					// and 435, matching where present draws them. On the fail panel the first
					// button still goes through continueOrReplay, which replays because
					// stageSprite is the fail image.
					if (stageSprite == Assets.manyMissesTexture) {
						if (event.x >= 240 && event.x <= 340
								&& event.y >= 200 && event.y <= 635) {
							continueOrReplay(delta);

						} else if (event.x >= 370 && event.x <= 470
								&& event.y >= 200 && event.y <= 635) {
							shareScore();
						}

					} else {
						if (event.x >= 175 && event.x <= 275
								&& event.y >= 200 && event.y <= 635) {
							// Because rightHandHidden is raised only around this call, the retry
							// button on the pass panel replays the song, while the middle button
							// leaves.
							rightHandHidden = true;
							continueOrReplay(delta);
							rightHandHidden = false;
						} else if (event.x >= 305 && event.x <= 405
								&& event.y >= 200 && event.y <= 635) {
							continueOrReplay(delta);
						} else if (event.x >= 435 && event.x <= 535
								&& event.y >= 200 && event.y <= 635) {
							shareScore();
						}
					}
				}

			}

			if (event.type == AndroidInput.TOUCH_UP) {
				blockLit1 = false;
				blockLit2 = false;
				blockLit3 = false;
				blockLit4 = false;
				blockLit5 = false;
				blockLit6 = false;
				blockLit7 = false;
				keyLit1 = false;
				keyLit2 = false;
				keyLit3 = false;
				keyLit4 = false;
				keyLit5 = false;
				keyLit6 = false;
				keyLit7 = false;
				keyLit8 = false;
				keyLit9 = false;
				keyLit10 = false;

			}

		}

		// Song sets outside 1 to 4 run no step logic.
		switch (lessonNumber) {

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

		// Runs after the step logic, so a step that sets introRunning starts the slide in the same
		// frame.
		animateIntro(delta);

		if (titleDisplayed) {

			if (firstCycleEnd) {

				// Time accumulates and one frame advances per 0.08 s. The loop catches up after a
				// long frame: delta 0.25 advances three frames and keeps 0.01 s.
				cycleTimer += delta;

				while (cycleTimer > LessonScreen.cycleInterval) {

					cycleTimer -= LessonScreen.cycleInterval;

					cycleFrameIndex++;
					cycleFrameIndex = cycleFrameIndex % 4;

					currentFrame = explosionAnimFrames.get(cycleFrameIndex);
				}
			}

			// Starts the title clock on the first frame of the sequence. It is reset to 0 at the
			// end so the next sequence gets a fresh clock.
			if (timerStart == 0) {
				timerStart = System.nanoTime();
			}

			long now = System.nanoTime();
			elapsedSeconds = ((now - timerStart) / 1000000000.0f);

			// Phase one ends 1.3 s in: the book holds its last frame, and the title, built from
			// the selected song name and the lesson number, appears in black.
			if (firstCycleEnd && elapsedSeconds > 1.3f) {
				firstCycleEnd = false;
				titleShown = true;
				currentFrame = Assets.book6Texture;
				title = BaseLessonActivity.selectedSongName + "-" + BaseLessonActivity.resources.getString(R.string.lesson) + " " + lessonNumber;
				hintTextColor = Color.BLACK;
				hintTextSize = 45;
				textX = 300;
				textY = 280;

			} else if (titleShown && elapsedSeconds > 2.6f) {
				// From 2.6 s, the book slides down at 400 px/s back to 600, about 1.1 s from 146.
				// Meanwhile the title rises at 300 px/s to y 138, about 0.5 s from 280.
				if (yOffset < 600) {
					yOffset += (400 * delta);
				} else {
					yOffset = 600;
				}

				// text animation
				if (textY > 138) {
					textY -= (300 * delta);
					if (textY < 220) {
						// Turns white once the title rises past y 220.
						hintTextColor = Color.WHITE;
					}
				} else {
					textY = 138;

				}
				// Both values are clamped to their end points, so this equality test is reached.
				// The sequence then ends, keys and steps turn on, and the book returns to its
				// first frame for next time.
				if (yOffset == 600 && textY == 138 ) {
					titleShown = false;
					titleDisplayed = false;
					timerStart = 0;
					hintEnabled = true;
					buttonsEnabled = true;
					currentFrame = Assets.book1Texture;
					unlockPromptShown = false;
				}

			}
		}

		// Fades run every frame after step 0 and stop at 255. Steps of 5 from 0 land exactly on
		// 255.
		if (lessonStep > 0) {
			if (textAlpha < 255)
				textAlpha += 5;
		}
		if (lessonStep > 0) {
			if (imageAlpha < 255)
				imageAlpha += 5;
		}

		// Completes a navigator slide. The textures are ordered c1 to c6: a target above the shown
		// position moves the strip left to -800, a target below moves it right to 0. On arrival,
		// handShownDim becomes the target and the flag drops. Example: from c4 to position two,
		// animOffsetX goes from -800 to 0 at 700 px/s, about 1.14 s.
		if (offsetMinusTwo) {
			if (positionOne) {
				if (animOffsetX < 0) {
					animOffsetX += (700 * delta);
				} else {
					animOffsetX = 0;
					handShownDim = Assets.c1Texture;
					offsetMinusTwo = false;
				}
			} else if (positionTwo) {
				if (handShownDim == Assets.c1Texture) {
					if (animOffsetX > -800) {
						animOffsetX -= (700 * delta);
					} else {
						animOffsetX = -800;
						handShownDim = Assets.c2Texture;
						offsetMinusTwo = false;
					}
				} else if (handShownDim == Assets.c3Texture || handShownDim == Assets.c4Texture || handShownDim == Assets.c5Texture || handShownDim == Assets.c6Texture) {
					if (animOffsetX < 0) {
						animOffsetX += (700 * delta);
					} else {
						animOffsetX = 0;
						handShownDim = Assets.c2Texture;
						offsetMinusTwo = false;
					}
				}
			} else if (positionThree) {
				if (handShownDim == Assets.c1Texture || handShownDim == Assets.c2Texture) {
					if (animOffsetX > -800) {
						animOffsetX -= (700 * delta);
					} else {
						animOffsetX = -800;
						handShownDim = Assets.c3Texture;
						offsetMinusTwo = false;
					}
				} else if (handShownDim == Assets.c4Texture ||
						handShownDim == Assets.c5Texture ||
						handShownDim == Assets.c6Texture) {
					if (animOffsetX < 0) {
						animOffsetX += (700 * delta);
					} else {
						animOffsetX = 0;
						handShownDim = Assets.c3Texture;
						offsetMinusTwo = false;
					}
				}
			} else if (positionFour) {
				if (handShownDim == Assets.c1Texture || handShownDim == Assets.c2Texture || handShownDim == Assets.c3Texture) {
					if (animOffsetX > -800) {
						animOffsetX -= (700 * delta);
					} else {
						animOffsetX = -800;
						handShownDim = Assets.c4Texture;
						offsetMinusTwo = false;
					}
				} else if (handShownDim == Assets.c5Texture ||
						handShownDim == Assets.c6Texture) {
					if (animOffsetX < 0) {
						animOffsetX += (700 * delta);
					} else {
						animOffsetX = 0;
						handShownDim = Assets.c4Texture;
						offsetMinusTwo = false;
					}
				}
			} else if (positionFive) {
				if (handShownDim == Assets.c1Texture || handShownDim == Assets.c2Texture || handShownDim == Assets.c3Texture || handShownDim == Assets.c4Texture) {
					if (animOffsetX > -800) {
						animOffsetX -= (700 * delta);
					} else {
						animOffsetX = -800;
						handShownDim = Assets.c5Texture;
						offsetMinusTwo = false;
					}
				} else if (handShownDim == Assets.c6Texture) {
					if (animOffsetX < 0) {
						animOffsetX += (700 * delta);
					} else {
						animOffsetX = 0;
						handShownDim = Assets.c5Texture;
						offsetMinusTwo = false;
					}
				}
			} else if (positionSix) {
				if (animOffsetX > -800) {
					animOffsetX -= (700 * delta);
				} else {
					animOffsetX = -800;
					handShownDim = Assets.c6Texture;
					offsetMinusTwo = false;
				}
			}
		}

		// Arrow slides run here, after navigator slides.
		updateSlide(delta);

		// Same slide rule with fixed targets: back to 0 selects position one, out to -800 selects
		// position four.
		if (goingBackToFirst) {
			if (animOffsetX < 0) {
				animOffsetX += (700 * delta);
			} else {
				animOffsetX = 0;
				goingBackToFirst = false;
				handShownDim = Assets.c1Texture;
				setPositionOne();
			}
		} else if (goingBackToLast) {
			if (animOffsetX > -800) {
				animOffsetX -= (700 * delta);
			} else {
				animOffsetX = -800;
				goingBackToLast = false;
				handShownDim = Assets.c4Texture;
				setPositionFour();
			}

		}

		// A grade image marks a result step. There the stars loop, and on a pass (good or perfect)
		// the hands animate as well.
		if (stageSprite == Assets.manyMissesTexture || stageSprite == Assets.goodTexture || stageSprite == Assets.perfectTexture) {
			updateHandAnimation(delta);

			if (stageSprite == Assets.goodTexture || stageSprite == Assets.perfectTexture) {

				// The left pair rises 120 px/s, drifts right 40 px/s and fades 50 alpha per
				// second, clamped at 0.
				leftArmY -= (120 * delta);
				leftArmXRemainder += (40 * delta);
				leftArmX += (int) leftArmXRemainder;
				leftArmXRemainder -= (int) leftArmXRemainder;
				leftArmAlpha -= (50 * delta);
				if (leftArmAlpha < 0) {
					leftArmAlpha = 0;
				}

				// The left pair restarts once it has moved 100 px right and risen above y -420.
				// Its two textures are swapped at random, giving one of two arrangements.
				if (leftArmX >= 420 && leftArmY <= -420) {
					leftArmX = 320;
					leftArmY = 500;
					leftArmAlpha = 255;
					if (random.nextInt(2) == 0) {
						leftArmSprite = Assets.rightHand1Texture;
						leftArmAltSprite = Assets.leftHand1Texture;
					} else {
						leftArmSprite = Assets.leftHand1Texture;
						leftArmAltSprite = Assets.rightHand1Texture;
					}
				}

				// The right hand rises 100 px/s, drifts left 20 px/s and fades 40 per second. It
				// restarts at (300, 500) once past x 240 and y -400.
				rightArmY -= (100 * delta);
				rightArmX -= (20 * delta);
				rightArmAlpha -= (40 * delta);
				if (rightArmAlpha < 0) {
					rightArmAlpha = 0;
				}

				if (rightArmX <= 240 && rightArmY <= -400) {
					rightArmX = 300;
					rightArmY = 500;
					rightArmAlpha = 255;
					if (random.nextInt(2) == 0) {
						rightArmSprite = Assets.rightHand1Texture;
					} else {
						rightArmSprite = Assets.leftHand1Texture;
					}
				}

			}

		} else {
			// Outside result steps, the stars from the last right note float up at 150 px/s and
			// shrink by 2 px per frame. Once they reach y 0 they are parked at -100.
			if (mainFingerY > 0) {
				mainFingerY -= (150 * delta);
			} else {
				mainFingerY = -100;

			}

			handSize -= 2;
		}

		// animate the emoji
		if (playbackWaiting || CPlayed) {
			// After each note, the emoji moves right and up at 120 px/s until x 805 and y -100,
			// and fades toward alpha 50.
			if (animationX < 805) {
				animationX += 120 * delta;
			}
			if (animationY > -100) {
				animationY -= 120 * delta;
			}
			if (fingerAlpha > 50) {
				fingerAlpha -= 20 * delta;
			}

		}

	}

	/**
	 * Runs each frame while hints are on and reapplies the current step's text, font size, text x,
	 * image and image position. The cases change lessonStep only where a song ends (34 to 35, 43
	 * to 44) or the lesson ends (45 moves to lesson 2, step 1). Step 0 turns hints off and
	 * restarts the intro.
	 */
	private void updateLessonOne(float delta) {
		if (hintEnabled) {
			switch (lessonStep) {
			case 0:
				hintEnabled = false;
				introRunning = true;
				break;
			case 1:
				// The finger chart slides up from y 600 at 270 px/s to 152. The text is held at
				// alpha 0 until the chart arrives, then switches to the heading and fades in.
				stageSprite = Assets.fingersNumberTexture;
				imageX = 60;
				hintText = BaseLessonActivity.resources.getString(R.string.lesson_one);
				if (imageY > 152) {

					imageY -= 270 * delta;
					textAlpha = 0;
				} else {
					imageY = 152;
					hintText = BaseLessonActivity.resources.getString(R.string.fingers_numbers);
					hintTextSize = 45;
					textX = 180;

				}

				break;
			case 2:

				hintTextSize = 28;
				textX = 71;
				hintText = BaseLessonActivity.resources.getString(R.string.the_thumb_is);
				break;
			case 3:

				hintTextSize = 26;
				textX = 62;
				hintText = BaseLessonActivity.resources.getString(R.string.move_each_finger);
				break;
			case 4:
				// Text-only steps move the image to y 600; later steps use 700 for the same
				// purpose.
				imageY = 600;
				hintTextSize = 45;
				textX = 210;
				hintText = BaseLessonActivity.resources.getString(R.string.the_keyboard);
				break;
			case 5:

				hintText = BaseLessonActivity.resources.getString(R.string.the_keyboard_is);
				hintTextSize = 22.4f;
				textX = 64;
				break;
			case 6:
				imageX = 37;
				imageY = 128;
				// Picture steps set both position and texture because the same case runs every
				// frame and present draws whatever imageX and imageY hold.
				stageSprite = Assets.twoThreePointerTexture;
				hintTextSize = 25.4f;
				textX = 64;
				hintText = BaseLessonActivity.resources.getString(R.string.the_black_keys_are);
				break;
			case 7:
				imageX = 90;
				imageY = 75;
				stageSprite = Assets.lowHighSoundsTexture;
				hintTextSize = 25.4f;
				textX = 64;
				hintText = "";
				break;
			case 8:
				imageX = 454;
				imageY = 89;
				stageSprite = Assets.twoHandsTexture;
				hintTextSize = 26;
				textX = 55;
				hintText = BaseLessonActivity.resources.getString(R.string.you_can_use_nav);
				break;
			case 9:
				imageY = 600;
				hintTextSize = 24;
				textX = 65;
				hintText = BaseLessonActivity.resources.getString(R.string.play_from_left);
				break;
			// present draws this image a second time at x 577 whenever lessonStep is 10.
			case 10:
				stageSprite = Assets.twoHandsTexture;
				imageX = 19;
				imageY = 135;
				hintTextSize = 24;
				textX = 220;
				hintText = BaseLessonActivity.resources.getString(R.string.play_two_black_keys);
				break;
			case 11:
				stageSprite = Assets.threeHandsTexture;
				imageX = 258;
				imageY = 135;
				hintTextSize = 24;
				textX = 217;
				hintText = BaseLessonActivity.resources.getString(R.string.play_three_black_keys);
				break;
			case 12:
				imageY = 600;
				hintTextSize = 45;
				textX = 180;
				hintText = BaseLessonActivity.resources.getString(R.string.name_that_key);
				break;
			case 13:
				imageY = 600;
				hintText = BaseLessonActivity.resources.getString(R.string.piano_keys_are);
				hintTextSize = 28;
				textX = 100;
				break;
			case 14:
				// Steps 14 to 20 place the same note image at a different x for each step.
				stageSprite = Assets.noteTexture;

				imageX = 421;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_a);
				hintTextSize = 32;
				textX = 117;
				break;
			case 15:
				stageSprite = Assets.noteTexture;

				imageX = 499;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_b);
				hintTextSize = 45;
				textX = 180;
				break;
			case 16:
				stageSprite = Assets.noteTexture;

				imageX = 23;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_c);
				hintTextSize = 45;
				textX = 180;
				break;

			case 17:
				stageSprite = Assets.noteTexture;

				imageX = 96;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_d);
				hintTextSize = 45;
				textX = 180;

				break;
			case 18:
				stageSprite = Assets.noteTexture;

				imageX = 180;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_e);
				hintTextSize = 45;
				textX = 180;

				break;
			case 19:
				stageSprite = Assets.noteTexture;

				imageX = 257;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_f);
				hintTextSize = 45;
				textX = 180;

				break;
			case 20:
				stageSprite = Assets.noteTexture;

				imageX = 355;
				imageY = 251;
				hintText = BaseLessonActivity.resources.getString(R.string.play_all_g);
				hintTextSize = 45;
				textX = 180;

				break;

			case 21:
				stageSprite = Assets.rightHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.right_hand_c_position);
				hintTextSize = 45;
				textX = 120;
				break;

			case 22:

				stageSprite = Assets.rightHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.the_first_finger);
				hintTextSize = 32;
				textX = 83;

				break;
			case 23:

				stageSprite = Assets.rightHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.let_the_remaining);
				hintTextSize = 22;
				textX = 65;
				break;
			case 24:

				stageSprite = Assets.rightHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.the_names_of_the_five);
				hintTextSize = 19;
				textX = 65;
				break;
			case 25:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.notes_for_this);
				hintTextSize = 22;
				textX= 62;
				break;
			case 26:
				stageSprite = Assets.trebleClefSignTexture;
				imageX = 47;
				imageY = 104;
				hintText = BaseLessonActivity.resources.getString(R.string.the_treble_clef);
				hintTextSize = 22;
				textX = 88;
				break;
			case 27:
				stageSprite = Assets.trebleClefFingeringTexture;

				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.the_treble_staff_has);
				hintTextSize = 25;
				textX = 105;
				break;
			case 28:
				stageSprite = Assets.trebleClefFingeringTexture;

				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.middle_c);
				hintTextSize = 19;
				textX = 65;
				break;
			case 29:
				stageSprite = Assets.trebleClefFingeringTexture;

				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.d_is_written);
				hintTextSize = 25;
				textX = 100;
				break;
			case 30:
				stageSprite = Assets.trebleClefFingeringTexture;

				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.each_next_higher);
				hintTextSize = 19;
				textX = 65;
				break;

			case 31:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.right_hand_warm_up);
				hintTextSize = 45;
				textX = 85;
				break;
			case 32:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.play_the_following_warm_up);
				hintTextSize = 35;
				textX = 95;

				break;
			case 33:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of);
				hintTextSize = 25;
				textX = 80;
				// Resets the section flags and the pause rule before the song at step 34 begins.
				sectionADone = false;
				sectionBDone = false;
				returnedFromEating = false;
				break;

			// Song step. The sheet enters at x 805 and scrolls left at animSpeed. At x 0 it pauses
			// until a right note, unless returnedFromEating is set, and once past -1250 the next
			// part starts again from 805. There are three parts: A, B, then the results. Example:
			// 805 to 0 at 140 px/s takes about 5.75 s.
			case 34:
				hintText = "";
				// Only the first part's texture is reapplied each frame; later parts are set when
				// they switch and must not be overwritten here.
				if (!sectionADone) {
					stageSprite = Assets.rightHandWarmUpTexture;
				}

				imageY = 104;

				if (lessonStep == 34) {
					// stop scrolling the sheet until the next note is played
					if (imageX <= 0 && !returnedFromEating) {
						animSpeed = 0;
					}

					if (imageX > -1250) {
						imageX -= animSpeed * delta;
					} else {
						imageX = 805;
						if (!sectionADone) {
							sectionADone = true;
							stageSprite = Assets.rightHandWarmUp2Texture;
							returnedFromEating = false;

						} else if (!sectionBDone) {
							sectionBDone = true;
							stageSprite = Assets.rightHandWarmUp3Texture;
							returnedFromEating = false;

						} else {
							// End of the song: the stars are placed at (320, 280) for the result
							// panel, and the grade image starts at y -200 so the result step can
							// drop it in.
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							returnedFromEating = false;
							clearStars();

							lessonStep = 35;
							// The song totals are copied before the live counters are cleared. The
							// result step, present and shareScore read only the copies.
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;
							// The host's interstitial is requested when this song finishes by
							// scrolling.
							host.showInterstitialOnUi();
						}
					}
				}

				break;

			// Grades the copied counts. More than 2 misses fails; otherwise misses ≥ correct / 2
			// (integer division) is good, and anything else is perfect. Examples: 30 right and 2
			// wrong gives 2 < 15, perfect; 3 right and 1 wrong gives 1 ≥ 1, good. The fail image
			// is drawn at x 125 instead of 230.
			case 35:

				imageX = 230;
				if (wrongSongNotesCount > 2) {
					stageSprite = Assets.manyMissesTexture;
					imageX = 125;
				} else if (wrongSongNotesCount >= (correctSongNotesCount / 2)) {

					stageSprite = Assets.goodTexture;

				} else if (wrongSongNotesCount < (correctSongNotesCount / 2)) {
					stageSprite = Assets.perfectTexture;
				}

				// The grade image drops at 1.5 × animSpeed, which is 210 px/s when animSpeed is
				// 140, and stops at y 90.
				if (imageY < 90) {
					imageY += animSpeed * 1.5f * delta;
				} else {
					imageY = 90;

				}

				hintText = "";
				hintTextSize = 35;
				textX = 90;
				// Reset here so a replay from continueOrReplay starts on the first sheet part.
				returnedFromEating = false;
				sectionADone = false;
				sectionBDone = false;
				break;

			case 36:
				imageY = 700;
				imageX = 805;
				sectionADone = false;
				sectionBDone = false;
				hintText = BaseLessonActivity.resources.getString(R.string.quarter_and_half_notes);
				hintTextSize = 35;
				textX = 115;
				break;
			case 37:
				imageY = 249;
				imageX = -800;
				hintText = BaseLessonActivity.resources.getString(R.string.music_is_made);
				hintTextSize = 25;
				textX = 80;
				sectionADone = false;
				sectionBDone = false;
				break;
			case 38:
				imageX = 249;
				imageY = -800;
				hintText = BaseLessonActivity.resources.getString(R.string.we_write_those);
				hintTextSize = 18.7f;
				textX = 62;
				break;
			case 39:
				stageSprite = Assets.aboutQuarterNoteTexture;

				imageX = 180;
				imageY = 173;
				hintText = BaseLessonActivity.resources.getString(R.string.the_quarter_note);
				hintTextSize = 45;
				textX = 110;
				break;
			case 40:
				stageSprite = Assets.aboutHalfNoteTexture;

				imageX = 180;
				imageY = 173;
				hintText = BaseLessonActivity.resources.getString(R.string.the_half_note);
				hintTextSize = 45;
				textX = 150;
				break;
			case 41:
				imageY = 700;
				imageX = 805;
				hintText = BaseLessonActivity.resources.getString(R.string.play_ode_to_joy);
				hintTextSize = 45;
				textX = 140;
				break;
			case 42:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.theme_from_beethoven);
				hintTextSize = 20;
				textX = 95;
				sectionEDone = false;
				break;
			// Same scroll rules as step 34, with two parts: E, then the results.
			case 43:
				hintText = "";
				if (!sectionEDone) {
					stageSprite = Assets.odeToJoy1Texture;
				}

				imageY = 104;
				if (lessonStep == 43) {
					if (imageX <= 0 && !returnedFromEating) {
						animSpeed = 0;
					}

					if (imageX > -1250) {
						imageX -= animSpeed * delta;
					} else {
						imageX = 805;
						if (!sectionEDone) {
							sectionEDone = true;
							stageSprite = Assets.odeToJoy2Texture;
							returnedFromEating = false;

						} else {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							clearStars();
							returnedFromEating = false;

							lessonStep = 44;
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;

							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;
							host.showInterstitialOnUi();
						}
					}
				}

				break;

			case 44:

				imageX = 230;
				// Same grading as step 35, but the image drops at a fixed 300 px/s instead of
				// depending on animSpeed.
				if (wrongSongNotesCount > 2) {
					stageSprite = Assets.manyMissesTexture;
					imageX = 125;

				} else if (wrongSongNotesCount >= (correctSongNotesCount / 2)) {
					stageSprite = Assets.goodTexture;

				} else if (wrongSongNotesCount < (correctSongNotesCount / 2)) {
					stageSprite = Assets.perfectTexture;

				}

				if (imageY < 90) {
					imageY += (300) * delta;
				} else {
					imageY = 90;
				}

				hintText = "";
				hintTextSize = 35;
				textX = 90;
				sectionEDone = false;
				break;

			// Ends lesson 1: moves to lesson 2, step 1, hides the image and restarts the intro so
			// the title sequence runs for the new lesson.
			case 45:

				imageX = 805;
				imageY = 600;
				hintTextSize = 30;

				lessonNumber = 2;
				lessonStep = 1;
				stageGroup = 2;
				// With hints off, no step logic runs until the new title sequence ends.
				hintEnabled = false;
				introRunning = true;
				break;

			}
		}
	}

	/**
	 * Same per-frame step pattern as lesson 1, for the left hand and the bass clef. The songs are
	 * steps 13 and 18, the results 14 and 19, and step 20 moves on to lesson 3.
	 */
	private void updateLessonTwo(float delta) {
		if (hintEnabled) {
			switch (lessonStep) {
			case 0:
				hintEnabled = false;
				introRunning = true;
				break;
			case 1:
				// While lesson 2 is locked, the unlock prompt is requested once and the step shows
				// nothing. The first frame after BaseLessonActivity.lesson2Unlocked turns true
				// shows the step.
				if (!BaseLessonActivity.lesson2Unlocked) {
					if (!unlockPromptShown) {
						host.promptUnlockLesson2();

						unlockPromptShown = true;
					}

					imageY = 700;
					hintText = "";

				} else {
					stageSprite = Assets.leftHandCPositionTexture;
					imageX = 49;
					imageY = 170;
					hintText = BaseLessonActivity.resources.getString(R.string.left_hand_c_position);
					hintTextSize = 45;
					textX = 120;

				}
				break;

			case 2:

				stageSprite = Assets.leftHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.the_fifth_finger);
				hintTextSize = 23;
				textX = 62;
				break;
			case 3:

				stageSprite = Assets.leftHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.let_the_remaining);
				hintTextSize = 22;
				textX = 65;
				break;
			case 4:

				stageSprite = Assets.leftHandCPositionTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.the_names_of_the_five_left);
				hintTextSize = 18;
				textX = 65;
				break;
			case 5:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.notes_for_this_left);
				hintTextSize = 22;
				textX= 62;
				break;
			case 6:
				stageSprite = Assets.bassClefSignTexture;
				imageX = 65;
				imageY = 104;
				hintText = BaseLessonActivity.resources.getString(R.string.the_bass_clef);
				hintTextSize = 22;
				textX = 120;
				break;
			case 7:

				stageSprite = Assets.bassClefFingeringTexture;
				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.the_bass_staff_has);
				hintTextSize = 25;
				textX = 105;
				break;
			case 8:

				stageSprite = Assets.bassClefFingeringTexture;
				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.the_c_played_by);
				hintTextSize = 19;
				textX = 65;
				break;
			case 9:

				stageSprite = Assets.bassClefFingeringTexture;
				imageX = -5;
				imageY = 221;
				hintText = BaseLessonActivity.resources.getString(R.string.each_next_higher);
				hintTextSize = 19;
				textX = 65;
				break;
			case 10:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.left_hand_warm_up);
				hintTextSize = 45;
				textX = 85;
				break;
			case 11:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.play_the_following_warm_up);
				hintTextSize = 35;
				textX = 95;
				break;
			case 12:
				imageY = 700;
				imageX = 805;
				hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of);
				hintTextSize = 25;
				textX = 80;
				sectionCDone = false;
				sectionDDone = false;
				break;

			// Three sheet parts: C, D, then the results. The same end is also reached by note
			// count in pressKey5.
			case 13:
				hintText = "";
				if (!sectionCDone) {
					stageSprite = Assets.leftHandWarmUpTexture;
				}

				imageY = 104;
				if (lessonStep == 13) {
					if (imageX <= 0 && !returnedFromEating) {
						animSpeed = 0;
					}

					if (imageX > -1250) {
						imageX -= animSpeed * delta;
					} else {
						imageX = 805;
						if (!sectionCDone) {
							sectionCDone = true;
							stageSprite = Assets.leftHandWarmUp2Texture;
							returnedFromEating = false;

						} else if (!sectionDDone) {
							sectionDDone = true;
							stageSprite = Assets.leftHandWarmUp3Texture;
							returnedFromEating = false;

						} else {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							lessonStep = 14;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

							returnedFromEating = false;
							clearStars();

							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
						}
					}
				}

				break;
			// Same grading and drop as lesson 1, step 35.
			case 14:
				imageX = 230;
				if (wrongSongNotesCount > 2) {
					stageSprite = Assets.manyMissesTexture;
					imageX = 125;
				} else if (wrongSongNotesCount >= (correctSongNotesCount / 2)) {
					stageSprite = Assets.goodTexture;

				} else if (wrongSongNotesCount < (correctSongNotesCount / 2)) {
					stageSprite = Assets.perfectTexture;
				}

				if (imageY < 90) {
					imageY += animSpeed * 1.5f * delta;
				} else {
					imageY = 90;
				}

				hintText = "";
				hintTextSize = 35;
				textX = 90;
				sectionCDone = false;
				sectionDDone = false;
				break;
			case 15:

				sectionCDone = false;
				sectionDDone = false;
				stageSprite = Assets.aboutWholeNoteTexture;

				imageX = 180;
				imageY = 173;
				hintText = BaseLessonActivity.resources.getString(R.string.the_whole_note);
				hintTextSize = 45;
				textX = 110;
				break;
			case 16:
				imageY = 700;
				imageX = 805;
				hintText = BaseLessonActivity.resources.getString(R.string.play_aura_lee);
				hintTextSize = 45;
				textX = 140;
				break;

			case 17:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.this_aura_lee);
				hintTextSize = 16.9f;
				textX = 56;
				sectionFDone = false;
				break;

			case 18:
				hintText = "";
				if (!sectionFDone) {
					stageSprite = Assets.auraLee1Texture;
				}

				imageY = 104;
				if (lessonStep == 18) {
					if (imageX <= 0 && !returnedFromEating) {
						animSpeed = 0;
					}

					// The first Aura Lee part is longer: it scrolls to -1500 before the second
					// part starts, while the second part stops at -1250.
					if ((!sectionFDone && imageX > -1500) || (sectionFDone && imageX > -1250)) {
						imageX -= animSpeed * delta;
					} else {
						imageX = 805;
						if (!sectionFDone) {
							sectionFDone = true;
							stageSprite = Assets.auraLee2Texture;
							returnedFromEating = false;

						} else {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							lessonStep = 19;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

							returnedFromEating = false;
							clearStars();

							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
						}
					}
				}

				break;
			case 19:

				imageX = 230;
				if (wrongSongNotesCount > 2) {
					stageSprite = Assets.manyMissesTexture;
					imageX = 125;
				} else if (wrongSongNotesCount >= (correctSongNotesCount / 2)) {
					stageSprite = Assets.goodTexture;

				} else if (wrongSongNotesCount < (correctSongNotesCount / 2)) {
					stageSprite = Assets.perfectTexture;

				}

				if (imageY < 90) {
					imageY += animSpeed * 1.5f * delta;
				} else {
					imageY = 90;
				}

				hintText = "";
				hintTextSize = 35;
				textX = 90;
				sectionFDone = false;
				break;

			// Ends lesson 2 the same way case 45 ends lesson 1.
			case 20:
				imageX = 805;
				imageY = 600;
				hintTextSize = 30;

				lessonNumber = 3;
				lessonStep = 1;
				stageGroup = 3;
				hintEnabled = false;
				introRunning = true;
				break;

			}
		}

	}

	/**
	 * Same step pattern for the grand staff and time signatures. The songs are steps 12 and 17,
	 * the results 13 and 18. Steps 14 and 19 show either a replay text or the next item, depending
	 * on replayingSong and replayingSecondSong.
	 */
	private void updateLessonThree(float delta) {
		if (hintEnabled) {
			switch (lessonStep) {
			case 0:
				hintEnabled = false;
				introRunning = true;
				break;
			case 1:
				if (!BaseLessonActivity.lesson3Unlocked) {
					if (!unlockPromptShown) {
						host.promptUnlockLesson3();

						unlockPromptShown = true;
					}

					imageY = 700;
					hintText = "";

				} else {

					stageSprite = Assets.rightLeftHandPositionTexture;
					imageX = 49;
					imageY = 170;
					hintText = BaseLessonActivity.resources.getString(R.string.right_left_hand_position);
					hintTextSize = 38;
					textX = 80;

				}
				break;

			case 2:
				stageSprite = Assets.grandStaffTexture;
				imageX = 0;
				imageY = 176;
				hintText = BaseLessonActivity.resources.getString(R.string.the_grand_staff);
				hintTextSize = 45;
				textX = 150;
				break;
			case 3:
				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.the_grand_staff_info);
				hintTextSize = 17;
				textX = 35;
				break;

			case 4:

				stageSprite = Assets.twinkleTimeSignatureTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.time_signature_title);
				hintTextSize = 45;
				textX = 150;
				break;
			case 5:
				stageSprite = Assets.timeSignatureTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.time_signature);
				hintTextSize = 19;
				textX = 45;
				break;

			case 6:
				stageSprite = Assets.timeSignature4BeatsTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.four_means);
				hintTextSize = 30;
				textX = 95;
				break;

			case 7:
				stageSprite = Assets.quarterNoteOneBeatTexture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.four_means_two);
				hintTextSize = 27;
				textX = 88;
				break;
			case 8:
				stageSprite = Assets.timeSignature2Texture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.the_top_number);
				hintTextSize = 18;
				textX = 47;
				break;

			case 9:
				stageSprite = Assets.timeSignature2Texture;
				imageX = 49;
				imageY = 170;
				hintText = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
				hintTextSize = 18;
				textX = 47;
				break;
			case 10:

				imageY = 700;
				hintText = BaseLessonActivity.resources.getString(R.string.playing_on_grand);
				hintTextSize = 35;
				textX = 85;
				break;

			case 11:

				imageY = 700;
				imageX = 805;
				hintText = BaseLessonActivity.resources.getString(R.string.only_the_starting);
				hintTextSize = 23;
				textX = 57;
				sectionGDone = false;
				break;

			case 12:
				hintText = "";
				if (!sectionGDone) {
					stageSprite = Assets.grandStaff1Texture;
				}
				// The grand-staff sheet is drawn at y 1, higher than the single-staff sheets at y
				// 104; step 17 uses y 0.
				imageY = 1;

				if (lessonStep == 12) {
					if (imageX <= 0 && !returnedFromEating) {
						animSpeed = 0;
					}

					if (imageX > -1250) {
						imageX -= animSpeed * delta;
					} else {
						imageX = 805;
						if (!sectionGDone) {
							sectionGDone = true;
							stageSprite = Assets.grandStaff2Texture;
							returnedFromEating = false;

						} else {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;

							lessonStep = 13;

							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

							returnedFromEating = false;

							clearStars();

							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
						}
					}
				}

				break;

			case 13:

				imageX = 230;
				if (wrongSongNotesCount > 2) {
					stageSprite = Assets.manyMissesTexture;
					imageX = 125;

				} else if (wrongSongNotesCount >= (correctSongNotesCount / 2)) {
					stageSprite = Assets.goodTexture;

				} else if (wrongSongNotesCount < (correctSongNotesCount / 2)) {
					stageSprite = Assets.perfectTexture;
				}

				if (imageY < 90) {
					imageY += animSpeed * 1.5f * delta;
				} else {
					imageY = 90;
				}

				hintText = "";
				hintTextSize = 35;
				textX = 90;
				sectionGDone = false;
				break;
			case 14:

				// When replayingSong is true, this step shows the replay text with the image
				// hidden.
				if (replayingSong) {
					imageX = 805;
					imageY = 700;
					hintText = BaseLessonActivity.resources.getString(R.string.play_again);
					hintTextSize = 32;
					textX = 64;

				} else {
					imageY = 700;
					hintText = BaseLessonActivity.resources.getString(R.string.play_mexican_hat_dance);
					hintTextSize = 35;
					textX = 95;
				}

				break;
			case 15:

				imageY = 700;
				imageX = 805;
				hintText = BaseLessonActivity.resources.getString(R.string.remember_time_signature);
				hintTextSize = 18;
				textX = 45;
				break;
			case 16:

				imageY = 700;
				imageX = 805;
				hintText = BaseLessonActivity.resources.getString(R.string.play_count_sing);
				hintTextSize = 35;
				textX = 95;
				sectionHDone = false;
				break;

			case 17:
				hintText = "";
				if (!sectionHDone) {
					stageSprite = Assets.mexicanHatDance1Texture;
				}

				imageY = 0;
				if (lessonStep == 17) {
					if (imageX <= 0 && !returnedFromEating) {
						animSpeed = 0;
					}

					if (imageX > -1250) {
						imageX -= animSpeed * delta;
					} else {
						imageX = 805;
						if (!sectionHDone) {
							sectionHDone = true;
							stageSprite = Assets.mexicanHatDance2Texture;
							returnedFromEating = false;

						} else {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;

							lessonStep = 18;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;
							returnedFromEating = false;

							clearStars();

							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;

							host.showInterstitialOnUi();
						}
					}
				}

				break;

			case 18:

				imageX = 230;

				if (wrongSongNotesCount > 2) {
					stageSprite = Assets.manyMissesTexture;
					imageX = 125;
				} else if (wrongSongNotesCount >= (correctSongNotesCount / 2)) {
					stageSprite = Assets.goodTexture;

				} else if (wrongSongNotesCount < (correctSongNotesCount / 2)) {
					stageSprite = Assets.perfectTexture;
				}

				if (imageY < 90) {
					imageY += animSpeed * 1.5f * delta;
				} else {
					imageY = 90;
				}

				hintText = "";
				hintTextSize = 35;
				textX = 90;
				sectionHDone = false;
				break;

			case 19:

				if (replayingSecondSong) {
					imageX = 805;
					imageY = 700;
					hintText = BaseLessonActivity.resources.getString(R.string.play_again);
					hintTextSize = 32;
					textX = 64;

				} else {
					imageX = 805;
					imageY = 600;
					hintTextSize = 30;

					// Moves to lesson 4 and tells the host. When lesson 4 is open, the screen is
					// replaced by the lessons 4-10 scene (loadLessonPartTwo); otherwise the unlock
					// prompt shows once and the stage is hidden.
					lessonNumber = 4;
					lessonStep = 1;
					stageGroup = 4;
					host.setLesson(lessonNumber);
					if (!BaseLessonActivity.lesson4Unlocked) {
						if (!unlockPromptShown) {
							host.promptUnlockLesson4();
							unlockPromptShown = true;
						}
						imageY = 700;
						hintText = "";
					} else {
						ResourceLoadingScene.loadLessonPartTwo(engine);
					}

				}

				break;

			}
		}

	}

	/**
	 * Only step 1 is handled. It waits for the unlock, then hands over to the lessons 4-10 scene
	 * through loadLessonPartTwo.
	 */
	private void updateLessonFour(float delta) {
		if (hintEnabled) {
			switch (lessonStep) {
			case 0:
				hintEnabled = false;
				introRunning = true;
				break;
			case 1:
				if (!BaseLessonActivity.lesson4Unlocked) {
					if (!unlockPromptShown) {
						host.promptUnlockLesson4();

						unlockPromptShown = true;
					}

					imageY = 700;
					hintText = "";

				} else {
					ResourceLoadingScene.loadLessonPartTwo(engine);

				}
				break;
			}

		}

	}

	/**
	*Aceasta functie are scopul sa animeze afisajul dreapta/stanga pentru efectul de 
	*cursor continuu.
	*
	*/	
	private void updateSlide(float deltaTime) {
		// A finished left slide moves one position down: the shown texture drops by one (c2
		// becomes c1, and so on) and the matching position flag is set. At c1 only the flag and
		// offset change.
		if (leftScrollSlide) {
			if (animOffsetX < 0) {
				animOffsetX += (700 * deltaTime);
			} else {
				animOffsetX = 0;
				leftScrollSlide = false;
				if (handShownDim == Assets.c2Texture) {
					handShownDim = Assets.c1Texture;
					setPositionOne();
				} else if (handShownDim == Assets.c3Texture) {
					handShownDim = Assets.c2Texture;
					setPositionTwo();
				} else if (handShownDim == Assets.c4Texture) {
					handShownDim = Assets.c3Texture;
					setPositionThree();
				} else if (handShownDim == Assets.c5Texture) {
					handShownDim = Assets.c4Texture;
					setPositionFour();
				} else if (handShownDim == Assets.c6Texture) {
					handShownDim = Assets.c5Texture;
					setPositionFive();
				}
			}
		} else if (rightScrollSlide) {
			// A finished right slide moves one position up, from c1 to c2 through c5 to c6.
			if (animOffsetX > -800) {
				animOffsetX -= (700 * deltaTime);
			} else {
				animOffsetX = -800;
				rightScrollSlide = false;
				if (handShownDim == Assets.c5Texture) {
					handShownDim = Assets.c6Texture;
					setPositionSix();
				} else if (handShownDim == Assets.c4Texture) {
					handShownDim = Assets.c5Texture;
					setPositionFive();
				} else if (handShownDim == Assets.c3Texture) {
					handShownDim = Assets.c4Texture;
					setPositionFour();
				} else if (handShownDim == Assets.c2Texture) {
					handShownDim = Assets.c3Texture;
					setPositionThree();
				} else if (handShownDim == Assets.c1Texture) {
					handShownDim = Assets.c2Texture;
					setPositionTwo();
				}
			}
		}
	}

	// on the result screen: leave to the song list, or replay the song
	private void continueOrReplay(float delta) {
		// Chooses the song by the exact selected song name and acts only when lessonStep is that
		// song's result step. A pass, unless rightHandHidden is raised, shows the host's
		// interstitial and banner, opens LessonsSongs and finishes this activity. Otherwise the
		// song rewinds: stars and markers are cleared, counters zeroed, the first key raised,
		// scrolling restarted at 140 px/s from x 805, and lessonStep moved back to the song step.
		if (BaseLessonActivity.selectedSongName.equals("Ode To Joy")) {
			if (lessonStep == 44) {
				// Also called from update, so on the frame of the tap the stars move twice.
				updateHandAnimation(delta);
				if (stageSprite != Assets.manyMissesTexture && !rightHandHidden) {
					host.showInterstitialOnUi();
					host.showAdBanner();
					inLesson = false;
					act.startActivity(new Intent(act, LessonsSongs.class));
					act.finish();
				} else {
					// clearStars drops every marker, so the first key of the song is raised after
					// it.
					clearStars();
					correctNotesCount = 0;
					wrongNotesCount = 0;
					nextKey3 = true;
					playbackWaiting = false;
					CPlayed = false;
					animSpeed = 140;
					imageX = 805;
					returnedFromEating = false;
					lessonStep--;
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("Mexican Hat Dance")) {
			if (lessonStep == 18) {
				updateHandAnimation(delta);
				if (stageSprite != Assets.manyMissesTexture && !rightHandHidden) {
					host.showInterstitialOnUi();
					host.showAdBanner();
					inLesson = false;
					act.startActivity(new Intent(act, LessonsSongs.class));
					act.finish();
				} else {
					clearStars();
					correctNotesCount = 0;
					wrongNotesCount = 0;
					playbackWaiting = false;
					CPlayed = false;
					animSpeed = 140;
					nextKey5 = true;
					lessonStep--;
					imageX = 805;
					returnedFromEating = false;
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("Aura Lee")) {
			if (lessonStep == 19) {
				updateHandAnimation(delta);
				if (stageSprite != Assets.manyMissesTexture && !rightHandHidden) {
					host.showInterstitialOnUi();
					host.showAdBanner();
					inLesson = false;
					act.startActivity(new Intent(act, LessonsSongs.class));
					act.finish();
				} else {
					clearStars();
					correctNotesCount = 0;
					wrongNotesCount = 0;
					nextKey1 = true;
					playbackWaiting = false;
					CPlayed = false;
					animSpeed = 140;
					imageX = 805;
					returnedFromEating = false;
					lessonStep--;
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("The Grand Staff")) {
			if (lessonStep == 13) {
				updateHandAnimation(delta);
				if (stageSprite != Assets.manyMissesTexture && !rightHandHidden) {
					host.showInterstitialOnUi();
					host.showAdBanner();
					inLesson = false;
					act.startActivity(new Intent(act, LessonsSongs.class));
					act.finish();
				} else {
					clearStars();
					correctNotesCount = 0;
					wrongNotesCount = 0;
					playbackWaiting = false;
					CPlayed = false;
					animSpeed = 140;
					nextKey1 = true;
					lessonStep--;
					imageX = 805;
					returnedFromEating = false;
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("Right Hand Warm-up")) {
			if (lessonStep == 35) {
				updateHandAnimation(delta);
				if (stageSprite != Assets.manyMissesTexture && !rightHandHidden) {
					host.showInterstitialOnUi();
					host.showAdBanner();
					inLesson = false;
					act.startActivity(new Intent(act, LessonsSongs.class));
					act.finish();
				} else {
					clearStars();
					correctNotesCount = 0;
					wrongNotesCount = 0;
					playbackWaiting = false;
					CPlayed = false;
					animSpeed = 140;
					nextKey1 = true;
					lessonStep--;
					imageX = 805;
					returnedFromEating = false;
				}
			}
		} else if (BaseLessonActivity.selectedSongName.equals("Left Hand Warm-up") && lessonStep == 14) {
			updateHandAnimation(delta);
			if (stageSprite != Assets.manyMissesTexture && !rightHandHidden) {
				host.showInterstitialOnUi();
				host.showAdBanner();
				inLesson = false;
				act.startActivity(new Intent(act, LessonsSongs.class));
				act.finish();
			} else {
				clearStars();
				correctNotesCount = 0;
				wrongNotesCount = 0;
				playbackWaiting = false;
				CPlayed = false;
				animSpeed = 140;
				nextKey5 = true;
				lessonStep--;
				imageX = 805;
				returnedFromEating = false;
			}
		}
	}

	/**
	 * Moves the result stars up 150 px/s and shrinks them by 1 px per frame. Starting at y 280,
	 * they reach 180 after about 0.67 s, which turns on the result buttons. Once they reach y 0
	 * they restart at 280 with size 30, so the loop repeats for as long as the result step shows.
	 */
	private void updateHandAnimation(float deltaTime) {

		if (mainFingerY > 0) {
			mainFingerY -= (150 * deltaTime);
			handSize--;
			if (mainFingerY <= 180) {
				buttonsPhase = true;
			}
		} else {
			mainFingerY = 280;
			handSize = 30;

		}

	}

	/**
	 * Draws back to front: panel, keyboard, shown strip, sliding strip, key shadows, navigator and
	 * marker, book, then the text and step content. Everything it draws comes from fields that
	 * update sets.
	 */
	@Override
	public void present(float delta) {
		// get the Renderer to draw to the display.
		Renderer rend = engine.getRenderer();

		rend.drawBitmap(Assets.pianoTopPanelTexture, 0, 0);
		rend.drawBitmap(Assets.pianoTexture, 0, 190);
		rend.drawBitmap(handShownDim, 15, 442);
		// The scrolling strip is drawn only while a slide flag is set.
		if (offsetMinusTwo || rightScrollSlide || leftScrollSlide || goingBackToFirst || goingBackToLast) {
			rend.drawBitmap(Assets.pianoScrollerTexture, animOffsetX, 190);
		}
		if (blockLit1) {
			rend.drawBitmap(Assets.lilShadowTexture, 53, 132);

		}
		if (blockLit2) {
			rend.drawBitmap(Assets.lilShadowTexture, 146, 132);

		}
		if (blockLit3) {
			rend.drawBitmap(Assets.lilShadowTexture, 289, 132);

		}
		if (blockLit4) {
			rend.drawBitmap(Assets.lilShadowTexture, 378, 132);

		}
		if (blockLit5) {
			rend.drawBitmap(Assets.lilShadowTexture, 469, 132);

		}
		if (blockLit6) {
			rend.drawBitmap(Assets.lilShadowTexture, 612, 132);

		}
		if (blockLit7) {
			rend.drawBitmap(Assets.lilShadowTexture, 707, 132);

		}
		// White-key shadows are spaced about 80 px apart, the same spacing as the keys' hit
		// rectangles.
		if (keyLit1) {
			rend.drawBitmap(Assets.cShaTexture, 0, 130);

		}

		if (keyLit2) {
			rend.drawBitmap(Assets.dShaTexture, 80, 130);

		}

		if (keyLit3) {
			rend.drawBitmap(Assets.eShaTexture, 160, 130);

		}
		if (keyLit4) {
			rend.drawBitmap(Assets.fShaTexture, 241, 130);

		}
		if (keyLit5) {
			rend.drawBitmap(Assets.gShaTexture, 320, 130);

		}
		if (keyLit6) {
			rend.drawBitmap(Assets.aShaTexture, 400, 130);

		}
		if (keyLit7) {
			rend.drawBitmap(Assets.bShaTexture, 480, 130);

		}
		if (keyLit8) {
			rend.drawBitmap(Assets.cShaTexture, 561, 130);

		}
		if (keyLit9) {
			rend.drawBitmap(Assets.d5ShaTexture, 640, 130);

		}
		if (keyLit10) {
			rend.drawBitmap(Assets.e5ShaTexture, 720, 130);

		}

		rend.drawBitmap(Assets.pianoNavigatorTexture, 193, 188);

		if (positionOne) {
			rend.drawBitmap(Assets.currentPianoTexture, 283, 190);

		} else if (positionTwo) {
			rend.drawBitmap(Assets.currentPianoTexture, 307, 190);

		} else if (positionThree) {
			rend.drawBitmap(Assets.currentPianoTexture, 342, 190);

		} else if (positionFour) {
			rend.drawBitmap(Assets.currentPianoTexture, 388, 190);

		} else if (positionFive) {
			rend.drawBitmap(Assets.currentPianoTexture, 434, 190);

		} else if (positionSix) {
			rend.drawBitmap(Assets.currentPianoTexture, 475, 190);

		}

		// The book is drawn every frame at x 180; yOffset alone decides where it appears.
		rend.drawBitmap(currentFrame, 180, yOffset);

		if (titleShown) {

			// Longer song names get a smaller font, 26 instead of 30, and start 20 px further
			// left.
			if (title.contains("Mexican Hat Dance") || title.contains("Right Hand Warm-up") || title.contains("Left Hand Warm-up")
					|| title.contains("The Grand Staff")) {
				rend.drawText(title, textX - 70, textY, 26, hintTextColor);
			} else {
				rend.drawText(title, textX - 50, textY, 30, hintTextColor);
			}

		} else if (hintEnabled) {
			rend.drawTextOutlined(hintText, textX, textY, hintTextSize, hintTextColor, textAlpha);

			// result screen after a song
			if ((lessonNumber == 1 && (lessonStep == 35 || lessonStep == 44))
					|| (lessonNumber == 2 && (lessonStep == 14 || lessonStep == 19))
					|| (lessonNumber == 3 && (lessonStep == 13 || lessonStep == 18))) {
				// The panel appears on the six result steps. The two stroked rectangles, 6 and 4
				// px high, form a two-tone bar under the heading.
				rend.drawBitmap(Assets.scoreBgTexture, 130, 43);
				rend.strokeRect(130, 105, 437, 6, Color.parseColor("#00a6ff"));
				rend.strokeRect(130, 105, 437, 4, Color.BLUE);
				if (title.contains("Mexican Hat Dance") || title.contains("Right Hand Warm-up") || title.contains("Left Hand Warm-up")
						|| title.contains("The Grand Staff")) {
					rend.drawLabel(title, 213, 85, 21, Color.YELLOW);
				} else {
					rend.drawLabel(title, 250, 85, 22, Color.YELLOW);
				}

				rend.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34, Color.WHITE);
				rend.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34, Color.WHITE);
				rend.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 94, 75);

				rend.drawBitmapRegion(Assets.sadTexture, 400, 320, 0, 0, 85, 82, 65, 63);

				// The shown score is right minus wrong, floored at 0: 30 and 2 gives 28, while 3
				// and 5 gives 0. shareScore uses the same formula.
				int rightGuitarText = correctSongNotesCount - wrongSongNotesCount < 0 ? 0
						: correctSongNotesCount - wrongSongNotesCount;

				rend.drawText(rightGuitarText + "", 480, 280, 36, Color.YELLOW);
				rend.drawText("" + wrongSongNotesCount, 480, 360, 36, Color.YELLOW);

				// Four stars offset around mainFingerX and mainFingerY, each scaled to handSize.
				rend.drawBitmapRegion(Assets.starTexture, mainFingerX + 20, mainFingerY, 0, 0, 42, 42, handSize, handSize);
				rend.drawBitmapRegion(Assets.starTexture, mainFingerX - 15, mainFingerY + 20, 0, 0, 42, 42, handSize, handSize);
				rend.drawBitmapRegion(Assets.starTexture, mainFingerX + 50, mainFingerY + 20, 0, 0, 42, 42, handSize, handSize);
				rend.drawBitmapRegion(Assets.starTexture, mainFingerX + 20, mainFingerY + 40, 0, 0, 42, 42, handSize, handSize);

				rend.drawBitmapTinted(leftArmSprite, leftArmX, leftArmY, leftArmAlpha);
				rend.drawBitmapTinted(leftArmAltSprite, leftArmX - 110, leftArmY + 80, leftArmAlpha);
				rend.drawBitmapTinted(rightArmSprite, rightArmX, rightArmY, rightArmAlpha);

				// These button positions must match the hit boxes in update: 240 and 370 on the
				// fail panel, 175, 305 and 435 on the pass panel.
				if (stageSprite == Assets.manyMissesTexture) {
					rend.drawBitmap(Assets.restartTexture, 240, 390);
					rend.drawBitmap(Assets.shareTexture, 370, 390);
				} else {
					rend.drawBitmap(Assets.restartTexture, 175, 390);
					rend.drawBitmap(Assets.nextTexture, 305, 390);
					rend.drawBitmap(Assets.shareTexture, 435, 390);
				}

			}
			// The step image is drawn on every hint step, including the grade image on result
			// steps, faded in by imageAlpha.
			rend.drawBitmapTinted(stageSprite, imageX, imageY, imageAlpha);

			// Whenever lessonStep is 10, a second copy is drawn at x 577 (805 − 228); in lesson 1
			// this is the two-hands picture.
			if (lessonStep == 10) {
				rend.drawBitmapTinted(stageSprite, 805 - 228, imageY, imageAlpha);
			}

			// a song is being played
			if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43))
					|| (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
					|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
				// Uses the same song steps as the checks in the press methods. After a right note,
				// the happy emoji shows if BaseLessonActivity.emojiOn is set, with the rising
				// stars; after a wrong note, the sad emoji and a marker over the expected key
				// show.
				if (playbackWaiting) {

					if (BaseLessonActivity.emojiOn) {
						rend.drawBitmapTinted(Assets.happyTexture, animationX, animationY, fingerAlpha);

					}
					rend.drawBitmapRegion(Assets.starTexture, mainFingerX + 20, mainFingerY, 0, 0, 42, 42, handSize, handSize);
					rend.drawBitmapRegion(Assets.starTexture, mainFingerX - 10, mainFingerY + 20, 0, 0, 42, 42, handSize, handSize);
					rend.drawBitmapRegion(Assets.starTexture, mainFingerX + 50, mainFingerY + 20, 0, 0, 42, 42, handSize, handSize);

					rend.drawBitmapRegion(Assets.starTexture, mainFingerX + 20, mainFingerY + 40, 0, 0, 42, 42, handSize, handSize);

				} else if (CPlayed) {

					if (BaseLessonActivity.emojiOn) {
						rend.drawBitmapTinted(Assets.sadTexture, animationX, animationY, fingerAlpha);

					}
					// Marker x values 0, 81, 161, 242 and 320 match the stars' x in onCorrectNote
					// and sit over keys 1 to 5.
					if (nextKey1) {
						rend.drawBitmap(Assets.noteTexture, 0, 260);

					}
					if (nextKey2) {
						rend.drawBitmap(Assets.noteTexture, 81, 260);

					}
					if (nextKey3) {
						rend.drawBitmap(Assets.noteTexture, 161, 260);

					}
					if (nextKey4) {
						rend.drawBitmap(Assets.noteTexture, 242, 260);

					}
					if (nextKey5) {
						rend.drawBitmap(Assets.noteTexture, 320, 260);

					}

				}

			}

			// Padlocks sit over each locked lesson, 2 to 11, in the table.
			if (showLevelProgress) {
				rend.drawBitmap(Assets.tocTexture, 274, 185);
				if (!BaseLessonActivity.lesson2Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 470, 244);

				}
				if (!BaseLessonActivity.lesson3Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 355, 327);

				}
				if (!BaseLessonActivity.lesson4Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 470, 327);

				}
				if (!BaseLessonActivity.lesson5Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 355, 423);

				}
				if (!BaseLessonActivity.lesson6Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 470, 423);

				}
				if (!BaseLessonActivity.lesson7Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 590, 244);

				}
				if (!BaseLessonActivity.lesson8Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 720, 244);

				}
				if (!BaseLessonActivity.lesson9Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 590, 327);

				}
				if (!BaseLessonActivity.lesson10Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 720, 327);

				}
				if (!BaseLessonActivity.lesson11Unlocked) {
					rend.drawBitmap(Assets.padlockTexture, 585, 423);

				}

			}

		}

	}

	/**
	 * dispose, pause and resume are empty and leave every field as it is.
	 */
	@Override
	public void dispose() {}

	@Override
	public void pause() {
	}

	/**
	 * Each setter clears the other five flags, so exactly one position stays true.
	 */
	private void setPositionOne() {
		positionOne = true;
		positionTwo = false;
		positionThree = false;
		positionFour = false;
		positionFive = false;
		positionSix = false;
	}
	private void setPositionTwo() {
		positionOne = false;
		positionTwo = true;
		positionThree = false;
		positionFour = false;
		positionFive = false;
		positionSix = false;
	}
	private void setPositionThree() {
		positionOne = false;
		positionTwo = false;
		positionThree = true;
		positionFour = false;
		positionFive = false;
		positionSix = false;
	}
	private void setPositionFour() {
		positionOne = false;
		positionTwo = false;
		positionThree = false;
		positionFour = true;
		positionFive = false;
		positionSix = false;
	}
	private void setPositionFive() {
		positionOne = false;
		positionTwo = false;
		positionThree = false;
		positionFour = false;
		positionFive = true;
		positionSix = false;
	}
	private void setPositionSix() {
		positionOne = false;
		positionTwo = false;
		positionThree = false;
		positionFour = false;
		positionFive = false;
		positionSix = true;
	}

	/**
	 * Counts a right note, informs the host, resets the emoji and stars, and puts the stars above
	 * the lit key. Lit flags clear only on release, so with several fingers down more than one can
	 * be true, and the last matching test sets mainFingerX. The press methods call this only for
	 * keys 1 to 5 and 8 to 10.
	 */
	private void onCorrectNote() {
		correctNotesCount++;
		host.incrementCorrectHits();
		playbackWaiting = true;
		animationX = 450;
		animationY = 300;
		CPlayed = false;
		fingerAlpha = 255;
		mainFingerY = 250;
		handSize = 42;
		if (keyLit1) {
			mainFingerX = 0;
		}
		if (keyLit2) {
			mainFingerX = 81;
		}
		if (keyLit3) {
			mainFingerX = 161;
		}
		if (keyLit4) {
			mainFingerX = 242;
		}
		if (keyLit5) {
			mainFingerX = 320;
		}
		if (keyLit8) {
			mainFingerX = 562;
		}
		if (keyLit9) {
			mainFingerX = 640;
		}
		if (keyLit10) {
			mainFingerX = 720;
		}
		if (blockLit1) {
			mainFingerX = 55;
		}
		if (blockLit2) {
			mainFingerX = 148;
		}
		if (blockLit3) {
			mainFingerX = 291;
		}
		if (blockLit4) {
			mainFingerX = 380;
		}
		if (blockLit5) {
			mainFingerX = 471;
		}
		if (blockLit6) {
			mainFingerX = 614;
		}
		if (blockLit7) {
			mainFingerX = 709;
		}
	}

	/**
	 * Counts a miss, informs the host and sets animSpeed to 0, which stops the sheet until the
	 * next right note. The expected-key flag is left as it was, so present keeps pointing at that
	 * key.
	 */
	private void onWrongNote() {
		playbackWaiting = false;
		CPlayed = true;
		wrongNotesCount++;
		host.incrementMissedHits();
		animationX = 450;
		animationY = 300;
		fingerAlpha = 255;
		animSpeed = 0;
	}

	/**
	 * Ends the button phase and drops every next-key marker. Callers that continue a song raise
	 * the first marker afterwards.
	 */
	private void clearStars() {
		buttonsPhase = false;
		nextKey1 = false;
		nextKey2 = false;
		nextKey3 = false;
		nextKey4 = false;
		nextKey5 = false;
		nextKey6 = false;
	}

	/**
	 * Builds a plain-text share and runs it on the UI thread. For resolved activities whose class
	 * name contains the fixed substring, a per-package text is supplied through
	 * EXTRA_REPLACEMENT_EXTRAS; for any other match, the message with the title and the floored
	 * score is put on the intent itself. If every match falls into the first group, the intent
	 * carries no text of its own.
	 */
	private void shareScore() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				// The query uses the same intent, so it lists the activities that accept
				// plain-text sends.
				List<ResolveInfo> resInfo = act.getPackageManager().queryIntentActivities(share, 0);

				Bundle replacementExtras = new Bundle();
				for (ResolveInfo info : resInfo) {
					if (info.activityInfo.name.toLowerCase(Locale.getDefault()).contains("facebook")) {
						Bundle extras = new Bundle();
						extras.putString(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
						replacementExtras.putBundle(info.activityInfo.packageName, extras);
					} else {
						// Floored at 0, the same as the score drawn by present.
						int finalScore = correctSongNotesCount - wrongSongNotesCount < 0 ? 0 : correctSongNotesCount - wrongSongNotesCount;

						share.putExtra(Intent.EXTRA_TEXT, "I just played " + title + " and scored " + finalScore
								+ ". Play now in \"Perfect Piano 2019\" for free http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
					}
				}

				Intent chooser = Intent.createChooser(share, "Share via");
				chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacementExtras);
				act.startActivity(chooser);
			}
		});
	}

	@Override
	public void resume() {
	}

	/**
	 * Key 6 takes no part in the tunes: during any of the six song steps it counts as a miss, and
	 * otherwise it only lights.
	 */
	private void pressKey6() {
		keyLit6 = true;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}
	}

	/**
	 * Black keys are not in the tunes either. blockIndex records this key's shadow x.
	 */
	private void pressBlock5() {
		blockLit5 = true;
		blockIndex = 469;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}
	}

	private void pressKey7() {
		keyLit7 = true;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}
	}

	/**
	 * Lowest C. In a song step it counts as right only when nextKey1 is up; then onCorrectNote
	 * raises correctNotesCount, and the new count picks the next marker from this song's table.
	 * Trace for lesson 1, step 34: counts 1, 6 and 21 lead to key 2; key 2 at 2, 7 and 22 leads to
	 * key 3; and so on up to key 5, where count 5 returns to key 1.
	 */
	private void pressKey1() {
		keyLit1 = true;
		if (lessonNumber == 1) {
			if (lessonStep == 34) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					// Counts 15, 20 and 30 return to C. Count 20 brings in the third sheet part at
					// x 700, 30 ends the song, and 15 leads to key 5 with scrolling past 0
					// allowed.
					if (correctNotesCount == 1 || correctNotesCount == 6 || correctNotesCount == 21) {
						nextKey2 = true;

					} else if (correctNotesCount == 15 || correctNotesCount == 20 || correctNotesCount == 30) {

						if (correctNotesCount == 20) {
							imageX = 700;
							sectionBDone = true;
							stageSprite = Assets.rightHandWarmUp3Texture;
							nextKey1 = true;
							returnedFromEating = false;

						} else if (correctNotesCount == 30) {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							returnedFromEating = false;
							clearStars();
							lessonStep = 35;
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

						} else {
							nextKey5 = true;
							returnedFromEating = true;
						}

					}
					// Resets the scroll speed. If the sheet is at x 0 and returnedFromEating is
					// false, the pause in updateLessonOne sets it back to 0 on the next frame.
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					// In Ode to Joy, C repeats at counts 9, 24 and 29, leads to D at 10 and 25,
					// and count 30 ends the song with the same copy and reset as the end reached
					// by scrolling.
					if (correctNotesCount == 9 || correctNotesCount == 24
							|| correctNotesCount == 29 || correctNotesCount == 30) {
						nextKey1 = true;

						if (correctNotesCount == 30) {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							clearStars();
							returnedFromEating = false;
							lessonStep = 44;
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

						}

					} else if (correctNotesCount == 10 || correctNotesCount == 25) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			// Left-hand warm-up: C at count 5 leads to key 5 with scrolling past 0, at 10 brings
			// in the second sheet part at x 650, at 25 repeats, and at 11, 16 and 26 leads to key
			// 2.
			if (lessonStep == 13) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 5) {
						nextKey5 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 10) {
						imageX = 650;
						nextKey1 = true;

						if (!sectionCDone) {
							sectionCDone = true;
							stageSprite = Assets.leftHandWarmUp2Texture;
							returnedFromEating = false;

						}

					} else if (correctNotesCount == 25) {
						nextKey1 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 26) {
						nextKey2 = true;
					} else if (correctNotesCount == 16) {
						nextKey2 = true;
					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 18) {

				// Aura Lee: C at counts 1 and 13 leads to key 4.
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 1 || correctNotesCount == 13) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			// Grand staff: C repeats at counts 12 to 14 and 26 to 28. Count 14 brings in the
			// second part and 28 ends the song.
			if (lessonStep == 12) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 1) {
						nextKey2 = true;

					} else if (correctNotesCount == 12 || correctNotesCount == 13 || correctNotesCount == 14
							|| correctNotesCount == 26 || correctNotesCount == 27 || correctNotesCount == 28) {
						nextKey1 = true;

						if (correctNotesCount == 14) {
							imageX = 650;
							if (!sectionGDone) {
								sectionGDone = true;
								stageSprite = Assets.grandStaff2Texture;
								returnedFromEating = false;

							}

						} else if (correctNotesCount == 28) {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							lessonStep = 13;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;
							returnedFromEating = false;
							clearStars();
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;

						}

					} else if (correctNotesCount == 15) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				// Mexican Hat Dance: count 10 swaps the sheet and hides the host banner; count 19
				// ends the song and shows the banner again.
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 10) {
						nextKey5 = true;
						imageX = 650;
						if (!sectionHDone) {
							sectionHDone = true;
							stageSprite = Assets.mexicanHatDance2Texture;
							returnedFromEating = false;

						}
						host.hideAdBanner();

					} else if (correctNotesCount == 19) {
						mainFingerX = 320;
						mainFingerY = 280;
						handSize = 30;
						lessonStep = 18;
						Assets.applauseSound.play(1.0f);
						imageX = 249;
						imageY = -200;
						returnedFromEating = false;
						clearStars();
						correctSongNotesCount = correctNotesCount;
						wrongSongNotesCount = wrongNotesCount;
						correctNotesCount = 0;
						wrongNotesCount = 0;

						host.showAdBanner();

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * The C above key 1 uses the same tune tables as pressKey1 and is checked against nextKey1, so
	 * either C satisfies the marker.
	 */
	private void pressKey8() {
		keyLit8 = true;
		if (lessonNumber == 1) {
			if (lessonStep == 34) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 1 || correctNotesCount == 6 || correctNotesCount == 21) {
						nextKey2 = true;

					} else if (correctNotesCount == 15 || correctNotesCount == 20 || correctNotesCount == 30) {

						if (correctNotesCount == 20) {
							imageX = 700;
							sectionBDone = true;
							stageSprite = Assets.rightHandWarmUp3Texture;
							nextKey1 = true;
							returnedFromEating = false;

						} else if (correctNotesCount == 30) {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							lessonStep = 35;
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

						} else {
							nextKey5 = true;
							returnedFromEating = true;
						}

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 9 || correctNotesCount == 24
							|| correctNotesCount == 29 || correctNotesCount == 30) {
						nextKey1 = true;

						if (correctNotesCount == 30) {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							clearStars();
							returnedFromEating = false;
							lessonStep = 44;
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;

						}

					} else if (correctNotesCount == 10 || correctNotesCount == 25) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 5) {
						nextKey5 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 10) {
						imageX = 650;
						nextKey1 = true;

						if (!sectionCDone) {
							sectionCDone = true;
							stageSprite = Assets.leftHandWarmUp2Texture;
							returnedFromEating = false;

						}

					} else if (correctNotesCount == 25) {
						nextKey1 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 26) {
						nextKey2 = true;
					} else if (correctNotesCount == 16) {
						nextKey2 = true;
					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 18) {

				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 1 || correctNotesCount == 13) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 1) {
						nextKey2 = true;

					} else if (correctNotesCount == 12 || correctNotesCount == 13 || correctNotesCount == 14
							|| correctNotesCount == 26 || correctNotesCount == 27 || correctNotesCount == 28) {
						nextKey1 = true;

						if (correctNotesCount == 14) {
							imageX = 650;
							if (!sectionGDone) {
								sectionGDone = true;
								stageSprite = Assets.grandStaff2Texture;
								returnedFromEating = false;

							}

						} else if (correctNotesCount == 28) {
							mainFingerX = 320;
							mainFingerY = 280;
							handSize = 30;
							lessonStep = 13;
							Assets.applauseSound.play(1.0f);
							imageX = 249;
							imageY = -200;
							returnedFromEating = false;
							clearStars();
							correctSongNotesCount = correctNotesCount;
							wrongSongNotesCount = wrongNotesCount;
							correctNotesCount = 0;
							wrongNotesCount = 0;

						}

					} else if (correctNotesCount == 15) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey1) {
					onCorrectNote();
					nextKey1 = false;

					if (correctNotesCount == 10) {
						nextKey5 = true;
						imageX = 650;
						if (!sectionHDone) {
							sectionHDone = true;
							stageSprite = Assets.mexicanHatDance2Texture;
							returnedFromEating = false;

						}
						host.hideAdBanner();

					} else if (correctNotesCount == 19) {
						mainFingerX = 320;
						mainFingerY = 280;
						handSize = 30;
						lessonStep = 18;
						Assets.applauseSound.play(1.0f);
						imageX = 249;
						imageY = -200;
						returnedFromEating = false;
						clearStars();
						correctSongNotesCount = correctNotesCount;
						wrongSongNotesCount = wrongNotesCount;
						correctNotesCount = 0;
						wrongNotesCount = 0;

						host.showAdBanner();

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * Lights the shadow, records its x, and counts a miss in any song step.
	 */
	private void pressBlock1() {
		blockLit1 = true;
		blockIndex = 53;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}
	}

	/**
	 * D, checked against nextKey2; pressKey9, the higher D, uses the same tables. In lesson 1,
	 * step 34, counts 2, 7 and 22 lead up to key 3, and counts 14, 19 and 29 lead down to key 1.
	 */
	private void pressKey2() {
		keyLit2 = true;
		if (lessonNumber == 1) {
			if (lessonStep == 34) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 2 || correctNotesCount == 7 || correctNotesCount == 22) {
						nextKey3 = true;

					} else if (correctNotesCount == 14 || correctNotesCount == 19 || correctNotesCount == 29) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {

				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					// Ode to Joy: count 14 repeats D, and count 15 brings in the second sheet part
					// at x 650 before raising key 3.
					if (correctNotesCount == 8 || correctNotesCount == 23
							|| correctNotesCount == 28) {
						nextKey1 = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 26) {
						nextKey3 = true;

					} else if (correctNotesCount == 14) {
						nextKey2 = true;

					} else if (correctNotesCount == 15) {
						nextKey3 = true;
						imageX = 650;
						sectionEDone = true;
						stageSprite = Assets.odeToJoy2Texture;
						returnedFromEating = false;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 4 || correctNotesCount == 9
							|| correctNotesCount == 24) {
						nextKey1 = true;

					} else if (correctNotesCount == 12 || correctNotesCount == 27) {
						nextKey3 = true;

					} else if (correctNotesCount == 17) {
						nextKey3 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}
			} else if (lessonStep == 18) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 6 || correctNotesCount == 18) {
						nextKey5 = true;

					} else if (correctNotesCount == 10 || correctNotesCount == 22) {
						nextKey3 = true;

					}
					animSpeed = 140;

				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 2 || correctNotesCount == 16) {
						nextKey3 = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 25) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					// Counts 5 and 15 raise key 3 and let the sheet pass x 0.
					if (correctNotesCount == 5 || correctNotesCount == 15) {
						nextKey3 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 8) {
						nextKey3 = true;

					} else if (correctNotesCount == 18) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * Higher D, checked against nextKey2 with the same tables as pressKey2.
	 */
	private void pressKey9() {
		keyLit9 = true;
		if (lessonNumber == 1) {
			if (lessonStep == 34) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 2 || correctNotesCount == 7 || correctNotesCount == 22) {
						nextKey3 = true;

					} else if (correctNotesCount == 14 || correctNotesCount == 19 || correctNotesCount == 29) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {

				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 8 || correctNotesCount == 23
							|| correctNotesCount == 28) {
						nextKey1 = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 26) {
						nextKey3 = true;

					} else if (correctNotesCount == 14) {
						nextKey2 = true;

					} else if (correctNotesCount == 15) {
						nextKey3 = true;
						imageX = 650;
						sectionEDone = true;
						stageSprite = Assets.odeToJoy2Texture;
						returnedFromEating = false;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 4 || correctNotesCount == 9
							|| correctNotesCount == 24) {
						nextKey1 = true;

					} else if (correctNotesCount == 12 || correctNotesCount == 27) {
						nextKey3 = true;

					} else if (correctNotesCount == 17) {
						nextKey3 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}
			} else if (lessonStep == 18) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 6 || correctNotesCount == 18) {
						nextKey5 = true;

					} else if (correctNotesCount == 10 || correctNotesCount == 22) {
						nextKey3 = true;

					}
					animSpeed = 140;

				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 2 || correctNotesCount == 16) {
						nextKey3 = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 25) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey2) {
					onCorrectNote();
					nextKey2 = false;

					if (correctNotesCount == 5 || correctNotesCount == 15) {
						nextKey3 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 8) {
						nextKey3 = true;

					} else if (correctNotesCount == 18) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * Lights the shadow, records its x, and counts a miss in any song step.
	 */
	private void pressBlock2() {
		blockLit2 = true;
		blockIndex = 146;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}

	}

	/**
	 * E, checked against nextKey3; pressKey10 shares these tables. In Ode to Joy, counts 1, 12 and
	 * 16 repeat E, so the marker is raised again right after it is cleared.
	 */
	private void pressKey3() {
		keyLit3 = true;
		if (lessonNumber == 1) {

			if (lessonStep == 34) {

				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 8 || correctNotesCount == 23) {
						nextKey4 = true;

					} else if (correctNotesCount == 13 || correctNotesCount == 18 || correctNotesCount == 28) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 1 || correctNotesCount == 12 || correctNotesCount == 16) {
						nextKey3 = true;

					} else if (correctNotesCount == 2 || correctNotesCount == 17) {
						nextKey4 = true;

					} else if (correctNotesCount == 7 || correctNotesCount == 13 || correctNotesCount == 22
							|| correctNotesCount == 27) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 8
							|| correctNotesCount == 23) {
						nextKey2 = true;

					} else if (correctNotesCount == 13 || correctNotesCount == 28) {
						nextKey4 = true;

					} else if (correctNotesCount == 18) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 18) {

				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 15) {
						nextKey4 = true;

					} else if (correctNotesCount == 9 || correctNotesCount == 21) {
						nextKey2 = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 23) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 17) {
						nextKey4 = true;

					} else if (correctNotesCount == 10 || correctNotesCount == 24) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 2 || correctNotesCount == 12) {
						nextKey5 = true;

					} else if (correctNotesCount == 4 || correctNotesCount == 14) {
						nextKey2 = true;

					} else if (correctNotesCount == 6 || correctNotesCount == 16) {
						nextKey4 = true;

					} else if (correctNotesCount == 9) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * Higher E, checked against nextKey3 with the same tables as pressKey3.
	 */
	private void pressKey10() {
		keyLit10 = true;
		if (lessonNumber == 1) {

			if (lessonStep == 34) {

				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 8 || correctNotesCount == 23) {
						nextKey4 = true;

					} else if (correctNotesCount == 13 || correctNotesCount == 18 || correctNotesCount == 28) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 1 || correctNotesCount == 12 || correctNotesCount == 16) {
						nextKey3 = true;

					} else if (correctNotesCount == 2 || correctNotesCount == 17) {
						nextKey4 = true;

					} else if (correctNotesCount == 7 || correctNotesCount == 13 || correctNotesCount == 22
							|| correctNotesCount == 27) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 8
							|| correctNotesCount == 23) {
						nextKey2 = true;

					} else if (correctNotesCount == 13 || correctNotesCount == 28) {
						nextKey4 = true;

					} else if (correctNotesCount == 18) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 18) {

				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 15) {
						nextKey4 = true;

					} else if (correctNotesCount == 9 || correctNotesCount == 21) {
						nextKey2 = true;

					} else if (correctNotesCount == 11 || correctNotesCount == 23) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 3 || correctNotesCount == 17) {
						nextKey4 = true;

					} else if (correctNotesCount == 10 || correctNotesCount == 24) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey3) {
					onCorrectNote();
					nextKey3 = false;

					if (correctNotesCount == 2 || correctNotesCount == 12) {
						nextKey5 = true;

					} else if (correctNotesCount == 4 || correctNotesCount == 14) {
						nextKey2 = true;

					} else if (correctNotesCount == 6 || correctNotesCount == 16) {
						nextKey4 = true;

					} else if (correctNotesCount == 9) {
						nextKey1 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * F, checked against nextKey4. In lesson 1, step 34, counts 4, 9 and 24 lead up to key 5, and
	 * counts 12, 17 and 27 lead back down to key 3.
	 */
	private void pressKey4() {
		keyLit4 = true;
		if (lessonNumber == 1) {

			if (lessonStep == 34) {
				if (nextKey4) {
					onCorrectNote();
					nextKey4 = false;

					if (correctNotesCount == 4 || correctNotesCount == 9 || correctNotesCount == 24) {
						nextKey5 = true;

					} else if (correctNotesCount == 12 || correctNotesCount == 17 || correctNotesCount == 27) {
						nextKey3 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {
				if (nextKey4) {
					onCorrectNote();
					nextKey4 = false;

					if (correctNotesCount == 3 || correctNotesCount == 18) {
						nextKey5 = true;

					} else if (correctNotesCount == 6 || correctNotesCount == 21) {
						nextKey3 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey4) {
					onCorrectNote();
					nextKey4 = false;

					if (correctNotesCount == 2 || correctNotesCount == 7 || correctNotesCount == 22) {
						nextKey3 = true;

					} else if (correctNotesCount == 14 || correctNotesCount == 29) {
						nextKey5 = true;

					} else if (correctNotesCount == 19) {
						nextKey5 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 18) {

				if (nextKey4) {
					onCorrectNote();
					nextKey4 = false;

					if (correctNotesCount == 2 || correctNotesCount == 14) {
						nextKey3 = true;

					} else if (correctNotesCount == 4 || correctNotesCount == 16) {
						nextKey5 = true;

					} else if (correctNotesCount == 8 || correctNotesCount == 20) {
						nextKey3 = true;

					} else if (correctNotesCount == 12) {
						// Aura Lee: count 12 returns to C and brings in the second part at x 650;
						// count 24 ends the song.
						nextKey1 = true;
						imageX = 650;
						if (!sectionFDone) {
							sectionFDone = true;
							stageSprite = Assets.auraLee2Texture;
							returnedFromEating = false;

						}

					} else if (correctNotesCount == 24) {
						mainFingerX = 320;
						mainFingerY = 280;
						handSize = 30;
						lessonStep = 19;
						Assets.applauseSound.play(1.0f);
						imageX = 249;
						imageY = -200;
						returnedFromEating = false;

						clearStars();
						correctSongNotesCount = correctNotesCount;
						wrongSongNotesCount = wrongNotesCount;

						correctNotesCount = 0;
						wrongNotesCount = 0;

					}

					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey4) {
					onCorrectNote();
					nextKey4 = false;

					if (correctNotesCount == 4 || correctNotesCount == 18) {
						nextKey5 = true;

					} else if (correctNotesCount == 9 || correctNotesCount == 23) {
						nextKey3 =  true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey4) {
					onCorrectNote();
					nextKey4 = false;

					if (correctNotesCount == 7 || correctNotesCount == 17) {
						nextKey2 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	private void pressBlock3() {
		blockLit3 = true;
		blockIndex = 289;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}

	}

	/**
	 * G, checked against nextKey5. In lesson 1, step 34: count 5 returns to C and allows scrolling
	 * past 0, 10 repeats G and brings in part two at x 700, 25 repeats G, and 11, 16 and 26 step
	 * down to key 4.
	 */
	private void pressKey5() {
		keyLit5 = true;
		if (lessonNumber == 1) {

			if (lessonStep == 34) {
				if (nextKey5) {
					onCorrectNote();
					nextKey5 = false;

					if (correctNotesCount == 5) {
						nextKey1 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 10) {
						nextKey5 = true;
						imageX = 700;
						if (!sectionADone) {
							sectionADone = true;
							stageSprite = Assets.rightHandWarmUp2Texture;
							returnedFromEating = false;

						}

					} else if (correctNotesCount == 11 || correctNotesCount == 16) {
						nextKey4 = true;

					} else if (correctNotesCount == 25) {
						nextKey5 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 26) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 43) {
				if (nextKey5) {
					onCorrectNote();
					nextKey5 = false;

					if (correctNotesCount == 4 || correctNotesCount == 19) {
						nextKey5 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 5 || correctNotesCount == 20) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 2) {
			if (lessonStep == 13) {
				if (nextKey5) {
					onCorrectNote();
					nextKey5 = false;

					// Left-hand warm-up: G at 1, 6 and 21 leads to key 4; at 15 it turns to C with
					// scrolling past 0; at 20 it repeats and brings in the third part; at 30 the
					// song ends.
					if (correctNotesCount == 1 || correctNotesCount == 6
							|| correctNotesCount == 21) {
						nextKey4 = true;

					} else if (correctNotesCount == 15) {
						nextKey1 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 20) {
						nextKey5 = true;
						imageX = 650;
						if (!sectionDDone) {
							sectionDDone = true;
							stageSprite = Assets.leftHandWarmUp3Texture;
						}
						returnedFromEating = false;

					} else if (correctNotesCount == 30) {
						returnedFromEating = false;
						mainFingerX = 320;
						mainFingerY = 280;
						handSize = 30;
						lessonStep = 14;
						Assets.applauseSound.play(1.0f);
						imageX = 249;
						imageY = -200;
						returnedFromEating = false;

						clearStars();
						correctSongNotesCount = correctNotesCount;
						wrongSongNotesCount = wrongNotesCount;

						correctNotesCount = 0;
						wrongNotesCount = 0;

					}

					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 18) {
				if (nextKey5) {
					onCorrectNote();
					nextKey5 = false;

					if (correctNotesCount == 5 || correctNotesCount == 17) {
						nextKey2 = true;
						returnedFromEating = true;

					} else if (correctNotesCount == 7 || correctNotesCount == 19) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		} else if (lessonNumber == 3) {
			if (lessonStep == 12) {
				if (nextKey5) {
					onCorrectNote();
					nextKey5 = false;

					// Grand staff: G repeats at counts 5 to 7 and 19 to 21, and the first of each
					// run lets the sheet pass x 0.
					if (correctNotesCount == 5 || correctNotesCount == 6 || correctNotesCount == 7
							|| correctNotesCount == 19 || correctNotesCount == 20 || correctNotesCount == 21) {
						nextKey5 = true;
						if (correctNotesCount == 5 || correctNotesCount == 19) {
							returnedFromEating = true;
						}

					} else if (correctNotesCount == 8 || correctNotesCount == 22) {
						nextKey4 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			} else if (lessonStep == 17) {
				if (nextKey5) {
					onCorrectNote();
					nextKey5 = false;

					if (correctNotesCount == 1 || correctNotesCount == 3 || correctNotesCount == 11 || correctNotesCount == 13) {
						nextKey3 = true;

					}
					animSpeed = 140;
				} else {
					onWrongNote();
				}

			}

		}

	}

	/**
	 * Lights the shadow, records its x, and counts a miss in any song step.
	 */
	private void pressBlock4() {
		blockLit4 = true;
		blockIndex = 378;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}

	}

	/**
	 * Lights the shadow, records its x, and counts a miss in any song step.
	 */
	private void pressBlock6() {
		blockLit6 = true;
		blockIndex = 612;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}

	}

	/**
	 * Lights the shadow, records its x, and counts a miss in any song step.
	 */
	private void pressBlock7() {
		blockLit7 = true;
		blockIndex = 707;
		blockIndexY = 132;
		if ((lessonNumber == 1 && (lessonStep == 34 || lessonStep == 43)) || (lessonNumber == 2 && (lessonStep == 13 || lessonStep == 18))
				|| (lessonNumber == 3 && (lessonStep == 12 || lessonStep == 17))) {
			onWrongNote();
		}

	}

}
