/*
 * Runs the on-screen piano. Each frame, update clears or keeps the key lights and handleTouches
 * hit-tests every touch against fixed screen rectangles. Those tests play a sound, change the
 * octave mode, or toggle playback, recording and the song menu, or open other host screens. It
 * then advances the mode scroller, the note-driven lights and a beat-timed animation. present
 * draws the same state at matching coordinates, so a hit zone and its drawing have to be moved
 * together. The playNote methods are keyboard callbacks that play a fixed sound and light its key;
 * pumpEvents stops menu songs, and pause and resume also pause and resume the host's track.
 */
package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.game.framework.Image;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.game.framework.Input.TouchEvent;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.Assets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PianoScreen extends KeyboardMidiReceiver {
	/**
	 * Only Running lets update handle touches and lets present draw the controls; state starts as
	 * Running.
	 */
	enum PlayState {
		Running, Paused
	}
	public static boolean active;
	private Image background;
	/**
	 * Static flag for the host's track playing. The play toggle flips it, and the track loader and
	 * back buttons clear it. The constructor resets it to false, so each new screen starts
	 * stopped.
	 */
	public static boolean playing = false;
	/**
	 * Selects the play-button icon in present: 1 draws the pause texture, 2 draws the play
	 * texture, and any other value, such as the initial 0, draws neither. It is static and the
	 * constructor leaves it as it was.
	 */
	public static int playStatus;
	/**
	 * x of the 1600-pixel scroller strip during a slide, kept between -800 and 0. At 0 the strip's
	 * left half lies on the 800-pixel screen, at -800 its right half. Slides move it 700 pixels
	 * per second and snap to the end value.
	 */
	private int slideOffset = 0;
	/**
	 * slidingLeft steps one mode up by moving the offset from 0 toward -800, and slidingRight one
	 * mode down from -800 toward 0. The two side zones set them and updateSlide finishes them.
	 */
	private boolean slidingLeft = false;
	private boolean slidingRight = false;
	/**
	 * True while a menu song loops. A song button sets it and pumpEvents clears it; with it set,
	 * the beat loop animates and update clears the lights each frame.
	 */
	boolean songPlaying = false;
	/**
	 * Octave mode flags. The set methods keep exactly one of the six true, and touches play the
	 * sound set of the true one, from the c1 set for firstMode to the c6 set for sixthMode. A
	 * direct mode tap changes them at once, while currentMode changes only when the slide ends.
	 */
	boolean firstMode = false;
	boolean secondMode = false;
	boolean thirdMode = false;
	boolean fourthMode = true;
	boolean fifthMode = false;
	boolean sixthMode = false;
	/**
	 * Set by a direct mode tap. While true, the block after the touch loop moves slideOffset
	 * toward the end that matches the direction from currentMode to the chosen mode.
	 */
	private boolean sliding = false;
	/**
	 * Label texture of the mode the scroller rests on. It is also the starting point every slide
	 * compares against, so it is only replaced when a slide finishes.
	 */
	private Image currentMode;
	/**
	 * Label cycled through modeIcons once per beat while music plays; present shows it instead of
	 * currentMode when animate is on.
	 */
	private Image displayMode;
	private boolean slidingToFirst;
	private boolean slidingToLast;
	/**
	 * While true, the mode zones, key zones and play toggle are skipped and no key light is drawn.
	 * The close and song buttons respond, and so does the record button, which is not gated by the
	 * menu.
	 */
	private boolean menuOpen;
	/**
	 * Static gate for the play toggle: it is only read in this class, so whoever sets it decides
	 * when play and pause can be tapped.
	 */
	public static boolean canToggle;
	/**
	 * Light flags for the seven black tiles, drawn by present at x 53, 146, 289, 378, 469, 612 and
	 * 707 when the menu is closed.
	 */
	boolean topTile1;
	boolean topTile2;
	boolean topTile3;
	boolean topTile4;
	boolean topTile5;
	boolean topTile6;
	boolean topTile7;
	/**
	 * Light flags for the ten white keys from left to right; keys 8 to 10 sound the c, d and e of
	 * the octave above the current mode.
	 */
	boolean lowerKey1;
	boolean lowerKey2;
	boolean lowerKey3;
	boolean lowerKey4;
	boolean lowerKey5;
	boolean lowerKey6;
	boolean lowerKey7;
	boolean lowerKey8;
	boolean lowerKey9;
	boolean lowerKey10;
	/**
	 * x of the last lit black tile, always paired with highlightY 132; updateHighlights and the
	 * flashTopTile methods write both.
	 */
	int highlightX = 53;
	int highlightY = 132;
	float elapsed = 0;
	/**
	 * Seconds per animation beat. Each song button sets its own value, for example .25 gives four
	 * beats a second. As a static field, the last song's value carries over to new screens.
	 */
	public static float beatInterval = .2f;
	/**
	 * Seconds gathered since the last beat. The beat loop subtracts beatInterval instead of
	 * zeroing it, so leftover time carries into the next frame.
	 */
	float beatTimer = 0;
	Random random;
	/**
	 * Frame lists filled in the constructor: two bar frames, the six mode labels in c1 to c6
	 * order, and two record-button frames.
	 */
	ArrayList<Image> pageIcons = new ArrayList<Image>(2);
	ArrayList<Image> modeIcons = new ArrayList<Image>(6);
	ArrayList<Image> sideIcons = new ArrayList<Image>(2);
	/**
	 * The first texture in each hand list is added twice, so random.nextInt(3) picks it two times
	 * in three.
	 */
	ArrayList<Image> bassIcons = new ArrayList<Image>(3);
	ArrayList<Image> trebleIcons = new ArrayList<Image>(3);
	/**
	 * Hand icons drawn beside the two moving notes; each beat picks new ones from trebleIcons and
	 * bassIcons.
	 */
	private Image upperNote = Assets.leftHand1Texture;
	private Image lowerNote = Assets.rightHand1Texture;
	/**
	 * See the beat loop for the ranges of these positions, and present for which field serves as x.
	 */
	private int upperNoteY = 5;
	private int upperNoteX = 350;
	private int lowerNoteX = 670;
	private int lowerNoteY = 350;
	/**
	 * Current bar frame. It alternates each beat while music plays and is drawn at (203, 206).
	 */
	private Image barIcon = Assets.beatAnim1Texture;
	/**
	 * Record-button frame. It alternates each beat while sustainOn is set and replaces recTexture
	 * at (622, 262).
	 */
	private Image sideIcon = Assets.recAnimOneTexture;
	int barIndex = 0;
	int sideIndex = 0;
	PlayState state = PlayState.Running;
	/**
	 * Index into modeIcons, advanced mod 6 per beat, so 5 wraps to 0 and the label cycles c1 to
	 * c6.
	 */
	private int modeIndex = 0;
	/**
	 * Static recording flag. The record button flips it after each startRecording or
	 * stopRecording(false) call, and present draws the animated sideIcon while it is set.
	 */
	public static boolean sustainOn;
	/**
	 * gameHost and activity are the same host object cast to two types, so the constructor throws
	 * ClassCastException unless the host is both a GameHost and an Activity.
	 */
	GameHost gameHost;
	Activity activity;
	/**
	 * Loaded from the default shared preferences key "animate", default true. When false, present
	 * always shows the fixed mode label and a marker that follows the mode flags.
	 */
	public static boolean animate = true;
	public static String[] songTitles = new String[] {
			"Twinkle Twinkle Little Star",
			"Jingle Bells-James Pierpont",
			"We Wish You a Merry Christmas",
			"Happy Birthday",
			"Amazing Grace",
			"A Long Time Ago-Irish Folk Song",
			"Green sleeves",
			"Apologize-One public, Timbaland",
			"Canon in D-Johann Pachelbel", "Silent Night",
			"Auld Lang Syne", "Beethoven_Fur_Elise",
			"Bridal Chorus-Wagner", "Red River Valley-Canadian Folk Song",
			"Again" };

	/**
	 * Resets the instance state and the static playing flag, fills the frame lists and loads the
	 * background. The fourth mode is the start: its flag is set, both labels are c4Texture, and
	 * present puts the marker at x 388.
	 */
	public PianoScreen(SynthHost host) {
		super(host);
		gameHost = (GameHost) host;
		activity = (Activity) host;
		active = true;
		slideOffset = 0;
		slidingLeft = false;
		slidingRight = false;
		songPlaying = false;
		playing = false;
		firstMode = false;
		secondMode = false;
		thirdMode = false;
		fourthMode = true;
		fifthMode = false;
		sixthMode = false;
		sliding = false;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		animate = preferences.getBoolean("animate", true);
		currentMode = Assets.c4Texture;
		displayMode = Assets.c4Texture;
		sideIcons.add(Assets.recAnimOneTexture);
		sideIcons.add(Assets.recAnimTwoTexture);
		bassIcons.add(Assets.rightHand1Texture);
		bassIcons.add(Assets.rightHand1Texture);
		bassIcons.add(Assets.rightHand2Texture);
		trebleIcons.add(Assets.leftHand1Texture);
		trebleIcons.add(Assets.leftHand1Texture);
		trebleIcons.add(Assets.leftHand2Texture);
		pageIcons.add(Assets.beatAnim1Texture);
		pageIcons.add(Assets.beatAnim2Texture);
		modeIcons.add(Assets.c1Texture);
		modeIcons.add(Assets.c2Texture);
		modeIcons.add(Assets.c3Texture);
		modeIcons.add(Assets.c4Texture);
		modeIcons.add(Assets.c5Texture);
		modeIcons.add(Assets.c6Texture);
		random = new Random();
		// Decodes the background drawable and wraps it as an ARGB4444 image, which present
		// stretches over the whole screen each frame.
		Bitmap temp = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.blue);


			background = new BitmapImage(temp,
					Renderer.PixelFormat.ARGB4444);
	}

	/**
	 * Called with the time delta. While a song or playback runs, every key highlight is cleared
	 * first so updateHighlights can set them fresh. Otherwise highlights stay lit until a release
	 * touch or allNotesOff.
	 */
	@Override
	public void update(float delta) {
		if(songPlaying || playing) {
			lowerKey1 = false;
			lowerKey2 = false;
			lowerKey3 = false;
			lowerKey4 = false;
			lowerKey5 = false;
			lowerKey6 = false;
			lowerKey7 = false;
			lowerKey8 = false;
			lowerKey9 = false;
			lowerKey10 = false;
			topTile1 = false;
			topTile2 = false;
			topTile3 = false;
			topTile4 = false;
			topTile5 = false;
			topTile6 = false;
			topTile7 = false;
		}
		List<TouchEvent> touches = host.getInput().getTouchEvents();

		if(state == PlayState.Running) {
			// A loading dialog that is still showing is cancelled on the first frame this screen
			// runs; once closed, the check does nothing.
			if(LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) LoadingScreen.loadingDialog.cancel();
			handleTouches(touches, delta);
		}
	}

	/**
	 * Runs the hit tests for each touch, then advances the mode slide, the highlights and the beat
	 * animation once per call. For example, the menu button drawn at (5, 261) is hit by x 5–65
	 * and y 240–300.
	 */
	private void handleTouches(List<TouchEvent> touches, float delta) {
		int len = touches.size();
		TouchEvent touch = null;
		// Only touches of type 0 trigger actions, and type 1 clears the highlights. Any other
		// value is ignored.
		for (int i = 0; i < len; i++) {
			try {
				touch = touches.get(i);
			} catch (Exception e) { }
			
			// Mode and key zones are tested only while the menu is closed, so taps on the song
			// overlay cannot play keys or change the mode.
			if(!menuOpen)
			{
				// Each mode zone sets the flags at once. When the scroller is not already on that
				// mode, it starts a slide: from 0 toward -800 if the current mode is lower, from
				// -800 toward 0 if it is higher. The zones' left edges match the marker x values
				// in present.
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 283 && touch.x <= 330 && touch.y >= 180 && touch.y <= 208) {
					setFirstMode();
					// Mode zones overlap at their edges: x 307–330 matches both the first and
					// the second zone. Each later block overrides the earlier one, so the order of
					// these blocks decides which mode a boundary tap selects.
					if(currentMode != Assets.c1Texture) {
						sliding = true;
						slideOffset = -800;
					}
					}
				// Example: in the fourth mode, a tap at x 320 first matches the first zone and
				// then the second. The second wins, so the flags end on the second mode, and
				// slideOffset starts at -800 because c4 is higher.
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 307 && touch.x <= 354 && touch.y >= 180 && touch.y <= 208) {
					setSecondMode();
					sliding = false;
					if(currentMode != Assets.c2Texture) {
						sliding = true;
						if(currentMode == Assets.c1Texture) slideOffset = 0;
						else if(currentMode == Assets.c3Texture || currentMode == Assets.c4Texture || currentMode == Assets.c5Texture || currentMode == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
					}
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 342 && touch.x <= 389 && touch.y >= 180 && touch.y <= 208) {
					setThirdMode();
					sliding = false;
					if(currentMode != Assets.c3Texture) {
						sliding = true;
						if(currentMode == Assets.c1Texture || currentMode == Assets.c2Texture) slideOffset = 0;
						else if(currentMode == Assets.c4Texture || currentMode == Assets.c5Texture || currentMode == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
					}
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 388 && touch.x <= 435 && touch.y >= 180 && touch.y <= 208) {
					setFourthMode();
					sliding = false;
					if(currentMode != Assets.c4Texture) {
						sliding = true;
						if(currentMode == Assets.c1Texture || currentMode == Assets.c2Texture || currentMode == Assets.c3Texture) slideOffset = 0;
						else if(currentMode == Assets.c5Texture || currentMode == Assets.c6Texture) {
							slideOffset = -800;
						}
					}}
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 434 && touch.x <= 481 && touch.y >= 180 && touch.y <= 208) {
					setFifthMode();
					sliding = false;
					if(currentMode != Assets.c5Texture) {
						sliding = true;
						if(currentMode == Assets.c1Texture || currentMode == Assets.c2Texture || currentMode == Assets.c3Texture || currentMode == Assets.c4Texture) slideOffset = 0;
						else if(currentMode == Assets.c6Texture) {
							slideOffset = -800;
						}
					}
					}
				// Sixth is the top mode, so any change to it slides from 0 toward -800.
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 475 && touch.x <= 522 && touch.y >= 180 && touch.y <= 208) {
					setSixthMode();
					if(currentMode != Assets.c6Texture) {
						sliding = true;
						slideOffset = 0;
					}
					}
				// This zone steps one mode down through updateSlide. It cancels a direct slide and
				// starts the strip at -800. On the first mode only the offset changes; nothing is
				// drawn or stepped, because no sliding flag is set.
				if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 191 && touch.x <= 279 && touch.y >= 179 && touch.y <= 211) {
					if(currentMode != Assets.c1Texture) {
						slidingRight = true;
					}
					sliding = false;
					slideOffset = -800;
				}
					// This zone steps one mode up, starting the strip at 0; on the sixth mode
					// nothing slides.
					if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 524 && touch.x <= 615 && touch.y >= 178 && touch.y <= 211) {
						if(currentMode != Assets.c6Texture) {
							slidingLeft = true;
						}
						sliding = false;
						slideOffset = 0;
					}
			// Each white key has two zones. The band at y 460–480 covers the full key width
			// (x 0–80 here). Higher up, only the part between the black keys counts (x 0–47).
			// Black tile zones at y 326–395 fill the gaps between these upper parts.
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 0 && touch.x <= 47 && touch.y >= 190 && touch.y <= 480) ||
					 (touch.x >= 0 && touch.x <= 80 && touch.y >= 460 && touch.y <= 480))) {
				// The sound set follows the true mode flag, so key 1 plays c1 in the first mode
				// and c4 in the starting fourth mode.
				if(firstMode) {
					Assets.c1Sound.play(1);
				} else if(secondMode) {
					Assets.c2Sound.play(1);
				} else if(thirdMode) {
					Assets.c3Sound.play(1);
				} else if(fourthMode) {
					Assets.c4Sound.play(1);
				} else if(fifthMode) {
					Assets.c5Sound.play(1);
				} else if(sixthMode) {
					Assets.c6Sound.play(1);
				}
				// The light stays on until a release, allNotesOff, or the next update while music
				// plays. While music plays, a touched key is therefore lit only until the
				// following frame.
				flashLowerKey1();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 101 && touch.x <= 141 && touch.y >= 190 && touch.y <= 480) ||
					 (touch.x >= 83 && touch.x <= 159 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.d1Sound.play(1);
				} else if(secondMode) {
					Assets.d2Sound.play(1);
				} else if(thirdMode) {
					Assets.d3Sound.play(1);
				} else if(fourthMode) {
					Assets.d4Sound.play(1);
				} else if(fifthMode) {
					Assets.d5Sound.play(1);
				} else if(sixthMode) {
					Assets.d6Sound.play(1);
				}
				flashLowerKey2();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 194 && touch.x <= 238 && touch.y >= 230 && touch.y <= 480) ||
					 (touch.x >= 161 && touch.x <= 238 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.e1Sound.play(1);
				} else if(secondMode) {
					Assets.e2Sound.play(1);
				} else if(thirdMode) {
					Assets.e3Sound.play(1);
				} else if(fourthMode) {
					Assets.e4Sound.play(1);
				} else if(fifthMode) {
					Assets.e5Sound.play(1);
				} else if(sixthMode) {
					Assets.e6Sound.play(1);
				}
				flashLowerKey3();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 242 && touch.x <= 284 && touch.y >= 230 && touch.y <= 480) ||
					 (touch.x >= 242 && touch.x <= 319 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.f1Sound.play(1);
				} else if(secondMode) {
					Assets.f2Sound.play(1);
				} else if(thirdMode) {
					Assets.f3Sound.play(1);
				} else if(fourthMode) {
					Assets.f4Sound.play(1);
				} else if(fifthMode) {
					Assets.f5Sound.play(1);
				} else if(sixthMode) {
					Assets.f6Sound.play(1);
				}
				flashLowerKey4();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 338 && touch.x <= 375 && touch.y >= 230 && touch.y <= 480) ||
					 (touch.x >= 332 && touch.x <= 400 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.g1Sound.play(1);
				} else if(secondMode) {
					Assets.g2Sound.play(1);
				} else if(thirdMode) {
					Assets.g3Sound.play(1);
				} else if(fourthMode) {
					Assets.g4Sound.play(1);
				} else if(fifthMode) {
					Assets.g5Sound.play(1);
				} else if(sixthMode) {
					Assets.g6Sound.play(1);
				}
				flashLowerKey5();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 429 && touch.x <= 465 && touch.y >= 230 && touch.y <= 480) ||
					 (touch.x >= 401 && touch.x <= 479 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.a1Sound.play(1);
				} else if(secondMode) {
					Assets.a2Sound.play(1);
				} else if(thirdMode) {
					Assets.a3Sound.play(1);
				} else if(fourthMode) {
					Assets.a4Sound.play(1);
				} else if(fifthMode) {
					Assets.a5Sound.play(1);
				} else if(sixthMode) {
					Assets.a6Sound.play(1);
				}
				flashLowerKey6();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 518 && touch.x <= 559 && touch.y >= 230 && touch.y <= 480) ||
					 (touch.x >= 481 && touch.x <= 559 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.b1Sound.play(1);
				} else if(secondMode) {
					Assets.b2Sound.play(1);
				} else if(thirdMode) {
					Assets.b3Sound.play(1);
				} else if(fourthMode) {
					Assets.b4Sound.play(1);
				} else if(fifthMode) {
					Assets.b5Sound.play(1);
				} else if(sixthMode) {
					Assets.b6Sound.play(1);
				}
				flashLowerKey7();
			}
			// Keys 8 to 10 reach into the next octave: key 8 plays c5 in the fourth mode and c7 in
			// the sixth.
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 562 && touch.x <= 610 && touch.y >= 230 && touch.y <= 480) ||
					 (touch.x >= 562 && touch.x <= 640 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.c2Sound.play(1);
				} else if(secondMode) {
					Assets.c3Sound.play(1);
				} else if(thirdMode) {
					Assets.c4Sound.play(1);
				} else if(fourthMode) {
					Assets.c5Sound.play(1);
				} else if(fifthMode) {
					Assets.c6Sound.play(1);
				} else if(sixthMode) {
					Assets.c7Sound.play(1);
				}
				flashLowerKey8();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 661 && touch.x <= 700 && touch.y >= 190 && touch.y <= 480) ||
					 (touch.x >= 643 && touch.x <= 720 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.d2Sound.play(1);
				} else if(secondMode) {
					Assets.d3Sound.play(1);
				} else if(thirdMode) {
					Assets.d4Sound.play(1);
				} else if(fourthMode) {
					Assets.d5Sound.play(1);
				} else if(fifthMode) {
					Assets.d6Sound.play(1);
				} else if(sixthMode) {
					Assets.d7Sound.play(1);
				}
				flashLowerKey9();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 752 && touch.x <= 800 && touch.y >= 190 && touch.y <= 480) ||
					 (touch.x >= 720 && touch.x <= 800 && touch.y >= 460 && touch.y <= 480))) {
				if(firstMode) {
					Assets.e2Sound.play(1);
				} else if(secondMode) {
					Assets.e3Sound.play(1);
				} else if(thirdMode) {
					Assets.e4Sound.play(1);
				} else if(fourthMode) {
					Assets.e5Sound.play(1);
				} else if(fifthMode) {
					Assets.e6Sound.play(1);
				} else if(sixthMode) {
					Assets.e7Sound.play(1);
				}
				flashLowerKey10();
			}
			// Black tiles play the Alt sound of the natural key to their left in the mode's
			// octave: tile 1 uses c, tile 2 d, tile 3 f, tile 4 g, tile 5 a. Tiles 6 and 7 take c
			// and d from the octave above.
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.c1AltSound.play(1);
				} else if(secondMode) {
					Assets.c2AltSound.play(1);
				} else if(thirdMode) {
					Assets.c3AltSound.play(1);
				} else if(fourthMode) {
					Assets.c4AltSound.play(1);
				} else if(fifthMode) {
					Assets.c5AltSound.play(1);
				} else if(sixthMode) {
					Assets.c6AltSound.play(1);
				}
				flashTopTile1();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.d1AltSound.play(1);
				} else if(secondMode) {
					Assets.d2AltSound.play(1);
				} else if(thirdMode) {
					Assets.d3AltSound.play(1);
				} else if(fourthMode) {
					Assets.d4AltSound.play(1);
				} else if(fifthMode) {
					Assets.d5AltSound.play(1);
				} else if(sixthMode) {
					Assets.d6AltSound.play(1);
				}
				flashTopTile2();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 289 && touch.x <= 336 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.f1AltSound.play(1);
				} else if(secondMode) {
					Assets.f2AltSound.play(1);
				} else if(thirdMode) {
					Assets.f3AltSound.play(1);
				} else if(fourthMode) {
					Assets.f4AltSound.play(1);
				} else if(fifthMode) {
					Assets.f5AltSound.play(1);
				} else if(sixthMode) {
					Assets.f6AltSound.play(1);
				}
				flashTopTile3();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 378 && touch.x <= 427 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.g1AltSound.play(1);
				} else if(secondMode) {
					Assets.g2AltSound.play(1);
				} else if(thirdMode) {
					Assets.g3AltSound.play(1);
				} else if(fourthMode) {
					Assets.g4AltSound.play(1);
				} else if(fifthMode) {
					Assets.g5AltSound.play(1);
				} else if(sixthMode) {
					Assets.g6AltSound.play(1);
				}
				flashTopTile4();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 469 && touch.x <= 517 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.a1AltSound.play(1);
				} else if(secondMode) {
					Assets.a2AltSound.play(1);
				} else if(thirdMode) {
					Assets.a3AltSound.play(1);
				} else if(fourthMode) {
					Assets.a4AltSound.play(1);
				} else if(fifthMode) {
					Assets.a5AltSound.play(1);
				} else if(sixthMode) {
					Assets.a6AltSound.play(1);
				}
				flashTopTile5();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 612 && touch.x <= 660 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.c2AltSound.play(1);
				} else if(secondMode) {
					Assets.c3AltSound.play(1);
				} else if(thirdMode) {
					Assets.c4AltSound.play(1);
				} else if(fourthMode) {
					Assets.c5AltSound.play(1);
				} else if(fifthMode) {
					Assets.c6AltSound.play(1);
				} else if(sixthMode) {
					Assets.c6AltSound.play(1);
				}
				
				flashTopTile6();
			}
			if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 707 && touch.x <= 751 && touch.y >= 326 && touch.y <= 395){
				if(firstMode) {
					Assets.d2AltSound.play(1);
				} else if(secondMode) {
					Assets.d3AltSound.play(1);
				} else if(thirdMode) {
					Assets.d4AltSound.play(1);
				} else if(fourthMode) {
					Assets.d5AltSound.play(1);
				} else if(fifthMode) {
					Assets.d6AltSound.play(1);
				} else if(sixthMode) {
					Assets.d7AltSound.play(1);
				}
				flashTopTile7();
			}
			}
		// These buttons are tested on every press. Each one checks menuOpen itself where it
		// matters, and the record button does not check it.
		if(touch.type == AndroidInput.TOUCH_DOWN) {
		// The play toggle needs the menu closed and canToggle set. playStatus 1 and 2 select the
		// play and stop status icons drawn in present. Stopping also ends any song.
		if(touch.x >= 205 && touch.x <= 243 && touch.y >= 240 && touch.y <= 278 && !menuOpen && canToggle) {
			if(playing) {
				 playing = false;
				 playStatus = 2;
				 gameHost.pauseTrack();
				 pumpEvents();
			 } else {
				 // Resuming sets playStatus 1, so present swaps the play icon for the pause icon
				 // in the same spot.
				 gameHost.resumeTrack();
				 playing = true;
				 playStatus = 1;
			 }
		}
		// The record button is hit-tested even while the menu is open.
		if(touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 622 && touch.x <= 681 && touch.y >= 262 && touch.y <= 321) {
			
			// Runtime permissions are needed from Android 6.0 on
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				// On Android 6.0 or later, a tap that must request a permission does nothing else.
				// Record permission is asked before storage, and the user taps again once both are
				// granted to start recording.
				if(!gameHost.hasRecordPermission()) {
					gameHost.requestRecordPermissionOnUi();
				} else {
					if(!gameHost.hasStoragePermission()) {
						gameHost.requestStoragePermissionsOnUi();
					} else {
						// Each tap that reaches here alternates between startRecording and
						// stopRecording(false), and sustainOn records which one ran last.
						if(!sustainOn) {
							gameHost.startRecording();
							sustainOn = true;
						} else {
							gameHost.stopRecording(false);
							sustainOn = false;
						}
					}
				}
			} else {
				if(!sustainOn) {
					gameHost.startRecording();
					sustainOn = true;
				} else {
					gameHost.stopRecording(false);
					sustainOn = false;
				}
			}
		}
		// Opening the menu runs pumpEvents, so songPlaying is false when the overlay appears. The
		// first song button hit sets it and closes the menu, so a second touch in the same frame
		// cannot start another song.
		if(menuOpen) {
			 if(touch.x >= 270 && touch.x <= 320 && touch.y >= 75 && touch.y <= 115) {
				menuOpen = false;
			}
			 if(!songPlaying) {
			 	// Song buttons form two columns of five: y 108–153 and 169–214, matching the
			 	// buttons drawn at y 108 and 169 in present. Their top ranges match the buttons' x
			 	// positions.
			 	if(touch.x >= 8 && touch.x <=53 && touch.y >= 108 && touch.y <= 153) {
			    // Each song button starts its MIDI looping, marks songPlaying, closes the menu,
			    // sets its own beat pace and shows its title. Here .19 seconds per beat is about
			    // 5.3 beats a second.
			    Assets.furEliseMidi.start();
			    Assets.furEliseMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .19f;
			    // Titles come from songTitles by index (11 is the Fur Elise entry). Reordering
			    // that array changes which title each button shows.
			    showToast(songTitles[11]);
				}
				if(touch.x >= 64 && touch.x <=110 && touch.y >= 108 && touch.y <= 153) {
			    Assets.merryChristmasMidi.start();
			    Assets.merryChristmasMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .25f;
			    showToast(songTitles[2]);
				}
				if(touch.x >= 122 && touch.x <=167 && touch.y >= 108 && touch.y <= 153) {
			    Assets.apologizeMidi.start();
			    Assets.apologizeMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .2f;
			    showToast(songTitles[7]);
				}
				if(touch.x >= 177 && touch.x <=222 && touch.y >= 108 && touch.y <= 153) {
			    Assets.greensleevesMidi.start();
			    Assets.greensleevesMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .25f;
			    showToast(songTitles[6]);
				}
				if(touch.x >= 233 && touch.x <=278 && touch.y >= 108 && touch.y <= 153) {
			    Assets.canonInDMidi.start();
			    Assets.canonInDMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .25f;
			    showToast(songTitles[8]);
				}
				if(touch.x >= 8 && touch.x <=53 && touch.y >= 169 && touch.y <= 214) {
			    Assets.silentNightMidi.start();
			    Assets.silentNightMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .3f;
			    showToast(songTitles[9]);
				}
				if(touch.x >= 64 && touch.x <=110 && touch.y >= 169 && touch.y <= 214) {
			    Assets.amazingGraceMidi.start();
			    Assets.amazingGraceMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .25f;
			    showToast(songTitles[4]);
				}
				if(touch.x >= 122 && touch.x <=167 && touch.y >= 169 && touch.y <= 214) {
			    Assets.jingleBellsMidi.start();
			    Assets.jingleBellsMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .17f;
			    showToast(songTitles[1]);
				}
				if(touch.x >= 177 && touch.x <=222 && touch.y >= 169 && touch.y <= 214) {
			    Assets.twinkleMidi.start();
			    Assets.twinkleMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .24f;
			    showToast(songTitles[0]);
				}
				if(touch.x >= 234 && touch.x <=279 && touch.y >= 169 && touch.y <= 214) {
			    Assets.happyBirthdayMidi.start();
			    Assets.happyBirthdayMidi.setLooping(true);
			    songPlaying = true;
			    menuOpen = false;
			    beatInterval = .30f;
			    showToast(songTitles[3]);
				}
			 }
			
		}else {
			// Any menu song is stopped before the menu opens, which keeps every song button live
			// on the overlay.
			if(touch.x >= 5 && touch.x <= 65 && touch.y >= 240 && touch.y <= 300) {
				pumpEvents();
				menuOpen = true;
			}
			// Without storage permission the tap only requests it. Playback is paused either way,
			// and pumpEvents also ends any menu song.
			if(touch.x >= 100 && touch.x <= 160 && touch.y >= 261 && touch.y <= 321) {
				
				if(gameHost.hasStoragePermission()) {
					gameHost.openAudioBrowser();
				} else {
					gameHost.requestStoragePermissionsOnUi();
				}
				
				if(playing) {
					playing = false;
					playStatus = 2;
					gameHost.pauseTrack();
					pumpEvents();
				}
				
			}
			if(touch.x >= 740 && touch.x <= 800 && touch.y >= 266 && touch.y <= 326) {
				// Playback is stopped after openPianoRecs is called.
				gameHost.openPianoRecs(false);
				
				if(playing) {
					playing = false;
					playStatus = 2;
					gameHost.pauseTrack();
					pumpEvents();
				}

			}
			// The stop button is hit-tested only while a song plays. This matches present, which
			// draws stopBeatTexture at (349, 240) only then.
			if(songPlaying) {
			if(touch.x >= 349 && touch.x <= 387 && touch.y >= 240 && touch.y <= 278) {
				
				pumpEvents();
			}
			}
		}
		}
		// A touch of type 1 clears every key highlight at once, not only the key under it.
		if(touch.type == AndroidInput.TOUCH_UP) {
			
			topTile6 = false;
			topTile7 = false;
			topTile1 = false;
			topTile2 = false;
			topTile3 = false;
			topTile4 = false;
			topTile5 = false;
			lowerKey1 = false;
			lowerKey2 = false;
			lowerKey3 = false;
			lowerKey4 = false;
			lowerKey5 = false;
			lowerKey6 = false;
			lowerKey7 = false;
			lowerKey8 = false;
			lowerKey9 = false;
			lowerKey10 = false;
			}
	}

