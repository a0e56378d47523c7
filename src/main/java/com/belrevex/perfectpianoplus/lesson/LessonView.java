/*
 * Runs a piano lesson screen: update reads touches, plays note sounds for the selected octave,
 * runs the current lesson's step handler and moves each animation, and present draws from the same
 * fields. Touch taps and the playNoteN MIDI callbacks both end in pressWhiteKeyN or
 * pressBlackKeyN, which during a practice step grade the key against the highlight flag of the
 * expected note, with hitCount as the position in the tune. advanceLesson and retreatLesson change
 * lessonStep, save it through gameHost and restart narration via resolveSongName, loadSongFile and
 * startSong on one MediaPlayer. Lesson 4 and later lessons picked from the menu are handed to
 * LoadingScreen.
 */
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
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SynthHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.BitmapImage;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;
import com.game.framework.Input.TouchEvent;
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
import java.util.Locale;
import java.util.Random;

/**
 * Lesson screen for lessons 1–3 and the entry to lesson 4. It plays step narration, draws an
 * on-screen keyboard, and grades practice runs played by touch or MIDI. update is the per-frame
 * update and present the draw; pause and resume pause and resume playback.
 */
public class LessonView extends KeyboardMidiReceiver {

    /* ---------------------------------------------------------------
     * Static fields
     * --------------------------------------------------------------- */

    /** Set when the lesson screen is created */
    public static boolean sessionOpen;

    /** True when no local audio file is present for the current step */
    public static boolean noLocalSong;

    /** Duration of one title animation frame, in seconds */
    public static float scrollStep = 0.08F;

    /* ---------------------------------------------------------------
     * Pressed key flags
     * --------------------------------------------------------------- */

    boolean keyLit1;
    /**
     * keyLit1 to keyLit10 stand for the ten white keys from left to right and are true while a
     * touch or MIDI note holds them. present draws a pressed-key shadow for each true flag,
     * registerHit reads them to place the sparkles, and clearTouchFlags sets all of them false on
     * any release.
     */
    boolean keyLit2;
    boolean keyLit3;
    boolean keyLit4;
    boolean keyLit5;
    boolean keyLit6;
    boolean keyLit7;
    boolean keyLit8;
    boolean keyLit9;
    boolean keyLit10;
    /**
     * keyLitTop5b, keyLitTop6b, keyLitTop7 and keyLitTop1 to keyLitTop4 stand for the seven black
     * keys from left to right, drawn at x 53, 146, 289, 378, 469, 612 and 707. The first two are
     * also the previous and next navigation keys, and clearTouchFlags reads them before clearing
     * to decide whether a double press is still counting.
     */
    boolean keyLitTop5b;
    boolean keyLitTop6b;
    boolean keyLitTop7;
    boolean keyLitTop1;
    boolean keyLitTop2;
    boolean keyLitTop3;
    boolean keyLitTop4;

    /** Position of the last pressed black key */
    int hitAreaX = 53;
    int hitAreaY = 132;

    /* ---------------------------------------------------------------
     * Core references
     * --------------------------------------------------------------- */

    GameHost gameHost;
    /**
     * The host is cast both to GameHost and to Activity, so the object passed to the constructor
     * has to be both; the Activity gives access to preferences, resources and assets.
     */
    Activity activity;
    SharedPreferences prefs;
    /**
     * The single MediaPlayer is shared by step narration and the songs played after a finished
     * run. Every load goes through reset first, and dispose releases it.
     */
    public MediaPlayer player;

    /* ---------------------------------------------------------------
     * State booleans
     * --------------------------------------------------------------- */

    private boolean audioOn;
    /**
     * Read from the prefShowMidiNav preference. While it is true and the tip condition in update
     * holds, only the two navigation keys react to touch; pressBlackKey2 sets it false and stores
     * that once the tip has been completed.
     */
    boolean midiNavOn;
    /**
     * Makes lesson 1 step 1 reload its narration only once after the first picture has slid into
     * place. Step 2 and the end of the intro clear it again.
     */
    boolean fingerCueShown;
    /**
     * Set when the default locale's language is "ru"; present then draws the tip panel 400 px wide
     * instead of 350.
     */
    boolean isRussian;
    /**
     * Set by pause when it paused playback; resume resumes only then.
     */
    boolean paused;
    /**
     * Toggled by the book button. While true the piano keys are not handled and taps in the menu
     * grid pick a lesson instead.
     */
    private boolean menuOpen;
    /**
     * False during the intro animation and set true when the title has left the screen. Each
     * updateLessonN handler does nothing while it is false, and present draws lesson content only
     * when it is true.
     */
    private boolean lessonRunning;
    /**
     * True while the title frame slides up from y 600 to 146; animateIntro clears it, and a tap
     * during the slide jumps to the end state.
     */
    private boolean introPhase;
    /**
     * True from the end of the slide until the title has moved off screen; while true update runs
     * the book-frame cycle and the timed title steps.
     */
    private boolean titleShowing;
    /**
     * True during the first 1.3 s of the title, while the book frames cycle every scrollStep
     * seconds.
     */
    private boolean introBlinkBoolean;
    private boolean introDone;
    /**
     * The speech and menu buttons are drawn and react to taps only while this is true; it is false
     * during the intro.
     */
    private boolean showButtons;
    /**
     * Used as a once-only guard for the unlock prompts: a prompt is shown only while this is
     * false, and it is then set true. It is cleared when the intro ends and when advancing from a
     * locked step 1, so the prompt can appear again.
     */
    private boolean songPrepared;
    /**
     * slideLeftPending and slideRightPending are set by advanceLesson for steps that need a given
     * octave; update slides the strip and then selects c1 with layoutFlag1, or c4 with
     * layoutFlag4.
     */
    private boolean slideLeftPending;
    private boolean slideRightPending;
    /**
     * slideRightDone and slideLeftDone are set by the arrow buttons on the octave bar; updateSlide
     * moves the strip and then shifts currentSlot one octave.
     */
    private boolean slideRightDone;
    private boolean slideLeftDone;
    /**
     * Set by the octave buttons; the animating block in update slides the strip toward the octave
     * of the selected layoutFlag and clears this on arrival.
     */
    private boolean animating;
    /**
     * Lesson 3 offers one replay of each practice run: replayFlag1 for the grand staff run,
     * replayFlag2 for the second song. advanceLesson uses a flag once and clears it.
     */
    private boolean replayFlag1;
    private boolean replayFlag2;
    /**
     * Selects which feedback present shows during practice: registerHit sets hitFeedback and
     * clears missFeedback, and registerMiss does the reverse, so at most one is true after either
     * call.
     */
    private boolean hitFeedback;
    private boolean missFeedback;
    /**
     * When false, a practice sheet whose left edge has reached x 0 stops (speedMul becomes 0)
     * until the next correct key sets speedMul back to 140, so it moves one frame and stops again.
     * The key handlers set it true at chosen hit counts to let the sheet scroll freely.
     */
    private boolean hitPending;

    /* keyboard octave selected in the octave bar */
    boolean layoutFlag1;
    /**
     * layoutFlag1 to layoutFlag6 select the octave the touch keys play, from lowest to highest.
     * The setLayoutN methods and beginPlayback make exactly one of them true; layoutFlag4 is the
     * start value, matching currentSlot c4Texture.
     */
    boolean layoutFlag2;
    boolean layoutFlag3;
    boolean layoutFlag4;
    boolean layoutFlag5;
    boolean layoutFlag6;

    /* next key to play during a practice run */
    private boolean highlightA;
    /**
     * highlightA to highlightE mark the next expected key as one of the first five white keys,
     * which play C, D, E, F and G. pressWhiteKey1 and 8 test highlightA, 2 and 9 highlightB, 3 and
     * 10 highlightC, 4 highlightD and 5 highlightE; present draws the hint note over the matching
     * key after a miss.
     */
    private boolean highlightB;
    private boolean highlightC;
    private boolean highlightD;
    private boolean highlightE;
    private boolean highlightF;

    /* which part of a multi-part sheet is showing */
    boolean stepDone1;
    /**
     * Each flag is set when a practice sheet moves to its next part: stepDone1 and stepDone2 for
     * the three parts of lesson 1 step 34, stepDone3 for step 43, stepDone5 and stepDone6 for
     * lesson 2 step 13, stepDone7 for lesson 2 step 18, stepDone8 for lesson 3 step 12 and
     * stepDone4 for lesson 3 step 17.
     */
    boolean stepDone2;
    boolean stepDone3;
    boolean stepDone4;
    boolean stepDone5;
    boolean stepDone6;
    boolean stepDone7;
    boolean stepDone8;

    /* exercises completed before */
    private boolean odeToJoyDone;
    /**
     * These flags are loaded from gameHost and set when a run is finished. Once one is true,
     * advancing from its practice step skips straight past the result screen.
     */
    private boolean rightHandWarmUpDone;
    private boolean auraLeeDone;
    private boolean mexicanHatDanceDone;
    private boolean leftHandWarmUpDone;
    private boolean grandStaffWarmUpDone;

    /* ---------------------------------------------------------------
     * Lesson progress
     * --------------------------------------------------------------- */

    private int lessonId;
    /**
     * lessonId is the lesson shown; only 1 to 3 are taught here, 4 hands off to LoadingScreen.
     * lessonStep is the step inside it, saved through gameHost.setPage after each change and read
     * back at the end of the intro.
     */
    private int lessonStep;
    /**
     * Highest lesson started, from gameHost.getLessonsStarted. The menu lets lesson N be picked
     * only when this is greater than N-1, so with 3 lessons 1 to 4 are open.
     */
    int maxLesson;
    /** 0 = first lesson menu page, 1 = second page */
    private int pageMode;

    /* ---------------------------------------------------------------
     * Positioning / layout
     * --------------------------------------------------------------- */

    private int tickerX;
    /**
     * Position of currentIcon. During practice cardX is the scroll offset of the sheet; y values
     * of 600 or 700 place the picture below the 480 px screen, and -200 is where the result panel
     * starts before dropping to 90.
     */
    private int cardX;
    private int cardY;
    /**
     * X offset of the 1600 px wide octave scroller: 0 shows its left half and -800 its right half.
     * The slide code moves it 700 px per second between the two.
     */
    private int slideX;
    /**
     * Y of titleFrame: 600 is below the screen and 146 is its resting place during the title.
     */
    private int iconY;
    /**
     * Passed as the x coordinate of the title and of hints drawn with drawTextOutlined, and
     * changed by each step together with titleSize.
     */
    private int textWidth;
    private int textY;
    /**
     * Index into stateIcons for the cycling book frame, kept in 0 to 3 by the modulo in update.
     */
    private int iconIndex;
    /**
     * X of the tip panel: it starts at -400 and slides right at 370 px per second until it rests
     * at -20.
     */
    int tipX;
    /**
     * 0 shows the tip for the previous key and 1 the tip for the next key. A double press of the
     * previous key moves it from 0 to 1, and a double press of the next key at 1 ends the tip.
     */
    int tipStep;

    /* ---------------------------------------------------------------
     * Score tracking
     * --------------------------------------------------------------- */

    private int hitCount;
    /**
     * hitCount and missCount count the current run only. The key handlers use hitCount as the
     * position in the tune; at the end of a run both are copied to lastHits and lastMisses and set
     * back to 0.
     */
    private int missCount;
    /**
     * lastHits and lastMisses feed the result screen: the grade in the result step and the numbers
     * present prints.
     */
    private int lastHits;
    private int lastMisses;
    /**
     * tapCount1 counts presses of the next key and tapCount2 of the previous key; at 2 the step
     * changes and the count returns to 0. clearTouchFlags resets a count when a release finds its
     * key not pressed.
     */
    private int tapCount1;
    private int tapCount2;
    /**
     * Sheet speed in pixels per second before speedFactor: 140 while the sheet moves, 0 when
     * registerMiss or the x 0 check stops it. Each correct key sets it back to 140.
     */
    private int speedMul;

    /* ---------------------------------------------------------------
     * Color / alpha
     * --------------------------------------------------------------- */

    private int fadeAlpha;
    /**
     * fadeAlpha is the alpha of the happy or sad face and starts at 255 on each hit or miss.
     * noteAlpha is the alpha of the step picture and rises by 5 per frame to 255; setFadeTarget
     * drops it to 80 for a fade-in.
     */
    private int noteAlpha;
    /**
     * Alpha of the hint text: advanceLesson and retreatLesson set it to 50, step 1 of lesson 1
     * holds it at 0 while its picture slides in, and update raises it by 5 per frame to 255.
     */
    private int hintAlpha;
    private int titleColor = Color.BLACK;

    /* ---------------------------------------------------------------
     * Song / audio
     * --------------------------------------------------------------- */

    String songName = "";
    /**
     * songUrl is the narration link chosen by resolveSongName, and songName its last path segment,
     * which is also the local file name that loadSongFile looks for.
     */
    String songUrl = "";
    /**
     * songFile is the local narration file; songFd is a descriptor from songStream, kept open
     * until startSong has prepared the player and closes the stream.
     */
    File songFile;
    FileDescriptor songFd;
    FileInputStream songStream;
    /**
     * Opened by openAsset for a bundled sound; startSong prefers it over songFd, then closes it
     * and sets it to null.
     */
    AssetFileDescriptor assetFd;

    /* ---------------------------------------------------------------
     * Timing
     * --------------------------------------------------------------- */

    float frameAccum = 0.0F;
    /**
     * elapsedSeconds is measured from startNanos, which is set on the first frame of the title and
     * set back to 0 when the title ends.
     */
    float elapsedSeconds;
    /**
     * Set from the prefSheetSpeed preference: "0" gives 0.3, "1" 0.5, "2" 1.0 and "3" 1.35; any
     * other stored value leaves it at its field default of 0. It multiplies speedMul when a sheet
     * scrolls.
     */
    float speedFactor;
    long startNanos;

    /* ---------------------------------------------------------------
     * Feedback animations
     * --------------------------------------------------------------- */

    private int handX;
    /**
     * handX, handY and handSize place the four hit stars: registerHit puts them over the pressed
     * key at y 250 with size 42, then update moves them up 150 px per second and shrinks them by 2
     * px per frame.
     */
    private int handY;
    private int handSize;
    /**
     * Start position of the happy or sad face, reset to 450, 300 on each hit or miss; update moves
     * it right and up at 120 px per second.
     */
    private int noteX;
    private int noteY;
    /**
     * The bubble fields drive the result screen: bubbleSlot2 and bubbleSlot3 float together up and
     * right, bubbleSlot1 up and left, each fading until it is off screen and then starting again
     * from below.
     */
    private int bubbleAlpha2;
    private int bubbleAlpha1;
    private int bubbleX2;
    /**
     * Holds the fraction of a pixel left over from the 40 px per second drift of bubbleX2, so slow
     * movement is not lost to int rounding.
     */
    private float bubbleX2Remainder;
    private int bubbleY2;
    private int bubbleX1;
    private int bubbleY1;

    /* ---------------------------------------------------------------
     * Drawables
     * --------------------------------------------------------------- */

    ArrayList<Image> stateIcons = new ArrayList<>(6);
    /**
     * stateIcons holds the four book frames cycled during the title. currentSlot is the octave
     * strip image now in place; the slide code compares it by identity with c1Texture to
     * c6Texture.
     */
    private Image currentSlot;
    /**
     * The picture or sheet drawn for the step, or the grade icon on a result step. advanceLesson
     * compares it with manyMissesTexture to decide whether the run must be repeated.
     */
    private Image currentIcon;
    private Image titleFrame;
    private Image backgroundBitmap;
    Image bubbleSlot1;
    Image bubbleSlot2;
    Image bubbleSlot3;
    Random random;

    /* ---------------------------------------------------------------
     * Text
     * --------------------------------------------------------------- */

    private String titleText = "";
    /**
     * hintText is the step's instruction: hints of 1 character or fewer get no dark panel, hints
     * of 48 or more characters are split over two lines. titleText is set once per intro.
     */
    private String hintText = "";
    /**
     * cachedText, breakIndex and cachedTextLength let wrapIndex search for the split only when the
     * hint changes.
     */
    private String cachedText = "";
    private float titleSize = 30.0F;
    private int breakIndex = 40;
    private int cachedTextLength;
    private int splitAt;
    /**
     * lastMeasure and measuredWidth hold the width of the hint as measured by the renderer in
     * measureText.
     */
    float lastMeasure;
    float measuredWidth;

    /* ---------------------------------------------------------------
     * Constructor
     * --------------------------------------------------------------- */

    public LessonView(SynthHost host) {
        // Loads the speech and navigation preferences, the sheet speed and the saved lesson and
        // step, sets the start state of every animation and flag, decides the ad banner and the
        // first expected key, loads which runs are finished and prepares the title frames and
        // background. Nothing is drawn or played here; the intro begins on the first update.
        super(host);
        gameHost = (GameHost) host;
        activity = (Activity) host;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        player = new MediaPlayer();
        // prefAudio defaults to true, so narration plays unless the user turned it off with the
        // speech button's stored setting.
        audioOn = prefs.getBoolean("prefAudio", true);
        midiNavOn = prefs.getBoolean("prefShowMidiNav", true);
        noLocalSong = false;
        fingerCueShown = false;
        if (Locale.getDefault().getLanguage().equals("ru")) {
            isRussian = true;
        } else {
            isRussian = false;
        }
        // The tip panel starts 400 px left of the screen and is slid in by update only while the
        // tip condition holds.
        tipX = -400;
        tipStep = 0;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        switch (prefs.getString("prefSheetSpeed", "2")) {
            case "0":
                speedFactor = 0.3f;
                break;
            case "1":
                speedFactor = 0.5f;
                break;
            case "2":
                speedFactor = 1.0f;
                break;
            case "3":
                speedFactor = 1.35f;
                break;
            default:
                break;
        }
        iconIndex = 0;
        hintAlpha = 0;
        noteAlpha = 0;
        fadeAlpha = 255;
        slideX = 0;
        pageMode = 0;
        paused = false;
        sessionOpen = true;
        titleShowing = false;
        songPrepared = false;
        lessonRunning = false;
        introBlinkBoolean = false;
        showButtons = false;
        introDone = false;
        replayFlag1 = true;
        replayFlag2 = true;
        slideRightDone = false;
        slideLeftDone = false;
        menuOpen = false;
        layoutFlag1 = false;
        layoutFlag2 = false;
        layoutFlag3 = false;
        // The fourth octave is the start layout, in step with currentSlot c4Texture set below, so
        // the octave marker and the strip agree on the first frame.
        layoutFlag4 = true;
        layoutFlag5 = false;
        layoutFlag6 = false;
        animating = false;
        hitFeedback = false;
        missFeedback = false;
        highlightA = false;
        highlightB = false;
        highlightC = false;
        highlightD = false;
        highlightE = false;
        highlightF = false;
        hitPending = false;
        stepDone1 = false;
        stepDone2 = false;
        stepDone5 = false;
        stepDone6 = false;
        stepDone3 = false;
        stepDone7 = false;
        stepDone8 = false;
        stepDone4 = false;
        currentSlot = Assets.c4Texture;
        // The saved step is read first and replaced by 1 when the screen was opened from the
        // lessons menu; the intro later reads the step again through getPage.
        lessonStep = gameHost.getPage();
        maxLesson = gameHost.getLessonsStarted();
        // Every construction begins with the title slide; lessonRunning stays false until it ends.
        introPhase = true;
        // textWidth 260 and textY 280 place the title; iconY 600 and cardX 805 put the book frame
        // and the picture off screen.
        textWidth = 260;
        textY = 280;
        iconY = 600;
        noteX = 450;
        noteY = 300;
        handX = -100;
        handY = 250;
        handSize = 42;
        // 140 px per second is the normal sheet speed; every correct key sets speedMul back to
        // this value.
        speedMul = 140;
        currentIcon = Assets.fingersNumberTexture;
        cardX = 805;
        cardY = 600;
        startNanos = 0L;
        tapCount1 = 0;
        tapCount2 = 0;

        // opening from the lessons menu always starts at the first step
        if (LessonsMenuActivity.unlockChecked) {
            lessonId = LessonsMenuActivity.selectedLesson;
            lessonStep = 1;
        } else {
            lessonId = gameHost.getLesson();
        }

        // Lesson 3 steps 12 and 17 are its two practice runs, and the ad banner is hidden only
        // there.
        if (lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            gameHost.hideAdBanner();
        } else {
            gameHost.showAdBanner();
        }

        // first key to play when resuming inside a practice step
        if (lessonId == 1) {
            // Key order here follows the sounds: highlightA is C and highlightC is E, highlightE
            // is G. So lesson 1 step 34 and lesson 3 step 12 begin on C, step 43 on E, lesson 2
            // step 13 and lesson 3 step 17 on G, and lesson 2 step 18 on C.
            if (lessonStep == 34) {
                highlightA = true;
            } else if (lessonStep == 43) {
                highlightC = true;
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                highlightE = true;
            }
            if (lessonStep == 18) {
                highlightA = true;
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                highlightA = true;
            } else if (lessonStep == 17) {
                highlightE = true;
            }
        }
        // Scoring starts at zero for whichever step the screen opens on.
        hitCount = 0;
        missCount = 0;

        // Finished runs are read from gameHost so that a run done on an earlier visit can be
        // skipped past by advanceLesson.
        odeToJoyDone = gameHost.hasLearnedOdeToJoy();
        rightHandWarmUpDone = gameHost.hasPlayedRightHandWarmUp();
        auraLeeDone = gameHost.hasLearnedAuraLee();
        leftHandWarmUpDone = gameHost.hasPlayedLHWarmUp();
        grandStaffWarmUpDone = gameHost.hasLearnedGrandStaff();
        mexicanHatDanceDone = gameHost.hasLearnedMexicanHatDance();
        // The title cycles through these four frames by index 0 to 3 and ends on book6Texture.
        titleFrame = Assets.book1Texture;
        stateIcons.add(Assets.book1Texture);
        stateIcons.add(Assets.book2Texture);
        stateIcons.add(Assets.book3Texture);
        stateIcons.add(Assets.book6Texture);

        // Result-screen bubbles start fully opaque near the bottom centre, bubble 2 20 px right of
        // bubble 1.
        bubbleAlpha2 = 255;
        bubbleAlpha1 = 255;
        bubbleX2 = 320;
        bubbleY2 = 480;
        bubbleX1 = 300;
        bubbleY1 = 480;

        bubbleSlot1 = Assets.rightHand1Texture;
        bubbleSlot2 = Assets.leftHand1Texture;
        bubbleSlot3 = Assets.leftHand1Texture;

        // Picks at random between the left and right hand pictures each time a bubble restarts.
        random = new Random();

        // The blue background is decoded from resources and wrapped in 16-bit ARGB4444 form;
        // present scales it to 801 by 480.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blue);
        backgroundBitmap = new BitmapImage(bitmap, Renderer.PixelFormat.ARGB4444);
    }

