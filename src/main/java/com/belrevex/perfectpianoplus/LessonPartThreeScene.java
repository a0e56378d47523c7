/*
 * Runs lessons 11 to 20 of the piano course on a single screen. Each frame it turns queued touches
 * into key samples, step moves, menu picks and keyboard-position slides, then advances the current
 * lesson's script and the intro, fade and slide animations. The methods share state only through
 * fields: handleTouches, the per-lesson update methods and the tap handlers write sprite, text,
 * coordinate, counter and flag fields, and present reads them to draw. Narration goes from
 * resolveFileName, which picks a URL by lesson, step and language, through loadAudio, which opens
 * the matching local file, to playAtVolume, which hands that file's descriptor to the MediaPlayer.
 * The constructor must run first, because it reads the saved lesson, step and preferences;
 * progress goes back to the controller through setPage, setLesson and setLessonsStarted.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;
import com.game.framework.Image;
import com.game.framework.Input;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;

import com.game.framework.impl.AndroidInput;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lesson screen for lessons 11 to 20 (the third part of the touch course), driven by the synth
 * engine's frame calls. The engine passed in must also be a GameHost and an Activity, because the
 * constructor casts it to both.
 *
 * chordIndex is the lesson number. handleTouches handles the touch input and then runs the update
 * for the current lesson: stepLeftHand (11), stepRightHand (12), updateStep (13), updateStep2 (14),
 * updateLeftHandLesson (15), updateRightHandLesson (16), updateChordLesson (17),
 * updateGPositionLesson (18), updateSharpLesson (19) and updateTutorialStep (20). Each of these is a
 * frame-driven step machine: while stepActive is set it switches on step to set the hint text,
 * sprite, text size and positions, and each field set there holds until a later step overwrites
 * it. Within them, step changes only when a scroll step finishes or in the final case; scrolling
 * steps run twice before moving on.
 *
 * present draws a whole frame from this state, and pause and resume do the same to the music
 * player. The tap handlers (processTap, processHold, processRelease, processCancel and
 * verifyTapA..M) set their own key flag first, so a press is recorded even when the key is wrong
 * or ignored; the fingerLit, animateOnce, chordPending and finalPending flags mark which key a
 * correct tap expects next, and a wrong press restarts the round. resolveFileName gives the
 * per-language narration for lessons 11 to 20 from chordIndex and step.
 */
public class LessonPartThreeScene extends Screen {

    /**
     * This value is public, static and mutable, so changing it affects every instance.
     */
    // длительность кадра вступительной анимации, в секундах
    public static float SCROLL_SPEED = 0.08f;
    // hint (speech bubble)
    private String hintText = "";
    // для размера текстовых надписей
    private float textSize = 30f;
    // для позиций
    private int hintOffsetY = 0;
    // кадры вступительной анимации
    ArrayList<Image> keyRows = new ArrayList<>(6);
    // для контроллера урока
    GameHost gameHost;
    /**
     * Scroll rate for the moving sheets. The update methods divide it by 1.1 to 1.4, scale it by
     * the frame time and subtract the result from messageX. Step 5 of the hand practices sets it
     * to 0 once the sheet reaches x 0. startPracticeRound and placeFingerTarget set it to 255, and
     * present passes it as the tint of the happy or sad icon, so after a tap it doubles as that
     * tint until a handler puts it back to 140.
     */
    private int scrollSpeed;
    /**
     * Enables the previous/next step buttons and the keyboard. It is set when the intro ends.
     *
     * This gates the update methods, which clear it themselves at step 0 and at the final
     * hand-over step.
     */
    private boolean stepActive;
    // прогресс по урокам, открывает следующие уроки в меню
    // Lesson index counter
    int lessonIndex;
    /**
     * Highlight for the key drawn with bShaTexture at x 480. verifyTapC sets it and a TOUCH_UP
     * event clears it.
     */
    boolean highlightKey13;
    // sprite currently drawn
    private Image currentSprite;
    Image overlaySprite;
    // для сообщений
    private int messageX;
    /**
     * Second coordinate at which present draws currentSprite. Text-only pages use 700, and picture
     * pages use values from 1 to 171. A finished piece sets -200 so that the results step can
     * slide the grade image down toward 90.
     */
    private int hintDelay;
    /**
     * Multiplier taken from the prefSheetSpeed setting. Only the floored scrolls apply it: the
     * practice steps, lesson 14 step 27 and lesson 18 steps 11 and 14. It stays at its default 0
     * when the stored string is not one of "0" to "3".
     */
    float sheetSpeed;
    /**
     * Pass marker for lesson 12's step 5 sheet, with the same role chordOneDone has in lesson 11.
     * Step 6 clears it.
     */
    private boolean pendingFlag;
    /**
     * Page markers for the multi-page sheets. A flag is set when its page has scrolled past -1250,
     * so the next pass shows the following image, and the piece's ending clears them again.
     * Lessons 15 and 16 use phaseOneDone as the marker for their fourth page, and lesson 12 step 5
     * uses it as its second pass marker.
     */
    private boolean phaseOneDone;
    private boolean phaseTwoDone;
    private boolean phaseThreeDone;
    // ожидание касания для запуска вступления
    private boolean completed;
    // номер текущего урока
    /**
     * chordIndex takes the number of the next lesson when a script hands over; lessonIndex rises to it.
     *
     * Lesson number read by resolveFileName. Only 11 to 20 are handled; any other value leaves
     * both results empty.
     */
    private int chordIndex;
    /**
     * Marker for the third page of lesson 12's four-page song in step 20. Once it is set, the
     * fourth image shows, and the song's ending clears it.
     */
    private boolean showTitle;
    // разрешение перехода с шага 5 в уроках 11, 12, 15, 16
    private boolean hasKeyA;
    /**
     * Whether the right hand has finished the B practice before, read from hasPlayedBForRH. As
     * hasKeyA does for lesson 11, it lets Next jump from step 5 to 7 in lesson 12 and limits
     * markPlayedBForRH to one call.
     */
    private boolean hasKeyB;
    // шаг
    /**
     * This is the index into the current lesson's script. Step 0 stops the script and step 1 is
     * the unlock gate.
     *
     * step is the lesson phase checked by the handlers (5 and 17 for lessons 11, 12, 15 and 16).
     * stepIndex and subStepIndex are positions within that phase.
     *
     * Step within the lesson. Most steps map to the clip of the same number, and a few are
     * redirected per lesson.
     */
    private int step;
    // для количества пройденных повторений
    /**
     * stepIndex and subStepIndex are zeroed whenever a piece ends. The sharp lesson first copies
     * them to attemptCount and currentHits.
     *
     * Zeroed whenever a sheet finishes. Step 38 first keeps the final values of this and
     * subStepIndex in attemptCount and currentHits.
     *
     * Running counters for the current scroll. These methods only zero them or copy them out.
     */
    private int stepIndex;
    // для фаз
    private int subStepIndex;
    /**
     * Correct taps of the last finished practice run, copied from stepIndex, which
     * placeFingerTarget increments once per hit.
     */
    private int attemptCount;
    /**
     * Misses of the last finished run, copied from subStepIndex, which startPracticeRound
     * increments once per miss. The step 6 grade reads it. Above 6 shows manyMissesTexture, at
     * least half of attemptCount (integer division) shows goodTexture, and anything lower shows
     * perfectTexture.
     */
    private int currentHits;
    /**
     * When set, step 5 keeps scrolling after messageX passes 0. The first-key handlers set it at
     * the 7th, 19th and 31st hit. Each pass end, the 12th and 24th hit and the switch to results
     * clear it.
     */
    private boolean holdNext;
    /**
     * This keeps each unlock prompt to a single call. It is set the first time step 1 finds the
     * lesson locked.
     *
     * Set once the locked message for step 1 has been shown, so it is not shown again.
     */
    private boolean introShown;
    /**
     * Pass markers for step 5 in lessons 11, 15 and 16, whose sheet runs three times. The first
     * finished pass sets chordOneDone, the second sets chordTwoDone, and the third ends the run.
     * Hit handlers also set chordOneDone at the 12th or 24th hit, which swaps the picture once and
     * then counts as the first pass. Step 6 clears both.
     */
    private boolean chordOneDone;
    /**
     * Lesson 12's processHold sets this flag, rather than chordOneDone, at its 12th and 24th hit.
     */
    private boolean chordTwoDone;
    // статические переменные
    public static boolean hintsEnabled;
    /**
     * When true, the audio button asks the controller for the lesson audio instead of toggling
     * sound.
     *
     * Static, so every instance shares one value. While it is set, the speaker always shows as
     * off.
     */
    public static boolean fileMissing;
    // звук включён
    boolean audioEnabled;
    boolean settingFlag;
    boolean optionFlag;
    boolean stateFlag;
    boolean modeFlag;
    boolean displayFlag;
    // Текущий активити
    Activity activity;
    // файл звука урока
    File soundFile;
    /**
     * Highlight for the key drawn with fShaTexture at x 241. processTap sets it and TOUCH_UP
     * clears it; while it is set, placeFingerTarget puts the stars at 242.
     */
    boolean active;
    // Файл настроек
    SharedPreferences prefs;
    /**
     * Lesson menu page: 0 lists lessons 1 to 11 and 1 lists lessons 12 to 20. present picks
     * tocTexture or toc2Texture and the padlocks from it, and the menu boxes decide which lesson
     * they start from it.
     */
    private int displayMode;

    /**
     * A single player reused for narration and songs. stopPlayback and playAtVolume reset it
     * before each new source, pause and resume pause and restart it, and dispose releases it and
     * sets it to null.
     */
    public MediaPlayer player;
    /**
     * Last width returned by updateScore.
     */
    float offsetX;
    /**
     * Second coordinate of the title and hint text. Each intro puts it at 280 and slides it to
     * 138, and present draws split hints at noteX2 - 5 and noteX2 + 20.
     */
    private int noteX2;
    /**
     * Second coordinate at which present draws focusSprite. updateNoteFall shrinks it from 600 to
     * 146 before the intro, and the intro's last phase grows it back. The intro only ends when it
     * equals 600 exactly, which the clamp in that phase makes sure of.
     */
    private int barWidth;
    // для времени
    long startTime;
    /**
     * Highlight for the black key at x 53, set by verifyTapF. While it is set, placeFingerTarget
     * puts the stars at 55.
     */
    boolean finishedFlag;
    /**
     * Highlight for the black key at x 707, set by verifyTapH. While it is set, placeFingerTarget
     * puts the stars at 709.
     */
    boolean enabled;
    // для времени
    float elapsed = 0f;
    /**
     * When set, the frame loop lowers slideOffset to -800 and then selects position 4 with posture
     * c4Texture. isScrollingRight raises it to 0 and selects position 1; it is tested first, so it
     * wins when both are set.
     */
    boolean isScrollingLeft;
    boolean isScrollingRight;
    /**
     * Last narration name. resolveFileName clears it and fills it only from a URL it accepts, and
     * loadAudio stores whatever name it was given.
     */
    String currentFileName = "";

    /**
     * Width of the hint text most recently measured by updateScore.
     */
    float currentScore;
    /**
     * URL chosen by resolveFileName for the current lesson, step and language. It is empty when no
     * language flag is set or the lesson is outside 11 to 20.
     */
    private String footerText = "";
    // для текстовых надписей
    private String overlayText = "";
    /**
     * Text that findBreakIndex scanned last. A call with equal text reuses the cached index
     * instead of scanning again.
     */
    String currentText = "";
    // для цвета текстовых надписей
    private int textColor = Color.BLACK;

    int staffOffset = 53;
    int staffHeight = 132;
    /**
     * First coordinate of the happy or sad icon. Each tap result sets it to 450, and while
     * releasedNote or finishedNote is set the frame loop moves it by 120 per second until it
     * reaches 805.
     */
    private int keyboardY;
    /**
     * First coordinate of the four-star burst, chosen by placeFingerTarget from the key the hit
     * highlighted. present draws the stars at fingerX - 10, fingerX + 20 and fingerX + 50.
     */
    private int fingerX;
    /**
     * Second coordinate of the star burst. It is 250 after each hit; the frame loop then lifts it
     * by 150 per second while currentSprite is not one of the two result images, and sets it to
     * -100 once it is no longer above 0.
     */
    private int fingerY;
    /**
     * Star size. It is 42 after each hit and loses 2 every frame outside the result images, so the
     * burst shrinks as it rises.
     */
    private int fingerSize;
    /**
     * Second coordinate of the happy or sad icon. It is 300 after each tap result and is lowered
     * by 120 per second while the feedback shows, until it is no longer above -100.
     */
    private int overlayY;
    /**
     * Tint passed along with currentSprite. adjustHandOffset sets 80 after each Prev or Next, and
     * the frame loop adds 4 per frame up to 255, so a new picture fades in over 44 frames.
     */
    private int fadeInAlpha;
    /**
     * Stays between -800 and 0 once each slide is clamped at its end.
     *
     * updateSlideAnimation keeps this between -800 and 0.
     */
    private int slideOffset;
    private int alpha;
    /**
     * Tint of the paired hand images on the results page. It starts at 255 and the frame loop
     * subtracts 50 per second. Because it is an int, (int)(255 - 0.8) at delta 0.016 gives 254, so
     * it drops one step per frame and stops at 0.
     */
    private int flashAlpha;
    /**
     * Position of the third floating hand image on the results page. Each restart puts it back at
     * (300, 500) with answerAlpha at 255.
     */
    private int answerX;
    private int answerY;
    /**
     * First coordinate of the paired hand images. The second image of the pair is drawn 110 to the
     * left and 80 lower.
     */
    private int noteX;
    /**
     * Part of noteX's drift not yet applied. Keeping it lets a drift of 40 per second add up even
     * on frames where 40 * delta is below 1.
     */
    private float noteXCarry;
    /**
     * Second coordinate of the paired images: 480 at first and 500 after each restart.
     */
    private int bottomY;
    private int answerAlpha;
    /**
     * Image for the single floating hand, picked at random on each restart.
     */
    Image answerImage;
    /**
     * Images of the floating pair. Each restart gives the right-hand and left-hand images to these
     * two fields in one of two ways, so the pair always shows one of each.
     */
    Image flatSprite;
    Image hintImage;
    // для текущих активных элементов
    private int currentNoteIndex;
    /**
     * Tint of the hint outline. Prev and Next set it to 40 and the frame loop adds 4 per frame up
     * to 255, so each new hint fades in over 54 frames.
     */
    private int currentBeat;

    private int holdFrames = 40;

    private int countdownTimer;
    private int hintTimer;
    private int stepTimer;
    private int hoverTimer;

    /**
     * Second intro phase. It is set when the title appears and cleared when the bar and the text
     * reach their resting places.
     */
    private boolean finishing;
    /**
     * Enables the speaker and book buttons and their icons. updateNoteFall clears it while the bar
     * shrinks, and the end of the intro sets it again.
     */
    private boolean menuOpen;
    /**
     * Position 4 flag. The constructor sets it, so the keyboard starts at the position drawn by
     * c4Texture.
     */
    boolean downPressed;
    // выбранная позиция клавиатуры
    boolean isPosition1;
    /**
     * The six position flags are isPosition1, isPosition2, isPosition3, downPressed, isPosition5
     * and flagS. The selectPosition methods keep them exclusive, and the key samples, slides and
     * navigator marker test them in that order.
     */
    boolean isPosition2;
    boolean isPosition3;
    /**
     * Step-up request from the button right of the positions, set unless the posture is already
     * c6Texture. updateSlideAnimation lowers slideOffset to -800 and then moves one position up.
     */
    private boolean blinking;

    private boolean showTempo;
    /**
     * True while the intro runs; the frame loop advances intro frames and timing only while it is
     * set.
     */
    private boolean gameOver;
    /**
     * First intro phase, in which the book frames cycle. It ends once more than 1.3 seconds have
     * passed on the intro clock.
     */
    private boolean countdownActive;
    /**
     * Step-down request from the button left of the positions, set unless the posture is already
     * c1Texture. updateSlideAnimation raises slideOffset to 0 and then moves one position down.
     */
    private boolean isSlidingBack;

    AssetFileDescriptor midiFile; // Pending asset source; takes precedence over audioFd.
    FileDescriptor audioFd; // Pending plain file descriptor source.
    FileInputStream audioStream; // Stream that owns audioFd.
    /**
     * True while the lesson menu is open. The keyboard then ignores presses, presses go to the
     * menu boxes, and present draws the menu page.
     */
    private boolean handlingTouch;

    // для других данных
    private boolean fingerLit1;
    /**
     * Expected-key flags for the practice pages. fingerLit1, fingerLit6 and fingerLit7 each mark a
     * key the next correct tap may be, alongside animateOnce, chordPending and finalPending.
     * fingerLit8 to fingerLit12 record which keys of a step 17 chord have been pressed so far.
     * After a miss, present draws a note over the keys whose single-key flag is set.
     */
    private boolean fingerLit2;
    private boolean fingerLit6;
    private boolean fingerLit7;
    private boolean fingerLit8;
    private boolean fingerLit9;
    private boolean fingerLit10;
    private boolean fingerLit11;
    private boolean fingerLit12;
    /**
     * Whether each hand has finished the A practice before, read from hasPlayedAForLH and
     * hasPlayedAForRH. They let Next leave step 5 of lesson 15 or 16, and they limit the matching
     * mark calls to one.
     */
    private boolean hasKeyC;
    private boolean hasKeyD;
    private boolean didHit2;
    private boolean didHit1;
    // рандом
    Random random;
    /**
     * Set by pause only when the player was playing, so resume restarts only audio that the pause
     * interrupted.
     */
    boolean isPlayingSound;
    /**
     * Expected-key flags. In step 5, chordPending waits for the processTap key, finalPending for
     * the processHold key, and animateOnce for the verifyTapL or verifyTapM key. In step 17 they
     * mark keys of the next chord.
     */
    private boolean chordPending;
    private boolean finalPending;
    private boolean animateOnce;
    /**
     * Set by a miss. present then shows the sad icon and a note over each key still expected.
     */
    private boolean finishedNote;
    /**
     * Set by a hit. present then shows the happy icon and stars. startPracticeRound and
     * placeFingerTarget each clear the other flag, so only one kind of feedback shows at a time.
     */
    private boolean releasedNote;
    boolean releaseFlag;
    // анимация смены позиции
    private boolean hasSlideAnimation;
    // Для изображений
    private Image focusSprite;
    /**
     * Posture image currently shown, compared by reference with Assets.c1Texture..6.
     */
    private Image currentPosture;

    // флаги клавиш, сбрасываются событием касания типа 1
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
    boolean downHeld;

    boolean sustainFlag;

    // шестая позиция клавиатуры
    boolean flagS = false;

    /**
     * Highlight for the white key drawn at x 561 with cShaTexture. verifyTapE sets it, and
     * placeFingerTarget then puts the stars at 562.
     */
    boolean errorFlag = false;

    /**
     * Highlight for the white key drawn at x 720 with e5ShaTexture. verifyTapM sets it.
     */
    boolean highlightKey16 = false;
    boolean isPosition5;
    boolean flagR;

    /**
     * Values of displayMode that present tests: the first menu page and the second.
     */
    private static final int TRACK_MINIMAL = 0;
    private static final int TRACK_FULL = 1;
    /**
     * Pixels per second for updateSlideAnimation. When added to the int slideOffset, the result is
     * truncated toward zero: at dt 0.016, -800 + 11.2 = -788.8 is stored as -788.
     */
    private static final int SCROLL_STEP = 700;
    /**
     * Also holds the split index for long hints in present.
     */
    private int countdownFrames;
    boolean extraKeyTapped;
    boolean spareKeyTapped;
    int laneCount = 53;
    boolean centered;
    File songFile;
    long lastTickTime;
    private int noteCount;
    Image baseSprite;
    Image accentSprite;
    /**
     * findBreakIndex keeps its cached split index here, and each new text starts its scan at 39.
     */
    private int fontSize = 40;
    boolean highlightKey4;
    /**
     * Length of the text findBreakIndex last scanned; it bounds that method's search loop.
     */
    private int pauseFrames;

    public LessonPartThreeScene(Game engine) {
        // The engine is cast to GameHost and Activity below, so a Game that is not both fails here
        // with a ClassCastException. After reading preferences and resetting shared flags, the
        // constructor restores the lesson and step from the controller, arms the practice flags
        // when that step is a practice page, and sets the banner state.
        super(engine);
        gameHost =(GameHost) engine;

        activity = (Activity) engine;
        // Default preferences supply the sheet speed and whether narration plays.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String speedSetting = prefs.getString("prefSheetSpeed", "2");
        // Example: "1" gives 0.5, so a rate of 140 at delta 0.016 moves 140 / 1.2 * 0.5 * 0.016 ≈
        // 0.93 pixels per frame on the floored scrolls. A stored value outside "0" to "3" matches
        // no case, and sheetSpeed keeps its default 0.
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
        // One player per scene instance; dispose releases it.
        this.player = new MediaPlayer();
        this.audioEnabled = prefs.getBoolean("prefAudio", true);

        // Both flags are static and shared, so a new scene clears the missing-file state and turns
        // hints back on for every instance.
        LessonPartThreeScene.fileMissing = false;
        currentNoteIndex = 0;
        currentBeat = 0;
        fadeInAlpha = 0;
        slideOffset = 0;
        this.displayMode = 0;
        LessonPartThreeScene.hintsEnabled = true;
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
        this.downPressed =true;
        this.releaseFlag =false;
        sustainFlag=false;
        hasSlideAnimation=false;
        fingerLit9=false;
        fingerLit8=false;
        fingerLit10=false;
        fingerLit11=false;
        fingerLit12=false;

        // Posture c4Texture matches downPressed, the starting position.
        currentPosture=Assets.c4Texture;



        // The saved page is the step to resume. Entering from the lessons menu overrides it with 1
        // below.
        this.step = this.gameHost.getPage();
        this.lessonIndex = this.gameHost.getLessonsStarted();
        // With completed set, updateNoteFall shrinks the bar, so the intro always plays before any
        // step runs.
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

        currentSprite = Assets.handAnatomyTexture;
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
        // Coming from the lessons menu, the lesson chosen there starts at step 1. Otherwise the
        // controller's saved lesson resumes at its saved step.
        if (LessonsMenuActivity.unlockChecked)
        {
            chordIndex=LessonsMenuActivity.selectedLesson;
            this.step=1;
        }
        else
        {
            chordIndex =gameHost.getLesson();
        }

        this.gameHost.showAdBanner();

        // Resuming straight onto a practice page needs the flags armed here, since nothing else
        // arms them before the first tap. Step 5 waits for the first key through fingerLit1. Step
        // 17 waits for the first chord through fingerLit1, animateOnce and finalPending.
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

        // Whether each hand has finished the B or A practice before. Next reads these to allow
        // leaving step 5 early.
        hasKeyA = this.gameHost.hasPlayedBForLH();
        chordOneDone = false;
        chordTwoDone = false;
        hasKeyB = this.gameHost.hasPlayedBForRH();
        hasKeyC = this.gameHost.hasPlayedAForLH();
        hasKeyD = this.gameHost.hasPlayedAForRH();
        showTempo=false;
        showTitle=false;


        // The intro starts on the first book frame. focusSprite later cycles through the four
        // frames added next, then shows book6Texture with the title and book1Texture once the
        // intro ends.
        focusSprite =Assets.book1Texture;

        this.keyRows.add(Assets.book1Texture);

        keyRows.add( Assets.book2Texture);
        keyRows.add(Assets.book3Texture);
        keyRows.add(Assets.book6Texture);

        // The ad banner is hidden on the lessons' playing steps
        if(chordIndex==11)
        {

            // These lists match the ones Next uses, so re-entering a step gives the same banner
            // state as reaching it with Next.
            if( step==5 ||step==17||step==25 || step==28 )
            {
                this.gameHost.hideAdBanner();
            }

        }

        if(chordIndex==12)
        {
            if( step==5 ||step==17|| step==20)
            {
                this.gameHost.hideAdBanner();
            }

        }

        if(chordIndex==13)
        {
            if( step==31)
            {
                this.gameHost.hideAdBanner();
            }

        }


        if(chordIndex==14)
        {

            if( step==11 || step==18 ||step==27 || step==38 || step==45)
            {
                this.gameHost.hideAdBanner();
            }

        }



        if(chordIndex==15)
        {

            if( step==5 || step==17||step==29 )
            {
                this.gameHost.hideAdBanner();
            }

        }


        if(chordIndex==16)
        {

            if( step==5 || step==17||step==29 )
            {
                this.gameHost.hideAdBanner();
            }

        }

        if(chordIndex==17)
        {

            if( step==14 || step==22)
            {
                this.gameHost.hideAdBanner();
            }

        }


        if(chordIndex==18)
        {

            if( step==11|| step==14|| step==19|| step==23 )
            {
                this.gameHost.hideAdBanner();
            }

        }

        if(chordIndex==19)
        {

            if( step==7 || step==15 )
            {
                this.gameHost.hideAdBanner();
            }

        }


        // Starting state of the floating hand images shown on the results page.
        flashAlpha = 255;
        answerAlpha = 255;
        noteX=320;
        answerX=300;

        answerY=480;
        bottomY=480;
        answerImage=Assets.rightHand1Texture;

        flatSprite=Assets.leftHand1Texture;
        hintImage=Assets.leftHand1Texture;
        // Decides how the floating images are assigned each time a path restarts; nextInt(2)
        // yields 0 or 1.
        random = new Random();
    }

