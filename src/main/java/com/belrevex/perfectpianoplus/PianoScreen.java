/*
 * Runs an on-screen piano keyboard. update passes the pending touch events to handleTouches, which
 * maps fixed hit boxes to note sounds, octave changes, a song menu, host track playback and
 * recording. After the touch loop, handleTouches advances the octave slides and a timer-driven
 * animation step, and present draws from the same fields. The selected octave is held in six
 * keySel flags that the selectKey helpers keep exclusive. keyImage names the octave overlay on
 * screen and changes only when a slide finishes, so the slide code reads it as the starting
 * octave. Key highlights come from touches or, during playback, from markTouchedKeys testing two
 * randomly moved demo positions, and static flags such as playing, recording and playMode are also
 * read by pause and resume.
 */
package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.game.framework.Image;
import com.game.framework.Input;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.GameHost;

import com.game.framework.impl.AndroidInput;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Piano keyboard screen. update handles touches and advances timers; present draws. recording,
 * playing, playMode, canStart, speed, animateKeys and ready are static, so they are shared with
 * the rest of the program and outlive this instance.
 */
public class PianoScreen extends Screen {
    /**
     * True between the host.startRecording and host.stopRecording calls made by the record button.
     * While it is set, the timed step alternates recordImage and present draws that image instead
     * of recTexture.
     */
    public static boolean recording;
    /**
     * Set by the play/pause button and cleared by that button, the audio-browser button and the
     * recordings button. While it is true, update clears glows each frame, markTouchedKeys runs
     * and present shows the animated indicator and demo hands.
     */
    public static boolean playing;
    /**
     * Set to 1 after resuming the host track and to 2 after pausing it. present draws the pause
     * image for 1, the play image for 2, and nothing at that spot for other values, including the
     * initial 0.
     */
    public static int playMode;
    /**
     * White-key highlight flags, numbered left to right across the ten white keys. present draws a
     * shadow over key n when glowKeyn is set and the menu is closed.
     */
    boolean glowKey1;
    boolean glowKey2;
    boolean glowKey3;
    boolean glowKey4;
    boolean glowKey5;
    boolean glowKey6;
    boolean glowKey7;
    boolean glowKey8;
    boolean glowKey9;
    boolean glowKey10;
    /**
     * Black-key highlight flags, numbered left to right across the seven black keys and drawn as
     * lilShadowTexture at y 132.
     */
    boolean glowTop1;
    boolean glowTop2;
    boolean glowTop3;
    boolean glowTop4;
    boolean glowTop5;
    boolean glowTop6;
    boolean glowTop7;
    /**
     * Shadow position of the last black key lit by a touch or by markTouchedKeys. The initial 53,
     * 132 is glowTop1's drawing spot.
     */
    int highlightX = 53;
    int highlightY = 132;

    /**
     * Only read here. While it is false, touches on the play/pause button are ignored.
     */
    public static boolean canStart;
    /**
     * Seconds per animation step in the timed loop at the end of handleTouches, and each song
     * button sets its own value. Example: at 0.20 with a 0.5 s frame, the loop runs twice (0.5 →
     * 0.3 → 0.1) and keeps 0.1 s for the next frame.
     */
    public static float speed = 0.20f;

    /**
     * Running total of every delta passed to handleTouches since construction.
     */
    float elapsed = 0;
    /**
     * Time not yet consumed by whole speed-long steps. Carrying this remainder over makes the step
     * rate independent of frame rate.
     */
    float stepTimer = 0;

    /**
     * Loaded from the "animate" preference in the constructor. When it is false, present keeps
     * showing the static selected octave even during playback.
     */
    public static boolean animateKeys = true;
    /**
     * Frame lists cycled by the timed step. Blink and record alternate between two images, and
     * waveFrames walks the six octave overlays. The low and high lists are sampled with
     * nextInt(3), so their repeated first image is chosen with probability 2/3.
     */
    ArrayList<Image> blinkFrames = new ArrayList<>(2);
    ArrayList<Image> waveFrames = new ArrayList<>(6);
    ArrayList<Image> recordFrames = new ArrayList<>(2);
    ArrayList<Image> lowFrames = new ArrayList<>(3);
    ArrayList<Image> highFrames = new ArrayList<>(3);

    /**
     * Hand images drawn at the two demo positions; they are picked again from highFrames and
     * lowFrames on every timed step.
     */
    private Image leftTop = Assets.leftHand1Texture;
    private Image rightTop = Assets.rightHand1Texture;
    /**
     * Two demo positions moved at random on every timed step. After its fix-up, the first x lies
     * in 0–337 and the second in 400–719, and markTouchedKeys tests the first against the left
     * keys and the second against the right keys.
     */
    private int demoX1 = 5;
    private int demoY1 = 350;
    private int demoX2 = 670;
    private int demoY2 = 350;
    /**
     * Octave overlay shown when not animating, one of the c1–c6 textures. The slide code compares
     * against it to learn the direction, so it is replaced only when a slide reaches its end.
     */
    private Image keyImage;
    private Image blinkImage = Assets.beatAnim1Texture;

    /**
     * Overlay shown while a song or track plays with animateKeys on. It is stepped through
     * waveFrames, and present derives the indicator position from it.
     */
    private Image keyImageAnim;
    private Image recordImage = Assets.recAnimOneTexture;
    /**
     * Indices into blinkFrames and recordFrames, both wrapped with % 2.
     */
    int blinkIndex = 0;
    int recordIndex = 0;
    /**
     * Touch handling, and the controls that present draws, both require Running.
     */
    PlayState state = PlayState.Running;
    /**
     * Position in waveFrames, wrapped with % 6.
     */
    private int waveIndex = 0;

    /**
     * The same game object cast two ways in the constructor. host makes the track, recording and
     * permission calls, and activity reads preferences and posts toasts.
     */
    GameHost host;
    Activity activity;

    /**
     * X at which pianoScrollerTexture is drawn during a slide; slides move it between 0 and -800
     * at 700 px per second. Because it is an int, each compound step truncates toward zero: from 0
     * with delta 1/60, 0 − 11.67 stores -11.
     */
    private int slideOffset;
    /**
     * Set by the right arrow. animateScroll clears it after sliding to -800 and moving one octave
     * up.
     */
    private boolean scrollBackward;
    /**
     * Set by the left arrow. animateScroll clears it after sliding to 0 and moving one octave
     * down.
     */
    private boolean scrollForward;

    /**
     * Checked after animateScroll. The first slides to 0 and selects octave 1; the second slides
     * to -800 and selects octave 4.
     */
    private boolean autoScrollForward;
    private boolean autoScrollBack;
    /**
     * While it is true, present draws the song menu and the key and octave boxes are skipped. The
     * close button, the song buttons and the record button still respond.
     */
    private boolean menuOpen;


    /**
     * True from a song button until stopSongs. Song buttons are ignored while it is set.
     */
    boolean songActive;
    /**
     * Set to true by the constructor.
     */
    public static boolean ready;
    /**
     * Selected octave, 1 to 6. The selectKey helpers keep exactly one flag set, and the
     * constructor starts at octave 4.
     */
    boolean keySel1;
    boolean keySel2;
    boolean keySel3;
    boolean keySel4;
    boolean keySel5;
    boolean keySel6;
    /**
     * True while a slide started by picking an octave directly is running; it is cleared when
     * slideOffset reaches the target.
     */
    private boolean scrolling;
    Random random;

