package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.game.framework.Clip;
import com.game.framework.Image;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Renderer;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.AndroidInput;
import com.belrevex.perfectpianoplus.activities.GameSongs;

import java.util.List;

/**
 * Play mode. The song picked in GameSongs (BaseLessonActivity.selectedSongName) is played on the
 * ten white keys of the keyboard, C4 to E5. After a 3-2-1 count-in, one disc per note falls
 * towards the key to play, and a small disc marks that key. A tap on the right key while its disc
 * is at the hit line counts a hit (star sound and star); a wrong key, or a disc that passes
 * unplayed, counts a miss ("oh" sound). After the last note the best score is saved under the
 * song's GameSongs.songScoreKeys entry, the completed-tracks count is raised and the achievements
 * are saved. update handles touches and timing each frame, and present draws. lesson.GameScreen
 * plays the same game on the MIDI piano's keys.
 */
public class GameScene extends Screen {

    /**
     * Set while play mode (this screen or RestartScene) is on screen. The back key reads and
     * clears it.
     */
    public static boolean active;

    /**
     * The running game, so that releaseSounds can reach it. Cleared in release.
     */
    private static GameScene current;

    static final int COUNT_IN = 0;
    static final int PLAYING = 1;
    public static final int FINISHED = 2;

    // Keyboard geometry as drawn by PianoScreen: the keyboard image at y 190 and ten white keys
    // 80 pixels wide across the 800-pixel screen.
    static final int KEYBOARD_Y = 190;
    static final int KEY_WIDTH = 80;
    // A disc's top sits on this line at the moment its note is due.
    static final int HIT_Y = 110;
    // Pixels per second the discs fall, seconds between notes, seconds a note may be early or
    // late, and seconds from the start of playing until the first note is due.
    static final float FALL_SPEED = 160f;
    static final float BEAT = 0.6f;
    static final float WINDOW = 0.3f;
    static final float LEAD = 1f;

    /**
     * Notes of each game song, in the order of GameSongs.songNames, as white-key numbers from 1
     * (C4) to 10 (E5). Ode To Joy, the two warm-ups, Aura Lee, The Grand Staff and Mexican Hat
     * Dance follow the key sequences of their lessons (LessonScreen2); the others are their
     * melodies on the same keys.
     */
    static final int[][] SONGS = {
        // Ode To Joy
        {3, 3, 4, 5, 5, 4, 3, 2, 1, 1, 2, 3, 3, 2, 2, 3, 3, 4, 5, 5, 4, 3, 2, 1, 1, 2, 3, 2, 1, 1},
        // Jingle Bells
        {3, 3, 3, 3, 3, 3, 3, 5, 1, 2, 3, 4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 2, 2, 3, 2, 5,
            3, 3, 3, 3, 3, 3, 3, 5, 1, 2, 3, 4, 4, 4, 4, 4, 3, 3, 3, 3, 5, 5, 4, 2, 1},
        // Brother John
        {1, 2, 3, 1, 1, 2, 3, 1, 3, 4, 5, 3, 4, 5, 5, 6, 5, 4, 3, 1, 5, 6, 5, 4, 3, 1, 1, 5, 1, 1, 5, 1},
        // Mexican Hat Dance
        {5, 3, 5, 3, 2, 3, 4, 2, 3, 1, 5, 3, 5, 3, 2, 3, 4, 2, 1},
        // Aura Lee
        {1, 4, 3, 4, 5, 2, 5, 4, 3, 2, 3, 4, 1, 4, 3, 4, 5, 2, 5, 4, 3, 2, 3, 4},
        // Good King
        {5, 5, 5, 6, 5, 5, 2, 3, 2, 3, 4, 5, 5, 5, 5, 5, 6, 5, 5, 2, 3, 2, 3, 4, 5, 5},
        // My Fifth
        {1, 1, 1, 5, 5, 5, 4, 3, 2, 1, 1, 1, 5, 5, 5, 4, 3, 1},
        // Tisket A Tasket
        {5, 3, 6, 5, 3, 5, 5, 3, 6, 5, 3, 4, 4, 2, 2, 4, 4, 2, 3, 3, 1, 1, 3, 3, 1},
        // Au Claire De La Lune
        {1, 1, 1, 2, 3, 2, 1, 3, 2, 2, 1, 1, 1, 1, 2, 3, 2, 1, 3, 2, 2, 1},
        // Harmonic Rockin Intervals
        {1, 3, 2, 4, 3, 5, 1, 5, 1, 3, 2, 4, 3, 5, 1, 5},
        // The Grand Staff
        {1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 1, 1, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 1, 1},
        // Right Hand Warm-up
        {1, 2, 3, 4, 5, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1, 5, 4, 3, 2, 1, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1},
        // Left Hand Warm-up
        {5, 4, 3, 2, 1, 5, 4, 3, 2, 1, 1, 2, 3, 4, 5, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1, 1, 2, 3, 4, 5}
    };