    // Shrinks the bar to its resting width, then starts the lesson
    private void updateNoteFall(float elapsedSeconds)
    {
        // Runs only while completed is set. Example: 600 at 0.016 seconds loses 5.92 and is stored
        // as 594, so reaching 146 takes about 76 frames. At the floor it starts the intro and
        // clears completed, so this runs once per entry.
        if (completed)
        {
            menuOpen = false;
            if (barWidth > 146)
            {
                barWidth = (int) (barWidth - 370.0f * elapsedSeconds);
            }
            else
            {
                barWidth = 146;
                this.gameOver = true;
                this.countdownActive = true;
                this.completed = false;
            }
        }
    }


    @Override
    public void update(float elapsedSeconds) {
        // Cancels the loading dialog left by ResourceLoadingScene on the first frame that finds it
        // showing.
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }

        // All per-frame work runs inside handleTouches after the events, including the lesson
        // scripts and the animations.
        handleTouches(engine.getInput().getTouchEvents(), elapsedSeconds);
    }

	
	
	/**
	 * Handles every queued touch event in list order, then runs the per-frame work once: the
	 * lesson update for the current chordIndex, the falling notes, the intro animation, the fades
	 * and the position slides. An event with type 0 is a press tested against fixed hit boxes
	 * on its x and y fields; an event with type 1 only clears the key highlight flags.
	 * All box bounds are inclusive.
	 */
	private void handleTouches(List<Input.TouchEvent> events, float delta) {

		// Events are handled in list order, so a step or flag change made by one event is seen by
		// the later events of the same frame.
		int touchCount = events.size();
		Input.TouchEvent touchEvent = null;

		// обработка нажатия на экран
		for(int touchIndex = 0; touchIndex < touchCount; touchIndex++) {

			try {

				// взяли нажатие
				touchEvent = events.get(touchIndex);

			} catch(Exception e) {
			}

			// запуск вступительной анимации урока по первому касанию
		    if(completed && touchEvent.type == AndroidInput.TOUCH_DOWN){
		    	
		    	// A tap while waiting skips the shrinking bar: the bar jumps to 146 and the intro
		    	// starts at once.
		    	barWidth = 146;
				gameOver = true;
				countdownActive = true;
				completed = false;
		    	
		    }

			// открыть/закрыть меню уроков
			if (menuOpen && touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 729 && touchEvent.x <= 792 && touchEvent.y >= 133 && touchEvent.y <= 196) {
				// Toggles the lesson menu. While it is open, keyboard presses are ignored and the
				// menu boxes further down take the press.
				handlingTouch = !handlingTouch;
			}

			// Включение звука
			if (menuOpen && touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 665 && touchEvent.x <= 728 && touchEvent.y >= 130 && touchEvent.y <= 193) {
				// While the file is missing, audioEnabled is not toggled, so with audio on this
				// press asks the controller to download the lesson's audio. With a file present,
				// the press toggles sound: turning it on restarts the current clip through
				// stopPlayback and resetAudio, and turning it off stops playback.
				if (!fileMissing) {
					audioEnabled = !audioEnabled;
				}
				if (audioEnabled) {
					if (fileMissing) {
						gameHost.requestAudioLessonDownload(chordIndex);
					} else if (soundFile != null && soundFile.exists()) {
						stopPlayback();
						resetAudio();
					}
				} else {stopPlayback();}
			}

			// Предыдущий шаг урока
			if (stepActive && touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 0 && touchEvent.x <= 76 && touchEvent.y >= 106 && touchEvent.y <= 182) {

				// сброс счётчиков шага
				currentBeat = 40;
				// Prev and Next both restart the hint fade from 40, zero the playback clock and
				// run counters, and stop the clip before changing step.
				PlaybackClock.elapsed = 0.0F;
				stepIndex = 0;
				subStepIndex = 0;
				stopPlayback();

				// Lesson 11 steps back over its scroll pages. Steps 6 and 7 go to 4, so Next
				// re-enters the practice from its lead-in; 18 goes to 17 with the first chord
				// armed; 25 and 26 go to 18; 28 and 29 go to 26. Other steps go back by one, and
				// step 1 becomes 0, which the script turns into a new intro.
				if (chordIndex == 11) {

					if (step == 6 || step == 7) {

						releasedNote = false;
						finishedNote = false;
						scrollSpeed = 140;
						holdNext = false;
						fingerLit1 = true;
						step = 4;

					} else {

						if (step == 18) {

							clearFingerFlags();
							releasedNote = false;
							finishedNote = false;
							fingerLit1 = true;
							animateOnce = true;
							finalPending = true;
							step = 17;

						} else {

							if (step == 25 || step == 26) {

								step = 18;

							} else {

								if (step == 28 || step == 29) {

									step = 26;

								} else {

									step--;
								}
							}
						}
					}

					// The controller gets hideAdBanner only when the new step is one of the
					// listed ones and showAdBanner otherwise. The forward and backward lists
					// for a lesson are kept separately.
					if (step == 17) {
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}
				} else {

					// Lesson 12 uses the same mapping as lesson 11, except that 20 and 21 go back
					// to 18.
					if (chordIndex == 12) {

						if (step == 6 || step == 7) {

							releasedNote = false;
							finishedNote = false;
							scrollSpeed = 140;
							holdNext = false;
							fingerLit1 = true;
							step = 4;

						} else {

							if (step == 18) {

								clearFingerFlags();
								releasedNote = false;
								finishedNote = false;
								fingerLit1 = true;
								animateOnce = true;
								finalPending = true;
								step = 17;

							} else {

								if (step == 20 || step == 21) {

									step = 18;

								} else {

									step--;
								}
							}
						}

						if (step == 17) {
							gameHost.hideAdBanner();
						} else {
							gameHost.showAdBanner();
						}

					} else {

						// Lesson 13 maps 14 to 8, 19 and 20 to 14, 27 and 28 to 23, and 31 and 32
						// to 28; any other step goes back by one.
						if (chordIndex == 13) {

							if (step == 14) {

								step = 8;

							} else {

								if (step == 19 || step == 20) {

									step = 14;

								} else {

									if (step == 27 || step == 28) {

										step = 23;

									} else {

										if (step == 31 || step == 32) {

											step = 28;

										} else {

											step--;
										}
									}
								}
							}

							if (step == 17 || step == 31) {
								gameHost.hideAdBanner();
							} else {
								gameHost.showAdBanner();
							}

						} else {

							// Lesson 14 maps 11 and 12 to 9, 18 and 19 to 12, 27 and 28 to 24, 38
							// and 39 to 33, and 45 and 46 to 40. Each pair is a scroll step and
							// the page after it.
							if (chordIndex == 14) {

								if (step == 11 || step == 12) {

									step = 9;

								} else {

									if (step == 18 || step == 19) {

										step = 12;

									} else {

										if (step == 27 || step == 28) {

											step = 24;

										} else {

											if (step == 38 || step == 39) {

												step = 33;

											} else {

												if (step == 45 || step == 46) {

													step = 40;

												} else {

													step--;
												}
											}
										}
									}
								}

								if (step == 11 || step == 18) {
									gameHost.hideAdBanner();
								} else {gameHost.showAdBanner();}

							} else {

								// Lesson 15 follows lesson 11 for 6, 7 and 18, and sends 13 to 11
								// because its script has no step 12. It maps 20 and 21 to 18, and
								// 29 and 30 to 21.
								if (chordIndex == 15) {

									if (step == 6 || step == 7) {

										releasedNote = false;
										finishedNote = false;
										scrollSpeed = 140;
										holdNext = false;
										fingerLit1 = true;
										step = 4;

									} else {

										if (step == 18) {

											clearFingerFlags();
											releasedNote = false;
											finishedNote = false;
											fingerLit1 = true;
											animateOnce = true;
											finalPending = true;
											step = 17;

										} else {

											if (step == 13) {

												step = 11;

											} else {

												if (step == 20 || step == 21) {

													step = 18;

												} else {

													if (step == 29 || step == 30) {

														step = 21;

													} else {

														step--;
													}
												}
											}
										}
									}

									if (step == 17) {
										gameHost.hideAdBanner();
									} else {
										gameHost.showAdBanner();
									}

								} else {

									// Same mapping as lesson 15.
									if (chordIndex == 16) {

										if (step == 6 || step == 7) {

											releasedNote = false;
											finishedNote = false;
											scrollSpeed = 140;
											holdNext = false;
											fingerLit1 = true;
											step = 4;

										} else {

											if (step == 18) {

												clearFingerFlags();
												releasedNote = false;
												finishedNote = false;
												fingerLit1 = true;
												animateOnce = true;
												finalPending = true;
												step = 17;

											} else {

												if (step == 13) {

													step = 11;

												} else {

													if (step == 20 || step == 21) {

														step = 18;

													} else {

														if (step == 29 || step == 30) {

															step = 21;

														} else {

															step--;
														}
													}
												}
											}
										}

										if (step == 17) {
											gameHost.hideAdBanner();
										} else {
											gameHost.showAdBanner();
										}

									} else {

										// Lesson 17 maps 14 and 15 to 8, and 22 and 23 to 19.
										if (chordIndex == 17) {

											if (step == 14 || step == 15) {

												step = 8;

											} else {

												if (step == 22 || step == 23) {

													step = 19;

												} else {

													step--;
												}
											}

											if (step == 14 || step == 22) {
												gameHost.hideAdBanner();
											} else {
												gameHost.showAdBanner();
											}

										} else {

											// Lesson 18 maps 11 and 12 to 9, 14 and 15 to 12, 19
											// and 20 to 16, and 23 and 24 to 20, and it shows the
											// banner whatever the result.
											if (chordIndex == 18) {

												if (step == 11 || step == 12) {

													step = 9;

												} else {

													if (step == 14 || step == 15) {

														step = 12;

													} else {

														if (step == 19 || step == 20) {

															step = 16;

														} else {

															if (step == 23 || step == 24) {

																step = 20;

															} else {

																step--;
															}
														}
													}
												}

												gameHost.showAdBanner();
											} else {

												// Lesson 19 maps 7 and 8 to 4, and 15 and 16 to 14.
												if (chordIndex == 19) {

													if (step == 7 || step == 8) {

														step = 4;

													} else {

														if (step == 15 || step == 16) {

															step = 14;

														} else {

															step--;
														}
													}

													gameHost.showAdBanner();
												} else {

													// Lesson 20 only steps back by one.
													if (chordIndex == 20) {

														step--;

														gameHost.showAdBanner();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// The new step is saved, its picture dimmed for the fade-in, and its narration
				// loaded and played. Example: in lesson 13, Prev on step 19 saves 14 and plays
				// step 14's clip.
				gameHost.setPage(step);
				adjustHandOffset(step);
				resetAudio();
			}

			// Следующий шаг урока
			if (stepActive && touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 590 && touchEvent.x <= 666 && touchEvent.y >= 106 && touchEvent.y <= 182) {

				// сброс счётчиков шага
				currentBeat = 40;
				// Same reset as for Prev.
				PlaybackClock.elapsed = 0.0F;
				stepIndex = 0;
				subStepIndex = 0;
				stopPlayback();

				if (chordIndex == 11) {

					// Step 1 is the unlock gate. When lesson 11 is unlocked Next moves on;
					// otherwise introShown is cleared, so the next frame prompts the unlock again
					// while the step stays 1.
					if (step != 1) {

						// Entering step 5 starts the practice afresh: the flags are cleared with
						// only fingerLit1 armed, the counters are zeroed, the sheet goes back to
						// 805 and the rate to 140.
						if (step == 4) {

							clearFingerFlags();
							stepIndex = 0;
							subStepIndex = 0;
							releasedNote = false;
							finishedNote = false;
							scrollSpeed = 140;
							fingerLit1 = true;
							step++;
							messageX = 805;
							holdNext = false;

						} else {

							// Next leaves the practice early only if this hand finished it before,
							// and then jumps past the results page to 7. Otherwise the step stays
							// 5, and only the banner and narration are refreshed.
							if (step == 5) {

								if (hasKeyA) {

									clearFingerFlags();
									stepIndex = 0;
									subStepIndex = 0;
									step = 7;

								}
							} else {

								// From the results page, a manyMissesTexture grade returns to 4 so
								// the practice is repeated; any other grade moves on to 7.
								if (step == 6) {

									if (currentSprite == Assets.manyMissesTexture) {

										releasedNote = false;
										finishedNote = false;
										scrollSpeed = 140;
										holdNext = false;
										finalPending = true;
										step = 4;

									} else {
										step++;
									}
								} else {

									// Entering the chord page arms the first chord through
									// fingerLit1, animateOnce and finalPending.
									if (step == 16) {

										clearFingerFlags();
										releasedNote = false;
										finishedNote = false;
										fingerLit1 = true;
										animateOnce = true;
										finalPending = true;
										step++;

									} else {

										if (step == 17) {

											if (stepIndex >= 3) {

												clearFingerFlags();
												stepIndex = 0;
												subStepIndex = 0;
												step = 18;

											} else {

												startPracticeRound();
											}

										} else {

											step++;
										}
									}
								}
							}
						}
					} else if (BaseLessonActivity.lesson11Unlocked) {
						step++;
					} else {
						introShown = false;
					}

					// The steps listed here get hideAdBanner. Every other result, including a
					// step left unchanged, gets showAdBanner.
					if (step == 5 || step == 17 || step == 25 || step == 28) {
						gameHost.hideAdBanner();
					} else {
						gameHost.showAdBanner();
					}

				} else {

					// Lesson 12 repeats lesson 11's rules, with hasKeyB and lesson12Unlocked in
					// place of hasKeyA and lesson11Unlocked.
					if (chordIndex == 12) {

						if (step != 1) {

							if (step == 4) {

								clearFingerFlags();
								stepIndex = 0;
								subStepIndex = 0;
								releasedNote = false;
								finishedNote = false;
								scrollSpeed = 140;
								fingerLit1 = true;
								step++;
								messageX = 805;
								holdNext = false;

							} else {

								if (step == 5) {

									if (hasKeyB) {

										clearFingerFlags();
										stepIndex = 0;
										subStepIndex = 0;
										step = 7;

									}

								} else {

									if (step == 6) {

										if (currentSprite == Assets.manyMissesTexture) {

											releasedNote = false;
											finishedNote = false;
											scrollSpeed = 140;
											holdNext = false;
											finalPending = true;
											step = 4;

										} else {
											step++;
										}

									} else {

										if (step == 16) {

											clearFingerFlags();
											releasedNote = false;
											finishedNote = false;
											fingerLit1 = true;
											animateOnce = true;
											finalPending = true;
											step++;

										} else {

											if (step == 17) {

												if (stepIndex >= 3) {

													clearFingerFlags();
													stepIndex = 0;
													subStepIndex = 0;
													step = 18;

												} else {

													startPracticeRound();
												}

											} else {

												step++;
											}
										}
									}
								}
							}

						} else if (BaseLessonActivity.lesson12Unlocked) {
							step++;
						} else {
							introShown = false;
						}

						if (step == 5 || step == 17 || step == 20) {
							gameHost.hideAdBanner();
						} else {
							gameHost.showAdBanner();
						}

					} else {

						// Lesson 13 has no special pages for Next: past the unlock gate, each
						// press advances by one. Lessons 14 and 17 to 20 below work the same way.
						if (chordIndex == 13) {

							if (step != 1) {
								step++;
							} else if (BaseLessonActivity.lesson13Unlocked) {
								step++;
							} else {
								introShown = false;
							}

							if (step == 31) {
								gameHost.hideAdBanner();
							} else {
								gameHost.showAdBanner();
							}

						} else {

							if (chordIndex == 14) {

								if (step != 1) {
									step++;
								} else if (BaseLessonActivity.lesson14Unlocked) {
									step++;
								} else {
									introShown = false;
								}

								if (step == 11 || step == 18 || step == 27 || step == 38 || step == 45) {
									gameHost.hideAdBanner();
								} else {
									gameHost.showAdBanner();
								}

							} else {

								if (chordIndex == 15) {

									// Lesson 15 follows lesson 11's rules, using hasKeyC and
									// lesson15Unlocked.
									if (step != 1) {

										if (step == 4) {

											clearFingerFlags();
											stepIndex = 0;
											subStepIndex = 0;
											releasedNote = false;
											finishedNote = false;
											scrollSpeed = 140;
											fingerLit1 = true;
											step++;
											messageX = 805;
											holdNext = false;

										} else {

											if (step == 5) {

												if (hasKeyC) {

													clearFingerFlags();
													stepIndex = 0;
													subStepIndex = 0;
													step = 7;

												}
											} else {

												if (step == 6) {

													if (currentSprite == Assets.manyMissesTexture) {
														releasedNote = false;
														finishedNote = false;
														scrollSpeed = 140;
														holdNext = false;
														finalPending = true;
														step = 4;

													} else {
														step++;
													}

												} else {

													if (step == 16) {

														clearFingerFlags();
														releasedNote = false;
														finishedNote = false;
														fingerLit1 = true;
														animateOnce = true;
														finalPending = true;
														step++;

													} else {

														// Step 11 goes to 13 because updateLeftHandLesson
														// has no case 12.
														if (step == 11) {

															step = 13;

														} else {

															if (step == 17) {

																if (stepIndex >= 3) {

																	clearFingerFlags();
																	stepIndex = 0;
																	subStepIndex = 0;
																	step = 18;

																} else {

																	startPracticeRound();
																}
															} else {
																step++;
															}
														}
													}
												}
											}
										}
									} else if (BaseLessonActivity.lesson15Unlocked) {
										step++;
									} else {
										introShown = false;
									}

									if (step == 5 || step == 17 || step == 29) {
										gameHost.hideAdBanner();
									} else {
										gameHost.showAdBanner();
									}

								} else {

									if (chordIndex == 16) {

										if (step != 1) {

											if (step == 4) {

												clearFingerFlags();
												stepIndex = 0;
												subStepIndex = 0;
												releasedNote = false;
												finishedNote = false;
												scrollSpeed = 140;
												fingerLit1 = true;
												step++;
												messageX = 805;
												holdNext = false;

											} else {

												if (step == 5) {

													if (hasKeyD) {

														clearFingerFlags();
														stepIndex = 0;
														subStepIndex = 0;
														step = 7;

													}
												} else {

													if (step == 6) {

														if (currentSprite == Assets.manyMissesTexture) {
															releasedNote = false;
															finishedNote = false;
															scrollSpeed = 140;
															holdNext = false;
															finalPending = true;
															step = 4;

														} else {
															step++;
														}

													} else {

														if (step == 16) {

															clearFingerFlags();
															releasedNote = false;
															finishedNote = false;
															fingerLit1 = true;
															animateOnce = true;
															finalPending = true;
															step++;

														} else {

															if (step == 11) {

																step = 13;

															} else {

																if (step == 17) {

																	if (stepIndex >= 3) {

																		clearFingerFlags();
																		stepIndex = 0;
																		subStepIndex = 0;
																		step = 18;

																	} else {

																		startPracticeRound();
																	}
																} else {
																	step++;
																}
															}
														}
													}
												}
											}
										} else if (BaseLessonActivity.lesson16Unlocked) {
											step++;
										} else {
											introShown = false;
										}

										if (step == 5 || step == 17 || step == 29) {
											gameHost.hideAdBanner();
										} else {
											gameHost.showAdBanner();
										}

									} else {

										if (chordIndex == 17) {

											if (step != 1) {
												step++;
											} else if (BaseLessonActivity.lesson17Unlocked) {
												step++;
											} else {
												introShown = false;
											}

											if (step == 14 || step == 22) {
												gameHost.hideAdBanner();
											} else {
												gameHost.showAdBanner();
											}

										} else {

											if (chordIndex == 18) {

												if (step != 1) {
													step++;
												} else if (BaseLessonActivity.lesson18Unlocked) {
													step++;
												} else {
													introShown = false;
												}

												if (step == 11 || step == 14 || step == 19 || step == 23) {
													gameHost.hideAdBanner();
												} else {
													gameHost.showAdBanner();
												}

											} else {

												if (chordIndex == 19) {

													if (step != 1) {
														step++;
													} else if (BaseLessonActivity.lesson19Unlocked) {
														step++;
													} else {
														introShown = false;
													}

													if (step == 7 || step == 15) {
														gameHost.hideAdBanner();
													} else {
														gameHost.showAdBanner();
													}

												} else {

													if (chordIndex == 20) {

														if (step != 1) {
															step++;
														} else if (BaseLessonActivity.lesson20Unlocked) {
															step++;
														} else {
															introShown = false;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// Same saving, dimming and narration as after Prev.
				gameHost.setPage(step);
				adjustHandOffset(step);
				resetAudio();
			}

			// Выбор 1 позиции
			if ( touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 283 && touchEvent.x <= 330 && touchEvent.y >= 180 && touchEvent.y <= 208) {

				// Going to position 1 from any other posture starts the scroller at -800; the
				// slide code then raises it to 0 and sets c1Texture. hasSlideAnimation is set only
				// when the posture differs, so a tap on the current position draws no slide.
				selectPosition1();

				// animation 
				if (currentPosture != Assets.c1Texture) {

					hasSlideAnimation = true;
					slideOffset = -800;

				}
			}

			// Выбор 2 позиции
			if ( touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 307 && touchEvent.x <= 354 && touchEvent.y >= 180 && touchEvent.y <= 208) {

				// The slide direction follows the target. From a lower posture it starts at 0 and
				// runs down to -800; from a higher one it starts at -800 and runs up to 0.
				// hasSlideAnimation is cleared first, so a tap on the current position stops any
				// running slide.
				selectPosition2();
				hasSlideAnimation = false;

				// animation 
				if (currentPosture != Assets.c2Texture) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.c1Texture) {
						slideOffset = 0;

					} else if (currentPosture == Assets.c3Texture || currentPosture == Assets.c4Texture || currentPosture == Assets.c5Texture || currentPosture == Assets.c6Texture) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 3 позиции
			if ( touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 342 && touchEvent.x <= 389 && touchEvent.y >= 180 && touchEvent.y <= 208) {

				selectPosition3();
				hasSlideAnimation = false;

				if (currentPosture != Assets.c3Texture) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.c1Texture || currentPosture == Assets.c2Texture) {

						slideOffset = 0;

					} else if (currentPosture == Assets.c4Texture || currentPosture == Assets.c5Texture || currentPosture == Assets.c6Texture) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 4 позиции
			if ( touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 388 && touchEvent.x <= 435 && touchEvent.y >= 180 && touchEvent.y <= 208) {

				selectPosition4();
				hasSlideAnimation = false;

				if (currentPosture != Assets.c4Texture) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.c1Texture || currentPosture == Assets.c2Texture || currentPosture == Assets.c3Texture) {

						slideOffset = 0;

					} else if (currentPosture == Assets.c5Texture || currentPosture == Assets.c6Texture) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 5 позиции
			if ( touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 434 && touchEvent.x <= 481 && touchEvent.y >= 180 && touchEvent.y <= 208) {

				selectPosition5();
				hasSlideAnimation = false;

				if (currentPosture != Assets.c5Texture) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.c1Texture || currentPosture == Assets.c2Texture || currentPosture == Assets.c3Texture || currentPosture == Assets.c4Texture) {
						slideOffset = 0;

					} else if (currentPosture == Assets.c6Texture) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 6 позиции
			if ( touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 475 && touchEvent.x <= 522 && touchEvent.y >= 180 && touchEvent.y <= 208) {

				// Position 6 is the top, so its slide starts at 0 and runs down whatever the
				// current posture.
				selectPosition6();

				if (currentPosture != Assets.c6Texture) {

					hasSlideAnimation = true;
					slideOffset = 0;

				}
			}

			
			// Кнопка слева от выбора позиций
			if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 191 && touchEvent.x <= 279 && touchEvent.y >= 179 && touchEvent.y <= 211) {

				// Steps down one position through updateSlideAnimation. hasSlideAnimation is
				// cleared so that only that method moves slideOffset, which starts from -800.
				if (currentPosture != Assets.c1Texture) {

					isSlidingBack = true;
				}

				hasSlideAnimation = false;
				slideOffset = -800;
			}

			
			
			// Кнопка справа от выбора позиций
			if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 524 && touchEvent.x <= 615 && touchEvent.y >= 178 && touchEvent.y <= 211) {

				// Steps up one position through updateSlideAnimation, starting the scroller at 0.
				if (currentPosture != Assets.c6Texture) {

					blinking = true;
				}

				hasSlideAnimation = false;
				slideOffset = 0;
			}
			

			// обработка нажатия на кнопку клавиатуры
			if (chordIndex > 10 && stepActive && !handlingTouch) {
					
				// белые клавиши
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 0 && touchEvent.x <= 47 && touchEvent.y >= 190 && touchEvent.y <= 480 || touchEvent.x >= 0 && touchEvent.x <= 80 && touchEvent.y >= 330 && touchEvent.y <= 480)){

			    	// The flags are tested in position order: isPosition1, isPosition2,
			    	// isPosition3, downPressed, isPosition5, flagS. White samples move by 7 per
			    	// position, so the first white key plays whiteKey1, 8, 15, 22, 29 and 36. When
			    	// no flag is set no sample plays, but the tap is still checked below.
			    	if (isPosition1) {
						Assets.c1Sound.play(1.0f);
					}else if(isPosition2){
						Assets.c2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.c3Sound.play(1.0f);
					}else if(downPressed){
						Assets.c4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.c5Sound.play(1.0f);
					}else if(flagS){
						Assets.c6Sound.play(1.0f);
					}
                	
			    	// Reached only for lessons above 10 with a live step and the menu closed. Each
			    	// key plays the sample for the selected position first, and only then does its
			    	// handler check the tap against the lesson.
			    	verifyTapD();
					
			    }
			    // Each white key accepts a narrow upper strip between the black keys or a wider
			    // lower part from y 330. For this key the strip is x 101 to 141 and the lower part
			    // x 83 to 159.
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 101 && touchEvent.x <= 141 && touchEvent.y >= 190 && touchEvent.y <= 480 || touchEvent.x >= 83 && touchEvent.x <= 159 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.d1Sound.play(1.0f);
					} else if(isPosition2){
						Assets.d2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.d3Sound.play(1.0f);
					}else if(downPressed){
						Assets.d4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.d5Sound.play(1.0f);
					}else if(flagS){
						Assets.d6Sound.play(1.0f);
					}
                	
			    	verifyTapI();
					
			    }
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 194 && touchEvent.x <= 238 && touchEvent.y >= 230 && touchEvent.y <= 480 || touchEvent.x >= 161 && touchEvent.x <= 238 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.e1Sound.play(1.0f);
					}else if(isPosition2){
						Assets.e2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.e3Sound.play(1.0f);
					}else if(downPressed){
						Assets.e4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.e5Sound.play(1.0f);
					}else if(flagS){
						Assets.e6Sound.play(1.0f);
					}

			    	verifyTapL();
					
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 242 && touchEvent.x <= 284 && touchEvent.y >= 230 && touchEvent.y <= 480 || touchEvent.x >= 242 && touchEvent.x <= 319 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.f1Sound.play(1.0f);
					}else if(isPosition2){
						Assets.f2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.f3Sound.play(1.0f);
					}else if(downPressed){
						Assets.f4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.f5Sound.play(1.0f);
					}else if(flagS){
						Assets.f6Sound.play(1.0f);
					}
                	
			    	processTap();
					
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 338 && touchEvent.x <= 375 && touchEvent.y >= 230 && touchEvent.y <= 480 || touchEvent.x >= 332 && touchEvent.x <= 400 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.g1Sound.play(1.0f);
					}else if(isPosition2){
						Assets.g2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.g3Sound.play(1.0f);
					}else if(downPressed){
						Assets.g4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.g5Sound.play(1.0f);
					}else if(flagS){
						Assets.g6Sound.play(1.0f);
					}
                	
			    	processHold();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 429 && touchEvent.x <= 465 && touchEvent.y >= 230 && touchEvent.y <= 480 || touchEvent.x >= 401 && touchEvent.x <= 479 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.a1Sound.play(1.0f);
					}else if(isPosition2){
						Assets.a2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.a3Sound.play(1.0f);
					}else if(downPressed){
						Assets.a4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.a5Sound.play(1.0f);
					}else if(flagS){
						Assets.a6Sound.play(1.0f);
					}
                	
			    	verifyTapA();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 518 && touchEvent.x <= 559 && touchEvent.y >= 230 && touchEvent.y <= 480 || touchEvent.x >= 481 && touchEvent.x <= 559 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.b1Sound.play(1.0f);
					}else if(isPosition2){
						Assets.b2Sound.play(1.0f);
					}else if(isPosition3){
						Assets.b3Sound.play(1.0f);
					}else if(downPressed){
						Assets.b4Sound.play(1.0f);
					}else if(isPosition5){
						Assets.b5Sound.play(1.0f);
					}else if(flagS){
						Assets.b6Sound.play(1.0f);
					}
                	
			    	verifyTapC();
					 
			    }
			    
			    // Keys past the seventh play the next sample octave: this one plays c2Sound in
			    // position 1 up to c7Sound in position 6.
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 562 && touchEvent.x <= 610 && touchEvent.y >= 230 && touchEvent.y <= 480 || touchEvent.x >= 562 && touchEvent.x <= 640 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.c2Sound.play(1.0f);
					}else if(isPosition2){
						Assets.c3Sound.play(1.0f);
					}else if(isPosition3){
						Assets.c4Sound.play(1.0f);
					}else if(downPressed){
						Assets.c5Sound.play(1.0f);
					}else if(isPosition5){
						Assets.c6Sound.play(1.0f);
					}else if(flagS){
						Assets.c7Sound.play(1.0f);
					}
                	
			    	verifyTapE();
					 
			    }
			    
			    // Next-octave key: d2Sound in position 1 up to d7Sound in position 6.
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 661 && touchEvent.x <= 700 && touchEvent.y >= 190 && touchEvent.y <= 480 || touchEvent.x >= 643 && touchEvent.x <= 720 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.d2Sound.play(1.0f);
					}else if(isPosition2){
						Assets.d3Sound.play(1.0f);
					}else if(isPosition3){
						Assets.d4Sound.play(1.0f);
					}else if(downPressed){
						Assets.d5Sound.play(1.0f);
					}else if(isPosition5){
						Assets.d6Sound.play(1.0f);
					}else if(flagS){
						Assets.d7Sound.play(1.0f);
					}

			    	verifyTapJ();
					 
			    }
			    
			    // Next-octave key: e2Sound in position 1 up to e7Sound in position 6. Its lower
			    // part reaches x 800.
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && (touchEvent.x >= 752 && touchEvent.x <= 800 && touchEvent.y >= 190 && touchEvent.y <= 480 || touchEvent.x >= 720 && touchEvent.x <= 800 && touchEvent.y >= 330 && touchEvent.y <= 480)) {

					if (isPosition1) {
						Assets.e2Sound.play(1.0f);
					}else if(isPosition2){
						Assets.e3Sound.play(1.0f);
					}else if(isPosition3){
						Assets.e4Sound.play(1.0f);
					}else if(downPressed){
						Assets.e5Sound.play(1.0f);
					}else if(isPosition5){
						Assets.e6Sound.play(1.0f);
					}else if(flagS){
						Assets.e7Sound.play(1.0f);
					}
                	
			    	verifyTapM();
					 
			    }
			    
			    // чёрные клавиши
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 55 - 2 && touchEvent.x <= 100 && touchEvent.y >= 198 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.c1AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.c2AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.c3AltSound.play(1.0f);
					}else if(downPressed){
						Assets.c4AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.c5AltSound.play(1.0f);
					}else if(flagS){
						Assets.c6AltSound.play(1.0f);
					}
                	
			    	// Each black key is a single box ending at y 325, just above the 330 where the
			    	// white keys' lower parts begin. It plays the Alt samples for the same
			    	// position.
			    	verifyTapF();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 146 && touchEvent.x <= 192 && touchEvent.y >= 198 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.d1AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.d2AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.d3AltSound.play(1.0f);
					}else if(downPressed){
						Assets.d4AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.d5AltSound.play(1.0f);
					}else if(flagS){
						Assets.d6AltSound.play(1.0f);
					}
                	
			    	verifyTapK();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 289 && touchEvent.x <= 336 && touchEvent.y >= 238 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.f1AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.f2AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.f3AltSound.play(1.0f);
					}else if(downPressed){
						Assets.f4AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.f5AltSound.play(1.0f);
					}else if(flagS){
						Assets.f6AltSound.play(1.0f);
					}
                	
			    	processRelease();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 380 - 2 && touchEvent.x <= 427 && touchEvent.y >= 238 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.g1AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.g2AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.g3AltSound.play(1.0f);
					}else if(downPressed){
						Assets.g4AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.g5AltSound.play(1.0f);
					}else if(flagS){
						Assets.g6AltSound.play(1.0f);
					}
                	
			    	processCancel();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 471 - 2 && touchEvent.x <= 517 && touchEvent.y >= 238 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.a1AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.a2AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.a3AltSound.play(1.0f);
					}else if(downPressed){
						Assets.a4AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.a5AltSound.play(1.0f);
					}else if(flagS){
						Assets.a6AltSound.play(1.0f);
					}
                	
			    	verifyTapB();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 614 - 2 && touchEvent.x <= 660 && touchEvent.y >= 198 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.c2AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.c3AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.c4AltSound.play(1.0f);
					}else if(downPressed){
						Assets.c5AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.c6AltSound.play(1.0f);
					}else if(flagS){
						Assets.c6AltSound.play(1.0f);
					}

			    	verifyTapG();
					 
			    }
			    
			    if (touchEvent.type == AndroidInput.TOUCH_DOWN && touchEvent.x >= 707 && touchEvent.x <= 751 && touchEvent.y >= 198 - 2 && touchEvent.y <= 325) {

					if (isPosition1) {
						Assets.d2AltSound.play(1.0f);
					}else if(isPosition2){
						Assets.d3AltSound.play(1.0f);
					}else if(isPosition3){
						Assets.d4AltSound.play(1.0f);
					}else if(downPressed){
						Assets.d5AltSound.play(1.0f);
					}else if(isPosition5){
						Assets.d6AltSound.play(1.0f);
					}else if(flagS){
						Assets.d7AltSound.play(1.0f);
					}

			    	verifyTapH();
					 
			    }
			    
			}
			    
			// выбор урока в меню
			if (handlingTouch && touchEvent.type == AndroidInput.TOUCH_DOWN) {

				// On page 0 the first ten boxes store lessons 1 to 10 with the controller and hand
				// over to ResourceLoadingScene, while the lesson 11 box stays in this scene. On
				// page 1 the box for lesson N starts it here only when lessonIndex is above N - 1;
				// otherwise a toast names the lesson to finish.
				if (touchEvent.x >= 303 && touchEvent.x <= 418 && touchEvent.y >= 191 && touchEvent.y <= 293) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 1;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartOne(engine);

					} else if (displayMode == 1) {

						// Restarting here only needs step 1, completed set and stepActive cleared:
						// the intro plays, and its end reads the step back with getPage.
						if (lessonIndex > 11) {

							handlingTouch = false;
							chordIndex = 12;
							step = 1;
							stepActive = false;
							completed = true; 
							
							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
						}
					}
				}

				if (touchEvent.x >= 418 && touchEvent.x <= 533 && touchEvent.y >= 191 && touchEvent.y <= 293) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 2;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartOne(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 12) {

							handlingTouch = false;
							chordIndex = 13;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_twelve), 1);
						}
					}
				}

				if (touchEvent.x >= 303 && touchEvent.x <= 418 && touchEvent.y >= 296 && touchEvent.y <= 398) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 3;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartOne(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 13) {

							handlingTouch = false;
							chordIndex = 14;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_thirteen), 1);
						}
					}
				}

				if (touchEvent.x >= 418 && touchEvent.x <= 533 && touchEvent.y >= 296 && touchEvent.y <= 398) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 4;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 14) {

							handlingTouch = false;
							chordIndex = 15;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_fourteen), 1);
						}
					}
				}

				if (touchEvent.x >= 303 && touchEvent.x <= 418 && touchEvent.y >= 385 && touchEvent.y <= 487) {

					// On page 1 this box returns to page 0 instead of starting a lesson.
					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 5;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						displayMode = 0;
					}
				}

				if (touchEvent.x >= 418 && touchEvent.x <= 533 && touchEvent.y >= 385 && touchEvent.y <= 487) {

					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 6;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 15) {

							handlingTouch = false;
							chordIndex = 16;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_fifteen), 1);
						}
					}
				}

				if (touchEvent.x >= 540 && touchEvent.x <= 655 && touchEvent.y >= 191 && touchEvent.y <= 293) {

					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 7;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 16) {

							handlingTouch = false;
							chordIndex = 17;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_sixteen), 1);
						}
					}
				}

				if (touchEvent.x >= 655 && touchEvent.x <= 770 && touchEvent.y >= 191 && touchEvent.y <= 293) {

					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 8;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 17) {

							handlingTouch = false;
							chordIndex = 18;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_seventeen), 1);
						}
					}
				}

				if (touchEvent.x >= 540 && touchEvent.x <= 655 && touchEvent.y >= 296 && touchEvent.y <= 398) {

					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 9;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 18) {

							handlingTouch = false;
							chordIndex = 19;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eighteen), 1);
						}
					}
				}

				if (touchEvent.x >= 655 && touchEvent.x <= 770 && touchEvent.y >= 296 && touchEvent.y <= 398) {

					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 10;
						step = 1;

						gameHost.setPage(step);
						gameHost.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 19) {

							handlingTouch = false;
							chordIndex = 20;
							step = 1;
							stepActive = false;
							completed = true; 

							gameHost.setPage(step);

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_ninteen), 1);
						}
					}
				}

				if (touchEvent.x >= 540 && touchEvent.x <= 655 && touchEvent.y >= 385 && touchEvent.y <= 487) {

					gameHost.showAdBanner();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 11;
						stepActive = false;
						completed = true; 
						step = 1;

						gameHost.setPage(step);

					} else if (displayMode == 1) {
					}
				}

				if (touchEvent.x >= 655 && touchEvent.x <= 770 && touchEvent.y >= 385 && touchEvent.y <= 487) {

					gameHost.showAdBanner();

					// On page 0 this box opens page 1 once lessonIndex is above 11; otherwise a
					// toast asks for lesson 11 first.
					if (displayMode == 0) {

						// переключение на вторую страницу меню
						if (lessonIndex > 11) {

							displayMode = 1;

						} else {
							gameHost.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
						}
					}
				}
			}

			// сбрасываем все флаги клавиш
            if (touchEvent.type == AndroidInput.TOUCH_UP) {
            	
            	// One TOUCH_UP clears every highlight at once, including keys still held by other
            	// fingers.
            	highlightKey1 = false;
             	highlightKey2 = false;
             	highlightKey3 = false;
             	downHeld = false;
             	highlightKey5 = false;
             	enabled = false;
             	highlightKey7 = false;
             	highlightKey8 = false;
             	highlightKey9 = false;
             	active = false;
             	highlightKey11 = false;
                highlightKey12 = false;
        		highlightKey13 = false;
        	    errorFlag = false;
        		highlightKey15 = false;
        		highlightKey16 = false;
        	    finishedFlag = false;
            	
            }
		}

		// уроки
		switch (chordIndex) {
		
		// One script frame runs after all events, so a step change made by a tap takes effect this
		// frame. A chordIndex outside 11 to 20 runs no script.
		case 11:
			stepLeftHand(delta);
			break;
		case 12:
			stepRightHand(delta);
			break;
		case 13:
			updateStep(delta);
			break;
		case 14:
			updateStep2(delta);
			break;
		case 15:
			updateLeftHandLesson(delta);
			break;
		case 16:
			updateRightHandLesson(delta);
			break;
		case 17:
			updateChordLesson(delta);
			break;
		case 18:
			updateGPositionLesson(delta);
			break;
		case 19:
			updateSharpLesson(delta);
			break;
		case 20:
			updateTutorialStep(delta);
			break;
		}
		
		// Runs after the script, so a step 0 handled this frame starts shrinking the bar in the
		// same frame.
		updateNoteFall(delta);

		// вступительная анимация урока
		if (gameOver) {

			// смена кадров анимации
			if (countdownActive) {

			  // Example: with SCROLL_SPEED 0.08 and a 0.2 second frame, the loop advances two
			  // frames and carries 0.04 to the next call.
			  elapsed = elapsed + delta;

			  while (elapsed > SCROLL_SPEED) {

					elapsed -= SCROLL_SPEED;
					// Modulo 4 matches the four frames the constructor put in keyRows.
					currentNoteIndex = (currentNoteIndex + 1) % 4;
					focusSprite = keyRows.get(currentNoteIndex);

				}
			}
			
			// время 
			if (startTime == 0) {

				// The intro clock starts on the intro's first frame and is zeroed when the intro
				// ends, so every intro times itself from scratch.
				startTime = System.nanoTime();
			}

		    // время с начала вступления в секундах
			float currentTime = (System.nanoTime() - startTime) / 1000000000.0f;

			// первая фаза закончилась: показать название урока
			if (countdownActive && currentTime > 1.3f) {

				// After 1.3 seconds the frames stop on book6Texture, and the title, the lesson
				// string followed by chordIndex, shows in black at size 45.
				countdownActive = false;
				finishing = true;

				focusSprite = Assets.book6Texture;
				overlayText = BaseLessonActivity.resources.getString(R.string.lesson) + " " + chordIndex;
				textColor = Color.BLACK;
				textSize = 45.0f;

				// позиции 
				hintOffsetY = 300;
				noteX2 = 280;

			} else if (finishing && currentTime > 2.6f) {

				// Worked numbers at delta 0.016: barWidth gains 6.4, stored as 6 (146 becomes
				// 152), so it takes about 76 frames to reach 600. noteX2 loses 4.8, stored as 5
				// (280 becomes 275), so it takes about 29 frames to reach 138. The text turns
				// white once noteX2 is below 220.
				if (barWidth < 600) {

					barWidth = (int) (barWidth + (400.0f * delta));

				} else {

					barWidth = 600;

				}

				if (noteX2 > 138) {

					noteX2 = (int) (noteX2 - (300.0f * delta));

					// белый текст
					if (noteX2 < 220)
						textColor = Color.WHITE;

				} else {

					noteX2 = 138;
				}

				// вступление закончено
				if (barWidth == 600 &&  noteX2 == 138) {

					// The end of the intro makes the step live: the page is read back from the
					// controller, its narration plays, the menu buttons are enabled, and the hint
					// is cleared so the script fills it.
					finishing = false;
					gameOver = false;
					startTime = 0L;

					stepActive = true;
					PlaybackClock.elapsed = 0.0F;

					step = gameHost.getPage();
					resetAudio();

					menuOpen = true;
					focusSprite = Assets.book1Texture;
					introShown = false;
					hintText = "";
				}
			}
		}

		// плавное появление
		if (step > 0 && currentBeat < 255) {

			// Both fades require a step above 0. At 4 per frame, currentBeat goes from 40 to 255
			// in 54 frames.
			currentBeat += 4;

			if (currentBeat > 255) {
				currentBeat = 255;
			}
		}

		// эффект постепенного появления
		if (step > 0 && fadeInAlpha < 255) {

			fadeInAlpha += 4;

			if (fadeInAlpha > 255) {
				fadeInAlpha = 255;
			}
		}

		// анимация смены позиции
		if (hasSlideAnimation) {

			// The position flags map to posture images as follows: downPressed slides to
			// positionImage4, isPosition5 to positionImage5 and flagS to positionImage6.
			// currentPosture changes only when a slide reaches its end.
			if (isPosition1) {

				// Moving down to position 1, the offset rises to 0, and reaching it fixes the
				// posture and ends the slide. The other positions compare the current posture to
				// decide between rising and falling.
				if (slideOffset < 0) {

					// Увеличить
					slideOffset = (int) (slideOffset + (700.0f * delta));

				} else {

					slideOffset = 0;
					currentPosture = Assets.c1Texture;
					hasSlideAnimation = false;

				}

			} else if (isPosition2) {

				if (currentPosture == Assets.c1Texture) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.c2Texture;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.c3Texture || currentPosture == Assets.c4Texture || currentPosture == Assets.c5Texture || currentPosture == Assets.c6Texture) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.c2Texture;
						hasSlideAnimation = false;

					}

				}

			} else if (isPosition3) {

				if (currentPosture == Assets.c1Texture || currentPosture == Assets.c2Texture) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.c3Texture;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.c4Texture || currentPosture == Assets.c5Texture || currentPosture == Assets.c6Texture) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.c3Texture;
						hasSlideAnimation = false;

					}
				}

			} else if (downPressed) {

				if (currentPosture == Assets.c1Texture || currentPosture == Assets.c2Texture || currentPosture == Assets.c3Texture) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.c4Texture;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.c5Texture || currentPosture == Assets.c6Texture) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.c4Texture;
						hasSlideAnimation = false;

					}

				}

			} else if (isPosition5) {

				if (currentPosture == Assets.c1Texture || currentPosture == Assets.c2Texture || currentPosture == Assets.c3Texture || currentPosture == Assets.c4Texture) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.c5Texture;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.c6Texture) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.c5Texture;
						hasSlideAnimation = false;

					}

				}

			} else if (flagS) {

			  if (slideOffset > -800) {

					// Уменьшить
					slideOffset = (int) (slideOffset - (700.0f * delta));

				} else {

					slideOffset = -800;
					currentPosture = Assets.c6Texture;
					hasSlideAnimation = false;

				}
			}
		}

		// вызываем метод обновления анимации
		updateSlideAnimation(delta);

		// прокрутка к первой или четвёртой позиции
		if (isScrollingRight) {

			// Same rise and fall of 700 per second as the position slides.
			if (slideOffset < 0) {

				// Увеличить
				slideOffset = (int) (slideOffset + (700.0f * delta));

			} else {

				slideOffset = 0;
				isScrollingRight = false;
				currentPosture = Assets.c1Texture;
				selectPosition1();

			}

		} else {
			
			if (isScrollingLeft) {

				if (slideOffset > -800) {
					// Уменьшить
					slideOffset = (int) (slideOffset - (700.0f* delta));

				} else {

					slideOffset = -800;
					isScrollingLeft = false;
					currentPosture = Assets.c4Texture;
					selectPosition4();

				}
			}

		}
			
		// летящие ноты рисуются только на двух сценах, иначе уводим палец вверх
		if (currentSprite != Assets.goodTexture && currentSprite != Assets.perfectTexture) {

			// Example: 250 - 150 * 0.016 = 247.6 is stored as 247, so the stars rise 3 rows a
			// frame until they leave the top.
			if (fingerY > 0) {
				fingerY = (int)(fingerY - (150.0f * delta));
			} else {
				fingerY = -100;
			}
			fingerSize -= 2;

		} else {

		// движение первой пары нот
		bottomY = (int)(bottomY - (120.0f * delta));
		// At delta 0.016 the carry grows by 0.64, and noteX gains 1 whenever the carry passes 1,
		// which averages about 0.64 per frame.
		noteXCarry += 40.0f * delta;
		noteX += (int) noteXCarry;
		noteXCarry -= (int) noteXCarry;
			
		flashAlpha = (int)(flashAlpha - (50.0f * delta));
		if (flashAlpha < 0) flashAlpha = 0;
			
		// начать путь заново
		if (noteX >= 420 && bottomY <= -420) {
				
			
			// The restart waits for both bounds. bottomY has 920 to fall from 500 while noteX has
			// only 100 to travel, so the fall sets the pace.
			noteX = 320;
			bottomY = 500;
			flashAlpha = 255;
				
			// случайный выбор изображений
			if (random.nextInt(2) == 0) {

				flatSprite = Assets.rightHand1Texture;
				hintImage = Assets.leftHand1Texture;

			} else {

				flatSprite = Assets.leftHand1Texture;
				hintImage = Assets.rightHand1Texture;
			}
		}
			
		// движение второй ноты
		answerY = (int)(answerY - (100.0f * delta));
		// The cast truncates: at delta 0.016, 300 - 0.32 = 299.68 is stored as 299, so answerX
		// moves a whole pixel per frame on its way to 240.
		answerX = (int)(answerX - (20.0f * delta));
			
		answerAlpha = (int)(answerAlpha - (40.0f * delta));
		if (answerAlpha < 0) answerAlpha = 0;
			
		// начать путь заново
		if (answerX <= 240 && answerY <= -400) {
				
			// A restart needs answerX at or below 240 and answerY at or below -400.
			answerX = 300;
			answerY = 500;
			answerAlpha = 255;
				
			// случайный выбор изображения
			if (random.nextInt(2) == 0) {
				answerImage = Assets.rightHand1Texture;
			} else {
				answerImage = Assets.leftHand1Texture;
			}
		}
	    }

		// сдвиг и затухание надписи после отпускания ноты
		if (releasedNote || finishedNote) {
			// After a tap result the icon drifts right toward 805 and up toward -100.
			if (keyboardY < 805)
			keyboardY = (int)(keyboardY + (120.0f * delta));
		    if (overlayY > -100)
			overlayY = (int)(overlayY - (120.0f * delta));
			if (alpha > 50)
			alpha = (int)(alpha - (20.0f * delta));
		}
	}

    /** Advances the left-hand lesson by one frame for the current step. */
    private void stepLeftHand(float tpf) {
        // No script frame runs before the intro's end sets stepActive, nor after a handover clears
        // it.
        if (!stepActive) return;
        switch (step) {
            // Step 0, reached by Prev on step 1, stops the script in every lesson and sets
            // completed, which makes updateNoteFall start a new intro.
            case 0:
                stepActive = false;
                completed = true;
                return;
            case 1:
                // Locked: the page shows no hint and moves the picture to 700. The prompt is
                // called once, until Next clears introShown.
                if (!BaseLessonActivity.lesson11Unlocked) {
                    if (!introShown) {
                        gameHost.promptUnlockLesson11();
                        introShown = true;
                    }
                    hintDelay = 700;
                    hintText = "";
                } else {
                    currentSprite = Assets.introducingBForLeftHTexture;
                    messageX = 49;
                    hintDelay = 171;
                    hintText = BaseLessonActivity.resources.getString(R.string.intro_b_lh);
                    textSize = 34f;
                    hintOffsetY = 62;
                }
                return;
            case 2:
                currentSprite = Assets.introducingBForLeftHTexture;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 3:
                currentSprite = Assets.introducingBForLeftHTexture;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b_two);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_slowly);
                textSize = 24f;
                hintOffsetY = 62;
                return;
            case 5:
                // Practice page. Once messageX reaches 0, the rate is reset to 0 on every frame
                // unless holdNext is set, so the sheet waits there. Past -1250 it rewinds to 805
                // for another pass. The third finished pass ends the run, and so does processHold
                // at the 36th hit.
                hintText = "";
                if (!chordOneDone) {
                    currentSprite = Assets.introducingBForLeftH2Texture;
                }
                hintDelay = 1;
                if (messageX <= 0 && !holdNext) scrollSpeed = 0;
                if (messageX > -1250) {
                    // messageX is an int, so the float result is rounded down each frame.
                    // Example: scrollSpeed 140, sheetSpeed 1, tpf 0.016 gives 140 / 1.2 *
                    // 0.016 ≈ 1.87, so 805 becomes 803.13 and is stored as 803.
                    // With scrollSpeed 0 the sheet stays put.
                    messageX = (int) Math.floor(messageX - (scrollSpeed / 1.2f) * sheetSpeed * tpf);
                    return;
                }
                // A finished pass rewinds the sheet; chordOneDone and chordTwoDone count the first
                // two passes.
                messageX = 805;
                if (!chordOneDone) {
                    chordOneDone = true;
                    currentSprite = Assets.introducingBForLeftH2Texture;
                    holdNext = false;
                    return;
                }
                if (!chordTwoDone) {
                    chordTwoDone = true;
                    currentSprite = Assets.introducingBForLeftH2Texture;
                    holdNext = false;
                    return;
                }
                if (!hasKeyA) {
                    gameHost.markPlayedBForLH();
                    hasKeyA = true;
                }
                // The grade image starts hidden at -200, and step 6 slides it down.
                step = 6;
                Assets.applauseSound.play(1.0f);
                messageX = 249;
                hintDelay = -200;
                holdNext = false;
                clearFingerFlags();
                // The counts move to attemptCount and currentHits before zeroing, so the results
                // page keeps them while the live counters restart.
                attemptCount = stepIndex;
                currentHits = subStepIndex;
                stepIndex = 0;
                subStepIndex = 0;
                return;
            case 6:
                messageX = 230;
                // Example: 10 correct and 6 misses give goodTexture, because 6 ≥ 10 / 2 = 5. 20
                // correct and 4 misses give perfectTexture. Any run with 7 or more misses gives
                // manyMissesTexture, drawn at x 125.
                if (currentHits > 6) {
                    currentSprite = Assets.manyMissesTexture;
                    messageX = 125;
                } else if (currentHits >= attemptCount / 2) {
                    currentSprite = Assets.goodTexture;
                } else {
                    currentSprite = Assets.perfectTexture;
                }
                if (hintDelay < 90) {
                    // hintDelay is an int, so each addition truncates toward zero. At a rate of
                    // 140 and tpf 0.016 the step is 3.36, and -200 becomes -196. The pace follows
                    // scrollSpeed, which the last tap left at 140 or 255.
                    hintDelay += scrollSpeed * 1.5f * tpf;
                } else {
                    hintDelay = 90;
                }
                hintText = "";
                textSize = 35f;
                hintOffsetY = 90;
                // Clearing the pass markers here means that a repeated step 5 again runs three
                // passes.
                chordOneDone = false;
                chordTwoDone = false;
                return;
            case 7:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                return;
            case 8:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.two_important_chords);
                textSize = 34f;
                hintOffsetY = 110;
                return;
            case 9:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.two_frequently_used);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 10:
                currentSprite = Assets.twoImportantChordsCMajorTexture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 11:
                currentSprite = Assets.twoImportantChordsG7Texture;
                messageX = 0;
                hintDelay = 165;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_g);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 12:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbols);
                textSize = 17f;
                hintOffsetY = 40;
                return;
            case 13:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.practice_changing);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 14:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_first_finger_plays);
                textSize = 25f;
                hintOffsetY = 80;
                return;
            case 15:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_second_finger);
                textSize = 25f;
                hintOffsetY = 80;
                return;
            case 16:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.only_the_fifth);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 17:
                // Chord page. The picture stays at x 30, and the tap handlers move on to 18 after
                // the third chord, reporting the page themselves.
                currentSprite = Assets.introducingBForLeftH3Texture;
                messageX = 30;
                hintDelay = 1;
                hintText = "";
                return;
            case 18:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.merrily_we_roll_along);
                textSize = 25f;
                hintOffsetY = 75;
                return;
            case 19:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed);
                textSize = 18f;
                hintOffsetY = 50;
                return;
            case 20:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
                textSize = 19f;
                hintOffsetY = 50;
                return;
            case 21:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 19f;
                hintOffsetY = 50;
                return;
            case 22:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rh_lh_separately);
                textSize = 19f;
                hintOffsetY = 70;
                return;
            case 23:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.practice_RH_mf);
                textSize = 22f;
                hintOffsetY = 80;
                return;
            case 24:
                // Prepares the scroll of step 25: the sheet goes to 805 and the rate to 140.
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_melody_should);
                textSize = 17f;
                hintOffsetY = 40;
                return;
            case 25:
                // Song page. It scrolls at scrollSpeed / 1.1, without stopping at 0 and without
                // checking taps. The first pass shows merilyWeRollAlongTexture and the second
                // merilyWeRollAlong2Texture; after the second come applause, the song and an
                // interstitial.
                hintText = "";
                if (!phaseTwoDone) {
                    currentSprite = Assets.merilyWeRollAlongTexture;
                }
                hintDelay = 1;
                if (messageX > -1250) {
                    // messageX is an int, so -= truncates toward zero: 140 / 1.1 * 0.016 ≈ 2.04,
                    // and 805 becomes 802.
                    messageX -= (scrollSpeed / 1.1f) * tpf;
                    return;
                }
                messageX = 805;
                if (!phaseTwoDone) {
                    phaseTwoDone = true;
                    currentSprite = Assets.merilyWeRollAlong2Texture;
                    return;
                }
                phaseTwoDone = false;
                step = 26;
                stepIndex = 0;
                subStepIndex = 0;
                Assets.applauseSound.play(1.0f);
                // loadAudio must run before playAtVolume, which plays only a source that loadAudio
                // left pending. If the file is missing, nothing plays.
                loadAudio("merrily_we_roll_pno.mid");
                playAtVolume(1);
                messageX = 249;
                hintDelay = -200;
                gameHost.showInterstitialOnUi();
                return;
            case 26:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.largo);
                textSize = 23f;
                hintOffsetY = 75;
                return;
            case 27:
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.this_melody_is);
                textSize = 19f;
                hintOffsetY = 70;
                return;
            case 28:
                hintText = "";
                if (!phaseTwoDone) {
                    currentSprite = Assets.largo1Texture;
                }
                hintDelay = 1;
                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * tpf;
                    return;
                }
                messageX = 805;
                if (!phaseTwoDone) {
                    phaseTwoDone = true;
                    currentSprite = Assets.largo2Texture;
                    return;
                }
                phaseTwoDone = false;
                step = 29;
                stepIndex = 0;
                subStepIndex = 0;
                Assets.applauseSound.play(1.0f);
                messageX = 249;
                hintDelay = -200;
                gameHost.showInterstitialOnUi();
                return;
            case 29:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.in_popular_sheet);
                textSize = 24f;
                hintOffsetY = 100;
                return;
            case 30:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.in_popular_sheet_two);
                textSize = 22f;
                hintOffsetY = 68;
                return;
            case 31:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_symbol);
                textSize = 19f;
                hintOffsetY = 58;
                return;
            case 32:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                return;
            case 33:
                // Handover to lesson 12 within this scene. Step 1 is saved, stepActive is cleared
                // and completed is set, so the intro plays before the new lesson's gate.
                // setLessonsStarted records 12, and Math.max keeps lessonIndex from falling.
                messageX = 805;
                hintDelay = 600;
                chordIndex = 12;
                gameHost.setLessonsStarted(chordIndex);
                step = 1;
                lessonIndex = Math.max(lessonIndex, 12);
                gameHost.setPage(step);
                stepActive = false;
                completed = true;
                hintText = "";
                return;
            default:
                return;
        }
    }

    /** Advances the right-hand lesson by one frame for the current step. */
    private void stepRightHand(float tpf) {
        // Same frame rules as stepLeftHand, for lesson 12.
        if (!stepActive) return;
        switch (step) {
            case 0:
                stepActive = false;
                completed = true;
                return;
            case 1:
                if (!BaseLessonActivity.lesson12Unlocked) {
                    if (!introShown) {
                        gameHost.promptUnlockLesson12();
                        introShown = true;
                    }
                    hintDelay = 700;
                    hintText = "";
                } else {
                    currentSprite = Assets.introducingBForRightHTexture;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.intro_b_rh);
                    textSize = 34f;
                    hintOffsetY = 62;
                }
                return;
            case 2:
                currentSprite = Assets.introducingBForRightHTexture;
                messageX = 49;
                hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b_rh);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 3:
                currentSprite = Assets.introducingBForRightHTexture;
                messageX = 49;
                hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.to_find_b_two_rh);
                textSize = 23f;
                hintOffsetY = 62;
                return;
            case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_slowly);
                textSize = 24f;
                hintOffsetY = 62;
                return;
            case 5:
                hintText = "";
                // Lesson 12 counts its passes with pendingFlag and phaseOneDone. The third
                // finished pass, or the 36th hit in processHold, ends the run.
                if (!pendingFlag) {
                    currentSprite = Assets.introducingBForRightH2Texture;
                }
                hintDelay = 1;
                if (messageX <= 0 && !holdNext) scrollSpeed = 0;
                if (messageX > -1250) {
                    messageX = (int) Math.floor(messageX - (scrollSpeed / 1.2f) * sheetSpeed * tpf);
                    return;
                }
                messageX = 805;
                if (!pendingFlag) {
                    pendingFlag = true;
                    currentSprite = Assets.introducingBForRightH2Texture;
                    holdNext = false;
                    return;
                }
                if (!phaseOneDone) {
                    phaseOneDone = true;
                    currentSprite = Assets.introducingBForRightH2Texture;
                    holdNext = false;
                    return;
                }
                if (!hasKeyB) {
                    gameHost.markPlayedBForRH();
                    hasKeyB = true;
                }
                step = 6;
                Assets.applauseSound.play(1.0f);
                messageX = 249;
                hintDelay = -200;
                holdNext = false;
                clearFingerFlags();
                attemptCount = stepIndex;
                currentHits = subStepIndex;
                stepIndex = 0;
                subStepIndex = 0;
                return;
            case 6:
                messageX = 230;
                if (currentHits > 6) {
                    currentSprite = Assets.manyMissesTexture;
                    messageX = 125;
                } else if (currentHits >= attemptCount / 2) {
                    currentSprite = Assets.goodTexture;
                } else {
                    currentSprite = Assets.perfectTexture;
                }
                if (hintDelay < 90) {
                    hintDelay += scrollSpeed * 1.5f * tpf;
                } else {
                    hintDelay = 90;
                }
                hintText = "";
                textSize = 35f;
                hintOffsetY = 90;
                // Clearing both markers means that a repeated step 5 runs three passes again.
                pendingFlag = false;
                phaseOneDone = false;
                return;
            case 7:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                return;
            case 8:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.c_g_chords_rh);
                textSize = 34f;
                hintOffsetY = 110;
                return;
            case 9:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.it_is_very_important);
                textSize = 21f;
                hintOffsetY = 60;
                return;
            case 10:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.with_the_right);
                textSize = 22f;
                hintOffsetY = 60;
                return;
            case 11:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.chords_are_used);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 12:
                currentSprite = Assets.twoImportantChordsCMajorRhTexture;
                messageX = 0;
                hintDelay = 162;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 13:
                currentSprite = Assets.twoImportantChordsG7RhTexture;
                messageX = 0;
                hintDelay = 157;
                hintText = BaseLessonActivity.resources.getString(R.string.chord_symbol_g);
                textSize = 34f;
                hintOffsetY = 140;
                return;
            case 14:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.practice_changing);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 15:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_fifth_finger_rh) + " " + BaseLessonActivity.resources.getString(R.string.the_fourth_finger_rh);
                textSize = 16f;
                hintOffsetY = 40;
                return;
            case 16:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.only_the_first_finger);
                textSize = 18f;
                hintOffsetY = 40;
                return;
            case 17:
                currentSprite = Assets.introducingBForRightH3Texture;
                messageX = 30;
                hintDelay = 1;
                hintText = "";
                return;
            case 18:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.mary_ann);
                textSize = 26f;
                hintOffsetY = 120;
                return;
            case 19:
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 19f;
                hintOffsetY = 50;
                return;
            case 20:
                // Four pages, maryAnn1Texture to maryAnn4Texture, marked in turn by phaseTwoDone,
                // phaseThreeDone and showTitle. The ending plays maryan.midi after applause.
                hintText = "";
                if (!phaseTwoDone) {
                    currentSprite = Assets.maryAnn1Texture;
                }
                hintDelay = 1;
                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * tpf;
                    return;
                }
                messageX = 805;
                if (!phaseTwoDone) {
                    phaseTwoDone = true;
                    currentSprite = Assets.maryAnn2Texture;
                    return;
                }
                if (!phaseThreeDone) {
                    phaseThreeDone = true;
                    currentSprite = Assets.maryAnn3Texture;
                    return;
                }
                if (!showTitle) {
                    showTitle = true;
                    currentSprite = Assets.maryAnn4Texture;
                    return;
                }
                clearFingerFlags();
                step = 21;
                attemptCount = stepIndex;
                currentHits = subStepIndex;
                stepIndex = 0;
                subStepIndex = 0;
                Assets.applauseSound.play(1.0f);
                loadAudio("maryan.midi");
                playAtVolume(1);
                messageX = 249;
                hintDelay = -200;
                phaseTwoDone = false;
                phaseThreeDone = false;
                showTitle = false;
                return;
            case 21:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                textSize = 22f;
                hintOffsetY = 90;
                return;
            case 22:
                // Handover to lesson 13, done the same way as lesson 11's final step.
                messageX = 805;
                hintDelay = 600;
                chordIndex = 13;
                gameHost.setLessonsStarted(chordIndex);
                step = 1;
                lessonIndex = Math.max(lessonIndex, 13);
                gameHost.setPage(step);
                stepActive = false;
                completed = true;
                hintText = "";
                return;
            default:
                return;
        }
    }

    // Sets sprite, text and layout for the current lesson step; scrolling steps run twice before moving on.
    private void updateStep(float delta) {
        // Lesson 13 script. Its scroll steps rewind to 805 and run two passes each.
        if (stepActive) {
            switch (step) {
                case 0: {
                    stepActive = false;
                    completed = true;
                    break;
                }
                case 1: {
                    // Locked: no hint, and the picture at 700. The unlock prompt is called once,
                    // until Next clears introShown.
                    if (!BaseLessonActivity.lesson13Unlocked) {
                        if (!introShown) {
                            gameHost.promptUnlockLesson13();
                            introShown = true;
                        }
                        hintDelay = 700;
                        hintText = "";
                    } else {
                        currentSprite = Assets.g7ChordLH1Texture;
                        messageX = 49;
                        hintDelay = 160;
                        hintText = BaseLessonActivity.resources.getString(R.string.the_g_chord_lh);
                        textSize = 34f;
                        hintOffsetY = 62;
                    }
                    break;
                }
                case 2: {
                    currentSprite = Assets.g7ChordLH1Texture;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_construction);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 3: {
                    currentSprite = Assets.g7ChordLH2Texture;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.for_now);
                    textSize = 17f;
                    hintOffsetY = 50;
                    break;
                }
                case 4: {
                    currentSprite = Assets.g7ChordLH3Texture;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.it_is_easy);
                    textSize = 16f;
                    hintOffsetY = 40;
                    break;
                }
                case 5: {
                    currentSprite = Assets.g7ChordLH3Texture;
                    messageX = 49;
                    hintDelay = 160;
                    hintText = BaseLessonActivity.resources.getString(R.string.because_both);
                    textSize = 20f;
                    hintOffsetY = 50;
                    break;
                }
                case 6: {
                    currentSprite = Assets.g7ChordLH3Texture;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.practice_changing_from);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 7: {
                    currentSprite = Assets.g7ChordLH3Texture;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 8: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.chord_symbols);
                    textSize = 16f;
                    hintOffsetY = 40;
                    break;
                }
                case 9: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_symbol_for_C);
                    textSize = 22f;
                    hintOffsetY = 62;
                    break;
                }
                case 10: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_symbol_for_G);
                    textSize = 22f;
                    hintOffsetY = 62;
                    break;
                }
                case 11: {
                    hintDelay = 700;
                    textSize = 40f;
                    hintOffsetY = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                }
                case 12: {
                    messageX = 805;
                    hintDelay = 700;
                    textSize = 30f;
                    hintOffsetY = 100;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 13: {
                    // Two passes of g7ChordLHTexture at scrollSpeed / 1.3, cast to int. The second
                    // finish moves to 14 with applause and an interstitial, without audio.
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = Assets.g7ChordLHTexture;
                    }
                    hintDelay = 104;
                    if (messageX > -1250) {
                        // Example: at a rate of 140 and delta 0.016 the step is about 1.72, so 805
                        // becomes 803.
                        messageX = (int) (messageX - scrollSpeed / 1.3f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = Assets.g7ChordLHTexture;
                            break;
                        }
                        phaseOneDone = false;
                        step = 14;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                }
                case 14: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.remember_when);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 15: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.with_curved_line);
                    textSize = 19f;
                    hintOffsetY = 50;
                    break;
                }
                case 16: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.hold_the_key);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 17: {
                    hintDelay = 700;
                    textSize = 40f;
                    hintOffsetY = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                }
                case 18: {
                    hintDelay = 700;
                    messageX = 805;
                    textSize = 34f;
                    hintOffsetY = 120;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 19: {
                    // Same two-pass scroll, at scrollSpeed / 1.1; the second finish goes on to
                    // step 21.
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = Assets.g7ChordLHTexture;
                    }
                    hintDelay = 104;
                    if (messageX > -1250) {
                        messageX = (int) (messageX - scrollSpeed / 1.1f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = Assets.g7ChordLHTexture;
                            break;
                        }
                        phaseOneDone = false;
                        step = 21;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                }
                case 20: {
                    messageX = 805;
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                    textSize = 22f;
                    hintOffsetY = 95;
                    break;
                }
                case 21: {
                    messageX = 805;
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
                    textSize = 22f;
                    hintOffsetY = 90;
                    break;
                }
                case 22: {
                    currentSprite = Assets.g7ChordRH2Texture;
                    messageX = 49;
                    hintDelay = 155;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_g_chord_RH);
                    textSize = 34f;
                    hintOffsetY = 62;
                    break;
                }
                case 23: {
                    currentSprite = Assets.rightHandChordSymbols1Texture;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.practice_changing_from);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 24: {
                    currentSprite = Assets.rightHandChordSymbols1Texture;
                    messageX = 49;
                    hintDelay = 157;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone_G);
                    textSize = 20f;
                    hintOffsetY = 62;
                    break;
                }
                case 25: {
                    hintDelay = 700;
                    textSize = 40f;
                    hintOffsetY = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                }
                case 26: {
                    messageX = 805;
                    hintDelay = 700;
                    textSize = 30f;
                    hintOffsetY = 100;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 27: {
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = Assets.rightHandChordSymbols2Texture;
                    }
                    hintDelay = 104;
                    if (messageX > -1250) {
                        messageX = (int) (messageX - scrollSpeed / 1.3f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = Assets.rightHandChordSymbols3Texture;
                            break;
                        }
                        phaseOneDone = false;
                        step = 28;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                }
                case 28: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.new_song) + ": " + BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                    textSize = 17f;
                    hintOffsetY = 40;
                    break;
                }
                case 29: {
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed);
                    textSize = 18f;
                    hintOffsetY = 50;
                    break;
                }
                case 30: {
                    messageX = 805;
                    hintDelay = 700;
                    textSize = 30f;
                    hintOffsetY = 100;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                }
                case 31: {
                    // Two passes of rightHandChordSymbols3Texture with the picture at 1; the
                    // finish moves to 32.
                    hintText = "";
                    if (!phaseOneDone) {
                        currentSprite = Assets.rightHandChordSymbols3Texture;
                    }
                    hintDelay = 1;
                    if (messageX > -1250) {
                        messageX = (int) (messageX - scrollSpeed / 1.3f * delta);
                    } else {
                        messageX = 805;
                        if (!phaseOneDone) {
                            phaseOneDone = true;
                            currentSprite = Assets.rightHandChordSymbols3Texture;
                            break;
                        }
                        phaseOneDone = false;
                        step = 32;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();
                    }
                    break;
                }
                case 32: {
                    messageX = 805;
                    hintDelay = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
                    textSize = 23f;
                    hintOffsetY = 95;
                    break;
                }
                case 33: {
                    messageX = 805;
                    hintDelay = 600;
                    // Passes the next chord index and step 1 to the controller. lessonIndex
                    // rises to at least 14, step 1 is set for the next entry, and the scene is
                    // marked completed.
                    chordIndex = 14;
                    gameHost.setLesson(chordIndex);
                    lessonIndex = Math.max(lessonIndex, 13 + 1);
                    step = 1;
                    gameHost.setPage(step);
                    stepActive = false;
                    completed = true;
                    hintText = "";
                    break;
                }
            }
        }
    }

    private void updateStep2(float deltaTime) {
        // Lesson 14 script. Step 38 scrolls four images; the other scroll steps scroll two.
        if (!stepActive) return;

        switch (step) {
            case 0:
                stepActive = false;
                completed = true;
                break;

            case 1:
                if (!BaseLessonActivity.lesson14Unlocked) {
                    if (!introShown) {
                        gameHost.promptUnlockLesson14();
                        introShown = true;
                    }
                    hintDelay = 700;
                    hintText = "";
                    break;
                }
                currentSprite = Assets.newTimeSignatureTexture;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.new_time_signature);
                textSize = 34f;
                hintOffsetY = 110;
                break;

            case 2:
                currentSprite = Assets.newTimeSignatureTexture;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.three_means);
                textSize = 23f;
                hintOffsetY = 110;
                break;

            case 3:
                currentSprite = Assets.newTimeSignatureTexture;
                messageX = 49;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.four_means_two);
                textSize = 22f;
                hintOffsetY = 100;
                break;

            case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.a_dotted_half_note);
                textSize = 19f;
                hintOffsetY = 50;
                break;

            case 5:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.plus_one_count);
                textSize = 21f;
                hintOffsetY = 120;
                break;

            case 6:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.count);
                textSize = 25f;
                hintOffsetY = 120;
                break;

            case 7:
                currentSprite = Assets.newTimeSignature2Texture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.clap_one);
                textSize = 23f;
                hintOffsetY = 110;
                break;

            case 8:
                currentSprite = Assets.newTimeSignature2Texture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.clap_two);
                textSize = 22f;
                hintOffsetY = 80;
                break;

            case 9:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.rockets);
                textSize = 27f;
                hintOffsetY = 120;
                break;

            case 10:
                // Prepares step 11's scroll: the sheet goes to 805 and the rate to 140.
                messageX = 805;
                scrollSpeed = 140;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 18f;
                hintOffsetY = 50;
                break;