    enum PlayState {
        Running, Paused;
    }

    /**
     * Titles shown in a toast when a song starts. handleTouches indexes this array by fixed
     * positions, so reordering entries changes which title each button shows.
     */
    public static String[] songNames = {"Twinkle Twinkle Little Star", "Jingle Bells-James Pierpont", "We Wish You a Merry Christmas",
        "Happy Birthday", "Amazing Grace", "A Long Time Ago-Irish Folk Song", "Green sleeves", "Apologize-One public, Timbaland",
        "Canon in D-Johann Pachelbel", "Silent Night", "Auld Lang Syne", "Beethoven_Fur_Elise", "Bridal Chorus-Wagner", "Red River Valley-Canadian Folk Song", "Again"};

    /**
     * Both casts throw ClassCastException unless the game is also a GameHost and an Activity. The
     * frame lists are sized so the % 2 and % 6 wraps and nextInt(3) stay in range.
     */
    public PianoScreen(Game synthEng) {
        super(synthEng);
        host = (GameHost) synthEng;
        activity = (Activity) synthEng;
        ready = true;
        slideOffset = 0;
        scrollBackward = false;
        scrollForward = false;
        songActive = false;
        playing = false;
        keySel1 = false;
        keySel2 = false;
        keySel3 = false;
        keySel4 = true;
        keySel5 = false;
        keySel6 = false;
        scrolling = false;
        // Defaults to true when the preference was never stored.
        animateKeys = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("animate", true);
        // Both overlays start at octave 4, matching keySel4 below.
        keyImage = Assets.c4Texture;
        keyImageAnim = Assets.c4Texture;
        recordFrames.add(Assets.recAnimOneTexture);
        recordFrames.add(Assets.recAnimTwoTexture);
        // Right-hand images go into lowFrames and left-hand images into highFrames, and each
        // repeated first entry doubles its chance under nextInt(3).
        lowFrames.add(Assets.rightHand1Texture);
        lowFrames.add(Assets.rightHand1Texture);
        lowFrames.add(Assets.rightHand2Texture);
        highFrames.add(Assets.leftHand1Texture);
        highFrames.add(Assets.leftHand1Texture);
        highFrames.add(Assets.leftHand2Texture);
        blinkFrames.add(Assets.beatAnim1Texture);
        blinkFrames.add(Assets.beatAnim2Texture);
        // Order matters: waveIndex 0–5 maps to c1–c6, and present maps keyImageAnim back to an
        // indicator x.
        waveFrames.add(Assets.c1Texture);
        waveFrames.add(Assets.c2Texture);
        waveFrames.add(Assets.c3Texture);
        waveFrames.add(Assets.c4Texture);
        waveFrames.add(Assets.c5Texture);
        waveFrames.add(Assets.c6Texture);
        random = new Random();
    }

