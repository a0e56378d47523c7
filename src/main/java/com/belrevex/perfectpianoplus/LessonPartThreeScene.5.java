package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.Renderer;
import com.game.framework.SynthVoice;
import com.game.framework.impl.GameHost;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Random;

/**
 * Lesson scene driven by chordIndex (11, 12, 15, 16, and 10 in release/cancel), step (5 or 17) and
 * stepIndex. Tap, hold, release and cancel handlers move that state forward or restart the round.
 */
public class LessonPartThreeScene extends SynthVoice {

	String currentFileName = "";
	private int fontSize = 40;
	private String currentText = "";
	private boolean fingerLit1;
	private boolean fingerLit6;
	private boolean fingerLit9;
	private boolean fingerLit10;
	private boolean fingerLit11;
	private int step;
	private int barWidth;
	private int scrollSpeed;
	float currentScore;
	private Dimensions currentSprite;
	private boolean holdNext;
	private boolean fingerLit7;
	private boolean animateOnce;
	boolean active;
	boolean finishedFlag;

	private boolean chordPending;
	private boolean chordOneDone;
	private boolean chordTwoDone;
	private boolean phaseOneDone;
	private boolean phaseTwoDone;
	
	private boolean showTempo;
	private boolean finalPending;
	
	private boolean fingerLit8;
	private int messageX;
	private int hintDelay;
	private int stepIndex;
	private int subStepIndex;
	private int chordIndex;
	private boolean hasKeyA;
	private boolean hasKeyB;
	private boolean hasKeyC;
	private boolean hasKeyD;
	boolean showTitle;
	float offsetX;
	private int attemptCount;
	
	private int currentHits;
	GameHost lessonController;
	public static boolean fileMissing;
	