// -------------------- Step 11: Rockets scene --------------------
            // scroll the sheet pages left; after the last page go on to the next step
            case 11:
                hintText = "";
                if (!phaseOneDone) currentSprite = Assets.rockets1Texture;
                hintDelay = 1;

                if (messageX > -1250) {
                    // messageX -= truncates toward zero: at 140 / 1.3 * 0.016 ≈ 1.72, 805 becomes
                    // 803.
                    messageX -= (scrollSpeed / 1.3f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = Assets.rockets2Texture;
                    } else {
                        phaseOneDone = false;
                        step = 12;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();

                    }
                }
                break;
            case 12:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rockets_again);
                textSize = 16f;
                hintOffsetY = 40;
                break;
            case 13:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_rests_at);
                textSize = 21f;
                hintOffsetY = 50;
                break;
            case 14:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.time_to_move);
                textSize = 21f;
                hintOffsetY = 50;
                break;
            case 15:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rockets_one_more);
                textSize = 17f;
                hintOffsetY = 40;
                break;
            case 16:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.the_second_line);
                textSize = 18f;
                hintOffsetY = 55;
                break;
            case 17:
                hintDelay = 700;
                messageX = 805;
                hintText = BaseLessonActivity.resources.getString(R.string.this_excellent);
                textSize = 18f;
                hintOffsetY = 40;
                break;
