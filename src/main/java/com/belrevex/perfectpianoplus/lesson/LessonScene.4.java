package com.belrevex.perfectpianoplus.lesson;

import com.game.framework.Dimensions;
import com.game.framework.KeyboardMidiReceiver;
import com.game.framework.impl.GameActivityBase;
import com.game.framework.impl.GameHost;
import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.SoundBank;

// Per-step update that drives the scripted on-screen text, sprite changes, scrolling songs
// and stage transitions of a lesson.
public class LessonScene extends KeyboardMidiReceiver {
	private String message = "";
	GameHost controller;
	private int lessonId;

	private int captionWidth;
	private int scrollSpeed;
	private int countdown;
	private int beatCount;
	private int barCount;
	private boolean phaseOne;

	int lessonIndex;
	boolean active;
	private boolean done2;
	private int step;                               // Primary lesson step
	private boolean running2;                       // Scene running flag

	private boolean hasStartedPlayback;             // Flag used to start lesson playback once

	private Dimensions currentSprite2;
	private int textY;
	private float messageSize = 30;

	private void updateStep(float delta) {

		// The whole switch runs on every update, so most cases just reapply the same text, sprite
		// and layout each frame. Only the scroll cases and case 33 change step here.
		if (running2) {
			switch (step) {
			case 0: // to finish
				running2 = false;
				done2 = true;
				break;
			case 1: // start
				if (!GameActivityBase.lesson13Unlocked) {
					// The hasStartedPlayback flag makes startPlayback happen once, even though
					// this case repeats every frame until the step changes.
					if (!hasStartedPlayback) {
						controller.startPlayback();
						hasStartedPlayback = true;
					}
					textY=700;
					message="";
				} else {					
					currentSprite2 = SoundBank.gChordLeftHandImage;
					countdown=49;
					textY=160;
					message = GameActivityBase.resources.getString(R.string.the_g_chord_lh);
					messageSize = 34;
					captionWidth = 62;
				}
				break;
			case 2:
				currentSprite2 = SoundBank.gChordLeftHandImage;
				countdown=49;
				textY=170;
				message = GameActivityBase.resources.getString(R.string.the_construction);
				messageSize = 18;
				captionWidth = 50;
				break;
			case 3:
				currentSprite2 = SoundBank.forNowImage;
				countdown=49;
				textY=165;
				message = GameActivityBase.resources.getString(R.string.for_now);
				messageSize = 17;
				captionWidth = 50;
				break;
			case 4:
				currentSprite2 = SoundBank.chordChangeImage;
				countdown=49;
				textY=190;
				message = GameActivityBase.resources.getString(R.string.it_is_easy);
				messageSize = 16;
				captionWidth = 40;
				break;
			case 5:
				currentSprite2 = SoundBank.chordChangeImage;
				countdown=49;
				textY=190;
				message = GameActivityBase.resources.getString(R.string.because_both);
				messageSize = 20;
				captionWidth = 50;
				break;
			case 6:
				currentSprite2 = SoundBank.chordChangeImage;
				countdown=49;
				textY=190;
				message = GameActivityBase.resources.getString(R.string.practice_changing_from);
				messageSize = 20;
				captionWidth = 62;
				break;
			case 7:
				currentSprite2 = SoundBank.chordChangeImage;
				countdown=49;
				textY=190;
				message = GameActivityBase.resources.getString(R.string.the_common_tone);
				messageSize = 20;
				captionWidth = 62;
				break;
			case 8:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.chord_symbols);
				messageSize = 16;
				captionWidth = 40;
				break;
			case 9:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.the_symbol_for_C);
				messageSize = 22;
				captionWidth = 62;
				break;
			case 10:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.the_symbol_for_G);
				messageSize = 22;
				captionWidth = 62;
				break;
			case 11:
				textY=700;
				messageSize = 40;
				captionWidth = 140;
				message = GameActivityBase.resources.getString(R.string.play_and_count);
				break;
			case 12:
				// This puts the countdown at its starting scroll position so that case 13 begins
				// each pass from 805.
				countdown=805;
				textY=700;
				messageSize = 30;
				captionWidth = 100;
				message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
				break;
			case 13:
				message = "";
				// The first-pass sprite is only reapplied while phaseOne is false, so the
				// second-pass sprite set below is kept during the second pass.
				if(!phaseOne) currentSprite2 = SoundBank.leftHandSongFirstPassImage;
				textY=117;
				// countdown is an int, so this ends the pass once it reaches -1438 or less. That
				// makes 805 to -1438, or 2243 units per pass. The int cast truncates toward zero,
				// so below zero each call must subtract at least 1, or countdown never moves.
				if(countdown > -1437.5){ 
					// Example: with scrollSpeed 130 and delta 0.02, 805 - 2.0 gives 803.
					countdown = (int) (countdown - scrollSpeed/1.3f*delta);
				}else{
					countdown = 805;
					// Each song scrolls twice. The first pass only restarts the countdown, and the
					// second pass finishes the song.
					if(!phaseOne) {
						phaseOne = true;
						currentSprite2 = SoundBank.leftHandSongSecondPassImage;
					}else{
						// phaseOne is cleared so the next scrolling song starts again at its first
						// pass.
						phaseOne = false;
						step= 14;
						beatCount = 0;
						barCount = 0;
						SoundBank.lessonCompleteSound.play(1.0f);
						// After a song, 249 and textY -200 replace the scroll values used for the
						// next step.
						countdown=249;
						textY=-200;
						controller.resetSong();
					}
				}
				break;
			case 14:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.remember_when);
				messageSize = 18;
				captionWidth = 50;
				break;
			case 15:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.with_curved_line);
				messageSize = 19;
				captionWidth = 50;
				break;
			case 16:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.hold_the_key);
				messageSize = 18;
				captionWidth = 50;
				break;
			case 17:
				textY=700;
				messageSize = 40;
				captionWidth = 140;
				message = GameActivityBase.resources.getString(R.string.play_and_count);
				break;
			case 18:
				textY=700;
				countdown=805;
				messageSize = 34;
				captionWidth = 120;
				message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
				break;
			case 19:
				message = "";
				if(!phaseOne) currentSprite2 = SoundBank.tiedNotesSongImage;
				textY=117;
				if(countdown > -1437.5){ 
					// Dividing by 1.1 rather than 1.3 makes this song scroll about 18% faster than
					// the others.
					countdown = (int) (countdown - scrollSpeed/1.1f*delta);
				}else{
					countdown = 805;
					if(!phaseOne) {
						phaseOne = true;
						currentSprite2 = SoundBank.tiedNotesSongImage;
					}else{
						phaseOne = false;
						// This jumps straight to 21, so case 20 is not reached from this song.
						step= 21;
						beatCount = 0;
						barCount = 0;
						SoundBank.lessonCompleteSound.play(1.0f);
						countdown=249;
						textY=-200;
						controller.resetSong();
					}
				}
				break;
			case 20:

				countdown=805;
				textY=700;
				message = GameActivityBase.resources.getString(R.string.congrats_great_job);
				messageSize = 22;
				captionWidth = 95;
				break;
			case 21:

				countdown=805;
				textY=700;
				message = GameActivityBase.resources.getString(R.string.great_job_keep);
				messageSize = 22;
				captionWidth = 90;
				break;
			case 22:
				currentSprite2 = SoundBank.gChordRightHandImage;
				countdown=49;
				textY=155;
				message = GameActivityBase.resources.getString(R.string.the_g_chord_RH);
				messageSize = 34;
				captionWidth = 62;
				break;
			case 23:
				currentSprite2 = SoundBank.rightHandChordChangeImage;
				countdown=49;
				textY=157;
				message = GameActivityBase.resources.getString(R.string.practice_changing_from);
				messageSize = 20;
				captionWidth = 62;
				break;
			case 24:
				currentSprite2 = SoundBank.rightHandChordChangeImage;
				countdown=49;
				textY=157;
				message = GameActivityBase.resources.getString(R.string.the_common_tone_G);
				messageSize = 20;
				captionWidth = 62;
				break;
			case 25:
				textY=700;
				messageSize = 40;
				captionWidth = 140;
				message = GameActivityBase.resources.getString(R.string.play_and_count);
				break;
			case 26:
				countdown=805;
				textY=700;
				messageSize = 30;
				captionWidth = 100;
				message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
				break;
			case 27:
				message = "";
				if(!phaseOne) currentSprite2 = SoundBank.rightHandSongFirstPassImage;
				textY=117;
				if(countdown > -1437.5){ 
					countdown = (int) (countdown - scrollSpeed/1.3f*delta);
				}else{
					countdown = 805;
					if(!phaseOne) {
						phaseOne = true;
						currentSprite2 = SoundBank.rightHandSongSecondPassImage;
					}else{
						phaseOne = false;
						step= 28;
						beatCount = 0;
						barCount = 0;
						SoundBank.lessonCompleteSound.play(1.0f);
						countdown=249;
						textY=-200;
						controller.resetSong();
					}
				}
				break;
			case 28:
				textY=700;
				// The new-song title and the hit-detection notice are joined into one caption with
				// ": ".
				message = GameActivityBase.resources.getString(R.string.new_song) +
						": " + GameActivityBase.resources.getString(R.
						string.no_detecting_hits);
				messageSize = 17;
				captionWidth = 40;
				break;
			case 29:
				textY=700;
				message = GameActivityBase.resources.getString(R.string.real_piano_needed);
				messageSize = 18;
				captionWidth = 50;
				break;
			case 30:
				countdown=805;
				textY=700;
				messageSize = 30;
				captionWidth = 100;
				message = GameActivityBase.resources.getString(R.string.play_say_chord_names);
				break;
			case 31:
				message = "";
				if(!phaseOne) currentSprite2 = SoundBank.newSongImage;
				// This song is drawn at textY 5, unlike the 117 used by the other scrolling songs.
				textY=5;
				if(countdown > -1437.5){ 
					countdown = (int) (countdown - scrollSpeed/1.3f*delta);
				}else{
					countdown = 805;
					if(!phaseOne) {
						phaseOne = true;
						currentSprite2 = SoundBank.newSongImage;
					}else{
						phaseOne = false;
						step= 32;
						beatCount = 0;
						barCount = 0;
						SoundBank.lessonCompleteSound.play(1.0f);
						countdown=249;
						textY=-200;
						controller.resetSong();
					}
				}
				break;
			case 32:
				countdown=805;
				textY=700;
				message = GameActivityBase.resources.getString(R.string.great_job_keep);
				messageSize = 23;
				captionWidth = 95;
				break;
				case 33:
					countdown=805;
					textY=600;
					// The last step hands over to lesson 14. lessonId, lessonIndex and the
					// controller's step are all set, and the step returns to 1 before this scene
					// stops running.
					lessonId=14;
					controller.setLessonId(lessonId);

					step = 1;
					lessonIndex=14;
					controller.setStep(step);
					running2 = false;
					done2 = true;
					message="";

					break;


			default:
				break;
			}
		}


	}
}
