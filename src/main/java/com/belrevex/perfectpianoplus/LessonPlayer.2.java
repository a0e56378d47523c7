package com.belrevex.perfectpianoplus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.game.framework.Dimensions;
import com.game.framework.GlyphAtlas;
import com.game.framework.SynthVoice;
import com.game.framework.impl.BaseLessonActivity;
import com.game.framework.impl.GameHost;
import com.game.framework.impl.PlaybackClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// This file holds one section of the LessonPlayer class: the handling of touch input
// for the lesson screens and the per-frame update that follows it. The members it
// uses but does not declare here are declared in the other sections.
public class LessonPlayer extends SynthVoice {

	// статические переменные

	public static boolean hintsEnabled = false;
	/**
	 * When true, the audio button asks the controller for the lesson audio instead of toggling
	 * sound.
	 */
	public static boolean fileMissing = false;
	// длительность кадра вступительной анимации, в секундах
	public static float SCROLL_SPEED = 0.08f;

	// флаги клавиш, сбрасываются событием касания типа 1
	boolean highlightKey1 = false;

	boolean highlightKey2 = false;

	boolean highlightKey3 = false;

	boolean downHeld = false;

	boolean highlightKey5 = false;

	boolean enabled = false;

	boolean highlightKey7 = false;

	boolean highlightKey8 = false;

	// шестая позиция клавиатуры
	boolean flagS = false;

	boolean highlightKey9 = false;

	boolean highlightKey11 = false;

	boolean highlightKey12 = false;

	boolean highlightKey13 = false;

	boolean errorFlag = false;

	boolean finishedFlag = false;

	boolean highlightKey15 = false;

	boolean highlightKey16 = false;

	// кадры вступительной анимации
	ArrayList<Dimensions> keyRows = new ArrayList<>(6);

	// для времени
	float elapsed = 0.0F;

	// для текстовых надписей
	private String overlayText = "";
	private String hintText = "";

	// для размера текстовых надписей
	private float textSize = 30.0f;

	// для цвета текстовых надписей
	private int textColor = Color.BLACK;

	// для контроллера урока
	GameHost lessonController;

	// Текущий активити
	Activity activity;

	// Файл настроек
	SharedPreferences prefs;

	// звук включён
	boolean audioEnabled;

	// для текущих активных элементов
	private int currentNoteIndex;
	/**
	 * Fade value 0..255, raised by 4 per frame and restarted at 40 on every step change.
	 */
	private int currentBeat;
	private int fadeInAlpha;
	/**
	 * Stays between -800 and 0 once each slide is clamped at its end.
	 */
	private int slideOffset;
	/**
	 * 0 is the first page of the lesson menu (lessons 1–11), 1 is the second page (lessons 12–20).
	 */
	private int displayMode;
	/**
	 * True while the lesson intro is running.
	 */
	private boolean gameOver;
	private boolean introShown;
	/**
	 * Enables the previous/next step buttons and the keyboard. It is set when the intro ends.
	 */
	private boolean stepActive;
	private boolean countdownActive;
	private boolean menuOpen;
	private boolean finishing;
	private boolean blinking;
	private boolean isSlidingBack;
	/**
	 * True while the lesson menu is open.
	 */
	private boolean handlingTouch;

	// выбранная позиция клавиатуры
	boolean isPosition1;
	boolean isPosition2;
	boolean isPosition3;
	/**
	 * Fourth keyboard position.
	 */
	boolean downPressed;
	/**
	 * Fifth keyboard position.
	 */
	boolean isPosition4;

	boolean active=false;

	// анимация смены позиции
	private boolean hasSlideAnimation;
	/**
	 * Posture image currently shown, compared by reference with Assets.positionImage1..6.
	 */
	private Dimensions currentPosture;
	private boolean isScrollingRight;
	private boolean isScrollingLeft;

	// файл звука урока
	File soundFile;
	
	// шаг
	private int step;

	// прогресс по урокам, открывает следующие уроки в меню
	int lessonIndex;
	
	// ожидание касания для запуска вступления
	private boolean completed; 
	
	// для позиций
	private int hintOffsetY;
	/**
	 * Intro title x, moved from 280 to 138. The title turns white once it is below 220.
	 */
	private int noteX2;
	/**
	 * Intro bar width, grown from 146 to 600.
	 */
	private int barWidth;
	private int keyboardY;
	private int overlayY;
	private int fingerY; 
	private int fingerSize;
	private int scrollSpeed; 
	private int alpha; 
	private Dimensions currentSprite;
	
	private boolean holdNext;
	
	// для других данных
	private boolean fingerLit1; 
	private boolean animateOnce;
	private boolean finalPending; 
	private boolean releasedNote;
	private boolean finishedNote;
	
	// для сообщений
	private int messageX;
	
	// для количества пройденных повторений
	private int stepIndex;
	
	// для фаз
	private int subStepIndex;

	// для времени
	long startTime;
	
	// номер текущего урока
	private int chordIndex;          
		
	// разрешение перехода с шага 5 в уроках 11, 12, 15, 16
	private boolean hasKeyA;
	/**
	 * Same gate as hasKeyA, for lesson 12. hasKeyC gates lesson 15 and hasKeyD gates lesson 16.
	 */
	private boolean hasKeyB;
	private boolean hasKeyC;
	private boolean hasKeyD;
	            
	// Для изображений
	private Dimensions focusSprite;
	Dimensions flatSprite;
	Dimensions hintImage;
	Dimensions answerImage;
	
	private int flashAlpha;
	private int answerAlpha;
	private int noteX;
	private int bottomY;
	private int answerX;
	private int answerY;
	
	// рандом
	Random random;

	
	