// -------------------- Step 18: Rockets scene --------------------
            case 18:

                hintText = "";
                if (!phaseOneDone) currentSprite = Assets.rockets1Texture;
                hintDelay = 1;

                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.3f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = Assets.rockets2Texture;
                    } else {
                        phaseOneDone = false;
                        step = 19;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();

                    }
                }
                break;
            case 19:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 19f;
                hintOffsetY = 62;
                break;
            case 20:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.reviewing_dynamics);
                textSize = 28f;
                hintOffsetY = 120;
                break;
            case 21:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.dynamic_signs);
                textSize = 18f;
                hintOffsetY = 50;
                break;
            case 22:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.forte);
                textSize = 28f;
                hintOffsetY = 120;
                break;
            case 23:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.mezzo_forte);
                textSize = 22f;
                hintOffsetY = 120;
                break;
            case 24:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_carefully_observing);
                textSize = 20f;
                hintOffsetY = 90;
                break;
            case 25:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.notice_that_a);
                textSize = 19f;
                hintOffsetY = 90;
                break;
            case 26:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.silence_for);
                textSize = 19f;
                hintOffsetY = 90;
                break;
// -------------------- Step 27: Silence at the beginning --------------------
            case 27:

                hintText = "";
                if (!phaseOneDone) currentSprite = Assets.reviewingDynamics1Texture;
                hintDelay = 1;

                if (messageX > -1250) {
                    // The only lesson 14 scroll scaled by sheetSpeed and floored, as the practice
                    // pages are. Example: 140 / 1.2 * 1 * 0.016 ≈ 1.87, so 805 becomes 803.
                    messageX = (int) Math.floor(messageX - (scrollSpeed / 1.2f) * sheetSpeed * deltaTime);
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = Assets.reviewingDynamics2Texture;
                    } else {
                        phaseOneDone = false;
                        step = 28;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();

                    }
                }
                break;
            case 28:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_legato_playing);
                textSize = 26f;
                hintOffsetY = 120;
                break;
            case 29:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.a_slur);
                textSize = 17f;
                hintOffsetY = 40;
                break;
            case 30:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_mean);
                textSize = 18f;
                hintOffsetY = 62;
                break;
            case 31:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_often_divide);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 32:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.a_phrase_is);
                textSize = 22f;
                hintOffsetY = 62;
                break;
            case 33:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.what_can_i_share);
                textSize = 24f;
                hintOffsetY = 97;
                break;
            case 34:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed);
                textSize = 18f;
                hintOffsetY = 50;
                break;
            case 35:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
                textSize = 19f;
                hintOffsetY = 50;
                break;
            case 36:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
                textSize = 19f;
                hintOffsetY = 50;
                break;
            case 37:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.are_you_ready);
                textSize = 35f;
                hintOffsetY = 150;
                break;
