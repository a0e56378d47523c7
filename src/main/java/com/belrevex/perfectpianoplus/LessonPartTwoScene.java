/*
 * Runs the touch-piano lessons for groups 4 to 10. Each frame, update() hands the touch events to
 * handleTouches, which handles in turn the step buttons, the menu, the sound-set tabs, the
 * keyboard and the quiz answers. It then calls the step method picked by lessonGroup, which sets
 * sprite, message and layout fields for lessonStep, and finally advances the intro banner, strip
 * slide and result animations that present() draws. Position lives in lessonGroup and lessonStep
 * and is mirrored to GameHost through setLesson and setPage; progress flags read from GameHost in
 * the constructor are marked back the first time a quiz or song is finished. The key handlers
 * share the marker flags, which mark the expected next key, and beatCount and missCount, which the
 * song result steps copy into countA and countB. Narration for a step is resolved by getFileName,
 * opened from the language folder and played on one MediaPlayer, whose completion callback can
 * chain a follow-up clip on quiz steps.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.game.framework.Image;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.game.framework.Input;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.PlaybackClock;
import com.game.framework.Renderer;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Touch-piano course for lessons 4 to 10: the scripted steps with narration, the lesson 4/5
 * quizzes and the songs on the 17-key keyboard with its six sound-set panels.
 */
public class LessonPartTwoScene extends Screen implements MediaPlayer.OnCompletionListener {

	/**
	 * Static, so every instance and other classes see the same value; the constructor sets it to
	 * true and this class never sets it back.
	 */
	public static boolean isRunning;
	/**
	 * Static, and set by openLessonFile: true when the narration file for the step is not in the
	 * language folder, false when it is. While true, the speech button asks GameHost to download
	 * the group's audio instead of toggling sound, and present draws the speech-off icon whatever
	 * audioEnabled holds.
	 */
	public static boolean isPracticeMode;
	/**
	 * Time each of the four intro note textures stays up while the banner drops. handleTouches
	 * consumes elapsedTime in whole multiples of it, so a 0.2 step at 0.08 advances the cycle
	 * twice and carries 0.04 to the next frame.
	 */
	public static float noteInterval = 0.08f;
	/**
	 * Highlight flags for the seven upper keys. Each is set by that key's handler and read by
	 * present to draw a shadow at the key's x. A TOUCH_UP anywhere clears all of them, so lifting
	 * one finger ends every highlight.
	 */
	boolean isTapCenter, isTapCorner, isTapRight, isTapSide, isTapLeft, isTapBottom, isTapTop;
	float scrollX, scrollY;
	private boolean resultsShown;
	/**
	 * Asset opened by openAsset for a song's MIDI file. startPlayback prefers it over
	 * fileDescriptor when both are set, and it is closed after playback starts, on completion, by
	 * the next openAsset and in dispose.
	 */
	AssetFileDescriptor assetFd;
	private boolean audioPrepared, audioStarted;
	/**
	 * missCount counts wrong answers or keys in the current quiz or song. It is zeroed by both
	 * step buttons and when a song ends, just after being copied to countB.
	 */
	private int hitCount, missCount, noteCount, noteTotal;
	/**
	 * Descriptor taken from lessonStream by openLessonFile and given to the player by
	 * startPlayback. It is nulled before each reload and after playback starts, so an old
	 * descriptor is not handed to the player again.
	 */
	FileDescriptor fileDescriptor;
	/**
	 * Stream behind fileDescriptor. It stays open until prepare has read the descriptor, because
	 * closing a FileInputStream also closes its descriptor; startPlayback closes it only after
	 * prepare and start.
	 */
	private FileInputStream lessonStream;
	File lessonFile;
	/**
	 * drawn records that pause() stopped a playing clip, so resume() restarts it. finished
	 * highlights the lowest white key until a TOUCH_UP. active turns true when the intro banner
	 * ends, and only then do the step methods, the step buttons and the keyboard run.
	 */
	boolean drawn, finished, active;
	/**
	 * fileName is the narration file picked by getFileName or the last one opened. downloadUrl is
	 * the narration URL for the step, and stays empty when the language or step has none.
	 */
	String fileName = "", downloadUrl = "";
	/**
	 * Textures cycled while the intro note drops. Capacity is six but four are added, and
	 * noteIndex wraps modulo 4, so index 3 is the highest ever read.
	 */
	ArrayList<Image> noteColors = new ArrayList<Image>(6);
	int keyWidth = 53;
	int keyHeight = 132;
	/**
	 * The engine cast to the app's host, which stores lesson, page and progress and shows the
	 * banners, toasts and unlock prompts.
	 */
	GameHost gameHost;
	Activity activity;
	/**
	 * Default shared preferences, read in the constructor for the sheet speed and the audio
	 * setting.
	 */
	SharedPreferences prefs;
	/**
	 * One player serves both the narration clips and the song MIDI files. It is reset before each
	 * new source and released in dispose.
	 */
	public MediaPlayer player;
	/**
	 * audioEnabled starts from the prefAudio preference and is toggled by the speech button;
	 * startPlayback plays nothing while it is false. completionHandled lets onCompletion chain one
	 * follow-up clip per narration, and stopPlayer clears it again.
	 */
	boolean audioEnabled, completionHandled;
	/**
	 * overlayAlpha is the alpha of the step text and fadeAlpha that of the main sprite; both climb
	 * by 4 per frame to 255. slideOffset is the x of the sound-set strip, kept between -800 and 0.
	 * advance is the quiz answer state: 0 waiting, 1 right with the card sliding out, 2 wrong.
	 */
	private int noteIndex, overlayAlpha, fadeAlpha, slideOffset, advance;
	/**
	 * Intro banner phases. isTimerActive runs the timer, dropping covers the first 1.3 s of note
	 * cycling, and isFadingOut the title slide after 2.6 s. isEndingLesson turns true when the
	 * intro ends and enables the menu and speech buttons. flashing keeps the unlock prompts from
	 * repeating every frame.
	 */
	private boolean isTimerActive, flashing, dropping, isEndingLesson, isFadingOut;
	/**
	 * extraCountsEnabled and brotherJohnRetry each offer one replay of the group 9 and group 10
	 * songs. scrollToLastRequested and scrollToFirstRequested ask animateSlide to move one sound
	 * set right or left. isMenuOpen shows the lesson menu and disables the keyboard.
	 */
	private boolean showLabels, extraCountsEnabled, brotherJohnRetry, scrollToLastRequested, scrollToFirstRequested, isMenuOpen;
	/**
	 * Page of the lesson menu: 0 for lessons 1 to 11, 1 for lessons 12 to 20.
	 */
	private int menuPage;
	/**
	 * Selected sound set, one to six. After any selectStage call exactly one is true. The
	 * constructor starts with the fourth to match currentPanel, and the key handlers play from the
	 * first true flag.
	 */
	boolean flagO, flagP, flagQ, flagR2, flagS, flagT;
	/**
	 * True while the strip slides toward the set picked on a tab; the selected set flag decides
	 * the direction and the final panel.
	 */
	private boolean animating;
	/**
	 * Label texture of the shown sound set, drawn under the keyboard. The slide code also compares
	 * it by identity to pick a direction and to find the neighbour that animateSlide moves to.
	 */
	private Image currentPanel;
	/**
	 * Current step within the current group. It starts from the host's saved page and is written
	 * back with setPage whenever a button changes it.
	 */
	private int lessonStep;
	/**
	 * Highest lesson started, read from the host. A menu tile for lesson N opens only when level
	 * is above N - 1, and the end steps raise it with Math.max, so it never drops.
	 */
	int level;
	/**
	 * True while the intro banner waits to start. scrollDown and the first TOUCH_DOWN each clear
	 * it and start the timer.
	 */
	private boolean complete;
	/**
	 * duration is the x at which the step text is drawn and lineYBottom its y. barY is the y of
	 * the intro note. barX, barY2 and alpha place and fade the emoji after a song key. dotX,
	 * arrowOffset and arrowY place and size the star burst. speed is the sheet scroll rate before
	 * sheetSpeed and the frame delta are applied.
	 */
	private int duration, lineYBottom, barY, barX, barY2, dotX, arrowOffset, arrowY, speed, alpha;
	/**
	 * sprite is the step's main picture and secondSprite the quiz card. sprite is also compared
	 * with the many-misses texture to decide whether the next button repeats a quiz or song.
	 */
	private Image sprite, secondSprite;
	/**
	 * While autoPlayFlag is false, a song sheet stops once offsetX reaches 0; key handlers set it
	 * to let the sheet run on. markerA to markerE mark the expected next keys C, D, E, F and G,
	 * matching the hint x positions in present. isHintLocked shows the star burst after a right
	 * key, finishedFlag the sad face and hints after a miss.
	 */
	private boolean autoPlayFlag, markerA, markerB, markerC, markerD, markerE, markerF, isHintLocked, finishedFlag;
	/**
	 * offsetX and offsetY place sprite; on song steps offsetX is the sheet scroll position,
	 * running from 805 down to -1250. step is the index of the current quiz question, and
	 * beatCount counts right answers or keys.
	 */
	private int offsetX, offsetY, step, beatCount;
	/**
	 * System.nanoTime when the intro timer started; 0 means it has not started yet.
	 */
	long startTime;
	/**
	 * clefY is the x and promptX the y of the quiz card, in that order in present's drawBitmap
	 * call; clefY slides left after a right answer.
	 */
	private int lessonGroup, promptX, clefY;
	/**
	 * Copies of the host's progress flags. For the group 4 and 5 quizzes and for the songs, a true
	 * flag lets the next button skip ahead. The step methods and key handlers set them, marking
	 * the host the first time each is finished.
	 */
	private boolean hasPassedBar1, hasPassedBar2, hasPassedBar3, hasPassedBar4, soundE, soundF;
	private boolean hasPassedBar5, hasPassedBar6, hasPassedBar7, hasPassedBar8, hasPassedBar9, hasPassedBar10;
	/**
	 * hasPassedBar14, goodKingIntro and fifthsIntro mark that the second page of a two-page sheet
	 * is showing; the matching result steps clear them for a replay.
	 */
	private boolean auClaireIntroShown, hasPassedBar12, hasPassedBar13, hasPassedBar14, goodKingIntro, fifthsIntro;
	/**
	 * hasPassedBar20, hasPassedBar21 and hasPassedBar22 track which of the four Jingle Bells pages
	 * has been shown; the group 9 result step clears all three.
	 */
	private boolean goodKingSetup, fifthsSetup, hasPassedBar24, hasPassedBar21, hasPassedBar22, hasPassedBar20;
	/**
	 * brotherJohnIntro marks the second Brother John page. brotherJohnSetup mirrors the host's
	 * record that the song was played.
	 */
	private boolean brotherJohnIntro, brotherJohnSetup;
	/**
	 * Intro note texture, cycled through noteColors while the banner drops and set to the first
	 * book texture once the lesson starts.
	 */
	private Image currentNote;
	/**
	 * Result animation values, passed to drawBitmapTinted. bgBlue and boxWidth are the x and y of
	 * the first hand pair and badgeX its alpha; boxHeight and boxY are the x and y of the second
	 * hand and badgeSize its alpha.
	 */
	private int badgeX, badgeSize, bgBlue, boxWidth, boxHeight, boxY;
	/**
	 * Fractional pixels owed to bgBlue, which moves only 40 per unit of delta; keeping the
	 * remainder stops int truncation from losing the motion on short frames.
	 */
	private float bgBlueCarry;
	/**
	 * Hand textures for the result animation; each restart of the drift picks left or right at
	 * random.
	 */
	Image cloudTwoSprite, cloudOneSprite, cloudOneBackSprite;
	Random random;
	/**
	 * Multiplier on sheet scrolling, from the prefSheetSpeed preference.
	 */
	float sheetSpeed;
	private boolean isSlidingIn;
	private boolean countdownOn;
	boolean songReady;
	/**
	 * flagR to flagZ, with finished and countdown, highlight the ten lower keys; present draws a
	 * shadow for each, and a TOUCH_UP clears them together.
	 */
	boolean flagR;
	boolean flagS2;
	boolean flagT2;
	boolean flagU;
	boolean countdown;
	boolean flagW;
	boolean flagX;
	boolean flagY;
	boolean flagZ;
	/**
	 * Time not yet consumed toward the next noteInterval during the intro note cycle.
	 */
	float elapsedTime = 0.0F;
	/**
	 * Intro title, drawn by present only while isFadingOut is true.
	 */
	private String titleText = "";
	/**
	 * Step text. present splits it in two when it has 48 or more characters.
	 */
	private String message = "";
	private float messageSize = 30.0F;
	/**
	 * Text colour; black at first, switched to white as the intro title passes y 220.
	 */
	private int bodyTextColor = Color.BLACK;
	boolean musicStarted;
    boolean enabled;
    boolean loaded;

    /**
     * Step numbers for the group 4 switch; the steps in between are written as STEP_BAR1 plus an
     * offset.
     */
    private static final int
        STEP_START = 0,
        STEP_BAR1 = 1,

        STEP_OUTRO = 15,
        STEP_END = 16;

    /**
     * Song tallies kept for the result step. beatCount and missCount are copied here just before
     * being zeroed, and the song scoreboard and rating read only these copies.
     */
    private int countA, countB;
    /**
     * Set once the second Tisket page is on screen, so step 17 keeps that page and ends the song
     * on the next full scroll.
     */
    private boolean repeatPending;
    /** Index at which a long message is split into two lines. */
    private int bannerX;
    boolean ready;
	/**
	 * xOffset holds the previous width from measureText, yOffset the latest.
	 */
	float xOffset;
	float yOffset;
	
	/**
	 * Cache for findBreakIndex: fontSize holds the split index for the text in prefixText, not a
	 * font size.
	 */
	private int fontSize = 40;
	private String prefixText = "";
	private int textLength;
	boolean playbackReady;
	boolean lessonLoaded;