// Moves slideOffset 700 pixels per second toward the chosen mode's end; once past it, the offset
// snaps to the end and currentMode moves there. Because the field is an int, each step is
// truncated: with delta .016, 700 × .016 = 11.2, so -800 becomes -788 and 0 becomes -11. The full
// 800 pixels take about 70 frames.
if(sliding) {
	if(firstMode) {
		if(slideOffset < 0) {
			slideOffset += 700 * delta;
		} else {
			slideOffset = 0;
			currentMode = Assets.c1Texture;
			sliding = false;
		}
	} else if(secondMode) {
		// The direction test repeats the one made at the tap, which holds because currentMode
		// stays the same until the slide ends.
		if(currentMode == Assets.c1Texture) {
			if(slideOffset > -800) {
				slideOffset -= 700 * delta;
			} else {
				slideOffset = -800;
				currentMode = Assets.c2Texture;
				sliding = false;
			}
		} else if(currentMode == Assets.c3Texture || currentMode == Assets.c4Texture || currentMode == Assets.c5Texture || currentMode == Assets.c6Texture) {
			if(slideOffset < 0) {
				slideOffset += 700 * delta;
			} else {
				slideOffset = 0;
				currentMode = Assets.c2Texture;
				sliding = false;
			}
		}
	} else if(thirdMode) {
		if(currentMode == Assets.c1Texture || currentMode == Assets.c2Texture) {
			if(slideOffset > -800) {
				slideOffset -= 700 * delta;
			} else {
				slideOffset = -800;
				currentMode = Assets.c3Texture;
				sliding = false;
			}
		} else if(currentMode == Assets.c4Texture || currentMode == Assets.c5Texture || currentMode == Assets.c6Texture) {
			if(slideOffset < 0) {
				slideOffset += 700 * delta;
			} else {
				slideOffset = 0;
				currentMode = Assets.c3Texture;
				sliding = false;
			}
		} 
	} else if(fourthMode) {
		if(currentMode == Assets.c1Texture || currentMode == Assets.c2Texture || currentMode == Assets.c3Texture) {
			if(slideOffset > -800) {
				slideOffset -= 700 * delta;
			} else {
				slideOffset = -800;
				currentMode = Assets.c4Texture;
				sliding = false;
			}
		} else if(currentMode == Assets.c5Texture || currentMode == Assets.c6Texture) {
			if(slideOffset < 0) {
				slideOffset += 700 * delta;
			} else {
				slideOffset = 0;
				currentMode = Assets.c4Texture;
				sliding = false;
			}
		} 
	} else if(fifthMode) {
		if(currentMode == Assets.c1Texture || currentMode == Assets.c2Texture || currentMode == Assets.c3Texture || currentMode == Assets.c4Texture) {
			if(slideOffset > -800) {
				slideOffset -= 700 * delta;
			} else {
				slideOffset = -800;
				currentMode = Assets.c5Texture;
				sliding = false;
			}
		} else if(currentMode == Assets.c6Texture) {
			if(slideOffset < 0) {
				slideOffset += 700 * delta;
			} else {
				slideOffset = 0;
				currentMode = Assets.c5Texture;
				sliding = false;
			}
		} 
	} else if(sixthMode) {
		if(slideOffset > -800) {
			slideOffset -= 700 * delta;
		} else {
			slideOffset = -800;
			currentMode = Assets.c6Texture;
			sliding =  false;
		}
	} 
}
// Side-zone steps advance here, after the direct slide has moved this frame.
updateSlide(delta);
if(slidingToFirst) {
	if(slideOffset < 0) {
		slideOffset += 700 * delta;
	} else {
		slideOffset = 0;
		slidingToFirst = false;
		currentMode = Assets.c1Texture;
		setFirstMode();
	}
} else if(slidingToLast) {
	if(slideOffset > -800) {
		slideOffset -= 700 * delta;
	} else {
		slideOffset = -800;
		slidingToLast = false;
		currentMode = Assets.c4Texture;
		setFourthMode();
	}
}

