/*
 * Runs an interactive piano lesson screen for lesson sets 4 to 10. Each update turns this frame's
 * touches into octave changes, key presses and result-button actions, then runs the current
 * lesson's step script, the intro banner, octave slides and feedback animations; present draws the
 * frame from the same fields. All progress lives in shared mutable fields: lesson and step pick
 * what is shown, the hint flags name the keys that count as correct in a song step, and hitCount
 * and missCount feed the grading. Quiz steps advance quizIndex and song steps scroll a sheet that
 * stops on misses. A finished quiz or song jumps to a result step that grades the counts and
 * enables buttons once the sparkle animation passes a point. The host passed to the constructor
 * must be both a GameHost and an Activity, and the starting lesson and step come from
 * BaseLessonActivity statics.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.game.framework.Image;
import com.game.framework.Input;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Screen for lessons 4 to 10. update runs one update tick: touches, the current lesson step,
 * intro, slides and effects. present draws the frame. step picks what each lesson shows, and the
 * song steps score key presses against the hint flags.
 */
public class PianoLessonScreen extends Screen {
    /**
     * Static, so every instance shares one value. The constructor sets it true, and
     * handleResultAction sets it false just before starting the song list and finishing the
     * activity.
     */
    public static boolean screenActive;
    /**
     * Seconds each banner frame stays on screen. update subtracts this from frameTimer in a loop
     * and advances bannerFrameIndex once for every full 0.08 s collected, so the cycle speed does
     * not depend on the frame rate.
     */
    public static float frameDuration = 0.08F;
    /**
     * Copies of hitCount and missCount taken when a song finishes, because the live counts are
     * zeroed at that moment. The song result steps, the song result panel in present and
     * shareTapped read these copies, so the score survives the reset.
     */
    private int lastHits;
    private int lastMisses;
    /**
     * While set, update moves slideX up to 0 at 700 px/s and then commits c1 with tab A.
     * slideToDefaultTab does the same toward -800 and commits c4 with tab D. Both are tested after
     * the arrow slides in update.
     */
    private boolean slideToFirstTab;
    private boolean slideToDefaultTab;
    /**
     * Marks that the Tisket song step shows its second sheet. The step then stops restoring the
     * first image each tick, and the next scroll-off ends the song instead of swapping sheets. The
     * result step and a replay clear it.
     */
    private boolean tisketSecondPart;
    /**
     * Pressed flags for the white keys. The pressKeyAt methods set them and any TOUCH_UP clears
     * all of them together. present draws a shadow overlay for each set flag, and registerHit
     * reads them to place the sparkle over the key just pressed.
     */
    boolean keyCPressed;
    boolean keyDPressed;
    boolean keyEPressed;
    boolean keyFPressed;
    boolean keyGPressed;
    boolean keyAPressed;
    boolean keyBPressed;
    boolean keyHighCPressed;
    boolean keyHighDPressed;
    boolean keyHighEPressed;
    /**
     * Pressed flags for the black keys, handled like the white-key flags above but drawn with the
     * smaller lilShadowTexture at y 132, at the left edge of each black key's touch box.
     */
    boolean keyCSharpPressed;
    boolean keyDSharpPressed;
    boolean keyFSharpPressed;
    boolean keyGSharpPressed;
    boolean keyASharpPressed;
    boolean keyHighCSharpPressed;
    boolean keyHighDSharpPressed;
    /**
     * Frames of the intro banner animation. The constructor adds four images, and update cycles
     * bannerFrameIndex modulo 4 through them, so the extra capacity given here is never reached.
     */
    ArrayList<Image> bannerFrames = new ArrayList<>(6);
    int x = 53;
    int y = 132;
    /**
     * Seconds collected since the last banner frame change. Whole frameDuration chunks are
     * subtracted, so leftover time carries into the next tick instead of being lost.
     */
    float frameTimer = 0.0F;
    /**
     * Built when the title appears: the song name, a dash, the localised lesson word and the
     * lesson number. present draws it, matches parts of it to pick offsets and sizes, and
     * shareTapped puts it into the shared text.
     */
    private String lessonTitle = "";
    /**
     * Text of the current step. Song, result and locked steps set it to an empty string, and most
     * hand-overs to the next lesson clear it before the intro.
     */
    private String instructionText = "";
    /**
     * Font size for instructionText. Each step sets its own size, with 50 used for the quiz
     * heading and 35 on result steps.
     */
    private float instructionTextSize = 30.0F;
    /**
     * Colour used for the title text. update sets -16777216 when the title appears and switches it
     * to -1 once the rising title passes y 220.
     */
    private int textColor = -16777216;
    /**
     * The same Game object seen as a GameHost. It is used for the progress flags, the hit and miss
     * counters, the unlock prompts and the interstitial and banner calls.
     */
    GameHost gameHost;
    /**
     * The same Game object seen as an Activity. It is used to start the song list, to finish the
     * screen's activity, and to post the share chooser on the UI thread.
     */
    Activity hostActivity;
    private int bannerFrameIndex;
    /**
     * Fade-in alphas for the instruction text and the step sheet. update raises each by 4 per tick
     * while step is above 0 and clamps at 255, so a fade from 0 takes 64 ticks whatever the frame
     * rate.
     */
    private int textAlpha;
    private int sheetAlpha;
    /**
     * X position of the keyboard strip drawn during octave changes. It moves between -800 and 0 at
     * 700 px/s, and reaching the target end is what commits the new octave in update and
     * updateSlides.
     */
    private int slideX;
    /**
     * Answer state of the current quiz question. Value 1 makes the quiz step slide the answer
     * strip away and advance quizIndex, and present draws the happy face for it; value 2 makes
     * present draw the sad face. The quiz steps set it back to 0.
     */
    private int quizAnswerState;
    /**
     * True only for the duration of the handleResultAction call made by the left result button.
     * That call then takes the replay branch even when the result is good or perfect.
     */
    private boolean replayRequested;
    /**
     * True from the moment the banner reaches y 146 until the title has moved into place. While it
     * is set, update runs the banner frame cycling and the title timeline.
     */
    private boolean introRunning;
    /**
     * Keeps a locked lesson's step 1 from repeating its notice on every tick. It is cleared when
     * an intro ends, so the notice can happen once per intro.
     */
    private boolean lockNoticeShown;
    /**
     * Gates the updateLevel methods, piano-key input and the lesson layer in present. It becomes
     * true only at the end of the intro timeline, and step 0 and the lesson hand-overs set it
     * false again.
     */
    private boolean lessonActive;
    /**
     * Drives the banner frame cycling during the first 1.3 s of the intro timeline.
     */
    private boolean bannerAnimating;
    /**
     * Cleared while the intro banner rises and set when the title finishes moving into place.
     */
    private boolean contentReady;
    /**
     * Set when the title replaces the banner animation at 1.3 s. present draws lessonTitle instead
     * of the lesson layer while it is set, and it is cleared when the title reaches its resting
     * place.
     */
    private boolean showingTitle;
    /**
     * Lets taps reach the result buttons. updateResultSparkle sets it once the result sparkle
     * rises to y 180 or less, and resetMiniHints clears it.
     */
    private boolean resultButtonsEnabled;
    /**
     * Set by the octave arrows. updateSlides moves slideX to the far end and then steps the octave
     * one place right or left. Each is cleared on arrival.
     */
    private boolean slideRight;
    private boolean slideLeft;
    /**
     * When set, present draws the lesson menu with a padlock over each locked lesson.
     */
    private boolean lessonMenuVisible;
    /**
     * One-of-six octave tab selection. It is always changed through the slectBig methods, and the
     * constructor starts with only D set, so exactly one flag is true. It picks which octave each
     * key sound uses and where present draws the tab marker.
     */
    boolean bigASelected;
    boolean bigBSelected;
    boolean bigCSelected;
    boolean bigDSelected;
    boolean bigESelected;
    boolean bigFSelected;
    /**
     * True while a tab tap animates slideX toward the tab's octave. update clears it when slideX
     * reaches the target end and the new octave is committed.
     */
    private boolean sliding;
    /**
     * Image of the committed octave. The code also compares it by reference to tell which octave
     * is showing, and every assignment uses one of the c1 to c6 textures.
     */
    private Image octaveIndicator;
    /**
     * Index of the current screen in the lesson's script. The updateLevel switch reads it each
     * tick. Quiz completion, song end, a replay, step-specific hits and lesson hand-overs are the
     * places here that move it.
     */
    private int step;
    /**
     * The host's lesson at construction. Each lesson hand-over then sets it to the same value as
     * lesson.
     */
    int currentLesson;
    /**
     * When true, updateIntro raises the banner, and a tap jumps straight to the end of the rise.
     */
    private boolean introPending;
    /**
     * Position of the title and instruction text. Each step sets textX, while textY moves only in
     * the intro, from 280 up to 138, where it stays.
     */
    private int textX;
    private int textY;
    /**
     * Vertical position of the intro banner. It starts at 600 and rests at 146 during the intro,
     * and it returns to 600 when the title moves away.
     */
    private int bannerY;
    /**
     * Position and alpha of the hit or miss face. registerHit and registerMiss reset them to 450,
     * 300 and 255, and update then drifts the face up and to the right while it fades.
     */
    private int markX;
    private int markY;
    /**
     * Position and size of the star cluster. It is reused for the hit sparkle over the played key
     * and for the looping sparkle on result screens.
     */
    private int sparkleX;
    private int sparkleY;
    private int sparkleSize;
    /**
     * Song sheet speed in px/s: 140 while moving and 0 while waiting. registerMiss and the wait at
     * the sheet's left edge set 0, and each correct key sets 140 again. Result sheets drop at 1.5
     * times this value.
     */
    private int scrollSpeed;
    private int markAlpha;
    /**
     * Main image of the current step, also used as the state of the result screen. The manyMisses,
     * good and perfect textures switch off piano input and switch on the result sparkle loop, and
     * good and perfect also start the hand celebrations.
     */
    private Image sheetImage;
    /**
     * Answer strip drawn under quiz questions at answerX and answerY. Each quiz step sets the
     * strip it needs.
     */
    private Image answerImage;
    /**
     * Lets a song sheet keep scrolling after it reaches x 0; without it, the song step sets
     * scrollSpeed to 0 there on every tick. Certain hits in the pressKey scripts set it, and song
     * ends, sheet swaps and replays clear it.
     */
    private boolean continueScroll;
    /**
     * Keys that count as correct in a song step. A correct press clears its own flag, and the
     * script then sets the next one or more flags by the new hitCount. Several can be true at once
     * for notes played together. On a miss, present marks the flagged keys from C to G.
     */
    private boolean hintC;
    private boolean hintD;
    private boolean hintE;
    private boolean hintF;
    private boolean hintG;
    private boolean hintA;
    /**
     * Choose between the hit and miss feedback drawn during songs. registerHit and registerMiss
     * each set one and clear the other, and update drifts the face while either is set.
     */
    private boolean showHitFeedback;
    private boolean showMissFeedback;
    /**
     * Position of sheetImage. During songs sheetX runs from 805 down to -1250, and result sheets
     * drop sheetY from -200 to 90.
     */
    private int sheetX;
    private int sheetY;
    /**
     * Current question of a quiz step. Reaching the question count ends the quiz: 9 in lesson 4
     * step 5, 4 in the add-one quizzes and 12 in each lesson 5 quiz.
     */
    private int quizIndex;
    /**
     * Correct and wrong presses in the current quiz or song run. The song scripts choose the next
     * hint from the new hitCount. Quiz results read these counts live, while song results read
     * lastHits and lastMisses.
     */
    private int hitCount;
    private int missCount;
    /**
     * System.nanoTime reading from the first tick of the intro timeline, or 0 when no timing is
     * running. update derives the elapsed seconds of the title timeline from it.
     */
    long startNanos;
    /**
     * Lesson number that selects the updateLevel method and every lesson-dependent branch in
     * input, scoring and drawing. It starts from BaseLessonActivity.songSetId and changes only on
     * a hand-over.
     */
    private int lesson;
    /**
     * The quiz steps set the strip row only on the steps before them, for example step 8 sets 390
     * for step 9. A screen that starts directly on a quiz step therefore relies on the value the
     * constructor picks.
     */
    private int answerY;
    /**
     * Resting x of the answer strip: 175 in lesson 4 and 182 in lesson 5. The quiz steps slide it
     * left after an answer and snap it back for the next question.
     */
    private int answerX;
    /**
     * Copies of the host's quiz-completion flags. Each is set true right after its mark call, so
     * every mark call runs at most once per screen even if the quiz is finished again.
     */
    private boolean countsQuizDone;
    private boolean addGQuizDone;
    private boolean addCQuizDone;
    private boolean addFQuizDone;
    private boolean extraQuizDone;
    private boolean bonusQuizDone;
    private boolean nameQuizOneDone;
    private boolean numberQuizOneDone;
    private boolean nameQuizThreeDone;
    private boolean spareQuizDone;
    private boolean numberQuizTwoDone;
    private boolean numberQuizThreeDone;
    /**
     * Song part flags. Each is set when a song's sheet moves to its next image, either when the
     * sheet scrolls off or at a fixed hit in the key script. The result step and a replay clear
     * them.
     */
    private boolean rockinSecondPart;
    private boolean goodKingSecondPart;
    private boolean myFifthSecondPart;
    private boolean jingleBellsSecondPart;
    private boolean jingleBellsThirdPart;
    private boolean jingleBellsFourthPart;
    private boolean brotherJohnSecondPart;
    /**
     * Image drawn at bannerY: one of the animation frames, then book6 while the title shows, then
     * book1 once the lesson starts.
     */
    private Image bannerFrame;
    /**
     * Alpha of the pair of drifting hand images on good and perfect results. The pair moves
     * together, with the back image drawn 110 px left and 80 px lower than the front.
     */
    private int celebrationAlpha;
    private int soloCelebrationAlpha;
    private int celebrationX;
    /**
     * Fraction of a pixel not yet added to celebrationX. It lets a slow 40 px/s drift still move
     * when one tick adds less than a whole pixel.
     */
    private float celebrationXCarry;
    private int celebrationY;
    /**
     * Position of a single hand image that drifts up and left on its own cycle, separate from the
     * pair.
     */
    private int soloCelebrationX;
    private int soloCelebrationY;
    /**
     * Hand images picked at random on each restart. The front and back of the pair always get
     * different hands after a restart, although the constructor starts both as the left hand.
     */
    Image soloCelebration;
    Image celebrationFront;
    Image celebrationBack;
    /**
     * Picks which hand image is in front, and which hand is used for the single image, each time a
     * celebration cycle restarts.
     */
    Random random;

    /**
     * Builds the screen in its starting state. The host object must implement both GameHost and
     * Activity, since it is cast to both, and a ClassCastException follows if it does not.
     */
    public PianoLessonScreen(Game synthEngine) {
        super(synthEngine);
        gameHost = (GameHost) synthEngine;
        hostActivity = (Activity) synthEngine;
        bannerFrameIndex = 0;
        textAlpha = 0;
        sheetAlpha = 0;
        slideX = 0;
        quizAnswerState = 0;
        // Every new screen marks itself active in the shared static. handleResultAction clears it
        // only when leaving for the song list.
        screenActive = true;
        replayRequested = false;
        introRunning = false;
        lockNoticeShown = false;
        lessonActive = false;
        bannerAnimating = false;
        contentReady = false;
        showingTitle = false;
        resultButtonsEnabled = false;
        slideRight = false;
        slideLeft = false;
        lessonMenuVisible = false;
        bigASelected = false;
        bigBSelected = false;
        bigCSelected = false;
        // Tab D is the starting octave, matching octaveIndicator c4Texture below, so the key
        // sounds, the drawn tab marker and the octave image agree before any tap.
        bigDSelected = true;
        bigESelected = false;
        bigFSelected = false;
        sliding = false;
        // Octave 4 is the starting octave image. The tab and arrow logic compares this field by
        // reference against the c1 to c6 textures, so it must hold one of them.
        octaveIndicator = Assets.c4Texture;
        // step and lesson are the song's songNumber and songSetId, set by ResourceLoadingScene
        // before it attaches this screen, so the screen opens on that song's step.
        step = BaseLessonActivity.songNumber;
        currentLesson = gameHost.getLesson();
        // Every screen starts with the banner intro. lessonActive stays false until the intro
        // ends, so no lesson step runs and no piano key plays before that.
        introPending = true;
        textX = 260;
        textY = 280;
        // The banner starts at y 600 and updateIntro raises it to 146.
        bannerY = 600;
        markX = 450;
        markY = 300;
        // Sparkles start off to the left at x -100, so nothing shows before the first hit or
        // result.
        sparkleX = -100;
        sparkleY = 250;
        sparkleSize = 42;
        // 140 px/s is the moving speed used everywhere a song resumes. A sheet starting at 805
        // reaches x 0 in about 5.75 s at this speed if no miss stops it.
        scrollSpeed = 140;
        markAlpha = 255;
        // The starting sheet is not one of the three result textures, so the result check does not
        // block piano input and the result sparkle loop does not run at first.
        sheetImage = Assets.oneHandInvertedTexture;
        answerImage = Assets.numbers123Texture;
        continueScroll = false;
        hintC = false;
        hintD = false;
        hintE = false;
        hintF = false;
        hintG = false;
        hintA = false;
        showHitFeedback = false;
        showMissFeedback = false;
        // 805 places the sheet just past the right edge, where the song steps start scrolling it
        // in.
        sheetX = 805;
        sheetY = 600;
        quizIndex = 0;
        hitCount = 0;
        missCount = 0;
        // 0 means the intro timeline has not started its clock.
        startNanos = 0L;
        // The lesson number that drives the dispatch and scoring comes from the song set, while
        // currentLesson above comes from the host.
        lesson = BaseLessonActivity.songSetId;
        // Worked cases: lesson 4 step 9 takes the else branch and gets 390, the value step 8 would
        // have set, while lesson 4 step 5 gets 415 like step 4. Lessons above 5 keep the int
        // default 0, and present draws the strip only in lessons 4 and 5.
        if (lesson == 4) {
            if (step != 9 && step != 11 && step != 13) {
                answerY = 415;
            } else {
                answerY = 390;
            }
        } else if (lesson == 5) {
            answerY = 400;
        }
        // 175 is the resting x of the lesson 4 strip. Lesson 5's step 4 and result steps move it
        // to 182.
        answerX = 175;
        // Restore the first hint when resuming a song part
        if (lesson == 6) {
            // Each song step listed here gets the same first hint that handleResultAction sets on
            // a replay: lesson 6 step 12 C and step 17 G, lesson 7 step 8 F, lesson 8 step 7 F and
            // step 11 C, lesson 9 step 10 E, and lesson 10 step 19 C.
            if (step == 12) {
                hintC = true;
            } else if (step == 17) {
                hintG = true;
            }
        } else if (lesson == 7) {
            if (step == 8) {
                hintF = true;
            }
        } else if (lesson == 8) {
            if (step == 7) {
                hintF = true;
            } else if (step == 11) {
                hintC = true;
            }
        } else if (lesson == 9) {
            if (step == 10) {
                hintE = true;
            }
        } else if (lesson == 10 && step == 19) {
            hintC = true;
        }
        // The progress flags are read from the host once, here. The quiz steps write back through
        // the gameHost mark calls and set these copies at the same time, so the copies track what
        // this screen has written.
        countsQuizDone = gameHost.hasMovedNumbersToNotes();
        addGQuizDone = gameHost.hasAddedOneG();
        addCQuizDone = gameHost.hasAddedOneC();
        addFQuizDone = gameHost.hasAddedOneF();
        extraQuizDone = gameHost.hasBarLinesToAuntRhody();
        bonusQuizDone = gameHost.hasNumbersToAuntRhody();
        nameQuizOneDone = gameHost.hasNamedNoteOne();
        numberQuizOneDone = gameHost.hasNumberedNoteOne();
        nameQuizThreeDone = gameHost.hasNamedNoteThree();
        spareQuizDone = gameHost.hasNamedNoteTwo();
        numberQuizTwoDone = gameHost.hasNumberedNoteTwo();
        numberQuizThreeDone = gameHost.hasNumberedNoteThree();
        // All part flags start false, so every song starts on its first sheet image.
        rockinSecondPart = false;
        goodKingSecondPart = false;
        myFifthSecondPart = false;
        jingleBellsSecondPart = false;
        jingleBellsThirdPart = false;
        jingleBellsFourthPart = false;
        brotherJohnSecondPart = false;
        // The first frame is shown until the banner animation begins.
        bannerFrame = Assets.book1Texture;
        // Four frames are added in cycle order. book6 is last, and update also uses it as the
        // still image while the title shows.
        bannerFrames.add(Assets.book1Texture);
        bannerFrames.add(Assets.book2Texture);
        bannerFrames.add(Assets.book3Texture);
        bannerFrames.add(Assets.book6Texture);
        // The celebration images start fully opaque near the bottom of the play area, and update
        // moves them only while a good or perfect result shows.
        celebrationAlpha = 255;
        soloCelebrationAlpha = 255;
        celebrationX = 320;
        celebrationY = 480;
        soloCelebrationX = 300;
        soloCelebrationY = 480;
        // The single hand image starts as the right hand, and the pair starts with the left hand
        // in both places until the first restart picks at random.
        soloCelebration = Assets.rightHand1Texture;
        celebrationFront = Assets.leftHand1Texture;
        celebrationBack = Assets.leftHand1Texture;
        // One Random instance is kept for the whole screen, so each restart draws from the same
        // generator.
        random = new Random();
    }