    /**
     * Reads settings and saved progress, picks the starting group and step, sets banner visibility
     * and arms the song markers when the start step is a song step.
     */
    public LessonPartTwoScene(Game engine) {
        super(engine);
		// The engine must be both a GameHost and an Activity; either cast throws
		// ClassCastException otherwise.
		gameHost = (GameHost) engine;
		activity = (Activity) engine;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// sheet scroll speed chosen in the settings
		switch (prefs.getString("prefSheetSpeed", "2")) {
			case "0":
				sheetSpeed = 0.3f;
				break;
			case "1":
				sheetSpeed = 0.5f;
				break;
			case "2":
				sheetSpeed = 1;
				break;
			case "3":
				sheetSpeed = 1.35f;
				break;
		}

		player=new MediaPlayer();
		// Registering this scene lets onCompletion chain the question prompt after a quiz
		// narration.
		player.setOnCompletionListener(this);
		audioEnabled = prefs.getBoolean("prefAudio", true);
		completionHandled = false;

		// Cleared here, and set again only by openLessonFile when the narration file is missing.
		isPracticeMode=false;

		noteIndex=0;
		overlayAlpha=0;
		fadeAlpha=0;
		slideOffset=0;
		advance=0;
		isRunning=true;
		isTimerActive=false;
		flashing=false;
		active=false;
		dropping=false;
		isEndingLesson=false;
		isFadingOut=false;
		showLabels =true;
		extraCountsEnabled=true;
		brotherJohnRetry=true;
		scrollToLastRequested=false;
		scrollToFirstRequested=false;
		isMenuOpen=false;
		menuPage=0;
		flagO=false;
		flagP=false;
		flagQ=false;
		flagR2=true;
		flagS=false;
		flagT=false;
		animating=false;
		// Set four is the default, so currentPanel starts matching flagR2 below.
		currentPanel=Assets.c4Texture;
		// The step comes from the host's saved page and may be overridden below by a menu pick.
		lessonStep = gameHost.getPage();
		level=gameHost.getLessonsStarted();
		// Starts in the waiting state, so the intro banner plays before the lesson.
		complete=true;
		// Intro title layout: text at x 260 and y 280, the note at y 600, the emoji at (450, 300).
		duration=260;
		lineYBottom=280;
		barY=600;
		barX=450;
		barY2=300;
		// The star burst starts off screen to the left at y 250, its stars 42 px across.
		dotX=-100;
		arrowOffset=250;
		arrowY=42;
		speed=140;
		alpha=255;
		// Until a step method runs, sprite and the quiz card hold placeholder textures.
		sprite=Assets.oneHandInvertedTexture;
		secondSprite=Assets.numbers123Texture;
		autoPlayFlag=false;
		markerA=false;
		markerB=false;
		markerC=false;
		markerD=false;
		markerE=false;
		markerF=false;
		isHintLocked=false;
		finishedFlag=false;
		// The sprite starts off screen, right of x 800 and below y 600.
		offsetX=805;
		offsetY=600;
		step=0;
		beatCount=0;
		missCount=0;
		startTime=0;

		// a lesson picked from the lessons menu overrides the stored progress
		if(LessonsMenuActivity.unlockChecked) {
			lessonGroup = LessonsMenuActivity.selectedLesson;
			lessonStep = 1;
		}
		else
			lessonGroup=gameHost.getLesson();

		// Only groups 4 and 5 set promptX. Any other group keeps the int default of 0.
		if (lessonGroup == 4) {
			if(lessonStep==9||lessonStep==11||lessonStep==13)
				promptX=390;
			else
				promptX=415;
		} else if (lessonGroup == 5) {
			promptX=400;
		}

		// Quiz card starts at x 175.
		clefY=175;

		// Shown by default; the block further down hides it on picture and song steps.
		gameHost.showAdBanner();

		// Each marker is set only for one group and step pair. Every pair used here is also among
		// those passed to hideAdBanner below.
		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				markerA=true;
			} else if (lessonStep == 17) {
				markerE=true;
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				markerD=true;
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				markerD=true;
			} else if (lessonStep == 11) {
				markerA=true;
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				markerC=true;
			}
		} else if (lessonGroup == 10) {
			if (lessonStep == 19) {
				markerA=true;
			}
		}

		// Progress from the host, so a quiz or song already finished can be skipped on later
		// visits.
		hasPassedBar1 = gameHost.hasMovedNumbersToNotes();
		hasPassedBar2 = gameHost.hasAddedOneG();
		hasPassedBar3 = gameHost.hasAddedOneC();
		hasPassedBar4 = gameHost.hasAddedOneF();
		soundE = gameHost.hasBarLinesToAuntRhody();
		soundF = gameHost.hasNumbersToAuntRhody();
		hasPassedBar5 = gameHost.hasNamedNoteOne();
		hasPassedBar6 = gameHost.hasNumberedNoteOne();
		hasPassedBar7 = gameHost.hasNamedNoteThree();
		hasPassedBar8 = gameHost.hasNamedNoteTwo();
		hasPassedBar9 = gameHost.hasNumberedNoteTwo();
		hasPassedBar10 = gameHost.hasNumberedNoteThree();
		auClaireIntroShown = gameHost.hasPlayedAuClaire();
		hasPassedBar12 = gameHost.hasPlayedTisket();
		hasPassedBar13 = gameHost.hasPlayedRockin();
		// Sheet page flags always start false, so every song starts on its first page.
		hasPassedBar14=false;
		goodKingIntro=false;
		fifthsIntro=false;
		goodKingSetup = gameHost.hasPlayedGoodKing();
		fifthsSetup = gameHost.hasPlayedMyFifth();
		hasPassedBar24 = gameHost.hasPlayedJingleBells();
		hasPassedBar21=false;
		hasPassedBar22=false;
		hasPassedBar20=false;
		brotherJohnIntro=false;
		brotherJohnSetup = gameHost.hasPlayedBrotherJohn();
		// Intro note starts on the first of the four cycle textures.
		currentNote=Assets.book1Texture;

		// Only four textures are added; the intro cycle reads indexes 0 to 3.
		noteColors.add(Assets.book1Texture);
		noteColors.add(Assets.book2Texture);
		noteColors.add(Assets.book3Texture);
		noteColors.add(Assets.book6Texture);

		if (lessonGroup == 6) {
			if (lessonStep == 8 || lessonStep == 12 || lessonStep == 17) {
				gameHost.hideAdBanner();
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 6 || lessonStep == 8 || lessonStep == 14) {
				gameHost.hideAdBanner();
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 4 || lessonStep == 7 || lessonStep == 11) {
				gameHost.hideAdBanner();
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 4 || lessonStep == 10) {
				gameHost.hideAdBanner();
			}
		} else if (lessonGroup == 10) {
			if (lessonStep == 19) {
				gameHost.hideAdBanner();
			}
		}

		// Result animation start: first hand pair at x 320, y 480, opaque; second hand at x 300, y
		// 480, opaque.
		badgeX=255;
		badgeSize=255;
		bgBlue=320;
		boxWidth=480;
		boxHeight=300;
		boxY=480;

		// Starting hand textures; the result animation re-picks them at random on each restart.
		cloudTwoSprite=Assets.rightHand1Texture;
		cloudOneSprite= Assets.leftHand1Texture;
		cloudOneBackSprite=Assets.leftHand1Texture;

        /* Create our RNG for later use. */
		random = new Random();
	}

	/**
	 * Moves barY up by 370 pixels per unit of s until it reaches 146. It then pins barY there,
	 * sets both intro flags and stops the animation, so later calls do nothing. The local speed
	 * hides the field of the same name.
	 */
	private void scrollDown(float s) {
		int speed = 370;
		if (complete) {
			isEndingLesson = false;

			if (barY > 146) {
				barY -= (speed * s);
			} else {
				barY = 146;
				isTimerActive = true;
				dropping=true;
				complete = false;
			}
		}
	}

	/**
	 * Dismisses the loading dialog left by the resource loader if it is still showing, then
	 * handles this frame's input and animations, with ratio as the time step.
	 */
	@Override
	public void update(float ratio) {
		if (ResourceLoadingScene.loadingDialog != null) {
			if (ResourceLoadingScene.loadingDialog.isShowing()) {
				ResourceLoadingScene.loadingDialog.cancel();
			}
		}

		handleTouches(engine.getInput().getTouchEvents(), ratio);
	}

	// Handles the touch events (navigation arrows, menu tiles, instrument panels, keyboard and quiz buttons),
	// then advances the lesson animations by delta seconds.
	private void handleTouches(List<Input.TouchEvent> events, float delta) {

		// Events are handled in arrival order. A branch that returns ends the whole frame early,
		// so the step method and the animations below do not run that frame.
		int count = events.size();
		int i = 0;
		Input.TouchEvent touch = null;

		while (i < count) {
			try {
				touch = events.get(i);
			}
			catch (Exception e1) {
			}

			// A tap while the banner waits jumps the intro note to its stop at y 146 and starts
			// the timer at once, the same end state scrollDown reaches by sliding.
			if (complete && touch.type == AndroidInput.TOUCH_DOWN) {
				barY = 146;
				isTimerActive = true;
				dropping = true;
				complete = false;
			}

			// Menu button, usable only once the intro has ended.
			if (isEndingLesson && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 729 &&
					touch.x <= 792 && touch.y >= 133 && touch.y <= 196) {
				isMenuOpen = !isMenuOpen;
			}

			// Speech button, also usable only after the intro.
			if (isEndingLesson && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 665 &&
					touch.x <= 728 && touch.y >= 130 && touch.y <= 193) {
				// In normal mode a press toggles audio. In practice mode audioEnabled is left as
				// it is, so a press only requests the download when audio is on.
				if (!isPracticeMode) {
					audioEnabled = !audioEnabled;
				}
				// When audio is on: in practice mode the host is asked to download the group's
				// audio; otherwise the narration is stopped and replayed from the start, but only
				// when its file exists.
				if (audioEnabled) {
					if (isPracticeMode) {
						gameHost.requestAudioLessonDownload(lessonGroup);
					} else if (lessonFile != null && lessonFile.exists()) {
						stopPlayer();
						reloadLesson();
					}
				} else {
					// Turning audio off stops any clip at once; startPlayback ignores later
					// requests until it is turned back on.
					stopPlayer();
				}
			}

			// This is the step-back button. Counters, the tap state and PlaybackClock.elapsed are reset
			// first, so the earlier step starts from zero.
			if (active && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 0 &&
					touch.x <= 76 && touch.y >= 106 && touch.y <= 182) {
				overlayAlpha = 40;
				beatCount = 0;
				missCount = 0;
				step = 0;
				PlaybackClock.elapsed = 0.0F;
				stopPlayer();
				// Group 4 steps back over result steps: 7 goes to quiz 5, 11 to 9, 13 to 11 and 17
				// to 15, and every other step goes back by one.
				if (lessonGroup == 4) {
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
					// Group 5 does the same for its quiz pairs: 7 to 5, 9 to 7, 12 to 10, 14 to
					// 12, 19 to 17 and 21 to 19.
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
					 // From a song's result or the steps just after it, back returns to the song's
					 // announcement step with the first marker armed and the hint state cleared,
					 // so a press of next starts the song afresh.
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
					// The banner is hidden on the picture and song steps of each group and shown
					// elsewhere; the same step lists appear in the constructor and in the next
					// button.
					if (lessonStep == 8 || lessonStep == 12 || lessonStep == 17) {
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 7) {
					// Group 7: from the Rockin result or the two steps after it, back goes to its
					// announcement step 7 with markerD armed.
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
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 8) {
					// Group 8 has two songs: from after Good King back goes to step 5, from after
					// My Fifth to step 9, each with its first marker armed.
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
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 9) {
					// Group 9: from the Jingle Bells result or the steps after it, back goes to
					// step 6 with markerC armed.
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
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 10) {
					// Group 10: from the Brother John result or the steps after it, back goes to
					// step 15 with markerC armed.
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
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				}
				// The host stores the new page, so leaving and returning resumes here.
				gameHost.setPage(lessonStep);
				updateHintLimit(lessonStep);
				// Step 0 has no narration to reload; its step method restarts the intro banner on
				// the next frame.
				if (lessonStep > 0) {
					reloadLesson();
				}
			}

			// Next button. Counters, quiz state, the clock and the player are reset as for back;
			// then each group picks the following step.
			if (active && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 590 &&
					touch.x <= 666 && touch.y >= 106 && touch.y <= 182) {
				overlayAlpha = 40;
				beatCount = 0;
				missCount = 0;
				step = 0;
				PlaybackClock.elapsed = 0.0F;
				stopPlayer();
				if (lessonGroup == 4) {
					// A group 4 quiz step moves on only when the host says that quiz was passed
					// before; otherwise next does nothing and the quiz has to be answered.
					if (lessonStep == 5) {
						if (hasPassedBar1) {
							lessonStep = 7;
						}
					} else if (lessonStep == 6 || lessonStep == 10 || lessonStep == 12 || lessonStep == 14) {
						// On a result step, a many-misses rating sends the learner back to the
						// quiz; any other rating moves on.
						if (sprite == Assets.manyMissesTexture) {
							lessonStep--;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 9) {
						if (hasPassedBar2) {
							lessonStep = 11;
						}
					} else if (lessonStep == 11) {
						if (hasPassedBar3) {
							lessonStep = 13;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 13) {
						if (hasPassedBar4) {
							lessonStep = 15;
						}
					} else {
						lessonStep++;
					}
				} else if (lessonGroup == 5) {
					// Step 1 of groups 5 to 10 moves on only when that lesson is unlocked.
					// Otherwise flashing is cleared, so the step method shows the unlock prompt
					// again.
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson5Unlocked) {
							lessonStep++;
						} else {
							// Clearing flashing is what re-arms the unlock prompt for the next
							// frame.
							flashing = false;
						}
					} else if (lessonStep == 5) {
						if (hasPassedBar5) {
							lessonStep = 7;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 6 || lessonStep == 8 || lessonStep == 11 || lessonStep == 13 || lessonStep == 18 || lessonStep == 20) {
						if (sprite == Assets.manyMissesTexture) {
							lessonStep--;
						} else {
							lessonStep++;
						}
					} else if (lessonStep == 7) {
						if (hasPassedBar6) {
							lessonStep = 9;
						}
					} else if (lessonStep == 10) {
						if (hasPassedBar8) {
							lessonStep = 12;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 12) {
						if (hasPassedBar9) {
							lessonStep = 14;
						}
					} else if (lessonStep == 17) {
						if (hasPassedBar7) {
							lessonStep = 19;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 19) {
						if (hasPassedBar10) {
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
						// Step 11 arms the Au Claire sheet: markers cleared, markerA set for the
						// first C, counters zeroed, the sheet placed at x 805 and the scroll speed
						// restored to 140.
						resetPendingFlags();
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
						// From the song step itself, next skips past it only once the song has
						// been played before; the result step is skipped too and an interstitial
						// is requested.
						if (auClaireIntroShown) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 15;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 13) {
						// Au Claire result: many misses sends back to the announcement step with
						// the song re-armed.
						if (sprite == Assets.manyMissesTexture) {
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
						resetPendingFlags();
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
						if (hasPassedBar12) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 19;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 18) {
						if (sprite == Assets.manyMissesTexture) {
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
					// The banner check runs on the step just chosen.
					if (lessonStep == 8 || lessonStep == 12 || lessonStep == 17) {
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 7) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson7Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 7) {
						// Step 7 arms Rockin: page flag cleared, markerD set for the first key,
						// sheet at x 805.
						resetPendingFlags();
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
						// Rockin can be skipped straight to step 11 only after it has been played
						// before.
						if (hasPassedBar13) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 11;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 9) {
						if (sprite == Assets.manyMissesTexture) {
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
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 8) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson8Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 6) {
						// Step 6 arms Good King, page flag cleared and markerD set; step 10 below
						// does the same for My Fifth with markerA.
						resetPendingFlags();
						goodKingIntro = false;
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
						if (goodKingSetup) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 9;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 8) {
						if (sprite == Assets.manyMissesTexture) {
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
						resetPendingFlags();
						fifthsIntro = false;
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
						// My Fifth can be skipped to step 14 once it has been played.
						if (fifthsSetup) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 14;
							gameHost.showInterstitialOnUi();
						}
					} else if (lessonStep == 12) {
						if (sprite == Assets.manyMissesTexture) {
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
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 9) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson9Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 8) {
						// Clears the three Jingle Bells page flags as well, so the sheet starts
						// from its first page.
						resetPendingFlags();
						hasPassedBar20 = false;
						hasPassedBar21 = false;
						hasPassedBar22 = false;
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
						// Jingle Bells can be skipped straight to step 13 once it has been played;
						// unlike the other songs, no interstitial is requested here.
						if (hasPassedBar24) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 13;
						}
					} else if (lessonStep == 11) {
						if (sprite == Assets.manyMissesTexture) {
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
						resetPendingFlags();
						beatCount = 0;
						missCount = 0;
						// extraCountsEnabled makes one press loop back to the song set up at step 6.
						// Clearing the flag afterwards means the loop happens once for each time
						// the flag is set.
						if (extraCountsEnabled) {
							lessonStep = 6;
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							markerC = true;
							offsetX = 805;
							autoPlayFlag = false;
							extraCountsEnabled = false;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 4 || lessonStep == 10) {
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else if (lessonGroup == 10) {
					if (lessonStep == 1) {
						if (BaseLessonActivity.lesson10Unlocked) {
							lessonStep++;
						} else {
							flashing = false;
						}
					} else if (lessonStep == 18) {
						// Step 18 arms Brother John with its page flag cleared and markerA set for
						// the first C.
						resetPendingFlags();
						brotherJohnIntro = false;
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
						// Brother John can be skipped to step 22 once it has been played.
						if (brotherJohnSetup) {
							resetPendingFlags();
							beatCount = 0;
							missCount = 0;
							lessonStep = 22;
						}
					} else if (lessonStep == 20) {
						if (sprite == Assets.manyMissesTexture) {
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
						resetPendingFlags();
						beatCount = 0;
						missCount = 0;
						// brotherJohnRetry works the same way and sends the lesson back to step 15
						// once, clearing itself.
						if (brotherJohnRetry) {
							lessonStep = 15;
							isHintLocked = false;
							finishedFlag = false;
							speed = 140;
							markerA = true;
							offsetX = 805;
							autoPlayFlag = false;
							brotherJohnRetry = false;
						} else {
							lessonStep++;
						}
					} else {
						lessonStep++;
					}
					if (lessonStep == 19) {
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				}
				// The new step is stored, the sprite dimmed so it fades in again, and its
				// narration loaded.
				gameHost.setPage(lessonStep);
				updateHintLimit(lessonStep);
				reloadLesson();
			}

			// Sound-set tabs. Picking a set to the right of the shown one starts the strip at 0
			// and slides it to -800; picking one to the left starts it at -800 and slides it to 0.
			// The set flag changes at once, so keys play the new set before the slide ends.
			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 283 &&
					touch.x <= 330 && touch.y >= 180 && touch.y <= 208) {
				// Set 1 is always to the left of any other set, so its slide starts at -800.
				selectStage1();
				if (currentPanel != Assets.c1Texture) {
					animating = true;
					slideOffset = -800;
				}
			}

			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 307 &&
					touch.x <= 354 && touch.y >= 180 && touch.y <= 208) {
				selectStage2();
				// animating is cleared first, so tapping the set already shown leaves the strip
				// still.
				animating = false;
				if (currentPanel != Assets.c2Texture) {
					animating = true;
					if (currentPanel == Assets.c1Texture) {
						slideOffset = 0;
					} else if (currentPanel == Assets.c3Texture || currentPanel == Assets.c4Texture
							|| currentPanel == Assets.c5Texture || currentPanel == Assets.c6Texture) {
						slideOffset = -800;
					}
				}
			}

			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 342 &&
					touch.x <= 389 && touch.y >= 180 && touch.y <= 208) {
				selectStage3();
				animating = false;
				if (currentPanel != Assets.c3Texture) {
					animating = true;
					if (currentPanel == Assets.c1Texture || currentPanel == Assets.c2Texture) {
						slideOffset = 0;
					} else if (currentPanel == Assets.c4Texture || currentPanel == Assets.c5Texture
							|| currentPanel == Assets.c6Texture) {
						slideOffset = -800;
					}
				}
			}

			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 388 &&
					touch.x <= 435 && touch.y >= 180 && touch.y <= 208) {
				selectStage4();
				animating = false;
				if (currentPanel != Assets.c4Texture) {
					animating = true;
					if (currentPanel == Assets.c1Texture || currentPanel == Assets.c2Texture
							|| currentPanel == Assets.c3Texture) {
						slideOffset = 0;
					} else if (currentPanel == Assets.c5Texture || currentPanel == Assets.c6Texture) {
						slideOffset = -800;
					}
				}
			}

			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 434 &&
					touch.x <= 481 && touch.y >= 180 && touch.y <= 208) {
				selectStage5();
				animating = false;
				if (currentPanel != Assets.c5Texture) {
					animating = true;
					if (currentPanel == Assets.c1Texture || currentPanel == Assets.c2Texture
							|| currentPanel == Assets.c3Texture || currentPanel == Assets.c4Texture) {
						slideOffset = 0;
					} else if (currentPanel == Assets.c6Texture) {
						slideOffset = -800;
					}
				}
			}

			// Set 6 is always to the right of any other set, so its slide starts at 0.
			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 475 &&
					touch.x <= 522 && touch.y >= 180 && touch.y <= 208) {
				selectStage6();
				if (currentPanel != Assets.c6Texture) {
					animating = true;
					slideOffset = 0;
				}
			}

			// Left arrow. It asks animateSlide to move one set left, starting the strip at -800.
			// On set 1 no move is requested, and the strip position is only reset.
			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 191 &&
					touch.x <= 279 && touch.y >= 179 && touch.y <= 211) {
				if (currentPanel != Assets.c1Texture) {
					scrollToFirstRequested = true;
				}
				animating = false;
				slideOffset = -800;
			}

			// Right arrow, the mirror of the left one: one set right, strip starting at 0, nothing
			// to do on set 6.
			if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 524 &&
					touch.x <= 615 && touch.y >= 178 && touch.y <= 211) {
				if (currentPanel != Assets.c6Texture) {
					scrollToLastRequested = true;
				}
				animating = false;
				slideOffset = 0;
			}

			if (lessonGroup > 5 && active && !isMenuOpen) {

				// Each key accepts a press in either of two rectangles, a wide band and a
				// narrower, taller band at the right. The first of flagO to flagT that is set
				// chooses which sound set is played, and when none is set no sound is touched
				// but the key handler still runs.
				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 0 && touch.x <= 47 && touch.y >= 190 && touch.y <= 480)
						|| (touch.x >= 0 && touch.x <= 80 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.c1Sound.play(1.0F);
					} else if (flagP) {
						Assets.c2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.c3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.c4Sound.play(1.0F);
					} else if (flagS) {
						Assets.c5Sound.play(1.0F);
					} else if (flagT) {
						Assets.c6Sound.play(1.0F);
					}
					// The lowest white key is the low C; its handler treats it as right only while
					// markerA is set.
					processLevelEventQ();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 101 && touch.x <= 141 && touch.y >= 190 && touch.y <= 480)
						|| (touch.x >= 83 && touch.x <= 159 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.d1Sound.play(1.0F);
					} else if (flagP) {
						Assets.d2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.d3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.d4Sound.play(1.0F);
					} else if (flagS) {
						Assets.d5Sound.play(1.0F);
					} else if (flagT) {
						Assets.d6Sound.play(1.0F);
					}
					// D key, right only while markerB is set.
					processHitEventR();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 194 && touch.x <= 238 && touch.y >= 230 && touch.y <= 480)
						|| (touch.x >= 161 && touch.x <= 238 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.e1Sound.play(1.0F);
					} else if (flagP) {
						Assets.e2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.e3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.e4Sound.play(1.0F);
					} else if (flagS) {
						Assets.e5Sound.play(1.0F);
					} else if (flagT) {
						Assets.e6Sound.play(1.0F);
					}
					// E key, right only while markerC is set.
					setModeR();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 242 && touch.x <= 284 && touch.y >= 230 && touch.y <= 480)
						|| (touch.x >= 242 && touch.x <= 319 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.f1Sound.play(1.0F);
					} else if (flagP) {
						Assets.f2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.f3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.f4Sound.play(1.0F);
					} else if (flagS) {
						Assets.f5Sound.play(1.0F);
					} else if (flagT) {
						Assets.f6Sound.play(1.0F);
					}
					// F key, right only while markerD is set.
					setModeY();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 338 && touch.x <= 375 && touch.y >= 230 && touch.y <= 480)
						|| (touch.x >= 332 && touch.x <= 400 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.g1Sound.play(1.0F);
					} else if (flagP) {
						Assets.g2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.g3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.g4Sound.play(1.0F);
					} else if (flagS) {
						Assets.g5Sound.play(1.0F);
					} else if (flagT) {
						Assets.g6Sound.play(1.0F);
					}
					// G key, right only while markerE is set.
					setModeU();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 429 && touch.x <= 465 && touch.y >= 230 && touch.y <= 480)
						|| (touch.x >= 401 && touch.x <= 479 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.a1Sound.play(1.0F);
					} else if (flagP) {
						Assets.a2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.a3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.a4Sound.play(1.0F);
					} else if (flagS) {
						Assets.a5Sound.play(1.0F);
					} else if (flagT) {
						Assets.a6Sound.play(1.0F);
					}
					// A key; its handler checks no marker, so on song steps every press counts as
					// a miss.
					triggerEventV();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 518 && touch.x <= 559 && touch.y >= 230 && touch.y <= 480)
						|| (touch.x >= 481 && touch.x <= 559 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.b1Sound.play(1.0F);
					} else if (flagP) {
						Assets.b2Sound.play(1.0F);
					} else if (flagQ) {
						Assets.b3Sound.play(1.0F);
					} else if (flagR2) {
						Assets.b4Sound.play(1.0F);
					} else if (flagS) {
						Assets.b5Sound.play(1.0F);
					} else if (flagT) {
						Assets.b6Sound.play(1.0F);
					}
					// B key, handled like the A key.
					triggerEventW();
				}

				// The upper C, D and E play the next set's sounds, so set 1 sounds c2 here and set
				// 6 sounds c7.
				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 562 && touch.x <= 610 && touch.y >= 230 && touch.y <= 480)
						|| (touch.x >= 562 && touch.x <= 640 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.c2Sound.play(1.0F);
					} else if (flagP) {
						Assets.c3Sound.play(1.0F);
					} else if (flagQ) {
						Assets.c4Sound.play(1.0F);
					} else if (flagR2) {
						Assets.c5Sound.play(1.0F);
					} else if (flagS) {
						Assets.c6Sound.play(1.0F);
					} else if (flagT) {
						Assets.c7Sound.play(1.0F);
					}
					// Upper C is checked against markerA, like the low C.
					processLevelEventX();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 661 && touch.x <= 700 && touch.y >= 190 && touch.y <= 480)
						|| (touch.x >= 643 && touch.x <= 720 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.d2Sound.play(1.0F);
					} else if (flagP) {
						Assets.d3Sound.play(1.0F);
					} else if (flagQ) {
						Assets.d4Sound.play(1.0F);
					} else if (flagR2) {
						Assets.d5Sound.play(1.0F);
					} else if (flagS) {
						Assets.d6Sound.play(1.0F);
					} else if (flagT) {
						Assets.d7Sound.play(1.0F);
					}
					// Upper D, checked against markerB except in group 7.
					processHitEventY();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 752 && touch.x <= 800 && touch.y >= 190 && touch.y <= 480)
						|| (touch.x >= 720 && touch.x <= 800 && touch.y >= 330 && touch.y <= 480))) {
					if (flagO) {
						Assets.e2Sound.play(1.0F);
					} else if (flagP) {
						Assets.e3Sound.play(1.0F);
					} else if (flagQ) {
						Assets.e4Sound.play(1.0F);
					} else if (flagR2) {
						Assets.e5Sound.play(1.0F);
					} else if (flagS) {
						Assets.e6Sound.play(1.0F);
					} else if (flagT) {
						Assets.e7Sound.play(1.0F);
					}
					// Upper E, checked against markerC, like the lower E.
					setModeX();
				}

				// The upper keys between the white keys play the Alt sounds; their handlers check
				// no marker, so on song steps any press is a miss.
				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100 && touch.y >= 196 && touch.y <= 325) {
					if (flagO) {
						Assets.c1AltSound.play(1.0F);
					} else if (flagP) {
						Assets.c2AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.c3AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.c4AltSound.play(1.0F);
					} else if (flagS) {
						Assets.c5AltSound.play(1.0F);
					} else if (flagT) {
						Assets.c6AltSound.play(1.0F);
					}
					setModeA();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192 && touch.y >= 196 && touch.y <= 325) {
					if (flagO) {
						Assets.d1AltSound.play(1.0F);
					} else if (flagP) {
						Assets.d2AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.d3AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.d4AltSound.play(1.0F);
					} else if (flagS) {
						Assets.d5AltSound.play(1.0F);
					} else if (flagT) {
						Assets.d6AltSound.play(1.0F);
					}
					setModeQ();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 289 && touch.x <= 336 && touch.y >= 236 && touch.y <= 325) {
					if (flagO) {
						Assets.f1AltSound.play(1.0F);
					} else if (flagP) {
						Assets.f2AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.f3AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.f4AltSound.play(1.0F);
					} else if (flagS) {
						Assets.f5AltSound.play(1.0F);
					} else if (flagT) {
						Assets.f6AltSound.play(1.0F);
					}
					setModeZ();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 378 && touch.x <= 427 && touch.y >= 236 && touch.y <= 325) {
					if (flagO) {
						Assets.g1AltSound.play(1.0F);
					} else if (flagP) {
						Assets.g2AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.g3AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.g4AltSound.play(1.0F);
					} else if (flagS) {
						Assets.g5AltSound.play(1.0F);
					} else if (flagT) {
						Assets.g6AltSound.play(1.0F);
					}
					setModeV();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 469 && touch.x <= 517 && touch.y >= 236 && touch.y <= 325) {
					if (flagO) {
						Assets.a1AltSound.play(1.0F);
					} else if (flagP) {
						Assets.a2AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.a3AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.a4AltSound.play(1.0F);
					} else if (flagS) {
						Assets.a5AltSound.play(1.0F);
					} else if (flagT) {
						Assets.a6AltSound.play(1.0F);
					}
					setModeE();
				}

				// The last two keys follow the same pattern and reuse keys 11 and 12 of the next
				// set. Under flagT they use c6AltSound and d7AltSound.
				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 612 && touch.x <= 660 && touch.y >= 196 && touch.y <= 325) {
					if (flagO) {
						Assets.c2AltSound.play(1.0F);
					} else if (flagP) {
						Assets.c3AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.c4AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.c5AltSound.play(1.0F);
					} else if (flagS) {
						Assets.c6AltSound.play(1.0F);
					} else if (flagT) {
						Assets.c6AltSound.play(1.0F);
					}
					setModeF();
				}

				if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 707 && touch.x <= 751 && touch.y >= 196 && touch.y <= 325) {
					if (flagO) {
						Assets.d2AltSound.play(1.0F);
					} else if (flagP) {
						Assets.d3AltSound.play(1.0F);
					} else if (flagQ) {
						Assets.d4AltSound.play(1.0F);
					} else if (flagR2) {
						Assets.d5AltSound.play(1.0F);
					} else if (flagS) {
						Assets.d6AltSound.play(1.0F);
					} else if (flagT) {
						Assets.d7AltSound.play(1.0F);
					}
					setModeG();
				}

			}
			// The menu has two pages, where menuPage 0 lists lessons 1 to 11 and menuPage 1 lists
			// lessons 12 to 20. Each tile past lesson 4 opens lesson N only when level
			// is greater than N - 1, and otherwise shows the matching "complete lesson" message.
			if (isMenuOpen && touch.type == AndroidInput.TOUCH_DOWN) {
				// First tile: lesson 1 on page 0, lesson 12 on page 1. Either leaves this scene
				// through a loader and returns at once.
				if (touch.x >= 303 && touch.x <= 418 && touch.y >= 191 && touch.y <= 293) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 1;
						lessonStep = 1;
						gameHost.setPage(lessonStep);
						gameHost.setLesson(lessonGroup);
						ResourceLoadingScene.loadLessonPartOne(engine);
						return;
					}
					if (menuPage == 1) {
						// Page 1 tiles open lessons 12 to 20 in the part-three scene once level
						// has passed N - 1, and otherwise show the matching toast.
						if (level > 11) {
							isMenuOpen = false;
							lessonGroup = 12;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
					}
					// This return ends the frame even when no lesson opened, so events after this
					// tap are dropped.
					return;
				}
				// Lessons 2 and 3 also load the part-one scene, but without returning, so the
				// remaining events of this frame are still handled.
				if (touch.x >= 418 && touch.x <= 533 && touch.y >= 191 && touch.y <= 293) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 2;
						lessonStep = 1;
						gameHost.setPage(lessonStep);
						gameHost.setLesson(lessonGroup);
						ResourceLoadingScene.loadLessonPartOne(engine);
					} else if (menuPage == 1) {
						if (level > 12) {
							isMenuOpen = false;
							lessonGroup = 13;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_twelve), 1);
					}
				}
				if (touch.x >= 303 && touch.x <= 418 && touch.y >= 296 && touch.y <= 398) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 3;
						lessonStep = 1;
						gameHost.setPage(lessonStep);
						gameHost.setLesson(lessonGroup);
						ResourceLoadingScene.loadLessonPartOne(engine);
					} else if (menuPage == 1) {
						if (level > 13) {
							isMenuOpen = false;
							lessonGroup = 14;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_thirteen), 1);
					}
				}
				// Lesson 4 stays in this scene: the group is set to 4, active is cleared and
				// complete set, so the intro runs again and then loads step 1.
				if (touch.x >= 418 && touch.x <= 533 && touch.y >= 296 && touch.y <= 398) {
					if (menuPage == 0) {
						isMenuOpen = false;
						lessonGroup = 4;
						active = false;
						complete = true;
						lessonStep = 1;
						gameHost.setPage(lessonStep);
					} else if (menuPage == 1) {
						if (level > 14) {
							isMenuOpen = false;
							lessonGroup = 15;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_fourteen), 1);
					}
				}
				// Lesson 5 tile on page 0; on page 1 the same tile turns back to page 0.
				if (touch.x >= 303 && touch.x <= 418 && touch.y >= 385 && touch.y <= 487) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						// Lessons 5 to 10 stay in this scene the same way: the group changes, the
						// intro reruns, and at its end the page set here starts step 1.
						if (level > 4) {
							isMenuOpen = false;
							lessonGroup = 5;
							lessonStep = 1;
							active = false;
							complete = true;
							gameHost.setPage(lessonStep);
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_four), 1);
						}
					} else if (menuPage == 1) {
						menuPage = 0;
					}
				}
				if (touch.x >= 418 && touch.x <= 533 && touch.y >= 385 && touch.y <= 487) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						if (level > 5) {
							isMenuOpen = false;
							lessonGroup = 6;
							lessonStep = 1;
							active = false;
							complete = true;
							gameHost.setPage(lessonStep);
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_five), 1);
						}
					} else if (menuPage == 1) {
						if (level > 15) {
							isMenuOpen = false;
							lessonGroup = 16;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_fifteen), 1);
					}
				}
				if (touch.x >= 540 && touch.x <= 655 && touch.y >= 191 && touch.y <= 293) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						if (level > 6) {
							isMenuOpen = false;
							lessonGroup = 7;
							lessonStep = 1;
							active = false;
							complete = true;
							gameHost.setPage(lessonStep);
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_six), 1);
						}
					} else if (menuPage == 1) {
						if (level > 16) {
							isMenuOpen = false;
							lessonGroup = 17;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_sixteen), 1);
					}
				}
				if (touch.x >= 655 && touch.x <= 770 && touch.y >= 191 && touch.y <= 293) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						if (level > 7) {
							isMenuOpen = false;
							lessonGroup = 8;
							lessonStep = 1;
							active = false;
							complete = true;
							gameHost.setPage(lessonStep);
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_seven), 1);
						}
					} else if (menuPage == 1) {
						if (level > 17) {
							isMenuOpen = false;
							lessonGroup = 18;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_seventeen), 1);
					}
				}
				if (touch.x >= 540 && touch.x <= 655 && touch.y >= 296 && touch.y <= 398) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						if (level > 8) {
							isMenuOpen = false;
							lessonGroup = 9;
							lessonStep = 1;
							active = false;
							complete = true;
							gameHost.setPage(lessonStep);
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eight), 1);
						}
					} else if (menuPage == 1) {
						if (level > 18) {
							isMenuOpen = false;
							lessonGroup = 19;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eighteen), 1);
					}
				}
				if (touch.x >= 655 && touch.x <= 770 && touch.y >= 296 && touch.y <= 398) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						if (level > 9) {
							isMenuOpen = false;
							lessonGroup = 10;
							lessonStep = 1;
							active = false;
							complete = true;
							gameHost.setPage(lessonStep);
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_nine), 1);
						}
					} else if (menuPage == 1) {
						if (level > 19) {
							isMenuOpen = false;
							lessonGroup = 20;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							ResourceLoadingScene.loadLessonPartThree(engine);
							return;
						}
						gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_ninteen), 1);
					}
				}
				if (touch.x >= 540 && touch.x <= 655 && touch.y >= 385 && touch.y <= 487) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						// Lesson 11 lives in the part-three scene; the group and page are stored
						// before the unlock check.
						if (level > 10) {
							isMenuOpen = false;
							lessonGroup = 11;
							lessonStep = 1;
							gameHost.setPage(lessonStep);
							gameHost.setLesson(lessonGroup);
							// Lesson 11 also needs the BaseLessonActivity unlock flag. Without it
							// the locked prompt is shown only while flashing is false, so repeated
							// presses do not show it again.
							if (BaseLessonActivity.lesson11Unlocked) {
								ResourceLoadingScene.loadLessonPartThree(engine);
								return;
							}
							if (!flashing) {
								gameHost.promptUnlockLesson11();
								flashing = true;
							}
							offsetY = 700;
							message = "";
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_ten), 1);
						}
					} else if (menuPage == 1) {}
				}
				// This bottom-right tile on page 0 turns to page 1, and it uses the same
				// level > 11 gate as lesson 12.
				if (touch.x >= 655 && touch.x <= 770 && touch.y >= 385 && touch.y <= 487) {
					gameHost.showAdBanner();
					if (menuPage == 0) {
						if (level > 11) {
							menuPage = 1;
						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
						}
					}
				}
			}

			// Quiz answers, read even while the menu is open. Group 4 has three answer buttons,
			// and each condition lists the questions on which that button is wrong, so any other
			// question scores it right. For question 0 of step 5 the first and third buttons are
			// listed and the second is not, so the second is the answer.
			if (touch.type == AndroidInput.TOUCH_DOWN) {
				if (lessonGroup == 4) {
					if (lessonStep == 5 || lessonStep == 9 || lessonStep == 11 || lessonStep == 13) {
						if (touch.x >= 175 && touch.x <= 293 && touch.y >= 415 && touch.y <= 471) {
							if ((lessonStep == 5 && (step == 0 || step == 2 || step == 4 || step == 6 || step == 7 || step == 8))
									|| (lessonStep == 9 && (step == 0 || step == 3))
									|| (lessonStep == 11 && (step == 0 || step == 2 || step == 3))
									|| (lessonStep == 13 && (step == 1 || step == 3))) {
								// A wrong answer plays the sad sound, sets advance to 2 and
								// reports a miss to the host; the question stays until it is
								// answered right.
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							} else {
								// A right answer sets advance to 1, and updateState then slides
								// the card out and moves to the next question.
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							}
						} else if (touch.x >= 315 && touch.x <= 433 && touch.y >= 415 && touch.y <= 471) {
							if ((lessonStep == 5 && (step == 1 || step == 2 || step == 3 || step == 5 || step == 6 || step == 8))
									|| (lessonStep == 9 && (step == 1 || step == 2 || step == 3))
									|| (lessonStep == 11 && (step == 1 || step == 2))
									|| (lessonStep == 13 && (step == 0 || step == 2 || step == 3))) {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							} else {
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							}
						} else if (touch.x >= 451 && touch.x <= 569 && touch.y >= 415 && touch.y <= 471) {
							if ((lessonStep == 5 && (step == 0 || step == 1 || step == 3 || step == 4 || step == 5 || step == 7))
									|| (lessonStep == 9 && (step == 0 || step == 1 || step == 2))
									|| (lessonStep == 11 && (step == 0 || step == 1 || step == 3))
									|| (lessonStep == 13 && (step == 0 || step == 1 || step == 2))) {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							} else {
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							}
						}
					}
				} else if (lessonGroup == 5) {
					// Group 5 has five answer buttons, and here each condition lists the questions
					// that button answers right. Steps 5 and 7 share one answer key and steps 10
					// and 12 another, while 17 and 19 differ on some buttons.
					if (lessonStep == 5 || lessonStep == 7 || lessonStep == 10 || lessonStep == 12
							|| lessonStep == 17 || lessonStep == 19) {
						if (touch.x >= 174 && touch.x <= 258 && touch.y >= 395 && touch.y <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 3 || step == 11))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 5))
									|| ((lessonStep == 17) && (step == 3 || step == 11))
									|| ((lessonStep == 19) && (step == 7))) {
								// Same right-answer handling as group 4; updateState2 then moves
								// the card.
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							} else {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							}
						} else if (touch.x >= 270 && touch.x <= 354 && touch.y >= 395 && touch.y <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 2 || step == 4 || step == 10))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 3 || step == 7 || step == 11))
									|| (lessonStep == 17 && (step == 2 || step == 4 || step == 10))
									|| (lessonStep == 19 && (step == 0 || step == 6 || step == 9))) {
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							} else {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							}
						} else if (touch.x >= 368 && touch.x <= 452 && touch.y >= 395 && touch.y <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 1 || step == 5 || step == 9))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 1 || step == 4 || step == 6 || step == 9))
									|| ((lessonStep == 17 || lessonStep == 19) && (step == 1 || step == 5 || step == 8))) {
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							} else {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							}
						} else if (touch.x >= 466 && touch.x <= 550 && touch.y >= 395 && touch.y <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 0 || step == 6 || step == 8))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 2 || step == 8))
									|| ((lessonStep == 17) && (step == 0 || step == 6 || step == 9))
									|| ((lessonStep == 19) && (step == 2 || step == 4 || step == 10))) {
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							} else {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							}
						} else if (touch.x >= 561 && touch.x <= 645 && touch.y >= 395 && touch.y <= 479) {
							if (((lessonStep == 5 || lessonStep == 7) && (step == 7))
									|| ((lessonStep == 10 || lessonStep == 12) && (step == 0 || step == 10))
									|| ((lessonStep == 17) && (step == 7))
									|| ((lessonStep == 19) && (step == 3 || step == 11))) {
								advance = 1;
								Assets.starSound.play(1.0F);
								beatCount++;
								gameHost.incrementCorrectHits();
							} else {
								advance = 2;
								missCount++;
								gameHost.incrementMissedHits();
								Assets.ohSound.play(1.0F);
							}
						}
					}
				}
			}

			// a released touch releases every key
			if (touch.type == AndroidInput.TOUCH_UP) {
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
				countdown = false;
				flagW = false;
				flagX = false;
				flagY = false;
				flagZ = false;
			}

			++i;
		}
		// Runs the current group's step method once per frame, after all events; group values
		// outside 4 to 10 run none.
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

		// Slides the intro note up while the banner waits; once complete is false it does nothing.
		scrollDown(delta);

		// Intro timer. The note cycles colours for 1.3 s, then the lesson title appears; from 2.6
		// s the note slides down at 400 and the title up at 300 per unit of delta. When both
		// settle, the lesson becomes active at the host's page and its narration starts.
		if (isTimerActive) {
			if (dropping) {
				elapsedTime += delta;
				while (elapsedTime > noteInterval) {
					elapsedTime -= noteInterval;
					// Pre-increment then modulo keeps noteIndex between 0 and 3, so the four
					// textures repeat in order.
					noteIndex = ++noteIndex % 4;
					currentNote = noteColors.get(noteIndex);
				}
			}
			// The timer starts on the first frame in which isTimerActive is set.
			if (startTime == 0L) {
				startTime = System.nanoTime();
			}
			final float elapsed = (System.nanoTime() - startTime) / 1E9F;
			// At 1.3 s the title is set up at x 300, y 280, size 45, in black.
			if (dropping && elapsed > 1.3F) {
				dropping = false;
				isFadingOut = true;
				currentNote = Assets.book6Texture;
				titleText = BaseLessonActivity.resources.getString(R.string.lesson) + " " + lessonGroup;
				bodyTextColor = Color.BLACK;
				messageSize = 45.0F;
				duration = 300;
				lineYBottom = 280;
			} else if (isFadingOut && elapsed > 2.6F) {
				// The note slides down to y 600 and is clamped there.
				if (barY < 600) {
					barY = (int) (barY + 400.0F * delta);
				} else {
					barY = 600;
				}
				if (lineYBottom > 138) {
					lineYBottom = (int) (lineYBottom - 300.0F * delta);
					// The title changes to white once it has risen past y 220.
					if (lineYBottom < 220) {
						bodyTextColor = Color.WHITE;
					}
				} else {
					lineYBottom = 138;
				}
				// Both must reach their end values; the clamps above make these equality checks
				// hold exactly.
				if (barY == 600 && lineYBottom == 138) {
					isFadingOut = false;
					isTimerActive = false;
					startTime = 0L;
					active = true;
					// The step is read back from the host, so a lesson picked in the menu starts
					// at the page stored there.
					lessonStep = gameHost.getPage();
					reloadLesson();
					isEndingLesson = true;
					currentNote = Assets.book1Texture;
					flashing = false;
					PlaybackClock.elapsed = 0.0F;
					message = "";
				}
			}
		}

		// Text and sprite fade in by 4 per frame, not per unit of delta: from 40 to 255 takes 54
		// frames and from 80 to 255 takes 44.
		if (lessonStep > 0 && overlayAlpha < 255) {
			overlayAlpha += 4;
			if (overlayAlpha > 255) {
				overlayAlpha = 255;
			}
		}

		if (lessonStep > 0 && fadeAlpha < 255) {
			fadeAlpha += 4;
			if (fadeAlpha > 255) {
				fadeAlpha = 255;
			}
		}

		// Tab slide. The chosen set's flag, with currentPanel, gives the direction; the strip
		// moves at 700 per unit of delta, and at its end currentPanel becomes the chosen set and
		// the slide stops.
		if (animating) {
			if (flagO) {
				if (slideOffset < 0) {
					slideOffset = (int) (slideOffset + 700.0F * delta);
				} else {
					slideOffset = 0;
					currentPanel = Assets.c1Texture;
					animating = false;
				}
			} else if (flagP) {
				if (currentPanel == Assets.c1Texture) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = Assets.c2Texture;
						animating = false;
					}
				} else if (currentPanel == Assets.c3Texture || currentPanel == Assets.c4Texture || currentPanel == Assets.c5Texture || currentPanel == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = Assets.c2Texture;
						animating = false;
					}
				}
			} else if (flagQ) {
				if (currentPanel == Assets.c1Texture || currentPanel == Assets.c2Texture) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = Assets.c3Texture;
						animating = false;
					}
				} else if (currentPanel == Assets.c4Texture || currentPanel == Assets.c5Texture || currentPanel == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = Assets.c3Texture;
						animating = false;
					}
				}
			} else if (flagR2) {
				if (currentPanel == Assets.c1Texture || currentPanel == Assets.c2Texture || currentPanel == Assets.c3Texture) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = Assets.c4Texture;
						animating = false;
					}
				} else if (currentPanel == Assets.c5Texture || currentPanel == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = Assets.c4Texture;
						animating = false;
					}
				}
			} else if (flagS) {
				if (currentPanel == Assets.c1Texture || currentPanel == Assets.c2Texture || currentPanel == Assets.c3Texture || currentPanel == Assets.c4Texture) {
					if (slideOffset > -800) {
						slideOffset = (int) (slideOffset - 700.0F * delta);
					} else {
						slideOffset = -800;
						currentPanel = Assets.c5Texture;
						animating = false;
					}
				} else if (currentPanel == Assets.c6Texture) {
					if (slideOffset < 0) {
						slideOffset = (int) (slideOffset + 700.0F * delta);
					} else {
						slideOffset = 0;
						currentPanel = Assets.c5Texture;
						animating = false;
					}
				}
			} else if (flagT) {
				if (slideOffset > -800) {
					slideOffset = (int) (slideOffset - 700.0F * delta);
				} else {
					slideOffset = -800;
					currentPanel = Assets.c6Texture;
					animating = false;
				}
			}
		}

		// Arrow-driven slides run after the tab slide; the tab and arrow buttons start them
		// separately.
		animateSlide(delta);

		// isSlidingIn and countdownOn slide the strip to set 1 or set 4 and select that set once
		// it settles.
		if (isSlidingIn) {
			if (slideOffset < 0) {
				slideOffset = (int) (slideOffset + 700.0F * delta);
			} else {
				slideOffset = 0;
				isSlidingIn = false;
				currentPanel = Assets.c1Texture;
				selectStage1();
			}
		} else if (countdownOn) {
			if (slideOffset > -800) {
				slideOffset = (int) (slideOffset - 700.0F * delta);
			} else {
				slideOffset = -800;
				countdownOn = false;
				currentPanel = Assets.c4Texture;
				selectStage4();
			}
		}

		// Result animation, run only while a good or perfect rating shows. The first hand pair
		// drifts right by 40 and up by 120 per unit of delta while fading; the second hand moves
		// up by 100 and left by 20.
		if (sprite == Assets.goodTexture || sprite == Assets.perfectTexture) {

			boxWidth = (int) (boxWidth - 120.0F * delta);
			// bgBlue takes the whole pixels of the carry and keeps the fraction; for example a
			// carry of 1.6 adds 1 and leaves 0.6.
			bgBlueCarry += 40.0F * delta;
			bgBlue += (int) bgBlueCarry;
			bgBlueCarry -= (int) bgBlueCarry;
			badgeX = (int) (badgeX - 50.0F * delta);
			if (badgeX < 0) {
				badgeX = 0;
			}
			// The first pair restarts once it is 100 px right of 320 and above y -420. From y 480
			// the climb is 900 px at 120, so the y condition sets the timing. A coin flip then
			// swaps the left and right hands.
			if (bgBlue >= 420 && boxWidth <= -420) {
				bgBlue = 320;
				boxWidth = 500;
				badgeX = 255;
				if (random.nextInt(2) == 0) {
					cloudOneSprite = Assets.rightHand1Texture;
					cloudOneBackSprite = Assets.leftHand1Texture;
				} else {
					cloudOneSprite = Assets.leftHand1Texture;
					cloudOneBackSprite = Assets.rightHand1Texture;
				}
			}
			boxY = (int) (boxY - 100.0F * delta);
			boxHeight = (int) (boxHeight - 20.0F * delta);
			badgeSize = (int) (badgeSize - 40.0F * delta);
			if (badgeSize < 0) {
				badgeSize = 0;
			}
			// The second hand restarts once it has passed y -400, which from y 480 takes 8.8 units
			// at 100; its texture is then re-picked at random.
			if (boxHeight <= 240 && boxY <= -400) {
				boxHeight = 300;
				boxY = 500;
				badgeSize = 255;
				if (random.nextInt(2) == 0) {
					cloudTwoSprite = Assets.rightHand1Texture;
				} else {
					cloudTwoSprite = Assets.leftHand1Texture;
				}
			}
		} else {
			// Otherwise the star burst rises by 150 per unit of delta until it passes 0 and its
			// stars shrink by 2 px per frame; advanceBeat resets both.
			if (arrowOffset > 0) {
				arrowOffset = (int) (arrowOffset - 150.0F * delta);
			} else {
				arrowOffset = -100;
			}
			arrowY -= 2;
		}

		// After a song key, the emoji drifts right and up at 120 per unit of delta and fades
		// toward alpha 50.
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

    // handle updates
    private void updateState (float delta) {
        if (!active) return;

        switch (lessonStep) {
            // Step 0 clears active and sets complete, so the intro banner runs again for this
            // group.
            case STEP_START :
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
                sprite = Assets.timeSignatureTexture;
                offsetX = 49;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.the_top_number);
                messageSize = 18;
                duration = 47;
                break;
            case STEP_BAR1 + 2 :
                sprite = Assets.timeSignatureTexture;
                offsetX = 49;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
                messageSize = 18;
                duration = 47;
                break;
	    // Resets the quiz to question 0 with the card at x 175 and y 415, so entering step 5 from
	    // here starts the quiz fresh.
	    case STEP_BAR1 + 3 :
                sprite = Assets.notesCountTexture;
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
            // Counts quiz, nine questions. Each right answer slides the card left at 600 per unit
            // of delta until x -280, 455 px from its start, then the card returns to x 175 and the
            // next question shows; after the ninth, step becomes 9.
            case STEP_BAR1 + 4 :
                sprite = Assets.assigningCountsTexture;
		secondSprite = Assets.numbers123Texture;
                offsetX = 29;
                offsetY = 210;
                message = BaseLessonActivity.resources.getString(R.string.quiz);
                messageSize = 50;
                duration = 300;
		if (step == 0 || step == 1 || step == 2 || step == 3 || step == 4 || step == 5 || step == 6 || step == 7 || step == 8) {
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
			// All nine answered: progress is recorded in the host the first time, the result step
			// starts with the rating sprite above the screen, and an interstitial is requested.
			lessonStep = STEP_BAR1 + 5;
			advance = 0;
			if (!hasPassedBar1) {
			    gameHost.markMovedNumbersToNotes();
			    hasPassedBar1 = true;
			}
			offsetY = -200;
			gameHost.showInterstitialOnUi();
		}
		break;
      	    // Result step, recomputed each frame. More than five misses shows many misses;
      	    // otherwise misses of at least half the right answers, by integer division, give good,
      	    // and fewer give perfect. With 9 right, 4 misses gives 4 >= 4, good, and 3 misses
      	    // gives perfect.
      	    case STEP_BAR1 + 5 :
                step = 0;
		advance = 0;
		clefY = 175;
		promptX = 415;
                offsetX = 230;
		if (missCount > 5) {
			sprite = Assets.manyMissesTexture;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = Assets.goodTexture;
		} else {
			sprite = Assets.perfectTexture;
		}
                if (offsetY < 90) {
                    // The rating sprite drops to y 90 at 1.5 times speed; offsetY is an int, so
                    // the compound assignment truncates each frame's step.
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
                sprite = Assets.twinkleTimeSignatureTexture;
                offsetX = 0;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.bar_lines);
                messageSize = 25;
                duration = 90;
                break;
	    case STEP_BAR1 + 7 :
                sprite = Assets.twinkleTimeSignatureTexture;
                offsetX = 0;
                offsetY = 170;
                message = BaseLessonActivity.resources.getString(R.string.each_measure_in_time);
                messageSize = 22;
                duration = 70;
		promptX = 390;
		step = 0;
		advance = 0;
                break;
	    // Add-one-G quiz, four questions. On the last one the picture slides left to x -142 at 300
	    // per unit of delta to show its right part.
	    case STEP_BAR1 + 8 :
                sprite = Assets.addOneGTexture;
                secondSprite = Assets.trebleClefOptionsTexture;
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
                        // All four answered: progress is recorded once and the result step starts;
                        // no interstitial follows this quiz.
                        lessonStep = STEP_BAR1 + 9;
                        advance = 0;
			if (!hasPassedBar2) {
			    gameHost.markAddedOneG();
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
			sprite = Assets.manyMissesTexture;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = Assets.goodTexture;
		} else {
			sprite = Assets.perfectTexture;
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
	    // Add-one-C quiz, with the same flow and card as add-one-G.
	    case STEP_BAR1 + 10 :
                sprite = Assets.addOneCTexture;
                secondSprite = Assets.trebleClefOptionsTexture;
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
			if (!hasPassedBar3) {
			    gameHost.markAddedOneC();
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
			sprite = Assets.manyMissesTexture;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = Assets.goodTexture;
		} else {
			sprite = Assets.perfectTexture;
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
	    // Add-one-F quiz, using the bass clef options card.
	    case STEP_BAR1 + 12 :
                sprite = Assets.addOneFTexture;
                secondSprite = Assets.bassClefOptionsTexture;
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
			if (!hasPassedBar4) {
			    gameHost.markAddedOneF();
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
			sprite = Assets.manyMissesTexture;
			offsetX = 125;
		} else if (missCount >= beatCount / 2) {
			sprite = Assets.goodTexture;
		} else {
			sprite = Assets.perfectTexture;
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
            // Last text step of group 4; its narration plays on entry like any other.
            case STEP_OUTRO : // Series ends
                offsetX = 805;
                offsetY = 700;
                message = BaseLessonActivity.resources.getString(R.string.congrats_writing_time);
                messageSize = 23;
                duration = 65;
                break;
            // Handover to group 5 at step 1: level becomes at least 5, the host's lessons-started
            // value is set, and the intro runs again. setLesson is not called here.
            case STEP_END : // Finish
                offsetX = 805;
                offsetY = 600;
                lessonGroup = 5;
                gameHost.setLessonsStarted(lessonGroup);
                lessonStep = 1;
                level = Math.max(level, 5);
                gameHost.setPage(lessonStep);
                active = false;
                complete = true;
                break;
            default:
                break;
        }
    }

	// Advances the lesson script: sets the picture, text and layout for the current lesson step
	// and moves through the quiz questions.
	private void updateState2(float deltaTime) {
		if (active) {
			switch (lessonStep) {
				case 1:
					if (!BaseLessonActivity.lesson5Unlocked) {
						// flashing makes promptUnlockLesson5 run once instead of on every frame the
						// step stays locked.
						if (!flashing) {
							gameHost.promptUnlockLesson5();
							flashing = true;
						}
						offsetY = 700;
						message = "";
					} else {
						// Unlocked: the first explanation, shown with the treble clef fingering
						// picture.
						sprite = Assets.trebleClefFingeringTexture;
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
					sprite = Assets.trebleClefFingeringTexture;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.middle_c);
					messageSize = 19;
					duration = 50;
					break;
				case 3:
					sprite = Assets.trebleClefFingeringTexture;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.d_is_written);
					messageSize = 22;
					duration = 80;
					break;
				// Prepares the first group 5 quiz: question 0, card at x 182 and y 400.
				case 4:
					step = 0;
					sprite = Assets.trebleClefFingeringTexture;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.each_next_higher);
					messageSize = 19;
					duration = 55;
					clefY = 182;
					promptX = 400;
					break;
				// Name-the-note quiz, twelve questions. The picture stays at x 29 for questions 0
				// to 9, slides to -142 on question 10 and holds there on 11. Right answers move
				// the card left at 800 per unit of delta to x -460 before the next question.
				case 5:
					sprite = Assets.nameNoteOneTexture;
					secondSprite = Assets.cdefgTexture;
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
						// Twelve answered: progress recorded once, the result step started and an
						// interstitial requested.
						lessonStep = 6;
						advance = 0;
						if (!hasPassedBar5) {
							gameHost.markNamedNoteLearned("One");
							hasPassedBar5 = true;
						}
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					break;
				// Group 5 result: more than four misses shows many misses, then the same half rule
				// as group 4.
				case 6:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = Assets.goodTexture;
					} else sprite = Assets.perfectTexture;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				// Number-the-note quiz, using the same answer key as step 5 with the numbers card.
				case 7:
					sprite = Assets.nameNoteOneTexture;
					secondSprite = Assets.numbers12345Texture;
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
							gameHost.markNumberedNoteLearned("One");
							hasPassedBar6 = true;
						}
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					break;
				case 8:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = Assets.goodTexture;
					} else sprite = Assets.perfectTexture;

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
				// Second name-the-note quiz; its end goes to step 11 without an interstitial.
				case 10:
					sprite = Assets.nameNoteTwoTexture;
					secondSprite = Assets.cdefgTexture;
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
						if (!hasPassedBar8) {
							gameHost.markNamedNoteLearned("Two");
							hasPassedBar8 = true;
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
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = Assets.goodTexture;
					} else sprite = Assets.perfectTexture;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				// Second number-the-note quiz, sharing step 10's answer key.
				case 12:
					sprite = Assets.nameNoteTwoTexture;
					secondSprite = Assets.numbers12345Texture;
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
							gameHost.markNumberedNoteLearned("Two");
							hasPassedBar9 = true;
						}
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					break;
				case 13:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = Assets.goodTexture;
					} else sprite = Assets.perfectTexture;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				// Bass clef explanations run from here to step 16.
				case 14:
					sprite = Assets.bassClefFingeringTexture;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.the_bass_staff_has);
					messageSize = 21;
					duration = 70;
					break;
				case 15:
					sprite = Assets.bassClefFingeringTexture;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.the_c_played_by);
					messageSize = 19;
					duration = 50;
					break;
				case 16:
					sprite = Assets.bassClefFingeringTexture;
					offsetX = -5;
					offsetY = 221;
					message = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.each_next_higher);
					messageSize = 19;
					duration = 55;
					break;
				// Third name-the-note quiz; it ends at step 18 without an interstitial.
				case 17:
					sprite = Assets.nameNoteThreeTexture;
					secondSprite = Assets.cdefgTexture;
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
							gameHost.markNamedNoteLearned("Three");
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
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = Assets.goodTexture;
					} else sprite = Assets.perfectTexture;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				// Third number-the-note quiz; some of its answers differ from step 17's.
				case 19:
					sprite = Assets.nameNoteThreeTexture;
					secondSprite = Assets.numbers12345Texture;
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
							gameHost.markNumberedNoteLearned("Three");
							hasPassedBar10 = true;
						}
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					break;
				case 20:
					step = 0;
					advance = 0;
					clefY = 182;
					promptX = 400;
					offsetX = 230;
					if (missCount > 4) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (missCount >= (beatCount / 2)) {
						sprite = Assets.goodTexture;
					} else sprite = Assets.perfectTexture;

					if (offsetY < 90) offsetY += (speed * 1.5f) * deltaTime;
					else offsetY = 90;
					message = "";
					messageSize = 35;
					duration = 90;
					break;
				// Closing message of group 5.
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
					// Moves to lesson group 6 at step 1, raises level to at least 6, reports group and
					// step to the controller, then ends this scene.
					lessonGroup = 6;
					gameHost.setLesson(lessonGroup);
					lessonStep = 1;
					level = Math.max(level, 6);
					gameHost.setPage(lessonStep);
					active = false;
					complete = true;
					message = "";
					break;
			}
		}
	}

    /**
     * Group 6 script: text steps, the melodic intervals picture and the Au Claire and Tisket
     * songs. A song ends either here, when its sheet has scrolled off, or in a key handler on its
     * last right key, whichever comes first.
     */
    private void updateMelodicStage(float timeMultiplier) {
        if(!active) return;
        switch(lessonStep) {
            case 0: active=false; complete=true; break;
            case 1: 
                // While lesson 6 is locked, this step holds with no text. The flashing flag makes
                // promptUnlockLesson6 run only once, not on every update.
                if(!BaseLessonActivity.lesson6Unlocked) {
                    if(!flashing){ gameHost.promptUnlockLesson6(); flashing=true;} 
                    offsetY=700; message=""; break; 
                }
                offsetY=600; messageSize=35; duration=150; message=BaseLessonActivity.resources.getString(R.string.melodic_intervals); break;
            case 2: messageSize=22; duration=71; message=BaseLessonActivity.resources.getString(R.string.distances_between); break;
            case 3: messageSize=23; duration=62; message=BaseLessonActivity.resources.getString(R.string.these_intervals); break;
            case 4: message=BaseLessonActivity.resources.getString(R.string.notes_played); messageSize=25; duration=80; break;
            case 5: messageSize=19; duration=50; message=BaseLessonActivity.resources.getString(R.string.we_call_the_intervals); break;
            case 6: message=BaseLessonActivity.resources.getString(R.string.play_these); messageSize=26; duration=120; break;
            case 7: message=BaseLessonActivity.resources.getString(R.string.listen_to); messageSize=25; duration=120; offsetY=600; break;
            case 8: sprite=Assets.melodicIntervalsTexture; offsetX=0; offsetY=0; message=""; break;
            case 9: offsetY=600; messageSize=20; duration=60; message=BaseLessonActivity.resources.getString(R.string.dynamic_signs); break;
            case 10: message=BaseLessonActivity.resources.getString(R.string.the_ff_contains); messageSize=18; duration=60; offsetY=600; break;
            case 11: message=BaseLessonActivity.resources.getString(R.string.au_claire); messageSize=30; duration=120; offsetY=600; break;
            case 12: // AuClaireAutoPlay
                message=""; sprite=Assets.auClaireTexture; offsetY = 1;
                // Past x 0 the sheet moves only while autoPlayFlag is set; otherwise speed is
                // forced to 0 each frame, even after a right key has restored it to 140.
                if(offsetX <= 0 && !autoPlayFlag) speed = 0;
                // The sheet moves left by speed * sheetSpeed * timeMultiplier on each update until
                // offsetX reaches -1250. For example, 4 * 1.5 * 1 gives 6 px, so the trip from 805
                // takes about 343 updates. The result is rounded down to int.
                if(offsetX > -1250) offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * timeMultiplier);
                else {
                    // Scrolled off: progress recorded once, tallies saved for the result, applause
                    // and the song's MIDI played, and the result step started.
                    offsetX = 805;
                    if(!auClaireIntroShown) { gameHost.markPlayedAuClaire(); auClaireIntroShown = true; }
                    autoPlayFlag = false;
                    resetPendingFlags();
                    lessonStep = 13; countA = beatCount; countB = missCount; beatCount=0; missCount=0;
                    Assets.applauseSound.play(1.0F); openAsset("auclair_pno.mid"); startPlayback(1);
                    offsetX = 249; offsetY = -200;
                    gameHost.showInterstitialOnUi();
                } break;
            // Au Claire result from countA and countB; the many-misses limit is five. The cast
            // truncates each step: speed 140 with a delta of 0.016 adds (int) 3.36, which is 3.
            case 13: // AuClaire Result
                offsetX=230;
                if(countB > 5) { sprite=Assets.manyMissesTexture; offsetX=125; }
                else if(countB >= countA/2) sprite=Assets.goodTexture;
                else sprite=Assets.perfectTexture;
                if(offsetY < 90) offsetY += (int)(speed * 1.5f * timeMultiplier); else offsetY=90;
                message=""; messageSize=35; duration=90; autoPlayFlag=false; break;
            case 14: message = BaseLessonActivity.resources.getString(R.string.congrats_au_claire); messageSize = 22; duration = 80; offsetY = 600; break;
            case 15: message = BaseLessonActivity.resources.getString(R.string.tisket_tasket); messageSize = 30; duration = 120; offsetY = 600; break;
            case 16: message = BaseLessonActivity.resources.getString(R.string.mf); messageSize = 30; duration = 90; offsetY = 600; repeatPending = false; break;
            // Tisket has two pages: the first full scroll swaps in page two and restarts it at
            // 805, the second ends the song.
            case 17: // TisketTasketAutoPlay
                message=""; if(!repeatPending) sprite=Assets.tisketOneTexture; offsetY = 1;
                if(offsetX <= 0 && !autoPlayFlag) speed = 0;
                if(offsetX > -1250) offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * timeMultiplier);
                else {
                    offsetX = 805;
                    if(!repeatPending) { repeatPending = true; sprite=Assets.tisketTwoTexture; autoPlayFlag=false; }
                    else {
                        if(!hasPassedBar12) { gameHost.markPlayedTisket(); hasPassedBar12 = true; }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 18; countA = beatCount; countB = missCount; beatCount=0; missCount=0;
                        Assets.applauseSound.play(1.0F);
                        offsetX = 249; offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                } break;
            // Tisket result; repeatPending is cleared so a replay starts on page one.
            case 18: // Tisket Result
                offsetX=230;
                if(countB > 5) { sprite=Assets.manyMissesTexture; offsetX=125; }
                else if(countB >= countA/2) sprite=Assets.goodTexture;
                else sprite=Assets.perfectTexture;
                if(offsetY < 90) offsetY += (int)(speed * 1.5f * timeMultiplier); else offsetY=90;
                message=""; messageSize=35; duration=90; autoPlayFlag=false; repeatPending=false; break;
            case 19: messageSize=30; duration=80; offsetY=600; message=BaseLessonActivity.resources.getString(R.string.measuring_melodic); break;
            case 20: messageSize=18; duration=55; message=BaseLessonActivity.resources.getString(R.string.the_distance); sprite=Assets.melodic1Texture; offsetX=80; offsetY=170; break;
            case 21: message=BaseLessonActivity.resources.getString(R.string.seconds_go_from); messageSize=30; duration=100; sprite=Assets.melodic2Texture; offsetX=80; offsetY=170; break;
            case 22: messageSize=35; duration=120; message=BaseLessonActivity.resources.getString(R.string.or_from); sprite=Assets.melodic3Texture; offsetX=80; offsetY=170; break;
            case 23: message=BaseLessonActivity.resources.getString(R.string.when_you_skip_a); messageSize=25; duration=70; sprite=Assets.melodic4Texture; offsetX=80; offsetY=170; break;
            case 24: message=BaseLessonActivity.resources.getString(R.string.thirds_go_from); messageSize=30; duration=120; sprite=Assets.melodic5Texture; offsetX=80; offsetY=170; break;
            case 25: messageSize=30; duration=120; message=BaseLessonActivity.resources.getString(R.string.or_from_space); sprite=Assets.melodic6Texture; offsetX=80; offsetY=170; break;
            case 26: messageSize=30; duration=120; message=BaseLessonActivity.studyIntervalsLabel; sprite=Assets.melodic7Texture; offsetX=0; offsetY=170; break;
            case 27: // select lesson group 7
                offsetX=805; offsetY=600; lessonGroup=7; gameHost.setLesson(lessonGroup); 
                lessonStep=1; level=Math.max(level, 7); gameHost.setPage(lessonStep); active=false; complete=true; message=""; break;
            default: break;
        }
    }

    /**
     * Group 7 script, with the harmonic intervals pictures and the two-page Rockin song.
     */
    private void updateHarmonicStage(float timeMultiplier) {
        if(!active) return;
        switch(lessonStep) {
            case 0: active = false; complete = true; break;
            case 1: 
                if(!BaseLessonActivity.lesson7Unlocked) {
                    if(!flashing){ gameHost.promptUnlockLesson7(); flashing=true;} 
                    offsetY=700; message=""; break; 
                }
                offsetY = 600; messageSize = 36; duration = 150; message = BaseLessonActivity.resources.getString(R.string.harmonic_intervals); break;
            case 2: messageSize = 25; duration = 85; message = BaseLessonActivity.resources.getString(R.string.notes_played_together); break;
            case 3: messageSize = 21; duration = 62; message = BaseLessonActivity.resources.getString(R.string.we_call_the_intervals); break;
            case 4: message = BaseLessonActivity.resources.getString(R.string.play_harmonic); messageSize = 26; duration = 84; break;
            case 5: messageSize = 27; duration = 75; offsetY = 600; message = BaseLessonActivity.listenToLabel; break;
            case 6: sprite = Assets.harmonicIntervals1Texture; offsetX = 0; offsetY = 0; message = ""; break;
            case 7: offsetY = 600; messageSize = 28; duration = 95; message = BaseLessonActivity.resources.getString(R.string.play_rockin); break;
            // Rockin: hasPassedBar14 marks that page two is showing, so it is not replaced by page
            // one.
            case 8: // RockinAutoPlay
                message=""; if(!hasPassedBar14) sprite=Assets.harmonicRockinIntervals1Texture; offsetY = 1;
                if(offsetX <= 0 && !autoPlayFlag) speed = 0;
                if(offsetX > -1250) offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * timeMultiplier);
                else {
                    offsetX = 805;
                    if(!hasPassedBar14){ hasPassedBar14=true; sprite=Assets.harmonicRockinIntervals2Texture; autoPlayFlag=false; }
                    else { 
                        if(!hasPassedBar13) { gameHost.markPlayedRockin(); hasPassedBar13 = true; } 
                        autoPlayFlag=false; 
                        resetPendingFlags();
                        lessonStep=9; countA=beatCount; countB=missCount; beatCount=0; missCount=0;
                        Assets.applauseSound.play(1.0F);
                        offsetX=249; offsetY=-200; gameHost.showInterstitialOnUi();
                    }
                } break;
            // Rockin result; the page flag is cleared here for a replay.
            case 9: // Rockin Result
                offsetX=230;
                if(countB > 1000) { sprite=Assets.manyMissesTexture; offsetX=125; }
                else if(countB >= countA/2) sprite=Assets.goodTexture;
                else sprite=Assets.perfectTexture;
                if(offsetY < 90) offsetY += (int)(speed * 1.5f * timeMultiplier); else offsetY=90;
                message=""; messageSize=35; duration=90; autoPlayFlag=false; hasPassedBar14=false; break;
            case 10: message = BaseLessonActivity.resources.getString(R.string.congrats_rockin); messageSize = 22; duration = 80; offsetY = 600; break;
            case 11: message = BaseLessonActivity.resources.getString(R.string.measuring_harmonic); offsetY = 600; messageSize = 29; duration = 90; break;
            case 12: message = BaseLessonActivity.resources.getString(R.string.play_harmonic); messageSize = 26; duration = 90; break;
            case 13: messageSize = 27; duration = 75; offsetY = 600; message = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval); break;
            case 14: sprite = Assets.harmonicIntervals2Texture; offsetX = 0; offsetY = 0; message = ""; break;
            case 15: messageSize = 30; duration = 120; sprite = Assets.harmonicIntervals3Texture; offsetX = 0; offsetY = 170; message = BaseLessonActivity.studyIntervalsLabel; break;
            case 16: // select lesson group 8
                offsetX = 805; offsetY = 600; lessonGroup = 8; gameHost.setLesson(lessonGroup);
                lessonStep = 1; level = Math.max(level, 8); gameHost.setPage(lessonStep);
                active = false; complete = true; message = ""; break;
            default: break;
        }
    }

    /** Moves the sliding panel and, once it settles, switches to the neighbouring stage. */
    private void animateSlide(float deltaTime) {
        // Left arrow: the strip slides right to 0, then the set to the left of currentPanel is
        // selected; on set 1 nothing is selected.
        if (scrollToFirstRequested) {
            if (slideOffset < 0) {
                slideOffset += 700.0f * deltaTime;
            } else {
                slideOffset = 0;
                scrollToFirstRequested = false;
                if (currentPanel == Assets.c2Texture) {
                    currentPanel = Assets.c1Texture;
                    selectStage1();
                } else if (currentPanel == Assets.c3Texture) {
                    currentPanel = Assets.c2Texture;
                    selectStage2();
                } else if (currentPanel == Assets.c4Texture) {
                    currentPanel = Assets.c3Texture;
                    selectStage3();
                } else if (currentPanel == Assets.c5Texture) {
                    currentPanel = Assets.c4Texture;
                    selectStage4();
                } else if (currentPanel == Assets.c6Texture) {
                    currentPanel = Assets.c5Texture;
                    selectStage5();
                }
            }
        } else if (scrollToLastRequested) {
            // Right arrow: the strip slides left to -800, then the set to the right is selected;
            // on set 6 nothing changes.
            if (slideOffset > -800) {
                slideOffset -= 700.0f * deltaTime;
            } else {
                slideOffset = -800;
                scrollToLastRequested = false;
                if (currentPanel == Assets.c5Texture) {
                    currentPanel = Assets.c6Texture;
                    selectStage6();
                } else if (currentPanel == Assets.c4Texture) {
                    currentPanel = Assets.c5Texture;
                    selectStage5();
                } else if (currentPanel == Assets.c3Texture) {
                    currentPanel = Assets.c4Texture;
                    selectStage4();
                } else if (currentPanel == Assets.c2Texture) {
                    currentPanel = Assets.c3Texture;
                    selectStage3();
                } else if (currentPanel == Assets.c1Texture) {
                    currentPanel = Assets.c2Texture;
                    selectStage2();
                }
            }
        }
    }


    /**
     * Draws the keyboard, highlights and set selector, then the intro title or, once active, the
     * scoreboard, sprite, step text, quiz card, menu, step buttons and song hints, in that order,
     * so later items cover earlier ones.
     */
    @Override
    public void present(float deltaTime) {
        Renderer renderer = engine.getRenderer();
        renderer.drawBitmap(Assets.pianoTopPanelTexture, 0.0F, 0.0F);
        renderer.drawBitmap(Assets.pianoTexture, 0.0F, 190.0F);
        // Speech and menu buttons appear only after the intro; the speech icon shows off in
        // practice mode.
        if (isEndingLesson) {
            if ((this.audioEnabled) && (!isPracticeMode)) {
                renderer.drawBitmap(Assets.speechOnTexture, 670.0F, 135.0F);
            } else if ((!this.audioEnabled) || (isPracticeMode)) {
                renderer.drawBitmap(Assets.speechOffTexture, 670.0F, 135.0F);
            }
            renderer.drawBitmap(Assets.lilBookTexture, 734.0F, 138.0F);
        }
        renderer.drawBitmap(currentPanel, 15.0F, 442.0F);
        // The strip is drawn only while a slide runs; at rest the label panel alone shows the set.
        if ((animating) || (scrollToLastRequested) || (scrollToFirstRequested) || (isSlidingIn) || (countdownOn)) {
            renderer.drawBitmap(Assets.pianoScrollerTexture, this.slideOffset, 190.0F);
        }
        // Shadows over the seven upper keys, at the same x their handlers store.
        if (isTapLeft) {
            renderer.drawBitmap(Assets.lilShadowTexture, 53.0F, 132.0F);
        }
        if (isTapRight) {
            renderer.drawBitmap(Assets.lilShadowTexture, 146.0F, 132.0F);
        }
        if (isTapTop) {
            renderer.drawBitmap(Assets.lilShadowTexture, 289.0F, 132.0F);
        }
        if (isTapBottom) {
            renderer.drawBitmap(Assets.lilShadowTexture, 378.0F, 132.0F);
        }
        if (isTapCenter) {
            renderer.drawBitmap(Assets.lilShadowTexture, 469.0F, 132.0F);
        }
        if (isTapCorner) {
            renderer.drawBitmap(Assets.lilShadowTexture, 612.0F, 132.0F);
        }
        if (isTapSide) {
            renderer.drawBitmap(Assets.lilShadowTexture, 707.0F, 132.0F);
        }
        // Highlights over the ten lower keys.
        if (finished) {
            renderer.drawBitmap(Assets.cShaTexture, 0.0F, 130.0F);
        }
        if (flagR) {
            renderer.drawBitmap(Assets.dShaTexture, 80.0F, 130.0F);
        }
        if (flagS2) {
            renderer.drawBitmap(Assets.eShaTexture, 160.0F, 130.0F);
        }
        if (flagT2) {
            renderer.drawBitmap(Assets.fShaTexture, 241.0F, 130.0F);
        }
        if (flagU) {
            renderer.drawBitmap(Assets.gShaTexture, 320.0F, 130.0F);
        }
        if (countdown) {
            renderer.drawBitmap(Assets.aShaTexture, 400.0F, 130.0F);
        }
        if (flagW) {
            renderer.drawBitmap(Assets.bShaTexture, 480.0F, 130.0F);
        }
        if (flagX) {
            renderer.drawBitmap(Assets.cShaTexture, 561.0F, 130.0F);
        }
        if (flagY) {
            renderer.drawBitmap(Assets.d5ShaTexture, 640.0F, 130.0F);
        }
        if (flagZ) {
            renderer.drawBitmap(Assets.e5ShaTexture, 720.0F, 130.0F);
        }
        // Marker over the selected set's tab, at the tab's left edge.
        renderer.drawBitmap(Assets.pianoNavigatorTexture, 193.0F, 188.0F);
        if (flagO) {
            renderer.drawBitmap(Assets.currentPianoTexture, 283.0F, 190.0F);
        } else if (flagP) {
            renderer.drawBitmap(Assets.currentPianoTexture, 307.0F, 190.0F);
        } else if (flagQ) {
            renderer.drawBitmap(Assets.currentPianoTexture, 342.0F, 190.0F);
        } else if (flagR2) {
            renderer.drawBitmap(Assets.currentPianoTexture, 388.0F, 190.0F);
        } else if (flagS) {
            renderer.drawBitmap(Assets.currentPianoTexture, 434.0F, 190.0F);
        } else if (flagT) {
            renderer.drawBitmap(Assets.currentPianoTexture, 475.0F, 190.0F);
        }
        // The intro note is drawn every frame; outside the intro it rests at y 600.
        renderer.drawBitmap(this.currentNote, 180.0F, this.barY);
        // During the intro title phase only the title is drawn, with no lesson content.
        if (this.isFadingOut) {
            renderer.drawText(this.titleText, this.duration, this.lineYBottom, this.messageSize, this.bodyTextColor);
        } else if (this.active) {
            // Scoreboard for the group 4 and 5 result steps, from the live tallies. The shown
            // right count is right answers minus misses, floored at 0.
            if (((lessonGroup == 4) && ((lessonStep == 6) || (lessonStep == 10) || (lessonStep == 12) || (lessonStep == 14))) || ((lessonGroup == 5) && ((lessonStep == 6) || (lessonStep == 8) || (lessonStep == 11) || (lessonStep == 13) || (lessonStep == 18) || (lessonStep == 20)))) {

                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // With 9 right and 3 misses it shows 6; with 2 right and 5 misses it shows 0.
                renderer.drawText((this.beatCount - this.missCount < 0 ? 0 : this.beatCount - this.missCount) + "", 480, 280, 36.0F, -256);
                renderer.drawText(this.missCount + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(this.cloudOneSprite, this.bgBlue, this.boxWidth, this.badgeX);
                renderer.drawBitmapTinted(this.cloudOneBackSprite, this.bgBlue - 110, this.boxWidth + 80, this.badgeX);
                renderer.drawBitmapTinted(this.cloudTwoSprite, this.boxHeight, this.boxY, this.badgeSize);
            } else if (((lessonGroup == 6) && ((lessonStep == 13) || (lessonStep == 18))) || ((lessonGroup == 7) && (lessonStep == 9)) || ((lessonGroup == 8) && ((lessonStep == 8) || (lessonStep == 12))) || ((lessonGroup == 9) && (lessonStep == 11)) || ((lessonGroup == 10) && (lessonStep == 20))) {
                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                renderer.drawText((this.countA - this.countB < 0 ? 0 : this.countA - this.countB) + "", 480, 280, 36.0F, -256);
                renderer.drawText(this.countB + "", 480, 400, 36.0F, -256);
                renderer.drawBitmapTinted(this.cloudOneSprite, this.bgBlue, this.boxWidth, this.badgeX);
                renderer.drawBitmapTinted(this.cloudOneBackSprite, this.bgBlue - 110, this.boxWidth + 80, this.badgeX);
                renderer.drawBitmapTinted(this.cloudTwoSprite, this.boxHeight, this.boxY, this.badgeSize);
            }
            // Main sprite at fadeAlpha, so it fades in after each step change.
            renderer.drawBitmapTinted(this.sprite, this.offsetX, this.offsetY, this.fadeAlpha);
            // Long messages are split over two lines, wide ones drawn smaller
            if (this.message.length() >= 48) {
                // The split index comes from findBreakIndex and is recomputed every frame. The two
                // halves are drawn 25 px apart around lineYBottom.
                this.bannerX = findBreakIndex(this.message);
                renderer.drawTextOutlined(this.message.substring(0, this.bannerX), 80, this.lineYBottom - 5, 24.0F, this.bodyTextColor, this.overlayAlpha);
                renderer.drawTextOutlined(this.message.substring(this.bannerX), 80, this.lineYBottom + 20, 24.0F, this.bodyTextColor, this.overlayAlpha);
            } else if (measureText(this.message, renderer) > 550.0F) {
                // A shorter text wider than 550 px is drawn as a label at size 21 from x 82.
                renderer.drawLabelOutlined(this.message, 82, this.lineYBottom, 21.0F, this.bodyTextColor, this.overlayAlpha);
            } else {
                // Otherwise the text goes at x duration with the step's own size.
                renderer.drawTextOutlined(this.message, this.duration, this.lineYBottom, this.messageSize, this.bodyTextColor, this.overlayAlpha);
            }
            // Group 4 quiz card and pointer: the hand or note marks the item the current question
            // asks about.
            if (lessonGroup == 4) {
                if ((lessonStep == 5) || (lessonStep == 9) || (lessonStep == 11) || (lessonStep == 13)) {
                    renderer.drawBitmap(this.secondSprite, this.clefY, this.promptX);
                    if (lessonStep == 5) {
                        // -16777216 is 0xFF000000, opaque black.
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.what_number_of_counts), 68, 245, 21.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 40.0F, 320.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 122.0F, 318.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 211.0F, 318.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 292.0F, 318.0F);
                        } else if (this.step == 4) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 365.0F, 318.0F);
                        } else if (this.step == 5) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 439.0F, 318.0F);
                        } else if (this.step == 6) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 510.0F, 318.0F);
                        } else if (this.step == 7) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 598.0F, 318.0F);
                        } else if (this.step == 8) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 666.0F, 318.0F);
                        }
                    } else if (lessonStep == 9) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_g), 7, 235, 18.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 297.0F, 294.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 535.0F, 294.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 716.0F, 318.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 318.0F);
                        }
                    } else if (lessonStep == 11) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_c), 7, 235, 18.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(Assets.noteTexture, 248.0F, 230.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(Assets.noteTexture, 530.0F, 230.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 670.0F, 318.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 318.0F);
                        }
                    } else if (lessonStep == 13) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_f), 7, 235, 18.0F, -16777216);
                        if (this.step == 0) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 216.0F, 280.0F);
                        } else if (this.step == 1) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 530.0F, 280.0F);
                        } else if (this.step == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 720.0F, 280.0F);
                        } else if (this.step == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 280.0F);
                        }
                    }
                    // Feedback face: happy while a right answer's card slides out, sad after a
                    // wrong one.
                    if (this.advance == 1) {
                        renderer.drawBitmapRegion(Assets.happyTexture, 598, 395, 0, 0, 120, 95, 94, 75);
                    } else if (this.advance == 2) {
                        renderer.drawBitmapRegion(Assets.sadTexture, 598, 395, 0, 0, 85, 82, 65, 63);
                    } else if ((lessonStep == 7) || (lessonStep == 8)) {
                        renderer.drawBitmap(Assets.oneHandInvertedTexture, 370.0F, 201.0F);
                        renderer.drawBitmap(Assets.oneHandInvertedTexture, 680.0F, 201.0F);
                    }
                }
            } else if ((lessonGroup == 5) && ((lessonStep == 5) || (lessonStep == 7) || (lessonStep == 10) || (lessonStep == 12) || (lessonStep == 17) || (lessonStep == 19))) {

                // Group 5 card at (clefY, promptX), with a note marker over the item for each of
                // the twelve questions.
                renderer.drawBitmap(this.secondSprite, this.clefY, this.promptX);
                if ((lessonStep == 5) || (lessonStep == 10) || (lessonStep == 17)) {
                    renderer.drawText(BaseLessonActivity.resources.getString(R.string.name_notes_below), 170, 247, 35.0F, -16777216);
                } else if ((lessonStep == 7) || (lessonStep == 12) || (lessonStep == 19)) {
                    renderer.drawText(BaseLessonActivity.resources.getString(R.string.number_notes_below), 170, 247, 35.0F, -16777216);
                }
                if (this.step == 0) {
                    renderer.drawBitmap(Assets.noteTexture, 153.0F, 235.0F);
                } else if (this.step == 1) {
                    renderer.drawBitmap(Assets.noteTexture, 215.0F, 235.0F);
                } else if (this.step == 2) {
                    renderer.drawBitmap(Assets.noteTexture, 280.0F, 235.0F);
                } else if (this.step == 3) {
                    renderer.drawBitmap(Assets.noteTexture, 346.0F, 225.0F);
                } else if (this.step == 4) {
                    renderer.drawBitmap(Assets.noteTexture, 425.0F, 235.0F);
                } else if (this.step == 5) {
                    renderer.drawBitmap(Assets.noteTexture, 488.0F, 235.0F);
                } else if (this.step == 6) {
                    renderer.drawBitmap(Assets.noteTexture, 556.0F, 235.0F);
                } else if (this.step == 7) {
                    renderer.drawBitmap(Assets.noteTexture, 623.0F, 235.0F);
                } else if (this.step == 8) {
                    renderer.drawBitmap(Assets.noteTexture, 702.0F, 235.0F);
                } else if (this.step == 9) {
                    renderer.drawBitmap(Assets.noteTexture, 760.0F, 235.0F);
                } else if (this.step == 10) {
                    renderer.drawBitmap(Assets.noteTexture, 627.0F, 200.0F);
                } else if (this.step == 11) {
                    renderer.drawBitmap(Assets.noteTexture, 710.0F, 200.0F);
                }
                if (this.advance == 1) {
                    renderer.drawBitmapRegion(Assets.happyTexture, 650, 395, 0, 0, 120, 95, 94, 75);
                } else if (this.advance == 2) {
                    renderer.drawBitmapRegion(Assets.sadTexture, 650, 395, 0, 0, 85, 82, 65, 63);
                }
            }
            // Menu page, with a padlock over each lesson whose unlock flag is false.
            if (this.isMenuOpen) {
                if (this.menuPage == 0) {
                    renderer.drawBitmap(Assets.tocTexture, 274.0F, 185.0F);
                } else if (this.menuPage == 1) {
                    renderer.drawBitmap(Assets.toc2Texture, 274.0F, 185.0F);
                }
                // Locks over lessons that are not unlocked yet
                if (this.menuPage == 0) {
                    if (!BaseLessonActivity.lesson5Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355.0F, 423.0F);
                    }
                    if (!BaseLessonActivity.lesson6Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470.0F, 423.0F);
                    }
                    if (!BaseLessonActivity.lesson7Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson7Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson8Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson9Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson10Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson11Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 585.0F, 423.0F);
                    }
                } else if (this.menuPage == 1) {
                    if (!BaseLessonActivity.lesson12Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson13Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson14Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson15Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson16Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470.0F, 423.0F);
                    }
                    if (!BaseLessonActivity.lesson17Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson18Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720.0F, 244.0F);
                    }
                    if (!BaseLessonActivity.lesson19Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590.0F, 327.0F);
                    }
                    if (!BaseLessonActivity.lesson20Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720.0F, 327.0F);
                    }
                }
            }
            // Step buttons, drawn where their touch regions are.
            renderer.drawBitmap(Assets.prevTexture, -8.0F, 106.0F);
            renderer.drawBitmap(Assets.nextTexture, 590.0F, 106.0F);
            // Song hints on the song steps: after a right key the star burst at dotX, after a miss
            // the sad face and a note over each key whose marker is set.
            if (((lessonGroup == 6) && ((lessonStep == 12) || (lessonStep == 17))) || ((lessonGroup == 7) && (lessonStep == 8)) || ((lessonGroup == 8) && ((lessonStep == 7) || (lessonStep == 11))) || ((lessonGroup == 9) && (lessonStep == 10)) || ((lessonGroup == 10) && (lessonStep == 19))) {
                if (this.isHintLocked) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(Assets.happyTexture, this.barX, this.barY2, this.alpha);
                    }
                    renderer.drawBitmapRegion(Assets.starTexture, this.dotX + 20, this.arrowOffset, 0, 0, 42, 42, this.arrowY, this.arrowY);
                    renderer.drawBitmapRegion(Assets.starTexture, this.dotX - 10, this.arrowOffset + 20, 0, 0, 42, 42, this.arrowY, this.arrowY);
                    renderer.drawBitmapRegion(Assets.starTexture, this.dotX + 50, this.arrowOffset + 20, 0, 0, 42, 42, this.arrowY, this.arrowY);
                    renderer.drawBitmapRegion(Assets.starTexture, this.dotX + 20, this.arrowOffset + 40, 0, 0, 42, 42, this.arrowY, this.arrowY);
                } else if (this.finishedFlag) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(Assets.sadTexture, this.barX, this.barY2, this.alpha);
                    }
                    if (this.markerA) {
                        renderer.drawBitmap(Assets.noteTexture, 0.0F, 260.0F);
                    }
                    if (this.markerB) {
                        renderer.drawBitmap(Assets.noteTexture, 81.0F, 260.0F);
                    }
                    if (this.markerC) {
                        renderer.drawBitmap(Assets.noteTexture, 161.0F, 260.0F);
                    }
                    if (this.markerD) {
                        renderer.drawBitmap(Assets.noteTexture, 242.0F, 260.0F);
                    }
                    if (this.markerE) {
                        renderer.drawBitmap(Assets.noteTexture, 320.0F, 260.0F);
                    }
                }
            }
        }
    }


    /**
     * Saves position when the app pauses. The group is written only when it was not picked from
     * the lessons menu, and lessons started is raised if this group is beyond it. A playing clip
     * is paused and drawn set so resume() restarts it.
     */
    @Override
    public void pause() {
        if (!LessonsMenuActivity.unlockChecked) {
            this.gameHost.setLesson(this.lessonGroup);
        }
        if (this.lessonGroup > this.level) {
            this.gameHost.setLessonsStarted(this.lessonGroup);
        }
        try {
            if ((this.player != null) && (this.player.isPlaying())) {
                this.player.pause();
                this.drawn = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Restarts a clip only when pause() stopped it, then clears drawn so a second resume does
     * nothing.
     */
    @Override
    public void resume() {
        try {
            if ((this.drawn) && (this.player != null) && (!this.player.isPlaying())) {
                this.player.start();
                this.drawn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims the sprite to alpha 80 so it fades back in after a step change. It decides from
     * lessonGroup and lessonStep; any group other than 1 and 2 is always dimmed.
     */
    private void updateHintLimit(int index) {
        if (this.lessonGroup == 1) {
            if (this.lessonStep >= 6) {
                if (((lessonStep < 22) || (this.lessonStep > 24)) && ((this.lessonStep < 27) || (this.lessonStep > 30)) && (lessonStep != 34) && (lessonStep != 43)) {
                    this.fadeAlpha = 80;
                }
            }
        } else if (this.lessonGroup == 2) {
            if ((lessonStep != 18) && (lessonStep != 20)) {
                this.fadeAlpha = 80;
            }
        } else {
            this.fadeAlpha = 80;
        }
    }

    /**
     * Selects set 1 and clears the other five set flags.
     */
    private void selectStage1() {
        flagO = true;
        flagP = false;
        flagQ = false;
        flagR2 = false;
        flagS = false;
        flagT = false;
    }

    /**
     * Selects set 2 and clears the other five.
     */
    private void selectStage2() {
        flagO = false;
        flagP = true;
        flagQ = false;
        flagR2 = false;
        flagS = false;
        flagT = false;
    }

    /**
     * Selects set 3 and clears the other five.
     */
    private void selectStage3() {
        flagO = false;
        flagP = false;
        flagQ = true;
        flagR2 = false;
        flagS = false;
        flagT = false;
    }

    /**
     * selectStage4, selectStage5 and selectStage6 each clear flagO/flagP/flagQ and the other two mode flags.
     * After any of them, at most one of flagR2, flagS and flagT is true.
     */
    private void selectStage4() {
        flagO = false;
        flagP = false;
        flagQ = false;

        flagR2 = true;
        flagS = false;
        flagT = false;
    }

    private void selectStage5() {
        flagO = false;
        flagP = false;
        flagQ = false;
        flagR2 = false;

        flagS = true;
        flagT = false;
    }

    private void selectStage6() {
        flagO = false;
        flagP = false;
        flagQ = false;
        flagR2 = false;
        flagS = false;

        flagT = true;
    }

    /**
     * Clears every key marker; used when a song is armed or ends, so no earlier expectation
     * carries over.
     */
    private void resetPendingFlags() {
        markerB = false;
        markerC = false;
        markerA = false;
        markerD = false;
        markerE = false;
        markerF = false;
    }

    /**
     * Closes the narration stream and open asset and releases the player; the scene cannot play
     * audio afterwards.
     */
    @Override
    public void dispose() {
        closeLessonStream();
        closeAssetFd();
        if (player != null) {
            player.release();
        }
    }

    // A key pressed outside the expected sequence counts as a miss.
    private void onMiss() {

        // The sad face and hint notes replace the star burst, and the emoji restarts at (450,
        // 300), fully opaque.
        isHintLocked = false;
        finishedFlag = true;
        ++missCount;
        gameHost.incrementMissedHits();
        barX = 450;
        barY2 = 300;
        alpha = 255;
        // speed 0 stops the sheet until the next right key sets it back to 140.
        speed = 0;
    }

    // Counts a correct key and moves the highlight to the key that was pressed.
    private void advanceBeat() {

        // Reports the hit to the host, then shows the star burst and restarts the emoji.
        beatCount++;
        gameHost.incrementCorrectHits();
        isHintLocked = true;
        barX = 450;
        barY2 = 300;
        finishedFlag = false;
        alpha = 255;
        arrowOffset= 250;
        arrowY = 42;
        // dotX takes the x of the pressed lower key. The ifs are not chained, so with several keys
        // held the rightmost wins; the A and B keys are not listed, since they never count as
        // right on song steps.
        if (finished) {
            dotX = 0;
        } if (flagR) {
            dotX = 81;
        } if (flagS2) {
            dotX = 161;
        } if (flagT2) {
            dotX = 242;
        } if (flagU) {
            dotX = 320;
        } if (flagX) {
            dotX = 562;
        } if (flagY) {
            dotX = 640;
        } if (flagZ) {
            dotX = 720;
        }
    }

    /**
     * A key: highlights it and, on the song steps and on group 9 step 4, counts any press as a
     * miss.
     */
    private void triggerEventV() {
        countdown = true;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * Upper key at x 469: highlights it, stores that x in keyWidth, and counts a miss on the same
     * steps as the A key.
     */
    private void setModeE() {
        isTapCenter = true;
        keyWidth = 469;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * B key: highlight, and a miss on the same steps as the A key.
     */
    private void triggerEventW() {
        flagW = true;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * Low C handler. On a song step a press is right only while markerA is set; it then counts the
     * hit, clears markerA and, from the new beatCount, arms the next expected key. Together the
     * handlers encode each melody as beat positions.
     */
    private void processLevelEventQ() {
        finished = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    // Au Claire runs C C C D E D C E D D C: after right key 1 or 2 the next is C,
                    // after 3 a D, after 7 an E, and key 11 ends the song.
                    if (beatCount == 1 || beatCount == 2) {
                        markerA = true;
                    } else if (beatCount == 3) {
                        markerB = true;
                    } else if (beatCount == 7) {
                        markerC = true;
                    } else if (beatCount == 11) {
                        if (!auClaireIntroShown) {
                            gameHost.markPlayedAuClaire();
                            auClaireIntroShown = true;
                        }
                        // Ending from the key follows the same steps as the scroll-off path in
                        // updateMelodicStage. Whichever comes first wins, and the other no longer
                        // runs because lessonStep has changed.
                        lessonStep = 13;
                        Assets.applauseSound.play(1.0F);
                        openAsset("auclair_pno.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        autoPlayFlag = false;
                        resetPendingFlags();
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        gameHost.showInterstitialOnUi();
                    }
                    // A right key restores the sheet speed that a miss set to 0.
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                // A correct press sets speed back to 140, as in the other branches.
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    speed = 140;
                    // Tisket ends on the twenty-fifth right key.
                    if (beatCount == 25) {
                        if (!hasPassedBar12) {
                            gameHost.markPlayedTisket();
                            hasPassedBar12 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 18;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 7) {
            // Rockin expects a C at its fourteenth and fifteenth positions; after the fifteenth, G
            // and E are both armed.
            if (lessonStep == 8) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 14) {
                        markerA = true;
                    } else if (beatCount == 15) {
                        markerE = true;
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    // Good King: after counts 7, 9, 20 and 22 a D comes next; at 7 and 20 the
                    // sheet may also run on.
                    if (beatCount == 7 || beatCount == 9 || beatCount == 20 || beatCount == 22) {
                        markerB = true;
                        if (beatCount == 7 || beatCount == 20) {
                            autoPlayFlag = true;
                        }
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    // My Fifth: C after counts 1, 2, 10 and 11, G after 3 and 12; count 18 ends
                    // the song.
                    if (beatCount == 1 || beatCount == 2 || beatCount == 10 || beatCount == 11) {
                        markerA = true;
                    } else if (beatCount == 3 || beatCount == 12) {
                        markerE = true;
                    } else if (beatCount == 18) {
                        if (!fifthsSetup) {
                            gameHost.markPlayedMyFifth();
                            fifthsSetup = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 12;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    // Jingle Bells: count 49 ends the song with a final G and C, records progress
                    // and plays the song's MIDI near its end.
                    if (beatCount == 9 || beatCount == 34) {
                        markerB = true;
                    } else if (beatCount == 49) {
                        Assets.g3Sound.play(1.0F);
                        Assets.c3Sound.play(1.0F);
                        if (!hasPassedBar24) {
                            gameHost.markPlayedJingleBells();
                            hasPassedBar24 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 11;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        openAsset("Jingle Bells-James Pierpont.mid");
                        startPlayback(1);
                        try {
                            if (player != null) {
                                // Seeks 10 s before five sixths of the clip; a 60000 ms clip seeks
                                // to 30000 + 20000 - 10000 = 40000 ms. Integer division drops any
                                // remainder.
                                player.seekTo((player.getDuration() / 2) + (player.getDuration() / 3) - 10000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        offsetX = 249;
                        offsetY = -200;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    // Brother John: after right keys 1 and 5 a D is next and a C-E-G chord sounds;
                    // key 28 ends the song and plays its MIDI.
                    if (beatCount == 1 || beatCount == 5) {
                        markerB = true;
                        Assets.g3Sound.play(1.0F);
                        Assets.e3Sound.play(1.0F);
                        Assets.c3Sound.play(1.0F);
                    } else if (beatCount == 23 || beatCount == 26) {
                        markerE = true;
                    } else if (beatCount == 4 || beatCount == 22 || beatCount == 25) {
                        markerA = true;
                        if (beatCount == 22) {
                            autoPlayFlag = true;
                        }
                    } else if (beatCount == 8) {
                        markerC = true;
                    } else if (beatCount == 18) {
                        markerE = true;
                    } else if (beatCount == 28) {
                        if (!brotherJohnSetup) {
                            gameHost.markPlayedBrotherJohn();
                            brotherJohnSetup = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 20;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        openAsset("brotherjohn.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

    /**
     * Upper C: the same checks and beat positions as the low C, so either C key plays the melody.
     */
    private void processLevelEventX() {
        flagX = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 2) {
                        markerA = true;
                    } else if (beatCount == 3) {
                        markerB = true;
                    } else if (beatCount == 7) {
                        markerC = true;
                    } else if (beatCount == 11) {
                        if (!auClaireIntroShown) {
                            gameHost.markPlayedAuClaire();
                            auClaireIntroShown = true;
                        }
                        lessonStep = 13;
                        Assets.applauseSound.play(1.0F);
                        openAsset("auclair_pno.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        autoPlayFlag = false;
                        resetPendingFlags();
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    speed = 140;
                    if (beatCount == 25) {
                        if (!hasPassedBar12) {
                            gameHost.markPlayedTisket();
                            hasPassedBar12 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 18;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 14) {
                        markerA = true;
                    } else if (beatCount == 15) {
                        markerE = true;
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 7 || beatCount == 9 || beatCount == 20 || beatCount == 22) {
                        markerB = true;
                        if (beatCount == 7 || beatCount == 20) {
                            autoPlayFlag = true;
                        }
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 2 || beatCount == 10 || beatCount == 11) {
                        markerA = true;
                    } else if (beatCount == 3 || beatCount == 12) {
                        markerE = true;
                    } else if (beatCount == 18) {
                        if (!fifthsSetup) {
                            gameHost.markPlayedMyFifth();
                            fifthsSetup = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 12;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        offsetX = 249;
                        offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 9 || beatCount == 34) {
                        markerB = true;
                    } else if (beatCount == 49) {
                        Assets.g3Sound.play(1.0F);
                        Assets.c3Sound.play(1.0F);
                        if (!hasPassedBar24) {
                            gameHost.markPlayedJingleBells();
                            hasPassedBar24 = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 11;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        openAsset("Jingle Bells-James Pierpont.mid");
                        startPlayback(1);
                        try {
                            if (player != null) {
                                player.seekTo((player.getDuration() / 2) + (player.getDuration() / 3) - 10000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        offsetX = 249;
                        offsetY = -200;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerA) {
                    advanceBeat();
                    markerA = false;
                    if (beatCount == 1 || beatCount == 5) {
                        markerB = true;
                        Assets.g3Sound.play(1.0F);
                        Assets.e3Sound.play(1.0F);
                        Assets.c3Sound.play(1.0F);
                    } else if (beatCount == 23 || beatCount == 26) {
                        markerE = true;
                    } else if (beatCount == 4 || beatCount == 22 || beatCount == 25) {
                        markerA = true;
                        if (beatCount == 22) {
                            autoPlayFlag = true;
                        }
                    } else if (beatCount == 8) {
                        markerC = true;
                    } else if (beatCount == 18) {
                        markerE = true;
                    } else if (beatCount == 28) {
                        if (!brotherJohnSetup) {
                            gameHost.markPlayedBrotherJohn();
                            brotherJohnSetup = true;
                        }
                        autoPlayFlag = false;
                        resetPendingFlags();
                        lessonStep = 20;
                        countA = beatCount;
                        countB = missCount;
                        beatCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        openAsset("brotherjohn.mid");
                        startPlayback(1);
                        offsetX = 249;
                        offsetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

    /**
     * Upper key at x 53: highlight, keyWidth set, and a miss on the song steps.
     */
    private void setModeA() {
        isTapLeft = true;
        keyWidth = 53;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * Upper key at x 612, handled like the one at x 53.
     */
    private void setModeF() {
        isTapCorner = true;
        keyWidth = 612;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * Upper key at x 707, handled like the one at x 53.
     */
    private void setModeG() {
        isTapSide = true;
        keyWidth = 707;
        keyHeight = 132;
        if (lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17) || lessonGroup == 7 && lessonStep == 8
                || lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11)
                || lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10)
                || lessonGroup == 10 && lessonStep == 19) {
            onMiss();
        }
    }

    /**
     * D key: right only while markerB is set.
     */
    private void processHitEventR() {
        flagR = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    // Au Claire after a D: E at count 4, C at 6 with the sheet let run on, D again
                    // at 9, C at 10.
                    if (beatCount == 4) {
                        markerC = true;
                    } else if (beatCount == 6) {
                        markerA = true;
                        autoPlayFlag = true;
                    } else if (beatCount == 9) {
                        markerB = true;
                    } else if (beatCount == 10) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    // Tisket after a D: F at 16, G at 20, C at 24.
                    if (beatCount == 16) {
                        markerD = true;
                    } else if (beatCount == 20) {
                        markerE = true;
                    } else if (beatCount == 24) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 4 || beatCount == 12) {
                        markerB = true;
                    } else if (beatCount == 5) {
                        markerE = true;
                        markerD = true;
                    } else if (beatCount == 13) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }

        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 8 || beatCount == 21) {
                        markerA = true;
                    } else if (beatCount == 10 || beatCount == 23) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    // My Fifth: the ninth right key swaps in the second page at x 700 and arms the
                    // next C.
                    if (beatCount == 9) {
                        offsetX = 700;
                        markerA = true;
                        fifthsIntro = true;
                        sprite = Assets.myFifth2Texture;
                        autoPlayFlag = false;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    // Jingle Bells after a D: E at 10, 22 and 35, D again at 21 and 46, G with a G
                    // sound at 24, C at 48.
                    if (beatCount == 10 || beatCount == 22 || beatCount == 35) {
                        markerC = true;
                    } else if (beatCount == 21 || beatCount == 46) {
                        markerB = true;
                    } else if (beatCount == 24) {
                        markerE = true;
                        Assets.g3Sound.play(1.0F);
                    } else if (beatCount == 48) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 2 || beatCount == 6) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

    /**
     * Upper D: the same as the D key, except that in group 7 it answers markerD, the marker the F
     * key answers.
     */
    private void processHitEventY() {
        flagY = true;
        if (lessonGroup == 6) {
            if (lessonStep == 12) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 4) {
                        markerC = true;
                    } else if (beatCount == 6) {
                        markerA = true;
                        autoPlayFlag = true;
                    } else if (beatCount == 9) {
                        markerB = true;
                    } else if (beatCount == 10) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 17) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 16) {
                        markerD = true;
                    } else if (beatCount == 20) {
                        markerE = true;
                    } else if (beatCount == 24) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 7) {
            if (lessonStep == 8) {
                // Rockin: after counts 1 and 10 an E comes next; at 6, 9, 17 and 18 G is armed and
                // beatCount stepped back by one.
                if (markerD) {
                    advanceBeat();
                    markerD = false;
                    if (beatCount == 1 || beatCount == 10) {
                        markerC = true;
                    } else if (beatCount == 6 || beatCount == 9 || beatCount == 17 || beatCount == 18) {
                        markerE = true;
                        if (beatCount == 6) {
                            autoPlayFlag = true;
                        }
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 8) {
            if (lessonStep == 7) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 8 || beatCount == 21) {
                        markerA = true;
                    } else if (beatCount == 10 || beatCount == 23) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            } else if (lessonStep == 11) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 9) {
                        markerA = true;
                        fifthsIntro = true;
                        sprite = Assets.myFifth2Texture;
                        autoPlayFlag = false;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 9) {
            if (lessonStep == 10) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 10 || beatCount == 22 || beatCount == 35) {
                        markerC = true;
                    } else if (beatCount == 21 || beatCount == 46) {
                        markerB = true;
                    } else if (beatCount == 24) {
                        markerE = true;
                        Assets.g3Sound.play(1.0F);
                    } else if (beatCount == 48) {
                        markerA = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        } else if (lessonGroup == 10) {
            if (lessonStep == 19) {
                if (markerB) {
                    advanceBeat();
                    markerB = false;
                    if (beatCount == 2 || beatCount == 6) {
                        markerC = true;
                    }
                    speed = 140;
                } else {
                    onMiss();
                }
            }
        }
    }

	/**
	 * Upper key at x 146, handled like the one at x 53.
	 */
	private void setModeQ() {
		isTapRight = true;
		keyWidth = 146;
		keyHeight = 132;

		if ((lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17))
				|| (lessonGroup == 7 && lessonStep == 8)
				|| (lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11))
				|| (lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10))
				|| (lessonGroup == 10 && lessonStep == 19)) {
			this.onMiss();
		}
	}

	
	/**
	 * E key: right only while markerC is set.
	 */
	private void setModeR() {
		flagS2 = true;

		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 5 || beatCount == 8) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 17) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2 || beatCount == 5 || beatCount == 9
							|| beatCount == 12) {
						markerD = true;
						if (beatCount == 12) {
							// Tisket: right key 12 shows page two at x 700 and sets repeatPending,
							// so updateMelodicStage keeps that page.
							offsetX = 700;
							repeatPending = true;
							sprite = Assets.tisketTwoTexture;
							autoPlayFlag = false;
						}
					} else if (beatCount == 23) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2) {
						this.markerC = true;
					} else if (beatCount == 7 || beatCount == 8 || beatCount == 16 || beatCount == 19) {
						this.markerE = true;
						if (beatCount == 16) {
							autoPlayFlag = true;
						}
						// beatCount is stepped back by one, so the song position does not move on
						// this key, though the host has already counted the hit.
						beatCount--;
					} else if (beatCount == 3 || beatCount == 11) {
						this.markerB = true;
					} else if (beatCount == 20) {
						// hasPassedBar13 limits markPlayedRockin() to one call per scene,
						// even though setModeR, setModeX and setModeU can each reach this point.
						if (!hasPassedBar13) {
							gameHost.markPlayedRockin();
							hasPassedBar13 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						lessonStep = 9;
						countA = beatCount;
						countB = missCount;
						beatCount = 0;
						missCount = 0;
						Assets.applauseSound.play(1.0F);
						offsetX = 249;
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 11 || beatCount == 24) {
						markerD = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 11) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 6 || beatCount == 7 || beatCount == 15
							|| beatCount == 16) {
						this.markerC = true;
					} else if (beatCount == 8) {
						markerB = true;
					} else if (beatCount == 17) {
						markerA = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (markerC) {
					advanceBeat();
					markerC = false;
					// Jingle Bells on E: another E follows at most of these counts; at 1, 4, 26
					// and 29 a G-C chord sounds with it, and at 19 the sheet may run on.
					if (beatCount == 1 || beatCount == 2 || beatCount == 3
							|| beatCount == 4 || beatCount == 5
							|| beatCount == 6 || beatCount == 17
							|| beatCount == 18 || beatCount == 19
							|| beatCount == 26 || beatCount == 27
							|| beatCount == 28 || beatCount == 29
							|| beatCount == 30	|| beatCount == 31
							|| beatCount == 42 || beatCount == 43) {
						this.markerC = true;
						if (beatCount == 1 || beatCount == 4
								|| beatCount == 26 || beatCount == 29) {
							Assets.g3Sound.play(1.0F);
							Assets.c3Sound.play(1.0F);
						}
						if (beatCount == 19) {
							autoPlayFlag = true;
						}
					} else if (beatCount == 44) {
						markerE = true;
						autoPlayFlag = true;
					} else {
						if (beatCount == 7 || beatCount == 32) {
							this.markerE = true;
							autoPlayFlag = true;
							Assets.g3Sound.play(1.0F);
							Assets.c3Sound.play(1.0F);
						} else {
							// Counts 11 and 36 move to the next sheet page at x 700 and set its
							// page flag, so the scroll code carries on from there.
							if (beatCount == 11 || beatCount == 36) {
								markerD = true;
								offsetX = 700;
								autoPlayFlag = false;
								Assets.g3Sound.play(1.0F);
								Assets.c3Sound.play(1.0F);
								if (beatCount == 11) {
									hasPassedBar20 = true;
									sprite = Assets.jingleBells2Texture;
								} else if (beatCount == 36) {
									hasPassedBar22 = true;
									sprite = Assets.jingleBells4Texture;
								}
							} else if (beatCount == 20 || beatCount == 23) {
								markerB = true;
								if (beatCount == 20) {
									Assets.d3Sound.play(1.0F);
								}
							}
						}
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 10 && lessonStep == 19) {
			if (this.markerC) {
				advanceBeat();
				markerC = false;
				if (beatCount == 3 || beatCount == 7 || beatCount == 17
						|| beatCount == 21) {
					markerA = true;
				} else if (beatCount == 9 || beatCount == 12) {
					markerD = true;
					Assets.g3Sound.play(1.0F);
					Assets.e3Sound.play(1.0F);
					Assets.c3Sound.play(1.0F);
					if (beatCount == 9) {
						autoPlayFlag = true;
					}
				}
				speed = 140;
			} else {
				onMiss();
			}
		}
	}

	/**
	 * Upper E: the same as the E key, except the Tisket page swap places the sheet at x 650.
	 */
	private void setModeX() {
		flagZ = true;

		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 5 || beatCount == 8) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 17) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2 || beatCount == 5 || beatCount == 9
							|| beatCount == 12) {
						markerD = true;
						if (beatCount == 12) {
							offsetX = 650;
							repeatPending = true;
							sprite = Assets.tisketTwoTexture;
							autoPlayFlag = false;
						}
					} else if (beatCount == 23) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2) {
						this.markerC = true;
					} else if (beatCount == 7 || beatCount == 8 || beatCount == 16 || beatCount == 19) {
						markerE = true;
						if (beatCount == 16) {
							autoPlayFlag = true;
						}
						beatCount--;
					} else if (beatCount == 3 || beatCount == 11) {
						this.markerB = true;
					} else if (beatCount == 20) {
						if (!hasPassedBar13) {
							gameHost.markPlayedRockin();
							hasPassedBar13 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						lessonStep = 9;
						countA = beatCount;
						countB = missCount;
						beatCount = 0;
						missCount = 0;
						Assets.applauseSound.play(1.0F);
						offsetX = 249;
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 11 || beatCount == 24) {
						markerD = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
			else if (lessonStep == 11) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 6 || beatCount == 7 || beatCount == 15 || beatCount == 16) {
						this.markerC = true;
					}
					else if (beatCount == 8) {
						markerB = true;
					}
					else if (beatCount == 17) {
						markerA = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 1 || beatCount == 2 || beatCount == 3 || beatCount == 4 || beatCount == 5 || beatCount == 6 || beatCount == 17 || beatCount == 18 || beatCount == 19 || beatCount == 26 || beatCount == 27 || beatCount == 28 || beatCount == 29 || beatCount == 30 || beatCount == 31 || beatCount == 42 || beatCount == 43) {
						this.markerC = true;
						if (beatCount == 1 || beatCount == 4 || beatCount == 26 || beatCount == 29) {
							Assets.g3Sound.play(1.0f);
							Assets.c3Sound.play(1.0f);
						}
						if (beatCount == 19) {
							autoPlayFlag = true;
						}
					}
					else if (beatCount == 44) {
						markerE = true;
						autoPlayFlag = true;
					}
					else if (beatCount == 7 || beatCount == 32) {
						markerE = true;
						autoPlayFlag = true;
						Assets.g3Sound.play(1.0f);
						Assets.c3Sound.play(1.0f);
					}
					else if (beatCount == 11 || beatCount == 36) {
						markerD = true;
						offsetX = 700;
						autoPlayFlag = false;
						Assets.g3Sound.play(1.0f);
						Assets.c3Sound.play(1.0f);
						if (beatCount == 11) {
							hasPassedBar20 = true;
							sprite = Assets.jingleBells2Texture;
						}
						else if (beatCount == 36) {
							hasPassedBar22 = true;
							sprite = Assets.jingleBells4Texture;
						}
					}
					else if (beatCount == 20 || beatCount == 23) {
						markerB = true;
						if (beatCount == 20) {
							Assets.d3Sound.play(1.0f);
						}
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 10 && lessonStep == 19) {
			if (this.markerC) {
				advanceBeat();
				markerC = false;
				if (beatCount == 3 || beatCount == 7 || beatCount == 17 || beatCount == 21) {
					markerA = true;
				}
				else if (beatCount == 9 || beatCount == 12) {
					markerD = true;
					Assets.g3Sound.play(1.0f);
					Assets.e3Sound.play(1.0f);
					Assets.c3Sound.play(1.0f);
					if (beatCount == 9) {
						autoPlayFlag = true;
					}
				}
				speed = 140;
			}
			else {
				onMiss();
			}
		}
	}

	
	/**
	 * F key: right only while markerD is set; in Au Claire every F is a miss.
	 */
	private void setModeY() {
		flagT2 = true;

		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				onMiss();
			} else if (lessonStep == 17) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					if (beatCount == 3 || beatCount == 6 || beatCount == 10) {
						markerE = true;
					} else if (beatCount == 13 || beatCount == 14 || beatCount == 17
							|| beatCount == 18) {
						this.markerD = true;
					} else if (beatCount == 15 || beatCount == 19) {
						markerB = true;
					} else if (beatCount == 22) {
						markerC = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					if (!(beatCount == 1 || beatCount == 10)) {
						if (beatCount == 6 || beatCount == 9 || beatCount == 17 || beatCount == 18) {
							markerE = true;
							if (beatCount == 6) {
								autoPlayFlag = true;
							}
							beatCount--;
						}
					} else {
						this.markerC = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					// Good King: an F follows at these counts; count 13 switches to page two.
					if (beatCount == 1 || beatCount == 2 || beatCount == 5
							|| beatCount == 12 || beatCount == 13 || beatCount == 14
							|| beatCount == 15 || beatCount == 18 || beatCount == 25) {
						markerD = true;
						if (beatCount == 13) {
							offsetX = 700;
							goodKingIntro = true;
							sprite = Assets.goodKing2Texture;
							autoPlayFlag = false;
						}
					} else if (beatCount == 3 || beatCount == 16) {
						markerE = true;
					} else if (beatCount == 6 || beatCount == 19) {
						markerA = true;
						autoPlayFlag = true;
					} else if (beatCount == 26) {
						if (!goodKingSetup) {
							gameHost.markPlayedGoodKing();
							goodKingSetup = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						lessonStep = 8;
						countA = beatCount;
						countB = missCount;
						beatCount = 0;
						missCount = 0;
						Assets.applauseSound.play(1.0F);
						openAsset("good_king_pno.mid");
						startPlayback(1);
						offsetX = 249;
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 11) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					// My Fifth: after counts 5 and 14 an E comes next and the sheet may run on.
					if (beatCount == 5 || beatCount == 14) {
						this.markerC = true;
						autoPlayFlag = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					// Jingle Bells: repeated F, with a G-D chord at 12 and 37; a C follows at 16
					// and 41, a D at 47.
					if (beatCount == 12 || beatCount == 13 || beatCount == 14
							|| beatCount == 15 || beatCount == 37
							|| beatCount == 38 || beatCount == 39 || beatCount == 40) {
						this.markerD = true;
						if (beatCount == 12 || beatCount == 37) {
							Assets.g3Sound.play(1.0F);
							Assets.d3Sound.play(1.0F);
						}
					} else if (beatCount == 16 || beatCount == 41) {
						this.markerC = true;
						Assets.g3Sound.play(1.0F);
						Assets.c3Sound.play(1.0F);
					} else if (beatCount == 47) {
						markerB = true;
						Assets.g3Sound.play(1.0F);
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 10 && lessonStep == 19) {
			if (this.markerD) {
				advanceBeat();
				markerD = false;
				if (beatCount == 10 || beatCount == 13) {
					this.markerE = true;
				} else if (beatCount == 16 || beatCount == 20) {
					this.markerC = true;
				}
				speed = 140;
			} else {
				onMiss();
			}
		}
	}

	/**
	 * Upper key at x 289, handled like the one at x 53.
	 */
	private void setModeZ() {
		isTapTop = true;
		keyWidth = 289;
		keyHeight = 132;

		if ((lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17))
				|| (lessonGroup == 7 && lessonStep == 8)
				|| (lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11))
				|| (lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10))
				|| (lessonGroup == 10 && lessonStep == 19)) {
			this.onMiss();
		}
	}

	/**
	 * G key: right only while markerE is set; in Au Claire every G is a miss.
	 */
	private void setModeU() {
		flagU = true;
		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				this.onMiss();
			} else if (lessonStep == 17) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (this.beatCount == 1 || this.beatCount == 4 || this.beatCount == 8 || this.beatCount == 11) {
						markerC = true;
					} else if (this.beatCount == 7) {
						markerE = true;
						autoPlayFlag = true;
					} else if (this.beatCount == 21) {
						markerD = true;
						autoPlayFlag = true;
					}
					speed = 140;
				} else {
					this.onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (this.beatCount == 6 || this.beatCount == 7 || this.beatCount == 8 || this.beatCount == 9 || this.beatCount == 16
							|| this.beatCount == 17 || this.beatCount == 18 || this.beatCount == 19) {
						markerE = true;
						if (this.beatCount == 6 || this.beatCount == 16) {
							autoPlayFlag = true;
						}
					} else if (this.beatCount == 10) {
						markerE = false;
						markerC = true;
						offsetX = 700;
						hasPassedBar14 = true;
						sprite = Assets.harmonicRockinIntervals2Texture;
						autoPlayFlag = false;
					}
					else if (this.beatCount == 20) {
						if (!hasPassedBar13) {
							gameHost.markPlayedRockin();
							hasPassedBar13 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						this.lessonStep = 9;
						countA = this.beatCount;
						countB = missCount;
						this.beatCount = 0;
						missCount = 0;
						Assets.applauseSound.play(1.0f);
						offsetX = 249;
						offsetY = -200;
						gameHost.showInterstitialOnUi();
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (beatCount == 4 || beatCount == 17) {
						markerD = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
			else if (lessonStep == 11) {
				if (markerE) {
					advanceBeat();
					markerE = false;
					if (beatCount == 4 || beatCount == 13) {
						markerD = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					// Jingle Bells: count 25 shows the first page image again as the third page,
					// and E is armed.
					if (beatCount == 8 || beatCount == 33) {
						markerA = true;
					}
					else if (beatCount == 25) {
						markerC = true;
						offsetX = 700;
						hasPassedBar21 = true;
						sprite = Assets.jingleBells1Texture;
						autoPlayFlag = false;
					}
					else if (beatCount == 45) {
						markerE = true;
						Assets.g3Sound.play(1.0f);
						Assets.d3Sound.play(1.0f);
					}
					else if (beatCount == 46) {
						markerD = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 10 && lessonStep == 19) {
			if (markerE) {
				advanceBeat();
				markerE = false;
				if (beatCount == 11) {
					markerC = true;
				}
				else if (beatCount == 14) {
					// Brother John: count 14 swaps in page two at x 700 and keeps G armed.
					offsetX = 700;
					markerE = true;
					brotherJohnIntro = true;
					sprite = Assets.brotherJohn2Texture;
					autoPlayFlag = false;
				}
				else if (beatCount == 15 || beatCount == 19) {
					markerD = true;
					Assets.g3Sound.play(1.0f);
					Assets.e3Sound.play(1.0f);
					Assets.c3Sound.play(1.0f);
				}
				else if (beatCount == 24 || beatCount == 27) {
					markerA = true;
				}
				speed = 140;
			}
			else {
				onMiss();
			}
		}
	}

	/**
	 * Upper key at x 378, handled like the one at x 53.
	 */
	private void setModeV() {
		isTapBottom = true;
		keyWidth = 378;
		keyHeight = 132;

		if ((lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17))
				|| (lessonGroup == 7 && lessonStep == 8)
				|| (lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11))
				|| (lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10))
				|| (lessonGroup == 10 && lessonStep == 19)) {
			onMiss();
		}
	}

	// Index of the first space at or after position 39, cached for the last text seen
	private int findBreakIndex(String text) {
		// Recomputed only when the text changes, since present calls this every frame. With no
		// space after index 39 the split falls at 39, inside a word. For a 60-character text whose
		// first such space is at 44, the lines are 0 to 43 and 44 to the end, the second starting
		// with that space.
		if (!prefixText.equals(text)) {
			fontSize = 39;
			prefixText = text;
			textLength = text.length();
			for (int i = fontSize; i < textLength; i++) {
				if (text.charAt(i) == ' ') {
					fontSize = i;
					break;
				}
			}
			return fontSize;
		}
		return fontSize;
	}

	/**
	 * Returns the renderer's width for the text and keeps it in xOffset.
	 */
	private float measureText(String text, Renderer renderer) {
		yOffset = renderer.measureText(text);
		if (xOffset == yOffset) {
			return yOffset;
		}
		xOffset = yOffset;
		return yOffset;
	}

	/**
	 * Clears completionHandled so the next clip can chain its follow-up, then stops and resets the
	 * player only while it is playing.
	 */
	private void stopPlayer() {
		completionHandled = false;
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
				player.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops any old descriptor, resets the player, opens the current step's narration and plays
	 * it; when the step has no narration, nothing plays.
	 */
	private void reloadLesson() {
		fileDescriptor = null;
		player.reset();
		openLessonFile(getFileName());
		startPlayback(1);
	}

	/**
	 * An empty name changes nothing. Otherwise the file is looked up in the language folder: if it
	 * is missing, practice mode is set and no descriptor is opened, so startPlayback plays
	 * nothing; if present, the previous stream is closed before the new one opens.
	 */
	private void openLessonFile(String fname) {
		if (!fname.equals("")) {
			this.lessonFile = new File(UnlockLesson.currentLanguageDir+"/"+fname);
			fileName = fname;
			this.fileDescriptor = null;
			if (this.lessonFile == null || !this.lessonFile.exists()) {
				isPracticeMode = true;
			}
			else if (this.lessonFile.exists()) {
				isPracticeMode = false;
				try {
					closeLessonStream();
					lessonStream = new FileInputStream(this.lessonFile);
					this.fileDescriptor = lessonStream.getFD();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Picks the narration URL for the current lesson step in the selected language and returns its file name.
	private String getFileName() {
		// Both are cleared first, so a step or language with no URL returns an empty name.
		downloadUrl = "";
		fileName = "";

		switch (lessonGroup) {
			case 4:
				// Language flags are tested in a fixed order and the first true one is used. In
				// group 4, steps 9, 11 and 13 share clip 5, the counts quiz clip, and step 4
				// reuses clip 3.
				if (UnlockLesson.isEnglish) {
					if (lessonStep == 4)
						downloadUrl = AudioDownloader.getGroup4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = AudioDownloader.getGroup4Url(5);
					else
						downloadUrl = AudioDownloader.getGroup4Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader.getLesson4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader.getLesson4Url(5);
					else
						downloadUrl = LessonDownloader.getLesson4Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader4.getLessonFourUrl(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader4.getLessonFourUrl(5);
					else
						downloadUrl = LessonDownloader4.getLessonFourUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 4)
						downloadUrl = SpanishSpeechDownloader.set4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = SpanishSpeechDownloader.set4Url(5);
					else
						downloadUrl = SpanishSpeechDownloader.set4Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader3.getGroup4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader3.getGroup4Url(5);
					else
						downloadUrl = LessonDownloader3.getGroup4Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 4)
						downloadUrl = LessonDownloader2.getGroup4Url(3);
					else if (lessonStep == 9 || lessonStep == 11 || lessonStep == 13)
						downloadUrl = LessonDownloader2.getGroup4Url(5);
					else
						downloadUrl = LessonDownloader2.getGroup4Url(lessonStep);
				}
				break;
			case 5:
				// Group 5: step 16 reuses clip 4, and the quiz steps other than 5 share clip 5.
				if (UnlockLesson.isEnglish) {
					if (lessonStep == 16)
						downloadUrl = AudioDownloader.getGroup5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = AudioDownloader.getGroup5Url(5);
					else
						downloadUrl = AudioDownloader.getGroup5Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader.getLesson5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader.getLesson5Url(5);
					else
						downloadUrl = LessonDownloader.getLesson5Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader4.getLessonFiveUrl(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader4.getLessonFiveUrl(5);
					else
						downloadUrl = LessonDownloader4.getLessonFiveUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 16)
						downloadUrl = SpanishSpeechDownloader.set5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = SpanishSpeechDownloader.set5Url(5);
					else
						downloadUrl = SpanishSpeechDownloader.set5Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader3.getGroup5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader3.getGroup5Url(5);
					else
						downloadUrl = LessonDownloader3.getGroup5Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 16)
						downloadUrl = LessonDownloader2.getGroup5Url(4);
					else if (lessonStep == 7 || lessonStep == 10 || lessonStep == 12 || lessonStep == 17 || lessonStep == 19)
						downloadUrl = LessonDownloader2.getGroup5Url(5);
					else
						downloadUrl = LessonDownloader2.getGroup5Url(lessonStep);
				}
				break;
			case 6:
				// Group 6 maps every step straight to its own clip.
				if (UnlockLesson.isEnglish)
					downloadUrl = AudioDownloader.getGroup6Url(lessonStep);
				else if (UnlockLesson.isFrench)
					downloadUrl = LessonDownloader.getLesson6Url(lessonStep);
				else if (UnlockLesson.isRussian)
					downloadUrl = LessonDownloader4.getLessonSixUrl(lessonStep);
				else if (UnlockLesson.isSpanish)
					downloadUrl = SpanishSpeechDownloader.set6Url(lessonStep);
				else if (UnlockLesson.isPortuguese)
					downloadUrl = LessonDownloader3.getGroup6Url(lessonStep);
				else if (UnlockLesson.isIndonesian)
					downloadUrl = LessonDownloader2.getGroup6Url(lessonStep);
				break;
			case 7:
				// Group 7: step 12 reuses clip 4.
				if (UnlockLesson.isEnglish) {
					if (lessonStep == 12)
						downloadUrl = AudioDownloader.getGroup7Url(4);
					else
						downloadUrl = AudioDownloader.getGroup7Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader.getLesson7Url(4);
					else
						downloadUrl = LessonDownloader.getLesson7Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader4.getLessonSevenUrl(4);
					else
						downloadUrl = LessonDownloader4.getLessonSevenUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 12)
						downloadUrl = SpanishSpeechDownloader.set7Url(4);
					else
						downloadUrl = SpanishSpeechDownloader.set7Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader3.getGroup7Url(4);
					else
						downloadUrl = LessonDownloader3.getGroup7Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 12)
						downloadUrl = LessonDownloader2.getGroup7Url(4);
					else
						downloadUrl = LessonDownloader2.getGroup7Url(lessonStep);
				}
				break;
			case 8:
				// Group 8: step 14 reuses clip 1.
				if (UnlockLesson.isEnglish) {
					if (lessonStep == 14)
						downloadUrl = AudioDownloader.getGroup8Url(1);
					else if (lessonStep == 14)
						downloadUrl = AudioDownloader.getGroup8Url(1);
					else
						downloadUrl = AudioDownloader.getGroup8Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader.getLesson8Url(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader.getLesson8Url(1);
					else
						downloadUrl = LessonDownloader.getLesson8Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader4.getLessonEightUrl(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader4.getLessonEightUrl(1);
					else
						downloadUrl = LessonDownloader4.getLessonEightUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 14)
						downloadUrl = SpanishSpeechDownloader.set8Url(1);
					else if (lessonStep == 14)
						downloadUrl = SpanishSpeechDownloader.set8Url(1);
					else
						downloadUrl = SpanishSpeechDownloader.set8Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader3.getGroup8Url(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader3.getGroup8Url(1);
					else
						downloadUrl = LessonDownloader3.getGroup8Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 14)
						downloadUrl = LessonDownloader2.getGroup8Url(1);
					else if (lessonStep == 14)
						downloadUrl = LessonDownloader2.getGroup8Url(1);
					else
						downloadUrl = LessonDownloader2.getGroup8Url(lessonStep);
				}
				break;
			case 9:
				// Group 9: step 13 has narration only while the replay is still offered.
				if (UnlockLesson.isEnglish) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = AudioDownloader.getGroup9Url(lessonStep);
					} else
						downloadUrl = AudioDownloader.getGroup9Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader.getLesson9Url(lessonStep);
					} else
						downloadUrl = LessonDownloader.getLesson9Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader4.getLessonNineUrl(lessonStep);
					} else
						downloadUrl = LessonDownloader4.getLessonNineUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = SpanishSpeechDownloader.set9Url(lessonStep);
					} else
						downloadUrl = SpanishSpeechDownloader.set9Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader3.getGroup9Url(lessonStep);
					} else
						downloadUrl = LessonDownloader3.getGroup9Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 13) {
						if (extraCountsEnabled)
							downloadUrl = LessonDownloader2.getGroup9Url(lessonStep);
					} else
						downloadUrl = LessonDownloader2.getGroup9Url(lessonStep);
				}
				break;
			case 10:
				// Group 10: steps 10 and 13 reuse clip 7, and step 22 has narration only while the
				// replay is offered.
				if (UnlockLesson.isEnglish) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = AudioDownloader.getGroup10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = AudioDownloader.getGroup10Url(lessonStep);
					} else
						downloadUrl = AudioDownloader.getGroup10Url(lessonStep);
				} else if (UnlockLesson.isFrench) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader.getLesson10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader.getLesson10Url(lessonStep);
					} else
						downloadUrl = LessonDownloader.getLesson10Url(lessonStep);
				} else if (UnlockLesson.isRussian) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader4.getLessonTenUrl(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader4.getLessonTenUrl(lessonStep);
					} else
						downloadUrl = LessonDownloader4.getLessonTenUrl(lessonStep);
				} else if (UnlockLesson.isSpanish) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = SpanishSpeechDownloader.set10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = SpanishSpeechDownloader.set10Url(lessonStep);
					} else
						downloadUrl = SpanishSpeechDownloader.set10Url(lessonStep);
				} else if (UnlockLesson.isPortuguese) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader3.getGroup10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader3.getGroup10Url(lessonStep);
					} else
						downloadUrl = LessonDownloader3.getGroup10Url(lessonStep);
				} else if (UnlockLesson.isIndonesian) {
					if (lessonStep == 10 || lessonStep == 13)
						downloadUrl = LessonDownloader2.getGroup10Url(7);
					else if (lessonStep == 22) {
						if (brotherJohnRetry)
							downloadUrl = LessonDownloader2.getGroup10Url(lessonStep);
					} else
						downloadUrl = LessonDownloader2.getGroup10Url(lessonStep);
				}
				break;
		}

		// A name is taken only from URLs that contain this substring; the URL's last path segment
		// becomes the local file name.
		if (downloadUrl.contains(".com/s")) {
			Uri downloadValue = Uri.parse(downloadUrl);
			fileName = downloadValue.getLastPathSegment();
		}

		return fileName;
	}

	/**
	 * Plays the open asset if there is one, else the narration descriptor. The player is reset,
	 * given the source, prepared synchronously and started, then the sources are closed. With
	 * audio off or no source, nothing happens. Volume 1 sets both channels to full level.
	 */
	private void startPlayback(int volume) {
		if (audioEnabled) {
			try {
				if (assetFd != null || fileDescriptor != null)
					player.reset();
				if (assetFd != null)
					player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
				else if (fileDescriptor != null)
					player.setDataSource(fileDescriptor);

				if (assetFd != null || fileDescriptor != null) {
					player.setVolume(volume, volume);
					player.prepare();
					player.start();

					fileDescriptor = null;
					closeLessonStream();
					closeAssetFd();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The new asset is opened before the old one is closed, so a failed open leaves the previous
	 * asset in place.
	 */
	private void openAsset(String file) {
		try {
			AssetFileDescriptor opened = activity.getAssets().openFd(file);
			closeAssetFd();
			assetFd = opened;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The field is nulled after closing, so a second call does nothing.
	 */
	private void closeAssetFd() {
		if (assetFd != null) {
			try {
				assetFd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			assetFd = null;
		}
	}

	/**
	 * Same pattern as closeAssetFd: close once, then null the field.
	 */
	private void closeLessonStream() {
		if (lessonStream != null) {
			try {
				lessonStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			lessonStream = null;
		}
	}

	/**
	 * When a clip ends the player is reset and, on quiz steps, the question prompt clip plays
	 * next. completionHandled lets this chain happen once, so the prompt's own completion does not
	 * restart it; stopPlayer re-arms it.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		closeAssetFd();
		fileDescriptor = null;
		mp.reset();

		if (!completionHandled) {
			completionHandled = true;

			// Group 4: only the counts quiz and the add-one-G quiz chain a prompt.
			if (lessonGroup == 4) {
				if (lessonStep == 5) {
					openLessonFile("what_number_of_counts.mp3");
					startPlayback(1);
				} else if (lessonStep == 9) {
					openLessonFile("add_one_g.mp3");
					startPlayback(1);
				}
			} else if (lessonGroup == 5) {
				if (lessonStep == 5 || lessonStep == 10 || lessonStep == 17) {
					openLessonFile("name_notes_below.mp3");
					startPlayback(1);
				} else if (lessonStep == 7 || lessonStep == 12 || lessonStep == 19) {
					openLessonFile("number_notes_below.mp3");
					startPlayback(1);
				}
			}
		}
	}

	/**
	 * Steps through the lesson on melodic fourths and fifths, played with
	 * Good King Wenceslas
	 */
	private void updateMelodicLesson(float deltaTime) {
		// Text layout y shared by most steps of this group.
		int BASE_TEXT_Y = 600;
		if (active) {
			switch (lessonStep) {
				case 0 :
					// Step 0 only switches the scene off and marks it complete.
					active = false;
					complete = true;
					break;
	
				case 1 :// lesson still locked: prompt once and hide the text
					if (!BaseLessonActivity.lesson8Unlocked) {
						// Guarded by flashing so the locked prompt is shown once rather than on
						// every update. The step is left with offsetY 700 and no text.
						if (!flashing) {
							gameHost.promptUnlockLesson8();
							flashing = true;
						}
						offsetY = 700;
						message = "";
					} else {
						offsetY = BASE_TEXT_Y;
						messageSize = 30f;
						duration = 120;
						message = BaseLessonActivity.resources.getString(R.string.measuring_melodic_fourths);
					}
					break;
	
				case 2:
					messageSize = 27f;
					duration = 77;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.play_these_melodic_fourths);
					break;
	
				case 3:
					messageSize = 27f;
					duration = 75;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.listenToLabel;
					break;
	
				// Picture step with the fourths and fifths image and no text.
				case 4:
					sprite = Assets.melodic4th5thTexture;
					offsetX = 0;
					offsetY = 0;
					message = "";
					break;
	
				case 5:
					messageSize = 32f;
					duration = 100;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.good_king_wenceslas);
					break;
	
				case 6:
					messageSize = 27f;
					duration = 90;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.find_the_fourths);
					break;
	
				case 7:// show good king part
					message = "";
	
					if (!goodKingIntro)
						sprite = Assets.goodKing1Texture;
					offsetY = 1;
	
					// Once the sheet reaches the top while autoPlayFlag is false, speed is zeroed
					// so the sheet holds still until scrolling is started again.
					if (offsetX <= 0 && !autoPlayFlag)
						speed = 0;
	
					// scroll the sheet until it has left the screen
					if (offsetX > -1250) {
						// The result is rounded down to int each frame; e.g. speed 1, sheetSpeed 60
						// and deltaTime 0.016 give 0.96, and offsetX 500 becomes 499.
						offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * deltaTime);
					} else {
						offsetX = 805;
	
						if (!goodKingIntro) {
							goodKingIntro = true;
							sprite = Assets.goodKing2Texture;
							autoPlayFlag = false;
	
						} else {
							if (!goodKingSetup) {
								gameHost.markPlayedGoodKing();
								goodKingSetup = true;
							}
	
							autoPlayFlag = false;
							resetPendingFlags();
							lessonStep = 8;
							// countA and countB must be copied before beatCount and missCount are
							// zeroed, because the result step rates only from these copies.
							countA = beatCount;
							countB = missCount;
							beatCount = 0;
							missCount = 0;
	
							Assets.applauseSound.play(1f);
		
							openAsset("good_king_pno.mid");
							startPlayback(1);
	
							offsetX = 249;
							offsetY = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
	
				// Good King result: more than four misses shows many misses, then the half rule.
				case 8:
					offsetX = 230;
					if (countB > 4) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (countB >= countA / 2) {
						sprite = Assets.goodTexture;
					} else {
						sprite = Assets.perfectTexture;
					}
					if (offsetY < 90) {
						offsetY += (speed * 1.5f * deltaTime);
					} else {
						offsetY = 90;
					}
	
					message = "";
					messageSize = 35f;
					duration = 90;
					
					autoPlayFlag = false;
					goodKingIntro = false;
					break;
	
				case 9:
					offsetY = BASE_TEXT_Y;
					messageSize = 35F;
					duration = 190;
					message = BaseLessonActivity.resources.getString(R.string.my_fifth);
					break;
	
				case 10:
					offsetY = BASE_TEXT_Y;
					messageSize = 27f;
					duration = 90;
					message = BaseLessonActivity.resources.getString(R.string.find_the_fifths);
					break;
	
				case 11:// determine fifths in good king part
					message = "";
					if (!fifthsIntro)
						sprite = Assets.myFifth1Texture;
					offsetY = 1;
					
					// Same hold rule as step 7: past x 0 the sheet waits for a key handler to set
					// autoPlayFlag.
					if (offsetX <= 0 && !autoPlayFlag)
						speed = 0;
	
					if (offsetX > -1250) {
						offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * deltaTime);
					} else {
						offsetX = 805;
	
						if (!fifthsIntro) {
							fifthsIntro = true;
							sprite = Assets.myFifth2Texture;
							autoPlayFlag = false;
						} else {
							if (!fifthsSetup) {
								gameHost.markPlayedMyFifth();
								fifthsSetup = true;
							}
	
							autoPlayFlag = false;
							resetPendingFlags();
							lessonStep = 12;
							countA = beatCount;
							countB = missCount;
							beatCount = 0;
							missCount = 0;
	
							Assets.applauseSound.play(1f);
							offsetX = 249;
							offsetY = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
	
				// My Fifth result: more than three misses shows many misses.
				case 12:
					offsetX = 230;
					if (countB > 3) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (countB >= countA / 2) {
						sprite = Assets.goodTexture;
					} else {
						sprite = Assets.perfectTexture;
					}
					if (offsetY < 90) {
						offsetY += (speed * 1.5f * deltaTime);
					} else {
						offsetY = 90;
					}
					message = "";
					messageSize = 35f;
					duration = 90;
					
					autoPlayFlag = false;
					fifthsIntro = false;
					break;
	
				// Closing message for the songs, before the explanation pictures.
				case 13:
					offsetY = BASE_TEXT_Y;
					messageSize = 19f;
					duration = 75;
					message = BaseLessonActivity.resources.getString(R.string.congrats_good_king);
					break;
	
				case 14:
					offsetY = BASE_TEXT_Y;
					messageSize = 28f;
					duration = 95;
					message = BaseLessonActivity.resources.getString(R.string.measuring_melodic_fourths);
					break;
	
				// Explanation steps 15 to 20 each show a fourths or fifths picture at x 80.
				case 15:
					messageSize = 22f;
					duration = 80;
					message = BaseLessonActivity.resources.getString(R.string.when_you_skip_two);
					sprite = Assets.melodic4th5th2Texture;
					offsetX = 80;
					offsetY = 170;
					break;
	
				case 16:
					messageSize = 25f;
					duration = 90;
					message = BaseLessonActivity.resources.getString(R.string.fourths_go_from);
					sprite = Assets.melodic4th5th3Texture;
					offsetX = 80;
					offsetY = 170;
					break;
	
				case 17:
					message = BaseLessonActivity.resources.getString(R.string.or_space_line);
					messageSize = 26f;
					duration = 90;
					sprite = Assets.melodic4th5th4Texture;
					offsetX = 80;
					offsetY = 170;
					break;
	
				case 18:
					messageSize = 22f;
					duration = 75;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.when_you_skip_three);
					sprite = Assets.melodic4th5th5Texture;
					offsetX = 80;
					offsetY = 170;
					break;
	
				case 19:
					messageSize = 27f;
					duration = 85;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.fifths_go_from);
					sprite = Assets.melodic4th5th6Texture;
					offsetX = 80;
					offsetY = 170;
					break;
	
				case 20:
					offsetY = BASE_TEXT_Y;
					messageSize = 28f;
					duration = 100;
					message = BaseLessonActivity.resources.getString(R.string.or_from_space);
					sprite = Assets.melodic4th5th7Texture;
					offsetX = 80;
					offsetY = 170;
					break;
	
				case 21:// move on to the next lesson group
					offsetX = 805;
					offsetY = BASE_TEXT_Y;
					// Hands over to group 9 at part 1. With active false, this method stops
					// stepping until it is set again.
					lessonGroup = 9;
					gameHost.setLesson(lessonGroup);
					lessonStep = 1;
					level = Math.max(level, 9);
					gameHost.setPage(lessonStep);
					active = false;
					complete = true;
					message = "";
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
		// Text layout y shared by most steps of this group.
		int BASE_TEXT_Y = 600;
		if (active) {
			switch (lessonStep) {
				case 0 :
					active = false;
					complete = true;
					break;
	
				case 1 :// lesson still locked: prompt once and hide the text
					if (!BaseLessonActivity.lesson9Unlocked) {
						if (!flashing) {
							gameHost.promptUnlockLesson9();
							flashing = true;
						}
						offsetY = 700;
						message = "";
					} else {
						offsetY = BASE_TEXT_Y;
						messageSize = 36F;
						duration = 150;
						message = BaseLessonActivity.resources.getString(R.string.harmonic_fourths);
					}
					break;
	
				case 2:
					offsetY = BASE_TEXT_Y;
					messageSize = 25f;
					duration = 110;
					message = BaseLessonActivity.resources.getString(R.string.play_these_harmonic);
					break;
	
				case 3:
					offsetY = BASE_TEXT_Y;
					messageSize = 27f;
					duration = 100;
					message = BaseLessonActivity.listenToLabel;
					break;
	
				// Picture step with the harmonic fourths and fifths image and no text.
				case 4:
					sprite = Assets.harmonic4th5thsTexture;
					offsetX = 0;
					offsetY = 0;
					message = "";
					break;
	
				case 5:
					messageSize = 30f;
					duration = 120;
					message = BaseLessonActivity.studyIntervalsLabel;
					sprite = Assets.harmonic4th5ths2Texture;
					offsetX = 0;
					offsetY = 170;
					break;
	
				// Jingle Bells title.
				case 6:
					offsetY = BASE_TEXT_Y;
					messageSize = 50F;
					duration = 150;
					message = BaseLessonActivity.resources.getString(R.string.jingle_bells);
					break;
	
				case 7:// before you play
					message = BaseLessonActivity.resources.getString(R.string.before_you_play);
					offsetY = BASE_TEXT_Y;
					messageSize = 20f;
					duration = 55;
					break;
	
				// offsetY keeps its value from step 7.
				case 8:
					message = BaseLessonActivity.resources.getString(R.string.before_you_play_two);
					messageSize = 24f;
					duration = 65;
					break;
	
				case 9:
					messageSize = 30f;
					duration = 130;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.now_play_jingle_bells);
					break;
	
				case 10:// show the jingle bells sheet part by part
					message = "";
					if (!hasPassedBar20)
						sprite = Assets.jingleBells1Texture;
					offsetY = 1;
					if (offsetX <= 0 && !autoPlayFlag)
						speed = 0;
	
					if (offsetX > -1250) {
						offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * deltaTime);
					} else {
						offsetX = 805;
	
						// Four pages in order: page one, page two, page one again, then page four;
						// each full scroll moves to the next and the fourth ends the song.
						if (!hasPassedBar20) {
							hasPassedBar20 = true;
							sprite = Assets.jingleBells2Texture;
							autoPlayFlag = false;
						} else if (!hasPassedBar21) {
							hasPassedBar21 = true;
							sprite = Assets.jingleBells1Texture;
							autoPlayFlag = false;
						} else if (!hasPassedBar22) {
							hasPassedBar22 = true;
							sprite = Assets.jingleBells4Texture;
							autoPlayFlag = false;
						} else {
							if (!hasPassedBar24) {
								gameHost.markPlayedJingleBells();
								hasPassedBar24 = true;
							}
	
							autoPlayFlag = false;
							resetPendingFlags();
							lessonStep = 11;
							countA = beatCount;
							countB = missCount;
							beatCount = 0;
							missCount = 0;
	
							Assets.applauseSound.play(1f);
							openAsset("Jingle Bells-James Pierpont.mid");
							startPlayback(1);
							try {
								if (player != null) {
									// start 10 seconds before five sixths of the piece
									player.seekTo(((player.getDuration() / 2 + player.getDuration() / 3) - 10000));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							offsetX = 249;
							offsetY = -200;
						}
					}
					break;
	
				// More than two misses shows many misses; the page flags are cleared so a replay
				// starts on page one.
				case 11:
					offsetX = 230;
					if (countB > 2) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (countB >= countA / 2) {
						sprite = Assets.goodTexture;
					} else {
						sprite = Assets.perfectTexture;
					}
					if (offsetY < 90) {
						offsetY += (speed * 1.5f * deltaTime);
					} else {
						offsetY = 90;
					}
					message = "";
					messageSize = 35f;
					duration = 90;
					
					autoPlayFlag = false;
					hasPassedBar20 = false;
					hasPassedBar21 = false;
					hasPassedBar22 = false;
					break;
	
				case 12:
					messageSize = 27f;
					duration = 75;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.congrats_jingle_bells);
					break;
	
				// Shows the play-again prompt while the replay is offered; the next button then
				// returns to step 6 and clears the offer, so the second arrival here moves
				// straight on to group 10.
				case 13:
					if (extraCountsEnabled) {
						offsetX = 805;
						offsetY = 700;
						message = BaseLessonActivity.resources.getString(R.string.play_again);
						messageSize = 28f;
						duration = 64;
					} else {
						offsetX = 805;
						offsetY = BASE_TEXT_Y;
						lessonGroup = 10;
						gameHost.setLesson(lessonGroup);
						lessonStep = 1;
						level = Math.max(level, 10);
						gameHost.setPage(lessonStep);
						active = false;
						complete = true;
						message = "";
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
		// Text layout y shared by most steps of this group.
		int BASE_TEXT_Y = 600;
		if (active) {
			switch (lessonStep) {
	
				case 0 :
					active = false;
					complete = true;
					break;
	
				case 1 :// lesson still locked: prompt once and hide the text
					if (!BaseLessonActivity.lesson10Unlocked) {
						if (!flashing) {
							gameHost.promptUnlockLesson10();
							flashing = true;
						}
						offsetY = 700;
						message = "";
					} else {
						offsetY = BASE_TEXT_Y;
						messageSize = 16F;
						duration = 42;
						message = BaseLessonActivity.resources.getString(R.string.the_c_major_chord);
					}
					break;
	
				// C major chord explanations run from here to step 5.
				case 2:
					sprite = Assets.cMajorChordTexture;
					messageSize = 22f;
					duration = 85;
					message = BaseLessonActivity.resources.getString(R.string.a_chord_is);
					offsetX = 49;
					offsetY = 170;
					break;
	
				case 3:
					sprite = Assets.cMajorChordTexture;
					offsetX = 49;
					offsetY = 170;
					messageSize = 22f;
					duration = 60;
					message = BaseLessonActivity.resources.getString(R.string.the_c);
					break;
	
				case 4:
					offsetY = 700;
					messageSize = 17f;
					duration = 60;
					message = BaseLessonActivity.resources.getString(R.string.be_sure_to);
					break;

				case 5:
					sprite = Assets.cMajor2Texture;
					offsetX = 80;
					offsetY = 0;
					message = "";
					break;
	
				case 6:
					offsetY = 700;
					messageSize = 30F;
					duration = 100;
					message = BaseLessonActivity.resources.getString(R.string.c_major_chords_lh);
					break;
	
				case 7:
					offsetY = 700;
					messageSize = 40f;
					duration = 140;
					message = BaseLessonActivity.playAndCountLabel;
					break;

				case 8:
					// message is not set here, so the count-along text from step 7 is still held.
					sprite = Assets.cMajorChordsLHTexture;
					offsetX = 0;
					offsetY = 104;
					break;
	
				case 9:
					offsetY = 700;
					messageSize = 30F;
					duration = 100;
					message = BaseLessonActivity.resources.getString(R.string.c_major_chords_rh);
					break;
	
				case 10:
					offsetY = 700;
					messageSize = 40f;
					duration = 140;
					message = BaseLessonActivity.playAndCountLabel;
					break;

				case 11:
					sprite = Assets.cMajorChordsRHTexture;
					offsetX = 0;
					offsetY = 104;
					message = "";
					break;
	
				case 12:
					offsetY = 700;
					messageSize = 30F;
					duration = 100;
					message = BaseLessonActivity.resources.getString(R.string.c_major_chords_bh);
					break;
	
				case 13:
					offsetY = 700;
					messageSize = 40f;
					duration = 140;
					message = BaseLessonActivity.playAndCountLabel;
					break;

				case 14:
					sprite = Assets.cMajorChordsBHTexture;
					offsetX = 0;
					offsetY = 104;
					message = "";
					break;
	
				case 15:
					offsetY = BASE_TEXT_Y;
					messageSize = 36F;
					duration = 150;
					message = BaseLessonActivity.resources.getString(R.string.brother_john);
					break;
	
				case 16:
					offsetY = 700;
					messageSize = 17f;
					duration = 60;
					message = BaseLessonActivity.resources.getString(R.string.read_by_patterns);
					break;
	
				case 17:
					offsetY = 700;
					messageSize = 30F;
					duration = 100;
					message = BaseLessonActivity.resources.getString(R.string.think_the_pattern);
					break;
	
				case 18:
					messageSize = 30f;
					duration = 130;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.now_play_brother_john);
					break;
	
				case 19:// show the brother john sheet part by part
					message = "";
					if (!brotherJohnIntro)
						sprite = Assets.brotherJohn1Texture;
					offsetY = 1;
					if (offsetX <= 0 && !autoPlayFlag)
						speed = 0;
	
					if (offsetX > -1250) {
						offsetX = (int) Math.floor(offsetX - speed * sheetSpeed * deltaTime);
					} else {
						offsetX = 805;
						if (!brotherJohnIntro) {
							brotherJohnIntro = true;
							sprite = Assets.brotherJohn2Texture;
							autoPlayFlag = false;
						} else {
							if (!brotherJohnSetup) {
								gameHost.markPlayedBrotherJohn();
								brotherJohnSetup = true;
							}
							autoPlayFlag = false;
							resetPendingFlags();
							lessonStep = 20;
							countA = beatCount;
							countB = missCount;
							beatCount = 0;
							missCount = 0;
							Assets.applauseSound.play(1f);
							openAsset("brotherjohn.mid");
							startPlayback(1);
							offsetX = 249;
							offsetY = -200;
							gameHost.showInterstitialOnUi();
						}
					}
					break;
	
				// More than one miss shows many misses; the page flag is cleared for a replay.
				case 20:// rating
					offsetX = 230;
					if (countB > 1) {
						sprite = Assets.manyMissesTexture;
						offsetX = 125;
					} else if (countB >= countA / 2) {
						sprite = Assets.goodTexture;
					} else {
						sprite = Assets.perfectTexture;
					}
					if (offsetY < 90) {
						offsetY += (speed * 1.5f * deltaTime);
					} else {
						offsetY = 90;
					}
					message = "";
					messageSize = 35f;
					duration = 90;
					autoPlayFlag = false;
					brotherJohnIntro = false;
					break;
	
				case 21:
					messageSize = 22f;
					duration = 60;
					offsetY = BASE_TEXT_Y;
					message = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
					break;
	
				case 22:
					// Same one-time replay as Jingle Bells. Afterwards group 11 is stored and the
					// part-three scene loaded if lesson 11 is unlocked; if not, the unlock prompt
					// shows once and this scene stays in group 11, where no step method runs.
					if (brotherJohnRetry) {
						offsetX = 805;
						offsetY = 700;
						message = BaseLessonActivity.resources.getString(R.string.play_again);
						messageSize = 28f;
						duration = 68;
					} else {
						offsetX = 805;
						offsetY = BASE_TEXT_Y;
						lessonGroup = 11;
						gameHost.setLesson(lessonGroup);
						lessonStep = 1;
						level = Math.max(level, 11);
						gameHost.setPage(lessonStep);
						gameHost.setLessonsStarted(lessonGroup);
						message = "";
						if (!BaseLessonActivity.lesson11Unlocked) {
							if (!flashing) {
								gameHost.promptUnlockLesson11();
								flashing = true;
							}
							offsetY = 700;
							message = "";
						} else
							ResourceLoadingScene.loadLessonPartThree(engine);
					}
					break;
	
				default:
					break;
	
			}// end switch
		}// end if
	}
}
