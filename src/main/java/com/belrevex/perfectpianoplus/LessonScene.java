package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.game.framework.Dimensions;
import com.game.framework.SynthEngine;
import com.game.framework.SynthVoice;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Random;

public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {
	public static boolean isRunning;
	public static boolean isPracticeMode;
	public static float noteInterval = 0.08f;
	boolean isTapCenter, isTapCorner, isTapRight, isTapSide, isTapLeft, isTapBottom, isTapTop;
	float scrollX, scrollY;
	private boolean resultsShown;
	AssetFileDescriptor assetFd;
	private boolean audioPrepared, audioStarted;
	private int hitCount, missCount, noteCount, noteTotal;
	FileDescriptor fileDescriptor;
	File lessonFile;
	boolean drawn, finished, ended, paused, active, touched, holding, released, highlighted, scrolling, waiting;
	String fileName = "", downloadUrl = "";
	ArrayList<Dimensions> noteColors = new ArrayList<Dimensions>(6);
	int keyWidth = 53;
	int keyHeight = 132;
	float delay = 0.0f;
	private int fontSz = 40;
	private String bodyTxt = "", styleTxt = "", labelTxt = "";
	private float titleSz = 30.0f;
	private int textColor = Color.BLACK;
	GameHost controller;
	Activity activity;
	SharedPreferences prefs;
	public MediaPlayer player;
	boolean audioEnabled, completionHandled;
	private int tick, beatCount, blankCount, countA, countB;
	private boolean isBottomSlide, isSlidingIn, exitTimerStarted, isTopSlide, flashing, hintLocked;
	private boolean showLabels, extraCountsEnabled, brotherJohnRetry, isMenuOpen, dropping, isEndingLesson;
	private int noteIndex;
	boolean flagO, flagP, flagQ, flagR2, flagS, flagT;
	private boolean isHintLocked;
	private Dimensions currentPanel;
	private int lessonStep;
	int level;
	private boolean animating;
	private int duration, holdDuration, barY, barX, barY2, dotX, arrowOffset, arrowY, speed, imgAlpha;
	private Dimensions sprite, secondSprite;
	private boolean markerG, markerA, markerB, markerC, markerD, markerE, markerF, markerH, markerI;
	private int offsetX, offsetY, scrollOffset, scrollLimit, lessonScrollOffset;
	long startTime;
	private int lessonGroup, badgeSize, clefY;
	private boolean hasPassedBar1, hasPassedBar2, hasPassedBar3, hasPassedBar4, soundE, soundF;
	private boolean hasPassedBar5, hasPassedBar6, hasPassedBar7, hasPassedBar8, hasPassedBar9, hasPassedBar10;
	private boolean auClaireIntroShown, hasPassedBar12, hasPassedBar13, hasPassedBar14, goodKingIntro, fifthsIntro;
	private boolean goodKingSetup, fifthsSetup, hasPassedBar20, hasPassedBar21, hasPassedBar22, hasPassedBar24;
	private boolean brotherJohnIntro, brotherJohnSetup;
	private Dimensions currentNote;
	private int bgR, bgG, boxWidth, boxHeight, boxY, boxMaxHeight;
	Dimensions spriteV, spriteW, spriteX;
	Random random;
	float sheetSpeed;

    public LessonScene(SynthEngine engine) {
        super(engine);
		controller = (GameHost) engine;
		activity = (Activity) engine;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// sheet scroll speed chosen in the settings
		switch (prefs.getString("prefSheetSpeed", "2")) {
			// Only the stored values "0" to "3" are mapped here; the default "2" gives a speed of
			// 1.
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

		// A new player is made for each scene, and this scene receives its completion callback.
		player=new MediaPlayer();
		player.setOnCompletionListener(this);
		audioEnabled = prefs.getBoolean("prefAudio", true);
		completionHandled = false;

		// These flags are static, so they are reset on every new scene rather than carried over
		// from a previous one.
		isPracticeMode=false;

		tick=0;
		beatCount=0;
		blankCount=0;
		countA=0;
		countB=0;
		isRunning=true;
		isBottomSlide=false;
		isSlidingIn=false;
		exitTimerStarted=false;
		isTopSlide=false;
		flashing=false;
		hintLocked=false;
		showLabels =true;
		extraCountsEnabled=true;
		brotherJohnRetry=true;
		isMenuOpen=false;
		dropping=false;
		isEndingLesson=false;
		noteIndex=0;
		flagO=false;
		flagP=false;
		flagQ=false;
		flagR2=true;
		flagS=false;
		flagT=false;
		isHintLocked=false;
		currentPanel=SoundBank.panelImage;
		lessonStep = controller.getLessonStep();
		level=controller.getLevel();
		animating=true;
		duration=260;
		holdDuration=280;
		barY=600;
		barX=450;
		barY2=300;
		dotX=-100;
		arrowOffset=250;
		arrowY=42;
		speed=140;
		imgAlpha=255;
		sprite=SoundBank.spriteImage;
		secondSprite=SoundBank.secondSpriteImage;
		markerG=false;
		markerA=false;
		markerB=false;
		markerC=false;
		markerD=false;
		markerE=false;
		markerF=false;
		markerH=false;
		markerI=false;
		offsetX=805;
		offsetY=600;
		scrollOffset=0;
		scrollLimit=0;
		lessonScrollOffset=0;
		startTime=0;

		// a lesson picked from the lessons menu overrides the stored progress
		if(LessonsMenuActivity.unlockChecked) {
			lessonGroup = LessonsMenuActivity.selectedLesson;
			lessonStep = 1;
		}
		else
			lessonGroup=controller.getLessonGroup();

		// Only groups 4 and 5 set badgeSize. Any other group keeps the int default of 0.
		if (lessonGroup == 4) {
			if(lessonStep==9||lessonStep==11||lessonStep==13)
				badgeSize=390;
			else
				badgeSize=415;
		} else if (lessonGroup == 5) {
			badgeSize=400;
		}

		clefY=175;

		controller.prepareLesson();

		// Each marker is set only for one group and step pair. Every pair used here is also among
		// those passed to markSpecialLesson below.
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

		hasPassedBar1 = controller.hasPassedBar1();
		hasPassedBar2 = controller.hasPassedBar2();
		hasPassedBar3 = controller.hasPassedBar3();
		hasPassedBar4 = controller.hasPassedBar4();
		soundE = controller.isSoundEEnabled();
		soundF = controller.isSoundFEnabled();
		hasPassedBar5 = controller.hasPassedBar5();
		hasPassedBar6 = controller.hasPassedBar6();
		hasPassedBar7 = controller.hasPassedBar7();
		hasPassedBar8 = controller.hasPassedBar8();
		hasPassedBar9 = controller.hasPassedBar9();
		hasPassedBar10 = controller.hasPassedBar10();
		auClaireIntroShown = controller.isAuClaireIntroShown();
		hasPassedBar12 = controller.hasPassedBar12();
		hasPassedBar13 = controller.hasPassedBar13();
		// Unlike the flags around it, these always start false instead of coming from the
		// controller.
		hasPassedBar14=false;
		goodKingIntro=false;
		fifthsIntro=false;
		goodKingSetup = controller.isGoodKingSetup();
		fifthsSetup = controller.isFifthsSetup();
		hasPassedBar20 = controller.hasPassedBar20();
		hasPassedBar21=false;
		hasPassedBar22=false;
		hasPassedBar24=false;
		brotherJohnIntro=false;
		brotherJohnSetup = controller.isBrotherJohnSetup();
		currentNote=SoundBank.firstNoteImage;

		noteColors.add(SoundBank.firstNoteImage);
		noteColors.add(SoundBank.secondNoteImage);
		noteColors.add(SoundBank.thirdNoteImage);
		noteColors.add(SoundBank.fourthNoteImage);

		// This uses the same lessonGroup and lessonStep as above, so a pick from the lessons menu
		// is checked as step 1 of its group.
		if (lessonGroup == 6) {
			if (lessonStep == 8 || lessonStep == 12 || lessonStep == 17) {
				controller.markSpecialLesson();
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 6 || lessonStep == 8 || lessonStep == 14) {
				controller.markSpecialLesson();
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 4 || lessonStep == 7 || lessonStep == 11) {
				controller.markSpecialLesson();
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 4 || lessonStep == 10) {
				controller.markSpecialLesson();
			}
		} else if (lessonGroup == 10) {
			if (lessonStep == 19) {
				controller.markSpecialLesson();
			}
		}

		bgR=255;
		bgG=255;
		boxWidth=320;
		boxHeight=480;
		boxY=300;
		boxMaxHeight=480;

		spriteV=SoundBank.lessonSpriteImage;
		spriteW= SoundBank.lessonSecondSpriteImage;
		spriteX=SoundBank.lessonSecondSpriteImage;

        /* Create our RNG for later use. */
		random = new Random();
	}

	/**
	 * Moves barY up by 370 pixels per unit of s until it reaches 146. It then pins barY there,
	 * sets both slide flags and stops the animation, so later calls do nothing. The local speed
	 * hides the field of the same name.
	 */
	private void scrollDown(float s) {
		int speed = 370;
		if (animating) {
			flashing = false;

			if (barY > 146) {
				// The compound assignment truncates to int. For example, s = 0.016 moves 5.92, so
				// 600 becomes 594. A step may pass below 146, and the next call pins it.
				barY -= (speed * s);
			} else {
				barY = 146;
				isBottomSlide = true;
				isTopSlide=true;
				animating = false;
			}
		}
	}

	@Override
	public void setGain(float ratio) {
		if (ResourceLoadingScene.loadingDialog != null) {
			if (ResourceLoadingScene.loadingDialog.isShowing()) {
				ResourceLoadingScene.loadingDialog.cancel();
			}
		}

		// The ratio is passed on unchanged to the touch handling.
		handleTouches(engine.getGlyphAtlas().getGlyphs(), ratio);
	}

}