	/**
	 * Handles every queued touch event in list order, then runs the per-frame work once: the
	 * lesson update for the current chordIndex, the falling notes, the intro animation, the fades
	 * and the position slides. An event with left == 0 is a press tested against fixed hit boxes
	 * on its top and right fields; an event with left == 1 only clears the key highlight flags.
	 * All box bounds are inclusive.
	 */
	private void handleTouches(List<GlyphAtlas.GlyphRect> events, float delta) {

		int touchCount = events.size();
		GlyphAtlas.GlyphRect touchEvent = null;

		// обработка нажатия на экран
		for(int touchIndex = 0; touchIndex < touchCount; touchIndex++) {

			try {

				// взяли нажатие
				touchEvent = events.get(touchIndex);

			} catch(Exception e) {
			}

			// запуск вступительной анимации урока по первому касанию
		    if(completed && touchEvent.left == 0){
		    	
		    	barWidth = 146;
				gameOver = true;
				countdownActive = true;
				completed = false;
		    	
		    }

			// открыть/закрыть меню уроков
			if (menuOpen && touchEvent.left == 0 && touchEvent.top >= 729 && touchEvent.top <= 792 && touchEvent.right >= 133 && touchEvent.right <= 196) {
				// While handlingTouch is true the lesson menu takes taps and the keyboard ignores
				// them.
				handlingTouch = !handlingTouch;
			}

			// Включение звука
			if (menuOpen && touchEvent.left == 0 && touchEvent.top >= 665 && touchEvent.top <= 728 && touchEvent.right >= 130 && touchEvent.right <= 193) {
				// While the audio file is missing the flag is not toggled. The tap then requests
				// the lesson audio if sound is already on, or stops playback if it is off.
				if (!fileMissing) {
					audioEnabled = !audioEnabled;
				}
				if (audioEnabled) {
					if (fileMissing) {
						lessonController.requestAudioLessonDownload(chordIndex);
					} else if (soundFile.exists()) {
						stopPlayback();
						resetAudio();
					}
				} else {stopPlayback();}
			}

			// Предыдущий шаг урока
			if (stepActive && touchEvent.left == 0 && touchEvent.top >= 0 && touchEvent.top <= 76 && touchEvent.right >= 106 && touchEvent.right <= 182) {

				// сброс счётчиков шага
				currentBeat = 40;
				PlaybackClock.stepTime = 0.0F;
				stepIndex = 0;
				subStepIndex = 0;
				stopPlayback();

				// These backward jumps undo the forward jumps below. Forward, step 5 goes straight
				// to 7 and step 6 can return to 4, so going back from 6 or 7 lands on 4. The
				// step-4 setup (scrollSpeed 140, note flags cleared) is repeated here so step 4
				// starts the same way from either direction.
				if (chordIndex == 11) {

					if (step == 6 || step == 7) {

						releasedNote = false;
						finishedNote = false;
						scrollSpeed = 140;
						holdNext = false;
						fingerLit1 = true;
						step = 4;

					} else {

						// Going back onto 17 repeats the same setup that the forward move from 16
						// performs, so practice starts fresh.
						if (step == 18) {

							clearFingerFlags();
							releasedNote = false;
							finishedNote = false;
							fingerLit1 = true;
							animateOnce = true;
							finalPending = true;
							step = 17;

						} else {

							if (step == 25 || step == 26) {

								step = 18;

							} else {

								if (step == 28 || step == 29) {

									step = 26;

								} else {

									step--;
								}
							}
						}
					}

					// The controller gets onPracticeStep only when the new step is one of the
					// listed ones and onButtonPressed otherwise. The forward and backward lists
					// for a lesson are kept separately.
					if (step == 17) {
						lessonController.onPracticeStep();
					} else {
						lessonController.onButtonPressed();
					}
				} else {

					if (chordIndex == 12) {

						if (step == 6 || step == 7) {

							releasedNote = false;
							finishedNote = false;
							scrollSpeed = 140;
							holdNext = false;
							fingerLit1 = true;
							step = 4;

						} else {

							if (step == 18) {

								clearFingerFlags();
								releasedNote = false;
								finishedNote = false;
								fingerLit1 = true;
								animateOnce = true;
								finalPending = true;
								step = 17;

							} else {

								if (step == 20 || step == 21) {

									step = 18;

								} else {

									step--;
								}
							}
						}

						if (step == 17) {
							lessonController.onPracticeStep();
						} else {
							lessonController.onButtonPressed();
						}

					} else {

						if (chordIndex == 13) {

							if (step == 14) {

								step = 8;

							} else {

								if (step == 19 || step == 20) {

									step = 14;

								} else {

									if (step == 27 || step == 28) {

										step = 23;

									} else {

										if (step == 31 || step == 32) {

											step = 28;

										} else {

											step--;
										}
									}
								}
							}

							if (step == 17 || step == 31) {
								lessonController.onPracticeStep();
							} else {
								lessonController.onButtonPressed();
							}

						} else {

							if (chordIndex == 14) {

								if (step == 11 || step == 12) {

									step = 9;

								} else {

									if (step == 18 || step == 19) {

										step = 12;

									} else {

										if (step == 27 || step == 28) {

											step = 24;

										} else {

											if (step == 38 || step == 39) {

												step = 33;

											} else {

												if (step == 45 || step == 46) {

													step = 40;

												} else {

													step--;
												}
											}
										}
									}
								}

								if (step == 11 || step == 18) {
									lessonController.onPracticeStep();
								} else {lessonController.onButtonPressed();}

							} else {

								if (chordIndex == 15) {

									if (step == 6 || step == 7) {

										releasedNote = false;
										finishedNote = false;
										scrollSpeed = 140;
										holdNext = false;
										fingerLit1 = true;
										step = 4;

									} else {

										if (step == 18) {

											clearFingerFlags();
											releasedNote = false;
											finishedNote = false;
											fingerLit1 = true;
											animateOnce = true;
											finalPending = true;
											step = 17;

										} else {

											// Matches the forward jump from 11 to 13 in lessons 15
											// and 16, so step 12 is skipped both ways.
											if (step == 13) {

												step = 11;

											} else {

												if (step == 20 || step == 21) {

													step = 18;

												} else {

													if (step == 29 || step == 30) {

														step = 21;

													} else {

														step--;
													}
												}
											}
										}
									}

									if (step == 17) {
										lessonController.onPracticeStep();
									} else {
										lessonController.onButtonPressed();
									}

								} else {

									if (chordIndex == 16) {

										if (step == 6 || step == 7) {

											releasedNote = false;
											finishedNote = false;
											scrollSpeed = 140;
											holdNext = false;
											fingerLit1 = true;
											step = 4;

										} else {

											if (step == 18) {

												clearFingerFlags();
												releasedNote = false;
												finishedNote = false;
												fingerLit1 = true;
												animateOnce = true;
												finalPending = true;
												step = 17;

											} else {

												if (step == 13) {

													step = 11;

												} else {

													if (step == 20 || step == 21) {

														step = 18;

													} else {

														if (step == 29 || step == 30) {

															step = 21;

														} else {

															step--;
														}
													}
												}
											}
										}

										if (step == 17) {
											lessonController.onPracticeStep();
										} else {
											lessonController.onButtonPressed();
										}

									} else {

										if (chordIndex == 17) {

											if (step == 14 || step == 15) {

												step = 8;

											} else {

												if (step == 22 || step == 23) {

													step = 19;

												} else {

													step--;
												}
											}

											if (step == 14 || step == 22) {
												lessonController.onPracticeStep();
											} else {
												lessonController.onButtonPressed();
											}

										} else {

											if (chordIndex == 18) {

												if (step == 11 || step == 12) {

													step = 9;

												} else {

													if (step == 14 || step == 15) {

														step = 12;

													} else {

														if (step == 19 || step == 20) {

															step = 16;

														} else {

															if (step == 23 || step == 24) {

																step = 20;

															} else {

																step--;
															}
														}
													}
												}

												lessonController.onButtonPressed();
											} else {

												if (chordIndex == 19) {

													if (step == 7 || step == 8) {

														step = 4;

													} else {

														if (step == 15 || step == 16) {

															step = 14;

														} else {

															step--;
														}
													}

													lessonController.onButtonPressed();
												} else {

													if (chordIndex == 20) {

														step--;

														lessonController.onButtonPressed();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// Runs after any backward branch. It also runs when chordIndex has no branch, in
				// which case the current step is sent again unchanged.
				lessonController.setStep(step);
				adjustHandOffset(step);
				resetAudio();
			}

			// Следующий шаг урока
			if (stepActive && touchEvent.left == 0 && touchEvent.top >= 590 && touchEvent.top <= 666 && touchEvent.right >= 106 && touchEvent.right <= 182) {

				// сброс счётчиков шага
				currentBeat = 40;
				PlaybackClock.stepTime = 0.0F;
				stepIndex = 0;
				subStepIndex = 0;
				stopPlayback();

				if (chordIndex == 11) {

					// Step 1 moves forward only when the static unlock flag for this lesson is
					// set. Otherwise introShown is cleared and the step stays at 1.
					if (step != 1) {

						if (step == 4) {

							clearFingerFlags();
							stepIndex = 0;
							subStepIndex = 0;
							releasedNote = false;
							finishedNote = false;
							scrollSpeed = 140;
							fingerLit1 = true;
							step++;
							messageX = 805;
							holdNext = false;

						} else {

							if (step == 5) {

								// Without hasKeyA the tap leaves the step at 5. Only the counter
								// resets and the stopped playback above take effect.
								if (hasKeyA) {

									clearFingerFlags();
									stepIndex = 0;
									subStepIndex = 0;
									step = 7;

								}
							} else {

								if (step == 6) {

									// The step-6 scene is compared by reference. When it is
									// repeatSprite the lesson goes back to step 4 to run the
									// exercise again instead of moving on.
									if (currentSprite == Assets.repeatSprite) {

										releasedNote = false;
										finishedNote = false;
										scrollSpeed = 140;
										holdNext = false;
										finalPending = true;
										step = 4;

									} else {
										step++;
									}
								} else {

									if (step == 16) {

										clearFingerFlags();
										releasedNote = false;
										finishedNote = false;
										fingerLit1 = true;
										animateOnce = true;
										finalPending = true;
										step++;

									} else {

										if (step == 17) {

											if (stepIndex >= 3) {

												clearFingerFlags();
												stepIndex = 0;
												subStepIndex = 0;
												step = 18;

											} else {

												startPracticeRound();
											}

										} else {

											step++;
										}
									}
								}
							}
						}
					} else if (BaseLessonActivity.lesson11Unlocked) {
						step++;
					} else {
						introShown = false;
					}

					// The steps listed here get onPracticeStep. Every other result, including a
					// step left unchanged, gets onButtonPressed.
					if (step == 5 || step == 17 || step == 25 || step == 28) {
						lessonController.onPracticeStep();
					} else {
						lessonController.onButtonPressed();
					}

				} else {

					if (chordIndex == 12) {

						if (step != 1) {

							if (step == 4) {

								clearFingerFlags();
								stepIndex = 0;
								subStepIndex = 0;
								releasedNote = false;
								finishedNote = false;
								scrollSpeed = 140;
								fingerLit1 = true;
								step++;
								messageX = 805;
								holdNext = false;

							} else {

								if (step == 5) {

									if (hasKeyB) {

										clearFingerFlags();
										stepIndex = 0;
										subStepIndex = 0;
										step = 7;

									}

								} else {

									if (step == 6) {

										if (currentSprite == Assets.repeatSprite) {

											releasedNote = false;
											finishedNote = false;
											scrollSpeed = 140;
											holdNext = false;
											finalPending = true;
											step = 4;

										} else {
											step++;
										}

									} else {

										if (step == 16) {

											clearFingerFlags();
											releasedNote = false;
											finishedNote = false;
											fingerLit1 = true;
											animateOnce = true;
											finalPending = true;
											step++;

										} else {

											if (step == 17) {

												if (stepIndex >= 3) {

													clearFingerFlags();
													stepIndex = 0;
													subStepIndex = 0;
													step = 18;

												} else {

													startPracticeRound();
												}

											} else {

												step++;
											}
										}
									}
								}
							}

						} else if (BaseLessonActivity.lesson12Unlocked) {
							step++;
						} else {
							introShown = false;
						}

						if (step == 5 || step == 17 || step == 20) {
							lessonController.onPracticeStep();
						} else {
							lessonController.onButtonPressed();
						}

					} else {

						if (chordIndex == 13) {

							if (step != 1) {
								step++;
							} else if (BaseLessonActivity.lesson13Unlocked) {
								step++;
							} else {
								introShown = false;
							}

							if (step == 31) {
								lessonController.onPracticeStep();
							} else {
								lessonController.onButtonPressed();
							}

						} else {

							if (chordIndex == 14) {

								if (step != 1) {
									step++;
								} else if (BaseLessonActivity.lesson14Unlocked) {
									step++;
								} else {
									introShown = false;
								}

								if (step == 11 || step == 18 || step == 27 || step == 38 || step == 45) {
									lessonController.onPracticeStep();
								} else {
									lessonController.onButtonPressed();
								}

							} else {

								if (chordIndex == 15) {

									if (step != 1) {

										if (step == 4) {

											clearFingerFlags();
											stepIndex = 0;
											subStepIndex = 0;
											releasedNote = false;
											finishedNote = false;
											scrollSpeed = 140;
											fingerLit1 = true;
											step++;
											messageX = 805;
											holdNext = false;

										} else {

											if (step == 5) {

												if (hasKeyC) {

													clearFingerFlags();
													stepIndex = 0;
													subStepIndex = 0;
													step = 7;

												}
											} else {

												if (step == 6) {

													if (currentSprite == Assets.repeatSprite) {
														releasedNote = false;
														finishedNote = false;
														scrollSpeed = 140;
														holdNext = false;
														finalPending = true;
														step = 4;

													} else {
														step++;
													}

												} else {

													if (step == 16) {

														clearFingerFlags();
														releasedNote = false;
														finishedNote = false;
														fingerLit1 = true;
														animateOnce = true;
														finalPending = true;
														step++;

													} else {

														// Skips step 12 forward; the backward branch maps 13
														// back to 11.
														if (step == 11) {

															step = 13;

														} else {

															if (step == 17) {

																if (stepIndex >= 3) {

																	clearFingerFlags();
																	stepIndex = 0;
																	subStepIndex = 0;
																	step = 18;

																} else {

																	startPracticeRound();
																}
															} else {
																step++;
															}
														}
													}
												}
											}
										}
									} else if (BaseLessonActivity.lesson15Unlocked) {
										step++;
									} else {
										introShown = false;
									}

									if (step == 5 || step == 17 || step == 29) {
										lessonController.onPracticeStep();
									} else {
										lessonController.onButtonPressed();
									}

								} else {

									if (chordIndex == 16) {

										if (step != 1) {

											if (step == 4) {

												clearFingerFlags();
												stepIndex = 0;
												subStepIndex = 0;
												releasedNote = false;
												finishedNote = false;
												scrollSpeed = 140;
												fingerLit1 = true;
												step++;
												messageX = 805;
												holdNext = false;

											} else {

												if (step == 5) {

													if (hasKeyD) {

														clearFingerFlags();
														stepIndex = 0;
														subStepIndex = 0;
														step = 7;

													}
												} else {

													if (step == 6) {

														if (currentSprite == Assets.repeatSprite) {
															releasedNote = false;
															finishedNote = false;
															scrollSpeed = 140;
															holdNext = false;
															finalPending = true;
															step = 4;

														} else {
															step++;
														}

													} else {

														if (step == 16) {

															clearFingerFlags();
															releasedNote = false;
															finishedNote = false;
															fingerLit1 = true;
															animateOnce = true;
															finalPending = true;
															step++;

														} else {

															if (step == 11) {

																step = 13;

															} else {

																if (step == 17) {

																	if (stepIndex >= 3) {

																		clearFingerFlags();
																		stepIndex = 0;
																		subStepIndex = 0;
																		step = 18;

																	} else {

																		startPracticeRound();
																	}
																} else {
																	step++;
																}
															}
														}
													}
												}
											}
										} else if (BaseLessonActivity.lesson16Unlocked) {
											step++;
										} else {
											introShown = false;
										}

										if (step == 5 || step == 17 || step == 29) {
											lessonController.onPracticeStep();
										} else {
											lessonController.onButtonPressed();
										}

									} else {

										if (chordIndex == 17) {

											if (step != 1) {
												step++;
											} else if (BaseLessonActivity.lesson17Unlocked) {
												step++;
											} else {
												introShown = false;
											}

											if (step == 14 || step == 22) {
												lessonController.onPracticeStep();
											} else {
												lessonController.onButtonPressed();
											}

										} else {

											if (chordIndex == 18) {

												if (step != 1) {
													step++;
												} else if (BaseLessonActivity.lesson18Unlocked) {
													step++;
												} else {
													introShown = false;
												}

												if (step == 11 || step == 14 || step == 19 || step == 23) {
													lessonController.onPracticeStep();
												} else {
													lessonController.onButtonPressed();
												}

											} else {

												if (chordIndex == 19) {

													if (step != 1) {
														step++;
													} else if (BaseLessonActivity.lesson19Unlocked) {
														step++;
													} else {
														introShown = false;
													}

													if (step == 7 || step == 15) {
														lessonController.onPracticeStep();
													} else {
														lessonController.onButtonPressed();
													}

												} else {

													if (chordIndex == 20) {

														if (step != 1) {
															step++;
														} else if (BaseLessonActivity.lesson20Unlocked) {
															step++;
														} else {
															introShown = false;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				lessonController.setStep(step);
				adjustHandOffset(step);
				resetAudio();
			}

			// Выбор 1 позиции
			if ( touchEvent.left == 0 && touchEvent.top >= 283 && touchEvent.top <= 330 && touchEvent.right >= 180 && touchEvent.right <= 208) {

				selectPosition1();

				// animation 
				if (currentPosture != Assets.positionImage1) {

					hasSlideAnimation = true;
					// slideOffset runs between -800 and 0. A slide toward position 1 starts at
					// -800 and is moved up to 0 by the per-frame update.
					slideOffset = -800;

				}
			}

			// Выбор 2 позиции
			if ( touchEvent.left == 0 && touchEvent.top >= 307 && touchEvent.top <= 354 && touchEvent.right >= 180 && touchEvent.right <= 208) {

				selectPosition2();

				// animation 
				if (currentPosture != Assets.positionImage2) {

					hasSlideAnimation = true;

					// The start point depends on the direction. Coming from a lower position the
					// slide starts at 0 and moves to -800. Coming from a higher one it starts at
					// -800 and moves to 0.
					if (currentPosture == Assets.positionImage1) {
						slideOffset = 0;

					} else if (currentPosture == Assets.positionImage3 || currentPosture == Assets.positionImage4 || currentPosture == Assets.positionImage5 || currentPosture == Assets.positionImage6) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 3 позиции
			if ( touchEvent.left == 0 && touchEvent.top >= 342 && touchEvent.top <= 389 && touchEvent.right >= 180 && touchEvent.right <= 208) {

				selectPosition3();

				if (currentPosture != Assets.positionImage3) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.positionImage1 || currentPosture == Assets.positionImage2) {

						slideOffset = 0;

					} else if (currentPosture == Assets.positionImage4 || currentPosture == Assets.positionImage5 || currentPosture == Assets.positionImage6) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 4 позиции
			if ( touchEvent.left == 0 && touchEvent.top >= 388 && touchEvent.top <= 435 && touchEvent.right >= 180 && touchEvent.right <= 208) {

				selectPosition4();

				if (currentPosture != Assets.positionImage4) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.positionImage1 || currentPosture == Assets.positionImage2 || currentPosture == Assets.positionImage3) {

						slideOffset = 0;

					} else if (currentPosture == Assets.positionImage5 || currentPosture == Assets.positionImage6) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 5 позиции
			if ( touchEvent.left == 0 && touchEvent.top >= 434 && touchEvent.top <= 481 && touchEvent.right >= 180 && touchEvent.right <= 208) {

				selectPosition5();

				if (currentPosture != Assets.positionImage5) {

					hasSlideAnimation = true;

					if (currentPosture == Assets.positionImage1 || currentPosture == Assets.positionImage2 || currentPosture == Assets.positionImage3 || currentPosture == Assets.positionImage4) {
						slideOffset = 0;

					} else if (currentPosture == Assets.positionImage6) {

						slideOffset = -800;
					}
				}
			}

			// Выбор 6 позиции
			if ( touchEvent.left == 0 && touchEvent.top >= 475 && touchEvent.top <= 522 && touchEvent.right >= 180 && touchEvent.right <= 208) {

				selectPosition6();

				if (currentPosture != Assets.positionImage6) {

					hasSlideAnimation = true;
					slideOffset = 0;

				}
			}

			
			// Кнопка слева от выбора позиций
			if (touchEvent.left == 0 && touchEvent.top >= 191 && touchEvent.top <= 279 && touchEvent.right >= 179 && touchEvent.right <= 211) {

				// Outside position 1 this marks the slide back. The pending position slide is
				// cancelled either way, and the offset is put at the -800 end.
				if (currentPosture != Assets.positionImage1) {

					isSlidingBack = true;
				}

				hasSlideAnimation = false;
				slideOffset = -800;
			}

			
			
			// Кнопка справа от выбора позиций
			if (touchEvent.left == 0 && touchEvent.top >= 524 && touchEvent.top <= 615 && touchEvent.right >= 178 && touchEvent.right <= 211) {

				// Outside position 6 this sets blinking. The pending position slide is cancelled,
				// and the offset is put at the 0 end.
				if (currentPosture != Assets.positionImage6) {

					blinking = true;
				}

				hasSlideAnimation = false;
				slideOffset = 0;
			}
			

			// обработка нажатия на кнопку клавиатуры
			if (chordIndex > 10 && stepActive && !handlingTouch) {
					
				// белые клавиши
			    if (touchEvent.left == 0 && (touchEvent.top >= 0 && touchEvent.top <= 47 && touchEvent.right >= 190 && touchEvent.right <= 480 || touchEvent.top >= 0 && touchEvent.top <= 80 && touchEvent.right >= 330 && touchEvent.right <= 480)){

			    	// The flags are tested in position order: isPosition1, isPosition2,
			    	// isPosition3, downPressed, isPosition4, flagS. White samples move by 7 per
			    	// position, so the first white key plays whiteKey1, 8, 15, 22, 29 and 36. When
			    	// no flag is set no sample plays, but the tap is still checked below.
			    	if (isPosition1) {
						Assets.whiteKey1.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey8.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey15.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey22.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey29.play(1.0f);
					}else if(flagS){
						Assets.whiteKey36.play(1.0f);
					}
                	
			    	verifyTapD();
					
			    }
			    if (touchEvent.left == 0 && (touchEvent.top >= 101 && touchEvent.top <= 141 && touchEvent.right >= 190 && touchEvent.right <= 480 || touchEvent.top >= 83 && touchEvent.top <= 159 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey2.play(1.0f);
					} else if(isPosition2){
						Assets.whiteKey9.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey16.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey23.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey30.play(1.0f);
					}else if(flagS){
						Assets.whiteKey37.play(1.0f);
					}
                	
			    	verifyTapI();
					
			    }
			    if (touchEvent.left == 0 && (touchEvent.top >= 194 && touchEvent.top <= 238 && touchEvent.right >= 230 && touchEvent.right <= 480 || touchEvent.top >= 161 && touchEvent.top <= 238 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey3.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey10.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey17.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey24.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey31.play(1.0f);
					}else if(flagS){
						Assets.whiteKey38.play(1.0f);
					}

			    	verifyTapL();
					
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 242 && touchEvent.top <= 284 && touchEvent.right >= 230 && touchEvent.right <= 480 || touchEvent.top >= 242 && touchEvent.top <= 319 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey4.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey11.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey18.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey25.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey32.play(1.0f);
					}else if(flagS){
						Assets.whiteKey39.play(1.0f);
					}
                	
			    	processTap();
					
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 338 && touchEvent.top <= 375 && touchEvent.right >= 230 && touchEvent.right <= 480 || touchEvent.top >= 332 && touchEvent.top <= 400 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey5.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey12.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey19.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey26.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey33.play(1.0f);
					}else if(flagS){
						Assets.whiteKey40.play(1.0f);
					}
                	
			    	processHold();
					 
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 429 && touchEvent.top <= 465 && touchEvent.right >= 230 && touchEvent.right <= 480 || touchEvent.top >= 401 && touchEvent.top <= 479 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey6.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey13.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey20.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey27.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey34.play(1.0f);
					}else if(flagS){
						Assets.whiteKey41.play(1.0f);
					}
                	
			    	verifyTapA();
					 
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 518 && touchEvent.top <= 559 && touchEvent.right >= 230 && touchEvent.right <= 480 || touchEvent.top >= 481 && touchEvent.top <= 559 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey7.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey14.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey21.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey28.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey35.play(1.0f);
					}else if(flagS){
						Assets.whiteKey42.play(1.0f);
					}
                	
			    	verifyTapC();
					 
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 562 && touchEvent.top <= 610 && touchEvent.right >= 230 && touchEvent.right <= 480 || touchEvent.top >= 562 && touchEvent.top <= 640 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey8.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey15.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey22.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey29.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey36.play(1.0f);
					}else if(flagS){
						Assets.whiteKey43.play(1.0f);
					}
                	
			    	verifyTapE();
					 
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 661 && touchEvent.top <= 700 && touchEvent.right >= 190 && touchEvent.right <= 480 || touchEvent.top >= 643 && touchEvent.top <= 720 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey9.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey16.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey23.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey30.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey37.play(1.0f);
					}else if(flagS){
						Assets.whiteKey44.play(1.0f);
					}

			    	verifyTapJ();
					 
			    }
			    
			    if (touchEvent.left == 0 && (touchEvent.top >= 752 && touchEvent.top <= 800 && touchEvent.right >= 190 && touchEvent.right <= 480 || touchEvent.top >= 720 && touchEvent.top <= 800 && touchEvent.right >= 330 && touchEvent.right <= 480)) {

					if (isPosition1) {
						Assets.whiteKey10.play(1.0f);
					}else if(isPosition2){
						Assets.whiteKey17.play(1.0f);
					}else if(isPosition3){
						Assets.whiteKey24.play(1.0f);
					}else if(downPressed){
						Assets.whiteKey31.play(1.0f);
					}else if(isPosition4){
						Assets.whiteKey38.play(1.0f);
					}else if(flagS){
						Assets.whiteKey45.play(1.0f);
					}
                	
			    	verifyTapM();
					 
			    }
			    
			    // чёрные клавиши
			    if (touchEvent.left == 0 && touchEvent.top >= 55 - 2 && touchEvent.top <= 100 && touchEvent.right >= 198 - 2 && touchEvent.right <= 325) {

					// Black samples move by 5 per position: blackKey1, 6, 11, 16, 21 and 26 for
					// the first black key.
					if (isPosition1) {
						Assets.blackKey1.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey6.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey11.play(1.0f);
					}else if(downPressed){
						Assets.blackKey16.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey21.play(1.0f);
					}else if(flagS){
						Assets.blackKey26.play(1.0f);
					}
                	
			    	verifyTapF();
					 
			    }
			    
			    if (touchEvent.left == 0 && touchEvent.top >= 146 && touchEvent.top <= 192 && touchEvent.right >= 198 - 2 && touchEvent.right <= 325) {

					if (isPosition1) {
						Assets.blackKey2.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey7.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey12.play(1.0f);
					}else if(downPressed){
						Assets.blackKey17.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey22.play(1.0f);
					}else if(flagS){
						Assets.blackKey27.play(1.0f);
					}
                	
			    	verifyTapK();
					 
			    }
			    
			    if (touchEvent.left == 0 && touchEvent.top >= 289 && touchEvent.top <= 336 && touchEvent.right >= 238 - 2 && touchEvent.right <= 325) {

					if (isPosition1) {
						Assets.blackKey3.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey8.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey13.play(1.0f);
					}else if(downPressed){
						Assets.blackKey18.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey23.play(1.0f);
					}else if(flagS){
						Assets.blackKey28.play(1.0f);
					}
                	
			    	processRelease();
					 
			    }
			    
			    if (touchEvent.left == 0 && touchEvent.top >= 380 - 2 && touchEvent.top <= 427 && touchEvent.right >= 238 - 2 && touchEvent.right <= 325) {

					if (isPosition1) {
						Assets.blackKey4.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey9.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey14.play(1.0f);
					}else if(downPressed){
						Assets.blackKey19.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey24.play(1.0f);
					}else if(flagS){
						Assets.blackKey29.play(1.0f);
					}
                	
			    	processCancel();
					 
			    }
			    
			    if (touchEvent.left == 0 && touchEvent.top >= 471 - 2 && touchEvent.top <= 517 && touchEvent.right >= 238 - 2 && touchEvent.right <= 325) {

					if (isPosition1) {
						Assets.blackKey5.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey10.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey15.play(1.0f);
					}else if(downPressed){
						Assets.blackKey20.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey25.play(1.0f);
					}else if(flagS){
						Assets.blackKey30.play(1.0f);
					}
                	
			    	verifyTapB();
					 
			    }
			    
			    if (touchEvent.left == 0 && touchEvent.top >= 614 - 2 && touchEvent.top <= 660 && touchEvent.right >= 198 - 2 && touchEvent.right <= 325) {

					if (isPosition1) {
						Assets.blackKey6.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey11.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey16.play(1.0f);
					}else if(downPressed){
						Assets.blackKey21.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey26.play(1.0f);
					}else if(flagS){
						Assets.blackKey26.play(1.0f);
					}

			    	verifyTapG();
					 
			    }
			    
			    if (touchEvent.left == 0 && touchEvent.top >= 707 && touchEvent.top <= 751 && touchEvent.right >= 198 - 2 && touchEvent.right <= 325) {

					if (isPosition1) {
						Assets.blackKey7.play(1.0f);
					}else if(isPosition2){
						Assets.blackKey12.play(1.0f);
					}else if(isPosition3){
						Assets.blackKey17.play(1.0f);
					}else if(downPressed){
						Assets.blackKey22.play(1.0f);
					}else if(isPosition4){
						Assets.blackKey27.play(1.0f);
					}else if(flagS){
						Assets.blackKey31.play(1.0f);
					}

			    	verifyTapH();
					 
			    }
			    
			}
			    
			// выбор урока в меню
			if (handlingTouch && touchEvent.left == 0) {

				if (touchEvent.top >= 303 && touchEvent.top <= 418 && touchEvent.right >= 191 && touchEvent.right <= 293) {

					// displayMode 0 is the first menu page, which opens lessons 1–10 through
					// setLesson and a resource load. Lessons 1–3 use part one and lessons 4–10 use
					// part two.
					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 1;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartOne(engine);

					} else if (displayMode == 1) {

						// On the second page a lesson opens only when lessonIndex is above the
						// previous lesson's number. The lesson is armed through completed and a
						// cleared stepActive, and the next press starts its intro.
						if (lessonIndex > 11) {

							handlingTouch = false;
							chordIndex = 12;
							step = 1;
							stepActive = false;
							completed = true; 
							
							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
						}
					}
				}

				if (touchEvent.top >= 418 && touchEvent.top <= 533 && touchEvent.right >= 191 && touchEvent.right <= 293) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 2;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartOne(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 12) {

							handlingTouch = false;
							chordIndex = 13;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_twelve), 1);
						}
					}
				}

				if (touchEvent.top >= 303 && touchEvent.top <= 418 && touchEvent.right >= 296 && touchEvent.right <= 398) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 3;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartOne(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 13) {

							handlingTouch = false;
							chordIndex = 14;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_thirteen), 1);
						}
					}
				}

				if (touchEvent.top >= 418 && touchEvent.top <= 533 && touchEvent.right >= 296 && touchEvent.right <= 398) {

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 4;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 14) {

							handlingTouch = false;
							chordIndex = 15;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_fourteen), 1);
						}
					}
				}

				if (touchEvent.top >= 303 && touchEvent.top <= 418 && touchEvent.right >= 385 && touchEvent.right <= 487) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 5;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						// On the second page this box goes back to the first page instead of
						// opening a lesson.
						displayMode = 0;
					}
				}

				if (touchEvent.top >= 418 && touchEvent.top <= 533 && touchEvent.right >= 385 && touchEvent.right <= 487) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 6;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 15) {

							handlingTouch = false;
							chordIndex = 16;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_fifteen), 1);
						}
					}
				}

