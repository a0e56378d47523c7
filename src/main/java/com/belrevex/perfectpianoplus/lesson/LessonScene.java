package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Random;

public class LessonScene extends KeyboardMidiReceiver {

    /**
     * These statics are shared by every LessonScene, and each new instance resets isMuted and
     * fileMissing for all of them.
     */
    public static boolean isMuted;
    public static boolean fileMissing;
    public static float beatInterval = 0.08f;
    boolean pauseRequested;
    boolean resumeRequested;
    boolean settingsChanged;
    boolean noteMissed;
    boolean noteHit;
    boolean secondTrackFinished;
    boolean secondTrackRestarted;
    boolean musicFinished;
    float scrollOffset;
    float scrollTarget;
    AssetFileDescriptor soundFile;
    private boolean keyboardShown;
    private boolean staffShown;
    private int noteX;
    private int noteY;
    private int arrowX;
    private int arrowY;
    FileDescriptor soundDescriptor;
    File midiFile;
    boolean loaded;
    boolean hintShown;
    boolean hintDismissed;
    boolean correct;
    boolean wrongNote;
    boolean swipedForward;
    boolean swipedBackward;
    boolean noteSwipeEnabled;
    boolean ended;
    boolean correctNotePlayed;
    String titleText = "";
    String subtitleText = "";
    ArrayList<Dimensions> activeNotes = new ArrayList<>(6);
    int staffLeft = 53;
    int staffTop = 132;
    float beatTimer = 0.0f;
    private int lineOffset = 40;
    private String hintText = "";
    private String message = "";
    private String currentText = "";
    private float messageSize = 30f;
    private int lineColor = 0xFF000000;
    GameHost controller;
    Activity activity;
    SharedPreferences prefs;
    public MediaPlayer musicPlayer;
    boolean active;
    private int noteIndex;
    private int fadeAlpha;
    private int bestStreak;
    private int holdTimer;
    private int correctCount;
    private int wrongCount;
    private int currentStreak;
    private boolean countdownActive;
    private boolean hasStartedPlayback;
    private boolean running2;
    private boolean beatStarted;
    private boolean buttonsVisible;
    private boolean fadingIn;
    private boolean fadingOut;
    private boolean isBlinking;
    private boolean overlayShown;
    boolean introShown;
    boolean introDone;
    boolean outroShown;
    boolean touchEnabled;
    boolean touchHandled;
    boolean stepChanged;
    private boolean lessonFinished;
    private boolean replayPressed;
    private boolean rightArrowPressed;
    private boolean leftArrowPressed;
    private boolean menuPressed;
    private boolean nextPressed;
    private boolean backPressed;
    private Dimensions currentKey;
    private int step;
    int lessonIndex;
    private boolean done;
    private int captionWidth;
    private int lineY2;
    private int iconY;
    private int highlightX;
    private int highlightY;
    private int fingerX;
    private int fingerY;
    private int fingerSize;
    private int scrollSpeed;
    private int alpha;
    private Dimensions currentSprite2;
    private boolean soundLocked;
    private boolean chordArmed;
    private boolean chordLocked;
    private boolean advanceArmed;
    private boolean fingerLit3;
    private boolean completeFlag;
    private boolean fingerLit5;
    private boolean fingerLit6;
    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;
    private boolean cleanupFlag;
    private boolean abortFlag;
    private int countdown;
    private int textY;
    private int beatCount;
    private int barCount;
    long startTime;
    private int lessonId;
    private boolean hasPedal;
    private boolean pedalDown;
    private boolean hasScale;
    private boolean levelTwelveDone;
    private boolean sustainEnabled;
    private boolean metronomeEnabled;
    private boolean isAnimatingIn;
    private boolean chordOn;
    private Dimensions currentSprite;
    private int leftAlpha;
    private int rightAlpha;
    private int leftPosX;
    private int leftPosY;
    private int rightPosX;
    private int rightPosY;
    Dimensions leftKey;
    Dimensions leftSprite;
    Dimensions centerKey;
    Random random;
    Dimensions anchorKey;
    float masterVolume;