    /* ---------------------------------------------------------------
     * Intro animation helpers
     * --------------------------------------------------------------- */

    private void animateIntro(float delta) {
        // Moves the book frame up 370 px per second from y 600 until it reaches 146, about 1.2 s,
        // then starts the title and ends the intro phase. The buttons stay hidden until the lesson
        // starts.
        if (introPhase) {
            showButtons = false;
            if (iconY > 146) {
                iconY = (int) (iconY - 370.0F * delta);
            } else {
                iconY = 146;
                titleShowing = true;
                introBlinkBoolean = true;
                introPhase = false;
            }
        }
    }

    /* ---------------------------------------------------------------
     * Engine callbacks
     * --------------------------------------------------------------- */

    /** Called every frame with elapsed seconds since last frame. */
    @Override
    public void update(float delta) {
        // if a loading screen dialog is still open, close it
        if (LoadingScreen.loadingDialog != null && LoadingScreen.loadingDialog.isShowing()) {
            LoadingScreen.loadingDialog.cancel();
        }

        // For example, the first white key is drawn at x 0–76 and its lower touch band is x 0–80,
        // y 460–480. Type 0 starts a press and type 1 releases every key.
        List<TouchEvent> touches = host.getInput().getTouchEvents();

        // while the navigation tip is shown only the two navigation keys react
        if (midiNavOn && lessonRunning && (tipStep == 0 && lessonStep > 3 || tipStep > 0)) {
            // The panel slides from -400 to -20 in about one second at 370 px per second, then
            // stays.
            if (tipX < -20) {
                tipX = (int) (tipX + 370.0F * delta);
            } else {
                tipX = -20;
            }

            // Inside the tip only the two navigation black keys react; they play no note, and each
            // press still counts toward the double press that changes step or moves the tip on.
            int touchCount = touches.size();
            TouchEvent touch = null;

            for (int t = 0; t < touchCount; t++) {
                try {
                    // If reading an index fails, touch keeps the event from the previous pass.
                    touch = touches.get(t);
                } catch (Exception e) {
                }

                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100
                        && touch.y >= 326 && touch.y <= 395) {
                    pressBlackKey1();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192
                        && touch.y >= 326 && touch.y <= 395) {
                    pressBlackKey2();
                }
                // A release clears all key flags, which lets clearTouchFlags keep or reset the
                // navigation press counts.
                if (touch.type == AndroidInput.TOUCH_UP) {
                    clearTouchFlags();
                }
            }

            // Only lesson 1's step handler keeps running under the tip; the other lessons, the
            // intro, feedback and slide animations all pause until the tip is done, because
            // handleTouches is not called.
            switch (lessonId) {
                case 1:
                    updateLessonOne(delta);
                    break;
                default:
                    break;
            }
        } else {
            handleTouches(touches, delta);
        }
    }

    /** Handles touch events and advances all animations for one frame. */
    private void handleTouches(List<TouchEvent> touches, float delta) {
        // Reads each touch of the frame in order, then runs the lesson handler and all animations
        // once, so touch changes made here take effect in the same frame.
        int touchCount = touches.size();
        TouchEvent touch = null;

        for (int t = 0; t < touchCount; t++) {
            try {
                touch = touches.get(t);
            } catch (Exception e) {
            }

            // a tap skips the intro animation
            if (introPhase && touch.type == AndroidInput.TOUCH_DOWN) {
                // Same end state that animateIntro reaches at y 146: title starts, intro phase
                // ends.
                iconY = 146;
                titleShowing = true;
                introBlinkBoolean = true;
                introPhase = false;
            }

            // The book button opens or closes the lesson menu, only once the buttons are shown.
            if (showButtons && (touch.type == AndroidInput.TOUCH_DOWN)
                    && (touch.x >= 729 && touch.x <= 792)
                    && touch.y >= 267 && touch.y <= 330) {
                menuOpen = !menuOpen;
            }

            // The speech button. With a local narration file it toggles audioOn and restarts or
            // stops the narration; without one audioOn stays as it is, and a tap while audioOn is
            // true asks gameHost to download the lesson's audio.
            if (showButtons && (touch.type == AndroidInput.TOUCH_DOWN)
                    && (touch.x >= 665 && touch.x <= 728)
                    && touch.y >= 264 && touch.y <= 327) {
                if (!noLocalSong) {
                    audioOn = !audioOn;
                }
                if (audioOn) {
                    if (noLocalSong) {
                        gameHost.requestAudioLessonDownload(lessonId);
                    } else if (songFile != null && songFile.exists()) {
                        stopPlayer();
                        reloadSong();
                    }
                } else {
                    stopPlayer();
                }
            }

            // The previous and next buttons match the arrows drawn at x 35 and 670, y 170, and
            // work only while the lesson runs.
            if (lessonRunning && (touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 31 && touch.x <= 111)
                    && touch.y >= 166 && touch.y <= 246) {
                retreatLesson();
            }

            if (lessonRunning && (touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 666 && touch.x <= 746)
                    && touch.y >= 166 && touch.y <= 246) {
                advanceLesson();
            }

            // octave bar
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 283 && touch.x <= 330)
                    && touch.y >= 267 && touch.y <= 295) {
                // Each octave button's top range starts at the x where present draws its marker
                // (283, 307, 342, 388, 434, 475). The ranges overlap: x 310 matches both the
                // first and second buttons, both blocks run, and the later one wins. setLayoutN
                // selects layoutFlag(N-1), and beginPlayback selects layoutFlag6.
                setLayout2();
                // The first octave is the lowest, so the strip starts at -800 and the animating
                // block slides it right to 0. For the other buttons, a target below currentSlot
                // starts at -800 and slides right, a target above starts at 0 and slides left.
                if (currentSlot != Assets.c1Texture) {
                    animating = true;
                    slideX = -800;
                }
            }
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 307 && touch.x <= 354)
                    && touch.y >= 267 && touch.y <= 295) {
                setLayout3();
                if (currentSlot != Assets.c2Texture) {
                    animating = true;
                    if (currentSlot == Assets.c1Texture) slideX = 0;
                    else if (currentSlot == Assets.c3Texture || currentSlot == Assets.c4Texture
                            || currentSlot == Assets.c5Texture || currentSlot == Assets.c6Texture)
                        slideX = -800;
                }
            }
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 342 && touch.x <= 389)
                    && touch.y >= 267 && touch.y <= 295) {
                setLayout4();
                if (currentSlot != Assets.c3Texture) {
                    animating = true;
                    if (currentSlot == Assets.c1Texture || currentSlot == Assets.c2Texture) slideX = 0;
                    else if (currentSlot == Assets.c4Texture || currentSlot == Assets.c5Texture
                            || currentSlot == Assets.c6Texture) slideX = -800;
                }
            }
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 388 && touch.x <= 435)
                    && touch.y >= 267 && touch.y <= 295) {
                setLayout5();
                if (currentSlot != Assets.c4Texture) {
                    animating = true;
                    if (currentSlot == Assets.c1Texture || currentSlot == Assets.c2Texture
                            || currentSlot == Assets.c3Texture) slideX = 0;
                    else if (currentSlot == Assets.c5Texture || currentSlot == Assets.c6Texture)
                        slideX = -800;
                }
            }
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 434 && touch.x <= 481)
                    && touch.y >= 267 && touch.y <= 295) {
                setLayout6();
                if (currentSlot != Assets.c5Texture) {
                    animating = true;
                    if (currentSlot == Assets.c1Texture || currentSlot == Assets.c2Texture
                            || currentSlot == Assets.c3Texture || currentSlot == Assets.c4Texture) slideX = 0;
                    else if (currentSlot == Assets.c6Texture) slideX = -800;
                }
            }
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 475 && touch.x <= 522)
                    && touch.y >= 267 && touch.y <= 295) {
                beginPlayback();
                if (currentSlot != Assets.c6Texture) {
                    animating = true;
                    slideX = 0;
                }
            }
            // The left arrow moves one octave down through updateSlide; animating is cleared so
            // that block does not also move slideX. At c1 nothing is started because there is no
            // lower octave.
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 191 && touch.x <= 279)
                    && touch.y >= 266 && touch.y <= 298) {
                if (currentSlot != Assets.c1Texture) slideLeftDone = true;
                animating = false;
                slideX = -800;
            }
            // The right arrow moves one octave up through updateSlide; at c6 nothing is started
            // because there is no higher octave.
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 524 && touch.x <= 615)
                    && touch.y >= 265 && touch.y <= 298) {
                if (currentSlot != Assets.c6Texture) slideRightDone = true;
                animating = false;
                slideX = 0;
            }

            // on-screen piano keys
            if ((lessonId == 1 && lessonStep > 6 && lessonRunning && !menuOpen)
                    || (lessonId > 1 && lessonRunning && !menuOpen)) {
                // Each white key has two touch rectangles: a narrow one between the black keys
                // (y 320 or 360 to 480) and a wider lower band (y 460–480).
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 0 && touch.x <= 47) && touch.y >= 320 && touch.y <= 480
                        || (touch.x >= 0 && touch.x <= 80) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.c1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.c2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.c3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.c4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.c5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.c6Sound.play(1.0F);
                    pressWhiteKey1();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 101 && touch.x <= 141) && touch.y >= 320 && touch.y <= 480
                        || (touch.x >= 83 && touch.x <= 159) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.d1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.d2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.d3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.d4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.d5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.d6Sound.play(1.0F);
                    pressWhiteKey2();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 194 && touch.x <= 238) && touch.y >= 360 && touch.y <= 480
                        || (touch.x >= 161 && touch.x <= 238) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.e1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.e2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.e3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.e4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.e5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.e6Sound.play(1.0F);
                    pressWhiteKey3();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 242 && touch.x <= 284) && touch.y >= 360 && touch.y <= 480
                        || (touch.x >= 242 && touch.x <= 319) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.f1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.f2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.f3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.f4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.f5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.f6Sound.play(1.0F);
                    pressWhiteKey4();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 338 && touch.x <= 375) && touch.y >= 360 && touch.y <= 480
                        || (touch.x >= 332 && touch.x <= 400) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.g1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.g2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.g3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.g4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.g5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.g6Sound.play(1.0F);
                    pressWhiteKey5();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 429 && touch.x <= 465) && touch.y >= 360 && touch.y <= 480
                        || (touch.x >= 401 && touch.x <= 479) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.a1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.a2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.a3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.a4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.a5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.a6Sound.play(1.0F);
                    pressWhiteKey6();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 518 && touch.x <= 559) && touch.y >= 360 && touch.y <= 480
                        || (touch.x >= 481 && touch.x <= 559) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.b1Sound.play(1.0F);
                    else if (layoutFlag2) Assets.b2Sound.play(1.0F);
                    else if (layoutFlag3) Assets.b3Sound.play(1.0F);
                    else if (layoutFlag4) Assets.b4Sound.play(1.0F);
                    else if (layoutFlag5) Assets.b5Sound.play(1.0F);
                    else if (layoutFlag6) Assets.b6Sound.play(1.0F);
                    pressWhiteKey7();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 562 && touch.x <= 610) && touch.y >= 360 && touch.y <= 480
                        || (touch.x >= 562 && touch.x <= 640) && touch.y >= 460 && touch.y <= 480)) {
                    // The eighth key is the C above the first one, so it plays the next octave's
                    // C: c5Sound with layoutFlag4, c7Sound with layoutFlag6.
                    if (layoutFlag1) Assets.c2Sound.play(1.0F);
                    else if (layoutFlag2) Assets.c3Sound.play(1.0F);
                    else if (layoutFlag3) Assets.c4Sound.play(1.0F);
                    else if (layoutFlag4) Assets.c5Sound.play(1.0F);
                    else if (layoutFlag5) Assets.c6Sound.play(1.0F);
                    else if (layoutFlag6) Assets.c7Sound.play(1.0F);
                    pressWhiteKey8();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 661 && touch.x <= 700) && touch.y >= 320 && touch.y <= 480
                        || (touch.x >= 643 && touch.x <= 720) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.d2Sound.play(1.0F);
                    else if (layoutFlag2) Assets.d3Sound.play(1.0F);
                    else if (layoutFlag3) Assets.d4Sound.play(1.0F);
                    else if (layoutFlag4) Assets.d5Sound.play(1.0F);
                    else if (layoutFlag5) Assets.d6Sound.play(1.0F);
                    else if (layoutFlag6) Assets.d7Sound.play(1.0F);
                    pressWhiteKey9();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && ((touch.x >= 752 && touch.x <= 800) && touch.y >= 320 && touch.y <= 480
                        || (touch.x >= 720 && touch.x <= 800) && touch.y >= 460 && touch.y <= 480)) {
                    if (layoutFlag1) Assets.e2Sound.play(1.0F);
                    else if (layoutFlag2) Assets.e3Sound.play(1.0F);
                    else if (layoutFlag3) Assets.e4Sound.play(1.0F);
                    else if (layoutFlag4) Assets.e5Sound.play(1.0F);
                    else if (layoutFlag5) Assets.e6Sound.play(1.0F);
                    else if (layoutFlag6) Assets.e7Sound.play(1.0F);
                    pressWhiteKey10();
                }
                // Black keys 3–7 are F♯, G♯, A♯ and the C♯ and D♯ of the next octave. Their touch
                // bands all use y 326–395.
                if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 289 && touch.x <= 336)
                        && touch.y >= 326 && touch.y <= 395) {
                    if (layoutFlag1) Assets.f1AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.f2AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.f3AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.f4AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.f5AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.f6AltSound.play(1.0F);
                    pressBlackKey3();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 378 && touch.x <= 427)
                        && touch.y >= 326 && touch.y <= 395) {
                    if (layoutFlag1) Assets.g1AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.g2AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.g3AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.g4AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.g5AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.g6AltSound.play(1.0F);
                    pressBlackKey4();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 469 && touch.x <= 517)
                        && touch.y >= 326 && touch.y <= 395) {
                    if (layoutFlag1) Assets.a1AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.a2AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.a3AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.a4AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.a5AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.a6AltSound.play(1.0F);
                    pressBlackKey5();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 612 && touch.x <= 660)
                        && touch.y >= 326 && touch.y <= 395) {
                    if (layoutFlag1) Assets.c2AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.c3AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.c4AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.c5AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.c6AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.c6AltSound.play(1.0F);
                    pressBlackKey6();
                }
                if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 707 && touch.x <= 751)
                        && touch.y >= 326 && touch.y <= 395) {
                    if (layoutFlag1) Assets.d2AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.d3AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.d4AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.d5AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.d6AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.d7AltSound.play(1.0F);
                    pressBlackKey7();
                }
            }

            // the first two black keys also work as navigation keys
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 53 && touch.x <= 100)
                    && touch.y >= 326 && touch.y <= 395) {
                if ((lessonId == 1 && lessonStep > 6 && lessonRunning && !menuOpen)
                        || (lessonId > 1 && lessonRunning && !menuOpen)) {
                    if (layoutFlag1) Assets.c1AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.c2AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.c3AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.c4AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.c5AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.c6AltSound.play(1.0F);
                }
                pressBlackKey1();
            }
            if ((touch.type == AndroidInput.TOUCH_DOWN) && (touch.x >= 146 && touch.x <= 192)
                    && touch.y >= 326 && touch.y <= 395) {
                if ((lessonId == 1 && lessonStep > 6 && lessonRunning && !menuOpen)
                        || (lessonId > 1 && lessonRunning && !menuOpen)) {
                    if (layoutFlag1) Assets.d1AltSound.play(1.0F);
                    else if (layoutFlag2) Assets.d2AltSound.play(1.0F);
                    else if (layoutFlag3) Assets.d3AltSound.play(1.0F);
                    else if (layoutFlag4) Assets.d4AltSound.play(1.0F);
                    else if (layoutFlag5) Assets.d5AltSound.play(1.0F);
                    else if (layoutFlag6) Assets.d6AltSound.play(1.0F);
                }
                pressBlackKey2();
            }

            // when the lesson menu is open, tap on a block to pick that lesson
            if (menuOpen && (touch.type == AndroidInput.TOUCH_DOWN)) {
                // Menu grid columns are y 191–293, 296–398 and 385–487; rows are x 143–258,
                // 258–373, 380–495 and 495–610. Page 0 holds lessons 1–11 with the page switch in
                // the last cell. Page 1 holds lessons 12–20, with a way back in the top-right
                // cell. Lesson N needs maxLesson > N-1. menuOpen is tested once on entry and cells
                // share edges (row 258, columns 385–398), so a tap on a shared edge is handled by
                // each matching cell in order.
                if (touch.x >= 143 && touch.x <= 258
                        && touch.y >= 191 && touch.y <= 293) {
                    // Lessons 1–3 run on this screen. The intro replays for the new lesson and
                    // only the step is saved here. lessonId is saved by pause unless the
                    // screen was opened from the lessons menu.
                    if (pageMode == 0) {
                        // Lesson 1 needs no progress check. Choosing it here replays the intro for
                        // step 1; the ad banner is shown again.
                        gameHost.showAdBanner();
                        menuOpen = false;
                        lessonId = 1;
                        lessonRunning = false;
                        introPhase = true;
                        lessonStep = 1;
                        gameHost.setPage(lessonStep);
                    } else if (pageMode == 1) {
                        // Lessons 12 and later run on another screen: the lesson and step are
                        // saved, LoadingScreen loads it and the method returns, so the rest of
                        // this frame's touches and animations are skipped.
                        if (maxLesson > 11) {
                            menuOpen = false;
                            lessonId = 12;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                    }
                }
                if (touch.x >= 258 && touch.x <= 373
                        && touch.y >= 191 && touch.y <= 293) {
                    if (pageMode == 0) {
                        // Lesson 2 opens after lesson 1 has been started past (maxLesson above 1);
                        // otherwise a toast asks to finish lesson 1 first.
                        if (maxLesson > 1) {
                            menuOpen = false;
                            lessonId = 2;
                            lessonRunning = false;
                            introPhase = true;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_one), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 12) {
                            menuOpen = false;
                            lessonId = 13;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_twelve), 1);
                    }
                    gameHost.showAdBanner();
                }
                if (touch.x >= 143 && touch.x <= 258
                        && touch.y >= 296 && touch.y <= 398) {
                    if (pageMode == 0) {
                        if (maxLesson > 2) {
                            menuOpen = false;
                            lessonId = 3;
                            lessonRunning = false;
                            introPhase = true;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_two), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 13) {
                            menuOpen = false;
                            lessonId = 14;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_thirteen), 1);
                    }
                    gameHost.showAdBanner();
                }
                if (touch.x >= 258 && touch.x <= 373
                        && touch.y >= 296 && touch.y <= 398) {
                    // Lesson 4 is handed to another screen when unlocked. When locked, the unlock
                    // prompt shows once, the picture and hint are hidden, and since lessonRunning
                    // stays true, updateLessonFour keeps checking the unlock on later frames.
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 3) {
                            menuOpen = false;
                            lessonId = 4;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson4Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson4();
                                songPrepared = true;
                            }
                            // cardY 700 keeps the old step's picture below the screen while the
                            // unlock prompt is up.
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_three), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 14) {
                            menuOpen = false;
                            lessonId = 15;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fourteen), 1);
                    }
                }
                if (touch.x >= 143 && touch.x <= 258
                        && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        // Lessons 5 to 10 follow the same rules as lesson 4: saved, then either
                        // loaded through loadSecondLessons or gated by a one-time unlock prompt.
                        if (maxLesson > 4) {
                            menuOpen = false;
                            lessonId = 5;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson5Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson5();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_four), 1);
                        }
                    } else if (pageMode == 1) {
                        // back to the first menu page
                        pageMode = 0;
                    }
                }
                if (touch.x >= 258 && touch.x <= 373
                        && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 5) {
                            menuOpen = false;
                            lessonId = 6;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson6Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson6();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_five), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 15) {
                            menuOpen = false;
                            lessonId = 16;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_fifteen), 1);
                    }
                }
                if (touch.x >= 380 && touch.x <= 495
                        && touch.y >= 191 && touch.y <= 293) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 6) {
                            menuOpen = false;
                            lessonId = 7;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson7Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson7();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_six), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 16) {
                            menuOpen = false;
                            lessonId = 17;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_sixteen), 1);
                    }
                }
                if (touch.x >= 495 && touch.x <= 610
                        && touch.y >= 191 && touch.y <= 293) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 7) {
                            menuOpen = false;
                            lessonId = 8;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson8Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson8();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seven), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 17) {
                            menuOpen = false;
                            lessonId = 18;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_seventeen), 1);
                    }
                }
                if (touch.x >= 380 && touch.x <= 495
                        && touch.y >= 296 && touch.y <= 398) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 8) {
                            menuOpen = false;
                            lessonId = 9;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson9Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson9();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eight), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 18) {
                            menuOpen = false;
                            lessonId = 19;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eighteen), 1);
                    }
                }
                if (touch.x >= 495 && touch.x <= 610
                        && touch.y >= 296 && touch.y <= 398) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 9) {
                            menuOpen = false;
                            lessonId = 10;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson10Unlocked) {
                                LoadingScreen.loadSecondLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson10();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_nine), 1);
                        }
                    } else if (pageMode == 1) {
                        if (maxLesson > 19) {
                            menuOpen = false;
                            lessonId = 20;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            LoadingScreen.loadThirdLessons(host);
                            return;
                        }
                        gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ninteen), 1);
                    }
                }
                if (touch.x >= 380 && touch.x <= 495
                        && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        // Lesson 11 sits on the first page but is loaded through loadThirdLessons,
                        // the same path as lessons 12 to 20.
                        if (maxLesson > 10) {
                            menuOpen = false;
                            lessonId = 11;
                            lessonStep = 1;
                            gameHost.setPage(lessonStep);
                            gameHost.setLesson(lessonId);
                            if (GameActivityBase.lesson11Unlocked) {
                                LoadingScreen.loadThirdLessons(host);
                                return;
                            }
                            if (!songPrepared) {
                                gameHost.promptUnlockLesson11();
                                songPrepared = true;
                            }
                            cardY = 700;
                            hintText = "";
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_ten), 1);
                        }
                    }
                }
                // switch to the second menu page
                if (touch.x >= 495 && touch.x <= 610
                        && touch.y >= 385 && touch.y <= 487) {
                    gameHost.showAdBanner();
                    if (pageMode == 0) {
                        if (maxLesson > 11) {
                            pageMode = 1;
                        } else {
                            gameHost.showToast(GameActivityBase.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
            }

            // Any release clears every key flag, whatever key was touched.
            if (touch.type == AndroidInput.TOUCH_UP) {
                clearTouchFlags();
            }
        }

        // The step handler runs after the touches so that a step changed by a tap is set up in the
        // same frame.
        switch (lessonId) {
            case 1:
                updateLessonOne(delta);
                break;
            case 2:
                updateLessonTwo(delta);
                break;
            case 3:
                updateLessonThree(delta);
                break;
            case 4:
                updateLessonFour(delta);
                break;
            default:
                break;
        }

        animateIntro(delta);

        if (titleShowing) {
            if (introBlinkBoolean) {
                // Frames advance by whole scrollStep periods. With scrollStep 0.08 and a 0.25 s
                // stall the loop steps three frames and keeps 0.01 s for the next frame.
                frameAccum += delta;
                while (frameAccum > scrollStep) {
                    frameAccum -= scrollStep;
                    iconIndex = (iconIndex + 1) % 4;
                    titleFrame = stateIcons.get(iconIndex);
                }
            }

            // The title clock starts on the first frame that shows the title.
            if (startNanos == 0L) {
                startNanos = System.nanoTime();
            }

            elapsedSeconds = (System.nanoTime() - startNanos) / 1E09F;

            // After 1.3 s the frames stop cycling and the title "Lesson N" appears, built from the
            // lesson string and lessonId.
            if (introBlinkBoolean && elapsedSeconds > 1.3F) {
                introBlinkBoolean = false;
                introDone = true;
                titleFrame = Assets.book6Texture;
                titleText = GameActivityBase.resources.getString(R.string.lesson) + " " + lessonId;
                titleColor = Color.BLACK;
                titleSize = 45.0F;
                textWidth = 300;
                textY = 280;
            } else if (introDone && elapsedSeconds > 2.6F) {
                if (iconY < 600) {
                    iconY = (int) (iconY + 400.0F * delta);
                } else {
                    iconY = 600;
                }
                if (textY > 138) {
                    textY = (int) (textY - 300.0F * delta);
                    if (textY < 220) {
                        titleColor = Color.WHITE;
                    }
                } else {
                    textY = 138;
                }

                // Once both have arrived, the lesson starts: the step is read again from gameHost,
                // the narration for that step is loaded and started, and the buttons appear.
                if (iconY == 600 && textY == 138) {
                    introDone = false;
                    titleShowing = false;
                    startNanos = 0L;
                    lessonRunning = true;
                    fingerCueShown = false;
                    PlaybackClock.elapsed = 0.0F;
                    cardY = 600;
                    lessonStep = gameHost.getPage();
                    reloadSong();
                    showButtons = true;
                    titleFrame = Assets.book1Texture;
                    songPrepared = false;
                    hintText = "";
                }
            }
        }

        // fade hint text in when beginning a new step
        if (lessonStep > 0 && hintAlpha < 255) {
            // From 0 the hint reaches full alpha in 51 frames; from the 50 set on a step change it
            // takes 41.
            hintAlpha += 5;
        }
        // fade the lesson picture in when beginning a new step
        if (lessonStep > 0 && noteAlpha < 255) {
            noteAlpha += 5;
        }

        // slide the octave strip towards the selected octave
        if (animating) {
            // The target octave is the set layoutFlag. Below currentSlot the strip slides right to
            // 0, above it slides left to -800, 800 px in about 1.14 s at 700 px per second; when
            // target and currentSlot already match, the animation just stops.
            if (layoutFlag1) {
                if (slideX < 0) {
                    slideX = (int) (slideX + 700.0F * delta);
                } else {
                    slideX = 0;
                    currentSlot = Assets.c1Texture;
                    animating = false;
                }
            } else if (layoutFlag2) {
                if (currentSlot == Assets.c1Texture) {
                    if (slideX > -800) {
                        slideX = (int) (slideX - 700.0F * delta);
                    } else {
                        slideX = -800;
                        currentSlot = Assets.c2Texture;
                        animating = false;
                    }
                } else if (currentSlot == Assets.c3Texture || currentSlot == Assets.c4Texture
                        || currentSlot == Assets.c5Texture || currentSlot == Assets.c6Texture) {
                    if (slideX < 0) {
                        slideX = (int) (slideX + 700.0F * delta);
                    } else {
                        slideX = 0;
                        currentSlot = Assets.c2Texture;
                        animating = false;
                    }
                } else {
                    animating = false;
                }
            } else if (layoutFlag3) {
                if (currentSlot == Assets.c1Texture || currentSlot == Assets.c2Texture) {
                    if (slideX > -800) {
                        slideX = (int) (slideX - 700.0F * delta);
                    } else {
                        slideX = -800;
                        currentSlot = Assets.c3Texture;
                        animating = false;
                    }
                } else if (currentSlot == Assets.c4Texture || currentSlot == Assets.c5Texture
                        || currentSlot == Assets.c6Texture) {
                    if (slideX < 0) {
                        slideX = (int) (slideX + 700.0F * delta);
                    } else {
                        slideX = 0;
                        currentSlot = Assets.c3Texture;
                        animating = false;
                    }
                } else {
                    animating = false;
                }
            } else if (layoutFlag4) {
                if (currentSlot == Assets.c1Texture || currentSlot == Assets.c2Texture
                        || currentSlot == Assets.c3Texture) {
                    if (slideX > -800) {
                        slideX = (int) (slideX - 700.0F * delta);
                    } else {
                        slideX = -800;
                        currentSlot = Assets.c4Texture;
                        animating = false;
                    }
                } else if (currentSlot == Assets.c5Texture || currentSlot == Assets.c6Texture) {
                    if (slideX < 0) {
                        slideX = (int) (slideX + 700.0F * delta);
                    } else {
                        slideX = 0;
                        currentSlot = Assets.c4Texture;
                        animating = false;
                    }
                } else {
                    animating = false;
                }
            } else if (layoutFlag5) {
                if (currentSlot == Assets.c1Texture || currentSlot == Assets.c2Texture
                        || currentSlot == Assets.c3Texture || currentSlot == Assets.c4Texture) {
                    if (slideX > -800) {
                        slideX = (int) (slideX - 700.0F * delta);
                    } else {
                        slideX = -800;
                        currentSlot = Assets.c5Texture;
                        animating = false;
                    }
                } else if (currentSlot == Assets.c6Texture) {
                    if (slideX < 0) {
                        slideX = (int) (slideX + 700.0F * delta);
                    } else {
                        slideX = 0;
                        currentSlot = Assets.c5Texture;
                        animating = false;
                    }
                } else {
                    animating = false;
                }
            } else if (layoutFlag6) {
                if (slideX > -800) {
                    slideX = (int) (slideX - 700.0F * delta);
                } else {
                    slideX = -800;
                    currentSlot = Assets.c6Texture;
                    animating = false;
                }
            }
        }

        // Arrow slides run after the octave-button slide, so both must not be active together; the
        // arrow code clears animating when it starts.
        updateSlide(delta);

        // Slides requested by advanceLesson: the left one ends on c1 with layoutFlag1, the right
        // one on c4 with layoutFlag4.
        if (slideLeftPending) {
            if (slideX < 0) {
                slideX = (int) (slideX + 700.0F * delta);
            } else {
                slideX = 0;
                slideLeftPending = false;
                currentSlot = Assets.c1Texture;
                setLayout2();
            }
        } else if (slideRightPending) {
            if (slideX > -800) {
                slideX = (int) (slideX - 700.0F * delta);
            } else {
                slideX = -800;
                slideRightPending = false;
                currentSlot = Assets.c4Texture;
                setLayout5();
            }
        }

        // hit sparkles shrink away; on the result screen the celebration icons float up
        if (currentIcon != Assets.goodTexture && currentIcon != Assets.perfectTexture) {
            // Hit stars rise at 150 px per second and shrink 2 px per frame, so from size 42 they
            // vanish after 21 frames; below y 0 they jump to -100.
            if (handY > 0) {
                handY = (int) (handY - 150.0F * delta);
            } else {
                handY = -100;
            }
            handSize -= 2;
        } else {
            // On the good and perfect result screens, bubbles drift instead. At delta 0.016 the 40
            // px per second drift is 0.64 px; the remainder carries it, so bubbleX2 moves one
            // pixel about every second frame.
            bubbleY2 = (int) (bubbleY2 - 120.0F * delta);
            bubbleX2Remainder += 40.0F * delta;
            bubbleX2 = bubbleX2 + (int) bubbleX2Remainder;
            bubbleX2Remainder -= (int) bubbleX2Remainder;
            bubbleAlpha2 = (int) (bubbleAlpha2 - 50.0F * delta);
            if (bubbleAlpha2 < 0) {
                bubbleAlpha2 = 0;
            }
            // Bubble 2 restarts below the screen once it is at or right of x 420 and at or above y
            // -420, with a new random pair of hand pictures.
            if (bubbleX2 >= 420 && bubbleY2 <= -420) {
                bubbleX2 = 320;
                bubbleY2 = 500;
                bubbleAlpha2 = 255;
                if (random.nextInt(2) == 0) {
                    bubbleSlot2 = Assets.rightHand1Texture;
                    bubbleSlot3 = Assets.leftHand1Texture;
                } else {
                    bubbleSlot2 = Assets.leftHand1Texture;
                    bubbleSlot3 = Assets.rightHand1Texture;
                }
            }
            // The int cast drops the fraction toward zero, so bubble 1 moves about a whole pixel a
            // frame even at small steps: 300 - 0.32 becomes 299.
            bubbleY1 = (int) (bubbleY1 - 100.0F * delta);
            bubbleX1 = (int) (bubbleX1 - 20.0F * delta);
            bubbleAlpha1 = (int) (bubbleAlpha1 - 40.0F * delta);
            if (bubbleAlpha1 < 0) {
                bubbleAlpha1 = 0;
            }
            if (bubbleX1 <= 240 && bubbleY1 <= -400) {
                bubbleX1 = 300;
                bubbleY1 = 500;
                bubbleAlpha1 = 255;
                if (random.nextInt(2) == 0) {
                    bubbleSlot1 = Assets.rightHand1Texture;
                } else {
                    bubbleSlot1 = Assets.leftHand1Texture;
                }
            }
        }

        // hit/miss icon flies to the top right and fades
        if (hitFeedback || missFeedback) {
            // The face flies right and up at 120 px per second and fades until its alpha is no
            // longer above 50, as long as either feedback flag is set.
            if (noteX < 805) {
                noteX = (int) (noteX + 120.0F * delta);
            }
            if (noteY > -100) {
                noteY = (int) (noteY - 120.0F * delta);
            }
            if (fadeAlpha > 50) {
                fadeAlpha = (int) (fadeAlpha - 20.0F * delta);
            }
        }

        if (tickerX > -400) {
            tickerX = (int) (tickerX - 60.0F * delta);
        } else {
            tickerX = 800;
        }
    }

    /* ---------------------------------------------------------------
     * Lesson-specific content handlers
     * --------------------------------------------------------------- */

    /** Called each frame for lesson 1. */
    private void updateLessonOne(float delta) {
        // Each case sets the picture, its position, the hint string and text size every frame for
        // its step, so changing lessonStep alone switches what is shown. Practice steps 34 and 43
        // scroll their sheets here, and steps 35 and 44 show the grade.
        if (lessonRunning) {
            switch (lessonStep) {
                // Step 0 is reached by going back from step 1; it stops the lesson and replays the
                // intro.
                case 0:
                    lessonRunning = false;
                    introPhase = true;
                    break;
                case 1:
                    currentIcon = Assets.fingersNumberTexture;
                    cardX = 60;
                    hintText = GameActivityBase.resources.getString(R.string.lesson_one);
                    // slide in the first picture
                    if (cardY > 175) {
                        // The first picture slides up at 270 px per second from 600 to 175, about
                        // 1.6 s, with the hint held invisible until it stops.
                        cardY = (int) (cardY - 270.0F * delta);
                        hintAlpha = 0;
                        break;
                    }
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.fingers_numbers);
                    titleSize = 45.0F;
                    textWidth = 180;
                    // The intro's reloadSong ran while the card was still below 175, so
                    // resolveSongName picked narration 0; once the card rests the step's own
                    // narration is loaded, and this flag stops it repeating each frame.
                    if (!fingerCueShown) {
                        reloadSong();
                        fingerCueShown = true;
                    }
                    break;
                case 2:
                    fingerCueShown = false;
                    titleSize = 28.0F;
                    textWidth = 71;
                    hintText = GameActivityBase.resources.getString(R.string.the_thumb_is);
                    break;
                case 3:
                    titleSize = 26.0F;
                    textWidth = 62;
                    hintText = GameActivityBase.resources.getString(R.string.move_each_finger);
                    break;
                case 4:
                    cardY = 600;
                    titleSize = 45.0F;
                    textWidth = 210;
                    hintText = GameActivityBase.resources.getString(R.string.the_keyboard);
                    break;
                case 5:
                    hintText = GameActivityBase.resources.getString(R.string.the_keyboard_is);
                    titleSize = 22.4f;
                    textWidth = 64;
                    break;
                case 6:
                    cardX = 37;
                    cardY = 200;
                    currentIcon = Assets.twoThreePointerTexture;
                    titleSize = 25.4f;
                    textWidth = 64;
                    hintText = GameActivityBase.resources.getString(R.string.the_black_keys_are);
                    break;
                case 7:
                    cardX = 90;
                    cardY = 100;
                    currentIcon = Assets.lowHighSoundsTexture;
                    titleSize = 25.4f;
                    textWidth = 64;
                    // An empty hint draws neither text nor its dark panel, because present draws
                    // those only for hints longer than one character.
                    hintText = "";
                    break;
                case 8:
                    cardX = 454;
                    cardY = 175;
                    currentIcon = Assets.twoHandsTexture;
                    titleSize = 26.0F;
                    textWidth = 55;
                    hintText = GameActivityBase.resources.getString(R.string.you_can_use_nav);
                    break;
                case 9:
                    cardY = 600;
                    titleSize = 24.0F;
                    textWidth = 65;
                    hintText = GameActivityBase.resources.getString(R.string.play_from_left);
                    break;
                case 10:
                    currentIcon = Assets.twoHandsTexture;
                    cardX = 19;
                    cardY = 225;
                    titleSize = 24.0F;
                    textWidth = 220;
                    hintText = GameActivityBase.resources.getString(R.string.play_two_black_keys);
                    break;
                case 11:
                    currentIcon = Assets.threeHandsTexture;
                    cardX = 258;
                    cardY = 225;
                    titleSize = 24.0F;
                    textWidth = 217;
                    hintText = GameActivityBase.resources.getString(R.string.play_three_black_keys);
                    break;
                case 12:
                    // Steps that set cardY to 600 or 700 have no picture on screen, only the hint.
                    cardY = 600;
                    titleSize = 45.0F;
                    textWidth = 180;
                    hintText = GameActivityBase.resources.getString(R.string.name_that_key);
                    break;
                case 13:
                    cardY = 600;
                    hintText = GameActivityBase.resources.getString(R.string.piano_keys_are);
                    titleSize = 26.0F;
                    textWidth = 100;
                    break;
                case 14:
                    // Steps 14 to 20 place the note marker over the key that holds the note named
                    // in the hint, one x position per key.
                    currentIcon = Assets.noteTexture;
                    cardX = 421;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_a);
                    titleSize = 32.0F;
                    textWidth = 117;
                    break;
                case 15:
                    currentIcon = Assets.noteTexture;
                    cardX = 499;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_b);
                    titleSize = 45.0F;
                    textWidth = 180;
                    break;
                case 16:
                    currentIcon = Assets.noteTexture;
                    cardX = 23;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_c);
                    titleSize = 45.0F;
                    textWidth = 180;
                    break;
                case 17:
                    currentIcon = Assets.noteTexture;
                    cardX = 96;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_d);
                    titleSize = 45.0F;
                    textWidth = 180;
                    break;
                case 18:
                    currentIcon = Assets.noteTexture;
                    cardX = 180;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_e);
                    titleSize = 45.0F;
                    textWidth = 180;
                    break;
                case 19:
                    currentIcon = Assets.noteTexture;
                    cardX = 257;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_f);
                    titleSize = 45.0F;
                    textWidth = 180;
                    break;
                case 20:
                    currentIcon = Assets.noteTexture;
                    cardX = 355;
                    cardY = 300;
                    hintText = GameActivityBase.resources.getString(R.string.play_all_g);
                    titleSize = 45.0F;
                    textWidth = 180;
                    break;
                case 21:
                    currentIcon = Assets.rightHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.right_hand_c_position);
                    titleSize = 40.0F;
                    textWidth = 120;
                    break;
                case 22:
                    currentIcon = Assets.rightHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.the_first_finger);
                    titleSize = 32.0F;
                    textWidth = 83;
                    break;
                case 23:
                    currentIcon = Assets.rightHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.let_the_remaining);
                    titleSize = 22.0F;
                    textWidth = 65;
                    break;
                case 24:
                    currentIcon = Assets.rightHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.the_names_of_the_five);
                    titleSize = 19.0F;
                    textWidth = 65;
                    break;
                case 25:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.notes_for_this);
                    titleSize = 22.0F;
                    textWidth = 62;
                    break;
                case 26:
                    currentIcon = Assets.trebleClefSignTexture;
                    cardX = 47;
                    cardY = 117;
                    hintText = GameActivityBase.resources.getString(R.string.the_treble_clef);
                    titleSize = 22.0F;
                    textWidth = 88;
                    break;
                case 27:
                    currentIcon = Assets.trebleClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.the_treble_staff_has);
                    titleSize = 25.0F;
                    textWidth = 105;
                    break;
                case 28:
                    currentIcon = Assets.trebleClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.middle_c);
                    titleSize = 19.0F;
                    textWidth = 65;
                    break;
                case 29:
                    currentIcon = Assets.trebleClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.d_is_written);
                    titleSize = 25.0F;
                    textWidth = 100;
                    break;
                case 30:
                    currentIcon = Assets.trebleClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.each_next_higher);
                    titleSize = 19.0F;
                    textWidth = 65;
                    break;
                case 31:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.right_hand_warm_up);
                    titleSize = 45.0F;
                    textWidth = 85;
                    break;
                case 32:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.play_the_following_warm_up);
                    titleSize = 35.0F;
                    textWidth = 95;
                    break;
                case 33:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.say_the_name_of);
                    titleSize = 25.0F;
                    textWidth = 80;
                    // Entering the warm-up from this step always starts at its first part with no
                    // early scrolling.
                    stepDone1 = false;
                    stepDone2 = false;
                    hitPending = false;
                    break;
                case 34:
                    hintText = "";
                    if (!stepDone1) {
                        currentIcon = Assets.rightHandWarmUpTexture;
                    }
                    cardY = 117;
                    // With cardX at or left of x 0 and no hitPending, the sheet waits for the next
                    // correct key; each hit lets it move for one frame before this check stops it
                    // again.
                    if (lessonStep == 34) {
                        // the sheet stops scrolling until the right key is played
                        if (cardX <= 0 && !hitPending) {
                            speedMul = 0;
                        }
                        // -1437.5 equals 1250 × 1.15, the scale present uses for sheets at least
                        // 1233 px wide. At speedMul 140 and speedFactor 1.0 the sheet moves 140
                        // px/s, so from x 805 it reaches the left edge in about 5.75 s, or about
                        // 19 s at speed 0.3.
                        if (cardX > -1437.5) {
                            cardX = (int) Math.floor(cardX - speedMul * speedFactor * delta);
                            break;
                        }
                        // The sheet has scrolled off; the next part starts from the right edge at
                        // 805. Parts 1 and 2 lead to the next sheet image, and after part 3 the
                        // run ends.
                        cardX = 805;
                        if (!stepDone1) {
                            stepDone1 = true;
                            currentIcon = Assets.rightHandWarmUp2Texture;
                            hitPending = false;
                            break;
                        }
                        if (!stepDone2) {
                            stepDone2 = true;
                            currentIcon = Assets.rightHandWarmUp3Texture;
                            hitPending = false;
                            break;
                        }
                        // Completion is saved once, so advancing from step 34 later jumps to 36
                        // without replaying the run.
                        if (!rightHandWarmUpDone) {
                            gameHost.markPlayedRHWarmUp();
                            rightHandWarmUpDone = true;
                        }
                        hitPending = false;
                        clearHighlights();
                        lessonStep = 35;
                        // Scores are copied for the result screen and the live counters cleared
                        // for the next run.
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        // The result panel starts above the screen at y -200 and drops in at step
                        // 35.
                        cardX = 249;
                        cardY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                case 35:
                    cardX = 230;
                    // Grading: more than 6 misses gives the many-misses picture; misses at least
                    // half the hits (integer division) gives good; else perfect. For 12 hits and 6
                    // misses, 6 >= 6 gives good; for 30 hits and 5 misses, perfect.
                    if (lastMisses > 6) {
                        currentIcon = Assets.manyMissesTexture;
                        cardX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        currentIcon = Assets.goodTexture;
                    } else {
                        currentIcon = Assets.perfectTexture;
                    }
                    if (cardY < 90) {
                        // The panel drops at 1.5 × speedMul, 210 px per second at 140, reaching y
                        // 90 from -200 in about 1.4 s.
                        cardY = (int) (cardY + speedMul * 1.5F * delta);
                    } else {
                        cardY = 90;
                    }
                    hintText = "";
                    titleSize = 35.0F;
                    textWidth = 90;
                    hitPending = false;
                    stepDone1 = false;
                    stepDone2 = false;
                    break;
                case 36:
                    cardY = 700;
                    cardX = 805;
                    stepDone1 = false;
                    stepDone2 = false;
                    hintText = GameActivityBase.resources.getString(R.string.quarter_and_half_notes);
                    titleSize = 35.0F;
                    textWidth = 115;
                    break;
                case 37:
                    cardY = 249;
                    // cardX -800 here and cardY -800 in step 38 keep the picture out of view while
                    // only the hint shows.
                    cardX = -800;
                    hintText = GameActivityBase.resources.getString(R.string.music_is_made);
                    titleSize = 25.0F;
                    textWidth = 80;
                    stepDone1 = false;
                    stepDone2 = false;
                    break;
                case 38:
                    cardX = 249;
                    cardY = -800;
                    hintText = GameActivityBase.resources.getString(R.string.we_write_those);
                    titleSize = 18.7f;
                    textWidth = 62;
                    break;
                case 39:
                    currentIcon = Assets.aboutQuarterNoteTexture;
                    cardX = 180;
                    cardY = 173;
                    hintText = GameActivityBase.resources.getString(R.string.the_quarter_note);
                    titleSize = 45.0F;
                    textWidth = 110;
                    break;
                case 40:
                    currentIcon = Assets.aboutHalfNoteTexture;
                    cardX = 180;
                    cardY = 173;
                    hintText = GameActivityBase.resources.getString(R.string.the_half_note);
                    titleSize = 45.0F;
                    textWidth = 150;
                    break;
                case 41:
                    cardY = 700;
                    cardX = 805;
                    hintText = GameActivityBase.resources.getString(R.string.play_ode_to_joy);
                    titleSize = 45.0F;
                    textWidth = 140;
                    break;
                case 42:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.theme_from_beethoven);
                    titleSize = 20.0F;
                    textWidth = 95;
                    stepDone3 = false;
                    break;
                case 43:
                    hintText = "";
                    if (!stepDone3) {
                        currentIcon = Assets.odeToJoy1Texture;
                    }
                    cardY = 117;
                    if (lessonStep == 43) {
                        if (cardX <= 0 && !hitPending) {
                            speedMul = 0;
                        }
                        if (cardX > -1437.5) {
                            cardX = (int) Math.floor(cardX - speedMul * speedFactor * delta);
                            break;
                        }
                        cardX = 805;
                        if (!stepDone3) {
                            stepDone3 = true;
                            currentIcon = Assets.odeToJoy2Texture;
                            hitPending = false;
                            break;
                        }
                        if (!odeToJoyDone) {
                            gameHost.markLearnedOdeToJoy();
                            odeToJoyDone = true;
                        }
                        clearHighlights();
                        hitPending = false;
                        lessonStep = 44;
                        Assets.applauseSound.play(1.0F);
                        // After the song is played through, the player is reset and the bundled
                        // recording is opened from app assets; startSong plays it because an
                        // opened asset takes precedence over a file.
                        player.reset();
                        openAsset("english_audio/odetojoy.ogg");
                        startSong(1);
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        cardX = 249;
                        cardY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                case 44:
                    cardX = 230;
                    if (lastMisses > 6) {
                        currentIcon = Assets.manyMissesTexture;
                        cardX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        currentIcon = Assets.goodTexture;
                    } else {
                        currentIcon = Assets.perfectTexture;
                    }
                    if (cardY < 90) {
                        // This result panel drops at a fixed 300 px per second instead of scaling
                        // with speedMul.
                        cardY = (int) (cardY + 300.0F * delta);
                    } else {
                        cardY = 90;
                    }
                    hintText = "";
                    titleSize = 35.0F;
                    textWidth = 90;
                    stepDone3 = false;
                    break;
                case 45:
                    // lesson finished, continue with lesson 2
                    cardX = 805;
                    cardY = 600;
                    titleSize = 30.0F;
                    lessonId = 2;
                    gameHost.setLessonsStarted(lessonId);
                    lessonStep = 1;
                    // The lesson counter is saved before the in-memory value is raised, so the
                    // menu opens lesson 2 at once.
                    maxLesson = Math.max(maxLesson, 2);
                    gameHost.setPage(lessonStep);
                    lessonRunning = false;
                    introPhase = true;
                    break;
                default:
                    break;
            }
        }
    }

    /** Called each frame for lesson 2. */
    private void updateLessonTwo(float delta) {
        if (lessonRunning) {
            switch (lessonStep) {
                case 0:
                    lessonRunning = false;
                    introPhase = true;
                    break;
                case 1:
                    // Step 1 is the unlock gate for lesson 2: while locked, the prompt shows once
                    // and nothing else is drawn; advanceLesson then stays on step 1 and clears
                    // songPrepared so the prompt can show again.
                    if (!GameActivityBase.lesson2Unlocked) {
                        if (!songPrepared) {
                            gameHost.promptUnlockLesson2();
                            songPrepared = true;
                        }
                        cardY = 700;
                        hintText = "";
                        break;
                    }
                    currentIcon = Assets.leftHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.left_hand_c_position);
                    titleSize = 45.0F;
                    textWidth = 120;
                    break;
                case 2:
                    currentIcon = Assets.leftHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.the_fifth_finger);
                    titleSize = 23.0F;
                    textWidth = 62;
                    break;
                case 3:
                    currentIcon = Assets.leftHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.let_the_remaining);
                    titleSize = 22.0F;
                    textWidth = 65;
                    break;
                case 4:
                    currentIcon = Assets.leftHandCPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.the_names_of_the_five_left);
                    titleSize = 18.0F;
                    textWidth = 65;
                    break;
                case 5:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.notes_for_this_left);
                    titleSize = 22.0F;
                    textWidth = 62;
                    break;
                case 6:
                    currentIcon = Assets.bassClefSignTexture;
                    cardX = 65;
                    cardY = 117;
                    hintText = GameActivityBase.resources.getString(R.string.the_bass_clef);
                    titleSize = 22.0F;
                    textWidth = 120;
                    break;
                case 7:
                    currentIcon = Assets.bassClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.the_bass_staff_has);
                    titleSize = 25.0F;
                    textWidth = 105;
                    break;
                case 8:
                    currentIcon = Assets.bassClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.the_c_played_by);
                    titleSize = 19.0F;
                    textWidth = 65;
                    break;
                case 9:
                    currentIcon = Assets.bassClefFingeringTexture;
                    cardX = -5;
                    cardY = 221;
                    hintText = GameActivityBase.resources.getString(R.string.each_next_higher);
                    titleSize = 19.0F;
                    textWidth = 65;
                    break;
                case 10:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.left_hand_warm_up);
                    titleSize = 45.0F;
                    textWidth = 85;
                    break;
                case 11:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.play_the_following_warm_up);
                    titleSize = 35.0F;
                    textWidth = 95;
                    break;
                case 12:
                    cardY = 700;
                    cardX = 805;
                    hintText = GameActivityBase.resources.getString(R.string.say_the_name_of);
                    titleSize = 25.0F;
                    textWidth = 80;
                    // Entering the left-hand warm-up from this step starts at its first part.
                    stepDone5 = false;
                    stepDone6 = false;
                    break;
                case 13:
                    hintText = "";
                    if (!stepDone5) {
                        currentIcon = Assets.leftHandWarmUpTexture;
                    }
                    cardY = 117;
                    if (lessonStep == 13) {
                        // Same stop rule as in lesson 1: past x 0 and with hitPending false, the
                        // sheet waits for the next correct key.
                        if (cardX <= 0 && !hitPending) {
                            speedMul = 0;
                        }
                        if (cardX > -1437.5) {
                            cardX = (int) Math.floor(cardX - speedMul * speedFactor * delta);
                            break;
                        }
                        // Parts advance as in lesson 1: the left-hand warm-up has three sheet
                        // images, and after the third the run ends at step 14.
                        cardX = 805;
                        if (!stepDone5) {
                            stepDone5 = true;
                            currentIcon = Assets.leftHandWarmUp2Texture;
                            hitPending = false;
                            break;
                        }
                        if (!stepDone6) {
                            stepDone6 = true;
                            currentIcon = Assets.leftHandWarmUp3Texture;
                            hitPending = false;
                            break;
                        }
                        if (!leftHandWarmUpDone) {
                            gameHost.markPlayedLHWarmUp();
                            leftHandWarmUpDone = true;
                        }
                        lessonStep = 14;
                        Assets.applauseSound.play(1.0F);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                    }
                    break;
                case 14:
                    cardX = 230;
                    if (lastMisses > 6) {
                        currentIcon = Assets.manyMissesTexture;
                        cardX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        currentIcon = Assets.goodTexture;
                    } else {
                        currentIcon = Assets.perfectTexture;
                    }
                    if (cardY < 90) {
                        // Lesson 2's result panels drop at 1.5 × speedMul, like lesson 1's warm-up
                        // result.
                        cardY = (int) (cardY + speedMul * 1.5F * delta);
                    } else {
                        cardY = 90;
                    }
                    hintText = "";
                    titleSize = 35.0F;
                    textWidth = 90;
                    stepDone5 = false;
                    stepDone6 = false;
                    break;
                case 15:
                    stepDone5 = false;
                    stepDone6 = false;
                    currentIcon = Assets.aboutWholeNoteTexture;
                    cardX = 180;
                    cardY = 173;
                    hintText = GameActivityBase.resources.getString(R.string.the_whole_note);
                    titleSize = 45.0F;
                    textWidth = 110;
                    break;
                case 16:
                    cardY = 700;
                    cardX = 805;
                    hintText = GameActivityBase.resources.getString(R.string.play_aura_lee);
                    titleSize = 45.0F;
                    textWidth = 140;
                    break;
                case 17:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.this_aura_lee);
                    titleSize = 16.9f;
                    textWidth = 56;
                    stepDone7 = false;
                    break;
                case 18:
                    hintText = "";
                    if (!stepDone7) {
                        currentIcon = Assets.auraLee1Texture;
                    }
                    cardY = 117;
                    if (lessonStep == 18) {
                        if (cardX <= 0 && !hitPending) {
                            speedMul = 0;
                        }
                        // the first sheet of this song is longer than the others
                        if (!stepDone7 && cardX > -1724.9999999999998 || stepDone7 && cardX > -1437.5) {
                            cardX = (int) Math.floor(cardX - speedMul * speedFactor * delta);
                            break;
                        }
                        cardX = 805;
                        if (!stepDone7) {
                            stepDone7 = true;
                            currentIcon = Assets.auraLee2Texture;
                            hitPending = false;
                            break;
                        }
                        if (!auraLeeDone) {
                            gameHost.markLearnedAuraLee();
                            auraLeeDone = true;
                        }
                        lessonStep = 19;
                        Assets.applauseSound.play(1.0F);
                        // At the end the fixed song file name for step 19 is resolved and played
                        // from the language folder; if that file is absent, noLocalSong is set and
                        // nothing plays.
                        loadSongFile(resolveSongName());
                        startSong(1);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                    }
                    break;
                case 19:
                    cardX = 230;
                    // For this song the many-misses limit is 7 instead of 6.
                    if (lastMisses > 7) {
                        currentIcon = Assets.manyMissesTexture;
                        cardX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        currentIcon = Assets.goodTexture;
                    } else {
                        currentIcon = Assets.perfectTexture;
                    }
                    if (cardY < 90) {
                        cardY = (int) (cardY + speedMul * 1.5F * delta);
                    } else {
                        cardY = 90;
                    }
                    hintText = "";
                    titleSize = 35.0F;
                    textWidth = 90;
                    stepDone7 = false;
                    break;
                case 20:
                    cardX = 805;
                    cardY = 600;
                    titleSize = 30.0F;
                    lessonId = 3;
                    // The saved highest lesson is only raised here; the in-memory maxLesson is
                    // then raised to at least 3.
                    if (lessonId > maxLesson) {
                        gameHost.setLessonsStarted(lessonId);
                    }
                    lessonStep = 1;
                    maxLesson = Math.max(maxLesson, 3);
                    gameHost.setPage(lessonStep);
                    lessonRunning = false;
                    introPhase = true;
                    break;
                default:
                    break;
            }
        }
    }

    /** Called each frame for lesson 3. */
    private void updateLessonThree(float delta) {
        if (lessonRunning) {
            switch (lessonStep) {
                case 0:
                    lessonRunning = false;
                    introPhase = true;
                    break;
                case 1:
                    // Unlock gate for lesson 3, handled like lesson 2's step 1.
                    if (!GameActivityBase.lesson3Unlocked) {
                        if (!songPrepared) {
                            gameHost.promptUnlockLesson3();
                            songPrepared = true;
                        }
                        cardY = 700;
                        hintText = "";
                        break;
                    }
                    currentIcon = Assets.rightLeftHandPositionTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.right_left_hand_position);
                    titleSize = 38.0F;
                    textWidth = 80;
                    break;
                case 2:
                    currentIcon = Assets.grandStaffTexture;
                    cardX = 0;
                    cardY = 176;
                    hintText = GameActivityBase.resources.getString(R.string.the_grand_staff);
                    titleSize = 45.0F;
                    textWidth = 150;
                    break;
                case 3:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.the_grand_staff_info);
                    titleSize = 17.0F;
                    textWidth = 35;
                    break;
                case 4:
                    currentIcon = Assets.twinkleTimeSignatureTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.time_signature_title);
                    titleSize = 45.0F;
                    textWidth = 150;
                    break;
                case 5:
                    currentIcon = Assets.timeSignatureTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.time_signature);
                    titleSize = 19.0F;
                    textWidth = 45;
                    break;
                case 6:
                    currentIcon = Assets.timeSignature4BeatsTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.four_means);
                    titleSize = 30.0F;
                    textWidth = 95;
                    break;
                case 7:
                    currentIcon = Assets.quarterNoteOneBeatTexture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.four_means_two);
                    titleSize = 27.0F;
                    textWidth = 88;
                    break;
                case 8:
                    currentIcon = Assets.timeSignature2Texture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.the_top_number);
                    titleSize = 18.0F;
                    textWidth = 47;
                    break;
                case 9:
                    currentIcon = Assets.timeSignature2Texture;
                    cardX = 49;
                    cardY = 175;
                    hintText = GameActivityBase.resources.getString(R.string.the_bottom_number);
                    titleSize = 18.0F;
                    textWidth = 47;
                    break;
                case 10:
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.playing_on_grand);
                    titleSize = 35.0F;
                    textWidth = 85;
                    break;
                case 11:
                    cardY = 700;
                    cardX = 805;
                    hintText = GameActivityBase.resources.getString(R.string.only_the_starting);
                    titleSize = 23.0F;
                    textWidth = 57;
                    stepDone8 = false;
                    break;
                case 12:
                    hintText = "";
                    if (!stepDone8) {
                        currentIcon = Assets.grandStaff1Texture;
                    }
                    // The grand staff sheet is drawn higher, at y 5, than the single-staff sheets
                    // at 117.
                    cardY = 5;
                    if (lessonStep == 12) {
                        if (cardX <= 0 && !hitPending) {
                            speedMul = 0;
                        }
                        // Each part scrolls to x -1437.5 as in the other runs; the grand staff run
                        // has two sheet images.
                        if (cardX > -1437.5) {
                            cardX = (int) Math.floor(cardX - speedMul * speedFactor * delta);
                            break;
                        }
                        cardX = 805;
                        if (!stepDone8) {
                            stepDone8 = true;
                            currentIcon = Assets.grandStaff2Texture;
                            hitPending = false;
                            break;
                        }
                        if (!grandStaffWarmUpDone) {
                            gameHost.markLearnedGrandStaff();
                            grandStaffWarmUpDone = true;
                        }
                        lessonStep = 13;
                        Assets.applauseSound.play(1.0F);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                    }
                    break;
                case 13:
                    cardX = 230;
                    if (lastMisses > 7) {
                        currentIcon = Assets.manyMissesTexture;
                        cardX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        currentIcon = Assets.goodTexture;
                    } else {
                        currentIcon = Assets.perfectTexture;
                    }
                    if (cardY < 90) {
                        cardY = (int) (cardY + speedMul * 1.5F * delta);
                    } else {
                        cardY = 90;
                    }
                    hintText = "";
                    titleSize = 35.0F;
                    textWidth = 90;
                    stepDone8 = false;
                    break;
                case 14:
                    // While the replay is still on offer this step shows the play-again hint;
                    // after it has been used, the step shows the next song's title.
                    if (replayFlag1) {
                        cardX = 805;
                        cardY = 700;
                        hintText = GameActivityBase.resources.getString(R.string.play_again);
                        titleSize = 32.0F;
                        textWidth = 64;
                        break;
                    }
                    cardY = 700;
                    hintText = GameActivityBase.resources.getString(R.string.play_mexican_hat_dance);
                    titleSize = 35.0F;
                    textWidth = 95;
                    break;
                case 15:
                    cardY = 700;
                    cardX = 805;
                    hintText = GameActivityBase.resources.getString(R.string.remember_time_signature);
                    titleSize = 18.0F;
                    textWidth = 45;
                    break;
                case 16:
                    cardY = 700;
                    cardX = 805;
                    hintText = GameActivityBase.resources.getString(R.string.play_count_sing);
                    titleSize = 35.0F;
                    textWidth = 95;
                    stepDone4 = false;
                    break;
                case 17:
                    hintText = "";
                    if (!stepDone4) {
                        currentIcon = Assets.mexicanHatDance1Texture;
                    }
                    // This song's sheet is drawn at y 0.
                    cardY = 0;
                    if (lessonStep == 17) {
                        if (cardX <= 0 && !hitPending) {
                            speedMul = 0;
                        }
                        if (cardX > -1437.5) {
                            cardX = (int) Math.floor(cardX - speedMul * speedFactor * delta);
                            break;
                        }
                        cardX = 805;
                        if (!stepDone4) {
                            stepDone4 = true;
                            currentIcon = Assets.mexicanHatDance2Texture;
                            hitPending = false;
                            break;
                        }
                        if (!mexicanHatDanceDone) {
                            gameHost.markLearnedMexicanHatDance();
                            mexicanHatDanceDone = true;
                        }
                        lessonStep = 18;
                        Assets.applauseSound.play(1.0F);
                        loadSongFile(resolveSongName());
                        startSong(1);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        // An interstitial is requested through gameHost after the applause and the
                        // song start.
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                case 18:
                    cardX = 230;
                    if (lastMisses > 7) {
                        currentIcon = Assets.manyMissesTexture;
                        cardX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        currentIcon = Assets.goodTexture;
                    } else {
                        currentIcon = Assets.perfectTexture;
                    }
                    if (cardY < 90) {
                        cardY = (int) (cardY + speedMul * 1.5F * delta);
                    } else {
                        cardY = 90;
                    }
                    hintText = "";
                    titleSize = 35.0F;
                    textWidth = 90;
                    stepDone4 = false;
                    break;
                case 19:
                    // After the second song a play-again prompt is offered once; after that the
                    // same step moves to lesson 4.
                    if (replayFlag2) {
                        cardX = 805;
                        cardY = 700;
                        hintText = GameActivityBase.resources.getString(R.string.play_again);
                        titleSize = 32.0F;
                        textWidth = 64;
                        break;
                    }
                    cardX = 805;
                    cardY = 600;
                    titleSize = 30.0F;
                    lessonId = 4;
                    // The saved counter is raised only when lesson 4 is new; the menu limit is
                    // raised in memory either way, and the lesson and step are saved before the
                    // handoff.
                    if (lessonId > maxLesson) {
                        gameHost.setLessonsStarted(lessonId);
                    }
                    lessonStep = 1;
                    maxLesson = Math.max(maxLesson, 4);
                    gameHost.setPage(lessonStep);
                    gameHost.setLesson(lessonId);
                    // When lesson 4 is locked the prompt shows once and the lesson stays here on
                    // lesson 4 step 1; when unlocked the other lesson screen is loaded.
                    if (!GameActivityBase.lesson4Unlocked) {
                        if (!songPrepared) {
                            gameHost.promptUnlockLesson4();
                            songPrepared = true;
                        }
                        break;
                    }
                    LoadingScreen.loadSecondLessons(host);
                    break;
                default:
                    break;
            }
        }
    }

    /** Called each frame for lesson 4, which is shown by the interval lesson screen. */
    private void updateLessonFour(float delta) {
        if (lessonRunning) {
            switch (lessonStep) {
                case 0:
                    lessonRunning = false;
                    introPhase = true;
                    break;
                case 1:
                    // Lesson 4 is not taught here: step 1 either waits on the unlock prompt with
                    // nothing drawn or loads the other lesson screen through LoadingScreen.
                    if (!GameActivityBase.lesson4Unlocked) {
                        if (!songPrepared) {
                            gameHost.promptUnlockLesson4();
                            songPrepared = true;
                        }
                        cardY = 700;
                        hintText = "";
                        break;
                    }
                    LoadingScreen.loadSecondLessons(host);
                    break;
                default:
                    break;
            }
        }
    }

    /* ---------------------------------------------------------------
     * Transition / slide helpers
     * --------------------------------------------------------------- */

    /** Moves the octave strip one octave left or right after a tap on its arrows. */
    private void updateSlide(float delta) {
        // A left move brings slideX up to 0 at 700 px per second and then lowers currentSlot by
        // one octave; a right move brings it down to -800 and raises it. The new layout is chosen
        // to match, for example c3 to c2 selects layoutFlag2.
        if (slideLeftDone) {
            if (slideX < 0) {
                slideX = (int) (slideX + 700.0F * delta);
            } else {
                slideX = 0;
                slideLeftDone = false;
                if (currentSlot == Assets.c2Texture) {
                    currentSlot = Assets.c1Texture;
                    setLayout2();
                } else if (currentSlot == Assets.c3Texture) {
                    currentSlot = Assets.c2Texture;
                    setLayout3();
                } else if (currentSlot == Assets.c4Texture) {
                    currentSlot = Assets.c3Texture;
                    setLayout4();
                } else if (currentSlot == Assets.c5Texture) {
                    currentSlot = Assets.c4Texture;
                    setLayout5();
                } else if (currentSlot == Assets.c6Texture) {
                    currentSlot = Assets.c5Texture;
                    setLayout6();
                }
            }
        } else if (slideRightDone) {
            if (slideX > -800) {
                slideX = (int) (slideX - 700.0F * delta);
            } else {
                slideX = -800;
                slideRightDone = false;
                if (currentSlot == Assets.c5Texture) {
                    currentSlot = Assets.c6Texture;
                    beginPlayback();
                } else if (currentSlot == Assets.c4Texture) {
                    currentSlot = Assets.c5Texture;
                    setLayout6();
                } else if (currentSlot == Assets.c3Texture) {
                    currentSlot = Assets.c4Texture;
                    setLayout5();
                } else if (currentSlot == Assets.c2Texture) {
                    currentSlot = Assets.c3Texture;
                    setLayout4();
                } else if (currentSlot == Assets.c1Texture) {
                    currentSlot = Assets.c2Texture;
                    setLayout3();
                }
            }
        }
    }

    /**
     * Draws one frame in layers: background, keyboard and pressed keys, octave strip and bar,
     * title frame, then either the title text or the lesson content with result screen, hint,
     * picture, feedback and menu, and last the tip overlay, so later layers cover earlier ones.
     */
    @Override
    public void present(float delta) {
        Renderer renderer = host.getRendererHost();

        /*--------------------------------------------
         * Background and keyboard
         *--------------------------------------------*/

        renderer.drawBitmapRegion(backgroundBitmap, 0, 0, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), 801, 480);
        renderer.drawBitmap(Assets.midiPianoTexture, 0.0F, 320.0F);
        // A black bar from y 267 to 321 holds the speech, book and octave controls above the keys.
        renderer.fillRect(0, 267, 803, 54, Color.BLACK);
        if (showButtons) {
            // The speech icon shows off whenever audio is disabled or there is no local narration
            // file.
            if (audioOn && !noLocalSong) {
                renderer.drawBitmap(Assets.speechOnTexture, 670.0F, 269.0F);
            } else if (!audioOn || noLocalSong) {
                renderer.drawBitmap(Assets.speechOffTexture, 670.0F, 269.0F);
            }
            renderer.drawBitmap(Assets.lilBookTexture, 734.0F, 272.0F);
        }

        // pressed black keys
        if (keyLitTop5b) {
            // Black-key shadows take a 36 by 194 source area and draw it squeezed to 36 by 104.
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 53, 289, 0, 0, 36, 194, 36, 104);
        }
        if (keyLitTop6b) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 146, 289, 0, 0, 36, 194, 36, 104);
        }
        if (keyLitTop7) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 289, 289, 0, 0, 36, 194, 36, 104);
        }
        if (keyLitTop1) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 378, 289, 0, 0, 36, 194, 36, 104);
        }
        if (keyLitTop2) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 469, 289, 0, 0, 36, 194, 36, 104);
        }
        if (keyLitTop3) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 612, 289, 0, 0, 36, 194, 36, 104);
        }
        if (keyLitTop4) {
            renderer.drawBitmapRegion(Assets.lilShadowTexture, 707, 289, 0, 0, 36, 194, 36, 104);
        }

        // pressed white keys
        if (keyLit1) {
            // White keys 1 and 8 both use the C shadow image, while keys 9 and 10 use their own D
            // and E images.
            renderer.drawBitmapRegion(Assets.cShaTexture, 0, 287, 0, 0, 78, 349, 76, 193);
        }
        if (keyLit2) {
            renderer.drawBitmapRegion(Assets.dShaTexture, 76, 287, 0, 0, 78, 349, 83, 192);
        }
        if (keyLit3) {
            renderer.drawBitmapRegion(Assets.eShaTexture, 159, 287, 0, 0, 78, 349, 78, 193);
        }
        if (keyLit4) {
            renderer.drawBitmapRegion(Assets.fShaTexture, 238, 288, 0, 0, 78, 349, 78, 191);
        }
        if (keyLit5) {
            renderer.drawBitmapRegion(Assets.gShaTexture, 316, 287, 0, 0, 78, 349, 84, 193);
        }
        if (keyLit6) {
            renderer.drawBitmapRegion(Assets.aShaTexture, 400, 286, 0, 0, 78, 349, 78, 194);
        }
        if (keyLit7) {
            renderer.drawBitmapRegion(Assets.bShaTexture, 479, 287, 0, 0, 78, 349, 78, 192);
        }
        if (keyLit8) {
            renderer.drawBitmapRegion(Assets.cShaTexture, 560, 286, 0, 0, 78, 349, 78, 192);
        }
        if (keyLit9) {
            renderer.drawBitmapRegion(Assets.d5ShaTexture, 638, 288, 0, 0, 78, 349, 83, 192);
        }
        if (keyLit10) {
            renderer.drawBitmapRegion(Assets.e5ShaTexture, 720, 288, 0, 0, 78, 349, 78, 193);
        }

        renderer.drawBitmap(currentSlot, 15.0F, 442.0F);

        // With a MIDI device connected, small previous and next icons mark the two navigation
        // black keys.
        if (GameActivityBase.midiConnected) {
            renderer.drawBitmapRegion(Assets.prevTexture, 58, 334, 0, 0, 76, 76, 25, 25);
            renderer.drawBitmapRegion(Assets.nextTexture, 154, 334, 0, 0, 76, 76, 25, 25);
        }

        // The scroller is drawn only while a slide is running; its 1600 by 290 image is drawn 160
        // px high at slideX, covering the keyboard.
        if (animating || slideRightDone || slideLeftDone || slideLeftPending || slideRightPending) {
            renderer.drawBitmapRegion(Assets.pianoScrollerTexture, slideX, 320, 0, 0, 1600, 290, 1600, 160);
        }

        /*--------------------------------------------
         * Octave bar
         *--------------------------------------------*/

        renderer.drawBitmap(Assets.pianoNavigatorTexture, 193.0F, 275.0F);
        // The marker x positions are the left edges of the octave button ranges in handleTouches.
        if (layoutFlag1) {
            renderer.drawBitmap(Assets.currentPianoTexture, 283.0F, 277.0F);
        } else if (layoutFlag2) {
            renderer.drawBitmap(Assets.currentPianoTexture, 307.0F, 277.0F);
        } else if (layoutFlag3) {
            renderer.drawBitmap(Assets.currentPianoTexture, 342.0F, 277.0F);
        } else if (layoutFlag4) {
            renderer.drawBitmap(Assets.currentPianoTexture, 388.0F, 277.0F);
        } else if (layoutFlag5) {
            renderer.drawBitmap(Assets.currentPianoTexture, 434.0F, 277.0F);
        } else if (layoutFlag6) {
            renderer.drawBitmap(Assets.currentPianoTexture, 475.0F, 277.0F);
        }

        // The title frame is drawn every frame; at y 600 it is below the screen.
        renderer.drawBitmap(titleFrame, 180.0F, iconY);

        /*--------------------------------------------
         * Lesson content
         *--------------------------------------------*/

        if (introDone) {
            // While the title text shows, no lesson content is drawn, and during the slide-in
            // nothing but the frame is.
            renderer.drawText(titleText, textWidth, textY, titleSize, titleColor);
        } else if (lessonRunning) {
            // result screen
            if (lessonId == 1 && (lessonStep == 35 || lessonStep == 44)
                    || lessonId == 2 && (lessonStep == 14 || lessonStep == 19)
                    || lessonId == 3 && (lessonStep == 13 || lessonStep == 18)) {
                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, Color.WHITE);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, Color.WHITE);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // The correct score shown is hits minus misses, not below 0: 20 hits and 5 misses
                // show 15, 3 hits and 7 misses show 0.
                renderer.drawText("" + ((lastHits - lastMisses) < 0 ? 0 : (lastHits - lastMisses)), 480, 280, 36.0F, Color.YELLOW);
                renderer.drawText("" + lastMisses, 480, 400, 36.0F, Color.YELLOW);
                renderer.drawBitmapTinted(bubbleSlot2, bubbleX2, bubbleY2, bubbleAlpha2);
                renderer.drawBitmapTinted(bubbleSlot3, bubbleX2 - 110, bubbleY2 + 80, bubbleAlpha2);
                renderer.drawBitmapTinted(bubbleSlot1, bubbleX1, bubbleY1, bubbleAlpha1);
            }

            if (hintText.length() > 1) {
                if (Build.VERSION.SDK_INT > 21) {
                    // Devices above API 21 get a rounded translucent panel from drawPatch; older
                    // ones a plain rectangle from drawGlyph.
                    renderer.drawPatch(20, 87, 755, 91, 20, Color.BLACK, 160);
                } else {
                    renderer.drawGlyph(20, 87, 755, 91, Color.BLACK, 200);
                }
            }

            // long hints are split into two lines at a word boundary
            if (hintText.length() >= 48) {
                splitAt = wrapIndex(hintText);
                // The two halves are drawn 42 px apart, at textY - 16 and textY + 26, so they
                // centre near the one-line position.
                renderer.drawTextOutlined(hintText.substring(0, splitAt), 80, textY - 16, 28.800001F, titleColor, hintAlpha);
                renderer.drawTextOutlined(hintText.substring(splitAt), 80, textY + 26, 28.800001F, titleColor, hintAlpha);
            } else if (measureText(hintText, renderer) > 660.0F) {
                renderer.drawLabelOutlined(hintText, 82, textY + 6, 25.2F, titleColor, hintAlpha);
            } else {
                renderer.drawTextOutlined(hintText, textWidth, textY + 6, titleSize * 1.2F, titleColor, hintAlpha);
            }

            // wide sheets are drawn scaled up
            if (currentIcon.getWidth() >= 1233) {
                // The 1.15 scale is why the practice steps scroll sheets to x -1437.5, the scaled
                // width of a 1250 px sheet.
                renderer.drawBitmapRegionScaled(currentIcon, cardX, cardY, 0, 0, currentIcon.getWidth(), currentIcon.getHeight(), (int) (currentIcon.getWidth() * 1.15F), (int) (currentIcon.getHeight() * 1.15F), noteAlpha);
            } else {
                renderer.drawBitmapTinted(currentIcon, cardX, cardY, noteAlpha);
            }

            if (lessonId == 1 && lessonStep == 10) {
                // On lesson 1 step 10 the picture is drawn a second time at x 577, using the same
                // y and alpha.
                renderer.drawBitmapTinted(currentIcon, 577.0F, cardY, noteAlpha);
            }

            renderer.drawBitmap(Assets.prevTexture, 35.0F, 170.0F);
            renderer.drawBitmap(Assets.nextTexture, 670.0F, 170.0F);

            // hit/miss feedback during the practice steps
            if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43)
                    || lessonId == 2 && (lessonStep == 13 || lessonStep == 18)
                    || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
                if (hitFeedback) {
                    // The face appears only when emojiEnabled is set; the four stars form a
                    // diamond around handX and shrink with handSize.
                    if (GameActivityBase.emojiEnabled) {
                        renderer.drawBitmapTinted(Assets.happyTexture, noteX, noteY, fadeAlpha);
                    }
                    renderer.drawBitmapRegion(Assets.starTexture, handX + 20, handY, 0, 0, 42, 42, handSize, handSize);
                    renderer.drawBitmapRegion(Assets.starTexture, handX - 10, handY + 20, 0, 0, 42, 42, handSize, handSize);
                    renderer.drawBitmapRegion(Assets.starTexture, handX + 50, handY + 20, 0, 0, 42, 42, handSize, handSize);
                    renderer.drawBitmapRegion(Assets.starTexture, handX + 20, handY + 40, 0, 0, 42, 42, handSize, handSize);
                } else if (missFeedback) {
                    if (GameActivityBase.emojiEnabled) {
                        renderer.drawBitmapTinted(Assets.sadTexture, noteX, noteY, fadeAlpha);
                    }
                    // show which key should have been played
                    if (highlightA) {
                        // After a miss the note marker is drawn over the expected key, at x 0, 81,
                        // 161, 242 or 320 for highlightA to highlightE.
                        renderer.drawBitmap(Assets.noteTexture, 0.0F, 310.0F);
                    }
                    if (highlightB) {
                        renderer.drawBitmap(Assets.noteTexture, 81.0F, 310.0F);
                    }
                    if (highlightC) {
                        renderer.drawBitmap(Assets.noteTexture, 161.0F, 310.0F);
                    }
                    if (highlightD) {
                        renderer.drawBitmap(Assets.noteTexture, 242.0F, 310.0F);
                    }
                    if (highlightE) {
                        renderer.drawBitmap(Assets.noteTexture, 320.0F, 310.0F);
                    }
                }
            }

            if (menuOpen) {
                // Each page has its own menu image, and padlocks are drawn over the grid cells of
                // lessons whose unlock flags are false.
                if (pageMode == 0) {
                    renderer.drawBitmap(Assets.tocTexture, 114.0F, 185.0F);
                } else if (pageMode == 1) {
                    renderer.drawBitmap(Assets.toc2Texture, 114.0F, 185.0F);
                }

                // lock icons on lessons that are not unlocked
                if (pageMode == 0) {
                    if (!GameActivityBase.lesson2Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 310.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson3Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 195.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson4Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 310.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson5Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 195.0F, 423.0F);
                    }
                    if (!GameActivityBase.lesson6Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 310.0F, 423.0F);
                    }
                    if (!GameActivityBase.lesson7Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 430.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson8Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 560.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson9Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 430.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson10Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 560.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson11Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 425.0F, 423.0F);
                    }
                } else if (pageMode == 1) {
                    if (!GameActivityBase.lesson12Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 195.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson13Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 310.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson14Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 195.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson15Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 310.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson16Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 310.0F, 423.0F);
                    }
                    if (!GameActivityBase.lesson17Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 430.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson18Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 560.0F, 244.0F);
                    }
                    if (!GameActivityBase.lesson19Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 430.0F, 327.0F);
                    }
                    if (!GameActivityBase.lesson20Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 560.0F, 327.0F);
                    }
                }
            }
        }

        /*--------------------------------------------
         * Navigation tip overlay
         *--------------------------------------------*/

        if (midiNavOn && lessonRunning && (tipStep == 0 && lessonStep > 3 || tipStep > 0)) {
            // The tip overlay dims the top 320 px, slides its panel in from tipX, and points a
            // hand at the first navigation key for tipStep 0 or the second for tipStep 1.
            renderer.drawGlyph(0, 0, 800, 320, Color.BLACK, 98);
            if (Build.VERSION.SDK_INT > 21) {
                renderer.drawPatch(tipX, 90, isRussian ? 400 : 350, 200, 20, Color.BLACK, 160);
            } else {
                renderer.drawGlyph(tipX, 90, isRussian ? 400 : 350, 200, Color.BLACK, 200);
            }

            if (Assets.tipTexture != null) {
                renderer.drawBitmap(Assets.tipTexture, tipX + 140, 95.0F);
            }

            if (tipStep == 0) {
                renderer.drawText(GameActivityBase.resources.getString(R.string.tip), tipX + 70, 175, 17.0F, Color.WHITE);
                renderer.drawCaption(GameActivityBase.resources.getString(R.string.prev_tip_info), tipX + 70, 210, 16.0F, Color.WHITE);
                renderer.drawText(GameActivityBase.resources.getString(R.string.try_it), tipX + 140, 280, 18.0F, Color.WHITE);
                renderer.drawBitmap(Assets.oneHandInvertedTexture, tipX + 70, 350.0F);
            } else if (tipStep == 1) {
                renderer.drawText(GameActivityBase.resources.getString(R.string.great_job), tipX + 120, 175, 20.0F, Color.WHITE);
                renderer.drawCaption(GameActivityBase.resources.getString(R.string.next_tip_info), tipX + 70, 210, 16.0F, Color.WHITE);
                renderer.drawBitmap(Assets.oneHandInvertedTexture, tipX + 170, 350.0F);
            }

            // A tap_this_key string longer than 35 characters is split at character 34, whatever
            // word that falls in, and drawn on two lines.
            if (GameActivityBase.resources.getString(R.string.tap_this_key).length() > 35) {
                renderer.drawCaption(GameActivityBase.resources.getString(R.string.tap_this_key).substring(0, 34), tipX + 65, 230, 16.0F, Color.WHITE);
                renderer.drawCaption(GameActivityBase.resources.getString(R.string.tap_this_key).substring(34), tipX + 65, 250, 16.0F, Color.WHITE);
            } else {
                renderer.drawCaption(GameActivityBase.resources.getString(R.string.tap_this_key), tipX + 65, 240, 16.0F, Color.WHITE);
            }

            renderer.drawText(GameActivityBase.resources.getString(R.string.try_it), tipX + 140, 280, 18.0F, Color.WHITE);
        }
    }

    /**
     * Pairs with resume. It saves the current lesson and the highest lesson reached, then pauses
     * playback and sets paused so that resume resumes only playback interrupted here. Player
     * errors are ignored.
     */
    @Override
    public void pause() {
        // When the screen was opened from the lessons menu the lesson is not saved here.
        if (!LessonsMenuActivity.unlockChecked) {
            gameHost.setLesson(lessonId);
        }
        if (lessonId > maxLesson) {
            gameHost.setLessonsStarted(lessonId);
        }
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                paused = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resumes only when pause paused the player and it is still not playing.
     */
    @Override
    public void resume() {
        try {
            // paused is cleared only after a successful start, so a start that fails can be tried
            // again on the next resume.
            if (paused && player != null && !player.isPlaying()) {
                player.start();
                paused = false;
            }
        } catch (Exception e) {
        }
    }

    /** Dims the lesson picture on steps where it sits behind the hint. */
    private void setFadeTarget(int lesson) {
        // The dim value is then raised by update at 5 per frame, so the picture fades in from 80
        // to 255 over 35 frames. Lesson 1 steps before 6, 22 to 24, 27 to 30 and the practice
        // steps keep their alpha; lesson 2 skips steps 18 and 20; lesson 3 always dims.
        if (lessonId == 1) {
            if (lessonStep >= 6 && (lessonStep < 22 || lessonStep > 24) && (lessonStep < 27 || lessonStep > 30)
                    && lessonStep != 34 && lessonStep != 43) {
                noteAlpha = 80;
            }
        } else if (lessonId == 2) {
            if (lessonStep != 18 && lessonStep != 20) {
                noteAlpha = 80;
            }
        } else {
            noteAlpha = 80;
        }
    }

    /**
     * Selects layoutFlag1, the lowest octave, and clears the rest; with the setters below, exactly
     * one flag is set after any call.
     */
    private void setLayout2() {
        layoutFlag1 = true;
        layoutFlag2 = false;
        layoutFlag3 = false;
        layoutFlag4 = false;
        layoutFlag5 = false;
        layoutFlag6 = false;
    }

    private void setLayout3() {
        layoutFlag1 = false;
        layoutFlag2 = true;
        layoutFlag3 = false;
        layoutFlag4 = false;
        layoutFlag5 = false;
        layoutFlag6 = false;
    }

    private void setLayout4() {
        layoutFlag1 = false;
        layoutFlag2 = false;
        layoutFlag3 = true;
        layoutFlag4 = false;
        layoutFlag5 = false;
        layoutFlag6 = false;
    }

    private void setLayout5() {
        layoutFlag1 = false;
        layoutFlag2 = false;
        layoutFlag3 = false;
        layoutFlag4 = true;
        layoutFlag5 = false;
        layoutFlag6 = false;
    }

    private void setLayout6() {
        layoutFlag1 = false;
        layoutFlag2 = false;
        layoutFlag3 = false;
        layoutFlag4 = false;
        layoutFlag5 = true;
        layoutFlag6 = false;
    }

    /**
     * Selects layoutFlag6, the highest octave, in the same way as the setLayoutN methods.
     */
    private void beginPlayback() {
        layoutFlag1 = false;
        layoutFlag2 = false;
        layoutFlag3 = false;
        layoutFlag4 = false;
        layoutFlag5 = false;
        layoutFlag6 = true;
    }

    /** Counts a correct key and places the sparkles over the pressed key. */
    private void registerHit() {
        // The hit is counted both here and through gameHost. Stars reset to y 250 and size 42;
        // when several keys are held, the last matching check decides handX.
        hitCount++;
        gameHost.incrementCorrectHits();
        hitFeedback = true;
        noteX = 450;
        noteY = 300;
        missFeedback = false;
        fadeAlpha = 255;
        handY = 250;
        handSize = 42;
        if (keyLit1) {
            handX = 0;
        }
        if (keyLit2) {
            handX = 81;
        }
        if (keyLit3) {
            handX = 161;
        }
        if (keyLit4) {
            handX = 242;
        }
        if (keyLit5) {
            handX = 320;
        }
        if (keyLit8) {
            handX = 562;
        }
        if (keyLit9) {
            handX = 640;
        }
        if (keyLit10) {
            handX = 720;
        }
    }

    /** Counts a wrong key and stops the sheet. */
    private void registerMiss() {
        // Stopping the sheet makes the player wait on the missed note: speedMul stays 0 until a
        // correct key sets it to 140. Every wrong key in a practice step is counted, black keys
        // included.
        hitFeedback = false;
        missFeedback = true;
        missCount++;
        gameHost.incrementMissedHits();
        noteX = 450;
        noteY = 300;
        fadeAlpha = 255;
        speedMul = 0;
    }

    /**
     * Clears every expected-key flag, leaving no key that can score a hit until one is set again.
     */
    private void clearHighlights() {
        highlightA = false;
        highlightB = false;
        highlightC = false;
        highlightD = false;
        highlightE = false;
        highlightF = false;
    }

    @Override
    public void dispose() {
        // After release the player cannot be used again.
        if (player != null) player.release();
    }

    /* ---------------------------------------------------------------
     * Key events (called from touch or MIDI)
     * --------------------------------------------------------------- */

    private void pressWhiteKey6() {
        // The sixth white key is never an expected note, so in any practice step it only counts a
        // miss.
        keyLit6 = true;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    private void pressBlackKey5() {
        // Black keys are never expected notes, so in a practice step this press only counts a
        // miss.
        keyLitTop2 = true;
        hitAreaX = 469;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    private void pressWhiteKey7() {
        keyLit7 = true;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    private void pressWhiteKey1() {
        // Grades the first white key, C. In lesson 1 step 34 the hit counts spell C D E F G twice,
        // G F E D C twice, then up and down once more, ending at hit 30. A wrong key leaves
        // highlightA set, so C is still expected afterwards.
        keyLit1 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 1 || hitCount == 6 || hitCount == 21) {
                        highlightB = true;
                    } else if (hitCount == 15 || hitCount == 20 || hitCount == 30) {
                        // Hit 20 starts the third part at once by moving the sheet to x 700 with
                        // its third image, without waiting for the scroll to finish.
                        if (hitCount == 20) {
                            cardX = 700;
                            stepDone2 = true;
                            currentIcon = Assets.rightHandWarmUp3Texture;
                            highlightA = true;
                            hitPending = false;
                        } else if (hitCount == 30) {
                            // Hit 30 ends the run from the key press, doing what the sheet-end
                            // path in updateLessonOne does, so whichever comes first finishes it.
                            if (!rightHandWarmUpDone) {
                                gameHost.markPlayedRHWarmUp();
                                rightHandWarmUpDone = true;
                            }
                            hitPending = false;
                            clearHighlights();
                            lessonStep = 35;
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1.0F);
                            cardX = 249;
                            cardY = -200;
                        } else {
                            highlightE = true;
                            hitPending = true;
                        }
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    // In step 43 the song runs E E F G G F E D C C D E E D D, then again, so C is
                    // followed by C at hits 9, 24 and 29; hit 30 ends the run and plays the
                    // recording.
                    if (hitCount == 9 || hitCount == 24 || hitCount == 29 || hitCount == 30) {
                        highlightA = true;
                        if (hitCount == 30) {
                            if (!odeToJoyDone) {
                                gameHost.markLearnedOdeToJoy();
                                odeToJoyDone = true;
                            }
                            clearHighlights();
                            hitPending = false;
                            lessonStep = 44;
                            Assets.applauseSound.play(1.0F);
                            player.reset();
                            openAsset("english_audio/odetojoy.ogg");
                            startSong(1);
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            cardX = 249;
                            cardY = -200;
                        }
                    } else if (hitCount == 10 || hitCount == 25) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    // In lesson 2 step 13 the left hand plays G F E D C, then G F E D C again,
                    // then up C D E F G; hit 5 lets the sheet scroll freely and hit 10 brings in
                    // part two.
                    if (hitCount == 5) {
                        highlightE = true;
                        hitPending = true;
                    } else if (hitCount == 10) {
                        cardX = 650;
                        highlightA = true;
                        if (!stepDone5) {
                            stepDone5 = true;
                            currentIcon = Assets.leftHandWarmUp2Texture;
                            hitPending = false;
                        }
                    } else if (hitCount == 25) {
                        highlightA = true;
                        hitPending = true;
                    } else if (hitCount == 11 || hitCount == 26) {
                        highlightB = true;
                    } else if (hitCount == 16) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    // In the song of lesson 2 step 18, C is followed by F at hits 1 and 13.
                    if (hitCount == 1 || hitCount == 13) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    // In lesson 3 step 12 C, D, E, F and G are played up, then G held, then back
                    // down to C held; hits 12 to 14 repeat C, hit 14 brings in the second sheet
                    // and hit 28 ends the run.
                    if (hitCount == 1) {
                        highlightB = true;
                    } else if (hitCount == 12 || hitCount == 13 || hitCount == 14
                            || hitCount == 26 || hitCount == 27 || hitCount == 28) {
                        highlightA = true;
                        if (hitCount == 14) {
                            cardX = 650;
                            if (!stepDone8) {
                                stepDone8 = true;
                                currentIcon = Assets.grandStaff2Texture;
                                hitPending = false;
                            }
                        } else if (hitCount == 28) {
                            if (!grandStaffWarmUpDone) {
                                gameHost.markLearnedGrandStaff();
                                grandStaffWarmUpDone = true;
                            }
                            lessonStep = 13;
                            Assets.applauseSound.play(1.0F);
                            cardX = 249;
                            cardY = -200;
                            hitPending = false;
                            clearHighlights();
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                        }
                    } else if (hitCount == 15) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    // In lesson 3 step 17 hit 10 on C brings in the second sheet, and the run ends
                    // at hit 19.
                    if (hitCount == 10) {
                        highlightE = true;
                        cardX = 650;
                        if (!stepDone4) {
                            stepDone4 = true;
                            currentIcon = Assets.mexicanHatDance2Texture;
                            hitPending = false;
                        }
                        gameHost.hideAdBanner();
                    } else if (hitCount == 19) {
                        if (!mexicanHatDanceDone) {
                            gameHost.markLearnedMexicanHatDance();
                            mexicanHatDanceDone = true;
                        }
                        lessonStep = 18;
                        Assets.applauseSound.play(1.0F);
                        loadSongFile(resolveSongName());
                        startSong(1);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        gameHost.showAdBanner();
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    private void pressWhiteKey8() {
        // The eighth white key is the next C and is graded exactly like the first white key.
        keyLit8 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 1 || hitCount == 6 || hitCount == 21) {
                        highlightB = true;
                    } else if (hitCount == 15 || hitCount == 20 || hitCount == 30) {
                        if (hitCount == 20) {
                            cardX = 700;
                            stepDone2 = true;
                            currentIcon = Assets.rightHandWarmUp3Texture;
                            highlightA = true;
                            hitPending = false;
                        } else if (hitCount == 30) {
                            if (!rightHandWarmUpDone) {
                                gameHost.markPlayedRHWarmUp();
                                rightHandWarmUpDone = true;
                            }
                            lessonStep = 35;
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1.0F);
                            cardX = 249;
                            cardY = -200;
                        } else {
                            highlightE = true;
                            hitPending = true;
                        }
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 9 || hitCount == 24 || hitCount == 29 || hitCount == 30) {
                        highlightA = true;
                        if (hitCount == 30) {
                            if (!odeToJoyDone) {
                                gameHost.markLearnedOdeToJoy();
                                odeToJoyDone = true;
                            }
                            clearHighlights();
                            hitPending = false;
                            lessonStep = 44;
                            Assets.applauseSound.play(1.0F);
                            player.reset();
                            openAsset("english_audio/odetojoy.ogg");
                            startSong(1);
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            cardX = 249;
                            cardY = -200;
                        }
                    } else if (hitCount == 10 || hitCount == 25) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 5) {
                        highlightE = true;
                        hitPending = true;
                    } else if (hitCount == 10) {
                        cardX = 650;
                        highlightA = true;
                        if (!stepDone5) {
                            stepDone5 = true;
                            currentIcon = Assets.leftHandWarmUp2Texture;
                            hitPending = false;
                        }
                    } else if (hitCount == 25) {
                        highlightA = true;
                        hitPending = true;
                    } else if (hitCount == 11 || hitCount == 26) {
                        highlightB = true;
                    } else if (hitCount == 16) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 1 || hitCount == 13) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 1) {
                        highlightB = true;
                    } else if (hitCount == 12 || hitCount == 13 || hitCount == 14
                            || hitCount == 26 || hitCount == 27 || hitCount == 28) {
                        highlightA = true;
                        if (hitCount == 14) {
                            cardX = 650;
                            if (!stepDone8) {
                                stepDone8 = true;
                                currentIcon = Assets.grandStaff2Texture;
                                hitPending = false;
                            }
                        } else if (hitCount == 28) {
                            if (!grandStaffWarmUpDone) {
                                gameHost.markLearnedGrandStaff();
                                grandStaffWarmUpDone = true;
                            }
                            lessonStep = 13;
                            Assets.applauseSound.play(1.0F);
                            cardX = 249;
                            cardY = -200;
                            hitPending = false;
                            clearHighlights();
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                        }
                    } else if (hitCount == 15) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightA) {
                    registerHit();
                    highlightA = false;
                    if (hitCount == 10) {
                        highlightE = true;
                        cardX = 650;
                        if (!stepDone4) {
                            stepDone4 = true;
                            currentIcon = Assets.mexicanHatDance2Texture;
                            hitPending = false;
                        }
                        gameHost.hideAdBanner();
                    } else if (hitCount == 19) {
                        if (!mexicanHatDanceDone) {
                            gameHost.markLearnedMexicanHatDance();
                            mexicanHatDanceDone = true;
                        }
                        lessonStep = 18;
                        Assets.applauseSound.play(1.0F);
                        loadSongFile(resolveSongName());
                        startSong(1);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        gameHost.showAdBanner();
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    /** Previous-step key; a double tap goes back one step. */
    private void pressBlackKey1() {
        // In a practice step this key is also a miss. Two presses with no other key released
        // between them go back one step, and the first such double press while the tip is on moves
        // it to its second part.
        keyLitTop5b = true;
        hitAreaX = 53;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
        tapCount2++;
        if (tapCount2 >= 2) {
            tapCount2 = 0;
            if (midiNavOn && tipStep == 0) {
                tipStep = 1;
            }
            retreatLesson();
        }
    }

    private void pressBlackKey6() {
        // Black keys six and seven are graded only as misses during practice.
        keyLitTop3 = true;
        hitAreaX = 612;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    private void pressBlackKey7() {
        keyLitTop4 = true;
        hitAreaX = 707;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    private void pressWhiteKey2() {
        // Grades the second white key, D. A D in the run moves on to the key named for that hit
        // count; for example in lesson 1 step 34 hit 2 leads to E and hit 14 back to C.
        keyLit2 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 2 || hitCount == 7 || hitCount == 22) {
                        highlightC = true;
                    } else if (hitCount == 14 || hitCount == 19 || hitCount == 29) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 8 || hitCount == 23 || hitCount == 28) {
                        highlightA = true;
                    } else if (hitCount == 11 || hitCount == 26) {
                        highlightC = true;
                    } else if (hitCount == 14) {
                        highlightB = true;
                    } else if (hitCount == 15) {
                        highlightC = true;
                        // Hit 15 ends the first half of the song: the next part's sheet is shown
                        // from x 650 and E is expected.
                        cardX = 650;
                        stepDone3 = true;
                        currentIcon = Assets.odeToJoy2Texture;
                        hitPending = false;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 4 || hitCount == 9 || hitCount == 24) {
                        highlightA = true;
                    } else if (hitCount == 12 || hitCount == 27) {
                        highlightC = true;
                    } else if (hitCount == 17) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 6 || hitCount == 18) {
                        highlightE = true;
                    } else if (hitCount == 10 || hitCount == 22) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 2 || hitCount == 16) {
                        highlightC = true;
                    } else if (hitCount == 11 || hitCount == 25) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    // In lesson 3 step 17 hits 5 and 15 on D let the sheet scroll freely while E
                    // is expected next.
                    if (hitCount == 5 || hitCount == 15) {
                        highlightC = true;
                        hitPending = true;
                    } else if (hitCount == 8) {
                        highlightC = true;
                    } else if (hitCount == 18) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    private void pressWhiteKey9() {
        // The ninth white key is the next D and is graded exactly like the second white key.
        keyLit9 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 2 || hitCount == 7 || hitCount == 22) {
                        highlightC = true;
                    } else if (hitCount == 14 || hitCount == 19 || hitCount == 29) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 8 || hitCount == 23 || hitCount == 28) {
                        highlightA = true;
                    } else if (hitCount == 11 || hitCount == 26) {
                        highlightC = true;
                    } else if (hitCount == 14) {
                        highlightB = true;
                    } else if (hitCount == 15) {
                        highlightC = true;
                        cardX = 650;
                        stepDone3 = true;
                        currentIcon = Assets.odeToJoy2Texture;
                        hitPending = false;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 4 || hitCount == 9 || hitCount == 24) {
                        highlightA = true;
                    } else if (hitCount == 12 || hitCount == 27) {
                        highlightC = true;
                    } else if (hitCount == 17) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 6 || hitCount == 18) {
                        highlightE = true;
                    } else if (hitCount == 10 || hitCount == 22) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 2 || hitCount == 16) {
                        highlightC = true;
                    } else if (hitCount == 11 || hitCount == 25) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightB) {
                    registerHit();
                    highlightB = false;
                    if (hitCount == 5 || hitCount == 15) {
                        highlightC = true;
                        hitPending = true;
                    } else if (hitCount == 8) {
                        highlightC = true;
                    } else if (hitCount == 18) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    /** Next-step key; a double tap goes forward one step. */
    private void pressBlackKey2() {
        // In a practice step this key is also a miss. Two presses with no other key released
        // between go forward one step.
        keyLitTop6b = true;
        hitAreaX = 146;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
        // The tip preference is written with commit, so it is on disk before the step changes.
        tapCount1++;
        if (tapCount1 >= 2) {
            tapCount1 = 0;
            // the tip is finished once both navigation keys were tried
            if (midiNavOn && tipStep == 1) {
                tipStep = 0;
                midiNavOn = false;
                prefs.edit().putBoolean("prefShowMidiNav", false).commit();
            }
            advanceLesson();
        }
    }

    private void pressWhiteKey3() {
        // Grades the third white key, E; in lesson 1 step 43 hits 1, 12 and 16 are E followed by E
        // again.
        keyLit3 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 8 || hitCount == 23) {
                        highlightD = true;
                    } else if (hitCount == 13 || hitCount == 18 || hitCount == 28) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 1 || hitCount == 12 || hitCount == 16) {
                        highlightC = true;
                    } else if (hitCount == 2 || hitCount == 17) {
                        highlightD = true;
                    } else if (hitCount == 7 || hitCount == 13 || hitCount == 22 || hitCount == 27) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 8 || hitCount == 23) {
                        highlightB = true;
                    } else if (hitCount == 13 || hitCount == 28) {
                        highlightD = true;
                    } else if (hitCount == 18) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 15) {
                        highlightD = true;
                    } else if (hitCount == 9 || hitCount == 21) {
                        highlightB = true;
                    } else if (hitCount == 11 || hitCount == 23) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 17) {
                        highlightD = true;
                    } else if (hitCount == 10 || hitCount == 24) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 2 || hitCount == 12) {
                        highlightE = true;
                    } else if (hitCount == 4 || hitCount == 14) {
                        highlightB = true;
                    } else if (hitCount == 6 || hitCount == 16) {
                        highlightD = true;
                    } else if (hitCount == 9) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    private void pressWhiteKey10() {
        // The tenth white key is the next E and is graded exactly like the third white key.
        keyLit10 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 8 || hitCount == 23) {
                        highlightD = true;
                    } else if (hitCount == 13 || hitCount == 18 || hitCount == 28) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 1 || hitCount == 12 || hitCount == 16) {
                        highlightC = true;
                    } else if (hitCount == 2 || hitCount == 17) {
                        highlightD = true;
                    } else if (hitCount == 7 || hitCount == 13 || hitCount == 22 || hitCount == 27) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 8 || hitCount == 23) {
                        highlightB = true;
                    } else if (hitCount == 13 || hitCount == 28) {
                        highlightD = true;
                    } else if (hitCount == 18) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 15) {
                        highlightD = true;
                    } else if (hitCount == 9 || hitCount == 21) {
                        highlightB = true;
                    } else if (hitCount == 11 || hitCount == 23) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 3 || hitCount == 17) {
                        highlightD = true;
                    } else if (hitCount == 10 || hitCount == 24) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightC) {
                    registerHit();
                    highlightC = false;
                    if (hitCount == 2 || hitCount == 12) {
                        highlightE = true;
                    } else if (hitCount == 4 || hitCount == 14) {
                        highlightB = true;
                    } else if (hitCount == 6 || hitCount == 16) {
                        highlightD = true;
                    } else if (hitCount == 9) {
                        highlightA = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    private void pressWhiteKey4() {
        // Grades the fourth white key, F.
        keyLit4 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightD) {
                    registerHit();
                    highlightD = false;
                    if (hitCount == 4 || hitCount == 9 || hitCount == 24) {
                        highlightE = true;
                    } else if (hitCount == 12 || hitCount == 17 || hitCount == 27) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightD) {
                    registerHit();
                    highlightD = false;
                    if (hitCount == 3 || hitCount == 18) {
                        highlightE = true;
                    } else if (hitCount == 6 || hitCount == 21) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightD) {
                    registerHit();
                    highlightD = false;
                    if (hitCount == 2 || hitCount == 7 || hitCount == 22) {
                        highlightC = true;
                    } else if (hitCount == 14 || hitCount == 29) {
                        highlightE = true;
                    } else if (hitCount == 19) {
                        highlightE = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightD) {
                    registerHit();
                    highlightD = false;
                    if (hitCount == 2 || hitCount == 14) {
                        highlightC = true;
                    } else if (hitCount == 4 || hitCount == 16) {
                        highlightE = true;
                    } else if (hitCount == 8 || hitCount == 20) {
                        highlightC = true;
                    } else if (hitCount == 12) {
                        // Hit 12 of the song brings in its second, shorter sheet from x 650; hit
                        // 24 ends the run and plays the recording.
                        highlightA = true;
                        cardX = 650;
                        if (!stepDone7) {
                            stepDone7 = true;
                            currentIcon = Assets.auraLee2Texture;
                            hitPending = false;
                        }
                    } else if (hitCount == 24) {
                        if (!auraLeeDone) {
                            gameHost.markLearnedAuraLee();
                            auraLeeDone = true;
                        }
                        lessonStep = 19;
                        Assets.applauseSound.play(1.0F);
                        loadSongFile(resolveSongName());
                        startSong(1);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightD) {
                    registerHit();
                    highlightD = false;
                    if (hitCount == 4 || hitCount == 18) {
                        highlightE = true;
                    } else if (hitCount == 9 || hitCount == 23) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightD) {
                    registerHit();
                    highlightD = false;
                    if (hitCount == 7 || hitCount == 17) {
                        highlightB = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    private void pressBlackKey3() {
        // Black keys three to five are graded only as misses during practice.
        keyLitTop7 = true;
        hitAreaX = 289;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    private void pressWhiteKey5() {
        // Grades the fifth white key, G. In lesson 1 step 34 hit 5 and 25 let the sheet scroll
        // freely, and hit 10 brings in the second part with G expected again.
        keyLit5 = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlightE) {
                    registerHit();
                    highlightE = false;
                    if (hitCount == 5) {
                        highlightA = true;
                        hitPending = true;
                    } else if (hitCount == 10) {
                        highlightE = true;
                        cardX = 700;
                        if (!stepDone1) {
                            stepDone1 = true;
                            currentIcon = Assets.rightHandWarmUp2Texture;
                            hitPending = false;
                        }
                    } else if (hitCount == 11 || hitCount == 16) {
                        highlightD = true;
                    } else if (hitCount == 25) {
                        highlightE = true;
                        hitPending = true;
                    } else if (hitCount == 26) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 43) {
                if (highlightE) {
                    registerHit();
                    highlightE = false;
                    if (hitCount == 4 || hitCount == 19) {
                        highlightE = true;
                        hitPending = true;
                    } else if (hitCount == 5 || hitCount == 20) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlightE) {
                    registerHit();
                    highlightE = false;
                    if (hitCount == 1 || hitCount == 6 || hitCount == 21) {
                        highlightD = true;
                    } else if (hitCount == 15) {
                        highlightA = true;
                        hitPending = true;
                    } else if (hitCount == 20) {
                        highlightE = true;
                        // Hit 20 brings in the third left-hand sheet and hit 30 ends the run at
                        // step 14.
                        cardX = 650;
                        if (!stepDone6) {
                            stepDone6 = true;
                            currentIcon = Assets.leftHandWarmUp3Texture;
                        }
                        hitPending = false;
                    } else if (hitCount == 30) {
                        hitPending = false;
                        if (!leftHandWarmUpDone) {
                            gameHost.markPlayedLHWarmUp();
                            leftHandWarmUpDone = true;
                        }
                        lessonStep = 14;
                        Assets.applauseSound.play(1.0F);
                        cardX = 249;
                        cardY = -200;
                        hitPending = false;
                        clearHighlights();
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 18) {
                if (highlightE) {
                    registerHit();
                    highlightE = false;
                    if (hitCount == 5 || hitCount == 17) {
                        highlightB = true;
                        hitPending = true;
                    } else if (hitCount == 7 || hitCount == 19) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlightE) {
                    registerHit();
                    highlightE = false;
                    // In lesson 3 step 12 G is played four times at hits 4 to 7 and 18 to 21; hits
                    // 5 and 19 let the sheet scroll freely.
                    if (hitCount == 5 || hitCount == 6 || hitCount == 7 || hitCount == 19 || hitCount == 20 || hitCount == 21) {
                        highlightE = true;
                        if (hitCount == 5 || hitCount == 19) {
                            hitPending = true;
                        }
                    } else if (hitCount == 8 || hitCount == 22) {
                        highlightD = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            } else if (lessonStep == 17) {
                if (highlightE) {
                    registerHit();
                    highlightE = false;
                    if (hitCount == 1 || hitCount == 3 || hitCount == 11 || hitCount == 13) {
                        highlightC = true;
                    }
                    speedMul = 140;
                } else {
                    registerMiss();
                }
            }
        }
    }

    private void pressBlackKey4() {
        // The fourth black key is graded only as a miss during practice.
        keyLitTop1 = true;
        hitAreaX = 378;
        hitAreaY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            registerMiss();
        }
    }

    /* ---------------------------------------------------------------
     * MIDI note callbacks
     * --------------------------------------------------------------- */

    @Override
    public void playNote21() {
        // MIDI notes map by pitch class onto the first seven white keys and first five black keys:
        // every C goes to pressWhiteKey1, every D to key 2, and so on, while the sound played
        // keeps the note's real octave. Keys 8 to 10 and black keys 6 and 7 are reached only by
        // touch.
        Assets.a1Sound.play(1.0F);
        pressWhiteKey6();
    }

    @Override
    public void playNote22() {
        Assets.a1AltSound.play(1.0F);
        pressBlackKey5();
    }

    @Override
    public void playNote23() {
        Assets.b1Sound.play(1.0F);
        pressWhiteKey7();
    }

    @Override
    public void playNote24() {
        Assets.c1Sound.play(1.0F);
        pressWhiteKey1();
    }

    /**
     * Every C sharp from a MIDI keyboard acts as the previous-step key, so two in a row go back a
     * step.
     */
    @Override
    public void playNote25() {
        Assets.c1AltSound.play(1.0F);
        pressBlackKey1();
    }

    @Override
    public void playNote26() {
        Assets.d1Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote27() {
        Assets.d1AltSound.play(1.0F);
        // Every D sharp acts as the next-step key, so two in a row go forward a step.
        pressBlackKey2();
    }

    @Override
    public void playNote28() {
        Assets.e1Sound.play(1.0F);
        pressWhiteKey3();
    }

    @Override
    public void playNote29() {
        Assets.f1Sound.play(1.0F);
        pressWhiteKey4();
    }

    @Override
    public void playNote30() {
        Assets.f1AltSound.play(1.0F);
        pressBlackKey3();
    }

    @Override
    public void playNote31() {
        Assets.g1Sound.play(1.0F);
        pressWhiteKey5();
    }

    @Override
    public void playNote32() {
        Assets.g1AltSound.play(1.0F);
        pressBlackKey4();
    }

    @Override
    public void playNote36() {
        Assets.c2Sound.play(1.0F);
        pressWhiteKey1();
    }

    @Override
    public void playNote37() {
        Assets.c2AltSound.play(1.0F);
        pressBlackKey1();
    }

    @Override
    public void playNote38() {
        Assets.d2Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote39() {
        Assets.d2AltSound.play(1.0F);
        pressBlackKey2();
    }

    @Override
    public void playNote40() {
        Assets.e2Sound.play(1.0F);
        pressWhiteKey3();
    }

    @Override
    public void playNote41() {
        Assets.f2Sound.play(1.0F);
        pressWhiteKey4();
    }

    @Override
    public void playNote42() {
        Assets.f2AltSound.play(1.0F);
        pressBlackKey3();
    }

    @Override
    public void playNote43() {
        Assets.g2Sound.play(1.0F);
        pressWhiteKey5();
    }

    @Override
    public void playNote44() {
        Assets.g2AltSound.play(1.0F);
        pressBlackKey4();
    }

    @Override
    public void playNote45() {
        Assets.a2Sound.play(1.0F);
        pressWhiteKey6();
    }

    @Override
    public void playNote46() {
        Assets.a2AltSound.play(1.0F);
        pressBlackKey5();
    }

    @Override
    public void playNote47() {
        Assets.b2Sound.play(1.0F);
        pressWhiteKey7();
    }

    @Override
    public void playNote48() {
        Assets.c3Sound.play(1.0F);
        pressWhiteKey1();
    }

    @Override
    public void playNote49() {
        Assets.c3AltSound.play(1.0F);
        pressBlackKey1();
    }

    @Override
    public void playNote50() {
        Assets.d3Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote51() {
        Assets.d3AltSound.play(1.0F);
        pressBlackKey2();
    }

    @Override
    public void playNote52() {
        Assets.e3Sound.play(1.0F);
        pressWhiteKey3();
    }

    @Override
    public void playNote53() {
        Assets.f3Sound.play(1.0F);
        pressWhiteKey4();
    }

    @Override
    public void playNote54() {
        Assets.f3AltSound.play(1.0F);
        pressBlackKey3();
    }

    @Override
    public void playNote55() {
        Assets.g3Sound.play(1.0F);
        pressWhiteKey5();
    }

    @Override
    public void playNote56() {
        Assets.g3AltSound.play(1.0F);
        pressBlackKey4();
    }

    @Override
    public void playNote57() {
        Assets.a3Sound.play(1.0F);
        pressWhiteKey6();
    }

    @Override
    public void playNote58() {
        Assets.a3AltSound.play(1.0F);
        pressBlackKey5();
    }

    @Override
    public void playNote59() {
        Assets.b3Sound.play(1.0F);
        pressWhiteKey7();
    }

    /**
     * Note 60 plays c4Sound and grades as the first white key, the same result as touching key 1
     * with the default layoutFlag4.
     */
    @Override
    public void playNote60() {
        Assets.c4Sound.play(1.0F);
        pressWhiteKey1();
    }

    @Override
    public void playNote61() {
        Assets.c4AltSound.play(1.0F);
        pressBlackKey1();
    }

    @Override
    public void playNote62() {
        Assets.d4Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote63() {
        Assets.d4AltSound.play(1.0F);
        pressBlackKey2();
    }

    @Override
    public void playNote64() {
        Assets.e4Sound.play(1.0F);
        pressWhiteKey3();
    }

    @Override
    public void playNote65() {
        Assets.f4Sound.play(1.0F);
        pressWhiteKey4();
    }

    @Override
    public void playNote66() {
        Assets.f4AltSound.play(1.0F);
        pressBlackKey3();
    }

    @Override
    public void playNote67() {
        Assets.g4Sound.play(1.0F);
        pressWhiteKey5();
    }

    @Override
    public void playNote68() {
        Assets.g4AltSound.play(1.0F);
        pressBlackKey4();
    }

    @Override
    public void playNote69() {
        Assets.a4Sound.play(1.0F);
        pressWhiteKey6();
    }

    @Override
    public void playNote70() {
        Assets.a4AltSound.play(1.0F);
        pressBlackKey5();
    }

    @Override
    public void playNote71() {
        Assets.b4Sound.play(1.0F);
        pressWhiteKey7();
    }

    @Override
    public void playNote72() {
        Assets.c5Sound.play(1.0F);
        pressWhiteKey1();
    }

    @Override
    public void playNote73() {
        Assets.c5AltSound.play(1.0F);
        pressBlackKey1();
    }

    @Override
    public void playNote74() {
        Assets.d5Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote75() {
        Assets.d5AltSound.play(1.0F);
        pressBlackKey2();
    }

    @Override
    public void playNote76() {
        Assets.e5Sound.play(1.0F);
        pressWhiteKey3();
    }

    @Override
    public void playNote77() {
        Assets.f5Sound.play(1.0F);
        pressWhiteKey4();
    }

    @Override
    public void playNote78() {
        Assets.f5AltSound.play(1.0F);
        pressBlackKey3();
    }

    @Override
    public void playNote79() {
        Assets.g5Sound.play(1.0F);
        pressWhiteKey5();
    }

    @Override
    public void playNote80() {
        Assets.g5AltSound.play(1.0F);
        pressBlackKey4();
    }

    @Override
    public void playNote81() {
        Assets.a5Sound.play(1.0F);
        pressWhiteKey6();
    }

    @Override
    public void playNote82() {
        Assets.a5AltSound.play(1.0F);
        pressBlackKey5();
    }

    @Override
    public void playNote83() {
        Assets.b5Sound.play(1.0F);
        pressWhiteKey7();
    }

    @Override
    public void playNote84() {
        Assets.c6Sound.play(1.0F);
        pressWhiteKey1();
    }

    @Override
    public void playNote85() {
        Assets.c6AltSound.play(1.0F);
        pressBlackKey1();
    }

    @Override
    public void playNote86() {
        Assets.d6Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote87() {
        Assets.d6AltSound.play(1.0F);
        pressBlackKey2();
    }

    @Override
    public void playNote88() {
        Assets.e6Sound.play(1.0F);
        pressWhiteKey3();
    }

    @Override
    public void playNote89() {
        Assets.f6Sound.play(1.0F);
        pressWhiteKey4();
    }

    @Override
    public void playNote90() {
        Assets.f6AltSound.play(1.0F);
        pressBlackKey3();
    }

    @Override
    public void playNote91() {
        Assets.g6Sound.play(1.0F);
        pressWhiteKey5();
    }

    @Override
    public void playNote92() {
        Assets.g6AltSound.play(1.0F);
        pressBlackKey4();
    }

    @Override
    public void playNote93() {
        Assets.a6Sound.play(1.0F);
        pressWhiteKey6();
    }

    @Override
    public void playNote94() {
        Assets.a6AltSound.play(1.0F);
        pressBlackKey5();
    }

    @Override
    public void playNote95() {
        Assets.b6Sound.play(1.0F);
        pressWhiteKey7();
    }

    /**
     * Note 96 plays c7Sound; this is the highest C overridden here.
     */
    @Override
    public void playNote96() {
        Assets.c7Sound.play(1.0F);
        pressWhiteKey1();
    }

    /**
     * Only the notes shown here are overridden; between 96 and 98 no override is given for 97.
     */
    @Override
    public void playNote98() {
        Assets.d7Sound.play(1.0F);
        pressWhiteKey2();
    }

    @Override
    public void playNote99() {
        Assets.d7AltSound.play(1.0F);
        pressBlackKey2();
    }

    @Override
    public void playNote100() {
        Assets.e7Sound.play(1.0F);
        pressWhiteKey3();
    }

    /** Called when every note should be released. */
    @Override
    public void allNotesOff() {
        // A MIDI release clears every key like a touch release, which is also what lets two
        // presses of a navigation note count as a double press.
        clearTouchFlags();
    }

    /** Releases all keys; a navigation tap count restarts unless its key was held. */
    private void clearTouchFlags() {
        // A release that finds its navigation key still held keeps its count, so pressing that
        // key, releasing and pressing again reaches 2. If another key is pressed and released in
        // between, that release finds the navigation key off and resets its count.
        if (!keyLitTop5b) {
            tapCount2 = 0;
        }
        if (!keyLitTop6b) {
            tapCount1 = 0;
        }
        keyLitTop5b = false;
        keyLitTop6b = false;
        keyLitTop7 = false;
        keyLitTop1 = false;
        keyLitTop2 = false;
        keyLitTop3 = false;
        keyLitTop4 = false;
        keyLit1 = false;
        keyLit2 = false;
        keyLit3 = false;
        keyLit4 = false;
        keyLit5 = false;
        keyLit6 = false;
        keyLit7 = false;
        keyLit8 = false;
        keyLit9 = false;
        keyLit10 = false;
    }

    /* ---------------------------------------------------------------
     * Text wrapping helpers
     * --------------------------------------------------------------- */

    /**
     * Returns the index of the first space at or after index 39, used to
     * split a long hint into two lines. The result is cached per text.
     */
    private int wrapIndex(String text) {
        // Hints reaching here are at least 48 characters, so index 39 exists. If no space follows
        // it, 39 itself is returned and the split falls inside a word; a space found at 42 puts it
        // at the start of the second line.
        if (!cachedText.equals(text)) {
            breakIndex = 39;
            cachedText = text;
            cachedTextLength = text.length();
            for (int i = breakIndex; i < cachedTextLength; i++) {
                if (text.charAt(i) == ' ') {
                    breakIndex = i;
                    break;
                }
            }
            return breakIndex;
        }
        return breakIndex;
    }

    private float measureText(String text, Renderer renderer) {
        // The renderer's width is returned on every call; lastMeasure only remembers the previous
        // value and does not change the result.
        measuredWidth = renderer.measureText(text);
        if (lastMeasure == measuredWidth) {
            return measuredWidth;
        } else {
            lastMeasure = measuredWidth;
            return measuredWidth;
        }
    }

    /* ---------------------------------------------------------------
     * Audio helpers
     * --------------------------------------------------------------- */

    private void stopPlayer() {
        try {
            // Only a playing player is stopped and reset; a paused one is left as it is until the
            // next reload resets it.
            if (player != null && player.isPlaying()) {
                player.stop();
                player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadSong() {
        // songFd is cleared first so an earlier descriptor is never replayed; if the new name is
        // empty nothing is loaded and startSong plays nothing unless an asset is still pending.
        songFd = null;
        player.reset();
        loadSongFile(resolveSongName());
        startSong(1);
    }

    /** Opens the named audio file if it exists; otherwise sets the no-local flag. */
    private void loadSongFile(String name) {
        // An empty name loads nothing and leaves songFile and noLocalSong as they were. The file
        // is looked up in UnlockLesson.currentLanguageDir under the last path segment of its link.
        if (!name.equals("")) {
            songFile = new File(UnlockLesson.currentLanguageDir + "/" + name);
            songName = name;
            songFd = null;
            // noLocalSong becomes true when the file is missing and false when it exists, which
            // the speech button and its icon read.
            if (songFile == null || !songFile.exists()) {
                noLocalSong = true;
            }
            if (songFile.exists()) {
                noLocalSong = false;
                try {
                    // The previous stream is closed before a new one is opened; the new descriptor
                    // stays valid until startSong closes the stream after preparing.
                    if (songStream != null) {
                        songStream.close();
                    }
                    songStream = new FileInputStream(songFile);
                    songFd = songStream.getFD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Determines the audio URL for the current lesson and step in the
     * selected language and returns its file name.
     */
    private String resolveSongName() {
        // Both results are cleared first, so when no case below matches, "" is returned and
        // nothing is played.
        songUrl = "";
        songName = "";

        // songs that are the same for every language
        switch (lessonId) {
            case 2:
                if (lessonStep == 19) {
                    // For songs, the file name is the link's last path segment, so the local file
                    // must carry exactly that name; a link without ".com/s" gives no name.
                    songUrl = "https://www.dropbox.com/s/exampleshare01/aura_lee.mp3?dl=1";
                    if (songUrl.contains(".com/s")) {
                        songName = Uri.parse(songUrl).getLastPathSegment();
                    }
                    return songName;
                }
                break;
            case 3:
                if (lessonStep == 18) {
                    songUrl = "https://www.dropbox.com/s/exampleshare02/mexican_hat_dance.mp3?dl=1";
                    if (songUrl.contains(".com/s")) {
                        songName = Uri.parse(songUrl).getLastPathSegment();
                    }
                    return songName;
                }
                break;
            default:
                break;
        }

        // localized lesson narrations
        switch (lessonId) {
            case 1:
                // The language is chosen by the first true UnlockLesson flag in this order; when
                // none is true the link stays empty.
                if (UnlockLesson.isEnglish) {
                    if (lessonStep == 1) {
                        // On step 1 narration 0 is chosen while the first picture is still below
                        // 175 and the step's own narration once it rests there.
                        if (cardY > 175) {
                            songUrl = AudioDownloader.getGroup1Url(0);
                        } else {
                            songUrl = AudioDownloader.getGroup1Url(lessonStep);
                        }
                    } else {
                        songUrl = AudioDownloader.getGroup1Url(lessonStep);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (lessonStep == 1) {
                        if (cardY > 175) {
                            songUrl = LessonDownloader.getLesson1Url(0);
                        } else {
                            songUrl = LessonDownloader.getLesson1Url(lessonStep);
                        }
                    } else {
                        songUrl = LessonDownloader.getLesson1Url(lessonStep);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (lessonStep == 1) {
                        if (cardY > 175) {
                            songUrl = SpanishSpeechDownloader.set1Url(0);
                        } else {
                            songUrl = SpanishSpeechDownloader.set1Url(lessonStep);
                        }
                    } else {
                        songUrl = SpanishSpeechDownloader.set1Url(lessonStep);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (lessonStep == 1) {
                        if (cardY > 175) {
                            songUrl = LessonDownloader3.getGroup1Url(0);
                        } else {
                            songUrl = LessonDownloader3.getGroup1Url(lessonStep);
                        }
                    } else {
                        songUrl = LessonDownloader3.getGroup1Url(lessonStep);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (lessonStep == 1) {
                        if (cardY > 175) {
                            songUrl = LessonDownloader2.getGroup1Url(0);
                        } else {
                            songUrl = LessonDownloader2.getGroup1Url(lessonStep);
                        }
                    } else {
                        songUrl = LessonDownloader2.getGroup1Url(lessonStep);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (lessonStep == 1) {
                        if (cardY > 175) {
                            songUrl = LessonDownloader4.getLessonOneUrl(0);
                        } else {
                            songUrl = LessonDownloader4.getLessonOneUrl(lessonStep);
                        }
                    } else {
                        songUrl = LessonDownloader4.getLessonOneUrl(lessonStep);
                    }
                }
                break;
            case 2:
                if (UnlockLesson.isEnglish) {
                    songUrl = AudioDownloader.getGroup2Url(lessonStep);
                } else if (UnlockLesson.isFrench) {
                    songUrl = LessonDownloader.getLesson2Url(lessonStep);
                } else if (UnlockLesson.isRussian) {
                    songUrl = LessonDownloader4.getLessonTwoUrl(lessonStep);
                } else if (UnlockLesson.isSpanish) {
                    songUrl = SpanishSpeechDownloader.set2Url(lessonStep);
                } else if (UnlockLesson.isPortuguese) {
                    songUrl = LessonDownloader3.getGroup2Url(lessonStep);
                } else if (UnlockLesson.isIndonesian) {
                    songUrl = LessonDownloader2.getGroup2Url(lessonStep);
                }
                break;
            case 3:
                if (UnlockLesson.isEnglish) {
                    // Lesson 3 step 17 is the second practice run and has no narration. Step 14
                    // plays narration 14 while the replay is still offered and narration 17
                    // afterwards, and step 19 plays narration 14 while its replay is offered.
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (replayFlag1) {
                            songUrl = AudioDownloader.getGroup3Url(14);
                        } else {
                            songUrl = AudioDownloader.getGroup3Url(17);
                        }
                    } else if (lessonStep == 19 && replayFlag2) {
                        songUrl = AudioDownloader.getGroup3Url(14);
                    } else {
                        songUrl = AudioDownloader.getGroup3Url(lessonStep);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (replayFlag1) {
                            songUrl = LessonDownloader.getLesson3Url(14);
                        } else {
                            songUrl = LessonDownloader.getLesson3Url(17);
                        }
                    } else if (lessonStep == 19 && replayFlag2) {
                        songUrl = LessonDownloader.getLesson3Url(14);
                    } else {
                        songUrl = LessonDownloader.getLesson3Url(lessonStep);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (replayFlag1) {
                            songUrl = LessonDownloader4.getLessonThreeUrl(14);
                        } else {
                            songUrl = LessonDownloader4.getLessonThreeUrl(17);
                        }
                    } else if (lessonStep == 19 && replayFlag2) {
                        songUrl = LessonDownloader4.getLessonThreeUrl(14);
                    } else {
                        songUrl = LessonDownloader4.getLessonThreeUrl(lessonStep);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (replayFlag1) {
                            songUrl = SpanishSpeechDownloader.set3Url(14);
                        } else {
                            songUrl = SpanishSpeechDownloader.set3Url(17);
                        }
                    } else if (lessonStep == 19 && replayFlag2) {
                        songUrl = SpanishSpeechDownloader.set3Url(14);
                    } else {
                        songUrl = SpanishSpeechDownloader.set3Url(lessonStep);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (replayFlag1) {
                            songUrl = LessonDownloader3.getGroup3Url(14);
                        } else {
                            songUrl = LessonDownloader3.getGroup3Url(17);
                        }
                    } else if (lessonStep == 19 && replayFlag2) {
                        songUrl = LessonDownloader3.getGroup3Url(14);
                    } else {
                        songUrl = LessonDownloader3.getGroup3Url(lessonStep);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (replayFlag1) {
                            songUrl = LessonDownloader2.getGroup3Url(14);
                        } else {
                            songUrl = LessonDownloader2.getGroup3Url(17);
                        }
                    } else if (lessonStep == 19 && replayFlag2) {
                        songUrl = LessonDownloader2.getGroup3Url(14);
                    } else {
                        songUrl = LessonDownloader2.getGroup3Url(lessonStep);
                    }
                }
                break;
            default:
                break;
        }

        // Narration links give their file name the same way as the song links above.
        if (songUrl.contains(".com/s")) {
            songName = Uri.parse(songUrl).getLastPathSegment();
        }
        return songName;
    }

    /** Starts the player on the prepared source (asset or file). */
    private void startSong(int volume) {
        // With audio off nothing is set on the player and the opened sources are left for the next
        // call.
        if (audioOn) {
            try {
                // A bundled asset takes precedence over a local file when both are set.
                if (assetFd != null) {
                    player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                } else if (songFd != null) {
                    player.setDataSource(songFd);
                }
                if (assetFd != null || songFd != null) {
                    // The int volume is used for both channels; callers pass 1, full volume.
                    player.setVolume((float) volume, volume);
                    player.prepare();
                    player.start();
                    // Both sources are cleared after a start, so each opened source plays once;
                    // the asset descriptor and the file stream are closed once the player has its
                    // data.
                    songFd = null;
                    AssetFileDescriptor playedAsset = assetFd;
                    assetFd = null;
                    if (playedAsset != null) {
                        playedAsset.close();
                    }
                    if (songStream != null) {
                        songStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens an asset sound file into assetFd. */
    private void openAsset(String name) {
        try {
            // The new asset is opened before the old one is closed, so a failed open keeps the
            // earlier assetFd.
            AssetFileDescriptor opened = activity.getAssets().openFd(name);
            if (assetFd != null) {
                assetFd.close();
            }
            assetFd = opened;
        } catch (Exception e) {
        }
    }

    /* ---------------------------------------------------------------
     * Lesson navigation
     * --------------------------------------------------------------- */

    private void advanceLesson() {
        // Narration stops and the hint fades in from 50 for each move. Steps before a practice run
        // set up its first expected key and zero the score; a practice step moves on only when
        // finished before; a result step repeats the run after the many-misses grade. Then the
        // step is saved, the picture dimmed and the new narration started.
        hintAlpha = 50;
        PlaybackClock.elapsed = 0.0F;
        stopPlayer();
        if (lessonId == 1) {
            if (lessonStep == 1) {
                // Step 1 moves on only once its picture has settled at 175.
                if (cardY <= 175) {
                    lessonStep++;
                }
                clearHighlights();
                hitCount = 0;
                missCount = 0;
            } else if (lessonStep == 33) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                highlightA = true;
                lessonStep++;
                cardX = 805;
                hitPending = false;
            } else if (lessonStep == 34) {
                // Leaving the warm-up without finishing it is not allowed; when it has been
                // finished, its result screen is skipped.
                if (rightHandWarmUpDone) {
                    clearHighlights();
                    hitCount = 0;
                    missCount = 0;
                    lessonStep = 36;
                }
            } else if (lessonStep == 35) {
                // The many-misses grade sends the player back to step 33, before the warm-up;
                // otherwise step 36 follows.
                if (currentIcon == Assets.manyMissesTexture) {
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    lessonStep = 33;
                    hitPending = false;
                    highlightA = true;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep == 42) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                highlightC = true;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                cardX = 805;
                hitPending = false;
                lessonStep++;
            } else if (lessonStep == 43) {
                if (odeToJoyDone) {
                    clearHighlights();
                    hitCount = 0;
                    missCount = 0;
                    lessonStep = 45;
                    gameHost.showInterstitialOnUi();
                }
            } else if (lessonStep == 44) {
                if (currentIcon == Assets.manyMissesTexture) {
                    lessonStep = 41;
                    highlightC = true;
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    hitPending = false;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep <= 45) {
                // Any other step up to 45 simply moves on by one with the score cleared.
                lessonStep++;
                clearHighlights();
                hitCount = 0;
                missCount = 0;
            }

            // Steps 9 to 17 move the strip to the lowest octave, unless it is there already; step
            // 21 moves it to the fourth octave.
            if (lessonStep >= 9 && lessonStep <= 17) {
                if (currentSlot != Assets.c1Texture) {
                    slideLeftPending = true;
                    animating = false;
                    slideX = -800;
                }
            } else if (lessonStep == 21) {
                slideRightPending = true;
                animating = false;
                slideX = 0;
            }
        } else if (lessonId == 2) {
            if (lessonStep == 1) {
                // While lesson 2 is locked step 1 stays put and songPrepared is cleared so the
                // unlock prompt can appear again.
                if (GameActivityBase.lesson2Unlocked) {
                    lessonStep++;
                } else {
                    songPrepared = false;
                }
                clearHighlights();
                hitCount = 0;
                missCount = 0;
            } else if (lessonStep == 12) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                highlightE = true;
                lessonStep++;
                cardX = 805;
                hitPending = false;
            } else if (lessonStep == 13) {
                if (leftHandWarmUpDone) {
                    clearHighlights();
                    hitCount = 0;
                    missCount = 0;
                    lessonStep = 15;
                }
            } else if (lessonStep == 14) {
                // The many-misses grade returns to step 12, before the left-hand warm-up;
                // otherwise step 15 follows.
                if (currentIcon == Assets.manyMissesTexture) {
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    hitPending = false;
                    highlightE = true;
                    lessonStep = 12;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep == 17) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                highlightA = true;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                cardX = 805;
                hitPending = false;
                lessonStep++;
            } else if (lessonStep == 18) {
                if (auraLeeDone) {
                    lessonStep = 20;
                    clearHighlights();
                    hitCount = 0;
                    missCount = 0;
                }
            } else if (lessonStep == 19) {
                // A poor song run returns to step 16, the song's title step.
                if (currentIcon == Assets.manyMissesTexture) {
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    hitPending = false;
                    highlightE = true;
                    lessonStep = 16;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep <= 20) {
                lessonStep++;
                clearHighlights();
                hitCount = 0;
                missCount = 0;
            }
        } else if (lessonId == 3) {
            if (lessonStep == 1) {
                // While lesson 3 is locked step 1 stays put and the unlock prompt may show again.
                if (GameActivityBase.lesson3Unlocked) {
                    lessonStep++;
                } else {
                    songPrepared = false;
                }
                clearHighlights();
                hitCount = 0;
                missCount = 0;
            } else if (lessonStep == 11) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                highlightA = true;
                lessonStep++;
                cardX = 805;
                hitPending = false;
            } else if (lessonStep == 12) {
                if (grandStaffWarmUpDone) {
                    lessonStep = 14;
                    clearHighlights();
                    hitCount = 0;
                    missCount = 0;
                }
            } else if (lessonStep == 13) {
                // A poor grand staff run returns to step 10, two steps before the run.
                if (currentIcon == Assets.manyMissesTexture) {
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    hitPending = false;
                    highlightA = true;
                    lessonStep = 10;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep == 14) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                // The first time step 14 is advanced, the grand staff run is replayed straight
                // from step 12 and the offer is used up.
                if (replayFlag1) {
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    highlightA = true;
                    cardX = 805;
                    hitPending = false;
                    lessonStep = 12;
                    replayFlag1 = false;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep == 16) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                highlightE = true;
                lessonStep++;
                cardX = 805;
                hitPending = false;
            } else if (lessonStep == 17) {
                if (mexicanHatDanceDone) {
                    lessonStep = 19;
                    gameHost.showInterstitialOnUi();
                    clearHighlights();
                    hitCount = 0;
                    missCount = 0;
                }
            } else if (lessonStep == 18) {
                if (currentIcon == Assets.manyMissesTexture) {
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    hitPending = false;
                    highlightE = true;
                    lessonStep = 14;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep == 19) {
                clearHighlights();
                hitCount = 0;
                missCount = 0;
                // The first time step 19 is advanced, the second song is replayed straight from
                // step 17 and the offer is used up.
                if (replayFlag2) {
                    lessonStep = 17;
                    hitFeedback = false;
                    missFeedback = false;
                    speedMul = 140;
                    highlightE = true;
                    cardX = 805;
                    hitPending = false;
                    replayFlag2 = false;
                } else {
                    lessonStep++;
                }
            } else if (lessonStep <= 20) {
                lessonStep++;
                clearHighlights();
                hitCount = 0;
                missCount = 0;
            }

            // In lesson 3 the ad banner is hidden only during the two practice runs.
            if (lessonStep != 12 && lessonStep != 17) {
                gameHost.showAdBanner();
            } else {
                gameHost.hideAdBanner();
            }

            // Step 2 moves the strip to the lowest octave and step 10 to the fourth octave.
            if (lessonStep == 2) {
                if (currentSlot != Assets.c1Texture) {
                    slideLeftPending = true;
                    animating = false;
                    slideX = -800;
                }
            } else if (lessonStep == 10) {
                slideRightPending = true;
                animating = false;
                slideX = 0;
            }
        } else if (lessonId == 4) {
            // Lesson 4 only passes its unlock gate here; later steps are not handled on this
            // screen.
            clearHighlights();
            hitCount = 0;
            missCount = 0;
            if (lessonStep == 1) {
                if (GameActivityBase.lesson4Unlocked) {
                    lessonStep++;
                } else {
                    songPrepared = false;
                }
            }
        }

        // The new step is saved before the picture dims and the narration reloads, so a pause now
        // keeps it.
        gameHost.setPage(lessonStep);
        setFadeTarget(lessonStep);
        reloadSong();
    }

    /**
     * Goes back one step with the score cleared. Going back from a result screen or the step after
     * it returns to the step before that practice run: 33 or 41 in lesson 1, 12 or 16 in lesson 2,
     * 10 or 14 in lesson 3. The step never goes below 0.
     */
    private void retreatLesson() {
        PlaybackClock.elapsed = 0.0F;
        hintAlpha = 50;
        hitCount = 0;
        missCount = 0;
        clearHighlights();
        stopPlayer();

        if (lessonId == 1) {
            if (lessonStep == 36 || lessonStep == 35) {
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                lessonStep = 33;
                hitPending = false;
                highlightA = true;
            } else if (lessonStep == 44) {
                lessonStep = 41;
                highlightC = true;
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                hitPending = false;
            } else if (lessonStep > 0) {
                lessonStep--;
            }
        } else if (lessonId == 2) {
            if (lessonStep == 15 || lessonStep == 14) {
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                hitPending = false;
                highlightE = true;
                lessonStep = 12;
            } else if (lessonStep == 19 || lessonStep == 20) {
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                hitPending = false;
                highlightE = true;
                lessonStep = 16;
            } else if (lessonStep > 0) {
                lessonStep--;
            }
        } else if (lessonId == 3) {
            if (lessonStep == 14 || lessonStep == 13) {
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                hitPending = false;
                highlightA = true;
                lessonStep = 10;
            } else if (lessonStep == 19 || lessonStep == 18) {
                hitFeedback = false;
                missFeedback = false;
                speedMul = 140;
                hitPending = false;
                highlightE = true;
                lessonStep = 14;
            } else if (lessonStep > 0) {
                lessonStep--;
            }

            // As when advancing, lesson 3 hides the banner only on its practice steps.
            if (lessonStep != 12 && lessonStep != 17) {
                gameHost.showAdBanner();
            } else {
                gameHost.hideAdBanner();
            }
        }

        gameHost.setPage(lessonStep);
        setFadeTarget(lessonStep);

        // At step 0 no narration is loaded; updateLessonN then stops the lesson and replays the
        // intro.
        if (lessonStep > 0) {
            reloadSong();
        }
    }
}
