/*
 * Runs the first lessons of a piano course on a drawn keyboard: each frame, update passes touch
 * events to the navigation buttons, octave controls, piano keys and a lesson chooser, then runs
 * the step switch for the current lesson, and then moves the intro, keyboard-slide and results
 * animations that present draws. Progress lives in lessonId and lessonStep, which Previous and
 * Next change and which the per-lesson update methods turn into a hint text, an image and its
 * position on every frame. On a playing step the pressKey methods score each press against the
 * highlight flags and count hits in beatCount, which also tells them which note comes next and
 * when to flip the sheet page. Narration comes from a file in the current language directory,
 * named from the lesson and step, and plays through one MediaPlayer that pause, resume and dispose
 * look after. Page, lesson, lessons started, finished pieces and hit and miss counts are all kept
 * through the host.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.game.framework.Image;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.PlaybackClock;
import com.game.framework.impl.GameHost;
import com.game.framework.Input.TouchEvent;
import com.game.framework.impl.AndroidInput;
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

/**
 * Lesson screen for the first lessons of the course. update runs touches, step logic and
 * animation for each frame, and present draws. Each lesson is a numbered list of steps held in
 * lessonStep. Most steps only set a hint text and an image. A few are playing steps, where a sheet
 * scrolls and the expected key is tracked: 34 and 43 in lesson 1, 13 and 18 in lesson 2, 12 and 17
 * in lesson 3. The step right after each playing step is its results screen. The step is mirrored
 * to the host with setPage, and the constructor reads it back with getPage.
 */
public class LessonScreen2 extends Screen {

    /**
     * The engine cast to its host interface, which stores page, lesson and progress and shows ads,
     * toasts and unlock prompts. Construction fails with a ClassCastException unless the engine is
     * both a GameHost and an Activity.
     */
    GameHost host;
    /**
     * The same engine object seen as an Activity. It is used for the default shared preferences
     * and for opening bundled assets in openAssetSound.
     */
    Activity activity;

    /**
     * Builds the screen in its pre-intro state. Settings come from shared preferences, and the
     * step and lesson come from the host. When the saved step is already a playing step, the first
     * expected key is highlighted. Every construction starts with introPending set, so the mascot
     * panel slides in before any step logic runs.
     */
    public LessonScreen2(Game engine) {
        super(engine);
        host = (GameHost) engine;
        activity = (Activity) engine;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // One player serves both narration and songs. Every play path resets it before giving it a
        // new source, and dispose releases it and sets the field to null.
        player = new MediaPlayer();
        // Narration is on unless the user turned it off. audioMissing starts false until
        // loadAudioFile checks the disk.
        audioOn = prefs.getBoolean("prefAudio", true);
        audioMissing = false;
        hintPlayed = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Maps the stored sheet-speed choice to the multiplier on noteSpeed while a sheet scrolls.
        // Worked at noteSpeed 140: choice 0 gives 42 px/s, 1 gives 70 px/s, the default 2 gives
        // 140 px/s and 3 gives 189 px/s.
        switch (prefs.getString("prefSheetSpeed", "2")) {
            case "0":
                sheetSpeed = 0.3f;
                break;
            case "1":
                sheetSpeed = 0.5f;
                break;
            case "2":
                sheetSpeed = 1f;
                break;
            case "3":
                sheetSpeed = 1.35f;
                break;
            default:
                break;
        }
        // Intro, fade and slide values start at rest. The hint and keyboard are fully transparent
        // and fade in later, the feedback overlay is opaque, and the keyboard panel has no offset.
        frameIndex = 0;
        hintAlpha = 0;
        keyboardAlpha = 0;
        overlayAlpha = 255;
        slideOffset = 0;
        lessonSet = 0;
        pausedByUser = false;
        lessonRunning = true;
        introRunning = false;
        downloadStarted = false;
        lessonActive = false;
        mascotAnimating = false;
        menuVisible = false;
        titleShowing = false;
        repeatFirst = true;
        repeatAgain = true;
        slideLeftPending = false;
        slideRightPending = false;
        chooserVisible = false;
        sectionOne = false;
        sectionTwo = false;
        sectionThree = false;
        // The keyboard starts on the fourth octave, which matches menuFrame being the fourth label
        // image below. The slide code compares the section flags with menuFrame, so the two must
        // agree.
        sectionFour = true;
        sectionFive = false;
        sectionSix = false;
        sliding = false;
        playbackVisible = false;
        practiceVisible = false;
        highlight1 = false;
        highlight2 = false;
        highlight3 = false;
        highlight4 = false;
        highlight5 = false;
        highlight6 = false;
        waitingForNote = false;
        stepOneDone = false;
        stepTwoDone = false;
        stepThreeDone = false;
        stepFourDone = false;
        stepFiveDone = false;
        stepSixDone = false;
        stepSevenDone = false;
        stepEightDone = false;
        // menuFrame is both the octave label that present draws and the record of which octave the
        // panel shows. Slides change it only when they finish.
        menuFrame = Assets.c4Texture;
        // The saved page brings back the step the user left. It is overwritten just below when the
        // lessons menu chose the lesson.
        lessonStep = host.getPage();
        // Highest lesson number ever started. The chooser opens lesson n+1 only when this value is
        // greater than n.
        unlockedLesson = host.getLessonsStarted();
        introPending = true;
        hintX = 260;
        hintY = 280;
        // The mascot panel starts below the visible area at y 600, and slideIn raises it to 146.
        panelY = 600;
        noteX = 450;
        noteY = 300;
        handX = -100;
        handY = 250;
        handSize = 42;
        // Base scroll speed of a sheet in px/s before sheetSpeed is applied. A miss sets it to 0
        // and each correct press sets it back to 140.
        noteSpeed = 140;
        stepSprite = Assets.fingersNumberTexture;
        // x 805 places the step image just past the right edge of the 800-wide layout, where a
        // sheet starts its scroll.
        spriteX = 805;
        spriteY = 600;
        startNanos = 0L;
        // When the lessons menu has flagged its choice, that lesson starts at step 1. Otherwise
        // the lesson saved by the host resumes at the saved page.
        if (LessonsMenuActivity.unlockChecked) {
            lessonId = LessonsMenuActivity.selectedLesson;
            lessonStep = 1;
        } else {
            lessonId = host.getLesson();
        }
        // Lesson three's two playing steps run without the banner, and every other resumed step
        // shows it. Previous and Next repeat this check for lesson three when the step changes.
        if (lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            host.hideAdBanner();
        } else {
            host.showAdBanner();
        }
        // Highlight the first expected key when resuming on a playing step
        if (lessonId == 1) {
            if (lessonStep == 34) {
                highlight1 = true;
            } else if (lessonStep == 43) {
                highlight3 = true;
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                highlight5 = true;
            }
            if (lessonStep == 18) {
                highlight1 = true;
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                highlight1 = true;
            } else if (lessonStep == 17) {
                highlight5 = true;
            }
        }
        // Score counters for a playing step. beatCount counts correct presses only, and missCount
        // counts wrong ones.
        beatCount = 0;
        missCount = 0;
        // Each progressSaved flag mirrors a piece that the host has recorded as finished. A true
        // flag lets Next skip that piece's playing step, and it stops the host from being told a
        // second time.
        progressSaved1 = host.hasLearnedOdeToJoy();
        progressSaved2 = host.hasPlayedRightHandWarmUp();
        progressSaved3 = host.hasLearnedAuraLee();
        progressSaved4 = host.hasPlayedLHWarmUp();
        progressSaved5 = host.hasLearnedGrandStaff();
        progressSaved6 = host.hasLearnedMexicanHatDance();
        // Four book images form the intro animation loop, indexed by frameIndex modulo 4. The last
        // one also stays on screen as a still frame while the title shows.
        mascotFrame = Assets.book1Texture;
        frames.add(Assets.book1Texture);
        frames.add(Assets.book2Texture);
        frames.add(Assets.book3Texture);
        frames.add(Assets.book6Texture);
        // Start positions and full opacity for the floating hand images shown behind a good or
        // perfect result.
        sprite1Alpha = 255;
        sprite2Alpha = 255;
        sprite1X = 320;
        sprite1Y = 480;
        sprite2X = 300;
        sprite2Y = 480;
        sprite2 = Assets.rightHand1Texture;
        sprite1 = Assets.leftHand1Texture;
        sprite1Alt = Assets.leftHand1Texture;
        // Picks left or right hand images each time a floating sprite restarts its path.
        random = new Random();
    }

    /**
     * Pause / resume handling of the lesson audio.
     */
    public MediaPlayer player;

