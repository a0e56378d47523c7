package com.belrevex.perfectpianoplus;

import android.media.MediaPlayer;

import com.game.framework.Dimensions;
import com.game.framework.Renderer;
import com.game.framework.SynthVoice;
import com.game.framework.impl.GameHost;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Scripted lesson input. Each tap handler branches on lessonGroup and lessonStep and walks
 * beatCount through a fixed table for that step.
 */
public class LessonScene extends SynthVoice implements MediaPlayer.OnCompletionListener {

	public static boolean isRunning;
	/**
	 * Static, so every scene shares it. openLessonFile sets it to true when the lesson audio file
	 * is missing and to false when it exists.
	 */
	public static boolean isPracticeMode;

	boolean flagT2;
	boolean flagZ;
	boolean flagX;
	boolean flagY;
	boolean flagU;
	boolean flagS2;
	boolean flagW;
	boolean isTapLeft;
	boolean isTapCorner;
	boolean isTapCenter;
	boolean isTapBottom;
	boolean isTapTop;
	boolean isTapRight;

	boolean drawn;
	boolean ended;
	boolean completionHandled;

	File lessonFile;
	FileDescriptor fileDescriptor;
	GameHost controller;
	public MediaPlayer player;
	
	
	private int lessonStep;
	private int offsetX;
	private int offsetY;
	float xOffset;
	float yOffset;
	private int countA;
	private int beatCount;
	private boolean markerA;
	private boolean markerB;
	private boolean markerC;
	private boolean markerD;
	private boolean markerE;
	private boolean autoPlayFlag;
	private int speed;
	private int countB;
	private int lessonGroup;
	private boolean repeatPending;
	private Dimensions sprite;
	
	String fileName = "";
	private boolean hasPassedBar13;
	private boolean hasPassedBar14;
	/**
	 * Default key size until a Q, Z or V tap sets a wider one. The height is 132 in every case
	 * here.
	 */
	int keyWidth = 53;
	int keyHeight = 132;
	private boolean goodKingIntro;
	private boolean brotherJohnIntro;
	private boolean lessonSevenIntro;
	private boolean hasPassedBar20;
	private boolean hasPassedBar21;
	private boolean hasPassedBar22;
	
	private int fontSize = 40;
	private String prefixText = "";
	private int textLength;
	
	private int missCount;