    GameHost host;
    Activity activity;

    int songIndex;
    String songName;
    int[] notes;
    // Index of the first note not yet judged.
    int nextNote;
    public int state;
    public boolean paused;
    float countTime;
    float songTime;
    float endTime;
    int hits;
    int misses;
    int score;
    int stars;
    // The star shown over the last key hit fades out with starAlpha.
    int starX;
    int starAlpha;

    /**
     * Starts the count-in for the song named in BaseLessonActivity.selectedSongName. A name that
     * GameSongs does not list plays the first song.
     */
    public GameScene(Game engine) {
        this(engine, (GameHost) engine);
        active = true;
        current = this;
    }

    /**
     * The game alone, for a screen that hosts it: lesson.GameScreen plays it on the MIDI piano,
     * with no engine, calling play, pressKey and draw itself. It sets neither active nor current,
     * which belong to the touch piano's back key and pause.
     */
    public GameScene(Game engine, GameHost host) {
        super(engine);
        this.host = host;
        activity = (Activity) host;
        songIndex = 0;
        for (int i = 0; i < GameSongs.songNames.length; i++) {
            if (GameSongs.songNames[i].equals(BaseLessonActivity.selectedSongName)) {
                songIndex = i;
            }
        }
        songName = GameSongs.songNames[songIndex];
        notes = SONGS[songIndex];
        nextNote = 0;
        state = COUNT_IN;
        paused = false;
        countTime = 0;
        songTime = 0;
        endTime = 0;
        hits = 0;
        misses = 0;
        starAlpha = 0;
    }

    /**
     * Pauses the running game, so that no further note, star or "oh" sound starts. Clips end by
     * themselves. Static, since callers (PianoScreen) hold no GameScene.
     */
    public static void releaseSounds() {
        if (current != null && current.state != FINISHED) {
            current.paused = true;
        }
    }

    @Override
    public void update(float delta) {
        if (ResourceLoadingScene.loadingDialog != null && ResourceLoadingScene.loadingDialog.isShowing()) {
            ResourceLoadingScene.loadingDialog.cancel();
        }
        handleTouches(engine.getInput().getTouchEvents());
        play(delta);
    }

    /**
     * One frame of the song: the count-in, then notes that pass unplayed count as misses, and the
     * end one second after the last note. Nothing moves while paused.
     */
    public void play(float delta) {
        if (paused) {
            return;
        }
        if (starAlpha > 0) {
            starAlpha = Math.max(0, starAlpha - (int) (500 * delta));
        }
        if (state == COUNT_IN) {
            countTime += delta;
            if (countTime >= 3f) {
                state = PLAYING;
                songTime = 0;
            }
        } else if (state == PLAYING) {
            songTime += delta;
            // A note whose window has passed without a hit counts as a miss.
            while (nextNote < notes.length && songTime > noteTime(nextNote) + WINDOW) {
                missNote();
                nextNote++;
            }
            if (nextNote >= notes.length) {
                endTime += delta;
                if (endTime >= 1f) {
                    finishSong();
                }
            }
        }
    }

