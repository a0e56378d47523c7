package com.belrevex.perfectpianoplus.lesson;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;
import com.belrevex.perfectpianoplus.SoundBank;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Drives the scripted lesson stages and plays spoken prompts through one MediaPlayer, moving stage
 * by stage forward or back.
 */
public class LessonPlayer extends KeyboardMidiReceiver implements MediaPlayer.OnCompletionListener {
	
	public MediaPlayer mediaPlayer;
	Activity activity;
    private int spriteX;
    private int speed;
    private int stage;
    private Dimensions bodyImage;
    /**
     * Latch set by onCompletion so that only one follow-up prompt is chained; while it stays true,
     * later completions only reset the player.
     */
    boolean finished2;

    private int correctCount;
    private int correctCount2;
    private int lessonIndex;
	private int countIndex;
	/**
	 * Reset to 40 on every stage change in either direction.
	 */
	private int countdown;
	
	boolean audioEnabled;
	private boolean advanceFlag;
	FileDescriptor fileDescriptor;
	AssetFileDescriptor assetDescriptor;
	
	File midiFile;
	
	GameHost scoreView;

	private boolean introPlayed;
	private boolean brotherJohnSetUp;
	private boolean canReplayBrotherJohn;
	private boolean waiting;
	private boolean dotActive1;
	private boolean dotActive2;
	private boolean dotActive4;
	private boolean dotActive5;
	private boolean dotsVisible;
	private boolean beatPending;
	private boolean hasSoundA;
	private boolean hasSoundD;
	private boolean hasSoundG;
	private boolean hasSoundH;
	private boolean optionalStepDone;
	private boolean firstOneSpoken;
	private boolean firstTwoSpoken;
	private boolean thirdNamesDone;
	private boolean firstNumbersDone;
	private boolean fifthsStarted;
	private boolean hasSoundJ;
	private boolean auClaireIntroSent;
	private boolean brotherJohnPlayed;
	private boolean lesson7Passed;
	private boolean lesson7Missed;
	private boolean lesson8Missed;
	private boolean fifthsSecondTry;
	private boolean markTempoThree;
	private boolean fifthsIntroSent;
	private boolean lesson10Passed;
	private boolean lesson9Missed;
	private boolean beatCounterSet;
	private boolean columnSelected;
	private boolean altPlaying;
	private boolean hasSoundZ;

