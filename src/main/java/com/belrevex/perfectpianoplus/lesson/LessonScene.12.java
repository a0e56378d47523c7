package com.belrevex.perfectpianoplus.lesson;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;
import com.belrevex.perfectpianoplus.SoundBank;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Random;

/**
 * Steps through the guided piano lessons 11 to 20, switching the controller between guide mode and
 * play mode per step.
 */
public class LessonScene extends KeyboardMidiReceiver {
	public static boolean isMuted;
	public static boolean fileMissing;
	AssetFileDescriptor soundFile; // 音乐/音效 资源描述
	private int auxState;
	FileDescriptor soundDescriptor;
	boolean flagEventR, flagEventS, flagEventT, flagEventU, flagEventV, flagEventW;
	GameHost controller;
	public MediaPlayer musicPlayer;
	boolean active;
	private int fadeAlpha;
	private boolean hasStartedPlayback;
	private int step; // 当前步骤
	private int fingerX;
	private int fingerY;
	private int scrollSpeed;
	private Dimensions currentSprite2;
	private boolean flagSoundJ, chordArmed, advanceArmed, completeFlag, cleanupFlag, abortFlag;
	private int countdown;
	private int beatCount;
	private int barCount;
	private int lessonId; // 课程识别码
	private boolean hasPedal, levelTwelveDone, flagSoundAb, flagSoundAc;
	Dimensions leftKey;
	Random random; // 随机对象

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
				resetFlags();

				step++;

