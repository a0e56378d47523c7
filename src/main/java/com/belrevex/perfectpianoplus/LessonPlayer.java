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

/**
 * Lesson screen driven by the synth engine's frame calls. The engine passed in must also be a
 * GameHost and an Activity, because the constructor casts it to both.
 */
public class LessonPlayer extends SynthVoice
{
    public static boolean fileMissing;
    public static boolean hintsEnabled;

    int lessonIndex;
    GameHost lessonController;
    Activity activity;
    SharedPreferences prefs;
    private int displayMode;

    public MediaPlayer player;

    public static float SCROLL_SPEED = 0.08f;
    float offsetX;
    private int noteX2;
    private int barWidth;
    long startTime;
    boolean finishedFlag;
    boolean enabled;
    float elapsed = 0f;
    float sheetSpeed;
    boolean isScrollingLeft;
    boolean isScrollingRight;
    String currentFileName = "";

    float currentScore;
    boolean audioEnabled;
    private String footerText = "";
    private String overlayText = "";
    private String hintText = "";
    String currentText = "";

    private float textSize = 30f;
    private int textColor = Color.BLACK;
    ArrayList<Dimensions> keyRows = new ArrayList<Dimensions>(6);

    int staffOffset = 53;
    int staffHeight = 132;
    private int keyboardY;
    private int fingerX;
    private int fingerY;
    private int fingerSize;
    private int overlayY;
    private int scrollSpeed;
    private int fadeInAlpha;
    private int slideOffset;
    private int alpha;
    private int flashAlpha;
    private int answerX;
    private int answerY;
    private int noteX;
    private int bottomY;
    private int answerAlpha;
    Dimensions answerImage;
    Dimensions flatSprite;
    Dimensions hintImage;
    private int currentNoteIndex;
    private int currentBeat;
    private int hintOffsetY;

    private int holdFrames = 40;

    private int countdownTimer;
    private int hintTimer;
    private int stepTimer;
    private int hoverTimer;

    private boolean finishing;
    boolean active;
    private boolean menuOpen;
    boolean downPressed;
    boolean isPosition1;
    boolean isPosition2;
    boolean isPosition3;
    private boolean blinking;

    private boolean showTempo;
    private boolean showTitle;

    private boolean introShown;
    private boolean completed;
    private boolean gameOver;
    private boolean countdownActive;
    private boolean holdNext;
    private boolean isSlidingBack;

    AssetFileDescriptor midiFile;
    FileDescriptor audioFd;
    private boolean handlingTouch;
    private boolean stepActive;
    private int stepIndex;
    private int step;

    private boolean fingerLit1;
    private boolean fingerLit2;
    private boolean fingerLit6;
    private boolean fingerLit7;
    private boolean fingerLit8;
    private boolean fingerLit9;
    private boolean fingerLit10;
    private boolean fingerLit11;
    private boolean fingerLit12;

    private boolean hasKeyA;
    private boolean hasKeyB;
    private boolean hasKeyC;
    private boolean hasKeyD;
    private boolean chordOneDone;
    private boolean chordTwoDone;
    private boolean didHit2;
    private boolean didHit1;
    private int chordIndex;
    Random random;
    boolean isPlayingSound;
    File soundFile;
    private boolean chordPending;
    private boolean finalPending;
    private boolean animateOnce;
    private int subStepIndex;
    private boolean finishedNote;
    private boolean phaseTwoDone;
    private boolean phaseOneDone;
    private boolean releasedNote;
    private boolean phaseThreeDone;
    boolean releaseFlag;

    private int messageX;
    private int hintDelay;
    private boolean hasSlideAnimation;
    private Dimensions currentSprite;
    private Dimensions focusSprite;
    private Dimensions currentPosture;

    boolean highlightKey1;
    boolean highlightKey2;
    boolean highlightKey3;
    boolean highlightKey8;
    boolean highlightKey9;
    boolean highlightKey11;
    boolean highlightKey12;
    boolean highlightKey15;
    boolean highlightKey7;
    boolean highlightKey5;
    boolean highlightKey13;
    boolean downHeld;

    boolean sustainFlag;