    public LessonScene(SynthHost synthHost) {
        super(synthHost);
        // The host must be both a GameHost and an Activity; a host that is only one of them fails
        // here with a ClassCastException.
        controller = (GameHost) synthHost;
        activity = (Activity) synthHost;

        /* shared preferences */
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // An unrecognised value leaves masterVolume at its field default of 0, which silences the
        // lesson rather than falling back to 1.00. A missing key reads as "2", which gives 1.00.
        switch (prefs.getString("prefSheetSpeed", "2")) {
            case "0":
                masterVolume = 0.3f;
                break;
            case "1":
                masterVolume = 0.5f;
                break;
            case "3":
                masterVolume = 1.35f;
                break;
            case "2":
                masterVolume = 1.00f;
                break;
            default:
                break;
        }
        /* media player */
        musicPlayer = new MediaPlayer();
        active = prefs.getBoolean("prefAudio", true);
        fileMissing = false;
        noteIndex = 0;
        fadeAlpha = 0;
        bestStreak = 0;
        holdTimer = 0;
        correctCount = 0;
        wrongCount = 0;
        currentStreak = 0;
        // This is a static field, so it mutes any other live scene as well.
        isMuted = true;
        countdownActive = false;
        hasStartedPlayback = false;
        running2 = false;
        beatStarted = false;
        buttonsVisible = false;
        fadingIn = false;
        fadingOut = false;
        isBlinking = false;
        overlayShown = false;
        introShown = false;
        introDone = false;
        outroShown = false;
        touchEnabled = true;
        touchHandled = false;
        stepChanged = false;
        lessonFinished = false;
        replayPressed = false;
        rightArrowPressed = false;
        leftArrowPressed = false;
        menuPressed = false;
        nextPressed = false;
        backPressed = false;
        currentKey = SoundBank.startKey;
        // Replaced by 1 below when the lesson is opened from the lessons menu.
        step = controller.getLessonStep();
        lessonIndex = controller.getLessonIndex();
        done = true;

        captionWidth = 260;
        lineY2 = 280;
        iconY = 600;
        highlightX = 450;
        highlightY = 300;
        fingerX = -100;
        fingerY = 250;
        fingerSize = 42;
        scrollSpeed = 140;
        alpha = 255;
        currentSprite2 = SoundBank.noteHead;

        soundLocked = false;

        chordArmed = false;
        chordLocked = false;
        advanceArmed = false;
        fingerLit3 = false;
        completeFlag = false;
        fingerLit5 = false;
        fingerLit6 = false;
        phaseOne = false;
        phaseTwo = false;
        phaseThree = false;
        cleanupFlag = false;
        abortFlag = false;
        countdown = 805;
        textY = 600;
        beatCount = 0;
        barCount = 0;
        startTime = 0L;

        // A lesson opened from the lessons menu starts at its first step
        if (LessonsMenuActivity.unlockChecked) {
            lessonId = LessonsMenuActivity.selectedLesson;
            step = 1;
        } else {
            lessonId = controller.getLessonId();
        }
        controller.prepareLesson();

        // Lessons 11, 12, 15 and 16 arm the same steps. Step 5 arms the chord only, and step 17
        // also sets completeFlag and advanceArmed. When opened from the menu the step is 1, so
        // none of these fire.
        if (lessonId == 11) {
            if (step == 5) {
                chordArmed = true;
            } else if (step == 17) {
                chordArmed = true;
                completeFlag = true;
                advanceArmed = true;
            }
        } else if (lessonId == 12) {
            if (step == 5) {
                chordArmed = true;
            } else if (step == 17) {
                chordArmed = true;
                completeFlag = true;
                advanceArmed = true;
            }
        } else if (lessonId == 15) {
            if (step == 5) {
                chordArmed = true;
            } else if (step == 17) {
                chordArmed = true;
                completeFlag = true;
                advanceArmed = true;
            }
        } else if (lessonId == 16) {
            if (step == 5) {
                chordArmed = true;
            } else if (step == 17) {
                chordArmed = true;
                completeFlag = true;
                advanceArmed = true;
            }
        }

        hasPedal = controller.hasPedal();
        pedalDown = false;
        hasScale = false;
        levelTwelveDone = controller.isLevelTwelveDone();
        sustainEnabled = controller.isSustainEnabled();
        metronomeEnabled = controller.isMetronomeEnabled();

        isAnimatingIn = false;
        chordOn = false;
        currentSprite = SoundBank.stepIconOne;
        // Four step icons fill a list sized for six. currentSprite starts on the first of them.
        activeNotes.add(SoundBank.stepIconOne);
        activeNotes.add(SoundBank.stepIconTwo);
        activeNotes.add(SoundBank.stepIconThree);
        activeNotes.add(SoundBank.stepIconFour);

        // Selected steps of lessons 11 to 19 notify the host
        if (lessonId == 11 && (step == 5 || step == 17 || step == 25 || step == 28))
            controller.markCheckpoint();
        else if (lessonId == 12 && (step == 5 || step == 17 || step == 20))
            controller.markCheckpoint();
        else if (lessonId == 13 && step == 31)
            controller.markCheckpoint();
        else if (lessonId == 14 && (step == 11 || step == 18 || step == 27 || step == 38 || step == 45))
            controller.markCheckpoint();
        else if (lessonId == 15 && (step == 5 || step == 17 || step == 29))
            controller.markCheckpoint();
        else if (lessonId == 16 && (step == 5 || step == 17 || step == 29))
            controller.markCheckpoint();
        else if (lessonId == 17 && (step == 14 || step == 22))
            controller.markCheckpoint();
        else if (lessonId == 18 && (step == 11 || step == 14 || step == 19 || step == 23))
            controller.markCheckpoint();
        else if (lessonId == 19 && (step == 7 || step == 15))
            controller.markCheckpoint();

        leftAlpha = 255;
        rightAlpha = 255;
        leftPosX = 320;
        leftPosY = 480;
        rightPosX = 300;
        rightPosY = 480;

        leftKey = SoundBank.keyPressedImage;
        leftSprite = SoundBank.keyReleasedImage;
        centerKey = SoundBank.keyReleasedImage;

        random = new Random();

        // The bitmap is kept in ARGB4444, which stores 4 bits per channel instead of 8.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blue);
        anchorKey = new BitmapImage(bitmap, Renderer.PixelFormat.ARGB4444);
    }

    // Moves the icon up to y = 146, then starts the countdown
    private void slideNotes(float dt) {
        // done starts true and is cleared on arrival, so the slide runs once per scene.
        if (done) {
            buttonsVisible = false;
            if (iconY > 146) {
                // iconY is an int, so the compound assignment truncates the result. At dt = 0.016
                // the step is 5.92, so 600 becomes 594. Any dt above 0 moves the icon at least 1
                // pixel while y stays positive, because 599.1 truncates to 599.
                iconY -= 370f * dt;
            } else {
                iconY = 146;
                countdownActive = true;
                beatStarted = true;
                done = false;
            }
        }
    }

    /**
     * Apart from closing the loading dialog, this only forwards pending touch events and dt to
     * handleTouches. No volume is changed here.
     */
    @Override
    public void setVolume(float dt) {
        // Dismiss the loading dialog while it is still showing
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }
        handleTouches(host.getAtlas().getGlyphs(), dt);
    }
}
