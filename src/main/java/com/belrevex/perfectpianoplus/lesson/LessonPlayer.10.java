package com.belrevex.perfectpianoplus.lesson;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.Renderer;
import com.belrevex.perfectpianoplus.SoundBank;
import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.downloaders.AudioDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader2;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader3;
import com.belrevex.perfectpianoplus.downloaders.LessonDownloader4;
import com.belrevex.perfectpianoplus.downloaders.SpanishSpeechDownloader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Random;

/**
 * Receives keyboard note callbacks, plays one sample per note and moves the lesson on through a
 * step handler. It also takes MediaPlayer completion callbacks for the lesson audio track.
 */
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {

    /**
     * Static, so any instance's loadFile sets it and all instances see the change.
     */
    public static boolean demoMode;
    boolean isSelected;
    boolean showScore;
    boolean showKeyboard;
    boolean hasCombo;
    boolean isPaused;
    boolean isFinished;
    boolean showMetronome;
    boolean showGuide;
    boolean isHinting;
    private boolean dialogShown;
    /**
     * introOffsetX keeps the last width returned by measureCached, and introOffsetY holds the
     * newest raw measurement.
     */
    float introOffsetX;
    float introOffsetY;
    AssetFileDescriptor assetDescriptor;
    private boolean hintShown4;
    private boolean hintShown5;
    private int noteRightX;
    FileDescriptor fileDescriptor;
    File midiFile;
    boolean isLooping;
    boolean hasStarted;
    boolean isHolding;
    boolean isMuted;
    boolean isCorrect;
    boolean isWrong;
    boolean isSkipped;
    boolean isVisible;
    boolean isAnimating;
    String lessonPath = "";
    String lessonName = "";
    /**
     * hitWindow, lessonKey and noteRightX form the cache used by indexOfSpace. hitWindow is set
     * back to 39 whenever a different key arrives.
     */
    private int hitWindow = 40;
	private String lessonKey = "";
    public MediaPlayer mediaPlayer;
	boolean audioEnabled;
	boolean finished2;
    private int frameIndex;
    private int levelIndex;
    private int stageIndex;
    private boolean introDone;
    private boolean introPlayed;
    private boolean running4;
    private boolean isCountdown;
    private boolean finished;
    private boolean barHidden;
    private boolean barFlashing;
    private boolean canReplayJingle;
    private boolean canReplayBrotherJohn;
    private boolean flashing3;
    private boolean flashing2;
    private boolean isFadingOut;
    boolean choice5;
    boolean choice6;
    private boolean flashing1;
    private Dimensions bottomBarImage;
    private int stage;
    private boolean hasSoundA;
    private int iconY;
    private Dimensions currentImage;
    private Dimensions bodyImage;
    private Dimensions hintImage;
    private boolean waiting;
    private boolean dotActive1;
    private boolean dotsVisible;
    private boolean beatPending;
    private int lessonIndex;
    private boolean brotherJohnSetUp;
    private boolean challengeStarted;
    private boolean brotherJohnPlayed;
    private boolean assetsLoaded;
    private boolean dialogShown2;
    private boolean optionFlag;
    private boolean fifthsSecondTry;
    private boolean fifthsIntroSent;
    private boolean beatCounterSet;
    private boolean columnSelected;
    Dimensions bubbleImage1;
    Dimensions bubbleImageA;
    Dimensions bubbleImageB;
    Random random;
    Dimensions backgroundImage;

    /**
     * Each note plays its own sample and then calls a step handler. The handlers repeat every 12
     * notes, so 67, 79 and 91 all call onActionD, and 68, 80 and 92 all call onLayoutB.
     */
    @Override
    public void playNote67() {
        SoundBank.g4Sound.play(1.0f);
        onActionD();
    }

    @Override
    public void playNote68() {
        SoundBank.g4AltSound.play(1.0f);
        onLayoutB();
    }

    @Override
    public void playNote69() {
        SoundBank.a4Sound.play(1.0f);
        onStepAdvance();
    }

    @Override
    public void playNote70() {
        SoundBank.a4AltSound.play(1.0f);
        onStepTwo();
    }

    @Override
    public void playNote71() {
        SoundBank.b4Sound.play(1.0f);
        onStepThree();
    }

    @Override
    public void playNote72() {
        SoundBank.c5Sound.play(1.0f);
        onStepFour();
    }

    @Override
    public void playNote73() {
        SoundBank.c5AltSound.play(1.0f);
        onStepFive();
    }

    @Override
    public void playNote74() {
        SoundBank.d5Sound.play(1.0f);
        onStepSix();
    }

    @Override
    public void playNote75() {
        SoundBank.d5AltSound.play(1.0f);
        onStepSeven();
    }

    @Override
    public void playNote76() {
        SoundBank.e5Sound.play(1.0f);
        onActionA();
    }

    @Override
    public void playNote77() {
        SoundBank.f5Sound.play(1.0f);
        onActionC();
    }

    @Override
    public void playNote78() {
        SoundBank.f5AltSound.play(1.0f);
        onLayoutA();
    }

    @Override
    public void playNote79() {
        SoundBank.g5Sound.play(1.0f);
        onActionD();
    }

    @Override
    public void playNote80() {
        SoundBank.g5AltSound.play(1.0f);
        onLayoutB();
    }

    @Override
    public void playNote81() {
        SoundBank.a5Sound.play(1.0f);
        onStepAdvance();
    }

    @Override
    public void playNote82() {
        SoundBank.a5AltSound.play(1.0f);
        onStepTwo();
    }

    @Override
    public void playNote83() {
        SoundBank.b5Sound.play(1.0f);
        onStepThree();
    }

    @Override
    public void playNote84() {
        SoundBank.c6Sound.play(1.0f);
        onStepFour();
    }

    @Override
    public void playNote85() {
        SoundBank.c6AltSound.play(1.0f);
        onStepFive();
    }

    @Override
    public void playNote86() {
        SoundBank.d6Sound.play(1.0f);
        onStepSix();
    }

    @Override
    public void playNote87() {
        SoundBank.d6AltSound.play(1.0f);
        onStepSeven();
    }

    @Override
    public void playNote88() {
        SoundBank.e6Sound.play(1.0f);
        onActionA();
    }

    @Override
    public void playNote89() {
        SoundBank.f6Sound.play(1.0f);
        onActionC();
    }

    @Override
    public void playNote90() {
        SoundBank.f6AltSound.play(1.0f);
        onLayoutA();
    }

    @Override
    public void playNote91() {
        SoundBank.g6Sound.play(1.0f);
        onActionD();
    }

    @Override
    public void playNote92() {
        SoundBank.g6AltSound.play(1.0f);
        onLayoutB();
    }

    @Override
    public void playNote93() {
        SoundBank.a6Sound.play(1.0f);
        onStepAdvance();
    }

    @Override
    public void playNote94() {
        SoundBank.a6AltSound.play(1.0f);
        onStepTwo();
    }

    @Override
    public void playNote95() {
        SoundBank.b6Sound.play(1.0f);
        onStepThree();
    }

    @Override
    public void playNote96() {
        SoundBank.c7Sound.play(1.0f);
        onStepFour();
    }

    @Override
    public void playNote98() {
        SoundBank.d7Sound.play(1.0f);
        onStepSix();
    }

    @Override
    public void playNote99() {
        SoundBank.d7AltSound.play(1.0f);
        onStepSeven();
    }

    @Override
    public void playNote100() {
        SoundBank.e7Sound.play(1.0f);
        onActionA();
    }

    /**
     * Releasing all notes clears every state flag through resetFlags.
     */
    @Override
    public void allNotesOff() {
        resetFlags();
    }

    /**
     * The two index checks must run before their flags are cleared. stageIndex survives only if
     * showKeyboard was set, and levelIndex only if hasCombo was set. After one call both flags are
     * false, so a second call zeroes both indices.
     */
    private void resetFlags() {
        if (!showKeyboard) stageIndex = 0;
        if (!hasCombo) levelIndex = 0;
        showKeyboard = false;
        hasCombo = false;
        isPaused = false;
        isFinished = false;
        showMetronome = false;
        showGuide = false;
        isHinting = false;
        hasStarted = false;
        isHolding = false;
        isMuted = false;
        isCorrect = false;
        isWrong = false;
        isSkipped = false;
        isVisible = false;
        isAnimating = false;
        isSelected = false;
        showScore = false;
    }

    // Index of the first space at or after position 39, cached for the last string seen.
    private int indexOfSpace(String key) {
		// A new key rescans from 39. For example, a 60-character key whose first space at or after
		// 39 is at 47 gives 47. A key of 39 characters or fewer, or one with no space from 39 on,
		// gives 39. The same key again returns the cached value without scanning.
		if (!lessonKey.equals(key)) {
			hitWindow = 39;
			lessonKey = key;
			noteRightX = key.length();
			for (int i = hitWindow; i < noteRightX; i++) {
				if (key.charAt(i) == ' ') {
					hitWindow = i;
					break;
				}
			}
			return hitWindow;
		} else {

			return hitWindow;
		}
	}
    

	private float measureCached(String text, Renderer renderer) {
        introOffsetY = renderer.measureText(text);
        // Both branches return the fresh measurement, and introOffsetX equals it afterwards either
        // way.
        return introOffsetX == introOffsetY ? introOffsetY : (introOffsetX = introOffsetY);
    }

	private void stopPlayback() {
		// Cleared even when nothing is playing.
		finished2 = false;
		try {
			if (mediaPlayer != null) {
				// Only a playing player is stopped and reset. A paused or merely prepared player
				// keeps its state.
				if (mediaPlayer.isPlaying()){
					mediaPlayer.stop();
					mediaPlayer.reset();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mediaPlayer is not null-checked here. reset returns it to the idle state, which MediaPlayer
	 * requires before a new data source is set. fileDescriptor is cleared so that a skipped or
	 * failed load cannot leave the previous track's descriptor behind.
	 */
	private void reloadTrack() {
		fileDescriptor = null;
		mediaPlayer.reset();
		loadFile(resolveFileName());
		startPlayback(1);
	}

	private void loadFile(String fileName) {
		// An empty name leaves midiFile, lessonPath, fileDescriptor and demoMode exactly as they
		// were.
		if (!fileName.equals("")) {
			midiFile = new File(UnlockLesson.currentLanguageDir + "/" + fileName);
			lessonPath = fileName;
			fileDescriptor = null;
			// A missing file turns on the static demoMode for every instance. An existing file
			// turns it off even when opening the descriptor below fails, which leaves
			// fileDescriptor null.
			if (midiFile != null && midiFile.exists()) {
				if (midiFile.exists()) {
					demoMode = false;
					try {
						fileDescriptor = (new FileInputStream(midiFile)).getFD();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				demoMode = true;
			}
		}
	}

	// Picks the download URL for the current lesson and stage and returns its last path segment as the local file name.
	private String resolveFileName() {
		// Both are cleared first so that a lesson or stage with no match returns "" rather than
		// the previous track's name.
		lessonName = "";
		lessonPath = "";

		// In each lesson the downloader flags are tried in a fixed order and the first one set
		// wins, so setting two flags picks the earlier one. Any stage remapping must be kept the
		// same in all six branches of a lesson.
		switch (lessonIndex) {
		// Stage 4 reuses stage 3's file, and stages 9, 11 and 13 all reuse stage 5's file.
		case 4:
			if (UnlockLesson.isEnglish) {
				if (stage == 4) {
					lessonName = AudioDownloader.getGroup4Url(3);
				} else if (stage == 9 || stage == 11 || stage == 13) {
					lessonName = AudioDownloader.getGroup4Url(5);
				} else {
					lessonName = AudioDownloader.getGroup4Url(stage);
				}
			} else if (UnlockLesson.isFrench) {
				if (stage == 4) {
					lessonName = LessonDownloader.getLesson4Url(3);
				} else if (stage == 9 || stage == 11 || stage == 13) {
					lessonName = LessonDownloader.getLesson4Url(5);
				} else {
					lessonName = LessonDownloader.getLesson4Url(stage);
				}
			} else if (UnlockLesson.isRussian) {
				if (stage == 4) {
					lessonName = LessonDownloader4.getLessonFourUrl(3);
				} else if (stage == 9 || stage == 11 || stage == 13) {
					lessonName = LessonDownloader4.getLessonFourUrl(5);
				} else {
					lessonName = LessonDownloader4.getLessonFourUrl(stage);
				}
			} else if (UnlockLesson.isSpanish) {
				if (stage == 4) {
					lessonName = SpanishSpeechDownloader.set4Url(3);
				} else if (stage == 9 || stage == 11 || stage == 13) {
					lessonName = SpanishSpeechDownloader.set4Url(5);
				} else {
					lessonName = SpanishSpeechDownloader.set4Url(stage);
				}
			} else if (UnlockLesson.isPortuguese) {
				if (stage == 4) {
					lessonName = LessonDownloader3.getGroup4Url(3);
				} else if (stage == 9 || stage == 11 || stage == 13) {
					lessonName = LessonDownloader3.getGroup4Url(5);
				} else {
					lessonName = LessonDownloader3.getGroup4Url(stage);
				}
			} else if (UnlockLesson.isIndonesian) {
				if (stage == 4) {
					lessonName = LessonDownloader2.getGroup4Url(3);
				} else if (stage == 9 || stage == 11 || stage == 13) {
					lessonName = LessonDownloader2.getGroup4Url(5);
				} else {
					lessonName = LessonDownloader2.getGroup4Url(stage);
				}
			}
			break;
		// Stage 16 reuses stage 4's file, and stages 7, 10, 12, 17 and 19 reuse stage 5's file.
		case 5:
			if (UnlockLesson.isEnglish) {
				if (stage == 16) {
					lessonName = AudioDownloader.getGroup5Url(4);
				} else if (stage == 7 || stage == 10 || stage == 12
						|| stage == 17 || stage == 19) {
					lessonName = AudioDownloader.getGroup5Url(5);
				} else {
					lessonName = AudioDownloader.getGroup5Url(stage);
				}
			} else if (UnlockLesson.isFrench) {
				if (stage == 16) {
					lessonName = LessonDownloader.getLesson5Url(4);
				} else if (stage == 7 || stage == 10 || stage == 12
						|| stage == 17 || stage == 19) {
					lessonName = LessonDownloader.getLesson5Url(5);
				} else {
					lessonName = LessonDownloader.getLesson5Url(stage);
				}
			} else if (UnlockLesson.isRussian) {
				if (stage == 16) {
					lessonName = LessonDownloader4.getLessonFiveUrl(4);
				} else if (stage == 7 || stage == 10 || stage == 12
						|| stage == 17 || stage == 19) {
					lessonName = LessonDownloader4.getLessonFiveUrl(5);
				} else {
					lessonName = LessonDownloader4.getLessonFiveUrl(stage);
				}
			} else if (UnlockLesson.isSpanish) {
				if (stage == 16) {
					lessonName = SpanishSpeechDownloader.set5Url(4);
				} else if (stage == 7 || stage == 10 || stage == 12
						|| stage == 17 || stage == 19) {
					lessonName = SpanishSpeechDownloader.set5Url(5);
				} else {
					lessonName = SpanishSpeechDownloader.set5Url(stage);
				}
			} else if (UnlockLesson.isPortuguese) {
				if (stage == 16) {
					lessonName = LessonDownloader3.getGroup5Url(4);
				} else if (stage == 7 || stage == 10 || stage == 12
						|| stage == 17 || stage == 19) {
					lessonName = LessonDownloader3.getGroup5Url(5);
				} else {
					lessonName = LessonDownloader3.getGroup5Url(stage);
				}
			} else if (UnlockLesson.isIndonesian) {
				if (stage == 16) {
					lessonName = LessonDownloader2.getGroup5Url(4);
				} else if (stage == 7 || stage == 10 || stage == 12
						|| stage == 17 || stage == 19) {
					lessonName = LessonDownloader2.getGroup5Url(5);
				} else {
					lessonName = LessonDownloader2.getGroup5Url(stage);
				}
			}
			break;
		// Lesson 6 passes every stage straight through with no remapping.
		case 6:
			if (UnlockLesson.isEnglish) {
				lessonName = AudioDownloader.getGroup6Url(stage);
			} else if (UnlockLesson.isFrench) {
				lessonName = LessonDownloader.getLesson6Url(stage);
			} else if (UnlockLesson.isRussian) {
				lessonName = LessonDownloader4.getLessonSixUrl(stage);
			} else if (UnlockLesson.isSpanish) {
				lessonName = SpanishSpeechDownloader.set6Url(stage);
			} else if (UnlockLesson.isPortuguese) {
				lessonName = LessonDownloader3.getGroup6Url(stage);
			} else if (UnlockLesson.isIndonesian) {
				lessonName = LessonDownloader2.getGroup6Url(stage);
			}
			break;
		// Stage 12 reuses stage 4's file.
		case 7:
			if (UnlockLesson.isEnglish) {
				if (stage == 12) {
					lessonName = AudioDownloader.getGroup7Url(4);
				} else {
					lessonName = AudioDownloader.getGroup7Url(stage);
				}
			} else if (UnlockLesson.isFrench) {
				if (stage == 12) {
					lessonName = LessonDownloader.getLesson7Url(4);
				} else {
					lessonName = LessonDownloader.getLesson7Url(stage);
				}
			} else if (UnlockLesson.isRussian) {
				if (stage == 12) {
					lessonName = LessonDownloader4.getLessonSevenUrl(4);
				} else {
					lessonName = LessonDownloader4.getLessonSevenUrl(stage);
				}
			} else if (UnlockLesson.isSpanish) {
				if (stage == 12) {
					lessonName = SpanishSpeechDownloader.set7Url(4);
				} else {
					lessonName = SpanishSpeechDownloader.set7Url(stage);
				}
			} else if (UnlockLesson.isPortuguese) {
				if (stage == 12) {
					lessonName = LessonDownloader3.getGroup7Url(4);
				} else {
					lessonName = LessonDownloader3.getGroup7Url(stage);
				}
			} else if (UnlockLesson.isIndonesian) {
				if (stage == 12) {
					lessonName = LessonDownloader2.getGroup7Url(4);
				} else {
					lessonName = LessonDownloader2.getGroup7Url(stage);
				}
			}
			break;
		// Stage 14 loads stage 1's file; all other stages map straight through.
		case 8:
			if (UnlockLesson.isEnglish) {
				if (stage == 14) {
					lessonName = AudioDownloader.getGroup8Url(1);
				} else if (stage == 14) {
					lessonName = AudioDownloader.getGroup8Url(1);
				} else {
					lessonName = AudioDownloader.getGroup8Url(stage);
				}
			} else if (UnlockLesson.isFrench) {
				if (stage == 14) {
					lessonName = LessonDownloader.getLesson8Url(1);
				} else if (stage == 14) {
					lessonName = LessonDownloader.getLesson8Url(1);
				} else {
					lessonName = LessonDownloader.getLesson8Url(stage);
				}
			} else if (UnlockLesson.isRussian) {
				if (stage == 14) {
					lessonName = LessonDownloader4.getLessonEightUrl(1);
				} else if (stage == 14) {
					lessonName = LessonDownloader4.getLessonEightUrl(1);
				} else {
					lessonName = LessonDownloader4.getLessonEightUrl(stage);
				}
			} else if (UnlockLesson.isSpanish) {
				if (stage == 14) {
					lessonName = SpanishSpeechDownloader.set8Url(1);
				} else if (stage == 14) {
					lessonName = SpanishSpeechDownloader.set8Url(1);
				} else {
					lessonName = SpanishSpeechDownloader.set8Url(stage);
				}
			} else if (UnlockLesson.isPortuguese) {
				if (stage == 14) {
					lessonName = LessonDownloader3.getGroup8Url(1);
				} else if (stage == 14) {
					lessonName = LessonDownloader3.getGroup8Url(1);
				} else {
					lessonName = LessonDownloader3.getGroup8Url(stage);
				}
			} else if (UnlockLesson.isIndonesian) {
				if (stage == 14) {
					lessonName = LessonDownloader2.getGroup8Url(1);
				} else if (stage == 14) {
					lessonName = LessonDownloader2.getGroup8Url(1);
				} else {
					lessonName = LessonDownloader2.getGroup8Url(stage);
				}
			}
			break;
		// Stage 13 resolves only while canReplayJingle is set. Otherwise lessonName stays "" and
		// nothing is loaded.
		case 9:
			if (UnlockLesson.isEnglish) {
				if (stage == 13) {
					if (canReplayJingle) {
						lessonName = AudioDownloader.getGroup9Url(stage);
					}
				} else {
					lessonName = AudioDownloader.getGroup9Url(stage);
				}
			} else if (UnlockLesson.isFrench) {
				if (stage == 13) {
					if (canReplayJingle) {
						lessonName = LessonDownloader.getLesson9Url(stage);
					}
				} else {
					lessonName = LessonDownloader.getLesson9Url(stage);
				}
			} else if (UnlockLesson.isRussian) {
				if (stage == 13) {
					if (canReplayJingle) {
						lessonName = LessonDownloader4.getLessonNineUrl(stage);
					}
				} else {
					lessonName = LessonDownloader4.getLessonNineUrl(stage);
				}
			} else if (UnlockLesson.isSpanish) {
				if (stage == 13) {
					if (canReplayJingle) {
						lessonName = SpanishSpeechDownloader.set9Url(stage);
					}
				} else {
					lessonName = SpanishSpeechDownloader.set9Url(stage);
				}
			} else if (UnlockLesson.isPortuguese) {
				if (stage == 13) {
					if (canReplayJingle) {
						lessonName = LessonDownloader3.getGroup9Url(stage);
					}
				} else {
					lessonName = LessonDownloader3.getGroup9Url(stage);
				}
			} else if (UnlockLesson.isIndonesian) {
				if (stage == 13) {
					if (canReplayJingle) {
						lessonName = LessonDownloader2.getGroup9Url(stage);
					}
				} else {
					lessonName = LessonDownloader2.getGroup9Url(stage);
				}
			}
			break;
		// Stages 10 and 13 reuse stage 7's file. Stage 22 resolves only while canReplayBrotherJohn
		// is set and otherwise leaves lessonName "".
		case 10:
			if (UnlockLesson.isEnglish) {
				if (stage == 10 || stage == 13) {
					lessonName = AudioDownloader.getGroup10Url(7);
				} else if (stage == 22) {
					if (canReplayBrotherJohn) {
						lessonName = AudioDownloader.getGroup10Url(stage);
					}
				} else {
					lessonName = AudioDownloader.getGroup10Url(stage);
				}
			} else if (UnlockLesson.isFrench) {
				if (stage == 10 || stage == 13) {
					lessonName = LessonDownloader.getLesson10Url(7);
				} else if (stage == 22) {
					if (canReplayBrotherJohn) {
						lessonName = LessonDownloader.getLesson10Url(stage);
					}
				} else {
					lessonName = LessonDownloader.getLesson10Url(stage);
				}
			} else if (UnlockLesson.isRussian) {
				if (stage == 10 || stage == 13) {
					lessonName = LessonDownloader4.getLessonTenUrl(7);
				} else if (stage == 22) {
					if (canReplayBrotherJohn) {
						lessonName = LessonDownloader4.getLessonTenUrl(stage);
					}
				} else {
					lessonName = LessonDownloader4.getLessonTenUrl(stage);
				}
			} else if (UnlockLesson.isSpanish) {
				if (stage == 10 || stage == 13) {
					lessonName = SpanishSpeechDownloader.set10Url(7);
				} else if (stage == 22) {
					if (canReplayBrotherJohn) {
						lessonName = SpanishSpeechDownloader.set10Url(stage);
					}
				} else {
					lessonName = SpanishSpeechDownloader.set10Url(stage);
				}
			} else if (UnlockLesson.isPortuguese) {
				if (stage == 10 || stage == 13) {
					lessonName = LessonDownloader3.getGroup10Url(7);
				} else if (stage == 22) {
					if (canReplayBrotherJohn) {
						lessonName = LessonDownloader3.getGroup10Url(stage);
					}
				} else {
					lessonName = LessonDownloader3.getGroup10Url(stage);
				}
			} else if (UnlockLesson.isIndonesian) {
				if (stage == 10 || stage == 13) {
					lessonName = LessonDownloader2.getGroup10Url(7);
				} else if (stage == 22) {
					if (canReplayBrotherJohn) {
						lessonName = LessonDownloader2.getGroup10Url(stage);
					}
				} else {
					lessonName = LessonDownloader2.getGroup10Url(stage);
				}
			}
			break;
		default:
			break;
		}

		// Only a name containing ".com/s" yields a file name. In every other case the method
		// returns "" and loadFile then changes nothing: no downloader flag set, lessonIndex
		// outside 4 to 10, or a gated stage that was refused.
		if (lessonName.contains(".com/s")) {
			lessonPath = Uri.parse(lessonName).getLastPathSegment();
		}
		return lessonPath;
	}

}