				if (touchEvent.top >= 540 && touchEvent.top <= 655 && touchEvent.right >= 191 && touchEvent.right <= 293) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 7;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 16) {

							handlingTouch = false;
							chordIndex = 17;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_sixteen), 1);
						}
					}
				}

				if (touchEvent.top >= 655 && touchEvent.top <= 770 && touchEvent.right >= 191 && touchEvent.right <= 293) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 8;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 17) {

							handlingTouch = false;
							chordIndex = 18;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_seventeen), 1);
						}
					}
				}

				if (touchEvent.top >= 540 && touchEvent.top <= 655 && touchEvent.right >= 296 && touchEvent.right <= 398) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 9;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 18) {

							handlingTouch = false;
							chordIndex = 19;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eighteen), 1);
						}
					}
				}

				if (touchEvent.top >= 655 && touchEvent.top <= 770 && touchEvent.right >= 296 && touchEvent.right <= 398) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 10;
						step = 1;

						lessonController.setStep(step);
						lessonController.setLesson(chordIndex);
						ResourceLoadingScene.loadLessonPartTwo(engine);

					} else if (displayMode == 1) {

						if (lessonIndex > 19) {

							handlingTouch = false;
							chordIndex = 20;
							step = 1;
							stepActive = false;
							completed = true; 

							lessonController.setStep(step);

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_ninteen), 1);
						}
					}
				}

				if (touchEvent.top >= 540 && touchEvent.top <= 655 && touchEvent.right >= 385 && touchEvent.right <= 487) {

					lessonController.onButtonPressed();

					// Lesson 11 is opened from the first page and armed the same way as lessons
					// 12–20, without a resource load.
					if (displayMode == 0) {

						handlingTouch = false;
						chordIndex = 11;
						stepActive = false;
						completed = true; 
						step = 1;

						lessonController.setStep(step);

					} else if (displayMode == 1) {
					}
				}

				if (touchEvent.top >= 655 && touchEvent.top <= 770 && touchEvent.right >= 385 && touchEvent.right <= 487) {

					lessonController.onButtonPressed();

					if (displayMode == 0) {

						// переключение на вторую страницу меню
						if (lessonIndex > 11) {

							// The second page can be reached only once lessonIndex is above 11.
							// Otherwise a message asks the user to complete lesson eleven.
							displayMode = 1;

						} else {
							lessonController.showMessage(BaseLessonActivity.resources.getString(R.string.complete_lesson_eleven), 1);
						}
					}
				}
			}

			// сбрасываем все флаги клавиш
            if (touchEvent.left == 1) {
            	
            	// A release clears every highlight flag at once, whichever key was released.
            	highlightKey1 = false;
             	highlightKey2 = false;
             	highlightKey3 = false;
             	downHeld = false;
             	highlightKey5 = false;
             	enabled = false;
             	highlightKey7 = false;
             	highlightKey8 = false;
             	highlightKey9 = false;
             	active = false;
             	highlightKey11 = false;
                highlightKey12 = false;
        		highlightKey13 = false;
        	    errorFlag = false;
        		highlightKey15 = false;
        		highlightKey16 = false;
        	    finishedFlag = false;
            	
            }
		}

		// уроки
		switch (chordIndex) {
		
		case 11:
			stepLeftHand(delta);
			break;
		case 12:
			stepRightHand(delta);
			break;
		case 13:
			updateStep(delta);
			break;
		case 14:
			updateStep2(delta);
			break;
		case 15:
			updateLeftHandLesson(delta);
			break;
		case 16:
			updateRightHandLesson(delta);
			break;
		case 17:
			updateChordLesson(delta);
			break;
		case 18:
			updateGPositionLesson(delta);
			break;
		case 19:
			updateSharpLesson(delta);
			break;
		case 20:
			updateTutorialStep(delta);
			break;
		}
		
		updateNoteFall(delta);

		// вступительная анимация урока
		if (gameOver) {

			// смена кадров анимации
			if (countdownActive) {

			  elapsed = elapsed + delta;

			  // Accumulator loop: the frame advances once per SCROLL_SPEED seconds, and a long
			  // frame advances several at once. With delta 0.25 and SCROLL_SPEED 0.08 it steps
			  // three frames and keeps 0.01 for the next call.
			  while (elapsed > SCROLL_SPEED) {

					elapsed -= SCROLL_SPEED;
					// The index cycles 0..3, so keyRows must hold at least four frames before the
					// intro starts.
					currentNoteIndex = (currentNoteIndex + 1) % 4;
					focusSprite = keyRows.get(currentNoteIndex);

				}
			}
			
			// время 
			if (startTime == 0) {

				// A startTime of 0 means the intro has not started timing yet, so the first intro
				// frame sets it.
				startTime = System.nanoTime();
			}

		    // время с начала вступления в секундах
			float currentTime = (System.nanoTime() - startTime) / 1000000000.0f;

			// первая фаза закончилась: показать название урока
			if (countdownActive && currentTime > 1.3f) {

				countdownActive = false;
				finishing = true;

				focusSprite = Assets.lessonTitleSprite;
				overlayText = BaseLessonActivity.resources.getString(R.string.lesson) + " " + chordIndex;
				textColor = Color.BLACK;
				textSize = 45.0f;

				// позиции 
				hintOffsetY = 300;
				noteX2 = 280;

			} else if (finishing && currentTime > 2.6f) {

				if (barWidth < 600) {

					// The bar grows at 400 px/s, so 146 to 600 takes about 1.1 s. At 60 fps that
					// is about 6 px per frame, and the int cast drops the fraction.
					barWidth = (int) (barWidth + (400.0f * delta));

				} else {

					barWidth = 600;

				}

				if (noteX2 > 138) {

					// The title moves left at 300 px/s, so 280 to 138 takes about 0.47 s.
					noteX2 = (int) (noteX2 - (300.0f * delta));

					// белый текст
					if (noteX2 < 220)
						textColor = Color.WHITE;

				} else {

					noteX2 = 138;
				}

				// вступление закончено
				if (barWidth == 600 &&  noteX2 == 138) {

					finishing = false;
					gameOver = false;
					// Resetting startTime to 0 lets the next intro take a fresh start time on its
					// first frame.
					startTime = 0L;

					stepActive = true;
					PlaybackClock.stepTime = 0.0F;

					// The step is read back from the controller because menu selection pushed step
					// 1 to it without touching anything else.
					step = lessonController.getStep();
					resetAudio();

					menuOpen = true;
					focusSprite = Assets.lessonScreenSprite;
					introShown = false;
					hintText = "";
				}
			}
		}

		// плавное появление
		if (step > 0 && currentBeat < 255) {

			// This fade is counted in frames, not in delta. It goes up by 4 per frame, so a step
			// change, which resets it to 40, reaches 255 after 54 frames.
			currentBeat += 4;

			if (currentBeat > 255) {
				currentBeat = 255;
			}
		}

		// эффект постепенного появления
		if (step > 0 && fadeInAlpha < 255) {

			fadeInAlpha += 4;

			if (fadeInAlpha > 255) {
				fadeInAlpha = 255;
			}
		}

		// анимация смены позиции
		if (hasSlideAnimation) {

			// The position flags map to posture images as follows: downPressed slides to
			// positionImage4, isPosition4 to positionImage5 and flagS to positionImage6.
			// currentPosture changes only when a slide reaches its end.
			if (isPosition1) {

				if (slideOffset < 0) {

					// Увеличить
					slideOffset = (int) (slideOffset + (700.0f * delta));

				} else {

					slideOffset = 0;
					currentPosture = Assets.positionImage1;
					hasSlideAnimation = false;

				}

			} else if (isPosition2) {

				if (currentPosture == Assets.positionImage2) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.positionImage2;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.positionImage3 || currentPosture == Assets.positionImage4 || currentPosture == Assets.positionImage5 || currentPosture == Assets.positionImage6) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.positionImage2;
						hasSlideAnimation = false;

					}

				}

			} else if (isPosition3) {

				if (currentPosture == Assets.positionImage1 || currentPosture == Assets.positionImage2) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.positionImage3;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.positionImage4 || currentPosture == Assets.positionImage5 || currentPosture == Assets.positionImage6) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.positionImage3;
						hasSlideAnimation = false;

					}
				}

			} else if (downPressed) {

				if (currentPosture == Assets.positionImage1 || currentPosture == Assets.positionImage2 || currentPosture == Assets.positionImage3) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.positionImage4;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.positionImage5 || currentPosture == Assets.positionImage6) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.positionImage4;
						hasSlideAnimation = false;

					}

				}

			} else if (isPosition4) {

				if (currentPosture == Assets.positionImage1 || currentPosture == Assets.positionImage2 || currentPosture == Assets.positionImage3 || currentPosture == Assets.positionImage4) {

					if (slideOffset > -800) {

						// Уменьшить
						slideOffset = (int) (slideOffset - (700.0f * delta));

					} else {

						slideOffset = -800;
						currentPosture = Assets.positionImage5;
						hasSlideAnimation = false;

					}

				} else if (currentPosture == Assets.positionImage6) {

					if (slideOffset < 0) {

						// Увеличить
						slideOffset = (int) (slideOffset + (700.0f * delta));

					} else {

						slideOffset = 0;
						currentPosture = Assets.positionImage5;
						hasSlideAnimation = false;

					}

				}

			} else if (flagS) {

			  if (slideOffset > -800) {

					// Уменьшить
					slideOffset = (int) (slideOffset - (700.0f * delta));

				} else {

					slideOffset = -800;
					currentPosture = Assets.positionImage6;
					hasSlideAnimation = false;

				}
			}
		}

		// вызываем метод обновления анимации
		updateSlideAnimation(delta);

		// прокрутка к первой или четвёртой позиции
		if (isScrollingRight) {

			if (slideOffset < 0) {

				// Увеличить
				slideOffset = (int) (slideOffset + (700.0f * delta));

			} else {

				// When the scroll reaches its end, the posture and the selected position are set
				// together, here to position 1 and below to position 4.
				slideOffset = 0;
				isScrollingRight = false;
				currentPosture = Assets.positionImage1;
				selectPosition1();

			}

		} else {
			
			if (isScrollingLeft) {

				if (slideOffset > -800) {
					// Уменьшить
					slideOffset = (int) (slideOffset - (700.0f* delta));

				} else {

					slideOffset = -800;
					isScrollingLeft = false;
					currentPosture = Assets.positionImage4;
					selectPosition4();

				}
			}

		}
			
		// летящие ноты рисуются только на двух сценах, иначе уводим палец вверх
		if (currentSprite != Assets.floatingNotesScene && currentSprite != Assets.floatingNotesSceneAlt) {

			// Away from the two floating-note scenes, the finger rises at 150 px/s and is then
			// parked at -100. fingerSize shrinks by 2 per frame, not per second.
			if (fingerY > 0) {
				fingerY = (int)(fingerY - (150.0f * delta));
			} else {
				fingerY = -100;
			}
			fingerSize -= 2;

		} else {

		// движение первой пары нот
		bottomY = (int)(bottomY - (120.0f * delta));
		noteX = (int)(noteX + (40.0f * delta));
			
		flashAlpha = (int)(flashAlpha - (50.0f * delta));
		if (flashAlpha < 0) flashAlpha = 0;
			
		// начать путь заново
		if (noteX >= 420 && bottomY <= -420) {
				
			
			noteX = 320;
			bottomY = 500;
			flashAlpha = 255;
				
			// случайный выбор изображений
			if (random.nextInt(2) == 0) {

				flatSprite = Assets.noteParticle;
				hintImage = Assets.noteParticleAlt;

			} else {

				flatSprite = Assets.noteParticleAlt;
				hintImage = Assets.noteParticle;
			}
		}
			
		// движение второй ноты
		answerY = (int)(answerY - (100.0f * delta));
		answerX = (int)(answerX - (20.0f * delta));
			
		answerAlpha = (int)(answerAlpha - (40.0f * delta));
		if (answerAlpha < 0) answerAlpha = 0;
			
		// начать путь заново
		if (answerX <= 240 && answerY <= -400) {
				
			answerX = 300;
			answerY = 500;
			answerAlpha = 255;
				
			// случайный выбор изображения
			if (random.nextInt(2) == 0) {
				answerImage = Assets.noteParticle;
			} else {
				answerImage = Assets.noteParticleAlt;
			}
		}
	    }

		// сдвиг и затухание надписи после отпускания ноты
		if (releasedNote || finishedNote) {
			// After a note is released or finished, each value moves toward its own limit:
			// keyboardY down to 805, overlayY up to -100 and alpha down to 50.
			if (keyboardY < 805)
			keyboardY = (int)(keyboardY + (120.0f * delta));
		    if (overlayY > -100)
			overlayY = (int)(overlayY - (120.0f * delta));
			if (alpha > 50)
			alpha = (int)(alpha - (20.0f * delta));
		}
	}
}
