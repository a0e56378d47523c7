package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameScene extends KeyboardMidiReceiver
{
	private int			keyWidth;
	private int			keyHeight;
	private boolean		isPaused;
	private boolean		isMuted;
	// lit white keys
	boolean				hasHit, active, keyPressed, isLoaded, isTouching, keyPressed5, hoverFired, isHolding, holdFired, isReplay;
	// lit black keys
	boolean				blackKey0Lit, blackKey1Lit, blackKey2Lit, blackKey3Lit, blackKey4Lit, blackKey5Lit, blackKey6Lit;
	private String		titleText	= "";
	private String		message		= "";
	private float		textSize	= 30.0F;
	private int			textColor	= Color.BLACK;
	GameHost			engine;
	Activity			activity;
	private int			combo;
	private int			fadeAlpha2;
	private int			slideOffset;
	private int			advance;
	private boolean		ready;
	private boolean		running3;
	private boolean		isWon;
	private boolean		locked;
	private boolean		isPlayerTurn;
	private boolean		isFlashing;
	private boolean		lessonMenuShown;
	boolean				isFirstRun, isSoundOn, isMenuOpen, isAutoPlay, isGridShown, isPaletteShown;
	private boolean		isPressed;
	private Dimensions	currentPage;
	private int			stepIndex;
	private int			comboX;
	private int			hintY;
	private int			noteY;
	private int			flashX;
	private int			flashY;
	private int			spriteX;
	private int			spriteY;
	private int			boxMargin;
	private int			speed;
	private int			alphaLevel;
	private Dimensions	currentSprite;
	private Dimensions	idleNote;
	private boolean		awaitingPress, awaitingRelease, awaitingHold, awaitingTap, awaitingSwipe, isHoverG;
	private boolean		hintShown;
	private boolean		hintDone;
	private int			imageY;
	private int			delay;
	private int			elapsedTime;
	private int			actionCode;
	private int			actionArg;
	private int			attemptsLeft;
	private int			bottomLimit;
	private int			scrollX;
	private Dimensions	defaultNote;
	private int			alphaMax;
	private int			alphaMin;
	private int			centerX;
	private int			centerY;
	private int			x1;
	private int			y1;
	Dimensions			lowerSprite;
	Dimensions			centerSprite;
	Dimensions			leftSprite;
	Random				random;
	private Dimensions	background;

	@Override
	public void setPan(float pan)
	{
		Renderer renderer = host.getRendererHost();

		// The whole background is scaled into an 801 by 480 frame. It is drawn first so everything
		// after it is layered on top.
		renderer.drawBitmapRegion(background, 0, 0, 0, 0, background.getWidth(), background.getHeight(), 801, 480);
		renderer.drawBitmap(SoundBank.keyboard, 0, 320);
		renderer.fillRect(0, 267, 803, 54, Color.BLACK);
		if(blackKey0Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 53, 289, 0, 0, 36, 194, 36, 104);}
		if(blackKey1Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 146, 289, 0, 0, 36, 194, 36, 104);}
		if(blackKey2Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 289, 289, 0, 0, 36, 194, 36, 104);}
		if(blackKey3Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 378, 289, 0, 0, 36, 194, 36, 104);}
		if(blackKey4Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 469, 289, 0, 0, 36, 194, 36, 104);}
		if(blackKey5Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 612, 289, 0, 0, 36, 194, 36, 104);}
		if(blackKey6Lit){renderer.drawBitmapRegion(SoundBank.blackKeyPressed, 707, 289, 0, 0, 36, 194, 36, 104);}

		// White key highlights are drawn after black key highlights, so where they overlap the
		// white ones cover the black.
		if(hasHit){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed0, 0, 287, 0, 0, 78, 349, 76, 193);}
		if(active){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed1, 76, 287, 0, 0, 78, 349, 83, 192);}
		if(keyPressed){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed2, 159, 287, 0, 0, 78, 349, 78, 193);}
		if(isLoaded){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed3, 238, 288, 0, 0, 78, 349, 78, 191);}

		if(isTouching){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed4, 316, 287, 0, 0, 78, 349, 84, 193);}
		if(keyPressed5){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed5, 400, 286, 0, 0, 78, 349, 78, 194);}
		if(hoverFired){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed6, 479, 287, 0, 0, 78, 349, 78, 192);}
		if(isHolding){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed7, 560, 286, 0, 0, 78, 349, 78, 192);}
		if(holdFired){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed8, 638, 288, 0, 0, 78, 349, 83, 192);}
		if(isReplay){renderer.drawBitmapRegion(SoundBank.whiteKeyPressed9, 720, 288, 0, 0, 78, 349, 78, 193);}
		renderer.drawBitmap(currentPage, 15, 442);
		// Any one of these five flags shows the sliding key overlay, shifted horizontally by
		// slideOffset.
		if (isPressed || isPlayerTurn || isFlashing || isPaused || isMuted)
			renderer.drawBitmapRegion(SoundBank.keyOverlay, slideOffset, 320, 0, 0, 1600, 290, 1600, 160);

		renderer.drawBitmap(SoundBank.markerTrack,193,275);
		// Only the first true flag in this chain places the marker. The selectSlot methods keep
		// exactly one of them set.
		if(isFirstRun){renderer.drawBitmap(SoundBank.marker,283,277);}
		else if(isSoundOn){renderer.drawBitmap(SoundBank.marker,307,277);}
		else if(isMenuOpen){renderer.drawBitmap(SoundBank.marker,342,277);}
		else if(isAutoPlay){renderer.drawBitmap(SoundBank.marker,388,277);}
		else if(isGridShown){renderer.drawBitmap(SoundBank.marker,434,277);}
		else if(isPaletteShown){renderer.drawBitmap(SoundBank.marker,475,277);}

		renderer.drawBitmap(defaultNote,180,noteY);
		if(isWon){
			// Longer titles get a smaller font and a larger left shift from comboX so they stay
			// inside the frame.
			if(titleText.contains("Au Claire De La Lune")) {
				renderer.drawText(titleText,comboX-80,hintY,26,textColor);
			} else if (titleText.contains("Harmonic Rockin Intervals")) {
				renderer.drawText(titleText,comboX-100,hintY,24,textColor);
			} else {
				renderer.drawText(titleText,comboX-70,hintY,30,textColor);
			}
		}
		else if(running3){
			renderer.drawTextOutlined(message, comboX, hintY, textSize, textColor, combo);
			// The score panel appears only on these lesson and step pairs. Any new result step
			// must be added both here and to the matching quiz condition further down.
			if((attemptsLeft==4 && (stepIndex==6||stepIndex==10||stepIndex==12||stepIndex==14))||(attemptsLeft==5 && (stepIndex==6||stepIndex==8||stepIndex==11||stepIndex==13||stepIndex==18||stepIndex==20))){
				renderer.drawBitmap(SoundBank.resultPanel,130,43);
				renderer.drawText(BaseLessonActivity.correctHitsLabel+" :",150,280,34,Color.WHITE);
				renderer.drawText(BaseLessonActivity.missedHitsLabel+" :",150,360,34,Color.WHITE);
				renderer.drawBitmapRegion(SoundBank.correctIcon, 380, 230, 0, 0, 120, 95, 94, 75);
				renderer.drawBitmapRegion(SoundBank.wrongIcon, 400, 320, 0, 0, 85, 82, 65, 63);
				// Correct hits are shown as actionCode minus actionArg, floored at 0. For example,
				// 7 and 9 shows 0 correct and 9 missed.
				renderer.drawText((actionCode-actionArg<0?0:actionCode-actionArg)+"",480,280,36,Color.YELLOW);
				renderer.drawText(actionArg+"",480,360,36,Color.YELLOW);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+20, spriteY, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX-15, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+50, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+20, spriteY+40, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapTinted(centerSprite,centerX,centerY,alphaMax);
				renderer.drawBitmapTinted(leftSprite,centerX-110,centerY+80,alphaMax);
				renderer.drawBitmapTinted(lowerSprite,x1,y1,alphaMin);
				// The final screen offers retry in place of next.
				if(currentSprite==SoundBank.finalScreen){renderer.drawBitmap(SoundBank.retryButton,305,390);}else{renderer.drawBitmap(SoundBank.nextButton,305,380);}
			} else if((attemptsLeft==6 && (stepIndex==13||stepIndex==18))||(attemptsLeft==7 && stepIndex==9)||(attemptsLeft==8 && (stepIndex==8||stepIndex==12))||(attemptsLeft==9 && stepIndex==11)||(attemptsLeft==10 && stepIndex==20)){
				renderer.drawBitmap(SoundBank.resultPanel,130,43);
				renderer.strokeRect(130, 105, 437, 6, Color.parseColor("#00a6ff"));
				renderer.strokeRect(130, 105, 437, 4, Color.BLUE);
				if (titleText.contains("Au Claire") || titleText.contains("Harmonic Rockin"))
					renderer.drawLabel(titleText, 213, 85, 21, Color.YELLOW);
				else
					renderer.drawLabel(titleText, 250, 85, 22, Color.YELLOW);
				renderer.drawText(BaseLessonActivity.correctHitsLabel+" :",150,280,34,Color.WHITE);
				renderer.drawText(BaseLessonActivity.missedHitsLabel+" :",150,360,34,Color.WHITE);
				renderer.drawBitmapRegion(SoundBank.correctIcon, 380, 230, 0, 0, 120, 95, 94, 75);
				renderer.drawBitmapRegion(SoundBank.wrongIcon, 400, 320, 0, 0, 85, 82, 65, 63);
				renderer.drawText((keyWidth-keyHeight<0?0:keyWidth-keyHeight)+"",480,280,36,Color.YELLOW);
				renderer.drawText(keyHeight+"",480,360,36,Color.YELLOW);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+20, spriteY, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX-15, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+50, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+20, spriteY+40, 0, 0, 42, 42, boxMargin, boxMargin);
				renderer.drawBitmapTinted(centerSprite,centerX,centerY,alphaMax);
				renderer.drawBitmapTinted(leftSprite,centerX-110,centerY+80,alphaMax);
				renderer.drawBitmapTinted(lowerSprite,x1,y1,alphaMin);
				if(currentSprite==SoundBank.finalScreen){renderer.drawBitmap(SoundBank.retryButton,240,390);renderer.drawBitmap(SoundBank.shareButton,370,390);}else{renderer.drawBitmap(SoundBank.retryButton,175,390);renderer.drawBitmap(SoundBank.nextButton,305,390);renderer.drawBitmap(SoundBank.shareButton,435,390);}
			}
			// very wide sprites are drawn enlarged
			if(currentSprite.getWidth()>=1233){
				renderer.drawBitmapRegionScaled(currentSprite, imageY, delay, 0, 0, currentSprite.getWidth(), currentSprite.getHeight(), (int)(currentSprite.getWidth()*1.15f), (int)(currentSprite.getHeight()*1.15f), fadeAlpha2);
			}
			else{
				renderer.drawBitmapTinted(currentSprite,imageY,delay,fadeAlpha2);
			}
			if(attemptsLeft==4){
				if(stepIndex==5||stepIndex==9||stepIndex==11||stepIndex==13){
					renderer.drawBitmap(idleNote,this.scrollX,this.bottomLimit);
					if(stepIndex==5){
						renderer.drawText(GameActivityBase.resources.getString(R.string.what_number_of_counts),68,245,21,Color.BLACK);
						// elapsedTime from 0 to 8 picks the pointer position. Any other value
						// draws no pointer.
						if(elapsedTime==0){renderer.drawBitmap(SoundBank.pointer,40,320);}
						else if(elapsedTime==1){renderer.drawBitmap(SoundBank.pointer,122,318);}
						else if(elapsedTime==2){renderer.drawBitmap(SoundBank.pointer,211,318);}
						else if(elapsedTime==3){renderer.drawBitmap(SoundBank.pointer,292,318);}
						else if(elapsedTime==4){renderer.drawBitmap(SoundBank.pointer,365,318);}
						else if(elapsedTime==5){renderer.drawBitmap(SoundBank.pointer,439,318);}
						else if(elapsedTime==6){renderer.drawBitmap(SoundBank.pointer,510,318);}
						else if(elapsedTime==7){renderer.drawBitmap(SoundBank.pointer,598,318);}
						else if(elapsedTime==8){renderer.drawBitmap(SoundBank.pointer,666,318);}
					} else if(stepIndex==9){
						renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_g),7,235,18,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(SoundBank.pointer,297,294);}
						else if(elapsedTime==1){renderer.drawBitmap(SoundBank.pointer,535,294);}
						else if(elapsedTime==2){renderer.drawBitmap(SoundBank.pointer,716,318);}
						else if(elapsedTime==3){renderer.drawBitmap(SoundBank.pointer,700,318);}
					} else if(stepIndex==11){
						renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_c),7,235,18,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(SoundBank.keyMarker,248,230);}
						else if(elapsedTime==1){renderer.drawBitmap(SoundBank.keyMarker,530,230);}
						else if(elapsedTime==2){renderer.drawBitmap(SoundBank.pointer,670,318);}
						else if(elapsedTime==3){renderer.drawBitmap(SoundBank.pointer,700,318);}
					} else if(stepIndex==13){
						renderer.drawText(GameActivityBase.resources.getString(R.string.add_one_f),7,235,18,Color.BLACK);
						if(elapsedTime==0){renderer.drawBitmap(SoundBank.pointer,216,280);}
						else if(elapsedTime==1){renderer.drawBitmap(SoundBank.pointer,530,280);}
						else if(elapsedTime==2){renderer.drawBitmap(SoundBank.pointer,720,280);}
						else if(elapsedTime==3){renderer.drawBitmap(SoundBank.pointer,700,280);}
					}

					// advance 1 shows the correct icon and 2 shows the wrong icon. Any other value
					// shows neither.
					if(advance == 1){
						renderer.drawBitmapRegion(SoundBank.correctIcon, 598, 395, 0, 0, 120, 95, 94, 75);
					} else if(advance == 2){
						renderer.drawBitmapRegion(SoundBank.wrongIcon, 598, 395, 0, 0, 85, 82, 65, 63);
					} else if(stepIndex==7||stepIndex==8){
						renderer.drawBitmap(SoundBank.pointer,370,201);
						renderer.drawBitmap(SoundBank.pointer,680,201);
					}
				}
			} else if(attemptsLeft==5 && (stepIndex==5||stepIndex==7||stepIndex==10||stepIndex==12||stepIndex==17||stepIndex==19)){
				renderer.drawBitmap(idleNote,this.scrollX,this.bottomLimit);
				if(stepIndex==5||stepIndex==10||stepIndex==17){
					renderer.drawText(GameActivityBase.resources.getString(R.string.name_notes_below),170,247,35,Color.BLACK);
				}else if(stepIndex==7||stepIndex==12||stepIndex==19){
					renderer.drawText(GameActivityBase.resources.getString(R.string.number_notes_below),170,247,35,Color.BLACK);
				}
				// elapsedTime from 0 to 11 selects the marker position. Values 10 and 11 sit on a
				// higher row at y 200. Any other value draws no marker.
				if(elapsedTime==0){renderer.drawBitmap(SoundBank.keyMarker,153,235);}
				else if(elapsedTime==1){renderer.drawBitmap(SoundBank.keyMarker,215,235);}
				else if(elapsedTime==2){renderer.drawBitmap(SoundBank.keyMarker,280,235);}
				else if(elapsedTime==3){renderer.drawBitmap(SoundBank.keyMarker,346,225);}
				else if(elapsedTime==4){renderer.drawBitmap(SoundBank.keyMarker,425,235);}
				else if(elapsedTime==5){renderer.drawBitmap(SoundBank.keyMarker,488,235);}
				else if(elapsedTime==6){renderer.drawBitmap(SoundBank.keyMarker,556,235);}
				else if(elapsedTime==7){renderer.drawBitmap(SoundBank.keyMarker,623,235);}
				else if(elapsedTime==8){renderer.drawBitmap(SoundBank.keyMarker,702,235);}
				else if(elapsedTime==9){renderer.drawBitmap(SoundBank.keyMarker,760,235);}
				else if(elapsedTime==10){renderer.drawBitmap(SoundBank.keyMarker,627,200);}
				else if(elapsedTime==11){renderer.drawBitmap(SoundBank.keyMarker,710,200);}
				if(advance == 1){
					renderer.drawBitmapRegion(SoundBank.correctIcon, 650, 395, 0, 0, 120, 95, 94, 75);
				} else if(advance == 2){
					renderer.drawBitmapRegion(SoundBank.wrongIcon, 650, 395, 0, 0, 85, 82, 65, 63);
				}
			}
			// A lock icon is drawn over each lesson tile that is not yet unlocked.
			if(lessonMenuShown){
				renderer.drawBitmap(SoundBank.lessonMenu,114,185);
				if(!GameActivityBase.lesson5Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 195, 423); }
				if(!GameActivityBase.lesson6Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 310, 423); }
				if(!GameActivityBase.lesson7Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 430, 244); }
				if(!GameActivityBase.lesson7Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 430, 244); }
				if(!GameActivityBase.lesson8Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 560, 244); }
				if(!GameActivityBase.lesson9Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 430, 327); }
				if(!GameActivityBase.lesson10Unlocked){
					renderer.drawBitmap(SoundBank.lockIcon, 560, 327); }
			}
			// These pairs are the quiz steps where a key press is judged. resetNote sets hintShown
			// and missNote sets hintDone, and each clears the other, so only one feedback branch
			// draws.
			if((attemptsLeft==6 && (stepIndex==12||stepIndex==17))||(attemptsLeft==7 && stepIndex==8)||(attemptsLeft==8 && (stepIndex==7||stepIndex==11))||(attemptsLeft==9 && stepIndex==10)||(attemptsLeft==10 && stepIndex==19)){
				if(hintShown){
					// The icon fades with alphaLevel, which missNote and resetNote restart at
					// 0xFF.
					if(GameActivityBase.emojiEnabled)renderer.drawBitmapTinted(SoundBank.correctIcon,flashX,flashY,alphaLevel);
					renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+20, spriteY, 0, 0, 42, 42, boxMargin, boxMargin);
					renderer.drawBitmapRegion(SoundBank.sparkle, spriteX-10, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
					renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+50, spriteY+20, 0, 0, 42, 42, boxMargin, boxMargin);
					renderer.drawBitmapRegion(SoundBank.sparkle, spriteX+20, spriteY+40, 0, 0, 42, 42, boxMargin, boxMargin);
				}else if(hintDone){
					if(GameActivityBase.emojiEnabled)renderer.drawBitmapTinted(SoundBank.wrongIcon, flashX, flashY, alphaLevel);
					if(awaitingPress){
						renderer.drawBitmap(SoundBank.keyMarker,0,260);
					}
					if(awaitingRelease){
						renderer.drawBitmap(SoundBank.keyMarker,81,260);
					}
					if(awaitingHold){
						renderer.drawBitmap(SoundBank.keyMarker,161,260);
					}
					if(awaitingTap){
						renderer.drawBitmap(SoundBank.keyMarker,242,260);
					}
					if(awaitingSwipe){
						renderer.drawBitmap(SoundBank.keyMarker,320,260);
					}
				}
			}
		}
	}

	@Override
	public void resetSynth()
	{

	}

	@Override
	public void onStop()
	{

	}

	// Each selects one position of the counter marker
	private void selectSlot0() {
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
	 * Clears every pending note marker flag together so no stale marker is drawn next frame.
	 */
	private void clearNoteHits() {
		awaitingPress = false; awaitingRelease = false;
		awaitingHold = false; awaitingTap = false;
		awaitingSwipe = false; isHoverG = false;
	}

	@Override
	public void release() {}

	/**
	 * Records a miss by bumping actionArg and the engine's missed count. It switches feedback to
	 * the wrong state and restarts the icon at (450, 300) at full alpha with speed 0.
	 */
	private void missNote() {
		hintShown = false; hintDone = true;
		actionArg++;
		engine.incrementMissedHits();
		flashX = 450; flashY = 300; alphaLevel = 0xFF; speed = 0;
	}
	/**
	 * Records a hit by bumping actionCode and the engine's correct count. It switches feedback to
	 * the correct state and places the sparkles at y 250 with 42-pixel boxes.
	 */
	private void resetNote() {
		actionCode++;
		engine.incrementCorrectHits();
		hintShown = true;
		flashX = 450; flashY = 300; hintDone = false; alphaLevel = 0xFF;
		spriteY = 250; boxMargin = 42;
		// Place the hit marker over the lit key
		if (hasHit)      spriteX = 0;
		if (active)      spriteX = 81;
		if (keyPressed)  spriteX = 161;
		if (isLoaded)    spriteX = 242;
		if (isTouching)  spriteX = 320;
		if (isHolding)   spriteX = 562;
		if (holdFired)   spriteX = 640;
		if (isReplay)    spriteX = 720;
		if (blackKey0Lit) spriteX = 55;
		if (blackKey1Lit) spriteX = 148;
		if (blackKey2Lit) spriteX = 291;
		if (blackKey3Lit) spriteX = 380;
		if (blackKey4Lit) spriteX = 471;
		if (blackKey5Lit) spriteX = 614;
		if (blackKey6Lit) spriteX = 709;
	}

	// Opens a share chooser with the score text
	private void shareScore() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				PackageManager pm = activity.getPackageManager();
				List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(intent, 0);
				// EXTRA_TEXT is replaced on every entry, so the text chosen for the last resolved
				// activity is the one sent. If the list is empty, no text is attached.
				for (ResolveInfo resolveInfo : resolvedActivityList) {
					// Matching uses the default locale's lower case of the activity class name.
					if (resolveInfo.activityInfo.name.toLowerCase(Locale.getDefault()).contains("facebook")) {
						intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
					} else {
						// The shared score uses the same floored keyWidth minus keyHeight as the
						// second result panel.
						intent.putExtra(Intent.EXTRA_TEXT, "I just played " + titleText +
								" and scored " + (keyWidth - keyHeight < 0 ? 0 : keyWidth - keyHeight)
								+ ". Play now in \"Perfect Piano 2019\" for free http://play.google.com/store/apps/details?id=com.belrevex.perfectpianoplus");
					}
				}
				activity.startActivity(Intent.createChooser(intent, "Share via"));
			}
		});
	}

	/**
	 * Lights the key drawn by keyPressed5 before judging it, so the highlight shows even on a
	 * miss.
	 */
	private void handleKeyPress() {
		keyPressed5=true;
		// In the judged quiz steps, pressing this key counts as a miss. Lesson 9 also judges step
		// 4 here, which the feedback drawing does not list.
		if ((attemptsLeft==6 && (stepIndex==12||stepIndex==17)) ||
				(attemptsLeft==7 && stepIndex==8) ||
				(attemptsLeft==8 && (stepIndex==7||stepIndex==11)) ||
				(attemptsLeft==9 && (stepIndex==4 || stepIndex==10)) ||
				(attemptsLeft==10 && stepIndex==19)) {
			missNote();
		}
	}
}
