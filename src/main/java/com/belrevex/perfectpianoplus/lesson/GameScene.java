package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.game.framework.Dimensions;
import com.game.framework.Renderer;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.SynthHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

import java.util.ArrayList;
import java.util.Random;

public class GameScene extends KeyboardMidiReceiver {
	
	GameHost engine;
	Activity activity;
	private int score, combo, fadeAlpha2, slideOffset, advance;
	public static boolean gameStarted;
	public static float noteSpeed = 0.08f;
	private boolean isFalling=false,introShown=false,running3=false,isReady=false,isStarted=false,isWon=false,busy=false;
	private boolean isPlayerTurn=false,isPressed=false,isFirstRun=false,isMenuOpen=false;
	boolean isAutoPlay=true,isGridShown=false,isPaletteShown=false,isFlashing = false,isPromptShown=false,isResultShown=false;
	private boolean isLocked=false;
	boolean stepOneDone,stepTwoDone,stepThreeDone,stepFourDone,stepFiveDone,stepSixDone,stepSevenDone,stepEightDone,stepNineDone,
	stepTenDone,stepElevenDone,stepTwelveDone,stepThirteenDone,stepFourteenDone,stepFifteenDone,stepSixteenDone,stepSeventeenDone;
	private Dimensions currentPage = SoundBank.firstPage;
	private int stage = BaseLessonActivity.songNumber;
	int drawCount;
	private boolean finished=true;
	private int comboCount=260,hintY=280,descentY=600,flashX=450,flashY=300,spriteX=-100,spriteY=250,boxMargin=42,speed=140,alphaLevel=255;
	private Dimensions currentSprite = SoundBank.spriteImage,idleNote=SoundBank.idleNoteImage;
	private boolean answerPending=false,awaitingPress=false,awaitingRelease=false,awaitingHold=false,
	awaitingTap=false,awaitingSwipe=false,isHoverG=false,hintShown=false,hintDone=false;
	private int imageY=805,delay=600,elapsedTime =0,actionCode=0,actionArg=0;
	long startTime=0;
	private int keyWidth, keyHeight,attemptsLeft,bottomLimit,scrollX=175;
	private boolean hasSoundA,hasSoundB,hasSoundC,hasSoundD,hasSoundE,hasSoundF,firstPromptSpoken,hasSoundH,hasSoundI,hasSoundJ;
	private boolean fourthPromptSpoken,fifthPromptSpoken;
	private boolean harmonicDone=false,fourthsDone=false,bonusOn=false;
	private boolean isHeld =false,isCounted=false,isDone=false;
	private boolean isPaused,isMuted,isFinished,brotherJohnReady=false;
	private Dimensions defaultNote;
	
	private int alphaMax=255,alphaMin=255,centerX=320,centerY=480,cloudY1=300,cloudY2=480;
	private String titleText="",message = "";
	private float textSize = 30f;
	private int textColor = Color.BLACK;
	/**
	 * Capacity is 6, but only four note frames are added.
	 */
	ArrayList<Dimensions> sprites = new ArrayList<Dimensions>(6);
	int scrollX2 = 53,endY = 132;
	float scrollOffset =0f;
	
	Dimensions lowerSprite,centerSprite,leftSprite;
	Random random;
	private Dimensions background;
		
	/**
	 * The same context is cast to both GameHost and Activity, so it must be both, or construction
	 * throws ClassCastException.
	 */
	public GameScene(SynthHost context) {
		super(context);
		engine=(GameHost)context;
		activity=(Activity)context;
		// Static, so setting it here affects every instance, not just this scene.
		gameStarted = true;
		drawCount=engine.getDrawCount();
		defaultNote = SoundBank.noteFrame1;
		sprites.add(SoundBank.noteFrame1);
		sprites.add(SoundBank.noteFrame2);
		sprites.add(SoundBank.noteFrame3);
		sprites.add(SoundBank.noteFrame4);
		hasSoundA =engine.hasSoundA();
		hasSoundB =engine.hasSoundB();
		hasSoundC =engine.hasSoundC();
		hasSoundD =engine.hasSoundD();
		hasSoundE =engine.hasSoundE();
		hasSoundF =engine.hasSoundF();
		firstPromptSpoken =engine.isFirstPromptSpoken();
		hasSoundH =engine.hasSoundH();
		hasSoundI =engine.hasSoundI();
		hasSoundJ =engine.hasSoundJ();
		fourthPromptSpoken =engine.isFourthPromptSpoken();
		fifthPromptSpoken =engine.isFifthPromptSpoken();
		
		// For song sets other than 4 and 5, bottomLimit stays 0.
		attemptsLeft = BaseLessonActivity.songSetId;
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
			// At most one awaiting flag is set for any song set and stage pair; every other pair
			// leaves all of them false.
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
		lowerSprite = SoundBank.lowerImage;
		centerSprite = SoundBank.centerImage;
		leftSprite = SoundBank.centerImage;
		random = new Random();
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blue);
		background = new BitmapImage(bitmap, Renderer.PixelFormat.ARGB4444);
	}
	
	
	// Moves the panel up until it settles at y = 146
	private void updateDescent(float dt) {
		// Runs only while finished is true, which is its initial value; it sets finished to false
		// once the panel settles, so the slide happens once.
		if (finished) {
			isStarted = false;
			if (descentY > 146)
				descentY -= 370f * dt;
			else {
				descentY = 146;
				isFalling = true;
				isReady = true;
				finished = false;
			}
		}
	}

	@Override
	public void setVolume(float dt) {
		// Cancels the loading dialog on the first call that finds it showing; later calls skip it.
		if (LoadingScreen.loadingDialog!=null&&LoadingScreen.loadingDialog.isShowing()) {
			LoadingScreen.loadingDialog.cancel();
		}
		// Touch events are handled on every call, with the same dt.
		handleTouches(host.getAtlas().getGlyphs(), dt);
		
	}

}
