/*
 * Runs the touch piano's screens, called voices here, inside GameActivityBase's activity. onCreate
 * asks getStartScreen for the first voice, keeps it in currentVoice and hands it to gameSurface.
 * setScreen later swaps in the next voice. The receiver that GameActivityBase drives only passes
 * resume, pause and dispose on to whichever voice is current. The back key and activity results
 * are routed by static flags that the lesson, progress, piano and game screens set while they run.
 * Each back branch clears its flag and leaves for that screen's menu.
 */
package com.game.framework.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.game.framework.Input;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.game.framework.SoundLoader;
import com.game.framework.Game;
import com.game.framework.Screen;
import com.belrevex.perfectpianoplus.AudioClipPlayer;
import com.belrevex.perfectpianoplus.GameScene;
import com.belrevex.perfectpianoplus.LessonPartThreeScene;
import com.belrevex.perfectpianoplus.LessonPartTwoScene;
import com.belrevex.perfectpianoplus.LessonScreen;
import com.belrevex.perfectpianoplus.LessonScreen2;
import com.belrevex.perfectpianoplus.PianoLessonScreen;
import com.belrevex.perfectpianoplus.PianoScreen;
import com.belrevex.perfectpianoplus.ProgressScreen;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.ResourceLoadingScene;
import com.belrevex.perfectpianoplus.activities.LearnMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsMenuActivity;
import com.belrevex.perfectpianoplus.activities.LessonsSongs;
import com.belrevex.perfectpianoplus.activities.MagicKeysMenuActivity;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Touch-piano twin of GameActivityBase: the same surface, ads, recording, play-along tracks,
 * dialogs, permissions and stored progress, but its screens are SynthVoices drawn and updated by
 * the GameSurfaceHolder loop. getStartScreen supplies the first screen; no MIDI port is opened.
 */
public abstract class BaseLessonActivity extends GameActivityBase implements Game {
    /**
     * Caption labels shared by the lesson screens of both pianos. loadStringResources fills them,
     * from GameActivityBase.onCreate and from the lessons menu.
     */
    public static String correctHitsLabel, missedHitsLabel, listenToLabel, studyIntervalsLabel,
            playAndCountLabel, rememberLabel;
    /**
     * The song chosen in a song list; songSetId and songNumber pick its lesson set and song.
     */
    public static String selectedSongName;
    public static int songSetId, songNumber;
    /**
     * The "prefEmojiOn" setting, copied from GameActivityBase.emojiEnabled on every onCreate.
     */
    public static boolean emojiOn;