	boolean enabled;
	boolean highlightKey1;
	boolean highlightKey2;
	boolean highlightKey3;
	boolean highlightKey4;
	boolean holding;
	private int pauseFrames;
	Activity activity;
	Random random;
	File soundFile;
	FileDescriptor audioFd;
	public MediaPlayer player;
	SharedPreferences prefs;


private void processTap() {
	active = true;
	if (this.chordIndex == 11) {
		if (this.step == 5) {
			if (this.chordPending) {
				placeFingerTarget();
				this.chordPending = false;
				// Matches stepIndex % 6 == 5 for 5..35, so every sixth tap arms finalPending and
				// the next hold is accepted.
				if ((this.stepIndex == 5) || (this.stepIndex == 11) || (this.stepIndex == 17) || (this.stepIndex == 23) || (this.stepIndex == 29) || (this.stepIndex == 35))
					this.finalPending = true;
				this.scrollSpeed = 140;
			} else {
				startPracticeRound();
			}
		} else if (this.step == 17) {
			if (this.chordPending) {
				this.fingerLit11 = true;
				// fingerLit11 was just set, so this test reduces to whether a hold has already lit
				// fingerLit10.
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
	// Releasing in any practice state listed here restarts the round. Chord 10 counts only at step
	// 19.
	if (((this.chordIndex == 11) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 12) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 15) && ((this.step == 5) || (this.step == 17)))
			|| ((this.chordIndex == 16) && ((this.step == 5) || (this.step == 17))) 
			|| ((this.chordIndex == 10) && (this.step == 19)))
		startPracticeRound();
}

private void processHold() {
	this.holding = true;
	if (this.chordIndex == 11) {

		if (this.step == 5) {
			// At step 5 a hold only counts while finalPending is set, just as a tap needs
			// chordPending; any other press restarts the round through startPracticeRound().
			if (this.finalPending) {
				placeFingerTarget();
				this.finalPending = false;
				// Matches stepIndex % 6 == 3 for 3..33. The next branch takes multiples of 6 below
				// 36, and 36 itself ends the round, giving six groups of six.
				if ((this.stepIndex == 3) || (this.stepIndex == 9) || (this.stepIndex == 15) || (this.stepIndex == 21) || (this.stepIndex == 27) || (this.stepIndex == 33)) {
					this.fingerLit6 = true;
				} else if ((this.stepIndex == 6) || (this.stepIndex == 12) || (this.stepIndex == 18) || (this.stepIndex == 24) || (this.stepIndex == 30)) {
					this.fingerLit1 = true;
					if ((this.stepIndex == 12) || (this.stepIndex == 24)) {
						this.messageX = 650;
						if (!this.chordOneDone) {
							this.chordOneDone = true;
							this.currentSprite = SoundBank.lesson11Image;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					// hasKeyA keeps the intro to once per scene instance, however many times
					// stepIndex reaches 36.
					if (!this.hasKeyA) {
						this.lessonController.playIntroOne();
						this.hasKeyA = true;
					}
					// Leaves the step 5 loop for step 6 at full effects gain.
					this.step = 6;
					SoundBank.effectsMixer.play(1.0F);
					this.messageX = 249;
					this.hintDelay = -200;
					this.holdNext = false;
					clearFingerFlags();
					// Copy stepIndex and subStepIndex out before zeroing them. Swapping the order
					// would save 0 into attemptCount and currentHits.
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
				// fingerLit10 is set right before the test, so the outcome depends only on
				// fingerLit8, fingerLit9 or fingerLit11 already being lit.
				this.fingerLit10 = true;
				if (this.stepIndex == 0) {
					if ((this.fingerLit8) && (this.fingerLit9) && (this.fingerLit10)) {
						placeFingerTarget();
						this.finalPending = false;
						clearFingerFlags();
						this.fingerLit6 = true;
						// Arms both chordPending and finalPending, so either a tap or a hold is
						// accepted next. The flags are set after clearFingerFlags(), so whatever
						// that call resets cannot cancel them.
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
						// Increment before setStep so the controller receives the new step rather
						// than 17.
						this.step += 1;
						this.lessonController.setStep(this.step);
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
							this.currentSprite = SoundBank.lesson12Image;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					if (!this.hasKeyB) {
						this.lessonController.playIntroTwo();
						this.hasKeyB = true;
					}
					this.step = 6;
					SoundBank.effectsMixer.play(1.0F);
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
						this.lessonController.setStep(this.step);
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
						// Chords 11, 15 and 16 share chordOneDone, so only the first of them to
						// get here switches the sprite. Chord 12 uses chordTwoDone.
						if (!this.chordOneDone) {
							this.chordOneDone = true;
							this.currentSprite = SoundBank.lesson15Image;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					if (!this.hasKeyC) {
						this.lessonController.playIntroThree();
						this.hasKeyC = true;
					}
					this.step = 6;
					SoundBank.effectsMixer.play(1.0F);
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
				// Chords 15 and 16 have no stepIndex 1 case here. A hold there with finalPending
				// set only lights fingerLit10 and neither advances nor restarts. This branch also
				// sets fingerLit1 where chords 11 and 12 set finalPending.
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
						this.lessonController.setStep(this.step);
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
							this.currentSprite = SoundBank.lesson16Image;
							this.holdNext = false;
						}
					}
				} else if (this.stepIndex == 36) {
					this.holdNext = false;
					if (!this.hasKeyD) {
						this.lessonController.playIntroFour();
						this.hasKeyD = true;
					}
					this.step = 6;
					SoundBank.effectsMixer.play(1.0F);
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
						this.lessonController.setStep(this.step);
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
	this.showTitle = true;
	// Same restart set as processRelease(); only the flag set first differs.
	if (((this.chordIndex == 11) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 12) && ((this.step == 5) || (this.step == 17))) || ((this.chordIndex == 15) && ((this.step == 5) || (this.step == 17)))
			|| ((this.chordIndex == 16) && ((this.step == 5) || (this.step == 17))) 
			|| ((this.chordIndex == 10) && (this.step == 19)))
		startPracticeRound();
}

// Index of the first space at or after position 39, cached for the last text seen.
private int findBreakIndex(String text) {
	// Caches on the exact text: fontSize is reused as the break index and pauseFrames as the text
	// length, so any other use of those fields is overwritten here. With no space at or after
	// index 39, including text shorter than 40 chars, the result stays 39. Example: a space at
	// index 42 gives 42.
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

	// Returns the measured width either way; offsetX keeps the last width seen.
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
		// Only a playing player is stopped and reset. A paused or prepared one is left as is, and
		// any state exception is printed, not thrown.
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
	// The player is reset before the new file is loaded and audioFd is cleared first, so a failed
	// load leaves no old descriptor behind. player must already exist.
	loadAudio(resolveFileName());
	playAtVolume(1);
}

private void loadAudio(String fileName) {
	// An empty name changes nothing, so currentFileName, audioFd and fileMissing keep their
	// previous values.
	if (!fileName.equals("")) {
		this.soundFile = new File(UnlockLesson.currentLanguageDir + "/" + fileName);
		this.currentFileName = fileName;
		this.audioFd = null;
		if ((this.soundFile == null) || (!this.soundFile.exists())) {
			// fileMissing is static, so every instance sees the result of the last load.
			fileMissing = true;
		} else if ((this.soundFile != null) || (this.soundFile.exists())) {
			fileMissing = false;
			try {
				// On an open failure the exception is only printed and audioFd stays null.
				this.audioFd = new FileInputStream(this.soundFile).getFD();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
}
