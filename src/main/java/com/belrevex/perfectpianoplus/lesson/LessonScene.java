package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.game.framework.Image;
import com.game.framework.Input;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;

import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.Assets;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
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

public class LessonScene extends KeyboardMidiReceiver {

    /**
     * These statics are shared by every LessonScene, and each new instance resets isMuted and
     * fileMissing for all of them.
     */
    public static boolean isMuted;
    public static boolean fileMissing;
    /**
     * Seconds each countdown sprite frame stays on screen. It is static, so every instance shares
     * it.
     */
    public static float beatInterval = 0.08f;
    /**
     * Down flags per key. The key handlers set them and releaseAllKeys clears them. onCorrectKey
     * reads them to place the marker, so a flag left set can decide the marker position for a later
     * press.
     */
    boolean highEHeld;
    // pressed black keys
    boolean noteCSharpHeld;
    boolean noteDSharpHeld;
    boolean noteFSharpHeld;
    boolean noteGSharpHeld;
    boolean noteASharpHeld;
    boolean highCSharpHeld;
    boolean highDSharpHeld;
    float lastMeasuredWidth;
    float measuredWidth;
    AssetFileDescriptor soundFile;
    private boolean keyboardShown;
    private boolean staffShown;
    private int noteX;
    private int noteY;
    private int arrowX;
    private int arrowY;
    FileDescriptor soundDescriptor;
    private FileInputStream soundStream;
    File midiFile;
    boolean loaded;
    // pressed white keys
    boolean noteCHeld;
    boolean noteDHeld;
    boolean noteEHeld;
    boolean noteFHeld;
    boolean noteGHeld;
    boolean noteAHeld;
    boolean noteBHeld;
    boolean highCHeld;
    boolean highDHeld;
    String titleText = "";
    String subtitleText = "";
    /**
     * Only indices 0 to 3 are read by the countdown animation, so at least four entries must be
     * present before a countdown runs.
     */
    ArrayList<Image> activeNotes = new ArrayList<>(6);
    /**
     * Highlight position. It starts at 53,132, and onBlackKey7 moves it to 707,132 with the same
     * y.
     */
    int staffLeft = 53;
    int staffTop = 132;
    float beatTimer = 0.0f;
    private int lineOffset = 40;
    // caption content
    private String hintText = "";
    private String message = "";
    private String currentText = "";
    private float messageSize = 30f;
    /**
     * Android ARGB int for opaque black. The intro switches it to -1 (opaque white).
     */
    private int lineColor = 0xFF000000;
    GameHost gameHost;
    Activity activity;
    SharedPreferences prefs;
    public MediaPlayer musicPlayer;
    boolean active;
    private int noteIndex;
    private int fadeAlpha;
    private int bestStreak;
    private int holdTimer;
    /**
     * These take the final beatCount and barCount when lesson 15 or 16 ends step 5. They are
     * copied before the counters are reset to zero.
     */
    private int correctCount;
    private int wrongCount;
    private int currentStreak;
    private boolean countdownActive;
    /**
     * Set the first time a locked lesson's step 1 runs, so the lock hook on the controller is not
     * repeated on later calls.
     */
    private boolean hasStartedPlayback;
    /**
     * Every step handler returns at once while this is false.
     */
    private boolean running2;
    private boolean beatStarted;
    private boolean buttonsVisible;
    private boolean fadingIn;
    private boolean hintUsed;
    /**
     * Slides the page strip to the right, back one page. It is checked before hintUsed, so it wins
     * if both are set.
     */
    private boolean hasRepeat;
    private boolean chordMode;
    // position of the page marker on the top bar
    boolean markerSlot1;
    boolean markerSlot2;
    boolean markerSlot3;
    boolean markerSlot4;
    boolean markerSlot5;
    boolean markerSlot6;
    private boolean lessonFinished;
    /**
     * Chord flags for step 17. A flag is set when its key is pressed while that key is expected,
     * and it stays set through wrong presses. Only clearNoteFlags resets it, so a chord can be
     * built up over several presses.
     */
    private boolean gPlayed;
    private boolean middleNotePlayed;
    private boolean bassNotePlayed;
    private boolean fPlayed;
    private boolean extraNotePlayed;
    private boolean leadNotePlayed;
    private Image currentKey;
    /**
     * Lesson step. Steps 5 and 17 are scored here, and a completed step 17 or a finished lesson
     * 15/16 moves it on.
     */
    private int step;
    int lessonIndex;
    private boolean done;
    /**
     * Read as the caption's left x coordinate by the drawText calls, not as a width; 62 places a
     * caption 62 pixels from the left edge.
     */
    private int captionWidth;
    private int lineY2;
    private int iconY;
    private int highlightX;
    private int highlightY;
    private int fingerX;
    private int fingerY;
    private int fingerSize;
    /**
     * Set to 140 after correct notes in step 5 and to 0 by onWrongKey, so a wrong press stops the
     * scrolling sheet.
     */
    private int scrollSpeed;
    private int alpha;
    private Image currentSprite2;
    private boolean soundLocked;
    /**
     * Expected-note flags. In step 5 they mark the next note of the six-note cycle. In step 17
     * several are set at once to arm the keys of the next chord.
     */
    private boolean expectC;
    private boolean expectD;
    private boolean expectE;
    private boolean expectF;
    private boolean expectG;
    private boolean expectA;
    private boolean expectB;
    /**
     * phaseOne to phaseThree record which pages of a scrolling score have already passed. They let
     * the handler tell a page flip from the ending.
     */
    private boolean phaseOne;
    private boolean phaseTwo;
    private boolean phaseThree;
    private boolean cleanupFlag;
    private boolean abortFlag;
    /**
     * Scroll position during playthrough steps, which end once it reaches -1438. Other steps set
     * it to 49, 805 or 249.
     */
    private int countdown;
    /**
     * The y coordinate of currentSprite2 when it is drawn in present.
     */
    private int textY;
    /**
     * Incremented only by onCorrectKey and barCount only by onWrongKey. Every cycle and chord
     * check below compares against the value after the increment.
     */
    private int beatCount;
    private int barCount;
    /**
     * Zero means the countdown has not stamped its start yet.
     */
    long startTime;
    private int lessonId;
    private boolean lesson11Reported;
    private boolean pedalDown;
    private boolean hasScale;
    private boolean lesson12Reported;
    private boolean lesson15Reported;
    private boolean lesson16Reported;
    private boolean isAnimatingIn;
    private boolean chordOn;
    private Image currentSprite;
    private int leftAlpha;
    private int rightAlpha;
    private int leftPosX;
    private float leftPosXRemainder;
    private int leftPosY;
    private int rightPosX;
    private int rightPosY;
    Image leftKey;
    Image leftSprite;
    Image centerKey;
    Random random;
    Image anchorKey;
    /**
     * Sheet speed from prefSheetSpeed. In lessons 11 and 12 it scales the exercise-sheet scroll in
     * step 5 of both hands; their melody sheets do not use it.
     */
    float masterVolume;
    private int level;
    private int ending;
    /**
     * These count toward the every-second-press action of black keys 1 and 2. Each resets to 0
     * when it reaches 2, so it stays at 0 or 1 between presses.
     */
    private int dSharpHoldTicks;
    private int cSharpHoldTicks;
    /**
     * One-shot guards. The bonus image is shown once even though beatCount passes both 12 and 24.
     * Each lesson-finished callback fires at most once.
     */
    private boolean unlockSpriteChosen;
    private boolean lesson12UnlockSpriteChosen;
    private boolean isFlashing;
    private int hintAlpha;
    /**
     * The x position of the 1600-pixel page strip. updateSlide keeps it between -800 and 0, so one
     * 800-pixel half is on screen.
     */
    private int slideOffset;
    private int scrollX;
    private boolean errorShown;

    public LessonScene(SynthHost synthHost) {
        super(synthHost);
        // The host must be both a GameHost and an Activity; a host that is only one of them fails
        // here with a ClassCastException.
        gameHost = (GameHost) synthHost;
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
        hintUsed = false;
        hasRepeat = false;
        chordMode = false;
        markerSlot1 = false;
        markerSlot2 = false;
        markerSlot3 = false;
        markerSlot4 = true;
        markerSlot5 = false;
        markerSlot6 = false;
        lessonFinished = false;
        gPlayed = false;
        middleNotePlayed = false;
        bassNotePlayed = false;
        fPlayed = false;
        extraNotePlayed = false;
        leadNotePlayed = false;
        currentKey = Assets.c4Texture;
        // Replaced by 1 below when the lesson is opened from the lessons menu.
        step = gameHost.getPage();
        lessonIndex = gameHost.getLessonsStarted();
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
        currentSprite2 = Assets.handAnatomyTexture;

        soundLocked = false;

        expectC = false;
        expectD = false;
        expectE = false;
        expectF = false;
        expectG = false;
        expectA = false;
        expectB = false;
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
            lessonId = gameHost.getLesson();
        }
        gameHost.showAdBanner();

        // Lessons 11, 12, 15 and 16 arm the same steps. Step 5 arms the chord only, and step 17
        // also sets expectG and expectE. When opened from the menu the step is 1, so
        // none of these fire.
        if (lessonId == 11) {
            if (step == 5) {
                expectC = true;
            } else if (step == 17) {
                expectC = true;
                expectG = true;
                expectE = true;
            }
        } else if (lessonId == 12) {
            if (step == 5) {
                expectC = true;
            } else if (step == 17) {
                expectC = true;
                expectG = true;
                expectE = true;
            }
        } else if (lessonId == 15) {
            if (step == 5) {
                expectC = true;
            } else if (step == 17) {
                expectC = true;
                expectG = true;
                expectE = true;
            }
        } else if (lessonId == 16) {
            if (step == 5) {
                expectC = true;
            } else if (step == 17) {
                expectC = true;
                expectG = true;
                expectE = true;
            }
        }

        lesson11Reported = gameHost.hasPlayedBForLH();
        pedalDown = false;
        hasScale = false;
        lesson12Reported = gameHost.hasPlayedBForRH();
        lesson15Reported = gameHost.hasPlayedAForLH();
        lesson16Reported = gameHost.hasPlayedAForRH();

        isAnimatingIn = false;
        chordOn = false;
        currentSprite = Assets.book1Texture;
        // Four step icons fill a list sized for six. currentSprite starts on the first of them.
        activeNotes.add(Assets.book1Texture);
        activeNotes.add(Assets.book2Texture);
        activeNotes.add(Assets.book3Texture);
        activeNotes.add(Assets.book6Texture);

        // Selected steps of lessons 11 to 19 notify the host
        if (lessonId == 11 && (step == 5 || step == 17 || step == 25 || step == 28))
            gameHost.hideAdBanner();
        else if (lessonId == 12 && (step == 5 || step == 17 || step == 20))
            gameHost.hideAdBanner();
        else if (lessonId == 13 && step == 31)
            gameHost.hideAdBanner();
        else if (lessonId == 14 && (step == 11 || step == 18 || step == 27 || step == 38 || step == 45))
            gameHost.hideAdBanner();
        else if (lessonId == 15 && (step == 5 || step == 17 || step == 29))
            gameHost.hideAdBanner();
        else if (lessonId == 16 && (step == 5 || step == 17 || step == 29))
            gameHost.hideAdBanner();
        else if (lessonId == 17 && (step == 14 || step == 22))
            gameHost.hideAdBanner();
        else if (lessonId == 18 && (step == 11 || step == 14 || step == 19 || step == 23))
            gameHost.hideAdBanner();
        else if (lessonId == 19 && (step == 7 || step == 15))
            gameHost.hideAdBanner();

        leftAlpha = 255;
        rightAlpha = 255;
        leftPosX = 320;
        leftPosY = 480;
        rightPosX = 300;
        rightPosY = 480;

