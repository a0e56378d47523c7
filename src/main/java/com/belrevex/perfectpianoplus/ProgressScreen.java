/*
 * Draws the learning progress screen for the game framework. The constructor reads the lesson
 * count, hit totals and per-song flags from the GameHost once, and updateProgress turns them into
 * target widths, labels and texts. Each update cancels any showing loading dialog, handles
 * touches, then steps the bars and counters toward their targets. A touch on the back area opens
 * the lesson menu and one on the score badge opens GMSActivity. present draws the whole frame at a
 * fixed 800x480 layout from these fields.
 */
package com.belrevex.perfectpianoplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.game.framework.Image;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.activities.GMSActivity;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import java.util.List;
import java.util.Random;

/**
 * Progress screen. update(float) handles touches and advances the bar animations each update, and
 * present draws the whole frame.
 */
public class ProgressScreen extends Screen {
	String percentText;
	String levelName;
	String encouragementText;
	/**
	 * Number of song and exercise flags found true in updateProgress, drawn as n/250. The field
	 * starts at 0 and is only incremented there.
	 */
	int  songsCompleted;
	int  scoreTarget;
    /**
     * scoreShown and pointsShown are the displayed correct and missed hit counts, stepping up on
     * each update toward scoreTarget and pointsTarget.
     */
    int scoreShown;
    int pointsShown;
    int pointsTarget;
    /**
     * targetLessons is the pixel width the top bar grows to, and lowerTarget is the width of the
     * lessons bar beneath it. songTarget is the songs bar width.
     */
    int targetLessons;
    int lowerTarget;
    int songTarget;
    /**
     * Current animated widths of the three bars. They are reset to 0 in the constructor, so the
     * bars grow from empty each time the screen is built.
     */
    int lessonsBar;
    int levelBar ,songsBar;
    int lessonCount;
    GameHost gameHost;
    Resources resources;
    boolean menuVisible;
    boolean interactive;
    int alphaStart;
    int alphaEnd;
    int lessonButtonTop;
    int lessonButtonBottom;
    Image buttonImageUp, buttonImageDown, buttonImageSelected;
    Random randgen;
    /**
     * Static, so it is visible without an instance. The constructor sets it, and only the
     * back-area touch clears it.
     */
    public static boolean active;
    String headerText;

    Activity androidActivity;

    Image backgroundTexture;

    /**
     * The engine must be a GameHost that is also an Activity, since both casts are needed for
     * input, resources and starting activities.
     */
    public ProgressScreen(Game engine) {
        super(engine);
        gameHost = (GameHost) engine;
      	androidActivity = (Activity) gameHost;
      	resources = androidActivity.getResources();
        active = true;
        lessonsBar = levelBar = songsBar = 0;
        // Must be set before updateProgress, which derives every target and text from it.
        lessonCount = gameHost.getLessonsStarted();
        updateProgress();
        menuVisible = true;
        interactive = true;
        alphaStart = alphaEnd = 255;
        lessonButtonTop = 420;
        lessonButtonBottom = 480;
        menuButtonLeft = 400;
        menuButtonBottom = 480;

        buttonImageUp = Assets.progressTexture;
        buttonImageDown = Assets.whiteRoundedTexture;
        buttonImageSelected = Assets.whiteRoundedTexture;
        randgen = new Random();
  	    // Total-score text drawn on the score badge in the top right.
  	    headerText = MainMenuActivity.formatCoins(gameHost.getTotalScore());
        Bitmap bitmap = BitmapFactory.decodeResource(androidActivity.getResources(), R.drawable.violet);
        backgroundTexture = new BitmapImage(bitmap, Renderer.PixelFormat.ARGB4444);
    }

    int menuButtonLeft;
    int menuButtonBottom;

    @Override
    public void pause() {
    }


    @Override
    public void update(float seconds) {
        // Cancels the shared loading dialog if it is still showing when this screen begins
        // updating.
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }

    	handleTouches(engine.getInput().getTouchEvents(), seconds);
    }

    private void handleTouches(List<TouchEvent> touches, float seconds) {
        int nTouches = touches.size();
        TouchEvent touch = null;
        for (int t = 0; t < nTouches; t++) {
            try
                {
                touch = touches.get(t);
            }

            catch (Exception ex) {

            }

            // Back button area: return to the lesson menu
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 0 && touch.x <= 110) {
                // The hit box x 0..110, y 420..480 covers the back texture drawn at (7, 420). A
                // touch there clears the screen flags, opens LearnMenuActivity and finishes the
                // current activity.
                if (touch.y >= 420 && touch.y <= 480) {
                    active = false;
                    menuVisible = false;
                    interactive = false;
                    Intent intent  = new Intent(androidActivity,LearnMenuActivity.class);
                    androidActivity.startActivity(intent);
                    androidActivity.finish();
                }
            }

            // The hit box x 540..801, y 36..118 covers the score badge drawn at (540, 36). The
            // switch to GMSActivity is posted with runOnUiThread and uses a slide animation before
            // finishing.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 540 && touch.x <= 801) {
                if (touch.y >= 36 && touch.y <= 118) {
                    androidActivity.runOnUiThread(new Runnable() {

                        @Override
                        @SuppressLint("NewApi")
						public void run() {
                        	 androidActivity.startActivity(new Intent(androidActivity,GMSActivity.class));
                        	 androidActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        	 androidActivity.finish();
                     
                        }
                    });

                }
            }
        }

        // Animate the bars and counters towards their targets
        if (lessonsBar < targetLessons) {
            // Steps are fixed per update call and ignore seconds, so the last step may overshoot
            // before the clamp. For example, a target of 55 goes 51, 54, 57, and the next call
            // sets it back to 55.
            lessonsBar +=3;
        }
        else lessonsBar = targetLessons;

        if (levelBar < lowerTarget) {
            levelBar += 2;
        }

        else levelBar = lowerTarget;

        if (songsBar < songTarget) {
            songsBar += 1;
        }

        else songsBar = songTarget;

        if (scoreShown < scoreTarget) {
            // Counters step by 20 and by 10. A correct-hit target of 45 shows 0, 20, 40, 60 and
            // then 45.
            scoreShown += 20;
        }

        else scoreShown = scoreTarget;

        if (pointsShown < pointsTarget) {
            pointsShown += 10;
        }

        else pointsShown = pointsTarget;
    }

    @Override
    public void present(float deltaTime) {
        Renderer render = engine.getRenderer();



        render.drawBitmapRegion(backgroundTexture, 0, 0, 0, 0, backgroundTexture.getWidth(), backgroundTexture.getHeight(), 800, 480);
        render.drawLabel(levelName, 4, 143, 29, Color.WHITE);
        render.drawLabel(percentText, 715, 143, 31, Color.parseColor("#d98501"));

        render.fillRect(230, 118, 460, 40, Color.parseColor("#dddfe8"));
        // Each row is a 460-px grey track with the yellow animated width drawn over it from the
        // same x and y.
        render.fillRect(230, 118, lessonsBar , 40, Color.parseColor("#fbbd0a"));
        render.drawLabel(BaseLessonActivity.resources.getString(R.string.lessons_completed), 3, 213, 22, Color.WHITE);
        render.fillRect(230, 188, 460, 40, Color.parseColor("#dddfe8"));
        render.fillRect(230, 188, levelBar , 40, Color.parseColor("#fbbd0a"));
        // Shows lessonCount minus one, so a count of 1 reads 0/50.
        render.drawLabel((lessonCount-1) + "/50", 710, 213, 31, Color.parseColor("#d98501"));
        render.drawLabel(BaseLessonActivity.resources.getString(R.string.songs_completed), 4, 283, 23, Color.WHITE);
        render.fillRect(230, 258, 460, 40, Color.parseColor("#dddfe8"));
        render.fillRect(230, 258, songsBar , 40, Color.parseColor("#fbbd0a"));
        render.drawLabel(songsCompleted + "/250", 697, 283, 29, Color.parseColor("#d98501"));
        render.drawLabel(BaseLessonActivity.correctHitsLabel, 4, 353, 24, Color.WHITE);
        // The happy and sad textures mark the correct and missed hit counts drawn beside them.
        render.drawBitmapRegion(Assets.happyTexture, 210, 318, 0, 0, 120, 95, 94, 75);
        render.drawLabel("" + scoreShown, 330, 353, 27, Color.parseColor("#d98501"));

        render.drawLabel(BaseLessonActivity.missedHitsLabel, 470, 353, 24, Color.WHITE);
        render.drawBitmapRegion(Assets.sadTexture, 625, 318, 0, 0, 120, 95, 94, 75);


        render.drawLabel("" + pointsShown, 715, 353, 27, Color.parseColor("#d98501"));
        render.drawText(encouragementText, 240, 453, 23, Color.parseColor("#fbbd0a"));
         render.drawBitmap(Assets.scoreBgTexture, 540, 36);
         render.drawLabel(headerText, 660, 90, 29, Color.WHITE);

      	 render.drawBitmapRegion(Assets.happyTexture, 600,55, 0, 0, 120,95, 63, 50);
      	 render.drawBitmap(Assets.backTexture,7,420);

    }

    @Override
    public void resume() {
    	
    }

    @Override
    public void dispose() {
       
    }

    /**
     * Looks up a base width and a percentage for lesson counts 1 to 12. Any other count leaves
     * targetLessons at its initial 0 and uses 1%.
     */
    private void updateProgress() {
        int progressPercent;

        if (lessonCount == 1) {
            targetLessons = 5;
            progressPercent = 1;
        }

        else if (lessonCount == 2) {
            targetLessons = 10;
            progressPercent = 5;
        }

        else if (lessonCount == 3) {
            targetLessons = 20;
            progressPercent = 7;
        }

        else if (lessonCount == 4) {
            targetLessons = 30;
            progressPercent = 9;
        }

        else if (lessonCount == 5) {
            targetLessons = 40;
            progressPercent = 10;
        }

        else if (lessonCount == 6) {
            progressPercent = 12;
            targetLessons = 50;
        }

        else if (lessonCount == 7) {
            progressPercent = 14;
            targetLessons = 70;
        }

        else if (lessonCount == 8) {
            progressPercent = 15;
            targetLessons = 90;
        }

        else if (lessonCount == 9) {
            progressPercent = 17;
            targetLessons = 110;
        }

        else if (lessonCount == 10) {
            progressPercent = 20;
            targetLessons = 130;
        }

        else if (lessonCount == 11) {
            progressPercent = 22;
            targetLessons = 140;
        }

        else if (lessonCount == 12) {
            progressPercent = 25;
            targetLessons = 150;
        }

        else {
            progressPercent = 1;
        }

        // Every case then gets 50 added, and the lessons bar is 20 less. Count 3 gives 70 and 50,
        // an unlisted count gives 50 and 30, and count 12 gives the widest, 200 and 180, which
        // fits the 460-px track.
        targetLessons += 50;
        lowerTarget = targetLessons - 20;

        if (lowerTarget < 0) lowerTarget = 0;

        
        if (lessonCount < 10)
        	levelName = BaseLessonActivity.resources.getString(R.string.beginner);
        else levelName = BaseLessonActivity.resources.getString(R.string.intermediate);

        percentText = progressPercent + "%";
         

        // The welcome text needs both the first lesson and page 1. A first lesson on any other
        // page falls through to the keep-playing text, as do all other counts below 5; counts of 5
        // or more get the great-job text.
        if (lessonCount == 1 && gameHost.getPage() == 1) {
        	encouragementText = BaseLessonActivity.resources.getString(R.string.welcome_progess);
        }

        else if (lessonCount < 5) {
        	encouragementText = BaseLessonActivity.resources.getString(R.string.keep_playing);
        }

        else {
        	encouragementText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
        }

        // The correct and missed hit totals become the targets the two counters animate toward.
        scoreTarget = gameHost.getCorrectHits();
        pointsTarget = gameHost.getMissedHits();

        // Each of the 17 flags below adds one. This method runs only from the constructor, so the
        // count starts from the field's initial 0.
        if (gameHost.hasPlayedBrotherJohn())
            songsCompleted++;

        if (gameHost.hasPlayedAuClaire())
            songsCompleted++;
        
        if (gameHost.hasPlayedTisket())
            songsCompleted++;

        if (gameHost.hasPlayedRockin())
         	songsCompleted++;

        if (gameHost.hasPlayedGoodKing())
         	songsCompleted++;

        if (gameHost.hasPlayedMyFifth())
         	songsCompleted++;

        if (gameHost.hasPlayedJingleBells())
         	songsCompleted++;

        if (gameHost.hasLearnedGrandStaff())
         	songsCompleted++;
        
        if (gameHost.hasLearnedAuraLee())
         	songsCompleted++;

        if (gameHost.hasLearnedMexicanHatDance())
         	songsCompleted++;

        if (gameHost.hasLearnedOdeToJoy())
           	songsCompleted++;

        if (gameHost.hasPlayedLHWarmUp())
         	songsCompleted++;

        if (gameHost.hasPlayedRightHandWarmUp())
         	songsCompleted++;
        
        if (gameHost.hasPlayedBForLH())
        	songsCompleted++;
        
        if (gameHost.hasPlayedBForRH())
        	songsCompleted++;
        
        if (gameHost.hasPlayedAForLH())
        	songsCompleted++;
        
        if (gameHost.hasPlayedAForRH())
        	songsCompleted++;
        
        // Five pixels per completed item, so all 17 give an 85-px songs bar.
        songTarget = songsCompleted * 5;
    }

}