// -------------------- Step 38: four-page sheet --------------------
            case 38:

                hintText = "";
                if (!phaseOneDone) currentSprite = Assets.whatCanIShare1Texture;
                hintDelay = 1;

                if (messageX > -1250) {
                    // Four images in turn, marked by phaseOneDone, phaseTwoDone and
                    // phaseThreeDone.
                    messageX -= (scrollSpeed / 1.1f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = Assets.whatCanIShare2Texture;
                    } else if (!phaseTwoDone) {
                        phaseTwoDone = true;
                        currentSprite = Assets.whatCanIShare3Texture;
                    } else if (!phaseThreeDone) {
                        phaseThreeDone = true;
                        currentSprite = Assets.whatCanIShare4Texture;
                    } else {
                        // This ending calls clearFingerFlags and saves the counters, and does not
                        // call showInterstitialOnUi as the two-page sheets do.
                        clearFingerFlags();
                        step = 39;
                        attemptCount = stepIndex;
                        currentHits = subStepIndex;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        phaseOneDone = false;
                        phaseTwoDone = false;
                        phaseThreeDone = false;                    }
                }
                break;
            case 39:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                textSize = 22f;
                hintOffsetY = 90;
                break;
            case 40:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.day_is_done);
                textSize = 26f;
                hintOffsetY = 120;
                break;
            case 41:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rh);
                textSize = 24f;
                hintOffsetY = 110;
                break;
            case 42:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_rh_again);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 43:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.connect_the_notes);
                textSize = 19f;
                hintOffsetY = 50;
                break;
            case 44:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.play_with_hands_together);
                textSize = 25f;
                hintOffsetY = 120;
                break;