        leftKey = Assets.rightHand1Texture;
        leftSprite = Assets.leftHand1Texture;
        centerKey = Assets.leftHand1Texture;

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
    public void update(float dt) {
        // Dismiss the loading dialog while it is still showing
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }
        handleTouches(host.getInput().getTouchEvents(), dt);
    }

    // Looks up the audio URL for the current lesson and step in the selected language
    // and returns its file name, or "" when there is none.
    private String resolveFileName() {
        // Both fields are cleared before the lookup, so a lesson, language or step with no match
        // returns "" instead of the previous call's file name. The cleared fields also avoid
        // leaving a stale URL or name behind for other readers of these fields.
        this.subtitleText = "";
        this.titleText = "";
        // Only lessons 11 through 20 are handled. The lesson picks the per-lesson lookup, and the
        // selected language picks which downloader class is asked.
        switch (this.lessonId) {
            case 11:
                // The language flags are tested in a fixed order: English, French, Russian,
                // Spanish, Portuguese, Indonesian. If more than one flag is true, the first one in
                // that order wins. If none is true, no URL is set. Every lesson case repeats this
                // same order.
                if (UnlockLesson.isEnglish) {
                    // In lesson 11 every step passes through unchanged except step 32, which asks
                    // for clip 7. The six language branches must keep the same exception, or one
                    // language will play a different clip.
                    if (this.step != 32) {
                        // The URL returned by the lookup is stored in this field. The ".com/s"
                        // test below reads it from here, not from a local variable.
                        this.subtitleText = AudioDownloader.getGroup11Url(this.step);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup11Url(7);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader.getLesson11Url(this.step);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson11Url(7);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader4.getLessonElevenUrl(this.step);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonElevenUrl(7);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step != 32) {
                        this.subtitleText = SpanishSpeechDownloader.set11Url(this.step);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set11Url(7);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader3.getGroup11Url(this.step);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup11Url(7);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step != 32) {
                        this.subtitleText = LessonDownloader2.getGroup11Url(this.step);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup11Url(7);
                    }
                }
                break;
            case 12:
                // Lesson 12 has no remapped steps. The step number goes straight to the language's
                // lookup.
                if (UnlockLesson.isEnglish) {
                    this.subtitleText = AudioDownloader.getGroup12Url(this.step);
                } else if (UnlockLesson.isFrench) {
                    this.subtitleText = LessonDownloader.getLesson12Url(this.step);
                } else if (UnlockLesson.isRussian) {
                    this.subtitleText = LessonDownloader4.getLessonTwelveUrl(this.step);
                } else if (UnlockLesson.isSpanish) {
                    this.subtitleText = SpanishSpeechDownloader.set12Url(this.step);
                } else if (UnlockLesson.isPortuguese) {
                    this.subtitleText = LessonDownloader3.getGroup12Url(this.step);
                } else if (UnlockLesson.isIndonesian) {
                    this.subtitleText = LessonDownloader2.getGroup12Url(this.step);
                }
                break;
            case 13:
                // Lesson 13 sends several steps to clips shared with other steps. Step 23 asks for
                // clip 6. Steps 17 and 25 ask for clip 11. Steps 18, 26 and 30 ask for clip 12.
                // Step 32 asks for clip 21. Any other step, such as 5, asks for its own number.
                // The six language branches below repeat this table and must change together.
                if (UnlockLesson.isEnglish) {
                    if (this.step == 23) {
                        this.subtitleText = AudioDownloader.getGroup13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = AudioDownloader.getGroup13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = AudioDownloader.getGroup13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = AudioDownloader.getGroup13Url(21);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup13Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader.getLesson13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader.getLesson13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader.getLesson13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader.getLesson13Url(21);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson13Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(21);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonThirteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 23) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(21);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set13Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader3.getGroup13Url(21);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup13Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 23) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(6);
                    } else if (this.step == 17 || this.step == 25) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(11);
                    } else if (this.step == 18 || this.step == 26 || this.step == 30) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(12);
                    } else if (this.step == 32) {
                        this.subtitleText = LessonDownloader2.getGroup13Url(21);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup13Url(this.step);
                    }
                }
                break;
            case 14:
                if (UnlockLesson.isEnglish) {
                    // Lesson 14 maps step 36 to clip 10 and step 52 to clip 19. Every other step
                    // asks for its own number. All six language branches use this mapping.
                    if (this.step == 36) {
                        this.subtitleText = AudioDownloader.getGroup14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = AudioDownloader.getGroup14Url(19);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup14Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader.getLesson14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader.getLesson14Url(19);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson14Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader4.getLessonFourteenUrl(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader4.getLessonFourteenUrl(19);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonFourteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 36) {
                        this.subtitleText = SpanishSpeechDownloader.set14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = SpanishSpeechDownloader.set14Url(19);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set14Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader3.getGroup14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader3.getGroup14Url(19);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup14Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 36) {
                        this.subtitleText = LessonDownloader2.getGroup14Url(10);
                    } else if (this.step == 52) {
                        this.subtitleText = LessonDownloader2.getGroup14Url(19);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup14Url(this.step);
                    }
                }
                break;
            case 15:
                if (UnlockLesson.isEnglish) {
                    // Lesson 15 has one shared clip: step 28 asks for clip 21. Every other step
                    // passes through unchanged, in all six languages.
                    if (this.step == 28) {
                        this.subtitleText = AudioDownloader.getGroup15Url(21);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup15Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader.getLesson15Url(21);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson15Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader4.getLessonFifteenUrl(21);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonFifteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 28) {
                        this.subtitleText = SpanishSpeechDownloader.set15Url(21);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set15Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader3.getGroup15Url(21);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup15Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 28) {
                        this.subtitleText = LessonDownloader2.getGroup15Url(21);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup15Url(this.step);
                    }
                }
                break;
            case 16:
                if (UnlockLesson.isEnglish) {
                    // Lesson 16 maps step 19 to clip 16 and step 28 to clip 21. Every other step
                    // passes through unchanged, in all six languages.
                    if (this.step == 19) {
                        this.subtitleText = AudioDownloader.getGroup16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = AudioDownloader.getGroup16Url(21);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup16Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader.getLesson16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader.getLesson16Url(21);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson16Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader4.getLessonSixteenUrl(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader4.getLessonSixteenUrl(21);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonSixteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 19) {
                        this.subtitleText = SpanishSpeechDownloader.set16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = SpanishSpeechDownloader.set16Url(21);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set16Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader3.getGroup16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader3.getGroup16Url(21);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup16Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 19) {
                        this.subtitleText = LessonDownloader2.getGroup16Url(16);
                    } else if (this.step == 28) {
                        this.subtitleText = LessonDownloader2.getGroup16Url(21);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup16Url(this.step);
                    }
                }
                break;
            case 17:
                if (UnlockLesson.isEnglish) {
                    // Lesson 17 maps step 17 to clip 6 and step 18 to clip 7. Every other step,
                    // including 6 and 7 themselves, asks for its own number.
                    if (this.step == 17) {
                        this.subtitleText = AudioDownloader.getGroup17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = AudioDownloader.getGroup17Url(7);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup17Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader.getLesson17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader.getLesson17Url(7);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson17Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader4.getLessonSeventeenUrl(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader4.getLessonSeventeenUrl(7);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonSeventeenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 17) {
                        this.subtitleText = SpanishSpeechDownloader.set17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = SpanishSpeechDownloader.set17Url(7);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set17Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader3.getGroup17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader3.getGroup17Url(7);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup17Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 17) {
                        this.subtitleText = LessonDownloader2.getGroup17Url(6);
                    } else if (this.step == 18) {
                        this.subtitleText = LessonDownloader2.getGroup17Url(7);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup17Url(this.step);
                    }
                }
                break;
            case 18:
                if (UnlockLesson.isEnglish) {
                    // Lesson 18 has four remapped steps: 13 to clip 10, 7 to clip 6, 21 to clip
                    // 17, and 22 to clip 18. The values tested are all different, so the order of
                    // these checks does not change the result. Every other step passes through, in
                    // all six languages.
                    if (this.step == 13) {
                        this.subtitleText = AudioDownloader.getGroup18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = AudioDownloader.getGroup18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = AudioDownloader.getGroup18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = AudioDownloader.getGroup18Url(18);
                    } else {
                        this.subtitleText = AudioDownloader.getGroup18Url(this.step);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader.getLesson18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader.getLesson18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader.getLesson18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader.getLesson18Url(18);
                    } else {
                        this.subtitleText = LessonDownloader.getLesson18Url(this.step);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(18);
                    } else {
                        this.subtitleText = LessonDownloader4.getLessonEighteenUrl(this.step);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (this.step == 13) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(18);
                    } else {
                        this.subtitleText = SpanishSpeechDownloader.set18Url(this.step);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader3.getGroup18Url(18);
                    } else {
                        this.subtitleText = LessonDownloader3.getGroup18Url(this.step);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (this.step == 13) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(10);
                    } else if (this.step == 7) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(6);
                    } else if (this.step == 21) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(17);
                    } else if (this.step == 22) {
                        this.subtitleText = LessonDownloader2.getGroup18Url(18);
                    } else {
                        this.subtitleText = LessonDownloader2.getGroup18Url(this.step);
                    }
                }
                break;
            case 19:
                if (UnlockLesson.isEnglish) {
                    // Lesson 19 passes the step through unchanged for every language.
                    this.subtitleText = AudioDownloader.getGroup19Url(this.step);
                } else if (UnlockLesson.isFrench) {
                    this.subtitleText = LessonDownloader.getLesson19Url(this.step);
                } else if (UnlockLesson.isRussian) {
                    this.subtitleText = LessonDownloader4.getLessonNineteenUrl(this.step);
                } else if (UnlockLesson.isSpanish) {
                    this.subtitleText = SpanishSpeechDownloader.set19Url(this.step);
                } else if (UnlockLesson.isPortuguese) {
                    this.subtitleText = LessonDownloader3.getGroup19Url(this.step);
                } else if (UnlockLesson.isIndonesian) {
                    this.subtitleText = LessonDownloader2.getGroup19Url(this.step);
                }
                break;
            case 20:
                if (UnlockLesson.isEnglish) {
                    // Lesson 20 passes the step through unchanged for every language.
                    this.subtitleText = AudioDownloader.getGroup20Url(this.step);
                } else if (UnlockLesson.isFrench) {
                    this.subtitleText = LessonDownloader.getLesson20Url(this.step);
                } else if (UnlockLesson.isRussian) {
                    this.subtitleText = LessonDownloader4.getLessonTwentyUrl(this.step);
                } else if (UnlockLesson.isSpanish) {
                    this.subtitleText = SpanishSpeechDownloader.set20Url(this.step);
                } else if (UnlockLesson.isPortuguese) {
                    this.subtitleText = LessonDownloader3.getGroup20Url(this.step);
                } else if (UnlockLesson.isIndonesian) {
                    this.subtitleText = LessonDownloader2.getGroup20Url(this.step);
                }
                break;
            // Any other lesson leaves both fields empty, so the method returns "".
            default:
                break;
        }

        // Only hosted URLs carry a file name in their last path segment
        if (this.subtitleText.contains(".com/s")) {
            // getLastPathSegment takes the text after the final slash of the path and ignores any
            // query. For example, a path ending in /s/clip.mp3 yields clip.mp3.
            this.titleText = Uri.parse(this.subtitleText).getLastPathSegment();
        }
        // The return value is the same string now held in titleText, so callers can read either
        // one.
        return this.titleText;
    }

    /*
     * Steps through the guided piano lessons 11 to 20, switching the controller between guide mode and
     * play mode per step.
     */
    private void playSound(final int volume) {
        // While inactive the request is dropped and any pending source stays set.
        if (!active) {
            return;
        }
        try {
            if (soundFile != null) {
                // The asset descriptor wins when both are set; offset and length are needed
                // because it points into a larger packaged file.
                musicPlayer.setDataSource(soundFile.getFileDescriptor(),
                        soundFile.getStartOffset(), soundFile.getLength());
            } else if (soundDescriptor != null) {
                musicPlayer.setDataSource(soundDescriptor);
            }
            // Only plays when a source was set. Both sources are cleared after start, so a second
            // call does nothing until a new source is assigned. If prepare or start throws, the
            // sources are left set.
            if (soundFile != null || soundDescriptor != null) {
                musicPlayer.setVolume(volume, volume);
                musicPlayer.prepare();
                musicPlayer.start();
                soundDescriptor = null;
                soundFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 前进到课程的下一步
    private void advanceStep2() {
        // Every forward move restarts the fade, the step clock and the beat and bar counters, and
        // stops the current track before the step changes.
        fadeAlpha = 40;
        PlaybackClock.elapsed = 0.0F;
        /* 刷新标记位置 */
        beatCount = 0;
        barCount = 0;
        stopPlayback();
        if (lessonId == 11) {
            if (step == 1) {
                // A locked lesson stays on step 1 and clears hasStartedPlayback, so the step-1
                // track can start again.
                if (GameActivityBase.lesson11Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }
            } else if (step == 4) {
                // Step 4 sets up the play pass that step 5 runs: 140 scroll speed, 805 countdown,
                // chord armed.
                clearNoteFlags();

                step++;

                beatCount = barCount = 0;
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                expectC = true;
                countdown = 805;
                soundLocked = false;

            } else if (step == 5) {
                // Step 5 holds until lesson11Reported is set; then it jumps straight to 7, so step 6 is
                // only reached from elsewhere.
                if (lesson11Reported) {
                    clearNoteFlags();

                    step = 7;

                    beatCount = barCount = 0;
                }
            } else if (step == 6) {
                // Reference comparison with Assets.manyMissesTexture; on a match the lesson loops
                // back to step 4 with expectG set instead of moving on.
                if (currentSprite2 == Assets.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    expectG = true;
                    step = 4;
                } else {
                    step++;
                }
            } else if (step == 16) {

                clearNoteFlags();

                cleanupFlag = abortFlag = false;

                // Re-arms all three flags before entering play step 17.
                expectC = expectE = expectG = true;

                step++;
            } else if (step == 17) {
                if (beatCount >= 3) {
                    clearNoteFlags();
                    step++;
                    beatCount = barCount = 0;
                } else {
                    onWrongKey();
                }
            }
            else {
                step++;
            }

            // These are the play-mode steps for lesson 11; rewindStep keeps its own list, so
            // change both together.
            if (step == 5 || step == 17 || step == 25 || step == 28) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 12) {
            if (step == 1) {
                if (GameActivityBase.lesson12Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else if (step == 4) {

                clearNoteFlags();
                step++;

                beatCount = barCount = 0;
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                expectC = true;
                countdown = 805;

                soundLocked = false;
            } else if (step == 5) {
                if (lesson12Reported) {
                    clearNoteFlags();
                    step = 7;
                    beatCount = barCount = 0;
                }
            }

            else if (step == 6) {
                if (currentSprite2 == Assets.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    expectG = true;
                    step = 4;
                } else {
                    step++;
                }
            } else if (step == 16) {

                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                expectC = expectE = expectG = true;

                step++;
            } else if (step == 17) {
                if (beatCount >= 3) {
                    clearNoteFlags();
                    step++;
                    beatCount = barCount = 0;
                } else {
                    onWrongKey();
                }
            } else {
                step++;
            }

            if (step == 5 || step == 17 || step == 20) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 13) {
            if (step == 1) {
                if (GameActivityBase.lesson13Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else {

                step++;
            }
            // The two checks act as one if/else: only step 31 is play mode in lesson 13.
            if (step == 31) {
                gameHost.hideAdBanner();

            }
            if (step != 31) {
                gameHost.showAdBanner();
            }

        } else if (lessonId == 14) {
            if (step == 1) {
                if (GameActivityBase.lesson14Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else {
                step++;
            }
            if (step == 11 || step == 18 || step == 27 || step == 38
                    || step == 45) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 15) {
            if (step == 1) {
                if (GameActivityBase.lesson15Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            }

            else if (step == 4) {

                clearNoteFlags();
                step++;

                beatCount = barCount = 0;
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                expectC = true;
                countdown = 805;
                soundLocked = false;
            } else if (step == 5) {
                if (lesson15Reported) {
                    clearNoteFlags();

                    step = 7;

                    beatCount = barCount = 0;
                }
            }

            else if (step == 6) {
                if (currentSprite2 == Assets.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    expectG = true;
                    step = 4;
                } else {
                    step++;
                }
            }

            else if (step == 16) {

                clearNoteFlags();
                cleanupFlag = abortFlag = false;

                expectC = expectE = expectG = true;

                step++;
            }
            else if (step == 11) { //排除步骤11，直接跳到13
                step = 13;
            }

            else if (step == 17) {
                if (beatCount >= 3) {
                    clearNoteFlags();

                    step++;
                    beatCount = barCount = 0;
                } else {
                    onWrongKey();
                }
            } else {
                step++;
            }
            if (step == 5 || step == 17 || step == 29) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 16) {
            if (step == 1) {
                if (GameActivityBase.lesson16Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            }

            else if (step == 4) {

                clearNoteFlags();
                step++;

                beatCount = barCount = 0;
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                expectC = true;
                countdown = 805;
                soundLocked = false;
            } else if (step == 5) {
                if (lesson16Reported) {
                    clearNoteFlags();
                    step = 7;
                    beatCount = barCount = 0;
                }
            }

            else if (step == 6) {
                if (currentSprite2 == Assets.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    expectG = true;
                    step = 4;
                } else {
                    step++;
                }
            }

            else if (step == 16) {

                clearNoteFlags();
                cleanupFlag = abortFlag = false;

                expectC = expectE = expectG = true;

                step++;
            }
            else if (step == 11) { //排除步骤11，直接跳到13
                step = 13;
            }
            else if (step == 17) {
                if (beatCount >= 3) {
                    clearNoteFlags();
                    step++;
                    beatCount = barCount = 0;
                } else {
                    onWrongKey();
                }
            } else {
                step++;
            }
            if (step == 5 || step == 17 || step == 29) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 17) {
            if (step == 1) {
                if (GameActivityBase.lesson17Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else {
                step++;
            }
            if (step == 14 || step == 22) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 18) {
            if (step == 1) {
                if (GameActivityBase.lesson18Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else {
                step++;
            }

            if (step == 11 || step == 14 || step == 19 || step == 23) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 19) {
            if (step == 1) {
                if (GameActivityBase.lesson19Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else {
                step++;
            }
            if (step == 7 || step == 15) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 20) {
            if (step == 1) {
                if (GameActivityBase.lesson20Unlocked) { // 判断当前lesson是否解锁了
                    step++;
                } else {
                    hasStartedPlayback = false;
                }

            } else {
                step++;
            }
        }

        // This tail runs for every lesson id, including ids with no branch above, so the step
        // change is reported and the hint and track reloaded even when step did not move.
        gameHost.setPage(step);
        adjustHintAlpha(step);
        reloadTrack();
    }

    // 回退到课程的上一步
    private void rewindStep() {
        // Same reset as advanceStep2 so that moving back starts the step from a clean state.
        fadeAlpha = 40;
        PlaybackClock.elapsed = 0.0F;
        /* 刷新标记位置 */
        beatCount = 0;
        barCount = 0;
        stopPlayback();
        if (lessonId == 11) {
            // Rewinding from 6 or 7 returns to the step-4 setup with the chord re-armed, matching
            // the repeat branch of advanceStep2.
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                expectC = true;
                step = 4;
            } else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                expectC = expectE = true;
                step = 17;
                expectG = true;
            } else if (step == 25 || step == 26) {
                step = 18;
            } else if (step == 28 || step == 29) {
                step = 26;
            } else {
                step--;
            }
            if (step == 17) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 12) {
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                expectC = true;
                step = 4;
            } else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                expectC = expectE = true;
                step = 17;
                expectG = true;
            } else if (step == 20 || step == 21) {
                step = 18;
            } else {
                step--;
            }
            if (step == 17) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 13) {
            if (step == 14) {
                step = 8;
            } else if (step == 19 || step == 20) {
                step = 14;
            } else if (step == 27 || step == 28) {
                step = 23;
            } else if (step == 31 || step == 32) {
                step = 28;
            }
            else {
                step--;
            }
            if (step == 17 || step == 31) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 14) {
            if (step == 11 || step == 12) {
                step = 9;
            } else if (step == 18 || step == 19) {
                step = 12;
            } else if (step == 27 || step == 28) {
                step = 24;
            } else if (step == 38 || step == 39) {
                step = 33;
            } else if (step == 45 || step == 46) {
                step = 40;
            }
            else {
                step--;
            }
            if (step == 11 || step == 18) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 15) {
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                expectC = true;
                step = 4;
            }
            else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                expectC = expectE = true;
                step = 17;
                expectG = true;
            } else if (step == 13) {
                step = 11;
            }
            else if (step == 20 || step == 21) {
                step = 18;
            } else if (step == 29 || step == 30) {
                step = 21;
            }
            else {
                step--;
            }
            if (step == 17) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 16) {
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                expectC = true;
                step = 4;
            }
            else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                expectC = expectE = true;
                step = 17;
                expectG = true;
            } else if (step == 13) {
                step = 11;
            }
            else if (step == 20 || step == 21) {
                step = 18;
            } else if (step == 29 || step == 30) {
                step = 21;
            }
            else {
                step--;
            }
            if (step == 17) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 17) {
            if (step == 14 || step == 15) {
                step = 8;
            } else if (step == 22 || step == 23) {
                step = 19;
            } else {
                step--;
            }
            if (step == 14 || step == 22) {
                gameHost.hideAdBanner();
            } else {
                gameHost.showAdBanner();
            }
        } else if (lessonId == 18) {
            if (step == 11 || step == 12) {
                step = 9;
            } else if (step == 14 || step == 15) {
                step = 12;
            } else if (step == 19 || step == 20) {
                step = 16;
            } else if (step == 23 || step == 24) {
                step = 20;
            }
            else {
                step--;
            }
            // Lessons 18, 19 and 20 always come back in guide mode when rewinding, whatever the
            // target step.
            gameHost.showAdBanner();
        } else if (lessonId == 19) {
            if (step == 7 || step == 8) {
                step = 4;
            } else if (step == 15 || step == 16) {
                step = 14;
            }
            else {
                step--;
            }
            gameHost.showAdBanner();
        } else if (lessonId == 20) {
            step--;
            gameHost.showAdBanner();
        }

        gameHost.setPage(step);
        adjustHintAlpha(step);
        reloadTrack();
    }

    /*
     * Lesson scene driven by a numbered step. Each step sets the caption text, its font size and
     * width, a vertical text position, and optionally an image. Steps 11, 18, 27, 38 and 45 scroll a
     * sheet across the screen and move on to the next step by themselves when it finishes.
     */
    // Sets up the caption, image and position for the current lesson step;
    // the scrolling steps move their sheet left and advance when it has left the screen.
    private void updateStep2(float deltaTime) {
        // Nothing changes while running2 is false. Steps 0 and 53 clear it and set done, so after
        // either of them every later call does nothing until running2 is set again.
        if (this.running2) {
            switch(this.step) {
                case 0:
                    this.running2 = false;
                    this.done = true;
                    break;
                case 1:
                    // While the lesson is locked, step 1 never shows its content.
                    // hasStartedPlayback is set true only here in this scene, so promptUnlockLesson14
                    // runs once and not on every frame.
                    if (!com.game.framework.impl.GameActivityBase.lesson14Unlocked) {
                        if (!this.hasStartedPlayback) {
                            this.gameHost.promptUnlockLesson14();
                            this.hasStartedPlayback = true;
                        }

                        // Three vertical positions recur. 700 is used by caption-only steps, 171
                        // by steps that pair a caption with an image, and 5 while a sheet scrolls.
                        this.textY = 700;
                        this.message = "";
                        return;
                    } else {
                        this.currentSprite2 = Assets.newTimeSignatureTexture;
                        // Image steps set countdown to a fixed value (49 here, 0 for the clap,
                        // slur and tie images). Only the scroll steps decrease it.
                        this.countdown = 49;
                        this.textY = 171;
                        this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.new_time_signature);
                        this.messageSize = 34.0F;
                        this.captionWidth = 110;
                    }
                    break;
                case 2:
                    this.currentSprite2 = Assets.newTimeSignatureTexture;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.three_means);
                    this.messageSize = 23.0F;
                    this.captionWidth = 110;
                    break;
                case 3:
                    this.currentSprite2 = Assets.newTimeSignatureTexture;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.four_means_two);
                    this.messageSize = 22.0F;
                    this.captionWidth = 100;
                    break;
                case 4:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.a_dotted_half_note);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 5:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.plus_one_count);
                    this.messageSize = 21.0F;
                    this.captionWidth = 120;
                    break;
                case 6:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.count);
                    this.messageSize = 25.0F;
                    this.captionWidth = 120;
                    break;
                case 7:
                    this.currentSprite2 = Assets.newTimeSignature2Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.clap_one);
                    this.messageSize = 23.0F;
                    this.captionWidth = 110;
                    break;
                case 8:
                    this.currentSprite2 = Assets.newTimeSignature2Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.clap_two);
                    this.messageSize = 22.0F;
                    this.captionWidth = 80;
                    break;
                case 9:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.rockets);
                    this.messageSize = 27.0F;
                    this.captionWidth = 120;
                    break;
                case 10:
                    // The only place scrollSpeed is set, so every later scroll step also runs at
                    // 140. Setting countdown to 805 here puts step 11's sheet at its start
                    // position. Steps 17, 26, 37 and 44 do the same before their own scroll steps.
                    this.countdown = 805;
                    this.scrollSpeed = 140;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.no_detecting_hits);
                    this.messageSize = 18.0F;
                    this.captionWidth = 50;
                    break;
                case 11:
                    this.message = "";
                    // phaseOne stays true through the whole second pass. This check keeps the
                    // first sheet from replacing the second one on every frame.
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.rockets1Texture;
                    }

                    this.textY = 5;
                    // The sheet moves left by deltaTime * scrollSpeed / 1.3 each frame. At 140
                    // that is about 107.7 units per second, so the 2242.5 units from 805 to
                    // -1437.5 take about 20.8 s per sheet. The int cast truncates toward zero.
                    // Above zero a frame can move up to one unit further than computed, and below
                    // zero up to one unit less.
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.3F));
                    } else {
                        // The first time the limit is reached, the second sheet starts from 805.
                        // The second time, the piece ends and the scene moves to the next step.
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            // The step is advanced here, inside the scroll step, rather than by
                            // the caller.
                            this.step = 12;
                            // The hit counters are zeroed so the next piece starts counting from
                            // nothing.
                            this.beatCount = 0;
                            this.barCount = 0;
                            Assets.applauseSound.play(1.0F);
                            // countdown is set to 805 above and then overwritten with 249. After a
                            // piece, the scene therefore starts from 249 with textY at -200.
                            this.countdown = 249;
                            this.textY = -200;
                            this.gameHost.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = Assets.rockets2Texture;
                        }
                    }
                    break;
                case 12:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rockets_again);
                    this.messageSize = 16.0F;
                    this.captionWidth = 40;
                    break;
                case 13:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.the_rests_at);
                    this.messageSize = 21.0F;
                    this.captionWidth = 50;
                    break;
                case 14:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.time_to_move);
                    this.messageSize = 21.0F;
                    this.captionWidth = 50;
                    break;
                case 15:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rockets_one_more);
                    this.messageSize = 17.0F;
                    this.captionWidth = 40;
                    break;
                case 16:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.the_second_line);
                    this.messageSize = 18.0F;
                    this.captionWidth = 55;
                    break;
                case 17:
                    this.textY = 700;
                    this.countdown = 805;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.this_excellent);
                    this.messageSize = 18.0F;
                    this.captionWidth = 40;
                    break;
                case 18:
                    this.message = "";
                    // Same two-sheet scroll as step 11, ending at step 19.
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.rockets1Texture;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.3F));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 19;
                            this.beatCount = 0;
                            this.barCount = 0;
                            Assets.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.gameHost.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = Assets.rockets2Texture;
                        }
                    }
                    break;
                case 19:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 19.0F;
                    this.captionWidth = 62;
                    break;
                case 20:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.reviewing_dynamics);
                    this.messageSize = 28.0F;
                    this.captionWidth = 120;
                    break;
                case 21:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.dynamic_signs);
                    this.messageSize = 18.0F;
                    this.captionWidth = 50;
                    break;
                case 22:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.forte);
                    this.messageSize = 28.0F;
                    this.captionWidth = 120;
                    break;
                case 23:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.mezzo_forte);
                    this.messageSize = 22.0F;
                    this.captionWidth = 120;
                    break;
                case 24:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_carefully_observing);
                    this.messageSize = 20.0F;
                    this.captionWidth = 90;
                    break;
                case 25:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.notice_that_a);
                    this.messageSize = 19.0F;
                    this.captionWidth = 90;
                    break;
                case 26:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.silence_for);
                    this.messageSize = 19.0F;
                    this.captionWidth = 90;
                    break;
                case 27:
                    this.message = "";
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.reviewingDynamics1Texture;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        // This step's speed is also multiplied by masterVolume and divided by 1.2
                        // rather than 1.3. With scrollSpeed 140 and masterVolume 1.0 that is about
                        // 116.7 units per second. If masterVolume is 0 the sheet never moves and
                        // the step never ends; if it is negative the sheet moves right.
                        this.countdown = (int) Math.floor((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.2F * this.masterVolume));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 28;
                            this.beatCount = 0;
                            this.barCount = 0;
                            Assets.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.gameHost.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = Assets.reviewingDynamics2Texture;
                        }
                    }
                    break;
                case 28:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_legato_playing);
                    this.messageSize = 26.0F;
                    this.captionWidth = 120;
                    break;
                case 29:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.a_slur);
                    this.messageSize = 17.0F;
                    this.captionWidth = 40;
                    break;
                case 30:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_mean);
                    this.messageSize = 18.0F;
                    this.captionWidth = 62;
                    break;
                case 31:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_often_divide);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 32:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.a_phrase_is);
                    this.messageSize = 22.0F;
                    this.captionWidth = 62;
                    break;
                case 33:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.what_can_i_share);
                    this.messageSize = 24.0F;
                    this.captionWidth = 97;
                    break;
                case 34:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.real_piano_needed);
                    this.messageSize = 18.0F;
                    this.captionWidth = 50;
                    break;
                case 35:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 36:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.no_detecting_hits);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 37:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.are_you_ready);
                    this.messageSize = 35.0F;
                    this.captionWidth = 150;
                    break;
                case 38:
                    this.message = "";
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.whatCanIShare1Texture;
                    }

                    this.textY = 5;
                    // Divided by 1.1: 140 / 1.1 is about 127.3 units per second, so each of the
                    // four sheets takes about 17.6 s.
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.1F));
                    } else {
                        this.countdown = 805;
                        // The three phase flags record how many sheets have already passed: none
                        // set means sheet 1 is scrolling, phaseOne sheet 2, phaseTwo sheet 3,
                        // phaseThree sheet 4.
                        if (!this.phaseOne) {
                            this.phaseOne = true;
                            this.currentSprite2 = Assets.whatCanIShare2Texture;
                        } else if (!this.phaseTwo) {
                            this.phaseTwo = true;
                            this.currentSprite2 = Assets.whatCanIShare3Texture;
                        } else if (!this.phaseThree) {
                            this.phaseThree = true;
                            this.currentSprite2 = Assets.whatCanIShare4Texture;
                        } else {
                            // Unlike the other scroll steps, this ending does not call
                            // controller.showInterstitialOnUi. The phase flags are also cleared
                            // directly after clearNoteFlags.
                            this.clearNoteFlags();
                            this.step = 39;
                            // The counts from the final piece are copied into correctCount and
                            // level before the counters are zeroed. Reversing these lines would
                            // store zeros.
                            this.correctCount = this.beatCount;
                            this.level = this.barCount;
                            this.beatCount = 0;
                            this.barCount = 0;
                            Assets.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.phaseOne = false;
                            this.phaseTwo = false;
                            this.phaseThree = false;
                        }
                    }
                    break;
                case 39:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.congrats_great_job);
                    this.messageSize = 22.0F;
                    this.captionWidth = 90;
                    break;
                case 40:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.day_is_done);
                    this.messageSize = 26.0F;
                    this.captionWidth = 120;
                    break;
                case 41:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rh);
                    this.messageSize = 24.0F;
                    this.captionWidth = 110;
                    break;
                case 42:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_rh_again);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 43:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.connect_the_notes);
                    this.messageSize = 19.0F;
                    this.captionWidth = 50;
                    break;
                case 44:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.play_with_hands_together);
                    this.messageSize = 25.0F;
                    this.captionWidth = 120;
                    break;
                case 45:
                    this.message = "";
                    // Same two-sheet scroll, divided by 1.1, ending at step 46.
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.dayIsDone1Texture;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.1F));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 46;
                            this.beatCount = 0;
                            this.barCount = 0;
                            Assets.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.gameHost.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = Assets.dayIsDone2Texture;
                        }
                    }
                    break;
                case 46:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.great_job_keep);
                    this.messageSize = 22.0F;
                    this.captionWidth = 90;
                    break;
                case 47:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.slurs_ties);
                    this.messageSize = 32.0F;
                    this.captionWidth = 170;
                    break;
                case 48:
                    this.currentSprite2 = Assets.slursAndTies1Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.if_notes_different);
                    this.messageSize = 22.0F;
                    this.captionWidth = 110;
                    break;
                case 49:
                    this.currentSprite2 = Assets.slursAndTies2Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.if_notes_same);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 50:
                    this.currentSprite2 = Assets.slursAndTies1Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.connect_notes_legato);
                    this.messageSize = 24.0F;
                    this.captionWidth = 120;
                    break;
                case 51:
                    this.currentSprite2 = Assets.slursAndTies2Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.hold_notes);
                    this.messageSize = 22.0F;
                    this.captionWidth = 100;
                    break;
                case 52:
                    this.textY = 700;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 53:
                    this.countdown = 805;
                    // The last step switches to lesson 15 and restarts at step 1. lessonId is set
                    // to 15, lessonIndex to at least 15, and the controller is told the new lesson
                    // and step before running2 is cleared.
                    this.textY = 600;
                    this.lessonId = 15;
                    this.gameHost.setLesson(this.lessonId);
                    this.step = 1;
                    this.lessonIndex = Math.max(this.lessonIndex, 15);
                    this.gameHost.setPage(this.step);
                    this.running2 = false;
                    this.done = true;
                    this.message = "";
            }

        }
    }

    // Per-step update that drives the scripted on-screen text, sprite changes, scrolling songs
    // and stage transitions of a lesson.
    private void updateStep(float delta) {

        // The whole switch runs on every update, so most cases just reapply the same text, sprite
        // and layout each frame. Only the scroll cases and case 33 change step here.
        if (running2) {
            switch (step) {
            case 0: // to finish
                running2 = false;
                done = true;
                break;
            case 1: // start
                if (!GameActivityBase.lesson13Unlocked) {
                    // The hasStartedPlayback flag makes promptUnlockLesson13 happen once, even though
                    // this case repeats every frame until the step changes.
                    if (!hasStartedPlayback) {
                        gameHost.promptUnlockLesson13();
                        hasStartedPlayback = true;
                    }
                    textY=700;
                    message="";
                } else {
                    currentSprite2 = Assets.g7ChordLH1Texture;
                    countdown=49;
                    textY=160;
                    message = GameActivityBase.resources.getString(R.string.the_g_chord_lh);
                    messageSize = 34;
                    captionWidth = 62;
                }
                break;
            case 2:
                currentSprite2 = Assets.g7ChordLH1Texture;
                countdown=49;
                textY=170;
                message = GameActivityBase.resources.getString(R.string.the_construction);
                messageSize = 18;
                captionWidth = 50;
                break;
            case 3:
                currentSprite2 = Assets.g7ChordLH2Texture;
                countdown=49;
                textY=165;
                message = GameActivityBase.resources.getString(R.string.for_now);
                messageSize = 17;
                captionWidth = 50;
                break;
            case 4:
                currentSprite2 = Assets.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.it_is_easy);
                messageSize = 16;
                captionWidth = 40;
                break;
            case 5:
                currentSprite2 = Assets.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.because_both);
                messageSize = 20;
                captionWidth = 50;
                break;
            case 6:
                currentSprite2 = Assets.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.practice_changing_from);
                messageSize = 20;
                captionWidth = 62;
                break;
            case 7:
                currentSprite2 = Assets.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.the_common_tone);
                messageSize = 20;
                captionWidth = 62;
                break;
            case 8:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.chord_symbols);
                messageSize = 16;
                captionWidth = 40;
                break;
            case 9:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.the_symbol_for_C);
                messageSize = 22;
                captionWidth = 62;
                break;
            case 10:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.the_symbol_for_G);
                messageSize = 22;
                captionWidth = 62;
                break;
            case 11:
                textY=700;
                messageSize = 40;
                captionWidth = 140;
                message = GameActivityBase.resources.getString(R.string.play_and_count);
                break;
            case 12:
                // This puts the countdown at its starting scroll position so that case 13 begins
                // each pass from 805.
                countdown=805;
                textY=700;
                messageSize = 30;
                captionWidth = 100;
                message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
                break;
            case 13:
                message = "";
                // The first-pass sprite is only reapplied while phaseOne is false, so the
                // second-pass sprite set below is kept during the second pass.
                if(!phaseOne) currentSprite2 = Assets.g7ChordLHTexture;
                textY=117;
                // countdown is an int, so this ends the pass once it reaches -1438 or less. That
                // makes 805 to -1438, or 2243 units per pass. The int cast truncates toward zero,
                // so below zero each call must subtract at least 1, or countdown never moves.
                if(countdown > -1437.5){ 
                    // Example: with scrollSpeed 130 and delta 0.02, 805 - 2.0 gives 803.
                    countdown = (int) (countdown - scrollSpeed/1.3f*delta);
                }else{
                    countdown = 805;
                    // Each song scrolls twice. The first pass only restarts the countdown, and the
                    // second pass finishes the song.
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = Assets.g7ChordLHTexture;
                    }else{
                        // phaseOne is cleared so the next scrolling song starts again at its first
                        // pass.
                        phaseOne = false;
                        step= 14;
                        beatCount = 0;
                        barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        // After a song, 249 and textY -200 replace the scroll values used for the
                        // next step.
                        countdown=249;
                        textY=-200;
                        gameHost.showInterstitialOnUi();
                    }
                }
                break;
            case 14:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.remember_when);
                messageSize = 18;
                captionWidth = 50;
                break;
            case 15:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.with_curved_line);
                messageSize = 19;
                captionWidth = 50;
                break;
            case 16:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.hold_the_key);
                messageSize = 18;
                captionWidth = 50;
                break;
            case 17:
                textY=700;
                messageSize = 40;
                captionWidth = 140;
                message = GameActivityBase.resources.getString(R.string.play_and_count);
                break;
            case 18:
                textY=700;
                countdown=805;
                messageSize = 34;
                captionWidth = 120;
                message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
                break;
            case 19:
                message = "";
                if(!phaseOne) currentSprite2 = Assets.g7ChordLHTexture;
                textY=117;
                if(countdown > -1437.5){ 
                    // Dividing by 1.1 rather than 1.3 makes this song scroll about 18% faster than
                    // the others.
                    countdown = (int) (countdown - scrollSpeed/1.1f*delta);
                }else{
                    countdown = 805;
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = Assets.g7ChordLHTexture;
                    }else{
                        phaseOne = false;
                        // This jumps straight to 21, so case 20 is not reached from this song.
                        step= 21;
                        beatCount = 0;
                        barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        countdown=249;
                        textY=-200;
                        gameHost.showInterstitialOnUi();
                    }
                }
                break;
            case 20:

                countdown=805;
                textY=700;
                message = GameActivityBase.resources.getString(R.string.congrats_great_job);
                messageSize = 22;
                captionWidth = 95;
                break;
            case 21:

                countdown=805;
                textY=700;
                message = GameActivityBase.resources.getString(R.string.great_job_keep);
                messageSize = 22;
                captionWidth = 90;
                break;
            case 22:
                currentSprite2 = Assets.g7ChordRH2Texture;
                countdown=49;
                textY=155;
                message = GameActivityBase.resources.getString(R.string.the_g_chord_RH);
                messageSize = 34;
                captionWidth = 62;
                break;
            case 23:
                currentSprite2 = Assets.rightHandChordSymbols1Texture;
                countdown=49;
                textY=157;
                message = GameActivityBase.resources.getString(R.string.practice_changing_from);
                messageSize = 20;
                captionWidth = 62;
                break;
            case 24:
                currentSprite2 = Assets.rightHandChordSymbols1Texture;
                countdown=49;
                textY=157;
                message = GameActivityBase.resources.getString(R.string.the_common_tone_G);
                messageSize = 20;
                captionWidth = 62;
                break;
            case 25:
                textY=700;
                messageSize = 40;
                captionWidth = 140;
                message = GameActivityBase.resources.getString(R.string.play_and_count);
                break;
            case 26:
                countdown=805;
                textY=700;
                messageSize = 30;
                captionWidth = 100;
                message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
                break;
            case 27:
                message = "";
                if(!phaseOne) currentSprite2 = Assets.rightHandChordSymbols2Texture;
                textY=117;
                if(countdown > -1437.5){ 
                    countdown = (int) (countdown - scrollSpeed/1.3f*delta);
                }else{
                    countdown = 805;
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = Assets.rightHandChordSymbols3Texture;
                    }else{
                        phaseOne = false;
                        step= 28;
                        beatCount = 0;
                        barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        countdown=249;
                        textY=-200;
                        gameHost.showInterstitialOnUi();
                    }
                }
                break;
            case 28:
                textY=700;
                // The new-song title and the hit-detection notice are joined into one caption with
                // ": ".
                message = GameActivityBase.resources.getString(R.string.new_song) +
                        ": " + GameActivityBase.resources.getString(R.
                        string.no_detecting_hits);
                messageSize = 17;
                captionWidth = 40;
                break;
            case 29:
                textY=700;
                message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                messageSize = 18;
                captionWidth = 50;
                break;
            case 30:
                countdown=805;
                textY=700;
                messageSize = 30;
                captionWidth = 100;
                message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
                break;
            case 31:
                message = "";
                if(!phaseOne) currentSprite2 = Assets.rightHandChordSymbols3Texture;
                // This song is drawn at textY 5, unlike the 117 used by the other scrolling songs.
                textY=5;
                if(countdown > -1437.5){ 
                    countdown = (int) (countdown - scrollSpeed/1.3f*delta);
                }else{
                    countdown = 805;
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = Assets.rightHandChordSymbols3Texture;
                    }else{
                        phaseOne = false;
                        step= 32;
                        beatCount = 0;
                        barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        countdown=249;
                        textY=-200;
                        gameHost.showInterstitialOnUi();
                    }
                }
                break;
            case 32:
                countdown=805;
                textY=700;
                message = GameActivityBase.resources.getString(R.string.great_job_keep);
                messageSize = 23;
                captionWidth = 95;
                break;
                case 33:
                    countdown=805;
                    textY=600;
                    // The last step hands over to lesson 14. lessonId, lessonIndex and the
                    // controller's step are all set, and the step returns to 1 before this scene
                    // stops running.
                    lessonId=14;
                    gameHost.setLesson(lessonId);

                    step = 1;
                    lessonIndex=Math.max(lessonIndex, 14);
                    gameHost.setPage(step);
                    running2 = false;
                    done = true;
                    message="";

                    break;


            default:
                break;
            }
        }


    }

    // Per-step handlers of LessonScene that run the lesson stages and set their on-screen text.
    /**
     * Runs one call of the chord lesson for the current step. Caption steps assign the same values
     * on every call, so repeating them changes nothing. Only scrolling steps 14 and 22 use delta
     * and advance step on their own. Step 24 hands off to lesson 18.
     */
    private void runChordLesson(float delta) {
        // Nothing runs once running2 is false. Step 0 and the final hand-off step both clear it.
        if (!this.running2) {
            return;
        }

        switch (this.step) {
            // Step 0 stops the lesson and marks it done without selecting another lesson.
            case 0:
                this.running2 = false;
                this.done = true;
                break;

            case 1:
                // This lesson is gated on lesson17Unlocked. Returning here has the same effect as
                // break, since nothing follows the switch.
                if (GameActivityBase.lesson17Unlocked) {
                    this.currentSprite2 = Assets.fMajorChord2LHTexture;
                    this.countdown = 49;
                    this.textY = 160;
                    this.message = GameActivityBase.resources.getString(R.string.the_f_major_chord_lh);
                    this.messageSize = 29.0f;
                    this.captionWidth = 62;
                    return;
                }

                // When the lesson is locked, hasStartedPlayback limits the controller hook to one
                // call. Later calls only keep the caption cleared.
                if (!this.hasStartedPlayback) {
                    this.gameHost.promptUnlockLesson17();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = Assets.fMajorChord2LHTexture;
                this.countdown = 49;
                this.textY = 160;
                this.message = GameActivityBase.resources.getString(R.string.the_notes_of_f);
                this.messageSize = 20.0f;
                this.captionWidth = 50;
                break;

            case 3:
                this.currentSprite2 = Assets.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.when_moving_from);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 4:
                this.currentSprite2 = Assets.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.it_is_easier);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 5:
                this.currentSprite2 = Assets.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.this_allows);
                this.messageSize = 20.0f;
                this.captionWidth = 45;
                break;

            case 6:
                this.currentSprite2 = Assets.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.practice_chan);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 7:
                this.currentSprite2 = Assets.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.the_common_tone_c_one);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 8:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.im_gonna_lay);
                this.messageSize = 21.0f;
                this.captionWidth = 75;
                break;

            case 9:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.this_piece_begins);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 10:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_missing_count);
                this.messageSize = 21.0f;
                this.captionWidth = 62;
                break;

            case 11:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.notice_that_the);
                this.messageSize = 19.0f;
                this.captionWidth = 45;
                break;

            case 12:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.measure_makes);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 13:
                // Sets the starting point of the step 14 scroll, which counts down from 805.
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 30.0f;
                this.captionWidth = 100;
                this.message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
                break;

            case 14:
                this.message = "";
                if (!this.phaseOne) {
                    // The first page is assigned only while phaseOne is false, so after the flip
                    // the second page stays in place.
                    this.currentSprite2 = Assets.imGonnaLayMyBurdenDownTexture;
                }
                this.textY = 46;
                // countdown is an int, so this fires at -1438 or below. The first time it fires,
                // the score flips to the second page. The second time, the playthrough ends.
                if (this.countdown <= -1437.5) {
                    // The second page restarts from 104, not 805, so it scrolls 1542 units to the
                    // threshold. The first page, started from 805 by step 13, scrolls 2243.
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.imGonnaLayMyBurdenDown2Texture;
                    } else {
                        // phaseOne goes back to false so the next scrolling step starts on its
                        // first page again.
                        this.phaseOne = false;
                        // The handler advances step itself, so the next call runs step 15 instead
                        // of scrolling again.
                        this.step = 15;
                        this.beatCount = 0;
                        this.barCount = 0;
                        // The ending state is set before the controller is told: counters zeroed,
                        // lessonTrack at full volume, countdown 249 and textY -200.
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    // Advances the score by a truncating int cast. With scrollSpeed 130 and delta
                    // 0.016, 130 / 1.3 * 0.016 = 1.6, so 805 becomes 803. The cast truncates
                    // toward zero, so once countdown is negative a call moves it only when the
                    // decrement reaches 1: -100 - 0.6 = -100.6 stays -100.
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 15:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 16:
                this.currentSprite2 = Assets.fMajorForChordRHTexture;
                this.countdown = 49;
                this.textY = 160;
                this.message = GameActivityBase.resources.getString(R.string.the_f_major_chord_rh);
                this.messageSize = 29.0f;
                this.captionWidth = 62;
                break;

            case 17:
                this.currentSprite2 = Assets.rightHandChordSymbols1Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.practice_chan);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 18:
                this.currentSprite2 = Assets.rightHandChordSymbols1Texture;
                this.countdown = 49;
                this.textY = 157;
                this.message = GameActivityBase.resources.getString(R.string.the_common_tone_c_one);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 19:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.waltzing_chords);
                this.messageSize = 24.0f;
                this.captionWidth = 80;
                break;

            case 20:
                this.textY = 700;
                this.messageSize = 40.0f;
                this.captionWidth = 140;
                this.message = GameActivityBase.resources.getString(R.string.play_and_count);
                break;

            case 21:
                // Sets the starting point of the step 22 scroll.
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 18.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.play_saying);
                break;

            case 22:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.waltzingChordsTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    // Unlike step 14, the second page here also restarts from 805, so both pages
                    // scroll 2243 units.
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.waltzingChords2Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 23;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 23:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.keep_playing);
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                break;

            case 24:
                this.countdown = 805;
                this.textY = 600;
                int i = 18;
                // Hands off to lesson 18: lessonId becomes 18, lessonIndex at least 18, and the
                // controller selects it.
                this.lessonId = i;
                this.gameHost.setLesson(i);
                this.lessonIndex = Math.max(this.lessonIndex, 18);
                // step is set to 1 before setPage, so the controller receives step 1 for the
                // newly selected lesson.
                this.step = 1;
                this.gameHost.setPage(this.step);
                // Every later call returns at the running2 check until something sets it again.
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }


    /**
     * Runs one call of the G position lesson for the current step. Steps 11, 14, 19 and 23 scroll
     * a score and advance step on their own; the other steps only set caption and image values.
     * Step 25 hands off to lesson 19.
     */
    private void runGPositionLesson(float delta) {
        if (!this.running2) {
            return;
        }

        switch (this.step) {
            case 0:
                this.running2 = false;
                this.done = true;
                break;

            case 1:
                // This lesson is gated on lesson18Unlocked. The early return is equivalent to
                // break.
                if (GameActivityBase.lesson18Unlocked) {
                    this.currentSprite2 = Assets.gPositionTexture;
                    this.countdown = 49;
                    this.textY = 155;
                    this.message = GameActivityBase.resources.getString(R.string.g_position);
                    this.messageSize = 34.0f;
                    this.captionWidth = 160;
                    return;
                }

                if (!this.hasStartedPlayback) {
                    this.gameHost.promptUnlockLesson18();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = Assets.gPositionTexture;
                this.countdown = 49;
                this.textY = 165;
                this.message = GameActivityBase.resources.getString(R.string.until_now);
                this.messageSize = 19.0f;
                this.captionWidth = 55;
                break;

            case 3:
                this.currentSprite2 = Assets.gPositionTexture;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.now_you_will);
                this.messageSize = 19.0f;
                this.captionWidth = 62;
                break;

            case 4:
                this.currentSprite2 = Assets.gPositionTexture;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.rh_on_the);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 5:
                this.currentSprite2 = Assets.gPositionTexture;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.lh_on_the);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 6:
                this.currentSprite2 = Assets.gPosition2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.play_say_note);
                this.messageSize = 17.0f;
                this.captionWidth = 44;
                break;

            case 7:
                this.currentSprite2 = Assets.gPosition3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.play_say_note);
                this.messageSize = 17.0f;
                this.captionWidth = 44;
                break;

            case 8:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.intervals_in_g_position);
                this.messageSize = 34.0f;
                this.captionWidth = 130;
                break;

            case 9:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.melodics_in_g_position);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 10:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval);
                this.messageSize = 22.0f;
                this.captionWidth = 70;
                break;

            case 11:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.melodicIntervalsInGPositionTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        // Both pages use the same score, so the flip only restarts the scroll from
                        // 104.
                        this.currentSprite2 = Assets.melodicIntervalsInGPositionTexture;
                    } else {
                        this.phaseOne = false;
                        this.step = 12;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    // Here the scroll rate scales with masterVolume and divides by 1.2. With
                    // masterVolume 1, scrollSpeed 120 and delta 0.016, that is 120 / 1.2 * 0.016 =
                    // 1.6 per call. At masterVolume 0 countdown never moves, so this step never
                    // ends.
                    this.countdown = (int) Math.floor(this.countdown - (this.masterVolume * ((float) this.scrollSpeed / 1.2f)) * delta);
                }
                break;

            case 12:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.harmonics_in_g_position);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 13:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.say_the_name_of_interval);
                this.messageSize = 22.0f;
                this.captionWidth = 70;
                break;

            case 14:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.harmonicIntervalsInGPositionTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.harmonicIntervalsInGPositionTexture;
                    } else {
                        this.phaseOne = false;
                        this.step = 15;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    this.countdown = (int) Math.floor(this.countdown - (this.masterVolume * ((float) this.scrollSpeed / 1.2f)) * delta);
                }
                break;

            case 15:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 16:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.love_somebody);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 17:
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 62;
                this.message = GameActivityBase.resources.getString(R.string.before_playing);
                break;

            case 18:
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.naming_each);
                break;

            case 19:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.loveSomebody1Texture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    // Both pages of this score restart from 805.
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.loveSomebody2Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 20;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        // The next song's audio is loaded and started after the volume reset and
                        // before the controller is told the playthrough finished.
                        this.musicPlayer.reset();
                        loadFile("love_somebody_sound.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 20:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.a_friend_like);
                this.messageSize = 24.0f;
                this.captionWidth = 90;
                break;

            case 21:
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 62;
                this.message = GameActivityBase.resources.getString(R.string.before_playing);
                break;

            case 22:
                this.countdown = 805;
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.naming_each);
                break;

            case 23:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.aFriendLikeYouTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.aFriendLikeYou2Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 24;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        this.musicPlayer.reset();
                        loadFile("a_friend_like_you.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 24:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.keep_playing);
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                break;

            case 25:
                this.countdown = 805;
                this.textY = 600;
                // Hands off to lesson 19 the same way the chord lesson hands off to 18.
                int i = 19;
                this.lessonId = i;
                this.gameHost.setLesson(i);
                this.lessonIndex = Math.max(this.lessonIndex, 19);
                this.step = 1;
                this.gameHost.setPage(this.step);
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }


    /**
     * Runs one call of the sharp-sign lesson for the current step. Step 7 scrolls a two-page score
     * and step 15 a four-page one; the other steps set caption and image values. Step 21 hands off
     * to lesson 20.
     */
    private void runSharpLesson(float delta) {
        if (!this.running2) {
            return;
        }

        switch (this.step) {
            case 0:
                this.running2 = false;
                this.done = true;
                break;

            case 1:
                // This lesson is gated on lesson19Unlocked.
                if (GameActivityBase.lesson19Unlocked) {
                    this.currentSprite2 = Assets.gPositionTexture;
                    this.countdown = 49;
                    this.textY = 155;
                    this.message = GameActivityBase.resources.getString(R.string.writing_in_g_position);
                    this.messageSize = 34.0f;
                    this.captionWidth = 160;
                    return;
                }

                if (!this.hasStartedPlayback) {
                    this.gameHost.promptUnlockLesson19();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = Assets.gPositionTexture;
                this.countdown = 49;
                this.textY = 160;
                // The caption is the remember string, one space, then the rh_on_the string.
                this.message = (GameActivityBase.resources.getString(R.string.remember) + " ")
                        + GameActivityBase.resources.getString(R.string.rh_on_the);
                this.messageSize = 19.0f;
                this.captionWidth = 110;
                break;

            case 3:
                this.currentSprite2 = Assets.gPositionTexture;
                this.countdown = 49;
                this.textY = 160;
                this.message = (GameActivityBase.resources.getString(R.string.remember) + " ")
                        + GameActivityBase.resources.getString(R.string.lh_on_the);
                this.messageSize = 19.0f;
                this.captionWidth = 110;
                break;

            case 4:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_band_leader);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 5:
                this.textY = 700;
                this.messageSize = 22.0f;
                this.captionWidth = 110;
                this.message = GameActivityBase.resources.getString(R.string.moderately_fast_like);
                break;

            case 6:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                this.messageSize = 35.0f;
                this.captionWidth = 150;
                break;

            case 7:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.theBandleader1Texture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.theBandleader1Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 8;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        // Same ending as the other playthroughs, plus loading and starting this
                        // lesson's audio.
                        this.musicPlayer.reset();
                        loadFile("the_bandleader.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.gameHost.showInterstitialOnUi();
                    }
                } else {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                }
                break;

            case 8:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_sharp_sign);
                this.messageSize = 30.0f;
                this.captionWidth = 120;
                break;

            case 9:
                this.currentSprite2 = Assets.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 17.0f;
                this.captionWidth = 40;
                this.message = GameActivityBase.resources.getString(R.string.sharp_sign_before);
                break;

            case 10:
                this.currentSprite2 = Assets.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 24.0f;
                this.captionWidth = 95;
                this.message = GameActivityBase.resources.getString(R.string.whether_black);
                break;

            case 11:
                this.currentSprite2 = Assets.sharpSign2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 19.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.when_a_sharp);
                break;

            case 12:
                this.currentSprite2 = Assets.sharpSign2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 19.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.it_applies);
                break;

            case 13:
                this.currentSprite2 = Assets.sharpSign2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 22.0f;
                this.captionWidth = 90;
                this.message = GameActivityBase.resources.getString(R.string.find_notes_sharp);
                break;

            case 14:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.money_cant_buy);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 15:
                this.message = "";
                if (!this.phaseOne) {
                    this.currentSprite2 = Assets.moneyCantBuyEverything1Texture;
                }
                this.textY = 5;
                // This is a four-page score. Each time the threshold is reached, countdown
                // restarts from 805 and the next page is shown, setting phaseOne, phaseTwo and
                // phaseThree in turn. The fourth time ends the step.
                if (this.countdown > -1437.5) {
                    this.countdown = (int) (this.countdown - ((float) this.scrollSpeed / 1.3f) * delta);
                    break;
                }

                // Every page after the first restarts from 805.
                this.countdown = 805;
                if (!this.phaseOne) {
                    this.phaseOne = true;
                    this.currentSprite2 = Assets.moneyCantBuyEverything2Texture;
                    break;
                }
                if (!this.phaseTwo) {
                    this.phaseTwo = true;
                    this.currentSprite2 = Assets.moneyCantBuyEverything3Texture;
                    break;
                }
                if (!this.phaseThree) {
                    this.phaseThree = true;
                    this.currentSprite2 = Assets.moneyCantBuyEverything4Texture;
                    break;
                }

                // clearNoteFlags runs before the counters are copied and cleared below.
                clearNoteFlags();
                this.step = 16;
                // beatCount and barCount are copied into correctCount and level before both are
                // zeroed. Reordering these lines would store zeros.
                this.correctCount = this.beatCount;
                this.level = this.barCount;
                this.beatCount = 0;
                this.barCount = 0;
                Assets.applauseSound.play(1.0f);
                this.countdown = 249;
                this.textY = -200;
                // All three page flags end false here, so a later four-page run starts again on
                // the first page.
                this.phaseOne = false;
                this.phaseTwo = false;
                this.phaseThree = false;
                break;

            case 16:
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.keep_playing);
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                break;

            case 17:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.writing_sharp_sign);
                this.messageSize = 25.0f;
                this.captionWidth = 120;
                break;

            case 18:
                this.currentSprite2 = Assets.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 22.0f;
                this.captionWidth = 62;
                this.message = GameActivityBase.resources.getString(R.string.its_simple);
                break;

            case 19:
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.first_draw_the);
                this.messageSize = 24.0f;
                this.captionWidth = 90;
                break;

            case 20:
                this.currentSprite2 = Assets.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                this.message = GameActivityBase.resources.getString(R.string.then_add_the);
                break;

            case 21:
                this.countdown = 805;
                this.textY = 600;
                // lessonId is assigned before it is passed to setLesson. lessonIndex is raised
                // to at least 20.
                this.lessonId = 20;
                this.gameHost.setLesson(this.lessonId);
                this.lessonIndex = Math.max(this.lessonIndex, 20);
                this.step = 1;
                this.gameHost.setPage(this.step);
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }

    /*
     * Lesson scene that drives tutorial pages from step. Each update call sets the caption text, size,
     * width and position, the sprite, and the scroll countdown for the current page.
     */
    /**
     * Per-frame update for the left-hand lesson pages, keyed on step. It does nothing unless
     * running2 is set. Steps absent from the switch, such as 12, fall to default and leave every
     * field as the previous step set it. step only changes here at the end of steps 5, 20 and 29
     * and in the final step 36.
     */
    private void updateLeftHand2(float dt) {
        if (!running2) return;
        switch (step) {
            case 0 -> {
                running2 = false;
                done = true;
            }
            case 1 -> {
                // While lesson 15 is locked, the page shows no message, and textY 700 matches the
                // other caption-only pages.
                if (!GameActivityBase.lesson15Unlocked) {
                    // hasStartedPlayback keeps the unlock prompt from being raised again on every
                    // frame while lesson 15 stays locked.
                    if (!hasStartedPlayback) {
                        gameHost.promptUnlockLesson15();
                        hasStartedPlayback = true;
                    }
                    this.textY = 700;
                    this.message = "";
                } else {
                    this.currentSprite2 = Assets.introducingAForLeftHTexture;
                    this.countdown = 0;
                    this.textY = 159;
                    this.message = GameActivityBase.resources.getString(R.string.intro_a_lh);
                    this.messageSize = 34f;
                    this.captionWidth = 62;
                }
            }
            case 2 -> {
                this.currentSprite2 = Assets.introducingAForLeftHTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_lh);
                this.messageSize = 23f;
                this.captionWidth = 62;
            }
            case 3 -> {
                this.currentSprite2 = Assets.introducingAForLeftHTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_lh_two);
                this.messageSize = 23f;
                this.captionWidth = 62;
            }
            case 4 -> {
                this.textY = 700;
                // Step 4 primes the countdown at 805 and scrollSpeed at 140. Step 5 reads both
                // values from its first frame.
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.play_slowly);
                this.messageSize = 24f;
                this.captionWidth = 62;
            }
            case 5 -> {
                this.message = "";
                if (!hasScale) {
                    this.currentSprite2 = Assets.introducingAForLeftH2Texture;
                }
                this.textY = 5;
                // Scrolling halts once the countdown reaches 0, unless soundLocked is set. Every
                // page turn below clears soundLocked, so each page waits at 0. scrollSpeed is a
                // field, so the zero persists into later steps that read it until a step sets it
                // to 140 again.
                if (countdown <= 0 && !this.soundLocked) this.scrollSpeed = 0;
                // The countdown runs from 805 down to -1437.5, a span of 2242.5 units per page. At
                // scrollSpeed 140 and masterVolume 1.0 it falls by about 116.7 units per unit of
                // dt, so one page lasts about 19.2 units of dt. Unlike steps 20 and 29, the rate
                // here also scales with masterVolume.
                if (countdown > -1437.5) {
                    countdown = (int) Math.floor(countdown - (scrollSpeed / 1.2f) * masterVolume * dt);
                } else {
                    this.countdown = 805;
                    // Step 5 shows the scroll three times. The first pass ends by setting
                    // hasScale, the second by setting pedalDown, and the third moves on to step
                    // 6. Each pass restarts the countdown at 805.
                    if (!hasScale) {
                        hasScale = true;
                        this.currentSprite2 = Assets.introducingAForLeftH2Texture;
                        this.soundLocked = false;
                    } else if (!this.pedalDown) {
                        this.pedalDown = true;
                        this.currentSprite2 = Assets.introducingAForLeftH2Texture;
                        this.soundLocked = false;
                    } else {
                        // lesson15Reported makes the played-A mark fire at most once, even if step 5 is
                        // completed again later.
                        if (!this.lesson15Reported) {
                            gameHost.markPlayedAForLH();
                            this.lesson15Reported = true;
                        }
                        step = 6;
                        Assets.applauseSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        this.soundLocked = false;
                        clearNoteFlags();
                        // beatCount and barCount are copied into correctCount and level before
                        // being zeroed, so step 6 can grade the run. This copy must come before
                        // the two resets.
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                }
            }
            case 6 -> {
                this.countdown = 230;
                // The high result holds countdown at 125 instead of 230. This branch is checked
                // first, so it takes priority over the mid and low comparison.
                if (this.level > 6) {
                    this.currentSprite2 = Assets.manyMissesTexture;
                    this.countdown = 125;
                } else if (this.level >= this.correctCount / 2) {
                    this.currentSprite2 = Assets.goodTexture;
                } else {
                    this.currentSprite2 = Assets.perfectTexture;
                }
                // textY enters this step at -200 from the page-end branch and climbs by
                // scrollSpeed * 1.5 per unit of dt. At 140 that is 210 per unit, so reaching 90
                // takes about 1.4 units. The frame that crosses 90 may overshoot, and the next
                // frame clamps it back to 90.
                if (this.textY < 90) {
                    this.textY = (int) (this.textY + (scrollSpeed * 1.5f) * dt);
                } else {
                    this.textY = 90;
                }
                this.message = "";
                this.messageSize = 35f;
                this.captionWidth = 90;
                // These are cleared on every frame of step 6 so a later return to step 5 starts
                // again at its first page. lesson15Reported is not cleared, so markPlayedAForLH is
                // called at most once.
                this.pedalDown = false;
                hasScale = false;
            }
            case 7 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20f;
                this.captionWidth = 62;
            }
            case 8 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.intro_f_major);
                this.messageSize = 32f;
                this.captionWidth = 110;
            }
            case 9 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_c_major_chord);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 10 -> {
                this.currentSprite2 = Assets.twoImportantChordsCMajorTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 11 -> {
                this.currentSprite2 = Assets.fMajorChordTexture;
                this.countdown = 0;
                this.textY = 178;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_f);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 13 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.practice_chang);
                this.messageSize = 18f;
                this.captionWidth = 40;
            }
            case 14 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_fifth_finger);
                this.messageSize = 22f;
                this.captionWidth = 62;
            }
            case 15 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_second);
                this.messageSize = 25f;
                this.captionWidth = 80;
            }
            case 16 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.only_the_first);
                this.messageSize = 17f;
                this.captionWidth = 40;
            }
            case 17 -> {
                this.currentSprite2 = Assets.introALhWarmupTexture;
                this.countdown = 30;
                this.textY = 5;
                this.message = "";
            }
            case 18 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.warm_up_using_c);
                this.messageSize = 23f;
                this.captionWidth = 100;
            }
            case 19 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.practice_slowly);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 20 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = Assets.introducingAForLeftH3Texture;
                this.textY = 117;
                // Two pages at scrollSpeed / 1.4, which is 100 units per unit of dt at 140, so
                // about 22.4 units per page. Unlike step 5, there is no stop at 0 and no
                // masterVolume factor.
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.4f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = Assets.introducingAForLeftH3Texture;
                    } else {
                        phaseOne = false;
                        step = 21;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        // After both practice pages, the step moves to 21 and the interstitial is
                        // requested. beatCount and barCount are zeroed here without being copied
                        // for grading.
                        gameHost.showInterstitialOnUi();
                    }
                }
            }
            case 21 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 22 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_with_rh_lh);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 23 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                this.messageSize = 18f;
                this.captionWidth = 50;
            }
            case 24 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 25 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.no_detecting_hits);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 26 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 27 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.lets_get_wild);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 28 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 29 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = Assets.whenTheSaintsGoTexture;
                this.textY = 5;
                // Four pages at scrollSpeed / 1.3, about 107.7 units per unit of dt at 140, so
                // roughly 20.8 units per page. Left-hand step 28 does not reset the countdown or
                // scrollSpeed. It relies on the 805 set by step 27 and on the last scrollSpeed set
                // by an earlier step.
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.3f) * dt);
                } else {
                    this.countdown = 805;
                    // phaseOne, phaseTwo and phaseThree record pages already shown. Each page end
                    // swaps in the next sprite, and the fourth end finishes the step.
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = Assets.whenTheSaintsGo2Texture;
                    } else if (!phaseTwo) {
                        phaseTwo = true;
                        this.currentSprite2 = Assets.whenTheSaintsGo3Texture;
                    } else if (!phaseThree) {
                        phaseThree = true;
                        this.currentSprite2 = Assets.whenTheSaintsGo4Texture;
                    } else {
                        clearNoteFlags();
                        step = 30;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0F);
                        // The tune file is loaded before playSound is called. The run counts are
                        // copied first, in the same order as step 5.
                        this.musicPlayer.reset();
                        loadFile("when_the_saints.mid");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        // All three page flags are cleared so a later return to step 29 starts
                        // again at page 1.
                        phaseOne = phaseTwo = phaseThree = false;
                    }
                }
            }
            case 30 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.incomplete_measure);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 31 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_first_measure);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 32 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.the_missing_count);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 33 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.when_you_repeat);
                this.messageSize = 15f;
                this.captionWidth = 40;
            }
            case 34 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.when_you_play_the);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 35 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.great_job_keep);
                this.messageSize = 22f;
                this.captionWidth = 90;
            }
            // Final page: it hands over to lesson 16, sets lessonId to 16 and lessonIndex to at
            // least 16, and resets step to 1 for the controller's page. Clearing running2 makes
            // every later call return at the guard until something sets it again.
            case 36 -> {
                this.countdown = 805;
                this.textY = 600;
                this.lessonId = 16;
                gameHost.setLesson(this.lessonId);
                step = 1;
                lessonIndex = Math.max(lessonIndex, 16);
                gameHost.setPage(step);
                running2 = false;
                done = true;
                this.message = "";
            }
            default -> {
            }
        }
    }

    /**
     * Right-hand counterpart of updateLeftHand2, with the same step machine and timing. It uses
     * its own unlock flag, its own played-A flag (lesson16Reported), and different texts. The last step
     * is 34 and it hands over to lesson 17.
     */
    private void updateRightHand2(float dt) {
        if (!running2) return;
        switch (step) {
            case 0 -> {
                running2 = false;
                done = true;
            }
            case 1 -> {
                // hasStartedPlayback limits the lesson 16 unlock prompt to one call while the
                // lesson stays locked.
                if (!GameActivityBase.lesson16Unlocked) {
                    if (!hasStartedPlayback) {
                        gameHost.promptUnlockLesson16();
                        hasStartedPlayback = true;
                    }
                    this.textY = 700;
                    this.message = "";
                } else {
                    this.currentSprite2 = Assets.introducingAForRightHTexture;
                    this.countdown = 0;
                    this.textY = 159;
                    this.message = GameActivityBase.resources.getString(R.string.intro_a_rh);
                    this.messageSize = 34f;
                    this.captionWidth = 62;
                }
            }
            case 2 -> {
                this.currentSprite2 = Assets.introducingAForRightHTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_rh);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 3 -> {
                this.currentSprite2 = Assets.introducingAForRightHTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.shift_all);
                this.messageSize = 22f;
                this.captionWidth = 62;
            }
            case 4 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.play_slowly);
                this.messageSize = 24f;
                this.captionWidth = 62;
            }
            case 5 -> {
                this.message = "";
                if (!hasScale) this.currentSprite2 = Assets.introducingAForRightH2Texture;
                this.textY = 50;
                // This is the same stop-at-zero rule as the left hand. The right-hand scroll is
                // drawn at textY 50 instead of 5.
                if (countdown <= 0 && !this.soundLocked) scrollSpeed = 0;
                if (countdown > -1437.5) {
                    countdown = (int) Math.floor(countdown - (scrollSpeed / 1.2f) * masterVolume * dt);
                } else {
                    this.countdown = 805;
                    if (!hasScale) {
                        hasScale = true;
                        this.currentSprite2 = Assets.introducingAForRightH2Texture;
                        this.soundLocked = false;
                    } else if (!this.pedalDown) {
                        this.pedalDown = true;
                        this.currentSprite2 = Assets.introducingAForRightH2Texture;
                        this.soundLocked = false;
                    } else {
                        // lesson16Reported is separate from the left hand's lesson15Reported, so each hand's
                        // played-A mark is recorded once and independently.
                        if (!this.lesson16Reported) {
                            gameHost.markPlayedAForRH();
                            this.lesson16Reported = true;
                        }
                        step = 6;
                        Assets.applauseSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        this.soundLocked = false;
                        clearNoteFlags();
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                }
            }
            case 6 -> {
                this.countdown = 230;
                if (this.level > 6) {
                    this.currentSprite2 = Assets.manyMissesTexture;
                    this.countdown = 125;
                } else if (this.level >= this.correctCount / 2) {
                    this.currentSprite2 = Assets.goodTexture;
                } else {
                    this.currentSprite2 = Assets.perfectTexture;
                }
                if (this.textY < 90) {
                    this.textY = (int) (this.textY + (scrollSpeed * 1.5f) * dt);
                } else {
                    this.textY = 90;
                }
                this.message = "";
                this.messageSize = 35f;
                this.captionWidth = 90;
                // These are cleared every frame so step 5 can be repeated from its first page.
                // lesson16Reported stays set.
                this.pedalDown = false;
                hasScale = false;
            }
            case 7 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                this.messageSize = 20f;
                this.captionWidth = 62;
            }
            case 8 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.great_job_keep);
                this.messageSize = 22f;
                this.captionWidth = 90;
            }
            case 9 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.c_f_chords_rh);
                this.messageSize = 32f;
                this.captionWidth = 110;
            }
            case 10 -> {
                this.currentSprite2 = Assets.twoImportantChordsCMajorRhTexture;
                this.countdown = 0;
                this.textY = 158;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 11 -> {
                this.currentSprite2 = Assets.fMajorForRightHTexture;
                this.countdown = 0;
                this.textY = 158;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_f);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 13 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.practice_chang);
                this.messageSize = 18f;
                this.captionWidth = 40;
            }
            case 14 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.first_finger_plays_c);
                this.messageSize = 24f;
                this.captionWidth = 80;
            }
            case 15 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.third_finger_moves);
                this.messageSize = 17f;
                this.captionWidth = 40;
            }
            case 16 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.practice_slowly);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 17 -> {
                this.currentSprite2 = Assets.introARhWarmupTexture;
                this.countdown = 30;
                this.textY = 5;
                this.message = "";
            }
            case 18 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.warm_up_using_c);
                this.messageSize = 23f;
                this.captionWidth = 100;
            }
            case 19 -> {
                this.textY = 700;
                this.countdown = 805;
                this.scrollSpeed = 140;
                this.message = GameActivityBase.resources.getString(R.string.practice_slowly);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 20 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = Assets.fMajorForRightH2Texture;
                this.textY = 117;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.4f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = Assets.fMajorForRightH2Texture;
                    } else {
                        phaseOne = false;
                        step = 21;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                }
            }
            case 21 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 22 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_with_lh_rh);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 23 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                this.messageSize = 18f;
                this.captionWidth = 50;
            }
            case 24 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 25 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.no_detecting_hits);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 26 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 27 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.lets_get_wild);
                this.messageSize = 35f;
                this.captionWidth = 150;
            }
            case 28 -> {
                // Unlike the left hand, step 28 here resets the countdown to 805 itself before the
                // four-page scroll in step 29.
                this.textY = 700;
                this.countdown = 805;
                this.message = GameActivityBase.resources.getString(R.string.saints_go_marching);
                this.messageSize = 21f;
                this.captionWidth = 75;
            }
            case 29 -> {
                this.message = "";
                if (!phaseOne) this.currentSprite2 = Assets.whenTheSaints1Texture;
                this.textY = 5;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.3f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = Assets.whenTheSaints2Texture;
                    } else if (!phaseTwo) {
                        phaseTwo = true;
                        this.currentSprite2 = Assets.whenTheSaints3Texture;
                    } else if (!phaseThree) {
                        phaseThree = true;
                        this.currentSprite2 = Assets.whenTheSaints4Texture;
                    } else {
                        clearNoteFlags();
                        step = 30;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0F);
                        this.musicPlayer.reset();
                        loadFile("when_the_saints.mid");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        phaseOne = phaseTwo = phaseThree = false;
                    }
                }
            }
            case 30 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.after_you_have);
                this.messageSize = 16f;
                this.captionWidth = 40;
            }
            case 31 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.instead_of_playing);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 32 -> {
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.youll_be_playing);
                this.messageSize = 19f;
                this.captionWidth = 62;
            }
            case 33 -> {
                this.countdown = 805;
                this.textY = 700;
                this.message = GameActivityBase.resources.getString(R.string.congrats_great_job);
                this.messageSize = 22f;
                this.captionWidth = 90;
            }
            // Final right-hand page: it switches to lesson 17 with step reset to 1 and stops
            // further updates by clearing running2.
            case 34 -> {
                this.countdown = 805;
                this.textY = 600;
                this.lessonId = 17;
                gameHost.setLesson(this.lessonId);
                step = 1;
                lessonIndex = Math.max(lessonIndex, 17);
                gameHost.setPage(step);
                running2 = false;
                done = true;
                this.message = "";
            }
            default -> {
            }
        }
    }

    /*
     * Lesson screen driven by keyboard input. Each key plays its sound first, then a pitch-class
     * handler checks the key against lessonId, step and beatCount. The expect flags name the
     * notes that may come next, and a wrong key in a checked step calls onWrongKey. isMuted
     * and fileMissing are static and shared by all instances.
     */
    /**
     * Handles an F in any octave. noteFHeld is set in every lesson. The checks below apply only to
     * lessons 11, 12, 15 and 16 in stages 5 and 17; step 5 takes single notes and step 17 takes
     * chords.
     */
    private void updateStageOne() {
        this.noteFHeld = true;
        if (lessonId == 11) {
            if (this.step == 5) {
                // In step 5 an F advances only when it is expected; an unexpected F resets
                // progress. The index test runs after onCorrectKey, so it sees the index as
                // onCorrectKey leaves it. The listed values are every sixth index from 5 to 35,
                // i.e. index % 6 == 5 below 36, and at those G becomes the next expected note.
                if (this.expectF) {
                    onCorrectKey();
                    this.expectF = false;
                    if (this.beatCount == 5 || this.beatCount == 11 || this.beatCount == 17 || this.beatCount == 23 || this.beatCount == 29 || this.beatCount == 35) {
                        this.expectG = true;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                // In step 17 F counts toward a chord. It completes the chord only if the lead
                // note and G were already recorded, and an F pressed before them resets progress,
                // so here F must be the last chord note. A completed chord makes C, E and G the
                // next expected notes.
                if (this.expectF) {
                    this.fPlayed = true;
                    if (this.leadNotePlayed && this.gPlayed && this.fPlayed) {
                        onCorrectKey();
                        this.expectF = false;
                        clearNoteFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    onWrongKey();
                    return;
                }
                onWrongKey();
            }
        } else if (lessonId == 12) {
            if (this.step == 5) {
                if (this.expectF) {
                    onCorrectKey();
                    this.expectF = false;
                    if (this.beatCount == 5 || this.beatCount == 11 || this.beatCount == 17 || this.beatCount == 23 || this.beatCount == 29 || this.beatCount == 35) {
                        this.expectG = true;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectF) {
                    this.fPlayed = true;
                    if (this.leadNotePlayed && this.gPlayed && this.fPlayed) {
                        onCorrectKey();
                        this.expectF = false;
                        clearNoteFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    onWrongKey();
                    return;
                }
                onWrongKey();
            }
        } else if (lessonId == 15) {
            if (this.step == 5) {
                if (this.expectF) {
                    onCorrectKey();
                    this.expectF = false;
                    // Lessons 15 and 16 expect A, not G, after the same indices 5, 11 … 35.
                    if (this.beatCount == 5 || this.beatCount == 11 || this.beatCount == 17 || this.beatCount == 23 || this.beatCount == 29 || this.beatCount == 35) {
                        this.expectA = true;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectF) {
                    this.fPlayed = true;
                    // Lessons 15 and 16 need only G before F; the lead note is not required.
                    if (this.gPlayed && this.fPlayed) {
                        onCorrectKey();
                        this.expectF = false;
                        clearNoteFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    onWrongKey();
                    return;
                }
                onWrongKey();
            }
        } else if (lessonId == 16) {
            if (this.step == 5) {
                if (this.expectF) {
                    onCorrectKey();
                    this.expectF = false;
                    if (this.beatCount == 5 || this.beatCount == 11 || this.beatCount == 17 || this.beatCount == 23 || this.beatCount == 29 || this.beatCount == 35) {
                        this.expectA = true;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectF) {
                    this.fPlayed = true;
                    if (this.gPlayed && this.fPlayed) {
                        onCorrectKey();
                        this.expectF = false;
                        clearNoteFlags();
                        this.expectC = true;
                        this.expectE = true;
                        this.expectG = true;
                        return;
                    }
                    onWrongKey();
                    return;
                }
                onWrongKey();
            }
        }
    }

    private void updateStageTwo() {
        this.noteFSharpHeld = true;
        // In lessons 11, 12, 15 and 16 at stages 5 and 17, and in lesson 10 at step 19, F# is
        // always a wrong key and resets progress. Anywhere else it only marks itself held.
        if ((lessonId == 11 && (this.step == 5 || this.step == 17)) || ((lessonId == 12 && (this.step == 5 || this.step == 17)) || ((lessonId == 15 && (this.step == 5 || this.step == 17)) || ((lessonId == 16 && (this.step == 5 || this.step == 17)) || (lessonId == 10 && this.step == 19))))) {
            onWrongKey();
        }
    }

    /**
     * Handles a G in any octave. Besides accepting single notes in step 5, G at index 36 ends the
     * lesson and G at chord index 2 moves to the next step.
     */
    private void updateStageThree() {
        this.noteGHeld = true;
        if (lessonId == 11) {
            if (this.step == 5) {
                if (this.expectG) {
                    onCorrectKey();
                    this.expectG = false;
                    // Indices 3, 9 … 33 (index % 6 == 3) make B expected in lessons 11 and 12;
                    // lessons 15 and 16 expect C there. Indices 6, 12 … 30 (index % 6 == 0, above
                    // 0) make C expected.
                    if (this.beatCount == 3 || this.beatCount == 9 || this.beatCount == 15 || this.beatCount == 21 || this.beatCount == 27 || this.beatCount == 33) {
                        this.expectB = true;
                    } else if (this.beatCount == 6 || this.beatCount == 12 || this.beatCount == 18 || this.beatCount == 24 || this.beatCount == 30) {
                        this.expectC = true;
                        // At indices 12 and 24 the panel moves to x 650, and the badge is picked
                        // on the first pass only. Lessons 15 and 16 share unlockSpriteChosen with
                        // lesson 11, while lesson 12 keeps its own flag. So a badge chosen during
                        // lesson 11 also stops lessons 15 and 16 on the same instance from
                        // choosing theirs.
                        if (this.beatCount == 12 || this.beatCount == 24) {
                            this.countdown = 650;
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.currentSprite2 = Assets.introducingBForLeftH3Texture;
                                this.soundLocked = false;
                            }
                        }
                    } else if (this.beatCount == 36) {
                        this.soundLocked = false;
                        if (!this.lesson11Reported) {
                            this.gameHost.markPlayedBForLH();
                            this.lesson11Reported = true;
                        }
                        this.step = 6;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.soundLocked = false;
                        clearNoteFlags();
                        // The index and round are saved before they are zeroed. Swapping these
                        // steps would save zeros.
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                    // scrollSpeed is set here even when index 36 has just moved the step to 6.
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    // Each chord index needs its own notes. Indices 0 and 2 need bass, middle and
                    // G; index 1 needs lead, F and G. An expected G at any other index records
                    // gPlayed and does nothing more.
                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                            return;
                        }
                        onWrongKey();
                    } else if (this.beatCount == 1) {
                        if (this.leadNotePlayed && this.fPlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.expectC = true;
                            this.expectE = true;
                            this.expectG = true;
                            return;
                        }
                        onWrongKey();
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.step++;
                            // step is incremented before controller is told, so controller receives the new
                            // number, e.g. 17 becomes 18.
                            this.gameHost.setPage(this.step);
                            return;
                        }
                        onWrongKey();
                    }
                } else {
                    onWrongKey();
                }
            }
        } else if (lessonId == 12) {
            if (this.step == 5) {
                if (this.expectG) {
                    onCorrectKey();
                    this.expectG = false;
                    if (this.beatCount == 3 || this.beatCount == 9 || this.beatCount == 15 || this.beatCount == 21 || this.beatCount == 27 || this.beatCount == 33) {
                        this.expectB = true;
                    } else if (this.beatCount == 6 || this.beatCount == 12 || this.beatCount == 18 || this.beatCount == 24 || this.beatCount == 30) {
                        this.expectC = true;
                        if (this.beatCount == 12 || this.beatCount == 24) {
                            this.countdown = 650;
                            if (!this.lesson12UnlockSpriteChosen) {
                                this.lesson12UnlockSpriteChosen = true;
                                this.currentSprite2 = Assets.introducingBForRightH3Texture;
                                this.soundLocked = false;
                            }
                        }
                    } else if (this.beatCount == 36) {
                        this.soundLocked = false;
                        if (!this.lesson12Reported) {
                            this.gameHost.markPlayedBForRH();
                            this.lesson12Reported = true;
                        }
                        this.step = 6;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.soundLocked = false;
                        clearNoteFlags();
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                            return;
                        }
                        onWrongKey();
                    } else if (this.beatCount == 1) {
                        if (this.leadNotePlayed && this.fPlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.expectC = true;
                            this.expectE = true;
                            this.expectG = true;
                            return;
                        }
                        onWrongKey();
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                            return;
                        }
                        onWrongKey();
                    }
                } else {
                    onWrongKey();
                }
            }
        } else if (lessonId == 15) {
            if (this.step == 5) {
                if (this.expectG) {
                    onCorrectKey();
                    this.expectG = false;
                    if (this.beatCount == 3 || this.beatCount == 9 || this.beatCount == 15 || this.beatCount == 21 || this.beatCount == 27 || this.beatCount == 33) {
                        this.expectC = true;
                    } else if (this.beatCount == 6 || this.beatCount == 12 || this.beatCount == 18 || this.beatCount == 24 || this.beatCount == 30) {
                        this.expectC = true;
                        if (this.beatCount == 12 || this.beatCount == 24) {
                            this.countdown = 650;
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.currentSprite2 = Assets.introducingAForLeftH3Texture;
                                this.soundLocked = false;
                            }
                        }
                    } else if (this.beatCount == 36) {
                        this.soundLocked = false;
                        if (!this.lesson15Reported) {
                            this.gameHost.markPlayedAForLH();
                            this.lesson15Reported = true;
                        }
                        this.step = 6;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.soundLocked = false;
                        clearNoteFlags();
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    // Lessons 15 and 16 have no branch for index 1, so G there only records
                    // gPlayed. After index 0 they expect A, F and C rather than B, F and G.
                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                            return;
                        }
                        onWrongKey();
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                            return;
                        }
                        onWrongKey();
                    }
                } else {
                    onWrongKey();
                }
            }
        } else if (lessonId == 16) {
            if (this.step == 5) {
                if (this.expectG) {
                    onCorrectKey();
                    this.expectG = false;
                    if (this.beatCount == 3 || this.beatCount == 9 || this.beatCount == 15 || this.beatCount == 21 || this.beatCount == 27 || this.beatCount == 33) {
                        this.expectC = true;
                    } else if (this.beatCount == 6 || this.beatCount == 12 || this.beatCount == 18 || this.beatCount == 24 || this.beatCount == 30) {
                        this.expectC = true;
                        if (this.beatCount == 12 || this.beatCount == 24) {
                            this.countdown = 650;
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.currentSprite2 = Assets.introducingAForRightH2Texture;
                                this.soundLocked = false;
                            }
                        }
                    } else if (this.beatCount == 36) {
                        this.soundLocked = false;
                        if (!this.lesson16Reported) {
                            this.gameHost.markPlayedAForRH();
                            this.lesson16Reported = true;
                        }
                        this.step = 6;
                        Assets.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.soundLocked = false;
                        clearNoteFlags();
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                    }
                    this.scrollSpeed = 140;
                    return;
                }
                onWrongKey();
            } else if (this.step == 17) {
                if (this.expectG) {
                    this.gPlayed = true;
                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                            return;
                        }
                        onWrongKey();
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            onCorrectKey();
                            this.expectG = false;
                            clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                            return;
                        }
                        onWrongKey();
                    }
                } else {
                    onWrongKey();
                }
            }
        }
    }

    private void updateStageFour() {
        this.noteGSharpHeld = true;
        // Same rule as updateStageTwo, applied to G#.
        if ((lessonId == 11 && (this.step == 5 || this.step == 17)) || ((lessonId == 12 && (this.step == 5 || this.step == 17)) || ((lessonId == 15 && (this.step == 5 || this.step == 17)) || ((lessonId == 16 && (this.step == 5 || this.step == 17)) || (lessonId == 10 && this.step == 19))))) {
            onWrongKey();
        }
    }

    // Each key plays its own sound, then runs the handler shared by its position in the octave.
    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote21() {
        Assets.a1Sound.play(1.0f);
        onWhiteKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote22() {
        Assets.a1AltSound.play(1.0f);
        onBlackKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote23() {
        Assets.b1Sound.play(1.0f);
        onWhiteKey6();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote24() {
        Assets.c1Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote25() {
        Assets.c1AltSound.play(1.0f);
        onBlackKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote26() {
        Assets.d1Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote27() {
        Assets.d1AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote28() {
        Assets.e1Sound.play(1.0f);
        onWhiteKey2();
    }

    /**
     * Note numbers 12 apart share a handler. 29, 41, 53, 65, 77 and 89 all give n % 12 == 5 and go
     * to updateStageOne, so a change there applies to every octave.
     */
    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote29() {
        Assets.f1Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote30() {
        Assets.f1AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote31() {
        Assets.g1Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote32() {
        Assets.g1AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote36() {
        Assets.c2Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote37() {
        Assets.c2AltSound.play(1.0f);
        onBlackKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote38() {
        Assets.d2Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote39() {
        Assets.d2AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote40() {
        Assets.e2Sound.play(1.0f);
        onWhiteKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote41() {
        Assets.f2Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote42() {
        Assets.f2AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote43() {
        Assets.g2Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote44() {
        Assets.g2AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote45() {
        Assets.a2Sound.play(1.0f);
        onWhiteKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote46() {
        Assets.a2AltSound.play(1.0f);
        onBlackKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote47() {
        Assets.b2Sound.play(1.0f);
        onWhiteKey6();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote48() {
        Assets.c3Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote49() {
        Assets.c3AltSound.play(1.0f);
        onBlackKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote50() {
        Assets.d3Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote51() {
        Assets.d3AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote52() {
        Assets.e3Sound.play(1.0f);
        onWhiteKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote53() {
        Assets.f3Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote54() {
        Assets.f3AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote55() {
        Assets.g3Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote56() {
        Assets.g3AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote57() {
        Assets.a3Sound.play(1.0f);
        onWhiteKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote58() {
        Assets.a3AltSound.play(1.0f);
        onBlackKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote59() {
        Assets.b3Sound.play(1.0f);
        onWhiteKey6();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote60() {
        Assets.c4Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote61() {
        Assets.c4AltSound.play(1.0f);
        onBlackKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote62() {
        Assets.d4Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote63() {
        Assets.d4AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote64() {
        Assets.e4Sound.play(1.0f);
        onWhiteKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote65() {
        Assets.f4Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote66() {
        Assets.f4AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote67() {
        Assets.g4Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote68() {
        Assets.g4AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote69() {
        Assets.a4Sound.play(1.0f);
        onWhiteKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote70() {
        Assets.a4AltSound.play(1.0f);
        onBlackKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote71() {
        Assets.b4Sound.play(1.0f);
        onWhiteKey6();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote72() {
        Assets.c5Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote73() {
        Assets.c5AltSound.play(1.0f);
        onBlackKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote74() {
        Assets.d5Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote75() {
        Assets.d5AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote76() {
        Assets.e5Sound.play(1.0f);
        onWhiteKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote77() {
        Assets.f5Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote78() {
        Assets.f5AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote79() {
        Assets.g5Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote80() {
        Assets.g5AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote81() {
        Assets.a5Sound.play(1.0f);
        onWhiteKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote82() {
        Assets.a5AltSound.play(1.0f);
        onBlackKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote83() {
        Assets.b5Sound.play(1.0f);
        onWhiteKey6();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote84() {
        Assets.c6Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote85() {
        Assets.c6AltSound.play(1.0f);
        onBlackKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote86() {
        Assets.d6Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote87() {
        Assets.d6AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote88() {
        Assets.e6Sound.play(1.0f);
        onWhiteKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote89() {
        Assets.f6Sound.play(1.0f);
        updateStageOne();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote90() {
        Assets.f6AltSound.play(1.0f);
        updateStageTwo();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote91() {
        Assets.g6Sound.play(1.0f);
        updateStageThree();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote92() {
        Assets.g6AltSound.play(1.0f);
        updateStageFour();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote93() {
        Assets.a6Sound.play(1.0f);
        onWhiteKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote94() {
        Assets.a6AltSound.play(1.0f);
        onBlackKey5();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote95() {
        Assets.b6Sound.play(1.0f);
        onWhiteKey6();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote96() {
        Assets.c7Sound.play(1.0f);
        onWhiteKey0();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote98() {
        Assets.d7Sound.play(1.0f);
        onWhiteKey1();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote99() {
        Assets.d7AltSound.play(1.0f);
        onBlackKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void playNote100() {
        Assets.e7Sound.play(1.0f);
        onWhiteKey2();
    }

    @Override // com.game.framework.KeyboardMidiReceiver
    public void allNotesOff() {
        releaseAllKeys();
    }

    /**
     * The two hold counters are cleared only for a key that was already up before this call. A
     * counter whose key was held survives the first all-notes-off, and the next call zeroes it.
     * These checks must run before the flags are cleared below, or both counters would always
     * reset.
     */
    private void releaseAllKeys() {
        if (!this.noteCSharpHeld) {
            this.cSharpHoldTicks = 0;
        }
        if (!this.noteDSharpHeld) {
            this.dSharpHoldTicks = 0;
        }
        this.noteCSharpHeld = false;
        this.noteDSharpHeld = false;
        this.noteFSharpHeld = false;
        this.noteGSharpHeld = false;
        this.noteASharpHeld = false;
        this.highCSharpHeld = false;
        this.highDSharpHeld = false;
        this.noteCHeld = false;
        this.noteDHeld = false;
        this.noteEHeld = false;
        this.noteFHeld = false;
        this.noteGHeld = false;
        this.noteAHeld = false;
        this.noteBHeld = false;
        this.highCHeld = false;
        this.highDHeld = false;
        this.highEHeld = false;
    }

    // Position of the first space at or after index 39, cached for the last text seen.
    private int indexOfSpace(String lyrics) {
        // A repeat call with equal text returns the stored index without scanning again. New text
        // restarts the scan at index 39. If no space follows, or the text has 39 characters or
        // fewer, 39 is returned, so the result can lie past the end: 30-character text gives 39.
        // Sixty characters with a space at 42 give 42.
        if (this.currentText.equals(lyrics)) {
            return this.lineOffset;
        }
        this.lineOffset = 39;
        this.currentText = lyrics;
        this.ending = lyrics.length();
        for (int i = this.lineOffset; i < this.ending; i++) {
            if (lyrics.charAt(i) == ' ') {
                this.lineOffset = i;
                return this.lineOffset;
            }
        }
        return this.lineOffset;
    }

    private float readCachedValue(String text, Renderer paint) {
        // The width is measured on every call, and that fresh value is returned on both paths.
        // After the call lastMeasuredWidth always equals it.
        this.measuredWidth = paint.measureText(text);
        if (this.lastMeasuredWidth == this.measuredWidth) {
            return this.measuredWidth;
        }
        this.lastMeasuredWidth = this.measuredWidth;
        return this.measuredWidth;
    }

    private void stopPlayback() {
        try {
            // Only a playing musicPlayer is stopped and reset; a paused or prepared one keeps its
            // state. MediaPlayer calls throw IllegalStateException in states that do not allow
            // them. The catch only logs, so the musicPlayer may be left as it was.
            if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
                this.musicPlayer.stop();
                this.musicPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadTrack() {
        // Clearing the descriptor first means a load that is skipped or fails below leaves it null
        // rather than pointing at the previous track. reset returns the MediaPlayer to its idle
        // state, which it must be in before a new data source is set. musicPlayer must already be
        // non-null here.
        this.soundDescriptor = null;
        this.musicPlayer.reset();
        loadFile(resolveFileName());
        playSound(1);
    }

    private void loadFile(String track) {
        // An empty name changes nothing: midiFile, titleText, soundDescriptor and
        // fileMissing all keep their values.
        if (!track.equals("")) {
            this.midiFile = new File(UnlockLesson.currentLanguageDir + "/" + track);
            this.titleText = track;
            this.soundDescriptor = null;
            if (this.midiFile != null && this.midiFile.exists()) {
                if (this.midiFile.exists()) {
                    fileMissing = false;
                    try {
                        // fileMissing is set false before the open is tried. An open that
                        // throws therefore leaves the flag false and soundDescriptor null.
                        if (this.soundStream != null) {
                            try {
                                this.soundStream.close();
                            } catch (IOException ignored) {
                            }
                            this.soundStream = null;
                        }
                        this.soundStream = new FileInputStream(this.midiFile);
                        this.soundDescriptor = this.soundStream.getFD();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // fileMissing is static, so every LessonScene instance sees this result until
                // the next non-empty load.
                fileMissing = true;
            }
        }
    }

    /*
     * Scene for the keyboard lessons. Each key handler sets that key's down flag, then scores the
     * press against lessonId and step. Lessons 11, 12, 15 and 16 are scored at step 5 (single notes)
     * and step 17 (chords), and lesson 10 at step 19. Every other lesson and step leaves most presses
     * unscored.
     */
    // Clears every expected-note and held-chord flag.
    private void clearNoteFlags() {
        // Does not touch the down flags, counters, step or timers. Callers that arm the next chord
        // must set their flags after this call, or the call would wipe them.
        this.expectC = false;
        this.expectD = false;
        this.expectE = false;
        this.expectF = false;
        this.expectG = false;
        this.expectA = false;
        this.expectB = false;
        this.bassNotePlayed = false;
        this.gPlayed = false;
        this.middleNotePlayed = false;
        this.fPlayed = false;
        this.extraNotePlayed = false;
        this.leadNotePlayed = false;
    }

    @Override
    public void dispose() {
        if (musicPlayer != null) musicPlayer.release();
    }

    // A key was pressed that the lesson did not expect.
    private void onWrongKey() {
        // The expected-note flags are left as they are, so the same note or chord stays expected
        // after a miss.
        this.cleanupFlag = false;
        this.abortFlag = true;
        this.barCount++;
        this.gameHost.incrementMissedHits();
        this.highlightX = 450;
        this.highlightY = 300;
        this.alpha = 255;
        this.scrollSpeed = 0;
    }

    // The expected key was pressed; the marker is placed over the pressed white key.
    private void onCorrectKey() {
        // The increment comes first, so callers that test beatCount after this call see the new
        // count. For example, the first correct note of step 5 is tested as beatCount 1.
        this.beatCount++;
        this.gameHost.incrementCorrectHits();
        this.cleanupFlag = true;
        this.highlightX = 450;
        this.highlightY = 300;
        this.abortFlag = false;
        this.alpha = 255;
        this.fingerY = 250;
        // Only keys 0 to 4 and 7 to 9 move the marker. Pressing key 5 or 6 with no mapped flag set
        // leaves fingerX where it was.
        this.fingerSize = 42;

        // The checks run in key order 0, 1, 2, 3, 4, 7, 8, 9, and each one overwrites the last.
        // The highest set flag wins: with keys 0 and 2 both down, fingerX ends at 161.
        if (this.noteCHeld) {
            this.fingerX = 0;
        }

        if (this.noteDHeld) {
            this.fingerX = 81;
        }

        if (this.noteEHeld) {
            this.fingerX = 161;
        }

        if (this.noteFHeld) {
            this.fingerX = 242;
        }

        if (this.noteGHeld) {
            this.fingerX = 320;
        }

        if (this.highCHeld) {
            this.fingerX = 562;
        }

        if (this.highDHeld) {
            this.fingerX = 640;
        }

        if (this.highEHeld) {
            this.fingerX = 720;
        }
    }

    private void onWhiteKey5() {
        this.noteAHeld = true;

        // In these lessons and steps, white key 5 is never a wanted note. Lessons 8, 9 and 10
        // reject it only at the steps listed.
        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 8) && ((this.step == 7) || (this.step == 11)))
                || ((this.lessonId == 9) && ((this.step == 4) || (this.step == 10)))
                || ((this.lessonId == 10) && (this.step == 19))) {
            this.onWrongKey();
        } else if (this.lessonId == 15) {
            if (this.step == 5) {
                if (this.expectA) {
                    this.onCorrectKey();
                    this.expectA = false;

                    // Key 5 is note 6 of each six-note cycle in lessons 15 and 16. It lands on
                    // beatCount 6, 12, ..., 36, and each time it re-arms key 0 or 7 as the first
                    // note of the next cycle. Six cycles give 36 notes.
                    if ((this.beatCount == 6) || (this.beatCount == 12) || (this.beatCount == 18) || (this.beatCount == 24) || (this.beatCount == 30) || (this.beatCount == 36)) {
                        this.expectC = true;

                        // After the second and fourth cycles, the countdown is restarted at 650.
                        if ((this.beatCount == 12) || (this.beatCount == 24)) {
                            this.countdown = 650;

                            // Guarded, so the bonus image appears at 12 but not again at 24, and
                            // the hint is hidden while it shows.
                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.currentSprite2 = Assets.introducingAForLeftH3Texture;
                                this.soundLocked = false;
                            }
                        }

                        // Last note of the lesson: report it once and move on.
                        if (this.beatCount == 36) {
                            this.soundLocked = false;

                            if (!this.lesson15Reported) {
                                this.gameHost.markPlayedAForLH();
                                this.lesson15Reported = true;
                            }

                            this.step = 6;
                            Assets.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.soundLocked = false;
                            this.clearNoteFlags();
                            // Copy the results before zeroing. For example, 36 hits with 3 misses
                            // gives correctCount 36 and level 3, and then both counters become 0.
                            this.correctCount = this.beatCount;
                            this.level = this.barCount;
                            this.beatCount = 0;
                            this.barCount = 0;
                        }

                        // For key 5, the sustain is set only on cycle-ending notes. A key 5 hit at
                        // any other count leaves scrollSpeed unchanged.
                        this.scrollSpeed = 140;
                    }
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectA) {
                    // In step 17, beatCount picks the chord: 0 is the first, 1 the second and 2 the
                    // third. Key 5 only counts toward the second and third chords.
                    this.extraNotePlayed = true;

                    if (this.beatCount == 1) {
                        // The chord is accepted only on the press that completes all three flags.
                        // A press that leaves one missing goes through onWrongKey, but the flags
                        // already set are kept.
                        if (this.fPlayed && this.bassNotePlayed && this.extraNotePlayed) {
                            this.onCorrectKey();
                            this.expectA = false;
                            this.clearNoteFlags();
                            // Arms keys 0/7, 2/9 and the third note for the final chord, which is
                            // then checked as keys 0, 2 and 4 at beatCount 2.
                            this.expectC = true;
                            this.expectE = true;
                            this.expectG = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectG = false;
                            this.clearNoteFlags();
                            // The third chord ends step 17. The step is advanced before the
                            // controller is told, so the callback receives the new step.
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 16) {
            // Lesson 16 follows the same rules as lesson 15. Only its bonus image and finished
            // callback differ.
            if (this.step == 5) {
                if (this.expectA) {
                    this.onCorrectKey();
                    this.expectA = false;

                    if ((this.beatCount == 6) || (this.beatCount == 12) || (this.beatCount == 18) || (this.beatCount == 24) || (this.beatCount == 30) || (this.beatCount == 36)) {
                        this.expectC = true;

                        if ((this.beatCount == 12) || (this.beatCount == 24)) {
                            this.countdown = 650;

                            if (!this.unlockSpriteChosen) {
                                this.unlockSpriteChosen = true;
                                this.currentSprite2 = Assets.introducingAForRightH2Texture;
                                this.soundLocked = false;
                            }
                        }

                        // Last note of the lesson: report it once and move on.
                        if (this.beatCount == 36) {
                            this.soundLocked = false;

                            if (!this.lesson16Reported) {
                                this.gameHost.markPlayedAForRH();
                                this.lesson16Reported = true;
                            }

                            this.step = 6;
                            Assets.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.soundLocked = false;
                            this.clearNoteFlags();
                            this.correctCount = this.beatCount;
                            this.level = this.barCount;
                            this.beatCount = 0;
                            this.barCount = 0;
                        }

                        this.scrollSpeed = 140;
                    }
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectA) {
                    this.extraNotePlayed = true;

                    if (this.beatCount == 1) {
                        if (this.fPlayed && this.bassNotePlayed && this.extraNotePlayed) {
                            this.onCorrectKey();
                            this.expectA = false;
                            this.clearNoteFlags();
                            this.expectC = true;
                            this.expectE = true;
                            this.expectG = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectG = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onBlackKey5() {
        this.noteASharpHeld = true;

        // Black key 5 is never a wanted note in the scored steps of these lessons.
        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19))) {
            this.onWrongKey();
        }
    }

    private void onWhiteKey6() {
        this.noteBHeld = true;

        if (this.lessonId == 11) {
            if (this.step == 5) {
                if (this.expectB) {
                    this.onCorrectKey();
                    this.expectB = false;

                    // In lessons 11 and 12, key 6 is note 4 of each cycle (beatCount 4, 10, ...,
                    // 34), and it arms the fifth note.
                    if ((this.beatCount == 4) || (this.beatCount == 10) || (this.beatCount == 16) || (this.beatCount == 22) || (this.beatCount == 28) || (this.beatCount == 34)) {
                        this.expectF = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectB) {
                    // Key 6 is not part of the first or final chord. At beatCount 0 or 3 it is
                    // scored wrong, and at 2 it does nothing.
                    if ((this.beatCount != 0) && (this.beatCount != 3)) {
                        if (this.beatCount == 1) {
                            this.leadNotePlayed = true;

                            // Key 6 has just set its own flag, so this really checks that keys 3
                            // and 4 were already held.
                            if (this.leadNotePlayed && this.fPlayed && this.gPlayed) {
                                this.onCorrectKey();
                                this.expectB = false;
                                this.clearNoteFlags();
                                this.expectC = true;
                                this.expectE = true;
                                this.expectG = true;
                            } else {
                                this.onWrongKey();
                            }
                        }
                    } else {
                        this.onWrongKey();
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 12) {
            if (this.step == 5) {
                if (this.expectB) {
                    this.onCorrectKey();
                    this.expectB = false;

                    if ((this.beatCount == 4) || (this.beatCount == 10) || (this.beatCount == 16) || (this.beatCount == 22) || (this.beatCount == 28) || (this.beatCount == 34)) {
                        this.expectF = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectB) {
                    if ((this.beatCount != 0) && (this.beatCount != 3)) {
                        if (this.beatCount == 1) {
                            this.leadNotePlayed = true;

                            if (this.leadNotePlayed && this.fPlayed && this.gPlayed) {
                                this.onCorrectKey();
                                this.expectB = false;
                                this.clearNoteFlags();
                                this.expectC = true;
                                this.expectE = true;
                                this.expectG = true;
                            } else {
                                this.onWrongKey();
                            }
                        }
                    } else {
                        this.onWrongKey();
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))) {
            this.onWrongKey();
        }
    }

    private void onWhiteKey0() {
        this.noteCHeld = true;

        if (this.lessonId == 11) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    // Key 0 or 7 is note 1 of each cycle (beatCount 1, 7, ..., 31), and it arms key
                    // 2 or 9 as note 2.
                    if ((this.beatCount == 1) || (this.beatCount == 7) || (this.beatCount == 13) || (this.beatCount == 19) || (this.beatCount == 25) || (this.beatCount == 31)) {
                        this.expectE = true;

                        // The hint comes back at the start of cycles 2, 4 and 6.
                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectC) {
                    this.bassNotePlayed = true;

                    // Key 0 belongs to the first and final chords, so it is scored only at
                    // beatCount 0 and 2.
                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            // The flags are cleared before the second chord's keys are armed.
                            // Reversing this order would leave nothing expected.
                            this.clearNoteFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 12) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    if ((this.beatCount == 1) || (this.beatCount == 7) || (this.beatCount == 13) || (this.beatCount == 19) || (this.beatCount == 25) || (this.beatCount == 31)) {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectC) {
                    this.bassNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 15) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    // In lessons 15 and 16, key 0 or 7 is both note 1 and note 4 of the cycle. At
                    // beatCount 1, 7, ..., 31 it arms key 2 or 9. At 4, 10, ..., 34 it arms the
                    // fifth note. Any other count arms nothing.
                    if ((this.beatCount != 1) && (this.beatCount != 7) && (this.beatCount != 13) && (this.beatCount != 19) && (this.beatCount != 25) && (this.beatCount != 31)) {
                        if ((this.beatCount == 4) || (this.beatCount == 10) || (this.beatCount == 16) || (this.beatCount == 22) || (this.beatCount == 28) || (this.beatCount == 34)) {
                            this.expectF = true;
                        }
                    } else {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectC) {
                    this.bassNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            // Arms keys 5 and 0/7 plus the fifth note, so the second chord in
                            // lessons 15 and 16 is keys 3, 0 and 5.
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 16) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    if ((this.beatCount != 1) && (this.beatCount != 7) && (this.beatCount != 13) && (this.beatCount != 19) && (this.beatCount != 25) && (this.beatCount != 31)) {
                        if ((this.beatCount == 4) || (this.beatCount == 10) || (this.beatCount == 16) || (this.beatCount == 22) || (this.beatCount == 28) || (this.beatCount == 34)) {
                            this.expectF = true;
                        }
                    } else {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectC) {
                    this.bassNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onWhiteKey7() {
        this.highCHeld = true;

        if (this.lessonId == 11) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    if ((this.beatCount == 1) || (this.beatCount == 7) || (this.beatCount == 13) || (this.beatCount == 19) || (this.beatCount == 25) || (this.beatCount == 31)) {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                // In lessons 11 and 12, key 7 is not a chord key, so any press during step 17 is
                // wrong.
                this.onWrongKey();
            }
        } else if (this.lessonId == 12) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    if ((this.beatCount == 1) || (this.beatCount == 7) || (this.beatCount == 13) || (this.beatCount == 19) || (this.beatCount == 25) || (this.beatCount == 31)) {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 15) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    if ((this.beatCount != 1) && (this.beatCount != 7) && (this.beatCount != 13) && (this.beatCount != 19) && (this.beatCount != 25) && (this.beatCount != 31)) {
                        if ((this.beatCount == 4) || (this.beatCount == 10) || (this.beatCount == 16) || (this.beatCount == 22) || (this.beatCount == 28) || (this.beatCount == 34)) {
                            this.expectF = true;
                        }
                    } else {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectC) {
                    // In lessons 15 and 16, key 7 sets the key-0 chord flag, so it can stand in
                    // for key 0 in any chord.
                    this.bassNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 16) {
            if (this.step == 5) {
                if (this.expectC) {
                    this.onCorrectKey();
                    this.expectC = false;

                    if ((this.beatCount != 1) && (this.beatCount != 7) && (this.beatCount != 13) && (this.beatCount != 19) && (this.beatCount != 25) && (this.beatCount != 31)) {
                        if ((this.beatCount == 4) || (this.beatCount == 10) || (this.beatCount == 16) || (this.beatCount == 22) || (this.beatCount == 28) || (this.beatCount == 34)) {
                            this.expectF = true;
                        }
                    } else {
                        this.expectE = true;

                        if ((this.beatCount == 7) || (this.beatCount == 19) || (this.beatCount == 31)) {
                            this.soundLocked = true;
                        }
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectC) {
                    this.bassNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectC = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onBlackKey1() {
        this.noteCSharpHeld = true;

        // Black key 1 is never a wanted note in these steps, but the press still counts toward the
        // second-press action below.
        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19))) {
            this.onWrongKey();
        }

        // Every second press triggers the extra action.
        this.cSharpHoldTicks++;

        // The pair count does not depend on lesson or step, or on whether the press was just
        // scored wrong.
        if (this.cSharpHoldTicks >= 2) {
            this.cSharpHoldTicks = 0;
            this.rewindStep();
        }
    }

    private void onBlackKey6() {
        this.highCSharpHeld = true;

        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19))) {
            this.onWrongKey();
        }
    }

    private void onBlackKey7() {
        this.highDSharpHeld = true;
        // Moves the highlight on every press, even when the press is then scored wrong.
        this.staffLeft = 707;
        this.staffTop = 132;

        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19))) {
            this.onWrongKey();
        }
    }

    private void onWhiteKey1() {
        this.noteDHeld = true;

        if (this.lessonId == 11) {
            // White key 1 is never a wanted note in the scored steps of these lessons.
            if ((this.step == 5) || (this.step == 17)) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 12) {
            if ((this.step == 5) || (this.step == 17)) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 12) {
            if (this.step == 5) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 15) {
            if ((this.step == 5) || (this.step == 17)) {
                this.onWrongKey();
            }
        } else if ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17))) {
            this.onWrongKey();
        }
    }

    private void onWhiteKey8() {
        // White key 8 is never a wanted note in the scored steps of these lessons.
        this.highDHeld = true;

        if (this.lessonId == 11) {
            if ((this.step == 5) || (this.step == 17)) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 12) {
            if ((this.step == 5) || (this.step == 17)) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 15) {
            if ((this.step == 5) || (this.step == 17)) {
                this.onWrongKey();
            }
        } else if ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17))) {
            this.onWrongKey();
        }
    }

    private void onBlackKey2() {
        this.noteDSharpHeld = true;

        if (((this.lessonId == 11) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 12) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 15) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 16) && ((this.step == 5) || (this.step == 17)))
                || ((this.lessonId == 10) && (this.step == 19))) {
            this.onWrongKey();
        }

        // Every second press triggers the extra action.
        this.dSharpHoldTicks++;

        if (this.dSharpHoldTicks >= 2) {
            this.dSharpHoldTicks = 0;
            this.advanceStep2();
        }
    }

    private void onWhiteKey2() {
        this.noteEHeld = true;

        if (this.lessonId == 11) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    // Key 2 or 9 is note 2 of each cycle (beatCount 2, 8, ..., 32), and it arms the
                    // third note.
                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectE) {
                    // Key 2 belongs to the first and final chords. Its flag is set even when the
                    // chord is not yet complete.
                    this.middleNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            // The flags are cleared first, and then the keys of the second chord
                            // are armed.
                            this.clearNoteFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 12) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectE) {
                    this.middleNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.expectB = true;
                            this.expectF = true;
                            this.expectG = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 15) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectE) {
                    this.middleNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 16) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectE) {
                    this.middleNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        }
    }

    private void onWhiteKey9() {
        this.highEHeld = true;

        if (this.lessonId == 11) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                // In lessons 11 and 12, key 9 is not a chord key, so any press during step 17 is
                // wrong.
                this.onWrongKey();
            }
        } else if (this.lessonId == 12) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                this.onWrongKey();
            }
        } else if (this.lessonId == 15) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectE) {
                    // In lessons 15 and 16, key 9 sets the key-2 chord flag, so it can stand in
                    // for key 2 in the first and final chords.
                    this.middleNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        } else if (this.lessonId == 16) {
            if (this.step == 5) {
                if (this.expectE) {
                    this.onCorrectKey();
                    this.expectE = false;

                    if ((this.beatCount == 2) || (this.beatCount == 8) || (this.beatCount == 14) || (this.beatCount == 20) || (this.beatCount == 26) || (this.beatCount == 32)) {
                        this.expectG = true;
                    }

                    this.scrollSpeed = 140;
                } else {
                    this.onWrongKey();
                }
            } else if (this.step == 17) {
                if (this.expectE) {
                    this.middleNotePlayed = true;

                    if (this.beatCount == 0) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.expectA = true;
                            this.expectF = true;
                            this.expectC = true;
                        } else {
                            this.onWrongKey();
                        }
                    } else if (this.beatCount == 2) {
                        if (this.bassNotePlayed && this.middleNotePlayed && this.gPlayed) {
                            this.onCorrectKey();
                            this.expectE = false;
                            this.clearNoteFlags();
                            this.step++;
                            this.gameHost.setPage(this.step);
                        } else {
                            this.onWrongKey();
                        }
                    }
                } else {
                    this.onWrongKey();
                }
            }
        }
    }

    // Lesson scene: captions, keyboard highlights, result screen and page slide animation.
    /**
     * Applies the caption, picture and positions for the current step, but only while running2 is
     * set. A step with no case leaves the scene as it was.
     */
    private void updateLesson(float delta) {
        if (running2) {
            switch (step) {
                case 0:
                    // Step 0 ends the lesson. Clearing running2 also stops present from drawing the
                    // caption and the picture.
                    running2 = false;
                    done = true;
                    break;
                case 1:
                    if (!GameActivityBase.lesson20Unlocked) {
                        // hasStartedPlayback limits promptUnlockLesson20 to one call, even when step 1 is
                        // applied again.
                        if (!hasStartedPlayback) {
                            gameHost.promptUnlockLesson20();
                            hasStartedPlayback = true;
                        }

                        // y 700 lies below the 480-pixel-high background, so the picture is drawn
                        // out of view. The empty message also skips the backdrop, because present
                        // draws it only for messages longer than one character.
                        textY = 700;
                        message = "";  // clear caption
                        break;
                    }
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.fingers_agility);
                    messageSize = 34;
                    captionWidth = 160;
                    break;
                case 2:
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.problem_of_developing);
                    messageSize = 19;
                    captionWidth = 62;
                    break;
                case 3:
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.by_this_time);
                    messageSize = 21;
                    captionWidth = 110;
                    break;
                case 4:
                    textY = 700;

                    message = GameActivityBase.resources.getString(R.string.some_fingers);
                    messageSize = 19;
                    captionWidth = 70;
                    break;
                case 5:
                    // Steps 5 to 25 all show the lesson picture at x 49, y 170. Only the text, its
                    // size and its x change between them.
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 20;
                    captionWidth =  62;
                    message = GameActivityBase.resources.getString(R.string.the_fifth_is);
                    break;
                case 6:

                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth =  62;
                    message = GameActivityBase.resources.getString(R.string.special_exercise);
                    break;
                case 7:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.the_fourth_is);
                    messageSize = 18;
                    captionWidth = 52;
                    break;
                case 8:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth = 72;
                    message = GameActivityBase.resources.getString(R.string.it_is_the_only);
                    break;
                case 9:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth =  70;
                    message = GameActivityBase.resources.getString(R.string.fingers_by);
                    break;
                case 10:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth =  80;
                    message = GameActivityBase.resources.getString(R.string.the_third);
                    break;
                case 11:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 16;
                    captionWidth = 40;
                    message = GameActivityBase.resources.getString(R.string.they_can);
                    break;
                case 12:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 22;
                    captionWidth =  70;
                    message = GameActivityBase.resources.getString(R.string.the_first);
                    break;
                case 13:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 16;
                    captionWidth = 50;
                    message = GameActivityBase.resources.getString(R.string.its_muscles);
                    break;
                case 14:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth = 52;
                    message = GameActivityBase.resources.getString(R.string.but_rather);
                    break;
                case 15:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 19;
                    captionWidth = 50;
                    message = GameActivityBase.resources.getString(R.string.this_makes_it);
                    break;
                case 16:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth = 72;
                    message = GameActivityBase.resources.getString(R.string.for_playing);
                    break;
                case 17:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.but_in);
                    messageSize = 18;
                    captionWidth = 50;
                    break;
                case 18:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.and_is_thus);
                    messageSize = 19;
                    captionWidth = 50;
                    break;
                case 19:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 18;
                    captionWidth = 46;
                    message = GameActivityBase.resources.getString(R.string.ff_illustration);
                    break;
                case 20:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.as_viewed);
                    messageSize = 22;
                    captionWidth = 110;
                    break;
                case 21:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;

                    message = GameActivityBase.resources.getString(R.string.most_awkward);
                    messageSize = 25;
                    captionWidth = 120;
                    break;
                case 22:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 23;
                    captionWidth = 90;

                    message = GameActivityBase.resources.getString(R.string.strongest_most_agile);
                    break;
                case 23:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    messageSize = 21;
                    captionWidth = 80;

                    message = GameActivityBase.resources.getString(R.string.least_independent);
                    break;
                case 24:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.smallest_weakest);
                    messageSize = 25;
                    captionWidth = 100;
                    break;
                case 25:
                    currentSprite2 = Assets.handAnatomyTexture;
                    countdown = 49;
                    textY = 170;
                    message = GameActivityBase.resources.getString(R.string.tendons_bringing);
                    messageSize = 20;
                    captionWidth = 54;
                    break;
                case 26:
                    textY = 700;
                    message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    messageSize = 20;
                    captionWidth = 62;
                    break;
                case 27:

                    // Moves the picture to x 805, past the right edge, and switches to lesson 21
                    // through the controller.
                    countdown = 805;
                    textY = 600;
                    lessonId = 21;
                    gameHost.setLesson(lessonId);
                    message = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the page strip at 700 pixels per second of delta. Once the strip reaches its end, it
     * steps currentKey and the top-bar marker by one page. The compound assignment truncates to
     * int: at delta 0.016 a step is 11.2, so -800 becomes -788.
     */
    private void updateSlide(float delta) {
        if (hasRepeat) {

                if (slideOffset < 0) {

                    slideOffset += 700 * delta;

                } else {
                    // Clamping stops an overshoot from leaving the strip past 0. Page 1 has no
                    // earlier page, so currentKey stays on it.
                    slideOffset = 0;
                    hasRepeat = false;
                    if (currentKey == Assets.c2Texture) {
                        currentKey = Assets.c1Texture;
                        pumpEvents();
                    } else if (currentKey == Assets.c3Texture) {
                        currentKey = Assets.c2Texture;
                        selectFinger2();
                    } else if (currentKey == Assets.c4Texture) {
                        currentKey = Assets.c3Texture;
                        selectFinger3();
                    }
                    else if (currentKey == Assets.c5Texture) {
                        currentKey = Assets.c4Texture;
                        selectFinger4();
                    }
                    else if (currentKey == Assets.c6Texture) {
                        currentKey = Assets.c5Texture;
                        selectFinger5();
                    }

                }
            }

        else if (this.hintUsed) {

                if (slideOffset > -800) {

                    slideOffset -= 700 * delta;

                } else {
                    // Page 6 is the last page, so sliding left from it leaves currentKey
                    // unchanged.
                    slideOffset = -800;
                    hintUsed = false;
                    if (currentKey == Assets.c5Texture) {
                        currentKey = Assets.c6Texture;
                        selectFinger6();
                    } else if (currentKey == Assets.c4Texture) {
                        currentKey = Assets.c5Texture;
                        selectFinger5();
                    } else if (currentKey == Assets.c3Texture) {
                        currentKey = Assets.c4Texture;
                        selectFinger4();
                    } else if (currentKey == Assets.c2Texture) {
                        currentKey = Assets.c3Texture;
                        selectFinger3();
                    } else if (currentKey == Assets.c1Texture) {
                        currentKey = Assets.c2Texture;
                        selectFinger2();
                    }
                    }



             }
        }

    /**
     * Draws the whole frame on each call. Later draws cover earlier ones, so the background,
     * keyboard and black bar come first, and the captions, result panel and pointers come last.
     */
    @Override
    public void present(float delta) {

        Renderer host = this.host.getRendererHost();
        // The background is stretched to 801 by 480, whatever its own size.
        host.drawBitmapRegion(anchorKey,0,0,0,0,anchorKey.getWidth(),anchorKey.getHeight(),801,480);

        host.drawBitmap(Assets.midiPianoTexture,0, 320);

        host.fillRect(0,267,803,54,Color.BLACK);
        if (buttonsVisible) {

            // The two conditions are complements, so one of the two buttons is always drawn while
            // buttonsVisible is set. fileMissing forces the off image.
            if (active && !fileMissing) {
                host.drawBitmap(Assets.speechOnTexture,670,269);
            } else if (!active || fileMissing) {
                host.drawBitmap(Assets.speechOffTexture,670,269);
            }
            host.drawBitmap(Assets.lilBookTexture,734,272);
        }

        if (noteCSharpHeld) {

            // Black-key overlays take a 36 by 194 source and squeeze it to 36 by 104.
            host.drawBitmapRegion(Assets.lilShadowTexture,53,289,0,0,36,194,36,104);
        }


        if (noteDSharpHeld) {

            host.drawBitmapRegion(Assets.lilShadowTexture,146,289,0,0,36,194,36,104);

        }

        if (noteFSharpHeld) {
            host.drawBitmapRegion(Assets.lilShadowTexture,289,289,0,0,36,194,36,104);

        }



        if (noteGSharpHeld) {

            host.drawBitmapRegion(Assets.lilShadowTexture,378,289,0,0,36,194,36,104);


        }

        if (noteASharpHeld) {

            host.drawBitmapRegion(Assets.lilShadowTexture,469,289,0,0,36,194,36,104);

        }



        if(highCSharpHeld) {

            host.drawBitmapRegion(Assets.lilShadowTexture,612,289,0,0,36,194,36,104);

        }

        if(highDSharpHeld) {

            host.drawBitmapRegion(Assets.lilShadowTexture,707,289,0,0,36,194,36,104);

        }



        if (noteCHeld) {
            // White-key overlays take a 78 by 349 source and draw it at about 78 by 193. The width
            // and x position differ per key.
            host.drawBitmapRegion(Assets.cShaTexture,0,287,0,0,78,349,76,193);
        }

        if (noteDHeld) {

            host.drawBitmapRegion(Assets.dShaTexture,76,287,0,0,78,349,83,192);

        }

        if (noteEHeld) {
            host.drawBitmapRegion(Assets.eShaTexture,159,287,0,0,78,349,78,193);
        }

        if (noteFHeld) {

            host.drawBitmapRegion(Assets.fShaTexture,238,288,0,0,78,349,78,191);
        }

        if (noteGHeld) {

            host.drawBitmapRegion(Assets.gShaTexture,316,287,0,0,78,349,84,193);
        }


        if (noteAHeld) {
            host.drawBitmapRegion(Assets.aShaTexture,400,286,0,0,78,349,78,194);
        }

        if (noteBHeld) {

            host.drawBitmapRegion(Assets.bShaTexture,479,287,0,0,78,349,78,192);
        }

        if (highCHeld) {
            host.drawBitmapRegion(Assets.cShaTexture,560,286,0,0,78,349,78,192);
        }

        if (this.highDHeld) {

            host.drawBitmapRegion(Assets.d5ShaTexture,638,288,0,0,78,349,83,192);
        }

        if (highEHeld) {


            host.drawBitmapRegion(Assets.e5ShaTexture,720,288,0,0,78,349,78,193);

        }


        // The current page label is drawn at x 15, y 442.
        host.drawBitmap(currentKey,15,442);

        if (GameActivityBase.midiConnected) {
            host.drawBitmapRegion(Assets.prevTexture,58,334,0,0,76,76,25,25);
            host.drawBitmapRegion(Assets.nextTexture,154,334,0,0,76,76,25,25);
        }


        if(errorShown || hintUsed || hasRepeat || isAnimatingIn || isFlashing  ){
            // The strip source is 1600 by 290, drawn at 1600 by 160. With slideOffset between -800
            // and 0, one 800-pixel half shows.
            host.drawBitmapRegion(Assets.pianoScrollerTexture,slideOffset,320,0,0,1600,290,1600,160);
        }
        host.drawBitmap(Assets.pianoNavigatorTexture,193,275);


        // Only the first slot that is set gets drawn. The marker setters keep exactly one slot
        // set.
        if (markerSlot1) {

            host.drawBitmap(Assets.currentPianoTexture, 283, 277);
        }

        else if (markerSlot2) {

            host.drawBitmap(Assets.currentPianoTexture,  307, 277);
        }

        else if (markerSlot3) {

            host.drawBitmap(Assets.currentPianoTexture, 342, 277);
        }

        else if (markerSlot4) {

            host.drawBitmap(Assets.currentPianoTexture, 388, 277);
        }

        else if (markerSlot5) {

            host.drawBitmap(Assets.currentPianoTexture, 434, 277);
        }

        else if (markerSlot6) {

            host.drawBitmap(Assets.currentPianoTexture, 475, 277);
        }


        host.drawBitmap(currentSprite,180,iconY);


        // A visible hint replaces all of the lesson content below, including the result screen.
        if (fadingIn) {


            host.drawText(this.hintText,captionWidth,lineY2,messageSize,lineColor);
        }

        else if (running2) {

            // result screen with correct and missed hits
            if((lessonId == 11 && this.step == 6) || (lessonId == 12 && this.step == 6) || (lessonId == 15 && this.step == 6)
                    || (lessonId == 16 && this.step == 6)   || (this.lessonId == 10  && this.step == 20 )){

                // Shown for lessons 11, 12, 15 and 16 at step 6, and for lesson 10 at step 20.
                host.drawBitmap(Assets.scoreBgTexture,130,43);

                host.drawText(BaseLessonActivity.correctHitsLabel + " :",150,280,34f,Color.WHITE);

                host.drawText(BaseLessonActivity.missedHitsLabel + " :",150,360,34f,Color.WHITE);

                host.drawBitmapRegion(Assets.happyTexture,380,230,0,0,120,95,83,66);

                host.drawBitmapRegion(Assets.sadTexture,400,360,0,0,85,82,57,55);


                // The correct-hit count is correctCount minus level, floored at 0: 12 and 3 give
                // 9, while 2 and 5 give 0. level itself is shown as the missed count.
                host.drawText((correctCount - level < 0)? 0 + "" : (correctCount - level) + "", 480,280,36,Color.YELLOW);

                host.drawText(level + "",480,400,36,Color.YELLOW);

                host.drawBitmapTinted(leftKey, rightPosX, rightPosY, rightAlpha);

                // centerKey sits 110 pixels left of leftKey and 80 pixels below it, and fades with
                // the same alpha.
                host.drawBitmapTinted(centerKey, rightPosX - 110, rightPosY + 80, rightAlpha);

                host.drawBitmapTinted(leftSprite, leftPosX, leftPosY, leftAlpha);

            }
            // translucent backdrop behind the caption
            if (this.message.length() > 1) {

                // Build.VERSION_CODES.LOLLIPOP is API 21, so API 21 and lower use drawGlyph at
                // alpha 200 instead of drawPatch at 160.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    host.drawPatch(20,87,755,91,20,Color.BLACK,160);
                }
                else {
                    host.drawGlyph(20,87,755,91,Color.BLACK,200);
                }
            }


            // long captions are split into two lines
            if (this.message.length() >= 48) {


                // The message is cut at the index that indexOfSpace returns. The character at that
                // index begins the second line, which is drawn 42 pixels below the first.
                this.scrollX = indexOfSpace(this.message);
                host.drawTextOutlined(this.message.substring(0, this.scrollX),80,this.lineY2 - 16,28.800001f,lineColor,this.fadeAlpha);


                host.drawTextOutlined(this.message.substring(this.scrollX),80,this.lineY2 + 26,28.800001f,lineColor,this.fadeAlpha);


            }


            else {
                // A short message that readCachedValue measures wider than 660 is drawn at a fixed
                // x 82 and size 25.2. Other messages use captionWidth as x and messageSize times
                // 1.2 as size, so 19 becomes 22.8.
                if (readCachedValue(this.message,host) > 660) {
                    host.drawLabelOutlined(this.message,82,this.lineY2 + 6,25.2f,this.lineColor,this.fadeAlpha);
                }

                else {

                    host.drawTextOutlined(this.message, this.captionWidth, this.lineY2 + 6, messageSize * 1.2f, this.lineColor, fadeAlpha);
                }

            }

            // Pictures 1233 or more pixels wide are drawn 1.15 times larger, so 1300 becomes 1495.
            if (this.currentSprite2.getWidth() >= 1233) {
                host.drawBitmapRegionScaled(currentSprite2,countdown,this.textY,0,0,currentSprite2.getWidth(),currentSprite2.getHeight(),(int) (currentSprite2.getWidth() * 1.15f),(int) (currentSprite2.getHeight() * 1.15f), hintAlpha);
            }

            else {


                host.drawBitmapTinted(currentSprite2,countdown,this.textY, this.hintAlpha);
            }

            // bestStreak picks the menu page. 0 shows the first page with lesson 11's lock, and 1
            // shows the second page with locks for lessons 12 to 20. Any other value draws
            // neither.
            if (this.chordMode) {
                if (this.bestStreak == 0 ) {
                    host.drawBitmap(Assets.tocTexture,114,185);
                }

                else if (this.bestStreak == 1) {
                    host.drawBitmap(Assets.toc2Texture,  114, 185);

                }

                // lock icons over locked lessons
                if (this.bestStreak == 0) {
                    if(!GameActivityBase.lesson11Unlocked) {

                        host.drawBitmap(Assets.padlockTexture, 425, 423);
                    }
                }

                else if (this.bestStreak == 1) {
                    if(!GameActivityBase.lesson12Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 195, 244);
                    }
                    if(!GameActivityBase.lesson13Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 310, 244);
                    }
                    if(!GameActivityBase.lesson14Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 195, 327);
                    }
                    if(!GameActivityBase.lesson15Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 310, 327);
                    }
                    if(!GameActivityBase.lesson16Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 310, 423);
                    }
                    if(!GameActivityBase.lesson17Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 430, 244);
                    }
                    if(!GameActivityBase.lesson18Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 560, 244);
                    }
                    if(!GameActivityBase.lesson19Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 430, 327);
                    }

                    if(!GameActivityBase.lesson20Unlocked) {
                        host.drawBitmap(Assets.padlockTexture, 560, 327);
                    }
                }


            }

            host.drawBitmap(Assets.prevTexture,35,170);
            host.drawBitmap(Assets.nextTexture,670,170);

            if ((lessonId == 11 && (this.step == 5 || this.step == 17)) || (lessonId == 12 && (this.step == 5 || this.step == 17)) || (lessonId == 15 && (this.step == 5 || this.step == 17))
                    || (lessonId == 16 && (this.step == 5 || this.step == 17)) || (lessonId == 10 && this.step == 19)) {
                // cleanupFlag wins when both answer flags are set.
                if (cleanupFlag) {
                    if (GameActivityBase.emojiEnabled) {
                        host.drawBitmapTinted(Assets.happyTexture, highlightX, highlightY, this.alpha);
                    }
                    // Four sparkles form a diamond around fingerX, fingerY at offsets (+20,0),
                    // (-10,+20), (+50,+20) and (+20,+40). Each is scaled from 42 pixels to
                    // fingerSize.
                    host.drawBitmapRegion(Assets.starTexture,fingerX + 20,fingerY,0,0,42,42,fingerSize,fingerSize);
                    host.drawBitmapRegion(Assets.starTexture,fingerX - 10,fingerY + 20,0,0,42,42,fingerSize,fingerSize);
                    host.drawBitmapRegion(Assets.starTexture,fingerX + 50,fingerY + 20,0,0,42,42,fingerSize,fingerSize);
                    host.drawBitmapRegion(Assets.starTexture,fingerX + 20,fingerY + 40,0,0,42,42,fingerSize,fingerSize);


                } else if (abortFlag) {
                    if (GameActivityBase.emojiEnabled) {
                        host.drawBitmapTinted(Assets.sadTexture, highlightX, highlightY, this.alpha);
                    }
                    if (expectC) {
                        host.drawBitmap(Assets.noteTexture, 0, 310);
                    }

                    if (expectD) {
                        host.drawBitmap(Assets.noteTexture, 81, 310);
                    }

                    if (expectE) {
                        host.drawBitmap(Assets.noteTexture, 161, 310);
                    }

                    if (expectF) {
                        host.drawBitmap(Assets.noteTexture, 242, 310);
                    }

                    if (expectG) {
                        host.drawBitmap(Assets.noteTexture, 320, 310);
                    }

                    if (expectA) {
                        host.drawBitmap(Assets.noteTexture, 402, 310);
                    }

                    if (expectB) {
                        // At step 17 the seventh highlight is drawn at x -34, partly off the left
                        // edge, instead of at x 482.
                        if (this.step == 17) {
                            host.drawBitmap(Assets.noteTexture, -34, 310);
                        } else {

                            host.drawBitmap(Assets.noteTexture, 482, 310);
                        }
                    }
                }
            }


        }


        // Lesson 20 draws a pointer at a fixed place for each of steps 21 to 25. Step 22 draws two
        // pointers.
        if (this.lessonId == 20 && running2) {
            if (this.step == 21) {

                host.drawBitmap(Assets.redArrowTexture,260,170);
            }

            else if (this.step == 22) {

                host.drawBitmap(Assets.redArrowTexture,145,140);

                host.drawBitmap(Assets.redArrowTexture,200,140);
            }


            else if (this.step == 23) {

                host.drawBitmap(Assets.redArrowTexture,105,140);
            }

            else if (this.step == 24) {

                host.drawBitmap(Assets.redArrowTexture,60,150);


            }

            else if (this.step == 25) {

                host.drawBitmap(Assets.redArrowTexture,108,210);


            }
        }
    }

    /**
     * Saves progress unless LessonsMenuActivity.unlockChecked is set. It raises the stored lesson
     * only when lessonId is beyond lessonIndex, so it never moves the stored lesson back.
     */
    @Override
    public void pause() {

        if (!LessonsMenuActivity.unlockChecked) {
            gameHost.setLesson(lessonId);
        }

        if (lessonId > lessonIndex) {
            gameHost.setLessonsStarted(lessonId);
        }

        // Pauses only music that is playing. loaded records that this scene paused it, so resume
        // resumes only that playback. Any exception from the player, such as an
        // IllegalStateException from isPlaying in a state that does not allow it, is dropped.
        try {
            if (musicPlayer != null) {

                if (musicPlayer.isPlaying()) {
                    this.musicPlayer.pause();
                    this.loaded = true;
                }
            }



        } catch (Exception ignored) {

        }

    }




    /**
     * Resumes music only if pause paused it. loaded is cleared only after start returns, so a
     * failed start, or music that is already playing, leaves it set.
     */
    @Override
    public void resume() {

        try {
            if (loaded && musicPlayer != null) {

                if (!musicPlayer.isPlaying()) {
                    this.musicPlayer.start();
                    loaded = false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Dims the picture to alpha 80 except on listed steps: lesson 1 steps below 6, 22 to 24, 27 to
     * 30, 34 and 43, and lesson 2 steps 18 and 20. On those steps hintAlpha keeps whatever value
     * it had; it is never raised here.
     */
    private void adjustHintAlpha(int score) {
        if (this.lessonId == 1) {
            if (this.step >= 6) {
                if ((this.step >= 22) && (this.step <= 24)) {
                    // stays opaque
                }

                else if ((step >= 27 && (step <= 30) || step == 34 || step == 43)) {
                    // stays opaque
                }

                else {
                    this.hintAlpha = 80;
                }
            }
        }

        else if (this.lessonId == 2) {
            if(this.step != 18 && this.step != 20){
                this.hintAlpha = 80;
            }
        }

        else {

            this.hintAlpha = 80;
        }
    }


    /**
     * Puts the marker on slot 1 for page 1. Like the selectFinger methods, it clears every other
     * slot so exactly one is set.
     */
    private void pumpEvents() {
        this.markerSlot1 = true;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = false;


    }

    /**
     * Slot N goes with pageLabelN in updateSlide; selectFinger3 to selectFinger6 follow the same
     * pattern.
     */
    private void selectFinger2() {
        this.markerSlot1 = false;
        this.markerSlot2 = true;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = false;

    }
    private void selectFinger3() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = true;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = false;

    }

    private void selectFinger4() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = true;
        this.markerSlot5 = false;
        this.markerSlot6 = false;

    }

    private void selectFinger5() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = true;
        this.markerSlot6 = false;

    }

    private void selectFinger6() {
        this.markerSlot1 = false;
        this.markerSlot2 = false;
        this.markerSlot3 = false;
        this.markerSlot4 = false;
        this.markerSlot5 = false;
        this.markerSlot6 = true;

    }

    /*
     * Lesson scene driven by touch input and per-frame time. handleTouches first applies every touch
     * of the frame, then runs the lesson update and the animations, so state a touch changes is
     * visible to the same frame's animation step.
     */
    // Handles the touches of this frame, then advances the lesson animations by deltaTime.
    private void handleTouches(List<Input.TouchEvent> touches, float deltaTime) {
        // Hit tests need touch.type == AndroidInput.TOUCH_DOWN and compare touch.x and touch.y against fixed pixel
        // ranges, inclusive at both ends. Only touch.type == AndroidInput.TOUCH_UP reaches releaseAllKeys at the end of
        // the loop.
        int touchCount = touches.size();
        Input.TouchEvent touch = null;
        for (int i = 0; i < touchCount; i++) {
            try {
                touch = touches.get(i);
            } catch (Exception e) {
            }
            // Set after a lesson from 11 to 20 is picked in the menu. The next touch restarts the
            // intro: the icon at 146, then the countdown beat, then the title.
            if (done && touch.type == AndroidInput.TOUCH_DOWN) {
                iconY = 146;
                countdownActive = true;
                beatStarted = true;
                done = false;
            }
            // buttonsVisible only turns true once the intro has finished, so this button and the
            // play button do nothing before that.
            boolean chordButtonTouched = buttonsVisible && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 729 && touch.x <= 792 && touch.y >= 267 && touch.y <= 330;
            if (chordButtonTouched) {
                chordMode = !chordMode;
            }
            boolean playButtonTouched = buttonsVisible && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 665 && touch.x <= 728 && touch.y >= 264 && touch.y <= 327;
            if (playButtonTouched) {
                // In demo mode active is not flipped, so a tap plays the demo only while active is
                // already true.
                if (!fileMissing) {
                    active = !active;
                }
                if (active) {
                    if (fileMissing) {
                        gameHost.requestAudioLessonDownload(lessonId);
                    } else if (midiFile != null && midiFile.exists()) {
                        // Playback is stopped before reloadTrack so the reloaded track starts from
                        // a stopped state.
                        stopPlayback();
                        reloadTrack();
                    }
                } else {
                    stopPlayback();
                }
            }
            // running2 is set when the intro completes and cleared when a lesson is picked, so
            // rewind and advance only work during a running lesson.
            boolean rewindButtonTouched = running2 && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 31 && touch.x <= 111 && touch.y >= 166 && touch.y <= 246;
            if (rewindButtonTouched) {
                rewindStep();
            }
            boolean advanceButtonTouched = running2 && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 666 && touch.x <= 746 && touch.y >= 166 && touch.y <= 246;
            if (advanceButtonTouched) {
                advanceStep2();
            }
            // Octave tabs. The start offset has to match the direction in which the errorShown
            // block below moves it. A target above the shown panel starts at 0 and slides toward
            // -800. A target below starts at -800 and slides toward 0. Tab 1 therefore always
            // starts at -800, and tab 6 always at 0.
            boolean octaveTab1Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 283 && touch.x <= 330 && touch.y >= 267 && touch.y <= 295;
            if (octaveTab1Touched) {
                pumpEvents();
                if (currentKey != Assets.c1Texture) {
                    errorShown = true;
                    slideOffset = -800;
                }
            }
            boolean octaveTab2Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 307 && touch.x <= 354 && touch.y >= 267 && touch.y <= 295;
            if (octaveTab2Touched) {
                selectFinger2();
                errorShown = false;
                if (currentKey != Assets.c2Texture) {
                    errorShown = true;
                    if (currentKey == Assets.c1Texture) {
                        slideOffset = 0;
                    } else if (currentKey == Assets.c3Texture || currentKey == Assets.c4Texture || currentKey == Assets.c5Texture || currentKey == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab3Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 342 && touch.x <= 389 && touch.y >= 267 && touch.y <= 295;
            if (octaveTab3Touched) {
                selectFinger3();
                errorShown = false;
                if (currentKey != Assets.c3Texture) {
                    errorShown = true;
                    if (currentKey == Assets.c1Texture || currentKey == Assets.c2Texture) {
                        slideOffset = 0;
                    } else if (currentKey == Assets.c4Texture || currentKey == Assets.c5Texture || currentKey == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab4Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 388 && touch.x <= 435 && touch.y >= 267 && touch.y <= 295;
            if (octaveTab4Touched) {
                selectFinger4();
                errorShown = false;
                if (currentKey != Assets.c4Texture) {
                    errorShown = true;
                    if (currentKey == Assets.c1Texture || currentKey == Assets.c2Texture || currentKey == Assets.c3Texture) {
                        slideOffset = 0;
                    } else if (currentKey == Assets.c5Texture || currentKey == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab5Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 434 && touch.x <= 481 && touch.y >= 267 && touch.y <= 295;
            if (octaveTab5Touched) {
                selectFinger5();
                errorShown = false;
                if (currentKey != Assets.c5Texture) {
                    errorShown = true;
                    if (currentKey == Assets.c1Texture || currentKey == Assets.c2Texture || currentKey == Assets.c3Texture || currentKey == Assets.c4Texture) {
                        slideOffset = 0;
                    } else if (currentKey == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }
            boolean octaveTab6Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 475 && touch.x <= 522 && touch.y >= 267 && touch.y <= 295;
            if (octaveTab6Touched) {
                selectFinger6();
                if (currentKey != Assets.c6Texture) {
                    errorShown = true;
                    slideOffset = 0;
                }
            }
            // Parks the strip at -800 and cancels any panel slide in progress. hasRepeat records
            // that the first panel was not the one shown.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 191 && touch.x <= 279 && touch.y >= 266 && touch.y <= 298) {
                if (currentKey != Assets.c1Texture) {
                    hasRepeat = true;
                }
                errorShown = false;
                slideOffset = -800;
            }
            // Mirror of the area above. It parks at 0, and hintUsed records that the sixth panel
            // was not the one shown.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 524 && touch.x <= 615 && touch.y >= 265 && touch.y <= 298) {
                if (currentKey != Assets.c6Texture) {
                    hintUsed = true;
                }
                errorShown = false;
                slideOffset = 0;
            }
            // Keyboard playing is limited to lessons above 10, while a lesson runs and the menu is
            // closed. Each white key's hit box is the union of a wide band and a narrow strip
            // where touch.y is 460 to 480. The flash flags select a block of seven white
            // notes. For example, with markerSlot3 the third key plays whiteNote17 (3 + 2 * 7).
            if (lessonId > 10 && running2 && !chordMode) {
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 0 && touch.x <= 47 && touch.y >= 320 && touch.y <= 480) || (touch.x >= 0 && touch.x <= 80 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.c1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.c2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.c3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.c4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.c5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.c6Sound.play(1.0f);
                    }
                    onWhiteKey0();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 101 && touch.x <= 141 && touch.y >= 320 && touch.y <= 480) || (touch.x >= 83 && touch.x <= 159 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.d1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.d2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.d3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.d4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.d5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.d6Sound.play(1.0f);
                    }
                    onWhiteKey1();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 194 && touch.x <= 238 && touch.y >= 360 && touch.y <= 480) || (touch.x >= 161 && touch.x <= 238 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.e1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.e2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.e3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.e4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.e5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.e6Sound.play(1.0f);
                    }
                    onWhiteKey2();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 242 && touch.x <= 284 && touch.y >= 360 && touch.y <= 480) || (touch.x >= 242 && touch.x <= 319 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.f1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.f2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.f3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.f4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.f5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.f6Sound.play(1.0f);
                    }
                    updateStageOne();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 338 && touch.x <= 375 && touch.y >= 360 && touch.y <= 480) || (touch.x >= 332 && touch.x <= 400 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.g1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.g2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.g3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.g4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.g5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.g6Sound.play(1.0f);
                    }
                    updateStageThree();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 429 && touch.x <= 465 && touch.y >= 360 && touch.y <= 480) || (touch.x >= 401 && touch.x <= 479 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.a1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.a2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.a3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.a4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.a5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.a6Sound.play(1.0f);
                    }
                    onWhiteKey5();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 518 && touch.x <= 559 && touch.y >= 360 && touch.y <= 480) || (touch.x >= 481 && touch.x <= 559 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.b1Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.b2Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.b3Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.b4Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.b5Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.b6Sound.play(1.0f);
                    }
                    onWhiteKey6();
                }
                // The keys from here on continue past seven, so this key with markerSlot1 plays the
                // same note as the first key with markerSlot2 (whiteNote8).
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 562 && touch.x <= 610 && touch.y >= 360 && touch.y <= 480) || (touch.x >= 562 && touch.x <= 640 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.c2Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.c3Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.c4Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.c5Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.c6Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.c7Sound.play(1.0f);
                    }
                    onWhiteKey7();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 661 && touch.x <= 700 && touch.y >= 320 && touch.y <= 480) || (touch.x >= 643 && touch.x <= 720 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.d2Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.d3Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.d4Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.d5Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.d6Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.d7Sound.play(1.0f);
                    }
                    onWhiteKey8();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 752 && touch.x <= 800 && touch.y >= 320 && touch.y <= 480) || (touch.x >= 720 && touch.x <= 800 && touch.y >= 460 && touch.y <= 480))) {
                    if (markerSlot1) {
                        Assets.e2Sound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.e3Sound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.e4Sound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.e5Sound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.e6Sound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.e7Sound.play(1.0f);
                    }
                    onWhiteKey9();
                }
                // Black keys step by five notes per flash flag. For example, with markerSlot2 this key
                // plays blackNote8 (3 + 5).
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 289 && touch.x <= 336 && touch.y >= 326 && touch.y <= 395) {
                    if (markerSlot1) {
                        Assets.f1AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.f2AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.f3AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.f4AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.f5AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.f6AltSound.play(1.0f);
                    }
                    updateStageTwo();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 378 && touch.x <= 427 && touch.y >= 326 && touch.y <= 395) {
                    if (markerSlot1) {
                        Assets.g1AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.g2AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.g3AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.g4AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.g5AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.g6AltSound.play(1.0f);
                    }
                    updateStageFour();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 469 && touch.x <= 517 && touch.y >= 326 && touch.y <= 395) {
                    if (markerSlot1) {
                        Assets.a1AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.a2AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.a3AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.a4AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.a5AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.a6AltSound.play(1.0f);
                    }
                    onBlackKey5();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 612 && touch.x <= 660 && touch.y >= 326 && touch.y <= 395) {
                    if (markerSlot1) {
                        Assets.c2AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.c3AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.c4AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.c5AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.c6AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.c6AltSound.play(1.0f);
                    }
                    onBlackKey6();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 707 && touch.x <= 751 && touch.y >= 326 && touch.y <= 395) {
                    if (markerSlot1) {
                        Assets.d2AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.d3AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.d4AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.d5AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.d6AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.d7AltSound.play(1.0f);
                    }
                    onBlackKey7();
                }
            }
            // Unlike the keys above, these two always run their process call. Only the sound is
            // gated on the lesson conditions.
            boolean blackKey1Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100 && touch.y >= 326 && touch.y <= 395;
            if (blackKey1Touched) {
                if (lessonId > 10 && running2 && !chordMode) {
                    if (markerSlot1) {
                        Assets.c1AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.c2AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.c3AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.c4AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.c5AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.c6AltSound.play(1.0f);
                    }
                }
                onBlackKey1();
            }
            boolean blackKey2Touched = touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192 && touch.y >= 326 && touch.y <= 395;
            if (blackKey2Touched) {
                if (lessonId > 10 && running2 && !chordMode) {
                    if (markerSlot1) {
                        Assets.d1AltSound.play(1.0f);
                    } else if (markerSlot2) {
                        Assets.d2AltSound.play(1.0f);
                    } else if (markerSlot3) {
                        Assets.d3AltSound.play(1.0f);
                    } else if (markerSlot4) {
                        Assets.d4AltSound.play(1.0f);
                    } else if (markerSlot5) {
                        Assets.d5AltSound.play(1.0f);
                    } else if (markerSlot6) {
                        Assets.d6AltSound.play(1.0f);
                    }
                }
                onBlackKey2();
            }
            // Lesson menu grid. bestStreak acts as the page index. On page 0, cells 1 to 11 pick
            // lessons 1 to 11 and cell 12 turns to page 1. On page 1, cells pick lessons 12 to 20
            // and cell 5 returns to page 0. Lesson N on page 1 needs lessonIndex > N - 1;
            // otherwise a toast is shown.
            if (chordMode && touch.type == AndroidInput.TOUCH_DOWN) {
                boolean menuCell1Touched = touch.x >= 143 && touch.x <= 258 && touch.y >= 191 && touch.y <= 293;
                if (menuCell1Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        // Lessons 1 to 3 leave this scene through loadFirstLessons, and lessons 4
                        // to 10 through loadSecondLessons. Both store step and lesson on the
                        // controller first.
                        lessonId = 1;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadFirstLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 11) {
                            chordMode = false;
                            // Lessons 12 to 20 stay in this scene. Clearing running2 and setting
                            // done means the next touch starts the intro for this lesson.
                            lessonId = 12;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
                boolean menuCell2Touched = touch.x >= 258 && touch.x <= 373 && touch.y >= 191 && touch.y <= 293;
                if (menuCell2Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 2;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadFirstLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 12) {
                            chordMode = false;
                            lessonId = 13;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_twelve), 1);
                        }
                    }
                }
                boolean menuCell3Touched = touch.x >= 143 && touch.x <= 258 && touch.y >= 296 && touch.y <= 398;
                if (menuCell3Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 3;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadFirstLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 13) {
                            chordMode = false;
                            lessonId = 14;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_thirteen), 1);
                        }
                    }
                }
                boolean menuCell4Touched = touch.x >= 258 && touch.x <= 373 && touch.y >= 296 && touch.y <= 398;
                if (menuCell4Touched) {
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 4;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 14) {
                            chordMode = false;
                            lessonId = 15;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fourteen), 1);
                        }
                    }
                }
                boolean menuCell5Touched = touch.x >= 143 && touch.x <= 258 && touch.y >= 385 && touch.y <= 487;
                if (menuCell5Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 5;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        bestStreak = 0;
                    }
                }
                boolean menuCell6Touched = touch.x >= 258 && touch.x <= 373 && touch.y >= 385 && touch.y <= 487;
                if (menuCell6Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 6;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 15) {
                            chordMode = false;
                            lessonId = 16;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fifteen), 1);
                        }
                    }
                }
                boolean menuCell7Touched = touch.x >= 380 && touch.x <= 495 && touch.y >= 191 && touch.y <= 293;
                if (menuCell7Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 7;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 16) {
                            chordMode = false;
                            lessonId = 17;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_sixteen), 1);
                        }
                    }
                }
                boolean menuCell8Touched = touch.x >= 495 && touch.x <= 610 && touch.y >= 191 && touch.y <= 293;
                if (menuCell8Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 8;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 17) {
                            chordMode = false;
                            lessonId = 18;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seventeen), 1);
                        }
                    }
                }
                boolean menuCell9Touched = touch.x >= 380 && touch.x <= 495 && touch.y >= 296 && touch.y <= 398;
                if (menuCell9Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 9;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 18) {
                            chordMode = false;
                            lessonId = 19;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eighteen), 1);
                        }
                    }
                }
                boolean menuCell10Touched = touch.x >= 495 && touch.x <= 610 && touch.y >= 296 && touch.y <= 398;
                if (menuCell10Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        lessonId = 10;
                        step = 1;
                        gameHost.setPage(step);
                        gameHost.setLesson(lessonId);
                        LoadingScreen.loadSecondLessons(host);
                    } else if (bestStreak == 1) {
                        if (lessonIndex > 19) {
                            chordMode = false;
                            lessonId = 20;
                            step = 1;
                            running2 = false;
                            done = true;
                            gameHost.setPage(step);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ninteen), 1);
                        }
                    }
                }
                boolean menuCell11Touched = touch.x >= 380 && touch.x <= 495 && touch.y >= 385 && touch.y <= 487;
                if (menuCell11Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        chordMode = false;
                        // Lesson 11 has no progress gate. On page 1 this cell does nothing.
                        lessonId = 11;
                        running2 = false;
                        done = true;
                        step = 1;
                        gameHost.setPage(step);
                    } else if (bestStreak == 1) {
                    }
                }
                boolean menuCell12Touched = touch.x >= 495 && touch.x <= 610 && touch.y >= 385 && touch.y <= 487;
                if (menuCell12Touched) {
                    gameHost.showAdBanner();
                    if (bestStreak == 0) {
                        // The page switch uses the same gate and toast as lesson 12, so page 1
                        // only opens once lesson 12 could be picked.
                        if (lessonIndex > 11) {
                            bestStreak = 1;
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
            }
            if (touch.type == AndroidInput.TOUCH_UP) {
                releaseAllKeys();
            }
        }
        // Only lessons 11 to 20 have a per-frame update here. Lessons 1 to 10 are run by the
        // screens opened above.
        switch (lessonId) {
            case 11:
                updateLeftHand(deltaTime);
                break;
            case 12:
                updateRightHand(deltaTime);
                break;
            case 13:
                updateStep(deltaTime);
                break;
            case 14:
                updateStep2(deltaTime);
                break;
            case 15:
                updateLeftHand2(deltaTime);
                break;
            case 16:
                updateRightHand2(deltaTime);
                break;
            case 17:
                runChordLesson(deltaTime);
                break;
            case 18:
                runGPositionLesson(deltaTime);
                break;
            case 19:
                runSharpLesson(deltaTime);
                break;
            case 20:
                updateLesson(deltaTime);
                break;
        }
        slideNotes(deltaTime);
        if (countdownActive) {
            if (beatStarted) {
                beatTimer += deltaTime;
                // A loop rather than an if, so a long frame advances several sprite frames. For
                // example, deltaTime 0.2 at 0.08 advances two frames and leaves 0.04. The modulo
                // keeps the index in 0 to 3.
                while (beatTimer > beatInterval) {
                    beatTimer -= beatInterval;
                    noteIndex = (noteIndex + 1) % 4;
                    currentSprite = activeNotes.get(noteIndex);
                }
            }
            // Stamped on the first countdown frame and cleared to 0 when the intro ends, so each
            // countdown measures from its own start.
            if (startTime == 0) {
                startTime = System.nanoTime();
            }
            // Nanoseconds to seconds. For example, 1 300 000 000 ns gives 1.3.
            float elapsedTime = (System.nanoTime() - startTime) / 1E09f;
            // Timeline: beat sprites until 1.3 s, then the title card "Lesson N". From 2.6 s on,
            // the icon slides down and the caption slides up.
            if (beatStarted && elapsedTime > 1.3f) {
                beatStarted = false;
                fadingIn = true;
                currentSprite = Assets.book6Texture;
                hintText = GameActivityBase.resources.getString(R.string.lesson) + " " + lessonId;
                lineColor = -16777216;
                messageSize = 45.0f;
                captionWidth = 300;
                lineY2 = 280;
            } else if (fadingIn && elapsedTime > 2.6f) {
                if (iconY < 600) {
                    // Integer truncation drops the fraction of each step. For example, 400 * 0.016
                    // = 6.4 moves the icon by 6.
                    iconY = (int) (iconY + (400.0f * deltaTime));
                } else {
                    iconY = 600;
                }
                if (lineY2 > 138) {
                    lineY2 = (int) (lineY2 - (300.0f * deltaTime));
                    // The caption turns white once it rises above y 220, partway to its stop at
                    // 138.
                    if (lineY2 < 220) {
                        lineColor = -1;
                    }
                } else {
                    lineY2 = 138;
                }
                // Exact equality is reachable because the else branches clamp to 600 and 138 on
                // the frame after a target is reached or passed.
                if (iconY == 600 && lineY2 == 138) {
                    fadingIn = false;
                    countdownActive = false;
                    startTime = 0;
                    running2 = true;
                    // The playback clock is reset before reloadTrack so the track starts from
                    // zero. step is read back from the controller, which the menu set.
                    PlaybackClock.elapsed = 0.0f;
                    step = gameHost.getPage();
                    reloadTrack();
                    buttonsVisible = true;
                    currentSprite = Assets.book1Texture;
                    hasStartedPlayback = false;
                    message = "";
                }
            }
        }
        // Steps per frame, not per second. From 0 it takes 64 frames to reach 255, and the clamp
        // keeps the last step from passing 255.
        if (step > 0 && fadeAlpha < 255) {
            fadeAlpha += 4;
            if (fadeAlpha > 255) {
                fadeAlpha = 255;
            }
        }
        if (step > 0 && hintAlpha < 255) {
            hintAlpha += 4;
            if (hintAlpha > 255) {
                hintAlpha = 255;
            }
        }
        // Panel slide at 700 px per second, about 1.14 s for the full 800 px. On arrival the
        // offset is clamped to its end, currentKey becomes the target panel and errorShown is
        // cleared, which ends the slide.
        if (errorShown) {
            if (markerSlot1) {
                if (slideOffset < 0) {
                    slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                } else {
                    slideOffset = 0;
                    currentKey = Assets.c1Texture;
                    errorShown = false;
                }
            } else if (markerSlot2) {
                if (currentKey == Assets.c1Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = Assets.c2Texture;
                        errorShown = false;
                    }
                } else if (currentKey == Assets.c3Texture || currentKey == Assets.c4Texture || currentKey == Assets.c5Texture || currentKey == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = Assets.c2Texture;
                        errorShown = false;
                    }
                }
            } else if (markerSlot3) {
                if (currentKey == Assets.c1Texture || currentKey == Assets.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = Assets.c3Texture;
                        errorShown = false;
                    }
                } else if (currentKey == Assets.c4Texture || currentKey == Assets.c5Texture || currentKey == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = Assets.c3Texture;
                        errorShown = false;
                    }
                }
            } else if (markerSlot4) {
                if (currentKey == Assets.c1Texture || currentKey == Assets.c2Texture || currentKey == Assets.c3Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = Assets.c4Texture;
                        errorShown = false;
                    }
                } else if (currentKey == Assets.c5Texture || currentKey == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = Assets.c4Texture;
                        errorShown = false;
                    }
                }
            } else if (markerSlot5) {
                if (currentKey == Assets.c1Texture || currentKey == Assets.c2Texture || currentKey == Assets.c3Texture || currentKey == Assets.c4Texture) {
                    if (slideOffset > -800) {
                        slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                    } else {
                        slideOffset = -800;
                        currentKey = Assets.c5Texture;
                        errorShown = false;
                    }
                } else if (currentKey == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset = (int) (slideOffset + (700.0f * deltaTime));
                    } else {
                        slideOffset = 0;
                        currentKey = Assets.c5Texture;
                        errorShown = false;
                    }
                }
            } else if (markerSlot6) {
                if (slideOffset > -800) {
                    slideOffset = (int) (slideOffset - (700.0f * deltaTime));
                } else {
                    slideOffset = -800;
                    currentKey = Assets.c6Texture;
                    errorShown = false;
                }
            }
        }
        updateSlide(deltaTime);
        // The two automatic slides end in fixed panels: sliding in reaches panel 1 at offset 0,
        // and the other reaches panel 4 at -800. Each then selects that panel's content.
        if (isAnimatingIn) {
            if (slideOffset < 0) {
                slideOffset = (int) (slideOffset + (700.0f * deltaTime));
            } else {
                slideOffset = 0;
                isAnimatingIn = false;
                currentKey = Assets.c1Texture;
                pumpEvents();
            }
        } else if (isFlashing) {
            if (slideOffset > -800) {
                slideOffset = (int) (slideOffset - (700.0f * deltaTime));
            } else {
                slideOffset = -800;
                isFlashing = false;
                currentKey = Assets.c4Texture;
                selectFinger4();
            }
        }
        // Without the reward image, the finger rises until it passes 0, then parks at -100 off
        // screen. fingerSize shrinks by 2 every frame with no lower bound.
        if (currentSprite2 != Assets.goodTexture && currentSprite2 != Assets.perfectTexture) {
            if (fingerY > 0) {
                fingerY = (int) (fingerY - (150.0f * deltaTime));
            } else {
                fingerY = -100;
            }
            fingerSize -= 2;
        } else {
            leftPosY = (int) (leftPosY - (120.0f * deltaTime));
            leftPosXRemainder += 40.0f * deltaTime;
            leftPosX = leftPosX + (int) leftPosXRemainder;
            leftPosXRemainder -= (int) leftPosXRemainder;
            leftAlpha = (int) (leftAlpha - (50.0f * deltaTime));
            if (leftAlpha < 0) {
                leftAlpha = 0;
            }
            // A floating sprite is recycled only when both coordinates have passed their limits.
            // Swapping the pair on each recycle keeps leftSprite and centerKey showing different
            // sprites.
            if (leftPosX >= 420 && leftPosY <= -420) {
                leftPosX = 320;
                leftPosY = 500;
                leftAlpha = 255;
                if (random.nextInt(2) == 0) {
                    leftSprite = Assets.rightHand1Texture;
                    centerKey = Assets.leftHand1Texture;
                } else {
                    leftSprite = Assets.leftHand1Texture;
                    centerKey = Assets.rightHand1Texture;
                }
            }
            rightPosY = (int) (rightPosY - (100.0f * deltaTime));
            rightPosX = (int) (rightPosX - (20.0f * deltaTime));
            rightAlpha = (int) (rightAlpha - (40.0f * deltaTime));
            if (rightAlpha < 0) {
                rightAlpha = 0;
            }
            // Same recycling for the right sprite. It restarts at x 300, y 500 and fully opaque.
            if (rightPosX <= 240 && rightPosY <= -400) {
                rightPosX = 300;
                rightPosY = 500;
                rightAlpha = 255;
                if (random.nextInt(2) == 0) {
                    leftKey = Assets.rightHand1Texture;
                } else {
                    leftKey = Assets.leftHand1Texture;
                }
            }
        }
        // Each value is checked before it moves, so it can pass its limit (805, -100, 50) by at
        // most one frame's step and then stops.
        if (cleanupFlag || abortFlag) {
            if (highlightX < 805) {
                highlightX = (int) (highlightX + (120.0f * deltaTime));
            }
            if (highlightY > -100) {
                highlightY = (int) (highlightY - (120.0f * deltaTime));
            }
            if (alpha > 50) {
                alpha = (int) (alpha - (20.0f * deltaTime));
            }
        }
    }

    /*
     * Drives the scripted lesson flow: message text, text layout, the shown
     * image and its position, and the scrolling exercise sheets.
     */
    /**
     * Advances only the current lesson step. Within this method, step changes only in the sheet
     * cases 5, 25 and 28 and in the hand-off case 33. Every other case just sets text, text size,
     * text width and image placement. Nothing runs unless running2 is true.
     */
    private void updateLeftHand(float deltaTime) {
        if (this.running2) {
            switch (this.step) {
                case 0:
                    // Step 0 only deactivates the scene.
                    this.running2 = false;
                    this.done = true;
                    return;
                case 1:
                    // Step 1 stays locked, and is re-checked on every call, until lesson11Unlocked
                    // is set. hasStartedPlayback keeps the prompt to a single showing.
                    if (!GameActivityBase.lesson11Unlocked) {
                        if (!this.hasStartedPlayback) {
                            this.gameHost.promptUnlockLesson11();
                            this.hasStartedPlayback = true;
                        }
                        // Steps that show only text set textY to 700.
                        this.textY = 700;
                        this.message = "";
                        return;
                    }
                    this.currentSprite2 = Assets.introducingBForLeftHTexture;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = GameActivityBase.resources.getString(R.string.intro_b_lh);
                    this.messageSize = 34.0f;
                    this.captionWidth = 62;
                    return;
                case 2:
                    this.currentSprite2 = Assets.introducingBForLeftHTexture;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = GameActivityBase.resources.getString(R.string.to_find_b);
                    this.messageSize = 23.0f;
                    this.captionWidth = 62;
                    return;
                case 3:
                    this.currentSprite2 = Assets.introducingBForLeftHTexture;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = GameActivityBase.resources.getString(R.string.to_find_b_two);
                    this.messageSize = 23.0f;
                    this.captionWidth = 62;
                    return;
                case 4:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.play_slowly);
                    this.messageSize = 24.0f;
                    this.captionWidth = 62;
                    return;
                case 5:
                    // Scroll the exercise sheet; it runs through twice before the result is shown.
                    this.message = "";
                    if (!this.hasScale) {
                        this.currentSprite2 = Assets.introducingBForLeftH2Texture;
                    }
                    this.textY = 5;
                    // Once the sheet has reached x ≤ 0 while soundLocked is false, scrollSpeed
                    // drops to 0 and the sheet holds its position. It holds for as long as
                    // scrollSpeed stays 0.
                    if (this.countdown <= 0 && !this.soundLocked) {
                        this.scrollSpeed = 0;
                    }
                    // One pass runs until x falls past -1437.5 and then restarts at 805. That is
                    // 2242.5 px of travel. At scrollSpeed 140, masterVolume 1 and deltaTime 0.016,
                    // a frame moves 140 / 1.2 × 0.016 ≈ 1.87 px. Math.floor rounds down, so 805
                    // becomes 803 and -10 becomes -12.
                    if (this.countdown > -1437.5) {
                        this.countdown = (int) Math.floor(this.countdown - this.scrollSpeed / 1.2f * this.masterVolume * deltaTime);
                        return;
                    }
                    this.countdown = 805;
                    // The third time the sheet runs off the left edge, the lesson moves to step 6.
                    // The first two wraps only set hasScale and then pedalDown,
                    // restarting the sheet at 805 with soundLocked cleared.
                    if (!this.hasScale) {
                        this.hasScale = true;
                        this.currentSprite2 = Assets.introducingBForLeftH2Texture;
                        this.soundLocked = false;
                        return;
                    } else if (!this.pedalDown) {
                        this.pedalDown = true;
                        this.currentSprite2 = Assets.introducingBForLeftH2Texture;
                        this.soundLocked = false;
                        return;
                    } else if (!this.lesson11Reported) {
                        // lesson11Reported limits this callback to one call until the flag is
                        // cleared.
                        this.gameHost.markPlayedBForLH();
                        this.lesson11Reported = true;
                    }
                    this.step = 6;
                    Assets.applauseSound.play(1.0f);
                    this.countdown = 249;
                    // Start the result image at y = -200 so that step 6 can slide it down to 90.
                    this.textY = -200;
                    this.soundLocked = false;
                    clearNoteFlags();
                    // Snapshot the finished run's counts before zeroing them, because step 6
                    // grades from the previous* values. Reversing these lines would always grade 0
                    // of 0.
                    this.correctCount = this.beatCount;
                    this.level = this.barCount;
                    this.beatCount = 0;
                    this.barCount = 0;
                    return;
                case 6:
                    this.countdown = 230;
                    // More than 6 hits always shows the high image, whatever the note count.
                    // Otherwise, hits of at least half the notes show the middle image, using
                    // integer division. For example, 3 hits of 7 notes gives 7 / 2 = 3, so middle.
                    // A run with 0 notes and 0 hits also lands on middle.
                    if (this.level > 6) {
                        this.currentSprite2 = Assets.manyMissesTexture;
                        this.countdown = 125;
                    } else if (this.level >= this.correctCount / 2) {
                        this.currentSprite2 = Assets.goodTexture;
                    } else {
                        this.currentSprite2 = Assets.perfectTexture;
                    }
                    // The result image slides down from y = -200 at scrollSpeed × 1.5 px per
                    // second. At scrollSpeed 140 that is 210 px/s, so the 290 px to y = 90 take
                    // about 1.4 s. The clamp applies on the frame after y reaches 90, so one frame
                    // may sit slightly past it.
                    if (this.textY < 90) {
                        this.textY = (int) (this.textY + this.scrollSpeed * 1.5f * deltaTime);
                    } else {
                        this.textY = 90;
                    }
                    this.message = "";
                    this.messageSize = 35.0f;
                    this.captionWidth = 90;
                    // The pass flags are cleared on every frame of step 6, so a later return to
                    // step 5 starts again from the first pass.
                    this.hasScale = false;
                    this.pedalDown = false;
                    return;
                case 7:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 20.0f;
                    this.captionWidth = 62;
                    return;
                case 8:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.two_important_chords);
                    this.messageSize = 34.0f;
                    this.captionWidth = 110;
                    return;
                case 9:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.two_frequently_used);
                    this.messageSize = 23.0f;
                    this.captionWidth = 62;
                    return;
                case 10:
                    this.currentSprite2 = Assets.twoImportantChordsCMajorTexture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                    this.messageSize = 34.0f;
                    this.captionWidth = 140;
                    return;
                case 11:
                    this.currentSprite2 = Assets.twoImportantChordsG7Texture;
                    this.countdown = 0;
                    this.textY = 178;
                    this.message = GameActivityBase.resources.getString(R.string.chord_symbol_g);
                    this.messageSize = 34.0f;
                    this.captionWidth = 140;
                    return;
                case 12:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.chord_symbols);
                    this.messageSize = 17.0f;
                    this.captionWidth = 40;
                    return;
                case 13:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.practice_changing);
                    this.messageSize = 18.0f;
                    this.captionWidth = 40;
                    return;
                case 14:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.the_first_finger_plays);
                    this.messageSize = 25.0f;
                    this.captionWidth = 80;
                    return;
                case 15:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.the_second_finger);
                    this.messageSize = 25.0f;
                    this.captionWidth = 80;
                    return;
                case 16:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.only_the_fifth);
                    this.messageSize = 18.0f;
                    this.captionWidth = 40;
                    return;
                case 17:
                    this.currentSprite2 = Assets.introducingBForLeftH3Texture;
                    this.countdown = 30;
                    this.textY = 5;
                    this.message = "";
                    return;
                case 18:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.merrily_we_roll_along);
                    this.messageSize = 25.0f;
                    this.captionWidth = 75;
                    return;
                case 19:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                    this.messageSize = 18.0f;
                    this.captionWidth = 50;
                    return;
                case 20:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.real_piano_needed_two);
                    this.messageSize = 19.0f;
                    this.captionWidth = 50;
                    return;
                case 21:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.are_you_ready);
                    this.messageSize = 25.0f;
                    this.captionWidth = 50;
                    return;
                case 22:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.play_rh_lh_separately);
                    this.messageSize = 19.0f;
                    this.captionWidth = 70;
                    return;
                case 23:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.practice_RH_mf);
                    this.messageSize = 22.0f;
                    this.captionWidth = 80;
                    return;
                case 24:
                    // Prepares step 25: the sheet starts at x = 805 and moves at 140 / 1.1 ≈ 127
                    // px/s. That makes a page pass take about 17.6 s and both pages about 35 s.
                    this.countdown = 805;
                    this.scrollSpeed = 140;
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.the_melody_should);
                    this.messageSize = 17.0f;
                    this.captionWidth = 40;
                    return;
                case 25:
                    // Scroll the two pages of the melody sheet, then play it back.
                    this.message = "";
                    // phaseOne is shared by every multi-page sheet. It is cleared on
                    // leaving the sheet, so the next sheet opens on its first page.
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.merilyWeRollAlongTexture;
                    }
                    this.textY = 5;
                    if (this.countdown > -1437.5) {
                        this.countdown = (int) (this.countdown - this.scrollSpeed / 1.1f * deltaTime);
                        return;
                    }
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.merilyWeRollAlong2Texture;
                        return;
                    }
                    // The second wrap ends the sheet. Counts are cleared, playback rate is reset
                    // to 1.0, and the melody is loaded before it is played. The image is then
                    // parked at 249, -200.
                    this.phaseOne = false;
                    this.step = 26;
                    this.beatCount = 0;
                    this.barCount = 0;
                    Assets.applauseSound.play(1.0f);
                    this.musicPlayer.reset();
                    loadFile("merrily_we_roll_pno.mid");
                    playSound(1);
                    this.countdown = 249;
                    this.textY = -200;
                    this.gameHost.showInterstitialOnUi();
                    return;
                case 26:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.largo);
                    this.messageSize = 23.0f;
                    this.captionWidth = 75;
                    return;
                case 27:
                    this.countdown = 805;
                    this.scrollSpeed = 140;
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.this_melody_is);
                    this.messageSize = 19.0f;
                    this.captionWidth = 70;
                    return;
                // Same two-page scroll as step 25, with the largo pages, leading to step 29.
                case 28:
                    this.message = "";
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.largo1Texture;
                    }
                    this.textY = 5;
                    if (this.countdown > -1437.5) {
                        this.countdown = (int) (this.countdown - this.scrollSpeed / 1.1f * deltaTime);
                        return;
                    }
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.largo2Texture;
                        return;
                    }
                    this.phaseOne = false;
                    this.step = 29;
                    this.beatCount = 0;
                    this.barCount = 0;
                    Assets.applauseSound.play(1.0f);
                    this.countdown = 249;
                    this.textY = -200;
                    this.gameHost.showInterstitialOnUi();
                    return;
                case 29:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.in_popular_sheet);
                    this.messageSize = 24.0f;
                    this.captionWidth = 100;
                    return;
                case 30:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.in_popular_sheet_two);
                    this.messageSize = 22.0f;
                    this.captionWidth = 68;
                    return;
                case 31:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.the_symbol);
                    this.messageSize = 19.0f;
                    this.captionWidth = 58;
                    return;
                case 32:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 20.0f;
                    this.captionWidth = 62;
                    return;
                case 33:
                    // Move on to the next lesson.
                    this.countdown = 805;
                    this.textY = 600;
                    this.lessonId = 12;
                    this.gameHost.setLesson(this.lessonId);
                    this.step = 1;
                    this.lessonIndex = Math.max(this.lessonIndex, 12);
                    this.gameHost.setPage(this.step);
                    this.running2 = false;
                    this.done = true;
                    this.message = "";
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Right-hand counterpart of updateLeftHand with its own step numbering. Step changes happen
     * only in the sheet cases 5 and 20 and in the hand-off case 22.
     */
    private void updateRightHand(float deltaTime) {
        if (this.running2) {
            switch (this.step) {
                case 0:
                    this.running2 = false;
                    this.done = true;
                    return;
                case 1:
                    // Step 1 stays locked, and is re-checked on every call, until lesson12Unlocked
                    // is set. The prompt shows once per hasStartedPlayback.
                    if (!GameActivityBase.lesson12Unlocked) {
                        if (!this.hasStartedPlayback) {
                            this.gameHost.promptUnlockLesson12();
                            this.hasStartedPlayback = true;
                        }
                        this.textY = 700;
                        this.message = "";
                        return;
                    }
                    this.currentSprite2 = Assets.introducingBForRightHTexture;
                    this.countdown = 49;
                    this.textY = 160;
                    this.message = GameActivityBase.resources.getString(R.string.intro_b_rh);
                    this.messageSize = 34.0f;
                    this.captionWidth = 62;
                    return;
                case 2:
                    this.currentSprite2 = Assets.introducingBForRightHTexture;
                    this.countdown = 49;
                    this.textY = 160;
                    this.message = GameActivityBase.resources.getString(R.string.to_find_b_rh);
                    this.messageSize = 23.0f;
                    this.captionWidth = 62;
                    return;
                case 3:
                    this.currentSprite2 = Assets.introducingBForRightHTexture;
                    this.countdown = 49;
                    this.textY = 160;
                    this.message = GameActivityBase.resources.getString(R.string.to_find_b_two_rh);
                    this.messageSize = 23.0f;
                    this.captionWidth = 62;
                    return;
                case 4:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.play_slowly);
                    this.messageSize = 24.0f;
                    this.captionWidth = 62;
                    return;
                case 5:
                    // Scroll the exercise sheet; it runs through twice before the result is shown.
                    this.message = "";
                    if (!this.hasScale) {
                        this.currentSprite2 = Assets.introducingBForRightH2Texture;
                    }
                    this.textY = 5;
                    if (this.countdown <= 0 && !this.soundLocked) {
                        this.scrollSpeed = 0;
                    }
                    if (this.countdown > -1437.5) {
                        this.countdown = (int) Math.floor(this.countdown - this.scrollSpeed / 1.2f * this.masterVolume * deltaTime);
                        return;
                    }
                    this.countdown = 805;
                    // As with the left hand, the third wrap reaches step 6. The first two wraps
                    // set hasScale and then pedalDown.
                    if (!this.hasScale) {
                        this.hasScale = true;
                        this.currentSprite2 = Assets.introducingBForRightH2Texture;
                        this.soundLocked = false;
                        return;
                    } else if (!this.pedalDown) {
                        this.pedalDown = true;
                        this.currentSprite2 = Assets.introducingBForRightH2Texture;
                        this.soundLocked = false;
                        return;
                    } else if (!this.lesson12Reported) {
                        this.gameHost.markPlayedBForRH();
                        this.lesson12Reported = true;
                    }
                    this.step = 6;
                    Assets.applauseSound.play(1.0f);
                    this.countdown = 249;
                    this.textY = -200;
                    this.soundLocked = false;
                    clearNoteFlags();
                    // Counts must be copied before they are zeroed, because step 6 grades the
                    // copies.
                    this.correctCount = this.beatCount;
                    this.level = this.barCount;
                    this.beatCount = 0;
                    this.barCount = 0;
                    return;
                case 6:
                    this.countdown = 230;
                    // Same grading as the left hand: more than 6 hits gives high, otherwise hits ≥
                    // notes / 2 (integer division) gives middle.
                    if (this.level > 6) {
                        this.currentSprite2 = Assets.manyMissesTexture;
                        this.countdown = 125;
                    } else if (this.level >= this.correctCount / 2) {
                        this.currentSprite2 = Assets.goodTexture;
                    } else {
                        this.currentSprite2 = Assets.perfectTexture;
                    }
                    if (this.textY < 90) {
                        this.textY = (int) (this.textY + this.scrollSpeed * 1.5f * deltaTime);
                    } else {
                        this.textY = 90;
                    }
                    this.message = "";
                    this.messageSize = 35.0f;
                    this.captionWidth = 90;
                    // The pass flags are cleared on every frame of step 6, so a return to step 5
                    // scrolls from the first pass again.
                    this.hasScale = false;
                    this.pedalDown = false;
                    return;
                case 7:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.congrats_brother_john);
                    this.messageSize = 20.0f;
                    this.captionWidth = 62;
                    return;
                case 8:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.c_g_chords_rh);
                    this.messageSize = 34.0f;
                    this.captionWidth = 110;
                    return;
                case 9:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.it_is_very_important);
                    this.messageSize = 21.0f;
                    this.captionWidth = 60;
                    return;
                case 10:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.with_the_right);
                    this.messageSize = 22.0f;
                    this.captionWidth = 60;
                    return;
                case 11:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.chords_are_used);
                    this.messageSize = 18.0f;
                    this.captionWidth = 40;
                    return;
                case 12:
                    this.currentSprite2 = Assets.twoImportantChordsCMajorRhTexture;
                    this.countdown = 0;
                    this.textY = 162;
                    this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                    this.messageSize = 34.0f;
                    this.captionWidth = 140;
                    return;
                case 13:
                    this.currentSprite2 = Assets.twoImportantChordsG7RhTexture;
                    this.countdown = 0;
                    this.textY = 157;
                    this.message = GameActivityBase.resources.getString(R.string.chord_symbol_g);
                    this.messageSize = 34.0f;
                    this.captionWidth = 140;
                    return;
                case 14:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.practice_changing);
                    this.messageSize = 18.0f;
                    this.captionWidth = 40;
                    return;
                case 15:
                    this.textY = 700;
                    // The two finger strings are shown as one message joined by a single space.
                    this.message = GameActivityBase.resources.getString(R.string.the_fifth_finger_rh) + " "
                            + GameActivityBase.resources.getString(R.string.the_fourth_finger_rh);
                    this.messageSize = 16.0f;
                    this.captionWidth = 40;
                    return;
                case 16:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.only_the_first_finger);
                    this.messageSize = 18.0f;
                    this.captionWidth = 40;
                    return;
                case 17:
                    this.currentSprite2 = Assets.introducingBForRightH3Texture;
                    this.countdown = 30;
                    this.textY = 5;
                    this.message = "";
                    return;
                case 18:
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.mary_ann);
                    this.messageSize = 26.0f;
                    this.captionWidth = 120;
                    return;
                case 19:
                    // Prepares the step 20 sheet at x = 805 and 140 px/s.
                    this.countdown = 805;
                    this.scrollSpeed = 140;
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.real_piano_needed);
                    this.messageSize = 18.0f;
                    this.captionWidth = 50;
                    return;
                case 20:
                    // Scroll the four pages of the melody sheet, then play it back.
                    this.message = "";
                    if (!this.phaseOne) {
                        this.currentSprite2 = Assets.maryAnn1Texture;
                    }
                    this.textY = 5;
                    if (this.countdown > -1437.5) {
                        this.countdown = (int) (this.countdown - this.scrollSpeed / 1.1f * deltaTime);
                        return;
                    }
                    this.countdown = 805;
                    // Each wrap shows the next page in order: second, third, fourth. The wrap
                    // after the fourth page ends the sheet.
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = Assets.maryAnn2Texture;
                        return;
                    } else if (!this.phaseTwo) {
                        this.phaseTwo = true;
                        this.currentSprite2 = Assets.maryAnn3Texture;
                        return;
                    } else if (!this.phaseThree) {
                        this.phaseThree = true;
                        this.currentSprite2 = Assets.maryAnn4Texture;
                        return;
                    } else {
                        // After the last page, snapshot and clear the counts, then start the
                        // melody at rate 1.0. All three page flags are cleared so the next sheet
                        // opens on its first page.
                        clearNoteFlags();
                        this.step = 21;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        Assets.applauseSound.play(1.0f);
                        this.musicPlayer.reset();
                        loadFile("maryan.midi");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.phaseOne = false;
                        this.phaseTwo = false;
                        this.phaseThree = false;
                        return;
                    }
                case 21:
                    this.countdown = 805;
                    this.textY = 700;
                    this.message = GameActivityBase.resources.getString(R.string.congrats_great_job);
                    this.messageSize = 22.0f;
                    this.captionWidth = 90;
                    return;
                case 22:
                    // Move on to the next lesson.
                    this.countdown = 805;
                    this.textY = 600;
                    this.lessonId = 13;
                    this.gameHost.setLesson(this.lessonId);
                    this.step = 1;
                    this.lessonIndex = Math.max(this.lessonIndex, 13);
                    this.gameHost.setPage(this.step);
                    this.running2 = false;
                    this.done = true;
                    this.message = "";
                    return;
                default:
                    return;
            }
        }
    }
}