    /**
     * Stores the lesson and raises the lessons-started count when the current lesson is further
     * along. It then pauses audio if it is playing, and pausedByUser records that the pause came
     * from here, so resume restarts only that audio.
     */
    @Override
    public void pause() {
        // A lesson picked through the lessons menu flag is not written back to the host here.
        if (!LessonsMenuActivity.unlockChecked) {
            host.setLesson(lessonId);
        }
        // The started count only grows, so returning to an earlier lesson never lowers it.
        if (lessonId > unlockedLesson) {
            host.setLessonsStarted(lessonId);
        }
        // Player errors, such as a call in the wrong state, are swallowed so that pausing the
        // screen never throws.
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                pausedByUser = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restarts audio only when pause stopped it. Narration the user switched off, or a clip that
     * had ended, is not replayed.
     */
    @Override
    public void resume() {
        try {
            // player may be null here once dispose has run.
            if (pausedByUser && player != null && !player.isPlaying()) {
                player.start();
                pausedByUser = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Frees the player and then closes the file stream behind its descriptor. The player field is
     * set to null, so pause and resume skip it afterwards.
     */
    @Override
    public void dispose() {
        if (player != null) {
            player.release();
            player = null;
        }
        closeAudioStream();
    }

    /**
     * Close errors are ignored, and the field is cleared either way so that loadAudioFile always
     * opens a fresh stream.
     */
    private void closeAudioStream() {
        if (audioStream != null) {
            try {
                audioStream.close();
            } catch (IOException e) {
            }
            audioStream = null;
        }
    }

    /**
     * Lesson state.
     */
    public static boolean lessonRunning;
    /**
     * Static, so its value carries across screen instances. It is true when the last non-empty
     * narration name had no file on disk; while it is true the audio button asks for a download
     * instead of toggling, and present shows the speech-off icon.
     */
    public static boolean audioMissing;
    /**
     * Seconds per mascot animation frame in the intro; 0.08 s gives 12.5 frames per second.
     */
    public static float beatStep = 0.08f;

    /**
     * File name of the narration last resolved. resolveTrackName clears it before each lookup, and
     * an empty value means no narration.
     */
    String audioPath = "";
    /**
     * Source address whose last path segment becomes audioPath. It is cleared at the start of each
     * lookup.
     */
    String audioUrl = "";
    File audioFile;
    /**
     * Descriptor of audioStream handed to the player. playAudio clears it after starting, so the
     * same descriptor is never set as a source twice.
     */
    FileDescriptor audioFd;
    FileInputStream audioStream;
    /**
     * Bundled asset opened by openAssetSound. When it is set, playAudio plays it ahead of audioFd
     * and closes it after starting.
     */
    AssetFileDescriptor assetFd;
    SharedPreferences prefs;
    private boolean audioOn;
    boolean hintPlayed;
    /**
     * Multiplier on noteSpeed from the sheet-speed setting: 0.3, 0.5, 1 or 1.35.
     */
    float sheetSpeed;
    ArrayList<Image> frames = new ArrayList<>(6);
    /**
     * lastBeatCount and lastMissCount hold a finished run's totals for the results screen, because
     * beatCount and missCount are zeroed when the run ends. scrollY loops between 800 and -400.
     * textSplitIndex is the split point of a long hint.
     */
    private int scrollY, lastBeatCount, lastMissCount, beatCount, missCount, textSplitIndex, textLength;
    /**
     * The intro flags move forward in order: introPending while the panel rises, introRunning with
     * mascotAnimating while the book animates, titleShowing while the lesson title shows, and
     * lessonActive once steps run. menuVisible gates the audio and chooser buttons, and
     * downloadStarted keeps an unlock prompt from repeating.
     */
    private boolean introPending, introRunning, mascotAnimating, titleShowing, lessonActive, menuVisible, downloadStarted;
    /**
     * sliding covers a slide to a section chosen directly, slideLeftPending and slideRightPending
     * cover an arrow press, and slideToCenter and slideToLeft cover slides started by Next.
     * repeatFirst and repeatAgain allow one extra play of each lesson-three piece per screen
     * instance.
     */
    private boolean repeatFirst, repeatAgain, sliding, slideLeftPending, slideRightPending, slideToCenter, slideToLeft, chooserVisible;
    /**
     * playbackVisible shows hit feedback and practiceVisible shows miss feedback. highlight1 to
     * highlight5 mark the finger position of the next expected note, and normally one of them is
     * set during play. waitingForNote lets a sheet keep scrolling past x 0 instead of halting
     * there.
     */
    private boolean playbackVisible, practiceVisible, highlight1, highlight2, highlight3, highlight4, highlight5, highlight6, waitingForNote;
    /**
     * Exactly one section flag is true at a time, set by the selectSection methods. It picks which
     * octave's sounds the keys play and where present draws the octave marker.
     */
    boolean sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix;

    // White keys (key1Lit..key10Lit) and black keys (slot1Lit..slot7Lit) currently pressed
    boolean key1Lit, key2Lit, key3Lit, key4Lit, key5Lit, key6Lit, key7Lit, key8Lit, key9Lit, key10Lit;
    /**
     * Set by the press methods, and all cleared together on any release.
     */
    boolean slot1Lit, slot2Lit, slot3Lit, slot4Lit, slot5Lit, slot6Lit, slot7Lit;

    /**
     * Position of the last black key pressed, written by each pressSlot method.
     */
    int pressedSlotX = 53, pressedSlotY = 132;
    /**
     * Time gathered toward the next mascot frame. It keeps the leftover after each frame step so
     * timing does not drift.
     */
    float frameTimer = 0f;
    /**
     * wrapText is the string findWrapIndex last split, so each hint is scanned only once.
     */
    private String lessonTitle = "", hintText = "", wrapText = "";
    private float hintSize = 30f;
    /**
     * Split index cached for wrapText. It is 40 before any long hint has been split.
     */
    private int hintColor = Color.BLACK, wrapPos = 40;
    private int frameIndex, hintAlpha, keyboardAlpha, overlayAlpha, slideOffset, lessonSet;
    /**
     * Page markers for the multi-page sheets: stepOneDone and stepTwoDone for the right-hand
     * warm-up, stepThreeDone and stepFourDone for the left-hand warm-up, stepFiveDone for Ode to
     * Joy, stepSixDone for Aura Lee, stepSevenDone for the grand staff piece and stepEightDone for
     * the Mexican hat dance. Each is set when its page flips and cleared again by the step before
     * or after its piece.
     */
    boolean pausedByUser, stepOneDone, stepTwoDone, stepThreeDone, stepFourDone, stepFiveDone, stepSixDone, stepSevenDone, stepEightDone;
    /**
     * stepSprite is the step's main picture. On a results step it is also the grade image that
     * Next checks. mascotFrame is the current intro frame.
     */
    private Image menuFrame, stepSprite, mascotFrame;
    private int lessonStep, lessonId;
    int unlockedLesson;
    /**
     * hintX and hintY place the hint text, and panelY places the mascot panel. noteX and noteY
     * place the feedback emoji; handX, handY and handSize place and size the star burst. spriteX
     * and spriteY place the step image or the scrolling sheet.
     */
    private int hintX, hintY, panelY, noteX, noteY, handX, handY, handSize, noteSpeed, spriteX, spriteY;
    private boolean progressSaved1, progressSaved2, progressSaved3, progressSaved4, progressSaved5, progressSaved6;
    /**
     * Start of the intro timer in nanoseconds. 0 means the timer has not started yet.
     */
    long startNanos;
    float elapsedSeconds, lastTextWidth, textWidth;
    private int sprite1Alpha, sprite2Alpha, sprite1X, sprite1Y, sprite2X, sprite2Y;
    /**
     * Fractional carry for the 40 px/s drift of sprite1X. At 60 frames per second each step is
     * about 0.67 px, which an int would drop. The carry builds up until a whole pixel moves, so x
     * moves about 2 px every 3 frames.
     */
    private float sprite1XCarry;
    Image sprite1, sprite1Alt, sprite2;
    Random random;

    /**
     * Raises the mascot panel at 370 px/s until y 146, then starts the intro animation. From y 600
     * the 454 px rise takes a little over a second, because the int field truncates each frame's
     * result.
     */
    private void slideIn(float timeDelta) {
        if (introPending) {
            menuVisible = false;
            if (panelY > 146) {
                panelY -= 370 * timeDelta;
            } else {
                panelY = 146;
                introRunning = true;
                mascotAnimating = true;
                introPending = false;
            }
        }
    }

    /**
     * All per-frame work, touch handling and animation alike, runs inside handleTouches.
     */
    @Override
    public void update(float timeDelta) {
        // A loading dialog left open by the loading scene is cancelled once this screen receives
        // frames.
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }
        handleTouches(engine.getInput().getTouchEvents(), timeDelta);
    }

    /**
     * Handles every touch of the frame, then runs the step logic for lessonId and all per-frame
     * animation. A chooser tile that hands off to another loading scene returns at once and skips
     * the rest of this frame.
     */
    private void handleTouches(List<TouchEvent> touches, float timeDelta) {
        // The size is read once, and the events come from the engine's input for this frame.
        final int tSize = touches.size();
        TouchEvent touch = null;

        // touch.type == AndroidInput.TOUCH_DOWN marks a press and touch.type == AndroidInput.TOUCH_UP a release. x is compared with the
        // same 0–800 span along which the keys are drawn, and y with the span across them.
        // Every zone is tested independently, so a touch inside overlapping zones triggers all of
        // them.
        for (int i = 0; i < tSize; i++) {
            try {
                touch = touches.get(i);
            } catch (Exception ignored) {
            }

            // Skip the lesson intro animation
            if (introPending && touch.type == AndroidInput.TOUCH_DOWN) {
                // A press during the slide-in moves the panel straight to its final y and starts
                // the intro animation, as slideIn would on arrival.
                panelY = 146;
                introRunning = true;
                mascotAnimating = true;
                introPending = false;
            }

            // Lessons chooser button
            if (menuVisible && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 729 && touch.x <= 792 && touch.y >= 133 && touch.y <= 196) {
                // The chooser and audio buttons respond only once the intro has finished and
                // menuVisible is set. This press toggles the chooser open or closed.
                chooserVisible = !chooserVisible;
            }

            // Audio on/off button
            if (menuVisible && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 665 && touch.x <= 728 && touch.y >= 130 && touch.y <= 193) {
                // Audio button trace. With the file missing and audio on, the press requests the
                // lesson's audio download and audioOn stays true; with the file missing and audio
                // off, it only stops playback. With the file present, the press flips audioOn and
                // either restarts the current step's clip or stops it.
                if (!audioMissing) {
                    audioOn = !audioOn;
                }
                if (audioOn) {
                    if (audioMissing) {
                        host.requestAudioLessonDownload(lessonId);
                    } else if (audioFile != null && audioFile.exists()) {
                        // The player is stopped first so that the clip restarts from its
                        // beginning.
                        stopAudio();
                        playCurrentTrack();
                    }
                } else {
                    stopAudio();
                }
            }

            // Previous step
            if (lessonActive && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 0 && touch.x <= 76 && touch.y >= 106 && touch.y <= 182) {
                // Previous resets the playback clock, drops the hint alpha so it fades in again,
                // and clears the score and highlights. It also stops narration before moving back.
                PlaybackClock.elapsed = 0.0f;
                hintAlpha = 50;
                beatCount = 0;
                missCount = 0;
                clearHighlights();
                stopAudio();
                // On lesson one, a results step or the step right after it goes back to the intro
                // step before its piece. The sheet state is reset and the first key highlighted,
                // so the piece starts fresh from its intro.
                if (lessonId == 1) {
                    if (lessonStep == 36 || lessonStep == 35) {
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        lessonStep = 33;
                        waitingForNote = false;
                        highlight1 = true;
                    } else if (lessonStep == 44) {
                        lessonStep = 41;
                        highlight3 = true;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        waitingForNote = false;
                    } else if (lessonStep > 0) {
                        lessonStep--;
                    }
                } else if (lessonId == 2) {
                    // Lesson two: warm-up results or the step after go back to step 12, and Aura
                    // Lee results or the step after go back to step 16.
                    if (lessonStep == 15 || lessonStep == 14) {
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        waitingForNote = false;
                        highlight5 = true;
                        lessonStep = 12;
                    } else if (lessonStep == 19 || lessonStep == 20) {
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        waitingForNote = false;
                        highlight5 = true;
                        lessonStep = 16;
                    } else if (lessonStep > 0) {
                        lessonStep--;
                    }
                } else if (lessonId == 3) {
                    // Lesson three: grand staff results or the step after go back to step 10, and
                    // Mexican hat results or the step after go back to step 14.
                    if (lessonStep == 14 || lessonStep == 13) {
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        waitingForNote = false;
                        highlight1 = true;
                        lessonStep = 10;
                    } else if (lessonStep == 19 || lessonStep == 18) {
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        waitingForNote = false;
                        highlight5 = true;
                        lessonStep = 14;
                    } else if (lessonStep > 0) {
                        lessonStep--;
                    }

                    // Lesson three's playing steps run without the banner, so the banner is set
                    // again for the new step.
                    if (lessonStep == 12 || lessonStep == 17) {
                        host.hideAdBanner();
                    } else {
                        host.showAdBanner();
                    }
                }

                // The new step is saved, the keyboard may be dimmed for it, and its narration
                // starts. Step 0 plays nothing because the intro will restart.
                host.setPage(lessonStep);
                showKeyboardForStep(lessonStep);
                if (lessonStep > 0) {
                    playCurrentTrack();
                }
            }

            // Next step
            if (lessonActive && touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 590 && touch.x <= 666 && touch.y >= 106 && touch.y <= 182) {
                // On a playing step, Next moves on only if the piece was finished before. On a
                // results step, a many-misses grade sends the user back to play again, and any
                // other grade continues.
                hintAlpha = 50;
                PlaybackClock.elapsed = 0.0f;
                stopAudio();
                if (lessonId == 1) {
                    // Step 1 waits until the intro image has risen to its resting y of 152. An
                    // earlier press only resets the score.
                    if (lessonStep == 1) {
                        if (spriteY <= 152) {
                            lessonStep++;
                        }
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                    } else if (lessonStep == 33) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        highlight1 = true;
                        lessonStep++;
                        spriteX = 805;
                        waitingForNote = false;
                    } else if (lessonStep == 34) {
                        if (progressSaved2) {
                            clearHighlights();
                            beatCount = 0;
                            missCount = 0;
                            lessonStep = 36;
                        }
                    } else if (lessonStep == 35) {
                        if (stepSprite == Assets.manyMissesTexture) {
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            lessonStep = 33;
                            waitingForNote = false;
                            highlight1 = true;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep == 42) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        highlight3 = true;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        spriteX = 805;
                        waitingForNote = false;
                        lessonStep++;
                    } else if (lessonStep == 43) {
                        if (progressSaved1) {
                            clearHighlights();
                            beatCount = 0;
                            missCount = 0;
                            lessonStep = 45;
                            host.showInterstitialOnUi();
                        }
                    } else if (lessonStep == 44) {
                        if (stepSprite == Assets.manyMissesTexture) {
                            lessonStep = 41;
                            highlight3 = true;
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            waitingForNote = false;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep <= 45) {
                        lessonStep++;
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                    }

                    // Steps 9 to 17 need the first octave. If the panel shows another octave, it
                    // slides from -800 to 0 and ends on section one; step 21 slides the other way
                    // and ends on section four.
                    if (lessonStep >= 9 && lessonStep <= 17) {
                        if (menuFrame != Assets.c1Texture) {
                            slideToCenter = true;
                            sliding = false;
                            slideOffset = -800;
                        }
                    } else if (lessonStep == 21) {
                        slideToLeft = true;
                        sliding = false;
                        slideOffset = 0;
                    }
                } else if (lessonId == 2) {
                    // Step 1 of lesson two waits on the unlock flag. While it is locked, clearing
                    // downloadStarted makes the step logic show the unlock prompt again.
                    if (lessonStep == 1) {
                        if (BaseLessonActivity.lesson2Unlocked) {
                            lessonStep++;
                        } else {
                            downloadStarted = false;
                        }
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                    } else if (lessonStep == 12) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        highlight5 = true;
                        lessonStep++;
                        spriteX = 805;
                        waitingForNote = false;
                    } else if (lessonStep == 13) {
                        // The warm-up is skipped only if it was finished before.
                        if (progressSaved4) {
                            clearHighlights();
                            beatCount = 0;
                            missCount = 0;
                            lessonStep = 15;
                        }
                    } else if (lessonStep == 14) {
                        if (stepSprite == Assets.manyMissesTexture) {
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            waitingForNote = false;
                            highlight5 = true;
                            lessonStep = 12;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep == 17) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        highlight1 = true;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        spriteX = 805;
                        waitingForNote = false;
                        lessonStep++;
                    } else if (lessonStep == 18) {
                        if (progressSaved3) {
                            lessonStep = 20;
                            clearHighlights();
                            beatCount = 0;
                            missCount = 0;
                        }
                    } else if (lessonStep == 19) {
                        if (stepSprite == Assets.manyMissesTexture) {
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            waitingForNote = false;
                            highlight5 = true;
                            lessonStep = 16;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep <= 20) {
                        lessonStep++;
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                    }
                } else if (lessonId == 3) {
                    // The same unlock gate as lesson two, on lesson three's flag.
                    if (lessonStep == 1) {
                        if (BaseLessonActivity.lesson3Unlocked) {
                            lessonStep++;
                        } else {
                            downloadStarted = false;
                        }
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                    } else if (lessonStep == 11) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        highlight1 = true;
                        lessonStep++;
                        spriteX = 805;
                        waitingForNote = false;
                    } else if (lessonStep == 12) {
                        if (progressSaved5) {
                            lessonStep = 14;
                            clearHighlights();
                            beatCount = 0;
                            missCount = 0;
                        }
                    } else if (lessonStep == 13) {
                        if (stepSprite == Assets.manyMissesTexture) {
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            waitingForNote = false;
                            highlight1 = true;
                            lessonStep = 10;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep == 14) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        if (repeatFirst) {
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            highlight1 = true;
                            spriteX = 805;
                            waitingForNote = false;
                            lessonStep = 12;
                            repeatFirst = false;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep == 16) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        playbackVisible = false;
                        practiceVisible = false;
                        noteSpeed = 140;
                        highlight5 = true;
                        lessonStep++;
                        spriteX = 805;
                        waitingForNote = false;
                    } else if (lessonStep == 17) {
                        if (progressSaved6) {
                            lessonStep = 19;
                            host.showInterstitialOnUi();
                            clearHighlights();
                            beatCount = 0;
                            missCount = 0;
                        }
                    } else if (lessonStep == 18) {
                        if (stepSprite == Assets.manyMissesTexture) {
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            waitingForNote = false;
                            highlight5 = true;
                            lessonStep = 14;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep == 19) {
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                        if (repeatAgain) {
                            lessonStep = 17;
                            playbackVisible = false;
                            practiceVisible = false;
                            noteSpeed = 140;
                            highlight5 = true;
                            spriteX = 805;
                            waitingForNote = false;
                            repeatAgain = false;
                        } else {
                            lessonStep++;
                        }
                    } else if (lessonStep <= 20) {
                        lessonStep++;
                        clearHighlights();
                        beatCount = 0;
                        missCount = 0;
                    }

                    // The banner is set again for the new step, hidden only on the two playing
                    // steps.
                    if (lessonStep == 12 || lessonStep == 17) {
                        host.hideAdBanner();
                    } else {
                        host.showAdBanner();
                    }

                    // Step 2 brings the panel to section one and step 10 back to section four, as
                    // steps 9 and 21 do in lesson one.
                    if (lessonStep == 2) {
                        if (menuFrame != Assets.c1Texture) {
                            slideToCenter = true;
                            sliding = false;
                            slideOffset = -800;
                        }
                    } else if (lessonStep == 10) {
                        slideToLeft = true;
                        sliding = false;
                        slideOffset = 0;
                    }
                } else if (lessonId == 4) {
                    clearHighlights();
                    beatCount = 0;
                    missCount = 0;
                    if (lessonStep == 1) {
                        if (BaseLessonActivity.lesson4Unlocked) {
                            lessonStep++;
                        } else {
                            downloadStarted = false;
                        }
                    }
                }

                // Unlike Previous, narration is requested for every step here, including a step
                // that did not change.
                host.setPage(lessonStep);
                showKeyboardForStep(lessonStep);
                playCurrentTrack();
            }

            // Octave selector
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 283 && touch.x <= 330 && touch.y >= 180 && touch.y <= 208) {
                // The six section buttons share y 180–208 and are stacked along x. The
                // starting offset sets the slide direction: 0 slides toward -800 when moving to a
                // higher section, and -800 slides toward 0 when moving to a lower one. menuFrame
                // changes only when the slide ends.
                selectSectionOne();
                // Section one is the lowest, so any change slides from -800 toward 0.
                if (menuFrame != Assets.c1Texture) {
                    sliding = true;
                    slideOffset = -800;
                }
            }

            // The zones of neighbouring section buttons overlap. A press at x 320 lies in both the
            // first and second zones: the first block selects section one, then this block selects
            // section two, so the later block wins.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 307 && touch.x <= 354 && touch.y >= 180 && touch.y <= 208) {
                selectSectionTwo();
                // sliding is cleared so that pressing the section already shown starts no slide.
                sliding = false;
                if (menuFrame != Assets.c2Texture) {
                    sliding = true;
                    // From a lower octave the slide starts at 0 and moves toward -800. From a
                    // higher one it starts at -800 and moves toward 0.
                    if (menuFrame == Assets.c1Texture) {
                        slideOffset = 0;
                    } else if (menuFrame == Assets.c3Texture || menuFrame == Assets.c4Texture || menuFrame == Assets.c5Texture || menuFrame == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 342 && touch.x <= 389 && touch.y >= 180 && touch.y <= 208) {
                selectSectionThree();
                sliding = false;
                if (menuFrame != Assets.c3Texture) {
                    sliding = true;
                    if (menuFrame == Assets.c1Texture || menuFrame == Assets.c2Texture) {
                        slideOffset = 0;
                    } else if (menuFrame == Assets.c4Texture || menuFrame == Assets.c5Texture || menuFrame == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 388 && touch.x <= 435 && touch.y >= 180 && touch.y <= 208) {
                selectSectionFour();
                sliding = false;
                if (menuFrame != Assets.c4Texture) {
                    sliding = true;
                    if (menuFrame == Assets.c1Texture || menuFrame == Assets.c2Texture || menuFrame == Assets.c3Texture) {
                        slideOffset = 0;
                    } else if (menuFrame == Assets.c5Texture || menuFrame == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 434 && touch.x <= 481 && touch.y >= 180 && touch.y <= 208) {
                selectSectionFive();
                sliding = false;
                if (menuFrame != Assets.c5Texture) {
                    sliding = true;
                    if (menuFrame == Assets.c1Texture || menuFrame == Assets.c2Texture || menuFrame == Assets.c3Texture || menuFrame == Assets.c4Texture) {
                        slideOffset = 0;
                    } else if (menuFrame == Assets.c6Texture) {
                        slideOffset = -800;
                    }
                }
            }

            // Section six is the highest, so any change slides from 0 toward -800.
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 475 && touch.x <= 522 && touch.y >= 180 && touch.y <= 208) {
                selectSectionSix();
                if (menuFrame != Assets.c6Texture) {
                    sliding = true;
                    slideOffset = 0;
                }
            }

            // Left arrow: previous octave
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 191 && touch.x <= 279 && touch.y >= 179 && touch.y <= 211) {
                // No pending slide starts from the lowest octave, but the offset still resets and
                // any direct section slide is cancelled.
                if (menuFrame != Assets.c1Texture) {
                    slideRightPending = true;
                }
                sliding = false;
                slideOffset = -800;
            }

            // Right arrow: next octave
            if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 524 && touch.x <= 615 && touch.y >= 178 && touch.y <= 211) {
                // No pending slide starts from the highest octave. Clearing sliding cancels a
                // direct section slide in favour of the arrow.
                if (menuFrame != Assets.c6Texture) {
                    slideLeftPending = true;
                }
                sliding = false;
                slideOffset = 0;
            }

            // Piano keys
            if (lessonId == 1 && lessonStep > 6 && lessonActive && !chooserVisible || lessonId > 1 && lessonActive && !chooserVisible) {
                // A white key's zone is the union of two rectangles. One is a narrow strip that
                // reaches in between the black keys (right from 190 or 230 to 480). The other is
                // the full key width, only past the black keys (y 330 to 480).
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 0 && touch.x <= 47 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 0 && touch.x <= 80 && touch.y >= 330 && touch.y <= 480)) {
                    // && binds tighter than ||, so the keys respond in lesson one only after step
                    // 6, and in any later lesson whenever steps run, and never while the chooser
                    // is open. The section flags pick the octave, and this first white key plays
                    // that section's c sound.
                    if (sectionOne) {
                        Assets.c1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.c2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.c3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.c4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.c5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.c6Sound.play(1f);
                    }
                    pressKey1();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 101 && touch.x <= 141 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 83 && touch.x <= 159 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.d1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.d2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.d3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.d4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.d5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.d6Sound.play(1f);
                    }
                    pressKey2();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 194 && touch.x <= 238 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 161 && touch.x <= 238 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.e1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.e2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.e3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.e4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.e5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.e6Sound.play(1f);
                    }
                    pressKey3();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 242 && touch.x <= 284 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 242 && touch.x <= 319 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.f1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.f2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.f3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.f4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.f5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.f6Sound.play(1f);
                    }
                    pressKey4();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 338 && touch.x <= 375 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 332 && touch.x <= 400 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.g1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.g2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.g3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.g4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.g5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.g6Sound.play(1f);
                    }
                    pressKey5();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 429 && touch.x <= 465 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 401 && touch.x <= 479 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.a1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.a2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.a3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.a4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.a5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.a6Sound.play(1f);
                    }
                    pressKey6();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 518 && touch.x <= 559 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 481 && touch.x <= 559 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.b1Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.b2Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.b3Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.b4Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.b5Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.b6Sound.play(1f);
                    }
                    pressKey7();
                }
                // From the eighth white key on, the sounds come from the next section up. The ten
                // white keys therefore run from c of the current section to e of the next, and
                // section six reaches the seventh set.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 562 && touch.x <= 610 && touch.y >= 230 && touch.y <= 480
                        || touch.x >= 562 && touch.x <= 640 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.c2Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.c3Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.c4Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.c5Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.c6Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.c7Sound.play(1f);
                    }
                    pressKey8();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 661 && touch.x <= 700 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 643 && touch.x <= 720 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.d2Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.d3Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.d4Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.d5Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.d6Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.d7Sound.play(1f);
                    }
                    pressKey9();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 752 && touch.x <= 800 && touch.y >= 190 && touch.y <= 480
                        || touch.x >= 720 && touch.x <= 800 && touch.y >= 330 && touch.y <= 480)) {
                    if (sectionOne) {
                        Assets.e2Sound.play(1f);
                    } else if (sectionTwo) {
                        Assets.e3Sound.play(1f);
                    } else if (sectionThree) {
                        Assets.e4Sound.play(1f);
                    } else if (sectionFour) {
                        Assets.e5Sound.play(1f);
                    } else if (sectionFive) {
                        Assets.e6Sound.play(1f);
                    } else if (sectionSix) {
                        Assets.e7Sound.play(1f);
                    }
                    pressKey10();
                }
                // Black-key zones lie in y 196 (or 236) to 325, the band where black keys
                // overlap the white ones. Their sounds shift by five per section: 01, 06, 11 and
                // so on.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 53 && touch.x <= 100 && touch.y >= 196 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.c1AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.c2AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.c3AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.c4AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.c5AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.c6AltSound.play(1f);
                    }
                    pressSlot1();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 146 && touch.x <= 192 && touch.y >= 196 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.d1AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.d2AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.d3AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.d4AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.d5AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.d6AltSound.play(1f);
                    }
                    pressSlot2();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 289 && touch.x <= 336 && touch.y >= 236 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.f1AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.f2AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.f3AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.f4AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.f5AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.f6AltSound.play(1f);
                    }
                    pressSlot3();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 378 && touch.x <= 427 && touch.y >= 236 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.g1AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.g2AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.g3AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.g4AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.g5AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.g6AltSound.play(1f);
                    }
                    pressSlot4();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 469 && touch.x <= 517 && touch.y >= 236 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.a1AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.a2AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.a3AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.a4AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.a5AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.a6AltSound.play(1f);
                    }
                    pressSlot5();
                }
                // This black key also takes its sound from the next section up, matching the
                // eighth white key beside it.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 612 && touch.x <= 660 && touch.y >= 196 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.c2AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.c3AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.c4AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.c5AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.c6AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.c6AltSound.play(1f);
                    }
                    pressSlot6();
                }
                // The last black key, also using the next section's set.
                if (touch.type == AndroidInput.TOUCH_DOWN && touch.x >= 707 && touch.x <= 751 && touch.y >= 196 && touch.y <= 325) {
                    if (sectionOne) {
                        Assets.d2AltSound.play(1f);
                    } else if (sectionTwo) {
                        Assets.d3AltSound.play(1f);
                    } else if (sectionThree) {
                        Assets.d4AltSound.play(1f);
                    } else if (sectionFour) {
                        Assets.d5AltSound.play(1f);
                    } else if (sectionFive) {
                        Assets.d6AltSound.play(1f);
                    } else if (sectionSix) {
                        Assets.d7AltSound.play(1f);
                    }
                    pressSlot7();
                }
            }

            // Lessons chooser grid
            if (chooserVisible && touch.type == AndroidInput.TOUCH_DOWN) {
                // Tiles are 115 by 102 px. The left block's columns start at x 303 and 418 and the
                // right block's at 540 and 655, with rows at y 191, 296 and 385. Page 0 lists
                // lessons 1 to 11 and page 1 lists 12 to 20; lesson n+1 opens only when
                // unlockedLesson is greater than n, and otherwise a toast names the lesson to
                // finish.
                if (touch.x >= 303 && touch.x <= 418 && touch.y >= 191 && touch.y <= 293) {
                    // Lesson one is always open. Switching turns the lesson off so that the intro
                    // replays with step 1 saved.
                    if (lessonSet == 0) {
                        host.showAdBanner();
                        chooserVisible = false;
                        lessonId = 1;
                        lessonActive = false;
                        introPending = true;
                        lessonStep = 1;
                        host.setPage(lessonStep);
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 11) {
                            chooserVisible = false;
                            lessonId = 12;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            // Returning ends the frame, so nothing else reads this screen's state
                            // after the hand-off to the part-three loader.
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
                    }
                }
                if (touch.x >= 418 && touch.x <= 533 && touch.y >= 191 && touch.y <= 293) {
                    if (lessonSet == 0) {
                        // Lessons two and three are handled on this screen, so choosing them
                        // restarts the intro in place without a loader.
                        if (unlockedLesson > 1) {
                            chooserVisible = false;
                            lessonId = 2;
                            lessonActive = false;
                            introPending = true;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_one), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 12) {
                            chooserVisible = false;
                            lessonId = 13;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_twelve), 1);
                    }
                    // The banner is shown after any press on this tile, whether the lesson opened
                    // or not.
                    host.showAdBanner();
                }
                if (touch.x >= 303 && touch.x <= 418 && touch.y >= 296 && touch.y <= 398) {
                    if (lessonSet == 0) {
                        // Lesson three opens after lesson three has been started, the same n+1
                        // rule.
                        if (unlockedLesson > 2) {
                            chooserVisible = false;
                            lessonId = 3;
                            lessonActive = false;
                            introPending = true;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_two), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 13) {
                            chooserVisible = false;
                            lessonId = 14;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_thirteen), 1);
                    }
                    host.showAdBanner();
                }
                if (touch.x >= 418 && touch.x <= 533 && touch.y >= 296 && touch.y <= 398) {
                    // Lessons four to ten are saved to the host and handed to the part-two loader
                    // when unlocked.
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 3) {
                            chooserVisible = false;
                            lessonId = 4;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            // An unlocked lesson four loads its scene and ends the frame. A locked
                            // one shows the prompt once, hides the step image and clears the hint,
                            // while lessonId already points at lesson four.
                            if (BaseLessonActivity.lesson4Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            // downloadStarted keeps the prompt from showing again on every later
                            // press or frame.
                            if (!downloadStarted) {
                                host.promptUnlockLesson4();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_three), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 14) {
                            chooserVisible = false;
                            lessonId = 15;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_fourteen), 1);
                    }
                }
                if (touch.x >= 303 && touch.x <= 418 && touch.y >= 385 && touch.y <= 487) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 4) {
                            chooserVisible = false;
                            lessonId = 5;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            if (BaseLessonActivity.lesson5Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson5();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_four), 1);
                        }
                    } else if (lessonSet == 1) {
                        // On page 1 this tile goes back to page 0.
                        lessonSet = 0;
                    }
                }
                if (touch.x >= 418 && touch.x <= 533 && touch.y >= 385 && touch.y <= 487) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 5) {
                            chooserVisible = false;
                            lessonId = 6;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            if (BaseLessonActivity.lesson6Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson6();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_five), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 15) {
                            chooserVisible = false;
                            lessonId = 16;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_fifteen), 1);
                    }
                }
                // The right-hand block holds lessons 7 to 11 on page 0 and 17 to 20 on page 1.
                if (touch.x >= 540 && touch.x <= 655 && touch.y >= 191 && touch.y <= 293) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 6) {
                            chooserVisible = false;
                            lessonId = 7;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            if (BaseLessonActivity.lesson7Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson7();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_six), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 16) {
                            chooserVisible = false;
                            lessonId = 17;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_sixteen), 1);
                    }
                }
                if (touch.x >= 655 && touch.x <= 770 && touch.y >= 191 && touch.y <= 293) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 7) {
                            chooserVisible = false;
                            lessonId = 8;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            if (BaseLessonActivity.lesson8Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson8();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_seven), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 17) {
                            chooserVisible = false;
                            lessonId = 18;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_seventeen), 1);
                    }
                }
                if (touch.x >= 540 && touch.x <= 655 && touch.y >= 296 && touch.y <= 398) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 8) {
                            chooserVisible = false;
                            lessonId = 9;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            if (BaseLessonActivity.lesson9Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson9();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eight), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 18) {
                            chooserVisible = false;
                            lessonId = 19;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eighteen), 1);
                    }
                }
                if (touch.x >= 655 && touch.x <= 770 && touch.y >= 296 && touch.y <= 398) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 9) {
                            chooserVisible = false;
                            lessonId = 10;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            if (BaseLessonActivity.lesson10Unlocked) {
                                ResourceLoadingScene.loadLessonPartTwo(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson10();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_nine), 1);
                        }
                    } else if (lessonSet == 1) {
                        if (unlockedLesson > 19) {
                            chooserVisible = false;
                            lessonId = 20;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            ResourceLoadingScene.loadLessonPartThree(engine);
                            return;
                        }
                        host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_ninteen), 1);
                    }
                }
                if (touch.x >= 540 && touch.x <= 655 && touch.y >= 385 && touch.y <= 487) {
                    host.showAdBanner();
                    if (lessonSet == 0) {
                        if (unlockedLesson > 10) {
                            chooserVisible = false;
                            lessonId = 11;
                            lessonStep = 1;
                            host.setPage(lessonStep);
                            host.setLesson(lessonId);
                            // Lesson eleven, though listed on page 0, goes to the same loader as
                            // lessons 12 to 20.
                            if (BaseLessonActivity.lesson11Unlocked) {
                                ResourceLoadingScene.loadLessonPartThree(engine);
                                return;
                            }
                            if (!downloadStarted) {
                                host.promptUnlockLesson11();
                                downloadStarted = true;
                            }
                            spriteY = 700;
                            hintText = "";
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_ten), 1);
                        }
                    }
                }
                // Switch to the second page of lessons
                if (touch.x >= 655 && touch.x <= 770 && touch.y >= 385 && touch.y <= 487) {
                    // The page switch also shows the banner.
                    host.showAdBanner();
                    // The second page opens only after lesson twelve has been started.
                    if (lessonSet == 0) {
                        if (unlockedLesson > 11) {
                            lessonSet = 1;
                        } else {
                            host.showToast(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
                        }
                    }
                }
            }

            // Release all pressed keys
            if (touch.type == AndroidInput.TOUCH_UP) {
                // Any release clears every key at once, so lifting one finger unlights keys still
                // held by other fingers.
                slot1Lit = false;
                slot2Lit = false;
                slot3Lit = false;
                slot4Lit = false;
                slot5Lit = false;
                slot6Lit = false;
                slot7Lit = false;
                key1Lit = false;
                key2Lit = false;
                key3Lit = false;
                key4Lit = false;
                key5Lit = false;
                key6Lit = false;
                key7Lit = false;
                key8Lit = false;
                key9Lit = false;
                key10Lit = false;
            }
        }
        // Step logic runs after all touches of the frame, so a step chosen by a press is laid out
        // in the same frame.
        switch (lessonId) {
            case 1:
                updateLessonOne(timeDelta);
                break;
            case 2:
                updateLessonTwo(timeDelta);
                break;
            case 3:
                updateLessonThree(timeDelta);
                break;
            case 4:
                updateLessonFour(timeDelta);
                break;
            default:
                break;
        }

        // slideIn runs after the step switch, so an introPending set by a step this frame starts
        // the rise at once.
        slideIn(timeDelta);

        // Intro: mascot animation, then the lesson title
        if (introRunning) {
            // The book animation and the timed phases below run only between the slide-in and the
            // start of the steps.
            if (mascotAnimating) {
                frameTimer += timeDelta;
                // A long frame moves on several images. A 0.2 s frame with 0.08 s per image moves
                // two images and keeps 0.04 s for the next frame.
                while (frameTimer > beatStep) {
                    frameTimer -= beatStep;
                    frameIndex = (frameIndex + 1) % 4;
                    mascotFrame = frames.get(frameIndex);
                }
            }
            // The first intro frame starts the wall-clock timer, and both timed phases below are
            // measured from it.
            if (startNanos == 0L) {
                startNanos = System.nanoTime();
            }
            elapsedSeconds = (System.nanoTime() - startNanos) / 1000000000.0f;
            // After 1.3 s the mascot stops on the last book image, and the title appears at 45 pt.
            if (mascotAnimating && elapsedSeconds > 1.3f) {
                mascotAnimating = false;
                titleShowing = true;
                mascotFrame = Assets.book6Texture;
                // The title is the localized lesson word, a space and the lesson number.
                lessonTitle = BaseLessonActivity.resources.getString(R.string.lesson) + " " + lessonId;
                hintColor = Color.BLACK;
                hintSize = 45f;
                hintX = 300;
                hintY = 280;
            } else if (titleShowing && elapsedSeconds > 2.6f) {
                if (panelY < 600) {
                    panelY += 400 * timeDelta;
                } else {
                    panelY = 600;
                }
                if (hintY > 138) {
                    hintY -= 300 * timeDelta;
                    if (hintY < 220) {
                        hintColor = Color.WHITE;
                    }
                } else {
                    hintY = 138;
                }

                // Both values are clamped exactly, so this runs once both moves finish. The step
                // is read back from the host because the chooser or a finished lesson saved step 1
                // there; narration then starts and the menu buttons appear.
                if (panelY == 600 && hintY == 138) {
                    titleShowing = false;
                    introRunning = false;
                    startNanos = 0L;
                    lessonActive = true;
                    hintPlayed = false;
                    PlaybackClock.elapsed = 0.0f;
                    spriteY = 600;
                    lessonStep = host.getPage();
                    playCurrentTrack();
                    menuVisible = true;
                    mascotFrame = Assets.book1Texture;
                    downloadStarted = false;
                    hintText = "";
                }
            }
        }

        // These fades add 5 per frame, not per second. From 50 the hint is opaque after 41 frames,
        // about 0.7 s at 60 frames per second.
        if (lessonStep > 0 && hintAlpha < 255) {
            hintAlpha += 5;
        }
        if (lessonStep > 0 && keyboardAlpha < 255) {
            keyboardAlpha += 5;
        }

        // Slide the keyboard panel to the selected octave
        if (sliding) {
            // For section one the slide always moves toward 0, and the label changes when it gets
            // there.
            if (sectionOne) {
                if (slideOffset < 0) {
                    slideOffset += 700 * timeDelta;
                } else {
                    slideOffset = 0;
                    menuFrame = Assets.c1Texture;
                    sliding = false;
                }
            } else if (sectionTwo) {
                // For sections two to five, menuFrame gives the direction. Coming from a lower
                // octave the offset falls to -800, and from a higher one it rises to 0; at 700
                // px/s a full slide takes about 1.14 s.
                if (menuFrame == Assets.c1Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700 * timeDelta;
                    } else {
                        slideOffset = -800;
                        menuFrame = Assets.c2Texture;
                        sliding = false;
                    }
                } else if (menuFrame == Assets.c3Texture || menuFrame == Assets.c4Texture || menuFrame == Assets.c5Texture || menuFrame == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700 * timeDelta;
                    } else {
                        slideOffset = 0;
                        menuFrame = Assets.c2Texture;
                        sliding = false;
                    }
                }
            } else if (sectionThree) {
                if (menuFrame == Assets.c1Texture || menuFrame == Assets.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700 * timeDelta;
                    } else {
                        slideOffset = -800;
                        menuFrame = Assets.c3Texture;
                        sliding = false;
                    }
                } else if (menuFrame == Assets.c4Texture || menuFrame == Assets.c5Texture || menuFrame == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700 * timeDelta;
                    } else {
                        slideOffset = 0;
                        menuFrame = Assets.c3Texture;
                        sliding = false;
                    }
                }
            } else if (sectionFour) {
                if (menuFrame == Assets.c1Texture || menuFrame == Assets.c2Texture || menuFrame == Assets.c3Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700 * timeDelta;
                    } else {
                        slideOffset = -800;
                        menuFrame = Assets.c4Texture;
                        sliding = false;
                    }
                } else if (menuFrame == Assets.c5Texture || menuFrame == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700 * timeDelta;
                    } else {
                        slideOffset = 0;
                        menuFrame = Assets.c4Texture;
                        sliding = false;
                    }
                }
            } else if (sectionFive) {
                if (menuFrame == Assets.c1Texture || menuFrame == Assets.c2Texture || menuFrame == Assets.c3Texture || menuFrame == Assets.c4Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700 * timeDelta;
                    } else {
                        slideOffset = -800;
                        menuFrame = Assets.c5Texture;
                        sliding = false;
                    }
                } else if (menuFrame == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700 * timeDelta;
                    } else {
                        slideOffset = 0;
                        menuFrame = Assets.c5Texture;
                        sliding = false;
                    }
                }
            } else if (sectionSix) {
                if (slideOffset > -800) {
                    slideOffset -= 700 * timeDelta;
                } else {
                    slideOffset = -800;
                    menuFrame = Assets.c6Texture;
                    sliding = false;
                }
            }
        }
        // Arrow slides run after direct ones and share slideOffset with them.
        updateSlide(timeDelta);

        // Slides requested by Next end on the first octave for slideToCenter and on the fourth for
        // slideToLeft, which also select that section.
        if (slideToCenter) {
            if (slideOffset < 0) {
                slideOffset += 700 * timeDelta;
            } else {
                slideOffset = 0;
                slideToCenter = false;
                menuFrame = Assets.c1Texture;
                selectSectionOne();
            }
        } else if (slideToLeft) {
            if (slideOffset > -800) {
                slideOffset -= 700 * timeDelta;
            } else {
                slideOffset = -800;
                slideToLeft = false;
                menuFrame = Assets.c4Texture;
                selectSectionFour();
            }
        }

        // Results screen: floating hand or rising notes
        if (stepSprite != Assets.goodTexture && stepSprite != Assets.perfectTexture) {
            // Outside a good or perfect result, the star burst rises at 150 px/s until y 0, then
            // parks at -100, and it shrinks by 2 per frame. beginNoteHit resets both values for
            // the next hit.
            if (handY > 0) {
                handY = (int) (handY - 150 * timeDelta);
            } else {
                handY = -100;
            }
            handSize -= 2;
        } else {
            // During a good or perfect result, sprite1 rises 120 px/s, drifts right 40 px/s and
            // fades 50 per second. From (320, 480) it passes x 420 after 2.5 s but needs 7.5 s to
            // reach y -420, so it restarts about every 7.5 s after being invisible for its last
            // 2.4 s.
            sprite1Y = (int) (sprite1Y - 120 * timeDelta);
            sprite1XCarry += 40 * timeDelta;
            sprite1X += (int) sprite1XCarry;
            sprite1XCarry -= (int) sprite1XCarry;
            sprite1Alpha = (int) (sprite1Alpha - 50 * timeDelta);
            if (sprite1Alpha < 0) {
                sprite1Alpha = 0;
            }
            // Both conditions must hold before a restart, and the hand images are then picked
            // again at random.
            if (sprite1X >= 420 && sprite1Y <= -420) {
                sprite1X = 320;
                sprite1Y = 500;
                sprite1Alpha = 255;
                if (random.nextInt(2) == 0) {
                    sprite1 = Assets.rightHand1Texture;
                    sprite1Alt = Assets.leftHand1Texture;
                } else {
                    sprite1 = Assets.leftHand1Texture;
                    sprite1Alt = Assets.rightHand1Texture;
                }
            }
            // sprite2 rises 100 px/s and drifts left 20 px/s. The int casts drop each frame's
            // fraction toward zero, so the actual speeds depend on the frame rate.
            sprite2Y = (int) (sprite2Y - 100 * timeDelta);
            sprite2X = (int) (sprite2X - 20 * timeDelta);
            sprite2Alpha = (int) (sprite2Alpha - 40 * timeDelta);
            if (sprite2Alpha < 0) {
                sprite2Alpha = 0;
            }
            if (sprite2X <= 240 && sprite2Y <= -400) {
                sprite2X = 300;
                sprite2Y = 500;
                sprite2Alpha = 255;
                if (random.nextInt(2) == 0) {
                    sprite2 = Assets.rightHand1Texture;
                } else {
                    sprite2 = Assets.leftHand1Texture;
                }
            }
        }

        // Hit or miss feedback drifts up and right at 120 px/s while its alpha fades by 20 per
        // second to a floor near 50.
        if (playbackVisible || practiceVisible) {
            if (noteX < 805) {
                noteX += 120 * timeDelta;
            }
            if (noteY > -100) {
                noteY -= 120 * timeDelta;
            }
            if (overlayAlpha > 50) {
                overlayAlpha -= 20 * timeDelta;
            }
        }
        // scrollY falls 60 px/s from 800 to -400, then wraps back to 800.
        if (scrollY > -400) {
            scrollY -= 60 * timeDelta;
        } else {
            scrollY = 800;
        }
    }

    /**
     * Lays out lesson one's current step on every frame while steps run. Most cases only set an
     * image, hint text, size and position, so Previous and Next need only change lessonStep; the
     * playing steps also scroll the sheet and finish the piece.
     */
    private void updateLessonOne(float timeDelta) {
        if (lessonActive) {
            switch (lessonStep) {
                // Stepping back from step 1 reaches 0, which turns the lesson off and replays the
                // intro.
                case 0: {
                    lessonActive = false;
                    introPending = true;
                }
                break;

                // The finger-number image rises at 270 px/s from 600 to 152, about 1.7 s, with the
                // hint hidden. On arrival the hint changes and narration plays once, guarded by
                // hintPlayed.
                case 1: {
                    stepSprite = Assets.fingersNumberTexture;
                    spriteX = 60;
                    hintText = BaseLessonActivity.resources.getString(R.string.lesson_one);
                    if (spriteY > 152) {
                        spriteY -= 270 * timeDelta;
                        hintAlpha = 0;
                    } else {
                        spriteY = 152;
                        hintText = BaseLessonActivity.resources.getString(R.string.fingers_numbers);
                        hintSize = 45f;
                        hintX = 180;
                        if (!hintPlayed) {
                            playCurrentTrack();
                            hintPlayed = true;
                        }
                    }
                }
                break;

                case 2: {
                    // hintPlayed is cleared here so that going back to step 1 plays its narration
                    // again.
                    hintPlayed = false;
                    hintSize = 28f;
                    hintX = 71;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_thumb_is);
                }
                break;

                case 3: {
                    hintSize = 26f;
                    hintX = 62;
                    hintText = BaseLessonActivity.resources.getString(R.string.move_each_finger);
                }
                break;

                case 4: {
                    // y 600 puts the step image out of view.
                    spriteY = 600;
                    hintSize = 45f;
                    hintX = 210;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_keyboard);
                }
                break;

                case 5: {
                    hintText = BaseLessonActivity.resources.getString(R.string.the_keyboard_is);
                    hintSize = 22.4f;
                    hintX = 64;
                }
                break;

                case 6: {
                    spriteX = 37;
                    spriteY = 128;
                    stepSprite = Assets.twoThreePointerTexture;
                    hintSize = 25.4f;
                    hintX = 64;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_black_keys_are);
                }
                break;

                case 7: {
                    spriteX = 90;
                    spriteY = 75;
                    stepSprite = Assets.lowHighSoundsTexture;
                    hintSize = 25.4f;
                    hintX = 64;
                    // Step 7 shows only its image, with no text.
                    hintText = "";
                }
                break;

                case 8: {
                    spriteX = 454;
                    spriteY = 89;
                    stepSprite = Assets.twoHandsTexture;
                    hintSize = 26f;
                    hintX = 55;
                    hintText = BaseLessonActivity.resources.getString(R.string.you_can_use_nav);
                }
                break;

                case 9: {
                    spriteY = 600;
                    hintSize = 24f;
                    hintX = 65;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_from_left);
                }
                break;

                // present draws this image a second time at x 577 on this step.
                case 10: {
                    stepSprite = Assets.twoHandsTexture;
                    spriteX = 19;
                    spriteY = 135;
                    hintSize = 24f;
                    hintX = 140;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_two_black_keys);
                }
                break;

                case 11: {
                    stepSprite = Assets.threeHandsTexture;
                    spriteX = 258;
                    spriteY = 135;
                    hintSize = 24f;
                    hintX = 137;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_three_black_keys);
                }
                break;

                case 12: {
                    spriteY = 600;
                    hintSize = 45f;
                    hintX = 180;
                    hintText = BaseLessonActivity.resources.getString(R.string.name_that_key);
                }
                break;

                case 13: {
                    spriteY = 600;
                    hintText = BaseLessonActivity.resources.getString(R.string.piano_keys_are);
                    hintSize = 28f;
                    hintX = 100;
                }
                break;

                case 14: {
                    // Steps 14 to 20 each place a marker image over the key that the step's hint
                    // names.
                    stepSprite = Assets.noteTexture;
                    spriteX = 421;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_a);
                    hintSize = 32f;
                    hintX = 117;
                }
                break;

                case 15: {
                    stepSprite = Assets.noteTexture;
                    spriteX = 499;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_b);
                    hintSize = 45f;
                    hintX = 180;
                }
                break;

                case 16: {
                    stepSprite = Assets.noteTexture;
                    spriteX = 23;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_c);
                    hintSize = 45f;
                    hintX = 180;
                }
                break;

                case 17: {
                    stepSprite = Assets.noteTexture;
                    spriteX = 96;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_d);
                    hintSize = 45f;
                    hintX = 180;
                }
                break;

                case 18: {
                    stepSprite = Assets.noteTexture;
                    spriteX = 180;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_e);
                    hintSize = 45f;
                    hintX = 180;
                }
                break;

                case 19: {
                    stepSprite = Assets.noteTexture;
                    spriteX = 257;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_f);
                    hintSize = 45f;
                    hintX = 180;
                }
                break;

                case 20: {
                    stepSprite = Assets.noteTexture;
                    spriteX = 355;
                    spriteY = 251;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_all_g);
                    hintSize = 45f;
                    hintX = 180;
                }
                break;

                case 21: {
                    // Steps 21 to 24 share the right-hand position image in the same place, and
                    // only the text changes.
                    stepSprite = Assets.rightHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.right_hand_c_position);
                    hintSize = 39f;
                    hintX = 120;
                }
                break;

                case 22: {
                    stepSprite = Assets.rightHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_first_finger);
                    hintSize = 32f;
                    hintX = 83;
                }
                break;

                case 23: {
                    stepSprite = Assets.rightHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.let_the_remaining);
                    hintSize = 22f;
                    hintX = 65;
                }
                break;

                case 24: {
                    stepSprite = Assets.rightHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_names_of_the_five);
                    hintSize = 19f;
                    hintX = 65;
                }
                break;

                case 25: {
                    // y 700 hides the image below the visible area.
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.notes_for_this);
                    hintSize = 22f;
                    hintX = 62;
                }
                break;

                case 26: {
                    stepSprite = Assets.trebleClefSignTexture;
                    spriteX = 47;
                    spriteY = 104;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_treble_clef);
                    hintSize = 22f;
                    hintX = 88;
                }
                break;

                case 27: {
                    stepSprite = Assets.trebleClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_treble_staff_has);
                    hintSize = 25f;
                    hintX = 105;
                }
                break;

                case 28: {
                    stepSprite = Assets.trebleClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.middle_c);
                    hintSize = 19f;
                    hintX = 65;
                }
                break;

                case 29: {
                    stepSprite = Assets.trebleClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.d_is_written);
                    hintSize = 25f;
                    hintX = 100;
                }
                break;

                case 30: {
                    stepSprite = Assets.trebleClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.each_next_higher);
                    hintSize = 19f;
                    hintX = 65;
                }
                break;

                case 31: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.right_hand_warm_up);
                    hintSize = 45f;
                    hintX = 85;
                }
                break;

                case 32: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_the_following_warm_up);
                    hintSize = 35f;
                    hintX = 95;
                }
                break;

                case 33: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of);
                    hintSize = 25f;
                    hintX = 80;
                    // Entering the warm-up intro clears its page markers and waitingForNote, so
                    // the piece always starts on page one.
                    stepOneDone = false;
                    stepTwoDone = false;
                    waitingForNote = false;
                }
                break;

                // Playing step. The first page image is set only until the first page flip, and
                // after that stepOneDone keeps the later pages in place.
                case 34: {
                    hintText = "";
                    if (!stepOneDone) {
                        stepSprite = Assets.rightHandWarmUpTexture;
                    }
                    spriteY = 104;
                    if (lessonStep == 34) {
                        // Once the left edge is at or past x 0, each frame without waitingForNote
                        // sets noteSpeed to 0. From there the sheet moves only while
                        // waitingForNote is set, and the keys flip pages at set beat counts.
                        if (spriteX <= 0 && !waitingForNote) {
                            noteSpeed = 0;
                        }
                        if (spriteX > -1250) {
                            // The sheet moves noteSpeed × sheetSpeed px/s. Worked: entering at x
                            // 805 with noteSpeed 140 and sheetSpeed 1, it reaches x 0 after about
                            // 5.75 s; at sheetSpeed 0.3 that takes about 19.2 s. The assignment to
                            // the int spriteX rounds each frame's position down.
                            spriteX = (int) Math.floor(spriteX - noteSpeed * sheetSpeed * timeDelta);
                        } else {
                            // Past x -1250 the sheet has left the screen. It returns to x 805 with
                            // the next page; after the third page the piece ends as if the last
                            // note had been played.
                            spriteX = 805;
                            if (!stepOneDone) {
                                stepOneDone = true;
                                stepSprite = Assets.rightHandWarmUp2Texture;
                                waitingForNote = false;
                            } else if (!stepTwoDone) {
                                stepTwoDone = true;
                                stepSprite = Assets.rightHandWarmUp3Texture;
                                waitingForNote = false;
                            } else {
                                // The host is told only once per screen instance.
                                if (!progressSaved2) {
                                    host.markPlayedRHWarmUp();
                                    progressSaved2 = true;
                                }
                                waitingForNote = false;
                                clearHighlights();
                                // Results: the counts are copied for the results screen before
                                // being zeroed, the grade image starts above the screen at y -200,
                                // and applause and the host's interstitial follow.
                                lessonStep = 35;
                                lastBeatCount = beatCount;
                                lastMissCount = missCount;
                                beatCount = 0;
                                missCount = 0;
                                Assets.applauseSound.play(1f);
                                spriteX = 249;
                                spriteY = -200;
                                host.showInterstitialOnUi();
                            }
                        }
                    }
                }
                break;

                // Grades the finished run. More than 6 misses shows many misses; misses of at
                // least half the hits, with integer division, show good; fewer show perfect.
                // Worked: 30 hits and 4 misses give perfect, since 4 is below 15, while 10 hits
                // and 5 misses give good.
                case 35: {
                    spriteX = 230;
                    if (lastMissCount > 6) {
                        stepSprite = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (lastMissCount >= lastBeatCount / 2) {
                        stepSprite = Assets.goodTexture;
                    } else {
                        stepSprite = Assets.perfectTexture;
                    }
                    // The grade drops from -200 to 90 at 1.5 times noteSpeed px/s. With noteSpeed
                    // 140 that is 210 px/s, about 1.4 s for the 290 px.
                    if (spriteY < 90) {
                        spriteY += noteSpeed * 1.5f * timeDelta;
                    } else {
                        spriteY = 90;
                    }
                    hintText = "";
                    hintSize = 35f;
                    hintX = 90;
                    // Clearing the page markers here means a replay starts again on page one.
                    waitingForNote = false;
                    stepOneDone = false;
                    stepTwoDone = false;
                }
                break;

                case 36: {
                    spriteY = 700;
                    spriteX = 805;
                    stepOneDone = false;
                    stepTwoDone = false;
                    hintText = BaseLessonActivity.resources.getString(R.string.quarter_and_half_notes);
                    hintSize = 35f;
                    hintX = 115;
                }
                break;

                // Step 37 parks the image off-screen to the left.
                case 37: {
                    spriteY = 249;
                    spriteX = -800;
                    hintText = BaseLessonActivity.resources.getString(R.string.music_is_made);
                    hintSize = 25f;
                    hintX = 80;
                    stepOneDone = false;
                    stepTwoDone = false;
                }
                break;

                case 38: {
                    spriteX = 249;
                    spriteY = -800;
                    hintText = BaseLessonActivity.resources.getString(R.string.we_write_those);
                    hintSize = 18.7f;
                    hintX = 62;
                }
                break;

                case 39: {
                    stepSprite = Assets.aboutQuarterNoteTexture;
                    spriteX = 180;
                    spriteY = 173;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_quarter_note);
                    hintSize = 45f;
                    hintX = 110;
                }
                break;

                case 40: {
                    stepSprite = Assets.aboutHalfNoteTexture;
                    spriteX = 180;
                    spriteY = 173;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_half_note);
                    hintSize = 45f;
                    hintX = 150;
                }
                break;

                case 41: {
                    spriteY = 700;
                    spriteX = 805;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_ode_to_joy);
                    hintSize = 45f;
                    hintX = 140;
                }
                break;

                case 42: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.theme_from_beethoven);
                    hintSize = 20f;
                    hintX = 95;
                    stepFiveDone = false;
                }
                break;

                // Ode to Joy has two pages, and stepFiveDone marks the second.
                case 43: {
                    hintText = "";
                    if (!stepFiveDone) {
                        stepSprite = Assets.odeToJoy1Texture;
                    }
                    spriteY = 104;
                    if (lessonStep == 43) {
                        if (spriteX <= 0 && !waitingForNote) {
                            noteSpeed = 0;
                        }
                        if (spriteX > -1250) {
                            spriteX = (int) Math.floor(spriteX - noteSpeed * sheetSpeed * timeDelta);
                        } else {
                            spriteX = 805;
                            if (!stepFiveDone) {
                                stepFiveDone = true;
                                stepSprite = Assets.odeToJoy2Texture;
                                waitingForNote = false;
                            } else {
                                if (!progressSaved1) {
                                    host.markLearnedOdeToJoy();
                                    progressSaved1 = true;
                                }
                                clearHighlights();
                                waitingForNote = false;
                                lessonStep = 44;
                                Assets.applauseSound.play(1f);
                                // The finished piece plays from a bundled asset rather than a
                                // downloaded file. openAssetSound must run before playAudio, which
                                // plays assetFd ahead of audioFd.
                                openAssetSound("english_audio/odetojoy.ogg");
                                playAudio(1);
                                lastBeatCount = beatCount;
                                lastMissCount = missCount;
                                beatCount = 0;
                                missCount = 0;
                                spriteX = 249;
                                spriteY = -200;
                                host.showInterstitialOnUi();
                            }
                        }
                    }
                }
                break;

                case 44: {
                    // The same grading as the warm-up results, but the grade drops at a fixed 300
                    // px/s, about 1 s.
                    spriteX = 230;
                    if (lastMissCount > 6) {
                        stepSprite = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (lastMissCount >= lastBeatCount / 2) {
                        stepSprite = Assets.goodTexture;
                    } else {
                        stepSprite = Assets.perfectTexture;
                    }
                    if (spriteY < 90) {
                        spriteY += 300 * timeDelta;
                    } else {
                        spriteY = 90;
                    }
                    hintText = "";
                    hintSize = 35f;
                    hintX = 90;
                    stepFiveDone = false;
                }
                break;

                case 45: {
                    // Lesson finished: move on to lesson two
                    spriteX = 805;
                    // The step image is hidden while the next lesson's intro plays.
                    spriteY = 600;
                    hintSize = 30f;
                    lessonId = 2;
                    // At this ending the started count is written directly, without first
                    // comparing it with unlockedLesson.
                    host.setLessonsStarted(lessonId);
                    lessonStep = 1;
                    // The local copy is raised too, so the chooser gates match the new lesson at
                    // once.
                    unlockedLesson = Math.max(unlockedLesson, 2);
                    host.setPage(lessonStep);
                    // Turning the lesson off with introPending set replays the intro, now titled
                    // for lesson two.
                    lessonActive = false;
                    introPending = true;
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Lesson two's step layout, run on every frame like lesson one's. Step 1 waits on the unlock
     * flag.
     */
    private void updateLessonTwo(float timeDelta) {
        if (lessonActive) {
            switch (lessonStep) {
                case 0: {
                    lessonActive = false;
                    introPending = true;
                }
                break;

                // While the lesson is locked, the prompt shows once per reset of downloadStarted,
                // and the step image and hint stay hidden.
                case 1: {
                    if (!BaseLessonActivity.lesson2Unlocked) {
                        if (!downloadStarted) {
                            host.promptUnlockLesson2();
                            downloadStarted = true;
                        }
                        spriteY = 700;
                        hintText = "";
                    } else {
                        stepSprite = Assets.leftHandCPositionTexture;
                        spriteX = 49;
                        spriteY = 170;
                        hintText = BaseLessonActivity.resources.getString(R.string.left_hand_c_position);
                        hintSize = 45f;
                        hintX = 120;
                    }
                }
                break;

                case 2: {
                    stepSprite = Assets.leftHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_fifth_finger);
                    hintSize = 23f;
                    hintX = 62;
                }
                break;

                case 3: {
                    stepSprite = Assets.leftHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.let_the_remaining);
                    hintSize = 22f;
                    hintX = 65;
                }
                break;

                case 4: {
                    stepSprite = Assets.leftHandCPositionTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_names_of_the_five_left);
                    hintSize = 18f;
                    hintX = 65;
                }
                break;

                case 5: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.notes_for_this_left);
                    hintSize = 22f;
                    hintX = 62;
                }
                break;

                case 6: {
                    stepSprite = Assets.bassClefSignTexture;
                    spriteX = 65;
                    spriteY = 104;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_bass_clef);
                    hintSize = 22f;
                    hintX = 120;
                }
                break;

                case 7: {
                    stepSprite = Assets.bassClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_bass_staff_has);
                    hintSize = 25f;
                    hintX = 105;
                }
                break;

                case 8: {
                    stepSprite = Assets.bassClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_c_played_by);
                    hintSize = 19f;
                    hintX = 65;
                }
                break;

                case 9: {
                    stepSprite = Assets.bassClefFingeringTexture;
                    spriteX = -5;
                    spriteY = 221;
                    hintText = BaseLessonActivity.resources.getString(R.string.each_next_higher);
                    hintSize = 19f;
                    hintX = 65;
                }
                break;

                case 10: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.left_hand_warm_up);
                    hintSize = 45f;
                    hintX = 85;
                }
                break;

                case 11: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_the_following_warm_up);
                    hintSize = 35f;
                    hintX = 95;
                }
                break;

                case 12: {
                    spriteY = 700;
                    spriteX = 805;
                    hintText = BaseLessonActivity.resources.getString(R.string.say_the_name_of);
                    hintSize = 25f;
                    hintX = 80;
                    // Entering the warm-up intro clears both page markers.
                    stepThreeDone = false;
                    stepFourDone = false;
                }
                break;

                // Left-hand warm-up, three pages like the right-hand one, with the same sheet-end
                // path.
                case 13: {
                    hintText = "";
                    if (!stepThreeDone) {
                        stepSprite = Assets.leftHandWarmUpTexture;
                    }
                    spriteY = 104;
                    if (lessonStep == 13) {
                        if (spriteX <= 0 && !waitingForNote) {
                            noteSpeed = 0;
                        }
                        if (spriteX > -1250) {
                            spriteX = (int) Math.floor(spriteX - noteSpeed * sheetSpeed * timeDelta);
                        } else {
                            spriteX = 805;
                            if (!stepThreeDone) {
                                stepThreeDone = true;
                                stepSprite = Assets.leftHandWarmUp2Texture;
                                waitingForNote = false;
                            } else if (!stepFourDone) {
                                stepFourDone = true;
                                stepSprite = Assets.leftHandWarmUp3Texture;
                                waitingForNote = false;
                            } else {
                                if (!progressSaved4) {
                                    host.markPlayedLHWarmUp();
                                    progressSaved4 = true;
                                }
                                lessonStep = 14;
                                Assets.applauseSound.play(1f);
                                spriteX = 249;
                                spriteY = -200;
                                waitingForNote = false;
                                clearHighlights();
                                lastBeatCount = beatCount;
                                lastMissCount = missCount;
                                beatCount = 0;
                                missCount = 0;
                            }
                        }
                    }
                }
                break;

                case 14: {
                    spriteX = 230;
                    if (lastMissCount > 6) {
                        stepSprite = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (lastMissCount >= lastBeatCount / 2) {
                        stepSprite = Assets.goodTexture;
                    } else {
                        stepSprite = Assets.perfectTexture;
                    }
                    if (spriteY < 90) {
                        spriteY += noteSpeed * 1.5f * timeDelta;
                    } else {
                        spriteY = 90;
                    }
                    hintText = "";
                    hintSize = 35f;
                    hintX = 90;
                    stepThreeDone = false;
                    stepFourDone = false;
                }
                break;

                case 15: {
                    stepThreeDone = false;
                    stepFourDone = false;
                    stepSprite = Assets.aboutWholeNoteTexture;
                    spriteX = 180;
                    spriteY = 173;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_whole_note);
                    hintSize = 45f;
                    hintX = 110;
                }
                break;

                case 16: {
                    spriteY = 700;
                    spriteX = 805;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_aura_lee);
                    hintSize = 45f;
                    hintX = 140;
                }
                break;

                case 17: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.this_aura_lee);
                    hintSize = 16.9f;
                    hintX = 56;
                    stepSixDone = false;
                }
                break;

                // Aura Lee's first page scrolls further, to -1500 instead of -1250. Worked at
                // noteSpeed 140 and sheetSpeed 1: page one takes (805 + 1500) / 140, about 16.5 s,
                // to leave, and page two takes (805 + 1250) / 140, about 14.7 s.
                case 18: {
                    hintText = "";
                    if (!stepSixDone) {
                        stepSprite = Assets.auraLee1Texture;
                    }
                    spriteY = 104;
                    if (lessonStep == 18) {
                        if (spriteX <= 0 && !waitingForNote) {
                            noteSpeed = 0;
                        }
                        if (!stepSixDone && spriteX > -1500 || stepSixDone && spriteX > -1250) {
                            spriteX = (int) Math.floor(spriteX - noteSpeed * sheetSpeed * timeDelta);
                        } else {
                            spriteX = 805;
                            if (!stepSixDone) {
                                stepSixDone = true;
                                stepSprite = Assets.auraLee2Texture;
                                waitingForNote = false;
                            } else {
                                if (!progressSaved3) {
                                    host.markLearnedAuraLee();
                                    progressSaved3 = true;
                                }
                                lessonStep = 19;
                                Assets.applauseSound.play(1f);
                                // lessonStep is set to 19 first because resolveTrackName picks the
                                // Aura Lee clip by the current step.
                                loadAudioFile(resolveTrackName());
                                playAudio(1);
                                spriteX = 249;
                                spriteY = -200;
                                waitingForNote = false;
                                clearHighlights();
                                lastBeatCount = beatCount;
                                lastMissCount = missCount;
                                beatCount = 0;
                                missCount = 0;
                            }
                        }
                    }
                }
                break;

                case 19: {
                    spriteX = 230;
                    // Aura Lee's results allow up to 7 misses before the many-misses grade.
                    if (lastMissCount > 7) {
                        stepSprite = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (lastMissCount >= lastBeatCount / 2) {
                        stepSprite = Assets.goodTexture;
                    } else {
                        stepSprite = Assets.perfectTexture;
                    }
                    if (spriteY < 90) {
                        spriteY += noteSpeed * 1.5f * timeDelta;
                    } else {
                        spriteY = 90;
                    }
                    hintText = "";
                    hintSize = 35f;
                    hintX = 90;
                    stepSixDone = false;
                }
                break;

                case 20: {
                    // Lesson finished: move on to lesson three
                    spriteX = 805;
                    spriteY = 600;
                    hintSize = 30f;
                    lessonId = 3;
                    // The stored started count is only raised, never lowered.
                    if (lessonId > unlockedLesson) {
                        host.setLessonsStarted(lessonId);
                    }
                    lessonStep = 1;
                    unlockedLesson = Math.max(unlockedLesson, 3);
                    host.setPage(lessonStep);
                    lessonActive = false;
                    introPending = true;
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Lesson three's step layout. Steps 12 and 17 play the grand staff piece and the Mexican hat
     * dance, and each piece is offered one replay.
     */
    private void updateLessonThree(float timeDelta) {
        if (lessonActive) {
            switch (lessonStep) {
                case 0: {
                    lessonActive = false;
                    introPending = true;
                }
                break;

                case 1: {
                    if (!BaseLessonActivity.lesson3Unlocked) {
                        if (!downloadStarted) {
                            host.promptUnlockLesson3();
                            downloadStarted = true;
                        }
                        spriteY = 700;
                        hintText = "";
                    } else {
                        stepSprite = Assets.rightLeftHandPositionTexture;
                        spriteX = 49;
                        spriteY = 170;
                        hintText = BaseLessonActivity.resources.getString(R.string.right_left_hand_position);
                        hintSize = 38f;
                        hintX = 80;
                    }
                }
                break;

                case 2: {
                    stepSprite = Assets.grandStaffTexture;
                    spriteX = 0;
                    spriteY = 176;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_grand_staff);
                    hintSize = 45f;
                    hintX = 150;
                }
                break;

                case 3: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_grand_staff_info);
                    hintSize = 17f;
                    hintX = 35;
                }
                break;

                case 4: {
                    stepSprite = Assets.twinkleTimeSignatureTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.time_signature_title);
                    hintSize = 45f;
                    hintX = 150;
                }
                break;

                case 5: {
                    stepSprite = Assets.timeSignatureTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.time_signature);
                    hintSize = 19f;
                    hintX = 45;
                }
                break;

                case 6: {
                    stepSprite = Assets.timeSignature4BeatsTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.four_means);
                    hintSize = 30f;
                    hintX = 95;
                }
                break;

                case 7: {
                    stepSprite = Assets.quarterNoteOneBeatTexture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.four_means_two);
                    hintSize = 27f;
                    hintX = 88;
                }
                break;

                case 8: {
                    stepSprite = Assets.timeSignature2Texture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_top_number);
                    hintSize = 18f;
                    hintX = 47;
                }
                break;

                case 9: {
                    stepSprite = Assets.timeSignature2Texture;
                    spriteX = 49;
                    spriteY = 170;
                    hintText = BaseLessonActivity.resources.getString(R.string.the_bottom_number);
                    hintSize = 18f;
                    hintX = 47;
                }
                break;

                case 10: {
                    spriteY = 700;
                    hintText = BaseLessonActivity.resources.getString(R.string.playing_on_grand);
                    hintSize = 35f;
                    hintX = 85;
                }
                break;

                case 11: {
                    spriteY = 700;
                    spriteX = 805;
                    hintText = BaseLessonActivity.resources.getString(R.string.only_the_starting);
                    hintSize = 23f;
                    hintX = 57;
                    stepSevenDone = false;
                }
                break;

                case 12: {
                    hintText = "";
                    if (!stepSevenDone) {
                        stepSprite = Assets.grandStaff1Texture;
                    }
                    // The grand staff sheet sits at y 1, higher than the single-staff sheets at
                    // 104.
                    spriteY = 1;
                    if (lessonStep == 12) {
                        if (spriteX <= 0 && !waitingForNote) {
                            noteSpeed = 0;
                        }
                        if (spriteX > -1250) {
                            spriteX = (int) Math.floor(spriteX - noteSpeed * sheetSpeed * timeDelta);
                        } else {
                            spriteX = 805;
                            if (!stepSevenDone) {
                                stepSevenDone = true;
                                stepSprite = Assets.grandStaff2Texture;
                                waitingForNote = false;
                            } else {
                                if (!progressSaved5) {
                                    host.markLearnedGrandStaff();
                                    progressSaved5 = true;
                                }
                                lessonStep = 13;
                                Assets.applauseSound.play(1f);
                                spriteX = 249;
                                spriteY = -200;
                                waitingForNote = false;
                                clearHighlights();
                                lastBeatCount = beatCount;
                                lastMissCount = missCount;
                                beatCount = 0;
                                missCount = 0;
                            }
                        }
                    }
                }
                break;

                case 13: {
                    spriteX = 230;
                    if (lastMissCount > 7) {
                        stepSprite = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (lastMissCount >= lastBeatCount / 2) {
                        stepSprite = Assets.goodTexture;
                    } else {
                        stepSprite = Assets.perfectTexture;
                    }
                    if (spriteY < 90) {
                        spriteY += noteSpeed * 1.5f * timeDelta;
                    } else {
                        spriteY = 90;
                    }
                    hintText = "";
                    hintSize = 35f;
                    hintX = 90;
                    stepSevenDone = false;
                }
                break;

                // The first arrival shows the play-again prompt. Once Next has cleared
                // repeatFirst, the step introduces the Mexican hat dance.
                case 14: {
                    if (repeatFirst) {
                        spriteX = 805;
                        spriteY = 700;
                        hintText = BaseLessonActivity.resources.getString(R.string.play_again);
                        hintSize = 32f;
                        hintX = 64;
                    } else {
                        spriteY = 700;
                        hintText = BaseLessonActivity.resources.getString(R.string.play_mexican_hat_dance);
                        hintSize = 35f;
                        hintX = 95;
                    }
                }
                break;

                case 15: {
                    spriteY = 700;
                    spriteX = 805;
                    hintText = BaseLessonActivity.resources.getString(R.string.remember_time_signature);
                    hintSize = 18f;
                    hintX = 45;
                }
                break;

                case 16: {
                    spriteY = 700;
                    spriteX = 805;
                    hintText = BaseLessonActivity.resources.getString(R.string.play_count_sing);
                    hintSize = 35f;
                    hintX = 95;
                    stepEightDone = false;
                }
                break;

                case 17: {
                    hintText = "";
                    if (!stepEightDone) {
                        stepSprite = Assets.mexicanHatDance1Texture;
                    }
                    // This sheet is drawn at y 0.
                    spriteY = 0;
                    if (lessonStep == 17) {
                        if (spriteX <= 0 && !waitingForNote) {
                            noteSpeed = 0;
                        }
                        if (spriteX > -1250) {
                            spriteX = (int) Math.floor(spriteX - noteSpeed * sheetSpeed * timeDelta);
                        } else {
                            spriteX = 805;
                            if (!stepEightDone) {
                                stepEightDone = true;
                                stepSprite = Assets.mexicanHatDance2Texture;
                                waitingForNote = false;
                            } else {
                                if (!progressSaved6) {
                                    host.markLearnedMexicanHatDance();
                                    progressSaved6 = true;
                                }
                                lessonStep = 18;
                                Assets.applauseSound.play(1f);
                                // Step 18 is set before the name is resolved, because
                                // resolveTrackName picks the song clip by step.
                                loadAudioFile(resolveTrackName());
                                playAudio(1);
                                spriteX = 249;
                                spriteY = -200;
                                waitingForNote = false;
                                clearHighlights();
                                lastBeatCount = beatCount;
                                lastMissCount = missCount;
                                beatCount = 0;
                                missCount = 0;
                                host.showInterstitialOnUi();
                            }
                        }
                    }
                }
                break;

                case 18: {
                    spriteX = 230;
                    if (lastMissCount > 7) {
                        stepSprite = Assets.manyMissesTexture;
                        spriteX = 125;
                    } else if (lastMissCount >= lastBeatCount / 2) {
                        stepSprite = Assets.goodTexture;
                    } else {
                        stepSprite = Assets.perfectTexture;
                    }
                    if (spriteY < 90) {
                        spriteY += noteSpeed * 1.5f * timeDelta;
                    } else {
                        spriteY = 90;
                    }
                    hintText = "";
                    hintSize = 35f;
                    hintX = 90;
                    stepEightDone = false;
                }
                break;

                // After the single replay, step 19 hands off to lesson four on the frame it runs.
                // The lesson and step 1 are saved, then either the unlock prompt shows once or the
                // part-two loading scene starts.
                case 19: {
                    if (repeatAgain) {
                        spriteX = 805;
                        spriteY = 700;
                        hintText = BaseLessonActivity.resources.getString(R.string.play_again);
                        hintSize = 32f;
                        hintX = 64;
                    } else {
                        // Lesson finished: move on to lesson four
                        spriteX = 805;
                        spriteY = 600;
                        hintSize = 30f;
                        lessonId = 4;
                        if (lessonId > unlockedLesson) {
                            host.setLessonsStarted(lessonId);
                        }
                        lessonStep = 1;
                        unlockedLesson = Math.max(unlockedLesson, 4);
                        host.setPage(lessonStep);
                        host.setLesson(lessonId);
                        // While lesson four is locked, updateLessonFour keeps this prompt from
                        // repeating through the same downloadStarted flag.
                        if (!BaseLessonActivity.lesson4Unlocked) {
                            if (!downloadStarted) {
                                host.promptUnlockLesson4();
                                downloadStarted = true;
                            }
                        } else {
                            ResourceLoadingScene.loadLessonPartTwo(engine);
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Lesson four has no steps here. Step 1 either shows the unlock prompt once or starts the
     * part-two loading scene.
     */
    private void updateLessonFour(float timeDelta) {
        if (lessonActive) {
            switch (lessonStep) {
                case 0: {
                    lessonActive = false;
                    introPending = true;
                }
                break;

                case 1: {
                    if (!BaseLessonActivity.lesson4Unlocked) {
                        if (!downloadStarted) {
                            host.promptUnlockLesson4();
                            downloadStarted = true;
                        }
                        spriteY = 700;
                        hintText = "";
                    } else {
                        ResourceLoadingScene.loadLessonPartTwo(engine);
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    // Slides the keyboard one octave after an arrow press
    private void updateSlide(float timeDelta) {
        // Left arrow: the offset rises from -800 to 0 in about 1.14 s, then menuFrame and the
        // section drop by one octave.
        if (slideRightPending) {
            if (slideOffset < 0) {
                slideOffset += 700 * timeDelta;
            } else {
                slideOffset = 0;
                slideRightPending = false;
                if (menuFrame == Assets.c2Texture) {
                    menuFrame = Assets.c1Texture;
                    selectSectionOne();
                } else if (menuFrame == Assets.c3Texture) {
                    menuFrame = Assets.c2Texture;
                    selectSectionTwo();
                } else if (menuFrame == Assets.c4Texture) {
                    menuFrame = Assets.c3Texture;
                    selectSectionThree();
                } else if (menuFrame == Assets.c5Texture) {
                    menuFrame = Assets.c4Texture;
                    selectSectionFour();
                } else if (menuFrame == Assets.c6Texture) {
                    menuFrame = Assets.c5Texture;
                    selectSectionFive();
                }
            }
        } else if (slideLeftPending) {
            // Right arrow: the offset falls from 0 to -800, then menuFrame and the section rise by
            // one octave.
            if (slideOffset > -800) {
                slideOffset -= 700 * timeDelta;
            } else {
                slideOffset = -800;
                slideLeftPending = false;
                if (menuFrame == Assets.c5Texture) {
                    menuFrame = Assets.c6Texture;
                    selectSectionSix();
                } else if (menuFrame == Assets.c4Texture) {
                    menuFrame = Assets.c5Texture;
                    selectSectionFive();
                } else if (menuFrame == Assets.c3Texture) {
                    menuFrame = Assets.c4Texture;
                    selectSectionFour();
                } else if (menuFrame == Assets.c2Texture) {
                    menuFrame = Assets.c3Texture;
                    selectSectionThree();
                } else if (menuFrame == Assets.c1Texture) {
                    menuFrame = Assets.c2Texture;
                    selectSectionTwo();
                }
            }
        }
    }

    /**
     * Draws back to front in one pass: panels and keyboard, pressed-key shadows, octave label,
     * slide panel and navigator, mascot, and then either the intro title or the step content with
     * results, hint, buttons, feedback and chooser.
     */
    @Override
    public void present(float timeDelta) {
        Renderer renderer = engine.getRenderer();

        renderer.drawBitmap(Assets.pianoTopPanelTexture, 0f, 0f);
        renderer.drawBitmap(Assets.pianoTexture, 0f, 190f);

        // Audio toggle and chooser button
        if (menuVisible) {
            // The speech-on icon needs audio switched on and the clip present; otherwise the off
            // icon shows.
            if (audioOn && !audioMissing) {
                renderer.drawBitmap(Assets.speechOnTexture, 670f, 135f);
            } else if (!audioOn || audioMissing) {
                renderer.drawBitmap(Assets.speechOffTexture, 670f, 135f);
            }
            renderer.drawBitmap(Assets.lilBookTexture, 734f, 138f);
        }

        // Pressed black keys
        if (slot1Lit) {
            // Shadows sit at the left edges used by the black-key touch zones.
            renderer.drawBitmap(Assets.lilShadowTexture, 53f, 132f);
        }
        if (slot2Lit) {
            renderer.drawBitmap(Assets.lilShadowTexture, 146f, 132f);
        }
        if (slot3Lit) {
            renderer.drawBitmap(Assets.lilShadowTexture, 289f, 132f);
        }
        if (slot4Lit) {
            renderer.drawBitmap(Assets.lilShadowTexture, 378f, 132f);
        }
        if (slot5Lit) {
            renderer.drawBitmap(Assets.lilShadowTexture, 469f, 132f);
        }
        if (slot6Lit) {
            renderer.drawBitmap(Assets.lilShadowTexture, 612f, 132f);
        }
        if (slot7Lit) {
            renderer.drawBitmap(Assets.lilShadowTexture, 707f, 132f);
        }
        // Pressed white keys
        if (key1Lit) {
            renderer.drawBitmap(Assets.cShaTexture, 0f, 130f);
        }
        if (key2Lit) {
            renderer.drawBitmap(Assets.dShaTexture, 80f, 130f);
        }
        if (key3Lit) {
            renderer.drawBitmap(Assets.eShaTexture, 160f, 130f);
        }
        if (key4Lit) {
            renderer.drawBitmap(Assets.fShaTexture, 241f, 130f);
        }
        if (key5Lit) {
            renderer.drawBitmap(Assets.gShaTexture, 320f, 130f);
        }
        if (key6Lit) {
            renderer.drawBitmap(Assets.aShaTexture, 400f, 130f);
        }
        if (key7Lit) {
            renderer.drawBitmap(Assets.bShaTexture, 480f, 130f);
        }
        if (key8Lit) {
            renderer.drawBitmap(Assets.cShaTexture, 561f, 130f);
        }
        if (key9Lit) {
            renderer.drawBitmap(Assets.d5ShaTexture, 640f, 130f);
        }
        if (key10Lit) {
            renderer.drawBitmap(Assets.e5ShaTexture, 720f, 130f);
        }

        // Label of the octave currently shown.
        renderer.drawBitmap(menuFrame, 15f, 442f);

        // Sliding keyboard panel
        if (sliding || slideLeftPending || slideRightPending || slideToCenter || slideToLeft) {
            // The slide panel is drawn only while a slide of any kind is under way, offset by
            // slideOffset.
            renderer.drawBitmap(Assets.pianoScrollerTexture, slideOffset, 190f);
        }

        renderer.drawBitmap(Assets.pianoNavigatorTexture, 193f, 188f);

        // Octave marker
        if (sectionOne) {
            // The marker sits at the left edge of the selected section's button zone.
            renderer.drawBitmap(Assets.currentPianoTexture, 283f, 190f);
        } else if (sectionTwo) {
            renderer.drawBitmap(Assets.currentPianoTexture, 307f, 190f);
        } else if (sectionThree) {
            renderer.drawBitmap(Assets.currentPianoTexture, 342f, 190f);
        } else if (sectionFour) {
            renderer.drawBitmap(Assets.currentPianoTexture, 388f, 190f);
        } else if (sectionFive) {
            renderer.drawBitmap(Assets.currentPianoTexture, 434f, 190f);
        } else if (sectionSix) {
            renderer.drawBitmap(Assets.currentPianoTexture, 475f, 190f);
        }

        renderer.drawBitmap(mascotFrame, 180f, panelY);

        // While titleShowing, only the title shows; step content needs lessonActive.
        if (titleShowing) {
            renderer.drawText(lessonTitle, hintX, hintY, hintSize, hintColor);
        } else if (lessonActive) {
            // Results screen
            if (lessonId == 1 && (lessonStep == 35 || lessonStep == 44) || lessonId == 2 && (lessonStep == 14 || lessonStep == 19)
                    || lessonId == 3 && (lessonStep == 13 || lessonStep == 18)) {
                // Results steps draw the score panel behind the counts.
                renderer.drawBitmap(Assets.scoreBgTexture, 130f, 43f);
                renderer.drawText(BaseLessonActivity.correctHitsLabel + " :", 150, 280, 34f, Color.WHITE);
                renderer.drawText(BaseLessonActivity.missedHitsLabel + " :", 150, 360, 34f, Color.WHITE);
                renderer.drawBitmapRegion(Assets.happyTexture, 380, 230, 0, 0, 120, 95, 83, 66);
                renderer.drawBitmapRegion(Assets.sadTexture, 400, 360, 0, 0, 85, 82, 57, 55);
                // Worked: 28 hits and 3 misses show 25 and 3, while 2 hits and 5 misses show 0 and
                // 5 because of the floor at 0.
                int correctNotes = lastBeatCount - lastMissCount;
                if (correctNotes < 0) {
                    correctNotes = 0;
                }
                renderer.drawText(correctNotes + "", 480, 280, 36f, Color.YELLOW);
                renderer.drawText("" + lastMissCount, 480, 400, 36f, Color.YELLOW);
                // Floating hand images, with alpha 0 once they have faded out.
                renderer.drawBitmapTinted(sprite1, sprite1X, sprite1Y, sprite1Alpha);
                renderer.drawBitmapTinted(sprite1Alt, sprite1X - 110, sprite1Y + 80, sprite1Alpha);
                renderer.drawBitmapTinted(sprite2, sprite2X, sprite2Y, sprite2Alpha);
            }

            // The step image fades in with keyboardAlpha.
            renderer.drawBitmapTinted(stepSprite, spriteX, spriteY, keyboardAlpha);
            // Lesson one step 10 shows its image twice, with the copy at x 577.
            if (lessonId == 1 && lessonStep == 10) {
                renderer.drawBitmapTinted(stepSprite, 577f, spriteY, keyboardAlpha);
            }

            // Long hints are split into two lines
            if (hintText.length() >= 48) {
                textSplitIndex = findWrapIndex(hintText);
                renderer.drawTextOutlined(hintText.substring(0, textSplitIndex), 80, hintY - 5, 24f, hintColor, hintAlpha);
                renderer.drawTextOutlined(hintText.substring(textSplitIndex), 80, hintY + 20, 24f, hintColor, hintAlpha);
            } else if (measureText(hintText, renderer) > 550f) {
                renderer.drawLabelOutlined(hintText, 82, hintY, 21f, hintColor, hintAlpha);
            } else {
                renderer.drawTextOutlined(hintText, hintX, hintY, hintSize, hintColor, hintAlpha);
            }

            // Buttons drawn over the Previous and Next touch zones.
            renderer.drawBitmap(Assets.prevTexture, -8f, 106f);
            renderer.drawBitmap(Assets.nextTexture, 590f, 106f);

            // Hit / miss feedback while playing a sheet
            if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18)
                    || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
                // A hit shows the happy emoji, if enabled, and four stars around handX. A miss
                // shows the sad emoji and a note marker over the expected finger position: x 0,
                // 81, 161, 242 or 320 for positions one to five.
                if (playbackVisible) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(Assets.happyTexture, noteX, noteY, overlayAlpha);
                    }
                    renderer.drawBitmapRegion(Assets.starTexture, handX + 20, handY, 0, 0, 42, 42, handSize, handSize);
                    renderer.drawBitmapRegion(Assets.starTexture, handX - 10, handY + 20, 0, 0, 42, 42, handSize, handSize);
                    renderer.drawBitmapRegion(Assets.starTexture, handX + 50, handY + 20, 0, 0, 42, 42, handSize, handSize);
                    renderer.drawBitmapRegion(Assets.starTexture, handX + 20, handY + 40, 0, 0, 42, 42, handSize, handSize);
                } else if (practiceVisible) {
                    if (BaseLessonActivity.emojiOn) {
                        renderer.drawBitmapTinted(Assets.sadTexture, noteX, noteY, overlayAlpha);
                    }
                    if (highlight1) {
                        renderer.drawBitmap(Assets.noteTexture, 0f, 260f);
                    }
                    if (highlight2) {
                        renderer.drawBitmap(Assets.noteTexture, 81f, 260f);
                    }
                    if (highlight3) {
                        renderer.drawBitmap(Assets.noteTexture, 161f, 260f);
                    }
                    if (highlight4) {
                        renderer.drawBitmap(Assets.noteTexture, 242f, 260f);
                    }
                    if (highlight5) {
                        renderer.drawBitmap(Assets.noteTexture, 320f, 260f);
                    }
                }
            }

            // The chooser draws its page image, then a padlock on each tile whose lesson flag is
            // still locked.
            if (chooserVisible) {
                if (lessonSet == 0) {
                    renderer.drawBitmap(Assets.tocTexture, 274f, 185f);
                } else if (lessonSet == 1) {
                    renderer.drawBitmap(Assets.toc2Texture, 274f, 185f);
                }
                if (lessonSet == 0) {
                    // Padlock spots match the tile layout; lesson one has none because it is
                    // always open.
                    if (!BaseLessonActivity.lesson2Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470f, 244f);
                    }
                    if (!BaseLessonActivity.lesson3Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355f, 327f);
                    }
                    if (!BaseLessonActivity.lesson4Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470f, 327f);
                    }
                    if (!BaseLessonActivity.lesson5Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355f, 423f);
                    }
                    if (!BaseLessonActivity.lesson6Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470f, 423f);
                    }
                    if (!BaseLessonActivity.lesson7Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590f, 244f);
                    }
                    if (!BaseLessonActivity.lesson8Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720f, 244f);
                    }
                    if (!BaseLessonActivity.lesson9Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590f, 327f);
                    }
                    if (!BaseLessonActivity.lesson10Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720f, 327f);
                    }
                    if (!BaseLessonActivity.lesson11Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 585f, 423f);
                    }
                } else if (lessonSet == 1) {
                    if (!BaseLessonActivity.lesson12Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355f, 244f);
                    }
                    if (!BaseLessonActivity.lesson13Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470f, 244f);
                    }
                    if (!BaseLessonActivity.lesson14Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 355f, 327f);
                    }
                    if (!BaseLessonActivity.lesson15Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470f, 327f);
                    }
                    if (!BaseLessonActivity.lesson16Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 470f, 423f);
                    }
                    if (!BaseLessonActivity.lesson17Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590f, 244f);
                    }
                    if (!BaseLessonActivity.lesson18Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720f, 244f);
                    }
                    if (!BaseLessonActivity.lesson19Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 590f, 327f);
                    }
                    if (!BaseLessonActivity.lesson20Unlocked) {
                        renderer.drawBitmap(Assets.padlockTexture, 720f, 327f);
                    }
                }
            }
        }
    }

    /**
     * Lesson helpers.
     */

    private void showKeyboardForStep(int step) {
        // Sets keyboardAlpha to 80 for most steps, so the keyboard fades back in at 5 per frame
        // and reaches 255 after 35 frames. Lesson one keeps full alpha on steps 1 to 5, 22 to 24,
        // 27 to 30 and its two playing steps, and lesson two on steps 18 and 20.
        if (lessonId == 1) {
            if (lessonStep >= 6 && (lessonStep < 22 || lessonStep > 24) && (lessonStep < 27 || lessonStep > 30) && lessonStep != 34 && lessonStep != 43) {
                keyboardAlpha = 80;
            }
        } else if (lessonId == 2) {
            if (lessonStep != 18 && lessonStep != 20) {
                keyboardAlpha = 80;
            }
        } else {
            keyboardAlpha = 80;
        }
    }

    /**
     * Each selectSection method sets its own flag and clears the other five. This keeps exactly
     * one section active for the sound, marker and slide chains, which test the flags in order.
     */
    private void selectSectionOne() {
        sectionOne = true;
        sectionTwo = false;
        sectionThree = false;
        sectionFour = false;
        sectionFive = false;
        sectionSix = false;
    }

    private void selectSectionTwo() {
        sectionOne = false;
        sectionTwo = true;
        sectionThree = false;
        sectionFour = false;
        sectionFive = false;
        sectionSix = false;
    }

    private void selectSectionThree() {
        sectionOne = false;
        sectionTwo = false;
        sectionThree = true;
        sectionFour = false;
        sectionFive = false;
        sectionSix = false;
    }

    private void selectSectionFour() {
        sectionOne = false;
        sectionTwo = false;
        sectionThree = false;
        sectionFour = true;
        sectionFive = false;
        sectionSix = false;
    }

    private void selectSectionFive() {
        sectionOne = false;
        sectionTwo = false;
        sectionThree = false;
        sectionFour = false;
        sectionFive = true;
        sectionSix = false;
    }

    private void selectSectionSix() {
        sectionOne = false;
        sectionTwo = false;
        sectionThree = false;
        sectionFour = false;
        sectionFive = false;
        sectionSix = true;
    }

    /**
     * Records a correct press. beatCount grows, and the press methods use it as the position in
     * the piece; the host's hit count grows, the feedback switches to a hit, and the star burst
     * restarts at y 250 above the lit key. If several keys are lit, the last matching test sets
     * handX.
     */
    private void beginNoteHit() {
        beatCount++;
        host.incrementCorrectHits();
        playbackVisible = true;
        noteX = 450;
        noteY = 300;
        practiceVisible = false;
        overlayAlpha = 255;
        handY = 250;
        handSize = 42;
        if (key1Lit) {
            handX = 0;
        }
        if (key2Lit) {
            handX = 81;
        }
        if (key3Lit) {
            handX = 161;
        }
        if (key4Lit) {
            handX = 242;
        }
        if (key5Lit) {
            handX = 320;
        }
        if (key8Lit) {
            handX = 562;
        }
        if (key9Lit) {
            handX = 640;
        }
        if (key10Lit) {
            handX = 720;
        }
    }

    /**
     * Records a wrong press. The miss feedback shows, the counts grow here and on the host, and
     * noteSpeed 0 halts the sheet until the next correct press.
     */
    private void missNote() {
        playbackVisible = false;
        practiceVisible = true;
        missCount++;
        host.incrementMissedHits();
        noteX = 450;
        noteY = 300;
        overlayAlpha = 255;
        noteSpeed = 0;
    }

    /**
     * Clears every expected-key mark. Callers set the next one afterwards when it is needed.
     */
    private void clearHighlights() {
        highlight1 = false;
        highlight2 = false;
        highlight3 = false;
        highlight4 = false;
        highlight5 = false;
        highlight6 = false;
    }

    /**
     * Key presses. On the playing steps the expected key is marked by highlight1..highlight5;
     * a correct key advances the sheet, any other key counts as a miss.
     */
    private void pressKey6() {
        // This key answers no finger position on any playing step, so a press there always counts
        // as a miss.
        key6Lit = true;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    /**
     * Black keys are never expected on a playing step. The press lights the key, records its
     * position and, on a playing step, counts a miss.
     */
    private void pressSlot5() {
        slot5Lit = true;
        pressedSlotX = 469;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    private void pressKey7() {
        key7Lit = true;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    /**
     * Answers position one. Keys 1 and 8 both answer it, as keys 2 and 9 answer two and keys 3 and
     * 10 answer three, so the first three positions accept the key in either octave shown.
     */
    private void pressKey1() {
        key1Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    // beatCount now counts the correct notes so far and names the one just played.
                    // The warm-up runs positions 1-2-3-4-5, 1-2-3-4-5, 5-4-3-2-1, 5-4-3-2-1,
                    // 1-2-3-4-5, 5-4-3-2-1: after beat 1 position two is next, after beat 15
                    // position five, and beat 30 ends the piece.
                    if (beatCount == 1 || beatCount == 6 || beatCount == 21) {
                        highlight2 = true;
                    } else if (beatCount == 15 || beatCount == 20 || beatCount == 30) {
                        // Beat 20 flips to the third page at once, placing it at x 700, without
                        // waiting for the sheet to scroll off.
                        if (beatCount == 20) {
                            spriteX = 700;
                            stepTwoDone = true;
                            stepSprite = Assets.rightHandWarmUp3Texture;
                            highlight1 = true;
                            waitingForNote = false;
                        } else if (beatCount == 30) {
                            if (!progressSaved2) {
                                host.markPlayedRHWarmUp();
                                progressSaved2 = true;
                            }
                            waitingForNote = false;
                            clearHighlights();
                            lessonStep = 35;
                            lastBeatCount = beatCount;
                            lastMissCount = missCount;
                            beatCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1f);
                            spriteX = 249;
                            spriteY = -200;
                        } else {
                            highlight5 = true;
                            waitingForNote = true;
                        }
                    }
                    // Every correct press sets the sheet moving again.
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 9 || beatCount == 24 || beatCount == 29 || beatCount == 30) {
                        highlight1 = true;
                        if (beatCount == 30) {
                            if (!progressSaved1) {
                                host.markLearnedOdeToJoy();
                                progressSaved1 = true;
                            }
                            clearHighlights();
                            waitingForNote = false;
                            lessonStep = 44;
                            Assets.applauseSound.play(1f);
                            openAssetSound("english_audio/odetojoy.ogg");
                            playAudio(1);
                            lastBeatCount = beatCount;
                            lastMissCount = missCount;
                            beatCount = 0;
                            missCount = 0;
                            spriteX = 249;
                            spriteY = -200;
                        }
                    } else if (beatCount == 10 || beatCount == 25) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            // Left-hand warm-up by position: 5-4-3-2-1, 5-4-3-2-1, 1-2-3-4-5, 1-2-3-4-5,
            // 5-4-3-2-1, 1-2-3-4-5. Beat 10 flips to page two at x 650, and beat 20 flips to page
            // three in pressKey5.
            if (lessonStep == 13) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 5) {
                        highlight5 = true;
                        waitingForNote = true;
                    } else if (beatCount == 10) {
                        // The page flips here, ahead of the sheet-end path.
                        spriteX = 650;
                        highlight1 = true;
                        if (!stepThreeDone) {
                            stepThreeDone = true;
                            stepSprite = Assets.leftHandWarmUp2Texture;
                            waitingForNote = false;
                        }
                    } else if (beatCount == 25) {
                        // Beat 25 repeats position one and lets the sheet keep scrolling.
                        highlight1 = true;
                        waitingForNote = true;
                    } else if (beatCount == 11 || beatCount == 26) {
                        highlight2 = true;
                    } else if (beatCount == 16) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 1 || beatCount == 13) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            // Grand staff piece by position: 1 2 3 4 5 5 5 5 4 3 2 1 1 1 on each page. Beat 14
            // flips the page, and beat 28 ends the piece.
            if (lessonStep == 12) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 1) {
                        highlight2 = true;
                    } else if (beatCount == 12 || beatCount == 13 || beatCount == 14 || beatCount == 26 || beatCount == 27 || beatCount == 28) {
                        highlight1 = true;
                        if (beatCount == 14) {
                            spriteX = 650;
                            if (!stepSevenDone) {
                                stepSevenDone = true;
                                stepSprite = Assets.grandStaff2Texture;
                                waitingForNote = false;
                            }
                        } else if (beatCount == 28) {
                            if (!progressSaved5) {
                                host.markLearnedGrandStaff();
                                progressSaved5 = true;
                            }
                            lessonStep = 13;
                            Assets.applauseSound.play(1f);
                            spriteX = 249;
                            spriteY = -200;
                            waitingForNote = false;
                            clearHighlights();
                            lastBeatCount = beatCount;
                            lastMissCount = missCount;
                            beatCount = 0;
                            missCount = 0;
                        }
                    } else if (beatCount == 15) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                // Mexican hat dance by position: 5 3 5 3 2 3 4 2 3 1 on page one and 5 3 5 3 2 3 4
                // 2 1 on page two. Beat 10 flips the page and beat 19 ends the piece.
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 10) {
                        highlight5 = true;
                        spriteX = 650;
                        if (!stepEightDone) {
                            stepEightDone = true;
                            stepSprite = Assets.mexicanHatDance2Texture;
                            waitingForNote = false;
                        }
                        // The banner is hidden once the second page starts and shown again when
                        // the piece ends.
                        host.hideAdBanner();
                    } else if (beatCount == 19) {
                        if (!progressSaved6) {
                            host.markLearnedMexicanHatDance();
                            progressSaved6 = true;
                        }
                        lessonStep = 18;
                        Assets.applauseSound.play(1f);
                        loadAudioFile(resolveTrackName());
                        playAudio(1);
                        spriteX = 249;
                        spriteY = -200;
                        waitingForNote = false;
                        clearHighlights();
                        lastBeatCount = beatCount;
                        lastMissCount = missCount;
                        beatCount = 0;
                        missCount = 0;
                        host.showAdBanner();
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    /**
     * Answers position one from the upper c key, using the same beat tables as pressKey1.
     */
    private void pressKey8() {
        key8Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 1 || beatCount == 6 || beatCount == 21) {
                        highlight2 = true;
                    } else if (beatCount == 15 || beatCount == 20 || beatCount == 30) {
                        if (beatCount == 20) {
                            spriteX = 700;
                            stepTwoDone = true;
                            stepSprite = Assets.rightHandWarmUp3Texture;
                            highlight1 = true;
                            waitingForNote = false;
                        } else if (beatCount == 30) {
                            if (!progressSaved2) {
                                host.markPlayedRHWarmUp();
                                progressSaved2 = true;
                            }
                            lessonStep = 35;
                            lastBeatCount = beatCount;
                            lastMissCount = missCount;
                            beatCount = 0;
                            missCount = 0;
                            Assets.applauseSound.play(1f);
                            spriteX = 249;
                            spriteY = -200;
                        } else {
                            highlight5 = true;
                            waitingForNote = true;
                        }
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 9 || beatCount == 24 || beatCount == 29 || beatCount == 30) {
                        highlight1 = true;
                        if (beatCount == 30) {
                            if (!progressSaved1) {
                                host.markLearnedOdeToJoy();
                                progressSaved1 = true;
                            }
                            clearHighlights();
                            waitingForNote = false;
                            lessonStep = 44;
                            Assets.applauseSound.play(1f);
                            openAssetSound("english_audio/odetojoy.ogg");
                            playAudio(1);
                            lastBeatCount = beatCount;
                            lastMissCount = missCount;
                            beatCount = 0;
                            missCount = 0;
                            spriteX = 249;
                            spriteY = -200;
                        }
                    } else if (beatCount == 10 || beatCount == 25) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 5) {
                        highlight5 = true;
                        waitingForNote = true;
                    } else if (beatCount == 10) {
                        spriteX = 650;
                        highlight1 = true;
                        if (!stepThreeDone) {
                            stepThreeDone = true;
                            stepSprite = Assets.leftHandWarmUp2Texture;
                            waitingForNote = false;
                        }
                    } else if (beatCount == 25) {
                        highlight1 = true;
                        waitingForNote = true;
                    } else if (beatCount == 11 || beatCount == 26) {
                        highlight2 = true;
                    } else if (beatCount == 16) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 1 || beatCount == 13) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 1) {
                        highlight2 = true;
                    } else if (beatCount == 12 || beatCount == 13 || beatCount == 14 || beatCount == 26 || beatCount == 27 || beatCount == 28) {
                        highlight1 = true;
                        if (beatCount == 14) {
                            spriteX = 650;
                            if (!stepSevenDone) {
                                stepSevenDone = true;
                                stepSprite = Assets.grandStaff2Texture;
                                waitingForNote = false;
                            }
                        } else if (beatCount == 28) {
                            if (!progressSaved5) {
                                host.markLearnedGrandStaff();
                                progressSaved5 = true;
                            }
                            lessonStep = 13;
                            Assets.applauseSound.play(1f);
                            spriteX = 249;
                            spriteY = -200;
                            waitingForNote = false;
                            clearHighlights();
                            lastBeatCount = beatCount;
                            lastMissCount = missCount;
                            beatCount = 0;
                            missCount = 0;
                        }
                    } else if (beatCount == 15) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight1) {
                    beginNoteHit();
                    highlight1 = false;
                    if (beatCount == 10) {
                        highlight5 = true;
                        spriteX = 650;
                        if (!stepEightDone) {
                            stepEightDone = true;
                            stepSprite = Assets.mexicanHatDance2Texture;
                            waitingForNote = false;
                        }
                        host.hideAdBanner();
                    } else if (beatCount == 19) {
                        if (!progressSaved6) {
                            host.markLearnedMexicanHatDance();
                            progressSaved6 = true;
                        }
                        lessonStep = 18;
                        Assets.applauseSound.play(1f);
                        loadAudioFile(resolveTrackName());
                        playAudio(1);
                        spriteX = 249;
                        spriteY = -200;
                        waitingForNote = false;
                        clearHighlights();
                        lastBeatCount = beatCount;
                        lastMissCount = missCount;
                        beatCount = 0;
                        missCount = 0;
                        host.showAdBanner();
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    private void pressSlot1() {
        slot1Lit = true;
        pressedSlotX = 53;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    private void pressSlot6() {
        slot6Lit = true;
        pressedSlotX = 612;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    private void pressSlot7() {
        slot7Lit = true;
        pressedSlotX = 707;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    /**
     * Answers position two, and pressKey9 applies the same tables from the upper key. After each
     * hit the table picks the next position; beat 2 of the right-hand warm-up, for example, leads
     * to position three.
     */
    private void pressKey2() {
        key2Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 2 || beatCount == 7 || beatCount == 22) {
                        highlight3 = true;
                    } else if (beatCount == 14 || beatCount == 19 || beatCount == 29) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 8 || beatCount == 23 || beatCount == 28) {
                        highlight1 = true;
                    } else if (beatCount == 11 || beatCount == 26) {
                        highlight3 = true;
                    } else if (beatCount == 14) {
                        highlight2 = true;
                    } else if (beatCount == 15) {
                        // Beat 15 ends Ode to Joy's first page and flips to the second at x 650.
                        highlight3 = true;
                        spriteX = 650;
                        stepFiveDone = true;
                        stepSprite = Assets.odeToJoy2Texture;
                        waitingForNote = false;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 4 || beatCount == 9 || beatCount == 24) {
                        highlight1 = true;
                    } else if (beatCount == 12 || beatCount == 27) {
                        highlight3 = true;
                    } else if (beatCount == 17) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 6 || beatCount == 18) {
                        highlight5 = true;
                    } else if (beatCount == 10 || beatCount == 22) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 2 || beatCount == 16) {
                        highlight3 = true;
                    } else if (beatCount == 11 || beatCount == 25) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 5 || beatCount == 15) {
                        highlight3 = true;
                        waitingForNote = true;
                    } else if (beatCount == 8) {
                        highlight3 = true;
                    } else if (beatCount == 18) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    /**
     * Position two from the upper key, with pressKey2's tables.
     */
    private void pressKey9() {
        key9Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 2 || beatCount == 7 || beatCount == 22) {
                        highlight3 = true;
                    } else if (beatCount == 14 || beatCount == 19 || beatCount == 29) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 8 || beatCount == 23 || beatCount == 28) {
                        highlight1 = true;
                    } else if (beatCount == 11 || beatCount == 26) {
                        highlight3 = true;
                    } else if (beatCount == 14) {
                        highlight2 = true;
                    } else if (beatCount == 15) {
                        highlight3 = true;
                        spriteX = 650;
                        stepFiveDone = true;
                        stepSprite = Assets.odeToJoy2Texture;
                        waitingForNote = false;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 4 || beatCount == 9 || beatCount == 24) {
                        highlight1 = true;
                    } else if (beatCount == 12 || beatCount == 27) {
                        highlight3 = true;
                    } else if (beatCount == 17) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 6 || beatCount == 18) {
                        highlight5 = true;
                    } else if (beatCount == 10 || beatCount == 22) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 2 || beatCount == 16) {
                        highlight3 = true;
                    } else if (beatCount == 11 || beatCount == 25) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight2) {
                    beginNoteHit();
                    highlight2 = false;
                    if (beatCount == 5 || beatCount == 15) {
                        highlight3 = true;
                        waitingForNote = true;
                    } else if (beatCount == 8) {
                        highlight3 = true;
                    } else if (beatCount == 18) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    private void pressSlot2() {
        slot2Lit = true;
        pressedSlotX = 146;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    /**
     * Answers position three. In Ode to Joy, beats 1, 12 and 16 keep position three expected
     * because the note repeats.
     */
    private void pressKey3() {
        key3Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 8 || beatCount == 23) {
                        highlight4 = true;
                    } else if (beatCount == 13 || beatCount == 18 || beatCount == 28) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 1 || beatCount == 12 || beatCount == 16) {
                        highlight3 = true;
                    } else if (beatCount == 2 || beatCount == 17) {
                        highlight4 = true;
                    } else if (beatCount == 7 || beatCount == 13 || beatCount == 22 || beatCount == 27) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 8 || beatCount == 23) {
                        highlight2 = true;
                    } else if (beatCount == 13 || beatCount == 28) {
                        highlight4 = true;
                    } else if (beatCount == 18) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 15) {
                        highlight4 = true;
                    } else if (beatCount == 9 || beatCount == 21) {
                        highlight2 = true;
                    } else if (beatCount == 11 || beatCount == 23) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 17) {
                        highlight4 = true;
                    } else if (beatCount == 10 || beatCount == 24) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 2 || beatCount == 12) {
                        highlight5 = true;
                    } else if (beatCount == 4 || beatCount == 14) {
                        highlight2 = true;
                    } else if (beatCount == 6 || beatCount == 16) {
                        highlight4 = true;
                    } else if (beatCount == 9) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    /**
     * Position three from the upper key, with pressKey3's tables.
     */
    private void pressKey10() {
        key10Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 8 || beatCount == 23) {
                        highlight4 = true;
                    } else if (beatCount == 13 || beatCount == 18 || beatCount == 28) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 1 || beatCount == 12 || beatCount == 16) {
                        highlight3 = true;
                    } else if (beatCount == 2 || beatCount == 17) {
                        highlight4 = true;
                    } else if (beatCount == 7 || beatCount == 13 || beatCount == 22 || beatCount == 27) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 8 || beatCount == 23) {
                        highlight2 = true;
                    } else if (beatCount == 13 || beatCount == 28) {
                        highlight4 = true;
                    } else if (beatCount == 18) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 15) {
                        highlight4 = true;
                    } else if (beatCount == 9 || beatCount == 21) {
                        highlight2 = true;
                    } else if (beatCount == 11 || beatCount == 23) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 3 || beatCount == 17) {
                        highlight4 = true;
                    } else if (beatCount == 10 || beatCount == 24) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight3) {
                    beginNoteHit();
                    highlight3 = false;
                    if (beatCount == 2 || beatCount == 12) {
                        highlight5 = true;
                    } else if (beatCount == 4 || beatCount == 14) {
                        highlight2 = true;
                    } else if (beatCount == 6 || beatCount == 16) {
                        highlight4 = true;
                    } else if (beatCount == 9) {
                        highlight1 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    /**
     * Answers position four, which has only one key. Aura Lee ends here at beat 24.
     */
    private void pressKey4() {
        key4Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight4) {
                    beginNoteHit();
                    highlight4 = false;
                    if (beatCount == 4 || beatCount == 9 || beatCount == 24) {
                        highlight5 = true;
                    } else if (beatCount == 12 || beatCount == 17 || beatCount == 27) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight4) {
                    beginNoteHit();
                    highlight4 = false;
                    if (beatCount == 3 || beatCount == 18) {
                        highlight5 = true;
                    } else if (beatCount == 6 || beatCount == 21) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight4) {
                    beginNoteHit();
                    highlight4 = false;
                    if (beatCount == 2 || beatCount == 7 || beatCount == 22) {
                        highlight3 = true;
                    } else if (beatCount == 14 || beatCount == 29) {
                        highlight5 = true;
                    } else if (beatCount == 19) {
                        highlight5 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight4) {
                    beginNoteHit();
                    highlight4 = false;
                    if (beatCount == 2 || beatCount == 14) {
                        highlight3 = true;
                    } else if (beatCount == 4 || beatCount == 16) {
                        highlight5 = true;
                    } else if (beatCount == 8 || beatCount == 20) {
                        highlight3 = true;
                    } else if (beatCount == 12) {
                        // Beat 12 flips Aura Lee to its second page at x 650.
                        highlight1 = true;
                        spriteX = 650;
                        if (!stepSixDone) {
                            stepSixDone = true;
                            stepSprite = Assets.auraLee2Texture;
                            waitingForNote = false;
                        }
                    } else if (beatCount == 24) {
                        if (!progressSaved3) {
                            host.markLearnedAuraLee();
                            progressSaved3 = true;
                        }
                        lessonStep = 19;
                        Assets.applauseSound.play(1f);
                        loadAudioFile(resolveTrackName());
                        playAudio(1);
                        spriteX = 249;
                        spriteY = -200;
                        waitingForNote = false;
                        clearHighlights();
                        lastBeatCount = beatCount;
                        lastMissCount = missCount;
                        beatCount = 0;
                        missCount = 0;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight4) {
                    beginNoteHit();
                    highlight4 = false;
                    if (beatCount == 4 || beatCount == 18) {
                        highlight5 = true;
                    } else if (beatCount == 9 || beatCount == 23) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight4) {
                    beginNoteHit();
                    highlight4 = false;
                    if (beatCount == 7 || beatCount == 17) {
                        highlight2 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    private void pressSlot3() {
        slot3Lit = true;
        pressedSlotX = 289;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    /**
     * Answers position five. Repeated notes keep it expected, as at beats 5 to 7 of the grand
     * staff piece; beat 10 of the right-hand warm-up flips to page two at x 700.
     */
    private void pressKey5() {
        key5Lit = true;
        if (lessonId == 1) {
            if (lessonStep == 34) {
                if (highlight5) {
                    beginNoteHit();
                    highlight5 = false;
                    if (beatCount == 5) {
                        highlight1 = true;
                        waitingForNote = true;
                    } else if (beatCount == 10) {
                        highlight5 = true;
                        spriteX = 700;
                        if (!stepOneDone) {
                            stepOneDone = true;
                            stepSprite = Assets.rightHandWarmUp2Texture;
                            waitingForNote = false;
                        }
                    } else if (beatCount == 11 || beatCount == 16) {
                        highlight4 = true;
                    } else if (beatCount == 25) {
                        highlight5 = true;
                        waitingForNote = true;
                    } else if (beatCount == 26) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 43) {
                if (highlight5) {
                    beginNoteHit();
                    highlight5 = false;
                    if (beatCount == 4 || beatCount == 19) {
                        highlight5 = true;
                        waitingForNote = true;
                    } else if (beatCount == 5 || beatCount == 20) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 2) {
            if (lessonStep == 13) {
                if (highlight5) {
                    beginNoteHit();
                    highlight5 = false;
                    if (beatCount == 1 || beatCount == 6 || beatCount == 21) {
                        highlight4 = true;
                    } else if (beatCount == 15) {
                        highlight1 = true;
                        waitingForNote = true;
                    } else if (beatCount == 20) {
                        highlight5 = true;
                        // Beat 20 flips the left-hand warm-up to its third page.
                        spriteX = 650;
                        if (!stepFourDone) {
                            stepFourDone = true;
                            stepSprite = Assets.leftHandWarmUp3Texture;
                        }
                        waitingForNote = false;
                    } else if (beatCount == 30) {
                        waitingForNote = false;
                        if (!progressSaved4) {
                            host.markPlayedLHWarmUp();
                            progressSaved4 = true;
                        }
                        lessonStep = 14;
                        Assets.applauseSound.play(1f);
                        spriteX = 249;
                        spriteY = -200;
                        waitingForNote = false;
                        clearHighlights();
                        lastBeatCount = beatCount;
                        lastMissCount = missCount;
                        beatCount = 0;
                        missCount = 0;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 18) {
                if (highlight5) {
                    beginNoteHit();
                    highlight5 = false;
                    if (beatCount == 5 || beatCount == 17) {
                        highlight2 = true;
                        waitingForNote = true;
                    } else if (beatCount == 7 || beatCount == 19) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        } else if (lessonId == 3) {
            if (lessonStep == 12) {
                if (highlight5) {
                    beginNoteHit();
                    highlight5 = false;
                    // Beats 5 to 7 and 19 to 21 repeat position five; beats 5 and 19 also let the
                    // sheet keep scrolling.
                    if (beatCount == 5 || beatCount == 6 || beatCount == 7 || beatCount == 19 || beatCount == 20 || beatCount == 21) {
                        highlight5 = true;
                        if (beatCount == 5 || beatCount == 19) {
                            waitingForNote = true;
                        }
                    } else if (beatCount == 8 || beatCount == 22) {
                        highlight4 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            } else if (lessonStep == 17) {
                if (highlight5) {
                    beginNoteHit();
                    highlight5 = false;
                    if (beatCount == 1 || beatCount == 3 || beatCount == 11 || beatCount == 13) {
                        highlight3 = true;
                    }
                    noteSpeed = 140;
                } else {
                    missNote();
                }
            }
        }
    }

    private void pressSlot4() {
        slot4Lit = true;
        pressedSlotX = 378;
        pressedSlotY = 132;
        if (lessonId == 1 && (lessonStep == 34 || lessonStep == 43) || lessonId == 2 && (lessonStep == 13 || lessonStep == 18) || lessonId == 3 && (lessonStep == 12 || lessonStep == 17)) {
            missNote();
        }
    }

    /**
     * Audio.
     */

    private void stopAudio() {
        // Stops and resets the player only while it is playing; a paused player is left as it is.
        // Errors are printed, not thrown.
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
                player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the narration for the current lesson and step. audioFd is cleared first because
     * loadAudioFile leaves it alone for an empty name, so a step without narration plays nothing
     * instead of the previous descriptor.
     */
    private void playCurrentTrack() {
        audioFd = null;
        player.reset();
        loadAudioFile(resolveTrackName());
        playAudio(1);
    }

    /**
     * Looks the file up in UnlockLesson.currentLanguageDir under the name from resolveTrackName. An
     * empty name (no narration for this step) changes nothing, so audioFile and audioMissing keep
     * the previous clip's values.
     */
    private void loadAudioFile(String fileName) {
        if (!fileName.equals("")) {
            // The path joins the current language directory and the name, so each language keeps
            // its own copy of the file.
            audioFile = new File(UnlockLesson.currentLanguageDir + "/" + fileName);
            audioPath = fileName;
            audioFd = null;
            closeAudioStream();
            // A name with no file on disk marks the clip missing, which makes the audio button
            // request a download.
            if (audioFile == null || !audioFile.exists()) {
                audioMissing = true;
            } else if (audioFile.exists()) {
                audioMissing = false;
                try {
                    // The stream stays open in a field because the player reads through its
                    // descriptor. The next load or dispose closes it.
                    audioStream = new FileInputStream(audioFile);
                    audioFd = audioStream.getFD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Name of the downloaded narration file for the current lesson step
    private String resolveTrackName() {
        // Picks the narration file name for lessonId and lessonStep. The two song results steps
        // use fixed addresses, and other steps ask the current language's downloader by step
        // number; the name is the address's last path segment without the query, so an address
        // whose path ends in aura_lee.mp3 gives aura_lee.mp3.
        audioUrl = "";
        audioPath = "";
        switch (lessonId) {
            case 2:
                // The Aura Lee results step plays the song, whatever the language.
                if (lessonStep == 19) {
                    audioUrl = "https://www.dropbox.com/s/share-id-placeholder/aura_lee.mp3?dl=1";
                    if (audioUrl.contains(".com/s")) {
                        audioPath = Uri.parse(audioUrl).getLastPathSegment();
                    }
                    return audioPath;
                }
                break;
            case 3:
                if (lessonStep == 18) {
                    audioUrl = "https://www.dropbox.com/s/share-id-placeholder/mexican_hat_dance.mp3?dl=1";
                    if (audioUrl.contains(".com/s")) {
                        audioPath = Uri.parse(audioUrl).getLastPathSegment();
                    }
                    return audioPath;
                }
                break;
            default:
                break;
        }
        switch (lessonId) {
            case 1:
                // Languages are tested in a fixed order. If no flag is set, audioUrl stays empty
                // and no file is named.
                if (UnlockLesson.isEnglish) {
                    if (lessonStep == 1) {
                        // On step 1 the clip depends on the intro image: index 0 while spriteY is
                        // still above 152, and the step's own clip once it has arrived. This
                        // matches case 1 of updateLessonOne, which plays on arrival.
                        if (spriteY > 152) {
                            audioUrl = AudioDownloader.getGroup1Url(0);
                        } else {
                            audioUrl = AudioDownloader.getGroup1Url(lessonStep);
                        }
                    } else {
                        audioUrl = AudioDownloader.getGroup1Url(lessonStep);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (lessonStep == 1) {
                        if (spriteY > 152) {
                            audioUrl = LessonDownloader.getLesson1Url(0);
                        } else {
                            audioUrl = LessonDownloader.getLesson1Url(lessonStep);
                        }
                    } else {
                        audioUrl = LessonDownloader.getLesson1Url(lessonStep);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (lessonStep == 1) {
                        if (spriteY > 152) {
                            audioUrl = SpanishSpeechDownloader.set1Url(0);
                        } else {
                            audioUrl = SpanishSpeechDownloader.set1Url(lessonStep);
                        }
                    } else {
                        audioUrl = SpanishSpeechDownloader.set1Url(lessonStep);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (lessonStep == 1) {
                        if (spriteY > 152) {
                            audioUrl = LessonDownloader3.getGroup1Url(0);
                        } else {
                            audioUrl = LessonDownloader3.getGroup1Url(lessonStep);
                        }
                    } else {
                        audioUrl = LessonDownloader3.getGroup1Url(lessonStep);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (lessonStep == 1) {
                        if (spriteY > 152) {
                            audioUrl = LessonDownloader2.getGroup1Url(0);
                        } else {
                            audioUrl = LessonDownloader2.getGroup1Url(lessonStep);
                        }
                    } else {
                        audioUrl = LessonDownloader2.getGroup1Url(lessonStep);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (lessonStep == 1) {
                        if (spriteY > 152) {
                            audioUrl = LessonDownloader4.getLessonOneUrl(0);
                        } else {
                            audioUrl = LessonDownloader4.getLessonOneUrl(lessonStep);
                        }
                    } else {
                        audioUrl = LessonDownloader4.getLessonOneUrl(lessonStep);
                    }
                }
                break;

            case 2:
                // Lesson two passes the step straight through for every language, with no special
                // cases.
                if (UnlockLesson.isEnglish) {
                    audioUrl = AudioDownloader.getGroup2Url(lessonStep);
                } else if (UnlockLesson.isFrench) {
                    audioUrl = LessonDownloader.getLesson2Url(lessonStep);
                } else if (UnlockLesson.isRussian) {
                    audioUrl = LessonDownloader4.getLessonTwoUrl(lessonStep);
                } else if (UnlockLesson.isSpanish) {
                    audioUrl = SpanishSpeechDownloader.set2Url(lessonStep);
                } else if (UnlockLesson.isPortuguese) {
                    audioUrl = LessonDownloader3.getGroup2Url(lessonStep);
                } else if (UnlockLesson.isIndonesian) {
                    audioUrl = LessonDownloader2.getGroup2Url(lessonStep);
                }
                break;

            case 3:
                if (UnlockLesson.isEnglish) {
                    // Lesson three step 17 is the Mexican hat playing step and has no narration.
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (repeatFirst) {
                            audioUrl = AudioDownloader.getGroup3Url(14);
                        } else {
                            audioUrl = AudioDownloader.getGroup3Url(17);
                        }
                    } else if (lessonStep == 19 && repeatAgain) {
                        audioUrl = AudioDownloader.getGroup3Url(14);
                    } else {
                        audioUrl = AudioDownloader.getGroup3Url(lessonStep);
                    }
                } else if (UnlockLesson.isFrench) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (repeatFirst) {
                            audioUrl = LessonDownloader.getLesson3Url(14);
                        } else {
                            audioUrl = LessonDownloader.getLesson3Url(17);
                        }
                    } else if (lessonStep == 19 && repeatAgain) {
                        audioUrl = LessonDownloader.getLesson3Url(14);
                    } else {
                        audioUrl = LessonDownloader.getLesson3Url(lessonStep);
                    }
                } else if (UnlockLesson.isRussian) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (repeatFirst) {
                            audioUrl = LessonDownloader4.getLessonThreeUrl(14);
                        } else {
                            audioUrl = LessonDownloader4.getLessonThreeUrl(17);
                        }
                    } else if (lessonStep == 19 && repeatAgain) {
                        audioUrl = LessonDownloader4.getLessonThreeUrl(14);
                    } else {
                        audioUrl = LessonDownloader4.getLessonThreeUrl(lessonStep);
                    }
                } else if (UnlockLesson.isSpanish) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (repeatFirst) {
                            audioUrl = SpanishSpeechDownloader.set3Url(14);
                        } else {
                            audioUrl = SpanishSpeechDownloader.set3Url(17);
                        }
                    } else if (lessonStep == 19 && repeatAgain) {
                        audioUrl = SpanishSpeechDownloader.set3Url(14);
                    } else {
                        audioUrl = SpanishSpeechDownloader.set3Url(lessonStep);
                    }
                } else if (UnlockLesson.isPortuguese) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (repeatFirst) {
                            audioUrl = LessonDownloader3.getGroup3Url(14);
                        } else {
                            audioUrl = LessonDownloader3.getGroup3Url(17);
                        }
                    } else if (lessonStep == 19 && repeatAgain) {
                        audioUrl = LessonDownloader3.getGroup3Url(14);
                    } else {
                        audioUrl = LessonDownloader3.getGroup3Url(lessonStep);
                    }
                } else if (UnlockLesson.isIndonesian) {
                    if (lessonStep == 17) {
                        return "";
                    } else if (lessonStep == 14) {
                        if (repeatFirst) {
                            audioUrl = LessonDownloader2.getGroup3Url(14);
                        } else {
                            audioUrl = LessonDownloader2.getGroup3Url(17);
                        }
                    } else if (lessonStep == 19 && repeatAgain) {
                        audioUrl = LessonDownloader2.getGroup3Url(14);
                    } else {
                        audioUrl = LessonDownloader2.getGroup3Url(lessonStep);
                    }
                }
                break;

            default:
                break;
        }
        // Only an address containing .com/s gives a file name. Otherwise audioPath stays empty, as
        // it was cleared at the start.
        if (audioUrl.contains(".com/s")) {
            audioPath = Uri.parse(audioUrl).getLastPathSegment();
        }
        return audioPath;
    }

    /**
     * Plays whichever source is loaded, the asset first, and only when narration is on. With
     * neither source set nothing happens; after start, audioFd is dropped and assetFd closed, so
     * each play needs a fresh load.
     */
    private void playAudio(int volume) {
        if (audioOn) {
            try {
                if (assetFd != null || audioFd != null) {
                    player.reset();
                }
                if (assetFd != null) {
                    player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                } else if (audioFd != null) {
                    player.setDataSource(audioFd);
                }
                if (assetFd != null || audioFd != null) {
                    // The int volume goes to both channels, where 1 means full volume.
                    player.setVolume(volume, volume);
                    player.prepare();
                    player.start();
                    audioFd = null;
                    if (assetFd != null) {
                        assetFd.close();
                        assetFd = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the bundled asset before closing the previous one, so a failed open keeps the old
     * descriptor. Errors are ignored.
     */
    private void openAssetSound(String assetKey) {
        try {
            AssetFileDescriptor opened = activity.getAssets().openFd(assetKey);
            if (assetFd != null) {
                assetFd.close();
            }
            assetFd = opened;
        } catch (Exception e) {
        }
    }

    /**
     * Text helpers.
     */

    // Index of the first space at or after position 39, cached for the last text
    private int findWrapIndex(String text) {
        // Returns the first space at or after index 39, or 39 if there is none. Worked: spaces at
        // 37 and 44 in a 60-character hint give 44, so the first line holds 44 characters. The
        // result is cached by string equality, so the per-frame redraw scans again only when the
        // hint changes.
        if (!wrapText.equals(text)) {
            wrapPos = 39;
            wrapText = text;
            textLength = text.length();
            for (int i = wrapPos; i < textLength; i++) {
                if (text.charAt(i) == ' ') {
                    wrapPos = i;
                    break;
                }
            }
            return wrapPos;
        }
        return wrapPos;
    }

    /**
     * Returns the renderer's width for the text. lastTextWidth only records the latest value and
     * does not change the result.
     */
    private float measureText(String text, Renderer renderer) {
        textWidth = renderer.measureText(text);
        if (lastTextWidth == textWidth) {
            return textWidth;
        } else {
            lastTextWidth = textWidth;
            return textWidth;
        }
    }
}
