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
import android.net.Uri;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.PlaybackClock;
import java.io.IOException;

public class LessonScene extends KeyboardMidiReceiver {

    /**
     * These statics are shared by every LessonScene, and each new instance resets isMuted and
     * fileMissing for all of them.
     */
    public static boolean isMuted;
    public static boolean fileMissing;
    public static float beatInterval = 0.08f;
    boolean highEHeld;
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
    File midiFile;
    boolean loaded;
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
    private int level;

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
        currentKey = SoundBank.c4Texture;
        // Replaced by 1 below when the lesson is opened from the lessons menu.
        step = controller.getPage();
        lessonIndex = controller.getLessonsStarted();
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
        currentSprite2 = SoundBank.handAnatomyTexture;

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
            lessonId = controller.getLesson();
        }
        controller.showAdBanner();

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

        hasPedal = controller.hasPlayedBForLH();
        pedalDown = false;
        hasScale = false;
        levelTwelveDone = controller.hasPlayedBForRH();
        sustainEnabled = controller.hasPlayedAForLH();
        metronomeEnabled = controller.hasPlayedAForRH();

        isAnimatingIn = false;
        chordOn = false;
        currentSprite = SoundBank.book1Texture;
        // Four step icons fill a list sized for six. currentSprite starts on the first of them.
        activeNotes.add(SoundBank.book1Texture);
        activeNotes.add(SoundBank.book2Texture);
        activeNotes.add(SoundBank.book3Texture);
        activeNotes.add(SoundBank.book6Texture);

        // Selected steps of lessons 11 to 19 notify the host
        if (lessonId == 11 && (step == 5 || step == 17 || step == 25 || step == 28))
            controller.hideAdBanner();
        else if (lessonId == 12 && (step == 5 || step == 17 || step == 20))
            controller.hideAdBanner();
        else if (lessonId == 13 && step == 31)
            controller.hideAdBanner();
        else if (lessonId == 14 && (step == 11 || step == 18 || step == 27 || step == 38 || step == 45))
            controller.hideAdBanner();
        else if (lessonId == 15 && (step == 5 || step == 17 || step == 29))
            controller.hideAdBanner();
        else if (lessonId == 16 && (step == 5 || step == 17 || step == 29))
            controller.hideAdBanner();
        else if (lessonId == 17 && (step == 14 || step == 22))
            controller.hideAdBanner();
        else if (lessonId == 18 && (step == 11 || step == 14 || step == 19 || step == 23))
            controller.hideAdBanner();
        else if (lessonId == 19 && (step == 7 || step == 15))
            controller.hideAdBanner();

        leftAlpha = 255;
        rightAlpha = 255;
        leftPosX = 320;
        leftPosY = 480;
        rightPosX = 300;
        rightPosY = 480;

        leftKey = SoundBank.rightHand1Texture;
        leftSprite = SoundBank.leftHand1Texture;
        centerKey = SoundBank.leftHand1Texture;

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

    /**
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
                chordArmed = true;
                countdown = 805;
                soundLocked = false;

            } else if (step == 5) {
                // Step 5 holds until hasPedal is set; then it jumps straight to 7, so step 6 is
                // only reached from elsewhere.
                if (hasPedal) {
                    clearNoteFlags();

                    step = 7;

                    beatCount = barCount = 0;
                }
            } else if (step == 6) {
                // Reference comparison with SoundBank.manyMissesTexture; on a match the lesson loops
                // back to step 4 with completeFlag set instead of moving on.
                if (currentSprite2 == SoundBank.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    completeFlag = true;
                    step = 4;
                } else {
                    step++;
                }
            } else if (step == 16) {

                clearNoteFlags();

                cleanupFlag = abortFlag = false;

                // Re-arms all three flags before entering play step 17.
                chordArmed = advanceArmed = completeFlag = true;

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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                chordArmed = true;
                countdown = 805;

                soundLocked = false;
            } else if (step == 5) {
                if (levelTwelveDone) {
                    clearNoteFlags();
                    step = 7;
                    beatCount = barCount = 0;
                }
            }

            else if (step == 6) {
                if (currentSprite2 == SoundBank.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    completeFlag = true;
                    step = 4;
                } else {
                    step++;
                }
            } else if (step == 16) {

                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                chordArmed = advanceArmed = completeFlag = true;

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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();

            }
            if (step != 31) {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                chordArmed = true;
                countdown = 805;
                soundLocked = false;
            } else if (step == 5) {
                if (sustainEnabled) {
                    clearNoteFlags();

                    step = 7;

                    beatCount = barCount = 0;
                }
            }

            else if (step == 6) {
                if (currentSprite2 == SoundBank.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    completeFlag = true;
                    step = 4;
                } else {
                    step++;
                }
            }

            else if (step == 16) {

                clearNoteFlags();
                cleanupFlag = abortFlag = false;

                chordArmed = advanceArmed = completeFlag = true;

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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                chordArmed = true;
                countdown = 805;
                soundLocked = false;
            } else if (step == 5) {
                if (metronomeEnabled) {
                    clearNoteFlags();
                    step = 7;
                    beatCount = barCount = 0;
                }
            }

            else if (step == 6) {
                if (currentSprite2 == SoundBank.manyMissesTexture) {
                    cleanupFlag = abortFlag = false;
                    scrollSpeed = 140;
                    soundLocked = false;
                    completeFlag = true;
                    step = 4;
                } else {
                    step++;
                }
            }

            else if (step == 16) {

                clearNoteFlags();
                cleanupFlag = abortFlag = false;

                chordArmed = advanceArmed = completeFlag = true;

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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
        controller.setPage(step);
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
                chordArmed = true;
                step = 4;
            } else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                chordArmed = advanceArmed = true;
                step = 17;
                completeFlag = true;
            } else if (step == 25 || step == 26) {
                step = 18;
            } else if (step == 28 || step == 29) {
                step = 26;
            } else {
                step--;
            }
            if (step == 17) {
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
            }
        } else if (lessonId == 12) {
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                chordArmed = true;
                step = 4;
            } else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                chordArmed = advanceArmed = true;
                step = 17;
                completeFlag = true;
            } else if (step == 20 || step == 21) {
                step = 18;
            } else {
                step--;
            }
            if (step == 17) {
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
            }
        } else if (lessonId == 15) {
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                chordArmed = true;
                step = 4;
            }
            else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                chordArmed = advanceArmed = true;
                step = 17;
                completeFlag = true;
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
            }
        } else if (lessonId == 16) {
            if (step == 6 || step == 7) {
                cleanupFlag = abortFlag = false;
                scrollSpeed = 140;
                soundLocked = false;
                chordArmed = true;
                step = 4;
            }
            else if (step == 18) {
                clearNoteFlags();
                cleanupFlag = abortFlag = false;
                chordArmed = advanceArmed = true;
                step = 17;
                completeFlag = true;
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
                controller.hideAdBanner();
            } else {
                controller.showAdBanner();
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
            controller.showAdBanner();
        } else if (lessonId == 19) {
            if (step == 7 || step == 8) {
                step = 4;
            } else if (step == 15 || step == 16) {
                step = 14;
            }
            else {
                step--;
            }
            controller.showAdBanner();
        } else if (lessonId == 20) {
            step--;
            controller.showAdBanner();
        }

        controller.setPage(step);
        adjustHintAlpha(step);
        reloadTrack();
    }

    /**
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
                    // hasStartedPlayback is set true only here in this scene, so showLockedNotice
                    // runs once and not on every frame.
                    if (!com.game.framework.impl.GameActivityBase.lesson14Unlocked) {
                        if (!this.hasStartedPlayback) {
                            this.controller.promptUnlockLesson14();
                            this.hasStartedPlayback = true;
                        }

                        // Three vertical positions recur. 700 is used by caption-only steps, 171
                        // by steps that pair a caption with an image, and 5 while a sheet scrolls.
                        this.textY = 700;
                        this.message = "";
                        return;
                    } else {
                        this.currentSprite2 = SoundBank.newTimeSignatureTexture;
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
                    this.currentSprite2 = SoundBank.newTimeSignatureTexture;
                    this.countdown = 49;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.three_means);
                    this.messageSize = 23.0F;
                    this.captionWidth = 110;
                    break;
                case 3:
                    this.currentSprite2 = SoundBank.newTimeSignatureTexture;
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
                    this.currentSprite2 = SoundBank.newTimeSignature2Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.clap_one);
                    this.messageSize = 23.0F;
                    this.captionWidth = 110;
                    break;
                case 8:
                    this.currentSprite2 = SoundBank.newTimeSignature2Texture;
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
                        this.currentSprite2 = SoundBank.rockets1Texture;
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
                            SoundBank.applauseSound.play(1.0F);
                            // countdown is set to 805 above and then overwritten with 249. After a
                            // piece, the scene therefore starts from 249 with textY at -200.
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.rockets2Texture;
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
                        this.currentSprite2 = SoundBank.rockets1Texture;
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
                            SoundBank.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.rockets2Texture;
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
                        this.currentSprite2 = SoundBank.reviewingDynamics1Texture;
                    }

                    this.textY = 5;
                    if ((float)this.countdown > -1437.5F) {
                        // This step's speed is also multiplied by masterVolume and divided by 1.2
                        // rather than 1.3. With scrollSpeed 140 and masterVolume 1.0 that is about
                        // 116.7 units per second. If masterVolume is 0 the sheet never moves and
                        // the step never ends; if it is negative the sheet moves right.
                        this.countdown = (int)((float)this.countdown - deltaTime * ((float)this.scrollSpeed / 1.2F * this.masterVolume));
                    } else {
                        this.countdown = 805;
                        if (this.phaseOne) {
                            this.phaseOne = false;
                            this.step = 28;
                            this.beatCount = 0;
                            this.barCount = 0;
                            SoundBank.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.reviewingDynamics2Texture;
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
                        this.currentSprite2 = SoundBank.whatCanIShare1Texture;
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
                            this.currentSprite2 = SoundBank.whatCanIShare2Texture;
                        } else if (!this.phaseTwo) {
                            this.phaseTwo = true;
                            this.currentSprite2 = SoundBank.whatCanIShare3Texture;
                        } else if (!this.phaseThree) {
                            this.phaseThree = true;
                            this.currentSprite2 = SoundBank.whatCanIShare4Texture;
                        } else {
                            // Unlike the other scroll steps, this ending does not call
                            // controller.onPieceFinished. The phase flags are also cleared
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
                            SoundBank.applauseSound.play(1.0F);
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
                        this.currentSprite2 = SoundBank.dayIsDone1Texture;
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
                            SoundBank.applauseSound.play(1.0F);
                            this.countdown = 249;
                            this.textY = -200;
                            this.controller.showInterstitialOnUi();
                        } else {
                            this.phaseOne = true;
                            this.currentSprite2 = SoundBank.dayIsDone2Texture;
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
                    this.currentSprite2 = SoundBank.slursAndTies1Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.if_notes_different);
                    this.messageSize = 22.0F;
                    this.captionWidth = 110;
                    break;
                case 49:
                    this.currentSprite2 = SoundBank.slursAndTies2Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.if_notes_same);
                    this.messageSize = 20.0F;
                    this.captionWidth = 62;
                    break;
                case 50:
                    this.currentSprite2 = SoundBank.slursAndTies1Texture;
                    this.countdown = 0;
                    this.textY = 171;
                    this.message = com.game.framework.impl.GameActivityBase.resources.getString(R.string.connect_notes_legato);
                    this.messageSize = 24.0F;
                    this.captionWidth = 120;
                    break;
                case 51:
                    this.currentSprite2 = SoundBank.slursAndTies2Texture;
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
                    // The last step switches to lesson 15 and restarts at step 1. lessonId and
                    // lessonIndex are both set to 15, and the controller is told the new lesson
                    // and step before running2 is cleared.
                    this.textY = 600;
                    this.lessonId = 15;
                    this.controller.setLesson(this.lessonId);
                    this.step = 1;
                    this.lessonIndex = 15;
                    this.controller.setPage(this.step);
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
                        controller.promptUnlockLesson13();
                        hasStartedPlayback = true;
                    }
                    textY=700;
                    message="";
                } else {					
                    currentSprite2 = SoundBank.g7ChordLH1Texture;
                    countdown=49;
                    textY=160;
                    message = GameActivityBase.resources.getString(R.string.the_g_chord_lh);
                    messageSize = 34;
                    captionWidth = 62;
                }
                break;
            case 2:
                currentSprite2 = SoundBank.g7ChordLH1Texture;
                countdown=49;
                textY=170;
                message = GameActivityBase.resources.getString(R.string.the_construction);
                messageSize = 18;
                captionWidth = 50;
                break;
            case 3:
                currentSprite2 = SoundBank.g7ChordLH2Texture;
                countdown=49;
                textY=165;
                message = GameActivityBase.resources.getString(R.string.for_now);
                messageSize = 17;
                captionWidth = 50;
                break;
            case 4:
                currentSprite2 = SoundBank.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.it_is_easy);
                messageSize = 16;
                captionWidth = 40;
                break;
            case 5:
                currentSprite2 = SoundBank.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.because_both);
                messageSize = 20;
                captionWidth = 50;
                break;
            case 6:
                currentSprite2 = SoundBank.g7ChordLH3Texture;
                countdown=49;
                textY=190;
                message = GameActivityBase.resources.getString(R.string.practice_changing_from);
                messageSize = 20;
                captionWidth = 62;
                break;
            case 7:
                currentSprite2 = SoundBank.g7ChordLH3Texture;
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
                if(!phaseOne) currentSprite2 = SoundBank.g7ChordLHTexture;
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
                        currentSprite2 = SoundBank.g7ChordLHTexture;
                    }else{
                        // phaseOne is cleared so the next scrolling song starts again at its first
                        // pass.
                        phaseOne = false;
                        step= 14;
                        beatCount = 0;
                        barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        // After a song, 249 and textY -200 replace the scroll values used for the
                        // next step.
                        countdown=249;
                        textY=-200;
                        controller.showInterstitialOnUi();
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
                if(!phaseOne) currentSprite2 = SoundBank.g7ChordLHTexture;
                textY=117;
                if(countdown > -1437.5){ 
                    // Dividing by 1.1 rather than 1.3 makes this song scroll about 18% faster than
                    // the others.
                    countdown = (int) (countdown - scrollSpeed/1.1f*delta);
                }else{
                    countdown = 805;
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = SoundBank.g7ChordLHTexture;
                    }else{
                        phaseOne = false;
                        // This jumps straight to 21, so case 20 is not reached from this song.
                        step= 21;
                        beatCount = 0;
                        barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        countdown=249;
                        textY=-200;
                        controller.showInterstitialOnUi();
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
                currentSprite2 = SoundBank.g7ChordRH2Texture;
                countdown=49;
                textY=155;
                message = GameActivityBase.resources.getString(R.string.the_g_chord_RH);
                messageSize = 34;
                captionWidth = 62;
                break;
            case 23:
                currentSprite2 = SoundBank.rightHandChordSymbols1Texture;
                countdown=49;
                textY=157;
                message = GameActivityBase.resources.getString(R.string.practice_changing_from);
                messageSize = 20;
                captionWidth = 62;
                break;
            case 24:
                currentSprite2 = SoundBank.rightHandChordSymbols1Texture;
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
                if(!phaseOne) currentSprite2 = SoundBank.rightHandChordSymbols2Texture;
                textY=117;
                if(countdown > -1437.5){ 
                    countdown = (int) (countdown - scrollSpeed/1.3f*delta);
                }else{
                    countdown = 805;
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = SoundBank.rightHandChordSymbols3Texture;
                    }else{
                        phaseOne = false;
                        step= 28;
                        beatCount = 0;
                        barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        countdown=249;
                        textY=-200;
                        controller.showInterstitialOnUi();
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
                if(!phaseOne) currentSprite2 = SoundBank.rightHandChordSymbols3Texture;
                // This song is drawn at textY 5, unlike the 117 used by the other scrolling songs.
                textY=5;
                if(countdown > -1437.5){ 
                    countdown = (int) (countdown - scrollSpeed/1.3f*delta);
                }else{
                    countdown = 805;
                    if(!phaseOne) {
                        phaseOne = true;
                        currentSprite2 = SoundBank.rightHandChordSymbols3Texture;
                    }else{
                        phaseOne = false;
                        step= 32;
                        beatCount = 0;
                        barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        countdown=249;
                        textY=-200;
                        controller.showInterstitialOnUi();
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
                    controller.setLesson(lessonId);

                    step = 1;
                    lessonIndex=14;
                    controller.setPage(step);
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
                    this.currentSprite2 = SoundBank.fMajorChord2LHTexture;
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
                    this.controller.promptUnlockLesson17();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = SoundBank.fMajorChord2LHTexture;
                this.countdown = 49;
                this.textY = 160;
                this.message = GameActivityBase.resources.getString(R.string.the_notes_of_f);
                this.messageSize = 20.0f;
                this.captionWidth = 50;
                break;

            case 3:
                this.currentSprite2 = SoundBank.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.when_moving_from);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 4:
                this.currentSprite2 = SoundBank.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.it_is_easier);
                this.messageSize = 18.0f;
                this.captionWidth = 45;
                break;

            case 5:
                this.currentSprite2 = SoundBank.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.this_allows);
                this.messageSize = 20.0f;
                this.captionWidth = 45;
                break;

            case 6:
                this.currentSprite2 = SoundBank.g7ChordLH3Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.practice_chan);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 7:
                this.currentSprite2 = SoundBank.g7ChordLH3Texture;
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
                    this.currentSprite2 = SoundBank.imGonnaLayMyBurdenDownTexture;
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
                        this.currentSprite2 = SoundBank.imGonnaLayMyBurdenDown2Texture;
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
                        SoundBank.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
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
                this.currentSprite2 = SoundBank.fMajorForChordRHTexture;
                this.countdown = 49;
                this.textY = 160;
                this.message = GameActivityBase.resources.getString(R.string.the_f_major_chord_rh);
                this.messageSize = 29.0f;
                this.captionWidth = 62;
                break;

            case 17:
                this.currentSprite2 = SoundBank.rightHandChordSymbols1Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.practice_chan);
                this.messageSize = 20.0f;
                this.captionWidth = 62;
                break;

            case 18:
                this.currentSprite2 = SoundBank.rightHandChordSymbols1Texture;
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
                    this.currentSprite2 = SoundBank.waltzingChordsTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    // Unlike step 14, the second page here also restarts from 805, so both pages
                    // scroll 2243 units.
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.waltzingChords2Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 23;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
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
                // Hands off to lesson 18: lessonId and lessonIndex both become 18, and the
                // controller selects it.
                this.lessonId = i;
                this.controller.setLesson(i);
                this.lessonIndex = 18;
                // step is set to 1 before setLessonStep, so the controller receives step 1 for the
                // newly selected lesson.
                this.step = 1;
                this.controller.setPage(this.step);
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
                    this.currentSprite2 = SoundBank.gPositionTexture;
                    this.countdown = 49;
                    this.textY = 155;
                    this.message = GameActivityBase.resources.getString(R.string.g_position);
                    this.messageSize = 34.0f;
                    this.captionWidth = 160;
                    return;
                }

                if (!this.hasStartedPlayback) {
                    this.controller.promptUnlockLesson18();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = SoundBank.gPositionTexture;
                this.countdown = 49;
                this.textY = 165;
                this.message = GameActivityBase.resources.getString(R.string.until_now);
                this.messageSize = 19.0f;
                this.captionWidth = 55;
                break;

            case 3:
                this.currentSprite2 = SoundBank.gPositionTexture;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.now_you_will);
                this.messageSize = 19.0f;
                this.captionWidth = 62;
                break;

            case 4:
                this.currentSprite2 = SoundBank.gPositionTexture;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.rh_on_the);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 5:
                this.currentSprite2 = SoundBank.gPositionTexture;
                this.countdown = 49;
                this.textY = 162;
                this.message = GameActivityBase.resources.getString(R.string.lh_on_the);
                this.messageSize = 22.0f;
                this.captionWidth = 120;
                break;

            case 6:
                this.currentSprite2 = SoundBank.gPosition2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.message = GameActivityBase.resources.getString(R.string.play_say_note);
                this.messageSize = 17.0f;
                this.captionWidth = 44;
                break;

            case 7:
                this.currentSprite2 = SoundBank.gPosition3Texture;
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
                    this.currentSprite2 = SoundBank.melodicIntervalsInGPositionTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        // Both pages use the same score, so the flip only restarts the scroll from
                        // 104.
                        this.currentSprite2 = SoundBank.melodicIntervalsInGPositionTexture;
                    } else {
                        this.phaseOne = false;
                        this.step = 12;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
                    }
                } else {
                    // Here the scroll rate scales with masterVolume and divides by 1.2. With
                    // masterVolume 1, scrollSpeed 120 and delta 0.016, that is 120 / 1.2 * 0.016 =
                    // 1.6 per call. At masterVolume 0 countdown never moves, so this step never
                    // ends.
                    this.countdown = (int) (this.countdown - (this.masterVolume * ((float) this.scrollSpeed / 1.2f)) * delta);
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
                    this.currentSprite2 = SoundBank.harmonicIntervalsInGPositionTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 104;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.harmonicIntervalsInGPositionTexture;
                    } else {
                        this.phaseOne = false;
                        this.step = 15;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
                    }
                } else {
                    this.countdown = (int) (this.countdown - (this.masterVolume * ((float) this.scrollSpeed / 1.2f)) * delta);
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
                    this.currentSprite2 = SoundBank.loveSomebody1Texture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    // Both pages of this score restart from 805.
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.loveSomebody2Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 20;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        // The next song's audio is loaded and started after the volume reset and
                        // before the controller is told the playthrough finished.
                        loadFile("love_somebody_sound.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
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
                    this.currentSprite2 = SoundBank.aFriendLikeYouTexture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.aFriendLikeYou2Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 24;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        loadFile("a_friend_like_you.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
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
                this.controller.setLesson(i);
                this.lessonIndex = 19;
                this.step = 1;
                this.controller.setPage(this.step);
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
                    this.currentSprite2 = SoundBank.gPositionTexture;
                    this.countdown = 49;
                    this.textY = 155;
                    this.message = GameActivityBase.resources.getString(R.string.writing_in_g_position);
                    this.messageSize = 34.0f;
                    this.captionWidth = 160;
                    return;
                }

                if (!this.hasStartedPlayback) {
                    this.controller.promptUnlockLesson19();
                    this.hasStartedPlayback = true;
                }
                this.textY = 700;
                this.message = "";
                break;

            case 2:
                this.currentSprite2 = SoundBank.gPositionTexture;
                this.countdown = 49;
                this.textY = 160;
                // The caption is the remember string, one space, then the rh_on_the string.
                this.message = (GameActivityBase.resources.getString(R.string.remember) + " ")
                        + GameActivityBase.resources.getString(R.string.rh_on_the);
                this.messageSize = 19.0f;
                this.captionWidth = 110;
                break;

            case 3:
                this.currentSprite2 = SoundBank.gPositionTexture;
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
                    this.currentSprite2 = SoundBank.theBandleader1Texture;
                }
                this.textY = 5;
                if (this.countdown <= -1437.5) {
                    this.countdown = 805;
                    if (!this.phaseOne) {
                        this.phaseOne = true;
                        this.currentSprite2 = SoundBank.theBandleader1Texture;
                    } else {
                        this.phaseOne = false;
                        this.step = 8;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0f);
                        // Same ending as the other playthroughs, plus loading and starting this
                        // lesson's audio.
                        loadFile("the_bandleader.mp3");
                        playSound(1);
                        this.countdown = 249;
                        this.textY = -200;
                        this.controller.showInterstitialOnUi();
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
                this.currentSprite2 = SoundBank.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 17.0f;
                this.captionWidth = 40;
                this.message = GameActivityBase.resources.getString(R.string.sharp_sign_before);
                break;

            case 10:
                this.currentSprite2 = SoundBank.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 24.0f;
                this.captionWidth = 95;
                this.message = GameActivityBase.resources.getString(R.string.whether_black);
                break;

            case 11:
                this.currentSprite2 = SoundBank.sharpSign2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 19.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.when_a_sharp);
                break;

            case 12:
                this.currentSprite2 = SoundBank.sharpSign2Texture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 19.0f;
                this.captionWidth = 80;
                this.message = GameActivityBase.resources.getString(R.string.it_applies);
                break;

            case 13:
                this.currentSprite2 = SoundBank.sharpSign2Texture;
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
                    this.currentSprite2 = SoundBank.moneyCantBuyEverything1Texture;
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
                    this.currentSprite2 = SoundBank.moneyCantBuyEverything2Texture;
                    break;
                }
                if (!this.phaseTwo) {
                    this.phaseTwo = true;
                    this.currentSprite2 = SoundBank.moneyCantBuyEverything3Texture;
                    break;
                }
                if (!this.phaseThree) {
                    this.phaseThree = true;
                    this.currentSprite2 = SoundBank.moneyCantBuyEverything4Texture;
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
                SoundBank.applauseSound.play(1.0f);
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
                this.currentSprite2 = SoundBank.sharpSignTexture;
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
                this.currentSprite2 = SoundBank.sharpSignTexture;
                this.countdown = 49;
                this.textY = 175;
                this.messageSize = 23.0f;
                this.captionWidth = 90;
                this.message = GameActivityBase.resources.getString(R.string.then_add_the);
                break;

            case 21:
                this.countdown = 805;
                this.textY = 600;
                // lessonId is assigned before it is passed to selectLesson. lessonIndex gets the
                // same value, 20.
                this.lessonId = 20;
                this.controller.setLesson(this.lessonId);
                this.lessonIndex = 20;
                this.step = 1;
                this.controller.setPage(this.step);
                this.running2 = false;
                this.done = true;
                this.message = "";
                break;
        }
    }

    /**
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
                        controller.promptUnlockLesson15();
                        hasStartedPlayback = true;
                    }
                    this.textY = 700;
                    this.message = "";
                } else {
                    this.currentSprite2 = SoundBank.introducingAForLeftHTexture;
                    this.countdown = 0;
                    this.textY = 159;
                    this.message = GameActivityBase.resources.getString(R.string.intro_a_lh);
                    this.messageSize = 34f;
                    this.captionWidth = 62;
                }
            }
            case 2 -> {
                this.currentSprite2 = SoundBank.introducingAForLeftHTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_lh);
                this.messageSize = 23f;
                this.captionWidth = 62;
            }
            case 3 -> {
                this.currentSprite2 = SoundBank.introducingAForLeftHTexture;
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
                    this.currentSprite2 = SoundBank.introducingAForLeftH2Texture;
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
                    countdown = (int) (countdown - (scrollSpeed / 1.2f) * masterVolume * dt);
                } else {
                    this.countdown = 805;
                    // Step 5 shows the scroll three times. The first pass ends by setting
                    // hasScale, the second by setting pedalDown, and the third moves on to step
                    // 6. Each pass restarts the countdown at 805.
                    if (!hasScale) {
                        hasScale = true;
                        this.currentSprite2 = SoundBank.introducingAForLeftH2Texture;
                        this.soundLocked = false;
                    } else if (!this.pedalDown) {
                        this.pedalDown = true;
                        this.currentSprite2 = SoundBank.introducingAForLeftH2Texture;
                        this.soundLocked = false;
                    } else {
                        // sustainEnabled makes the played-A mark fire at most once, even if step 5 is
                        // completed again later.
                        if (!this.sustainEnabled) {
                            controller.markPlayedAForLH();
                            this.sustainEnabled = true;
                        }
                        step = 6;
                        SoundBank.applauseSound.play(1.0F);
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
                    this.currentSprite2 = SoundBank.manyMissesTexture;
                    this.countdown = 125;
                } else if (this.level >= this.correctCount / 2) {
                    this.currentSprite2 = SoundBank.goodTexture;
                } else {
                    this.currentSprite2 = SoundBank.perfectTexture;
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
                // again at its first page. sustainEnabled is not cleared, so markPlayedAForLH is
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
                this.currentSprite2 = SoundBank.twoImportantChordsCMajorTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 11 -> {
                this.currentSprite2 = SoundBank.fMajorChordTexture;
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
                this.currentSprite2 = SoundBank.introALhWarmupTexture;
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
                if (!phaseOne) this.currentSprite2 = SoundBank.introducingAForLeftH3Texture;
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
                        this.currentSprite2 = SoundBank.introducingAForLeftH3Texture;
                    } else {
                        phaseOne = false;
                        step = 21;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        // After both practice pages, the step moves to 21 and the interstitial is
                        // requested. beatCount and barCount are zeroed here without being copied
                        // for grading.
                        controller.showInterstitialOnUi();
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
                if (!phaseOne) this.currentSprite2 = SoundBank.whenTheSaintsGoTexture;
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
                        this.currentSprite2 = SoundBank.whenTheSaintsGo2Texture;
                    } else if (!phaseTwo) {
                        phaseTwo = true;
                        this.currentSprite2 = SoundBank.whenTheSaintsGo3Texture;
                    } else if (!phaseThree) {
                        phaseThree = true;
                        this.currentSprite2 = SoundBank.whenTheSaintsGo4Texture;
                    } else {
                        clearNoteFlags();
                        step = 30;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0F);
                        // The tune file is loaded before playSound is called. The run counts are
                        // copied first, in the same order as step 5.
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
            // Final page: it hands over to lesson 16, sets lessonId and lessonIndex to 16, and
            // resets step to 1 for the controller's page. Clearing running2 makes every later call
            // return at the guard until something sets it again.
            case 36 -> {
                this.countdown = 805;
                this.textY = 600;
                this.lessonId = 16;
                controller.setLesson(this.lessonId);
                step = 1;
                lessonIndex = 16;
                controller.setPage(step);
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
     * its own unlock flag, its own played-A flag (metronomeEnabled), and different texts. The last step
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
                        controller.promptUnlockLesson16();
                        hasStartedPlayback = true;
                    }
                    this.textY = 700;
                    this.message = "";
                } else {
                    this.currentSprite2 = SoundBank.introducingAForRightHTexture;
                    this.countdown = 0;
                    this.textY = 159;
                    this.message = GameActivityBase.resources.getString(R.string.intro_a_rh);
                    this.messageSize = 34f;
                    this.captionWidth = 62;
                }
            }
            case 2 -> {
                this.currentSprite2 = SoundBank.introducingAForRightHTexture;
                this.countdown = 0;
                this.textY = 171;
                this.message = GameActivityBase.resources.getString(R.string.to_find_a_rh);
                this.messageSize = 19f;
                this.captionWidth = 50;
            }
            case 3 -> {
                this.currentSprite2 = SoundBank.introducingAForRightHTexture;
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
                if (!hasScale) this.currentSprite2 = SoundBank.introducingAForRightH2Texture;
                this.textY = 50;
                // This is the same stop-at-zero rule as the left hand. The right-hand scroll is
                // drawn at textY 50 instead of 5.
                if (countdown <= 0 && !this.soundLocked) scrollSpeed = 0;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.2f) * masterVolume * dt);
                } else {
                    this.countdown = 805;
                    if (!hasScale) {
                        hasScale = true;
                        this.currentSprite2 = SoundBank.introducingAForRightH2Texture;
                        this.soundLocked = false;
                    } else if (!this.pedalDown) {
                        this.pedalDown = true;
                        this.currentSprite2 = SoundBank.introducingAForRightH2Texture;
                        this.soundLocked = false;
                    } else {
                        // metronomeEnabled is separate from the left hand's sustainEnabled, so each hand's
                        // played-A mark is recorded once and independently.
                        if (!this.metronomeEnabled) {
                            controller.markPlayedAForRH();
                            this.metronomeEnabled = true;
                        }
                        step = 6;
                        SoundBank.applauseSound.play(1.0F);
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
                    this.currentSprite2 = SoundBank.manyMissesTexture;
                    this.countdown = 125;
                } else if (this.level >= this.correctCount / 2) {
                    this.currentSprite2 = SoundBank.goodTexture;
                } else {
                    this.currentSprite2 = SoundBank.perfectTexture;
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
                // metronomeEnabled stays set.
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
                this.currentSprite2 = SoundBank.twoImportantChordsCMajorRhTexture;
                this.countdown = 0;
                this.textY = 158;
                this.message = GameActivityBase.resources.getString(R.string.chord_symbol_c);
                this.messageSize = 34f;
                this.captionWidth = 140;
            }
            case 11 -> {
                this.currentSprite2 = SoundBank.fMajorForRightHTexture;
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
                this.currentSprite2 = SoundBank.introARhWarmupTexture;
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
                if (!phaseOne) this.currentSprite2 = SoundBank.fMajorForRightH2Texture;
                this.textY = 117;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.4f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = SoundBank.fMajorForRightH2Texture;
                    } else {
                        phaseOne = false;
                        step = 21;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0F);
                        this.countdown = 249;
                        this.textY = -200;
                        controller.showInterstitialOnUi();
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
                if (!phaseOne) this.currentSprite2 = SoundBank.whenTheSaints1Texture;
                this.textY = 5;
                if (countdown > -1437.5) {
                    countdown = (int) (countdown - (scrollSpeed / 1.3f) * dt);
                } else {
                    this.countdown = 805;
                    if (!phaseOne) {
                        phaseOne = true;
                        this.currentSprite2 = SoundBank.whenTheSaints2Texture;
                    } else if (!phaseTwo) {
                        phaseTwo = true;
                        this.currentSprite2 = SoundBank.whenTheSaints3Texture;
                    } else if (!phaseThree) {
                        phaseThree = true;
                        this.currentSprite2 = SoundBank.whenTheSaints4Texture;
                    } else {
                        clearNoteFlags();
                        step = 30;
                        this.correctCount = this.beatCount;
                        this.level = this.barCount;
                        this.beatCount = 0;
                        this.barCount = 0;
                        SoundBank.applauseSound.play(1.0F);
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
                controller.setLesson(this.lessonId);
                step = 1;
                lessonIndex = 17;
                controller.setPage(step);
                running2 = false;
                done = true;
                this.message = "";
            }
            default -> {
            }
        }
    }
}