    private void handleTouches(List<TouchEvent> touches) {
        int size = touches.size();
        for (int i = 0; i < size; i++) {
            TouchEvent touch = touches.get(i);
            // Only touch-downs act.
            if (touch.type != AndroidInput.TOUCH_DOWN) {
                continue;
            }
            int x = touch.x;
            int y = touch.y;
            if (state == FINISHED) {
                if (inCentre(Assets.playGameTexture, x, y)) {
                    engine.setScreen(new GameScene(engine));
                } else if (x <= 110 && y >= 420) {
                    leave();
                }
            } else if (paused) {
                if (inCentre(Assets.playGameTexture, x, y)) {
                    paused = false;
                }
            } else if (x >= 720 && y <= 70) {
                paused = true;
            } else if (y >= KEYBOARD_Y) {
                pressKey(Math.min(9, Math.max(0, x / KEY_WIDTH)));
            }
        }
    }

    /**
     * Plays the key's sound: key 0 (C4) to 9 (E5); any other number is a key off those ten, with
     * no sound. While playing, the right key for the note at the hit line is a hit; another key
     * then is a miss and leaves the note to be played.
     */
    public void pressKey(int key) {
        Clip sound = keySound(key);
        if (sound != null) {
            sound.play(1f);
        }
        if (state != PLAYING || nextNote >= notes.length) {
            return;
        }
        if (Math.abs(noteTime(nextNote) - songTime) <= WINDOW) {
            if (notes[nextNote] - 1 == key) {
                hits++;
                Assets.starSound.play(1f);
                starX = key * KEY_WIDTH + (KEY_WIDTH - Assets.starTexture.getWidth()) / 2;
                starAlpha = 255;
                nextNote++;
            } else {
                missNote();
            }
        }
    }

    private void missNote() {
        misses++;
        Assets.ohSound.play(1f);
    }

    private float noteTime(int index) {
        return LEAD + index * BEAT;
    }

    private Clip keySound(int key) {
        switch (key) {
            case 0:
                return Assets.c4Sound;
            case 1:
                return Assets.d4Sound;
            case 2:
                return Assets.e4Sound;
            case 3:
                return Assets.f4Sound;
            case 4:
                return Assets.g4Sound;
            case 5:
                return Assets.a4Sound;
            case 6:
                return Assets.b4Sound;
            case 7:
                return Assets.c5Sound;
            case 8:
                return Assets.d5Sound;
            case 9:
                return Assets.e5Sound;
            default:
                return null;
        }
    }

    /**
     * Score 10 per hit. Stars: 3 for at least 90% of the notes hit, 2 for 60%, else 1. Runs once,
     * when the last note has been judged.
     */
    private void finishSong() {
        state = FINISHED;
        score = hits * 10;
        if (hits * 10 >= notes.length * 9) {
            stars = 3;
        } else if (hits * 10 >= notes.length * 6) {
            stars = 2;
        } else {
            stars = 1;
        }
        host.saveBestScore(GameSongs.songScoreKeys[songIndex], score);
        host.incrementTracksCompleted();
        saveAchievements();
        Assets.applauseSound.play(1f);
    }

    /**
     * saveAchievements writes all five flags, so each one earned before is read back and kept.
     * Survivor: a song played to its end. Fast fingers: a song without a miss. Hero: three stars.
     * Veteran: ten songs played to their end. King: a best score for every game song.
     */
    private void saveAchievements() {
        boolean survivor = true;
        boolean fastFingers = misses == 0;
        boolean isHero = stars == 3;
        boolean isVeteran = host.getTracksCompleted() >= 10;
        boolean isKing = true;
        try {
            EncryptedPreferences prefs = new EncryptedPreferences(activity, "besiPreferences", Preferences.readStartFlag(activity), true);
            fastFingers = fastFingers || prefs.getBoolean("fastfingers");
            isHero = isHero || prefs.getBoolean("isHero");
            isVeteran = isVeteran || prefs.getBoolean("isVeteran");
            for (int i = 0; i < GameSongs.songScoreKeys.length; i++) {
                String best = prefs.getString(GameSongs.songScoreKeys[i]);
                if (best == null || best.equals("") || Integer.parseInt(best) <= 0) {
                    isKing = false;
                }
            }
            isKing = isKing || prefs.getBoolean("isKing");
        } catch (Exception e) {
            isKing = false;
        }
        host.saveAchievements(survivor, fastFingers, isHero, isVeteran, isKing);
    }

