/*
 * Drives a guided piano lesson screen. Each frame, update reads touches on the range buttons, the
 * on-screen keyboard and the result buttons, then advances the lesson method picked by
 * attemptsLeft, with stage as its step. present then draws the keyboard, the current slide or
 * scrolling sheet and any result panel from the same fields. Touched keys and the playNote
 * callbacks both route by note name to handlers that test the armed awaiting flags, counting
 * correct presses in actionCode and misses in actionArg. A song's last step moves those counts to
 * keyWidth and keyHeight and jumps to its result stage, and each lesson's final stage raises
 * attemptsLeft and sets finished so the intro replays for the next lesson.
 */
package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.game.framework.Image;
import com.game.framework.Renderer;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.SynthHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.Input.TouchEvent;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.Assets;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;

import java.util.ArrayList;
import java.util.Random;
import java.util.List;
import java.util.Locale;

/**
 * Instances get frame calls (update, present, pause, resume, dispose) and note callbacks from the
 * KeyboardMidiReceiver base, and both kinds of call read and write the same instance fields. The
 * touch path and the MIDI path judge keys through the same handler methods. A rule changed in one
 * key table therefore changes both inputs only if the handler that both paths call is the one
 * edited.
 */
public class GameScene extends KeyboardMidiReceiver {
	
	/**
	 * gameHost and activity hold the constructor's context cast two ways. gameHost supplies saved
	 * progress, hit counters and the ad calls. activity supplies resources, starts the song list
	 * and runs the share chooser on its UI thread.
	 */
	GameHost gameHost;
	Activity activity;
	/**
	 * score is the index into sprites for the intro frames and stays within 0 to 3. combo is the
	 * alpha passed with the slide text, and slideOffset is the x of the range scroller, kept
	 * between -800 and 0. advance is 1 while a quiz answer strip is sliding out (present shows a
	 * happy face) and 2 when present should show a sad face.
	 */
	private int score, combo, fadeAlpha2, slideOffset, advance;
	/**
	 * Static, so every instance shares it. It is set true when a scene is built and cleared just
	 * before the song list is opened.
	 */
	public static boolean gameStarted;
	/**
	 * Seconds each intro frame stays on screen. Because the field is static, a change here affects
	 * every instance.
	 */
	public static float noteSpeed = 0.08f;
	/**
	 * isFalling, isReady and isWon are the intro phases, in that order. running3 means a lesson
	 * method is active. busy turns on the result-screen buttons once tickCountdown has moved the
	 * stars far enough.
	 */
	private boolean isFalling=false,introShown=false,running3=false,isReady=false,isStarted=false,isWon=false,busy=false;
	private boolean isPlayerTurn=false,isPressed=false,isFirstRun=false,isMenuOpen=false;
	/**
	 * After any selectSlot call, exactly one of the six slot flags (isFirstRun, isSoundOn,
	 * isMenuOpen, isAutoPlay, isGridShown, isPaletteShown) is true. The start value
	 * isAutoPlay=true is slot 3, which matches currentPage starting on c4Texture. isFlashing
	 * drives the backward page slide in slidePages.
	 */
	boolean isAutoPlay=true,isGridShown=false,isPaletteShown=false,isFlashing = false,isPromptShown=false,isResultShown=false;
	private boolean isLocked=false;
	/**
	 * Key highlight flags. One to ten are the white keys from the left C to the right E, and
	 * eleven to seventeen are the black keys from left to right. present shades each key whose
	 * flag is true, and resetNote reads the same flags to place the star marker.
	 */
	boolean stepOneDone,stepTwoDone,stepThreeDone,stepFourDone,stepFiveDone,stepSixDone,stepSevenDone,stepEightDone,stepNineDone,
	stepTenDone,stepElevenDone,stepTwelveDone,stepThirteenDone,stepFourteenDone,stepFifteenDone,stepSixteenDone,stepSeventeenDone;
	/**
	 * Which of the six range page images is shown. The slide code compares it by identity to
	 * choose a slide direction and the page it lands on.
	 */
	private Image currentPage = Assets.c4Texture;
	/**
	 * The starting step comes from a static set before this scene exists. A song can therefore
	 * open directly at its playing stage, which is why the constructor arms the first expected key
	 * below.
	 */
	private int stage = BaseLessonActivity.songNumber;
	int drawCount;
	/**
	 * true means the intro still has to play. It starts true, so updateDescent begins raising the
	 * intro image on the very first frame.
	 */
	private boolean finished=true;
	/**
	 * comboCount is the x and hintY the y of the slide or title text, and descentY is the y of the
	 * intro image. flashX, flashY and alphaLevel place and fade the feedback emoji. spriteX,
	 * spriteY and boxMargin place and size the four-star cluster, and speed is the sheet scroll
	 * rate in pixels per second.
	 */
	private int comboCount=260,hintY=280,descentY=600,flashX=450,flashY=300,spriteX=-100,spriteY=250,boxMargin=42,speed=140,alphaLevel=255;
	/**
	 * currentSprite is the main lesson image. It is also compared against the three result
	 * textures to tell whether a result screen is up. idleNote is the quiz answer strip, drawn at
	 * scrollX, bottomLimit.
	 */
	private Image currentSprite = Assets.oneHandInvertedTexture,idleNote=Assets.numbers123Texture;
	/**
	 * Expected-key flags for guided songs: awaitingPress is C, awaitingRelease D, awaitingHold E,
	 * awaitingTap F and awaitingSwipe G. More than one can be armed at once. answerPending lets a
	 * sheet keep scrolling past x 0. hintShown and hintDone record whether the last judged press
	 * was right or wrong.
	 */
	private boolean answerPending=false,awaitingPress=false,awaitingRelease=false,awaitingHold=false,
	awaitingTap=false,awaitingSwipe=false,isHoverG=false,hintShown=false,hintDone=false;
	/**
	 * present draws currentSprite at (imageY, delay), so imageY is its x and delay its y. An
	 * imageY of 805 parks a sheet just past the right edge, and a delay of 700 drops the sprite
	 * below the 480-pixel screen. elapsedTime is the quiz question index. actionCode counts
	 * correct presses and doubles as the step number in the key tables, and actionArg counts
	 * misses.
	 */
	private int imageY=805,delay=600,elapsedTime =0,actionCode=0,actionArg=0;
	long startTime=0;
	/**
	 * keyWidth and keyHeight are the correct and missed counts saved when a song ends, and are
	 * used by the result panel and the share text. attemptsLeft is the lesson number and picks the
	 * lesson method. bottomLimit and scrollX are the y and x of the answer strip.
	 */
	private int keyWidth, keyHeight,attemptsLeft,bottomLimit,scrollX=175;
	/**
	 * Saved-progress flags read from gameHost. Each one guards a single mark call, so finishing
	 * the same quiz twice records it only once.
	 */
	private boolean hasSoundA,hasSoundB,hasSoundC,hasSoundD,hasSoundE,hasSoundF,firstPromptSpoken,hasSoundH,hasSoundI,hasSoundJ;
	private boolean fourthPromptSpoken,fifthPromptSpoken;
	/**
	 * Second-sheet flags: harmonicDone for lesson 7's song, fourthsDone for the Good King sheets
	 * and bonusOn for the My Fifth sheets in lesson 8.
	 */
	private boolean harmonicDone=false,fourthsDone=false,bonusOn=false;
	/**
	 * Jingle Bells sheet order. isHeld, isCounted and isDone are set one after another as each
	 * sheet pass finishes, and several key handlers set them early.
	 */
	private boolean isHeld =false,isCounted=false,isDone=false;
	/**
	 * isPaused slides the scroller to page one and isMuted to page four; each flag clears itself
	 * when its slide lands. isFinished and brotherJohnReady mark the second sheet of the Tisket
	 * and Brother John songs.
	 */
	private boolean isPaused,isMuted,isFinished,brotherJohnReady=false;
	private Image defaultNote;
	
	/**
	 * On result screens centerX and centerY move the center and left hand sprites. lowerSprite is
	 * drawn at (cloudY1, cloudY2), so cloudY1 is its x. alphaMax is the alpha of the center and
	 * left hands, and alphaMin the alpha of the lower one.
	 */
	private int alphaMax=255,alphaMin=255,centerX=320,centerY=480,cloudY1=300,cloudY2=480;
	/**
	 * Holds the fractional part of the 40 px/s drift so it is not lost to int truncation. At dt
	 * 0.016 each frame adds 0.64, and centerX steps by one pixel about every other frame.
	 */
	private float centerXRemainder;
	/**
	 * titleText is built at intro time and reused as the result heading and in the share text.
	 * message is the slide text drawn while a lesson runs.
	 */
	private String titleText="",message = "";
	private float textSize = 30f;
	private int textColor = Color.BLACK;
	/**
	 * The intro animation frames. Four images are added, matching the modulo 4 in the intro loop.
	 */
	ArrayList<Image> sprites = new ArrayList<Image>(6);
	int scrollX2 = 53,endY = 132;
	/**
	 * Seconds accumulated toward the next intro frame.
	 */
	float scrollOffset =0f;
	
	/**
	 * Hand images on the result screen. A coin flip swaps them each time their drift cycle
	 * restarts.
	 */
	Image lowerSprite,centerSprite,leftSprite;
	Random random;
	private Image background;
	private boolean inLeftRegion;
	boolean isSoundOn;
	/**
	 * Answer-strip speed in pixels per second for the lesson 4 quizzes.
	 */
	private static final float PHRASE_SLIDE = 600.0f;
	/**
	 * The lesson number assigned when lesson 4 finishes.
	 */
	private static final int EXERCISE_ROUNDS = 5;
	/**
	 * When true, present draws the contents page with a padlock over each locked lesson.
	 */
	private boolean		lessonMenuShown;
		
	/**
	 * The context must be both a GameHost and an Activity; if it is not, the casts below throw.
	 */
	public GameScene(SynthHost context) {
		super(context);
		gameHost=(GameHost)context;
		activity=(Activity)context;
		gameStarted = true;
		// Seeded from the host, and overwritten with the next lesson number at the end of each
		// lesson.
		drawCount=gameHost.getLesson();
		defaultNote = Assets.book1Texture;
		// Order matters: index 0 is also the frame restored when the intro ends.
		sprites.add(Assets.book1Texture);
		sprites.add(Assets.book2Texture);
		sprites.add(Assets.book3Texture);
		sprites.add(Assets.book6Texture);
		// Loads the saved quiz progress once, so a quiz already completed does not record its
		// progress again.
		hasSoundA =gameHost.hasMovedNumbersToNotes();
		hasSoundB =gameHost.hasAddedOneG();
		hasSoundC =gameHost.hasAddedOneC();
		hasSoundD =gameHost.hasAddedOneF();
		hasSoundE =gameHost.hasBarLinesToAuntRhody();
		hasSoundF =gameHost.hasNumbersToAuntRhody();
		firstPromptSpoken =gameHost.hasNamedNoteOne();
		hasSoundH =gameHost.hasNumberedNoteOne();
		hasSoundI =gameHost.hasNamedNoteThree();
		hasSoundJ =gameHost.hasNamedNoteTwo();
		fourthPromptSpoken =gameHost.hasNumberedNoteTwo();
		fifthPromptSpoken =gameHost.hasNumberedNoteThree();
		
		// Decides which lesson method update calls. Any value outside 4 to 10 runs no lesson.
		attemptsLeft = BaseLessonActivity.songSetId;
		// Each of these values is the same bottomLimit the matching stage would assign, so the
		// answer strip sits at the right height when a lesson starts mid-way. In lesson 4, stages
		// 9, 11 and 13 use 390 and the other stages 415; lesson 5 uses 400.
		if(attemptsLeft==4){
			if(stage ==9 || stage ==11 || stage ==13)
			bottomLimit = 390;
			else
			bottomLimit = 415;
		}else if(attemptsLeft ==5){
			bottomLimit = 400;
		}
		
		// Some song set / stage combinations expect a specific interaction
		if(attemptsLeft ==6){
			// Arms the first expected key for a song stage entered directly. pumpEvents arms the
			// same flag when a song restarts.
			if (stage == 12)
				awaitingPress = true;
			else if (stage == 17)
				awaitingSwipe = true;
		} else if (attemptsLeft ==7) {
			if (stage == 8)
				awaitingTap = true;
		} else if (attemptsLeft ==8) {
			if (stage == 7)
				awaitingTap = true;
			else if (stage == 11)
				awaitingPress = true;
		} else if (attemptsLeft ==9) {
			if (stage == 10)
				awaitingHold = true;
		} else if (attemptsLeft ==10) {
			if (stage == 19)
				awaitingPress = true;
		}
		// Starting hand sprites for the result-screen drift. They are reshuffled on each cycle.
		lowerSprite = Assets.rightHand1Texture;
		centerSprite = Assets.leftHand1Texture;
		leftSprite = Assets.leftHand1Texture;
		random = new Random();
		// The background is decoded from resources each time a scene is built and wrapped at
		// ARGB4444.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blue);
		background = new BitmapImage(bitmap, Renderer.PixelFormat.ARGB4444);
	}
	
	
	// Moves the panel up until it settles at y = 146
	private void updateDescent(float dt) {
		// While finished is set, the intro image rises from descentY 600 at 370 px/s. That takes
		// about 1.2 seconds to reach 146, where the intro's frame and title phases begin.
		// isStarted is held false for the whole rise.
		if (finished) {
			isStarted = false;
			if (descentY > 146)
				descentY -= 370f * dt;
			else {
				// The snap to exactly 146 matters because the intro later compares hintY and
				// descentY with exact values. Clearing finished stops this block on later frames.
				descentY = 146;
				isFalling = true;
				isReady = true;
				finished = false;
			}
		}
	}

	@Override
	public void update(float dt) {
		// Any loading dialog still showing is dismissed on every frame, so it closes as soon as
		// this scene starts updating.
		if (LoadingScreen.loadingDialog!=null&&LoadingScreen.loadingDialog.isShowing()) {
			LoadingScreen.loadingDialog.cancel();
		}
		// host is inherited from the base class. The touch list it returns is passed to the
		// private overload together with dt.
		update(host.getInput().getTouchEvents(), dt);
		
	}