    @Override
    public void update(float delta) {
        // During playback all glows are cleared every frame, so markTouchedKeys, run later in
        // handleTouches, shows only the current demo positions. Outside playback, glows last until
        // a touch up.
        if (songActive || playing) {
            glowKey1 = false;
            glowKey2 = false;
            glowKey3 = false;
            glowKey4 = false;
            glowKey5 = false;
            glowKey6 = false;
            glowKey7 = false;
            glowKey8 = false;
            glowKey9 = false;
            glowKey10 = false;
            glowTop1 = false;
            glowTop2 = false;
            glowTop3 = false;
            glowTop4 = false;
            glowTop5 = false;
            glowTop6 = false;
            glowTop7 = false;
        }
        List<Input.TouchEvent> glyphs = engine.getInput().getTouchEvents();
        if (state == PlayState.Running) {
            // A loading dialog still showing is cancelled on the first Running update, when this
            // screen begins taking input.
            if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
                ResourceLoadingScene.loadingDialog.cancel();
            }
            // delta is passed along because handleTouches also advances the slides and the timed
            // step after its touch loop.
            handleTouches(glyphs, delta);
        }
    }

    /**
     * For example, the record hit box (x 607–666, y 126–185) matches recordButton drawn at (607,
     * 126). Events of type 0 trigger actions and events of type 1 clear every glow flag.
     */
    private void handleTouches(List<Input.TouchEvent> glyphs, float delta) {
        int size = glyphs.size();
        Input.TouchEvent touch = null;
        // Events are handled in order. A touch down and its touch up in the same batch therefore
        // set and then clear the glow within one frame, and no shadow is drawn for it.
        for (int i = 0; i < size; i++) {
            try {
                touch = glyphs.get(i);
            } catch (Exception e) {
            }
            // Octave boxes, arrows and keys are tested only with the menu closed. Several boxes
            // overlap, so one touch can run more than one branch: x 320, y 190 selects octave 1
            // and then octave 2, and the later choice stands.
            if (menuOpen == false) {
                // octave selector
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 283 && touch.x <= 330) && (touch.y >= 180 && touch.y <= 208)) {
                    // Picking octave 1 from another octave starts a slide from -800 up to 0.
                    // Picking it while octave 1 is shown starts nothing.
                    selectKey1();
                    if (keyImage != Assets.c1Texture) {
                        scrolling = true;
                        slideOffset = -800;
                    }
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 307 && touch.x <= 354) && (touch.y >= 180 && touch.y <= 208)) {
                    selectKey2();
                    // scrolling is reset first, so picking the octave already shown leaves no
                    // slide running. From a lower octave the overlay slides from 0 down to -800;
                    // from a higher one it slides from -800 up to 0.
                    scrolling = false;
                    if (keyImage != Assets.c2Texture) {
                        scrolling = true;
                        if (keyImage == Assets.c1Texture) {
                            slideOffset = 0;
                        } else if (keyImage == Assets.c3Texture || keyImage == Assets.c4Texture || keyImage == Assets.c5Texture || keyImage == Assets.c6Texture) {
                            slideOffset = -800;
                        }
                    }
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 342 && touch.x <= 389) && (touch.y >= 180 && touch.y <= 208)) {
                    selectKey3();
                    scrolling = false;
                    if (keyImage != Assets.c3Texture) {
                        scrolling = true;
                        if (keyImage == Assets.c1Texture || keyImage == Assets.c2Texture) {
                            slideOffset = 0;
                        } else if (keyImage == Assets.c4Texture || keyImage == Assets.c5Texture || keyImage == Assets.c6Texture) {
                            slideOffset = -800;
                        }
                    }
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 388 && touch.x <= 435) && (touch.y >= 180 && touch.y <= 208)) {
                    selectKey4();
                    scrolling = false;
                    if (keyImage != Assets.c4Texture) {
                        scrolling = true;
                        if (keyImage == Assets.c1Texture || keyImage == Assets.c2Texture || keyImage == Assets.c3Texture) {
                            slideOffset = 0;
                        } else if (keyImage == Assets.c5Texture || keyImage == Assets.c6Texture) {
                            slideOffset = -800;
                        }
                    }
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 434 && touch.x <= 481) && (touch.y >= 180 && touch.y <= 208)) {
                    selectKey5();
                    scrolling = false;
                    if (keyImage != Assets.c5Texture) {
                        scrolling = true;
                        if (keyImage == Assets.c1Texture || keyImage == Assets.c2Texture || keyImage == Assets.c3Texture || keyImage == Assets.c4Texture) {
                            slideOffset = 0;
                        } else if (keyImage == Assets.c6Texture) {
                            slideOffset = -800;
                        }
                    }
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 475 && touch.x <= 522) && (touch.y >= 180 && touch.y <= 208)) {
                    // Octave 6 has no higher neighbour, so a change to it slides from 0 down to
                    // -800.
                    selectKey6();
                    if (keyImage != Assets.c6Texture) {
                        scrolling = true;
                        slideOffset = 0;
                    }
                }
                // Left arrow: the slide that animateScroll ends by moving one octave down starts
                // at -800. At octave 1, scrollForward stays false and only the offset is reset.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 191 && touch.x <= 279) && (touch.y >= 179 && touch.y <= 211)) {
                    if (keyImage != Assets.c1Texture) {
                        scrollForward = true;
                    }
                    scrolling = false;
                    slideOffset = -800;
                }
                // Right arrow: the slide that animateScroll ends by moving one octave up starts at
                // 0. At octave 6, only the offset is reset.
                if (touch.type == AndroidInput.TOUCH_DOWN && (touch.x >= 524 && touch.x <= 615) && (touch.y >= 178 && touch.y <= 211)) {
                    if (keyImage != Assets.c6Texture) {
                        scrollBackward = true;
                    }
                    scrolling = false;
                    slideOffset = 0;
                }

                // white keys, the sound depends on the selected octave
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 0 && touch.x <= 47) && (touch.y >= 190 && touch.y <= 480)
                        || (touch.x >= 0 && touch.x <= 80) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    // The first set keySel flag picks the octave; with keySel4 this box plays
                    // c4Sound. The box joins a narrow strip between black keys with a wider lower
                    // band, so x 60, y 400 lands here while x 60, y 250 hits the first black key.
                    if (keySel1) {
                        Assets.c1Sound.play(1);
                    } else if (keySel2) {
                        Assets.c2Sound.play(1);
                    } else if (keySel3) {
                        Assets.c3Sound.play(1);
                    } else if (keySel4) {
                        Assets.c4Sound.play(1);
                    } else if (keySel5) {
                        Assets.c5Sound.play(1);
                    } else if (keySel6) {
                        Assets.c6Sound.play(1);
                    }
                    glowKey1On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 101 && touch.x <= 141) && (touch.y >= 190 && touch.y <= 480)
                        || (touch.x >= 83 && touch.x <= 159) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        Assets.d1Sound.play(1);
                    } else if (keySel2) {
                        Assets.d2Sound.play(1);
                    } else if (keySel3) {
                        Assets.d3Sound.play(1);
                    } else if (keySel4) {
                        Assets.d4Sound.play(1);
                    } else if (keySel5) {
                        Assets.d5Sound.play(1);
                    } else if (keySel6) {
                        Assets.d6Sound.play(1);
                    }
                    glowKey2On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 194 && touch.x <= 238) && (touch.y >= 230 && touch.y <= 480)
                        || (touch.x >= 161 && touch.x <= 238) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        Assets.e1Sound.play(1);
                    } else if (keySel2) {
                        Assets.e2Sound.play(1);
                    } else if (keySel3) {
                        Assets.e3Sound.play(1);
                    } else if (keySel4) {
                        Assets.e4Sound.play(1);
                    } else if (keySel5) {
                        Assets.e5Sound.play(1);
                    } else if (keySel6) {
                        Assets.e6Sound.play(1);
                    }
                    glowKey3On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 242 && touch.x <= 284) && (touch.y >= 230 && touch.y <= 480)
                        || (touch.x >= 242 && touch.x <= 319) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        Assets.f1Sound.play(1);
                    } else if (keySel2) {
                        Assets.f2Sound.play(1);
                    } else if (keySel3) {
                        Assets.f3Sound.play(1);
                    } else if (keySel4) {
                        Assets.f4Sound.play(1);
                    } else if (keySel5) {
                        Assets.f5Sound.play(1);
                    } else if (keySel6) {
                        Assets.f6Sound.play(1);
                    }
                    glowKey4On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 338 && touch.x <= 375) && (touch.y >= 230 && touch.y <= 480)
                        || (touch.x >= 332 && touch.x <= 400) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        Assets.g1Sound.play(1);
                    } else if (keySel2) {
                        Assets.g2Sound.play(1);
                    } else if (keySel3) {
                        Assets.g3Sound.play(1);
                    } else if (keySel4) {
                        Assets.g4Sound.play(1);
                    } else if (keySel5) {
                        Assets.g5Sound.play(1);
                    } else if (keySel6) {
                        Assets.g6Sound.play(1);
                    }
                    glowKey5On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 429 && touch.x <= 465) && (touch.y >= 230 && touch.y <= 480)
                        || (touch.x >= 401 && touch.x <= 479) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        Assets.a1Sound.play(1);
                    } else if (keySel2) {
                        Assets.a2Sound.play(1);
                    } else if (keySel3) {
                        Assets.a3Sound.play(1);
                    } else if (keySel4) {
                        Assets.a4Sound.play(1);
                    } else if (keySel5) {
                        Assets.a5Sound.play(1);
                    } else if (keySel6) {
                        Assets.a6Sound.play(1);
                    }
                    glowKey6On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 518 && touch.x <= 559) && (touch.y >= 230 && touch.y <= 480)
                        || (touch.x >= 481 && touch.x <= 559) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        Assets.b1Sound.play(1);
                    } else if (keySel2) {
                        Assets.b2Sound.play(1);
                    } else if (keySel3) {
                        Assets.b3Sound.play(1);
                    } else if (keySel4) {
                        Assets.b4Sound.play(1);
                    } else if (keySel5) {
                        Assets.b5Sound.play(1);
                    } else if (keySel6) {
                        Assets.b6Sound.play(1);
                    }
                    glowKey7On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 562 && touch.x <= 610) && (touch.y >= 230 && touch.y <= 480)
                        || (touch.x >= 562 && touch.x <= 640) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        // Key 8 is the next octave's C, so octave n plays c(n+1); with keySel6 it
                        // plays c7Sound.
                        Assets.c2Sound.play(1);
                    } else if (keySel2) {
                        Assets.c3Sound.play(1);
                    } else if (keySel3) {
                        Assets.c4Sound.play(1);
                    } else if (keySel4) {
                        Assets.c5Sound.play(1);
                    } else if (keySel5) {
                        Assets.c6Sound.play(1);
                    } else if (keySel6) {
                        Assets.c7Sound.play(1);
                    }
                    glowKey8On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 661 && touch.x <= 700) && (touch.y >= 190 && touch.y <= 480)
                        || (touch.x >= 643 && touch.x <= 720) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        // Key 9 likewise plays the next octave's D.
                        Assets.d2Sound.play(1);
                    } else if (keySel2) {
                        Assets.d3Sound.play(1);
                    } else if (keySel3) {
                        Assets.d4Sound.play(1);
                    } else if (keySel4) {
                        Assets.d5Sound.play(1);
                    } else if (keySel5) {
                        Assets.d6Sound.play(1);
                    } else if (keySel6) {
                        Assets.d7Sound.play(1);
                    }
                    glowKey9On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && (((touch.x >= 752 && touch.x <= 800) && (touch.y >= 190 && touch.y <= 480)
                        || (touch.x >= 720 && touch.x <= 800) && (touch.y >= 330 && touch.y <= 480))
                )) {
                    if (keySel1) {
                        // Key 10 plays the next octave's E.
                        Assets.e2Sound.play(1);
                    } else if (keySel2) {
                        Assets.e3Sound.play(1);
                    } else if (keySel3) {
                        Assets.e4Sound.play(1);
                    } else if (keySel4) {
                        Assets.e5Sound.play(1);
                    } else if (keySel5) {
                        Assets.e6Sound.play(1);
                    } else if (keySel6) {
                        Assets.e7Sound.play(1);
                    }
                    glowKey10On();
                }
                // black keys
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 53) && (touch.x <= 100)) && (touch.y >= 196 && touch.y <= 325)) {
                    // Black keys play the Alt sounds. Their boxes end at y 325, above the white
                    // keys' lower band, so the two kinds of box meet only where the x ranges
                    // allow.
                    if (keySel1) {
                        Assets.c1AltSound.play(1);
                    } else if (keySel2) {
                        Assets.c2AltSound.play(1);
                    } else if (keySel3) {
                        Assets.c3AltSound.play(1);
                    } else if (keySel4) {
                        Assets.c4AltSound.play(1);
                    } else if (keySel5) {
                        Assets.c5AltSound.play(1);
                    } else if (keySel6) {
                        Assets.c6AltSound.play(1);
                    }
                    glowTop1On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 146) && (touch.x <= 192)) && (touch.y >= 196 && touch.y <= 325)) {
                    if (keySel1) {
                        Assets.d1AltSound.play(1);
                    } else if (keySel2) {
                        Assets.d2AltSound.play(1);
                    } else if (keySel3) {
                        Assets.d3AltSound.play(1);
                    } else if (keySel4) {
                        Assets.d4AltSound.play(1);
                    } else if (keySel5) {
                        Assets.d5AltSound.play(1);
                    } else if (keySel6) {
                        Assets.d6AltSound.play(1);
                    }
                    glowTop2On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 289) && (touch.x <= 336)) && (touch.y >= 236 && touch.y <= 325)) {
                    if (keySel1) {
                        Assets.f1AltSound.play(1);
                    } else if (keySel2) {
                        Assets.f2AltSound.play(1);
                    } else if (keySel3) {
                        Assets.f3AltSound.play(1);
                    } else if (keySel4) {
                        Assets.f4AltSound.play(1);
                    } else if (keySel5) {
                        Assets.f5AltSound.play(1);
                    } else if (keySel6) {
                        Assets.f6AltSound.play(1);
                    }
                    glowTop3On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 378) && (touch.x <= 427)) && (touch.y >= 236 && touch.y <= 325)) {
                    if (keySel1) {
                        Assets.g1AltSound.play(1);
                    } else if (keySel2) {
                        Assets.g2AltSound.play(1);
                    } else if (keySel3) {
                        Assets.g3AltSound.play(1);
                    } else if (keySel4) {
                        Assets.g4AltSound.play(1);
                    } else if (keySel5) {
                        Assets.g5AltSound.play(1);
                    } else if (keySel6) {
                        Assets.g6AltSound.play(1);
                    }
                    glowTop4On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 469) && (touch.x <= 517)) && (touch.y >= 236 && touch.y <= 325)) {
                    if (keySel1) {
                        Assets.a1AltSound.play(1);
                    } else if (keySel2) {
                        Assets.a2AltSound.play(1);
                    } else if (keySel3) {
                        Assets.a3AltSound.play(1);
                    } else if (keySel4) {
                        Assets.a4AltSound.play(1);
                    } else if (keySel5) {
                        Assets.a5AltSound.play(1);
                    } else if (keySel6) {
                        Assets.a6AltSound.play(1);
                    }
                    glowTop5On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 612) && (touch.x <= 660)) && (touch.y >= 196 && touch.y <= 325)) {
                    if (keySel1) {
                        // For octaves 1 to 5 this key plays the next octave's C Alt sound, the
                        // black-key match for key 8.
                        Assets.c2AltSound.play(1);
                    } else if (keySel2) {
                        Assets.c3AltSound.play(1);
                    } else if (keySel3) {
                        Assets.c4AltSound.play(1);
                    } else if (keySel4) {
                        Assets.c5AltSound.play(1);
                    } else if (keySel5) {
                        Assets.c6AltSound.play(1);
                    } else if (keySel6) {
                        Assets.c6AltSound.play(1);
                    }
                    glowTop6On();
                }
                if (touch.type == AndroidInput.TOUCH_DOWN && ((touch.x >= 707) && (touch.x <= 751)) && (touch.y >= 196 && touch.y <= 325)) {
                    if (keySel1) {
                        Assets.d2AltSound.play(1);
                    } else if (keySel2) {
                        Assets.d3AltSound.play(1);
                    } else if (keySel3) {
                        Assets.d4AltSound.play(1);
                    } else if (keySel4) {
                        Assets.d5AltSound.play(1);
                    } else if (keySel5) {
                        Assets.d6AltSound.play(1);
                    } else if (keySel6) {
                        Assets.d7AltSound.play(1);
                    }
                    glowTop7On();
                }
            }
            // These boxes are tested on every touch down, menu open or not. Only play/pause checks
            // menuOpen itself, so the record button works with the menu open.
            if (touch.type == AndroidInput.TOUCH_DOWN) {
                // Play/pause: pausing also stops any menu song through stopSongs. playMode tells
                // present which button image to draw.
                if ((touch.x >= 205 && touch.x <= 243) && (touch.y >= 153 && touch.y <= 191) && menuOpen == false && canStart) {
                    if (playing) {
                        playing = false;
                        playMode = 2;
                        host.pauseTrack();
                        stopSongs();
                    } else {
                        host.resumeTrack();
                        playing = true;
                        playMode = 1;
                    }
                }
                if (touch.x >= 607 && touch.x <= 666 && (touch.y >= 126 && touch.y <= 185)) {
                    // From API 23 permissions are granted at run time. One tap requests only the
                    // first missing permission, and recording starts on a later tap once both are
                    // held.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!host.hasRecordPermission()) {
                            host.requestRecordPermissionOnUi();
                        } else if (!host.hasStoragePermission()) {
                            host.requestStoragePermissionsOnUi();
                        } else if (!recording) {
                            host.startRecording();
                            recording = true;
                        } else {
                            host.stopRecording(false);
                            recording = false;
                        }
                    } else {
                        // Before API 23 the permissions are not checked, and a tap simply toggles
                        // recording.
                        if (!recording) {
                            host.startRecording();
                            recording = true;
                        } else {
                            host.stopRecording(false);
                            recording = false;
                        }
                    }
                }
                // With the menu open, the close box and the song boxes are live; with it closed,
                // the side buttons and the stop-song button are.
                if (menuOpen == true) {
                    if (touch.x >= 270 && touch.x <= 320 && (touch.y >= 75 && touch.y <= 115)) {
                        menuOpen = false;
                    }
                    if (songActive == false) {
                        // Song hit boxes match the ten songButton draws in present: x = 8, 64,
                        // 122, 177, 233 at y = 108 (y 108–153) and y = 169 (y 169–214).
                        if (touch.x >= 8 && touch.x <= 53 && (touch.y >= 108 && touch.y <= 153)) {
                            // The song loops until stopSongs, and speed sets the animation step
                            // length for it.
                            Assets.furEliseMidi.start();
                            Assets.furEliseMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            // At 0.19 s per step, the six wave frames complete a cycle in about
                            // 1.14 s.
                            speed = 0.19f;
                            // The index must match the song's position in songNames; 11 is
                            // "Beethoven_Fur_Elise".
                            message(songNames[11]);
                        }
                        if (touch.x >= 64 && touch.x <= 110 && (touch.y >= 108 && touch.y <= 153)) {
                            Assets.merryChristmasMidi.start();
                            Assets.merryChristmasMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.25f;
                            message(songNames[2]);
                        }
                        if (touch.x >= 122 && touch.x <= 167 && (touch.y >= 108 && touch.y <= 153)) {
                            Assets.apologizeMidi.start();
                            Assets.apologizeMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.20f;
                            message(songNames[7]);
                        }
                        if (touch.x >= 177 && touch.x <= 222 && (touch.y >= 108 && touch.y <= 153)) {
                            Assets.greensleevesMidi.start();
                            Assets.greensleevesMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.25f;
                            message(songNames[6]);
                        }
                        if (touch.x >= 233 && touch.x <= 278 && (touch.y >= 108 && touch.y <= 153)) {
                            Assets.canonInDMidi.start();
                            Assets.canonInDMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.25f;
                            message(songNames[8]);
                        }
                        if (touch.x >= 8 && touch.x <= 53 && (touch.y >= 169 && touch.y <= 214)) {
                            Assets.silentNightMidi.start();
                            Assets.silentNightMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            // Silent Night and Happy Birthday use 0.30 s, the longest step here,
                            // so their animation runs slowest.
                            speed = 0.30f;
                            message(songNames[9]);
                        }
                        if (touch.x >= 64 && touch.x <= 110 && (touch.y >= 169 && touch.y <= 214)) {
                            Assets.amazingGraceMidi.start();
                            Assets.amazingGraceMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.25f;
                            message(songNames[4]);
                        }
                        if (touch.x >= 122 && touch.x <= 167 && (touch.y >= 169 && touch.y <= 214)) {
                            Assets.jingleBellsMidi.start();
                            Assets.jingleBellsMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            // Jingle Bells uses 0.17 s, the shortest step here, so its animation
                            // runs fastest.
                            speed = 0.17f;
                            message(songNames[1]);
                        }
                        if (touch.x >= 177 && touch.x <= 222 && (touch.y >= 169 && touch.y <= 214)) {
                            Assets.twinkleMidi.start();
                            Assets.twinkleMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.24f;
                            message(songNames[0]);
                        }
                        if (touch.x >= 234 && touch.x <= 279 && (touch.y >= 169 && touch.y <= 214)) {
                            Assets.happyBirthdayMidi.start();
                            Assets.happyBirthdayMidi.setLooping(true);
                            songActive = true;
                            menuOpen = false;
                            speed = 0.30f;
                            message(songNames[3]);
                        }
                    }
                } else {
                    // Song menu button: any playing song is stopped first, so songActive is false
                    // and the song boxes respond once the menu is open.
                    if (touch.x >= 5 && touch.x <= 65 && (touch.y >= 135 && touch.y <= 195)) {
                        stopSongs();
                        menuOpen = true;
                    }

                    // Audio browser: it opens if storage access is held; otherwise only the
                    // permission is requested. In both cases a playing track is paused, with the
                    // same steps as the pause button.
                    if (touch.x >= 100 && touch.x <= 160 && (touch.y >= 135 && touch.y <= 195)) {
                        if (host.hasStoragePermission()) {
                            host.openAudioBrowser();
                        } else {
                            host.requestStoragePermissionsOnUi();
                        }
                        if (playing) {
                            playing = false;
                            playMode = 2;
                            host.pauseTrack();
                            stopSongs();
                        }
                    }

                    // Piano recordings list, with the same pause of a playing track.
                    if (touch.x >= 740 && touch.x <= 800 && (touch.y >= 140 && touch.y <= 200)) {
                        host.openPianoRecs(false);
                        if (playing) {
                            playing = false;
                            playMode = 2;
                            host.pauseTrack();
                            stopSongs();
                        }
                    }
                    // The stop-song button is hit-tested only while a song is active, the same
                    // condition under which present draws it at (349, 153).
                    if (songActive && (touch.x >= 349 && touch.x <= 387) && (touch.y >= 153 && touch.y <= 191)) {
                        stopSongs();
                    }
                }
            }
            // A touch of type 1 clears every key highlight, whatever its position.
            if (touch.type == AndroidInput.TOUCH_UP) {
                glowTop1 = false;
                glowTop2 = false;
                glowTop3 = false;
                glowTop4 = false;
                glowTop5 = false;
                glowTop6 = false;
                glowTop7 = false;
                glowKey1 = false;
                glowKey2 = false;
                glowKey3 = false;
                glowKey4 = false;
                glowKey5 = false;
                glowKey6 = false;
                glowKey7 = false;
                glowKey8 = false;
                glowKey9 = false;
                glowKey10 = false;
            }
        }
        // slide the octave overlay towards the selected octave
        if (scrolling) {
            // keyImage still holds the old octave during the slide and so tells each branch its
            // direction; changing it ends the slide. With delta 0.25, an offset rising from -800
            // goes -625, -450, -275, -100, 75, and the next frame pins it to 0.
            if (keySel1) {
                if (slideOffset < 0) {
                    slideOffset += 700f * delta;
                } else {
                    slideOffset = 0;
                    keyImage = Assets.c1Texture;
                    scrolling = false;
                }
            } else if (keySel2) {
                // From octave 1 the overlay slides down toward -800, and from any higher octave it
                // slides up toward 0.
                if (keyImage == Assets.c1Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700f * delta;
                    } else {
                        slideOffset = -800;
                        keyImage = Assets.c2Texture;
                        scrolling = false;
                    }
                } else if (keyImage == Assets.c3Texture || keyImage == Assets.c4Texture || keyImage == Assets.c5Texture || keyImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700f * delta;
                    } else {
                        slideOffset = 0;
                        keyImage = Assets.c2Texture;
                        scrolling = false;
                    }
                }
            } else if (keySel3) {
                if (keyImage == Assets.c1Texture || keyImage == Assets.c2Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700f * delta;
                    } else {
                        slideOffset = -800;
                        keyImage = Assets.c3Texture;
                        scrolling = false;
                    }
                } else if (keyImage == Assets.c4Texture || keyImage == Assets.c5Texture || keyImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700f * delta;
                    } else {
                        slideOffset = 0;
                        keyImage = Assets.c3Texture;
                        scrolling = false;
                    }
                }
            } else if (keySel4) {
                if (keyImage == Assets.c1Texture || keyImage == Assets.c2Texture || keyImage == Assets.c3Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700f * delta;
                    } else {
                        slideOffset = -800;
                        keyImage = Assets.c4Texture;
                        scrolling = false;
                    }
                } else if (keyImage == Assets.c5Texture || keyImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700f * delta;
                    } else {
                        slideOffset = 0;
                        keyImage = Assets.c4Texture;
                        scrolling = false;
                    }
                }
            } else if (keySel5) {
                if (keyImage == Assets.c1Texture || keyImage == Assets.c2Texture || keyImage == Assets.c3Texture || keyImage == Assets.c4Texture) {
                    if (slideOffset > -800) {
                        slideOffset -= 700f * delta;
                    } else {
                        slideOffset = -800;
                        keyImage = Assets.c5Texture;
                        scrolling = false;
                    }
                } else if (keyImage == Assets.c6Texture) {
                    if (slideOffset < 0) {
                        slideOffset += 700f * delta;
                    } else {
                        slideOffset = 0;
                        keyImage = Assets.c5Texture;
                        scrolling = false;
                    }
                }
            } else if (keySel6) {
                if (slideOffset > -800) {
                    slideOffset -= 700f * delta;
                } else {
                    slideOffset = -800;
                    keyImage = Assets.c6Texture;
                    scrolling = false;
                }
            }
        }
        // Arrow slides are advanced after the direct-pick slide, at the same 700 px per second.
        animateScroll(delta);
        // Same rate and limits as the other slides; these end at octave 1 and octave 4, setting
        // both keyImage and keySel.
        if (autoScrollForward) {
            if (slideOffset < 0) {
                slideOffset += 700f * delta;
            } else {
                slideOffset = 0;
                autoScrollForward = false;
                keyImage = Assets.c1Texture;
                selectKey1();
            }
        } else if (autoScrollBack) {
            if (slideOffset > -800) {
                slideOffset -= 700f * delta;
            } else {
                slideOffset = -800;
                autoScrollBack = false;
                keyImage = Assets.c4Texture;
                selectKey4();
            }
        }
        // Must run after the glow reset at the top of update so the demo positions show. It uses
        // the positions from the previous animation step.
        if (songActive || playing) {
            markTouchedKeys();
        }
        elapsed += delta;
        stepTimer += delta;
        // One iteration runs per whole speed interval, and the test is strict. Example: a 1 s
        // stall at speed 0.25 runs three steps (1.0, 0.75, 0.5) and leaves 0.25 for the next
        // frame.
        while (stepTimer > speed) {
            stepTimer -= speed;
            // Wave and blink frames advance only during playback. Hand images, demo positions and
            // the record blink advance on every step.
            if (songActive || playing) {
                // waveIndex runs 0 to 5 and wraps, so the animated indicator sweeps from c1 to c6
                // and back to c1.
                waveIndex = ((++waveIndex) % 6);
                blinkIndex = (++blinkIndex) % 2;
                blinkImage = blinkFrames.get(blinkIndex);
                keyImageAnim = waveFrames.get(waveIndex);
            }
            leftTop = highFrames.get(random.nextInt(3));
            rightTop = lowFrames.get(random.nextInt(3));
            if (recording) {
                recordIndex = (++recordIndex) % 2;
                recordImage = recordFrames.get(recordIndex);
            }
            // Before the fix-up below, demoX1 lies in 0–337 and demoX2 in 0–719.
            demoX1 = (int) (random.nextFloat() * 338);
            demoX2 = (int) (random.nextFloat() * 720);
            // A demoX2 under 400 is moved into the right half: to 400 when demoX1 < 140, otherwise
            // to 670. Example: demoX1 200 and demoX2 150 give demoX2 670.
            if (demoX2 < 400) {
                if (demoX1 < 140) {
                    demoX2 = 400;
                } else {
                    demoX2 = 670;
                }
            }
            demoY1 = (int) (random.nextFloat() * 350);
            // A demoY1 under 133 is pushed down using the previous step's demoY2: to 250 if that
            // was under 200, else to 150.
            if (demoY1 < 133) {
                if (demoY2 < 200) {
                    demoY1 = 250;
                } else {
                    demoY1 = 150;
                }
            }
            // demoY2 is drawn again and fixed up against the new demoY1. Example: demoY1 250 and a
            // raw demoY2 of 60 give 143.
            demoY2 = (int) (random.nextFloat() * 350);
            if (demoY2 < 133) {
                if (demoY1 < 200) {
                    demoY2 = 300;
                } else {
                    demoY2 = 143;
                }
            }
        }

    }

    /**
     * Clears songActive and stops those of the ten song players that report isPlaying. It leaves
     * playing and the host track as they are.
     */
    void stopSongs() {
        songActive = false;
        if (Assets.furEliseMidi.isPlaying()) {
            Assets.furEliseMidi.stop();
        }
        if (Assets.apologizeMidi.isPlaying()) {
            Assets.apologizeMidi.stop();
        }
        if (Assets.greensleevesMidi.isPlaying()) {
            Assets.greensleevesMidi.stop();
        }
        if (Assets.canonInDMidi.isPlaying()) {
            Assets.canonInDMidi.stop();
        }
        if (Assets.silentNightMidi.isPlaying()) {
            Assets.silentNightMidi.stop();
        }
        if (Assets.amazingGraceMidi.isPlaying()) {
            Assets.amazingGraceMidi.stop();
        }
        if (Assets.merryChristmasMidi.isPlaying()) {
            Assets.merryChristmasMidi.stop();
        }
        if (Assets.jingleBellsMidi.isPlaying()) {
            Assets.jingleBellsMidi.stop();
        }
        if (Assets.happyBirthdayMidi.isPlaying()) {
            Assets.happyBirthdayMidi.stop();
        }
        if (Assets.twinkleMidi.isPlaying()) {
            Assets.twinkleMidi.stop();
        }

    }

    /**
     * Draws back to front: top panel, keyboard and overlay, then controls, glows, scroller,
     * navigator, indicator, demo hands, and the menu last so it covers everything else.
     */
    @Override
    public void present(float delta) {
        Renderer renderer = engine.getRenderer();
        renderer.drawBitmap(Assets.pianoTopPanelTexture, 0, 0);
        renderer.drawBitmap(Assets.pianoTexture, 0, 190);
        // The condition groups as (no playback) or (animation off). The static keyImage is shown
        // unless a song or track plays with animation on.
        if (!songActive && !playing || !animateKeys) {
            renderer.drawBitmap(keyImage, 15, 442);
        } else {
            renderer.drawBitmap(keyImageAnim, 15, 442);
        }
        // Outside Running, only the panel, the keyboard and the overlay are drawn.
        if (state == PlayState.Running) {
            // Each button is drawn at the top-left corner of its hit box in handleTouches, for
            // example the song menu box x 5–65, y 135–195.
            renderer.drawBitmap(Assets.songPlayTexture, 5, 135);
            renderer.drawBitmap(Assets.trackLoaderTexture, 100, 135);
            renderer.drawBitmap(Assets.loadRecsTexture, 740, 140);
            if (songActive || playing) {
                renderer.drawBitmap(blinkImage, 203, 127);
                if (songActive) {
                    renderer.drawBitmap(Assets.stopBeatTexture, 349, 153);
                }
            }
            if (recording) {
                renderer.drawBitmap(recordImage, 607, 126);
            } else {
                renderer.drawBitmap(Assets.recTexture, 607, 126);
            }
            // With playMode 0, set before any play/pause action, no button image is drawn here.
            if (playMode == 1) {
                renderer.drawBitmap(Assets.pauseFreestyleTexture, 205, 153);
            } else if (playMode == 2) {
                renderer.drawBitmap(Assets.playTexture, 205, 153);
            }
            // Shadows are drawn only with the menu closed, the same condition under which key
            // touches are tested.
            if (menuOpen == false) {
                if (glowTop1) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 53, 132);
                }
                if (glowTop2) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 146, 132);
                }
                if (glowTop3) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 289, 132);
                }
                if (glowTop4) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 378, 132);
                }
                if (glowTop5) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 469, 132);
                }
                if (glowTop6) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 612, 132);
                }
                if (glowTop7) {
                    renderer.drawBitmap(Assets.lilShadowTexture, 707, 132);
                }

                //keys
                if (glowKey1) {
                    // White-key shadows sit at intervals of about 80 px from x 0 to 720, all at y
                    // 130. Key 8 reuses the C shadow, and keys 9 and 10 use the d5 and e5 shadows.
                    renderer.drawBitmap(Assets.cShaTexture, 0, 130);
                }
                if (glowKey2) {
                    renderer.drawBitmap(Assets.dShaTexture, 80, 130);
                }
                if (glowKey3) {
                    renderer.drawBitmap(Assets.eShaTexture, 160, 130);
                }
                if (glowKey4) {
                    renderer.drawBitmap(Assets.fShaTexture, 241, 130);
                }
                if (glowKey5) {
                    renderer.drawBitmap(Assets.gShaTexture, 320, 130);
                }
                if (glowKey6) {
                    renderer.drawBitmap(Assets.aShaTexture, 400, 130);
                }
                if (glowKey7) {
                    renderer.drawBitmap(Assets.bShaTexture, 480, 130);
                }
                if (glowKey8) {
                    renderer.drawBitmap(Assets.cShaTexture, 561, 130);
                }
                if (glowKey9) {
                    renderer.drawBitmap(Assets.d5ShaTexture, 640, 130);
                }
                if (glowKey10) {
                    renderer.drawBitmap(Assets.e5ShaTexture, 720, 130);
                }
            }
            if (scrolling || scrollBackward || scrollForward || autoScrollForward || autoScrollBack) {
                // The scroller is drawn only while a slide runs, at slideOffset, so it crosses the
                // keyboard and vanishes when the slide ends.
                renderer.drawBitmap(Assets.pianoScrollerTexture, slideOffset, 190);
            }
            // Drawn after the scroller, so the slide passes beneath the navigator.
            renderer.drawBitmap(Assets.pianoNavigatorTexture, 193, 188);
            //select key
            if (!songActive && !playing || !animateKeys) {
                // Indicator x values match the left edges of the octave selector boxes: 283, 307,
                // 342, 388, 434 and 475.
                if (keySel1) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 283, 190);
                } else if (keySel2) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 307, 190);
                } else if (keySel3) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 342, 190);
                } else if (keySel4) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 388, 190);
                } else if (keySel5) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 434, 190);
                } else if (keySel6) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 475, 190);
                }
            } else {
                // During animated playback the indicator follows keyImageAnim instead of the
                // selected octave, sweeping with the wave frames.
                if (keyImageAnim == Assets.c1Texture) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 283, 190);
                } else if (keyImageAnim == Assets.c2Texture) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 307, 190);
                } else if (keyImageAnim == Assets.c3Texture) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 342, 190);
                } else if (keyImageAnim == Assets.c4Texture) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 388, 190);
                } else if (keyImageAnim == Assets.c5Texture) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 434, 190);
                } else if (keyImageAnim == Assets.c6Texture) {
                    renderer.drawBitmap(Assets.currentPianoTexture, 475, 190);
                }
            }
            if (songActive || playing) {
                // Each demo position draws a note 60 px right and 70 px down, and a hand 100 px
                // down. markTouchedKeys tests the raw positions, not these drawing offsets.
                renderer.drawBitmap(Assets.noteTexture, demoX1 + 60, demoY1 + 70);
                renderer.drawBitmap(Assets.noteTexture, demoX2 + 60, demoY2 + 70);
                renderer.drawBitmap(leftTop, demoX1, demoY1 + 100);
                renderer.drawBitmap(rightTop, demoX2, demoY2 + 100);
            }
            if (menuOpen) {
                // As ARGB ints, -1 is 0xFFFFFFFF and -16777216 is 0xFF000000. The second rectangle
                // lies inside the first, so the first colour shows as a border around the menu
                // panel.
                renderer.fillRect(0, 95, 290, 135, -1);
                renderer.fillRect(5, 100, 280, 125, -16777216);
                // Close button drawn at the corner of its hit box, x 270–320, y 75–115.
                renderer.drawBitmap(Assets.deleteTexture, 270, 75);

                // The ten song buttons share one image, in two rows of five at y 108 and y 169.
                renderer.drawBitmap(Assets.songPlayTexture, 8, 108);
                renderer.drawBitmap(Assets.songPlayTexture, 64, 108);
                renderer.drawBitmap(Assets.songPlayTexture, 122, 108);
                renderer.drawBitmap(Assets.songPlayTexture, 177, 108);
                renderer.drawBitmap(Assets.songPlayTexture, 233, 108);
                renderer.drawBitmap(Assets.songPlayTexture, 8, 169);
                renderer.drawBitmap(Assets.songPlayTexture, 64, 169);
                renderer.drawBitmap(Assets.songPlayTexture, 122, 169);
                renderer.drawBitmap(Assets.songPlayTexture, 177, 169);
                renderer.drawBitmap(Assets.songPlayTexture, 233, 169);
            }
        }
    }

    @Override
    public void pause() {
        // Sounds are released and menu songs stopped, but playing stays set, so resume can restart
        // the host track.
        GameScene.releaseSounds();
        stopSongs();
        if (playing) {
            host.pauseTrack();
        }
    }

    @Override
    public void resume() {
        // Only the host track resumes. Menu songs stopped by pause stay stopped, and songActive is
        // already false.
        if (playing) {
            host.resumeTrack();
        }
    }

    @Override
    public void dispose() {

    }

    private void message(final String str) {

        // The toast is posted with runOnUiThread so this method can be called from any thread. It
        // uses the application context.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity.getApplicationContext(),
                        str, Toast.LENGTH_LONG).show();
            }
        });
    }

    // lights up the keys under the two animated demo positions
    private void markTouchedKeys() {
        //keys
        if ((demoX1 >= 0 && demoX1 <= 47) && (demoY1 >= 130 && demoY1 <= 480) || (demoX1 >= 0 && demoX1 <= 80) && (demoY1 >= 330 && demoY1 <= 480)) {
            // Example: demoX1 120 with demoY1 200 falls in x 101–141 and y 130–480, so the
            // glowKey2 test below lights key 2.
            glowKey1 = true;
        }
        if ((demoX1 >= 101 && demoX1 <= 141) && (demoY1 >= 130 && demoY1 <= 480) || (demoX1 >= 83 && demoX1 <= 159) && (demoY1 >= 330 && demoY1 <= 480)) {
            glowKey2 = true;
        }
        if ((demoX1 >= 194 && demoX1 <= 238) && (demoY1 >= 130 && demoY1 <= 480) || (demoX1 >= 161 && demoX1 <= 238) && (demoY1 >= 330 && demoY1 <= 480)) {
            glowKey3 = true;
        }
        if ((demoX1 >= 242 && demoX1 <= 284) && (demoY1 >= 130 && demoY1 <= 480) || (demoX1 >= 242 && demoX1 <= 319) && (demoY1 >= 330 && demoY1 <= 480)) {
            glowKey4 = true;
        }
        if ((demoX1 >= 320 && demoX1 <= 375) && (demoY1 >= 130 && demoY1 <= 480) || (demoX1 >= 332 && demoX1 <= 400) && (demoY1 >= 330 && demoY1 <= 480)) {
            glowKey5 = true;
        }
        if ((demoX2 >= 429 && demoX2 <= 465) && (demoY2 >= 130 && demoY2 <= 480) || (demoX2 >= 401 && demoX2 <= 479) && (demoY2 >= 330 && demoY2 <= 480)) {
            glowKey6 = true;
        }
        if ((demoX2 >= 518 && demoX2 <= 559) && (demoY2 >= 130 && demoY2 <= 480) || (demoX2 >= 481 && demoX2 <= 559) && (demoY2 >= 330 && demoY2 <= 480)) {
            glowKey7 = true;
        }
        if ((demoX2 >= 562 && demoX2 <= 610) && (demoY2 >= 130 && demoY2 <= 480) || (demoX2 >= 562 && demoX2 <= 640) && (demoY2 >= 330 && demoY2 <= 480)) {
            glowKey8 = true;
        }
        if ((demoX2 >= 661 && demoX2 <= 700) && (demoY2 >= 130 && demoY2 <= 480) || (demoX2 >= 643 && demoX2 <= 720) && (demoY2 >= 330 && demoY2 <= 480)) {
            glowKey9 = true;
        }
        if ((demoX2 >= 752 && demoX2 <= 800) && (demoY2 >= 130 && demoY2 <= 480) || (demoX2 >= 720 && demoX2 <= 800) && (demoY2 >= 130 && demoY2 <= 480)) {
            glowKey10 = true;
        }

        //top buttons
        if ((demoX1 >= 53 && demoX1 <= 100) && (demoY1 >= 136 && demoY1 <= 325)) {
            // Black-key tests use y 136–325. Example: demoX2 630 with demoY2 300 lights glowTop6
            // only.
            glowTop1 = true;
            highlightX = 53;
            highlightY = 132;
        }
        if ((demoX1 >= 146 && demoX1 <= 192) && (demoY1 >= 136 && demoY1 <= 325)) {
            glowTop2 = true;
            highlightX = 146;
            highlightY = 132;
        }
        if ((demoX1 >= 289 && demoX1 <= 336) && (demoY1 >= 136 && demoY1 <= 325)) {
            glowTop3 = true;
            highlightX = 289;
            highlightY = 132;
        }
        if ((demoX1 >= 378 && demoX1 <= 427) && (demoY1 >= 136 && demoY1 <= 325)) {
            glowTop4 = true;
            highlightX = 378;
            highlightY = 132;
        }
        if ((demoX2 >= 469 && demoX2 <= 517) && (demoY2 >= 136 && demoY2 <= 325)) {
            glowTop5 = true;
            highlightX = 469;
            highlightY = 132;
        }
        if ((demoX2 >= 612 && demoX2 <= 660) && (demoY2 >= 136 && demoY2 <= 325)) {
            glowTop6 = true;
            highlightX = 612;
            highlightY = 132;
        }
        if ((demoX2 >= 707 && demoX2 <= 751) && (demoY2 >= 136 && demoY2 <= 325)) {
            glowTop7 = true;
            highlightX = 707;
            highlightY = 132;
        }
    }

    // moves the octave display one step after the arrow buttons
    private void animateScroll(float delta) {
        // Left arrow: slideOffset climbs from -800 to 0, then keyImage and keySel both step one
        // octave down, for example from c3 to c2 and keySel2.
        if (scrollForward) {
            if (slideOffset < 0) {
                slideOffset += 700f * delta;
            } else {
                slideOffset = 0;
                scrollForward = false;
                if (keyImage == Assets.c2Texture) {
                    keyImage = Assets.c1Texture;
                    selectKey1();
                } else if (keyImage == Assets.c3Texture) {
                    keyImage = Assets.c2Texture;
                    selectKey2();
                } else if (keyImage == Assets.c4Texture) {
                    keyImage = Assets.c3Texture;
                    selectKey3();
                } else if (keyImage == Assets.c5Texture) {
                    keyImage = Assets.c4Texture;
                    selectKey4();
                } else if (keyImage == Assets.c6Texture) {
                    keyImage = Assets.c5Texture;
                    selectKey5();
                }
            }
        } else if (scrollBackward) {
            // Right arrow: slideOffset falls from 0 to -800, then both step one octave up, for
            // example from c3 to c4 and keySel4.
            if (slideOffset > -800) {
                slideOffset -= 700f * delta;
            } else {
                slideOffset = -800;
                scrollBackward = false;
                if (keyImage == Assets.c5Texture) {
                    keyImage = Assets.c6Texture;
                    selectKey6();
                } else if (keyImage == Assets.c4Texture) {
                    keyImage = Assets.c5Texture;
                    selectKey5();
                } else if (keyImage == Assets.c3Texture) {
                    keyImage = Assets.c4Texture;
                    selectKey4();
                } else if (keyImage == Assets.c2Texture) {
                    keyImage = Assets.c3Texture;
                    selectKey3();
                } else if (keyImage == Assets.c1Texture) {
                    keyImage = Assets.c2Texture;
                    selectKey2();
                }
            }
        }
    }

    /**
     * Sets one keySel flag and clears the other five, so exactly one octave stays selected. It
     * changes neither keyImage nor any slide.
     */
    private void selectKey1() {
        keySel1 = true;
        keySel2 = false;
        keySel3 = false;
        keySel4 = false;
        keySel5 = false;
        keySel6 = false;
    }

    private void selectKey2() {
        keySel1 = false;
        keySel2 = true;
        keySel3 = false;
        keySel4 = false;
        keySel5 = false;
        keySel6 = false;
    }

    private void selectKey3() {
        keySel1 = false;
        keySel2 = false;
        keySel3 = true;
        keySel4 = false;
        keySel5 = false;
        keySel6 = false;
    }

    private void selectKey4() {
        keySel1 = false;
        keySel2 = false;
        keySel3 = false;
        keySel4 = true;
        keySel5 = false;
        keySel6 = false;
    }

    private void selectKey5() {
        keySel1 = false;
        keySel2 = false;
        keySel3 = false;
        keySel4 = false;
        keySel5 = true;
        keySel6 = false;
    }

    private void selectKey6() {
        keySel1 = false;
        keySel2 = false;
        keySel3 = false;
        keySel4 = false;
        keySel5 = false;
        keySel6 = true;
    }

    /**
     * Sets only the flag, because white-key shadows have fixed positions in present.
     */
    private void glowKey6On() {
        glowKey6 = true;
    }

    /**
     * Also records the shadow position, the same x that present uses for this key.
     */
    private void glowTop5On() {
        glowTop5 = true;
        highlightX = 469;
        highlightY = 132;
    }

    private void glowKey7On() {
        glowKey7 = true;
    }

    private void glowKey1On() {
        glowKey1 = true;
    }

    private void glowKey8On() {
        glowKey8 = true;
    }

    private void glowTop1On() {
        glowTop1 = true;
        highlightX = 53;
        highlightY = 132;
    }

    private void glowKey2On() {
        glowKey2 = true;
    }

    private void glowKey9On() {
        glowKey9 = true;
    }

    private void glowTop2On() {
        glowTop2 = true;
        highlightX = 146;
        highlightY = 132;
    }

    private void glowKey3On() {
        glowKey3 = true;
    }

    private void glowKey10On() {
        glowKey10 = true;
    }

    private void glowKey4On() {
        glowKey4 = true;
    }

    private void glowTop3On() {
        glowTop3 = true;
        highlightX = 289;
        highlightY = 132;
    }

    private void glowKey5On() {
        glowKey5 = true;
    }

    private void glowTop4On() {
        glowTop4 = true;
        highlightX = 378;
        highlightY = 132;
    }

    private void glowTop6On() {
        glowTop6 = true;
        highlightX = 612;
        highlightY = 132;
    }

    private void glowTop7On() {
        glowTop7 = true;
        highlightX = 707;
        highlightY = 132;
    }
}