// Runs after the clearing in update, so the lit keys follow the notes' current positions.
if(songPlaying || playing) {
	updateHighlights();
}
    
		elapsed += delta;
		beatTimer += delta;
		// Advance the animation once per beat
		while(beatTimer > beatInterval) {
			
			// A long frame runs several beats: with beatInterval .2 and delta .45, the loop runs
			// twice and leaves .05. The loop also runs when no music plays, so the notes and hand
			// icons keep changing while the bar and mode label wait.
			beatTimer -= beatInterval;

			if(songPlaying || playing) {
			modeIndex++;
			modeIndex = modeIndex % 6;

			barIndex++;
			barIndex = barIndex % 2;

			barIcon = pageIcons.get(barIndex);
			displayMode = modeIcons.get(modeIndex);
			}
			upperNote = trebleIcons.get(random.nextInt(3));
			lowerNote = bassIcons.get(random.nextInt(3));
			
			if(sustainOn) {
			sideIndex++;
			sideIndex = sideIndex % 2;
			sideIcon = sideIcons.get(sideIndex);
			}

			// upperNoteY falls in 0–337. lowerNoteX is drawn in 0–719 and pushed to 400 or 670
			// when below 400, so it ends in 400–719; for example, upperNoteY 100 with a draw of
			// 250 gives 400.
			upperNoteY = (int) (338 * random.nextFloat());
			lowerNoteX = (int) (720 * random.nextFloat());
			
			if(lowerNoteX < 400) {
				if(upperNoteY < 140) {
					lowerNoteX = 400;
				} else {
					lowerNoteX = 670;
				}
			}
			
			// upperNoteX ends in 133–349: a value below 133 becomes 250 or 150. The choice uses
			// lowerNoteY from the previous beat, since the new lowerNoteY is drawn afterwards.
			upperNoteX = (int) (350 * random.nextFloat());
			
			if(upperNoteX < 133) {
				if(lowerNoteY < 200) {
					upperNoteX = 250;
				} else {
					upperNoteX = 150;
				}
			}
			
			// lowerNoteY ends in 133–349: a value below 133 becomes 300 when the new upperNoteX is
			// under 200, else 143.
			lowerNoteY = (int) (350 * random.nextFloat());
			
			if(lowerNoteY < 133) {
				if(upperNoteX < 200) {
					lowerNoteY = 300;
				} else {
					lowerNoteY = 143;
				}
			}
}

	}

	
	/**
	 * Clears songPlaying and stops whichever of the ten song MIDIs is playing. It leaves the
	 * host's track, playing and playStatus as they are; the callers that pause the track do that
	 * themselves.
	 */
	void pumpEvents() {
		
			songPlaying = false;
			
		 if(Assets.furEliseMidi.isPlaying()) {
				Assets.furEliseMidi.stop();
			}
			if(Assets.apologizeMidi.isPlaying()) {
				Assets.apologizeMidi.stop();
			}
			if(Assets.greensleevesMidi.isPlaying()) {
				Assets.greensleevesMidi.stop();
			}
			if(Assets.canonInDMidi.isPlaying()) {
				Assets.canonInDMidi.stop();
			}
			if(Assets.silentNightMidi.isPlaying()) {
				Assets.silentNightMidi.stop();
			}
			if(Assets.amazingGraceMidi.isPlaying()) {
				Assets.amazingGraceMidi.stop();
			}
			if(Assets.merryChristmasMidi.isPlaying()) {
				Assets.merryChristmasMidi.stop();
			}
			if(Assets.jingleBellsMidi.isPlaying()) {
				Assets.jingleBellsMidi.stop();
			}
			if(Assets.happyBirthdayMidi.isPlaying()) {
				Assets.happyBirthdayMidi.stop();
			}
			if(Assets.twinkleMidi.isPlaying()) {
				Assets.twinkleMidi.stop();
			}
 
		
    }  
	
	/**
	 * Draws back to front: the background stretched to 801 by 480, the keyboard at y 320, and a
	 * black bar over y 267–320. Then come the controls, key lights, mode label, scroller,
	 * navigator, position marker and floating notes. The menu overlay is drawn last so it covers
	 * the rest.
	 */
	@Override
	public void present(float delta) {
		Renderer renderer = host.getRendererHost();
		
		renderer.drawBitmapRegion(background, 0, 0, 0, 0, background.getWidth(), background.getHeight(), 801, 480);
		
        renderer.drawBitmap(Assets.midiPianoTexture, 0, 320);
	        
	        
			renderer.fillRect(0, 267, 803, 54, 0xff000000);
		
		// When state is not Running, only the background, keyboard and bar are drawn.
		if(state == PlayState.Running) {
			renderer.drawBitmap(Assets.songPlayTexture, 5, 261);
		renderer.drawBitmap(Assets.trackLoaderTexture, 100, 261);
		renderer.drawBitmap(Assets.backTexture, 740, 266);
		
		// The bar animation needs music of either kind, and the stop button needs a menu song,
		// matching the stop zone in handleTouches.
		if(songPlaying || playing) {
			renderer.drawBitmap(barIcon, 203, 206);
			if(songPlaying) {
				renderer.drawBitmap(Assets.stopBeatTexture, 349, 240);
			}
			}
		if(sustainOn) {
		renderer.drawBitmap(sideIcon, 622, 262);
		} else {
			renderer.drawBitmap(Assets.recTexture, 622, 262);
		}
		if(playStatus == 1) {
			renderer.drawBitmap(Assets.pauseFreestyleTexture, 205, 240);
		} else if(playStatus == 2) {
			renderer.drawBitmap(Assets.playTexture, 205, 240);
		}
		// Key lights are hidden while the menu is open. lowerKey8 reuses the key-1 shadow texture,
		// and keys 9 and 10 have their own.
		if(!menuOpen) {
		if(topTile1) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 53, 289, 0, 0, 36, 194, 36, 104);
		}
		if(topTile2) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 146, 289, 0, 0, 36, 194, 36, 104);
		}
		if(topTile3) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 289, 289, 0, 0, 36, 194, 36, 104);
		}
		if(topTile4) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 378, 289, 0, 0, 36, 194, 36, 104);
		}
		if(topTile5) {
			renderer.drawBitmapRegion(Assets.lilShadowTexture, 469, 289, 0, 0, 36, 194, 36, 104);
		}
	    if(topTile6) {
	    	renderer.drawBitmapRegion(Assets.lilShadowTexture, 612, 289, 0, 0, 36, 194, 36, 104);
	    }
	    if(topTile7) {
	    	renderer.drawBitmapRegion(Assets.lilShadowTexture, 707, 289, 0, 0, 36, 194, 36, 104);
	    }
	    if(lowerKey1) {
			renderer.drawBitmapRegion(Assets.cShaTexture, 0, 287, 0, 0, 78, 349, 76, 193);
		}
		if(lowerKey2) {
			renderer.drawBitmapRegion(Assets.dShaTexture, 76, 287, 0, 0, 78, 349, 83, 192);
		}
		if(lowerKey3) {
			renderer.drawBitmapRegion(Assets.eShaTexture, 159, 287, 0, 0, 78, 349, 78, 193);
		}
		if(lowerKey4) {
			renderer.drawBitmapRegion(Assets.fShaTexture, 238, 288, 0, 0, 78, 349, 78, 191);
		}
		if(lowerKey5) {
			renderer.drawBitmapRegion(Assets.gShaTexture, 316, 287, 0, 0, 78, 349, 84, 193);
		}
		if(lowerKey6) {
			renderer.drawBitmapRegion(Assets.aShaTexture, 400, 286, 0, 0, 78, 349, 78, 194);
		}
		if(lowerKey7) {
			renderer.drawBitmapRegion(Assets.bShaTexture, 479, 287, 0, 0, 78, 349, 78, 192);
		}
		if(lowerKey8) {
			renderer.drawBitmapRegion(Assets.cShaTexture, 560, 286, 0, 0, 78, 349, 78, 192);
		}
		if(lowerKey9) {
			renderer.drawBitmapRegion(Assets.d5ShaTexture, 638, 288, 0, 0, 78, 349, 83, 192);
		}
		if(lowerKey10) {
			renderer.drawBitmapRegion(Assets.e5ShaTexture, 720, 288, 0, 0, 78, 349, 78, 193);
		}
		
		
		}
		// With animate on and music playing, the label follows displayMode, which cycles every
		// beat. Otherwise it shows currentMode, which changes only when a slide ends.
		if((songPlaying || playing) && animate) {
			renderer.drawBitmap(displayMode, 15, 442);
		} else {
	    renderer.drawBitmap(currentMode, 15, 442);
		}
		// The scroller strip is drawn over the keyboard only during a slide, at x slideOffset; at
		// rest the static keyboard image shows.
		if(sliding || slidingLeft || slidingRight || slidingToFirst || slidingToLast) {
			renderer.drawBitmapRegion(Assets.pianoScrollerTexture, slideOffset, 320, 0, 0, 1600, 290, 1600, 160);
			}
		 renderer.drawBitmap(Assets.pianoNavigatorTexture, 193, 275);
		
		// The marker x values 283, 307, 342, 388, 434 and 475 are the left edges of the six mode
		// zones. Without animation the marker follows the mode flags, so it jumps at a direct tap
		// while the slide is still running.
		if((songPlaying || playing) && animate) {
			if(displayMode == Assets.c1Texture) {
				renderer.drawBitmap(Assets.currentPianoTexture, 283, 277);
			} else if(displayMode == Assets.c2Texture) {
				renderer.drawBitmap(Assets.currentPianoTexture, 307, 277);
			} else if(displayMode == Assets.c3Texture) {
				renderer.drawBitmap(Assets.currentPianoTexture, 342, 277);
			} else if(displayMode == Assets.c4Texture) {
				renderer.drawBitmap(Assets.currentPianoTexture, 388, 277);
			} else if(displayMode == Assets.c5Texture) {
				renderer.drawBitmap(Assets.currentPianoTexture, 434, 277);
			} else if(displayMode == Assets.c6Texture) {
				renderer.drawBitmap(Assets.currentPianoTexture, 475, 277);
			}
		} else {
			 if(firstMode) {
	                
	                renderer.drawBitmap(Assets.currentPianoTexture, 283, 277);
	            } else if(secondMode) {
	                
	                renderer.drawBitmap(Assets.currentPianoTexture, 307, 277);
	            } else if(thirdMode) {
	                
	                renderer.drawBitmap(Assets.currentPianoTexture, 342, 277);
	            } else if(fourthMode) {
	                
	                renderer.drawBitmap(Assets.currentPianoTexture, 388, 277);
	            } else if(fifthMode) {
	                
	                renderer.drawBitmap(Assets.currentPianoTexture, 434, 277);
	            } else if(sixthMode) {
	                
	                renderer.drawBitmap(Assets.currentPianoTexture, 475, 277);
	            }
		}
		 
		 // Here upperNoteY is passed as x and upperNoteX as y. Example: upperNoteY 200 and
		 // upperNoteX 150 put the note at (260, 220) and the hand at (200, 250).
		 if(songPlaying || playing) {
		 renderer.drawBitmap(Assets.noteTexture, upperNoteY + 60, upperNoteX + 70);
	    renderer.drawBitmap(Assets.noteTexture, lowerNoteX + 60, lowerNoteY + 70);
	    renderer.drawBitmap(upperNote, upperNoteY, upperNoteX + 100);
	    renderer.drawBitmap(lowerNote, lowerNoteX, lowerNoteY + 100);
		 }
	    
			// A white 290 × 135 box with a black box inset 5 pixels forms a white border. The ten
			// play icons sit at the same x and y as the song hit zones in handleTouches, and the
			// close icon sits at the close zone.
			if(menuOpen) {
				renderer.fillRect(0, 95, 290, 135, 0xffffffff);
				renderer.fillRect(5, 100, 280, 125, 0xff000000);
				renderer.drawBitmap(Assets.deleteTexture, 270, 75);
				renderer.drawBitmap(Assets.songPlayTexture, 8, 108);
				renderer.drawBitmap(Assets.songPlayTexture, 64, 108);
				renderer.drawBitmap(Assets.songPlayTexture, 122, 108);
				renderer.drawBitmap(Assets.songPlayTexture, 177, 108);
				renderer.drawBitmap(Assets.songPlayTexture, 233, 108);
				renderer.drawBitmap(Assets.songPlayTexture, 8, 169);
				renderer.drawBitmap(Assets.songPlayTexture, 64, 169);
				renderer.drawBitmap(Assets.songPlayTexture, 122, 169);
				renderer.drawBitmap(Assets.songPlayTexture, 177, 169);
				renderer.drawBitmap(Assets.songPlayTexture, 233, 169);
			}
		}
	}

	@Override
	public void pause() {
		
			GameScreen.pumpEvents();
			pumpEvents();
			
			// Pauses play mode (GameScreen), stops the songs here and stops playback. playing is
			// left true so that resume can restart playback.
			if(playing) gameHost.pauseTrack();
	}

	@Override
	public void resume() {
		// Restarts playback only if it was running when pause stopped it.
		if(playing) gameHost.resumeTrack();
	}

	@Override
	public void dispose() {

	}

	/**
	 * Keyboard note callbacks. From note 24 up, note % 12 picks the name and note / 12 − 1 the
	 * octave: 67 gives 67 % 12 = 7, a g, and 67 / 12 − 1 = 4, so g4Sound and lowerKey5. Sharps
	 * play the Alt sound and light a black tile. The octave comes from the note, not the mode, and
	 * notes 21 to 23 reuse the a1 and b1 sounds.
	 */
	@Override
	public void playNote21() {
		Assets.a1Sound.play(1);
		flashLowerKey6();
	}
	@Override
	public void playNote22() {
		Assets.a1AltSound.play(1);
		flashTopTile5();
	}
	@Override
	public void playNote23() {
		Assets.b1Sound.play(1);
		flashLowerKey7();
	}
	@Override
	public void playNote24() {
		Assets.c1Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote25() {
		Assets.c1AltSound.play(1);
		flashTopTile1();
	}
	@Override
	public void playNote26() {
		Assets.d1Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote27() {
		Assets.d1AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote28() {
		Assets.e1Sound.play(1);
		flashLowerKey3();
	}
	@Override
	public void playNote29() {
		Assets.f1Sound.play(1);
		flashLowerKey4();
	}
	@Override
	public void playNote30() {
		Assets.f1AltSound.play(1);
		flashTopTile3();
	}
	@Override
	public void playNote31() {
		Assets.g1Sound.play(1);
		flashLowerKey5();
	}
	@Override
	public void playNote32() {
		Assets.g1AltSound.play(1);
		flashTopTile4();
	}
	@Override
	public void playNote36() {
		Assets.c2Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote37() {
		Assets.c2AltSound.play(1);
		flashTopTile1();
	}
	@Override
	public void playNote38() {
		Assets.d2Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote39() {
		Assets.d2AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote40() {
		Assets.e2Sound.play(1);
		flashLowerKey3();
	}
	@Override
	public void playNote41() {
		Assets.f2Sound.play(1);
		flashLowerKey4();
	}
	@Override
	public void playNote42() {
		Assets.f2AltSound.play(1);
		flashTopTile3();
	}
	@Override
	public void playNote43() {
		Assets.g2Sound.play(1);
		flashLowerKey5();
	}
	@Override
	public void playNote44() {
		Assets.g2AltSound.play(1);
		flashTopTile4();
	}
	@Override
	public void playNote45() {
		Assets.a2Sound.play(1);
		flashLowerKey6();
	}
	@Override
	public void playNote46() {
		Assets.a2AltSound.play(1);
		flashTopTile5();
	}
	@Override
	public void playNote47() {
		Assets.b2Sound.play(1);
		flashLowerKey7();
	}
	@Override
	public void playNote48() {
		Assets.c3Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote49() {
		Assets.c3AltSound.play(1);
		flashTopTile1();
	}
	@Override
	public void playNote50() {
		Assets.d3Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote51() {
		Assets.d3AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote52() {
		Assets.e3Sound.play(1);
		flashLowerKey3();
	}
	@Override
	public void playNote53() {
		Assets.f3Sound.play(1);
		flashLowerKey4();
	}
	@Override
	public void playNote54() {
		Assets.f3AltSound.play(1);
		flashTopTile3();
	}
	@Override
	public void playNote55() {
		Assets.g3Sound.play(1);
		flashLowerKey5();
	}
	@Override
	public void playNote56() {
		Assets.g3AltSound.play(1);
		flashTopTile4();
	}
	@Override
	public void playNote57() {
		Assets.a3Sound.play(1);
		flashLowerKey6();
	}
	@Override
	public void playNote58() {
		Assets.a3AltSound.play(1);
		flashTopTile5();
	}
	@Override
	public void playNote59() {
		Assets.b3Sound.play(1);
		flashLowerKey7();
	}
	/**
	 * Note 60 plays c4Sound, the same sound key 1 plays by touch in the starting fourth mode.
	 */
	@Override
	public void playNote60() {
		Assets.c4Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote61() {
		Assets.c4AltSound.play(1);
		flashTopTile1();
	}
	@Override
	public void playNote62() {
		Assets.d4Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote63() {
		Assets.d4AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote64() {
		Assets.e4Sound.play(1);
		flashLowerKey3();
	}
	@Override
	public void playNote65() {
		Assets.f4Sound.play(1);
		flashLowerKey4();
	}
	@Override
	public void playNote66() {
		Assets.f4AltSound.play(1);
		flashTopTile3();
	}
	@Override
	public void playNote67() {
		Assets.g4Sound.play(1);
		flashLowerKey5();
	}
	@Override
	public void playNote68() {
		Assets.g4AltSound.play(1);
		flashTopTile4();
	}
	@Override
	public void playNote69() {
		Assets.a4Sound.play(1);
		flashLowerKey6();
	}
	@Override
	public void playNote70() {
		Assets.a4AltSound.play(1);
		flashTopTile5();
	}
	@Override
	public void playNote71() {
		Assets.b4Sound.play(1);
		flashLowerKey7();
	}
	@Override
	public void playNote72() {
		Assets.c5Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote73() {
		Assets.c5AltSound.play(1);
		flashTopTile1();
	}
	@Override
	public void playNote74() {
		Assets.d5Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote75() {
		Assets.d5AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote76() {
		Assets.e5Sound.play(1);
		flashLowerKey3();
	}
	@Override
	public void playNote77() {
		Assets.f5Sound.play(1);
		flashLowerKey4();
	}
	@Override
	public void playNote78() {
		Assets.f5AltSound.play(1);
		flashTopTile3();
	}
	@Override
	public void playNote79() {
		Assets.g5Sound.play(1);
		flashLowerKey5();
	}
	@Override
	public void playNote80() {
		Assets.g5AltSound.play(1);
		flashTopTile4();
	}
	@Override
	public void playNote81() {
		Assets.a5Sound.play(1);
		flashLowerKey6();
	}
	@Override
	public void playNote82() {
		Assets.a5AltSound.play(1);
		flashTopTile5();
	}
	@Override
	public void playNote83() {
		Assets.b5Sound.play(1);
		flashLowerKey7();
	}
	@Override
	public void playNote84() {
		Assets.c6Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote85() {
		Assets.c6AltSound.play(1);
		flashTopTile1();
	}
	@Override
	public void playNote86() {
		Assets.d6Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote87() {
		Assets.d6AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote88() {
		Assets.e6Sound.play(1);
		flashLowerKey3();
	}
	@Override
	public void playNote89() {
		Assets.f6Sound.play(1);
		flashLowerKey4();
	}
	@Override
	public void playNote90() {
		Assets.f6AltSound.play(1);
		flashTopTile3();
	}
	@Override
	public void playNote91() {
		Assets.g6Sound.play(1);
		flashLowerKey5();
	}
	@Override
	public void playNote92() {
		Assets.g6AltSound.play(1);
		flashTopTile4();
	}
	@Override
	public void playNote93() {
		Assets.a6Sound.play(1);
		flashLowerKey6();
	}
	@Override
	public void playNote94() {
		Assets.a6AltSound.play(1);
		flashTopTile5();
	}
	@Override
	public void playNote95() {
		Assets.b6Sound.play(1);
		flashLowerKey7();
	}
	/**
	 * The c7, d7 and e7 notes still light keys 1 to 3 and tile 2; no callback here lights keys 8
	 * to 10 or tiles 6 and 7.
	 */
	@Override
	public void playNote96() {
		Assets.c7Sound.play(1);
		flashLowerKey1();
	}
	@Override
	public void playNote98() {
		Assets.d7Sound.play(1);
		flashLowerKey2();
	}
	@Override
	public void playNote99() {
		Assets.d7AltSound.play(1);
		flashTopTile2();
	}
	@Override
	public void playNote100() {
		Assets.e7Sound.play(1);
		flashLowerKey3();
	}
	/**
	 * Clears every light at once, as a touch release does; it stops no sound that is already
	 * playing.
	 */
	@Override
	public void allNotesOff() {
		topTile1 = false;
		topTile2 = false;
		topTile3 = false;
		topTile4 = false;
		topTile5 = false;
		topTile6 = false;
		topTile7 = false;
		lowerKey1 = false;
		lowerKey2 = false;
		lowerKey3 = false;
		lowerKey4 = false;
		lowerKey5 = false;
		lowerKey6 = false;
		lowerKey7 = false;
		lowerKey8 = false;
		lowerKey9 = false;
		lowerKey10 = false;
		
	}
	/**
	 * Posts the toast with runOnUiThread, since a Toast has to be made on a thread with a Looper,
	 * so callers can use it from any thread. It uses the application context and LENGTH_LONG.
	 */
	private void showToast(final String text) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);toast.show();
			}});
		
	}
	
	// Lights up the keys that lie under the floating notes
	private void updateHighlights() {
		 
		// The upper note can light keys 1–5 and tiles 1–4, and the lower note keys 6–10 and tiles
		// 5–7. Each test reuses a key's touch zone, with the note's fields in place of the touch's
		// x and y. The lower bounds here are 130 or 136.
		if((upperNoteY >= 0 && upperNoteY <= 47 && upperNoteX >= 130 && upperNoteX <= 480) || 
				 (upperNoteY >= 0 && upperNoteY <= 80 && upperNoteX >= 330 && upperNoteX <= 480)  ){
				 lowerKey1 =  true;
			 }
		   // Example: upperNoteY 110 and upperNoteX 200 pass the first test for key 2, since 110
		   // lies in 101–141 and 200 in 130–480.
		   if((upperNoteY >= 101 && upperNoteY <= 141 && upperNoteX >= 130 && upperNoteX <= 480) || 
					 (upperNoteY >= 83 && upperNoteY <= 159 && upperNoteX >= 330 && upperNoteX <= 480) ){
					 lowerKey2 =  true;
				 }
		   if((upperNoteY >= 194 && upperNoteY <= 238 && upperNoteX >= 130 && upperNoteX <= 480) || 
					 (upperNoteY >= 161 && upperNoteY <= 238 && upperNoteX >= 330 && upperNoteX <= 480) ){
					 lowerKey3 =  true;
				 }
		   if((upperNoteY >= 242 && upperNoteY <= 284 && upperNoteX >= 130 && upperNoteX <= 480) || 
					 (upperNoteY >= 242 && upperNoteY <= 319 && upperNoteX >= 330 && upperNoteX <= 480)   ){
					 lowerKey4 =  true;
				 }
		   if((upperNoteY >= 320 && upperNoteY <= 375 && upperNoteX >= 130 && upperNoteX <= 480) || 
					 (upperNoteY >= 332 && upperNoteY <= 400 && upperNoteX >= 330 && upperNoteX <= 480) ){
					 lowerKey5 =  true;
				 }
		   if((lowerNoteX >= 429 && lowerNoteX <= 465 && lowerNoteY >= 130 && lowerNoteY <= 480) || 
					 (lowerNoteX >= 401 && lowerNoteX <= 479 && lowerNoteY >= 330 && lowerNoteY <= 480) ){
					 lowerKey6 =  true;
				 }
		   // Example: lowerNoteX 500 with lowerNoteY 340 fails key 7's first test, but passes its
		   // second, since 500 lies in 481–559 and 340 in 330–480.
		   if((lowerNoteX >= 518 && lowerNoteX <= 559 && lowerNoteY >= 130 && lowerNoteY <= 480) || 
					 (lowerNoteX >= 481 && lowerNoteX <= 559 && lowerNoteY >= 330 && lowerNoteY <= 480)){
					 lowerKey7 =  true;
				 }
		   if((lowerNoteX >= 562 && lowerNoteX <= 610 && lowerNoteY >= 130 && lowerNoteY <= 480) || 
					 (lowerNoteX >= 562 && lowerNoteX <= 640 && lowerNoteY >= 330 && lowerNoteY <= 480) ){
					 lowerKey8 =  true;
				 }
		   if((lowerNoteX >= 661 && lowerNoteX <= 700 && lowerNoteY >= 130 && lowerNoteY <= 480) || 
					 (lowerNoteX >= 643 && lowerNoteX <= 720 && lowerNoteY >= 330 && lowerNoteY <= 480) ){
					 lowerKey9 =  true;
				 }
		   if((lowerNoteX >= 752 && lowerNoteX <= 800 && lowerNoteY >= 130 && lowerNoteY <= 480) || 
					 (lowerNoteX >= 720 && lowerNoteX <= 800 && lowerNoteY >= 130 && lowerNoteY <= 480) ){
					 lowerKey10 =  true;
				 }
		   // Tile tests also record highlightX, which equals that tile's drawing x in present.
		   if((upperNoteY >= 53 && upperNoteY <= 100 && upperNoteX >= 136 && upperNoteX <= 325)){
					 topTile1 =  true;
					 highlightX = 53;
					 highlightY = 132;
				 }
				   if((upperNoteY >= 146 && upperNoteY <= 192 && upperNoteX >= 136 && upperNoteX <= 325)){
					 topTile2 =  true;
					 highlightX = 146;
					 highlightY = 132;
				 }
				   if((upperNoteY >= 289 && upperNoteY <= 336 && upperNoteX >= 136 && upperNoteX <= 325) ) {
					 topTile3 =  true;
					 highlightX = 289;
					 highlightY = 132;
				 }
				   if((upperNoteY >= 378 && upperNoteY <= 427 && upperNoteX >= 136 && upperNoteX <= 325) ) {
					 topTile4 =  true;
					 highlightX = 378;
					 highlightY = 132;
				 }
				   if((lowerNoteX >= 469 && lowerNoteX <= 517 && lowerNoteY >= 136 && lowerNoteY <= 325)) {
					 topTile5 =  true;
					 highlightX = 469;
					 highlightY = 132;
				 }
				   if((lowerNoteX >= 612 && lowerNoteX <= 660 && lowerNoteY >= 136 && lowerNoteY <= 325)) {
					 topTile6 =  true;
					 highlightX = 612;
					 highlightY = 132;
				 }
				   if((lowerNoteX >= 707 && lowerNoteX <= 751 && lowerNoteY >= 136 && lowerNoteY <= 325)) {
					 topTile7 =  true;
					 highlightX = 707;
					 highlightY = 132;
				 }
		
	}
	
	/**
	 * Finishes a side-zone step. slidingRight raises slideOffset to 0, then moves currentMode and
	 * the flags one mode down; slidingLeft lowers it to -800 and moves them one up. Unlike a
	 * direct tap, the flags change only at the end, so touches keep the old octave during the
	 * step. Example: on c4, the right zone ends on c5 and the fifth mode.
	 */
	private void updateSlide(float delta) {
		 if(slidingRight) {
				if(slideOffset < 0) {
					slideOffset += 700 * delta;
				} else {
					slideOffset = 0;
					slidingRight = false;
					if(currentMode == Assets.c2Texture) {
						currentMode = Assets.c1Texture;
						setFirstMode();
					} else if(currentMode == Assets.c3Texture) {
						currentMode = Assets.c2Texture;
						setSecondMode();
					} else if(currentMode == Assets.c4Texture) {
						currentMode = Assets.c3Texture;
						setThirdMode();
					} else if(currentMode == Assets.c5Texture) {
						currentMode = Assets.c4Texture;
						setFourthMode();
					} else if(currentMode == Assets.c6Texture) {
						currentMode = Assets.c5Texture;
						setFifthMode();
					}
				}
			} else if(slidingLeft) {
				if(slideOffset > -800) {
					slideOffset -= 700 * delta;
				} else {
					slideOffset = -800;
					slidingLeft = false;
					if(currentMode == Assets.c5Texture) {
						currentMode = Assets.c6Texture;
						setSixthMode();
					}
					else if(currentMode == Assets.c4Texture) {
						currentMode = Assets.c5Texture;
						setFifthMode();
					} else if(currentMode == Assets.c3Texture) {
						currentMode = Assets.c4Texture;
						setFourthMode();
					} else if(currentMode == Assets.c2Texture) {
						currentMode = Assets.c3Texture;
						setThirdMode();
					} else if(currentMode == Assets.c1Texture) {
						currentMode = Assets.c2Texture;
						setSecondMode();
					}
				}
			}
	}
	
	/**
	 * Each set method writes all six flags, so exactly one stays true; the sound and marker chains
	 * test them in order from first to sixth.
	 */
	private void setFirstMode() {
		firstMode = true;
		secondMode = false;
		thirdMode = false;
		fourthMode = false;
		fifthMode = false;
		sixthMode = false;
	}
	
	private void setSecondMode() {
		firstMode = false;
		secondMode = true;
		thirdMode = false;
		fourthMode = false;
		fifthMode = false;
		sixthMode = false;
	}
	
	private void setThirdMode() {
		firstMode = false;
		secondMode = false;
		thirdMode = true;
		fourthMode = false;
		fifthMode = false;
		sixthMode = false;
	}
	
	private void setFourthMode() {
		firstMode = false;
		secondMode = false;
		thirdMode = false;
		fourthMode = true;
		fifthMode = false;
		sixthMode = false;
	}
	
	private void setFifthMode() {
		firstMode = false;
		secondMode = false;
		thirdMode = false;
		fourthMode = false;
		fifthMode = true;
		sixthMode = false;
	}
	
	private void setSixthMode() {
		firstMode = false;
		secondMode = false;
		thirdMode = false;
		fourthMode = false;
		fifthMode = false;
		sixthMode = true;
	}
    

	/**
	 * The flash helpers only set flags. Tile helpers also record the tile's drawing x in
	 * highlightX, with highlightY fixed at 132.
	 */
	private void flashLowerKey6() {
		 lowerKey6 = true;
	 }
	
	 private void flashTopTile5() {
		 topTile5 = true;
		 highlightX = 469;
		 highlightY = 132;
	 }
	 
	 private void flashLowerKey7() {
		 lowerKey7 = true;
	 }
	 
	 private void flashLowerKey1() {
		 lowerKey1 = true;
	 } 
	 
	 private void flashLowerKey8() {
		 lowerKey8 = true;
	 }
 private void flashTopTile1() {
	    topTile1 = true;
			 highlightX = 53;
			 highlightY = 132;
	 }
 private void flashTopTile6() {
		 topTile6 = true;
		 highlightX = 612;
		 highlightY = 132;
	 }
	 private void flashTopTile7() {
		 topTile7 = true;
		 highlightX = 707;
		 highlightY = 132;
	 }
 private void flashLowerKey2() {
	   lowerKey2 = true;
 }
 private void flashLowerKey9() {
	   lowerKey9 = true;
 } 
 private void flashTopTile2() {
	   topTile2 =  true;
	   highlightX = 146;
	   highlightY = 132;
   }
   private void flashLowerKey3() {
	   lowerKey3 =  true;
} 
 
   private void flashLowerKey10() {
	   lowerKey10 =  true;
} 
   private void flashLowerKey4() {
	   lowerKey4 =  true;
}
   private void flashTopTile3() {
	   topTile3 =  true;
	   highlightX = 289;
	   highlightY = 132;
}
   private void flashLowerKey5() {
	   lowerKey5 =  true;
}
   private void flashTopTile4() {
	   topTile4 =  true;
	   highlightX = 378;
	   highlightY = 132;
}

}