    /**
     * Raises the intro banner while introPending is set. bannerY drops at 370 px/s until it
     * reaches 146, and then the intro timeline starts. With deltaTime 0.016, 600 - 5.92 gives
     * 594.08, truncated to 594, so each tick moves about 6 px and the 454 px rise takes roughly 76
     * ticks.
     */
    private void updateIntro(float deltaTime) {
        if (introPending) {
            // contentReady stays false for the whole rise, and the title phase later sets it true.
            contentReady = false;
            if (bannerY > 146) {
                bannerY = (int) (bannerY - 370.0F * deltaTime);
            } else {
                // The banner snaps to 146 so an overshoot below it is not drawn. The tap shortcut
                // in handleTouches sets the same four values.
                bannerY = 146;
                introRunning = true;
                bannerAnimating = true;
                introPending = false;
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        // Closes the static loading dialog once this screen starts updating. The null check skips
        // this when the field was never set, and isShowing avoids cancelling a dialog already
        // gone.
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }
        // The whole frame, including every animation, runs inside handleTouches after its touch
        // loop, so update has no other work.
        handleTouches(engine.getInput().getTouchEvents(), deltaTime);
    }

    /**
     * Processes this frame's touches in list order, then runs the lesson step, the intro, the
     * octave slides and the feedback animations, so animation runs even when the list is empty.
     * Later touches in the same frame see the state left by earlier ones, for example a tab change
     * made by the first touch sets the octave used by a key in the second.
     */
    private void handleTouches(List<Input.TouchEvent> touches, float deltaTime) {
        int size = touches.size();
        Input.TouchEvent touch = null;
        // touch.type is 0 for a press and 1 for a release. touch.x and touch.y give the
        // position used in every hit box below.
        for (int i = 0; i < size; i++) {
            // Any exception from get leaves touch holding the previous event of the loop.
            try {
                touch = touches.get(i);
            } catch (Exception ignored) {}
            // A tap skips the intro banner animation
            if (introPending && touch.type == AndroidInput.TOUCH_DOWN) {
                // Jumps straight to the values updateIntro would reach at the end of the rise, so
                // the intro timeline starts on this same frame.
                bannerY = 146;
                introRunning = true;
                bannerAnimating = true;
                introPending = false;
            }
            // Octave tab buttons
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 283 && touch.x <= 330 && touch.y >= 180 && touch.y <= 208) {
                // The tab boxes overlap their neighbours by a few pixels, for example x 307 to 330
                // lies in both the A and B boxes. Because the checks run in order, a tap there
                // selects A and then B, and B's state wins.
                slectBigA();
                // If c1 is already showing nothing moves. Otherwise the strip starts at -800, and
                // update slides it up to 0, which commits c1.
                if (octaveIndicator != Assets.c1Texture) {
                    sliding = true;
                    slideX = -800;
                }
            }
            // Tab B clears sliding first, so a tap on the tab already shown leaves no animation
            // running, even after the overlapping A check started one.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 307 && touch.x <= 354 && touch.y >= 180 && touch.y <= 208) {
                slectBigB();
                sliding = false;
                if (octaveIndicator != Assets.c2Texture) {
                    sliding = true;
                    // The start end depends on direction. Moving up from c1 starts at 0 and slides
                    // down to -800, while moving down from c3 to c6 starts at -800 and slides up
                    // to 0.
                    if (octaveIndicator == Assets.c1Texture) {
                        slideX = 0;
                    } else if (octaveIndicator == Assets.c3Texture || octaveIndicator == Assets.c4Texture
                            || octaveIndicator == Assets.c5Texture || octaveIndicator == Assets.c6Texture) {
                        slideX = -800;
                    }
                }
            }
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 342 && touch.x <= 389 && touch.y >= 180 && touch.y <= 208) {
                slectBigC();
                sliding = false;
                if (octaveIndicator != Assets.c3Texture) {
                    sliding = true;
                    // Tab C: from c1 or c2 the target is higher, so the strip starts at 0; from c4
                    // to c6 it is lower and starts at -800.
                    if (octaveIndicator != Assets.c1Texture && octaveIndicator != Assets.c2Texture) {
                        if (octaveIndicator == Assets.c4Texture || octaveIndicator == Assets.c5Texture
                                || octaveIndicator == Assets.c6Texture) {
                            slideX = -800;
                        }
                    } else {
                        slideX = 0;
                    }
                }
            }
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 388 && touch.x <= 435 && touch.y >= 180 && touch.y <= 208) {
                slectBigD();
                sliding = false;
                if (octaveIndicator != Assets.c4Texture) {
                    sliding = true;
                    // Tab D: the lower octaves c1 to c3 start the strip at 0, and c5 and c6 start
                    // it at -800.
                    if (octaveIndicator != Assets.c1Texture && octaveIndicator != Assets.c2Texture
                            && octaveIndicator != Assets.c3Texture) {
                        if (octaveIndicator == Assets.c5Texture || octaveIndicator == Assets.c6Texture) {
                            slideX = -800;
                        }
                    } else {
                        slideX = 0;
                    }
                }
            }
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 434 && touch.x <= 481 && touch.y >= 180 && touch.y <= 208) {
                slectBigE();
                sliding = false;
                if (octaveIndicator != Assets.c5Texture) {
                    sliding = true;
                    // Tab E: c1 to c4 are lower and start at 0; only c6 starts at -800.
                    if (octaveIndicator != Assets.c1Texture && octaveIndicator != Assets.c2Texture
                            && octaveIndicator != Assets.c3Texture && octaveIndicator != Assets.c4Texture) {
                        if (octaveIndicator == Assets.c6Texture) {
                            slideX = -800;
                        }
                    } else {
                        slideX = 0;
                    }
                }
            }
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 475 && touch.x <= 522 && touch.y >= 180 && touch.y <= 208) {
                slectBigF();
                // Tab F: every other octave is lower than c6, so the strip always starts at 0 and
                // slides down to -800.
                if (octaveIndicator != Assets.c6Texture) {
                    sliding = true;
                    slideX = 0;
                }
            }
            // Previous / next octave arrows
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 191 && touch.x <= 279 && touch.y >= 179 && touch.y <= 211) {
                // The left arrow does nothing at c1. Elsewhere updateSlides moves the strip from
                // -800 up to 0 and then steps one octave down. sliding is cleared so a tab
                // animation started in this same frame does not also move slideX.
                if (octaveIndicator != Assets.c1Texture) {
                    slideLeft = true;
                }
                sliding = false;
                // slideX is reset even at c1, but the strip is drawn only while a slide flag is
                // set, so nothing appears.
                slideX = -800;
            }
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 524 && touch.x <= 615 && touch.y >= 178 && touch.y <= 211) {
                // The right arrow does nothing at c6. Elsewhere the strip runs from 0 down to -800
                // before updateSlides steps one octave up.
                if (octaveIndicator != Assets.c6Texture) {
                    slideRight = true;
                }
                sliding = false;
                slideX = 0;
            }
            // Piano keys, playable from lesson 6 on
            if (lesson > 5 && lessonActive && sheetImage != Assets.manyMissesTexture && sheetImage != Assets.perfectTexture
                    && sheetImage != Assets.goodTexture) {
                // Each white key has two boxes. Where touch.y is 330 or more, the full key
                // width counts. Nearer the black keys only the band between them counts, so no
                // black-key box (touch.y 196..325) overlaps a white one.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 0 && touch.x <= 47 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 0 && touch.x <= 80 && touch.y >= 330 && touch.y <= 480)) {
                    // Keys are also locked during the intro and on any result sheet, so taps on
                    // the result buttons, which lie over the key area, never play a note there.
                    // The selected tab picks the sound set: tab A plays the 1 set and so on up to
                    // tab F with the 6 set. The press handler then records the key and scores it.
                    if (bigASelected) {
                        Assets.c1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.c2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.c3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.c4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.c5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.c6Sound.play(1.0F);
                    }
                    // pressKeyAt0 sets keyCPressed and, in a song step, checks hintC.
                    pressKeyAt0();
                }
                // The D key's narrow box is x 101 to 141, between the two black keys' boxes, and
                // its wide box x 83 to 159 applies from y 330 down.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 101 && touch.x <= 141 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 83 && touch.x <= 159 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.d1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.d2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.d3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.d4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.d5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.d6Sound.play(1.0F);
                    }
                    // pressKeyAt80 scores against hintD.
                    pressKeyAt80();
                }
                // The E key's narrow box starts at touch.y 230 rather than 190, so a touch at x
                // 194 to 238 between y 190 and 229 reaches no key.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 194 && touch.x <= 238 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 161 && touch.x <= 238 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.e1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.e2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.e3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.e4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.e5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.e6Sound.play(1.0F);
                    }
                    // pressKeyAt160 scores against hintE.
                    pressKeyAt160();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 242 && touch.x <= 284 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 242 && touch.x <= 319 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.f1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.f2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.f3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.f4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.f5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.f6Sound.play(1.0F);
                    }
                    pressKeyAt241();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 338 && touch.x <= 375 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 332 && touch.x <= 400 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.g1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.g2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.g3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.g4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.g5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.g6Sound.play(1.0F);
                    }
                    pressKeyAt320();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 429 && touch.x <= 465 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 401 && touch.x <= 479 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.a1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.a2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.a3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.a4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.a5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.a6Sound.play(1.0F);
                    }
                    pressKeyAt400();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 518 && touch.x <= 559 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 481 && touch.x <= 559 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.b1Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.b2Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.b3Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.b4Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.b5Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.b6Sound.play(1.0F);
                    }
                    pressKeyAt480();
                }
                // The key right of B plays the C one octave above the tab's set, so with tab A it
                // plays c2 and with tab F it reaches c7.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 562 && touch.x <= 610 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 562 && touch.x <= 640 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.c2Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.c3Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.c4Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.c5Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.c6Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.c7Sound.play(1.0F);
                    }
                    // pressKeyAt561 runs the same hint script as the lower C.
                    pressKeyAt561();
                }
                // The D and E keys above the high C also use the next octave's sounds, matching
                // the high C.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 661 && touch.x <= 700 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 643 && touch.x <= 720 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.d2Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.d3Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.d4Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.d5Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.d6Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.d7Sound.play(1.0F);
                    }
                    pressKeyAt640();
                }
                // The last white key reaches x 800, the right edge of the keyboard.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 752 && touch.x <= 800 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 720 && touch.x <= 800 && touch.y >= 330 && touch.y <= 480)) {
                    if (bigASelected) {
                        Assets.e2Sound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.e3Sound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.e4Sound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.e5Sound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.e6Sound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.e7Sound.play(1.0F);
                    }
                    pressKeyAt720();
                }
                // The first black key plays the Alt variant of the C sound set for the chosen
                // octave.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100 && touch.y >= 196 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.c1AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.c2AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.c3AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.c4AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.c5AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.c6AltSound.play(1.0F);
                    }
                    // Black-key handlers never score a hit, since no song script expects a black
                    // key.
                    pressKeyAt53();
                }
                // The second black key plays the Alt variant of the D set.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192 && touch.y >= 196 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.d1AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.d2AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.d3AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.d4AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.d5AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.d6AltSound.play(1.0F);
                    }
                    pressKeyAt146();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 289 && touch.x <= 336 && touch.y >= 236 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.f1AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.f2AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.f3AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.f4AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.f5AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.f6AltSound.play(1.0F);
                    }
                    pressKeyAt289();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 378 && touch.x <= 427 && touch.y >= 236 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.g1AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.g2AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.g3AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.g4AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.g5AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.g6AltSound.play(1.0F);
                    }
                    pressKeyAt378();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 469 && touch.x <= 517 && touch.y >= 236 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.a1AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.a2AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.a3AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.a4AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.a5AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.a6AltSound.play(1.0F);
                    }
                    pressKeyAt469();
                }
                // This black key plays the Alt C sound one octave up, like the white key to its
                // left.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 612 && touch.x <= 660 && touch.y >= 196 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.c2AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.c3AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.c4AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.c5AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.c6AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.c6AltSound.play(1.0F);
                    }
                    // pressKeyAt612 counts a miss in song steps.
                    pressKeyAt612();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 707 && touch.x <= 751 && touch.y >= 196 && touch.y <= 325) {
                    if (bigASelected) {
                        Assets.d2AltSound.play(1.0F);
                    } else if (bigBSelected) {
                        Assets.d3AltSound.play(1.0F);
                    } else if (bigCSelected) {
                        Assets.d4AltSound.play(1.0F);
                    } else if (bigDSelected) {
                        Assets.d5AltSound.play(1.0F);
                    } else if (bigESelected) {
                        Assets.d6AltSound.play(1.0F);
                    } else if (bigFSelected) {
                        Assets.d7AltSound.play(1.0F);
                    }
                    pressKeyAt707();
                }
            }
            // Buttons on the results screen
            if (touch.type == AndroidInput.TOUCH_DOWN && resultButtonsEnabled) {
                // manyMissesTexture gets two buttons, matching present: x 240 to 340 runs
                // handleResultAction, which replays because the sheet is manyMisses, and x 370 to
                // 470 shares.
                if (sheetImage == Assets.manyMissesTexture) {
                    // Only the Excellent sheet has two buttons. The other results have three,
                    // stacked at touch.x 175, 305 and 435.
                    if (touch.x >= 240 && touch.x <= 340 && touch.y >= 200 && touch.y <= 635) {
                        // No replayRequested is needed here, since handleResultAction already
                        // replays on a manyMisses sheet.
                        handleResultAction();
                    } else if (touch.x >= 370 && touch.x <= 470 && touch.y >= 200 && touch.y <= 635) {
                        shareTapped();
                    }
                } else if (touch.x >= 175 && touch.x <= 275 && touch.y >= 200 && touch.y <= 635) {
                    // The left button replays even after a good result. replayRequested is true
                    // only for this call and is reset right after it.
                    replayRequested = true;
                    handleResultAction();
                    replayRequested = false;
                } else if (touch.x >= 305 && touch.x <= 405 && touch.y >= 200 && touch.y <= 635) {
                    // The middle button leaves for the song list when the sheet is good or
                    // perfect.
                    handleResultAction();
                } else if (touch.x >= 435 && touch.x <= 535 && touch.y >= 200 && touch.y <= 635) {
                    // The right button shares the last score through a chooser.
                    shareTapped();
                }
            }
            // Releasing a finger clears all pressed keys
            if (touch.type == AndroidInput.TOUCH_UP) {
                // Touches are not tracked per finger, so lifting any finger clears every key
                // overlay, including keys still held by other fingers. Hint and score state are
                // untouched.
                keyCSharpPressed = false;
                keyDSharpPressed = false;
                keyFSharpPressed = false;
                keyGSharpPressed = false;
                keyASharpPressed = false;
                keyHighCSharpPressed = false;
                keyHighDSharpPressed = false;
                keyCPressed = false;
                keyDPressed = false;
                keyEPressed = false;
                keyFPressed = false;
                keyGPressed = false;
                keyAPressed = false;
                keyBPressed = false;
                keyHighCPressed = false;
                keyHighDPressed = false;
                keyHighEPressed = false;
            }
        }
        // The lesson script runs after all touches, so a key press that moves step is handled by
        // the new step's case in the same frame.
        switch (lesson) {
            case 4:
                updateLevel4(deltaTime);
                break;
            case 5:
                updateLevel5(deltaTime);
                break;
            case 6:
                updateLevel6(deltaTime);
                break;
            case 7:
                updateLevel7(deltaTime);
                break;
            case 8:
                updateLevel8(deltaTime);
                break;
            case 9:
                updateLevel9(deltaTime);
                break;
            case 10:
                updateLevel10(deltaTime);
                break;
            default:
                break;
        }
        // updateIntro runs after the lesson step, so a step case that sets introPending starts
        // raising the banner in this same frame.
        updateIntro(deltaTime);
        // Intro timeline: while introRunning is set, the banner animates until 1.3 s after the
        // first timed tick, the title then shows until 2.6 s, and then the banner drops away while
        // the title moves up.
        if (introRunning) {
            if (bannerAnimating) {
                frameTimer += deltaTime;
                // A long frame can advance several banner frames. With deltaTime 0.2 the timer
                // reaches 0.2, two frames pass, and 0.04 s carries over.
                while (frameTimer > frameDuration) {
                    frameTimer -= frameDuration;
                    // Pre-increment then modulo keeps the index in 0 to 3, the four frames in
                    // bannerFrames.
                    bannerFrameIndex = ++bannerFrameIndex % 4;
                    bannerFrame = bannerFrames.get(bannerFrameIndex);
                }
            }
            // The clock starts on the first tick of the timeline and is reset to 0 at its end,
            // ready for the next intro.
            if (startNanos == 0L) {
                startNanos = System.nanoTime();
            }
            // Elapsed wall-clock seconds since the timeline started, converted from the nanoTime
            // difference.
            float elapsed = (System.nanoTime() - startNanos) / 1E09F;
            // At 1.3 s the banner stops animating and shows its still frame, and the title for the
            // selected song and lesson number is built from a localised string.
            if (bannerAnimating && elapsed > 1.3F) {
                bannerAnimating = false;
                showingTitle = true;
                bannerFrame = Assets.book6Texture;
                lessonTitle = BaseLessonActivity.selectedSongName + "-" + BaseLessonActivity.resources.getString(R.string.lesson) + " "
                        + lesson;
                textColor = -16777216;
                instructionTextSize = 45.0F;
                textX = 300;
                textY = 280;
            } else if (showingTitle && elapsed > 2.6F) {
                if (bannerY < 600) {
                    bannerY = (int) (bannerY + 400.0F * deltaTime);
                } else {
                    bannerY = 600;
                }
                // The title rises 142 px, which takes about 0.47 s at 300 px/s. The text colour
                // changes once it passes y 220.
                if (textY > 138) {
                    textY = (int) (textY - 300.0F * deltaTime);
                    if (textY < 220) {
                        textColor = -1;
                    }
                } else {
                    textY = 138;
                }
                // Both must be at their final values. The banner is the slower of the two (454 px
                // at 400 px/s, about 1.1 s), so it decides when the lesson becomes active, roughly
                // 3.7 s after the timeline started.
                if (bannerY == 600 && textY == 138) {
                    showingTitle = false;
                    introRunning = false;
                    startNanos = 0L;
                    // lessonActive turns on the lesson script, key input and lesson drawing.
                    // lockNoticeShown is cleared so a locked lesson's step 1 can react once for
                    // this intro.
                    lessonActive = true;
                    contentReady = true;
                    bannerFrame = Assets.book1Texture;
                    lockNoticeShown = false;
                }
            }
        }
        // Alpha rises by 4 per tick rather than per second, so the fade speed follows the frame
        // rate and 255 is reached after 64 ticks. At step 0 the value is left as it is.
        if (step > 0 && textAlpha < 255) {
            textAlpha += 4;
            if (textAlpha > 255) {
                textAlpha = 255;
            }
        }
        // The sheet fades in by the same rule as the text.
        if (step > 0 && sheetAlpha < 255) {
            sheetAlpha += 4;
            if (sheetAlpha > 255) {
                sheetAlpha = 255;
            }
        }
        // Tab slide: each branch moves slideX toward the end chosen in handleTouches at 700 px/s
        // and, on arrival, commits octaveIndicator and clears sliding. 800 px at 700 px/s takes
        // about 1.14 s.
        if (sliding) {
            if (bigASelected) {
                if (slideX < 0) {
                    slideX = (int) (slideX + 700.0F * deltaTime);
                } else {
                    slideX = 0;
                    octaveIndicator = Assets.c1Texture;
                    sliding = false;
                }
            } else if (bigBSelected) {
                // Tab B: from c1 the strip moves down to -800, and from any higher octave it moves
                // up to 0. With c2 already showing, no branch matches and nothing moves.
                if (octaveIndicator == Assets.c1Texture) {
                    if (slideX > -800) {
                        slideX = (int) (slideX - 700.0F * deltaTime);
                    } else {
                        slideX = -800;
                        octaveIndicator = Assets.c2Texture;
                        sliding = false;
                    }
                } else if (octaveIndicator == Assets.c3Texture || octaveIndicator == Assets.c4Texture
                        || octaveIndicator == Assets.c5Texture || octaveIndicator == Assets.c6Texture) {
                    if (slideX < 0) {
                        slideX = (int) (slideX + 700.0F * deltaTime);
                    } else {
                        slideX = 0;
                        octaveIndicator = Assets.c2Texture;
                        sliding = false;
                    }
                }
            } else if (bigCSelected) {
                // Tab C: the higher octaves c4 to c6 move the strip up to 0, and c1 and c2 move it
                // down to -800.
                if (octaveIndicator != Assets.c1Texture && octaveIndicator != Assets.c2Texture) {
                    if (octaveIndicator == Assets.c4Texture || octaveIndicator == Assets.c5Texture
                            || octaveIndicator == Assets.c6Texture) {
                        if (slideX < 0) {
                            slideX = (int) (slideX + 700.0F * deltaTime);
                        } else {
                            slideX = 0;
                            octaveIndicator = Assets.c3Texture;
                            sliding = false;
                        }
                    }
                } else if (slideX > -800) {
                    slideX = (int) (slideX - 700.0F * deltaTime);
                } else {
                    slideX = -800;
                    octaveIndicator = Assets.c3Texture;
                    sliding = false;
                }
            } else if (bigDSelected) {
                // Tab D: c5 and c6 move the strip up to 0, and c1 to c3 move it down to -800.
                if (octaveIndicator != Assets.c1Texture && octaveIndicator != Assets.c2Texture
                        && octaveIndicator != Assets.c3Texture) {
                    if (octaveIndicator == Assets.c5Texture || octaveIndicator == Assets.c6Texture) {
                        if (slideX < 0) {
                            slideX = (int) (slideX + 700.0F * deltaTime);
                        } else {
                            slideX = 0;
                            octaveIndicator = Assets.c4Texture;
                            sliding = false;
                        }
                    }
                } else if (slideX > -800) {
                    slideX = (int) (slideX - 700.0F * deltaTime);
                } else {
                    slideX = -800;
                    octaveIndicator = Assets.c4Texture;
                    sliding = false;
                }
            } else if (bigESelected) {
                // Tab E: only c6 moves the strip up to 0, and c1 to c4 move it down to -800.
                if (octaveIndicator != Assets.c1Texture && octaveIndicator != Assets.c2Texture
                        && octaveIndicator != Assets.c3Texture && octaveIndicator != Assets.c4Texture) {
                    if (octaveIndicator == Assets.c6Texture) {
                        if (slideX < 0) {
                            slideX = (int) (slideX + 700.0F * deltaTime);
                        } else {
                            slideX = 0;
                            octaveIndicator = Assets.c5Texture;
                            sliding = false;
                        }
                    }
                } else if (slideX > -800) {
                    slideX = (int) (slideX - 700.0F * deltaTime);
                } else {
                    slideX = -800;
                    octaveIndicator = Assets.c5Texture;
                    sliding = false;
                }
            } else if (bigFSelected) {
                // Tab F always slides down to -800, since every other octave is lower.
                if (slideX > -800) {
                    slideX = (int) (slideX - 700.0F * deltaTime);
                } else {
                    slideX = -800;
                    octaveIndicator = Assets.c6Texture;
                    sliding = false;
                }
            }
        }
        // Arrow slides run after tab slides. The arrow handler clears sliding, so a single arrow
        // tap does not also drive the tab slide.
        updateSlides(deltaTime);
        // These flags animate slideX like the other slides. On arrival they set tab A with c1, or
        // tab D with c4, so tab and image change together.
        if (slideToFirstTab) {
            if (slideX < 0) {
                slideX = (int) (slideX + 700.0F * deltaTime);
            } else {
                slideX = 0;
                slideToFirstTab = false;
                octaveIndicator = Assets.c1Texture;
                slectBigA();
            }
        } else if (slideToDefaultTab) {
            // The default-tab slide runs the strip down to -800 before committing c4.
            if (slideX > -800) {
                slideX = (int) (slideX - 700.0F * deltaTime);
            } else {
                slideX = -800;
                slideToDefaultTab = false;
                octaveIndicator = Assets.c4Texture;
                slectBigD();
            }
        }
        // Outside result sheets the hit sparkle rises at 150 px/s and parks at -100 once it passes
        // 0, while its size drops 2 per tick. A 42 px star from registerHit therefore reaches size
        // 0 after 21 ticks.
        if (sheetImage != Assets.manyMissesTexture && sheetImage != Assets.goodTexture && sheetImage != Assets.perfectTexture) {
            if (sparkleY > 0) {
                sparkleY = (int) (sparkleY - 150.0F * deltaTime);
            } else {
                sparkleY = -100;
            }
            sparkleSize -= 2;
        } else {
            // On a result sheet the sparkle loops instead and, on its first pass, unlocks the
            // result buttons.
            updateResultSparkle(deltaTime);
            // Only good and perfect results move the hand images.
            if (sheetImage == Assets.goodTexture || sheetImage == Assets.perfectTexture) {
                // celebrationY is truncated each tick. At deltaTime 0.016, 480 - 1.92 = 478.08
                // becomes 478, so it moves 2 px per tick at that rate.
                celebrationY = (int) (celebrationY - 120.0F * deltaTime);
                // The x drift goes through the carry. At deltaTime 0.016 each tick adds 0.64, so
                // celebrationX gains 1 px on the second tick while the remaining 0.28 keeps
                // accumulating, giving 40 px/s on average.
                celebrationXCarry += 40.0F * deltaTime;
                celebrationX += (int) celebrationXCarry;
                celebrationXCarry -= (int) celebrationXCarry;
                // Alpha is truncated too: 255 - 0.8 = 254.2 gives 254. The clamp holds it at 0
                // once it has faded.
                celebrationAlpha = (int) (celebrationAlpha - 50.0F * deltaTime);
                if (celebrationAlpha < 0) {
                    celebrationAlpha = 0;
                }
                // A cycle ends once both limits are passed. x needs 100 px from 320 (2.5 s at 40
                // px/s) and y needs 900 px from 480, so y decides. The restart begins at 500 with
                // a random front/back pair of hands.
                if (celebrationX >= 420 && celebrationY <= -420) {
                    celebrationX = 320;
                    celebrationY = 500;
                    celebrationAlpha = 255;
                    // random.nextInt(2) gives 0 or 1 with equal chance, choosing which hand is in
                    // front.
                    if (random.nextInt(2) == 0) {
                        celebrationFront = Assets.rightHand1Texture;
                        celebrationBack = Assets.leftHand1Texture;
                    } else {
                        celebrationFront = Assets.leftHand1Texture;
                        celebrationBack = Assets.rightHand1Texture;
                    }
                }
                // The single image uses plain truncation. At deltaTime 0.016, x becomes (int)(300
                // - 0.32) = 299, so x falls by a whole pixel each tick at that rate.
                soloCelebrationY = (int) (soloCelebrationY - 100.0F * deltaTime);
                soloCelebrationX = (int) (soloCelebrationX - 20.0F * deltaTime);
                // Its alpha fades at 40 per second and is clamped at 0.
                soloCelebrationAlpha = (int) (soloCelebrationAlpha - 40.0F * deltaTime);
                if (soloCelebrationAlpha < 0) {
                    soloCelebrationAlpha = 0;
                }
                // It restarts at 300, 500 once x is at most 240 and y at most -400, and picks
                // either hand at random.
                if (soloCelebrationX <= 240 && soloCelebrationY <= -400) {
                    soloCelebrationX = 300;
                    soloCelebrationY = 500;
                    soloCelebrationAlpha = 255;
                    if (random.nextInt(2) == 0) {
                        soloCelebration = Assets.rightHand1Texture;
                    } else {
                        soloCelebration = Assets.leftHand1Texture;
                    }
                }
            }
        }
        // The hit or miss face drifts right and up at 120 px/s and fades at 20 per second until
        // its alpha is 50, then stays faint. registerHit and registerMiss put it back at 450, 300
        // with alpha 255.
        if (showHitFeedback || showMissFeedback) {
            if (markX < 805) {
                markX = (int) (markX + 120.0F * deltaTime);
            }
            if (markY > -100) {
                markY = (int) (markY - 120.0F * deltaTime);
            }
            // At deltaTime 0.016, 255 - 0.32 = 254.68 truncates to 254, so the alpha drops at
            // least 1 per tick.
            if (markAlpha > 50) {
                markAlpha = (int) (markAlpha - 20.0F * deltaTime);
            }
        }
    }

    /**
     * Loops the result sparkle: it rises from 280 at 150 px/s and shrinks 1 per tick, then
     * restarts at 280 with size 30 once y reaches 0. The first time it passes y 180, about 0.67 s
     * after a 280 start, the result buttons are enabled, and they stay enabled until
     * resetMiniHints.
     */
    private void updateResultSparkle(float deltaTime) {
        if (sparkleY > 0) {
            sparkleY = (int) (sparkleY - 150.0F * deltaTime);
            sparkleSize--;
            // resultButtonsEnabled is only ever set here, so on a result sheet taps wait for the
            // sparkle.
            if (sparkleY <= 180) {
                resultButtonsEnabled = true;
            }
        } else {
            // A sparkle arriving here at or below 0, such as the -100 parked by the playing branch
            // when a quiz result starts, restarts the loop at once.
            sparkleY = 280;
            sparkleSize = 30;
        }
    }

    // Continues to the song list, or replays the song when asked to
    private void handleResultAction() {
        // The song is identified by its selected name, and each branch acts only on that song's
        // result step. On any other step, including the lesson 4 and 5 quiz results, nothing
        // happens. A good or perfect result without replayRequested leaves for LessonsSongs; every
        // other case rewinds to the playing step.
        if (BaseLessonActivity.selectedSongName.equals("Jingle Bells")) {
            if (step == 11) {
                // Leaving: the host's interstitial and banner calls run, screenActive goes false,
                // and finish ends this activity after the song list is started.
                if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                    gameHost.showInterstitialOnUi();
                    gameHost.showAdBanner();
                    screenActive = false;
                    hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                    hostActivity.finish();
                } else {
                    // Replay: resetMiniHints also disables the result buttons. Counts and feedback
                    // are cleared, scrollSpeed returns to 140, and step-- goes back from 11 to 10.
                    // hintE matches the constructor's restore for lesson 9 step 10, and sheetX 805
                    // makes part one scroll in from the right.
                    resetMiniHints();
                    jingleBellsSecondPart = false;
                    jingleBellsThirdPart = false;
                    jingleBellsFourthPart = false;
                    hitCount = 0;
                    missCount = 0;
                    showHitFeedback = false;
                    showMissFeedback = false;
                    scrollSpeed = 140;
                    // With all part flags false, step 10 sets the first sheet again on its next
                    // tick.
                    hintE = true;
                    step--;
                    sheetX = 805;
                    continueScroll = false;
                }
            }
        } else if (BaseLessonActivity.selectedSongName.equals("Brother John")) {
            // Brother John's result step is 20, and its replay returns to step 19.
            if (step == 20) {
                if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                    gameHost.showInterstitialOnUi();
                    gameHost.showAdBanner();
                    screenActive = false;
                    hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                    hostActivity.finish();
                } else {
                    // brotherJohnSecondPart false makes step 19 show its first sheet again, and
                    // hintC matches its first note.
                    resetMiniHints();
                    brotherJohnSecondPart = false;
                    hitCount = 0;
                    missCount = 0;
                    showHitFeedback = false;
                    showMissFeedback = false;
                    scrollSpeed = 140;
                    hintC = true;
                    step--;
                    sheetX = 805;
                    continueScroll = false;
                }
            }
        } else if (BaseLessonActivity.selectedSongName.equals("Good King")) {
            // Good King's result step is 8, and its replay returns to step 7.
            if (step == 8) {
                if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                    gameHost.showInterstitialOnUi();
                    gameHost.showAdBanner();
                    screenActive = false;
                    hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                    hostActivity.finish();
                } else {
                    // hintF matches Good King's first note and the constructor's restore for
                    // lesson 8 step 7.
                    resetMiniHints();
                    goodKingSecondPart = false;
                    hitCount = 0;
                    missCount = 0;
                    showHitFeedback = false;
                    showMissFeedback = false;
                    scrollSpeed = 140;
                    hintF = true;
                    step--;
                    sheetX = 805;
                    continueScroll = false;
                }
            }
        } else if (BaseLessonActivity.selectedSongName.equals("My Fifth")) {
            // My Fifth's result step is 12, and its replay returns to step 11.
            if (step == 12) {
                if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                    gameHost.showInterstitialOnUi();
                    gameHost.showAdBanner();
                    screenActive = false;
                    hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                    hostActivity.finish();
                } else {
                    // hintC matches My Fifth's first note, and myFifthSecondPart false brings back
                    // the first sheet.
                    resetMiniHints();
                    myFifthSecondPart = false;
                    hitCount = 0;
                    missCount = 0;
                    showHitFeedback = false;
                    showMissFeedback = false;
                    scrollSpeed = 140;
                    hintC = true;
                    step--;
                    sheetX = 805;
                    continueScroll = false;
                }
            }
        } else if (BaseLessonActivity.selectedSongName.equals("Tisket A Tasket")) {
            // Tisket's result step is 18, and its replay returns to step 17.
            if (step == 18) {
                if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                    gameHost.showInterstitialOnUi();
                    gameHost.showAdBanner();
                    screenActive = false;
                    hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                    hostActivity.finish();
                } else {
                    // hintG matches Tisket's first note, and tisketSecondPart false restores the
                    // first sheet.
                    resetMiniHints();
                    tisketSecondPart = false;
                    hitCount = 0;
                    missCount = 0;
                    showHitFeedback = false;
                    showMissFeedback = false;
                    scrollSpeed = 140;
                    hintG = true;
                    step--;
                    sheetX = 805;
                    continueScroll = false;
                }
            }
        } else if (BaseLessonActivity.selectedSongName.equals("Au Claire De La Lune")) {
            // Au Claire's result step is 13, and its replay returns to step 12.
            if (step == 13) {
                if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                    gameHost.showInterstitialOnUi();
                    gameHost.showAdBanner();
                    screenActive = false;
                    hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                    hostActivity.finish();
                } else {
                    // Au Claire has one sheet and no part flag to clear. Step 13 goes back to 12
                    // with hintC.
                    resetMiniHints();
                    hitCount = 0;
                    missCount = 0;
                    showHitFeedback = false;
                    showMissFeedback = false;
                    scrollSpeed = 140;
                    hintC = true;
                    step--;
                    sheetX = 805;
                    continueScroll = false;
                }
            }
        } else if (BaseLessonActivity.selectedSongName.equals("Harmonic Rockin Intervals") && step == 9) {
            // step == 9 is part of this else-if, so the Rockin name on any other step falls
            // through and nothing happens, as with the other songs.
            if (sheetImage != Assets.manyMissesTexture && !replayRequested) {
                gameHost.showInterstitialOnUi();
                gameHost.showAdBanner();
                screenActive = false;
                hostActivity.startActivity(new Intent(hostActivity, LessonsSongs.class));
                hostActivity.finish();
            } else {
                // hintF matches the Rockin first note, and rockinSecondPart false restores the
                // first sheet.
                resetMiniHints();
                rockinSecondPart = false;
                hitCount = 0;
                missCount = 0;
                showHitFeedback = false;
                showMissFeedback = false;
                scrollSpeed = 140;
                hintF = true;
                step--;
                sheetX = 805;
                continueScroll = false;
            }
        }
    }

    /**
     * Lesson 4 script, run each tick only while lessonActive. Text steps just set layout. The quiz
     * steps 5, 9, 11 and 13 advance quizIndex and jump to result steps 6, 10, 12 and 14, and step
     * 16 hands over to lesson 5 through a new intro.
     */
    private void updateLevel4(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                // Step 0 turns the lesson off and sends the screen back to the intro.
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // sheetY 700 and sheetX 805 place the sheet out of view, so only the text
                    // shows.
                    sheetY = 700;
                    sheetX = 805;
                    instructionText = BaseLessonActivity.resources.getString(R.string.remember_time_signature);
                    instructionTextSize = 18.0F;
                    textX = 45;
                    break;
                // Steps 2 and 3 show the time-signature sheet at 49, 170 with different text.
                case 2:
                    sheetImage = Assets.timeSignatureTexture;
                    sheetX = 49;
                    sheetY = 170;
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_top_number);
                    instructionTextSize = 18.0F;
                    textX = 47;
                    break;
                case 3:
                    sheetImage = Assets.timeSignatureTexture;
                    sheetX = 49;
                    sheetY = 170;
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
                    instructionTextSize = 18.0F;
                    textX = 47;
                    break;
                // Step 4 shows the notes-count sheet and sets the quiz start state for step 5.
                case 4:
                    sheetImage = Assets.notesCountTexture;
                    sheetX = 49;
                    sheetY = 170;
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
                    instructionTextSize = 18.0F;
                    textX = 47;
                    // First question, no answer yet, and the answer strip at 175, 415.
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 175;
                    answerY = 415;
                    break;
                // Nine-question counting quiz, indexes 0 to 8, with the numbers strip under the
                // sheet.
                case 5:
                    sheetImage = Assets.assigningCountsTexture;
                    answerImage = Assets.numbers123Texture;
                    sheetX = 29;
                    sheetY = 210;
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    // Indexes 0 to 8 fall through to the answer handling below; index 9 means
                    // every question is answered.
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4
                            && quizIndex != 5 && quizIndex != 6 && quizIndex != 7 && quizIndex != 8) {
                        if (quizIndex == 9) {
                            // Leaving for the result step: sheetY -200 puts the result sheet above
                            // its final place, from where step 6 drops it to 90.
                            step = 6;
                            quizAnswerState = 0;
                            // The done flag is read from gameHost at construction, so
                            // markCountsQuizDone runs only on the first completion.
                            if (!countsQuizDone) {
                                gameHost.markMovedNumbersToNotes();
                                countsQuizDone = true;
                            }
                            // The quiz sheet is replaced by the result sheet on the next tick, and
                            // the negative y starts the drop.
                            sheetY = -200;
                            // The host's interstitial call runs once per finished quiz, at the
                            // moment the result step is entered.
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    // After a right answer, slide the answers away and move to the next question
                    if (quizAnswerState == 1) {
                        // The strip moves at 600 px/s from 175. It passes -280 after 455 px, about
                        // 0.76 s, and the break keeps the question unchanged until then.
                        if (answerX > -280) {
                            answerX = (int) (answerX - 600.0F * deltaTime);
                            break;
                        }
                        // The strip snaps back to its resting x for the next question.
                        answerX = 175;
                        // Each branch adds one, so this is quizIndex + 1 for 0 to 8, and index 9
                        // ends the quiz on the next tick.
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        }
                        // Back to waiting, so the next question does not slide away at once.
                        quizAnswerState = 0;
                    }
                    break;
                // Result step. The quiz state is reset so a following quiz starts clean. Grading:
                // more than 5 misses gives manyMisses at x 125; otherwise misses at or above half
                // the hits, with integer division, give good; fewer give perfect.
                case 6:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 175;
                    answerY = 415;
                    sheetX = 230;
                    // Example: 9 hits and 4 misses give 9/2 = 4 and 4 >= 4, so good; 9 hits and 3
                    // misses give perfect; 0 and 0 give good.
                    if (missCount > 5) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    // The sheet drops from -200 at scrollSpeed × 1.5, which is 210 px/s at 140,
                    // reaching 90 in about 1.4 s. It is then clamped.
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Steps 7 and 8 repeat the quiz reset, so the quiz at step 9 starts at question 0,
                // with step 8 setting the strip row to 390.
                case 7:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 175;
                    answerY = 415;
                    sheetImage = Assets.twinkleTimeSignatureTexture;
                    sheetX = 0;
                    sheetY = 170;
                    instructionText = BaseLessonActivity.resources.getString(R.string.bar_lines);
                    instructionTextSize = 25.0F;
                    textX = 90;
                    break;
                // Step 8 keeps the same sheet and changes only the text and answerY.
                case 8:
                    sheetImage = Assets.twinkleTimeSignatureTexture;
                    sheetX = 0;
                    sheetY = 170;
                    instructionText = BaseLessonActivity.resources.getString(R.string.each_measure_in_time);
                    instructionTextSize = 22.0F;
                    textX = 70;
                    answerY = 390;
                    quizIndex = 0;
                    quizAnswerState = 0;
                    break;
                // The add-one quizzes have four questions, 0 to 3, with the treble clef strip.
                case 9:
                    sheetImage = Assets.addOneGTexture;
                    answerImage = Assets.trebleClefOptionsTexture;
                    // For questions 0 to 2 the sheet sits at x 0. For question 3 it slides left at
                    // 300 px/s to -142, taking about 0.47 s, showing more of its right side.
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2) {
                        if (quizIndex == 3) {
                            if (sheetX > -142) {
                                sheetX = (int) (sheetX - 300.0F * deltaTime);
                            } else {
                                sheetX = -142;
                            }
                        }
                    } else {
                        sheetX = 0;
                    }
                    sheetY = 190;
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    // quizIndex 4 ends the quiz. Step 10 grades it, and the host flag is written
                    // only the first time.
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3) {
                        if (quizIndex == 4) {
                            // Unlike step 5, this completion does not call the interstitial.
                            step = 10;
                            quizAnswerState = 0;
                            if (!addGQuizDone) {
                                gameHost.markAddedOneG();
                                addGQuizDone = true;
                            }
                            sheetY = -200;
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -280) {
                            answerX = (int) (answerX - 600.0F * deltaTime);
                            break;
                        }
                        answerX = 175;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Same grading and drop as step 6, with the strip reset to 390 for the next
                // add-one quiz.
                case 10:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 175;
                    answerY = 390;
                    sheetX = 230;
                    if (missCount > 5) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Same four-question flow as step 9 with the C sheet. Completion goes to step 12
                // and records markAddedOneC once.
                case 11:
                    sheetImage = Assets.addOneCTexture;
                    answerImage = Assets.trebleClefOptionsTexture;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2) {
                        if (quizIndex == 3) {
                            if (sheetX > -142) {
                                sheetX = (int) (sheetX - 300.0F * deltaTime);
                            } else {
                                sheetX = -142;
                            }
                        }
                    } else {
                        sheetX = 0;
                    }
                    sheetY = 190;
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3) {
                        if (quizIndex == 4) {
                            step = 12;
                            quizAnswerState = 0;
                            if (!addCQuizDone) {
                                gameHost.markAddedOneC();
                                addCQuizDone = true;
                            }
                            sheetY = -200;
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -280) {
                            answerX = (int) (answerX - 600.0F * deltaTime);
                            break;
                        }
                        answerX = 175;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the C quiz with the same thresholds as step 6.
                case 12:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 175;
                    answerY = 390;
                    sheetX = 230;
                    if (missCount > 5) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Same flow with the F sheet and the bass clef strip. Completion goes to step 14
                // and records markAddedOneF once.
                case 13:
                    sheetImage = Assets.addOneFTexture;
                    answerImage = Assets.bassClefOptionsTexture;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2) {
                        if (quizIndex == 3) {
                            if (sheetX > -142) {
                                sheetX = (int) (sheetX - 300.0F * deltaTime);
                            } else {
                                sheetX = -142;
                            }
                        }
                    } else {
                        sheetX = 0;
                    }
                    sheetY = 190;
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3) {
                        if (quizIndex == 4) {
                            step = 14;
                            quizAnswerState = 0;
                            if (!addFQuizDone) {
                                gameHost.markAddedOneF();
                                addFQuizDone = true;
                            }
                            sheetY = -200;
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -280) {
                            answerX = (int) (answerX - 600.0F * deltaTime);
                            break;
                        }
                        answerX = 175;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the F quiz with the same thresholds as step 6.
                case 14:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 175;
                    answerY = 390;
                    sheetX = 230;
                    if (missCount > 5) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Closing text with the sheet out of view.
                case 15:
                    sheetX = 805;
                    sheetY = 700;
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_writing_time);
                    instructionTextSize = 23.0F;
                    textX = 65;
                    break;
                // Hands over to lesson 5 at step 1. lesson and currentLesson change together, the
                // sheet is placed off screen, and the intro plays again before lesson 5's first
                // step runs.
                case 16:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 5;
                    step = 1;
                    currentLesson = 5;
                    lessonActive = false;
                    introPending = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lesson 5 script: fingering text steps and six twelve-question note quizzes, naming and
     * numbering on three sheets, each followed by a result step, then a hand-over to lesson 6.
     */
    private void updateLevel5(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // A locked lesson 5 shows nothing: no text, and the sheet at y 700. Unlike
                    // lessons 6 and 10, no unlock prompt is called; lockNoticeShown is only set.
                    if (!BaseLessonActivity.lesson5Unlocked) {
                        if (!lockNoticeShown) {
                            lockNoticeShown = true;
                        }
                        sheetY = 700;
                        instructionText = "";
                        break;
                    }
                    // The treble fingering sheet stays at -5, 221 for steps 1 to 4 while the text
                    // changes.
                    sheetImage = Assets.trebleClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " "
                            + BaseLessonActivity.resources.getString(R.string.the_treble_staff_has);
                    instructionTextSize = 21.0F;
                    textX = 80;
                    break;
                case 2:
                    sheetImage = Assets.trebleClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " " + BaseLessonActivity.resources.getString(R.string.middle_c);
                    instructionTextSize = 19.0F;
                    textX = 50;
                    break;
                case 3:
                    sheetImage = Assets.trebleClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " "
                            + BaseLessonActivity.resources.getString(R.string.d_is_written);
                    instructionTextSize = 22.0F;
                    textX = 80;
                    break;
                case 4:
                    // Step 4 prepares the first quiz: question 0 and the lesson 5 strip place 182,
                    // 400.
                    quizIndex = 0;
                    sheetImage = Assets.trebleClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " "
                            + BaseLessonActivity.resources.getString(R.string.each_next_higher);
                    instructionTextSize = 19.0F;
                    textX = 55;
                    answerX = 182;
                    answerY = 400;
                    break;
                // Naming quiz with twelve questions, 0 to 11. The sheet is at 29 for the first
                // ten; on question 10 it slides to -142 at 300 px/s and stays there for 11.
                case 5:
                    sheetImage = Assets.nameNoteOneTexture;
                    answerImage = Assets.cdefgTexture;
                    sheetY = 210;
                    if (quizIndex == 10) {
                        if (sheetX > -142) {
                            sheetX = (int) (sheetX - 300.0F * deltaTime);
                        } else {
                            sheetX = -142;
                        }
                    } else if (quizIndex == 11) {
                        sheetX = -142;
                    } else {
                        sheetX = 29;
                    }
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    // Indexes 0 to 11 go on to the answer handling; 12 ends the quiz and moves to
                    // step 6.
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4 && quizIndex != 5
                            && quizIndex != 6 && quizIndex != 7 && quizIndex != 8 && quizIndex != 9 && quizIndex != 10
                            && quizIndex != 11) {
                        if (quizIndex == 12) {
                            step = 6;
                            quizAnswerState = 0;
                            if (!nameQuizOneDone) {
                                gameHost.markNamedNoteLearned("One");
                                nameQuizOneDone = true;
                            }
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        // The lesson 5 strip is wider: it moves at 800 px/s from 182 to past -460,
                        // 642 px in about 0.8 s, before the next question.
                        if (answerX > -460) {
                            answerX = (int) (answerX - 800.0F * deltaTime);
                            break;
                        }
                        // As in lesson 4, each branch below adds one to quizIndex.
                        answerX = 182;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        } else if (quizIndex == 9) {
                            quizIndex = 10;
                        } else if (quizIndex == 10) {
                            quizIndex = 11;
                        } else if (quizIndex == 11) {
                            quizIndex = 12;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Lesson 5 is stricter than lesson 4: more than 4 misses gives manyMisses. With 10
                // hits and 4 misses, 4 is not over 4 and 10/2 = 5 > 4, so the result is perfect.
                case 6:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 182;
                    answerY = 400;
                    sheetX = 230;
                    if (missCount > 4) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Numbering quiz on the same sheet as step 5 with the numbers strip. Completion
                // records the "One" numbering once and goes to step 8.
                case 7:
                    sheetImage = Assets.nameNoteOneTexture;
                    answerImage = Assets.numbers12345Texture;
                    sheetY = 210;
                    if (quizIndex == 10) {
                        if (sheetX > -142) {
                            sheetX = (int) (sheetX - 300.0F * deltaTime);
                        } else {
                            sheetX = -142;
                        }
                    } else if (quizIndex == 11) {
                        sheetX = -142;
                    } else {
                        sheetX = 29;
                    }
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4 && quizIndex != 5
                            && quizIndex != 6 && quizIndex != 7 && quizIndex != 8 && quizIndex != 9 && quizIndex != 10
                            && quizIndex != 11) {
                        if (quizIndex == 12) {
                            step = 8;
                            quizAnswerState = 0;
                            if (!numberQuizOneDone) {
                                gameHost.markNumberedNoteLearned("One");
                                numberQuizOneDone = true;
                            }
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -460) {
                            answerX = (int) (answerX - 800.0F * deltaTime);
                            break;
                        }
                        answerX = 182;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        } else if (quizIndex == 9) {
                            quizIndex = 10;
                        } else if (quizIndex == 10) {
                            quizIndex = 11;
                        } else if (quizIndex == 11) {
                            quizIndex = 12;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the numbering quiz with the lesson 5 thresholds.
                case 8:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 182;
                    answerY = 400;
                    sheetX = 230;
                    if (missCount > 4) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Text only, with the sheet placed at 805, 700.
                case 9:
                    sheetX = 805;
                    sheetY = 700;
                    instructionText = BaseLessonActivity.resources.getString(R.string.notes_spaces_on_lines);
                    instructionTextSize = 18.0F;
                    textX = 35;
                    break;
                // Naming quiz on the second sheet. Completion records the "Two" naming once and
                // goes to step 11.
                case 10:
                    sheetImage = Assets.nameNoteTwoTexture;
                    answerImage = Assets.cdefgTexture;
                    sheetY = 210;
                    if (quizIndex == 10) {
                        if (sheetX > -142) {
                            sheetX = (int) (sheetX - 300.0F * deltaTime);
                        } else {
                            sheetX = -142;
                        }
                    } else if (quizIndex == 11) {
                        sheetX = -142;
                    } else {
                        sheetX = 29;
                    }
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4 && quizIndex != 5
                            && quizIndex != 6 && quizIndex != 7 && quizIndex != 8 && quizIndex != 9 && quizIndex != 10
                            && quizIndex != 11) {
                        if (quizIndex == 12) {
                            step = 11;
                            quizAnswerState = 0;
                            if (!spareQuizDone) {
                                gameHost.markNamedNoteLearned("Two");
                                spareQuizDone = true;
                            }
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -460) {
                            answerX = (int) (answerX - 800.0F * deltaTime);
                            break;
                        }
                        answerX = 182;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        } else if (quizIndex == 9) {
                            quizIndex = 10;
                        } else if (quizIndex == 10) {
                            quizIndex = 11;
                        } else if (quizIndex == 11) {
                            quizIndex = 12;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the second naming quiz.
                case 11:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 182;
                    answerY = 400;
                    sheetX = 230;
                    if (missCount > 4) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Numbering quiz on the second sheet. Completion goes to step 13.
                case 12:
                    sheetImage = Assets.nameNoteTwoTexture;
                    answerImage = Assets.numbers12345Texture;
                    sheetY = 210;
                    if (quizIndex == 10) {
                        if (sheetX > -142) {
                            sheetX = (int) (sheetX - 300.0F * deltaTime);
                        } else {
                            sheetX = -142;
                        }
                    } else if (quizIndex == 11) {
                        sheetX = -142;
                    } else {
                        sheetX = 29;
                    }
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4 && quizIndex != 5
                            && quizIndex != 6 && quizIndex != 7 && quizIndex != 8 && quizIndex != 9 && quizIndex != 10
                            && quizIndex != 11) {
                        if (quizIndex == 12) {
                            step = 13;
                            quizAnswerState = 0;
                            if (!numberQuizTwoDone) {
                                gameHost.markNumberedNoteLearned("Two");
                                numberQuizTwoDone = true;
                            }
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -460) {
                            answerX = (int) (answerX - 800.0F * deltaTime);
                            break;
                        }
                        answerX = 182;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        } else if (quizIndex == 9) {
                            quizIndex = 10;
                        } else if (quizIndex == 10) {
                            quizIndex = 11;
                        } else if (quizIndex == 11) {
                            quizIndex = 12;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the second numbering quiz.
                case 13:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 182;
                    answerY = 400;
                    sheetX = 230;
                    if (missCount > 4) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Steps 14 to 16 show the bass fingering sheet at -5, 221 with changing text.
                case 14:
                    sheetImage = Assets.bassClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " "
                            + BaseLessonActivity.resources.getString(R.string.the_bass_staff_has);
                    instructionTextSize = 21.0F;
                    textX = 70;
                    break;
                case 15:
                    sheetImage = Assets.bassClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " "
                            + BaseLessonActivity.resources.getString(R.string.the_c_played_by);
                    instructionTextSize = 19.0F;
                    textX = 50;
                    break;
                case 16:
                    sheetImage = Assets.bassClefFingeringTexture;
                    sheetX = -5;
                    sheetY = 221;
                    instructionText = BaseLessonActivity.rememberLabel + " "
                            + BaseLessonActivity.resources.getString(R.string.each_next_higher);
                    instructionTextSize = 19.0F;
                    textX = 55;
                    break;
                // Naming quiz on the third sheet. Completion records the "Three" naming once and
                // goes to step 18.
                case 17:
                    sheetImage = Assets.nameNoteThreeTexture;
                    answerImage = Assets.cdefgTexture;
                    sheetY = 210;
                    if (quizIndex == 10) {
                        if (sheetX > -142) {
                            sheetX = (int) (sheetX - 300.0F * deltaTime);
                        } else {
                            sheetX = -142;
                        }
                    } else if (quizIndex == 11) {
                        sheetX = -142;
                    } else {
                        sheetX = 29;
                    }
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4 && quizIndex != 5
                            && quizIndex != 6 && quizIndex != 7 && quizIndex != 8 && quizIndex != 9 && quizIndex != 10
                            && quizIndex != 11) {
                        if (quizIndex == 12) {
                            step = 18;
                            quizAnswerState = 0;
                            if (!nameQuizThreeDone) {
                                gameHost.markNamedNoteLearned("Three");
                                nameQuizThreeDone = true;
                            }
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -460) {
                            answerX = (int) (answerX - 800.0F * deltaTime);
                            break;
                        }
                        answerX = 182;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        } else if (quizIndex == 9) {
                            quizIndex = 10;
                        } else if (quizIndex == 10) {
                            quizIndex = 11;
                        } else if (quizIndex == 11) {
                            quizIndex = 12;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the third naming quiz.
                case 18:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 182;
                    answerY = 400;
                    sheetX = 230;
                    if (missCount > 4) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Numbering quiz on the third sheet. Completion goes to step 20.
                case 19:
                    sheetImage = Assets.nameNoteThreeTexture;
                    answerImage = Assets.numbers12345Texture;
                    sheetY = 210;
                    if (quizIndex == 10) {
                        if (sheetX > -142) {
                            sheetX = (int) (sheetX - 300.0F * deltaTime);
                        } else {
                            sheetX = -142;
                        }
                    } else if (quizIndex == 11) {
                        sheetX = -142;
                    } else {
                        sheetX = 29;
                    }
                    instructionText = BaseLessonActivity.resources.getString(R.string.quiz);
                    instructionTextSize = 50.0F;
                    textX = 300;
                    if (quizIndex != 0 && quizIndex != 1 && quizIndex != 2 && quizIndex != 3 && quizIndex != 4 && quizIndex != 5
                            && quizIndex != 6 && quizIndex != 7 && quizIndex != 8 && quizIndex != 9 && quizIndex != 10
                            && quizIndex != 11) {
                        if (quizIndex == 12) {
                            step = 20;
                            quizAnswerState = 0;
                            if (!numberQuizThreeDone) {
                                gameHost.markNumberedNoteLearned("Three");
                                numberQuizThreeDone = true;
                            }
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                        break;
                    }
                    if (quizAnswerState == 1) {
                        if (answerX > -460) {
                            answerX = (int) (answerX - 800.0F * deltaTime);
                            break;
                        }
                        answerX = 182;
                        if (quizIndex == 0) {
                            quizIndex = 1;
                        } else if (quizIndex == 1) {
                            quizIndex = 2;
                        } else if (quizIndex == 2) {
                            quizIndex = 3;
                        } else if (quizIndex == 3) {
                            quizIndex = 4;
                        } else if (quizIndex == 4) {
                            quizIndex = 5;
                        } else if (quizIndex == 5) {
                            quizIndex = 6;
                        } else if (quizIndex == 6) {
                            quizIndex = 7;
                        } else if (quizIndex == 7) {
                            quizIndex = 8;
                        } else if (quizIndex == 8) {
                            quizIndex = 9;
                        } else if (quizIndex == 9) {
                            quizIndex = 10;
                        } else if (quizIndex == 10) {
                            quizIndex = 11;
                        } else if (quizIndex == 11) {
                            quizIndex = 12;
                        }
                        quizAnswerState = 0;
                    }
                    break;
                // Grades the last lesson 5 quiz.
                case 20:
                    quizIndex = 0;
                    quizAnswerState = 0;
                    answerX = 182;
                    answerY = 400;
                    sheetX = 230;
                    if (missCount > 4) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (missCount >= hitCount / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    break;
                // Closing text with the sheet out of view.
                case 21:
                    sheetX = 805;
                    sheetY = 700;
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_great_job);
                    instructionTextSize = 23.0F;
                    textX = 95;
                    break;
                // Hands over to lesson 6, clearing the instruction text so it does not show during
                // the intro.
                case 22:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 6;
                    step = 1;
                    currentLesson = 6;
                    lessonActive = false;
                    introPending = true;
                    instructionText = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lesson 6 script: interval text steps, two song steps (12 and 17) played on the keys with
     * their result steps 13 and 18, a run of interval diagrams, and the hand-over to lesson 7.
     */
    private void updateLevel6(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // A locked lesson 6 calls the host's unlock prompt once per intro, guarded by
                    // lockNoticeShown, and shows nothing else.
                    if (!BaseLessonActivity.lesson6Unlocked) {
                        if (!lockNoticeShown) {
                            gameHost.promptUnlockLesson6();
                            lockNoticeShown = true;
                        }
                        sheetY = 700;
                        instructionText = "";
                        break;
                    }
                    // sheetY 600 keeps the sheet out of view during the text steps that follow.
                    sheetY = 600;
                    instructionTextSize = 35.0F;
                    textX = 150;
                    instructionText = BaseLessonActivity.resources.getString(R.string.melodic_intervals);
                    break;
                case 2:
                    instructionTextSize = 22.0F;
                    textX = 71;
                    instructionText = BaseLessonActivity.resources.getString(R.string.distances_between);
                    break;
                case 3:
                    instructionTextSize = 23.0F;
                    textX = 62;
                    instructionText = BaseLessonActivity.resources.getString(R.string.these_intervals);
                    break;
                case 4:
                    instructionText = BaseLessonActivity.resources.getString(R.string.notes_played);
                    instructionTextSize = 25.0F;
                    textX = 80;
                    break;
                case 5:
                    instructionTextSize = 19.0F;
                    textX = 50;
                    instructionText = BaseLessonActivity.resources.getString(R.string.we_call_the_intervals);
                    break;
                case 6:
                    instructionText = BaseLessonActivity.resources.getString(R.string.play_these);
                    instructionTextSize = 26.0F;
                    textX = 120;
                    break;
                case 7:
                    instructionText = BaseLessonActivity.listenToLabel;
                    instructionTextSize = 25.0F;
                    textX = 120;
                    sheetY = 600;
                    break;
                // Full-screen sheet at 0, 0 with no text.
                case 8:
                    sheetImage = Assets.melodicIntervalsTexture;
                    sheetX = 0;
                    sheetY = 0;
                    instructionText = "";
                    break;
                case 9:
                    sheetY = 600;
                    instructionTextSize = 20.0F;
                    textX = 60;
                    instructionText = BaseLessonActivity.resources.getString(R.string.dynamic_signs);
                    break;
                case 10:
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_ff_contains);
                    instructionTextSize = 18.0F;
                    textX = 60;
                    sheetY = 600;
                    break;
                case 11:
                    instructionText = BaseLessonActivity.resources.getString(R.string.au_claire);
                    instructionTextSize = 30.0F;
                    textX = 120;
                    sheetY = 600;
                    break;
                case 12:
                    instructionText = "";
                    sheetImage = Assets.auClaireTexture;
                    // Au Claire is a single sheet. The key scripts can end it on the eleventh hit,
                    // and this case ends it when the sheet scrolls past -1250.
                    sheetY = 1;
                    // The sheet waits at the start until the first note is played
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    // This check runs after the touches, so while the sheet sits at x 0 or less a
                    // correct key's scrollSpeed 140 is undone in the same tick. Only
                    // continueScroll, set at chosen hits, lets the sheet move on, and a miss still
                    // sets 0. From 0 to -1250 at 140 px/s takes about 8.9 s.
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    // Scroll-off ends the song. sheetX 805 is overwritten by 249 below, and the
                    // sparkle is set to the result loop start 320, 280 with size 30.
                    sheetX = 805;
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    // Clearing the hints stops further presses from scoring hits, and it also
                    // disables the result buttons until the new sparkle passes y 180.
                    resetMiniHints();
                    step = 13;
                    // The counts are copied before they are zeroed, because the result step, the
                    // result panel and shareTapped read the copies.
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    // The applause plays once, on the tick the result step is entered.
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    // The host's interstitial call runs on scroll-off; the eleventh-hit ending in
                    // the key script uses the banner call instead.
                    gameHost.showInterstitialOnUi();
                    break;
                // Song result: more than 2 misses gives manyMisses, otherwise lastMisses >=
                // lastHits / 2 gives good. Example: 11 hits and 2 misses give 2 >= 5 false, so
                // perfect; 11 hits and 5 misses give manyMisses.
                case 13:
                    sheetX = 230;
                    if (lastMisses > 2) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    // With scrollSpeed at 140 the result sheet drops at 210 px/s.
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    break;
                case 14:
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_au_claire);
                    instructionTextSize = 22.0F;
                    textX = 80;
                    sheetY = 600;
                    break;
                case 15:
                    instructionText = BaseLessonActivity.resources.getString(R.string.tisket_tasket);
                    instructionTextSize = 30.0F;
                    textX = 120;
                    sheetY = 600;
                    break;
                case 16:
                    instructionText = BaseLessonActivity.resources.getString(R.string.mf);
                    instructionTextSize = 30.0F;
                    textX = 90;
                    sheetY = 600;
                    // tisketSecondPart is cleared before the song step, so the song opens on its
                    // first sheet.
                    tisketSecondPart = false;
                    break;
                // Two-sheet song. The first sheet is set each tick only while tisketSecondPart is
                // false, so the second image, once chosen, stays.
                case 17:
                    instructionText = "";
                    if (!tisketSecondPart) {
                        sheetImage = Assets.tisketOneTexture;
                    }
                    sheetY = 1;
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    // The first scroll-off swaps to the second sheet and restarts it from 805,
                    // with continueScroll cleared so it waits again at x 0. A scroll-off with the
                    // second sheet already showing ends the song. The E hit at count 12 can make
                    // the swap earlier.
                    sheetX = 805;
                    if (!tisketSecondPart) {
                        tisketSecondPart = true;
                        sheetImage = Assets.tisketTwoTexture;
                        continueScroll = false;
                        break;
                    }
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    resetMiniHints();
                    step = 18;
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    gameHost.showInterstitialOnUi();
                    break;
                // Same grading as step 13. The part flag is cleared so a later visit starts on the
                // first sheet.
                case 18:
                    sheetX = 230;
                    if (lastMisses > 2) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    tisketSecondPart = false;
                    break;
                case 19:
                    instructionTextSize = 30.0F;
                    textX = 80;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.measuring_melodic);
                    break;
                // Steps 20 to 26 each show one interval diagram at 80, 170 (the last at 0, 170)
                // with its text.
                case 20:
                    instructionTextSize = 18.0F;
                    textX = 55;
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_distance);
                    sheetImage = Assets.melodic1Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 21:
                    instructionText = BaseLessonActivity.resources.getString(R.string.seconds_go_from);
                    instructionTextSize = 30.0F;
                    textX = 100;
                    sheetImage = Assets.melodic2Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 22:
                    instructionTextSize = 35.0F;
                    textX = 120;
                    instructionText = BaseLessonActivity.resources.getString(R.string.or_from);
                    sheetImage = Assets.melodic3Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 23:
                    instructionText = BaseLessonActivity.resources.getString(R.string.when_you_skip);
                    instructionTextSize = 25.0F;
                    textX = 70;
                    sheetImage = Assets.melodic4Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 24:
                    instructionText = BaseLessonActivity.resources.getString(R.string.thirds_go_from);
                    instructionTextSize = 30.0F;
                    textX = 120;
                    sheetImage = Assets.melodic5Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 25:
                    instructionTextSize = 30.0F;
                    textX = 120;
                    instructionText = BaseLessonActivity.resources.getString(R.string.or_from_space);
                    sheetImage = Assets.melodic6Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 26:
                    instructionTextSize = 30.0F;
                    textX = 120;
                    instructionText = BaseLessonActivity.playAndCountLabel;
                    sheetImage = Assets.melodic7Texture;
                    sheetX = 0;
                    sheetY = 170;
                    break;
                // Hands over to lesson 7 through a new intro.
                case 27:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 7;
                    step = 1;
                    currentLesson = 7;
                    lessonActive = false;
                    introPending = true;
                    instructionText = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lesson 7 script: harmonic interval text, a full-screen example, the two-sheet Rockin song at
     * step 8 with its result at step 9, more text and sheets, and the hand-over to lesson 8.
     */
    private void updateLevel7(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // A locked lesson 7 only sets lockNoticeShown and shows nothing; no host
                    // prompt is called.
                    if (!BaseLessonActivity.lesson7Unlocked) {
                        if (!lockNoticeShown) {
                            lockNoticeShown = true;
                        }
                        sheetY = 700;
                        instructionText = "";
                        break;
                    }
                    sheetY = 600;
                    instructionTextSize = 36.0F;
                    textX = 150;
                    instructionText = BaseLessonActivity.resources.getString(R.string.harmonic_intervals);
                    break;
                case 2:
                    instructionTextSize = 25.0F;
                    textX = 85;
                    instructionText = BaseLessonActivity.resources.getString(R.string.notes_played_together);
                    break;
                case 3:
                    instructionTextSize = 21.0F;
                    textX = 62;
                    instructionText = BaseLessonActivity.resources.getString(R.string.we_call_the_intervals);
                    break;
                case 4:
                    instructionText = BaseLessonActivity.resources.getString(R.string.play_harmonic);
                    instructionTextSize = 26.0F;
                    textX = 84;
                    break;
                case 5:
                    instructionTextSize = 27.0F;
                    textX = 75;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.listenToLabel;
                    break;
                // Full-screen sheet with no text.
                case 6:
                    sheetImage = Assets.harmonicIntervals1Texture;
                    sheetX = 0;
                    sheetY = 0;
                    instructionText = "";
                    break;
                case 7:
                    sheetY = 600;
                    instructionTextSize = 28.0F;
                    textX = 95;
                    instructionText = BaseLessonActivity.resources.getString(R.string.play_rockin);
                    break;
                // Same two-sheet pattern as the lesson 6 Tisket step, with rockinSecondPart. The G
                // hit at count 10 can swap sheets early.
                case 8:
                    instructionText = "";
                    if (!rockinSecondPart) {
                        sheetImage = Assets.harmonicRockinIntervals1Texture;
                    }
                    sheetY = 1;
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    sheetX = 805;
                    // The first scroll-off moves to the second sheet; the second scroll-off ends
                    // the song.
                    if (!rockinSecondPart) {
                        rockinSecondPart = true;
                        sheetImage = Assets.harmonicRockinIntervals2Texture;
                        continueScroll = false;
                        break;
                    }
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    resetMiniHints();
                    step = 9;
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    gameHost.showInterstitialOnUi();
                    break;
                // Rockin result.
                case 9:
                    sheetX = 230;
                    // Example: 20 hits and 12 misses: 12 is not above 1000 and 12 >= 20/2 = 10, so
                    // good; with 9 misses the result is perfect.
                    if (lastMisses > 1000) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    rockinSecondPart = false;
                    break;
                case 10:
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_rockin);
                    instructionTextSize = 22.0F;
                    textX = 80;
                    sheetY = 600;
                    break;
                case 11:
                    instructionText = BaseLessonActivity.resources.getString(R.string.measuring_harmonic);
                    sheetY = 600;
                    instructionTextSize = 29.0F;
                    textX = 90;
                    break;
                case 12:
                    instructionText = BaseLessonActivity.resources.getString(R.string.play_harmonic);
                    instructionTextSize = 26.0F;
                    textX = 90;
                    break;
                case 13:
                    instructionTextSize = 27.0F;
                    textX = 75;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.say_the_name_of_interval);
                    break;
                // Full-screen sheet with no text.
                case 14:
                    sheetImage = Assets.harmonicIntervals2Texture;
                    sheetX = 0;
                    sheetY = 0;
                    instructionText = "";
                    break;
                case 15:
                    instructionTextSize = 30.0F;
                    textX = 120;
                    sheetImage = Assets.harmonicIntervals3Texture;
                    sheetX = 0;
                    sheetY = 170;
                    instructionText = BaseLessonActivity.playAndCountLabel;
                    break;
                // Hands over to lesson 8 through a new intro.
                case 16:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 8;
                    step = 1;
                    currentLesson = 8;
                    lessonActive = false;
                    introPending = true;
                    instructionText = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lesson 8 script: melodic fourths and fifths text, the two-sheet Good King song at step 7 and
     * the two-sheet My Fifth song at step 11 with results at 8 and 12, interval diagrams, and the
     * hand-over to lesson 9.
     */
    private void updateLevel8(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // A locked lesson 8 only sets lockNoticeShown and shows nothing; no host
                    // prompt is called.
                    if (!BaseLessonActivity.lesson8Unlocked) {
                        if (!lockNoticeShown) {
                            lockNoticeShown = true;
                        }
                        sheetY = 700;
                        instructionText = "";
                        break;
                    }
                    sheetY = 600;
                    instructionTextSize = 30.0F;
                    textX = 120;
                    instructionText = BaseLessonActivity.resources.getString(R.string.measuring_melodic_fourths);
                    break;
                case 2:
                    instructionTextSize = 27.0F;
                    textX = 77;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.play_these_melodic_fourths);
                    break;
                case 3:
                    instructionTextSize = 27.0F;
                    textX = 75;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.listenToLabel;
                    break;
                // Full-screen sheet with no text.
                case 4:
                    sheetImage = Assets.melodic4th5thTexture;
                    sheetX = 0;
                    sheetY = 0;
                    instructionText = "";
                    break;
                case 5:
                    instructionTextSize = 32.0F;
                    textX = 100;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.good_king_wenceslas);
                    break;
                case 6:
                    instructionTextSize = 27.0F;
                    textX = 90;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.find_the_fourths);
                    break;
                // Good King scroll logic. The F hit at count 13 can swap to the second sheet
                // early.
                case 7:
                    instructionText = "";
                    if (!goodKingSecondPart) {
                        sheetImage = Assets.goodKing1Texture;
                    }
                    sheetY = 1;
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    sheetX = 805;
                    // The first scroll-off swaps to the second sheet; the second ends the song.
                    if (!goodKingSecondPart) {
                        goodKingSecondPart = true;
                        sheetImage = Assets.goodKing2Texture;
                        continueScroll = false;
                        break;
                    }
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    resetMiniHints();
                    step = 8;
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    gameHost.showInterstitialOnUi();
                    break;
                // Good King result with the song thresholds.
                case 8:
                    sheetX = 230;
                    if (lastMisses > 2) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    goodKingSecondPart = false;
                    break;
                case 9:
                    sheetY = 600;
                    instructionTextSize = 35.0F;
                    textX = 190;
                    instructionText = BaseLessonActivity.resources.getString(R.string.my_fifth);
                    break;
                case 10:
                    sheetY = 600;
                    instructionTextSize = 27.0F;
                    textX = 90;
                    instructionText = BaseLessonActivity.resources.getString(R.string.find_the_fifths);
                    break;
                // My Fifth scroll logic. The D hit at count 9 can swap to the second sheet early.
                case 11:
                    instructionText = "";
                    if (!myFifthSecondPart) {
                        sheetImage = Assets.myFifth1Texture;
                    }
                    sheetY = 1;
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    sheetX = 805;
                    // The first scroll-off swaps to the second sheet; the second ends the song.
                    if (!myFifthSecondPart) {
                        myFifthSecondPart = true;
                        sheetImage = Assets.myFifth2Texture;
                        continueScroll = false;
                        break;
                    }
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    resetMiniHints();
                    step = 12;
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    gameHost.showInterstitialOnUi();
                    break;
                // My Fifth result with the song thresholds.
                case 12:
                    sheetX = 230;
                    if (lastMisses > 2) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    myFifthSecondPart = false;
                    break;
                case 13:
                    sheetY = 600;
                    instructionTextSize = 19.0F;
                    textX = 75;
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_good_king);
                    break;
                case 14:
                    sheetY = 600;
                    instructionTextSize = 28.0F;
                    textX = 95;
                    instructionText = BaseLessonActivity.resources.getString(R.string.measuring_melodic_fourths);
                    break;
                // Steps 15 to 20 show the fourth and fifth diagrams at 80, 170.
                case 15:
                    instructionTextSize = 22.0F;
                    textX = 80;
                    instructionText = BaseLessonActivity.resources.getString(R.string.when_you_skip_two);
                    sheetImage = Assets.melodic4th5th2Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 16:
                    instructionTextSize = 25.0F;
                    textX = 90;
                    instructionText = BaseLessonActivity.resources.getString(R.string.fourths_go_from);
                    sheetImage = Assets.melodic4th5th3Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 17:
                    instructionText = BaseLessonActivity.resources.getString(R.string.or_space_to_line);
                    instructionTextSize = 26.0F;
                    textX = 90;
                    sheetImage = Assets.melodic4th5th4Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 18:
                    instructionTextSize = 22.0F;
                    textX = 75;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.when_you_skip_three);
                    sheetImage = Assets.melodic4th5th5Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 19:
                    instructionTextSize = 27.0F;
                    textX = 85;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.fifths_go_from);
                    sheetImage = Assets.melodic4th5th6Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                case 20:
                    sheetY = 600;
                    instructionTextSize = 28.0F;
                    textX = 100;
                    instructionText = BaseLessonActivity.resources.getString(R.string.or_from_space);
                    sheetImage = Assets.melodic4th5th7Texture;
                    sheetX = 80;
                    sheetY = 170;
                    break;
                // Hands over to lesson 9 through a new intro.
                case 21:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 9;
                    step = 1;
                    currentLesson = 9;
                    lessonActive = false;
                    introPending = true;
                    instructionText = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lesson 9 script: harmonic fourths and fifths, the four-part Jingle Bells song at step 10
     * with its result at 11, and the hand-over to lesson 10.
     */
    private void updateLevel9(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // A locked lesson 9 only sets lockNoticeShown and shows nothing; no host
                    // prompt is called.
                    if (!BaseLessonActivity.lesson9Unlocked) {
                        if (!lockNoticeShown) {
                            lockNoticeShown = true;
                        }
                        sheetY = 700;
                        instructionText = "";
                        break;
                    }
                    sheetY = 600;
                    instructionTextSize = 36.0F;
                    textX = 150;
                    instructionText = BaseLessonActivity.resources.getString(R.string.harmonic_fourths);
                    break;
                case 2:
                    sheetY = 600;
                    instructionTextSize = 25.0F;
                    textX = 110;
                    instructionText = BaseLessonActivity.resources.getString(R.string.play_these_harmonic);
                    break;
                case 3:
                    sheetY = 600;
                    instructionTextSize = 27.0F;
                    textX = 100;
                    instructionText = BaseLessonActivity.listenToLabel;
                    break;
                // Full-screen sheet with no text. In this step every black key, A and B press
                // counts as a miss, while the white-key scripts do not score it.
                case 4:
                    sheetImage = Assets.harmonic4th5thsTexture;
                    sheetX = 0;
                    sheetY = 0;
                    instructionText = "";
                    break;
                case 5:
                    instructionTextSize = 30.0F;
                    textX = 120;
                    instructionText = BaseLessonActivity.playAndCountLabel;
                    sheetImage = Assets.harmonic4th5ths2Texture;
                    sheetX = 0;
                    sheetY = 170;
                    break;
                case 6:
                    sheetY = 600;
                    instructionTextSize = 50.0F;
                    textX = 150;
                    instructionText = BaseLessonActivity.resources.getString(R.string.jingle_bells);
                    break;
                case 7:
                    instructionText = BaseLessonActivity.resources.getString(R.string.before_you_play);
                    sheetY = 600;
                    instructionTextSize = 20.0F;
                    textX = 55;
                    break;
                // sheetY stays where step 7 left it.
                case 8:
                    instructionText = BaseLessonActivity.resources.getString(R.string.before_you_play_two);
                    instructionTextSize = 24.0F;
                    textX = 65;
                    break;
                case 9:
                    instructionTextSize = 30.0F;
                    textX = 130;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.now_play_jingle_bells);
                    break;
                // Four sheets in order: part one, part two, part one again, then part four.
                case 10:
                    instructionText = "";
                    if (!jingleBellsSecondPart) {
                        sheetImage = Assets.jingleBells1Texture;
                    }
                    sheetY = 1;
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    sheetX = 805;
                    // Each scroll-off moves to the first part flag that is still false. The E hits
                    // at 11 and 36 and the G hit at 25 set those flags early. With all three flags
                    // set, the next scroll-off ends the song.
                    if (!jingleBellsSecondPart) {
                        jingleBellsSecondPart = true;
                        sheetImage = Assets.jingleBells2Texture;
                        continueScroll = false;
                        break;
                    }
                    if (!jingleBellsThirdPart) {
                        jingleBellsThirdPart = true;
                        sheetImage = Assets.jingleBells1Texture;
                        continueScroll = false;
                        break;
                    }
                    if (!jingleBellsFourthPart) {
                        jingleBellsFourthPart = true;
                        sheetImage = Assets.jingleBells4Texture;
                        continueScroll = false;
                        break;
                    }
                    // All parts have been shown, so the song ends here.
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    resetMiniHints();
                    step = 11;
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    gameHost.showInterstitialOnUi();
                    break;
                // Jingle Bells result with the song thresholds.
                case 11:
                    sheetX = 230;
                    if (lastMisses > 2) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    // All three part flags are cleared so a replay starts on part one.
                    jingleBellsSecondPart = false;
                    jingleBellsThirdPart = false;
                    jingleBellsFourthPart = false;
                    break;
                case 12:
                    instructionTextSize = 27.0F;
                    textX = 75;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_jingle_bells);
                    break;
                case 13:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 10;
                    step = 1;
                    currentLesson = 10;
                    lessonActive = false;
                    introPending = true;
                    instructionText = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lesson 10 script: the C major chord steps, left-hand, right-hand and both-hands chord
     * sheets, the two-sheet Brother John song at step 19 with its result at 20, and a hand-over to
     * lesson 11.
     */
    private void updateLevel10(float deltaTime) {
        if (lessonActive) {
            switch (step) {
                case 0:
                    lessonActive = false;
                    introPending = true;
                    break;
                case 1:
                    // A locked lesson 10 calls the host's unlock prompt once per intro and shows
                    // nothing else.
                    if (!BaseLessonActivity.lesson10Unlocked) {
                        if (!lockNoticeShown) {
                            gameHost.promptUnlockLesson10();
                            lockNoticeShown = true;
                        }
                        sheetY = 700;
                        instructionText = "";
                        break;
                    }
                    sheetY = 600;
                    instructionTextSize = 36.0F;
                    textX = 150;
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_c_major_chord);
                    break;
                // Steps 2 and 3 show the chord sheet at 49, 170 with different text.
                case 2:
                    sheetImage = Assets.cMajorChordTexture;
                    instructionTextSize = 22.0F;
                    textX = 85;
                    instructionText = BaseLessonActivity.resources.getString(R.string.a_chord_is);
                    sheetX = 49;
                    sheetY = 170;
                    break;
                case 3:
                    sheetImage = Assets.cMajorChordTexture;
                    sheetX = 49;
                    sheetY = 170;
                    instructionTextSize = 22.0F;
                    textX = 60;
                    instructionText = BaseLessonActivity.resources.getString(R.string.the_c);
                    break;
                case 4:
                    sheetY = 700;
                    instructionTextSize = 17.0F;
                    textX = 60;
                    instructionText = BaseLessonActivity.resources.getString(R.string.be_sure_to);
                    break;
                // Chord sheet with no text, at 80, 0.
                case 5:
                    sheetImage = Assets.cMajor2Texture;
                    sheetX = 80;
                    sheetY = 0;
                    instructionText = "";
                    break;
                case 6:
                    sheetY = 700;
                    instructionTextSize = 30.0F;
                    textX = 100;
                    instructionText = BaseLessonActivity.resources.getString(R.string.c_major_chords_lh);
                    break;
                case 7:
                    sheetY = 700;
                    instructionTextSize = 40.0F;
                    textX = 140;
                    instructionText = BaseLessonActivity.playAndCountLabel;
                    break;
                // Steps 8, 11 and 14 set only the sheet, so the text from the step before stays on
                // screen.
                case 8:
                    sheetImage = Assets.cMajorChordsLHTexture;
                    sheetX = 0;
                    sheetY = 104;
                    break;
                case 9:
                    sheetY = 700;
                    instructionTextSize = 30.0F;
                    textX = 100;
                    instructionText = BaseLessonActivity.resources.getString(R.string.c_major_chords_rh);
                    break;
                case 10:
                    sheetY = 700;
                    instructionTextSize = 40.0F;
                    textX = 140;
                    instructionText = BaseLessonActivity.playAndCountLabel;
                    break;
                case 11:
                    sheetImage = Assets.cMajorChordsRHTexture;
                    sheetX = 0;
                    sheetY = 104;
                    break;
                case 12:
                    sheetY = 700;
                    instructionTextSize = 30.0F;
                    textX = 100;
                    instructionText = BaseLessonActivity.resources.getString(R.string.c_major_chords_bh);
                    break;
                case 13:
                    sheetY = 700;
                    instructionTextSize = 40.0F;
                    textX = 140;
                    instructionText = BaseLessonActivity.playAndCountLabel;
                    break;
                case 14:
                    sheetImage = Assets.cMajorChordsBHTexture;
                    sheetX = 0;
                    sheetY = 104;
                    break;
                // Text steps before the song place the sheet out of view.
                case 15:
                    sheetY = 600;
                    instructionTextSize = 36.0F;
                    textX = 150;
                    instructionText = BaseLessonActivity.resources.getString(R.string.brother_john);
                    break;
                case 16:
                    sheetY = 700;
                    instructionTextSize = 17.0F;
                    textX = 60;
                    instructionText = BaseLessonActivity.resources.getString(R.string.read_by_patterns);
                    break;
                case 17:
                    sheetY = 700;
                    instructionTextSize = 30.0F;
                    textX = 100;
                    instructionText = BaseLessonActivity.resources.getString(R.string.think_the_pattern);
                    break;
                case 18:
                    instructionTextSize = 30.0F;
                    textX = 130;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.now_play_brother_john);
                    break;
                // Brother John scroll logic. The G hit at count 14 can swap to the second sheet
                // early.
                case 19:
                    instructionText = "";
                    if (!brotherJohnSecondPart) {
                        sheetImage = Assets.brotherJohn1Texture;
                    }
                    sheetY = 1;
                    if (sheetX <= 0 && !continueScroll) {
                        scrollSpeed = 0;
                    }
                    if (sheetX > -1250) {
                        sheetX = (int) (sheetX - scrollSpeed * deltaTime);
                        break;
                    }
                    sheetX = 805;
                    // The first scroll-off swaps sheets; the second ends the song.
                    if (!brotherJohnSecondPart) {
                        brotherJohnSecondPart = true;
                        sheetImage = Assets.brotherJohn2Texture;
                        continueScroll = false;
                        break;
                    }
                    sparkleX = 320;
                    sparkleY = 280;
                    sparkleSize = 30;
                    continueScroll = false;
                    resetMiniHints();
                    step = 20;
                    lastHits = hitCount;
                    lastMisses = missCount;
                    hitCount = 0;
                    missCount = 0;
                    Assets.applauseSound.play(1.0F);
                    sheetX = 249;
                    sheetY = -200;
                    gameHost.showInterstitialOnUi();
                    break;
                // Brother John result with the song thresholds.
                case 20:
                    sheetX = 230;
                    if (lastMisses > 2) {
                        sheetImage = Assets.manyMissesTexture;
                        sheetX = 125;
                    } else if (lastMisses >= lastHits / 2) {
                        sheetImage = Assets.goodTexture;
                    } else {
                        sheetImage = Assets.perfectTexture;
                    }
                    if (sheetY < 90) {
                        sheetY = (int) (sheetY + scrollSpeed * 1.5F * deltaTime);
                    } else {
                        sheetY = 90;
                    }
                    instructionText = "";
                    instructionTextSize = 35.0F;
                    textX = 90;
                    continueScroll = false;
                    brotherJohnSecondPart = false;
                    break;
                case 21:
                    instructionTextSize = 22.0F;
                    textX = 60;
                    sheetY = 600;
                    instructionText = BaseLessonActivity.resources.getString(R.string.congrats_brother_john);
                    break;
                // Hands over to lesson 11 through a new intro, like the other hand-overs.
                case 22:
                    sheetX = 805;
                    sheetY = 600;
                    lesson = 11;
                    step = 1;
                    currentLesson = 11;
                    lessonActive = false;
                    introPending = true;
                    instructionText = "";
                    break;
                default:
                    break;
            }
        }
    }

    // Slides the keyboard strip one octave left or right after an arrow tap
    private void updateSlides(float deltaTime) {
        // The left slide runs slideX up to 0 and then moves the committed octave one lower
        // together with its tab, so the tab marker, key sounds and octave image agree. At c1 the
        // arrow never sets slideLeft.
        if (slideLeft) {
            if (slideX < 0) {
                slideX = (int) (slideX + 700.0F * deltaTime);
            } else {
                // Arrival clears the flag, and the following checks step one octave down.
                slideX = 0;
                slideLeft = false;
                if (octaveIndicator == Assets.c2Texture) {
                    octaveIndicator = Assets.c1Texture;
                    slectBigA();
                } else if (octaveIndicator == Assets.c3Texture) {
                    octaveIndicator = Assets.c2Texture;
                    slectBigB();
                } else if (octaveIndicator == Assets.c4Texture) {
                    octaveIndicator = Assets.c3Texture;
                    slectBigC();
                } else if (octaveIndicator == Assets.c5Texture) {
                    octaveIndicator = Assets.c4Texture;
                    slectBigD();
                } else if (octaveIndicator == Assets.c6Texture) {
                    octaveIndicator = Assets.c5Texture;
                    slectBigE();
                }
            }
        } else if (slideRight) {
            // The right slide runs slideX down to -800 and then moves one octave higher. c6 never
            // gets here, because the arrow handler skips it.
            if (slideX > -800) {
                slideX = (int) (slideX - 700.0F * deltaTime);
            } else {
                slideX = -800;
                // Arrival clears the flag and steps one octave up.
                slideRight = false;
                if (octaveIndicator == Assets.c5Texture) {
                    octaveIndicator = Assets.c6Texture;
                    slectBigF();
                } else if (octaveIndicator == Assets.c4Texture) {
                    octaveIndicator = Assets.c5Texture;
                    slectBigE();
                } else if (octaveIndicator == Assets.c3Texture) {
                    octaveIndicator = Assets.c4Texture;
                    slectBigD();
                } else if (octaveIndicator == Assets.c2Texture) {
                    octaveIndicator = Assets.c3Texture;
                    slectBigC();
                } else if (octaveIndicator == Assets.c1Texture) {
                    octaveIndicator = Assets.c2Texture;
                    slectBigB();
                }
            }
        }
    }

    /**
     * Draws one frame from the fields update left. Order: piano and octave image, slide strip,
     * pressed-key overlays, tab marker and banner, then either the title or the lesson layer with
     * result panels, the step sheet, quiz pointers, menu padlocks and song feedback. Later draws
     * cover earlier ones.
     */
    @Override
    public void present(float deltaTime) {
        // The renderer is fetched each frame from the engine.
        Renderer renderer = engine.getRenderer();
        renderer.drawBitmap(Assets.pianoTopPanelTexture, 0.0F, 0.0F);
        renderer.drawBitmap(Assets.pianoTexture, 0.0F, 190.0F);
        // The committed octave image sits below the keyboard at 15, 442.
        renderer.drawBitmap(octaveIndicator, 15.0F, 442.0F);
        // The strip covers the keyboard only while a slide is in progress.
        if (sliding || slideRight || slideLeft || slideToFirstTab || slideToDefaultTab) {
            renderer.drawBitmap(Assets.pianoScrollerTexture, slideX, 190.0F);
        }
        // Black-key shadows are drawn at the left edges of their touch boxes.
        if (keyCSharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 53.0F, 132.0F);
        }
        if (keyDSharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 146.0F, 132.0F);
        }
        if (keyFSharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 289.0F, 132.0F);
        }
        if (keyGSharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 378.0F, 132.0F);
        }
        if (keyASharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 469.0F, 132.0F);
        }
        if (keyHighCSharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 612.0F, 132.0F);
        }
        if (keyHighDSharpPressed) {
            renderer.drawBitmap(Assets.lilShadowTexture, 707.0F, 132.0F);
        }
        // White-key shadows sit at 80 px steps across the keyboard.
        if (keyCPressed) {
            renderer.drawBitmap(Assets.cShaTexture, 0.0F, 130.0F);
        }
        if (keyDPressed) {
            renderer.drawBitmap(Assets.dShaTexture, 80.0F, 130.0F);
        }
        if (keyEPressed) {
            renderer.drawBitmap(Assets.eShaTexture, 160.0F, 130.0F);
        }
        if (keyFPressed) {
            renderer.drawBitmap(Assets.fShaTexture, 241.0F, 130.0F);
        }
        if (keyGPressed) {
            renderer.drawBitmap(Assets.gShaTexture, 320.0F, 130.0F);
        }
        if (keyAPressed) {
            renderer.drawBitmap(Assets.aShaTexture, 400.0F, 130.0F);
        }
        if (keyBPressed) {
            renderer.drawBitmap(Assets.bShaTexture, 480.0F, 130.0F);
        }
        // The high C reuses the C shadow, and the high D and high E use their own images.
        if (keyHighCPressed) {
            renderer.drawBitmap(Assets.cShaTexture, 561.0F, 130.0F);
        }
        if (keyHighDPressed) {
            renderer.drawBitmap(Assets.d5ShaTexture, 640.0F, 130.0F);
        }
        if (keyHighEPressed) {
            renderer.drawBitmap(Assets.e5ShaTexture, 720.0F, 130.0F);
        }
        // The navigator is drawn after the key shadows, so it lies over them.
        renderer.drawBitmap(Assets.pianoNavigatorTexture, 193.0F, 188.0F);
        // Marker x positions equal the lower touch.x bound of each tab's box in handleTouches.
        if (bigASelected) {
            // The tab marker is drawn at the left edge of the selected tab's touch box.
            renderer.drawBitmap(Assets.currentPianoTexture, 283.0F, 190.0F);
        } else if (bigBSelected) {
            renderer.drawBitmap(Assets.currentPianoTexture, 307.0F, 190.0F);
        } else if (bigCSelected) {
            renderer.drawBitmap(Assets.currentPianoTexture, 342.0F, 190.0F);
        } else if (bigDSelected) {
            renderer.drawBitmap(Assets.currentPianoTexture, 388.0F, 190.0F);
        } else if (bigESelected) {
            renderer.drawBitmap(Assets.currentPianoTexture, 434.0F, 190.0F);
        } else if (bigFSelected) {
            renderer.drawBitmap(Assets.currentPianoTexture, 475.0F, 190.0F);
        }
        // The banner is drawn on every frame, at whatever bannerY the intro left.
        renderer.drawBitmap(bannerFrame, 180.0F, bannerY);
        // The two longer song titles get a larger left shift and smaller text: 80 px at size 26
        // and 100 px at size 24, against 70 px at size 30 for the rest.
        if (showingTitle) {
            if (lessonTitle.contains("Au Claire De La Lune")) {
                renderer.drawText(lessonTitle, textX - 80, textY, 26.0F, textColor);
            } else if (lessonTitle.contains("Harmonic Rockin Intervals")) {
                renderer.drawText(lessonTitle, textX - 100, textY, 24.0F, textColor);
            } else {
                renderer.drawText(lessonTitle, textX - 70, textY, 30.0F, textColor);
            }
        } else if (lessonActive) {
            // Instruction text fades in with textAlpha.
            renderer.drawTextOutlined(instructionText, textX, textY, instructionTextSize, textColor, textAlpha);
            // Quiz results
            if (lesson == 4 && (step == 6 || step == 10 || step == 12 || step == 14)
                    || lesson == 5 && (step == 6 || step == 8 || step == 11 || step == 13 || step == 18 || step == 20)) {
                // Quiz results read hitCount and missCount directly. Song results read lastHits
                // and lastMisses instead, because songs zero the live counts as they end.
                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 94, 75);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 320, 0, 0, 85, 82, 65, 63);
                // The correct count shown is hits minus misses, floored at 0: 9 hits and 4 misses
                // show 5, and 2 hits and 4 misses show 0.
                renderer.drawText(new StringBuilder().append(hitCount - missCount < 0 ? 0 : hitCount - missCount).append("").toString(), 480, 280, 36.0F, -256);
                renderer.drawText("" + missCount, 480, 360, 36.0F, -256);
                // Four stars around sparkleX, sparkleY, above, left, right and below, each scaled
                // from the 42 px source to sparkleSize.
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 20, sparkleY, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX - 15, sparkleY + 20, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 50, sparkleY + 20, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 20, sparkleY + 40, 0, 0, 42, 42, sparkleSize, sparkleSize);
                // The hand images are drawn on every quiz result; update moves them only for good
                // and perfect.
                renderer.drawBitmapTinted(celebrationFront, celebrationX, celebrationY, celebrationAlpha);
                renderer.drawBitmapTinted(celebrationBack, celebrationX - 110, celebrationY + 80, celebrationAlpha);
                renderer.drawBitmapTinted(soloCelebration, soloCelebrationX, soloCelebrationY, soloCelebrationAlpha);
                // Quiz results show one button at x 305: restart for manyMisses, next otherwise.
                if (sheetImage == Assets.manyMissesTexture) {
                    renderer.drawBitmap(Assets.restartTexture, 305.0F, 390.0F);
                } else {
                    renderer.drawBitmap(Assets.nextTexture, 305.0F, 380.0F);
                }
            // Song results
            } else if (lesson == 6 && (step == 13 || step == 18) || lesson == 7 && step == 9 || lesson == 8 && (step == 8 || step == 12)
                    || lesson == 9 && step == 11 || lesson == 10 && step == 20) {
                // Song result panel, with the song title label above the score.
                renderer.drawBitmap(Assets.scoreBgTexture, 130.0F, 43.0F);
                // Two rectangles form a line under the title label at y 105, 437 px wide.
                renderer.strokeRect(130, 105, 437, 6, Color.parseColor("#00a6ff"));
                renderer.strokeRect(130, 105, 437, 4, -16776961);
                // Long titles shift left to x 213 with slightly smaller text.
                if (!lessonTitle.contains("Au Claire") && !lessonTitle.contains("Harmonic Rockin")) {
                    renderer.drawLabel(lessonTitle, 250, 85, 22.0F, -256);
                } else {
                    renderer.drawLabel(lessonTitle, 213, 85, 21.0F, -256);
                }
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34.0F, -1);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34.0F, -1);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 94, 75);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 320, 0, 0, 85, 82, 65, 63);
                // Same floored score as the quiz panel, from the copies saved at song end.
                renderer.drawText(new StringBuilder().append(lastHits - lastMisses < 0 ? 0 : lastHits - lastMisses).append("").toString(), 480, 280, 36.0F, -256);
                renderer.drawText("" + lastMisses, 480, 360, 36.0F, -256);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 20, sparkleY, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX - 15, sparkleY + 20, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 50, sparkleY + 20, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 20, sparkleY + 40, 0, 0, 42, 42, sparkleSize, sparkleSize);
                renderer.drawBitmapTinted(celebrationFront, celebrationX, celebrationY, celebrationAlpha);
                renderer.drawBitmapTinted(celebrationBack, celebrationX - 110, celebrationY + 80, celebrationAlpha);
                renderer.drawBitmapTinted(soloCelebration, soloCelebrationX, soloCelebrationY, soloCelebrationAlpha);
                // These positions match the tap boxes in handleTouches: 240 and 370 for
                // manyMisses, and 175, 305 and 435 otherwise.
                if (sheetImage == Assets.manyMissesTexture) {
                    renderer.drawBitmap(Assets.restartTexture, 240.0F, 390.0F);
                    renderer.drawBitmap(Assets.shareTexture, 370.0F, 390.0F);
                } else {
                    renderer.drawBitmap(Assets.restartTexture, 175.0F, 390.0F);
                    renderer.drawBitmap(Assets.nextTexture, 305.0F, 390.0F);
                    renderer.drawBitmap(Assets.shareTexture, 435.0F, 390.0F);
                }
            }
            // The step sheet, including a result sheet, is drawn after the panel so it lies over
            // it, faded by sheetAlpha.
            renderer.drawBitmapTinted(sheetImage, sheetX, sheetY, sheetAlpha);
            // Lesson 4 quiz layer: the answer strip, the question text, and a pointer image for
            // each quizIndex.
            if (lesson == 4) {
                if (step == 5 || step == 9 || step == 11 || step == 13) {
                    renderer.drawBitmap(answerImage, answerX, answerY);
                    // The counting quiz prompt sits above the sheet.
                    if (step == 5) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.what_number_of_counts), 68,
                                245, 21.0F, -16777216);
                        // Pointer x for each of the nine counting questions. Index 9 is past the
                        // end and draws none.
                        if (quizIndex == 0) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 40.0F, 320.0F);
                        } else if (quizIndex == 1) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 122.0F, 318.0F);
                        } else if (quizIndex == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 211.0F, 318.0F);
                        } else if (quizIndex == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 292.0F, 318.0F);
                        } else if (quizIndex == 4) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 365.0F, 318.0F);
                        } else if (quizIndex == 5) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 439.0F, 318.0F);
                        } else if (quizIndex == 6) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 510.0F, 318.0F);
                        } else if (quizIndex == 7) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 598.0F, 318.0F);
                        } else if (quizIndex == 8) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 666.0F, 318.0F);
                        }
                    } else if (step == 9) {
                        // The add-one-G quiz uses four pointer positions, the last two near the
                        // right side.
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_g), 7, 235, 18.0F,
                                -16777216);
                        if (quizIndex == 0) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 297.0F, 294.0F);
                        } else if (quizIndex == 1) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 535.0F, 294.0F);
                        } else if (quizIndex == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 716.0F, 318.0F);
                        } else if (quizIndex == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 318.0F);
                        }
                    } else if (step == 11) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_c), 7, 235, 18.0F,
                                -16777216);
                        // The add-one-C quiz marks its first two questions with a note image
                        // instead of a pointer.
                        if (quizIndex == 0) {
                            renderer.drawBitmap(Assets.noteTexture, 248.0F, 230.0F);
                        } else if (quizIndex == 1) {
                            renderer.drawBitmap(Assets.noteTexture, 530.0F, 230.0F);
                        } else if (quizIndex == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 670.0F, 318.0F);
                        } else if (quizIndex == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 318.0F);
                        }
                    } else if (step == 13) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.add_one_f), 7, 235, 18.0F,
                                -16777216);
                        // The add-one-F quiz uses pointers at y 280.
                        if (quizIndex == 0) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 216.0F, 280.0F);
                        } else if (quizIndex == 1) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 530.0F, 280.0F);
                        } else if (quizIndex == 2) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 720.0F, 280.0F);
                        } else if (quizIndex == 3) {
                            renderer.drawBitmap(Assets.oneHandInvertedTexture, 700.0F, 280.0F);
                        }
                    }
                    // Answer feedback face at 598, 395: happy for state 1, sad for state 2.
                    if (quizAnswerState == 1) {
                        renderer.drawBitmapRegion(Assets.happyTexture, 598, 395, 0, 0, 120, 95, 94, 75);
                    } else if (quizAnswerState == 2) {
                        renderer.drawBitmapRegion(Assets.sadTexture, 598, 395, 0, 0, 85, 82, 65, 63);
                    } else if (step == 7 || step == 8) {
                        renderer.drawBitmap(Assets.oneHandInvertedTexture, 370.0F, 201.0F);
                        renderer.drawBitmap(Assets.oneHandInvertedTexture, 680.0F, 201.0F);
                    }
                }
            } else if (lesson == 5 && (step == 5 || step == 7 || step == 10 || step == 12 || step == 17 || step == 19)) {
                // Lesson 5 quiz layer: the answer strip, the prompt and a note marker for each
                // question.
                renderer.drawBitmap(answerImage, answerX, answerY);
                // Steps 5, 10 and 17 are naming quizzes and show the naming prompt; 7, 12 and 19
                // are numbering quizzes and show the numbering prompt.
                if (step != 5 && step != 10 && step != 17) {
                    if (step == 7 || step == 12 || step == 19) {
                        renderer.drawText(BaseLessonActivity.resources.getString(R.string.number_notes_below), 170, 247,
                                35.0F, -16777216);
                    }
                } else {
                    renderer.drawText(BaseLessonActivity.resources.getString(R.string.name_notes_below), 170, 247,
                            35.0F, -16777216);
                }
                // Markers for questions 0 to 9 run left to right at y 235 (225 for question 3);
                // questions 10 and 11 are drawn at y 200.
                if (quizIndex == 0) {
                    renderer.drawBitmap(Assets.noteTexture, 153.0F, 235.0F);
                } else if (quizIndex == 1) {
                    renderer.drawBitmap(Assets.noteTexture, 215.0F, 235.0F);
                } else if (quizIndex == 2) {
                    renderer.drawBitmap(Assets.noteTexture, 280.0F, 235.0F);
                } else if (quizIndex == 3) {
                    renderer.drawBitmap(Assets.noteTexture, 346.0F, 225.0F);
                } else if (quizIndex == 4) {
                    renderer.drawBitmap(Assets.noteTexture, 425.0F, 235.0F);
                } else if (quizIndex == 5) {
                    renderer.drawBitmap(Assets.noteTexture, 488.0F, 235.0F);
                } else if (quizIndex == 6) {
                    renderer.drawBitmap(Assets.noteTexture, 556.0F, 235.0F);
                } else if (quizIndex == 7) {
                    renderer.drawBitmap(Assets.noteTexture, 623.0F, 235.0F);
                } else if (quizIndex == 8) {
                    renderer.drawBitmap(Assets.noteTexture, 702.0F, 235.0F);
                } else if (quizIndex == 9) {
                    renderer.drawBitmap(Assets.noteTexture, 760.0F, 235.0F);
                } else if (quizIndex == 10) {
                    renderer.drawBitmap(Assets.noteTexture, 627.0F, 200.0F);
                } else if (quizIndex == 11) {
                    renderer.drawBitmap(Assets.noteTexture, 710.0F, 200.0F);
                }
                // The lesson 5 feedback face sits further right, at 650, 395.
                if (quizAnswerState == 1) {
                    renderer.drawBitmapRegion(Assets.happyTexture, 650, 395, 0, 0, 120, 95, 94, 75);
                } else if (quizAnswerState == 2) {
                    renderer.drawBitmapRegion(Assets.sadTexture, 650, 395, 0, 0, 85, 82, 65, 63);
                }
            }
            // Each locked lesson gets a padlock in its slot on the menu.
            if (lessonMenuVisible) {
                renderer.drawBitmap(Assets.tocTexture, 274.0F, 185.0F);
                if (!BaseLessonActivity.lesson5Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 355.0F, 423.0F);
                }
                if (!BaseLessonActivity.lesson6Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 470.0F, 423.0F);
                }
                if (!BaseLessonActivity.lesson7Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 590.0F, 244.0F);
                }
                if (!BaseLessonActivity.lesson7Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 590.0F, 244.0F);
                }
                if (!BaseLessonActivity.lesson8Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 720.0F, 244.0F);
                }
                if (!BaseLessonActivity.lesson9Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 590.0F, 327.0F);
                }
                if (!BaseLessonActivity.lesson10Unlocked) {
                    renderer.drawBitmap(Assets.padlockTexture, 720.0F, 327.0F);
                }
            }
            // Hit/miss feedback and key hints while playing a song
            if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                    || lesson == 9 && step == 10 || lesson == 10 && step == 19) {
                // On a hit, the face and the stars show over the key chosen in registerHit.
                // emojiOn turns only the face on or off.
                if (showHitFeedback) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(Assets.happyTexture, markX, markY, markAlpha);
                    }
                    renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 20, sparkleY, 0, 0, 42, 42, sparkleSize, sparkleSize);
                    renderer.drawBitmapRegion(Assets.starTexture, sparkleX - 10, sparkleY + 20, 0, 0, 42, 42, sparkleSize, sparkleSize);
                    renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 50, sparkleY + 20, 0, 0, 42, 42, sparkleSize, sparkleSize);
                    renderer.drawBitmapRegion(Assets.starTexture, sparkleX + 20, sparkleY + 40, 0, 0, 42, 42, sparkleSize, sparkleSize);
                } else if (showMissFeedback) {
                    // On a miss, the sad face follows the same emojiOn rule.
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(Assets.sadTexture, markX, markY, markAlpha);
                    }
                    // Each hinted key from C to G gets a note marker at its x, showing which key
                    // was expected.
                    if (hintC) {
                        renderer.drawBitmap(Assets.noteTexture, 0.0F, 260.0F);
                    }
                    if (hintD) {
                        renderer.drawBitmap(Assets.noteTexture, 81.0F, 260.0F);
                    }
                    if (hintE) {
                        renderer.drawBitmap(Assets.noteTexture, 161.0F, 260.0F);
                    }
                    if (hintF) {
                        renderer.drawBitmap(Assets.noteTexture, 242.0F, 260.0F);
                    }
                    if (hintG) {
                        renderer.drawBitmap(Assets.noteTexture, 320.0F, 260.0F);
                    }
                }
            }
        }
    }

    /**
     * No work on pause or resume; the next update carries on from the fields as they stand.
     */
    @Override
    public void pause() {}

    @Override
    public void resume() {}

    /**
     * Makes tab A the only selected tab. Each slectBig method sets its own flag and clears the
     * other five, which keeps exactly one tab selected.
     */
    private void slectBigA() {
        bigASelected = true;
        bigBSelected = false;
        bigCSelected = false;
        bigDSelected = false;
        bigESelected = false;
        bigFSelected = false;
    }

    /**
     * Tab B only. Called by its tab and by the slides that land on c2.
     */
    private void slectBigB() {
        bigASelected = false;
        bigBSelected = true;
        bigCSelected = false;
        bigDSelected = false;
        bigESelected = false;
        bigFSelected = false;
    }

    /**
     * Tab C only. Called by its tab and by the slides that land on c3.
     */
    private void slectBigC() {
        bigASelected = false;
        bigBSelected = false;
        bigCSelected = true;
        bigDSelected = false;
        bigESelected = false;
        bigFSelected = false;
    }

    /**
     * Tab D only. Also used when slideToDefaultTab lands on c4.
     */
    private void slectBigD() {
        bigASelected = false;
        bigBSelected = false;
        bigCSelected = false;
        bigDSelected = true;
        bigESelected = false;
        bigFSelected = false;
    }

    /**
     * Tab E only. Called by its tab and by the slides that land on c5.
     */
    private void slectBigE() {
        bigASelected = false;
        bigBSelected = false;
        bigCSelected = false;
        bigDSelected = false;
        bigESelected = true;
        bigFSelected = false;
    }

    /**
     * Tab F only. Called by its tab and by the right slide from c5.
     */
    private void slectBigF() {
        bigASelected = false;
        bigBSelected = false;
        bigCSelected = false;
        bigDSelected = false;
        bigESelected = false;
        bigFSelected = true;
    }

    /**
     * Clears every hint flag and disables the result buttons. It is called when a song ends and on
     * a replay, so a new run starts with no leftover expected keys, and the buttons wait for the
     * next result sparkle.
     */
    private void resetMiniHints() {
        resultButtonsEnabled = false;
        hintC = false;
        hintD = false;
        hintE = false;
        hintF = false;
        hintG = false;
        hintA = false;
    }

    @Override
    public void dispose() {}

    /**
     * Counts a wrong key in a song step. It shows the sad face from its start position, tells the
     * host, and stops the sheet by setting scrollSpeed 0 until the next correct key sets 140. No
     * hint changes, so the same key is still expected.
     */
    private void registerMiss() {
        showHitFeedback = false;
        showMissFeedback = true;
        // The local count feeds grading, while the host counter is kept separately.
        missCount++;
        gameHost.incrementMissedHits();
        markX = 450;
        markY = 300;
        markAlpha = 255;
        // The miss stops a moving sheet where it is, even mid-screen.
        scrollSpeed = 0;
    }

    /**
     * Counts a correct key. It shows the happy face and a fresh 42 px sparkle at y 250 and places
     * the sparkle over the pressed key.
     */
    private void registerHit() {
        // hitCount is raised before the caller reads it, so the scripts see the number of this
        // hit, counting from 1.
        hitCount++;
        gameHost.incrementCorrectHits();
        showHitFeedback = true;
        markX = 450;
        markY = 300;
        showMissFeedback = false;
        markAlpha = 255;
        // Sparkle height and size restart on each hit, then update raises and shrinks them.
        sparkleY = 250;
        sparkleSize = 42;
        // These x values match the pressed-key overlay positions in present, plus one or two
        // pixels for some keys.
        if (keyCPressed) {
            sparkleX = 0;
        }
        if (keyDPressed) {
            sparkleX = 81;
        }
        if (keyEPressed) {
            sparkleX = 161;
        }
        if (keyFPressed) {
            sparkleX = 242;
        }
        if (keyGPressed) {
            sparkleX = 320;
        }
        if (keyHighCPressed) {
            sparkleX = 562;
        }
        if (keyHighDPressed) {
            sparkleX = 640;
        }
        if (keyHighEPressed) {
            sparkleX = 720;
        }
        // Keys are tested in a fixed order, and later matches overwrite sparkleX, so with several
        // keys held the last one in the list wins: holding C while pressing E puts the sparkle at
        // 161. A and B have no entry, since their handlers only register misses.
        if (keyCSharpPressed) {
            sparkleX = 55;
        }
        if (keyDSharpPressed) {
            sparkleX = 148;
        }
        if (keyFSharpPressed) {
            sparkleX = 291;
        }
        if (keyGSharpPressed) {
            sparkleX = 380;
        }
        if (keyASharpPressed) {
            sparkleX = 471;
        }
        if (keyHighCSharpPressed) {
            sparkleX = 614;
        }
        if (keyHighDSharpPressed) {
            sparkleX = 709;
        }
    }

    /**
     * Opens a share chooser on the UI thread with a text that includes lessonTitle and the floored
     * last score. Per-target replacement text goes into EXTRA_REPLACEMENT_EXTRAS, keyed by package
     * name.
     */
    private void shareTapped() {
        // startActivity and the package query run on the UI thread through runOnUiThread, away
        // from the update loop that calls this method.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A plain-text SEND intent is the base for the chooser.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // The replacement bundle maps a package name to the extras to use for that target.
                Bundle replacementExtras = new Bundle();
                // The package manager is asked which activities accept a plain-text SEND. If it
                // returns none, no text is put on the intent.
                for (ResolveInfo info : PianoLessonScreen.this.hostActivity.getPackageManager().queryIntentActivities(sendIntent, 0)) {
                    // Targets whose activity class name, lower-cased in the default locale,
                    // contains a fixed substring get a shorter replacement text instead of the
                    // score text.
                    if (info.activityInfo.name.toLowerCase(Locale.getDefault()).contains("facebook")) {
                        Bundle extras = new Bundle();
                        extras.putString("android.intent.extra.TEXT",
                                "http://play.google.com/store/apps/details?id=YOUR_APP_ID");
                        replacementExtras.putBundle(info.activityInfo.packageName, extras);
                        continue;
                    }
                    // The same score text is put again for each other target; it is identical each
                    // time. Score example: lastHits 11 and lastMisses 2 give 9, while 3 and 5 give
                    // 0.
                    sendIntent.putExtra("android.intent.extra.TEXT",
                            new StringBuilder().append("I just played ").append(PianoLessonScreen.this.lessonTitle).append(" and scored ")
                            .append(PianoLessonScreen.this.lastHits - PianoLessonScreen.this.lastMisses < 0 ? 0 : PianoLessonScreen.this.lastHits - PianoLessonScreen.this.lastMisses)
                            .append(". Play now in \"Perfect Piano 2019\" for free http://play.google.com/store/apps/details?id=YOUR_APP_ID")
                            .toString());
                }
                // The chooser wraps the SEND intent.
                Intent chooser = Intent.createChooser(sendIntent, "Share via");
                // EXTRA_REPLACEMENT_EXTRAS lets the chooser swap the extras for the listed
                // packages when one of them is picked.
                chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacementExtras);
                // The chooser is started from the host activity.
                PianoLessonScreen.this.hostActivity.startActivity(chooser);
            }
        });
    }

    /**
     * A key: no song script expects it, so in any song step, and in lesson 9 step 4, a press
     * counts as a miss. Elsewhere it only sets the overlay flag.
     */
    private void pressKeyAt400() {
        keyAPressed = true;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * Black key: in song steps, and in lesson 9 step 4, every press counts as a miss.
     */
    private void pressKeyAt469() {
        keyASharpPressed = true;
        x = 469;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * B key, scored like the A key: always a miss in song steps.
     */
    private void pressKeyAt480() {
        keyBPressed = true;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * C key. In each song step a press is a hit only while hintC is set: the hit clears hintC, and
     * the new hitCount picks the next expected key or keys, or ends the song. Without hintC the
     * press is a miss. pressKeyAt561 runs the same script, so either C key counts.
     */
    private void pressKeyAt0() {
        keyCPressed = true;
        if (lesson == 6) {
            // Au Claire script across all keys from hintC: C, C, C, D, E, D, C, E, D, D, C. Here,
            // C hits 1 and 2 set C again, hit 3 sets D, hit 7 sets E, and hit 11 ends the song.
            if (step == 12) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    // Hits 1 and 2 take the else branch and set hintC again, because the song
                    // repeats the note.
                    if (hitCount != 1 && hitCount != 2) {
                        if (hitCount == 3) {
                            hintD = true;
                        } else if (hitCount == 7) {
                            hintE = true;
                        } else if (hitCount == 11) {
                            // The eleventh hit ends the song here instead of waiting for
                            // scroll-off. Step 13 takes the copied counts, and the host banner
                            // call runs instead of the interstitial.
                            sparkleX = 320;
                            sparkleY = 280;
                            sparkleSize = 30;
                            step = 13;
                            Assets.applauseSound.play(1.0F);
                            sheetX = 249;
                            sheetY = -200;
                            continueScroll = false;
                            resetMiniHints();
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            gameHost.showAdBanner();
                        }
                    } else {
                        // Restoring hintC right after clearing it keeps the same key expected for
                        // the repeated note.
                        hintC = true;
                    }
                    // scrollSpeed 140 is set after the hint logic on every hit. When the song has
                    // just ended, this also gives the result sheet its 210 px/s drop.
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 17) {
                // Tisket: C is its last note, and hit 25 ends the song.
                if (hintC) {
                    registerHit();
                    hintC = false;
                    scrollSpeed = 140;
                    if (hitCount == 25) {
                        sparkleX = 320;
                        sparkleY = 280;
                        sparkleSize = 30;
                        continueScroll = false;
                        resetMiniHints();
                        step = 18;
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        sheetX = 249;
                        sheetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            // Rockin: C is expected from hit 13, hit 14 sets C again, and hit 15 expects G and E
            // together.
            if (step == 8) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    if (hitCount == 14) {
                        hintC = true;
                    } else if (hitCount == 15) {
                        hintG = true;
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            // Good King: C hits 7, 9, 20 and 22 lead to D, and hits 7 and 20 also let the sheet
            // scroll on.
            if (step == 7) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    // With hit 7, for example, the next expected key is D and the sheet continues
                    // past x 0.
                    if (hitCount == 7 || hitCount == 9 || hitCount == 20 || hitCount == 22) {
                        hintD = true;
                        if (hitCount == 7 || hitCount == 20) {
                            continueScroll = true;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                // My Fifth from hintC: C, C, C, G, F, E, E, E, D, then C, C, C, G, F, E, E, E, C.
                // Hit 18 ends it.
                if (hintC) {
                    registerHit();
                    hintC = false;
                    // C hits 1, 2, 10 and 11 keep C expected, and hits 3 and 12 move to G.
                    if (hitCount != 1 && hitCount != 2 && hitCount != 10 && hitCount != 11) {
                        if (hitCount != 3 && hitCount != 12) {
                            if (hitCount == 18) {
                                sparkleX = 320;
                                sparkleY = 280;
                                sparkleSize = 30;
                                continueScroll = false;
                                resetMiniHints();
                                step = 12;
                                lastHits = hitCount;
                                lastMisses = missCount;
                                hitCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1.0F);
                                sheetX = 249;
                                sheetY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        } else {
                            hintG = true;
                        }
                    } else {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            // Jingle Bells: C follows G at hits 8 and 33 and leads to D. Hit 49 ends the song with
            // two extra sounds.
            if (step == 10) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    // Hits 9 and 34 set D; any other C hit only matters at 49.
                    if (hitCount != 9 && hitCount != 34) {
                        if (hitCount == 49) {
                            // Two extra sounds play with the final key before the result step.
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                            sparkleX = 320;
                            sparkleY = 280;
                            sparkleSize = 30;
                            continueScroll = false;
                            resetMiniHints();
                            step = 11;
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1.0F);
                            sheetX = 249;
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        hintD = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John from hintC: C, D, E, C, C, D, E, C, E, F, G, E, F, G, then G, F, E, C,
            // G, F, E, C, C, G, C, C, G, C. Hit 28 ends the song.
            if (hintC) {
                registerHit();
                hintC = false;
                // C hits 1 and 5 lead to D and also play three extra sounds; 23 and 26 lead to G;
                // 4, 22 and 25 keep C expected, with 22 also letting the sheet scroll; 8 leads to
                // E and 18 to G.
                if (hitCount != 1 && hitCount != 5) {
                    if (hitCount != 23 && hitCount != 26) {
                        if (hitCount != 4 && hitCount != 22 && hitCount != 25) {
                            if (hitCount == 8) {
                                hintE = true;
                            } else if (hitCount == 18) {
                                hintG = true;
                            } else if (hitCount == 28) {
                                sparkleX = 320;
                                sparkleY = 280;
                                sparkleSize = 30;
                                continueScroll = false;
                                resetMiniHints();
                                step = 20;
                                lastHits = hitCount;
                                lastMisses = missCount;
                                hitCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1.0F);
                                sheetX = 249;
                                sheetY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        } else {
                            hintC = true;
                            if (hitCount == 22) {
                                continueScroll = true;
                            }
                        }
                    } else {
                        hintG = true;
                    }
                } else {
                    hintD = true;
                    // Three extra sounds play with this key.
                    Assets.g3Sound.play(1.0F);
                    Assets.e3Sound.play(1.0F);
                    Assets.c3Sound.play(1.0F);
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * High C: the same script as pressKeyAt0 in every lesson, so a song can be played with either
     * C key.
     */
    private void pressKeyAt561() {
        keyHighCPressed = true;
        if (lesson == 6) {
            if (step == 12) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    if (hitCount != 1 && hitCount != 2) {
                        if (hitCount == 3) {
                            hintD = true;
                        } else if (hitCount == 7) {
                            hintE = true;
                        } else if (hitCount == 11) {
                            sparkleX = 320;
                            sparkleY = 280;
                            sparkleSize = 30;
                            step = 13;
                            Assets.applauseSound.play(1.0F);
                            sheetX = 249;
                            sheetY = -200;
                            continueScroll = false;
                            resetMiniHints();
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            gameHost.showAdBanner();
                        }
                    } else {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 17) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    scrollSpeed = 140;
                    if (hitCount == 25) {
                        sparkleX = 320;
                        sparkleY = 280;
                        sparkleSize = 30;
                        continueScroll = false;
                        resetMiniHints();
                        step = 18;
                        lastHits = hitCount;
                        lastMisses = missCount;
                        hitCount = 0;
                        missCount = 0;
                        Assets.applauseSound.play(1.0F);
                        sheetX = 249;
                        sheetY = -200;
                        gameHost.showInterstitialOnUi();
                    }
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            if (step == 8) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    if (hitCount == 14) {
                        hintC = true;
                    } else if (hitCount == 15) {
                        hintG = true;
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            if (step == 7) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    if (hitCount == 7 || hitCount == 9 || hitCount == 20 || hitCount == 22) {
                        hintD = true;
                        if (hitCount == 7 || hitCount == 20) {
                            continueScroll = true;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    if (hitCount != 1 && hitCount != 2 && hitCount != 10 && hitCount != 11) {
                        if (hitCount != 3 && hitCount != 12) {
                            if (hitCount == 18) {
                                sparkleX = 320;
                                sparkleY = 280;
                                sparkleSize = 30;
                                continueScroll = false;
                                resetMiniHints();
                                step = 12;
                                lastHits = hitCount;
                                lastMisses = missCount;
                                hitCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1.0F);
                                sheetX = 249;
                                sheetY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        } else {
                            hintG = true;
                        }
                    } else {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            if (step == 10) {
                if (hintC) {
                    registerHit();
                    hintC = false;
                    if (hitCount != 9 && hitCount != 34) {
                        if (hitCount == 49) {
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                            sparkleX = 320;
                            sparkleY = 280;
                            sparkleSize = 30;
                            continueScroll = false;
                            resetMiniHints();
                            step = 11;
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1.0F);
                            sheetX = 249;
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        hintD = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            if (hintC) {
                registerHit();
                hintC = false;
                if (hitCount != 1 && hitCount != 5) {
                    if (hitCount != 23 && hitCount != 26) {
                        if (hitCount != 4 && hitCount != 22 && hitCount != 25) {
                            if (hitCount == 8) {
                                hintE = true;
                            } else if (hitCount == 18) {
                                hintG = true;
                            } else if (hitCount == 28) {
                                sparkleX = 320;
                                sparkleY = 280;
                                sparkleSize = 30;
                                continueScroll = false;
                                resetMiniHints();
                                step = 20;
                                lastHits = hitCount;
                                lastMisses = missCount;
                                hitCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1.0F);
                                sheetX = 249;
                                sheetY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        } else {
                            hintC = true;
                            if (hitCount == 22) {
                                continueScroll = true;
                            }
                        }
                    } else {
                        hintG = true;
                    }
                } else {
                    hintD = true;
                    Assets.g3Sound.play(1.0F);
                    Assets.e3Sound.play(1.0F);
                    Assets.c3Sound.play(1.0F);
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * Black key: no song script expects it, so in song steps and in lesson 9 step 4 every press is
     * a miss.
     */
    private void pressKeyAt53() {
        keyCSharpPressed = true;
        x = 53;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * D key, checking hintD. pressKeyAt640 follows the same D script in lessons 6, 8, 9 and 10.
     */
    private void pressKeyAt80() {
        keyDPressed = true;
        if (lesson == 6) {
            // Au Claire D hits: 4 leads to E, 6 to C and lets the sheet scroll on, 9 keeps D, and
            // 10 leads to C.
            if (step == 12) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    // Hit 4 is the first D, after the opening C, C, C.
                    if (hitCount == 4) {
                        hintE = true;
                    } else if (hitCount == 6) {
                        hintC = true;
                        // From hit 6 the sheet may move past x 0.
                        continueScroll = true;
                    } else if (hitCount == 9) {
                        hintD = true;
                    } else if (hitCount == 10) {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 17) {
                // Tisket D hits: 16 leads to F, 20 to G, and 24 to the final C.
                if (hintD) {
                    registerHit();
                    hintD = false;
                    if (hitCount == 16) {
                        hintF = true;
                    } else if (hitCount == 20) {
                        hintG = true;
                    } else if (hitCount == 24) {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            // Rockin D hits: 4 and 12 keep D expected, 5 expects G and F together, and 13 leads to
            // C.
            if (step == 8) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    // Hit 5 sets two hints, so both keys of the interval must be pressed.
                    if (hitCount != 4 && hitCount != 12) {
                        if (hitCount == 5) {
                            hintG = true;
                            hintF = true;
                        } else if (hitCount == 13) {
                            hintC = true;
                        }
                    } else {
                        hintD = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            // Good King D hits: 8 and 21 lead to C, and 10 and 23 lead to E.
            if (step == 7) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    // Other D hits set no new hint.
                    if (hitCount != 8 && hitCount != 21) {
                        if (hitCount == 10 || hitCount == 23) {
                            hintE = true;
                        }
                    } else {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                // My Fifth: the D hit at 9 swaps to the second sheet early and expects C.
                if (hintD) {
                    registerHit();
                    hintD = false;
                    if (hitCount == 9) {
                        // The second sheet enters at x 700 and waits at x 0 again, since
                        // continueScroll is cleared.
                        sheetX = 700;
                        hintC = true;
                        myFifthSecondPart = true;
                        sheetImage = Assets.myFifth2Texture;
                        continueScroll = false;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            // Jingle Bells D hits: 10, 22 and 35 lead to E; 21 and 46 keep D; 24 leads to G with
            // one extra sound; and 48 leads to the final C.
            if (step == 10) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    // Hit 10 follows the opening E, G, C.
                    if (hitCount != 10 && hitCount != 22 && hitCount != 35) {
                        if (hitCount != 21 && hitCount != 46) {
                            if (hitCount == 24) {
                                hintG = true;
                                Assets.g3Sound.play(1.0F);
                            } else if (hitCount == 48) {
                                hintC = true;
                            }
                        } else {
                            hintD = true;
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John D hits: 2 and 6 lead to E. Any other D hit sets no new hint.
            if (hintD) {
                registerHit();
                hintD = false;
                if (hitCount == 2 || hitCount == 6) {
                    hintE = true;
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * High D: the same hint checks as pressKeyAt80 in lessons 6, 8, 9 and 10. In lesson 7 it
     * checks and clears hintF instead of hintD.
     */
    private void pressKeyAt640() {
        keyHighDPressed = true;
        if (lesson == 6) {
            if (step == 12) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    if (hitCount == 4) {
                        hintE = true;
                    } else if (hitCount == 6) {
                        hintC = true;
                        continueScroll = true;
                    } else if (hitCount == 9) {
                        hintD = true;
                    } else if (hitCount == 10) {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 17) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    if (hitCount == 16) {
                        hintF = true;
                    } else if (hitCount == 20) {
                        hintG = true;
                    } else if (hitCount == 24) {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            if (step == 8) {
                // Lesson 7 here uses hintF and the F script's numbers.
                if (hintF) {
                    registerHit();
                    hintF = false;
                    if (hitCount != 1 && hitCount != 10) {
                        // Hits 6, 9, 17 and 18 lead to G, and 6 also lets the sheet scroll on.
                        if (hitCount == 6 || hitCount == 9 || hitCount == 17 || hitCount == 18) {
                            hintG = true;
                            if (hitCount == 6) {
                                continueScroll = true;
                            }
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            if (step == 7) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    if (hitCount != 8 && hitCount != 21) {
                        if (hitCount == 10 || hitCount == 23) {
                            hintE = true;
                        }
                    } else {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    // My Fifth swap: sets the second sheet and expects C.
                    if (hitCount == 9) {
                        hintC = true;
                        myFifthSecondPart = true;
                        sheetImage = Assets.myFifth2Texture;
                        continueScroll = false;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            // Jingle Bells D script, identical to the lower D.
            if (step == 10) {
                if (hintD) {
                    registerHit();
                    hintD = false;
                    if (hitCount != 10 && hitCount != 22 && hitCount != 35) {
                        if (hitCount != 21 && hitCount != 46) {
                            if (hitCount == 24) {
                                hintG = true;
                                Assets.g3Sound.play(1.0F);
                            } else if (hitCount == 48) {
                                hintC = true;
                            }
                        } else {
                            hintD = true;
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John D hits 2 and 6 lead to E.
            if (hintD) {
                registerHit();
                hintD = false;
                if (hitCount == 2 || hitCount == 6) {
                    hintE = true;
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * Black key: every press in a song step, or in lesson 9 step 4, is a miss.
     */
    private void pressKeyAt146() {
        keyDSharpPressed = true;
        x = 146;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * E key, checking hintE. pressKeyAt720 runs the same hint handling.
     */
    private void pressKeyAt160() {
        keyEPressed = true;
        if (lesson == 6) {
            // Au Claire E hits: 5 and 8 lead to D.
            if (step == 12) {
                if (hintE) {
                    registerHit();
                    hintE = false;
                    // These are the two E notes of the tune.
                    if (hitCount == 5 || hitCount == 8) {
                        hintD = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 17) {
                // Tisket E hits: 2, 5, 9 and 12 lead to F, and 23 leads to D.
                if (hintE) {
                    registerHit();
                    hintE = false;
                    // Hits outside these lists set no new hint.
                    if (hitCount != 2 && hitCount != 5 && hitCount != 9 && hitCount != 12) {
                        if (hitCount == 23) {
                            hintD = true;
                        }
                    } else {
                        hintF = true;
                        if (hitCount == 12) {
                            // At hit 12 the second Tisket sheet replaces the first at x 700 before
                            // the first has scrolled off.
                            sheetX = 700;
                            tisketSecondPart = true;
                            sheetImage = Assets.tisketTwoTexture;
                            continueScroll = false;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            // Rockin E hits: 2 keeps E, 3 and 11 lead to D, and 20 ends the song. Hits 7, 8, 16
            // and 19 lead to G, and 16 also lets the sheet scroll on.
            if (step == 8) {
                if (hintE) {
                    registerHit();
                    hintE = false;
                    // From hintF the Rockin script runs F, E, E, D, D, then G and F together.
                    if (hitCount == 2) {
                        hintE = true;
                    } else if (hitCount != 7 && hitCount != 8 && hitCount != 16 && hitCount != 19) {
                        if (hitCount != 3 && hitCount != 11) {
                            if (hitCount == 20) {
                                sparkleX = 320;
                                sparkleY = 280;
                                sparkleSize = 30;
                                continueScroll = false;
                                resetMiniHints();
                                step = 9;
                                lastHits = hitCount;
                                lastMisses = missCount;
                                hitCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1.0F);
                                sheetX = 249;
                                sheetY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        } else {
                            hintD = true;
                        }
                    } else {
                        hintG = true;
                        if (hitCount == 16) {
                            continueScroll = true;
                        }
                        // hitCount-- takes the count back one after registerHit, so the two notes
                        // of this interval move the script on by one. The host was already told of
                        // both hits.
                        hitCount--;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            if (step == 7) {
                // Good King E hits 11 and 24 lead to F.
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount == 11 || hitCount == 24) {
                        hintF = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                // My Fifth E hits: 6, 7, 15 and 16 keep E, 8 leads to D, and 17 leads to the final
                // C.
                if (hintE) {
                    registerHit();
                    hintE = false;
                    // Three E notes in a row are handled by setting E again at 6 and 7, then 15
                    // and 16.
                    if (hitCount != 6 && hitCount != 7 && hitCount != 15 && hitCount != 16) {
                        if (hitCount == 8) {
                            hintD = true;
                        } else if (hitCount == 17) {
                            hintC = true;
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            if (step == 10) {
                // Jingle Bells from hintE runs E×7, G, C, D, E, then F×5, E×4, D, D, E, D, G.
                // After that comes E×7, G, C, D, E, then F×5, E×3, G, G, F, D and C, 49 hits in
                // all. The three sheet swaps happen at hits 11, 25 and 36.
                if (hintE) {
                    registerHit();
                    hintE = false;
                    // These hits keep E expected for the repeated notes.
                    if (hitCount != 1 && hitCount != 2 && hitCount != 3 && hitCount != 4 && hitCount != 5 && hitCount != 6
                            && hitCount != 17 && hitCount != 18 && hitCount != 19 && hitCount != 26 && hitCount != 27
                            && hitCount != 28 && hitCount != 29 && hitCount != 30 && hitCount != 31 && hitCount != 42
                            && hitCount != 43) {
                        // Hit 44 leads to G and lets the sheet scroll on.
                        if (hitCount == 44) {
                            hintG = true;
                            continueScroll = true;
                        } else if (hitCount != 7 && hitCount != 32) {
                            if (hitCount != 11 && hitCount != 36) {
                                if (hitCount == 20 || hitCount == 23) {
                                    hintD = true;
                                    if (hitCount == 20) {
                                        Assets.d3Sound.play(1.0F);
                                    }
                                }
                            } else {
                                // Hits 11 and 36 lead to F, place the next sheet at 700, stop the
                                // sheet at x 0 again, and set the part flag for part two or part
                                // four.
                                hintF = true;
                                sheetX = 700;
                                continueScroll = false;
                                Assets.g3Sound.play(1.0F);
                                Assets.c3Sound.play(1.0F);
                                if (hitCount == 11) {
                                    jingleBellsSecondPart = true;
                                    sheetImage = Assets.jingleBells2Texture;
                                } else if (hitCount == 36) {
                                    jingleBellsFourthPart = true;
                                    sheetImage = Assets.jingleBells4Texture;
                                }
                            }
                        } else {
                            hintG = true;
                            continueScroll = true;
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                        }
                    } else {
                        // For the repeated Es, hits 1, 4, 26 and 29 also play two extra sounds,
                        // and hit 19 lets the sheet scroll on.
                        hintE = true;
                        if (hitCount == 1 || hitCount == 4 || hitCount == 26 || hitCount == 29) {
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                        }
                        if (hitCount == 19) {
                            continueScroll = true;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John E hits: 3, 7, 17 and 21 lead to C, and 9 and 12 lead to F with three
            // extra sounds.
            if (hintE) {
                registerHit();
                hintE = false;
                // Hit 9 also lets the sheet scroll on.
                if (hitCount != 3 && hitCount != 7 && hitCount != 17 && hitCount != 21) {
                    if (hitCount == 9 || hitCount == 12) {
                        hintF = true;
                        Assets.g3Sound.play(1.0F);
                        Assets.e3Sound.play(1.0F);
                        Assets.c3Sound.play(1.0F);
                        if (hitCount == 9) {
                            continueScroll = true;
                        }
                    }
                } else {
                    hintC = true;
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * High E: the same hint handling as pressKeyAt160, so either E key can be used.
     */
    private void pressKeyAt720() {
        keyHighEPressed = true;
        if (lesson == 6) {
            if (step == 12) {
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount == 5 || hitCount == 8) {
                        hintD = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 17) {
                // Tisket E script, the same as the lower E.
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount != 2 && hitCount != 5 && hitCount != 9 && hitCount != 12) {
                        if (hitCount == 23) {
                            hintD = true;
                        }
                    } else {
                        hintF = true;
                        if (hitCount == 12) {
                            // The second Tisket sheet enters from x 650 when swapped by this key.
                            sheetX = 650;
                            tisketSecondPart = true;
                            sheetImage = Assets.tisketTwoTexture;
                            continueScroll = false;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            if (step == 8) {
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount == 2) {
                        hintE = true;
                    } else if (hitCount != 7 && hitCount != 8 && hitCount != 16 && hitCount != 19) {
                        if (hitCount != 3 && hitCount != 11) {
                            if (hitCount == 20) {
                                sparkleX = 320;
                                sparkleY = 280;
                                sparkleSize = 30;
                                continueScroll = false;
                                resetMiniHints();
                                step = 9;
                                lastHits = hitCount;
                                lastMisses = missCount;
                                hitCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1.0F);
                                sheetX = 249;
                                sheetY = -200;
                                gameHost.showInterstitialOnUi();
                            }
                        } else {
                            hintD = true;
                        }
                    } else {
                        hintG = true;
                        if (hitCount == 16) {
                            continueScroll = true;
                        }
                        // As with the lower E, hitCount is taken back one for the paired notes.
                        hitCount--;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            if (step == 7) {
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount == 11 || hitCount == 24) {
                        hintF = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount != 6 && hitCount != 7 && hitCount != 15 && hitCount != 16) {
                        if (hitCount == 8) {
                            hintD = true;
                        } else if (hitCount == 17) {
                            hintC = true;
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            if (step == 10) {
                // Jingle Bells E script, the same as the lower E.
                if (hintE) {
                    registerHit();
                    hintE = false;
                    if (hitCount != 1 && hitCount != 2 && hitCount != 3 && hitCount != 4 && hitCount != 5 && hitCount != 6
                            && hitCount != 17 && hitCount != 18 && hitCount != 19 && hitCount != 26 && hitCount != 27
                            && hitCount != 28 && hitCount != 29 && hitCount != 30 && hitCount != 31 && hitCount != 42
                            && hitCount != 43) {
                        if (hitCount == 44) {
                            hintG = true;
                            continueScroll = true;
                        } else if (hitCount != 7 && hitCount != 32) {
                            if (hitCount != 11 && hitCount != 36) {
                                if (hitCount == 20 || hitCount == 23) {
                                    hintD = true;
                                    if (hitCount == 20) {
                                        Assets.d3Sound.play(1.0F);
                                    }
                                }
                            } else {
                                hintF = true;
                                sheetX = 700;
                                continueScroll = false;
                                Assets.g3Sound.play(1.0F);
                                Assets.c3Sound.play(1.0F);
                                if (hitCount == 11) {
                                    jingleBellsSecondPart = true;
                                    sheetImage = Assets.jingleBells2Texture;
                                } else if (hitCount == 36) {
                                    jingleBellsFourthPart = true;
                                    sheetImage = Assets.jingleBells4Texture;
                                }
                            }
                        } else {
                            hintG = true;
                            continueScroll = true;
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                        }
                    } else {
                        hintE = true;
                        if (hitCount == 1 || hitCount == 4 || hitCount == 26 || hitCount == 29) {
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                        }
                        if (hitCount == 19) {
                            continueScroll = true;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John E script, the same as the lower E.
            if (hintE) {
                registerHit();
                hintE = false;
                if (hitCount != 3 && hitCount != 7 && hitCount != 17 && hitCount != 21) {
                    if (hitCount == 9 || hitCount == 12) {
                        hintF = true;
                        Assets.g3Sound.play(1.0F);
                        Assets.e3Sound.play(1.0F);
                        Assets.c3Sound.play(1.0F);
                        if (hitCount == 9) {
                            continueScroll = true;
                        }
                    }
                } else {
                    hintC = true;
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * F key, checking hintF.
     */
    private void pressKeyAt241() {
        keyFPressed = true;
        if (lesson == 6) {
            if (step == 12) {
                // Au Claire has no F, so any F press in step 12 is a miss.
                registerMiss();
            } else if (step == 17) {
                // Tisket F hits: 3, 6 and 10 lead to G; 13, 14, 17 and 18 keep F; 15 and 19 lead
                // to D; and 22 leads to E.
                if (hintF) {
                    registerHit();
                    hintF = false;
                    // Each nested test picks one group of hit numbers.
                    if (hitCount != 3 && hitCount != 6 && hitCount != 10) {
                        if (hitCount != 13 && hitCount != 14 && hitCount != 17 && hitCount != 18) {
                            if (hitCount != 15 && hitCount != 19) {
                                if (hitCount == 22) {
                                    hintE = true;
                                }
                            } else {
                                hintD = true;
                            }
                        } else {
                            hintF = true;
                        }
                    } else {
                        hintG = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            // Rockin F hits: 1 and 10 lead to E. Hits 6, 9, 17 and 18 lead to G and take hitCount
            // back one, and 6 also lets the sheet scroll on.
            if (step == 8) {
                if (hintF) {
                    registerHit();
                    hintF = false;
                    if (hitCount != 1 && hitCount != 10) {
                        if (hitCount == 6 || hitCount == 9 || hitCount == 17 || hitCount == 18) {
                            hintG = true;
                            if (hitCount == 6) {
                                continueScroll = true;
                            }
                            // The count goes back one so the paired interval notes advance the
                            // script once.
                            hitCount--;
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            // Good King from hintF: F, F, F, G, F, F, C, D, C, D, E, F, F, then the same thirteen
            // notes again, with hit 26 ending the song.
            if (step == 7) {
                if (hintF) {
                    registerHit();
                    hintF = false;
                    // F hits 1, 2, 5, 12, 13, 14, 15, 18 and 25 keep F expected.
                    if (hitCount != 1 && hitCount != 2 && hitCount != 5 && hitCount != 12 && hitCount != 13 && hitCount != 14
                            && hitCount != 15 && hitCount != 18 && hitCount != 25) {
                        if (hitCount != 3 && hitCount != 16) {
                            if (hitCount != 6 && hitCount != 19) {
                                // Hit 26 ends the song; hits 3 and 16 lead to G; and 6 and 19 lead
                                // to C and let the sheet scroll on.
                                if (hitCount == 26) {
                                    sparkleX = 320;
                                    sparkleY = 280;
                                    sparkleSize = 30;
                                    continueScroll = false;
                                    resetMiniHints();
                                    step = 8;
                                    lastHits = hitCount;
                                    lastMisses = missCount;
                                    hitCount = 0;
                                    missCount = 0;
                                    Assets.applauseSound.play(1.0F);
                                    sheetX = 249;
                                    sheetY = -200;
                                    gameHost.showInterstitialOnUi();
                                }
                            } else {
                                hintC = true;
                                continueScroll = true;
                            }
                        } else {
                            hintG = true;
                        }
                    } else {
                        // At hit 13 the second Good King sheet replaces the first at x 700.
                        hintF = true;
                        if (hitCount == 13) {
                            sheetX = 700;
                            goodKingSecondPart = true;
                            sheetImage = Assets.goodKing2Texture;
                            continueScroll = false;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                // My Fifth F hits 5 and 14 lead to E and let the sheet scroll on.
                if (hintF) {
                    registerHit();
                    hintF = false;
                    if (hitCount == 5 || hitCount == 14) {
                        hintE = true;
                        continueScroll = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            // Jingle Bells F hits: 12 to 15 and 37 to 40 keep F, and 12 and 37 play two extra
            // sounds. Hits 16 and 41 lead to E with two sounds, and 47 leads to D with one.
            if (step == 10) {
                if (hintF) {
                    registerHit();
                    hintF = false;
                    // These are the runs of repeated F notes.
                    if (hitCount != 12 && hitCount != 13 && hitCount != 14 && hitCount != 15 && hitCount != 37
                            && hitCount != 38 && hitCount != 39 && hitCount != 40) {
                        if (hitCount != 16 && hitCount != 41) {
                            if (hitCount == 47) {
                                hintD = true;
                                Assets.g3Sound.play(1.0F);
                            }
                        } else {
                            hintE = true;
                            Assets.g3Sound.play(1.0F);
                            Assets.c3Sound.play(1.0F);
                        }
                    } else {
                        hintF = true;
                        if (hitCount == 12 || hitCount == 37) {
                            Assets.g3Sound.play(1.0F);
                            Assets.d3Sound.play(1.0F);
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John F hits: 10 and 13 lead to G, and 16 and 20 lead to E.
            if (hintF) {
                registerHit();
                hintF = false;
                if (hitCount != 10 && hitCount != 13) {
                    if (hitCount == 16 || hitCount == 20) {
                        hintE = true;
                    }
                } else {
                    hintG = true;
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * Black key: every press in a song step, or in lesson 9 step 4, is a miss.
     */
    private void pressKeyAt289() {
        keyFSharpPressed = true;
        x = 289;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * G key, checking hintG.
     */
    private void pressKeyAt320() {
        keyGPressed = true;
        if (lesson == 6) {
            // Au Claire has no G, so any G press in step 12 is a miss.
            if (step == 12) {
                registerMiss();
            } else if (step == 17) {
                // Tisket from hintG runs G, E, F, G, E, F, G, G, E, F, G, E, F, then F, F, D, F,
                // F, F, D, G, F, E, D, C, 25 hits in all.
                if (hintG) {
                    registerHit();
                    hintG = false;
                    // G hits 1, 4, 8 and 11 lead to E; 7 keeps G and lets the sheet scroll; and 21
                    // leads to F and lets the sheet scroll.
                    if (hitCount != 1 && hitCount != 4 && hitCount != 8 && hitCount != 11) {
                        if (hitCount == 7) {
                            hintG = true;
                            continueScroll = true;
                        } else if (hitCount == 21) {
                            hintF = true;
                            continueScroll = true;
                        }
                    } else {
                        hintE = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 7) {
            // Rockin G hits: 6 to 9 and 16 to 19 keep G, with 6 and 16 letting the sheet scroll
            // on. Hit 10 leads to E and the second sheet, and 20 ends the song.
            if (step == 8) {
                if (hintG) {
                    registerHit();
                    hintG = false;
                    // The repeated G notes of the song are these hit numbers.
                    if (hitCount != 6 && hitCount != 7 && hitCount != 8 && hitCount != 9 && hitCount != 16 && hitCount != 17
                            && hitCount != 18 && hitCount != 19) {
                        // Hit 10 swaps to the second Rockin sheet at x 700 and expects E.
                        if (hitCount == 10) {
                            hintG = false;
                            hintE = true;
                            sheetX = 700;
                            rockinSecondPart = true;
                            sheetImage = Assets.harmonicRockinIntervals2Texture;
                            continueScroll = false;
                        } else if (hitCount == 20) {
                            // Hit 20 ends the Rockin song with the usual result setup.
                            sparkleX = 320;
                            sparkleY = 280;
                            sparkleSize = 30;
                            continueScroll = false;
                            resetMiniHints();
                            step = 9;
                            lastHits = hitCount;
                            lastMisses = missCount;
                            hitCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1.0F);
                            sheetX = 249;
                            sheetY = -200;
                            gameHost.showInterstitialOnUi();
                        }
                    } else {
                        hintG = true;
                        if (hitCount == 6 || hitCount == 16) {
                            continueScroll = true;
                        }
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 8) {
            // Good King G hits 4 and 17 lead to F.
            if (step == 7) {
                if (hintG) {
                    registerHit();
                    hintG = false;
                    if (hitCount == 4 || hitCount == 17) {
                        hintF = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            } else if (step == 11) {
                // My Fifth G hits 4 and 13 lead to F.
                if (hintG) {
                    registerHit();
                    hintG = false;
                    if (hitCount == 4 || hitCount == 13) {
                        hintF = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 9) {
            // Jingle Bells G hits: 8 and 33 lead to C; 25 leads to E and the third part, which
            // reuses the first sheet; 45 keeps G with two extra sounds; and 46 leads to F.
            if (step == 10) {
                if (hintG) {
                    registerHit();
                    hintG = false;
                    // Hits 8 and 33 take the else branch and set C.
                    if (hitCount != 8 && hitCount != 33) {
                        // Hit 25 starts part three at x 700, and its flag lets the next scroll-off
                        // move to part four.
                        if (hitCount == 25) {
                            hintE = true;
                            sheetX = 700;
                            jingleBellsThirdPart = true;
                            sheetImage = Assets.jingleBells1Texture;
                            continueScroll = false;
                        } else if (hitCount == 45) {
                            hintG = true;
                            Assets.g3Sound.play(1.0F);
                            Assets.d3Sound.play(1.0F);
                        } else if (hitCount == 46) {
                            hintF = true;
                        }
                    } else {
                        hintC = true;
                    }
                    scrollSpeed = 140;
                } else {
                    registerMiss();
                }
            }
        } else if (lesson == 10 && step == 19) {
            // Brother John G hits: 11 leads to E; 14 keeps G and swaps to the second sheet; 15 and
            // 19 lead to F with three extra sounds; and 24 and 27 lead to C.
            if (hintG) {
                registerHit();
                hintG = false;
                // Each branch handles one group of hit numbers.
                if (hitCount == 11) {
                    hintE = true;
                } else if (hitCount == 14) {
                    // The second Brother John sheet enters at x 700 and waits at x 0 again.
                    sheetX = 700;
                    hintG = true;
                    brotherJohnSecondPart = true;
                    sheetImage = Assets.brotherJohn2Texture;
                    continueScroll = false;
                } else if (hitCount != 15 && hitCount != 19) {
                    if (hitCount == 24 || hitCount == 27) {
                        hintC = true;
                    }
                } else {
                    hintF = true;
                    Assets.g3Sound.play(1.0F);
                    Assets.e3Sound.play(1.0F);
                    Assets.c3Sound.play(1.0F);
                }
                scrollSpeed = 140;
            } else {
                registerMiss();
            }
        }
    }

    /**
     * Black key: every press in a song step, or in lesson 9 step 4, is a miss.
     */
    private void pressKeyAt378() {
        keyGSharpPressed = true;
        x = 378;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * Black key: every press in a song step, or in lesson 9 step 4, is a miss.
     */
    private void pressKeyAt612() {
        keyHighCSharpPressed = true;
        x = 612;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }

    /**
     * Black key: every press in a song step, or in lesson 9 step 4, is a miss.
     */
    private void pressKeyAt707() {
        keyHighDSharpPressed = true;
        x = 707;
        y = 132;
        if (lesson == 6 && (step == 12 || step == 17) || lesson == 7 && step == 8 || lesson == 8 && (step == 7 || step == 11)
                || lesson == 9 && (step == 4 || step == 10) || lesson == 10 && step == 19) {
            registerMiss();
        }
    }
}