    /**
     * Reads preferences and the host's lesson position, then sets per-lesson starting flags.
     * chordIndex must be settled before the lesson-specific blocks below read it.
     */
    public LessonPlayer(SynthEngine engine) {
        super(engine);
        lessonController =(GameHost) engine;

        activity = (Activity) engine;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default "2" gives normal speed 1.0. Any value outside "0" to "3" matches no case and
        // leaves sheetSpeed at its field default of 0.
        String speedSetting = prefs.getString("prefSheetSpeed", "2");
        switch ( speedSetting)
        {
            case "0":
                sheetSpeed=0.30f;
                break;
            case "1":
                sheetSpeed=0.50f;

                break;
            case "2":
                sheetSpeed=1.00f;

                break;
            case  "3":
                sheetSpeed=1.35f;

                break;
        }
        this.player = new MediaPlayer();
        this.audioEnabled = prefs.getBoolean("prefAudio", true);

        // These are static, so building a new player resets them for every reader, not just for
        // this instance.
        LessonPlayer.fileMissing = false;
        currentNoteIndex = 0;
        currentBeat = 0;
        fadeInAlpha = 0;
        slideOffset = 0;
        this.displayMode = 0;
        LessonPlayer.hintsEnabled = true;
        this.gameOver = false;
        this.introShown = false;
        this.stepActive = false;
        this.countdownActive = false;
        this.menuOpen = false;
        this.finishing = false;
        this.blinking = false;
        this.isSlidingBack = false;
        this.handlingTouch = false;
        isPosition1 =false;
        isPosition2 =false;
        isPosition3 =false;
        // Starts true, unlike the other input flags.
        this.downPressed =true;
        this.releaseFlag =false;
        sustainFlag=false;
        hasSlideAnimation=false;
        fingerLit9=false;
        fingerLit8=false;
        fingerLit10=false;
        fingerLit11=false;
        fingerLit12=false;

        currentPosture=SoundBank.postureSprite;



        this.step = this.lessonController.getLessonStep();
        this.lessonIndex = this.lessonController.getLessonIndex();
        // Must start true so that updateNoteFall runs its shrink animation on the first frames.
        completed =true;
        hintOffsetY = 260;
        noteX2 = 280;
        barWidth = 600;

        keyboardY = 450;
        overlayY = 300;

        fingerX = -100;
        fingerY = 250;
        fingerSize = 42;

        scrollSpeed = 140;
        alpha = 255;

        currentSprite = SoundBank.defaultSprite;
        holdNext =false;
        fingerLit1 =false;
        fingerLit2 =false;

        animateOnce = false;
        chordPending = false;
        finalPending = false;

        fingerLit7 =false;
        fingerLit6 =false;


        phaseOneDone=false;
        phaseTwoDone=false;
        phaseThreeDone=false;
        releasedNote=false;
        finishedNote=false;
        messageX = 805;
        hintDelay = 600;
        stepIndex = 0;
        subStepIndex = 0;
        startTime = 0L;
        // When the menu's unlock flag is set, the lesson chosen there wins and the step restarts
        // at 1, replacing the step read from the host above.
        if (LessonsMenuActivity.unlockChecked)
        {
            chordIndex=LessonsMenuActivity.selectedLesson;
            this.step=1;
        }
        else
        {
            chordIndex =lessonController.getCurrentLesson();
        }

        this.lessonController.prepareLesson();

        // Lessons 11, 12, 15 and 16 share the same setup. Step 5 lights finger 1, and step 17
        // lights it too and also queues the final animation to play once.
        if(chordIndex ==11) {

            if (this.step==5) {
                fingerLit1 = true;

            }else if (this.step==17)
            {
                fingerLit1 = true;
                finalPending = true;
                animateOnce = true;
            }
        }
        else  if(chordIndex==12) {

            if (this.step==5) {
                fingerLit1 = true;

            }else if ((this.step==17))
            {
                fingerLit1 = true;
                finalPending = true;
                animateOnce = true;
            }
        }
        else  if (chordIndex==15)
        {
            if (this.step==5) {
                fingerLit1 = true;

            }
            else if ((this.step==17))
            {
                fingerLit1 = true;
                finalPending = true;
                animateOnce = true;
            }
        }
        else  if (chordIndex==16)
        {
            if (this.step==5) {
                fingerLit1 = true;

            }
            else if ((this.step==17))
            {
                fingerLit1 = true;
                finalPending = true;
                animateOnce = true;
            }
        }

        hasKeyA = this.lessonController.hasKeyA();
        chordOneDone = false;
        chordTwoDone = false;
        hasKeyB = this.lessonController.hasKeyB();
        hasKeyC = this.lessonController.hasKeyC();
        hasKeyD = this.lessonController.hasKeyD();
        showTempo=false;
        showTitle=false;


        // Focus starts on the first key row, which is also the first entry added to keyRows.
        focusSprite =SoundBank.keyRowSprite1;

        // keyRows holds rows 1 to 4 in order, so index 0 is row 1.
        this.keyRows.add(SoundBank.keyRowSprite1);

        keyRows.add( SoundBank.keyRowSprite2);
        keyRows.add(SoundBank.keyRowSprite3);
        keyRows.add(SoundBank.keyRowSprite4);

        // Certain lesson steps trigger the host's special-step handling
        if(chordIndex==11)
        {

            if( step==5 ||step==17||step==25 || step==28 )
            {
                this.lessonController.onSpecialStep();
            }

        }

        if(chordIndex==12)
        {
            if( step==5 ||step==17|| step==20)
            {
                this.lessonController.onSpecialStep();
            }

        }

        if(chordIndex==13)
        {
            if( step==31)
            {
                this.lessonController.onSpecialStep();
            }

        }


        if(chordIndex==14)
        {

            if( step==11 || step==18 ||step==27 || step==38 || step==45)
            {
                this.lessonController.onSpecialStep();
            }

        }



        if(chordIndex==15)
        {

            if( step==5 || step==17||step==29 )
            {
                this.lessonController.onSpecialStep();
            }

        }


        if(chordIndex==16)
        {

            if( step==5 || step==17||step==29 )
            {
                this.lessonController.onSpecialStep();
            }

        }

        if(chordIndex==17)
        {

            if( step==14 || step==22)
            {
                this.lessonController.onSpecialStep();
            }

        }


        if(chordIndex==18)
        {

            if( step==11|| step==14|| step==19|| step==23 )
            {
                this.lessonController.onSpecialStep();
            }

        }

        if(chordIndex==19)
        {

            if( step==7 || step==15 )
            {
                this.lessonController.onSpecialStep();
            }

        }


        flashAlpha = 255;
        answerAlpha = 255;
        noteX=320;
        answerX=300;

        answerY=480;
        bottomY=480;
        answerImage=SoundBank.answerSprite;

        flatSprite=SoundBank.flatSprite;
        // hintImage and flatSprite start as the same sprite.
        hintImage=SoundBank.flatSprite;
        random = new Random();
    }

    // Shrinks the bar to its resting width, then starts the lesson
    private void updateNoteFall(float elapsedSeconds)
    {
        // Runs only while completed is true. The constructor sets it, and the else branch below
        // clears it.
        if (completed)
        {
            // menuOpen is forced shut for the whole shrink.
            menuOpen = false;
            if (barWidth > 146)
            {
                // Shrinks at 370 px per second, and the result is truncated to int each frame.
                // Going from 600 to 146 (454 px) takes about 1.2 s. At 60 fps one frame removes
                // about 6.17 px, and truncation turns 593.83 into 593, so the bar loses 7.
                barWidth = (int) (barWidth - 370.0f * elapsedSeconds);
            }
            else
            {
                // Clamps any overshoot past 146, then clears completed so this branch runs once
                // and the countdown takes over.
                barWidth = 146;
                this.gameOver = true;
                this.countdownActive = true;
                this.completed = false;
            }
        }
    }


    @Override
    public void setGain(float elapsedSeconds) {
        // The dialog may be null here. Cancelling only while it is showing means later frames skip
        // the call once it is hidden.
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }

        handleTouches(engine.getGlyphAtlas().getGlyphs(), elapsedSeconds);
    }
}