    /**
     * Back to the song list, which starts the next game itself.
     */
    private void leave() {
        active = false;
        activity.startActivity(new Intent(activity, GameSongs.class));
        activity.finish();
    }

    // Whether (x, y) falls on the image drawn at the centre of the screen.
    public static boolean inCentre(Image image, int x, int y) {
        int left = 400 - image.getWidth() / 2;
        int top = 240 - image.getHeight() / 2;
        return x >= left && x <= left + image.getWidth() && y >= top && y <= top + image.getHeight();
    }

    static void drawCentre(Renderer renderer, Image image) {
        renderer.drawBitmap(image, 400 - image.getWidth() / 2, 240 - image.getHeight() / 2);
    }

    @Override
    public void present(float deltaTime) {
        Renderer renderer = engine.getRenderer();
        renderer.drawBitmap(Assets.blueGradientTexture, 0, 0);
        renderer.drawBitmap(Assets.pianoTexture, 0, KEYBOARD_Y);
        draw(renderer);
        if (state == FINISHED) {
            renderer.drawBitmap(Assets.backTexture, 7, 420);
        }
    }

    /**
     * Draws the game over the background: the song and its counts, then the count-in, the falling
     * discs or the result, and the play button while paused.
     */
    public void draw(Renderer renderer) {
        renderer.drawText(songName, 10, 30, 24, Color.WHITE);
        renderer.drawText(BaseLessonActivity.correctHitsLabel + " " + hits, 10, 60, 20, Color.WHITE);
        renderer.drawText(BaseLessonActivity.missedHitsLabel + " " + misses, 10, 85, 20, Color.WHITE);
        if (state == COUNT_IN) {
            renderer.drawBitmap(Assets.oneHandTexture, 400 - Assets.oneHandTexture.getWidth() / 2, 10);
            if (countTime < 1f) {
                drawCentre(renderer, Assets.countThreeTexture);
            } else if (countTime < 2f) {
                drawCentre(renderer, Assets.countTwoTexture);
            } else {
                drawCentre(renderer, Assets.countOneTexture);
            }
        } else if (state == PLAYING) {
            Image disc = Assets.discTexture;
            for (int i = nextNote; i < notes.length; i++) {
                float y = HIT_Y - (noteTime(i) - songTime) * FALL_SPEED;
                // Later notes stand higher, so the first one above the screen ends the loop.
                if (y < -disc.getHeight()) {
                    break;
                }
                renderer.drawBitmap(disc, (notes[i] - 1) * KEY_WIDTH + (KEY_WIDTH - disc.getWidth()) / 2, y);
            }
            if (nextNote < notes.length) {
                Image mark = Assets.lilDiscTexture;
                renderer.drawBitmap(mark, (notes[nextNote] - 1) * KEY_WIDTH + (KEY_WIDTH - mark.getWidth()) / 2, 400);
            }
            if (starAlpha > 0) {
                renderer.drawBitmapTinted(Assets.starTexture, starX, HIT_Y, starAlpha);
            }
            renderer.drawBitmap(Assets.pauseTexture, 730, 10);
        } else {
            Image star = Assets.starTexture;
            for (int i = 0; i < stars; i++) {
                renderer.drawBitmap(star, 400 - (3 * star.getWidth()) / 2 + i * star.getWidth(), 40);
            }
            renderer.drawText("" + score, 370, 160, 34, Color.YELLOW);
            if (misses > hits) {
                renderer.drawBitmap(Assets.manyMissesTexture, 560, 40);
            }
            drawCentre(renderer, Assets.playGameTexture);
        }
        if (paused && state != FINISHED) {
            drawCentre(renderer, Assets.playGameTexture);
        }
    }

    /**
     * Pause hook: the game waits for the play button.
     */
    @Override
    public void pause() {
        if (state != FINISHED) {
            paused = true;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (current == this) {
            current = null;
        }
    }
}