				beatCount = barCount = 0;
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				chordArmed = true;
				countdown = 805;
				flagSoundJ = false;

			} else if (step == 5) {
				// Step 5 holds until hasPedal is set; then it jumps straight to 7, so step 6 is
				// only reached from elsewhere.
				if (hasPedal) {
					resetFlags();

					step = 7;

					beatCount = barCount = 0;
				}
			} else if (step == 6) {
				// Reference comparison with SoundBank.repeatChoice; on a match the lesson loops
				// back to step 4 with completeFlag set instead of moving on.
				if (currentSprite2 == SoundBank.repeatChoice) {
					cleanupFlag = abortFlag = false;
					scrollSpeed = 140;
					flagSoundJ = false;
					completeFlag = true;
					step = 4;
				} else {
					step++;
				}
			} else if (step == 16) {

				resetFlags();

				cleanupFlag = abortFlag = false;

				// Re-arms all three flags before entering play step 17.
				chordArmed = advanceArmed = completeFlag = true;

				step++;
			} else if (step == 17) {
				if (beatCount >= 3) {
					resetFlags();
					step++;
					beatCount = barCount = 0;
				} else {
					resetProgress();
				}
			}
			else {
				step++;
			}

			// These are the play-mode steps for lesson 11; rewindStep keeps its own list, so
			// change both together.
			if (step == 5 || step == 17 || step == 25 || step == 28) {
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
			}
		} else if (lessonId == 12) {
			if (step == 1) {
				if (GameActivityBase.lesson12Unlocked) { // 判断当前lesson是否解锁了
					step++;
				} else {
					hasStartedPlayback = false;
				}

			} else if (step == 4) {

				resetFlags();
				step++;

				beatCount = barCount = 0;
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				chordArmed = true;
				countdown = 805;

				flagSoundJ = false;
			} else if (step == 5) {
				if (levelTwelveDone) {
					resetFlags();
					step = 7;
					beatCount = barCount = 0;
				}
			}

			else if (step == 6) {
				if (currentSprite2 == SoundBank.repeatChoice) {
					cleanupFlag = abortFlag = false;
					scrollSpeed = 140;
					flagSoundJ = false;
					completeFlag = true;
					step = 4;
				} else {
					step++;
				}
			} else if (step == 16) {

				resetFlags();
				cleanupFlag = abortFlag = false;
				chordArmed = advanceArmed = completeFlag = true;

				step++;
			} else if (step == 17) {
				if (beatCount >= 3) {
					resetFlags();
					step++;
					beatCount = barCount = 0;
				} else {
					resetProgress();
				}
			} else {
				step++;
			}

			if (step == 5 || step == 17 || step == 20) {
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();

			}
			if (step != 31) {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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

				resetFlags();
				step++;

				beatCount = barCount = 0;
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				chordArmed = true;
				countdown = 805;
				flagSoundJ = false;
			} else if (step == 5) {
				if (flagSoundAb) {
					resetFlags();

					step = 7;

					beatCount = barCount = 0;
				}
			}

			else if (step == 6) {
				if (currentSprite2 == SoundBank.repeatChoice) {
					cleanupFlag = abortFlag = false;
					scrollSpeed = 140;
					flagSoundJ = false;
					completeFlag = true;
					step = 4;
				} else {
					step++;
				}
			}

			else if (step == 16) {

				resetFlags();
				cleanupFlag = abortFlag = false;

				chordArmed = advanceArmed = completeFlag = true;

				step++;
			}
			else if (step == 11) { //排除步骤11，直接跳到13
				step = 13;
			}

			else if (step == 17) {
				if (beatCount >= 3) {
					resetFlags();

					step++;
					beatCount = barCount = 0;
				} else {
					resetProgress();
				}
			} else {
				step++;
			}
			if (step == 5 || step == 17 || step == 29) {
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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

				resetFlags();
				step++;

				beatCount = barCount = 0;
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				chordArmed = true;
				countdown = 805;
				flagSoundJ = false;
			} else if (step == 5) {
				if (flagSoundAc) {
					resetFlags();
					step = 7;
					beatCount = barCount = 0;
				}
			}

			else if (step == 6) {
				if (currentSprite2 == SoundBank.repeatChoice) {
					cleanupFlag = abortFlag = false;
					scrollSpeed = 140;
					flagSoundJ = false;
					completeFlag = true;
					step = 4;
				} else {
					step++;
				}
			}

			else if (step == 16) {

				resetFlags();
				cleanupFlag = abortFlag = false;

				chordArmed = advanceArmed = completeFlag = true;

				step++;
			}
			else if (step == 11) { //排除步骤11，直接跳到13
				step = 13;
			}
			else if (step == 17) {
				if (beatCount >= 3) {
					resetFlags();
					step++;
					beatCount = barCount = 0;
				} else {
					resetProgress();
				}
			} else {
				step++;
			}
			if (step == 5 || step == 17 || step == 29) {
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
		controller.onStepChanged(step);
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
				flagSoundJ = false;
				chordArmed = true;
				step = 4;
			} else if (step == 18) {
				resetFlags();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
			}
		} else if (lessonId == 12) {
			if (step == 6 || step == 7) {
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				flagSoundJ = false;
				chordArmed = true;
				step = 4;
			} else if (step == 18) {
				resetFlags();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
			}
		} else if (lessonId == 15) {
			if (step == 6 || step == 7) {
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				flagSoundJ = false;
				chordArmed = true;
				step = 4;
			}
			else if (step == 18) {
				resetFlags();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
			}
		} else if (lessonId == 16) {
			if (step == 6 || step == 7) {
				cleanupFlag = abortFlag = false;
				scrollSpeed = 140;
				flagSoundJ = false;
				chordArmed = true;
				step = 4;
			}
			else if (step == 18) {
				resetFlags();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
				controller.enterPlayMode();
			} else {
				controller.enterGuideMode();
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
			controller.enterGuideMode();
		} else if (lessonId == 19) {
			if (step == 7 || step == 8) {
				step = 4;
			} else if (step == 15 || step == 16) {
				step = 14;
			}
			else {
				step--;
			}
			controller.enterGuideMode();
		} else if (lessonId == 20) {
			step--;
			controller.enterGuideMode();
		}

		controller.onStepChanged(step);
		adjustHintAlpha(step);
		reloadTrack();
	}

}