	/**
	 * Q, Z and V only raise their tap flag and resize the key (146, 289 or 378 wide, always 132
	 * high). In every scripted group and step listed, such a tap is always a miss, because none of
	 * them advances the beat.
	 */
	private void setModeQ() {
		isTapRight = true;
		keyWidth = 146;
		keyHeight = 132;

		if ((lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17))
				|| (lessonGroup == 7 && lessonStep == 8)
				|| (lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11))
				|| (lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10))
				|| (lessonGroup == 10 && lessonStep == 19)) {
			this.onMiss();
		}
	}
	
	private void setModeR() {
		flagS2 = true;

		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				if (this.markerC) {
					// A tap counts only while its marker (C for R and X, D for Y, E for U) is
					// armed. The marker is consumed and the beat advanced, then the new beatCount
					// decides which marker, if any, arms the next expected tap. A tap without its
					// marker goes to onMiss() and leaves beatCount alone.
					advanceBeat();
					markerC = false;
					if (beatCount == 5 || beatCount == 8) {
						markerB = true;
					}
					// Every accepted tap sets speed to 140, whatever the beat.
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 17) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2 || beatCount == 5 || beatCount == 9
							|| beatCount == 12) {
						markerD = true;
						// Beat 12 also sets repeatPending, loads the lesson six image and turns
						// autoplay off.
						if (beatCount == 12) {
							offsetX = 700;
							repeatPending = true;
							sprite = Assets.lessonSixImage;
							autoPlayFlag = false;
						}
					} else if (beatCount == 23) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2) {
						this.markerC = true;
					} else if (beatCount == 7 || beatCount == 8 || beatCount == 16 || beatCount == 19) {
						this.markerE = true;
						if (beatCount == 16) {
							autoPlayFlag = true;
						}
						// Stepping beatCount back after advanceBeat() means the next accepted tap
						// scores against a count one lower than it otherwise would. setModeU's
						// table for this step (6 to 9 and 16 to 19) is written against those
						// lowered counts.
						beatCount--;
					} else if (beatCount == 3 || beatCount == 11) {
						this.markerB = true;
					} else if (beatCount == 20) {
						// hasPassedBar13 limits onLessonSevenComplete() to one call per scene,
						// even though setModeR, setModeX and setModeU can each reach this point.
						if (!hasPassedBar13) {
							controller.onLessonSevenComplete();
							hasPassedBar13 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						lessonStep = 9;
						countA = beatCount;
						// countA and countB keep this step's beat and miss totals. They must be
						// copied before the two counters are zeroed below, or they would only ever
						// hold zero.
						countB = missCount;
						beatCount = 0;
						missCount = 0;
						Assets.stepCompleteSound.play(1.0F);
						offsetX = 249;
						offsetY = -200;
						// Called last, once lessonStep, the counters and the offsets already hold
						// the new step's values.
						controller.onStepChanged();
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 11 || beatCount == 24) {
						markerD = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 11) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 6 || beatCount == 7 || beatCount == 15
							|| beatCount == 16) {
						this.markerC = true;
					} else if (beatCount == 8) {
						markerB = true;
					} else if (beatCount == 17) {
						markerA = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 1 || beatCount == 2 || beatCount == 3
							|| beatCount == 4 || beatCount == 5
							|| beatCount == 6 || beatCount == 17
							|| beatCount == 18 || beatCount == 19
							|| beatCount == 26 || beatCount == 27
							|| beatCount == 28 || beatCount == 29
							|| beatCount == 30	|| beatCount == 31
							|| beatCount == 42 || beatCount == 43) {
						this.markerC = true;
						if (beatCount == 1 || beatCount == 4
								|| beatCount == 26 || beatCount == 29) {
							// At these counts the accent is played together with the first chord,
							// as in setModeX.
							Assets.accentSound.play(1.0F);
							Assets.firstChordSound.play(1.0F);
						}
						if (beatCount == 19) {
							autoPlayFlag = true;
						}
					} else if (beatCount == 44) {
						markerE = true;
						autoPlayFlag = true;
					} else {
						if (beatCount == 7 || beatCount == 32) {
							this.markerE = true;
							autoPlayFlag = true;
							Assets.accentSound.play(1.0F);
							Assets.firstChordSound.play(1.0F);
						} else {
							if (beatCount == 11 || beatCount == 36) {
								markerD = true;
								offsetX = 700;
								autoPlayFlag = false;
								Assets.accentSound.play(1.0F);
								Assets.firstChordSound.play(1.0F);
								if (beatCount == 11) {
									hasPassedBar20 = true;
									sprite = Assets.lessonNineFirstImage;
								} else if (beatCount == 36) {
									hasPassedBar22 = true;
									sprite = Assets.lessonNineThirdImage;
								}
							} else if (beatCount == 20 || beatCount == 23) {
								markerB = true;
								if (beatCount == 20) {
									Assets.secondChordSound.play(1.0F);
								}
							}
						}
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 10 && lessonStep == 19) {
			if (this.markerC) {
				advanceBeat();
				markerC = false;
				if (beatCount == 3 || beatCount == 7 || beatCount == 17
						|| beatCount == 21) {
					markerA = true;
				} else if (beatCount == 9 || beatCount == 12) {
					markerD = true;
					Assets.accentSound.play(1.0F);
					Assets.thirdChordSound.play(1.0F);
					Assets.firstChordSound.play(1.0F);
					if (beatCount == 9) {
						autoPlayFlag = true;
					}
				}
				speed = 140;
			} else {
				onMiss();
			}
		}
	}

	/**
	 * Mirrors setModeR beat for beat, but raises flagZ, and at group 6 step 17 beat 12 sets
	 * offsetX to 650 instead of 700. The beat tables are otherwise identical, so a change to one
	 * has a counterpart in the other.
	 */
	private void setModeX() {
		flagZ = true;

		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 5 || beatCount == 8) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 17) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2 || beatCount == 5 || beatCount == 9
							|| beatCount == 12) {
						markerD = true;
						if (beatCount == 12) {
							offsetX = 650;
							repeatPending = true;
							sprite = Assets.lessonSixImage;
							autoPlayFlag = false;
						}
					} else if (beatCount == 23) {
						markerB = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 2) {
						this.markerC = true;
					} else if (beatCount == 7 || beatCount == 8 || beatCount == 16 || beatCount == 19) {
						markerE = true;
						if (beatCount == 16) {
							autoPlayFlag = true;
						}
						beatCount--;
					} else if (beatCount == 3 || beatCount == 11) {
						this.markerB = true;
					} else if (beatCount == 20) {
						if (!hasPassedBar13) {
							controller.onLessonSevenComplete();
							hasPassedBar13 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						lessonStep = 9;
						countA = beatCount;
						countB = missCount;
						beatCount = 0;
						missCount = 0;
						Assets.stepCompleteSound.play(1.0F);
						offsetX = 249;
						offsetY = -200;
						controller.onStepChanged();
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 11 || beatCount == 24) {
						markerD = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
			else if (lessonStep == 11) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					if (beatCount == 6 || beatCount == 7 || beatCount == 15 || beatCount == 16) {
						this.markerC = true;
					}
					else if (beatCount == 8) {
						markerB = true;
					}
					else if (beatCount == 17) {
						markerA = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (this.markerC) {
					advanceBeat();
					markerC = false;
					// Same tables as setModeR's group 9 branch, written as one flat chain. The
					// order of the tests does not matter because the count sets do not overlap.
					if (beatCount == 1 || beatCount == 2 || beatCount == 3 || beatCount == 4 || beatCount == 5 || beatCount == 6 || beatCount == 17 || beatCount == 18 || beatCount == 19 || beatCount == 26 || beatCount == 27 || beatCount == 28 || beatCount == 29 || beatCount == 30 || beatCount == 31 || beatCount == 42 || beatCount == 43) {
						this.markerC = true;
						if (beatCount == 1 || beatCount == 4 || beatCount == 26 || beatCount == 29) {
							Assets.accentSound.play(1.0f);
							Assets.firstChordSound.play(1.0f);
						}
						if (beatCount == 19) {
							autoPlayFlag = true;
						}
					}
					else if (beatCount == 44) {
						markerE = true;
						autoPlayFlag = true;
					}
					else if (beatCount == 7 || beatCount == 32) {
						markerE = true;
						autoPlayFlag = true;
						Assets.accentSound.play(1.0f);
						Assets.firstChordSound.play(1.0f);
					}
					else if (beatCount == 11 || beatCount == 36) {
						markerD = true;
						offsetX = 700;
						autoPlayFlag = false;
						Assets.accentSound.play(1.0f);
						Assets.firstChordSound.play(1.0f);
						if (beatCount == 11) {
							hasPassedBar20 = true;
							sprite = Assets.lessonNineFirstImage;
						}
						else if (beatCount == 36) {
							hasPassedBar22 = true;
							sprite = Assets.lessonNineThirdImage;
						}
					}
					else if (beatCount == 20 || beatCount == 23) {
						markerB = true;
						if (beatCount == 20) {
							Assets.secondChordSound.play(1.0f);
						}
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 10 && lessonStep == 19) {
			if (this.markerC) {
				advanceBeat();
				markerC = false;
				if (beatCount == 3 || beatCount == 7 || beatCount == 17 || beatCount == 21) {
					markerA = true;
				}
				else if (beatCount == 9 || beatCount == 12) {
					markerD = true;
					Assets.accentSound.play(1.0f);
					Assets.thirdChordSound.play(1.0f);
					Assets.firstChordSound.play(1.0f);
					if (beatCount == 9) {
						autoPlayFlag = true;
					}
				}
				speed = 140;
			}
			else {
				onMiss();
			}
		}
	}
	
	private void setModeY() {
		flagT2 = true;

		if (lessonGroup == 6) {
			// In group 6 step 12, a Y tap is always a miss. Only R and X taps can advance that
			// step.
			if (lessonStep == 12) {
				onMiss();
			} else if (lessonStep == 17) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					if (beatCount == 3 || beatCount == 6 || beatCount == 10) {
						markerE = true;
					} else if (beatCount == 13 || beatCount == 14 || beatCount == 17
							|| beatCount == 18) {
						this.markerD = true;
					} else if (beatCount == 15 || beatCount == 19) {
						markerB = true;
					} else if (beatCount == 22) {
						markerC = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					// Counts 1 and 10 arm a C tap next. Counts 6, 9, 17 and 18 arm an E tap and
					// step the count back by one.
					if (!(beatCount == 1 || beatCount == 10)) {
						if (beatCount == 6 || beatCount == 9 || beatCount == 17 || beatCount == 18) {
							markerE = true;
							beatCount--;
							if (beatCount == 6) {
								autoPlayFlag = true;
							}
						}
					} else {
						this.markerC = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					if (beatCount == 1 || beatCount == 2 || beatCount == 5
							|| beatCount == 12 || beatCount == 13 || beatCount == 14
							|| beatCount == 15 || beatCount == 18 || beatCount == 25) {
						markerD = true;
						if (beatCount == 13) {
							offsetX = 700;
							goodKingIntro = true;
							sprite = Assets.lessonEightImage;
							autoPlayFlag = false;
						}
					} else if (beatCount == 3 || beatCount == 16) {
						markerE = true;
					} else if (beatCount == 6 || beatCount == 19) {
						markerA = true;
						autoPlayFlag = true;
					} else if (beatCount == 26) {
						if (!hasPassedBar14) {
							controller.onLessonEightComplete();
							hasPassedBar14 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						// Group 8 moves from step 7 to step 8, while group 7 moves from step 8 to
						// step 9.
						lessonStep = 8;
						countA = beatCount;
						countB = missCount;
						beatCount = 0;
						missCount = 0;
						Assets.stepCompleteSound.play(1.0F);
						// Only group 8 loads and starts new audio when its step ends. Group 7
						// changes step without touching playback.
						openAsset("good_king_pno.mid");
						startPlayback(1);
						offsetX = 249;
						offsetY = -200;
						controller.onStepChanged();
					}
					speed = 140;
				} else {
					onMiss();
				}
			} else if (lessonStep == 11) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					if (beatCount == 5 || beatCount == 14) {
						this.markerC = true;
						autoPlayFlag = true;
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (this.markerD) {
					advanceBeat();
					markerD = false;
					if (beatCount == 12 || beatCount == 13 || beatCount == 14
							|| beatCount == 15 || beatCount == 37
							|| beatCount == 38 || beatCount == 39 || beatCount == 40) {
						this.markerD = true;
						if (beatCount == 12 || beatCount == 37) {
							Assets.accentSound.play(1.0F);
							Assets.secondChordSound.play(1.0F);
						}
					} else if (beatCount == 16 || beatCount == 41) {
						this.markerC = true;
						Assets.accentSound.play(1.0F);
						Assets.firstChordSound.play(1.0F);
					} else if (beatCount == 47) {
						markerB = true;
						Assets.accentSound.play(1.0F);
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		} else if (lessonGroup == 10 && lessonStep == 19) {
			if (this.markerD) {
				advanceBeat();
				markerD = false;
				if (beatCount == 10 || beatCount == 13) {
					this.markerE = true;
				} else if (beatCount == 16 || beatCount == 20) {
					this.markerC = true;
				}
				speed = 140;
			} else {
				onMiss();
			}
		}
	}

	private void setModeZ() {
		isTapTop = true;
		keyWidth = 289;
		keyHeight = 132;

		// Same group and step list as setModeQ and setModeV. The three lists must stay alike for
		// these taps to be scored the same way.
		if ((lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17))
				|| (lessonGroup == 7 && lessonStep == 8)
				|| (lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11))
				|| (lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10))
				|| (lessonGroup == 10 && lessonStep == 19)) {
			this.onMiss();
		}
	}

	private void setModeU() {
		flagU = true;
		if (lessonGroup == 6) {
			if (lessonStep == 12) {
				this.onMiss();
			} else if (lessonStep == 17) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (this.beatCount == 1 || this.beatCount == 4 || this.beatCount == 8 || this.beatCount == 11) {
						markerC = true;
					} else if (this.beatCount == 7) {
						markerE = true;
						autoPlayFlag = true;
					} else if (this.beatCount == 21) {
						markerD = true;
						autoPlayFlag = true;
					}
					speed = 140;
				} else {
					this.onMiss();
				}
			}
		} else if (lessonGroup == 7) {
			if (lessonStep == 8) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (this.beatCount == 6 || this.beatCount == 7 || this.beatCount == 8 || this.beatCount == 9 || this.beatCount == 16
							|| this.beatCount == 17 || this.beatCount == 18 || this.beatCount == 19) {
						markerE = true;
						if (this.beatCount == 6 || this.beatCount == 16) {
							autoPlayFlag = true;
						}
					} else if (this.beatCount == 10) {
						markerE = false;
						markerC = true;
						offsetX = 700;
						lessonSevenIntro = true;
						sprite = Assets.lessonSevenImage;
						autoPlayFlag = false;
					}
					else if (this.beatCount == 20) {
						if (!hasPassedBar13) {
							controller.onLessonSevenComplete();
							hasPassedBar13 = true;
						}
						autoPlayFlag = false;
						resetPendingFlags();
						this.lessonStep = 9;
						countA = this.beatCount;
						countB = missCount;
						this.beatCount = 0;
						missCount = 0;
						Assets.stepCompleteSound.play(1.0f);
						offsetX = 249;
						offsetY = -200;
						controller.onStepChanged();
					}
					speed = 140;
				} else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 8) {
			if (lessonStep == 7) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (beatCount == 4 || beatCount == 17) {
						markerD = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
			else if (lessonStep == 11) {
				if (markerE) {
					advanceBeat();
					markerE = false;
					if (beatCount == 4 || beatCount == 13) {
						markerD = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 9) {
			if (lessonStep == 10) {
				if (this.markerE) {
					advanceBeat();
					markerE = false;
					if (beatCount == 8 || beatCount == 33) {
						markerA = true;
					}
					else if (beatCount == 25) {
						markerC = true;
						offsetX = 700;
						hasPassedBar21 = true;
						sprite = Assets.lessonNineSecondImage;
						autoPlayFlag = false;
					}
					else if (beatCount == 45) {
						markerE = true;
						Assets.accentSound.play(1.0f);
						Assets.secondChordSound.play(1.0f);
					}
					else if (beatCount == 46) {
						markerD = true;
					}
					speed = 140;
				}
				else {
					onMiss();
				}
			}
		}
		else if (lessonGroup == 10 && lessonStep == 19) {
			if (markerE) {
				advanceBeat();
				markerE = false;
				if (beatCount == 11) {
					markerC = true;
				}
				else if (beatCount == 14) {
					offsetX = 700;
					markerE = true;
					brotherJohnIntro = true;
					sprite = Assets.lessonTenImage;
					autoPlayFlag = false;
				}
				else if (beatCount == 15 || beatCount == 19) {
					markerD = true;
					Assets.accentSound.play(1.0f);
					Assets.thirdChordSound.play(1.0f);
					Assets.firstChordSound.play(1.0f);
				}
				else if (beatCount == 24 || beatCount == 27) {
					markerA = true;
				}
				speed = 140;
			}
			else {
				onMiss();
			}
		}
	}

	private void setModeV() {
		isTapBottom = true;
		keyWidth = 378;
		keyHeight = 132;

		if ((lessonGroup == 6 && (lessonStep == 12 || lessonStep == 17))
				|| (lessonGroup == 7 && lessonStep == 8)
				|| (lessonGroup == 8 && (lessonStep == 7 || lessonStep == 11))
				|| (lessonGroup == 9 && (lessonStep == 4 || lessonStep == 10))
				|| (lessonGroup == 10 && lessonStep == 19)) {
			onMiss();
		}
	}

	// Index of the first space at or after position 39, cached for the last text seen
	private int findBreakIndex(String text) {
		// Rescans only when text differs from the previous call, and the result is kept in
		// fontSize. If there is no space at or after index 39, the result stays 39, even for text
		// shorter than 40 characters. Example: a 60-character string whose first space from index
		// 39 on is at 45 gives 45. Null text throws at text.length().
		if (!prefixText.equals(text)) {
			fontSize = 39;
			prefixText = text;
			textLength = text.length();
			for (int i = fontSize; i < textLength; i++) {
				if (text.charAt(i) == ' ') {
					fontSize = i;
					break;
				}
			}
			return fontSize;
		}
		return fontSize;
	}

	/**
	 * Returns the renderer's width for text. Whichever branch runs, xOffset and yOffset both end
	 * equal to that width.
	 */
	private float measureText(String text, Renderer renderer) {
		yOffset = renderer.measureText(text);
		if (xOffset == yOffset) {
			return yOffset;
		}
		xOffset = yOffset;
		return yOffset;
	}

	private void stopPlayer() {
		// Cleared on every call, whether or not anything is playing.
		completionHandled = false;
		try {
			// A player that is paused or only prepared is neither stopped nor reset here. Any
			// exception from the player, such as one for an illegal state, is only logged.
			if (player != null && player.isPlaying()) {
				player.stop();
				player.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reloadLesson() {
		fileDescriptor = null;
		// player must already exist. reset() returns it to the idle state so a new data source can
		// be set before startPlayback(1).
		player.reset();
		openLessonFile(getFileName());
		startPlayback(1);
	}

	private void openLessonFile(String fname) {
		// An empty name leaves lessonFile, fileName, fileDescriptor and isPracticeMode as they
		// were.
		if (!fname.equals("")) {
			this.lessonFile = new File(UnlockLesson.currentLanguageDir+"/"+fname);
			fileName = fname;
			this.fileDescriptor = null;
			// A new File is never null, so only a missing file switches to practice mode, and
			// fileDescriptor is then left null.
			if (this.lessonFile == null || !this.lessonFile.exists()) {
				isPracticeMode = true;
			}
			else if (this.lessonFile.exists()) {
				isPracticeMode = false;
				try {
					this.fileDescriptor = new FileInputStream(this.lessonFile).getFD();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