	/**
	 * Runs once per frame. For each touch, type 0 triggers buttons and
	 * keys, and 1 clears the pressed-key flags. x and y are the coordinates tested against
	 * the hit boxes. After the touches, the lesson, intro, page-slide and scenery animations
	 * advance by dt seconds.
	 */
	private void update(List<TouchEvent> touches, float dt) {
		// Each touch is handled in order, so several touches in one frame can start, then
		// override, slides and key judgments.
		final int len = touches.size();
		TouchEvent evt = null;

		// Every touch is tested against every box. Neighbouring range buttons overlap, for example
		// 283–330 and 307–354. A touch at x 310 runs both blocks, and the later block's
		// slideOffset is the value kept.
		for(int i=0;i<len;i++) {
			try {
				evt = touches.get(i);
			}
			catch (Exception e) {}

			// The first touch starts the intro animation
			if (finished && evt.type == AndroidInput.TOUCH_DOWN) {
				// A tap during the rise jumps straight to the state updateDescent would reach on
				// its own after about 1.2 seconds, so the title phase starts at once.
				descentY = 146;
				isFalling = true;
				isReady = true;
				finished = false;
			}

			// -----   KEYBOARD RANGE BUTTONS   -----
			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 283 && evt.x <= 330 && evt.y >= 267 && evt.y <= 295) {
				// Slot 0 is the lowest page. From any other page, the scroller starts at -800 and
				// slides right to 0 before currentPage becomes c1Texture.
				selectSlot0();
				if (currentPage != Assets.c1Texture) {
					isPressed = true;
					slideOffset = -800;
				}
			}

			// The target decides the direction. From a lower page the scroller starts at 0 and
			// slides left to -800; from a higher page it starts at -800 and slides right. For
			// example, on c4Texture a tap here starts at -800 and reaches 0 in about 1.14 seconds
			// at 700 px/s.
			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 307 && evt.x <= 354 && evt.y >= 267 && evt.y <= 295) {
				selectSlot1();
				// Clearing isPressed first means a tap on the page already shown starts no slide,
				// even if an overlapping box earlier in this touch started one.
				isPressed = false;
				if (currentPage != Assets.c2Texture) {
					isPressed = true;
					if (currentPage == Assets.c1Texture) {
						slideOffset = 0;
					} else {
						if (currentPage == Assets.c3Texture || currentPage == Assets.c4Texture || currentPage == Assets.c5Texture || currentPage == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
				}
			}

			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 342 && evt.x <= 389 && evt.y >= 267 && evt.y <= 295) {
				selectSlot2();
				isPressed = false;
				if (currentPage != Assets.c3Texture) {
					isPressed = true;
					if (currentPage == Assets.c1Texture || currentPage == Assets.c2Texture) {
						slideOffset = 0;
					} else {
						if (currentPage == Assets.c4Texture || currentPage == Assets.c5Texture || currentPage == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
				}
			}

			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 388 && evt.x <= 435 && evt.y >= 267 && evt.y <= 295) {
				selectSlot3();
				isPressed = false;
				if (currentPage != Assets.c4Texture) {
					isPressed = true;
					if (currentPage == Assets.c1Texture || currentPage == Assets.c2Texture || currentPage == Assets.c3Texture) {
						slideOffset = 0;
					} else {
						if (currentPage == Assets.c5Texture || currentPage == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
				}
			}

			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 434 && evt.x <= 481 && evt.y >= 267 && evt.y <= 295) {
				selectSlot4();
				isPressed = false;
				if (currentPage != Assets.c5Texture) {
					isPressed = true;
					if (currentPage == Assets.c1Texture || currentPage == Assets.c2Texture || currentPage == Assets.c3Texture || currentPage == Assets.c4Texture) {
						slideOffset = 0;
					} else {
						if (currentPage == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
				}
			}

			// Slot 5 is the top page. Every other page is lower, so the slide always starts at 0
			// and moves left.
			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 475 && evt.x <= 522 && evt.y >= 267 && evt.y <= 295) {
				selectSlot5();
				if (currentPage != Assets.c6Texture) {
					isPressed = true;
					slideOffset = 0;
				}
			}

			// Left arrow of the range buttons
			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 191 && evt.x <= 279 && evt.y >= 266 && evt.y <= 298) {
				// Page one has no page before it, so the arrow only arms the backward slide
				// elsewhere. slidePages then moves back one page and selects the matching slot.
				if (currentPage != Assets.c1Texture) {
					isFlashing = true;
				}
				// Clearing isPressed keeps the per-slot slide below from also moving the offset
				// set by the arrow.
				isPressed = false;
				slideOffset = -800;
			}

			// Right arrow of the range buttons
			if (evt.type == AndroidInput.TOUCH_DOWN && evt.x >= 524 && evt.x <= 615 && evt.y >= 265 && evt.y <= 298) {
				// Page six has no next page. isPlayerTurn arms the forward slide handled by
				// slidePages.
				if (currentPage != Assets.c6Texture) {
					isPlayerTurn = true;
				}
				isPressed = false;
				slideOffset = 0;
			}

			// -----   LESSON KEYBOARD: 10 WHITE KEYS, THEN 7 BLACK KEYS   -----
			if (attemptsLeft > 5 && running3 && currentSprite != Assets.manyMissesTexture && currentSprite != Assets.perfectTexture && currentSprite != Assets.goodTexture) {
				// Each white key has two boxes. One is the strip between black keys, at y 320
				// or 360 to 480. The other is a taller box at y 460–480, beyond the black
				// keys, which end at y 395.
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 0 && evt.x <= 47 && evt.y >= 320 && evt.y <= 480) || (evt.x >= 0 && evt.x <= 80 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.c1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.c2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.c3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.c4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.c5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.c6Sound.play(1.0F);
					}
					handleStepAction();
				}
				// Each white key calls the same handler that its MIDI note name reaches, so a
				// touch and a played note are judged alike.
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 101 && evt.x <= 141 && evt.y >= 320 && evt.y <= 480) || (evt.x >= 83 && evt.x <= 159 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.d1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.d2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.d3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.d4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.d5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.d6Sound.play(1.0F);
					}
					handleReleaseAction();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 194 && evt.x <= 238 && evt.y >= 360 && evt.y <= 480) || (evt.x >= 161 && evt.x <= 238 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.e1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.e2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.e3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.e4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.e5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.e6Sound.play(1.0F);
					}
					handleHoldAction();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 242 && evt.x <= 284 && evt.y >= 360 && evt.y <= 480) || (evt.x >= 242 && evt.x <= 319 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.f1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.f2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.f3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.f4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.f5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.f6Sound.play(1.0F);
					}
					handleTapLoaded();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 338 && evt.x <= 375 && evt.y >= 360 && evt.y <= 480) || (evt.x >= 332 && evt.x <= 400 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.g1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.g2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.g3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.g4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.g5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.g6Sound.play(1.0F);
					}
					handleTapTouch();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 429 && evt.x <= 465 && evt.y >= 360 && evt.y <= 480) || (evt.x >= 401 && evt.x <= 479 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.a1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.a2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.a3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.a4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.a5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.a6Sound.play(1.0F);
					}
					handleKeyPress();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 518 && evt.x <= 559 && evt.y >= 360 && evt.y <= 480) || (evt.x >= 481 && evt.x <= 559 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.b1Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.b2Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.b3Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.b4Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.b5Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.b6Sound.play(1.0F);
					}
					setHoverLeft();
				}
				// The upper C plays one bank higher than the lower keys (c5Sound in slot 3). It
				// calls handlePressAction, whose table matches handleStepAction, so both C keys
				// satisfy the same step while lighting different highlights.
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 562 && evt.x <= 610 && evt.y >= 360 && evt.y <= 480) || (evt.x >= 562 && evt.x <= 640 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.c2Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.c3Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.c4Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.c5Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.c6Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.c7Sound.play(1.0F);
					}
					handlePressAction();
				}
				// The upper D plays one bank up and goes to handleTapAction rather than
				// handleReleaseAction, which lights stepNineDone at x 638.
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 661 && evt.x <= 700 && evt.y >= 320 && evt.y <= 480) || (evt.x >= 643 && evt.x <= 720 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.d2Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.d3Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.d4Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.d5Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.d6Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.d7Sound.play(1.0F);
					}
					handleTapAction();
				}
				// The upper E goes to handleTapExtra, the counterpart of handleHoldAction, and
				// lights stepTenDone.
				if (evt.type == AndroidInput.TOUCH_DOWN && ((evt.x >= 752 && evt.x <= 800 && evt.y >= 320 && evt.y <= 480) || (evt.x >= 720 && evt.x <= 800 && evt.y >= 460 && evt.y <= 480))) {
					if (isFirstRun) {
						Assets.e2Sound.play(1.0F);
					} else if (isSoundOn) {
						Assets.e3Sound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.e4Sound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.e5Sound.play(1.0F);
					} else if (isGridShown) {
						Assets.e6Sound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.e7Sound.play(1.0F);
					}
					handleTapExtra();
				}
				// Black keys share y 326–395. They have no box between D sharp (x up to 192)
				// and F sharp (top from 289), or between A sharp and the next C sharp. Those spans
				// are the E–F and B–C steps.
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 53 && evt.x <= 100 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.c1AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.c2AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.c3AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.c4AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.c5AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.c6AltSound.play(1.0F);
					}
					// Black-key handlers only light their highlight and, during a guided song
					// stage, record a miss. No table ever arms a black key as the expected one.
					setSwipeEvent();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 146 && evt.x <= 192 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.d1AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.d2AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.d3AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.d4AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.d5AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.d6AltSound.play(1.0F);
					}
					setSlideEvent();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 289 && evt.x <= 336 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.f1AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.f2AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.f3AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.f4AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.f5AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.f6AltSound.play(1.0F);
					}
					handleTapKey2();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 378 && evt.x <= 427 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.g1AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.g2AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.g3AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.g4AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.g5AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.g6AltSound.play(1.0F);
					}
					handleTapKey3();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 469 && evt.x <= 517 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.a1AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.a2AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.a3AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.a4AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.a5AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.a6AltSound.play(1.0F);
					}
					enableWideMode();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 612 && evt.x <= 660 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.c2AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.c3AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.c4AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.c5AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.c6AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.c6AltSound.play(1.0F);
					}
					setShake();
				}
				if (evt.type == AndroidInput.TOUCH_DOWN && (evt.x >= 707 && evt.x <= 751 && evt.y >= 326 && evt.y <= 395)) {
					if (isFirstRun) {
						Assets.d2AltSound.play(1.0F);
					} else if (isSoundOn) {
						Assets.d3AltSound.play(1.0F);
					} else if (isMenuOpen) {
						Assets.d4AltSound.play(1.0F);
					} else if (isAutoPlay) {
						Assets.d5AltSound.play(1.0F);
					} else if (isGridShown) {
						Assets.d6AltSound.play(1.0F);
					} else if (isPaletteShown) {
						Assets.d7AltSound.play(1.0F);
					}
					enableZoomMode();
				}
			}
			// -----   LESSON KEYBOARD   END   -----

			// -----   PLAY KEYS   -----
			if (evt.type == AndroidInput.TOUCH_DOWN && busy) {
				if (currentSprite == Assets.manyMissesTexture) {
					// With many misses the panel shows only restart and share, so the left box
					// restarts and the right box shares.
					if (evt.x >= 240 && evt.x <= 340 && evt.y >= 200 && evt.y <= 635) pumpEvents();
					else if (evt.x >= 370 && evt.x <= 470 && evt.y >= 200 && evt.y <= 635) shareScore();
				}
				else {
					if (evt.x >= 175 && evt.x <= 275 && evt.y >= 200 && evt.y <= 635) {
						// The flag is true only for this one call, so pumpEvents can tell the
						// top row from the second row.
						inLeftRegion = true;
						pumpEvents();
						inLeftRegion = false;
					}
					else if (evt.x >= 305 && evt.x <= 405 && evt.y >= 200 && evt.y <= 635) pumpEvents();
					else if (evt.x >= 435 && evt.x <= 535 && evt.y >= 200 && evt.y <= 635) shareScore();
				}
			}
			// Releasing the touch clears all pressed keys
			if (evt.type == AndroidInput.TOUCH_UP) {
				// Any single release clears every highlight, including keys still held by other
				// fingers. Awaiting flags and counts are left alone.
				stepElevenDone = false;
				stepTwelveDone = false;
				stepThirteenDone = false;
				stepFourteenDone = false;
				stepFifteenDone = false;
				stepSixteenDone = false;
				stepSeventeenDone = false;
				stepOneDone = false;
				stepTwoDone = false;
				stepThreeDone = false;
				stepFourDone = false;
				stepFiveDone = false;
				stepSixDone = false;
				stepSevenDone = false;
				stepEightDone = false;
				stepNineDone = false;
				stepTenDone = false;
			}
		}

		// Exactly one lesson method runs per frame, and it sees the touches already applied above.
		if (attemptsLeft == 4) {
			updateWritingStep(dt);
		} else if (attemptsLeft == 5) {
			updateState(dt);
		} else if (attemptsLeft == 6) {
			updateMelodic(dt);
		} else if (attemptsLeft == 7) {
			updateHarmonic(dt);
		} else if (attemptsLeft == 8) {
			updateFourthsAndFifths(dt);
		} else if (attemptsLeft == 9) {
			runJingleBellsLesson(dt);
		} else if (attemptsLeft == 10) {
			runChordLesson(dt);
		}

		// Runs after the lesson method, so when a lesson's last stage sets finished, the intro
		// image starts rising in that same frame.
		updateDescent(dt);

		//  -----   Intro title animation   -----
		if(isFalling) {
			if(isReady) {
				// The frame timer only runs in the first intro phase. After the title appears,
				// defaultNote stays on book6Texture.
				scrollOffset += dt;
				// The while loop catches up on long frames. With dt = 0.2, the frame advances
				// twice and 0.04 carries over. Each step lasts noteSpeed seconds, and the
				// index wraps modulo 4, so sprites must hold at least four images.
				while(scrollOffset > noteSpeed) {
					scrollOffset -= noteSpeed;
					score = (score + 1) % 4;
					defaultNote = sprites.get(score);
				}
			}
			// 0 means the intro clock has not started. It is set on the first intro frame and
			// reset when the intro ends, so each replay times from its own start.
			if(startTime == 0) {
				startTime = System.nanoTime();
			}
			long current = System.nanoTime() - startTime;
			// After 1.3 seconds the frames stop and the title appears.
			if(isReady && current/1e9f > 1.3f) {
				isReady = false;
				isWon = true;
				defaultNote = Assets.book6Texture;
				// The title is the song name, a dash, the lesson label, a space and attemptsLeft.
				// Because a lesson's last stage raises attemptsLeft before the intro replays, the
				// new number is shown.
				titleText = BaseLessonActivity.selectedSongName +"-"+ GameActivityBase.resources.getString(R.string.lesson)+" "+attemptsLeft;
				textColor = 0xFF000000;
				textSize = 45f;
				// comboCount 300 is the title's base x. present moves long titles further left
				// from it.
				comboCount = 300;
				hintY = 280;
			}
			else if(isWon && current/1e9f > 2.6f) {
				// descentY is an int, so the float step is truncated on each frame. At dt = 0.016,
				// 400*dt is 6.4 and adds 6. The same happens to hintY: 280 - 4.8 gives 275. A
				// frame shorter than 0.0025 s does not move descentY at all.
				if(descentY < 600) descentY+= 400*dt;
				else descentY = 600;
				if(hintY > 138) {
					// hintY is an int, so 300*dt is truncated each frame. The title text turns
					// white once it rises past y 220.
					hintY -= 300*dt;
					if(hintY < 220) textColor = 0xFFFFFFFF;
				}
				else hintY = 138;
				// Both values reach these targets only through the clamps above, so the equality
				// holds once both animations have finished.
				if(descentY == 600 && hintY == 138) {
					isWon = false;
					isFalling = false;

					startTime = 0;

					// Hands control to the lesson method on the next update. introShown is cleared
					// so a locked lesson may prompt again.
					running3 = true;
					isStarted = true;
					defaultNote = Assets.book1Texture;
					introShown = false;
				}
			}
		}

		// These two blocks only run while fadeAlpha2 is positive. combo and delay rise by 4 per
		// frame and are capped at 255.
		if(fadeAlpha2 > 0) {
			if(combo < 255) {
				combo+= 4;
				if(combo>255) combo = 255;
			}
		}

		if(fadeAlpha2 > 0) {
			if(delay < 255) {
				delay+= 4;
				if(delay>255) delay = 255;
			}
		}

		// Slides the range pages towards the selected one
		if(isPressed) {
			// Each slot branch moves the scroller at 700 px/s toward whichever end suits the
			// target page. When it lands, the page is fixed and isPressed clears. slideOffset is
			// an int, so at dt 0.016 each step of 11.2 becomes 11.
			if(isFirstRun) {
				if(slideOffset < 0) slideOffset += 700*dt;
				else {
					slideOffset = 0;
					currentPage = Assets.c1Texture;
					isPressed = false;
				}
			}
			else if(isSoundOn) {
				if(currentPage == Assets.c1Texture) {
					if(slideOffset > -800) slideOffset -= 700*dt;
					else {
						slideOffset = -800;
						currentPage = Assets.c2Texture;
						isPressed = false;
					}
				}
				else if(currentPage == Assets.c3Texture || currentPage == Assets.c4Texture || currentPage == Assets.c5Texture || currentPage == Assets.c6Texture) {
					if(slideOffset < 0) slideOffset += 700*dt;
					else {
						slideOffset = 0;
						currentPage = Assets.c2Texture;
						isPressed = false;
					}
				}
			}
			else if(isMenuOpen) {
				if(currentPage == Assets.c1Texture || currentPage == Assets.c2Texture) {
					if(slideOffset > -800) slideOffset -= 700*dt;
					else {
						slideOffset = -800;
						currentPage = Assets.c3Texture;
						isPressed = false;
					}
				}
				else if(currentPage == Assets.c4Texture || currentPage == Assets.c5Texture || currentPage == Assets.c6Texture) {
					if(slideOffset < 0) slideOffset += 700*dt;
					else {
						slideOffset = 0;
						currentPage = Assets.c3Texture;
						isPressed = false;
					}
				}
			}
			else if(isAutoPlay) {
				if(currentPage == Assets.c1Texture || currentPage == Assets.c2Texture || currentPage == Assets.c3Texture) {
					if(slideOffset > -800) slideOffset -= 700*dt;
					else {
						slideOffset = -800;
						currentPage = Assets.c4Texture;
						isPressed = false;
					}
				}
				else if(currentPage == Assets.c5Texture || currentPage == Assets.c6Texture) {
					if(slideOffset < 0) slideOffset += 700*dt;
					else {
						slideOffset = 0;
						currentPage = Assets.c4Texture;
						isPressed = false;
					}
				}
			}
			else if(isGridShown) {
				if(currentPage == Assets.c1Texture || currentPage == Assets.c2Texture || currentPage == Assets.c3Texture || currentPage == Assets.c4Texture) {
					if(slideOffset > -800) slideOffset -= 700*dt;
					else {
						slideOffset = -800;
						currentPage = Assets.c5Texture;
						isPressed = false;
					}
				}
				else if(currentPage == Assets.c6Texture) {
					if(slideOffset < 0) slideOffset += 700*dt;
					else {
						slideOffset = 0;
						currentPage = Assets.c5Texture;
						isPressed = false;
					}
				}
			}
			else if(isPaletteShown) {
				if(slideOffset > -800) slideOffset -= 700*dt;
				else {
					slideOffset = -800;
					currentPage = Assets.c6Texture;
					isPressed = false;
				}
			}
		}

		// The arrow slides run after the slot slides. Because the arrow taps clear isPressed, only
		// one kind of slide moves slideOffset in a frame started by an arrow.
		slidePages(dt);

		// isPaused slides right to 0 and lands on page one with slot 0. isMuted slides left to
		// -800 and lands on page four with slot 3.
		if(isPaused) {
			if(slideOffset < 0) slideOffset += 700*dt;
			else {
				slideOffset = 0;
				isPaused = false;
				currentPage = Assets.c1Texture;
				selectSlot0();
			}
		}
		else if(isMuted) {
			if(slideOffset > -800) slideOffset -= 700*dt;
			else {
				slideOffset = -800;
				isMuted = false;
				currentPage = Assets.c4Texture;
				selectSlot3();
			}
		}

		// Moving clouds on the wave and cloud screens
		if(currentSprite == Assets.manyMissesTexture || currentSprite == Assets.goodTexture || currentSprite == Assets.perfectTexture) {
			// The countdown runs on all three result screens. The drifting hands only run for good
			// and perfect results.
			tickCountdown(dt);

			if(currentSprite == Assets.goodTexture || currentSprite == Assets.perfectTexture) {
				// centerY is an int, so 120*dt is truncated. At dt 0.016 it drops 2 pixels per
				// frame, not 1.92.
				centerY -= 120*dt;
				centerXRemainder += 40*dt;
				centerX += (int) centerXRemainder;
				centerXRemainder -= (int) centerXRemainder;
				imageY -= 50*dt;
				if(imageY < 0) imageY = 0;
				// The hands restart once they are off the top. From 500 at 120 px/s, centerY needs
				// about 7.7 seconds to reach -420, long after centerX has passed 420.
				if(centerX >= 420 && centerY <= -420) {
					centerX = 320;
					centerY = 500;
					imageY = 255;

					if(random.nextInt(2)==0) {
						centerSprite = Assets.rightHand1Texture;
						leftSprite = Assets.leftHand1Texture;
					}
					else {
						centerSprite = Assets.leftHand1Texture;
						leftSprite = Assets.rightHand1Texture;
					}
				}
				// The lower hand moves left at 20 px/s and up at 100 px/s, and restarts only when
				// both limits are passed. alphaMax, which the center and left hands use, fades
				// here and is restored only on this restart.
				cloudY2 -= 100*dt;
				cloudY1 -= 20*dt;
				alphaMax -= 40*dt;
				if(alphaMax < 0) alphaMax = 0;
				if(cloudY1 <= 240 && cloudY2 <= -400) {
					cloudY1 = 300;
					cloudY2 = 500;
					alphaMax = 255;
					if(random.nextInt(2)==0) lowerSprite = Assets.rightHand1Texture;
					else lowerSprite = Assets.leftHand1Texture;
				}
			}
		}
		else {
			// Outside result screens the star cluster keeps falling, and its size drops by 2 per
			// frame no matter the frame time.
			if(spriteY > 0) spriteY -= 150*dt;
			else spriteY = -100;
			boxMargin-= 2;
		}

		// The feedback emoji drifts and fades after each judged press. These fields are ints, so
		// at dt 0.016 flashX gains 1 pixel per frame (451.92 truncates to 451), flashY loses 2,
		// and alphaLevel loses 1 per frame until it falls to 50.
		if(hintShown || hintDone) {
			if(flashX < 805) flashX+= 120*dt;
			if(flashY > -100) flashY -= 120*dt;
			if(alphaLevel > 50) alphaLevel -= 20*dt;
		}
	}

			
	/**
	 * Starts when a result screen appears with spriteY at 280, and drops it at 150 px/s. Once it
	 * reaches 180, after about 0.67 seconds, busy enables the buttons. At zero or below, the
	 * cluster restarts at 280 with size 30.
	 */
	private void tickCountdown(float delta) {
		if(spriteY > 0) {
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
		// Only the listed songs, and only at their result stages, react. Any other song or stage
		// makes the button do nothing.
		if(BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
			if(stage == 11) {
				// On the many-misses panel the only play button is restart, so any call restarts.
				// On the other panels inLeftRegion tells restart apart from next.
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
					// Clearing the sheet flags makes the replay start on the first sheet again.
					isHeld = false;
					isCounted = false;
					isDone = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					// Going back one stage re-enters the scrolling step. imageY 805 puts the sheet
					// back past the right edge, speed 140 resumes scrolling, and the awaiting flag
					// is the one the constructor would arm for this stage.
					speed = 140;
					awaitingHold = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					// The interstitial is shown and the banner restored. `gameStarted` is cleared
					// before the song list opens, and this activity finishes last.
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Brother John")) {
			if(stage == 20) {
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
					brotherJohnReady = false;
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
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Good King")) {
			if(stage == 8) {
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
					bonusOn = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingTap = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("My Fifth")) {
			if(stage == 12) {
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
					fourthsDone = false;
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
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
			if(stage == 18) {
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
					isFinished = false;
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
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
			if(stage == 13) {
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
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
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
		else if(BaseLessonActivity.selectedSongName.equals("Harmonic Rockin Intervals")) {
			if(stage == 9) {
				if(currentSprite == Assets.manyMissesTexture || inLeftRegion) {
					clearNoteHits();
					harmonicDone = false;
					actionCode = 0;
					actionArg = 0;
					hintShown = false;
	                hintDone = false;
					speed = 140;
					awaitingTap = true;
					stage = stage - 1;
					imageY = 805;
					answerPending = false;
				}
				else {
					gameHost.showInterstitialOnUi();
					gameHost.showAdBanner();
					gameStarted = false;
		    		activity.startActivity(new Intent(activity, LessonsSongs.class));
					activity.finish();
				}
			}
		}
	}

	/**
	 * Runs lesson 4. Each stage assigns every slide field on every frame, so leaving a stage
	 * simply means changing stage. The quiz stages also use elapsedTime and advance to step
	 * through questions, and each quiz is followed by a result stage.
	 */
	private void updateWritingStep(float tpf) {
		if(running3) {
			switch(stage) {
	        // Stage 0 stops the lesson and asks for the intro again without changing stage.
	        case 0: running3 = false;
	        		finished = true;
	        	break;
	        // delay 700 places the sprite below the screen, so this slide shows only its text.
	        case 1: delay = 700;
					imageY = 805;
					message = GameActivityBase.resources.getString(R.string.remember_time_signature);
					textSize = 18F;
					comboCount = 45;
	        	break;
	        case 2: currentSprite = Assets.timeSignatureTexture;
	                imageY = 49;
	                delay = 175;
	                message = GameActivityBase.resources.getString(R.string.the_top_number);
	                textSize = 18F;
	                comboCount = 47;
	        	break;
	        case 3: currentSprite = Assets.timeSignatureTexture;
	        		imageY = 49;
	        		delay = 175;
	        		message = GameActivityBase.resources.getString(R.string.the_bottom_number);
	        		textSize = 18F;
	        		comboCount = 47;
	        	break;
	        case 4: currentSprite = Assets.notesCountTexture;
	                imageY = 49;
	                delay = 175;
					message = GameActivityBase.resources.getString(R.string.the_bottom_number);
					textSize = 18F;
					comboCount = 47;
					// Quiz counters are reset here, so the quiz at stage 5 starts at its first
					// question.
					elapsedTime = 0;
					advance = 0;
					scrollX = 175;
					bottomLimit = 415;
	        	break;
	        case 5: currentSprite = Assets.assigningCountsTexture;
					idleNote = Assets.numbers123Texture;
					imageY = 29;
					delay = 210;
					message = GameActivityBase.resources.getString(R.string.quiz);
					textSize = 50F;
					comboCount = 300;
					// Nine questions, numbered 0 to 8. While advance is 1, the answer strip slides
					// left at PHRASE_SLIDE; covering the 455 pixels from 175 to -280 takes about
					// 0.76 seconds. The strip then snaps back, elapsedTime moves on and advance
					// returns to 0.
					if(elapsedTime == 0 || elapsedTime == 1 || elapsedTime == 2 || elapsedTime == 3 || elapsedTime == 4 || elapsedTime == 5 || elapsedTime == 6 || elapsedTime == 7 || elapsedTime == 8) {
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
						stage = 6;
						advance = 0;
						if(!hasSoundA) {
							gameHost.markMovedNumbersToNotes();
							hasSoundA = true;
						}
						delay = -200;
						gameHost.showInterstitialOnUi();
					}
	        	break;
	        case 7: elapsedTime = 0;
					advance = 0;
					scrollX = 175;
					bottomLimit = 415;
					currentSprite = Assets.twinkleTimeSignatureTexture;
					imageY = 0;
					delay = 175;
	                message = GameActivityBase.resources.getString(R.string.bar_lines);
	                textSize = 25F;
					comboCount = 90;
	        	break;
	        case 8: currentSprite = Assets.twinkleTimeSignatureTexture;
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
					// For example, actionCode 8 and actionArg 3: 3 is not above 5, and 8/2 is 4,
					// so 3 < 4 gives perfectTexture. With actionArg 4 it would be goodTexture, and
					// with 6 or more it would be manyMissesTexture.
					if(actionArg > 5) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
					}           			
					// The result sprite slides down at 1.5 times speed. At speed 140 that is 210
					// px/s, so going from -200 to 90 takes about 1.4 seconds.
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
	        // Four questions. During the fourth (elapsedTime 3) the sheet slides left to -142 at
	        // 300 px/s, which takes about half a second.
	        case 9: currentSprite = Assets.addOneGTexture;
					idleNote = Assets.trebleClefOptionsTexture;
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
						// Leads to result stage 10. Stages 11 and 13 follow the same pattern with
						// their own progress marks.
						stage = 10;
						advance = 0;
						if(!hasSoundB) {
							gameHost.markAddedOneG();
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
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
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
	        case 11: currentSprite = Assets.addOneCTexture;
					idleNote = Assets.trebleClefOptionsTexture;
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
						if(!hasSoundC) {
							gameHost.markAddedOneC();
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
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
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
	        case 13: currentSprite = Assets.addOneFTexture;
					idleNote = Assets.bassClefOptionsTexture;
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
	    				if(!hasSoundD) {
							gameHost.markAddedOneF();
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
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if(actionArg >= actionCode/2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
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
	        // Closing slide for lesson 4. The next stage ends the lesson.
	        case 15: imageY = 805;
					 delay = 700;
					 message = GameActivityBase.resources.getString(R.string.congrats_writing_time);
					 textSize = 23F;
					 comboCount = 65;
	        	break;
	        case 16: imageY = 805;
	        		 delay = 600;
	        		 // Moves on to lesson 5. With stage 1 and finished set, the intro replays and
	        		 // then updateState takes over.
	        		 attemptsLeft = EXERCISE_ROUNDS;
	                 stage = 1;
	                 drawCount = EXERCISE_ROUNDS;
	                 running3 = false;
	                 finished = true;
	        	break;
			}
		}
	}

	// Advances the lesson state machine by one frame.
	private void updateState(float dt) {
		if (!running3) {
			return;
		}
		switch (stage) {
		case 0:
			running3 = false;
			finished = true;
		break;
		case 1:
			// A locked lesson shows an empty slide with the sprite below the screen. introShown is
			// only recorded here; nothing is prompted.
			if (!GameActivityBase.lesson5Unlocked) {
				if (!introShown) {
					introShown = true;
				}
				delay = 700;
				message = "";
			} else {
				currentSprite = Assets.trebleClefFingeringTexture;
				imageY = -5;
				delay = 221;
				message = BaseLessonActivity.rememberLabel + " "
						+ GameActivityBase.resources.getString(R.string.the_treble_staff_has);
				textSize = 21f;
				comboCount = 80;
			}
		break;
		case 2:
			currentSprite = Assets.trebleClefFingeringTexture;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel
					+ " "
					+ GameActivityBase.resources.getString(R.string.middle_c);
			textSize = 19f;
			comboCount = 50;
		break;
		case 3:
			currentSprite = Assets.trebleClefFingeringTexture;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel
					+ " "
					+ GameActivityBase.resources.getString(R.string.d_is_written);
			textSize = 22f;
			comboCount = 80;
		break;
		case 4:
			elapsedTime = 0;
			currentSprite = Assets.trebleClefFingeringTexture;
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
			currentSprite = Assets.nameNoteOneTexture;
			idleNote = Assets.cdefgTexture;
			delay = 210;
			// The sheet sits at x 29 for most questions. During question 10 it slides left to
			// -142, and it stays there for question 11.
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
				// Twelve questions. The strip slides from 182 to past -460 at 800 px/s, 642 pixels
				// in about 0.8 seconds, before the next one.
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
				stage = 6;
				advance = 0;
				if (!firstPromptSpoken) {
					// Records this quiz once. The flag keeps later passes from marking it again.
					gameHost.markNamedNoteLearned("One");
					firstPromptSpoken = true;
				}
				delay = -200;
				gameHost.showInterstitialOnUi();
			}
		break;
		case 6:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			// This lesson's many-misses limit is more than 4, one lower than lesson 4's.
			if (actionArg > 4) {
				currentSprite = Assets.manyMissesTexture;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = Assets.goodTexture;
				} else {
					currentSprite = Assets.perfectTexture;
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
		case 7:
			currentSprite = Assets.nameNoteOneTexture;
			idleNote = Assets.numbers12345Texture;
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
				if (!hasSoundH) {
					gameHost.markNumberedNoteLearned("One");
					hasSoundH = true;
				}
				delay = -200;
				gameHost.showInterstitialOnUi();
			}
		break;
		case 8:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = Assets.manyMissesTexture;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = Assets.goodTexture;
				} else {
					currentSprite = Assets.perfectTexture;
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
			currentSprite = Assets.nameNoteTwoTexture;
			idleNote = Assets.cdefgTexture;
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
				if (!hasSoundJ) {
					gameHost.markNamedNoteLearned("Two");
					hasSoundJ = true;
				}
				delay = -200;
				gameHost.showInterstitialOnUi();
			}
		break;
		case 11:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = Assets.manyMissesTexture;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = Assets.goodTexture;
				} else {
					currentSprite = Assets.perfectTexture;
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
			currentSprite = Assets.nameNoteTwoTexture;
			idleNote = Assets.numbers12345Texture;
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
				if (!fourthPromptSpoken) {
					gameHost.markNumberedNoteLearned("Two");
					fourthPromptSpoken = true;
				}
				delay = -200;
				gameHost.showInterstitialOnUi();
			}
		break;
		case 13:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = Assets.manyMissesTexture;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = Assets.goodTexture;
				} else {
					currentSprite = Assets.perfectTexture;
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
			currentSprite = Assets.bassClefFingeringTexture;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.the_bass_staff_has);
			textSize = 21f;
			comboCount = 70;
		break;
		case 15:
			currentSprite = Assets.bassClefFingeringTexture;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.the_c_played_by);
			textSize = 19f;
			comboCount = 50;
		break;
		case 16:
			currentSprite = Assets.bassClefFingeringTexture;
			imageY = -5;
			delay = 221;
			message = BaseLessonActivity.rememberLabel + " "
					+ GameActivityBase.resources.getString(R.string.each_next_higher);
			textSize = 19f;
			comboCount = 55;
		break;
		case 17:
			currentSprite = Assets.nameNoteThreeTexture;
			idleNote = Assets.cdefgTexture;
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
				if (!hasSoundI) {
					gameHost.markNamedNoteLearned("Three");
					hasSoundI = true;
				}
				delay = -200;
				gameHost.showInterstitialOnUi();
			}
		break;
		case 18:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = Assets.manyMissesTexture;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = Assets.goodTexture;
				} else {
					currentSprite = Assets.perfectTexture;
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
			currentSprite = Assets.nameNoteThreeTexture;
			idleNote = Assets.numbers12345Texture;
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
				if (!fifthPromptSpoken) {
					gameHost.markNumberedNoteLearned("Three");
					fifthPromptSpoken = true;
				}
				delay = -200;
				gameHost.showInterstitialOnUi();
			}
		break;
		case 20:
			elapsedTime = 0;
			advance = 0;
			scrollX = 182;
			bottomLimit = 400;
			imageY = 230;
			if (actionArg > 4) {
				currentSprite = Assets.manyMissesTexture;
				imageY = 125;
			} else {
				if (actionArg >= actionCode / 2) {
					currentSprite = Assets.goodTexture;
				} else {
					currentSprite = Assets.perfectTexture;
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
		// Ends lesson 5 and hands over to lesson 6 through the intro.
		case 22:
			imageY = 805;
			delay = 600;
			attemptsLeft = 6;
			stage = 1;
			drawCount = 6;
			running3 = false;
			finished = true;
			message = "";
		break;
		default:
		break;
		}
	}

	/**
	 * Advances the melodic-intervals lesson by one update. Each case either sets up one slide
	 * (message, text size, comboCount, delay, optional sprite) or runs a timed piece. Nothing
	 * happens unless running3 is set, and stage 0 ends the lesson at once.
	 */
	private void updateMelodic(float delta){
		if ( running3 ) {
			// Stage 12 plays Au Claire and stage 17 plays Tisket; stages 13 and 18 show their
			// results.
			switch (stage) {
				case 0:
					running3 =false;
					finished =true;
					break;
				case 1:
					// The locked branch breaks out, so the text setup after the else runs only
					// when the lesson is unlocked; only the delay line belongs to the else. The
					// unlock prompt is shown once per intro because introShown is reset when the
					// intro ends.
					if (!GameActivityBase.lesson6Unlocked) {
						// lesson locked: prompt once, then wait
						if (!introShown) {
							gameHost.promptUnlockLesson6();
							introShown = true;
						}
						delay = 700;
						message = "";
						break;
					}
					else
						delay = 600;
					textSize = 35f;
					comboCount = 150;;
					message = GameActivityBase.resources.getString(R.string.melodic_intervals);
					break;
				case 2:
					textSize = 22f;
					comboCount = 71;;
					message = GameActivityBase.resources.getString(R.string.distances_between);
					break;
				case 3:
					textSize = 23f;
					comboCount  = 62;;
					message = GameActivityBase.resources.getString(R.string.these_intervals);
					break;
				case 4:
					message  = GameActivityBase.resources.getString(R.string.notes_played);
					textSize = 25f; comboCount = 80; break;
				case 5: 
					textSize = 19f; comboCount = 50; message = GameActivityBase.resources.getString(R.string.we_call_the_intervals); break;
				case 6: 
					message  = GameActivityBase.resources.getString(R.string.play_these);
					textSize = 26f; comboCount = 120; break;
				case 7: 
					message  = BaseLessonActivity.listenToLabel;
					textSize = 25f; comboCount = 120; delay = 600; break;
				case 8: 
					currentSprite = Assets.melodicIntervalsTexture;
					imageY = 0;
					delay = 0;
					message = "";
					break;
				case 9:
					delay = 600;
					textSize = 20f; comboCount = 60; message = GameActivityBase.resources.getString(R.string.dynamic_signs); break;
				case 10:
					message  = GameActivityBase.resources.getString(R.string.the_ff_contains);
					textSize = 18f; comboCount = 60; delay = 600; break;
				case 11:
					message  = GameActivityBase.resources.getString(R.string.au_claire);
					textSize = 30f; comboCount = 120; delay = 600; break;
				case 12:
					{
						message = "";
						currentSprite = Assets.auClaireTexture;
						delay = 5;
						// Once the sheet reaches x 0, speed is forced to 0 on every frame unless
						// answerPending is set. A correct press sets speed back to 140, but the
						// scroll only continues past 0 after a step that sets answerPending.
						if (imageY <= 0 && !answerPending) {
							speed = 0;
						}
						// The song ends when the sheet has moved past -1437.5. From 805 at 140
						// px/s, reaching 0 takes about 5.75 seconds.
						if (imageY > -575 * 2.5) {
							imageY -= speed * delta;
						}
						else {
							imageY = 805; // start position
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 13;
							// The counts are copied before being zeroed, because the result stage
							// and present read keyWidth and keyHeight.
							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;
							// Applause and the interstitial mark the end of the song. The same
							// sequence appears wherever a key handler ends a song early.
							Assets.applauseSound.play(1.0f);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();
						}
						break;
					}
				case 13:
				{
					imageY = 230;
					// More than 2 misses gives the many-misses result. Otherwise, for example, 11
					// correct with 2 missed gives 2 < 5, which is perfect.
					if (keyHeight > 2) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
					}
					if (delay < 90) {
						delay += speed *1.5f * delta;
					}
					else {
						delay = 90;
					}
					message = "";
					textSize = 35f;
					comboCount = 90;
					// Cleared on every result frame, so the sheet cannot resume scrolling behind
					// the result panel.
					answerPending = false;
					break;
				}
				case 14: 
					message  = GameActivityBase.resources.getString(R.string.congrats_au_claire);
					textSize = 22f; comboCount = 80; delay = 600; break;
				case 15: 
					message  = GameActivityBase.resources.getString(R.string.tisket_tasket);
					textSize = 30f; comboCount = 120; delay = 600; break;
				case 16: 
					message  = GameActivityBase.resources.getString(R.string.mf);
					textSize = 30f; comboCount = 90; delay = 600; isFinished = false; break;
				case 17: 
				{
					message = "";
					if (!isFinished) {
						currentSprite = Assets.tisketOneTexture;
					}
					delay = 5;
					if (imageY <= 0 && !answerPending) {
						speed = 0;
					}
					if (imageY > -575 * 2.5) {
						imageY -= speed * delta;
					}
					else {
						imageY = 805; // start position
						// The first pass past the end swaps to the second sheet and restarts it
						// from 805. Only the second pass ends the song.
						if (!isFinished) {
							isFinished = true;
							currentSprite = Assets.tisketTwoTexture;
							answerPending = false;
						}
						else {
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 18;
							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;
							Assets.applauseSound.play(1.0f);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
				}
				case 18:
				{
					imageY = 230;
					if (keyHeight > 2) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
					}
					if (delay < 90) {
						delay += speed *1.5f * delta;
					}
					else {
						delay = 90;
					}
					message = "";
					textSize = 35f;
					comboCount = 90;
					answerPending = false;
					// Reset so a replay opens on the first sheet.
					isFinished = false;
					break;
				}
				case 19: 
					textSize = 30f; comboCount = 80; delay = 600;
					message = GameActivityBase.resources.getString(R.string.measuring_melodic); break;
				case 20: 
					textSize = 18f; comboCount = 55; message = GameActivityBase.resources.getString(R.string.the_distance);
					currentSprite = Assets.melodic1Texture;
					imageY = 80;
					delay = 175;
					break;
				case 21: 
					message = GameActivityBase.resources.getString(R.string.seconds_go_from);
					textSize = 30f; comboCount = 100;
					currentSprite = Assets.melodic2Texture;
					imageY = 80;
					delay = 175;
					break;
				case 22: 
					textSize = 35f; comboCount = 120; 
					message  = GameActivityBase.resources.getString(R.string.or_from);
					currentSprite = Assets.melodic3Texture;
					imageY = 80;
					delay = 175;
					break;
				case 23: 
					message  = GameActivityBase.resources.getString(R.string.when_you_skip);
					textSize = 25f; comboCount = 70; 
					currentSprite = Assets.melodic4Texture;
					imageY = 80;
					delay = 175;
					break;
				case 24: 
					message  = GameActivityBase.resources.getString(R.string.thirds_go_from);
					textSize = 30f; comboCount = 120; 
					currentSprite = Assets.melodic5Texture;
					imageY = 80;
					delay = 175;
					break;
				case 25: 
					textSize = 30f; comboCount = 120; message = GameActivityBase.resources.getString(R.string.or_from_space);
					currentSprite = Assets.melodic6Texture;
					imageY = 80;
					delay = 175;
					break;
				case 26: 
					textSize = 30f; comboCount = 120; message  = BaseLessonActivity.studyIntervalsLabel; 
					currentSprite = Assets.melodic7Texture;
					imageY = 0;
					delay = 175;
					break;
				case 27: 
					imageY = 805; // start position
					delay  = 600;
					// 35/5 is 7, the next lesson.
					attemptsLeft =35/5;
					stage = 1;
					drawCount = 7;
					running3 =false;
					finished =true;
					message = "";
					break;
			}
		}
	}

	/**
	 * Runs lesson 7, harmonic intervals. Stage 8 plays two sheets, stage 9 shows the result, and
	 * stage 16 hands over to lesson 8.
	 */
	private void updateHarmonic(float delta){
		if (running3) {
			switch (stage) {
				case 0:
					running3 = false;
					finished =true;
					break;
				case 1
					:
					if (!GameActivityBase.lesson7Unlocked) {
						if (!introShown) {
							introShown = true;
						}
						delay = 700;
						message = "";
						break;
					}
					else
						delay = 600;
					textSize = 36f;
					comboCount = 150; message = GameActivityBase.resources.getString(R.string.harmonic_intervals); break;
				case 2: textSize = 25f;
					comboCount = 85; message = GameActivityBase.resources.getString(R.string.notes_played_together); break;
				case 3: textSize = 21f;
					comboCount  = 62; message = GameActivityBase.resources.getString(R.string.we_call_the_intervals); break;
				case 4: message = GameActivityBase.resources.getString(R.string.play_harmonic);
					textSize = 26f; comboCount = 84; break;
				case 5:
					message  = BaseLessonActivity.listenToLabel;
					textSize = 27f; comboCount = 75; delay = 600; break;
				case 6: 
					currentSprite = Assets.harmonicIntervals1Texture;
					imageY = 0;
					delay = 0;
					message = "";
					break;
				case 7:
					delay = 600;
					textSize = 28f; comboCount = 95; message = GameActivityBase.resources.getString(R.string.play_rockin); 
					break;
				case 8:
				{
					message = "";
					if (!harmonicDone) {
						currentSprite = Assets.harmonicRockinIntervals1Texture;
					}
					delay = 5;
					if (imageY <= 0 && !answerPending) {
						speed = 0;
					}
					if (imageY > -575 * 2.5) {
						imageY -= speed * delta;
					}
					else {
						imageY = 805; // start position
						if (!harmonicDone) {
							harmonicDone = true;
							currentSprite = Assets.harmonicRockinIntervals2Texture;
							answerPending = false;
						}
						else {
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 9;
							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;
							Assets.applauseSound.play(1.0f);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
				}
				case 9:
				{
					imageY = 230;
					// The limit here is 1000 misses instead of 2, so with fewer misses the result
					// is only ever good or perfect. For example, 20 correct and 12 missed gives 12
					// >= 10, which is good.
					if (keyHeight > 1000) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
					}
					if (delay < 90) {
						delay += speed *1.5f * delta;
					}
					else {
						delay = 90;
					}
					message = "";
					textSize = 35f;
					comboCount = 90;
					answerPending = false;
					harmonicDone = false;
					break;
				}
				case 10: 
					message  = GameActivityBase.resources.getString(R.string.congrats_rockin);
					textSize = 22f; comboCount = 80; delay = 600; break;
				case 11:
					message = GameActivityBase.resources.getString(R.string.measuring_harmonic);
					delay = 600;
					textSize = 29f;
					comboCount = 90;
					break;
				case 12: message = GameActivityBase.resources.getString(R.string.play_harmonic);
					textSize = 26f; comboCount = 90; break;
				case 13:
					textSize = 27f; comboCount = 75; delay = 600; message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval); break;
				case 14:
					currentSprite = Assets.harmonicIntervals2Texture;
					imageY = 0;
					delay = 0;
					message = "";
					break;
				case 15:
					textSize = 30f; comboCount  = 120; 
					currentSprite = Assets.harmonicIntervals3Texture;
					imageY = 0;
					delay = 175;
					message = BaseLessonActivity.studyIntervalsLabel;
					break;
				case 16:
					imageY = 805; // start position
					delay  = 600;
					attemptsLeft = 40/5;
					stage = 1;
					drawCount = 8;
					running3 = false;
					finished = true;
					message = "";
					break;
			}
		}
	}

	/**
	 * Runs lesson 8. Good King is played at stage 7 with its result at 8, and My Fifth at stage 11
	 * with its result at 12. Each song has two sheets, tracked by fourthsDone and bonusOn.
	 */
	private void updateFourthsAndFifths(float delta){
		if (running3) {
			switch (stage) {
				case 0:
					running3 = false;
					finished =true;
					break;
				case 1:
					if (!GameActivityBase.lesson8Unlocked) {
						if (!introShown) {
							introShown = true;
						}
						delay = 700;
						message = "";
						break;
					}
					else delay = 600;
					textSize = 30f;
					comboCount = 120; message = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths); break;
				case 2: textSize = 27f;
					comboCount = 77; delay = 600; message = GameActivityBase.resources.getString(R.string.play_these_melodic_fourths); break;
				case 3:
					message  = BaseLessonActivity.listenToLabel;
					textSize = 27f; comboCount = 75; delay = 600; break;
				case 4:
					currentSprite = Assets.melodic4th5thTexture;
					imageY = 0;
					delay = 0;
					message = "";
					break;
				case 5:
					textSize = 32f; comboCount = 100; delay = 600; message = GameActivityBase.resources.getString(R.string.good_king_wenceslas); break;
				case 6: textSize = 27f;
					comboCount = 90; delay = 600; message = GameActivityBase.resources.getString(R.string.find_the_fourths); break;
				case 7:
				{
					message = "";
					if (!fourthsDone) {
						currentSprite = Assets.goodKing1Texture;
					}
					delay = 5;
					if (imageY <= 0 && !answerPending) {
						speed = 0;
					}
					if (imageY > -575 * 2.5) {
						imageY -= speed * delta;
					}
					else {
						// Same two-pass rule as the other songs: the first pass moves to the
						// second sheet, and the second ends the song.
						imageY = 805; // start position
						if (!fourthsDone) {
							fourthsDone = true;
							currentSprite = Assets.goodKing2Texture;
							answerPending = false;
						}
						else {
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 8;
							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;
							Assets.applauseSound.play(1.0f);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
				}
				case 8:
				{
					imageY = 230;
					if (keyHeight > 2) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
					}
					if (delay < 90) {
						delay += speed *1.5f * delta;
					}
					else {
						delay = 90;
					}
					message = "";
					textSize = 35f;
					comboCount = 90;
					answerPending = false;
					fourthsDone = false;
					break;
				}
				case 9: delay = 600;
					textSize = 35f;
					comboCount = 190; message = GameActivityBase.resources.getString(R.string.my_fifth); break;
				case 10: delay = 600;
					textSize = 27f;
					comboCount = 90; message = GameActivityBase.resources.getString(R.string.find_the_fifths); break;
				case 11:
				{
					message = "";
					if (!bonusOn) {
						currentSprite = Assets.myFifth1Texture;
					}
					delay = 5;
					if (imageY <= 0 && !answerPending) {
						speed = 0;
					}
					if (imageY > -575 * 2.5) {
						imageY -= speed * delta;
					}
					else {
						imageY = 805; // start position
						if (!bonusOn) {
							bonusOn = true;
							currentSprite = Assets.myFifth2Texture;
							answerPending = false;
						}
						else {
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 12;
							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;
							Assets.applauseSound.play(1.0f);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
				}
				case 12:
				{
					imageY = 230;
					if (keyHeight > 2) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					}
					else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					}
					else {
						currentSprite = Assets.perfectTexture;
					}
					if (delay < 90) {
						delay += speed *1.5f * delta;
					}
					else {
						delay = 90;
					}
					message = "";
					textSize = 35f;
					comboCount = 90;
					answerPending = false;
					bonusOn = false;
					break;
				}
				case 13:
					delay = 600;
					textSize = 19f; comboCount = 75; message = GameActivityBase.resources.getString(R.string.congrats_good_king); break;
				case 14:
					delay = 600;
					textSize = 28f;
					comboCount = 95; message = GameActivityBase.resources.getString(R.string.measuring_melodic_fourths); break;
				case 15: textSize = 22f;
					comboCount = 80; message = GameActivityBase.resources.getString(R.string.when_you_skip_two);
					currentSprite = Assets.melodic4th5th2Texture;
					imageY = 80;
					delay = 175;
					break;
				case 16: textSize  = 25f;
					comboCount  = 90; message = GameActivityBase.resources.getString(R.string.fourths_go_from); 
					currentSprite = Assets.melodic4th5th3Texture;
					imageY = 80;
					delay = 175;
					break;
				case 17: message = GameActivityBase.resources.getString(R.string.or_space_to_line);
					textSize = 26f; comboCount = 90; 
					currentSprite = Assets.melodic4th5th4Texture;
					imageY = 80;
					delay = 175;
					break;
				case 18: textSize = 22f; comboCount = 75; delay = 600; message = GameActivityBase.resources.getString(R.string.when_you_skip_three);
					currentSprite = Assets.melodic4th5th5Texture;
					imageY = 80;
					delay = 175;
					break;
				case 19: textSize = 27f; comboCount  = 85; delay = 600; message = GameActivityBase.resources.getString(R.string.fifths_go_from); 
					currentSprite = Assets.melodic4th5th6Texture;
					imageY = 80;
					delay = 175;
					break;
				case 20:
					delay = 600;
					textSize = 28f;
					comboCount = 100; message = GameActivityBase.resources.getString(R.string.or_from_space);
					currentSprite = Assets.melodic4th5th7Texture;
					imageY = 80;
					delay = 175;
					break;
				case 21:
					imageY = 805; // start position
					delay  = 600;
					// 45/5 is 9, the next lesson.
					attemptsLeft = 45/5;
					stage = 1;
					drawCount = 9;
					running3 =false;
					finished =true;
					message = "";
					break;
			}
		}
	}

	/**
	 * Runs lesson 9. Jingle Bells plays at stage 10 over four sheet passes and shows its result at
	 * stage 11.
	 */
	private void runJingleBellsLesson(float delta) {
		if (running3){
			switch (stage) {
				case	0:
					running3 = false;
					finished = true;
					break;
				case	1:
					if (!GameActivityBase.lesson9Unlocked){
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
					currentSprite = Assets.harmonic4th5thsTexture;
					imageY = 0;
					delay = 0;
					message = "";
					break;

				case	5:
					textSize = 30;
					comboCount = 120;
					message = BaseLessonActivity.studyIntervalsLabel;
					currentSprite = Assets.harmonic4th5ths2Texture;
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
					// The sheets run in the order 1, 2, 1 again, 4, driven by isHeld, isCounted
					// and isDone. The E and G handlers can set these flags early, so the scroll
					// picks up at the matching sheet.
					if (!isHeld) currentSprite = Assets.jingleBells1Texture;

					delay = 5;
					if (imageY > 0 || answerPending) {
					} else {
						speed = 0;
					}
					if (imageY > -1437.5f) {
						imageY -= speed * delta;
					} else {
						imageY = 805;
						if (!isHeld) {
							isHeld = true;
							currentSprite = Assets.jingleBells2Texture;
							answerPending = false;

						} else {

							if (!isCounted) {
								isCounted = true;
								currentSprite = Assets.jingleBells1Texture;
								answerPending = false;
							} else {

								if (!isDone) {
									isDone = true;
									currentSprite = Assets.jingleBells4Texture;
									answerPending = false;
								} else {
									spriteX = 320;
									spriteY = 280;
									boxMargin = 30;
									answerPending = false;
									clearNoteHits();
									stage = 11;

									keyWidth = actionCode;
									keyHeight = actionArg;
									actionCode = 0;
									actionArg = 0;

									Assets.applauseSound.play(1);
									imageY = 249;
									delay = -200;
									gameHost.showInterstitialOnUi();
								}
							}
						}
					}
					break;

				case	11:
					imageY = 230;
					if (keyHeight > 2) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					} else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					} else
						currentSprite = Assets.perfectTexture;
					if (delay < 90) {
						delay += 1.5f * speed * delta;
					} else
						delay = 90;
					message = "";
					textSize = 35;
					comboCount = 90;
					answerPending = false;
					// Clearing all three sheet flags makes a replay start at the first sheet.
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
					delay = 600;
					// Hands over to lesson 10.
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
	 * Runs lesson 10. Chord slides come first, with the three chord sheets at stages 8, 11 and 14,
	 * followed by Brother John at stage 19 and its result at 20.
	 */
	private void runChordLesson(float delta) {
		if (running3){
			switch (stage) {
				case	0:
					running3 = false;
					finished = true;
					break;
				case	1:
					if (!GameActivityBase.lesson10Unlocked){
						if (!introShown) {
							// The unlock prompt is shown once per intro, guarded by introShown.
							gameHost.promptUnlockLesson10();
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
					currentSprite = Assets.cMajorChordTexture;
					textSize = 22;
					comboCount = 85;
					message = GameActivityBase.resources.getString(R.string.a_chord_is);
					imageY = 49;
					delay = 175;
					break;
				case	3:
					currentSprite = Assets.cMajorChordTexture;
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
					currentSprite = Assets.cMajor2Texture;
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
					currentSprite = Assets.cMajorChordsLHTexture;
					imageY = 0;
					// delay 117 is the sheet's y; chord sheets are static, with no scrolling.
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
					currentSprite = Assets.cMajorChordsRHTexture;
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
					currentSprite = Assets.cMajorChordsBHTexture;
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
					// Two passes: the first swaps to the second sheet, the second ends the song.
					// The G handler can switch sheets early at step 14.
					if (!brotherJohnReady) currentSprite = Assets.brotherJohn1Texture;

					delay = 5;
					if (imageY > 0 || answerPending) {
					} else {
						speed = 0;
					}
					if (imageY > -1437.5f) {
						imageY -= speed * delta;
					} else {
						imageY = 805;
						if (!brotherJohnReady) {
							brotherJohnReady = true;
							currentSprite = Assets.brotherJohn2Texture;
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

							Assets.applauseSound.play(1);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();

						}
					}
					break;

				case	20:
					imageY = 230;
					if (keyHeight > 2) {
						currentSprite = Assets.manyMissesTexture;
						imageY = 125;
					} else if (keyHeight >= keyWidth / 2) {
						currentSprite = Assets.goodTexture;
					} else
						currentSprite = Assets.perfectTexture;
					if (delay < 90) {
						delay += 1.5f * speed * delta;
					} else
						delay = 90;
					message = "";
					textSize = 35;
					comboCount = 90;
					answerPending = false;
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
					// No lesson method handles 11, so after the intro replays no stage advances.
					attemptsLeft = 11;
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
	 * Moves one page back or forward at 700 px/s. On landing it calls the matching selectSlot, so
	 * the slot marker and sample bank follow the page.
	 */
	private void slidePages(float delta) {

		// Slide back to the previous page
		if (isFlashing) {
			if (slideOffset < 0) {
				// slideOffset is an int, so each frame's step is truncated, for example 11.2 to 11
				// at dt 0.016.
				slideOffset += (700f * delta);
			} else {
				slideOffset = 0;
				isFlashing = false;

				if (currentPage == Assets.c2Texture) {
					currentPage = Assets.c1Texture;
					selectSlot0();
				} else if (currentPage == Assets.c3Texture) {
					currentPage = Assets.c2Texture;
					selectSlot1();
				} else if (currentPage == Assets.c4Texture) {
					currentPage = Assets.c3Texture;
					selectSlot2();
				} else if (currentPage == Assets.c5Texture) {
					currentPage = Assets.c4Texture;
					selectSlot3();
				} else if (currentPage == Assets.c6Texture) {
					currentPage = Assets.c5Texture;
					selectSlot4();
				}
			}
		}

		// Slide forward to the next page
		else if (isPlayerTurn) {
			if (slideOffset > -800) {
				slideOffset -= (700f * delta);
			} else {
				slideOffset = -800;
				isPlayerTurn = false;

				if (currentPage == Assets.c5Texture) {
					currentPage = Assets.c6Texture;
					selectSlot5();
				} else if (currentPage == Assets.c4Texture) {
					currentPage = Assets.c5Texture;
					selectSlot4();
				} else if (currentPage == Assets.c3Texture) {
					currentPage = Assets.c4Texture;
					selectSlot3();
				} else if (currentPage == Assets.c2Texture) {
					currentPage = Assets.c3Texture;
					selectSlot2();
				} else if (currentPage == Assets.c1Texture) {
					currentPage = Assets.c2Texture;
					selectSlot1();
				}
			}
		}
	}

	@Override
	public void present(float deltaTime)
	{
		Renderer renderer = host.getRendererHost();

		// The background is stretched to 801 by 480 whatever its own size.
		renderer.drawBitmapRegion(background, 0, 0, 0, 0, background.getWidth(), background.getHeight(), 801, 480);
		renderer.drawBitmap(Assets.midiPianoTexture, 0, 320);
		// Black band behind the range buttons. Its y 267 to 321 contains every range hit box,
		// which lie between y 265 and 298.
		renderer.fillRect(0, 267, 803, 54, Color.BLACK);
		// Black-key shading. Each x is within two pixels of that key's touch box, for example 53
		// for the first black key.
		if(stepElevenDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 53, 289, 0, 0, 36, 194, 36, 104);}
		if(stepTwelveDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 146, 289, 0, 0, 36, 194, 36, 104);}
		if(stepThirteenDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 289, 289, 0, 0, 36, 194, 36, 104);}
		if(stepFourteenDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 378, 289, 0, 0, 36, 194, 36, 104);}
		if(stepFifteenDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 469, 289, 0, 0, 36, 194, 36, 104);}
		if(stepSixteenDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 612, 289, 0, 0, 36, 194, 36, 104);}
		if(stepSeventeenDone){renderer.drawBitmapRegion(Assets.lilShadowTexture, 707, 289, 0, 0, 36, 194, 36, 104);}

		// White-key shading, from the left C at x 0 to the right E at x 720.
		if(stepOneDone){renderer.drawBitmapRegion(Assets.cShaTexture, 0, 287, 0, 0, 78, 349, 76, 193);}
		if(stepTwoDone){renderer.drawBitmapRegion(Assets.dShaTexture, 76, 287, 0, 0, 78, 349, 83, 192);}
		if(stepThreeDone){renderer.drawBitmapRegion(Assets.eShaTexture, 159, 287, 0, 0, 78, 349, 78, 193);}
		if(stepFourDone){renderer.drawBitmapRegion(Assets.fShaTexture, 238, 288, 0, 0, 78, 349, 78, 191);}

		if(stepFiveDone){renderer.drawBitmapRegion(Assets.gShaTexture, 316, 287, 0, 0, 78, 349, 84, 193);}
		if(stepSixDone){renderer.drawBitmapRegion(Assets.aShaTexture, 400, 286, 0, 0, 78, 349, 78, 194);}
		if(stepSevenDone){renderer.drawBitmapRegion(Assets.bShaTexture, 479, 287, 0, 0, 78, 349, 78, 192);}
		if(stepEightDone){renderer.drawBitmapRegion(Assets.cShaTexture, 560, 286, 0, 0, 78, 349, 78, 192);}
		if(stepNineDone){renderer.drawBitmapRegion(Assets.d5ShaTexture, 638, 288, 0, 0, 78, 349, 83, 192);}
		if(stepTenDone){renderer.drawBitmapRegion(Assets.e5ShaTexture, 720, 288, 0, 0, 78, 349, 78, 193);}
		// currentPage is drawn at (15, 442).
		renderer.drawBitmap(currentPage, 15, 442);
		// The 1600-wide scroller is drawn only while a slide runs. At offset -800 its right half
		// fills the screen, and at 0 its left half does.
		if (isPressed || isPlayerTurn || isFlashing || isPaused || isMuted)
			renderer.drawBitmapRegion(Assets.pianoScrollerTexture, slideOffset, 320, 0, 0, 1600, 290, 1600, 160);

		renderer.drawBitmap(Assets.pianoNavigatorTexture,193,275);
		// The marker x for each slot equals the left edge of that slot's range button hit box.
		if(isFirstRun){renderer.drawBitmap(Assets.currentPianoTexture,283,277);}
		else if(isSoundOn){renderer.drawBitmap(Assets.currentPianoTexture,307,277);}
		else if(isMenuOpen){renderer.drawBitmap(Assets.currentPianoTexture,342,277);}
		else if(isAutoPlay){renderer.drawBitmap(Assets.currentPianoTexture,388,277);}
		else if(isGridShown){renderer.drawBitmap(Assets.currentPianoTexture,434,277);}
		else if(isPaletteShown){renderer.drawBitmap(Assets.currentPianoTexture,475,277);}

		// Intro image, at the height descentY has reached.
		renderer.drawBitmap(defaultNote,180,descentY);
		if(isWon){
			// Longer titles get a smaller font and a larger left shift from comboCount so they stay
			// inside the frame.
			if(titleText.contains("Au Claire De La Lune")) {
				renderer.drawText(titleText,comboCount-80,hintY,26,textColor);
			} else if (titleText.contains("Harmonic Rockin Intervals")) {
				renderer.drawText(titleText,comboCount-100,hintY,24,textColor);
			} else {
				renderer.drawText(titleText,comboCount-70,hintY,30,textColor);
			}
		}
		else if(running3){
			// The slide text uses comboCount and hintY as its position and combo as its alpha.
			renderer.drawTextOutlined(message, comboCount, hintY, textSize, textColor, combo);
			// Result stages for lessons 4 and 5. They read the live actionCode and actionArg,
			// because the quizzes there do not save them into keyWidth.
			if((attemptsLeft==4 && (stage==6||stage==10||stage==12||stage==14))||(attemptsLeft==5 && (stage==6||stage==8||stage==11||stage==13||stage==18||stage==20))){
				renderer.drawBitmap(Assets.scoreBgTexture,130,43);
				renderer.drawText(BaseLessonActivity.correctHitsLabel+" :",150,280,34,Color.WHITE);
				renderer.drawText(BaseLessonActivity.missedHitsLabel+" :",150,360,34,Color.WHITE);
				renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 94, 75);
				renderer.drawBitmapRegion(Assets.sadTexture, 400, 320, 0, 0, 85, 82, 65, 63);
				// Shows correct minus missed, with 0 as the floor: 9 and 3 shows 6, and 2 and 5
				// shows 0.
				renderer.drawText((actionCode-actionArg<0?0:actionCode-actionArg)+"",480,280,36,Color.YELLOW);
				renderer.drawText(actionArg+"",480,360,36,Color.YELLOW);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX+20, spriteY, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX-15, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX+50, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX+20, spriteY+40, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapTinted(centerSprite,centerX,centerY,alphaMax);
				renderer.drawBitmapTinted(leftSprite,centerX-110,centerY+80,alphaMax);
				renderer.drawBitmapTinted(lowerSprite,cloudY1,cloudY2,alphaMin);
				if(currentSprite==Assets.manyMissesTexture){renderer.drawBitmap(Assets.restartTexture,305,390);}else{renderer.drawBitmap(Assets.nextTexture,305,380);}
			} else if((attemptsLeft==6 && (stage==13||stage==18))||(attemptsLeft==7 && stage==9)||(attemptsLeft==8 && (stage==8||stage==12))||(attemptsLeft==9 && stage==11)||(attemptsLeft==10 && stage==20)){
				renderer.drawBitmap(Assets.scoreBgTexture,130,43);
				renderer.strokeRect(130, 105, 437, 6, Color.parseColor("#00a6ff"));
				renderer.strokeRect(130, 105, 437, 4, Color.BLUE);
				if (titleText.contains("Au Claire") || titleText.contains("Harmonic Rockin"))
					renderer.drawLabel(titleText, 213, 85, 21, Color.YELLOW);
				else
					renderer.drawLabel(titleText, 250, 85, 22, Color.YELLOW);
				renderer.drawText(BaseLessonActivity.correctHitsLabel+" :",150,280,34,Color.WHITE);
				renderer.drawText(BaseLessonActivity.missedHitsLabel+" :",150,360,34,Color.WHITE);
				renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 94, 75);
				renderer.drawBitmapRegion(Assets.sadTexture, 400, 320, 0, 0, 85, 82, 65, 63);
				renderer.drawText((keyWidth-keyHeight<0?0:keyWidth-keyHeight)+"",480,280,36,Color.YELLOW);
				renderer.drawText(keyHeight+"",480,360,36,Color.YELLOW);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX+20, spriteY, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX-15, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX+50, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(Assets.starTexture, spriteX+20, spriteY+40, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapTinted(centerSprite,centerX,centerY,alphaMax);
				renderer.drawBitmapTinted(leftSprite,centerX-110,centerY+80,alphaMax);
				renderer.drawBitmapTinted(lowerSprite,cloudY1,cloudY2,alphaMin);
				// These button positions match the hit boxes checked in update when busy is set.
				if(currentSprite==Assets.manyMissesTexture){renderer.drawBitmap(Assets.restartTexture,240,390);renderer.drawBitmap(Assets.shareTexture,370,390);}else{renderer.drawBitmap(Assets.restartTexture,175,390);renderer.drawBitmap(Assets.nextTexture,305,390);renderer.drawBitmap(Assets.shareTexture,435,390);}
			}
			// very wide sprites are drawn enlarged
			if(currentSprite.getWidth()>=1233){
				// Scaled by 1.15 and truncated, so a 1250-pixel sheet is drawn 1437 wide. imageY
				// and delay are its x and y.
				renderer.drawBitmapRegionScaled(currentSprite, imageY, delay, 0, 0, currentSprite.getWidth(), currentSprite.getHeight(), (int)(currentSprite.getWidth()*1.15f), (int)(currentSprite.getHeight()*1.15f), fadeAlpha2);
			}
			else{
				renderer.drawBitmapTinted(currentSprite,imageY,delay,fadeAlpha2);
			}
			// Lesson 4 quiz overlays: the answer strip, the question text, and a pointer whose
			// position depends on elapsedTime.
			if(attemptsLeft==4){
				if(stage==5||stage==9||stage==11||stage==13){
					renderer.drawBitmap(idleNote,this.scrollX,this.bottomLimit);
					if(stage==5){
						renderer.drawText(GameActivityBase.resources.getString(R.string.what_number_of_counts),68,245,21,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(Assets.oneHandInvertedTexture,40,320);}
						else if(elapsedTime==1){renderer.drawBitmap(Assets.oneHandInvertedTexture,122,318);}
						else if(elapsedTime==2){renderer.drawBitmap(Assets.oneHandInvertedTexture,211,318);}
						else if(elapsedTime==3){renderer.drawBitmap(Assets.oneHandInvertedTexture,292,318);}
						else if(elapsedTime==4){renderer.drawBitmap(Assets.oneHandInvertedTexture,365,318);}
						else if(elapsedTime==5){renderer.drawBitmap(Assets.oneHandInvertedTexture,439,318);}
						else if(elapsedTime==6){renderer.drawBitmap(Assets.oneHandInvertedTexture,510,318);}
						else if(elapsedTime==7){renderer.drawBitmap(Assets.oneHandInvertedTexture,598,318);}
						else if(elapsedTime==8){renderer.drawBitmap(Assets.oneHandInvertedTexture,666,318);}
					} else if(stage==9){
						renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_g),7,235,18,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(Assets.oneHandInvertedTexture,297,294);}
						else if(elapsedTime==1){renderer.drawBitmap(Assets.oneHandInvertedTexture,535,294);}
						else if(elapsedTime==2){renderer.drawBitmap(Assets.oneHandInvertedTexture,716,318);}
						else if(elapsedTime==3){renderer.drawBitmap(Assets.oneHandInvertedTexture,700,318);}
					} else if(stage==11){
						renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_c),7,235,18,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(Assets.noteTexture,248,230);}
						else if(elapsedTime==1){renderer.drawBitmap(Assets.noteTexture,530,230);}
						else if(elapsedTime==2){renderer.drawBitmap(Assets.oneHandInvertedTexture,670,318);}
						else if(elapsedTime==3){renderer.drawBitmap(Assets.oneHandInvertedTexture,700,318);}
					} else if(stage==13){
						renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_f),7,235,18,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(Assets.oneHandInvertedTexture,216,280);}
						else if(elapsedTime==1){renderer.drawBitmap(Assets.oneHandInvertedTexture,530,280);}
						else if(elapsedTime==2){renderer.drawBitmap(Assets.oneHandInvertedTexture,720,280);}
						else if(elapsedTime==3){renderer.drawBitmap(Assets.oneHandInvertedTexture,700,280);}
					}

					// advance 1 shows the happy face while the strip slides out, and 2 shows the
					// sad face.
					if(advance == 1){
						renderer.drawBitmapRegion(Assets.happyTexture, 598, 395, 0, 0, 120, 95, 94, 75);
					} else if(advance == 2){
						renderer.drawBitmapRegion(Assets.sadTexture, 598, 395, 0, 0, 85, 82, 65, 63);
					} else if(stage==7||stage==8){
						renderer.drawBitmap(Assets.oneHandInvertedTexture,370,201);
						renderer.drawBitmap(Assets.oneHandInvertedTexture,680,201);
					}
				}
			} else if(attemptsLeft==5 && (stage==5||stage==7||stage==10||stage==12||stage==17||stage==19)){
				renderer.drawBitmap(idleNote,this.scrollX,this.bottomLimit);
				if(stage==5||stage==10||stage==17){
					renderer.drawText(GameActivityBase.resources.getString(R.string.name_notes_below),170,247,35,Color.BLACK);
				}else if(stage==7||stage==12||stage==19){
					renderer.drawText(GameActivityBase.resources.getString(R.string.number_notes_below),170,247,35,Color.BLACK);
				}
				if(elapsedTime==0){renderer.drawBitmap(Assets.noteTexture,153,235);}
				else if(elapsedTime==1){renderer.drawBitmap(Assets.noteTexture,215,235);}
				else if(elapsedTime==2){renderer.drawBitmap(Assets.noteTexture,280,235);}
				else if(elapsedTime==3){renderer.drawBitmap(Assets.noteTexture,346,225);}
				else if(elapsedTime==4){renderer.drawBitmap(Assets.noteTexture,425,235);}
				else if(elapsedTime==5){renderer.drawBitmap(Assets.noteTexture,488,235);}
				else if(elapsedTime==6){renderer.drawBitmap(Assets.noteTexture,556,235);}
				else if(elapsedTime==7){renderer.drawBitmap(Assets.noteTexture,623,235);}
				else if(elapsedTime==8){renderer.drawBitmap(Assets.noteTexture,702,235);}
				else if(elapsedTime==9){renderer.drawBitmap(Assets.noteTexture,760,235);}
				else if(elapsedTime==10){renderer.drawBitmap(Assets.noteTexture,627,200);}
				else if(elapsedTime==11){renderer.drawBitmap(Assets.noteTexture,710,200);}
				if(advance == 1){
					renderer.drawBitmapRegion(Assets.happyTexture, 650, 395, 0, 0, 120, 95, 94, 75);
				} else if(advance == 2){
					renderer.drawBitmapRegion(Assets.sadTexture, 650, 395, 0, 0, 85, 82, 65, 63);
				}
			}
			// One padlock per locked lesson; lesson 7's padlock is drawn twice at the same spot.
			if(lessonMenuShown){
				renderer.drawBitmap(Assets.tocTexture,114,185);
				if(!GameActivityBase.lesson5Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 195, 423); }
				if(!GameActivityBase.lesson6Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 310, 423); }
				if(!GameActivityBase.lesson7Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 430, 244); }
				if(!GameActivityBase.lesson7Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 430, 244); }
				if(!GameActivityBase.lesson8Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 560, 244); }
				if(!GameActivityBase.lesson9Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 430, 327); }
				if(!GameActivityBase.lesson10Unlocked){
					renderer.drawBitmap(Assets.padlockTexture, 560, 327); }
			}
			// The same stage list that arms keys in the constructor. After a correct press the
			// stars burst at spriteX. After a miss, a marker appears above each armed expected
			// key, at x 0, 81, 161, 242 and 320 for C to G.
			if((attemptsLeft==6 && (stage==12||stage==17))||(attemptsLeft==7 && stage==8)||(attemptsLeft==8 && (stage==7||stage==11))||(attemptsLeft==9 && stage==10)||(attemptsLeft==10 && stage==19)){
				if(hintShown){
					if(GameActivityBase.emojiEnabled)renderer.drawBitmapTinted(Assets.happyTexture,flashX,flashY,alphaLevel);
					renderer.drawBitmapRegion(Assets.starTexture, spriteX+20, spriteY, 0, 0, 42, 42, boxMargin, boxMargin);
					renderer.drawBitmapRegion(Assets.starTexture, spriteX-10, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
					renderer.drawBitmapRegion(Assets.starTexture, spriteX+50, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
					renderer.drawBitmapRegion(Assets.starTexture, spriteX+20, spriteY+40, 0, 0, 42, 42, boxMargin, boxMargin);
				}else if(hintDone){
					if(GameActivityBase.emojiEnabled)renderer.drawBitmapTinted(Assets.sadTexture, flashX, flashY, alphaLevel);
					if(awaitingPress){
						renderer.drawBitmap(Assets.noteTexture,0,260);
					}
					if(awaitingRelease){
						renderer.drawBitmap(Assets.noteTexture,81,260);
					}
					if(awaitingHold){
						renderer.drawBitmap(Assets.noteTexture,161,260);
					}
					if(awaitingTap){
						renderer.drawBitmap(Assets.noteTexture,242,260);
					}
					if(awaitingSwipe){
						renderer.drawBitmap(Assets.noteTexture,320,260);
					}
				}
			}
		}
	}

	/**
	 * Nothing is stopped or saved here. Lesson state stays in the fields across pause and resume.
	 */
	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	// Each selects one position of the counter marker
	private void selectSlot0() {
		// Slot k plays sample bank k+1 on the lower keys and lands on page c(k+1).
		isFirstRun = true; isSoundOn = false; isMenuOpen = false;
		isAutoPlay = false; isGridShown = false; isPaletteShown = false;
	}
	private void selectSlot1() {
		isFirstRun = false; isSoundOn = true; isMenuOpen = false;
		isAutoPlay = false; isGridShown = false; isPaletteShown = false;
	}
	private void selectSlot2() {
		isFirstRun = false; isSoundOn = false; isMenuOpen = true;
		isAutoPlay = false; isGridShown = false; isPaletteShown = false;
	}
	private void selectSlot3() {
		isFirstRun = false; isSoundOn = false; isMenuOpen = false;
		isAutoPlay = true; isGridShown = false; isPaletteShown = false;
	}
	private void selectSlot4() {
		isFirstRun = false; isSoundOn = false; isMenuOpen = false;
		isAutoPlay = false; isGridShown = true; isPaletteShown = false;
	}
	private void selectSlot5() {
		isFirstRun = false; isSoundOn = false; isMenuOpen = false;
		isAutoPlay = false; isGridShown = false; isPaletteShown = true;
	}

	/**
	 * Ends guided input at a song's end or restart. Clearing busy disables the result buttons
	 * until tickCountdown sets it again.
	 */
	private void clearNoteHits() {
		busy = false;
		awaitingPress = false; awaitingRelease = false;
		awaitingHold = false; awaitingTap = false;
		awaitingSwipe = false; isHoverG = false;
	}

	@Override
	public void dispose() {}

	private void missNote() {
		// A miss stops the sheet by zeroing speed and shows the expected-key markers through
		// hintDone. The awaiting flags are left armed, so the same key can be tried again.
		hintShown = false; hintDone = true;
		actionArg++;
		gameHost.incrementMissedHits();
		flashX = 450; flashY = 300; alphaLevel = 0xFF; speed = 0;
	}
	private void resetNote() {
		// The count rises before the calling handler reads its table, so the table values are
		// counts after this press.
		actionCode++;
		gameHost.incrementCorrectHits();
		hintShown = true;
		flashX = 450; flashY = 300; hintDone = false; alphaLevel = 0xFF;
		spriteY = 250; boxMargin = 42;
		// Place the hit marker over the lit key
		if (stepOneDone)      spriteX = 0;
		if (stepTwoDone)      spriteX = 81;
		if (stepThreeDone)  spriteX = 161;
		if (stepFourDone)    spriteX = 242;
		if (stepFiveDone)  spriteX = 320;
		if (stepEightDone)   spriteX = 562;
		if (stepNineDone)   spriteX = 640;
		if (stepTenDone)    spriteX = 720;
		if (stepElevenDone) spriteX = 55;
		if (stepTwelveDone) spriteX = 148;
		if (stepThirteenDone) spriteX = 291;
		if (stepFourteenDone) spriteX = 380;
		if (stepFifteenDone) spriteX = 471;
		if (stepSixteenDone) spriteX = 614;
		if (stepSeventeenDone) spriteX = 709;
	}

	// Opens a share chooser with the score text
	private void shareScore() {
		// The chooser is built and started on the activity's UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				PackageManager pm = activity.getPackageManager();
				List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(intent, 0);
				// The score text is the default EXTRA_TEXT; matching packages get their own text
				// through the chooser's replacement extras. If the list is empty, no text is attached.
				Bundle replacementExtras = new Bundle();
				// Activities whose class name contains the checked word get their own text through
				// the replacement extras, keyed by package name. Every other match sets the same
				// default EXTRA_TEXT again.
				for (ResolveInfo resolveInfo : resolvedActivityList) {
					if (resolveInfo.activityInfo.name.toLowerCase(Locale.getDefault()).contains("facebook")) {
						Bundle extras = new Bundle();
						extras.putString(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
						replacementExtras.putBundle(resolveInfo.activityInfo.packageName, extras);
					} else {
						// The score is keyWidth minus keyHeight with 0 as the floor, the same
						// figure the result panel shows.
						intent.putExtra(Intent.EXTRA_TEXT, "I just played " + titleText +
								" and scored " + (keyWidth - keyHeight < 0 ? 0 : keyWidth - keyHeight)
								+ ". Play now in \"Perfect Piano 2019\" for free http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
					}
				}
				Intent chooser = Intent.createChooser(intent, "Share via");
				chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacementExtras);
				activity.startActivity(chooser);
			}
		});
	}

	/**
	 * Lights the key drawn by stepSixDone before judging it, so the highlight shows even on a
	 * miss.
	 */
	private void handleKeyPress() {
		stepSixDone=true;
		// These are the guided song stages, plus stage 4 of lesson 9. Lesson 9's stage 4 appears
		// only in the wrong-key lists, so there A, B and the black keys count as misses while C to
		// G do nothing.
		if ((attemptsLeft==6 && (stage==12||stage==17)) ||
				(attemptsLeft==7 && stage==8) ||
				(attemptsLeft==8 && (stage==7||stage==11)) ||
				(attemptsLeft==9 && (stage==4 || stage==10)) ||
				(attemptsLeft==10 && stage==19)) {
			missNote();
		}
	}

	/**
	 * A sharp: lights stepFifteenDone, and stores 469, the key's left x, in scrollX2.
	 */
	private void enableWideMode() {
		this.stepFifteenDone = true;
		this.scrollX2 = 469;
		this.endY = 132;
		if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
			missNote();
		}
	}

	/**
	 * B: lights stepSevenDone and, in a guided stage, records a miss.
	 */
	private void setHoverLeft() {
		this.stepSevenDone = true;
		if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
			missNote();
		}
	}

	/**
	 * The C handler, reached from the lower touch C and every MIDI C. In a guided stage it accepts
	 * the press only while awaitingPress is armed. It then arms the next expected key from
	 * actionCode, or ends the song at that song's last step.
	 */
	private void handleStepAction() {
		this.stepOneDone = true;
		if (this.attemptsLeft == 6) {
			// Example for lesson 6 stage 12, entered with awaitingPress. Presses C, C and C bring
			// actionCode to 1, 2 and 3; 1 and 2 re-arm C and 3 arms D. The other tables continue
			// it: D at 4 arms E, E at 5 arms D, D at 6 arms C, and so on. The accepted sequence is
			// C C C D E D C E D D C, and the press that makes 11 ends the song.
			if (this.stage == 12) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 1 || this.actionCode == 2) {
						this.awaitingPress = true;
					} else if (this.actionCode == 3) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 7) {
						this.awaitingHold = true;
					} else if (this.actionCode == 11) {
						// Song end: the stars are centered at 320, 280 with size 30, stage moves
						// to the result, the counts are saved and zeroed, and the sprite starts at
						// x 249 above the screen to slide in.
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.stage = 13;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.answerPending = false;
						clearNoteHits();
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						this.gameHost.showInterstitialOnUi();
					}
					// Set on every correct press, so a sheet stopped by a miss resumes moving.
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 17) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					this.speed = 140;
					// In Tisket the other keys drive every step. C only counts while armed, and
					// step 25 ends the song.
					if (this.actionCode == 25) {
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 18;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 7) {
			if (this.stage == 8) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					// At 15 both G and E are armed, so either key may come next. Whichever handler
					// accepts clears only its own flag.
					if (this.actionCode == 14) {
						this.awaitingPress = true;
					} else if (this.actionCode == 15) {
						this.awaitingSwipe = true;
						this.awaitingHold = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 8) {
			if (this.stage == 7) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					// Good King: at steps 7, 9, 20 and 22 C hands over to D. Steps 7 and 20 also
					// let the sheet scroll past x 0.
					if (this.actionCode == 7 || this.actionCode == 9 || this.actionCode == 20 || this.actionCode == 22) {
						this.awaitingRelease = true;
						if (this.actionCode == 7 || this.actionCode == 20) {
							this.answerPending = true;
						}
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 11) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 1 || this.actionCode == 2 || this.actionCode == 10 || this.actionCode == 11) {
						this.awaitingPress = true;
					} else if (this.actionCode == 3 || this.actionCode == 12) {
						this.awaitingSwipe = true;
					} else if (this.actionCode == 18) {
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 12;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 9) {
			if (this.stage == 10) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					// Jingle Bells: at steps 9 and 34 C hands over to D, and step 49 is the last.
					if (this.actionCode == 9 || this.actionCode == 34) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 49) {
						Assets.g3Sound.play(1.0f);
						Assets.c3Sound.play(1.0f);
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 11;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 10 && this.stage == 19) {
			if (this.awaitingPress) {
				resetNote();
				this.awaitingPress = false;
				// Brother John: at steps 1 and 5 the G3, E3 and C3 samples play with the press as
				// accompaniment, and D is armed next.
				if (this.actionCode == 1 || this.actionCode == 5) {
					this.awaitingRelease = true;
					Assets.g3Sound.play(1.0f);
					Assets.e3Sound.play(1.0f);
					Assets.c3Sound.play(1.0f);
				} else if (this.actionCode == 23 || this.actionCode == 26) {
					this.awaitingSwipe = true;
				} else if (this.actionCode == 4 || this.actionCode == 22 || this.actionCode == 25) {
					this.awaitingPress = true;
					if (this.actionCode == 22) {
						this.answerPending = true;
					}
				} else if (this.actionCode == 8) {
					this.awaitingHold = true;
				} else if (this.actionCode == 18) {
					this.awaitingSwipe = true;
				} else if (this.actionCode == 28) {
					this.spriteX = 320;
					this.spriteY = 280;
					this.boxMargin = 30;
					this.answerPending = false;
					clearNoteHits();
					this.stage = 20;
					this.keyWidth = this.actionCode;
					this.keyHeight = this.actionArg;
					this.actionCode = 0;
					this.actionArg = 0;
					Assets.applauseSound.play(1.0f);
					this.imageY = 249;
					this.delay = -200;
					this.gameHost.showInterstitialOnUi();
				}
				this.speed = 140;
			} else {
				missNote();
			}
		}
	}

	/**
	 * Same transition table as handleStepAction; only the flag set first differs (stepEightDone
	 * instead of stepOneDone). A change to one table has to be repeated in the other to keep both
	 * inputs equivalent.
	 */
	private void handlePressAction() {
		// Lights the upper C (drawn at x 560); everything after this line repeats
		// handleStepAction.
		this.stepEightDone = true;
		if (this.attemptsLeft == 6) {
			if (this.stage == 12) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 1 || this.actionCode == 2) {
						this.awaitingPress = true;
					} else if (this.actionCode == 3) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 7) {
						this.awaitingHold = true;
					} else if (this.actionCode == 11) {
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.stage = 13;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.answerPending = false;
						clearNoteHits();
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						this.gameHost.showInterstitialOnUi();
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 17) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					this.speed = 140;
					if (this.actionCode == 25) {
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 18;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 7) {
			if (this.stage == 8) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 14) {
						this.awaitingPress = true;
					} else if (this.actionCode == 15) {
						this.awaitingSwipe = true;
						this.awaitingHold = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 8) {
			if (this.stage == 7) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 7 || this.actionCode == 9 || this.actionCode == 20 || this.actionCode == 22) {
						this.awaitingRelease = true;
						if (this.actionCode == 7 || this.actionCode == 20) {
							this.answerPending = true;
						}
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 11) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 1 || this.actionCode == 2 || this.actionCode == 10 || this.actionCode == 11) {
						this.awaitingPress = true;
					} else if (this.actionCode == 3 || this.actionCode == 12) {
						this.awaitingSwipe = true;
					} else if (this.actionCode == 18) {
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 12;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 9) {
			if (this.stage == 10) {
				if (this.awaitingPress) {
					resetNote();
					this.awaitingPress = false;
					if (this.actionCode == 9 || this.actionCode == 34) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 49) {
						Assets.g3Sound.play(1.0f);
						Assets.c3Sound.play(1.0f);
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 11;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 10 && this.stage == 19) {
			if (this.awaitingPress) {
				resetNote();
				this.awaitingPress = false;
				if (this.actionCode == 1 || this.actionCode == 5) {
					this.awaitingRelease = true;
					Assets.g3Sound.play(1.0f);
					Assets.e3Sound.play(1.0f);
					Assets.c3Sound.play(1.0f);
				} else if (this.actionCode == 23 || this.actionCode == 26) {
					this.awaitingSwipe = true;
				} else if (this.actionCode == 4 || this.actionCode == 22 || this.actionCode == 25) {
					this.awaitingPress = true;
					if (this.actionCode == 22) {
						this.answerPending = true;
					}
				} else if (this.actionCode == 8) {
					this.awaitingHold = true;
				} else if (this.actionCode == 18) {
					this.awaitingSwipe = true;
				} else if (this.actionCode == 28) {
					this.spriteX = 320;
					this.spriteY = 280;
					this.boxMargin = 30;
					this.answerPending = false;
					clearNoteHits();
					this.stage = 20;
					this.keyWidth = this.actionCode;
					this.keyHeight = this.actionArg;
					this.actionCode = 0;
					this.actionArg = 0;
					Assets.applauseSound.play(1.0f);
					this.imageY = 249;
					this.delay = -200;
					this.gameHost.showInterstitialOnUi();
				}
				this.speed = 140;
			} else {
				missNote();
			}
		}
	}

	/**
	 * C sharp: lights stepElevenDone and, in a guided stage, records a miss.
	 */
	private void setSwipeEvent() {
		this.stepElevenDone = true;
		if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
			missNote();
		}
	}

	/**
	 * Upper C sharp: lights stepSixteenDone; otherwise the same as setSwipeEvent.
	 */
	private void setShake() {
		this.stepSixteenDone = true;
		if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
			missNote();
		}
	}

	/**
	 * Works like enableWideMode, but sets stepSeventeenDone and moves scrollX2 to 707.
	 */
	private void enableZoomMode() {
		this.stepSeventeenDone = true;
		this.scrollX2 = 707;
		this.endY = 132;
		if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
			missNote();
		}
	}

	/**
	 * The D handler, for every MIDI D and the lower touch D. It accepts only while awaitingRelease
	 * is armed and then arms the next key from actionCode.
	 */
	private void handleReleaseAction() {
		this.stepTwoDone = true;
		if (this.attemptsLeft == 6) {
			if (this.stage == 12) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 4) {
						this.awaitingHold = true;
					} else if (this.actionCode == 6) {
						this.awaitingPress = true;
						this.answerPending = true;
					} else if (this.actionCode == 9) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 10) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 17) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 16) {
						this.awaitingTap = true;
					} else if (this.actionCode == 20) {
						this.awaitingSwipe = true;
					} else if (this.actionCode == 24) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 7) {
			if (this.stage == 8) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 4 || this.actionCode == 12) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 5) {
						this.awaitingSwipe = true;
						this.awaitingTap = true;
					} else if (this.actionCode == 13) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 8) {
			if (this.stage == 7) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 8 || this.actionCode == 21) {
						this.awaitingPress = true;
					} else if (this.actionCode == 10 || this.actionCode == 23) {
						this.awaitingHold = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 11) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					// My Fifth, step 9: D switches early to the second sheet at x 700, arms C, and
					// stops scrolling past 0 until a later step turns answerPending on.
					if (this.actionCode == 9) {
						this.imageY = 700;
						this.awaitingPress = true;
						this.bonusOn = true;
						this.currentSprite = Assets.myFifth2Texture;
						this.answerPending = false;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 9) {
			if (this.stage == 10) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 10 || this.actionCode == 22 || this.actionCode == 35) {
						this.awaitingHold = true;
					} else if (this.actionCode == 21 || this.actionCode == 46) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 24) {
						this.awaitingSwipe = true;
						Assets.g3Sound.play(1.0f);
					} else if (this.actionCode == 48) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 10 && this.stage == 19) {
			if (this.awaitingRelease) {
				resetNote();
				this.awaitingRelease = false;
				if (this.actionCode == 2 || this.actionCode == 6) {
					this.awaitingHold = true;
				}
				this.speed = 140;
			} else {
				missNote();
			}
		}
	}

	/**
	 * The upper D, for touch only. Apart from lesson 7, whose branch tests awaitingTap, it repeats
	 * handleReleaseAction's table and lights stepNineDone.
	 */
	private void handleTapAction() {
		this.stepNineDone = true;
		if (this.attemptsLeft == 6) {
			if (this.stage == 12) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 4) {
						this.awaitingHold = true;
					} else if (this.actionCode == 6) {
						this.awaitingPress = true;
						this.answerPending = true;
					} else if (this.actionCode == 9) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 10) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 17) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 16) {
						this.awaitingTap = true;
					} else if (this.actionCode == 20) {
						this.awaitingSwipe = true;
					} else if (this.actionCode == 24) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 7) {
			if (this.stage == 8) {
				if (this.awaitingTap) {
					resetNote();
					this.awaitingTap = false;
					if (this.actionCode == 1 || this.actionCode == 10) {
						this.awaitingHold = true;
					} else if (this.actionCode == 6 || this.actionCode == 9 || this.actionCode == 17 || this.actionCode == 18) {
						this.awaitingSwipe = true;
						if (this.actionCode == 6) {
							this.answerPending = true;
						}
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 8) {
			if (this.stage == 7) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 8 || this.actionCode == 21) {
						this.awaitingPress = true;
					} else if (this.actionCode == 10 || this.actionCode == 23) {
						this.awaitingHold = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 11) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 9) {
						this.awaitingPress = true;
						this.bonusOn = true;
						this.currentSprite = Assets.myFifth2Texture;
						this.answerPending = false;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 9) {
			if (this.stage == 10) {
				if (this.awaitingRelease) {
					resetNote();
					this.awaitingRelease = false;
					if (this.actionCode == 10 || this.actionCode == 22 || this.actionCode == 35) {
						this.awaitingHold = true;
					} else if (this.actionCode == 21 || this.actionCode == 46) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 24) {
						this.awaitingSwipe = true;
						Assets.g3Sound.play(1.0f);
					} else if (this.actionCode == 48) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 10 && this.stage == 19) {
			if (this.awaitingRelease) {
				resetNote();
				this.awaitingRelease = false;
				if (this.actionCode == 2 || this.actionCode == 6) {
					this.awaitingHold = true;
				}
				this.speed = 140;
			} else {
				missNote();
			}
		}
	}

	/**
	 * D sharp: lights stepTwelveDone and, in a guided stage, records a miss.
	 */
	private void setSlideEvent() {
		this.stepTwelveDone = true;
		if (this.attemptsLeft == 6 && (this.stage == 12 || this.stage == 17) || this.attemptsLeft == 7 && this.stage == 8 || this.attemptsLeft == 8 && (this.stage == 7 || this.stage == 11) || this.attemptsLeft == 9 && (this.stage == 4 || this.stage == 10) || this.attemptsLeft == 10 && this.stage == 19) {
			missNote();
		}
	}

	/**
	 * The E handler, for every MIDI E and the lower touch E. It accepts only while awaitingHold is
	 * armed.
	 */
	private void handleHoldAction() {
		this.stepThreeDone = true;
		if (this.attemptsLeft == 6) {
			if (this.stage == 12) {
				if (this.awaitingHold) {
					resetNote();
					this.awaitingHold = false;
					if (this.actionCode == 5 || this.actionCode == 8) {
						this.awaitingRelease = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 17) {
				if (this.awaitingHold) {
					resetNote();
					this.awaitingHold = false;
					// Tisket: at steps 2, 5, 9 and 12 E hands over to F. Step 23 hands over to D.
					if (this.actionCode == 2 || this.actionCode == 5 || this.actionCode == 9 || this.actionCode == 12) {
						this.awaitingTap = true;
						// Code 12 also arms the tap, but it swaps in busySprite, sets isFinished and
						// moves imageY to 700.
						if (this.actionCode == 12) {
							this.imageY = 700;
							this.isFinished = true;
							this.currentSprite = Assets.tisketTwoTexture;
							this.answerPending = false;
						}
					} else if (this.actionCode == 23) {
						this.awaitingRelease = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 7) {
			if (this.stage == 8) {
				if (this.awaitingHold) {
					resetNote();
					this.awaitingHold = false;
					if (this.actionCode == 2) {
						this.awaitingHold = true;
					} else if (this.actionCode == 7 || this.actionCode == 8 || this.actionCode == 16 || this.actionCode == 19) {
						this.awaitingSwipe = true;
						if (this.actionCode == 16) {
							this.answerPending = true;
						}
						// Example: if E makes the count 7, G is armed and the count drops back to
						// 6, so the G press that follows also lands on step 7 and both keys count
						// as one step.
						this.actionCode--;
					} else if (this.actionCode == 3 || this.actionCode == 11) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 20) {
						this.spriteX = 320;
						this.spriteY = 280;
						this.boxMargin = 30;
						this.answerPending = false;
						clearNoteHits();
						this.stage = 9;
						this.keyWidth = this.actionCode;
						this.keyHeight = this.actionArg;
						this.actionCode = 0;
						this.actionArg = 0;
						Assets.applauseSound.play(1.0f);
						this.imageY = 249;
						this.delay = -200;
						this.gameHost.showInterstitialOnUi();
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft == 8) {
			if (this.stage == 7) {
				if (this.awaitingHold) {
					resetNote();
					this.awaitingHold = false;
					if (this.actionCode == 11 || this.actionCode == 24) {
						this.awaitingTap = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			} else if (this.stage == 11) {
				if (this.awaitingHold) {
					resetNote();
					this.awaitingHold = false;
					if (this.actionCode == 6 || this.actionCode == 7 || this.actionCode == 15 || this.actionCode == 16) {
						this.awaitingHold = true;
					} else if (this.actionCode == 8) {
						this.awaitingRelease = true;
					} else if (this.actionCode == 17) {
						this.awaitingPress = true;
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.attemptsLeft != 9) {
			if (this.attemptsLeft == 10 && this.stage == 19) {
				if (this.awaitingHold) {
					resetNote();
					this.awaitingHold = false;
					if (this.actionCode == 3 || this.actionCode == 7 || this.actionCode == 17 || this.actionCode == 21) {
						this.awaitingPress = true;
						if (this.actionCode == 7) {
							this.answerPending = true;
						}
					} else if (this.actionCode == 9 || this.actionCode == 12) {
						this.awaitingTap = true;
						Assets.g3Sound.play(1.0f);
						Assets.e3Sound.play(1.0f);
						Assets.c3Sound.play(1.0f);
					}
					this.speed = 140;
				} else {
					missNote();
				}
			}
		} else if (this.stage == 10) {
			if (this.awaitingHold) {
				resetNote();
				this.awaitingHold = false;
				if (this.actionCode == 1 || this.actionCode == 2 || this.actionCode == 3 || this.actionCode == 4 || this.actionCode == 5 || this.actionCode == 6 || this.actionCode == 17 || this.actionCode == 18 || this.actionCode == 19 || this.actionCode == 26 || this.actionCode == 27 || this.actionCode == 28 || this.actionCode == 29 || this.actionCode == 30 || this.actionCode == 31 || this.actionCode == 42 || this.actionCode == 43) {
					this.awaitingHold = true;
					if (this.actionCode == 1 || this.actionCode == 4 || this.actionCode == 26 || this.actionCode == 29) {
						Assets.g3Sound.play(1.0f);
						Assets.c3Sound.play(1.0f);
					}
					if (this.actionCode == 19) {
						this.answerPending = true;
					}
				} else if (this.actionCode == 44) {
					this.awaitingSwipe = true;
					this.answerPending = true;
				} else if (this.actionCode == 7 || this.actionCode == 32) {
					this.awaitingSwipe = true;
					this.answerPending = true;
					Assets.g3Sound.play(1.0f);
					Assets.c3Sound.play(1.0f);
				} else if (this.actionCode == 20 || this.actionCode == 23) {
					this.awaitingRelease = true;
					if (this.actionCode == 20) {
						Assets.d3Sound.play(1.0f);
					}
				} else if (this.actionCode == 11 || this.actionCode == 36) {
					// Steps 11 and 36 arm F, sound the G3 and C3 samples, and jump to sheet 2 or
					// sheet 4 at x 700.
					this.awaitingTap = true;
					this.imageY = 700;
					this.answerPending = false;
					Assets.g3Sound.play(1.0f);
					Assets.c3Sound.play(1.0f);
					if (this.actionCode == 11) {
						this.isHeld = true;
						this.currentSprite = Assets.jingleBells2Texture;
					} else if (this.actionCode == 36) {
						this.isDone = true;
						this.currentSprite = Assets.jingleBells4Texture;
					}
				}
				this.speed = 140;
			} else {
				missNote();
			}
		}
	}

	/**
	 * Handles the key whose expected flag is awaitingHold. In a guided lesson, a press with awaitingHold set calls
	 * resetNote and clears awaitingHold. It then arms the flag for the key the following step expects,
	 * chosen by actionCode, and sets speed to 140. A press without awaitingHold calls
	 * missNote. In any lesson not listed here, the press only sets stepTenDone.
	 */
	private void handleTapExtra() {
		// Lights the upper E at x 720; the judgment below follows handleHoldAction's table.
		stepTenDone = true;
		if (attemptsLeft == 6) {
			if (stage == 12) {
				if (awaitingHold) {
					resetNote();
					awaitingHold = false;
					if (actionCode == 5 || actionCode == 8) {
						awaitingRelease = true;
					}
					// This is set only on a correct press; the missNote branch leaves it as it
					// was.
					speed = 140;
				} else {
					missNote();
				}
			} else if (stage == 17) {
				if (awaitingHold) {
					resetNote();
					awaitingHold = false;
					if (actionCode != 2 && actionCode != 5 && actionCode != 9 && actionCode != 12) {
						if (actionCode == 23) {
							awaitingRelease = true;
						}
					} else {
						awaitingTap = true;
						if (actionCode == 12) {
							// Showing a hint always comes with a imageY value, a hint sprite
							// and answerPending turned off. The same group of assignments recurs at
							// each lesson hint below.
							imageY = 650;
							isFinished = true;
							currentSprite = Assets.tisketTwoTexture;
							answerPending = false;
						}
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 7) {
			if (stage == 8) {
				if (awaitingHold) {
					resetNote();
					// awaitingHold is cleared before the branches because step 2 expects this key twice in a
					// row and sets awaitingHold back to true. Clearing it afterwards would lose that.
					awaitingHold = false;
					if (actionCode == 2) {
						awaitingHold = true;
					} else if (actionCode != 7 && actionCode != 8 && actionCode != 16 && actionCode != 19) {
						if (actionCode != 3 && actionCode != 11) {
							if (actionCode == 20) {
								// start over from the first step, keeping the position reached
								spriteX = 320;
								spriteY = 280;
								boxMargin = 30;
								answerPending = false;
								clearNoteHits();
								// stage moves from 8 to 9. None of these handlers has a
								// attemptsLeft 7 branch for 9, so after this a press in the lesson
								// only sets its key flag.
								stage = 9;
								// This is captured before actionCode is zeroed two lines below;
								// reversing the order would save 0.
								keyWidth = actionCode;
								keyHeight = actionArg;
								actionCode = 0;
								actionArg = 0;
								Assets.applauseSound.play(1.0F);
								imageY = 249;
								delay = -200;
								gameHost.showInterstitialOnUi();
							}
						} else {
							awaitingRelease = true;
						}
					} else {
						awaitingSwipe = true;
						if (actionCode == 16) {
							answerPending = true;
						}
						// actionCode is lowered only after the answerPending check, so that check
						// still sees the original value 16.
						actionCode--;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 8) {
			if (stage == 7) {
				if (awaitingHold) {
					resetNote();
					awaitingHold = false;
					if (actionCode == 11 || actionCode == 24) {
						awaitingTap = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			} else if (stage == 11) {
				if (awaitingHold) {
					resetNote();
					awaitingHold = false;
					if (actionCode != 6 && actionCode != 7 && actionCode != 15 && actionCode != 16) {
						if (actionCode == 8) {
							awaitingRelease = true;
						} else if (actionCode == 17) {
							awaitingPress = true;
						}
					} else {
						awaitingHold = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 9) {
			if (stage == 10) {
				if (awaitingHold) {
					resetNote();
					awaitingHold = false;
					// Steps 1 to 6, 17 to 19, 26 to 31, and 42 and 43 expect this key again. That
					// makes runs of up to six presses in a row keep awaitingHold set.
					if (actionCode != 1 && actionCode != 2 && actionCode != 3 && actionCode != 4
							&& actionCode != 5 && actionCode != 6 && actionCode != 17 && actionCode != 18
							&& actionCode != 19 && actionCode != 26 && actionCode != 27 && actionCode != 28
							&& actionCode != 29 && actionCode != 30 && actionCode != 31
							&& actionCode != 42 && actionCode != 43) {
						if (actionCode == 44) {
							awaitingSwipe = true;
							answerPending = true;
						} else if (actionCode != 7 && actionCode != 32) {
							if (actionCode != 11 && actionCode != 36) {
								if (actionCode == 20 || actionCode == 23) {
									awaitingRelease = true;
									if (actionCode == 20) {
										// Note 50 sounds with the player's press only at step 20;
										// step 23 arms awaitingRelease silently.
										Assets.d3Sound.play(1.0F);
									}
								}
							} else {
								awaitingTap = true;
								imageY = 700;
								answerPending = false;
								Assets.g3Sound.play(1.0F);
								Assets.c3Sound.play(1.0F);
								if (actionCode == 11) {
									isHeld = true;
									currentSprite = Assets.jingleBells2Texture;
								} else if (actionCode == 36) {
									isDone = true;
									currentSprite = Assets.jingleBells4Texture;
								}
							}
						} else {
							awaitingSwipe = true;
							answerPending = true;
							Assets.g3Sound.play(1.0F);
							Assets.c3Sound.play(1.0F);
						}
					} else {
						awaitingHold = true;
						if (actionCode == 1 || actionCode == 4 || actionCode == 26 || actionCode == 29) {
							Assets.g3Sound.play(1.0F);
							Assets.c3Sound.play(1.0F);
						}
						if (actionCode == 19) {
							answerPending = true;
						}
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 10 && stage == 19) {
			if (awaitingHold) {
				resetNote();
				awaitingHold = false;
				if (actionCode != 3 && actionCode != 7 && actionCode != 17 && actionCode != 21) {
					if (actionCode == 9 || actionCode == 12) {
						awaitingTap = true;
						Assets.g3Sound.play(1.0F);
						Assets.e3Sound.play(1.0F);
						Assets.c3Sound.play(1.0F);
					}
				} else {
					awaitingPress = true;
					if (actionCode == 7) {
						answerPending = true;
					}
				}
				speed = 140;
			} else {
				missNote();
			}
		}
	}

	/**
	 * Reached from notes 29, 41, 53, 65, 77 and 89, which are twelve semitones apart, so every F
	 * on the keyboard counts the same. It follows the same pattern as handleTapExtra, with awaitingTap as
	 * the expected flag and stepFourDone as the key flag.
	 */
	private void handleTapLoaded() {
		// Lights F at x 238. F is expected only through awaitingTap.
		stepFourDone = true;
		if (attemptsLeft == 6) {
			if (stage == 12) {
				// F is never expected in lesson 12 of attemptsLeft 6, so every press here is wrong.
				missNote();
			} else if (stage == 17) {
				if (awaitingTap) {
					resetNote();
					awaitingTap = false;
					if (actionCode != 3 && actionCode != 6 && actionCode != 10) {
						// At steps 13, 14, 17 and 18 the same key is expected again, which is why
						// awaitingTap is cleared before these branches and not after.
						if (actionCode != 13 && actionCode != 14 && actionCode != 17 && actionCode != 18) {
							if (actionCode != 15 && actionCode != 19) {
								if (actionCode == 22) {
									awaitingHold = true;
								}
							} else {
								awaitingRelease = true;
							}
						} else {
							awaitingTap = true;
						}
					} else {
						awaitingSwipe = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 7) {
			if (stage == 8) {
				if (awaitingTap) {
					resetNote();
					awaitingTap = false;
					// Harmonic lesson: F at 1 or 10 arms E. At 6, 9, 17 and 18 it arms G and
					// lowers the count by one, so the G press that follows is judged at the same
					// step.
					if (actionCode != 1 && actionCode != 10) {
						if (actionCode == 6 || actionCode == 9 || actionCode == 17 || actionCode == 18) {
							awaitingSwipe = true;
							if (actionCode == 6) {
								answerPending = true;
							}
							actionCode--;
						}
					} else {
						awaitingHold = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 8) {
			if (stage == 7) {
				if (awaitingTap) {
					resetNote();
					awaitingTap = false;
					if (actionCode != 1 && actionCode != 2 && actionCode != 5 && actionCode != 12
							&& actionCode != 13 && actionCode != 14 && actionCode != 15 && actionCode != 18
							&& actionCode != 25) {
						if (actionCode != 3 && actionCode != 16) {
							if (actionCode != 6 && actionCode != 19) {
								if (actionCode == 26) {
									// start over from the first step, keeping the position reached
									spriteX = 320;
									spriteY = 280;
									boxMargin = 30;
									answerPending = false;
									clearNoteHits();
									// stage moves from 7 to 8. None of these handlers has a
									// attemptsLeft 8 branch for 8, so after this a press in the
									// lesson only sets its key flag.
									stage = 8;
									// keyWidth keeps step 26 before actionCode is reset to 0
									// below.
									keyWidth = actionCode;
									keyHeight = actionArg;
									actionCode = 0;
									actionArg = 0;
									Assets.applauseSound.play(1.0F);
									imageY = 249;
									delay = -200;
									gameHost.showInterstitialOnUi();
								}
							} else {
								awaitingPress = true;
								answerPending = true;
							}
						} else {
							awaitingSwipe = true;
						}
					} else {
						awaitingTap = true;
						// Only step 13 of the repeated run shows the lesson 8 hint and stops
						// answerPending; the other repeats just re-arm awaitingTap.
						if (actionCode == 13) {
							imageY = 700;
							fourthsDone = true;
							currentSprite = Assets.goodKing2Texture;
							answerPending = false;
						}
					}
					speed = 140;
				} else {
					missNote();
				}
			} else if (stage == 11) {
				if (awaitingTap) {
					resetNote();
					awaitingTap = false;
					// At steps 5 and 14, F hands over to the awaitingHold key and scrolling resumes.
					if (actionCode == 5 || actionCode == 14) {
						awaitingHold = true;
						answerPending = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 9) {
			if (stage == 10) {
				if (awaitingTap) {
					resetNote();
					awaitingTap = false;
					if (actionCode != 12 && actionCode != 13 && actionCode != 14 && actionCode != 15
							&& actionCode != 37 && actionCode != 38 && actionCode != 39 && actionCode != 40) {
						if (actionCode != 16 && actionCode != 41) {
							// Jingle Bells: step 47 hands over to D with the G3 sample, and steps
							// 16 and 41 hand over to E with the G3 and C3 samples.
							if (actionCode == 47) {
								awaitingRelease = true;
								Assets.g3Sound.play(1.0F);
							}
						} else {
							awaitingHold = true;
							Assets.g3Sound.play(1.0F);
							Assets.c3Sound.play(1.0F);
						}
					} else {
						awaitingTap = true;
						if (actionCode == 12 || actionCode == 37) {
							Assets.g3Sound.play(1.0F);
							Assets.d3Sound.play(1.0F);
						}
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 10 && stage == 19) {
			if (awaitingTap) {
				resetNote();
				awaitingTap = false;
				// Brother John: F at 10 or 13 arms G, and at 16 or 20 arms E.
				if (actionCode != 10 && actionCode != 13) {
					if (actionCode == 16 || actionCode == 20) {
						awaitingHold = true;
					}
				} else {
					awaitingSwipe = true;
				}
				speed = 140;
			} else {
				missNote();
			}
		}
	}

	// this key is never the expected one in the guided levels
	private void handleTapKey2() {
		stepThirteenDone = true;
		// Outside the listed lessons a press only sets stepThirteenDone, with no wrong-key call.
		if (attemptsLeft == 6 && (stage == 12 || stage == 17) || attemptsLeft == 7 && stage == 8
				|| attemptsLeft == 8 && (stage == 7 || stage == 11)
				|| attemptsLeft == 9 && (stage == 4 || stage == 10) || attemptsLeft == 10 && stage == 19) {
			missNote();
		}
	}

	/**
	 * Reached from notes 31, 43, 55, 67, 79 and 91, every G. awaitingSwipe is its expected flag and stepFiveDone its
	 * key flag. Otherwise it works like handleTapExtra.
	 */
	private void handleTapTouch() {
		// Lights G at x 316. G is expected only through awaitingSwipe.
		stepFiveDone = true;
		if (attemptsLeft == 6) {
			if (stage == 12) {
				// G is never expected in lesson 12 of attemptsLeft 6, so every press here is wrong.
				missNote();
			} else if (stage == 17) {
				// Tisket, entered with awaitingSwipe. G at 1 arms E, E at 2 arms F, and F at 3
				// arms G, so the opening run is G E F G E F G G, with step 7 repeating G.
				if (awaitingSwipe) {
					resetNote();
					awaitingSwipe = false;
					// Steps 1, 4, 8 and 11 hand over to the awaitingHold key; step 7 expects G again and
					// resumes scrolling.
					if (actionCode != 1 && actionCode != 4 && actionCode != 8 && actionCode != 11) {
						if (actionCode == 7) {
							awaitingSwipe = true;
							answerPending = true;
						} else if (actionCode == 21) {
							awaitingTap = true;
							answerPending = true;
						}
					} else {
						awaitingHold = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 7) {
			if (stage == 8) {
				if (awaitingSwipe) {
					resetNote();
					awaitingSwipe = false;
					if (actionCode != 6 && actionCode != 7 && actionCode != 8 && actionCode != 9
							&& actionCode != 16 && actionCode != 17 && actionCode != 18 && actionCode != 19) {
						// Harmonic lesson, step 10: G hands over to E and switches early to the
						// second sheet at x 700.
						if (actionCode == 10) {
							awaitingSwipe = false;
							awaitingHold = true;
							imageY = 700;
							harmonicDone = true;
							currentSprite = Assets.harmonicRockinIntervals2Texture;
							answerPending = false;
						} else if (actionCode == 20) {
							// start over from the first step, keeping the position reached
							spriteX = 320;
							spriteY = 280;
							boxMargin = 30;
							answerPending = false;
							clearNoteHits();
							stage = 9;
							keyWidth = actionCode;
							keyHeight = actionArg;
							actionCode = 0;
							actionArg = 0;
							Assets.applauseSound.play(1.0F);
							imageY = 249;
							delay = -200;
							gameHost.showInterstitialOnUi();
						}
					} else {
						awaitingSwipe = true;
						// Steps 6 to 9 and 16 to 19 keep awaitingSwipe armed for repeated G presses;
						// scrolling resumes at the start of each run.
						if (actionCode == 6 || actionCode == 16) {
							answerPending = true;
						}
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 8) {
			if (stage == 7) {
				if (awaitingSwipe) {
					resetNote();
					awaitingSwipe = false;
					if (actionCode == 4 || actionCode == 17) {
						awaitingTap = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			} else if (stage == 11) {
				if (awaitingSwipe) {
					resetNote();
					awaitingSwipe = false;
					if (actionCode == 4 || actionCode == 13) {
						awaitingTap = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 9) {
			if (stage == 10) {
				if (awaitingSwipe) {
					resetNote();
					awaitingSwipe = false;
					// Jingle Bells: G at 8 or 33 hands over to C. At 45 it re-arms G with the G3
					// and D3 samples, and at 46 it hands over to F.
					if (actionCode != 8 && actionCode != 33) {
						if (actionCode == 25) {
							awaitingHold = true;
							// Step 25 hands over to the awaitingHold key while the lesson 9 hint shows, with
							// answerPending off until something turns it back on.
							imageY = 700;
							isCounted = true;
							currentSprite = Assets.jingleBells1Texture;
							answerPending = false;
						} else if (actionCode == 45) {
							awaitingSwipe = true;
							Assets.g3Sound.play(1.0F);
							Assets.d3Sound.play(1.0F);
						} else if (actionCode == 46) {
							awaitingTap = true;
						}
					} else {
						awaitingPress = true;
					}
					speed = 140;
				} else {
					missNote();
				}
			}
		} else if (attemptsLeft == 10 && stage == 19) {
			if (awaitingSwipe) {
				resetNote();
				awaitingSwipe = false;
				// Brother John: continuing from C D E C C D E C E F, G at 11 arms E. E at 12 arms
				// F, F at 13 arms G, and G at 14 repeats G while the second sheet comes in.
				if (actionCode == 11) {
					awaitingHold = true;
				} else if (actionCode == 14) {
					// Step 14 re-arms awaitingSwipe, so G is expected again while the lesson 10 hint shows.
					imageY = 700;
					awaitingSwipe = true;
					brotherJohnReady = true;
					currentSprite = Assets.brotherJohn2Texture;
					answerPending = false;
				} else if (actionCode != 15 && actionCode != 19) {
					if (actionCode == 24 || actionCode == 27) {
						awaitingPress = true;
					}
				} else {
					// Steps 15 and 19 hand over to the awaitingTap key and sound notes 55, 52 and 48 with
					// the player's note.
					awaitingTap = true;
					Assets.g3Sound.play(1.0F);
					Assets.e3Sound.play(1.0F);
					Assets.c3Sound.play(1.0F);
				}
				speed = 140;
			} else {
				missNote();
			}
		}
	}

	// this key is never the expected one in the guided levels
	private void handleTapKey3() {
		// G sharp: lights stepFourteenDone and, in a guided stage, records a miss.
		stepFourteenDone = true;
		// Outside the listed lessons a press only sets stepFourteenDone, with no wrong-key call.
		if (attemptsLeft == 6 && (stage == 12 || stage == 17) || attemptsLeft == 7 && stage == 8
				|| attemptsLeft == 8 && (stage == 7 || stage == 11)
				|| attemptsLeft == 9 && (stage == 4 || stage == 10) || attemptsLeft == 10 && stage == 19) {
			missNote();
		}
	}

	/**
	 * Keys route by pitch class: each handler is reached from notes twelve apart, so the lessons
	 * check the note name and ignore the octave. For example, 21, 45, 57 and 69 all reach
	 * handleKeyPress. The sample plays before the handler runs, so it sounds even when the handler
	 * calls missNote.
	 */
	@Override
	public void playNote21() {
		Assets.a1Sound.play(1.0F);
		handleKeyPress();
	}

	/**
	 * Black-key callbacks play their sample and light their highlight. In a guided stage they also
	 * record a miss.
	 */
	@Override
	public void playNote22() {
		Assets.a1AltSound.play(1.0F);
		enableWideMode();
	}

	@Override
	public void playNote23() {
		Assets.b1Sound.play(1.0F);
		setHoverLeft();
	}

	@Override
	public void playNote24() {
		Assets.c1Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote25() {
		Assets.c1AltSound.play(1.0F);
		setSwipeEvent();
	}

	@Override
	public void playNote26() {
		Assets.d1Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote27() {
		Assets.d1AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote28() {
		Assets.e1Sound.play(1.0F);
		handleHoldAction();
	}

	@Override
	public void playNote29() {
		Assets.f1Sound.play(1.0F);
		handleTapLoaded();
	}

	@Override
	public void playNote30() {
		Assets.f1AltSound.play(1.0F);
		handleTapKey2();
	}

	@Override
	public void playNote31() {
		Assets.g1Sound.play(1.0F);
		handleTapTouch();
	}

	@Override
	public void playNote32() {
		Assets.g1AltSound.play(1.0F);
		handleTapKey3();
	}

	/**
	 * From note 24 up, the sample bank is the note divided by 12, minus 1: 36 gives bank 2, and 60
	 * gives 60/12 - 1 = 4, which is c4Sound. Notes 21 to 23 also use bank 1. Unlike the touch
	 * keys, these callbacks are not gated on running3 or the result screens; only the handlers'
	 * own lesson and stage checks decide whether a press counts.
	 */
	@Override
	public void playNote36() {
		Assets.c2Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote37() {
		Assets.c2AltSound.play(1.0F);
		setSwipeEvent();
	}

	@Override
	public void playNote38() {
		Assets.d2Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote39() {
		Assets.d2AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote40() {
		Assets.e2Sound.play(1.0F);
		handleHoldAction();
	}

	@Override
	public void playNote41() {
		Assets.f2Sound.play(1.0F);
		handleTapLoaded();
	}

	@Override
	public void playNote42() {
		Assets.f2AltSound.play(1.0F);
		handleTapKey2();
	}

	@Override
	public void playNote43() {
		Assets.g2Sound.play(1.0F);
		handleTapTouch();
	}

	@Override
	public void playNote44() {
		Assets.g2AltSound.play(1.0F);
		handleTapKey3();
	}

	@Override
	public void playNote45() {
		Assets.a2Sound.play(1.0F);
		handleKeyPress();
	}

	@Override
	public void playNote46() {
		Assets.a2AltSound.play(1.0F);
		enableWideMode();
	}

	@Override
	public void playNote47() {
		Assets.b2Sound.play(1.0F);
		setHoverLeft();
	}

	/**
	 * Note 48 plays c3Sound and shares handleStepAction with every other C.
	 */
	@Override
	public void playNote48() {
		Assets.c3Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote49() {
		Assets.c3AltSound.play(1.0F);
		setSwipeEvent();
	}

	@Override
	public void playNote50() {
		Assets.d3Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote51() {
		Assets.d3AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote52() {
		Assets.e3Sound.play(1.0F);
		handleHoldAction();
	}

	@Override
	public void playNote53() {
		Assets.f3Sound.play(1.0F);
		handleTapLoaded();
	}

	@Override
	public void playNote54() {
		Assets.f3AltSound.play(1.0F);
		handleTapKey2();
	}

	@Override
	public void playNote55() {
		Assets.g3Sound.play(1.0F);
		handleTapTouch();
	}

	@Override
	public void playNote56() {
		Assets.g3AltSound.play(1.0F);
		handleTapKey3();
	}

	@Override
	public void playNote57() {
		Assets.a3Sound.play(1.0F);
		handleKeyPress();
	}

	@Override
	public void playNote58() {
		Assets.a3AltSound.play(1.0F);
		enableWideMode();
	}

	@Override
	public void playNote59() {
		Assets.b3Sound.play(1.0F);
		setHoverLeft();
	}

	@Override
	public void playNote60() {
		Assets.c4Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote61() {
		Assets.c4AltSound.play(1.0F);
		setSwipeEvent();
	}

	@Override
	public void playNote62() {
		Assets.d4Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote63() {
		Assets.d4AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote64() {
		Assets.e4Sound.play(1.0F);
		handleHoldAction();
	}

	@Override
	public void playNote65() {
		Assets.f4Sound.play(1.0F);
		handleTapLoaded();
	}

	@Override
	public void playNote66() {
		Assets.f4AltSound.play(1.0F);
		handleTapKey2();
	}

	@Override
	public void playNote67() {
		Assets.g4Sound.play(1.0F);
		handleTapTouch();
	}

	@Override
	public void playNote68() {
		Assets.g4AltSound.play(1.0F);
		handleTapKey3();
	}

	@Override
	public void playNote69() {
		Assets.a4Sound.play(1.0F);
		handleKeyPress();
	}

	@Override
	public void playNote70() {
		Assets.a4AltSound.play(1.0F);
		enableWideMode();
	}

	@Override
	public void playNote71() {
		Assets.b4Sound.play(1.0F);
		setHoverLeft();
	}

	@Override
	public void playNote72() {
		Assets.c5Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote73() {
		Assets.c5AltSound.play(1.0F);
		setSwipeEvent();
	}

	@Override
	public void playNote74() {
		Assets.d5Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote75() {
		Assets.d5AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote76() {
		Assets.e5Sound.play(1.0F);
		handleHoldAction();
	}

	@Override
	public void playNote77() {
		Assets.f5Sound.play(1.0F);
		handleTapLoaded();
	}

	@Override
	public void playNote78() {
		Assets.f5AltSound.play(1.0F);
		handleTapKey2();
	}

	@Override
	public void playNote79() {
		Assets.g5Sound.play(1.0F);
		handleTapTouch();
	}

	@Override
	public void playNote80() {
		Assets.g5AltSound.play(1.0F);
		handleTapKey3();
	}

	@Override
	public void playNote81() {
		Assets.a5Sound.play(1.0F);
		handleKeyPress();
	}

	@Override
	public void playNote82() {
		Assets.a5AltSound.play(1.0F);
		enableWideMode();
	}

	@Override
	public void playNote83() {
		Assets.b5Sound.play(1.0F);
		setHoverLeft();
	}

	@Override
	public void playNote84() {
		Assets.c6Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote85() {
		Assets.c6AltSound.play(1.0F);
		setSwipeEvent();
	}

	@Override
	public void playNote86() {
		Assets.d6Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote87() {
		Assets.d6AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote88() {
		Assets.e6Sound.play(1.0F);
		handleHoldAction();
	}

	@Override
	public void playNote89() {
		Assets.f6Sound.play(1.0F);
		handleTapLoaded();
	}

	@Override
	public void playNote90() {
		Assets.f6AltSound.play(1.0F);
		handleTapKey2();
	}

	@Override
	public void playNote91() {
		Assets.g6Sound.play(1.0F);
		handleTapTouch();
	}

	@Override
	public void playNote92() {
		Assets.g6AltSound.play(1.0F);
		handleTapKey3();
	}

	@Override
	public void playNote93() {
		Assets.a6Sound.play(1.0F);
		handleKeyPress();
	}

	@Override
	public void playNote94() {
		Assets.a6AltSound.play(1.0F);
		enableWideMode();
	}

	@Override
	public void playNote95() {
		Assets.b6Sound.play(1.0F);
		setHoverLeft();
	}

	/**
	 * Note 96 is the highest C and plays c7Sound.
	 */
	@Override
	public void playNote96() {
		Assets.c7Sound.play(1.0F);
		handleStepAction();
	}

	@Override
	public void playNote98() {
		Assets.d7Sound.play(1.0F);
		handleReleaseAction();
	}

	@Override
	public void playNote99() {
		Assets.d7AltSound.play(1.0F);
		setSlideEvent();
	}

	@Override
	public void playNote100() {
		Assets.e7Sound.play(1.0F);
		handleHoldAction();
	}

	/**
	 * Clears every highlight, just as a TOUCH_UP does. The awaiting flags, the counts and the
	 * sheet position are left unchanged.
	 */
	@Override
	public void allNotesOff() {
		stepElevenDone = false;
		stepTwelveDone = false;
		stepThirteenDone = false;
		stepFourteenDone = false;
		stepFifteenDone = false;
		stepSixteenDone = false;
		stepSeventeenDone = false;
		stepOneDone = false;
		stepTwoDone = false;
		stepThreeDone = false;
		stepFourDone = false;
		stepFiveDone = false;
		stepSixDone = false;
		stepSevenDone = false;
		stepEightDone = false;
		stepNineDone = false;
		stepTenDone = false;
	}

}