    /**
     * The voice now shown. onCreate sets it before anything else reads it, and setScreen and
     * VoiceReceiver rely on it never being null after that.
     */
    Screen currentVoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // gameSurface and emojiEnabled are inherited fields, and this class reads them only after
        // super.onCreate has returned.
        super.onCreate(savedInstanceState);
        emojiOn = emojiEnabled;
        // getStartScreen is asked once: subclasses return a new start screen on every call.
        currentVoice = getStartScreen();
        // Without this hand-off the surface loop has no voice to update or draw, so the start
        // screen would never appear.
        gameSurface.setVoice(currentVoice);
    }

    /**
     * Static and needing only a Resources, so a menu can fill the labels with no lesson activity
     * running; each call overwrites all six labels.
     */
    public static void loadStringResources(Resources res) {
        correctHitsLabel = res.getString(R.string.correct_hits);
        missedHitsLabel = res.getString(R.string.missed_hits);
        listenToLabel = res.getString(R.string.listen_to);
        studyIntervalsLabel = res.getString(R.string.study_intervals);
        playAndCountLabel = res.getString(R.string.play_and_count);
        rememberLabel = res.getString(R.string.remember);
    }

    /**
     * The three Game accessors return the renderer, sound loader and input that GameActivityBase
     * holds, so voices share the activity's own objects.
     */
    @Override
    public Renderer getRenderer() {
        return renderer;
    }

    @Override
    public SoundLoader getLoader() {
        return soundLoader;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public void setScreen(Screen voice) {
        // The check runs before the current voice is touched, so a null leaves the old voice
        // running and still shown.
        if (voice == null) {
            throw new IllegalArgumentException("Voice must not be null");
        }
        // The outgoing voice is paused and released before the swap; the incoming one is resumed
        // and updated once with no elapsed time.
        currentVoice.pause();
        // A voice is disposed only after it is paused. The new one is resumed and given one update
        // with a delta of 0, so it lays out its state before its first frame without advancing any
        // timer.
        currentVoice.dispose();
        voice.resume();
        voice.update(0f);
        currentVoice = voice;
        // The surface is switched last, after the new voice has resumed and updated once.
        gameSurface.setVoice(voice);
    }

    /**
     * The touch piano takes no MIDI keyboard: its receiver plays no note. GameActivityBase's
     * resume, pause and release reach the current voice through it.
     */
    @Override
    public KeyboardMidiReceiver getStartReceiver() {
        // A new receiver is built on each call. It holds no voice of its own and reads
        // currentVoice at the time of each call.
        return new VoiceReceiver();
    }

    /**
     * Bridges GameActivityBase's lifecycle calls to the current voice.
     */
    private class VoiceReceiver extends KeyboardMidiReceiver {
        VoiceReceiver() {
            super(BaseLessonActivity.this);
        }

        @Override public void resume() { currentVoice.resume(); }
        @Override public void pause() { currentVoice.pause(); }
        @Override public void dispose() { currentVoice.dispose(); }
        /**
         * update and present stay empty because the voice is updated and drawn through
         * gameSurface, not through this receiver.
         */
        @Override public void update(float deltaTime) { }
        @Override public void present(float deltaTime) { }
        @Override public void allNotesOff() { }
        /**
         * Every note callback, MIDI keys 60 to 76 included, does nothing, so a keyboard plugged in
         * while a touch screen runs makes no sound here.
         */
        @Override public void playNote21() { }
        @Override public void playNote22() { }
        @Override public void playNote23() { }
        @Override public void playNote24() { }
        @Override public void playNote25() { }
        @Override public void playNote26() { }
        @Override public void playNote27() { }
        @Override public void playNote28() { }
        @Override public void playNote29() { }
        @Override public void playNote30() { }
        @Override public void playNote31() { }
        @Override public void playNote32() { }
        @Override public void playNote36() { }
        @Override public void playNote37() { }
        @Override public void playNote38() { }
        @Override public void playNote39() { }
        @Override public void playNote40() { }
        @Override public void playNote41() { }
        @Override public void playNote42() { }
        @Override public void playNote43() { }
        @Override public void playNote44() { }
        @Override public void playNote45() { }
        @Override public void playNote46() { }
        @Override public void playNote47() { }
        @Override public void playNote48() { }
        @Override public void playNote49() { }
        @Override public void playNote50() { }
        @Override public void playNote51() { }
        @Override public void playNote52() { }
        @Override public void playNote53() { }
        @Override public void playNote54() { }
        @Override public void playNote55() { }
        @Override public void playNote56() { }
        @Override public void playNote57() { }
        @Override public void playNote58() { }
        @Override public void playNote59() { }
        @Override public void playNote60() { }
        @Override public void playNote61() { }
        @Override public void playNote62() { }
        @Override public void playNote63() { }
        @Override public void playNote64() { }
        @Override public void playNote65() { }
        @Override public void playNote66() { }
        @Override public void playNote67() { }
        @Override public void playNote68() { }
        @Override public void playNote69() { }
        @Override public void playNote70() { }
        @Override public void playNote71() { }
        @Override public void playNote72() { }
        @Override public void playNote73() { }
        @Override public void playNote74() { }
        @Override public void playNote75() { }
        @Override public void playNote76() { }
        @Override public void playNote77() { }
        @Override public void playNote78() { }
        @Override public void playNote79() { }
        @Override public void playNote80() { }
        @Override public void playNote81() { }
        @Override public void playNote82() { }
        @Override public void playNote83() { }
        @Override public void playNote84() { }
        @Override public void playNote85() { }
        @Override public void playNote86() { }
        @Override public void playNote87() { }
        @Override public void playNote88() { }
        @Override public void playNote89() { }
        @Override public void playNote90() { }
        @Override public void playNote91() { }
        @Override public void playNote92() { }
        @Override public void playNote93() { }
        @Override public void playNote94() { }
        @Override public void playNote95() { }
        @Override public void playNote96() { }
        @Override public void playNote98() { }
        @Override public void playNote99() { }
        @Override public void playNote100() { }
    }

    /**
     * Left empty so that the touch piano opens no MIDI input.
     */
    @Override
    void setupMidiInput() {
    }

    /**
     * Left empty so that no "MIDI not connected" panel is built for the touch piano.
     */
    @Override
    void buildMidiNotConnectedPanel() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves each touch screen for the menu it belongs to, by the flag the screen sets
        // while it runs, as GameActivityBase does for the MIDI screens. Each branch clears its
        // flag first; anything else goes on to GameActivityBase.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        // The flags are tested in this order and the first one set wins. If two screens left their
        // flags set, the earlier branch decides where back goes. nextInt(4) == 0 shows an
        // interstitial on about one back press in four.
        if (LessonScreen2.lessonRunning) {
            if (random.nextInt(4) == 0) showInterstitial();
            LessonScreen2.lessonRunning = false;
            Intent intent = new Intent(this, LessonsMenuActivity.class);
            // With CLEAR_TOP, an existing LessonsMenuActivity in the task is brought forward and
            // the activities above it are removed, instead of a second menu being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (ProgressScreen.active) {
            // The progress screen returns to the learn menu, with no ad.
            ProgressScreen.active = false;
            startActivity(new Intent(this, LearnMenuActivity.class));
            finish();
        } else if (LessonPartThreeScene.hintsEnabled) {
            // The lesson part screens show an interstitial on about one back press in three
            // (nextInt(3) == 0).
            if (random.nextInt(3) == 0) showInterstitial();
            LessonPartThreeScene.hintsEnabled = false;
            Intent intent = new Intent(this, LessonsMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (LessonPartTwoScene.isRunning) {
            if (random.nextInt(3) == 0) showInterstitial();
            LessonPartTwoScene.isRunning = false;
            Intent intent = new Intent(this, LessonsMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (LessonScreen.inLesson) {
            // The song-lesson screens show the banner rather than an interstitial and return to
            // the lesson song list.
            showAdBanner();
            LessonScreen.inLesson = false;
            startActivity(new Intent(this, LessonsSongs.class));
            finish();
        } else if (PianoLessonScreen.screenActive) {
            showAdBanner();
            PianoLessonScreen.screenActive = false;
            startActivity(new Intent(this, LessonsSongs.class));
            finish();
        } else if (PianoScreen.ready) {
            // A recording still running is stopped with false before the piano screen is left, and
            // its flag is cleared so a later piano screen does not think one is under way.
            if (PianoScreen.recording) {
                stopRecording(false);
                PianoScreen.recording = false;
            }
            PianoScreen.ready = false;
            startActivity(new Intent(this, MagicKeysMenuActivity.class));
            finish();
        } else if (GameScene.active) {
            // Play mode, as GameActivityBase's song game: the next game start replays through
            // RestartScene.
            showInterstitial();
            GameScene.active = false;
            // GameScene's sounds are released here before the main menu opens.
            GameScene.releaseSounds();
            ResourceLoadingScene.pendingReload = true;
            startActivity(new Intent(this, MainMenuActivity.class));
            finish();
        } else {
            // No touch screen flag is set, so the MIDI screens' back handling in GameActivityBase
            // decides.
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes BACK, so the default finish does not run a second time.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An unlocked lesson lets the touch screens look for their narration again, as
        // GameActivityBase does for the MIDI screens before it stores the unlock.
        if (requestCode == 83 && resultCode == Activity.RESULT_OK && data.hasExtra("unlockedLesson")) {
            // Clearing these two flags makes the touch lesson screens try their narration files
            // again on their next run.
            LessonScreen2.audioMissing = false;
            LessonPartThreeScene.fileMissing = false;
        }
        // Code 3 (openPianoRecs, openAudioBrowser) plays the chosen track along the touch piano
        // screen; every other result is handled by GameActivityBase.
        if (requestCode != 3 || resultCode != Activity.RESULT_OK) {
            // Every other request code, and code 3 when it is not RESULT_OK, goes on to
            // GameActivityBase unchanged.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Each extra overwrites its field only when present, so a result without trackName or
        // trackDuration keeps the values from the last track.
        if (data.hasExtra("audioFilePath"))
            audioFilePath = data.getExtras().getString("audioFilePath");
        if (data.hasExtra("trackName")) trackName = data.getExtras().getString("trackName");
        if (data.hasExtra("trackDuration"))
            trackDuration = data.getExtras().getString("trackDuration");
        // When the pick came from the main menu, the freestyle scene is loaded before the track
        // starts.
        if (data.hasExtra("fromMain")) ResourceLoadingScene.loadFreestyleScene(this);
        try {
            // The player is built from the descriptor while the stream is open. The stream is
            // closed in finally whether the player is built or not.
            FileInputStream fis = new FileInputStream(new File(audioFilePath));
            try {
                FileDescriptor fd = fis.getFD();
                trackPlayer = new AudioClipPlayer(fd);
            } finally {
                fis.close();
            }
            // The PianoScreen flags are set only after play starts. If opening the file throws,
            // the catch below runs and those flags keep their previous values.
            trackPlayer.play();
            trackPlayer.setLooping(true);
            PianoScreen.playing = true;
            PianoScreen.playMode = 1;
            PianoScreen.canStart = true;
            // The same duration ladder as GameActivityBase uses for the MIDI piano screen.
            long duration = 60000;
            if (trackDuration != null) duration = Long.parseLong(trackDuration);
            if (duration <= 60000) PianoScreen.speed = 0.35f;
            else if (duration <= 120000) PianoScreen.speed = 0.33f;
            else if (duration <= 180000) PianoScreen.speed = 0.3f;
            else if (duration <= 240000) PianoScreen.speed = 0.27f;
            else if (duration <= 300000) PianoScreen.speed = 0.25f;
            else if (duration <= 360000) PianoScreen.speed = 0.2f;
            else if (duration <= 420000) PianoScreen.speed = 0.18f;
            else PianoScreen.speed = 0.17f;
            // The toast names the track when a name came back, and otherwise falls back to the
            // generic playing message.
            if (trackName != null)
                showToast(resources.getString(R.string.playing) + " " + trackName, Toast.LENGTH_SHORT);
            else showToast(resources.getString(R.string.playing_track), Toast.LENGTH_SHORT);
        } catch (IOException e) {
            // An IOException while opening the file ends the handling with a long "cannot play"
            // toast; nothing else is undone or retried.
            e.printStackTrace();
            Toast.makeText(getBaseContext(), resources.getString(R.string.cannot_play), Toast.LENGTH_LONG).show();
        }
    }
}