// -------------------- Step 45: hands together scene --------------------
            case 45:

                hintText = "";
                if (!phaseOneDone) currentSprite = Assets.dayIsDone1Texture;
                hintDelay = 1;

                if (messageX > -1250) {
                    messageX -= (scrollSpeed / 1.1f) * deltaTime;
                } else {
                    messageX = 805;
                    if (!phaseOneDone) {
                        phaseOneDone = true;
                        currentSprite = Assets.dayIsDone2Texture;
                    } else {
                        phaseOneDone = false;
                        step = 46;
                        stepIndex = 0;
                        subStepIndex = 0;
                        Assets.applauseSound.play(1f);
                        messageX = 249;
                        hintDelay = -200;
                        gameHost.showInterstitialOnUi();

                    }
                }
                break;
            case 46:
                messageX = 805;
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.great_job_keep);
                textSize = 22f;
                hintOffsetY = 90;
                break;
            case 47:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.slurs_ties);
                textSize = 32f;
                hintOffsetY = 170;
                break;
            case 48:
                currentSprite = Assets.slursAndTies1Texture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.if_notes_different);
                textSize = 22f;
                hintOffsetY = 110;
                break;
            case 49:
                currentSprite = Assets.slursAndTies2Texture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.if_notes_same);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 50:
                currentSprite = Assets.slursAndTies1Texture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.connect_notes_legato);
                textSize = 24f;
                hintOffsetY = 120;
                break;
            case 51:
                currentSprite = Assets.slursAndTies2Texture;
                messageX = 0;
                hintDelay = 171;
                hintText = BaseLessonActivity.resources.getString(R.string.hold_notes);
                textSize = 22f;
                hintOffsetY = 100;
                break;
            case 52:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20f;
                hintOffsetY = 62;
                break;
            case 53:
                messageX = 805;
                hintDelay = 600;
                chordIndex = 15;
                // This loads lesson 15 and rewinds to step 1. step must be assigned first because
                // its value, 1, is what setPage receives.
                gameHost.setLesson(chordIndex);
                step = 1;
                lessonIndex = Math.max(lessonIndex, 15);
                gameHost.setPage(step);
                stepActive = false;
                completed = true;
                hintText = "";
                break;
            default:
                break;
        }
    }


  private void updateLeftHandLesson(float delta) {
    // Lesson 15 script. It has no case 12, so a step 12 would keep the previous page's fields;
    // Next jumps from 11 to 13 and Prev from 13 back to 11.
    if (!stepActive) return;
    switch (step) {
      case 0:
        stepActive = false;
        completed = true;
        break;
      case 1:
        // Here the unlocked case is tested first; the outcome matches the other lessons' gate.
        if (com.game.framework.impl.BaseLessonActivity.lesson15Unlocked) {
          currentSprite = Assets.introducingAForLeftHTexture;
          messageX = 0;
          hintDelay = 159;
          hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.intro_a_lh);
          textSize = 34.0F;
          hintOffsetY = 62;
        } else {
          if (!introShown) {
            gameHost.promptUnlockLesson15();
            introShown = true;
          }
          hintDelay = 700;
          hintText = "";
        }
        break;
      case 2:
        currentSprite = Assets.introducingAForLeftHTexture;
        messageX = 0;
        hintDelay = 171;
	      hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.to_find_a_lh);
        textSize = 23.0F;
        hintOffsetY = 62;
        break;
      case 3:
        currentSprite = Assets.introducingAForLeftHTexture;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.to_find_a_lh_two);
        textSize = 23.0F;
        hintOffsetY = 62;
        break;
      case 4:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.play_slowly);
        textSize = 24.0F;
        hintOffsetY = 62;
        break;
      case 5:
        // Practice page, as in lesson 11, with the tap handlers playing a six-key cycle. The third
        // finished pass or the 36th hit ends the run.
        hintText = "";
        if (!chordOneDone) currentSprite = Assets.introducingAForLeftH2Texture;
        hintDelay = 1;
        if (messageX <= 0 && !holdNext) {
          scrollSpeed = 0;
        }
        if (messageX > -1250) {
          // Each frame moves the sheet left by scrollSpeed / 1.2 * sheetSpeed * delta, rounded
          // down to int. With scrollSpeed 140, sheetSpeed 1 and delta 0.016 that is about 1.87,
          // so 805 becomes 803 on the first frame.
          messageX = (int) Math.floor(messageX - (scrollSpeed / 1.2F) * sheetSpeed * delta);
        } else {
          messageX = 805;
          if (!chordOneDone) {
            chordOneDone = true;
            currentSprite = Assets.introducingAForLeftH2Texture;
            holdNext = false;
          } else if (!chordTwoDone) {
            chordTwoDone = true;
            currentSprite = Assets.introducingAForLeftH2Texture;
            holdNext = false;
          } else {
            // The first completion is reported once; hasKeyC also lets Next skip step 5 later.
            if (!hasKeyC) { gameHost.markPlayedAForLH(); hasKeyC = true; }
            step = 6;
            Assets.applauseSound.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            holdNext = false;
            clearFingerFlags();
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
          }
        }
        break;
      case 6:
        // Example: 12 correct and 6 misses give goodTexture because 6 ≥ 6; 12 correct and 5 misses
        // give perfectTexture.
        messageX = 230;
        if (currentHits > 6) { currentSprite = Assets.manyMissesTexture; messageX = 125; }
	      else if (currentHits >= attemptCount / 2) { currentSprite = Assets.goodTexture; }
	      else { currentSprite = Assets.perfectTexture; }
        if (hintDelay < 90) { hintDelay = (int)(hintDelay + scrollSpeed * 1.5F * delta); }
        else { hintDelay = 90; }
        hintText = "";
        textSize = 35.0F;
        hintOffsetY = 90;
        chordOneDone = false;
        chordTwoDone = false;
        break;
      case 7:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
        textSize = 20.0F;
        hintOffsetY = 62;
        break;
      case 8:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.intro_f_major);
        textSize = 32.0F;
        hintOffsetY = 110;
        break;
      case 9:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_c_major_chord);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 10:
        currentSprite = Assets.twoImportantChordsCMajorTexture;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 11:
        currentSprite = Assets.fMajorChordTexture;
        messageX = 0;
        hintDelay = 165;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_f);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 13:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_chang);
        textSize = 18.0F;
        hintOffsetY = 40;
        break;
      case 14:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_fifth_finger);
        textSize = 22.0F;
        hintOffsetY = 62;
        break;
      case 15:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_second);
        textSize = 25.0F;
        hintOffsetY = 80;
        break;
      case 16:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.only_the_first);
	      textSize = 17f;
	      hintOffsetY = 40;
        break;
      case 17:
        currentSprite = Assets.introALhWarmupTexture;
        messageX = 30;
        hintDelay = 1;
        hintText = "";
        break;
      case 18:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.warm_up_using_c);
        textSize = 23.0F;
        hintOffsetY = 100;
        break;
      case 19:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_slowly);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 20:
        // Warm-up scroll of introducingAForLeftH3Texture at scrollSpeed / 1.4, two passes, then
        // applause and an interstitial without audio.
        hintText = "";
        if (!phaseTwoDone) currentSprite = Assets.introducingAForLeftH3Texture;
        hintDelay = 104;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.4F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = Assets.introducingAForLeftH3Texture; }
          else {
            phaseTwoDone = false;
            step = 21;
            stepIndex = 0;
            subStepIndex = 0;
            Assets.applauseSound.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            gameHost.showInterstitialOnUi();
          }
        }
        break;
      case 21:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 22:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_with_rh_lh);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 23:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed);
        textSize = 18.0F;
        hintOffsetY = 50;
        break;
      case 24:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 25:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 26:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.are_you_ready);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 27:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.lets_get_wild);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 28:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 29:
        // Four pages of the song, marked in the order phaseTwoDone, phaseThreeDone, phaseOneDone.
        // The ending plays when_the_saints.mid.
        hintText = "";
        if (!phaseTwoDone) currentSprite = Assets.whenTheSaintsGoTexture;
        hintDelay = 1;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.3F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = Assets.whenTheSaintsGo2Texture; }
          else if (!phaseThreeDone) { phaseThreeDone = true; currentSprite = Assets.whenTheSaintsGo3Texture; }
          else if (!phaseOneDone) { phaseOneDone = true; currentSprite = Assets.whenTheSaintsGo4Texture; }
          else {
            clearFingerFlags();
            step = 30;
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
            Assets.applauseSound.play(1.0F);
            loadAudio("when_the_saints.mid");
            playAtVolume(1);
            messageX = 249;
            hintDelay = -200;
            phaseTwoDone = false;
            phaseThreeDone = false;
            phaseOneDone = false;
          }
        }
        break;
      case 30:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.incomplete_measure);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 31:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_first_measure);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 32:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.the_missing_count);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 33:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.when_you_repeat);
	      textSize = 15f;
	      hintOffsetY = 40;
        break;
      case 34:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.when_you_play_the);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 35:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.great_job_keep);
        textSize = 22.0F;
        hintOffsetY = 90;
        break;
      case 36:
        messageX = 805;
        hintDelay = 600;
        chordIndex = 16;
        gameHost.setLesson(chordIndex);
        // step is set to 1 before setPage(step), so the page passed is 1. chordIndex 16 goes to
        // setLesson and lessonIndex rises to at least 16.
        step = 1;
        lessonIndex = Math.max(lessonIndex, 16);
        gameHost.setPage(step);
        stepActive = false;
        completed = true;
        hintText = "";
        break;
    }
  }

  private void updateRightHandLesson(float delta) {
    // Lesson 16 script, matching lesson 15 with right-hand images. It also has no case 12.
    if (!stepActive) return;
    switch (step) {
      case 0:
        stepActive = false;
        completed = true;
        break;
      case 1:
        if (com.game.framework.impl.BaseLessonActivity.lesson16Unlocked) {
          currentSprite = Assets.introducingAForRightHTexture;
          messageX = 0;
          hintDelay = 159;
          hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.intro_a_rh);
          textSize = 34.0F;
          hintOffsetY = 62;
        } else {
          if (!introShown) {
            gameHost.promptUnlockLesson16();
            introShown = true;
          }
          hintDelay = 700;
          hintText = "";
        }
        break;
      case 2:
        currentSprite = Assets.introducingAForRightHTexture;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.to_find_a_rh);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 3:
        currentSprite = Assets.introducingAForRightHTexture;
        messageX = 0;
        hintDelay = 171;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.shift_all);
        textSize = 22.0F;
        hintOffsetY = 62;
        break;
      case 4:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.play_slowly);
        textSize = 24.0F;
        hintOffsetY = 62;
        break;
      case 5:
        hintText = "";
        if (!chordOneDone) currentSprite = Assets.introducingAForRightH2Texture;
        // Same practice page as lesson 15, but the picture sits at 50.
        hintDelay = 50;
        if (messageX <= 0 && !holdNext) {
          scrollSpeed = 0;
        }
        if (messageX > -1250) {
          messageX = (int) Math.floor(messageX - (scrollSpeed / 1.2F) * sheetSpeed * delta);
        } else {
          messageX = 805;
          if (!chordOneDone) {
            chordOneDone = true;
            currentSprite = Assets.introducingAForRightH2Texture;
            holdNext = false;
          } else if (!chordTwoDone) {
            chordTwoDone = true;
            currentSprite = Assets.introducingAForRightH2Texture;
            holdNext = false;
          } else {
            if (!hasKeyD) { gameHost.markPlayedAForRH(); hasKeyD = true; }
            step = 6;
            Assets.applauseSound.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            holdNext = false;
            clearFingerFlags();
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
          }
        }
        break;
      case 6:
        messageX = 230;
        if (currentHits > 6) { currentSprite = Assets.manyMissesTexture; messageX = 125; }
        else if (currentHits >= attemptCount / 2) { currentSprite = Assets.goodTexture; }
        else { currentSprite = Assets.perfectTexture; }
        if (hintDelay < 90) { hintDelay = (int)(hintDelay + scrollSpeed * 1.5F * delta); }
        else { hintDelay = 90; }
        hintText = "";
        textSize = 35.0F;
        hintOffsetY = 90;
        chordOneDone = false;
        chordTwoDone = false;
        break;
      case 7:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
        textSize = 20.0F;
        hintOffsetY = 62;
        break;
      case 8:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.great_job_keep);
        textSize = 22.0F;
        hintOffsetY = 90;
        break;
      case 9:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.c_f_chords_rh);
        textSize = 32.0F;
        hintOffsetY = 110;
        break;
      case 10:
        currentSprite = Assets.twoImportantChordsCMajorRhTexture;
        messageX = 0;
        hintDelay = 158;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_c);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 11:
        currentSprite = Assets.fMajorForRightHTexture;
        messageX = 0;
        hintDelay = 158;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.chord_symbol_f);
        textSize = 34.0F;
        hintOffsetY = 140;
        break;
      case 13:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_chang);
        textSize = 18.0F;
        hintOffsetY = 40;
        break;
      case 14:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.first_finger_plays_c);
        textSize = 24.0F;
        hintOffsetY = 80;
        break;
      case 15:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.third_finger_moves);
	      textSize = 17f;
	      hintOffsetY = 40;
        break;
      case 16:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_slowly);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 17:
        currentSprite = Assets.introARhWarmupTexture;
        messageX = 30;
        hintDelay = 1;
        hintText = "";
        break;
      case 18:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.warm_up_using_c);
        textSize = 23.0F;
        hintOffsetY = 100;
        break;
      case 19:
        hintDelay = 700;
        messageX = 805;
        scrollSpeed = 140;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.practice_slowly);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 20:
        // Two passes of fMajorForRightH2Texture at scrollSpeed / 1.4, then applause and an
        // interstitial.
        hintText = "";
        if (!phaseTwoDone) currentSprite = Assets.fMajorForRightH2Texture;
        hintDelay = 104;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.4F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = Assets.fMajorForRightH2Texture; }
          else {
            phaseTwoDone = false;
            step = 21;
            stepIndex = 0;
            subStepIndex = 0;
            Assets.applauseSound.play(1.0F);
            messageX = 249;
            hintDelay = -200;
            gameHost.showInterstitialOnUi();
          }
        }
        break;
      case 21:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 22:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_with_lh_rh);
	      textSize = 16f;
	      hintOffsetY = 40;
        break;
      case 23:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed);
        textSize = 18.0F;
        hintOffsetY = 50;
        break;
      case 24:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.real_piano_needed_two);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 25:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.no_detecting_hits);
        textSize = 19.0F;
        hintOffsetY = 50;
        break;
      case 26:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.are_you_ready);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 27:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.lets_get_wild);
        textSize = 35.0F;
        hintOffsetY = 150;
        break;
      case 28:
        hintDelay = 700;
        messageX = 805;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.saints_go_marching);
        textSize = 21.0F;
        hintOffsetY = 75;
        break;
      case 29:
        // Four song pages, marked in the same order as in lesson 15. The ending also plays
        // when_the_saints.mid.
        hintText = "";
        if (!phaseTwoDone) currentSprite = Assets.whenTheSaints1Texture;
        hintDelay = 1;
        if (messageX > -1250) {
          messageX = (int)(messageX - (scrollSpeed / 1.3F) * delta);
        } else {
          messageX = 805;
          if (!phaseTwoDone) { phaseTwoDone = true; currentSprite = Assets.whenTheSaints2Texture; }
          else if (!phaseThreeDone) { phaseThreeDone = true; currentSprite = Assets.whenTheSaints3Texture; }
          else if (!phaseOneDone) { phaseOneDone = true; currentSprite = Assets.whenTheSaints4Texture; }
          else {
            clearFingerFlags();
            step = 30;
            attemptCount = stepIndex;
            currentHits = subStepIndex;
            stepIndex = 0;
            subStepIndex = 0;
            Assets.applauseSound.play(1.0F);
            loadAudio("when_the_saints.mid");
            playAtVolume(1);
            messageX = 249;
            hintDelay = -200;
            phaseTwoDone = false;
            phaseThreeDone = false;
            phaseOneDone = false;
          }
        }
        break;
      case 30:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.after_you_have);
        textSize = 16.0F;
        hintOffsetY = 40;
        break;
      case 31:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.instead_of_playing);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 32:
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.youll_be_playing);
        textSize = 19.0F;
        hintOffsetY = 62;
        break;
      case 33:
        messageX = 805;
        hintDelay = 700;
        hintText = com.game.framework.impl.BaseLessonActivity.resources.getString(R.string.congrats_great_job);
        textSize = 22.0F;
        hintOffsetY = 90;
        break;
      case 34:
        messageX = 805;
        hintDelay = 600;
        chordIndex = 17;
        gameHost.setLesson(chordIndex);
        // step is set to 1 before setPage(step), so the page passed is 1. chordIndex 17 goes to
        // setLesson and lessonIndex rises to at least 17.
        step = 1;
        lessonIndex = Math.max(lessonIndex, 17);
        gameHost.setPage(step);
        stepActive = false;
        completed = true;
        hintText = "";
        break;
    }
  }

    // Advances the F major chord lesson script by one frame.
    private void updateChordLesson(float deltaTime) {
        if (this.stepActive) {
            switch (this.step) {
                case 0:
                    this.stepActive = false;
                    this.completed = true;
                    break;
                case 1:
                    // Locked: no hint, and the picture at 700. The unlock prompt is called once,
                    // until Next clears introShown.
                    if (!BaseLessonActivity.lesson17Unlocked) {
                        if (!this.introShown) {
                            this.gameHost.promptUnlockLesson17();
                            this.introShown = true;
                        }

                        this.hintDelay = 700;
                        this.hintText = "";
                        break;
                    } else {
                        this.currentSprite = Assets.fMajorChord2LHTexture;
                        this.messageX = 49;
                        this.hintDelay = 160;
                        this.hintText = BaseLessonActivity.resources.getString(R.string.the_f_major_chord_lh);
                        this.textSize = 29.0F;
                        this.hintOffsetY = 62;
                        break;
                    }
                case 2:
                    this.currentSprite = Assets.fMajorChord2LHTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_notes_of_f);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 50;
                    break;
                case 3:
                    this.currentSprite = Assets.g7ChordLH3Texture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.when_moving_from);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 4:
                    this.currentSprite = Assets.g7ChordLH3Texture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.it_is_easier);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 5:
                    this.currentSprite = Assets.g7ChordLH3Texture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.this_allows);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 45;
                    break;
                case 6:
                    this.currentSprite = Assets.g7ChordLH3Texture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.practice_chan);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 7:
                    this.currentSprite = Assets.g7ChordLH3Texture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone_c_one);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 8:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.im_gonna_lay);
                    this.textSize = 21.0F;
                    this.hintOffsetY = 75;
                    break;
                case 9:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.this_piece_begins);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 10:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_missing_count);
                    this.textSize = 21.0F;
                    this.hintOffsetY = 62;
                    break;
                case 11:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.notice_that_the);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 45;
                    break;
                case 12:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.measure_makes);
                    this.textSize = 18.0F;
                    this.hintOffsetY = 45;
                    break;
                case 13:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 30.0F;
                    this.hintOffsetY = 100;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_say_chord_names);
                    break;
                case 14:
                    // Scroll the sheet; once it is off screen show the next page or finish
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.imGonnaLayMyBurdenDownTexture;
                    }

                    // Scroll page with the picture at 46. The first pass shows
                    // imGonnaLayMyBurdenDownTexture and the second imGonnaLayMyBurdenDown2Texture.
                    this.hintDelay = 46;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        // After a pass the sheet restarts at 104 rather than 805.
                        this.messageX = 104;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.imGonnaLayMyBurdenDown2Texture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 15;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            // The sound plays once the piece is over, before the host shows
                            // an interstitial.
                            Assets.applauseSound.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 15:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 16:
                    this.currentSprite = Assets.fMajorForChordRHTexture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_f_major_chord_rh);
                    this.textSize = 29.0F;
                    this.hintOffsetY = 62;
                    break;
                case 17:
                    this.currentSprite = Assets.rightHandChordSymbols1Texture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.practice_chan);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 18:
                    this.currentSprite = Assets.rightHandChordSymbols1Texture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_common_tone_c_one);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 19:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.waltzing_chords);
                    this.textSize = 24.0F;
                    this.hintOffsetY = 80;
                    break;
                case 20:
                    this.hintDelay = 700;
                    this.textSize = 40.0F;
                    this.hintOffsetY = 140;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_and_count);
                    break;
                case 21:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 18.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_saying);
                    break;
                case 22:
                    // Two passes, waltzingChordsTexture then waltzingChords2Texture. The finish
                    // moves to 23 with applause and an interstitial.
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.waltzingChordsTexture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.waltzingChords2Texture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 23;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 23:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.keep_playing);
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    break;
                case 24:
                    // The last step hands over to lesson 18: chordIndex becomes 18 and lessonIndex
                    // at least 18. step is set to 1 before setPage, so the controller is given
                    // step 1. Clearing stepActive stops this script from the next frame on.
                    this.messageX = 805;
                    this.hintDelay = 600;
                    this.chordIndex = 18;
                    this.gameHost.setLesson(this.chordIndex);
                    this.step = 1;
                    this.lessonIndex = Math.max(this.lessonIndex, 18);
                    this.gameHost.setPage(this.step);
                    this.stepActive = false;
                    this.completed = true;
                    this.hintText = "";
                    break;
                default:
                    break;
            }
        }

    }

    // Advances the G position lesson script by one frame.
    private void updateGPositionLesson(float deltaTime) {
        // Lesson 18 script: interval pages with two scroll steps, then two songs that play audio.
        if (this.stepActive) {
            switch (this.step) {
                case 0:
                    this.stepActive = false;
                    this.completed = true;
                    break;
                case 1:
                    if (!BaseLessonActivity.lesson18Unlocked) {
                        if (!this.introShown) {
                            this.gameHost.promptUnlockLesson18();
                            this.introShown = true;
                        }

                        this.hintDelay = 700;
                        this.hintText = "";
                        break;
                    } else {
                        this.currentSprite = Assets.gPositionTexture;
                        this.messageX = 49;
                        this.hintDelay = 155;
                        this.hintText = BaseLessonActivity.resources.getString(R.string.g_position);
                        this.textSize = 34.0F;
                        this.hintOffsetY = 160;
                        break;
                    }
                case 2:
                    this.currentSprite = Assets.gPositionTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.until_now);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 55;
                    break;
                case 3:
                    this.currentSprite = Assets.gPositionTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.now_you_will);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 62;
                    break;
                case 4:
                    this.currentSprite = Assets.gPositionTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.rh_on_the);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 5:
                    this.currentSprite = Assets.gPositionTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.lh_on_the);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 6:
                    this.currentSprite = Assets.gPosition2Texture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_say_note);
                    this.textSize = 17.0F;
                    this.hintOffsetY = 44;
                    break;
                case 7:
                    this.currentSprite = Assets.gPosition3Texture;
                    this.messageX = 49;
                    this.hintDelay = 157;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.play_say_note);
                    this.textSize = 17.0F;
                    this.hintOffsetY = 44;
                    break;
                case 8:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.intervals_in_g_position);
                    this.textSize = 34.0F;
                    this.hintOffsetY = 130;
                    break;
                case 9:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.melodics_in_g_position);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 10:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 70;
                    break;
                case 11:
                    // Floored and scaled by sheetSpeed like the practice pages, rewinding to 104.
                    // Both passes show the same image.
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.melodicIntervalsInGPositionTexture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) Math.floor(this.messageX - this.scrollSpeed / 1.2F * this.sheetSpeed * deltaTime);
                    } else {
                        this.messageX = 104;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.melodicIntervalsInGPositionTexture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 12;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 12:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.harmonics_in_g_position);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 120;
                    break;
                case 13:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval);
                    this.textSize = 22.0F;
                    this.hintOffsetY = 70;
                    break;
                case 14:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.harmonicIntervalsInGPositionTexture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) Math.floor(this.messageX - this.scrollSpeed / 1.2F * this.sheetSpeed * deltaTime);
                    } else {
                        this.messageX = 104;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.harmonicIntervalsInGPositionTexture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 15;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 15:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                    this.textSize = 20.0F;
                    this.hintOffsetY = 62;
                    break;
                case 16:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.love_somebody);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 17:
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 62;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.before_playing);
                    break;
                case 18:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.naming_each);
                    break;
                case 19:
                    // Two passes, loveSomebody1Texture then loveSomebody2Texture.
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.loveSomebody1Texture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.loveSomebody2Texture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 20;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            // After the second page, love_somebody_sound.mp3 is loaded and played
                            // at volume 1 before the host shows an interstitial.
                            this.loadAudio("love_somebody_sound.mp3");
                            this.playAtVolume(1);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 20:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.a_friend_like);
                    this.textSize = 24.0F;
                    this.hintOffsetY = 90;
                    break;
                case 21:
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 62;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.before_playing);
                    break;
                case 22:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.naming_each);
                    break;
                case 23:
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.aFriendLikeYouTexture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.aFriendLikeYou2Texture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 24;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            // The same order holds as for the previous piece: the audio is loaded
                            // and started, then the host shows an interstitial.
                            this.loadAudio("a_friend_like_you.mp3");
                            this.playAtVolume(1);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 24:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.keep_playing);
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    break;
                case 25:
                    this.messageX = 805;
                    this.hintDelay = 600;
                    // Handover to lesson 19: the lesson is saved as current, step 1 is saved, and
                    // the intro plays again.
                    this.chordIndex = 19;
                    this.gameHost.setLesson(this.chordIndex);
                    this.step = 1;
                    this.lessonIndex = Math.max(this.lessonIndex, 19);
                    this.gameHost.setPage(this.step);
                    this.stepActive = false;
                    this.completed = true;
                    this.hintText = "";
                    break;
                default:
                    break;
            }
        }

    }

    // Advances the sharp sign lesson script by one frame.
    private void updateSharpLesson(float deltaTime) {
        // Lesson 19 script: sharp-sign pages and two songs.
        if (this.stepActive) {
            switch (this.step) {
                case 0:
                    this.stepActive = false;
                    this.completed = true;
                    break;
                case 1:
                    if (!BaseLessonActivity.lesson19Unlocked) {
                        if (!this.introShown) {
                            this.gameHost.promptUnlockLesson19();
                            this.introShown = true;
                        }

                        this.hintDelay = 700;
                        this.hintText = "";
                        break;
                    } else {
                        this.currentSprite = Assets.gPositionTexture;
                        this.messageX = 49;
                        this.hintDelay = 155;
                        this.hintText = BaseLessonActivity.resources.getString(R.string.writing_in_g_position);
                        this.textSize = 34.0F;
                        this.hintOffsetY = 160;
                        break;
                    }
                case 2:
                    this.currentSprite = Assets.gPositionTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.remember) + " " + BaseLessonActivity.resources.getString(R.string.rh_on_the);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 110;
                    break;
                case 3:
                    this.currentSprite = Assets.gPositionTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.remember) + " " + BaseLessonActivity.resources.getString(R.string.lh_on_the);
                    this.textSize = 19.0F;
                    this.hintOffsetY = 110;
                    break;
                case 4:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_band_leader);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 5:
                    this.hintDelay = 700;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 110;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.moderately_fast_like);
                    break;
                case 6:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.are_you_ready);
                    this.textSize = 35.0F;
                    this.hintOffsetY = 150;
                    break;
                case 7:
                    // Two passes of theBandleader1Texture at scrollSpeed / 1.3. The finish plays
                    // the_bandleader.mp3 and requests an interstitial.
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.theBandleader1Texture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.theBandleader1Texture;
                        } else {
                            this.phaseOneDone = false;
                            this.step = 8;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            this.loadAudio("the_bandleader.mp3");
                            this.playAtVolume(1);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.gameHost.showInterstitialOnUi();
                        }
                    }
                    break;
                case 8:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.the_sharp_sign);
                    this.textSize = 30.0F;
                    this.hintOffsetY = 120;
                    break;
                case 9:
                    this.currentSprite = Assets.sharpSignTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 17.0F;
                    this.hintOffsetY = 40;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.sharp_sign_before);
                    break;
                case 10:
                    this.currentSprite = Assets.sharpSignTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 24.0F;
                    this.hintOffsetY = 95;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.whether_black);
                    break;
                case 11:
                    this.currentSprite = Assets.sharpSign2Texture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 19.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.when_a_sharp);
                    break;
                case 12:
                    this.currentSprite = Assets.sharpSign2Texture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 19.0F;
                    this.hintOffsetY = 80;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.it_applies);
                    break;
                case 13:
                    this.currentSprite = Assets.sharpSign2Texture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 90;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.find_notes_sharp);
                    break;
                case 14:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.money_cant_buy);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 15:
                    // Four sheet pages scroll by in turn before the results are kept
                    this.hintText = "";
                    if (!this.phaseOneDone) {
                        this.currentSprite = Assets.moneyCantBuyEverything1Texture;
                    }

                    this.hintDelay = 1;
                    if (this.messageX > -1250) {
                        this.messageX = (int) (this.messageX - this.scrollSpeed / 1.3F * deltaTime);
                    } else {
                        this.messageX = 805;
                        if (!this.phaseOneDone) {
                            this.phaseOneDone = true;
                            this.currentSprite = Assets.moneyCantBuyEverything2Texture;
                        } else if (!this.phaseTwoDone) {
                            this.phaseTwoDone = true;
                            this.currentSprite = Assets.moneyCantBuyEverything3Texture;
                        } else if (!this.phaseThreeDone) {
                            this.phaseThreeDone = true;
                            this.currentSprite = Assets.moneyCantBuyEverything4Texture;
                        } else {
                            this.clearFingerFlags();
                            this.step = 16;
                            this.attemptCount = this.stepIndex;
                            this.currentHits = this.subStepIndex;
                            this.stepIndex = 0;
                            this.subStepIndex = 0;
                            Assets.applauseSound.play(1.0F);
                            this.messageX = 249;
                            this.hintDelay = -200;
                            this.phaseOneDone = false;
                            this.phaseTwoDone = false;
                            this.phaseThreeDone = false;
                        }
                    }
                    break;
                case 16:
                    this.messageX = 805;
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.keep_playing);
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    break;
                case 17:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.writing_sharp_sign);
                    this.textSize = 25.0F;
                    this.hintOffsetY = 120;
                    break;
                case 18:
                    this.currentSprite = Assets.sharpSignTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 22.0F;
                    this.hintOffsetY = 62;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.its_simple);
                    break;
                case 19:
                    this.hintDelay = 700;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.first_draw_the);
                    this.textSize = 24.0F;
                    this.hintOffsetY = 90;
                    break;
                case 20:
                    this.currentSprite = Assets.sharpSignTexture;
                    this.messageX = 49;
                    this.hintDelay = 160;
                    this.textSize = 23.0F;
                    this.hintOffsetY = 90;
                    this.hintText = BaseLessonActivity.resources.getString(R.string.then_add_the);
                    break;
                case 21:
                    this.messageX = 805;
                    this.hintDelay = 600;
                    // The last step hands over to lesson 20. step is set to 1 before setPage
                    // receives it.
                    this.chordIndex = 20;
                    this.gameHost.setLesson(this.chordIndex);
                    this.step = 1;
                    this.lessonIndex = Math.max(this.lessonIndex, 20);
                    this.gameHost.setPage(this.step);
                    this.stepActive = false;
                    this.completed = true;
                    this.hintText = "";
                    break;
                default:
                    break;
            }
        }

    }



    private void updateTutorialStep(float dt) {
        // Lesson 20 script: text pages, most of them over handAnatomyTexture, with no scroll
        // steps. present adds arrows on steps 21 to 25.
        if (!stepActive) return;

        switch (step) {
            case 0: stepActive = false; completed = true; break;
            // The final step sets chordIndex to 21 and records it as started. handleTouches runs
            // no script for 21, so later frames leave this page as it is.
            case 27: messageX = 805; hintDelay = 600; chordIndex = 21;
                     gameHost.setLessonsStarted(chordIndex); hintText = ""; break;
            case 26:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                textSize = 20; hintOffsetY = 62; break;
           case 25:
                // Steps 5 to 25 all show handAnatomyTexture at (49, 160); only the text, its size
                // and its offset change.
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                textSize = 20; hintOffsetY = 54;
                hintText = BaseLessonActivity.resources.getString(R.string.tendons_bringing);
                break;
          case 24:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.smallest_weakest);
                textSize = 25; hintOffsetY = 100;
                break;
           case 23:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.least_independent);
                textSize = 21; hintOffsetY = 80;
                break;
           case 22:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.strongest_most_agile);
                textSize = 23; hintOffsetY = 90;
                break;
           case 21:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.most_awkward);
                textSize = 25; hintOffsetY = 120;
                break;
           case 20:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.as_viewed);
                textSize = 22; hintOffsetY = 110;
                break;
            case 19:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                textSize = 18; hintOffsetY = 46;
                hintText = BaseLessonActivity.resources.getString(R.string.ff_illustration);
                break;
           case 18:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.and_is_thus);
                textSize = 19; hintOffsetY = 50;
                break;
           case 17:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.but_in);
                textSize = 18; hintOffsetY = 50;
                break;
           case 16:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.for_playing);
                textSize = 21; hintOffsetY = 72;
                break;
           case 15:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.this_makes_it);
                textSize = 19; hintOffsetY = 50;
                break;
           case 14:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.but_rather);
                textSize = 19; hintOffsetY = 52;
                break;
           case 13:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.its_muscles);
                textSize = 16; hintOffsetY = 50;
                break;
           case 12:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.the_first);
                textSize = 22; hintOffsetY = 70;
                break;
           case 11:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.they_can);
                textSize = 16; hintOffsetY = 40;
                break;
           case 10:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.the_third);
                textSize = 21; hintOffsetY = 80;
                break;
           case 9:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.fingers_by);
                textSize = 21; hintOffsetY = 70;
                break;
           case 8:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                textSize = 19; hintOffsetY = 72;
                hintText = BaseLessonActivity.resources.getString(R.string.it_is_the_only);
                break;
           case 7:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                hintText = BaseLessonActivity.resources.getString(R.string.the_fourth_is);
                textSize = 18; hintOffsetY = 52;
                break;
           case 6:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                textSize = 19; hintOffsetY = 62;
                hintText = BaseLessonActivity.resources.getString(R.string.special_exercise);
                break;
           case 5:
                currentSprite = Assets.handAnatomyTexture; messageX = 49; hintDelay = 160;
                textSize = 20; hintOffsetY = 62;
                hintText = BaseLessonActivity.resources.getString(R.string.the_fifth_is);
                break;
           case 4:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.some_fingers);
                textSize = 19; hintOffsetY = 70; break;
           case 3:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.by_this_time);
                textSize = 21; hintOffsetY = 110; break;
           case 2:
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.problem_of_developing);
                textSize = 19; hintOffsetY = 62; break;
            case 1:
                // Without this unlock, step 1 shows no hint text and prompts the unlock only once;
                // introShown stops it repeating on later frames. textSize and hintOffsetY keep
                // their previous values.
                if (!BaseLessonActivity.lesson20Unlocked) {
                    if (!introShown) {
                        gameHost.promptUnlockLesson20();
                        introShown = true;
                    }
                    hintDelay = 700; hintText = ""; return;
                }
                hintDelay = 700;
                hintText = BaseLessonActivity.resources.getString(R.string.fingers_agility);
                textSize = 34; hintOffsetY = 160;
                break;
        }
    }

    private void updateSlideAnimation(float dt) {
        // Finishes a one-position step. isSlidingBack raises slideOffset to 0, then moves posture
        // and position down by one; blinking lowers it to -800, then moves both up by one. A
        // posture already at the end, c1Texture going back or c6Texture going up, stays.
        if (isSlidingBack) {
            if (slideOffset < 0) {
                slideOffset += SCROLL_STEP * dt;
            } else {
                slideOffset = 0; isSlidingBack = false;
                if (currentPosture == Assets.c2Texture) { currentPosture = Assets.c1Texture; selectPosition1(); }
                else if (currentPosture == Assets.c3Texture) { currentPosture = Assets.c2Texture; selectPosition2(); }
                else if (currentPosture == Assets.c4Texture) { currentPosture = Assets.c3Texture; selectPosition3(); }
                else if (currentPosture == Assets.c5Texture) { currentPosture = Assets.c4Texture; selectPosition4(); }
                else if (currentPosture == Assets.c6Texture) { currentPosture = Assets.c5Texture; selectPosition5(); }
            }
        } else if (blinking) {
            if (slideOffset > -800) {
                slideOffset -= SCROLL_STEP * dt;
            } else {
                slideOffset = -800; blinking = false;
                if (currentPosture == Assets.c5Texture) { currentPosture = Assets.c6Texture; selectPosition6(); }
                else if (currentPosture == Assets.c4Texture) { currentPosture = Assets.c5Texture; selectPosition5(); }
                else if (currentPosture == Assets.c3Texture) { currentPosture = Assets.c4Texture; selectPosition4(); }
                else if (currentPosture == Assets.c2Texture) { currentPosture = Assets.c3Texture; selectPosition3(); }
                else if (currentPosture == Assets.c1Texture) { currentPosture = Assets.c2Texture; selectPosition2(); }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
         // Draws in fixed layers, later ones on top: panels, speaker and book icons, key
         // highlights, posture and slider, intro frame, then the title or the step's picture and
         // hint, the menu, navigation arrows, tap feedback, and lesson 20's arrows.
         Renderer rend = engine.getRenderer();
        rend.drawBitmap(Assets.pianoTopPanelTexture, 0, 0);
        rend.drawBitmap(Assets.pianoTexture, 0, 190);

        if (menuOpen) {
            // fileMissing forces the off icon even when audioEnabled is set.
            if (audioEnabled && !fileMissing) {
                rend.drawBitmap(Assets.speechOnTexture, 670, 135);
            } else if (!audioEnabled || fileMissing) {
                rend.drawBitmap(Assets.speechOffTexture, 670, 135);
            }
            rend.drawBitmap(Assets.lilBookTexture, 734, 138);
        }

        // Each highlight flag shades its key. Black keys use lilShadowTexture at x 53 to 707, and
        // white keys use their own shaded image at x 0 to 720.
        if (finishedFlag) rend.drawBitmap(Assets.lilShadowTexture, 53, 132);
        if (highlightKey1) rend.drawBitmap(Assets.lilShadowTexture, 146, 132);
        if (highlightKey2) rend.drawBitmap(Assets.lilShadowTexture, 289, 132);
        if (highlightKey3) rend.drawBitmap(Assets.lilShadowTexture, 378, 132);
        if (downHeld) rend.drawBitmap(Assets.lilShadowTexture, 469, 132);
        if (highlightKey5) rend.drawBitmap(Assets.lilShadowTexture, 612, 132);
        if (enabled) rend.drawBitmap(Assets.lilShadowTexture, 707, 132);
        if (highlightKey7) rend.drawBitmap(Assets.cShaTexture, 0, 130);
        if (highlightKey8) rend.drawBitmap(Assets.dShaTexture, 80, 130);
        if (highlightKey9) rend.drawBitmap(Assets.eShaTexture, 160, 130);
        if (active) rend.drawBitmap(Assets.fShaTexture, 241, 130);
        if (highlightKey11) rend.drawBitmap(Assets.gShaTexture, 320, 130);
        if (highlightKey12) rend.drawBitmap(Assets.aShaTexture, 400, 130);
        if (highlightKey13) rend.drawBitmap(Assets.bShaTexture, 480, 130);
        if (errorFlag) rend.drawBitmap(Assets.cShaTexture, 561, 130);
        if (highlightKey15) rend.drawBitmap(Assets.d5ShaTexture, 640, 130);
        if (highlightKey16) rend.drawBitmap(Assets.e5ShaTexture, 720, 130);

        // Posture picture for the selected keyboard position.
        rend.drawBitmap(currentPosture, 15, 442);

        // The scroller is drawn at slideOffset only while a slide is running.
        if (hasSlideAnimation || blinking || isSlidingBack || isScrollingRight || isScrollingLeft) {
            rend.drawBitmap(Assets.pianoScrollerTexture, slideOffset, 190);
        }
        rend.drawBitmap(Assets.pianoNavigatorTexture, 193, 188);
        // Marks the selected position on the navigator, at the left edge of that position's hit
        // box.
        if (isPosition1) rend.drawBitmap(Assets.currentPianoTexture, 283, 190);
        else if (isPosition2) rend.drawBitmap(Assets.currentPianoTexture, 307, 190);
        else if (isPosition3) rend.drawBitmap(Assets.currentPianoTexture, 342, 190);
        else if (downPressed) rend.drawBitmap(Assets.currentPianoTexture, 388, 190);
        else if (isPosition5) rend.drawBitmap(Assets.currentPianoTexture, 434, 190);
        else if (flagS) rend.drawBitmap(Assets.currentPianoTexture, 475, 190);

        // barWidth is the second coordinate, so the intro frame moves as updateNoteFall and the
        // intro change it.
        rend.drawBitmap(focusSprite, 180, barWidth);

         // During the second intro phase, only the title is drawn in the text area; step content
         // waits for stepActive.
         if (finishing) { 
            rend.drawText(overlayText, hintOffsetY, noteX2, textSize, textColor); 
        } else if (stepActive) {
            if ((chordIndex == 11 && step == 6) || (chordIndex == 12 && step == 6) ||
                (chordIndex == 15 && step == 6) || (chordIndex == 16 && step == 6) ||
                (chordIndex == 10 && step == 20)) {
                rend.drawBitmap(Assets.scoreBgTexture, 130, 43);
                rend.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34, Color.WHITE);
                rend.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34, Color.WHITE);
                rend.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                rend.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // The correct count shown is attemptCount minus currentHits, floored at 0. For
                // example, 12 hits and 3 misses show 9, while 2 hits and 5 misses show 0.
                rend.drawText((attemptCount - currentHits < 0 ? 0 : attemptCount - currentHits) + "", 480, 280, 36, Color.YELLOW);
                rend.drawText(currentHits + "", 480, 400, 36, Color.YELLOW);
                rend.drawBitmapTinted(flatSprite, noteX, bottomY, flashAlpha);
                rend.drawBitmapTinted(hintImage, noteX - 110, bottomY + 80, flashAlpha);
                rend.drawBitmapTinted(answerImage, answerX, answerY, answerAlpha);
            }
            rend.drawBitmapTinted(currentSprite, messageX, hintDelay, fadeInAlpha);

            // long hints are split over two lines
            if (hintText.length() >= 48) {
                countdownFrames = findBreakIndex(hintText);
                rend.drawTextOutlined(hintText.substring(0, countdownFrames), 80, noteX2 - 5, 24, textColor, currentBeat);
                rend.drawTextOutlined(hintText.substring(countdownFrames), 80, noteX2 + 20, 24, textColor, currentBeat);
            } else if (updateScore(hintText, rend) > 550f) {
                rend.drawLabelOutlined(hintText, 82, noteX2, 21, textColor, currentBeat);
            } else {
                rend.drawTextOutlined(hintText, hintOffsetY, noteX2, textSize, textColor, currentBeat);
            }

            if (handlingTouch) {
                if (displayMode == TRACK_MINIMAL) {
                    rend.drawBitmap(Assets.tocTexture, 274, 185);
                } else if (displayMode == TRACK_FULL) {
                    rend.drawBitmap(Assets.toc2Texture, 274, 185);
                }

                if (displayMode == TRACK_MINIMAL) {
                    if (!BaseLessonActivity.lesson11Unlocked) rend.drawBitmap(Assets.padlockTexture, 585, 423);
                } else if (displayMode == TRACK_FULL) {
                    if (!BaseLessonActivity.lesson12Unlocked) rend.drawBitmap(Assets.padlockTexture, 355, 244);
                    if (!BaseLessonActivity.lesson13Unlocked) rend.drawBitmap(Assets.padlockTexture, 470, 244);
                    if (!BaseLessonActivity.lesson14Unlocked) rend.drawBitmap(Assets.padlockTexture, 355, 327);
                    if (!BaseLessonActivity.lesson15Unlocked) rend.drawBitmap(Assets.padlockTexture, 470, 327);
                    if (!BaseLessonActivity.lesson16Unlocked) rend.drawBitmap(Assets.padlockTexture, 470, 423);
                    if (!BaseLessonActivity.lesson17Unlocked) rend.drawBitmap(Assets.padlockTexture, 590, 244);
                    if (!BaseLessonActivity.lesson18Unlocked) rend.drawBitmap(Assets.padlockTexture, 720, 244);
                    if (!BaseLessonActivity.lesson19Unlocked) rend.drawBitmap(Assets.padlockTexture, 590, 327);
                    if (!BaseLessonActivity.lesson20Unlocked) rend.drawBitmap(Assets.padlockTexture, 720, 327);
                }
            }

            rend.drawBitmap(Assets.prevTexture, -8, 106);
            rend.drawBitmap(Assets.nextTexture, 590, 106);

            if (((chordIndex == 11 && (step == 5 || step == 17)) ||
                 (chordIndex == 12 && (step == 5 || step == 17)) ||
                 (chordIndex == 15 && (step == 5 || step == 17)) ||
                 (chordIndex == 16 && (step == 5 || step == 17)) ||
                 (chordIndex == 10 && step == 19))) {
                if (releasedNote) {
                    if (BaseLessonActivity.emojiOn) rend.drawBitmapTinted(Assets.happyTexture, keyboardY, overlayY, scrollSpeed);
                    rend.drawBitmapRegion(Assets.starTexture, fingerX + 20, fingerY, 0, 0, 42, 42, fingerSize, fingerSize);
                    rend.drawBitmapRegion(Assets.starTexture, fingerX - 10, fingerY + 20, 0, 0, 42, 42, fingerSize, fingerSize);
                    rend.drawBitmapRegion(Assets.starTexture, fingerX + 50, fingerY + 20, 0, 0, 42, 42, fingerSize, fingerSize);
                    rend.drawBitmapRegion(Assets.starTexture, fingerX + 20, fingerY + 40, 0, 0, 42, 42, fingerSize, fingerSize);
                } else if (finishedNote) {
                    if (BaseLessonActivity.emojiOn) rend.drawBitmapTinted(Assets.sadTexture, keyboardY, overlayY, scrollSpeed);
                    if (fingerLit1) rend.drawBitmap(Assets.noteTexture, 0, 260);
                    if (fingerLit2) rend.drawBitmap(Assets.noteTexture, 81, 260);
                    if (animateOnce) rend.drawBitmap(Assets.noteTexture, 161, 260);
                    if (chordPending) rend.drawBitmap(Assets.noteTexture, 242, 260);
                    if (finalPending) rend.drawBitmap(Assets.noteTexture, 320, 260);
                    if (fingerLit6) rend.drawBitmap(Assets.noteTexture, 402, 260);
                    if (fingerLit7) {
                        if (step == 17) rend.drawBitmapTinted(Assets.noteTexture, -32, 260, 60);
                        else rend.drawBitmap(Assets.noteTexture, 482, 260);
                    }
                }
            }
        }

        if ((chordIndex == 20) && stepActive) {
            if (step == 21) rend.drawBitmap(Assets.redArrowTexture, 260, 170);
            else if (step == 22) { rend.drawBitmap(Assets.redArrowTexture, 145, 140); rend.drawBitmap(Assets.redArrowTexture, 200, 140); }
            else if (step == 23) rend.drawBitmap(Assets.redArrowTexture, 105, 140);
            else if (step == 24) rend.drawBitmap(Assets.redArrowTexture, 60, 150);
            else if (step == 25) rend.drawBitmap(Assets.redArrowTexture, 108, 210);
        }
    }

    @Override
    public void pause() {
        if (!LessonsMenuActivity.unlockChecked) {
         gameHost.setLesson(chordIndex);
        }

        if (chordIndex > lessonIndex) {
        gameHost.setLessonsStarted(chordIndex);
        }

        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                isPlayingSound = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void resume() {
        try {
            if (isPlayingSound && player != null && !player.isPlaying()) {
                player.start();
                isPlayingSound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustHandOffset(int offset) {
        if (chordIndex == 1) {
            if (step >= 6 && (step < 22 || step > 24) && (step < 27 || step > 30) && step != 34 && step != 43) {
                fadeInAlpha = 80;
            }
        } else if (chordIndex == 2) {
            if (step != 18 && step != 20) fadeInAlpha = 80;
        } else {
            fadeInAlpha = 80;
        }
    }

    private void selectPosition1() {
        isPosition1 = true; isPosition2 = false; isPosition3 = false;
        downPressed = false; isPosition5 = false; flagS = false;
    }

    private void selectPosition2() {
        isPosition1 = false; isPosition2 = true; isPosition3 = false;
        downPressed = false; isPosition5 = false; flagS = false;
    }

    private void selectPosition3() {
        isPosition1 = false; isPosition2 = false; isPosition3 = true;
        downPressed = false; isPosition5 = false; flagS = false;
    }

    private void selectPosition4() {
        isPosition1 = false; isPosition2 = false; isPosition3 = false;
        downPressed = true; isPosition5 = false; flagS = false;
    }

    private void selectPosition5() {
        isPosition1 = false; isPosition2 = false; isPosition3 = false;
        downPressed = false; isPosition5 = true; flagS = false;
    }

    private void selectPosition6() {
        isPosition1 = false; isPosition2 = false; isPosition3 = false;
        downPressed = false; isPosition5 = false; flagS = true;
    }

    private void clearFingerFlags() {
        fingerLit1 = false; fingerLit2 = false; animateOnce = false;
        chordPending = false; finalPending = false; fingerLit6 = false;
        fingerLit7 = false; fingerLit8 = false;
        fingerLit10 = false; fingerLit9 = false; fingerLit11 = false; fingerLit12 = false;
    }

    @Override
     public void dispose() {
        closeAudioStream();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void closeAudioStream() {
        if (audioStream != null) {
            try {
                audioStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioStream = null;
        }
    }

    private void startPracticeRound() {
        // Records a miss. This switches the feedback to the finishedNote branch, counts the miss
        // and restarts the icon at (450, 300) with scrollSpeed 255, which present passes as its
        // tint.
        releasedNote = false; finishedNote = true; subStepIndex++;
        gameHost.incrementMissedHits();
        keyboardY = 450;
        overlayY = 300; scrollSpeed = 255; alpha = 0;
    }

    private void placeFingerTarget() {
        stepIndex++;
        gameHost.incrementCorrectHits();
        releasedNote = true; keyboardY = 450; overlayY = 300; finishedNote = false;
        scrollSpeed = 255; fingerY = 250; fingerSize = 42;
        if (highlightKey7) fingerX = 0;
        if (highlightKey8) fingerX = 81;
        if (highlightKey9) fingerX = 161;
        if (active) fingerX = 242;
        if (highlightKey11) fingerX = 320;
        if (errorFlag) fingerX = 562;
        if (highlightKey15) fingerX = 640;
        if (highlightKey16) fingerX = 720;
        if (finishedFlag) fingerX = 55;
        if (highlightKey1) fingerX = 148;
        if (highlightKey2) fingerX = 291;
        if (highlightKey3) fingerX = 380;
        if (downHeld) fingerX = 471;
        if (highlightKey5) fingerX = 614;
        if (enabled) fingerX = 709;
    }

    // Each verifyTap handler records its key press and checks it against the key the lesson step expects.
    private void verifyTapA() {
        highlightKey12 = true;
        if ((chordIndex == 11 && (step == 5 || step == 17)) || ((chordIndex == 12 && (step == 5 || step == 17)) || ((chordIndex == 8 && (step == 7 || step == 11)) || ((chordIndex == 9 && (step == 4 || step == 10)) || (chordIndex == 10 && step == 19))))) {
            startPracticeRound();
            return;
        }
        if (chordIndex == 15) {
            if (step == 5) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit7 = false;
                if (stepIndex == 6 || stepIndex == 12 || stepIndex == 18 || stepIndex == 24 || stepIndex == 30 || stepIndex == 36) {
                    fingerLit1 = true;
                    if (stepIndex == 12 || stepIndex == 24) {
                        messageX = 650;
                        if (!chordOneDone) {
                            chordOneDone = true;
                            currentSprite = Assets.introducingAForLeftH3Texture;
                            holdNext = false;
                        }
                    }
                    if (stepIndex == 36) {
                        holdNext = false;
                        if (!hasKeyC) {
                            gameHost.markPlayedAForLH();
                            hasKeyC = true;
                        }
                        // The phase is set directly to 6 and is not reported through
                        // gameHost.setPage here.
                        step = 6;
                        Assets.applauseSound.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        holdNext = false;
                        clearFingerFlags();
                        attemptCount = stepIndex;
                        currentHits = subStepIndex;
                        stepIndex = 0;
                        subStepIndex = 0;
                    }
                    scrollSpeed = 140;
                    return;
                }
                return;
            }
            if (step == 17) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                fingerLit12 = true;
                if (stepIndex == 1) {
                    if (!fingerLit11 || !fingerLit8 || !fingerLit12) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit7 = false;
                    clearFingerFlags();
                    fingerLit1 = true;
                    animateOnce = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    finalPending = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        // Mirrors lesson 15 but uses lesson16Sprite, markPlayedAForRH and hasKeyD.
        if (chordIndex == 16) {
            if (step == 5) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit7 = false;
                if (stepIndex == 6 || stepIndex == 12 || stepIndex == 18 || stepIndex == 24 || stepIndex == 30 || stepIndex == 36) {
                    fingerLit1 = true;
                    if (stepIndex == 12 || stepIndex == 24) {
                        messageX = 650;
                        if (!chordOneDone) {
                            chordOneDone = true;
                            currentSprite = Assets.introducingAForRightH2Texture;
                            holdNext = false;
                        }
                    }
                    if (stepIndex == 36) {
                        holdNext = false;
                        if (!hasKeyD) {
                            gameHost.markPlayedAForRH();
                            hasKeyD = true;
                        }
                        step = 6;
                        Assets.applauseSound.play(1.0f);
                        messageX = 249;
                        hintDelay = -200;
                        holdNext = false;
                        clearFingerFlags();
                        attemptCount = stepIndex;
                        currentHits = subStepIndex;
                        stepIndex = 0;
                        subStepIndex = 0;
                    }
                    scrollSpeed = 140;
                    return;
                }
                return;
            }
            if (step == 17) {
                if (!fingerLit7) {
                    startPracticeRound();
                    return;
                }
                fingerLit12 = true;
                if (stepIndex == 1) {
                    if (!fingerLit11 || !fingerLit8 || !fingerLit12) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit7 = false;
                    clearFingerFlags();
                    fingerLit1 = true;
                    animateOnce = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    finalPending = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                }
            }
        }
    }

    private void verifyTapB() {
        downHeld = true;
        if ((chordIndex == 11 && (step == 5 || step == 17)) || ((chordIndex == 12 && (step == 5 || step == 17)) || ((chordIndex == 15 && (step == 5 || step == 17)) || ((chordIndex == 16 && (step == 5 || step == 17)) || (chordIndex == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapC() {
        highlightKey13 = true;
        if (chordIndex == 11) {
            if (step == 5) {
                if (!fingerLit6) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit6 = false;
                if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (stepIndex == 0 || stepIndex == 3) {
                    startPracticeRound();
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5) {
                if (!fingerLit6) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit6 = false;
                if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (stepIndex == 0 || stepIndex == 3) {
                    startPracticeRound();
                    return;
                }
                return;
            }
            return;
        }
        if ((chordIndex == 15 && (step == 5 || step == 17)) || (chordIndex == 16 && (step == 5 || step == 17))) {
            startPracticeRound();
        }
    }

    private void verifyTapD() {
        highlightKey7 = true;
        if (chordIndex == 11) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 15) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 16) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                }
            }
        }
    }

    private void verifyTapE() {
        errorFlag = true;
        if (chordIndex == 11) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 15) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 16) {
            if (step == 5) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                fingerLit1 = false;
                if (stepIndex == 1 || stepIndex == 7 || stepIndex == 13 || stepIndex == 19 || stepIndex == 25 || stepIndex == 31) {
                    animateOnce = true;
                    if (stepIndex == 7 || stepIndex == 19 || stepIndex == 31) {
                        holdNext = true;
                    }
                } else if (stepIndex == 4 || stepIndex == 10 || stepIndex == 16 || stepIndex == 22 || stepIndex == 28 || stepIndex == 34) {
                    chordPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!fingerLit1) {
                    startPracticeRound();
                    return;
                }
                fingerLit8 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    fingerLit1 = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                }
            }
        }
    }

    private void verifyTapF() {
        finishedFlag = true;
        if ((chordIndex == 11 && (step == 5 || step == 17)) || ((chordIndex == 12 && (step == 5 || step == 17)) || ((chordIndex == 15 && (step == 5 || step == 17)) || ((chordIndex == 16 && (step == 5 || step == 17)) || (chordIndex == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapG() {
        highlightKey5 = true;
        if ((chordIndex == 11 && (step == 5 || step == 17)) || ((chordIndex == 12 && (step == 5 || step == 17)) || ((chordIndex == 15 && (step == 5 || step == 17)) || ((chordIndex == 16 && (step == 5 || step == 17)) || (chordIndex == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapH() {
        enabled = true;
        laneCount = 707;
        staffHeight = 132;
        if ((chordIndex == 11 && (step == 5 || step == 17)) || ((chordIndex == 12 && (step == 5 || step == 17)) || ((chordIndex == 15 && (step == 5 || step == 17)) || ((chordIndex == 16 && (step == 5 || step == 17)) || (chordIndex == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapI() {
        highlightKey8 = true;
        if (chordIndex == 11) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 15) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 16 && (step == 5 || step == 17)) {
            startPracticeRound();
        }
    }

    private void verifyTapJ() {
        highlightKey15 = true;
        if (chordIndex == 11) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 15) {
            if (step == 5 || step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 16 && (step == 5 || step == 17)) {
            startPracticeRound();
        }
    }

    private void verifyTapK() {
        highlightKey1 = true;
        if ((chordIndex == 11 && (step == 5 || step == 17)) || ((chordIndex == 12 && (step == 5 || step == 17)) || ((chordIndex == 15 && (step == 5 || step == 17)) || ((chordIndex == 16 && (step == 5 || step == 17)) || (chordIndex == 10 && step == 19))))) {
            startPracticeRound();
        }
    }

    private void verifyTapL() {
        highlightKey9 = true;
        if (chordIndex == 11) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit6 = true;
                    chordPending = true;
                    finalPending = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 15) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 16) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                }
            }
        }
    }

    private void verifyTapM() {
        highlightKey16 = true;
        if (chordIndex == 11) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 12) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                startPracticeRound();
                return;
            }
            return;
        }
        if (chordIndex == 15) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                    return;
                }
                return;
            }
            return;
        }
        if (chordIndex == 16) {
            if (step == 5) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                placeFingerTarget();
                animateOnce = false;
                if (stepIndex == 2 || stepIndex == 8 || stepIndex == 14 || stepIndex == 20 || stepIndex == 26 || stepIndex == 32) {
                    finalPending = true;
                }
                scrollSpeed = 140;
                return;
            }
            if (step == 17) {
                if (!animateOnce) {
                    startPracticeRound();
                    return;
                }
                fingerLit9 = true;
                if (stepIndex == 0) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    fingerLit7 = true;
                    chordPending = true;
                    fingerLit1 = true;
                    return;
                }
                if (stepIndex == 2) {
                    if (!fingerLit8 || !fingerLit9 || !fingerLit10) {
                        startPracticeRound();
                        return;
                    }
                    placeFingerTarget();
                    animateOnce = false;
                    clearFingerFlags();
                    step++;
                    gameHost.setPage(step);
                }
            }
        }
    }


private void processTap() {
	active = true;
	if (this.chordIndex == 11) {
		if (this.step == 5) {
			if (this.chordPending) {
				placeFingerTarget();
				this.chordPending = false;
				if ((this.stepIndex == 5) || (this.stepIndex == 11) || (this.stepIndex == 17) || (this.stepIndex == 23) || (this.stepIndex == 29) || (this.stepIndex == 35))
					this.finalPending = true;
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.chordPending) {
				this.fingerLit11 = true;
				if ((this.fingerLit10) && (this.fingerLit11)) {
					placeFingerTarget();
					this.chordPending = false;
					clearFingerFlags();
					this.fingerLit1 = true;
					this.animateOnce = true;
					this.finalPending = true;
				} else {
					startPracticeRound();
				}
			} else {
				startPracticeRound();
			}
		}
	} else if (this.chordIndex == 12) {
		if (this.step == 5) {
			if (this.chordPending) {
				placeFingerTarget();
				this.chordPending = false;
				if ((this.stepIndex == 5) || (this.stepIndex == 11) || (this.stepIndex == 17) || (this.stepIndex == 23) || (this.stepIndex == 29) || (this.stepIndex == 35))
					this.finalPending = true;
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.chordPending) {
				this.fingerLit11 = true;
				if ((this.fingerLit10) && (this.fingerLit11)) {
					placeFingerTarget();
					this.chordPending = false;
					clearFingerFlags();
					this.fingerLit1 = true;
					this.animateOnce = true;
					this.finalPending = true;
				} else {
					startPracticeRound();
				}
			} else {
				startPracticeRound();
			}
		}
	} else if (this.chordIndex == 15) {
		if (this.step == 5) {
			if (this.chordPending) {
				placeFingerTarget();
				this.chordPending = false;
				if ((this.stepIndex == 5) || (this.stepIndex == 11) || (this.stepIndex == 17) || (this.stepIndex == 23) || (this.stepIndex == 29) || (this.stepIndex == 35))
					this.fingerLit7 = true;
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.chordPending) {
				this.fingerLit11 = true;
				if ((this.fingerLit10) && (this.fingerLit11)) {
					placeFingerTarget();
					this.chordPending = false;
					clearFingerFlags();
					this.fingerLit1 = true;
					this.animateOnce = true;
					this.finalPending = true;
				} else {
					startPracticeRound();
				}
			} else {
				startPracticeRound();
			}
		}
	} else if (this.chordIndex == 16) {
		if (this.step == 5) {
			if (this.chordPending) {
				placeFingerTarget();
				this.chordPending = false;
				if ((this.stepIndex == 5) || (this.stepIndex == 11) || (this.stepIndex == 17) || (this.stepIndex == 23) || (this.stepIndex == 29) || (this.stepIndex == 35))
					this.fingerLit7 = true;
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.chordPending) {
				this.fingerLit11 = true;
				if ((this.fingerLit10) && (this.fingerLit11)) {
					placeFingerTarget();
					this.chordPending = false;
					clearFingerFlags();
					this.fingerLit1 = true;
					this.animateOnce = true;
					this.finalPending = true;
				} else {
					startPracticeRound();
				}
			} else {
				startPracticeRound();
			}
		}
	}
}

private void processRelease() {
	this.highlightKey2 = true;
	if (((this.chordIndex == 11) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 12) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 15) && ((this.step == 5) || (this.step == 17)))
			|| ((this.chordIndex == 16) && ((this.step == 5) || (this.step == 17))) 
			|| ((this.chordIndex == 10) && (this.step == 19)))
		startPracticeRound();
}

private void processHold() {
	this.highlightKey11 = true;
	if (this.chordIndex == 11) {

		if (this.step == 5) {
			if (this.finalPending) {
				placeFingerTarget();
				this.finalPending = false;
				if ((this.stepIndex == 3) || (this.stepIndex == 9) || (this.stepIndex == 15) || (this.stepIndex == 21) || (this.stepIndex == 27) || (this.stepIndex == 33)) {
					this.fingerLit6 = true;
				} else if ((this.stepIndex == 6) || (this.stepIndex == 12) || (this.stepIndex == 18) || (this.stepIndex == 24) || (this.stepIndex == 30)) {
					this.fingerLit1 = true;
					if ((this.stepIndex == 12) || (this.stepIndex == 24)) {
						this.messageX = 650;
						if (!this.chordOneDone) {
							this.chordOneDone = true;
							this.currentSprite = Assets.introducingBForLeftH3Texture;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					// hasKeyA keeps markPlayedBForLH to once per scene instance, however many times
					// stepIndex reaches 36.
					if (!this.hasKeyA) {
						this.gameHost.markPlayedBForLH();
						this.hasKeyA = true;
					}
					this.step = 6;
					Assets.applauseSound.play(1.0F);
					this.messageX = 249;
					this.hintDelay = -200;
					this.holdNext = false;
					clearFingerFlags();
					this.attemptCount = this.stepIndex;
					this.currentHits = this.subStepIndex;
					this.stepIndex = 0;
					this.subStepIndex = 0;
				}
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.finalPending) {
				this.fingerLit10 = true;
				if (this.stepIndex == 0) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit6 = true;
						this.chordPending = true;
						this.finalPending = true;
					} else {
						startPracticeRound();
					}
				} else if (this.stepIndex == 1) {
					if ((this.fingerLit11) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit1 = true;
						this.animateOnce = true;
						this.finalPending = true;
					} else {
						startPracticeRound();
					}
				} else if (this.stepIndex == 2) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						// Increment before setPage so the controller receives the new step rather
						// than 17.
						this.step += 1;
						this.gameHost.setPage(this.step);
					} else {
						startPracticeRound();
					}
				}
			} else {
				startPracticeRound();
			}
		}

	} else if (this.chordIndex == 12) {

		if (this.step == 5) {
			if (this.finalPending) {
				placeFingerTarget();
				this.finalPending = false;
				if ((this.stepIndex == 3) || (this.stepIndex == 9) || (this.stepIndex == 15) || (this.stepIndex == 21) || (this.stepIndex == 27) || (this.stepIndex == 33)) {
					this.fingerLit6 = true;
				} else if ((this.stepIndex == 6) || (this.stepIndex == 12) || (this.stepIndex == 18) || (this.stepIndex == 24) || (this.stepIndex == 30)) {
					this.fingerLit1 = true;
					if ((this.stepIndex == 12) || (this.stepIndex == 24)) {
						this.messageX = 650;
						if (!this.chordTwoDone) {
							this.chordTwoDone = true;
							this.currentSprite = Assets.introducingBForRightH3Texture;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					if (!this.hasKeyB) {
						this.gameHost.markPlayedBForRH();
						this.hasKeyB = true;
					}
					this.step = 6;
					Assets.applauseSound.play(1.0F);
					this.messageX = 249;
					this.hintDelay = -200;
					this.holdNext = false;
					clearFingerFlags();
					this.attemptCount = this.stepIndex;
					this.currentHits = this.subStepIndex;
					this.stepIndex = 0;
					this.subStepIndex = 0;
				}
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.finalPending) {
				this.fingerLit10 = true;
				if (this.stepIndex == 0) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit6 = true;
						this.chordPending = true;
						this.finalPending = true;
					} else {
						startPracticeRound();
					}
				} else if (this.stepIndex == 1) {
					if ((this.fingerLit11) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit1 = true;
						this.animateOnce = true;
						this.finalPending = true;
					} else {
						startPracticeRound();
					}
				} else if (this.stepIndex == 2) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.step += 1;
						this.gameHost.setPage(this.step);
					} else {
						startPracticeRound();
					}
				}
			} else {
				startPracticeRound();
			}
		}

	} else if (this.chordIndex == 15) {

		if (this.step == 5) {
			if (this.finalPending) {
				placeFingerTarget();
				this.finalPending = false;
				if ((this.stepIndex == 3) || (this.stepIndex == 9) || (this.stepIndex == 15) || (this.stepIndex == 21) || (this.stepIndex == 27) || (this.stepIndex == 33)) {
					this.fingerLit1 = true;
				} else if ((this.stepIndex == 6) || (this.stepIndex == 12) || (this.stepIndex == 18) || (this.stepIndex == 24) || (this.stepIndex == 30)) {
					this.fingerLit1 = true;
					if ((this.stepIndex == 12) || (this.stepIndex == 24)) {
						this.messageX = 650;
						if (!this.chordOneDone) {
							this.chordOneDone = true;
							this.currentSprite = Assets.introducingAForLeftH3Texture;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					if (!this.hasKeyC) {
						this.gameHost.markPlayedAForLH();
						this.hasKeyC = true;
					}
					this.step = 6;
					Assets.applauseSound.play(1.0F);
					this.messageX = 249;
					this.hintDelay = -200;
					this.holdNext = false;
					clearFingerFlags();
					this.attemptCount = this.stepIndex;
					this.currentHits = this.subStepIndex;
					this.stepIndex = 0;
					this.subStepIndex = 0;
				}
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.finalPending) {
				this.fingerLit10 = true;
				if (this.stepIndex == 0) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit7 = true;
						this.chordPending = true;
						this.fingerLit1 = true;
					} else {
						startPracticeRound();
					}
				} else if (this.stepIndex == 2) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.step += 1;
						this.gameHost.setPage(this.step);
					} else {
						startPracticeRound();
					}
				}
			} else {
				startPracticeRound();
			}
		}

	} else if (this.chordIndex == 16) {

		if (this.step == 5) {
			if (this.finalPending) {
				placeFingerTarget();
				this.finalPending = false;
				if ((this.stepIndex == 3) || (this.stepIndex == 9) || (this.stepIndex == 15) || (this.stepIndex == 21) || (this.stepIndex == 27) || (this.stepIndex == 33)) {
					this.fingerLit1 = true;
				} else if ((this.stepIndex == 6) || (this.stepIndex == 12) || (this.stepIndex == 18) || (this.stepIndex == 24) || (this.stepIndex == 30)) {
					this.fingerLit1 = true;
					if ((this.stepIndex == 12) || (this.stepIndex == 24)) {
						this.messageX = 650;
						if (!this.chordOneDone) {
							this.chordOneDone = true;
							this.currentSprite = Assets.introducingAForRightH2Texture;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					if (!this.hasKeyD) {
						this.gameHost.markPlayedAForRH();
						this.hasKeyD = true;
					}
					this.step = 6;
					Assets.applauseSound.play(1.0F);
					this.messageX = 249;
					this.hintDelay = -200;
					this.holdNext = false;
					clearFingerFlags();
					this.attemptCount = this.stepIndex;
					this.currentHits = this.subStepIndex;
					this.stepIndex = 0;
					this.subStepIndex = 0;
				}

				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.finalPending) {
				this.fingerLit10 = true;
				if (this.stepIndex == 0) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit7 = true;
						this.chordPending = true;
						this.fingerLit1 = true;
					} else {
						startPracticeRound();
					}
				} else if (this.stepIndex == 2) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.step += 1;
						this.gameHost.setPage(this.step);
					} else {
						startPracticeRound();
					}
				}
			} else {
				startPracticeRound();
			}
		}

	}
}

