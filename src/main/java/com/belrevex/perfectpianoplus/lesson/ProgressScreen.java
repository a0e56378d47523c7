/*
 * Draws a fixed 800 by 480 progress screen for the piano lessons and animates its bars and hit
 * counters toward values read once from the GameHost. The constructor reads the level, then
 * pumpEvents turns it into bar lengths, labels and a message, and counts finished songs. On each
 * frame, update cancels the loading dialog if it is still showing and handles touches, which can
 * leave for the lesson menu or the coin screen, then steps every animated value. present draws all
 * of these at fixed coordinates. The note callbacks this class overrides have empty bodies, so key
 * input does nothing here.
 */
package com.belrevex.perfectpianoplus.lesson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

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
import com.belrevex.perfectpianoplus.activities.GMSActivity;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import java.util.List;
import java.util.Random;

public class ProgressScreen extends KeyboardMidiReceiver {
    /**
     * Public and static, so one value is shared by all instances and readable from other classes.
     */
    public static boolean initialized = false;
    GameHost gameHost;
    Activity activity;
    Resources resources;
    int level;
    boolean interactive;
    boolean pendingNavigation;
    int alphaStart;
    int alphaEnd;

    /**
     * Target width in pixels for the first bar, derived from the level in pumpEvents.
     */
    int lessonsGoal;
    /**
     * Target width for the level bar, 20 pixels short of lessonsGoal.
     */
    int lessonsMinimum;
    /**
     * Displayed counters that climb toward leftStatTarget and rightStatTarget, the correct and
     * missed hit counts.
     */
    int animatedLeftStat;
    int animatedRightStat;
    int leftStatTarget;
    int rightStatTarget;
    String levelName;
    String percentText;
    String message;
    Random random;
    /**
     * Current drawn widths of the three bars, grown on each update until they reach their goals.
     */
    int lessonsBarWidth;
    int progressBarWidth;
    int songsBarWidth;
    /**
     * Counts finished songs and warm-ups. It relies on starting at 0 and on pumpEvents running
     * once.
     */
    int songsDone;
    int songsGoal;
    Image lessonsIcon;
    Image backgroundTexture;

    String title;
    int touchMinX;
    int touchMinY;
    int touchMaxX;
    int touchMaxY;
    Image panelImageAlt;
    Image panelImage;

    @Override
    public void update(float esnsed) {

        // Cancels the loading dialog on any frame where it is still showing.
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }

        // Only touches drive this screen. The elapsed time is passed in, but each animation step
        // is a fixed amount per call.
        handleTouchesAndAnimate(host.getInput().getTouchEvents(), esnsed);
    }

    private void handleTouchesAndAnimate(List<Input.TouchEvent> touches, float esnsed) {
        Input.TouchEvent t = null;
        for (int i = 0, l = touches.size(); i < l; i++) {
            try {
                t = touches.get(i);
            } catch (Exception e) {
            }
            // Back arrow tapped
            if (t.type == AndroidInput.TOUCH_DOWN && t.x >= 0 && t.x <= 110 && t.y >= 420 && t.y <= 480) {
                initialized = false;
                this.interactive = false;
                this.pendingNavigation = false;
                // Started directly from this call, unlike the coin panel, which posts its
                // navigation to the UI thread.
                activity.startActivity(new Intent(activity, LearnMenuActivity.class));
                activity.finish();
            }
            // Coin panel tapped
            if (t.type == AndroidInput.TOUCH_DOWN && t.x >= 540 && t.x <= 801 && t.y >= 36 && t.y <= 118) {
                activity.runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        Intent k = new Intent(activity, GMSActivity.class);
                        activity.startActivity(k);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        activity.finish();
                    }
                });
            }
        }

        // Each bar grows by a fixed step per update and can pass its goal by less than one step
        // for a single frame before it is clamped. With lessonsGoal at 55, the width goes 54, then
        // 57, then 55.
        if (lessonsBarWidth < lessonsGoal) {
            lessonsBarWidth += 3;
        } else {
            lessonsBarWidth = lessonsGoal;
        }
        if (progressBarWidth < lessonsMinimum) {
            progressBarWidth += 2;
        } else {
            progressBarWidth = lessonsMinimum;
        }
        if (songsBarWidth < songsGoal) {
            songsBarWidth += 1;
        } else {
            songsBarWidth = songsGoal;
        }

        // The counters rise by 20 and 10 per update. A target of 45 shows 0, 20, 40, 60 and then
        // 45.
        if (animatedLeftStat < leftStatTarget) {
            animatedLeftStat += 20;
        } else {
            animatedLeftStat = leftStatTarget;
        }

        if (animatedRightStat < rightStatTarget) {
            animatedRightStat += 10;
        } else {
            animatedRightStat = rightStatTarget;
        }

    }

    @Override
    public void present(float esnsed) {
        Renderer r = host.getRendererHost();//Perfect Piano+ Renderer Engine
        // The background bitmap is stretched to fill the whole 800 by 480 area.
        r.drawBitmapRegion(backgroundTexture, 0, 0, 0, 0, backgroundTexture.getWidth(), backgroundTexture.getHeight(), 800, 480);
        r.drawLabel(levelName, 4, 143, 29, Color.WHITE);
        r.drawLabel(percentText, 715, 143, 31, Color.parseColor("#d98501"));
        // Each bar is a 460 pixel grey track, with a yellow fill drawn over it at the animated
        // width.
        r.fillRect(230, 118, 460, 40, Color.parseColor("#dddfe8"));
        r.fillRect(230, 118, lessonsBarWidth, 40, Color.parseColor("#fbbd0a"));
        r.drawLabel(GameActivityBase.resources.getString(R.string.lessons_completed), 3, 213, 22, Color.WHITE);

        //LevelProgressBar
        r.fillRect(230, 188, 460, 40, Color.parseColor("#dddfe8"));
        r.fillRect(230, 188, progressBarWidth, 40, Color.parseColor("#fbbd0a"));
        // Shows the level minus one out of 50, so level 1 reads 0/50.
        r.drawLabel((level - 1) + "/50", 710, 213, 31, Color.parseColor("#d98501"));
        r.drawLabel(GameActivityBase.resources.getString(R.string.songs_completed), 4, 283, 23, Color.WHITE);

        //songsProgressBar
        r.fillRect(230, 258, 460, 40, Color.parseColor("#dddfe8"));
        r.fillRect(230, 258, songsBarWidth, 40, Color.parseColor("#fbbd0a"));

        // The denominator is fixed at 250, while songsDone counts at most 13 flags.
        r.drawLabel(songsDone + "/250", 697, 283, 29, Color.parseColor("#d98501"));
        r.drawLabel(BaseLessonActivity.correctHitsLabel, 4, 353, 24, Color.WHITE);
        // The same 120 by 95 source region is scaled to 94 by 75 beside each counter.
        r.drawBitmapRegion(Assets.happyTexture, 210, 318, 0, 0, 120, 95, 94, 75);
        r.drawLabel(animatedLeftStat + "", 330, 353, 27, Color.parseColor("#d98501"));
        r.drawLabel(BaseLessonActivity.missedHitsLabel, 470, 353, 24, Color.WHITE);
        r.drawBitmapRegion(Assets.sadTexture, 625, 318, 0, 0, 120, 95, 94, 75);
        r.drawLabel(animatedRightStat + "", 715, 353, 27, Color.parseColor("#d98501"));

        r.drawText(message, 240, 453, 23, Color.parseColor("#fbbd0a"));
        r.drawBitmap(Assets.scoreBgTexture, 540, 36);
        r.drawLabel(title, 660, 90, 29, Color.WHITE);
        r.drawBitmapRegion(Assets.happyTexture, 600, 55, 0, 0, 120, 95, 63, 50);
        r.drawBitmap(Assets.backTexture, 7, 420);

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
    }

    /**
     * The note callbacks inherited from the keyboard receiver are overridden with empty bodies, so
     * this screen ignores played notes.
     */
    @Override
    public void playNote64() {
    }

    @Override
    public void playNote21() {
    }

    @Override
    public void playNote22() {
    }

    @Override
    public void playNote23() {
    }

    @Override
    public void playNote24() {
    }

    @Override
    public void playNote25() {
    }

    @Override
    public void playNote26() {
    }

    @Override
    public void playNote27() {
    }

    @Override
    public void playNote28() {
    }

    @Override
    public void playNote29() {
    }

    @Override
    public void playNote30() {
    }

    @Override
    public void playNote31() {
    }

    @Override
    public void playNote32() {
    }

    @Override
    public void allNotesOff() {
    }

    @Override
    public void playNote36() {
    }

    @Override
    public void playNote37() {
    }

    @Override
    public void playNote38() {
    }

    @Override
    public void playNote39() {
    }

    @Override
    public void playNote40() {
    }

    @Override
    public void playNote41() {
    }

    @Override
    public void playNote42() {
    }

    @Override
    public void playNote43() {
    }

    @Override
    public void playNote44() {
    }

    @Override
    public void playNote45() {
    }

    @Override
    public void playNote46() {
    }

    @Override
    public void playNote47() {
    }

    @Override
    public void playNote48() {
    }

    @Override
    public void playNote49() {
    }

    @Override
    public void playNote50() {
    }

    @Override
    public void playNote51() {
    }

    @Override
    public void playNote52() {
    }

    @Override
    public void playNote53() {
    }

    @Override
    public void playNote54() {
    }

    @Override
    public void playNote55() {
    }

    @Override
    public void playNote56() {
    }

    @Override
    public void playNote57() {
    }

    @Override
    public void playNote58() {
    }

    @Override
    public void playNote59() {
    }

    @Override
    public void playNote60() {
    }

    @Override
    public void playNote61() {
    }

    @Override
    public void playNote62() {
    }

    @Override
    public void playNote63() {
    }

    @Override
    public void playNote65() {
    }

    @Override
    public void playNote66() {
    }

    @Override
    public void playNote67() {
    }

    @Override
    public void playNote68() {
    }

    @Override
    public void playNote69() {
    }

    @Override
    public void playNote70() {
    }

    @Override
    public void playNote71() {
    }

    @Override
    public void playNote72() {
    }

    @Override
    public void playNote73() {
    }

    @Override
    public void playNote74() {
    }

    @Override
    public void playNote75() {
    }

    @Override
    public void playNote76() {
    }

    @Override
    public void playNote77() {
    }

    @Override
    public void playNote78() {
    }

    @Override
    public void playNote79() {
    }

    @Override
    public void playNote80() {
    }

    @Override
    public void playNote81() {
    }

    @Override
    public void playNote82() {
    }

    @Override
    public void playNote83() {
    }

    @Override
    public void playNote84() {
    }

    @Override
    public void playNote85() {
    }

    @Override
    public void playNote86() {
    }

    @Override
    public void playNote87() {
    }

    @Override
    public void playNote88() {
    }

    @Override
    public void playNote89() {
    }

    @Override
    public void playNote90() {
    }

    @Override
    public void playNote91() {
    }

    @Override
    public void playNote92() {
    }

    @Override
    public void playNote93() {
    }

    @Override
    public void playNote94() {
    }

    @Override
    public void playNote95() {
    }

    @Override
    public void playNote96() {
    }

    @Override
    public void playNote98() {
    }

    @Override
    public void playNote99() {
    }

    @Override
    public void playNote100() {
    }

    /**
     * Casts the host to both GameHost and Activity, so the object passed in must be both, or a
     * ClassCastException is thrown.
     */
    public ProgressScreen(SynthHost host) {
        super(host);
        gameHost = (GameHost) host;
        activity = (Activity) host;
        resources = activity.getResources();
        // Static flag, set on construction and cleared by the back arrow.
        initialized = true;
        lessonsBarWidth = 0;
        progressBarWidth = 0;
        songsBarWidth = 0;
        // level must be set before pumpEvents runs, because every goal and label is derived from
        // it.
        level = gameHost.getLessonsStarted();
        pumpEvents();
        interactive = true;
        pendingNavigation = true;
        alphaStart = 255;
        alphaEnd = 255;

        touchMinX = 420;
        touchMinY = 480;
        touchMaxX = 400;
        touchMaxY = 480;
        lessonsIcon = Assets.progressTexture;
        panelImage = Assets.whiteRoundedTexture;
        panelImageAlt = Assets.whiteRoundedTexture;
        random = new Random();
        // Coin total shown in the score panel, formatted by MainMenuActivity.
        title = MainMenuActivity.formatCoins(gameHost.getTotalScore());
        Bitmap bg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.violet);
        // Decoded again on each construction and wrapped with the ARGB4444 pixel format.
        backgroundTexture = new BitmapImage(bg, Renderer.PixelFormat.ARGB4444);
    }

    // Works out the progress values shown for the current level
    private void pumpEvents() {

        // Levels 1 to 12 each set a goal and a percent. Any other level leaves lessonsGoal at its
        // current value, which is 0 on first use, and percent at 1.
        int percent = 1;
        if (level == 1) {
            lessonsGoal = 5;
            percent = 1;
        } else if (level == 2) {
            lessonsGoal = 10;
            percent = 5;
        } else if (level == 3) {
            lessonsGoal = 20;
            percent = 7;
        } else if (level == 4) {
            lessonsGoal = 30;
            percent = 9;
        } else if (level == 5) {
            lessonsGoal = 40;
            percent = 10;
        } else if (level == 6) {
            lessonsGoal = 50;
            percent = 12;
        } else if (level == 7) {
            lessonsGoal = 70;
            percent = 14;
        } else if (level == 8) {
            lessonsGoal = 90;
            percent = 15;
        } else if (level == 9) {
            lessonsGoal = 110;
            percent = 17;
        } else if (level == 10) {
            lessonsGoal = 130;
            percent = 20;
        } else if (level == 11) {
            lessonsGoal = 140;
            percent = 22;
        } else if (level == 12) {
            lessonsGoal = 150;
            percent = 25;
        }

        // The fixed 50 is added after the table. For example, level 3 gives 20 + 50 = 70 for the
        // lessons bar, 70 - 20 = 50 for the level bar, and 7% shown.
        lessonsGoal = lessonsGoal + 50;
        lessonsMinimum = lessonsGoal - 20;

        if (lessonsMinimum < 0) {
            lessonsMinimum = 0;
        }
        // Levels below 10 read as beginner, and all others, including levels outside the table,
        // read as intermediate.
        if (level < 10) {
            levelName = GameActivityBase.resources.getString(R.string.beginner);
        } else {
            levelName = GameActivityBase.resources.getString(R.string.intermediate);
        }
        percentText = percent + "%";
        // The welcome text appears only on level 1 with page 1. Otherwise the message depends on
        // whether the level is below 5.
        if (level == 1 && gameHost.getPage() == 1) {
            message = GameActivityBase.resources.getString(R.string.welcome_progess);
        } else {
            if (level < 5) {
                message = GameActivityBase.resources.getString(R.string.keep_playing);
            } else {
                message = GameActivityBase.resources.getString(R.string.great_job_keep);
            }
        }
        // Targets for the animated counters. The displayed values start at 0 and climb to these.
        leftStatTarget = gameHost.getCorrectHits();
        rightStatTarget = gameHost.getMissedHits();

        // Each of the 13 finished songs or warm-ups adds one.
        if (gameHost.hasPlayedBrotherJohn()) {
            songsDone++;
        }
        if (gameHost.hasPlayedAuClaire()) {
            songsDone++;
        }
        if (gameHost.hasPlayedTisket()) {
            songsDone++;
        }
        if (gameHost.hasPlayedRockin()) {
            songsDone++;
        }
        if (gameHost.hasPlayedGoodKing()) {
            songsDone++;
        }
        if (gameHost.hasPlayedMyFifth()) {
            songsDone++;
        }
        if (gameHost.hasPlayedJingleBells()) {
            songsDone++;
        }
        if (gameHost.hasLearnedGrandStaff()) {
            songsDone++;
        }
        if (gameHost.hasLearnedAuraLee()) {
            songsDone++;
        }
        if (gameHost.hasLearnedMexicanHatDance()) {
            songsDone++;
        }
        if (gameHost.hasLearnedOdeToJoy()) {
            songsDone++;
        }
        if (gameHost.hasPlayedLHWarmUp()) {
            songsDone++;
        }
        if (gameHost.hasPlayedRightHandWarmUp()) {
            songsDone++;
        }
        // Five pixels per finished item, so all 13 give a 65 pixel bar on the 460 pixel track.
        songsGoal = songsDone * 5;
    }
}