	// Plays whichever descriptor is queued (asset first, then file) and clears it once started.
	private void startPlayback(int volume) {
		// When audio is disabled, any queued descriptor stays set and is used by the next call
		// made with audio enabled.
		if(this.audioEnabled) {
			try {
				// The asset descriptor wins when both are queued; the file descriptor is used only
				// when no asset is pending.
				if(this.assetDescriptor != null) {
					this.mediaPlayer.setDataSource(this.assetDescriptor.getFileDescriptor(), this.assetDescriptor.getStartOffset(), this.assetDescriptor.getLength());
				} else if(this.fileDescriptor != null) {
					this.mediaPlayer.setDataSource(this.fileDescriptor);
				}
				
				if(this.assetDescriptor != null || this.fileDescriptor != null) {
					// MediaPlayer takes a 0.0–1.0 scalar per channel, so callers passing 1 get
					// full volume.
					this.mediaPlayer.setVolume((float)volume, (float)volume);
					this.mediaPlayer.prepare();
					this.mediaPlayer.start();
					// Both descriptors are cleared only after start succeeds; if setDataSource,
					// prepare or start throws, they stay queued.
					this.fileDescriptor = null;
					this.assetDescriptor = null;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}
	
	private void loadAsset(String assetName) {
		try {
			// If openFd throws, the assignment is skipped and any previously queued asset
			// descriptor stays in place.
			this.assetDescriptor = activity.getAssets().openFd(assetName);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	// After the first clip finishes, chains one follow-up prompt depending on lesson and stage.
	@Override
	public void onCompletion(MediaPlayer player) {
		// Clear queued sources before chaining so the follow-up plays only what is queued below.
		this.assetDescriptor = null;
		this.fileDescriptor = null;
		// The reset returns the player to the idle state, which setDataSource needs before the
		// next prompt can be loaded.
		player.reset();
		if(!this.finished2) {
			this.finished2 = true;
			if(this.lessonIndex == 4) {
				if(this.stage == 5) {
					this.queueSound("what_number_of_counts.mp3");
					this.startPlayback(1);
				} else if(this.stage == 9) {
					this.queueSound("add_one_g.mp3");
					this.startPlayback(1);
				}
			} else if(this.lessonIndex == 5) {
				// In lesson 5, stages 5, 10 and 17 chain the naming prompt and stages 7, 12 and 19
				// chain the numbering prompt; other stages chain nothing.
				if(this.stage != 5 && this.stage != 10 && this.stage != 17) {
					if(this.stage == 7 || this.stage == 12 || this.stage == 19) {
						this.queueSound("number_notes_below.mp3");
						this.startPlayback(1);
					}
				} else {
					this.queueSound("name_notes_below.mp3");
					this.startPlayback(1);
				}
			}
		}

	}
	
	// Moves to the previous stage of the current lesson, skipping stages that are only reached in between.
	private void stepBack() {
		// Counters, the countdown and the shared static clock are reset before the stage changes,
		// even when the stage ends up unchanged.
		this.countdown = 40;
		this.correctCount = 0;
		this.correctCount2 = 0;
		this.countIndex = 0;
		PlaybackClock.position = 0.0F;
		this.stopPlayback();
		// Backing out of an exercise stage skips the stage between it and the one before,
		// mirroring the two-stage jump stepForward makes when the exercise is passed.
		if(this.lessonIndex == 4) {
			if(this.stage == 7) {
				this.stage = 5;
			} else if(this.stage == 11) {
				this.stage = 9;
			} else if(this.stage == 13) {
				this.stage = 11;
			} else if(this.stage == 17) {
				this.stage = 15;
			} else {
				--this.stage;
			}
		} else if(this.lessonIndex == 5) {
			if(this.stage == 7) {
				this.stage = 5;
			} else if(this.stage == 9) {
				this.stage = 7;
			} else if(this.stage == 12) {
				this.stage = 10;
			} else if(this.stage == 14) {
				this.stage = 12;
			} else if(this.stage == 19) {
				this.stage = 17;
			} else if(this.stage == 21) {
				this.stage = 19;
			} else {
				--this.stage;
			}
		} else if(this.lessonIndex == 6) {
			// Backing out of stages 13–15 or 18–19 returns to the setup state of the exercise
			// before them: dots hidden, speed 140, waiting cleared.
			if(this.stage != 13 && this.stage != 14 && this.stage != 15) {
				if(this.stage != 18 && this.stage != 19) {
					--this.stage;
				} else {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 15;
					this.waiting = false;
					this.dotActive5 = true;
				}
			} else {
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.stage = 11;
				this.waiting = false;
				this.dotActive1 = true;
			}

			// Exercise controls are shown only on the lesson's exercise stages and hidden on every
			// other stage.
			if(this.stage != 8 && this.stage != 12 && this.stage != 17) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 7) {
			if(this.stage != 9 && this.stage != 10 && this.stage != 11) {
				--this.stage;
			} else {
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.stage = 7;
				this.waiting = false;
				this.dotActive4 = true;
			}

			if(this.stage != 6 && this.stage != 8 && this.stage != 14) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 8) {
			if(this.stage != 8 && this.stage != 9) {
				if(this.stage != 12 && this.stage != 13 && this.stage != 14) {
					--this.stage;
				} else {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 9;
					this.waiting = false;
					this.dotActive1 = true;
				}
			} else {
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.stage = 5;
				this.waiting = false;
				this.dotActive4 = true;
			}

			if(this.stage != 4 && this.stage != 7 && this.stage != 11) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 9) {
			if(this.stage != 10 && this.stage != 11 && this.stage != 12) {
				--this.stage;
			} else {
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				// Lesson 9 re-arms its exercise through advanceFlag, not through one of the
				// dotActive flags.
				this.stage = 6;
				this.waiting = false;
				this.advanceFlag = true;
			}

			if(this.stage != 4 && this.stage != 10) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 10) {
			if(this.stage != 19 && this.stage != 20 && this.stage != 21) {
				--this.stage;
			} else {
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.stage = 15;
				this.waiting = false;
				this.advanceFlag = true;
			}

			if(this.stage == 19) {
				this.scoreView.showExerciseControls();
			} else {
				this.scoreView.hideExerciseControls();
			}
		}

		// The stage must be final before the view, the hint alpha and the track are updated.
		this.scoreView.setStage(this.stage);
		this.updateHintAlpha(this.stage);
		// Stepping back to stage 0 or below does not reload a track.
		if(this.stage > 0) {
			this.reloadTrack();
		}

	}
	
	// Moves to the next stage of the current lesson; exercise stages only advance once their flag is set.
	private void stepForward() {
		this.countdown = 40;
		this.correctCount = 0;
		this.correctCount2 = 0;
		this.countIndex = 0;
		PlaybackClock.position = 0.0F;
		this.stopPlayback();
		// A gated stage whose pass flag is unset keeps its value, but counters are still reset and
		// the track is still reloaded.
		if(this.lessonIndex == 4) {
			if(this.stage == 5) {
				if(this.hasSoundA) {
					this.stage = 7;
				}
			} else if(this.stage != 6 && this.stage != 10 && this.stage != 12 && this.stage != 14) {
				if(this.stage == 9) {
					if(this.hasSoundD) {
						this.stage = 11;
					}
				} else if(this.stage == 11) {
					if(this.hasSoundG) {
						this.stage = 13;
						this.scoreView.advanceProgress();
					}
				} else if(this.stage == 13) {
					if(this.hasSoundH) {
						this.stage = 15;
					}
				} else {
					++this.stage;
				}
			} else if(this.bodyImage == SoundBank.manyMissesTexture) {
				--this.stage;
			} else {
				++this.stage;
			}
		} else if(this.lessonIndex == 5) {
			if(this.stage == 1) {
				// The static unlock flag gates leaving stage 1; while it is false the stage stays
				// put and introPlayed is cleared.
				if(GameActivityBase.lesson5Unlocked) {
					++this.stage;
				} else {
					this.introPlayed = false;
				}
			} else if(this.stage == 5) {
				if(this.firstOneSpoken) {
					this.stage = 7;
					this.scoreView.advanceProgress();
				}
			} else if(this.stage != 6 && this.stage != 8 && this.stage != 11 && this.stage != 13 && this.stage != 18 && this.stage != 20) {
				if(this.stage == 7) {
					if(this.firstNumbersDone) {
						this.stage = 9;
					}
				} else if(this.stage == 10) {
					if(this.firstTwoSpoken) {
						this.stage = 12;
						this.scoreView.advanceProgress();
					}
				} else if(this.stage == 12) {
					if(this.fifthsStarted) {
						this.stage = 14;
					}
				} else if(this.stage == 17) {
					if(this.thirdNamesDone) {
						this.stage = 19;
						this.scoreView.advanceProgress();
					}
				} else if(this.stage == 19) {
					if(this.hasSoundJ) {
						this.stage = 21;
					}
				} else {
					++this.stage;
				}
			} else if(this.bodyImage == SoundBank.manyMissesTexture) {
				--this.stage;
			} else {
				++this.stage;
			}
		} else if(this.lessonIndex == 6) {
			if(this.stage == 1) {
				if(GameActivityBase.lesson6Unlocked) {
					++this.stage;
				} else {
					this.introPlayed = false;
				}
			} else if(this.stage == 11) {
				// Setup stage: clears dots and counters, puts the sprite at x 805 with speed 140,
				// arms dot 1, then enters the exercise stage.
				this.clearDots();
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.dotActive1 = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 12) {
				// The exercise is left only once its pass flag is set. It then jumps past the two
				// retry stages that follow and counts toward progress.
				if(this.auClaireIntroSent) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 15;
					this.scoreView.advanceProgress();
				}
			} else if(this.stage == 13) {
				// The retry stage after the exercise either rebuilds the stage 11 setup state or
				// moves on, depending on the button shown.
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 11;
					this.waiting = false;
					this.dotActive1 = true;
				} else {
					++this.stage;
				}
			} else if(this.stage == 16) {
				this.clearDots();
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.dotActive5 = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 17) {
				if(this.brotherJohnPlayed) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 19;
					this.scoreView.advanceProgress();
				}
			} else if(this.stage == 18) {
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 15;
					this.waiting = false;
					this.dotActive5 = true;
				} else {
					++this.stage;
				}
			} else {
				++this.stage;
			}

			if(this.stage != 8 && this.stage != 12 && this.stage != 17) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 7) {
			if(this.stage == 1) {
				if(GameActivityBase.lesson7Unlocked) {
					++this.stage;
				} else {
					this.introPlayed = false;
				}
			} else if(this.stage == 7) {
				this.clearDots();
				// Starting this exercise clears its miss flag, so a previous attempt does not
				// carry over.
				this.lesson7Missed = false;
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.dotActive4 = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 8) {
				if(this.lesson7Passed) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 11;
					this.scoreView.advanceProgress();
				}
			} else if(this.stage == 9) {
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 7;
					this.waiting = false;
					this.dotActive4 = true;
				} else {
					++this.stage;
				}
			} else {
				++this.stage;
			}

			if(this.stage != 6 && this.stage != 8 && this.stage != 14) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 8) {
			if(this.stage == 1) {
				if(GameActivityBase.lesson8Unlocked) {
					++this.stage;
				} else {
					this.introPlayed = false;
				}
			} else if(this.stage == 6) {
				this.clearDots();
				this.lesson8Missed = false;
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.dotActive4 = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 7) {
				if(this.markTempoThree) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 9;
					this.scoreView.advanceProgress();
				}
			} else if(this.stage == 8) {
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 5;
					this.waiting = false;
					this.dotActive4 = true;
				} else {
					++this.stage;
				}
			} else if(this.stage == 10) {
				this.clearDots();
				this.fifthsSecondTry = false;
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.dotActive1 = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 11) {
				if(this.fifthsIntroSent) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 14;
					this.scoreView.advanceProgress();
				}
			} else if(this.stage == 12) {
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 9;
					this.waiting = false;
					this.dotActive1 = true;
				} else {
					++this.stage;
				}
			} else {
				++this.stage;
			}

			if(this.stage != 4 && this.stage != 7 && this.stage != 11) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 9) {
			if(this.stage == 1) {
				if(GameActivityBase.lesson9Unlocked) {
					++this.stage;
				} else {
					this.introPlayed = false;
				}
			} else if(this.stage == 8) {
				this.clearDots();
				this.lesson9Missed = false;
				this.beatCounterSet = false;
				this.columnSelected = false;
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.advanceFlag = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 10) {
				// Passing here jumps from 10 straight to 13.
				if(this.hasSoundZ) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 13;
				}
			} else if(this.stage == 11) {
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 6;
					this.waiting = false;
					this.advanceFlag = true;
				} else {
					++this.stage;
				}
			} else if(this.stage == 13) {
				this.clearDots();
				this.correctCount = 0;
				this.correctCount2 = 0;
				// One-shot detour: the first pass through stage 13 returns to stage 6 with the
				// exercise re-armed and clears the flag, so the next pass advances.
				if(this.brotherJohnSetUp) {
					this.stage = 6;
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.advanceFlag = true;
					this.spriteX = 805;
					this.waiting = false;
					this.brotherJohnSetUp = false;
				} else {
					++this.stage;
				}
			} else {
				++this.stage;
			}

			if(this.stage != 4 && this.stage != 10) {
				this.scoreView.hideExerciseControls();
			} else {
				this.scoreView.showExerciseControls();
			}
		} else if(this.lessonIndex == 10) {
			if(this.stage == 1) {
				if(GameActivityBase.lesson10Unlocked) {
					++this.stage;
				} else {
					this.introPlayed = false;
				}
			} else if(this.stage == 18) {
				this.clearDots();
				this.altPlaying = false;
				this.correctCount = 0;
				this.correctCount2 = 0;
				this.dotsVisible = false;
				this.beatPending = false;
				this.speed = 140;
				this.dotActive1 = true;
				++this.stage;
				this.spriteX = 805;
				this.waiting = false;
			} else if(this.stage == 19) {
				if(this.lesson10Passed) {
					this.clearDots();
					this.correctCount = 0;
					this.correctCount2 = 0;
					this.stage = 22;
				}
			} else if(this.stage == 20) {
				if(this.bodyImage == SoundBank.manyMissesTexture) {
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.stage = 15;
					this.waiting = false;
					this.advanceFlag = true;
				} else {
					++this.stage;
				}
			} else if(this.stage == 22) {
				this.clearDots();
				this.correctCount = 0;
				this.correctCount2 = 0;
				// Same one-shot replay as lesson 9: return to stage 15 once, then clear the flag
				// so stage 22 advances next time.
				if(this.canReplayBrotherJohn) {
					this.stage = 15;
					this.dotsVisible = false;
					this.beatPending = false;
					this.speed = 140;
					this.dotActive1 = true;
					this.spriteX = 805;
					this.waiting = false;
					this.canReplayBrotherJohn = false;
				} else {
					++this.stage;
				}
			} else {
				++this.stage;
			}

			// In lesson 10 the exercise controls are shown on stage 19 only.
			if(this.stage == 19) {
				this.scoreView.showExerciseControls();
			} else {
				this.scoreView.hideExerciseControls();
			}
		}

		this.scoreView.setStage(this.stage);
		this.updateHintAlpha(this.stage);
		// Unlike stepBack, every forward step reloads the track, even when the stage did not
		// change.
		this.reloadTrack();
	}

}