private void processCancel() {
	this.highlightKey3 = true;
	if (((this.chordIndex == 11) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 12) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 15) && ((this.step == 5) || (this.step == 17)))
			|| ((this.chordIndex == 16) && ((this.step == 5) || (this.step == 17))) 
			|| ((this.chordIndex == 10) && (this.step == 19)))
		startPracticeRound();
}

// Index of the first space at or after position 39, cached for the last text seen.
private int findBreakIndex(String text) {
	if (!this.currentText.equals(text)) {
		this.fontSize = 39;
		this.currentText = text;
		this.pauseFrames = text.length();
		for (int i = this.fontSize; i < this.pauseFrames; ++i) {
			if (text.charAt(i) == ' ') {
				this.fontSize = i;
				break;
			}
		}
	} else {
		return this.fontSize;
	}
	return this.fontSize;
}

private float updateScore(String name, Renderer renderer) {
	this.currentScore = renderer.measureText(name);

	if (this.offsetX == this.currentScore) {
		return this.currentScore;
	}
	else {
	this.offsetX = this.currentScore;
	return this.currentScore;
	}
}

private void stopPlayback() {
	try {
		if ((this.player != null) && (this.player.isPlaying())) {
			this.player.stop();
			this.player.reset();
		} 
	} catch (Exception e) {
		e.printStackTrace();
	}
}

private void resetAudio() {
	this.audioFd = null;
	this.player.reset();
	loadAudio(resolveFileName());
	playAtVolume(1);
}

private void loadAudio(String fileName) {
	if (!fileName.equals("")) {
		this.soundFile = new File(UnlockLesson.currentLanguageDir + "/" + fileName);
		this.currentFileName = fileName;
		this.audioFd = null;
		closeAudioStream();
		if ((this.soundFile == null) || (!this.soundFile.exists())) {
			fileMissing = true;
		} else if ((this.soundFile != null) || (this.soundFile.exists())) {
			fileMissing = false;
			try {
				this.audioStream = new FileInputStream(this.soundFile);
				this.audioFd = this.audioStream.getFD();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}

	// Looks up the audio URL for the current lesson and step in the selected language;
	// some steps reuse the clip of another step. Returns the URL's file name, or "".
	private String resolveFileName() {
		footerText = "";
		currentFileName = "";
		switch (chordIndex) {
		case 11:
			if (UnlockLesson.isEnglish) {
				if (step == 32)
					footerText = AudioDownloader.getGroup11Url(7);
				else
					footerText = AudioDownloader.getGroup11Url(step);
			} else if (UnlockLesson.isFrench) {
				if (step == 32)
					footerText = LessonDownloader.getLesson11Url(7);
				else
					footerText = LessonDownloader.getLesson11Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 32)
					footerText = LessonDownloader4.getLessonElevenUrl(7);
				else
					footerText = LessonDownloader4.getLessonElevenUrl(step);

			} else if (UnlockLesson.isSpanish){
				if (step == 32)
					footerText = SpanishSpeechDownloader.set11Url(7);
				else
					footerText = SpanishSpeechDownloader.set11Url(step);

			}
			else if (UnlockLesson.isPortuguese){
				if (step == 32)
					footerText = LessonDownloader3.getGroup11Url(7);
				else
					footerText = LessonDownloader3.getGroup11Url(step);

			}
			else if (UnlockLesson.isIndonesian){
				if (step == 32)
					footerText = LessonDownloader2.getGroup11Url(7);
				else
					footerText = LessonDownloader2.getGroup11Url(step);

			}


			break;
		case 12:
			if (UnlockLesson.isEnglish)
				footerText = AudioDownloader.getGroup12Url(step);
			else if (UnlockLesson.isFrench)
				footerText = LessonDownloader.getLesson12Url(step);
			else if (UnlockLesson.isRussian)
				footerText = LessonDownloader4.getLessonTwelveUrl(step);
			else if (UnlockLesson.isSpanish)
				footerText = SpanishSpeechDownloader.set12Url(step);
			else if(UnlockLesson.isPortuguese)
				footerText = LessonDownloader3.getGroup12Url(step);
			else if(UnlockLesson.isIndonesian)
				footerText = LessonDownloader2.getGroup12Url(step);

			break;
		case 13:
			if (UnlockLesson.isEnglish) {
				if (step == 23)
					footerText = AudioDownloader.getGroup13Url(6);
				else if (step == 17 || step == 25)
					footerText = AudioDownloader.getGroup13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = AudioDownloader.getGroup13Url(12);
				else if (step == 32)
					footerText = AudioDownloader.getGroup13Url(21);
				else

					footerText = AudioDownloader.getGroup13Url(step);
			} else if (UnlockLesson.isFrench) {

				if (step == 23)
					footerText = LessonDownloader.getLesson13Url(6);
				else if (step == 17 || step == 25)
					footerText = LessonDownloader.getLesson13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader.getLesson13Url(12);
				else if (step == 32)
					footerText = LessonDownloader.getLesson13Url(21);
				else
					footerText = LessonDownloader.getLesson13Url(step);

			} else if (UnlockLesson.isRussian){
				if (step == 23)
					footerText = LessonDownloader4.getLessonThirteenUrl(6);

				else if (step == 17 || step == 25)
					footerText = LessonDownloader4.getLessonThirteenUrl(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader4.getLessonThirteenUrl(12);
				else if (step == 32)
					footerText = LessonDownloader4.getLessonThirteenUrl(21);
				else
					footerText = LessonDownloader4.getLessonThirteenUrl(step);
			}else if(UnlockLesson.isSpanish){
				if (step == 23)
					footerText = SpanishSpeechDownloader.set13Url(6);

				else if (step == 17 || step == 25)
					footerText = SpanishSpeechDownloader.set13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = SpanishSpeechDownloader.set13Url(12);
				else if (step == 32)
					footerText = SpanishSpeechDownloader.set13Url(21);
				else
					footerText = SpanishSpeechDownloader.set13Url(step);
			}
			else if (UnlockLesson.isPortuguese){
				if (step == 23)
					footerText = LessonDownloader3.getGroup13Url(6);

				else if (step == 17 || step == 25)
					footerText = LessonDownloader3.getGroup13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader3.getGroup13Url(12);
				else if (step == 32)
					footerText = LessonDownloader3.getGroup13Url(21);
				else
					footerText = LessonDownloader3.getGroup13Url(step);
			}

			else if (UnlockLesson.isIndonesian){
				if (step == 23)
					footerText = LessonDownloader2.getGroup13Url(6);

				else if (step == 17 || step == 25)
					footerText = LessonDownloader2.getGroup13Url(11);
				else if (step == 18 || step == 26 || step == 30)
					footerText = LessonDownloader2.getGroup13Url(12);
				else if (step == 32)
					footerText = LessonDownloader2.getGroup13Url(21);
				else
					footerText = LessonDownloader2.getGroup13Url(step);
			}

			break;

		case 14:
			if (UnlockLesson.isEnglish) {

				if (step == 36)
					footerText = AudioDownloader.getGroup14Url(10);

				else if (step == 52)
					footerText = AudioDownloader.getGroup14Url(19);

				else
					footerText = AudioDownloader.getGroup14Url(step);
			} else if (UnlockLesson.isFrench) {
				if (step == 36)
					footerText = LessonDownloader.getLesson14Url(10);
				else if (step == 52)
					footerText = LessonDownloader.getLesson14Url(19);
				else
					footerText = LessonDownloader.getLesson14Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 36)
					footerText = LessonDownloader4.getLessonFourteenUrl(10);
				else if (step == 52)
					footerText = LessonDownloader4.getLessonFourteenUrl(19);
				else
					footerText = LessonDownloader4.getLessonFourteenUrl(step);
			} else if (UnlockLesson.isSpanish) {
				if (step == 36)
					footerText = SpanishSpeechDownloader.set14Url(10);
				else if (step == 52)
					footerText = SpanishSpeechDownloader.set14Url(19);
				else
					footerText = SpanishSpeechDownloader.set14Url(step);
			}else if (UnlockLesson.isPortuguese) {
				if (step == 36)
					footerText = LessonDownloader3.getGroup14Url(10);
				else if (step == 52)
					footerText = LessonDownloader3.getGroup14Url(19);
				else
					footerText = LessonDownloader3.getGroup14Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 36)
					footerText = LessonDownloader2.getGroup14Url(10);
				else if (step == 52)
					footerText = LessonDownloader2.getGroup14Url(19);
				else
					footerText = LessonDownloader2.getGroup14Url(step);
			}


			break;

		case 15:
			if (UnlockLesson.isEnglish) {
				if (step == 28)
					footerText = AudioDownloader.getGroup15Url(21);
				else
					footerText = AudioDownloader.getGroup15Url(step);

			} else if (UnlockLesson.isFrench) {
				if (step == 28)
					footerText = LessonDownloader.getLesson15Url(21);
				else
					footerText = LessonDownloader.getLesson15Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 28)
					footerText = LessonDownloader4.getLessonFifteenUrl(21);
				else
					footerText = LessonDownloader4.getLessonFifteenUrl(step);
			} else if (UnlockLesson.isSpanish) {
				if (step == 28)
					footerText = SpanishSpeechDownloader.set15Url(21);
				else
					footerText = SpanishSpeechDownloader.set15Url(step);
			}else if (UnlockLesson.isPortuguese) {
				if (step == 28)
					footerText = LessonDownloader3.getGroup15Url(21);
				else
					footerText = LessonDownloader3.getGroup15Url(step);
			}else if (UnlockLesson.isIndonesian) {
				if (step == 28)
					footerText = LessonDownloader2.getGroup15Url(21);
				else
					footerText = LessonDownloader2.getGroup15Url(step);
			}

			break;

		case 16:
			if (UnlockLesson.isEnglish) {
				if (step == 19)
					footerText = AudioDownloader.getGroup16Url(16);
				else if (step == 28)
					footerText = AudioDownloader.getGroup16Url(21);
				else
					footerText = AudioDownloader.getGroup16Url(step);

			} else if (UnlockLesson.isFrench) {
				if (step == 19)
					footerText = LessonDownloader.getLesson16Url(16);
				else if (step == 28)
					footerText = LessonDownloader.getLesson16Url(21);
				else
					footerText = LessonDownloader.getLesson16Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 19)
					footerText = LessonDownloader4.getLessonSixteenUrl(16);
				else if (step == 28)
					footerText = LessonDownloader4.getLessonSixteenUrl(21);
				else
					footerText = LessonDownloader4.getLessonSixteenUrl(step);
			}else if (UnlockLesson.isSpanish) {
				if (step == 19)
					footerText = SpanishSpeechDownloader.set16Url(16);
				else if (step == 28)
					footerText = SpanishSpeechDownloader.set16Url(21);
				else
					footerText = SpanishSpeechDownloader.set16Url(step);
			}
			else if (UnlockLesson.isPortuguese) {
				if (step == 19)
					footerText = LessonDownloader3.getGroup16Url(16);
				else if (step == 28)
					footerText = LessonDownloader3.getGroup16Url(21);
				else
					footerText = LessonDownloader3.getGroup16Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 19)
					footerText = LessonDownloader2.getGroup16Url(16);
				else if (step == 28)
					footerText = LessonDownloader2.getGroup16Url(21);
				else
					footerText = LessonDownloader2.getGroup16Url(step);
			}

			break;

		case 17:
			if (UnlockLesson.isEnglish) {
				if (step == 17)
					footerText = AudioDownloader.getGroup17Url(6);
				else if (step == 18)
					footerText = AudioDownloader.getGroup17Url(7);
				else
					footerText = AudioDownloader.getGroup17Url(step);

			} else if (UnlockLesson.isFrench) {
				if (step == 17)
					footerText = LessonDownloader.getLesson17Url(6);
				else if (step == 18)
					footerText = LessonDownloader.getLesson17Url(7);
				else
					footerText = LessonDownloader.getLesson17Url(step);

			} else if (UnlockLesson.isRussian) {
				if (step == 17)
					footerText = LessonDownloader4.getLessonSeventeenUrl(6);
				else if (step == 18)
					footerText = LessonDownloader4.getLessonSeventeenUrl(7);
				else
					footerText = LessonDownloader4.getLessonSeventeenUrl(step);
			}else if (UnlockLesson.isSpanish) {
				if (step == 17)
					footerText = SpanishSpeechDownloader.set17Url(6);
				else if (step == 18)
					footerText = SpanishSpeechDownloader.set17Url(7);
				else
					footerText = SpanishSpeechDownloader.set17Url(step);
			}
			else if (UnlockLesson.isPortuguese) {
				if (step == 17)
					footerText = LessonDownloader3.getGroup17Url(6);
				else if (step == 18)
					footerText = LessonDownloader3.getGroup17Url(7);
				else
					footerText = LessonDownloader3.getGroup17Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 17)
					footerText = LessonDownloader2.getGroup17Url(6);
				else if (step == 18)
					footerText = LessonDownloader2.getGroup17Url(7);
				else
					footerText = LessonDownloader2.getGroup17Url(step);
			}
			break;

		case 18:
			if (UnlockLesson.isEnglish) {
				if (step == 13)
					footerText = AudioDownloader.getGroup18Url(10);
				else if (step == 7)
					footerText = AudioDownloader.getGroup18Url(6);
				else if (step == 21)
					footerText = AudioDownloader.getGroup18Url(17);
				else if (step == 22)
					footerText = AudioDownloader.getGroup18Url(18);
				else

					footerText = AudioDownloader.getGroup18Url(step);
			} else if (UnlockLesson.isFrench) {
				if (step == 13)
					footerText = LessonDownloader.getLesson18Url(10);
				else if (step == 7)
					footerText = LessonDownloader.getLesson18Url(6);
				else if (step == 21)
					footerText = LessonDownloader.getLesson18Url(17);
				else if (step == 22)
					footerText = LessonDownloader.getLesson18Url(18);
				else
					footerText = LessonDownloader.getLesson18Url(step);
			} else if (UnlockLesson.isRussian) {
				if (step == 13)
					footerText = LessonDownloader4.getLessonEighteenUrl(10);
				else if (step == 7)
					footerText = LessonDownloader4.getLessonEighteenUrl(6);
				else if (step == 21)
					footerText = LessonDownloader4.getLessonEighteenUrl(17);
				else if (step == 22)
					footerText = LessonDownloader4.getLessonEighteenUrl(18);
				else
					footerText = LessonDownloader4.getLessonEighteenUrl(step);

			} else if (UnlockLesson.isSpanish) {
				if (step == 13)
					footerText = SpanishSpeechDownloader.set18Url(10);
				else if (step == 7)
					footerText = SpanishSpeechDownloader.set18Url(6);
				else if (step == 21)
					footerText = SpanishSpeechDownloader.set18Url(17);
				else if (step == 22)
					footerText = SpanishSpeechDownloader.set18Url(18);
				else
					footerText = SpanishSpeechDownloader.set18Url(step);
			}
			else if (UnlockLesson.isPortuguese) {
				if (step == 13)
					footerText = LessonDownloader3.getGroup18Url(10);
				else if (step == 7)
					footerText = LessonDownloader3.getGroup18Url(6);
				else if (step == 21)
					footerText = LessonDownloader3.getGroup18Url(17);
				else if (step == 22)
					footerText = LessonDownloader3.getGroup18Url(18);
				else
					footerText = LessonDownloader3.getGroup18Url(step);
			}
			else if (UnlockLesson.isIndonesian) {
				if (step == 13)
					footerText = LessonDownloader2.getGroup18Url(10);
				else if (step == 7)
					footerText = LessonDownloader2.getGroup18Url(6);
				else if (step == 21)
					footerText = LessonDownloader2.getGroup18Url(17);
				else if (step == 22)
					footerText = LessonDownloader2.getGroup18Url(18);
				else
					footerText = LessonDownloader2.getGroup18Url(step);
			}

			break;

		case 19:
			if (UnlockLesson.isEnglish)
				footerText = AudioDownloader.getGroup19Url(step);
			else if (UnlockLesson.isFrench)
				footerText = LessonDownloader.getLesson19Url(step);
			else if (UnlockLesson.isRussian)
				footerText = LessonDownloader4.getLessonNineteenUrl(step);
			else if (UnlockLesson.isSpanish)
				footerText = SpanishSpeechDownloader.set19Url(step);
			else if (UnlockLesson.isPortuguese)
				footerText = LessonDownloader3.getGroup19Url(step);
			else if (UnlockLesson.isIndonesian)
				footerText = LessonDownloader2.getGroup19Url(step);
			break;
		case 20:
			if (UnlockLesson.isEnglish)
				footerText = AudioDownloader.getGroup20Url(step);
			else if (UnlockLesson.isFrench)
				footerText = LessonDownloader.getLesson20Url(step);
			else if (UnlockLesson.isRussian)
				footerText = LessonDownloader4.getLessonTwentyUrl(step);
			else if (UnlockLesson.isSpanish)
				footerText = SpanishSpeechDownloader.set20Url(step);
			else if (UnlockLesson.isPortuguese)
				footerText = LessonDownloader3.getGroup20Url(step);
			else if (UnlockLesson.isIndonesian)
				footerText = LessonDownloader2.getGroup20Url(step);

			break;

		}
		if (footerText.contains(".com/s")) {
			Uri u = Uri.parse(footerText);
			currentFileName = u.getLastPathSegment();
		}
		return currentFileName;
	}

    /** Loads the pending data source into the player, plays it at the given volume and clears the pending source. */
    private void playAtVolume(int n) {
        if (!audioEnabled) return;
        try {
            if (midiFile != null || audioFd != null) player.reset();
            if (midiFile != null) {
                player.setDataSource(midiFile.getFileDescriptor(),
                        midiFile.getStartOffset(), midiFile.getLength());
            } else if (audioFd != null) {
                player.setDataSource(audioFd);
            }
            if (midiFile != null || audioFd != null) {
                player.setVolume(n, n);
                player.prepare();
                player.start();
                audioFd  = null;
                midiFile = null;
                closeAudioStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
